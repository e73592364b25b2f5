/*
 * Holds a start time as a long and a length as an int, with no units fixed here and no check that
 * duration is positive. MeetingBaseInfo builds one from a begin time and a duration.
 */
package com.melmetec.tchat.meeting.message;

/**
 * 会议时间
 */
public class MeetTime {

	long beginTime;
	int duration; // 持续时间

	/**
	 * Both fields stay 0 until they are set.
	 */
	public MeetTime() {

	}

	public long getBeginTime() {
		return beginTime;
	}

	public int getDuration() {
		return duration;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	@Override
	public String toString() {
		return "MeetTime [beginTime=" + beginTime + ", duration=" + duration + "]";
	}

	public MeetTime(long beginTime, int duration) {
		this.beginTime = beginTime;
		this.duration = duration;
	}

}
