/*
 * A WiMessage created with the fixed value 268435497 that holds one int openResult, which stays 0
 * until set.
 */
package com.melmetec.tchat.travel.message;

import com.melmetec.tchat.message.WiMessage;

public class GetBossPayOpenStatusResult extends WiMessage{

    private int openResult;//0：未开通 1：已开通
    
    /**
     * Compare getOpenResult() with this constant instead of the literal 1.
     */
    public static final int OPENED=1;//已开通支付通道
    
    public GetBossPayOpenStatusResult(){
        super(268435497);
    }
    
    public int getOpenResult() {
        return openResult;
    }

    public void setOpenResult(int openResult) {
        this.openResult = openResult;
    }
    
    
}
