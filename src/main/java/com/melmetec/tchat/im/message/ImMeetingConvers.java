/*
 * Holds one meeting entry with its time, company id, meeting type and title. Every field starts at
 * 0 or null and is set one at a time.
 */
package com.melmetec.tchat.im.message;

public class ImMeetingConvers {
	/** 会议时间 */
	private long time;

	/** 公司ID */
	private long companyId;

	/** 会议类型 */
	private int meetingType;

	/** 会议标题 */
	private String title;

	public long getCompanyId() {
		return companyId;
	}

	public int getMeetingType() {
		return meetingType;
	}

	public long getTime() {
		return time;
	}

	public String getTitle() {
		return title;
	}

	public void setCompanyId(long companyId) {
		this.companyId = companyId;
	}

	public void setMeetingType(int meetingType) {
		this.meetingType = meetingType;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return "ImMeetingConvers [" + ", title=" + title + ", meetingType=" + meetingType + "]";
	}

}
