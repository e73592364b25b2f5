/*
 * Shows the agreement page bundled in the app's assets in a WebView, under a title built from a
 * string resource filled with the app name. The click handler matches no view ids.
 */
package com.melmetec.tchats;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;

import com.melmetec.baseui.ui.AbstractActivity;
import com.melmetec.mainui.R;
import com.melmetec.tchat.util.SCPSystemUtil;

public class AgreementActivity extends AbstractActivity implements
		View.OnClickListener {
	private WebView myWebView;

	@Override
	protected void onCreate() {
	}

	@Override
	protected int loadLayout() {
		return R.layout.agreement;
	}

	@Override
	protected void findView() {
		myWebView = (WebView) findViewById(R.id.myWebView);
		String title = getString(R.string.setting_about_protocol, SCPSystemUtil.getAppName());
		this.initTitleBar(title);

	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void loadData() {
		myWebView.getSettings().setJavaScriptEnabled(true); 
		myWebView.getSettings().setSavePassword(false);
		// A text zoom of 100 percent keeps the page's font size fixed instead of following the
		// user's font scaling.
		myWebView.getSettings().setTextZoom(100);
		myWebView
				.loadUrl("file:///android_asset/agreement.html");
	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

}
