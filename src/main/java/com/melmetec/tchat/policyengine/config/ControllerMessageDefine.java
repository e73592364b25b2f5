/*
 * Registers the three policy-engine control messages (start policy, stop policy, update action
 * file) in a shared static list when the class loads. Each entry ties a command string from
 * MessageCmdDefine to its message class.
 */
package com.melmetec.tchat.policyengine.config;

import com.melmetec.tchat.base.ControllerMessage;
import com.melmetec.tchat.policyengine.message.StartPolicy;
import com.melmetec.tchat.policyengine.message.StopPolicy;
import com.melmetec.tchat.policyengine.message.UpdateActionFile;

import java.util.ArrayList;

/**
 * 自定义消息定义
 * 
 */
public class ControllerMessageDefine {
	/**
	 * 存放所有消息的入口
	 */
	protected static ArrayList<ControllerMessage> sControlAllMsgList = new ArrayList<ControllerMessage>();
	
	
	/**下面定义具体消息**/
	private static final ControllerMessage[] sArrayControlCmdMsg = {		
		new ControllerMessage(4, 536872705,
                MessageCmdDefine.MSG_CMD_RECEIVE_START_POLICY,
                StartPolicy.class, true, 30),//设置策略
        new ControllerMessage(4, 536872706,
                MessageCmdDefine.MSG_CMD_RECEIVE_STOP_POLICY,
                StopPolicy.class, true, 30),//移除策略
                new ControllerMessage(4, 536872707,
                        MessageCmdDefine.MSG_CMD_RECEIVE_UPDATE_FILE,
                        UpdateActionFile.class, true, 30),//更新动作规则文件
	};

	static {
		//注册内部循环消息
		for (int i = 0; i < sArrayControlCmdMsg.length; i++) {
			// Copies in array order, so the list holds start, stop and update in that order.
			ControllerMessage msg =  sArrayControlCmdMsg[i];				
			sControlAllMsgList.add(msg);
		}
	}
	
	/**
	 * 获取泛型消息列表
	 */
	public static ArrayList<ControllerMessage> getControllerMessage(){
		// Returns the live static list, not a copy, so anything a caller adds or removes changes
		// what every later caller sees.
		return sControlAllMsgList;
	}
}
