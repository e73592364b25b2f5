/*
 * Result message with two integer flags, registration status and activation status, each 0 until
 * its setter runs.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

public class CheckUserStatusResult extends WiMessage{
	
	private int userStatus;//0:未注册   1:注册
	private int activeStatus;//0：未激活   1：激活

	public CheckUserStatusResult() {
		super(268443405);
	}

	public int getActiveStatus() {
		
		return activeStatus;
	}

	public int getUserStatus() {
		
		return userStatus;
	}

	public void setActiveStatus(int activeStatus) {
		
		this.activeStatus = activeStatus;
	}

	public void setUserStatus(int userStatus) {
		
		this.userStatus = userStatus;
	}

	@Override
	public String toString() {
		// Prints both flags; for example, userStatus 1 with activeStatus 0 gives
		// "CheckUserStatusResult [userStatus=1, activeStatus=0]".
		return "CheckUserStatusResult " + 
				"[" + 
					"userStatus=" + userStatus + 
					", activeStatus=" + activeStatus
				+  
				"]";
	}

}
