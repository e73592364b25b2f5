package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

/**
 * Request for a company's post (position) list. The current user's UAID and login parameters are
 * captured at construction time.
 */
public class DownloadCompanyPostListRequest extends WiMessage{
	
	private String cpyId;
	private String UAId;
	private LoginParam lgParam;
	
	public DownloadCompanyPostListRequest(String cpyId) {
		super(0x922);
		this.cpyId = cpyId;
		this.UAId= Base.getCurrentUserUaid();
		this.lgParam = LoginParam.getLoginParam();
	}
	public String getCpyId() {
		return cpyId;
	}
	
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
	 * 设置企业id
	 * @param cpyId the cpyId to set
	 */
	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}
	@Override
	public String toString() {
		// Prints no field values.
		return "DownloadCompanyPostListRequest []";
	}

}
