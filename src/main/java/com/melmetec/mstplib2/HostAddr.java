/*
 * Immutable pair of host name and port, set once in the constructor and read through getters.
 */
package com.melmetec.mstplib2;

/**
 * 服务器地址：主机与端口
 */
public class HostAddr {

	private String mHost;
	private int mPort;

	public HostAddr(String host, int port) {
		mHost = host;
		mPort = port;
	}

	public String getHost() {
		return mHost;
	}

	public int getPort() {
		return mPort;
	}
}
