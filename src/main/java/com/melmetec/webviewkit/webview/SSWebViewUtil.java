/*
 * Static helpers for config-gated WebView logging and for serving offline package files in place
 * of network requests. getLocalResponse maps a URL containing SERVICE_NAME onto a file under the
 * unzip package path plus SERVICE_DIR. It confines the file to that directory and wraps it in a
 * response whose MIME type is guessed from the path. The public static fields mIsRequestNet,
 * SERVICE_DIR and SERVICE_NAME are shared, mutable state read on every lookup.
 */
package com.melmetec.webviewkit.webview;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class SSWebViewUtil {

    public static final boolean WEBVIEW_MULTI_PAGE = false;
    public static final String KEY_LOG_WEBVIEW = "Env_SwitchWebViewLog";
    public static final String OPEN_LOG_WEBVIEW = "1";
    public static final String CLOSE_LOG_WEBVIEW = "0";

    public static final String KEY_DEBUG_WEBVIEW = "Env_SwitchWebViewDebug";
    public static final String OPEN_DEBUG_WEBVIEW = "1";
    public static final String CLOSE_DEBUG_WEBVIEW = "0";

    public final static String TAG = "SSWebView_TAG";

    /**
     * The config is read on each call, and only the value OPEN_LOG_WEBVIEW enables output. A
     * missing value or any other value silences both logd and loge.
     */
    public final static void logd(String msg) {
        String key = SCPSystemUtil.getProductConfig(KEY_LOG_WEBVIEW);
        if (!TextUtils.isEmpty(key) && OPEN_LOG_WEBVIEW.equals(key)) {
            Log.d(TAG, TAG + " -- " + msg);
        }
    }

    public final static void loge(String msg) {
        String key = SCPSystemUtil.getProductConfig(KEY_LOG_WEBVIEW);
        if (!TextUtils.isEmpty(key) && OPEN_LOG_WEBVIEW.equals(key)) {
            Log.e(TAG, TAG + " -- " + msg);
        }
    }

    /** 判断当前服务是否处于请求网络状态 **/
    public static boolean mIsRequestNet;

    /**
     * Appended straight onto the unzip path with no separator, so any separator must already be
     * part of its value.
     */
    public static String SERVICE_DIR = "";
    public static String SERVICE_NAME = "";
    public static long SERVICE_ID = 0L;

    /**
     * 根据url地址获取离线资源
     */
    public static WebResourceResponse getLocalResponse(String url) {
        // One-shot flag: a single request skips local lookup and clears it, and the next request
        // checks files again.
        if (mIsRequestNet) {
            mIsRequestNet = false;
            return null;
        }
        String serviceName = SERVICE_NAME;
        String rootDirPath = null;
        if (!TextUtils.isEmpty(serviceName) && !TextUtils.isEmpty(url) && url.contains(serviceName)) {
            // Cuts at the last question mark, for example .../svc/index.html?v=2 becomes
            // .../svc/index.html. Fragments are not removed here.
            int firstIndex = url.lastIndexOf("?");
            if (firstIndex > 0) {
                url = url.substring(0, firstIndex);
            }
            int fileIndex = url.indexOf(serviceName);
            if (fileIndex > 0) {
                String packagsesPath = FileUtil.getRobotUnZipPackagePath() + SERVICE_DIR;
                String rootPathString = url.substring(fileIndex);
                String candidatePath = packagsesPath + File.separator + rootPathString;
                // The canonical check keeps a candidate such as svc/../../x, which would resolve
                // outside the package directory, from being served.
                if (isInsideDir(packagsesPath, candidatePath)) {
                    rootDirPath = candidatePath;
                }
            }
        }
        if (!TextUtils.isEmpty(rootDirPath) && FileUtil.isExists(rootDirPath)) {
            try {
                String mimetype;
                // 将文件装换成流，并指定编码模式
                if (rootDirPath.contains(".js")) {
                    mimetype = "text/javascript";
                } else {
                    mimetype = getMimeTypeFromUrl(rootDirPath);
                }
                if (!TextUtils.isEmpty(mimetype)) {
                    return new WebResourceResponse(
                            mimetype, "UTF-8", new FileInputStream(
                            rootDirPath));
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Requires the canonical target to start with the canonical base plus a separator, so the base
     * itself does not count. For example, /data/pkg/../x resolves to /data/x and is rejected. IO
     * errors give false.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 获取url中文件扩展名
     * .png/.h5/.jpg
     */
    public static String getFileExtensionFromUrl(String url) {
        url = url.toLowerCase();
        if (!TextUtils.isEmpty(url)) {
            // For A/Img.PNG?x=1#top, lowercasing and cutting the fragment and query leaves
            // a/img.png, so the filename is img.png and png is returned. A name without a dot
            // gives an empty string.
            int fragment = url.lastIndexOf('#');
            if (fragment > 0) {
                url = url.substring(0, fragment);
            }
            int query = url.lastIndexOf('?');
            if (query > 0) {
                url = url.substring(0, query);
            }
            int filenamePos = url.lastIndexOf('/');
            String filename = filenamePos >= 0 ? url.substring(filenamePos + 1) : url;
            if (!filename.isEmpty()) {
                int dotPos = filename.lastIndexOf('.');
                if (dotPos >= 0) {
                    return filename.substring(dotPos + 1);
                }
            }
        }
        return "";
    }

    /**
     * 根据url返回mimetype: text/html/application/javascript
     */
    public static String getMimeTypeFromUrl(String url) {
        // MimeTypeMap returns null for an extension it does not know, including an empty one.
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        return mimeTypeMap.getMimeTypeFromExtension(getFileExtensionFromUrl(url));
    }

    /**
     * 根据扩展名返回mimetype
     */
    public static String getMimeTypeFromExtension(String extension) {
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        return mimeTypeMap.getMimeTypeFromExtension(extension);
    }
}
