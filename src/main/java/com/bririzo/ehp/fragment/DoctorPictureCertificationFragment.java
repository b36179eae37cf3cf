/*
 * Collects a set of identity and licence images plus an ID number and licence number, shows them
 * in per-slot image views, and posts them as one multipart request. initWidgets loads a locally
 * cached AuthDataInfo and asks the server for saved data, and setData then fills each slot with
 * the server image or, failing that, the cached local path. Tapping a slot records its code in
 * index and opens a shared camera/album dialog; camera files arrive in onCaremaSelectedFile and
 * album, clip and signature results in onActivityResult, and both route by index. Each slot keeps
 * a File, an allow flag and a cache entry in step, onPause saves the cache, and tv_commit runs
 * uploadInfo's checks before posting.
 */
package com.bririzo.ehp.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.emoji.util.UtilScreen;
import com.loopj.android.http.RequestParams;
import com.bririzo.ehp.R;
import com.bririzo.ehp.activity.ClipImageActivity;
import com.bririzo.ehp.activity.IdentitySubmitSuccessActivity;
import com.bririzo.ehp.activity.PersonalDataActivity;
import com.bririzo.ehp.base.DBFragment;
import com.bririzo.ehp.model.AuthDataInfo;
import com.bririzo.ehp.parse.Parse2AuthData;
import com.bririzo.ehp.util.AppConfig;
import com.bririzo.ehp.util.CollectionUtil;
import com.bririzo.ehp.util.DoctorPictureCaCheUtil;
import com.bririzo.ehp.util.FileUtil;
import com.bririzo.ehp.util.GeneralReqExceptionProcess;
import com.bririzo.ehp.util.NativeHtml5Util;
import com.bririzo.ehp.util.SP.UtilSP;
import com.bririzo.ehp.util.ToJumpHelp;
import com.bririzo.ehp.view.CircleImageView;
import com.bririzo.ehp.view.ConfirmDialog;
import com.bririzo.ehp.view.idcardkeyboard.CustomKeyboard;
import com.bririzo.ehp.view.idcardkeyboard.MyKeyboardView;
import com.bririzo.sign.config.SignConfig;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.xiaocoder.android.fw.general.application.XCApplication;
import com.xiaocoder.android.fw.general.application.XCConfig;
import com.xiaocoder.android.fw.general.http.XCHttpAsyn;
import com.xiaocoder.android.fw.general.http.XCHttpResponseHandler;
import com.xiaocoder.android.fw.general.util.UtilFiles;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.apache.http.Header;

/**
 * @describe : 根据不同判断上传进行不同图片处理
 */
public class DoctorPictureCertificationFragment extends DBFragment implements CameraPhotoFragment.OnCaremaSelectedFileListener {

    /**
     * Request code handed to NativeHtml5Util.toJumpSignDraw and matched in onActivityResult to
     * pick up the drawn signature file; it is public, static and not final, so any code can
     * reassign it.
     */
    public static int SIGN_IMG = 1010;
    /**
     * Cache of local image paths and form values: loaded in initWidgets, updated on every pick or
     * delete, read by setData when the server has no value, and written back in onPause. It stores
     * absolute file paths, so setData can rebuild a File from them with new File(path).
     */
    private AuthDataInfo localCacheInfo;
    private EditText et_qualifications;
    /**
     * Edited only through the custom keyboard set up in doCustomerKeyBoard; its text is copied
     * into the cache in onPause and sent as idNumber in uploadInfo.
     */
    private EditText et_number;//身份证号码
    private CircleImageView iv_head;
    private ImageView iv_id_card, iv_id_card2//身份证图片
            , iv_delete_head,iv_delete_id_card,iv_delete_id_card2//删除按钮
            , iv_delete_qualification,iv_delete_qualification2,iv_camera
            , iv_qualifications_2,iv_qualifications, iv_id_zige, iv_id_zige2,iv_zege_example//执业资格证图片
            , iv_qualifications_example,iv_sign,iv_sign_bg,iv_delete_sign//执业资格证图片上面的示例及签名及删除
            , iv_qualifications_bg, iv_qualifications_2_bg, iv_zige_bg, iv_zige_bg2;//背景图片
    private ImageView iv_delete_zige, iv_delete_zige2;//删除医生资格证
    private TextView tv_sign_tips,tv_doctor_red_sign;
    private TextView tv_back, tv_commit;//返回，提交

    /**
     * Slot code of the last tapped upload area: 1 avatar, 3 and 4 licence images, 5 and 6 ID card
     * front and back, 7 and 8 ziGe images, with 11 taking the crop branch in onCaremaSelectedFile.
     * It is set before the dialog opens and is not reset, so any later picker result lands in the
     * last tapped slot.
     */
    private int index;//点击的上传图片
    private String licenseNumber;//执业证书

    /**
     * Each File below is what uploadInfo sends for its slot: a disc-cache file for a server image,
     * a freshly picked or clipped file, or a file rebuilt from a cached path; null means the slot
     * has nothing to send.
     */
    private File headFile;
    private File signFile;
    private File workPermitFile;//从业许可证
    private File idCardFile;//身份证
    private File idCardFile2;//身份证
    private File qualificationFile;//执业资格证
    private File qualificationFile2;//执业资格证2
    private File ziGeFile;//医生资格证
    private File ziGeFile2;//医生资格证

    /**
     * Each flag becomes true as soon as a slot shows an image and false on delete. uploadInfo
     * checks the flag before the File, so a true flag with a null File (a server image whose load
     * has not finished) gets the "load failed" message instead of the "please upload" one.
     */
    private boolean isHeadAllowsubmission;//头像是否允许提交
    private boolean isSignAllowsubmission;//电子签名是否允许提交
    private boolean isIdCardFileAllowsubmission;//身份证是否允许提交
    private boolean isIdCardFile2Allowsubmission;//身份证是否允许提交
    private boolean isQualificationAllowsubmission;//执业证书是否允许提交
    private boolean isQualification2Allowsubmission;//执业证书是否允许提交
    private boolean isZiGeFileAllowsubmission;//医生资格证是否允许提交
    private boolean isZiGeFile2Allowsubmission;//医生资格证是否允许提交

    // 相册选图时是否裁剪
    private boolean enableCrop;

