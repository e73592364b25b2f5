/*
 * Holds the details of one file attached to a group reminder message: its address and the auth
 * value that goes with it, size, name, type, form, and the sender id fromUAId, each with a plain
 * getter and setter.
 */
package com.melmetec.tchat.disgroup.message;

/**
 * 讨论组中附件提醒消息体中附件信息
 */
public class AttMentFileInfor {

    private String url;

    private String urlAuth;

    /**
     * An int, so values above 2147483647 cannot be held.
     */
    private int fSize;

    private String fName;

    private int fType;

    private String fForm;

    private long fromUAId;

    public long getFromUAId() {
        return fromUAId;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlAuth() {
        return urlAuth;
    }

    public String getfForm() {
        return fForm;
    }

    public String getfName() {
        return fName;
    }

    public int getfSize() {
        return fSize;
    }

    public int getfType() {
        return fType;
    }

    public void setFromUAId(long fromUAId) {
        this.fromUAId = fromUAId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlAuth(String urlAuth) {
        this.urlAuth = urlAuth;
    }

    public void setfForm(String fForm) {
        this.fForm = fForm;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public void setfSize(int fSize) {
        this.fSize = fSize;
    }

    public void setfType(int fType) {
        this.fType = fType;
    }

    @Override
    public String toString() {
        // The text lists every field except fromUAId, so logs of this object never show the
        // sender.
        return "AttMentFileInfor [url=" + url + ", urlAuth=" + urlAuth + ", fSize=" + fSize + ", fName=" + fName + ", fType=" + fType + ", fForm=" + fForm + "]";
    }

}
