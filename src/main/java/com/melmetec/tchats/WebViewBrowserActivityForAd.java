/*
 * A browser page for ads that, when it finishes, opens another activity whose class name was
 * passed in the launching intent. onCreate saves that intent and the JUMP_INTENT_CLASSNAME extra,
 * and finish then calls jumpMainActivity.
 */
package com.melmetec.tchats;

import android.content.Intent;
import android.os.Bundle;

import com.melmetec.sinosunuilib.R;
import com.melmetec.tbrowser.BrowserActivity;

/**
 * WebView 广告页
 */
public class WebViewBrowserActivityForAd extends BrowserActivity {

    private static final int FINISH = 100;
    public static final String JUMP_INTENT_CLASSNAME = "jumpIntentClass";
    String className = "";
    Intent intent;

	//跳转页面
    private void jumpMainActivity() {
    	if (className != null) {
			// Reuses the launching intent, so its other extras carry over, and adds has_runing_key
			// before starting the target.
			intent.setClassName(this, className);
			intent.putExtra("has_runing_key", true);
		
			startActivityForResult(intent,FINISH);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
		}
    }

    @Override
	public void finish() {
    	super.finish();
    	jumpMainActivity();
	}
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = getIntent();
		className = intent.getStringExtra(JUMP_INTENT_CLASSNAME);
		
	}

}
