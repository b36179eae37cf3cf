/*
 * Reads notification settings from base_sp: a global do-not-disturb flag and a per-patient alert
 * flag keyed by prefix plus patient id.
 */
package com.bririzo.ehp.util;

import android.content.Context;

import static com.xiaocoder.android.fw.general.application.XCApplication.base_sp;

/**
 * 消息提醒设置：免打扰开关，每个患者的消息提醒开关
 */
public class SettingUtil {

    private static final String TIME_REFUSE = "timeRefuse";
    private static final String PATIENT_ALERT = "patientAlert_";

    /** 是否免打扰（没设置时不是） */
    public static boolean isTimeRefuse() {
        return base_sp.getBoolean(TIME_REFUSE, false);
    }

    /** 这个患者的消息是否提醒（默认提醒） */
    public static boolean isLaunchVibrate(Context context, String patientId) {
        // For patient "34" the key is "patientAlert_34".
        return base_sp.getBoolean(PATIENT_ALERT + patientId, true);
    }
}
