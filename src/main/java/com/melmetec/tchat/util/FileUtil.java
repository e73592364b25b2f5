/*
 * Static file-system helpers for the chat client. At class load it picks storage roots: the app's
 * external files directory when media is mounted, otherwise the data directory. Per-feature paths
 * are built from those roots, and the class offers copy, delete, zip and unzip, size formatting,
 * hashing and content-URI-to-path resolution. Extension classification goes through getFileType,
 * which feeds returnImgResouce and getIconType, while getFileServerType applies its own coarser
 * mapping. Two static lists, filePaths and mFilelistPath, gather results across recursive scans
 * and are shared by every caller, so scans must not overlap.
 */
package com.melmetec.tchat.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Base64;

import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.log.PLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class FileUtil {

    /**
     * Type codes returned by getFileType and mapped to icons by returnImgResouce. NOKNOW (10) sits
     * between PPT (9) and APK (11), and XLSX is 12 while DOCX is 13, so compare against the
     * constants rather than against ranges.
     */
    public static  final int NOKNOW = 10;
    public static  final int PICTURE = 0;
    public static  final int WEBTEXT = 1;
    public static  final int RAR = 2;
    public static  final int MP3 = 3;
    public static  final int VIDEO = 4;
    public static  final int TXT = 5;
    public static  final int PDF = 6;
    public static  final int WORD = 7;
    public static  final int XLS = 8;
    public static  final int PPT = 9;
    public static  final int APK = 11;
    public static  final int DOCX = 13;
    public static  final int XLSX = 12;
    public static  final int LOG = 14;
    public static  final int PPTX = 15;
    public static  final int EXE = 16;
    public static  final int IPA = 17;
    public static  final int HTML = 18;

    /**
     * getFileAndDel compares this against the last four characters of a name, case-sensitively, so
     * "clip.MP4" is not matched.
     */
    public static final String FILE_SUX = ".mp4";
    private static final String TAG = "FileUtil";
    /**
     * getFileParentPath checks for this trailing separator before it appends one.
     */
    private static final String SUFFIX = File.separator;
    private static final String FILE = "file";
    private static final String CONTENT = "content";
    /**
     * Each name is handed unchanged to CPResourceUtil.getDrawableId by returnImgResouce, one name
     * per type code.
     */
    private static final String FILE_DOCX = "file_wordx";
    private static final String FILE_EXCEX = "file_excel_xlsx";
    private static final String FILE_COMPRESS = "file_compress";
    private static final String FILE_MUSIC = "file_music";
    private static final String FILE_VIDEO = "file_video";
    private static final String FILE_PPT = "file_ppt";
    private static final String FILE_PPTX = "file_pptx";
    private static final String FILE_PDF = "file_pdf";
    private static final String FILE_PIC = "file_pic";
    private static final String FILE_WORD = "file_word";
    private static final String FILE_EXCEL = "file_excel";
    private static final String FILE_HTML = "file_html";
    private static final String FILE_APK = "file_apk";
    private static final String FILE_TXT = "file_txt";
    private static final String FILE_LOG = "file_log";
    private static final String FILE_EXE = "file_exe";
    private static final String FILE_IPA = "file_ipa";
    private static final String FILE_UNKNOWN = "file_unknown";
    /**
     * getPath replaces this path prefix with the external storage root.
     */
    private static final String EXTERNAL_FILES = "/external_files/";
    private static final String DOT = ".";

    public static final String LOGS_DIR = "logs";
    public static final String LOGS_CORE_DUMP = "logsCoreDump";
    public static final String MSTPLOGS_DIR = "mstplog";
    public static final String LOGBEAT_DIR = "bdplog";

    /**
     * Extension tables for getFileType and getFileServerType, written without a leading dot.
     * String.split drops trailing empty strings, so "pdf," yields the single entry "pdf".
     */
    private static final String[] FILEWORD = "doc,docx,wps".split(",");
    private static final String[] FILEWORDX = "docx".split(",");
    private static final String[] FILEEXCEL = "xls,xlsx,xlsm".split(",");
    private static final String[] FILEEXCELX = "xlsx".split(",");
    private static final String[] FILECOMPRESS = "rar,zip,jar,gz,img,7z".split(",");
    private static final String[] FILEMUSIC = "mp3,rm,amr,wav,ogg,midi".split(",");
    private static final String[] FILEVIDEO = "avi,flv,wmv,mp4,rmvb".split(",");
    private static final String[] FILEPPT = "ppt,pptx".split(",");
    private static final String[] FILEPPTX = "pptx".split(",");
    private static final String[] FILEPDF = "pdf,".split(",");
    private static final String[] FILEPIC = "bmp,jpg,gif,png,jpeg".split(",");
    private static final String[] FILEWEBTXT = "htm,html,php,jsp,java,xml,json,log".split(",");
    private static final String[] FILEAPK = "apk".split(",");
    private static final String[] FILETXT = "txt".split(",");
    private static final String[] FILELOG = "log".split(",");
    private static final String[] FILEEXE = "exe".split(",");
    private static final String[] FILEIPA = "ipa".split(",");
    private static final String[] FILEHTML = "htm,html".split(",");

    /**
     * Read buffer for copy, fileCopy, copyResouceToDir and decryptAndSaveFile. unzip uses four
     * times this size, 4096 bytes.
     */
    private static final int BUFFER_SIZE = 1024;
    /**
     * Number of leading bytes that decryptAndSaveFile adjusts.
     */
    private static final int DECRYPT_SIZE = 32;
    /**
     * Computed once when the class loads and used as the base by createFileInSDCard, createSDDir,
     * isFileExist and getFile.
     */
    private static String SDCardRoot = Environment.getExternalStorageDirectory()
            + File.separator;

    /**
     * getTempFileName fills this on first use, so the mounted check runs only once.
     */
    private static String mTempFilePath;

    /**
     * Accumulator shared by getFileAndDel across its recursion and across separate calls;
     * clearFileList empties it.
     */
    private static List<String> filePaths = new ArrayList<String>();
    /**
     * getFileAndDel collects an .mp4 file whose age in days is at or above this value.
     */
    public static final int DELETE_MAX_DAY = 7;

    private static final String STR_PRIMARY = "primary";
    private static final String STR_IMAGE = "image";
    private static final String STR_VIDEO = "video";
    private static final String STR_AUDIO = "audio";
    private static final String PATH_DOCUMENT = "document";
    private static final String PATH_RAW = "raw";
    private static final String PATH_TREE = "tree";

    /**
     * Set by the static block below. When storage is not mounted, APP_OLD_ROOT_DIR equals
     * APP_ROOT_DIR.
     */
    public static String APP_OLD_ROOT_DIR;
    /**
     * Folder names appended to APP_OLD_ROOT_DIR by the download and QR path helpers; each one
     * already ends in a separator.
     */
    public static final String TPAN_DOWNLOAD_PATH = "TpanDownload" + File.separator;
    public static final String TDOWNLOAD_PATH = "TDownload" + File.separator;
    private static final String TQRCODE_FOLDER_PATH = "QrCode" + File.separator;
    public static String APP_ROOT_DIR;
    public static final String ROBOT_LOGO_NAME = ".cache" + File.separator + "appIconCache" + File.separator;

    static {
        // This block runs on first use of the class and calls AbstractBase.getContext() when
        // storage is mounted, so that context must be ready before any FileUtil member is touched.
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            APP_OLD_ROOT_DIR = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + WiCacheTools.appDataPath + File.separator;
            // getExternalFilesDir can return null; the path built from the data directory plus
            // appDataPath is used in that case.
            File external = AbstractBase.getContext().getExternalFilesDir(null);
            if (external != null) {
                APP_ROOT_DIR = external.getPath() + File.separator;
            } else {
                APP_ROOT_DIR = Environment.getDataDirectory().getPath() + File.separator + WiCacheTools.appDataPath + File.separator;
            }
        } else {
            // Without mounted storage the old and new roots resolve to the same data-directory
            // folder.
            APP_ROOT_DIR = Environment.getDataDirectory().getPath()
                    + File.separator + WiCacheTools.appDataPath + File.separator;
            APP_OLD_ROOT_DIR = APP_ROOT_DIR;
        }
    }

    /**
     * Delay constants in milliseconds: 20 and 20 * 1000 = 20 000.
     */
    public static final long COPY_DELAY = 20; // 20ms
    public static final long FIRST_COPY_DELAY = 20 * 1000;// 20s
    /**
     * listAllFile fills this accumulator and getAllFile returns it; every caller shares it.
     */
    private static List<String> mFilelistPath = new ArrayList<String>();

    /**
     * Takes the thumbnail or the full cache folder for the contact from WiCacheTools and appends
     * fileName without adding a separator.
     */
    public static String getDownloadFilePath(String contact, String fileName, boolean isThumb) {
        String dirPath;
        if (isThumb) {
            dirPath = WiCacheTools.generateMsgThumbCachePathForSpecifyContact(contact);
        } else {
            dirPath = WiCacheTools.generateMsgCachePathForSpecifyContact(contact);
        }
        dirPath = dirPath + fileName;
        return dirPath;
    }

    public static String getFileNameByString(String url2) {
        String fileName = "";
        if (TextUtils.isEmpty(url2)) {
            return fileName;
        }
        if (url2.contains(File.separator)) {
            int index = url2.lastIndexOf(File.separator);
            if (index >= 0) {
                fileName = url2.substring(index + 1);
            }
        } else {
            fileName = url2;
        }
        if (!TextUtils.isEmpty(fileName)) {
            if (fileName.contains("?")) {
                // split takes a regex, so the question mark is escaped; split[0] is the text
                // before the first "?".
                String[] split = fileName.split("\\?");
                fileName = split[0];
            }
        }

        return fileName;
    }

    /**
     * Returns the suffix with its dot, measured from the last period anywhere in the string:
     * "/x/y.tar.gz" gives ".gz". With no period the result is "".
     */
    public static String getFileSuffix(String path) {

        String fileSuffix = "";

        int index = path.lastIndexOf(".");

        if (index >= 0) {
            fileSuffix = path.substring(index);
        }

        return fileSuffix;
    }

    /**
     * With isFullRealPathName true the input comes back untouched. Otherwise the text from the
     * last period on is cut, so "/d/a.b.txt" becomes "/d/a.b" and the directory part stays.
     */
    public static String getFileNameWithoutSuffix(String path,
                                                  boolean isFullRealPathName) {

        if (TextUtils.isEmpty(path)) {
            return "";
        }

        if (isFullRealPathName) {
            return path;
        }

        String filePath = path;

        int index = path.lastIndexOf(".");

        if (index >= 0) {
            filePath = path.substring(0, index);
        }

        return filePath;
    }

    /**
     * Same as the two-argument form. With withoutParent it also drops everything up to the last
     * separator, so "/d/a.b.txt" gives "a.b".
     */
    public static String getFileNameWithoutSuffix(String path, boolean isFullRealPathName,
                                                  boolean withoutParent) {

        if (TextUtils.isEmpty(path)) {
            return "";
        }

        if (isFullRealPathName) {
            return path;
        }

        String filePath = path;

        int index = path.lastIndexOf(".");

        if (index >= 0) {
            filePath = path.substring(0, index);
        }

        if (withoutParent && !TextUtils.isEmpty(filePath)) {
            int separatorIndex = filePath.lastIndexOf(File.separator);
            if (separatorIndex >= 0) {
                filePath = filePath.substring(separatorIndex + 1);
            }
        }

        return filePath;
    }

    /**
     * Returns the parent folder with a trailing separator: "/s/a/b.txt" gives "/s/a/". The path
     * must have a parent component, because getParentFile() is used directly. Empty input is
     * returned unchanged.
     */
    public static String getFileParentPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }

        String fileParentPath;

        File f = new File(path);
        File parent = f.getParentFile();
        fileParentPath = parent.getPath();
        if (!TextUtils.isEmpty(fileParentPath)) {
            if (!fileParentPath.endsWith(SUFFIX)) {
                fileParentPath = fileParentPath + File.separator;
            }
        }

        return fileParentPath;
    }

    /**
     * Builds a timestamped .jpg name inside the temp folder and creates that folder whenever it is
     * missing. The choice between ConfigData.SDCARD_PATH and DATA_PATH is made once and cached in
     * mTempFilePath.
     */
    public static String getTempFileName() {
        String formatStr = "yyyyMMddhhmmss";
        String fileName = DateFormat.format(formatStr, new Date())
                .toString()
                + ".jpg";
        if (mTempFilePath == null) {
            if (android.os.Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())) {
                mTempFilePath = ConfigData.SDCARD_PATH + "temp/";
            } else {
                mTempFilePath = ConfigData.DATA_PATH + "temp/";
            }
        }
        File file = new File(mTempFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }
        return mTempFilePath + fileName;
    }

    /**
     * 将目录下的文件打包为zip压缩包
     *
     * @param sourcePath 待压缩的目录
     * @param zipPath zip文件存放目录
     * @param zipName zip文件名（不含后缀）
     * @return zip文件路径，失败返回null
     */
    public static String fileToZip(String sourcePath, String zipPath, String zipName) {

        // Zips only the direct children of sourcePath into zipPath/zipName.zip, naming each entry
        // by the child's bare name, so nested folders are not walked. If the zip already exists,
        // its path is returned without rebuilding it. An empty or unlistable source gives null,
        // and an I/O failure while writing is logged and also ends in null.
        File sourceFile = new File(sourcePath);

        if (!sourceFile.exists()) {
            PLog.d(sourcePath + "notexist");
            return null;
        }

        FileInputStream fis = null;

        BufferedInputStream bis = null;

        FileOutputStream fos = null;

        ZipOutputStream zos = null;

        ZipEntry ze = null;

        int length = 0;

        File zipFile = null;

        int fileSize = 0;

        try {
            // An existing archive is reused as it stands, so a caller that needs a fresh zip must
            // delete the old one first.
            File folder = new File(zipPath + File.separator + zipName + ".zip");
            if (folder.exists()) {
                return folder.getAbsolutePath();
            }
            File[] files = sourceFile.listFiles();
            if (null == files || files.length <= 0) {
                return null;
            }
            zipFile = new File(zipPath + File.separator + zipName + ".zip");

            fos = new FileOutputStream(zipFile);

            zos = new ZipOutputStream(new BufferedOutputStream(fos));

            // One 10 KB buffer serves every entry, and the buffered input uses the same size so
            // each read can fill it.
            byte[] bufs = new byte[1024 * 10];

            fileSize = files.length;

            for (int i = 0; i < fileSize; i++) {
                ze = new ZipEntry(files[i].getName());
                zos.putNextEntry(ze);
                fis = new FileInputStream(files[i]);
                bis = new BufferedInputStream(fis, 1024 * 10);

                while ((length = bis.read(bufs, 0, 1024 * 10)) != -1) {
                    zos.write(bufs, 0, length);
                }
                // Per-file streams are closed inside the loop, so open descriptors do not build up
                // when many children are zipped.
                try {
                    fis.close();
                    bis.close();
                } catch (IOException e) {
                    PLog.e(TAG, e.toString());
                }
            }
            return zipFile.getAbsolutePath();
        } catch (FileNotFoundException e) {
            PLog.e(TAG, e.toString());
        } catch (IOException e) {
            PLog.e(TAG, e.toString());
        } finally {
            try {

                // Closing zos writes the zip's central directory, and because zos wraps fos it
                // closes the underlying stream too.
                if (null != zos) {
                    zos.close();
                }

                if (null != fos) {
                    fos.close();
                }

                if (null != fis) {
                    fis.close();
                }

                if (null != bis) {
                    bis.close();
                }
            } catch (IOException e) {
                PLog.e(TAG, e.toString());
            }
        }
        return null;
    }

    /**
     * Returns megabytes, not bytes, summed recursively over a folder tree: a 2 097 152-byte file
     * gives 2.0. A missing path gives 0, and a folder that cannot be listed adds 0.
     */
    public static double getFileSize(File f) {
        double size = 0;
        if (f.exists()) {
            if (!f.isFile()) {
                File flist[] = f.listFiles();
                if (null == flist) {
                    return 0;
                }
                for (int i = 0; i < flist.length; i++) {
                    size = size + getFileSize(flist[i]);
                }
            } else {
                size = f.length() / 1024.0 / 1024.0;
            }
        }
        return size;
    }

    /**
     * Removes one file if it exists and logs failures instead of throwing. A directory is removed
     * only when empty, as File.delete requires.
     */
    public static void deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            PLog.e(TAG, e.toString());
        }
    }

    /**
     * Runs the single-path deleteFile on each entry; a null or empty list does nothing.
     */
    public static void deleteFile(List<String> msgList) {
        if (null == msgList
                || msgList.size() <= 0) {
            return;
        }

        for (String path : msgList) {
            deleteFile(path);
        }

    }

    /**
     * Deletes a file or empty folder if it exists. Unlike deleteFile, it has no empty-path check
     * and no catch.
     */
    public static void delFile(String filePathAndName) {
        File myDelFile = new File(filePathAndName);
        if (myDelFile.exists()) {
            myDelFile.delete();
        }
    }

    /**
     * Returns true in every case; the result of deleteDirectory is discarded.
     */
    public static boolean deleteDirFile(String dirPath) {
        deleteDirectory(dirPath);
        return true;
    }

    /**
     * 删除目录及其下所有文件
     *
     * @param dirPath 目录路径
     * @return 是否全部删除成功
     */
    public static boolean deleteDirectory(String dirPath) {
        // Removes a folder and its whole tree depth-first, stopping at the first child that fails
        // to delete, and still tries to delete the folder itself afterwards. Returns false for an
        // empty path, a missing path or a plain file. For an already empty folder it returns that
        // folder's own delete result.
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }
        // java.io.File drops the trailing separator again, so this does not change which folder is
        // opened.
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        File dirFile = new File(dirPath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        File[] files = dirFile.listFiles();
        if (files == null || files.length == 0) {
            return dirFile.delete();
        }
        boolean flag = true;
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                // The child is rebuilt from its absolute path before deletion. If it is no longer
                // a file by then, flag becomes false and the loop stops.
                File child = new File(files[i].getAbsolutePath());
                if (child.isFile() && child.exists()) {
                    flag = child.delete();
                } else {
                    flag = false;
                }
                if (!flag) {
                    break;
                }
            } else {
                // Recursing first empties the subfolder so it can be deleted. Only the recursive
                // flag decides whether the loop continues; the result of this delete is not
                // checked.
                flag = deleteDirectory(files[i].getAbsolutePath());
                files[i].delete();
                if (!flag) {
                    break;
                }
            }
        }
        // The flag is returned even if this delete fails, for example when a break left children
        // behind.
        dirFile.delete();
        return flag;
    }

    /**
     * 删除路径下的所有文件，目录本身保留
     */
    public static void deletePathChildrens(String path) {
        // Recursively deletes every plain file under path but leaves all folders in place, nested
        // ones included. A path that is itself a file is deleted.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (child != null) {
                        deletePathChildrens(child.getPath());
                    }
                }
            }
        }
    }

    /**
     * Returns false for empty input and for any exception thrown by File.
     */
    public static boolean exited(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        try {
            return new File(path).exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Call this before starting a new getFileAndDel scan, because that method only appends.
     */
    public static void clearFileList() {
        filePaths.clear();
    }

    /**
     * Walks a tree and appends to the shared filePaths the absolute path of each .mp4 file whose
     * last-modified day is at least DELETE_MAX_DAY (7) days before today, as DateUtil measures
     * "yyyy-MM-dd" strings. Files are collected, not deleted. The returned list is the shared
     * field itself and keeps growing until clearFileList is called.
     */
    public static List<String> getFileAndDel(File raffle) {

        if (raffle.exists()) {
            if (raffle.isFile()) {
                String fileName = raffle.getName();
                // The name must be longer than four characters, so a file named exactly ".mp4" is
                // skipped.
                if (!TextUtils.isEmpty(fileName) && fileName.length() > 4) {
                    if (FILE_SUX.equals(fileName.substring(fileName.length() - 4, fileName.length()))) {
                        try {
                            long createTime = raffle.lastModified();
                            Date date = new Date(createTime);
                            String sendTime = DateUtil.dateToStr(date, "yyyy-MM-dd");
                            String nowTime = DateUtil.getCurrentTime("yyyy-MM-dd");
                            // Day gap between the file's date and today: a file changed six days
                            // ago is kept, and one changed seven days ago is collected.
                            long kDelMax = DateUtil.getDaySub(sendTime, nowTime);
                            if (kDelMax >= DELETE_MAX_DAY) {
                                filePaths.add(raffle.getAbsolutePath());
                            }
                        } catch (Exception e) {
                            // If the date handling throws, the file is collected anyway.
                            filePaths.add(raffle.getAbsolutePath());
                            PLog.e(TAG, e.toString());
                        }
                    }
                }
            } else {
                File files1[] = raffle.listFiles();
                if (null != files1) {
                    for (File file : files1) {
                        getFileAndDel(file);
                    }
                }
            }
        }
        return filePaths;
    }

    /**
     * Byte size formatted by StringUtil.formatFileSize; returns "" for empty input or a missing
     * file.
     */
    public static String getFileSize(String path) {

        if (TextUtils.isEmpty(path)) {
            return "";
        }
        File file = new File(path);
        if (file.exists()) {
            long size = file.length();
            return StringUtil.formatFileSize(size);
        }
        return "";
    }

    /**
     * Uses binary units with one decimal, dropping the decimal above 100. 1536 gives "1.5 KB", 157
     * 286 400 gives "150 MB" and 500 gives "500 B". The thresholds are 1 073 741 824, 1 048 576
     * and 1024. String.format follows the default locale, so the decimal mark may be a comma.
     */
    public static String convertFileSize(long size) {
        if (size >= 1073741824L) {
            return String.format("%.1f GB", (float) size / 1073741824L);
        }
        if (size >= 1048576L) {
            float value = (float) size / 1048576L;
            return String.format(value > 100 ? "%.0f MB" : "%.1f MB", value);
        }
        if (size >= 1024L) {
            float value = (float) size / 1024L;
            return String.format(value > 100 ? "%.0f KB" : "%.1f KB", value);
        }
        return String.format("%d B", size);
    }

    /**
     * Two decimals with a one-letter unit and no space: 1536 gives "1.50K" and 5 gives "5.00B".
     * Zero short-circuits to "0".
     */
    public static String formetFileSize(long size) {
        if (size == 0) {
            return "0";
        }
        DecimalFormat df = new DecimalFormat("#.00");
        if (size < 1024) {
            return df.format((double) size) + "B";
        } else if (size < 1048576) {
            return df.format(size / 1024.0) + "K";
        } else if (size < 1073741824) {
            return df.format(size / 1048576.0) + "M";
        } else {
            return df.format(size / 1073741824.0) + "G";
        }
    }

    /**
     * File.length() already returns 0 for a missing file, so this method and the next two differ
     * only by their explicit exists() check.
     */
    public static long getFileLength(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }

        File file = new File(path);

        return file.length();
    }

    public static long getFileSizeLengthChat(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        if (file.exists()) {
            return file.length();
        }
        return 0;
    }

    public static long getFileSizeLengthByByte(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        if (file.exists()) {
            return file.length();
        }
        return 0;
    }

    /**
     * Returns megabytes, like getFileSize(File), and recurses into folders.
     */
    public static double getFileSizeNum(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        File file = new File(path);
        if (file.exists()) {
            return getFileSize(file);
        }
        return 0;
    }

    /**
     * Last-modified time in epoch milliseconds, or 0 for empty input or a missing file.
     */
    public static long getFileModifiedTime(String path) {

        if (TextUtils.isEmpty(path)) {
            return 0;
        }

        File file = new File(path);

        if (file.exists()) {
            return file.lastModified();
        }
        return 0;
    }

    /**
     * Maps the file name to a drawable id through getFileType. Empty input and unmatched codes
     * both resolve to FILE_UNKNOWN. WEBTEXT and TXT share the text icon.
     */
    public static int returnImgResouce(String paths) {
        if (TextUtils.isEmpty(paths)) {
            return CPResourceUtil.getDrawableId(FILE_UNKNOWN);
        } else {
            int imgRes;
            File file = new File(paths);
            String fileName = file.getName();

            imgRes = getFileType(fileName);
            int drawable;
            switch (imgRes) {
                case PICTURE:
                    drawable = CPResourceUtil.getDrawableId(FILE_PIC);
                    break;

                case WEBTEXT:
                    drawable = CPResourceUtil.getDrawableId(FILE_TXT);
                    break;

                case APK:
                    drawable = CPResourceUtil.getDrawableId(FILE_APK);
                    break;
                case EXE:
                    drawable = CPResourceUtil.getDrawableId(FILE_EXE);
                    break;
                case IPA:
                    drawable = CPResourceUtil.getDrawableId(FILE_IPA);
                    break;
                case LOG:
                    drawable = CPResourceUtil.getDrawableId(FILE_LOG);
                    break;
                case RAR:
                    drawable = CPResourceUtil.getDrawableId(FILE_COMPRESS);
                    break;

                case MP3:
                    drawable = CPResourceUtil.getDrawableId(FILE_MUSIC);
                    break;

                case VIDEO:
                    drawable = CPResourceUtil.getDrawableId(FILE_VIDEO);
                    break;

                case TXT:
                    drawable = CPResourceUtil.getDrawableId(FILE_TXT);
                    break;

                case PDF:
                    drawable = CPResourceUtil.getDrawableId(FILE_PDF);
                    break;

                case WORD:
                    drawable = CPResourceUtil.getDrawableId(FILE_WORD);
                    break;

                case XLS:
                    drawable = CPResourceUtil.getDrawableId(FILE_EXCEL);
                    break;

                case PPT:
                    drawable = CPResourceUtil.getDrawableId(FILE_PPT);
                    break;
                case PPTX:
                    drawable = CPResourceUtil.getDrawableId(FILE_PPTX);
                    break;

                case DOCX:
                    drawable = CPResourceUtil.getDrawableId(FILE_DOCX);
                    break;

                case XLSX:
                    drawable = CPResourceUtil.getDrawableId(FILE_EXCEX);
                    break;

                case HTML:
                    drawable = CPResourceUtil.getDrawableId(FILE_HTML);
                    break;

                default:
                    drawable = CPResourceUtil.getDrawableId(FILE_UNKNOWN);
                    break;

            }
            return drawable;
        }

    }

    /**
     * Calls getFileType on the file's name and returns NOKNOW for a null file.
     */
    public static int getIconType(File file) {
        if (file == null) {
            return NOKNOW;
        }
        return getFileType(file.getName());
    }

    /**
     * Classifies by the text after the last period and returns the first list that matches, so
     * list order decides overlaps. Exact "docx", "xlsx" and "pptx" are tested before the prefix
     * tests, because "docx".startsWith("doc") would otherwise give WORD. A suffix listed twice
     * goes to the earlier list: "log" and "html" match WEBTEXT before LOG or HTML is checked. An
     * empty suffix, as in "name.", gives NOKNOW.
     */
    public static int getFileType(String fileName) {
        if (TextUtils.isEmpty(fileName) || !fileName.contains(DOT)) {
            return NOKNOW;
        }
        int index = fileName.lastIndexOf(".");
        if (index < 0) {
            return NOKNOW;
        }
        String fileSuffix = fileName.substring(index + 1);
        if (TextUtils.isEmpty(fileSuffix)) {
            return NOKNOW;
        }
        int length = FILEWORDX.length;
        for (int i = 0; i < length; i++) {
            if (FILEWORDX[i].equalsIgnoreCase(fileSuffix)) {
                return DOCX;
            }
        }
        length = FILEWORD.length;
        for (int i = 0; i < length; i++) {
            // Prefix match, not equality: "docm" and "wpsx" both give WORD.
            if (fileSuffix.toLowerCase().startsWith(FILEWORD[i].toLowerCase())) {
                return WORD;
            }
        }
        length = FILEEXCELX.length;
        for (int i = 0; i < length; i++) {
            if (FILEEXCELX[i].equalsIgnoreCase(fileSuffix)) {
                return XLSX;
            }
        }
        length = FILEEXCEL.length;
        for (int i = 0; i < length; i++) {
            // Also a prefix match: "xlsb" starts with "xls" and gives XLS.
            if (fileSuffix.toLowerCase().startsWith(FILEEXCEL[i].toLowerCase())) {
                return XLS;
            }
        }
        length = FILEPPTX.length;
        for (int i = 0; i < length; i++) {
            if (FILEPPTX[i].equalsIgnoreCase(fileSuffix)) {
                return PPTX;
            }
        }
        length = FILEPPT.length;
        for (int i = 0; i < length; i++) {
            // "pptm" starts with "ppt" and gives PPT; "pptx" has already returned from the exact
            // check above.
            if (fileSuffix.toLowerCase().startsWith(FILEPPT[i].toLowerCase())) {
                return PPT;
            }
        }
        length = FILEWEBTXT.length;
        for (int i = 0; i < length; i++) {
            if (FILEWEBTXT[i].equalsIgnoreCase(fileSuffix)) {
                return WEBTEXT;
            }
        }
        length = FILETXT.length;
        for (int i = 0; i < length; i++) {
            if (FILETXT[i].equalsIgnoreCase(fileSuffix)) {
                return TXT;
            }
        }
        length = FILELOG.length;
        for (int i = 0; i < length; i++) {
            if (FILELOG[i].equalsIgnoreCase(fileSuffix)) {
                return LOG;
            }
        }
        length = FILECOMPRESS.length;
        for (int i = 0; i < length; i++) {
            if (FILECOMPRESS[i].equalsIgnoreCase(fileSuffix)) {
                return RAR;
            }
        }
        length = FILEMUSIC.length;
        for (int i = 0; i < length; i++) {
            if (FILEMUSIC[i].equalsIgnoreCase(fileSuffix)) {
                return MP3;
            }
        }
        length = FILEVIDEO.length;
        for (int i = 0; i < length; i++) {
            if (FILEVIDEO[i].equalsIgnoreCase(fileSuffix)) {
                return VIDEO;
            }
        }
        length = FILEPDF.length;
        for (int i = 0; i < length; i++) {
            if (FILEPDF[i].equalsIgnoreCase(fileSuffix)) {
                return PDF;
            }
        }
        length = FILEPIC.length;
        for (int i = 0; i < length; i++) {
            if (FILEPIC[i].equalsIgnoreCase(fileSuffix)) {
                return PICTURE;
            }
        }
        length = FILEAPK.length;
        for (int i = 0; i < length; i++) {
            if (FILEAPK[i].equalsIgnoreCase(fileSuffix)) {
                return APK;
            }
        }
        length = FILEEXE.length;
        for (int i = 0; i < length; i++) {
            if (FILEEXE[i].equalsIgnoreCase(fileSuffix)) {
                return EXE;
            }
        }
        length = FILEIPA.length;
        for (int i = 0; i < length; i++) {
            if (FILEIPA[i].equalsIgnoreCase(fileSuffix)) {
                return IPA;
            }
        }
        length = FILEHTML.length;
        for (int i = 0; i < length; i++) {
            if (FILEHTML[i].equalsIgnoreCase(fileSuffix)) {
                return HTML;
            }
        }
        return NOKNOW;
    }

    /**
     * 获取上传服务端使用的文件类型：0 未知，1 文档，2 图片，3 音视频，4 压缩包
     */
    public static int getFileServerType(String filePath) {

        // Every list is compared with equalsIgnoreCase, and docx, xlsx and pptx fall into their
        // base lists: "report.DOCX" gives 1 and "clip.mp4" gives 3. The suffix is taken after the
        // last period of the whole path, so a dotted folder over an undotted file name yields a
        // suffix with separators in it, which matches nothing and gives 0.
        if (TextUtils.isEmpty(filePath)) {
            return 0;
        }

        if (!filePath.contains(DOT)) {
            return 0;
        }

        int index = filePath.lastIndexOf(".");

        if (index < 0) {
            return 0;
        }

        String fileSuffix = filePath.substring(index + 1);

        if (TextUtils.isEmpty(fileSuffix)) {
            return 0;
        }

        int length = FILEWORD.length;


        for (int i = 0; i < length; i++) {
            if (FILEWORD[i].equalsIgnoreCase(fileSuffix)) {
                return 1;
            }
        }

        length = FILEEXCEL.length;

        for (int i = 0; i < length; i++) {
            if (FILEEXCEL[i].equalsIgnoreCase(fileSuffix)) {
                return 1;
            }
        }

        length = FILEWEBTXT.length;

        for (int i = 0; i < length; i++) {
            if (FILEWEBTXT[i].equalsIgnoreCase(fileSuffix)) {
                return 1;
            }
        }

        length = FILETXT.length;

        for (int i = 0; i < length; i++) {
            if (FILETXT[i].equalsIgnoreCase(fileSuffix)) {
                return 1;
            }
        }

        length = FILECOMPRESS.length;

        for (int i = 0; i < length; i++) {
            if (FILECOMPRESS[i].equalsIgnoreCase(fileSuffix)) {
                return 4;
            }
        }

        length = FILEMUSIC.length;

        for (int i = 0; i < length; i++) {
            if (FILEMUSIC[i].equalsIgnoreCase(fileSuffix)) {
                return 3;
            }
        }

        length = FILEVIDEO.length;

        for (int i = 0; i < length; i++) {
            if (FILEVIDEO[i].equalsIgnoreCase(fileSuffix)) {
                return 3;
            }
        }

        length = FILEPPT.length;

        for (int i = 0; i < length; i++) {
            if (FILEPPT[i].equalsIgnoreCase(fileSuffix)) {
                return 1;
            }
        }

        length = FILEPDF.length;

        for (int i = 0; i < length; i++) {
            if (FILEPDF[i].equalsIgnoreCase(fileSuffix)) {
                return 1;
            }
        }

        length = FILEPIC.length;

        for (int i = 0; i < length; i++) {
            if (FILEPIC[i].equalsIgnoreCase(fileSuffix)) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * Builds "type/suffix" from MimeType.getSuffix: "png" gives "image/png" and "mp4" gives
     * "video/mp4". The literal comparisons are case-sensitive, and anything not listed falls back
     * to "text/plain".
     */
    public static String getMimeType(String filePath) {
        String suffix = MimeType.getSuffix(filePath);
        if (!TextUtils.isEmpty(suffix)) {
            if ("jpg".equals(suffix) || "gif".equals(suffix) || "png".equals(suffix) || "jpeg".equals(suffix)
                    || "bmp".equals(suffix)) {
                return String.format("%s/%s", STR_IMAGE, suffix);
            }
            if ("mp3".equals(suffix) || "arm".equals(suffix) || "3gp".equals(suffix) || "aac".equals(suffix)) {
                return String.format("%s/%s", STR_AUDIO, suffix);
            }
            if ("mp4".equals(suffix) || "avi".equals(suffix) || "asf".equals(suffix) || "mov".equals(suffix)
                    || "mpeg".equals(suffix)) {
                return String.format("%s/%s", STR_VIDEO, suffix);
            }
            if ("text".equals(suffix)) {
                return String.format("%s/%s", "text", "plain");
            }
        }
        return "text/plain";
    }

    /**
     * Copies an asset file, or recursively an asset folder, into filePath, mirroring the asset
     * path: asset "fonts/a.ttf" lands at filePath/fonts/a.ttf. AssetManager.list returns an empty
     * array for a file, and that is how the two cases are told apart. A failure is logged per file
     * and does not stop sibling copies.
     */
    public static void copyAssetFileToDir(Context context, String asset,
                                          String filePath) {
        if (TextUtils.isEmpty(asset) || TextUtils.isEmpty(filePath)) {
            return;
        }

        AssetManager assetManager = context.getAssets();

        String[] files = null;

        try {
            files = assetManager.list(asset);
            if (files.length > 0) {

                for (String file : files) {
                    copyAssetFileToDir(context, asset + File.separator + file, filePath);
                }
            } else {

                InputStream inputStream = null;
                FileOutputStream fos = null;
                try {
                    // createFile with true truncates any existing target and makes its parent
                    // folders.
                    File file = createFile(filePath + File.separator + asset,
                            true);
                    fos = new FileOutputStream(file);
                    inputStream = context.getAssets().open(asset);
                    byte[] buffer = new byte[2048];
                    int length;

                    // The loop stops on a read that returns 0 or less.
                    while ((length = inputStream.read(buffer)) > 0) {
                        fos.write(buffer, 0, length);
                    }
                    fos.flush();
                } catch (Exception e) {
                    PLog.e(TAG, e.toString());
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            PLog.e(TAG, e.toString());
                        }
                    }

                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                            PLog.e(TAG, e.toString());
                        }
                    }

                }
            }
        } catch (Exception e) {
            PLog.e(TAG, e.toString());
        }
    }

    /**
     * Copies sourcePath to filePath + postfix and then renames that copy onto filePath, so the
     * final name appears only after the bytes are written. Returns the rename result. An empty
     * filePath or any copy failure gives false.
     */
    public static boolean copyFileWithPostfix(String sourcePath, String filePath, String postfix) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File oldfile = new File(sourcePath);
        // The staging file is created along with its parent folders, so the output stream below
        // has a folder to write into.
        File desf = new File(filePath + postfix);
        if (!desf.exists()) {
            File parent = desf.getParentFile();
            parent.mkdirs();
            try {
                desf.createNewFile();
            } catch (IOException e) {
                PLog.e(TAG, e.toString());
            }
        }
        FileInputStream fi = null;
        FileOutputStream fo = null;
        try {
            fi = new FileInputStream(oldfile);
            fo = new FileOutputStream(new File(filePath + postfix));
            byte[] buf = new byte[1024];
            int read = -1;
            while ((read = fi.read(buf)) != -1) {
                fo.write(buf, 0, read);
            }
            boolean renamed = rename(filePath + postfix, filePath);
            try {
                fi.close();
                fo.close();
            } catch (Exception e) {
                return false;
            }
            return renamed;
        } catch (Exception e) {
            PLog.e(TAG, e.toString());
            return false;
        } finally {
            try {
                fi.close();
                fo.close();
            } catch (Exception e) {

            }

        }

    }

    /**
     * 复制单个文件
     *
     * @param oldPath String 原文件路径 如：c:/fqf.txt
     * @param newPath String 复制后路径 如：f:/fqf.txt
     */
    public static boolean copyFile(String oldPath, String newPath) {
        // Byte copy through a 512-byte buffer. The parent folders of newPath are created first,
        // and an existing target is overwritten. Returns false when opening or reading fails.
        File desf = new File(newPath);
        if (!desf.exists()) {
            File parent = desf.getParentFile();
            parent.mkdirs();
            try {
                desf.createNewFile();
            } catch (IOException e) {
                PLog.e(TAG, e.toString());
            }
        }
        FileInputStream inStream = null;
        FileOutputStream fs = null;
        try {
            inStream = new FileInputStream(new File(oldPath));
            fs = new FileOutputStream(new File(newPath));
            byte[] buffer = new byte[512];
            while (true) {
                int byteread = inStream.read(buffer);
                if (byteread == -1) {
                    break;
                }
                fs.write(buffer, 0, byteread);
            }
            try {
                inStream.close();
                fs.close();
            } catch (Exception e) {
                return false;
            }
            return true;
        } catch (Exception e) {
            PLog.e(TAG, e.toString());
            return false;
        } finally {
            try {
                inStream.close();
                fs.close();
            } catch (Exception e) {

            }

        }
    }

    /**
     * @param path
     * @param isFile 文件已存在时是否删除后重新创建
     * @return File，父目录创建失败时返回null
     */
    public static File createFile(String path, boolean isFile) {

        // Returns null only when the parent folder cannot be prepared. Otherwise it returns the
        // File even if creation failed, which is logged. With isFile true an existing file is
        // deleted and recreated empty; with false it is left as it is.
        File file = null;

        if (!createParentDir(path)) {
            return file;
        }

        try {
            file = new File(path);
            if (file.exists()) {
                if (isFile) {
                    file.delete();
                    file.createNewFile();
                }
            } else {
                file.createNewFile();
            }
        } catch (Exception e) {
            PLog.e(TAG, "createFile: " + path + " " + e.getMessage());
        }

        return file;
    }

    /**
     * Returns true without changing anything when the path already exists. If the parent exists as
     * a plain file, it is deleted and replaced by a folder.
     */
    public static boolean createParentDir(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        boolean result = true;
        File file = new File(path);
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (!parent.exists()) {
                result = parent.mkdirs();
            } else if (!parent.isDirectory()) {
                parent.delete();
                result = parent.mkdirs();
            }
        }
        return result;
    }

    /**
     * Returns false when the path already exists, even when it is a folder, so false does not mean
     * the folder is absent.
     */
    public static boolean createDir(String path) {
        File dir = new File(path);
        if (dir.exists()) {
            return false;
        }
        return dir.mkdirs();
    }

    /**
     * Single-level mkdir, which fails quietly when the parent is missing, unlike createDir.
     */
    public static void makeDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdir();
        }
    }

    /**
     * Picks the first unused name from filename_1.jpg to filename_1023.jpg in dir and writes the
     * bitmap as JPEG at quality 100. If all 1023 names exist, the loop ends on filename_1023.jpg,
     * which is then overwritten. dir must already exist.
     */
    public static void saveBitmap(Bitmap bm, String filename, String dir) {
        BufferedOutputStream bos = null;
        File file = null;
        String filePath = null;
        for (int i = 1; i < 1024; i++) {
            filePath = dir + File.separator + filename + "_" + i + ".jpg";
            file = new File(filePath);
            if (!file.exists()) {
                break;
            }
        }
        try {
            bos = new BufferedOutputStream(new FileOutputStream(filePath));
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            PLog.e(TAG, e.toString());
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    PLog.e(TAG, e.toString());
                }
            }

        }
    }

    /**
     * Writes the bitmap to path as JPEG at quality 100, replacing any file already there.
     */
    public static void saveBitmap(Bitmap bm, String path) {

        BufferedOutputStream bos = null;

        try {
            bos = new BufferedOutputStream(new FileOutputStream(path));
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            PLog.e(TAG, e.toString());
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    PLog.e(TAG, e.toString());
                }
            }

        }
    }

    /**
     * 递归复制文件
     *
     * @return
     */
    public static boolean copy(String fromFile, String toFile) {//要复制的文件目录
        // Recursively mirrors fromFile into toFile and creates target folders as needed. The
        // result counts only IOExceptions thrown by fileCopy at this level; neither the recursive
        // call's result nor a false from fileCopy changes it.
        File[] files = new File(fromFile).listFiles();
        File tofile = new File(toFile);
        if (!tofile.exists()) {//如果文件夹不存在则创建
            tofile.mkdirs();
        }
        int errors = 0;
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {//如果是文件则直接复制
                    try {
                        fileCopy(file.getPath(), toFile + File.separator + file.getName());
                    } catch (IOException e) {
                        errors++;
                    }
                } else if (file.isDirectory()) {//如果是文件夹，则递归调用
                    copy(file.getPath(), toFile + File.separator + file.getName());
                }
            }
        }

        return errors == 0;
    }

    /**
     * 复制日志到指定目录
     *
     * @param fromFile 要复制的文件目录
     * @param postfix 指定的文件后缀
     * @param toFile 复制到文件目录
     * @return
     */
    public static boolean copyLogToPath(String fromFile, String postfix, String toFile) {

        // Copies each direct child of fromFile whose name contains postfix anywhere, not only at
        // the end, into toFile under the same name. It returns false at the first failed copy.
        // toFile is not created here, so if it is missing the first copy fails.
        File[] files = new File(fromFile).listFiles();

        boolean ret = true;

        if (files != null && files.length > 0) {

            int len = files.length;

            for (int i = 0; i < len; i++) {
                if (files[i].getName().contains(postfix)) {
                    ret = copy(files[i].getAbsolutePath(), files[i].getName(), toFile);
                    if (!ret) {
                        return ret;
                    }
                }
            }
        }

        return ret;
    }

    public static boolean copyFilesToPath(String fromFile, String toFile) {

        // Copies only the plain files at the first level into toFile and skips subfolders. toFile
        // is created only when fromFile has at least one child.
        File[] files = new File(fromFile).listFiles();

        boolean ret = true;

        if (files != null && files.length > 0) {

            File tofile = new File(toFile);
            if (!tofile.exists()) {//如果文件夹不存在则创建
                tofile.mkdirs();
            }

            int len = files.length;

            for (int i = 0; i < len; i++) {
                if (files[i].isFile()) {
                    ret = copy(files[i].getAbsolutePath(), files[i].getName(), toFile);
                    if (!ret) {
                        return ret;
                    }
                }
            }
        }

        return ret;
    }

    /**
     * 复制文件到数据目录,保持文件名称不变
     *
     * @param filePath
     * @return 是否复制成功
     */
    public static boolean copyFileToPath(String filePath, String destPath) {

        // A missing or non-file source is not an error; ret stays true.
        boolean ret = true;

        File file = new File(filePath);

        if (file.exists() && file.isFile()) {
            String oldPath = file.getAbsolutePath();
            ret = copy(oldPath, file.getName(), destPath);
        }

        return ret;
    }

    /**
     * Copies each path into filePath and stops at the first failure. Sources that do not exist
     * count as success, as copyFileToPath reports them.
     */
    public static boolean copyAccessoryToPath(String filePath, ArrayList<String> arr) {
        boolean ret = true;
        if (null == arr || arr.size() == 0) {
            return ret;
        } else {
            for (String accessory : arr) {
                ret = copyFileToPath(accessory, filePath);
                if (!ret) {
                    return ret;
                }
            }
        }


        return ret;
    }

    /**
     * 复制文件
     *
     * @param oldPath String 原文件路径 如：c:/fqf
     * @param fileName 目标文件名
     * @param desDirictory 目标目录
     * @return boolean
     */
    public static boolean copy(String oldPath, String fileName, String desDirictory) {


        // Writes desDirictory/fileName, overwriting any file there; the folder must already exist.
        // A missing file and a read or write failure both give false, and the finally block closes
        // whatever was opened.
        InputStream inStream = null;


        FileOutputStream fs = null;
        try {
            inStream = new FileInputStream(oldPath); // 读入原文件
            fs = new FileOutputStream(desDirictory + File.separator + fileName);
            byte[] buffer = new byte[BUFFER_SIZE];
            while (true) {
                int byteread = inStream.read(buffer);
                if (byteread == -1) {
                    break;
                }
                fs.write(buffer, 0, byteread);
            }

            return true;
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (fs != null) {
                    fs.close();
                }

                if (inStream != null) {
                    inStream.close();
                }
            } catch (IOException e) {
                PLog.e(TAG, e.toString());
            }

        }

    }

    /**
     * 复制文件到指定路径
     */
    public static boolean fileCopy(String srcPath, String desPath) throws IOException {
        // Returns false for a missing source. Other I/O errors propagate as IOException, which
        // callers such as copy and moveFile catch.
        if (!isExists(srcPath)) {
            return false;
        }
        FileInputStream inStream = new FileInputStream(new File(srcPath));
        byte[] buffer = new byte[BUFFER_SIZE];
        FileOutputStream fs = new FileOutputStream(new File(desPath));

        int byteread;
        while ((byteread = inStream.read(buffer)) != -1) {
            fs.write(buffer, 0, byteread);
        }
        inStream.close();
        fs.close();
        return true;
    }

    /**
     * Copies the whole file with one FileChannel.transferTo call, from position 0 for in.size()
     * bytes, overwriting target. Errors are logged, not reported.
     */
    public static void fileChannelCopy(File source, File target) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        FileChannel in = null;
        FileChannel out = null;
        try {
            fis = new FileInputStream(source);
            fos = new FileOutputStream(target);
            in = fis.getChannel();
            out = fos.getChannel();
            in.transferTo(0, in.size(), out);
        } catch (Exception e) {
            PLog.e(TAG, e.getMessage());
        } finally {
            try {
                in.close();
                fis.close();
                out.close();
                fos.close();
            } catch (Exception e) {
                PLog.e(TAG, e.getMessage());
            }
        }
    }

    /**
     * Parses strings such as "1.5K", "2MB" or "300B" into bytes using 1024-based units: "1.5K"
     * gives 1536 and "2M" gives 2 097 152, which is 2 × pers. Suffixes are tested in the order K,
     * KB, M, MB, B. "KB" fails the K test because it ends in B, so it reaches the KB branch.
     * Unknown suffixes and null give 0, and a non-numeric number part throws
     * NumberFormatException.
     */
    public static long sizeFormatString2Num(String size) {
        long kbValue = 0;
        if (null != size) {
            if (size.endsWith("K") || size.endsWith("K".toLowerCase())) {
                String sizeStr = size.substring(0, size.length() - 1);
                double dValue = Double.parseDouble(sizeStr);
                kbValue = (long) (dValue * 1024.0);
            } else if (size.endsWith("KB") || size.endsWith("KB".toLowerCase())) {
                String sizeStr = size.substring(0, size.length() - 2);
                double dValue = Double.parseDouble(sizeStr);
                kbValue = (long) (dValue * 1024.0);
            } else if (size.endsWith("M") || size.endsWith("M".toLowerCase())) {
                String sizeStr = size.substring(0, size.length() - 1);
                double dValue = Double.parseDouble(sizeStr);
                kbValue = (long) (dValue * pers);
            } else if (size.endsWith("MB") || size.endsWith("MB".toLowerCase())) {
                String sizeStr = size.substring(0, size.length() - 2);
                double dValue = Double.parseDouble(sizeStr);
                kbValue = (long) (dValue * pers);
            } else if (size.endsWith("B") || size.endsWith("B".toLowerCase())) {
                String sizeStr = size.substring(0, size.length() - 1);
                kbValue = (long) Double.parseDouble(sizeStr);
            }
        }
        return kbValue;
    }

    /**
     * Shorthand for the three-argument form with no folder filter.
     */
    public static List<String> getAllFile(String dirPath) {
        return getAllFile(dirPath, null, false);
    }

    /**
     * 递归获取目录下的所有文件
     *
     * @param dirPath 目录路径
     * @param blackList 第一层子目录名称过滤列表
     * @param reverseFilter true 时排除列表中的目录，false 时只保留列表中的目录
     * @return 文件路径列表
     */
    public static List<String> getAllFile(String dirPath,
                                          ArrayList<String> blackList, boolean reverseFilter) {
        // Clears the shared mFilelistPath, fills it through listAllFile and returns that same
        // list. A later call therefore empties what an earlier caller received, so copy the list
        // if it must outlast the next scan. blackList names first-level folders: reverseFilter
        // true skips them, false walks only them, and null disables filtering. Files directly
        // inside dirPath are always included.
        if (mFilelistPath.size() > 0) {
            mFilelistPath.clear();
        }
        listAllFile(dirPath, blackList, reverseFilter);
        return mFilelistPath;
    }

    public static void listAllFile(String dirPath) {
        listAllFile(dirPath, null, false);
    }

    /**
     * Appends to mFilelistPath: a file path adds itself, and a folder adds its files recursively.
     * The name filter applies only to this call's direct subfolders, because the recursion below
     * uses the overload without a filter.
     */
    public static void listAllFile(String dirPath, ArrayList<String> blackList, boolean reverseFilter) {
        File fileDir = new File(dirPath);
        if (fileDir.isFile() && fileDir.exists()) {
            mFilelistPath.add(dirPath);
            return;
        }
        if (fileDir.isDirectory()) {
            File[] file = fileDir.listFiles();
            if (file != null && file.length != 0) {
                for (File subFile : file) {
                    if (subFile.isDirectory()) {
                        //黑名单过滤
                        if (reverseFilter && blackList != null && blackList.contains(subFile.getName())) {
                            continue;
                        }

                        //白名单过滤
                        if (!reverseFilter && blackList != null && !blackList.contains(subFile.getName())) {
                            continue;
                        }

                        listAllFile(subFile.getAbsolutePath());
                    } else if (subFile.exists()) {
                        mFilelistPath.add(subFile.getAbsolutePath());
                    }
                }
            }
        }
    }

    /**
     * Lists non-hidden children with all folders first and then all files, each group in listFiles
     * order. A missing or unreadable path gives an empty list.
     */
    public static List<File> getFileListByPath(String path) {
        File file = new File(path);
        List<File> fileList = new ArrayList<File>();
        List<File> fList = new ArrayList<File>();

        File[] files = file.listFiles();
        if (null == files) {
            return fileList;
        }

        for (int j = 0; j < files.length; j++) {
            if (files[j].isHidden()) {
                continue;
            }
            if (files[j].isDirectory()) {
                fileList.add(files[j]);
            }
            if (files[j].isFile()) {
                fList.add(files[j]);
            }
        }

        fileList.addAll(fList);
        return fileList;
    }

    /**
     * True only for a file of at least one byte; a missing file has length 0 and gives false.
     */
    public static boolean checkisValidFileSize(String selectedFilePath) {
        if (TextUtils.isEmpty(selectedFilePath)) {
            return false;
        }
        File file = new File(selectedFilePath);
        return file.length() > 0;
    }

    /**
     * 获取目录路径
     *
     * @param firstDirectoryName 根路径
     * @param secondDirectoryName 子路径
     * @return
     */
    private static String getDirPath(String firstDirectoryName, String secondDirectoryName) {
        // The two names are joined with no separator, so firstDirectoryName must end in one:
        // "Docs/" and "img" give APP_ROOT_DIR + "Docs/img".
        return APP_ROOT_DIR + firstDirectoryName + secondDirectoryName;
    }

    /**
     * @param firstDirectoryName 根路径
     * @param sourcePath 源文件路径
     * @param oldPath 未使用
     * @param secondDirectoryName 子路径
     * @return 目标文件路径，源文件不存在时返回空串
     */
    public static String moveFile(String firstDirectoryName, String sourcePath, String oldPath,
                                  String secondDirectoryName) {
        // Copies rather than moves, so the source stays in place. If the destination from
        // getDesPath already exists, it is returned without comparing contents. The outcome of
        // fileCopy is not reported; the destination path is returned either way.
        File sourceFile = new File(sourcePath);
        if (!sourceFile.exists() || !sourceFile.isFile()) {
            return "";
        }
        String desFilePath = getDesPath(firstDirectoryName, sourcePath, secondDirectoryName);
        if (TextUtils.isEmpty(desFilePath)) {
            return "";
        }
        // 防止重复拷贝
        if (isExists(desFilePath)) {
            return desFilePath;
        }
        try {
            fileCopy(sourcePath, desFilePath);
        } catch (IOException e) {

        }
        return desFilePath;
    }

    public static String getDesPath(String firstDirectoryName, String sourcePath,
                                    String secondDirectoryName) {
        // Creates the destination folder as a side effect. The target is that folder, a separator
        // and the source's bare name. Returns "" when the source is not an existing file.
        File sourceFile = new File(sourcePath);
        String desFilePath;
        if (sourceFile.exists() && sourceFile.isFile()) {
            String dirPath = getDirPath(firstDirectoryName, secondDirectoryName);
            File file = new File(dirPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            //分流后获取目标路径
            desFilePath = dirPath + File.separator + sourceFile.getName();
        } else {
            return "";
        }
        return desFilePath;
    }

    /**
     * 判断是否存在文件
     *
     * @param path
     * @return
     */
    public static boolean isExists(String path) {
        // Empty or null input gives false without touching the file system.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists();
    }

    public static boolean isDirectory(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isDirectory();
    }

    public static boolean isFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile();
    }


    /**
     * 获取文件大小 返回以字节为单位的结果, 单独返回Size,非格式化
     *
     * @param path
     * @return
     */
    public static long getSingleFileSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }

        File file = new File(path);
        if (file.exists()) {
            return file.length();
        }
        return 0;
    }

    /**
     * 回复页重命名文件时，查找文件是否存在
     *
     * @param filePath
     * @param fileName
     * @return
     */
    public static String getRenameRealFilePath(String filePath, String fileName) {
        //若路径为空，则文件在文件管理中
        if (TextUtils.isEmpty(filePath)) {
            // With no path, the name is looked up under the TpanDownload folder of
            // APP_OLD_ROOT_DIR. The parent folder and the name are then passed to
            // WiCacheTools.genrateAnNewFileNamePath, which produces the returned path.
            filePath = getTpanDownloadPath(fileName);
        }

        String folderPath = getFileParentPath(filePath);
        String newPath = WiCacheTools.genrateAnNewFileNamePath(folderPath,
                getFileName(filePath));
        return newPath;
    }

    /**
     * Unlike getFileNameByString, a path without a separator gives "" rather than the input, and
     * no query part is removed.
     */
    public static String getFileName(String path) {

        if (TextUtils.isEmpty(path)) {
            return path;
        }

        String fileName = "";

        int index = path.lastIndexOf(File.separator);

        if (index >= 0) {
            fileName = path.substring(index + 1);
        }

        return fileName;
    }

    /**
     * Returns false for empty input or a missing source. Otherwise it returns the File.renameTo
     * result, which is false when the move cannot be done in place, for example across mount
     * points.
     */
    public static boolean rename(String oldPath, String newPath) {
        if (TextUtils.isEmpty(oldPath) || TextUtils.isEmpty(newPath)) {
            return false;
        }
        File oldFile = new File(oldPath);
        if (!oldFile.exists()) {
            return false;
        }
        File newFile = new File(newPath);
        try {
            return oldFile.renameTo(newFile);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 将文件夹Res下assets文件全部拷贝到storage目录，这里用于将之前的Res文件全部删除掉
     */
    public static void copyResouceToDir(Context mContext) {
        // Deletes STORAGE_PATH with all its contents, recreates the folder and writes the
        // ASSETS_NAME asset into it under the same name. The loop runs once, because i goes from
        // 101 up to but not including 102. Errors are logged, and whatever was written so far
        // stays.
        FileOutputStream fos = null;
        InputStream iS = null;
        try {
            checkResouceHasExists(STORAGE_PATH);
            File dir = new File(STORAGE_PATH);
            if (!dir.exists()) {
                dir.mkdir();
            }
            String fileName = STORAGE_PATH + ASSETS_NAME;
            fos = new FileOutputStream(fileName);
            // Each pass reopens the asset and appends it to the same output, so a wider range
            // would repeat the content inside one file.
            for (int i = ASSETS_SUFFIX_BEGIN; i < ASSETS_SUFFIX_END; i++) {
                iS = mContext.getAssets().open(ASSETS_NAME);
                byte[] buffer = new byte[BUFFER_SIZE];
                int count = 0;
                while ((count = iS.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
            }

        } catch (Exception e) {
            PLog.e(TAG, e.toString());
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                PLog.e(TAG, e.toString());
            }
            try {
                if (iS != null) {
                    iS.close();
                }
            } catch (IOException e) {
                PLog.e(TAG, e.toString());
            }
        }
    }
    /**
     * Same steps as copyResouceToDir, for the emoji archive under STORAGE_EMOJI_PATH.
     */
    public static void copyEmojiResouceToDir(Context mContext) {
        FileOutputStream fos = null;
        InputStream iS = null;
        try {
            checkResouceHasExists(STORAGE_EMOJI_PATH);
            File dir = new File(STORAGE_EMOJI_PATH);
            if (!dir.exists()) {
                dir.mkdir();
            }
            String fileName = STORAGE_EMOJI_PATH + ASSETS_EMOJI;
            fos = new FileOutputStream(fileName);
            for (int i = ASSETS_SUFFIX_BEGIN; i < ASSETS_SUFFIX_END; i++) {
                iS = mContext.getAssets().open(ASSETS_EMOJI);
                byte[] buffer = new byte[BUFFER_SIZE];
                int count = 0;
                while ((count = iS.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
            }

        } catch (Exception e) {
            PLog.e(TAG, e.toString());
        } finally {
            try {
                if (iS != null) {
                    iS.close();
                }
            } catch (IOException e) {
                PLog.e(TAG, e.toString());
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                PLog.e(TAG, e.toString());
            }
        }
    }

    /**
     * Removes path recursively if it exists and does nothing otherwise.
     */
    public static void checkResouceHasExists(String path) {
        File dirPre = new File(path);
        boolean isExist = dirPre.exists();
        //文件夹是否存在，如果存在就删除，以及文件夹对应的子文件全部删除，即相当于删除文件夹以及文件
        if (isExist) {
            FileUtil.delFolder(path);
        }
    }

    /**
     * 在SD卡当前目录下创建文件
     */
    public static File createFileInSDCard(String fileName, String dir)
            throws IOException {
        // dir is relative to SDCardRoot, and that folder must exist because createNewFile does not
        // make parents. The File is returned whether or not it was newly created.
        File file = new File(SDCardRoot + dir + File.separator + fileName);
        file.createNewFile();
        return file;
    }

    /**
     * 在SD卡上创建目录
     */
    public static File createSDDir(String dir) throws IOException {
        // Single-level mkdir under SDCardRoot; a folder that already exists is fine.
        File dirFile = new File(SDCardRoot + dir);
        dirFile.mkdir();
        return dirFile;
    }

    /**
     * 判断SD卡上的文件是否存在
     */
    public static boolean isFileExist(String fileName, String path) {
        // Checks SDCardRoot/path/fileName.
        File file = new File(SDCardRoot + path + File.separator + fileName);
        return file.exists();
    }

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }

    /**
     * Deletes the files of path and, through delFolder, its subfolders, but keeps path itself.
     * Returns true only if at least one subfolder was handled. A folder holding only files returns
     * false even though those files were deleted.
     */
    public static boolean delAllFile(String path) {
        boolean flag = false;
        File file = new File(path);
        if (!file.exists()) {
            return flag;
        }
        if (!file.isDirectory()) {
            return flag;
        }
        String[] fileNames = file.list();
        if (null == fileNames) {
            return flag;
        }
        File child = null;
        for (int i = 0; i < fileNames.length; i++) {
            // Avoids a doubled separator when path already ends in one; the recursive calls below
            // always add one.
            if (path.endsWith(File.separator)) {
                child = new File(path + fileNames[i]);
            } else {
                child = new File(path + File.separator + fileNames[i]);
            }
            if (child.isFile()) {
                child.delete();
            }
            if (child.isDirectory()) {
                delAllFile(path + File.separator + fileNames[i]);//先删除文件夹里面的文件
                delFolder(path + File.separator + fileNames[i]);//再删除空文件夹
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Empties the folder with delAllFile and then deletes it; every exception is swallowed.
     */
    public static void delFolder(String folderPath) {
        try {
            delAllFile(folderPath); //删除完里面所有内容
            String filePath = folderPath;
            filePath = filePath.toString();
            java.io.File myFilePath = new java.io.File(filePath);
            myFilePath.delete(); //删除空文件夹
        } catch (Exception e) {
        }
    }

    /**
     * Extracts an asset zip into desFilePath and creates that folder if needed. With isReplace
     * false, existing files and folders are left alone and the data of their entries is skipped.
     * One 1 MB buffer serves all entries, and I/O errors propagate to the caller.
     */
    public static void unZipAssertRes(Context context, String assertsZipName, String desFilePath, boolean isReplace) throws IOException {

        File dir = new File(desFilePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        InputStream is = context.getAssets().open(assertsZipName);
        ZipInputStream zis = new ZipInputStream(is);
        ZipEntry entry = zis.getNextEntry();
        byte[] buffer = new byte[1024 * 1024];
        int count = 0;
        while (entry != null) {
            if (entry.isDirectory()) {
                File file = new File(desFilePath + File.separator + entry.getName());
                // mkdir is single-level, so a folder entry is created only if its parent already
                // exists.
                if (isReplace || !file.exists()) {
                    file.mkdir();
                }
            } else {
                File file = new File(desFilePath + File.separator + entry.getName());
                //如果已经存在一个相同的文件，选择是否替换
                if (isReplace || !file.exists()) {
                    // Parent folders of a file entry are not created here, so the archive must
                    // list folder entries before their files.
                    file.createNewFile();
                    FileOutputStream fos = new FileOutputStream(file);
                    while ((count = zis.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                    fos.close();
                }
            }
            entry = zis.getNextEntry();
        }
        zis.close();
    }

    /**
     * 解压文件
     *
     * @param zipFilePath 待解压文件路径
     * @param desDir 解压后的目的目录
     */
    public static void unZipFile(String zipFilePath, String desDir) {

        // Extracts a zip file into desDir with ZipFile. It skips folder entries, any entry whose
        // name contains "../", and any whose resolved path falls outside desDir. Errors stop the
        // extraction and are logged, and nothing is reported to the caller.
        if (TextUtils.isEmpty(zipFilePath) || TextUtils.isEmpty(desDir)) {
            return;
        }

        File f = new File(desDir);

        // Creates desDir when missing. A plain file at that path is not replaced, so mkdirs fails
        // in that case.
        if (!f.exists() || !f.isDirectory()) {
            f.mkdirs();
        }

        Enumeration<?> entries = null;

        ZipFile zipFile = null;


        InputStream in = null;
        FileOutputStream out = null;

        try {
            zipFile = new ZipFile(new File(zipFilePath));
            entries = zipFile.entries();
            ZipEntry entry = null;
            String entryName = null;
            String targetFileName = null;
            int len;
            // 遍历压缩包中的文件
            while (entries.hasMoreElements()) {
                entry = (ZipEntry) entries.nextElement();
                entryName = entry.getName();

                // 跳过目录以及指向目标目录之外的条目
                if (entryName.endsWith(File.separator) || entryName.contains("../")) {
                    continue;
                }

                targetFileName = desDir + File.separator + entryName;
                // The whole target path goes through this ISO-8859-1 to GB2312 round trip, desDir
                // included. ASCII bytes map to themselves in both charsets, so a plain-ASCII
                // desDir survives unchanged.
                targetFileName = new String(targetFileName.getBytes("8859_1"), "GB2312");
                // 输出的目标文件
                f = new File(targetFileName);
                // Canonical-path check against desDir. It catches names that escape desDir without
                // a literal "../" as well as parents that are symbolic links.
                if (!isInsideDir(new File(desDir), f)) {
                    continue;
                }

                in = zipFile.getInputStream(entry);

                // The parent is made on demand; if it already exists, even as a file, nothing is
                // created.
                if (!f.exists()) {
                    File parent = f.getParentFile();
                    if (!parent.exists()) {
                        if (!parent.isDirectory()) {
                            parent.mkdirs();
                        }
                    }
                    f.createNewFile();
                }

                out = new FileOutputStream(f);

                byte[] by = new byte[4096];
                // 开始解压
                while ((len = in.read(by)) > 0) {
                    out.write(by, 0, len);
                }
                // Streams are closed per entry, and the finally block closes the last pair again.
                try {
                    if (null != in) {
                        in.close();
                    }
                    out.close();
                } catch (IOException e) {
                    PLog.e(TAG, e.toString());
                }
            }
        } catch (Exception e) {
            PLog.e(TAG, e.toString());
        } finally {

            try {
                if (null != in) {
                    in.close();
                }

                if (null != out) {
                    out.close();
                }
            } catch (IOException e) {
                PLog.e(TAG, e.toString());
            }
            try {
                if (null != zipFile) {
                    zipFile.close();
                }
            } catch (IOException e) {
                PLog.e(TAG, e.toString());
            }

        }
    }

    /*
         * 解压缩文件
         */
    public static boolean unzip(String zipFile, String desDir) {
        // Extracts with a streaming ZipInputStream to desDir + entryName, a plain concatenation:
        // "/a/out/" with entry "x.txt" gives "/a/out/x.txt", while "/a/out" gives "/a/outx.txt".
        // checkFilePath drops entries containing "../". A failure on one entry is logged and the
        // loop goes on, so true means the archive was read to its end, not that every entry was
        // written.
        BufferedOutputStream dest = null;
        ZipInputStream zis = null;
        FileInputStream fis = null;
        boolean result = false;

        try {
            fis = new FileInputStream(zipFile);
            zis = new ZipInputStream(new BufferedInputStream(fis));
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                try {
                    int count;
                    byte data[] = new byte[BUFFER_SIZE * 4];
                    String filePath = checkFilePath(entry.getName());
                    if (null == filePath) {
                        continue;
                    }
                    File file = new File(desDir + filePath);
                    // The containment base follows that concatenation. A desDir ending in a
                    // separator is its own base; otherwise its parent is, because "/a/out" plus a
                    // name lands in "/a".
                    File baseDir = desDir.endsWith(File.separator) ? new File(desDir)
                            : new File(desDir).getAbsoluteFile().getParentFile();
                    if (baseDir != null && !isInsideDir(baseDir, file)) {
                        continue;
                    }
                    File dir = new File(file.getParent());
                    if (entry.isDirectory()) {
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                        // closeEntry moves the stream past a folder entry without reading any data
                        // for it.
                        zis.closeEntry();
                        continue;
                    }

                    // A file entry can come before its folder entry or without one, so the parent
                    // is created here.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }

                    FileOutputStream fos = new FileOutputStream(file);
                    dest = new BufferedOutputStream(fos, BUFFER_SIZE * 4);
                    while ((count = zis.read(data, 0, BUFFER_SIZE * 4)) != -1) {
                        dest.write(data, 0, count);
                    }

                    zis.closeEntry();
                    dest.flush();
                } catch (Exception e) {
                    PLog.e(TAG, e.toString());
                }

            }
            result = true;

        } catch (Exception e) {
            PLog.e(TAG, e.toString());
        } finally {
            try {
                if (dest != null) {
                    dest.close();
                }
            } catch (IOException e) {
                PLog.e(TAG, e.toString());
            }
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                PLog.e(TAG, e.toString());
            }
            try {
                if (zis != null) {
                    zis.close();
                }
            } catch (IOException e) {
                PLog.e(TAG, e.toString());
            }
        }
        return result;
    }

    /**
     * 校验压缩包条目路径，指向目标目录之外时返回null
     */
    private static String checkFilePath(String entryName) {
        // Accepts a name only if it is non-null and contains no "../"; the name is returned
        // unchanged.
        if (null != entryName && !entryName.contains("../")) {
            return entryName;
        }
        return null;
    }

    /**
     * 判断目标文件是否位于指定目录之内
     */
    private static boolean isInsideDir(File dir, File target) throws IOException {
        // Canonical paths resolve ".", ".." and symbolic links before the comparison. The
        // separator is appended so that a sibling such as "/a/outdir/f" does not count as inside
        // "/a/out". The folder itself, with no name after it, does not match.
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return target.getCanonicalPath().startsWith(base);
    }

    /**
     * Creates SDCardRoot/path and the file inside it, then copies input to the end. The input
     * stream is not closed here and stays the caller's to close. Returns the File even if copying
     * failed, or null if creating it threw.
     */
    public static File write2SDFromInput(String fileName, String path, InputStream input) {
        File file = null;
        OutputStream output = null;
        try {
            createSDDir(path);
            file = createFileInSDCard(fileName, path);
            output = new FileOutputStream(file);
            byte buffer[] = new byte[4 * 1024];
            int count = 0;
            while ((count = input.read(buffer)) != -1) {
                output.write(buffer, 0, count);
            }
            output.flush();
        } catch (Exception e) {
            PLog.e(TAG, e.toString());
        } finally {
            try {
                output.close();
            } catch (Exception e) {
                PLog.e(TAG, e.toString());
            }
        }
        return file;
    }

    /**
     * Overwrites path with data, since append is false. Failures are swallowed after the stream is
     * closed.
     */
    public static final void writeLogFile(byte[] data, String path) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path, false);
            fos.write(data);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e1) {
                }
            }
        }
    }

    private static final int MINIMUM_LENGTH = 4;

    /**
     * Only builds the File; nothing is created or checked.
     */
    public static File getFile(String fileName, String path) {
        return new File(SDCardRoot + path + File.separator + fileName);
    }

    /**
     * Makes sure QrCode exists under APP_OLD_ROOT_DIR with a single-level mkdir, then returns the
     * folder path with its trailing separator.
     */
    public static String getQrBitmapPath() {
        String path = APP_OLD_ROOT_DIR + TQRCODE_FOLDER_PATH;
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdir();
        }
        return path;
    }

    /**
     * Reads the storage state at call time, unlike the roots, which were fixed at class load.
     */
    public static boolean isSDcardOK() {
        return Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }


    /**
     * true表示文件名包含非法字符
     */
    public static boolean isNameIllegal(String categoryName) {
        // True when the name contains any of * \ " : < > ? / or |; null counts as legal.
        if (categoryName == null) {
            return false;
        }
        Pattern p = Pattern.compile("\\*|\\\\|\\\"|:|<|>|\\?|/|\\|");
        Matcher m = p.matcher(categoryName);
        if (m.find()) {

            return true;
        }
        return false;
    }


    private static final Pattern EMOJI = Pattern.compile(
            "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
            Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

    /**
     * Puts nodeID on the clipboard as plain text with the label "content", then shows a success
     * toast.
     */
    public static void addTxinToClip(Context mContext, String nodeID) {

        ClipData clipData = ClipData.newPlainText("content", nodeID);

        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(
                Context.CLIPBOARD_SERVICE);

        cm.setPrimaryClip(clipData);

        VDialogAdapter.getDialogInstance()
                      .toast(mContext, CPResourceUtil.getStringContent("clipboard_copy_succ"));

    }

    /**
     * Returns a one-element filter array for a text field. Returning "" rejects the whole inserted
     * chunk and shows a toast; returning null keeps the input unchanged.
     */
    public static InputFilter[] getEmojFilter(final Context context) {
        return new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {

                        // The whole charSequence is scanned rather than just the range i to i1,
                        // and one match rejects it all, so a paste holding one emoji among plain
                        // text is dropped entirely.
                        Matcher emojiMatcher = EMOJI.matcher(charSequence);

                        if (emojiMatcher.find()) {


                            VDialogAdapter.getDialogInstance().toast(context, CPResourceUtil.getStringContent("content_no_contain_emojin"));
                            return "";
                        }
                        return null;
                    }
                }
        };
    }

    /**
     * 资源包名称.
     */
    public static String ASSETS_NAME = "rabbitResouce_1_0_0.zip";
    /**
     * Evaluated at class load after the static block, in textual order, from
     * WiCacheTools.getRabbitResoucePath().
     */
    public static String STORAGE_PATH = WiCacheTools.getRabbitResoucePath() + File.separator;

    /**
     * Bounds of the copy loop in copyResouceToDir and copyEmojiResouceToDir, which gives exactly
     * one pass.
     */
    private static final int ASSETS_SUFFIX_BEGIN = 101;
    private static final int ASSETS_SUFFIX_END = 102;

    /**
     * Based on APP_ROOT_DIR, while the unzip path below sits in the internal files folder under
     * appDataPath.
     */
    public static String getRobotZipPackagePath() {
        return APP_ROOT_DIR + "Res" + File.separator;
    }

    public static String getRobotUnZipPackagePath() {
        return AbstractBase.getContext().getFilesDir() + File.separator + WiCacheTools.appDataPath + File.separator + "Res" + File.separator;
    }

    /**
     * Hidden ".Res" folder under APP_OLD_ROOT_DIR.
     */
    public static String getOldRobotResPath() {
        return APP_OLD_ROOT_DIR + ".Res" + File.separator;
    }

    /**
     * These download helpers only build strings under APP_OLD_ROOT_DIR; no folders are created.
     */
    public static String getTDownloadPath(String fileName) {
        return APP_OLD_ROOT_DIR + TDOWNLOAD_PATH + fileName;
    }

    public static String getTpanDownloadPath(String fileName) {
        return APP_OLD_ROOT_DIR + TPAN_DOWNLOAD_PATH + fileName;
    }

    public static String getTpanDownloadPath(String fileName, String lastFloderName) {
        return APP_OLD_ROOT_DIR + TPAN_DOWNLOAD_PATH + lastFloderName + File.separator + fileName;
    }

    public static String getTpanDownloadPathWithDiskId(String diskId) {
        return APP_OLD_ROOT_DIR + TPAN_DOWNLOAD_PATH + diskId + File.separator;
    }

    public static String getTpanShareDownloadPathWithDiskId(String diskId, String shareId) {
        return APP_OLD_ROOT_DIR + TPAN_DOWNLOAD_PATH + diskId + File.separator + shareId + File.separator;
    }

    /**
     * 表情.
     */
    public static String ASSETS_EMOJI = "emojis.zip";
    /**
     * Evaluated at class load from WiCacheTools.getEmojiResoucePath(), in textual order like
     * STORAGE_PATH.
     */
    public static String STORAGE_EMOJI_PATH = WiCacheTools.getEmojiResoucePath() + File.separator;


    /**
     * Bytes per megabyte, 1024 × 1024 = 1 048 576, used by the M and MB branches of
     * sizeFormatString2Num.
     */
    public static double pers = 1024.0*1024.0*1.0;
    /**
     * Hex MD5 of a file's contents as 32 lowercase characters, or null on any failure, including a
     * missing file. BigInteger with signum 1 keeps the digest positive, and %032x pads leading
     * zeros, so a digest starting with byte 0x0a still prints as "0a...".
     */
    public static String getFileMD5(String filePath) {

        try {

            byte[] buffer = new byte[8192];
            int len = 0;
            //使用MD5算法
            MessageDigest md = MessageDigest.getInstance("MD5");
            File f = new File(filePath);
            FileInputStream in = new FileInputStream(f);
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);//如果读取则执行update
            }
            in.close();
            byte[] b= md.digest();
            BigInteger bigInt = new BigInteger(1, b);
            return String.format("%032x", bigInt);

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same digest as getFileMD5 but Base64-encoded: 16 bytes become 24 characters ending in "==".
     * NO_WRAP keeps a newline out of the result.
     */
    public static String getMD5(String filePath) {
        try {
            byte[] buffer = new byte[8192];
            int len = 0;
            MessageDigest md = MessageDigest.getInstance("MD5");
            File f = new File(filePath);
            FileInputStream in = new FileInputStream(f);
            while ((len = in.read(buffer)) > 0) {
                md.update(buffer, 0, len);
            }
            in.close();
            return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * In-memory version of the Base64 MD5 above; returns null if the digest cannot be created.
     */
    public static String getMD5(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data);
            return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each byte becomes two hex digits, high nibble first. The byte widens to a sign-extended int,
     * so the shift alone would leave high bits set, and & 0xf keeps only the nibble. For (byte)
     * 0xAB that gives 0xA and 0xB, "AB", lowercased to "ab".
     */
    public static String byteArrayToHex(byte[] bytes) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        char[] result = new char[bytes.length * 2];
        int index = 0;
        for (byte b : bytes) {
            result[index++] = hexDigits[b >>> 4 & 0xf];
            result[index++] = hexDigits[b & 0xf];
        }
        return new String(result).toLowerCase();
    }

    /**
     * 读取文件，还原前DECRYPT_SIZE个字节后保存到目标路径
     *
     * @param srcPath 源文件路径
     * @param destPath 保存路径
     * @return 保存后的文件，失败返回null
     */
    public static File decryptAndSaveFile(String srcPath, String destPath) {
        // Reads the whole file into memory, subtracts i + 1 from byte i for the first DECRYPT_SIZE
        // (32) bytes, and writes the result to destPath through saveFile. Byte 0 drops by 1 and
        // byte 31 by 32, wrapping within a byte, so 0x00 at index 0 becomes 0xFF. The source must
        // hold at least 32 bytes. Returns null for a missing source or a read error.
        File file = new File(srcPath);
        if (!file.exists()) {
            return null;
        }
        BufferedInputStream bis = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream((int) file.length());
        try {
            bis = new BufferedInputStream(new FileInputStream(file));
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            while (-1 != (len = bis.read(buffer, 0, BUFFER_SIZE))) {
                bos.write(buffer, 0, len);
            }
            byte[] data = bos.toByteArray();
            // 每个字节减去其序号(从1开始)
            for (int i = 0; i < DECRYPT_SIZE; i++) {
                data[i] = (byte) (data[i] - (i + 1));
            }
            return saveFile(destPath, data);
        } catch (IOException e) {
            PLog.e(TAG, "file convert bytes fail " + e.getMessage());
            return null;
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes any existing file first and logs the delete result. With null data nothing is
     * written, but the File is still returned. Write errors are logged and the File is returned
     * anyway.
     */
    private static File saveFile(String filePath, byte[] data) {
        File file = new File(filePath);
        if (file.exists()) {
            PLog.e(TAG, " save decrypt file result " + file.delete());
        }
        if (data != null) {
            FileOutputStream fos = null;
            try {
                file.createNewFile();
                fos = new FileOutputStream(file);
                fos.write(data, 0, data.length);
            } catch (FileNotFoundException e) {
                PLog.e(TAG, " save file fail " + e.getMessage());
            } catch (IOException e) {
                PLog.e(TAG, " save file IO Exception " + e.getMessage());
            } finally {
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        PLog.e(TAG, " close IO Exception " + e.getMessage());
                    }
                }
            }
        }
        return file;
    }

    /**
     * Reads an asset as text in the default charset and joins lines with no separator, so "a\nb"
     * gives "ab". Returns "" on any failure.
     */
    public static String getFromAssets(String fileName) {
        try {
            InputStreamReader reader = new InputStreamReader(AbstractBase.getContext().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(reader);
            String line;
            String result = "";
            while ((line = bufReader.readLine()) != null) {
                result = result + line;
            }
            return result;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Decodes an asset into a Bitmap, or returns null when opening or decoding fails.
     */
    public static Bitmap getBitmapFromAssetsFile(Context context, String fileName) {
        AssetManager am = context.getResources().getAssets();
        Bitmap bitmap = null;
        InputStream is = null;
        try {
            is = am.open(fileName);
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (Exception e) {
            }
        }
        return bitmap;
    }

    public static Bitmap getBitmapFromRes(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Formats the last-modified time as "MM-dd HH:mm" in the default time zone. A missing file has
     * time 0, which formats as the epoch instant.
     */
    public static String setFileCreateTime(Context context, File file) {
        if (file == null) {
            return null;
        }
        Date date = new Date(file.lastModified());
        return new SimpleDateFormat("MM-dd HH:mm").format(date);
    }

    /**
     * Turns a content or file URI into a file-system path. It tries, in order: a device-specific
     * provider prefix, the three document providers on API 19 and above, a _data query for other
     * content URIs, and the raw path for file URIs. If the query finds nothing, a content URI's
     * data is copied into the external cache folder and that copy's path is returned. Any other
     * case gives null.
     */
    public static String getPath(final Context context, final Uri uri) {
        // Applies only when BadgeUtil reports 1. If the URI contains this provider root marker,
        // the text after it is returned as the path.
        if (1 == BadgeUtil.getPhoneTypeParameter()) {
            String url = uri.toString();
            if (url.toString().contains("com.huawei.hidisk.fileprovider/root/")) {
                String[] split = url.split("com.huawei.hidisk.fileprovider/root/");
                if (split.length > 1) {
                    return split[1];
                }
            }
        }
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        // DocumentProvider
        if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {

            String fileName = null;
            // ExternalStorageProvider
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // Ids here have the form "primary:Download/a.pdf". Only the primary volume is
                // mapped, to the external storage root plus the part after the colon; other
                // volumes fall through to the final null.
                final String[] split = docId.split(":");
                final String type = split[0];

                if (STR_PRIMARY.equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory() + File.separator + split[1];
                }

            }
            // DownloadsProvider
            else if (isDownloadsDocument(uri)) {

                final String id = DocumentsContract.getDocumentId(uri);
                try {
                    // Stripping "raw:/" also removes the leading slash, so "raw:/x/a.pdf" gives
                    // "x/a.pdf".
                    if (id.startsWith("raw:/")) {
                        fileName = id.replace("raw:/", "");
                    } else {
                        // Numeric ids are looked up in the public downloads table. A non-numeric
                        // id throws NumberFormatException, which is caught below, so the method
                        // returns null.
                        final Uri contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                        String path = getDataColumn(context, contentUri, null, null);
                        fileName = path;
                    }
                } catch (Exception e) {
                    PLog.e(e.toString());
                }
                return fileName;
            }
            // MediaProvider
            else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // Ids have the form "image:123": the prefix picks the MediaStore table and the
                // number becomes the _id selection. An unknown prefix leaves contentUri null, and
                // getDataColumn then returns null.
                final String[] split = docId.split(":");
                final String type = split[0];



                Uri contentUri;
                if (STR_IMAGE.equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (STR_VIDEO.equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (STR_AUDIO.equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = null;
                }

                final String selection = "_id=?";
                final String[] selectionArgs = new String[]{split[1]};

                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        }
        // MediaStore (and general)
        else if (CONTENT.equalsIgnoreCase(uri.getScheme())) {
            // Asks the provider for _data first. If that is empty, the data is copied to a cache
            // file named after the last segment of the URI path.
            String path = getDataColumn(context,uri,null,null);

            if (TextUtils.isEmpty(path)) {
                path = uri.getPath();

                if (!TextUtils.isEmpty(path)) {
                    // The substring keeps its leading "/", which new File(parent, child) accepts
                    // as a plain child name.
                    path = getPathFromInputStreamUri(context, uri, path.substring(path.lastIndexOf("/")));
                }
            }

            // A path starting with "/external_files/" has that prefix replaced by the external
            // storage root, so "/external_files/Download/a.pdf" becomes the root plus
            // "/Download/a.pdf".
            if (!TextUtils.isEmpty(path) && path.startsWith(EXTERNAL_FILES)) {
                path = path.replaceFirst(EXTERNAL_FILES, Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator);
            }
            return path;
        }
        // File
        else if (FILE.equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    /**
     * Returns null when the URI has no authority or the copy fails; failures are swallowed.
     */
    private static String getPathFromInputStreamUri(Context context, Uri uri, String name) {

        InputStream inputStream = null;
        String filePath = null;
        if (uri.getAuthority() != null) {
            try {
                inputStream = context.getContentResolver()
                                     .openInputStream(uri);
                filePath = createTemporalFileFrom(context, inputStream, name).getPath();
            } catch (Exception e) {

            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

        return filePath;
    }

    /**
     * Copies the stream into the external cache folder under name, replacing any earlier copy with
     * that name, and returns the new File. A null stream gives null.
     */
    private static File createTemporalFileFrom(Context context, InputStream inputStream, String name)
            throws IOException {

        if (inputStream != null) {
            int read = -1;
            byte[] buffer = new byte[8 * 1024];
            File targetFile = new File(context.getExternalCacheDir(), name);
            if (targetFile.exists()) {
                targetFile.delete();
            }
            OutputStream outputStream = new FileOutputStream(targetFile);

            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            outputStream.flush();
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return targetFile;
        } else {
            return null;
        }
    }

    /**
     * @param context
     * @param uri
     * @return android 4.4 or above/
     */
    private static String getRealPathFromUriAboveApi19(Context context, Uri uri) {
        // Same three document-provider branches as getPath, without the "raw:/" case; returns the
        // resolved path or null.
        String filePath = null;
        if (isExternalStorageDocument(uri)) {
            // ExternalStorageProvider from $external$/documents/raw/xxx

            final String docId = DocumentsContract.getDocumentId(uri);
            final String[] split = docId.split(":");
            final String type = split[0];

            if (STR_PRIMARY.equalsIgnoreCase(type)) {
                filePath = Environment.getExternalStorageDirectory() + File.separator + split[1];
            }

        } else if (isDownloadsDocument(uri)) {
            // DownloadsProvider from $downloads$/documents/raw:/xxx
            final String id = DocumentsContract.getDocumentId(uri);

            final Uri contentUri = ContentUris.withAppendedId(
                    Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
            filePath = getDataColumn(context, contentUri, null, null);

        } else if (isMediaDocument(uri)) {
            // MediaProvider from  $media$/documents/image:xxx, $media$/documents/video:xxx, $media$/documents/audio:xxx

            final String docId = DocumentsContract.getDocumentId(uri);
            final String[] split = docId.split(":");
            final String type = split[0];

            Uri contentUri = null;
            if (STR_IMAGE.equals(type)) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if (STR_VIDEO.equals(type)) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if (STR_AUDIO.equals(type)) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }

            final String selection = "_id=?";
            final String[] selectionArgs = new String[]{split[1]};
            filePath = getDataColumn(context, contentUri, selection, selectionArgs);
        }

        return filePath;
    }

    /**
     * Get the value of the data column for this Uri. This is useful for
     * MediaStore Uris, and other file-based ContentProviders.
     *
     * @param context The context.
     * @param uri The Uri to query.
     * @param selection (Optional) Filter used in the query.
     * @param selectionArgs (Optional) Selection arguments used in the query.
     *
     * @return The value of the _data column, which is typically a file path.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {

        // Queries uri for the _data column of the first row and returns it. Returns null when uri
        // is null, there is no row, or the query throws. The cursor is closed in the finally block
        // whenever it was opened.
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {
                column
        };

        // checkUri passes the uri through unchanged, so only a null uri stops the method here.
        Uri checkedUri = checkUri(uri);
        getCurrentAuthenticatedUser();
        if (checkedUri == null) {
            return null;
        }

        try {

            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);

            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } catch (Exception e) {
            PLog.e(TAG, e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    private static Uri checkUri(Uri contentUri) {
        return contentUri;
    }

    private static String getCurrentAuthenticatedUser() {
        return null;
    }

    /**
     * @param uri The Uri to check.
     *
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        // These authority checks decide which branch getPath and getRealPathFromUriAboveApi19
        // take.
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     *
     * @return Whether the Uri authority is DownloadsProvider.
     */
    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     *
     * @return Whether the Uri authority is MediaProvider.
     */
    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * get database id from uri
     *
     * @param contentUri uri
     *
     * @return null or data id
     */
    public static String getDocumentId(Uri contentUri) {
        // Reads the id from the URI's path segments: "document/<id>" or "raw/<id>" gives segment
        // 1, and "tree/<t>/document/<id>" gives segment 3. Any other shape gives null.
        List<String> paths = contentUri.getPathSegments();
        if (paths.size() >= 2 && (PATH_DOCUMENT.equals(paths.get(0)) || PATH_RAW.equals(paths.get(0)))) {
            return paths.get(1);
        }
        if (paths.size() >= 4 && PATH_TREE.equals(paths.get(0))
                && PATH_DOCUMENT.equals(paths.get(2))) {
            return paths.get(3);
        }
        return null;

    }

    /**
     * Cuts the bare file name at its last period: "/d/archive.tar.gz" gives "archive.tar",
     * ".hidden" gives "" because the period is at index 0, and a name with no period is returned
     * whole.
     */
    public static String getFileNameNoEx(String path){
        File file = new File(path);
        String filename=file.getName();

        if (filename != null && filename.length() > 0) {
            int dot = filename.lastIndexOf('.');
            if ((dot >-1) && (dot < (filename.length()))) {
                return filename.substring(0, dot);
            }
        }
        return filename;
    }

}
