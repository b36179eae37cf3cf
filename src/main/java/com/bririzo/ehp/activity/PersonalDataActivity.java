/*
 * Doctor certification screen that hosts two fragments in one container: the picture certification
 * fragment and a camera fragment that reports chosen photos to it. Album and signature results
 * come back to this activity, because it started them, and are forwarded to the picture fragment.
 * The public methods let outside callers request a photo, close the page or decide whether a back
 * prompt is shown.
 */
package com.bririzo.ehp.activity;

import android.content.Intent;
import android.os.Bundle;

import com.bririzo.ehp.R;
import com.bririzo.ehp.fragment.CameraPhotoFragment;
import com.bririzo.ehp.fragment.DoctorPictureCertificationFragment;
import com.bririzo.ehp.util.ToJumpHelp;
import com.bririzo.ehp.view.TitleCommonLayout;

/**
 * 医生认证：上传证件图片（DoctorPictureCertificationFragment）。Extra "authStatus"：进入时的认证状态
 */
public class PersonalDataActivity extends BaseCameraPermissionActivity {

    private DoctorPictureCertificationFragment pictureFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_data);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        TitleCommonLayout titleBar = getViewById(R.id.xc_id_model_titlebar);
        titleBar.setTitleCenter(true, "医生认证");
        pictureFragment = new DoctorPictureCertificationFragment();
        addFragment(R.id.xc_id_model_content, pictureFragment);
        // cameraPhotoFragment is not declared here, so this assigns the field inherited from
        // BaseCameraPermissionActivity.
        cameraPhotoFragment = new CameraPhotoFragment();
        addFragment(R.id.xc_id_model_content, cameraPhotoFragment);
        // The picture fragment is the camera fragment's file listener, so a taken photo ends up in
        // the certification form.
        cameraPhotoFragment.setOnCaremaSelectedFileListener(pictureFragment);
    }

    @Override
    public void listeners() {
    }

    @Override
    public void onNetRefresh() {
    }

    /** 申请相机权限后拍照，照片交给认证页的 onCaremaSelectedFile */
    public void getTakePhoto() {
        checkPermission();
    }

    /** 离开图片认证这一步（本页只有这一步，所以关闭页面） */
    public void showDoctorCertificationFragment() {
        myFinish();
    }

    /** 提交成功页是否在返回时提示：未通过过认证（非 "1"）时提示 */
    public boolean isShowBackDialog() {
        // A missing extra yields null, which is not "1", so the prompt is shown in that case too.
        return !"1".equals(getIntent().getStringExtra("authStatus"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 相册和签名页是从本页打开的，结果交给认证页
        if (requestCode == ToJumpHelp.REQUEST_SELECT_IMGS || requestCode == DoctorPictureCertificationFragment.SIGN_IMG) {
            pictureFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
