/*
 * Groups a list of CityInfo under one int cityType. toString embeds the list's own toString, which
 * prints each entry through CityInfo.toString, or prints null if the list was never set.
 */
package com.melmetec.tchat.travel.message;

import java.util.List;

public class CityTypeInfo {
    private List<CityInfo> cityInfos;
    private int cityType;

    public List<CityInfo> getCityInfos() {
        return this.cityInfos;
    }

    public int getCityType() {
        return this.cityType;
    }

    public void setCityInfos(List<CityInfo> cityInfos) {
        this.cityInfos = cityInfos;
    }

    public void setCityType(int cityType) {
        this.cityType = cityType;
    }

    public String toString() {
        return "CityTypeInfo{CityType=" + this.cityType + ", CityInfos=" + this.cityInfos + '}';
    }
}
