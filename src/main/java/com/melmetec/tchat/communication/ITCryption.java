package com.melmetec.tchat.communication;

import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.cryption.message.KeyInfo;
import com.melmetec.tchat.message.bean.SessionKeyInfo;

/**
 * Cryptographic services: session keys, signing and verification, symmetric and asymmetric
 * encryption, JWE, and HTTP channel encryption.
 */
public interface ITCryption extends ITBusiness {

    /** 加密模块标识 **/
    public final String CRYPTION = "cryption";

    /**加密方式：SM4 */
    public final static int CRYPTIONTYPE_SM2SM4 = 0x24;

    /**加密方式：SM4+SM9 */
    public final static int CRYPTIONTYPE_SM9SM4 = 0x22;

    /**加密方式：SM9AES128 */
    public final static int CRYPTIONTYPE_SM9AES128 = 0x12;

    /** SHA256 */
    public final static int HASH_SHA256 = 1;

    /** 压缩标志*/
    public final static int CRYPTION_ZIP = 0x01;

    /** olym加密模块标识 **/
    public final String OLYMCRYPTION = "olymcryption";

    /**
     * 公钥类型：用户
     */
    public static final int PUBLIC_KEYTYPE_USER = 2;

    /**
     * 公钥类型：服务器
     */
    public static final int PUBLIC_KEYTYPE_SERVER = 1;


    /**
     * 私钥类型：BANKPAY
     */
    public static final int PRIVATE_KEYTYPE_BANKPAY = 2;

    /**
     * 公钥类型：HTTPS公钥
     */
    public static final int PUBLIC_KEYTYPE_HTTP = 3;

    /**
     * A further public-key type that sits after PUBLIC_KEYTYPE_HTTP; it should not collide with
     * the other PUBLIC_KEYTYPE values.
     */
    public static final int PUBLIC_KEYTYPE_KEYBOARD = 4;

     /**
     * JWE模式：COMPACT
     */
    public final static int JWE_MODE_COMPACT = 1;

    /**
     * JWE模式：FLATTEN
     */
    public final static int JWE_MODE_FLATTEN = 2;

    /**
     * JWE KID：用户公钥
     */
    public static final int JWE_PUBLIC_KID = 0;

    /**
     * JWE KID：业务层私钥
     */
    public static final int JWE_PRIVATE_KID = 1;

    /**
     * 获取用户P2P聊天会话密钥,报文类型为明文
     * @param userId 用户ID
     */
    public SessionKeyInfo getDecryptP2PChatSessionKey(String userId);


    /**
     * 设置用户P2P聊天会密钥
     * @param userId 用户ID
     * @param integrityDecrSessionKey SessionKeyInfo
     */
    public void setP2PChatSessionKey(String userId,
                                     SessionKeyInfo integrityDecrSessionKey);

    /**
     * 删除用户P2P聊天会话密钥
     * @param userId 用户ID
     */
    public void delP2PChatSessionKey(String userId);



    /**
     * Sets the private key that the signing and decrypting operations in this interface rely on.
     */
    public void setPrivateKey(String  privateKey);

    /**
     * 获取用户公钥
     * @param userId 缺省值采用当前用户
     * @return 返回公钥
     */
    public String  getUserPublicKey(String userId);


    /**
     * 哈希算法
     * @param data 输入
     * @return 返回hash值
     */
     public String  hashCode(String data);


    /**
     * 哈希算法
     * @param data 输入
     * @param hashcodeType 哈希算法类型
     * @return 返回hash值
     */
    public byte[]  hashCode(String data, int hashcodeType);

    /**
     *  签名字符串
     * @param inputString 输入字符串
     * @return 返回签名值
     */
    public String signData(String inputString,String id);


    /**
     * 签名字符串
     * @param inputString 输入字符串
     * @param isSha256 计算Hash: True 为需要SHA256 False为不需要
     * @return 返回签名值
     */
    public String signData(String inputString,String id, boolean isSha256);

    /**
     *  验签字符串
     * @param inputString 输入字符串
     * @param signatureData 输入签名值
     * @param userId 用户id
     * @param publicKey 公钥
     * @return 返回验签结果 true 成功 false 失败
     */
    public boolean verifyData(String inputString,
                              String signatureData, String publicKey, String userId);

