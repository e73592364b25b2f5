/*
 * Holds the reply to setting a discussion group's receive type: a group version and a user
 * version, on a WiMessage with a fixed code.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

public class SettingDisGroupRecvTypeResult extends WiMessage {
	/**组版本*/	
	private int	groupVersion;
	/**用户版本*/
	private int userVersion;
	
	/**
	 * Only the code is set here, so both versions stay 0 until the setters are called.
	 */
	public SettingDisGroupRecvTypeResult(){
		super(268441098);
	}
	/**
	 * The user version below can be read or written through both the plain and the g-prefixed
	 * names.
	 */
	public int getGroupVersion() {
		return groupVersion;
	}
	public void setGroupVersion(int groupVersion) {
		this.groupVersion = groupVersion;
	}
	/** 
	 * 更改发布者用户版本号的方法
	 * 
	 * @param userVersion
	 */
	public void setUserVersion(int userVersion) {
		this.userVersion = userVersion;
	}
	
	/** 
	 * 获取发布者用户版本号的方法
	 * @return 发布者用户版本号
	 */
	public int getUserVersion() {
		return userVersion;
	}
	/**
	 * @Description 为保持一致性，<br/>
	 *              此方法与setUserVersion方法作用相同<br/>
	 * 
	 * @param userVersion
	 */
	public void setgUserVersion(int userVersion) {
		this.userVersion = userVersion;
	}
	/**
	 * @Description 为保持一致性，<br/>
	 *              此方法与getUserVersion方法作用相同<br/>
	 * @return 发布者用户版本号
	 */
	public int getgUserVersion() {
		return userVersion;
	}
	@Override
	public String toString() {
		return "SettingDisGroupRecvTypeResult []";
	}

}
