/*
 * Carries a request to resume a paused file transfer, naming the file by path and id, with
 * operationType choosing download (1) or upload (2). isValidType lets a handler reject any other
 * type before acting.
 */
package com.melmetec.tchat.communication.filesdk;

import com.melmetec.tchat.communication.message.CommBaseMessage;

/**
 * 文件请求恢复
 * */
public class FileSDKResumeRequest extends CommBaseMessage {
    /**下载*/
    public static final int OPERATION_TYPE_DOWN = 1;
    /**上传*/
    public static final int OPERATION_TYPE_UPLOAD = 2;
    /**文件路径*/
    private String path;
    /**文件id*/
    private String fileId;
    /**操作类型*/
    private int operationType;

    public FileSDKResumeRequest() {
        // Fixed id 307; FileSDKResumeResult passes 0x10000000 plus 307.
        super(307);
    }

    /**
     * Overrides the base accessor to read this class's own fileId field, without calling the base
     * version.
     */
    @Override
    public String getFileId() {
        return fileId;
    }

    public int getOperationType() {
        return operationType;
    }

    public String getPath() {
        return path;
    }

    /**
     * 校验类型是否正确
     * */
    public boolean isValidType(){
        // operationType is 0 until setOperationType runs, so an unconfigured request fails this
        // check, as does any value other than 1 or 2.
        if(this.operationType == OPERATION_TYPE_DOWN || this.operationType == OPERATION_TYPE_UPLOAD){
            return true;
        }
        return false;
    }

    @Override
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "FileSDKResumeRequest{" +
                "path='" + path + '\'' +
                ", fileId='" + fileId + '\'' +
                ", operationType=" + operationType +
                "} " + super.toString();
    }
}
