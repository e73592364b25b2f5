/*
 * Holds process-wide authorization header values in static fields and lazily builds an encrypted
 * HTTP session key. getHttpKey returns the cached secretKey when it is non-empty. Otherwise it
 * asks the ITCryption for a random session key, encrypts it asymmetrically, Base64-encodes it with
 * httpEncode and caches the result. setSecretKey can replace or clear that cache, and clearing it
 * makes the next getHttpKey call build a new key. Every field is static, so all callers read and
 * write the same values.
 */
package com.melmetec.tchat.communication.http.bean;

import android.text.TextUtils;

import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.communication.bean.Token;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.WiBASE64Encoder;

/**
 * 
 * @ClassName: AuthorHeader
 * 
 * @Description: 授权Header信息
 * 
 * 
 */
public class AuthorHeader {
	/**
	 * Used as the log tag in getHttpKey, so setClassName changes the tag of later log lines.
	 */
	private static String className = "AuthorHeader";
	
	private static String exptime = "";
	/**
	 * 应用媒体访问控制地址
	 */
	private static String imei;
	/**
	 * 应用ID
	 */
	private static String mstpId = "";
	/**
	 * 数字签名
	 */
	private static String signature = "";
	/**
	 * One default-constructed Token shared by every caller until setBlankToken replaces it.
	 */
	private static Token blankToken = new Token();

	/**
	 * 密钥(加密密钥)
	 */
	private static String secretKey;

	public static Token getBlankToken() {
		return blankToken;
	}

	public static String getClassName() {
		return className;
	}

	public static String getExptime() {
		return exptime;
	}

	/**
	 * 获取http通信密钥
	 */
	public static String getHttpKey(ITCryption iCryptionSystem) {
		String methodName = "getHttpKey";

		// Both null and "" fall through to regeneration, so setSecretKey(null) or setSecretKey("")
		// forces a new key on the next call.
		if (!TextUtils.isEmpty(secretKey)) {
			return secretKey;
		}

		// Returns null with an error log and leaves secretKey untouched.
		if (iCryptionSystem == null) {
			PLog.e(className, methodName + " -- error : cryptionSystem is null !");
			return null;
		}
		
		// 生成http授权密钥
		String httpKey = iCryptionSystem.generateRandomSessionKey();
		// A null or empty session key returns null without caching anything, so the next call
		// tries again.
		if (TextUtils.isEmpty(httpKey)) {
			return null;
		}

		// 使用非对称加密方法加密http授权密钥
		byte[] httpKeyEnc = iCryptionSystem.asymmetricEncryptData(3L, null, httpKey.getBytes());

		if (httpKeyEnc == null) {
			return null;
		}

		// 授权密钥加密后再Base64编码
		String httpKeyEnc64 = WiBASE64Encoder.httpEncode(httpKeyEnc);

		// The assignment happens before the null check, so a null encoding leaves secretKey null.
		// The method then returns null, and the next call regenerates the key.
		secretKey = httpKeyEnc64;
		
		if (secretKey == null) {
			return null;
		}
		

		return secretKey;
	}

	public static String getImei() {
		return imei;
	}

	public static String getMstpId() {
		return mstpId;
	}

	public static String getSecretKey() {
		return secretKey;
	}

	public static String getSignature() {
		return signature;
	}

	public static void setBlankToken(Token blankToken) {
		AuthorHeader.blankToken = blankToken;
	}

	public static void setClassName(String className) {
		AuthorHeader.className = className;
	}

	public static void setExptime(String exptime) {
		AuthorHeader.exptime = exptime;
	}

	public static void setImei(String imei) {
		AuthorHeader.imei = imei;
	}

	public static void setMstpId(String mstpId) {
		AuthorHeader.mstpId = mstpId;
	}

	public static void setSecretKey(String secretKey) {
		AuthorHeader.secretKey = secretKey;
	}

	public static void setSignature(String signature) {
		AuthorHeader.signature = signature;
	}

}
