/*
 * Serializable result pairing a symptom text with a list of ConclusionVOBean entries; both start
 * non-null, but the setters accept null unchanged.
 */
package com.bririzo.ehp.model.record;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 智能问诊结果
 */
public class AmcResultBean implements Serializable {

    private String inquirySymptom = "";
    private List<ConclusionVOBean> conclusions = new ArrayList<>();

    public void setInquirySymptom(String inquirySymptom) {
        this.inquirySymptom = inquirySymptom;
    }

    public void setConclusions(List<ConclusionVOBean> conclusions) {
        this.conclusions = conclusions;
    }
}
