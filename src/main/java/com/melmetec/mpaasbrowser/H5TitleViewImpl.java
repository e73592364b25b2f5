/*
 * Wraps a BrowserActionBar as the container's title bar and drives it from the hosted H5 page. URL
 * query parameters, JSON themes sent from JavaScript, and login-page URLs all feed one shared
 * TitleBarTheme, which refreshTitleBarTheme applies on the global main handler. Menus the page
 * registers are cached per web view id in BrowserFunctionMgr: type 1 becomes the action button,
 * type 3 the title, and type 2 extra drop-down entries, and clicks go back to the page as
 * clickMenuCallBack. The drop-down also offers refresh and, for files, download and
 * open-with-another-app flows that may probe the server in an AsyncTask, confirm with a dialog and
 * start the download service by local broadcast. Page start, finish and close callbacks, plus page
 * keys from JavaScript, become page-view resume and stop reports.
 */
package com.melmetec.mpaasbrowser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.api.H5Param;
import com.alipay.mobile.nebula.view.H5TitleView;
import com.alipay.mobile.nebula.view.IH5TinyPopMenu;
import com.alipay.mobile.nebula.webview.APWebView;
import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.Browser_Const;
import com.melmetec.browser.bean.FilePreviewBean;
import com.melmetec.browser.bean.H5ResponseData;
import com.melmetec.browser.bean.MenuItem;
import com.melmetec.browser.bean.NotifyAppBackRequest;
import com.melmetec.browser.bean.NotifyAppBackResult;
import com.melmetec.browser.bean.NotifyPageKeyBean;
import com.melmetec.browser.bean.ResponseData;
import com.melmetec.browser.bean.TitleBarTheme;
import com.melmetec.browser.bean.TitleBean;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.constants.LogConstant;
import com.melmetec.tchat.download.message.FileDownloadInfo;
import com.melmetec.tchat.download.util.TdownloadUtil;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.log.ReportManager;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.PreviewFileUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.SpUtil;
import com.melmetec.ui.view.commdialog.CommonDialog;
import com.melmetec.ui.view.dropdownmenu.DropDowmListBean;
import com.melmetec.ui.view.dropdownmenu.DropDownMenu;
import com.melmetec.util.BaseActivityTools;
import com.melmetec.util.UiUtil;
import com.melmetec.view.actionbar.BrowserActionBar;
import com.melmetec.view.actionbar.BrowserActionbarEvent;
import com.melmetec.webviewkit.jsbridge.JSMessage;
import com.melmetec.webviewkit.jsbridge.JsNotifyFunction;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One instance serves one H5 page. setH5Page registers it with BrowserFunctionMgr under that
 * page's web view id, so JavaScript notifications for the page reach it. Many H5TitleView methods
 * further down are empty or return null, so the container reaches the bar only through
 * getContentView.
 */
public class H5TitleViewImpl implements H5TitleView,View.OnClickListener,ITitleUpdate,JsNotifyFunction
{

    public static final String TAG = "H5TitleViewImpl";
    /**
     * Held weakly so this object does not keep the hosting Activity alive. Every method that needs
     * a context re-reads it and returns early when it has been cleared.
     */
    private WeakReference<Context>  mContextRef;
    private BrowserActionBar      actionbar;  
    private H5Page h5Page;
    private String title;
    /**
     * The single mutable theme for this bar. URL parameters, login rules and JSON from the page
     * are merged into it through update. The same object is then handed to refreshTitleBarTheme.
     */
    private TitleBarTheme titleBarTheme = new TitleBarTheme();
    /**
     * Set by setPreviewFile. When present, the drop-down offers download and open-with-another-app
     * entries, and those entries build an OA-style FileDownloadInfo from it.
     */
    protected FilePreviewBean filePreviewBean;
    protected FileDownloadInfo fileDownloadInfo;
    /**
     * Chooses which source feeds the download menu actions: DOWNLOAD_OA uses filePreviewBean,
     * while DOWNLOAD_TP or DOWNLOAD_IM use fileDownloadInfo. It is also the preference key under
     * which the download red-point flag is set and cleared.
     */
    protected String downloadType = "DOWNLOAD_OA";
    /**
     * Last back-event request the page sent through notifyAppBackEvent. notifyJSAppBack echoes its
     * page id, or -1 when it is absent.
     */
    private NotifyAppBackRequest notifyAppBackRequest;

 
    
    public H5TitleViewImpl(Context context)
    {

        mContextRef = new WeakReference<Context>(context);
        
        actionbar = new BrowserActionBar(context);
        actionbar.setBackgroundColor(context.getResources().getColor(R.color.h5_provider_bg));
        // The id is needed by processLayout, which places the web content BELOW this view when the
        // bar is not suspended.
        actionbar.setId(R.id.h5_web_title);

        //只展示默认的actionBar
        actionbar.stopLoadingProgress();
       
        // Routes bar clicks. The menu button opens the drop-down. Back is delegated to MpaasUtil.
        // A title click replays the first registered type 3 menu item and an action click the
        // first type 1 item to the page.
        actionbar.setActionbarEventHandler(new BrowserActionbarEvent() {

            @Override
            public void onBtnMenuClick()
            {
                showDefaultBrowserDropMenu();
            }

            @Override
            public void onBackClick()
            {
                
                MpaasUtil.processBack(h5Page);
            }

            @Override
            public void onTitleClick()
            {
                processRegisterAction(3);
            }

            @Override
            public void onActionClick()
            {
                processRegisterAction(1);
            }

        });
        
        // View.post runs on the UI thread once the bar is attached, so h5Page must already be set
        // by setH5Page when this runs. The bundle flag is applied first and URL query parameters
        // second, so for example ?showTitleBar=true in the URL overrides a false bundle value. The
        // URL is also kept in mUrl for page-name reports.
        actionbar.post(new Runnable() {

            @Override
            public void run()
            {
                Bundle params = h5Page.getParams();
                if (params != null) {
                    // Bundle.getBoolean returns false for a missing key, so a bundle without this
                    // key hides the title bar unless the URL sets it again.
                    boolean showTitleBar = params.getBoolean("showTitleBar");
                    titleBarTheme.setShowTitleBar(showTitleBar);
                }
                mUrl = h5Page.getUrl();
                renderTitleByUrl(h5Page.getUrl());
            }
        });
        
    }
    
    
    @Override
    public void onPageStarted(final String url)
    {
        
        // Deferred to the global handler so that theme changes from login URLs are queued there
        // together with other theme work.
        Base.getGlobalHandler().post(new Runnable() {
            
            @Override
            public void run()
            {
                customTitleForLogin(url);     
            }
        });

    }
    
    /**
     * 登录相关的页面设置标题栏
     * @param url
     */
    private void customTitleForLogin(final String url)
    {
        
        PLog.d(TAG, " customTitleForLogin url ="+ url);
        // Matching is by substring, in order, so a URL containing several of the keys below takes
        // the first branch only. A URL matching none leaves the theme untouched.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        
        // A fresh theme carries only the fields set in the matching branch. setTitleBarTheme
        // merges it into the shared theme through update and then schedules a refresh.
        TitleBarTheme loginTheme = new TitleBarTheme();

        //单页面登录页面设置标题栏样式
        if (url.contains("protocol/openid-connect/auth")) {
            
            //判断登录返回按钮
            loginTheme.setShowTitleBar(!TextUtils.isEmpty(Base.getLoginBackAction()));
            // On the single-page login screen, the bar is shown only when a login back action is
            // configured, and the menu action is hidden either way.
            loginTheme.setShowMenuAction(false);
            setTitleBarTheme(loginTheme);
        }
        //认证页面不需要展示标题栏
        else if(url.contains("login-actions/authenticate")){
            // The authentication step hides the whole bar.
            loginTheme.setShowTitleBar(false);
            setTitleBarTheme(loginTheme);
        }
        //登录页面隐藏按钮
        else if (url.contains("pages/login")) {
            // The login page keeps the bar but hides its menu action.
            loginTheme.setShowTitleBar(true);
            loginTheme.setShowMenuAction(false);
            setTitleBarTheme(loginTheme);
        }
        
    }
    
