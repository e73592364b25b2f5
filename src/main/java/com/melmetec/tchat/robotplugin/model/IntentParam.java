/*
 * Values for launching an intent: an action string that defaults to com.melmetec.browser, a URL
 * parameter, a data string, a uaid and a company ID, plus shared names for extra keys.
 */
package com.melmetec.tchat.robotplugin.model;

import com.melmetec.tchat.log.PLog;

/**
 * Carries the values used to start the browser action; the action defaults to com.melmetec.browser.
 */
public class IntentParam implements Cloneable  {
	
	public final static String TAG = "IntentParam";
	
	public static String INTENT_FALG = "INTENT_FALG";
	
	public static String KEY_URL = "key_url";
	/**
	 * Holds the same string as KEY_URL, so an extra written under either name is read under both.
	 */
	public static String HOST_KEY = "key_url";
	public static String TXIN_OA_HOST = "TXIN_OA_HOST";
	public final static String NEED_SELECT_COMPANY = "NEED_SELECT_COMPANY";
	
	public static String HOST_SERVICE_NAME = "service";
	public static String HOST_NAME = "HostName";
	
	public static String HOST_APPName = "whereMsgFrom";
	public static String HOST_APPUAIUD = "appId";
	
	public static String DOWNLOAD_TYPE = "DOWNLOAD_TYPE";
	public static String DOWNLOAD_APPSTORE = "DOWNLOAD_APPSTORE";
	
	private String action = "com.melmetec.browser";

	private String urlParam;
	private String data;
	
	// 传递 uaid
	private long uaid;
	// 传递companyid
	private long cpyId;


	public long getCpyId() {
    	return cpyId;
    }

	public void setCpyId(long cpyId) {
    	this.cpyId = cpyId;
    }

	public long getUaid() {
    	return uaid;
    }

	public void setUaid(long uaid) {
    	this.uaid = uaid;
    }

	/**
	 * Object.clone makes a shallow copy, so the copy shares the original's strings and copies the
	 * long values. The class implements Cloneable, so the catch branch is not reached; if it were,
	 * the error would be logged and null returned.
	 */
	@Override
	public final Object clone() {
		Object object = null;
		try {
		 object = super.clone();
		} catch (CloneNotSupportedException ex) {
			PLog.e(TAG,ex.toString());
			return null;
		}
		return object;
	}
	
	public String getAction() {
		return action;
	}
	public String getData() {
		return data;
	}
	public String getUrlParam() {
		return urlParam;
	}
	public void setAction(String action) {
		this.action = action;
	}
	public void setData(String data) {
		this.data = data;
	}
	public void setUrlParam(String urlParam) {
		this.urlParam = urlParam;
	}
	/**
	 * Only the action is printed; the URL parameter, data, uaid and company ID are left out.
	 */
	@Override
	public String toString() {
		return "IntentParam{" + "action='" + action + '\'' + '}';
	}
}
