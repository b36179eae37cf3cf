// Stand-in for the emoji module (com.emoji): screen size.
package com.emoji.util;

import android.content.Context;

public class UtilScreen {

    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
