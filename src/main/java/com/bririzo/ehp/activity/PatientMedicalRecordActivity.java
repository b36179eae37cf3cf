/*
 * Shows one patient's medical record, fetched from the server by the URL and disease id passed in
 * the starting Intent. onCreate starts the request, and on a successful response the result is
 * parsed into a PatientDisesaeBean kept in a field, whose values fill text views and image grids.
 * The grid click handler and the edit button both read that stored bean. Tapping the add-condition
 * text first checks the multi-point practice filing, then the electronic signature requirement,
 * and only when both pass opens the record editor and closes this screen.
 */
package com.bririzo.ehp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.bririzo.ehp.R;
import com.bririzo.ehp.adapter.ImageAdapter2;
import com.bririzo.ehp.adapter.OfflineCasesAdapter;
import com.bririzo.ehp.base.DBActivity;
import com.bririzo.ehp.model.PatientDisesaeBean;
import com.bririzo.ehp.parse.Parse2PatientDisesaeModel;
import com.bririzo.ehp.util.GeneralReqExceptionProcess;
import com.bririzo.ehp.util.SP.GlobalConfigSP;
import com.bririzo.ehp.util.SP.UtilSP;
import com.bririzo.ehp.util.ToJumpHelp;
import com.bririzo.ehp.view.CommonDialog;
import com.bririzo.ehp.view.NoScrollGridView;
import com.bririzo.ehp.view.TitleCommonLayout;
import com.bririzo.sign.activity.SignActivity;
import com.bririzo.sign.utils.ElectronicSignatureUtil;
import com.xiaocoder.android.fw.general.http.XCHttpAsyn;
import com.xiaocoder.android.fw.general.http.XCHttpResponseHandler;

import org.apache.http.Header;

/**
 * 患者病情详情
 */
public class PatientMedicalRecordActivity extends DBActivity {
    /**
     * 自定义的导航父布局
     */
    private TitleCommonLayout title_bar;
    /**
     * 患者姓名
     */
    private TextView tv_name;
    /**
     * 患者性别
     */
    private TextView tv_sex;
    /**
     * 患者年龄
     */
    private TextView tv_age;
    /**
     * 线下就诊的医院
     */
    private TextView tv_hospital;
    /**
     * 线下就诊的科室
     */
    private TextView tv_department;
    /**
     * 线下就诊的医生
     */
    private TextView tv_attending_doctor;
    /**
     * 线下就诊的诊断结果
     */
    private TextView tv_attending_diagnosis;
    /**
     * 诊断检查、检验结果列表(图片)
     */
    private NoScrollGridView gv_inspect_list;
    /**
     * 线下就诊资料(图片+PDF)
     */
    private NoScrollGridView gv_prescription_list;
    /**
     * 主诉病情描述
     */
    private TextView tv_chief_complaint;
    /**
     * 病程周期
     */
    private TextView tv_duration;
    /**
     * 病情描述图片列表
     */
    private NoScrollGridView gv_patient_and_prescription_list;
    /**
     * 患者目前服药
     */
    private TextView tv_taking_drugs;
    /**
     * 患者所带药品图片列表
     */
    private NoScrollGridView gv_kit_picture_list;
    /**
     * 过敏史
     */
    private TextView tv_allergy_history;
    /**
     * 过去病史
     */
    private TextView tv_past_history;
    /**
     * 病情补充
     */
    private TextView tv_add;
    /**
     * 服务器获取的病历信息
     */
    private PatientDisesaeBean patientDisesaeBean;

