/*
 * Picks a push adapter for the device once per process and starts it; later calls return early
 * once an adapter is held.
 */
package com.melmetec.mstp.ups.sdk;

import android.content.Context;
import android.util.Log;

import com.melmetec.mstp.ups.sdk.adapter.AdapterFactory;
import com.melmetec.mstp.ups.sdk.adapter.UPSAdapter;

/**
 * 统一推送入口：按设备选择推送通道适配器并初始化一次
 */
public class UPSClient {

    private static final String TAG = UPSClient.class.getSimpleName();

    /**
     * Shared across all callers; stays null when the factory had no adapter, so the next
     * initialize call asks the factory again.
     */
    private static UPSAdapter sAdapter;

    private UPSClient() {
    }

    /**
     * 未配置推送参数时 AdapterFactory 返回 null，此时不启用推送
     */
    public static synchronized void initialize(Context context) {
        if (sAdapter != null) {
            return;
        }
        sAdapter = AdapterFactory.getUPSAdater(context);
        if (sAdapter == null) {
            Log.i(TAG, "no ups adapter");
            return;
        }
        Log.i(TAG, "ups channel " + sAdapter.getChannelType() + ", version " + sAdapter.getVersion());
        sAdapter.initialize();
    }
}
