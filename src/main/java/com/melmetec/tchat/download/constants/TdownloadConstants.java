/*
 * Holds the download module's shared constants: broadcast action names and extra keys, the
 * notification id and channel texts, request kinds, priority levels, download-type tags, a
 * transfer status enum, and the integer states saved with download records.
 */
package com.melmetec.tchat.download.constants;

public class TdownloadConstants {

    /**下载返回结果回调Action*/
    public final static String TDOWNLOAD_URL_ACTION = "TDOWNLOAD_URL_ACTION";


    public final static String TDOWNLOAD_INFO = "TDOWNLOAD_INFO";//url以及fileName等下载信息
    public final static String TDOWNLOAD_OPEN_ACTION = "TDOWNLOAD_OPEN_ACTION";//打开文件
    public final static String TDOWNLOAD_URL_PROGRESS_ACTION = "TDOWNLOAD_URL_PROGRESS_ACTION";
    public final static String TDOWNLOAD_URL_COMPLETED_ACTION = "TDOWNLOAD_URL_COMPLETED_ACTION";
    public final static String TDOWNLOAD_URL_ERROR_ACTION = "TDOWNLOAD_URL_ERROR_ACTION";
    public final static String TDOWNLOAD_OPEN_PATH = "TDOWNLOAD_OPEN_PATH";
    public final static String TDOWNLOAD_SPEED = "TDOWNLOAD_SPEED";//下载速率信息
    public final static String TDOWNLOAD_PROGRESS = "TDOWNLOAD_PROGRESS";//进度信息
    public final static String TDOWNLOAD_ID = "TDOWNLOAD_ID";
    public final static String TDOWNLOAD_OTHERURL = "TDOWNLOAD_OTHERURL";//其他地址下载url
    public final static String TDOWNLOAD_ADVER_ACTION = "TDOWNLOAD_ADVER_ACTION";
    public static final String TDOWNLOAD_UPDATE_DOWNLOAD = "TDOWNLOAD_START_DOWNLOAD";
    /**
     * The notification id, title, text, channel name and channel id go together for the download
     * progress notification.
     */
    public static final int FILE_DOWNLOADER_NOTIFY_ID = 222;
    public static final String FILEDOWNLOADERCONTENTTITLE = "T信";
    public static final String FILEDOWNLOADERCONTENTTEXT = "资源更新中";
    public static final String FILEDOWNLOADERCHANNELNAME = "下载更新";
    public static final String FILEDOWNLOADERCHANNELID = "other_channel_id";

    public static final String FILE_ID = "file_id";
    public static final String FILE_TRANSFER_PROGRESS = "file_transfer_progress";
    public static final String FILE_TRANSFER_TRANSACTIONID = "file_transfer_transactionid";
    public static final String FILE_DOWNLOAD_STATUS = "file_download_status";

    /**
     * Request kinds that separate chat messages, applications, versions, head icons and collected
     * files.
     */
    public static enum REQ_TYPE {
        CHATMSG_TYPE,
        APPLY_TYPE,
        VERSION_TYPE,
        HEADICON_TYPE,
        COLLECT_TYPE,
    }
    /**
     * Ordered by value: LOW 1, NORMAL 2, HIGH 3. DownloadingItem uses LOW when no priority is
     * given.
     */
    public static final int DOWNLOAD_PRIORITY_LOW = 1;
    public static final int DOWNLOAD_PRIORITY_NORMAL = 2;
    public static final int DOWNLOAD_PRIORITY_HIGH = 3;

    public static final String DOWNLOAD_ADVER = "DOWNLOAD_ADVER";
    public static final String DOWNLOADED_ADVER = "DOWNLOADED_ADVER";
    public static final String DOWNLOADED_ADVER_PATH = "DOWNLOADED_ADVER_PATH";
    public static final String DOWNLOAD_TYPE = "DOWNLOAD_TYPE";
    public static final String DOWNLOAD_TP = "DOWNLOAD_TP";
    /**
     * DbHelperDownloadHelper.updateIMprogress2pause uses this tag to limit its bulk state change
     * to IM records.
     */
    public static final String DOWNLOAD_IM = "DOWNLOAD_IM";
    public static final String DOWNLOAD_APPSTORE = "DOWNLOAD_APPSTORE";
    public static final String DOWNLOAD_OA = "DOWNLOAD_OA";

    public static final int MAX_AUTO_RETRY = 10;

    /**
     * Each enum constant is a single instance for the whole process, so progress is one shared
     * value per status, not one per task. Setting DU_LOADING.progress for one transfer changes it
     * for every reader of DU_LOADING.
     */
    public enum DOWN_UP_STATUS { // 上传下载任务状态
        DU_UNLOAD, DU_LOADING, DU_FAILED, DU_SUCCESSED,
        DU_CANCEL;
        public int progress = 0;//当前的任务进度
    }

    public final static int GET_DOWNLOADMANAGER_LIST = 101;
    //FileDownloader 数组列表对应状态
    public final static int DOWNLOAD_STATE_UNSTART = 1;
    public final static int DOWNLOAD_STATE_PROGRESS = 2;
    public final static int DOWNLOAD_STATE_SUCESS = 3;
    public final static int DOWNLOAD_STATE_FAILED = 4;
    public final static int DOWNLOAD_STATE_PAUSE = 5;
}
