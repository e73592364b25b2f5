/*
 * Stand-in for Alipay mPaaS Nebula's H5Bundle, which no registry serves: the start parameters of
 * an H5 page ("url", "appId", "showTitleBar", ...).
 */
package com.alipay.mobile.h5container.api;

import android.os.Bundle;

public class H5Bundle {
    private Bundle params;

    public H5Bundle() {
        this(new Bundle());
    }

    public H5Bundle(Bundle params) {
        this.params = params == null ? new Bundle() : params;
    }

    public Bundle getParams() {
        return params;
    }

    public void setParams(Bundle params) {
        this.params = params == null ? new Bundle() : params;
    }
}
