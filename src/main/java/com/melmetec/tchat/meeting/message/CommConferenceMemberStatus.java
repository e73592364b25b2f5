/*
 * Plain bean holding a uaId, an int status and two flags, one for muting and one for sharing. It
 * has no constructor that sets fields, so each value stays null, 0 or false until its setter runs.
 */
package com.melmetec.tchat.meeting.message;

/**
 * 会议成员状态设置
 */
public class CommConferenceMemberStatus {

    /**
     * Null until setUaId is called, because the implicit constructor leaves it unset.
     */
    private String uaId;
    /**
     * Raw int with no constants defined in this class, so nothing here limits the values it can
     * take.
     */
    private int status;
    private boolean mIsMute;
    private boolean shareStatus;

    public int getStatus() {
        return status;
    }

    public String getUaId() {
        return uaId;
    }

    public boolean isShareStatus() {
        return shareStatus;
    }

    public boolean ismIsMute() {
        return mIsMute;
    }

    public void setShareStatus(boolean shareStatus) {
        this.shareStatus = shareStatus;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUaId(String uaId) {
        this.uaId = uaId;
    }

    public void setmIsMute(boolean mIsMute) {
        this.mIsMute = mIsMute;
    }

    @Override
    public String toString() {
        return "CommConferenceMemberStatus{" +
                ", status=" + status +
                ", mIsMute=" + mIsMute +
                ", shareStatus=" + shareStatus +
                '}';
    }
}
