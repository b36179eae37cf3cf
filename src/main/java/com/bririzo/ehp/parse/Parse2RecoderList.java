/*
 * Builds a ChatModel from one message object, using isReceive to decide which side of from and to
 * is the patient and which is the doctor, then filling the preview text by message type.
 */
package com.bririzo.ehp.parse;

import com.bririzo.ehp.db.im.chatmodel.ChatModel;
import com.xiaocoder.android.fw.general.jsonxml.XCJsonBean;
import com.xiaocoder.android.fw.general.util.UtilString;

/**
 * 一条聊天消息的 JSON 转成 ChatModel。消息的样子（推送收到的，和 PackMsgUtil / IMCreateJsonUtil 组的一样）：
 * <pre>
 * {"c":"0", "t":消息类型(ChatModel.MSG_TYPE_*), "i":文字，或图片/视频的地址，或处方内容的 JSON 文字,
 *  "from":{"id","name","head"}, "to":{"id"}, "msgId", "time"(毫秒), "sessionId", "recommandId", "requireId"}
 * </pre>
 * 收到的消息 from 是患者、to 是医生；医生发出的反过来。
 */
public class Parse2RecoderList {

    public static ChatModel getChatModel(boolean isReceive, String sessionId, XCJsonBean bean) {
        XCJsonBean from = bean.getModel("from");
        XCJsonBean to = bean.getModel("to");
        // For a received message the patient is from; for a sent one it is to, so one parser
        // serves both directions.
        XCJsonBean patient = isReceive ? from : to;
        XCJsonBean doctor = isReceive ? to : from;
        ChatModel model = new ChatModel();
        model.getUserPatient().setPatientId(patient.getString("id"));
        model.getUserPatient().setPatientName(patient.getString("name"));
        model.getUserPatient().setPatientImgHead(patient.getString("head"));
        model.getUserDoctor().setDoctorSelfId(doctor.getString("id"));
        model.setSender(isReceive ? ChatModel.SENDER_PATIENT : ChatModel.SENDER_DOCTOR);
        model.setMsgType(bean.getString("t"));
        model.setMessageId(bean.getString("msgId"));
        model.setMsgTime(bean.getString("time"));
        // A non-blank sessionId argument overrides the message's own value; a blank one falls back
        // to it.
        model.setSessionId(UtilString.isBlank(sessionId) ? bean.getString("sessionId") : sessionId);
        model.setRecommandId(bean.getString("recommandId"));
        model.setRequireId(bean.getString("requireId"));
        // The i field is routed by the type set above: image and video keep it as a URI with a
        // bracketed label as preview text, the two prescription types keep the raw JSON text as
        // content, and every other type shows it as the text itself.
        String content = bean.getString("i");
        if (ChatModel.MSG_TYPE_IMAGE.equals(model.getMsgType())) {
            model.getChatModelPhoto().setPhotoHttpUri(content);
            model.setMessageText("[图片]");
        } else if (ChatModel.MSG_TYPE_VIDEO.equals(model.getMsgType())) {
            model.setMoveHttpUri(content);
            model.setMessageText("[视频]");
        } else if (model.isDoctorRecommandMedicineType() || model.isDoctorMedicineRecordType()) {
            model.setContent(content);
            model.setMessageText("[处方]");
        } else {
            model.setMessageText(content);
        }
        return model;
    }
}
