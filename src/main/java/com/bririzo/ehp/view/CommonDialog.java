/*
 * An abstract two-button prompt dialog whose subclasses supply the confirm action. Each
 * constructor stores the content and button texts, then init inflates the layout, binds the button
 * listeners and sets it as the content view; the setters later update the text views they fill.
 * The title stays hidden until setTitle is called, and an empty left text hides the left button.
 */
package com.bririzo.ehp.view;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririzo.ehp.R;

public abstract class CommonDialog extends Dialog {

    /**
     * Ready-made message texts for callers to pass as content.
     */
    public static final String HINT_TRY_VIDEO_STR = "只有您在通过身份认证审核之后才可以开通视频咨询哦！";
    public static final String HINT_CHECKING_VIDEO_STR = "您的身份认证正在审核中，通过后才能开通视频咨询哦！";
    public static final String HINT_CHECKING = "您的身份认证正在审核中，请您耐心等待！";
    public static final String HINT_DOCTOR_STATUS_CHECKING = "您的医生多点执业备案正在审核中，请您耐心等待！";
    public static final String HINT_DOCTOR_STATUS_UNCHECK = "请您完成医生多点执业备案后再使用此功能！";
    public static final String HINT_UNCHECK = "请您完成医生认证后再使用此功能！";
    public static final String HINT_TRY = "您尚未通过身份认证审核，仅有有限的推荐用药次数，建议前往进行身份认证!";
    public static final String HINT_NO_NOTICE_PERMISSION = "请打开通知权限，以便及时收到推送消息";

    public static final String HINT_UNCHECK_HEALTH = "您尚未通过身份认证，请认证后再使用此功能！";

    protected ViewGroup dialogLayout;

    protected LayoutInflater dialogInflater;

    protected String contentStr;

    protected SpannableString contentSpannableStr;

    public TextView tv_content;

    public TextView tv_title;

    public TextView tv_leftBtn;

    public TextView tv_rightBtn;

    protected String leftStr;

    protected String rightStr;

    public static final int DIALOG_SIGNLE_STYLE = 1;

    public static final int DIALOG_DOUBLE_STYLE = 2;

    /**
     * The fields must be assigned before init, because initDialog reads them to fill the views.
     */
    public CommonDialog(Context context, String content, String leftBtnStr, String rightBtnStr) {
        super(context, R.style.xc_s_dialog);
        dialogInflater = LayoutInflater.from(context);
        this.leftStr = leftBtnStr;
        this.rightStr = rightBtnStr;
        this.contentStr = content;
        init();
    }

    /**
     * contentStr stays null here, so initDialog falls through to the spannable branch.
     */
    public CommonDialog(Context context, SpannableString content, String leftBtnStr, String rightBtnStr) {
        super(context, R.style.xc_s_dialog);
        dialogInflater = LayoutInflater.from(context);
        this.leftStr = leftBtnStr;
        this.rightStr = rightBtnStr;
        this.contentSpannableStr = content;
        init();
    }

    /**
     * Runs on the right button tap; the dialog is not dismissed here, so that is left to the
     * implementation.
     */
    public abstract void confirmBtn();

    /**
     * initDialog must come first: setListener and setContentView use the views and layout it
     * creates.
     */
    public void init() {
        initDialog();
        setListener();
        setContentView(dialogLayout);
    }

    /**
     * Default action of the left button; subclasses may override it.
     */
    public void cancelBtn() {
        this.dismiss();
    }

    public void initDialog() {
        dialogLayout = (ViewGroup) dialogInflater.inflate(R.layout.dialog_custom, null);

        tv_rightBtn = (TextView) dialogLayout.findViewById(R.id.sx_id_confirm_button);
        tv_content = (TextView) dialogLayout.findViewById(R.id.sx_id_custom_text);
        tv_title = (TextView) dialogLayout.findViewById(R.id.tv_title);
        // A transparent highlight stops a tapped link span from showing a colored background.
        tv_content.setHighlightColor(tv_title.getContext().getResources().getColor(android.R.color.transparent));

        tv_title.setVisibility(View.GONE);

        tv_leftBtn = (TextView) dialogLayout.findViewById(R.id.sx_id_cancel_button);

        // An empty or null left text leaves a single-button dialog.
        if (TextUtils.isEmpty(leftStr)) {
            tv_leftBtn.setVisibility(View.GONE);
        } else {
            tv_leftBtn.setText(leftStr);
        }
        tv_rightBtn.setText(rightStr);
        // Plain text takes precedence; the spannable is used only when no plain string was given.
        if (!TextUtils.isEmpty(contentStr)) {
            tv_content.setText(contentStr);
        } else if (!TextUtils.isEmpty(contentSpannableStr)) {
            tv_content.setText(contentSpannableStr);
        }
        //支持滚动
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        //支持超链接
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
//		设置不能选中
        tv_content.setLongClickable(false);
        //填写一个监听
        tv_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

    }

    protected void setListener() {
        if (tv_leftBtn != null) {
            tv_leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonDialog.this.cancelBtn();
                }
            });
        }
        tv_rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmBtn();
            }
        });
    }

    public TextView getContentTV(){
        return tv_content;
    }


    /**
     * The field is always updated, but an empty string leaves the previously shown text in place.
     */
    public void setContentStr(String str) {
        this.contentStr = str;
        if (!TextUtils.isEmpty(str)) {
            tv_content.setText(str);
        }
    }

    /**
     * The title becomes visible even when title is empty, in which case it keeps the layout's
     * text.
     */
    public void setTitle(String title) {
        tv_title.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
    }

    public void setLeftBtnStr(String str) {
        this.leftStr = str;
        if (!TextUtils.isEmpty(str)) {
            tv_leftBtn.setVisibility(View.VISIBLE);
            tv_leftBtn.setText(str);
        } else {
            tv_leftBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike setLeftBtnStr, an empty string neither hides the button nor clears its text.
     */
    public void setRightBtnStr(String str) {
        this.rightStr = str;
        if (!TextUtils.isEmpty(str)) {
            tv_rightBtn.setText(str);
        }
    }

}
