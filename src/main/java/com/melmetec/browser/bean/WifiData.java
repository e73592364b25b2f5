/*
 * Plain data holder for one wireless network scan result: MAC address, network name and signal
 * level. Each value is set and read through its own getter and setter with no validation, and
 * unset values keep Java's defaults (null strings, zero level).
 */
package com.melmetec.browser.bean;

/**
 * WiFi数据实体bean
 */
public class WifiData {

    /**
     * 无线网络 MAC地址
     */
    private String macAddress;

    /**
     * 无线网络 网络名称(Service Set Identifier)
     */
    private String netName;

    /**
     * 无线网络 强度等级(Received Signal Strength Indication)
     */
    private int level;

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getNetName() {
        return netName;
    }

    public void setNetName(String netName) {
        this.netName = netName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Debug text only; null fields print as the word null.
     */
    @Override
    public String toString() {
        return "WifiData{" +
                "macAddress='" + macAddress + '\'' +
                ", netName='" + netName + '\'' +
                ", level=" + level +
                '}';
    }
}
