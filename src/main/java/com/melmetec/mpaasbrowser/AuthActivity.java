/*
 * Hosts the in-app browser for a URL passed as the "key_url" extra. It sets up an edge-to-edge
 * window with dark status-bar text and a white navigation bar, hands the URL and the title-bar
 * flag to the browser from RobotUtil, and closes itself once the user comes back to it.
 */
package com.melmetec.mpaasbrowser;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.robotplugin.util.RobotUtil;

public class AuthActivity extends FragmentActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.auth_layout);

        ImmersionBar.with(this).navigationBarEnable(true)
                .statusBarDarkFont(true).fitsSystemWindows(false)
                .init();
        getWindow().setNavigationBarColor(0xffffffff);

        String userCardh5Url = null;

        // showTitleBar defaults to true when "key_url" is present, but stays false when that extra
        // is absent.
        boolean showTitleBar = false;
        if(getIntent() != null && getIntent().hasExtra("key_url")) {
            userCardh5Url = getIntent().getStringExtra("key_url");
            showTitleBar = getIntent().getBooleanExtra("showTitleBar", true);
        }

        IBrowser browser = RobotUtil.getBrowser();
        if(browser != null) {
            final Bundle extraData = new Bundle();
            // A missing URL is passed as an empty string, not null.
            extraData.putString(IntentParam.KEY_URL, null == userCardh5Url ? "" : userCardh5Url);
            extraData.putBoolean("showTitleBar", showTitleBar);
            browser.openBrowser(AuthActivity.this, 0L, extraData);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when this activity returns from being stopped, for example after the
        // browser it opened is closed, so finishing here removes the empty shell from the back
        // stack.
        finish();
    }
}
