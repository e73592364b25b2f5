package com.melmetec.tchat.ebankfragment;

import android.content.Context;

import com.melmetec.ui.AbstractParentFragment;

/**
 * 
 * 页面fragment工厂
 */

public abstract class AbstractFragmentFactory{



    /**
     * 获取关联的主fragment
     */
    public abstract AbstractParentFragment getBrowserMainFragment(Context context, String reqUrl);

}
