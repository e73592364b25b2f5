package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 獲取小票詳細信息的接口
 * 
 */
public class DssGetFormDetailRequest extends WiMessage {
	/**
	 * The field is public as well as having accessors, so it can be changed without going through
	 * setBillId.
	 */
	public int mBillId;

	public DssGetFormDetailRequest() {

		super(DssWiMessageRequest.MSG_TYPE_DSS_GET_FORM_DETAIL_REQUEST);

	}

	/**
	 * @return the billId
	 */
	public int getBillId() {
		return mBillId;
	}

	/**
	 * @param billId
	 *            the billId to set
	 */
	public void setBillId(int billId) {
		mBillId = billId;
	}

}
