/*
 * Mutable bean holding one member row: three String ids, four int fields and three spare ext
 * strings, each read and written only through a plain getter and setter with no validation.
 */
package com.melmetec.tchat.contacts.db.room.entity;

public class DisgroupMemberEntity {
    private String uaid;

    private String groupId;
    private String  groupUsername;
    private int     isGroupMgr;
    private int     isSilc;
    /**
     * The only field with an explicit default, so a new instance reports inviteStatus 1 until
     * setInviteStatus changes it. isGroupMgr, isSilc and disgroupLevel start at 0.
     */
    private int     inviteStatus  = 1;
    private int     disgroupLevel;

    /**
     * These spare columns are numbered ext1 to ext3, while the other entities here use ext0 to
     * ext2, so copy code must map them by name and not by position.
     */
    private String ext1;
    private String ext2;
    private String ext3;

    public int getDisgroupLevel() {
        return disgroupLevel;
    }

    public String getExt1() {
        return ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupUsername() {
        return groupUsername;
    }

    public int getInviteStatus() {
        return inviteStatus;
    }

    public int getIsGroupMgr() {
        return isGroupMgr;
    }

    public int getIsSilc() {
        return isSilc;
    }

    public String getUaid() {
        return uaid;
    }

    public void setDisgroupLevel(int disgroupLevel) {
        this.disgroupLevel = disgroupLevel;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupUsername(String groupUsername) {
        this.groupUsername = groupUsername;
    }

    public void setInviteStatus(int inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public void setIsGroupMgr(int isGroupMgr) {
        this.isGroupMgr = isGroupMgr;
    }

    public void setIsSilc(int isSilc) {
        this.isSilc = isSilc;
    }

    public void setUaid(String uaid) {
        this.uaid = uaid;
    }
}
