/*
 * Registers the module's three message definitions in a static list that the controller reads
 * through getControllerMessage: one request sent to the server and two messages received from it.
 */
package com.melmetec.tchat.admedia.operation;

import com.melmetec.tchat.admedia.message.AdMediaRequest;
import com.melmetec.tchat.admedia.message.AdMediaResult;
import com.melmetec.tchat.admedia.message.ReceiveAdMediaInfo;
import com.melmetec.tchat.base.ControllerMessage;

import java.util.ArrayList;

public class ControllerMessageDefine {

	protected static ArrayList<ControllerMessage> sControlAllMsgList = new ArrayList<ControllerMessage>();

	/**
	 * Each entry pairs a number, a message type, a command string and a class. Only the request
	 * carries a URL, taken from MessageTypeDefine for type 342, so that mapping must keep an entry
	 * for 342.
	 */
	private static ControllerMessage[] controlMessages = { // 发送到服务器的请求消息
			new ControllerMessage(1, 342,
					MessageCmdDefine.MSG_CMD_ADMEDIA_REQUEST, AdMediaRequest.class, true, 30,
					MessageTypeDefine.getMessageUrl(342)),
			new ControllerMessage(3, 268435798,
					MessageCmdDefine.MSG_CMD_ADMEDIA_RESULT, AdMediaResult.class, true, 30),
			// 以下为服务器推送过来的消息
            new ControllerMessage(4, 536871106,
                    MessageCmdDefine.MSG_CMD_RECEIVE_ANNINFO, ReceiveAdMediaInfo.class, true, 30), };

	static {
		// Runs once at class load and keeps declaration order. getControllerMessage returns this
		// shared list itself, not a copy.
		for (ControllerMessage controllerMessage : controlMessages) {
			sControlAllMsgList.add(controllerMessage);
		}
	}

	/**
	 * 获取控制器里面定义的消息列表，如果消息有错，控制器在解析时，就会抛异常
	 *
	 * @return 消息结构（请求、响应、上报）的列表
	 */
	public static ArrayList<ControllerMessage> getControllerMessage() {
		return sControlAllMsgList;
	}
}
