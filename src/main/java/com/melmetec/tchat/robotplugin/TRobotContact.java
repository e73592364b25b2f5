/*
 * Keeps each company's list of robot applets and the resource packages they use, fed by server
 * list replies, a local database and component broadcasts. Server messages, unzip requests and
 * start-up cleanup are queued onto one HandlerThread through RobotContactHandler, so they run one
 * at a time in arrival order. Many public getters read the in-memory caches directly on the
 * caller's thread. Category 2 replies are merged with stored rows, saved, and turned into sorted
 * BaseApplet lists in appPluginListMap, indexed in pluginItemHashMap. Category 3 replies drive
 * download, decryption, unzip and per-uaid version records in RobotSpUtils, which later cleanup
 * passes read to decide what to keep.
 */
package com.melmetec.tchat.robotplugin;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.apploader.LoadCallback;
import com.melmetec.tchat.apploader.LoadItem;
import com.melmetec.tchat.base.ControllerMessage;
import com.melmetec.tchat.base.MessageBusModeType;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IServerErrorCode;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.download.ITDownloader;
import com.melmetec.tchat.download.bean.BaseSimpleDownloadCallbackAdapter;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.LocalResItem;
import com.melmetec.tchat.redpoint.RedPointMgr;
import com.melmetec.tchat.robotplugin.db.DbHelperRobotPluginHelper;
import com.melmetec.tchat.robotplugin.db.IRobotPluginDbHelper;
import com.melmetec.tchat.robotplugin.db.room.RobotRoomDbHelper;
import com.melmetec.tchat.robotplugin.error.RobotpluginErrorCodeManager;
import com.melmetec.tchat.robotplugin.message.ContactRedPointStatus;
import com.melmetec.tchat.robotplugin.message.DownloadBusinessTravellersRequest;
import com.melmetec.tchat.robotplugin.message.DownloadBusinessTravellersResult;
import com.melmetec.tchat.robotplugin.message.DownloadRobotListRequest;
import com.melmetec.tchat.robotplugin.message.DownloadRobotListResult;
import com.melmetec.tchat.robotplugin.message.PushAppUpdate;
import com.melmetec.tchat.robotplugin.message.QueryAppletQuestionMenuRequest;
import com.melmetec.tchat.robotplugin.message.QueryAppletQuestionMenuResult;
import com.melmetec.tchat.robotplugin.message.bean.RobotPlugin;
import com.melmetec.tchat.robotplugin.model.AppTerminalEvent;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.LocalApp;
import com.melmetec.tchat.robotplugin.model.MoreFlagApp;
import com.melmetec.tchat.robotplugin.model.RobotItem;
import com.melmetec.tchat.robotplugin.model.RobotLocalSort;
import com.melmetec.tchat.robotplugin.model.RobotPluginConstants;
import com.melmetec.tchat.robotplugin.model.SyncRobotRead;
import com.melmetec.tchat.robotplugin.model.TinyApp;
import com.melmetec.tchat.robotplugin.model.WebH5App;
import com.melmetec.tchat.robotplugin.operation.ControllerMessageDefine;
import com.melmetec.tchat.robotplugin.operation.RobotPluginOperation;
import com.melmetec.tchat.robotplugin.util.ResultCallBack;
import com.melmetec.tchat.robotplugin.util.RobotComparetorFactory;
import com.melmetec.tchat.robotplugin.util.RobotSpUtils;
import com.melmetec.tchat.robotplugin.util.RobotUtil;
import com.melmetec.tchat.user.ITUserBase;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.ZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.lingala.zip4j.exception.ZipException;

/**
 * As a LoadCallback it gives the app loader one LoadItem from getLoadItems. It answers onLoad by
 * rebuilding the current company's cache and requesting the list; the reply later finishes that
 * item through onLoadList.
 */
public class TRobotContact extends Base implements IRobotContact, LoadCallback {
    public static final String TAG = "TRobotContact";

    /**
     * Used only to cancel notification id 222 when a resource download succeeds or fails.
     */
    private NotificationManager notificationManager;

    private RobotPluginOperation robotPluginOperation;
    private IRobotAssistant assistant;
    private IRobotPluginDbHelper appPluginDbHelper;
    /**
     * Maps a company id to that company's applet list, already sorted by the current rule. An
     * entry is replaced on every rebuild and removed when processDropDrobot evicts a dropped
     * applet, so the next read rebuilds it from the database.
     */
    private HashMap<String, List<BaseApplet>> appPluginListMap;
    /**
     * Lookup from "companyId_appUaid" to the cached applet, for example "100_5" for applet 5 of
     * company 100. Filled by rebuilds and by lookups that fall back to a list scan or the
     * database; cleared on switchCompany and release.
     */
    private HashMap<String, BaseApplet> pluginItemHashMap;
    /**
     * Pending load items keyed by request seq. Each access synchronizes on the map itself, because
     * saveOnLoadItem and removeAndNotifyOnLoadItem are public and may be reached from different
     * threads.
     */
    protected Map<String, LoadItem> onLoadList;
    /**
     * When false, updateAutoSortRobotList returns at once. Loaded from RobotSpUtils on
     * switchCompany and set directly by setSortAutoSwticher.
     */
    private boolean sortSwitch = false;
    /**
     * Rule index passed to RobotComparetorFactory whenever a list is sorted. Changing it does not
     * resort cached lists until their next rebuild.
     */
    private int robotSortRule = 0;

    /**
     * Set by initCommonRobotList to the very list the caller gave, not a copy, so later changes to
     * that list show through in getMainPageRobotList.
     */
    private List<Long> mainPageRobotList;

    /**
     * Most recently used appUaids, newest first and capped at 8 by both writers, persisted as JSON
     * in RobotSpUtils. It stays null until initCommonRobotList has run.
     */
    private List<Long> commonRobotList;

    private ITBusiness.ModelInfo mModelInfo;

    private ITDownloader mITDownloaderBase;

    private ITUserBase itUserBase = null;

    private RobotContactHandler robotContactHandler;

    /**
     * Each action is registered in installComponentActions and handled by a branch in
     * handleRecvComponentMessage. An action listed here without a matching branch is received and
     * ignored.
     */
    private String[] componentActions = new String[]{"action_initdb_ok_broadcast", "applist_fullupdate",
            "appTerminal.syncRobotRead", "action_switch_company",
            String.valueOf(268436484), "RESOURCE_UNZIP_ACTION",
            "must_permission_granted"};

    /**
     * Icon cache directory with a trailing separator, so jointIconPath can append a file name
     * directly and icon downloads write into it.
     */
    private String dirPath;

    /**
     * Finished icons in the current downloadIconList batch, counting successes, failures and files
     * already on disk. Reset to zero at the start of each batch.
     */
    private int downloadIconCount = 0;

    /**
     * Maps the seq of a category 2 list request to the ResultCallBack waiting on that list's
     * business requests. Created on first use.
     */
    private HashMap<String, ResultCallBack> resultCallBackHashMap;

    /**
     * Set when the numeric action in componentActions arrives and consumed by the next
     * database-ready broadcast, which then resets show status.
     */
    private boolean needResetRobotShow = false;

    /**
     * True from start-up until DOWNLOAD_RES_DELAY is handled. While true,
     * downloadRobotPluginResList sends nothing and returns 0.
     */
    private boolean needDelayDownloadRes = true;

    public TRobotContact() {
    }

    @Override
    public void onCreate() {
        init();
    }

    /**
     * Called for every server message, with that message's type, before the message is processed.
     */
    public void hideDlg(int wiType) {
        if (null != robotPluginOperation) {
            robotPluginOperation.hideDlg(wiType);
        }
    }

    /**
     * Order matters here: the work thread must exist before the room helper takes a weak reference
     * to its handler and before the start-up messages are queued at the end. The caches also exist
     * before any component action is registered.
     */
    private void init() {
        mModelInfo = new ITBusiness.ModelInfo("robot", "1.0");
        createWorkThread();
        setServerErrorCode(new RobotpluginErrorCodeManager());

        // room db
        RobotRoomDbHelper robotRoomDbHelper = new RobotRoomDbHelper(new WeakReference<>(robotContactHandler));
        // The assistant passed here is the field's current value. setRobotAssistant later gives
        // the helper a new one through setContactAssistant.
        appPluginDbHelper = new DbHelperRobotPluginHelper(assistant, AbstractBase.getContext(), robotRoomDbHelper);
        robotPluginOperation = new RobotPluginOperation(SCPSystemUtil.getTid());
        addOperation(robotPluginOperation);

        appPluginListMap = new HashMap<>(16);
        pluginItemHashMap = new HashMap<>(16);
        onLoadList = new HashMap<>(16);
        installComponentActions();

        notificationManager = (NotificationManager) AbstractBase.mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // dirPath must be set before any icon download or jointIconPath call, since both append to
        // it.
        initIconPath();

        // 启动时清理旧资源并解压本地资源
        robotContactHandler.sendEmptyMessage(RobotPluginConstants.PERMISSION_GRANTED);
        processResDownloadDelay();
    }

    /**
     * The hasMessages check stops a second DOWNLOAD_RES_DELAY from being queued while one is
     * pending. Delay 0 still runs it after PERMISSION_GRANTED in queue order.
     */
    private void processResDownloadDelay() {
        // Only init calls this. Once DOWNLOAD_RES_DELAY has been handled the flag is false, so the
        // condition fails from then on.
        if (needDelayDownloadRes && !robotContactHandler.hasMessages(RobotPluginConstants.DOWNLOAD_RES_DELAY)) {
            robotContactHandler.sendEmptyMessageDelayed(RobotPluginConstants.DOWNLOAD_RES_DELAY, RobotPluginConstants.DOWNLOAD_RES_DELAY_TIME);
        }
    }

    private void initIconPath() {
        // If APP_ROOT_DIR is, say, "/r/", the result is "/r/appIconCache/". The trailing separator
        // is what jointIconPath relies on.
        dirPath = FileUtil.APP_ROOT_DIR + "appIconCache" + File.separator;
    }

    private void createWorkThread() {
        // All queued work in this class runs on this one thread, so handler messages and posted
        // runnables never run at the same time as each other.
        HandlerThread robotContactThread = new HandlerThread("TRobotContact");
        robotContactThread.start();
        robotContactHandler = new RobotContactHandler(robotContactThread.getLooper());
    }

    /**
     * Runs on the work thread after the database is ready. It builds the list of version names
     * still in use and deletes zips not in it. It then adds the names from the local asset
     * configuration and deletes unzip folders not in the extended list, so local asset names
     * protect only unzipped folders.
     */
    private void deleteRobotRes() {
        // The 3 selects resource rows, the same category that processAppResList stores. No company
        // id is passed.
        List<RobotPlugin> downloadResList = appPluginDbHelper.getAppPluginList(3);
        ArrayList<String> existResNameList = new ArrayList<>();
        if (!downloadResList.isEmpty()) {
            for (RobotPlugin robotPlugin : downloadResList) {
                if (robotPlugin == null) {
                    continue;
                }
                // A linked plugin lists child applet ids, and each child has its own version
                // record. A plain plugin has a single applet id.
                List<Long> appletIds = robotPlugin.getAppletIds();
                // 联动应用 则收集所有子应用的资源版本
                if (appletIds != null) {
                    for (Long appletId : appletIds) {
                        getDeletePaths(existResNameList, appletId);
                    }
                } else {
                    getDeletePaths(existResNameList, robotPlugin.getAppletId());
                }
            }
        }
        deleteDownloadZipResExceptList(existResNameList);


        List<LocalResItem> localResItemList = SCPSystemUtil.getLocalResConfigList();
        if (localResItemList != null && !localResItemList.isEmpty()) {
            for (LocalResItem item : localResItemList) {
                List<String> itemRealUaidList = item.getRealUaidList();
                if (itemRealUaidList != null && !itemRealUaidList.isEmpty()) {
                    for (String string : itemRealUaidList) {
                        if (!existResNameList.contains(string)) {
                            existResNameList.add(string);
                        }
                    }
                }
            }
        }
        deleteDownloadUnzipResExceptList(existResNameList);


    }

