package com.bririzo.ehp.util;

import com.bririzo.ehp.application.EHPApplication;
import com.bririzo.ehp.db.im.ChatModelDb;
import com.bririzo.ehp.db.im.chatmodel.ChatModel;

import java.util.List;

/**
 * 系统消息（公共账号和平台消息），按医生保存
 */
public class SystemMessageUtil {

    private static ChatModelDb db(String doctorId) {
        return ChatModelDb.getInstance(EHPApplication.getInstance(), "system_message_" + doctorId + ".db");
    }

    public static void insert(ChatModel chatModel) {
        ChatModelDb db = db(chatModel.getUserDoctor().getDoctorSelfId());
        db.checkChatMsgNum();
        db.insert(chatModel);
    }

    public static List<ChatModel> query(String doctorId) {
        return db(doctorId).queryAll();
    }
}
