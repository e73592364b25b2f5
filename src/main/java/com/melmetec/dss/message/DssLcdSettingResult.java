/*
 * Result carrying a reverse flag under type code 0x9023. The flag is false until setmIsReverse is
 * called.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;

public class DssLcdSettingResult extends WiMessage {
	/**
	 * 是否為反轉的
	 */
	private boolean mIsReverse;

	public DssLcdSettingResult() {
		super(0x9023);
	}

	public boolean ismIsReverse() {
		return mIsReverse;
	}

	public void setmIsReverse(boolean mIsReverse) {
		this.mIsReverse = mIsReverse;
	}

	@Override
	public String toString() {
		// The output holds the inherited message values and the hash code, but not the flag.
		return "DSSCommandCheckResult [getType()=" + getWiType() + ", getRet()=" + getRet() + ", getCreatedTime()=" + getCreatedTime() + ", getSeq()=" + getSeq() + ", toString()=" + super.toString() + ", getClass()=" + DssLcdSettingResult.class + ", hashCode()=" + hashCode() + "]";
	}

}
