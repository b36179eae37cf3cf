/*
 * Copies the first element of the response's data list into the caller's bean, then saves five of
 * its values to UtilSP so later screens can read them without another request; the same bean is
 * returned.
 */
package com.bririzo.ehp.parse;

import com.bririzo.ehp.model.HomeBaseInfoBean;
import com.bririzo.ehp.util.SP.UtilSP;
import com.xiaocoder.android.fw.general.jsonxml.XCJsonBean;

import java.util.List;

/**
 * /index/baseInfo：填进 bean，并把科室、一级科室、医院、备案状态、认证状态存进 UtilSP
 */
public class Parse2HomeInfoBean {

    public static HomeBaseInfoBean parse(XCJsonBean jsonBean, HomeBaseInfoBean bean) {
        List<XCJsonBean> data = jsonBean.getList("data");
        // With no data the bean comes back as it was and nothing in UtilSP changes.
        if (data.isEmpty()) {
            return bean;
        }
        XCJsonBean j = data.get(0);
        bean.setDepartmentName(j.getString("departmentName"));
        bean.setFirstDepartmentName(j.getString("firstDepartmentName"));
        bean.setHospitalName(j.getString("hospitalName"));
        bean.setRecordStatus(j.getString("recordStatus"));
        bean.setAuthStatus(j.getString("authStatus"));
        UtilSP.setDepartmentName(bean.getDepartmentName());
        UtilSP.setFirstDepartmentName(bean.getFirstDepartmentName());
        UtilSP.setHospitalName(bean.getHospitalName());
        // The server's recordStatus is stored as the doctor status, which UtilSP.getDoctorStatus
        // later returns.
        UtilSP.setDoctorStatus(bean.getRecordStatus());
        UtilSP.setAuthStatus(bean.getAuthStatus());
        return bean;
    }
}
