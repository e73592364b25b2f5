/*
 * Result carrying one BillInfo under type code 0x9007. The no-argument constructor leaves the bill
 * null for a later setBillInfo, while the other constructor fills it at once.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.yqt.stickdevice.beans.BillInfo;

/**
 * 獲取小票詳細信息 的返回
 * 
 */
public class DssGetFormDetailResult extends WiMessage {
	/**
	 * 小票的詳細信息
	 */
	private BillInfo mBillInfo;

	public DssGetFormDetailResult() {

		super(0x9007);

	}

	/**
	 * @param billInfo
	 */
	public DssGetFormDetailResult(BillInfo billInfo) {

		super(0x9007);

		mBillInfo = billInfo;
	}

	/**
	 * @return the billInfo
	 */
	public BillInfo getBillInfo() {
		return mBillInfo;
	}

	/**
	 * @param billInfo
	 *            the billInfo to set
	 */
	public void setBillInfo(BillInfo billInfo) {
		mBillInfo = billInfo;
	}

	@Override
	public String toString() {
		// Shows only the bill and none of the inherited message values.
		return "DSSGetFormDetailResult [billInfo=" + mBillInfo + "]";
	}

}
