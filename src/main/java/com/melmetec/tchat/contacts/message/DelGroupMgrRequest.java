/*
 * Builds the request for removing a manager from a group. The group id and the manager's id come
 * from the caller. The acting user's id and the login parameters are captured from the session
 * when the object is built.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class DelGroupMgrRequest extends WiMessage {
    private String gId;
    private String delMUAId;
    private String UAId;
    private LoginParam lgParam;
    /**
     * delMUAId names the manager being removed, while UAId, set from Base.getCurrentUserUaid(), is
     * the user who makes the request.
     */
    public DelGroupMgrRequest(String gId, String delMUAId) {
        super(1810);
        this.gId = gId;
        this.delMUAId = delMUAId;
        this.UAId = Base.getCurrentUserUaid();
        // The login parameters are read once here; setLgParam is the only way to refresh them
        // later.
        this.lgParam = LoginParam.getLoginParam();
    }

    public String getDelMUAId() {
		return delMUAId;
	}
	public LoginParam getLgParam() {
		return lgParam;
	}
	public String getUAId() {
		return UAId;
	}
	public String getgId() {
		return gId;
	}
	public void setDelMUAId(String delMUAId) {
		this.delMUAId = delMUAId;
	}
	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}
	public void setUAId(String uAId) {
		UAId = uAId;
	}
	public void setgId(String gId) {
		this.gId = gId;
	}
	/**
	 * Prints only gId.
	 */
	@Override
	public String toString() {
		return "DelGroupMgrRequest [, gId=" + gId + "]";
	}
    
    
}
