/*
 * Routes JavaScript-bridge calls from web pages to named native function handlers. It also passes
 * Android activity results, file picks, image clipping and file uploads back to the page
 * callbacks. A single lazily created instance builds its tables when constructed: built-in
 * handlers and those from ExtendInterface go into mLocalFunctionHandlers, while installBrowserX
 * and uninstallBrowserX add and remove named groups in mXFunctionHandlers. handler() looks in the
 * local table first, then the extension table, and runs the match on one background HandlerThread.
 * Calls that launch activities store their CallbackParams by request code; onActivityResult,
 * clipImageAction, feedbackFileSelect and the upload callback onCallBack later consume them, and
 * the shared curType field tells those steps where the current file came from.
 */
package com.melmetec.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.webkit.WebView;

import com.melmetec.browser.bean.FileInfo;
import com.melmetec.browser.bean.H5ResponseData;
import com.melmetec.browser.bean.MenuItem;
import com.melmetec.browser.bean.QuickResponseData;
import com.melmetec.browser.bean.UploadData;
import com.melmetec.browser.commfunction.AddNotifyListenerFunction;
import com.melmetec.browser.commfunction.CheckNetWorkFunction;
import com.melmetec.browser.commfunction.ChooseFileFunction;
import com.melmetec.browser.commfunction.CloseAppletFunction;
import com.melmetec.browser.commfunction.CloseInputFunction;
import com.melmetec.browser.commfunction.CommonDialogFunction;
import com.melmetec.browser.commfunction.DecryptionFunction;
import com.melmetec.browser.commfunction.DownloadFunction;
import com.melmetec.browser.commfunction.EncryptionFunction;
import com.melmetec.browser.commfunction.FilePreviewFunction;
import com.melmetec.browser.commfunction.FileUploadFunction;
import com.melmetec.browser.commfunction.GetAccessTokenFunction;
import com.melmetec.browser.commfunction.GetApiFakerFunction;
import com.melmetec.browser.commfunction.GetAppConfigFunction;
import com.melmetec.browser.commfunction.GetClipboardFunction;
import com.melmetec.browser.commfunction.GetCompanyStatusFunction;
import com.melmetec.browser.commfunction.GetDepartmentLinkFunction;
import com.melmetec.browser.commfunction.GetDeviceInfoFunction;
import com.melmetec.browser.commfunction.GetHostFunction;
import com.melmetec.browser.commfunction.GetIdTokenFunction;
import com.melmetec.browser.commfunction.GetLocationFunction;
import com.melmetec.browser.commfunction.GetNearWifiListFunction;
import com.melmetec.browser.commfunction.GetPayAccountFunction;
import com.melmetec.browser.commfunction.GetPositionDistanceFunction;
import com.melmetec.browser.commfunction.GetPropertyFunction;
import com.melmetec.browser.commfunction.GetReservationDateRangeFunction;
import com.melmetec.browser.commfunction.GetSSOServerTGCFunction;
import com.melmetec.browser.commfunction.GetSpecialCompetenciesFunction;
import com.melmetec.browser.commfunction.GetTitleBarThemeFunction;
import com.melmetec.browser.commfunction.GetTravelCriterionFunction;
import com.melmetec.browser.commfunction.GoBackFunction;
import com.melmetec.browser.commfunction.LocationObserverFunction;
import com.melmetec.browser.commfunction.MapFunction;
import com.melmetec.browser.commfunction.MultiUploadFunction;
import com.melmetec.browser.commfunction.NetWorkObserverFunction;
import com.melmetec.browser.commfunction.NotifyActionEventFunction;
import com.melmetec.browser.commfunction.NotifyAppActionEvent;
import com.melmetec.browser.commfunction.NotifyAppBackEventFunction;
import com.melmetec.browser.commfunction.NotifyAppPageEvent;
import com.melmetec.browser.commfunction.NotifyAppPageKeyFunction;
import com.melmetec.browser.commfunction.OpenActionFunction;
import com.melmetec.browser.commfunction.OpenAppFunction;
import com.melmetec.browser.commfunction.OpenAppletFunction;
import com.melmetec.browser.commfunction.OpenNativeAppFunction;
import com.melmetec.browser.commfunction.PopMenuFunction;
import com.melmetec.browser.commfunction.PopToFunction;
import com.melmetec.browser.commfunction.PopWindowFunction;
import com.melmetec.browser.commfunction.PostNotificationFunction;
import com.melmetec.browser.commfunction.PushNewWindowFunction;
import com.melmetec.browser.commfunction.PushWindowFunction;
import com.melmetec.browser.commfunction.PutPropertyFunction;
import com.melmetec.browser.commfunction.QueryCommonAppListFunction;
import com.melmetec.browser.commfunction.QueryMicroAppInfoFunction;
import com.melmetec.browser.commfunction.QuickPaymentOrderPayFunction;
import com.melmetec.browser.commfunction.QuickPaymentPayOrderFunction;
import com.melmetec.browser.commfunction.QuickPaymentRefundFunction;
import com.melmetec.browser.commfunction.QuickPaymentResultFunction;
import com.melmetec.browser.commfunction.RegisterCommonPushFunction;
import com.melmetec.browser.commfunction.RegisterMenuFunction;
import com.melmetec.browser.commfunction.RegisterShareFunction;
import com.melmetec.browser.commfunction.RemoveNotifyListenerFunction;
import com.melmetec.browser.commfunction.SaveQRCodeFunction;
import com.melmetec.browser.commfunction.SelectProvinceWidgetFunction;
import com.melmetec.browser.commfunction.SendActionFunction;
import com.melmetec.browser.commfunction.SetTitleBarThemeFunction;
import com.melmetec.browser.commfunction.SetTitleFunction;
import com.melmetec.browser.commfunction.ShareFunction;
import com.melmetec.browser.commfunction.ShareQRCodeFunction;
import com.melmetec.browser.commfunction.SignDataFunction;
import com.melmetec.browser.commfunction.StartAppFunction;
import com.melmetec.browser.commfunction.ToastFunction;
import com.melmetec.browser.commfunction.VerifySignDataFunction;
import com.melmetec.browser.commfunction.VerifyUserIdentityFunction;
import com.melmetec.browser.commfunction.WebViewReloadFunction;
import com.melmetec.browser.util.ObserverUtils;
import com.melmetec.browser.x.BrowserXInterface;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.download.message.FileUploadRequest;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.extendInterface.browser.BrowserXFunctionHandler;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.user.IUserCallbackResult;
import com.melmetec.tchat.user.TUser;
import com.melmetec.tchat.user.message.FileUploadResult;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.versionmgr.TVersion;
import com.melmetec.util.BaseActivityTools;
import com.melmetec.webviewkit.jsbridge.BrowserHandler;
import com.melmetec.webviewkit.jsbridge.JSMessage;
import com.melmetec.webviewkit.jsbridge.JsNotifyFunction;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.concurrent.ConcurrentHashMap;

