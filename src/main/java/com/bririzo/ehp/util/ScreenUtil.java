/*
 * Gets the screen width in pixels by delegating to UtilScreen.
 */
package com.bririzo.ehp.util;

import android.content.Context;

import com.emoji.util.UtilScreen;

public class ScreenUtil {

    public static int getScreenWidthPx(Context context) {
        return UtilScreen.getScreenWidthPx(context);
    }
}
