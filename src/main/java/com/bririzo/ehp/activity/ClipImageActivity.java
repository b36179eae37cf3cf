/*
 * Crops the image file passed in the file extra to its largest centred square and saves it as a
 * JPEG. initWidgets decodes the bitmap once. Tapping the confirm view crops the bitmap and writes
 * the file, sets result code 1 on success, and finishes either way.
 */
package com.bririzo.ehp.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bririzo.ehp.R;
import com.bririzo.ehp.base.DBActivity;
import com.xiaocoder.android.fw.general.application.XCConfig;
import com.xiaocoder.android.fw.general.util.UtilFiles;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 头像裁剪：取图片中间的正方形，存为 CHAT_PHOTO_DIR/CLIPHEAD_NAME，结果码 1
 */
public class ClipImageActivity extends DBActivity {

    /**
     * Name of the output file inside the chat photo directory.
     */
    public static String CLIPHEAD_NAME = "clip_head.jpg";

    private ImageView iv_clip;
    private View tv_clip_ok;
    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_clip_image);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        iv_clip = getViewById(R.id.iv_clip);
        tv_clip_ok = getViewById(R.id.tv_clip_ok);
        File file = (File) getIntent().getSerializableExtra("file");
        // With no file extra, or when decoding fails, source stays null and the confirm tap does
        // nothing.
        source = file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
        iv_clip.setImageBitmap(source);
    }

    @Override
    public void listeners() {
        tv_clip_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_clip_ok && source != null) {
            // side is the shorter edge; a 4000x3000 image gives 3000 with offsets (500, 0), which
            // cuts 500 pixels from the left and right.
            int side = Math.min(source.getWidth(), source.getHeight());
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
            File out = new File(UtilFiles.createDirInAndroid(XCConfig.CHAT_PHOTO_DIR, this), CLIPHEAD_NAME);
            try (OutputStream os = new FileOutputStream(out)) {
                // Writes JPEG at quality 90; result code 1 is set only when the write did not
                // throw.
                square.compress(Bitmap.CompressFormat.JPEG, 90, os);
                setResult(1);
            } catch (IOException e) {
                shortToast("保存头像失败");
            }
            // Finishes on failure too, in which case no result code was set.
            finish();
        }
    }

    @Override
    public void onNetRefresh() {
    }
}
