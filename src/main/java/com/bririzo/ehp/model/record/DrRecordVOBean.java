package com.bririzo.ehp.model.record;

import java.io.Serializable;

/**
 * 一份病历：类型、签名、医生或患者填写的内容
 */
public class DrRecordVOBean implements Serializable {

    private String caseType = "";
    private String id = "";
    private String showInvalidBtn = "";
    private String age = "";
    private String ageUnit = "";
    private String createAt = "";
    private String createDate = "";
    private String createTime = "";
    private String department = "";
    private String doctorId = "";
    private String doctorName = "";
    private String gender = "";
    private String hospitalName = "";
    private String member = "";
    private String name = "";
    private String patientId = "";
    private String relation = "";
    private SignInfo signInfo;
    private DrCaseVOBean drCaseVOBean = new DrCaseVOBean();
    private Object mdicalRecordVO;

    public String getCaseType() {
        return caseType;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShowInvalidBtn() {
        return showInvalidBtn;
    }

    public void setShowInvalidBtn(String showInvalidBtn) {
        this.showInvalidBtn = showInvalidBtn;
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

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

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

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public SignInfo getSignInfo() {
        return signInfo;
    }

    public void setSignInfo(SignInfo signInfo) {
        this.signInfo = signInfo;
    }

    public DrCaseVOBean getDrCaseVOBean() {
        return drCaseVOBean;
    }

    public void setDrCaseVOBean(DrCaseVOBean drCaseVOBean) {
        this.drCaseVOBean = drCaseVOBean;
    }

    public Object getMdicalRecordVO() {
        return mdicalRecordVO;
    }

    public void setMdicalRecordVO(Object mdicalRecordVO) {
        this.mdicalRecordVO = mdicalRecordVO;
    }
}
