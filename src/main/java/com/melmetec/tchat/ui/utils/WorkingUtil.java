package com.melmetec.tchat.ui.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.robotplugin.model.RobotItem;
import com.melmetec.tchat.ui.activity.ShowVerifyActivity;
import com.melmetec.tchat.util.HostCheckUtil;
import com.melmetec.util.BaseActivityTools;

/**
 * Opens a work applet from the work lists and the left drawer: an applet that asks for the login
 * password first (showVerify 0) goes through the verify screen; a web applet (no intent action)
 * opens its home address in the browser component; any other opens the screen of its intent
 * action with its id, name and home address.
 */
public class WorkingUtil {

    private static final String TAG = "WorkingUtil";

    /**
     * @param from where the applet was opened from (a list position, or a negative code of the
     *             entry such as -2 for the left drawer), for the log
     */
    public static void workOpenAppletAction(Activity activity, RobotItem robotItem, int from) {
        if (activity == null || robotItem == null) {
            return;
        }
        PLog.d(TAG, "open applet " + robotItem.getAppUAId() + " from " + from);
        // Checked before the intent param, so an applet needing verification reaches the verify
        // screen even without one.
        if (robotItem.getShowVerify() == 0) {
            ShowVerifyActivity.startActivity(activity, robotItem);
            return;
        }
        IntentParam intentParam = robotItem.getIntentParam();
        if (intentParam == null) {
            // Without an intent param there is nothing to open, and nothing is shown.
            return;
        }
        String url = intentParam.getUrlParam();
        if (TextUtils.isEmpty(intentParam.getAction())) {
            // A web applet: its home address opens in the browser component.
            IBrowser browser = BaseApp.getBrowser();
            // Without a browser component or a home address the tap does nothing.
            if (browser != null && !TextUtils.isEmpty(url)) {
                Bundle args = new Bundle();
                // Both paths pass the address through HostCheckUtil.replaceUrlParam first.
                args.putString(IntentParam.KEY_URL, HostCheckUtil.replaceUrlParam(url));
                args.putString(IntentParam.HOST_APPName, robotItem.getAppName());
                args.putLong(IntentParam.HOST_APPUAIUD, robotItem.getAppUAId());
                // The browser is opened for the real uaid, while the args carry the app uaid.
                browser.openBrowser(activity, robotItem.getRealUAId(), args);
            }
            return;
        }
        Intent intent = new Intent();
        // A negative result means no screen answers the action, so nothing opens.
        if (BaseActivityTools.setDesIntent(activity, intentParam.getAction(), intent) < 0) {
            return;
        }
        intent.putExtra(IntentParam.HOST_APPUAIUD, robotItem.getAppUAId());
        intent.putExtra(IntentParam.HOST_APPName, robotItem.getAppName());
        // A native screen may have no home address; the extra is then left out.
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra(IntentParam.KEY_URL, HostCheckUtil.replaceUrlParam(url));
        }
        activity.startActivity(intent);
    }
}
