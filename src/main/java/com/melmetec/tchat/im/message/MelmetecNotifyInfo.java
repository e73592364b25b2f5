/*
 * A plain data holder for one notify entry: every field is set through its setter and read back
 * through its getter, with no checks and no link between fields. Nothing here ties desc to content
 * or action to actionType, so a caller that needs them to agree has to set both. There is no
 * equals or hashCode override, so two instances with identical fields still compare as different
 * objects.
 */
package com.melmetec.tchat.im.message;

/**
 * 接收一条notify消息的model
 */
public class MelmetecNotifyInfo {

    private String tPushVersion;
    private String appId;// 应用id
    private String title;// 标题
    private String desc;// 内容区域文案
    private String icon;// 应用图标
    private long time;// 时间戳
    private String packageName;// 应用包名
    private String action;// 跳转地址
    /**
     * A bare int with no constants declared in this class, so any integer is stored as given.
     */
    private int actionType;
    /**
     * Held as a long here, while ReceiveMelmetecNotify keeps cpyId as a String, so moving the value
     * between them needs a conversion.
     */
    private long cpyId;
    private String content;

    public String getAction() {
        return action;
    }

    public int getActionType() {
        return actionType;
    }

    public String getAppId() {
        return appId;
    }

    public String getContent() {
        return content;
    }

    public long getCpyId() {
        return cpyId;
    }

    public String getDesc() {
        return desc;
    }

    public String getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The accessor names keep the field's lowercase leading t, giving gettPushVersion and
     * settPushVersion rather than getTPushVersion.
     */
    public String gettPushVersion() {
        return tPushVersion;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCpyId(long cpyId) {
        this.cpyId = cpyId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void settPushVersion(String tPushVersion) {
        this.tPushVersion = tPushVersion;
    }

    @Override
    public String toString() {
        // cpyId is the only field left out, so two instances that differ only in cpyId print the
        // same text.
        return "MelmetecNotifyInfo{" +
                ", tPushVersion='" + tPushVersion + '\'' +
                ", appId='" + appId + '\'' +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", icon='" + icon + '\'' +
                ", time=" + time +
                ", packageName='" + packageName + '\'' +
                ", action='" + action + '\'' +
                ", actionType=" + actionType +
                ", content='" + content + '\'' +
                '}';
    }
}
