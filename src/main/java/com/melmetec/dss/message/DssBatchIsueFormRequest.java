/*
 * Request that issues several bills at once. The constructor tags it with the batch-issue request
 * type from DssWiMessageRequest and stores the applicant and the bill list. Either value can be
 * replaced later through its setter.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.yqt.stickdevice.beans.BillInfo;
import com.melmetec.yqt.stickdevice.beans.UserInfo;

import java.util.List;

/**
 * 批量发起单据请求
 * 
 */
public class DssBatchIsueFormRequest extends WiMessage {

	/**
	 * 小票的信息
	 */
	private List<BillInfo> mBillInfoList;

	/**
	 * 申请人的信息
	 */
	private UserInfo mUi;

	public DssBatchIsueFormRequest(UserInfo ui, List<BillInfo> billInfo) {

		super(DssWiMessageRequest.MSG_TYPE_DSS_BATCH_ISUE_FORM_REQUEST);

		mUi = ui;

		// Keeps the caller's list reference rather than a copy, so later edits to that list change
		// what this request carries. Neither argument is checked for null.
		mBillInfoList = billInfo;

	}

	/**
	 * @return the mBillInfoList
	 */
	public List<BillInfo> getBillInfoList() {
		return mBillInfoList;
	}

	/**
	 * @return the mUi
	 */
	public UserInfo getUi() {
		return mUi;
	}

	/**
	 * @param billInfoList
	 *            the mBillInfoList to set
	 */
	public void setBillInfoList(List<BillInfo> billInfoList) {
		mBillInfoList = billInfoList;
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
		return "DSSBatchIsueFormRequest [mUi=" + mUi + ", billInfoList=" + mBillInfoList + "]";
	}

}
