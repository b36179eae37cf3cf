/*
 * Serializable holder for a record's signature details; every field starts as an empty string and
 * is written only through its setter, as no getters are declared.
 */
package com.bririzo.ehp.model.record;

import java.io.Serializable;

/**
 * 病历的签名信息
 */
public class SignInfo implements Serializable {

    private String doctorName = "";
    private String sealImage = "";
    private String signFlag = "";
    private String hospitalName = "";
    /**
     * Kept as the string it was given; no date format is applied here.
     */
    private String signTime = "";

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setSealImage(String sealImage) {
        this.sealImage = sealImage;
    }

    public void setSignFlag(String signFlag) {
        this.signFlag = signFlag;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }
}
