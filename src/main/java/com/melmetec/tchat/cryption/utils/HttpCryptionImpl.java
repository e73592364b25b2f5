/*
 * Builds an encrypted HTTP request body and unpacks a response on top of the base helpers. A
 * request is GZIP-compressed, encrypted with the given or a freshly generated session key, and
 * Base64-encoded, and the wrapped session key is appended to the caller's StringBuffer. A response
 * goes through decryptHttpServerMsg and then getUnZipData.
 */
package com.melmetec.tchat.cryption.utils;

import android.text.TextUtils;

import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.util.WiBASE64Encoder;
import com.melmetec.tchat.util.WiZipUtil;

public class HttpCryptionImpl extends BaseCryptionImpl {

	
	public HttpCryptionImpl(ITCryption pCryptionSystem) {
		super(pCryptionSystem);
	}

	/**
	 * 加密请求数据
	 * 
	 * @param sessionKey
	 * @param reqDataStr
	 * @param keyType
	 * @param keySecKeyStrBuff
	 * @param symCryptionSystemAlg
	 * @return
	 */
	public String encryptionHttpMessage(String sessionKey, String reqDataStr, int keyType, StringBuffer keySecKeyStrBuff, int symCryptionSystemAlg) {
		// 第1步:GZIP压缩
		byte[] reqDataBytes = null;
		try {
			reqDataBytes = WiZipUtil.gZip(reqDataStr);
		} catch (Exception e) {
			loge("encryptHttpServerRequestData -- gZip compression fail!");
			return null;
		}
		// 第2步:生成随机会话秘钥
		if (mCryptionSystem == null) {
			loge("encryptHttpServerRequestData -- error : mCryptionSystem is null!");
			return null;
		}

		// An empty sessionKey means a new random key is generated, so each such request is
		// encrypted under its own key.
		String sessionSecStr = sessionKey;
		if (TextUtils.isEmpty(sessionKey)) {
			sessionSecStr = mCryptionSystem.generateRandomSessionKey();
		}
		if(TextUtils.isEmpty(sessionSecStr)){
			loge("encryptHttpServerRequestData -- generateRandomSessionKey is empty!");
			return null;
		}
		// 第3步:会话秘钥加密数据
		byte[] tmpBytes = mCryptionSystem.symmetricEncryptData(sessionSecStr, reqDataBytes, symCryptionSystemAlg);
		if (tmpBytes == null) {
			loge("encryptHttpServerRequestData -- symmetricEncryptData fail!");
			return null;
		}
		// 第4步:BASE64编码加密数据
		String reqData = WiBASE64Encoder.httpEncode(tmpBytes);
		if (reqData == null) {
			loge(null, className, "encryptHttpServerRequestData", "httpEncode fail!");
			return null;
		}
		// 第5步:非对称加密会话秘钥并进行BASE64编码
		StringBuffer keyStrBuff = keySecKeyStrBuff== null ? new StringBuffer() : keySecKeyStrBuff;
		keyStrBuff.append(getHttpKey(sessionSecStr));
		return reqData;
	}


	/**
	 * 解密服务端返回的消息
	 * 
	 * @param sessionKey
	 * @param serverResponseBody
	 * @param dataZipType
	 * @param symKeyAlgType
	 * @return
	 */
	public String decryptionHttpMessage(String sessionKey, String serverResponseBody, int dataZipType, int symKeyAlgType) {
		if(TextUtils.isEmpty(serverResponseBody)){
			logd("decryptionHttpMessage -- srcData is empty ");
			return null;
		}
		byte[] retBytes = decryptHttpServerMsg(sessionKey, serverResponseBody, symKeyAlgType);
		// An empty decrypted array also counts as failure, so getUnZipData is only reached with at
		// least one byte.
		if (retBytes == null || retBytes.length <= 0) {
			loge("decryptionHttpMessage -- decryptHttpServerMsg FAILED");
			return null;
		}
		// dataZipType 1 inflates with GZIP; any other value decodes the bytes as plain text.
		return getUnZipData(dataZipType, retBytes);
	}

}
