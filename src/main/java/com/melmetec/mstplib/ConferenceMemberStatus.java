/*
 * Mutable holder for one conference member's id, mute flag, RTC status and screen-share status,
 * read and replaced through plain getters and setters.
 */
package com.melmetec.mstplib;

public class ConferenceMemberStatus {

	private String mMstpId;// 成员mstpId
	private boolean mIsMute;// 是否闭麦
	private RtcMemberStatus mRtcMemberStatus;// 视频状态
	/**
	 * Neither constructor sets this, so it stays 0 until setScreenShareStatus is called.
	 */
	private int screenShareStatus; // 屏幕分享状态
	

	/**
	 * Leaves mute false, the RTC status null and the screen-share status 0.
	 */
	public ConferenceMemberStatus(String mstpId) {
		mMstpId = mstpId;

	}

	public ConferenceMemberStatus(String mstpId, RtcMemberStatus rtcMemberStatus, boolean isMute) {
		mMstpId = mstpId;
		mRtcMemberStatus = rtcMemberStatus;
		mIsMute = isMute;
	}

	public String getMstpId() {
		return mMstpId;
	}

	public void setMstpId(String mstpId) {
		mMstpId = mstpId;
	}

	public boolean getIsMute() {
		return mIsMute;
	}

	public void setIsMute(boolean mute) {
		mIsMute = mute;
	}

	public RtcMemberStatus getRtcMemberStatus() {
		return mRtcMemberStatus;
	}

	public void setRtcMemberStatus(RtcMemberStatus status) {
		mRtcMemberStatus = status;
	}

	public int getScreenShareStatus() {
		return screenShareStatus;
	}

	public void setScreenShareStatus(int screenShareStatus) {
		this.screenShareStatus = screenShareStatus;
	}
	

}
