/*
 * Stand-in for Tencent Matrix (com.tencent.matrix), the performance monitor, which no registry
 * serves here. A plain stand-in: plugins are kept and started, but nothing is monitored, so no
 * issue is ever reported to the listener.
 */
package com.tencent.matrix.plugin;

import android.content.Context;

import com.tencent.matrix.report.Issue;
import com.tencent.matrix.util.MatrixLog;

public class DefaultPluginListener {
    private static final String TAG = "Matrix.DefaultPluginListener";

    public DefaultPluginListener(Context context) {
    }

    public void onReportIssue(Issue issue) {
        MatrixLog.i(TAG, "report issue %s", issue);
    }
}
