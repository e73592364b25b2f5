/*
 * Company entry holding a company id, a company name and the user's name within that company;
 * CheckPhoneNumberResult keeps a list of these.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

public class CpyInfo extends WiMessage {
	/**
	 * 所属公司名称
	 */
	private String cpyName;
	
	/**
	 * 企业id
	 */
	private String cpyId;
	/**
	 * 企业内用户名称
	 */
	private String username;
	
	/**
	 * Sets only the id and the name, so username stays null until setUsername is called. There is
	 * no explicit super call, so WiMessage's no-argument constructor runs.
	 */
	public CpyInfo(String cpyID, String cpyName) {
		this.cpyId = cpyID;
		this.cpyName = cpyName;
	}

	public String getCpyId() {

		return this.cpyId;
	}

	public String getCpyName() {

		return this.cpyName;
	}

	public String getUsername() {

		return this.username;
	}

	public void setCpyId(String cpyId) {

		this.cpyId = cpyId;
	}

	public void setCpyName(String cpyName) {

		this.cpyName = cpyName;
	}

	public void setUsername(String username) {

		this.username = username;
	}

	@Override
	public String toString() {
		// cpyId is left out of the text.
		return ("CpyInfo{"
				+ "cpyName='" + this.cpyName + '\''
				+ ", username='" + this.username + '\'' + '}'
		);
	}
}
