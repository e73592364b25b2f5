package com.melmetec.tchat.download;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import com.melmetec.tchat.app.BaseApp;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchStartTest {
    @Test
    public void start() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> { System.out.println("UNCAUGHT in " + t.getName()); e.printStackTrace(System.out); });
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        for (int i = 0; i < 300 && !app.isAppInitSuccess(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        System.out.println("INIT " + app.isAppInitSuccess());
    }
}
