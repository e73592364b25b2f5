/*
 * Keeps the adapter's DataSetObservers without duplicates and calls each one's onChanged in
 * notifyDataChangedEvent. The loop runs over a copy, so an observer may unregister itself while
 * being notified.
 */
package com.melmetec.ui.datepicker.wheelview.adapter;

import android.database.DataSetObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器基类：维护数据观察者
 */
public abstract class AbstractWheelAdapter implements WheelViewAdapter {

    private final List<DataSetObserver> mObservers = new ArrayList<>();

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        if (!mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservers.remove(observer);
    }

    /**
     * 数据变化后通知滚轮重绘
     */
    public void notifyDataChangedEvent() {
        for (DataSetObserver observer : new ArrayList<>(mObservers)) {
            observer.onChanged();
        }
    }
}
