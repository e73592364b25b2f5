package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.yqt.stickdevice.beans.BillInfo;

/**
 * 审批小票结果
 * 
 */
public class DssBatchAuthorResult extends WiMessage {

	/**
	 * 审核小票的详细信息
	 */
	private BillInfo mBillInfo;

	/**
	 * Pairs with request type 0x8009; holds only the bill, with status carried by the base
	 * message.
	 */
	public DssBatchAuthorResult() {

		super(0x9009);

	}

	/**
	 * @return the mBillInfo
	 */
	public BillInfo getBillInfo() {
		return mBillInfo;
	}

	/**
	 * @param billInfo the mBillInfo to set
	 */
	public void setBillInfo(BillInfo billInfo) {
		mBillInfo = billInfo;
	}

}
