/*
 * Holds the relative REST paths for RTC call actions as compile-time String constants that callers
 * read statically. Unlike the paths in ParamKey, none of them begins with "/".
 */
package com.melmetec.mstplib;

public class RtcAgoraConstants {
	/* 创建RTC会议 */
	public static final String URL_RTC_CALL_CREATE = "rtc/call/create";
	/* 通知成员接入音视频*/
	public static final String URL_RTC_CALL_INVITE = "rtc/call/invite";
	/* 接受音视频会议邀请。加入会议。*/
	public static final String URL_RTC_CALL_ACCEPT = "rtc/call/accept";
	/* 拒绝音视频会议邀请。*/
	public static final String URL_RTC_CALL_REJECT = "rtc/call/reject";
	/* 成员加入 RTC 房间  */
	public static final String URL_RTC_CALL_JOIN = "rtc/call/join";
	/* 结束会议。  */
	public static final String URL_RTC_CALL_FINISH = "rtc/call/finish";
	/*挂断通话 */
	public static final String URL_RTC_CALL_HANGUP = "rtc/call/hangup";
	/* 将成员踢出会议。 */
	public static final String URL_RTC_CALL_KICKOUT = "rtc/call/kickout";
	/* 获取视频会议信息 */
	public static final String URL_RTC_CALL_GET = "rtc/call/get";
	/*控制某人是否允许发言。*/
	public static final String URL_RTC_CALL_SPEAK = "rtc/call/speak";


	/**
	 * Construction is only possible from this package, and it always throws
	 * UnsupportedOperationException, so no instance is ever made.
	 */
	RtcAgoraConstants() {
		throw new UnsupportedOperationException();
	}
}
