/*
 * Lazily builds one process-wide holder around the context that AbstractBase.getContext() returns,
 * and resolves string resource ids through that context.
 */
package com.wellatro.newssdk.utils;

import android.content.Context;

import com.melmetec.tchat.business.define.AbstractBase;

/**
 * Gives the news SDK's views the application's resources.
 */
public class ResourceHolder {

    private static ResourceHolder instance;

    private final Context context;

    private ResourceHolder(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so two first calls cannot build two holders; the context taken on the first
     * call is kept for every later call.
     */
    public static synchronized ResourceHolder getInstance() {
        if (instance == null) {
            instance = new ResourceHolder(AbstractBase.getContext());
        }
        return instance;
    }

    public String getString(int resourceId) {
        return context.getString(resourceId);
    }
}
