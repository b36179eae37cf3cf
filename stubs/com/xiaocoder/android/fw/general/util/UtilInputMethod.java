// Stand-in for the app framework (com.xiaocoder.android.fw.general): the soft keyboard.
package com.xiaocoder.android.fw.general.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class UtilInputMethod {

    /**
     * Does nothing unless the context is an Activity with a focused view; any other Context is
     * ignored.
     */
    public static void hiddenInputMethod(Context context) {
        if (context instanceof Activity && ((Activity) context).getCurrentFocus() != null) {
            hiddenInputMethod(((Activity) context).getCurrentFocus(), context);
        }
    }

    public static void hiddenInputMethod(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void openInputMethod(EditText editText, Context context) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
