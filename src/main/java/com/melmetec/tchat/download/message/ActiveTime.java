package com.melmetec.tchat.download.message;

/**
 * One period in which the app was active, kept in the user's active time list; it starts when it
 * is created.
 */
public class ActiveTime {
    /**
     * Set once at construction and never changed. This class holds no end time.
     */
    private long startTime = System.currentTimeMillis();

    public long getStartTime() {
        return startTime;
    }
}
