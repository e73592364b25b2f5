/*
 * Finishes itself as soon as it is created, without showing anything or reading its launching
 * intent.
 */
package com.melmetec.userui.ui;

import android.app.Activity;
import android.os.Bundle;

public class AppAuthCanceledActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
