// Stand-in for the app framework (com.xiaocoder.android.fw.general): view and dialog helpers.
package com.xiaocoder.android.fw.general.util;

import android.app.Dialog;
import android.view.View;

public class UtilViewShow {

    public static void setGone(boolean show, View view) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Skips null dialogs and ones not showing, so any mix may be passed.
     */
    public static void destoryDialogs(Dialog... dialogs) {
        for (Dialog dialog : dialogs) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
