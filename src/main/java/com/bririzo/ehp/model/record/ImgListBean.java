package com.bririzo.ehp.model.record;

import java.io.Serializable;

/**
 * 病历图片
 */
public class ImgListBean implements Serializable {

    private String imgUrl = "";
    private String uuid = "";

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
