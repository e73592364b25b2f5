package com.melmetec.tchat.cryption;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melmetec.tchat.app.BaseApp;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The comm-crypto tests' start: the app from the manifest with its modules created and started, and a wait. */
public final class RunningApp {
    private RunningApp() {
    }

    public static BaseApp started() {
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        // Nothing may use BaseApp's modules until its init reports success.
        waitFor("the app's modules", app::isAppInitSuccess);
        return app;
    }

    /** Runs the main looper, letting the app's threads work, until the condition holds (at most 60 s). */
    public static void waitFor(String what, BooleanSupplier condition) {
        // 3000 rounds of 10 ms looper time and a 20 ms sleep come to at least 60 s of real time.
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // With the flag restored, each later sleep throws at once, so the remaining rounds
                // run without the pause.
                Thread.currentThread().interrupt();
            }
        }
        // Asserted once more after the loop so a timeout fails with the label.
        assertTrue("waited for " + what, condition.getAsBoolean());
    }
}
