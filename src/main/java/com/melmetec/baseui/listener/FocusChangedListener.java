package com.melmetec.baseui.listener;

import android.view.View;

/**
 * 标题栏搜索框焦点变化监听
 */
public interface FocusChangedListener {

    void onChange(View view);
}
