/*
 * Keeps product customizations in one lazily created, process-wide instance. These cover button
 * images and click listeners, contact and organization sorters, an IM provider, drawer and
 * title-bar data, a keyboard class name, an app title and a list of app ids. Environment,
 * certificate, main-page and banner settings are not stored here but passed straight to
 * SCPSystemUtil. Single-value setters replace what was there, while handler registrations and app
 * ids accumulate.
 */
package com.melmetec.tchat.extendInterface;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.contact.ContactSrot;
import com.melmetec.tchat.extendInterface.contact.OrgsSrot;
import com.melmetec.tchat.extendInterface.dss.IUKeyAdapter;
import com.melmetec.tchat.extendInterface.im.IMExtProvider;
import com.melmetec.tchat.extendInterface.view.IBarRightData;
import com.melmetec.tchat.extendInterface.view.ILeftDrawerInfoData;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.bean.CertInfo;
import com.melmetec.tchat.message.bean.DefaultBannerInfo;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 产品定制接口
 */
public class ExtendInterface {
    private static final String TAG = "ExtendInterface";
    /**
     * volatile is required for the double-checked locking in getInstance; without it, the Java
     * memory model lets another thread see the reference before the constructor's writes.
     */
    private static volatile ExtendInterface extendInterface;
    /**
     * These lists are static, append-only and never cleared. Registering the same object twice
     * stores it twice.
     */
    private static final ArrayList<IUKeyAdapter> sInterfaceList = new ArrayList<IUKeyAdapter>();
    private static final ArrayList<BrowserXFunctionHandler> sBrowserHandlerList = new ArrayList<BrowserXFunctionHandler>();
    /**
     * These stay 0 until addTChatButton or addContactButton is called, so readers get 0 when no
     * button was added.
     */
    private int mTChatImgRes, mTChatDarkImgRes, mContactImgRes;
    private View.OnClickListener mTChatClickListener;
    private View.OnClickListener mContactClickListener;
    private ContactSrot mContactSort = null;
    private OrgsSrot mOrgsSort = null;
    private IMExtProvider provider;
    private IBarRightData iBarRightData;
    /**
     * Defaults to true until setContactSort supplies a value.
     */
    private boolean mShowSlideBar = true;


    private String keyboardClassName;
    private ILeftDrawerInfoData mILeftDrawerInfoData = null;
    private String appTitle;

    /**
     * Filled by setAppIdList, which appends and never clears, so two calls with overlapping ids
     * leave duplicates.
     */
    private List<Integer> appIdList = new ArrayList<>();


    private ExtendInterface() {

    }


    public static ExtendInterface getInstance() {
        // The first, unsynchronized check skips the lock once the instance exists. The second
        // check inside the lock stops two racing threads from each creating an instance.
        if (extendInterface == null) {
            synchronized (ExtendInterface.class) {
                if (extendInterface == null) {
                    extendInterface = new ExtendInterface();
                }
            }
        }
        return extendInterface;
    }

    /**
     * 添加通讯录 模块的按钮
     */
    public void addContactButton(int imgRes, View.OnClickListener listener) {
        // Only one contact button is held; a second call overwrites both the image and the
        // listener.
        mContactImgRes = imgRes;
        mContactClickListener = listener;
    }

    /**
     * 添加tchat 模块的按钮
     */
    public void addTChatButton(int imgRes, int darkImgRes, View.OnClickListener listener) {
        mTChatImgRes = imgRes;
        mTChatDarkImgRes = darkImgRes;
        mTChatClickListener = listener;
    }

    public List<Integer> getAppIdList() {
        return appIdList;
    }

    public View.OnClickListener getContactClickListener() {
        return mContactClickListener;
    }

    public int getContactImgRes() {
        return mContactImgRes;
    }


    /**
     * 向浏览器拓展控件中注入特有的能力
     */
    public void setBrowserHandler(BrowserXFunctionHandler handler) {
        sBrowserHandlerList.add(handler);
    }

    /**
     * Returns the live static list rather than a copy, so changes made by a caller alter the
     * registry itself.
     */
    public ArrayList<BrowserXFunctionHandler> getBrowserHandlerList() {
        return sBrowserHandlerList;
    }

    /**
     * 向全局注入企业特有的能力
     *
     * @param handler IUKeyAdapter
     */
    public void setDss(IUKeyAdapter handler) {
        sInterfaceList.add(handler);
    }

