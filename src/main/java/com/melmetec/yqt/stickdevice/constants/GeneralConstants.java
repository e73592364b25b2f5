/*
 * Integer result codes: zero means success; negative values mean failure, not connected, or no
 * recording permission.
 */
package com.melmetec.yqt.stickdevice.constants;

public class GeneralConstants {
	
	public static int RESULT_SUCCESS = 0;

	public static int RESULT_FAIL = -1;

	public static int RESULT_NOT_CONNECTED = -2;

    public static final int RESULT_NO_RECORD_PERMISSION = -4;
}
