/*
 * Broadcast receiver that takes the package named in the intent's data URI and tells every client
 * proxy held by MstpClientService to drop it from its logged-in packages.
 */
package com.melmetec.mstplib.remote.mstplib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.melmetec.mstplib.remote.MstpClientService;
import com.melmetec.mstplib.util.MstpLog;

/**
 * 监听应用包的卸载、替换与重启：该应用不再在线，从每个 MstpClientProxy 的已登录应用集合中移除，
 * 之后的注销判断（ifLogout）不再等待它
 */
public class AppStatusChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        // For a data URI package:com.foo the scheme-specific part is com.foo; an intent without
        // data gives null, which the next check stops.
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        MstpLog.info("package action " + intent.getAction() + ", package is " + packageName);
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        // One removal call per client in the map MstpClientService returns.
        for (MstpClientProxy client : MstpClientService.getAllMstpClient().values()) {
            client.appDeadRemoveLoginPackageName(packageName);
        }
    }
}
