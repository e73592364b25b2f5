/*
 * Result message holding one integer isNewTer value, which is 0 until setIsNewTer stores another.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * @Description: 检查用户是否为新设备 返回数据
 */

public class CheckUserDeviceResult extends WiMessage {
	
	private int isNewTer;

	public CheckUserDeviceResult() {

		super(268435801);
	}

	public int getIsNewTer() {
		
		return isNewTer;
	}

	/**
	 * Stores the parameter named type into isNewTer.
	 */
	public void setIsNewTer(int type) {
		
		this.isNewTer = type;
	}

	@Override
	public String toString() {

		return ("CheckUserDeviceResult{" + "isNewTer=" + isNewTer + "}");
	}
	
}
