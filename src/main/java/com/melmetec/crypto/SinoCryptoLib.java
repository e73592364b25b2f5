package com.melmetec.crypto;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/*
 * Java版本的密码库封装
 */
public class SinoCryptoLib {
	/**
	 * This is the value passed as the padding argument of cryptEncrypt and cryptDecrypt for the
	 * file chunks.
	 */
	public static final int JAVA_USE_NO_PADDING		= 999999;

	/*私钥相关属性*/
	public static final int PRVKEY_ATTR_BASE     	= 0;					//基本属性
	public static final int IBCPRVKEY_ATTR_BASICID	= 1;

	/*IBCParam相关属性*/
	public static final int IBCPARAM_ATTR_BASE                      = 0;
	public static final int IBCPARAM_ATTR_DNSERIAL                  = 1;
	public static final int IBCPARAM_ATTR_SCHEMA                    = 2;
	public static final int IBCPARAM_ATTR_KGA                       = 3;
	public static final int IBCPARAM_ATTR_VERSION                   = 4;

	public interface ILogCallback {
		void printLog(int level, String message);
	}

	private static boolean libLoaded = false;

	private static final SinoCryptoLib instance = new SinoCryptoLib();
	public long m_libContext = 0;//库上下文 
	public long m_ibcParamCtx = 0;//参数上下文

	/**
	 * Load library "SinoCryptoLib"
	 */
	static {
		System.loadLibrary("SinoCryptoLib");//"SinoCryptoLib"
		System.loadLibrary("SinoCryptoLib4j");//"SinoCryptoLib4j"
		libLoaded = true;
	}
	//当前的java包装层返回的日志的类
	private static ILogCallback mLogCallback = null;
	private SinoCryptoLib() {
	}

	/**
	 * 获取crypto库的全局唯一的实例
	 * @return 库实例，本地库未加载时为null
	 */
	public static SinoCryptoLib getInstance() {
		// Callers must handle null when libLoaded is false.
		return libLoaded ? instance : null;
	}

	protected static void nativeJniLogFunction(String log, int level) {
		// The callback is copied to a local once, so a concurrent setLogCallback(null) between the
		// check and the call cannot cause a NullPointerException. Null messages are dropped.
		ILogCallback logcb = mLogCallback;
		if (logcb == null)
			return;
		if (log != null)
			logcb.printLog(level, log);
	}

	/**
	 * SM2获取密钥对
	 * @return
	 * @throws SinoCryptoException
	 */
	public Map<String, byte[]> generateSM2KeyPairs() throws SinoCryptoException {
		byte[] buffer = generateSM2KeyPair();
		// The native result is expected to hold the 64-byte public key followed by the 32-byte
		// private key. Any other length returns null instead of throwing.
		if (buffer.length != 96)
			return null;

		Map<String,byte[]> map = new HashMap<String,byte[]>();
		byte[] pub = Arrays.copyOf(buffer, 64);
		byte[] prv = Arrays.copyOfRange(buffer, 64, buffer.length);

		map.put("pubKey",pub);
		map.put("prvKey", prv);
		return map;
	}


	/**
	 * 初始化库
	 */
	public synchronized void init() {
		// The guard keeps the libraries from being loaded twice, since the static initializer
		// already loads them and sets the flag.
		if (libLoaded) {
			return;
		}
		//加载本地库
		System.loadLibrary("SinoCryptoLib");//"SinoCryptoLib"
		System.loadLibrary("SinoCryptoLib4j");//"SinoCryptoLib4j"
		libLoaded = true;
	}

	/**
	 * 创建上下文及加载参数
	 * @throws SinoCryptoException
	 */
	public synchronized void loadContext(String maPath) throws SinoCryptoException
	{
		// Zero means not yet created. The library context is created and registered with setLibCtx
		// before parameters are loaded into it. Each step runs only once, and a failed step leaves
		// its field at zero so a later call retries it.
		if (m_libContext == 0) {
			m_libContext = createLibCtx();
			setLibCtx(m_libContext);		
		}
		if (m_ibcParamCtx == 0) {
			m_ibcParamCtx = loadIBCParamIntoLibCtx(m_libContext, maPath);
		}
	}

	/**
	 * 设置日志回调对象
	 * @param logcb
	 */
	public void setLogCallback(ILogCallback logcb) {
		// The callback is stored before the native side is registered, so messages arriving right
		// after registration find it.
		mLogCallback = logcb;
		setLogFunctionCallback();
	}

