/*
 * Holds shared constants for the browser module: intent and bundle keys, bridge handler names, the
 * javascript: prefix, request codes and login states. It also has static helpers. One parses
 * "true"/"false" strings. One turns an image path into a file Uri, copying non-ASCII paths into a
 * temp directory. One reads a query parameter, with a plain string scan as fallback. Others build
 * the download path, pick a login activity from the stored recent users, and open the download
 * screens. getImgPathUriFromUri calls getTempFilePath, which calls getTempFileDir;
 * BaseBrowser.init deletes that same directory.
 */
package com.melmetec.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.download.util.TdownloadUtil;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.util.BaseActivityTools;

import java.io.File;
import java.util.ArrayList;

public class Browser_Const {

    public static final String BROWSER_HANDLERNAME = "browser_handlername";
    public static final String BROWSER_JSON = "browser_json";
    public final static String JS_COMMAND = "javascript:";
    public static final String BROWSER_CLOSE_APPLET = "browser_close_applet";
    public static final String BROWSER_FILEPREVIEW = "browser_filepreview";
    public static final String BROWSER_REGISTERMENU = "browser_registermenu";
    public static final String BROWSER_REGISTERCOMMONPUSH = "browser_registercommonpush";
    public static final String BROWSER_NOTIFYJS = "browser_notifyjs";
    public static final String BROWSER_NOTIFYAPPBACKEVENT = "browser_notifyappbackevent";
    public static final String BROWSER_SET_TITLEBAR_STATUS = "browser_settitlebarstatusfunction";
    public static final String BROWSER_GOBACK ="browser_goback";
    public static final String BROWSER_RELOAD ="browser_reload";
    public static final String KEY_SHOWTITLELOADING="showTitleLoading";//该值决定标题栏loadding的显示行为
    public static final String KEY_H5APP_NAME="whereMsgFrom";

    public static final String CLOSE_BROWSER = "sswbv_close_browser";

    public static final String AUTH_REDIRECT_URI = ".oauth2redirect://aaa";
    public static final int CODE_FUNCTION_NOT_FOUND_H5 = 404;
    public static final String OPEN = "1";

    /**
     * 推送
     */
    public static final String DATA_CURRENT_CONTENT = "data_current_content";
    public static final String DATA_CURRENT_CPY_ID = "data_current_cpy_id";
    public static final String DATA_PUSH_CPY_ID = "data_push_cpy_id";
    public static final String DATA_PUSH_FROM_UAID = "data_push_from_uaid";
    public static final String KEY_TITLE = "key_title";
    public static final String KEY_URL = "key_url";
    public static final String ON_TITLE_DOUBLE_CLICK = "onTitleDoubleClick";

    public static final String KEY_LOG_WEBVIEW = "Env_SwitchWebViewLog";
    public static final String OPEN_LOG_WEBVIEW = "1";
    public static final String CLOSE_LOG_WEBVIEW = "0";

    /**
     * uri对应的值字符串常量
     */
    public static final String URI_KEY_TEL = "tel";
    public static final String URI_KEY_EMAL = "mailto";
    public static final String URI_KEY_SMS = "smsto";
    public static final String LONG_URL = "url";


    public static final String INT = "int";
    public static final String FLOAT = "float";
    public static final String LONG="long";
    public static final String STRING = "string";
    public static final String BOOLEAN = "bool";
    public static final String DOUBLE = "double";
    public static final String URI = "uri";

    /**
     * 跳转后结果
     */
    public static final String BOOL_TRUE = "true";
    public static final String BOOL_FALSE = "false";

    public static final String SHOW_DOWNLOAD_MANAGER = "SHOW_DOWNLOAD_MANAGER";
    public static final String DOWNLOAD_INFO = "TDOWNLOAD_INFO";
    public static final String DOWNLOAD_TYPE = "DOWNLOAD_TYPE";
    public static final String DOWNLOAD_IM = "DOWNLOAD_IM";
    public static final String DOWNLOAD_OA = "DOWNLOAD_OA";
    public static final String DOWNLOAD_TP = "DOWNLOAD_TP";
    public static final String DOWNLOAD_SHOWRED = "DOWNLOAD_SHOWRED";