    /**
     * 通过url渲染标题栏
     * @param url
     */
    private void renderTitleByUrl(String url)
    {
        PLog.d(TAG, " renderTitleByUrl ="+ url);
        
        // Each query parameter changes the theme only when present. Boolean.parseBoolean is
        // case-insensitive and treats anything but "true" as false, so showTitleBar=TRUE shows the
        // bar while showTitleBar=1 hides it.
        String showTitleBar = Browser_Const.getQueryParameter(url, "showTitleBar");
        if (!TextUtils.isEmpty(showTitleBar)) {
            titleBarTheme.setShowTitleBar(Boolean.parseBoolean(showTitleBar));
        }
        
        String showStatusBar = Browser_Const.getQueryParameter(url, "showStatusBar");
        if (!TextUtils.isEmpty(showStatusBar)) {
            titleBarTheme.setShowStatusBar(Boolean.parseBoolean(showStatusBar));
        }
        
        // The theme mode is passed through as a raw string. refreshTitleBarTheme later hands it to
        // setIconColor.
        String themMode = Browser_Const.getQueryParameter(url, "themeMode");
        if (!TextUtils.isEmpty(themMode)) {
            titleBarTheme.setThemeMode(themMode);
        }
        
        String suspend = Browser_Const.getQueryParameter(url, "suspend");
        if (!TextUtils.isEmpty(suspend)) {
            titleBarTheme.setSuspend(Boolean.parseBoolean(suspend));
        }
        
        // The refresh is scheduled even when no parameter was present, so the bundle-derived
        // showTitleBar value is still applied.
        refreshTitleBarTheme(titleBarTheme);
    }
    
    @Override
    public String getTitle()
    {
        return title;
    }

    @Override
    public void setTitle(String newTitle)
    {
        
        // A null title keeps the current one. Other input is URL-decoded as UTF-8, so "My%20Doc"
        // and "My+Doc" both become "My Doc".
        if (newTitle == null) {
            return;
        }
        // If decoding throws, the initial empty value is kept, which clears the displayed title.
        String titleStr = "";
        try {
            titleStr = URLDecoder.decode(newTitle,"utf-8");
        } catch (Exception e) {
        }
        
        if (titleStr.startsWith("http")) {
            return ;
        }

        
        // The cached title is what getTitle returns, and the share action uses it.
        title = titleStr;
        actionbar.setTitle(titleStr);
    }

    @Override
    public View getContentView()
    {
        return actionbar;
    }

    @Override
    public void setH5Page(H5Page h5Page)
    {
        this.h5Page = h5Page;
        // The registration key is the web view id as a string. notifyAppBackEvent compares
        // incoming messages against the same string form.
        if (h5Page != null) {
            BrowserFunctionMgr.getInstanse().registNotifyFunction(
                    String.valueOf(h5Page.getWebViewId()),
                    this);
        }
        
    }


    /**
     * type is the menu type: 1 for the action button and 3 for the title. Only the first cached
     * item of that type is sent back to the page, so tapping replays whatever the page registered
     * first for that slot.
     */
    private void processRegisterAction(int type){
        
        if (h5Page == null) {
            return;
        }

        // Reads the menu cache that registerMenu filled for this web view id.
        List<MenuItem> actionList = BrowserFunctionMgr.getInstanse().getMenuItemByType(h5Page.getWebViewId(), type);
        
        if (actionList == null || actionList.size() <= 0) {
            return;
        }
        
        //取出第一个
        MenuItem firstAction = actionList.get(0);
        // The cached item is converted to the same bean shape the drop-down uses, so
        // sendMenuCallBack can report both kinds of click the same way.
        DropDowmListBean item  = new DropDowmListBean();
        item.setAppViewId(firstAction.getMenuId());
        item.setAppViewNormalBackground(firstAction.getIconNormalBase64());
        item.setAppViewPressedBackground(firstAction.getIconPressedBase64());
        item.setName(firstAction.getName());
        
        sendMenuCallBack(item);
    }
    
    
    @Override
    public void registerMenu(String menuListStr)
    {
        // An empty string changes nothing, and a list that fails to parse is ignored. A parsed
        // list replaces the cache for this web view before the bar is redrawn.
        if(!TextUtils.isEmpty(menuListStr)){
            
            final ArrayList<MenuItem> menuItems = (ArrayList<MenuItem>) JsonTools.jsonToList(
                    menuListStr,
                    MenuItem.class);
            if (menuItems == null) {
                return ;
            }

            //缓存注册菜单
            BrowserFunctionMgr.getInstanse().putMenuListCache(h5Page.getWebViewId(), menuItems);
            
            // The view update is posted to the global main handler because this call may arrive
            // off the UI thread. The cache is written first, so clicks made before the redraw
            // already see the new items.
            BaseApp.getGlobalHandler().post(new Runnable() {
                
                @Override
                public void run()
                {
                    //刷新页面设置
                    updateTitleView(menuItems);
                }
            });
        }
    }


    @Override
    public void notifyAppBackEvent(String anyData) {
        // The message is accepted only when its webviewHashCode matches this page's web view id as
        // a string, so another page's back event is ignored. Missing data still stores an empty
        // request object.
        if (TextUtils.isEmpty(anyData)) {
            return;
        }
        
        JSMessage jsMessage = JsonTools.json2BeanObject(anyData, JSMessage.class);
        if (jsMessage == null || h5Page == null ) {
            return;
        }

        if (!TextUtils.equals(String.valueOf(h5Page.getWebViewId()), jsMessage.getWebviewHashCode())) {
            return;
        }
            
        // With empty data, a blank request is stored, and notifyJSAppBack then reports id -1 for
        // it.
        NotifyAppBackRequest request = TextUtils.isEmpty(jsMessage.getData()) ? new NotifyAppBackRequest()
                : JsonTools.json2BeanObject(
                        jsMessage.getData(),
                        NotifyAppBackRequest.class);
        setNotifyAppBackRequest(request);
        
    }
    
    public NotifyAppBackRequest getNotifyAppBackRequest() {
        return notifyAppBackRequest;
    }


    public void setNotifyAppBackRequest(NotifyAppBackRequest notifyAppBackRequest) {
        this.notifyAppBackRequest = notifyAppBackRequest;
    }
    
    
    /**
     * Sends notifyAppBack to the page through the bridge. The payload holds the stored h5PageId,
     * or "-1" when no request was stored or its id is empty.
     */
    protected void notifyJSAppBack(){
        if (h5Page == null) {
            return;
        }

        NotifyAppBackResult result = new NotifyAppBackResult();
        result.setH5PageId((getNotifyAppBackRequest()==null || TextUtils.isEmpty(getNotifyAppBackRequest().getH5PageId())) ? "-1" : getNotifyAppBackRequest().getH5PageId());
        h5Page.getBridge().sendDataWarpToWeb("notifyAppBack", (JSONObject)JSON.toJSON(result), null);
    }

    /**
     * 更新操作按钮和标题
     * @param menuItems
     */
    public void updateTitleView(ArrayList<MenuItem> menuItems)
    {
        // Hides the action first, so a menu list without a type 1 item leaves no stale button.
        // Each item is then applied in list order.
        if(h5Page == null){
            return;
        }

        resetTitleView();

        if (menuItems != null) {
            for (MenuItem menuItem : menuItems)
            {
                int menuType = menuItem.getType();
                // Only types 1 and 3 affect the bar here. Type 2 items stay in the cache and
                // appear only in the drop-down.
                switch (menuType)
                {
                    // 右侧按钮
                    case 1: {
                        setCurrentActionBtn(menuItem);
                    }
                        break;
                    // 标题
                    case 3: {
                        setTitle(menuItem.getName());
                    }
                        break;
                }

            }
        }
        
        
        
    }
    
    public void resetTitleView(){
        actionbar.showAction(false);
    }
  
