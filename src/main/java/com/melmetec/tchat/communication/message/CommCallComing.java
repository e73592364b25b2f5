package com.melmetec.tchat.communication.message;

import com.melmetec.mstplib.rtc.CallInfo;
import com.melmetec.mstplib.rtc.CallType;
import com.melmetec.mstplib.rtc.MediaType;
import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

/**
 * 来电信号。
 *
 */
public class CommCallComing extends WiMessage {

	String callId;// 通话的标识

	CallType callType;// 通话的类型

	MediaType mediaType;// 媒体类型

	String mstpId;// 转换成MSTP第三方的通话ID，（用于与MSTP16进制的ID进行转换）

	String uaid;// 主动呼叫方的ID

	String extraInfo;// 扩展的信息

	CallInfo callInfo;// 通话信息对象

	ArrayList<Long> receivedList;// 已接收列表

	/**
	 * The type code must match the one in the five-argument constructor.
	 */
	public CommCallComing() {
		super(536871059);
	}

	/**
	 * 获取 通话的标识
	 * 
	 * @return 通话的标识
	 */
	public String getCallId() {
		return callId;
	}

	/**
	 * 获取 通话信息对象
	 * 
	 * @return 通话信息对象
	 */
	public CallInfo getCallInfo() {
		return callInfo;
	}

	/**
	 * 获取 通话的类型
	 * 
	 * @return 通话的类型
	 */
	public CallType getCallType() {
		return callType;
	}

	/**
	 * 获取 扩展的信息
	 * 
	 * @return 扩展的信息
	 */
	public String getExtraInfo() {
		return extraInfo;
	}

	/**
	 * 获取 媒体类型
	 * 
	 * @return 媒体类型
	 */
	public MediaType getMediaType() {
		return mediaType;
	}

	/**
	 * 获取 转换成MSTP第三方的通话ID，（用于与MSTP16进制的ID进行转换）
	 * 
	 * @return 转换成MSTP第三方的通话ID，（用于与MSTP16进制的ID进行转换）
	 */
	public String getMstpId() {
		return mstpId;
	}

	/**
	 * 获取 已接收列表
	 * 
	 * @return 已接收列表
	 */
	public ArrayList<Long> getReceivedList() {
		// Returns the stored list itself, not a copy, so changes made through it affect this
		// message.
		return receivedList;
	}

	/**
	 * 获取 主动呼叫方的ID
	 * 
	 * @return 主动呼叫方的ID
	 */
	public String getUaid() {
		return uaid;
	}

	/**
	 * 设置 通话的标识
	 * 
	 * @param callId
	 *            通话的标识
	 */
	public void setCallId(String callId) {
		this.callId = callId;
	}

	/**
	 * 设置 通话信息对象
	 * 
	 * @param callInfo
	 *            通话信息对象
	 */
	public void setCallInfo(CallInfo callInfo) {
		this.callInfo = callInfo;
	}

	/**
	 * 设置 通话的类型
	 * 
	 * @param callType
	 *            通话的类型
	 */
	public void setCallType(CallType callType) {
		this.callType = callType;
	}

	/**
	 * 设置 扩展的信息
	 * 
	 * @param extraInfo
	 *            扩展的信息
	 */
	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	/**
	 * 设置 媒体类型
	 * 
	 * @param mediaType
	 *            媒体类型
	 */
	public void setMediaType(MediaType mediaType) {
		this.mediaType = mediaType;
	}

	/**
	 * 设置 转换成MSTP第三方的通话ID，（用于与MSTP16进制的ID进行转换）
	 * 
	 * @param mstpId
	 *            转换成MSTP第三方的通话ID，（用于与MSTP16进制的ID进行转换）
	 */
	public void setMstpId(String mstpId) {
		this.mstpId = mstpId;
	}

	/**
	 * 设置 已接收列表
	 * 
	 * @param receivedList
	 *            已接收列表
	 */
	public void setReceivedList(ArrayList<Long> receivedList) {
		// Keeps the caller's list reference, so later changes made by the caller show up here.
		this.receivedList = receivedList;
	}

	/**
	 * 设置 主动呼叫方的ID
	 * 
	 * @param uaid
	 *            主动呼叫方的ID
	 */
	public void setUaid(String uaid) {
		this.uaid = uaid;
	}

	@Override
	public String toString() {
		return "NewCallComing [callId=" + callId + ", callType=" + callType + ", mediaType=" + mediaType
				+ ", mstpId=" + mstpId + ", extraInfo=" + extraInfo + ", callInfo=" + callInfo
				+ ", receivedList=" + receivedList + "]";
	}

	/**
	 * uaid, callInfo and receivedList are not set by this constructor and stay null until their
	 * setters run.
	 */
	public CommCallComing(String callId, CallType callType, MediaType mediaType, String mstpId, String extraInfo) {
		super(536871059);
		this.callId = callId;
		this.callType = callType;
		this.mediaType = mediaType;
		this.mstpId = mstpId;
		this.extraInfo = extraInfo;
	}

}
