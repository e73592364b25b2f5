/*
 * Integer codes for message encryption kinds live in a nested class: NOENCRYPT is 0, then three
 * encrypted kinds at 1 to 3, then FIRE_MSG at 4.
 */
package com.melmetec.dss.config;

/**
 * 消息结构定义
 *
 */
public class ConstMsg {

	/**
	 * 消息加密类型定义
	 */
	public static class MsgEncryptType {
		public static final int NOENCRYPT = 0;
		public static final int ENCRYPT = 1;
		public static final int GROUPKEYENCRYPT = 2;
		public static final int GROUPENCRYPT = 3;

		public static final int FIRE_MSG = 4;
	}

}
