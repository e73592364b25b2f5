/*
 * A plain mutable bean with a getter and setter per field, filled field by field through setters.
 * Nothing here checks the values or links them to each other.
 */
package com.melmetec.tchats.meeting.bean;

/**
 * 会议信息, as the meeting pages send it: subject, start time and duration in milliseconds,
 * conference number, promoter and the invite link.
 */
public class ConfInfo {
    private String confId;
    private String subject;
    /**
     * Defaults to 0 when never set, so an unset start cannot be told apart from a zero time.
     */
    private long start;
    /**
     * No end time is stored, so a caller that needs one derives it as start plus duration. For
     * example, start 1000 and duration 600000 end at 601000.
     */
    private long duration;
    private String promoter;
    private String inviteUrl;

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getPromoter() {
        return promoter;
    }

    public void setPromoter(String promoter) {
        this.promoter = promoter;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }
}
