/*
 * Shared decoding steps for server messages. decryptHttpServerMsg Base64-decodes the body and,
 * unless the key is empty or ZERO, decrypts it with an ITCryption; getUnZipData turns the
 * resulting bytes into text, gunzipping when mode is 1. The cryption component is the one given to
 * the constructor or, if that is null, fetched lazily by getCryption and cached. Failures are
 * logged through loge and reported as null.
 */
package com.melmetec.cryption;

import android.text.TextUtils;

import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.WiBASE64Encoder;
import com.melmetec.tchat.util.WiZipUtil;

public class BaseCryptionImpl {
    // 不加密的类型标志
    private static final String ZERO = "0";
    protected String encryptKeyInfor = "KeyInfor";
    protected String encryptMsgInfor = "MsgInfor";
    /**
     * Uses the runtime class name, so log lines from subclasses carry the subclass name.
     */
    protected String className = getClass().getSimpleName();
    // 加密部件接口
    private ITCryption mCryptionSystem;

    public BaseCryptionImpl(ITCryption cryptionSystem){
        this.mCryptionSystem = cryptionSystem;
    }

    /**
     * 根据密钥信息解密http服务器的消息体的内容.
     *
     * @param encryptKey
     *            密钥信息
     * @param writeData
     *            服务器下发的内容
     * @param httpEncodeType
     * @return byte[] 解密后的内容
     */
    public byte[] decryptHttpServerMsg(String encryptKey, String writeData, int httpEncodeType)
    {
        // A null or empty body returns null before any decoding.
        if (TextUtils.isEmpty(writeData)) {
            return null;
        }

        // 先对收到的内容进行base64解码，然后再解密
        byte[] encByte = WiBASE64Encoder.httpDecode(writeData);

        // A decode that yields null or zero bytes is treated as a failure.
        if (null == encByte || 0 >= encByte.length)
        {
            loge(null, className, "decryptHttpServerMsg", "httpDecode fail!");
            return null;
        }

        // 获取加密部件
        ITCryption cryption = getCryption();
        // Without a key or with the ZERO key, the Base64-decoded bytes are returned as they are.
        if (TextUtils.isEmpty(encryptKey) || ZERO.equals(encryptKey))
        {
            return encByte;
        }
        if (null == cryption)
        {
            loge(null, className, "decryptHttpServerMsg", "getCryption fail!");
            return null;
        }
        // httpEncodeType is passed to the cryption component unchanged.
        byte[] uncByte = cryption.symmetricDecryptData(encryptKey, encByte, httpEncodeType);
        if (null == uncByte)
        {
            loge(null, className, "decryptHttpServerMsg", "symmetricDecryptData fail!");
            return null;
        }

        return uncByte;
    }

    protected ITCryption getCryption()
    {
        // Looks the component up only while none is cached; a failed lookup leaves it null, so the
        // next call tries again.
        if (null == mCryptionSystem)
        {
            ITBusiness module = AbstractBase.getComponent("com.melmetec.tchat.cryption.TCryption");
            if (module != null)
            {
                mCryptionSystem = (ITCryption) module;
            }
        }
        return mCryptionSystem;
    }

    /**
     * @param mode
     *            解压模式，1表示gzip，其它值不解压
     * @param packDate
     *            解压的内容
     * @return String 返回从packDate里解压的字符串
     */
    public String getUnZipData(int mode, byte[] packDate)
    {
        String respEnc;

        // Any other mode decodes the bytes as they are, using the platform default charset.
        if (mode == 1)
        {
            try
            {
                respEnc = WiZipUtil.unGZip(packDate);
            }
            catch (Exception e)
            {
                loge(null, className, "getUnZipData", "gZip unGZip fail!");
                return null;
            }

        }
        else
        {
            respEnc = new String(packDate);
        }
        return respEnc;
    }

    /**
     * Only subDir, tag and content reach PLog.e; dir is not passed on, and subDir fills both the
     * first and third arguments.
     */
    public void loge(String dir, String subDir, String tag, String content) {
        PLog.e(subDir, null, subDir, tag, content);
    }

    protected String removeWiMsgData(String message) {
        return JsonTools.removeWiMsgData(message);
    }
}
