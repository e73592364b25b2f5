/*
 * A WiMessage created with the fixed value 268435493 and no arguments; isActive, userName,
 * userPhone and userCredencial start as 0 or null and are filled through the setters.
 */
package com.melmetec.tchat.travel.message;

import com.melmetec.tchat.message.WiMessage;

public class ActiveAuthorizationtResult extends WiMessage{

	/**
	 * Defaults to 0 until setIsActive is called.
	 */
	private int isActive;
	
	private String userName;

	private String userPhone;

	private String userCredencial;

	public ActiveAuthorizationtResult(){
		super(268435493);
	}

	public int getIsActive() {
		return isActive;
	}

	public String getUserCredencial() {
		return userCredencial;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setIsActive(int isActive) {
		this.isActive = isActive;
	}

	public void setUserCredencial(String userCredencial) {
		this.userCredencial = userCredencial;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	/**
	 * Lists all four fields, quoting the strings; a null string prints as null inside the quotes.
	 */
	@Override
	public String toString() {
		return "ActiveAuthorizationtResult{" +
				"isActive=" + isActive +
				", userName='" + userName + '\'' +
				", userPhone='" + userPhone + '\'' +
				", userCredencial='" + userCredencial + '\'' +
				'}';
	}
}
