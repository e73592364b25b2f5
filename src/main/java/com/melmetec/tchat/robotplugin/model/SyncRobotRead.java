/*
 * Holds an app uaid and company id pair for syncing read state. toString prints neither field, so
 * logs show only the class name.
 */
package com.melmetec.tchat.robotplugin.model;

/**
 * 同步机器人已读类
 *
 */
public class SyncRobotRead {

	/**
	 * 角标标识
	 */
	private long appUaid;
	/**
	 * 单位标识
	 */
	private String cpyId;

	public long getAppUaid() {
		return appUaid;
	}

	public String getCpyId() {
		return cpyId;
	}

	public void setAppUaid(long appUaid) {
		this.appUaid = appUaid;
	}

	public void setCpyId(String cpyId) {
		this.cpyId = cpyId;
	}

	@Override
	public String toString() {
		return "SyncRobotRead{" +
				'}';
	}
}
