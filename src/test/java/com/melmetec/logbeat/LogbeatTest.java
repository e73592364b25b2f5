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
import java.util.List;

/** The app's action log (TLog's logbeat adapter over the logbeat library's shadow). */
@RunWith(RobolectricTestRunner.class)
public class LogbeatTest {

    @Test
    public void featureEventIsWrittenToTheActionLog() throws Exception {
        RunningApp.started();
        SCPSharedPreferencesUtils.setUserGuideFlag(true);
        // the first report brings logbeat up (TLog drops that one), the next is logged
        ReportAction.notifyEnterFeatureEvent("login", "2001", "Payroll");
        ReportAction.notifyEnterFeatureEvent("login", "2001", "Payroll");
        File[] logs = new File[1];
        RunningApp.waitFor("the action log", () -> {
            File[] found = new File(FileUtil.APP_ROOT_DIR + "bdplog").listFiles((dir, name) -> name.startsWith("actl_"));
            logs[0] = found != null && found.length == 1 ? found[0] : null;
            return logs[0] != null;
        });
        List<String> lines = Files.readAllLines(logs[0].toPath(), StandardCharsets.UTF_8);
        JSONObject event = new JSONObject(lines.get(lines.size() - 1));
        assertEquals("feature", event.getString("eventUrl"));
        assertEquals("ACTL", event.getString("logType"));
        assertEquals("10001", event.getString("channelId"));
        assertEquals("unknown", event.getString("companyId"));
    }
}
