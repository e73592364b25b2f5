/*
 * Holds only static final constants in the groups named by the Chinese section comments: one-byte
 * data tags, device command codes, file ids and file commands, record and file sizes, algorithm
 * ids, firmware error codes, verify modes and two-digit string codes. All are compile-time
 * constants, so the compiler copies their values into each class that uses them, and changing one
 * means recompiling those users. Byte values above 0x7F need a (byte) cast and become negative.
 * Several groups reuse the same numbers, so a value alone does not say which constant it is.
 */
package com.melmetec.yqt.stickdevice.protocol;

/**
 * 
 * 
 *         存放静态常量字段的集合
 * 
 */
public class ConstantsClass {

	/**
	 * (byte) 0xA0 is stored as -96 because Java bytes are signed; to test an int read from a
	 * stream, compare (b & 0xFF) == 0xA0 or cast the int to byte first.
	 */
	public static final byte YQT_TEST = (byte) 0xA0;



	/**
	 * Written in decimal; 22 is 0x16, a value no other TAG_ constant uses.
	 */
	public static final byte TAG_PACKAGE_SN = 22;

	/**
	 * 0x60 is also FILE_READ_BINARY, so a received 0x60 cannot be told apart by value alone.
	 */
	public static final byte TAG_CHECKERLIST_INDEX = 0x60;

	/**
	 * 认证结果标识
	 */
	public static final byte TAG_AUTH_RESULT = 0x1B;

	/**
	 * 是否返回结果标识
	 */
	public static final byte TAG_IF_RETURN_RESULT = 0x5C;

	/**
	 * Sits inside the 0x40 to 0x66 range of the crypto tags below; when adding a tag there, check
	 * it against 0x5C, 0x5D and 0x60 as well.
	 */
	public static final byte TAG_ENVELOPE = 0x5D;

	/**
	 * 付款人帐号标识
	 */
	public static final byte TAG_PAYER_ACCOUNT = 0x01;

	/**
	 * 付款人帐号编码方式
	 */
	public static final byte TAG_PAYER_ACCOUNT_ENCODE_TYPE = 0x04;

	/**
	 * 帐单编码 标记
	 */
	public static final byte TAG_BILL_CODE = 0x05;

	/**
	 * 帐单编码方式标记
	 */
	public static final byte TAG_BILL_CODE_ENCODE_TYPE = 0x08;

	/**
	 * 账单金额
	 */
	public static final byte TAG_BILL_AMOUNT = 0x09;

	/**
	 * 帐单金额编码方式
	 */
	public static final byte TAG_BILL_AMOUNT_ENCODE_TYPE = 0x0D;

	/**
	 * 帐单日期标记
	 */
	public static final byte TAG_BILL_DATE = 0x0E;

	/**
	 * 账单日期编码方式标记
	 */
	public static final byte TAG_BILL_DATE_ENCODE_TYPE = 0x0F;

	/**
	 * 帐单类型标记
	 */
	public static final byte TAG_BILL_TYPE = 0x10;

	/**
	 * 收款人收款账号 标记
	 */
	public static final byte TAG_PAYEE_ACCOUNT = 0x11;

	/**
	 * 收款人收款账号 编码方式标记
	 */
	public static final byte TAG_PAYEE_ACCOUNT_ENCODE_TYPE = 0X14;

	/**
	 * 业务类型 标记
	 */
	public static final byte TAG_BUSINESS_TYPE = 0x17;

	/**
	 * 签名 标记
	 */
	public static final byte TAG_SIGN_VALUE = 0x18;

	/**
	 * 时间标记
	 */
	public static final byte TAG_TIME = 0x19;

	/**
	 * 数据长度标记
	 */
	public static final byte TAG_DATA_LEN = 0x15;

	/**
	 * 显示 标记
	 */
	public static final byte TAG_DISPLAY = 0x20;

	/**
	 * 收款人实名 标记
	 */
	public static final byte TAG_PAYEE_NAME = 0x1F;

	/**
	 * 自定义标记起始值
	 */
	public static final byte TAG_USER_DEFINE_BASE = (byte) 0x80;

