/*
 * Result holding a single bill under type code 0x9004. The bill stays null until setBillInfo is
 * called.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.yqt.stickdevice.beans.BillInfo;

/**
 * 发起单据结果
 * 
 */
public class DssIsueFormResult extends WiMessage {

	/**
	 * 小票的详细信息
	 */
	private BillInfo mBillInfo;

	public DssIsueFormResult() {

		super(0x9004);

	}

	/**
	 * @return the mBillInfo
	 */
	public BillInfo getBillInfo() {
		return mBillInfo;
	}

	/**
	 * @param billInfo
	 *            the mBillInfo to set
	 */
	public void setBillInfo(BillInfo billInfo) {
		mBillInfo = billInfo;
	}

	@Override
	public String toString() {
		// Prints the inherited type, return code, created time, sequence, superclass text and hash
		// code. The bill is left out, so read getBillInfo when debugging its content.
		return "DSSIsueFormResult [getType()=" + getWiType() + ", getRet()=" + getRet() + ", getCreatedTime()=" + getCreatedTime() + ", getSeq()=" + getSeq() + ", toString()=" + super.toString() + ", getClass()=" + DssIsueFormResult.class + ", hashCode()=" + hashCode() + "]";
	}

}
