/*
 * Carries one notification event: id, title, content and string extras, all null until set. It is
 * Serializable so UPSIntentService can read it back with Bundle.getSerializable.
 */
package com.melmetec.mstp.ups.sdk;

import java.io.Serializable;
import java.util.Map;

/**
 * 通知栏消息，各推送通道的 Receiver 填充后经本地广播交给 UPSIntentService
 */
public class UPSNotificationMessage implements Serializable {

    private String mMsgID;
    private String mTitle;
    private String mContent;
    /**
     * Stored as passed, not copied; to serialize, the map instance itself must be serializable, as
     * HashMap is.
     */
    private Map<String, String> mExtras;

    public String getMsgID() {
        return mMsgID;
    }

    public void setMsgID(String msgID) {
        mMsgID = msgID;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public Map<String, String> getExtras() {
        return mExtras;
    }

    public void setExtras(Map<String, String> extras) {
        mExtras = extras;
    }
}
