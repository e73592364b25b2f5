package com.melmetec.tchat.policyengine.config;

/**
 * 消息cmd定义
 * 
 */
public class MessageCmdDefine {
		
	//开始策略
	public static final String MSG_CMD_RECEIVE_START_POLICY 	= "policyengine_startPolicy";
	//停止策略
	public static final String MSG_CMD_RECEIVE_STOP_POLICY	 	= "policyengine_stopPolicy";
	//更新文件
	public static final String MSG_CMD_RECEIVE_UPDATE_FILE 	    = "policyengine_updateFile";


}
