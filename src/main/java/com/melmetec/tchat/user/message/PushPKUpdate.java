/*
 * Notice of a key update carrying the user id and key id, filled through setters after the no-arg
 * constructor fixes the message code; toString shows only pkId.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

/**
 *     描述:密钥更新推送
 **/
public class PushPKUpdate extends WiMessage {

	private String UAId;
	
	// 秘钥id
	private long pkId;

	public PushPKUpdate() {
		super(0x200000A0);
	}

	public long getPkId() {
		return pkId;
	}

	public String getUAId() {
		return UAId;
	}

	public void setPkId(long pkId) {
		this.pkId = pkId;
	}

	public void setUAId(String uAId) {
		UAId = uAId;
	}

	@Override
	public String toString() {
		return "PushPKUpdate [" 
                + ", pkId=" + pkId
				+ "]";
	}

}
