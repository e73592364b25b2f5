/*
 * Holds a string id, a company id and a creation time as plain values with getters and setters.
 */
package com.melmetec.tchat.im.message;

public class IMoaMsgInfo {
    private int stringId;
    /**
     * Kept as a long here, while most classes in this package hold the company id as a String.
     */
    private long cpyId;
    private long createTime;

    public long getCpyId() {
        return cpyId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getStringId() {
        return stringId;
    }

    public void setCpyId(long cpyId) {
        this.cpyId = cpyId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setStringId(int stringId) {
        this.stringId = stringId;
    }

    @Override
    public String toString() {
        // The output shows stringId and createTime but not cpyId.
        return "IMoaMsgInfo{" +
                "stringId=" + stringId +
                ", createTime=" + createTime +
                '}';
    }
}