import lombok.SneakyThrows;

public class BrowserFunctionMgr implements BrowserHandler, BrowserUIInterface, IUserCallbackResult {
    private String makeFormData;
    /**
     * Used as the log tag and as the prefix of every log line, and also passed to TVersion as its
     * name.
     */
    private String tag = BrowserFunctionMgr.class.getSimpleName();
    private IBrowserFunc browser;
    private IToolConnectionHelp iToolConnectionHelp;
    /**
     * Only stored and returned here; nothing in this class reads it for its own decisions.
     */
    private boolean showVerifyView = false;
    /*
     *  function handler
     */
    protected Map<String, BrowserXFunctionHandler> mLocalFunctionHandlers = new ConcurrentHashMap<>();
    // install from local and other sides.
    protected Map<String, BrowserXFunctionHandler> mXFunctionHandlers = new ConcurrentHashMap<>();
    // manager the installable function .
    private Map<String, List<String>> mListBrowserX = new ConcurrentHashMap<>();
    // notify function handlers
    protected Map<String, JsNotifyFunction> mMapNotifyFunction = new ConcurrentHashMap<>();
    /**
     * Bound to the looper of the background thread created in initHandleThread; every matched
     * function handler is posted here, so handlers run off the caller's thread, one at a time, in
     * the order the calls arrived.
     */
    private Handler mFunctionHandler;
    private static String version = "3.2.4";
    private TVersion mVersion = new TVersion(version, tag, 2);
    /**
     * Held weakly so the process-wide instance does not keep a finished browser screen alive;
     * every read and write of this field happens inside synchronized (activityObj).
     */
    private WeakReference<Context> mCurrentBrowserActivityRef = null;
    private final Object activityObj = new Object();
    /**
     * Pending callbacks keyed by request code. File and photo requests are also read and removed
     * by curType, which equals one of the request-code constants, so only one pending request per
     * code can exist; storing a new one under the same code replaces the old one.
     */
    private Map<Integer, CallbackParams> mMapActivityRequestCallback = new ConcurrentHashMap<>();
    private IActivityResult activityResult;
    public static final String URL_DOWNLOAD_FILENAM = "filename=";
    /**
     * Tells the upload, clip, feedback and size-check steps where the current file came from. It
     * is set by onActivityResult for successful FILE_CHOOSE, TAKE_PHOTO and IMAGE_CLIP results and
     * by uploadPicAction. Because it is a single field, overlapping requests share it.
     */
    public int curType = FILE_CHOOSE;
    /**
     * The four request codes below double as curType values, so a code returned to
     * onActivityResult can be used directly as the key for mMapActivityRequestCallback.
     */
    public static final int FILE_CHOOSE = 1033;
    public static final int TAKE_PHOTO = 1034;
    public static final int UPLOAD_PHOTO = 1035;
    public static final int IMAGE_CLIP = 1036;
    // 限制文件上传大小。
    private static final long FILE_LIMIT_SIZE = 10 * 1024 * 1024;
    /**
     * TAKE_PHOTO results are resolved from this static URI rather than from the intent returned by
     * the camera, so it must be set before the photo request is launched.
     */
    public static Uri takePhotoPath;
    private long curAppUaid;
    private String msgSource;
    /**
     * Menu items per window id. Created on the first putMenuListCache call; until then every
     * reader returns null. It is a plain HashMap, unlike the concurrent maps above.
     */
    private HashMap<Integer, List<MenuItem>> mMenuListCache;
    public Map<String, CallbackFunction> callbackFunctionMap = new HashMap<>();
    /**
     * Last in, first out: onActivityResult pops the most recently pushed callback when an
     * applet-opening request returns, so each push must be matched by one such result.
     */
    private Stack<CallbackFunction> callbackFunctionStack = new Stack<CallbackFunction>();
    public String getMakeFormData() {
        return makeFormData;
    }

    public void setMakeFormData(String makeFormData) {
        this.makeFormData = makeFormData;
    }

    public IBrowserFunc getBrowser() {
        return browser;
    }

    public void setBrowser(IBrowserFunc browser) {
        this.browser = browser;
    }

    public IToolConnectionHelp getiToolConnectionHelp() {
        return iToolConnectionHelp;
    }

    public void setiToolConnectionHelp(IToolConnectionHelp iToolConnectionHelp) {
      this.iToolConnectionHelp = iToolConnectionHelp;
    }

    public boolean isShowVerifyView() {
        return showVerifyView;
    }

    public void setShowVerifyView(boolean showVerifyView) {
        this.showVerifyView = showVerifyView;
    }
    /**
     * Does nothing when no menu has ever been cached.
     */
    public void clearMenuListCache() {
        if (null != mMenuListCache) {
            mMenuListCache.clear();
        }
    }

