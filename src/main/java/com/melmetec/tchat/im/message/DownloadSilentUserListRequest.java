/*
 * Builds an outgoing WiMessage request that carries a company id and a user id.
 */
package com.melmetec.tchat.im.message;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.message.WiMessage;

/**
 * @Description：下载禁言用户列表请求消息
 */
public class DownloadSilentUserListRequest extends WiMessage {

	/**
	 * Field initializers run before the constructor body, so the current user's id from
	 * Base.getCurrentUserUaid() is captured once, when the object is created. setUAId can replace
	 * it later.
	 */
	private String userId = Base.getCurrentUserUaid();
	private String companyId;
	
	public DownloadSilentUserListRequest(String companyId) {
		super(1074);
		this.companyId = companyId;
	}

	public String getCpyId() {
		return companyId;
	}

	public String getUAId() {
		return userId;
	}

	public void setCpyId(String cpyId) {
		this.companyId = cpyId;
	}

	public void setUAId(String uAId) {
		this.userId = uAId;
	}
	
	@Override
	public String toString() {
		return "";
	}

}
