/*
 * Describes one upload: the local file path, an anonymous flag that is false by default, and an
 * optional ImagePolicy that stays null unless set. It holds no file id.
 */
package com.melmetec.tchat.communication.filesdk;

import com.melmetec.mstplib2.file.ImagePolicy;
import com.melmetec.tchat.communication.message.CommBaseMessage;

/**
 * 文件上传请求
 * */
public class FileSDKUploadRequest extends CommBaseMessage {
    /** 上传的文件路径  */
    private String path;
    /** 是否匿名 */
    private boolean isAnonymous;
    /** 图片上传策略 */
    private ImagePolicy imgPolicy = null;

    public FileSDKUploadRequest () {
        // Fixed id 305; FileSDKUploadResult passes 0x10000000 plus 305.
        super(305);
    }

    public ImagePolicy getImgPolicy() {
        return imgPolicy;
    }

    public String getPath() {
        return path;
    }

    public boolean isAnonymous() {
        return isAnonymous;
    }

    /**
     * Writes the isAnonymous field that isAnonymous() reads.
     */
    public void setAnonymous(boolean anonymous) {
        isAnonymous = anonymous;
    }

    public void setImgPolicy(ImagePolicy imgPolicy) {
        this.imgPolicy = imgPolicy;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "FileSDKUploadRequest{" +
                "path='" + path + '\'' +
                ", isAnonymous=" + isAnonymous +
                ", imgPolicy=" + imgPolicy +
                "} " + super.toString();
    }
}
