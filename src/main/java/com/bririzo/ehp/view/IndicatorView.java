/*
 * Draws a centred row of count dots and redraws whenever either setter runs. The dot at index
 * current is dark green and the others are light green; with count 0 nothing is drawn.
 */
package com.bririzo.ehp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 翻页指示点，当前页的点标为深色
 */
public class IndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int current;

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorCount(int count) {
        this.count = count;
        invalidate();
    }

    public void setCurrentIndicator(int current) {
        this.current = current;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 4f;
        float step = radius * 4;
        // The dots are four radii apart, and the row is centred on the dot centres. Example:
        // height 20 gives radius 5 and step 20, so 3 dots in width 100 start at x = (100 - 40) / 2
        // = 30.
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? 0xff2e7d32 : 0xffc8e6c9);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, paint);
        }
    }
}
