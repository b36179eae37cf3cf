/*
 * Confirmation screen shown after identity information is submitted. actionStart passes a boolean
 * flag. When the flag is set, Back opens a CommonDialog with HINT_CHECKING whose 知道了 button closes
 * both the dialog and the screen; otherwise Back behaves normally.
 */
package com.bririzo.ehp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bririzo.ehp.R;
import com.bririzo.ehp.base.DBActivity;
import com.bririzo.ehp.view.CommonDialog;
import com.bririzo.ehp.view.TitleCommonLayout;

/**
 * 认证资料提交成功
 */
public class IdentitySubmitSuccessActivity extends DBActivity {

    public static final String SHOW_BACK_DIALOG = "showBackDialog";

    public static void actionStart(Activity activity, boolean showBackDialog) {
        activity.startActivity(new Intent(activity, IdentitySubmitSuccessActivity.class).putExtra(SHOW_BACK_DIALOG, showBackDialog));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_identity_submit_success);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        ((TitleCommonLayout) getViewById(R.id.xc_id_model_titlebar)).setTitleCenter(true, "提交成功");
    }

    @Override
    public void listeners() {
    }

    @Override
    public void onNetRefresh() {
    }

    @Override
    public void onBackPressed() {
        // Without the flag, which defaults to false, Back takes the normal path and returns early.
        if (!getIntent().getBooleanExtra(SHOW_BACK_DIALOG, false)) {
            super.onBackPressed();
            return;
        }
        // Back does not finish the screen here; only the dialog's confirm button does.
        new CommonDialog(this, CommonDialog.HINT_CHECKING, "", "知道了") {
            @Override
            public void confirmBtn() {
                // The dialog is dismissed before finishing so its window is not left attached to a
                // finished activity.
                dismiss();
                finish();
            }
        }.show();
    }
}
