/*
 * Drives the screen where a doctor reviews, edits and sends a drug recommendation to a patient.
 * Shared state lives in the PatientDrugInfo held by RecomMedicineHelper: initWidgets pulls the
 * drug list, diagnosis list, recommendation header and chat model from it, and the save helpers
 * write the edited name, age, gender, drugs and diagnosis back before leaving or sending. Sending
 * runs the checks in onClick, then requestSave posts the prescription JSON, optional electronic
 * signing follows, and requestSendRecommendMedicine confirms the send, stores the resulting chat
 * message locally and navigates on. Diagnosis and drug usage are edited in other activities and
 * return through onActivityResult or onNewIntent, while a background request may prefill the
 * diagnosis from the patient's last case record.
 */
package com.bririzo.ehp.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.loopj.android.http.RequestParams;
import com.bririzo.ehp.R;
import com.bririzo.ehp.adapter.RecommendAdapter;
import com.bririzo.ehp.application.EHPApplication;
import com.bririzo.ehp.base.DBActivity;
import com.bririzo.ehp.db.im.ChatModelDb;
import com.bririzo.ehp.db.im.chatmodel.ChatModel;
import com.bririzo.ehp.db.im.chatmodel.UserPatient;
import com.bririzo.ehp.model.DiagnoseBean;
import com.bririzo.ehp.model.DrugBean;
import com.bririzo.ehp.model.InventoryInfo;
import com.bririzo.ehp.model.Param;
import com.bririzo.ehp.model.PatientDisesaeBean;
import com.bririzo.ehp.model.PatientDrugInfo;
import com.bririzo.ehp.model.RecommendInfo;
import com.bririzo.ehp.model.RecommendInfoV2;
import com.bririzo.ehp.model.RecommendMedicineResultBean;
import com.bririzo.ehp.model.record.DrCaseVOBean;
import com.bririzo.ehp.model.record.DrRecordVOBean;
import com.bririzo.ehp.parse.Parse2InventoryInfo;
import com.bririzo.ehp.parse.Parse2MedicalRecordModel;
import com.bririzo.ehp.parse.Parse2PatientDisesaeModel;
import com.bririzo.ehp.parse.Parser2RecomMedResultBean;
import com.bririzo.ehp.parse.Parser2SQRecommendInfo;
import com.bririzo.ehp.util.AppConfig;
import com.bririzo.ehp.util.ChatUtil;
import com.bririzo.ehp.util.CollectionUtil;
import com.bririzo.ehp.util.CommonConfig;
import com.bririzo.ehp.util.GeneralReqExceptionProcess;
import com.bririzo.ehp.util.IMCreateJsonUtil;
import com.bririzo.ehp.util.InsertMsg2JsDbUtil;
import com.bririzo.ehp.util.NativeHtml5;
import com.bririzo.ehp.util.NumUtil;
import com.bririzo.ehp.util.PackMsgUtil;
import com.bririzo.ehp.util.RecomMedicineHelper;
import com.bririzo.ehp.util.SP.GlobalConfigSP;
import com.bririzo.ehp.util.SP.UtilSP;
import com.bririzo.ehp.util.ScreenUtil;
import com.bririzo.ehp.util.StringUtils;
import com.bririzo.ehp.util.ToJumpHelp;
import com.bririzo.ehp.view.ArrayTextWheelAdapter;
import com.bririzo.ehp.view.CommonDialog;
import com.bririzo.ehp.view.ConfirmDialog;
import com.bririzo.ehp.view.MedicalServiceFeeDialog;
import com.bririzo.ehp.view.SexChoiceDialog;
import com.bririzo.ehp.view.SignCodeDialog;
import com.bririzo.ehp.view.TitleCommonLayout;
import com.bririzo.sign.activity.SignActivity;
import com.bririzo.sign.config.SignConfig;
import com.bririzo.sign.utils.ElectronicSignatureUtil;
import com.xiaocoder.android.fw.general.application.XCApplication;
import com.xiaocoder.android.fw.general.base.XCBaseActivity;
import com.xiaocoder.android.fw.general.http.XCHttpAsyn;
import com.xiaocoder.android.fw.general.http.XCHttpResponseHandler;
import com.xiaocoder.android.fw.general.jsonxml.XCJsonBean;
import com.xiaocoder.android.fw.general.jsonxml.XCJsonParse;
import com.xiaocoder.android.fw.general.util.UtilInputMethod;
import com.xiaocoder.android.fw.general.util.UtilString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class RecommendActivity extends DBActivity {

    /**
     * Set to this activity in initWidgets, so the anonymous listeners and HTTP callbacks below can
     * show toasts and check isDestroy through the XCBaseActivity API.
     */
    private XCBaseActivity mContext;

    private ListView ordonnance_medicines_lv;

    //药品列表
    private List<DrugBean> mDrugBeanList = new ArrayList<>();
    //标题布局
    private TitleCommonLayout title_common_layout;
    //添加药品
    private Button ym_ordonnance_medicines_add;
    //推荐基本信息
    private RecommendInfo recommendInfo;
    //聊天记录数据
    private ChatModel chatModel;
    //编辑处方
    private TextView sq_id_ordonnance_edit;
    //发送给患者
    private Button ym_ordonnance_medicition_send;
    //头部视图
    private View ym_ordonnance_head_view;
    //尾部视图
    private View ym_ordonnance_foot_view;
    //标题、患者名字，年龄、性别
    private EditText ym_ordonnance_patient_name;
    private TextView tv_recommend_tltle;
    private TextView ym_ordonnance_diacrisis_edt;
    private TextView ym_ordonnance_patient_age;
    private TextView ym_ordonnance_patient_sex;
    //处方编号
    private TextView ym_ordonnance_number;
    /**
     * Serial number shown in the footer; copied into the chat model by savePatientDrugInfo, so it
     * stays "" until setDataToViews fills it from recommendInfo.
     */
    private String ordonnanceNumber = "";
    private TextView ym_ordonnance_doctor_name;
    private TextView ym_ordonnance_department_name;
    private CommonDialog mCommonDialog;
    private CommonDialog mInventoryInfoDialog;
    /**
     * Drugs currently in the prescription keyed by skuId; adding puts true, deleting removes the
     * key. getData replaces this map with the one held in patientDrugInfo.
     */
    private Map<String, Boolean> checkDrugMap = new HashMap<>();
    private SexChoiceDialog sexChoiceDialog;

    private TextView ordonnance_patient_date;
    private TextView tv_total_price;
    private TextView tv_set_age_confirm;
    private TextView tv_set_age_cancel;
    private WheelView mWheelView;
    private ConfirmDialog mSetAgeDialog;
    /**
     * Fallback width only; initSetAgeDialog overwrites it with the real screen width in pixels
     * before building the age dialog.
     */
    private int mScreenWidth = 720;
    private RelativeLayout ym_ordonnance_diacrisis_rl;

    //医保收费提示
    private MedicalServiceFeeDialog medicalServiceFeeDialog;
    private ArrayList<DiagnoseBean> diagnosisList = new ArrayList<>();
    /**
     * Request code used when opening DiagnoseActivity; onActivityResult matches it to read back
     * the "diagnosis" extra.
     */
    public static int REQUEST_CODE_DIAGNOSE = 101;
    private String mPatientId;
    //是否是可编辑状态,true表示未编辑，false表示编辑
    private boolean isEdit = true;
    /**
     * Built in initWidgets over mDrugBeanList, so every change to that list must be followed by
     * notifyDataSetChanged for the rows to update.
     */
    private RecommendAdapter recommendAdapter;
    private String mSessionId;
    private PatientDrugInfo patientDrugInfo;
    /**
     * Cleared when the init request succeeds and set back to true when the server reports failure.
     */
    private boolean isRequestInitData = true;
    /**
     * Timestamp in milliseconds of the last accepted send click, read and updated only by
     * isFastClick.
     */
    private long lastClickTime;
    /**
     * Signing id taken from the first esignSerial entry when the face-signing service is used;
     * sent with requestSign and, when non-empty, with the confirm request.
     */
    private String uniqueId;
    /**
     * Lets requestGetInventoryInfo skip closing the loading dialog once when the stock check was
     * started from an activity result; every failure path resets it to false.
     */
    private boolean isActivityResult = false;

    @Override
    public void onNetRefresh() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        String diagnoseDeleteTip = RecomMedicineHelper.getInstance().getXC_patientDrugInfo().getDiagnoseDeleteTip();
        if (!TextUtils.isEmpty(diagnoseDeleteTip)) {
            XCApplication.base_log.longToast(RecomMedicineHelper.getInstance().getXC_patientDrugInfo().getDiagnoseDeleteTip());
            RecomMedicineHelper.getInstance().getXC_patientDrugInfo().setDiagnoseDeleteTip("");
        }
    }

    @Override
    protected void onResume() {
        // Android calls onResume after onNewIntent and after returning from UsageActivity or
        // DiagnoseActivity, so the list is redrawn after those paths change mDrugBeanList.
        super.onResume();
        recommendAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A drug arrives here when launch(context, drugBean) targets an instance that is already
        // running; an intent without the extra is ignored.
        DrugBean drugBean = (DrugBean) intent.getSerializableExtra(UsageActivity.DRUG_INFO);
        if (drugBean == null) {
            return;
        }
        // The drug is appended at the end and marked in checkDrugMap by skuId; the adapter itself
        // is refreshed later in onResume.
        mDrugBeanList.add(drugBean);
        checkDrugMap.put(drugBean.getSkuId(), true);
        computeTotalPrice();
    }

    /**
     * Opens the screen with no extra; the data then comes entirely from RecomMedicineHelper's
     * shared PatientDrugInfo.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, RecommendActivity.class));
    }

    /**
     * Carries a newly chosen drug under UsageActivity.DRUG_INFO; if this activity is already
     * running, the drug is handled by onNewIntent.
     */
    public static void launch(Context context, DrugBean drugBean) {
        Intent intent = new Intent(context, RecommendActivity.class);
        intent.putExtra(UsageActivity.DRUG_INFO, drugBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views of activity_recommend already
        // exist while the base class runs its own setup.
        setContentView(R.layout.activity_recommend);
        super.onCreate(savedInstanceState);
    }

    /**
     * Loads the screen state from the shared PatientDrugInfo; it must run before the views are
     * bound, because setDataToViews reads recommendInfo and the adapter is built on mDrugBeanList.
     */
    private void getData() {

        // patientDrugInfo is used unguarded below, so the helper must already hold an instance
        // before this screen opens.
        patientDrugInfo = RecomMedicineHelper.getInstance().getXC_patientDrugInfo();
        recommendInfo = patientDrugInfo.getRecommendInfo();
        if (patientDrugInfo.getDiagnoseBeanList() != null) {
            // Only replaced when the shared info has a list; otherwise the empty list from the
            // field initialiser stays, so the diagnosis loops never meet null.
            diagnosisList = (ArrayList<DiagnoseBean>) patientDrugInfo.getDiagnoseBeanList();
        }
        // A missing recommendation or a blank title means the header was never loaded: an empty
        // RecommendInfoV2 is created and requestInitData fills it; a draft-box recommendation is
        // reloaded the same way.
        if (recommendInfo == null || UtilString.isBlank(recommendInfo.getTitle())) {
            recommendInfo = new RecommendInfoV2();
            requestInitData();
        } else if (recommendInfo.isRequestDraftBox()) {//草稿箱数据 再次请求
            requestInitData();
        }
        //初始化上次病历数据
        initLastCaseData();
        // The drug list, check map and chat model are taken from the shared info after the
        // requests are started; the requests answer asynchronously, so they read these fields only
        // once they complete.
        mDrugBeanList = patientDrugInfo.getList();
        checkDrugMap = patientDrugInfo.getCheckDrugMap();
        chatModel = patientDrugInfo.getChatModel();
    }

    /**
     * 重新计算价格
     */
    private void computeTotalPrice() {
        // With no drugs the footer total is hidden instead of showing zero.
        if (CollectionUtil.isBlank(mDrugBeanList)) {
            tv_total_price.setVisibility(View.GONE);
            return;
        }
        tv_total_price.setVisibility(View.VISIBLE);
        // Sums in fen (hundredths of a yuan) as a long so that prices are not added as doubles;
        // for example a sale price of "12.5" becomes 1250 fen and, with quantity "2", adds 2500.
        long totalFen = 0;
        for (DrugBean drugBean : mDrugBeanList) {
            // Each drug's medicine usage bean must be non-null here, since its quantity is read
            // unguarded; non-numeric text is converted by UtilString.
            totalFen += (NumUtil.yuan2FenBigDecimal(UtilString.toDouble(drugBean.getSalePrice())) * UtilString
                    .toLong(drugBean.getMedicineUsageBean().getQuantity()));
        }
        // StringUtils.getMoneyString turns the fen total back into the displayed amount, which is
        // then placed in the highlighted font tag.
        String totalPrice = "¥ " + StringUtils.getMoneyString(totalFen);
        tv_total_price.setText(Html.fromHtml("总金额：" + "<font color='#FF4C25'>" + totalPrice + "</font>"));
    }

    @Override
    public void initWidgets() {
        // getData runs first so recommendInfo, chatModel and mDrugBeanList are ready before
        // setDataToViews and the adapter use them.
        mContext = this;
        getData();
        title_common_layout = (TitleCommonLayout) getViewById(R.id.title_common_layout);
        ordonnance_medicines_lv = (ListView) getViewById(R.id.ym_ordonnance_medicines_lv);
        ym_ordonnance_medicition_send = (Button) getViewById(R.id.btn_recommend_send);
        ym_ordonnance_medicines_add = (Button) findViewById(R.id.ym_ordonnance_medicines_add);

        // Patient details and the diagnosis row live in a list header, and the serial number,
        // doctor, department and total in a footer, so they scroll together with the drug rows.
        ym_ordonnance_head_view = getLayoutInflater().inflate(R.layout.view_ordonnance_head218, null);
        ordonnance_patient_date = (TextView) ym_ordonnance_head_view.findViewById(R.id.ordonnance_patient_date);
        tv_recommend_tltle = (TextView) ym_ordonnance_head_view.findViewById(R.id.tv_recommend_tltle);
        ym_ordonnance_patient_name = (EditText) ym_ordonnance_head_view.findViewById(R.id.ym_ordonnance_patient_name);
        ym_ordonnance_patient_age = (TextView) ym_ordonnance_head_view.findViewById(R.id.ym_ordonnance_patient_age);
        ym_ordonnance_patient_sex = (TextView) ym_ordonnance_head_view.findViewById(R.id.ym_ordonnance_patient_sex);
        ym_ordonnance_diacrisis_edt = (TextView) ym_ordonnance_head_view.findViewById(R.id.ym_ordonnance_diacrisis_edt);
        sq_id_ordonnance_edit = (TextView) ym_ordonnance_head_view.findViewById(R.id.sq_id_ordonnance_edit);
        ym_ordonnance_diacrisis_rl = (RelativeLayout) ym_ordonnance_head_view.findViewById(R.id.ym_ordonnance_diacrisis_rl);

        //在点击编辑更换字样之前，隐藏编辑按钮
        sq_id_ordonnance_edit.setVisibility(View.GONE);

        ym_ordonnance_foot_view = getLayoutInflater().inflate(R.layout.dialog_ordonnance_foot, null);
        ym_ordonnance_number = (TextView) ym_ordonnance_foot_view.findViewById(R.id.ym_ordonnance_number);
        ym_ordonnance_doctor_name = (TextView) ym_ordonnance_foot_view.findViewById(R.id.ym_ordonnance_doctor_name);
        ym_ordonnance_department_name = (TextView) ym_ordonnance_foot_view.findViewById(R.id.ym_ordonnance_department_name);
        tv_total_price = (TextView) ym_ordonnance_foot_view.findViewById(R.id.tv_total_price);

        // Header and footer are added before setAdapter below, which keeps this working on older
        // Android versions that reject addHeaderView after an adapter is set.
        ordonnance_medicines_lv.addHeaderView(ym_ordonnance_head_view);
        ordonnance_medicines_lv.addFooterView(ym_ordonnance_foot_view);

        title_common_layout.getXc_id_titlebar_center_textview().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        title_common_layout.setTitleLeft(true, null);
        title_common_layout.setTitleCenter(true, "处方详情");
        // The title-bar back arrow takes the same save-then-finish path as the system back key in
        // onBackPressed.
        title_common_layout.getXc_id_titlebar_left_layout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToChoiceMedicineActivity();
            }
        });
        // Its send button calls requestSave, and createJson later reads this dialog's collect
        // status into the request body.
        medicalServiceFeeDialog = new MedicalServiceFeeDialog(this);
        medicalServiceFeeDialog.getWindow().setWindowAnimations(R.style.dialog_from_bottom_up_exit_bottom);
        medicalServiceFeeDialog.setSendBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSave();
            }
        });

        // 修改性别
        sexChoiceDialog = new SexChoiceDialog(this);
        sexChoiceDialog.getWindow().setWindowAnimations(R.style.dialog_from_bottom_up_exit_bottom);
        // Picking a gender only changes the displayed text; saveRecommendInfo turns that text into
        // the gender code later.
        sexChoiceDialog.setSexChangeListener(new SexChoiceDialog.SexChangeListener() {
            @Override
            public void onSexChange(String sexStr) {
                ym_ordonnance_patient_sex.setText(sexStr);
            }
        });

        // The adapter is handed the list instance taken from patientDrugInfo in getData, so edits
        // to mDrugBeanList show in the rows after a refresh.
        recommendAdapter = new RecommendAdapter(mContext, mDrugBeanList);
        ordonnance_medicines_lv.setAdapter(recommendAdapter);

        // setDataToViews needs the adapter because it installs the remove and edit listeners on
        // it, so it must come after setAdapter.
        setDataToViews();
        initSetAgeDialog();
        computeTotalPrice();
    }

    /**
     * Builds the age wheel values in display order: 1–4 weeks, then 1–12 months, then 1–120 years,
     * 136 entries in total; index 0 is "1周", index 4 "1个月", index 16 "1岁" and index 135 "120岁".
     */
    private List<String> getAgeData() {
        List<String> mData = new ArrayList<>();
        for (int i = 1; i < 5; i++) {
            mData.add(i + "周");
        }
        for (int i = 1; i < 13; i++) {
            mData.add(i + "个月");
        }
        for (int i = 1; i < 121; i++) {
            mData.add(i + "岁");
        }
        return mData;
    }

    /**
     * Creates the bottom age picker once; its confirm button writes the selected text into the age
     * field and saveAge parses it back into number and unit.
     */
    private void initSetAgeDialog() {
        final List<String> ageData = getAgeData();
        // The dialog width is the full screen width in pixels, so the picker spans the bottom of
        // the screen.
        mScreenWidth = ScreenUtil.getScreenWidthPx(this);
        mSetAgeDialog = new ConfirmDialog(this, mScreenWidth, R.layout.dialog_roll_select, R.style.xc_s_dialog);
        mSetAgeDialog.setCanceledOnTouchOutside(false);
        Window window = mSetAgeDialog.getWindow();
        window.setWindowAnimations(R.style.dialog_from_bottom_up_exit_bottom);
        window.setGravity(Gravity.BOTTOM);
        // The roll-select layout reuses the price dialog's ids for its cancel and confirm buttons.
        tv_set_age_cancel = (TextView) mSetAgeDialog.findViewById(R.id.tv_set_price_cancel);
        tv_set_age_confirm = (TextView) mSetAgeDialog.findViewById(R.id.tv_set_price_confirm);
        mWheelView = (WheelView) mSetAgeDialog.findViewById(R.id.wheelview);
        //设置是否循环播放
        mWheelView.setCyclic(false);
        // The wheel shares ageData with the confirm listener, so getCurrentItem maps straight back
        // to the same text; for example item 18 is "3岁".
        mWheelView.setAdapter(new ArrayTextWheelAdapter<String>(ageData));

        tv_set_age_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSetAgeDialog.dismiss();
            }
        });
        tv_set_age_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected text is saved at once through saveAge, so recommendInfo holds the
                // new age even if the screen is left without sending.
                String age = ageData.get(mWheelView.getCurrentItem());
                ym_ordonnance_patient_age.setText(age);
                saveAge();
                mSetAgeDialog.dismiss();
            }
        });
        mSetAgeDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Rebuilds the stored age as text each time the dialog opens, for example age "3"
                // and unit "岁" give "3岁", which selects index 18.
                String ageStr = recommendInfo.getPatientAge() + recommendInfo.getPatientAgeUnit();
                // Ages above 120 have no wheel entry, so they and a blank value fall back to "1岁";
                // any other text that matches no entry leaves the wheel where it was.
                if (UtilString.toInt(recommendInfo.getPatientAge()) > 120 || UtilString.isBlank(ageStr)) {
                    ageStr = "1岁";
                }
                for (int i = 0; i < ageData.size(); i++) {
                    if (ageStr.equals(ageData.get(i))) {
                        mWheelView.setCurrentItem(i);
                    }
                }
            }
        });
    }

    /**
     * Fills the header and footer from recommendInfo and installs the row listeners; it runs at
     * startup and again when requestInitData succeeds.
     */
    private void setDataToViews() {

        String patientSex = "";

        tv_recommend_tltle.setText(recommendInfo.getTitle());
        // savePatientDrugInfo and the diagnosis click read chatModel without a null check, so an
        // empty model is created here when none was shared.
        if (chatModel == null) {
            chatModel = new ChatModel();
        }
        // Gender code "1" shows 男 (male) and "0" shows 女 (female); any other value leaves the
        // field blank, which blocks sending until a gender is chosen.
        String sex = recommendInfo.getPatientGender() + "";
        if ("1".equals(sex)) {
            patientSex = "男";
        } else if ("0".equals(sex)) {
            patientSex = "女";
        }

        // All fields are set inside one try: if recomTime is not a number, parseLong throws and
        // none of the following fields or the diagnosis text are filled.
        String date = null;
        try {
            // recomTime is read as epoch milliseconds and shown as year/month/day.
            date = DateFormat.format("yyyy/MM/dd", Long.parseLong(recommendInfo.getRecomTime())).toString();
            ordonnance_patient_date.setText(date);
            ym_ordonnance_patient_name.setText(recommendInfo.getPatientName());
            ym_ordonnance_patient_age.setText(recommendInfo.getPatientAge() + recommendInfo.getPatientAgeUnit());
            ym_ordonnance_number.setText("编号：" + recommendInfo.getSerialNumber());
            // Kept in a field so savePatientDrugInfo can copy the serial number into the chat
            // model.
            ordonnanceNumber = recommendInfo.getSerialNumber();
            ym_ordonnance_patient_sex.setText(patientSex);
            ym_ordonnance_doctor_name.setText(recommendInfo.getDoctorName());
            ym_ordonnance_department_name.setText(recommendInfo.getDepartmentName());
            setDiagnosisText();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Setting the listener again when requestInitData calls this method just replaces the
        // previous one.
        recommendAdapter.setRecommendAdapterOnClickListener(new RecommendAdapter.RecommendAdapterOnClickListener() {
            @Override
            public void OnRemoveClickListener(final View v, final int position) {
                // Deletion happens only after confirming in the dialog.
                new CommonDialog(mContext, "请确认是否删除", "取消", "确认") {
                    @Override
                    public void confirmBtn() {
                        // The row view's tag carries its DrugBean, so the skuId used to clear
                        // checkDrugMap comes from the tag while the list removal uses the row
                        // position.
                        DrugBean drugBean = (DrugBean) v.getTag();
                        drugBean.setCheck(false);
                        // Removing by position relies on the position still matching the list when
                        // the dialog is confirmed.
                        mDrugBeanList.remove(position);
                        checkDrugMap.remove(drugBean.getSkuId());
                        // When the last drug is removed, edit mode is reset and the edit button
                        // hidden, matching the state on entry.
                        if (CollectionUtil.isBlank(mDrugBeanList)) {
                            isEdit = true;
                            sq_id_ordonnance_edit.setText("编辑");
                            recommendAdapter.hideEdtLinearLayout();
                            sq_id_ordonnance_edit.setVisibility(View.GONE);
                        }
                        recommendAdapter.notifyDataSetChanged();
                        computeTotalPrice();
                        dismiss();
                    }
                }.show();

            }

            // Remembers the row in editPosition so onActivityResult can put the edited drug back
            // at the same index.
            @Override
            public void OnEditUsageDataClickListener(View v, int position) {
                // editPosition is -1 whenever no usage edit is pending.
                editPosition = position;
                DrugBean drugBean = (DrugBean) v.getTag();
                UsageActivity.launch(RecommendActivity.this, drugBean, 2, "");
            }
        });
    }

    @Override
    public void listeners() {
        // All clickable views are routed to this activity's onClick and told apart by view id.
        ym_ordonnance_medicines_add.setOnClickListener(this);
        ym_ordonnance_medicition_send.setOnClickListener(this);
        sq_id_ordonnance_edit.setOnClickListener(this);
        ym_ordonnance_patient_sex.setOnClickListener(this);
        ym_ordonnance_diacrisis_rl.setOnClickListener(this);
        ym_ordonnance_patient_age.setOnClickListener(this);
    }

    /**
     * Public so code holding this activity can refresh the rows; it does nothing if the adapter
     * has not been built yet.
     */
    public void notifyDataSetChanged() {
        if (recommendAdapter != null) {
            recommendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Copies the screen state into patientDrugInfo first, because the confirm step and the chat
     * message built after it read from that shared info.
     */
    private void sendToChatDetailActivity() {
        savePatientDrugInfo();
        requestSendRecommendMedicine(patientDrugInfo.getChatModel());
    }

    //返回上个页面
    private void returnToChoiceMedicineActivity() {
        // Writes the on-screen edits back to the shared info before finishing, so reopening the
        // screen shows them; any exception is only printed and the screen then stays open.
        try {
            saveRecommendInfo();
            savePatientDrugInfo();
            myFinish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before anything reads patientDrugInfo's list or chat model for sending; chatModel
     * must be non-null, which setDataToViews ensures.
     */
    private void savePatientDrugInfo() {
        patientDrugInfo.setList(mDrugBeanList);
        patientDrugInfo.setChatModel(chatModel);
        // The diagnosis stored with the chat model is the comma-joined text shown in the diagnosis
        // field.
        patientDrugInfo.getChatModel().setDiagnosis(ym_ordonnance_diacrisis_edt.getText().toString().trim());
        patientDrugInfo.getChatModel().setSerialNumber(ordonnanceNumber);
    }

    //保存界面上的患者姓名、年龄、性别
    private void saveRecommendInfo() {
        // Keeps recommendInfo in step with the editable name field and the age and gender fields.
        recommendInfo.setPatientName(ym_ordonnance_patient_name.getText().toString().trim());
        saveAge();
        // Gender defaults to 1; only the exact text 女 gives 0, so a blank gender field is saved as
        // 1.
        int patientSex = 1;
        if ("女".equals(ym_ordonnance_patient_sex.getText().toString().trim())) {
            patientSex = 0;
        }
        recommendInfo.setPatientGender(patientSex + "");
    }

    //保存年龄
    private void saveAge() {
        // Splits the displayed age back into number and unit, checking 周, then 个月, then 岁; for
        // example "3个月" gives unit 个月 and age "3". Text with none of these units leaves
        // recommendInfo unchanged.
        String ageStr = ym_ordonnance_patient_age.getText().toString().trim();
        if (ageStr.contains("周")) {
            recommendInfo.setPatientAgeUnit("周");
            recommendInfo.setPatientAge(UtilString.getStringWithoutLast(ageStr, "周"));
        } else if (ageStr.contains("个月")) {
            recommendInfo.setPatientAgeUnit("个月");
            recommendInfo.setPatientAge(UtilString.getStringWithoutLast(ageStr, "个月"));
        } else if (ageStr.contains("岁")) {
            recommendInfo.setPatientAgeUnit("岁");
            recommendInfo.setPatientAge(UtilString.getStringWithoutLast(ageStr, "岁"));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            // The send path runs its checks in this order: double click, empty list, missing
            // usage, diagnosis, age, name and gender, then the signature setting; the first
            // failure stops with a toast or dialog.
            case R.id.btn_recommend_send: {
                // Clicks less than one second after the last accepted one are dropped, so one tap
                // cannot start two saves.
                if (isFastClick()) {
                    return;
                }
                if (mDrugBeanList.size() < 1) {
                    mContext.shortToast("药品为空请添加药品");
                    return;
                }
                // checkUsage shows its own dialog listing the drugs that lack usage, so nothing
                // more is shown here.
                if (!checkUsage()) {
                    break;
                }
                if (UtilString.isBlank(ym_ordonnance_diacrisis_edt.getText().toString().trim())) {
                    mContext.shortToast("请完整填写患者信息后提交");
                    break;
                }
                // Emoji in the diagnosis text are refused before the request is built.
                if (StringUtils.containsEmoji(ym_ordonnance_diacrisis_edt.getText().toString())) {
                    mContext.shortToast("诊断内容不能包含有特殊字符");
                    break;
                }
                if (UtilString.isBlank(ym_ordonnance_patient_age.getText().toString().trim())) {
                    mContext.shortToast("请完整填写患者信息后提交");
                    break;
                }
                if (UtilString.isBlank(ym_ordonnance_patient_name.getText().toString().trim())) {
                    mContext.shortToast("请完整填写患者信息后提交");
                    break;
                }
                if (UtilString.isBlank(ym_ordonnance_patient_sex.getText().toString().trim())) {
                    mContext.shortToast("请完整填写患者信息后提交");
                    break;
                }
                // 需要电子签名但尚未设置时，先引导设置
                if (GlobalConfigSP.getSignature() && !ElectronicSignatureUtil.isSetSign(this)) {
                    // When signing is switched on but no signature is set up yet, the user is only
                    // offered SignActivity; the send does not go on, and the button must be
                    // pressed again afterwards.
                    new CommonDialog(this, "为保障互联网诊疗行为安全有效，请先设置电子签名", "暂不设置",
                            "立即设置") {
                        @Override
                        public void confirmBtn() {
                            SignActivity.actionStart(RecommendActivity.this);
                            dismiss();
                        }
                    }.show();
                } else {
                    // Continues into checkInventoryInfo, which goes straight on to requestSave.
                    checkInventoryInfo();
                }
            }
            break;
            // Toggles between editing and viewing the drug rows; isEdit true means not editing, so
            // the first tap shows the row edit controls and changes the label to 完成 (done).
            case R.id.sq_id_ordonnance_edit: {
                if (isEdit) {
                    sq_id_ordonnance_edit.setText("完成");
                    isEdit = false;
                    recommendAdapter.showEdtLinearLayout();
                } else {
                    sq_id_ordonnance_edit.setText("编辑");
                    isEdit = true;
                    recommendAdapter.hideEdtLinearLayout();
                    //表示已经全部删除
                    if (mDrugBeanList.size() == 0) {
                        sq_id_ordonnance_edit.setVisibility(View.GONE);
                    }
                }
            }
            break;
            // Opens DiagnoseActivity with the current diagnoses and drugs; the result comes back
            // under REQUEST_CODE_DIAGNOSE.
            case R.id.ym_ordonnance_diacrisis_rl: {
                DrCaseVOBean drCaseVOBean = new DrCaseVOBean();
                drCaseVOBean.setDoctorId(UtilSP.getUserId());
                drCaseVOBean.setDepartment(UtilSP.getFirstDepartmentName());
                // chatModel must carry a user patient here, as the patient id is read without a
                // null check.
                String patientId = chatModel.getUserPatient().getPatientId();
                drCaseVOBean.setPatientId(patientId);
                // The on-screen age and gender are saved first so the case bean gets the values
                // the user sees, not the older ones in recommendInfo.
                saveRecommendInfo();
                drCaseVOBean.setGender(recommendInfo.getPatientGender());
                drCaseVOBean.setAge(recommendInfo.getPatientAge());
                drCaseVOBean.setAgeUnit(recommendInfo.getPatientAgeUnit());

                // The case data is left in a static field of NativeHtml5, from where other code
                // can read it while DiagnoseActivity is open.
                NativeHtml5.drCaseVOBean = drCaseVOBean;

                //获取skuIds
                String mSkuIds = "";
                // Joins the skuIds with commas and drops the trailing one, for example "101,102,"
                // becomes "101,102"; with no drugs the string stays empty.
                for (DrugBean drugBean : mDrugBeanList) {
                    mSkuIds += drugBean.getSkuId() + ",";
                }
                mSkuIds = UtilString.getStringWithoutLast(mSkuIds);
                startActivityForResult(DiagnoseActivity.newIntent(RecommendActivity.this, diagnosisList, mSkuIds),
                        REQUEST_CODE_DIAGNOSE);
                overridePendingTransition(R.anim.activity_open_up, R.anim.activity_no_move);
            }
            break;
            case R.id.ym_ordonnance_medicines_add:
                // At most five drugs may be added; a sixth attempt only shows a toast.
                if (mDrugBeanList.size() == 5) {
                    shortToast("药品不能超过5个");
                    return;
                }
                // State is saved to the shared info before leaving, since the medicine pages add
                // drugs through it and the edits on this screen must survive.
                saveRecommendInfo();
                savePatientDrugInfo();
                UtilInputMethod.hiddenInputMethod(ym_ordonnance_diacrisis_edt, mContext);
                ToJumpHelp.toJumpAllMedicineClassActivity(this, CommonConfig.ALL_MEDICINE_FLAG_4);
                break;
            // The age dialog's show listener moves the wheel to the current age before it appears.
            case R.id.ym_ordonnance_patient_age:
                mSetAgeDialog.show();
                break;
            case R.id.ym_ordonnance_patient_sex:
                // The dialog is told the current text so it can show it as selected.
                sexChoiceDialog.setSexString(ym_ordonnance_patient_sex.getText().toString().trim());
                sexChoiceDialog.show();
                break;
            default:
                break;
        }
    }

    // 直接进入发送流程
    private void checkInventoryInfo() {
        // Goes straight to toSend, so requestGetInventoryInfo is not part of the send path taken
        // from the button.
        toSend();
    }

    /**
     * Reuses one dialog: the first call creates it, later calls only swap the text with
     * setContentStr.
     */
    public void showCheckUsageDialog(String content) {
        // The dialog is created with an empty left label, so only the 知道了 (got it) button does
        // anything.
        if (mCommonDialog == null) {
            mCommonDialog = new CommonDialog(mContext, content, "", "知道了") {
                @Override
                public void confirmBtn() {
                    mCommonDialog.dismiss();
                }
            };
        }
        // Needed even after creation, since the dialog keeps the text passed when it was first
        // built.
        mCommonDialog.setContentStr(content);
        mCommonDialog.show();
    }

    /**
     * 显示提示对话框
     *
     * @param type 1:药品已下架 2:药品库存不足
     */
    public void showInventoryInfoDialog(int type, String name) {
        // Type 1 builds the delisted text and any other type the low-stock text, both naming the
        // drug passed in.
        String des;
        if (1 == type) {
            des = "当前处方中的" + name + "已下架，请确认是否继续发送该处方？";
        } else {
            des = "当前处方中的" + name + "库存不足，请确认是否继续发送该处方？";
        }
        // The dialog is built once; its confirm button continues the send through toSend, and
        // setContentStr below refreshes the text on every later call.
        if (mInventoryInfoDialog == null) {
            mInventoryInfoDialog = new CommonDialog(mContext, des, "取消", "继续发送") {
                @Override
                public void confirmBtn() {
                    toSend();
                    mInventoryInfoDialog.dismiss();
                }

                @Override
                public void cancelBtn() {
                    dismiss();
                }
            };
        }
        mInventoryInfoDialog.setContentStr(des);
        mInventoryInfoDialog.show();
    }

    /**
     * 检查用法用量
     */
    private boolean checkUsage() {
        // Collects, one per line, the names of drugs that have neither a note (bakUp) nor usage
        // text; for example drugs A and B with none give "A\nB" under the prompt.
        StringBuilder mStringBuilder = new StringBuilder();
        boolean flag = true;
        for (DrugBean drugBean : mDrugBeanList) {
            if (UtilString.isBlank(drugBean.getMedicineUsageBean().getBakUp()) && UtilString
                    .isBlank(drugBean.getMedicineUsageBean().getUsages())) {
                String drugName = drugBean.getName();
                // flag stays true until the first match, so the newline goes only between names
                // and never before the first one.
                if (flag) {
                    flag = false;
                } else {
                    mStringBuilder.append("\n");
                }
                mStringBuilder.append(drugName);
            }
        }
        String content = mStringBuilder.toString();
        // Any listed drug blocks sending and shows the dialog; an empty list of drugs passes.
        if (!UtilString.isBlank(content)) {
            showCheckUsageDialog("以下药品未填写用法用量，请先补充：\n" + content);
            return false;
        }
        return true;
    }

    /**
     * Refreshes stock and sale data for every drug; with isCanShowDialog true it also warns about
     * problems or goes on to toSend, otherwise it only updates the rows.
     */
    public void requestGetInventoryInfo(final boolean isCanShowDialog) {
        // With no drugs no request is sent, so the loading dialog and isActivityResult are left
        // untouched.
        if (CollectionUtil.isBlank(mDrugBeanList)) {
            return;
        }
        // Builds two parallel comma lists in list order, for example skuIds "101,102" and nums
        // "2,1"; the reply is matched back to the drugs by that same index.
        String drugIds = "";
        String nums = "";
        for (DrugBean drugBean : mDrugBeanList) {
            String skuId = drugBean.getSkuId();
            String num = drugBean.getMedicineUsageBean().getQuantity();
            drugIds += skuId + ",";
            nums += num + ",";
        }
        drugIds = UtilString.getStringWithoutLast(drugIds);
        nums = UtilString.getStringWithoutLast(nums);
        RequestParams mParams = new RequestParams();
        mParams.put("skuIds", drugIds);
        mParams.put("nums", nums);
        mParams.put("patientId", patientDrugInfo.getChatModel().getUserPatient().getPatientId());
        // The reply is handled only if the request succeeded and this activity is not destroyed,
        // since the handler touches views and the drug list.
        XCHttpAsyn.postAsyn(mContext, AppConfig.getHostUrl(AppConfig.inventory_info), mParams, new
                XCHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                if (result_boolean && !mContext.isDestroy) {
                    Parse2InventoryInfo parse2InventoryInfo = new Parse2InventoryInfo();
                    List<InventoryInfo> inventoryInfos = parse2InventoryInfo.parse(result_bean);
                    // drugName, count and presell collect what the warning dialog will name; they
                    // are filled only when isCanShowDialog is true.
                    String drugName = "";
                    int count = 0;
                    int presell = 0;
                    // An exception here, such as the reply having fewer entries than the list,
                    // makes the catch reset isActivityResult and close the loading dialog.
                    try {
                        // Copies the server's stock, presale, shortage, sale and limit fields onto
                        // each drug's InventoryInfo, and sale and dosage fields onto the drug
                        // itself, reply entry i going to drug i.
                        for (int i = 0; i < mDrugBeanList.size(); i++) {
                            mDrugBeanList.get(i).getInventoryInfo().setStockNum(inventoryInfos.get(i).getStockNum());
                            mDrugBeanList.get(i).getInventoryInfo().setIsPresell(inventoryInfos.get(i).getIsPresell());
                            mDrugBeanList.get(i).getInventoryInfo().setIsShort(inventoryInfos.get(i).getIsShort());
                            mDrugBeanList.get(i)
                                    .getInventoryInfo()
                                    .setPresellInfo(inventoryInfos.get(i).getPresellInfo());
                            mDrugBeanList.get(i).getInventoryInfo().setSale(inventoryInfos.get(i).isSale());
                            mDrugBeanList.get(i)
                                    .getInventoryInfo()
                                    .setIslimit(inventoryInfos.get(i).getIslimit());
                            mDrugBeanList.get(i)
                                    .getInventoryInfo()
                                    .setPatientLimitInfo(inventoryInfos.get(i).getPatientLimitInfo());
                            mDrugBeanList.get(i)
                                    .getInventoryInfo()
                                    .setSkuLimitInfo(inventoryInfos.get(i).getSkuLimitInfo());
                            mDrugBeanList.get(i).setSale(inventoryInfos.get(i).isSale());
                            mDrugBeanList.get(i).setSixtyDosage(inventoryInfos.get(i).getSixtyDosage());
                            mDrugBeanList.get(i).setDosageMonth(inventoryInfos.get(i).getDosageMonth());
                            mDrugBeanList.get(i).setDosageWeek(inventoryInfos.get(i).getDosageWeek());

                            if (isCanShowDialog) {
                                // A shortage (isShort "1") is counted only while count is still 0,
                                // so the first short drug sets drugName.
                                if (count == 0 && "1".equals(inventoryInfos.get(i).getIsShort())) {
                                    count++;
                                    if (count == 1) {
                                        drugName = mDrugBeanList.get(i).getName();
                                    } else if (count == 2) {
                                        drugName = drugName + "等药品";
                                    }
                                } else if (presell == 0 && !inventoryInfos.get(i).isSale()) {
                                    presell++;
                                    if (presell == 1) {
                                        drugName = mDrugBeanList.get(i).getName();
                                    } else if (presell == 2) {
                                        if (!"1".equals(inventoryInfos.get(i).getIsShort())) {
                                            drugName = drugName + "等药品";
                                        } else {//当前药品不在售
                                            presell--;//若药品同时不在售、门店断货则先判断门店断货
                                        }
                                    }
                                }
                            }
                        }
                        // Shortage wins: with count > 0 the low-stock dialog is shown, otherwise
                        // the not-on-sale dialog if presell > 0, and with neither the send goes on
                        // through toSend. The loading dialog is closed only before a warning, as
                        // toSend starts its own request.
                        if (isCanShowDialog) {
                            if (count > 0) {
                                showInventoryInfoDialog(2, drugName);
                                XCHttpAsyn.closeLoadingDialog();
                            } else if (presell > 0) {
                                showInventoryInfoDialog(1, drugName);
                                XCHttpAsyn.closeLoadingDialog();
                            } else {
                                toSend();
                            }
                        } else {
                            // Without dialogs, a refresh started from an activity result only
                            // resets the flag; any other refresh closes the loading dialog.
                            if (isActivityResult) {
                                isActivityResult = false;
                            } else {
                                XCHttpAsyn.closeLoadingDialog();
                            }
                        }
                        // Redraws the rows so the updated stock and sale data show.
                        recommendAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        isActivityResult = false;
                        XCHttpAsyn.closeLoadingDialog();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                // Every failure clears the activity-result flag so the next refresh closes its
                // loading dialog normally.
                isActivityResult = false;
            }

            @Override
            public void onFinish() {
                // When the common checker rejects the reply code, the flag is reset and the
                // loading dialog closed here, since onSuccess has nothing to close.
                if (!GeneralReqExceptionProcess.checkCode(mContext, getCode(), getMsg())) {
                    isActivityResult = false;
                    XCHttpAsyn.closeLoadingDialog();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        returnToChoiceMedicineActivity();
    }

    //创建json格式
    private JSONObject createJson(PatientDrugInfo patientDrugInfo) {
        // Builds the save request body from the screen and the shared info; on an exception the
        // catch shows a debug toast and the fields put so far are returned.
        JSONObject jsonObject = new JSONObject();
        try {
            // Saves the on-screen name, age and gender first so the JSON carries what the user
            // sees.
            saveRecommendInfo();
            UserPatient userPatient = patientDrugInfo.getChatModel().getUserPatient();
            jsonObject.put("patientAge", recommendInfo.getPatientAge());
            jsonObject.put("patientAgeUnit", recommendInfo.getPatientAgeUnit());
            jsonObject.put("patientGender", recommendInfo.getPatientGender());
            jsonObject.put("patientId", userPatient.getPatientId());
            jsonObject.put("patientName", recommendInfo.getPatientName());
            // originRecom is sent only when the recommendation has one.
            if (!TextUtils.isEmpty(patientDrugInfo.getRecommendInfo().getOriginRecom())) {
                jsonObject.put("originRecom", patientDrugInfo.getRecommendInfo().getOriginRecom());
            }
            // timestamp is the current time in milliseconds.
            jsonObject.put("timestamp", System.currentTimeMillis());
            // A requireId of "" or "0" is sent as requireId 0 with type 1; any other id is sent as
            // it is with type 2.
            if ("".equals(patientDrugInfo.getChatModel().getRequireId()) || "0".equals(patientDrugInfo.getChatModel()
                    .getRequireId())) {
                jsonObject.put("requireId", 0);
                jsonObject.put("type", 1);
            } else {
                jsonObject.put("requireId", patientDrugInfo.getChatModel().getRequireId());
                jsonObject.put("type", 2);
            }
            // Diagnoses go as a JSON array of names, in list order.
            JSONArray diagnosis = new JSONArray();
            for (DiagnoseBean diagnoseBean : diagnosisList) {
                diagnosis.put(diagnoseBean.name);
            }
            jsonObject.put("diagnosis", diagnosis);
            // The collect status comes from the medical service fee dialog.
            jsonObject.put("collectStatus", medicalServiceFeeDialog.getCollectStatus());
            jsonObject.put("items", getDrugInfoJsonArray());
        } catch (Exception e) {
            e.printStackTrace();
            XCApplication.base_log.debugShortToast("创建json异常");
        }
        return jsonObject;
    }

    /**
     * Builds one JSON object per drug, holding its usage fields and the flag for non-default
     * usage.
     */
    private JSONArray getDrugInfoJsonArray() {
        // Writes mDrugBeanList into patientDrugInfo first, so the list read next is the one shown
        // on screen.
        savePatientDrugInfo();
        List<DrugBean> drugBeans = patientDrugInfo.getList();
        JSONObject json;
        JSONArray jsonArray = new JSONArray();
        try {
            // A failure while building one drug stops the loop, and only the drugs already added
            // are returned.
            for (DrugBean drugBean : drugBeans) {
                json = new JSONObject();
                json.put("backup", drugBean.getMedicineUsageBean().getBakUp());
                json.put("commonName", drugBean.getCommonName());
                json.put("productId", drugBean.getId());
                json.put("productName", drugBean.getName());
                json.put("quantity", drugBean.getMedicineUsageBean().getQuantity());
                // skuId comes from the medicine usage bean, not from the DrugBean.
                json.put("skuId", drugBean.getMedicineUsageBean().getSkuId());
                json.put("usage", drugBean.getMedicineUsageBean().getUsages());

                json.put("dosageCount", drugBean.getMedicineUsageBean().getDosageCount());
                json.put("dosageCycle", drugBean.getMedicineUsageBean().getDosageCycle());
                json.put("dosageCycleUnit", drugBean.getMedicineUsageBean().getDosageCycleUnit());
                json.put("drugCycle", drugBean.getMedicineUsageBean().getDrugCycle());
                json.put("drugCycleUnit", drugBean.getMedicineUsageBean().getDrugCycleUnit());
                json.put("eachDosageCount", drugBean.getMedicineUsageBean().getEachDosageCount());
                json.put("eachDoseUnit", drugBean.getMedicineUsageBean().getEachDoseUnit());
                json.put("quantityUnit", drugBean.getMedicineUsageBean().getQuantityUnit());
                json.put("usageMethod", drugBean.getMedicineUsageBean().getUsageMethod());
                json.put("usageTime", drugBean.getMedicineUsageBean().getUsageTime());
                //记录用量是否为默认，不是的话为true
                json.put("containUsageDetail", drugBean.isContainUsageDetail());
                jsonArray.put(json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonArray;
    }

    /**
     * 请求处方初始化数据
     */
    public void requestInitData() {
        // Asks the server for the prescription header data for this patient; the reply fills
        // recommendInfo in place.
        RequestParams mParams = new RequestParams();
        mParams.put("patientId", patientDrugInfo.getChatModel().getUserPatient().getPatientId());
        XCHttpAsyn.postAsyn(mContext, AppConfig.getTuijianUrl(AppConfig.prescriptionInit), mParams,
                new XCHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        super.onSuccess(statusCode, headers, responseBody);
                        // Replies that arrive after the activity is destroyed are ignored, since
                        // setDataToViews touches views.
                        if (result_boolean && !mContext.isDestroy) {
                            isRequestInitData = false;
                            // The parser writes into the existing recommendInfo object, so the
                            // header and the shared info see the same fields after
                            // setRecommendInfo.
                            new Parser2SQRecommendInfo(recommendInfo).parseJson(result_bean);
                            setDataToViews();
                            patientDrugInfo.setRecommendInfo(recommendInfo);
                        } else {
                            isRequestInitData = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The code is checked only when a reply body was parsed.
                        if (result_bean != null) {
                            GeneralReqExceptionProcess.checkCode(mContext, getCode(), getMsg());
                        }
                    }
                });
    }

    //保存处方
    public void requestSave() {
        // Saves the prescription: the JSON body is built first, then onSuccess takes the recomId
        // and picks the signing path before confirming the send.
        JSONObject json = createJson(patientDrugInfo);
        // doctorId and token are sent as query parameters, while the prescription itself is the
        // request body.
        String url = AppConfig.getTuijianUrl(AppConfig.recomSave + "?doctorId=" + UtilSP
                .getUserId() + "&token=" + UtilSP.getUserToken());

        // The two boolean arguments are flags of XCHttpAsyn.postAsync; the body is the JSON text.
        XCHttpAsyn.postAsync(true, true, mContext, url, json.toString(), new XCHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                try {
                    if (result_boolean && !mContext.isDestroy) {
                        // The recomId from the first data entry is stored on the chat model, where
                        // the confirm and sign requests read it.
                        patientDrugInfo.getChatModel().setRecommandId(result_bean.getList("data")
                                .get(0)
                                .getString("recomId"));
                        //电子签名
                        if (!GlobalConfigSP.getSignature()) {
                            // With signing switched off, a save goes straight on to the confirm
                            // step.
                            sendToChatDetailActivity();
                            return;
                        }
                        // Service "1" signs on the device with the serials returned by the save;
                        // success confirms, failure shows the signing error dialog.
                        if ("1".equals(SignConfig.getSeviceName())) {
                            // An empty serial list goes straight to the signing error dialog,
                            // which lets the user force the send.
                            List<String> list = result_bean.getList("data").get(0).getStringList("esignSerial");
                            if (CollectionUtil.isBlank(list)) {
                                showSignExceptionDialog();
                            } else {
                                ElectronicSignatureUtil.requestSign(RecommendActivity.this, list,
                                        actionListener);
                            }
                        } else if ("2".equals(SignConfig.getSeviceName())) {
                            // Service "2" opens a web page at faceUrl; its result returns in
                            // onActivityResult with SIGN_REQUEST, which calls requestSign.
                            String faceUrl = result_bean.getList("data").get(0).getString("faceUrl");
                            //uniqueId
                            uniqueId = result_bean.getList("data").get(0).getStringList("esignSerial").get(0);
                            SignWebViewActivity.actionStart(RecommendActivity.this, faceUrl, SignWebViewActivity
                                    .SIGN_REQUEST);
                        }
                    }
                } catch (Exception e) {
                    // Any error reading the reply closes the loading dialog so the screen does not
                    // stay blocked.
                    XCHttpAsyn.closeLoadingDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                // The common checker handles any error code the server returns.
                GeneralReqExceptionProcess.checkCode(mContext, getCode(), getMsg());
            }
        });
    }

    /**
     * Offers to send despite a signing error. In the argument order used by the other dialogs
     * here, the 继续发送 (send anyway) label pairs with cancelBtn and 暂不发送 (not now) with confirmBtn.
     */
    private void showSignExceptionDialog() {
        // The dialog is built anew on each call.
        new CommonDialog(RecommendActivity.this, "电子签名异常，是否继续发送处方", "继续发送", "暂不发送") {
            @Override
            public void confirmBtn() {
                dismiss();
            }

            // Marks the chat model with force, which the confirm request passes on, and then
            // sends.
            @Override
            public void cancelBtn() {
                patientDrugInfo.getChatModel().setForce(true);
                sendToChatDetailActivity();
            }
        }.show();
    }

    /**
     * Receives the result of device signing started in requestSave: success confirms the send,
     * failure offers the forced send.
     */
    private ElectronicSignatureUtil.ActionListener actionListener = new ElectronicSignatureUtil.ActionListener() {
        @Override
        public void success() {
            sendToChatDetailActivity();
        }

        @Override
        public void fail() {
            showSignExceptionDialog();
        }
    };

    //处理返回的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results change nothing, so the diagnosis and drug list stay as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Diagnoses come back as a list under "diagnosis"; they replace the local list, the text
        // field and the copy in patientDrugInfo.
        if (requestCode == REQUEST_CODE_DIAGNOSE) {
            // The extra must be present on an OK result, since setDiagnosisText loops over the
            // list without a null check.
            diagnosisList = (ArrayList<DiagnoseBean>) data.getSerializableExtra("diagnosis");
            setDiagnosisText();
            patientDrugInfo.setDiagnoseBeanList(diagnosisList);
        } else if (requestCode == UsageActivity.REQUEST_CODE_USAGE) {
            // The edited drug returns under UsageActivity.DRUG_INFO and replaces the one at
            // editPosition, keeping the list order.
            DrugBean drugBean = (DrugBean) data.getSerializableExtra(UsageActivity.DRUG_INFO);
            //用编辑后的药品替换原位置的药品
            if (editPosition != -1) {
                // get throws if editPosition is outside the list, for example after rows were
                // deleted while the usage screen was open.
                if (mDrugBeanList.get(editPosition) != null) {
                    mDrugBeanList.remove(editPosition);
                    mDrugBeanList.add(editPosition, drugBean);
                    editPosition = -1;
                }
            }
            // Price and rows are refreshed even when no edit position was pending.
            computeTotalPrice();
            notifyDataSetChanged();
        } else if (requestCode == SignWebViewActivity.SIGN_REQUEST) {
            // The face-signing page is done, so the server is asked to finish the signing for this
            // recomId.
            requestSign();
        }
    }

    /**
     * Joins the diagnosis names with commas and no trailing comma, for example A, B and C give
     * "A,B,C"; an empty list gives "".
     */
    private void setDiagnosisText() {
        String diagnosis = "";
        for (int i = 0; i < diagnosisList.size(); i++) {
            if (i != diagnosisList.size() - 1) {
                diagnosis = diagnosis + diagnosisList.get(i).name + ",";
            } else {
                diagnosis = diagnosis + diagnosisList.get(i).name;
            }
        }
        ym_ordonnance_diacrisis_edt.setText(diagnosis);
    }

    /**
     * Index of the drug whose usage is being edited, or -1 when none is pending.
     */
    private int editPosition = -1;

    /**
     * Returns true for a click less than 1000 ms after the last accepted one without moving
     * lastClickTime: with clicks at 10000, 10800 and 11000 ms, only the middle one is treated as
     * too fast.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Every send path ends here, so a send always starts with the save request.
     */
    private void toSend() {
        requestSave();
    }

    /**
     * 确认发送处方
     *
     * @param chatModel
     */
    private void requestSendRecommendMedicine(final ChatModel chatModel) {

        // Confirms the saved prescription; on success it builds the chat message from
        // patientDrugInfo, stores it locally and moves on.
        RequestParams mParams = new RequestParams();

        mParams.put("doctorId", UtilSP.getUserId());
        // The recomId comes from the chat model, set by requestSave.
        mParams.put("recomId", chatModel.getRecommandId());
        // uniqueId is only present after face signing and is left out otherwise.
        if (!TextUtils.isEmpty(uniqueId)) {
            mParams.put("uniqueId", uniqueId);
        }
        // force is true only after the user chose to send despite a signing error.
        mParams.put("force", chatModel.isForce());

        XCHttpAsyn.postAsyn(true, this, AppConfig.getTuijianUrl(AppConfig.recomConfirm), mParams, new
                XCHttpResponseHandler() {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        super.onSuccess(statusCode, headers, responseBody);
                        if (result_boolean) {

                            //封装聊天详情
                            ChatModel chatModel = PackMsgUtil.packRecommandMedicineMsg(patientDrugInfo);

                            //设置数据的消息id、发送时间等
                            RecommendMedicineResultBean recommendMedicineResultBean = new RecommendMedicineResultBean();
                            // Send time, message id, checking status, session and source type come
                            // from the server reply and overwrite the packed message.
                            new Parser2RecomMedResultBean(recommendMedicineResultBean).parseJson(result_bean);

                            chatModel.setMsgTime(recommendMedicineResultBean.getSendTime());
                            chatModel.setMessageId(recommendMedicineResultBean.getMessageId());
                            chatModel.setRecommandStatus(recommendMedicineResultBean.getCheckingStatus());
                            chatModel.setSessionId(recommendMedicineResultBean.getSessionId());
                            chatModel.setSessionBeginTime(recommendMedicineResultBean.getBeginTime());
                            chatModel.getChatSession()
                                    .setConsultSourceType(recommendMedicineResultBean.getConsultSourceType());
                            // The session JSON is built before the content JSON, both from the
                            // updated chat model.
                            chatModel.setSessionJson(IMCreateJsonUtil.createSessionJson(chatModel));
                            chatModel.setContent(IMCreateJsonUtil.createMedicineJson(chatModel));
                            //存完再插入聊天数据库
                            ChatModelDb.getInstance(getApplicationContext(),
                                    UtilSP.getIMDetailDbName(UtilSP.getUserId(), chatModel.getUserPatient()
                                            .getPatientId()))
                                    .insert(chatModel);
                            // After the per-patient chat database, the message is also inserted
                            // through InsertMsg2JsDbUtil.
                            InsertMsg2JsDbUtil.insert(getApplicationContext(), chatModel);
                            // Helper flag "2" closes the detail and explain screens and this one
                            // and sends a broadcast; any other flag opens the patient's chat.
                            if ("2".equals(RecomMedicineHelper.getInstance().getFlag())) {
                                EHPApplication.finishActivities(RecommendDetailActivity.class);
                                EHPApplication.finishActivities(ExplainActivity.class);
                                myFinish();

                                Intent intent = new Intent();
                                intent.setAction("com.biyi120.hospitalnew_medical_action");
                                sendBroadcast(intent);
                            } else {
                                // Only the patient id is passed; the chat screen shows the message
                                // that was just stored.
                                ChatUtil.launchChatDetail(RecommendActivity.this, chatModel.getUserPatient()
                                        .getPatientId(), null);
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The loading dialog is closed whatever the result, after the code check.
                        GeneralReqExceptionProcess.checkCode(RecommendActivity.this, getCode(), getMsg());
                        XCHttpAsyn.closeLoadingDialog();
                    }
                });
    }

    // 处方发送前进行电子签名
    public void requestSign() {
        // Finishes face signing on the server for this recomId and uniqueId; success goes on to
        // confirm the send.
        RequestParams mParams = new RequestParams();
        mParams.put("recomId", patientDrugInfo.getChatModel().getRecommandId());
        mParams.put("uniqueId", uniqueId);
        mParams.put("patientId", patientDrugInfo.getChatModel().getUserPatient().getPatientId());

        XCHttpAsyn.postAsyn(this, AppConfig.getTuijianUrl(AppConfig.RECOM_SIGN), mParams, new
                XCHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        super.onSuccess(statusCode, headers, responseBody);
                        if (result_boolean) {
                            sendToChatDetailActivity();
                        } else if ("13050421".equals(getCode())) {
                            new CommonDialog(RecommendActivity.this, "您还没有实名认证，需要实名认证才能进行签名", "取消", "去认证") {
                                @Override
                                public void confirmBtn() {
                                    SignActivity.actionStart(RecommendActivity.this);
                                    dismiss();
                                }
                            }.show();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (result_bean != null) {
                            GeneralReqExceptionProcess.checkCode(RecommendActivity.this, getCode(), getMsg());
                        }
                    }
                });
    }

    /**
     * Shows a code dialog whose confirm starts the send through toSend.
     */
    public void showPasswdDialog() {
        new SignCodeDialog(this) {
            @Override
            public void confirmBtn() {
                toSend();
            }
        }.show();
    }

    // 初始化上次病历数据
    private void initLastCaseData() {
        // Asks for the patient's last case in the background, so the diagnosis can be prefilled
        // from it.
        RequestParams mParams = new RequestParams();
        // mSessionId is sent as this field holds it.
        mParams.put("sessionId", mSessionId);
        if (patientDrugInfo != null) {
            mParams.put("patientId", patientDrugInfo.getChatModel().getUserPatient().getPatientId());
        }
        mParams.put("doctorId", UtilSP.getUserId());
        // The false first argument is an XCHttpAsyn option; the reply is read in getDiseaseInfo.
        XCHttpAsyn.postAsyn(false, this, AppConfig.getChatUrl(AppConfig.LAST_CASE_DATA), mParams, new
                XCHttpResponseHandler() {

                    @Override
                    public void success() {
                        super.success();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        super.onSuccess(statusCode, headers, responseBody);
                        if (result_boolean) {//请求成功
                            // 获取到病历的href
                            try {
                                // Reading the content first makes a reply without it throw into
                                // the empty catch, so getDiseaseInfo runs only when a case is
                                // present.
                                result_bean.getList("data").get(0).getModel("content");
                                getDiseaseInfo(result_bean);
                            } catch (Exception e) {

                            }

                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * Pulls a link out of the case message text, parses its JSON and then loads either the disease
     * detail or the medical record.
     */
    private void getDiseaseInfo(XCJsonBean mXCJsonBean) {
        List<XCJsonBean> bodys = mXCJsonBean.getList("data");
        XCJsonBean contentJsonBean = bodys.get(0).getModel("content");
        //获取提取href的text的内容
        String text = contentJsonBean.getString("text");
        //解析href中的json内容
        XCJsonBean mHrefJsonBean = XCJsonParse.getJsonParseData(getHref(text));
        //判空
        if (mHrefJsonBean == null) {
            return;
        }
        // K holds the method name and V the URL to call; UtilString.f is applied to both before
        // they are compared.
        String method = UtilString.f(mHrefJsonBean.getString("K"));
        String url = UtilString.f(mHrefJsonBean.getString("V"));
        // Only these two method names lead anywhere; any other method leaves the diagnosis as it
        // is.
        if (method.equals("medicalDiseaseDetail")) {
            String diseaseId = getDiseaseIdByParams(mHrefJsonBean);
            getCaseInfo(url, diseaseId);
        } else if (method.equals("medicalRecordDetail")) {
            List<Param> list = getParams(mHrefJsonBean);
            getMedicalRecord(url, list);
        }
    }

    /**
     * Returns the value of the first param named diseaseId, or "" if there is none.
     */
    private String getDiseaseIdByParams(XCJsonBean mHrefJsonBean) {
        //获取入参内容
        List<XCJsonBean> params = mHrefJsonBean.getList("params");

        // params is read without a null check, so the link JSON must contain a params list.
        int size = params.size();
        String diseaseId = "";
        for (int i = 0; i < size; i++) {
            XCJsonBean mParamBean = params.get(i);
            String name = mParamBean.getString("name");
            String value = mParamBean.getString("value");
            if ("diseaseId".equals(name)) {
                diseaseId = value;
                return diseaseId;
            }
        }
        return diseaseId;
    }

    /**
     * Returns the single-quoted href text of the last matching a tag, for example "<a href='abc'>"
     * gives abc; with no match it returns null.
     */
    private String getHref(String text) {
        String str = null;
        // The pattern only finds a tags; the value itself is cut out by the quote positions below.
        Pattern p = Pattern.compile("<a(?: [^>]*)+href=([^ >]*)(?: [^>]*)*>");
        Matcher m = p.matcher(text);
        while (m.find()) {
            String tmp = m.group();
            if (tmp != null) {
                // The text is cut between href=' and the first "'>", so the tag must use single
                // quotes and end with "'>".
                str = tmp.substring(tmp.indexOf("href='") + 6, tmp.indexOf("'>"));
            }
        }
        return str;
    }

    /**
     * Copies each name and value pair from the link's params list, in order, into Param objects.
     */
    private List<Param> getParams(XCJsonBean jsobBean) {
        List<XCJsonBean> jsonList = jsobBean.getList("params");
        List<Param> paramList = new ArrayList<>();
        int size = jsonList.size();
        int i = 0;
        while (i < size) {
            Param mParam = new Param();
            XCJsonBean mParamBean = jsonList.get(i);
            //入参名称
            mParam.name = mParamBean.getString("name");
            //入参值
            mParam.value = mParamBean.getString("value");
            paramList.add(mParam);
            i++;
        }
        return paramList;
    }

    /**
     * Loads a disease record by id and puts its offline diagnosis into the diagnosis list and
     * field.
     */
    private void getCaseInfo(String url, String diseaseId) {
        RequestParams mParams = new RequestParams();
        mParams.put("diseaseId", diseaseId);
        XCHttpAsyn.postAsyn(true, this, url, mParams, new XCHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                if (result_boolean) {
                    PatientDisesaeBean mPatientDisesaeBean = new PatientDisesaeBean();
                    Parse2PatientDisesaeModel mPatientDisesaeModel = new Parse2PatientDisesaeModel(mPatientDisesaeBean);
                    mPatientDisesaeModel.parseJson(result_bean);
                    // The comma-split offline diagnosis gives one DiagnoseBean per part, for
                    // example "A,B" gives two entries; the field text is shown as received.
                    String[] split = mPatientDisesaeBean.getOfflineDiagnosis().split(",");
                    List<String> diagnosisStrList = Arrays.asList(split);
                    // The current list is cleared first, so the server diagnoses replace the
                    // existing ones rather than adding to them.
                    diagnosisList.clear();
                    for (String diagnosis : diagnosisStrList) {
                        DiagnoseBean diagnoseBean = new DiagnoseBean();
                        diagnoseBean.name = diagnosis;
                        diagnosisList.add(diagnoseBean);
                    }
                    ym_ordonnance_diacrisis_edt.setText(mPatientDisesaeBean.getOfflineDiagnosis());
                }
            }

            @Override
            public void yourCompanyLogic() {
                // Success for this call is judged only by the code "0".
                result_boolean = "0".equals(getCode());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Sends every link param as a form field and fills the diagnoses from the medical record that
     * comes back.
     */
    public void getMedicalRecord(String url, List<Param> list) {
        RequestParams mParams = new RequestParams();
        for (int i = 0; i < list.size(); i++) {
            mParams.put(list.get(i).name, list.get(i).value);
        }
        XCHttpAsyn.postAsyn(this, url, mParams, new XCHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                if (result_boolean) {
                    DrRecordVOBean mDrRecordVOBean = new DrRecordVOBean();
                    Parse2MedicalRecordModel mRecordModelParse = new Parse2MedicalRecordModel(mDrRecordVOBean);
                    mRecordModelParse.parseJson(result_bean);
                    String diagnosis = "";
                    // The current diagnoses are replaced by the record's list, keeping its order.
                    diagnosisList.clear();
                    for (String mdrRecordDiagnosis : mDrRecordVOBean.getDrCaseVOBean().getDiagnosisList()) {
                        DiagnoseBean diagnoseBean = new DiagnoseBean();
                        diagnoseBean.name = mdrRecordDiagnosis;
                        diagnosisList.add(diagnoseBean);
                        diagnosis += mdrRecordDiagnosis + ",";
                    }
                    // Drops the trailing comma, for example "A,B," becomes "A,B"; an empty record
                    // leaves the field blank.
                    if (diagnosis.length() > 0) {
                        diagnosis = diagnosis.substring(0, diagnosis.length() - 1);
                    }
                    ym_ordonnance_diacrisis_edt.setText(diagnosis);
                }
            }

            @Override
            public void yourCompanyLogic() {
                // As in getCaseInfo, only the code "0" counts as success.
                result_boolean = "0".equals(getCode());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}
