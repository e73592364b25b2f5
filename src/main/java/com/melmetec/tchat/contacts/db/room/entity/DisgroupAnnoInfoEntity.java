/*
 * Plain data holder for one row of table_discuss_operation. Each private field has a getter and a
 * setter, and toString prints every field in declaration order for logging. Nothing here validates
 * or defaults a value. The int and long fields start at 0 and the String fields at null until a
 * setter or the mapping code fills them.
 */
package com.melmetec.tchat.contacts.db.room.entity;

/**
 * Row of table_discuss_operation: one discussion-group operation or announcement record.
 */
public class DisgroupAnnoInfoEntity {

    private String groupId; // gId
    /**
     * An int code whose values this class does not interpret, so any meaning for them comes from
     * the code that reads and writes it.
     */
    private int actionType; // actiontype
    /**
     * Kept as a long, unlike the int codes around it, so large time values are not truncated.
     */
    private long createTime; // createtime
    private String content; // content
    private int msgFromType; // msgfromtype
    private int result; // result
    private String groupName; // gName
    /**
     * A description kept apart from content; the two fields are set independently and neither is
     * derived from the other.
     */
    private String notifyDesc; // contentdesc
    private String companyId; // cpyId
    private String optUAID; // optUAId
    /**
     * The operator's name goes into the first spare column, ext0. The fields ext1 to ext3 keep
     * their column names and carry no fixed meaning in this class.
     */
    private String optName; // ext0
    private String ext1;
    private String ext2;
    private String ext3;

    public String getGroupId() {
        return groupId;
    }

    public int getActionType() {
        return actionType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public int getMsgFromType() {
        return msgFromType;
    }

    public int getResult() {
        return result;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getNotifyDesc() {
        return notifyDesc;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getOptUAID() {
        return optUAID;
    }

    public String getOptName() {
        return optName;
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

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMsgFromType(int msgFromType) {
        this.msgFromType = msgFromType;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setNotifyDesc(String notifyDesc) {
        this.notifyDesc = notifyDesc;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setOptUAID(String optUAID) {
        this.optUAID = optUAID;
    }

    public void setOptName(String optName) {
        this.optName = optName;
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

    @Override
    public String toString() {
        // Content and both operator fields are printed as they stand, so the log line grows with
        // the length of the content.
        return "DisgroupAnnoInfoEntity [groupId=" + groupId + ", actionType=" + actionType + ", createTime=" + createTime + ", content=" + content + ", msgFromType=" + msgFromType + ", result=" + result + ", groupName=" + groupName + ", notifyDesc=" + notifyDesc + ", companyId=" + companyId + ", optUAID=" + optUAID + ", optName=" + optName + ", ext1=" + ext1 + ", ext2=" + ext2 + ", ext3=" + ext3 + "]";
    }
}
