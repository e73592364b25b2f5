/*
 * Static entry points through which a product installs its customizations. Nearly every method
 * forwards unchanged to the ExtendInterface singleton, so whether a call replaces or appends is
 * decided there. openBrowser does more: it turns the app id into a long and looks up the component
 * registered as "Browser". If that is an IBrowser, it opens it with a Bundle carrying the URL, the
 * id and a new-task flag.
 */
package com.melmetec.tchat.extendInterface;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.contact.ContactSrot;
import com.melmetec.tchat.extendInterface.contact.OrgsSrot;
import com.melmetec.tchat.extendInterface.dss.IUKeyAdapter;
import com.melmetec.tchat.extendInterface.im.IMExtProvider;
import com.melmetec.tchat.extendInterface.view.IBarRightData;
import com.melmetec.tchat.extendInterface.view.ILeftDrawerInfoData;

import java.util.Map;

public class ProductInterfaceUtil {
    /**
     * The Bundle key's text is "INTENT_FALG", so whoever reads the flag from the Bundle must use
     * this exact spelling.
     */
    private static final String INTENT_FLAG = "INTENT_FALG";
    private static final String KEY_APP_ID = "appId";
    private static final String KEY_URL = "key_url";

    /**
     * 日志写入入口,默认不做处理.
     *
     * @param TAG
     * @param logLevel 日志等级
     * @param log
     */
    public static void log(String TAG, int logLevel, String log) {

    }

    /**
     * 日志上报入口,默认不做处理.
     *
     * @param log
     */
    public static void reportLog(String log) {

    }


    /**
     * 安装dss实现类
     *
     * @param uKeyAdapter 实现了{@link IUKeyAdapter}接口的类
     */
    public static void installDss(IUKeyAdapter uKeyAdapter) {
        // Appends to a list; installing the same adapter twice registers it twice.
        ExtendInterface.getInstance().setDss(uKeyAdapter);
    }

    /**
     * 安装键盘
     *
     * @param cls 键盘类名
     */
    public static void installKeyboard(String cls) {
        ExtendInterface.getInstance().setKeyboardClass(cls);
    }

    /**
     * 安装数据服务提供商
     *
     * @param iMdataProvider 实现了{@link IMExtProvider}接口的类
     */
    public static void installProvider(IMExtProvider iMdataProvider) {
        // ExtendInterface drops a null provider, so this call cannot uninstall an earlier one.
        ExtendInterface.getInstance().setImProvider(iMdataProvider);
    }


    /**
     * 打开小程序/应用
     *
     * @param appId
     * @param linkUrl 打开指定链接
     */
    public static void openBrowser(String appId, String linkUrl) {
        long id = 0;
        try {
            // A non-numeric or null appId leaves id at 0 after a debug log, and the launch still
            // goes ahead. For example, "42" gives 42 and "abc" gives 0.
            id = Long.parseLong(appId);
        } catch (NumberFormatException e) {
            Log.d("openBrowser", "openBrowser: NumberFormatException " + e.getMessage());

        }
        ITBusiness businessImpl = AbstractBase.getComponent("Browser");
        // If the component is null or not an IBrowser, the call does nothing and reports nothing.
        if (businessImpl instanceof IBrowser) {
            IBrowser browser = (IBrowser) businessImpl;
            Bundle bundle = new Bundle();
            bundle.putString(KEY_URL, linkUrl);
            bundle.putLong(KEY_APP_ID, id);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context. The context here comes from AbstractBase rather than from a
            // calling activity, and the flag is passed only as Bundle data.
            bundle.putInt(INTENT_FLAG, Intent.FLAG_ACTIVITY_NEW_TASK);
            browser
                    .openBrowser(AbstractBase.getContext(), id, bundle);
        }

    }

