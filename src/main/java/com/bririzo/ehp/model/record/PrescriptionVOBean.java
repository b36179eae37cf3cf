/*
 * Serializable holder for the linked prescription's id, which starts as an empty string.
 */
package com.bririzo.ehp.model.record;

import java.io.Serializable;

/**
 * 病历关联的处方
 */
public class PrescriptionVOBean implements Serializable {

    private String recommendId = "";

    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }
}
