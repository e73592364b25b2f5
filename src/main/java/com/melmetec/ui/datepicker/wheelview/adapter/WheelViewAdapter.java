package com.melmetec.ui.datepicker.wheelview.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 滚轮的数据适配器
 */
public interface WheelViewAdapter {

    /**
     * WheelView treats 0 as empty: it draws no items and ignores touches.
     */
    int getItemsCount();

    /**
     * @param index       项的位置
     * @param convertView 可复用的视图
     * @param parent      滚轮
     * @return 该项的视图；位置超出范围时可为null
     */
    View getItem(int index, View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