	/**
	 * 加密文件(输入输出，外部流控)
	 * @param algId：参考cryptEncrypt算法定义
	 * @param key：参考cryptEncrypt算法定义
	 * @param input : 输入流
	 * @param output：输出流
	 * @throws Exception
	 */
	public void encryptFile(int algId, byte[] key, InputStream input, OutputStream output) throws Exception {
		if (input == null || output == null || key == null) {
			throw new SinoCryptoException(SinoCryptoException.SCL_ERROR_INVALID_PARAM);
		}

		byte[] buffer = new byte[2048], paddingArray;
		int paddingLength = -1;

		while (true) {
			int len = readFull(input, buffer);

			if (len == -1)
				break;

			// Because readFull fills the buffer completely, a short count can only happen at end
			// of stream. The remainder is kept for padding and the loop continues until the next
			// read returns -1.
			if (len < 2048) {
				buffer = Arrays.copyOfRange(buffer, 0, len);
				// Padding always brings the final block to a multiple of 16 and is never zero. For
				// example, a 2050-byte file leaves 2 bytes here, gets 14 padding bytes, and ends
				// with one 16-byte block. A 32-byte remainder gets 16.
				paddingLength = 16 - (len % 16);
				continue;
			}

			// Full 2048-byte chunks are encrypted with a null IV and 999999, the value of
			// JAVA_USE_NO_PADDING. Only the final chunk carries padding.
			byte[] encryptedData = cryptEncrypt(algId, key, null, buffer, 999999);

			output.write(encryptedData, 0, encryptedData.length);
		}

		// This branch is reached when the input is an exact multiple of 2048 bytes, including an
		// empty input.
		if (paddingLength == -1) {
			// 数据长度恰为分块整数倍时，追加一个完整的填充块
			paddingLength = 16;
			buffer = new byte[0];
		}

		// This cast is exact because paddingLength is always between 1 and 16 here.
		byte paddingVal = (byte) paddingLength;

		paddingArray = new byte[buffer.length + paddingLength];
		for (int i = 0; i < buffer.length; i++) {
			paddingArray[i] = buffer[i];
		}

		Arrays.fill(paddingArray, buffer.length, buffer.length + paddingLength, paddingVal);
		byte[] encryptedData = cryptEncrypt(algId, key, null, paddingArray, 999999);

		output.write(encryptedData, 0, encryptedData.length);
		output.flush();
	}

	/**
	 * 解密加密文件(输入输出，外部流控)
	 * @param algId：参考cryptEncrypt算法定义
	 * @param key：参考cryptEncrypt算法定义
	 * @param input : 输入流
	 * @param output：输出流
	 * @throws Exception
	 */
	public void decryptFile(int algId, byte[] key, InputStream input, OutputStream output) throws Exception {
		if (input == null || output == null || key == null) {
			throw new SinoCryptoException(SinoCryptoException.SCL_ERROR_INVALID_PARAM);
		}

		int len = 0;
		byte[] decryptedData = null;
		byte[] buffer = new byte[2048];

		while (true) {
			// Chunks are read in the same 2048-byte size that encryptFile uses.
			len = readFull(input, buffer);

			if (len == -1)
				break;

			// The previous chunk is written only once a further chunk has been read, so the last
			// decrypted chunk is always held back and is the only one whose padding gets checked
			// and stripped.
			if (decryptedData != null)
				output.write(decryptedData, 0, decryptedData.length);

			if (len < 2048) {
				// The final partial chunk is trimmed so the bytes left over from the previous read
				// are not decrypted.
				buffer = Arrays.copyOfRange(buffer, 0, len);
			}

			decryptedData = cryptDecrypt(algId, key, null, buffer, 999999);
		}

		// An empty input stream produces no chunks and is treated as a corrupted file.
		if (decryptedData == null || decryptedData.length == 0) {
			throw new SinoCryptoException(SinoCryptoException.SCL_ERROR_CORRUPTED_FILE);
		}

		// Padding is read from the final byte. Values of 128 and above come out negative as a Java
		// byte and so fail the lower bound below.
		byte paddingLength = decryptedData[decryptedData.length - 1];
		// The value must be between 1 and 16, no longer than the data, and every padding byte must
		// equal it. Otherwise the file is reported as corrupted rather than truncated arbitrarily.
		if (paddingLength < 1 || paddingLength > 16 || paddingLength > decryptedData.length) {
			throw new SinoCryptoException(SinoCryptoException.SCL_ERROR_CORRUPTED_FILE);
		}
		for (int i = decryptedData.length - paddingLength; i < decryptedData.length; i++) {
			if (decryptedData[i] != paddingLength) {
				throw new SinoCryptoException(SinoCryptoException.SCL_ERROR_CORRUPTED_FILE);
			}
		}
		int contentLength = decryptedData.length - paddingLength;
		output.write(Arrays.copyOf(decryptedData, contentLength), 0, contentLength);
		output.flush();
	}


