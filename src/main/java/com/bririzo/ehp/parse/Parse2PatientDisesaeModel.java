/*
 * Copies the first element of a response's data array into the PatientDisesaeBean held by this
 * parser, writing in place. Most values are copied as strings or string lists, while cycleCode,
 * patientAge and patientGender are read with getInt. The offlineERPdfs array is turned into FileVO
 * objects that pair each filepath with its name, and that list replaces any earlier one. An
 * exception at any step is printed and ends the parse, leaving the fields already set in place.
 */
package com.bririzo.ehp.parse;

import com.bririzo.ehp.model.PatientDisesaeBean;
import com.xiaocoder.android.fw.general.jsonxml.XCJsonBean;

import java.util.ArrayList;
import java.util.List;

public class Parse2PatientDisesaeModel extends Parse2Bean {

    private PatientDisesaeBean patientDisesaeBean;

    public Parse2PatientDisesaeModel(PatientDisesaeBean patientDisesaeBean) {
        // A null argument becomes a fresh instance, so parseJson never has to check the field.
        if (patientDisesaeBean == null) {
            patientDisesaeBean = new PatientDisesaeBean();
        }
        this.patientDisesaeBean = patientDisesaeBean;
    }

    @Override
    public void parseJson(XCJsonBean jsonBean) {
        if (jsonBean != null) {
            try {
                List<XCJsonBean> dataJosnBeanList = jsonBean.getList("data");
                // Only index 0 is used, and an empty data array leaves the bean untouched.
                if (dataJosnBeanList.size() > 0) {
                    XCJsonBean j = dataJosnBeanList.get(0);
                    patientDisesaeBean.setAllergy(j.getString("allergy"));
                    patientDisesaeBean.setCycleCode(j.getInt("cycleCode"));
                    patientDisesaeBean.setDescription(j.getString("description"));
                    patientDisesaeBean.setDescriptionImgs(j.getStringList("descriptionImgs"));
                    patientDisesaeBean.setDiseaseCycle(j.getString("diseaseCycle"));
                    patientDisesaeBean.setDoctorId(j.getString("doctorId"));
                    patientDisesaeBean.setDrugs(j.getString("drugs"));
                    patientDisesaeBean.setDrugsImgs(j.getStringList("drugsImgs"));
                    patientDisesaeBean.setOfflineERImgs(j.getStringList("offlineERImgs"));
                    patientDisesaeBean.setOfflineDepartment(j.getString("offlineDepartment"));
                    patientDisesaeBean.setOfflineDiagnosis(j.getString("offlineDiagnosis"));
                    patientDisesaeBean.setOfflineDiagnosisImgs(j.getStringList("offlineDiagnosisImgs"));
                    patientDisesaeBean.setOfflineDoctor(j.getString("offlineDoctor"));
                    patientDisesaeBean.setOfflineHospital(j.getString("offlineHospital"));
                    patientDisesaeBean.setPastHistory(j.getString("pastHistory"));
                    // patientAge and patientGender are numeric here, while patientAgeUnit right
                    // after stays a string.
                    patientDisesaeBean.setPatientAge(j.getInt("patientAge"));
                    patientDisesaeBean.setPatientAgeUnit(j.getString("patientAgeUnit"));
                    patientDisesaeBean.setPatientGender(j.getInt("patientGender"));
                    patientDisesaeBean.setPatientId(j.getString("patientId"));
                    patientDisesaeBean.setPatientName(j.getString("patientName"));
                    patientDisesaeBean.setOfflineERImgs(j.getStringList("offlineERImgs"));
                    // A new list is built on every parse, so an empty offlineERPdfs array sets an
                    // empty list rather than null, and earlier entries are not kept.
                    List<PatientDisesaeBean.FileVO> fileVOS = new ArrayList<>();
                    List<XCJsonBean> offlineERPdfsJsonList = j.getList("offlineERPdfs");
                    for (XCJsonBean item : offlineERPdfsJsonList) {
                        // Each PDF entry keeps its filepath and its name, in response order.
                        fileVOS.add(new PatientDisesaeBean.FileVO(item.getString("filepath"), item.getString("name")));
                    }
                    patientDisesaeBean.setOfflineERPdfs(fileVOS);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
