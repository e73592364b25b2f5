/*
 * Reports whether a position fell inside a range and the name of the matched region; these default
 * to false and null.
 */
package com.melmetec.browser.bean;

public class GetPositionDistanceResult {
    //是否在定位范围内
    private boolean isInRange;
    //匹配到的定位区域名称
    private String regionName;

    public boolean isInRange() {
        return isInRange;
    }

    /**
     * Named setInRange rather than setIsInRange, following the bean rule for a boolean field
     * called isInRange.
     */
    public void setInRange(boolean inRange) {
        isInRange = inRange;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
