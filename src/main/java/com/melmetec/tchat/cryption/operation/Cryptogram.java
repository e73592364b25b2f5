/*
 * Wraps one crypto library instance, plus the library and IBC parameter contexts made in the
 * constructor. Around them it offers identity-based and SM2/SM9 encryption, signing and
 * verification, key-object lifecycle, PBKDF2 key derivation, hashing and random bytes. Nearly
 * every method first checks the library instance and any context handle it needs. If either is
 * missing or zero, it returns null, 0, false or -1 without calling the library. Key objects travel
 * as long handles: the init methods create them, the sign, verify and import methods use them, and
 * the destroy methods release them.
 */
package com.melmetec.tchat.cryption.operation;

import android.text.TextUtils;

import com.melmetec.crypto.SinoCryptoException;
import com.melmetec.crypto.SinoCryptoLib;
import com.melmetec.tchat.cryption.message.KeyInfo;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchat.util.WiBASE64Encoder;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**加解密操作类
 */
public class Cryptogram {

    public static final String TAG = "Cryptogram";

    /**
     * Library context handle. It stays 0 if the instance is missing or if context creation throws.
     */
    public long mLibContext = 0;
    /**
     * Loaded into mLibContext by the constructor. SM9 export, cryptVerifySignData, the private-key
     * init methods, signSM2 and the verify methods all treat 0 here as unusable and return their
     * failure value.
     */
    public long mSinoCryptParamCtx = 0; // IBC参数上下文

    public long mChatPrivateCtx = 0; // 聊天私钥的上下文

    /**
     * 支付私钥的上下文
     */
    public HashMap<String, Long> mPayPrivateCtx = new HashMap<>(4);

   /**
     * 获得支付公钥的上下文
     */
    public HashMap<String, Long> mPayPublicCtx = new HashMap<String, Long>(4);

    /**
     * 获得密码键盘公钥的上下文
     */
    public long keyboardPublicCtx = 0;

    /**
     * 获得密码键盘私钥的上下文
     */
    public long keyboardPrivateCtx = 0;

    /**
     * 获得签名公钥的上下文
     */
    public long signPublicCtxFromServer = 0;
    /**
     * Obtained once in the constructor and never reassigned; null makes every guarded operation
     * return its failure value.
     */
    private SinoCryptoLib mSinoCryptInstance;

    // SM2随机数
    private static final String SM2_RANDOM = "123";
    // SM2用户ID
    private static final String SM2_Z = "1234567812345678";

    /**
     * 构造方法
     */
    public Cryptogram(String ibcParameter) {
        mSinoCryptInstance = SinoCryptoLib.getInstance();
        if (mSinoCryptInstance == null) {
            loge("Cryptogram SinoCryptoLib.getInstance() is null ... ");
            // Returning here leaves both context handles at 0, so every later check on
            // mSinoCryptParamCtx also fails.
            return;
        }
        try {
            // The library context must exist before the parameters can be loaded into it. If
            // either call throws, the exception is logged and any handle not yet assigned stays 0.
            mLibContext = mSinoCryptInstance.createLibCtx();
            mSinoCryptParamCtx = mSinoCryptInstance.loadIBCParamIntoLibCtx(
                    mLibContext, ibcParameter);
        } catch (Exception e) {
            loge("Cryptogram error: " + e.getMessage());
        }
    }

    /**
     * All error logging funnels through loge into here and uses the tag "CryptModel", not TAG.
     */
    private void doLoge(String message) {
        PLog.e("CryptModel", message);
    }

