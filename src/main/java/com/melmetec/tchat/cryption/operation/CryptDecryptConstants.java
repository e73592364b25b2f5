/*
 * Holds the shared constants for the crypto code: algorithm and hash identifiers, PBK settings,
 * key file names and the paths of the parameter files. The three path constants call
 * AbstractBase.getContext() while the class initializes, so a context must be available before any
 * member of this class is first read. BANK_APPID is not final and can be reassigned.
 * reinitPrivateKey in CryptionOperation compares key numbers against its current value, while
 * PAY_PAIVATE_TYPE stays fixed at 2.
 */
package com.melmetec.tchat.cryption.operation;

import com.melmetec.tchat.business.define.AbstractBase;

/**
 * 
 * @ClassName: CryptDecryptConstants
 * @Function: 加密解密用到的常量 都放这里*.
 */
public class CryptDecryptConstants {

    /**
     * SM4算法加密
     */
    public final static int ALG_SM4 = 0x51;
    /**
     * ibc算法加密
     */
    public final static int ALG = 0x11;
    /**
     * 加密用的初始向量
     */
    public final static String IV = "mstpsinosuncomcn";
    /**
     * 用于密钥的hash算法
     */
    public final static int HASH_SHA256 = 0x180;

    public final static int HASH_SM3 = 0x380;

    /**
     * pbk 算法
     */
    public final static int PBK_ALG = 0xC0001880;

    /**
     * pbk 盐
     */
    public final static String SALT = "1478963";

    /**
     * pbk loop
     */
    public final static int PBK_LOOP = 1000;

    // HTTP 加密参数文件
    public static final String HTTP_IBC_PARAM_FILE_NAME = "http.se";

    /**
     * Each path is built once, e.g. "/data/data/" + package + "/files/", and a per-user folder is
     * appended by CryptionOperation when it reads or writes private key files.
     */
    public static final String DATA_FILE = "/data/data/" + AbstractBase.getContext().getPackageName() + "/files/";

    public static final String MSTP_IBC_PARAM_FILE = "/data/data/" + AbstractBase.getContext().getPackageName() + "/files/mstp.se";

    public static final String HTTP_IBC_PARAM_FILE = "/data/data/" + AbstractBase.getContext().getPackageName() + "/files/" + HTTP_IBC_PARAM_FILE_NAME;

    public static final String TAG = "CryptModel";

    public static final String TCHAT_PRIVATE_KEY_FILE = "tchat_private";

    public static final String PAY_PRIVATE_KEY_FILE = "pay_private";

    public static final int PAY_PAIVATE_TYPE = 2;

    // 支付APPID
    public static int BANK_APPID = 2;

}
