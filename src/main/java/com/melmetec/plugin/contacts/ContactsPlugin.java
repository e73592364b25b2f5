/*
 * Builds the contacts browser extension. The constructor creates a synchronized handler list,
 * fills it with six function handlers, and only then registers the plugin with the browser
 * function manager, so the manager never receives an empty list. The manager can read the handlers
 * back through getBrowserXFunctions. The device flag is set to false before the handlers are
 * built, so the user info handler always receives false.
 */
package com.melmetec.plugin.contacts;

import android.util.Log;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.x.BrowserXInterface;
import com.melmetec.plugin.contacts.function.GetUserCompanyListFunction;
import com.melmetec.plugin.contacts.function.GetUserInfoFunction;
import com.melmetec.plugin.contacts.function.LoginCacheFunction;
import com.melmetec.plugin.contacts.function.QueryCompanyDetailFunction;
import com.melmetec.plugin.contacts.function.QueryUserIconFunction;
import com.melmetec.plugin.contacts.function.QueryUserInfoFunction;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.versionmgr.TVersion;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description 通讯录插件
 */
public class ContactsPlugin implements BrowserXInterface{

    private String tag = "ContactsPlugin";
    private static String version = "3.2.3";
    private TVersion mVersion = new TVersion(version, tag,2);

    protected List<BrowserXFunctionHandler> browserXFunctions;

    /**
     * Passed into GetUserInfoFunction when the handlers are built, so it must hold its final value
     * before installAllFunctions runs.
     */
    private boolean isYqtDevice = false;

    public ContactsPlugin() {
        this.isYqtDevice = false;
        browserXFunctions = Collections.synchronizedList(new ArrayList<BrowserXFunctionHandler>());
        installAllFunctions();
        BrowserFunctionMgr.getInstanse().installBrowserX(this);
    }

    /**
     * Replaces the list with a new empty one, so handlers added by the constructor are no longer
     * returned by getBrowserXFunctions.
     */
    protected void initContactsPlugin(){
        browserXFunctions = Collections.synchronizedList(new ArrayList<BrowserXFunctionHandler>());
    }

    private void installAllFunctions() {
        // Returns without adding anything when the list is null, and logs under the plugin's class
        // name.
        if (browserXFunctions == null){
            Log.e(getBrowserXName(), "browserXFunctions== null");
            return;
        }
        // Handlers go into the list in this order, and the returned list keeps that order.
        GetUserInfoFunction getUserInfoFunction = new GetUserInfoFunction(isYqtDevice);
        browserXFunctions.add(getUserInfoFunction);
        QueryUserInfoFunction queryUserInfoFunction = new QueryUserInfoFunction();
        QueryCompanyDetailFunction queryCompanyDetailFunction = new QueryCompanyDetailFunction();
        browserXFunctions.add(queryUserInfoFunction);
        browserXFunctions.add(queryCompanyDetailFunction);
        GetUserCompanyListFunction getUserCompanyListFunction = new GetUserCompanyListFunction();
        browserXFunctions.add(getUserCompanyListFunction);
        QueryUserIconFunction queryUserIconFunction = new QueryUserIconFunction();
        browserXFunctions.add(queryUserIconFunction);
        LoginCacheFunction loginCacheFunction = new LoginCacheFunction();
        browserXFunctions.add(loginCacheFunction);
    }


    @Override
    public String getBrowserXName() {
        // Uses the runtime class's fully qualified name, so a subclass reports its own name.
        return getClass().getName();
    }

    @Override
    public List<BrowserXFunctionHandler> getBrowserXFunctions() {
        // Returns the live synchronized list rather than a copy. Per the
        // Collections.synchronizedList contract, callers that iterate it must synchronize on the
        // list.
        return browserXFunctions;
    }

}
