/*
 * Builds the request sent under message code 0x502 for a user's icon. Its reply,
 * DownLoadUserIconResult, uses 0x10000502. The current user's id and login parameters are captured
 * once, when the request is constructed.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class DownLoadUserIconRequest extends WiMessage{
	
	
	private String cpyId;
	private int iconId;
	private String UAId;
	private LoginParam lgParam;
	private String localUAID;
	/**
	 * This three-argument form sets cpyId. The two-argument form below leaves cpyId null until
	 * setCpyId is called.
	 */
	public DownLoadUserIconRequest(String cpyId, String localUAID , int iconID) {
		super(0x502);
		this.cpyId = cpyId;
		this.iconId = iconID;
		this.UAId = Base.getCurrentUserUaid();
		this.lgParam = LoginParam.getLoginParam();
		this.localUAID = localUAID;
	}
	
	public DownLoadUserIconRequest(String localUAID,  int iconID) {
		super(0x502);
		this.iconId = iconID;
		this.UAId = Base.getCurrentUserUaid();
		this.lgParam = LoginParam.getLoginParam();
		this.localUAID = localUAID;
	}
	
	public String getCpyId() {
		return cpyId;
	}
	public int getIconId() {
		return iconId;
	}
	public LoginParam getLgParam() {
		return lgParam;
	}
	/**
	 * Reads localUAID, the id the caller supplied, not the UAId field that the constructors fill
	 * from the current user. setUAId likewise writes localUAID.
	 */
	public String getUAId() {
		return localUAID;
	}
	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}
	public void setIconId(int iconId) {
		this.iconId = iconId;
	}
	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}
	public void setUAId(String localUAID) {
		this.localUAID = localUAID;
	}
	@Override
	public String toString() {
		return "DownLoadUserIconRequest [, iconId=" + iconId + "]";
	}
	
}
