/*
 * Result message with no fields of its own; its constructor only passes a fixed code to WiMessage.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 添加组织员工 -- 返回结果<br/>
 *
 */
public class AddMembersResult extends WiMessage {

	public AddMembersResult() {
		super(268435971);
	}

}