    /**
     * 消息解密接口
     *
     * @param userID         String
     * @param source         byte[]
     * @param supportVersion have or no version
     * @return byte[]
     */
    public byte[] cryptDecrypt(String userID, byte source[], int supportVersion) throws SinoCryptoException {

        // A null source, or a null or empty user ID, returns null before the library is touched.
        if (source == null || TextUtils.isEmpty(userID)) {
            return null;
        }

        if (mSinoCryptInstance == null) {
            logd("cryptDecrypt error : mSinoCryptInstance is null ... ");
            return null;
        }

        int decryptType;

        // 版本34使用加密级别81，其余使用17
        if (supportVersion == 34) {
            decryptType = 81;
        } else {
            decryptType = 17;
        }
        // The user ID is encoded with the platform default charset. The fixed domain bytes and the
        // trailing 0 are the same ones cryptEncrypt passes, and library exceptions propagate to
        // the caller.
        return mSinoCryptInstance.cryptDecrypt(decryptType,
                userID.getBytes(), "mstpexamplecomcn".getBytes(), source, 0);
    }

    /**
     * CMSM加密消息接口
     *
     * @param userID   String
     * @param enveData byte[]
     * @return byte[]
     */
    public byte[] cryptEncrypt(String userID, byte enveData[],
                               int supportVersion) throws SinoCryptoException {

        // Same input rules as cryptDecrypt: null data or an empty user ID yields null.
        if (enveData == null || TextUtils.isEmpty(userID)) {
            return null;
        }
        if (mSinoCryptInstance == null) {
            logd("cryptEncrypt error : mSinoCryptInstance is null ... ");
            return null;
        }
        int encryptType;

        // 版本34使用加密级别81，其余使用17
        if (supportVersion == 34) {
            encryptType = 81;
        } else {
            encryptType = 17;
        }

        // Mirrors cryptDecrypt: it makes the same level choice and passes the same domain bytes
        // and trailing 0, so the two calls pair up for a given user ID and version.
        return mSinoCryptInstance.cryptEncrypt(encryptType, userID.getBytes(),
                "mstpexamplecomcn".getBytes(), enveData, 0);
    }

    /**
     * 获取PBK加密KEY接口
     *
     * @param pass
     * @return byte[]
     */
    public byte[] cryptPBK(byte pass[]) {
        // A null password returns null; an empty array still goes to the library with length 0.
        if (pass == null) {
            return null;
        }
        if (mSinoCryptInstance == null) {
            logd("cryptPBK error : mSinoCryptInstance is null ... ");
            return null;
        }
        // The salt and the iteration count are fixed, so the same password always derives the same
        // key.
        byte salt[] = "1478963".getBytes();
        // Must equal the salt's byte length; "1478963" is 7 ASCII characters, giving 7 bytes.
        int saltlen = 7;
        int iterateCount = 1000;
        int hashType = -1073735552;
        // Output length in bytes, so the derived key is 16 bytes long.
        int encryptKeyLength = 16;
        // pass.length is passed as the password length, so the whole array is used.
        return mSinoCryptInstance.PBKDF2(pass, pass.length, salt, saltlen,
                iterateCount, hashType, encryptKeyLength);
    }

    /**
     * 加密
     */
    public byte[] cryptSM2(long ctx, byte[] data) {
        byte[] result = null;
        // A zero ctx means there is no key object, so null is returned.
        if (mSinoCryptInstance == null || ctx == 0) {
            return result;
        }
        try {
            // Encrypts data under the key object ctx. A library exception is logged, and result
            // stays null.
            result = mSinoCryptInstance.cryptExportDataEx(ctx, data);
        } catch (Exception e) {
            loge(e.getMessage());
        }
        return result;
    }

    /**
     * 提供待加密的消息以及接收方的用户ID标识，加密运算最终生成密文
     *
     * @param destIBCID String
     * @param clearData byte[]
     * @return byte[]
     * @throws SinoCryptoException .
     */
    public byte[] cryptSM9ExportData(String destIBCID, byte[] clearData)
            throws SinoCryptoException {

        // Needs the parameter context loaded by the constructor.
        if (mSinoCryptInstance == null || mSinoCryptParamCtx == 0) {
            loge("cryptSM9ExportData error : mSinoCryptInstance is null ... ");
            return null;
        }
        // The recipient ID is passed through StringUtil.removeBlank before it is used as the
        // identity.
        destIBCID = StringUtil.removeBlank(destIBCID);

        // The 0 argument is passed as is, and library exceptions propagate to the caller.
        return mSinoCryptInstance.cryptExportData(mSinoCryptParamCtx, 0,
                destIBCID, clearData);
    }

