/*
 * Result of cancelling a file download, giving the file id and path, with a fixed CommBaseMessage
 * type code set in the constructor.
 */
package com.melmetec.tchat.communication.message;

public class CommFileDownloadCancelResult extends CommBaseMessage {
    private String fileId;//要取消的文件id
    private String filePath;


    public CommFileDownloadCancelResult() {
        super(268435591);
    }

    /**
     * Overrides the base file id accessors, so code reading the id through CommBaseMessage sees
     * this field; unlike the request, it carries no transaction id.
     */
    @Override
    public String getFileId() {
        return fileId;
    }
    public String getFilePath() {
        return filePath;
    }
    @Override
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        return "CommFileDownloadCancelResult [fileId=" + fileId
                + ", filePath=" + filePath +  "]";
    }




}
