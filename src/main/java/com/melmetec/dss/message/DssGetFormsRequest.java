package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.yqt.stickdevice.beans.UserInfo;

/**
 * 獲取單據列表的接口
 * 
 */
public class DssGetFormsRequest extends WiMessage {

	/**
	 * 發起者類型
	 */
	private byte mUserType;

	/**
	 * 發起者ID
	 */
	private byte mUserId;

	/**
	 * 單據類型
	 */
	private byte mBillType;

	/**
	 * 申請人的信息(發起者)
	 */
	public DssGetFormsRequest(UserInfo userInfo) {

		// Only type and id are copied out of userInfo; a null userInfo throws here.
		super(DssWiMessageRequest.MSG_TYPE_DSS_GET_FORMS_REQUEST);
		mUserType = userInfo.getType();
		mUserId = userInfo.getId();
		// -1 is used here when no bill type is given, as opposed to a specific type from the
		// second constructor.
		mBillType = -1;
	}

	/**
	 * 申請人的信息(發起者),单据的状态
	 */
	public DssGetFormsRequest(UserInfo userInfo, byte billType) {

		super(DssWiMessageRequest.MSG_TYPE_DSS_GET_FORMS_REQUEST);
		mUserType = userInfo.getType();
		mUserId = userInfo.getId();
		mBillType = billType;
	}

	/**
	 * @return the mBillType
	 */
	public byte getBillType() {
		return mBillType;
	}

	/**
	 * @return the userId
	 */
	public byte getUserId() {
		return mUserId;
	}

	/**
	 * @return the userType
	 */
	public byte getUserType() {
		return mUserType;
	}

	/**
	 * @param btype
	 *            the mBillType to set
	 */
	public void setBillType(byte btype) {
		mBillType = btype;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(byte userId) {
		mUserId = userId;
	}

	/**
	 * @param userType
	 *            the userType to set
	 */
	public void setUserType(byte userType) {
		mUserType = userType;
	}

}
