package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.yqt.stickdevice.beans.UserInfo;

/**
 * 申请人是否可以结账的接口
 * 
 */
public class DssCalculateRequest extends WiMessage {
	/**
	 * 申请人的信息
	 */
	private UserInfo mUi;

	/**
	 * 需要结账的小票ID
	 */
	private int mBillId;

	/**
	 * @param ui
	 * @param billId
	 */
	public DssCalculateRequest(UserInfo ui, int billId) {

		// Type 0x8008 pairs with DssCalculateResult 0x9008.
		super(DssWiMessageRequest.MSG_TYPE_DSS_CALCULATE_REQUEST);

		mUi = ui;

		// The bill id is a plain int; zero is stored like any other value, with nothing to mark it
		// unset.
		mBillId = billId;
	}

	/**
	 * @return the mBillId
	 */
	public int getBillId() {
		return mBillId;
	}

	/**
	 * @return the mUi
	 */
	public UserInfo getUi() {
		return mUi;
	}

	/**
	 * @param billId
	 *            the mBillId to set
	 */
	public void setBillId(int billId) {
		mBillId = billId;
	}

	/**
	 * @param ui
	 *            the mUi to set
	 */
	public void setUi(UserInfo ui) {
		mUi = ui;
	}

	@Override
	public String toString() {
		return "DSSCalculate [mUi=" + mUi + ", billId=" + mBillId + "]";
	}

}
