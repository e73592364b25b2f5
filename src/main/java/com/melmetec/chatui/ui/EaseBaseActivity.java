/*
 * Base activity that sets up an immersion bar in onCreate, with navigation-bar handling and
 * system-window fitting both turned off, and offers back(View) to finish the screen from a view
 * click.
 */
package com.melmetec.chatui.ui;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.gyf.immersionbar.ImmersionBar;
import com.melmetec.ui.ParentActivity;

public class EaseBaseActivity extends ParentActivity {

    protected void initImmersionBar() {
        ImmersionBar.with(this).navigationBarEnable(false).fitsSystemWindows(false) .init();
    }

    /**
     * A public void method taking a View, the signature a layout android:onClick attribute
     * requires.
     */
    public void back(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initImmersionBar();//EaseBaseActivity基类中onCreate设置沉浸式状态栏
    }
}
