/*
 * A serializable description of an available update, passed to UpgradeDialogActivity as an Intent
 * extra. The string fields start empty rather than null.
 */
package com.bririzo.ehp.view.upgrade;

import java.io.Serializable;

/**
 * 新版本：版本号、大小、更新内容、是否可以跳过、安装包地址
 */
public class DownLoadModel implements Serializable {

    private String version = "";
    private String size = "";
    private String content = "";
    /**
     * Defaults to false, which UpgradeDialogActivity treats as an update that cannot be skipped.
     */
    private boolean cancel;
    private String url = "";

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        // Only the content setter turns null into an empty string; the other setters store null as
        // given.
        this.content = content == null ? "" : content;
    }

    /** 是否可以不升级（跳过、返回键关闭） */
    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