    /**
     * 置当前按钮
     * @param menuItem
     */
    private void setCurrentActionBtn(MenuItem menuItem)
    {

        // Uses a text button when neither icon is present and a name exists. Otherwise it builds a
        // normal and pressed selector from the base64 icons, and a missing icon becomes a null
        // bitmap. An item with no icons and no name leaves the action hidden by resetTitleView.
        if (menuItem == null) {
            return;
        }
        Context context = mContextRef.get();
        if (context == null) {
            return;
        }

        String name = menuItem.getName();
        String pressIconBase64 = menuItem.getIconPressedBase64();
        String normalBase64 = menuItem.getIconNormalBase64();
        if (TextUtils.isEmpty(pressIconBase64) && TextUtils.isEmpty(normalBase64))
        {
            if (!TextUtils.isEmpty(name))
            {
                actionbar.setAction(name, context, ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,8);
            }
        } else {
            
            // The 22, 22 and 8 arguments are passed through unchanged to the action bar.
            actionbar.setSelectorDrawable(
                    StringToBitmap(normalBase64),
                    StringToBitmap(pressIconBase64),
                    context,
                    22,
                    22,
                    8);
        }

    }

    /**
     * Returns null for empty input, for base64 that Base64.decode rejects (the exception is caught
     * and printed), and for bytes that BitmapFactory cannot decode.
     */
    public Bitmap  StringToBitmap(String iconBase64){

        if(TextUtils.isEmpty(iconBase64)){
            return null;
        }
        Bitmap bitmapResult = null;
        try {
            byte[] iconBytes = Base64.decode(iconBase64, Base64.DEFAULT);
            bitmapResult = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmapResult;
    }
  
 
    @Override
    public void setPreviewFile(FilePreviewBean filePreviewBean) {
        // Storing the bean is what enables the file entries in the drop-down. The title is then
        // replaced by the fixed preview label, unless the context is gone.
        this.filePreviewBean = filePreviewBean;

        Context context = mContextRef.get();
        if (context == null) {
            return;
        }
        setTitle(context.getResources().getString(R.string.preview_title));
    }
    
    
    /**
     * Page-report state. pageNameFromJs is a page key from JavaScript and takes priority over URL
     * parsing. currentFragmentUrl is the last URL reported as resumed. operationType is the last
     * type from handlePageName, and any value other than 0 suppresses URL-change reports.
     */
    private String pageNameFromJs = "";
    private String currentFragmentUrl = "";
    private int    operationType = 0;

    @Override
    public void handlePageName(String jsNotifyStr) {
        if(TextUtils.isEmpty(jsNotifyStr)){
            return ;
         }
        NotifyPageKeyBean notifyPageKeyBean = JsonTools.json2BeanObject(jsNotifyStr, NotifyPageKeyBean.class);
        if (notifyPageKeyBean==null) {
            return;
        }
        String pageKey = notifyPageKeyBean.getPageKey();
        // The type is stored before the early return, so a type 1 message still blocks
        // onPageFinished reports without setting a name.
        operationType = notifyPageKeyBean.getType();
        if(operationType == 1){
            return ;
        }
        // Once a key is set, reports for mUrl use this key instead of a parsed URL name.
        if (!TextUtils.isEmpty(pageKey)) {
            pageNameFromJs = pageKey;
            reportFragmentLife2Logbeat(mUrl, LogConstant.ACTIVITY_RESUME);
        }
    }

    @Override
    public void onPageFinished(String newPageUrl) {
        // Reports only when the URL actually changes, and only while no JavaScript operation type
        // is pending. The new page is resumed before the old one is stopped. On the first call the
        // previous URL is empty, so only the resume is sent.
        if(!currentFragmentUrl.equals(newPageUrl)){
            if(operationType != 0){
                return ;
            }
            reportFragmentLife2Logbeat(newPageUrl, LogConstant.ACTIVITY_RESUME);
            reportFragmentLife2Logbeat(currentFragmentUrl, LogConstant.ACTIVITY_STOP);
            currentFragmentUrl = newPageUrl;
        }
    }

    /**
     * A page closed while a JavaScript page key is active reports stop under that key and resets
     * both the key and operationType. Otherwise, the last URL-tracked page is stopped and cleared.
     */
    @Override
    public void onPageClose(String colseUrl) {


        if (!TextUtils.isEmpty(pageNameFromJs)) {
            reportFragmentLife2Logbeat(mUrl, LogConstant.ACTIVITY_STOP);
            pageNameFromJs = "";
            operationType = 0;
        }else if (!TextUtils.isEmpty(currentFragmentUrl)) {
            reportFragmentLife2Logbeat(currentFragmentUrl, LogConstant.ACTIVITY_STOP);
            currentFragmentUrl = "";
        }

    }
    
    /**
     * 上报Fragment路由栈信息.
     * 
     * @param fragmentUrl
     *            .
     * @param type
     *            .
     */
    public void reportFragmentLife2Logbeat(String fragmentUrl, int type) {
        // The page name comes from the JavaScript key when one is set. Otherwise it is parsed from
        // the URL, and an empty result sends no report at all.
        if (TextUtils.isEmpty(fragmentUrl)) {
            return;
        }
        String pageName = "";
        // H5配置的pageKey优先级高
        if (!TextUtils.isEmpty(pageNameFromJs)) {
            pageName = pageNameFromJs;
        } else {
            pageName = parseUrl(fragmentUrl);
        }
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        ReportManager.getInstance().reportAppViewScreen(pageName, type);
    }
    

    /**
     * Any parsing exception, including a malformed URL, yields an empty name and therefore no
     * report. Paths under /yqt that contain .do use the query-based naming; all others use the
     * fragment-based naming.
     */
    private String parseUrl(String fullUrl) {

        if (TextUtils.isEmpty(fullUrl)) {
            return "";
        }
        
        try {
            URL url = new URL(fullUrl);
            String path = url.getPath();
            if (TextUtils.isEmpty(path)) {
                return "";
            }
            //以/yqt开头,并且url中包含.do字段,这个url为单独的pageview
            if (path.startsWith("/yqt") && path.contains(".do")) {
                return parseSeparateUrl(url, path);
            }
            return parseNormalUrl(url, path);
        }catch (Exception e){
            return "";
        }

        
    }
    
    /**
     * 处理这种以.do 做后缀，且以/yqt开头的路径.
     * 
     * @param url
     *            url.
     * @param path
     *            path.
     */
    private String parseSeparateUrl(URL url, String path) {
        // Example: path /yqt/abc/list.do?id=5&x=1 gives start 4 and end 13. That yields
        // "abc/list", the first query pair is appended as "abc/list/id=5", and the result is
        // "abc_list_id_5". Only the first query pair is ever used.
        String queryStr = url.getQuery();

        String pageName = "";
        String[] pages = path.split("/");
        if (pages.length < 3) {
            // 肯定路径格式有问题
            return pageName;
        }
        
        // start is the second slash and end is the first dot anywhere in the path. A path whose
        // first segment already contains a dot therefore fails this check.
        int start = path.indexOf("/", 1);
        int end = path.indexOf(".");
        if (start < 0 || start > end) {
            // 找不到/ 或者/位于.之后,说明格式有误
            return pageName;
        }
        pageName = path.substring(start + 1, end);
        // A query ending in "&" still yields its first pair. An empty query adds "/", which the
        // trailing-slash trim below removes.
        if (queryStr != null) {
            String[] querys = queryStr.split("&");
            if (querys.length > 0) {
                pageName += "/" + querys[0];
            }
        }
        if (pageName.endsWith("/")) {
            // 说明最后一个字符是路径字符,需要剔除
            pageName = pageName.substring(0, pageName.lastIndexOf("/"));
        }
        // Both "/" and "=" become "_", so query pairs flatten into the name.
        pageName = pageName.replace("/", "_").replace("=", "_");
        if(TextUtils.isEmpty(pageName)){
            return "";
        }
        return pageName;
    }
    

    /**
     * 处理常规请求路径.
     * 
     * @param url
     *            .
     * @param path
     *            path.
     */
    private String parseNormalUrl(URL url, String path) {
        // Example: path /shop/web/index.html with fragment /pages/home?x=1 gives patchStuff
        // "/pages/home". That yields "web/index/pages/home" and then "web_index_pages_home". The
        // segment-count check uses the path before any prefix is stripped.
        String patchStuff = "";
        String pageName = "";
        String[] pages = path.split("/");
        if (pages.length < 3) {
            // 肯定路径格式有问题
            return pageName;
        }
        // Only the part of the fragment before "?" is kept, so hash-router query strings do not
        // enter the page name.
        String ref = url.getRef();
        if (ref != null) {
            String[] refs = ref.split("[?]");
            if (refs.length > 0) {
                patchStuff = refs[0];
            }
        }
        // When the path starts with "/" plus the configured prefix, only the leading slash is
        // removed. For example, with prefix fs, /fs/app/index.html becomes fs/app/index.html, so
        // the search for the next slash below skips the prefix segment and the name becomes
        // "app_index".
        String configedPath = ExtendInterface.getInstance().getEnvConfig("PrivateServerPathPrefix");
        if (!TextUtils.isEmpty(configedPath)) {
            //path :/hubei-xxx-fs/xxx-app/appname/rt/pages/index/index#/pages/jsbridge/simpleNative   
            //configedPath : hubei-xxx-fs
            configedPath = "/" + configedPath;
            //如果配置的路径为开头
            if (path.startsWith(configedPath)) {
                // 截去路径前面父目录,展示剩余目录
                path = path.substring(path.indexOf(configedPath) + 1);
            }
        }
        // 路由跳转分为/路由  或者//路由
        // 前者处理方法是先找到第1个/往后截取(不包含/),截至到.的位置(包含/)
        int start = path.indexOf("/", 1);
        // As in parseSeparateUrl, the name runs from just after the second slash to the first dot.
        // A missing slash, or a slash after the dot, gives no name.
        int end = path.indexOf(".");
        if (start < 0 || start > end) {
            // 找不到/ 或者/位于.之后,说明格式有误
            return pageName;
        }
        // A fragment ending in "/" leaves a trailing slash, which is trimmed before slashes become
        // underscores.
        pageName = path.substring(start + 1, end) + patchStuff;
        if (pageName.endsWith("/")) {
            pageName = pageName.substring(0, pageName.lastIndexOf("/"));
        }
        pageName = pageName.replace("/", "_");
        if(!TextUtils.isEmpty(pageName)){
            return pageName;
        }
        return "";
    }
    
    
    /**
     * JSON from the page is merged into the shared theme, and an empty string merges a default
     * TitleBarTheme. The redraw is posted, not immediate.
     */
    @Override
    public void setTitleBarTheme(String themeStr)
    {
        PLog.d(TAG, " setTitleBarTheme ="+ themeStr);
        
        TitleBarTheme newTheme;
        if (!TextUtils.isEmpty(themeStr)) {
            newTheme = JsonTools.json2BeanObject(themeStr, TitleBarTheme.class);
        } else {
            newTheme = new TitleBarTheme();
        }
        titleBarTheme.update(newTheme);
        refreshTitleBarTheme(titleBarTheme);
        
    }
    
    /**
     * Replies with ret 0 and the current shared theme serialized as JSON. A null callback gets
     * nothing.
     */
    @Override
    public void sendTitleBarTheme(CallbackFunction callbackFn)
    {
        if (callbackFn == null) {
            return;
        }
        
        H5ResponseData response = new H5ResponseData();
        response.setRet(0);
        response.setResponseData(titleBarTheme);

        callbackFn.onCallBack("0", JsonTools.bean2Json(response));
    }
    

    /**
     * A null theme is logged and ignored. Otherwise it is merged field-wise through update, so
     * callers like customTitleForLogin can pass partial themes.
     */
    public void setTitleBarTheme(TitleBarTheme themeTmp)
    {
        if(themeTmp == null){
            logd("titleBarTheme is null");
            return ;
        }
        
        titleBarTheme.update(themeTmp);
        
        refreshTitleBarTheme(titleBarTheme);

        
    }
    
    /**
     * Callers pass the shared titleBarTheme itself, so the posted task reads the theme as it is
     * when the task runs. Changes merged after posting but before running are applied too.
     */
    public void refreshTitleBarTheme(final TitleBarTheme titleTheme){
        BaseApp.getGlobalHandler().post(new Runnable() {
            
            @Override
            public void run()
            {
                // A decodable background image takes precedence: the color is then parsed but not
                // set as the bar background.
                boolean isSetbg = false;
                String backgroudBase64 = titleTheme.getBackgroundBase64();
                if (!TextUtils.isEmpty(backgroudBase64))
                {
                    isSetbg = true;
                    Bitmap bitmap = UiUtil.StringToBitmap(backgroudBase64);
                    if (bitmap != null) {
                        actionbar.setBackground(new BitmapDrawable(bitmap));
                    }
                }
                String backgroundColorStr = titleTheme.getBackgroundColor();
                if (!TextUtils.isEmpty(backgroundColorStr))
                {
                    try
                    {
                        // Color.parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or named
                        // colors, and throws IllegalArgumentException otherwise. The failure is
                        // only logged.
                        int titleBgColor = Color.parseColor(backgroundColorStr);
                        if (!isSetbg)
                        {
                            actionbar.setBackgroundColor(titleBgColor);
                        }
                        
                    }
                    catch (Exception e)
                    {
                        PLog.e(TAG, e.getMessage());
                    }
                    
                    // The raw color string is passed on even when parsing failed, or when an image
                    // background won.
                    actionbar.setH5BgColor(titleTheme.getBackgroundColor());
                }
                
                if (!TextUtils.isEmpty(titleTheme.getThemeMode())) {
                    actionbar.setIconColor(titleTheme.getThemeMode());
                }
                
                // The layout is adjusted before visibility changes, so the content's position
                // matches the suspend flag when the bar is shown or hidden.
                processLayout(titleTheme.isSuspend());
                
                actionbar.setOpacity(titleTheme.getOpacity());
                actionbar.setContentOpacity(titleTheme.getContentOpacity());
                actionbar.showStatusBar(titleTheme.isShowStatusBar());
                actionbar.showTitleBar(titleTheme.isShowTitleBar());
                actionbar.showMenuAction(titleTheme.getShowMenuAction());
            }
            
        });
    }
    
    
    /**
     * 悬浮时内容区顶到父布局顶部,否则排在标题栏下方
     * 
     * @param suspend
     */
    private void processLayout(boolean suspend)
    {

        // Only works after the bar is added to its parent. It expects a sibling with id
        // h5_web_content that uses RelativeLayout params.
        ViewGroup parent = (ViewGroup) actionbar.getParent();
        if (parent == null) {
            return;
        }
        View contentView = parent.findViewById(R.id.h5_web_content);
        RelativeLayout.LayoutParams contentLayoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
        // When suspended, the content is pinned to the parent's top and sits under the bar.
        // Otherwise it is laid out below the bar's id set in the constructor. The opposite rule is
        // removed first so the two never conflict.
        if (suspend) {
            contentLayoutParams.removeRule(RelativeLayout.BELOW);
            contentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        } else {
            contentLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            contentLayoutParams.addRule(RelativeLayout.BELOW, actionbar.getId());
        }

        contentView.setLayoutParams(contentLayoutParams);

    }
    
    
    /**
     * 弹出浏览器菜单.
     */
    protected void showDefaultBrowserDropMenu() {

        // The list is built in a fixed order: refresh, then file entries, then registered type 2
        // items. MyHandler later resolves a click by its position in this same list.
        if (h5Page == null) {
            return;
        }
        
        Context context = mContextRef.get();
        if (context == null) {
            return;
        }
        
        final ArrayList<DropDowmListBean> listData = new ArrayList<DropDowmListBean>();
        
        
        // The refresh entry is always present and carries no app view id unless a registered item
        // replaces it.
        DropDowmListBean item1  = new DropDowmListBean();
        item1.setName(context.getResources().getString(R.string.refresh));
        listData.add(item1);
        
        // The download entry appears only for a previewed file not already in the download folder,
        // checked by file name alone.
        if (filePreviewBean != null) {
            //文件不存在是时候才显示下载按钮
            if (!isDownloadExistedFile(filePreviewBean.getFileName())) {
                DropDowmListBean item2  = new DropDowmListBean();
                item2.setName(context.getResources().getString(R.string.browser_file_download));
                listData.add(item2);
            }
        } 
        
        // The open-with-another-app entry appears when either file source is set.
        if(filePreviewBean != null || fileDownloadInfo != null){
            DropDowmListBean item3  = new DropDowmListBean();
            item3.setName(context.getResources().getString(R.string.open_other_app));
            listData.add(item3);
            
        }
        
        // The cache lookup asks for type 2, and transferMenuItemToDropDowmListBean filters to type
        // 2 again and drops items without a menu id.
        List<MenuItem> actionList = BrowserFunctionMgr.getInstanse().getMenuItemByType(h5Page.getWebViewId(), 2);
        if (actionList != null) {

            List<DropDowmListBean> registerMenuItems = transferMenuItemToDropDowmListBean(actionList);
            if (registerMenuItems != null) {
                
                ArrayList<DropDowmListBean> newData = new ArrayList<DropDowmListBean>();
                
                for (int i = 0; i < registerMenuItems.size(); i++) {
                    // A registered item whose name equals a default entry replaces that entry in
                    // place, keeping its position. Others are appended afterwards. Example:
                    // defaults [Refresh, Open] plus registered [Refresh(id a), Share(id b)] give
                    // [Refresh(a), Open, Share(b)]. Items with empty names are skipped entirely.
                    boolean overrideDefaultConfig = false;
                    DropDowmListBean item = registerMenuItems.get(i);
                    if (item != null && !TextUtils.isEmpty(item.getName())) {
                        for (int j = 0; j < listData.size(); j++) {
                            DropDowmListBean base =  listData.get(j);
                            if (base != null && !TextUtils.isEmpty(base.getName()) ) {
                                if (base.getName().equals(item.getName())) {
                                    overrideDefaultConfig = true;
                                    listData.set(j, item);
                                }
                            }
                        }
                    
                        // 未覆盖默认条目的注册菜单追加到末尾
                        if (!overrideDefaultConfig) {
                            newData.add(item);
                        }
                    }
                }
                listData.addAll(newData);
            }
        }

        // The context is cast to Activity, and the handler receives the same listData instance, so
        // message positions map onto these entries. The 160 and 100 arguments are passed through
        // to DropDownMenu.
        DropDownMenu dropDowmMeun = new DropDownMenu((Activity)context, actionbar.getAction(),listData,160,100,null, new MyHandler(H5TitleViewImpl.this,listData));
        dropDowmMeun.show();
    }
    

    
    /**
     * 通知h5, native状态变化
     * @param callbackName
     * @param resultStr
     */
    @Override
    public void notifyJs(String callbackName, String resultStr)
    {
         // resultStr is parsed as ResponseData and sent under the given callback name through the
         // bridge. Nothing is sent without a page or bridge.
         if (h5Page == null || h5Page.getBridge() == null) {
            return;
        }
        ResponseData data = JsonTools.json2BeanObject(resultStr, ResponseData.class);

        h5Page.getBridge().sendDataWarpToWeb(callbackName, (JSONObject) JSONObject.toJSON(data), null);
        
    }

    /**
     * Opens the file only when it exists and some app resolves the viewing intent.
     * ActivityNotFoundException is swallowed, so failure is silent here, unlike processExitedFile,
     * which shows a toast.
     */
    private void openExistFile(String filePath) {
        
        try {
            if (TextUtils.isEmpty(filePath)) {
                return ;
            }
            Context context = mContextRef.get();
            if (context == null) {
                return;
            }
            if (FileUtil.exited(filePath)) {
                Intent intent = PreviewFileUtil.openFile(filePath);
                if (intent != null && intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }
        } catch (ActivityNotFoundException e) {
        }
    }
    
    

    /**
     * Uses the info's own path when set, and otherwise the download folder plus the file name. The
     * return value is whether that file exists.
     */
    private boolean checkFileIsExist(FileDownloadInfo downloadInfo){

        String filePath = downloadInfo.getFilePath();
        if (TextUtils.isEmpty(filePath)) {
            filePath = Browser_Const.getDownloadPath() + downloadInfo.getFileName();
        }
        if (FileUtil.exited(filePath)) {
            PreviewFileUtil.openFile(filePath);
            return true;
        }
        return false;
    }
    
    /**
     * 处理文件下载.
     * 
     * @param downloadInfo
     *            .
     */
    private void handleDownloadStart(FileDownloadInfo downloadInfo) {
        // A known file name goes straight to the existence check: an existing file is opened, and
        // a missing one leads to the confirmation dialog. With no name, the server is probed for
        // one first.
        String fileName = downloadInfo.getFileName();
        if (!TextUtils.isEmpty(fileName)) {
            // 说明文件名已经取得到了
            if (processExistedFile(downloadInfo.getFileName())) {
                return;
            } else {
                // 提示用户下载
                showDownloadDialog(downloadInfo);
            }
        } else {
            // 文件名为空时需要访问下载连接，从response中提取文件名
            processDownloadFile(downloadInfo);
        }
    }
    

    /**
     * 获取response head中文件名（ 最好的方法就是返回文件名，从URI中取文件名有可能是错的 ，）
     */
    private String getFileName(URLConnection conn) {

        // Scans every response header value for the text "filename" after re-reading its
        // ISO-8859-1 bytes as GBK, so non-ASCII names sent in that charset display correctly. The
        // caller treats null and empty results alike and falls back to the URL path.
        String filename = null;
        if (conn == null) {
            return filename;
        }
        Map<String, List<String>> hf = conn.getHeaderFields();
        if (hf == null) {
            return filename;
        }

        Set<String> key = hf.keySet();
        String fileName = "";
       
        boolean flag = false;
        for (Iterator<String> it = key.iterator(); it.hasNext();) {
            String k = it.next();
            List<String> values = hf.get(k);
            for (String v : values) {
                try {
                    // UnsupportedEncodingException is only logged, and the value is skipped.
                    String decodedValue = new String(v.getBytes("ISO-8859-1"), "GBK");
                    int index;

                    if ((index = decodedValue.indexOf("filename")) >= 0) {
                        // Skips the 8 characters of "filename" and then everything up to and
                        // including the first '='. The value up to the next ';' is taken as the
                        // name, without surrounding quotes.
                        String substring = decodedValue.substring(index + 8);
                        int equalsIndex = substring.indexOf("=") + 1;

                        fileName = substring.substring(equalsIndex);
                        int semicolonIndex = fileName.indexOf(";");
                        if (semicolonIndex >= 0) {
                            fileName = fileName.substring(0, semicolonIndex);
                        }
                        fileName = fileName.trim();
                        if (fileName.length() >= 2 && fileName.startsWith("\"") && fileName.endsWith("\"")) {
                            fileName = fileName.substring(1, fileName.length() - 1);
                        }
                         // Every matching value in the same header overwrites fileName. The flag
                         // only stops the scan after that header's values are all read.
                         flag = true;
                    }
                } catch (UnsupportedEncodingException e1)
                {
                    PLog.e(TAG, e1.toString());
                }
            }
            if (flag) {
                break;
            }
        }
        String decode = null;
        try {
            // The extracted name is URL-decoded as UTF-8, so "a%20b.pdf" becomes "a b.pdf". A
            // decoding exception leaves decode null.
            decode = URLDecoder.decode(fileName,"utf-8");
        } catch (Exception e) {
        }
        return decode;
    }

     /**
      * 文件名为空时，需要访问下载连接，从response中提取文件名
      * 
      * @param oaDownloadInfo
      *            .
      */
     private void processDownloadFile(FileDownloadInfo oaDownloadInfo) {
 
         // Starts the download directly when a name is known. Without a name, only DOWNLOAD_OA
         // info starts the background probe. Other types do nothing.
         if (!TextUtils.isEmpty(oaDownloadInfo.getFileName())) {
             sendDownloadIntent(oaDownloadInfo);
         } else {
             if ("DOWNLOAD_OA".equals(oaDownloadInfo.getDownloadType())) {
                 new DownLoadFileTask(oaDownloadInfo, H5TitleViewImpl.this).execute();
             } 
         }
     }
     
     /**
      * 处理文件的打开
      * 
      * @param savePath
      *            文件保存路径.
      */
     private void processExitedFile(String savePath) {
         // Shows a toast when no app handles the file, both when resolveActivity finds none and
         // when startActivity throws.
         Context context = mContextRef.get();
         if (context == null) {
             return;
         }
         try {
             Intent intent = PreviewFileUtil.openFile(savePath);
             if (intent == null) {
                 return;
             }
             if (intent.resolveActivity(context.getPackageManager()) != null) {
                 context.startActivity(intent);
             } else {
                 Toast.makeText(context, context.getResources().getString(R.string.sinosunui_cant_process_such_file), Toast.LENGTH_SHORT).show();
             }
         } catch (ActivityNotFoundException e) {
             Toast.makeText(context, context.getResources().getString(R.string.sinosunui_cant_process_such_file), Toast.LENGTH_SHORT).show();
         }
     }
     
     /**
      * 已下载的文件存在时直接打开.
      * 
      * @param fileName
      *            文件名 .
      */
     private boolean processExistedFile(String fileName) {
         // Looks only in the app's download folder under the given name. It opens the file and
         // returns true when the file is found there.
         String filePath = FileUtil.getTDownloadPath(fileName);
         if (FileUtil.exited(filePath)) {
             processExitedFile(filePath);
             return true;
         }
         return false;
     }
     
     /**
      * 用户提示对话框
      * 
      * @param info
      *            FileDownloadInfo实例.
      */
     private void showDownloadDialog(final FileDownloadInfo info) {
         // The context must be a non-finishing Activity, because the dialog needs a window.
         Context context = mContextRef.get();
         if (context == null) {
            return;
          }
         final Activity activity = (Activity) context;
         if (activity == null || activity.isFinishing()) {
             return;
         }
         final CommonDialog dlg = new CommonDialog(activity);
         dlg.setTitle(R.string.sinosunui_download_file);
         dlg.setTitleDivder(8);
         String msg = activity.getResources().getString(R.string.sinosunui_download_fileName) + info.getFileName();
         // The size line appears only for a positive size, formatted by FileUtil.formetFileSize.
         if (info.getFileSize() > 0) {
             msg += "\n" + activity.getResources().getString(R.string.sinosunui_download_fileSize)
                     + FileUtil.formetFileSize(info.getFileSize());
         }
         dlg.setTextMessage(msg, 3);
         dlg.setPositiveBtColor(activity.getResources().getColor(R.color.black));
         
         // Confirming starts the download broadcast.
         dlg.setPositiveButton(R.string.sinosunui_ok, new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog, int which)
             {
                 dlg.dismiss();
                 sendDownloadIntent(info);
             }
         });

         // Cancelling steps the web view back if it still shows the file link, so the user is not
         // left on a raw download URL.
         dlg.setNegativeButton(R.string.sinosunui_cancel, new DialogInterface.OnClickListener() {

             @Override
             public void onClick(DialogInterface dialog, int which)
             {
                 dlg.dismiss();
                 isTopPageIsFileLinks(info.getUrl());
             }
         });
          dlg.show();
     }

 
 

