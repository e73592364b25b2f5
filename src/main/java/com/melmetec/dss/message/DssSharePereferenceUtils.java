/*
 * Stores DSS device state in the app's private shared-preferences file, using the context from
 * Base and JsonTools to turn beans into JSON. The saved serial number works as a namespace: login
 * and bill records use the base key plus an underscore plus the current serial. For that reason
 * saveDssSn must run before saveDssLoginInfo if the record is to land under the right device.
 * System info goes under one fixed key with no serial.
 */
package com.melmetec.dss.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.yqt.stickdevice.beans.SystemInfo;

public class DssSharePereferenceUtils {
	/**
	 * This field is not final, so reassigning it sends every later read and write in this class to
	 * a different preferences file.
	 */
	public static String SHARE_PREFERENCE_FILE_KEY = "sharepreference"; // 配置文件名称

	public static final String LAST_DSS_LOGIN_INFO = "last_dss_login_info";
	public static final String LAST_DSS_SN = "last_dss_sn";
	public static final String LAST_DSS_SYSTEM_INFO = "last_dss_system_info";
	public static final String LAST_DSS_BILL_INFO = "last_dss_bill_info";

	/**
	 * Returns null when Base has no context or when nothing is stored for the current serial.
	 */
	public static DssLastLoginInfo getLastDssLoginInfo() {
		if (Base.getContext() != null) {
			SharedPreferences preference = Base.getContext()
					.getSharedPreferences(SHARE_PREFERENCE_FILE_KEY,
							Context.MODE_PRIVATE);
			if (preference != null) {
				// With a saved serial of A1 the key is last_dss_login_info_A1; before any serial
				// is saved, getDssSn yields an empty string and the key ends in the underscore.
				String preStr = preference.getString(
						LAST_DSS_LOGIN_INFO + "_" + getDssSn(), "");
				if (!TextUtils.isEmpty(preStr)) {
					DssLastLoginInfo loginInfo = JsonTools
							.json2BeanObject(preStr, DssLastLoginInfo.class);
					return loginInfo;
				}
			}
		}
		return null;
	}

	/**
	 * 登录成功保存当前dss加密器的登录信息
	 * 
	 * @param lastLoginInfo
	 */
	public static void saveDssLoginInfo(DssLastLoginInfo lastLoginInfo) {
		if (lastLoginInfo != null) {
			String bean2Json = JsonTools.bean2Json(lastLoginInfo);
			Editor editor = Base
					.getContext()
					.getSharedPreferences(SHARE_PREFERENCE_FILE_KEY,
							Context.MODE_PRIVATE).edit();
			editor.putString(LAST_DSS_LOGIN_INFO + "_" + getDssSn(), bean2Json);
			// commit writes before returning, so a following getLastDssLoginInfo reads the new
			// value.
			editor.commit();
		}
	}

	/**
	 * 接收到dss的序列号后保存
	 * 
	 * @param sn
	 */
	public static void saveDssSn(String sn) {
		// A null serial is ignored and the old one stays, so login and bill lookups keep the
		// previous device's keys.
		if (sn != null) {
			Editor editor = Base
					.getContext()
					.getSharedPreferences(SHARE_PREFERENCE_FILE_KEY,
							Context.MODE_PRIVATE).edit();
			editor.putString(LAST_DSS_SN, sn);
			editor.commit();
		}
	}

	public static String getDssSn() {
		SharedPreferences preference = Base.getContext()
				.getSharedPreferences(SHARE_PREFERENCE_FILE_KEY,
						Context.MODE_PRIVATE);
		return preference.getString(LAST_DSS_SN, "");
	}

	public static void saveDssSystemInfo(SystemInfo systemInfo) {
		if (systemInfo != null) {
			String bean2Json = JsonTools.bean2Json(systemInfo);
			Editor editor = Base
					.getContext()
					.getSharedPreferences(SHARE_PREFERENCE_FILE_KEY,
							Context.MODE_PRIVATE).edit();
			// This key has no serial suffix, so each save replaces the system info whatever device
			// is current.
			editor.putString(LAST_DSS_SYSTEM_INFO, bean2Json);
			editor.commit();
		}
	}

	public static LastBillInfo getLastDssBillInfo() {
		SharedPreferences preference = Base.getContext()
				.getSharedPreferences(SHARE_PREFERENCE_FILE_KEY,
						Context.MODE_PRIVATE);
		String preStr = preference.getString(
				LAST_DSS_BILL_INFO + "_" + getDssSn(), "");
		// A missing or empty entry returns null without any attempt to parse it.
		if (!TextUtils.isEmpty(preStr)) {
			return JsonTools.json2BeanObject(preStr,
					LastBillInfo.class);
		} else {
			return null;
		}
	}
}