    /**
     * Created anew on each successful load and holds both the offline record images and PDFs shown
     * in gv_prescription_list.
     */
    OfflineCasesAdapter offlineCasesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate because initWidgets looks up every view from
        // this layout by id.
        setContentView(R.layout.activity_patient_medical_record);
        super.onCreate(savedInstanceState);
        // Both extras come from the starting Intent; the request fires once per creation, and the
        // screen stays blank until the response arrives.
        getDiseaseInfo(getIntent().getStringExtra("DISEASE_URL"), getIntent().getStringExtra("DISEASE_ID"));
    }

    @Override
    public void initWidgets() {
        title_bar = (TitleCommonLayout) getViewById(R.id.title_bar);
        title_bar.setTitleCenter(true, "病情详情");
        title_bar.setTitleLeft(true,"");
        tv_name = (TextView) getViewById(R.id.tv_name);
        tv_sex = (TextView) getViewById(R.id.tv_sex);
        tv_age = (TextView) getViewById(R.id.tv_age);
        tv_hospital = (TextView) getViewById(R.id.tv_hospital);
        tv_department = (TextView) getViewById(R.id.tv_department);
        tv_attending_doctor = (TextView) getViewById(R.id.tv_attending_doctor);
        tv_attending_diagnosis = (TextView) getViewById(R.id.tv_attending_diagnosis);
        gv_inspect_list = (NoScrollGridView) getViewById(R.id.gv_inspect_list);
        tv_chief_complaint = (TextView) getViewById(R.id.tv_chief_complaint);
        tv_duration = (TextView) getViewById(R.id.tv_duration);
        gv_patient_and_prescription_list = (NoScrollGridView) getViewById(R.id.gv_patient_and_prescription_list);
        tv_taking_drugs = (TextView) getViewById(R.id.tv_taking_drugs);
        gv_kit_picture_list = (NoScrollGridView) getViewById(R.id.gv_kit_picture_list);
        tv_allergy_history = (TextView) getViewById(R.id.tv_allergy_history);
        tv_past_history = (TextView) getViewById(R.id.tv_past_history);
        tv_add = (TextView) getViewById(R.id.tv_add);
        gv_prescription_list = (NoScrollGridView) getViewById(R.id.gv_prescription_list);

    }

    @Override
    public void onNetRefresh() {

    }

    @Override
    public void listeners() {
        tv_add.setOnClickListener(this);
        // This grid has no adapter until a load succeeds, so items can only be tapped once
        // patientDisesaeBean has been filled.
        gv_prescription_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //跳转图片放大
                ChatImageShowActivity.showPic(PatientMedicalRecordActivity.this, position, patientDisesaeBean.getOfflineERImgs());
            }
        });
    }

    /**
     * 从服务器获取病历信息
     */
    private void getDiseaseInfo(String url, String diseaseId) {
        // The only request parameter is the disease id; the server address is whatever URL the
        // caller supplied.
        RequestParams params = new RequestParams();
        params.put("diseaseId", diseaseId);
        // The leading true flag and this activity are handed to XCHttpAsyn along with the params
        // and the handler below.
        XCHttpAsyn.postAsyn(true, this, url, params, new XCHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                super.onSuccess(statusCode, headers, response);
                // result_boolean is set in yourCompanyLogic and is true only when the response
                // code is "0", so any other code leaves every view untouched.
                if (result_boolean) {
                    patientDisesaeBean = new PatientDisesaeBean();
                    // The bean is filled by the parser from result_bean before any view reads it;
                    // the field is replaced on each successful response.
                    new Parse2PatientDisesaeModel(patientDisesaeBean).parseJson(result_bean);

                    // An empty name shows the placeholder "无", so the label never appears with
                    // nothing after it.
                    tv_name.setText("姓名: "+(patientDisesaeBean.getPatientName().equals("") ? "无" : patientDisesaeBean.getPatientName()));

                    // Only a gender value of 0 maps to female; any other value, including
                    // unexpected ones, shows male.
                    tv_sex.setText("性别: "+(patientDisesaeBean.getPatientGender() == 0 ? "女" : "男"));

                    // Age and its unit are joined with no separator, so an age of 5 with unit "岁"
                    // reads "年龄: 5岁".
                    tv_age.setText("年龄: " + patientDisesaeBean.getPatientAge() + patientDisesaeBean.getPatientAgeUnit());

                    tv_hospital.setText("就诊医院: "+(patientDisesaeBean.getOfflineHospital().equals("") ? "无" : patientDisesaeBean.getOfflineHospital()));

                    tv_department.setText("就诊科室: "+(patientDisesaeBean.getOfflineDepartment().equals("") ? "无" : patientDisesaeBean.getOfflineDepartment()));

                    tv_attending_doctor.setText("就诊医生: "+(patientDisesaeBean.getOfflineDoctor().equals("") ? "无" : patientDisesaeBean.getOfflineDoctor()));

                    tv_attending_diagnosis.setText("就诊诊断: "+(patientDisesaeBean.getOfflineDiagnosis().equals("") ? "无" : patientDisesaeBean.getOfflineDiagnosis()));

                    offlineCasesAdapter = new OfflineCasesAdapter(PatientMedicalRecordActivity.this);
                    gv_prescription_list.setAdapter(offlineCasesAdapter);

                    // The adapter receives the image list and then the PDF list, so it can show
                    // both kinds of offline record file in one grid.
                    offlineCasesAdapter.setImageList(patientDisesaeBean.getOfflineERImgs());
                    offlineCasesAdapter.setPdfList(patientDisesaeBean.getOfflineERPdfs());


                    ImageAdapter2 inspectAdapter;
                    inspectAdapter = new ImageAdapter2(PatientMedicalRecordActivity.this, patientDisesaeBean.getOfflineDiagnosisImgs());
                    gv_inspect_list.setAdapter(inspectAdapter);


                    ImageAdapter2 prescriptionAdapter;
                    prescriptionAdapter = new ImageAdapter2(PatientMedicalRecordActivity.this, patientDisesaeBean.getOfflineERImgs());
                    prescriptionAdapter = new ImageAdapter2(PatientMedicalRecordActivity.this, patientDisesaeBean.getOfflineDiagnosisImgs());
                    gv_inspect_list.setAdapter(prescriptionAdapter);

                    // Complaint text and disease cycle are set as given, with no "无" placeholder
                    // when empty, unlike the fields above.
                    tv_chief_complaint.setText(patientDisesaeBean.getDescription());
                    tv_duration.setText(patientDisesaeBean.getDiseaseCycle());

                    ImageAdapter2 pictureAdapter;
                    pictureAdapter = new ImageAdapter2(PatientMedicalRecordActivity.this, patientDisesaeBean.getDescriptionImgs());
                    gv_patient_and_prescription_list.setAdapter(pictureAdapter);

                    // Current drugs, allergy history and past history use the same rule: an empty
                    // string becomes "无".
                    tv_taking_drugs.setText(patientDisesaeBean.getDrugs().equals("") ? "无" : patientDisesaeBean.getDrugs());

                    ImageAdapter2 imageKitPictureAdapter;
                    imageKitPictureAdapter = new ImageAdapter2(PatientMedicalRecordActivity.this, patientDisesaeBean.getDrugsImgs());
                    gv_kit_picture_list.setAdapter(imageKitPictureAdapter);

                    tv_allergy_history.setText(patientDisesaeBean.getAllergy().equals("") ? "无" : patientDisesaeBean.getAllergy());
                    tv_past_history.setText(patientDisesaeBean.getPastHistory().equals("") ? "无" : patientDisesaeBean.getPastHistory());

                }
            }

            @Override
            public void yourCompanyLogic() {
                // Success is judged by the business code in the response body, not by the HTTP
                // status, and is true only for the string "0".
                result_boolean = "0".equals(getCode());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] error_response, Throwable e) {
                super.onFailure(statusCode, headers, error_response, e);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success and failure alike, so the response code and message
                // are always passed to the shared checker.
                GeneralReqExceptionProcess.checkCode(PatientMedicalRecordActivity.this, getCode(), getMsg());
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the add-condition text is handled here; other clicks go to the base class through
        // super.onClick.
        if (v.getId() == R.id.tv_add) {
            // When multi-point practice is enabled globally, a doctor whose status is anything but
            // "2" is stopped with an info dialog and cannot edit.
            if (GlobalConfigSP.getMultiPoint() && !"2".equals(UtilSP.getDoctorStatus()) ) {
                CommonDialog dialog = new CommonDialog(this, "请先完成多点执业备案再设置电子签名", "", "知道了") {
                    @Override
                    public void confirmBtn() {
                        dismiss();
                    }
                };
                dialog.show();
                // Returning here keeps the signature check and the editor jump from running while
                // the dialog is shown.
                return;
            }
            // This check is reached only after the filing check passes; if signatures are required
            // and none is set, the doctor is offered the signature setup screen.
            if(GlobalConfigSP.getSignature() && !ElectronicSignatureUtil.isSetSign(this)) {
                CommonDialog dialog = new CommonDialog(this, "为保障互联网诊疗行为安全有效，请先设置电子签名", "暂不设置", "立即设置") {
                    @Override
                    public void confirmBtn() {
                        // Confirming opens SignActivity and closes the dialog, but the editor is
                        // not opened; the doctor must tap again after setting a signature.
                        SignActivity.actionStart(PatientMedicalRecordActivity.this);
                        dismiss();
                    }
                };
                dialog.show();
                return;
            }
            // The loaded bean and the code 6 are handed to the editor screen, then this detail
            // screen finishes so it is not left behind the editor.
            ToJumpHelp.toJumpEditMedicalRecordActivity(PatientMedicalRecordActivity.this, patientDisesaeBean, 6);
            finish();
        }
    }

}
