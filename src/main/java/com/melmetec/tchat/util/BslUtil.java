/*
 * Wraps a client HTTP request into one JSON envelope that is posted to a "/proxy/bsl/request"
 * endpoint, and unwraps the proxy's reply. getBslUrl picks the endpoint address, getBslHeader and
 * getBslBodyContentType give the header and content type, getBslBody builds the envelope, and
 * getBslResponse extracts the inner body. When SCPSystemUtil reports encrypt mode and supplies an
 * ITCryption, the envelope is JWE-encrypted, and the reply is decrypted, either as flattened JSON
 * or as the compact dot-joined form made by toCompact and read back by toFlatten. Callers must
 * pass the same isFlatten value to the body, content-type and response methods. The overloads
 * without that flag use true.
 */
package com.melmetec.tchat.util;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.extendInterface.ExtendInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 接口安全增强模式Bsl协议转换
 */
public class BslUtil {
    private static final String TAG = "BslUtil";

    /**
     * 协议内容格式
     */
    private static final String PROTOCOL_CONTENT_TYPE = String.format("application/json; charset=%s", "utf-8");
    /**
     * Returned only for compact encrypted bodies; see getBslBodyContentType.
     */
    private static final String PROTOCOL_TEXTPLAIN_TYPE = String.format("text/plain; charset=%s", "utf-8");

    /**
     * header 字段，区分加密解密模式
     */
    private static final String X_PLUS_ENCRYPTION = "x-bplus-encryption";

    /**
     * compact模式下以"."分隔的段数
     */
    private static final int JWE_COMPACT_NUMBER = 5;

    /**
     * json 关键字
     */
    private static final String JWE_PROTECTED = "protected";
    /**
     * toCompact joins these fields in this order, and toFlatten reads them back from split indices
     * 0 to 4, so the order must stay the same in both.
     */
    private static final String JWE_ENCRYPT_KEY = "encrypted_key";
    private static final String JWE_IV = "iv";
    private static final String JWE_CIPHERTEXT = "ciphertext";
    private static final String JWE_TAG = "tag";

