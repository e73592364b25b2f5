package com.melmetec.mstplib;

/**
 * The file-transfer callbacks are keyed by fileId, apart from onDownloadFail.
 */
public interface FileCallback {

    void onUploadProgress(String fileId,int progress);


    void onUploadPause(String fileId, int errCode);

    void onUploadSuccess(String fileId,String response);


    /**
     * Success is reported by onUploadSuccess with the response text, and failure by this method
     * with a code from ErrorCode.
     */
    void onUploadFail(String fileId,int errCode);

    void onUploadResume(String fileId,int errCode);


    void onDownloadProgress(String fileId,int progress);
    /**
     *
     * @param fileId  fileId
     * @param errCode   error code
     */
    void onDownloadPause(String fileId, int errCode);


    void onDownloadSuccess(String fileId);


    /**
     * This one receives a file path rather than a fileId, so callers must not look it up as a
     * fileId.
     */
    void onDownloadFail(String filePath,int errCode);
    /**
     * @param fileId  fileId
     * @param errCode   error code
     */
    void onDownloadResume(String fileId, int errCode);
}
