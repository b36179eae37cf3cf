/*
 * Describes one chat message as a serializable bean, made of the type and sender codes below,
 * nested patient, doctor, photo and session parts, and flat string fields for text, times,
 * prescription ids and media addresses. ChatModelDb stores the whole object as Gson JSON, and
 * ChatListDB reads its patient and sender. The type checks compare msgType against the constants.
 * Strings start empty and parts are created up front, so a new or Gson-read model has no null
 * parts unless the JSON sets them null.
 */
package com.bririzo.ehp.db.im.chatmodel;

import java.io.Serializable;

/**
 * 一条聊天消息（患者、医生、会话、图片视频等部分）
 */
public class ChatModel implements Serializable {

    /**
     * Type codes are compared as strings against msgType; a value not listed here matches neither
     * type check in this class.
     */
    public static final String MSG_TYPE_TEXT = "1";
    public static final String MSG_TYPE_IMAGE = "2";
    public static final String MSG_TYPE_VIDEO = "4";
    /** 医生推荐用药（处方） */
    public static final String MSG_TYPE_RECOMMAND_MEDICINE = "5";
    /** 用药记录（处方已接收） */
    public static final String MSG_TYPE_MEDICINE_RECORD = "6";
    public static final String MSG_TYPE_SESSION_END = "7";

    /** sender：医生本人 */
    public static final String SENDER_DOCTOR = "0";
    /** sender：患者 */
    public static final String SENDER_PATIENT = "1";

    /** 聊天里的医生 */
    public static class UserDoctor implements Serializable {
        private String doctorSelfId = "";

        public String getDoctorSelfId() {
            return doctorSelfId;
        }

        public void setDoctorSelfId(String doctorSelfId) {
            this.doctorSelfId = doctorSelfId;
        }
    }

    /** 图片消息的本地和网络地址 */
    public static class ChatModelPhoto implements Serializable {
        private String photoLocalUri = "";
        private String photoHttpUri = "";

        public String getPhotoLocalUri() {
            return photoLocalUri;
        }

        public void setPhotoLocalUri(String photoLocalUri) {
            this.photoLocalUri = photoLocalUri;
        }

        public String getPhotoHttpUri() {
            return photoHttpUri;
        }

        public void setPhotoHttpUri(String photoHttpUri) {
            this.photoHttpUri = photoHttpUri;
        }
    }

    /** 消息所在的会话 */
    public static class ChatSession implements Serializable {
        private String consultSourceType = "";

        public String getConsultSourceType() {
            return consultSourceType;
        }

        public void setConsultSourceType(String consultSourceType) {
            this.consultSourceType = consultSourceType;
        }
    }

    /**
     * The parts have getters but no setters, so callers change a message's patient, doctor, photo
     * or session by mutating the returned object. Because ChatModel is Serializable, each part
     * type must be Serializable too or Java serialization throws NotSerializableException; all
     * four are.
     */
    private UserPatient userPatient = new UserPatient();
    private UserDoctor userDoctor = new UserDoctor();
    private ChatModelPhoto chatModelPhoto = new ChatModelPhoto();
    private ChatSession chatSession = new ChatSession();
    private String msgType = "";
    /**
     * ChatListDB compares this with SENDER_DOCTOR; any other value, including the empty default,
     * raises the unread count there.
     */
    private String sender = "";
    private String messageId = "";
    private String messageText = "";
    /**
     * Copied into the msgTime column on insert, but the queries order by _id, not by this text.
     */
    private String msgTime = "";
    private String linkUrl = "";
    private String topic = "";
    private String sessionId = "";
    private String sessionBeginTime = "";
    /**
     * Has a setter but no getter; Gson reads fields directly, so it still goes into the stored
     * JSON.
     */
    private String sessionJson = "";
    private String content = "";
    /**
     * ChatModelDb.insert also writes this to its own column, which queryByRecommandId and
     * deleteByRecomandId filter on.
     */
    private String recommandId = "";
    private String recommandStatus = "";
    private String requireId = "";
    private String diagnosis = "";
    private String serialNumber = "";
    private String moveLocalUri = "";
    private String moveHttpUri = "";
    private boolean force;

    public boolean isDoctorRecommandMedicineType() {
        // The constant comes first, so a null msgType gives false instead of throwing.
        return MSG_TYPE_RECOMMAND_MEDICINE.equals(msgType);
    }

    public boolean isDoctorMedicineRecordType() {
        return MSG_TYPE_MEDICINE_RECORD.equals(msgType);
    }

    public UserPatient getUserPatient() {
        return userPatient;
    }

    public UserDoctor getUserDoctor() {
        return userDoctor;
    }

    public ChatModelPhoto getChatModelPhoto() {
        return chatModelPhoto;
    }

    public ChatSession getChatSession() {
        return chatSession;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionBeginTime() {
        return sessionBeginTime;
    }

    public void setSessionBeginTime(String sessionBeginTime) {
        this.sessionBeginTime = sessionBeginTime;
    }

    public void setSessionJson(String sessionJson) {
        this.sessionJson = sessionJson;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRecommandId() {
        return recommandId;
    }

    public void setRecommandId(String recommandId) {
        this.recommandId = recommandId;
    }

    public String getRecommandStatus() {
        return recommandStatus;
    }

    public void setRecommandStatus(String recommandStatus) {
        this.recommandStatus = recommandStatus;
    }

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getMoveLocalUri() {
        return moveLocalUri;
    }

    public void setMoveLocalUri(String moveLocalUri) {
        this.moveLocalUri = moveLocalUri;
    }

    public void setMoveHttpUri(String moveHttpUri) {
        this.moveHttpUri = moveHttpUri;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }
}
