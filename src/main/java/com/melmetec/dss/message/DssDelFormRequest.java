package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.yqt.stickdevice.beans.UserInfo;

/**
 * 刪捨大單的接口
 * 
 */
public class DssDelFormRequest extends WiMessage {
	/**
	 * 刪單申請人的信息
	 */
	private UserInfo mUser;

	/**
	 * 刪除的數據ID
	 */
	private int mBillId;

	/**
	 * 操作類型
	 */
	private int operationType;

	/**
	 * @param type
	 */
	public DssDelFormRequest(int type) {
		// The operation type is fixed at construction, while user and bill id are set afterwards
		// and start as null and 0.
		super(DssWiMessageRequest.MSG_TYPE_DSS_DEL_FORM_REQUEST);
		operationType = type;
	}

	/**
	 * @return the mBillId
	 */
	public int getBillId() {
		return mBillId;
	}

	public int getOperationType() {
		return operationType;
	}

	/**
	 * @return the mUser
	 */
	public UserInfo getUser() {
		return mUser;
	}

	/**
	 * @param billId
	 *            the mBillId to set
	 */
	public void setBillId(int billId) {
		mBillId = billId;
	}

	public void setOperationType(int operationType) {
		this.operationType = operationType;
	}

	/**
	 * @param user
	 *            the mUser to set
	 */
	public void setUser(UserInfo user) {
		mUser = user;
	}

	@Override
	public String toString() {
		// Operation type is left out of this text, so two requests differing only in type log the
		// same.
		return "DSSDelFormRequest [user=" + mUser + ", billId=" + mBillId + "]";
	}

}
