package com.melmetec.yqt.stickdevice.exception;

import com.melmetec.yqt.stickdevice.protocol.YqtError;

/**
 * Checked exception for device failures; getErrorCode reports the value stored in this instance,
 * while getErrorcode reports the code held by the shared YqtError singleton.
 */
public class StickDeviceCodeException extends Exception {
	private static final long serialVersionUID = 1L; 
	private int m_errorcode ;
	private String m_message;

	public static final int STICKDEVICE_SUCCESS = 0x00000000;

	/**
	 * User error codes sit in the block 0x5202 shifted left 16 bits, so the high half identifies
	 * the category and the low half the case; 0x5202<<16 is 0x52020000, plus 5 gives 0x52020005.
	 */
	public static final int STICKDEVICE_USER_ERROR_BASE = 0x5202<<16; //0x52020000
	public static final int STICKDEVICE_USER_ERR_READ_FILE_FAIL = STICKDEVICE_USER_ERROR_BASE+5;	//0x52020005
	public static final int STICKDEVICE_USER_ERR_ACTIVITATED_FAIL = STICKDEVICE_USER_ERROR_BASE+9; //0x52020009

	/**
	 * Business error codes use the next block, 0x5203<<16 = 0x52030000; each constant adds a small
	 * offset, such as +10 giving 0x5203000A.
	 */
	public static final int STICKDEVICE_BUSINESS_ERROR_BASE = 0x5203<<16;// 0x52030000 
	public static final int STICKDEVICE_BUSINESS_ERR_INVALID_PARAM = STICKDEVICE_BUSINESS_ERROR_BASE+1; //0x52030001 // 参数或上下文错误  
	public static final int STICKDEVICE_BUSINESS_ERR_INITIAL_FAIL         = STICKDEVICE_BUSINESS_ERROR_BASE+2; //0x52030002 // 初始化错误  
	public static final int STICKDEVICE_MANU_ERR_GET_CONNECTTYPE = STICKDEVICE_BUSINESS_ERROR_BASE+3; //0x52030003//获取设备连接方式异常
	public static final int STICKDEVICE_MANU_ERR_GET_DEVICENUMBER = STICKDEVICE_BUSINESS_ERROR_BASE+4; //0x52030004 // 获取设备编号异常
	public static final int STICKDEVICE_BUSINESS_ERR_VERIFY_INVALID_JSON = STICKDEVICE_BUSINESS_ERROR_BASE+5; //0x52030005,JSON格式错误
	
	public static final int STICKDEVICE_BUSINESS_ERR_VERIFY_AUTHSIGN_FAIL= STICKDEVICE_BUSINESS_ERROR_BASE+6; //0x52030006，验证授权签名失败  
	public static final int STICKDEVICE_BUSINESS_ERR_VERIFY_BANKSIGN_FAIL= STICKDEVICE_BUSINESS_ERROR_BASE+7; //0x52030007，验证银行签名失败  
	public static final int STICKDEVICE_BUSINESS_ERR_DECRYPTDATA_FAIL = STICKDEVICE_BUSINESS_ERROR_BASE+8; // 0x52030008 数据解密失败
	public static final int STICKDEVICE_BUSINESS_ERR_CREATE_SIGNATURE_FAIL = STICKDEVICE_BUSINESS_ERROR_BASE+9; //0x52030009 用户签名制作失败   
	
	public static final int STICKDEVICE_BUSINESS_ERR_GENERATE_DSS_FAIL          = STICKDEVICE_BUSINESS_ERROR_BASE+10; //0x5203000A // 生成DSS-CODE错误
	public static final int STICKDEVICE_BUSINESS_ERR_GET_DEVICEINFO_FAIL        = STICKDEVICE_BUSINESS_ERROR_BASE+11; //0x5203000B // 获取设备信息错误
	/**
	 * The offsets in this group are not listed in numeric order (+15 comes before +14 and +12), so
	 * check the whole block before picking a new offset to avoid reusing one.
	 */
	public static final int STICKDEVICE_BUSINESS_ERR_ENCRYPTDATA_FAIL           = STICKDEVICE_BUSINESS_ERROR_BASE+15; //0x5203000F // 数据加密失败
	public static final int STICKDEVICE_BUSINESS_ERR_SET_OPERATE_ENV            = STICKDEVICE_BUSINESS_ERROR_BASE+14; //0x5203000E // 设置外接加密机的所需的外接环境
	public static final int STICKDEVICE_BUSINESS_COMM_TIMEOUT                   = STICKDEVICE_BUSINESS_ERROR_BASE+12; //0x5203000C // 通信超时
	public static final int STICKDEVICE_BUSINESS_ERR_GET_COMPANYINFO_FAIL       = STICKDEVICE_BUSINESS_ERROR_BASE+16; //0x52030010 // 获取承载SMK的手机或密码机发布商信息失败
	
