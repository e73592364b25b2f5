package com.melmetec.tchat.contacts.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.util.SCPSystemUtil;

/**
 * @Title: ContactsSPUtils.java
 * @Description: 注册通中设置存储工具类
 */
public class ContactsSPUtils {
	private static final String GROUP_HEAD_PHOTO = "GROUP_HEAD_PHOTO";
	private static final String CHECK_HEAD_PHOTO = "CHECK_HEAD_PHOTO";
	
	private static final String SHARE_PREFERENCE_CONTACT_FILE_KEY = "SHARE_PREFERENCE_CONTACT_FILE";

	public static final String SHARE_PREFERENCE_FILE_KEY = "sharepreference";
	
	/** 最后一次登录的用户类型*/
	public static final String SHARE_LAST_USERTYPE_KEY =  "SHARE_LAST_USERTYPE_KEY";
	
	/**
	 * @Title: setCheckHeadPhoto
	 * @Description: 设置检查头像
	 * @param :
	 *            checkHeadPhoto
	 * @return void 返回类型
	 */
	public static void setCheckHeadPhoto(boolean checkHeadPhoto) {
		// All head-photo flags live in a separate preferences file from the per-user login data
		// kept under "sharepreference".
		SharedPreferences preference = Base.getContext()
				.getSharedPreferences(SHARE_PREFERENCE_CONTACT_FILE_KEY,
						Context.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putBoolean(CHECK_HEAD_PHOTO, checkHeadPhoto);
		// commit() writes synchronously, so the flag is on disk before this returns; avoid calling
		// it on a latency-sensitive thread.
		editor.commit();
	}

	/**
	 * @Title: getCheckHeadPhoto
	 * @Description:获取检查头像
	 * @return boolean 返回类型
	 */
	public static boolean getCheckHeadPhoto() {
		SharedPreferences preference = Base.getContext()
				.getSharedPreferences(SHARE_PREFERENCE_CONTACT_FILE_KEY,
						Context.MODE_PRIVATE);

		// Returns false until the flag has ever been set.
		return preference.getBoolean(CHECK_HEAD_PHOTO, false);
	}


	/**
	 * @Title: setGroupHeadPhoto
	 * @Description: 设置组头像
	 * @param : groupHeadPhoto
	 * @return void 返回类型
	 */
	public static void setGroupHeadPhoto(boolean groupHeadPhoto) {
		SharedPreferences preference = Base.getContext()
				.getSharedPreferences(SHARE_PREFERENCE_CONTACT_FILE_KEY,
						Context.MODE_PRIVATE);
		Editor editor = preference.edit();
		editor.putBoolean(GROUP_HEAD_PHOTO, groupHeadPhoto);
		editor.commit();
	}

	/**
	 * @Title: getGroupHeadPhoto
	 * @Description: 获取组头像
	 * @return boolean 返回类型
	 */
	public static boolean getGroupHeadPhoto() {
		SharedPreferences preference = Base.getContext()
				.getSharedPreferences(SHARE_PREFERENCE_CONTACT_FILE_KEY,
						Context.MODE_PRIVATE);

		return preference.getBoolean(GROUP_HEAD_PHOTO, false);
	}

	/**
	 * @Title: saveLoginUserIconPath
	 * @Description: 保存登录用户头像地址
	 * @param : @param uaId uaId
	 * @param : @param path 头像地址
	 * @return void 返回类型
	 */
	public static void saveLoginUserIconPath(String uaId, String path) {

		// An invalid uaId returns without writing, so no "loginusericon" key is ever stored with a
		// bad prefix.
		if (!SCPSystemUtil.isValidUaid(uaId)) {
			return;
		}

		SharedPreferences sp = Base.getContext().getSharedPreferences(
				SHARE_PREFERENCE_FILE_KEY, Base.getContext().MODE_PRIVATE);
		Editor editor = sp.edit();
		// The key is the uaId with "loginusericon" appended and no separator, e.g. uaId "42" gives
		// "42loginusericon".
		editor.putString(uaId + "loginusericon", path);
		editor.commit();
	}

	/**
	 * @Title: getLastCompanyId
	 * @Description: //获取最后一条登录的id
	 * @param : uaId
	 * @return String 返回类型
	 */
	public static String getLastCompanyId(String uaId) {

		SharedPreferences sp = Base.getContext().getSharedPreferences(
				SHARE_PREFERENCE_FILE_KEY, Base.getContext().MODE_PRIVATE);

		try {
			// Returns "0" when no company has been saved for this uaId; callers must treat "0" as
			// "none".
			return sp.getString(uaId + "companyID", "0");
		} catch (ClassCastException e) {
			// The retry reads the same key the same way, so a ClassCastException from a non-string
			// value is thrown again here.
			return sp.getString(uaId + "companyID", "0");
		}
	}	

	/**
	 * @Title: saveLastCompanyId
	 * @Description: 用于保存登录的id
	 * @param @param uaId uaid
	 * @param @param companyID 公司id
	 * @return void 返回类型
	 */
	public static void saveLastCompanyId(String uaId, String companyID) {
		SharedPreferences sp = Base.getContext().getSharedPreferences(
				SHARE_PREFERENCE_FILE_KEY, Base.getContext().MODE_PRIVATE);
		Editor editor = sp.edit();
		// Stored under uaId + "companyID", the same key getLastCompanyId reads; renaming either
		// side breaks the pair.
		editor.putString(uaId + "companyID", companyID);
		editor.commit();
	}
	
	/**
	 * @Title: saveLastCompanyName
	 * @Description: 用于保存登录的cname
	 * @param @param uaId uaid
	 * @param @param companyName 公司名字
	 * @return void 返回类型
	 */
	public static void saveLastCompanyName(String uaId, String companyName) {
		SharedPreferences sp = Base.getContext().getSharedPreferences(
				SHARE_PREFERENCE_FILE_KEY, Base.getContext().MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(uaId + "companyName", companyName);
		editor.commit();
	}	
	
	
	/**
	 * @Title: getLastUserType 
	 * @Description: 获取作为个人用户还是作为企业用户登录
	 * @param @param imobile 用户手机号
	 * @param @param cmpId 公司id
	 * @return String 返回类型 
	 */
	public static String getLastUserType(String imobile,String cmpId)
	{
		// User types use their own preferences file keyed as mobile + "_" + company id, e.g.
		// "138..._100".
		SharedPreferences sp = Base.getContext().getSharedPreferences(SHARE_LAST_USERTYPE_KEY,  Base.getContext().MODE_PRIVATE);
		// An empty string means no user type was saved for this mobile and company pair.
		return sp.getString(imobile + "_" + cmpId, "");
	}
	
	/**
	 * @Title: saveLastUserType 
	 * @Description: 保存登录用户类型
	 * @param @param imobile 用户手机号
	 * @param @param cmpId 公司id
	 * @param @param type 类型
	 * @return void 返回类型 
	 */
	public static void saveLastUserType(String imobile,String cmpId,String type)
	{
		SharedPreferences sp = Base.getContext().getSharedPreferences(SHARE_LAST_USERTYPE_KEY,  Base.getContext().MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString(imobile + "_" + cmpId, type);
		editor.commit();
	}
}