    /**
     * 提供密文以及私钥上下文，解密运算最终返回明文数据
     *
     * @param cipherData byte[]
     * @return byte[]
     * @throws SinoCryptoException .
     */
    public byte[] cryptSM9ImportData(long ctx, byte[] cipherData)
            throws SinoCryptoException {

        byte[] outImportData = null;

        // A null cipher, a missing instance or a zero ctx all return null.
        if (cipherData == null || mSinoCryptInstance == null || ctx == 0) {
            logd("cryptSM9ImportData is null come Exception");
            return outImportData;
        }

        // ctx is a private-key object handle, such as one from initPrivateKey. Library exceptions
        // propagate.
        return mSinoCryptInstance.cryptImportData(ctx, cipherData);
    }

    /**
     * 签名消息接口
     *
     * @param SignDataBuffer byte[]
     * @return byte[]
     */
    public byte[] cryptSignData(long ctx, byte SignDataBuffer[])
            throws SinoCryptoException {

        // Only the instance and ctx are checked. The buffer goes to the library as given, and
        // exceptions propagate.
        if (mSinoCryptInstance == null || ctx == 0) {
            logd("cryptSignData error : mSinoCryptInstance is null ... ");
            return null;
        }

        return mSinoCryptInstance.cryptSignData(ctx, SignDataBuffer);

    }

    /**
     * 验证数字签名接口
     *
     * @return boolean
     */
    public boolean cryptVerifySignData(long ctx, byte[] signedData, String userID,
                                       String cleareDate) {

        // Any null argument gives false without calling the library.
        if (signedData == null || userID == null || cleareDate == null) {
            return false;
        }

        // The check runs against the parameter context and the signer's user ID.
        if (mSinoCryptInstance == null || mSinoCryptParamCtx == 0) {
            loge("cryptVerifySignData error : mSinoCryptInstance is null ... ");
            return false;
        }

        // Starts at -1, so if the library throws, control falls through to false.
        int result = -1;
        // The clear text is encoded with the platform default charset before verification.
        byte cleardatabuffer[] = cleareDate.getBytes();

        try {
            result = mSinoCryptInstance.cryptVerifySignData(mSinoCryptParamCtx,
                    signedData, userID.getBytes(), cleardatabuffer);
        } catch (SinoCryptoException e) {
            loge(e.toString());
        }

        // Only a library result of exactly 1 counts as valid; 0, -1 or any other code gives false.
        if (result == 1) {
            return true;
        }

        return false;
    }

    /**
     * 解密(返回byte[] 消息解密)
     *
     * @param perCtx           上下文
     * @param encryptedMessage
     * @return byte[]
     */
    public byte[] decryptSM2(long perCtx, byte[] encryptedMessage) {
        byte[] content = null;

        // A zero perCtx returns null without calling the library.
        if (mSinoCryptInstance == null || perCtx == 0) {
            return content;
        }

        try {
            // Decrypts with the private-key object perCtx. An exception is logged, and content
            // stays null.
            content = mSinoCryptInstance
                    .cryptImportDataEx(perCtx, encryptedMessage);
        } catch (Exception e) {
            loge(e.getMessage());

        }
        return content;
    }

    /**
     * 销毁私钥
     *
     * @param perCtx
     * @return true销毁成功
     */
    public boolean destroyPrivateKey(long perCtx) {

        // The result is true once the destroy call is made; the library call returns nothing to
        // check.
        boolean bResult = false;

        if (mSinoCryptInstance == null || perCtx == 0) {
            logd("destroyPrivateKey error : mSinoCryptInstance is null ... ");
            return bResult;
        }

        // perCtx is not cleared here, so any field still holding it keeps the old handle value.
        mSinoCryptInstance.destroyPrvKeyObject(perCtx);
        bResult = true;

        return bResult;
    }

