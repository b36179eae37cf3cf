/*
 * Builds the JSON text a message carries for a session and for a prescription, reading every value
 * from the given ChatModel.
 */
package com.bririzo.ehp.util;

import com.bririzo.ehp.db.im.chatmodel.ChatModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息里的会话和处方内容（JSON 文字）
 */
public class IMCreateJsonUtil {

    public static String createSessionJson(ChatModel chatModel) {
        try {
            // org.json drops a key whose value is null instead of writing null, so missing fields
            // are simply absent from the text.
            return new JSONObject().put("sessionId", chatModel.getSessionId())
                    .put("beginTime", chatModel.getSessionBeginTime())
                    .put("consultSourceType", chatModel.getChatSession().getConsultSourceType()).toString();
        } catch (JSONException e) {
            // The keys are fixed literals, so the checked exception is rethrown unchecked rather
            // than passed to callers.
            throw new IllegalStateException(e);
        }
    }

    /** 处方消息的内容（消息 JSON 的 "i"，见 Parse2RecoderList） */
    public static String createMedicineJson(ChatModel chatModel) {
        try {
            return new JSONObject().put("recommandId", chatModel.getRecommandId())
                    .put("diagnosis", chatModel.getDiagnosis())
                    .put("serialNumber", chatModel.getSerialNumber())
                    .put("status", chatModel.getRecommandStatus()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
