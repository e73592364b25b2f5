/*
 * Looks up the user component from Base by the IEBankConstants.USER key on every call and forwards
 * login state, authorization and logout to it.
 */
package com.melmetec.tchat.ebank;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.ebank.constants.IEBankConstants;
import com.melmetec.tchat.user.ITUser;

class EBankUserAdapter {

    public ITUser getUser() {
        return (ITUser) Base.getComponent(IEBankConstants.USER);
    }

    public int getLoginState() {
        return getUser().getLoginState();
    }

    public void doAuth() {
        getUser().doAuth();
    }

    public void logOut() {
        getUser().logOut();
    }
}
