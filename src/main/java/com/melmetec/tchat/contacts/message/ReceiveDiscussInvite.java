/*
 * Holds the fields of a discussion-group invite notice, the group id and a GInfor, filled through
 * the setters and read through the getters; the constructor fixes the WiMessage type code
 * 536876801.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 通知被邀请加入讨论组.
 */
public class ReceiveDiscussInvite extends WiMessage {

    private String gId; // 讨论组ID
    private GInfor gInfo; // 讨论组资料

    public ReceiveDiscussInvite() {
        super(536876801);
    }

    public String getgId() {
        return gId;
    }

    public GInfor getgInfo() {
        return gInfo;
    }

    public void setgId(String gId) {
        this.gId = gId;
    }

    public void setgInfo(GInfor gInfo) {
        this.gInfo = gInfo;
    }

    @Override
    public String toString() {
        return "ReceiveDiscussInvite [gId=" + gId + ", gInfo=" + gInfo + "]";
    }
}
