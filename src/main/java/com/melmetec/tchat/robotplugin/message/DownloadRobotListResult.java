/*
 * Holds the returned list of RobotPlugin entries. The constructor only passes the fixed code
 * 268436551 to WiMessage, and list stays null until setList stores the caller's reference.
 */
package com.melmetec.tchat.robotplugin.message;

import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.robotplugin.message.bean.RobotPlugin;

import java.util.List;

/**
 *	应用商店-下载应用商店列表返回
 */
public class DownloadRobotListResult extends WiMessage
{
	public DownloadRobotListResult() {
		super(268436551);
	}
	/**
	 * list	应用列表。
	 */
	private List<RobotPlugin> list;

	/**
	 * list	应用列表。
	 * @return list
	 */
	public List<RobotPlugin> getList() {
		return this.list;
	}

	/**
	 * list	应用列表。
	 * @param list
	 */
	public void setList(List<RobotPlugin> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "";
	}
}
