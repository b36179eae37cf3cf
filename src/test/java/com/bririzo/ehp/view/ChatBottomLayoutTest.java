/*
 * Tests the chat input bar of ChatDetailActivity, opened for patient p1 and made visible. Typed
 * text swaps the send button with the change button. The short-entrance panel, the emoji keyboard
 * and the voice recorder each open on one click and close on the next. later() lets changes the
 * bar shows after a delay take effect before they are read.
 */
package com.bririzo.ehp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.bririzo.ehp.R;
import com.bririzo.ehp.activity.ChatDetailActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatBottomLayoutTest {

    private ChatDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatDetailActivity.class)
                .putExtra(ChatDetailActivity.PATIENT_ID, "p1");
        return Robolectric.buildActivity(ChatDetailActivity.class, intent).setup().visible().get();
    }

    private static void later() {
        // Runs the main-looper tasks due within the next 250 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    @Test
    public void textSwapsSendAndChangeButtons() {
        ChatBottomLayout bar = open().findViewById(R.id.chat_bottom_layout);
        View change = bar.findViewById(R.id.xc_id_chat_right_change);
        bar.getXc_id_chat_bottom_edittext_input().setText("你好");
        assertEquals(View.VISIBLE, bar.getXc_id_chat_right_send_button().getVisibility());
        assertEquals(View.GONE, change.getVisibility());
        // Whitespace-only text counts as empty, so the change button comes back and send hides.
        bar.getXc_id_chat_bottom_edittext_input().setText("  ");
        assertEquals(View.GONE, bar.getXc_id_chat_right_send_button().getVisibility());
        assertEquals(View.VISIBLE, change.getVisibility());
    }

    @Test
    public void panelsToggle() {
        ChatDetailActivity activity = open();
        ChatBottomLayout bar = activity.findViewById(R.id.chat_bottom_layout);
        View change = bar.findViewById(R.id.xc_id_chat_right_change);
        change.performClick();
        // Opening the short-entrance panel needs the delay, but closing it is asserted at once.
        later();
        assertEquals(View.VISIBLE, bar.getXc_id_chat_short_entrance_view().getVisibility());
        change.performClick();
        assertEquals(View.GONE, bar.getXc_id_chat_short_entrance_view().getVisibility());

        bar.getEmoji_icon().performClick();
        assertEquals(View.VISIBLE, bar.getEmojiKeyboard().getVisibility());
        bar.getEmoji_icon().performClick();
        assertEquals(View.GONE, bar.getEmojiKeyboard().getVisibility());

        // Switching to voice shows the recorder, hides the text row and marks the icon selected.
        // The second click brings text input back, again after the delay.
        bar.getXc_d_chat_bottom_recoder_imageview().performClick();
        later();
        assertEquals(View.VISIBLE, bar.getXc_id_chat_bottom_recoder_layout().getVisibility());
        assertEquals(View.GONE, bar.getRl_text_input().getVisibility());
        assertTrue(bar.getXc_d_chat_bottom_recoder_imageview().isSelected());
        bar.getXc_d_chat_bottom_recoder_imageview().performClick();
        later();
        assertEquals(View.GONE, bar.getXc_id_chat_bottom_recoder_layout().getVisibility());
        assertEquals(View.VISIBLE, bar.getRl_text_input().getVisibility());
    }
}
