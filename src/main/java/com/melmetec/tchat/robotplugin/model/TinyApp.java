/*
 * Applet whose open passes the item's appUAId and an empty Bundle to the browser from RobotUtil,
 * and does nothing when no browser is returned. Updating is a no-op, and uninstalling drops the
 * robotItem reference that open reads.
 */
package com.melmetec.tchat.robotplugin.model;

import android.content.Context;
import android.os.Bundle;

import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.robotplugin.util.RobotUtil;

public class TinyApp extends BaseApplet {
    @Override
    public void upadate() {
        // 一般来说小组件是不需要更新逻辑的
    }

    @Override
    public void open(Context mContext) {
        IBrowser browser = RobotUtil.getBrowser();
        if(browser != null) {
            Bundle bundle = new Bundle();
            browser.openBrowser(mContext, robotItem.getAppUAId(), bundle);
        }
    }

    @Override
    public void unstall(Context mContext) {
        robotItem = null;
    }
}
