package com.melmetec.tchat.logs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melmetec.tchat.app.AppTestSupport;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.ITLogsBase;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.log.PLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The app's log: PLog lines at or above the configured level go to the day's file in the logs folder; they are
 * buffered, and a crash line is written at once with all that is buffered before it.
 */
@RunWith(RobolectricTestRunner.class)
public class LogFileTest {

    @Test
    public void errorsAreWrittenToTheDaysLogAndPrintLinesAreNot() throws Exception {
        AppTestSupport.started();
        ITLogsBase log = BaseApp.getTLog();
        // Log only once the service reports it is running.
        assertTrue(AppTestSupport.waitFor(log::isLogServiceWoring));

        PLog.e("CoreTest", "written-41c2");
        PLog.print("dropped-41c2");   // level 6, above the product's level 5

        // Each try writes a crash line, which flushes what is buffered. The loop repeats until the
        // earlier error line reaches the file, so several crash lines may be written.
        assertTrue(AppTestSupport.waitFor(() -> {
            PLog.crash("CoreTest", null, null, null, "crash-41c2");
            return logText().contains("written-41c2");
        }));
        assertTrue(logText().contains("crash-41c2"));
        // The print line was logged before the crash lines, so it would have been flushed with
        // them had it passed the level.
        assertFalse(logText().contains("dropped-41c2"));
    }

    private static String logText() {
        StringBuilder all = new StringBuilder();
        // Only V2_ files are read. A missing folder gives null, which is read as no text.
        File[] files = new File(WiCacheTools.getLogsRootPath()).listFiles((dir, name) -> name.startsWith("V2_"));
        for (File f : files == null ? new File[0] : files) {
            try {
                all.append(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
        return all.toString();
    }
}
