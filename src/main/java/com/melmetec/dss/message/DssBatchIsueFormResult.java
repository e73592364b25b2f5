/*
 * Result message holding a single bill, built with the fixed type code 0x9019. The bill stays null
 * until setmBillInfo is called.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.yqt.stickdevice.beans.BillInfo;

public class DssBatchIsueFormResult extends WiMessage {
	private BillInfo mBillInfo;

	public DssBatchIsueFormResult() {
		super(0x9019);
	}

	/**
	 * @return the mBillInfo
	 */
	public BillInfo getmBillInfo() {
		return mBillInfo;
	}

	/**
	 * @param mBillInfo
	 *            the mBillInfo to set
	 */
	public void setmBillInfo(BillInfo mBillInfo) {
		this.mBillInfo = mBillInfo;
	}

	@Override
	public String toString() {
		// Prints the inherited type, return code, created time, sequence, superclass text and hash
		// code. The held bill is not printed.
		return "DSSIsueFormResult [getType()=" + getWiType() + ", getRet()=" + getRet() + ", getCreatedTime()=" + getCreatedTime() + ", getSeq()=" + getSeq() + ", toString()=" + super.toString() + ", getClass()=" + DssBatchIsueFormResult.class + ", hashCode()=" + hashCode() + "]";
	}

}
