/*
 * Serializable prescription record that mixes public fields, which callers may read or write
 * directly, with private fields reached only through accessors. Every String field starts as ""
 * and drugInfoBean starts as an empty list. No setter converts null, so a null argument is stored
 * as is.
 */
package com.bririzo.ehp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 处方信息（抬头、患者、医生、药品）
 */
public class RecommendInfo implements Serializable {

    /**
     * Public fields bypass the accessors, so a direct write can store null even though each field
     * starts as "".
     */
    public String chronicDisease = "";
    public String departmentName = "";
    public String diagnosis = "";
    public String doctorName = "";
    public String expireDesc = "";
    /**
     * Patient age, age unit and gender are text here, unlike the int age and gender in
     * PatientDisesaeBean, so values moved between the two classes need conversion.
     */
    public String patientAge = "";
    public String patientAgeUnit = "";
    public String patientGender = "";
    public String patientName = "";
    public String pharmacistAuditTime = "";
    public String pharmacistName = "";
    public String recomTime = "";
    public String serialNumber = "";
    public String showDoctorSignature = "";
    public String showPharmacistSignature = "";
    public String signatureContent = "";
    public String title = "";
    public String doctorAuditTime = "";
    public String totalPrice = "";
    public String recommendId = "";
    private String checkMedicationName = "";
    private String hospitalSealUrl = "";
    private String invalid = "";
    private String invalidTime = "";
    private String showInvalidBtn = "";
    private String prePharmacistName = "";
    private String status = "";
    private String prePhSealImage = "";
    private String drSealImage = "";
    private String phSealImage = "";
    private String originRecom = "";
    /**
     * Defaults to false until the object is populated; isRequestDraftBox reports it.
     */
    private boolean requestDraftBox;
    /**
     * Starts as an empty ArrayList that callers can fill in place or, because the field is public,
     * replace outright, even with null.
     */
    public List<DrugBean> drugInfoBean = new ArrayList<>();

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getPatientAge() {
        return patientAge;
    }

    /**
     * Writes the same public field that code can also assign directly, so a change to the age may
     * come from either route.
     */
    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public String getPatientAgeUnit() {
        return patientAgeUnit;
    }

    public void setPatientAgeUnit(String patientAgeUnit) {
        this.patientAgeUnit = patientAgeUnit;
    }

    public String getPatientGender() {
        return patientGender;
    }

    public void setPatientGender(String patientGender) {
        this.patientGender = patientGender;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getRecomTime() {
        return recomTime;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setCheckMedicationName(String checkMedicationName) {
        this.checkMedicationName = checkMedicationName;
    }

    public void setHospitalSealUrl(String hospitalSealUrl) {
        this.hospitalSealUrl = hospitalSealUrl;
    }

    public void setInvalid(String invalid) {
        this.invalid = invalid;
    }

    public void setInvalidTime(String invalidTime) {
        this.invalidTime = invalidTime;
    }

    public void setShowInvalidBtn(String showInvalidBtn) {
        this.showInvalidBtn = showInvalidBtn;
    }

    public void setPrePharmacistName(String prePharmacistName) {
        this.prePharmacistName = prePharmacistName;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPrePhSealImage(String prePhSealImage) {
        this.prePhSealImage = prePhSealImage;
    }

    public void setDrSealImage(String drSealImage) {
        this.drSealImage = drSealImage;
    }

    public void setPhSealImage(String phSealImage) {
        this.phSealImage = phSealImage;
    }

    public String getOriginRecom() {
        return originRecom;
    }

    public boolean isRequestDraftBox() {
        return requestDraftBox;
    }
}
