package com.melmetec.logbeat;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for logbeat's native action logger (see ShadowLogClient): an event becomes one JSON line in the day's file
 * of its log type in the log directory, e.g. actl_2024-05-01.log, with the library's own fields version and
 * timestamp (ms).
 */
@Implements(ActionLogger.class)
public class ShadowActionLogger {
    private static final String[] FIELDS = {null, "version", "timestamp", "logType", "channelId", "companyId",
            "userId", "deviceId", "eventId", "eventUrl", "smallAppId", "ext"};

    @Implementation
    protected int logWithPtr(long ptr) {
        Map<Integer, String> event = ShadowActionEvent.event(ptr);
        String dir = ShadowLogClient.logPath();
        if (event == null || dir == null) {
            return -1;
        }
        try {
            Date now = new Date();
            JSONObject line = new JSONObject().put("version", "1").put("timestamp", now.getTime());
            for (Map.Entry<Integer, String> property : event.entrySet()) {
                if (property.getKey() > 0 && property.getKey() < FIELDS.length) {
                    line.put(FIELDS[property.getKey()], property.getKey() == 11
                            ? new JSONObject(property.getValue()) : property.getValue());
                }
            }
            String type = event.containsKey(3) ? event.get(3).toLowerCase(Locale.ROOT) : "actl";
            File file = new File(dir, type + "_" + new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(now) + ".log");
            synchronized (ShadowActionLogger.class) {
                try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
                    out.write(line.toString() + "\n");
                }
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }
}
