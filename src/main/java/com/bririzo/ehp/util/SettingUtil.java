package com.bririzo.ehp.util;

import android.content.Context;

import java.util.Calendar;

import static com.xiaocoder.android.fw.general.application.XCApplication.base_sp;

/**
 * 消息提醒设置：免打扰时段（"HH:mm"，可跨午夜），每个患者的消息提醒开关
 */
public class SettingUtil {

    public static final String DISTURB_START = "disturbStart";
    public static final String DISTURB_END = "disturbEnd";
    private static final String PATIENT_ALERT = "patientAlert_";

    /** 现在是否在免打扰时段内（没设置时不在） */
    public static boolean isTimeRefuse() {
        int start = minutes(base_sp.getString(DISTURB_START, ""));
        int end = minutes(base_sp.getString(DISTURB_END, ""));
        if (start < 0 || end < 0 || start == end) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        return start < end ? current >= start && current < end : current >= start || current < end;
    }

    private static int minutes(String hhmm) {
        try {
            String[] parts = hhmm.split(":");
            return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
        } catch (Exception e) {
            return -1;
        }
    }

    /** 这个患者的消息是否提醒（默认提醒） */
    public static boolean isLaunchVibrate(Context context, String patientId) {
        return base_sp.getBoolean(PATIENT_ALERT + patientId, true);
    }
}
