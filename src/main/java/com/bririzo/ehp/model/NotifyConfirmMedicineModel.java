package com.bririzo.ehp.model;

/**
 * 确认用药通知
 */
public class NotifyConfirmMedicineModel {

    private String sessionId = "";
    private String endTime = "";
    private String beginTime = "";
    private String patientId = "";
    private String doctorId = "";
    private String time = "";
    private String requireId = "";
    private String recommedId = "";

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRequireId() {
        return requireId;
    }

    public void setRequireId(String requireId) {
        this.requireId = requireId;
    }

    public String getRecommedId() {
        return recommedId;
    }

    public void setRecommedId(String recommedId) {
        this.recommedId = recommedId;
    }
}
