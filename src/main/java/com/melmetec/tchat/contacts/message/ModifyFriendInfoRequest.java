/*
 * Wraps an SSStaffContact in a request with code 5895. It adds the current user's id from Base and
 * the login parameters from LoginParam, both captured once when the object is constructed.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

/** 
* @ClassName: ModifyFriendInfoRequest 
* @Description:修改用户信息 
*/
public class ModifyFriendInfoRequest extends WiMessage {
	
	private String UAId = Base.getCurrentUserUaid();
	
	private SSStaffContact userInfo;
	
	private LoginParam lgParam = LoginParam.getLoginParam();
	
	private String cpyId;
	
	public ModifyFriendInfoRequest(SSStaffContact userInfo) {
		super(5895);
		this.userInfo = userInfo;
		// Company id defaults to "-1" unless setCpyId is called afterwards.
		cpyId = "-1";
	}
	
	public String getCpyId() {
		return cpyId;
	}
	
	public LoginParam getLgParam() {
		return lgParam;
	}

	public String getUAId() {
		return UAId;
	}

	public SSStaffContact getUserInfo() {
		return userInfo;
	}

	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}

	public void setUserInfo(SSStaffContact userInfo) {
		this.userInfo = userInfo;
	}

	@Override
	public String toString() {
		// Only userInfo appears in the text; the user id, company id and login parameters are left
		// out.
		return "ModifyFriendInfoRequest [, userInfo="
				+ userInfo + "]";
	}
	
	
	

}
