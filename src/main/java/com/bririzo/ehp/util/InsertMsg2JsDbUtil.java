/*
 * Updates the chat list row for the message's patient, choosing the list database by the doctor id
 * inside the message, so that id must be set.
 */
package com.bririzo.ehp.util;

import android.content.Context;

import com.bririzo.ehp.db.im.ChatListDB;
import com.bririzo.ehp.db.im.chatmodel.ChatModel;

/**
 * 新消息更新医生聊天列表里这个患者的一行
 */
public class InsertMsg2JsDbUtil {

    public static void insert(Context context, ChatModel chatModel) {
        ChatListDB.getInstance(context, chatModel.getUserDoctor().getDoctorSelfId()).updateByMessage(chatModel);
    }
}
