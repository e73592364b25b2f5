/*
 * Static helpers around Android SharedPreferences and ActivityManager. They read the top
 * activity's class name, store and read ringtone URIs per account (optionally per message type),
 * and check a new-message flag per account and company. Keys are built by plain string
 * concatenation with no separator, so the overloads with and without a type read and write
 * separate entries.
 */
package com.melmetec.tchat.admedia.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.util.SCPSystemUtil;

public class AnnounceShareUtil {
	private static String MSG_RINGTONE_FILE = "msg_ringtone_file"; // 文件名称
	private static String ANNOUNCEMSG_RINGTONE_URI = "announcemsg_ringtone_uri";
	private static final String NEG_MSG = "new_msg"; // 文件名称
	private static final String NEG_MSG_FLAG = "new_msg_flag";


	public static String getCurrentActivityName() {
		String name = "";
		try{
			// Any failure, such as a missing service or an empty task list, is swallowed, and the
			// method then returns "".
			ActivityManager am = (ActivityManager)  Base.getRealApplication().getSystemService(Context.ACTIVITY_SERVICE);
			ActivityManager.RunningTaskInfo info = am.getRunningTasks(1).get(0);
			name = info.topActivity.getClassName();
		}catch (Exception e){
			
		}

		return name;
	}

	public static String getMsgRingtoneUri(String ua){
		SharedPreferences share = Base.getContext().getSharedPreferences(MSG_RINGTONE_FILE, Context.MODE_PRIVATE);
		// The key is the prefix followed directly by ua. An unset key returns "".
		return share.getString(ANNOUNCEMSG_RINGTONE_URI+ua, "");
		
	}
	
	public static String getMsgRingtoneUri(String ua,int MsgType){
		SharedPreferences share = Base.getContext().getSharedPreferences(MSG_RINGTONE_FILE, Context.MODE_PRIVATE);
		// The key order is prefix, then type, then ua. For example, type 5 and ua "u1" give
		// "announcemsg_ringtone_uri5u1".
		return share.getString(ANNOUNCEMSG_RINGTONE_URI+MsgType+ua, "");
	}
	
	public static void setMsgRingtoneUri(String ua,String uir){
		SharedPreferences share = Base.getContext().getSharedPreferences(MSG_RINGTONE_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putString(ANNOUNCEMSG_RINGTONE_URI+ua, uir);
		// commit writes synchronously before returning.
		editor.commit();
		
	}
	
	public static void setMsgRingtoneUri(String ua,String uir,int MsgType){
		SharedPreferences share = Base.getContext().getSharedPreferences(MSG_RINGTONE_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = share.edit();
		editor.putString(ANNOUNCEMSG_RINGTONE_URI+MsgType+ua, uir);
		editor.commit();
		
	}
	
	public static boolean isHaveNewMsg(String uaid, String CompanyId) {
		boolean isNew = false;
		// Returns false without opening the store when either id fails validation.
		if(SCPSystemUtil.isValidUaid(uaid) && SCPSystemUtil.isValidCompanyId(CompanyId)){
			SharedPreferences sharePreferences =  Base.getContext().getSharedPreferences(NEG_MSG, Context.MODE_PRIVATE);
			// Reads the "new_msg" store under uaid + CompanyId + "new_msg_flag", defaulting to
			// false.
			isNew = sharePreferences.getBoolean(uaid+CompanyId+NEG_MSG_FLAG, false);			
		}
		return isNew;
	}
}
