package com.melmetec.admediaui.ad;

import android.view.View;
import android.view.ViewGroup;

/**
 * Container for floating ad views, which are added, removed and shown one at a time.
 */
public interface IFloatAdContainer {
    /**
     * 添加子view
     *
     * @param view
     * @param params
     */
    void addView(View view, ViewGroup.LayoutParams params);

    /**
     * 删除子view
     *
     * @param view
     */
    void removeView(View view);

    /**
     * 显示下一个子view
     */
    void showNextAd();
}
