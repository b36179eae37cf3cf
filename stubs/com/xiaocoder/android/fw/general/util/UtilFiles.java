// Stand-in for the app framework (com.xiaocoder.android.fw.general): the app's folders.
package com.xiaocoder.android.fw.general.util;

import android.content.Context;

import java.io.File;

public class UtilFiles {

    /** the folder dir under the app's files, created if needed */
    public static File createDirInAndroid(String dir, Context context) {
        File file = new File(context.getFilesDir(), dir);
        file.mkdirs();
        return file;
    }
}
