/*
 * Carries one received push message's text and its time, both starting empty, into
 * MqttLogDb.insert.
 */
package com.bririzo.ehp.db.mqttlog;

/**
 * 一条收到的推送消息的原文和时间
 */
public class MqttLogModel {

    private String msg = "";
    private String time = "";

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