    /**
     * 销毁sm2私钥
     *
     * @param perCtx sm2私钥对象
     * @return true销毁成功
     */
    public boolean destroySm2PrivateKey(long perCtx){
        // SM2 private keys are freed through their own library call, separate from
        // destroyPrivateKey.
        boolean bResult = false;

        if (mSinoCryptInstance == null || perCtx == 0) {
            logd("destroyPrivateKey error : mSinoCryptInstance is null ... ");
            return bResult;
        }

        mSinoCryptInstance.destroySm2PrvKeyObject(perCtx);
        bResult = true;
        return bResult;
    }

    /*
     * 销毁sm2公钥
	 *
	 * @param perCtx sm2公钥对象
	 * @return true销毁成功
	 */
    public boolean destroySm2PublicKey(long perCtx){
        boolean bResult = false;

        if (mSinoCryptInstance == null || perCtx == 0) {
            logd("destroyPrivateKey error : mSinoCryptInstance is null ... ");
            return bResult;
        }

        // Frees an SM2 public-key object, such as one from initPublicKeyFromMem or the setters
        // below.
        mSinoCryptInstance.destroySm2PubKeyObject(perCtx);
        bResult = true;
        return bResult;
    }


    /**
     * 生成sm2密钥对
     */
    public KeyInfo generateSM2KeyPair() {

        if (mSinoCryptInstance == null) {
            return null;
        }

        Map keypairs = null;
        KeyInfo keyInfo = null;
        try {
            // The library returns a map whose entries "pubKey" and "prvKey" hold raw key bytes.
            keypairs = mSinoCryptInstance.generateSM2KeyPairs();
            if (keypairs == null) {
                return null;
            }
            byte[] pubKey = (byte[]) keypairs.get("pubKey");
            byte[] prvKey = (byte[]) keypairs.get("prvKey");
            // If either key is missing, null is returned instead of a partly filled KeyInfo.
            if (pubKey == null || prvKey == null)
                return null;
            keyInfo = new KeyInfo();
            // Both keys are stored Base64-encoded. The key number is 2 and the access key is
            // empty.
            keyInfo.setPublicKey(WiBASE64Encoder.encode(pubKey));
            keyInfo.setPrivateKey(WiBASE64Encoder.encode(prvKey));
            keyInfo.setKeyNumber(2);
            keyInfo.setAccessKey("");
        } catch (SinoCryptoException e) {
            loge(e.toString());
        }
        return keyInfo;

    }

    /**
     * 获取私钥的用户唯一标识
     *
     * @param perCtx 私钥上下文
     * @return byte[]
     * @throws SinoCryptoException
     */
    public byte[] getPrivateBasicID(long perCtx) throws SinoCryptoException {

        if (mSinoCryptInstance == null || perCtx == 0) {
            logd("getPrivateBasicID error : mSinoCryptInstance is null ... ");
            return null;
        }

        // Returns the user identifier bytes held in the private-key object, and library exceptions
        // propagate.
        return mSinoCryptInstance.getPrivateBasicID(perCtx);
    }

    /**
     * 获取私钥状态和版本
     *
     * @param perCtx 私钥上下文
     * @return String[]
     * @throws SinoCryptoException
     */
    public String[] getPrivateVersion(long perCtx) throws SinoCryptoException {

        if (mSinoCryptInstance == null || perCtx == 0) {
            logd("getPrivateVersion error : mSinoCryptInstance is null ... ");
            return null;
        }
        // A two-slot array is always returned once the guard passes; with no data, both slots stay
        // null.
        String[] result = new String[2];
        // One-element out parameter that the library fills with the version number.
        int[] versions = new int[1];
        byte[] bAboutus;
        boolean hasData = true;

        bAboutus = mSinoCryptInstance.getPrivateDomainAndSerial(perCtx,
                versions);
        // Null or empty domain/serial bytes mean there is nothing to report.
        if (bAboutus == null || bAboutus.length <= 0)
            hasData = false;
        if (hasData) {
            // For example, if versions[0] is 3, slot 0 becomes "3" and slot 1 holds the bytes
            // decoded with the default charset.
            result[0] = String.valueOf(versions[0]);
            result[1] = new String(bAboutus);
        }

        return result;
    }