    /**
     * 格式化后Url地址
     * @param url
     * @return
     */
    public static String getBslUrl(String url) {
        // A null or empty URL yields null rather than an endpoint.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            String privateServerAddr = SCPSystemUtil.getPrivateServerAddr();

            return privateServerAddr.contains(host) ?
                    privateServerAddr + "/proxy/bsl/request" :
                    uri.getScheme() + "://" + host + ((uri.getPort() > 0) ? ":" + uri.getPort() : "") + "/proxy/bsl/request";
        } catch (Exception ex) {
            // Parse failures and a null host, which makes String.contains throw, end here as null.
            return null;
        }
    }

    /**
     * 获取请求body体内容类型
     *
     * @return
     */
    public static String getBslBodyContentType() {
        // With isFlatten true the text/plain branch can never be taken, so this always returns the
        // JSON type.
        return getBslBodyContentType(true);
    }

    /**
     * 获取请求体
     *
     * @param url
     * @param body
     * @return
     */
    public static String getBslBody(String url, String method, String body, String token, String reqId) {
        return getBslBody(url, method, body, token, reqId, true);
    }

    /**
     * 获取Bsl头信息
     *
     * @return
     */
    public static Map<String, String> getBslHeader() {
        Map<String, String> header = new HashMap<>(4);
        // Read on each call, so the header follows the current encrypt-mode setting.
        header.put(X_PLUS_ENCRYPTION, SCPSystemUtil.isEncryptMode() ? "true" : "false");
        return header;
    }

    /**
     * 获取响应消息体
     *
     * @param body
     * @return
     */
    public static String getBslResponse(String body, String reqid) {
        return getBslResponse(body, reqid, true);
    }

    /**
     * 安全协议请求报文体由flatten模式转换成compact模式
     *
     * @param json
     * @return
     */
    public static String toCompact(String json) {
        // Stays null if the input is not JSON or any of the five keys is missing; the error is
        // only logged.
        String compactValue = null;
        try {
            JSONObject object = new JSONObject(json);
            compactValue = new StringBuilder()
                    .append(object.getString(JWE_PROTECTED)).append(".")
                    .append(object.getString(JWE_ENCRYPT_KEY)).append(".")
                    .append(object.getString(JWE_IV)).append(".")
                    .append(object.getString(JWE_CIPHERTEXT)).append(".")
                    .append(object.getString(JWE_TAG)).toString();
        } catch (Exception e) {
            Log.e(TAG, "toCompact exception: " + e.toString());
        }
        return compactValue;
    }

    /**
     * 安全协议请求报文体由compact模式转换成flatten模式
     *
     * @param value
     * @return
     */
    public static String toFlatten(String value) {
        try {
            // The dot is escaped because split takes a regex. Trailing empty parts are dropped, so
            // "a.b.c.d." gives four parts and returns null.
            String[] values = value.split("\\.");
            if (values.length == JWE_COMPACT_NUMBER) {
                JSONObject object = new JSONObject();
                object.put(JWE_PROTECTED, values[0]);
                object.put(JWE_ENCRYPT_KEY, values[1]);
                object.put(JWE_IV, values[2]);
                object.put(JWE_CIPHERTEXT, values[3]);
                object.put(JWE_TAG, values[4]);
                return object.toString();
            }
        } catch (Exception e) {
            Log.e(TAG, "toFlatten exception: " + e.toString());
        }
        return null;
    }

    /**
     * 获取请求体
     *
     * @param url
     * @return
     */
    public static String getBslBody(String url, String method,
                                    String body, String token, String reqid, boolean isFlatten) {
        try {
            Uri uri = Uri.parse(url);
            uri.getHost();

            JSONObject object = new JSONObject();
            // The envelope carries version, method, path, param, headers, body, reqid and
            // timestamp; the proxy reads the original request from these.
            object.put("version", "1.1");
            object.put("method", method);

            String path = uri.getPath();
            String abnormalPrefix = ExtendInterface.getInstance().getEnvConfig("PrivateServerPathPrefix");
            // Removes only the first "/prefix/" segment: with prefix "p", "/p/api/x" becomes
            // "/api/x". replaceFirst treats the prefix as a regex.
            if(null != path && !TextUtils.isEmpty(path) && !TextUtils.isEmpty(abnormalPrefix)) {
                path = path.replaceFirst("/" + abnormalPrefix + "/", "/");
            }
            object.put("path", path);

            // Each key contributes every one of its values; keys and values are re-encoded.
            Set<String> queryParams = uri.getQueryParameterNames();
            if (queryParams != null) {
                List<String> urlParams = new ArrayList<>();
                for (String key : queryParams) {
                    for (String value : uri.getQueryParameters(key)) {
                        urlParams.add(Uri.encode(key) + "=" + Uri.encode(value));
                    }
                }
                // A URL with no query gives an empty set, so "param" is an empty string.
                object.put("param", TextUtils.join("&", urlParams));
            }

            JSONArray header = new JSONArray();
            // Spaces are stripped, giving "Content-Type:application/json;charset=utf-8".
            header.put("Content-Type:" + PROTOCOL_CONTENT_TYPE.replace(" ", ""));
            if (!TextUtils.isEmpty(token)) {
                // The Authorization entry is added only when a token is present.
                header.put("Authorization:Bearer " + token);
            }
            object.put("headers", header);
            object.put("body", body);
            object.put("reqid", reqid);
            // Unix time in seconds, not milliseconds.
            object.put("timestamp", System.currentTimeMillis() / 1000);

            String content = object.toString();

            ITCryption cryption = SCPSystemUtil.getItCryption();
            // Without encrypt mode or a cryption object, the plain JSON is returned and isFlatten
            // has no effect. In compact mode a failed toCompact returns null.
            if (SCPSystemUtil.isEncryptMode() && null != cryption) {
                content = cryption.jweCrypt(1, content, reqid);
                content = isFlatten ? content : toCompact(content);
            }
            return content;
        } catch (Exception ex) {
            // Any failure while building or encrypting the envelope yields null.
            return null;
        }
    }

    /**
     * 获取请求体内容类型
     *
     * @param isFlatten
     * @return
     */
    public static String getBslBodyContentType(boolean isFlatten) {
        // text/plain is used only when BSL mode and encrypt mode are both on and the body is
        // compact.
        if (SCPSystemUtil.isBslMode() && SCPSystemUtil.isEncryptMode() && !isFlatten) {
            return PROTOCOL_TEXTPLAIN_TYPE;
        }
        return PROTOCOL_CONTENT_TYPE;
    }

    /**
     * 获取响应体
     *
     * @param body
     * @param isFlatten
     * @return
     */
    public static String getBslResponse(String body, String reqid, boolean isFlatten) {
        ITCryption cryption = SCPSystemUtil.getItCryption();
        String content = body;
        try {
            if (null != cryption && SCPSystemUtil.isEncryptMode()) {
                // A compact body is first rebuilt as flattened JSON, because decryption takes that
                // form.
                body = isFlatten ? body : toFlatten(body);
                content = cryption.jweDecrypt(body, reqid);
            }
            JSONObject object = new JSONObject(content);
            int rcode = object.getInt("code");
            // On code 200 the inner "body" string is returned. Any other code comes back as its
            // decimal text, e.g. 401 gives "401".
            if (200 == rcode) {
                return object.getString("body");
            } else {
                return rcode + "";
            }
        } catch (Exception e) {
            // Bad JSON, or a missing "code" or "body", gives null.
            return null;
        }
    }
}
