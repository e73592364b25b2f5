package com.melmetec.tchat.communication;

/**
 * Upload result callbacks; exactly one of onSuccess or onFail is expected to end each upload.
 */
public interface IUploadFile {

    /**
     * 上传成功
     * @param filename
     * @param cryptkey
     * @param hasCryptKey
     */
    public void onSuccess(String filename, String cryptkey, String hasCryptKey);

    /**
     * Percentage runs from 0 to 100.
     */
    public void onProgress(int percentage);

    public void onFail(String filename, int errcode);
}
