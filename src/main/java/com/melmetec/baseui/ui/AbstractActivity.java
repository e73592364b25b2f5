package com.melmetec.baseui.ui;

import android.os.Bundle;

/**
 * 页面模板：按固定顺序加载布局、查找控件、初始化、设置监听、加载数据
 */
public abstract class AbstractActivity extends TchatBaseActivity {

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
    protected void onCreate() {
    }

    /**
     * 加载数据
     */
    protected abstract void loadData();

    /**
     * 添加页面需要接收的广播
     */
    protected void setReceiveActions() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 安装模块检查未通过时不设置布局，子类的各步骤都不执行
        if (!checkInstallModelStatus()) {
            return;
        }
        setContentView(loadLayout());
        setReceiveActions();
        findView();
        onCreate();
        setListener();
        loadData();
    }
}
