/*
 * Gates photo taking behind the runtime camera permission for subclass screens. If the permission
 * is already granted, checkPermission goes straight to the camera fragment; otherwise it requests
 * the permission. onRequestPermissionsResult then resumes the same call or shows a toast on
 * denial. Subclasses must assign cameraPhotoFragment before checkPermission runs.
 */
package com.bririzo.ehp.activity;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bririzo.ehp.base.DBActivity;
import com.bririzo.ehp.fragment.CameraPhotoFragment;

/**
 * 需要拍照的页面：先申请相机权限，再由 cameraPhotoFragment 拍照（照片回到子类的 onCaremaSelectedFile）
 */
public abstract class BaseCameraPermissionActivity extends DBActivity {

    /**
     * Request code that ties the permission result back to this class's request.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 3001;

    protected CameraPhotoFragment cameraPhotoFragment;

    public void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraPhotoFragment.getTakePhoto();
        } else {
            ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, as from an interrupted request, counts as denial and takes
        // the toast branch.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            cameraPhotoFragment.getTakePhoto();
        } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
            shortToast("请允许使用相机");
        }
    }
}
