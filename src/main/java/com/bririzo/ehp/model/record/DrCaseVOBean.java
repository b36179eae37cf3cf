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
    private String age = "";
    private String ageUnit = "";
    private String mainComplaint = "";
    private String pastHistory = "";
    private String alt = "";
    private String ast = "";
    private String createDate = "";
    private String diagnosis = "";
    private String diastole = "";
    private String doctorOrder = "";
    private String hbvDna = "";
    private String heartRete = "";
    private String member = "";
    private String moreExamin = "";
    private String presentDisease = "";
    private String revisitDateUnit = "";
    private String revisitFalg = "";
    private String revisitNumber = "";
    private String systolic = "";
    private String temperature = "";
    private String templateType = "";
    private String weight = "";
    private String invalid = "";
    private String invalidTime = "";
    private String templateName = "";
    private String templateId = "";
    private String diagnoseDeleteTip = "";
    private List<String> diagnosisList = new ArrayList<>();
    private List<String> standardDiagList = new ArrayList<>();
    private DoctorScaleVO doctorScaleVO;
    private PrescriptionVOBean prescriptionVO;
    private List<ImgListBean> imgList = new ArrayList<>();

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAgeUnit() {
        return ageUnit;
    }

    public void setAgeUnit(String ageUnit) {
        this.ageUnit = ageUnit;
    }

    public String getMainComplaint() {
        return mainComplaint;
    }

    public void setMainComplaint(String mainComplaint) {
        this.mainComplaint = mainComplaint;
    }

    public String getPastHistory() {
        return pastHistory;
    }

    public void setPastHistory(String pastHistory) {
        this.pastHistory = pastHistory;
    }

    public String getAlt() {
        return alt;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public String getAst() {
        return ast;
    }

    public void setAst(String ast) {
        this.ast = ast;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public String getDiastole() {
        return diastole;
    }

    public void setDiastole(String diastole) {
        this.diastole = diastole;
    }

    public String getDoctorOrder() {
        return doctorOrder;
    }

    public void setDoctorOrder(String doctorOrder) {
        this.doctorOrder = doctorOrder;
    }

    public String getHbvDna() {
        return hbvDna;
    }

    public void setHbvDna(String hbvDna) {
        this.hbvDna = hbvDna;
    }

    public String getHeartRete() {
        return heartRete;
    }

    public void setHeartRete(String heartRete) {
        this.heartRete = heartRete;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getMoreExamin() {
        return moreExamin;
    }

    public void setMoreExamin(String moreExamin) {
        this.moreExamin = moreExamin;
    }

    public String getPresentDisease() {
        return presentDisease;
    }

    public void setPresentDisease(String presentDisease) {
        this.presentDisease = presentDisease;
    }

    public String getRevisitDateUnit() {
        return revisitDateUnit;
    }

    public void setRevisitDateUnit(String revisitDateUnit) {
        this.revisitDateUnit = revisitDateUnit;
    }

    public String getRevisitFalg() {
        return revisitFalg;
    }

    public void setRevisitFalg(String revisitFalg) {
        this.revisitFalg = revisitFalg;
    }

    public String getRevisitNumber() {
        return revisitNumber;
    }

    public void setRevisitNumber(String revisitNumber) {
        this.revisitNumber = revisitNumber;
    }

    public String getSystolic() {
        return systolic;
    }

    public void setSystolic(String systolic) {
        this.systolic = systolic;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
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

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getDiagnoseDeleteTip() {
        return diagnoseDeleteTip;
    }

    public void setDiagnoseDeleteTip(String diagnoseDeleteTip) {
        this.diagnoseDeleteTip = diagnoseDeleteTip;
    }

    public List<String> getDiagnosisList() {
        return diagnosisList;
    }

    public void setDiagnosisList(List<String> diagnosisList) {
        this.diagnosisList = diagnosisList;
    }

    public List<String> getStandardDiagList() {
        return standardDiagList;
    }

    public void setStandardDiagList(List<String> standardDiagList) {
        this.standardDiagList = standardDiagList;
    }

    public DoctorScaleVO getDoctorScaleVO() {
        return doctorScaleVO;
    }

    public void setDoctorScaleVO(DoctorScaleVO doctorScaleVO) {
        this.doctorScaleVO = doctorScaleVO;
    }

    public PrescriptionVOBean getPrescriptionVO() {
        return prescriptionVO;
    }

    public void setPrescriptionVO(PrescriptionVOBean prescriptionVO) {
        this.prescriptionVO = prescriptionVO;
    }

    public List<ImgListBean> getImgList() {
        return imgList;
    }

    public void setImgList(List<ImgListBean> imgList) {
        this.imgList = imgList;
    }
}
