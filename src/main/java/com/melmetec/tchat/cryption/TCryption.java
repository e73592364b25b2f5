/*
 * Exposes hashing, SM9 asymmetric encryption, signing and verification, symmetric encryption, JWE
 * and HTTP message encryption as one component, and hands nearly all the work to a
 * CryptionOperation and an HttpCryptionImpl. onCreate must run first, because init builds the
 * background handler thread, reads the server public keys and the random session key, and only
 * then constructs both helpers. Before that, methods that use the helpers find them null. Shared
 * state is limited to those keys, a concurrent map of point-to-point chat session keys, and a flag
 * that controls private-key validity checks. The handler thread takes messages whose what is 1 and
 * destroys the JWE context named in msg.obj.
 */
package com.melmetec.tchat.cryption;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.melmetec.crypto.SinoCryptoException;
import com.melmetec.tchat.apploader.LoadItem;
import com.melmetec.tchat.base.ControllerMessage;
import com.melmetec.tchat.base.SystemConfig;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.IComponentCallback;
import com.melmetec.tchat.business.define.IServerErrorCode;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.cryption.message.KeyInfo;
import com.melmetec.tchat.cryption.operation.CryptionOperation;
import com.melmetec.tchat.cryption.utils.HttpCryptionImpl;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.bean.SessionKeyInfo;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 前端业务功能 对称加密 签名等api功能;
 */
public class TCryption implements ITCryption{

	public static final String TAG = "TCryption";

	/**
	 * Holds point-to-point session keys under a caller-chosen index and is safe across threads; as
	 * a ConcurrentHashMap it throws NullPointerException on a null key or value.
	 */
	private ConcurrentHashMap<String, SessionKeyInfo> p2pChatSessionKeyMap = new ConcurrentHashMap<String, SessionKeyInfo>();
	private final String defaultFlag = "0";
	/**
	 * getModelFlag returns only the name "cryption"; getModelInfo returns this object's toString.
	 */
	ITBusiness.ModelInfo mModelInfo = new ITBusiness.ModelInfo("cryption", "1.0");

	private CryptionOperation mCryptionOperation;
	private HttpCryptionImpl mHttpCryptionImpl;

	/**
	 * Stays true unless init reads the product config Env_PrivateKey_CheckValid as exactly "0";
	 * when false, isPrivateKeyValid accepts any key that has a context, without asking the
	 * operation.
	 */
	private boolean checkPrivateKeyValid = true;// 检查交易私钥是否生效
	
	/**
	 * Created before mCryptionOperation, because the operation's constructor receives this
	 * handler.
	 */
	private CryptionHandler cryptionHandler;

	/**
	 * Order matters: the handler must exist before CryptionOperation is constructed, and the
	 * public keys and session key are read from config before either helper is built.
	 */
	private void init() {
		initHandlerThread();

		String check = SCPSystemUtil
				.getProductConfig("Env_PrivateKey_CheckValid");

		// For example, "0" turns checking off, while "1", an empty value or a missing value leaves
		// it on.
		if (!TextUtils.isEmpty(check) && "0".equals(check)) {
			this.checkPrivateKeyValid = false;
		}

		SystemConfig config = AbstractBase.getConfig();
		SystemConfig.HostInfo hostInfo = config.getHostInfo();
		
		mstpServerPublicKey = hostInfo.getMstpServerPublicKey();
		httpServerPublicKey = hostInfo.getHttpServerPublicKey();
		// Stored once here; generateRandomSessionKey later returns this same value.
		setRandomServerSessionKey(SCPSystemUtil.getServerSessionKeyRandom());
		
		 mCryptionOperation = new CryptionOperation(config, SCPSystemUtil.getTid(), cryptionHandler);
		 // HttpCryptionImpl gets this instance, so HTTP encryption calls back into the methods of
		 // this class.
		 mHttpCryptionImpl = new HttpCryptionImpl(this);
	}

	private void initHandlerThread() {
		HandlerThread routerThread = new HandlerThread("TCryption");
        // The thread must be started before getLooper, which waits until the thread's looper is
        // ready.
        routerThread.start();
        cryptionHandler = new CryptionHandler(routerThread.getLooper());
		
	}
	
