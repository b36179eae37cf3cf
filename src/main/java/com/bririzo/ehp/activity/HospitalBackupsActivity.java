/*
 * Runs the screen where a doctor fills in and submits identity, title and qualification
 * certificate images plus an ID number and qualification number for multi-site practice filing.
 * initWidgets reads the local cache bean and the saved doctor status, then requestBackupsData
 * fetches server data and setData2Views fills each slot, preferring server URLs over cached local
 * paths. Photos arrive from the camera fragment or the album screen and are routed by the index
 * field into one of five slots, each kept as a File, an allow-submission flag and a cached path.
 * Submitting validates through getRequestParams, asks for confirmation, uploads in commitData and
 * then routes away. onPause writes the typed numbers and chosen paths back to the local cache.
 */
package com.bririzo.ehp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.emoji.util.UtilScreen;
import com.loopj.android.http.RequestParams;
import com.bririzo.ehp.MainActivity;
import com.bririzo.ehp.R;
import com.bririzo.ehp.fragment.CameraPhotoFragment;
import com.bririzo.ehp.parse.Parse2HospitalBackupsBean;
import com.bririzo.ehp.util.AppConfig;
import com.bririzo.ehp.util.DoctorPictureCaCheUtil;
import com.bririzo.ehp.util.FileUtil;
import com.bririzo.ehp.util.GeneralReqExceptionProcess;
import com.bririzo.ehp.util.SP.HospitalBackupsBeanSP;
import com.bririzo.ehp.util.SP.UtilSP;
import com.bririzo.ehp.util.ToJumpHelp;
import com.bririzo.ehp.view.CommonDialog;
import com.bririzo.ehp.view.ConfirmDialog;
import com.bririzo.ehp.view.TitleCommonLayout;
import com.bririzo.ehp.view.idcardkeyboard.CustomKeyboard;
import com.bririzo.ehp.view.idcardkeyboard.MyKeyboardView;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.xiaocoder.android.fw.general.application.XCApplication;
import com.xiaocoder.android.fw.general.http.XCHttpAsyn;
import com.xiaocoder.android.fw.general.http.XCHttpResponseHandler;
import com.xiaocoder.android.fw.general.util.UtilViewShow;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.apache.http.Header;

public class HospitalBackupsActivity extends BaseCameraPermissionActivity implements View.OnClickListener, CameraPhotoFragment.OnCaremaSelectedFileListener {

    //从网络获得的备案数据
    Parse2HospitalBackupsBean backupsBean;
    /**
     * 控件对象
     */
    private ImageView iv_id_card, iv_job_title, iv_qualification, iv_qualification_2, iv_id_card2;//身份证
    /**
     * Delete buttons, one per image slot; each is shown only while its slot holds an image and is
     * hidden for status "2".
     */
    private ImageView iv_delete_qualification, iv_delete_qualification2, iv_delete_job_title, iv_delete_id_card, iv_delete_id_card2;
    /**
     * Dashed placeholder frames shown behind empty certificate slots; the two ID card slots use a
     * sample image instead of a frame.
     */
    private ImageView iv_qualification_bg, iv_job_title_bg, iv_qualification_2_bg;
    private TextView tv_filing_agreement, sx_id_save_text;//备案协议、提交按钮(重新提交)
    private TextView tv_name;//姓名
    /**
     * Spacer below the form that is made visible while the qualification-number keyboard is up, so
     * the scroll view can scroll that field above the keyboard.
     */
    private View keyboard2_bottom_space;
    /**
     * Read-only text views used for status "2", where they replace the two EditText fields and the
     * hint texts are hidden.
     */
    private TextView tv_number, tv_text, tv_text2, tv_text3, tv_qualification_number;
    private EditText et_number, et_qualification_number;
    private ImageView iv_job_title_example, iv_qualification_example;//职位证书示例

    private TitleCommonLayout titleCommonLayout;

    private CommonDialog commitDialog;//提交对话框
    private CommonDialog successDialog;//提交成功弹框

    /**
     * 要上传的文件
     */
    private File qualificationFile, qualificationFile2, idCardFile2, idCardFile, titleCertificate;

    /**
     * 控制提交判断条件
     */
    private boolean isQualificationAllowsubmission, isQualification2Allowsubmission, isIdCardFile2Allowsubmission, isIdCardFileAllowsubmission, isTitleCertificateAllowsubmission;

    /**
     * Doctor status string read from UtilSP; "2" makes the form read-only, "1" blocks the submit
     * button, any other value keeps the form editable.
     */
    private String viewFlag;

    /**
     * Local draft read at start-up and saved in onPause; each pick stores its absolute path here
     * and each delete stores an empty string, so a reopened screen can show the draft.
     */
    private Parse2HospitalBackupsBean hospitalBackupsBean;//从本地获得的缓存
    private ScrollView scrollView;

    // 图片选择方式的弹出框
    private ConfirmDialog mUploadDialog;
    /**
     * Slot chosen by the last image tap: 1 iv_id_card, 2 iv_id_card2, 3 iv_qualification, 4
     * iv_qualification_2, 5 iv_job_title; both photo callbacks read it to know where the file
     * goes.
     */
    private int index;

