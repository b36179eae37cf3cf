package com.bririzo.ehp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bririzo.ehp.R;
import com.bririzo.ehp.activity.ChatDetailActivity;
import com.bririzo.ehp.model.ChatBottomEntranceBean;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    @Test
    public void textSwapsSendAndChangeButtons() {
        ChatBottomLayout bar = open().findViewById(R.id.chat_bottom_layout);
        View change = bar.findViewById(R.id.xc_id_chat_right_change);
        bar.getXc_id_chat_bottom_edittext_input().setText("你好");
        assertEquals(View.VISIBLE, bar.getXc_id_chat_right_send_button().getVisibility());
        assertEquals(View.GONE, change.getVisibility());
        bar.getXc_id_chat_bottom_edittext_input().setText("  ");
        assertEquals(View.GONE, bar.getXc_id_chat_right_send_button().getVisibility());
        assertEquals(View.VISIBLE, change.getVisibility());
    }

    @Test
    public void panelsToggleAndEmojiTypesIntoTheField() {
        ChatDetailActivity activity = open();
        ChatBottomLayout bar = activity.findViewById(R.id.chat_bottom_layout);
        View change = bar.findViewById(R.id.xc_id_chat_right_change);
        change.performClick();
        later();
        assertEquals(View.VISIBLE, bar.getXc_id_chat_short_entrance_view().getVisibility());
        change.performClick();
        assertEquals(View.GONE, bar.getXc_id_chat_short_entrance_view().getVisibility());

        bar.getEmoji_icon().performClick();
        assertEquals(View.VISIBLE, bar.getEmojiKeyboard().getVisibility());
        GridView emoji = bar.getEmojiKeyboard();
        emoji.performItemClick(null, 0, 0);
        EditText input = bar.getXc_id_chat_bottom_edittext_input();
        assertEquals(new String(Character.toChars(0x1F600)), input.getText().toString());
        bar.getEmoji_icon().performClick();
        assertEquals(View.GONE, bar.getEmojiKeyboard().getVisibility());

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

    @Test
    public void entranceClickReachesTheListener() {
        ChatBottomLayout bar = open().findViewById(R.id.chat_bottom_layout);
        List<String> clicked = new ArrayList<>();
        bar.setOnEntranceItemClickListener((ChatBottomEntranceBean e) -> clicked.add(e.getName()));
        bar.findViewById(R.id.xc_id_chat_right_change).performClick();
        later();
        ViewPager pager = bar.findViewById(R.id.main_home_entrance_vp);
        assertEquals(1, pager.getAdapter().getCount());
        RecyclerView page = (RecyclerView) pager.getChildAt(0);
        page.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 320, 320);
        assertEquals(5, page.getAdapter().getItemCount());
        page.getChildAt(4).performClick();
        assertEquals("处方", clicked.get(0));
    }
}
