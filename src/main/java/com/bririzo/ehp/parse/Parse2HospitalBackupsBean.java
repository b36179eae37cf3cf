/*
 * Holds a doctor's filing documents and numbers and fills them from the first element of a
 * response list; DoctorPictureCaCheUtil also turns this class to and from JSON with Gson, so its
 * field names double as the keys of the saved draft.
 */
package com.bririzo.ehp.parse;

import com.xiaocoder.android.fw.general.jsonxml.XCJsonBean;

import java.util.List;

/**
 * 多点执业备案资料（/record/detail 的 data[0]，或本地缓存的未提交资料：图片为本地路径）
 */
public class Parse2HospitalBackupsBean {

    /**
     * Every field starts as an empty string, so a bean never filled gives empty values rather than
     * nulls. Renaming a field changes its JSON key, so drafts saved under the old name would no
     * longer fill it.
     */
    private String idCardUpUrl = "";
    private String idCardDownUrl = "";
    private String titleCertificateUrl = "";
    private String idCardNum = "";
    private String doctorQuqlificationUp = "";
    private String doctorQuqlificationDown = "";
    private String qualificationNumber = "";

    /**
     * Only data[0] is read, and a null or empty list leaves the bean unchanged; otherwise each of
     * the seven fields is overwritten with that element's value, replacing whatever the bean held,
     * whether a server URL or a cached local path.
     */
    public static void ParseJson(List<XCJsonBean> data, Parse2HospitalBackupsBean bean) {
        if (data == null || data.isEmpty()) {
            return;
        }
        XCJsonBean j = data.get(0);
        bean.setIdCardUpUrl(j.getString("idCardUpUrl"));
        bean.setIdCardDownUrl(j.getString("idCardDownUrl"));
        bean.setTitleCertificateUrl(j.getString("titleCertificateUrl"));
        bean.setIdCardNum(j.getString("idCardNum"));
        bean.setDoctorQuqlificationUp(j.getString("doctorQuqlificationUp"));
        bean.setDoctorQuqlificationDown(j.getString("doctorQuqlificationDown"));
        bean.setQualificationNumber(j.getString("qualificationNumber"));
    }

    public String getIdCardUpUrl() {
        return idCardUpUrl;
    }

    public void setIdCardUpUrl(String idCardUpUrl) {
        this.idCardUpUrl = idCardUpUrl;
    }

    public String getIdCardDownUrl() {
        return idCardDownUrl;
    }

    public void setIdCardDownUrl(String idCardDownUrl) {
        this.idCardDownUrl = idCardDownUrl;
    }

    public String getTitleCertificateUrl() {
        return titleCertificateUrl;
    }

    public void setTitleCertificateUrl(String titleCertificateUrl) {
        this.titleCertificateUrl = titleCertificateUrl;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public String getDoctorQuqlificationUp() {
        return doctorQuqlificationUp;
    }

    public void setDoctorQuqlificationUp(String doctorQuqlificationUp) {
        this.doctorQuqlificationUp = doctorQuqlificationUp;
    }

    public String getDoctorQuqlificationDown() {
        return doctorQuqlificationDown;
    }

    public void setDoctorQuqlificationDown(String doctorQuqlificationDown) {
        this.doctorQuqlificationDown = doctorQuqlificationDown;
    }

    public String getQualificationNumber() {
        return qualificationNumber;
    }

    public void setQualificationNumber(String qualificationNumber) {
        this.qualificationNumber = qualificationNumber;
    }
}
