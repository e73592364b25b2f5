/*
 * Request message carrying the id of the disk whose account is to be opened. The constructor fixes
 * its code for CommBaseMessage, and diskId is its only added field.
 */
package com.melmetec.tchat.communication.message;

/**
 * 开通随身盘账号请求
 */
public class CommTpanCreateAccountRequest extends CommBaseMessage {

    private String diskId; // 盘ID

    public CommTpanCreateAccountRequest() {
        super(278);
    }

    public String getDiskId() {
        return diskId;
    }

    public void setDiskId(String diskId) {
        this.diskId = diskId;
    }

    @Override
    public String toString() {
        return "CommTpanCreateAccountRequest{" + "diskId=" + diskId + "}";
    }
}
