/*
 * Template for contact screens: onCreate(Bundle) calls requestWindowFeature before the base setup.
 * Then, only if the install check passes, it sets the layout and runs setReceiveActions, findView,
 * the no-argument onCreate, setListener and loadData in that order, so views exist before
 * listeners and data use them.
 */
package com.melmetec.contactui.ui;

import android.os.Bundle;

public abstract class AbstractContactActivity extends ContactBaseActivity {

    /**
     * 加载布局文件
     */
    protected abstract int loadLayout();

    /**
     * 初始化布局控件
     */
    protected abstract void findView();

    /**
     * 设置控件点击监听事件
     */
    protected abstract void setListener();

    /**
     * 初始化
     */
    protected abstract void onCreate();

    /**
     * 加载数据
     */
    protected abstract void loadData();


    protected void requestWindowFeature() {
    }

    protected void setReceiveActions(){}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature();
        super.onCreate(savedInstanceState);
        if (!checkInstallModelStatus()) {
            return;
        }
        setContentView(loadLayout());
        // Must run inside onCreate so the actions are collected before onStart registers the
        // receiver.
        setReceiveActions();
        findView();
        onCreate();
        setListener();
        loadData();
    }

}
