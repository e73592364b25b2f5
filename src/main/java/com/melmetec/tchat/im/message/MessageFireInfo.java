/*
 * Holds burn-after-reading data for a message: whether it burns, how long after reading it burns,
 * and the time left before it burns. MessageBackupInfo sets the first two from a ChatMessage, and
 * fireLeaveTime is set only through its setter.
 */
package com.melmetec.tchat.im.message;

/**
 * 阅后即焚
 *
 */
public class MessageFireInfo {
    //是否阅后即焚
    private int isFired;
    //阅读后多久焚毁
    private int fireReadTime;
    //离焚毁的剩余时间
    private long fireLeaveTime;

    /**
     * fireLeaveTime is a long while fireReadTime is an int; nothing here derives one value from
     * the other.
     */
    public long getFireLeaveTime() {
        return fireLeaveTime;
    }

    public int getFireReadTime() {
        return fireReadTime;
    }

    public int getIsFired() {
        return isFired;
    }

    public void setFireLeaveTime(long fireLeaveTime) {
        this.fireLeaveTime = fireLeaveTime;
    }

    public void setFireReadTime(int fireReadTime) {
        this.fireReadTime = fireReadTime;
    }

    public void setIsFired(int isFired) {
        this.isFired = isFired;
    }
    @Override
    public String toString() {
        return "MessageFireInfo{" +
                "isFired=" + isFired +
                ", fireReadTime=" + fireReadTime +
                ", fireLeaveTime=" + fireLeaveTime +
                '}';
    }
}