    ////打开扫描界面
    public static final String QRCODE_ACTION = "QRCODE_ACTION";
    public static final String QRCODE_INTENT = "QRCODE_INTENT";
    public static final String QRCODE_TYPE = "QRCODE_TYPE";
    public static final String INTENT_ACTION_SMS = "ACTION_SMS";
    public static final String INTENT_ACTION_EMAIL = "ACTION_EMAIL";
    public static final String INTENT_ACTION_DIAL = "ACTION_DIAL";
    public static final String INTENT_ACTION_LOGIN_PAGE = "ACTION_LOGIN_PAGE";      //登陆界面
    public static final String INTENT_ACTION_IMAGE_CLIP = "IntentAction_ImageClipActivity"; //头像裁剪
    /**
     * 用于html5 图片裁剪过程常数配置
     */
    public static final String KEY_REQUEST_CODE = "requestCode";//key request_code
    /**
     * Uses the same "bitmap" key as KEY_CLIP_RESULT_PATH, so one extra name carries both the
     * source path and the cropped result path.
     */
    public static final String KEY_CLIP_PATH = "bitmap";//key 被裁剪的图片路径
    public static final String KEY_CLIP_RATIO = "IMAGE_CLIP_RATIO";//key 裁剪图片的长宽比

    public static final String KEY_CLIP_RESULT_PATH = "bitmap";//result 裁剪后图片的路径 返回给h5的key



    public static final String KEY_APP_UAID="appId";//应用的UAID
    public static final String  KEY_SERVICE_NAME="service";//调用接口名称
    public static final String  KEY_IS_DEAL_REDIRECT="key_is_deal_redirect";

    public static final String KEY_SHOWPROGRESS="showProgress";
    public static final String KEY_NOTITILE="noTitle";
    public static final String MELMETEC_NOTIFY_BROADCAST = "com.melmetec.notify.broadCast";

    public static final String KEY_IS_DARK_MODE = "isDarkMode";


    /**
     *  调用系统功能，回传结果requestCode定义
     */
    public static final int REQUEST_CODE_LOCALINFOR_PICTURE = 1;
    /**
     * Request codes 1 to 6 are distinct, so an onActivityResult handler can tell which system call
     * returned.
     */
    public static final int REQUEST_CODE_LOCALINFOR_CAMERA = 2;
    public static final int REQUEST_CODE_LOCALINFOR_FILE = 3;
    public static final int REQUEST_CODE_NEWS_PAGE = 4; //< 跳转新闻详情页
    public static final int REQUEST_CODE_OPEN_NEW_APPLET = 5; //< 打开新网页应用
    public static final int REQUEST_CODE_OPEN_NEW_ACTIVITY = 6; //< 打开新Activity
    /**
     * 应用登陆状态
     */
    public static final int APP_UNLOGIN = 0;
    /**
     * Login states run from 0 to 4.
     */
    public static final int APP_LOGINING = 1;
    public static final int APP_LOGIN_SUCCESSED = 2;
    public static final int APP_LOGIN_FAILED = 3;
    public static final int APP_LOGIN_OVERTIME = 4;

    // 下载选择
    public static final String TDOWNLOAD_URL_ACTION = "TDOWNLOAD_URL_ACTION";

    public static final String KEY_SHOW_STATUS_BAR = "showStatusBar";
    public static final String KEY_SHOW_TITLE_BAR = "showTitleBar";
    public static final String KEY_BACKGROUND_COLOR = "backgroundColor";// 十六进制
    public static final String KEY_THEME_MODE="themeMode";
    public static final String KEY_SUSPEND = "suspend";//Set the browser window to suspend (the floating browser)
    public static final String KEY_SWIPE_REFRESH_ENABLE = "swipeRefreshEnable";
    /**
     * Has the same string as KEY_BACKGROUND_COLOR, so either constant reads the same extra.
     */
    public static final String KEY_BACKGROUNDCOLOR = "backgroundColor";

    /**
     * The match is exact and case-sensitive: paraseBool("TRUE", false) and paraseBool(null, false)
     * both return the default, false.
     */
    public static boolean paraseBool(String boolStr, boolean defaultValue) {
        if ((BOOL_TRUE).equals(boolStr))
            return true;
        if ((BOOL_FALSE).equals(boolStr))
            return false;
        return defaultValue;
    }

