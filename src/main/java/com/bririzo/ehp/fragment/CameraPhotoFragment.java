/*
 * Starts the system camera with a target file and passes that file to the registered listener when
 * the camera returns successfully. getTakePhoto remembers the file in photoFile and
 * onActivityResult reads it back, so set the listener before the result arrives.
 */
package com.bririzo.ehp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bririzo.ehp.util.FileUtil;

import java.io.File;

/**
 * 拍照：调用系统相机，相机把原图写进上传目录的文件（经 FileProvider 交给相机），拍好后把文件交给监听者
 */
public class CameraPhotoFragment extends Fragment {

    public static final int CAMERA_REQUEST = 2001;

    public interface OnCaremaSelectedFileListener {
        void onCaremaSelectedFile(File file);
    }

    private OnCaremaSelectedFileListener listener;
    /** 正在拍的照片写到这里 */
    private File photoFile;

    public void setOnCaremaSelectedFileListener(OnCaremaSelectedFileListener listener) {
        this.listener = listener;
    }

    public void getTakePhoto() {
        // Call only while the fragment is attached, since getContext is used. Shots taken in
        // different milliseconds get different names.
        photoFile = new File(FileUtil.getUploadImgPath(), "camera_" + System.currentTimeMillis() + ".jpg");
        // getUriForFile throws unless a FileProvider with this authority covers the upload
        // directory. The write grant lets the camera write through the content URI.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", photoFile))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK && photoFile != null && listener != null) {
            listener.onCaremaSelectedFile(photoFile);
        }
    }
}
