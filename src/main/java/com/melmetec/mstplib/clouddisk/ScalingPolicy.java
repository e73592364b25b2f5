/*
 * Three scaling modes for image processing. value() returns each mode's code, 0 to 2.
 */
package com.melmetec.mstplib.clouddisk;

/**
 * 图片重新处理时候的策略值
 * 
 *
 */
public enum ScalingPolicy {
    SHORTPRIORITY(0), // 按短边优先缩放，即缩略图的短边按设置值等比缩放。
    LONGPRIORITY(1), // 按长边优先缩放，即缩略图的长边按设置值等比缩放
    FORCESCALING(2); // 强制缩放，即原图大小*缩放比例

    private int mValue;

    /**
     * Unlike CategoryTag, there is no lookup from code back to constant.
     */
    ScalingPolicy(int value) {
        mValue = value;
    }

    public int value() {
        return mValue;
    }
}
