/*
 * A full-width dialog at the bottom of the screen with a checkbox for collecting the medical
 * service fee. The caller attaches the send button's listener and reads the choice back from
 * getCollectStatus.
 */
package com.bririzo.ehp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.bririzo.ehp.R;

/**
 * 发送处方前选择是否收取医事服务费
 */
public class MedicalServiceFeeDialog extends Dialog {

    private final CheckBox cb_collect;

    public MedicalServiceFeeDialog(Context context) {
        super(context, R.style.xc_s_dialog);
        setContentView(R.layout.dialog_medical_service_fee);
        getWindow().setGravity(Gravity.BOTTOM);
        // The width fills the screen and the height wraps the layout, so the dialog sits as a
        // sheet along the bottom edge.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        cb_collect = findViewById(R.id.cb_collect);
    }

    public void setSendBtnOnClickListener(View.OnClickListener listener) {
        findViewById(R.id.tv_fee_send).setOnClickListener(listener);
    }

    /** 1 收取，0 不收取 */
    public int getCollectStatus() {
        return cb_collect.isChecked() ? 1 : 0;
    }
}
