/*
 * Builds chat messages on the device, a session-end notice and a prescription message, both sent
 * as the doctor.
 */
package com.bririzo.ehp.util;

import android.content.Context;

import com.bririzo.ehp.db.im.chatmodel.ChatModel;
import com.bririzo.ehp.model.PatientDrugInfo;
import com.bririzo.ehp.util.SP.UtilSP;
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
        // endTime, not beginTime, becomes the notice's message time.
        model.setMsgTime(endTime);
        model.setMsgType(ChatModel.MSG_TYPE_SESSION_END);
        model.setSender(ChatModel.SENDER_DOCTOR);
        model.setMessageText(UtilString.isBlank(tip) ? "本次会话已结束" : tip);
        return model;
    }

    /** 医生发给患者的处方消息 */
    public static ChatModel packRecommandMedicineMsg(PatientDrugInfo patientDrugInfo) {
        // Patient and prescription fields are copied from the chat model held by patientDrugInfo
        // into a new model; the doctor id comes from UtilSP, so a doctor must be logged in.
        ChatModel from = patientDrugInfo.getChatModel();
        ChatModel model = new ChatModel();
        model.getUserPatient().setPatientId(from.getUserPatient().getPatientId());
        model.getUserPatient().setPatientName(from.getUserPatient().getPatientName());
        model.getUserPatient().setPatientImgHead(from.getUserPatient().getPatientImgHead());
        model.getUserDoctor().setDoctorSelfId(UtilSP.getUserId());
        model.setSender(ChatModel.SENDER_DOCTOR);
        model.setMsgType(ChatModel.MSG_TYPE_RECOMMAND_MEDICINE);
        model.setRecommandId(from.getRecommandId());
        model.setDiagnosis(from.getDiagnosis());
        model.setSerialNumber(from.getSerialNumber());
        model.setRequireId(from.getRequireId());
        // Preview text is the prefix plus the diagnosis, e.g. diagnosis 感冒 gives "[处方] 感冒".
        model.setMessageText("[处方] " + from.getDiagnosis());
        return model;
    }
}
