/*
 * Gathers the four message-type constant interfaces into one class and adds a system-type ceiling.
 */
package com.melmetec.tchat.pub;

public class WiMessageType implements WiMessageTypeRequest,WiMessageTypeResult,WiMessageTypePush,WiMessageTypeComponent{
	
	/**
	 * 系统本地消息类型上限
	 */
	public static final int MAX_SYSTEM_TYPE = 0x4fffffff;
}
