/*
 * Starts the app's screens from one place, each method building the Intent or calling the target
 * screen's own starter; two menu pages share PlainTitleActivity and differ only in the title
 * extra.
 */
package com.bririzo.ehp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bririzo.ehp.activity.AllMedicineClassActivity;
import com.bririzo.ehp.activity.ChatImageShowActivity;
import com.bririzo.ehp.activity.EditMedicalRecordActivity;
import com.bririzo.ehp.activity.HospitalBackupsActivity;
import com.bririzo.ehp.activity.PlainTitleActivity;
import com.bririzo.ehp.activity.WebViewActivity;
import com.bririzo.ehp.activity.SelectImgsActivity;
import com.bririzo.ehp.model.PatientDisesaeBean;

import java.util.ArrayList;

/**
 * 页面跳转
 */
public class ToJumpHelp {

    /**
     * Callers match this code in onActivityResult to find the picker's result.
     */
    public static final int REQUEST_SELECT_IMGS = 66;

    /** 相册选图，结果（requestCode 66）的 "outputList" 是选中的图片文件 */
    public static void toJumpSelctImgsActivity(Activity activity, int maxNum, int type, boolean isShowCamera,
                                               boolean isSingle, boolean enableCrop, boolean isCompress) {
        activity.startActivityForResult(new Intent(activity, SelectImgsActivity.class), REQUEST_SELECT_IMGS);
    }

    /** 看大图，从 position 开始 */
    public static void toJumpChatImageShowActivity(Context context, ArrayList<String> urls, int position) {
        ChatImageShowActivity.showPic(context, position, urls);
    }

    /** 补充病情 */
    public static void toJumpEditMedicalRecordActivity(Activity activity, PatientDisesaeBean bean, int requestValue) {
        // The bean travels as an Intent extra, and requestValue is an extra too, not a request
        // code, since startActivity awaits no result.
        activity.startActivity(new Intent(activity, EditMedicalRecordActivity.class)
                .putExtra(EditMedicalRecordActivity.DISEASE_BEAN, bean)
                .putExtra(EditMedicalRecordActivity.REQUEST_VALUE, requestValue));
    }

    /** 选药，flag 交给用法页 */
    public static void toJumpAllMedicineClassActivity(Activity activity, int flag) {
        // flag rides as an Intent extra for the following screens, not as a request code.
        activity.startActivity(new Intent(activity, AllMedicineClassActivity.class).putExtra(AllMedicineClassActivity.FLAG, flag));
    }

    /** 多点执业备案协议（H5 页面）；title 为空时用默认标题 */
    public static void toJumpProtocolNetWorkHospitalProtocol(Activity activity, String title) {
        // A null or empty title falls back to the default; the page address is built from
        // FILING_AGREEMENT.
        WebViewActivity.actionStart(activity, AppConfig.getH5Url(FILING_AGREEMENT), title == null || title.isEmpty() ? "备案协议" : title);
    }

    /**
     * Path handed to AppConfig.getH5Url to build the agreement page's address.
     */
    public static final String FILING_AGREEMENT = "/workspace/html/filingAgreement.html";

    /** 多点执业备案 */
    public static void toJumpBackupsOrProtocolActivity(Activity activity) {
        activity.startActivity(new Intent(activity, HospitalBackupsActivity.class));
    }

    /** 问诊费设置 */
    public static void toJumpSetConsultFeesActivity(Activity activity) {
        // Same screen as the treatment records page; only the title extra tells them apart.
        activity.startActivity(new Intent(activity, PlainTitleActivity.class).putExtra(PlainTitleActivity.TITLE, "问诊费设置"));
    }

    /** 诊疗记录 */
    public static void toJumpMyDiagnosisAndTreatmentActivity(Activity activity) {
        activity.startActivity(new Intent(activity, PlainTitleActivity.class).putExtra(PlainTitleActivity.TITLE, "诊疗记录"));
    }
}
