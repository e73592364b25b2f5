/*
 * Holds a version number and a list of RobotPlugin entries, both filled through setters. The
 * no-arg constructor only passes the fixed code 268436552 to WiMessage. appList stays null until
 * setAppList stores the caller's list.
 */
package com.melmetec.tchat.robotplugin.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.robotplugin.message.bean.RobotPlugin;

import java.util.List;

public class DownloadBusinessTravellersResult extends WiMessage {
	private long version;
	private List<RobotPlugin> appList;

	public DownloadBusinessTravellersResult() {
		super(268436552);
	}

	/**
	 * 版本号
	 *
	 * @return
	 */
	public long getVersion() {
		return version;
	}

	/**
	 * 应用信息的列表
	 *
	 * @return
	 */
	public List<RobotPlugin> getAppList() {
		return appList;
	}

	public void setVersion(long version) {
		this.version = version;
	}

	public void setAppList(List<RobotPlugin> appList) {
		this.appList = appList;
	}



	@Override
	public String toString() {
		return "";
	}
}
