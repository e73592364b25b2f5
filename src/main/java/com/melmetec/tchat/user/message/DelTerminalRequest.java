/*
 * Request to delete a terminal, identified by its IMEI together with a bizMateId, both given to
 * the constructor.
 */
package com.melmetec.tchat.user.message;

import com.melmetec.tchat.message.WiMessage;

/**
 * @Description: 删除终端请求
 */
public class DelTerminalRequest extends WiMessage
{
    private String bizMateId;
    private String imei;
    
    /**
     * The constructor takes imei first and bizMateId second, the reverse of the field order.
     */
    public DelTerminalRequest(String imei,String bizMateId)
    {
        super(1072);
        this.bizMateId=bizMateId;
        this.imei=imei;
    }

    public String getBizMateId() {
    
        return bizMateId;
    }

    public String getImei() {
    
        return imei;
    }

    public void setBizMateId(String bizMateId) {
    
        this.bizMateId = bizMateId;
    }

    public void setImei(String imei) {
    
        this.imei = imei;
    }

    @Override
    public String toString() {
        // Prints no field values, so neither the IMEI nor the bizMateId appears in the text.
        return ("DelTerminalRequest" 
        + " ["
        + "]");
    }


}
