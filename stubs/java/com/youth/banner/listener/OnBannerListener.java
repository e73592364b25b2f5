/*
 * Stand-in for the banner library 1.4 (com.youth.banner), which no registry serves here.
 * Own code written from this project's callers: only the members they use.
 */
package com.youth.banner.listener;

/**
 * 点击轮播图的回调
 */
public interface OnBannerListener {

    /**
     * @param position 被点击的图片在数据列表中的位置（从0开始）
     */
    void OnBannerClick(int position);
}
