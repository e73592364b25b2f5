/*
 * Tools for finding and opening links in chat text. Regex patterns cover e-mail addresses, web and
 * FTP addresses, IPv4 addresses and several phone-number forms. checkUrlType tests a whole string
 * against one of these patterns. The open methods then build an Intent, or in openWeb's case first
 * try the app's browser component. When no activity can handle the Intent, each of these methods
 * shows a toast rather than throwing.
 */
package com.melmetec.baseui.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.robotplugin.model.IntentParam;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 文本中的链接（网址、邮箱、电话、FTP、IP地址）识别与打开
 */
public class TextUrlUtils {

    public static final String HTTP_KEY = "http://";
    public static final String checkHttp = "http";
    public static final String checkHttps = "https";
    public static final String checkftp = "ftp";

    public static final Pattern EMAIL_PATTERN = Pattern.compile(
            "[a-zA-Z0-9._%+-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]{2,}");

    public static final Pattern Url_PATTERN = Pattern.compile(
            "((https?)://|www\\.)[a-zA-Z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+",
            Pattern.CASE_INSENSITIVE);

    public static final Pattern Ftp_PATTERN = Pattern.compile(
            "ftp://[a-zA-Z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+", Pattern.CASE_INSENSITIVE);

    /**
     * Each octet is limited to 0–255 by the alternation, and a port and path are optional. The
     * lookbehind and lookahead reject a match that is directly next to another digit or dot, so
     * four octets taken out of a longer dotted run of numbers are not matched.
     */
    public static final Pattern IP_PATTERN = Pattern.compile(
            "(?<![\\d.])((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)"
                    + "(:\\d{1,5})?(/[a-zA-Z0-9\\-._~/?#&=%]*)?(?![\\d.])");

    /**
     * 固定电话，如 010-12345678、0755-1234567
     */
    public static final Pattern Tel_PATTERN = Pattern.compile("(?<!\\d)0\\d{2,3}-\\d{7,8}(?!\\d)");

    /**
     * 手机号
     */
    public static final Pattern Phone_PATTERN = Pattern.compile("(?<!\\d)1[3-9]\\d{9}(?!\\d)");

    /**
     * 其他较长的号码（如400电话、不带区号分隔的座机）
     */
    public static final Pattern Phone_PATTERN_COMMON = Pattern.compile("(?<!\\d)\\d{7,12}(?!\\d)");

    /**
     * 整个字符串是否为该类型
     */
    public static boolean checkUrlType(Pattern pattern, String url) {
        // Uses matches(), not find(), so text around the link makes this false; null is also
        // false.
        return url != null && pattern.matcher(url).matches();
    }

    /**
     * 去掉首尾空白，协议名改为小写（HTTP://A.com -> http://A.com）
     */
    public static String formatUrlStr(String url) {
        // Null becomes an empty string, so callers can chain string calls on the result.
        if (url == null) {
            return "";
        }
        String result = url.trim();
        // Only the part before the first "://" is lowercased; host, path and query keep their
        // case.
        int index = result.indexOf("://");
        // index > 0 requires a non-empty scheme, so "://x" is returned only trimmed.
        if (index > 0) {
            result = result.substring(0, index).toLowerCase(Locale.ROOT) + result.substring(index);
        }
        return result;
    }

    /**
     * 用应用内浏览器打开网页，浏览器组件未安装时交给系统
     */
    public static void openWeb(Context context, String url) {
        // Empty or null input does nothing, and neither path below runs.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        // When the app has a browser component, the URL goes to it in a Bundle with redirect
        // handling on, the download manager hidden and a new-task flag. Only when none is
        // available does the system get an ACTION_VIEW Intent.
        IBrowser browser = BaseApp.getBrowser();
        if (browser != null) {
            Bundle bundle = new Bundle();
            bundle.putString(IntentParam.KEY_URL, url);
            bundle.putBoolean("key_is_deal_redirect", true);
            bundle.putInt(IntentParam.INTENT_FALG, Intent.FLAG_ACTIVITY_NEW_TASK);
            bundle.putBoolean("SHOW_DOWNLOAD_MANAGER", false);
            browser.openBrowser(context, 0L, bundle);
            return;
        }
        startView(context, Uri.parse(url));
    }

    /**
     * 写邮件
     */
    public static void getEmail(Context context, String email) {
        String address = email.startsWith("mailto:") ? email : "mailto:" + email;
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(address));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.getInstance().show("未找到邮件应用");
        }
    }

    /**
     * 用地图应用查看位置
     *
     * @param chooser 是否让用户选择地图应用
     */
    public static void openTchatMap(Activity activity, String title, String latitude,
                                    String longitude, boolean chooser) {
        // The title is URI-encoded and put in parentheses after the coordinates, which is the geo
        // URI form for a labeled point. Without a title, only the coordinates are queried.
        String label = TextUtils.isEmpty(title) ? "" : "(" + Uri.encode(title) + ")";
        Uri uri = Uri.parse("geo:" + latitude + "," + longitude + "?q=" + latitude + ","
                + longitude + label);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // With the chooser, the user picks a map app each time, and the title becomes the
            // chooser's heading.
            activity.startActivity(chooser ? Intent.createChooser(intent, title) : intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.getInstance().show("未找到地图应用");
        }
    }

    /**
     * 是否安装了该应用
     */
    public static boolean isInstallByread(String packageName) {
        try {
            // Flags 0 only asks whether the package exists; NameNotFoundException is taken to mean
            // the app is not installed.
            AbstractBase.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void startView(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, as with the one
        // openWeb may pass in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.getInstance().show("无法打开该链接");
        }
    }
}
