/*
 * A WiMessage built with the fixed value 41 whose only payload is companyId, set after
 * construction through setCompanyId.
 */
package com.melmetec.tchat.travel.message;

import com.melmetec.tchat.message.WiMessage;

public class GetBossPayOpenStatusRequest extends WiMessage{

    private String companyId;
    
    public GetBossPayOpenStatusRequest() {
        super(41);
    }

   



    public String getCompanyId() {
        return companyId;
    }



    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
    
}
