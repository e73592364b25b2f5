/*
 * Request message with code 1047 for extending a token, carrying one platform user id from the
 * constructor and the login parameters read from LoginParam.getLoginParam(); toString prints no
 * field values.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

public class ExtendTokenRequest extends WiMessage{
	
	/** 业务平台编号 */
	private String UAId; 
	
	/** 登录参数 */
	private LoginParam lgParam;
	   
	public ExtendTokenRequest(String UAId){
	    super(1047);
	    this.UAId = UAId;
	    this.lgParam = LoginParam.getLoginParam();
	}

    public LoginParam getLgParam() {
        return lgParam;
    }

    public String getUAId() {
        return UAId;
    }

    public void setLgParam(LoginParam lgParam) {
        this.lgParam = lgParam;
    }

    public void setUAId(String uAId) {
        UAId = uAId;
    }
    
    @Override
    public String toString() {
        return "ExtendSeesionRequest []";
    }
	
}
