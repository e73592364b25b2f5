/*
 * Node record for a folder, adding nothing to NodeInfo beyond constructors that forward to it.
 */
package com.melmetec.mstplib.clouddisk;

/**
 * 文件夹节点信息，下面有 FileInfo，FolderInfo
 * 
 *
 */
public class FolderInfo extends NodeInfo {
    public FolderInfo() {
    };

    /**
     * Convenience form that leaves the uploader null.
     */
    public FolderInfo(NodeType nodeType, String nodeID, String name, long uploadTime) {
        this(nodeType, nodeID, name, uploadTime, null);
    };

    public FolderInfo(NodeType nodeType, String nodeID, String name, long uploadTime, String uploader) {
        super(nodeType, nodeID, name, uploadTime, uploader);
    };
}
