/*
 * Serializable case record filled in by a patient. It holds identity, answers such as drink, smoke
 * and pregnancy, history and visit details as text, an AmcResultBean and three lists of
 * PrescriptionListBean. Every text field starts as "" and each list as an empty ArrayList, while
 * acmResult starts null. Setters store arguments unchanged, so null arguments are kept and lists
 * are held by reference, not copied.
 */
package com.bririzo.ehp.model.record;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 患者填写的病历
 */
public class PatientCaseVOBean implements Serializable {

    private String age = "";
    private String ageUnit = "";
    private String createDate = "";
    private String department = "";
    private String description = "";
    private String doctorId = "";
    private String doctorName = "";
    private String drink = "";
    private String familyDiseases = "";
    private String finishTime = "";
    private String gender = "";
    /**
     * height and weight are plain text with no units or range checks, so readers must parse them.
     */
    private String height = "";
    private String hereditaryDiseases = "";
    private String hospitalName = "";
    private String maritalStatus = "";
    /**
     * medicAllergys, pastDiseases, familyDiseases and hereditaryDiseases are each a single text
     * value, not a list.
     */
    private String medicAllergys = "";
    private String name = "";
    private String pastDiseases = "";
    private String patientId = "";
    private String pregnancy = "";
    private String smoke = "";
    private String vistingTime = "";
    private String weight = "";
    /**
     * Starts null, unlike the lists below, so anything reading it must check for null before use.
     */
    private AmcResultBean acmResult;
    /**
     * adviceList, checkList and prescriptionList share one element type, PrescriptionListBean, so
     * only the list an entry sits in tells which kind it is.
     */
    private List<PrescriptionListBean> adviceList = new ArrayList<>();
    private List<PrescriptionListBean> checkList = new ArrayList<>();
    private List<PrescriptionListBean> prescriptionList = new ArrayList<>();

    public void setAge(String age) {
        this.age = age;
    }

    public void setAgeUnit(String ageUnit) {
        this.ageUnit = ageUnit;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setDrink(String drink) {
        this.drink = drink;
    }

    public void setFamilyDiseases(String familyDiseases) {
        this.familyDiseases = familyDiseases;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHereditaryDiseases(String hereditaryDiseases) {
        this.hereditaryDiseases = hereditaryDiseases;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setMedicAllergys(String medicAllergys) {
        this.medicAllergys = medicAllergys;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPastDiseases(String pastDiseases) {
        this.pastDiseases = pastDiseases;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPregnancy(String pregnancy) {
        this.pregnancy = pregnancy;
    }

    public void setSmoke(String smoke) {
        this.smoke = smoke;
    }

    public void setVistingTime(String vistingTime) {
        this.vistingTime = vistingTime;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setAcmResult(AmcResultBean acmResult) {
        this.acmResult = acmResult;
    }

    public void setAdviceList(List<PrescriptionListBean> adviceList) {
        this.adviceList = adviceList;
    }

    public void setCheckList(List<PrescriptionListBean> checkList) {
        this.checkList = checkList;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list show here; passing null
     * replaces the empty default with null.
     */
    public void setPrescriptionList(List<PrescriptionListBean> prescriptionList) {
        this.prescriptionList = prescriptionList;
    }
}
