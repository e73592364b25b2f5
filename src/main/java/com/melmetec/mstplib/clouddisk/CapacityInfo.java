/*
 * Holds a total capacity and the amount currently used, both longs starting at zero. Nothing
 * checks that the used amount stays within the total.
 */
package com.melmetec.mstplib.clouddisk;

/**
 * 容量信息
 * 
 *
 */
public class CapacityInfo {
    private long mCapacity;
    private long mCurrentUsedCapacity;

    public CapacityInfo() {
        this(0, 0);
    }

    /**
     * Takes the two values as given; a negative value or a used amount above capacity is kept as
     * is.
     */
    public CapacityInfo(long capacity, long currentUsedCapacity){
        mCapacity = capacity;
        mCurrentUsedCapacity = currentUsedCapacity;
    }

    /**
     * 容量
     * @return 容量
     */
    public long getCapacity() {
        return mCapacity;
    }

    /**
     * 当前使用容量
     * @return 当前使用容量
     */
    public long getCurrentUsedCapacity() {
        return mCurrentUsedCapacity;
    }

    /**
     * 容量
     * @param mCapacity 容量
     */
    public void setCapacity(long mCapacity) {
        this.mCapacity = mCapacity;
    }

    /**
     * 当前使用容量
     * @param mCurrentUsedCapacity 当前使用容量
     */
    public void setCurrentUsedCapacity(long mCurrentUsedCapacity) {
        this.mCurrentUsedCapacity = mCurrentUsedCapacity;
    }

    
}
