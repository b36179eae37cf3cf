/*
 * Serializable wrapper for one record. It holds caseType, an id and patient and doctor details as
 * text, plus a SignInfo, the doctor's DrCaseVOBean and an untyped mdicalRecordVO. drCaseVOBean
 * starts as a new empty DrCaseVOBean, so getDrCaseVOBean returns an object unless a setter stores
 * null. signInfo and mdicalRecordVO start null.
 */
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
    /**
     * createAt, createDate and createTime are three separate text fields, each with its own
     * setter; none is derived from another.
     */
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
    /**
     * Declared as Object, so any value can be stored here and callers must check its type before
     * casting.
     */
    private Object mdicalRecordVO;

    public String getCaseType() {
        return caseType;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setShowInvalidBtn(String showInvalidBtn) {
        this.showInvalidBtn = showInvalidBtn;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAgeUnit(String ageUnit) {
        this.ageUnit = ageUnit;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setSignInfo(SignInfo signInfo) {
        this.signInfo = signInfo;
    }

    /**
     * Returns the held object itself, so filling its fields through this getter changes this
     * record.
     */
    public DrCaseVOBean getDrCaseVOBean() {
        return drCaseVOBean;
    }

    public void setDrCaseVOBean(DrCaseVOBean drCaseVOBean) {
        this.drCaseVOBean = drCaseVOBean;
    }

    public void setMdicalRecordVO(Object mdicalRecordVO) {
        this.mdicalRecordVO = mdicalRecordVO;
    }
}
