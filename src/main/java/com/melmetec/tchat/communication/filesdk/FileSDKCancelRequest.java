/*
 * Carries a request to cancel a file download or upload, naming the target by path and file id and
 * choosing the direction with cancelType. isValidType lets a handler reject any type other than 1
 * or 2 before acting.
 */
package com.melmetec.tchat.communication.filesdk;

import com.melmetec.tchat.communication.message.CommBaseMessage;

/**
 * 文件取消请求
 * */
public class FileSDKCancelRequest extends CommBaseMessage {
    /**取消下载*/
    public static final int CANCEL_TYPE_DOWN = 1;
    /**取消上传*/
    public static final int CANCEL_TYPE_UPLOAD = 2;
    /**取消操作类型*/
    private int cancelType;
    /**文件路径*/
    private String path;
    /**文件id*/
    private String fileId;

    /**
     * Passes the fixed id 304 to the CommBaseMessage constructor; FileSDKCancelResult passes
     * 0x10000000 plus 304.
     */
    public FileSDKCancelRequest() {
        super(304);
    }

    public int getCancelType() {
        return cancelType;
    }

    /**
     * Overrides the base accessor to read this class's own fileId field, without calling the base
     * version.
     */
    @Override
    public String getFileId() {
        return fileId;
    }

    public String getPath() {
        return path;
    }

    /**
     * 校验取消类型
     * */
    public boolean isValidType(){
        // cancelType is 0 until setCancelType runs, so a fresh request fails this check, and so
        // does any other value such as 3.
        if(this.cancelType == CANCEL_TYPE_DOWN || this.cancelType == CANCEL_TYPE_UPLOAD){
            return true;
        }
        return false;
    }

    public void setCancelType(int cancelType) {
        this.cancelType = cancelType;
    }

    @Override
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "FileSDKCancelRequest{" +
                "cancelType=" + cancelType +
                ", path='" + path + '\'' +
                ", fileId='" + fileId + '\'' +
                "} " + super.toString();
    }
}
