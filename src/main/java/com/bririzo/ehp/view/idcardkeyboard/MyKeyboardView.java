/*
 * A three-column GridLayout of 13 keys built in code. Each key's label is also its tag, which
 * CustomKeyboard reads to tell the digits and X apart from the delete and done keys.
 */
package com.bririzo.ehp.view.idcardkeyboard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * 身份证号键盘：数字、X、删除、完成
 */
public class MyKeyboardView extends GridLayout {

    public static final String KEY_DELETE = "删除";
    public static final String KEY_DONE = "完成";
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "X", "0", KEY_DELETE, KEY_DONE};

    public MyKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        setBackgroundColor(Color.parseColor("#d8d8d8"));
        // Each key is a third of the screen width minus 2 px, and the 1 px margins on both sides
        // add the 2 px back, so three keys fill a row. Example: 1080 px gives 360 px cells holding
        // 358 px keys. Thirteen keys make four full rows and a fifth row holding only the done
        // key.
        int width = getResources().getDisplayMetrics().widthPixels / 3;
        int height = (int) (44 * getResources().getDisplayMetrics().density);
        for (String key : KEYS) {
            TextView keyView = new TextView(context);
            keyView.setText(key);
            keyView.setTag(key);
            keyView.setGravity(Gravity.CENTER);
            keyView.setTextSize(18);
            keyView.setTextColor(Color.parseColor("#333333"));
            keyView.setBackgroundColor(KEY_DONE.equals(key) ? Color.parseColor("#a5d6a7") : Color.WHITE);
            LayoutParams params = new LayoutParams();
            params.width = width - 2;
            params.height = height;
            params.setMargins(1, 1, 1, 1);
            addView(keyView, params);
        }
    }
}
