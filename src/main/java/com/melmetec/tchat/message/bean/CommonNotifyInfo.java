/*
 * Carries what is needed for one notification: title, description, the Intent to open on tap, an
 * id, a URI, a type marker and the WiMessage it relates to. Every field except the icon comes in
 * through the constructor. The icon defaults to the platform chat status icon and can be replaced
 * with setIconRes. The class only stores these values and hands them back.
 */
package com.melmetec.tchat.message.bean;

import android.content.Intent;

import com.melmetec.tchat.message.WiMessage;

public class CommonNotifyInfo {
	// 状态栏标题
	String title;
	// 点击通知后的跳转页
	Intent intent;
	// 通知的描述
	String description;

	int notifyId;
	
	//状态栏小图标
	int iconRes = android.R.drawable.stat_notify_chat;
	
	String notifyUri;
	/**
	 * 不提示的情况：标记是否是重复的通知
	 */
	int notifyType;
	
	WiMessage messsage;

	/**
	 * The argument order differs from the field order: notifyUri comes before notifyId, and
	 * notifyType and the message come last.
	 */
	public CommonNotifyInfo(String title, Intent intent, String description,String notifyUri,
			int notifyId,int notifyType,WiMessage messsage) {
		super();
		this.title = title;
		this.intent = intent;
		this.description = description;
		this.notifyId = notifyId;
		this.notifyUri = notifyUri;
		this.notifyType=notifyType;
		this.messsage = messsage;
	}

	public String getDescription() {
		return description;
	}

	public int getIconRes() {
		return iconRes;
	}

	public Intent getIntent() {
		return intent;
	}

	public WiMessage getMesssage() {
		return messsage;
	}

	public int getNotifyId() {
		return notifyId;
	}

	public int getNotifyType() {
		return notifyType;
	}

	public String getNotifyUri() {
		return notifyUri;
	}

	public String getTitle() {
		return title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}

	public void setMesssage(WiMessage messsage) {
		this.messsage = messsage;
	}

	public void setNotifyId(int notifyId) {
		this.notifyId = notifyId;
	}

	public void setNotifyType(int notifyType) {
		this.notifyType = notifyType;
	}

	public void setNotifyUri(String notifyUri) {
		this.notifyUri = notifyUri;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		// The linked messsage object is not included in the text.
		return "CommonNotifyInfo{" + "title='" + title + '\'' + ", intent="
				+ intent + ", description='" + description + '\''
				+ ", notifyId=" + notifyId + ", iconRes=" + iconRes
				+ ", notifyUri='" + notifyUri + '\'' + ", notifyType="
				+ notifyType + '}';
	}
}
