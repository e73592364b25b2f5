/*
 * Receives Matrix issues through onReportIssue and turns ANR issues and Trace_EvilMethod issues
 * into performance ActionEvents sent through LogClient's action logger. onReportIssue reads the
 * "detail" field of the issue content and compares it with Constants.Type ordinals to choose a
 * path. Both report methods share lastRegisterCartonLogTime, so once one event is logged, any
 * further report within 4000 ms is skipped. Issue fields are read from the content JSON with opt
 * getters, so missing keys become empty strings or zero rather than exceptions.
 */
package com.melmetec.logbeat.matrix;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.melmetec.logbeat.ActionEvent;
import com.melmetec.logbeat.LogClient;
import com.melmetec.logbeat.utils.PackageUtil;
import com.tencent.matrix.plugin.DefaultPluginListener;
import com.tencent.matrix.report.Issue;
import com.tencent.matrix.trace.constants.Constants;
import com.tencent.matrix.util.MatrixLog;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

/**
 * 代表对 Issue 的监听，可以被 PluginListener 收到
 *
 * 不建议在 onReportIssue 方法中做费时的操作，否则容易导致阻塞，出现 ANR
 */
public class LogbeatPluginListener extends DefaultPluginListener {


    /**
     * Millisecond timestamp of the last logged ANR or stutter, shared by both report paths. It is
     * zero until the first event, so the first report passes the 4 s check.
     */
    private long lastRegisterCartonLogTime = 0;

    public LogbeatPluginListener(Context context) {
        super(context);
        // The report methods read the app version through LogClient.getContext(), not through this
        // reference.
        this.softReference = new SoftReference<>(context);
    }

    public static final String TAG = "LogbeatPluginListener";

    public SoftReference<Context> softReference;


    /**
     * True when at most 4000 ms have passed since the last logged event. For example, with the
     * last event at 10000 and now at 13999 it returns true and the issue is dropped; at 14001 it
     * returns false.
     */
    private boolean judgeBugHasNoted() {
        return System.currentTimeMillis() - lastRegisterCartonLogTime <= 4000;
    }

    private void reportANRAction(Issue issue) {
        if (judgeBugHasNoted()) {
            Log.i(TAG, "time interval is too short pass this ANR ");
            return;
        }
        // The window is stamped before the event is built, so every ANR that gets past the check
        // restarts the 4 s window.
        lastRegisterCartonLogTime = System.currentTimeMillis();
        ActionEvent actionEventCrash = new ActionEvent();
        actionEventCrash.setLogType2PERFL();

        JSONObject jsonObject = issue.getContent();
        String scenePage = jsonObject.optString("scene");

        String process = jsonObject.optString("process");

        // 产生时间(秒)
        String anrTime = String.valueOf(jsonObject.optLong("time") / 1000);
        // Integer division truncates the cost, so a cost of 4730 ms becomes "4"; the carton path
        // keeps the fraction by dividing by a double.
        String anrCostTime = String.valueOf(jsonObject.optLong("cost") / 1000);

        String stack = jsonObject.optString("threadStack");

        // Fields are added as extension data on a PERFL-typed event; the ANR and stutter paths use
        // the same appVersion, scenePage, process and exceptionInfo keys.
        actionEventCrash.addActionExtData("appVersion", PackageUtil.getVersionName(LogClient.getContext()));
        actionEventCrash.addActionExtData("exceptionType", "anr");
        actionEventCrash.addActionExtData("anrOS", "Android");
        actionEventCrash.addActionExtData("deviceOSVersion", android.os.Build.VERSION.RELEASE);
        actionEventCrash.addActionExtData("scenePage", scenePage);

        actionEventCrash.addActionExtData("process", process);
        actionEventCrash.addActionExtData("anrCostTime", anrCostTime);
        actionEventCrash.addActionExtData("exceptionInfo", stack);
        actionEventCrash.addActionExtData("anrTime", anrTime);

        Log.i(TAG, "reportANRAction");

        LogClient.getActionLogger().log(actionEventCrash);
    }

