/*
 * Static shortcut that returns the Context held by Base.
 */
package com.melmetec.ui;

import android.content.Context;

import com.melmetec.tchat.business.define.Base;

/**
 * 应用辅助类
 *
 */
public class AppProxy {

    public static Context getContext() {
        return Base.getContext();
    }
}
