/*
 * Describes one download record: the file's name, size, type, local path, state, progress and
 * timing, keyed by a download ID derived from the node ID and local path. The full constructor
 * chooses the URL details by download type. It builds a FileUrlInfo for temporary-file downloads
 * and a TpanUrlInfo for cloud-disk downloads, and leaves urlInfo null otherwise. Records are
 * equal, and hash alike, by download ID alone. Two records for the same node and path therefore
 * match in sets and maps whatever their other fields hold.
 */
package com.melmetec.tchat.download.message;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

/**
 *
 * 文件名称：DownloadRecord 类说明：下载记录
 *
 */
public class DownloadRecord {

    /**
     * 正常文件下载
     **/
    public static final int DOWNLOADTYPE_NORAML = 1;

    /**
     * 临时文件下载
     */
    public static final int DOWNLOADTYPE_FILE = 2;
    /**
     * 云盘下载
     */
    public static final int DOWNLOADTYPE_TPAN = 3;

    // 文件选择状态，默认为false
    private boolean isSelected;
    // 是否打开 ，默认为false
    private boolean isOpen;

    /**
     * Stays zero until setSuccessTime is called, since neither constructor sets it.
     */
    private long successTime;
    // 文件的下载状态
    private int state = 1;
    // 创建下载记录时的时间

    private long createTime;

    // 文件的下载类型
    private int fileDownloadType = DOWNLOADTYPE_NORAML;// 默认为正常下载

    // 文件已下载的大小
    private long processingFileSize;

    // 下载文件的存储地址
    private String localPath;

    // 文件的下载ID
    private long downloadId;

    // 文件的大小
    private long fileSize;

    // 文件的类型
    private String fileType;

    // 文件的名称
    private String fileName;
    // 文件下载的进度
    private int progress;

    /**
     * 构造函数
     *
     * @param diskId
     *        云盘ID，同时作为事务ID
     * @param nodeId
     *        节点ID（临时文件下载时为文件ID）
     * @param state
     *        文件的状态
     */

    public DownloadRecord(String diskId, String nodeId, String fileName, long fileSize, int fileDownloadType, long CreateTime, String fileType,
                          String localPath, int state) {
        // nodeId is passed as the URL argument, so the same nodeId and localPath always give the
        // same ID, and diskId plays no part in it.
        this.downloadId = generateDownloadId(nodeId, localPath);
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.fileDownloadType = fileDownloadType;
        // The creation time is stored as passed in; nothing here reads the clock.
        this.createTime = CreateTime;
        this.localPath = localPath;
        this.fileType = fileType;
        this.state = state;
        // 判断文件的下载类型为非正常下载
        if (fileDownloadType == DOWNLOADTYPE_FILE) {
            // diskId is reused as the transaction ID in this branch as well.
            FileUrlInfo fileUrlInfo = new FileUrlInfo();
            fileUrlInfo.setFileId(nodeId);
            fileUrlInfo.setTransactionId(diskId);
            this.urlInfo = fileUrlInfo;
        } else if (fileDownloadType == DOWNLOADTYPE_TPAN) {
            TpanUrlInfo tpanUrlInfo = new TpanUrlInfo();
            tpanUrlInfo.setDiskId(diskId);
            tpanUrlInfo.setNodeId(nodeId);
            tpanUrlInfo.setTransactionId(diskId);
            this.urlInfo = tpanUrlInfo;
        }
    }

    /**
     * Leaves downloadId at 0, state at 1, the type at DOWNLOADTYPE_NORAML and urlInfo at null, so
     * the setters must fill in the rest.
     */
    public DownloadRecord() {
    }

    /**
     * 生成downloadId
     *
     * @param url
     *        文件的下载地址
     * @param path
     *        文件的本地路径
     * @return long downloadId
     */
    private long generateDownloadId(String url, String path) {
        // With pathAsDirectory false, the library treats path as the full target file path rather
        // than as a folder.
        return FileDownloadUtils.generateId(url, path, false);
    }

    @Override
    public boolean equals(Object record) {
        // null is never equal. Otherwise only the download IDs are compared, so records with
        // different names or states can still be equal.
        if (record == null) {
            return false;
        }
        return this.getDownloadId() == ((DownloadRecord) record).getDownloadId();
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones, the same mix Long.hashCode uses, which keeps
        // the hash consistent with equals. For example, ID 5 hashes to 5.
        return (int) (downloadId ^ (downloadId >>> 32));
    }

    @Override
    public String toString() {
        // Leaves out createTime, processingFileSize, successTime and the selected and open flags.
        return "DownloadRecord{" +
                "downloadId=" + downloadId +
                ", localPath='" + localPath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", fileSize=" + fileSize +
                ", fileDownloadType=" + fileDownloadType +
                ", fileType='" + fileType + '\'' +
                ", progress=" + progress +
                ", urlInfo=" + urlInfo +
                ", state=" + state +
                '}';
    }

    /**
     * 返回文件的类型
     *
     * @return
     */
    public String getFileType() {
        return fileType;
    }

    /**
     * 设置文件的类型
     *
     * @param fileType
     *        文件的类型
     */
    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    /**
     * 返回下载ID
     *
     * @return long
     */
    public long getDownloadId() {
        return downloadId;
    }

    /**
     * 设置下载ID
     *
     * @param downloadId
     */
    public void setDownloadId(long downloadId) {
        // Changing the ID changes both equals and hashCode. A record re-keyed while inside a
        // HashSet or HashMap stays filed under its old hash.
        this.downloadId = downloadId;
    }

    /**
     * 获取文件的大小
     *
     * @return long 文件的大小
     */
    public long getFileSize() {
        return fileSize;
    }

    /**
     * 设置文件的大小
     *
     * @param fileSize
     *        long
     */
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * 获取已下载的文件的大小
     *
     * @return 返回长度
     */
    public long getProcessingFileSize() {
        return processingFileSize;
    }

    /**
     * 设置处理文件的大小
     *
     * @param processingFileSize
     */
    public void setProcessingFileSize(long processingFileSize) {
        // Stored as given. Nothing here keeps it within fileSize or ties it to progress.
        this.processingFileSize = processingFileSize;
    }

    /**
     * 获取本地路径
     *
     * @return
     */
    public String getLocalPath() {
        return localPath;
    }

    /**
     * 设置本地文件路径
     *
     * @param localPath
     */
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * 获取当前文件的下载状态
     *
     * @return
     */
    public int getState() {
        return state;
    }

    /**
     * 设置当前文件的下载状态
     *
     * @param state
     */
    public void setState(int state) {
        this.state = state;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getFileDownloadType() {
        return fileDownloadType;
    }

    public void setFileDownloadType(int fileDownloadType) {
        this.fileDownloadType = fileDownloadType;
    }

    /**
     * Null for DOWNLOADTYPE_NORAML records built by the full constructor, and for records built
     * with no arguments.
     */
    private DownloadUrlInfo urlInfo;

    public DownloadUrlInfo getUrlInfo() {
        return urlInfo;
    }

    public void setUrlInfo(DownloadUrlInfo urlInfo) {
        this.urlInfo = urlInfo;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public long getSuccessTime() {
        return successTime;
    }

    public void setSuccessTime(long successTime) {
        this.successTime = successTime;
    }


}
