/*
 * Keeps login, unlock and per-user security state in Android SharedPreferences, spread over
 * several named preference files. Every method reopens its file through Base.getContext() with
 * mode 0 (private), so methods share state only through those files and not through fields. Most
 * keys are a fixed prefix joined to a uaid, and some of those joins have no separator. Some values
 * are encrypted with SpUtil.getCryptionStr and read back with SpUtil.getDecryptStr. Others are
 * encrypted with an ITCryption keyed by SCPSystemUtil.getDeviceID() and Base64-encoded with
 * UserWiBASE64Encoder. getLoginResultInfor reads back the values written by saveLoginRsult,
 * saveLastLoginTime, saveLastUAID, setPasswordMd5 and saveLastAccount.
 */
package com.melmetec.tchat.user.util;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.user.message.LoginResultInfor;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.SpUtil;
import com.melmetec.tchat.util.StringUtil;

/**
 * A static-only holder with no cached preferences, so each call reads or writes the file on disk.
 * Most writes use commit(), which finishes synchronously before the method returns.
 */
public class UserSPUtils {
	// midauth相关宏定义
	public static final String IDM_SERVICE_NAME_KEY = "IDM_SERVICE_NAME";
	/**
	 * Prefix joined directly to the uaid. The flag lives in the general preference file.
	 */
	public static final String GESTURE_PASSWORD_FLAG = "gesture_falg";
	public static final String LAST_ACCESSKEY = "accessKey";
	/**
	 * Prefix joined directly to the uaid inside the auth_state file. Unlike the auth-state keys,
	 * the result is not Base64-encoded.
	 */
	private static final String LAST_IDM_STR = "last_idm_str";
	/**
	 * Prefix joined to "uaid_companyId_userId". The whole string is then Base64-encoded to form
	 * the key in the auth_state file.
	 */
	private static final String LAST_AUTH_STATE = "last_auth_state";
	public static final String LAST_ACCOUNT = "last_account";
	/**
	 * Holds the last account as returned by SpUtil.getCryptionStr. An empty value means no account
	 * was saved.
	 */
	public static final String LAST_ACCOUNT_ENCRYPT = "last_account_encrypt";
	/**
	 * Holds the encrypted last uaid. isLastUaidValid only checks that this entry is present and
	 * not empty.
	 */
	public static final String LAST_UAID_ENCRYPT = "last_uaid_encrypt";
	/**
	 * Holds the login time, in seconds, as an encrypted string. This replaces the plain long
	 * stored under LAST_LOGIN_OR_LOGOUT_TIME.
	 */
	public static final String LAST_LOGIN_OR_LOGOUT_TIME_ENCRYPT = "last_time_encrypt";
	/**
	 * Used as PASSWORD_KEY + "_" + uaid, for example "password_key_42".
	 */
	public static final String PASSWORD_KEY = "password_key";
	public static final String LAST_LOGIN_SUCCESS_USER_ID_KEY = "user_id";
	/**
	 * Holds the time as a plain long. getLoginResultInfor converts it to the encrypted key and
	 * then removes it.
	 */
	public static final String LAST_LOGIN_OR_LOGOUT_TIME = "last_time";
	public static final String LAST_LOGINRESULT = "loginresult";
	private static final String AUTH_STATE_FILE_KEY = "auth_state";
	/**
	 * File name shared by the gesture password, face unlock and fingerprint switch entries.
	 */
	public static final String MESSAGE_PREFERENCE_FILE_KEY = "sharepreference_message_detail";
	/**
	 * Prefix joined directly to the uaid in the message preference file.
	 */
	public static String GESTURE_PASSWORD = "gesture_password";
	public static String FACEID_UNLOCK_STATE = "faceidunlockstate";
	/**
	 * Used as the name of the preference file and also as the suffix of each key inside it.
	 */
	public static final String WEB_SERVER_IP = "web_server_ip";
	/**
	 * Name of a file whose keys are the current user's uaid as text, so each user has a separate
	 * flag.
	 */
	private static final String PRIVATE_KEY_DELETED = "private_key_deleted";

