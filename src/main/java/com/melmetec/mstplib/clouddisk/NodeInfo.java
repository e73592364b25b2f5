/*
 * Base record for a cloud-disk node: type, id, name, upload time and uploader. The type is a
 * separate field, so a node's kind comes from getNodeType, and nothing ties it to the subclass
 * used.
 */
package com.melmetec.mstplib.clouddisk;

/**
 * 节点信息
 * 
 *
 */
public class NodeInfo {
    private NodeType mNodeType; // 节点类型
    private String mNodeId; //此节点的唯一标识
    private String mName; //节点名称
    private long mUploadTime; //上传时间
    /**
     * May be null; the four-argument FolderInfo constructor passes null here.
     */
    private String mUploader; //上传者，有些节点没有上传者设置为空

    /**
     * Leaves the object references null and the upload time 0 until the setters run.
     */
    public NodeInfo() {
    }

    public NodeInfo(NodeType nodeType, String id, String name, long uploadTime, String uploader) {
        mNodeType = nodeType;
        mNodeId = id;
        mName = name;
        mUploadTime = uploadTime;
        mUploader = uploader;
    }

    public String getName() {
        return mName;
    }

    public String getNodeId() {
        return mNodeId;
    }

    public NodeType getNodeType() {
        return mNodeType;
    }

    public long getUploadTime() {
        return mUploadTime;
    }

    public String getUploader() {
        return mUploader;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setNodeId(String id) {
        this.mNodeId = id;
    }

    public void setNodeType(NodeType type) {
        this.mNodeType = type;
    }

    public void setUploadTime(long uploadTime) {
        this.mUploadTime = uploadTime;
    }

    public void setUploader(String uploader) {
        this.mUploader = uploader;
    }
}
