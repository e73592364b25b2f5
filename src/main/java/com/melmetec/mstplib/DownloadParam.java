/*
 * Carries one download request: save path, file id, optional file policy and anonymous flag.
 * toString turns these into JSON rather than debug text, and check validates them against the file
 * system before use. check requires both strings, refuses an existing target and creates missing
 * parent directories.
 */
package com.melmetec.mstplib;

import com.melmetec.mstplib.impl.BaseParam;
import com.melmetec.mstplib.util.MstpLog;
import com.melmetec.mstplib.util.TextUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadParam implements BaseParam {
    private static final String TAG = DownloadParam.class.getSimpleName();

    private String mSavePath;
    private String mFileId;
    /**
     * Optional; while null, toString leaves out the imgPolicy key.
     */
    private FilePolicy mFilePolicy=null;
    private boolean mAnonymous = false;

    public DownloadParam() {

    }

    public DownloadParam(String savePath, String fileId) {
        mSavePath = savePath;
        mFileId = fileId;
    }

    public DownloadParam(String savePath, String fileId, FilePolicy filePolicy) {
        mSavePath = savePath;
        mFileId = fileId;
        mFilePolicy = filePolicy;
    }

    public String getSavePath() {
        return mSavePath;
    }

    /**
     * the params are required, only imgPolicy is not required.
     *
     * @param savePath
     */
    public void setSavePath(String savePath) {
        mSavePath = savePath;
    }

    public String getFileId() {
        return mFileId;
    }

    public void setFileId(String mFileId) {
        this.mFileId = mFileId;
    }


    public FilePolicy getFilePolicy() {
        return mFilePolicy;
    }

    public void setFilePolicy(FilePolicy filePolicy) {
        this.mFilePolicy = filePolicy;
    }

    public boolean isAnonymous() {
        return mAnonymous;
    }

    /**
     * if download a photo by anonymous, the mFilePolicy should be set.
     *
     * @param anonymous
     */
    public void setAnonymous(boolean anonymous) {
        mAnonymous = anonymous;
    }

    /**
     * On a JSONException it logs and returns an empty string. org.json drops a key whose value is
     * null, so an unset fileId or path vanishes from the output. For example, "a1", "/d/x.jpg" and
     * no policy give fileId, path and anonymous false.
     */
    @Override
    public String toString() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("fileId", mFileId);
            jo.put("path", mSavePath);
            if(mFilePolicy!=null)
                jo.put("imgPolicy", mFilePolicy.toString());
            // This writes the value of mAnonymous.
            jo.put("anonymous", mAnonymous);
        } catch (JSONException e) {
            MstpLog.error(TAG, e.getMessage());
            return "";
        }
        return jo.toString();
    }

    /**
     * Throws ERR_PARAM_ERROR for a null or empty path or id, ERR_FILE_EXISTS when anything already
     * sits at the path, and ERR_FILE_DIR_NOT_FOUND when the parent is absent and cannot be made.
     */
    @Override
    public void check() throws MstpException {
        if (TextUtils.isEmpty(mSavePath) || TextUtils.isEmpty(mFileId)) {
            String exceptionStr = "mFileId/filePath is null or empty";
            MstpException mstpException = new MstpException(ErrorCode.ERR_PARAM_ERROR, exceptionStr);
            throw mstpException;
        }

        File file = new File(mSavePath);
        if (file.exists()) {
            throw new MstpException(ErrorCode.ERR_FILE_EXISTS, "savePath file exists");
        }

        // mkdirs runs only when the parent is missing and creates every missing level, so a
        // passing check can leave new empty directories behind.
        File parentDir = file.getParentFile();
        if (!parentDir.exists() && !parentDir.mkdirs()) {
            throw new MstpException(ErrorCode.ERR_FILE_DIR_NOT_FOUND, "parent directory is not exists");
        }
    }
}
