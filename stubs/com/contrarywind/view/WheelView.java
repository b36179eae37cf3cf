// Stand-in for WheelView (com.contrarywind): a wheel that shows the current item in the middle with its
// neighbours above and below; dragging moves the current item one row per item height.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;

public class WheelView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelAdapter<?> adapter;
    private int currentItem;
    private boolean cyclic;
    private float lastY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * getResources().getDisplayMetrics().density);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        currentItem = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        currentItem = cyclic ? ((item % count) + count) % count : Math.max(0, Math.min(count - 1, item));
        invalidate();
    }

    private float itemHeight() {
        return paint.getTextSize() * 2;
    }

    /**
     * Moves only in whole rows while the finger drags; the library's wheel also keeps scrolling
     * after a fling and settles on an item, which this stub never does.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            int rows = (int) ((lastY - event.getY()) / itemHeight());
            if (rows != 0) {
                setCurrentItem(currentItem + rows);
                lastY = event.getY();
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        float middle = getHeight() / 2f;
        for (int offset = -2; offset <= 2; offset++) {
            int index = currentItem + offset;
            // Rows past either end are skipped even when cyclic, whereas the library's wheel draws
            // the wrapped items in cyclic mode.
            if (index < 0 || index >= adapter.getItemsCount()) {
                continue;
            }
            paint.setColor(offset == 0 ? 0xff333333 : 0xffaaaaaa);
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f, middle + offset * itemHeight() + paint.getTextSize() / 3, paint);
        }
    }
}