    /**
     * 生成随机数
     *
     * @param randomData byte[]
     * @return 接口返回值，实例为空时返回-1
     * @throws SinoCryptoException .
     */
    public int getRandom(byte randomData[]) throws SinoCryptoException {
        if (mSinoCryptInstance == null) {
            loge("getRandom error : mSinoCryptInstance is null ... ");
            return -1;
        }
        // Fills the whole array. randomData must be non-null because its length is read here.
        return mSinoCryptInstance.getRandom(randomData, randomData.length);
    }

    /**
     * @param content  String 内容字符串
     * @param HashType int Hash算法
     * @return byte[] Hash的字节数据
     * @throws SinoCryptoException .
     */
    public byte[] hashCode(String content, int HashType)
            throws SinoCryptoException {

        if (mSinoCryptInstance == null) {
            return null;
        }

        // content is encoded with the default charset, and HashType is passed unchanged to the
        // library.
        return mSinoCryptInstance.cryptHash(HashType, content.getBytes());
    }

    /**
     * 初始化私钥
     *
     * @param priKeyFilePath String
     * @param priKeyPassword String
     * @return long
     */
    public long initPrivateKey(String priKeyFilePath, String priKeyPassword) {

        // Private keys from file are built against the parameter context, so they need it to be
        // loaded.
        if (mSinoCryptInstance == null || mSinoCryptParamCtx == 0) {
            loge("initPrivateKey error : mSinoCryptInstance is null ... ");
            return 0;
        }

        long ctx = 0;

        try {
            // Opens the key file with the given password. On an exception, ctx stays 0, which
            // callers treat as failure.
            ctx = mSinoCryptInstance.createPrvKeyObjectFromFileM(
                    mSinoCryptParamCtx, priKeyFilePath, priKeyPassword);
        } catch (SinoCryptoException e) {
            loge(e.toString());
        }

        return ctx;
    }

    /**
     * 创建SM2私钥对象
     * @param key 私钥数据
     * @return long 私钥上下文，失败返回0
     */
    public long initPrivateKeyFromMem(byte[] key) {

        // This SM2 private key is also created against the parameter context, so it fails when the
        // context is 0.
        if (mSinoCryptInstance == null || mSinoCryptParamCtx == 0 || key == null) {
            loge("initPrivateKeyFromMem error : mSinoCryptInstance is null ... ");
            return 0;
        }

        long ctx = 0;

        try {
            // The key length comes from the array. The string and the 0 are fixed arguments passed
            // as is.
            ctx = mSinoCryptInstance.createSM2PrvKeyObjectFromMem(mSinoCryptParamCtx,
                    key, key.length, "123", 0);
        } catch (Exception e) {
            loge(e.toString());
        }

        return ctx;
    }

    /**
     * 创建SM2公钥对象
     * @param key
     * @return
     */
    public long initPublicKeyFromMem(byte[] key){
        // Unlike the private-key variant, no parameter context is needed here.
        if (mSinoCryptInstance == null || key == null) {
            loge("initPrivateKeyFromMem error : mSinoCryptInstance is null ... ");
            return 0;
        }

        long ctx = 0;
        try {
            // Returns a public-key handle, or 0 when the library throws.
            ctx = mSinoCryptInstance.createSM2PubKeyObjectFromMem(key, key.length, 0);
        } catch (Exception e) {
            loge(e.toString());
        }
        return ctx;
    }

