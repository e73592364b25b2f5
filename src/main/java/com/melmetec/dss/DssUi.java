/*
 * Registers one shared DssUi with BaseUi under the TDss key when getInstance first creates it, and
 * reports a fixed version string. The TVersion field pairs that version with the name DssUi and
 * the number 3.
 */
package com.melmetec.dss;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.ComponentCallInterface;
import com.melmetec.tchat.versionmgr.TVersion;

public class DssUi implements ComponentCallInterface {

    /**
     * 单例模式
     */
    private static DssUi instance;

    private String version = "3.2.4";

    //组件版本描述信息
    private TVersion mTVersion = new TVersion(version, "DssUi", 3);

    /**
     * 构造器
     */
    private DssUi() {
        BaseUi.putComponent("com.melmetec.dss.TDss", this);
    }

    /**
     * 获取单例实例
     *
     * @return
     */
    public static DssUi getInstance() {
        if (instance == null) {
            instance = new DssUi();
        }
        return instance;
    }

    @Override
    public String getVersion() {
        return version;
    }
}
