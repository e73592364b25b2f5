/*
 * Builds and creates the app's on-disk directories and file paths: legacy folders under FileUtil's
 * root directories, per-user cache and save folders, icon file names and package-relative resource
 * paths. Loading the class creates the legacy directories. getCachePathForLoginUser and
 * getSavePathForLoginUser store per-user paths in static fields that the generate methods and the
 * media receiver read. Until getCachePathForLoginUser has run, every generate method logs an error
 * and returns an empty string.
 */
package com.melmetec.tchat.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.io.File;

/**
 * 
 * <p>缓存管理</p>
 */
public class WiCacheTools {
    public static final String TAG = "WiCacheTools";
    
    public static final String VERSION_TEMP_FILENAME = "VERSION_";
    private static final String FREQUENT = ".frequent";
    public static final String RABBITRESOUCE_VERSION_KEY = "RABBITRESOUCE_VERSION";
    private static final String RABBIT_RESOUCE = ".RabbitResouce";
    /**
     * Set by getCachePathForLoginUser to the root's .cache folder plus the user id, ending in a
     * separator.
     */
    public static String CACHE_LOGIN_USER_PATH;
    public final static String CACHE = ".cache";
    public final static String APP_DATA_PATH = "app_data_path";
    /**
     * Read from a string resource when the class loads, so AbstractBase's context must already be
     * available at that point.
     */
    public static String appDataPath = AbstractBase.getContext().getString(CPResourceUtil.getStringId(APP_DATA_PATH));
    
    /**应用保存文件的主路径**/
    private final static String DATA = "data";
    
    public final static String RABBITRESOUCE_DEFAULT_VERSION = "1_0_0" ;

    /** 头像缓存路径 **/
    private static String sIconCachePath;
    private static final String HD = "hd";
    private static final String PNG = ".png";
    private final static String EMOJI = ".Emoji";

    /**
     * Cached external storage root used by checkSize; it stays empty while storage is unmounted,
     * so the lookup is retried on the next call.
     */
    private static String rootPath;

    static {
        // Runs at class load, after the fields declared above it, so every legacy directory exists
        // before any path method returns.
        createOldDirs();
    }

