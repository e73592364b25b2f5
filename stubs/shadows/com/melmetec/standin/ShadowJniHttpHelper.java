package com.melmetec.standin;

import com.melmetec.mstplib.UserInfo;
import com.melmetec.mstplib.jni.JniConfig;
import com.melmetec.mstplib.jni.JniHttpHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in of the library's native HTTP client: a request to the server the config names (message server 0/1, its
 * second host 33, file server 13/14) is answered by {@link MstpServer}'s command for the path; any other host is
 * unreachable and answers the library's network error. A path placeholder ${name} takes the value of name in the
 * request's map.
 */
@Implements(JniHttpHelper.class)
public class ShadowJniHttpHelper {
    private static final int ERR_UNREACHABLE = -100;
    private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE"};

    @Implementation
    protected static void nativeInit(UserInfo userInfo) {
    }

    @Implementation
    protected static byte[] nativeDoAsSyncHttpRequestNoHeader(UserInfo userInfo, int method, int timeout, byte[] url,
                                                              byte[] body) {
        return request(userInfo, method, url, body, null);
    }

    @Implementation
    protected static byte[] nativeDoSyncHttpRequestNoHeader(UserInfo userInfo, int method, int timeout, byte[] url,
                                                            byte[] body) {
        return request(userInfo, method, url, body, null);
    }

    @Implementation
    protected static byte[] nativeDoSyncHttpRequest(UserInfo userInfo, int method, int timeout, byte[] url, byte[] body,
                                                    Map<String, String> headers) {
        return request(userInfo, method, url, body, headers);
    }

    private static byte[] request(UserInfo user, int method, byte[] urlBytes, byte[] bodyBytes, Map<String, String> headers) {
        String url = new String(urlBytes, StandardCharsets.UTF_8);
        // the library's path placeholders (e.g. /cds/v1/download/${fileNodeId}) take their values from the map
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) url = url.replace("${" + e.getKey() + "}", String.valueOf(e.getValue()));
        }
        String body = bodyBytes == null ? "" : new String(bodyBytes, StandardCharsets.UTF_8);
        String answer;
        URI uri = parse(url);
        if (uri == null || !isServer(user.getMstpId(), uri.getHost(), uri.getPort())) {
            answer = MstpServer.reply(ERR_UNREACHABLE, null);
        } else {
            String m = method >= 0 && method < METHODS.length ? METHODS[method] : "POST";
            // the server answers under /mstp as well (config 34 = 1: requests go through the ups proxy's prefix)
            String path = uri.getRawPath().startsWith("/mstp/") ? uri.getRawPath().substring(5) : uri.getRawPath();
            answer = MstpServer.get().handle(new MstpServer.Request(m, path, uri.getRawQuery(), body,
                    user.getMstpId(), headers));
            if (answer == null) {
                answer = MstpServer.reply(-217, null);
            }
        }
        return answer.getBytes(StandardCharsets.UTF_8);
    }

    private static URI parse(String url) {
        try {
            // the library's path placeholders, e.g. /cds/v1/download/${fileNodeId}
            return URI.create(url.replace("{", "%7B").replace("}", "%7D"));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The request goes to a server the config names. */
    private static boolean isServer(String mstpId, String host, int port) {
        JniConfig config = JniConfig.getInstance(mstpId);
        String p = String.valueOf(port);
        return host != null && (host.equals(config.getConfig(0, null)) && p.equals(config.getConfig(1, null))
                || host.equals(config.getConfig(33, null)) && p.equals(config.getConfig(1, null))
                || host.equals(config.getConfig(13, null)) && p.equals(config.getConfig(14, null)));
    }
}
