/*
 * Stores small values in private SharedPreferences: a one-way "update" flag in the message detail
 * file, and a JSON string for the current user and company in the separate active time file.
 */
package com.melmetec.tchat.download.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.util.SCPSystemUtil;

public class UploadSPUtils {
	public static final String MESSAGE_PREFERENCE_FILE_KEY = "sharepreference_message_detail";

	private static String ACTIVE_TIME = "active_time";

	private static String ACTIVE_TIME_LIST = "active_time_list";

	public static boolean isHasUpdateCollectTable() {
		SharedPreferences sp = Base.getContext().getSharedPreferences(
				MESSAGE_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
		// Defaults to false, so this reads false until setHasUpdateCollectTable has run; nothing
		// in this class resets it.
		return sp.getBoolean("update", false);
	}

	public static void setHasUpdateCollectTable() {
		SharedPreferences sp = Base.getContext().getSharedPreferences(
				MESSAGE_PREFERENCE_FILE_KEY, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putBoolean("update", true);
		editor.commit();
	}

	public static void setActiveTimeList(String jsonString) {
		String uaid = Base.getCurrentUserUaid();
		String companyId = Base.getCurrentUserCompanyId();
		// Nothing is stored unless both the uaid and the company id of the current user pass
		// validation.
		if (!SCPSystemUtil.isValidUaid(uaid) || !SCPSystemUtil.isValidCompanyId(companyId)) {
			return;
		}
		SharedPreferences sp = Base.getContext().getSharedPreferences(
				ACTIVE_TIME, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		// The key joins uaid, company id and suffix with no separator, e.g. uaid "12" and company
		// "345" give "12345active_time_list".
		editor.putString(uaid + companyId + ACTIVE_TIME_LIST, jsonString);
		editor.commit();
	}
}
