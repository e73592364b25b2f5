/*
 * A WiMessage built with the fixed code 268435989 and no payload fields.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * 
 * 修改组织机构分组结果
 * 
 */
public class UpdateOrganizationGroupResult extends WiMessage {

	public UpdateOrganizationGroupResult() {
		super(268435989);
	}

}