    /**
     * Copies the typed numbers into the cache bean next to the image paths already stored there,
     * so the whole draft is persisted each time the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        hospitalBackupsBean.setIdCardNum(et_number.getText().toString().trim());
        hospitalBackupsBean.setQualificationNumber(et_qualification_number.getText().toString().trim());
        DoctorPictureCaCheUtil.saveHospitalBackupsBean(hospitalBackupsBean);
    }

    /**
     * The layout is set before super.onCreate; doCustomerKeyBoard comes last because it needs
     * et_number, et_qualification_number, the spacer and the scroll view already assigned by
     * initWidgets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_filing);
        super.onCreate(savedInstanceState);
        doCustomerKeyBoard();
    }

    /**
     * Replaces the system keyboard with two custom keyboards, one per number field, so only one of
     * them is up at a time.
     */
    private void doCustomerKeyBoard() {
        // 低版本直接禁用输入法，高版本通过反射关闭获取焦点时弹出系统键盘
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            et_number.setInputType(InputType.TYPE_NULL);
            et_qualification_number.setInputType(InputType.TYPE_NULL);
        } else {
            // On newer releases the field stays editable but the soft keyboard is kept hidden;
            // setShowSoftInputOnFocus is looked up by reflection, and any lookup or call failure
            // is only printed, leaving just the hidden-window mode.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = android.widget.EditText.class;
                Method setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(et_number, false);
                setShowSoftInputOnFocus.invoke(et_qualification_number, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        MyKeyboardView keyboardView = (MyKeyboardView) findViewById(R.id.customKeyboard);
        // Finishing either keyboard hides the bottom spacer, undoing the space added when the
        // qualification keyboard was opened.
        final CustomKeyboard customKeyboard = new CustomKeyboard(this, keyboardView, et_number, new CustomKeyboard.OnKeyBoardComplete() {
            @Override
            public void onCompleteClick() {
                keyboard2_bottom_space.setVisibility(View.GONE);
            }
        });

        MyKeyboardView keyboardView2 = (MyKeyboardView) findViewById(R.id.customKeyboard2);
        final CustomKeyboard customKeyboard2 = new CustomKeyboard(this, keyboardView2, et_qualification_number, new CustomKeyboard.OnKeyBoardComplete() {
            @Override
            public void onCompleteClick() {
                keyboard2_bottom_space.setVisibility(View.GONE);
            }
        });
        // Sets the starting keyboard state; if neither field is selected both keyboards begin
        // hidden.
        if (et_number.isSelected()) {
            customKeyboard.showKeyboard();
            customKeyboard2.hideKeyboard();
        } else {
            customKeyboard.hideKeyboard();
        }
        // Touching a field shows its keyboard, hides the other and dismisses any system keyboard;
        // returning false lets the EditText still take focus and place the cursor.
        et_number.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                customKeyboard.showKeyboard();
                customKeyboard2.hideKeyboard();
                if (keyboard2_bottom_space.getVisibility() != View.GONE) {
                    keyboard2_bottom_space.setVisibility(View.GONE);
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_number.getWindowToken(), 0);
                return false;
            }
        });

        if (et_qualification_number.isSelected()) {
            customKeyboard.hideKeyboard();
            customKeyboard2.showKeyboard();
        } else {
            customKeyboard2.hideKeyboard();
        }
        et_qualification_number.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                customKeyboard.hideKeyboard();
                customKeyboard2.showKeyboard();
                // The spacer is shown only once per opening, and the scroll waits 300 ms so the
                // spacer has been laid out before scrolling to the bottom.
                if (keyboard2_bottom_space.getVisibility() != View.VISIBLE) {
                    keyboard2_bottom_space.setVisibility(View.VISIBLE);
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }, 300);
                }
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_qualification_number.getWindowToken(), 0);
                return false;
            }
        });
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void initWidgets() {
        hospitalBackupsBean = DoctorPictureCaCheUtil.getHospitalBackupsBean();//从本地获得数据
        titleCommonLayout = (TitleCommonLayout) findViewById(R.id.xc_id_model_titlebar);
        titleCommonLayout.setTitleLeft(true, "");
        titleCommonLayout.setTitleCenter(true, "医生多点执业认证");
        tv_name = getViewById(R.id.tv_name);
        iv_id_card = getViewById(R.id.iv_work_permit);
        iv_delete_id_card = getViewById(R.id.iv_delete_id_card);
        iv_id_card2 = getViewById(R.id.iv_id_card2);
        iv_delete_id_card2 = getViewById(R.id.iv_delete_id_card2);
        iv_job_title = getViewById(R.id.iv_job_title);
        iv_job_title_bg = getViewById(R.id.iv_job_title_bg);//虚线框-职位证书
        iv_delete_job_title = getViewById(R.id.iv_delete_job_title);//删除照片-职位证书
        iv_qualification = getViewById(R.id.iv_qualification);
        iv_qualification_bg = getViewById(R.id.iv_qualification_bg);//虚线框-医生资格证书
        iv_delete_qualification = getViewById(R.id.iv_delete_qualification);
        iv_qualification_2 = getViewById(R.id.iv_qualification_2);
        iv_qualification_2_bg = getViewById(R.id.iv_qualification_2_bg);//虚线框-执业资格证书（副面）
        iv_delete_qualification2 = getViewById(R.id.iv_delete_qualification2);
        tv_filing_agreement = getViewById(R.id.tv_filing_agreement);
        sx_id_save_text = getViewById(R.id.sx_id_save_text);
        iv_job_title_example = getViewById(R.id.iv_job_title_example);
        iv_qualification_example = getViewById(R.id.iv_qualification_example);
        et_number = getViewById(R.id.et_number);
        tv_number = getViewById(R.id.tv_number);
        tv_text = getViewById(R.id.tv_text);
        tv_text2 = getViewById(R.id.tv_text2);
        tv_text3 = getViewById(R.id.tv_text3);
        et_qualification_number = getViewById(R.id.et_qualification_number);
        tv_qualification_number = getViewById(R.id.tv_qualification_number);
        keyboard2_bottom_space = getViewById(R.id.keyboard2_bottom_space);
        scrollView = getViewById(R.id.scrollView);

        // The fragment is added and immediately hidden; it registers this activity so a captured
        // photo comes back through onCaremaSelectedFile.
        cameraPhotoFragment = new CameraPhotoFragment();
        addFragment(R.id.xc_id_model_content, cameraPhotoFragment);
        hideFragment(cameraPhotoFragment);
        cameraPhotoFragment.setOnCaremaSelectedFileListener(this);

        initDialog();

        tv_name.setText(UtilSP.getUserName());

        viewFlag = UtilSP.getDoctorStatus();
        // Every branch requests the server data; the branches differ only in the submit button
        // label or visibility and, for unknown status, the sample image put in both ID card slots.
        if ("2".equals(viewFlag)) {
            requestBackupsData();//同时填充数据
            sx_id_save_text.setVisibility(View.VISIBLE);//审核通过
        } else if ("3".equals(viewFlag)) {
            sx_id_save_text.setText("重新提交");
            requestBackupsData();//审核不通过
        } else if ("1".equals(viewFlag)) {
            requestBackupsData();
            sx_id_save_text.setText("审核中");//审核中
        } else {//空值,其他默认值
            //请求数据
            requestBackupsData();
            // Shows the sample picture as the empty state of both ID card slots; setData2Views
            // replaces it when server or cached data exists.
            iv_id_card.setImageResource(R.mipmap.ic_front_sample_01);//初始化身份证正面
            iv_id_card2.setImageResource(R.mipmap.ic_front_sample_01);
        }
    }

    @Override
    public void listeners() {
        iv_id_card.setOnClickListener(this);
        iv_id_card2.setOnClickListener(this);
        iv_delete_id_card.setOnClickListener(this);
        iv_delete_id_card2.setOnClickListener(this);
        iv_job_title.setOnClickListener(this);
        iv_delete_job_title.setOnClickListener(this);
        iv_qualification.setOnClickListener(this);
        iv_delete_qualification.setOnClickListener(this);
        iv_qualification_2.setOnClickListener(this);
        iv_delete_qualification2.setOnClickListener(this);
        tv_filing_agreement.setOnClickListener(this);
        sx_id_save_text.setOnClickListener(this);
        iv_job_title_example.setOnClickListener(this);
        iv_qualification_example.setOnClickListener(this);
    }

    /**
     * 从网络获得数据后填充每一个控件，网络无数据时使用本地缓存
     */
    private void setData2Views() {
        if (!TextUtils.isEmpty(backupsBean.getIdCardUpUrl())) {
            XCApplication.displayRoundImage(backupsBean.getIdCardUpUrl(), iv_id_card, 8, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    // The file is taken from the disc cache only after loading completes; until
                    // then idCardFile stays null while the flag is already true, which
                    // getRequestParams reports as a failed load.
                    idCardFile = XCApplication.base_imageloader.getDiscCache().get(backupsBean.getIdCardUpUrl());
                }
            });
            iv_delete_id_card.setVisibility(View.VISIBLE);
            isIdCardFileAllowsubmission = true;
        } else if (!TextUtils.isEmpty(hospitalBackupsBean.getIdCardUpUrl())) {
            XCApplication.displayRoundImage("file://" + hospitalBackupsBean.getIdCardUpUrl(), iv_id_card, 8);
            iv_delete_id_card.setVisibility(View.VISIBLE);
            isIdCardFileAllowsubmission = true;
            // Cached paths are run through FileUtil.ChangeImgsToUploadFile, so the uploaded file
            // may differ from the displayed one.
            idCardFile = FileUtil.ChangeImgsToUploadFile(new File(hospitalBackupsBean.getIdCardUpUrl()));
        }
        if (!TextUtils.isEmpty(backupsBean.getIdCardDownUrl())) {
            XCApplication.displayRoundImage(backupsBean.getIdCardDownUrl(), iv_id_card2, 8, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    idCardFile2 = XCApplication.base_imageloader.getDiscCache().get(backupsBean.getIdCardDownUrl());
                }
            });
            iv_delete_id_card2.setVisibility(View.VISIBLE);
            isIdCardFile2Allowsubmission = true;
        } else if (!TextUtils.isEmpty(hospitalBackupsBean.getIdCardDownUrl())) {
            XCApplication.displayRoundImage("file://" + hospitalBackupsBean.getIdCardDownUrl(), iv_id_card2, 8);
            iv_delete_id_card2.setVisibility(View.VISIBLE);
            isIdCardFile2Allowsubmission = true;
            idCardFile2 = FileUtil.ChangeImgsToUploadFile(new File(hospitalBackupsBean.getIdCardDownUrl()));
        }

        //职位证明
        if (!TextUtils.isEmpty(backupsBean.getTitleCertificateUrl())) {
            XCApplication.displayRoundImage(backupsBean.getTitleCertificateUrl(), iv_job_title, 8, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    titleCertificate = XCApplication.base_imageloader.getDiscCache().get(backupsBean.getTitleCertificateUrl());
                }
            });
            iv_delete_job_title.setVisibility(View.VISIBLE);
            isTitleCertificateAllowsubmission = true;

            iv_job_title_bg.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(hospitalBackupsBean.getTitleCertificateUrl())) {
            XCApplication.displayRoundImage("file://" + hospitalBackupsBean.getTitleCertificateUrl(), iv_job_title, 8);
            iv_delete_job_title.setVisibility(View.VISIBLE);
            isTitleCertificateAllowsubmission = true;
            titleCertificate = FileUtil.ChangeImgsToUploadFile(new File(hospitalBackupsBean.getTitleCertificateUrl()));

            iv_job_title_bg.setVisibility(View.GONE);
        }
        //身份证号码
        if (!TextUtils.isEmpty(backupsBean.getIdCardNum())) {
            et_number.setText(backupsBean.getIdCardNum());
        } else if (!TextUtils.isEmpty(hospitalBackupsBean.getIdCardNum())) {
            et_number.setText(hospitalBackupsBean.getIdCardNum());
        }
        //资格证正面
        if (!TextUtils.isEmpty(backupsBean.getDoctorQuqlificationUp())) {
            XCApplication.displayRoundImage(backupsBean.getDoctorQuqlificationUp(), iv_qualification, 8, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    qualificationFile = XCApplication.base_imageloader.getDiscCache().get(backupsBean.getDoctorQuqlificationUp());
                }
            });
            iv_delete_qualification.setVisibility(View.VISIBLE);
            isQualificationAllowsubmission = true;

            iv_qualification_bg.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(hospitalBackupsBean.getDoctorQuqlificationUp())) {
            XCApplication.displayRoundImage("file://" + hospitalBackupsBean.getDoctorQuqlificationUp(), iv_qualification, 8);
            iv_delete_qualification.setVisibility(View.VISIBLE);
            isQualificationAllowsubmission = true;
            qualificationFile = FileUtil.ChangeImgsToUploadFile(new File(hospitalBackupsBean.getDoctorQuqlificationUp()));

            iv_qualification_bg.setVisibility(View.GONE);
        }
        //资格证反面（直接判断反面的文件名不为空，设置值）
        if (!TextUtils.isEmpty(backupsBean.getDoctorQuqlificationDown())) {
            XCApplication.displayRoundImage(backupsBean.getDoctorQuqlificationDown(), iv_qualification_2, 8, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    qualificationFile2 = XCApplication.base_imageloader.getDiscCache().get(backupsBean.getDoctorQuqlificationDown());
                }
            });
            iv_delete_qualification2.setVisibility(View.VISIBLE);
            isQualification2Allowsubmission = true;

            iv_qualification_2_bg.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(hospitalBackupsBean.getDoctorQuqlificationDown())) {
            XCApplication.displayRoundImage("file://" + hospitalBackupsBean.getDoctorQuqlificationDown(), iv_qualification_2, 8);
            iv_delete_qualification2.setVisibility(View.VISIBLE);
            isQualification2Allowsubmission = true;
            qualificationFile2 = FileUtil.ChangeImgsToUploadFile(new File(hospitalBackupsBean.getDoctorQuqlificationDown()));

            iv_qualification_2_bg.setVisibility(View.GONE);
        } else if ("2".equals(viewFlag)) {
            iv_qualification_2.setVisibility(View.GONE);// 审核通过且没有反面时隐藏反面
        }
        //资格证编号
        if (!TextUtils.isEmpty(backupsBean.getQualificationNumber())) {
            et_qualification_number.setText(backupsBean.getQualificationNumber());
        } else if (!TextUtils.isEmpty(hospitalBackupsBean.getQualificationNumber())) {
            et_qualification_number.setText(hospitalBackupsBean.getQualificationNumber());
        }

        // Status "2" turns the form into a read-only view: numbers move into text views filled
        // from server data only, and every delete button, frame, hint, example and the submit
        // button is hidden.
        if ("2".equals(viewFlag)) {
            tv_number.setText(backupsBean.getIdCardNum());
            tv_number.setVisibility(View.VISIBLE);
            et_number.setVisibility(View.GONE);

            tv_qualification_number.setText(backupsBean.getQualificationNumber());
            tv_qualification_number.setVisibility(View.VISIBLE);
            et_qualification_number.setVisibility(View.GONE);

            iv_delete_id_card.setVisibility(View.GONE);
            iv_delete_id_card2.setVisibility(View.GONE);
            iv_delete_job_title.setVisibility(View.GONE);
            iv_delete_qualification.setVisibility(View.GONE);
            iv_delete_qualification2.setVisibility(View.GONE);

            iv_qualification_2_bg.setVisibility(View.GONE);
            iv_qualification_bg.setVisibility(View.GONE);
            iv_job_title_bg.setVisibility(View.GONE);

            tv_text.setVisibility(View.GONE);
            tv_text2.setVisibility(View.GONE);
            tv_text3.setVisibility(View.GONE);

            iv_job_title_example.setVisibility(View.GONE);
            iv_qualification_example.setVisibility(View.GONE);

            sx_id_save_text.setVisibility(View.GONE);
        }
    }

    /**
     * 请求备案数据
     */
    private void requestBackupsData() {
        // A new bean is created before sending so values from an earlier response cannot leak into
        // this one.
        backupsBean = new Parse2HospitalBackupsBean();
        XCHttpAsyn.postAsyn(true, this, AppConfig.getHostUrl(AppConfig.backups_detail), new RequestParams(), new XCHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                if (result_boolean) {
                    Parse2HospitalBackupsBean.ParseJson(result_bean.getList("data"), backupsBean);
                    setData2Views();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // When a response body was parsed, its code and message go to checkCode, whether
                // the request succeeded or not.
                if (null != this.result_bean) {
                    GeneralReqExceptionProcess.checkCode(HospitalBackupsActivity.this, this.getCode(), this.getMsg());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UtilViewShow.destoryDialogs(commitDialog);
        UtilViewShow.destoryDialogs(successDialog);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Image taps for status "2" open the viewer with the server URL; otherwise they set index
        // and open the source picker. Delete taps clear the slot's file, flag and cached path and
        // restore its empty look.
        switch (v.getId()) {
            case R.id.tv_filing_agreement:// 备案协议
                ToJumpHelp.toJumpProtocolNetWorkHospitalProtocol(this, "");
                break;
            case R.id.sx_id_save_text:
                // With status "1" the submit button does nothing.
                if ("1".equals(viewFlag)) {
                    return;
                }
                // 提交资料
                RequestParams requestParams = getRequestParams();
                if (requestParams == null) {
                    return;
                }
                showCommit();
                break;
            case R.id.iv_id_card2:
                if ("2".equals(viewFlag)) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(backupsBean.getIdCardDownUrl());
                    ToJumpHelp.toJumpChatImageShowActivity(this, list, 0);
                    return;
                }
                index = 2;
                // 弹出上传图片的类型选择框
                mUploadDialog.show();
                return;
            case R.id.iv_qualification_2:
                if ("2".equals(viewFlag)) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(backupsBean.getDoctorQuqlificationDown());
                    ToJumpHelp.toJumpChatImageShowActivity(this, list, 0);
                    return;
                }
                index = 4;
                // 弹出上传图片的类型选择框
                mUploadDialog.show();
                return;
            case R.id.iv_delete_qualification2:
                qualificationFile2 = null;
                iv_qualification_2.setImageDrawable(null);
                // Cancelling the display stops an unfinished server load for this view from
                // painting the image back after the clear.
                XCApplication.cancelDisplayImage(iv_qualification_2);
                iv_delete_qualification2.setVisibility(View.GONE);

                iv_qualification_2_bg.setVisibility(View.VISIBLE);
                isQualification2Allowsubmission = false;
                // An empty cached path makes both setData2Views and the next visit treat this slot
                // as empty.
                hospitalBackupsBean.setDoctorQuqlificationDown("");
                break;
            case R.id.iv_qualification:
                if ("2".equals(viewFlag)) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(backupsBean.getDoctorQuqlificationUp());
                    ToJumpHelp.toJumpChatImageShowActivity(this, list, 0);
                    return;
                }
                index = 3;
                // 弹出上传图片的类型选择框
                mUploadDialog.show();
                return;
            case R.id.iv_delete_qualification:
                qualificationFile = null;
                iv_qualification.setImageDrawable(null);
                XCApplication.cancelDisplayImage(iv_qualification);
                iv_delete_qualification.setVisibility(View.GONE);

                iv_qualification_bg.setVisibility(View.VISIBLE);
                isQualificationAllowsubmission = false;
                hospitalBackupsBean.setDoctorQuqlificationUp("");
                break;
            case R.id.iv_work_permit:
                if ("2".equals(viewFlag)) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(backupsBean.getIdCardUpUrl());
                    ToJumpHelp.toJumpChatImageShowActivity(this, list, 0);
                    return;
                }
                index = 1;
                // 弹出上传图片的类型选择框
                mUploadDialog.show();
                return;
            case R.id.iv_delete_id_card:
                idCardFile = null;
                iv_delete_id_card.setVisibility(View.GONE);
                isIdCardFileAllowsubmission = false;
                XCApplication.cancelDisplayImage(iv_id_card);
                // ID card slots return to the sample picture rather than a blank view with a
                // dashed frame.
                iv_id_card.setImageResource(R.mipmap.ic_front_sample_01);
                hospitalBackupsBean.setIdCardUpUrl("");
                break;
            case R.id.iv_delete_id_card2:
                idCardFile2 = null;
                iv_delete_id_card2.setVisibility(View.GONE);
                isIdCardFile2Allowsubmission = false;
                XCApplication.cancelDisplayImage(iv_id_card2);
                iv_id_card2.setImageResource(R.mipmap.ic_front_sample_01);
                hospitalBackupsBean.setIdCardDownUrl("");
                break;
            case R.id.iv_job_title://选择职称证书
                if ("2".equals(viewFlag)) {
                    ArrayList<String> list = new ArrayList<>();
                    list.add(backupsBean.getTitleCertificateUrl());
                    ToJumpHelp.toJumpChatImageShowActivity(this, list, 0);
                    return;
                }
                index = 5;
                // 弹出上传图片的类型选择框
                mUploadDialog.show();
                break;
            case R.id.iv_job_title_example://职称证书示例
                ArrayList<String> list = new ArrayList<>();
                list.add(getPath(R.mipmap.ic_sample_01));
                ToJumpHelp.toJumpChatImageShowActivity(this, list, 0);
                break;
            case R.id.iv_delete_job_title://"职称证书"删除操作
                titleCertificate = null;
                iv_job_title.setImageDrawable(null);
                XCApplication.cancelDisplayImage(iv_job_title);
                iv_delete_job_title.setVisibility(View.GONE);

                iv_job_title_bg.setVisibility(View.VISIBLE);
                isTitleCertificateAllowsubmission = false;
                hospitalBackupsBean.setTitleCertificateUrl("");
                break;
            case R.id.iv_qualification_example://医师资格证
                ArrayList<String> qualificationList = new ArrayList<>();
                qualificationList.add(getPath(R.mipmap.ic_sample_04));
                ToJumpHelp.toJumpChatImageShowActivity(this, qualificationList, 0);
                break;
        }
    }

    /**
     * 选择图片的回调
     *
     * @param file
     */
    @Override
    public void onCaremaSelectedFile(File file) {
        switch (index) {
            case 1:// 身份证正面
                idCardFile = file;
                iv_delete_id_card.setVisibility(View.VISIBLE);
                XCApplication.cancelDisplayImage(iv_id_card);
                iv_id_card.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                isIdCardFileAllowsubmission = true;
                // The absolute path is cached so onPause persists it and setData2Views can show it
                // again later.
                hospitalBackupsBean.setIdCardUpUrl(file.getAbsolutePath());
                break;
            case 2:// 身份证反面
                idCardFile2 = file;
                iv_delete_id_card2.setVisibility(View.VISIBLE);
                XCApplication.cancelDisplayImage(iv_id_card2);
                iv_id_card2.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                isIdCardFile2Allowsubmission = true;
                hospitalBackupsBean.setIdCardDownUrl(file.getAbsolutePath());
                break;
            case 3:// 执业资格证书
                qualificationFile = file;
                iv_delete_qualification.setVisibility(View.VISIBLE);
                iv_qualification_bg.setVisibility(View.GONE);
                XCApplication.cancelDisplayImage(iv_qualification);
                iv_qualification.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                isQualificationAllowsubmission = true;
                hospitalBackupsBean.setDoctorQuqlificationUp(file.getAbsolutePath());
                break;
            case 4:// 执业资格证书（副面）
                qualificationFile2 = file;
                iv_delete_qualification2.setVisibility(View.VISIBLE);
                iv_qualification_2_bg.setVisibility(View.GONE);
                XCApplication.cancelDisplayImage(iv_qualification_2);
                iv_qualification_2.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                isQualification2Allowsubmission = true;
                hospitalBackupsBean.setDoctorQuqlificationDown(file.getAbsolutePath());
                break;
            case 5:// 职称证书
                this.titleCertificate = file;
                iv_delete_job_title.setVisibility(View.VISIBLE);
                iv_job_title_bg.setVisibility(View.GONE);
                XCApplication.cancelDisplayImage(iv_job_title);
                iv_job_title.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                isTitleCertificateAllowsubmission = true;
                hospitalBackupsBean.setTitleCertificateUrl(file.getAbsolutePath());
                break;
        }
    }

    /**
     * 提交资料
     */
    private void commitData() {
        RequestParams requestParams = getRequestParams();
        // A change made while the dialog was open can make validation fail here, in which case
        // nothing is sent and the dialog stays open.
        if (requestParams == null) {
            return;
        }

        XCHttpAsyn.postAsyn(true, this, AppConfig.getHostUrl(AppConfig.backups), requestParams, new XCHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                if (result_boolean) {
                    UtilSP.setDoctorStatus("1");// 审核中的状态设置
                    // 显示提交成功
                    showSuccess();
                    // Deletion covers whichever files were attached, including ones taken from the
                    // image loader disc cache or from cached local paths.
                    if (qualificationFile != null) {
                        qualificationFile.delete();
                    }
                    if (qualificationFile2 != null) {
                        qualificationFile2.delete();
                    }
                    if (idCardFile != null) {
                        idCardFile.delete();
                    }
                    if (idCardFile2 != null) {
                        idCardFile2.delete();
                    }
                    if (titleCertificate != null) {
                        titleCertificate.delete();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
                dismissCommit();
            }

            // The confirmation dialog is dismissed in every branch; checkCode is still called so
            // the response code and message are handled.
            @Override
            public void onFinish() {
                super.onFinish();
                if (null == result_bean) {
                    dismissCommit();
                } else {
                    boolean checkCode = GeneralReqExceptionProcess.checkCode(HospitalBackupsActivity.this, this.getCode(), this.getMsg());
                    if (checkCode) {
                        dismissCommit();
                    } else {
                        dismissCommit();
                    }
                }
            }
        });
    }

    /**
     * Builds the upload parameters or returns null after a toast for the first failing check, in
     * this order: ID number text, ID front, ID back, title certificate, qualification certificate,
     * qualification number.
     */
    private RequestParams getRequestParams() {
        RequestParams requestParams = new RequestParams();
        //身份证号码验证
        try {
            //先验证身份证，验证完后，同时将身份证号传到web端
            if (TextUtils.isEmpty(et_number.getText().toString().trim())) {
                shortToast("请填写身份证");
                return null;
            } else {
                requestParams.put("idNumber", et_number.getText().toString().trim());
            }

            if (!isIdCardFileAllowsubmission) {
                shortToast("请上传身份证");
                return null;
            } else {
                // A true flag with a null file means a server image has not finished loading, so
                // the user is asked to upload again.
                if (idCardFile == null) {
                    shortToast("加载身份证失败，请重新上传");
                    return null;
                }
                // 身份证正面
                requestParams.put("idCardUp", idCardFile);
            }

            if (!isIdCardFile2Allowsubmission) {
                shortToast("请上传身份证");
                return null;
            } else {
                if (idCardFile2 == null) {
                    shortToast("加载身份证失败，请重新上传");
                    return null;
                }
                // 身份证反面
                requestParams.put("idCardDown", idCardFile2);
            }

            if (!isTitleCertificateAllowsubmission) {
                shortToast("请上传职称证书");
                return null;
            } else {
                if (titleCertificate == null) {
                    shortToast("加载职称证书失败，请重新上传");
                    return null;
                }
                // 职称证书
                requestParams.put("titleCertificate", titleCertificate);
            }

            //正反面都未上传
            if (!isQualification2Allowsubmission && !isQualificationAllowsubmission && qualificationFile == null && qualificationFile2 == null) {
                shortToast("请上传医师资格证");
                return null;
            } else {
                //已上传标记与文件是否存在不一致时，提示重新上传
                if (isQualificationAllowsubmission ^ (qualificationFile != null) || isQualification2Allowsubmission ^ (qualificationFile2 != null)) {
                    shortToast("加载医师资格证失败，请重新上传");
                    return null;
                }
                if (qualificationFile != null) {
                    requestParams.put("qualification", qualificationFile);// 执业资格证书
                }
                if (qualificationFile2 != null) {
                    requestParams.put("supplyQualification", qualificationFile2);// 执业资格证（反面）
                }
            }

            //资格证编号验证
            String quMal = et_qualification_number.getText().toString().trim();
            // Only trimmed lengths of 24 or 27 characters pass; for example 25 characters shows
            // the toast and returns null. The content itself is not checked.
            if (quMal.length() != 24 && quMal.length() != 27) {
                shortToast("请输入正确的资格证编号");
                return null;
            } else {
                requestParams.put("quaNumber", quMal);
            }
        } catch (Exception e) {
            e.printStackTrace();
            shortToast("图片加载失败，请重新上传图片");
            return null;
        }
        return requestParams;
    }

    /**
     * The two confirmation dialogs are created once; the photo source dialog is recreated on every
     * call.
     */
    private void initDialog() {
        if (commitDialog == null) {
            commitDialog = new CommonDialog(this, "审核通过前不可撤销,请再次确认资料真实性", "取消", "确定") {

                @Override
                public void confirmBtn() {
                    try {
                        // Any exception while building or sending the request is printed and the
                        // dialog dismissed, so it does not stay open.
                        commitData();
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissCommit();
                    }
                }

                @Override
                public void cancelBtn() {
                    super.cancelBtn();
                    dismissCommit();
                }

            };
        }
        if (successDialog == null) {
            // After a successful submit, confirming routes on HospitalBackupsBeanSP.TO_ACTIVITY
            // the same way as onBackPressed; for any other value the activity stays open and the
            // dialog is only dismissed.
            successDialog = new CommonDialog(this, "资料审核通过后，执业备案由卫健委分批进行，预计在3~6个月内完成，期间您可以正常使用海健门诊必益互联网医院医生版", "", "知道了") {

                @Override
                public void confirmBtn() {
                    //根据不同条件跳转
                    if ("home".equals(HospitalBackupsBeanSP.TO_ACTIVITY)) {
                        Intent intent = new Intent(HospitalBackupsActivity.this, MainActivity.class);
                        // The "home" target also asks MainActivity to show its identity dialog,
                        // and each target picks a tab through "tabTag".
                        intent.putExtra(MainActivity.IS_SHOWN_IDENTYFY_DIALOG, true);
                        intent.putExtra("tabTag", "1");
                        startActivity(intent);
                        finish();
                    } else if ("doctorMine".equals(HospitalBackupsBeanSP.TO_ACTIVITY)) {
                        Intent intent = new Intent(HospitalBackupsActivity.this, MainActivity.class);
                        intent.putExtra("tabTag", "3");
                        startActivity(intent);
                        finish();
                        //由推荐详情跳转的
                    } else if ("recommendDetail".equals(HospitalBackupsBeanSP.TO_ACTIVITY)) {
                        RecommendActivity.launch(HospitalBackupsActivity.this);
                        finish();
                    }
                    dismissSuccess();
                }
            };
        }
        // 实例化上传图片方式的弹出框
        mUploadDialog = new ConfirmDialog(this, UtilScreen.getScreenWidthPx(this), 245,
                R.layout.pop_window_photo, R.style.xc_s_dialog);
        mUploadDialog.setCanceledOnTouchOutside(false);
        mUploadDialog.getWindow().setGravity(Gravity.BOTTOM);
        final TextView photoUploadView = (TextView) mUploadDialog.findViewById(R.id.xc_id_pop_photoUpload);// 拍照上传
        final TextView localAlbumView = (TextView) mUploadDialog.findViewById(R.id.xc_id_pop_localAlbum);// 本地相册
        final TextView cancelView = (TextView) mUploadDialog.findViewById(R.id.xc_id_pop_cancel);// 取消
        // 拍照上传
        photoUploadView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mUploadDialog.dismiss();
                // 拍照上传
                checkPermission();
            }
        });
        // 本地相册
        localAlbumView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mUploadDialog.dismiss();
                // 从本地相册选择图片
                ToJumpHelp.toJumpSelctImgsActivity(HospitalBackupsActivity.this, 1,
                        2, false, true, false, true);
            }
        });
        // 取消按钮
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mUploadDialog.dismiss();
            }
        });
    }

    @Override
    public void onNetRefresh() {

    }

    /**
     * These helpers tolerate a dialog that was never created, so callbacks can call them at any
     * point.
     */
    private void dismissCommit() {
        if (commitDialog != null) {
            commitDialog.dismiss();
        }
    }

    private void showCommit() {
        if (commitDialog != null) {
            commitDialog.show();
        }
    }

    private void dismissSuccess() {
        if (successDialog != null) {
            successDialog.dismiss();
        }
    }

    private void showSuccess() {
        if (successDialog != null) {
            successDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                break;
            default:
                return;
        }
        try {
            switch (requestCode) {
                case ToJumpHelp.REQUEST_SELECT_IMGS:// 本地相册选图返回
                    if (data == null || null == data.getSerializableExtra("outputList")) {
                        return;
                    }
                    File file = (File) data.getSerializableExtra("outputList");// 压缩后文件
                    if (file != null) {
                        // The converted file is the one uploaded, while the original path is
                        // displayed and cached; the cached path is converted again when
                        // setData2Views reads it back.
                        File picFile = FileUtil.ChangeImgsToUploadFile(file);

                        // 判断上传图片文件类型
                        switch (index) {
                            case 1:// 身份证正面
                                idCardFile = picFile;
                                iv_delete_id_card.setVisibility(View.VISIBLE);
                                XCApplication.cancelDisplayImage(iv_id_card);
                                XCApplication.displayRoundImage("file://" + file.getAbsolutePath(), iv_id_card, 8);
                                isIdCardFileAllowsubmission = true;
                                hospitalBackupsBean.setIdCardUpUrl(file.getAbsolutePath());
                                break;
                            case 2:// 身份证反面
                                idCardFile2 = picFile;
                                iv_delete_id_card2.setVisibility(View.VISIBLE);
                                XCApplication.cancelDisplayImage(iv_id_card2);
                                XCApplication.displayRoundImage("file://" + file.getAbsolutePath(), iv_id_card2, 8);
                                isIdCardFile2Allowsubmission = true;
                                hospitalBackupsBean.setIdCardDownUrl(file.getAbsolutePath());
                                break;
                            case 3:// 执业资格证书
                                qualificationFile = picFile;
                                iv_delete_qualification.setVisibility(View.VISIBLE);
                                iv_qualification_bg.setVisibility(View.GONE);
                                XCApplication.cancelDisplayImage(iv_qualification);
                                XCApplication.displayRoundImage("file://" + file.getAbsolutePath(), iv_qualification, 8);
                                iv_qualification.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                                isQualificationAllowsubmission = true;
                                hospitalBackupsBean.setDoctorQuqlificationUp(file.getAbsolutePath());
                                break;
                            case 4:// 执业资格证书（副面）
                                qualificationFile2 = picFile;
                                iv_delete_qualification2.setVisibility(View.VISIBLE);
                                iv_qualification_2_bg.setVisibility(View.GONE);
                                XCApplication.cancelDisplayImage(iv_qualification_2);
                                XCApplication.displayRoundImage("file://" + file.getAbsolutePath(), iv_qualification_2, 8);
                                isQualification2Allowsubmission = true;
                                hospitalBackupsBean.setDoctorQuqlificationDown(file.getAbsolutePath());
                                break;
                            case 5:// 职称证书
                                titleCertificate = picFile;
                                iv_delete_job_title.setVisibility(View.VISIBLE);
                                iv_job_title_bg.setVisibility(View.GONE);
                                XCApplication.cancelDisplayImage(iv_job_title);
                                XCApplication.displayRoundImage("file://" + file.getAbsolutePath(), iv_job_title, 8);
                                isTitleCertificateAllowsubmission = true;
                                hospitalBackupsBean.setTitleCertificateUrl(file.getAbsolutePath());
                                break;
                        }
                    }
            }
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
        }
    }

    public String getPath(int fileResId) {
        return "drawable://" + fileResId;
    }

    /**
     * Uses the same routing as the success dialog's confirm button, so leaving by back or by
     * confirming lands on the same screen.
     */
    @Override
    public void onBackPressed() {
        //根据不同条件跳转
        if ("home".equals(HospitalBackupsBeanSP.TO_ACTIVITY)) {
            // "home" and "doctorMine" open their tab; any other TO_ACTIVITY value just leaves.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra(MainActivity.IS_SHOWN_IDENTYFY_DIALOG, true);
            intent.putExtra("tabTag", "1");
            startActivity(intent);
            finish();
        } else if ("doctorMine".equals(HospitalBackupsBeanSP.TO_ACTIVITY)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("tabTag", "3");
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
