package com.melmetec.tchats.meeting.bean;

/**
 * A log line sent by the meeting pages; releaseMode asks for it to be logged in release builds too.
 */
public class LogRequest {
    /**
     * Without setters the fields keep null and false unless set reflectively; an absent
     * releaseMode means false.
     */
    private String tag;
    private String message;
    private boolean releaseMode;

    public String getTag() {
        return tag;
    }

    public String getMessage() {
        return message;
    }

    public boolean isReleaseMode() {
        return releaseMode;
    }
}
