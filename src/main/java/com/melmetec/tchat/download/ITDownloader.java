/*
 * Declares the download manager's contract on top of ITBusiness, covering IM image downloads,
 * message file downloads, app-store files, icons, collected files, plain URL downloads and the
 * saved accessory and file records. A caller starts a transfer with one of the download methods,
 * then controls it by key or id through the pause, resume, cancel and stop methods. Progress comes
 * back either to IdownloadCallBack listeners, which are registered globally with
 * addDownloadCallback, or to an AbstractDownUploadCallback passed with a single call. Most
 * operations report an int or long result, and a few return a path or key string.
 */
package com.melmetec.tchat.download;

import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.download.bean.AbstractDownUploadCallback;
import com.melmetec.tchat.download.constants.TdownloadConstants;
import com.melmetec.tchat.download.message.Accessory;
import com.melmetec.tchat.download.message.DownUploadRequest;
import com.melmetec.tchat.download.message.FileInfo;
import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

/**下载管理器*/
public interface ITDownloader extends ITBusiness{

    /**
     * Interface fields are implicitly public static final, so these two strings are shared
     * constants for every implementation.
     */
    String DOWNLOAD = "download";
    String FLAG_FILE_ID = "flag_fileId";

    /**停止当前没有在执行的下载（资源）*/
    void unBindServiceIfIdle();

    /**
     * 设置ims图片文件下载
     * <p> url 下载地址
     * <p> companyId 多公司区分下载文件
     * <p> path 文件在本地存储路径
     * <p> isThumbnail 是否是缩略图
     * */
    int downLoadImFile(String url, String path,String companyId, String imgType,long download_id, boolean isThumbnail, String msgId, boolean isResume);

    /**设置满意度或者其它地址下载文件*/
    long simpleDownload(String url, String path,String companyId, int progressNumId,IdownloadCallBack downloadCallBack);
    /**设置消息文件下载*/
    int downLoadTpFile(String url, String path, String imgType, String type, long downloadId, WiMessage message, boolean isResume);
    /** ims图片接口*/
    long downloadUrl(String url, String path, String poolId, int progressNumId);
    /**暂停下载文件，用于消息下载*/
    int pauseDownloadFile(String downloadFileKey, WiMessage message);
    /**暂停下载文件，用于ims图片下载*/
    int pauseDownloadFile(String downloadFileKey, String companyId, String fileKey);
    /**继续下载文件，用于消息文件下载*/
    int resumeDownloadFile(String downloadFileKey, WiMessage message);
    /**继续下载文件，用于ims图片下载*/
    int resumeDownloadFile(String downloadFileKey, String companyId, String fileKey);
    /**取消下载文件*/
    int cancelDownloadFile(String companyId, String downloadIndentify, String fileName);
    /**ims图片取消下载 取消对应url地址的文件下载*/
    void cancelDownloadUrl(long downLoadId);

    /**
     * Returns a String, unlike the int or long results of the other download starters; the passed
     * callback receives fileLoaded and fileLoadProcess for this transfer.
     */
    String downLoadAppStroeFile(String url, String path, long downloadId, AbstractDownUploadCallback callback, boolean isResume);
    /**
     * Identifies the app-store transfer by url and path, not by a download key.
     */
    int pauseAppStroeFile(String url, String path, boolean isResume);
    /**
     * Reports through the passed AbstractDownUploadCallback rather than the globally registered
     * listeners.
     */
    int downloadIcon(String type, String path, String imgType, boolean isThumbnail, AbstractDownUploadCallback callback);
    /**
     * Same shape as simpleDownload, but takes an image type where simpleDownload takes a company
     * id.
     */
    long simpleResDownload(String url, String path, String imgType, int progressNumId,IdownloadCallBack downloadCallBack);
    /**Tfile文件下载*/
    void putFileDownLoadRequest(DownUploadRequest downLoadRequest);
    /**收藏文件下载*/
    String getCollectFilePathByKey(String type, String path, AbstractDownUploadCallback callback);
    /**
     * Overload keyed by message ssid; the extra isNotify flag is the only other difference from
     * the type-keyed form.
     */
    String getCollectFilePathByKey(String msgSsid, String path, AbstractDownUploadCallback callback, boolean isNotify);
    /**ims消息文件下载*/
    String getMsgAccessoryPathByKey(String type, String url, String filePath, boolean isThumbnail, AbstractDownUploadCallback listener);
    /**查询下载状态*/
    TdownloadConstants.DOWN_UP_STATUS checkStatus(String key, AbstractDownUploadCallback callback);
    /**添加下载任务缓存*/
    void putDownLoadCache(String fileName, String fileName1);
    /**删除下载缓冲数据*/
    void removeDownLoadCache(String fileName);
    /**添加下载回调*/
    void addDownloadCallback(IdownloadCallBack callBack);
    /**移除下载回调*/
    void reomoveDownloadCallback(IdownloadCallBack callBack);
    /**清除全部下载记录*/
    void clealDownLoadCache();
    /**初始化文件下载状态*/
    void initFileDownLoadState();

    /**取消下载*/
    int cancelDownLoadFile(String companyId, String downLoadIndentify);

    /**停止下载*/
    int stopDownLoadFile(String companyId, String downLoadIndentify);

    /**通知暂停资源下载任务*/
    void notifyPauseResDownload(boolean app_restoring_connection);
    /**通知开始资源下载任务*/
    void notifyStartResDownload();
    /**删除广告缓存*/
    void clearAutoOpenCache();
    /**
     * Returns the collected FileInfo entries for one type, as refreshed by updateFileList.
     */
    ArrayList<FileInfo> getFileList(String type);
    /**更新文件收藏列表*/
    int updateFileList(String type);
    /**判断是否有记录*/
    boolean isFIleRecorded(String companyId);
    /**
     * Accessory record operations, scoped by company or pool id and by the thumbnail flag, like
     * the methods of DbHelperAccessory.
     */
    int cleanAccessory(String companyId);
    int deleteFile(String fileId, int columnIndex);
    int deleteAccessoryByUrl( String url,String poolId, boolean isThumbnail);
    /**
     * Tells callers whether any transfer is in progress, for example before unBindServiceIfIdle.
     */
    boolean isDownloadRunning();
    Accessory findAccessoryByUrl(String accessoryUrl, String companyId, boolean isThumbnail);
    ArrayList<Accessory> findAllAccessorys(String companyId);
    int saveAccessory(String poolId, Accessory accessory);
    int collectFile(String companyId, FileInfo mInfo);
    /**
     * Uploads the listed local files under the given id and type.
     */
    void doUploadToFileServerRequest(long downLoadId, String type, ArrayList<String> files);

    /**
     * 发送用户统计信息上传请求
     * */
    int sendUpLoadUserStatisticsInfoRequest();



}