	/* 密码运算相关标记 */
	public static final byte TAG_SIGN_PLAIN_DETAIL = 0x40;
	/**
	 * The crypto tags run consecutively from 0x40 to 0x5B; 0x5C and 0x5D belong to the tags above,
	 * so TAG_DSS_RESULT continues at 0x5E.
	 */
	public static final byte TAG_DO_SIGNATURE = 0x41;
	public static final byte TAG_SIGN_KEYID = 0x42;
	public static final byte TAG_VERIFY_DETAIL = 0x43;
	public static final byte TAG_DO_VERIFY = 0x44;
	public static final byte TAG_VERIFY_KEYID = 0x45;
	public static final byte TAG_DSS_DETAIL = 0x46;
	public static final byte TAG_DO_DSS = 0x47;
	public static final byte TAG_DSS_KEYID = 0x48;
	public static final byte TAG_ENCRYPT_DETAIL = 0x49;
	public static final byte TAG_DO_ENCRYPT = 0x4A;
	public static final byte TAG_ENCRYPT_KEYID = 0x4B;
	public static final byte TAG_DECRYPT_DETAIL = 0x4C;
	public static final byte TAG_DO_DECRYPT = 0x4D;
	public static final byte TAG_DECRYPT_KEYID = 0x4E;
	public static final byte TAG_DO_HASH = 0x4F;
	public static final byte TAG_HASH_DETAIL = 0x50;
	public static final byte TAG_GENERAL_OPERATION_DETAIL = 0x51;
	public static final byte TAG_DO_GENERAL_OPERATION = 0x52;
	public static final byte TAG_GENERAL_OPERATION_KEYID = 0x53;
	public static final byte TAG_SIGNATURE_RESULT = 0x54;
	public static final byte TAG_ENCRYPT_RESULT = 0x55;
	public static final byte TAG_DECRYPT_RESULT = 0x56;
	public static final byte TAG_HASH_RESULT = 0x57;
	public static final byte TAG_GENERAL_OPERATION_RESULT = 0x58;
	public static final byte TAG_TEMP_OPERATION_RESULT = 0x59;
	public static final byte TAG_OPERATION_ORDER = 0x5A;
	public static final byte TAG_SAVE_RESULT_TAG = 0x5B;
	public static final byte TAG_DSS_RESULT = 0x5E;
	public static final byte TAG_GENERAL_OPERATION_ALGORITHM = 0x5F;
	/**
	 * Resumes at 0x65 after a gap; 0x61 to 0x64 are unused by TAG_ constants, and 0x65 and 0x66
	 * equal FILE_READ_HEADINFO and FILE_READ_MULTI_RECORDS.
	 */
	public static final byte TAG_SET_OPERATION_ENVIRONMENT = 0x65;
	public static final byte TAG_SET_WHICH_TO_RETURN = 0x66;

	/* 系统命令码 */
	public static final byte SYS_GET_SYSINFO = 0x75;

	public static final byte SYS_VERIFY_INIT_PW = 0x70;
	/**
	 * (byte) 0x80 is -128, the smallest byte, and equals TAG_USER_DEFINE_BASE; a signed byte test
	 * such as b > 0x7F is never true, so compare with this constant or mask with 0xFF.
	 */
	public static final byte SYS_GET_REMAINING_COUNTS = (byte) 0x80;

	public static final byte SYS_GET_SESSION_KEY = 0x7C;
	public static final byte SYS_RESET_DEVICE = 0x7D;
	public static final byte SYS_INTO_LOW_POWER = 0x7E;
	public static final byte SYS_SWITCH_COMM_TYPE = 0x7F;
	
	/* 用户区命令码 */
	public static final byte READ_MACHINENUM_AND_CHIP_SERIALNUM = 0x31;			// 0x31 
	public static final byte ONLINE_CALCULATE_DSS = 0x38;						// 0x38
	/**
	 * The test variants use 0x6B and 0x6C, outside the 0x31 to 0x38 range of the two user-area
	 * codes above.
	 */
	public static final byte ONLINE_CALCULATE_DSS_TEST = 0x6B;
	public static final byte ONLINE_CALCULATE_DSS_TEST2 = 0x6C;
	
	/* 工具操作相关指令 */
	public static final byte ROTATING_SCREEN = (byte) 0x93;
	/**
	 * 0xF8 becomes -8 as a byte, 0xF7 below becomes -9 and ROTATING_SCREEN (0x93) becomes -109.
	 */
	public static final byte CMD_HANDSHAKE = (byte) 0xF8;
	public static final byte CMD_7816 = (byte) 0xF7;
	
