/*
 * Stand-in for the Jitsi Meet Android SDK (org.jitsi.meet.sdk), which no registry serves here.
 * A meeting service is not rebuilt: this plain stand-in lets the project's meeting code run.
 * JitsiMeetConferenceOptions: the room to join and how, built with its Builder.
 */
package org.jitsi.meet.sdk;

import java.io.Serializable;
import java.net.URL;

/**
 * Serializable here, while the SDK's class is Parcelable.
 */
public class JitsiMeetConferenceOptions implements Serializable {
    private URL serverURL;
    private String room;
    private String token;
    private String secret;
    private String confInfo;
    private String userId;
    private boolean audioMuted;
    private boolean videoMuted;
    private boolean welcomePageEnabled;
    private JitsiMeetUserInfo userInfo;

    private JitsiMeetConferenceOptions() {
    }

    public URL getServerURL() {
        return serverURL;
    }

    public String getRoom() {
        return room;
    }

    public JitsiMeetUserInfo getUserInfo() {
        return userInfo;
    }

    public static class Builder {
        private final JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions();

        public Builder setServerURL(URL serverURL) {
            options.serverURL = serverURL;
            return this;
        }

        public Builder setRoom(String room) {
            options.room = room;
            return this;
        }

        public Builder setToken(String token) {
            options.token = token;
            return this;
        }

        public Builder setSecret(String secret) {
            options.secret = secret;
            return this;
        }

        public Builder setConfInfo(String confInfo) {
            options.confInfo = confInfo;
            return this;
        }

        public Builder setUserId(String userId) {
            options.userId = userId;
            return this;
        }

        public Builder setAudioMuted(boolean audioMuted) {
            options.audioMuted = audioMuted;
            return this;
        }

        public Builder setVideoMuted(boolean videoMuted) {
            options.videoMuted = videoMuted;
            return this;
        }

        public Builder setWelcomePageEnabled(boolean welcomePageEnabled) {
            options.welcomePageEnabled = welcomePageEnabled;
            return this;
        }

        public Builder setUserInfo(JitsiMeetUserInfo userInfo) {
            options.userInfo = userInfo;
            return this;
        }

        /**
         * Hands back the builder's one object, so setters called later change options already
         * built. The SDK's build makes a new object on each call.
         */
        public JitsiMeetConferenceOptions build() {
            return options;
        }
    }
}