    /**
     * 设置标题栏右侧按钮数据
     *
     * @param iBarRightData IBarRightData
     */
    public void setiBarRightData(IBarRightData iBarRightData) {
        this.iBarRightData = iBarRightData;
    }


    public IBarRightData getiBarRightData() {
        return iBarRightData;
    }

    public ContactSrot getContactSort() {
        return mContactSort;
    }

    /**
     * @param contactSlot 　排序和频繁列表
     * @param showSlideBar 滑动ｂａｒ
     */
    public void setContactSort(ContactSrot contactSlot, boolean showSlideBar) {
        // Both values are set together, so a caller cannot change the slide-bar flag without also
        // passing a sorter.
        this.mContactSort = contactSlot;
        this.mShowSlideBar = showSlideBar;
    }


    public ArrayList<IUKeyAdapter> getDss() {
        return sInterfaceList;
    }


    public View.OnClickListener getTChatClickListener() {
        return mTChatClickListener;
    }

    public int getTChatDarkImgRes() {
        return mTChatDarkImgRes;
    }

    public int getTChatImgRes() {
        return mTChatImgRes;
    }

    public boolean isShowSlideBar() {
        return mShowSlideBar;
    }

    public void setOrgsSort(OrgsSrot orgsSort) {
        this.mOrgsSort = orgsSort;
    }

    public OrgsSrot getOrgsSort() {
        return mOrgsSort;
    }


    public void setEnvConfig(Map<String, String> map) {

    }

    public void setEnvConfig(String key, String value) {
        // Delegates to SCPSystemUtil, so this singleton keeps no copy of the value.
        SCPSystemUtil.setProductConfig(key, value);
    }

    public String getEnvConfig(String key) {
        return SCPSystemUtil.getProductConfig(key);
    }


    public void setImProvider(IMExtProvider provider) {
        // A null provider is ignored and any earlier provider stays in place, so this method
        // cannot clear it.
        if (provider != null) {
            this.provider = provider;
        }
    }

    public IMExtProvider getImProvider() {
        return provider;
    }

    public String getKeyboardClass() {
        return keyboardClassName;
    }

    public void setKeyboardClass(String keyboardName) {
        this.keyboardClassName = keyboardName;
    }

    public ILeftDrawerInfoData getILeftDrawerInfoData() {
        return mILeftDrawerInfoData;
    }

    public void setILeftDrawerInfoData(ILeftDrawerInfoData mILeftDrawerInfoData) {
        this.mILeftDrawerInfoData = mILeftDrawerInfoData;
    }

    public String getAppTitle() {
        // Never returns null: an unset title comes back as an empty string.
        return appTitle == null ? "" : appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public void setCertificateConfig(String certificate) {
        SCPSystemUtil.setCertConfig(certificate);
    }

    public void setMainPageConfig(String pageConfig) {
        SCPSystemUtil.setMainPageConfig(pageConfig);
    }

    public String getMainPageConfig(int module,String serverParam){
        return SCPSystemUtil.getMainPageConfig(module,serverParam);
    }

    /**
     * Example: ["3","x","12"] logs a parse error for "x" and appends 3 and 12. A parsed value of
     * -1 is also skipped, because -1 doubles as the failure marker.
     */
    public void setAppIdList(String appIds) {
        JSONArray jsonArray = JSONArray.parseArray(appIds);
        if (jsonArray != null) {
            // Re-serializes the array and reads every element back as a String, so each element
            // goes through the same Integer.parseInt step.
            List<String> appIdss = JSONObject.parseArray(jsonArray.toJSONString(), String.class);
            if (appIdss != null && appIdss.size() > 0) {
                for (int i = 0; i < appIdss.size(); i++) {
                    Integer appId = -1;
                    try {
                        appId = Integer.parseInt(appIdss.get(i));
                    } catch (NumberFormatException e) {
                        PLog.e(TAG, "App id Parsing Exception");
                    }
                    if (appId != -1) {
                        appIdList.add(appId);
                    }
                }
            }
        }

    }

    public void setWorkBannerDefaultList(String bannerConfig){
        SCPSystemUtil.setDefaultBannerConfig(bannerConfig);
    }

    public ArrayList<DefaultBannerInfo> getDefaultBannerList(){
        return SCPSystemUtil.getDefaultBannlerList();
    }

    public CertInfo getCertInfo(){
        return SCPSystemUtil.getCertInfo();
    }
}
