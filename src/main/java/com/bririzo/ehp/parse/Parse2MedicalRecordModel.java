/*
 * Fills a caller-supplied DrRecordVOBean from the first element of a response's data array, using
 * the caseType string to choose between a prescription view and a medical-record view. parseJson
 * first copies the top-level flags, plus the signature block and a summary of drCaseVO when they
 * are present. It then returns early for caseType "-1", builds a DrCaseVOBean for "4", "7" or "8",
 * and builds a PatientCaseVOBean for every other value. Both detail builders first call
 * parse2UserInfo, which writes shared patient and doctor fields back onto the same DrRecordVOBean,
 * so building the inner view also changes the outer bean. Exceptions anywhere abort the rest of
 * the parse and are only printed.
 */
package com.bririzo.ehp.parse;

import android.text.TextUtils;

import com.bririzo.ehp.model.record.AmcResultBean;
import com.bririzo.ehp.model.record.ConclusionVOBean;
import com.bririzo.ehp.model.record.DoctorScaleVO;
import com.bririzo.ehp.model.record.DrCaseVOBean;
import com.bririzo.ehp.model.record.DrRecordVOBean;
import com.bririzo.ehp.model.record.ImgListBean;
import com.bririzo.ehp.model.record.PatientCaseVOBean;
import com.bririzo.ehp.model.record.PrescriptionListBean;
import com.bririzo.ehp.model.record.PrescriptionVOBean;
import com.bririzo.ehp.model.record.SignInfo;
import com.xiaocoder.android.fw.general.jsonxml.XCJsonBean;

import java.util.ArrayList;
import java.util.List;

public class Parse2MedicalRecordModel extends Parse2Bean {
    /**
     * The constructor replaces this default instance with the one it receives, so every write
     * below lands in the caller's object.
     */
    private DrRecordVOBean drRecordVOBean = new DrRecordVOBean();

    public Parse2MedicalRecordModel(DrRecordVOBean drRecordVOBean) {
        this.drRecordVOBean = drRecordVOBean;
    }

