package com.melmetec.webviewkit.jsbridge;

import android.os.SystemClock;

/**
 * URL helpers of the JS bridge. The page hands its message queue over as
 * "yy://return/_fetchQueue/DATA" and signals waiting messages with any other "yy://" URL;
 * javascript: calls whose result native code waits for are keyed by the called function's name.
 */
public class BridgeUtil {
	public static final String YY_OVERRIDE_SCHEMA = "yy://";
	public static final String YY_RETURN_DATA = YY_OVERRIDE_SCHEMA + "return/";
	public static final String SPLIT_MARK = "/";
	public static final String CALLBACK_ID_FORMAT = "JAVA_CB_%s";
	public static final String JS_FETCH_QUEUE_FROM_JAVA = "javascript:WebViewJavascriptBridge._fetchQueue();";
	public static final String JAVASCRIPT_STR = "javascript:";

	/**
	 * Only changed inside generateCallbackId, under the class lock.
	 */
	private static long uniqueId = 0;

	/**
	 * A callback id not used before in this process, e.g. "JAVA_CB_3_1234".
	 */
	public static synchronized String generateCallbackId() {
		// The counter alone keeps ids unique; the appended part is the thread's CPU time, not
		// wall-clock time.
		return String.format(CALLBACK_ID_FORMAT, (++uniqueId) + "_" + SystemClock.currentThreadTimeMillis());
	}

	/**
	 * "yy://return/_fetchQueue/[...]" gives "_fetchQueue".
	 */
	public static String getFunctionFromReturnUrl(String url) {
		String temp = url.replace(YY_RETURN_DATA, "");
		// split drops trailing empty strings, so a rest made only of "/" gives an empty array and
		// null.
		String[] functionAndData = temp.split(SPLIT_MARK);
		if (functionAndData.length >= 1) {
			return functionAndData[0];
		}
		return null;
	}

	/**
	 * "yy://return/_fetchQueue/[...]" gives "[...]": everything after the function name, which may
	 * itself hold "/".
	 */
	public static String getDataFromReturnUrl(String url) {
		String temp = url.replace(YY_RETURN_DATA, "");
		int index = temp.indexOf(SPLIT_MARK);
		if (index < 0) {
			return null;
		}
		return temp.substring(index + 1);
	}

	/**
	 * "javascript:WebViewJavascriptBridge._fetchQueue();" gives "_fetchQueue".
	 */
	public static String parseFunctionName(String jsUrl) {
		// Removes the bridge prefix, then everything from the first "(" to the last ")" with an
		// optional ";".
		return jsUrl.replace("javascript:WebViewJavascriptBridge.", "").replaceAll("\\(.*\\);?", "");
	}
}
