/*
 * Holds the settings for one file upload (path, optional file policy, anonymous flag), checks that
 * the file can be uploaded, and serializes those settings to JSON.
 */
package com.melmetec.mstplib;

import com.melmetec.mstplib.impl.BaseParam;
import com.melmetec.mstplib.util.MstpLog;
import com.melmetec.mstplib.util.TextUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传参数
 */
public class UploadParam implements BaseParam {
    private static final String TAG = UploadParam.class.getSimpleName();
    /**
     * Optional; when null, toString leaves out the "imgPolicy" key.
     */
    private FilePolicy mFilePolicy = null;
    private boolean mAnonymous = false;
    private String mPath;

    /**
     * 构造函数
     */
    public UploadParam() {
    }

    /**
     * 构造函数
     *
     * @param path 路径
     */
    public UploadParam(String path) {
        this.mPath = path;
    }

    /**
     * 构造函数
     *
     * @param path       路径
     * @param filePolicy 策略
     */
    public UploadParam(String path, FilePolicy filePolicy) {
        this.mPath = path;
        this.mFilePolicy = filePolicy;
    }

    /**
     * 获取文件路径
     */
    public String getPath() {
        return mPath;
    }

    /**
     * 设置文件路径
     */
    public void setPath(String path) {
        this.mPath = path;
    }

    /**
     * 图片策略
     */
    public FilePolicy getFilePolicy() {
        return mFilePolicy;
    }

    /**
     * 设置图片策略
     */
    public void setImgPolicy(FilePolicy policy) {
        // Sets the same field that getFilePolicy returns.
        this.mFilePolicy = policy;
    }

    /**
     * 上传文件时是否匿名
     */
    public boolean isAnonymous() {
        return mAnonymous;
    }

    /**
     * 上传文件时，设置是否匿名
     */
    public void setAnonymous(boolean anonymous) {
        mAnonymous = anonymous;
    }

    @Override
    public String toString() {
        // Writes "path", then "imgPolicy" from the policy's toString only when a policy is set,
        // then "anonymous". A JSONException is logged and makes the method return an empty string.
        JSONObject json = new JSONObject();
        try {
            json.put("path", this.mPath);
            if (this.mFilePolicy != null) {
                json.put("imgPolicy", mFilePolicy.toString());
            }
            json.put("anonymous", this.mAnonymous);
        } catch (JSONException e) {
            MstpLog.error(TAG, e.getMessage());
            return "";
        }
        return json.toString();
    }

    @Override
    public void check() throws MstpException {
        // Checks run in a fixed order, so each failure keeps its own code: empty path gives -201,
        // a missing file -110, an unreadable file -111 and a zero-length file -405.
        if (TextUtils.isEmpty(this.mPath)) {
            throw new MstpException(-201, "FileMessageBody.filePath is null or empty");
        }

        File file = new File(this.mPath);
        if (!file.exists()) {
            throw new MstpException(-110, "The file by filePath doesn't exist");
        }

        if (!file.canRead()) {
            throw new MstpException(-111, "The file by filePath doesn't read");
        }
        // This runs only after the existence check, so a length of 0 here means an empty existing
        // file.
        if (file.length() <= 0) {
            throw new MstpException(-405, "The file is empty");
        }
    }
}
