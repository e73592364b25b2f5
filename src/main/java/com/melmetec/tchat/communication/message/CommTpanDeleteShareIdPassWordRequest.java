/*
 * Request that removes the password of a share, naming the share only by shareId. The constructor
 * gives CommBaseMessage this request's fixed code.
 */
package com.melmetec.tchat.communication.message;

/**
 * 删除共享密码请求
 */
public class CommTpanDeleteShareIdPassWordRequest extends CommBaseMessage {

    private String shareId; // 共享ID

    public CommTpanDeleteShareIdPassWordRequest() {
        super(311);
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    @Override
    public String toString() {
        return "CommTpanDeleteShareIdPassWordRequest{" + "shareId=" + shareId + "}";
    }
}
