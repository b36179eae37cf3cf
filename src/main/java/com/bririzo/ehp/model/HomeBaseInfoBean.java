/*
 * Holds the home page's base information: department and first department names, hospital name,
 * and record and authorization status. Each field is a string that starts empty, so a getter
 * returns an empty string rather than null until a setter stores null. The status values are kept
 * as raw text.
 */
package com.bririzo.ehp.model;

/**
 * 首页基本信息（/index/baseInfo）
 */
public class HomeBaseInfoBean {

    private String departmentName = "";
    private String firstDepartmentName = "";
    private String hospitalName = "";
    private String recordStatus = "";
    private String authStatus = "";

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getFirstDepartmentName() {
        return firstDepartmentName;
    }

    public void setFirstDepartmentName(String firstDepartmentName) {
        this.firstDepartmentName = firstDepartmentName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(String recordStatus) {
        this.recordStatus = recordStatus;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }
}
