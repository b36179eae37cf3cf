/*
 * One entry in the chat's bottom panel: a name that can be changed later and an icon resource id
 * fixed at construction.
 */
package com.bririzo.ehp.model;

/**
 * 聊天底部的一个入口：名字和图标
 */
public class ChatBottomEntranceBean {

    private String name = "";
    private int iconResId;

    public ChatBottomEntranceBean(String name, int iconResId) {
        this.name = name;
        this.iconResId = iconResId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconResId() {
        return iconResId;
    }
}
