/*
 * Wraps PLog so each line of this module is written under CommunicationConstants.TAG with a
 * "[Communication] " prefix, at debug or error level.
 */
package com.melmetec.tchat.communication.constants;

import com.melmetec.tchat.log.PLog;

/**
 * 统一的日志控制、打印
 */
public class CommunicationLog {

	/**
	 * 打印log调试，统一的打印Debug工具
	 *
	 * @param data
	 */
	public static void logd(String data) {
		PLog.d(CommunicationConstants.TAG, "[Communication] " + data);
	}

	/**
	 * 打印本模块的错误日志信息
	 *
	 * @param data
	 */
	public static void loge(String data) {
		PLog.e(CommunicationConstants.TAG, "[Communication] " + data);
	}
}
