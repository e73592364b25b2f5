/*
 * Carries no fields; its constructor only passes a fixed code to WiMessage.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * @Description: 上传数据返回
 */

public class CollectDataResponse extends WiMessage{
	
	public CollectDataResponse() {
		super(268443402);
	}
	
}
