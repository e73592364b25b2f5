package com.melmetec.standin;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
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
 * A started screen gets its intent as on a device, where it passes to the system written to a Parcel: a copy, whose
 * extras the starting screen's later changes do not reach (Robolectric keeps the very intent).
 */
@Implements(Instrumentation.class)
public class ShadowAppProcess extends ShadowInstrumentation {

    @Implementation
    protected void callApplicationOnCreate(Application app) {
        ProcessState.clear();
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // the app keys what it stores on the device with it (e.g. the gesture password); Robolectric has none
        if (Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID) == null) {
            // A fixed id, where Android gives each device and signing key its own; it is set only
            // when none is there, so a value a test sets first stays.
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1e7b2d4a60");
        }
        reflector(InstrumentationReflector.class, realObject).callApplicationOnCreate(app);
        MstpServer.get();
    }

    @Implementation
    protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
            Activity target, Intent intent, int requestCode, Bundle options) {
        return super.execStartActivity(who, contextThread, token, target, parcelled(intent), requestCode, options);
    }

    @Implementation
    protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
            String target, Intent intent, int requestCode, Bundle options) {
        return super.execStartActivity(who, contextThread, token, target, parcelled(intent), requestCode, options);
    }

    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @ForType(Instrumentation.class)
    interface InstrumentationReflector {
        @Direct
        void callApplicationOnCreate(Application app);
    }
}