	/**
	 * 读满缓冲区或直到流结束
	 * @return 读取的字节数，流结束且未读到数据时为-1
	 */
	private static int readFull(InputStream input, byte[] buffer) throws IOException {
		int total = 0;
		while (total < buffer.length) {
			// A single read may return fewer bytes than requested, so reading repeats until the
			// buffer is full or the stream ends.
			int n = input.read(buffer, total, buffer.length - total);
			if (n == -1)
				break;
			total += n;
		}
		// -1 is returned only when nothing at all was read. A partial final chunk returns its byte
		// count.
		return total == 0 ? -1 : total;
	}

	//相关算法
    /**
     * Native interface
     * @param t7oObj 对象句柄
     * @param t7oBuffer 需要解密的数据
     * @return 解密后的数据
     * @throws SinoCryptoException
     */
    public native byte[] cryptImportData(long t7oObj, byte[] t7oBuffer) throws SinoCryptoException;
	public native byte[] cryptImportDataEx(long t7oObj, byte[] t7oBuffer) throws SinoCryptoException;
	public native byte[] cryptImportDataExMode(long t7oObj, byte[] t7oBuffer,int nMode) throws SinoCryptoException;

    /**
     * Native interface
     * @param prvKeyObj 私钥对象
     * @param dataToSign 签名数据
     * @return 签名数据
     * @throws SinoCryptoException
     */
	public native byte[] cryptSignData(long prvKeyObj, byte[] dataToSign) throws SinoCryptoException;
    /**
     * Native interface
     * @param pubKeyObj 公钥对象
     * @param dataToVerify 签名数据源
     * @param signature 签名值
     * @param param 参数
     * @return
     * @throws SinoCryptoException
     */    
	public native int cryptVerifySignData(long pubKeyObj, byte [] dataToVerify, byte[] signature, byte[] param) throws SinoCryptoException;



	/**
	 * 创建Hash对象
	 * @param userId 用户ID
	 * @param hmd 算法标识
	 * @return
	 * @throws SinoCryptoException
	 */
	public native long genHashObject(byte[] userId, int hmd) throws SinoCryptoException;
	public native byte[] getDefaultSM2ZValue(long pubKeyObj, byte[] userId) throws SinoCryptoException;


	/**
     * Native interface
     * @param pubKeyObj 对象句柄
     * @param libCtxAttrType 待修改的属性
     * @param attrValueToSet 属性值
     * @param nFlagSM2
     * @throws SinoCryptoException
     */
	public native void setLibCtxAttribute(long pubKeyObj, int libCtxAttrType,long attrValueToSet,int nFlagSM2 ) throws SinoCryptoException;
	
    /**
     * Native interface
     * @param libCtx 库上下文
     * @throws SinoCryptoException
     */
    public native void setLibCtx( long libCtx) throws SinoCryptoException;
    
	/**
	 * Native interface
	 * @param hashObj Hash对象
	 */
	public native void destroyHashObject(long hashObj);
	
	/**
	 * Native interface
	 * @param dataToHash 需要HASH的数据
	 * @param hashAlg hash算法id
	 * @return
	 * @throws SinoCryptoException
	 */
	public native byte[] genHashData(byte[] dataToHash, int hashAlg) throws SinoCryptoException;
	
	/**
	 * Native interface
	 * @param l IBCParam对象
	 * @return
	 * @throws SinoCryptoException
	 */
	public native byte[] getIBCParamAttributes(long l) throws SinoCryptoException;
	
    /**
     * Native interface
     * @param IBCParamObj IBCParam对象
     * @throws SinoCryptoException
     */
    public native void destroyIBCParamObject(long IBCParamObj) throws SinoCryptoException;
    /**
     * Native interface
     * @param algId 算法ID
     * @param key 密钥
     * @param iv 初始向量
     * @param dataToEncrypt 加密数据
     * @param padding 填充模式
     * @return 密文
     * @throws SinoCryptoException
     */
	public native byte[] cryptEncrypt(int algId, byte[] key, byte[] iv, byte[] dataToEncrypt, int padding) throws SinoCryptoException;
    /**
     * Native interface
     * @param algId 算法ID
     * @param key 密钥
     * @param iv 初始向量
     * @param dataToDecrypt 密文
     * @param padding 填充模式
     * @return 明文
     * @throws SinoCryptoException
     */
	public native byte[] cryptDecrypt(int algId, byte[] key, byte[] iv, byte[] dataToDecrypt, int padding) throws SinoCryptoException;
	/**
	 * Native interface
	 * @param keyObj 公钥对象
	 * @param encKeyType 加密算法ID
	 * @param notAation  公钥对象用户标识符
	 * @param dataName   待加密数据
	 * @throws SinoCryptoException
	 */
	public native byte[] cryptExportData(long keyObj, int encKeyType, String notAation, byte[] dataName) throws SinoCryptoException;
	public native byte[] cryptExportDataEx(long keyObj, byte[] dataName) throws SinoCryptoException;
	public native byte[] cryptExportDataExMode(long keyObj, byte[] dataName,int nMode) throws SinoCryptoException;
		