	private static final String APPLOADER_FILE = "apploader";
	private static final String GET_KEYLIST = "get_keylist";
	private static final String GET_COMPANYLIST = "getCompanyList";

	/**
	 * apk下载的标识 tagid
	 */
	public static final String APK_DOWNLOAD_TAGID = "apk_download_tagid";

	/**
	 * 手势密码 失败次数
	 */
	public static final String GESTURELOGIN_FAILTIMES = "GestureLogin_FailTimes";

	/**
	 * Stored in the IDM_SERVICE_NAME file, not in the general file.
	 */
	public static final String LAST_LOGIN_TIME = "get_code_time";
	/**
	 * Joined to the uaid with no separator. This makes it a different key from PASSWORD_KEY + "_"
	 * + uaid.
	 */
	public static final String LOGIN_PASSWORD = "ps";
	public static final String SHARE_PREFERENCE_FILE_KEY = "sharepreference";//sharepreference,用来存放一般信息

	/**
	 * Prefix joined directly to the uaid in the message preference file.
	 */
	public static final String FINGERPRINT_SWITCH = "fingerprint_switch_key";

	// 删除私钥

	/**
     * 获取当前用户私钥的删除状态
     * 
     * @return
	 */
	public static boolean getDeletePrivateKeyStatus(){
		// The key is Base.getCurrentUserUaid() turned into a string. A user who was never flagged
		// reads false.
		SharedPreferences sp = Base.getContext().getSharedPreferences(PRIVATE_KEY_DELETED, 0);
		return sp.getBoolean(Base.getCurrentUserUaid()+"", false);
	}

	/**
	 * 设置删除私钥 的状态
	 * 
	 * @param flag
	 */
	public static void setDeletePrivateKeyStatus(boolean flag){
		SharedPreferences sp = Base.getContext().getSharedPreferences(PRIVATE_KEY_DELETED, 0);
		Editor editor = sp.edit();
		// Uses the same per-user key as the getter, so the flag follows whichever user is current
		// at call time.
		editor.putBoolean(Base.getCurrentUserUaid()+"", flag);
		editor.commit();
	}

