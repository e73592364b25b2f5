/*
 * Stand-in for the Jitsi Meet Android SDK (org.jitsi.meet.sdk), which no registry serves here.
 * A meeting service is not rebuilt: this plain stand-in lets the project's meeting code run.
 * JitsiMeetManager: whether a meeting is live, the host's lifecycle listener and the meeting
 * screen. Events sent to the meeting have no meeting page to reach here, so they are only kept
 * as the last event sent.
 */
package org.jitsi.meet.sdk;

import android.app.Activity;

public class JitsiMeetManager {
    private static final JitsiMeetManager INSTANCE = new JitsiMeetManager();

    public volatile boolean isAlreadyMeeting;

    private JitsiMeetLifecycle lifecycle;
    private Activity meetingActivity;
    private String lastEvent;

    public static JitsiMeetManager getInstance() {
        return INSTANCE;
    }

    public JitsiMeetLifecycle getLifecycle() {
        return lifecycle;
    }

    public void setLifecycle(JitsiMeetLifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void send(String event, Object data) {
        lastEvent = event;
    }

    public String getLastEvent() {
        return lastEvent;
    }

    /**
     * Ends the live meeting and closes its screen.
     */
    public void leaveMeet() {
        Activity activity = meetingActivity;
        isAlreadyMeeting = false;
        if (activity != null) {
            activity.finish();
        }
    }

    void setMeetingActivity(Activity activity) {
        meetingActivity = activity;
    }

    Activity getMeetingActivity() {
        return meetingActivity;
    }
}
