/*
 * Carries the fields of a pushed notification as a context that extends SSBaseContext. It is a
 * mutable bean whose setters store values as given and whose getters return them. The exception is
 * getFromUAId, which converts the stored sender id string to a long through StringUtil on each
 * call. No setter checks its argument, and setUrlList keeps the caller's list reference. toString
 * builds a one-line summary with a StringBuilder.
 */
package com.melmetec.tchat.im.message.contextmessage.contextdata;

import com.melmetec.tchat.im.message.UrlItem;
import com.melmetec.tchat.util.StringUtil;

import java.util.List;

/**
 * 北向SDK推送消息对应的上下文。
 */
public class SSMelmetecNotify extends SSBaseContext {

    /**
     * 消息组Id(类似群聊中的群id)
     */
    private String toGroupId;
    /**
     * 标题
     */
    private String title;
    /**
     * 文本消息体
     */
    private String desc;
    /**
     * 发送方业务平台用户uaid
     */
    private String fromUAId;
    /**
     * 公司id
     */
    private String cpyId;
    /**
     * 时间戳
     */
    private long time;
    /**
     * api传入展示内容
     */
    private String displayContent;
    /**
     * 扩展信息。无处不在的扩展，缓存或者用户编辑时的数据
     */
    private String extra;
    /**
     * 版本号
     */
    private int version;
    /**
     * 发送的平台名称
     */
    private String platform;

    /**
     * 文件列表(图片，声音，视频，文件)
     */
    private List<UrlItem> urlList;
    /**
     * 要显示到消息列表的实际内容(由displayContent组成)
     */
    private String content;

    public String getContent() {
        return content;
    }

    public String getCpyId() {
        return cpyId;
    }

    public String getDesc() {
        return desc;
    }

    public String getDisplayContent() {
        return displayContent;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * The sender id is kept as a string but returned as a long converted on every call, so what
     * comes back for null or non-numeric text is decided by StringUtil.stringToLong; no getter
     * returns the raw string.
     */
    public long getFromUAId() {
        return StringUtil.stringToLong(fromUAId);
    }

    public String getPlatform() {
        return platform;
    }

    public long getTime() {
        return this.time;
    }

    public String getTitle() {
        return title;
    }

    public String getToGroupId() {
        return toGroupId;
    }

    /**
     * Returns the same list object that setUrlList stored, so changes made through it show up in
     * this context.
     */
    public List<UrlItem> getUrlList() {
        return urlList;
    }

    public int getVersion() {
        return this.version;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDisplayContent(String displayContent) {
        this.displayContent = displayContent;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * Accepts any string unchanged, although the matching getter returns a converted long.
     */
    public void setFromUAId(String fromUAId) {
        this.fromUAId = fromUAId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToGroupId(String toGroupId) {
        this.toGroupId = toGroupId;
    }

    /**
     * Stores the reference itself, not a copy, so later changes to the caller's list are visible
     * here.
     */
    public void setUrlList(List<UrlItem> urlList) {
        this.urlList = urlList;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
    	// The label reads ReceiveMelmetecNotify, not the class name, and fromUAId, cpyId and
    	// displayContent are left out of the output.
    	StringBuilder sb = new StringBuilder();
    	// Null fields are appended as the text null, and urlList is rendered by the list's own
    	// toString.
    	sb.append("ReceiveMelmetecNotify{toGroupId=").append(toGroupId).append(", title='")
    	.append(title).append("', desc='").append(desc).append("', time=")
    	.append(time).append(", version=").append(version).append(", platform='")
    	.append(platform).append("', content='").append(content).append("', extra='")
    	.append(extra).append("', urlList=").append(urlList).append('}');
        return sb.toString();
    }
}
