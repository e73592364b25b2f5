/*
 * Plain record pairing an int function id with its name; it is not a message and has no code, and
 * its fields stay 0 and null until set.
 */
package com.melmetec.tchat.user.message;

/**
 * 功能信息
 */
public class FunListInfor {
	/** 功能ID */
	private int funId;
	/** 功能名称 */
	private String funName;
	public int getFunId() {
		return funId;
	}
	public String getFunName() {
		return funName;
	}
	public void setFunId(int funId) {
		this.funId = funId;
	}
	public void setFunName(String funName) {
		this.funName = funName;
	}
	@Override
	public String toString() {
		return "FunListInfor [funId=" + funId + ", funName=" + funName + "]";
	}
	
}
