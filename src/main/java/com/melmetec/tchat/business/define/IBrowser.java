package com.melmetec.tchat.business.define;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Component that opens in-app browser pages.
 */
public interface IBrowser {
    /** 业务组件名 **/
    String BROWSER = "Browser";
    /**
     * 打开浏览器
     * @param context
     *            上下文
     * @param msgid
     *            msgid
     * @param bundle
     *            数据对象
     */
    void openBrowser(Context context, long msgid, Bundle bundle);

    /**
     * 获取浏览器Fragmeng
     * @param loadUrl 加载url
     * @return 浏览器Fragmeng
     */
    Fragment createBrowserFragment(Context context, String loadUrl);
}