	private class CryptionHandler extends Handler {
		
		public CryptionHandler(Looper looper) {
			super(looper);
		}

		/**
		 * Catching here keeps one failing message from ending the looper thread; the error is only
		 * logged.
		 */
		@Override
		public void dispatchMessage(Message msg) {
			try {
				super.dispatchMessage(msg);
			} catch (Exception e) {
				PLog.e(TAG, "cryption exception: " + e.toString());
			}
		}

		@Override
		public void handleMessage(Message msg) {
			// what == 1: 销毁 msg.obj 对应的 JWE 上下文
			if (msg.what == 1) {
				// msg.obj must be the JWE context identifier as a String; any other type throws
				// ClassCastException, which dispatchMessage catches and logs.
				mCryptionOperation.jweDestroy((String)msg.obj);
			}
		}
	}

	/**
	 * tCryption 业务流程
	 */
	public TCryption() {
	}

	public void setContext(Context context) {
	}

	@Override
	public int[] getBussinessMsgTypes(int componentMask) {
		return null;
	}

	@Override
	public void handleMessage(int msgId, int senderId, String msg) {
	}

	@Override
	public void handleMessage(String msg) {
	}

	@Override
	public int switchCompany(String info) {
		return 0;
	}

	@Override
	public void onCreate() {
		// Every crypto method depends on the objects created here.
		init();
	}

	@Override
	public void onStart() {
	}

	@Override
	public int release() {
		// Returns 0 when the operation reports that it destroyed the private key, otherwise 1.
		return this.mCryptionOperation.destroyPrivateKey() ? 0 : 1;
	}

	@Override
	public List<LoadItem> getLoadItems() {
		return null;
	}

	@Override
	public void setCallback(IComponentCallback aCallback) {
		// Reports initialisation complete synchronously, within the same call that registers the
		// callback.
		aCallback.initCompleted(this);
	}

	@Override
	public IServerErrorCode getModelServerErrorCode() {
		return null;
	}

	@Override
	public int getModelType() {
		return 0;
	}

	@Override
	public String getModelInfo() {
		return this.mModelInfo.toString();
	}

	@Override
	public String getModelFlag() {
		return mModelInfo.modelName;
	}

	@Override
	public ArrayList<ControllerMessage> getControllerMessage() {
		return null;
	}

	/**
	 * 设置交易私钥
	 * 
	 * @param keyInfos
	 */
	private void setPrivateKey(ArrayList<KeyInfo> keyInfos) {
		// A null or empty list changes nothing; otherwise the keys are written to file before the
		// in-memory private keys are rebuilt from them.
		if (keyInfos != null && !keyInfos.isEmpty()) {
			this.mCryptionOperation.savePrivateKeyToFile(keyInfos);
			this.mCryptionOperation.reinitPrivateKey(keyInfos);
		}
	}

	/**
	 * 设置交易私钥, 参数为 KeyInfo 列表的 json
	 * @param keyJson
	 */
	@Override
	public void setPrivateKey(String keyJson) {
		// If parsing yields null, the current private keys stay as they are.
		List list = JsonTools.jsonToList(keyJson, KeyInfo.class);
		if (list != null) {
			setPrivateKey((ArrayList) list);
		}
	}

	/**
	 * 计算摘要
	 * @param algorithm
	 * @param src
	 * @return
	 */
	@Override
	public byte[] hashCode(String src, int algorithm) {
		// Any failure is logged and turned into a null result.
		try {
			return this.mCryptionOperation.hashCode(src, algorithm);
		} catch (Exception e) {
			PLog.e(TAG, e.toString());
			PLog.e("WiCryptosystemController", "hashCode -- FAILED : " + e.getMessage());
		}
		return null;
	}