	// 保存apk对应的tag id
	public static Long getApkDownloadTagID() {
		SharedPreferences sp = Base.getContext().getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, 0);
		// -1 means no tag id was ever stored. The value is boxed into Long on return.
		return sp.getLong(APK_DOWNLOAD_TAGID, -1);
	}

	public static void setApkDownloadTagId(long tagID) {
		SharedPreferences sp = Base.getContext().getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, 0);
		Editor editor = sp.edit();
		editor.putLong(APK_DOWNLOAD_TAGID, tagID);
		editor.commit();
	}

	
	public static void saveLastAccount(String user) {
		SharedPreferences mUaidSp = Base.getContext().getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, 0);
		Editor editor = mUaidSp.edit();
		String encrypt = SpUtil.getCryptionStr(user);
		// If encryption yields an empty string, the previous encrypted account stays in place and
		// commit writes nothing new.
		if (!TextUtils.isEmpty(encrypt)) {
			editor.putString(LAST_ACCOUNT_ENCRYPT, encrypt);
		}
		editor.commit();
	}

	public static void clearLastAccount() {
		// Goes through saveLastAccount, so the stored account is overwritten only if
		// SpUtil.getCryptionStr("") returns a non-empty string.
		UserSPUtils.saveLastAccount("");
	}
	
	public static String getLastNickname(String uaid) {
		SharedPreferences sp = Base.getContext().getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, 0);
		// The key has no separator: uaid "1001" reads "1001nickName". An empty string means no
		// nickname is stored.
		return sp.getString(uaid + "nickName", "");
	}
	
	public static void saveLastNickname(String uaid, String nickName) {
		SharedPreferences mUaidSp = Base.getContext().getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, 0);
		Editor editor = mUaidSp.edit();
		editor.putString(uaid + "nickName", nickName);
		editor.commit();
	}

	public static void saveLastCompanyId(String uaid, long companyId) {
		SharedPreferences mUaidSp = Base.getContext().getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, 0);
		Editor editor = mUaidSp.edit();
		// Stored as a long, which is why getLastCompanyId has to handle a type mismatch when
		// reading.
		editor.putLong(uaid + "companyID", companyId);
		editor.commit();
	}

	public static String getLastCompanyId(String uaid) {
		String result = "0";
		SharedPreferences mUaidSp = Base.getContext().getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, 0);
		// An absent key returns "0" without throwing. A long entry makes getString throw, and the
		// catch turns the long into text, so a saved 42 returns "42".
		try {
			result = mUaidSp.getString(uaid + "companyID", result);
		} catch (ClassCastException e) {
			// saveLastCompanyId stores the id as a long
			result = String.valueOf(mUaidSp.getLong(uaid + "companyID", 0L));
		}
		return result;
	}
	
	public static void putString(String key, String value) {
		SharedPreferences mCompanyIdSp = Base.getContext().getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, 0);
		Editor editor = mCompanyIdSp.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public static void putStringWithCrypt(String key, String value, ITCryption crypiton) {
		SharedPreferences mCompanyIdSp = Base.getContext().getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, 0);
		Editor editor = mCompanyIdSp.edit();
		// With a null crypiton, an empty string is stored under the key, replacing any earlier
		// value.
		String encrypt = "";
		if (crypiton != null) {
			String androidID = SCPSystemUtil.getDeviceID();
			// The device id is the key material. value.getBytes() uses the platform default
			// charset, so the decrypting side must use the same one.
			byte[] encryptBytes = crypiton.symmetricEncryptData(androidID, value.getBytes());
			encrypt = UserWiBASE64Encoder.encode(encryptBytes);
		}
		editor.putString(key, encrypt);
		editor.commit();
	}
	
	public static String getString(String key, String defValue) {
		SharedPreferences mCompanyIdSp = Base.getContext().getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, 0);
		return mCompanyIdSp.getString(key, defValue);
	}
	
	
	
	public static String getStringWithDecrypt(String key, String defValue, ITCryption crypiton) {
		SharedPreferences mCompanyIdSp = Base.getContext().getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, 0);
		// Returns "" rather than defValue when crypiton is null or nothing decrypts. defValue is
		// only used as the input to decode when the key is absent.
		String decrypt = "";
		String androidID = SCPSystemUtil.getDeviceID();
		if (crypiton != null) {
			String encrypt = mCompanyIdSp.getString(key, defValue);
			byte[] decryptBytes = crypiton.symmetricDecryptData(androidID, UserWiBASE64Encoder.decode(encrypt));
			// The result is "" if the stored string is empty or decryption returns null.
			if (!TextUtils.isEmpty(encrypt) && decryptBytes != null) {
				decrypt = new String(decryptBytes);
			}
		}
		return decrypt;
	}
	
	public static String getLastUaid() {
		SharedPreferences sharedPreferences = Base.getContext().getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, 0);
		String encrypt = sharedPreferences.getString(LAST_UAID_ENCRYPT, "");
		// With no encrypted uaid this returns the text "0". Otherwise it returns whatever
		// SpUtil.getDecryptStr gives back.
		if (!TextUtils.isEmpty(encrypt)) {
			return SpUtil.getDecryptStr(encrypt);
		}
		return "0";
	}

	public static boolean isLastUaidValid() {
		SharedPreferences sharedPreferences = Base.getContext().getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, 0);
		String encrypt = sharedPreferences.getString(LAST_UAID_ENCRYPT, "");
		// Only checks that the entry is present. It does not decrypt the value or check that it is
		// a valid uaid.
		if (!TextUtils.isEmpty(encrypt)) {
			return true;
		}

		return false;
	}

	public static String getDBIMEIKey(String uaid, String imei){
	    // For example, uaid "7" and imei "abc" give "DB_7_abc".
	    return "DB_"+uaid+"_"+imei;
	}

	/**
	 * MD5后字符串
	 *
	 * @param uaid
	 * @return
	 */
	public static String getPasswordMd5(String uaid) {
		SharedPreferences mUaidSp = Base.getContext().getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, 0);
		// Returns "" when no digest was stored or after clearPassword.
		return mUaidSp.getString(PASSWORD_KEY + "_" + uaid, "");
	}

	public static void setPasswordMd5(String uaid, String md5Str) {
		// An empty digest is ignored, so the stored digest survives. clearPassword is the way to
		// blank it.
		if (TextUtils.isEmpty(md5Str))
			return;
		SharedPreferences mUaidSp = Base.getContext().getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, 0);
		Editor editor = mUaidSp.edit();
		editor.putString(PASSWORD_KEY + "_" + uaid, md5Str);
		editor.commit();
	}

	public static void clearPassword(String uaid) {
		SharedPreferences mLoginSp = Base.getContext().getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, 0);
		Editor editor = mLoginSp.edit();
		// Writes "" rather than removing the key, so getPasswordMd5 returns "" in both cases.
		editor.putString(PASSWORD_KEY + "_" + uaid, "");
		editor.commit();
	}

	public static void saveLoginRsult(String loginresult) {
		SharedPreferences mLoginSp = Base.getContext().getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, 0);
		Editor editor = mLoginSp.edit();
		editor.putString(LAST_LOGINRESULT, loginresult);
		editor.commit();
	}

    /**
     * 保存登录时的限时秒
     */
    public static void saveLoginGetCodeTime(long codeTime) {
        // Uses the IDM_SERVICE_NAME file and apply(), so the write finishes asynchronously, unlike
        // most other setters here.
        SharedPreferences sp = Base.getContext().getSharedPreferences(IDM_SERVICE_NAME_KEY, 0);
        Editor editor = sp.edit();
        editor.putLong(LAST_LOGIN_TIME, codeTime);
        editor.apply();
    }
    
    public static long getLoginGetCodeTime() {
        SharedPreferences sp = Base.getContext().getSharedPreferences(IDM_SERVICE_NAME_KEY, 0);
        // Returns 0 when no time was saved.
        return sp.getLong(LAST_LOGIN_TIME, 0);
    }

	public static long saveLastLoginTime() {
		SharedPreferences mLoginSp = Base.getContext().getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, 0);
		Editor editor = mLoginSp.edit();
		// Milliseconds divided by 1000 give whole seconds. For example, 12,345,678 ms gives
		// 12,345.
		long now = System.currentTimeMillis() / 1000;
		String encryptStr = SpUtil.getCryptionStr(now + "");
		if (!TextUtils.isEmpty(encryptStr)) {
			editor.putString(LAST_LOGIN_OR_LOGOUT_TIME_ENCRYPT, encryptStr);
		}
		editor.commit();
		// Returns now even if encryption produced an empty string and nothing was stored.
		return now;
	}

	public static String getLastAccount() {
		SharedPreferences mLoginSp = Base.getContext().getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, 0);
		String encrypt = mLoginSp.getString(LAST_ACCOUNT_ENCRYPT, "");
		// An absent entry returns "" through encrypt. A null decryption also becomes "", so
		// callers never receive null from this method.
		if (!TextUtils.isEmpty(encrypt)) {
			String decryptStr = SpUtil.getDecryptStr(encrypt);
			return decryptStr != null ? decryptStr : "";
		}

		return encrypt;
	}

    public static void clearLoginResult() {
        SharedPreferences mLoginSp1 = Base.getContext().getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, 0);
        Editor editor = mLoginSp1.edit();
		// Removes the login result and both forms of the time. The uaid, account and password
		// digest stay in place.
		editor.remove(LAST_LOGINRESULT);
		editor.remove(LAST_LOGIN_OR_LOGOUT_TIME);
		editor.remove(LAST_LOGIN_OR_LOGOUT_TIME_ENCRYPT);
		editor.commit();
	}

    /**
     * 清除存在在sharepreference中的密码信息
     * 
     * @param uaid
     */
    public static void removeLoginPassword(String uaid) {
        SharedPreferences mSp = Base.getContext().getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, 0);
        SharedPreferences.Editor e = mSp.edit();
        // Removes only LOGIN_PASSWORD + uaid, for example "ps42". The PASSWORD_KEY + "_" + uaid
        // digest is left alone.
        e.remove(LOGIN_PASSWORD + uaid);
        e.commit();
    }

	public static LoginResultInfor getLoginResultInfor() {
		SharedPreferences mLoginSp = Base.getContext().getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, 0);
		String loginResult = mLoginSp.getString(LAST_LOGINRESULT, "");
		// 如果上次登录信息为空，则不再解密
		if (TextUtils.isEmpty(loginResult))
			return null;

		// An empty encrypted time means either a legacy plain long or no time at all.
		String timeStr = mLoginSp.getString(LAST_LOGIN_OR_LOGOUT_TIME_ENCRYPT, "");
		long time = 0;
		if (TextUtils.isEmpty(timeStr)) {
			// 升级上来的版本
			time = mLoginSp.getLong(LAST_LOGIN_OR_LOGOUT_TIME, 0);
			// A stored 0 means there is no legacy time to migrate, so time stays 0.
			if (time != 0) {
				// 转换为密文
				String timeresult = SpUtil.getCryptionStr(time + "");
				if (!TextUtils.isEmpty(timeresult)) {
					// The encrypted form is written and the plain long removed in one commit, so
					// later calls take the decrypt branch instead.
					Editor editor = mLoginSp.edit();
					editor.putString(LAST_LOGIN_OR_LOGOUT_TIME_ENCRYPT, timeresult);
					editor.remove(LAST_LOGIN_OR_LOGOUT_TIME);
					editor.commit();
				}
			}
		} else {
			// The stored seconds are decrypted and parsed back into a long.
			time = StringUtil.parseLong(SpUtil.getDecryptStr(timeStr));
		}
		// With no saved uaid this is "0", so the digest is then read from "password_key_0".
		String uaid = getLastUaid();
		// This is the same key that setPasswordMd5 writes.
		String md5 = mLoginSp.getString(PASSWORD_KEY + "_" + uaid, "");
		LoginResultInfor loginResultInfor = new LoginResultInfor();
		loginResultInfor.setLoginResultJson(loginResult);
		loginResultInfor.setLastLoginTime(time);
		loginResultInfor.setLastUAID(uaid);
		loginResultInfor.setPasswordMd5(md5);
		loginResultInfor.setLastAccount(getLastAccount());
		// Side effect: each time a result is loaded, the "ps"+uaid entry is removed from the
		// general file.
		UserSPUtils.removeLoginPassword(uaid);
		return loginResultInfor;
	}

	/**
	 * Stores nothing, without reporting it, if the cryption object is null or any id or authState
	 * is empty.
	 */
	public static void saveLastAuthState(ITCryption crpytion, String uaid, String companyId, String userId,
			String authState) {
		// 如果没有uaid，不能保存
		if (crpytion == null || TextUtils.isEmpty(uaid) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(companyId)
				|| TextUtils.isEmpty(authState))
			return;
		byte[] encryptBytes = crpytion.symmetricEncryptData(SCPSystemUtil.getDeviceID(), authState.getBytes());
		String encoStr = "";
		// Null or empty ciphertext ends the call before the preference file is opened.
		if (encryptBytes != null && encryptBytes.length != 0) {
			encoStr = UserWiBASE64Encoder.encode(encryptBytes);
		} else {
			return;
		}
		SharedPreferences mAuthStateSP = Base.getContext().getSharedPreferences(AUTH_STATE_FILE_KEY, 0);
		Editor editor = mAuthStateSP.edit();
		// For example, uaid "1", companyId "2" and userId "3" give "last_auth_state1_2_3", whose
		// Base64 form is the key. The save, clear and get methods must build this key the same
		// way.
		String authKey = uaid + "_" + companyId + "_" + userId;
		byte[] btKey = (LAST_AUTH_STATE + authKey).getBytes();
		String btEncoStr = UserWiBASE64Encoder.encode(btKey);
		editor.putString(btEncoStr, encoStr);
		editor.commit();
	}

	/**
	 * Needs no cryption object, because removing an entry only requires the key.
	 */
	public static void clearLastAuthState(String uaid, String companyId, String userId) {
		// 如果没有uaid，不能清除
		if (TextUtils.isEmpty(uaid) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(companyId))
			return;
		SharedPreferences mAuthStateSP = Base.getContext().getSharedPreferences(AUTH_STATE_FILE_KEY, 0);
		Editor editor = mAuthStateSP.edit();
		String authKey = uaid + "_" + companyId + "_" + userId;
		byte[] btKey = (LAST_AUTH_STATE + authKey).getBytes();
		String btEncoStr = UserWiBASE64Encoder.encode(btKey);
		editor.remove(btEncoStr);
		editor.commit();
	}
	public static String getLastAuthState(ITCryption crpytion, String uaid, String companyId, String userId) {
		// With a null cryption object or any empty id, this returns "" without touching the file.
		if (crpytion == null || TextUtils.isEmpty(uaid) || TextUtils.isEmpty(companyId) || TextUtils.isEmpty(userId)) {
			return "";
		}
		SharedPreferences mAuthStateSP = Base.getContext().getSharedPreferences(AUTH_STATE_FILE_KEY, 0);
		String authKey = uaid + "_" + companyId + "_" + userId;
		byte[] btKey = (LAST_AUTH_STATE + authKey).getBytes();
		String btEncoStr = UserWiBASE64Encoder.encode(btKey);
		String encoStr = mAuthStateSP.getString(btEncoStr, "");
		String androidID = SCPSystemUtil.getDeviceID();
		byte[] decryptBytes = crpytion.symmetricDecryptData(androidID, UserWiBASE64Encoder.decode(encoStr));
		String decrypt = "";
		// The result is "" if nothing was stored or decryption returns null.
		if (!TextUtils.isEmpty(encoStr) && decryptBytes != null) {
			decrypt = new String(decryptBytes);
		}
		return decrypt;
	}

	/**
	 * Skips the write when the cryption object is null or uaid or idmStr is empty.
	 */
	public static void saveLastIdmStr(ITCryption crpytion, String uaid, String idmStr) {
		if (crpytion == null || TextUtils.isEmpty(uaid) || TextUtils.isEmpty(idmStr))
			return;
		byte[] encryptBytes = crpytion.symmetricEncryptData(SCPSystemUtil.getDeviceID(), idmStr.getBytes());
		String encoStr = "";
		// Null or empty ciphertext ends the call and leaves any earlier value in place.
		if (encryptBytes != null && encryptBytes.length != 0) {
			encoStr = UserWiBASE64Encoder.encode(encryptBytes);
		} else {
			return;
		}
		SharedPreferences mAuthStateSP = Base.getContext().getSharedPreferences(AUTH_STATE_FILE_KEY, 0);
		Editor editor = mAuthStateSP.edit();
		editor.putString(LAST_IDM_STR + uaid, encoStr);
		editor.commit();
	}
	
	public static void clearLastIdmStr(ITCryption crpytion, String uaid) {
		// Removes the entry without checking uaid, so an empty uaid targets the bare
		// "last_idm_str" key.
		SharedPreferences mAuthStateSP = Base.getContext().getSharedPreferences(AUTH_STATE_FILE_KEY, 0);
		Editor editor = mAuthStateSP.edit();
		editor.remove(LAST_IDM_STR + uaid);
		editor.commit();
	}
	public static String getLastIdmStr(ITCryption crpytion, String uaid) {
		// Returns "" early, the same contract as getLastAuthState.
		if (crpytion == null || TextUtils.isEmpty(uaid)) {
			return "";
		}
		SharedPreferences mAuthStateSP = Base.getContext().getSharedPreferences(AUTH_STATE_FILE_KEY, 0);
		String encoStr = mAuthStateSP.getString(LAST_IDM_STR + uaid, "");
		String androidID = SCPSystemUtil.getDeviceID();
		byte[] decryptBytes = crpytion.symmetricDecryptData(androidID, UserWiBASE64Encoder.decode(encoStr));
		String decrypt = "";
		// The result is "" when nothing is stored under LAST_IDM_STR + uaid or decryption returns
		// null.
		if (!TextUtils.isEmpty(encoStr) && decryptBytes != null) {
			decrypt = new String(decryptBytes);
		}
		return decrypt;
	}

	/**
	 * 当前账户是否已设置手势密码
	 */

	public static boolean getUserPatternPWSetFlag(String uaid) {
		boolean hasDynamicPW = false; // uaid不合法直接返回false
		// Validity is decided by SCPSystemUtil.isValidUaid, the same check the setter uses.
		if (!SCPSystemUtil.isValidUaid(uaid)) {
			return hasDynamicPW;
		}
		SharedPreferences mCurrentUserSP = Base.getContext().getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, 0);
		hasDynamicPW = mCurrentUserSP.getBoolean(GESTURE_PASSWORD_FLAG + uaid, false);
		return hasDynamicPW;
	}

	public static void setUserPatternPWSetFlag(String uaid, boolean isPWSetFlag) {
		// An invalid uaid is ignored, so no flag is ever written under a bad key.
		if (!SCPSystemUtil.isValidUaid(uaid)) {
			return;
		}
		SharedPreferences mPushTagSp = Base.getContext().getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, 0);
		Editor editor = mPushTagSp.edit();
		editor.putBoolean(GESTURE_PASSWORD_FLAG + uaid, isPWSetFlag);
		editor.commit();
	}

	/**
	 * 保存手势密码
	 * 
	 * @param uaid
	 * @param gesturePassword
	 * @return
	 */
	public static int saveGesturePassword(String uaid, String gesturePassword) {

		// Returns -1 for an invalid uaid or an empty password, and 0 once the value is written.
		if (!SCPSystemUtil.isValidUaid(uaid) || TextUtils.isEmpty(gesturePassword)) {
			return -1;
		}
		// Uses the message preference file, not the general file, so clearing the general file
		// leaves the gesture password in place.
		SharedPreferences userPreferences = Base.getContext().getSharedPreferences(MESSAGE_PREFERENCE_FILE_KEY, 0);
		SharedPreferences.Editor editor = userPreferences.edit();

		editor.putString(GESTURE_PASSWORD + uaid, gesturePassword);

		editor.commit();
		return 0;
	}

	public static String getGuestPassword(String uaid) {
		SharedPreferences userPreferences = Base.getContext().getSharedPreferences(MESSAGE_PREFERENCE_FILE_KEY, 0);
		// Reads the key written by saveGesturePassword. It returns "" if the value was never set
		// or was blanked.
		return userPreferences.getString(GESTURE_PASSWORD + uaid, "");
	}
	public static void clearGesturePassword(String uaid) {
		SharedPreferences userPreferences = Base.getContext().getSharedPreferences(MESSAGE_PREFERENCE_FILE_KEY, 0);
		SharedPreferences.Editor editor = userPreferences.edit();
		// Blanks the value with "" instead of removing the key, which gives readers the same
		// result as an absent entry.
		editor.putString(GESTURE_PASSWORD + uaid, "");
		editor.commit();
	}

	/**
	 * 保存已经解锁的人脸
	 */
	public static void setFaceUnlockStatus(String uaid,boolean status) {
		SharedPreferences userPreferences = Base.getContext().getSharedPreferences(MESSAGE_PREFERENCE_FILE_KEY, 0);
		SharedPreferences.Editor editor = userPreferences.edit();
		// Stored per user as FACEID_UNLOCK_STATE + uaid.
		editor.putBoolean(FACEID_UNLOCK_STATE+uaid, status);
		editor.commit();
	}

	/**
	 * 获取已解锁的人脸
	 */
	public static boolean getFaceUnlockStatus(String uaid) {
		SharedPreferences userPreferences = Base.getContext().getSharedPreferences(MESSAGE_PREFERENCE_FILE_KEY, 0);
		return userPreferences.getBoolean(FACEID_UNLOCK_STATE+uaid,false);
	}


	/**
	 * 清楚已保存的人脸
	 * @param uaid
	 */
	public static void clearUserUnlockFaceInfo(String uaid) {
		SharedPreferences userPreferences = Base.getContext().getSharedPreferences(MESSAGE_PREFERENCE_FILE_KEY, 0);
		SharedPreferences.Editor editor = userPreferences.edit();
		// After removal, getFaceUnlockStatus falls back to false.
		editor.remove(FACEID_UNLOCK_STATE+uaid);
		editor.commit();
	}


	/******************************************* 以下是设置web Server ip ******************************************/
	/**
	 * 根据uaid companyId port保存服务器ip
	 * @param uaid
	 * @param companyId
	 * @param port
	 * @param webServerIp
	 */
	public static void setWebServerIp(String uaid, String companyId, int port, String webServerIp){
		// Both the uaid and the companyId must pass validation before anything is stored.
		if(!SCPSystemUtil.isValidUaid(uaid) || !SCPSystemUtil.isValidCompanyId(companyId)){
			return;
		}
		SharedPreferences sp = Base.getContext().getSharedPreferences(WEB_SERVER_IP, 0);
		SharedPreferences.Editor e = sp.edit();
		// The key is built from port and companyId only, for example 8080 and "5" give
		// "8080_5_web_server_ip". The uaid is used for validation only and is not part of the key.
		e.putString(port + "_"+ companyId +"_web_server_ip", webServerIp);
		e.commit();
	}

	
	/****************************************** Fingerprint Setting ******************************************/
	public static boolean isFingerprintEnable(String uaid) {
		SharedPreferences userPreferences = Base.getContext().getSharedPreferences(MESSAGE_PREFERENCE_FILE_KEY, 0);
		// Returns false until setFingerprintEnable has stored a value for this uaid.
		return userPreferences.getBoolean(FINGERPRINT_SWITCH+uaid, false);
	}
	
	public static void setFingerprintEnable(String uaid, boolean isOpen) {
		SharedPreferences userPreferences = Base.getContext().getSharedPreferences(MESSAGE_PREFERENCE_FILE_KEY, 0);
		SharedPreferences.Editor editor = userPreferences.edit();
		// Each uaid has its own switch, so enabling fingerprint for one user leaves the others
		// unchanged.
		editor.putBoolean(FINGERPRINT_SWITCH + uaid, isOpen);
		editor.commit();
	}
	
	
	public static void saveLastUAID(String uaid) {
		SharedPreferences mCurrentUserSP = Base.getContext().getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, 0);
		Editor editor = mCurrentUserSP.edit();
		// An invalid uaid removes the entry, after which getLastUaid returns "0" and
		// isLastUaidValid returns false.
		if (!SCPSystemUtil.isValidUaid(uaid)) {
			editor.remove(LAST_UAID_ENCRYPT);
		} else {
			String encryptUaid = SpUtil.getCryptionStr(uaid + "");
			// If encryption gives an empty string, the previously saved uaid is kept.
			if (!TextUtils.isEmpty(encryptUaid)) {
				editor.putString(LAST_UAID_ENCRYPT, encryptUaid);
			}
		}
		editor.commit();
	}
	
	public static int getGestureLoginFailTimes() {
		SharedPreferences mGestureLogin = Base.getContext().getSharedPreferences(SHARE_PREFERENCE_FILE_KEY, 0);
		// Returns 0 when no failure count has been stored.
		return mGestureLogin.getInt(GESTURELOGIN_FAILTIMES, 0);
	}
}
