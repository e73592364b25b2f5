/*
 * Plain status record for one company, and it does not extend WiMessage. It holds the company id,
 * the administrator's registration and activation flags, and whether the user is a manager;
 * CheckCpyStatusResult keeps a list of these.
 */
package com.melmetec.tchat.user.message;

public class CpyStatusList {

	private String cpyId;
	private int mgrRegStatus;
	private int isManager;//1:是管理员; 0:不是管理员
	private int mgrActiveStatus;//1：管理员已激活；0：管理员未激活

	/**
	 * @return 可为空
	 */
	public String getCpyId() {
		return this.cpyId;
	}

	/**
	 * 是否为管理员
	 * @return isManager为1时返回true
     */
	public boolean getIsManager() {
		// Turns the stored int into a boolean: only 1 gives true, so 0, 2 or any other value gives
		// false.
		return isManager == 1;
	}

	/**
	 * 管理员是否激活 0：未激活，1:激活
	 * @return 0：管理员未激活；1：管理员已激活;默认前台取值为0
     */
	public int getMgrActiveStatus() {
		return mgrActiveStatus;
	}

	/**
	 * 管理员是否注册 0:未注册,1:已注册
	 * @return 1：管理员已注册；0：管理员未注册;默认前台取值为0
     */
	public int getMgrRegStatus() {
		return this.mgrRegStatus;
	}

	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}

	public void setIsManager(int isManager) {
		this.isManager = isManager;
	}

	public void setMgrActiveStatus(int mgrActiveStatus) {
		this.mgrActiveStatus = mgrActiveStatus;
	}

	public void setMgrRegStatus(int mgrRegStatus) {
		this.mgrRegStatus = mgrRegStatus;
	}

	@Override
	public String toString() {
		// cpyId is left out of the text.
		return "CpyStatusList [" + ", mgrRegStatus=" + mgrRegStatus + ", isManager=" + isManager + ", mgrActiveStatus=" + mgrActiveStatus + "]" ;
	}
}
