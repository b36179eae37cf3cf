package com.bririzo.ehp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 处方信息（抬头、患者、医生、药品）
 */
public class RecommendInfo implements Serializable {

    public String chronicDisease = "";
    public String departmentName = "";
    public String diagnosis = "";
    public String doctorName = "";
    public String expireDesc = "";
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
    private boolean requestDraftBox;
    public List<DrugBean> drugInfoBean = new ArrayList<>();

    public String getChronicDisease() {
        return chronicDisease;
    }

    public void setChronicDisease(String chronicDisease) {
        this.chronicDisease = chronicDisease;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getExpireDesc() {
        return expireDesc;
    }

    public void setExpireDesc(String expireDesc) {
        this.expireDesc = expireDesc;
    }

    public String getPatientAge() {
        return patientAge;
    }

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

    public String getPharmacistAuditTime() {
        return pharmacistAuditTime;
    }

    public void setPharmacistAuditTime(String pharmacistAuditTime) {
        this.pharmacistAuditTime = pharmacistAuditTime;
    }

    public String getPharmacistName() {
        return pharmacistName;
    }

    public void setPharmacistName(String pharmacistName) {
        this.pharmacistName = pharmacistName;
    }

    public String getRecomTime() {
        return recomTime;
    }

    public void setRecomTime(String recomTime) {
        this.recomTime = recomTime;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getShowDoctorSignature() {
        return showDoctorSignature;
    }

    public void setShowDoctorSignature(String showDoctorSignature) {
        this.showDoctorSignature = showDoctorSignature;
    }

    public String getShowPharmacistSignature() {
        return showPharmacistSignature;
    }

    public void setShowPharmacistSignature(String showPharmacistSignature) {
        this.showPharmacistSignature = showPharmacistSignature;
    }

    public String getSignatureContent() {
        return signatureContent;
    }

    public void setSignatureContent(String signatureContent) {
        this.signatureContent = signatureContent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDoctorAuditTime() {
        return doctorAuditTime;
    }

    public void setDoctorAuditTime(String doctorAuditTime) {
        this.doctorAuditTime = doctorAuditTime;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    public String getCheckMedicationName() {
        return checkMedicationName;
    }

    public void setCheckMedicationName(String checkMedicationName) {
        this.checkMedicationName = checkMedicationName;
    }

    public String getHospitalSealUrl() {
        return hospitalSealUrl;
    }

    public void setHospitalSealUrl(String hospitalSealUrl) {
        this.hospitalSealUrl = hospitalSealUrl;
    }

    public String getInvalid() {
        return invalid;
    }

    public void setInvalid(String invalid) {
        this.invalid = invalid;
    }

    public String getInvalidTime() {
        return invalidTime;
    }

    public void setInvalidTime(String invalidTime) {
        this.invalidTime = invalidTime;
    }

    public String getShowInvalidBtn() {
        return showInvalidBtn;
    }

    public void setShowInvalidBtn(String showInvalidBtn) {
        this.showInvalidBtn = showInvalidBtn;
    }

    public String getPrePharmacistName() {
        return prePharmacistName;
    }

    public void setPrePharmacistName(String prePharmacistName) {
        this.prePharmacistName = prePharmacistName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPrePhSealImage() {
        return prePhSealImage;
    }

    public void setPrePhSealImage(String prePhSealImage) {
        this.prePhSealImage = prePhSealImage;
    }

    public String getDrSealImage() {
        return drSealImage;
    }

    public void setDrSealImage(String drSealImage) {
        this.drSealImage = drSealImage;
    }

    public String getPhSealImage() {
        return phSealImage;
    }

    public void setPhSealImage(String phSealImage) {
        this.phSealImage = phSealImage;
    }

    public String getOriginRecom() {
        return originRecom;
    }

    public void setOriginRecom(String originRecom) {
        this.originRecom = originRecom;
    }

    public boolean isRequestDraftBox() {
        return requestDraftBox;
    }

    public void setRequestDraftBox(boolean requestDraftBox) {
        this.requestDraftBox = requestDraftBox;
    }

    public List<DrugBean> getDrugInfoBean() {
        return drugInfoBean;
    }

    public void setDrugInfoBean(List<DrugBean> drugInfoBean) {
        this.drugInfoBean = drugInfoBean;
    }
}
