/*
 * Robolectric tests of the chat screen, each run against a fresh StandInServer. openChat adds the
 * patient to the chat list and opens ChatDetailActivity through the app's own launch call. type
 * and tapEntrance drive the bottom bar, while stored and list read the message database and the
 * ListView, so each test can compare what was saved, shown and sent.
 */
package com.bririzo.ehp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bririzo.ehp.R;
import com.bririzo.ehp.StandIn;
import com.bririzo.ehp.db.im.ChatListDB;
import com.bririzo.ehp.db.im.ChatModelDb;
import com.bririzo.ehp.db.im.chatmodel.ChatModel;
import com.bririzo.ehp.util.ChatUtil;
import com.bririzo.ehp.util.FileUtil;
import com.bririzo.ehp.util.SP.UtilSP;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ChatDetailTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // StandIn.start also points the app's hosts at the server and saves the doctor's login,
        // which openChat and every request rely on.
        server = StandIn.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** the patient's chat as ChatUtil.launchChatDetail opens it, with the patient in the chat list */
    static ChatDetailActivity openChat(String patientId, String name) {
        ChatModel message = new ChatModel();
        message.getUserPatient().setPatientId(patientId);
        message.getUserPatient().setPatientName(name);
        message.getUserDoctor().setDoctorSelfId(UtilSP.getUserId());
        // The chat list entry is written first. The screen is then built from the Intent that
        // launchChatDetail started, so its extras match the app's own.
        ChatListDB.getInstance(RuntimeEnvironment.getApplication(), UtilSP.getUserId()).updateByMessage(message);
        ChatUtil.launchChatDetail(RuntimeEnvironment.getApplication(), patientId, null);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ChatDetailActivity.class, open).setup().visible().get();
    }

    /** taps the bottom bar's entrance at this index (图片, 相机, 病历, 常用语, 处方) */
    static void tapEntrance(ChatDetailActivity chat, int index) {
        chat.findViewById(R.id.xc_id_chat_right_change).performClick();
        // Lets the bar's switch settle, including delayed posts, before the entrance pager is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        RecyclerView page = (RecyclerView) ((ViewPager) chat.findViewById(R.id.main_home_entrance_vp)).getChildAt(0);
        // Measuring and laying out by hand at 320 px makes the RecyclerView create its item views;
        // without this step, getChildAt returns nothing to click.
        page.measure(320, 320);
        page.layout(0, 0, 320, 320);
        page.getChildAt(index).performClick();
    }

    private static List<ChatModel> stored(String patientId) {
        // Each doctor and patient pair has its own message database, whose name comes from
        // getIMDetailDbName.
        return ChatModelDb.getInstance(RuntimeEnvironment.getApplication(), UtilSP.getIMDetailDbName(UtilSP.getUserId(), patientId)).queryAll();
    }

    private static ListView list(ChatDetailActivity chat) {
        return chat.findViewById(R.id.lv_chat);
    }

    private static void type(ChatDetailActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.xc_id_chat_bottom_edittext_input)).setText(text);
        chat.findViewById(R.id.xc_id_chat_right_send_button).performClick();
    }

    @Test
    public void sendingTwoTextsStoresShowsAndDeliversBoth() {
        ChatDetailActivity chat = openChat("p1", "王芳");
        EditText input = chat.findViewById(R.id.xc_id_chat_bottom_edittext_input);
        type(chat, "您好，请问咳嗽几天了？");
        // Sending completes on other threads, so the test waits until the row appears before
        // checking that the input was cleared.
        StandIn.idleUntil(() -> list(chat).getCount() == 1);
        assertEquals("", input.getText().toString());
        type(chat, "按时服药");
        StandIn.idleUntil(() -> list(chat).getCount() == 2);

        List<ChatModel> messages = stored("p1");
        assertEquals(2, messages.size());
        assertEquals("您好，请问咳嗽几天了？", messages.get(0).getMessageText());
        assertEquals("按时服药", messages.get(1).getMessageText());
        assertEquals(ChatModel.SENDER_DOCTOR, messages.get(1).getSender());
        assertEquals("p1-m2", messages.get(1).getMessageId());
        // Builds the row for index 1 directly to check the text that the adapter binds.
        View row = list(chat).getAdapter().getView(1, null, list(chat));
        assertEquals("按时服药", ((TextView) row.findViewById(R.id.tv_message)).getText().toString());
        // The last send request carries the logged-in doctor's id, 1001, and the second text.
        StandInServer.Request sent = server.last("/chat/sendMessage");
        assertEquals("1001", sent.p("doctorId"));
        assertEquals("按时服药", sent.p("content"));
        // Both messages are also in the server's state for its first patient.
        assertEquals(2, server.state.getAsJsonArray("patients").get(0).getAsJsonObject().getAsJsonArray("messages").size());
    }

    @Test
    public void aRefusedSendKeepsTheText() {
        ChatDetailActivity chat = openChat("p9", "赵六");
        type(chat, "您好");
        StandIn.idleUntil(() -> "患者不存在".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal, the typed text stays in the input, nothing is stored and no row is
        // added.
        assertEquals("您好", ((EditText) chat.findViewById(R.id.xc_id_chat_bottom_edittext_input)).getText().toString());
        assertEquals(0, stored("p9").size());
        assertEquals(0, list(chat).getCount());
    }

    @Test
    public void aChosenPictureIsShownUploadedSentAndOpensTheViewer() throws Exception {
        ChatDetailActivity chat = openChat("p1", "王芳");
        // Index 0 is the picture entrance, and tapping it must start SelectImgsActivity.
        tapEntrance(chat, 0);
        Intent choose = shadowOf(chat).getNextStartedActivity();
        assertEquals(SelectImgsActivity.class.getName(), choose.getComponent().getClassName());
        File picture = new File(FileUtil.getUploadImgPath(), "x-ray.png");
        // Writes a real PNG into the app's upload image folder, so the result hands over an
        // existing file.
        Files.write(picture.toPath(), StandInServer.png(0x3366cc));
        shadowOf(chat).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("outputList", picture));
        // a patient's message arriving during the upload rebuilds the list from the database
        chat.sendBroadcast(new Intent(ChatDetailActivity.CHAT_DETAIL_ACTION));
        // Runs the queued broadcast delivery on the main looper.
        shadowOf(Looper.getMainLooper()).idle();

        // One row, not two, remains after the rebuild, and the picture is shown from its local
        // file.
        assertEquals(1, list(chat).getCount());
        ChatModel shown = (ChatModel) list(chat).getAdapter().getItem(0);
        assertEquals("file://" + picture.getAbsolutePath(), com.bririzo.ehp.util.ChatPhotoUtil.getSmallUrl(shown));
        StandIn.idleUntil(() -> stored("p1").size() == 1);
        ChatModel sent = stored("p1").get(0);
        assertEquals(ChatModel.MSG_TYPE_IMAGE, sent.getMsgType());
        // The stored photo URI is the server's /files/ address, and the same URI was sent as the
        // message content.
        assertTrue(sent.getChatModelPhoto().getPhotoHttpUri().startsWith(server.url() + "/files/"));
        assertEquals(sent.getChatModelPhoto().getPhotoHttpUri(), server.last("/chat/sendMessage").p("content"));
        // The upload sent the picture as a multipart part named file.
        assertTrue(server.last("/chat/media/upload").files.containsKey("file"));

        View row = list(chat).getAdapter().getView(0, null, list(chat));
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_photo).getVisibility());
        // Tapping the photo opens the image viewer with the local file URL first in its list.
        row.findViewById(R.id.iv_photo).performClick();
        Intent viewer = shadowOf(chat).getNextStartedActivity();
        assertEquals(ChatImageShowActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("file://" + picture.getAbsolutePath(), viewer.getStringArrayListExtra(ChatImageShowActivity.URLS).get(0));
    }
}