    @Override
    public void parseJson(XCJsonBean jsonBean) {
        if (jsonBean != null) {
            try {
                List<XCJsonBean> dataJosnBeanList = jsonBean.getList("data");
                if (dataJosnBeanList.size() > 0) {
                    XCJsonBean j = dataJosnBeanList.get(0);
                    // caseType is stored first because the branch further down reads it back
                    // through the getter to pick the detail parser.
                    drRecordVOBean.setCaseType(j.getString("caseType"));
                    // The bean's id is read from the key recoreId, not from a key named id.
                    drRecordVOBean.setId(j.getString("recoreId"));
                    drRecordVOBean.setShowInvalidBtn(j.getString("showInvalidBtn"));
                    // signInfo is optional: when getModel returns null, no SignInfo is built and
                    // the bean's existing value is left as it was.
                    XCJsonBean xCJsonBeanSignInfo = j.getModel("signInfo");
                    if (xCJsonBeanSignInfo != null) {
                        SignInfo signInfo = new SignInfo();
                        signInfo.setDoctorName(xCJsonBeanSignInfo.getString("doctorName"));
                        signInfo.setSealImage(xCJsonBeanSignInfo.getString("sealImage"));
                        signInfo.setSignFlag(xCJsonBeanSignInfo.getString("signFlag"));
                        signInfo.setHospitalName(xCJsonBeanSignInfo.getString("hospitalName"));
                        signInfo.setSignTime(xCJsonBeanSignInfo.getString("signTime"));
                        drRecordVOBean.setSignInfo(signInfo);
                    }
                    // This summary copy of drCaseVO is taken for every case type, including "-1".
                    // For prescription types the same model is parsed again, in full, by
                    // parse2DrCaseVO into a separate DrCaseVOBean.
                    XCJsonBean drXCJsonBeanVO = j.getModel("drCaseVO");
                    if (drXCJsonBeanVO != null) {
                        DrCaseVOBean drCaseVOBean = new DrCaseVOBean();
                        drCaseVOBean.setDoctorId(drXCJsonBeanVO.getString("doctorId"));
                        drCaseVOBean.setDoctorName(drXCJsonBeanVO.getString("doctorName"));
                        drCaseVOBean.setDepartment(drXCJsonBeanVO.getString("department"));
                        drCaseVOBean.setHospitalName(drXCJsonBeanVO.getString("hospitalName"));
                        drCaseVOBean.setPatientId(drXCJsonBeanVO.getString("patientId"));
                        drCaseVOBean.setName(drXCJsonBeanVO.getString("name"));
                        drCaseVOBean.setGender(drXCJsonBeanVO.getString("gender"));
                        drCaseVOBean.setAge(drXCJsonBeanVO.getString("age"));
                        drCaseVOBean.setAgeUnit(drXCJsonBeanVO.getString("ageUnit"));
                        drCaseVOBean.setMainComplaint(drXCJsonBeanVO.getString("mainComplaint"));
                        drCaseVOBean.setPastHistory(drXCJsonBeanVO.getString("pastHistory"));
                        drCaseVOBean.setDiagnosisList(drXCJsonBeanVO.getStringList("diagnosisList"));
                        drRecordVOBean.setDrCaseVOBean(drCaseVOBean);
                    }

                    // An invalid case stops here with only the flags, the signature and the
                    // summary filled, and no detail view is attached.
                    if ("-1".equals(drRecordVOBean.getCaseType())) { //无效单
                        return;
                    }
                    //解析处方单
                    if ("4".equals(drRecordVOBean.getCaseType()) || "7".equals(drRecordVOBean.getCaseType())
                            || "8".equals(drRecordVOBean.getCaseType())) {
                        // For example, caseType "7" lands here and the detail view becomes a
                        // DrCaseVOBean. A null caseType falls to the else branch, because equals
                        // on a string literal is false for null.
                        drRecordVOBean.setMdicalRecordVO(parse2DrCaseVO(j));
                    }
                    //解析病历单
                    else {
                        // Every other caseType, such as "1", is read as a medical record from
                        // ptCaseVO.
                        drRecordVOBean.setMdicalRecordVO(parse2RecordPaitentCaseVO(j));
                    }
                }
            } catch (Exception e) {
                // Any exception from the steps above is printed and swallowed, so the caller gets
                // a partly filled bean and no signal that parsing failed.
                e.printStackTrace();
            }
        }
    }

