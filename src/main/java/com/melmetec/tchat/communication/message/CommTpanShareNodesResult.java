/*
 * Wraps four string fields of a file-share broadcast as a CommBaseMessage subclass. The
 * no-argument constructor fixes the message type code, and the fields are then filled through
 * setters and read back through getters.
 */
package com.melmetec.tchat.communication.message;

/**
 * 文件分享群组广播信息
 */
public class CommTpanShareNodesResult extends CommBaseMessage {

    /**
     * The fields are package-private, so classes in this package can assign them directly as well
     * as through the setters.
     */
    String shareId;
    String diskId;
    String password;
    String srcMstpId;

    public CommTpanShareNodesResult() {
        // Every instance carries the same fixed type code, and all four fields stay null until
        // they are set.
        super(268435752);
    }

    public String getDiskId() {
        return diskId;
    }

    public String getPassword() {
        return password;
    }

    public String getShareId() {
        return shareId;
    }

    public String getSrcMstpId() {
        return srcMstpId;
    }

    public void setDiskId(String diskId) {
        this.diskId = diskId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setSrcMstpId(String srcMstpId) {
        this.srcMstpId = srcMstpId;
    }

    @Override
    public String toString() {
        // Unset fields print as the text null inside their quotes, for example shareId='null'.
        return "TpanShareNodesResult{" +
                "shareId='" + shareId + '\'' +
                ", diskId='" + diskId + '\'' +
                ", password='" + password + '\'' +
                ", srcMstpId='" + srcMstpId + '\'' +
                '}';
    }
}
