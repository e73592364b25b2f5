/*
 * Message tagged with the audit-setting request type that carries a user and a boolean flag, both
 * set through setters after construction.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.yqt.stickdevice.beans.UserInfo;

public class DssAuditSettingRequest extends WiMessage {
	
	public DssAuditSettingRequest(){
		super(DssWiMessageRequest.MSG_TYPE_DSS_AUDIT_SETTING_REQUEST);
	}

	private UserInfo mInfo;
	private boolean mIsSpt;
	/**
	 * @return the info
	 */
	public UserInfo getInfo() {
		return mInfo;
	}
	/**
	 * @param info the info to set
	 */
	public void setInfo(UserInfo info) {
		this.mInfo = info;
	}
	/**
	 * @return the isSpt
	 */
	public boolean isSpt() {
		return mIsSpt;
	}
	/**
	 * @param isSpt the isSpt to set
	 */
	public void setSpt(boolean isSpt) {
		this.mIsSpt = isSpt;
	}
	
	@Override
	public String toString() {
		// Prints the inherited WiMessage header values, type, ret, creation time and seq, plus the
		// class and hash code, but not the user or flag held here.
		return "DSSCommandCheckResult [getType()=" + getWiType() + ", getRet()="
				+ getRet() + ", getCreatedTime()=" + getCreatedTime()
				+ ", getSeq()=" + getSeq() + ", toString()=" + super.toString()
				+ ", getClass()=" + DssAuditSettingRequest.class + ", hashCode()="
				+ hashCode() + "]";
	}

}
