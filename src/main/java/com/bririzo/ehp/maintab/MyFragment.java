/*
 * Shows the logged-in doctor's personal center: name, department and title, hospital, head image,
 * and badges for certification, multi-site practice filing and electronic signature. When the
 * fragment resumes while visible, it waits 200 ms and then starts two requests. requestDoctorData
 * fills the views and writes status values into UtilSP. getHomeData is guarded by a static flag
 * and calls requestDoctorData again when it finishes. Click handling reads those stored statuses
 * back from UtilSP. Before the first response arrives, taps therefore act on whatever values were
 * saved earlier.
 */
package com.bririzo.ehp.maintab;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.bririzo.ehp.R;
import com.bririzo.ehp.activity.ChangePassWdActivity;
import com.bririzo.ehp.activity.DoctorBaseInfoActivity;
import com.bririzo.ehp.activity.PersonalDataActivity;
import com.bririzo.ehp.activity.SettingActivity;
import com.bririzo.ehp.base.DBFragment;
import com.bririzo.ehp.model.HomeBaseInfoBean;
import com.bririzo.ehp.model.UserCenterBean;
import com.bririzo.ehp.parse.Parse2HomeInfoBean;
import com.bririzo.ehp.util.AppConfig;
import com.bririzo.ehp.util.GeneralReqExceptionProcess;
import com.bririzo.ehp.util.NativeHtml5Util;
import com.bririzo.ehp.util.SP.GlobalConfigSP;
import com.bririzo.ehp.util.SP.HospitalBackupsBeanSP;
import com.bririzo.ehp.util.SP.UtilSP;
import com.bririzo.ehp.util.ToJumpHelp;
import com.bririzo.ehp.view.CommonDialog;
import com.bririzo.sign.activity.SignActivity;
import com.bririzo.sign.config.SignConfig;
import com.bririzo.sign.utils.ElectronicSignatureUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xiaocoder.android.fw.general.application.XCApplication;
import com.xiaocoder.android.fw.general.http.XCHttpAsyn;
import com.xiaocoder.android.fw.general.http.XCHttpResponseHandler;
import com.xiaocoder.android.fw.general.imageloader.XCImageLoaderHelper;
import com.xiaocoder.android.fw.general.util.UtilString;
import com.xiaocoder.android.fw.general.view.XCRoundedImageView;

import java.util.List;

import org.apache.http.Header;

public class MyFragment extends DBFragment{
    private HomeBaseInfoBean homeBaseInfoBean = new HomeBaseInfoBean();
    //认证状态
    private String authStatus = "";
    //是否可以多点执业备案
    private String recordAble = "";
    //总积分
    private String totalPoint = "";
    /**
     * Static, so it is shared by every instance of this fragment. It is false while a home-info
     * request is in flight, which keeps getHomeData from starting a second one until onFinish
     * resets it.
     */
    private static boolean refreshBannerInfoFlag = true;
    /**
     * First entry of the last successful user-center response. It is replaced on each success and
     * left untouched when the list is empty.
     */
    private UserCenterBean.DataEntity doctorData;

    private SmartRefreshLayout smartRefreshLayout;
    private XCRoundedImageView riv_my_head; //医生头像
    private TextView tv_doctor_name; // 医生名字
    private TextView tv_department_and_title; // 科室 与 职务
    private TextView tv_hospital; //医院名称
    private RelativeLayout rl_goto_auth;
    private TextView tv_goto_auth;
    private TextView tv_goto_hospital_record;//多点执业
    private RelativeLayout rl_hospital_record;
    private RelativeLayout rl_pay_consulting,rl_interrogation;//问诊费
    private RelativeLayout rl_setting,rl_password;//设置
    private RelativeLayout rl_sign;//电子签名
    private TextView tv_sign_state;//电子签名

    //默认头像
    private DisplayImageOptions default_options = XCImageLoaderHelper.getDisplayImageOptions2(R.mipmap.identity_personal_head_icon_v2);

    /**
     * Built lazily on the first showCommonDialog call and reused after that, with only its text
     * swapped.
     */
    private CommonDialog mCommonDialog;
    /**
     * Title record from the last user-center response; 0 until one arrives. A tap on the filing
     * row while it is 0 shows the title-requirement dialog instead of proceeding.
     */
    private int titleRecord;

