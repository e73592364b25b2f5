package com.melmetec.tchat.contacts.message;

/**
 * 成员资料 in a department or group tree.
 */
public class UserProfile {

    /**
     * The only member field kept. toString prints just this id.
     */
    private String bizMateId; // 用户ID

    public String getBizMateId() {
        return bizMateId;
    }

    public void setBizMateId(String bizMateId) {
        this.bizMateId = bizMateId;
    }

    @Override
    public String toString() {
        return "UserProfile [bizMateId=" + bizMateId + "]";
    }
}
