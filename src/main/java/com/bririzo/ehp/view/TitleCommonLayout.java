/*
 * A green title bar, 48dp high, built in code, with a back label at the start and a title centred
 * across the whole bar. Tapping the back label calls onBackPressed on the hosting Activity. Each
 * setter changes a label's visibility and replaces its text only when the text is non-null. The
 * getters expose the views so callers can style them further.
 */
package com.bririzo.ehp.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 标题栏：左边返回（关闭所在页面），中间标题
 */
public class TitleCommonLayout extends FrameLayout {

    private final TextView xc_id_titlebar_left_layout;
    private final TextView xc_id_titlebar_center_textview;

    public TitleCommonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#2e7d32"));
        // This converts 48dp to pixels. The same height sizes both labels and sets the back
        // label's side padding to a third of it, which is 16dp on each side.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        xc_id_titlebar_center_textview = new TextView(context);
        xc_id_titlebar_center_textview.setTextColor(Color.WHITE);
        xc_id_titlebar_center_textview.setTextSize(18);
        // The title is added first, so the back label, added later, draws on top of it where the
        // two overlap.
        addView(xc_id_titlebar_center_textview, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.CENTER));
        xc_id_titlebar_center_textview.setGravity(Gravity.CENTER);
        xc_id_titlebar_left_layout = new TextView(context);
        xc_id_titlebar_left_layout.setTextColor(Color.WHITE);
        xc_id_titlebar_left_layout.setTextSize(16);
        xc_id_titlebar_left_layout.setGravity(Gravity.CENTER);
        xc_id_titlebar_left_layout.setPadding(height / 3, 0, height / 3, 0);
        xc_id_titlebar_left_layout.setText("< 返回");
        addView(xc_id_titlebar_left_layout, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.START));
        xc_id_titlebar_left_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the context is not an Activity, the tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
            }
        });
    }

    public void setTitleLeft(boolean show, String text) {
        xc_id_titlebar_left_layout.setVisibility(show ? VISIBLE : GONE);
        // A null text keeps the current label, so the visibility can be changed on its own.
        if (text != null) {
            // the arrow stays, so an empty text still leaves a visible way back
            xc_id_titlebar_left_layout.setText(("< " + text).trim());
        }
    }

    public void setTitleCenter(boolean show, String text) {
        xc_id_titlebar_center_textview.setVisibility(show ? VISIBLE : GONE);
        // A null text keeps the current title.
        if (text != null) {
            xc_id_titlebar_center_textview.setText(text);
        }
    }

    public TextView getXc_id_titlebar_center_textview() {
        return xc_id_titlebar_center_textview;
    }

    public View getXc_id_titlebar_left_layout() {
        return xc_id_titlebar_left_layout;
    }
}
