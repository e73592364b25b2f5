/*
 * Holds a meeting time for a minimize request; it stays 0 if never set.
 */
package com.melmetec.tchats.meeting.bean;

public class MinimizeWindowRequest {

    private int meetingTime;

    public int getMeetingTime() {
        return meetingTime;
    }

    public void setMeetingTime(int meetingTime) {
        this.meetingTime = meetingTime;
    }
}
