/*
 * Handwritten signature screen. SignPadView gathers all touch movement into one Path and redraws
 * it. Clear resets that path. Confirm renders the view into a bitmap, writes it as a PNG in the
 * upload directory and returns the File under the extra "base64". Confirming with an empty path
 * only shows a toast and keeps the screen open.
 */
package com.bririzo.ehp.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bririzo.ehp.R;
import com.bririzo.ehp.base.DBActivity;
import com.bririzo.ehp.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 手写签名：在画板上签名，确定后把签名存为 PNG，作为 "base64" 返回
 */
public class SignDrawActivity extends DBActivity {

    private SignPadView sign_pad;

    /** 画板：记录手指划过的轨迹 */
    public static class SignPadView extends View {
        /**
         * Package-visible so the activity can check and reset it directly. Strokes accumulate
         * until reset.
         */
        final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public SignPadView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Each ACTION_DOWN starts a new subpath, while move and up events extend the current
            // one, so separate strokes are not joined.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else {
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
            // Returning true claims the gesture, so the move and up events that follow ACTION_DOWN
            // are delivered here.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sign_draw);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidgets() {
        sign_pad = getViewById(R.id.sign_pad);
    }

    @Override
    public void listeners() {
        findViewById(R.id.tv_sign_clear).setOnClickListener(this);
        findViewById(R.id.tv_sign_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sign_clear) {
            sign_pad.path.reset();
            sign_pad.invalidate();
        } else if (v.getId() == R.id.tv_sign_ok) {
            if (sign_pad.path.isEmpty()) {
                shortToast("请先签名");
                return;
            }
            // A view that has not been laid out has width or height 0, which createBitmap rejects,
            // so each side is clamped to at least 1 pixel.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(sign_pad.getWidth(), 1), Math.max(sign_pad.getHeight(), 1), Bitmap.Config.ARGB_8888);
            // draw() runs the view's own onDraw onto the bitmap, so the saved image holds exactly
            // the strokes on screen.
            sign_pad.draw(new Canvas(bitmap));
            File file = new File(FileUtil.getUploadImgPath(), "sign_" + System.currentTimeMillis() + ".png");
            try (OutputStream os = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                setResult(RESULT_OK, new Intent().putExtra("base64", file));
            } catch (IOException e) {
                // When the write fails no result is set, so after finish the caller gets
                // RESULT_CANCELED.
                shortToast("保存签名失败");
            }
            finish();
        }
    }

    @Override
    public void onNetRefresh() {
    }
}
