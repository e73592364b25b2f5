/*
 * Carries the meeting id, meeting type and reminder type for a floating view as a mutable value
 * with a readable toString.
 */
package com.melmetec.baseui.bean;

public class FloatViewBean {
	private long meetingId;// 会议Id
	private int meetType;

	private int remindType;

	public FloatViewBean(long meetingId, int meetType, int remindType) {
		super();
		this.meetingId = meetingId;
		this.meetType = meetType;
		this.remindType = remindType;
	}

	public int getMeetType() {
		return meetType;
	}

	public long getMeetingId() {
		return meetingId;
	}
	
	public int getRemindType() {
		return remindType;
	}

	public void setMeetType(int meetType) {
		this.meetType = meetType;
	}

	public void setMeetingId(long meetingId) {
		this.meetingId = meetingId;
	}

	/**
	 * Any int is accepted and stored unchanged as the reminder type.
	 */
	public void setRemindType(int isMeetingRemind) {
		this.remindType = isMeetingRemind;
	}

	@Override
	public String toString() {
		return "FloatViewBean [meetingId=" + meetingId + ", meetType="
				+ meetType + ", remindType=" + remindType + "]";
	}
}