     /**
      * Sends h5ToolbarBack only when the web view's current URL equals the file URL exactly.
      */
     private void isTopPageIsFileLinks(String url){
         
         APWebView webview = h5Page.getWebView();
         if (webview != null) {
             //如果当前页面仍然是文件连接,直接使用h5Toolbar回退到之前页面
             if (TextUtils.equals(webview.getUrl(), url)) {
                 h5Page.sendEvent("h5ToolbarBack", null);
             }
         }
     }
     

     /**
      * 下载文件
      * 
      * @param downloadInfo
      */
     private void sendDownloadIntent(FileDownloadInfo downloadInfo) {
         
         // Without a context nothing happens, and when offline the user gets a network toast and
         // no download is queued.
         Context context = mContextRef.get();
         if (context == null) {
             return;
          }
         if (!NetStatusUtil.isOnline(context)) {
             Toast.makeText(context, context.getResources().getString(R.string.check_net_setting),
                     Toast.LENGTH_SHORT).show();
             return;
         }

         // The download service receives the info as JSON with DOWNLOAD_SHOWRED set, through an
         // in-process local broadcast.
         Intent downloadIntent = new Intent();
         downloadIntent.setAction("TDOWNLOAD_URL_ACTION");
         downloadIntent.putExtra("TDOWNLOAD_INFO", JsonTools.bean2Json(downloadInfo));
         downloadIntent.putExtra("DOWNLOAD_SHOWRED", true);
         LocalBroadcastManager.getInstance(context).sendBroadcast(downloadIntent);
         Intent desIntent = new Intent();
         // DOWNLOAD_TP opens the disk transfer list screen, and every other type opens the
         // download manager screen. The choice uses the info's type, not the downloadType field.
         if ("DOWNLOAD_TP".equals(downloadInfo.getDownloadType())) {
             // TChat 网盘
             BaseActivityTools.setDesIntent(context, "IntentAction_TchatDiskTransportListActivity", desIntent);
         } else {
             // 部门网盘
             BaseActivityTools.setDesIntent(context, "IntentAction_DownloadManagerMainActivity", desIntent);
         }
         context.startActivity(desIntent);
         // The red-point flag is written on the background handler, keyed by the downloadType
         // field. openFileDownloadManager clears it again.
         BaseApp.getGlobalBackHandler().post(new Runnable() {
             
             @Override
             public void run()
             {
                 SpUtil.putBoolean(downloadType, SpUtil.DOWNLOAD_REDPOINT, true);       
             }
         });
     }
     
