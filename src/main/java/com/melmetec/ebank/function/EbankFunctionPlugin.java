/*
 * Registers the app's custom browser functions as one plugin. The constructor fills a list with
 * ten handler instances and then registers itself with the BrowserFunctionMgr singleton, which
 * gets the handlers through getBrowserXFunctions. It also holds a static flag, shared by every
 * instance, that records whether the main screen was entered from a bank login;
 * ChangeBizmateFunction clears it.
 */
package com.melmetec.ebank.function;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.commfunction.GetOALoginStampFunction;
import com.melmetec.browser.x.BrowserXInterface;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.versionmgr.TVersion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 网银自定义方法插件
 *
 */
public class EbankFunctionPlugin implements BrowserXInterface{
    private String tag = "eBankPlugin";
    private static String version = "3.0.8";

    /**
     * Version record for this plugin, built from the static version string and the tag above.
     */
    private TVersion mVersion = new TVersion(version, tag, 2);
    protected List<BrowserXFunctionHandler> browserXFunctions;
    /**
     * 是否从网银登录进入主界面
     */
    private static boolean bankLoginToMain=false;

    public static boolean isBankLoginToMain() {
        return bankLoginToMain;
    }

    /**
     * This setter is static and unsynchronized, so every caller in the process reads and writes
     * one shared value.
     */
    public static void setBankLoginToMain(boolean bankLoginToMain) {
        EbankFunctionPlugin.bankLoginToMain = bankLoginToMain;
    }

    public EbankFunctionPlugin() {
        // The handlers are installed before registration, so the list is already filled when this
        // plugin is passed to the manager.
        installFunctions();
        BrowserFunctionMgr.getInstanse().installBrowserX(this);
    }

    /**
     * 挂载函数集合到list中
     */
    private void installFunctions() {
        // The list is created lazily and wrapped so that each single add or read is synchronized;
        // iterating it still needs external locking on the list.
        if(browserXFunctions == null){
            browserXFunctions = Collections.synchronizedList(new ArrayList<BrowserXFunctionHandler>());
        }
        PLog.d("ui","intsall EbankFunctionPlugin ...");
        ChangeBizmateFunction changebiz = new ChangeBizmateFunction();
        browserXFunctions.add(changebiz);
        GetOALoginStampFunction getOALoginStampFunction = new GetOALoginStampFunction();
        browserXFunctions.add(getOALoginStampFunction);

        GetOAPresetoOrderInfoFunction getPrestoOrder = new GetOAPresetoOrderInfoFunction();
        browserXFunctions.add(getPrestoOrder);

        GetCpyInfoFunction getCpyInfoFunction = new GetCpyInfoFunction();
        browserXFunctions.add(getCpyInfoFunction);


        ShowMessageCenterFunction showMessageCenterFunction = new ShowMessageCenterFunction();
        browserXFunctions.add(showMessageCenterFunction);


        PushToEBankHomePageFunction pushToEBankHomePageFunction = new PushToEBankHomePageFunction();
        browserXFunctions.add(pushToEBankHomePageFunction);
        PushToBizmateViewFunction pushToBizmateViewFunction = new PushToBizmateViewFunction();
        browserXFunctions.add(pushToBizmateViewFunction);


        GoBackEBankFunction gobackEbankFunction = new GoBackEBankFunction();
        browserXFunctions.add(gobackEbankFunction);

        RegisterEBankMenuFunction registerEBankMenuFunction = new RegisterEBankMenuFunction();
        browserXFunctions.add(registerEBankMenuFunction);

        GetOAredPointFunction getOAredPointFunction = new GetOAredPointFunction();
        // Each handler is added once, in a fixed order. Any new handler must be added here, or the
        // browser cannot reach it through this plugin.
        browserXFunctions.add(getOAredPointFunction);





    }
    @Override
    public String getBrowserXName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public List<BrowserXFunctionHandler> getBrowserXFunctions() {
        // This returns the live list and not a copy, so changes made by callers show up in this
        // plugin's list.
        return this.browserXFunctions;
    }
}
