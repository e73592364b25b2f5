package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.yqt.stickdevice.beans.BillInfo;

public class DssAuthorResult extends WiMessage{
	
	/**
	 * Reply message holding one bill, tagged with a numeric type code passed straight to
	 * WiMessage.
	 */
	public DssAuthorResult(){
		super(36902);
	}
	
	private BillInfo mBillInfo;

	public BillInfo getBillInfo() {
		return mBillInfo;
	}

	public void setBillInfo(BillInfo billInfo) {
		this.mBillInfo = billInfo;
	}
}
