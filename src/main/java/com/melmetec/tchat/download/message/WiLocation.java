/*
 * A plain holder for a longitude and a latitude, both kept as strings and reachable only through
 * their accessors.
 */
package com.melmetec.tchat.download.message;

/**
 * 上报位置消息
 * 
 * 
 */
public class WiLocation {

	// 经度
	private String log;
	// 纬度
	private String lat;

	public String getLat() {
		return lat;
	}

	public String getLog() {
		return log;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLog(String log) {
		this.log = log;
	}

	@Override
	public String toString() {
		return "WiLocation [log=" + log + ", lat=" + lat + "]";
	}

}
