/*
 * Holds a doctor's certification data: status fields, identity card and qualification image
 * addresses, a seal image, and a nested medical license with its number, version type and image
 * addresses. Unlike most models here, the strings start as null, and only medicalLicense and its
 * url list are created up front. Some fields have only setters in this class.
 */
package com.bririzo.ehp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 医生认证资料（服务端返回的，或本地缓存的未提交资料）
 */
public class AuthDataInfo implements Serializable {

    private String avatar;
    private String bankStatus;
    private String department;
    private String doctorId;
    private String emcard;
    private String failReason;
    private String name;
    private String status;
    private String title;
    private String uploadStatus;
    private String sealImg;
    private String idcardUrl;
    private String idcardUrl2;
    private String idCardNum;
    private String zigeUrl;
    private String zigeUrl2;
    /**
     * Created with the object and never replaced, since it has no setter; callers fill it through
     * getMedicalLicense.
     */
    private MedicalLicense medicalLicense = new MedicalLicense();

    /** 执业证书 */
    public static class MedicalLicense implements Serializable {
        private String licenseNumber;
        private String versionType;
        /**
         * Starts as an empty list, and setUrls keeps it non-null.
         */
        private List<String> urls = new ArrayList<>();

        public String getLicenseNumber() {
            return licenseNumber;
        }

        public void setLicenseNumber(String licenseNumber) {
            this.licenseNumber = licenseNumber;
        }

        public void setVersionType(String versionType) {
            this.versionType = versionType;
        }

        public List<String> getUrls() {
            // Returns the live list, so a caller that adds to it changes this license directly.
            return urls;
        }

        public void setUrls(List<String> urls) {
            // Copies the given list, so later changes to the caller's list do not show here, and
            // turns null into an empty list. Example: after setUrls(null), getUrls().size() gives
            // 0.
            this.urls = urls == null ? new ArrayList<String>() : new ArrayList<>(urls);
        }
    }

    public MedicalLicense getMedicalLicense() {
        return medicalLicense;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBankStatus(String bankStatus) {
        this.bankStatus = bankStatus;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setEmcard(String emcard) {
        this.emcard = emcard;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUploadStatus(String uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public String getSealImg() {
        return sealImg;
    }

    public void setSealImg(String sealImg) {
        this.sealImg = sealImg;
    }

    public String getIdcardUrl() {
        return idcardUrl;
    }

    public void setIdcardUrl(String idcardUrl) {
        this.idcardUrl = idcardUrl;
    }

    public String getIdcardUrl2() {
        return idcardUrl2;
    }

    public void setIdcardUrl2(String idcardUrl2) {
        this.idcardUrl2 = idcardUrl2;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public String getZigeUrl() {
        return zigeUrl;
    }

    public void setZigeUrl(String zigeUrl) {
        this.zigeUrl = zigeUrl;
    }

    public String getZigeUrl2() {
        return zigeUrl2;
    }

    public void setZigeUrl2(String zigeUrl2) {
        this.zigeUrl2 = zigeUrl2;
    }
}
