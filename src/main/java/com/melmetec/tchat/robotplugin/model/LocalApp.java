/*
 * Applet that opens a robot through its scheme URI. An empty URI returns quietly, and certain
 * built-in robots with no company get an error dialog. Otherwise a VIEW intent is started, falling
 * back to a download dialog if the start fails.
 */
package com.melmetec.tchat.robotplugin.model;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.melmetec.tchat.base.VDialogAdapter;

public class LocalApp extends BaseApplet {

    @Override
    public void open(Context context) {
        String customerName = robotItem.getSchemeUri();
        if (TextUtils.isEmpty(customerName)) {
            return;
        } else {
            // result becomes true only when realUAId is 3 or 99 and companyId is "-1"; for
            // example, realUAId 3 with companyId "12" goes on to launch.
            boolean result = false;
            // 特定内置机器人且无所属企业时不可直接打开
            if ((robotItem.getRealUAId() == 3 || robotItem.getRealUAId() == 99)
                    && robotItem.getCompanyId().equals("-1")) {
                result = true;
            }
            if (result) {
                processIconClickException(context);
                return;
            }
        }
        try {
            Uri uri = Uri.parse(customerName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("robot_app_name", robotItem.getAppName());
            context.startActivity(intent);
        } catch (Exception e) {
            // Any exception, including no app handling the URI, shows the download dialog with the
            // robot's appFileUrl.
            processOpenUrlException(context, robotItem.getAppFileUrl());
        }
    }

    public void processIconClickException(Context context) {
        VDialogAdapter.getDialogInstance().showIconClickExceptionDlg(context);
    }

    public void processOpenUrlException(Context context, String schemeUri) {
        VDialogAdapter.getDialogInstance().showDownloadMicAppDlg(context, schemeUri);
    }

    /**
     * After this robotItem is null, and open would throw until init is called again.
     */
    @Override
    public void unstall(Context context) {
        robotItem = null;
    }

    @Override
    public void upadate() {
    }
}