	/**
	 * 计算摘要,md5类型的hashCode
	 * @param detailsHash
	 * @return
	 */
	@Override
	public String hashCode(String detailsHash) {
		try {
			return this.mCryptionOperation.hashMD5( detailsHash);
		} catch (NoSuchAlgorithmException e) {
			PLog.e("WiCryptosystemController", "hashMD5 -- FAILED : " + e.getMessage());
			PLog.e("TCryption", e.toString());
		}
		return null;
	}
	
	
	/**
	 * 安全中间件使用国密非对称算法加密数据
	 * @param cipherType
	 * @param data
	 * @return
	 */
	@Override
	public byte[] asymmetricEncryptData(long cipherType, String msg, byte[] data) {
		// cipherType picks the public key: 1 uses the MSTP server key, 2 uses msg as the recipient
		// key, 3 uses the HTTP server key, and 4 uses keyboard encryption with no key; any other
		// value, or an exception, returns null.
		if (cipherType == 1L) {
			try {
				return this.mCryptionOperation.cryptSM9ExportData(mstpServerPublicKey, data);
			} catch (SinoCryptoException e) {
				PLog.e(TAG, e.toString());
			}
		}else if(cipherType == 2L){
			try {
				return this.mCryptionOperation.cryptSM9ExportData(msg, data);
			} catch (SinoCryptoException e) {
				PLog.e(TAG, e.toString());
			}
		}else if(cipherType == 3L){
			try {
				return this.mCryptionOperation.cryptSM9ExportData(httpServerPublicKey, data);
			} catch (SinoCryptoException e) {
				PLog.e(TAG, e.toString());
			}
		}else if(cipherType == 4L){
			try {
				return this.mCryptionOperation.cryptKeyboard(data);
			} catch (Exception e) {
				PLog.e(TAG, e.toString());
			}
		}
		return null;
	}
	
	/**
	 * 安全中间件使用国密非对称算法解密数据
	 * @param cipherType
	 * @param data
	 * @return
	 */
	@Override
	public byte[] asymmetricDecryptData(long cipherType, byte[] data) {
		// Only types 4 and 2 are handled; type 2 decrypts as the local terminal identified by
		// getTid; every other type returns null.
		byte[] msg = null;
		try {
			if (4L == cipherType) {
				// 密码控件解密
				msg = this.mCryptionOperation.decryptKeyboard(data);
			} else if (2L == cipherType) {
				// 国密SM9解密
				msg = this.mCryptionOperation.cryptSM9ImportData(SCPSystemUtil.getTid(),data);
			}
		} catch (Exception e) {
			PLog.e(TAG, e.toString());
		} 
		return msg;
	}
	
	/**
	 * 签名
	 * @param serialNumber 证书序列号
	 * @param detailsHash  摘要值
	 * @return
	 */
	@Override
	public String signData(String serialNumber, String detailsHash, boolean max) {
		// Unlike its neighbours, this has no exception handling, so exceptions from the operation
		// reach the caller.
		return this.mCryptionOperation.signParameter(serialNumber, detailsHash, max);
	}
	@Override
	public String signData(String serialNumber, String detailsHash) {
		// The short form always passes max as false.
		return this.signData(serialNumber, detailsHash, false);
	}

	/**
	 * 校验签名
	 * @param serialNumber 证书序列号
	 * @param detailsHash  摘要值
	 * @param signature 签名
	 * @param cert  用户证书
	 * @return
	 */
	@Override
	public boolean verifyData(String serialNumber,
			String detailsHash, String signature, String cert,boolean max) {
		// Stays false when verification throws, so a caller cannot tell an error from a bad
		// signature.
		boolean verifyParameterState = false;
		try {
			verifyParameterState = this.mCryptionOperation.verifyParameter(serialNumber,
					detailsHash, signature, cert,max);
		} catch (Exception e) {
			PLog.e(TAG, e.toString());
		}
		return verifyParameterState;
	}
	@Override
	public boolean verifyData(String serialNumber,
			String detailsHash, String signature, String cert) {
		return this.verifyData(serialNumber, detailsHash, signature, cert, false);
	}

	public String getCurrentUaid() {
		return AbstractBase.getCurrentUserUaid();
	}

	/**
	 * 校验请求服务器参数
	 * @param parameter
	 * @param signature
	 * @param saveLog   是否保存日志
	 * @return
	 */
	@Override
	public boolean verifyServerData(String parameter, String signature, boolean saveLog) {
		boolean verifyServerParamState = false;
		try {
			// As in verifyData, an exception gives false.
			verifyServerParamState = this.mCryptionOperation.verifyServerParam(parameter, signature, saveLog);
		} catch (Exception e) {
			PLog.e(TAG, e.toString());
		}
		return verifyServerParamState;
	}