    /**
     * Static with a weak host reference, so a pending probe does not keep the title view or its
     * Activity alive. Both callbacks return early once the host is gone.
     */
    private static class DownLoadFileTask extends AsyncTask<Void, Void, String> {
        private FileDownloadInfo mInfo;
        private WeakReference<H5TitleViewImpl> mHostRef;

        private DownLoadFileTask(FileDownloadInfo info, H5TitleViewImpl hostReference) {
            mInfo = info;
            mHostRef = new WeakReference<H5TitleViewImpl>(hostReference);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Runs off the UI thread and makes a real network request to the download URL only
                // to learn the file name.
                H5TitleViewImpl host = mHostRef.get();
                if (host == null) {
                    return null;
                }

                String fileName = null;
                String urlStr = mInfo.getUrl();
                URL url;
                url = new URL(urlStr);
                URLConnection urlConnection = url.openConnection();
                urlConnection.connect();
                HttpURLConnection conn = (HttpURLConnection) urlConnection;
                // Any response other than 200 returns null, which sends the URL to an external
                // viewer in onPostExecute.
                if (conn.getResponseCode() == 200) {
                    // HttpURLConnection follows redirects by default, so getURL gives the final
                    // URL, and its path supplies the fallback name.
                    url = conn.getURL();
                    String turl = url.getPath();
                    fileName = host.getFileName(urlConnection);
                    if (fileName == null || "".equals(fileName)) {
                        // Example: a final path /files/report.pdf with no usable header gives
                        // "report.pdf".
                        fileName = turl.substring(turl.lastIndexOf('/') + 1);
                    }
                    if (!TextUtils.isEmpty(fileName)) {
                        return fileName;
                    }
                }
            } catch (MalformedURLException e) {
                PLog.e(TAG, e.toString());
            } catch (IOException e) {
                PLog.e(TAG, e.toString());
            }
            // Malformed URLs and I/O failures are logged and also end in null.
            return null;
        }

