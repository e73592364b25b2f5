/*
 * Carries the user connection entries returned for a phone-number lookup. userConns is null until
 * set, and toString prints it as it is.
 */
package com.melmetec.tchat.contacts.message;

import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

public class DownloadUserConnsResult extends WiMessage{
    private ArrayList<UserConns> userConns;

    public ArrayList<UserConns> getUserConns() {
        return userConns;
    }

    public void setUserConns(ArrayList<UserConns> userConns) {
        this.userConns = userConns;
    }

    public DownloadUserConnsResult() {
        // 268437526 is the phone lookup request's 2070 plus 268435456.
        super(268437526);
    }

    @Override
    public String toString() {
        return "DownloadUserConnsResult{" +
                "userConns=" + userConns +
                '}';
    }

}
