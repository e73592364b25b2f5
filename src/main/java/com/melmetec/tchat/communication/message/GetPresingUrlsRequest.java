/*
 * Bundles what an upload needs while presigned URLs are fetched: the file id, a thumbnail flag,
 * the bytes to send, the IUploadFile callback, a parameter map and the CommFileUploadRequest. It
 * holds no behaviour beyond accessors, so each object field stays null and the flag stays false
 * until set.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.tchat.communication.IUploadFile;

import java.util.Map;

public class GetPresingUrlsRequest {
    private String fileId;

    private boolean isThumb;

    /**
     * The setter stores the array reference as passed, so changes the caller makes to the array
     * afterwards are seen through getFinalBytes.
     */
    private byte[] finalBytes; // 上传数据

    private IUploadFile iUploadFile; // 上传回调接口

    /**
     * The map is also kept by reference, and its keys and values are not checked here.
     */
    private Map<String, Object> mParams;

    private CommFileUploadRequest request;

    public String getFileId() {
        return fileId;
    }

    public byte[] getFinalBytes() {
        return finalBytes;
    }

    public CommFileUploadRequest getRequest() {
        return request;
    }

    public IUploadFile getiUploadFile() {
        return iUploadFile;
    }

    public Map<String, Object> getmParams() {
        return mParams;
    }

    public boolean isThumb() {
        return isThumb;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setFinalBytes(byte[] finalBytes) {
        this.finalBytes = finalBytes;
    }

    public void setRequest(CommFileUploadRequest request) {
        this.request = request;
    }

    /**
     * The boolean uses the bean pair isThumb and setThumb rather than a getIsThumb name.
     */
    public void setThumb(boolean thumb) {
        isThumb = thumb;
    }

    public void setiUploadFile(IUploadFile iUploadFile) {
        this.iUploadFile = iUploadFile;
    }

    public void setmParams(Map<String, Object> mParams) {
        this.mParams = mParams;
    }
}
