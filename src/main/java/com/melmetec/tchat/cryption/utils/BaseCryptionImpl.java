/*
 * Shared HTTP payload helpers built on an ITCryption instance. A server response is Base64-decoded
 * and, when a session key is given, decrypted symmetrically. The resulting bytes become text, with
 * GZIP inflation as an option. getHttpKey wraps a session key with the asymmetric cipher,
 * Base64-encodes it and caches the result per key in keyMap. Each step logs and returns null on
 * failure rather than throwing, so callers must check for null after every call.
 */
package com.melmetec.tchat.cryption.utils;

import android.text.TextUtils;

import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.WiBASE64Encoder;
import com.melmetec.tchat.util.WiZipUtil;

import java.util.HashMap;
import java.util.Map;

public class BaseCryptionImpl {

	/**
	 * May be null; the decrypt path then skips decryption and getHttpKey returns null.
	 */
	protected ITCryption mCryptionSystem;
	protected String className = getClass().getSimpleName();
	public BaseCryptionImpl(ITCryption pCryptionSystem){
		mCryptionSystem = pCryptionSystem;
	}

	/**
	 * 解密服务器返回的HTTP消息
	 * 
	 * @param sessionKey
	 * @param serverResponseBody 服务器返回的数据
	 * @param keyType 对称加密算法类型
	 * @return
	 */
	public byte[] decryptHttpServerMsg(String sessionKey, String serverResponseBody, int keyType) {
		if (TextUtils.isEmpty(serverResponseBody)) {
			return null;
		}
		// 第0步:BASE64解码服务器返回的数据
		final byte[] decryptDataBytes = WiBASE64Encoder.httpDecode(serverResponseBody);
		// 第0步:检测解码后的字节是否为空
		if (decryptDataBytes == null || !(decryptDataBytes.length > 0)) {
			loge("decryptHttpServerMsg -- httpDecode fail!");
			return null;
		}
		// 第0步:会话秘钥为空时直接返回解码后的数据
		if (!TextUtils.isEmpty(sessionKey)) {
			if (mCryptionSystem != null) {
				byte[] msgDataBytes = decryptDataBytes;
				msgDataBytes = mCryptionSystem.symmetricDecryptData(sessionKey, msgDataBytes, keyType);
				if (msgDataBytes == null) {
					loge("decryptHttpServerMsg -- symmetricDecryptData fail!");
					return null;
				}
				return msgDataBytes;
			}
		}
		return decryptDataBytes;
	}

	/**
	 * 获取加密后的会话秘钥
	 * @param key 会话秘钥
	 * @return BASE64编码后的加密秘钥
	 */
	public String getHttpKey(String key) {
		if (TextUtils.isEmpty(key)) {
			loge("getHttpKey -- error : key is empty !");
			return null;
		}
		if (mCryptionSystem == null) {
			loge("getHttpKey -- error : cryptionSystem is null !");
			return null;
		}

		// The cache is checked before any encryption, so a key seen before returns the same stored
		// string without calling asymmetricEncryptData again.
		if (keyMap.containsKey(key)) {
			return keyMap.get(key);
		}

		// 第1步加密会话秘钥
		byte[] encryptKeyBytes = mCryptionSystem.asymmetricEncryptData(3L, null, key.getBytes());
		if (encryptKeyBytes == null) {
			loge("getHttpKey -- error : asymmetricEncryptData FAILED!");
			return null;
		}
		// 第2步BASE64编码加密后的会话秘钥
		String base64KeyStr = WiBASE64Encoder.httpEncode(encryptKeyBytes);
		if (base64KeyStr == null) {
			loge("getHttpKey -- error : httpEncode FAILED!");
			return null;
		}
		// Only successful results are cached; a failed encryption or encoding leaves keyMap
		// untouched, so the next call for that key tries again.
		keyMap.put(key, base64KeyStr);

		return base64KeyStr;
	}

	private Map<String, String> keyMap = new HashMap<String, String>();

	/**
	 * 解压编码数据
	 * 
	 * @param compressionType 压缩类型
	 * @param srcDataBytes 原数据
	 * @return 返回解码后的字符串
	 */
	public String getUnZipData(int compressionType, byte[] srcDataBytes) {
		String retStr = null;
		// 第1步:压缩类型为1时需要做解压缩操作
		if (compressionType == 1) {
			try {
				// 第2步:对数据进行解压缩
				retStr = WiZipUtil.unGZip(srcDataBytes);
			} catch (Exception e) {
				loge("getUnZipData -- gZip unGZip fail!");
				return null;
			}
		} else {
			// Decodes with the platform default charset.
			retStr = new String(srcDataBytes);
		}
		return retStr;
	}

	/**
	 * Both log helpers use the fixed tag HttpCryptionImpl, whatever the runtime subclass is.
	 */
	public void logd(String logMsg) {
		PLog.d("HttpCryptionImpl", "HttpCryptionImpl -- " + logMsg);
	}

	public void loge(String logMsg) {
		PLog.e("HttpCryptionImpl", "HttpCryptionImpl -- " + logMsg);
	}
	
	/**
	 * 删除日志字符串中message元素的内容
	 * @param logStr
	 * @return
	 */
	protected String removeWiMsgData(String logStr){
		return JsonTools.removeWiMsgData(logStr);
	}
	
	public void loge(String prefix, String module, String method, String logMsg) {
		PLog.e(module, null, module, method, logMsg);
	}

}
