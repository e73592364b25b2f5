/*
 * Adds to the base DeviceUtils a pixel title-bar height, the app version from SCPSystemUtil, and
 * simulated key presses.
 */
package com.melmetec.util;

import android.app.Instrumentation;
import android.content.Context;

import com.melmetec.tchat.util.SCPSystemUtil;

/**
 * 设备信息：状态栏、导航栏等由com.melmetec.baseui.util.DeviceUtils提供，这里补充浏览器和页面需要的几项
 */
public class DeviceUtils extends com.melmetec.baseui.util.DeviceUtils {

    /**
     * 标题栏高度（dp）
     */
    private static final int TITLE_BAR_HEIGHT_DP = 44;

    /**
     * 标题栏高度（像素）
     */
    public static int getTitleBarHeight(Context context) {
        // Adding 0.5 before the cast rounds to the nearest pixel: density 2.75 gives 121.5, which
        // becomes 121 px.
        return (int) (TITLE_BAR_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 应用版本名
     */
    public static String getAppVersion() {
        return SCPSystemUtil.getAppVersion();
    }

    /**
     * 模拟按下并抬起一个按键（如返回键），在后台线程发送，由当前获得焦点的窗口处理
     */
    public static void sendKeyCode(final int keyCode) {
        // Instrumentation's synchronous key injection refuses the main thread, so each call starts
        // its own thread; failures are swallowed and the caller is not told.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new Instrumentation().sendKeyDownUpSync(keyCode);
                } catch (RuntimeException e) {
                    // 窗口已不在前台等情况下无法注入按键
                }
            }
        }, "sendKeyCode").start();
    }
}
