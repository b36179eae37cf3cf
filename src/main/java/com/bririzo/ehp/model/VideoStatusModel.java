/*
 * Carries a patient id, a reservation id and a reservation status as text, each starting as "" and
 * overwritten as given, null included.
 */
package com.bririzo.ehp.model;

/**
 * 视频问诊预约状态通知
 */
public class VideoStatusModel {

    private String patientId = "";
    private String reservationId = "";
    private String reservationStatus = "";

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public void setReservationStatus(String reservationStatus) {
        this.reservationStatus = reservationStatus;
    }
}
