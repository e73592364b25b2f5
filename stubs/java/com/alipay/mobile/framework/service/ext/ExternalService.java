/*
 * Stand-in for Alipay mPaaS framework's ExternalService, which no registry serves: a service of
 * the framework, told when it is created and destroyed.
 */
package com.alipay.mobile.framework.service.ext;

import android.os.Bundle;

public abstract class ExternalService {
    private boolean created;

    public final void create(Bundle bundle) {
        if (!created) {
            created = true;
            onCreate(bundle);
        }
    }

    public final void destroy(Bundle bundle) {
        if (created) {
            created = false;
            onDestroy(bundle);
        }
    }

    protected abstract void onCreate(Bundle bundle);

    protected abstract void onDestroy(Bundle bundle);
}
