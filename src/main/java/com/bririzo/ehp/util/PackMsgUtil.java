package com.bririzo.ehp.util;

import android.content.Context;

import com.bririzo.ehp.db.im.chatmodel.ChatModel;
import com.xiaocoder.android.fw.general.util.UtilString;

/**
 * 组装本地生成的聊天消息
 */
public class PackMsgUtil {

    /** 会话结束的提示消息；tip 为空时用默认的提示 */
    public static ChatModel getSessionEndMsg(Context context, String doctorId, String patientId, String sessionId,
                                             String beginTime, String tip, String endTime) {
        ChatModel model = new ChatModel();
        model.getUserDoctor().setDoctorSelfId(doctorId);
        model.getUserPatient().setPatientId(patientId);
        model.setSessionId(sessionId);
        model.setSessionBeginTime(beginTime);
        model.setMsgTime(endTime);
        model.setMsgType(ChatModel.MSG_TYPE_SESSION_END);
        model.setSender(ChatModel.SENDER_DOCTOR);
        model.setMessageText(UtilString.isBlank(tip) ? "本次会话已结束" : tip);
        return model;
    }
}
