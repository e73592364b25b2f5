package com.melmetec.tchat.communication;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Shared steps of the comm tests: the running app's communication module, broadcasts, the message bus, waiting. */
public final class CommTestSupport {
    private CommTestSupport() {
    }

    /** Records what the communication module posts to the components (the MessageBus's event bus). */
    public static final class BusRecorder {
        /**
         * A CopyOnWriteArrayList because posts can come from the app's threads while the test
         * thread iterates.
         */
        final List<String> messages = new CopyOnWriteArrayList<>();

        /**
         * EventBus finds this subscriber by the method name onEvent; the String parameter means
         * only String posts are recorded.
         */
        public void onEvent(String message) {
            messages.add(message);
        }

        /** The posted messages that contain the text. */
        List<String> containing(String text) {
            // Returns a new list, so callers can keep it while more messages arrive.
            List<String> out = new java.util.ArrayList<>();
            for (String m : messages) {
                if (m.contains(text)) out.add(m);
            }
            return out;
        }
    }

    static BusRecorder recordBus() {
        BusRecorder r = new BusRecorder();
        de.greenrobot.event.EventBus.getDefault().register(r);
        return r;
    }

    /** Logs the user in and waits until the SDK reports the connection (state 4) and has marked itself logged in. */
    static List<Intent> connected(String uaid) {
        // Listening starts before the login, so the first state broadcasts are not missed.
        List<Intent> states = listen("sdk_status_chanage");
        userLoggedIn(uaid);
        // State 4 alone is not enough: the wait also needs the client to answer an id for the
        // user.
        waitFor("connected", () -> lastStatus(states) == 4 && communication().getUAId(uaid) != null);
        return states;
    }

    static CommunicationManager communication() {
        return (CommunicationManager) Base.getComponent("com.melmetec.tchat.communication.CommunicationManager");
    }

    /** The app has started: its modules are built (after the first main-loop turn) and each has run its onCreate. */
    static void appStarted() {
        // Unlike AppTestSupport.waitFor, this fails the test after 20 s instead of returning
        // false.
        waitFor("the app's modules", ((BaseApp) RuntimeEnvironment.getApplication())::isAppInitSuccess);
    }

    /** Collects the local broadcasts of an action. */
    static List<Intent> listen(String action) {
        List<Intent> got = new CopyOnWriteArrayList<>();
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent);
            }
        }, new IntentFilter(action));
        return got;
    }

    /** The user has logged in: the login sets the current user and announces it, as the user's login does. */
    static void userLoggedIn(String uaid) {
        // The user is set before the broadcast, so receivers read the new user.
        Base.setCurrentUserUaid(uaid);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("ACTION_USER_LOGIN_SUCCESS"));
    }

    /** Runs the main looper while the app's threads work, until the condition holds (or fails after 20 s). */
    static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time. idle() runs only what is due now and does not move the
        // looper clock forward, unlike AppTestSupport.waitFor.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // With the flag set again, later sleeps throw at once, so the loop keeps polling
                // without sleeping until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The last connection state the SDK broadcast (sdk_status_code), or -1. */
    static int lastStatus(List<Intent> states) {
        // Scans from the newest broadcast and skips those without the code. -1 means none had it,
        // and no state equals -1.
        for (int i = states.size() - 1; i >= 0; i--) {
            if (states.get(i).hasExtra("sdk_status_code")) return states.get(i).getIntExtra("sdk_status_code", -1);
        }
        return -1;
    }
}
