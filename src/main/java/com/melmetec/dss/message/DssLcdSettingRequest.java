/*
 * Request carrying one reverse flag, tagged with the LCD-setting request type from
 * DssWiMessageRequest. The flag is set in the constructor and can be read with ismIsReverse or
 * changed with setmIsReverse.
 */
package com.melmetec.dss.message;

import com.melmetec.tchat.message.WiMessage;

public class DssLcdSettingRequest extends WiMessage {
	/**
	 * 是否為反轉的
	 */
	private boolean mIsReverse;

	public DssLcdSettingRequest(boolean isReverse) {
		super(DssWiMessageRequest.MSG_TYPE_DSS_LCD_SETTING_REQUEST);
		mIsReverse = isReverse;
	}

	public boolean ismIsReverse() {
		return mIsReverse;
	}

	public void setmIsReverse(boolean mIsReverse) {
		this.mIsReverse = mIsReverse;
	}

	@Override
	public String toString() {
		// The flag is not printed. Only the inherited type, return code, created time, sequence,
		// superclass text and hash code are.
		return "DSSCommandCheckResult [getType()=" + getWiType() + ", getRet()=" + getRet() + ", getCreatedTime()=" + getCreatedTime() + ", getSeq()=" + getSeq() + ", toString()=" + super.toString() + ", getClass()=" + DssLcdSettingRequest.class + ", hashCode()=" + hashCode() + "]";
	}

}
