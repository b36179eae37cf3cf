/*
 * Holds six text values describing the outcome of confirming a prescription send, each with a
 * plain getter and setter. Each starts as "", but the setters store null unchanged, so a caller
 * that passes null later reads null back.
 */
package com.bririzo.ehp.model;


/**
 * 确认发送处方的结果
 */
public class RecommendMedicineResultBean {

    /**
     * Times are kept as raw text; nothing here parses them or checks their format.
     */
    private String sendTime = "";
    private String messageId = "";
    private String checkingStatus = "";
    private String sessionId = "";
    private String beginTime = "";
    private String consultSourceType = "";

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getCheckingStatus() {
        return checkingStatus;
    }

    public void setCheckingStatus(String checkingStatus) {
        this.checkingStatus = checkingStatus;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getConsultSourceType() {
        return consultSourceType;
    }

    public void setConsultSourceType(String consultSourceType) {
        this.consultSourceType = consultSourceType;
    }
}
