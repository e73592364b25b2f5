/*
 * Reply for a company creation: the constructor fixes its WiMessage code, and cpyId stays null
 * until setCpyId fills it.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

public class CreateCompanyResult extends WiMessage {
    private String cpyId;

    public CreateCompanyResult() {
        super(268437831);
    }

    public String getCpyId() {
        return cpyId;
    }

    public void setCpyId(String cpyId) {
        this.cpyId = cpyId;
    }

    @Override
    public String toString() {
        return "CreateCompanyResult []";
    }
}
