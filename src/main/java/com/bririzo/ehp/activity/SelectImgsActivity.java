/*
 * Opens the system image picker once, copies the chosen image into a timestamped file in the
 * upload directory and returns that File as "outputList". A cancel, a missing URI or a failed copy
 * finishes without setting a result, so the caller receives RESULT_CANCELED.
 */
package com.bririzo.ehp.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bririzo.ehp.util.FileUtil;

import java.io.File;
import java.io.IOException;

/**
 * 相册选图：打开系统的图片选择，把选中的图片复制成文件，作为 "outputList" 返回
 */
public class SelectImgsActivity extends Activity {

    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker is launched only on first creation. After a recreation its result still
        // arrives here, and launching again would stack a second picker.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri = data == null ? null : data.getData();
        if (resultCode == RESULT_OK && uri != null) {
            // The millisecond timestamp keeps successive picks from overwriting one another.
            File file = new File(FileUtil.getUploadImgPath(), "album_" + System.currentTimeMillis() + ".jpg");
            try {
                FileUtil.copy(getContentResolver().openInputStream(uri), file);
                setResult(RESULT_OK, new Intent().putExtra("outputList", file));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
