/*
 * Stand-in for Alipay mPaaS Nebula's OnH5ActivityResult, which no registry serves: told of the
 * result of a screen that a page started.
 */
package com.alipay.mobile.nebula.activity;

import android.content.Intent;

public interface OnH5ActivityResult {
    void onGetResult(int requestCode, int resultCode, Intent data);
}
