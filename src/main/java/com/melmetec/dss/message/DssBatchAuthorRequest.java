package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.yqt.stickdevice.beans.BillInfo;
import com.melmetec.yqt.stickdevice.beans.UserInfo;

/**
 * Author request, type 0x8009, with the same fields as the approve request; only the type code
 * tells them apart.
 */
public class DssBatchAuthorRequest extends WiMessage {

	/**
	 * 审核小票的详细信息
	 */
	private BillInfo mBillInfo;

	/**
	 * 用户信息
	 */
	private UserInfo mUi;

	/**
	 * 是否通过
	 */
	private boolean mIsPass;

	public DssBatchAuthorRequest() {

		super(DssWiMessageRequest.MSG_TYPE_DSS_BATCH_AUTHOR_REQUEST);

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
		// The label reads DSSAuthorRequest, not the class name.
		return "DSSAuthorRequest [mUi=" + mUi + ", billInfo=" + mBillInfo + ", isPass=" + mIsPass + "]";
	}

}
