/*
 * Carries the content of a public-account or platform message: head image, content text, time,
 * link, title and topic. Each is a string that starts empty and has a getter and setter. Nothing
 * here parses the time or checks the link; both are kept as given.
 */
package com.bririzo.ehp.model;

/**
 * 公共账号和平台消息的内容
 */
public class NotifyModel {

    private String headImg = "";
    private String content = "";
    private String time = "";
    private String linkUrl = "";
    private String title = "";
    private String topic = "";

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
