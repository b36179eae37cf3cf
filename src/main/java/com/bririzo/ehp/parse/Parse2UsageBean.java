/*
 * Fills the given MedicineUsageBean from the first element of the data array and returns that same
 * instance, so the caller's object is changed whether or not it uses the return value.
 */
package com.bririzo.ehp.parse;

import com.bririzo.ehp.model.medicine.MedicineUsageBean;
import com.xiaocoder.android.fw.general.jsonxml.XCJsonBean;

import java.util.List;

public class Parse2UsageBean {
    public MedicineUsageBean parseJson(MedicineUsageBean medicineUsageBean, XCJsonBean jsonBean) {
        try {
            // There is no null or size check here: a null jsonBean or an empty data array throws,
            // the catch prints it, and the bean comes back unchanged.
            List<XCJsonBean> dataList = jsonBean.getList("data");
            XCJsonBean data = dataList.get(0);
            medicineUsageBean.setDosageCount(data.getString("dosageCount"));
            medicineUsageBean.setDosageCycle(data.getString("dosageCycle"));
            medicineUsageBean.setDosageCycleUnit(data.getString("dosageCycleUnit"));
            medicineUsageBean.setDosageStr(data.getString("dosageStr"));
            medicineUsageBean.setEachDosageCount(data.getString("eachDosageCount"));
            medicineUsageBean.setEachDoseUnit(data.getString("eachDoseUnit"));
            // eachDoseUnit feeds both the current and the default dose unit, so the two start out
            // equal after a parse.
            medicineUsageBean.setDefEachDoseUnit(data.getString("eachDoseUnit"));
            medicineUsageBean.setPackagSpec(data.getString("packagSpec"));
            medicineUsageBean.setQuantityUnit(data.getString("quantityUnit"));
            medicineUsageBean.setSkuId(data.getString("skuId"));
            medicineUsageBean.setUsageMethod(data.getString("usageMethod"));
            medicineUsageBean.setUsageTime(data.getString("usageTime"));
            medicineUsageBean.setDrugCycle(data.getString("drugCycle"));
            medicineUsageBean.setDrugCycleUnit(data.getString("drugCycleUnit"));
            // The backup value is read from the key bakUp; Parser2RecommendInfo fills the same
            // setter from a key named backup.
            medicineUsageBean.setBakUp(data.getString("bakUp"));
            medicineUsageBean.setQuantity(data.getString("quantity"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return medicineUsageBean;
    }
}
