/*
 * Works out where a content item or one of its files should jump to. A non-empty redirection path
 * is returned unchanged whatever the redirection type. Otherwise a redirection type of "2" gives a
 * local action URI built from the small-app id.
 */
package com.melmetec.admediaui.utils;

import android.text.TextUtils;

import com.melmetec.tchat.log.bean.UIContent;

public class UIContentUtils {

    /**
     * 取跳转地址; 地址为空且跳转类型为小程序("2")时, 拼接小程序链接
     */
    public static String getLink(UIContent.ContentFile file) {
        String url = file.getRedirectionPath();
        if (TextUtils.isEmpty(url)) {
            String type = file.getRedirectionType();
            // TextUtils.equals accepts null, so a null type or any value other than "2" leaves url
            // as the null or empty path it already held.
            if (TextUtils.equals(type, "2")) {
                // Java string concatenation turns a null small-app id into the text "null" inside
                // the URI.
                url = "localaction://openaction?type=applet&appId=" + file.getSmallAppId();
            }
        }
        return url;
    }

    /**
     * 取跳转地址; 地址为空且跳转类型为小程序("2")时, 拼接小程序链接
     */
    public static String getLink(UIContent file) {
        String url = file.getRedirectionPath();
        if (TextUtils.isEmpty(url)) {
            String type = file.getRedirectionType();
            // Same fallback as the ContentFile overload, read from the UIContent itself.
            if (TextUtils.equals(type, "2")) {
                url = "localaction://openaction?type=applet&appId=" + file.getSmallAppId();
            }
        }
        return url;
    }
}
