// Stand-in for the app framework (com.xiaocoder.android.fw.general): an image view drawn as a circle.
package com.xiaocoder.android.fw.general.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class XCRoundedImageView extends ImageView {

    private final Path path = new Path();

    public XCRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // Clips to the largest circle centred in the view: a 100x60 view gets radius 30, which
        // crops its sides.
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
