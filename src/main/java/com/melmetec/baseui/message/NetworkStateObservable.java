package com.melmetec.baseui.message;

import java.util.Observable;

/**
 * 网络状态的被观察者：网络变化时把状态数据通知给所有观察者
 */
public class NetworkStateObservable extends Observable {

    /**
     * 立即通知所有观察者
     *
     * @param data 网络状态（Bundle：observable.network.type / observable.network.status）
     */
    public void fireFastNotify(Object data) {
        setChanged();
        notifyObservers(data);
    }
}
