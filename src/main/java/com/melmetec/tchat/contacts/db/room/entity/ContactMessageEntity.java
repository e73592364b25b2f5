/*
 * Plain holder for one stored contact message, with a getter and a setter per field and a toString
 * that prints all fourteen fields. Several fields are stored under column names that differ from
 * the field names, as the trailing notes show. Hand-written queries and migrations must therefore
 * use the column name, while Java code uses the field name. No method here validates or converts a
 * value; each setter stores its argument as given.
 */
package com.melmetec.tchat.contacts.db.room.entity;

/**
 * Row of table_contact_message (see ContactMessageDao_Impl for the column of each field).
 */
public class ContactMessageEntity {

    /**
     * A primitive int, so a row built without setBusinessType reads as 0 rather than null.
     */
    private int businessType; // businessType
    private String cpyId; // cpyId
    private String title; // title
    private String uaId; // optId
    private String friendId; // friendId
    /**
     * Also an int defaulting to 0, which cannot be told apart from a stored 0 once read back.
     */
    private int status; // result
    /**
     * A long stored and returned unchanged; this class applies no unit or time-zone conversion.
     */
    private long timestamp; // time
    private String mark; // content
    private String uname; // ext0
    private String friendName; // ext1
    /**
     * ext2 through ext5 are spare Strings with no meaning assigned in this class and stay null
     * until set.
     */
    private String ext2;
    private String ext3;
    private String ext4;
    private String ext5;

    public int getBusinessType() {
        return businessType;
    }

    public String getCpyId() {
        return cpyId;
    }

    public String getTitle() {
        return title;
    }

    public String getUaId() {
        return uaId;
    }

    public String getFriendId() {
        return friendId;
    }

    public int getStatus() {
        return status;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getMark() {
        return mark;
    }

    public String getUname() {
        return uname;
    }

    public String getFriendName() {
        return friendName;
    }

    public String getExt2() {
        return ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public String getExt4() {
        return ext4;
    }

    public String getExt5() {
        return ext5;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUaId(String uaId) {
        this.uaId = uaId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setFriendName(String friendName) {
        this.friendName = friendName;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public void setExt4(String ext4) {
        this.ext4 = ext4;
    }

    public void setExt5(String ext5) {
        this.ext5 = ext5;
    }

    /**
     * Prints every field, including the spare ones, so unset Strings appear literally as null.
     */
    @Override
    public String toString() {
        return "ContactMessageEntity [businessType=" + businessType + ", cpyId=" + cpyId + ", title=" + title + ", uaId=" + uaId + ", friendId=" + friendId + ", status=" + status + ", timestamp=" + timestamp + ", mark=" + mark + ", uname=" + uname + ", friendName=" + friendName + ", ext2=" + ext2 + ", ext3=" + ext3 + ", ext4=" + ext4 + ", ext5=" + ext5 + "]";
    }
}