    /**
     *  验签字符串
     * @param inputString  输入字符串
     * @param signatureData  输入签名值
     * @param publicKey  公钥
     * @param userId  用户id
     * @param isSha256 计算Hash: True 为需要SHA256 False为不需要
     * @return 返回验签结果 true 成功 false 失败
     */
    public boolean verifyData(String inputString,
                              String signatureData, String publicKey,
            String userId, boolean isSha256);

    /**
     *  验签
     * @param inputString 输入字符串
     * @param signatureData 输入签名值
     * @param isSha256 计算Hash: True 为需要SHA256 False为不需要

     * @return 返回验签结果 true 成功 false 失败
     */
    public boolean verifyServerData(String inputString,
                                    String signatureData, boolean isSha256);

    /**
     *  对称加密
     * @param key  密钥值
     * @param message  加密内容值
     * @return  返回加密内容
     */
    public byte[] symmetricEncryptData(String key, byte[] message);

    /**
     *  对称加密
     * @param key  密钥值
     * @param message  加密内容值
     * @param cryptionType  加密方式
     * @return  返回加密内容
     */
    public byte[] symmetricEncryptData(String key, byte[] message, int cryptionType);


    /**
     *  对称解密
     * @param key 密钥值
     * @param message 加密内容值
     * @return  返回解密后内容
     */
    public byte[] symmetricDecryptData(String key, byte[] message);

    /**
     *  对称解密
     * @param key 密钥值
     * @param message 加密内容值
     * @param zipType 是否解压
     * @return  返回解密后内容
     */
    public byte[] symmetricDecryptData(String key, byte[] message, int zipType);


    /**
     * 生成国密SM2公私钥对
     * @return A,X,Y
     */
    public KeyInfo generateSM2KeyPair();


    /**
     * 非对称加密
     * @param keyType 见keyType定义
     * @param publicKey 接收者公钥
     * @param inputMessage 输入内容
     * @return 输出内容
     */
    public byte[] asymmetricEncryptData(long keyType, String publicKey, byte[] inputMessage);

    /**
     * 非对称解密
     * @param inputMessage 加密内容
     * @param keyType 见keyType定义
     * @return 解密后内容
     */
    public byte[] asymmetricDecryptData(long keyType, byte[] inputMessage);

    /**
     * 生成随机会话密钥
     * @return 随机会话密钥字符串
     */
    public String generateRandomSessionKey();

    /**
     * 校验私钥是否有效
     * @param keyType 见keyType定义
     * @param privateKey 私钥
     * @return 是否校验通过
     */
    public boolean isPrivateKeyValid(long keyType, String privateKey);

    /**
     * jwe加密,用于密钥交换
     * @param mode JWE_Mode
     * @param payload 内容
     * @param app_Id 目标用户Id
     * @return 返回加密结果
     */
    public String jweCrypt(int mode, String payload, String app_Id);



    /**
     * jwe解密,用于密钥交换
     * @param jwe_Payload 加密内容
     * @param app_Id 目标用户Id
     * @return 返回解密结果
     */
    public String jweDecrypt(String jwe_Payload, String app_Id);
    /**
     * 公共http通道加密
     * @param appId 加密APP_ID
     * @param inputMessage  输入数据
     * @param keyType 公钥类型
     * @param outputMessage 输出数据
     * @return 加密后的内容
     */
    public String encryptionHttpMessage(String appId, String inputMessage, int keyType, StringBuffer outputMessage);

    /**
     * Same as the four-argument form, with a selector for the transmit encryption key type.
     */
    public  String encryptionHttpMessage(String appId, String inputMessage, int keyType, StringBuffer outputMessage, int transmitEncryptionKeyType);


    /**
     * Encrypts raw bytes for the HTTP channel; the name ties it to a public key, and the input is
     * final.
     */
    public byte[] httpCryptPBK(final byte[] inputData);



    /**
     * 公共http通道解密
     * @param transactionId 用户id
     * @param inputMessage 输入数据
     * @param returnCode 报文头 returncode
     * @return 解密后的内容
     */
    public String decryptionHttpMessage(
            String transactionId,
            String inputMessage, int returnCode);
    /**
     * 公共http通道解密
     * @param transactionId 用户id
     * @param inputMessage 输入数据
     * @param returnCode 报文头 returncode
     * @param transmitEncryptionKeyType 内部或者外部加密
     * @return 解密后的内容
     */
    public String decryptionHttpMessage(String transactionId,
            String inputMessage, int returnCode, int transmitEncryptionKeyType);
}
