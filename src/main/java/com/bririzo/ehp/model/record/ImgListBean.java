/*
 * Serializable image entry with a URL and a uuid, both starting as "" and set as given, null
 * included.
 */
package com.bririzo.ehp.model.record;

import java.io.Serializable;

/**
 * 病历图片
 */
public class ImgListBean implements Serializable {

    private String imgUrl = "";
    private String uuid = "";

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