    /**
     * Looks up the robot-contact component by class name, finds the applet for the current uaid
     * and the user's company, and shows the verify view only when the applet, the tool helper and
     * a live browser activity all exist; if any is missing it returns silently.
     */
    public void checkVerfication() {
        IRobotContact mRobotContact = (IRobotContact)getComponent("com.melmetec.tchat.robotplugin.TRobotContact");
        if (null != mRobotContact) {
            BaseApplet applet = mRobotContact.getAppPluginByUaid(BrowserFunctionMgr.getInstanse().getCurAppUaid(), Base.getCurrentUserCompanyId());
            IToolConnectionHelp iToolConnectionHelp = BrowserFunctionMgr.getInstanse().getiToolConnectionHelp();
            Context context = BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity();
            if (null != applet && null != iToolConnectionHelp && null != context) {
                BrowserFunctionMgr.getInstanse().getiToolConnectionHelp().showVerifyView(context, applet.getRobotItem());
            }
        }
    }

    /**
     * Scans the window's cached list in order and returns the first item whose id matches.
     * TextUtils.equals treats two nulls as equal, so a null menuId matches an item with a null id.
     * Returns null when there is no cache, no list for the window, or no match.
     */
    public MenuItem getMenuItemById(int windowId,String menuId) {
        if (null != mMenuListCache) {
            List<MenuItem> menuList = mMenuListCache.get(windowId);
            if (null != menuList && menuList.size() > 0) {
                for (MenuItem item : menuList) {
                    if (null != item && TextUtils.equals(menuId,item.getMenuId())) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns null when the cache or the window's list is missing or empty, but returns an empty
     * new list when the list exists and no item has the requested type, so callers must handle
     * both results.
     */
    public List<MenuItem> getMenuItemByType(int windowId,int type) {
        if (null != mMenuListCache) {
            List<MenuItem> menuList = mMenuListCache.get(windowId);
            if (null != menuList && menuList.size() > 0) {
                List<MenuItem> menuItemList = new ArrayList<>();
                for (MenuItem item : menuList) {
                    if (null != item) {
                        if (type == item.getType()) {
                            menuItemList.add(item);
                        }
                    }
                }
                return menuItemList;
            }
        }
        return null;
    }

    public Map<String, CallbackFunction> getCallbackFunctionMap() {
        return callbackFunctionMap;
    }

    /**
     * Returns the cached list object itself, so a caller that changes it changes the cache as
     * well.
     */
    public List<MenuItem> getMenuListCache(int windowId) {
        if (null != mMenuListCache) {
            return mMenuListCache.get(windowId);
        }
        return null;
    }

    /**
     * Replaces any list already cached for the window; a null list can be stored and will then
     * read back as null.
     */
    public void putMenuListCache(int windowId,List<MenuItem> menuItemList) {
        if (null == mMenuListCache) {
            mMenuListCache = new HashMap<>();
        }
        mMenuListCache.put(windowId,menuItemList);
    }

    public long getCurAppUaid() {
        return curAppUaid;
    }

    public void setCurAppUaid(long curAppUaid) {
        this.curAppUaid = curAppUaid;
    }

    public String getMsgSource() {
        return msgSource;
    }

    public void setMsgSource(String msgSource) {
        this.msgSource = msgSource;
    }

    /**
     * Reports the fully qualified class name as this bridge handler's name.
     */
    @Override
    public String getHandlerName() {
        return getClass().getName();
    }

    /**
     * Debug logging is enabled only when the product config value Env_SwitchWebViewLog is exactly
     * "1"; the value is read again on every call, so changing it takes effect for the next log
     * line.
     */
    private void logd(String msg) {
        String switchLog = SCPSystemUtil.getProductConfig("Env_SwitchWebViewLog");
        if (TextUtils.isEmpty(switchLog) || !"1".equals(switchLog)) {
            return;
        }
        PLog.d(tag, tag + " - " + msg);
    }

    /**
     * Error logs use the same switch, so errors are also suppressed unless that config value is
     * "1".
     */
    private void loge(String msg) {
        String switchLog = SCPSystemUtil.getProductConfig("Env_SwitchWebViewLog");
        if (TextUtils.isEmpty(switchLog) || !"1".equals(switchLog)) {
            return;
        }
        PLog.e(tag, tag + " - " + msg);
    }

    /**
     * Holder idiom: the JVM initializes this nested class on the first getInstanse call, under its
     * class-initialization lock, so the constructor runs exactly once however many threads ask at
     * the same moment.
     */
    private static class SingletonHolder {
        private static final BrowserFunctionMgr INSTANCE = new BrowserFunctionMgr();
    }

    public static final BrowserFunctionMgr getInstanse() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The first getInstanse call therefore starts the background thread and fills the handler
     * table.
     */
    private BrowserFunctionMgr() {
        init();
    }

    /**
     * The thread is created before any handler is registered so that mFunctionHandler exists
     * before handler() can post to it. Extension handlers are added after the built-ins, so put
     * replaces any built-in that shares their name.
     */
    private void init() {
        initHandleThread();
        installLocalFunction();
        // Extend xFunction from extend interface
        List<BrowserXFunctionHandler> handlerList = ExtendInterface.getInstance().getBrowserHandlerList();
        // These go into the local table, so they are found before any installed browser-X handler
        // with the same name.
        for (BrowserXFunctionHandler funtion : handlerList) {
            mLocalFunctionHandlers.put(funtion.getFunctionName(), funtion);
        }
    }

    /**
     * Each handler is stored under its own getFunctionName(). If two handlers report the same
     * name, the one put later replaces the earlier one, so the order of these blocks decides which
     * handler wins.
     */
    private void installLocalFunction() {
        {
            BrowserXFunctionHandler function = new ToastFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new OpenActionFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new GetAppConfigFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new EncryptionFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }

        {
            BrowserXFunctionHandler function = new DecryptionFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new GetPropertyFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new PutPropertyFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new SelectProvinceWidgetFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new PopMenuFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new CommonDialogFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new CheckNetWorkFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new SignDataFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new VerifySignDataFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new GetLocationFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new LocationObserverFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new NetWorkObserverFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new SendActionFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new GetNearWifiListFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new OpenAppFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new NotifyAppActionEvent();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new NotifyAppPageKeyFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new MapFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new WebViewReloadFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new GoBackFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new RegisterMenuFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new FilePreviewFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new NotifyAppBackEventFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new RegisterCommonPushFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new QuickPaymentOrderPayFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new QuickPaymentPayOrderFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new QuickPaymentRefundFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new QuickPaymentResultFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new GetTravelCriterionFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new GetSpecialCompetenciesFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new GetPayAccountFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new GetReservationDateRangeFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new OpenNativeAppFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new QueryMicroAppInfoFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new QueryCommonAppListFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }

        {
            BrowserXFunctionHandler function = new DownloadFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new GetPositionDistanceFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new SetTitleBarThemeFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new NotifyAppPageEvent();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new PushNewWindowFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new FileUploadFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new GetAccessTokenFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new ShareQRCodeFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new SaveQRCodeFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new GetDeviceInfoFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new VerifyUserIdentityFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new ShareFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new OpenAppletFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new CloseInputFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new NotifyActionEventFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new GetCompanyStatusFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new SetTitleFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new ChooseFileFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new MultiUploadFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new GetHostFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new GetClipboardFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new CloseAppletFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new GetDepartmentLinkFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        {
            BrowserXFunctionHandler function = new GetApiFakerFunction();
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
        // The window, notify-listener, title-bar and share functions that TBrowser and MpaasBrowser handle.
        for (BrowserXFunctionHandler function : new BrowserXFunctionHandler[]{new PushWindowFunction(),
                new PopWindowFunction(), new PopToFunction(), new StartAppFunction(), new AddNotifyListenerFunction(),
                new RemoveNotifyListenerFunction(), new GetTitleBarThemeFunction(), new RegisterShareFunction(),
                new PostNotificationFunction(), new GetIdTokenFunction(), new GetSSOServerTGCFunction()}) {
            // Registered after all the blocks above, so any of these replaces an earlier entry
            // that has the same function name.
            mLocalFunctionHandlers.put(function.getFunctionName(), function);
        }
    }

    /**
     * Stores each handler under its function name and records the list of names under the
     * extension's name, so uninstallBrowserX can later remove exactly that group. It locks on
     * this, the same lock handler() uses, so a lookup never sees a group that is only half
     * installed. A name shared by two extensions maps to the one installed last, and uninstalling
     * either extension removes that name.
     */
    public void installBrowserX(BrowserXInterface browserX) {
        if (browserX != null) {
            String xName = browserX.getBrowserXName();
            logd("installBrowserX -- : " + xName);
            List<BrowserXFunctionHandler> functions = browserX.getBrowserXFunctions();
            if (functions != null) {
                synchronized (this) {
                    List<String> keyList = new ArrayList<String>();
                    for (BrowserXFunctionHandler function : functions) {
                        String funName = function.getFunctionName();
                        mXFunctionHandlers.put(funName, function);
                        keyList.add(funName);

                    }
                    mListBrowserX.put(xName, keyList);
                }
            }
        }
    }

    /**
     * Null extensions are ignored; otherwise removal goes by the extension's name.
     */
    public void uninstallBrowserX(BrowserXInterface browserX) {
        if (browserX != null) {
            String xName = browserX.getBrowserXName();
            uninstallBrowserX(xName);
        }
    }

    /**
     * Empty names and names never installed have no effect. The whole recorded group is removed
     * under the same lock that installBrowserX and handler() use.
     */
    public void uninstallBrowserX(String browserXName) {
        if (!TextUtils.isEmpty(browserXName)) {
            logd("uninstallBrowserX -- xName : " + browserXName);
            synchronized (this) {
                List<String> funNameList = mListBrowserX.remove(browserXName);
                if (funNameList != null) {
                    for (String funName : funNameList) {
                        mXFunctionHandlers.remove(funName);
                    }
                }
            }
        }
    }

    /**
     * Delegates to Base.getComponent; the caller casts the result to the interface it expects.
     */
    public ITBusiness getComponent(String name) {
        return Base.getComponent(name);
    }

    /**
     * Consults only the extension table, not the built-in handlers. Returns null for an empty name
     * or while no extension group is recorded.
     */
    public BrowserXFunctionHandler findFunctionHandler(String xName) {
        BrowserXFunctionHandler handler = null;
        if (!TextUtils.isEmpty(xName) && mListBrowserX != null && !mListBrowserX.isEmpty()) {
            handler = mXFunctionHandlers.get(xName);
        }
        return handler;
    }

    @Override
    public void handler(final JSMessage jsMsg, final CallbackFunction function) {
        logd("handler -- " + jsMsg);
        if (jsMsg == null) {
            return;
        }
        // webViewHashCode 值作为每个webview页面的唯一标示符
        String tFunName = jsMsg.getHandlerName();
        ObserverUtils.setObserverFlag(tFunName, jsMsg.getWebviewHashCode(), jsMsg.getData(), jsMsg.getCallbackId());
        if (TextUtils.isEmpty(tFunName)) {
            return;
        }
        BrowserXFunctionHandler handler;
        // Shares the lock with installBrowserX and uninstallBrowserX, so both lookups see the
        // tables either before or after a whole group change.
        synchronized (this) {
            handler = mLocalFunctionHandlers.get(jsMsg.getHandlerName());
            if (handler == null) {
                handler = mXFunctionHandlers.get(jsMsg.getHandlerName());
            }
        }
        final BrowserXFunctionHandler functionHandler = handler;
        if (functionHandler == null) {
            logd("handler() -- warring: not found specified handler function, please check it >>> "
                    + jsMsg.getHandlerName());
            // A page that sent no callback gets no reply for an unknown function; otherwise the
            // reply is the JSON of an H5ResponseData whose ret is 404.
            if (null != function) {
                H5ResponseData mH5ResponseData = new H5ResponseData();
                mH5ResponseData.setRet(404);
                function.onCallBack("-1", JsonTools.bean2Json(mH5ResponseData));
            }
        } else {
            Runnable functionRun = new Runnable() {

                @Override
                public void run() {
                    if (functionHandler != null) {
                        // The handler receives the page's callback and is responsible for
                        // replying; nothing here replies after it returns.
                        functionHandler.handlerXFunction(jsMsg.getData(), function);
                    }
                }
            };
            // Because all handlers share one looper, a slow handler delays every call queued after
            // it.
            mFunctionHandler.post(functionRun);
        }
    }

    /**
     * 注册javascript回调函数
     *
     * @param handlerName 将要注册的函数名
     * @param function    回调函数
     */
    public void registNotifyFunction(String handlerName, JsNotifyFunction function) {
        // Empty names are ignored and a repeated name replaces the earlier function.
        // ConcurrentHashMap rejects null values, so a null function makes put throw a
        // NullPointerException.
        if (!TextUtils.isEmpty(handlerName)) {
            mMapNotifyFunction.put(handlerName, function);
        }
    }
    /**
     * 将注册的javascript回调函数删除
     *
     * @param handlerName 将要移除的函数名
     */
    public void unRegistNotifyFunction(String handlerName) {
        // handlerName must not be null, since ConcurrentHashMap.remove throws on a null key; an
        // unknown name is ignored.
        mMapNotifyFunction.remove(handlerName);
    }

    /**
     * 获取注册的javascript回调函数
     *
     * @param handlerName 函数名称
     */
    public JsNotifyFunction getNotifyFunction(String handlerName) {
        // Returns null for an empty name or when nothing is registered under it.
        if (mMapNotifyFunction != null && !TextUtils.isEmpty(handlerName)) {
            return mMapNotifyFunction.get(handlerName);
        }
        return null;
    }

    /**
     * Starts one named background thread and binds mFunctionHandler to its looper; that thread
     * runs every function call for the lifetime of the single instance.
     */
    private void initHandleThread() {
        HandlerThread mHandlerThread = new HandlerThread("browser_funtion_x");
        mHandlerThread.start();
        mFunctionHandler = new Handler(mHandlerThread.getLooper());
        logd("initHandleThread -- create browser Function Handler : " + mHandlerThread.toString());
    }

    /**
     * Clears the old reference before wrapping the new context. Passing null stores a reference
     * whose get() returns null, which every reader treats as having no activity.
     */
    public void setCurrentBrowserActivity(Context activity) {
        synchronized (activityObj) {
            if (mCurrentBrowserActivityRef != null) {
                mCurrentBrowserActivityRef.clear();
            }
            mCurrentBrowserActivityRef = new WeakReference<Context>(activity);
        }
    }

    /**
     * Returns null before the first set, after clearCurrentBrowserActivity, or once the context
     * has been garbage-collected.
     */
    public Context getCurrentBrowserActivity() {
        synchronized (activityObj) {
            if (mCurrentBrowserActivityRef == null) {
                return null;
            }
            return mCurrentBrowserActivityRef.get();
        }
    }

    /**
     * Clears only when the given activity is the one currently held, so a closing older screen
     * cannot drop the registration of a newer one.
     */
    public void clearCurrentBrowserActivity(Activity activity) {
        synchronized (activityObj) {
            if (mCurrentBrowserActivityRef == null || activity == null) {
                return;
            }
            if (activity == mCurrentBrowserActivityRef.get()) {
                mCurrentBrowserActivityRef.clear();
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        synchronized (activityObj) {
            if (mCurrentBrowserActivityRef == null) {
                return;
            }
            Context activity = mCurrentBrowserActivityRef.get();
            if (intent == null || activity == null) {
                return;
            }
            try {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } catch (Exception e) {
                loge("startActivityForResult -- " + e.getMessage());
            }
        }
    }

    @Override
    public void startActivityForResult(int requestCode, Intent intent, CallbackParams param) {
        synchronized (activityObj) {
            if (mCurrentBrowserActivityRef == null) {
                return;
            }
            Context activity = mCurrentBrowserActivityRef.get();
            if (intent == null || param == null || activity == null) {
                return;
            }
            try {
                if (activity instanceof Activity) {
                    ((Activity) activity).startActivityForResult(intent,requestCode);
                }
            } catch (Exception e) {
                loge("startActivityForResult -- " + e.getMessage());
            }
            mMapActivityRequestCallback.put(requestCode, param);
        }
    }

    /**
     * The showing-system-activity flag is reset first for every result. Results then go to one of
     * five paths: the file-choose and take-photo codes, the clip code, the applet-opening code
     * (only while the callback stack is non-empty), code 6 (only while a listener is registered),
     * and a generic path for OpenAction requests.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean isOnlySelect = false;
        ConfigData.setShowingSystemActivity(false);
        if (requestCode == BrowserFunctionMgr.FILE_CHOOSE || requestCode == BrowserFunctionMgr.TAKE_PHOTO) {

            // On success curType becomes the returned code, so the params looked up below are
            // those stored for that code. The flags then pick one of four routes: select only or
            // upload, each with or without clipping. For example, onlySelect false and shouldClip
            // false uploads the file, and the entry stays in the map until onCallBack removes it.
            if (resultCode == Activity.RESULT_OK) {
                curType = requestCode;
                //判断图片大小
                if (!checkFileSize(data)) {
                    VDialogAdapter.getDialogInstance().toast(Base.getContext().getString(R.string.upload_file_size_limit));
                    return;
                }
                String uploadUrl = null;
                boolean shouldClip = false;
                float ratio = 1;
                CallbackParams params = mMapActivityRequestCallback.get(curType);
                if (params != null) {
                    uploadUrl = params.getUploadUrl;
                    shouldClip = params.shouldClip;
                    ratio = params.ratio;
                    isOnlySelect = params.onlySelect;
                }
                if (isOnlySelect) {
                    if (shouldClip) {
                        //裁剪
                        clipImageAction(params, data, "", ratio);
                        mMapActivityRequestCallback.remove(requestCode);
                    } else {
                        feedbackFileSelect(params, data);
                    }
                } else {
                    if (shouldClip) {
                        //裁剪
                        clipImageAction(params, data, "", ratio);
                        mMapActivityRequestCallback.remove(requestCode);
                    } else {
                        // A null uploadUrl is passed on when no params were found for this code.
                        uploadFileAction(uploadUrl, data, "");
                    }
                }
            } else {
                // For a cancelled or failed pick the entry is removed and the page gets ret -2
                // under callback id "-1".
                CallbackParams params = mMapActivityRequestCallback.remove(requestCode);

                if (params != null) {
                    CallbackFunction callbackFunction = params.callbackFunction;
                    QuickResponseData qrData = new QuickResponseData();
                    qrData.setRet(-2);
                    callbackFunction.onCallBack("-1", JsonTools.bean2Json(qrData));
                }
            }
        } else if(requestCode == BrowserFunctionMgr.IMAGE_CLIP){
            // The clip screen returns the clipped image path in the "bitmap" extra. Setting
            // curType to IMAGE_CLIP makes uploadFileAction use that path, and makes onCallBack
            // later remove the IMAGE_CLIP entry.
            String uploadUrl = null;
            if(resultCode == Activity.RESULT_OK){
                curType = requestCode;
                CallbackParams params = mMapActivityRequestCallback.get(curType);
                if (params != null) {
                    uploadUrl = params.getUploadUrl;
                    isOnlySelect = params.onlySelect;
                }
                String imgPath = data.getStringExtra("bitmap");
                if (isOnlySelect) {
                    // feedbackFileSelect reads the same "bitmap" extra because curType is now
                    // IMAGE_CLIP.
                    feedbackFileSelect(params, data);
                } else {
                    uploadFileAction(uploadUrl, null, imgPath);
                }
            }else{
                CallbackParams params = mMapActivityRequestCallback.remove(requestCode);
                if (params != null) {
                    CallbackFunction callbackFunction = params.callbackFunction;
                    QuickResponseData qrData = new QuickResponseData();
                    qrData.setRet(-2);
                    callbackFunction.onCallBack("-1", JsonTools.bean2Json(qrData));
                }
            }
        } else if (requestCode == Browser_Const.REQUEST_CODE_OPEN_NEW_APPLET && !callbackFunctionStack.empty()) {
            // The newest callback is popped for any result code, but the page is answered only for
            // RESULT_OK with data, with ret 0 and the "data_current_content" extra as its response
            // data.
            CallbackFunction callbackFunction = callbackFunctionStack.pop();
            if (resultCode == Activity.RESULT_OK && data != null) {
                H5ResponseData h5ResponseData = new H5ResponseData();
                h5ResponseData.setRet(0);
                String currentContent = data.getStringExtra("data_current_content");
                h5ResponseData.setResponseData(currentContent);
                callbackFunction.onCallBack("0", JsonTools.bean2Json(h5ResponseData));
            }
        } else if (requestCode == 6 && activityResult != null) {
            // The whole result is forwarded unchanged to the single registered listener.
            activityResult.onActivityResult(requestCode, resultCode, data);
        } else {
            // The generic path removes the entry first. A cancel without data is dropped silently.
            // RESULT_OK without data answers "0" with an empty string. Any other result is turned
            // into the request's declared response parameters.
            CallbackParams params = mMapActivityRequestCallback.remove(requestCode);
            if (params != null) {
                CallbackFunction callbackFunction = params.callbackFunction;
                if (resultCode == Activity.RESULT_CANCELED && data == null) {
                    logd("onStartActivityForResult -- Activity.RESULT_CANCELED : " + params);
                    return;
                }
                if (resultCode == Activity.RESULT_OK && data == null) {
                    callbackFunction.onCallBack("0", "");
                    logd("onStartActivityForResult -- Activity.RESULT_CANCELED : " + params);
                    return;
                }
                String jsonData = "";
                List<OpenAction.Param> list = null;
                // The video-record action returns a file path and a field id rather than extras
                // named after the declared keys, so the metadata-reading overload of parseIntent
                // fills the list instead.
                if ("IntentAction_openVideoRecordView".equals(params.openAction.action)) {
                    String videoPath = data.getStringExtra("DATA_DOWNLOAD_UNLOGIN_UPLOAD_PATH");
                    String fieldId = data.getStringExtra("DATA_DOWNLOAD_UNLOGIN_UPLOAD_FILEDID");
                    list = parseIntent(params.openAction.responseKeyList, videoPath, fieldId);
                } else {
                    list = parseIntent(params.openAction.responseKeyList, data);
                }
                // A null parameter list is sent as an empty string; otherwise the filled list is
                // serialized to JSON.
                if (list != null) {
                    jsonData = JsonTools.bean2Json(list);
                }
                logd("onActivityResult -- jsonData : " + jsonData);
                callbackFunction.onCallBack("0", jsonData);
            }
        }
    }

    /**
     * This instance is registered as the TUser result listener before the upload starts, so that
     * onCallBack receives the outcome. The file comes from the chosen URI for FILE_CHOOSE, from
     * takePhotoPath for TAKE_PHOTO, and from imgPath for UPLOAD_PHOTO and IMAGE_CLIP. Nothing is
     * uploaded when there is no TUser.
     */
    private void uploadFileAction(String uploadUrl, Intent data, String imgPath) {
        TUser mTUser = BaseApp.getTUser();
        if (mTUser != null) {
            mTUser.addCallbackResult(this);

            switch (curType) {
                case FILE_CHOOSE:
                    mTUser.uploadUserIcon(uploadUrl, FileUploadFunction.getPathFromUri(Base.getContext(), data.getData()));
                    break;
                case TAKE_PHOTO:
                    mTUser.uploadUserIcon(uploadUrl, FileUploadFunction.getPathFromUri(Base.getContext(), takePhotoPath));
                    break;
                case UPLOAD_PHOTO:
                case IMAGE_CLIP:
                    mTUser.uploadUserIcon(uploadUrl, imgPath);
                    break;
                default:
                    break;
            }

        }
    }
    /**
     * Resolves the source path from curType and accepts only jpg, jpeg or png, compared
     * case-insensitively. For "/x/a.PNG" the part after the last dot is "PNG" and the file is
     * accepted. For "/x/file" there is no dot, lastIndexOf gives -1, substring(0) returns the
     * whole path, and the file is rejected.
     */
    private void clipImageAction(CallbackParams params, Intent data, String bitmap, float ratio){

        String path = "";
        switch (curType) {
            case FILE_CHOOSE:
                path = FileUploadFunction.getPathFromUri(Base.getContext(), data.getData());
                break;
            case TAKE_PHOTO:
                path = FileUploadFunction.getPathFromUri(Base.getContext(), takePhotoPath);
                break;
            case UPLOAD_PHOTO:
                path = bitmap;
            default:
                break;
        }
        String fileType = null;
        // If path is null the substring throws, the catch leaves fileType null, and the empty
        // check below rejects the file.
        try {
            fileType = path.substring(path.lastIndexOf(".") + 1);
        } catch (Exception e) {
            // ignor
        }
        if (TextUtils.isEmpty(fileType)
                || !("jpg".equalsIgnoreCase(fileType) || "jpeg".equalsIgnoreCase(fileType)
                || "png".equalsIgnoreCase(fileType))) {
            // A rejected file gets a toast and, when params exist, ret -2 under callback id "-1".
            VDialogAdapter.getDialogInstance().toast("请选择合法的文件");
            if (params != null) {
                CallbackFunction callbackFunction = params.callbackFunction;
                QuickResponseData qrData = new QuickResponseData();
                qrData.setRet(-2);
                callbackFunction.onCallBack("-1", JsonTools.bean2Json(qrData));
            }
            return;
        }
        // The clip screen is resolved by intent action through BaseActivityTools and receives the
        // source path and the crop ratio. The params found under the current type are stored again
        // under IMAGE_CLIP by startActivityForResult.
        Intent intent = new Intent();
        Context mActivity=getCurrentBrowserActivity();
        String intentAction="IntentAction_ImageClipActivity";
        BaseActivityTools.setDesIntent(mActivity,intentAction,intent);
        intent.putExtra("bitmap",path);
        intent.putExtra("IMAGE_CLIP_RATIO",ratio);
        getInstanse().startActivityForResult(IMAGE_CLIP,intent,mMapActivityRequestCallback.get(curType));

    }

    /**
     * 普通文件选择
     *
     * @param params
     * @param data
     */
    private void feedbackFileSelect(CallbackParams params, Intent data) {
        // Answers the page without uploading: one FileInfo holding the path, file name, byte size
        // and MD5 is sent as ret 0. An empty path gets a toast and ret -1 instead.
        String path = "";
        switch (curType) {
            case FILE_CHOOSE:
                path = FileUploadFunction.getPathFromUri(Base.getContext(), data.getData());
                break;
            case TAKE_PHOTO:
                path = FileUploadFunction.getPathFromUri(Base.getContext(), takePhotoPath);
                break;
            case IMAGE_CLIP:
                path = data.getStringExtra("bitmap");
            default:
                break;
        }
        if (!TextUtils.isEmpty(path)) {
            List<FileInfo> fileList = new ArrayList<>();
            FileInfo fileInfo = new FileInfo();
            fileInfo.setPath(path);
            fileInfo.setName(FileUtil.getFileName(path));
            fileInfo.setSize(FileUtil.getFileSizeLengthByByte(path));
            fileInfo.setContentMd5(FileUtil.getMD5(path));
            fileList.add(fileInfo);
            if (params != null) {
                CallbackFunction callbackFunction = params.callbackFunction;
                QuickResponseData qrData = new QuickResponseData();
                qrData.setRet(0);
                qrData.setResponseData(fileList);
                callbackFunction.onCallBack("0", JsonTools.bean2Json(qrData));
            }
        } else {
            VDialogAdapter.getDialogInstance().toast("请选择合法的文件");
            if (params != null) {
                CallbackFunction callbackFunction = params.callbackFunction;
                QuickResponseData qrData = new QuickResponseData();
                qrData.setRet(-1);
                callbackFunction.onCallBack("-1", JsonTools.bean2Json(qrData));
            }
        }
    }

    /**
     * 判断上传文件的大小
     *
     * @param data
     * @return
     */
    private boolean checkFileSize(Intent data) {
        // Only FILE_CHOOSE and TAKE_PHOTO resolve a path. Any other type, an empty path or a
        // missing file counts as size 0 and passes.
        String path = null;
        switch (curType) {
            case FILE_CHOOSE:
                path = FileUploadFunction.getPathFromUri(Base.getContext(), data.getData());
                break;
            case TAKE_PHOTO:
                path = FileUploadFunction.getPathFromUri(Base.getContext(), takePhotoPath);
                break;
            default:
                break;
        }
        long fileSize = 0;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                fileSize = file.length();
            }
        }
        if ((fileSize >= FILE_LIMIT_SIZE)) {
            return false;
        }
        return true;
    }

    public void uploadPicAction(String uploadUrl, String imgPath, CallbackParams param){
        // curType is switched to UPLOAD_PHOTO before the checks, so it stays changed even when the
        // method returns early.
        curType = UPLOAD_PHOTO;
        synchronized (activityObj) {
            if (mCurrentBrowserActivityRef == null) {
                return;
            }
            Context activity = mCurrentBrowserActivityRef.get();
            // An empty path, null params or no live activity returns without an upload and without
            // replying to the page.
            if (TextUtils.isEmpty(imgPath) || param == null || activity == null) {
                return;
            }
            uploadFileAction(uploadUrl,null,imgPath);
            // Stored under UPLOAD_PHOTO, the key onCallBack removes while curType still holds that
            // value.
            mMapActivityRequestCallback.put(curType, param);
        }
    }
    /**
     * 普通文件上传回调
     * @param isSuccess
     * @param request
     * @param result
     */
    @Override
    public void onCallBack(boolean isSuccess, WiMessage request, WiMessage result) {
        // The listener is removed first, so each upload produces at most one reply. The pending
        // params are taken by the current curType. A success with an empty file path sends no
        // reply. The casts require request and result to be FileUploadRequest and
        // FileUploadResult.
        TUser mTUser = BaseApp.getTUser();
        if (mTUser != null) {
            mTUser.reomoveCallbackResult(this);
        }
        CallbackParams params = mMapActivityRequestCallback.remove(curType);
        if (params != null) {
            CallbackFunction callbackFunction = params.callbackFunction;
            if (isSuccess) {
                String filePath = ((FileUploadRequest)request).getFilePath();
                if(!TextUtils.isEmpty(filePath)){
                    File file = new File(filePath);
                    // The success reply holds ret 0, the server file id, and the local file's name
                    // and byte length.
                    UploadData uploadData = new UploadData(0, ((FileUploadResult) result).getFileId(), file.getName(), file.length());
                    callbackFunction.onCallBack("0", JsonTools.bean2Json(uploadData));
                }
            } else {
                callbackFunction.onCallBack("-1", JsonTools.bean2Json(new UploadData(-1)));
            }
        }

    }

    /**
     * Returns the live stack; callers push onto it the callback that the next applet-opening
     * result will pop.
     */
    public Stack<CallbackFunction> getCallbackFunctionStack() {
        return callbackFunctionStack;
    }

    /**
     * Only one listener is kept, and a later registration replaces the earlier one; it receives
     * results with request code 6.
     */
    public void registerActivityResult(IActivityResult activityResult) {
        this.activityResult = activityResult;
    }

    /**
     * 从Activity#onActivityResult(int, int, Intent)返回的intent中解析出想要的数据.
     *
     * @param paramList 注意,传进的Param对象其value必须保持为空字符串.
     * @param intent
     * @return
     */
    private List<OpenAction.Param> parseIntent(List<OpenAction.Param> paramList, Intent intent) {
        if (intent == null) {
            return paramList;
        }
        Bundle bundle = intent.getExtras();
        if (paramList == null || bundle == null) {
            return paramList;
        }
        boolean usecache = intent.getBooleanExtra("SELECT_USER_USE_CACHE", false);
        for (OpenAction.Param param : paramList) {
            String key = param.getKey();
            if (intent.hasExtra(key)) {
                if ("string".equals(param.type)) {
                    param.setValue(intent.getStringExtra(key));
                } else if ("int".equals(param.type)) {
                    param.setValue(String.valueOf(intent.getIntExtra(key, -1)));
                } else if ("long".equals(param.type)) {
                    param.setValue(String.valueOf(intent.getLongExtra(key, -1L)));
                } else if ("bool".equals(param.type)) {
                    param.setValue(intent.getBooleanExtra(key, false) ? "true" : "false");
                } else if ("float".equals(param.type)) {
                    param.setValue(String.valueOf(intent.getFloatExtra(key, -1F)));
                } else if ("double".equals(param.type)) {
                    param.setValue(String.valueOf(intent.getDoubleExtra(key, -1D)));
                }
            } else if (usecache && "string".equals(param.type)) {
                HashMap<String, String> selectJsonMap = ConfigData.getInstance().getSelectJsonMap();
                if (selectJsonMap != null) {
                    // remove, not get, so a cached value is used once and then gone; an empty
                    // cached value falls through to the error log.
                    String value = selectJsonMap.remove(key);
                    if (!TextUtils.isEmpty(value)) {
                        param.setValue(value);
                        continue;
                    }
                }
                loge("parseIntent -- error : return Intent data not has key : " + key);
            } else {
                loge("parseIntent -- error : return Intent data not has key : " + key);
            }
        }
        return paramList;
    }

    /**
     * 录制视频时返回，验证
     *
     * @param key
     * @return
     */
    @SneakyThrows
    private List<OpenAction.Param> parseIntent(List<OpenAction.Param> paramList, String path, String key) {
        // Created outside the try so that the finally block can always release it.
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
        mmr.setDataSource(path);
        String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        for (OpenAction.Param param : paramList) {
            if ("video_path".equals(param.getKey())) {
                param.setType("string");
                param.setValue(path);
            } else if ("video_duration".equals(param.getKey())) {
                param.setType("long");
                param.setValue(duration);
            } else if ("video_thumbnail".equals(param.getKey())) {
                param.setType("string");
                // With no time argument the retriever picks a frame itself; a null frame is still
                // passed to the encoder.
                Bitmap bitmap = mmr.getFrameAtTime();
                String bitmapString = ImageUtil.bitmapToBase64(bitmap);
                param.setValue(bitmapString);
                // Recycled only after encoding, since the base64 string must be built from pixels
                // that are still valid.
                if (bitmap != null) {
                    bitmap.recycle();
                }
            } else if ("video_fieldId".equals(param.getKey())) {
                param.setType("string");
                param.setValue(key);
            }
        }

        } catch (Exception e) {
            loge("parseIntent -- error : " + e.getMessage());
        } finally {
            // Releases the retriever once the params have been filled or reading has failed.
            mmr.release();
        }
        return paramList;
    }

	/**
     * 向页面注入 javascript
     * @param webView
     */
    public  void injectJS(WebView webView) {
        // A null WebView is ignored.
        if (webView == null) {
            return;
        }
        // The asset is read again on every call and run with a "javascript:" prefix and no result
        // callback. Android requires evaluateJavascript to be called on the UI thread, so callers
        // must invoke this from there.
        final String content=FileUtil.getFromAssets("index.min.js");
        webView.evaluateJavascript("javascript:" + content, null);

    }

}
