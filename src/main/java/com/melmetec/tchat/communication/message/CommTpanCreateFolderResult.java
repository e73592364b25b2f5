/*
 * Result of creating a folder. It carries the new folder's id and name together with the id of the
 * folder that contains it. All three are plain Strings left null until set, and toString prints
 * each of them, so unset values appear as null in logs.
 */
package com.melmetec.tchat.communication.message;

/**
 * 新建文件夹结果，ret 为 "0" 成功、"1" 失败
 */
public class CommTpanCreateFolderResult extends CommBaseMessage {

    /**
     * None of the three ids or names is checked or trimmed here; they keep exactly what the
     * setters were given.
     */
    private String folderId; // 新文件夹ID
    private String folderName; // 文件夹名
    private String parentFolderId; // 父文件夹ID

    public CommTpanCreateFolderResult() {
        super(268435732);
    }

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getParentFolderId() {
        return parentFolderId;
    }

    public void setParentFolderId(String parentFolderId) {
        this.parentFolderId = parentFolderId;
    }

    @Override
    public String toString() {
        return "CommTpanCreateFolderResult{" + "folderId=" + folderId + ", " + "folderName=" + folderName + ", " + "parentFolderId=" + parentFolderId + "}";
    }
}
