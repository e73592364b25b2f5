package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.yqt.stickdevice.beans.BillInfo;

/**
 * Reply to the approval request, type 0x9005, carrying the bill as returned.
 */
public class DssBatchApproveResult extends WiMessage {

	/**
	 * 小票的详细信息
	 */
	private BillInfo mBillInfo;

	public DssBatchApproveResult() {

		// Request 0x8005 pairs with result 0x9005; the other request/result pairs shown follow the
		// same 0x8/0x9 pattern.
		super(0x9005);

	}

	/**
	 * @return the mBillInfo
	 */
	public BillInfo getBillInfo() {
		return mBillInfo;
	}

	/**
	 * @param mBillInfo the mBillInfo to set
	 */
	public void setBillInfo(BillInfo mBillInfo) {
		this.mBillInfo = mBillInfo;
	}

}