        /**
         * Runs on the UI thread. A null or empty name hands the URL to any app that handles
         * ACTION_VIEW. A name already present locally opens that file and may step back from the
         * file link page. Otherwise the name is stored in the info and the dialog is shown.
         */
        @Override
        protected void onPostExecute(String fileName) {
            super.onPostExecute(fileName);

            H5TitleViewImpl host = mHostRef.get();
            if (host == null) {
                return;
             }
            Context context = host.mContextRef.get();
            if (context == null) {
                return;
            }
            Activity activity = (Activity) context;
            if (activity == null || activity.isFinishing()) {
                return;
            }

            if (TextUtils.isEmpty(fileName)) {
                Uri uri = Uri.parse(mInfo.getUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(intent);
            } else {
                // 说明文件名已经取得到了
                if (host.processExistedFile(fileName)) {
                    host.isTopPageIsFileLinks(mInfo.getUrl());
                    return;
                } else {
                    // The resolved name is written into the info, so the dialog and a later
                    // download both use it.
                    mInfo.setFileName(fileName);
                    host.showDownloadDialog(mInfo);
                }
            }
        }

    
    }
    
    /**
     * 打开文件下载管理界面
     */
    private void openFileDownloadManager() {
        // Opens the file download manager screen with the current downloadType. The red-point flag
        // for that type is cleared afterwards on the background handler.
        Context context = mContextRef.get();
        if (context == null) {
            return;
         }
        Intent desIntent = new Intent();
        BaseActivityTools.setDesIntentInComponent(context, "IntentAction_FileDownloadManagerActivity", desIntent);
        desIntent.putExtra("DOWNLOAD_TYPE", downloadType);
        context.startActivity(desIntent);
        BaseApp.getGlobalBackHandler().post(new Runnable() {
            @Override
            public void run() {
                SpUtil.putBoolean(downloadType, SpUtil.DOWNLOAD_REDPOINT, false);
            }
        });
    }
    
