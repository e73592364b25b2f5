/*
 * Contract with one no-argument callback, fired when a slide-back gesture completes.
 */
package com.melmetec.ui.slidebacklib.callback;

/**
 * @description : 滑动返回接口回调
 */
public interface SlideBackCallBack {

    void onSlideBack();
}
