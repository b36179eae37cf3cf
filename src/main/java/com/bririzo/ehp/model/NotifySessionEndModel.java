/*
 * Carries a session-end notice with begin and end times, session id, relation, and patient and
 * doctor ids, all strings that start empty. Every field except relation has a getter, so relation
 * can only be set here. The times are stored as text, with no parsing or ordering check.
 */
package com.bririzo.ehp.model;

/**
 * 会话结束通知
 */
public class NotifySessionEndModel {

    private String beginTime = "";
    private String endTime = "";
    private String sessionId = "";
    private String relation = "";
    private String patientId = "";
    private String doctorId = "";

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }
}
