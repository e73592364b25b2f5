package com.melmetec.tchat.util;

import android.net.Uri;
import android.text.TextUtils;

import com.melmetec.tchat.base.SystemConfig;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.communication.bean.CommunicationDownMessage;

/**
 * Addresses of the HTTP channel: a request path on the private server of the host settings
 * (PrivateServerMode://PrivateServerHost:PrivateServerPort), the request method of a path, and a
 * full address with its check code and token.
 */
public class HttpUtil {

    private static HttpUtil instance;

    private HttpUtil() {
    }

    /**
     * Synchronized, so threads calling it at the same time get one instance.
     */
    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    /**
     * The base address of the private server, e.g. "http://127.0.0.1:8080", or "" without host
     * settings.
     */
    private String getServerUrl() {
        SystemConfig config = AbstractBase.getConfig();
        SystemConfig.HostInfo hostInfo = config == null ? null : config.getHostInfo();
        // Without host settings the base is "", so a relative path comes back as just "/path".
        if (hostInfo == null || TextUtils.isEmpty(hostInfo.getHttpHost())) {
            return "";
        }
        // A missing mode defaults to http. A missing port leaves the scheme's default port.
        String mode = TextUtils.isEmpty(hostInfo.getHttpMode()) ? "http" : hostInfo.getHttpMode();
        StringBuilder sb = new StringBuilder(mode).append("://").append(hostInfo.getHttpHost());
        if (!TextUtils.isEmpty(hostInfo.getHttpPort())) {
            sb.append(':').append(hostInfo.getHttpPort());
        }
        return sb.toString();
    }

    /**
     * The full address of a request path; a path that is already an address stays as it is.
     */
    public String getCheckUrl(String subUrl) {
        if (TextUtils.isEmpty(subUrl)) {
            return getServerUrl();
        }
        if (subUrl.startsWith("http://") || subUrl.startsWith("https://")) {
            return subUrl;
        }
        return getServerUrl() + (subUrl.startsWith("/") ? "" : "/") + subUrl;
    }

    /**
     * The address with the check code and token added as query parameters when given.
     */
    public String getCheckUrl(String host, String checkCode, String token) {
        String url = getCheckUrl(host);
        // A query already on the address is kept, and the new parameters are encoded and added
        // after it.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        if (!TextUtils.isEmpty(checkCode)) {
            builder.appendQueryParameter("checkCode", checkCode);
        }
        if (!TextUtils.isEmpty(token)) {
            builder.appendQueryParameter("token", token);
        }
        return builder.build().toString();
    }

    /**
     * A path that carries its own query is fetched with GET; all others are posted.
     */
    public int getMethod(String subUrl) {
        // Any '?' makes it GET, even with an empty query.
        if (!TextUtils.isEmpty(subUrl) && subUrl.contains("?")) {
            return CommunicationDownMessage.HttpMessage.GET;
        }
        return CommunicationDownMessage.HttpMessage.POST;
    }
}
