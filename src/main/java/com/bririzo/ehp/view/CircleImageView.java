/*
 * Round avatar view with no behavior of its own; having only the (Context, AttributeSet)
 * constructor, it is built by inflating a layout.
 */
package com.bririzo.ehp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.xiaocoder.android.fw.general.view.XCRoundedImageView;

/**
 * 圆形头像
 */
public class CircleImageView extends XCRoundedImageView {

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
