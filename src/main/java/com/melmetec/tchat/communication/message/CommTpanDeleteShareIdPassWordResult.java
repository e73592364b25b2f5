/*
 * Result that returns the share's updated ShareInfo after its password is removed. toString embeds
 * ShareInfo's own toString, so the log text depends on that class.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.mstplib.clouddisk.ShareInfo;

/**
 * 删除共享密码结果
 */
public class CommTpanDeleteShareIdPassWordResult extends CommBaseMessage {

    private ShareInfo shareInfo; // 更新后的共享信息

    public CommTpanDeleteShareIdPassWordResult() {
        super(268435767);
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    @Override
    public String toString() {
        return "CommTpanDeleteShareIdPassWordResult{" + "shareInfo=" + shareInfo + "}";
    }
}
