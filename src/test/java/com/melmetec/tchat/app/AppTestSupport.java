package com.melmetec.tchat.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The core tests' shared step: run the app until something holds. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Runs the main looper, letting the app's background threads work, until the condition holds (10 s at most). */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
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

    /** The app from the manifest once BaseApp has created and started its modules. */
    public static BaseApp started() {
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        if (!waitFor(app::isAppInitSuccess)) {
            throw new AssertionError("the app's modules did not start");
        }
        return app;
    }
}
