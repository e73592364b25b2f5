package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.yqt.stickdevice.beans.BillInfo;
import com.melmetec.yqt.stickdevice.beans.UserInfo;

/**
 * 发起单据请求
 * 
 */
public class DssIsueFormRequest extends WiMessage {

	/**
	 * 小票的信息
	 */
	private BillInfo mBillInfo;

	/**
	 * 申请人的信息
	 */
	private UserInfo mUi;

	/**
	 * @param ui
	 * @param billInfo
	 */
	public DssIsueFormRequest(UserInfo ui, BillInfo billInfo) {

		// Type 0x8004 pairs with DssIsueFormResult 0x9004.
		super(DssWiMessageRequest.MSG_TYPE_DSS_ISUE_FORM_REQUEST);

		mUi = ui;

		// References are stored without copying, so later changes to these objects show in the
		// request.
		mBillInfo = billInfo;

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
	 * @param billInfo
	 *            the billInfo to set
	 */
	public void setBillInfo(BillInfo billInfo) {
		mBillInfo = billInfo;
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
		return "DSSIsueFormRequest [mUi=" + mUi + ", billInfo=" + mBillInfo + "]";
	}

}
