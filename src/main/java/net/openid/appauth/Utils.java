/*
 * Static HTTP helpers built on HttpURLConnection that share one process-wide cookie map keyed by
 * path. After each request, putCookie stores the Set-Cookie values, and later requests pick a
 * cookie through getCookie by checking whether the request path contains a stored key. getRequest
 * follows 302/303 redirects recursively and otherwise turns the status into a string result.
 * postRequest sends form-encoded parameters and returns either the redirect location or the status
 * code as text. clearCookie empties the shared map.
 */
package net.openid.appauth;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.openid.appauth.connectivity.DefaultConnectionBuilder;
import net.openid.appauth.internal.UriUtil;

public class Utils {
    private static final int INITIAL_READ_BUFFER_SIZE = 1024;
    /**
     * Maps a path to a header value such as "; a=1; b=2". It is created lazily by putCookie and
     * stays null until the first cookie is stored.
     */
    private static Map<String, String> tempCookie;
    private static final String PATHSTR = "Path=";
    private static final String TAG = "AuthUtils";
    /**
     * When set, URLs, cookies and response bodies are written to the error log.
     */
    private static boolean debugEnable;

    private Utils() {
        throw new IllegalStateException("This type is not intended to be instantiated");
    }

    /**
     * Reads the whole stream as characters in the platform default charset, 1024 chars at a time,
     * until end of stream. It does not close the stream, so callers close it with closeQuietly.
     */
    public static String readInputStream(InputStream in) throws IOException {
        if (in == null) {
            throw new IOException("Input stream must not be null");
        }

        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        char[] buffer = new char[INITIAL_READ_BUFFER_SIZE];
        int read;

        StringBuilder builder = new StringBuilder();
        while ((read = reader.read(buffer)) != -1 ) {
            builder.append(buffer, 0, read);
        }
        return builder.toString();
    }