    /**
     * 判断私钥当前是否在有效期内
     *
     * @param perCtx 私钥上下文
     * @return true有效
     */
    public boolean isPrivateKeyValid(long perCtx) {
        if (mSinoCryptInstance == null || perCtx == 0) {
            logd("isPrivateKeyValid error : mSinoCryptInstance is null ... ");
            return false;
        }
        // One-element out parameters that receive the validity window.
        long start[] = new long[1];
        long end[] = new long[1];
        if (perCtx == 0) {
            return false;
        }
        try {
            // If this throws, start and end stay 0, and the check below yields false.
            mSinoCryptInstance.getPrivateValidTime(perCtx, start, end);
        } catch (Exception e) {
            loge("isPrivateKeyValid Exception: " + e.getMessage());
        }
        // The current time is converted to seconds to match the library's window values. For
        // example, start=1000, end=2000 and now=1500 gives true. The comparison is strict, so now
        // equal to either bound gives false.
        long now = System.currentTimeMillis() / 1000;
        return now < end[0] && now > start[0];
    }

    /**
     * 数字签名(SM2)
     */
    public byte[] signSM2(long privCtx, byte[] sourceData) {
        byte[] signData = null;
        // Besides the instance and key handle, this requires the parameter context and non-null
        // data.
        if (mSinoCryptInstance == null || mSinoCryptParamCtx == 0
                || sourceData == null || privCtx == 0) {
            loge("signSM2 error : mSinoCryptInstance is null ... ");
            return signData;
        }
        try {
            long hashObject = 0;
            // The raw data is hashed with algorithm code 896 into a hash object, and that object
            // is then signed with privCtx.
            hashObject = mSinoCryptInstance
                    .genHashObject(sourceData, 896);
            signData = mSinoCryptInstance.cryptSignDataEx(privCtx, hashObject);

        } catch (Exception e) {
            loge(e.toString());
        }
        return signData;
    }

    /**
     * 带ID标识的数字签名(SM2)
     */
    public byte[] signSM2(long sourceCtx, long privCtx, byte[] sourceData) {
        byte[] signData = null;
        // Both key handles must be non-zero. sourceCtx supplies the key for the Z value, and
        // privCtx does the signing.
        if (mSinoCryptInstance == null || mSinoCryptParamCtx == 0
                || sourceData == null || privCtx == 0 || sourceCtx == 0) {
            loge("signSM2 error : mSinoCryptInstance is null ... ");
            return signData;
        }
        try {
            // The Z value is derived from the key in sourceCtx, the fixed SM2_Z user ID and the
            // data. It is then hashed with code 896 and signed.
            byte[] R = mSinoCryptInstance
                    .getSM2ZValue(sourceCtx, SM2_Z
                            .getBytes(), sourceData);
            long hashObject = mSinoCryptInstance
                    .genHashObject(R, 896);
            signData = mSinoCryptInstance.cryptSignDataEx(privCtx, hashObject);

        } catch (Exception e) {
            loge(e.toString());
        }
        return signData;
    }

    /**
     * 验证数字签名(SM2)
     */
    public boolean verifySM2(long publicKeyCtx, byte[] sourceData, byte[] signData, boolean hasSM2Z) {
        if (mSinoCryptInstance == null || mSinoCryptParamCtx == 0
                || sourceData == null || signData == null || publicKeyCtx == 0) {
            loge("verifySM2 error : mSinoCryptInstance is null ... ");
            return false;
        }

        int result = -1;
        try {
            // hasSM2Z true follows the same Z-value path as the three-argument signSM2, using
            // publicKeyCtx. false follows the plain-hash path of the two-argument signSM2, so each
            // signature form must be checked with the matching flag.
            if (hasSM2Z) {
                byte[] z = mSinoCryptInstance.getSM2ZValue(publicKeyCtx, SM2_Z.getBytes(),
                        sourceData);
                long hashObject = mSinoCryptInstance
                        .genHashObject(z, 896);
                result = mSinoCryptInstance.cryptVerifySignDataEx(publicKeyCtx, signData,
                        hashObject);
            } else {
                long hashObject = mSinoCryptInstance
                        .genHashObject(sourceData, 896);
                result = mSinoCryptInstance.cryptVerifySignDataEx(publicKeyCtx, signData,
                        hashObject);
            }
        } catch (Exception e) {
            loge(e.toString());
            // Any exception gives false straight away instead of falling through to the result
            // check.
            return false;
        }

        // Only a library result of exactly 1 means the signature matched.
        if (1 == result)
            return true;
        return false;
    }

