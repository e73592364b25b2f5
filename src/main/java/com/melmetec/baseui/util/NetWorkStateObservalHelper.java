/*
 * Shared instance that relays changes from one NetworkReceiver to any number of java.util.Observer
 * objects through a NetworkStateObservable. The receiver is registered when the first observer is
 * added and unregistered when the last one is removed. Both steps hold the observable's lock, so
 * counting and registering happen together.
 */
package com.melmetec.baseui.util;

import android.os.Bundle;

import com.melmetec.tchat.download.message.NetworkReceiver;
import com.melmetec.baseui.message.NetworkStateObservable;
import com.melmetec.tchat.business.define.AbstractBase;

import java.util.Observer;

/**
 * @ClassName: NetWorkStateObservalHelper
 * @Description: 网络监听
 */

public class NetWorkStateObservalHelper implements NetworkReceiver.OnNetworkStateChangeListener {
    private static NetWorkStateObservalHelper instance;
    private NetworkReceiver mNetworkReceiver;
    private NetworkStateObservable mNetworkObservable;

    private NetWorkStateObservalHelper() {
        mNetworkObservable = new NetworkStateObservable();
        mNetworkReceiver = new NetworkReceiver(AbstractBase.getContext());
    }

    public synchronized static NetWorkStateObservalHelper getInstance() {
        if (instance == null) {
            instance = new NetWorkStateObservalHelper();
        }
        return instance;
    }

    /**
     * 增加网络监听obser
     */
    public void addNetworkObserver(Observer obser) {
        synchronized (mNetworkObservable) {
            // The receiver is registered before the first observer is added, so a count of 0 means
            // it is not listening yet.
            if (mNetworkObservable.countObservers() == 0) {
                mNetworkReceiver.register(this);
            }
            mNetworkObservable.addObserver(obser);
        }
    }

    @Override
    public void onNetworkStatusChanged(int network_type, boolean success) {
        Bundle data = new Bundle();
        data.putInt("observable.network.type", network_type);
        data.putBoolean("observable.network.status", success);
        mNetworkObservable.fireFastNotify(data);

    }

    /**
     * 移除网络监听obser
     */
    public void removeNetworkObserver(Observer obser) {
        synchronized (mNetworkObservable) {
            // Deletes first and unregisters only when the last registered observer was removed.
            int before = mNetworkObservable.countObservers();
            mNetworkObservable.deleteObserver(obser);
            // With before 0 and after 0, nothing is unregistered; with before 2 and after 1, the
            // receiver stays registered for the remaining observer.
            if (before > 0 && mNetworkObservable.countObservers() == 0) {
                mNetworkReceiver.unregister();
            }
        }

    }
}
