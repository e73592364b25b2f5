package com.melmetec.logbeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melmetec.logbeat.matrix.LogbeatPluginListener;
import com.melmetec.tchat.base.ComponentAssistant;
import com.melmetec.tchat.cryption.RunningApp;
import com.melmetec.tchat.log.ReportAction;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.tencent.matrix.report.Issue;
import com.tencent.matrix.trace.constants.Constants;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The app's action log (TLog's logbeat adapter over the logbeat library's shadow). */
@RunWith(RobolectricTestRunner.class)
public class LogbeatTest {

    @Test
    public void featureEventIsWrittenToTheActionLog() throws Exception {
        RunningApp.started();
        long started = System.currentTimeMillis();
        SCPSharedPreferencesUtils.setUserGuideFlag(true);
        // the first report brings logbeat up (TLog drops that one), the next is logged
        ReportAction.notifyEnterFeatureEvent("login", "2001", "Payroll");
        ReportAction.notifyEnterFeatureEvent("login", "2001", "Payroll");
        JSONObject[] logged = new JSONObject[1];
        RunningApp.waitFor("the event in the action log", () -> (logged[0] = loggedSince(started, "feature")) != null);
        assertEquals("ACTL", logged[0].getString("logType"));
        assertEquals("10001", logged[0].getString("channelId"));
        assertEquals("unknown", logged[0].getString("companyId"));
    }

    @Test
    public void anAnrJustAfterAShortSlowMethodIsLogged() throws Exception {
        RunningApp.started();
        long started = System.currentTimeMillis();
        SCPSharedPreferencesUtils.setUserGuideFlag(true);
        ReportAction.notifyEnterFeatureEvent("login", "2001", "Payroll"); // brings logbeat up
        ReportAction.notifyEnterFeatureEvent("login", "2001", "Payroll");
        RunningApp.waitFor("logbeat up", () -> loggedSince(started, "feature") != null);
        // the performance monitor reports to a listener as LogClient.init makes it: a slow method of 1.2 s (not logged),
        // then, within 4 s, an ANR of 6 s
        LogbeatPluginListener listener = new LogbeatPluginListener(LogClient.getContext());
        listener.onReportIssue(new Issue("Trace_EvilMethod", 0, "k1", new JSONObject()
                .put("detail", Constants.Type.NORMAL.ordinal()).put("cost", 1200).put("scene", "ChatActivity")));
        listener.onReportIssue(new Issue("Trace_Anr", 0, "k2", new JSONObject()
                .put("detail", Constants.Type.ANR.ordinal()).put("cost", 6000).put("scene", "ChatActivity")
                .put("threadStack", "at main")));
        JSONObject[] logged = new JSONObject[1];
        RunningApp.waitFor("the ANR in the performance log", () -> (logged[0] = loggedSince(started, "perfl_", null)) != null);
        assertEquals("anr", logged[0].getJSONObject("ext").getString("exceptionType"));
        assertTrue(logged[0].toString(), logged[0].getJSONObject("ext").getString("exceptionInfo").contains("at main"));
    }

    @Test
    public void aFeatureEventIsLoggedInABuildWithoutLocation() throws Exception {
        RunningApp.started();
        long started = System.currentTimeMillis();
        SCPSharedPreferencesUtils.setUserGuideFlag(true);
        ComponentAssistant.getInstance().setComponent("location", null); // no location module in this build
        ReportAction.notifyEnterFeatureEvent("login"); // brings logbeat up
        ReportAction.notifyEnterFeatureEvent("login"); // an event that waits for the province
        RunningApp.waitFor("the event in the action log", () -> loggedSince(started, "feature") != null);
    }

    /** The last line of the action logs, written since the time given, with that event URL. */
    private static JSONObject loggedSince(long since, String eventUrl) {
        return loggedSince(since, "actl_", eventUrl);
    }

    /** The last line of the logs of that kind (file prefix), written since the time given, with that event URL if one is given. */
    private static JSONObject loggedSince(long since, String kind, String eventUrl) {
        File[] files = new File(FileUtil.APP_ROOT_DIR + "bdplog").listFiles((dir, name) -> name.startsWith(kind));
        JSONObject found = null;
        for (File file : files == null ? new File[0] : files) {
            try {
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    JSONObject event = new JSONObject(line);
                    if (event.getLong("timestamp") >= since && (eventUrl == null || eventUrl.equals(event.optString("eventUrl")))) {
                        found = event;
                    }
                }
            } catch (Exception e) {
                // a line being written
            }
        }
        return found;
    }
}
