/*
 * Shows an upgrade prompt as a Dialog filled from a DownLoadModel. The constructor inflates the
 * layout, writes the model's version, size and notes into text views, registers this dialog as
 * click listener on the progress view, button row and three buttons, and then sets the window's
 * transparency and dimming. The back key closes the dialog only when the model allows cancelling,
 * and then also passes the press on to the hosting activity.
 */
package com.bririzo.ehp.view.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bririzo.ehp.R;

public class UpgradeDialog extends Dialog implements View.OnClickListener {

    // 生成的一个Layout
    public View dialogLayout;
    private TextView xc_id_dialog_query_version;
    private TextView xc_id_dialog_query_size;
    private TextView xc_id_dialog_query_content;
    public LinearLayout xc_id_dialog_ll_percent_btns;
    public CustomProgressWithPercentView xc_id_dialog_fl_percent;
    public Button xc_id_dialog_query_cancel;
    public Button xc_id_dialog_query_confirm;
    public Button xc_id_dialog_next_update;
    public View line1;
    public View line2;
    /**
     * Read in the super call of each construction, so changing this static field changes the theme
     * of dialogs created afterwards.
     */
    public static int TRAN_STYLE = R.style.xc_s_dialog;
    public LayoutInflater dialogInflater;

    // 弹出界面上下文对象，为获取容器提供入口
    Context context;

    private DownLoadModel downLoadModel;

    /**
     * The model must be non-null here because initDialog reads its version, size and content
     * without a check; the context must be an UpgradeDialogActivity for the back-key path to work.
     */
    public UpgradeDialog(Context context, DownLoadModel downLoadModel) {
        super(context, TRAN_STYLE);
        this.context = context;
        dialogInflater = LayoutInflater.from(context);
        this.downLoadModel = downLoadModel;
        // initDialog assigns the view fields that initListener registers on, so the two must run
        // in this order.
        initDialog();
        initListener();
        setWindowLayoutStyleAttr();
    }

    private void initDialog() {
        /** 通用Dialog布局 */
        dialogLayout = dialogInflater.inflate(R.layout.dialog_upgrade, null);

        xc_id_dialog_query_version = (TextView) dialogLayout.findViewById(R.id.xc_id_dialog_query_version);
        xc_id_dialog_query_version.setText("最新版本：" + downLoadModel.getVersion());

        xc_id_dialog_query_size = (TextView) dialogLayout.findViewById(R.id.xc_id_dialog_query_size);
        xc_id_dialog_query_size.setText("新版本大小：" + downLoadModel.getSize());

        xc_id_dialog_query_content = (TextView) dialogLayout.findViewById(R.id.xc_id_dialog_query_content);
        // Turns each two-character sequence backslash-n into a real line break, so content
        // "Fixes\\nSpeed" shows as two lines.
        xc_id_dialog_query_content.setText(downLoadModel.getContent().replace("\\n", "\n"));

        xc_id_dialog_fl_percent = (CustomProgressWithPercentView) dialogLayout.findViewById(R.id
            .xc_id_dialog_identify_custom_progress_fl_percent);
        xc_id_dialog_ll_percent_btns = (LinearLayout) dialogLayout.findViewById(R.id.xc_id_dialog_ll_percent_btns);
        xc_id_dialog_query_cancel = (Button) dialogLayout.findViewById(R.id.xc_id_dialog_query_cancel);
        xc_id_dialog_query_confirm = (Button) dialogLayout.findViewById(R.id.xc_id_dialog_query_confirm);
        xc_id_dialog_next_update = (Button) dialogLayout.findViewById(R.id.xc_id_dialog_next_update);
        line1 = dialogLayout.findViewById(R.id.line1);
        line2 = dialogLayout.findViewById(R.id.line2);
        setContentView(dialogLayout);
    }

    private void initListener() {
        xc_id_dialog_ll_percent_btns.setOnClickListener(this);
        xc_id_dialog_fl_percent.setOnClickListener(this);
        xc_id_dialog_query_cancel.setOnClickListener(this);
        xc_id_dialog_query_confirm.setOnClickListener(this);
        xc_id_dialog_next_update.setOnClickListener(this);
    }

    /**
     * @function 设置属性<br>
     * <br>
     * setCanceledOnTouchOutside：(boolean) <br>
     * 1.true :点击空白取消 <br>
     * <br>
     * 2.false :点击空白无用<br>
     */
    public void setWindowLayoutStyleAttr() {

        setCanceledOnTouchOutside(false);
        Window dialogWindow = getWindow();
        // The window's current attributes are edited and then written back with setAttributes,
        // which is what applies them.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 0.95 makes the dialog itself slightly translucent, while a dim amount of 0.3 darkens
        // what lies behind it by 30 percent.
        lp.alpha = 0.95f;
        lp.dimAmount = 0.3f;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        // 仅在允许取消升级时响应返回键
        if (downLoadModel != null && downLoadModel.isCancel()) {
            // The dialog is cancelled first, then the cast forwards the press to the activity and
            // throws ClassCastException if the dialog was built with any other context; when
            // isCancel is false or no model is set, the key is ignored and the prompt stays.
            super.onBackPressed();
            ((UpgradeDialogActivity) context).onBackPressed();
        }
            
    }
}
