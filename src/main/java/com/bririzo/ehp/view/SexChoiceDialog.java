/*
 * A bottom sheet with male, female and cancel labels. setSexString marks the current value by
 * selecting the matching label. Tapping either sex label passes that label's text to the listener,
 * and every tap closes the dialog.
 */
package com.bririzo.ehp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bririzo.ehp.R;

/**
 * 选择性别：男 / 女
 */
public class SexChoiceDialog extends Dialog implements View.OnClickListener {

    public interface SexChangeListener {
        void onSexChange(String sex);
    }

    private final TextView tv_sex_male;
    private final TextView tv_sex_female;
    private SexChangeListener sexChangeListener;

    public SexChoiceDialog(Context context) {
        super(context, R.style.xc_s_dialog);
        setContentView(R.layout.dialog_sex_choice);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tv_sex_male = findViewById(R.id.tv_sex_male);
        tv_sex_female = findViewById(R.id.tv_sex_female);
        tv_sex_male.setOnClickListener(this);
        tv_sex_female.setOnClickListener(this);
        findViewById(R.id.tv_sex_cancel).setOnClickListener(this);
    }

    public void setSexChangeListener(SexChangeListener listener) {
        this.sexChangeListener = listener;
    }

    /** 标出当前的性别 */
    public void setSexString(String sex) {
        // A label is selected only on an exact match, so null or any other string leaves both
        // labels unselected.
        tv_sex_male.setSelected("男".equals(sex));
        tv_sex_female.setSelected("女".equals(sex));
    }

    @Override
    public void onClick(View v) {
        // Only the two sex labels notify the listener. The value sent is the label's displayed
        // text, so the layout's label text must match the strings that setSexString compares
        // against.
        if (v != findViewById(R.id.tv_sex_cancel) && sexChangeListener != null) {
            sexChangeListener.onSexChange(((TextView) v).getText().toString());
        }
        dismiss();
    }
}
