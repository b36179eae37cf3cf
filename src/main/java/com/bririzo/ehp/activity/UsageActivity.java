/*
 * Usage and dosage editor for one drug passed in the "drugInfo" extra. The form is filled from the
 * drug's usage bean. When both usage and remark are blank, a default usage is fetched from the
 * server, parsed into the same bean and shown again. Confirm requires a positive quantity and
 * writes the form back into the bean. With flag 2 it then returns the bean to the caller;
 * otherwise it hands the bean to RecommendActivity, first adding it to RecomMedicineHelper's
 * shared list when no prescription screen exists.
 */
package com.bririzo.ehp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bririzo.ehp.R;
import com.bririzo.ehp.base.DBActivity;
import com.bririzo.ehp.model.DrugBean;
import com.bririzo.ehp.parse.Parse2UsageBean;
import com.bririzo.ehp.util.AppConfig;
import com.bririzo.ehp.util.GeneralReqExceptionProcess;
import com.bririzo.ehp.util.RecomMedicineHelper;
import com.bririzo.ehp.util.SP.UtilSP;
import com.bririzo.ehp.view.TitleCommonLayout;
import com.loopj.android.http.RequestParams;
import com.xiaocoder.android.fw.general.application.XCApplication;
import com.xiaocoder.android.fw.general.http.XCHttpAsyn;
import com.xiaocoder.android.fw.general.http.XCHttpResponseHandler;
import com.xiaocoder.android.fw.general.util.UtilString;

import org.apache.http.Header;

/**
 * 用法用量：没有用法时取常用医嘱；flag 2（修改处方里的药）返回修改后的药，否则把药交给处方
 */
public class UsageActivity extends DBActivity {

    public static String DRUG_INFO = "drugInfo";
    public static int REQUEST_CODE_USAGE = 102;
    public static final String FLAG = "flag";

    private DrugBean drugBean;
    private EditText et_usage;
    private EditText et_quantity;
    private EditText et_remark;

    /**
     * Started for result with REQUEST_CODE_USAGE, so a caller using flag 2 receives the edited
     * drug in onActivityResult.
     */
    public static void launch(Activity activity, DrugBean drugBean, int flag, String from) {
        Intent intent = new Intent(activity, UsageActivity.class);
        intent.putExtra(DRUG_INFO, drugBean);
        intent.putExtra(FLAG, flag);
        activity.startActivityForResult(intent, REQUEST_CODE_USAGE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_usage);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        ((TitleCommonLayout) getViewById(R.id.xc_id_model_titlebar)).setTitleCenter(true, "用法用量");
        drugBean = (DrugBean) getIntent().getSerializableExtra(DRUG_INFO);
        ((TextView) getViewById(R.id.tv_usage_name)).setText(drugBean.getName());
        et_usage = getViewById(R.id.et_usage);
        et_quantity = getViewById(R.id.et_quantity);
        et_remark = getViewById(R.id.et_remark);
        showUsage();
        // The default is fetched only when both fields are blank, so a drug that has just a remark
        // keeps it untouched.
        if (UtilString.isBlank(drugBean.getMedicineUsageBean().getUsages()) && UtilString.isBlank(drugBean.getMedicineUsageBean().getBakUp())) {
            requestDefaultUsage();
        }
    }

    private void showUsage() {
        String usage = drugBean.getMedicineUsageBean().getUsages();
        // With no usage text the dosage string is shown instead. For example, a blank usage with a
        // dosage string fills the usage field with that dosage.
        et_usage.setText(UtilString.isBlank(usage) ? drugBean.getMedicineUsageBean().getDosageStr() : usage);
        et_quantity.setText(drugBean.getMedicineUsageBean().getQuantity());
        et_remark.setText(drugBean.getMedicineUsageBean().getBakUp());
    }

    private void requestDefaultUsage() {
        RequestParams params = new RequestParams();
        params.put("doctorId", UtilSP.getUserId());
        params.put("skuId", drugBean.getSkuId());
        XCHttpAsyn.postAsyn(false, this, AppConfig.getHostUrl(AppConfig.getDefaultUsage), params, new XCHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // The response can arrive after the screen has closed. In that case the bean is
                // not changed and no views are touched.
                if (result_boolean && !isDestroy) {
                    new Parse2UsageBean().parseJson(drugBean.getMedicineUsageBean(), result_bean);
                    showUsage();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The code check runs only when a response body was parsed into result_bean.
                if (result_bean != null) {
                    GeneralReqExceptionProcess.checkCode(UsageActivity.this, getCode(), getMsg());
                }
            }
        });
    }

    @Override
    public void listeners() {
        findViewById(R.id.tv_usage_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_usage_confirm) {
            return;
        }
        String quantity = et_quantity.getText().toString().trim();
        // The bean is changed only after this check, so a rejected confirm leaves the drug as it
        // was.
        if (UtilString.toInt(quantity) <= 0) {
            shortToast("请填写药品数量");
            return;
        }
        drugBean.getMedicineUsageBean().setUsages(et_usage.getText().toString().trim());
        drugBean.getMedicineUsageBean().setQuantity(quantity);
        drugBean.getMedicineUsageBean().setBakUp(et_remark.getText().toString().trim());
        // The drug's skuId is copied into the usage bean so the usage carries it along.
        drugBean.getMedicineUsageBean().setSkuId(drugBean.getSkuId());
        // A missing flag defaults to 0, which takes the prescription branch.
        if (getIntent().getIntExtra(FLAG, 0) == 2) {
            setResult(RESULT_OK, new Intent().putExtra(DRUG_INFO, drugBean));
        } else {
            // 处方没打开时药品经处方助手带进新处方；打开着时由 onNewIntent 加入
            if (!XCApplication.isActivityExist(RecommendActivity.class)) {
                // The drug is also marked as checked under its skuId. Adding it here as well as in
                // onNewIntent would list it twice, which is why this runs only when the
                // prescription screen is absent.
                RecomMedicineHelper.getInstance().getXC_patientDrugInfo().getList().add(drugBean);
                RecomMedicineHelper.getInstance().getXC_patientDrugInfo().getCheckDrugMap().put(drugBean.getSkuId(), true);
            }
            RecommendActivity.launch(this, drugBean);
        }
        // Both branches close this screen after handing the drug on.
        finish();
    }

    @Override
    public void onNetRefresh() {
    }
}
