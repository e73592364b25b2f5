/*
 * Stand-in for Alipay mPaaS sync's SyncMessage, which no registry serves: a message of a business
 * channel (biz) for a user, its data a JSON array of {"pl": payload, "isB": "1" when Base64}.
 */
package com.alipay.mobile.rome.longlinkservice.syncmodel;

public class SyncMessage {
    public String userId;
    public String biz;
    public String msgData;
    public String id;

    @Override
    public String toString() {
        return "SyncMessage{userId=" + userId + ", biz=" + biz + ", id=" + id + "}";
    }
}
