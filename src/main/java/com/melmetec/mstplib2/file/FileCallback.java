package com.melmetec.mstplib2.file;

/// @cond CALLBACK

/**
 * 文件回调接口
 */
public interface FileCallback {
    /**
     * 下载成功时回调
     *
     * @param fileId 下载完成的文件id
     */
    void onDownloadSuccess(String fileId);

    /**
     * 下载失败时回调
     *
     * @param fileId 下载失败的文件id
     * @param error  错误码
     */
    void onDownloadFail(String fileId, int error);

    /**
     * 下载进度回调
     *
     * @param fileId   正在下载的文件id
     * @param progress 进度值（取值区间[0，100]）
     */
    void onDownloadProgress(String fileId, int progress);

    /**
     * 上传成功时回调
     *
     * @param fileId   上传完成的文件id
     * @param filePath 上传完成的文件在服务器上的存储路径
     */
    void onUploadSuccess(String fileId, String filePath);

    /**
     * 上传失败时回调
     *
     * @param fileId 上传失败的文件id
     * @param error  错误码
     */
    void onUploadFail(String fileId, int error);

    /**
     * 上传进度回调
     *
     * @param fileId   正在上传的文件id
     * @param progress 进度值
     */
    void onUploadProgress(String fileId, int progress);
}
