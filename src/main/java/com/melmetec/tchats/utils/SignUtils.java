/*
 * The key text is decoded and parsed again on every call, and nothing is cached. Every exception,
 * including a bad key or a null argument, is logged and turned into a null return, so callers must
 * check the result for null.
 */
package com.melmetec.tchats.utils;

import android.util.Base64;

import com.melmetec.tchat.log.PLog;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 订单信息签名：用 PKCS8 格式（Base64）的 RSA 私钥签名，rsa2 为 SHA256WithRSA，否则 SHA1WithRSA，
 * 返回 Base64 编码的签名；失败时返回 null。
 */
public class SignUtils {

    private static final String TAG = "SignUtils";

    private static final String ALGORITHM = "RSA";

    private static final String SIGN_ALGORITHMS = "SHA1WithRSA";

    private static final String SIGN_SHA256RSA_ALGORITHMS = "SHA256WithRSA";

    private SignUtils() {
    }

    public static String sign(String content, String privateKey, boolean rsa2) {
        try {
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey priKey = KeyFactory.getInstance(ALGORITHM).generatePrivate(keySpec);
            Signature signature = Signature.getInstance(rsa2 ? SIGN_SHA256RSA_ALGORITHMS : SIGN_ALGORITHMS);
            signature.initSign(priKey);
            // The content is signed as UTF-8 bytes, so whoever verifies it must encode the same
            // text as UTF-8 too.
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 signature on one line with no line breaks, so it fits into
            // a single-line value.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Only the exception message is logged; the caller sees nothing but the null return.
            PLog.e(TAG, "sign failed: " + e.getMessage());
        }
        return null;
    }
}