    /**
     * 解析处方单
     */
    private DrCaseVOBean parse2DrCaseVO(XCJsonBean xCJsonBean) {
        DrCaseVOBean vo = new DrCaseVOBean();
        XCJsonBean drXCJsonBeanVO = xCJsonBean.getModel("drCaseVO");
        // parse2UserInfo runs before any field of vo is set, so the outer bean's patient and
        // doctor fields are already updated even if a later line throws.
        parse2UserInfo(drXCJsonBeanVO);
        vo.setAge(drXCJsonBeanVO.getString("age"));
        vo.setAgeUnit(drXCJsonBeanVO.getString("ageUnit"));
        vo.setAlt(drXCJsonBeanVO.getString("alt"));
        vo.setAst(drXCJsonBeanVO.getString("ast"));
        vo.setCreateDate(drXCJsonBeanVO.getString("createDate"));
        vo.setDepartment(drXCJsonBeanVO.getString("department"));
        vo.setDiagnosis(drXCJsonBeanVO.getString("diagnosis"));
        vo.setDiagnosisList(drXCJsonBeanVO.getStringList("diagnosisList"));
        vo.setDiastole(drXCJsonBeanVO.getString("diastole"));
        vo.setDoctorId(drXCJsonBeanVO.getString("doctorId"));
        vo.setDoctorName(drXCJsonBeanVO.getString("doctorName"));
        vo.setDoctorOrder(drXCJsonBeanVO.getString("doctorOrder"));
        vo.setGender(drXCJsonBeanVO.getString("gender"));
        vo.setHbvDna(drXCJsonBeanVO.getString("hbvDna"));
        vo.setHeartRete(drXCJsonBeanVO.getString("heartRete"));
        vo.setHospitalName(drXCJsonBeanVO.getString("hospitalName"));
        vo.setMainComplaint(drXCJsonBeanVO.getString("mainComplaint"));
        vo.setMember(drXCJsonBeanVO.getString("member"));
        vo.setMoreExamin(drXCJsonBeanVO.getString("moreExamin"));
        vo.setName(drXCJsonBeanVO.getString("name"));
        vo.setPastHistory(drXCJsonBeanVO.getString("pastHistory"));
        vo.setPatientId(drXCJsonBeanVO.getString("patientId"));
        vo.setPresentDisease(drXCJsonBeanVO.getString("presentDisease"));
        vo.setRevisitDateUnit(drXCJsonBeanVO.getString("revisitDateUnit"));
        // An empty or null revisitFalg defaults to "2". For example, "" becomes "2", while "1" is
        // kept as "1".
        vo.setRevisitFalg(TextUtils.isEmpty(drXCJsonBeanVO.getString("revisitFalg")) ? "2" : drXCJsonBeanVO.getString("revisitFalg"));
        vo.setRevisitNumber(drXCJsonBeanVO.getString("revisitNumber"));
        vo.setSystolic(drXCJsonBeanVO.getString("systolic"));
        vo.setTemperature(drXCJsonBeanVO.getString("temperature"));
        vo.setTemplateType(drXCJsonBeanVO.getString("templateType"));
        vo.setWeight(drXCJsonBeanVO.getString("weight"));
        vo.setInvalid(drXCJsonBeanVO.getString("invalid"));
        vo.setInvalidTime(drXCJsonBeanVO.getString("invalidTime"));
        vo.setTemplateName(drXCJsonBeanVO.getString("templateName"));
        vo.setTemplateId(drXCJsonBeanVO.getString("templateId"));
        // doctorScaleVO is looked up without a null check on the model itself; the null test comes
        // just below, around reading extBizId.
        XCJsonBean docScaleBean = drXCJsonBeanVO.getModel("doctorScaleVO");
        // A new DoctorScaleVO is always attached, carrying only extBizId when the response has
        // one. The same holds below for PrescriptionVOBean, which carries only recommendId.
        DoctorScaleVO doctorScaleVO = new DoctorScaleVO();
        if (docScaleBean != null) {
            doctorScaleVO.setExtBizId(docScaleBean.getString("extBizId"));
        }
        vo.setDoctorScaleVO(doctorScaleVO);
        vo.setDiagnoseDeleteTip(drXCJsonBeanVO.getString("diagnoseDeleteTip"));
        vo.setStandardDiagList(drXCJsonBeanVO.getStringList("standardDiagList"));

        XCJsonBean prescriptionJsonBean = drXCJsonBeanVO.getModel("prescriptionVO");
        PrescriptionVOBean prescriptionBean = new PrescriptionVOBean();
        if (prescriptionJsonBean != null) {
            prescriptionBean.setRecommendId(prescriptionJsonBean.getString("recommendId"));
        }
        vo.setPrescriptionVO(prescriptionBean);

        //图片集合
        List<XCJsonBean> imgList = drXCJsonBeanVO.getList("imgList");
        // Each image entry is parsed by parse2ImgListBean and added to the list returned by
        // vo.getImgList(), in response order.
        for (XCJsonBean u : imgList) {
            vo.getImgList().add(parse2ImgListBean(u));
        }
        return vo;
    }

