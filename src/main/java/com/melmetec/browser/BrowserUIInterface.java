package com.melmetec.browser;

import android.content.Intent;

import com.melmetec.tchat.extendInterface.browser.CallbackFunction;

import java.util.List;

/**
 * Screen actions that page functions ask of the browser: start a screen, or start one and answer
 * the page when it returns. BrowserFunctionMgr implements it on the current browser activity.
 */
public interface BrowserUIInterface {

	/**
	 * Starts a screen without answering the page.
	 */
	public void startActivity(Intent intent);

	/**
	 * Starts the screen for a result; when it returns, the result is answered through
	 * param.callbackFunction (see BrowserFunctionMgr.onActivityResult).
	 */
	public void startActivityForResult(int requestCode, Intent intent, CallbackParams param);

	/**
	 * What a page asks to open (OpenActionFunction's JSON): a screen's intent action or an
	 * app's package and class, the extras to hand it, and the result extras to send back.
	 */
	public static class OpenAction {
		public String action;
		public String packageName;
		public String className;
		public List<Param> dataList;
		public List<Param> responseKeyList;

		/**
		 * One extra (see com.melmetec.browser.bean.Param).
		 */
		public static class Param extends com.melmetec.browser.bean.Param {
		}

		@Override
		public String toString() {
			return "OpenAction{action=" + action + ", packageName=" + packageName + ", className="
					+ className + ", dataList=" + dataList + ", responseKeyList=" + responseKeyList + "}";
		}
	}

	/**
	 * What a screen started for a result needs to answer the page: the page's callback, the
	 * OpenAction that started it, and for file and photo picking the upload and clip settings.
	 */
	public static class CallbackParams {
		public CallbackFunction callbackFunction;
		public OpenAction openAction;
		public String getUploadUrl;
		public boolean shouldClip;
		/**
		 * Used with shouldClip; defaults to 1.
		 */
		public float ratio = 1;
		public boolean onlySelect;
		public String fileTypeConstraint;
		/**
		 * Defaults to 0 when the page gives no limit.
		 */
		public long fileSizConstraint;

		@Override
		public String toString() {
			// Leaves out the callback, ratio and file limits.
			return "CallbackParams{openAction=" + openAction + ", getUploadUrl=" + getUploadUrl
					+ ", shouldClip=" + shouldClip + ", onlySelect=" + onlySelect + "}";
		}
	}
}
