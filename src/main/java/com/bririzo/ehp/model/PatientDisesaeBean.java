/*
 * Serializable holder for a patient's condition whose setters keep its no-null promise. Every
 * String field starts as "" and each String setter turns a null argument into "". Each List field
 * starts as an empty ArrayList and each List setter turns null into a fresh empty list. The int
 * fields cycleCode, patientAge and patientGender default to 0 and are stored as given. Getters
 * return the stored lists themselves, so a caller that adds to a returned list changes this bean.
 */
package com.bririzo.ehp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 患者病情（线下就诊记录、病情描述、用药、过敏史）。文字字段不返回 null，列表不返回 null
 */
public class PatientDisesaeBean implements Serializable {

    /** 线下病历里的 PDF 文件 */
    public static class FileVO implements Serializable {
        /**
         * Both fields are final and set only by the constructor, so a FileVO never changes after
         * creation; the constructor does not check either argument for null.
         */
        private final String filepath;
        private final String name;

        public FileVO(String filepath, String name) {
            this.filepath = filepath;
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
    private String allergy = "";
    private int cycleCode;
    private String description = "";
    /**
     * Image lists start empty rather than null, and the list setters below keep that by swapping a
     * null argument for a new empty ArrayList.
     */
    private List<String> descriptionImgs = new ArrayList<>();
    private String diseaseCycle = "";
    private String doctorId = "";
    private String drugs = "";
    private List<String> drugsImgs = new ArrayList<>();
    private List<String> offlineERImgs = new ArrayList<>();
    private String offlineDepartment = "";
    private String offlineDiagnosis = "";
    private List<String> offlineDiagnosisImgs = new ArrayList<>();
    private String offlineDoctor = "";
    private String offlineHospital = "";
    private String pastHistory = "";
    /**
     * The age number and its unit text are separate fields, so they must be set and read as a
     * pair.
     */
    private int patientAge;
    private String patientAgeUnit = "";
    private int patientGender;
    private String patientId = "";
    private String patientName = "";
    /**
     * PDF entries are FileVO objects rather than plain strings, so each keeps a file path
     * alongside a name.
     */
    private List<FileVO> offlineERPdfs = new ArrayList<>();

    public String getAllergy() {
        return allergy;
    }

    public void setAllergy(String allergy) {
        // Null becomes "" so getAllergy never returns null; the same conversion appears in every
        // String setter of this class.
        this.allergy = allergy == null ? "" : allergy;
    }

    public void setCycleCode(int cycleCode) {
        this.cycleCode = cycleCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description == null ? "" : description;
    }

    public List<String> getDescriptionImgs() {
        return descriptionImgs;
    }

    public void setDescriptionImgs(List<String> descriptionImgs) {
        // The caller's list is stored by reference, not copied, so later changes to it show
        // through getDescriptionImgs; only null is replaced.
        this.descriptionImgs = descriptionImgs == null ? new ArrayList<>() : descriptionImgs;
    }

    public String getDiseaseCycle() {
        return diseaseCycle;
    }

    public void setDiseaseCycle(String diseaseCycle) {
        this.diseaseCycle = diseaseCycle == null ? "" : diseaseCycle;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId == null ? "" : doctorId;
    }

    public String getDrugs() {
        return drugs;
    }

    public void setDrugs(String drugs) {
        this.drugs = drugs == null ? "" : drugs;
    }

    public List<String> getDrugsImgs() {
        return drugsImgs;
    }

    public void setDrugsImgs(List<String> drugsImgs) {
        this.drugsImgs = drugsImgs == null ? new ArrayList<>() : drugsImgs;
    }

    public List<String> getOfflineERImgs() {
        return offlineERImgs;
    }

    public void setOfflineERImgs(List<String> offlineERImgs) {
        this.offlineERImgs = offlineERImgs == null ? new ArrayList<>() : offlineERImgs;
    }

    public String getOfflineDepartment() {
        return offlineDepartment;
    }

    public void setOfflineDepartment(String offlineDepartment) {
        this.offlineDepartment = offlineDepartment == null ? "" : offlineDepartment;
    }

    public String getOfflineDiagnosis() {
        return offlineDiagnosis;
    }

    public void setOfflineDiagnosis(String offlineDiagnosis) {
        this.offlineDiagnosis = offlineDiagnosis == null ? "" : offlineDiagnosis;
    }

    public List<String> getOfflineDiagnosisImgs() {
        return offlineDiagnosisImgs;
    }

    public void setOfflineDiagnosisImgs(List<String> offlineDiagnosisImgs) {
        this.offlineDiagnosisImgs = offlineDiagnosisImgs == null ? new ArrayList<>() : offlineDiagnosisImgs;
    }

    public String getOfflineDoctor() {
        return offlineDoctor;
    }

    public void setOfflineDoctor(String offlineDoctor) {
        this.offlineDoctor = offlineDoctor == null ? "" : offlineDoctor;
    }

    public String getOfflineHospital() {
        return offlineHospital;
    }

    public void setOfflineHospital(String offlineHospital) {
        this.offlineHospital = offlineHospital == null ? "" : offlineHospital;
    }

    public String getPastHistory() {
        return pastHistory;
    }

    public void setPastHistory(String pastHistory) {
        this.pastHistory = pastHistory == null ? "" : pastHistory;
    }

    public int getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(int patientAge) {
        // Stored as given with no range check, so zero or negative values are kept.
        this.patientAge = patientAge;
    }

    public String getPatientAgeUnit() {
        return patientAgeUnit;
    }

    public void setPatientAgeUnit(String patientAgeUnit) {
        this.patientAgeUnit = patientAgeUnit == null ? "" : patientAgeUnit;
    }

    public int getPatientGender() {
        return patientGender;
    }

    public void setPatientGender(int patientGender) {
        this.patientGender = patientGender;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId == null ? "" : patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName == null ? "" : patientName;
    }

    /**
     * Returns the live list, so adding FileVO entries through it changes this bean directly.
     */
    public List<FileVO> getOfflineERPdfs() {
        return offlineERPdfs;
    }

    public void setOfflineERPdfs(List<FileVO> offlineERPdfs) {
        this.offlineERPdfs = offlineERPdfs == null ? new ArrayList<>() : offlineERPdfs;
    }
}
