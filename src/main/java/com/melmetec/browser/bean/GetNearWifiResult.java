/*
 * Wraps a list of WifiData entries; the list reference is stored and returned as given, and
 * toString prints it through the list's own toString.
 */
package com.melmetec.browser.bean;

import java.util.List;

public class GetNearWifiResult {

    private List<WifiData> wifiList;

    public List<WifiData> getWifiList() {
        return wifiList;
    }

    public void setWifiList(List<WifiData> wifiList) {
        this.wifiList = wifiList;
    }

    @Override
    public String toString() {
        return "GetNearWifiResult{" +
                "wifiList=" + wifiList +
                '}';
    }
}