	/**
	 * (byte) 0x97 is -105.
	 */
	public static final byte RESTART_DEVICE = (byte) 0x97;

	/**
	 * Equals YQT_TEST, so a switch over these byte constants cannot list both as case labels; the
	 * compiler rejects duplicate case constants.
	 */
	public static final byte COMMUNICATION_TEST = (byte) 0xA0;

	/* 密码运算指令集 */
	public static final byte CRYPT_SET_OPERATION_ENV = 0x40;
	/**
	 * The CRYPT_ command bytes 0x40 to 0x4A reuse the numbers of the crypto TAG_ constants, e.g.
	 * CRYPT_DATA_SIGN (0x42) equals TAG_SIGN_KEYID, so commands and tags need separate switches.
	 */
	public static final byte CRYPT_HASH_ARITHMETIC = 0x41;
	public static final byte CRYPT_DATA_SIGN = 0x42;
	public static final byte CRYPT_VERIFY_SIGN = 0x43;
	public static final byte CRYPT_DATA_ENCRYPT = 0x44;
	public static final byte CRYPT_DATA_DECRYPT = 0x45;
	public static final byte CRYPT_CALCULATE_PAYKEY = 0x46;
	public static final byte CRYPT_COMB_COMMAND = 0x47;
	public static final byte CRYPT_MAKE_KEYPAIR = 0x48;
	public static final byte CRYPT_LOAD_KEY = 0x49;
	/**
	 * 0x4A also equals TAG_DO_ENCRYPT.
	 */
	public static final byte CRYPT_GET_TLV_FROM_DATA = 0x4A;

	/*********************************************************************************************************************************************
	 * 
	 * 文件系统常量定义类型
	 * 
	 *********************************************************************************************************************************************/
	/************** 文件标识 *********************/
	public static final short FILEID_RSA2048_KEY = 0x2000;
	/**
	 * Same id as FILEID_RSA2048_KEY (0x2000), so choosing the id by algorithm gives 0x2000 either
	 * way.
	 */
	public static final short FILEID_SM2_KEY = 0x2000;
	
	/**
	 * These ids fit in a short without a cast, since the largest, 0x5300, is below 0x7FFF.
	 */
	public static final short FILEID_ACCOUNT_KEY1 = 0x5300;
	public static final short FILEID_DEV_INFO = 0x5001;
	public static final short FILEID_ACCOUNT_INFO = 0x5002;
	public static final short FILEID_CHECKERS_INFO = 0x5004;
	public static final short FILEID_SYS_STATE = 0x5006;
	public static final short FILEID_COMPANY_INFO = 0x5009;
	public static final short FILEID_SQB_PRIVATE_KEY = 0x5104;
	public static final short FILEID_BANK_PUBLIC_KEY = 0x5105;
	public static final short FILEID_COMPANY_PRIVATE_KEY = 0x5106;

	/** 文件系统指令集 */
	public static final byte FILE_READ_BINARY = 0x60;
	/**
	 * File-system command bytes run from 0x60 to 0x66 with no gaps; 0x60, 0x65 and 0x66 are also
	 * TAG_ values above.
	 */
	public static final byte FILE_READ_RECORD = 0x61;
	public static final byte FILE_WRITE_BINARY = 0x62;
	public static final byte FILE_ADD_RECORD = 0x63;
	public static final byte FILE_UPDATE_RECORD = 0x64;
	public static final byte FILE_READ_HEADINFO = 0x65;
	public static final byte FILE_READ_MULTI_RECORDS = 0x66;

	/************** 账户记录 *******************/
	public static final short ACCOUNT_RECORD_SIZE = 20;
	/**
	 * At ACCOUNT_RECORD_SIZE of 20 bytes, a full set of 20 records takes 20 × 20 = 400 bytes.
	 */
	public static final short ACCOUNT_RECORD_NUMBER_MAX = 20;
	/************** 校验者记录 *********************/
	public static final short CHECKER_RECORD_SIZE = 68;
	/**
	 * At CHECKER_RECORD_SIZE of 68 bytes, 16 records take 68 × 16 = 1088 bytes.
	 */
	public static final short CHECKER_RECORD_NUMBER_MAX = 16;

