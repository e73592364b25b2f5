/*
 * Reads an AppAuth authorization response and exception from the launching intent, hands both to
 * the user module, then always finishes. It navigates only when a response exists, its request
 * client id matches the PrivateClientIdAddr config value, and it carries an authorization code.
 * onCreate runs processAuthResult before finish, so the main page is started while this activity
 * is still alive.
 */
package com.melmetec.userui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.util.BaseActivityTools;

import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationResponse;

/**
 * Passes the authorization result to the user module and, for the private client,
 * opens the main page once an authorization code has been received.
 */
public class AppAuthCompletedActivity extends Activity {

    private void processAuthResult(){
        AuthorizationResponse resp = AuthorizationResponse.fromIntent(this.getIntent());
        AuthorizationException ex = AuthorizationException.fromIntent(this.getIntent());

        // The user module receives the pair even when the response is null; the checks below only
        // decide navigation.
        BaseApp.getTUser().authResult(resp, ex);

        if(resp == null){
            return;
        }

        String authClientId = ExtendInterface.getInstance().getEnvConfig("PrivateClientIdAddr");

        if(!resp.request.clientId.equals(authClientId)){
            return;
        }

        if(resp.authorizationCode != null){
            Intent i = new Intent();
            // Any open EbankMainActivity is closed before the main page is started.
            Activity eBankAct = MyActivityManager.getActivityManager().getActivityByName("EbankMainActivity");
            if(eBankAct != null){
                eBankAct.finish();
            }
            BaseActivityTools.setDesIntent(this , "IntentAction_MainActivity" , i);
            this.startActivity(i);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        processAuthResult();

        finish();
    }
}
