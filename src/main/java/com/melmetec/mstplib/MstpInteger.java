/*
 * Holds one int that can be overwritten after construction; getValue returns the last value set.
 */
package com.melmetec.mstplib;

/**
 * 可变整数，用作 native 调用的输出参数：底层把错误码等结果写回 value
 */
public class MstpInteger {

    private int mValue;

    public MstpInteger(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public void setValue(int value) {
        mValue = value;
    }
}
