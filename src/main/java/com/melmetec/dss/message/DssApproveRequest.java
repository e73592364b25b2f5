/*
 * Message tagged with the approve-form request type that carries a user, a bill and a pass flag;
 * toString prints all three.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.yqt.stickdevice.beans.BillInfo;
import com.melmetec.yqt.stickdevice.beans.UserInfo;

public class DssApproveRequest extends WiMessage{
	
	public DssApproveRequest() {
		super(DssWiMessageRequest.MSG_TYPE_DSS_APPROVE_FORM_REQUEST);
	}

	private UserInfo mUi;
	private BillInfo mBillInfo;
	/**
	 * Pass flag sent with the bill; it stays false until setPass is called.
	 */
	private boolean isPass;
	public UserInfo getUi() {
		return mUi;
	}
	public void setUi(UserInfo ui) {
		this.mUi = ui;
	}
	public BillInfo getBillInfo() {
		return mBillInfo;
	}
	public void setBillInfo(BillInfo billInfo) {
		this.mBillInfo = billInfo;
	}
	public boolean isPass() {
		return isPass;
	}
	public void setPass(boolean isPass) {
		this.isPass = isPass;
	}
	@Override
	public String toString() {
		return "DSSApproveRequest [mUi=" + mUi + ", billInfo=" + mBillInfo
				+ ", isPass=" + isPass + "]";
	}
	

}
