/*
 * Carries five numeric values as a plain mutable bean, with a getter and setter for each and a
 * toString that prints all five; nothing here checks ranges or ties the values together, so their
 * meaning and valid values are set by whoever fills the object.
 */
package com.melmetec.tchat.message.bean;

public class RepetiInfo {
    private int  frequency;
    private int  num;
    private int  isAll;
    /**
     * endTime is an int, so it only holds values in the signed 32-bit range, unlike baseMId, which
     * is a long.
     */
    private int  endTime;
    private long baseMId;


    public int getFrequency() {
        return frequency;
    }

    public int getNum() {
        return num;
    }

    public int getIsAll() {
        return isAll;
    }

    public int getEndTime() {
        return endTime;
    }

    public long getBaseMId() {
        return baseMId;
    }


    public void setBaseMId(long baseMId) {
        this.baseMId = baseMId;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setFrequency(int fequency) {
        this.frequency = fequency;
    }

    public void setIsAll(int isAll) {
        this.isAll = isAll;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override
    public String toString() {
        return "RepetiInfo [frequency=" + frequency + ", num=" + num + ", isAll=" + isAll
               + ", endTime=" + endTime + ", baseMId=" + baseMId + "]";
    }


}
