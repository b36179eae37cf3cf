/*
 * Keeps, in one process-wide instance, the prescription currently being written and where it was
 * started from; each start discards the previous one.
 */
package com.bririzo.ehp.util;

import com.bririzo.ehp.db.im.chatmodel.ChatModel;
import com.bririzo.ehp.model.PatientDrugInfo;

/**
 * 正在开的一张处方（从哪里开的：flag）
 */
public class RecomMedicineHelper {

    private static final RecomMedicineHelper instance = new RecomMedicineHelper();

    private PatientDrugInfo patientDrugInfo = new PatientDrugInfo();
    private String flag = "";

    public static RecomMedicineHelper getInstance() {
        return instance;
    }

    /** 给这个患者开一张新处方 */
    public void start(ChatModel chatModel, String flag) {
        // A new PatientDrugInfo every time, so nothing from an earlier prescription carries over.
        patientDrugInfo = new PatientDrugInfo();
        patientDrugInfo.setChatModel(chatModel);
        this.flag = flag;
    }

    public PatientDrugInfo getXC_patientDrugInfo() {
        return patientDrugInfo;
    }

    public String getFlag() {
        return flag;
    }
}