    /**
     * 验证服务端数字签名(SM2)
     *
     * @param publicKeyCtx 公钥数据
     * @param sourceData   明文数据
     * @param signData     签名数据
     * @param hasSM2Z      是否需要ID标识
     * @return 验证结果
     */
    public boolean verifyServerSM2(long publicKeyCtx, byte[] sourceData,
                                   byte[] signData, boolean hasSM2Z) {
        // Same checks and flow as verifySM2, with the same mapping of hasSM2Z to the Z-value or
        // plain-hash path.
        if (mSinoCryptInstance == null || mSinoCryptParamCtx == 0
                || sourceData == null || signData == null || publicKeyCtx == 0) {
            loge("signSM2 error : mSinoCryptInstance is null ... ");
            return false;
        }

        int result = -1;
        try {
            if (hasSM2Z) {
                byte[] z = mSinoCryptInstance.getSM2ZValue(publicKeyCtx, SM2_Z.getBytes(),
                        sourceData);
                long hashObject = mSinoCryptInstance
                        .genHashObject(z, 896);
                result = mSinoCryptInstance.cryptVerifySignDataEx(publicKeyCtx, signData,
                        hashObject);
            } else {
                long hashObject = mSinoCryptInstance
                        .genHashObject(sourceData, 896);
                result = mSinoCryptInstance.cryptVerifySignDataEx(publicKeyCtx, signData,
                        hashObject);
            }
        } catch (Exception e) {
            // Exceptions return false directly, as in verifySM2.
            loge(e.toString());
            return false;
        }

        if (1 == result)
            return true;
        return false;
    }

    /**
     * 获取私钥有效期
     *
     * @param perCtx 私钥上下文ID
     * @return Date[]
     */
    public Date[] getPrivateVaild(Long perCtx) throws SinoCryptoException {
        // Array of two Date slots: element 0 is set from end and element 1 from start.
        Date notation[] = new Date[2];
        long start[] = new long[1];
		long end[] = new long[1];
        // perCtx is a boxed Long, so this comparison unboxes it. The early return gives an array
        // of two nulls.
        if (mSinoCryptInstance == null || perCtx == 0) {
            logd("getPrivateVaild error : mSinoCryptInstance is null ... ");
            return notation;
        }
        // Unlike isPrivateKeyValid, exceptions here propagate to the caller.
        mSinoCryptInstance.getPrivateValidTime(perCtx, start, end);
        // Seconds become milliseconds for Date; for example, end[0]=86400 gives 86400000 ms after
        // the epoch.
        notation[0] = new Date(end[0]*1000);
        notation[1] = new Date(start[0]*1000);
        return notation;
    }

    /**
     * 加载密码键盘公钥
     *
     * @param sourceData
     */
    public void setKeyboardPublic(byte[] sourceData) {
        if (sourceData == null) {
            return;
        }
        try {
            // Replaces keyboardPublicCtx with a new handle, and the previous handle is not
            // destroyed. If the library throws, the field keeps its old value.
            keyboardPublicCtx = mSinoCryptInstance.createSM2PubKeyObjectFromMem(sourceData, sourceData.length, 0);
        } catch (Exception e) {
            loge(e.getMessage());
        }

    }

    /**
     * 加载签名公钥
     *
     * @param sourceData
     */
    public void setSignPublicKey(byte[] sourceData) {
        if (sourceData == null) {
            return;
        }
        try {
            // Same pattern as setKeyboardPublic: the new handle replaces signPublicCtxFromServer,
            // and on an exception the old value is kept.
            signPublicCtxFromServer = mSinoCryptInstance.createSM2PubKeyObjectFromMem(sourceData, sourceData.length, 0);
        } catch (Exception e) {
            loge(e.getMessage());
        }

    }

    public void logd(String info) {
        // Debug logging uses the same "CryptModel" tag as the error path.
        PLog.d("CryptModel", info);
    }

    public void loge(String info) {
        // Routes every error message through doLoge.
        doLoge(info);
    }
}
