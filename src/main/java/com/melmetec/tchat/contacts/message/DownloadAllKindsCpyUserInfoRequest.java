package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

/**
 * Request for the full details of the user dlUAId within company cpyId. UAId is the requesting
 * user, taken from the current session.
 */
public class DownloadAllKindsCpyUserInfoRequest extends WiMessage{
	
	/**
	 * The current user's UAID and login parameters are captured here, not when the request is
	 * sent.
	 */
	public DownloadAllKindsCpyUserInfoRequest(String cpyId, String dlUAId) {
		super(0x441);
		this.cpyId = cpyId;
		this.dlUAId = dlUAId;
		this.UAId = Base.getCurrentUserUaid();
		this.lgParam = LoginParam.getLoginParam();
	}
	/**
	 * dlUAId is the user being looked up. UAId is the user making the request.
	 */
	private String cpyId;
	private String dlUAId;
	private String UAId;
	private LoginParam lgParam;
	/**
	 * 获取UAId字段
	 * @return the UAId
	 */
	public String getUAId() {
		return UAId;
	}

	/**
	 * 设置UAId字段
	 * @param uAId the UAId to set
	 */
	public void setUAId(String uAId) {
		UAId = uAId;
	}

	/**
	 * 获取lgParam
	 * @return the lgParam
	 */
	public LoginParam getLgParam() {
		return lgParam;
	}

	/**
	 * 	设置LoginParam
	 * @param lgParam the lgParam to set
	 */
	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	/**
	 * 	获取企业id
	 * @return the cpyId
	 */
	public String getCpyId() {
		return cpyId;
	}

	/**
	 * 设置企业id
	 * @param cpyId the cpyId to set
	 */
	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}

	/**
	 * 获取用户id
	 * @return the dlUAId
	 */
	public String getDlUAId() {
		return dlUAId;
	}

	/**
	 * 设置用户id
	 * @param dlUAId the dlUAId to set
	 */
	public void setDlUAId(String dlUAId) {
		this.dlUAId = dlUAId;
	}
	@Override
	public String toString() {
		return "";
	}

}