    /**
     * Receives the drop-down's click messages. msg.what is the clicked position in mListData, and
     * actions are chosen by comparing the entry's name with localized labels.
     */
    private static class MyHandler extends Handler {
        private WeakReference<H5TitleViewImpl> mHostRef;
        private ArrayList<DropDowmListBean> mListData;

        private MyHandler(H5TitleViewImpl hostReference, ArrayList<DropDowmListBean> listData) {
            // The no-argument Handler constructor binds to the creating thread's Looper, here the
            // UI thread in showDefaultBrowserDropMenu.
            super();
            mHostRef = new WeakReference<H5TitleViewImpl>(hostReference);
            mListData = listData;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            
            // The position indexes the list captured when the menu was built, so later menu
            // registrations do not shift an open menu's entries.
            int position = msg.what;
            DropDowmListBean clickedItem = mListData.get(position);
            H5TitleViewImpl host = mHostRef.get();
            if (clickedItem == null || host.h5Page == null) {
                return;
            }
            
            Context context = host.mContextRef.get();
            if (context == null) {
                return;
            }
            
            //刷新
            if(context.getResources().getString(R.string.refresh).equals(clickedItem.getName())){
                
                //如果是更新当前注册菜单
                if (!TextUtils.isEmpty(clickedItem.getAppViewId()) && BrowserFunctionMgr.getInstanse().getMenuItemById(host.h5Page.getWebViewId(), clickedItem.getAppViewId()) != null) {
                    // A refresh entry replaced by a registered item, still present in the cache,
                    // is sent to the page instead of reloading.
                    host.sendMenuCallBack(clickedItem);
                } 
                else {
                    //刷新当前url
                    host.h5Page.getWebView().reload();
                }
            }
            
            //分享
            else if("分享".equals(clickedItem.getName())){
                // The share text is the current title and URL on two lines, broadcast by
                // shareText.
                String url = host.h5Page.getUrl();
                String content = host.getTitle() +"\n"+url;
                host.shareText(content);
            }
            
            //打开下载管理
            else if(context.getResources().getString(R.string.sinosunui_download).equals(clickedItem.getName())){
                
                // Matches a download-manager label, which the default list above does not add, so
                // only a registered item with that exact name reaches this branch.
                host.openFileDownloadManager();
            }
            //文件下载
            else if(context.getResources().getString(R.string.browser_file_download).equals(clickedItem.getName())){
                FileDownloadInfo downloadInfo = null;
                // The info is built from the preview bean for DOWNLOAD_OA and taken as-is for
                // DOWNLOAD_TP and DOWNLOAD_IM. Any other combination leaves it null and does
                // nothing.
                if ("DOWNLOAD_OA".equals(host.downloadType) && host.filePreviewBean != null) {
                    downloadInfo = new FileDownloadInfo("", host.filePreviewBean.getDownloadUrl(),
                            host.filePreviewBean.getFileName(), "", host.filePreviewBean.getFileSize(), false,
                            false, "DOWNLOAD_OA");
                } else if (("DOWNLOAD_TP".equals(host.downloadType) || "DOWNLOAD_IM".equals(host.downloadType))
                        && host.fileDownloadInfo != null) {
                    downloadInfo = host.fileDownloadInfo;
                }
                if (downloadInfo != null) {
                    host.handleDownloadStart(downloadInfo);
                }
            }
            
            //重命名
            else if(context.getResources().getString(R.string.renameto).equals(clickedItem.getName())){
                
            }
            //用其他应用打开
            else if(context.getResources().getString(R.string.open_other_app).equals(clickedItem.getName())){
                FileDownloadInfo downloadInfo = null;
                if ("DOWNLOAD_OA".equals(host.downloadType) && host.filePreviewBean != null) {
                    downloadInfo = new FileDownloadInfo("", host.filePreviewBean.getDownloadUrl(),
                            host.filePreviewBean.getFileName(), "", host.filePreviewBean.getFileSize(), false,
                            false, "DOWNLOAD_OA");
                } 
                else if (("DOWNLOAD_TP".equals(host.downloadType) || "DOWNLOAD_IM".equals(host.downloadType)) && host.fileDownloadInfo !=null ) {
                    downloadInfo = host.fileDownloadInfo;
                }
                if (downloadInfo != null) {
                    //检查文件是否存在
                    boolean isFileExist = host.checkFileIsExist(downloadInfo);
                    // A missing file is downloaded with auto-open set. An existing one is opened
                    // directly from its own path, or from the TDownload folder plus its name.
                    if (!isFileExist) {
                        //先下载,然后用其他软件打开
                        downloadInfo.setAutoOpen(true);
                        host.sendDownloadIntent(downloadInfo);
                    }else {
                        //直接用其他软件打开
                        String filePath = downloadInfo.getFilePath();
                        if (TextUtils.isEmpty(filePath)) {
                            filePath = TdownloadUtil.getTDownloadPath() + downloadInfo.getFileName();
                        }
                        host.openExistFile(filePath);
                    }
                }
                
                
            }else {
                // Any unrecognized entry, which includes registered items, is reported to the page
                // as a menu click.
                host.sendMenuCallBack(clickedItem);    
            }

        };
    }

    /**
     * Sends only the menu id and name to the page under clickMenuCallBack. The page matches the
     * click by menu id.
     */
    private void sendMenuCallBack(DropDowmListBean clickedItem){
        
        if (h5Page == null) {
            return;
        }
        if (clickedItem != null)
        {
            MenuItem menuItem = new MenuItem();
            menuItem.setMenuId(clickedItem.getAppViewId());
            menuItem.setName(clickedItem.getName());
            h5Page.getBridge().sendDataWarpToWeb("clickMenuCallBack", (JSONObject) JSONObject.toJSON(menuItem), null);
        }
    }
    
    /**
     * Checks the same download-folder path as processExistedFile. The drop-down uses it to hide
     * the download entry.
     */
    private boolean isDownloadExistedFile(String fileName) {

        String filePath = FileUtil.getTDownloadPath(fileName);
        return FileUtil.exited(filePath);

    }
    
    private List<DropDowmListBean> transferMenuItemToDropDowmListBean(List<MenuItem> menuItemlist){
        
        if (menuItemlist == null) {
            return null;
        }
        
        List<DropDowmListBean> dropDowmList =new ArrayList<DropDowmListBean>();
        
        for (MenuItem menuItem : menuItemlist) {
            
            // Skips null items, items with an empty menu id and any item whose type is not 2.
            if (menuItem == null || TextUtils.isEmpty(menuItem.getMenuId())
                    || menuItem.getType() != 2) {
                
                continue;
            }
            
            DropDowmListBean item  = new DropDowmListBean();
            item.setAppViewId(menuItem.getMenuId());
            item.setAppViewNormalBackground(menuItem.getIconNormalBase64());
            item.setAppViewPressedBackground(menuItem.getIconPressedBase64());
            item.setName(menuItem.getName());
            
            dropDowmList.add(item);
        }
        
        return dropDowmList;
    }
    
