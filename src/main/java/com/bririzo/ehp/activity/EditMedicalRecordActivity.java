/*
 * Medical record supplement screen titled 补充病情. It reads the patient disease bean from the intent
 * and shows 患者： followed by the patient's name. When the extra is absent, nothing follows the
 * label.
 */
package com.bririzo.ehp.activity;

import android.widget.TextView;

import com.bririzo.ehp.R;
import com.bririzo.ehp.model.PatientDisesaeBean;

/**
 * 补充病情（编辑页）：收到患者病情和请求值，显示是谁的病历
 */
public class EditMedicalRecordActivity extends PlainTitleActivity {

    public static final String DISEASE_BEAN = "patientDisesaeBean";
    public static final String REQUEST_VALUE = "requestValue";

    @Override
    protected String getTitleText() {
        return "补充病情";
    }

    @Override
    public void initWidgets() {
        super.initWidgets();
        PatientDisesaeBean bean = (PatientDisesaeBean) getIntent().getSerializableExtra(DISEASE_BEAN);
        ((TextView) getViewById(R.id.tv_plain)).setText("患者：" + (bean == null ? "" : bean.getPatientName()));
    }
}
