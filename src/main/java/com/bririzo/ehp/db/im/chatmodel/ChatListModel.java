/*
 * One chat-list entry: a patient object that is never null and that patient's unread message
 * count, as ChatListDB reads and writes it.
 */
package com.bririzo.ehp.db.im.chatmodel;

/**
 * 聊天列表的一行：患者、未读数
 */
public class ChatListModel {

    private final UserPatient userPatient = new UserPatient();
    private int unReadMessageNum;

    public UserPatient getUserPatient() {
        return userPatient;
    }

    public int getUnReadMessageNum() {
        return unReadMessageNum;
    }

    public void setUnReadMessageNum(int unReadMessageNum) {
        this.unReadMessageNum = unReadMessageNum;
    }
}
