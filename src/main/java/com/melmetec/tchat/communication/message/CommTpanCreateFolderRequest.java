/*
 * Requests a folder named folderName under parentFolderId on disk diskId. It is built empty with
 * code 276, and all three strings come from setters, so any left unset stay null.
 */
package com.melmetec.tchat.communication.message;

/**
 * 创建项目组文件夹
 *
 */

public class CommTpanCreateFolderRequest extends CommBaseMessage {

    private String diskId;

    private String parentFolderId;

    /**
     * toString wraps it in quotes, so an unset name shows as 'null'.
     */
    private String folderName;

    public CommTpanCreateFolderRequest() {
        super(276);
    }


    public String getDiskId() {
        return diskId;
    }


    public String getFolderName() {
        return folderName;
    }


    public String getParentFolderId() {
        return parentFolderId;
    }


    public void setDiskId(String diskId) {
        this.diskId = diskId;
    }


    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }


    public void setParentFolderId(String parentFolderId) {
        this.parentFolderId = parentFolderId;
    }


    @Override
    public String toString() {
        return "CommTpanCreateFolderRequest{" + "diskId='" + diskId + '\'' + ", parentFolderId='" + parentFolderId +
                '\'' + ", folderName='" + folderName + '\'' + '}';
    }
}
