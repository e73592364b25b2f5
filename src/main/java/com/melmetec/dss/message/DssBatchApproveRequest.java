package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.yqt.stickdevice.beans.BillInfo;
import com.melmetec.yqt.stickdevice.beans.UserInfo;

/**
 * Single-bill approval request, type 0x8005; the type code is what distinguishes it from the
 * similar author request 0x8009.
 */
public class DssBatchApproveRequest extends WiMessage {
	/**
	 * 待签批小票的詳細信息
	 */
	private BillInfo mBillInfo;

	/**
	 * 员工信息
	 */
	private UserInfo mUi;

	/**
	 * 是否通过
	 */
	private boolean mIsPass;

	public DssBatchApproveRequest() {

		// Type code passed to the base message; changing it changes how the message is routed.
		super(DssWiMessageRequest.MSG_TYPE_DSS_BATCH_APPROVE_FORM_REQUEST);

	}

	/**
	 * @return the billInfo
	 */
	public BillInfo getBillInfo() {
		return mBillInfo;
	}

	/**
	 * @return the ui
	 */
	public UserInfo getUi() {
		return mUi;
	}

	/**
	 * @return the isPass
	 */
	public boolean isPass() {
		return mIsPass;
	}

	/**
	 * @param billInfo
	 *            the billInfo to set
	 */
	public void setBillInfo(BillInfo billInfo) {
		mBillInfo = billInfo;
	}

	/**
	 * @param isPass
	 *            the isPass to set
	 */
	public void setPass(boolean isPass) {
		mIsPass = isPass;
	}

	/**
	 * @param ui
	 *            the ui to set
	 */
	public void setUi(UserInfo ui) {
		mUi = ui;
	}

	@Override
	public String toString() {
		// The label reads DSSApproveRequest, not the class name; search logs by that label.
		return "DSSApproveRequest [mUi=" + mUi + ", billInfo=" + mBillInfo + ", isPass=" + mIsPass + "]";
	}

}
