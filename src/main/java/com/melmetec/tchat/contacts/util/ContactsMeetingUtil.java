package com.melmetec.tchat.contacts.util;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.util.SCPSystemUtil;

/**
 * @Title: ContactsMeetingUtil.java
 * @Description: 群组与会议工具类
 */
public class ContactsMeetingUtil {

	/**
	 * @Title: sendBroadCast
	 * @Description:发送广播
	 * @param intent:广播意向
	 * @return void 返回类型
	 */
	private static void sendBroadCast(Intent intent) {
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(Base
				.getContext());
		manager.sendBroadcast(intent);
	}

	/**
	 * @Title: sendInitDateBroadCast
	 * @Description:发送系统闹钟广播
	 * @param companyId:公司id值
	 * @return void 返回类型
	 */
	public static void sendInitDateBroadCast(String companyId) {

		// Invalid company ids are dropped here, so receivers of the alarm-date broadcast never see
		// a bad cmp_id.
		if (!SCPSystemUtil.isValidCompanyId(companyId)) {
			return;
		}

		Intent intent = new Intent();
		// The action string and the "cmp_id" extra key must match what the local receiver
		// registers for and reads.
		intent.setAction("init_local_alarm_date");
		intent.putExtra("cmp_id", companyId);

		sendBroadCast(intent);
	}

}
