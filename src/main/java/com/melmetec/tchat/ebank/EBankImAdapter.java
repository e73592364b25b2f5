/*
 * Reaches the IM component through Base by its IEBankConstants.IM key to clear conversations and
 * logout caches, and clears share data through ShareUtils instead.
 */
package com.melmetec.tchat.ebank;

import com.melmetec.chatui.util.ShareUtils;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.ebank.constants.IEBankConstants;
import com.melmetec.tchat.im.ITIM;

class EBankImAdapter {

    /**
     * Looked up on every call; the cast fails with ClassCastException if the registered component
     * is not an ITIM.
     */
    public ITIM getIM(){
        return (ITIM) Base.getComponent(IEBankConstants.IM);
    }

    public void clearAllShareData() {
        ShareUtils.clearAllShareData();
    }

    /**
     * 清除所有企业会话
     */
    public void clearAllCompanyConversations() {
        getIM().clearAllCompanyConversations();
    }

    public void logoutClearCacheMsg(boolean notifyServer) {
        getIM().logoutClearCacheMsg(notifyServer);
    }
}
