/*
 * Holds the intent-extra keys and other string constants shared across the module, plus two
 * mutable switches; getErrorCode formats an error code for display only while SWITCH_ERROR_TOAST
 * is on.
 */
package com.melmetec.tpayuniversalx;

import android.text.TextUtils;

public class TPayConstants {
	public static final String FILE_PUBLIC_KEY = "F_PubKeySignature";
	public static final String Title="Title";
	public static final String SELECTWIDGETID="SELECTWIDGETID";
	public static final String KEYBOARDCRYPTIONADAPTER="com.melmetec.baseui.adapter.KeyboardCryptionAdapter";
	
	public static final String DATA_KEY="data_key";
	public static final String DATA_KEY_LIST="data_list_key";
	public static final String SELECT_KEY="select_key";
	public static final String RESULT_KEY="result_key";
	public static final String DSS_INIT_INDEX="DSS_INIT_INDEX";
	public static final String ISENCRYPTED="isEncrypted";
	public static final String KEY_PAYDETAIL_ACCOUNT_PAYER = "key_paydetail_account_payer";
	
	public static final String TYPE_VERIFY_BANK="Env_Bank_VerifyType";
	public static final String TYPE_SIGN_BANK="Env_Bank_SignPackageType";
	public static final String TYPE_SIGN_P7="1";
	public static boolean SWITCH_ERROR_TOAST = true;//错误是否显示错误编号，默认显示
	public static boolean SWITCH_CHECK_PIN = true;//是否检测pin，默认选择检测pincode
	
	/**
	 * 
	 *  返回错误信息，附带错误码
	 * @param errorCode  该模块的错误码
	 */
	public static String getErrorCode(String errorCode){
		// Returns an empty string when the switch is off or the code is null or empty, otherwise
		// wraps it, e.g. E01 gives (错误号:E01). The switches are public and non-final, so any code
		// can change this output at runtime.
		if(SWITCH_ERROR_TOAST && !TextUtils.isEmpty(errorCode)){
			return "(错误号:"+errorCode+")";
		} else {
			return "";
		}
	}
}
