/*
 * Serializable holder of one external business id as text, starting as "" and set as given.
 */
package com.bririzo.ehp.model.record;

import java.io.Serializable;

/**
 * 病历量表
 */
public class DoctorScaleVO implements Serializable {

    private String extBizId = "";

    public void setExtBizId(String extBizId) {
        this.extBizId = extBizId;
    }
}
