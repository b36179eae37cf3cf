/*
 * Copies the first element of the response's data array into an AuthDataInfo supplied by the
 * caller, filling it in place rather than returning a new object. The constructor stores the
 * target, and parseJson then writes the flat fields first. It then fills the medical licence, the
 * seal image, the ID card and the certificate, in that order. Any exception stops the copy where
 * it happened and is only printed. Fields set before the failure keep their new values, and later
 * fields keep whatever they held before.
 */
package com.bririzo.ehp.parse;

import com.bririzo.ehp.model.AuthDataInfo;
import com.xiaocoder.android.fw.general.jsonxml.XCJsonBean;

import java.util.List;

public class Parse2AuthData extends Parse2Bean
{
    private AuthDataInfo authDataInfo;
    
    public Parse2AuthData(AuthDataInfo authDataInfo)
    {
        // A null argument is swapped for a fresh instance, so parseJson can write to the field
        // without its own null check.
        if (authDataInfo == null)
        {
            authDataInfo = new AuthDataInfo();
        }
        this.authDataInfo = authDataInfo;
    }
    
    @Override
    public void parseJson(XCJsonBean jsonBean)
    {
        if (jsonBean != null)
        {
            try
            {
                List<XCJsonBean> dataJosnBeanList = jsonBean.getList("data");
                // Only index 0 is read, and an empty data array leaves the target untouched.
                if (dataJosnBeanList.size() > 0)
                {
                    authDataInfo.setAvatar(dataJosnBeanList.get(0).getString("avatar"));
                    authDataInfo.setBankStatus(dataJosnBeanList.get(0).getString("bankStatus"));
                    authDataInfo.setDepartment(dataJosnBeanList.get(0).getString("department"));
                    authDataInfo.setDoctorId(dataJosnBeanList.get(0).getString("doctorId"));
                    authDataInfo.setEmcard(dataJosnBeanList.get(0).getString("emcard"));
                    authDataInfo.setFailReason(dataJosnBeanList.get(0).getString("failReason"));
                    authDataInfo.setName(dataJosnBeanList.get(0).getString("name"));
                    authDataInfo.setStatus(dataJosnBeanList.get(0).getString("status"));
                    authDataInfo.setTitle(dataJosnBeanList.get(0).getString("title"));
                    authDataInfo.setUploadStatus(dataJosnBeanList.get(0).getString("uploadStatus"));
                    
                    // MedicalLicenceBean
                    XCJsonBean jsonBeanMedicalLicence = dataJosnBeanList.get(0).getModel("medicalLicense");
                    // The licence values are written into the object returned by
                    // getMedicalLicense, so the target keeps that same licence object and only its
                    // contents change.
                    authDataInfo.getMedicalLicense().setLicenseNumber(jsonBeanMedicalLicence.getString("licenseNumber"));
                    authDataInfo.getMedicalLicense().setVersionType(jsonBeanMedicalLicence.getString("versionType"));
                    authDataInfo.getMedicalLicense().setUrls(jsonBeanMedicalLicence.getStringList("urls"));
                    authDataInfo.setSealImg(dataJosnBeanList.get(0).getString("sealimage"));
                    
                    // IDcard
                    XCJsonBean jsonBeanIdcard = dataJosnBeanList.get(0).getModel("idCard");
                    // The ID card and the certificate each expect at least two urls. With only
                    // one, get(1) throws, the catch prints it, and neither the second url nor any
                    // later field is set.
                    authDataInfo.setIdcardUrl(jsonBeanIdcard.getStringList("urls").get(0));
                    authDataInfo.setIdcardUrl2(jsonBeanIdcard.getStringList("urls").get(1));
                    authDataInfo.setIdCardNum(jsonBeanIdcard.getString("number"));
                    XCJsonBean jsonBeanZige = dataJosnBeanList.get(0).getModel("certificate");
                    authDataInfo.setZigeUrl(jsonBeanZige.getStringList("urls").get(0));
                    authDataInfo.setZigeUrl2(jsonBeanZige.getStringList("urls").get(1));
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
}
