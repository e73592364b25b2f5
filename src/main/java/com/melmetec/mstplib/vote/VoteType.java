/*
 * Two vote modes, each tied to the int code that value() returns.
 */
package com.melmetec.mstplib.vote;

public enum VoteType{
	VOTE_SECRET(0), // 匿名
	VOTE_SIGN(1); // 实名
	private int mValue;

	private VoteType(int value) {
		mValue = value;
	}

	/**
	 * Overloads the enum's built-in valueOf(String) for int codes: 0 and 1 map to constants, and
	 * any other code returns null instead of throwing.
	 */
	public static VoteType valueOf(int value) {
		VoteType result = null;
		switch (value) {
		case 0:
			result = VOTE_SECRET;
			break;
		case 1:
			result = VOTE_SIGN;
			break;
		default:
			break;
		}
		return result;
	}

	public int value() {
		return mValue;
	}
}