    /**
     * Native interface
     * @param input 输入参数
     * @param LengthByte 长度基准
     * @return
     * @throws SinoCryptoException
     */
    public native int getRandom(byte[] input,int LengthByte) throws SinoCryptoException;

    public native long createLibCtx() throws SinoCryptoException;
    public native void destroyLibCtx(long libCtx) throws SinoCryptoException;    
    public native long loadIBCParamIntoLibCtx(long ctx, String IBCPFile) throws SinoCryptoException;
    
    @Deprecated
    public native  long createPrvKeyObjectFromMem(long libCtx, 
			 					byte [] prvFileBuffer, int type, 
			 					byte [] passwd, int reserve) throws SinoCryptoException;
    
    @Deprecated
    public native long createPrvKeyObjectFromFile(long libCtx, 
				String prvKeyFile, String passwd) throws SinoCryptoException;
    public native long createPrvKeyObjectFromFileM(long libCtx, 
			String prvKeyFile, String passwd) throws SinoCryptoException;
    /**
     * 创建私钥对象
     * @param ibcParamCtx 参数对象
     * @param buffer 私钥BUFFER
     * @param code
     * @param credentialCode 授权码
     * @param num
     * @return 私钥对象
     * @throws SinoCryptoException
     */    
    public native long createSM2PrvKeyObjectFromMem(long ibcParamCtx, byte[] buffer, int code,
			String credentialCode,int num) throws SinoCryptoException;   
    /**
     * Native interface
     * @param publicKeyBuffer 公钥Buffer
     * @param vipUser VIP用户标识
     * @param ccgshNetZone
     * @return 公钥对象
     * @throws SinoCryptoException
     */
    public native long createSM2PubKeyObjectFromMem(byte[] publicKeyBuffer,
			int vipUser, int ccgshNetZone) throws SinoCryptoException;
    
    public native void destroyPubKeyObject(long ibcPrvKey);
    public native void destroyPrvKeyObject(long ibcPrvKey); 
    public native void destroySm2PrvKeyObject(long sm2PrvKey);
    public native void destroySm2PubKeyObject(long sm2PubKey);

    
    public native byte[] cryptHash(int hashAlg, byte[] dataToHash) throws SinoCryptoException;  
    
    public native String getLibVersion();
    
    
    /**
     * Native interface
     * @param libCtx 私钥对象
     * @return 属性值
     * @throws SinoCryptoException
     */
	public native byte[] getPrvKeyAttributes(long libCtx) throws SinoCryptoException;
	public native byte[] getPrvKeyAttribute(long libCtx, int nAttr) throws SinoCryptoException;
	public native byte[] cryptSignDataEx(long prvKeyObj,long hash) throws SinoCryptoException;
	public native byte[] PBKDF2(byte[] password,int length,byte[] salt,
			                    int rounds,int blocklen,int outlen,int nVerifyFlag);
	public native byte[] getSM2ZValue(long pubKeyObj, byte[] userId,byte[] dataToHash) throws SinoCryptoException;
	public native byte[] SM2ChangeC1C2C3ToC1C3C2(byte[] dataToHash) throws SinoCryptoException;
	public native byte[] SM2ChangeC1C3C2ToC1C2C3(byte[] dataToHash) throws SinoCryptoException;
	public native long loadIBCParamStringIntoLibCtx(long ctx, String IBCPFile) throws SinoCryptoException;
	public native int cryptVerifySignDataEx(long pubKeyObj, byte [] signature, long hash);

	public native byte[] getIBCParamAttribute(long contexts, int libCtxAttrType) throws SinoCryptoException;
	
	public native byte[] getPrivateDomainAndSerial(long obj, int[] version) throws SinoCryptoException;
    public native byte[] getPrivateBasicID(long obj) throws SinoCryptoException;    
	public native byte[] hash256(byte[] password,int length) throws SinoCryptoException;
	public native void getPrivateValidTime(long obj, long[] beginTime, long[] endTime) throws SinoCryptoException;

	/**Native Interface*/
	private native void setLogFunctionCallback();
	private native byte[] generateSM2KeyPair() throws SinoCryptoException;

}
