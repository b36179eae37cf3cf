package com.bririzo.ehp.db.im.chatmodel;

/**
 * 聊天列表的一行：患者、最后一条消息、未读数
 */
public class ChatListModel {

    private final UserPatient userPatient = new UserPatient();
    private String lastMessage = "";
    private String lastTime = "";
    private int unReadMessageNum;

    public UserPatient getUserPatient() {
        return userPatient;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(String lastMessage) {
        this.lastMessage = lastMessage;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public int getUnReadMessageNum() {
        return unReadMessageNum;
    }

    public void setUnReadMessageNum(int unReadMessageNum) {
        this.unReadMessageNum = unReadMessageNum;
    }
}
