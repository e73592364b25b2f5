/*
 * Stand-in for Alipay mPaaS logging's BehavorLogger, which no registry serves: writes behaviour
 * events to the Android log.
 */
package com.alipay.mobile.common.logging.api.behavor;

import android.util.Log;

public class BehavorLogger {
    public void event(String type, Behavor behavor) {
        Log.i("mPaaSLog", "behavior " + type + " " + behavor);
    }
}
