/*
 * Stand-in for Alipay mPaaS Nebula's H5Service, which no registry serves: the H5 container's
 * entry (plugins, pages, app manager). nebulacore.core.H5ServiceImpl implements it with plain
 * WebViews.
 */
package com.alipay.mobile.h5container.service;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.alipay.mobile.framework.app.MicroApplication;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5PluginManager;
import com.alipay.mobile.nebula.appcenter.listen.NebulaAppManager;

public interface H5Service {
    H5PluginManager getPluginManager();

    /**
     * Opens the page in its own screen (nebulacore.ui.H5Activity).
     */
    boolean startPage(MicroApplication app, H5Bundle bundle);

    /**
     * Makes a page shown inside the caller's own layout (H5Page.getContentView()).
     */
    H5Page createPage(Activity activity, H5Bundle bundle);

    H5Page getTopH5Page();

    Fragment getTopH5Fragment();

    NebulaAppManager getNebulaAppManager();
}
