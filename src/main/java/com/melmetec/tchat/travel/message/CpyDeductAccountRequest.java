/*
 * A WiMessage built with the fixed value 40 whose only payload is companyId, which stays null
 * until setCompanyId is called.
 */
package com.melmetec.tchat.travel.message;

import com.melmetec.tchat.message.WiMessage;

public class CpyDeductAccountRequest extends WiMessage{

    private String companyId;
    
    public CpyDeductAccountRequest() {
        super(40);
    }

    public String getCompanyId() {
        return companyId;
    }



    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
    
}
