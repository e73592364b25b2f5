/*
 * Stand-in for Alipay mPaaS Nebula's H5ActivityResultManager, which no registry serves: hands the
 * results that the page screen (nebulacore.ui.H5Activity) gets to the registered listeners.
 */
package com.alipay.mobile.nebula.activity;

import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class H5ActivityResultManager {
    private static final H5ActivityResultManager INSTANCE = new H5ActivityResultManager();
    private final List<OnH5ActivityResult> listeners = new CopyOnWriteArrayList<>();

    public static H5ActivityResultManager getInstance() {
        return INSTANCE;
    }

    public void put(OnH5ActivityResult listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void remove(OnH5ActivityResult listener) {
        listeners.remove(listener);
    }

    public void sendResult(int requestCode, int resultCode, Intent data) {
        for (OnH5ActivityResult listener : listeners) {
            listener.onGetResult(requestCode, resultCode, data);
        }
    }
}