	/**
	 * 对称加密，默认算法类型为18
	 * @param key
	 * @param data
	 * @return
	 */
	@Override
	public byte[] symmetricEncryptData(String key, byte[] data) {
		// Uses algorithm type 18 by default.
		return symmetricEncryptData(key, data, 18);
	}
	@Override
	public byte[] symmetricEncryptData(String key, byte[] data, int algothrim) {
		// A null or zero-length input returns null without reaching the operation.
		if (data == null || data.length == 0) return null;
		try {
			return this.mCryptionOperation.cryptEncrypt(key, data,algothrim);
		} catch (SinoCryptoException e) {
			PLog.e(TAG, e.toString());
		}
		return null;
	}


	/**
	 * 使用对称算法解密，默认算法类型为18
	 * @param key
	 * @param data
	 * @return
	 */
	@Override
	public byte[] symmetricDecryptData(String key, byte[] data) {
		return symmetricDecryptData(key, data, 18);
	}
	@Override
	public byte[] symmetricDecryptData(String key, byte[] data, int algothrim) {
		// A null or zero-length input returns null, the same as in encryption.
		if (data == null || data.length == 0)return null;
		try {
			return this.mCryptionOperation.cryptDecrypt(key, data,algothrim);
		} catch (SinoCryptoException e) {
			PLog.e(TAG, e.toString());
		}
		return null;
	}

	@Override
	public String jweCrypt(int cryptMode, String message, String msg) {
		// Plain pass-through, with no exception handling.
		return this.mCryptionOperation.jweCrypt(cryptMode, message, msg);
	}

	@Override
	public String jweDecrypt(String message, String toUAID) {
		return this.mCryptionOperation.jweDecrypt(message, toUAID);
	}

	/**
	 * 加密请求Http的消息
	 * @param jsonBean 请求的数据
	 * @param plainType  加密表中的plainType
	 * @param cryptType  加密表中的cryptType
	 * @param outHeader  需要加密到http header中的数据
	 * @param filterType HTTP filter的类型
	 * @return
	 */
	@Override
	public String encryptionHttpMessage(String jsonBean, String plainType, int cryptType, StringBuffer outHeader, int filterType) {
		// Delegates all work to HttpCryptionImpl; outHeader is filled with the data that goes in
		// the header.
		return this.mHttpCryptionImpl.encryptionHttpMessage(jsonBean, plainType, cryptType, outHeader, filterType);
	}

	/**
	 * 加密请求Http的消息,默认filterType为18
	 */
	@Override
	public String encryptionHttpMessage(String jsonBean, String plainType, int cryptType, StringBuffer outHeader) {
		// Uses filterType 18 by default.
		return this.encryptionHttpMessage(jsonBean, plainType, cryptType, outHeader, 18);
	}

	/**
	 * 解密Http消息
	 * @param inHeader 接收到的Header内容
	 * @param jsonBean 接收到的body 密文
	 * @param cryptType 加密表中的cryptType
	 * @param filterType  HTTP filter的类型
	 * @return
	 */
	@Override
	public String decryptionHttpMessage(String inHeader, String jsonBean, int cryptType, int filterType) {
		return this.mHttpCryptionImpl.decryptionHttpMessage(inHeader, jsonBean, cryptType, filterType);
	}

	/**
	 * 解密Http消息,默认filterType为18
	 */
	@Override
	public String decryptionHttpMessage(String inHeader, String jsonBean,int cryptType) {
		// Uses filterType 18 by default.
		return this.decryptionHttpMessage(inHeader, jsonBean, cryptType, 18);
	}

