/*
 * Describes one file upload as a CommBaseMessage built with the fixed code 133. It holds a local
 * file path, a FilePolicy, an anonymous flag and a URL string held in getUploadUrl. It also holds
 * a resend flag, a thumbnail URL with an upload-thumbnail flag, and an int presignType. The
 * no-argument constructor leaves everything at default values, and each property is set through
 * its own setter.
 */
package com.melmetec.tchat.communication.message;

import com.melmetec.mstplib.FilePolicy;

public class CommFileUploadRequest extends CommBaseMessage {
    private String filePath;
    private FilePolicy filePolicy;
    private boolean anonymous;
    /**
     * Because the field is named getUploadUrl, its accessors come out as getGetUploadUrl and
     * setGetUploadUrl. Renaming the field changes both method names for callers.
     */
    private String  getUploadUrl;
    private boolean resendFlag;
    private String thumbFileUrl;
    private boolean uploadThumb;
    /**
     * Plain int, so it reads 0 until setPresignType is called.
     */
    private int presignType;

    public CommFileUploadRequest() {
        super(133);
    }

    public String getFilePath() {
        return filePath;
    }

    public FilePolicy getFilePolicy() {
        return filePolicy;
    }

    public String getGetUploadUrl() {
        return getUploadUrl;
    }

    public int getPresignType() {
        return presignType;
    }

    public String getThumbFileUrl() {
        return thumbFileUrl;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public boolean isResendFlag() {
        return resendFlag;
    }

    public boolean isUploadThumb() {
        return uploadThumb;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFilePolicy(FilePolicy filePolicy) {
        this.filePolicy = filePolicy;
    }

    public void setGetUploadUrl(String getUploadUrl) {
        this.getUploadUrl = getUploadUrl;
    }

    public void setPresignType(int presignType) {
        this.presignType = presignType;
    }

    public void setResendFlag(boolean resendFlag) {
        this.resendFlag = resendFlag;
    }

    public void setThumbFileUrl(String thumbFileUrl) {
        this.thumbFileUrl = thumbFileUrl;
    }

    public void setUploadThumb(boolean uploadThumb) {
        this.uploadThumb = uploadThumb;
    }

    @Override
    public String toString() {
        // The log text shows filePath, anonymous, and filePolicy through the policy's own
        // toString.
        return "CommFileUploadRequest{" +
                "filePath='" + filePath + '\'' +
                ", filePolicy=" + filePolicy +
                ", anonymous=" + anonymous +
                '}';
    }
}
