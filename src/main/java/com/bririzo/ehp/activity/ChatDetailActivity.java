/*
 * Shows one patient's conversation and sends the doctor's text and image messages. refresh
 * rebuilds the list from the per-patient chat database plus the in-memory sending list, so pending
 * images follow stored messages until their request ends. Text goes straight to sendChatMessage,
 * while sendPhoto first uploads the file and then sends the returned URL as the content. A
 * successful send stores the message and refreshes, and any failure drops the pending entry
 * through ChatResponseHandler. The static recoder_which_patient_id is set on resume and cleared on
 * pause; the receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.bririzo.ehp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bririzo.ehp.R;
import com.bririzo.ehp.db.im.ChatListDB;
import com.bririzo.ehp.db.im.ChatModelDb;
import com.bririzo.ehp.db.im.chatmodel.ChatModel;
import com.bririzo.ehp.db.im.chatmodel.UserPatient;
import com.bririzo.ehp.model.ChatBottomEntranceBean;
import com.bririzo.ehp.adapter.EntranceAdapter;
import com.bririzo.ehp.fragment.CameraPhotoFragment;
import com.bririzo.ehp.util.AppConfig;
import com.bririzo.ehp.util.ChatPhotoUtil;
import com.bririzo.ehp.util.GeneralReqExceptionProcess;
import com.bririzo.ehp.util.InsertMsg2JsDbUtil;
import com.bririzo.ehp.util.RecomMedicineHelper;
import com.bririzo.ehp.util.ToJumpHelp;
import com.bririzo.ehp.util.SP.UtilSP;
import com.bririzo.ehp.view.ChatBottomLayout;
import com.bririzo.ehp.view.TitleCommonLayout;
import com.loopj.android.http.RequestParams;
import com.xiaocoder.android.fw.general.application.XCApplication;
import com.xiaocoder.android.fw.general.http.XCHttpAsyn;
import com.xiaocoder.android.fw.general.http.XCHttpResponseHandler;
import com.xiaocoder.android.fw.general.jsonxml.XCJsonBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 和一个患者的聊天：列出数据库里的消息，收到 chat_detail_action 广播时刷新，底部是 ChatBottomLayout；
 * 发送文字，"图片"、"相机" 入口发图片，"处方" 入口给这个患者开处方（先选药）
 */
public class ChatDetailActivity extends BaseCameraPermissionActivity implements CameraPhotoFragment.OnCaremaSelectedFileListener {

    /**
     * Intent extra key carrying the id of the patient whose chat is shown.
     */
    public static final String PATIENT_ID = "patientId";
    /**
     * Broadcast action the receiver listens for; an optional chat_detail_model extra carries the
     * message that arrived.
     */
    public static final String CHAT_DETAIL_ACTION = "com.biyi120.hospitalchat_detail_action";
    /** 正在聊天的患者 id，不在聊天页时为 "" */
    public static String recoder_which_patient_id = "";

