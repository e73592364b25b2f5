/*
 * Request message with code 1283 for deleting user icons. It carries a company id, a platform user
 * id and the login parameters read from LoginParam.getLoginParam() when the object is built. The
 * icon list, typed as UploadUserIconRequest.IconListInfo entries, is filled only through
 * setIconList.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

import java.util.ArrayList;

/**
 * 删除用户头像
 *
 */
public class DelUserIconRequest extends WiMessage{

	private String cpyId;
	private ArrayList<UploadUserIconRequest.IconListInfo> iconList;
	private LoginParam lgParam;
	private String UAId; // 用户平台编号
	public DelUserIconRequest(String cpyId, String UAId){
		super(1283);
		
		this.UAId = UAId;
		lgParam = LoginParam.getLoginParam();
		this.cpyId = cpyId;
		// The icon list is null, not empty, until setIconList is called, and toString then prints
		// iconList=null.
		iconList = null;
	}
	
	public String getCpyId() {
		return cpyId;
	}
	public ArrayList<UploadUserIconRequest.IconListInfo> getIconList() {
		return iconList;
	}
	public LoginParam getLgParam() {
		return lgParam;
	}
	public String getUAId() {
		return UAId;
	}
	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}
	public void setIconList(ArrayList<UploadUserIconRequest.IconListInfo> iconList) {
		this.iconList = iconList;
	}
	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}
	public void setUAId(String uAId) {
		UAId = uAId;
	}
	
	@Override
	public String toString() {
		return "DelUserIconRequest [" +
				", iconList=" + iconList  +
				"]";
	}
	
}
