package com.bririzo.ehp.util;

import android.app.Activity;
import android.content.Intent;

import com.bririzo.ehp.activity.SignDrawActivity;
import com.bririzo.ehp.activity.WebViewActivity;

/**
 * 打开本地 H5 页面
 */
public class NativeHtml5Util {

    /** 手写签名页，结果的 "base64" 是签名图片文件 */
    public static void toJumpSignDraw(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SignDrawActivity.class), requestCode);
    }

    /** 打开 H5 地址下名为 page 的页面：我的页面里 "多点执业备案" 一行的页面，标题同这一行 */
    public static void toJumpNativeH5(Activity activity, String page) {
        WebViewActivity.actionStart(activity, AppConfig.getH5Url("/" + page), "多点执业备案");
    }
}
