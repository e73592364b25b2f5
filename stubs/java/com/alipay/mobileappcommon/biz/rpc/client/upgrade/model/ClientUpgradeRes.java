/*
 * Stand-in for Alipay mPaaS upgrade's ClientUpgradeRes, which no registry serves: the upgrade
 * server's answer (status: 201 no new version, 202 new version, 203/206 forced upgrade).
 */
package com.alipay.mobileappcommon.biz.rpc.client.upgrade.model;

public class ClientUpgradeRes {
    public int resultStatus;
    public String upgradeVersion;
    public String guideMemo;
    public String downloadURL;

    @Override
    public String toString() {
        return "ClientUpgradeRes{resultStatus=" + resultStatus + ", upgradeVersion=" + upgradeVersion + "}";
    }
}
