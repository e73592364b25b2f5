package com.melmetec.logbeat;

import static org.junit.Assert.assertEquals;

import com.melmetec.tchat.cryption.RunningApp;
import com.melmetec.tchat.log.ReportAction;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;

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
        // Only lines stamped at or after this time match, so lines left from earlier runs are not
        // taken.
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

    /** The last line of the action logs, written since the time given, with that event URL. */
    private static JSONObject loggedSince(long since, String eventUrl) {
        File[] files = new File(FileUtil.APP_ROOT_DIR + "bdplog").listFiles((dir, name) -> name.startsWith("actl_"));
        JSONObject found = null;
        // listFiles gives null while the log directory does not exist yet. That is treated as no
        // files.
        for (File file : files == null ? new File[0] : files) {
            // A line that is not yet complete JSON throws, and the rest of that file is skipped in
            // this pass. The next waitFor round reads it again.
            try {
                for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                    JSONObject event = new JSONObject(line);
                    // The search keeps going after a match, so the last matching line of the last
                    // file read is the one returned.
                    if (event.getLong("timestamp") >= since && eventUrl.equals(event.optString("eventUrl"))) {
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
