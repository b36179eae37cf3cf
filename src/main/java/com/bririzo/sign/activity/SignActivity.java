/*
 * A screen that shows whether the logged-in doctor has set an electronic signature and, if not,
 * offers a button that asks the signing server to open one. The state comes from the local flag
 * that ElectronicSignatureUtil keeps. A successful answer stores the flag, shows a toast and
 * refreshes the same text and button. Every answer's code and message go to
 * GeneralReqExceptionProcess.
 */
package com.bririzo.sign.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bririzo.ehp.R;
import com.bririzo.ehp.base.DBActivity;
import com.bririzo.ehp.util.GeneralReqExceptionProcess;
import com.bririzo.ehp.util.SP.UtilSP;
import com.bririzo.ehp.view.TitleCommonLayout;
import com.bririzo.sign.config.SignConfig;
import com.bririzo.sign.utils.ElectronicSignatureUtil;
import com.loopj.android.http.RequestParams;
import com.xiaocoder.android.fw.general.http.XCHttpAsyn;
import com.xiaocoder.android.fw.general.http.XCHttpResponseHandler;

import org.apache.http.Header;

/**
 * 设置电子签名：在签名服务开通医生的签名
 */
public class SignActivity extends DBActivity {

    public static final String SIGN_OPEN = "/esign/open";

    private TextView tv_sign_state;
    private TextView tv_sign_open;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, SignActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sign);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        ((TitleCommonLayout) getViewById(R.id.xc_id_model_titlebar)).setTitleCenter(true, "电子签名");
        tv_sign_state = getViewById(R.id.tv_sign_state);
        tv_sign_open = getViewById(R.id.tv_sign_open);
        showState();
    }

    private void showState() {
        boolean isSet = ElectronicSignatureUtil.isSetSign(this);
        tv_sign_state.setText(isSet ? "您已设置电子签名" : "您尚未设置电子签名");
        // Once the signature is set, the open button is hidden, so this screen offers no second
        // request.
        tv_sign_open.setVisibility(isSet ? View.GONE : View.VISIBLE);
    }

    @Override
    public void listeners() {
        tv_sign_open.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_sign_open) {
            return;
        }
        RequestParams params = new RequestParams();
        // The doctor's id and name come from the saved login.
        params.put("doctorId", UtilSP.getUserId());
        params.put("name", UtilSP.getUserName());
        // The path is appended to SignConfig.host, so the host must be set before this request is
        // sent; with an empty host, the URL is just /esign/open.
        XCHttpAsyn.postAsyn(true, this, SignConfig.host + SIGN_OPEN, params, new XCHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // result_boolean is checked only after super.onSuccess has run. When it is false,
                // the flag and the view stay unchanged.
                if (result_boolean) {
                    ElectronicSignatureUtil.setSign(true);
                    shortToast("电子签名设置成功");
                    showState();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The async HTTP library calls onFinish after both success and failure, so every
                // answer's code and message reach the shared handler.
                GeneralReqExceptionProcess.checkCode(SignActivity.this, getCode(), getMsg());
            }
        });
    }

    /**
     * Nothing is reloaded on a network refresh, because the state shown comes from the local flag.
     */
    @Override
    public void onNetRefresh() {
    }
}
