/*
 * Static helper that reports whether the device runs MIUI by delegating to DeviceUtils.isMIUI().
 */
package com.melmetec.permission.rom;

import com.melmetec.baseui.util.DeviceUtils;

/**
 * 手机系统（ROM）判断
 */
public class RomUtils {

    private RomUtils() {
    }

    /**
     * 是否为小米MIUI系统（其后台弹出界面受限）
     */
    public static boolean checkIsMiuiRom() {
        return DeviceUtils.isMIUI();
    }
}
