/*
 * Version check result holding an upgrade type and an UpInfo detail object; the three constants
 * name the upType values 1, 2 and 3.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

public class CheckVersionResult extends WiMessage {
	
	public static final int UPDATE_NO =1;					//已是最新版本
	
	public static final int UPDATE_NOMAL=2;				//不需要强制升级
	
	public static final int UPDATE_FORCE=3;  			//需要强制升级
	
    /**
     * Is 0 when never set, which matches none of the three constants.
     */
    private int upType;  								//版本升级标识

    private UpInfo upInfo; 								//升级版本详细信息

    public CheckVersionResult() {
        super(268435969);
    }

    public UpInfo getUpInfo() {
        return this.upInfo;
    }

    public int getUpType() {
        return this.upType;
    }

    public void setUpInfo(UpInfo upInfo) {
        this.upInfo = upInfo;
    }

    public void setUpType(int upType) {
        this.upType = upType;
    }

    @Override
    public String toString() {

        // upInfo is left out of the text.
        return ("CheckVersionResult [" + "upType=" + this.upType + "]");

    }
}