    public static void closeQuietly(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignore) {}
        }
    }

    /**
     * Returns 0 for HTTP 200, and -1 for any other status or for any exception.
     */
    public static int getRequest(String url) {
        int code = -1;
        try {
            Uri uri = Uri.parse(url);
            HttpURLConnection connection = DefaultConnectionBuilder.INSTANCE.openConnection(uri);
            connection.setRequestMethod("GET");
            connection.connect();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                code = 0;
            }
        } catch (Exception e) {
            Log.e(TAG, "exception: Failed to complete request "+e.getMessage());
        }
        return code;
    }

    /**
     * The result is the redirect Location, or null for a 302/303 without one. It may also be the
     * status code as text, a network-error code, or "-1" for other exceptions. For 200 it is
     * "200?error=...&error_description=<body>".
     */
    public static String getRequest(String url, String path, String tempCookie) {
        String res = "";
        String response = "";
        String redirectUrl = null;
        String cookieVal = null;
        InputStream ios = null;

        try {
            Uri uri = Uri.parse(url);
            String pathStr = uri.getPath();
            HttpURLConnection connection = DefaultConnectionBuilder.INSTANCE.openConnection(uri);
            connection.setRequestMethod("GET");
            // A null path or url path makes this throw, which the outer catch turns into "-1". For
            // a matching path the caller's cookie is sent instead of a stored one.
            if (pathStr.contains(path)) {
                cookieVal = tempCookie; // use the supplied cookie for the matching path
            } else {
                // Any other path uses a cookie stored from earlier responses, or an empty Cookie
                // header if none matches.
                cookieVal = getCookie(pathStr);
                if (cookieVal == null) {
                    cookieVal = "";
                }
            }
            if (debugEnable) Log.e(TAG, "url: " + url + ", cookie: " + cookieVal);

            connection.setRequestProperty("Cookie", cookieVal);
            connection.setDoInput(true);
            connection.connect();

            int code = connection.getResponseCode();
            redirectUrl = connection.getHeaderField("Location");
            // getInputStream throws for error statuses, so the body becomes empty while the status
            // is still handled below.
            try {
                ios = connection.getInputStream();
                response = readInputStream(ios);
                if (debugEnable)
                    Log.e(TAG, "code: " + code + ", redirectUrl: " + redirectUrl + ", response: " + response);
            } catch (Exception e) {
                response = "";
            }

            // Cookies from this response are stored before any redirect is followed, so the
            // recursive call can send them to the next hop.
            putCookie(pathStr, connection);
            if (code == HttpURLConnection.HTTP_MOVED_TEMP
                    || code == HttpURLConnection.HTTP_SEE_OTHER) {
                // a missing location or an oauth2redirect url is returned instead of being followed
                boolean urlHandle = redirectUrl == null || redirectUrl.contains("oauth2redirect");
                if (urlHandle) {
                    return redirectUrl;
                }
                return getRequest(redirectUrl, path, tempCookie);
            }

            res = code + "";
            Log.e(TAG, "error code: " + code);
            if (HttpURLConnection.HTTP_OK == code) {
                res = Uri.parse(res)
                        .buildUpon()
                        .appendQueryParameter("error",
                                AuthorizationException.AuthorizationRequestErrors.ACCESS_DENIED.error)
                        .appendQueryParameter("error_description", response)
                        .build()
                        .toString();
            }
        } catch (IOException ie) {
            // The result is the network-error code, plus ", " and the exception message when there
            // is one.
            res = AuthorizationException.GeneralErrors.NETWORK_ERROR.code
                    + (ie.getMessage() == null ? "" : ", " + ie.getMessage());
            Log.e(TAG, "ioException");
        } catch (Exception e) {
            res = "-1";
            Log.e(TAG, "exception: Failed to complete request "+e.getMessage());
        } finally {
            closeQuietly(ios);
        }
        return res;
    }

    /**
     * Keeps the name=value part before the first ';' of each Set-Cookie value. Empty values, and
     * values whose raw text already appears in the accumulated string, are skipped. The first
     * Path= attribute found sets the key for all of them. For example, "a=1; Path=/auth" and "b=2"
     * from request path /x store "; a=1; b=2" under "/auth". An entry under the same key is
     * replaced.
     */
    private static void putCookie(String pathStr, HttpURLConnection connection) {
        Map<String, List<String>> headerFields = connection.getHeaderFields();
        if (headerFields != null && !headerFields.isEmpty()) {
            List<String> fieldVal = headerFields.get("Set-Cookie");
            if (fieldVal != null) {
                boolean pathChecked = false;
                String path = pathStr;
                String cookie = "";
                for (String cookieStr : fieldVal) {
                    if (TextUtils.isEmpty(cookieStr) || cookie.contains(cookieStr)) {
                        continue;
                    }
                    String[] enablePart = cookieStr.split(";");
                    String cookiePatr = enablePart[0];
                    if (!pathChecked) {
                        for (String pathPartStr : enablePart) {
                            if (!TextUtils.isEmpty(pathPartStr)
                                    && pathPartStr.contains(PATHSTR)) {
                                String[] pathParts = pathPartStr.split(PATHSTR);
                                path = pathParts[pathParts.length-1]; // value after "Path="
                                pathChecked = true;
                                break;
                            }
                        }
                    }
                    cookie += "; " + cookiePatr;
                }
                // Nothing is stored when no cookie survived or the key path is empty.
                if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(cookie)) {
                    if (tempCookie == null) {
                        tempCookie = new HashMap<>(4);
                    }
                    tempCookie.put(path, cookie);
                }
            }
        }
    }

    /**
     * Returns the Location for 302/303, and otherwise the status code as text. It returns "0" if
     * an exception happens before the status is read. The response body is read only when debug
     * logging is on.
     */
    public static String postRequest(String url, Map<String, String> params) {
        InputStream ios = null;
        int code = 0;
        try {
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            HttpURLConnection connection = DefaultConnectionBuilder.INSTANCE.openConnection(uri);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            String cookie = getCookie(path);
            connection.setRequestProperty("Cookie", cookie != null ? cookie : "");
            connection.setDoOutput(true);

            String params1 = UriUtil.formUrlEncode(params);
            connection.setRequestProperty("Content-Length", String.valueOf(params1.length()));
            OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream());
            out.write(params1);
            out.flush();

            // Reading header fields completes the request, so the body must already be written and
            // flushed at this point.
            putCookie(path, connection);
            code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_MOVED_TEMP
                    || code == HttpURLConnection.HTTP_SEE_OTHER) {
                return connection.getHeaderField("Location");
            } else if (debugEnable) {
                ios = code >= 200 && connection.getResponseCode() < 300 ?
                                connection.getInputStream() :
                                connection.getErrorStream();
                String resp = readInputStream(ios);
                Log.e(TAG, "post response: " + resp );
            }
        } catch (Exception e) {
            Log.e(TAG, "post exception code: " + code);
        } finally {
            closeQuietly(ios);
        }
        return code +"";
    }

    /**
     * Despite the parameter name, callers pass a path. The first key contained in it wins, and
     * when several keys match, such as "/" and "/auth", which one wins depends on HashMap
     * iteration order.
     */
    public static String getCookie(String url) {
        if (tempCookie != null && !tempCookie.isEmpty()) {
            for (String key : tempCookie.keySet()) {
                if (url.contains(key)) {
                    return tempCookie.get(key);
                }
            }
        }
        return null;
    }

    /**
     * Empties the map but keeps the instance, so putCookie reuses it.
     */
    public static void clearCookie() {
        if (tempCookie != null) {
            tempCookie.clear();
        }
    }

    /**
     * Turns verbose error-level logging of requests and responses on or off.
     */
    public static void debugEnable(boolean show) {
        debugEnable = show;
    }
}
