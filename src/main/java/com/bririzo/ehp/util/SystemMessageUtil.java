/*
 * Stores a system message in a per-doctor database named from the message's doctor id, e.g. doctor
 * "12" uses system_message_12.db; checkChatMsgNum runs before every insert.
 */
package com.bririzo.ehp.util;

import com.bririzo.ehp.application.EHPApplication;
import com.bririzo.ehp.db.im.ChatModelDb;
import com.bririzo.ehp.db.im.chatmodel.ChatModel;

/**
 * 系统消息（公共账号和平台消息），按医生保存
 */
public class SystemMessageUtil {

    public static void insert(ChatModel chatModel) {
        ChatModelDb db = ChatModelDb.getInstance(EHPApplication.getInstance(),
                "system_message_" + chatModel.getUserDoctor().getDoctorSelfId() + ".db");
        db.checkChatMsgNum();
        db.insert(chatModel);
    }
}
