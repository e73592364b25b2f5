/*
 * Reply to an instant upload that mirrors the request's fields: the disk, the existing
 * hash-computed fileId, the saved fileName, size, destFolderId and contentType. It is created with
 * no arguments and filled through setters.
 */
package com.melmetec.tchat.communication.message;

/**
 * 秒传文件.
 */
public class CommTpanFileDumpResult extends CommBaseMessage {

    /**
     * 组织/个人网盘的id号
     */
    private String diskId;

    /**
     * 已经存在的云盘文件id(通过hash计算)
     */
    private String fileId;

    /**
     * 云盘文件的名字
     */
    private String fileName;

    /**
     * 文件大小
     */
    private long size;

    /**
     * 保存到的目标文件夹id
     */
    private String destFolderId;

    /**
     * 文件内容类型,如pdf文件固定为"application/pdf"
     */
    private String contentType;

    public CommTpanFileDumpResult() {
        super(268435765);
    }

    public String getContentType() {
        return contentType;
    }

    public String getDestFolderId() {
        return destFolderId;
    }

    public String getDiskId() {
        return diskId;
    }

    @Override
    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * A long, so sizes above Integer.MAX_VALUE bytes are kept without overflow. It is 0 until set.
     */
    public long getSize() {
        return size;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setDestFolderId(String destFolderId) {
        this.destFolderId = destFolderId;
    }

    public void setDiskId(String diskId) {
        this.diskId = diskId;
    }

    @Override
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public String toString() {
        // The text begins with the label CommTpanFileDumpRequest and omits diskId, so in logs this
        // result looks like the request.
        return "CommTpanFileDumpRequest{" + "fileId='" + fileId + '\'' + ", fileName='" + fileName + '\'' + ", size=" + size + ", destFolderId='" + destFolderId + '\'' + ", contentType='" + contentType + '\'' + '}';
    }
}