    // 删除多余的unzip文件夹
    private void deleteDownloadUnzipResExceptList(ArrayList<String> existNameList) {
        // Only directories are checked. Loose files in the unzip root are left alone, and folders
        // whose names are in the keep list survive.
        String resUnzipDirPath = FileUtil.getRobotUnZipPackagePath();
        File unzipResDir = new File(resUnzipDirPath);
        if (unzipResDir.exists() && unzipResDir.isDirectory()) {
            File[] files = unzipResDir.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    if (file.exists() && file.isDirectory()) {
                        String name = file.getName();
                        if (existNameList.contains(name)) {
                            continue;
                        }
                        FileUtil.deleteDirectory(name);
                    }
                }
            }
        }

    }

    /**
     * Only files are checked. The name before ".zip" is compared against the keep list; for
     * example, "v7.zip" is kept when "v7" is listed, and any unlisted file is deleted.
     */
    private void deleteDownloadZipResExceptList(ArrayList<String> existNameList) {
        String resZipDirPath = FileUtil.getRobotZipPackagePath();
        File dir = new File(resZipDirPath);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            if (files != null && files.length > 0) {
                for (int i = 0; i < files.length; i++) {
                    File file = files[i];
                    if (file.isFile() && file.exists()) {
                        String fileName = file.getName();
                        if (TextUtils.isEmpty(fileName)) {
                            continue;
                        }

                        // 仍在使用的资源包不删除
                        String fileWithoutZip = fileName.split(".zip")[0];
                        if (existNameList.contains(fileWithoutZip)) {
                            continue;
                        }

                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * Maps an applet id to its real uaid and reads that uaid's stored version. The version is kept
     * unless it is empty, is "0" (the value written when a package is reset) or is already listed.
     * Example: two applets sharing version "v7" add it once.
     */
    private void getDeletePaths(ArrayList<String> existNameList, long appUaid) {
        long key = RobotPluginConstants.getRealUaidFromAppUaid(appUaid);
        String version = RobotSpUtils.getRobotResVersion("" + key);
        if (!TextUtils.isEmpty(version) && !version.equals("0") && !existNameList.contains(version)) {
            existNameList.add(version);
        }
    }

    // 创建新的资源目录 并删除旧资源路径下的资源包
    private void deleteZipsAndUnZip() {
        // 拼接zip和unzip路径
        String zipPathRoot = FileUtil.getRobotZipPackagePath();
        // Creates the zip and unzip roots if they are missing, then empties the old resource
        // directory. Zip files there get their version reset and are deleted, and subfolders are
        // deleted. The old root is removed only when its listing had entries.
        String unZipPathRoot = FileUtil.getRobotUnZipPackagePath();

        //  创建新的zip目录
        File zipFileRoot = new File(zipPathRoot);
        if (!zipFileRoot.exists()) {
            boolean zipFileRootCreateResult = zipFileRoot.mkdirs();
            PLog.d(TAG, "copyZipsToNewPath: zip file create result " + zipFileRootCreateResult);
        }

        // 创建新的unzip目录
        File unZipFileRoot = new File(unZipPathRoot);
        if (!unZipFileRoot.exists()) {
            boolean unZipFileRootCreateResult = unZipFileRoot.mkdirs();
            PLog.d(TAG, "copyZipsToNewPath: unZip file create result " + unZipFileRootCreateResult);
        }

        // 拿到旧的资源路径
        String oldRobotResPath = FileUtil.getOldRobotResPath();
        // With no old directory there is nothing to migrate, so the method stops once the new
        // roots exist.
        File oldRobotResFileRoot = new File(oldRobotResPath);
        if (!oldRobotResFileRoot.exists()) {  // 如果文件不存在 则停止遍历
            return;
        }

        // 遍历旧的资源路径所有的文件 文件文件夹分开处理
        File[] files = oldRobotResFileRoot.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.exists() && file.isFile()) {  //  如果是文件
                    deleteZipFile(file);
                } else if (file.exists() && file.isDirectory()) {
                    deleteUnZipDirectory(file);
                }
            }

            // 删除老的资源根目录
            File rootFile = new File(oldRobotResPath);
            // File.delete fails on a non-empty directory; the result is only logged.
            if (rootFile.exists() && rootFile.isDirectory()) {
                boolean rootFileDeleteResult = rootFile.delete();
                PLog.d(TAG, "copyZipsAndUnZipToNewPath: root file delete result " + rootFileDeleteResult);
            }
        }
    }

    /**
     * Only ".zip" files are handled. A name like "123_v4.zip" splits on "_" and resets the stored
     * version for key "123" to "0". A name without "_", like "v4.zip", resets key "0". The file is
     * deleted either way.
     */
    private void deleteZipFile(File file) {
        String zipFileName = file.getName();
        if (TextUtils.isEmpty(zipFileName) || !zipFileName.endsWith(".zip")) {
            return;
        }

        // 文件名以 "_" 分割时 第一段为uaid
        String[] split = zipFileName.split("_");
        String uaid = "0";
        if (split.length > 1) {
            uaid = split[0];
        }

        // 重置版本号后删除资源包
        RobotSpUtils.setRobotResVersion(uaid, "0");
        boolean deleteZipResult = file.delete();
        PLog.d(TAG, "copyZipsToNewPath: delele file resul " + deleteZipResult);
    }

    /**
     * Empty names are skipped; otherwise the whole directory tree at the file's path is removed.
     */
    private void deleteUnZipDirectory(File file) {
        String unZipDirName = file.getName();
        if (TextUtils.isEmpty(unZipDirName)) { // 只删除有文件名的路径
            return;
        }
        String path = file.getPath();
        FileUtil.deleteDirectory(path);
    }

    /**
     * For each local asset package, nothing happens if its unzip folder already exists, so
     * repeated PERMISSION_GRANTED messages cost little. Otherwise the asset is unzipped, either
     * straight from assets or by first copying it into the zip root. Each real uaid it covers is
     * then pointed at the new folder.
     */
    private void unZipHomeRes() {

        // 拿到所有的assert路径文件
        List<LocalResItem> localResConfigList = SCPSystemUtil.getLocalResConfigList();

        LocalResItem localResItem;
        String zipResName, unZipPath, zipPath;
        for (int i = 0; i < localResConfigList.size(); i++) {
            localResItem = localResConfigList.get(i);

            // 如果解压到本地文件存在 则代表文件已经复制过了  则不复制
            String localUnZipDirectoryName = localResItem.getLocalUnZipDirectoryName();
            if (TextUtils.isEmpty(localUnZipDirectoryName)) {
                continue;
            }

            unZipPath = FileUtil.getRobotUnZipPackagePath() + localUnZipDirectoryName;
            File file = new File(unZipPath);
            if (file.exists()) {
                continue;
            }

            zipResName = localResItem.getZipResourceName();
            PLog.e(TAG, TAG + " unZipHomeRes name = " + zipResName);
            // isNeedCopyTo chooses the path. False unzips from the asset stream; true copies the
            // asset to the zip root, unzips that file and then removes the copy.
            if (!localResItem.isNeedCopyTo()) {
                try {
                    Log.e(TAG, TAG + " unZipAssertRes no need copy to  ");
                    FileUtil.unZipAssertRes(AbstractBase.getContext(), zipResName,
                            unZipPath, true);

                    List<String> realUaidList = localResItem.getRealUaidList();
                    if (realUaidList != null) {
                        for (String realUaid : realUaidList) {
                            String assertName = RobotSpUtils.getLocalAssertRobotResPath(realUaid);
                            // When a real uaid was pointed at a different folder, that older
                            // folder is deleted before the record is switched, so it does not
                            // linger once the record moves.
                            if (!localUnZipDirectoryName.equals(assertName)) {

                                // 先删除之前的老版本unZip文件
                                deleteUnZip(assertName);
                                RobotSpUtils.setLocalAssertRobotResPath(realUaid, localUnZipDirectoryName);
                            }
                        }
                    }
                } catch (IOException e) {
                    PLog.e(TAG, "" + e.getMessage());
                    // A failed unzip may leave a partial folder. Deleting it lets the next pass
                    // retry, since an existing folder would be skipped.
                    deleteUnZip(localUnZipDirectoryName);
                }
            } else {
                try {
                    Log.e(TAG, TAG + " unZipAssertRes need copy to  ");

                    zipPath = FileUtil.getRobotZipPackagePath() + zipResName;
                    boolean copySuccess = copyAssertToSdcard(zipResName, zipPath);
                    // If the copy fails, nothing is unzipped and the uaid records stay as they
                    // were.
                    if (copySuccess) {
                        ZipUtils.unzip(zipPath,
                                FileUtil.getRobotUnZipPackagePath() + localUnZipDirectoryName + File.separator, "");

                        List<String> realUaidList = localResItem.getRealUaidList();
                        if (realUaidList != null) {
                            for (String realUaid : realUaidList) {
                                String assertName = RobotSpUtils.getLocalAssertRobotResPath(realUaid);
                                if (!localUnZipDirectoryName.equals(assertName)) {

                                    // 先删除之前的老版本unZip文件
                                    deleteUnZip(assertName);

                                    RobotSpUtils.setLocalAssertRobotResPath(realUaid, localUnZipDirectoryName);
                                }
                            }
                        }
                    }
                    // 删除本地复制文件
                    deleteZip(localUnZipDirectoryName);

                } catch (ZipException e) {
                    PLog.e(TAG, "exception: " + e.getMessage());
                    // Same cleanup as the asset path, because a partial folder would block any
                    // retry.
                    deleteUnZip(localUnZipDirectoryName);
                }
            }
        }
    }

    /**
     * Copies an asset to desFilePath in 1 KB chunks, replacing any existing file. Returns true
     * only after both streams are closed; any exception, including a missing asset, gives false.
     */
    private boolean copyAssertToSdcard(String assertFileName, String desFilePath) {
        PLog.e(TAG, TAG + " copyAssertToSdcard assertFile = " + assertFileName + " , desFilePath ="
                + desFilePath);
        boolean isSuccess = false;
        InputStream myInput;
        try {
            myInput = AbstractBase.getContext().getAssets().open(assertFileName);
            File file = new File(desFilePath);
            if (file.exists()) {
                PLog.e(TAG, TAG + " copyAssertToSdcard file exist so  delete");
                file.delete();
            }
            FileOutputStream myOutput = new FileOutputStream(new File(desFilePath));
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) != -1) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myInput.close();
            myOutput.close();
            isSuccess = true;
        } catch (Exception e) {
            PLog.e(TAG, TAG + " copyAssertToSdcard excepiton  = " + e.getMessage());
            e.printStackTrace();
        }

        return isSuccess;
    }

    /**
     * Finds the pending item saved under key whose desc equals user_login and calls its
     * onLoadFinish. For any desc except "type_login" it then removes the item and returns 1.
     * Returns -1 for a null user_login, for no match, or for a "type_login" item, which stays in
     * the map. Example: onLoad saves an "appplugin_download" item under seq "42"; the reply with
     * seq "42" finishes and removes it.
     */
    public int removeAndNotifyOnLoadItem(String key, String user_login, boolean isSuccess, boolean
            needDone) {
        if (user_login == null) {
            return -1;
        }

        synchronized (onLoadList) {
            boolean triggerEvenNotify = false;
            for (Map.Entry<String, LoadItem> entry : onLoadList.entrySet()) {
                String eKey = entry.getKey();
                LoadItem item = entry.getValue();
                if (!user_login.equals(item.getDesc()) || !eKey.equals(key)) {
                    continue;
                }

                // Items without a callback are passed over and stay pending.
                if (item.getCallbackResult() == null) {
                    continue;
                }

                logd("removeAndNotifyOnLoadItem--item=" + item);
                // 回调加载完成事件
                item.getCallbackResult().onLoadFinish(user_login, isSuccess, needDone);
                if (isLoaderTriggeredItem(item.getDesc())) {
                    triggerEvenNotify = true;
                }
                // At most one item is finished per call.
                break;
            }
            if (!triggerEvenNotify) {
                return -1;
            }
            onLoadList.remove(key);

            return 1;
        }
    }

    /**
     * Overwrites any item already stored under the same key. Returns -1 for a null item and 1
     * otherwise.
     */
    public int saveOnLoadItem(String key, LoadItem item) {
        if (item == null) {
            return -1;
        }

        synchronized (onLoadList) {
            onLoadList.put(key, item);
        }

        return 1;
    }

    /**
     * Every desc except "type_login" counts as loader-triggered, and only those items are removed
     * after finishing.
     */
    private boolean isLoaderTriggeredItem(String splashInit) {
        return !"type_login".equals(splashInit);
    }

    // 拼接资源包路径 并下载
    private void processRobotResDownload(RobotPlugin
                                                 robotPlugin) {
        if (robotPlugin == null) {
            return;
        }

        // 下载资源文件
        String appFileUrl = robotPlugin.getAppFileUrl();
        if (TextUtils.isEmpty(appFileUrl)) {
            return;
        }
        String appName; // 解压后的文件夹名
        String appFullName; // 带后缀名字
        String appSourceUrl;
        // A ".ssr" URL marks an encrypted package. It is stored with that suffix and decrypted
        // into a zip before unzipping.
        final boolean isSecretRes = appFileUrl.endsWith(".ssr"); // 是否是加密资源

        // Slash paths are relative to the CDN host or private server. The path itself becomes
        // appSourceUrl, and further down the folder name is replaced by the version.
        if (appFileUrl.startsWith("/")) { // 以 / 开头的路径 下载时拼接cdn或私有服务器地址
            appName = appFileUrl;
            appSourceUrl = appName;
        } else {
            // "$" is escaped because split takes a regex. For "name$url", only the part before the
            // first "$" is the folder name.
            String[] split = appFileUrl.split("\\$");
            if (split.length > 1) {
                appName = split[0];
            } else {
                appName = appFileUrl;
            }
            appSourceUrl = "";
        }

        // 截取最后一个 "_" 与最后一个 "." 之间的版本名
        int index = appFileUrl.lastIndexOf("_");
        // The text between the last "_" and the last "." is the version; with no "_", the whole
        // name before the last "." is used. If the "." comes before the "_", substring throws, the
        // version stays empty and the method returns below.
        int suffixIndex = appFileUrl.lastIndexOf(".");
        String versionName = "";
        try {
            versionName = appFileUrl.substring(index + 1, suffixIndex);
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(appSourceUrl)) {
            appName = versionName;
        }

        appFullName = appName + (isSecretRes ? ".ssr" : ".zip"); // 加密资源以.ssr命名
        // An empty folder name or version stops processing here.
        if (TextUtils.isEmpty(appName) || TextUtils.isEmpty(appFullName) || TextUtils.isEmpty
                (versionName)) {
            return;
        }

        // 资源名只能对应资源目录下的直接子项
        if (!isDirectChild(FileUtil.getRobotUnZipPackagePath(), appName)
                || !isDirectChild(FileUtil.getRobotZipPackagePath(), appFullName)) {
            // isDirectChild rejects names containing separators or "..", such as "../x", which
            // would resolve outside the package roots.
            PLog.e(TAG, "processRobotResDownload: invalid resource name " + appFileUrl);
            return;
        }

        // The unzipped package may exist under the folder name or under the version name; both are
        // checked below.
        String robotUnzipResPath = FileUtil.getRobotUnZipPackagePath() + appName;     // 解压路径
        String robotUnZipRealResPath = FileUtil.getRobotUnZipPackagePath() + versionName;//以版本名解压的目录
        String robotZipResPath = FileUtil.getRobotZipPackagePath() + appFullName; // zip路径

        // 拿到RealUaid
        long[] appUaidArray;
        // Version records are kept per real uaid, so a linked plugin produces one entry per child
        // and a plain plugin a single entry.
        List<Long> appletIds = robotPlugin.getAppletIds();
        if (appletIds != null) { // 如果是联动 则拿到所有的子uaid
            appUaidArray = new long[appletIds.size()];
            for (int i = 0; i < appletIds.size(); i++) {
                long realAppletId = RobotPluginConstants.getRealUaidFromAppUaid(appletIds.get(i));
                appUaidArray[i] = realAppletId;
            }
        } else { //  非联动应用
            long realAppletId = RobotPluginConstants.getRealUaidFromAppUaid(robotPlugin.getAppletId());
            appUaidArray = new long[]{realAppletId};
        }

        // 解压目录已存在 则只更新版本号 不请求下载
        if (FileUtil.exited(robotUnzipResPath) || FileUtil.exited(robotUnZipRealResPath)) {
            // An existing folder means no download. Each uaid whose stored version differs from
            // the existing folder's name has its old zip and folder removed and its record
            // switched. A match on the folder name is preferred over a match on the version name.
            for (long uaid : appUaidArray) {
                boolean isUnZipResExist = FileUtil.exited(robotUnzipResPath);
                if (isUnZipResExist) {
                    // 如果包相同就不删除
                    String oldVersion = RobotSpUtils.getRobotResVersion("" + uaid);
                    // A uaid already at this version keeps its files; deleting them would remove
                    // the folder just found.
                    if (!appName.equals(oldVersion)) {
                        deleteZip(oldVersion);
                        deleteUnZip(oldVersion);
                        setRobotResVersion(uaid, appName); // 保存下载的资源包
                    }
                } else {
                    String oldVersion = RobotSpUtils.getRobotResVersion("" + uaid);
                    if (!oldVersion.equals(versionName)) {
                        deleteZip(oldVersion);
                        deleteUnZip(oldVersion);
                        setRobotResVersion(uaid, versionName);
                    }
                }
            }
            return;
        }

        // 如果zip包存在，但是unzip包不存在 则进行解压
        if (FileUtil.exited(robotZipResPath)) {
            // The zip is present but not unzipped, so only the unzip is queued. The intent's
            // action is also listed in componentActions, whose handler turns it into
            // MESSAGE_UNZIP.
            sendResUnzipIntent(appUaidArray, robotZipResPath, robotPlugin.getSecretKey());
            return;
        }

        // 本地没有这个包 版本不同时删除老的包并更新版本号
        for (long uaid : appUaidArray) {
            // Version records are switched before the download starts. A later cleanup pass
            // therefore already counts the new name as in use, and the old package files are
            // removed now.
            String oldVersion = RobotSpUtils.getRobotResVersion("" + uaid);
            if (appName.equals(oldVersion)) {
                continue;
            }

            deleteZip(oldVersion);
            deleteUnZip(oldVersion);
            setRobotResVersion(uaid, appName); // 保存下载的资源包
        }

        processResourceDownload(appUaidArray, appName, appFullName, robotPlugin.getSecretKey(), appSourceUrl);
    }

    /**
     * Canonical paths resolve "..", "." and symbolic links, so the check holds only when name
     * refers to one entry directly inside dirPath. "v5" passes, while "a/v5" and "../v5" fail. An
     * IOException counts as not a child.
     */
    private boolean isDirectChild(String dirPath, String name) {
        try {
            File dir = new File(dirPath).getCanonicalFile();
            File child = new File(dirPath, name).getCanonicalFile();
            return dir.equals(child.getParentFile());
        } catch (IOException e) {
            return false;
        }
    }

    // 下载完成后发送解压广播 并清除uaid的resDownloading标示
    private void processResourceDownload(final long[] appUaidArray, String
            resourceUrl, final String appFullName, final String secretKey, String cdnUrl) {
        // Without a downloader component nothing is downloaded, and the version records the caller
        // already switched remain.
        ITDownloader IBase = getTDownloader();
        if (IBase != null) {
            String finalResourceUrl;

            // 如果有cdnurl 则拼接cdnhost或私有服务器地址
            if (!TextUtils.isEmpty(cdnUrl)) {
                String cdnHost = getCdnHost();
                if (!TextUtils.isEmpty(cdnHost)) {
                    finalResourceUrl = cdnHost + cdnUrl;
                } else {
                    finalResourceUrl = SCPSystemUtil.getPrivateServerAddr() + cdnUrl;
                }
            } else {
                finalResourceUrl = splitLogoUrl(resourceUrl);
            }

            // The package is saved in the zip root under appFullName, which is where unZipResource
            // and the cleanup passes look for it.
            IBase.simpleResDownload(finalResourceUrl, FileUtil.getRobotZipPackagePath(),
                    appFullName, 1, new BaseSimpleDownloadCallbackAdapter() {

                        // On success the unzip is queued for the saved file. Success and failure
                        // both clear the downloading flag of every uaid, which onStart sets.
                        @Override
                        public void onSuccess(long id) {
                            sendResUnzipIntent(appUaidArray, FileUtil.getRobotZipPackagePath() +
                                    appFullName, secretKey);
                            notificationManager.cancel(222);
                            for (long uaidLong : appUaidArray) {
                                RobotSpUtils.setRobotResDownloadingFlag("" + uaidLong, false);
                            }
                        }

                        @Override
                        public void onFailed(long id) {
                            notificationManager.cancel(222);
                            for (long uaidLong : appUaidArray) {
                                RobotSpUtils.setRobotResDownloadingFlag("" + uaidLong, false);
                            }
                        }

                        @Override
                        public void onStart(long id) {
                            for (long uaidLong : appUaidArray) {
                                RobotSpUtils.setRobotResDownloadingFlag("" + uaidLong, true);
                            }
                        }
                    });
        }
    }

    private String getCdnHost() {
        // Value of the "Env_CDN_Host" product setting. An empty value means the private server
        // address is used instead.
        return SCPSystemUtil.getProductConfig("Env_CDN_Host");
    }

    private String splitLogoUrl(String url) {
        // Returns the URL unchanged.
        return url;
    }

    /**
     * The extras written here are read back under the same keys in the MESSAGE_UNZIP case of
     * RobotContactHandler, where appUaid must be a long array.
     */
    private void sendResUnzipIntent(final long[] appUaidArray, String
            resourceUrl, String secretKey) {
        Intent intent = new Intent("RESOURCE_UNZIP_ACTION");
        intent.putExtra("resource_unzip_path", resourceUrl);
        intent.putExtra("resource_unzip_secretkey", secretKey);
        intent.putExtra("appUaid", appUaidArray);
        robotPluginOperation.sendBroadcast(intent);
    }

    // 删除指定名字的zip文件
    private void deleteZip(String file) {
        // Deletes every file in the zip root whose name before the last "." equals file, so "v5"
        // removes both "v5.zip" and "v5.ssr". Names with no "." or whose only "." is the first
        // character are skipped.
        String zipRobotPackagePath = FileUtil.getRobotZipPackagePath();
        File dirFile = new File(zipRobotPackagePath);
        if (dirFile.exists() && dirFile.isDirectory()) {
            for (File fileEntry : dirFile.listFiles()) {
                String entryShortName = fileEntry.getName();
                if (entryShortName.lastIndexOf(".") > 0) {
                    entryShortName = entryShortName.substring(0, entryShortName.lastIndexOf("."));
                    if (entryShortName.equals(file) && fileEntry.isFile()) {
                        fileEntry.delete();
                    }
                }
            }
        }
    }

    /**
     * Removes the first folder in the unzip root whose name equals file exactly. Plain files with
     * that name are left.
     */
    private void deleteUnZip(String file) {
        String unzipRobotPackagePath = FileUtil.getRobotUnZipPackagePath();
        File dirFile = new File(unzipRobotPackagePath);
        if (dirFile.exists() && dirFile.isDirectory()) {
            for (File fileEntry : dirFile.listFiles()) {
                String entryShortName = fileEntry.getName();
                if (fileEntry.isDirectory() && entryShortName.equals(file)) {
                    deleteUnZipDirectory(fileEntry);
                    break;
                }
            }
        }
    }

    /**
     * Used when a package is dropped, so both its file and its folder go.
     */
    private void deleteZipAndUnZip(String file) {
        deleteZip(file);
        deleteUnZip(file);
    }

    /**
     * Callers pass the real uaid, so the appUaid extra of the UPDATE_ROBOT_RES local broadcast
     * carries the real uaid. Every version change is announced this way.
     */
    private void setRobotResVersion(long uaid, String appName) {
        RobotSpUtils.setRobotResVersion("" + uaid, appName);
        Intent resUpdateIntent = new Intent("UPDATE_ROBOT_RES");
        resUpdateIntent.putExtra("appUaid", uaid);
        LocalBroadcastManager.getInstance(AbstractBase.getContext()).sendBroadcast(resUpdateIntent);
    }

    /**
     * Unzips a package file from the zip root into a folder named after the file without its
     * suffix, for example "v5.ssr" into "v5". If that folder already exists, only version records
     * are updated. Otherwise an encrypted file is first decrypted to "v5.zip", the package is
     * unzipped with secretKey, and the files named "v5" are deleted.
     */
    private void unZipResource(final long[] appUaidArray, String
            path, String secretKey) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }

        String fileName = file.getName();
        boolean isSecretRes = fileName.endsWith(".ssr");
        String[] split;
        // split takes a regex; for "v5.ssr" the first part is "v5".
        if (isSecretRes) {
            split = fileName.split(".ssr");
        } else {
            split = fileName.split(".zip");
        }
        if (split.length < 1) {
            return;
        }
        fileName = split[0];

        if (TextUtils.isEmpty(fileName)) {
            return;
        }

        String unZipRobotResPath = FileUtil.getRobotUnZipPackagePath() + fileName;

        // 解压目录已存在 则只更新版本号
        if (FileUtil.exited(unZipRobotResPath)) {
            // Each uaid not yet on this version loses its old zip and folder, the leftover zip for
            // this version is deleted, and the record switches. This branch writes no versions for
            // uaids already on it.
            for (long uaid : appUaidArray) {
                // 如果包相同就不删除
                String oldVersion = RobotSpUtils.getRobotResVersion("" + uaid);
                if (fileName.equals(oldVersion)) {
                    continue;
                }

                deleteUnZip(oldVersion);
                deleteZip(oldVersion);

                deleteZip(fileName); //  删除与解压目录同名的zip包

                setRobotResVersion(uaid, fileName); // 保存下载的资源包
            }
        } else {
            try {
                // 如果是加密资源包 则先解密
                String unZipPath = path;
                if (isSecretRes) {
                    File cacheZipFilePath = FileUtil.decryptAndSaveFile(path,
                            FileUtil.getRobotZipPackagePath() + fileName
                                    + ".zip");

                    // If decryption yields no file, the original path is passed to unzip
                    // unchanged.
                    if (cacheZipFilePath != null) {
                        unZipPath = cacheZipFilePath.getAbsolutePath();
                    }
                }
                ZipUtils.unzip(unZipPath, unZipRobotResPath + File.separator, secretKey);
                // deleteZip matches by name without extension, so both the ".ssr" file and the
                // decrypted ".zip" are removed.
                deleteZip(fileName);
            } catch (ZipException e) {
                PLog.e(TAG, "unZipResource: " + appUaidArray + ", fileName: " + fileName + ", exception: " + Log.getStackTraceString(e));
                // A partial folder would make the next call treat the package as unzipped, so it
                // is removed.
                deleteUnZip(fileName);
            }
        }
    }

    /**
     * 创建appIcon 缓存目录
     */
    public void createAppIconCacheDir() {
        // Called before each icon batch and when storage permission is granted.
        File iconDir = new File(dirPath);
        if (!iconDir.exists()) {
            iconDir.mkdirs();
        }
    }

    /**
     * Starts one download for each plugin whose logo is not yet in the icon cache. Every 16th
     * finished icon, and the one that brings the count to size, triggers a cache rebuild so new
     * icons get paths. Example: with 20 plugins of which 3 are already cached, rebuilds happen at
     * counts 16 and 20.
     */
    private void downloadIconList(final List<RobotPlugin> pluginList, final
    String companyId, boolean needListener) {
        if (pluginList == null || pluginList.size() == 0) {
            return;
        }

        createAppIconCacheDir();
        downloadIconCount = 0;
        final int size = pluginList.size();
        for (int i = 0; i < size; i++) {
            ITDownloader tDownloader = getTDownloader();
            if (tDownloader != null) {
                if (TextUtils.isEmpty(pluginList.get(i).getLogoUrl())) {
                    continue;
                }

                String host = getRobotPluginIconUrl(pluginList.get(i));
                String name = getRobotPluginIconName(pluginList.get(i));
                File file = new File(dirPath, name);
                // An icon already on disk counts as finished without a download.
                if (file.exists()) {
                    downloadIconCount++;
                    continue;
                }

                tDownloader.simpleDownload(host, dirPath, name, 1, new BaseSimpleDownloadCallbackAdapter() {

                    @Override
                    public void onSuccess(long id) {
                        downloadIconCount++;
                        // 每加载16张
                        if (downloadIconCount % 16 == 0) {
                            sendUpdateRobotLogoBroadCast(companyId);
                        }
                        if (downloadIconCount == size) {
                            sendUpdateRobotLogoBroadCast(companyId);
                        }
                    }

                    @Override
                    public void onFailed(long id) {
                        downloadIconCount++;
                        // 每加载16张
                        if (downloadIconCount % 16 == 0) {
                            sendUpdateRobotLogoBroadCast(companyId);
                        }
                        if (downloadIconCount == size) {
                            sendUpdateRobotLogoBroadCast(companyId);
                        }
                    }

                });

            }
        }
    }

    private void sendUpdateRobotLogoBroadCast(String companyId) {
        // Only the current company's list is rebuilt; jointIconPath then finds the newly written
        // files.
        if (TextUtils.equals(getCurrentCompanyId(), companyId)) {
            updateAppPluginListCache(companyId, true);
        }
    }

    private ITDownloader getTDownloader() {
        // Looks up the downloader component by name once and keeps it. If the lookup returns null,
        // it is tried again on the next call.
        if (mITDownloaderBase == null) {
            ITBusiness iBase = AbstractBase.getComponent("com.melmetec.tchat.download.Tdownloader");
            if (iBase != null) {
                mITDownloaderBase = (ITDownloader) iBase;
            }
        }

        return mITDownloaderBase;
    }

    private ITUserBase getUser() {
        // Same lazy lookup as getTDownloader, for the user component.
        if (itUserBase == null) {
            ITBusiness iBase = AbstractBase.getComponent("com.melmetec.tchat.user.TUser");
            if (iBase != null) {
                itUserBase = (ITUserBase) iBase;
            }
        }

        return itUserBase;
    }

    /**
     * Icon file name derived from the logo URL, or "" for a blank logo. jointIconPath derives the
     * name the same way, so downloads and lookups agree.
     */
    private String getRobotPluginIconName(RobotPlugin robotPlugin) {
        if (TextUtils.isEmpty(robotPlugin.getLogoUrl())) {
            return "";
        }

        String logoUrl = robotPlugin.getLogoUrl();
        String imageName = FileUtil.getFileNameByString(logoUrl);
        return "" + imageName;
    }

    private String getRobotPluginIconUrl(RobotPlugin robotPlugin) {
        return robotPlugin.getLogoUrl();
    }

    /**
     * Loader path for the category 2 list. An invalid user uaid finishes the item as failed; an
     * invalid company returns -1 without any callback. A send result of 0 is treated as failure;
     * any other result saves the item under the request seq so processRobotPluginList can finish
     * it. The resource list is requested too, subject to the start-up delay.
     */
    private int downloadAppPluginList(LoadItem item) {
        if (!SCPSystemUtil.isValidUaid(getCurrentUaid())) {
            // uaid 无效时直接返回失败回调
            item.getCallbackResult().onLoadFinish(item.getDesc(), false, true);
            return -1;
        }
        if (!checkCompanyValid(getCurrentCompanyId())) {
            return -1;
        }

        WiMessage requestMessage = robotPluginOperation.getDownloadAppPluginListRequest(getCurrentCompanyId(), 2);
        int res = robotPluginOperation.sendRequest(requestMessage);
        if (res == 0) {
            item.getCallbackResult().onLoadFinish(item.getDesc(), false, true);
        } else {
            saveOnLoadItem(requestMessage.getSeq(), item);
        }

        downloadRobotPluginResList(getCurrentCompanyId());

        return res;
    }

    /**
     * Public path with no uaid or company checks. It sends the category 2 request and asks for the
     * resource list, returning only the first send's result.
     */
    @Override
    public int downloadAppPluginList(String companyId) {
        WiMessage requestMessage = robotPluginOperation.getDownloadAppPluginListRequest
                (companyId, 2);
        // 应用列表
        int res = robotPluginOperation.sendRequest(requestMessage);
        // 下载应用资源
        downloadRobotPluginResList(companyId);
        return res;
    }

    /**
     * Returns 0 without sending while the start-up delay is pending or when the company id is
     * invalid.
     */
    public int downloadRobotPluginResList(String companyId) {
        // 延迟下载资源结束前不请求资源列表
        if (needDelayDownloadRes) {
            return 0;
        }

        if (!SCPSystemUtil.isValidCompanyId(companyId)) {
            return 0;
        }

        WiMessage requestMessage = robotPluginOperation.getDownloadAppPluginListRequest(companyId,
                3);
        return robotPluginOperation.sendRequest(requestMessage);
    }

    /**
     * Sends a question-menu request; the reply is handled by processAppletMenuInfo.
     */
    @Override
    public int queryAppQuestionMenus(String appId) {
        QueryAppletQuestionMenuRequest queryAppletQuestionMenuRequest = new QueryAppletQuestionMenuRequest(appId);
        return robotPluginOperation.sendRequest(queryAppletQuestionMenuRequest);
    }

    /**
     * The matching request is found from the reply to recover the app id. A broadcast is sent only
     * for a successful reply with at least one menu item; otherwise nothing is sent.
     */
    private void processAppletMenuInfo(QueryAppletQuestionMenuResult queryAppletQuestionMenuResult, Intent
            intent, boolean success) {
        final QueryAppletQuestionMenuRequest queryAppletQuestionMenuRequest = (QueryAppletQuestionMenuRequest)
                robotPluginOperation.findWiMessageFromMap(queryAppletQuestionMenuResult);
        if (success && queryAppletQuestionMenuRequest != null && queryAppletQuestionMenuResult.getMenuList
                () != null && queryAppletQuestionMenuResult.getMenuList().size() > 0) {
            intent.putExtra("appQuestion", JsonTools.bean2Json
                    (queryAppletQuestionMenuResult.getMenuList()));
            intent.putExtra("appId", queryAppletQuestionMenuRequest.getAppId());
            robotPluginOperation.sendBroadcast(intent);
        }
    }

    /**
     * False whenever no assistant has been set, so the list getters that check it return null
     * until setRobotAssistant runs.
     */
    private boolean checkCompanyValid(String companyId) {
        if (assistant != null) {
            List<String> validCompanyIdList = assistant.queryValidCompanyIds();
            if (validCompanyIdList != null && validCompanyIdList.contains(companyId)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Skips plugins without a file URL and passes the rest to processRobotResDownload one by one.
     */
    private void processDealResList(List<RobotPlugin> resourcePluginList) {
        if (resourcePluginList == null || resourcePluginList.size() <= 0) {
            return;
        }

        for (RobotPlugin plugin : resourcePluginList) {

            if (TextUtils.isEmpty(plugin.getAppFileUrl())) {
                continue;
            }

            processRobotResDownload(plugin);
        }
    }

    /**
     * Merges a category 2 list into the database. Stored rows are read and then deleted. Incoming
     * plugins with a stored twin take over its red point count and its show, verify, disclaimer
     * and verify-tip flags, and unseen uaids are collected as new. Leftover stored plugins are
     * kept if their parent is in homeGroup and dropped otherwise. Finally icons are fetched, the
     * list is saved, the cache is rebuilt and added uaids are broadcast.
     */
    private void processRobotList(List<RobotPlugin> robotPluginList, String
            companyId, HashMap<String, Long> homeGroup) {
        List<Long> newList = new ArrayList<>();
        if (robotPluginList == null) {
            return;
        }

        // An empty reply means the company has no applets: all its category 2 rows go and the
        // cache is rebuilt, with no drop broadcasts.
        if (robotPluginList.size() == 0) {
            appPluginDbHelper.deleteAllAppPlugin(companyId, 2);
            updateAppPluginListCache(companyId);
            return;
        }

        Map<Long, RobotPlugin> oldRobotPluginMap = new HashMap<>(16);
        List<RobotPlugin> oldRobotPluginList = appPluginDbHelper.getAppPluginList
                (companyId, 2);
        if (oldRobotPluginList != null && oldRobotPluginList.size() > 0) {
            for (RobotPlugin robotPlugin : oldRobotPluginList) {
                if (robotPlugin == null) {
                    continue;
                }
                oldRobotPluginMap.put(robotPlugin.getAppUAId(), robotPlugin);
            }
            appPluginDbHelper.deleteAllAppPlugin(companyId, 2);
        }

        for (RobotPlugin plugin : robotPluginList) {
            plugin.setCompanyId(companyId);
            long uaid = plugin.getAppUAId();


            // 判断如果是企业广场 则延迟发送显示广场的广播
            if (TextUtils.equals(companyId, "-1")) {
                // Only in company "-1". The enterprise square broadcast is posted 1 s later on the
                // work thread, once per matching plugin.
                if (isEnterpriseSquareRobotItem(uaid)) {
                    Handler handler = robotContactHandler;
                    if (handler != null) {
                        handler.postDelayed(() -> {
                            sendLocalBroadcast("action_enterprise_square", null);
                        }, 1000L);
                    }
                }
            }

            // Removing the matched entry leaves only plugins absent from the reply in the map.
            if (oldRobotPluginMap.containsKey(uaid)) {
                RobotPlugin oldRobotPlugin = oldRobotPluginMap.get(uaid);
                if (oldRobotPlugin != null) {
                    plugin.setRedpointNum(oldRobotPlugin.getRedpointNum());
                    plugin.setIsshow(oldRobotPlugin.getIsshow());
                    plugin.setShowVerify(oldRobotPlugin.getShowVerify());
                    plugin.setShowDisclaimer(oldRobotPlugin.getShowDisclaimer());
                    plugin.setShowVerifyTip(oldRobotPlugin.getShowVerifyTip());
                    oldRobotPluginMap.remove(uaid);
                }
            } else {
                newList.add(plugin.getAppUAId());
            }
        }

        // 剩余的旧应用 属于首页分组的保留 其余作为删除处理
        if (oldRobotPluginMap.size() > 0) {
            for (Map.Entry<Long, RobotPlugin> entry : oldRobotPluginMap.entrySet()) {
                if (entry == null) {
                    continue;
                }
                RobotPlugin value = entry.getValue();
                if (value == null) {
                    continue;
                }

                // Kept plugins are appended to the caller's list, so they are saved again below.
                if (homeGroup != null && homeGroup.containsValue(value.getParentUAId())) {
                    robotPluginList.add(value);
                    continue;
                }

                // Dropping evicts the cached entries and tells listeners through the drop
                // broadcast.
                processDropDrobot(value);
                sendDropRobotLocalBroadcast(value);
            }
        }
        // Icons are fetched for the final list, including the kept plugins.
        downloadIconList(robotPluginList, companyId, false);
        appPluginDbHelper.saveAppPluginList(robotPluginList);
        updateAppPluginListCache(companyId);

        if (newList.size() > 0) {
            sendAddRobotLocalBroadcast(companyId, newList);
        }

    }

    /**
     * Removes the whole company list, not just the one item, so the next read rebuilds it. Nothing
     * happens if the item was never cached.
     */
    private void processDropDrobot(RobotPlugin robotPlugin) {
        long dropRobotUaid = robotPlugin.getAppUAId();
        String companyId = robotPlugin.getCompanyId();
        String key = companyId + "_" + dropRobotUaid;
        if (pluginItemHashMap != null && pluginItemHashMap.containsKey(key)) {
            appPluginListMap.remove(companyId);
            pluginItemHashMap.remove(key);
        }
    }

    /**
     * A business reply is routed through processAppletList with flag "2" and the business
     * request's seq, which identifies the ResultCallBack waiting for it.
     */
    private void processBusinessList(boolean success, String ret, WiMessage bean) {
        if (success) {
            final DownloadBusinessTravellersRequest businessTravellersRequest =
                    (DownloadBusinessTravellersRequest) robotPluginOperation.findWiMessageFromMap(bean);
            DownloadBusinessTravellersResult downloadRobotListResult = (DownloadBusinessTravellersResult) bean;

            if (businessTravellersRequest != null) {
                String companyId = businessTravellersRequest.getCpyId();
                processAppletList(downloadRobotListResult.getAppList(), companyId, businessTravellersRequest
                        .getSeq(), "2");
            }
        } else {
            logd("processBusinessList download fail !");
        }
    }

    /**
     * A push triggers a download only for the current company, using the category from the push.
     * Category 3 goes through the delay-aware resource path.
     */
    private void processPushAppPluginListUpdate(boolean success, String ret, WiMessage bean) {
        if (success) {
            PushAppUpdate pushUpdate = (PushAppUpdate) bean;
            String cpyId = pushUpdate.getCpyId();
            if (SCPSystemUtil.isValidCompanyId(cpyId) && TextUtils.equals(cpyId, getCurrentCompanyId())) {
                downloadAppPluginList(getCurrentCompanyId(), pushUpdate.getCategory());
            }
        }

    }

    /**
     * Flag "1" is a category 2 list reply, and seq is the list request's seq. Flag "2" is a
     * business reply, and seq is the business request's seq.
     */
    private void processAppletList(List<RobotPlugin> robotPluginList, String
            companyId, String seq, String flag) {

        // flag 为1时为应用列表 其中appTag为2的应用需要再请求业务列表
        if ("1".equals(flag)) {

            // Becomes true once any plugin has appTag "2"; processRobotList is then left to the
            // ResultCallBack instead of being called here.
            boolean isLinkInfra = false;
            if (robotPluginList != null) {
                if (robotPluginList.size() == 0) {
                    appPluginDbHelper.deleteAllAppPlugin(companyId, 2);
                    updateAppPluginListCache(companyId);
                } else {
                    for (RobotPlugin robotPlugin : robotPluginList) {
                        if ("1".equals(flag) && "2".equals(robotPlugin.getAppTag())) {
                            isLinkInfra = true;
                            if (resultCallBackHashMap == null) {
                                resultCallBackHashMap = new HashMap<>(8);
                            }
                            // One ResultCallBack per seq collects every appTag "2" item's request.
                            // The callback removes its own entry once it has run.
                            if (!resultCallBackHashMap.containsKey(seq)) {
                                // This lambda is the only place processRobotList runs for lists
                                // that contain appTag "2" items.
                                resultCallBackHashMap.put(seq, new ResultCallBack(seq, companyId, robotPluginList, (pluginList, cpyId, map) -> {
                                    TRobotContact.this.processRobotList(pluginList, cpyId, map);
                                    resultCallBackHashMap.remove(seq);
                                }));
                            }
                            // Each business request's seq is registered together with the uaid
                            // that caused it. A null seq is registered when robotPluginOperation
                            // is missing.
                            resultCallBackHashMap.get(seq).addResultCallBack(downLoadBusinessRequest(companyId, robotPlugin), robotPlugin.getAppUAId());
                        }
                    }
                    if (!isLinkInfra) {
                        processRobotList(robotPluginList, companyId, null);
                    }
                }
            }

        } else if ("2".equals(flag)) {
            // The first callback holding this business seq receives the list; later entries are
            // not checked.
            if (resultCallBackHashMap != null) {
                for (Map.Entry<String, ResultCallBack> entry : resultCallBackHashMap.entrySet()) {
                    ResultCallBack resultCallBack = entry.getValue();
                    if (resultCallBack != null && resultCallBack.containCallBack(seq)) {
                        resultCallBack.removeResultCallBack(seq, robotPluginList);
                        return;
                    }
                }

            }

        }


    }

    /**
     * Sends a business request for one plugin's home address and returns its seq. Returns null
     * without sending when there is no operation.
     */
    private String downLoadBusinessRequest(String companyId, RobotPlugin robotPlugin) {
        if (robotPluginOperation != null) {
            DownloadBusinessTravellersRequest requestBusinessTraveller = robotPluginOperation.getBusinessTravellersRequest(companyId, 2);
            requestBusinessTraveller.setRequestUrl(robotPlugin.getHomeAddr());
            robotPluginOperation.sendRequest(requestBusinessTraveller);
            return requestBusinessTraveller.getSeq();
        }
        return null;
    }


    /**
     * Routes list replies by the category of the matching request: 2 goes to processAppletList and
     * 3 to processAppResList. A request without an org id belongs to company "-1". The pending
     * load item for the seq is finished either way; for seqs with no item this returns -1 and does
     * nothing.
     */
    private void processRobotPluginList(boolean success, String ret, WiMessage
            bean) {

        if (success) {
            final DownloadRobotListRequest requestWithID =
                    (DownloadRobotListRequest) robotPluginOperation.findWiMessageFromMap(bean);
            DownloadRobotListResult downloadRobotListResult = (DownloadRobotListResult) bean;
            String companyId;
            if (requestWithID != null) {
                int category = requestWithID.getCategory();
                if (requestWithID.getOrgId() == null) {
                    companyId = "-1";
                } else {
                    companyId = requestWithID.getOrgId();
                }
                List<RobotPlugin> list = downloadRobotListResult.getList();
                RobotPlugin.convertData(list);
                // 应用列表
                if (category == 2) {
                    processAppletList(list, companyId, requestWithID.getSeq(), "1");
                }
                //资源列表
                else if (category == 3) {
                    processAppResList(list, companyId);
                }
            }
            removeAndNotifyOnLoadItem(bean.getSeq(), "appplugin_download", true, true);
        } else {
            removeAndNotifyOnLoadItem(bean.getSeq(), "appplugin_download", false, true);

        }

    }

    /**
     * Syncs category 3 rows. Every incoming plugin is saved and sent to processDealResList, where
     * packages already present are detected. Stored plugins missing from the reply, or all of them
     * when the reply is empty, have their package files deleted and their version reset to "0".
     */
    private void processAppResList(List<RobotPlugin> robotPluginList, String
            companyId) {

        List<RobotPlugin> newPluginList = new ArrayList<>();
        List<RobotPlugin> dropResList = new ArrayList<>();

        if (robotPluginList == null) {
            return;
        }

        if (robotPluginList.size() == 0) {
            dropResList = appPluginDbHelper.getAppPluginList(companyId, 3);
            appPluginDbHelper.deleteAllAppPlugin(companyId, 3);
        }else {
            Map<Long, RobotPlugin> oldRobotPluginMap = new HashMap<>(16);
            List<RobotPlugin> oldRobotPluginList = appPluginDbHelper.getAppPluginList
                    (companyId, 3);
            if (oldRobotPluginList != null && oldRobotPluginList.size() > 0) {
                for (RobotPlugin robotPlugin : oldRobotPluginList) {
                    if (robotPlugin == null) {
                        continue;
                    }
                    oldRobotPluginMap.put(robotPlugin.getAppUAId(), robotPlugin);
                }
                // Old rows are deleted before the new list is saved, so rows for dropped plugins
                // do not remain.
                appPluginDbHelper.deleteAllAppPlugin(companyId, 3);
            }

            for (RobotPlugin plugin : robotPluginList) {
                plugin.setCompanyId(companyId);
                plugin.setCategory(3);
                long uaid = plugin.getAppUAId();

                if (oldRobotPluginMap.containsKey(uaid)) {
                    RobotPlugin oldRobotPlugin = oldRobotPluginMap.get(uaid);
                    if (oldRobotPlugin != null) {
                        oldRobotPluginMap.remove(uaid);
                        newPluginList.add(plugin);
                    }
                } else {
                    newPluginList.add(plugin);
                }
            }

            if (oldRobotPluginMap.size() > 0) {
                for (Map.Entry<Long, RobotPlugin> entry : oldRobotPluginMap.entrySet()) {
                    if (entry == null) {
                        continue;
                    }
                    dropResList.add(entry.getValue());
                }
            }

            appPluginDbHelper.saveAppPluginList(robotPluginList);
        }

        // For a linked plugin each child's version is cleared. The "0" value is the one
        // getDeletePaths ignores.
        for (RobotPlugin plugin : dropResList) {
            List<Long> appletIds = plugin.getAppletIds();
            if (appletIds != null) {
                for (Long appletId : appletIds) {
                    long uaid = RobotPluginConstants.getRealUaidFromAppUaid(appletId);
                    deleteZipAndUnZip(RobotSpUtils.getRobotResVersion("" + uaid));
                    setRobotResVersion(uaid, "0");
                }
            } else {
                long uaid = RobotPluginConstants.getRealUaidFromAppUaid(plugin.getAppletId());
                deleteZipAndUnZip(RobotSpUtils.getRobotResVersion("" + uaid));
                setRobotResVersion(uaid, "0");
            }
        }

        processDealResList(newPluginList);
    }

    /**
     * The "-998" extra is the same placeholder uaid that getAppPluginByUaidFromCache turns into
     * the default applet.
     */
    private void sendDropRobotLocalBroadcast(RobotPlugin robotPlugin) {
        Intent drolRobotIntent = new Intent();
        drolRobotIntent.setAction("DROP_ROBOT_INTENT_ACTION");
        drolRobotIntent.putExtra("appUaid", robotPlugin
                .getAppUAId());
        drolRobotIntent.putExtra("companyId", robotPlugin.getCompanyId());
        drolRobotIntent.putExtra("robot_default_appuaid", "-998");
        LocalBroadcastManager.getInstance(AbstractBase.getContext()).sendBroadcast(drolRobotIntent);
    }

    /**
     * New uaids are sent as a JSON array string, unlike the single long in the drop broadcast.
     */
    private void sendAddRobotLocalBroadcast(String companyId, List<Long> newList) {
        Intent addRobotIntent = new Intent();
        addRobotIntent.setAction("ADD_ROBOT_INTENT_ACTION");
        addRobotIntent.putExtra("appUaid", JsonTools
                .bean2Json(newList));
        addRobotIntent.putExtra("companyId", companyId);
        addRobotIntent.putExtra("robot_default_appuaid", "-998");
        LocalBroadcastManager.getInstance(AbstractBase.getContext()).sendBroadcast(addRobotIntent);
    }

    /**
     * 企业广场uaid的低28位为28
     *
     * @param uaid
     * @return
     */
    private boolean isEnterpriseSquareRobotItem(long uaid) {
        // Example: 0x1000001C masked to its low 28 bits is 0x1C, which is 28, so it matches; 29
        // does not.
        return (uaid & 0x0FFFFFFFL) == 28L;
    }

    /**
     * 判断机器人是否有效（可见、显示、非业务应用、非企业广场）
     */
    private boolean checkRobotItemValid(BaseApplet item) {

        // Unlike checkRobotItemVisible, an isshow value of 0 also fails here.
        if (item == null || item.getRobotItem() == null) {
            return false;
        }

        RobotItem robotItem = item.getRobotItem();

        if (robotItem.getIsVisible() == 2) {
            return false;
        }

        if (robotItem.getIsshow() == 0) {
            return false;
        }

        // 业务应用不显示
        if ("2".equals(robotItem.getAppTag())) {
            return false;
        }

        if (isEnterpriseSquareRobotItem(robotItem.getAppUAId())) {
            return false;
        }

        return true;
    }

    /**
     * 判断机器人是否可见（不检查显示状态）
     */
    private boolean checkRobotItemVisible(RobotItem plugin) {

        if (plugin == null) {
            return false;
        }

        if (plugin.getIsVisible() == 2) {
            return false;
        }

        // 业务应用不显示
        if ("2".equals(plugin.getAppTag())) {
            return false;
        }

        if (isEnterpriseSquareRobotItem(plugin.getAppUAId())) {
            return false;
        }

        return true;
    }


    /**
     * 根据租户更新应用列表缓存
     *
     * @param companyId
     */
    private void updateAppPluginListCache(String companyId) {
        // Always asks for the update broadcast, which goes out only for the current company.
        updateAppPluginListCache(companyId, true);
    }

    /**
     * Rebuilds the company's cache from category 2 rows and reapplies red point settings. If the
     * database returns null, the old list stays. The update_appplugin_cache broadcast is sent only
     * for the current company and only when needSendNofity is true; getters that rebuild on a miss
     * pass false.
     */
    private void updateAppPluginListCache(String companyId, boolean needSendNofity) {
        List<RobotPlugin> plugiList = appPluginDbHelper.getAppPluginList(companyId,
                2);
        updateAppPluginMap(companyId, plugiList);
        processRedPointConfig(companyId);
        // 如果当前租户 通知应用缓存已更新
        if (Objects.equals(companyId, getCurrentCompanyId()) && needSendNofity) {
            Intent intent = new Intent("update_appplugin_cache");
            robotPluginOperation.sendBroadcast(intent);
        }
    }

    /**
     * For real uaids 2, 3 and 99 a fixed mapping id is configured. Every applet then has its red
     * point enabled only when checkRobotItemValid passes.
     */
    private void processRedPointConfig(String companyId) {
        if (appPluginListMap == null) {
            return;
        }
        List<BaseApplet> robotItemList = appPluginListMap.get(companyId);
        if (robotItemList == null || robotItemList.isEmpty()) {
            return;
        }
        for (BaseApplet baseApplet : robotItemList) {
            RobotItem robotItem = baseApplet.getRobotItem();
            if (robotItem == null) {
                continue;
            }

            int realUAId = robotItem.getRealUAId();
            long appUAId = robotItem.getAppUAId();
            if (realUAId == 2) {
                RedPointMgr.getInstance().configMapping(String.valueOf(appUAId), "-9223372036854775807");
            } else if (realUAId == 3) {
                RedPointMgr.getInstance().configMapping(String.valueOf(appUAId), "-9223372036854775806");
            } else if (realUAId == 99) {
                RedPointMgr.getInstance().configMapping(String.valueOf(appUAId), "-9223372036854775805");
            }
            boolean checkRobotItemValid = checkRobotItemValid(baseApplet);
            RedPointMgr.getInstance().configRedPoint(companyId, String.valueOf(appUAId),
                    checkRobotItemValid);
        }
    }

    /**
     * Converts rows into applets. The icon path is set only when the icon file already exists,
     * which is why finished downloads trigger a rebuild. Applets with an appUaid above 0 replace
     * their entry in pluginItemHashMap, so lookups return the new objects.
     */
    private void updateAppPluginMap(String companyId, List<RobotPlugin> robotPluginList) {
        if (robotPluginList == null) {
            return;
        }

        List<BaseApplet> itemList = new ArrayList<>();
        for (RobotPlugin robotPlugin : robotPluginList) {
            RobotItem robotItem = new RobotItem(robotPlugin);
            robotItem.setIconPath(jointIconPath(robotPlugin.getLogoUrl()));
            BaseApplet item = initApplet(robotItem);
            if (robotItem.getAppUAId() > 0) {
                pluginItemHashMap.put(robotItem.getCompanyId() + "_" + robotItem.getAppUAId(), item);
            }

            // realUAId 为6的应用 其主页地址作为公告地址
            if (6 == robotItem.getRealUAId()) {
                // Any applet with realUAId 6 and a non-empty home address overwrites the global
                // announce host; when there are several, the last one wins.
                String browserUrl = robotItem.getHomeAddr();
                if (!TextUtils.isEmpty(browserUrl)) {
                    AbstractBase.getConfig().getHostInfo().setAnnounceHttpHost(browserUrl);
                }
            }
            itemList.add(item);
        }

        processWorkingData(companyId, itemList);
    }

    /**
     * Returns "" for a null URL or a missing icon file, so no path is given until the file exists.
     */
    private String jointIconPath(String logoUrl) {
        if (logoUrl == null) {
            return "";
        }

        String imageName = FileUtil.getFileNameByString(logoUrl);
        String path = dirPath + imageName;
        File file = new File(path);
        if (!file.exists()) {
            return "";
        }

        return path;
    }

    /**
     * 初始化applet
     */
    private BaseApplet initApplet(RobotItem boomItem) {
        // The checks run in order: tiny app first, then a non-empty scheme URI, then the more
        // flag, otherwise a web H5 app. An item that is a tiny app and also has a scheme URI still
        // becomes a TinyApp.
        BaseApplet item;
        if (boomItem.isTinyApp()) {
            item = new TinyApp();
            item.init(boomItem);
        } else if (!TextUtils.isEmpty(boomItem.getSchemeUri())) {
            item = new LocalApp();
            item.init(boomItem);
        } else if (boomItem.isMoreFlag()) {
            item = new MoreFlagApp();
            item.init(boomItem);
        } else {
            item = new WebH5App();
            item.init(boomItem);
        }

        return item;
    }

    /**
     * Applies the saved local order, gives the ":$" group index -1 (the group the common-list code
     * skips), sorts by the current rule and stores the list. Example: saved order has uaid 5 in
     * group 1 at position 3. If uaid 5 is still in group 1 it gets order 3; if the server moved it
     * to group 2, its order becomes Integer.MAX_VALUE. Without any saved order, server order
     * indexes are kept.
     */
    private void processWorkingData(String companyId, List<BaseApplet> itemList) {
        HashMap<Long, RobotLocalSort> longRobotLocalSortHashMap = initRobotLocalSortInfo(companyId);
        List<BaseApplet> newItemList = new ArrayList<>();

        for (BaseApplet item : itemList) {
            RobotItem robotItem = item.getRobotItem();
            long uaid = robotItem.getAppUAId();
            //获取本地保存的排序
            if (longRobotLocalSortHashMap != null) {
                RobotLocalSort robotLocalSort = longRobotLocalSortHashMap.get(uaid);
                if (robotLocalSort != null) {
                    if (robotItem.getGroupIndex() == robotLocalSort.getGroupIndex()) {
                        robotItem.setGroupIndex(robotLocalSort.getGroupIndex());
                        robotItem.setOrderIndex(robotLocalSort.getOrderIndex());
                    } else {
                        robotItem.setOrderIndex(Integer.MAX_VALUE);
                    }
                } else {
                    robotItem.setOrderIndex(Integer.MAX_VALUE);
                }
            }
            //特殊群组名称排序
            String groupName = robotItem.getGroupName();
            if (!TextUtils.isEmpty(groupName)
                    && ":$".equals(
                    groupName)) {
                robotItem.setGroupIndex(-1);
            }

            newItemList.add(item);
        }

        if (newItemList.size() > 0) {
            Collections.sort(newItemList, RobotComparetorFactory.getComparator(robotSortRule));
        }
        appPluginListMap.put(companyId, newItemList);
    }

    /**
     * Returns null when the company is not valid or nothing is saved, in which case
     * processWorkingData keeps server order indexes. For duplicate uaids in the JSON, the last
     * entry wins.
     */
    private HashMap<Long, RobotLocalSort> initRobotLocalSortInfo(String companyId) {
        if (checkCompanyValid(companyId)) {
            HashMap<Long, RobotLocalSort> ret = new HashMap<>(16);
            String robotSortJson = RobotSpUtils.getRobotLocalSortInfo(companyId);
            if (!TextUtils.isEmpty(robotSortJson)) {
                List<RobotLocalSort> localSortList = JsonTools.jsonToList
                        (robotSortJson, RobotLocalSort.class);
                if (localSortList != null && localSortList.size() > 0) {
                    for (RobotLocalSort robotLocalSort : localSortList) {
                        ret.put(robotLocalSort.getAppUAId(), robotLocalSort);
                    }
                }

                return ret;
            }
        }

        return null;
    }

    /**
     * The stored common list wins over defaultAppletList. The common list takes a copy of the
     * default list, and the main page list always points to it.
     */
    private void initCommonRobotList(List<Long> defaultAppletList) {
        // Runs on the work thread through setDefaultAppletList.
        this.mainPageRobotList = defaultAppletList;
        String string = RobotSpUtils.getRobotCommonList();
        if (!TextUtils.isEmpty(string)) {
            commonRobotList = JsonTools.jsonToList(string, Long.class);
        } else {
            if (defaultAppletList != null) {
                commonRobotList = new ArrayList<>(defaultAppletList);
            } else {
                commonRobotList = new ArrayList<>();
            }

        }
    }

    // 把点击的应用放到常用列表的第一位
    private void updateCommonRobotList(RobotItem item) {
        // Items in group -1 are never recorded.
        if (item.getGroupIndex() == -1) {
            return;
        }


        // Moves the uaid to the front, dropping its old position, then keeps at most 8 and
        // persists the result. Example: [3, 7, 9] with a click on 7 gives [7, 3, 9]; with 8
        // entries, a new uaid pushes out the last one.
        long appUaid = item.getAppUAId();
        List<Long> robotList = new ArrayList<>();
        robotList.addAll(commonRobotList);

        if (robotList.size() > 0) {
            if (robotList.contains(appUaid)) {
                robotList.remove(Long.valueOf(appUaid));
            }
            //把当前点击的机器人放在第一位
            robotList.add(0, appUaid);

        } else {
            //没选则只需添加最新的点击机器人
            robotList.add(appUaid);
        }
        commonRobotList.clear();

        //常用列表上限
        for (int i = 0; i < robotList.size() && i < 8; i++) {
            commonRobotList.add(robotList.get(i));
        }
        RobotSpUtils.setRobotCommonList(JsonTools.bean2Json(commonRobotList));
    }

    /**
     * Finds the first position of the item's group and the item's own position in the current
     * company's list for its class, stopping once both are found, and hands both to
     * RobotUtil.robotListSwap. Does nothing unless sortSwitch is on.
     */
    private void updateAutoSortRobotList(BaseApplet applet) {

        if (!sortSwitch) {
            return;
        }
        List<BaseApplet> robotList = getAppPluginList(getCurrentCompanyId(), applet
                .getRobotItem().getClassId());
        if (robotList != null && robotList.size() != 0) {
            int robotPosition = -1;
            int index = -1;
            for (int i = 0; i < robotList.size(); i++) {
                RobotItem robotItem = robotList.get(i).getRobotItem();
                if (index == -1) {
                    if (robotItem.getGroupIndex() == applet.getRobotItem().getGroupIndex()) {
                        index = i;
                    }
                }
                if (robotItem.getAppUAId() == applet.getRobotItem().getAppUAId() && robotItem
                        .getGroupIndex() == applet.getRobotItem().getGroupIndex()) {
                    robotPosition = i;
                }

                if (robotPosition >= 0 && index >= 0) {
                    break;
                }

            }
            RobotUtil.robotListSwap(robotList, robotPosition, index);
        }
    }

    /**
     * 根据租户id和appUaid修改数据库红点状态 更新缓存
     */
    private void updateContactStatus(String companyId, long appUaid, boolean noRing) {
        // Returns without writing when a count above 0 meets noRing true, or a count of 0 meets
        // noRing false. Otherwise the database is updated and the cache rebuilt with notification.
        BaseApplet item = getAppPluginByUaid(appUaid, companyId);
        if (item == null) {
            return;
        }

        //这里的条件判断为了减少数据库的操作

        if ((item.getRobotItem().getRedpointNum() > 0) == noRing) {
            return;
        }

        appPluginDbHelper.setContactStatus(companyId, item.getRobotItem().getAppUAId(), noRing);
        updateAppPluginListCache(companyId);

    }


    /**
     * Category 3 goes through downloadRobotPluginResList, so the start-up delay and company check
     * apply. Other categories are narrowed to int and sent directly.
     */
    private int downloadAppPluginList(String companyId, long category) {
        int ret;
        if (category == 3L) {
            ret = downloadRobotPluginResList(companyId);
        } else {
            WiMessage requestMessage = robotPluginOperation.getDownloadAppPluginListRequest
                    (companyId, (int) category);
            // 应用列表
            ret = robotPluginOperation.sendRequest(requestMessage);
        }

        return ret;
    }

    // 先查缓存 isRealUaid 为true时按realUaid匹配 否则按appUaid匹配
    private BaseApplet getAppPluginByUaidFromCache(long uaid, String companyId, boolean isRealUaid) {
        // The -998 placeholder gets a fresh default applet on every call and is never cached.
        if (uaid < 0L && uaid == -998L) {
            return initApplet(new RobotItem(-998L, RobotPluginConstants.ROBOT_DEFAULT_APPNAME, companyId));
        }

        // A cache hit returns without scanning the list.
        BaseApplet cached = pluginItemHashMap.get(companyId + "_" + uaid);
        if (cached != null) {
            return cached;
        }

        BaseApplet found = null;
        List<BaseApplet> list = appPluginListMap.get(companyId);
        if (list != null) {
            for (BaseApplet applet : list) {
                RobotItem robotItem = applet.getRobotItem();
                if (robotItem == null) {
                    continue;
                }
                // In real-uaid mode every match is cached and the scan continues, so the last
                // match is returned. In appUaid mode the first match returns at once.
                if (isRealUaid) {
                    if (robotItem.getRealUAId() == uaid) {
                        pluginItemHashMap.put(applet.getRobotItem().getCompanyId() + "_"
                                + applet.getRobotItem().getAppUAId(), applet);
                        found = applet;
                    }
                    continue;
                }
                if (robotItem.getAppUAId() == uaid) {
                    pluginItemHashMap.put(applet.getRobotItem().getCompanyId() + "_"
                            + applet.getRobotItem().getAppUAId(), applet);
                    return applet;
                }
            }
        }

        return found;
    }

    /**
     * @param uaid      appUaid
     * @param companyId 租户id
     * @return
     */
    @Override
    public BaseApplet getAppPluginByUaid(long uaid, String companyId) {
        // 0 never yields an applet. Enterprise square items are always looked up under company
        // "-1", whatever company is passed. After a cache miss the database row is wrapped and
        // cached; its icon path is not set on this path.
        if (uaid == 0) {
            return null;
        }

        if (isEnterpriseSquareRobotItem(uaid)) {
            companyId = "-1";
        }

        BaseApplet item = getAppPluginByUaidFromCache(uaid, companyId, false);
        if (item == null) {
            RobotPlugin robotPlugin = appPluginDbHelper.getAppPluginByUAid(uaid, companyId);

            if (robotPlugin != null) {
                RobotItem robotItem = new RobotItem(robotPlugin);
                item = initApplet(robotItem);

                pluginItemHashMap.put(robotItem.getCompanyId() + "_" + robotItem.getAppUAId(), item);
            }
        }

        return item;
    }

    @Override
    public BaseApplet getAppPluginByRealUaid(long realUaid, String companyId) {
        // Real uaid 28 is looked up under company "-1", matching isEnterpriseSquareRobotItem.
        if (realUaid == 28L) {
            companyId = "-1";
        }

        BaseApplet item = getAppPluginByUaidFromCache(realUaid, companyId, true);

        // A rebuild happens only when the company has no list yet. If the list is built but lacks
        // the item, null is returned at once.
        if (item == null && !appPluginListMap.containsKey(companyId)) {
            updateAppPluginListCache(companyId);
            item = getAppPluginByUaidFromCache(realUaid, companyId, true);
        }

        return item;
    }


    @Override
    public String getModelInfo() {
        return mModelInfo.toString();
    }

    @Override
    public int getModelType() {
        return MessageBusModeType.MODEL_TYPE_APP_PLUGIN;
    }

    @Override
    public IServerErrorCode getModelServerErrorCode() {
        return getServerErrorCode();
    }

    /**
     * Clears both caches and releases the database helper.
     */
    @Override
    public int release() {

        appPluginListMap.clear();
        pluginItemHashMap.clear();
        appPluginDbHelper.release();

        return 0;
    }


    @Override
    public int switchCompany(final String companyId) {

        // Runs the one-time sort cleanup before reading the sort settings, so the values read here
        // already reflect the reset.
        clearSpData();

        sortSwitch = RobotSpUtils.getSortAutoSwticher();
        robotSortRule = RobotSpUtils.getRobotSortRule();

        //切换租户之前需要重置app缓存
        pluginItemHashMap.clear();
        // The item cache is cleared now, but the lists in appPluginListMap stay until the posted
        // download's reply rebuilds them.
        robotContactHandler.post(new Runnable() {

            @Override
            public void run() {
                downloadAppPluginList(companyId);
            }
        });

        return 0;
    }


    /**
     * Sends a local broadcast with msgContent under "COMMPENT_MSG_INTENT_DATA". Null content is
     * allowed, as the enterprise square broadcast shows.
     */
    private void sendLocalBroadcast(String action, String msgContent) {
        Intent mIntent = new Intent();
        mIntent.setAction(action);
        mIntent.putExtra("COMMPENT_MSG_INTENT_DATA", msgContent);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AbstractBase.mContext);
        localBroadcastManager.sendBroadcast(mIntent);

    }

    /**
     * 解析应用已读同步事件，清除对应应用的红点
     *
     * @param eventJson
     */
    private void processReceiveSyncRobotRead(String eventJson) {
        // Invalid JSON or missing event data sends nothing. Otherwise the red point for the app's
        // uaid is hidden through a SetRedPointStatus broadcast.
        AppTerminalEvent appTerminalEvent = JsonTools.json2BeanObject(eventJson,
                AppTerminalEvent.class);
        if (appTerminalEvent != null) {
            SyncRobotRead eventData = appTerminalEvent.getEventData();
            if (eventData != null) {
                clearIMRedPointStatus(false, eventData.getCpyId(), eventData.getAppUaid());
            }
        }
    }

    @Override
    public void setContactStatus(String cmpId, long uaid, boolean noRing) {
        // The database write and rebuild run on the work thread, after any work already queued
        // there.
        robotContactHandler.post(new Runnable() {

            @Override
            public void run() {
                TRobotContact.this.updateContactStatus(cmpId, uaid, noRing);
            }
        });
    }

    /**
     * The status is sent as JSON to listeners; the database is not changed.
     */
    private void clearIMRedPointStatus(boolean isShowRedPoint, String cpyId, long appUaId) {
        ContactRedPointStatus contactRedPointStatus = new ContactRedPointStatus();
        contactRedPointStatus.setCompanyId(cpyId);
        contactRedPointStatus.setIsShow(isShowRedPoint);
        contactRedPointStatus.setTypeId(appUaId);
        sendLocalBroadcast("SetRedPointStatus", JsonTools.bean2Json(contactRedPointStatus));
    }

    /**
     * Looks up each common uaid in the current company's cache only, with no database fallback,
     * and keeps valid ones in common-list order. Each result is a clone moved to group 0 with the
     * largest order index and the fixed group title, wrapped in a new applet, so the cached
     * applets stay unchanged.
     */
    @Override
    public List<BaseApplet> getCommonRobotList() {

        List<BaseApplet> ret = new ArrayList<>();
        if (commonRobotList != null) {

            if (commonRobotList.size() > 0) {
                for (int i = 0; i < commonRobotList.size(); i++) {
                    BaseApplet applet = getAppPluginByUaidFromCache(commonRobotList.get(i), getCurrentCompanyId(), false);
                    if (checkRobotItemValid(applet)) {
                        RobotItem item = (RobotItem) applet.getRobotItem().clone();
                        //转为普通员工排序
                        item.setGroupIndex(0);
                        item.setOrderIndex(Integer.MAX_VALUE);
                        item.setGroupTitle("\u6211\u7684\u5e38\u7528");
                        ret.add(initApplet(item));
                    }
                }
            }
        }
        return ret;
    }


    //对外接口
    @Override
    public void onRobotItemClick(BaseApplet item, int listType) {
        // Browser-created and more-flag items never trigger sorting, and list types -2 and 3 skip
        // it too. Other items are resorted 500 ms later on the work thread, unless they are in
        // group -1.
        if (item.getRobotItem().isCreatedByBrowser()) {
            return;
        }

        if (item.getRobotItem().isMoreFlag()) {
            return;
        }

        if (listType != -2 && listType != 3) {

            // 全部常用应用不排序
            if (item.getRobotItem().getGroupIndex() == -1) {
                return;
            } else {
                robotContactHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateAutoSortRobotList(item);
                    }
                }, 500);
            }
        }
    }


    // 保存页面列表的本地排序
    @Override
    public void saveRobotLocalSrot(final List<BaseApplet> mWorkList) {
        // A null or empty list clears the saved sort. Otherwise each item with an appUaid above 0
        // that is not a tiny app saves its list position. If no item qualifies, nothing is written
        // and the old sort remains. The cache is rebuilt after a write so the new order applies.
        robotContactHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mWorkList == null || mWorkList.size() <= 0) {
                    //清除本地排序
                    RobotSpUtils.setRobotLocalSortInfo(getCurrentCompanyId(), "");
                    updateAppPluginListCache(getCurrentCompanyId());
                } else {
                    List<RobotLocalSort> localSortList = new ArrayList<>();
                    for (int i = 0; i < mWorkList.size(); i++) {
                        BaseApplet applet = mWorkList.get(i);
                        RobotItem item = applet.getRobotItem();
                        if (item.getAppUAId() > 0 && !item.isTinyApp()) {
                            // Position i is the item's index in the whole given list, so gaps left
                            // by skipped items remain.
                            localSortList.add(new RobotLocalSort(item, i));
                        }

                    }

                    if (localSortList.size() > 0) {
                        RobotSpUtils.setRobotLocalSortInfo(getCurrentCompanyId(), JsonTools.bean2Json(localSortList));
                        updateAppPluginListCache(getCurrentCompanyId());
                    }
                }
            }

        });
    }

    /**
     * Unlike getAppPluginByRealUaid, this never rebuilds a missing list.
     */
    @Override
    public BaseApplet getAppPluginByRealUaidFromCache(long uaid, String companyId) {
        if (uaid == 28L) {
            companyId = "-1";
        }

        return  getAppPluginByUaidFromCache(uaid,companyId,true);
    }

    // 异步刷新指定租户的应用列表缓存
    private void initRobotListCache(String cmpId) {
        // The rebuild sends the update broadcast when cmpId is the current company.
        robotContactHandler.post(new Runnable() {
            @Override
            public void run() {
                updateAppPluginListCache(cmpId);
            }
        });
    }


    @Override
    public void setRobotSortRule(int rule) {
        // Persisted for later starts. Cached lists keep their order until their next rebuild.
        robotSortRule = rule;
        RobotSpUtils.setRobotSortRule(rule);
    }


    @Override
    public void setRobotAssistant(IRobotAssistant assistant) {
        // Also hands the assistant to the database helper. checkCompanyValid depends on it.
        this.assistant = assistant;
        appPluginDbHelper.setContactAssistant(assistant);
    }

    /**
     * Returns null for a company the assistant does not list, or one with no applets. Otherwise it
     * returns a new list of the cached applets whose classId equals targetId, in cached order. A
     * missing list is rebuilt without the update broadcast.
     */
    @Override
    public List<BaseApplet> getAppPluginList(String companyId, long targetId) {
        if (!checkCompanyValid(companyId)) {
            return null;
        }

        List<BaseApplet> list = appPluginListMap.get(companyId);

        if (list == null) {
            updateAppPluginListCache(companyId, false);
            list = appPluginListMap.get(companyId);
        }


        if (list == null || list.size() <= 0) {
            return null;
        } else {
            List<BaseApplet> ret = new ArrayList<>();
            for (BaseApplet item : list) {
                if (item.getRobotItem().getClassId() == targetId) {
                    ret.add(item);
                }
            }
            return ret;
        }
    }

    /**
     * The list comes from the current company. Items that pass checkRobotItemVisible and list
     * location -3 are kept and then filtered by classId; an item listing -3 twice appears twice.
     */
    @Override
    public List<BaseApplet> getAppPluginListForWork(String companyId, long targetId) {

        List<BaseApplet> ret = new ArrayList<>();
        List<BaseApplet> correctList = new ArrayList<>();
        List<BaseApplet> list = appPluginListMap.get(getCurrentCompanyId());

        if (list == null) {
            updateAppPluginListCache(getCurrentCompanyId(), false);
            list = appPluginListMap.get(getCurrentCompanyId());
        }

        if (list != null && list.size() > 0) {
            for (BaseApplet applet : list) {
                RobotItem robotItem = applet.getRobotItem();
                if (!checkRobotItemVisible(robotItem)) {
                    continue;
                }

                List<Integer> locations = robotItem.getLocations();
                if (locations != null && locations.size() > 0) {
                    for (Integer region : locations) {
                        if (region == -3) {
                            correctList.add(applet);
                        }
                    }
                }
            }
        }

        for (BaseApplet applet : correctList) {
            if (applet.getRobotItem().getClassId() == targetId) {
                ret.add(applet);
            }
        }

        return ret;
    }

    /**
     * Target -2 selects valid items with location -4; any other target selects location -3 and
     * then classId equal to target. The common list is appended before the final filter, so common
     * entries must also match the classId, or location -4 when the target is -2.
     */
    @Override
    public List<BaseApplet> getWorkRobotList(long target) {

        List<BaseApplet> ret = new ArrayList<>();
        List<BaseApplet> correctList = new ArrayList<>();

        List<BaseApplet> list = appPluginListMap.get(getCurrentCompanyId());

        if (list == null) {
            updateAppPluginListCache(getCurrentCompanyId(), false);
            list = appPluginListMap.get(getCurrentCompanyId());
        }

        if (list != null && list.size() > 0) {
            for (BaseApplet plugin : list) {

                if (!checkRobotItemValid(plugin)) {
                    continue;
                }

                if (target != -2L) {
                    List<Integer> dropRegions = plugin.getRobotItem().getLocations();
                    if (dropRegions.contains(-3)) {
                        correctList.add(plugin);
                    } else {
                        continue;
                    }
                }

                else {
                    // 如果目的type是 -2 则取位置包含 -4 的应用
                    List<Integer> dropRegionss = plugin.getRobotItem().getLocations();
                    if (dropRegionss.contains(-4)) {
                        correctList.add(plugin);
                    } else {
                        continue;
                    }
                }
            }
        }

        // 生成常用列表
        List<BaseApplet> commonrobotListList = getCommonRobotList();
        if (commonrobotListList != null && commonrobotListList.size() > 0) {
            correctList.addAll(commonrobotListList);
        }

        for (BaseApplet plugin : correctList) {

            if (target != -2L) {
                if (plugin.getRobotItem().getClassId() == target) {
                    ret.add(plugin);
                }
            } else {
                List<Integer> dropRegions = plugin.getRobotItem().getLocations();
                if (dropRegions.contains(-4)) {
                    ret.add(plugin);
                }
            }
        }

        return ret;
    }

    /**
     * Same conversion as getCommonRobotList, applied to the default list given to
     * setDefaultAppletList.
     */
    @Override
    public List<BaseApplet> getMainPageRobotList() {
        List<BaseApplet> ret = new ArrayList<>();
        if (mainPageRobotList != null) {

            if (mainPageRobotList.size() > 0) {
                for (int i = 0; i < mainPageRobotList.size(); i++) {
                    BaseApplet applet = getAppPluginByUaidFromCache(mainPageRobotList.get(i), getCurrentCompanyId(), false);
                    if (checkRobotItemValid(applet)) {
                        RobotItem item = (RobotItem) applet.getRobotItem().clone();
                        //转为普通员工排序
                        item.setGroupIndex(0);
                        item.setOrderIndex(Integer.MAX_VALUE);
                        item.setGroupTitle("\u6211\u7684\u5e38\u7528");
                        ret.add(initApplet(item));
                    }
                }
            }
        }

        return ret;
    }

    @Override
    public BaseApplet getEnterpriseSquareRobotItem() {
        // Uses company "-1" with classId -1. When the first read gives null, the list is rebuilt
        // from the database and read once more; the first item with a square uaid is returned.
        List<BaseApplet> list = getAppPluginList("-1", -1L);

        if (list == null) {
            updateAppPluginListCache("-1", false);
            list = getAppPluginList("-1", -1L);
        }

        if (list != null) {
            for (BaseApplet item : list) {
                if (isEnterpriseSquareRobotItem(item.getRobotItem().getAppUAId())) {
                    return item;
                }
            }
        }

        return null;
    }

    // 这里支持所有列表分组
    @Override
    public List<BaseApplet> getRobotListByGroupId(long groupId, long target) {

        // Returns null when the class list is null or empty. Items in groupId that pass
        // checkRobotItemValid are added once per -3 in their locations, or once when they list no
        // locations. Results are sorted by the current rule.
        List<BaseApplet> ret = null;
        List<BaseApplet> list = getAppPluginList(getCurrentCompanyId(), target);

        if (list != null && list.size() > 0) {
            ret = new ArrayList<>();
            for (BaseApplet item : list) {
                RobotItem robotItem = item.getRobotItem();
                if (robotItem.getGroupIndex() == groupId) {

                    if (!checkRobotItemValid(item)) {
                        continue;
                    }

                    if (robotItem.getClassId() != target) {
                        continue;
                    }

                    List<Integer> locations = robotItem.getLocations();
                    if (locations != null && locations.size() > 0) {
                        for (Integer region : locations) {
                            if (region == -3) {
                                ret.add(item);
                            }
                        }
                    } else {
                        ret.add(item);
                    }
                }
            }
        }

        if (ret != null && ret.size() > 1) {
            Collections.sort(ret, RobotComparetorFactory.getComparator(robotSortRule));
        }

        return ret;
    }

    @Override
    public List<BaseApplet> getSettingRobotList() {
        // Valid items with location -2, sorted by ascending appUaid. An item listing -2 more than
        // once appears more than once.
        List<BaseApplet> settingRobotList = new ArrayList<>();
        List<BaseApplet> list = appPluginListMap.get(getCurrentCompanyId());

        if (list == null) {
            updateAppPluginListCache(getCurrentCompanyId(), false);
            list = appPluginListMap.get(getCurrentCompanyId());
        }

        if (list != null && list.size() > 0) {
            for (BaseApplet applet : list) {

                if (!checkRobotItemValid(applet)) {
                    continue;
                }

                List<Integer> locations = applet.getRobotItem().getLocations();
                if (locations != null && locations.size() > 0) {
                    for (Integer region : locations) {
                        if (region == -2) {
                            settingRobotList.add(applet);
                        }
                    }
                }
            }
        }

        if (settingRobotList.size() > 1) {
            Collections.sort(settingRobotList, new Comparator<BaseApplet>() {

                @Override
                public int compare(BaseApplet lhs, BaseApplet rhs) {

                    return Long.compare(lhs.getRobotItem().getAppUAId(), rhs.getRobotItem().getAppUAId());
                }

            });
        }

        return settingRobotList;
    }

    @Override
    public List<BaseApplet> getSettingRobotListOutSetting() {
        // Same as getSettingRobotList, but uses checkRobotItemVisible, so items hidden with isshow
        // 0 are included.
        List<BaseApplet> settingRobotList = new ArrayList<>();
        List<BaseApplet> list = appPluginListMap.get(getCurrentCompanyId());

        if (list == null) {
            updateAppPluginListCache(getCurrentCompanyId(), false);
            list = appPluginListMap.get(getCurrentCompanyId());
        }

        if (list != null && list.size() > 0) {
            for (BaseApplet applet : list) {
                RobotItem robotItem = applet.getRobotItem();
                if (!checkRobotItemVisible(robotItem)) {
                    continue;
                }

                List<Integer> locations = robotItem.getLocations();
                if (locations != null && locations.size() > 0) {
                    for (Integer region : locations) {

                        if (region == -2) {
                            settingRobotList.add(applet);
                        }
                    }
                }
            }
        }

        if (settingRobotList.size() > 1) {
            Collections.sort(settingRobotList, new Comparator<BaseApplet>() {

                @Override
                public int compare(BaseApplet lhs, BaseApplet rhs) {

                    return Long.compare(lhs.getRobotItem().getAppUAId(), rhs.getRobotItem().getAppUAId());
                }

            });
        }

        return settingRobotList;
    }


    /**
     * Ringtone name and URI here are stored per uaid only, with no company or user in the key.
     */
    @Override
    public String getRingtoneName(long uaid) {
        return RobotSpUtils.getComponetRingName(uaid);
    }

    @Override
    public String getAppRingtoneUri(long uaid) {
        return RobotSpUtils.getComponetRingUri(uaid);
    }

    @Override
    public void setAppRingtoneUri(long uaid, String uri) {
        RobotSpUtils.setComponetRingUri(uaid, uri);
    }

    @Override
    public void setAppRingtoneName(long uaid, String name) {
        RobotSpUtils.setComponetRingName(uaid, name);
    }

    /**
     * Writes on the caller's thread. The cache is rebuilt with notification only when a row
     * changed.
     */
    @Override
    public int updatePluginShowStatus(long appUaid, int isShow) {

        String currentCompanyId = getCurrentCompanyId();
        int res = appPluginDbHelper.updatePluginShowStatus(currentCompanyId, appUaid,
                isShow);
        if (res > 0) {
            updateAppPluginListCache(currentCompanyId);
        }
        return res;
    }

    /**
     * 更新免责声明显示状态
     *
     * @param uaid
     * @return 0
     */
    @Override
    public int updateRobotShowDisclaimerStatus(long uaid) {
        // The cached item is updated at once, so readers see the change before the database write
        // runs later on the work thread. The cache is not rebuilt. Always returns 0.
        String currentCompanyId = getCurrentCompanyId();
        BaseApplet baseApplet = getAppPluginByUaidFromCache(uaid, currentCompanyId, false);
        if (baseApplet != null) {
            baseApplet.getRobotItem().setShowDisclaimer(1);
        }

        if (null != robotContactHandler) {
            // 更新机器人status
            robotContactHandler.post(new Runnable() {
                @Override
                public void run() {
                    appPluginDbHelper.updateRobotShowDisclaimerStatus(currentCompanyId, uaid);
                }
            });
        }
        return 0;
    }

    /**
     * @param uaid
     * @param isShowVerify
     * @return
     */
    @Override
    public int updateRobotShowVerifyStatus(long uaid, int isShowVerify) {
        // The company is captured before posting, so a company switch in between still updates the
        // company that was current at call time. Without a handler nothing happens. Returns 0.
        if (null != robotContactHandler) {
            // 更新机器人status
            String finalCurrentCompanyId = getCurrentCompanyId();
            robotContactHandler.post(new Runnable() {
                @Override
                public void run() {
                    appPluginDbHelper.updateRobotShowVerifyStatus(finalCurrentCompanyId, uaid, isShowVerify);
                    updateAppPluginListCache(finalCurrentCompanyId, false);
                }
            });
        }
        return 0;
    }

    @Override
    public int resetRobotShowVerifyStatus() {
        if (null != robotContactHandler) {
            String finalCurrentCompanyId = getCurrentCompanyId();
            robotContactHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The reset call takes no company id; only the current company's cache is
                    // rebuilt afterwards.
                    appPluginDbHelper.resetRobotShowVerifyStatus();
                    updateAppPluginListCache(finalCurrentCompanyId, false);
                }
            });
        }
        return 0;
    }

    @Override
    public int updateRobotShowVerifyTipStatus(long uaid) {
        if (null != robotContactHandler) {
            String finalCurrentCompanyId = getCurrentCompanyId();
            // Same pattern as updateRobotShowDisclaimerStatus, applied to the verify-tip flag.
            BaseApplet baseApplet = getAppPluginByUaidFromCache(uaid, finalCurrentCompanyId, false);
            if (baseApplet != null) {
                baseApplet.getRobotItem().setShowVerifyTip(1);
            }
            robotContactHandler.post(new Runnable() {
                @Override
                public void run() {
                    appPluginDbHelper.updateRobotShowVerifyTipStatus(finalCurrentCompanyId, uaid);
                }
            });
        }
        return 0;
    }

    @Override
    public void setDefaultAppletList(List<Long> list) {
        // initCommonRobotList runs on the work thread, so commonRobotList stays null until it has
        // run.
        robotContactHandler.post(new Runnable() {
            @Override
            public void run() {
                initCommonRobotList(list);
            }
        });

    }

    @Override
    public void setCommonRobotList(List<Long> list) {
        // Requires commonRobotList to have been set by initCommonRobotList. At most the first 8
        // entries are kept, and the has-set flag is stored along with the list.
        commonRobotList.clear();

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size() && i < 8; i++) {
                commonRobotList.add(list.get(i));
            }
        }

        RobotSpUtils.setHasSetRobotCommonList(true);
        RobotSpUtils.setRobotCommonList(JsonTools.bean2Json(commonRobotList));
    }

    @Override
    public List<LoadItem> getLoadItems() {
        List<LoadItem> list = new ArrayList<>();
        // One optional item at level 5. Its desc "appplugin_download" is also the value onLoad
        // checks and the one processRobotPluginList passes when finishing.
        LoadItem item = new LoadItem();

        item.setCallback(this);
        item.setDesc("appplugin_download");
        item.setFailedTimes(0);
        item.setLevel(5);
        item.setMust(false);
        item.setState(0);

        list.add(item);
        return list;
    }

    @Override
    public int onLoad(LoadItem item) {
        if ("appplugin_download".equals(item.getDesc())) {

            // The stored list is loaded into the cache before the network request, so stored
            // applets are available while the request is pending.
            updateAppPluginListCache(getCurrentCompanyId());

            return downloadAppPluginList(item);
        }

        return -1;
    }

    public int resetRobotShowStatus() {
        // Queued on the work thread. It is triggered from the database-ready broadcast after the
        // numeric action has set needResetRobotShow.
        if (null != robotContactHandler) {
            robotContactHandler.post(new Runnable() {
                @Override
                public void run() {
                    appPluginDbHelper.resetRobotShowStatus();
                }
            });
        }
        return 0;
    }

    @Override
    public String getRingtoneUri(long uaid, String companyId) {
        // Null when the applet is unknown. The key combines the current user's uaid, the given
        // company and the applet's appUaid.
        BaseApplet baseApplet = getAppPluginByUaid(uaid, companyId);
        if (baseApplet != null) {
            return RobotSpUtils.getMsgRingtoneUri(getCurrentUaid(), companyId, baseApplet.getRobotItem().getAppUAId());
        } else {
            return null;
        }
    }

    @Override
    public void setRingtoneUri(long uaid, String uri) {
        // Stored under the current user and company, with uaid used as given.
        RobotSpUtils.setMsgRingtoneUri(getCurrentUaid(), getCurrentCompanyId(), uaid, uri);
    }

    @Override
    public void setSortAutoSwticher(final boolean isOpen) {
        // The field changes at once; the persisted value is written later on the work thread.
        sortSwitch = isOpen;
        robotContactHandler.post(new Runnable() {
            @Override
            public void run() {
                RobotSpUtils.setSortAutoSwticher(isOpen);
            }
        });
    }

    /**
     * 注册需要接收的组件消息
     */
    private void installComponentActions() {
        // Every action must be added before registerComponentMessage is called.
        for (String action : componentActions) {
            this.addReceiveComponentMessageAction(action);
        }
        this.registerComponentMessage();
    }

    @Override
    public void handleRecvComponentMessage(String action, String data,
                                           Intent intent) {
        if ("applist_fullupdate".equals(action)) {
            // For a valid company id, a full list request is sent straight away, without the
            // resource list.
            String cpmId = intent.getStringExtra("companyId");
            if (SCPSystemUtil.isValidCompanyId(cpmId)) {
                WiMessage downloadAppPluginListRequest = robotPluginOperation.getDownloadAppPluginListRequest
                        (cpmId, 2);
                robotPluginOperation.sendRequest(downloadAppPluginListRequest);
            }
        } else if ("appTerminal.syncRobotRead".equals(action)) {
            String eventJson = intent.getStringExtra("RECEIVE_APPTERMINAL_MSG");
            if (!TextUtils.isEmpty(eventJson)) {
                processReceiveSyncRobotRead(eventJson);
            }
        } else if ("action_initdb_ok_broadcast".equals(action)) {

            // 重置robot显示状态
            if (needResetRobotShow) {
                // Cleared before the reset is queued, so the reset happens once per numeric
                // action.
                needResetRobotShow = false;
                resetRobotShowStatus();
            }

            // One rebuild is posted per valid company and DELETE_ROBOT_RES is queued after them,
            // so cleanup runs after the rebuilds on the work thread.
            if (assistant != null) {
                List<String> validCmpIds = assistant.queryValidCompanyIds();

                if (validCmpIds != null && validCmpIds.size() > 0) {
                    for (String cmpId : validCmpIds) {
                        initRobotListCache(cmpId);
                    }
                }
            }

            // 删除不需要的资源
            robotContactHandler.sendEmptyMessage(RobotPluginConstants.DELETE_ROBOT_RES);
        } else if ("action_switch_company".equals(action)) {
            String companyId = intent.getStringExtra("companyId");
            if (!SCPSystemUtil.isValidCompanyId(companyId)) {
                return;
            }

            switchCompany(companyId);
        } else if ("RESOURCE_UNZIP_ACTION".equals(action)) {
            // The extras are copied as they are; the handler reads the path, secret key and uaid
            // array from them.
            Message msg = robotContactHandler.obtainMessage();
            msg.what = RobotPluginConstants.MESSAGE_UNZIP; //资源解压消息
            msg.setData(intent.getExtras());
            robotContactHandler.sendMessage(msg);
        } else if (String.valueOf(268436484).equals(action)) {
            // Only recorded here; the reset runs when the next database-ready broadcast arrives.
            needResetRobotShow = true;
        } else if ("must_permission_granted".equals(action)) {
            createAppIconCacheDir();
            // On the work thread, CREATE_OLD_DIRS runs before PERMISSION_GRANTED, so the old cache
            // dirs are created before resources are set up.
            robotContactHandler.sendEmptyMessage(RobotPluginConstants.CREATE_OLD_DIRS);
            robotContactHandler.sendEmptyMessage(RobotPluginConstants.PERMISSION_GRANTED);
        }
    }

    /**
     * Runs only while the stored clear flag is false, and then sets it. It clears the current
     * company's saved sort through a posted task, removes the sort rule and turns auto sort off.
     */
    private void clearSpData() {
        // 只清除一次本地排序相关数据
        if (!RobotSpUtils.getRobotClearData()) {
            saveRobotLocalSrot(null);
            RobotSpUtils.setRobotClearData(true);
            RobotSpUtils.removeRobotSortRule();
            RobotSpUtils.setSortAutoSwticher(false);
        }
    }

    @Override
    public void mgrHandleMessage(WiMessage msg) {
        // Server messages are processed on the work thread, in order with the other queued work.
        robotContactHandler.obtainMessage(RobotPluginConstants.WIMESSAGE_SERVER, msg).sendToTarget();
    }

    /**
     * A ret of "0" means success. Type handlers look up the matching request first, so the request
     * is removed from the map only after they run. Each message then ends with the generic notify
     * broadcast, except question-menu replies, which return early and keep their request in the
     * map.
     */
    private void handleWiMessage(Object object) {

        if (object == null) {
            loge("[handleWiMessage] -- params error : msg == null *** ");
            return;
        }

        WiMessage bean = (WiMessage) object;
        int type = bean.getWiType();

        hideDlg(type);

        String msg = bean.getRet();

        boolean success = "0".equals(msg);

        switch (type) {
            case 268436551:
                processRobotPluginList(success, msg, bean);
                break;

            // 推送更新app列表
            case 536872468:
                processPushAppPluginListUpdate(success, msg, bean);
                break;

            case 268436552:
                processBusinessList(success, msg, bean);
                break;

            // 应用问题菜单 只在有数据时发送广播
            case 268436024:
                if (bean instanceof QueryAppletQuestionMenuResult) {
                    processAppletMenuInfo((QueryAppletQuestionMenuResult) bean, robotPluginOperation
                            .getBaseNotifyIntent(bean), success);
                }
                return;
            default:
                break;
        }
        robotPluginOperation.removeWiMessageRequestFromMap(bean);
        //获取广播对象
        Intent notifyIntent = robotPluginOperation.getBaseNotifyIntent(bean);
        if (notifyIntent != null) {
            robotPluginOperation.sendBroadcast(notifyIntent);
        }
    }

    @Override
    public String getModelFlag() {
        return "robot";
    }

    @Override
    public void onStart() {

    }

    @Override
    public ArrayList<ControllerMessage> getControllerMessage() {
        return ControllerMessageDefine.getControllerMessage();
    }

    /**
     * Every message is wrapped in a single catch, so an exception is logged instead of propagating
     * out of the looper.
     */
    private class RobotContactHandler extends Handler {
        RobotContactHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                Bundle b;
                switch (msg.what) {
                    case RobotPluginConstants.WIMESSAGE_SERVER: // WiMessage 回调
                        handleWiMessage(msg.obj);
                        break;
                    case RobotPluginConstants.MESSAGE_UNZIP: // 资源解压
                        b = msg.getData();
                        if (b != null) {
                            String path = b.getString("resource_unzip_path");
                            String secretKey = b.getString("resource_unzip_secretkey");
                            long[] appUaid = b.getLongArray("appUaid");
                            unZipResource(appUaid, path, secretKey);
                        }
                        break;
                    case RobotPluginConstants.PERMISSION_GRANTED:
                        // 删除旧路径下的资源
                        deleteZipsAndUnZip();

                        // 解压本地必须解压的资源
                        unZipHomeRes();
                        // Runs once at start-up and again on each must_permission_granted.
                        // Existing unzip folders are skipped, so repeats do little work.
                        break;
                    case RobotPluginConstants.DELETE_ROBOT_RES:
                        // 删除不需要的资源
                        deleteRobotRes();
                        break;
                    case RobotPluginConstants.DOWNLOAD_RES_DELAY: // 延迟结束 开始下载资源列表
                        // Cleared before the request so that downloadRobotPluginResList no longer
                        // returns early. It stays false from here on.
                        needDelayDownloadRes = false;
                        downloadRobotPluginResList(getCurrentCompanyId());
                        break;
                    case RobotPluginConstants.CREATE_OLD_DIRS:
                        WiCacheTools.createOldDirs();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                PLog.e(TAG, "handleMessage messageError,msgWhat = " + msg.what + " ,exception = " + Log.getStackTraceString(e));
            }
        }
    }
}
