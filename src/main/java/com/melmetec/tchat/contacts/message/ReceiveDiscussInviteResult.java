/*
 * Carries the outcome of a discussion-group invite: the group id, the company id, the invited
 * user's id and an int result, with type code 536876807 fixed by the constructor.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 邀请处理结果通知: result 0 refused, 1 agreed.
 */
public class ReceiveDiscussInviteResult extends WiMessage {

    private String gId; // 讨论组ID
    private String cpyId; // 公司ID
    private String UAId; // 被邀请用户ID
    /**
     * An int, so a message whose result was never set reads 0, which is the same value as a
     * refusal.
     */
    private int result; // 处理结果

    public ReceiveDiscussInviteResult() {
        super(536876807);
    }

    public String getgId() {
        return gId;
    }

    public String getCpyId() {
        return cpyId;
    }

    public String getUAId() {
        return UAId;
    }

    public int getResult() {
        return result;
    }

    public void setgId(String gId) {
        this.gId = gId;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }

    public void setUAId(String UAId) {
        this.UAId = UAId;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ReceiveDiscussInviteResult [gId=" + gId + ", cpyId=" + cpyId + ", UAId=" + UAId + ", result=" + result + "]";
    }
}
