package com.melmetec.tchat.logs;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.melmetec.tchat.app.AppTestSupport;
import com.melmetec.tchat.app.TchatUncaughtExceptionHandler;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A crash the app does not catch is counted, stamped and written to the logs' crash dump folder. */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlingTest {

    @Test
    public void anUncaughtExceptionIsCountedAndWrittenToACrashFile() throws Exception {
        AppTestSupport.started();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Starting the app must install this handler as the default.
        assertTrue(handler instanceof TchatUncaughtExceptionHandler);

        // The marker text lets this crash be told apart from any dump already in the folder.
        handler.uncaughtException(new Thread("worker"), new IllegalStateException("broken-7f3a"));

        assertTrue(!SCPSharedPreferencesUtils.getCrashTimeStamp().isEmpty());
        boolean written = false;
        // Every file is searched because the test does not know the dump's name, and a missing
        // folder makes listFiles return null, which fails the test.
        for (File dump : new File(FileUtil.APP_ROOT_DIR, "logsCoreDump").listFiles()) {
            written |= new String(Files.readAllBytes(dump.toPath()), StandardCharsets.UTF_8)
                    .contains("IllegalStateException: broken-7f3a");
        }
        assertTrue("crash dump written", written);
    }

    /** After the crash is noted, it goes on to the handler that was there before, which ends the broken process. */
    @Test
    public void anUncaughtExceptionGoesOnToThePreviousHandler() {
        AppTestSupport.started();
        Throwable[] passedOn = new Throwable[1];
        Throwable crash = new IllegalStateException("broken-2c9d");
        // The previous handler is passed in directly, so the test sees the crash passed on without
        // the test process ending.
        new TchatUncaughtExceptionHandler((t, e) -> passedOn[0] = e).uncaughtException(new Thread("main"), crash);
        assertSame(crash, passedOn[0]);
    }
}
