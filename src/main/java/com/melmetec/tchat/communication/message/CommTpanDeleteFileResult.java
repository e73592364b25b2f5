/*
 * Result listing the node ids that were deleted. The list is kept by reference and stays null
 * until setNodeIdList is called.
 */
package com.melmetec.tchat.communication.message;

import java.util.List;

/**
 * 删除文件结果
 */
public class CommTpanDeleteFileResult extends CommBaseMessage {

    private List<String> nodeIdList; // 已删除的节点ID

    public CommTpanDeleteFileResult() {
        super(268435735);
    }

    public List<String> getNodeIdList() {
        return nodeIdList;
    }

    public void setNodeIdList(List<String> nodeIdList) {
        this.nodeIdList = nodeIdList;
    }

    @Override
    public String toString() {
        return "CommTpanDeleteFileResult{" + "nodeIdList=" + nodeIdList + "}";
    }
}
