/*
 * Holds one member's level in a discussion group and that member's nickname.
 */
package com.melmetec.tchat.contacts.message;

/**
 * @Description: 讨论组成员信息
 */

public class DisGroupMemberInfo {
	private int disLevel;  //该成员状体:1:群主  3：普通成员
	private String nickName; //昵称
	
	public DisGroupMemberInfo(int disLevel, String nickName) {
		super();
		this.disLevel = disLevel;
		this.nickName = nickName;
	}
	
	public int getDisLevel() {
		return disLevel;
	}
	
	public String getNickName() {
		return nickName;
	}
	public void setDisLevel(int disLevel) {
		this.disLevel = disLevel;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	@Override
	public String toString() {
		return "DisGroupMemberInfo [disLevel=" + disLevel + ", nickName="
				+ nickName + "]";
	}
	/**
	 * The no-argument form leaves disLevel at 0 and nickName null until the setters run; the
	 * two-argument form sets both at once.
	 */
	public DisGroupMemberInfo() {
	}

}
