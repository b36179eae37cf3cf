/*
 * Serializable holder for one record image, filled through setters only, since it declares no
 * getters.
 */
package com.bririzo.ehp.model.record;

import java.io.Serializable;

/**
 * 患者病历里的图片（医嘱、检查、处方）
 */
public class PrescriptionListBean implements Serializable {

    /**
     * Starts empty rather than null until set.
     */
    private String imgUrl = "";
    private int uploadTime;

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setUploadTime(int uploadTime) {
        this.uploadTime = uploadTime;
    }
}
