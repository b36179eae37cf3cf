/*
 * An abstract CommonDialog fixed to the e-signature confirmation prompt, with cancel and confirm
 * buttons.
 */
package com.bririzo.ehp.view;

import android.content.Context;

/**
 * 签名确认：确定后由子类发送
 */
public abstract class SignCodeDialog extends CommonDialog {

    public SignCodeDialog(Context context) {
        super(context, "请确认使用电子签名签署处方", "取消", "确定");
    }
}
