/*
 * Runs the client's download module, which has two download paths. The first sends native
 * WiMessage requests through the operation object or Base.sendRequest; their replies come back
 * through handleWiMessage, and progress also arrives as component broadcasts. The second runs
 * direct HTTP downloads through the FileDownloader library, with one listener per task and a
 * priority scheme that pauses and resumes tasks. The two paths share state: downloadingHashMap
 * holds active DownloadRecords by download id, mRequestMap holds pending native requests by file
 * key, and database helpers persist download records, accessories (key to local path) and
 * favorites. onCreate must run first, because init builds the background handler thread, the maps,
 * the database helpers and the operation that almost every other method uses.
 */
package com.melmetec.tchat.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.liulishuo.filedownloader.database.NoDatabaseImpl;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.melmetec.bean.MapLocation;
import com.melmetec.tchat.apploader.LoadCallback;
import com.melmetec.tchat.apploader.LoadItem;
import com.melmetec.tchat.base.BaseOperation;
import com.melmetec.tchat.base.ControllerMessage;
import com.melmetec.tchat.base.MessageBusModeType;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IServerErrorCode;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.business.define.ITLogsBase;
import com.melmetec.tchat.cache.MemoryCache;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.download.bean.AbstractDownUploadCallback;
import com.melmetec.tchat.download.bean.DownloadingItem;
import com.melmetec.tchat.download.config.ReceiveMsgConfig;
import com.melmetec.tchat.download.constants.TdownloadConstants;
import com.melmetec.tchat.download.db.DbHelperAccessory;
import com.melmetec.tchat.download.db.DbHelperDownloadHelper;
import com.melmetec.tchat.download.db.DbHelperFileFavorite;
import com.melmetec.tchat.download.db.IFileFavorite;
import com.melmetec.tchat.download.db.room.DownloadRoomDbHelper;
import com.melmetec.tchat.download.handler.DownloadHandler;
import com.melmetec.tchat.download.handler.DownloadHandlerThread;
import com.melmetec.tchat.download.message.Accessory;
import com.melmetec.tchat.download.message.ActiveTime;
import com.melmetec.tchat.download.message.AddUserStatisticsInfoRequest;
import com.melmetec.tchat.download.message.CollectFileRequest;
import com.melmetec.tchat.download.message.CollectFileResult;
import com.melmetec.tchat.download.message.DelCollectFileRequest;
import com.melmetec.tchat.download.message.DownUploadRequest;
import com.melmetec.tchat.download.message.DownloadCollectFileListRequest;
import com.melmetec.tchat.download.message.DownloadCollectFileListResult;
import com.melmetec.tchat.download.message.DownloadRecord;
import com.melmetec.tchat.download.message.FileDownloadCancelRequest;
import com.melmetec.tchat.download.message.FileDownloadCancelResult;
import com.melmetec.tchat.download.message.FileDownloadInfo;
import com.melmetec.tchat.download.message.FileDownloadMcancelRequest;
import com.melmetec.tchat.download.message.FileDownloadMcancelResult;
import com.melmetec.tchat.download.message.FileDownloadPauseRequest;
import com.melmetec.tchat.download.message.FileDownloadPauseResult;
import com.melmetec.tchat.download.message.FileDownloadRequest;
import com.melmetec.tchat.download.message.FileDownloadResult;
import com.melmetec.tchat.download.message.FileDownloadResumeRequest;
import com.melmetec.tchat.download.message.FileDownloadResumeResult;
import com.melmetec.tchat.download.message.FileInfo;
import com.melmetec.tchat.download.message.FileSDKCancelRequest;
import com.melmetec.tchat.download.message.FileSDKCancelResult;
import com.melmetec.tchat.download.message.FileSDKDownLoadRequest;
import com.melmetec.tchat.download.message.FileSDKDownloadResult;
import com.melmetec.tchat.download.message.FileSDKImagePolicy;
import com.melmetec.tchat.download.message.FileUploadRequest;
import com.melmetec.tchat.download.message.FileUploadResult;
import com.melmetec.tchat.download.message.FileUrlInfo;
import com.melmetec.tchat.download.message.NoramlUrlInfo;
import com.melmetec.tchat.download.message.ReceiveDownloadProgress;
import com.melmetec.tchat.download.message.SaveLogFileInfoRequest;
import com.melmetec.tchat.download.message.TpanUrlInfo;
import com.melmetec.tchat.download.operation.ControllerMessageDefine;
import com.melmetec.tchat.download.operation.TdownloadOperation;
import com.melmetec.tchat.download.util.TdownloadUtil;
import com.melmetec.tchat.download.util.UploadSPUtils;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.location.ITLocation;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.CertInfo;
import com.melmetec.tchat.message.bean.LocalFilePolicy;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.LocationListener;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.SpUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.Proxy;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

/**
 * Module entry point that is registered as a business component, observes network status as an
 * Observer and serves as a LoadCallback for the startup statistics step. Incoming server messages
 * are posted to downloadHandler, component broadcasts are dispatched in
 * handleRecvComponentMessage, and results are passed on to IdownloadCallBack listeners,
 * per-request AbstractDownUploadCallback objects and local broadcasts.
 */
public class Tdownloader extends Base implements ITDownloader, Observer, LoadCallback {

    /**
     * Log tag used with PLog throughout the class.
     */
    public static final String TAG = "Tdownloader";

    /**
     * Value returned by getModelFlag and used as the module name when init rebuilds mModelInfo.
     */
    public static final String DOWNLOADER = "downloader";

    // msg what
    public static final int WIMESSAGE_SERVER = 999;

    /**
     * Public constant that the shown code never reads; it is kept for other components.
     */
    public static final String FILEATTACH_NAME = "zippics";

    /**
     * Public constant that the shown code never reads.
     */
    public static final String FAVORITE_BG = "favorite_bg";
    // handler thread
    private static final String DOWNLOAD_HANDLER = "download_handler";
    // log 包压缩成功的后缀名
    public static final String PACKAGE_NAME = "ziplogs";
    // 分割多url下载的文件名
    private static final String URL_DOWNLOAD_FILENAM = ";";
    /**
     * Stop flag for app resource downloads. notifyPauseResDownload sets it and
     * notifyStartResDownload clears it. While it is true, addResTask queues new resource tasks
     * without starting them, and downloadQueueHasTask does not restart a paused duplicate.
     */
    private boolean isResStop = false;
    /**
     * 模块信息
     */
    private ITBusiness.ModelInfo mModelInfo = new ITBusiness.ModelInfo("download", "1.0");

    /**
     * Favorites store built in init on the shared room helper. It keeps favorite file lists per
     * organization id, and the collect, delete and list replies update it.
     */
    private IFileFavorite fileDbHelper = null;

    /**
     * Accessory store that maps a company id, a file key and a thumbnail flag to a local file
     * path. getPath and getCollectFilePathByKey read it to avoid downloading again, and
     * notifyDownloadResult writes to it after a successful download.
     */
    private DbHelperAccessory accessoryDbHelper = null;
    /**
     * Download ids whose completion should broadcast TDOWNLOAD_OPEN_ACTION with the local path.
     * Ids are added when auto open is requested, and only clearAutoOpenCache empties the set, so
     * an id stays in it after its download finishes.
     */
    private HashSet<Long> autoOpenSet = new HashSet<>();
    private ArrayList<String> srcFilePaths;
    /**
     * operation
     */
    private TdownloadOperation operation;
    // data store
    private HashMap<String, List<DownloadRecord>> downloadRecordHashMap;
    /**
     * Active download records keyed by download id. Entries are added when a download starts or
     * when getDownloadRecordList reloads PROGRESS or PAUSE records, and they are removed on
     * success, on HTTP task error, on cancel and on delete. Most lookups scan it linearly to match
     * a file id, a node id or a transaction id.
     */
    private HashMap<Long, DownloadRecord> downloadingHashMap;
    /**
     * Handler on the main looper, used for dialogs, toasts, delayed pause callbacks and delayed
     * deletion of temp files.
     */
    private Handler mainHandler;
    /**
     * List last loaded by getDownloadRecordList. getDownloadRecord searches only this list, so it
     * finds records of the download type that was fetched most recently.
     */
    private List<DownloadRecord> curRecordList;
    /**
     * Persistence for DownloadRecord rows. Every state change that must survive a restart is
     * written through saveDownloadRecord.
     */
    private DbHelperDownloadHelper downloadDbHelper;
    /**
     * 异常信息描述
     */
    private String errorDescripe;
    /**
     * Log component, found lazily by getItLogsBase and cached after the first successful lookup.
     */
    private ITLogsBase itLogsBase;
    /**
     * Maps the sequence number of a delete-favorite request to its organization id. deleteFile
     * fills it so that processDelCollectFileResult knows which organization's favorites to update
     * when the reply arrives.
     */
    private Map<String, String> mCollectFileCompanyCache = new HashMap<>();
    /**
     * 后台处理线程
     */
    private DownloadHandlerThread downloadHandlerThread;
    /**
     * handler
     */
    private DownloadHandler downloadHandler;
    /**
     * Resource tasks that are in the active queue. addResTask adds them and removeResTask removes
     * them, and pauseResDownload and startResDownload iterate over this set.
     */
    private Set<BaseDownloadTask> appResDownloadTaskList = new HashSet<>();
    /**
     * Every task created by simpleResDownload. Handler messages carry only the task's hash code in
     * arg1, so addResTask looks the task object up here.
     */
    private List<BaseDownloadTask> resDownloadTaskListCache = new ArrayList<>();
    /**
     * Resource tasks paused by pauseResDownload. isDownloadRunning reports true only while this
     * list is empty and the queue is not.
     */
    private List<BaseDownloadTask> pauseDownloadTaskListCache = new ArrayList<>();
    /**
     * File ids marked as failed, with a text value. getMsgAccessoryPathByKey does not start a
     * download for a key that has a non-empty entry here.
     */
    private HashMap<String, String> downLoadFailure = new HashMap<>();
    /**
     * Pending native downloads keyed by file key (a message id or a file URL). downloadFileRequest
     * and downloadIcon add an entry only when sending returns 1, and putFileDownLoadRequest adds
     * one directly. Results, cancels, release and network loss remove entries.
     */
    private Map<String, DownUploadRequest> mRequestMap = new HashMap<>();
    /**
     * Maps a message type number to the class that getCustomMessage uses to parse a custom message
     * body.
     */
    private ReceiveMsgConfig receiveMsgConfig = new ReceiveMsgConfig();
    private ActiveTime activeTime;
    /**
     * Activity times persisted as JSON by addActiveTimeList. handleWiMessage clears the list when
     * the statistics upload reply arrives.
     */
    private ArrayList<ActiveTime> activeTimeList = new ArrayList<>();
    /**
     * Set of "type_orgId" keys that marks one-time requests already answered; for example, type
     * 5377 and org "42" give "5377_42". Every access synchronizes on the map itself.
     */
    private HashMap<String, Integer> requestCompanyDownloadMap = new HashMap<>();
    /**
     * Listeners that receive start, progress, pause, resume, success and failure events, each
     * identified by download id. init creates the set, so addDownloadCallback fails if onCreate
     * has not run.
     */
    private HashSet<IdownloadCallBack> downloadCallBackSet;
    /**
     * Message types waiting for a location fix. The listener in processActivateAmap sends one
     * statistics request for each queued 5377 entry and then clears the list.
     */
    private ArrayList<Integer> locationRequest = new ArrayList<>();
    /**
     * Maps a FileDownloader task id to its DownloadingItem with a priority. addNewPriorityItem and
     * removePriorityItem use it to pause lower-priority tasks and to resume them later.
     */
    private SparseArray<DownloadingItem> downloadingItemList = new SparseArray<>();
    /**
     * Registers a task with its priority, then pauses every registered task whose priority is
     * lower than the new one, and pauses the new task itself if any registered task has a higher
     * priority. A larger number wins. For example, with two priority-1 tasks running, adding a
     * priority-2 task pauses both; adding a priority-1 task while a priority-2 task runs pauses
     * the new one.
     */
    private void addNewPriorityItem(BaseDownloadTask task,int priority)
    {
        // A task id that is already registered keeps its first priority, and no tasks are paused
        // again.
        if(downloadingItemList.get(task.getId())!=null)
        {
            return;
        }
        DownloadingItem downloadingItem = new DownloadingItem(task,priority);
        // The new item is stored before the loop, so the loop also meets it; comparing it with
        // itself finds equal priorities and does nothing.
        downloadingItemList.put(task.getId(),downloadingItem);
        for (int i=0;i<downloadingItemList.size();i++)
        {
            int key = downloadingItemList.keyAt(i);
            DownloadingItem each = downloadingItemList.get(key);
            if(each==null)
            {
                return;
            }
            if(each.getPriority()<downloadingItem.getPriority())
            {
                each.getRealTask().pause();
            }else if(each.getPriority()>downloadingItem.getPriority())
            {
                downloadingItem.getRealTask().pause();
            }
        }
    }
    /**
     * Collects the component actions that handleRecvComponentMessage dispatches on, then registers
     * them in one call, so every addReceiveComponentMessageAction call must come before
     * registerComponentMessage. The two numeric actions are the string forms of the message types
     * whose extras go to dealTpanDownLoadResult and processFileDownLoadResult.
     */
    private void addReceiveComponentMessageActions() {
        addReceiveComponentMessageAction("TDOWNLOAD_URL_ACTION");
        addReceiveComponentMessageAction("TDOWNLOAD_ADVER_ACTION");
        addReceiveComponentMessageAction(String.valueOf(536871088));
        addReceiveComponentMessageAction(String.valueOf(268435728));
        addReceiveComponentMessageAction("action_switch_company");
        addReceiveComponentMessageAction("action_initdb_ok_broadcast");
        addReceiveComponentMessageAction("com.melmetec.thcat.activitystarted.broadcast");

        registerComponentMessage();
    }

    /**
     * Called by startDownloadFile before a new record is saved. It passes the message id, URL and
     * path positionally as the transaction id, file path and file name of the multi-cancel request
     * built by cancelDownloadFile.
     */
    private void cancelProDownload(String msgId, String url, String filePath) {
        cancelDownloadFile(msgId, url, filePath);
    }

