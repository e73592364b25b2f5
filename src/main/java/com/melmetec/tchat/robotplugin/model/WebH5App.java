package com.melmetec.tchat.robotplugin.model;

import android.content.Context;
import android.os.Bundle;

import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.robotplugin.util.RobotUtil;

/**
 * 功能说明 ：H5应用, opened in the app's browser at its home address.
 */
public class WebH5App extends BaseApplet {

    @Override
    public void open(Context context) {
        open(context, null);
    }

    /**
     * The param, when given, is appended to the home address as its query.
     */
    @Override
    public void open(Context context, String param) {
        IBrowser browser = RobotUtil.getBrowser();
        if (browser == null || robotItem == null) {
            return;
        }
        Bundle bundle = new Bundle();
        String url = robotItem.getHomeAddr();
        if (url != null && param != null && !param.isEmpty()) {
            url = url + (url.contains("?") ? "&" : "?") + param;
        }
        bundle.putString(IntentParam.KEY_URL, url);
        browser.openBrowser(context, robotItem.getAppUAId(), bundle);
    }

    @Override
    public void unstall(Context context) {
        robotItem = null;
    }

    @Override
    public void upadate() {
    }
}
