/*
 * Request message with code 12802 asking for an authorisation code. The constructor presets
 * response_type to "code", display to "mobile", TGC from SsoParam.getTgc() and the login
 * parameters. That leaves client_id (0) and redirect_uri (null) for the caller to set. TGC keeps
 * the string returned at construction, so a later change to the stored ticket does not reach an
 * existing request.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;
import com.melmetec.tchat.message.bean.SsoParam;

/**
 * 获取客户端认证信息
 * 该类描述了获取客户端认证信息对应的报文请求结构的封装，由jason串转化而成
 * 类名称：GetAuthorizeCodeRequest 

 */
public class GetAuthorizeCodeRequest extends WiMessage {
	/** 客户id**/
	private long client_id;
	/** 请求验证的类型，目前是为code**/
	private String response_type;
	/** 显示方式，默认mobile **/
	private String display;
	/** 单点登录 TGC**/
	private String TGC;
	/** 重定向地址**/
	private String redirect_uri;
	/** 登录参数**/
	private LoginParam lgParam;
	
	/**
	 * These are fixed defaults for response_type and display, and the setters can still override
	 * them per request.
	 */
	private static final String CODE="code";
	private static final String MOBILE="mobile";
	
	public GetAuthorizeCodeRequest() {
		super(12802);
		response_type=CODE;
		display=MOBILE;
		TGC=SsoParam.getTgc();
		lgParam=LoginParam.getLoginParam();
	}
	public long getClient_id() {
		return client_id;
	}
	public String getDisplay() {
		return display;
	}
	public LoginParam getLgParam() {
		return lgParam;
	}
	public String getRedirect_uri() {
		return redirect_uri;
	}
	public String getResponse_type() {
		return response_type;
	}
	public String getTGC() {
		return TGC;
	}
	public void setClient_id(long client_id) {
		this.client_id = client_id;
	}
	public void setDisplay(String display) {
		this.display = display;
	}
	public void setLgParam(LoginParam lgParam) {
		this.lgParam = lgParam;
	}
	public void setRedirect_uri(String redirect_uri) {
		this.redirect_uri = redirect_uri;
	}
	public void setResponse_type(String response_type) {
		this.response_type = response_type;
	}
	public void setTGC(String tGC) {
		TGC = tGC;
	}
	@Override
	public String toString() {
		// Only client_id is printed, so TGC and the redirect address stay out of log text.
		return "GetAuthorizeCodeRequest{" +
			   "client_id=" + client_id +
			   '}';
	}
}
