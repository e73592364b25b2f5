package com.melmetec.tchat.fragment;

import android.content.Context;

import com.melmetec.ui.AbstractParentFragment;

/**
 * 各个模块创建各自fragment的抽象类。 由各个模块分别实现此工厂方法。
 *
 */
public abstract class AbstractFragmentFactory {

    /**
     * 获取 尊客浏览 模块的主页面
     */
    public abstract AbstractParentFragment getBrowserMainFragment(Context context, String companyID);

    /**
     * 获取 联系人 主页面
     *
     */
    public abstract ContactFragment getContactFragment();

    /**
     * 获取 消息 主页面
     *
     */
    public abstract AbstractParentFragment getMessageFragement();

    /**
     * 获取 音视频模块的主页面
     */
    public abstract AbstractParentFragment getVoipFragment();

    /**
     * 获取 我的模块的主页面
     *
     */
    public abstract SettingFragment getSettingFragment();

    /**
     * 获取工作模块的主页面
     */
    public abstract WorkingFragment getWorkingFragment();
}