    public static  Uri  getImgPathUriFromUri(String path){
        // For an ASCII path, the existing file's own Uri is returned, with no copy made.
        if(StringUtil.isASCIIString(path)){
            // 不含中文字符下不修改源图
            File file = new File(path);
            if (file.exists()) {
                return Uri.fromFile(file);
            }
        }else{
            // For a non-ASCII path, the file is copied into the temp directory and the copy's Uri
            // is returned; the name comes from getTempFilePath.
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);

                if (file.exists()) {
                    String tempFilePath = Browser_Const.getTempFilePath(file);
                    File copyImageFile = new File(tempFilePath);
                    // Removes any earlier copy so the new copy reflects the current source.
                    if (copyImageFile.exists()) {
                        copyImageFile.delete();
                    }

                    // This is true only if the delete above failed; in that case the old copy is
                    // kept and returned as is.
                    if (!copyImageFile.exists()) {
                        FileUtil.fileChannelCopy(file, copyImageFile);
                    }

                    return Uri.fromFile(copyImageFile);
                }
            }
        }
        // Reached when the file does not exist.
        return null;
    }

    public static String getTempFileDir() {
        String pathDir = FileUtil.APP_OLD_ROOT_DIR + "tempFileDir";
        // Creates the directory on every call; a failure is only logged, and the path is still
        // returned.
        if (!WiCacheTools.createDir(pathDir)) {
            PLog.e("Browser_Const -- createDir fail -- pathDir : " + pathDir);
        }
        PLog.e("Browser_Const -- getTempFileDir -- pathDir : " + pathDir);
        return pathDir;
    }

    /**
     * Returns null at once if the key or the URL is empty. Exceptions from Uri parsing are
     * swallowed, so the fallback scan below still runs.
     */
    public static String getQueryParameter(String srcUrl, String key) {
        String reValue = null;
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(srcUrl)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(srcUrl);
            reValue = uri.getQueryParameter(key);
        } catch (Exception e) {
        }
        // 中文URL，url被截断了,整个浏览器当作字符串处理
        if (TextUtils.isEmpty(reValue) && srcUrl.contains(key)) {
            // Scan example: srcUrl "a?k=v&b=2", key "k". start is 2, the substring begins at
            // 2+1+1=4 (skipping "="), which gives "v&b=2", and cutting at "&" leaves "v". A key
            // found at index 0 is ignored because start must be greater than 0, and indexOf
            // matches the first occurrence anywhere in the string.
            int start = srcUrl.indexOf(key);
            if (start > 0) {
                // If key ends the url the start index is clamped to the length, giving an empty
                // value.
                reValue = srcUrl.substring(Math.min(start + key.length() + 1, srcUrl.length()));
                int spiltFlag = reValue.indexOf("&");
                if (spiltFlag > 0) {
                    reValue = reValue.substring(0, spiltFlag);
                }
            }
        }
        return reValue;

    }



    /**
     * Names the copy by the File's hashCode, which is based on its pathname, so the same source
     * path always maps to the same temp name. Example: ".../图片/a.jpg" becomes
     * "<tempDir>/<hash>.jpg"; a name with no dot gets no extension.
     */
    public static String getTempFilePath(File file) {
        String name = file.getName();
        int dotIndex = name.lastIndexOf(".");
        String path = getTempFileDir() + File.separator + file.hashCode() + (dotIndex >= 0 ? name.substring(dotIndex) : "");
        PLog.e("Browser_Const -- getTempFileDir -- path : " + path);
        return path;
    }

    /**
     * 主要是用于 获取下载的公共path
     *
     * @return
     */
    public static String getDownloadPath() {
        // Adds a trailing separator, so callers can append a file name directly.
        return TdownloadUtil.getTDownloadPath() + File.separator;
    }
    /**
     * 获取登录栏目
     * @return
     */
    public static Class<?> getLoginClass(boolean userJsJump) {
        ArrayList<String> users = SharedPreferencesUtils.getRecentlyLoginedUser();
        if (users == null || users.isEmpty()) {
            return BaseActivityTools.getActionClass(Base.getContext(), "IntentAction_SetLoginVerifyCodeActivity");

        } else {
            return BaseActivityTools.getActionClass(Base.getContext(), "IntentAction_LoginPage");
        }
    }

    public static void startDownloadManagerActivity(Context context, String action) {
        Intent intent = new Intent();
        // Only DOWNLOAD_TP opens the disk transport list; any other action, including null, opens
        // the download manager main screen.
        if (DOWNLOAD_TP.equals(action)) {
            BaseActivityTools.setDesIntent(context, "IntentAction_TchatDiskTransportListActivity", intent);
        } else {
            BaseActivityTools.setDesIntent(context, "IntentAction_DownloadManagerMainActivity", intent);
        }
        context.startActivity(intent);
    }
}
