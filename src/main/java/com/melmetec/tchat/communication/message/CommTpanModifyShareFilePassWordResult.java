/*
 * Result that returns the share's updated ShareInfo after its password is changed. The object is
 * held by reference, and toString prints it through ShareInfo's own toString.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.mstplib.clouddisk.ShareInfo;

/**
 * 修改共享密码结果
 */
public class CommTpanModifyShareFilePassWordResult extends CommBaseMessage {

    private ShareInfo shareInfo; // 更新后的共享信息

    public CommTpanModifyShareFilePassWordResult() {
        super(268435768);
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    @Override
    public String toString() {
        return "CommTpanModifyShareFilePassWordResult{" + "shareInfo=" + shareInfo + "}";
    }
}
