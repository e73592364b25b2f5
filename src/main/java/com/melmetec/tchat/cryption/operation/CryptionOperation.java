/*
 * Sets up an HttpCrypt instance and routes encrypt, decrypt, sign, verify and hash calls to it,
 * choosing the native context handle each call needs. A handle of 0 means no key is loaded. The
 * constructor runs doInit once. doInit copies the parameter file out of the assets, builds
 * HttpCrypt from it, loads the keyboard and soft-cert public keys and reads the JWE key settings.
 * One chat private key is kept in httpCry.mChatPrivateCtx. Pay key pairs are kept per company id
 * in httpCry.mPayPrivateCtx and mPayPublicCtx. JWE requests keep their Jwe object in jweMap, keyed
 * by request id, from jweCrypt until jweDecrypt or jweDestroy removes and destroys it. Each
 * jweCrypt success also posts a delayed message to the caller's handler.
 */
package com.melmetec.tchat.cryption.operation;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.melmetec.crypto.SinoCryptoException;
import com.melmetec.crypto.jwe.Jwe;
import com.melmetec.tchat.base.SystemConfig;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.cryption.message.KeyInfo;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.WiBASE64Encoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CryptionOperation {
    /**
     * Delay in milliseconds (180000 ms = 3 minutes) before the message for a JWE request is posted
     * to the handler.
     */
    private static final long JWE_THRESHOLD = 180000l;
    private final SystemConfig config;
    private final Handler handler;
    /**
     * Key number of the chat key. initPrivateKey, getPrivateCtx, reinitPrivateKey and
     * savePrivateKeyToFile all compare incoming types or key numbers against it.
     */
    private final long tid;

    /**
     * Maps a request id to the Jwe that encrypted it, so that the same key object can later
     * decrypt the response. Entries are removed only by jweDecrypt and jweDestroy.
     */
    private ConcurrentHashMap<String, Jwe> jweMap = new ConcurrentHashMap<>(16);

    public final static String TAG = "CryptDecryptManagement";

    public HttpCrypt httpCry;
    /**
     * Set to true only when doInit ends with a nonzero mSinoCryptParamCtx. Failures while loading
     * the keyboard key or the cert key do not clear it.
     */
    public boolean initFlag = false;

    /**
     * JWE key material read from the env config by initBslPublicKey. jweCrypt uses the public kid
     * and key for type 0 and the private kid and key for type 1.
     */
    private String privateBslKey;
    private String privateBslKid;
    private String publicBskKey;

    private String publicBslKid;

    /**
     * doInit runs here before the constructor returns, and it is what assigns httpCry. Every other
     * method relies on that field being set.
     */
    public CryptionOperation(SystemConfig config, long tid, Handler handler) {
        this.config = config;
        this.tid = tid;
        this.handler = handler;
        doInit();
    }

    /**
     * Frees the chat key only when its handle is nonzero. It then resets the handle to 0, so a
     * second call does nothing and initPrivateKey will load the key again.
     */
    private void destroyChatPriKey() {
        if (this.httpCry.mChatPrivateCtx != 0) {
            this.httpCry.destroyPrivateKey(this.httpCry.mChatPrivateCtx);
            this.httpCry.mChatPrivateCtx = 0;
        }
    }

    /**
     * Frees both the private and the public pay context of one company. It writes 0 back instead
     * of removing the entries, so the company id stays in both maps, and getPrivateCtx, cryptSM2
     * and similar calls then pass 0 to httpCry.
     */
    private void destroyPayPriKey(String companyID) {
        Long ctx = httpCry.mPayPrivateCtx.get(companyID);
        if (ctx != null && 0 != ctx.longValue()) {
            httpCry.destroySm2PrivateKey(ctx);
            httpCry.mPayPrivateCtx.put(companyID, 0l);
        }

        ctx = httpCry.mPayPublicCtx.get(companyID);
        if (ctx != null && 0 != ctx.longValue()) {
            httpCry.destroySm2PublicKey(ctx);
            httpCry.mPayPublicCtx.put(companyID, 0l);
        }

    }

    /**
     * 
     * @Function: 初始化函数
     */
    private boolean doInit() {
        // The order matters. genSeFile copies the parameter asset into the app's files directory
        // under this name, and HttpCrypt is then built from HTTP_IBC_PARAM_FILE, the fixed
        // /data/data path to that copy.
        String fileName = CryptDecryptConstants.HTTP_IBC_PARAM_FILE_NAME;
        genSeFile(fileName);
        httpCry = new HttpCrypt(CryptDecryptConstants.HTTP_IBC_PARAM_FILE);
        byte[] keyboardBlockKey = null;
        try {

            // 加载一个公钥文件
            String keyboardFile = SCPSystemUtil.getProductConfig("App_KeyboardEncryptFile");

            if (!TextUtils.isEmpty(keyboardFile)) {
                InputStream inputstream = AbstractBase.getContext().getAssets().open(keyboardFile);

                if (inputstream != null) {
                    // The buffer is sized from available() and filled by a single read call.
                    keyboardBlockKey = new byte[inputstream.available()];
                    inputstream.read(keyboardBlockKey);
                    inputstream.close();
                }
            }
        } catch (Exception e1) {
            // A failure is only logged, so initialization carries on without a keyboard key.
            log("init keyboard key failed ");
        }
        this.httpCry.setKeyboardPublic(keyboardBlockKey);
        initSoftCertPublicKey();

        // 初始化前后端JWE密钥
        initBslPublicKey();

        // Success depends only on the parameter context that HttpCrypt built from the copied file.
        if (httpCry.mSinoCryptParamCtx != 0) {
            log("init ibc sucess ");
            this.initFlag = true;
        }
        return this.initFlag;
    }

    /**
     * Replaces the parameter file in private storage with a fresh copy of the asset named by
     * config.getSeFilePath(). The old copy is deleted first, so if the asset can't be opened, no
     * parameter file is left behind.
     */
    private void genSeFile(String fileName) {
        String filePath = AbstractBase.getContext().getFilesDir().getPath() + File.separator + fileName;
        File file = new File(filePath);

        // 删除之前拷贝的se 文件。
        if (file.exists()) {
            boolean deleteRes = file.delete();
            if (!deleteRes) {
                PLog.d(TAG, "delete htpp se file FAILED");
            }
        }

        String configName = this.config.getSeFilePath();
        AssetManager assetman = AbstractBase.getContext().getAssets();
        InputStream is = null;

        try {
            is = assetman.open(configName);
        } catch (IOException e) {
            PLog.e(TAG, e.toString());
        }

        // The asset is missing, and the earlier copy was already deleted, so nothing is written
        // and HttpCrypt will find no file.
        if (null == is) {
            try {
                FileOutputStream foStream = null;
                foStream.close();
                is.close();
            } catch (Exception e) {
                PLog.e(TAG, e.toString());
            }

            return;
        }

        int length = -1;

        byte[] buffer;
        FileOutputStream foStream = null;
        try {
            // The buffer is sized from available(). The loop writes each chunk it reads until read
            // returns -1 at the end of the stream.
            buffer = new byte[is.available()];
            foStream = AbstractBase.getContext().openFileOutput(fileName, Context.MODE_PRIVATE);

            while ((length = is.read(buffer)) != -1) {
                foStream.write(buffer, 0, length);
            }

        } catch (Exception e) {
            PLog.e(TAG, e.toString());

        } finally {

            // Both streams are closed in finally, whether or not the copy succeeded, and any error
            // while closing is only logged.
            try {
                foStream.close();
                is.close();
            } catch (Exception e) {
                PLog.e(TAG, e.toString());
            }

        }

    }

    /**
     * 
     * @Function: 初始化前后端JWE加密密钥
     */
    private void initBslPublicKey() {
        // Any value left empty here makes jweCrypt return null for the matching type (0 for the
        // public pair, 1 for the private pair).
        this.publicBslKid = ExtendInterface.getInstance().getEnvConfig("PublicBslKid");
        this.publicBskKey = ExtendInterface.getInstance().getEnvConfig("PublicBslKey");

        this.privateBslKid = ExtendInterface.getInstance().getEnvConfig("PrivateBslKid");
        this.privateBslKey = ExtendInterface.getInstance().getEnvConfig("privateBslKey");

    }

    /**
     * 
     * @Function: 初始化软证书验签公钥
     */
    private void initSoftCertPublicKey() {
        // Reads the soft-cert verification public key from the asset named by the product config.
        // Any failure leaves blockKey null, and null is still passed to setSignPublicKey.
        byte[] blockKey = null;
        try {

            String localFileName = SCPSystemUtil.getProductConfig("Env_TS_SoftCertificateVerSignPublickey");

            if (!TextUtils.isEmpty(localFileName)) {
                InputStream inputstream = AbstractBase.getContext().getAssets().open(localFileName);

                if (inputstream != null) {

                    blockKey = new byte[inputstream.available()];
                    inputstream.read(blockKey);
                    inputstream.close();

                }
            }
        } catch (Exception e1) {
            log("init soft cert key failed ");
        }

        this.httpCry.setSignPublicKey(blockKey);
    }

    /**
     * Every message is logged under TAG and also prefixed with "[CryptDecryptManagement] ".
     */
    protected static void log(String msg) {
        PLog.d(TAG, "[" + TAG + "] " + msg);
    }

    /**
     * 
     * @Function: 验证后台数据
     * @param sign
     *            签名数据。
     * @param data
     *            需要验签的数据。
     * @param isSha256
     *            是否使用SHA256。
     */
    private boolean verifyServerSM2(byte[] sign, byte[] data, boolean isSha256) {
        // Checks the server's signature with httpCry.signPublicCtxFromServer, not with a
        // per-company key.
        if (null == data || null == sign) {
            return false;
        }

        return this.httpCry.verifyServerSM2(this.httpCry.signPublicCtxFromServer, data, sign, isSha256);
    }

    /**
     * Passes through to httpCryptDecrypt, which returns null when the content is null or the key
     * is empty.
     */
    public byte[] cryptDecrypt(String key, byte[] cipherContent, int algo) throws SinoCryptoException {

        return this.httpCryptDecrypt(key, cipherContent, algo);
    }

    /**
     * Passes through to httpCryptEncrypt, which has the same null and empty checks.
     */
    public byte[] cryptEncrypt(String key, byte[] clearContent, int algo) throws SinoCryptoException {

        return this.httpCryptEncrypt(key, clearContent, algo);
    }

    /**
     * Encrypts with the keyboard public context, which doInit sets up from the configured asset.
     */
    public byte[] cryptKeyboard(byte[] plainText) {

        if (null == plainText) {
            return null;
        }

        return this.httpCry.cryptSM2(this.httpCry.keyboardPublicCtx, plainText);
    }

    /**
     * Encrypts with the company's pay public context. A company with no entry gets handle 0 passed
     * to httpCry.
     */
    public byte[] cryptSM2(String companyId, byte[] plainText) {

        if (null == plainText || !SCPSystemUtil.isValidCompanyId(companyId)) {
            return null;
        }

        Long tempCtx = this.httpCry.mPayPublicCtx.get(companyId);

        return this.httpCry.cryptSM2(null != tempCtx ? tempCtx.longValue() : 0, plainText);
    }

    public byte[] cryptSM9ExportData(String key, byte[] cipherContent) throws SinoCryptoException {
        return this.httpCryptSM9ExportData(key, cipherContent);
    }

    public byte[] cryptSM9ImportData(long keyType, byte[] encData) throws SinoCryptoException {
        return this.httpCryptSM9ImportData(keyType, encData);
    }

    /**
     * Decrypts with httpCry.keyboardPrivateCtx, which is a separate handle from the keyboard
     * public one.
     */
    public byte[] decryptKeyboard(byte[] cipherText) {
        if (null == cipherText) {
            return null;
        }

        return this.httpCry.decryptSM2(this.httpCry.keyboardPrivateCtx, cipherText);
    }

    /**
     * Decrypts with the company's pay private context, or with 0 if the company has none.
     */
    public byte[] decryptSM2(String companyId, byte[] cipherText) {

        if (null == cipherText || !SCPSystemUtil.isValidCompanyId(companyId)) {
            return null;
        }

        Long tempCtx = this.httpCry.mPayPrivateCtx.get(companyId);

        return this.httpCry.decryptSM2(null != tempCtx ? tempCtx.longValue() : 0, cipherText);
    }

    /**
     * Frees the chat key and then every company listed in the pay private map, together with its
     * public context. It always returns true.
     */
    public boolean destroyPrivateKey() {

        destroyChatPriKey();

        Set<String> set = httpCry.mPayPrivateCtx.keySet();
        Iterator<String> iter = set.iterator();

        while (iter.hasNext()) {
            destroyPayPriKey(iter.next());
        }

        return true;
    }

    public KeyInfo generateSM2KeyPair() {
        return this.httpCry.generateSM2KeyPair();
    }

    public String getCurrentPath() {
        return AbstractBase.getContext().getApplicationContext().getFilesDir().getPath();
    }

    public String getCurrentUaid() {
        return AbstractBase.getCurrentUserUaid();
    }

    /**
     * Picks a handle by type. A type equal to tid returns the chat context, and 2 returns the pay
     * context of the company. For example, with tid 1, type 2 and a valid company whose entry is
     * 0x55, it returns 0x55, and any other type returns 0. If tid is 2, the chat branch is checked
     * first and wins.
     */
    public long getPrivateCtx(long type, String companyId) {
        if (type == tid) {
            return this.httpCry.mChatPrivateCtx;
        } else if (type == 2) {

            if (!SCPSystemUtil.isValidCompanyId(companyId)) {
                return 0;
            }

            Long privateCtx = this.httpCry.mPayPrivateCtx.get(companyId);

            if (null == privateCtx) {
                privateCtx = Long.valueOf(0);
            }

            return privateCtx.longValue();
        } else {
            return 0;
        }

    }

    /**
     * An empty or null string gives null without calling httpCry. The type is passed through
     * unchanged.
     */
    public byte[] hashCode(String data, int type) throws SinoCryptoException {

        if (TextUtils.isEmpty(data)) {
            return null;
        }

        return httpCry.hashCode(data, type);
    }

    /**
     * MD5 of the string's bytes in the platform default charset, giving a 16-byte digest returned
     * Base64-encoded.
     */
    public String hashMD5(String source) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        messageDigest.update(source.getBytes());
        byte[] digest = messageDigest.digest();

        return WiBASE64Encoder.encode(digest);
    }

    public byte[] httpCryptDecrypt(String key, byte[] cipherContent, int algo) throws SinoCryptoException {
        if (null == cipherContent || TextUtils.isEmpty(key)) {
            return null;
        }

        return this.httpCry.cryptDecrypt(key, cipherContent, algo);
    }

    public byte[] httpCryptEncrypt(String key, byte[] clearContent, int algo) throws SinoCryptoException {
        if (null == clearContent || TextUtils.isEmpty(key)) {
            return null;
        }

        return this.httpCry.cryptEncrypt(key, clearContent, algo);
    }

    public byte[] httpCryptPBK(byte[] key) {
        return this.httpCry.cryptPBK(key);
    }

    /**
     * 
     * @Function: 加密SM9交换数据 .
     * @param recipientId
     *            接收者ID。
     * @param data
     *            需要加密的数据。
     * @return
     * @throws SinoCryptoException
     */
    public byte[] httpCryptSM9ExportData(String recipientId, byte[] data) throws SinoCryptoException {

        // Unlike the import call, this does no null check, so null data goes straight to httpCry.
        return this.httpCry.cryptSM9ExportData(recipientId, data);
    }

    /**
     * 
     * @Function: 解密SM9交换数据。
     * @param type
     *            解密时使用的密钥类型。
     * @param data
     *            解密的数据。
     * @return
     * @throws SinoCryptoException
     */
    public byte[] httpCryptSM9ImportData(long type, byte[] data) throws SinoCryptoException {
        if (null == data) {
            return null;
        }

        // Passes an empty company id, so type 2 only finds a pay key if isValidCompanyId accepts
        // "" and an entry exists under it. A type equal to tid gets the chat context.
        long ctx = this.getPrivateCtx(type, "");

        return this.httpCry.cryptSM9ImportData(ctx, data);
    }

    /**
     * Loads the chat key only, when type equals tid, from DATA_FILE + uaid + "/tchat_private",
     * which is the same path savePrivateKeyToFile writes. For example, uaid "u1" gives
     * ".../files/u1/tchat_private". If a handle is already loaded, it returns true without
     * reloading. Exceptions are logged and return false.
     */
    public boolean initPrivateKey(long type, String key) {
        String uaid = this.getCurrentUaid();

        if (TextUtils.isEmpty(key)) {
            log("initPrivateKey key password is null");
            return false;

        }

        try {

            if (type == tid) {
                if (0 != this.httpCry.mChatPrivateCtx) {
                    return true;
                } else {
                    String keypath = CryptDecryptConstants.DATA_FILE + uaid + File.separator + CryptDecryptConstants.TCHAT_PRIVATE_KEY_FILE;
                    this.httpCry.mChatPrivateCtx = this.httpCry.initPrivateKey(keypath, key);

                    return 0 != this.httpCry.mChatPrivateCtx;
                }

            } else {
                log("initPrivateKey key type unknow");
                return false;
            }
        } catch (Exception e) {
            log("initPrivateKey error " + e.getMessage());
            return false;
        }
    }

    /**
     * Only keyType 2 is handled. The Base64 private and public keys are decoded and each is turned
     * into a context. The pair is stored under the company id only when both handles are nonzero,
     * and otherwise the method returns false. If the company already has a nonzero private handle,
     * it returns true without reloading.
     */
    public boolean initPrivateKeyFromMem(long keyType, String companyId, String privateKey, String publicKey) {

        if (TextUtils.isEmpty(privateKey)) {
            log("initPrivateKeyFromMem privateKey is null");
            return false;

        }

        try {
            if (keyType == 2) {
                Long privateCtx = httpCry.mPayPrivateCtx.get(companyId);

                if (null != privateCtx && 0 != privateCtx.longValue()) {
                    return true;
                } else {
                    privateCtx = httpCry.initPrivateKeyFromMem(WiBASE64Encoder.decode(privateKey));
                    Long publicCtx = httpCry.initPublicKeyFromMem(WiBASE64Encoder.decode(publicKey));

                    if (0 != privateCtx.longValue() && 0 != publicCtx.longValue()) {
                        httpCry.mPayPrivateCtx.put(companyId, privateCtx);
                        httpCry.mPayPublicCtx.put(companyId, publicCtx);
                        return true;
                    }

                }
            } else {
                log("initPrivateKeyFromMem key type unknow");
                return false;
            }
        } catch (Exception e) {
            log("initPrivateKeyFromMem error " + e.getMessage());
            return false;
        }

        return false;
    }

    /**
     * Returns false when httpCry is null. Otherwise httpCry decides.
     */
    public boolean isPrivateKeyValid(long ctx) {

        if (this.httpCry != null) {
            return this.httpCry.isPrivateKeyValid(ctx);
        }

        return false;
    }

    /**
     * 
     * @Function: jweCrypt JWE加密
     * @param type
     *            前后端加解密。
     * @param plainText
     *            需要加密的明文。
     * @param requestId
     *            请求id。
     */
    public String jweCrypt(int type, String plainText, String requestId) {

        // Empty plaintext or an empty request id gives null, and so does any type other than 0 or
        // 1.
        if (TextUtils.isEmpty(plainText) || TextUtils.isEmpty(requestId)) {
            return null;
        }

        String kid = null;
        String jwk = null;

        if (0 == type) {
            kid = this.publicBslKid;
            jwk = this.publicBskKey;
        } else if (1 == type) {
            kid = this.privateBslKid;
            jwk = this.privateBslKey;
        } else {
            return null;
        }

        Jwe jwe = null;

        try {

            if (TextUtils.isEmpty(kid) || TextUtils.isEmpty(jwk)) {
                Log.e(TAG, "kid or key is null ");
                return null;
            }

            jwe = Jwe.create();
            jwe.setPublicKey(kid, jwk);
            jwe.setSerializationMode(2);

            // The kid passed to setPublicKey is used again to select the key for encryption.
            String compactString = jwe.encrypt(kid, plainText.getBytes());

            if (!TextUtils.isEmpty(compactString)) {

                // The Jwe is kept under requestId so the response can be decrypted with it. The
                // handler gets a message with what 1 and obj requestId after JWE_THRESHOLD.
                jweMap.put(requestId, jwe);
                handler.sendMessageDelayed(handler.obtainMessage(1, requestId), JWE_THRESHOLD);
                return compactString;
            }
        } catch (Exception e) {
            Log.e(TAG, "jweCrypt exception: " + e.toString());
        }

        // Reached on an exception or an empty result. The Jwe was never stored, so it is destroyed
        // here.
        if (null != jwe) {
            jwe.destroy();
        }

        return null;

    }

    /**
     * 
     * @Function: jweDecrypt JWE解密。
     * @param cipherText
     *            需要解密的密文。
     * @param requestId
     *            请求ID。
     */
    public String jweDecrypt(String cipherText, String requestId) {

        // The entry is removed before decrypting, so each request id can be decrypted only once.
        // An empty cipherText still removes and destroys the stored Jwe and returns null.
        if (TextUtils.isEmpty(requestId)) {
            return null;
        }

        Jwe jwe = null;
        try {

            jwe = jweMap.remove(requestId);

            if (null != jwe && !TextUtils.isEmpty(cipherText)) {
                byte[] plainTextBuff = jwe.decrypt(cipherText);
                // Decoded with the default charset, the same one jweCrypt used for getBytes.
                String plainText = new String(plainTextBuff);
                jwe.destroy();
                return plainText;
            }
        } catch (Exception e) {
            Log.e(TAG, "jweDecrypt exception: " + e.toString());
        }

        if (null != jwe) {
            jwe.destroy();
        }

        return null;
    }

    /**
     * Removes and destroys the Jwe for the request. Calling it again, or with an unknown id, does
     * nothing.
     */
    public void jweDestroy(String requestId) {

        if (TextUtils.isEmpty(requestId)) {
            return;
        }

        Jwe jwe = jweMap.remove(requestId);

        if (null != jwe) {
            jwe.destroy();
        }
    }

    /**
     * Reloads keys from the given list. An entry whose key number equals tid reloads the chat key
     * with its access key as the password. An entry matching BANK_APPID with a valid company id
     * reloads that company's pay pair. Destroying first is required because both init methods
     * return early while a nonzero handle exists. If tid equals BANK_APPID, only the chat branch
     * runs.
     */
    public void reinitPrivateKey(ArrayList<KeyInfo> keyInfoList) {
        if (null == keyInfoList) {
            return;
        }

        Iterator<KeyInfo> iter = keyInfoList.iterator();

        while (iter.hasNext()) {
            KeyInfo info = iter.next();
            if (info.getKeyNumber() == tid) {
                // 销毁旧的私钥后重新初始化。
                this.destroyChatPriKey();
                this.initPrivateKey(tid, info.getAccessKey());
            }
            else if (info.getKeyNumber() == CryptDecryptConstants.BANK_APPID) {
                String companyId = info.getCompanyId();

                if (!SCPSystemUtil.isValidCompanyId(companyId)) {
                    continue;
                }

                this.destroyPayPriKey(companyId);
                this.initPrivateKeyFromMem(CryptDecryptConstants.PAY_PAIVATE_TYPE, companyId, info.getPrivateKey(), info.getPublicKey());
            }

        }

    }

    /**
     * Creates the single per-user folder under DATA_FILE if it is missing, using mkdir, which does
     * not create parents. It then writes the private key of each entry whose key number is tid and
     * whose private key is non-empty. It stops and returns false at the first failed write, and
     * otherwise returns true.
     */
    public boolean savePrivateKeyToFile(ArrayList<KeyInfo> keyInfoList) {
        String uaid = this.getCurrentUaid();
        String dirname = CryptDecryptConstants.DATA_FILE + uaid + File.separator;
        File ufile = new File(dirname);

        if (!ufile.exists() && !ufile.isDirectory()) {
            log("dir is null");
            ufile.mkdir();
        }

        Iterator<KeyInfo> iter = keyInfoList.iterator();

        while (iter.hasNext()) {

            KeyInfo info = iter.next();

            if (info.getKeyNumber() == tid) {
                if (!TextUtils.isEmpty(info.getPrivateKey())) {
                    String path = dirname + CryptDecryptConstants.TCHAT_PRIVATE_KEY_FILE;
                    boolean resSave = this.saveSrcTofile(info, path);
                    if (!resSave) {
                        return false;
                    }
                }
            }

        }

        return true;
    }

    /**
     * Overwrites the file at path with the entry's private key encoded as UTF-8. It returns true
     * only when both the write and the close succeed, and an IOException is logged and gives
     * false.
     */
    public boolean saveSrcTofile(KeyInfo info, String path) {

        boolean keyResult = false;
        File fxb = null;
        OutputStreamWriter fosxb = null;
        try {
            fxb = new File(path);
            fosxb = new OutputStreamWriter(new FileOutputStream(fxb), "utf-8");
            fosxb.write(info.getPrivateKey());
            fosxb.close();
            keyResult = true;
        } catch (IOException e) {
            log("saveSrcTofile " + e.getMessage());
        }
        return keyResult;

    }

    /**
     * Does nothing. getCurrentUaid always reads the uaid from AbstractBase.
     */
    public void setCurrentUaid(String currentUaid) {
        // 暂未需要。
    }

    /**
     * 
     * @Function: 对参数进行SM2签名并返回Base64结果
     * @param companyId
     * @param dataIn
     * @param isAll
     * @return
     */
    public String signParameter(String companyId, String dataIn, boolean isAll) {
        if (TextUtils.isEmpty(dataIn) || !SCPSystemUtil.isValidCompanyId(companyId)) {
            return null;
        }

        String signBase64 = null;

        byte[] sign = signSM2(companyId, dataIn.getBytes(), isAll);

        if (null != sign) {
            signBase64 = WiBASE64Encoder.encode(sign);
        } else {
            PLog.e("sign data failed");
        }

        return signBase64;
    }

    /**
     * Signs with the company's pay private context only, or with 0 if the company has none.
     */
    public byte[] signSM2(String companyId, byte[] data) {

        if (null == data || !SCPSystemUtil.isValidCompanyId(companyId)) {
            return null;
        }

        Long signCtx = this.httpCry.mPayPrivateCtx.get(companyId);

        return this.httpCry.signSM2(null != signCtx ? signCtx.longValue() : 0, data);
    }

    public boolean verifyParameter(String companyId, String sign, String dataIn, String digest, boolean isAll) {

        if (TextUtils.isEmpty(sign) || TextUtils.isEmpty(dataIn) || !SCPSystemUtil.isValidCompanyId(companyId)) {
            return false;
        }

        // The signature arrives as Base64 and is checked against the raw default-charset bytes of
        // dataIn, with isAll passed on as the isSha256 flag.
        byte[] signBuff = WiBASE64Encoder.decode(sign);
        byte[] digestBuff = dataIn.getBytes();

        return this.verifySM2(companyId, signBuff, digestBuff, isAll);
    }

    public boolean verifySM2(String companyId, byte[] sign, byte[] data, boolean isSha256) {

        if (null == sign || null == data || !SCPSystemUtil.isValidCompanyId(companyId)) {
            return false;
        }

        // Verifies with the company's pay public context, or with 0 if the company has none.
        Long verifyCtx = this.httpCry.mPayPublicCtx.get(companyId);

        return this.httpCry.verifySM2(null != verifyCtx ? verifyCtx.longValue() : 0, data, sign, isSha256);
    }

    public boolean verifyServerParam(String dataIn, String hashDigest, boolean is256) {
        if (TextUtils.isEmpty(dataIn) || TextUtils.isEmpty(hashDigest)) {
            return false;
        }

        // dataIn carries the Base64 signature, and hashDigest carries the signed data, which is
        // verified as its default-charset bytes.
        byte[] signBuff = WiBASE64Encoder.decode(dataIn);
        byte[] digestBuff = hashDigest.getBytes();

        return this.verifyServerSM2(signBuff, digestBuff, is256);
    }

    /**
     * With isAll true, calls the two-context signSM2 with the public handle and then the private
     * handle. A missing entry becomes 0 in either position.
     */
    private byte[] signSM2(String companyId, byte[] data, boolean isAll) {

        if (null == data || !SCPSystemUtil.isValidCompanyId(companyId)) {
            return null;
        }

        Long privateCtx = this.httpCry.mPayPrivateCtx.get(companyId);

        if (isAll) {
            Long publicCtx = this.httpCry.mPayPublicCtx.get(companyId);
            return this.httpCry.signSM2(null != publicCtx ? publicCtx.longValue() : 0, null != privateCtx ? privateCtx.longValue() : 0, data);
        }

        return this.httpCry.signSM2(null != privateCtx ? privateCtx.longValue() : 0, data);

    }

}
