/*
 * Request message with code 1065 asking for the terminal list of one business platform id, which
 * is its only field and is set through the constructor or setBizMateId.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

public class DownloadTerminalListRequest extends WiMessage{

    private String bizMateId;
    
    public DownloadTerminalListRequest(String bizMateId) {
        super(1065);
        this.bizMateId = bizMateId;
    }

    
    public String getBizMateId() {
        return bizMateId;
    }

    
    public void setBizMateId(String bizMateId) {
        this.bizMateId = bizMateId;
    }
    
    @Override
    public String toString() {
        return "DownloadTerminalListRequest []";
    }
    
}
