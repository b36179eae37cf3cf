/*
 * Returns true only for "0"; a failure shows a toast only when both a context and a non-blank
 * message are given, and otherwise fails silently.
 */
package com.bririzo.ehp.util;

import android.content.Context;
import android.widget.Toast;

import com.xiaocoder.android.fw.general.util.UtilString;

/**
 * 统一处理接口返回码：code "0" 为成功，其他返回码提示服务器的信息
 */
public class GeneralReqExceptionProcess {

    public static boolean checkCode(Context context, String code, String msg) {
        if ("0".equals(code)) {
            return true;
        }
        if (context != null && !UtilString.isBlank(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
