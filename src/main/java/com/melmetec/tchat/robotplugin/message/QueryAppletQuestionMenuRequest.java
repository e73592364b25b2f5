package com.melmetec.tchat.robotplugin.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 查询服务号问题菜单, answered by QueryAppletQuestionMenuResult (268436024).
 */
public class QueryAppletQuestionMenuRequest extends WiMessage
{
	private String appId;

	public QueryAppletQuestionMenuRequest(String appId) {
		super(1097);
		this.appId = appId;
	}

	public String getAppId(){return appId;}

	public void setAppId(String appId){this.appId = appId;}
}
