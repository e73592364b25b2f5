/*
 * Request message for one friend's detailed profile, keyed by the friend's employee id.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

/**
  * @doc 获取好友详细信息 */
public class GetFriendInfoRequest extends WiMessage {
	/** 用户UA配置号*/
	private String bizMateId;

	/**
	 * The id is supplied by the caller, not taken from Base.
	 */
	public GetFriendInfoRequest(String bizMateId){
		super(0x1704);
		this.bizMateId = bizMateId;
	}

	public String getBizMateId() {
		return bizMateId;
	}

	public void setBizMateId(String bizMateId) {
		this.bizMateId = bizMateId;
	}

	@Override
	public String toString() {
		return "" ;
	}

}
