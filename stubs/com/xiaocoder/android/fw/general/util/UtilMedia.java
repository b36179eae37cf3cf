// Stand-in for the app framework (com.xiaocoder.android.fw.general): playing a sound.
package com.xiaocoder.android.fw.general.util;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

public class UtilMedia {

    public static void openVoice(Context context, Uri uri) {
        Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
