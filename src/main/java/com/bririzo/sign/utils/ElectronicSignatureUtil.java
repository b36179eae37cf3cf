package com.bririzo.sign.utils;

import android.content.Context;

import static com.xiaocoder.android.fw.general.application.XCApplication.base_sp;

/**
 * 电子签名
 */
public class ElectronicSignatureUtil {

    private static final String SET_SIGN = "sign_isSetSign_";

    /** 医生是否已设置电子签名 */
    public static boolean isSetSign(Context context) {
        return base_sp.getBoolean(SET_SIGN + com.bririzo.ehp.util.SP.UtilSP.getUserId(), false);
    }

    public static void setSign(boolean isSet) {
        base_sp.putBoolean(SET_SIGN + com.bririzo.ehp.util.SP.UtilSP.getUserId(), isSet);
    }
}
