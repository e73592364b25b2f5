/*
 * Builds the key=value parameter maps for an app payment order and for an account-auth request.
 * buildOrderParam turns a map into an &-joined string with URL-encoded values. getSign sorts the
 * keys, joins the raw values and passes that text to SignUtils.sign. In both maps, sign_type is
 * set from the rsa2 flag, and getSign also takes that flag.
 */
package com.melmetec.tchats.utils;

import com.melmetec.tchat.log.PLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class OrderInfoUtil {
    
    public static final String TAG = "OrderInfoUtil";

    /**
     * Only pid, app_id and target_id come from the caller; every other entry is fixed, and
     * sign_type is RSA2 when rsa2 is true, otherwise RSA.
     */
    public static Map<String, String> buildAuthInfoMap(String pid,String app_id,
                                                       String target_id, boolean rsa2) {
        Map<String, String> authInfo = new HashMap<String, String>();
        authInfo.put("app_id", app_id);
        authInfo.put("pid", pid);
        authInfo.put("apiname", "com.alipay.account.auth");
        authInfo.put("app_name", "mc");
        authInfo.put("biz_type", "openservice");
        authInfo.put("product_id", "APP_FAST_LOGIN");
        authInfo.put("scope", "kuaijie");
        authInfo.put("target_id", target_id);
        authInfo.put("auth_type", "AUTHACCOUNT");
        authInfo.put("sign_type", rsa2 ? "RSA2" : "RSA");
        return authInfo;
    }

    public static Map<String, String> buildOrderParamMap(String appId, boolean rsa2) {
        Map<String, String> keyValues = new HashMap<String, String>();
        keyValues.put("app_id", appId);
        // biz_content is stored as one JSON text value inside the map, and out_trade_no is
        // generated anew on each call.
        String orderContent = "{" +
                "\"timeout_express\":\"30m\"," +
                "\"product_code\":\"QUICK_MSECURITY_PAY\"," +
                "\"total_amount\":\"0.01\"," +
                "\"subject\":\"商旅通支付\"," +
                "\"body\":\"我是测试数据\"," +
                "\"out_trade_no\":\"" + getOutTradeNo() + "\"" +
                "}";
        keyValues.put("biz_content", orderContent);
        keyValues.put("charset", "utf-8");
        keyValues.put("method", "alipay.trade.app.pay");
        keyValues.put("sign_type", rsa2 ? "RSA2" : "RSA");
        keyValues.put("timestamp", "2018-07-20 11:20:53");
        keyValues.put("version", "1.0");

        return keyValues;
    }
    
    

    /**
     * build the order param structure; the seg as follow: key=value, values URL-encoded
     *
     * @param keyValues
     * @return
     */
    public static String buildOrderParam(Map<String, String> keyValues) {

        // Keys follow the HashMap's iteration order, not the sorted order used in getSign. The
        // last key is written after the loop so no trailing & appears, which means the map must
        // hold at least one entry or keys.get(-1) throws; e.g. {a=x y, b=1} gives a=x+y&b=1 in
        // iteration order.
        List<String> keys = new ArrayList<String>(keyValues.keySet());

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size() - 1; i++) {
            String key = keys.get(i);
            sb.append(buildKeyValue(key, keyValues.get(key), true));
            sb.append("&");
        }
        String tailKey = keys.get(keys.size() - 1);
        sb.append(buildKeyValue(tailKey, keyValues.get(tailKey), true));
        return sb.toString();
    }

    /**
     * With isEncode the value is form-encoded as UTF-8, so a space becomes + and & becomes %26; if
     * the charset were refused, the raw value is appended instead.
     */
    private static String buildKeyValue(String key, String value, boolean isEncode) {
        StringBuilder sb = new StringBuilder();
        sb.append(key);
        sb.append("=");
        if (isEncode) {
            try {
                sb.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(value);
            }
        } else {
            sb.append(value);
        }
        return sb.toString();
    }

    /**
     * sign the order info. 对订单信息进行签名
     */
    public static String getSign(Map<String, String> params, String privateKey, boolean rsa2) {
        // Sorting gives the signed text a fixed key order that does not depend on the HashMap, and
        // values stay unencoded here; e.g. {b=2, a=x y} signs the text a=x y&b=2.
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);

        StringBuilder authInfo = new StringBuilder();

        for (int i = 0; i < keys.size() - 1; i++) {
            String key = keys.get(i);
            authInfo.append(buildKeyValue(key, params.get(key), false));
            authInfo.append("&");
        }

        String tailKey = keys.get(keys.size() - 1);
        authInfo.append(buildKeyValue(tailKey, params.get(tailKey), false));

        // The signature is URL-encoded and returned as sign=..., the same key=value form that
        // buildOrderParam produces; if encoding fails, the error is logged and the result is just
        // sign= with an empty value.
        String oriSign = SignUtils.sign(authInfo.toString(), privateKey, rsa2);
        String encodedSign = "";

        try {
            encodedSign = URLEncoder.encode(oriSign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            PLog.e(TAG, e.toString());
        }

        return "sign=" + encodedSign;
    }

    /**
     * get the out_trade_no for an order.
     */
    private static String getOutTradeNo() {
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss",
                Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        // The 10-character MMddHHmmss stamp is followed by the random int's text and cut to 15
        // characters, so only the first five characters of that text remain; e.g. a stamp followed
        // by -184732921 ends in -1847.
        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }

}
