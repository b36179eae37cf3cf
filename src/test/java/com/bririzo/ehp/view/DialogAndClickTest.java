/*
 * Checks CommonDialog's buttons and label handling, and FastClickListener's dropping of repeat
 * clicks, on plain Activities.
 */
package com.bririzo.ehp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogAndClickTest {

    @Test
    public void commonDialogButtonsCallConfirmAndCancel() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final int[] confirmed = {0};
        // The anonymous subclass counts confirmBtn calls. The right button calls it and leaves the
        // dialog showing; the left button dismisses it.
        CommonDialog dialog = new CommonDialog(activity, "内容", "取消", "确定") {
            @Override
            public void confirmBtn() {
                confirmed[0]++;
            }
        };
        dialog.show();
        assertEquals("内容", dialog.tv_content.getText().toString());
        dialog.tv_rightBtn.performClick();
        assertEquals(1, confirmed[0]);
        assertTrue(dialog.isShowing());
        dialog.tv_leftBtn.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void emptyLeftLabelHidesTheLeftButton() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // An empty left label hides the left button, and setLeftBtnStr with text shows it again.
        CommonDialog dialog = new CommonDialog(activity, "内容", "", "知道了") {
            @Override
            public void confirmBtn() {
            }
        };
        assertEquals(View.GONE, dialog.tv_leftBtn.getVisibility());
        dialog.setLeftBtnStr("取消");
        assertEquals(View.VISIBLE, dialog.tv_leftBtn.getVisibility());
    }

    @Test
    public void fastClickListenerDropsASecondClickInsideItsWindow() {
        final int[] clicks = {0};
        // With a 60000 ms window the immediate second click is dropped. With -1 both clicks pass,
        // so the count goes from 1 to 3.
        FastClickListener listener = new FastClickListener(60000L, v -> clicks[0]++);
        View view = new View(Robolectric.setupActivity(Activity.class));
        listener.onClick(view);
        listener.onClick(view);
        assertEquals(1, clicks[0]);
        FastClickListener none = new FastClickListener(-1L, v -> clicks[0]++);
        none.onClick(view);
        none.onClick(view);
        assertEquals(3, clicks[0]);
    }
}
