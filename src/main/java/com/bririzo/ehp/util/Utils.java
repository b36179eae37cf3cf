/*
 * Vibrates the device for a given time, skipping silently when no vibrator service is available.
 */
package com.bririzo.ehp.util;

import android.content.Context;
import android.os.Vibrator;

public class Utils {

    /** 消息震动时长（毫秒） */
    public static final long VIBRATE_TIME = 300;

    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }
}
