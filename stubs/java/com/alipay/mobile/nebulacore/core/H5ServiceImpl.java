/*
 * Stand-in for the Alipay mPaaS Nebula H5 container service, which no registry serves. Pages are
 * plain WebViews (H5PageImpl); the registered plugins get each page event whose action their
 * filter names, interceptEvent first, then handleEvent.
 */
package com.alipay.mobile.nebulacore.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alipay.mobile.framework.app.MicroApplication;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5Plugin;
import com.alipay.mobile.h5container.api.H5PluginManager;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.appcenter.listen.NebulaAppManager;
import com.alipay.mobile.nebulacore.ui.H5Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class H5ServiceImpl implements H5Service, H5PluginManager {
    private static Context appContext;
    private final Map<H5Plugin, H5EventFilter> plugins = new LinkedHashMap<>();
    private final List<H5PageImpl> pages = new ArrayList<>();
    private final NebulaAppManager nebulaAppManager = new NebulaAppManager();

    /**
     * The context that pages opened by startPage are started from; H5Activity sets it too.
     */
    public static void setAppContext(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    @Override
    public H5PluginManager getPluginManager() {
        return this;
    }

    @Override
    public synchronized boolean register(H5Plugin plugin) {
        if (plugin == null || plugins.containsKey(plugin)) {
            return false;
        }
        H5EventFilter filter = new H5EventFilter();
        plugin.onInitialize(null);
        plugin.onPrepare(filter);
        plugins.put(plugin, filter);
        return true;
    }

    /**
     * Hands the event to the plugins that want it; true when one took it.
     */
    public boolean dispatchEvent(H5Event event, H5BridgeContext context) {
        List<H5Plugin> wanted = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<H5Plugin, H5EventFilter> entry : plugins.entrySet()) {
                if (entry.getValue().hasAction(event.getAction())) {
                    wanted.add(entry.getKey());
                }
            }
        }
        for (H5Plugin plugin : wanted) {
            if (plugin.interceptEvent(event, context)) {
                return true;
            }
        }
        for (H5Plugin plugin : wanted) {
            if (plugin.handleEvent(event, context)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean startPage(MicroApplication app, H5Bundle bundle) {
        Context context = appContext != null ? appContext : currentApplication();
        if (context == null || bundle == null) {
            return false;
        }
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtras(bundle.getParams());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /**
     * The running application, when no page has given a context yet.
     */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    @Override
    public H5Page createPage(Activity activity, H5Bundle bundle) {
        if (activity != null) {
            setAppContext(activity);
        }
        H5PageImpl page = new H5PageImpl(this, activity, bundle == null ? null : bundle.getParams());
        synchronized (this) {
            pages.add(page);
        }
        page.load();
        return page;
    }

    synchronized void closePage(H5PageImpl page) {
        pages.remove(page);
    }

    @Override
    public synchronized H5Page getTopH5Page() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    @Override
    public synchronized Fragment getTopH5Fragment() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1).getFragment();
    }

    @Override
    public NebulaAppManager getNebulaAppManager() {
        return nebulaAppManager;
    }
}
