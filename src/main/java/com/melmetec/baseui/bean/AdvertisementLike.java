/*
 * Holds an ordered list of AdInfo entries that callers append one at a time.
 */
package com.melmetec.baseui.bean;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementLike {
    private List<AdInfo> adList;

    public AdvertisementLike() {
        // The field is always null at this point, so a new list is always created. getAdList hands
        // out this same list object.
        if (adList == null) {
            adList = new ArrayList<>();
        }
    }

    public void addAdMediaInfo(AdInfo adMediaInfo) {
        adList.add(adMediaInfo);
    }

    public List<AdInfo> getAdList() {
        return adList;
    }

    @Override
    public String toString() {
        return "AdInfo{" +
                "adList=" + adList +
                '}';
    }
}
