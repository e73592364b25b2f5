/*
 * Holds the caller-side attributes of a triggering event, all as strings: device, app version, and
 * several user status fields. Construction fills device and app version from the running device
 * and app. The remaining fields stay null until their setters are called.
 */
package com.melmetec.tchat.policyengine.bean;

import android.os.Build;

import com.melmetec.tchat.util.SCPSystemUtil;

/**
 * 事件触发的属性对象，用于验证触发是否合法<br/>
 *
 */

public class EventAttr {


    /**
     * 是否已经开通业务
     */
    private String activeStatus;


    /**
     * 调用者的app版本号
     */
    private String appVer;

    /**
     * 调用者的设备型号
     */
    private String device;


    /**
     * 用户性别
     */
    private String gender;


    /**
     * 用户是否已经加入单位
     */
    private String joinStatus;


    /**
     * 用户的入职时间
     */
    private String joinTime;


    /**
     * 用户的职务
     */
    private String role;


    /**
     * Device comes from Build.MANUFACTURER. appVer joins SCPSystemUtil.getAppVersion() and
     * getVersionCode() with a dot, so values 2.3 and 15 would give 2.3.15. Both can still be
     * replaced through their setters.
     */
    public EventAttr() {
        super();
        setDevice(Build.MANUFACTURER);
        setAppVer(SCPSystemUtil.getAppVersion() + "." + SCPSystemUtil.getVersionCode());

    }

    /**
     * Returns null unless setActiveStatus was called, since the constructor does not fill it.
     */
    public String getActiveStatus() {
        return activeStatus;
    }

    public String getAppVer() {
        return appVer;
    }

    public String getDevice() {
        return device;
    }

    public String getGender() {
        return gender;
    }

    public String getJoinStatus() {
        return joinStatus;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public String getRole() {
        return role;
    }

    public void setActiveStatus(String activeStatus) {
        this.activeStatus = activeStatus;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setJoinStatus(String joinStatus) {
        this.joinStatus = joinStatus;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
