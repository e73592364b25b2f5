package com.melmetec.standin;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.app.Instrumentation;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * The start of the app's process: Robolectric starts each test's App in the same JVM, where a device starts a new
 * process. Before the App's onCreate the messaging library and the stand-in start from a clean state
 * ({@link ProcessState}), unbinding a service calls no onServiceDisconnected (Robolectric's default does, Android
 * does not: the messaging library's connector would unbind again on each, without end), and the device has its
 * ANDROID_ID; once the App has its settings, the messaging server stand-in is there, as a server is before the app starts.
 */
@Implements(Instrumentation.class)
public class ShadowAppProcess extends ShadowInstrumentation {

    @Implementation
    protected void callApplicationOnCreate(Application app) {
        ProcessState.clear();
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // the app keys what it stores on the device with it (e.g. the gesture password); Robolectric has none
        if (Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4a60");
        }
        reflector(InstrumentationReflector.class, realObject).callApplicationOnCreate(app);
        MstpServer.get();
    }

    @ForType(Instrumentation.class)
    interface InstrumentationReflector {
        @Direct
        void callApplicationOnCreate(Application app);
    }
}
