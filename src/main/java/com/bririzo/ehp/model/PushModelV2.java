/*
 * Holds a message id and a patient id, both starting as "" and overwritten as given, null
 * included.
 */
package com.bririzo.ehp.model;

/**
 * 宣教消息通知
 */
public class PushModelV2 {

    private String messageId = "";
    private String patientId = "";

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }
}
