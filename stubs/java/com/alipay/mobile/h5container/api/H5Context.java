/*
 * Stand-in for Alipay mPaaS Nebula's H5Context, which no registry serves: the Android context that
 * shows a page.
 */
package com.alipay.mobile.h5container.api;

import android.content.Context;

public interface H5Context {
    Context getContext();
}
