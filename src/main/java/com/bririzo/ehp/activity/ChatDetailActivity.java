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
import android.widget.ListView;
import android.widget.TextView;

import com.bririzo.ehp.R;
import com.bririzo.ehp.base.DBActivity;
import com.bririzo.ehp.db.im.ChatListDB;
import com.bririzo.ehp.db.im.ChatModelDb;
import com.bririzo.ehp.db.im.chatmodel.ChatModel;
import com.bririzo.ehp.db.im.chatmodel.UserPatient;
import com.bririzo.ehp.model.ChatBottomEntranceBean;
import com.bririzo.ehp.adapter.EntranceAdapter;
import com.bririzo.ehp.util.RecomMedicineHelper;
import com.bririzo.ehp.util.ToJumpHelp;
import com.bririzo.ehp.util.SP.UtilSP;
import com.bririzo.ehp.view.ChatBottomLayout;
import com.bririzo.ehp.view.TitleCommonLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 和一个患者的聊天：列出数据库里的消息，收到 chat_detail_action 广播时刷新，底部是 ChatBottomLayout；
 * "处方" 入口给这个患者开处方（先选药）
 */
public class ChatDetailActivity extends DBActivity {

    public static final String PATIENT_ID = "patientId";
    public static final String CHAT_DETAIL_ACTION = "com.biyi120.hospitalchat_detail_action";
    /** 正在聊天的患者 id，不在聊天页时为 "" */
    public static String recoder_which_patient_id = "";

    private String patientId;
    private ListView lv_chat;
    private ChatBottomLayout chat_bottom_layout;
    private final List<ChatModel> messages = new ArrayList<>();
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
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(ChatDetailActivity.this);
            ChatModel model = messages.get(position);
            row.setPadding(24, 16, 24, 16);
            row.setTextSize(15);
            row.setTextColor(0xff333333);
            boolean mine = ChatModel.SENDER_DOCTOR.equals(model.getSender());
            row.setGravity(ChatModel.MSG_TYPE_SESSION_END.equals(model.getMsgType()) ? Gravity.CENTER : mine ? Gravity.END : Gravity.START);
            row.setText(model.getMessageText());
            return row;
        }
    };

    private final BroadcastReceiver chatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ChatModel model = (ChatModel) intent.getSerializableExtra("chat_detail_model");
            if (model == null || patientId.equals(model.getUserPatient().getPatientId())) {
                refresh();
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
        registerReceiver(chatReceiver, new IntentFilter(CHAT_DETAIL_ACTION));
    }

    @Override
    public void initWidgets() {
        patientId = getIntent().getStringExtra(PATIENT_ID);
        TitleCommonLayout titleBar = getViewById(R.id.xc_id_model_titlebar);
        titleBar.setTitleCenter(true, ChatListDB.getInstance(this, UtilSP.getUserId()).getChatStatus(patientId).getUserPatient().getPatientName());
        lv_chat = getViewById(R.id.lv_chat);
        lv_chat.setAdapter(adapter);
        chat_bottom_layout = getViewById(R.id.chat_bottom_layout);
    }

    @Override
    public void listeners() {
        chat_bottom_layout.getXc_d_chat_bottom_recoder_imageview().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chat_bottom_layout.bottomRecoder();
            }
        });
        chat_bottom_layout.setOnEntranceItemClickListener(new EntranceAdapter.OnEntranceItemClickListener() {
            @Override
            public void onEntranceItemClick(ChatBottomEntranceBean entrance) {
                if ("处方".equals(entrance.getName())) {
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

    private void refresh() {
        messages.clear();
        messages.addAll(ChatModelDb.getInstance(this, UtilSP.getIMDetailDbName(UtilSP.getUserId(), patientId)).queryAll());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        recoder_which_patient_id = patientId;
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
        unregisterReceiver(chatReceiver);
        super.onDestroy();
    }

    @Override
    public void onNetRefresh() {
    }
}
