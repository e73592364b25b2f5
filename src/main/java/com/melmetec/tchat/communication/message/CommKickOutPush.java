/*
 * Carries a removal notice as a WiMessage built with the fixed code 536871116. It holds a
 * conference ID, a sponsor, extra text, a numeric member and a function key string. The
 * no-argument constructor is the only one, so every value arrives through a setter.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 被踢出会议推送
 */
public class CommKickOutPush extends WiMessage {
    private String confId;  //会议ID
    private String sponsor; //发起者
    private String extraInfo; //额外信息
    /**
     * Primitive long, so an unset member reads 0 rather than null, unlike the string fields.
     */
    private long member;  //成员信息
    private String functionKey; //功能信息

    public CommKickOutPush() {
        super(536871116);
    }

    public String getConfId() {
        return this.confId;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public String getFunctionKey() {
        return this.functionKey;
    }

    public long getMember() {
        return this.member;
    }

    public String getSponsor() {
        return this.sponsor;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setFunctionKey(String functionKey) {
        this.functionKey = functionKey;
    }

    public void setMember(long member) {
        this.member = member;
    }

    public void setSponsor(String sponsor) {
        this.sponsor = sponsor;
    }

    @Override
    public String toString() {
        return "CommKickOutPush{" +
                "confId='" + confId + '\'' +
                ", sponsor='" + sponsor + '\'' +
                ", member='" + member + '\'' +
                ", extraInfo='" + extraInfo + '\'' +
                ", functionKey='" + functionKey + '\'' +
                '}';
    }
}
