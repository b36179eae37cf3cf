/*
 * Opens the chat screen for one patient, identified by patient id alone.
 */
package com.bririzo.ehp.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bririzo.ehp.activity.ChatDetailActivity;
import com.bririzo.ehp.db.im.chatmodel.ChatModel;

/**
 * 打开和一个患者的聊天
 */
public class ChatUtil {

    /**
     * chatModel：调用处都传 null，聊天页从数据库读消息。已打开的聊天页回到前面，它上面的页面（如开处方的几页）都关掉
     */
    public static void launchChatDetail(Context context, String patientId, ChatModel chatModel) {
        Intent intent = new Intent(context, ChatDetailActivity.class);
        intent.putExtra(ChatDetailActivity.PATIENT_ID, patientId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Android requires NEW_TASK when an activity is started from a context that is not an
        // Activity, such as a service or the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