    /**
     * On any media state change, rebuilds and re-creates both per-user directories for the last
     * user passed to the path methods, then logs the new cache path.
     */
    private static BroadcastReceiver mSDCardChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getCachePathForLoginUser(sLoginUser);
            getSavePathForLoginUser(sLoginUser);
            StringBuffer action = new StringBuffer(
                    "WiCacheTools -- mSDCardChangedReceiveraction : ");
            if(intent != null){
				action.append("sdcard status changed *** ");
				action.append(intent.getAction());
			}else{
				action.append("sdcard status changed *** ");
			}
            action.append(", get root path after sdcard status changed : ");
            action.append(CACHE_LOGIN_USER_PATH);
            logi(action.toString());
        }
    };

    /**
     * Each directory is created only if missing; a plain file found at one of these paths is
     * deleted first.
     */
    public static void createOldDirs() {
        WiCacheTools.createDir(WiCacheTools.getIMFilePath());
        WiCacheTools.createDir(WiCacheTools.getRecordingAndVideoPath());
        WiCacheTools.createDir(WiCacheTools.getRevitionPath());
        WiCacheTools.createDir(WiCacheTools.getSaveRootPath());
        WiCacheTools.createDir(FileUtil.APP_OLD_ROOT_DIR+FileUtil.TPAN_DOWNLOAD_PATH);
        WiCacheTools.createDir(FileUtil.APP_OLD_ROOT_DIR+FileUtil.TDOWNLOAD_PATH);
        WiCacheTools.createDir(FileUtil.APP_OLD_ROOT_DIR + CACHE);
    }

    /**
     * Returns true when free space is below 11% of total, or when storage is not mounted. With
     * 1000 blocks, 100 free gives 100*100/1000 = 10 and returns true, while 110 free gives 11 and
     * returns false. The division expects a non-zero block count.
     */
    public static boolean checkSize() {
        if (TextUtils.isEmpty(rootPath)) {
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                return true;
            }
            rootPath = Environment.getExternalStorageDirectory()
                    .getPath();
        }
        android.os.StatFs statFs = new android.os.StatFs(rootPath);
        long blocksCount = statFs.getBlockCountLong();
        long availableBlocks = statFs.getAvailableBlocksLong();
        return (availableBlocks * 100 / blocksCount < 11L);
    }

    /**
     * Returns false for an empty path; otherwise returns true if the directory already exists, or
     * the result of mkdirs.
     */
    public static boolean createDir(String path) {
        if (TextUtils.isEmpty(path))
            return false;
        File file = new File(path);
        // A plain file at this path would block the directory, so it is deleted before creating.
        if (file.isFile()) {
            StringBuffer action = new StringBuffer("WiCacheTools -- createDir");
            action.append(" -- error : ");
            action.append(path);
            action.append(" is a file not cache folder");
            action.append(", delete it and reCreate dir ... ");
            logi(action.toString());
            file.delete();
        }

        if (!file.exists()) {
            return file.mkdirs();
        }

        return true;
    }

    /**
     * Builds <user cache>applyCache/<contactId> without a trailing separator and without creating
     * it.
     */
    public static String generateApplyCachePathForSpecifyApply(String contactId) {
        StringBuffer action = new StringBuffer(
                "WiCacheTools -- generateApplyCachePathForSpecifyContact");
        String newCachePath = "";
        if (!TextUtils.isEmpty(CACHE_LOGIN_USER_PATH)) {
            surePath(CACHE_LOGIN_USER_PATH);
            newCachePath = CACHE_LOGIN_USER_PATH + "applyCache"
                    + File.separator + contactId;
        } else {
            action.append(" -- error : CACHE_LOGIN_USER_PATH is empty!!! ");
            action.append(" please sure you login successed !!! **** ");
            logi(action.toString());
        }
        return newCachePath;
    }
    
    /**
     * Builds <user cache>collect/<fileName> without creating it.
     */
    public static String generateCollectPath(String fileName) {
        StringBuffer action = new StringBuffer(
                "WiCacheTools -- generateApplyCachePathForSpecifyContact");
        String newCachePath = "";
        if (!TextUtils.isEmpty(CACHE_LOGIN_USER_PATH)) {
            surePath(CACHE_LOGIN_USER_PATH);
            newCachePath = CACHE_LOGIN_USER_PATH + "collect"
                    + File.separator + fileName;
        } else {
            action.append(" -- error : CACHE_LOGIN_USER_PATH is empty!!! ");
            action.append(" please sure you login successed !!! **** ");
            logi(action.toString());
        }
        return newCachePath;
    }

    /**
     * Builds <user cache>msgCache/<contactId>/; for contact "c1" under "R.cache/u1/" this gives
     * "R.cache/u1/msgCache/c1/". The folder is not created.
     */
    public static String generateMsgCachePathForSpecifyContact(String contactId) {
        StringBuffer action = new StringBuffer(
                "WiCacheTools -- generateMsgCachePathForSpecifyContact");
        String newCachePath = "";
        if (!TextUtils.isEmpty(CACHE_LOGIN_USER_PATH)) {
            surePath(CACHE_LOGIN_USER_PATH);
            newCachePath = CACHE_LOGIN_USER_PATH + "msgCache" + File.separator
                    + contactId + File.separator;
        } else {
            action.append(" -- error : CACHE_LOGIN_USER_PATH is empty!!! ");
            action.append(" please sure you login successed !!! **** ");
            logi(action.toString());
        }
        return newCachePath;
    }

    /**
     * Same as the message path plus thumb/, for example "R.cache/u1/msgCache/c1/thumb/".
     */
    public static String generateMsgThumbCachePathForSpecifyContact(String contactId) {
        StringBuffer action = new StringBuffer(
                "WiCacheTools -- generateMsgThumbCachePathForSpecifyContact");
        String newCachePath = "";
        if (!TextUtils.isEmpty(CACHE_LOGIN_USER_PATH)) {
            surePath(CACHE_LOGIN_USER_PATH);
            newCachePath = CACHE_LOGIN_USER_PATH + "msgCache" + File.separator
                    + contactId + File.separator+"thumb"+File.separator;
        } else {
            action.append(" -- error : CACHE_LOGIN_USER_PATH is empty!!! ");
            action.append(" please sure you login successed !!! **** ");
            logi(action.toString());
        }
        return newCachePath;
    }
    
    /**
     * Builds <user cache>tpan/ without creating it.
     */
    public static String generateTpanDownloadPath() {
        StringBuffer action = new StringBuffer(
                "WiCacheTools -- generateApplyCachePathForSpecifyContact");
        String newCachePath = "";
        if (!TextUtils.isEmpty(CACHE_LOGIN_USER_PATH)) {
            surePath(CACHE_LOGIN_USER_PATH);
            newCachePath = CACHE_LOGIN_USER_PATH + "tpan"
                    + File.separator;
        } else {
            action.append(" -- error : CACHE_LOGIN_USER_PATH is empty!!! ");
            action.append(" please sure you login successed !!! **** ");
            logi(action.toString());
        }
        return newCachePath;
    }

    /**
     * Returns the first free name by inserting _N before the suffix. If "a.txt" exists in "/d",
     * the result is "/d/a_1.txt", then "/d/a_2.txt". A name with no dot, or only a leading dot,
     * has an empty suffix, so ".nomedia" becomes ".nomedia_1". The file itself is not created.
     */
    public static String genrateAnNewFileNamePath(String fileDir, String fileName) {
        String comPath = surePath(fileDir);
        String newPath = comPath + fileName;
        String oldFileName = getFileNameWithOutSuffixByFileName(fileName);
        String suffixName = getFileSuffixByFileName(fileName);
        File testFile = new File(newPath);
        int tempNum = 0;
        while (testFile.exists()) {
            logi("WiCacheTools -- genrateAnNewFileNamePath -- new file is exist: "
                    + newPath);
            tempNum++;
            String tempFileName = oldFileName + "_" + tempNum + suffixName;
            newPath = comPath + tempFileName;
            testFile = new File(newPath);
        }

        return testFile.getPath();
    }

    /**
     * Creates the legacy root directory if needed and returns it.
     */
    public static String getAppVersionPath() {
		String dirPath =FileUtil.APP_OLD_ROOT_DIR;
		createDir(dirPath);
		return dirPath;
	}

    private static String sLoginUser = "";

    /**
     * Also records userId as the current user, which the media receiver uses later. The result is
     * <old root>.cache/<userId>/, created on disk.
     */
    public static String getCachePathForLoginUser(String userId) {
        sLoginUser = userId;
        StringBuffer path = new StringBuffer(FileUtil.APP_OLD_ROOT_DIR);
        path.append(CACHE).append(File.separator).append(sLoginUser)
                .append(File.separator);
        CACHE_LOGIN_USER_PATH = path.toString();
        logi("WiCacheTools -- CACHE_LOGIN_USER_PATH -- path : "
                + CACHE_LOGIN_USER_PATH);
        createDir(CACHE_LOGIN_USER_PATH);
        return CACHE_LOGIN_USER_PATH;
    }

    /**
     * Gives a path relative to the working directory, with no leading separator:
     * data/data/<package>/.<resouceName>.
     */
    public static String getCommonResoucePath(String resouceName) {
        return DATA + File.separator + DATA + File.separator
                + AbstractBase.getContext().getPackageName() + File.separator + "."
                + resouceName;
    }

    public static String getEmojiResoucePath() {
        return DATA + File.separator + DATA + File.separator
                + AbstractBase.getContext().getPackageName() + File.separator + EMOJI;
    }

    public static String getFileNameByFilePath(String path) {
        return FileUtil.getFileNameByString(path);
    }

    /**
     * Strips only the last suffix ("a.tar.gz" becomes "a.tar"). A leading dot at index 0 is not
     * treated as a suffix, and empty or null input is returned unchanged.
     */
    public static String getFileNameWithOutSuffixByFileName(String fileName) {
        String name = fileName;
        if (TextUtils.isEmpty(fileName)) {
            logi("WiCacheTools -- getFileNameByFilePath -- error : filePath is empty");
            return name;
        }
        int end = fileName.lastIndexOf(".");
        if (end > 0) {
            name = fileName.substring(0, end);
        }
        return name;
    }

    /**
     * Returns the last suffix with its dot ("a.tar.gz" gives ".gz"), "" when there is no dot after
     * the first character, and empty or null input unchanged.
     */
    public static String getFileSuffixByFileName(String fileName) {
        String suffixName = fileName;
        if (TextUtils.isEmpty(fileName)) {
            logi("WiCacheTools -- getFileNameByFilePath -- error : filePath is empty");
            return suffixName;
        }
        int end = fileName.lastIndexOf(".");
        if (end > 0) {
            suffixName = fileName.substring(end);
        } else {
            suffixName = "";
        }
        logi("WiCacheTools -- getFileSuffixByFileName --  fileName : "+fileName+", suffixName: " + suffixName);
        return suffixName;
    }

    /**
     * <p>
     * 获取TPassport 常用联系人上一次启动存储路径
     * <p>
     * 
     * @return
     */
    public static String getFrequentPath() {
        // Relative package data folder, data/data/<package>/, with no leading separator.
        return DATA + File.separator + DATA + File.separator
                + AbstractBase.getContext().getPackageName() + File.separator;
    }

    /**
     * <p>
     * 获取群头像缓存路径
     * <p>
     * 
     * @return
     */
    public static String getGroupPhotoPath() {
        // Built under APP_ROOT_DIR, not the legacy root, and not created here.
        String path = FileUtil.APP_ROOT_DIR + CACHE + File.separator
                + GROUP_PHOTO + File.separator;
        return path;
    }

    public static String getIMFilePath() {
        return FileUtil.APP_OLD_ROOT_DIR + ".IMFileDownload";
    }

    /**
     * Legacy location under APP_OLD_ROOT_DIR; unlike getIconCachePath, it is not created.
     */
    public static String getIconCacheOldPath() {
        return FileUtil.APP_OLD_ROOT_DIR + CACHE + File.separator + HD + File.separator;
    }

    /**
     * Computed and created only on the first call; later calls return the cached string without
     * checking that the directory still exists.
     */
    public static String getIconCachePath() {
        if (TextUtils.isEmpty(sIconCachePath)) {
            sIconCachePath = FileUtil.APP_ROOT_DIR + CACHE + File.separator
                    + HD + File.separator;
            createDir(sIconCachePath);
        }

        return sIconCachePath;
    }

    /**
     * Gives just the icon directory for an invalid uaid or a version of 0 or less. Otherwise uaid
     * "u1" with version 3 gives "<icon dir>u1_3_.png".
     */
    public static String getIconPathByUser(String uaid, int version) {
        StringBuffer path = new StringBuffer(128);
        path.append(getIconCachePath());

        if (!SCPSystemUtil.isValidUaid(uaid)) {
            return path.toString();
        }

        if (version > 0) {
            path.append(uaid).append("_").append(version).append("_")
                    .append(PNG);
        }
        return path.toString();
    }

    public static String getIconPathByUser(String uaid, String version) {
        StringBuffer path = new StringBuffer(128);
        path.append(getIconCachePath());

        if (!SCPSystemUtil.isValidUaid(uaid)) {
            return path.toString();
        }
        String tempVer = "";
        if (!TextUtils.isEmpty(version)) {
            // Keeps only the text after the last '/', so version "a/b/7" gives "u1_7_.png". An
            // empty version gives "u1__.png".
            String[] pathArr = version.split("/");
            tempVer = pathArr[pathArr.length - 1];
        }
        path.append(uaid).append("_").append(tempVer).append("_").append(PNG);
        return path.toString();
    }

    /**
     * Returns the path even when creation fails; the failure is only logged.
     */
    public static String getLogsRootPath() {
        String logPath = FileUtil.APP_ROOT_DIR + "logs";
        if (!createDir(logPath)) {
            logi("WiCacheTools -- createDir fail -- path : " + logPath);
        }
        logi("WiCacheTools -- getLogsRootPath -- path : " + logPath);
        return logPath;
    }

    /**
     * The stored version, or "1_0_0" by default, is appended with no separator, giving
     * data/data/<package>/.RabbitResouce1_0_0.
     */
    public static String getRabbitResoucePath() {
        return DATA + File.separator + DATA + File.separator
                + AbstractBase.getContext().getPackageName() + File.separator + RABBIT_RESOUCE 
                + SCPSharedPreferencesUtils.getString(RABBITRESOUCE_VERSION_KEY, RABBITRESOUCE_DEFAULT_VERSION);
    }

    public static String getRecordingAndVideoPath() {
        return FileUtil.APP_OLD_ROOT_DIR + ".RecordingAndVideo";
    }

    /**
     * <p>
     * 获取请销假图片保存路径
     * <p>
     * 
     * @return
     */
    public static String getRevitionPath() {
        return FileUtil.APP_OLD_ROOT_DIR + ".revitionImage";
    }

    /**
     * The local rootPath shadows the static field, which this method leaves unchanged.
     */
    public static String getSDkLogsRootPath() {
        String rootPath = FileUtil.APP_ROOT_DIR;
        createDir(rootPath);
        return rootPath;
    }

    /**
     * <p>
     * 个人信息保存目录
     * <p>
     */
    public static String SAVE_LOGIN_USER_PATH;
    private final static String GROUP_PHOTO = "GroupPhoto";

    /**
     * Also overwrites the recorded current user. The result is <old root>save/<userId>/; a false
     * result from createDir is not reported, and only exceptions are logged.
     */
    public static String getSavePathForLoginUser(String userId) {
        sLoginUser = userId;
        SAVE_LOGIN_USER_PATH = getSaveRootPath() + sLoginUser + File.separator;
        logi("WiCacheTools -- SAVE_LOGIN_USER_PATH -- path : "
                + SAVE_LOGIN_USER_PATH);
        try {
            createDir(SAVE_LOGIN_USER_PATH);
        } catch (Exception e) {
            logi("WiCacheTools -- SAVE_LOGIN_USER_PATH -- path : error!!!!"
                    + SAVE_LOGIN_USER_PATH);
            PLog.e(TAG, e.toString());
        }
        return SAVE_LOGIN_USER_PATH;
    }

    private static String getSaveRootPath() {
        return FileUtil.APP_OLD_ROOT_DIR + SAVE + File.separator;
    }

    /**
     * Unlike getIconPathByUser, does no uaid check and adds no version: "<icon dir><uaid>.png".
     */
    public static String getUploadIconPathByUser(String uaid) {
        StringBuffer path = new StringBuffer(128);
        path.append(getIconCachePath()).append(uaid).append(PNG);
        return path.toString();
    }
    
	/**
	 * 获取版本信息文件路径，版本信息文件名为VERSION_文件。
	 * @return
	 */
	public static String getVersionFilePath(String versionFileName) {
		// Lives in the app's internal files directory, for example <files
		// dir>/VERSION_<versionFileName>.
		return AbstractBase.getContext().getFilesDir().getPath() + File.separator + VERSION_TEMP_FILENAME + versionFileName;
	}
    private static void logi(String msg) {
        PLog.print(msg);
    }

    private static final String SAVE = "save";
    /**
     * Media broadcasts carry a file: data URI, so the filter only matches them because
     * addDataScheme("file") is set.
     */
    public static void registSDCardStatusChangeReceiver() {
        IntentFilter filter = new IntentFilter("android.intent.action.MEDIA_MOUNTED");
        filter.setPriority(1000);
        filter.addAction("android.intent.action.MEDIA_UNMOUNTED");
        filter.addAction("android.intent.action.MEDIA_REMOVED");
        filter.addAction("android.intent.action.MEDIA_SHARED");
        filter.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
        filter.addDataScheme("file");
        AbstractBase.getContext().registerReceiver(mSDCardChangedReceiver, filter);
    }

    /**
     * Adds a trailing separator when missing, so "/d" becomes "/d/"; empty or null input is
     * returned as is.
     */
    public static String surePath(String path) {
        String newPath = path;
        if (TextUtils.isEmpty(path)) {
            logi("WiCacheTools -- surePath -- error : path is empty *** ");
            return newPath;
        }
        StringBuffer comPath = new StringBuffer(path);

        if (!comPath.toString().endsWith(File.separator)) {
            comPath.append(File.separator);
        }
        newPath = comPath.toString();
        return newPath;
    }

    /**
     * Only call this after registSDCardStatusChangeReceiver: Android's unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    public static void unregistSDCardStatusChangeReceiver() {
        logi("WiCacheTools -- registSDCardStatusChangeReceiver *** ");
        if (mSDCardChangedReceiver != null) {
            AbstractBase.getContext().unregisterReceiver(
                    mSDCardChangedReceiver);
        }
    }
}
