/*
 * After the parent sets up its views, hides the cancel-account control when the launching intent
 * carries a true "ebank" extra, and shows it otherwise.
 */
package com.melmetec.activity;

import android.view.View;

import com.melmetec.tchats.AccountSecurityGuideActivity;

public class NewAccountSecurityGuideActivity extends AccountSecurityGuideActivity {

    @Override
    protected void iniView() {
        super.iniView();
        if (getIntent().getBooleanExtra("ebank", false)) {
            cancelAccount.setVisibility(View.GONE);
        } else {
            cancelAccount.setVisibility(View.VISIBLE);
        }
    }
}
