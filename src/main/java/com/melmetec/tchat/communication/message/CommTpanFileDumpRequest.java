/*
 * Requests an instant upload. Instead of sending bytes, it names a file already in cloud storage
 * by its hash-computed fileId and asks for it to be saved as fileName, of size bytes and type
 * contentType, into destFolderId on disk diskId. The no-argument constructor passes code 309, and
 * every field is set afterwards.
 */
package com.melmetec.tchat.communication.message;

/**
 * 企业网盘上传本地已经存在的文件到企业网盘(秒传).
 */

public class CommTpanFileDumpRequest extends CommBaseMessage {

    /**
     * 组织/个人网盘的id号
     */
    private String diskId;

    /**
     * 云盘文件的id(通过hash计算)
     */
    private String fileId;

    /**
     * 上传到云盘文件的名字
     */
    private String fileName;

    /**
     * 文件大小
     */
    private long size;

    /**
     * 准备保存的目标文件夹id
     */
    private String destFolderId;

    /**
     * 文件内容类型,如pdf文件固定为"application/pdf"
     */
    private String contentType;

    public CommTpanFileDumpRequest() {
        super(309);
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
     * A long holds sizes above Integer.MAX_VALUE bytes (about 2 GiB) without overflow. It stays 0
     * if setSize is never called.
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
        // diskId is not part of this text.
        return "CommTpanFileDumpRequest{" + "fileId='" + fileId + '\'' + ", fileName='" + fileName + '\'' + ", size="
                + size + ", destFolderId='" + destFolderId + '\'' + ", contentType='" + contentType + '\'' + '}';
    }
}
