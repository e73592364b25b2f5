/*
 * Request message with code 528 carrying a platform user id, a company id and a channel id, all
 * set by the constructor. It also holds login parameters read at construction, and toString prints
 * only the user id.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LoginParam;

/**
 * 获取id_token,用来连接消息服务器
 * 该类描述了获取id_token对应的报文请求结构的封装，由jason串转化而成
 * 类名称：GetIdTokenRequest 

 */
public class GetIdTokenRequest extends WiMessage {
	/** 业务平台ID **/
	private String UAId;
	/**
	 * 机构代码
	 */
	private String cpyId;
	/** 通道ID **/
	private long channelId;
	/** 登录参数 **/
	private LoginParam lgParam;
	
	
	/**
	 * Arguments come as user id, company id, channel id; the two String ids can be swapped without
	 * a compile error.
	 */
	public GetIdTokenRequest(String UAId, String cpyId, long channelId) {
		super(528);
		this.UAId = UAId;
		this.cpyId = cpyId;
		this.channelId = channelId;
		lgParam=LoginParam.getLoginParam();
	}

	public long getChannelId() {
		return channelId;
	}
	
	/**
	 * 获取机构代码
	 * @return 机构代码
	 */
	public String getCpyId()
	{
	    return cpyId;
	}

	public String getUAId() {
		return UAId;
	}	

	
	public void setChannelId(long channelId) {
		this.channelId = channelId;
	}

	/**
	 * 设置机构代码
	 * @param cpyId  机构代码
	 */
	public void setCpyId(String cpyId)
	{
	    this.cpyId = cpyId;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}

	@Override
	public String toString() {
		return "GetIdTokenRequest{" +
			   "UAId=" + UAId +
			   '}';
	}
}
