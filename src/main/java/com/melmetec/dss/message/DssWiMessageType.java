package com.melmetec.dss.message;

/**
 * DSS加密器 消息 类型
 * 
 */
public class DssWiMessageType implements DssWiMessageRequest,
		DssWiMessageResult {
}