    /**
     * 解析病历单
     */
    private PatientCaseVOBean parse2RecordPaitentCaseVO(XCJsonBean xCJsonBean) {
        PatientCaseVOBean vo = new PatientCaseVOBean();
        // Record details come from ptCaseVO, a sibling of drCaseVO inside the same data element.
        XCJsonBean ptXCJsonBeanVO = xCJsonBean.getModel("ptCaseVO");
        // As in the prescription path, the shared patient and doctor fields go onto the outer bean
        // before vo is filled.
        parse2UserInfo(ptXCJsonBeanVO);
        vo.setAge(ptXCJsonBeanVO.getString("age"));
        vo.setAgeUnit(ptXCJsonBeanVO.getString("ageUnit"));
        vo.setCreateDate(ptXCJsonBeanVO.getString("createDate"));
        vo.setDepartment(ptXCJsonBeanVO.getString("department"));
        vo.setDescription(ptXCJsonBeanVO.getString("description"));
        vo.setDoctorId(ptXCJsonBeanVO.getString("doctorId"));
        vo.setDoctorName(ptXCJsonBeanVO.getString("doctorName"));
        vo.setDrink(ptXCJsonBeanVO.getString("drink"));
        vo.setFamilyDiseases(ptXCJsonBeanVO.getString("familyDiseases"));
        vo.setFinishTime(ptXCJsonBeanVO.getString("finishTime"));
        vo.setGender(ptXCJsonBeanVO.getString("gender"));
        vo.setHeight(ptXCJsonBeanVO.getString("height"));
        vo.setHereditaryDiseases(ptXCJsonBeanVO.getString("hereditaryDiseases"));
        vo.setHospitalName(ptXCJsonBeanVO.getString("hospitalName"));
        vo.setMaritalStatus(ptXCJsonBeanVO.getString("maritalStatus"));
        vo.setMedicAllergys(ptXCJsonBeanVO.getString("medicAllergys"));
        vo.setName(ptXCJsonBeanVO.getString("name"));
        vo.setPastDiseases(ptXCJsonBeanVO.getString("pastDiseases"));
        vo.setPatientId(ptXCJsonBeanVO.getString("patientId"));
        vo.setPregnancy(ptXCJsonBeanVO.getString("pregnancy"));
        vo.setSmoke(ptXCJsonBeanVO.getString("smoke"));
        vo.setVistingTime(ptXCJsonBeanVO.getString("vistingTime"));
        vo.setWeight(ptXCJsonBeanVO.getString("weight"));

        //amcResult 在线表单
        XCJsonBean amcResultJsonBean = ptXCJsonBeanVO.getModel("amcResult");
        // amcResult is optional; without it, setAcmResult is never called and vo keeps its default
        // value.
        if (amcResultJsonBean != null) {
            vo.setAcmResult(parse2AmcResultVO(amcResultJsonBean));
        }

        //处理附加文件类型的列表
        List<XCJsonBean> adviceList = ptXCJsonBeanVO.getList("adviceList");
        List<XCJsonBean> checkList  = ptXCJsonBeanVO.getList("checkList");
        List<XCJsonBean> prescriptionList = ptXCJsonBeanVO.getList("prescriptionList");
        // Three fresh lists are built even when a source array is empty, so each setter below
        // receives a list, never null.
        List<PrescriptionListBean> adviceListNew = new ArrayList<>();
        List<PrescriptionListBean> checkListNew = new ArrayList<>();
        List<PrescriptionListBean> prescriptionListNew = new ArrayList<>();
        // All three attachment kinds go through the same converter, so advice, check and
        // prescription entries share the PrescriptionListBean shape of image URL and upload time.
        for (XCJsonBean beanAdviceList : adviceList) {
            adviceListNew.add(parse2MCaseFileImgVO(beanAdviceList));
        }
        for (XCJsonBean beanCheckList : checkList) {
            checkListNew.add(parse2MCaseFileImgVO(beanCheckList));
        }
        for (XCJsonBean beanPrescriptionList : prescriptionList) {
            prescriptionListNew.add(parse2MCaseFileImgVO(beanPrescriptionList));
        }
        // The converted lists replace whatever vo held, keeping each source array's order.
        vo.setAdviceList(adviceListNew);
        vo.setCheckList(checkListNew);
        vo.setPrescriptionList(prescriptionListNew);
        return vo;
    }

