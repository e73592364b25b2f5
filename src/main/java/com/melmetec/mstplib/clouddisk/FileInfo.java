/*
 * Node record for a file: NodeInfo plus MIME type, size and MD5. Only the setter fills the MD5.
 */
package com.melmetec.mstplib.clouddisk;

/**
 * 文件的节点信息
 * 
 *
 */
public class FileInfo extends NodeInfo {

    public FileInfo() {

    };

    /**
     * Passes nodeType through without checking that it is FILE. mMd5 stays null until setMd5 is
     * called.
     */
    public FileInfo(NodeType nodeType, String nodeID, String name, long uploadTime,
            String mimeType, long size, String uploader) {
        super(nodeType, nodeID, name, uploadTime, uploader);
        mMimeType = mimeType;
        mSize = size;
    }

    private String mMimeType; // 媒体类别
    private long mSize; // 文件大小
    private String mMd5; // 文件md5 值

    public String getMd5() {
        return mMd5;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public long getSize() {
        return mSize;
    }

    public void setMd5(String md5) {
        this.mMd5 = md5;
    }

    public void setMimeType(String mimeType) {
        this.mMimeType = mimeType;
    }

    public void setSize(long size) {
        this.mSize = size;
    }

}
