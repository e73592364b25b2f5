package com.melmetec.tchat.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.melmetec.standin.ProcessState;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.AbstractBase;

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
        // At most 1500 turns, each idling the looper 10 ms and sleeping 20 ms, so about 30 s. The
        // condition is checked before every turn, so one that already holds returns without a
        // turn.
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is set again so the caller can see it, and the answer is
                // false without checking the condition once more.
                Thread.currentThread().interrupt();
                return false;
            }
        }
        // Checked once more after the loop, so a condition that comes true on the last turn still
        // counts.
        return condition.getAsBoolean();
    }

    /**
     * Each test's App runs in the same JVM, where a device starts a new process: the screens' stack
     * (MyActivityManager), the local broadcast manager and the signed-in user (AbstractBase) would still hold an
     * earlier test's screens, receivers and session. Called before the App's modules are created (they are created
     * on the first main-loop turn).
     */
    public static void newProcess() {
        for (String user : new String[]{"currentUserUaid", "currentUserPhone", "currentUserCompanyId",
                "currentUserToken", "unloginToken", "lastUserCompanyId"}) {
            ReflectionHelpers.setStaticField(AbstractBase.class, user, null);
        }
        ReflectionHelpers.setStaticField(AbstractBase.class, "currentUserCompanyName", "");
        ReflectionHelpers.setStaticField(AbstractBase.class, "appInitSuccess", false);
        // Cleared like the user fields, so this test cannot reach an earlier test's screen stack
        // through this field.
        ReflectionHelpers.setStaticField(MyActivityManager.class, "instance", null);
        ProcessState.cutLocalBroadcasts();
    }

    /** The app from the manifest once BaseApp has created and started its modules. */
    public static BaseApp started() {
        // The reset runs first: the modules are created on the main-loop turns that waitFor runs
        // next.
        newProcess();
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        // Thrown rather than returned, so a test never goes on with an app whose modules did not
        // start.
        if (!waitFor(app::isAppInitSuccess)) {
            throw new AssertionError("the app's modules did not start");
        }
        return app;
    }
}
