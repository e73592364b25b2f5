/*
 * Carries a user id, a company id, a category and login parameters in one WiMessage. The
 * constructor sets the ids, narrows the category to int and captures the login parameters. prodId
 * and platformId start at 1, and appletId and requestUrl stay 0 and null until their setters run.
 */
package com.melmetec.tchat.robotplugin.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class DownloadBusinessTravellersRequest extends WiMessage {
	private long prodId = 1;
	private long platformId = 1;
	//0：联系人 1:企业智能用户 2:服务号 16进制
	private int category = 2;
	private long appletId;
	//应用网址
	private String requestUrl;

	private String cpyId;
	/**
	 * 从0_开始的UA Id
	 */
	private String UAId;
	/**
	 * 请求参数，格式：{"cpyId":"","uAId":"","category":2,"appletId":12345}
	 */
	private LoginParam lgParam;

	/**
	 *
	 * @param uaId 用户账号
	 * @param cpyId 企业帐号
	 */
	public DownloadBusinessTravellersRequest(String uaId, String cpyId, long categoryNum) {
		// Passes the fixed code 1096 to WiMessage before any field is assigned.
		super(1096);
		this.cpyId = cpyId;
		UAId = uaId;
		// The cast keeps only the low 32 bits, so a value outside the int range wraps. For
		// example, 4294967298L becomes 2.
		category = (int)categoryNum;

		// The login parameters are taken once here; afterwards they change only through
		// setLgParam.
		lgParam = LoginParam.getLoginParam();
	}

	/**
	 * 应用市场标识
	 *
	 * @return
	 */
	public long getProdId() {
		return prodId;
	}

	/**
	 * 应用平台标识(安卓平台：1,iphone平台：2,wp平台：3)
	 *
	 * @return
	 */
	public long getPlatformId() {
		return platformId;
	}

	/**
	 * 应用类型：(0联系人,1机器人,2服务号,3小程序,4微应用(h5),5Spiderman插件,6第三方应用、第三方app)
	 *
	 * @return
	 */
	public int getCategory() {
		return category;
	}

	/**
	 * 应用的标识  ID,服务号有,小程序没有
	 *
	 * @return
	 */
	public long getAppletId() {
		return appletId;
	}

	/**
	 * 应用网址
	 *
	 * @return
	 */
	public String getRequestUrl() {
		return requestUrl;
	}

	public String getCpyId() {
		return cpyId;
	}

	/**
	 * 从0_开始的UA Id，需要转为16进制
	 *
	 * @return
	 */
	public String getUAId() {
		return UAId;
	}

	public LoginParam getLgParam() {
		return lgParam;
	}

	public void setUAId(String UAId) {
		this.UAId = UAId;
	}


	/**
	 * Takes an int but stores it in a long field, so the value widens without loss.
	 */
	public void setPlatformId(int platformId) {
		this.platformId = platformId;
	}

	public void setProdId(long prodId) {
		this.prodId = prodId;
	}

	public void setAppletId(long appletId) {
		this.appletId = appletId;
	}

	public void setCategory(int category) {
		this.category = category;
	}


	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	@Override
	public String toString() {
		return "";
	}
}
