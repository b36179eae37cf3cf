// Stand-in for the app framework (com.xiaocoder.android.fw.general): system queries.
package com.xiaocoder.android.fw.general.util;

import android.app.ActivityManager;
import android.content.Context;
import android.provider.Settings;

import java.util.List;

public class UtilSystem {

    /** an id for this device: its Android id */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** whether this app's process is the one in the foreground */
    public static boolean isAppToForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (p.processName.equals(context.getPackageName())) {
                return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
