/*
 * Describes one address entry: a type, a mode, a host string and a port kept as text. MODE_HTTP
 * and MODE_HTTPS are int values for sMode, and HTTP and HTTPS are the strings http and https.
 * setsMode accepts any int, so nothing limits sMode to the two mode values.
 */
package com.melmetec.tchat.user.message;

public class AddrInfo {
	public static final int MODE_HTTP=1;
	public static final int MODE_HTTPS=2;
	public static final String HTTP="http";
	public static final String HTTPS="https";
	private int sType;
	private int sMode;
	private String sAddr;
	private String sPort;

	public String getsAddr() {
		return sAddr;
	}

	public int getsMode() {
		return sMode;
	}

	public String getsPort() {
		return sPort;
	}

	public int getsType() {
		return sType;
	}

	public void setsAddr(String sAddr) {
		this.sAddr = sAddr;
	}

	public void setsMode(int sMode) {
		this.sMode = sMode;
	}

	public void setsPort(String sPort) {
		this.sPort = sPort;
	}

	public void setsType(int sType) {
		this.sType = sType;
	}

	@Override
	public String toString() {
		return "AddrInfo{" +
		"sType=" + sType +
		", sMode=" + sMode +
		", sAddr='" + sAddr + '\'' +
		", sPort='" + sPort + '\'' +
		'}';
	}
}
