/*
 * Holds a chat patient's id, name, memo name and head image, all starting as empty strings.
 * ChatListDB looks rows up by patientId, and it replaces a blank name or head in a message with
 * the stored one.
 */
package com.bririzo.ehp.db.im.chatmodel;

import java.io.Serializable;

/**
 * 聊天里的患者
 */
public class UserPatient implements Serializable {

    private String patientId = "";
    private String patientName = "";
    private String patientMemoName = "";
    private String patientImgHead = "";

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientMemoName() {
        return patientMemoName;
    }

    public void setPatientMemoName(String patientMemoName) {
        this.patientMemoName = patientMemoName;
    }

    public String getPatientImgHead() {
        return patientImgHead;
    }

    public void setPatientImgHead(String patientImgHead) {
        this.patientImgHead = patientImgHead;
    }
}