    /**
     * Uses the global application context rather than the weak reference, so sharing works even
     * after the Activity is gone. The receiver of the action does the actual sharing.
     */
    private void shareText(String shareStr) {
        Intent intent = new Intent();
        intent.setAction("action_share_web_content");
        intent.putExtra("intent_web_content",shareStr);
        LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(intent);
    } 
    

    /**
     * Set from the page URL when the bar's first posted task runs. Page reports use it whenever a
     * JavaScript page key is active.
     */
    protected String mUrl = "";
    /**
     * SCP的配置文件中的控制内网link的白名单
     */
    private boolean isInternalLink(String title) {
        String linkParams = SCPSystemUtil.getProductConfig("App_LinkParameter");
        if (!TextUtils.isEmpty(linkParams)) {
            String[] params = linkParams.split(",");
            if (params != null && params.length > 0) {
                for (int i = 0; i < params.length; i++) {
                    if (title.contains(params[i])) {
                        return true;
                    }
                }
                return false;
            }
        } 
        return false;
    }
    
    
    private void logd(String log){
        PLog.d(TAG, log);
    }
    
    /**
     * Empty or unparsable input changes nothing. Otherwise setTitle runs on the main handler and
     * applies its decoding and http filtering.
     */
    @Override
    public void registerTitle(String titleStr) {
        if (TextUtils.isEmpty(titleStr)) {
            return;
        }
        final TitleBean titleBean = JsonTools.json2BeanObject(titleStr, TitleBean.class);
        if (titleBean != null) {
            BaseApp.getGlobalHandler().post(new Runnable() {

                @Override
                public void run()
                {
                    setTitle(titleBean.getTitle());
                }
            });
        }
    }




    /**
     * btn Icon 为蓝色主题图标
     */
    @Override
    public void setIconBlueTheme() {

    }
    /**
     * btn Icon 为白色主题图标
     */
    @Override
    public void setIconWhiteTheme() {

    }
    /**
     * title 为蓝色主题
     */
    @Override
    public void setTitleColorBlueTheme() {

    }
    /**
     * title 为白色主题
     */
    @Override
    public void setTitleColorWhiteTheme() {

    }
    /**
     * 切换到蓝色主题
     */
    @Override
    public void switchToBlueTheme() {

    }
    /**
     * 切换到白色主题
     */
    @Override
    public void switchToWhiteTheme() {

    }

    @Override
    public void switchToTitleBar() {

    }
    /**
     * 获取 title 文本区 View
     */
    @Override
    public TextView getMainTitleView() {
        // Returns null; callers get no title TextView from this bar and must handle null.
        return null;
    }
    /**
     * 获取 副标题View
     */
    @Override
    public TextView getSubTitleView() {
        return null;
    }
    /**
     * 获取 标题底部的分割线 View
     */
    @Override
    public View getDivider() {
        return null;
    }
    /**
     * 返回 当前标题栏背景色
     */
    @Override
    public ColorDrawable getContentBgView() {
        return null;
    }

    @Override
    public View getHdividerInTitle() {
        return null;
    }
    /**
     * 获取当前 弹出菜单引用
     */
    @Override
    public IH5TinyPopMenu getH5TinyPopMenu() {
        return null;
    }
    /**
     * 获取锚点View
     */
    @Override
    public View getPopAnchor() {
        return null;
    }

    @Override
    public void showTitleDisclaimer(boolean hasDispaly) {
        
    }
    /**
     * 显示/隐藏 操作按钮
     * @param visible
     */
    @Override
    public void showOptionMenu(boolean visible) {
        
    }
    /**
     * 获取操作按钮, 0为第一个按钮
     * 
     * @param index
     */
    @Override
    public View getOptionMenuContainer(int index) {
        // Returns null; the action button lives inside the BrowserActionBar and is not exposed.
        return null;
    }

    /**
     * 获取操作按钮, 只能获取到第一个按钮
     */
    @Override
    public View getOptionMenuContainer() {
        return null;
    }
    
    /**
     * 释放View cache
     */
    @Override
    public void releaseViewList() {
        
    }

    /**
     * 设置返回和关闭按钮的背景
     */
    @Override
    public void enableBackButtonBackground(boolean enable) {
        
    }

    /**
     * 设置返回/关闭按钮图片
     */
    @Override
    public void setBackCloseBtnImage(String filePath) {
        
    }
    /**
     * 创建动态视图
     * 
     * @param params
     */
    @Override
    public View setTitleBarSearch(Bundle params) {
        return null;
    }
    /**
     * 设置副标题
     * 
     * @param sub
     */
    @Override
    public void setSubTitle(String sub) {
        
    }

    @Override
    public void openTranslucentStatusBarSupport(int bgColor) {
        
    }

    /**
     * 设置特殊操作按钮类型
     * 
     * @param type
     */
    @Override
    public void setOptionType(H5Param.OptionType type) {

    }

    /**
     * 设置操作按钮类型
     * 
     * @param type
     *            按钮类型
     * @param size
     *            按钮扩展数据
     * @param enableAps
     */
    @Override
    public void setOptionType(H5Param.OptionType type, int size, boolean enableAps) {

    }

    /**
     * 设置特殊类图标
     * 
     * @param btIcon
     *            图标bitmap
     * @param optionType
     *            操作类型
     * */
    @Override
    public void setBtIcon(Bitmap btIcon, int optionType) {

    }

    /**
     * 显示/隐藏 返回按钮
     * 
     * @param visible
     */
    @Override
    public void showBackButton(boolean visible) {

    }

    /**
     * 显示/隐藏 关闭按钮
     * 
     * @param visible
     */
    @Override
    public void showCloseButton(boolean visible) {

    }

    /**
     * 显示/隐藏 首页按钮
     * 
     * @param visible
     */
    @Override
    public void showBackHome(boolean visible) {

    }

    /**
     * 显示/隐藏 loading
     * 
     * @param visible
     */
    @Override
    public void showTitleLoading(boolean visible) {

    }

    /**
     * 设置标题栏文字颜色
     */
    @Override
    public void setTitleTxtColor(int color) {

    }

    /**
     * 重置标题,包括标题文字颜色,标题下方间隔线，按钮背景
     */
    @Override
    public void resetTitleColor(int color) {

    }

    /**
     * 设置背景颜色
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {

    }

    /**
     * 获取背景颜色
     */
    @Override
    public int getBackgroundColor() {
        // Returns 0 regardless of the color actually applied by refreshTitleBarTheme.
        return 0;
    }

    /**
     * 修改标题栏透明度
     */
    @Override
    public void setBackgroundAlphaValue(int value) {

    }

    /**
     * 设置图片标题
     */
    @Override
    public void setImgTitle(Bitmap bitmap, String title) {

    }

    /**
     * 设置图片标题
     */
    @Override
    public void setImgTitle(Bitmap bitmap) {

    }

    /**
     * SCP标题栏 Option menu
     * 
     * @param json
     */
    @Override
    public void setOptionMenu(JSONObject json) {

    }

    /**
     * 替换对应按钮的 动画配置 json解析为 JSONObject
     */
    @Override
    public void setOptionMenu(String name, JSONObject animConfig) {

    }

    /**
     * 设置tab(ViewPager)模式下的分段控制
     * 
     * @param segControlInfo
     *            配置内容
     * */
    @Override
    public void initTitleSegControl(JSONObject segControlInfo) {

    }

    /**
     * 几个空实现
     */
    @Override
    public void setTitleView(View customTitleView) {

    }

    @Override
    public void enableTitleSegControl(boolean visible) {

    }

    @Override
    public void setIH5TinyPopMenu(IH5TinyPopMenu h5TinyPopMenu) {

    }

    /**
     * Does nothing; bar clicks are handled by the BrowserActionbarEvent set in the constructor.
     */
    @Override
    public void onClick(View v) {

    }




}
