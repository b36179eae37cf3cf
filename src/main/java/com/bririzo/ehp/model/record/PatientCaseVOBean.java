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
    private String height = "";
    private String hereditaryDiseases = "";
    private String hospitalName = "";
    private String maritalStatus = "";
    private String medicAllergys = "";
    private String name = "";
    private String pastDiseases = "";
    private String patientId = "";
    private String pregnancy = "";
    private String smoke = "";
    private String vistingTime = "";
    private String weight = "";
    private AmcResultBean acmResult;
    private List<PrescriptionListBean> adviceList = new ArrayList<>();
    private List<PrescriptionListBean> checkList = new ArrayList<>();
    private List<PrescriptionListBean> prescriptionList = new ArrayList<>();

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

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getDrink() {
        return drink;
    }

    public void setDrink(String drink) {
        this.drink = drink;
    }

    public String getFamilyDiseases() {
        return familyDiseases;
    }

    public void setFamilyDiseases(String familyDiseases) {
        this.familyDiseases = familyDiseases;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHereditaryDiseases() {
        return hereditaryDiseases;
    }

    public void setHereditaryDiseases(String hereditaryDiseases) {
        this.hereditaryDiseases = hereditaryDiseases;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getMedicAllergys() {
        return medicAllergys;
    }

    public void setMedicAllergys(String medicAllergys) {
        this.medicAllergys = medicAllergys;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPastDiseases() {
        return pastDiseases;
    }

    public void setPastDiseases(String pastDiseases) {
        this.pastDiseases = pastDiseases;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPregnancy() {
        return pregnancy;
    }

    public void setPregnancy(String pregnancy) {
        this.pregnancy = pregnancy;
    }

    public String getSmoke() {
        return smoke;
    }

    public void setSmoke(String smoke) {
        this.smoke = smoke;
    }

    public String getVistingTime() {
        return vistingTime;
    }

    public void setVistingTime(String vistingTime) {
        this.vistingTime = vistingTime;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public AmcResultBean getAcmResult() {
        return acmResult;
    }

    public void setAcmResult(AmcResultBean acmResult) {
        this.acmResult = acmResult;
    }

    public List<PrescriptionListBean> getAdviceList() {
        return adviceList;
    }

    public void setAdviceList(List<PrescriptionListBean> adviceList) {
        this.adviceList = adviceList;
    }

    public List<PrescriptionListBean> getCheckList() {
        return checkList;
    }

    public void setCheckList(List<PrescriptionListBean> checkList) {
        this.checkList = checkList;
    }

    public List<PrescriptionListBean> getPrescriptionList() {
        return prescriptionList;
    }

    public void setPrescriptionList(List<PrescriptionListBean> prescriptionList) {
        this.prescriptionList = prescriptionList;
    }
}
