/*
 * Extends the settings guide. Tapping the account-security row opens the activity class resolved
 * from the "accountSecurityGuide" property, falling back to the
 * "IntentAction_AccountSecurityGuideActivity" key, and passes a true "ebank" extra on to it. If
 * neither lookup finds a class, a failure toast is shown instead.
 */
package com.melmetec.activity;

import android.content.Intent;
import android.view.View;

import com.melmetec.ebank.R;
import com.melmetec.tchat.util.DoubleClickUtil;
import com.melmetec.tchats.ActivityUtils;
import com.melmetec.tchats.SettingsGuideActivity;
import com.melmetec.util.BaseActivityTools;

import java.util.Properties;

public class NewSettingsGuideActivity extends SettingsGuideActivity {


    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The parent's click handling has already run before this double-click check, so the check
        // suppresses only the account-security branch below.
        if (DoubleClickUtil.isDoubleClick(view))
            return;

        if (view.getId() == R.id.layout_accountSecurity) {
            Properties pro = ActivityUtils.getProperties(NewSettingsGuideActivity.this);
            Class mClass = BaseActivityTools.getActionClass(this, pro.getProperty("accountSecurityGuide"));
            if (mClass == null) {
                mClass = BaseActivityTools.getActionClass(this, "IntentAction_AccountSecurityGuideActivity");
            }
            if (mClass != null) {
                Intent intent = new Intent(this, mClass);
                if (getIntent().getBooleanExtra("ebank", false)) {
                    intent.putExtra("ebank", true);
                }
                startActivity(intent);
            } else {
                toast(getString(com.melmetec.dssui.R.string.turn2page_fail));
            }
        }
    }
}
