package com.melmetec.baseui.helper;

import android.view.ViewGroup;

/**
 * 广告UI组件对外提供的能力（注册名 com.melmetec.tchat.admedia.AdMedia）
 */
public interface AdMediaComponentInterface extends ComponentCallInterface {

    /**
     * 通知广告模块下载广告
     */
    void downloadAdvertisement();

    /**
     * 首页广告列表（json）
     */
    String getAdvertisement(int type);

    /**
     * 理财页广告列表（json）
     */
    String getFinanceAdvertisement(int type);

    /**
     * 消息页广告列表（json）
     */
    String getTchatAdvertisement(int type);

    /**
     * 页面上下滑动时通知广告展开/收起
     *
     * @param isUp      是否上拉
     * @param viewGroup 广告所在容器
     */
    void pageScroll(boolean isUp, ViewGroup viewGroup);

    /**
     * 开机广告图片路径
     */
    String getWelcomePath();

    /**
     * 开机广告链接
     */
    String getWelcomeUrl();
}