    @Override
    public boolean isBodyFragment() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, R.layout.fragment_my);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment does not reload on resume. onHiddenChanged only calls super, so
        // becoming visible again does not reload either.
        if(!isHidden()){
            // The runnable runs on the UI thread after 200 ms. getHomeData's onFinish also calls
            // requestDoctorData, so one resume normally sends the user-center request twice: once
            // here and once after the home request ends.
            mContainer.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestDoctorData();
                    getHomeData(false);
                }
            }, 200);
        }
    }

    @Override
    public void initWidgets() {
        rl_password = getViewById(R.id.rl_password);
        smartRefreshLayout = getViewById(R.id.smartRefreshLayout);
        rl_setting = getViewById(R.id.rl_setting);
        riv_my_head = getViewById(R.id.riv_my_head);
        tv_doctor_name = getViewById(R.id.tv_doctor_name);
        tv_department_and_title = getViewById(R.id.tv_department_and_title);
        tv_hospital = getViewById(R.id.tv_hospital);

        rl_goto_auth = getViewById(R.id.rl_goto_auth);
        tv_goto_auth = getViewById(R.id.tv_auth);
        tv_goto_hospital_record = getViewById(R.id.tv_goto_hospital_record);
        rl_hospital_record = getViewById(R.id.rl_hospital_record);
        rl_pay_consulting = getViewById(R.id.rl_pay_consulting);
        rl_sign = getViewById(R.id.rl_sign);
        rl_interrogation = getViewById(R.id.rl_interrogation);
        tv_sign_state = getViewById(R.id.tv_sign_state);

        // Both rows are hidden when the global config disables the feature. onClick checks the
        // signature flag again anyway.
        rl_hospital_record.setVisibility(GlobalConfigSP.getMultiPoint()?View.VISIBLE:View.GONE);
        rl_sign.setVisibility(GlobalConfigSP.getSignature()?View.VISIBLE:View.GONE);

        // Pull-to-refresh and overscroll are both off, so data is only reloaded from onResume.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableOverScrollDrag(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void listeners() {
        rl_setting.setOnClickListener(this);
        rl_goto_auth.setOnClickListener(this);
        rl_hospital_record.setOnClickListener(this);
        rl_pay_consulting.setOnClickListener(this);
        rl_sign.setOnClickListener(this);
        rl_interrogation.setOnClickListener(this);
        rl_password.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_password:
                myStartActivity(ChangePassWdActivity.class);
                break;
            case R.id.rl_setting:
                myStartActivity(SettingActivity.class);
                break;
            case R.id.rl_goto_auth:
                //未通过、未认证的状态跳转个人资料页面
                if("2".equals(UtilSP.getAuthStatus()) || "4".equals(UtilSP.getAuthStatus())){
                    // Static marker read by other screens. It is set before the activity starts.
                    HospitalBackupsBeanSP.TO_ACTIVITY = "doctorMine";
                    Intent intent = new Intent();
                    // Passes the fragment field, which is still "" if no user-center response has
                    // succeeded yet.
                    intent.putExtra("authStatus", authStatus);
                    intent.setClass(getActivity(), PersonalDataActivity.class);
                    startActivity(intent);
                }else if("1".equals(UtilSP.getAuthStatus())) {
                    //已认证的状态跳转到基本信息详情页面
                    DoctorBaseInfoActivity.actionStart(getContext());
                }else if("0".equals(UtilSP.getAuthStatus())){
                    showCommonDialog("您提交的康信云诊平台医生认证，正在认证中，请耐心等待。");
                }
                break;
            case R.id.rl_hospital_record:
                // Record status "2" is the one labelled as filed by setRecordStatus; a tap then
                // does nothing. The later checks run in this order: unverified auth gives a toast,
                // titleRecord 0 gives a dialog, and only then does the record status pick a
                // target.
                if ("2".equals(UtilSP.getDoctorStatus())) {
                    return;
                }
                // Set even on the toast and dialog paths below, where no screen opens.
                HospitalBackupsBeanSP.TO_ACTIVITY = "doctorMine";
                if ("4".equals(UtilSP.getAuthStatus())) {
                    shortToast("请先在个人资料页提交认证后备案");
                } else {
                    if(titleRecord == 0){
                        showCommonDialog("根据国家互联网医院法规，申请互联网多点执业资格需要符合国家规定（中级及以上职称)");
                        return;
                    }
                    // "0" (not filed) and "3" (rejected) both open the H5 filing page, so a
                    // rejected doctor can resubmit.
                    if ("0".equals(UtilSP.getDoctorStatus()) || "3".equals(UtilSP.getDoctorStatus())) {
                        NativeHtml5Util.toJumpNativeH5(getActivity(), "internetHospitalRecord.html");
                    } else if("1".equals(UtilSP.getDoctorStatus())) {//状态为备案中
                        showCommonDialog("您提交的康信云诊平台医生备案，正在备案中，请耐心等待。");
                    }else{
                        // Reached for any record status other than "0", "1", "2" and "3",
                        // including an empty or missing value.
                        ToJumpHelp.toJumpBackupsOrProtocolActivity(getActivity());
                    }
                }
                break;

            case R.id.rl_pay_consulting : //问诊费
                ToJumpHelp.toJumpSetConsultFeesActivity(getActivity());
                break;

            case R.id.rl_sign://签名
                // Repeats the visibility check, so a disabled signature feature never opens the
                // sign screen.
                if(!GlobalConfigSP.getSignature())return;
                SignActivity.actionStart(getActivity());
                break;
            case R.id.rl_interrogation : //诊疗记录
                ToJumpHelp.toJumpMyDiagnosisAndTreatmentActivity(getActivity());
                break;

            default:
                break;
        }
    }

    public void getHomeData(boolean isShowWaitDialog) {
        // While a request is outstanding, calls return without doing anything, whatever the
        // isShowWaitDialog argument is.
        if(refreshBannerInfoFlag){
            refreshBannerInfoFlag = false;
            XCHttpAsyn.postAsyn(isShowWaitDialog, getActivity(), AppConfig.getHostUrl(AppConfig.INDEX_BASE_INFO), new RequestParams(), new XCHttpResponseHandler() {

                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    super.onSuccess(statusCode, headers, responseBody);
                    if (result_boolean) {
                        // Fills the existing homeBaseInfoBean in place instead of replacing the
                        // reference.
                        Parse2HomeInfoBean.parse(result_bean, homeBaseInfoBean);
                    }
                }

                public void onFinish() {
                    super.onFinish();
                    // Response codes are checked only when a body was parsed; a failure with no
                    // body is skipped here.
                    if(result_bean!=null){
                        GeneralReqExceptionProcess.checkCode(getActivity(), getCode(), getMsg());
                    }
                    // Reset in onFinish rather than onSuccess, so the guard reopens after a
                    // failure as well. The doctor data is then requested again.
                    refreshBannerInfoFlag = true;
                    requestDoctorData();
                }

            });
        }
    }

    /**
     * 请求医生个人中心数据并刷新页面
     */
    public void requestDoctorData() {
        // Sent without a wait dialog. The typed handler parses the body into a UserCenterBean,
        // which onSuccess reads through mResultModel.
        XCHttpAsyn.getAsyn(false, getActivity(), AppConfig.getHostUrl(AppConfig.user_center), new RequestParams(), new XCHttpResponseHandler<UserCenterBean>(null, UserCenterBean.class) {
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                if (result_boolean) {
                    List<UserCenterBean.DataEntity> data = ((UserCenterBean) mResultModel).getData();
                    // A null or empty data list leaves every view and stored value as it was.
                    if (data != null && data.size() > 0) {
                        doctorData = data.get(0);
                        String userName = doctorData.getName();
                        String headerImageUrl = doctorData.getHeaderImageUrl();
                        authStatus = doctorData.getStatus();      // 认证状态
                        recordAble = doctorData.getRecordable();  // 是否可以多点执业备案
                        UtilSP.setUserName(userName);
                        //保存用户头像信息
                        if(!TextUtils.isEmpty(headerImageUrl)) {
                            UtilSP.putUserHeader(headerImageUrl);
                        }
                        titleRecord = doctorData.getTitleRecord();

                        // Title record and record status are saved so onClick can read them later
                        // through UtilSP.
                        UtilSP.setTitleRecord(titleRecord);
                        UtilSP.setDoctorStatus(doctorData.getRecordStatus()); // 多点执业备案状态
                        setRecordStatus(doctorData.getRecordStatus());

                        String doctorTitle = doctorData.getTitle();    // 医生职称
                        if (!UtilString.isBlank(userName)) {
                            tv_doctor_name.setText(userName);
                            tv_doctor_name.setVisibility(View.VISIBLE);
                        } else {
                            tv_doctor_name.setVisibility(View.GONE);
                        }
                        //科室与职称，如：“科室 | 职称”
                        if (!UtilString.isBlank(doctorTitle) && !UtilString.isBlank(UtilSP.getDepartmentName())) {
                            String departmentAndTitle = UtilSP.getDepartmentName() + " | " + doctorTitle;
                            tv_department_and_title.setText(departmentAndTitle);
                            tv_department_and_title.setVisibility(View.VISIBLE);
                        } else if(!TextUtils.isEmpty(UtilSP.getDepartmentName())) {
                            String departmentAndTitle = UtilSP.getDepartmentName() + UtilString.f(doctorTitle);
                            tv_department_and_title.setText(departmentAndTitle);
                            tv_department_and_title.setVisibility(View.VISIBLE);
                        } else {
                            tv_department_and_title.setVisibility(View.GONE);
                        }

                        if(!TextUtils.isEmpty(UtilSP.getHospitalName())) {
                            tv_hospital.setText(UtilSP.getHospitalName());
                            tv_hospital.setVisibility(View.VISIBLE);
                        } else {
                            tv_hospital.setVisibility(View.GONE);
                        }
                        //保存个人资料认证状态，后续个人资料模块引用
                        UtilSP.setAuthStatus(authStatus);

                        setAuthStatus(headerImageUrl, authStatus); //设置头像:状态：0--认证中,1--认证成功,2--未通过,4--未认证

                        //电子签名
                        doctorData.getIsPublic();
                        // Realname status is handed to the signature module before its state is
                        // checked below.
                        SignConfig.setRealnameStatus(doctorData.getRealnameStatus()); //设置实名认证状态
                        // The "set" or "not set" badge comes from ElectronicSignatureUtil's local
                        // check, not from this response.
                        if(ElectronicSignatureUtil.isSetSign(getContext())){
                            tv_sign_state.setText("已设置");
                            tv_sign_state.setBackground(getBaseActivity().getResources().getDrawable(R.mipmap.ic_record_status_03));
                        }else{
                            tv_sign_state.setBackground(getBaseActivity().getResources().getDrawable(R.mipmap.ic_record_status_01));
                            tv_sign_state.setText("未设置");
                        }

                        // Example: "1200000" becomes "100万+", while "999999" is kept as it is. A
                        // null or non-numeric value makes Integer.valueOf throw; the exception is
                        // caught, and the raw value stays.
                        totalPoint = doctorData.getTotalPoint();
                        try {
                            if (Integer.valueOf(totalPoint) > 999999) {
                                totalPoint = "100万+";
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

            public void onFinish() {
                super.onFinish();
                // getActivity can be null here if the fragment was detached before the request
                // finished, so the code check is skipped in that case.
                if(result_bean!=null){
                    if(getActivity()!=null) {
                        GeneralReqExceptionProcess.checkCode(getActivity(), getCode(), getMsg());
                    }
                }
            }

        });
    }

    /**
     * Maps record status to a label and a background: "0" not filed, "1" filing, "2" filed, "3"
     * rejected. Any other value leaves the previous text and background unchanged.
     */
    public void setRecordStatus(String recordStatus) {
        if ("0".equals(recordStatus)) {
            tv_goto_hospital_record.setText("未备案");
            tv_goto_hospital_record.setBackground(getBaseActivity().getResources().getDrawable(R.mipmap.ic_record_status_01));
        } else if ("1".equals(recordStatus)) {
            tv_goto_hospital_record.setText("备案中");
            tv_goto_hospital_record.setBackground(getBaseActivity().getResources().getDrawable(R.mipmap.ic_record_status_02));
        } else if ("3".equals(recordStatus)) {
            tv_goto_hospital_record.setText("未通过");
            tv_goto_hospital_record.setBackground(getBaseActivity().getResources().getDrawable(R.mipmap.ic_record_status_04));
        } else if ("2".equals(recordStatus)) {
            tv_goto_hospital_record.setText("已备案");
            tv_goto_hospital_record.setBackground(getBaseActivity().getResources().getDrawable(R.mipmap.ic_record_status_03));
        }
    }

    /**
     * 设置认证 头像
     * @param state 认证状态，1：认证成功时显示头像
     */
    public void setAuthStatus(String userHeaderImgUrl, String state) {
        // The head image is loaded only for a verified doctor. For any other state the image view
        // keeps whatever it showed before.
        if ("1".equals(state)) {//头像
            XCApplication.displayImage(userHeaderImgUrl, riv_my_head, default_options);
        }
        //认证状态：0--认证中,1--认证成功,2--未通过,4--未认证
        if ("1".equals(state)) {
            tv_goto_auth.setText("已认证");
            tv_goto_auth.setBackground(getBaseActivity().getResources().getDrawable(R.mipmap.ic_record_status_03));
        } else if("4".equals(state)) {//未认证
            tv_goto_auth.setText("未认证");
            tv_goto_auth.setBackground(getBaseActivity().getResources().getDrawable(R.mipmap.ic_record_status_01));
        }else if("0".equals(state)) {//认证中
            tv_goto_auth.setText("认证中");
            tv_goto_auth.setBackground(getBaseActivity().getResources().getDrawable(R.mipmap.ic_record_status_02));
        }else if("2".equals(state)) {//未通过
            tv_goto_auth.setText("未通过");
            tv_goto_auth.setBackground(getBaseActivity().getResources().getDrawable(R.mipmap.ic_record_status_04));
        }
    }

    //弹出提示框
    public void showCommonDialog(String str) {
        // The dialog is created once, with the first message. setContentStr below puts the current
        // text on every call, so a reused dialog never shows a stale message. The confirm button
        // only dismisses it.
        if(mCommonDialog == null){
            mCommonDialog = new CommonDialog(getActivity(), str, "", "知道了") {
                @Override
                public void confirmBtn() {
                    mCommonDialog.dismiss();
                }
            };
        }

        mCommonDialog.setContentStr(str);
        mCommonDialog.show();

    }

}
