/*
 * Asks for the preview address of a cloud file given by diskId and fileId. Both come through the
 * only constructor, with code 313, and setters can replace them.
 */
package com.melmetec.tchat.communication.message;

/************************************
 * <p/>获取云盘文件的预览地址请求
 *
 ***********************************/

public class CommTpanGetPreviewUrlRequest extends CommBaseMessage {

    /**
     * 用于请求云盘文件的预览地址- 。组织/个人网盘的id号
     */
    private String diskId;

    /**
     * 用于请求云盘文件的预览地址-。云盘文件的id
     */
    private String fileId;

    public CommTpanGetPreviewUrlRequest(String diskId, String fileId) {
        super(313);
        this.diskId = diskId;
        this.fileId = fileId;
    }

    public String getDiskId() {
        return diskId;
    }

    @Override
    public String getFileId() {
        return fileId;
    }

    public void setDiskId(String diskId) {
        this.diskId = diskId;
    }

    @Override
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    @Override
    public String toString() {
        return "CommTpanGetPreviewUrlRequest{" + "diskId='" + diskId + '\'' + ", fileId='" + fileId + '\'' + '}';
    }
}