	/**
	 * 0x80 is 128; as a short it stays positive, unlike the (byte) 0x80 constants above.
	 */
	public static final short FILESIZE_COMPANY_INFO_SIGN = 0x80;// 公司信息签名数据长度
	/**
	 * 0x12F is 303 bytes.
	 */
	public static final short FILESIZE_COMPANY_INFOEX = 0x12F;
	public static final short FILESIZE_DEV_INFO = 23;
	/**
	 * The compiler folds 16 + 8 into the constant 24.
	 */
	public static final short FILESIZE_SYS_STATE = 16 + 8;

	/************************* 算法类型 ************************************************/
	public static final byte ALGORITHM_RSA1024 = 0x00;
	/**
	 * Ids run from 0 to 5 without gaps, and each key kind has a _FOR_TEST partner: 0 and 1 for
	 * RSA1024, 2 and 4 for RSA2048, 3 and 5 for SM2.
	 */
	public static final byte ALGORITHM_RSA1024_FOR_TEST = 0x01;
	public static final byte ALGORITHM_RSA2048 = 0x02;
	public static final byte ALGORITHM_SM2 = 0x03;
	public static final byte ALGORITHM_RSA2048_FOR_TEST =  0x04;
	public static final byte ALGORITHM_SM2_FOR_TEST =  0x05;

	// 固件返回的错误码
	public static final byte FIRMWARE_ERROR_CODE_KEY_CANCEL = (byte) 0xF3;
	/**
	 * (byte) 0xF4 is -12 and 0xF3 above is -13; a status byte read into an int must be masked with
	 * 0xFF before comparing it with 0xF3 or 0xF4.
	 */
	public static final byte FIRMWARE_ERROR_CODE_TIME_OUT = (byte) 0xF4;

	/**
	 * Same value as SYS_GET_SYSINFO (0x75).
	 */
	public static final byte FIRMWARE_VESION = 0x75;
	
	
	/**
	 * Verify modes 0 and 1 are RSA forms and 2 and 3 are ECC forms.
	 */
	public static final byte VERIFY_RSA_NAKED		= 0;
	public static final byte VERIFY_RSA_PKCS1	    = 1;
	public static final byte VERIFY_ECC_NAKED	    = 2;
	public static final byte VERIFY_ECC_ZVAL	    = 3;

	
	/***************************** 与上位机交互的指令集合 *************************************/
	public static final String UPDATE_PERSONNEL_INFO = "43";
	/**
	 * These codes are two-character strings, so compare received values with equals, not ==.
	 */
	public static final String OBTAIN_PERSONNEL_INFO = "42";
	public static final String UPDATE_ACCOUNT_INFO = "45";
	public static final String OBTAIN_ACCOUNT_INFO = "44";
	public static final String UPDATE_COMPANY_INFO = "47";
	public static final String OBTAIN_COMPANY_INFO = "46";
	public static final String OBTAIN_DEVICE_INFO = "41";
	public static final String OBTAIN_TRADING_DATA = "48";
	public static final String SIGNATURE = "40";
	public static final String VERIFY_SIGNATURE = "38";
	public static final String CONFIRM_PAYMENT_INFO = "39";
	/**
	 * Its text "31" matches the byte READ_MACHINENUM_AND_CHIP_SERIALNUM (0x31);
	 * Integer.toHexString(0x31) gives "31".
	 */
	public static final String STR_READ_MACHINENUM_AND_CHIP_SERIALNUM = "31";	
	
	/**
	 * The connection states use "32", "34" and "35", with "33" for DISCOVERY_FINISHED, so these
	 * codes interleave with the command strings above.
	 */
	public static final String CONNECT_SUCCESS = "32";
	public static final String CONNECT_TIMEOUT = "34";
	public static final String CONNECT_FAIL = "35";
	
	public static final String DISCOVERY_FINISHED = "33";// 搜索蓝牙设备完成
	
	public static final String HEADSET_INSERT = "36";// 插入耳机
	/**
	 * With this one, the 18 string codes cover every value from "31" to "48" exactly once, so a
	 * single switch can hold all of them and a new code needs a text outside that range.
	 */
	public static final String HEADSET_PULLOUT = "37";// 拔出耳机
	
	
	

}
