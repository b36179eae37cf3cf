/*
 * Sends messages to ChatReceiver as in-app broadcasts and checks what each kind leaves behind.
 * Results show up as UtilSP values, rows in ChatModelDb and ChatListDB, further broadcasts
 * recorded by Robolectric, and requests seen by the test server. The JSON field 'c' is '1' for the
 * notices built by notice() and '0' for the chat messages built by chat(); 't' picks the kind
 * within each. The receiver does its work off the test thread, so every test waits on a condition
 * through StandIn.idleUntil before asserting. All databases belong to doctor '1001'; chat rows are
 * kept per patient.
 */
package com.bririzo.ehp.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.bririzo.ehp.MainActivity;
import com.bririzo.ehp.StandIn;
import com.bririzo.ehp.activity.ChatDetailActivity;
import com.bririzo.ehp.db.im.ChatListDB;
import com.bririzo.ehp.db.im.ChatModelDb;
import com.bririzo.ehp.db.im.chatmodel.ChatModel;
import com.bririzo.ehp.util.SP.UtilSP;
import com.google.gson.JsonObject;
import com.xiaocoder.android.fw.general.application.XCApplication;
import com.xiaocoder.android.fw.general.jsonxml.XCJsonParse;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ChatReceiverTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandIn.start();
        app = RuntimeEnvironment.getApplication();
        ChatDetailActivity.recoder_which_patient_id = ""; // statics outlive other tests' screens
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** what the MQTT client does with a message: the static broadcast with the message as an XCJsonBean */
    private void receive(String json) {
        // setPackage limits delivery to this app's own receivers.
        Intent intent = new Intent(ChatReceiver.CHAT_INFO_ACTION).setPackage(app.getPackageName())
                .putExtra(ChatReceiver.CHAT_INFO_DETAIL, XCJsonParse.getJsonParseData(json));
        app.sendBroadcast(intent);
    }

    private void receiveAndWait(String json, BooleanSupplier done) {
        receive(json);
        StandIn.idleUntil(done);
    }

    private boolean broadcast(String action) {
        for (Intent i : shadowOf(app).getBroadcastIntents().toArray(new Intent[0])) { // the receiver's thread may be adding one
            if (action.equals(i.getAction())) {
                return true;
            }
        }
        return false;
    }

    private static String notice(String t, String info) {
        // The notice body goes into 'i' as a string. Callers pass JSON objects already serialized,
        // so Gson escapes them inside that string.
        JsonObject o = new JsonObject();
        o.addProperty("c", "1");
        o.addProperty("t", t);
        o.addProperty("i", info);
        return o.toString();
    }

    private static String chat(String t, String text, String recommandId, String sessionId) {
        // Built by concatenation, so text must not contain quotes. Sender p1 and receiver 1001 are
        // fixed, matching the database names used by p1Db() and the ChatListDB lookups.
        return "{\"c\":\"0\",\"t\":\"" + t + "\",\"i\":\"" + text + "\",\"from\":{\"id\":\"p1\",\"name\":\"王芳\"},"
                + "\"to\":{\"id\":\"1001\"},\"time\":\"1000\",\"recommandId\":\"" + recommandId + "\",\"sessionId\":\"" + sessionId + "\"}";
    }

    private List<ChatModel> systemMessages() {
        // System messages for doctor 1001 share this one database file.
        return ChatModelDb.getInstance(app, "system_message_1001.db").queryAll();
    }

    private ChatModelDb p1Db() {
        // UtilSP.getIMDetailDbName gives the database name for one doctor and one patient, here
        // 1001 and p1.
        return ChatModelDb.getInstance(app, UtilSP.getIMDetailDbName("1001", "p1"));
    }

    @Test
    public void newPatientNoticesCountAndKeepTheIds() {
        // Each type '1' notice adds a patient id. Ids are joined with commas in arrival order, so
        // 'p9' then 'p10' give 'p9,p10', and the stored count becomes '2'.
        receiveAndWait(notice("1", "p9"), () -> "p9".equals(UtilSP.getNewPatientIds()));
        receiveAndWait(notice("1", "p10"), () -> "p9,p10".equals(UtilSP.getNewPatientIds()));
        assertEquals("2", UtilSP.getPatientSum());
        StandIn.idleUntil(() -> broadcast("com.biyi120.hospitalnew_patient_action")); // sent after the ids are stored
    }

    @Test
    public void publicAndPlatformMessagesAreStoredAndBroadcast() {
        // Type '2' is a public notice. It is stored under the fixed patient id 'noticeId' with its
        // content and topic, listed in ChatListDB under its title, and it sets the NOTICE_DOT
        // flag.
        receiveAndWait(notice("2", "{\"title\":\"健康宣教\",\"content\":\"春季防感冒\",\"time\":\"5\",\"topic\":\"t1\"}"),
                () -> broadcast("com.biyi120.hospitalsystemMessage"));
        ChatModel pub = systemMessages().get(0);
        assertEquals("noticeId", pub.getUserPatient().getPatientId());
        assertEquals("春季防感冒", pub.getMessageText());
        assertEquals("t1", pub.getTopic());
        assertEquals("健康宣教", ChatListDB.getInstance(app, "1001").getChatStatus("noticeId").getUserPatient().getPatientName());
        assertTrue(XCApplication.base_sp.getBoolean(UtilSP.NOTICE_DOT, false));

        // Cleared first so the assertion below shows that the type '3' message set it.
        MainActivity.isPubNotice = false;
        // Type '3' is a platform message stored under 'accountId'. Its status and recordStatus
        // become the auth status '1' and doctor status '2' kept in UtilSP.
        receiveAndWait(notice("3", "{\"title\":\"平台消息\",\"content\":\"认证已通过\",\"status\":\"1\",\"recordStatus\":\"2\"}"),
                () -> broadcast("com.biyi120.hospitalcom.bririzo.ehp.PA_NEW_MSG"));
        // Index 1 assumes queryAll returns the platform message after the public one.
        assertEquals("accountId", systemMessages().get(1).getUserPatient().getPatientId());
        assertTrue(MainActivity.isPubNotice);
        assertEquals("1", UtilSP.getAuthStatus());
        assertEquals("2", UtilSP.getDoctorStatus());
    }

    @Test
    public void sessionEndIsBroadcastToTheChat() {
        // Type '4' ends a session. The receiver forwards it as a ChatModel of type
        // MSG_TYPE_SESSION_END on CHAT_DETAIL_ACTION.
        receive(notice("4", "{\"relation\":\"0\",\"fromId\":\"p1\",\"toId\":\"1001\",\"sessionId\":\"s1\",\"beginTime\":\"1\",\"endTime\":\"2\"}"));
        StandIn.idleUntil(() -> broadcast(ChatDetailActivity.CHAT_DETAIL_ACTION));
        // The last recorded broadcast is taken to be the one the session end caused.
        Intent sent = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(app.getPackageName(), sent.getPackage()); // the patient's chat stays inside the app
        ChatModel end = (ChatModel) sent.getSerializableExtra("chat_detail_model");
        assertEquals("p1", end.getUserPatient().getPatientId());
        assertEquals("1001", end.getUserDoctor().getDoctorSelfId());
        assertEquals("s1", end.getSessionId());
        assertEquals(ChatModel.MSG_TYPE_SESSION_END, end.getMsgType());
    }

    @Test
    public void doctorStatusIsStoredThenRefreshedFromTheServer() {
        // The server holds status '3' while the notice carries '1'. The stored '3' shows the value
        // from the /index/baseInfo refresh replaced the notice's value, and the hospital and
        // department names come from that same response.
        server.doctor().addProperty("status", "3");
        receive(notice("7", "1"));
        StandIn.idleUntil(() -> server.last("/index/baseInfo") != null && "示例互联网医院".equals(UtilSP.getHospitalName()));
        assertEquals("3", UtilSP.getDoctorStatus());
        assertEquals("内科", UtilSP.getDepartmentName());
    }

    @Test
    public void logUploadSendsTheStoredLogsForTypeOneOnly() {
        // Gives the log something to upload; the full upload below carries exactly one line.
        receiveAndWait(notice("1", "p9"), () -> "p9".equals(UtilSP.getNewPatientIds()));
        // Type '8' uploads logs to the server, and each upload lands in server.state 'logs' in
        // order. Inner type '2' sends a record without logData; type '1' adds logData with the
        // email list and the doctor id.
        receive(notice("8", "{\"email\":[\"ops@example.org\"],\"type\":\"2\"}"));
        StandIn.idleUntil(() -> server.state.getAsJsonArray("logs").size() == 1);
        receive(notice("8", "{\"email\":[\"ops@example.org\"],\"type\":\"1\"}"));
        StandIn.idleUntil(() -> server.state.getAsJsonArray("logs").size() == 2);
        JsonObject mqttOnly = server.state.getAsJsonArray("logs").get(0).getAsJsonObject();
        JsonObject all = server.state.getAsJsonArray("logs").get(1).getAsJsonObject();
        assertFalse(mqttOnly.has("logData"));
        assertEquals("ops@example.org", all.get("logEmail").getAsString());
        assertEquals("1001", all.get("doctorId").getAsString());
        // logData split on newlines gives a single line.
        assertEquals(1, all.get("logData").getAsString().split("\n").length);
    }

    @Test
    public void reminderAndRequirementAreBroadcast() {
        // Type '10' stores REMINDER_CONSULTATION as '1' and broadcasts a reminder; type '11' is
        // checked only for its broadcast.
        receive(notice("10", ""));
        StandIn.idleUntil(() -> broadcast("com.biyi120.hospitalnew_reminder_consultation"));
        assertEquals("1", XCApplication.base_sp.getString(UtilSP.REMINDER_CONSULTATION, ""));
        receive(notice("11", ""));
        StandIn.idleUntil(() -> broadcast("com.biyi120.hospitalnew_require"));
    }

    @Test
    public void chatMessageIsStoredListedAndBroadcast() {
        // A type '1' chat is stored as sent by the patient. It raises p1's unread count in
        // ChatListDB to 1 and records the sender's name there.
        receiveAndWait(chat("1", "医生您好", "", "s1"), () -> p1Db().queryAll().size() == 1);
        ChatModel stored = p1Db().queryAll().get(0);
        assertEquals("医生您好", stored.getMessageText());
        assertEquals(ChatModel.SENDER_PATIENT, stored.getSender());
        assertEquals(1, ChatListDB.getInstance(app, "1001").getChatStatus("p1").getUnReadMessageNum());
        assertEquals("王芳", ChatListDB.getInstance(app, "1001").getChatStatus("p1").getUserPatient().getPatientName());
        StandIn.idleUntil(() -> broadcast(ChatDetailActivity.CHAT_DETAIL_ACTION));
        // a message that cannot be parsed (no sender) is dropped
        receive("{\"c\":\"0\",\"t\":\"1\",\"i\":\"x\"}");
        receiveAndWait(chat("1", "还在吗", "", "s1"), () -> p1Db().queryAll().size() == 2);
    }

    @Test
    public void prescriptionMessageReplacesTheOlderOneAndKeepsItsSession() {
        // Type '5' with recommandId 'r1' in session 's7' stores one row. Type '6' with the same id
        // and an empty session turns it into MSG_TYPE_MEDICINE_RECORD: still one row, still in
        // session 's7'.
        receiveAndWait(chat("5", "{}", "r1", "s7"), () -> p1Db().queryAll().size() == 1);
        receiveAndWait(chat("6", "{}", "r1", ""), () -> ChatModel.MSG_TYPE_MEDICINE_RECORD.equals(
                p1Db().queryByRecommandId("r1").getMsgType()));
        List<ChatModel> all = p1Db().queryAll();
        assertEquals(1, all.size());
        assertEquals("s7", all.get(0).getSessionId());
        // An id that was never received gives null.
        assertNull(p1Db().queryByRecommandId("r2"));
    }

    private static android.widget.Adapter messages(ChatDetailActivity chat) {
        // The chat list's adapter count is the number of messages on screen.
        return ((android.widget.ListView) chat.findViewById(com.bririzo.ehp.R.id.lv_chat)).getAdapter();
    }

    @Test
    public void openChatShowsStoredMessagesAndKeepsUnreadAtZero() {
        receiveAndWait(chat("1", "第一条", "", "s1"), () -> p1Db().queryAll().size() == 1);
        Intent intent = new Intent(app, ChatDetailActivity.class).putExtra(ChatDetailActivity.PATIENT_ID, "p1");
        // try-with-resources closes the controller, which takes the activity through destruction
        // even when an assertion fails.
        try (ActivityController<ChatDetailActivity> c = Robolectric.buildActivity(ChatDetailActivity.class, intent).setup()) {
            ChatDetailActivity chat = c.get();
            // While the chat is open, p1 is recorded as the patient on screen. New messages for p1
            // then appear in the list and the unread count stays 0. Pausing clears the record back
            // to '', which is why setUp resets it.
            assertEquals("p1", ChatDetailActivity.recoder_which_patient_id);
            assertEquals(1, messages(chat).getCount());
            assertEquals(0, ChatListDB.getInstance(app, "1001").getChatStatus("p1").getUnReadMessageNum());
            receive(chat("1", "第二条", "", "s1"));
            StandIn.idleUntil(() -> messages(chat).getCount() == 2);
            assertEquals("第二条", ((ChatModel) messages(chat).getItem(1)).getMessageText());
            assertEquals(0, ChatListDB.getInstance(app, "1001").getChatStatus("p1").getUnReadMessageNum());
            c.pause();
            assertEquals("", ChatDetailActivity.recoder_which_patient_id);
        }
    }
}
