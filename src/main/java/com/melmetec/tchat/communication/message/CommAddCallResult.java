package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 添加通话的结果。
 *
 */
public class CommAddCallResult extends WiMessage {

	String callId;// 通话的标识

	String mstpId;// 转换成MSTP第三方的通话ID，（用于与MSTP16进制的ID进行转换）

	String uaId;// 转换成MSTP用户账号的ID。

	String extraInfo;// 扩展的信息

	/**
	 * Both constructors pass the same type code. Change them together, or receivers will see two
	 * types for one message.
	 */
	public CommAddCallResult() {
		super(536871063);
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
	 * 获取 扩展的信息
	 *
	 * @return 扩展的信息
	 */
	public String getExtraInfo() {
		return extraInfo;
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
	 * 获取 转换成MSTP用户账号的ID。
	 *
	 * @return 转换成MSTP用户账号的ID。
	 */
	public String getUaId() {
		return uaId;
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
	 * 设置 扩展的信息
	 *
	 * @param extraInfo
	 *            扩展的信息
	 */
	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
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
	 * 设置 转换成MSTP用户账号的ID。
	 *
	 * @param uaId
	 *            转换成MSTP用户账号的ID。
	 */
	public void setUaId(String uaId) {
		this.uaId = uaId;
	}

	@Override
	public String toString() {
		return "AddCallResult [callId=" + callId + ", mstpId=" + mstpId + ", extraInfo=" + extraInfo + "]";
	}

	/**
	 * Every field is assigned as given, with no checks. Any of them may be null, and the
	 * no-argument constructor leaves all four null.
	 */
	public CommAddCallResult(String callId, String mstpId, String uaId, String extraInfo) {
		super(536871063);
		this.callId = callId;
		this.mstpId = mstpId;
		this.uaId = uaId;
		this.extraInfo = extraInfo;
	}

}
