/*
 * Copies the first element of a response's data array into the RecommendInfo passed to the
 * constructor. It fills the header fields first, then adds one DrugBean for each entry of the
 * items array. Header values go partly into public fields and partly through setters, and several
 * keys are renamed on the way, such as checkingStatus becoming status. Each drug entry writes its
 * usage, quantity, unit, sku and backup values into the DrugBean's own MedicineUsageBean. The name
 * fields, pid and expireDesc go on the DrugBean itself. Exceptions are printed and stop the parse
 * where they occur.
 */
package com.bririzo.ehp.parse;

import com.bririzo.ehp.model.DrugBean;
import com.bririzo.ehp.model.RecommendInfo;
import com.xiaocoder.android.fw.general.jsonxml.XCJsonBean;

import java.util.List;

public class Parser2RecommendInfo extends Parse2Bean {

    public RecommendInfo recommendInfo;

    public Parser2RecommendInfo(RecommendInfo recommendInfo) {
        // The object is kept as given and no default instance is created, so parseJson writes
        // straight into the caller's RecommendInfo.
        this.recommendInfo = recommendInfo;
    }

    @Override
    public void parseJson(XCJsonBean jsonBean) {
        if (jsonBean != null) {
            try {
                List<XCJsonBean> dataJosnBeanList = jsonBean.getList("data");
                // Only index 0 is read, and an empty data array leaves recommendInfo untouched.
                if (dataJosnBeanList.size() > 0) {
                    XCJsonBean data = dataJosnBeanList.get(0);
                    recommendInfo.chronicDisease = data.getString("chronicDisease");
                    recommendInfo.departmentName = data.getString("departmentName");
                    recommendInfo.diagnosis = data.getString("diagnosis");
                    recommendInfo.doctorName = data.getString("doctorName");
                    recommendInfo.expireDesc = data.getString("expireDesc");
                    recommendInfo.patientAge = data.getString("patientAge");
                    recommendInfo.patientAgeUnit = data.getString("patientAgeUnit");
                    recommendInfo.patientGender = data.getString("patientGender");
                    recommendInfo.patientName = data.getString("patientName");
                    recommendInfo.pharmacistAuditTime = data.getString("pharmacistAuditTime");
                    recommendInfo.pharmacistName = data.getString("pharmacistName");
                    recommendInfo.recomTime = data.getString("recomTime");
                    recommendInfo.serialNumber = data.getString("serialNumber");
                    recommendInfo.showDoctorSignature = data.getString("showDoctorSignature");
                    recommendInfo.showPharmacistSignature = data.getString("showPharmacistSignature");
                    recommendInfo.signatureContent = data.getString("signatureContent");
                    recommendInfo.title = data.getString("title");
                    recommendInfo.doctorAuditTime = data.getString("doctorAuditTime");
                    recommendInfo.totalPrice = data.getString("totalPrice");
                    recommendInfo.recommendId = data.getString("recommendId");
                    recommendInfo.setCheckMedicationName(data.getString("checkMedicationName"));
                    recommendInfo.setHospitalSealUrl(data.getString("hospitalSealUrl"));
                    recommendInfo.setInvalid(data.getString("invalid"));
                    recommendInfo.setInvalidTime(data.getString("invalidTime"));
                    recommendInfo.setShowInvalidBtn(data.getString("showInvalidBtn"));
                    recommendInfo.setPrePharmacistName(data.getString("prePharmacistName"));
                    recommendInfo.setStatus(data.getString("checkingStatus")); //处方状态
                    recommendInfo.setPrePhSealImage(data.getString("prePhSealImage"));  //药师电子签名图片URL
                    recommendInfo.setDrSealImage(data.getString("drSealImage"));        //医生电子签名图片URL
                    recommendInfo.setPhSealImage(data.getString("phSealImage"));        //药师电子签名图片URL

                    List<XCJsonBean> items = data.getList("items");

                    // A null or empty items array adds no drugs, and drugs already in drugInfoBean
                    // are kept either way.
                    if (items != null && items.size() > 0) {
                        for (XCJsonBean x : items) {
                            DrugBean drugInfoBean = new DrugBean();
                            // Usage values go into the MedicineUsageBean returned by
                            // getMedicineUsageBean, so they live on the drug's nested usage
                            // object, not on the DrugBean.
                            drugInfoBean.getMedicineUsageBean().setUsages(x.getString("usages"));
                            drugInfoBean.setCommonName(x.getString("commonName"));
                            drugInfoBean.setName(x.getString("name"));
                            drugInfoBean.setRecomName(x.getString("recomName"));
                            // The drug id comes from the key pid.
                            drugInfoBean.setId(x.getString("pid"));
                            drugInfoBean.getMedicineUsageBean().setQuantity(x.getString("quantity"));
                            drugInfoBean.getMedicineUsageBean().setQuantityUnit(x.getString("quantityUnit"));
                            // skuId is written twice, once to the usage bean and once to the
                            // DrugBean itself, so both hold the same value.
                            drugInfoBean.getMedicineUsageBean().setSkuId(x.getString("skuId"));
                            drugInfoBean.setSkuId(x.getString("skuId"));
                            // The item key here is backup, while Parse2UsageBean fills the same
                            // setter from bakUp.
                            drugInfoBean.getMedicineUsageBean().setBakUp(x.getString("backup"));
                            drugInfoBean.setExpireDesc(x.getString("expireDesc"));
                            // Drugs are appended without clearing the list first, so parsing twice
                            // into the same RecommendInfo lists every drug twice.
                            recommendInfo.drugInfoBean.add(drugInfoBean);
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