    /**
     * 解析处方单-图片cell
     */
    private ImgListBean parse2ImgListBean(XCJsonBean xCJsonBean) {
        // Keeps only the image URL and its uuid; any other keys in the entry are ignored.
        ImgListBean bean = new ImgListBean();
        bean.setImgUrl(xCJsonBean.getString("imgUrl"));
        bean.setUuid(xCJsonBean.getString("uuid"));
        return bean;
    }

    /**
     * 解析病历单-附加文件类型的列表
     */
    private PrescriptionListBean parse2MCaseFileImgVO(XCJsonBean xCJsonBean) {
        PrescriptionListBean bean = new PrescriptionListBean();
        bean.setImgUrl(xCJsonBean.getString("imgUrl"));
        // uploadTime is read with getInt, unlike the string fields around it, so it is stored as a
        // number.
        bean.setUploadTime(xCJsonBean.getInt("uploadTime"));
        return bean;
    }

    /**
     * 解析病历-在线表单
     */
    private AmcResultBean parse2AmcResultVO(XCJsonBean xCJsonBean) {
        AmcResultBean bean = new AmcResultBean();
        bean.setInquirySymptom(xCJsonBean.getString("inquirySymptom"));
        //诊断结论集合
        List<XCJsonBean> conclusionsJosnBeans = xCJsonBean.getList("conclusions");
        // Conclusions keep their response order, and an empty conclusions array yields an empty
        // list rather than null.
        List<ConclusionVOBean> conclusions = new ArrayList<>();
        for (XCJsonBean j : conclusionsJosnBeans) {
            conclusions.add(parse2ConclusionVO(j));
        }
        bean.setConclusions(conclusions);
        return bean;
    }

    /**
     * 解析病历-诊断结论集合(在线表单)
     */
    private ConclusionVOBean parse2ConclusionVO(XCJsonBean xCJsonBean) {
        ConclusionVOBean bean = new ConclusionVOBean();
        bean.setConclusion(xCJsonBean.getString("conclusion"));
        bean.setContent(xCJsonBean.getString("content"));
        bean.setTitle(xCJsonBean.getString("title"));
        // items is copied as a list of strings, one per element of the JSON array.
        bean.setItems(xCJsonBean.getStringList("items"));
        return bean;
    }


    /**
     * common 解析
     */
    private void parse2UserInfo(XCJsonBean xCJsonBean) {
        // This writes onto the shared drRecordVOBean field instead of returning a value. Whichever
        // model is passed, drCaseVO or ptCaseVO, supplies these fields, so the outer bean reflects
        // the branch that ran.
        drRecordVOBean.setAge(xCJsonBean.getString("age"));
        drRecordVOBean.setAgeUnit(xCJsonBean.getString("ageUnit"));
        // createAt, createDate and createTime are three separate keys, each copied as given with
        // no conversion.
        drRecordVOBean.setCreateAt(xCJsonBean.getString("createAt"));
        drRecordVOBean.setCreateDate(xCJsonBean.getString("createDate"));
        drRecordVOBean.setCreateTime(xCJsonBean.getString("createTime"));
        drRecordVOBean.setDepartment(xCJsonBean.getString("department"));
        drRecordVOBean.setDoctorId(xCJsonBean.getString("doctorId"));
        drRecordVOBean.setDoctorName(xCJsonBean.getString("doctorName"));
        drRecordVOBean.setGender(xCJsonBean.getString("gender"));
        drRecordVOBean.setHospitalName(xCJsonBean.getString("hospitalName"));
        drRecordVOBean.setMember(xCJsonBean.getString("member"));
        drRecordVOBean.setName(xCJsonBean.getString("name"));
        drRecordVOBean.setPatientId(xCJsonBean.getString("patientId"));
        drRecordVOBean.setRelation(xCJsonBean.getString("relation"));
    }


}
