/*
 * Asks to delete one or more files or folders, given as node ids, from one disk. The only
 * constructor takes both the disk id and the id list and passes code 279.
 */
package com.melmetec.tchat.communication.message;

import java.util.List;

/**
 * 删除文件或者文件夹
 *
 */

public class CommTpanDeleteFileRequest extends CommBaseMessage {

    /**
     * 组织/个人网盘的id号
     */
    private String diskId;
    /**
     * 删除结点的id列表
     */
    private List<String> nodeIdList;

    public CommTpanDeleteFileRequest(String diskId, List<String> nodeIdList) {
        super(279);
        // The caller's list is kept by reference, so later changes to that list show up in this
        // request.
        this.nodeIdList = nodeIdList;
        this.diskId = diskId;
    }


    public String getDiskId() {
        return diskId;
    }


    public List<String> getNodeIdList() {
        return nodeIdList;
    }


    public void setDiskId(String diskId) {
        this.diskId = diskId;
    }


    public void setNodeIdList(List<String> nodeIdList) {
        this.nodeIdList = nodeIdList;
    }

    @Override
    public String toString() {
        return "CommTpanDeleteFileRequest{" + "diskId='" + diskId + '\'' + ", nodeIdList=" + nodeIdList + '}';
    }
}