    /**
     * Reports whether an active record already covers this download, comparing the record's file
     * id with the requested URL and its local path with the requested path. Records are compared
     * only when downloadType is 2; any other type always gives false, and so does an empty map.
     */
    private boolean checkIsDownloadCache(FileDownloadInfo fileDownloadInfo, int downloadType) {
        String url = fileDownloadInfo.getUrl();
        String filePath = fileDownloadInfo.getFilePath();
        if (downloadingHashMap != null && downloadingHashMap.size() > 0) {
            DownloadRecord value = null;
            for (Map.Entry<Long, DownloadRecord> entry : downloadingHashMap.entrySet()) {
                value = entry.getValue();

                if (null != value && downloadType == 2) {
                    if (!(value.getUrlInfo() instanceof FileUrlInfo)) {
                        return false;
                    }

                    FileUrlInfo fileUrlInfo = (FileUrlInfo) value.getUrlInfo();

                    String fileUrl = fileUrlInfo.getFileId();

                    String localPath = value.getLocalPath();

                    if (url.equals(fileUrl) && filePath.equals(localPath)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns true when the database holds a record with this id and type in PAUSE state.
     * startDownloadFile uses this to refuse a second start of a paused FILE download; a missing or
     * empty result gives false.
     */
    private boolean checkIsDownloadDb(long downloadId, int downloadType) {
        List<DownloadRecord> downloadRecordById = downloadDbHelper.getDownloadRecordById(downloadId, downloadType);
        if (downloadRecordById == null || downloadRecordById.size() == 0) {
            return false;
        } else {
            for (DownloadRecord record : downloadRecordById) {
                if (record.getState() == TdownloadConstants.DOWNLOAD_STATE_PAUSE) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Duplicate check for DOWNLOAD_OA only: true when any active normal-type record has the same
     * URL. The cast relies on normal-type records always carrying a NoramlUrlInfo, as the
     * listeners in downloadUrl set it.
     */
    private boolean checkOAIsDownloadCache(String downloadType, String url) {
        if (!downloadType.equals("DOWNLOAD_OA")) {
            return false;
        }
        if (downloadingHashMap != null && downloadingHashMap.size() > 0) {
            DownloadRecord value = null;
            for (Map.Entry<Long, DownloadRecord> entry : downloadingHashMap.entrySet()) {
                value = entry.getValue();

                if (null != value && value.getFileDownloadType() == DownloadRecord.DOWNLOADTYPE_NORAML) {
                    NoramlUrlInfo fileUrlInfo = (NoramlUrlInfo) value.getUrlInfo();

                    String fileUrl = fileUrlInfo.getUrl();

                    if (url.equals(fileUrl)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Tracks a native FileDownloadRequest that was just sent, keyed by its file URL, with progress
     * 0 and state UNLOAD. Later progress messages and results can then find the request through
     * mRequestMap.
     */
    private void createDownUploadRequest(FileDownloadRequest fileDownloadRequest, boolean isThumb) {
        DownUploadRequest request = new DownUploadRequest();
        request.setThumb(isThumb);
        request.setLocalPath(fileDownloadRequest.getFilePath());
        request.setKey(fileDownloadRequest.getFileUrl());
        request.setProgress(0);
        request.setState(TdownloadConstants.DOWN_UP_STATUS.DU_UNLOAD);
        request.setRequestType(TdownloadConstants.REQ_TYPE.CHATMSG_TYPE);
        putFileDownLoadRequest(request);
    }

    /**
     * Applies a native progress value to the first active FILE record whose file id matches.
     * Progress only moves forward: a report of 40 after 55 changes nothing, leaves downloadRecord
     * null and fires no callbacks. At 100 the record becomes SUCCESS, leaves the active map and
     * may trigger the auto-open broadcast; every accepted update is saved.
     */
    private void dealFileDownLoadProgress(String fileId, int progress) {
        if (TextUtils.isEmpty(fileId)) {
            return;
        }
        DownloadRecord downloadRecord = null;
        if (downloadingHashMap != null && downloadingHashMap.size() > 0) {
            for (Map.Entry<Long, DownloadRecord> entry : downloadingHashMap.entrySet()) {
                DownloadRecord value = entry.getValue();

                if (null != value && value.getFileDownloadType() == DownloadRecord.DOWNLOADTYPE_FILE) {
                    FileUrlInfo fileUrlInfo = (FileUrlInfo) value.getUrlInfo();
                    if (fileUrlInfo != null && fileId.equals(fileUrlInfo.getFileId())) {

                        if (progress > value.getProgress()) {
                            value.setProgress(progress);
                            value.setState(TdownloadConstants.DOWNLOAD_STATE_PROGRESS);
                            downloadingHashMap.put(value.getDownloadId(), value);

                            if (progress == 100) {
                                value.setState(TdownloadConstants.DOWNLOAD_STATE_SUCESS);
                                value.setSuccessTime(System.currentTimeMillis());
                                // Removing through values() drops the entry by its value. The loop
                                // breaks right after this, so the iterator is not used again after
                                // the map changes.
                                downloadingHashMap.values().remove(value);
                                if (autoOpenSet.size() > 0 && autoOpenSet.contains(value.getDownloadId())) {
                                    Intent intent = new Intent("TDOWNLOAD_OPEN_ACTION");
                                    intent.putExtra("TDOWNLOAD_OPEN_PATH", value.getLocalPath());
                                    operation.sendBroadcast(intent);
                                }
                            }
                            downloadDbHelper.saveDownloadRecord(value);
                            downloadRecord = value;
                        }
                        break;
                    }
                }
            }
        }
        if (downloadRecord == null) {
            return;
        }
        // At 100 listeners get onSuccess instead of onProcess, so a listener sees either a
        // progress value or completion, never both for the same report.
        for (IdownloadCallBack callBack : downloadCallBackSet) {
            if (callBack != null) {
                if (progress == 100) {
                    callBack.onSuccess(downloadRecord.getDownloadId());
                } else {
                    callBack.onProcess(downloadRecord.getDownloadId(), progress);
                }
            }
        }
    }

    /**
     * Handles T-pan progress from a broadcast bundle. The matching TPAN record is found by node
     * id, and the bundle's transaction id is stored on it so that doPauseDownloadFile and
     * doResumeDownloadFile can later find it by transaction id. Unlike file progress, any value is
     * accepted, even a lower one, and a missing progress extra counts as 0.
     */
    private void dealTpanDownLoadResult(Bundle bundle) {
        String fileId = bundle.getString("file_id");
        String transactionId = bundle.getString("file_transfer_transactionid");
        int progress = bundle.getInt("file_transfer_progress", 0);

        if (TextUtils.isEmpty(fileId)) {
            return;
        }

        DownloadRecord downloadRecord = null;
        boolean found = false;
        if (downloadingHashMap != null && downloadingHashMap.size() > 0) {
            for (Map.Entry<Long, DownloadRecord> entry : downloadingHashMap.entrySet()) {
                downloadRecord = entry.getValue();

                if (null != downloadRecord && downloadRecord.getFileDownloadType() == DownloadRecord.DOWNLOADTYPE_TPAN) {
                    TpanUrlInfo tpanUrlInfo = (TpanUrlInfo) downloadRecord.getUrlInfo();

                    if (tpanUrlInfo != null) {
                        if (!fileId.equals(tpanUrlInfo.getNodeId())) {
                            continue;
                        }
                    } else {
                        continue;
                    }

                    tpanUrlInfo.setTransactionId(transactionId);

                    downloadRecord.setProgress(progress);
                    downloadRecord.setState(TdownloadConstants.DOWNLOAD_STATE_PROGRESS);
                    downloadingHashMap.put(downloadRecord.getDownloadId(), downloadRecord);

                    if (progress == 100) {
                        downloadRecord.setState(TdownloadConstants.DOWNLOAD_STATE_SUCESS);
                        downloadingHashMap.values().remove(downloadRecord);
                        if (autoOpenSet.size() > 0 && autoOpenSet.contains(downloadRecord.getDownloadId())) {
                            Intent intent = new Intent("TDOWNLOAD_OPEN_ACTION");
                            intent.putExtra("TDOWNLOAD_OPEN_PATH", downloadRecord.getLocalPath());
                            operation.sendBroadcast(intent);
                        }
                    }
                    downloadDbHelper.saveDownloadRecord(downloadRecord);
                    found = true;
                    break;
                }
            }
        }

        // The found flag is needed because downloadRecord still holds the last entry scanned even
        // when no node id matched.
        if (!found) {
            return;
        }

        for (IdownloadCallBack callBack : downloadCallBackSet) {
            if (callBack != null) {
                if (progress == 100) {
                    callBack.onSuccess(downloadRecord.getDownloadId());
                } else {
                    callBack.onProcess(downloadRecord.getDownloadId(), progress);
                }
            }
        }
    }

    /**
     * After a log package upload, registers its metadata (server key, file name, size) together
     * with the user's error text through a request sent with sendRequestNotNet. Nothing is sent
     * when errorInfo is empty. File.length returns 0 for a missing file, so the reported size is
     * then 0.
     */
    private void doSaveLogFileToServerRequest(String key, String filepath, String errorInfo) {
        if (TextUtils.isEmpty(errorInfo)) {
            return;
        }
        SaveLogFileInfoRequest request = new SaveLogFileInfoRequest();
        File file = new File(filepath);
        String fileName = file.getName();
        long fileSize = file.length();
        request.setFileId(key);
        request.setFileName(fileName);
        request.setFileSize(fileSize);
        request.setTitle(CPResourceUtil.getStringContent("android_error_log"));
        request.setMark(errorInfo);
        request.setDevType("Phone");
        request.setOsType("Android");
        operation.sendRequestNotNet(request);
    }

    /**
     * Turns a tracked request into a native message. A true isThumb argument selects the file SDK
     * request and false selects FileDownloadRequest; in both branches the request's own thumb flag
     * chooses between a thumbnail image policy and none. Only CHATMSG and COLLECT types produce a
     * message. The request is put into mRequestMap only when sendRequest returns 1, but its state
     * becomes LOADING either way.
     */
    private synchronized void downloadFileRequest(DownUploadRequest downloadRequeset, boolean isThumb) {
        WiMessage message = null;
        if (isThumb) {
            if (downloadRequeset.getRequestType() == TdownloadConstants.REQ_TYPE.CHATMSG_TYPE
                    || downloadRequeset.getRequestType() == TdownloadConstants.REQ_TYPE.COLLECT_TYPE) {
                FileSDKDownLoadRequest request = new FileSDKDownLoadRequest();
                if (downloadRequeset.isThumb()) {
                    request.setImgPolicy(new FileSDKImagePolicy());
                } else {
                    request.setImgPolicy(null);
                }
                request.setFileId(downloadRequeset.getKey());
                request.setPath(downloadRequeset.getLocalPath());
                message = request;
            }
        } else {
            if (downloadRequeset.getRequestType() == TdownloadConstants.REQ_TYPE.CHATMSG_TYPE
                    || downloadRequeset.getRequestType() == TdownloadConstants.REQ_TYPE.COLLECT_TYPE) {
                // 聊天消息下载
                FileDownloadRequest request = new FileDownloadRequest();
                if (downloadRequeset.isThumb()) {
                    request.setFilePolicy(LocalFilePolicy.getDefaultChatImgThumbFilePolicy());
                } else {
                    request.setFilePolicy(null);
                }
                request.setFileUrl(downloadRequeset.getKey());
                request.setFilePath(downloadRequeset.getLocalPath());
                message = request;
            }
        }
        downloadRequeset.setState(TdownloadConstants.DOWN_UP_STATUS.DU_LOADING);
        downloadRequeset.setProgress(0);
        if (Base.sendRequest(message) == 1) {
            mRequestMap.put(downloadRequeset.getKey(), downloadRequeset);
        }
    }

    /**
     * A native progress message updates both tracking systems: dealFileDownLoadProgress updates
     * DownloadRecords, and the matching DownUploadRequest gets the new progress and calls its
     * callback. The request's thumb flag is copied onto the message before the broadcast so
     * receivers can tell thumbnail progress from original-file progress.
     */
    private void downloadProcess(boolean isSuccessed, String retCode, WiMessage message) {
        if (message != null && isSuccessed) {
            ReceiveDownloadProgress progressMessage = (ReceiveDownloadProgress) message;
            dealFileDownLoadProgress(progressMessage.getFileId(), progressMessage.getProgress());

            String key = progressMessage.getFileId();
            int downloadProgress = progressMessage.getProgress();
            DownUploadRequest request = mRequestMap.get(key);
            if (request != null) {
                request.setProgress(downloadProgress);
                notifyLoadProgress(request);
                progressMessage.setThumb(request.isThumb());
            }
            sendProcessBroadCast(progressMessage);
        }
    }

    /**
     * Detects a duplicate resource task by URL. copyMap is the live set, not a copy. When the
     * duplicate was paused and resource downloads are not stopped, the old task is restarted;
     * FileDownloader requires reuse() before a finished or paused task object can start again. Any
     * same-URL match returns true, so the caller does not enqueue the new task.
     */
    private boolean downloadQueueHasTask(BaseDownloadTask nwTask) {
        Set<BaseDownloadTask> copyMap = appResDownloadTaskList;
        for (BaseDownloadTask task : copyMap) {
            if (task.getUrl().equals(nwTask.getUrl())) {
                if (!isResStop && pauseDownloadTaskListCache.contains(task)) {
                    task.reuse();
                    task.start();
                }
                return true;
            }
        }
        return false;

    }

    /**
     * Native SDK cancel reply: marks the tracked request CANCEL and reports the CANCEL ordinal to
     * its callback. The entry stays in mRequestMap, and an unknown key or a failed reply is only
     * logged.
     */
    private void fileSDKCancelResult(boolean isSuccessed, String retCode, WiMessage msg) {
        if (msg != null && isSuccessed) {
            FileSDKCancelResult cancelDownLoadResult = (FileSDKCancelResult) msg;
            String key = cancelDownLoadResult.getFileId();
            DownUploadRequest mRequest = mRequestMap.get(key);
            if (mRequest != null) {
                mRequest.setState(TdownloadConstants.DOWN_UP_STATUS.DU_CANCEL);
                mRequest.getCallBack().fileLoaded(key, cancelDownLoadResult.getFilePath(),
                        TdownloadConstants.DOWN_UP_STATUS.DU_CANCEL.ordinal());
            } else {
                PLog.d("cancelDownResult", "request is null");
            }
        } else {
            PLog.d("cancelDownResult", "message != null && isSuccessed is false" + (msg != null) + isSuccessed);
        }
    }

    /**
     * Successful file SDK download reply. The broadcast must run before notifyDownloadResult,
     * because that method removes the mRequestMap entry the broadcast reads the local path from.
     */
    private void fileSDKDownloadResult(boolean isSuccessed, String retCode, WiMessage msg) {
        if (msg != null && isSuccessed) {
            FileSDKDownloadResult downloadResult = (FileSDKDownloadResult) msg;
            sendDownloadResultBrdcast(downloadResult);
            notifyDownloadResult(downloadResult);
        }
    }

    /**
     * Computes the id FileDownloader would assign to a task for this URL and file path, with the
     * path treated as a file rather than a directory.
     */
    private long generateDownloadId(FileDownloadInfo fileDownloadInfo) {
        return FileDownloadUtils.generateId(fileDownloadInfo.getUrl(), fileDownloadInfo.getFilePath(),
                false);
    }

    /**
     * 取url中分隔符之后的文件名
     */
    private String getFileName(String url) {
        String fileName = "";
        if (!TextUtils.isEmpty(url) && url.contains(URL_DOWNLOAD_FILENAM)) {
            String name = url.substring(url.lastIndexOf(URL_DOWNLOAD_FILENAM) + 1);
            if (!TextUtils.isEmpty(name)) {
                fileName = URLDecoder.decode(name);
            }
        }
        return fileName;
    }

    /**
     * Finishes a file SDK request. The callback is notified first. On result 0, an accessory row
     * is stored for every request type except VERSION and HEADICON, so later lookups reuse the
     * file. The state is set to SUCCESSED or FAILED, and the key is always removed from
     * mRequestMap, even when no request was tracked.
     */
    private void notifyDownloadResult(FileSDKDownloadResult result) {
        if (result != null) {
            String key = result.getFileId();
            DownUploadRequest request = mRequestMap.get(key);
            int downloadResult = result.getDownloadResult();
            notifyLoadResult(request, downloadResult);
            if (request != null) {
                if (downloadResult == 0 && request.getRequestType() != TdownloadConstants.REQ_TYPE.VERSION_TYPE
                        && request.getRequestType() != TdownloadConstants.REQ_TYPE.HEADICON_TYPE) {
                    Accessory accessory = new Accessory();
                    accessory.setAccessoryUrl(key);
                    accessory.setIsThumbnail(request.isThumb() ? 1 : 0);
                    accessory.setAccessoryPath(request.getLocalPath());
                    String cpyId = getCurrentCompanyId();
                    accessoryDbHelper.saveAccessory(cpyId, accessory);
                }
                if (downloadResult == 0) {
                    request.setState(TdownloadConstants.DOWN_UP_STATUS.DU_SUCCESSED);
                } else {
                    request.setState(TdownloadConstants.DOWN_UP_STATUS.DU_FAILED);
                }
            }
            mRequestMap.remove(key);
        }
    }

    /**
     * Same completion steps as the file SDK overload, for the general file download reply: notify,
     * store the accessory on success, set the state, then always drop the key.
     */
    private void notifyDownloadResult(FileDownloadResult result) {
        if (result != null) {
            String key = result.getFileId();
            DownUploadRequest request = mRequestMap.get(key);
            int downloadResult = result.getDownloadResult();
            notifyLoadResult(request, downloadResult);
            if (request != null) {
                if (downloadResult == 0 && request.getRequestType() != TdownloadConstants.REQ_TYPE.VERSION_TYPE
                        && request.getRequestType() != TdownloadConstants.REQ_TYPE.HEADICON_TYPE) {
                    Accessory accessory = new Accessory();
                    accessory.setAccessoryUrl(key);
                    accessory.setIsThumbnail(request.isThumb() ? 1 : 0);
                    accessory.setAccessoryPath(request.getLocalPath());
                    String cpyId = getCurrentCompanyId();
                    accessoryDbHelper.saveAccessory(cpyId, accessory);
                }
                if (downloadResult == 0) {
                    request.setState(TdownloadConstants.DOWN_UP_STATUS.DU_SUCCESSED);
                } else {
                    request.setState(TdownloadConstants.DOWN_UP_STATUS.DU_FAILED);
                }
            }
            mRequestMap.remove(key);
        }
    }

    /**
     * Calls the per-request progress callback only when both the request and its callback exist.
     */
    private void notifyLoadProgress(DownUploadRequest request) {
        if (request != null && request.getCallBack() != null) {
            request.getCallBack().fileLoadProcess(request.getKey(), request.getProgress());
        }
    }

    /**
     * An exception thrown by the caller's callback is caught and logged, so a UI failure cannot
     * stop notifyDownloadResult from updating state and removing the key.
     */
    private void notifyLoadResult(DownUploadRequest request, int result) {
        try {
            if (request != null && request.getCallBack() != null) {
                request.getCallBack().fileLoaded(request.getKey(), request.getLocalPath(), result);
            }
        } catch (Exception e) {
            PLog.d("notifyLoadResult-->exception...");
        }
    }

    /**
     * The contains check makes registering the same listener twice a no-op; a HashSet would ignore
     * the duplicate anyway.
     */
    @Override
    public void addDownloadCallback(IdownloadCallBack iDownloadCallBack) {
        if (!downloadCallBackSet.contains(iDownloadCallBack)) {
            downloadCallBackSet.add(iDownloadCallBack);
        }
    }

    /**
     * Runs on the download thread for MSG_ADD_RES_TASK. The task is found in
     * resDownloadTaskListCache by the hash code carried in the message, queued unless an equal-URL
     * task is already queued, and started only when resource downloads are not stopped; a queued
     * but unstarted task is started later by startResDownload.
     */
    public void addResTask(int id) {
        for (BaseDownloadTask task : resDownloadTaskListCache) {
            if (task.hashCode() == id) {
                boolean hasTask = downloadQueueHasTask(task);
                if (!hasTask) {
                    appResDownloadTaskList.add(task);

                    if (!isResStop) {
                        task.start();
                    }
                }

                break;
            }
        }
    }

    /**
     * Cancels a native download. Returns -1 when the key or file name is empty and -2 when the key
     * is not tracked; otherwise the tracking entry and the non-thumbnail accessory row are removed
     * and the send result is returned. The local path is read from the tracked request before it
     * is removed, because the cancel message needs it.
     */
    @Override
    public int cancelDownLoadFile(String key, String fileName) {
        PLog.d("filemgr", "cancelDownLoadFile...  key = " + key + "//fileName =" + fileName);
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(fileName)) {
            return -1;
        }
        FileDownloadCancelRequest request = new FileDownloadCancelRequest();
        request.setFileId(key);

        if (mRequestMap.get(key) != null) {
            String filePath = mRequestMap.get(key).getLocalPath();
            mRequestMap.remove(key);
            request.setFilePath(filePath);
            PLog.d("filemgr", "cancelDownLoadFile...mRequestMap.getkey is null  key = " + key + "//filePath =" + filePath);
            int ret = Base.sendRequest(request);
            if (null != accessoryDbHelper) {
                String cpyId = getCurrentCompanyId();
                accessoryDbHelper.deleteAccessoryByUrl(cpyId, key, false);
            }
            return ret;
        } else {
            PLog.d("filemgr", "cancelDownLoadFile...mRequestMap.getkey is null  key = " + key + "//fileName =" + fileName);
            return -2;
        }
    }

    /**
     * Native cancel reply: marks the still-tracked request CANCEL and reports the CANCEL ordinal
     * with the reply's file path. cancelDownLoadFile has usually removed the entry already, in
     * which case this only logs.
     */
    public void cancelDownResult(boolean isSuccessed, String retCode, WiMessage msg) {
        if (msg != null && isSuccessed) {
            FileDownloadCancelResult cancelDownLoadResult = (FileDownloadCancelResult) msg;
            String key = cancelDownLoadResult.getFileId();
            DownUploadRequest mRequest = mRequestMap.get(key);
            if (mRequest != null) {
                mRequest.setState(TdownloadConstants.DOWN_UP_STATUS.DU_CANCEL);
                mRequest.getCallBack().fileLoaded(key, cancelDownLoadResult.getFilePath(),
                        TdownloadConstants.DOWN_UP_STATUS.DU_CANCEL.ordinal());
            } else {
                PLog.d("cancelDownResult", "request is null");
            }
        } else {
            PLog.d("cancelDownResult", "message != null && isSuccessed is false" + (msg != null) + isSuccessed);
        }
    }

    /**
     * Sends a multi-cancel request for a transaction; processCancelDownloadFileResult handles the
     * reply by deleting the temp file.
     */
    @Override
    public int cancelDownloadFile(String transactionId, String filePath, String fileName) {
        FileDownloadMcancelRequest request = new FileDownloadMcancelRequest(transactionId, filePath, fileName);
        return operation.sendRequest(request);
    }

    /**
     * Cancels an HTTP download by pausing the FileDownloader task (the download id is the task id,
     * so it is cast back to int). It then deletes both the target file and FileDownloader's temp
     * file and drops the record from the active map. Listeners get onFailed 500 ms later on the
     * download thread, so the pause settles before they react.
     */
    @Override
    public void cancelDownloadUrl(final long downloadId) {
        FileDownloader.getImpl().pause((int) downloadId);
        DownloadRecord record = downloadingHashMap.get(downloadId);
        if (record != null) {
            File file = new File(record.getLocalPath());
            File fileTemp = new File(FileDownloadUtils.getTempPath(record.getLocalPath()));
            file.delete();
            fileTemp.delete();
            downloadingHashMap.remove(downloadId);
        }
        downloadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (IdownloadCallBack callBack : downloadCallBackSet) {
                    if (callBack != null) {
                        callBack.onFailed(downloadId);
                    }
                }
            }
        }, 500);
    }

    /**
     * Checks whether a request of this type has already succeeded for this organization, using the
     * same "type_orgId" key that setDoenloadResult writes.
     */
    public Boolean checkIfHasDownload(String orgId, int what) {
        synchronized (requestCompanyDownloadMap) {
            String requestKey = what + "_" + orgId;
            return requestCompanyDownloadMap.containsKey(requestKey);
        }
    }

    /**
     * Reports the state of a tracked native request and, when a callback is given, attaches it so
     * the caller receives later progress and results. The current progress is copied onto the
     * returned status value. An untracked key returns UNLOAD.
     */
    @Override
    public TdownloadConstants.DOWN_UP_STATUS checkStatus(String key, AbstractDownUploadCallback mCallBack) {
        if (mRequestMap.containsKey(key)) {
            DownUploadRequest request = mRequestMap.get(key);
            if (mCallBack != null && request != null) {
                request.setCallBack(mCallBack);
            }
            if (request != null) {
                TdownloadConstants.DOWN_UP_STATUS status = request.getState();
                status.progress = request.getProgress();
                return status;
            }
        }
        return TdownloadConstants.DOWN_UP_STATUS.DU_UNLOAD;
    }

    /**
     * Clears every failure mark, so getMsgAccessoryPathByKey may retry downloads that failed
     * earlier.
     */
    @Override
    public void clealDownLoadCache() {
        if (null != downLoadFailure) {
            downLoadFailure.clear();
        }

    }

    /**
     * Delegates to the accessory store and returns its result for the company.
     */
    @Override
    public int cleanAccessory(String cpyId) {
        return accessoryDbHelper.cleanAccessory(cpyId);
    }

    /**
     * Empties the auto-open set, so downloads that finish afterwards no longer broadcast an open
     * action.
     */
    @Override
    public void clearAutoOpenCache() {
        autoOpenSet.clear();
    }

    /**
     * Sends a collect request. The send result is inverted: 1 (sent) becomes 0 and any other value
     * becomes 1. The reply is handled in processCollectFileResult.
     */
    @Override
    public int collectFile(String orgId, FileInfo fileInfo) {
        CollectFileRequest request = new CollectFileRequest(orgId, fileInfo);
        int ret = operation.sendRequest(request);
        return ret == 1 ? 0 : 1;
    }

    @Override
    public int deleteAccessoryByUrl(String cpyId, String url, boolean isThumbnail) {
        return accessoryDbHelper.deleteAccessoryByUrl(cpyId, url, isThumbnail);
    }

    /**
     * Removes a record from the active map (when it exists) and from the database; the database
     * helper's result is returned.
     */
    public int deleteDownloadRecord(long downloadRecordId) {
        if (downloadingHashMap != null) {
            downloadingHashMap.remove(downloadRecordId);
        }
        return downloadDbHelper.deleteDownloadRecord(downloadRecordId);
    }

    /**
     * Stores the organization id under the message sequence before sending, so
     * processDelCollectFileResult can recover it. The dialog is keyed by the delete reply type,
     * which handleWiMessage hides when that reply arrives. The return value is inverted like in
     * collectFile.
     */
    @Override
    public int deleteFile(String orgId, int fileId) {
        int ret;
        WiMessage msg = new DelCollectFileRequest(fileId);
        mCollectFileCompanyCache.put(msg.getSeq(), orgId);
        ret = operation.sendRequest(msg);
        if (ret != 0) {
            operation.showDlg(CPResourceUtil.getStringContent("cancel_favorite"), false, true,
                    268436544);
        }
        return ret == 1 ? 0 : 1;
    }

    /**
     * Runs on the download thread for a pause. The TPAN record whose transaction id matches is
     * marked PAUSE, saved and announced to listeners, then the prepared message is sent. With no
     * active records it only sends the message.
     */
    public int doPauseDownloadFile(String transactionId, WiMessage wiMessage) {
        DownloadRecord downloadRecord = null;

        if (downloadingHashMap != null && downloadingHashMap.size() > 0) {
            for (Map.Entry<Long, DownloadRecord> entry : downloadingHashMap.entrySet()) {
                downloadRecord = entry.getValue();

                if (downloadRecord.getFileDownloadType() != DownloadRecord.DOWNLOADTYPE_TPAN) {
                    continue;
                }

                TpanUrlInfo urlInfo = (TpanUrlInfo) downloadRecord.getUrlInfo();

                if (null != urlInfo && transactionId.equals(urlInfo.getTransactionId())) {
                    downloadRecord.setState(TdownloadConstants.DOWNLOAD_STATE_PAUSE);
                    downloadingHashMap.put(downloadRecord.getDownloadId(), downloadRecord);
                    downloadDbHelper.saveDownloadRecord(downloadRecord);
                    break;
                }
            }
            if (downloadRecord == null) {
                return 0;
            }
            for (IdownloadCallBack callBack : downloadCallBackSet) {
                if (callBack != null) {
                    callBack.onPause(downloadRecord.getDownloadId());
                }
            }
        }
        return operation.sendRequest(wiMessage);
    }

    /**
     * Resume counterpart of doPauseDownloadFile: the matching TPAN record goes back to PROGRESS,
     * is saved, listeners get onResume, and then the message is sent.
     */
    public int doResumeDownloadFile(String transactionId, WiMessage wiMessage) {
        DownloadRecord downloadRecord = null;

        if (downloadingHashMap != null && downloadingHashMap.size() > 0) {
            for (Map.Entry<Long, DownloadRecord> entry : downloadingHashMap.entrySet()) {
                downloadRecord = entry.getValue();

                if (downloadRecord.getFileDownloadType() != DownloadRecord.DOWNLOADTYPE_TPAN) {
                    continue;
                }

                TpanUrlInfo urlInfo = (TpanUrlInfo) downloadRecord.getUrlInfo();

                if (null != urlInfo && transactionId.equals(urlInfo.getTransactionId())) {
                    downloadRecord.setState(TdownloadConstants.DOWNLOAD_STATE_PROGRESS);
                    downloadingHashMap.put(downloadRecord.getDownloadId(), downloadRecord);
                    downloadDbHelper.saveDownloadRecord(downloadRecord);
                    break;
                }
            }
            if (downloadRecord == null) {
                return 0;
            }
            for (IdownloadCallBack callBack : downloadCallBackSet) {
                if (callBack != null) {
                    callBack.onResume(downloadRecord.getDownloadId());
                }
            }
        }
        return operation.sendRequest(wiMessage);
    }

    /**
     * Uploads a log package. A progress dialog keyed by the log-upload reply type is shown, logs
     * are packaged on the download thread, the user's text is kept in errorDescripe for
     * doSaveLogFileToServerRequest, and the package is uploaded with presign type 6. The dialog is
     * hidden here when packaging or sending fails, and otherwise by handleWiMessage when the reply
     * arrives.
     */
    @Override
    public void doUploadToFileServerRequest(final long time, final String content, final ArrayList<String> errorInfo) {
        operation.showDlg(CPResourceUtil.getStringContent("log_uploading"), true, false,
                268440834);
        downloadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != getItLogsBase()) {
                    String path = getItLogsBase().getLogByData(time, errorInfo);
                    Context context = Base.getContext();
                    if (TextUtils.isEmpty(path)) {
                        operation.hideDlg(268440834);
                        VDialogAdapter.getDialogInstance().toast(context,
                                CPResourceUtil.getStringContent("upload_failed"));
                        return;
                    }
                    errorDescripe = content;
                    FileUploadRequest fileUploadRequest = new FileUploadRequest();
                    fileUploadRequest.setPresignType(6);
                    fileUploadRequest.setFilePath(path);
                    fileUploadRequest.setFileTimeStamp(time);
                    fileUploadRequest.setFilePolicy(LocalFilePolicy.getDefaultSrcFilePolicy());
                    int ret = operation.sendRequest(fileUploadRequest);
                    // sendRequest returning 0 means the request was not sent, so no reply will
                    // come to hide the dialog; it is hidden here instead.
                    if (ret == 0) {
                        operation.hideDlg(268440834);
                        VDialogAdapter.getDialogInstance().toast(context,
                                CPResourceUtil.getStringContent("upload_failed"));
                    }
                }
            }
        });
    }

    /**
     * Gets or starts the file through getCollectFilePathByKey, which returns an existing path, ""
     * when the key is already downloading, or the new target path. A FILE-type record with file
     * type DOWNLOAD_APPSTORE is then saved and made active, so pauseAppStroeFile can find it by
     * key.
     */
    @Override
    public String downLoadAppStroeFile(String key, String IdAndUrl, long size, AbstractDownUploadCallback callBack,
            boolean headIcon) {
        String path = getCollectFilePathByKey(key, IdAndUrl, callBack, headIcon);
        DownloadRecord record = new DownloadRecord(key, key, IdAndUrl, size, DownloadRecord.DOWNLOADTYPE_FILE,
                System.currentTimeMillis(), "DOWNLOAD_APPSTORE", path, TdownloadConstants.DOWNLOAD_STATE_UNSTART);
        downloadDbHelper.saveDownloadRecord(record);
        downloadingHashMap.put(record.getDownloadId(), record);
        return path;
    }

    /**
     * Wraps the IM download arguments into a FileDownloadInfo and goes through startDownloadFile,
     * which handles duplicate checks, records and sending.
     */
    @Override
    public int downLoadImFile(String fileId, String fileName, String fileType, String filePath, long fileSize,
            boolean saveDownLoadRecord, String filetype, boolean isOpenAfterDownload) {
        return startDownloadFile(new FileDownloadInfo(fileId, fileName, fileType, filePath, fileSize,
                saveDownLoadRecord, false, filetype, isOpenAfterDownload));
    }

    /**
     * T-pan downloads use the DOWNLOAD_TP type, which makes sendDownLoadFileRequest send the
     * caller's prepared message as it is instead of building a FileDownloadRequest.
     */
    @Override
    public int downLoadTpFile(String transactionId, String nodeId, String fileName, String filePath, long fileSize,
            WiMessage wiMessage, boolean autoOpen) {
        return startDownloadFile(new FileDownloadInfo(transactionId, nodeId, fileName, filePath, fileSize, false,
                false, "DOWNLOAD_TP", true, autoOpen), wiMessage);
    }

    /**
     * Convenience entry that never auto-opens; the argument order changes here, because
     * downloadUrl takes the path before the file name.
     */
    public long download(String url, String fileName, String downloadType, String path, int priority) {
        return downloadUrl(url, path, fileName, downloadType, false, priority);
    }

    /**
     * Starts a head icon download. Returns -1 when the URL or path is empty and 1 when mRequestMap
     * already has an entry keyed by the company id; otherwise it returns 0 whether or not sending
     * succeeded. setReDownload(true) is set on every icon request, and the request is tracked
     * under its URL key only when sending returns 1.
     */
    @Override
    public int downloadIcon(String companyId, String url, String path, boolean isThumb,
            AbstractDownUploadCallback callback) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            return -1;
        }

        if (this.mRequestMap.containsKey("" + companyId)) {
            return 1;
        }

        DownUploadRequest downUploadRequest = new DownUploadRequest(isThumb, TdownloadConstants.REQ_TYPE.HEADICON_TYPE,
                path, url, callback);

        FileDownloadRequest request = new FileDownloadRequest();
        request.setReDownload(true);

        // 头像下载
        if (isThumb) {
            request.setFilePolicy(LocalFilePolicy.getDefaultHeadImgFilePolicy());
        } else {
            request.setFilePolicy(null);
        }

        request.setFileUrl(url);
        request.setFilePath(downUploadRequest.getLocalPath());

        if (Base.sendRequest(request) == 1) {
            mRequestMap.put(downUploadRequest.getKey(), downUploadRequest);
        }

        return 0;
    }

    /**
     * Starts an HTTP download through FileDownloader. An unsafe file name or a duplicate OA URL
     * returns -1; otherwise the task id is returned, and that id is the download id used in
     * records and callbacks. The listener keeps the DownloadRecord in memory and the database in
     * step with the task, retries are set to 10, and the task is registered for priority handling
     * after it starts.
     */
    public long downloadUrl(String url, String path, String fileName, String downloadType, boolean isOpenAfterDonwload,
            int priority) {
        if (!isPlainFileName(fileName)) {
            PLog.d(TAG, "downloadUrl invalid file name");
            return -1;
        }
        if (checkOAIsDownloadCache(downloadType, url)) {
            operation.toast(CPResourceUtil.getStringContent("my_file_in_download_already"));
            return -1;
        }
        if (downloadType.equals("DOWNLOAD_OA")) {
            SpUtil.putBoolean("DOWNLOAD_OA", SpUtil.DOWNLOAD_MANAGER_REDPOINT, true);
        }
        BaseDownloadTask task = FileDownloader.getImpl().create(url);
        // 如果文件名为空,则丢给工具自己获取
        if (TextUtils.isEmpty(fileName))
            task.setPath(path, true);
        else
            task.setPath(path + fileName);

        task.setListener(new FileDownloadListener() {

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                removePriorityItem(task);
                DownloadRecord downloadRecord = downloadingHashMap.get((long) task.getId());
                if (downloadRecord != null) {
                    downloadRecord.setState(TdownloadConstants.DOWNLOAD_STATE_FAILED);
                    downloadDbHelper.saveDownloadRecord(downloadRecord);
                    downloadingHashMap.remove(Long.valueOf(task.getId()));
                }
                for (IdownloadCallBack callBack : downloadCallBackSet) {
                    if (callBack != null) {
                        callBack.onFailed(task.getId());
                    }
                }

            }

            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                DownloadRecord downloadRecord = new DownloadRecord();
                downloadRecord.setFileDownloadType(DownloadRecord.DOWNLOADTYPE_NORAML);
                downloadRecord.setCreateTime(System.currentTimeMillis());
                downloadRecord.setLocalPath(path + fileName);
                downloadRecord.setDownloadId(task.getId());
                downloadRecord.setFileName(fileName);
                downloadRecord.setFileType(downloadType);
                downloadRecord.setFileSize(totalBytes);
                downloadRecord.setState(TdownloadConstants.DOWNLOAD_STATE_UNSTART);
                NoramlUrlInfo urlInfo = new NoramlUrlInfo();
                urlInfo.setUrl(task.getUrl());
                downloadRecord.setUrlInfo(urlInfo);
                downloadDbHelper.saveDownloadRecord(downloadRecord);
                downloadingHashMap.put(downloadRecord.getDownloadId(), downloadRecord);
                if (isOpenAfterDonwload) {
                    autoOpenSet.add(downloadRecord.getDownloadId());
                }
                LocalBroadcastManager.getInstance(Base.getContext())
                        .sendBroadcast(new Intent("TDOWNLOAD_START_DOWNLOAD"));
                for (IdownloadCallBack callBack : downloadCallBackSet) {
                    if (callBack != null) {
                        callBack.onStart(task.getId());
                    }
                }
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                removePriorityItem(task);
                DownloadRecord downloadRecord = downloadingHashMap.get((long) task.getId());
                if (downloadRecord == null) {
                    return;
                }
                if (downloadRecord.getState() != TdownloadConstants.DOWNLOAD_STATE_SUCESS) {
                    downloadRecord.setState(TdownloadConstants.DOWNLOAD_STATE_SUCESS);
                    downloadRecord.setFileSize(task.getSmallFileTotalBytes());
                    downloadRecord.setProgress(100);
                    downloadRecord.setSuccessTime(System.currentTimeMillis());
                    downloadDbHelper.saveDownloadRecord(downloadRecord);
                    downloadingHashMap.remove(Long.valueOf(task.getId()));
                    if (downloadType.equals("DOWNLOAD_OA")) {
                        LocalBroadcastManager.getInstance(Base.getContext())
                                .sendBroadcast(new Intent("TDOWNLOAD_START_DOWNLOAD"));
                    }
                }
                // Advert downloads broadcast DOWNLOADED_ADVER with the saved path, so the advert
                // component can pick up the file.
                if("DOWNLOAD_ADVER".equals(downloadRecord.getFileType()))
                {
                    Intent downLoadedIntent = new Intent("DOWNLOADED_ADVER");
                    downLoadedIntent.putExtra("DOWNLOADED_ADVER_PATH", downloadRecord.getLocalPath());
                    operation.sendBroadcast(downLoadedIntent);
                }
                for (IdownloadCallBack callBack : downloadCallBackSet) {
                    if (callBack != null) {
                        callBack.onSuccess(task.getId());
                    }
                }
                if (autoOpenSet.size() > 0 && autoOpenSet.contains(downloadRecord.getDownloadId())) {
                    Intent intent = new Intent("TDOWNLOAD_OPEN_ACTION");
                    intent.putExtra("TDOWNLOAD_OPEN_PATH", downloadRecord.getLocalPath());
                    operation.sendBroadcast(intent);
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                DownloadRecord downloadRecord = downloadingHashMap.get((long) task.getId());
                if (downloadRecord != null) {
                    if (downloadRecord.getState() != TdownloadConstants.DOWNLOAD_STATE_PROGRESS) {
                        downloadRecord.setState(TdownloadConstants.DOWNLOAD_STATE_PROGRESS);
                        if (downloadRecord.getFileSize() <= 0) {
                            downloadRecord.setFileSize(totalBytes);
                        }
                        downloadDbHelper.saveDownloadRecord(downloadRecord);
                    }
                } else {
                    DownloadRecord newRecord = new DownloadRecord();
                    newRecord.setFileSize(totalBytes);
                    newRecord.setFileDownloadType(DownloadRecord.DOWNLOADTYPE_NORAML);
                    newRecord.setCreateTime(System.currentTimeMillis());
                    newRecord.setLocalPath(path + fileName);
                    newRecord.setDownloadId(task.getId());
                    newRecord.setFileName(fileName);
                    newRecord.setFileType(downloadType);
                    newRecord.setState(TdownloadConstants.DOWNLOAD_STATE_PROGRESS);
                    NoramlUrlInfo urlInfo = new NoramlUrlInfo();
                    urlInfo.setUrl(task.getUrl());
                    newRecord.setUrlInfo(urlInfo);
                    downloadDbHelper.saveDownloadRecord(newRecord);
                    downloadingHashMap.put(newRecord.getDownloadId(), newRecord);
                }

                // The long cast keeps soFarBytes * 100 from overflowing int for files above about
                // 21 MB. For example, 3,000 of 12,000 bytes gives 25, and a total of 0 counts as
                // 100.
                int progress = totalBytes != 0 ? (int) ((long) soFarBytes * 100 / totalBytes) : 100;
                if (downloadRecord != null && progress > downloadRecord.getProgress()) {
                    downloadRecord.setProgress(progress);
                    for (IdownloadCallBack callBack : downloadCallBackSet) {
                        if (callBack != null) {
                            callBack.onProcess(task.getId(), progress);
                        }
                    }
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {

            }

        });
        // FileDownloader retries a failing connection up to 10 times before calling error.
        task.setAutoRetryTimes(10);
        task.start();
        // The task is registered after start(), so a new task of lower priority starts and is then
        // paused at once by addNewPriorityItem.
        addNewPriorityItem(task,priority);
        return task.getId();
    }

    /**
     * Delegates to the accessory store; the result depends on the thumbnail flag as well as the
     * company and URL.
     */
    @Override
    public Accessory findAccessoryByUrl(String cpyId, String url, boolean isThumbnail) {
        return accessoryDbHelper.findAccessoryByUrl(cpyId, url, isThumbnail);
    }

    /**
     * Delegates to the accessory store and returns every stored accessory for the company.
     */
    @Override
    public ArrayList<Accessory> findAllAccessorys(String cpyId) {
        return accessoryDbHelper.findAllAccessorys(cpyId);
    }

    /**
     * Original-file overload; the thumbnail flag passed on is always false.
     */
    @Override
    public String getCollectFilePathByKey(String key, String url, AbstractDownUploadCallback mcallback) {
        return getCollectFilePathByKey(key, url, mcallback, false);
    }

    @Override
    public ArrayList<ControllerMessage> getControllerMessage() {
        return ControllerMessageDefine.getControllerMessage();
    }

    /**
     * Parses a custom message body into the class registered for its type in receiveMsgConfig.
     */
    @Override
    public WiMessage getCustomMessage(int wiType, String messageBody) {
        return converCustomMsg(messageBody, receiveMsgConfig.getMsgClassType(wiType));
    }

    /**
     * Looks only in curRecordList, so a record is found only if getDownloadRecordList has loaded
     * its download type; otherwise the result is null.
     */
    public DownloadRecord getDownloadRecord(long downloadId) {
        DownloadRecord downloadRecord = null;
        if (curRecordList != null && curRecordList.size() != 0) {
            for (DownloadRecord item : curRecordList) {
                if (item.getDownloadId() == downloadId) {
                    downloadRecord = item;
                    break;
                }
            }
        }
        return downloadRecord;
    }

    /**
     * Loads the records of one type from the database. A record whose file already exists is
     * marked SUCCESS in memory only, and PROGRESS or PAUSE records are put back into the active
     * map so later progress can find them. The list is cached by type and also becomes
     * curRecordList; a null or empty list is returned without being cached.
     */
    public List<DownloadRecord> getDownloadRecordList(String downloadType) {

        curRecordList = downloadDbHelper.getDownloadRecordList(downloadType);

        if (curRecordList != null && curRecordList.size() > 0) {
            for (DownloadRecord record : curRecordList) {
                if (FileUtil.exited(record.getLocalPath())) {
                    record.setState(TdownloadConstants.DOWNLOAD_STATE_SUCESS);
                }
                if (record.getState() == TdownloadConstants.DOWNLOAD_STATE_PROGRESS || record.getState() == TdownloadConstants.DOWNLOAD_STATE_PAUSE) {
                    downloadingHashMap.put(record.getDownloadId(), record);
                }
            }
            downloadRecordHashMap.put(downloadType, curRecordList);
        }

        return curRecordList;
    }

    @Override
    public ArrayList<FileInfo> getFileList(String orgId) {
        return fileDbHelper.getAllFavoriteFile(orgId);
    }

    /**
     * Looks up the LOGS component on first use and caches it. It returns null while that component
     * is not registered, and the lookup is then tried again on the next call.
     */
    public ITLogsBase getItLogsBase() {
        if (null == itLogsBase) {
            ITBusiness oAcomP = getComponent("LOGS");
            if (null != oAcomP) {
                itLogsBase = (ITLogsBase) oAcomP;
            }
        }
        return itLogsBase;
    }

    /**
     * Declares one optional startup step, "add_userstatistics_info", at level 6 for company "0".
     * The loader later calls onLoad with it, and onLoad passes it to uploadOsInforSetp.
     */
    @Override
    public List<LoadItem> getLoadItems() {
        List<LoadItem> list = new ArrayList<>();
        LoadItem item = new LoadItem();
        item.setCallback(this);
        item.setCompanyId("0");
        item.setDesc("add_userstatistics_info");
        item.setFailedTimes(0);
        item.setLevel(6);
        item.setMust(false);
        item.setState(0);
        list.add(item);
        return list;
    }

    @Override
    public void onStart() {
    }

    @Override
    public String getModelFlag() {
        return DOWNLOADER;
    }

    /**
     * Order matters here. The handler thread must be started before its looper is read, the room
     * helper gets only a weak reference to the handler, and the operation is added before
     * component actions are registered. initState configures TLS and FileDownloader last.
     */
    private void init() {
        activeTime = new ActiveTime();
        downloadHandlerThread = new DownloadHandlerThread(DOWNLOAD_HANDLER);
        downloadHandlerThread.start();
        downloadHandler = new DownloadHandler(downloadHandlerThread.getLooper(), this);
        downloadCallBackSet = new HashSet<>(16);
        downloadingHashMap = new HashMap<>(16);
        mModelInfo = new ITBusiness.ModelInfo(DOWNLOADER, "1.0");
        mainHandler = new Handler(Looper.getMainLooper());

        DownloadRoomDbHelper roomDbHelper = new DownloadRoomDbHelper(new WeakReference<>(downloadHandler));
        downloadDbHelper = new DbHelperDownloadHelper(roomDbHelper);
        downloadRecordHashMap = new HashMap<>(16);

        fileDbHelper = new DbHelperFileFavorite(roomDbHelper);
        accessoryDbHelper = new DbHelperAccessory(roomDbHelper);
        operation = new TdownloadOperation();
        addOperation(operation);
        // 添加Component
        addReceiveComponentMessageActions();
        // 添加网络监听
        registerNetReceiver();
        initState();
    }

    /**
     * Only the statistics step is recognised; any other description returns -1.
     */
    @Override
    public int onLoad(LoadItem item) {
        if ("add_userstatistics_info".equals(item.getDesc())) {
            return uploadOsInforSetp(item);
        }
        return -1;
    }

    /**
     * Either stops (SDK cancel) or cancels the native download. When that returns 0, the method
     * returns 0 without touching records. Otherwise the first DOWNLOAD_APPSTORE record whose file
     * id equals the key is marked PAUSE, saved and announced, and the earlier send result is
     * returned.
     */
    @Override
    public int pauseAppStroeFile(String key, String url, boolean isPauseDownload) {
        int ret;
        if (isPauseDownload) {
            ret = stopDownLoadFile(key, url);
        } else {
            ret = cancelDownLoadFile(key, url);
        }
        if (ret == 0) {
            return ret;
        }
        DownloadRecord downloadRecord = null;

        if (downloadingHashMap != null && downloadingHashMap.size() > 0) {
            for (Map.Entry<Long, DownloadRecord> entry : downloadingHashMap.entrySet()) {
                downloadRecord = entry.getValue();
                if (!"DOWNLOAD_APPSTORE".equals(downloadRecord.getFileType())) {
                    continue;
                }

                // App store records are created with the FILE download type, so their URL info is
                // a FileUrlInfo.
                FileUrlInfo urlInfo = (FileUrlInfo) downloadRecord.getUrlInfo();

                if (null != urlInfo && key.equals(urlInfo.getFileId())) {
                    downloadRecord.setState(TdownloadConstants.DOWNLOAD_STATE_PAUSE);
                    downloadingHashMap.put(downloadRecord.getDownloadId(), downloadRecord);
                    downloadDbHelper.saveDownloadRecord(downloadRecord);
                    break;
                }
            }
            if (downloadRecord == null) {
                return 0;
            }
            for (IdownloadCallBack callBack : downloadCallBackSet) {
                if (callBack != null) {
                    callBack.onPause(downloadRecord.getDownloadId());
                }
            }
        }
        return ret;
    }

    /**
     * Moves the record update to the download thread through MSG_PAUSE_DOWNLOAD_FILE, with the
     * transaction id in the bundle and the message in obj. The message is also sent directly from
     * this method, and its send result is returned.
     */
    @Override
    public int pauseDownloadFile(String transactionId, WiMessage wiMessage) {
        Message message = downloadHandler.obtainMessage(DownloadHandler.MSG_PAUSE_DOWNLOAD_FILE);
        Bundle bundle = new Bundle();
        bundle.putString("transactionId", transactionId);
        message.setData(bundle);
        message.obj = wiMessage;
        downloadHandler.sendMessage(message);

        return operation.sendRequest(wiMessage);
    }

    /* download app resource start ****************************** */
    public void pauseResDownload() {
        // Every queued resource task is recorded as paused and then paused; copyMap is the same
        // set, not a copy. isResStop is not changed here.
        Set<BaseDownloadTask> copyMap = appResDownloadTaskList;
        for (BaseDownloadTask task : copyMap) {
            pauseDownloadTaskListCache.add(task);
            task.pause();
        }
    }

    /**
     * Marks a file id as failed with the given value, which blocks new chat attachment downloads
     * for it until removed or cleared.
     */
    @Override
    public void putDownLoadCache(String fileId, String value) {
        if (null != downLoadFailure) {
            downLoadFailure.put(fileId, value);
        }

    }

    /**
     * A null request or an empty key is ignored. An existing entry with the same key is replaced,
     * together with its callback.
     */
    @Override
    public void putFileDownLoadRequest(DownUploadRequest request) {
        if (request == null) {
            return;
        }
        String key = request.getKey();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        mRequestMap.put(key, request);
    }

    /**
     * Clears only the pending native requests; records, listeners and FileDownloader tasks are
     * left as they are.
     */
    @Override
    public int release() {
        mRequestMap.clear();
        return 0;
    }

    /**
     * Clears the failure mark of one file id; an empty id is ignored.
     */
    @Override
    public void removeDownLoadCache(String fileId) {
        if (TextUtils.isEmpty(fileId)) {
            return;
        }
        if (null != downLoadFailure) {
            downLoadFailure.remove(fileId);
        }
    }

    /**
     * Runs on the download thread for MSG_REMOVE_RES_TASK. The loop breaks right after removing,
     * because continuing to iterate the HashSet after a removal would throw
     * ConcurrentModificationException. The task stays in resDownloadTaskListCache.
     */
    public void removeResTask(int id) {
        Set<BaseDownloadTask> copyMap = appResDownloadTaskList;
        for (BaseDownloadTask task : copyMap) {
            if (task.hashCode() == id) {
                pauseDownloadTaskListCache.remove(task);
                appResDownloadTaskList.remove(task);
                break;
            }
        }
    }

    /**
     * Removing a listener that is not registered does nothing.
     */
    @Override
    public void reomoveDownloadCallback(IdownloadCallBack iDownloadCallBack) {
        if (downloadCallBackSet.contains(iDownloadCallBack)) {
            downloadCallBackSet.remove(iDownloadCallBack);
        }
    }

    /**
     * Resume counterpart of the message-based pause: the record update goes to the download thread
     * through MSG_RESUME_DOWNLOAD_FILE, and the message is also sent directly here.
     */
    @Override
    public int resumeDownloadFile(String transactionId, WiMessage wiMessage) {
        Message message = downloadHandler.obtainMessage(DownloadHandler.MSG_RESUME_DOWNLOAD_FILE);
        Bundle bundle = new Bundle();
        bundle.putString("transactionId", transactionId);
        message.setData(bundle);
        message.obj = wiMessage;
        downloadHandler.sendMessage(message);

        return operation.sendRequest(wiMessage);
    }

    /**
     * Delegates to the accessory store and returns its result.
     */
    @Override
    public int saveAccessory(String cpyId, Accessory accessory) {
        return accessoryDbHelper.saveAccessory(cpyId, accessory);
    }

    /**
     * Dispatches the registered component actions. OA downloads use the standard download folder
     * unless the browser flag asks for the caller's path, and run at priority 2; adverts run at
     * priority 1, so an OA download pauses adverts. IM downloads go through startDownloadFile. The
     * numeric actions carry T-pan progress and file download status, company switches are
     * validated first, and database-ready and activity-started work is posted to the download
     * thread.
     */
    @Override
    public void handleRecvComponentMessage(String action, String data, Intent passIntent) {
        super.handleRecvComponentMessage(action, data, passIntent);
        if ("TDOWNLOAD_URL_ACTION".equals(action)) {
            String downloadJson = passIntent.getStringExtra("TDOWNLOAD_INFO");
            if (TextUtils.isEmpty(downloadJson)) {
                return;
            }
            FileDownloadInfo fileDownloadInfo = JsonTools.json2BeanObject(downloadJson,
                    FileDownloadInfo.class);
            if (fileDownloadInfo != null) {
                String downloadType = fileDownloadInfo.getDownloadType();
                if ("DOWNLOAD_OA".equals(downloadType)) {
                    String path = TdownloadUtil.getTDownloadPath();
                    String filePath;
                    if (passIntent.getBooleanExtra("IS_BROWSER_DOWNLOAD_FLAG", false)) {
                        filePath = fileDownloadInfo.getFilePath();
                    } else {
                        filePath = path;
                    }
                    downloadUrl(fileDownloadInfo.getUrl(), filePath, fileDownloadInfo.getFileName(),
                            fileDownloadInfo.getDownloadType(), fileDownloadInfo.isAutoOpen(), 2);
                } else if ("DOWNLOAD_IM".equals(downloadType)) {
                    startDownloadFile(fileDownloadInfo);
                }
            }
        } else if ("TDOWNLOAD_ADVER_ACTION".equals(action)) {
            String downloadJson = passIntent.getStringExtra("TDOWNLOAD_INFO");
            if (TextUtils.isEmpty(downloadJson)) {
                return;
            }
            FileDownloadInfo fileDownloadInfo = JsonTools.json2BeanObject(downloadJson,
                    FileDownloadInfo.class);
            if (fileDownloadInfo != null) {
                String downloadType = fileDownloadInfo.getDownloadType();
                if ("DOWNLOAD_ADVER".equals(downloadType)) {
                    downloadUrl(fileDownloadInfo.getUrl(), fileDownloadInfo.getFilePath(), fileDownloadInfo.getFileName(),
                            fileDownloadInfo.getDownloadType(), false, 1);
                }
            }
        } else if (action.equals(String.valueOf(536871088))) {
            // getExtras can be null; dealTpanDownLoadResult reads from the bundle directly.
            dealTpanDownLoadResult(passIntent.getExtras());

        } else if (action.equals(String.valueOf(268435728))) {

            processFileDownLoadResult(passIntent.getExtras());

        } else if ("action_switch_company".equals(action)) {
            if (SCPSystemUtil.isValidCompanyId(passIntent.getStringExtra("companyId"))) {
                switchCompany(passIntent.getStringExtra("companyId"));
            }
        } else if ("action_initdb_ok_broadcast".equals(action)) {
            downloadHandler.post(new Runnable() {
                @Override
                public void run() {
                    downloadDbHelper.initChangeState();
                }
            });
        } else if (passIntent.getAction().equals("com.melmetec.thcat.activitystarted.broadcast")) {
            PLog.d(TAG, "ACTIVITYSTARTED_BROADCAST");
            downloadHandler.post(new Runnable() {
                @Override
                public void run() {
                    // FileDownloader performs downloads in a bound service; binding when an
                    // activity starts lets tasks run without waiting for a lazy bind.
                    FileDownloader.getImpl().bindService();
                }
            });
        }
    }

    /**
     * Handles server messages. The waiting dialog keyed by the message type is hidden for every
     * type except the upload result, and success means a return code of "0". After a known type is
     * handled, its original request is removed from the operation's map; unknown types return
     * early and leave that map as it is.
     */
    public void handleWiMessage(WiMessage msg) {
        if (null == msg) {
            loge("[handleMessage] -- params error : msg == null *** ");
            return;
        }
        int what = msg.getWiType();
        if (what != 268435589) {
            operation.hideDlg(what);
        }
        String retCode = msg.getRet();
        boolean isSuccessed = "0".equals(retCode);
        switch (msg.getWiType()) {

            // 发起下载请求的响应结果消息
            case 268435588: {
                attachmentDownloadResult(isSuccessed, retCode, msg);
            }
            break;

            // 发起上传请求的响应结果消息
            case 268435589: {
                processFileUploadResult(isSuccessed, msg);
            }
            break;
            // 取消下载响应
            case 268435591: {
                cancelDownResult(isSuccessed, retCode, msg);
            }
            break;
            case 268435753: {
                fileSDKDownloadResult(isSuccessed, retCode, msg);
            }
            break;
            case 268435760: {
                fileSDKCancelResult(isSuccessed, retCode, msg);
            }
            break;
            case 268436002: {
                processPauseDownloadFileResult(isSuccessed, retCode, msg);
            }
            break;
            case 268436003: {
                processResumeDownloadFileResult(isSuccessed, retCode, msg);
            }
            break;
            case 268436005: {
                processCancelDownloadFileResult(isSuccessed, retCode, msg);
            }
            break;
            case 268436532: {
                processCollectFileResult(isSuccessed, retCode, msg);
            }
            break;
            case 268436533: {
                processdownloadCollectFileListResult(isSuccessed, retCode, msg);
            }
            break;
            case 268436544: {
                processDelCollectFileResult(isSuccessed, retCode, msg);
            }
            break;
            case 268440833: {
                // The reply to the statistics upload empties the pending activity times before the
                // result is recorded.
                if (activeTimeList != null) {
                    activeTimeList.clear();
                }
                hanldeUploadOsInforResult(isSuccessed, retCode, msg);
            }
            break;
            // 日志上传结果
            case 268440834: {

                operation.hideDlg(268440834);

                ITLogsBase itLogsBase = getItLogsBase();
                if (null != itLogsBase) {
                    itLogsBase.delLogByData();
                }
                Intent intent = operation.getBaseNotifyIntent(msg);
                operation.sendBroadcast(intent);
            }
            break;

            // 下载进度通知
            case 536871042: {
                downloadProcess(isSuccessed, retCode, msg);
            }
            break;
            case 536871173: {
                updateTransactionId(isSuccessed, retCode, msg);
            }
            break;
            default:
                return;
        }

        // Removal must come after the handlers, because they call findWiMessageFromMap to recover
        // the original request.
        operation.removeWiMessageRequestFromMap(msg);
    }

    /**
     * Posts the database state reset to the download thread, as the database-ready broadcast does.
     */
    @Override
    public void initFileDownLoadState() {
        downloadHandler.post(new Runnable() {
            @Override
            public void run() {
                downloadDbHelper.initChangeState();
            }
        });
    }

    /**
     * Configures HTTPS defaults for the whole process and then FileDownloader. Certificate mode 2
     * installs a one-way socket factory, and mode 3 a two-way one plus a hostname verifier.
     * FileDownloader is set up without a task database, with 15-second connect and read timeouts,
     * and without a proxy.
     */
    public void initState() {
        CertInfo bean = SCPSystemUtil.getCertInfo();
        if (bean != null) {

            if (bean.getHasCertificate() == 2) {// 单向认证
                HttpsURLConnection.setDefaultSSLSocketFactory(SCPSystemUtil.setOneWayCertificates(Base.getContext()));
            } else if (bean.getHasCertificate() == 3) {// 双向认证
                HttpsURLConnection.setDefaultSSLSocketFactory(SCPSystemUtil.setTwoWayCertificates(Base.getContext()));
                String addr = ExtendInterface.getInstance().getEnvConfig("PrivateServerHost") + ":"
                        + ExtendInterface.getInstance().getEnvConfig("PrivateServerPort");
                if (!TextUtils.isEmpty(addr)) {
                    final HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();
                    HttpsURLConnection.setDefaultHostnameVerifier((host, session) -> addr.startsWith(host + ":") || verifier.verify(host, session));
                }
            }
        }
        FileDownloader.setupOnApplicationOnCreate(Base.getRealApplication())
                .database(NoDatabaseImpl.createMaker())
                .connectionCreator(new FileDownloadUrlConnection.Creator(new FileDownloadUrlConnection.Configuration()
                        .connectTimeout(15_000) // set connection timeout.
                        .readTimeout(15_000) // set read timeout.
                        .proxy(Proxy.NO_PROXY) // set proxy
                ))
                .commit();
    }

    /**
     * Reports true only when resource tasks are queued and none of them is in the paused list.
     */
    @Override
    public boolean isDownloadRunning() {
        return appResDownloadTaskList.size() > 0 && pauseDownloadTaskListCache.size() == 0;
    }

    /**
     * Delegates the check to the accessory store.
     */
    @Override
    public boolean isFIleRecorded(String url) {
        return this.accessoryDbHelper.isFileRecorded(url);
    }

    /**
     * Moves server message handling off the caller's thread by posting the message to
     * downloadHandler with the WIMESSAGE_SERVER code.
     */
    @Override
    public void mgrHandleMessage(WiMessage wiMessage) {
        Message.obtain(downloadHandler, WIMESSAGE_SERVER, wiMessage).sendToTarget();
    }

    /**
     * The stop flag is set at once on the caller's thread, while the pausing itself happens on the
     * download thread through MSG_STOP_RES_DOWNLOAD.
     */
    @Override
    public void notifyPauseResDownload(boolean isStop) {
        isResStop = isStop;
        downloadHandler.obtainMessage(DownloadHandler.MSG_STOP_RES_DOWNLOAD).sendToTarget();
    }

    /**
     * Clears the stop flag before posting the start message, so tasks added in the meantime start
     * at once.
     */
    @Override
    public void notifyStartResDownload() {
        isResStop = false;
        downloadHandler.obtainMessage(DownloadHandler.MSG_START_RES_DOWNLOAD).sendToTarget();
    }

    /**
     * Module creation entry; every other method depends on the state that init builds.
     */
    @Override
    public void onCreate() {
        init();

    }

    /**
     * Sends a pause for a transaction directly; processPauseDownloadFileResult updates the record
     * when the reply arrives.
     */
    @Override
    public int pauseDownloadFile(String transactionId, String filePath, String fileName) {
        FileDownloadPauseRequest request = new FileDownloadPauseRequest(transactionId, filePath, fileName);
        return operation.sendRequest(request);
    }

    /**
     * Sends a resume for a transaction directly; processResumeDownloadFileResult updates the
     * record when the reply arrives.
     */
    @Override
    public int resumeDownloadFile(String transactionId, String filePath, String fileName) {
        FileDownloadResumeRequest request = new FileDownloadResumeRequest(transactionId, filePath, fileName);
        return operation.sendRequest(request);
    }

    /**
     * Whatever the outcome, the temp file named path + ".tmp." + transactionId is deleted 500 ms
     * later on the main thread. For example, path "/d/a.pdf" and transaction "t9" give
     * "/d/a.pdf.tmp.t9".
     */
    private void processCancelDownloadFileResult(boolean isSuccessed, String retCode, WiMessage msg) {
        FileDownloadMcancelResult result = (FileDownloadMcancelResult) msg;
        final String path = result.getFilePath();
        final String transactionId = result.getTransactionId();

        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FileUtil.deleteFile(path + ".tmp." + transactionId);
            }
        }, 500);
    }

    /**
     * On success the original request is recovered to store the favorite under its company id and
     * to add the file name to the memory cache, and a collect dialog appears after 500 ms. Failure
     * shows a toast on the main thread. The base notify broadcast is always sent, carrying
     * flag_fileId only when the id is positive. The method always returns 1.
     */
    private int processCollectFileResult(boolean isSuccessed, String retCode, WiMessage msg) {
        int fileId = 0;
        if (isSuccessed) {
            CollectFileResult result = (CollectFileResult) msg;
            if (result != null) {
                fileId = result.getFileId();
                CollectFileRequest request = (CollectFileRequest) operation.findWiMessageFromMap(result);
                if (request != null) {
                    fileDbHelper.favoriteFile(fileId, request.getCpyId(), request.getFileInfo());
                    FileInfo fileInfo = request.getFileInfo();
                    if (fileInfo != null && !TextUtils.isEmpty(fileInfo.getfName())) {
                        MemoryCache.getInstance().addCollectFileByPath(fileInfo.getfName());
                    }
                }
            }
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VDialogAdapter.getDialogInstance().collectDialog(Base.getContext());
                }
            }, 500);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    operation.toastRetCode(retCode, CPResourceUtil.getStringContent("collect_file_failed"));
                }
            });
        }
        Intent intent = operation.getBaseNotifyIntent(msg);
        if (fileId > 0) {
            intent.putExtra("flag_fileId", fileId);
        }
        operation.sendBroadcast(intent);
        return 1;
    }

    /**
     * The organization id comes from the cache filled by deleteFile. The favorite row is deleted
     * only on success, and the broadcast is sent only when that organization is the current
     * company.
     */
    private int processDelCollectFileResult(boolean isSuccessed, String ret, WiMessage msg) {
        String orgId = mCollectFileCompanyCache.get(msg.getSeq());
        if (isSuccessed) {
            DelCollectFileRequest delRequest = (DelCollectFileRequest) operation.findWiMessageFromMap(msg);
            if (delRequest != null) {
                fileDbHelper.deleteFavoriteFileByFileId(orgId, delRequest.getFileId());
            }
        } else {
            operation.toastRetCode(ret, CPResourceUtil.getStringContent("delete_collect_file_failed"));
        }
        if (orgId.equals(getCurrentCompanyId())) {
            Intent intent = operation.getBaseNotifyIntent(msg);
            operation.sendBroadcast(intent);
        }
        return 1;
    }

    /**
     * Handles T-pan download status from a broadcast. Reloading the DOWNLOAD_TP list from the
     * database also refreshes curRecordList and the active map. Only status 5 is acted on: the
     * record with the matching node id is marked PAUSE, made active and saved.
     */
    private void processFileDownLoadResult(Bundle bundle) {
        String fileId = bundle.getString("file_id");
        int downLoadResult = bundle.getInt("file_download_status", 0);

        if (TextUtils.isEmpty(fileId)) {
            return;
        }

        List<DownloadRecord> tempList = null;
        String downloadType = "DOWNLOAD_TP";
        tempList = getDownloadRecordList(downloadType);

        if (tempList != null && tempList.size() > 0) {
            for (DownloadRecord downloadRecord : tempList) {
                TpanUrlInfo tpanUrlInfo = (TpanUrlInfo) downloadRecord.getUrlInfo();
                if (tpanUrlInfo != null) {
                    if (!fileId.equals(tpanUrlInfo.getNodeId())) {
                        continue;
                    }
                } else {
                    continue;
                }

                if (downLoadResult == 5) {
                    downloadRecord.setState(TdownloadConstants.DOWNLOAD_STATE_PAUSE);
                    downloadingHashMap.put(downloadRecord.getDownloadId(), downloadRecord);
                    downloadDbHelper.saveDownloadRecord(downloadRecord);
                    break;
                }
            }
        }
    }

    /**
     * A failed upload is broadcast with the whole message as JSON. A successful one is broadcast
     * with the result as JSON. Company icon uploads also carry the file id as SRC_MSG_JSON, and
     * log packages (path contains the ziplogs suffix) are registered with the error text and clear
     * the stored crash timestamps once the original request is found.
     */
    private void processFileUploadResult(boolean isSuccessed, WiMessage msg) {
        Intent intent = operation.getBaseNotifyIntent(msg);
        if (!isSuccessed) {
            intent.putExtra("COMMPENT_MSG_INTENT_DATA", JsonTools.bean2Json(msg));
            operation.sendBroadcast(intent);
        } else {
            FileUploadResult result = (FileUploadResult) msg;
            String key = result.getFileId();
            String path = result.getFilePath();
            if (result.getResult() == 0) {
                if (path.contains("cpyIconCache")) {
                    intent.putExtra("SRC_MSG_JSON", key);
                } else if (!TextUtils.isEmpty(path) && path.contains(PACKAGE_NAME)) {
                    doSaveLogFileToServerRequest(key, path, errorDescripe);
                    FileUploadRequest request = (FileUploadRequest) operation.findWiMessageFromMap(msg);
                    if (request != null) {
                        SCPSharedPreferencesUtils.clearAllCrashTimeStamp();
                    }
                }
            }
            intent.putExtra("COMMPENT_MSG_INTENT_DATA", JsonTools.bean2Json(result));
            operation.sendBroadcast(intent);
        }
    }

    /**
     * Matches the active FILE record by transaction id, marks it PAUSE and saves it. Listener
     * calls are posted 300 ms later on the main thread; downloadId is captured as a final local so
     * each posted runnable reports the same id.
     */
    private void processPauseDownloadFileResult(boolean isSuccessed, String retCode, WiMessage msg) {
        if (msg != null && isSuccessed) {
            String transactionId = ((FileDownloadPauseResult) msg).getTransactionId();

            DownloadRecord downloadRecord = null;
            if (downloadingHashMap != null && downloadingHashMap.size() > 0) {
                for (Map.Entry<Long, DownloadRecord> entry : downloadingHashMap.entrySet()) {
                    downloadRecord = entry.getValue();
                    if (downloadRecord.getFileDownloadType() != DownloadRecord.DOWNLOADTYPE_FILE) {
                        continue;
                    }

                    FileUrlInfo fileUrlInfo = (FileUrlInfo) downloadRecord.getUrlInfo();

                    if ((null != fileUrlInfo) && transactionId.equals(fileUrlInfo.getTransactionId())) {
                        downloadRecord.setState(TdownloadConstants.DOWNLOAD_STATE_PAUSE);
                        downloadingHashMap.put(downloadRecord.getDownloadId(), downloadRecord);
                        downloadDbHelper.saveDownloadRecord(downloadRecord);
                        break;
                    }
                }
                if (downloadRecord == null) {
                    return;
                }
                for (final IdownloadCallBack callBack : downloadCallBackSet) {
                    final long downloadId = downloadRecord.getDownloadId();
                    if (callBack != null) {
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onPause(downloadId);
                            }
                        }, 300);
                    }
                }
            }
        }
    }

    /**
     * Same matching as the pause reply, but the record goes back to PROGRESS and listeners are
     * called directly on the current thread without delay.
     */
    private void processResumeDownloadFileResult(boolean isSuccessed, String retCode, WiMessage msg) {
        if (msg != null && isSuccessed) {
            String transactionId = ((FileDownloadResumeResult) msg).getTransactionId();

            DownloadRecord downloadRecord = null;
            if (downloadingHashMap != null && downloadingHashMap.size() > 0) {
                for (Map.Entry<Long, DownloadRecord> entry : downloadingHashMap.entrySet()) {
                    downloadRecord = entry.getValue();

                    if (downloadRecord.getFileDownloadType() != DownloadRecord.DOWNLOADTYPE_FILE) {
                        continue;
                    }

                    FileUrlInfo urlInfo = (FileUrlInfo) downloadRecord.getUrlInfo();

                    if (null != urlInfo && transactionId.equals(urlInfo.getTransactionId())) {
                        downloadRecord.setState(TdownloadConstants.DOWNLOAD_STATE_PROGRESS);
                        downloadingHashMap.put(downloadRecord.getDownloadId(), downloadRecord);
                        downloadDbHelper.saveDownloadRecord(downloadRecord);
                        break;
                    }
                }
                if (downloadRecord == null) {
                    return;
                }
                for (IdownloadCallBack callBack : downloadCallBackSet) {
                    if (callBack != null) {
                        callBack.onResume(downloadRecord.getDownloadId());
                    }
                }
            }
        }
    }

    /**
     * On success the listed favorites are saved under the company id of the original request and a
     * base broadcast is sent; on failure only a toast is shown. The method always returns 1.
     */
    private int processdownloadCollectFileListResult(boolean isSuccessed, String retCode, WiMessage msg) {
        if (isSuccessed) {
            DownloadCollectFileListResult result = (DownloadCollectFileListResult) msg;
            if (result != null) {
                DownloadCollectFileListRequest reuqest = (DownloadCollectFileListRequest) operation
                        .findWiMessageFromMap(result);
                if (reuqest != null) {
                    fileDbHelper.saveFavoriteFileList(reuqest.getCpyId(), result.getFileList());
                }
            }
            Intent intent = operation.getBaseNotifyIntent(msg);
            operation.sendBroadcast(intent);
        } else {
            operation.toastRetCode(retCode, CPResourceUtil.getStringContent("download_collect_file_list_failed"));
        }
        return 1;
    }

    /**
     * Listens for connectivity changes on the application context; NetworkChangeRecever pauses
     * FILE records when the network goes away.
     */
    private void registerNetReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        NetworkChangeRecever networkChangeRecever = new NetworkChangeRecever();
        Base.getRealApplication().registerReceiver(networkChangeRecever, filter);
    }
    /**
     * Called when a task completes or fails. The task is removed, and if any remaining task has
     * the same or a higher priority, nothing is resumed. Otherwise priorities are searched
     * downward from one below the finished task to 1, and every task at the first level found is
     * reused and restarted. For example, when a priority-3 task finishes and two priority-1 tasks
     * remain, level 2 is empty and both priority-1 tasks restart.
     */
    private void removePriorityItem(BaseDownloadTask task)
    {
        DownloadingItem downloadingItem = downloadingItemList.get(task.getId());
        if(downloadingItem==null)
        {
            return;
        }
        else
        {
            downloadingItemList.remove(task.getId());
            for (int i=0;i<downloadingItemList.size();i++)
            {
                int key = downloadingItemList.keyAt(i);
                DownloadingItem each = downloadingItemList.get(key);
                if(each!=null)
                {
                    if(each.getPriority()>=downloadingItem.getPriority())
                    {
                        return;
                    }
                }
            }
            int priority = (downloadingItem.getPriority()-1);
            boolean find =false;
            while (!find&&priority>=1)
            {
                for (int i=0;i<downloadingItemList.size();i++)
                {
                    int key = downloadingItemList.keyAt(i);
                    DownloadingItem each = downloadingItemList.get(key);
                    if(each.getPriority()==priority)
                    {
                        each.getRealTask().reuse();
                        each.getRealTask().start();
                        find = true;
                    }
                }
                priority--;
            }
        }
    }
    /**
     * A DOWNLOAD_TP request with a prepared message sends that message as it is. Every other
     * request builds a FileDownloadRequest: non-GIF thumbnails get the chat thumbnail policy,
     * while GIFs and originals get none. The download id is 0 when no record was saved. The
     * request is tracked only when the send result is positive.
     */
    private int sendDownLoadFileRequest(FileDownloadInfo fileDownloadInfo, WiMessage sendWimessage, long downloadId) {
        if ("DOWNLOAD_TP".equals(fileDownloadInfo.getDownloadType())) {
            if (null != sendWimessage) {
                return operation.sendRequest(sendWimessage);
            }
        }

        FileDownloadRequest request = new FileDownloadRequest();
        if (fileDownloadInfo.isThumb()) {// 缩略图下载
            if (isGif(fileDownloadInfo.getFilePath())) {
                request.setFilePolicy(null);
            } else {
                request.setFilePolicy(LocalFilePolicy.getDefaultChatImgThumbFilePolicy());
            }
        } else {// 原图下载
            request.setFilePolicy(null);
        }
        request.setWiMsgId(fileDownloadInfo.getMsgId());
        request.setFileUrl(fileDownloadInfo.getUrl());
        request.setFilePath(fileDownloadInfo.getFilePath());
        request.setDownloadId(downloadId);
        int retCode = operation.sendRequest(request);
        if (retCode > 0) {
            createDownUploadRequest(request, fileDownloadInfo.isThumb());
        }
        return retCode;
    }

    /**
     * The action name is derived from the message type. The local path is added only while the
     * request is still tracked, so this must run before notifyDownloadResult removes it, as
     * attachmentDownloadResult does.
     */
    private void sendDownloadResultBrdcast(FileDownloadResult msg) {
        String action = BaseOperation.getStringByWiMsgType(msg.getWiType());
        Intent intent = new Intent(action);
        Bundle bundle = new Bundle();
        String key = msg.getFileId();
        DownUploadRequest request = mRequestMap.get(key);
        bundle.putString("msgId", msg.getFileId());
        bundle.putInt("file_download_result", msg.getDownloadResult());
        if (request != null) {
            bundle.putString("file_download_filepath", request.getLocalPath());
        }
        intent.putExtras(bundle);
        operation.sendBroadcast(intent);
    }

    /**
     * File SDK variant of the result broadcast, with the same extras and the same need to run
     * before the tracking entry is removed.
     */
    private void sendDownloadResultBrdcast(FileSDKDownloadResult msg) {
        String action = BaseOperation.getStringByWiMsgType(msg.getWiType());
        Intent intent = new Intent(action);
        Bundle bundle = new Bundle();
        String key = msg.getFileId();
        DownUploadRequest request = mRequestMap.get(key);
        bundle.putString("msgId", msg.getFileId());
        bundle.putInt("file_download_result", msg.getDownloadResult());
        if (request != null) {
            bundle.putString("file_download_filepath", request.getLocalPath());
        }
        intent.putExtras(bundle);
        operation.sendBroadcast(intent);
    }

    /**
     * Broadcasts the file id, the percentage and the thumb flag copied in downloadProcess, under
     * the action derived from the message type.
     */
    private void sendProcessBroadCast(ReceiveDownloadProgress msgdata) {
        String action = BaseOperation.getStringByWiMsgType(msgdata.getWiType());
        Intent intent = new Intent(action);
        Bundle bundle = new Bundle();
        bundle.putString("msgId", msgdata.getFileId());
        bundle.putInt("file_download_progress", msgdata.getProgress());
        bundle.putBoolean("file_download_isThumb", msgdata.isThumb());
        intent.putExtras(bundle);
        operation.sendBroadcast(intent);
    }

    /**
     * Entry point for downloads that have no prepared message.
     */
    private int startDownloadFile(FileDownloadInfo fileDownloadInfo) {
        return startDownloadFile(fileDownloadInfo, null);
    }

    /**
     * When a record is wanted, the type DOWNLOAD_TP maps to TPAN and any other type to FILE, and
     * an active duplicate returns -1. The id comes from the new record, and FILE downloads already
     * paused in the database also return -1. Before saving, any earlier download of the same
     * message is cancelled, and the record becomes active with an optional auto open. Without a
     * record the id is 0. The send result is returned.
     */
    private int startDownloadFile(FileDownloadInfo fileDownloadInfo, WiMessage sendWimessage) {
        long downloadId;
        if (fileDownloadInfo.isSaveRecord()) {
            int fileDownloadType;
            if ("DOWNLOAD_TP".equals(fileDownloadInfo.getDownloadType())) {
                fileDownloadType = DownloadRecord.DOWNLOADTYPE_TPAN;
            } else {
                fileDownloadType = DownloadRecord.DOWNLOADTYPE_FILE;
            }
            if (checkIsDownloadCache(fileDownloadInfo, fileDownloadType)) {
                operation.toast(CPResourceUtil.getStringContent("my_file_in_download_already"));
                return -1;
            }
            DownloadRecord record = new DownloadRecord(fileDownloadInfo.getMsgId(), fileDownloadInfo.getUrl(),
                    fileDownloadInfo.getFileName(), fileDownloadInfo.getFileSize(), fileDownloadType,
                    System.currentTimeMillis(), fileDownloadInfo.getDownloadType(), fileDownloadInfo.getFilePath(),
                    TdownloadConstants.DOWNLOAD_STATE_UNSTART);
            downloadId = record.getDownloadId();
            if (fileDownloadType == DownloadRecord.DOWNLOADTYPE_FILE && checkIsDownloadDb(downloadId, fileDownloadType)) {
                operation.toast(CPResourceUtil.getStringContent("my_file_in_download_already"));
                return -1;
            }
            if (fileDownloadType == DownloadRecord.DOWNLOADTYPE_FILE && fileDownloadInfo.getDownloadType().equals("DOWNLOAD_IM")) {
                SpUtil.putBoolean("DOWNLOAD_IM", SpUtil.DOWNLOAD_MANAGER_REDPOINT, true);
            }
            cancelProDownload(fileDownloadInfo.getMsgId(), fileDownloadInfo.getUrl(), fileDownloadInfo.getFilePath());
            downloadDbHelper.saveDownloadRecord(record);
            downloadingHashMap.put(record.getDownloadId(), record);
            if (fileDownloadInfo.isAutoOpen()) {
                autoOpenSet.add(record.getDownloadId());
            }
        } else {
            downloadId = 0L;
        }
        return sendDownLoadFileRequest(fileDownloadInfo, sendWimessage, downloadId);
    }

    /**
     * Clears every queued task's pause mark and restarts it; reuse() is required before
     * FileDownloader starts a task object again.
     */
    public void startResDownload() {
        Set<BaseDownloadTask> copyMap = appResDownloadTaskList;
        for (BaseDownloadTask task : copyMap) {
            pauseDownloadTaskListCache.remove(task);
            task.reuse();
            task.start();
        }
    }

    /* download app resource end ****************************** */

    @Override
    public int stopDownLoadFile(String key, String fileName) {
        // Cancels a file SDK download with cancel type 1. The cache path is rebuilt from the file
        // name in the same way getCollectFilePathByKey builds it. Tracking and the non-thumbnail
        // accessory row are removed, and the send result is returned; an empty key or name returns
        // -1.
        PLog.d("filemgr", "cancelDownLoadFile...  key = " + key + "//fileName =" + fileName);

        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(fileName)) {
            return -1;
        }

        FileSDKCancelRequest request = new FileSDKCancelRequest();
        request.setCancelType(1);
        request.setFileId(key);
        if (mRequestMap.get(key) != null) {
            mRequestMap.remove(key);
        }
        String cacheFilePath = WiCacheTools.generateCollectPath(fileName);
        request.setPath(WiCacheTools.genrateAnNewFileNamePath(cacheFilePath, fileName));
        PLog.d("filemgr", "cancelDownLoadFile...mRequestMap.getkey key = " + key + "//filePath =" + cacheFilePath);
        int ret = Base.sendRequest(request);
        if (null != accessoryDbHelper) {
            String cpyId = getCurrentCompanyId();
            accessoryDbHelper.deleteAccessoryByUrl(cpyId, key, false);
        }
        return ret;
    }

    /**
     * Sends the statistics report when the company has no recorded success for type 5377. The mark
     * is set only when a successful reply arrives, so switching again before that sends another
     * report.
     */
    @Override
    public int switchCompany(String companyId) {
        // 用户上传运行统计信息
        if (!checkIfHasDownload(companyId, 5377)) {
            sendUpLoadUserStatisticsInfoRequest();
        }
        return 0;
    }

    /**
     * Lets FileDownloader unbind its service when no task is running.
     */
    @Override
    public void unBindServiceIfIdle() {
        FileDownloader.getImpl().unBindServiceIfIdle();
    }

    /**
     * Network observer: a Bundle whose "observable.network.status" is false clears all pending
     * native requests. A missing key counts as true, so nothing is cleared.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (arg != null && arg instanceof Bundle) {
            Bundle bundle = (Bundle) arg;
            if (!bundle.getBoolean("observable.network.status", true)) {
                if (null != mRequestMap) {
                    mRequestMap.clear();
                }
            }
        }
    }

    /**
     * Asks for the favorites list without requiring a network check; the return value is inverted
     * like in collectFile.
     */
    @Override
    public int updateFileList(String orgId) {
        DownloadCollectFileListRequest reuqest = new DownloadCollectFileListRequest(orgId);
        int ret = operation.sendRequestNotNet(reuqest);
        return ret == 1 ? 0 : 1;
    }

    /**
     * A successful transaction id update only broadcasts TDOWNLOAD_START_DOWNLOAD so download
     * screens refresh.
     */
    public void updateTransactionId(boolean isSuccessed, String retCode, WiMessage msg) {
        if (msg != null && isSuccessed) {
            LocalBroadcastManager.getInstance(Base.getContext())
                    .sendBroadcast(new Intent("TDOWNLOAD_START_DOWNLOAD"));
        }
    }

    /**
     * 文件名为空或不含目录部分时返回true
     */
    private static boolean isPlainFileName(String fileName) {
        // Any '/' rejects the name, which also covers "../x"; the bare names "." and ".." are
        // rejected too. An empty name passes because downloadUrl then lets FileDownloader choose
        // the name.
        if (TextUtils.isEmpty(fileName)) {
            return true;
        }
        return fileName.indexOf('/') < 0 && !".".equals(fileName) && !"..".equals(fileName);
    }

    /**
     * 判断是否是GIF文件
     *
     * @param localPath
     */
    private boolean isGif(String localPath) {
        // The check is case-sensitive: "a.gif" matches but "A.GIF" does not.
        if (!TextUtils.isEmpty(localPath)) {
            return localPath.endsWith(".gif");
        }
        return false;
    }

    /**
     * When no network is active or the active one is unavailable, FILE records are set to PAUSE in
     * memory, the database helper switches IM progress rows to pause, and download screens are
     * told to refresh. put on an existing key does not change the map's structure, so the
     * iteration keeps running.
     */
    public class NetworkChangeRecever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) Base.getRealApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isAvailable()) {
                DownloadRecord downloadRecord = null;

                if (downloadingHashMap != null && downloadingHashMap.size() > 0) {
                    for (Map.Entry<Long, DownloadRecord> entry : downloadingHashMap.entrySet()) {
                        downloadRecord = entry.getValue();
                        if (downloadRecord.getFileDownloadType() != DownloadRecord.DOWNLOADTYPE_FILE) {
                            continue;
                        }

                        downloadRecord.setState(TdownloadConstants.DOWNLOAD_STATE_PAUSE);
                        downloadingHashMap.put(downloadRecord.getDownloadId(), downloadRecord);
                    }
                }
                downloadDbHelper.updateIMprogress2pause();
                LocalBroadcastManager.getInstance(Base.getContext())
                        .sendBroadcast(new Intent("TDOWNLOAD_START_DOWNLOAD"));
            }
        }

    }

    /**
     * Broadcasts and completes every result, successful or not. On failure, the active FILE record
     * with the same local path is marked FAILED and saved, and listeners are told only when a
     * match was found. The temp file path + ".tmp." + transactionId is deleted after 500 ms.
     */
    private void attachmentDownloadResult(boolean isSuccessed, String retCode, WiMessage msg) {
        if (null != msg) {
            FileDownloadResult downloadResult = (FileDownloadResult) msg;
            sendDownloadResultBrdcast(downloadResult);
            notifyDownloadResult(downloadResult);
        }

        if (msg != null && !isSuccessed) {
            FileDownloadResult downloadResult = (FileDownloadResult) msg;
            downloadResult.getFileId();
            final String filePath = downloadResult.getFilePath();
            final String transactionId = downloadResult.getTransctionId();

            if (downloadingHashMap != null && downloadingHashMap.size() > 0) {
                DownloadRecord downloadRecord = null;
                boolean found = false;
                for (Map.Entry<Long, DownloadRecord> entry : downloadingHashMap.entrySet()) {
                    downloadRecord = entry.getValue();

                    if (downloadRecord.getFileDownloadType() != DownloadRecord.DOWNLOADTYPE_FILE) {
                        continue;
                    }

                    FileUrlInfo fileUrlInfo = (FileUrlInfo) downloadRecord.getUrlInfo();
                    if (null != fileUrlInfo) {
                        if (downloadRecord.getLocalPath().equals(filePath)) {
                            downloadRecord.setState(TdownloadConstants.DOWNLOAD_STATE_FAILED);
                            downloadingHashMap.put(downloadRecord.getDownloadId(), downloadRecord);
                            downloadDbHelper.saveDownloadRecord(downloadRecord);
                            found = true;
                            break;
                        }
                    }
                }
                if (downloadRecord == null) {
                    return;
                }
                for (IdownloadCallBack callBack : downloadCallBackSet) {
                    if (callBack != null && found) {
                        callBack.onFailed(downloadRecord.getDownloadId());
                    }
                }
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FileUtil.deleteFile(filePath + ".tmp." + transactionId);
                    }
                }, 500);
            }
        }
    }

    /**
     * Returns null for an empty key and "" while the key is downloading. A stored accessory whose
     * file exists returns its path, and a stale row is deleted. With a callback, a COLLECT
     * download to a new cache path starts and that path is returned before the file exists;
     * without one, no download starts and the path computed so far is returned.
     */
    @Override
    public String getCollectFilePathByKey(String key, String downUrl, AbstractDownUploadCallback mcallback,
            boolean isThumb) {
        if (TextUtils.isEmpty(key)) {
            loge("getCollectFilePathByKey key is null");
            return null;
        }

        if (mRequestMap.containsKey(key)) {
            logd("the file key already downloading ... key = " + key);
            return "";
        } else {
            String filePath = "";
            String orgId = getCurrentCompanyId();
            Accessory accessory = accessoryDbHelper.findAccessoryByUrl(orgId, key, false);
            if (accessory != null) {
                filePath = accessory.getAccessoryPath();
                if (new File(filePath).exists()) {
                    loge("getCollectFilePathByKey file is exist path = " + filePath);
                    return filePath;
                } else {
                    accessoryDbHelper.deleteAccessoryByUrl(orgId, key, false);
                }
            }

            if (mcallback != null) {
                DownUploadRequest downUploadRequest = new DownUploadRequest();
                downUploadRequest.setRequestType(TdownloadConstants.REQ_TYPE.COLLECT_TYPE);
                downUploadRequest.setThumb(false);
                downUploadRequest.setKey(key);
                downUploadRequest.setCallBack(mcallback);

                String cacheFilePath = WiCacheTools.generateCollectPath(downUrl);
                filePath = WiCacheTools.genrateAnNewFileNamePath(cacheFilePath, downUrl);
                downUploadRequest.setLocalPath(filePath);
                downloadFileRequest(downUploadRequest, isThumb);
            }

            return filePath;
        }
    }

    /**
     * Returns null for an empty message id. While the id is downloading, an original returns ""
     * and a thumbnail returns its stored path if present. Otherwise an existing stored file is
     * returned; failing that, with a callback and no failure mark, a download starts into the
     * contact's cache folder, created if missing, and "" is returned.
     */
    @Override
    public String getMsgAccessoryPathByKey(String msgId, String userId, String fileName, boolean isThumb,
            AbstractDownUploadCallback mcallback) {
        if (TextUtils.isEmpty(msgId)) {
            return null;
        }

        String filePath;
        // 此文件是否正在下载
        if (mRequestMap.containsKey(msgId)) {
            if (!isThumb) {
                return "";
            }
            filePath = getPath(msgId, isThumb);
            return filePath;
        }

        filePath = getPath(msgId, isThumb);

        if (!TextUtils.isEmpty(filePath)) {
            return filePath;
        }

        if (mcallback != null) {
            DownUploadRequest downUploadRequest = new DownUploadRequest();
            downUploadRequest.setRequestType(TdownloadConstants.REQ_TYPE.CHATMSG_TYPE);
            downUploadRequest.setThumb(isThumb);
            downUploadRequest.setKey(msgId);
            downUploadRequest.setCallBack(mcallback);
            String cacheFilePath;
            if (isThumb) {
                cacheFilePath = WiCacheTools.generateMsgThumbCachePathForSpecifyContact("" + userId);
            } else {
                cacheFilePath = WiCacheTools.generateMsgCachePathForSpecifyContact("" + userId);
            }
            downUploadRequest.setLocalPath(WiCacheTools.genrateAnNewFileNamePath(cacheFilePath, fileName));

            File file = new File(cacheFilePath);
            if (!file.exists()) {
                file.mkdirs();
            }

            if (TextUtils.isEmpty(getDownLoadCache(msgId))) {
                // The false argument always selects FileDownloadRequest; the thumbnail choice is
                // carried by the request's own thumb flag.
                downloadFileRequest(downUploadRequest, false);
            } else {
                logd("file down load failure can not download....");
            }
        }
        return filePath;
    }

    /**
     * Returns null for an unknown id, which TextUtils.isEmpty treats like no failure mark.
     */
    private String getDownLoadCache(String fileId) {
        if (null != downLoadFailure) {
            return downLoadFailure.get(fileId);
        } else {
            return "";
        }
    }

    /**
     * 查询附件的本地路径
     *
     * @param msgId
     * @return
     */
    private String getPath(String msgId, boolean isThumb) {
        // Returns the stored path only if the file still exists; otherwise the stale row is
        // deleted and "" is returned, so the caller downloads the file again.
        String filePath = "";
        String cpyId = getCurrentCompanyId();
        Accessory accessory = accessoryDbHelper.findAccessoryByUrl(cpyId, msgId, isThumb);
        if (accessory != null) {
            filePath = accessory.getAccessoryPath();
            if (new File(filePath).exists()) {
                return filePath;
            } else {
                // 删除数据库冗余数据
                accessoryDbHelper.deleteAccessoryByUrl(cpyId, msgId, isThumb);
                filePath = "";
            }
        }
        return filePath;
    }

    /**
     * On success the organization and message type of the original request are marked as done,
     * which makes later company switches skip the report.
     */
    private void hanldeUploadOsInforResult(boolean isSuccessed, String retCode, WiMessage msg) {
        if (isSuccessed) {
            AddUserStatisticsInfoRequest request = (AddUserStatisticsInfoRequest) operation
                    .findWiMessageFromMap(msg);
            if (request != null) {
                setDoenloadResult(request.getOrgId(), request.getWiType());
                logd("[hanldeUploadOsInforResult] -- uploadOsInfor ok!");
            }
        } else {
            logd("[hanldeUploadOsInforResult] -- uploadOsInfor FAILED!");
        }
    }

    /**
     * Reports the step as finished but failed when the current uaid or company id is invalid.
     * Otherwise it reports success at once and queues the report, which is sent only after a
     * location fix.
     */
    private int uploadOsInforSetp(LoadItem item) {
        if (!SCPSystemUtil.isValidUaid(getCurrentUaid())) {
            item.getCallbackResult().onLoadFinish(item.getDesc(), false, true);
            return -1;
        }
        if (!SCPSystemUtil.isValidCompanyId(getCurrentCompanyId())) {
            item.getCallbackResult().onLoadFinish(item.getDesc(), false, true);
            return -1;
        }
        item.getCallbackResult().onLoadFinish(item.getDesc(), true, true);

        locationRequest.add(5377);
        processActivateAmap();
        return 0;
    }

    /**
     * The whole list is serialized and persisted on every add, so the stored copy always matches
     * memory.
     */
    public void addActiveTimeList(ActiveTime time) {
        activeTimeList.add(time);
        UploadSPUtils.setActiveTimeList(JsonTools.bean2Json(activeTimeList));
    }

    /**
     * Always returns 0. The request is only queued here, and the actual send waits for the
     * location callback.
     */
    @Override
    public int sendUpLoadUserStatisticsInfoRequest() {
        locationRequest.add(5377);
        processActivateAmap();
        return 0;
    }

    /**
     * With no location component nothing starts, and queued entries stay until a later fix. A null
     * fix is ignored. The send is posted to the download thread, where each queued 5377 entry
     * produces its own request with the coordinates before the queue is cleared; two queued
     * entries give two requests.
     */
    private void processActivateAmap() {
        ITLocation location = getLocation();
        if (location == null) {
            return;
        }
        location.startLocation(new LocationListener() {
            @Override
            public void onLocationChanged(MapLocation aMapLocation) {
                if (null == aMapLocation) {
                    return;
                }
                downloadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!locationRequest.isEmpty() && operation != null) {
                            for (Integer wiType : locationRequest) {
                                if (5377 == wiType) {
                                    AddUserStatisticsInfoRequest request = new AddUserStatisticsInfoRequest();
                                    request.setLongitude(aMapLocation.getLongitude() + "");
                                    request.setLatitude(aMapLocation.getLatitude() + "");
                                    operation.sendRequestNotNet(request);
                                }
                            }
                            locationRequest.clear();
                        }
                    }
                });
            }
        });
    }

    /**
     * Looks up the location component on first use and caches it only when it implements
     * ITLocation.
     */
    private ITLocation getLocation() {
        if (itLocation == null) {
            ITBusiness component = getComponent("location");
            if (component instanceof ITLocation) {
                itLocation = (ITLocation) component;
            }
        }
        return itLocation;
    }

    /**
     * Returns false when the key already exists and true when it is added now.
     */
    public Boolean setDoenloadResult(String orgId, int what) {
        synchronized (requestCompanyDownloadMap) {
            String requestKey = what + "_" + orgId;
            if (requestCompanyDownloadMap.containsKey(requestKey)) {
                return false;
            }
            requestCompanyDownloadMap.put(requestKey, 1);
            return true;
        }
    }

    /**
     * The company id stored by Base is what getPath, getCollectFilePathByKey and the accessory
     * writes use.
     */
    @Override
    public void setCurrentCompanyId(String companyId) {
        super.setCurrentCompanyId(companyId);
    }

    @Override
    public void setCurrentLoginParam(String loginParam) {
        super.setCurrentLoginParam(loginParam);
    }

    @Override
    public void setCurrentUaid(String uaid) {
        super.setCurrentUaid(uaid);
    }

    /**
     * Tells the message bus which model type this module is.
     */
    @Override
    public int getModelType() {
        return MessageBusModeType.MODEL_TYPE_NET_DISK;
    }

    /**
     * Cache for getLocation; it stays null until a location component is found.
     */
    private ITLocation itLocation = null;

    /**
     * Exposes Base's server error codes as this module's error code table.
     */
    @Override
    public IServerErrorCode getModelServerErrorCode() {
        return getServerErrorCode();
    }

    /**
     * Text form of mModelInfo, which init rebuilds with the DOWNLOADER name.
     */
    @Override
    public String getModelInfo() {
        return mModelInfo.toString();
    }

    /**
     * Public entry with an empty download type, so no OA duplicate check, no red point and no
     * advert broadcast apply, and auto open stays off.
     */
    @Override
    public long downloadUrl(String url, String path, String downloadName, int priority) {
        return download(url, downloadName, "", path, priority);
    }


    /**
     * Lightweight download with no DownloadRecord and no broadcasts. Progress callbacks are
     * switched off in FileDownloader, so only start, pause, success and failure reach the caller's
     * callback. Priority handling matches downloadUrl, but a pause does not remove the task from
     * the priority table.
     */
    @Override
    public long simpleDownload(String url, String path,String downloadName, int priority, IdownloadCallBack callBack) {
        BaseDownloadTask task = FileDownloader.getImpl().create(url)
                .setCallbackProgressIgnored();
        // 如果文件名为空,则丢给工具自己获取
        if (TextUtils.isEmpty(downloadName))
            task.setPath(path, true);
        else
            task.setPath(path+downloadName);

        task.setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (callBack != null) {
                    callBack.onStart(task.getId());
                }
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                removePriorityItem(task);
                if (callBack != null) {
                    callBack.onSuccess(task.getId());
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (callBack != null) {
                    callBack.onPause(task.getId());
                }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                removePriorityItem(task);
                if (callBack != null) {
                    callBack.onFailed(task.getId());
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        });
        task.start();
        addNewPriorityItem(task,priority);
        return task.getId();
    }

    /**
     * Resource download that is not started here. The task is cached, and its hash code goes to
     * the download thread with MSG_ADD_RES_TASK, where addResTask queues it and starts it unless
     * resource downloads are stopped. Completion and error send MSG_REMOVE_RES_TASK so the queue
     * forgets it.
     */
    @Override
    public long simpleResDownload(String url, String path,String downloadName,int priority, IdownloadCallBack callBack) {
        BaseDownloadTask task = FileDownloader.getImpl().create(url)
                .setCallbackProgressIgnored();
        // 如果文件名为空,则丢给工具自己获取
        if (TextUtils.isEmpty(downloadName))
            task.setPath(path, true);
        else
            task.setPath(path+downloadName);

        task.setListener(new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (callBack != null) {
                    callBack.onStart(task.getId());
                }
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void completed(BaseDownloadTask task) {
                removePriorityItem(task);
                Message message = downloadHandler.obtainMessage(DownloadHandler.MSG_REMOVE_RES_TASK);
                message.arg1 = task.hashCode();
                message.sendToTarget();
                if (callBack != null) {
                    callBack.onSuccess(task.getId());
                }
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                if (callBack != null) {
                    callBack.onPause(task.getId());
                }
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                removePriorityItem(task);
                Message message = downloadHandler.obtainMessage(DownloadHandler.MSG_REMOVE_RES_TASK);
                message.arg1 = task.hashCode();
                message.sendToTarget();
                if (callBack != null) {
                    callBack.onFailed(task.getId());
                }
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        });
        // The task is cached before the message is sent, so addResTask can find it by hash code.
        resDownloadTaskListCache.add(task);
        Message message = downloadHandler.obtainMessage(DownloadHandler.MSG_ADD_RES_TASK);
        message.arg1 = task.hashCode();
        message.sendToTarget();
        return task.getId();
    }
}
