/*
 * A Button subclass with only the inflation constructor, so it behaves exactly like a Button.
 */
package com.bririzo.ehp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 按住说话的按钮
 */
public class RecordVoiceButtonPlus extends Button {

    public RecordVoiceButtonPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
