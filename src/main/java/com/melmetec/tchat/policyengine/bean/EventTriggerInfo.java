/*
 * Records a user's interactions with an event trigger's pop-up: counts and timestamps for clicks
 * and for closes, plus the last operation, on top of what TriggerInfo holds. Counts and timestamps
 * start at zero and change only through the setters.
 */
package com.melmetec.tchat.policyengine.bean;

/**
 * 事件触发器的操作记录
 */

public class EventTriggerInfo extends TriggerInfo {

    private int clickCount;

    private long clickTimeStamp;

    /**
     * 用户关闭弹出窗口的次数
     */
    private int closeCount;

    private long closeTimeStamp;

    /**上一次的操作；-1表示未曾操作*/
    private int lastOpt = -1;


    public EventTriggerInfo() {
        super();
    }


    public int getClickCount() {
        return clickCount;
    }

    public long getClickTimeStamp() {
        return clickTimeStamp;
    }

    public int getCloseCount() {
        return closeCount;
    }

    public long getCloseTimeStamp() {
        return closeTimeStamp;
    }

    /**
     * Returns -1 until setLastOpt is called, which lets callers tell an untouched record from one
     * with a recorded operation.
     */
    public int getLastOpt() {
        return lastOpt;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public void setClickTimeStamp(long clickTimeStamp) {
        this.clickTimeStamp = clickTimeStamp;
    }

    public void setCloseCount(int closeCount) {
        this.closeCount = closeCount;
    }

    public void setCloseTimeStamp(long closeTimeStamp) {
        this.closeTimeStamp = closeTimeStamp;
    }

    public void setLastOpt(int lastOpt) {
        this.lastOpt = lastOpt;
    }
}
