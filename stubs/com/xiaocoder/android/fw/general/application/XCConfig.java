// Stand-in for the app framework (com.xiaocoder.android.fw.general): global switches and folders.
package com.xiaocoder.android.fw.general.application;

public class XCConfig {
    public static boolean IS_DEBUG;
    public static boolean IS_SAVE_HTTP_DATA;
    /** folder of chat photos (and the clipped avatar) under the app's files */
    public static String CHAT_PHOTO_DIR = "chat_photo";

    public static void initDebug(boolean isDebug) {
        IS_DEBUG = isDebug;
        IS_SAVE_HTTP_DATA = isDebug;
    }
}
