/*
 * Holds one share request as eight String fields with getters and setters and no validation; any
 * value a caller sets, including null, is kept.
 */
package com.melmetec.browser.bean;

/**
 * What a page shares, and where: sharingType is "bizmate", "wechat" or "wechatTimeline"; contentType "link" for a link.
 */
public class ShareData {
    /**
     * sharingType and contentType are free strings, so a value outside the listed ones is stored
     * as is and is compared only by whoever reads it.
     */
    private String sharingType;
    private String appId;
    private String appName;
    private String contentType;
    private String title;
    private String desc;
    /**
     * link and imgUrl are kept as text; nothing here checks that they are well-formed addresses.
     */
    private String link;
    private String imgUrl;

    public String getSharingType() {
        return sharingType;
    }

    public void setSharingType(String sharingType) {
        this.sharingType = sharingType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
