/*
 * Builds a request with code 1800 that carries a group id, a target user id and a new group name,
 * all from the caller. The requesting user's id and the login parameters are read once in the
 * constructor, and the setters can replace any of them afterwards.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

/** 
* @ClassName: ModifyGroupUNameRequest 
* @Description:修改群昵称请求消息 
*/
public class ModifyGroupUNameRequest extends WiMessage {
	
	private String gId;
	
	private String UAId;
	
	private String mdyUAId;
	
	private String gUName;
	
	private LoginParam lgParam;

	public ModifyGroupUNameRequest(String gId, String mdyUAId,
			String gUname) {
		// Parameter gUname is stored in field gUName.
		super(1800);
		this.gId = gId;
		this.mdyUAId = mdyUAId;
		this.gUName = gUname;
		this.UAId = Base.getCurrentUserUaid();
		this.lgParam = LoginParam.getLoginParam();
	}

	public LoginParam getLgParam() {
		return lgParam;
	}

	public String getMdyUAId() {
		return mdyUAId;
	}

	public String getUAId() {
		return UAId;
	}

	public String getgId() {
		return gId;
	}

	public String getgUName() {
		return gUName;
	}

	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}

	public void setMdyUAId(String mdyUAId) {
		this.mdyUAId = mdyUAId;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}

	public void setgId(String gId) {
		this.gId = gId;
	}

	public void setgUName(String gUName) {
		this.gUName = gUName;
	}

	@Override
	public String toString() {
		// Only gId is printed; the ids of both users and the new name are left out.
		return "ModifyGroupUNameRequest [, gId=" + gId + "]";
	}
	

}