    private void reportCartonAction(Issue issue) {

        // The throttle is checked before the cost thresholds, so a slow method within 4 s of any
        // logged event is skipped whatever its cost.
        if (judgeBugHasNoted()) {
            Log.i(TAG, "time interval is too short pass this carton ");
            return;
        }

        ActionEvent actionEventCrash = new ActionEvent();
        actionEventCrash.setLogType2PERFL();

        JSONObject jsonObject = issue.getContent();
        String scenePage = jsonObject.optString("scene");
        String version = PackageUtil.getVersionName(LogClient.getContext());
        String process = jsonObject.optString("process");
        String carTime = String.valueOf(jsonObject.optLong("time") / 1000);
        // Keeps seconds with a fraction, so a cost of 3250 ms is sent as "3.25".
        String carTimeCost = String.valueOf(jsonObject.optLong("cost") / 1000.0D);

        String stack = jsonObject.optString("threadStack");
        if (stack == null) {
            stack = "";
        }

        // At or above 5 s the slow method is reported as an anr, from 2.5 s up to 5 s as
        // stuttering, and below 2.5 s nothing is logged and the 4 s window is not stamped.
        double costLong = jsonObject.optLong("cost") / 1000.0D;
        // For example, a cost of 4999 ms gives 4.999 and takes the stuttering branch, while 5000
        // ms reaches the anr branch with the anr-prefixed keys.
        if (costLong >= 5.0D) {
            actionEventCrash.addActionExtData("exceptionType", "anr");
            actionEventCrash.addActionExtData("anrOS", "Android");
            actionEventCrash.addActionExtData("anrCostTime", carTimeCost);
            actionEventCrash.addActionExtData("anrTime", carTime);
        } else if (costLong >= 2.5D) {
            actionEventCrash.addActionExtData("exceptionType", "stuttering");
            actionEventCrash.addActionExtData("stutteringOS", "Android");
            actionEventCrash.addActionExtData("stutteringCostTime", carTimeCost);
            actionEventCrash.addActionExtData("stutteringTime", carTime);
        } else {
            MatrixLog.i(TAG, "issueCostLong is less than 2.5 second drop it,value is:" + costLong);
            return;
        }
        // Stamped only after the cost thresholds pass, so a dropped short method does not block
        // the next report.
        lastRegisterCartonLogTime = System.currentTimeMillis();
        actionEventCrash.addActionExtData("appVersion", version);
        actionEventCrash.addActionExtData("deviceOSVersion", android.os.Build.VERSION.RELEASE);
        actionEventCrash.addActionExtData("scenePage", scenePage);
        actionEventCrash.addActionExtData("process", process);
        actionEventCrash.addActionExtData("exceptionInfo", stack);

        Log.i(TAG, "reportCartonAction");

        LogClient.getActionLogger().log(actionEventCrash);
    }


    @Override
    public void onReportIssue(Issue issue) {
        // The default listener's handling runs before this listener's own dispatch.
        super.onReportIssue(issue);
        MatrixLog.e(TAG, issue.toString());
        // 不建议在 onReportIssue 方法中做费时的操作，否则容易导致阻塞，出现 ANR
        int issueType = issue.getContent().optInt("detail");
        if (issueType == Constants.Type.ANR.ordinal()) {
            // 发Logbeat日志
            reportANRAction(issue);
        } else if (issueType == Constants.Type.NORMAL.ordinal()) {
            // A NORMAL issue is reported only when its tag is Trace_EvilMethod; any other tag is
            // only written to the log.
            String issueTag = issue.getTag();
            if (issueTag == null) {
                Log.i(TAG, "issueTag is null");
            } else if (issueTag.equals("Trace_EvilMethod")) {
                reportCartonAction(issue);
            } else {
                Log.i(TAG, "issueTag is :" + issue);
            }
        }
    }
}
