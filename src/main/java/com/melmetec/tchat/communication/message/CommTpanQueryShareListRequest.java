/*
 * Request for a list of shares, scoped by diskId alone. The constructor passes CommBaseMessage
 * this request's fixed code.
 */
package com.melmetec.tchat.communication.message;

/**
 * 查询我的共享列表请求
 */
public class CommTpanQueryShareListRequest extends CommBaseMessage {

    private String diskId; // 盘ID

    public CommTpanQueryShareListRequest() {
        super(294);
    }

    public String getDiskId() {
        return diskId;
    }

    public void setDiskId(String diskId) {
        this.diskId = diskId;
    }

    @Override
    public String toString() {
        return "CommTpanQueryShareListRequest{" + "diskId=" + diskId + "}";
    }
}