    /**
     * Read from the intent in initWidgets; every database lookup and every request in this class
     * uses it.
     */
    private String patientId;
    private ListView lv_chat;
    private ChatBottomLayout chat_bottom_layout;
    /**
     * Backing list for the adapter; refresh replaces it wholesale, and the session-end broadcast
     * appends to it.
     */
    private final List<ChatModel> messages = new ArrayList<>();
    /** 正在发送的图片：发出（存进数据库）或失败前一直显示在列表末尾 */
    private final List<ChatModel> sending = new ArrayList<>();
    /**
     * Rows reuse convertView when one is given, so both views' visibility is set on every call to
     * clear state left by a recycled row.
     */
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public ChatModel getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = convertView != null ? (LinearLayout) convertView
                    : (LinearLayout) getLayoutInflater().inflate(R.layout.item_chat_message, parent, false);
            final ChatModel model = messages.get(position);
            boolean mine = ChatModel.SENDER_DOCTOR.equals(model.getSender());
            // Session-end notices are centred, doctor messages sit at the end edge and patient
            // messages sit at the start edge.
            row.setGravity(ChatModel.MSG_TYPE_SESSION_END.equals(model.getMsgType()) ? Gravity.CENTER : mine ? Gravity.END : Gravity.START);
            boolean photo = ChatModel.MSG_TYPE_IMAGE.equals(model.getMsgType());
            TextView text = row.findViewById(R.id.tv_message);
            text.setVisibility(photo ? View.GONE : View.VISIBLE);
            text.setText(model.getMessageText());
            ImageView image = row.findViewById(R.id.iv_photo);
            image.setVisibility(photo ? View.VISIBLE : View.GONE);
            if (photo) {
                // The thumbnail loads the small URL; a tap opens the full photo URL in the viewer
                // as a one-item list at index 0.
                XCApplication.displayImage(ChatPhotoUtil.getSmallUrl(model), image);
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToJumpHelp.toJumpChatImageShowActivity(ChatDetailActivity.this,
                                new ArrayList<>(Collections.singletonList(ChatPhotoUtil.getPhotoUrl(model))), 0);
                    }
                });
            }
            return row;
        }
    };

    private final BroadcastReceiver chatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ChatModel model = (ChatModel) intent.getSerializableExtra("chat_detail_model");
            // A broadcast without a model always refreshes; one with a model refreshes only when
            // it belongs to this patient.
            if (model == null || patientId.equals(model.getUserPatient().getPatientId())) {
                refresh();
                // A session-end notice is appended to the freshly loaded list in memory only; the
                // next refresh rebuilds the list from the database and sending alone.
                if (model != null && ChatModel.MSG_TYPE_SESSION_END.equals(model.getMsgType())) {
                    messages.add(model);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_detail);
        super.onCreate(savedInstanceState);
        // The receiver is registered here and unregistered in onDestroy, so it keeps listening
        // while the activity is paused.
        registerReceiver(chatReceiver, new IntentFilter(CHAT_DETAIL_ACTION));
    }

    @Override
    public void initWidgets() {
        patientId = getIntent().getStringExtra(PATIENT_ID);
        TitleCommonLayout titleBar = getViewById(R.id.xc_id_model_titlebar);
        // The title is the patient name from this patient's status row in the chat list database.
        titleBar.setTitleCenter(true, ChatListDB.getInstance(this, UtilSP.getUserId()).getChatStatus(patientId).getUserPatient().getPatientName());
        lv_chat = getViewById(R.id.lv_chat);
        lv_chat.setAdapter(adapter);
        chat_bottom_layout = getViewById(R.id.chat_bottom_layout);
        // The camera fragment goes into the content container and reports its file back here;
        // checkPermission in the base class needs this field set.
        cameraPhotoFragment = new CameraPhotoFragment();
        addFragment(R.id.xc_id_model_content, cameraPhotoFragment);
        cameraPhotoFragment.setOnCaremaSelectedFileListener(this);
    }

    @Override
    public void listeners() {
        chat_bottom_layout.getXc_id_chat_right_send_button().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText input = chat_bottom_layout.getXc_id_chat_bottom_edittext_input();
                // Text is trimmed before sending; the input box is cleared only after the server
                // accepts the message.
                ChatModel chatModel = newMessage(ChatModel.MSG_TYPE_TEXT, input.getText().toString().trim());
                sendChatMessage(chatModel, chatModel.getMessageText());
            }
        });
        chat_bottom_layout.getXc_d_chat_bottom_recoder_imageview().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chat_bottom_layout.bottomRecoder();
            }
        });
        chat_bottom_layout.setOnEntranceItemClickListener(new EntranceAdapter.OnEntranceItemClickListener() {
            @Override
            public void onEntranceItemClick(ChatBottomEntranceBean entrance) {
                // Entrances are matched by display name: 图片 opens the picker for one image, 相机
                // goes through the permission check, and 处方 starts a prescription.
                if ("图片".equals(entrance.getName())) {
                    ToJumpHelp.toJumpSelctImgsActivity(ChatDetailActivity.this, 1, 0, false, true, false, true);
                } else if ("相机".equals(entrance.getName())) {
                    checkPermission();
                } else if ("处方".equals(entrance.getName())) {
                    // The prescription model carries the doctor id plus this patient's id, name
                    // and head image from the chat list database; it is handed to
                    // RecomMedicineHelper with "1" before the medicine picker opens with 1.
                    ChatModel chatModel = new ChatModel();
                    chatModel.getUserDoctor().setDoctorSelfId(UtilSP.getUserId());
                    UserPatient patient = ChatListDB.getInstance(ChatDetailActivity.this, UtilSP.getUserId()).getChatStatus(patientId).getUserPatient();
                    chatModel.getUserPatient().setPatientId(patientId);
                    chatModel.getUserPatient().setPatientName(patient.getPatientName());
                    chatModel.getUserPatient().setPatientImgHead(patient.getPatientImgHead());
                    RecomMedicineHelper.getInstance().start(chatModel, "1");
                    ToJumpHelp.toJumpAllMedicineClassActivity(ChatDetailActivity.this, 1);
                }
            }
        });
    }

    /** 医生发给这个患者的一条消息 */
    private ChatModel newMessage(String msgType, String text) {
        // Fills only the fields known before sending; the message id and time come from the server
        // reply in sendChatMessage.
        ChatModel chatModel = new ChatModel();
        chatModel.getUserDoctor().setDoctorSelfId(UtilSP.getUserId());
        chatModel.getUserPatient().setPatientId(patientId);
        chatModel.setSender(ChatModel.SENDER_DOCTOR);
        chatModel.setMsgType(msgType);
        chatModel.setMessageText(text);
        return chatModel;
    }

    /** 图片消息：先显示本地图片，上传后把图片地址作为消息发出 */
    private void sendPhoto(File file) {
        final ChatModel chatModel = newMessage(ChatModel.MSG_TYPE_IMAGE, "[图片]");
        // The local path is recorded before upload; the remote URL is filled in once the upload
        // succeeds.
        chatModel.getChatModelPhoto().setPhotoLocalUri(file.getAbsolutePath());
        RequestParams params = new RequestParams();
        params.put("doctorId", UtilSP.getUserId());
        params.put("patientId", patientId);
        // put(String, File) throws FileNotFoundException for a missing file; the photo is then
        // dropped before anything is shown or sent.
        try {
            params.put("file", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // Shown at once through sending; it stays there until sendChatMessage succeeds or either
        // request fails.
        sending.add(chatModel);
        refresh();
        XCHttpAsyn.postAsyn(false, this, AppConfig.getChatUrl(AppConfig.chat_mediaUpload), params, new ChatResponseHandler(chatModel) {
            @Override
            public void success() {
                // The first data entry of the upload reply supplies the URL, which becomes both
                // the photo's remote URI and the message content.
                chatModel.getChatModelPhoto().setPhotoHttpUri(result_bean.getList("data").get(0).getString("url"));
                sendChatMessage(chatModel, chatModel.getChatModelPhoto().getPhotoHttpUri());
            }
        });
    }

    /** 发送一条消息（content 是文字或图片地址）；服务器收下后存进聊天库和聊天列表 */
    private void sendChatMessage(final ChatModel chatModel, String content) {
        RequestParams params = new RequestParams();
        params.put("doctorId", UtilSP.getUserId());
        params.put("patientId", patientId);
        params.put("msgType", chatModel.getMsgType());
        params.put("content", content);
        XCHttpAsyn.postAsyn(false, this, AppConfig.getChatUrl(AppConfig.chat_sendMessage), params, new ChatResponseHandler(chatModel) {
            @Override
            public void success() {
                // Removed from sending before it is stored, so the following refresh shows it
                // once, as a stored message.
                sending.remove(chatModel);
                XCJsonBean answer = result_bean.getList("data").get(0);
                // The server-assigned msgId and time are set before the message is stored.
                chatModel.setMessageId(answer.getString("msgId"));
                chatModel.setMsgTime(answer.getString("time"));
                ChatModelDb chatModelDb = ChatModelDb.getInstance(ChatDetailActivity.this, UtilSP.getIMDetailDbName(UtilSP.getUserId(), patientId));
                // checkChatMsgNum runs on the same per-patient database before each insert.
                chatModelDb.checkChatMsgNum();
                chatModelDb.insert(chatModel);
                InsertMsg2JsDbUtil.insert(ChatDetailActivity.this, chatModel);
                // Only text sends clear the input; image sends leave any typed text in place.
                if (ChatModel.MSG_TYPE_TEXT.equals(chatModel.getMsgType())) {
                    chat_bottom_layout.getXc_id_chat_bottom_edittext_input().setText("");
                }
                refresh();
            }
        });
    }

    /** 失败时提示服务器的信息，未发出的图片不再显示 */
    private class ChatResponseHandler extends XCHttpResponseHandler {
        /**
         * The message this request belongs to, so a failure removes exactly that entry from
         * sending.
         */
        private final ChatModel chatModel;

        ChatResponseHandler(ChatModel chatModel) {
            this.chatModel = chatModel;
        }

        @Override
        public void fail() {
            // Removing a message that is not in sending, such as a text message, changes nothing,
            // so one handler serves both request kinds.
            sending.remove(chatModel);
            // checkCode runs only when a reply was parsed; a failure without a parsed reply just
            // refreshes.
            if (result_bean != null) {
                GeneralReqExceptionProcess.checkCode(ChatDetailActivity.this, getCode(), getMsg());
            }
            refresh();
        }
    }

    @Override
    public void onCaremaSelectedFile(File file) {
        // Camera photos take the same upload path as picked images.
        sendPhoto(file);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the image-picker request code with RESULT_OK and a non-null outputList extra sends
        // a photo; that extra is cast to a single File.
        if (requestCode == ToJumpHelp.REQUEST_SELECT_IMGS && resultCode == RESULT_OK && data != null
                && data.getSerializableExtra("outputList") != null) {
            sendPhoto((File) data.getSerializableExtra("outputList"));
        }
    }

    private void refresh() {
        // Rebuilds from scratch: stored messages in queryAll order come first, then pending images
        // in the order they were added.
        messages.clear();
        messages.addAll(ChatModelDb.getInstance(this, UtilSP.getIMDetailDbName(UtilSP.getUserId(), patientId)).queryAll());
        messages.addAll(sending);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this patient as the one on screen while the activity is in the foreground; onPause
        // resets it to "".
        recoder_which_patient_id = patientId;
        // Opening or returning to the chat sets this patient's unread count to zero in the chat
        // list database.
        ChatListDB.getInstance(this, UtilSP.getUserId()).setUnReadMessageNum2Zero(patientId);
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        recoder_which_patient_id = "";
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, which pairs it with the registration in onCreate.
        unregisterReceiver(chatReceiver);
        super.onDestroy();
    }

    @Override
    public void onNetRefresh() {
    }
}
