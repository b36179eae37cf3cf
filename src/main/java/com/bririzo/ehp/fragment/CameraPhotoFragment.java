package com.bririzo.ehp.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.bririzo.ehp.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 拍照：调用系统相机，把拍到的照片存成文件交给监听者
 */
public class CameraPhotoFragment extends Fragment {

    public static final int CAMERA_REQUEST = 2001;

    public interface OnCaremaSelectedFileListener {
        void onCaremaSelectedFile(File file);
    }

    private OnCaremaSelectedFileListener listener;

    public void setOnCaremaSelectedFileListener(OnCaremaSelectedFileListener listener) {
        this.listener = listener;
    }

    public void getTakePhoto() {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != CAMERA_REQUEST || resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        if (photo == null || listener == null) {
            return;
        }
        File file = new File(FileUtil.getUploadImgPath(), "camera_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        listener.onCaremaSelectedFile(file);
    }
}
