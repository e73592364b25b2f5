/*
 * Plain holder with a getter and setter for each of five fields and no checks: whether connected,
 * a numeric network type, its name, a MAC address and an IP. Until set, these read as false, 0 or
 * null.
 */
package com.melmetec.browser.bean;

/**
 * The network state that CheckNetWorkFunction and NetWorkObserverFunction report to the page.
 */
public class CheckNetWorkResult {
    private boolean contectState;
    private int netType;
    private String netName;
    private String macAddress;
    private String ip;

    public boolean isContectState() {
        return contectState;
    }

    public void setContectState(boolean contectState) {
        this.contectState = contectState;
    }

    public int getNetType() {
        return netType;
    }

    public void setNetType(int netType) {
        this.netType = netType;
    }

    public String getNetName() {
        return netName;
    }

    public void setNetName(String netName) {
        this.netName = netName;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
