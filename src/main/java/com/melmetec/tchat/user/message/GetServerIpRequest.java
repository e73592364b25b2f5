/*
 * Request message with code 6401 asking for server addresses of the service types listed in
 * sTypeList, for one platform user and company, with login parameters attached at construction.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

import java.util.List;

/**
 * 下载服务IP地址请求
 *
 */
public class GetServerIpRequest extends WiMessage{
	/** 业务平台ID **/
	private String UAId;
	/**机构代码*/
	private String cpyId;
	/** 登录参数 **/
	private LoginParam lgParam;
	/** sTypeList:获取IP的列表 **/
	private List<Integer> sTypeList;
	public GetServerIpRequest(String UAId,String cpyId,List<Integer> sTypeList){
		super(6401);
        this.UAId = UAId;
        this.cpyId = cpyId;
    	// The caller's list is stored by reference, so later changes the caller makes to it show
    	// up in this request.
    	this.sTypeList = sTypeList;
    	lgParam = LoginParam.getLoginParam();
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
	
	public List<Integer> getsTypeList() {
		return sTypeList;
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
	
	public void setsTypeList(List<Integer> sTypeList) {
		this.sTypeList = sTypeList;
	}
	@Override
	public String toString() {
		return "GetServerIpRequest{" +
				", sTypeList=" + sTypeList +
				"}";
	}
}
