/*
 * Outer wrapper holding a list of CityTypeInfo groups, each of which holds its own CityInfo
 * entries.
 */
package com.melmetec.tchat.travel.message;

import java.util.List;

public class CityTypeInfoBean {
    private List<CityTypeInfo> cityType;

    public List<CityTypeInfo> getCityType() {
        return this.cityType;
    }

    public void setCityType(List<CityTypeInfo> cityType) {
        this.cityType = cityType;
    }
}
