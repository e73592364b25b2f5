/*
 * Carries a share id and a new password as a request; both values come in through the constructor
 * and stay editable through setters.
 */
package com.melmetec.tchat.communication.message;

public class CommTpanModifyShareFilePassWordRequest extends CommBaseMessage {
	private String shareId;
	private String passWord;
	/**
	 * Neither argument is checked, so null values are stored as given and toString prints them as
	 * 'null'.
	 */
	public CommTpanModifyShareFilePassWordRequest(String shareId,String passWord) {
		super(312);
		this.shareId = shareId;
		this.passWord=passWord;
	}
	
	public String getPassWord() {
		return passWord;
	}

	public String getShareId() {
		return shareId;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public void setShareId(String shareId) {
		this.shareId = shareId;
	}

	@Override
	public String toString() {
		return "CommTpanModifyShareFilePassWordRequest{" +
				"shareId='" + shareId + '\'' +
				", passWord='" + passWord + '\'' +
				'}';
	}
}
