/*
 * Builds a request that sets a discussion group's announcement. It carries the current user's ID,
 * the group ID, a DisAncment object and the login parameters, on a WiMessage with a fixed code.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class SettingDisGroupAnnoRequest extends WiMessage{
	/**用户ID*/
	private String UAId = Base.getCurrentUserUaid();
	/**讨论组ID*/
	private String gId;
	/**讨论组公告实体信息*/
	private DisAncment gAncment;
	/**登录参数*/
	private LoginParam lgParam = LoginParam.getLoginParam();
	
	public SettingDisGroupAnnoRequest(String groupId, DisAncment anno){
		// The field initializers for UAId and lgParam run after this super call and before the
		// body, so both values are read at construction. The constructor itself fills in only gId
		// and gAncment.
		super(5641);
		
		this.gId = groupId;
		this.gAncment = anno;
	}
	public LoginParam getLgParam() {
		return lgParam;
	}
	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}
	public String getUAId() {
		return UAId;
	}
	public void setUAId(String uAId) {
		UAId = uAId;
	}
	
	public String getgId() {
		return gId;
	}
	public void setgId(String gId) {
		this.gId = gId;
	}
	public DisAncment getgAncment() {
		return gAncment;
	}
	public void setgAncment(DisAncment gAncment) {
		this.gAncment = gAncment;
	}

	@Override
	public String toString() {
		return "SettingDisGroupAnnoRequest [, gId=" + gId +", gAncment=" + gAncment + "]";
	}
	
}
