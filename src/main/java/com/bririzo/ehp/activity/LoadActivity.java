/*
 * Splash screen: it posts one request for the global switches and then always moves on to
 * MainActivity. When the response succeeds with a non-empty "data" list, the switches are stored
 * in GlobalConfigSP and SignConfig. Navigation sits in onFinish rather than onSuccess, so a failed
 * or empty response still reaches the main screen, only without updated switches.
 */
package com.bririzo.ehp.activity;

import android.content.Intent;
import android.os.Bundle;

import com.bririzo.ehp.MainActivity;
import com.bririzo.ehp.R;
import com.bririzo.ehp.base.DBActivity;
import com.bririzo.ehp.util.AppConfig;
import com.bririzo.ehp.util.SP.GlobalConfigSP;
import com.bririzo.sign.config.SignConfig;
import com.loopj.android.http.RequestParams;
import com.xiaocoder.android.fw.general.http.XCHttpAsyn;
import com.xiaocoder.android.fw.general.http.XCHttpResponseHandler;
import com.xiaocoder.android.fw.general.jsonxml.XCJsonBean;

import org.apache.http.Header;

/**
 * 启动页：取开关列表，然后进入首页（请求失败也进入）
 */
public class LoadActivity extends DBActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that views exist when the base class's setup
        // runs.
        setContentView(R.layout.activity_load);
        super.onCreate(savedInstanceState);
        requestGlobalConfig();
    }

    private void requestGlobalConfig() {
        XCHttpAsyn.postAsyn(false, this, AppConfig.getHostUrl(AppConfig.global_config), new RequestParams(), new XCHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // Only the first element of "data" is read. A flag counts as on only when its
                // value is exactly "1", so a missing or different value stores false.
                if (result_boolean && !result_bean.getList("data").isEmpty()) {
                    XCJsonBean data = result_bean.getList("data").get(0);
                    GlobalConfigSP.setMultiPoint("1".equals(data.getString("multiPoint")));
                    GlobalConfigSP.setSignature("1".equals(data.getString("signature")));
                    SignConfig.setSealType(data.getString("sealType"));
                    SignConfig.setSeviceName(data.getString("seviceName"));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                startActivity(new Intent(LoadActivity.this, MainActivity.class));
                // Finishing removes the splash from the back stack, so pressing back on the main
                // screen does not return here.
                finish();
            }
        });
    }

    @Override
    public void initWidgets() {
    }

    @Override
    public void listeners() {
    }

    @Override
    public void onNetRefresh() {
    }
}
