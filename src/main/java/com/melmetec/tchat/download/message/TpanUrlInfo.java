/*
 * Extends DownloadUrlInfo with three string identifiers for a node, a disk and a transaction. They
 * are plain fields, set and read through accessors with no checks.
 */
package com.melmetec.tchat.download.message;

/**
 * Tpan url info
 *
 *
 */

public class TpanUrlInfo extends DownloadUrlInfo {

    /**
     * 文件Id
     */
    private String nodeId;
    /**
     * 磁盘Id
     */
    private String diskId;
    /**
     * 事务ID
     */
    private String transactionId;

    public String getDiskId() {
        return diskId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setDiskId(String diskId) {
        this.diskId = diskId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    /**
     * Prints only the three fields declared here, each in single quotes. Any state inherited from
     * DownloadUrlInfo is left out of the text.
     */
    @Override
    public String toString() {
        return "TpanUrlInfo{" +
                "nodeId='" + nodeId + '\'' +
                ", diskId='" + diskId + '\'' +
                ", transactionId='" + transactionId + '\'' +
                '}';
    }
}