    /**
     * One bottom dialog serves every slot; the slot a result belongs to is known only from index.
     */
    private ConfirmDialog mUploadDialog;//底层上传提示按钮

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup _root_layout, Bundle savedInstanceState) {
        // The layout holding every view looked up in initWidgets is inflated through the base
        // class init.
        return init(inflater, R.layout.activity_identity_authentication);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Runs on every pause, so the cache survives leaving the screen without submitting.
        super.onPause();

        // 缓存那些未提交上传数据
        localCacheInfo.setIdCardNum(et_number.getText().toString().trim());
        // The ID number goes into the cache only here, because no other method copies the text
        // field into localCacheInfo.
        DoctorPictureCaCheUtil.saveAuthDataInfo(localCacheInfo);
    }

    @Override
    public void initWidgets() {
        // The cache must be loaded before getAuthData, because setData falls back to
        // localCacheInfo whenever the server field is empty.
        localCacheInfo = DoctorPictureCaCheUtil.getAuthDataInfo();

        // 获取医生认证图片
        getAuthData();

        iv_head = (CircleImageView) getViewById(R.id.iv_head);
        iv_delete_head = (ImageView) getViewById(R.id.iv_delete_head);
        et_number = (EditText) getViewById(R.id.et_number);
        iv_camera = (ImageView) getViewById(R.id.iv_camera);


        iv_id_card = (ImageView) getViewById(R.id.iv_id_card);
        iv_id_card2 = (ImageView) getViewById(R.id.iv_id_card2);
        iv_delete_id_card = (ImageView) getViewById(R.id.iv_delete_id_card);
        iv_delete_id_card2 = (ImageView) getViewById(R.id.iv_delete_id_card2);


        iv_qualifications = (ImageView) getViewById(R.id.iv_qualifications);
        iv_qualifications_bg = (ImageView) getViewById(R.id.iv_qualifications_bg);
        iv_delete_qualification = (ImageView) getViewById(R.id.iv_delete_qualification);

        iv_qualifications_2 = (ImageView) getViewById(R.id.iv_qualifications_2);
        iv_qualifications_2_bg = (ImageView) getViewById(R.id.iv_qualifications_2_bg);
        iv_delete_qualification2 = (ImageView) getViewById(R.id.iv_delete_qualification2);

        et_qualifications = (EditText) getViewById(R.id.et_qualifications);

        iv_id_zige = (ImageView) getViewById(R.id.iv_id_zige);
        iv_zige_bg = (ImageView) getViewById(R.id.iv_zige_bg);
        iv_delete_zige = (ImageView) getViewById(R.id.iv_delete_zige);

        iv_id_zige2 = (ImageView) getViewById(R.id.iv_id_zige2);
        iv_zige_bg2 = (ImageView) getViewById(R.id.iv_zige_bg2);
        iv_delete_zige2 = (ImageView) getViewById(R.id.iv_delete_zige2);
        iv_zege_example = (ImageView) getViewById(R.id.iv_zege_example);

        tv_sign_tips = (TextView) getViewById(R.id.tv_sign_tips);
        tv_doctor_red_sign = (TextView) getViewById(R.id.tv_doctor_red_sign);

        tv_back = (TextView) getViewById(R.id.tv_back);
        tv_commit = (TextView) getViewById(R.id.tv_commit);

        iv_qualifications_example = (ImageView) getViewById(R.id.iv_qualifications_example);
        iv_sign = (ImageView) getViewById(R.id.iv_sign);
        iv_sign_bg = (ImageView) getViewById(R.id.iv_sign_bg);
        iv_delete_sign = (ImageView) getViewById(R.id.iv_delete_sign);

        // 初始化底部上传弹框
        mUploadDialog = new ConfirmDialog(getContext(), UtilScreen.getScreenWidthPx(getContext()), 245, R.layout.pop_window_photo, R.style.xc_s_dialog);
        // Touching outside does not close the dialog, so the user must choose camera, album or
        // cancel.
        mUploadDialog.setCanceledOnTouchOutside(false);
        // Pins the full-width dialog to the bottom of the window.
        mUploadDialog.getWindow().setGravity(Gravity.BOTTOM);
        TextView photoUpload = (TextView) mUploadDialog.findViewById(R.id.xc_id_pop_photoUpload);
        TextView localAlbum = (TextView) mUploadDialog.findViewById(R.id.xc_id_pop_localAlbum);
        TextView cancel = (TextView) mUploadDialog.findViewById(R.id.xc_id_pop_cancel);
        // Camera results enter this fragment through onCaremaSelectedFile, which routes the file
        // by index.
        photoUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((PersonalDataActivity) getActivity()).getTakePhoto();
                mUploadDialog.dismiss();
            }
        });

        localAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //从相册选图
                ToJumpHelp.toJumpSelctImgsActivity(getActivity(), 1, 2, false, true, enableCrop, true);
                mUploadDialog.dismiss();
                // Cleared after each launch, so a crop request applies to one album pick only.
                enableCrop = false;
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUploadDialog.dismiss();
            }
        });

        // 身份证号码使用自定义键盘
        doCustomerKeyBoard();
    }

    @Override
    public void listeners() {
        // Every view registers this fragment, so all taps go through onClick and its switch on
        // view id.
        iv_head.setOnClickListener(this);
        iv_delete_head.setOnClickListener(this);

        iv_id_card.setOnClickListener(this);
        iv_delete_id_card.setOnClickListener(this);

        iv_id_card2.setOnClickListener(this);
        iv_delete_id_card2.setOnClickListener(this);


        iv_qualifications.setOnClickListener(this);
        iv_delete_qualification.setOnClickListener(this);

        iv_qualifications_2.setOnClickListener(this);
        iv_delete_qualification2.setOnClickListener(this);

        et_qualifications.setOnClickListener(this);

        tv_back.setOnClickListener(this);
        tv_commit.setOnClickListener(this);

        iv_qualifications_example.setOnClickListener(this);
        iv_sign.setOnClickListener(this);
        iv_delete_sign.setOnClickListener(this);

        iv_id_zige.setOnClickListener(this);
        iv_id_zige2.setOnClickListener(this);
        iv_delete_zige.setOnClickListener(this);
        iv_delete_zige2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch below then runs for every id,
        // including ones it has no case for.
        super.onClick(v);
        switch (v.getId()) {
            // Upload cases only store the slot code and open the dialog; the file is assigned
            // later when a camera or album result arrives.
            case R.id.iv_head: {//上传头像
                index = 1;
                mUploadDialog.show();
                break;
            }
            case R.id.iv_delete_head: {//删除头像
                // Delete cases clear four things together (File, image, allow flag, cache entry)
                // so that neither uploadInfo nor the next setData brings the image back.
                headFile = null;
                iv_head.setImageDrawable(null);
                XCApplication.cancelDisplayImage(iv_head);
                iv_delete_head.setVisibility(View.GONE);
                iv_camera.setVisibility(View.VISIBLE);
                isHeadAllowsubmission = false;
                // Cleared to "" here while the ID card and ziGe entries are cleared to null;
                // setData tests with TextUtils.isEmpty, which treats both as absent.
                localCacheInfo.setAvatar("");
                break;
            }
            case R.id.iv_qualifications_example:{//例子

                ArrayList<String> datas = new ArrayList<>();
                // 1执业证书
                datas.add(getPath(R.mipmap.ic_practising));

                ToJumpHelp.toJumpChatImageShowActivity(getContext(), datas, 0);
                break;
            }
            case R.id.iv_sign:{//设置手写签名
                //电子手写签名
                NativeHtml5Util.toJumpSignDraw(getActivity(), SIGN_IMG);
                break;
            }
            case R.id.iv_delete_sign:{//删除手写签名
                //删除电子手写签名
                signFile = null;
                iv_sign.setImageDrawable(null);
                XCApplication.cancelDisplayImage(iv_sign);
                iv_delete_sign.setVisibility(View.GONE);
                iv_sign_bg.setVisibility(View.VISIBLE);
                isSignAllowsubmission = false;
                // Clearing the cached signature stops setData from restoring it from the local
                // cache.
                localCacheInfo.setSealImg("");
                break;
            }
            case R.id.iv_id_card: {//上传身份证正反面
                index = 5;
                mUploadDialog.show();
                break;
            }
            case R.id.iv_id_card2: {//上传身份证正反面
                index = 6;
                mUploadDialog.show();
                break;
            }
            // Clears the ID card front slot; the next setData shows this slot again only if the
            // server returns a URL for it.
            case R.id.iv_delete_id_card: {//删除身份证正反面
                idCardFile = null;
                iv_id_card.setImageDrawable(null);
                iv_delete_id_card.setVisibility(View.GONE);
                isIdCardFileAllowsubmission = false;
                XCApplication.cancelDisplayImage(iv_id_card);
                localCacheInfo.setIdcardUrl(null);
                break;
            }
            case R.id.iv_delete_id_card2: {//删除身份证正反面
                idCardFile2 = null;
                iv_id_card2.setImageDrawable(null);
                iv_delete_id_card2.setVisibility(View.GONE);
                isIdCardFile2Allowsubmission = false;
                XCApplication.cancelDisplayImage(iv_id_card2);
                localCacheInfo.setIdcardUrl2(null);
                break;
            }
            case R.id.iv_qualifications: {//上传执业资格证
                //执业证书
                index = 3;
                mUploadDialog.show();
                break;
            }
            case R.id.iv_qualifications_2: {//上传执业资格证
                //执业证书2
                index = 4;
                mUploadDialog.show();
                break;
            }
            case R.id.iv_delete_qualification: {//删除执业资格证
                //执业证书
                qualificationFile = null;
                iv_qualifications.setImageDrawable(null);
                iv_qualifications_bg.setVisibility(View.VISIBLE);
                iv_delete_qualification.setVisibility(View.GONE);
                isQualificationAllowsubmission = false;
                XCApplication.cancelDisplayImage(iv_qualifications);
                // Slot 0 is blanked, not removed, so a second path stays in slot 1. The size guard
                // keeps set(0) from throwing when no path was cached for this slot.
                if (localCacheInfo.getMedicalLicense().getUrls().size() > 0) {
                    localCacheInfo.getMedicalLicense().getUrls().set(0, "");
                }
                break;
            }
            case R.id.iv_delete_qualification2: {//删除执业资格证
                //执业证书2
                qualificationFile2 = null;
                iv_qualifications_2.setImageDrawable(null);
                iv_qualifications_2_bg.setVisibility(View.VISIBLE);
                iv_delete_qualification2.setVisibility(View.GONE);
                XCApplication.cancelDisplayImage(iv_qualifications_2);
                isQualification2Allowsubmission = false;
                // The second slot is removed outright, so ["/a.jpg", "/b.jpg"] becomes ["/a.jpg"];
                // with one or no entries the list is left as it is.
                if (localCacheInfo.getMedicalLicense().getUrls().size() > 1) {
                    localCacheInfo.getMedicalLicense().getUrls().remove(1);
                }
                break;
            }
            case R.id.iv_id_zige: {//上传医生资格证
                //资格证书
                index = 7;
                mUploadDialog.show();
                break;
            }
            case R.id.iv_id_zige2: {//上传医生资格证
                index = 8;
                mUploadDialog.show();
                break;
            }
            case R.id.iv_delete_zige: {//删除医生资格证
                ziGeFile = null;
                iv_id_zige.setImageDrawable(null);
                iv_zige_bg.setVisibility(View.VISIBLE);
                iv_delete_zige.setVisibility(View.GONE);
                isZiGeFileAllowsubmission = false;
                XCApplication.cancelDisplayImage(iv_id_zige);
                localCacheInfo.setZigeUrl(null);
                break;
            }
            case R.id.iv_delete_zige2: {
                ziGeFile2 = null;
                iv_id_zige2.setImageDrawable(null);
                iv_zige_bg2.setVisibility(View.VISIBLE);
                iv_delete_zige2.setVisibility(View.GONE);
                isZiGeFile2Allowsubmission = false;
                XCApplication.cancelDisplayImage(iv_id_zige2);
                localCacheInfo.setZigeUrl2(null);
                break;
            }
            case R.id.tv_commit: {//提交
                // Only the licence number and four files are passed; uploadInfo reads the ID card,
                // ziGe and signature files straight from the fields.
                uploadInfo(et_qualifications.getText().toString().trim(), qualificationFile, qualificationFile2, headFile, workPermitFile);
                break;
            }
            case R.id.tv_back: {//退出
                ((PersonalDataActivity) getActivity()).showDoctorCertificationFragment();
                break;
            }
            default:
                break;
        }
    }


    /**
     * 显示认证信息，服务端无数据时使用本地缓存
     *
     * @param authDataInfo 服务端返回的认证信息
     */
    public void setData(final AuthDataInfo authDataInfo) {
        if (!TextUtils.isEmpty(authDataInfo.getAvatar())) {
            XCApplication.displayImage(authDataInfo.getAvatar(), iv_head, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    // Looks up the downloaded copy of the server image in the image loader's disc
                    // cache, so the existing image can be sent again as a file.
                    headFile = XCApplication.base_imageloader.getDiscCache().get(authDataInfo.getAvatar());
                }
            });
            iv_delete_head.setVisibility(View.VISIBLE);
            iv_camera.setVisibility(View.GONE);
            isHeadAllowsubmission = true;
        } else {
            if (!TextUtils.isEmpty(localCacheInfo.getAvatar())) {
                XCApplication.displayImage("file://" + localCacheInfo.getAvatar(), iv_head);
                iv_delete_head.setVisibility(View.VISIBLE);
                iv_camera.setVisibility(View.GONE);
                headFile = new File(localCacheInfo.getAvatar());
                isHeadAllowsubmission = true;
            }
        }

        // 执业证书编号
        if (!TextUtils.isEmpty(authDataInfo.getMedicalLicense().getLicenseNumber())) {
            et_qualifications.setText(authDataInfo.getMedicalLicense().getLicenseNumber());
        } else {
            if (!TextUtils.isEmpty(localCacheInfo.getMedicalLicense().getLicenseNumber())) {
                et_qualifications.setText(localCacheInfo.getMedicalLicense().getLicenseNumber());
            }
        }

        // 执业证书图片
        if (!CollectionUtil.isBlank(authDataInfo.getMedicalLicense().getUrls())) {
            // Entry 0 is shown only if it is non-empty; entry 1 is shown whenever the list has a
            // second element, whatever its value.
            if (!TextUtils.isEmpty(authDataInfo.getMedicalLicense().getUrls().get(0))) {
                XCApplication.displayRoundImage(authDataInfo.getMedicalLicense().getUrls().get(0), iv_qualifications, 8, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        // The listener reads the URL from authDataInfo again rather than using
                        // imageUri, so the disc-cache key is the raw server URL.
                        qualificationFile = XCApplication.base_imageloader.getDiscCache().get(authDataInfo.getMedicalLicense().getUrls().get(0));
                    }
                });
                isQualificationAllowsubmission = true;
                iv_delete_qualification.setVisibility(View.VISIBLE);
                iv_qualifications_bg.setVisibility(View.GONE);
            }
            if (authDataInfo.getMedicalLicense().getUrls().size() > 1) {
                XCApplication.displayRoundImage(authDataInfo.getMedicalLicense().getUrls().get(1), iv_qualifications_2, 8, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        qualificationFile2 = XCApplication.base_imageloader.getDiscCache().get(authDataInfo.getMedicalLicense().getUrls().get(1));
                    }
                });
                isQualification2Allowsubmission = true;
                iv_delete_qualification2.setVisibility(View.VISIBLE);
                iv_qualifications_2_bg.setVisibility(View.GONE);
            }
        } else {
            if (!CollectionUtil.isBlank(localCacheInfo.getMedicalLicense().getUrls())) {

                // Cached example: ["", "/b.jpg"] leaves the first slot empty and shows /b.jpg in
                // the second, matching how the delete cases edit the list.
                if (!TextUtils.isEmpty(localCacheInfo.getMedicalLicense().getUrls().get(0))) {
                    XCApplication.displayRoundImage("file://" + localCacheInfo.getMedicalLicense().getUrls().get(0), iv_qualifications, 8);
                    iv_delete_qualification.setVisibility(View.VISIBLE);
                    qualificationFile = new File(localCacheInfo.getMedicalLicense().getUrls().get(0));
                    iv_qualifications_bg.setVisibility(View.GONE);
                    isQualificationAllowsubmission = true;
                }

                if (localCacheInfo.getMedicalLicense().getUrls().size() > 1) {
                    XCApplication.displayRoundImage("file://" + localCacheInfo.getMedicalLicense().getUrls().get(1), iv_qualifications_2, 8);
                    iv_delete_qualification2.setVisibility(View.VISIBLE);
                    qualificationFile2 = new File(localCacheInfo.getMedicalLicense().getUrls().get(1));
                    iv_qualifications_2_bg.setVisibility(View.GONE);
                    isQualification2Allowsubmission = true;
                }
            }
        }

        // 身份证号码
        if (!TextUtils.isEmpty(authDataInfo.getIdCardNum())) {
            et_number.setText(authDataInfo.getIdCardNum());
        } else {
            if (!TextUtils.isEmpty(localCacheInfo.getIdCardNum())) {
                et_number.setText(localCacheInfo.getIdCardNum());
            }
        }

        // 身份证正面照片
        if (!TextUtils.isEmpty(authDataInfo.getIdcardUrl())) {
            XCApplication.displayRoundImage(authDataInfo.getIdcardUrl(), iv_id_card, 8, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    idCardFile = XCApplication.base_imageloader.getDiscCache().get(authDataInfo.getIdcardUrl());
                }
            });
            isIdCardFileAllowsubmission = true;
            iv_delete_id_card.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(localCacheInfo.getIdcardUrl())) {
                XCApplication.displayRoundImage("file://" + localCacheInfo.getIdcardUrl(), iv_id_card, 8);
                idCardFile = new File(localCacheInfo.getIdcardUrl());
                iv_delete_id_card.setVisibility(View.VISIBLE);
                isIdCardFileAllowsubmission = true;
            }
        }

        // 身份证反面照片
        if (!TextUtils.isEmpty(authDataInfo.getIdcardUrl2())) {
            XCApplication.displayRoundImage(authDataInfo.getIdcardUrl2(), iv_id_card2, 8, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    idCardFile2 = XCApplication.base_imageloader.getDiscCache().get(authDataInfo.getIdcardUrl2());
                }
            });
            isIdCardFile2Allowsubmission = true;
            iv_delete_id_card2.setVisibility(View.VISIBLE);
        } else {
            if (!TextUtils.isEmpty(localCacheInfo.getIdcardUrl2())) {
                XCApplication.displayRoundImage("file://" + localCacheInfo.getIdcardUrl2(), iv_id_card2, 8);
                idCardFile2 = new File(localCacheInfo.getIdcardUrl2());
                iv_delete_id_card2.setVisibility(View.VISIBLE);
                isIdCardFile2Allowsubmission = true;
            }
        }


        // The inner test repeats the outer one; for the ziGe slots the disc-cache lookup runs
        // right after the display call rather than in a completion listener, so ziGeFile is
        // whatever the cache holds at that moment, and null if it holds nothing.
        if (!TextUtils.isEmpty(authDataInfo.getZigeUrl())) {
            if (!TextUtils.isEmpty(authDataInfo.getZigeUrl())) {
                XCApplication.displayRoundImage(authDataInfo.getZigeUrl(), iv_id_zige, 8);
                iv_delete_zige.setVisibility(View.VISIBLE);
                iv_zige_bg.setVisibility(View.GONE);
                ziGeFile = XCApplication.base_imageloader.getDiscCache().get(authDataInfo.getZigeUrl());
                isZiGeFileAllowsubmission = true;
            }
        } else {
            if (!TextUtils.isEmpty(localCacheInfo.getZigeUrl())) {
                XCApplication.displayRoundImage("file://" + localCacheInfo.getZigeUrl(), iv_id_zige, 8);
                iv_delete_zige.setVisibility(View.VISIBLE);
                iv_zige_bg.setVisibility(View.GONE);
                ziGeFile = new File(localCacheInfo.getZigeUrl());
                isZiGeFileAllowsubmission = true;
            }
        }

        // The second ziGe slot follows the same server-then-cache pattern as the first.
        if (!TextUtils.isEmpty(authDataInfo.getZigeUrl2())) {
            if (!TextUtils.isEmpty(authDataInfo.getZigeUrl2())) {
                XCApplication.displayRoundImage(authDataInfo.getZigeUrl2(), iv_id_zige2, 8);
                iv_delete_zige2.setVisibility(View.VISIBLE);
                iv_zige_bg2.setVisibility(View.GONE);
                ziGeFile2 = XCApplication.base_imageloader.getDiscCache().get(authDataInfo.getZigeUrl2());
                isZiGeFile2Allowsubmission = true;
            }
        } else {
            if (!TextUtils.isEmpty(localCacheInfo.getZigeUrl2())) {
                XCApplication.displayRoundImage("file://" + localCacheInfo.getZigeUrl2(), iv_id_zige2, 8);
                iv_delete_zige2.setVisibility(View.VISIBLE);
                iv_zige_bg2.setVisibility(View.GONE);
                ziGeFile2 = new File(localCacheInfo.getZigeUrl2());
                isZiGeFile2Allowsubmission = true;
            }
        }

        // Seal type "1" shows a text stamp built from the user name and hides all signature views.
        // uploadInfo asks for a signature only when the type is "2", so any other type shows the
        // signature area without requiring it.
        if ("1".equals(SignConfig.getSealType())) {
            tv_doctor_red_sign.setVisibility(View.VISIBLE);
            tv_sign_tips.setText("您的电子简章样式如下");
            tv_doctor_red_sign.setText("医生：" + UtilSP.getUserName() + "\n 安和标准版专用章");
            iv_sign_bg.setVisibility(View.GONE);
            iv_sign.setVisibility(View.GONE);
            iv_delete_sign.setVisibility(View.GONE);
        } else {
            tv_sign_tips.setText("请设置手写签名");
            iv_sign.setVisibility(View.VISIBLE);
            iv_sign_bg.setVisibility(View.VISIBLE);
            iv_delete_sign.setVisibility(View.GONE);
            tv_doctor_red_sign.setVisibility(View.GONE);

            // 设置电子手写签名
            if (!TextUtils.isEmpty(authDataInfo.getSealImg())) {
                XCApplication.displayRoundImage(authDataInfo.getSealImg(), iv_sign, 8, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        signFile = XCApplication.base_imageloader.getDiscCache().get(authDataInfo.getSealImg());
                    }
                });

                isSignAllowsubmission = true;
                iv_delete_sign.setVisibility(View.VISIBLE);
                iv_sign_bg.setVisibility(View.GONE);
                iv_delete_sign.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(localCacheInfo.getSealImg())) {
                    XCApplication.displayRoundImage("file://" + localCacheInfo.getSealImg(), iv_sign, 8);
                    iv_delete_sign.setVisibility(View.VISIBLE);
                    isSignAllowsubmission = true;
                    signFile = new File(localCacheInfo.getSealImg());
                    iv_sign_bg.setVisibility(View.GONE);
                    iv_delete_sign.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Camera entry point: the captured file is routed by index to one slot, which then gets its
     * File, preview, allow flag and cache entry updated.
     */
    @Override
    public void onCaremaSelectedFile(File tempFile) {

        switch (index) {
            case 1:
                //裁剪头像
                Intent intent = new Intent(getContext(), ClipImageActivity.class);
                intent.putExtra("file", tempFile);
                startActivityForResult(intent, 1000);
                break;
            case 3:
                qualificationFile = tempFile;
                iv_delete_qualification.setVisibility(View.VISIBLE);
                // The full file is decoded into a bitmap with no downscaling before being shown.
                iv_qualifications.setImageBitmap(BitmapFactory.decodeFile(tempFile.getAbsolutePath()));
                XCApplication.cancelDisplayImage(iv_qualifications);
                iv_qualifications_bg.setVisibility(View.GONE);
                isQualificationAllowsubmission = true;
                // Keeps the picked path at list position 0: size 1, e.g. [""] becomes
                // ["/new.jpg"]; size 2, e.g. ["/a.jpg", "/b.jpg"] becomes ["/new.jpg", "/b.jpg"];
                // size 0 becomes ["/new.jpg"].
                if (localCacheInfo.getMedicalLicense().getUrls().size() == 1) {
                    localCacheInfo.getMedicalLicense().getUrls().clear();
                    localCacheInfo.getMedicalLicense().getUrls().add(tempFile.getAbsolutePath());
                } else if (localCacheInfo.getMedicalLicense().getUrls().size() == 2) {
                    localCacheInfo.getMedicalLicense().getUrls().remove(0);
                    localCacheInfo.getMedicalLicense().getUrls().add(0, tempFile.getAbsolutePath());
                } else {
                    localCacheInfo.getMedicalLicense().getUrls().add(tempFile.getAbsolutePath());
                }
                break;
            case 4:
                qualificationFile2 = tempFile;
                iv_delete_qualification2.setVisibility(View.VISIBLE);
                iv_qualifications_2.setImageBitmap(BitmapFactory.decodeFile(tempFile.getAbsolutePath()));
                XCApplication.cancelDisplayImage(iv_qualifications_2);
                iv_qualifications_2_bg.setVisibility(View.GONE);
                isQualification2Allowsubmission = true;
                // For the second slot, an existing second entry is dropped before appending:
                // ["/a.jpg", "/b.jpg"] becomes ["/a.jpg", "/new.jpg"], and ["/a.jpg"] becomes
                // ["/a.jpg", "/new.jpg"].
                if (localCacheInfo.getMedicalLicense().getUrls().size() == 2) {
                    localCacheInfo.getMedicalLicense().getUrls().remove(1);
                }
                localCacheInfo.getMedicalLicense().getUrls().add(tempFile.getAbsolutePath());
                break;
            case 5:
                idCardFile = tempFile;
                iv_delete_id_card.setVisibility(View.VISIBLE);
                iv_id_card.setImageBitmap(BitmapFactory.decodeFile(tempFile.getAbsolutePath()));
                XCApplication.cancelDisplayImage(iv_id_card);
                isIdCardFileAllowsubmission = true;
                localCacheInfo.setIdcardUrl(tempFile.getAbsolutePath());
                break;
            case 6:
                idCardFile2 = tempFile;
                iv_delete_id_card2.setVisibility(View.VISIBLE);
                iv_id_card2.setImageBitmap(BitmapFactory.decodeFile(tempFile.getAbsolutePath()));
                XCApplication.cancelDisplayImage(iv_id_card2);
                isIdCardFile2Allowsubmission = true;
                localCacheInfo.setIdcardUrl2(tempFile.getAbsolutePath());
                break;
            case 7:
                ziGeFile = tempFile;
                iv_delete_zige.setVisibility(View.VISIBLE);
                iv_zige_bg.setVisibility(View.GONE);
                iv_id_zige.setImageBitmap(BitmapFactory.decodeFile(tempFile.getAbsolutePath()));
                XCApplication.cancelDisplayImage(iv_id_zige);
                isZiGeFileAllowsubmission = true;
                localCacheInfo.setZigeUrl(tempFile.getAbsolutePath());
                break;
            case 8:
                ziGeFile2 = tempFile;
                iv_zige_bg2.setVisibility(View.GONE);
                iv_delete_zige2.setVisibility(View.VISIBLE);
                iv_id_zige2.setImageBitmap(BitmapFactory.decodeFile(tempFile.getAbsolutePath()));
                XCApplication.cancelDisplayImage(iv_id_zige2);
                isZiGeFile2Allowsubmission = true;
                localCacheInfo.setZigeUrl2(tempFile.getAbsolutePath());
                break;
            case 11:
                //裁切
                UCrop.of(Uri.fromFile(tempFile), Uri.fromFile(new File(FileUtil.getUploadImgPath(), System.currentTimeMillis() + ".jpg"))).withAspectRatio(16, 9).start(getBaseActivity());
                enableCrop = false;
                break;
        }
    }


    /**
     * 信息提交
     *
     * @param licenseNumber       执业证书编号
     * @param qualificationFile   执业资格图片
     * @param qualificationFile2  执业资格图片
     * @param headFile            头像图片
     * @param workPermitFile      从业许可证
     */
    private void uploadInfo(final String licenseNumber, final File qualificationFile, final File qualificationFile2, final File headFile, final File workPermitFile) {

        // Required checks run in a fixed order: avatar, ID front, ID back, ID number, first
        // licence image, first ziGe image, then the signature when the seal type is "2". The first
        // failure shows its message and returns before any request is sent. The second licence and
        // second ziGe images are sent only if present.
        try {
            final RequestParams params = new RequestParams();
            if (!isHeadAllowsubmission) {
                shortToast("请上传个人头像");
                return;
            }
            if(headFile != null){
                // RequestParams.put with a File throws FileNotFoundException when the file is
                // missing, for example a cached path whose file was deleted; the catch at the end
                // then shows the reload message.
                params.put("avatar", headFile);
            }else{
                shortToast("加载个人头像失败，请重新上传");
                return;
            }

            if (!isIdCardFileAllowsubmission) {
                shortToast("请上传身份证正面图片");
                return;
            }

            if (idCardFile != null) {
                params.put("idCardUp", idCardFile);
            } else {
                shortToast("加载身份证失败，请重新上传");
                return;
            }

            if (!isIdCardFile2Allowsubmission) {
                shortToast("请上传身份证背面图片");
                return;
            }

            if (idCardFile2 != null) {
                params.put("idCardDown", idCardFile2);
            } else {
                shortToast("加载身份证失败，请重新上传");
                return;
            }

            // Only emptiness is checked here; the number is sent as typed, after trimming.
            String idNumber = et_number.getText().toString().trim();

            if (TextUtils.isEmpty(idNumber)) {
                shortToast("请填写身份证号码");
                return;
            } else {
                params.put("idNumber", idNumber);
            }
            // The licence number is always sent, even when empty, because no check guards it.
            params.put("licenseNumber", licenseNumber);

            // The flag and the File are tested separately but lead to the same message, unlike the
            // avatar and ID card checks.
            if (isQualificationAllowsubmission) {
                if (qualificationFile != null) {
                    params.put("medical", qualificationFile);
                } else {
                    shortToast("第一张执业证书图片必须上传!");
                    return;
                }
            } else {
                shortToast("第一张执业证书图片必须上传!");
                return;
            }

            if (qualificationFile2 != null) {
                params.put("supplyMedical", qualificationFile2);
            }


            if (isZiGeFileAllowsubmission) {
                if (ziGeFile != null) {
                    params.put("qualification", ziGeFile);
                } else {
                    shortToast("第一张医师资格证图片必须上传!");
                    return;
                }
            } else {
                shortToast("第一张医师资格证图片必须上传!");
                return;
            }

            if (ziGeFile2 != null) {
                params.put("supplyQualification", ziGeFile2);
            }

            // The signature check is nested under seal type "2", so any other type posts without a
            // sealImg part.
            if ("2".equals(SignConfig.getSealType())) {

                if (!isSignAllowsubmission) {
                    shortToast("请上传签名图片");
                    return;
                }

                if (signFile != null) {
                    params.put("sealImg", signFile);
                } else {
                    shortToast("加载签名图片失败，请重新上传");
                    return;
                }
            }

            // getAuthData passes false as the first argument where this call passes true; nothing
            // here shows what that flag controls.
            XCHttpAsyn.postAsyn(true, getContext(), AppConfig.getHostUrl(AppConfig.doctorLicence_upload), params, new XCHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    super.onSuccess(statusCode, headers, response);

                    // On success the auth status is set to "0" and every local file that was sent
                    // is deleted, including disc-cache copies of server images and files rebuilt
                    // from cached paths.
                    if (result_boolean) {
                        //上传成功，提交审核
                        UtilSP.setAuthStatus("0");//设置上传状态
                        if (qualificationFile != null) {
                            qualificationFile.delete();
                        }
                        if (qualificationFile2 != null) {
                            qualificationFile2.delete();
                        }
                        if (headFile != null) {
                            headFile.delete();
                        }
                        if (workPermitFile != null) {
                            workPermitFile.delete();
                        }

                        if (signFile != null) {
                            signFile.delete();
                        }

                        if (idCardFile != null) {
                            idCardFile.delete();
                        }

                        if (idCardFile2 != null) {
                            idCardFile2.delete();
                        }

                        if (ziGeFile != null) {
                            ziGeFile.delete();
                        }
                        if (ziGeFile2 != null) {
                            ziGeFile2.delete();
                        }

                        // The null check covers a response that arrives after the fragment is
                        // detached. The host is finished first, and the same activity reference
                        // then starts the success screen with the host's isShowBackDialog value.
                        if (getActivity() != null) {
                            getActivity().finish();
                            IdentitySubmitSuccessActivity.actionStart(getActivity(),((PersonalDataActivity) getActivity()).isShowBackDialog());
                        }
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();

                    // Every finished request with a parsed body goes through checkCode, which
                    // receives the response code and message.
                    if (result_bean != null) {
                        //登出原因的判断处理
                        GeneralReqExceptionProcess.checkCode(getContext(), getCode(), getMsg());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable arg3) {
                    super.onFailure(statusCode, headers, response, arg3);

                    // Network or HTTP failure only shows a message; all files, flags and cache
                    // entries stay as they were, so the user can submit again.
                    XCApplication.longToast("上传失败，请重新上传");
                }
            });
        } catch (Exception e) {
            // Catches errors thrown while building params (a missing file, for instance), so a
            // failed check here never sends a request.
            e.printStackTrace();
            shortToast("图片加载失败，请重新上传图片");
        }
    }

    public String getPath(int id) {
        return "drawable" + "://" + id;
    }

    /**
     * 认证信息
     */
    private void getAuthData() {
        // The request has no parameters; the server returns the stored data for the current user.
        RequestParams params = new RequestParams();
        String url = AppConfig.getHostUrl(AppConfig.user_authData);

        XCHttpAsyn.postAsyn(false, getContext(), url, params, new XCHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                super.onSuccess(statusCode, headers, response);
                // A fresh AuthDataInfo is filled by the parser and passed to setData; on failure
                // nothing is shown beyond what initWidgets set up.
                if (result_boolean) {
                    AuthDataInfo authDataInfo = new AuthDataInfo();
                    new Parse2AuthData(authDataInfo).parseJson(result_bean);
                    setData(authDataInfo);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                if (result_bean != null) {
                    //登出原因的判断处理
                    GeneralReqExceptionProcess.checkCode(getContext(), getCode(), getMsg());
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Clip results use request code 1000 with result code 1, and the clipped avatar is
            // read from a fixed name in the chat photo directory; if that file is missing the
            // method returns with the slot unchanged.
            if (1000 == requestCode) {
                if (1 == resultCode) {
                    String headpath = XCConfig.CHAT_PHOTO_DIR;
                    // 获取sd卡下面的头像保存文件
                    File headPicFile = new File(UtilFiles.createDirInAndroid(headpath, getContext()), ClipImageActivity.CLIPHEAD_NAME);
                    if (!headPicFile.isFile()) {
                        return;
                    }

                    headFile = headPicFile;
                    iv_head.setVisibility(View.VISIBLE);
                    iv_delete_head.setVisibility(View.VISIBLE);
                    iv_camera.setVisibility(View.GONE);
                    Bitmap photo = BitmapFactory.decodeFile(headPicFile.getAbsolutePath());
                    iv_head.setImageBitmap(photo);
                    isHeadAllowsubmission = true;
                    XCApplication.cancelDisplayImage(iv_head);
                    // The clipped avatar's path is cached so the next visit can restore it through
                    // setData.
                    localCacheInfo.setAvatar(headPicFile.getAbsolutePath());
                }
            } else if (ToJumpHelp.REQUEST_SELECT_IMGS == requestCode) {
                if (Activity.RESULT_OK == resultCode) {
                    // The picker is opened for one image, so "outputList" holds a single File
                    // instead of a list.
                    if (data != null && data.getSerializableExtra("outputList") != null) {
                        // 只有一张图
                        File outputFile = (File) data.getSerializableExtra("outputList");
                        if (outputFile != null) {
                            // Each slot receives the converted file; the ID card slots cache the
                            // picker's original path, while the licence and ziGe slots cache the
                            // converted path.
                            File dst = FileUtil.ChangeImgsToUploadFile(outputFile);
                            switch (index) {
                                // Album avatars also go through ClipImageActivity, so both camera
                                // and album end in the request-1000 branch above.
                                case 1: {
                                    //相册选取
                                    Intent intent = new Intent(getContext(), ClipImageActivity.class);
                                    intent.putExtra("file", dst);
                                    startActivityForResult(intent, 1000);
                                    break;
                                }
                                case 3:
                                    qualificationFile = dst;
                                    iv_delete_qualification.setVisibility(View.VISIBLE);
                                    iv_qualifications_bg.setVisibility(View.GONE);
                                    iv_qualifications.setImageBitmap(BitmapFactory.decodeFile(dst.getAbsolutePath()));
                                    XCApplication.cancelDisplayImage(iv_qualifications);
                                    isQualificationAllowsubmission = true;
                                    // Same list handling as case 3 in onCaremaSelectedFile, with
                                    // the first slot kept at position 0.
                                    if (localCacheInfo.getMedicalLicense().getUrls().size() == 1) {
                                        localCacheInfo.getMedicalLicense().getUrls().clear();
                                        localCacheInfo.getMedicalLicense().getUrls().add(dst.getAbsolutePath());
                                    } else if (localCacheInfo.getMedicalLicense().getUrls().size() == 2) {
                                        localCacheInfo.getMedicalLicense().getUrls().remove(0);
                                        localCacheInfo.getMedicalLicense().getUrls().add(0, dst.getAbsolutePath());
                                    } else {
                                        localCacheInfo.getMedicalLicense().getUrls().add(dst.getAbsolutePath());
                                    }
                                    break;
                                case 4:
                                    qualificationFile2 = dst;
                                    iv_delete_qualification2.setVisibility(View.VISIBLE);
                                    iv_qualifications_2_bg.setVisibility(View.GONE);
                                    iv_qualifications_2.setImageBitmap(BitmapFactory.decodeFile(dst.getAbsolutePath()));
                                    XCApplication.cancelDisplayImage(iv_qualifications_2);
                                    isQualification2Allowsubmission = true;
                                    if (localCacheInfo.getMedicalLicense().getUrls().size() == 2) {
                                        localCacheInfo.getMedicalLicense().getUrls().remove(1);
                                    }
                                    localCacheInfo.getMedicalLicense().getUrls().add(dst.getAbsolutePath());
                                    break;
                                case 5:
                                    idCardFile = dst;
                                    iv_delete_id_card.setVisibility(View.VISIBLE);
                                    iv_id_card.setImageBitmap(BitmapFactory.decodeFile(dst.getAbsolutePath()));
                                    XCApplication.cancelDisplayImage(iv_id_card);
                                    isIdCardFileAllowsubmission = true;
                                    localCacheInfo.setIdcardUrl(outputFile.getAbsolutePath());
                                    break;
                                case 6:
                                    idCardFile2 = dst;
                                    iv_delete_id_card2.setVisibility(View.VISIBLE);
                                    iv_id_card2.setImageBitmap(BitmapFactory.decodeFile(dst.getAbsolutePath()));
                                    XCApplication.cancelDisplayImage(iv_id_card2);
                                    isIdCardFile2Allowsubmission = true;
                                    localCacheInfo.setIdcardUrl2(outputFile.getAbsolutePath());
                                    break;
                                case 7:
                                    ziGeFile = dst;
                                    iv_zige_bg.setVisibility(View.GONE);
                                    iv_delete_zige.setVisibility(View.VISIBLE);
                                    iv_id_zige.setImageBitmap(BitmapFactory.decodeFile(dst.getAbsolutePath()));
                                    XCApplication.cancelDisplayImage(iv_id_zige);
                                    isZiGeFileAllowsubmission = true;
                                    localCacheInfo.setZigeUrl(dst.getAbsolutePath());
                                    break;
                                case 8:
                                    ziGeFile2 = dst;
                                    iv_delete_zige2.setVisibility(View.VISIBLE);
                                    iv_zige_bg2.setVisibility(View.GONE);
                                    iv_id_zige2.setImageBitmap(BitmapFactory.decodeFile(dst.getAbsolutePath()));
                                    XCApplication.cancelDisplayImage(iv_id_zige2);
                                    isZiGeFile2Allowsubmission = true;
                                    localCacheInfo.setZigeUrl2(dst.getAbsolutePath());
                                    break;
                            }
                        }
                    }
                }
            } else if (SIGN_IMG == requestCode) {
                // html 签名图片
                if (resultCode == Activity.RESULT_OK) {
                    // The drawn signature arrives as a File in the "base64" extra; it is not
                    // written to localCacheInfo here, so it is restored after a restart only if
                    // the server returns it.
                    File file = (File) data.getSerializableExtra("base64");
                    signFile = file;
                    iv_sign.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                    XCApplication.cancelDisplayImage(iv_sign);
                    iv_delete_sign.setVisibility(View.VISIBLE);
                    iv_sign_bg.setVisibility(View.GONE);
                    isSignAllowsubmission = true;
                }
            }

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 修改自定义数字键盘（隐藏系统自带键盘）
     */
    private void doCustomerKeyBoard() {
        // On API 10 and below the field simply takes no input type. On newer versions the window
        // hides the soft input, and setShowSoftInputOnFocus(false) is looked up by name and
        // invoked; if that lookup fails, the exception is printed and only the other steps keep
        // the system keyboard away.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            et_number.setInputType(InputType.TYPE_NULL);
        } else {
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            try {
                Class<EditText> cls = EditText.class;
                Method setShowSoftInputOnFocus;
                setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(et_number, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Binds the custom keyboard to et_number; the completion callback does nothing, so the
        // Done key has no extra effect here.
        final MyKeyboardView myKeyboardView = (MyKeyboardView) getViewById(R.id.customKeyboard);
        final CustomKeyboard customKeyboard = new CustomKeyboard(getContext(), myKeyboardView, et_number, new CustomKeyboard.OnKeyBoardComplete() {
            @Override
            public void onCompleteClick() {

            }
        });

        // Sets whether the custom keyboard starts shown or hidden from the field's selected state
        // when the view is set up.
        if (et_number.isSelected()) {
            customKeyboard.showKeyboard();
        } else {
            customKeyboard.hideKeyboard();
        }

        // 点击身份证号码输入框时显示自定义键盘并隐藏系统键盘
        et_number.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                customKeyboard.showKeyboard();
                InputMethodManager cManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                cManager.hideSoftInputFromWindow(et_number.getWindowToken(), 0); //强制隐藏键盘
                return false;
            }
        });
    }
}
