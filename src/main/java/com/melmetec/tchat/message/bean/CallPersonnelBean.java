/*
 * Plain holder for the other party of a call: their database id, the local path of their avatar
 * and their name, each with its own getter and setter.
 */
package com.melmetec.tchat.message.bean;

public class CallPersonnelBean {
	//对方在数据库中的id
	private String uaId;
	//对方头像在本地的地址
	private String iconPath;
	//对方的名字
	private String userName;

	/**
	 * @return iconPath
	 */
	public String getIconPath() {
		return iconPath;
	}

	/**
	 * @return uaId
	 */
	public String getUaId() {
		return uaId;
	}

	/**
	 * @return userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param iconPath
	 */
	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	/**
	 * @param uaId
	 */
	public void setUaId(String uaId) {
		this.uaId = uaId;
	}

	/**
	 * @param userName
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String toString() {
		// Only userName and iconPath are printed; uaId is left out.
		return "CallPersonnelBean{, userName='" + userName + '\'' + ", iconPath='" + iconPath  +'\'' + '}';
	}
}