    /**
     * 主from中,标题栏右按钮的接口
     *
     * @param iBarRightData
     */
    public static void provideBarRightData(IBarRightData iBarRightData) {
        // Replaces any previous title-bar data; only one provider is held.
        ExtendInterface.getInstance().setiBarRightData(iBarRightData);
    }


    /**
     * 安装通讯录tabbar, 并且由上层产品提供好友排序等列表.
     *
     * @param cls
     * @param showSlide 是否有滑动条
     */
    public static void provideContactSort(ContactSrot cls, boolean showSlide) {
        // Replaces both the sorter and the slide-bar flag in one step.
        ExtendInterface.getInstance().setContactSort(cls, showSlide);
    }

    /**
     * 由上层产品提供组织是排序
     *
     * @param cls
     */
    public static void provideOrgsSort(OrgsSrot cls) {
        ExtendInterface.getInstance().setOrgsSort(cls);
    }

    /**
     * 注入侧滑菜单界面数据
     *
     * @param iLeftDrawerInfoData
     */
    public static void provideDrawerData(ILeftDrawerInfoData iLeftDrawerInfoData) {
        ExtendInterface.getInstance().setILeftDrawerInfoData(iLeftDrawerInfoData);
    }


    /**
     * 添加小程序的按钮
     *
     * @param position       按钮的位置: 参考{@link ExtendConstants#ADD_FUNCTION_BUTTON_POSITION_TCHAT}
     *                       {@link ExtendConstants#ADD_FUNCTION_BUTTON_POSITION_CONTACT}
     * @param imgRes         图标的名字
     * @param darkImageResId dark imgRes 夜间模式图标
     * @param listener       按钮的监听事件
     */
    public static void addFunctionButton(int position, int imgRes, int darkImageResId, View.OnClickListener listener) {
        // Example: position 1 sets the TChat image, dark image and listener. Position 2 sets the
        // contact image and listener and drops darkImageResId. Any other position is ignored
        // without notice.
        if (position == ExtendConstants.ADD_FUNCTION_BUTTON_POSITION_TCHAT) {
            ExtendInterface.getInstance().addTChatButton(imgRes, darkImageResId, listener);

        } else if (position == ExtendConstants.ADD_FUNCTION_BUTTON_POSITION_CONTACT) {
            ExtendInterface.getInstance().addContactButton(imgRes, listener);
        }
    }


    public static void setEnvConfig(Map<String, String> map) {
        ExtendInterface.getInstance().setEnvConfig(map);
    }

    /**
     * 设置产品配置项
     *
     * @param key   配置项
     * @param value 配置项值
     */
    public static void setEnvConfig(String key, String value) {
        // ExtendInterface passes the pair on to SCPSystemUtil.setProductConfig without keeping it.
        ExtendInterface.getInstance().setEnvConfig(key, value);
    }

    /**
     * 设置主页配置
     *
     * @param mainPageConfig
     */
    public static void setMainConfig(String mainPageConfig) {
        ExtendInterface.getInstance().setMainPageConfig(mainPageConfig);
    }


    /**
     * 设置证书相关配置
     * @param serverConfig
     */
    public static void setCertificateConfig(String serverConfig){
        ExtendInterface.getInstance().setCertificateConfig(serverConfig);
    }


    /**
     * Appends parsed ids to the existing list. For example, ["5","7"] adds 5 and 7, and calling
     * again with the same text adds them a second time.
     */
    public static void setCommonApplets(String appIds) {
        ExtendInterface.getInstance().setAppIdList(appIds);
    }


    public static void setWorkBannerDefaultList(String bannerConfig){
        ExtendInterface.getInstance().setWorkBannerDefaultList(bannerConfig);
    }



    /**
     * 注册mpaas扩展service
     */
    public static void registFunction(BrowserXFunctionHandler handlerInstance) {
        // Appends to the browser handler list, which is never cleared, so each call adds one more
        // handler.
        ExtendInterface.getInstance().setBrowserHandler(handlerInstance);
    }

}
