/*
 * Small input checks: a phone-number test built on RegexUtil, a network-availability test, and a
 * URL test with Android's WEB_URL pattern.
 */
package com.melmetec.tchat.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckValidUtils {
	public static boolean checkPhone(String phone) {
		int result = RegexUtil.isPhoneXi(phone);
		// Returns true only when isPhoneXi gives a value other than 1, 2 or 3: 0 gives true, 2
		// gives false.
		if (result != 1 && result != 2 && result != 3) {
			return true;
		}
		return false;
	}

	/**
	 * 判断网络是否已经连接，没有连接的情况下返回false
	 * 
	 * @param ctx
	 * @return
	 */
	public static boolean getNetConnectState(Context ctx) {
		ConnectivityManager connectivity = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = null;
		if (connectivity != null) {
			info = connectivity.getActiveNetworkInfo();
		}
		// Also false when there is no connectivity service or no active network.
		if (info != null && info.isAvailable()) {
			return true;
		}
		return false;
	}

	public static boolean isValidUrl(String url) {
		Pattern p = Patterns.WEB_URL;
		Matcher m = p.matcher(url);
		// matches() requires the whole string to fit the pattern. A null url throws.
		return m.matches();
	}
}
