/*
 * Plain bean for the last bill: the bill itself, the account string with its byte id, and the bill
 * type's id and name. DssSharePereferenceUtils.getLastDssBillInfo rebuilds it from JSON stored
 * under the current device serial.
 */
package com.melmetec.dss.message;

import com.melmetec.yqt.stickdevice.beans.BillInfo;

public class LastBillInfo {
	private BillInfo mBillInfo;
	private String mAccount;
	private int mTypeId;
	private String mTypeName;
	/**
	 * Held as a Java byte, so the id must lie between -128 and 127.
	 */
	private byte mAccountId;

	public String getAccount() {
		return mAccount;
	}

	public byte getAccountId() {
		return mAccountId;
	}

	public BillInfo getBillInfo() {
		return mBillInfo;
	}

	public int getTypeId() {
		return mTypeId;
	}

	public String getTypeName() {
		return mTypeName;
	}

	public void setAccount(String account) {
		this.mAccount = account;
	}

	public void setAccountId(byte accountId) {
		this.mAccountId = accountId;
	}

	public void setBillInfo(BillInfo billInfo) {
		this.mBillInfo = billInfo;
	}

	public void setTypeId(int typeId) {
		this.mTypeId = typeId;
	}

	public void setTypeName(String typeName) {
		this.mTypeName = typeName;
	}

}
