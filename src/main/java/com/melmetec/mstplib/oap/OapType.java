/*
 * Two account types coded 0 and 1; value() returns the code, and valueOf(int) returns null for any
 * other code, such as 2.
 */
package com.melmetec.mstplib.oap;

/**
 * OAC类型
 * 
 *         PERSONAL_OAC 单个用户背后的服务
 */
public enum OapType {
	BUSSINESS_OAC(0), PERSONAL_OAC(1);

	private int value;

	private OapType(int v) {
		this.value = v;
	}

	public static OapType valueOf(int v) {
		switch (v) {
		case 0:
			return BUSSINESS_OAC;
		case 1:
			return PERSONAL_OAC;
		default:
			return null;
		}
	}

	public int value() {
		return this.value;
	}
}
