/*
 * A dialog that shows a given layout and sets its window to a given pixel width and height. The
 * shorter constructor fixes only the width and lets the height wrap the content.
 */
package com.bririzo.ehp.view;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * 内容为指定布局的对话框，宽（和高）为给定的像素
 */
public class ConfirmDialog extends Dialog {

    public ConfirmDialog(Context context, int width, int height, int layoutResId, int style) {
        super(context, style);
        setContentView(layoutResId);
        // The attributes are changed on the copy that getAttributes returns, then passed back
        // through setAttributes so that the window applies the new size.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        params.height = height;
        getWindow().setAttributes(params);
    }

    public ConfirmDialog(Context context, int width, int layoutResId, int style) {
        this(context, width, ViewGroup.LayoutParams.WRAP_CONTENT, layoutResId, style);
    }
}
