package com.bririzo.ehp.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bririzo.ehp.R;
import com.bririzo.ehp.base.DBActivity;
import com.bririzo.ehp.model.PatientDisesaeBean;
import com.bririzo.ehp.view.TitleCommonLayout;

/**
 * 补充病情（编辑页）：收到患者病情和请求值，显示是谁的病历
 */
public class EditMedicalRecordActivity extends DBActivity {

    public static final String DISEASE_BEAN = "patientDisesaeBean";
    public static final String REQUEST_VALUE = "requestValue";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_plain);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        ((TitleCommonLayout) getViewById(R.id.xc_id_model_titlebar)).setTitleCenter(true, "补充病情");
        PatientDisesaeBean bean = (PatientDisesaeBean) getIntent().getSerializableExtra(DISEASE_BEAN);
        ((TextView) getViewById(R.id.tv_plain)).setText("患者：" + (bean == null ? "" : bean.getPatientName()));
    }

    @Override
    public void listeners() {
    }

    @Override
    public void onNetRefresh() {
    }
}
