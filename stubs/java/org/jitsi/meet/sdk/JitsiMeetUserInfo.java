/*
 * Stand-in for the Jitsi Meet Android SDK (org.jitsi.meet.sdk), which no registry serves here.
 * A meeting service is not rebuilt: this plain stand-in lets the project's meeting code run.
 * JitsiMeetUserInfo: how the user appears in the meeting.
 */
package org.jitsi.meet.sdk;

import java.io.Serializable;
import java.net.URL;

public class JitsiMeetUserInfo implements Serializable {
    private String displayName;
    private URL avatar;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public URL getAvatar() {
        return avatar;
    }

    public void setAvatar(URL avatar) {
        this.avatar = avatar;
    }
}
