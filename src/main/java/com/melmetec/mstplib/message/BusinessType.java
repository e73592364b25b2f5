/*
 * Business categories identified by the numeric codes 0, 100 and 101.
 */
package com.melmetec.mstplib.message;

public enum BusinessType {
	IM(0), TOPIC(100), OAP(101);

	private int mValue;

	BusinessType(int value) {
		mValue = value;
	}

	public static BusinessType valueOf(int value) {
		BusinessType type = null;
		// Any code other than 0, 100 or 101 has no case and returns null.
		switch (value) {
		case 0:
			type = BusinessType.IM;
			break;
		case 100:
			type = BusinessType.TOPIC;
			break;
		case 101:
			type = BusinessType.OAP;
			break;

		}
		return type;
	}

	public int value() {
		return mValue;
	}
}
