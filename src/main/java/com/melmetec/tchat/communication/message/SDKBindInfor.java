/*
 * Pairs a list of mstp host names with one port string. Both are given to the constructor and can
 * be replaced later through setters.
 */
package com.melmetec.tchat.communication.message;

import java.util.ArrayList;

/**
 * 用于SDK绑定mstp服务器
 *
 */
public class SDKBindInfor {
	private ArrayList<String> mstpHosts;
	/**
	 * The port is a single String and not a number, stored alongside the whole host list.
	 */
	private String mstpPort;
	
	public SDKBindInfor(ArrayList<String> mstpHosts, String mstpPort) {
		super();
		// The list reference is kept as passed, so later changes to the caller's list show through
		// getMstpHosts.
		this.mstpHosts = mstpHosts;
		this.mstpPort = mstpPort;
	}
	public ArrayList<String> getMstpHosts() {
		return mstpHosts;
	}
	public String getMstpPort() {
		return mstpPort;
	}
	public void setMstpHosts(ArrayList<String> mstpHosts) {
		this.mstpHosts = mstpHosts;
	}
	public void setMstpPort(String mstpPort) {
		this.mstpPort = mstpPort;
	}
	@Override
	public String toString() {
		return "SDKBindInfor{" +
				", mstpHosts=" + mstpHosts +
				", mstpPort='" + mstpPort + '\'' +
				'}';
	}
}
