/*
 * Notifies in-app listeners of contact changes. updateOrgName, setFriend, setCompanyHasUnreadMsg
 * and updateConatctList each build an Intent with a fixed action string and extras, then pass it
 * to sendBroadcast. Receivers must register the same action strings and read the same extra keys.
 */
package com.melmetec.tchat.contacts.db;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.business.define.Base;

public class ContactsUpdateAdapter {

	public void updateOrgName(String comanyId, String orgId, String orgName) {
		Intent intent = new Intent("action_organization_updated");
		intent.putExtra("companyId", comanyId);
		intent.putExtra("flag_orgId", orgId);
		intent.putExtra("flag_orgName", orgName);
		sendBroadcast(intent);
	}

	public void setFriend(String companyId, String uaId,boolean flag) {
		Intent intent = new Intent("action_contact_setstar");
		intent.putExtra("companyId", companyId);
		intent.putExtra("uaId", uaId);
		intent.putExtra("flag_star", flag);
		sendBroadcast(intent);
	}

	/**
	 * Returns 1 after sending, whatever happens; the value does not report whether any receiver
	 * handled the broadcast.
	 */
	public int setCompanyHasUnreadMsg(String comanyId, boolean hasUnread) {
		Intent intent = new Intent("action_has_unread_msg");
		intent.putExtra("companyId", comanyId);
		intent.putExtra("has_unread", hasUnread);
		sendBroadcast(intent);
		return 1;
	}

	/**
	 * 联系人有更新变化
	 * @param comanyId
	 */
	public void updateConatctList(String comanyId) {
		// Receivers must register this action string exactly as spelled here.
		Intent intent = new Intent("action_contacts_uodated");
		intent.putExtra("companyId", comanyId);
		sendBroadcast(intent);
	}

	public void updateUserInfo(long cpyId, long uaId, String userName,
			String deptStr, int icheckFlag, String userId) {
		
	}
	
	
	/**
	 * 发送广播通知
	 * @param intent
	 */
	private void sendBroadcast(Intent intent) {
		// LocalBroadcastManager delivers only to receivers registered inside this app's process.
		LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(intent);
	}
}
