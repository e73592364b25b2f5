/*
 * Describes one file download: the local path, the server file id and an optional ImagePolicy for
 * the image form, which stays null unless setImgPolicy is called.
 */
package com.melmetec.tchat.communication.filesdk;

import com.melmetec.mstplib2.file.ImagePolicy;
import com.melmetec.tchat.communication.message.CommBaseMessage;

/**
 * 下载文件
 * */
public class FileSDKDownLoadRequest extends CommBaseMessage {
    /**下载文件路径*/
    private String path;
    /**下载文件id*/
    private String fileId;
    /**下载缩略图*/
    private ImagePolicy imgPolicy;

    public FileSDKDownLoadRequest() {
        // Fixed id 297; FileSDKDownloadResult passes 0x10000000 plus 297.
        super(297);
    }

    /**
     * Overrides the base accessor to read this class's own fileId field.
     */
    @Override
    public String getFileId() {
        return fileId;
    }

    public ImagePolicy getImgPolicy() {
        return imgPolicy;
    }

    public String getPath() {
        return path;
    }

    @Override
    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public void setImgPolicy(ImagePolicy imgPolicy) {
        this.imgPolicy = imgPolicy;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * imgPolicy is printed through its own toString, or as null when unset.
     */
    @Override
    public String toString() {
        return "FileSDKDownLoadRequest{" +
                "path='" + path + '\'' +
                ", fileId='" + fileId + '\'' +
                ", imgPolicy=" + imgPolicy +
                "} " + super.toString();
    }
}
