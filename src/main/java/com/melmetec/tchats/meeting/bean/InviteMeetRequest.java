/*
 * Carries an invite request parsed from JSON: the conference details, the channel to share
 * through, and a meeting time passed on to the float view.
 */
package com.melmetec.tchats.meeting.bean;

public class InviteMeetRequest {


    /**
     * InviteMeetFunction compares against these three values; any other type shares nothing but
     * still gets a success callback.
     */
    public static final int INVITE_TYPE_TCHAT = 1;
    public static final int INVITE_TYPE_WEIXIN = 2;
    public static final int INVITE_TYPE_CLIPBOARD = 3;
    private ConfInfo confInfo;
    private int inviteType;
    /**
     * Passed unchanged to VideoChatFloatViewImpl.show on the T-Chat share path.
     */
    private int meetingTime;
    public int getInviteType() {
        return inviteType;
    }

    public void setInviteType(int inviteType) {
        this.inviteType = inviteType;
    }

    public ConfInfo getConfInfo() {
        return confInfo;
    }

    public void setConfInfo(ConfInfo confInfo) {
        this.confInfo = confInfo;
    }

    public int getMeetingTime() {
        return meetingTime;
    }

    public void setMeetingTime(int meetingTime) {
        this.meetingTime = meetingTime;
    }
}
