/*
 * Extends the app-auth completion screen. Once it is created, it finishes any open activity
 * registered under the name "EbankMainActivity", so that screen no longer stays in the back stack.
 */
package com.melmetec.activity;

import android.app.Activity;
import android.os.Bundle;

import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.userui.ui.AppAuthCompletedActivity;

public class AppAuthCompletedNewActivity extends AppAuthCompletedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity mainActivity = MyActivityManager.getActivityManager().getActivityByName("EbankMainActivity");
        if(mainActivity != null){
            mainActivity.finish();
        }
    }
}