	@Override
	public boolean isPrivateKeyValid(long keyType, String cert) {
		// A context id of 0 means there is no private key for this keyType and cert, so the result
		// is false.
		long ctxId = this.mCryptionOperation.getPrivateCtx(keyType,cert);
		if (ctxId == 0) {
			return false;
		}
		// Parsed as (checkPrivateKeyValid && keyType != 2) ? check : true. For example, keyType 2
		// is true as soon as a context exists, while keyType 1 with checking on gives whatever the
		// operation reports for ctxId.
		return this.checkPrivateKeyValid && keyType != 2L ? this.mCryptionOperation.isPrivateKeyValid(ctxId) : true;
	}

	@Override
	public byte[] httpCryptPBK(byte[] data) {
		try {
			return this.mCryptionOperation.httpCryptPBK(data);
		} catch (Exception e) {
			PLog.e(TAG, e.toString());
			// Logs the failure under a second tag as well and returns null.
			PLog.e("WiCryptosystemController", "httpCryptPBK -- FAILED : " + e.getMessage());
		}
		return null;
	}
	
	/**
	 * 服务器公钥
	 */
	private String mstpServerPublicKey = null;
	private String httpServerPublicKey = null;
	
	/**
	 * 保存随机的会话密钥
	 */
	private String randomServerSessionKey;
	@Override
	public String generateRandomSessionKey() {
		// Returns the value stored at init, not a new key for each call.
		return randomServerSessionKey;
	}
	public void setRandomServerSessionKey(String randomServerSessionKey) {
		this.randomServerSessionKey = randomServerSessionKey;
	}
	
	@Override
	public KeyInfo generateSM2KeyPair() {
		return this.mCryptionOperation.generateSM2KeyPair();
	}

	@Override
	public String getUserPublicKey(String uaid) {
		// Returns the uaid itself as a string; a null uaid becomes the text "null".
		return "" + uaid;
	}
	/**
	 * 设置会话密钥，用于消息加密或文件加密
	 * @param key
	 */
	@Override
	public void setP2PChatSessionKey(String key, SessionKeyInfo aParam) {
		// A second put under the same key replaces the earlier SessionKeyInfo.
		this.p2pChatSessionKeyMap.put(key, aParam);
	}
	/**
	 * 获取会话密钥，用于消息解密
	 * @param key
	 * @return
	 */
	@Override
	public SessionKeyInfo getDecryptP2PChatSessionKey(String key) {
		// Returns null when the key is absent.
		if(p2pChatSessionKeyMap.containsKey(key)) {
			return p2pChatSessionKeyMap.get(key);
		}
		return null;
	}
	/**
	 * 删除会话密钥
	 * @param key  会话密钥索引 
	 */
	@Override
	public void delP2PChatSessionKey(String key) {
		this.p2pChatSessionKeyMap.remove(key);
	}

	public void setCurrentUaid(String uaid) {
		this.mCryptionOperation.setCurrentUaid(uaid);
	}

	public byte[] httpSM9EncryptData(String dstPublickey, byte[] data) {
		try {
			// When dstPublickey is null or empty, the HTTP server public key from the host config
			// is used instead.
			return this.mCryptionOperation.httpCryptSM9ExportData(TextUtils.isEmpty(dstPublickey) ? httpServerPublicKey : dstPublickey, data);	
		} catch (SinoCryptoException e) {
			PLog.e(TAG, e.toString());
		}
		return null;
	}
	public byte[] httpSM9DecryptData(long type, byte[] data) {
		try {
			// Any exception, not only SinoCryptoException, is logged and gives null.
			return this.mCryptionOperation.httpCryptSM9ImportData(type, data);
		} catch (Exception e) {
			PLog.e(TAG, e.toString());
		}
		return null;
	}
	/**
	 * 使用key进行对称解密
	 * @param key
	 * @param data
	 * @return
	 */
	public byte[] httpSymmetricDecryptData(String key, byte[] data) {
		// Fixed to algorithm 18, with the same empty-input and failure handling as
		// symmetricDecryptData.
		return this.symmetricDecryptData(key, data, 18);
	}
	/**
	 * 使用key进行对称加密
	 * @param key
	 * @param data
	 * @return
	 */
	public byte[] httpSymmetricEncryptData(String key, byte[] data) {
		// Fixed to algorithm 18; null or empty data returns null.
		return this.symmetricEncryptData(key, data, 18);
	}
	
}
