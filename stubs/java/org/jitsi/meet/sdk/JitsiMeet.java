/*
 * Stand-in for the Jitsi Meet Android SDK (org.jitsi.meet.sdk), which no registry serves here.
 * A meeting service is not rebuilt: this plain stand-in lets the project's meeting code run.
 * JitsiMeet: the default options that a launch without a server address falls back on.
 */
package org.jitsi.meet.sdk;

public class JitsiMeet {
    private static JitsiMeetConferenceOptions defaultConferenceOptions;

    public static JitsiMeetConferenceOptions getDefaultConferenceOptions() {
        return defaultConferenceOptions;
    }

    /**
     * Options without a server URL are kept here. The SDK throws for non-null default options that
     * lack one.
     */
    public static void setDefaultConferenceOptions(JitsiMeetConferenceOptions options) {
        defaultConferenceOptions = options;
    }
}
