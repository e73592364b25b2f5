package com.melmetec.tchat.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The core tests' shared step: run the app until something holds. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /**
     * Runs the main looper, letting the app's background threads work, until the condition holds (30 s at most: a
     * loaded machine starts the app slowly).
     */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /**
     * Each test's App runs in the same JVM, where a device starts a new process: the screens' stack
     * (MyActivityManager) and the local broadcast manager would still hold an earlier test's screens and receivers.
     * Called before the App's modules are created (they are created on the first main-loop turn).
     */
    public static void newProcess() {
        ReflectionHelpers.setStaticField(com.melmetec.tchat.base.MyActivityManager.class, "instance", null);
        ReflectionHelpers.setStaticField(androidx.localbroadcastmanager.content.LocalBroadcastManager.class,
                "mInstance", null);
    }

    /** The app from the manifest once BaseApp has created and started its modules. */
    public static BaseApp started() {
        newProcess();
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        if (!waitFor(app::isAppInitSuccess)) {
            throw new AssertionError("the app's modules did not start");
        }
        return app;
    }
}
