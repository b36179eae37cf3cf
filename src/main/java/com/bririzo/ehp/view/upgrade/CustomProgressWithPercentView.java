/*
 * A TextView that shows a percentage centred over a light green bar, and the bar fills that share
 * of the view's width.
 */
package com.bririzo.ehp.view.upgrade;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 下载进度条，中间显示百分比
 */
public class CustomProgressWithPercentView extends TextView {

    private final Paint paint = new Paint();
    private int progress;

    public CustomProgressWithPercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        paint.setColor(0xffa5d6a7);
        setProgress(0);
    }

    /** 0 到 100 */
    public void setProgress(int progress) {
        // Values are clamped to the range, so -5 shows 0% and 150 shows 100%.
        this.progress = Math.max(0, Math.min(100, progress));
        setText(this.progress + "%");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bar is drawn before super.onDraw so that the text paints over it. At 40% of a 200 px
        // width, the bar spans 80 px.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
        super.onDraw(canvas);
    }
}
