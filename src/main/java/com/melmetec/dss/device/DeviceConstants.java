/*
 * Connection-state codes for the device: -1 before connecting, 2 once initialised.
 */
package com.melmetec.dss.device;

public interface DeviceConstants {

	/**
	 * 未连接
	 */
	public static final int DEVICE_UNCONNECT = -1;
	/**
	 * 已连接...
	 */
	public static final int DEVICE_INITED = 2;
}
