/*
 * Message-type codes for messages passed between business components and the UI. Every value lies
 * above WiMessageType.MAX_SYSTEM_TYPE (0x4fffffff), so none can match a system-local type.
 */
package com.melmetec.tchat.pub;

public interface WiMessageTypeComponent {
	
	/********************************************组件消息类型定义主要针对业务组件与UI的调用********************************************************************************/
	/**
	 * 对应的消息对象：WiMessageImMessageWrapper
	 */
	int MSG_TYPE_IM_MESSAGE_WRAPPER = 0x50000001;
	
	/**
	 * 对应的消息对象：WiMessageImMessageStatusWrapper
	 */
	int MSG_TYPE_IM_MESSAGE_STATUS_WRAPPER = 0x50000002;
	/**包中带临时ID更改为服务器端ID*/
	int MSG_TYPE_UPDATEMSGID = 0x70000001;
	
}
