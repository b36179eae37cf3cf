/*
 * Serializable case record filled in by a doctor. Patient identity, measurements such as systolic,
 * diastole, temperature and weight, diagnosis, revisit plan and template details are all held as
 * text, next to lists of diagnoses and images and two nested objects. Text fields start as "" and
 * lists as empty ArrayLists, while doctorScaleVO and prescriptionVO start null. No setter converts
 * null, so a null argument is stored as is.
 */
package com.bririzo.ehp.model.record;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 医生填写的病历
 */
public class DrCaseVOBean implements Serializable {

    private String doctorId = "";
    private String doctorName = "";
    private String department = "";
    private String hospitalName = "";
    private String patientId = "";
    private String name = "";
    private String gender = "";
    /**
     * Age is text with its own unit field, unlike PatientDisesaeBean, which stores age as an int.
     */
    private String age = "";
    private String ageUnit = "";
    private String mainComplaint = "";
    private String pastHistory = "";
    /**
     * alt, ast and hbvDna are stored as text exactly as supplied; nothing here checks that they
     * are numeric or attaches units.
     */
    private String alt = "";
    private String ast = "";
    private String createDate = "";
    private String diagnosis = "";
    /**
     * diastole and systolic are separate strings set independently, so a complete reading needs
     * both setters.
     */
    private String diastole = "";
    private String doctorOrder = "";
    private String hbvDna = "";
    private String heartRete = "";
    private String member = "";
    private String moreExamin = "";
    private String presentDisease = "";
    /**
     * The revisit plan is split across revisitDateUnit, revisitFalg and revisitNumber; each is set
     * separately, with no check that they agree.
     */
    private String revisitDateUnit = "";
    private String revisitFalg = "";
    private String revisitNumber = "";
    private String systolic = "";
    private String temperature = "";
    private String templateType = "";
    private String weight = "";
    /**
     * invalid and invalidTime are independent text values; setting one does not touch the other.
     */
    private String invalid = "";
    private String invalidTime = "";
    private String templateName = "";
    private String templateId = "";
    private String diagnoseDeleteTip = "";
    /**
     * diagnosisList and standardDiagList have separate setters, so setting one leaves the other
     * unchanged.
     */
    private List<String> diagnosisList = new ArrayList<>();
    private List<String> standardDiagList = new ArrayList<>();
    /**
     * These two nested objects start null, unlike the lists, so anything reading them must check
     * for null first.
     */
    private DoctorScaleVO doctorScaleVO;
    private PrescriptionVOBean prescriptionVO;
    /**
     * imgList has a getter but no setter, so images are added through getImgList, which returns
     * the live list.
     */
    private List<ImgListBean> imgList = new ArrayList<>();

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAgeUnit(String ageUnit) {
        this.ageUnit = ageUnit;
    }

    public void setMainComplaint(String mainComplaint) {
        this.mainComplaint = mainComplaint;
    }

    public void setPastHistory(String pastHistory) {
        this.pastHistory = pastHistory;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public void setAst(String ast) {
        this.ast = ast;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setDiastole(String diastole) {
        this.diastole = diastole;
    }

    public void setDoctorOrder(String doctorOrder) {
        this.doctorOrder = doctorOrder;
    }

    public void setHbvDna(String hbvDna) {
        this.hbvDna = hbvDna;
    }

    public void setHeartRete(String heartRete) {
        this.heartRete = heartRete;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public void setMoreExamin(String moreExamin) {
        this.moreExamin = moreExamin;
    }

    public void setPresentDisease(String presentDisease) {
        this.presentDisease = presentDisease;
    }

    public void setRevisitDateUnit(String revisitDateUnit) {
        this.revisitDateUnit = revisitDateUnit;
    }

    public void setRevisitFalg(String revisitFalg) {
        this.revisitFalg = revisitFalg;
    }

    public void setRevisitNumber(String revisitNumber) {
        this.revisitNumber = revisitNumber;
    }

    public void setSystolic(String systolic) {
        this.systolic = systolic;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setInvalid(String invalid) {
        this.invalid = invalid;
    }

    public void setInvalidTime(String invalidTime) {
        this.invalidTime = invalidTime;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setDiagnoseDeleteTip(String diagnoseDeleteTip) {
        this.diagnoseDeleteTip = diagnoseDeleteTip;
    }

    /**
     * Returns the stored list itself, so edits through it change this record.
     */
    public List<String> getDiagnosisList() {
        return diagnosisList;
    }

    /**
     * Stores the caller's list by reference; passing null replaces the empty default with null.
     */
    public void setDiagnosisList(List<String> diagnosisList) {
        this.diagnosisList = diagnosisList;
    }

    public void setStandardDiagList(List<String> standardDiagList) {
        this.standardDiagList = standardDiagList;
    }

    public void setDoctorScaleVO(DoctorScaleVO doctorScaleVO) {
        this.doctorScaleVO = doctorScaleVO;
    }

    public void setPrescriptionVO(PrescriptionVOBean prescriptionVO) {
        this.prescriptionVO = prescriptionVO;
    }

    public List<ImgListBean> getImgList() {
        return imgList;
    }
}
