/*
 * Stand-in for the Jitsi Meet Android SDK (org.jitsi.meet.sdk), which no registry serves here.
 * A meeting service is not rebuilt: this plain stand-in lets the project's meeting code run.
 * JitsiMeetLifecycle: told when the meeting screen comes to the front, leaves it, or ends.
 */
package org.jitsi.meet.sdk;

import android.app.Activity;

public interface JitsiMeetLifecycle {
    void onResume(Activity context);

    void onStop(Activity context);

    void onTerminate(Activity context);
}