	public static final int STICKDEVICE_BUSINESS_ERR_GET_SESSIONKEY_FAIL        = STICKDEVICE_BUSINESS_ERROR_BASE+17; //0x52030011 // 协商MAC密钥	失败
	public static final int STICKDEVICE_BUSINESS_ERR_RESET_FAIL                 = STICKDEVICE_BUSINESS_ERROR_BASE+18; //0x52030012 // 重置设备失败
	public static final int STICKDEVICE_BUSINESS_ERR_SET_LOWPOWER_FAIL          = STICKDEVICE_BUSINESS_ERROR_BASE+19; //0x52030013 // 进入低功耗模式失败
	public static final int STICKDEVICE_BUSINESS_ERR_SWITCH_COMMTYPE_FAIL       = STICKDEVICE_BUSINESS_ERROR_BASE+20; //0x52030014 // 切换通讯模式失败
	public static final int STICKDEVICE_BUSINESS_ERR_FIRMWARE_KEY_CANCEL        = STICKDEVICE_BUSINESS_ERROR_BASE+21; //0x52030015 // 取消固件升级
	public static final int STICKDEVICE_BUSINESS_ERR_FIRMWARE_TIME_OUT          = STICKDEVICE_BUSINESS_ERROR_BASE+22; //0x52030016 // 固件升级超时
	public static final int STICKDEVICE_BUSINESS_COMM_PLUGOUT                   = STICKDEVICE_BUSINESS_ERROR_BASE+23; //0x52030017 // 通信线拔出
	public static final int STICKDEVICE_BUSINESS_XML_PARSER_FAIL                   = STICKDEVICE_BUSINESS_ERROR_BASE+24; //0x52030018 // XML解析失败
	public static final int STICKDEVICE_BUSINESS_OPEN_DEVICE_FAIL                = STICKDEVICE_BUSINESS_ERROR_BASE+25; //0x52030019 // 打开设备失败
	/**
	 * This constant takes offset +13, which lies between entries declared above; together with the
	 * rest of the block, offsets +1 through +25 are each used once.
	 */
	public static final int JSON_FORMAT_FAIL = STICKDEVICE_BUSINESS_ERROR_BASE+13; //0x5203000D//JSON格式校验有问题

	/**
	 * DSS codes are 3<<12 = 0x3000 plus an offset, so they stay well below the 0x5202/0x5203
	 * ranges and the two families cannot overlap.
	 */
	public static final int DSS_ERROR_BASE	=  3<<12;//*0x3000
	public static final int DSS_GET_SYS_INFO_ERROR  = DSS_ERROR_BASE+1; //0x3001
	public static final int DSS_SET_SYS_INFO_ERROR  = DSS_ERROR_BASE+2; //0x3002
	public static final int DSS_VERIFY_PIN_ERROR  = DSS_ERROR_BASE+3; //0x3003
	public static final int DSS_CODE_SIGN_ERROR  = DSS_ERROR_BASE+4; //0x3004
	public static final int DSS_CODE_CHECK_ERROR = DSS_ERROR_BASE+5; //0x3005
	public static final int DSS_CODE_AUTH_ERROR  = DSS_ERROR_BASE+6; //0x3006
	public static final int DSS_CODE_CALCULATE_ERROR  = DSS_ERROR_BASE+7; //0x3007
	public static final int DSS_GET_USER_INFO_ERROR  = DSS_ERROR_BASE+8; //0x3008
	public static final int DSS_MODIFY_PASSWORD_ERROR  = DSS_ERROR_BASE+9; //0x3009
	public static final int DSS_ADD_USER_ERROR   = DSS_ERROR_BASE+10; //0x300A
	public static final int DSS_MODIFY_USER_INFO_ERROR   = DSS_ERROR_BASE+11; //0x300B
	public static final int DSS_DELETE_USER_INFO_ERROR   = DSS_ERROR_BASE+12; //0x300C
	public static final int DSS_UNLOCK_USER_ERROR  		   = DSS_ERROR_BASE+13; //0x300D
	public static final int DSS_GET_BILL_INFO_ERROR		   = DSS_ERROR_BASE+14; //0x300E
	public static final int DSS_DELETE_BILL_INFO_ERROR	   = DSS_ERROR_BASE+15; //0x300F
	public static final int DSS_GET_ACC_INFO_ERROR		   = DSS_ERROR_BASE+16; //0x3010
	public static final int DSS_SET_ACCPROP_ERROR		   = DSS_ERROR_BASE+17; //0x3011
	public static final int DSS_GET_HISTORY_DETAIL_ERROR   = DSS_ERROR_BASE+18; //0x3012
	public static final int DSS_SHOW_PAYCODE_ERROR		   = DSS_ERROR_BASE+19; //0x3013
	public static final int DSS_LOGOUT_ERROR		       = DSS_ERROR_BASE+20; //0x3014
	/**
	 * Stores the code passed in, which getErrorCode returns; YqtError is left untouched.
	 */
	public StickDeviceCodeException(int errorcode, String message)
	{
		super(message);
		this.m_errorcode = errorcode;
		this.m_message = message;
	}

	/**
	 * This is the only constructor that changes the shared state: it sets YqtError's code to -1,
	 * overwriting any earlier code that a later getErrorcode call would have returned.
	 */
	public StickDeviceCodeException(String message)
	{
		super(message);
		this.m_message = message;
		this.m_errorcode = -1;
		YqtError.getInstance().setErrorCode(-1);
	}



	/**
	 * Keeps the cause for stack traces; like the two-argument form, it leaves YqtError untouched.
	 */
	public StickDeviceCodeException(int errorcode, String string, Throwable e)
	{
		super(string,e);
		this.m_errorcode = errorcode;
		this.m_message = string;
	}
	/**
	 * Returns the code stored in this instance when it was constructed.
	 */
	public int getErrorCode() {
		return m_errorcode;
	}
	/**
	 * Differs from getErrorCode in case and source; it returns the shared YqtError code as a hex string,
	 * built by YqtError's int-to-bytes and bytes-to-hex helpers.
	 */
	public String getErrorcode(){
		YqtError yqtError = YqtError.getInstance();
		int errorCode = yqtError.getErrorCode();
		byte[] errorCodeBuffer = yqtError.intToByteArray(errorCode);
		return yqtError.bytesToHexString(errorCodeBuffer);
	}
	
	/**
	 * Overrides Throwable.getMessage with the stored field; for the single-argument and
	 * two-argument forms this matches the text passed to super.
	 */
	public String getMessage() {
		return m_message;
	}
}
