/*
 * Connects the app's browser layer to the mPaaS Nebula H5 container. init registers a plugin
 * adapter, an activity-result forwarder and a preset provider, and caches the H5Service that later
 * methods use to reach the top H5 page. openBrowser resets the shared BrowserFunctionMgr state and
 * normalises the start URL. It then installs per-launch providers and a user-agent suffix, and
 * opens either a locally available offline app by its padded id or the plain home URL. Web
 * commands arrive through handlerFunction and component broadcasts through
 * handleRecvComponentMessage; both end in title-bar updates through ITitleUpdate or in data pushed
 * to the page over the JS bridge. The mRegisterCommonPush flag links these paths: a web command
 * sets it, openBrowser clears it, and refresh pushes reach the page only while it is set.
 */
package com.melmetec.mpaasbrowser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.activity.H5ActivityResultManager;
import com.alipay.mobile.nebula.activity.OnH5ActivityResult;
import com.alipay.mobile.nebula.appcenter.model.AppInfo;
import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider;
import com.alipay.mobile.nebula.provider.H5AppProvider;
import com.alipay.mobile.nebula.provider.H5ReplaceResourceProvider;
import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.provider.MPH5ErrorPageView;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.view.H5TitleView;
import com.alipay.mobile.nebulacore.ui.H5Activity;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.mpaas.nebula.adapter.api.MPNebulaOfflineInfo;
import com.mpaas.nebula.adapter.api.MpaasNebulaDownloadCallback;
import com.melmetec.browser.BaseBrowser;
import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.bean.FilePreviewBean;
import com.melmetec.browser.bean.GoBackBean;
import com.melmetec.browser.bean.RefreshPageData;
import com.melmetec.browser.bean.ResponseData;
import com.melmetec.browser.commfunction.NotifyAppPageKeyFunction;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.HostCheckUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.PreviewFileUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.util.DeviceUtils;
import com.melmetec.util.SchemeManager;

public class MpaasBrowser extends BaseBrowser {
    private static final String TAG = "MpaasBrowser";

    /**
     * Bundle key under which openBrowser stores the JSON of a PassData holding the rewritten home
     * address.
     */
    public static final String MPASS_PASSDATA = "passData";
    public static final String MPASS_H5ACTIVITY = "H5Activity";
    public static final String MAIN_ACTIVITY = "MainActivity";

    private final static String KEY_CLIENT_ID = "clientId=";
    private final static String KEY_CLIENT_SECRET = "clientSecret=";
    private final static String KEY_TGC = "TGC=";
    private final static String KEY_ID_TOKEN = "idToken=";
    private final static String AND_SYMBOL = "&";
    private static final String KEY_APPUAID = "appletUAId";
    public static final String HOME_RES_APPLETID = "00048009";

    private final String refreshPageFunction = "refreshPageData";
    private final String offlineNebulaFile = "h5_json.json";
    private static final String NULL_VALUE = "null";
    private static final String LONG_BACK_BEHAVIOR_BACK = "back";
    private static final String LONG_LANDSCAPE_PORTRAIT = "portrait";

    /**
     * Set by a non-empty browser_registercommonpush command and cleared at each openBrowser;
     * processBrowserMelmetecNotify refreshes the page only while it is true.
     */
    private boolean mRegisterCommonPush = false;
    /**
     * Assigned only in registerH5Plugin, so every method that dereferences it assumes init has
     * already run.
     */
    private H5Service h5Service;
    /**
     * Milliseconds derived from the App_Plugin_Second_Verify_Times config read as minutes; stays 0
     * when that config is empty.
     */
    private long setTime = 0L;
    /**
     * 初始化工作
     */
    @Override
    public void init() {
        super.init();
        // Must precede any use of h5Service, since this call is the only place the field is
        // assigned.
        registerH5Plugin();
        registerH5ActivityResult();
        // 禁止进行更新校验
        MPNebula.disableAppVerification();
        if (!TextUtils.isEmpty(SCPSystemUtil.getProductConfig("App_Plugin_Second_Verify_Times"))) {
            // Minutes to milliseconds: a config value of 5 gives 1000 * 60 * 5 = 300000; a
            // non-numeric value makes Long.parseLong throw NumberFormatException out of init.
            setTime = 1000 * 60 * Long.parseLong(SCPSystemUtil.getProductConfig("App_Plugin_Second_Verify_Times"));
        }
        H5Utils.setProvider(H5AppCenterPresetProvider.class.getName(), new H5AppCenterPresetProviderImpl());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // init runs here after the parent's onCreate, so creating the component is what wires the
        // container hooks.
        init();
    }

    private void registerH5Plugin() {
        MpaasAdapter mpaasAdapter = new MpaasAdapter();
        // The service found in the micro-application context is kept in the field for later calls
        // and also used right away to register the adapter.
        h5Service = (H5Service) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5Service.class.getName());
        h5Service.getPluginManager().register(mpaasAdapter);
    }

    private void registerH5ActivityResult() {
        // Each activity result the container reports is handed unchanged to
        // BrowserFunctionMgr.onActivityResult.
        H5ActivityResultManager.getInstance().put(new OnH5ActivityResult() {
            @Override
            public void onGetResult(int requestCode, int resultCode, Intent data) {
                BrowserFunctionMgr.getInstanse().onActivityResult(requestCode, resultCode, data);
            }
        });
    }

    /**
     * 安装当前组件要订阅的动作
     */
    @Override
    protected void installCommpentActions() {
        // The actions this component subscribes to; arriving messages are routed by
        // handleRecvComponentMessage.
        String[] subStr = {
                "TDOWNLOAD_OPEN_ACTION",
                "browser_notifyjs",
                "com.melmetec.notify.broadCast",
                "com.melmetec.thcat.switch2front.broadcast",
                "must_permission_granted"
        };
        for (String action : subStr) {
            addReceiveComponentMessageAction(action);
        }
        // Registration happens once, after all actions have been added.
        registerComponentMessage();
    }

    @Override
    public void handlerFunction(String action, String param) {
        // The base class sees every action first; the chain below adds container-specific
        // behaviour, and actions matching no branch are left to the base alone.
        super.handlerFunction(action, param);
        if ("browser_goback".equals(action)) {
            goback(param);
        } else if ("browser_filepreview".equals(action)) {
            processBrowserFilePreview(param);
        } else if ("browser_reload".equals(action)) {
            // The reload work is posted to the global handler rather than run on the caller's
            // thread.
            BaseApp.getGlobalHandler().post(new Runnable() {
                @Override
                public void run() {
                    // An empty param reloads the current top page as it is.
                    if (TextUtils.isEmpty(param)) {
                        h5Service.getTopH5Page().getWebView().reload();
                    }
                    else {
                        // A string URLUtil accepts, such as an http or https address, loads in the
                        // top page's WebView; anything else is treated as a link for an activity.
                        if (URLUtil.isValidUrl(param)) {
                            h5Service.getTopH5Page().getWebView().loadUrl(param);
                        }
                        else {
                            // The intent is limited to this app's own package and started only
                            // when an activity resolves, so a string nothing handles is quietly
                            // dropped.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(param));
                            intent.setPackage(Base.getContext().getPackageName());
                            if (intent.resolveActivity(Base.getContext().getPackageManager()) != null) {
                                h5Service.getTopH5Fragment().startActivity(intent);
                            }
                        }
                    }
                }
            });
        } else if ("browser_registermenu".equals(action)) {
            // Title-bar commands go through the top page's title view cast to ITitleUpdate and are
            // dropped when there is no top page or title bar.
            ITitleUpdate titleUpdate = getH5MpassTitleViewImpl();
            if (titleUpdate != null) {
                titleUpdate.registerMenu(param);
            }
        } else if ("browser_notifyappbackevent".equals(action)) {
        } else if ("browser_settitlebarstatusfunction".equals(action)) {
        } else if ("browser_registercommonpush".equals(action)) {
            // Any non-empty param turns refresh pushes on; an empty one leaves the flag as it was
            // rather than clearing it.
            if (!TextUtils.isEmpty(param))
                mRegisterCommonPush = true;
        } else if ("SetTitleBarThemeFunction".equals(action)) {
            // 设置topbar模式
            ITitleUpdate titleUpdate = getH5MpassTitleViewImpl();
            if (titleUpdate != null) {
                titleUpdate.setTitleBarTheme(param);
            }
        } else if ("SetTitleFunction".equals(action)) {
            // 动态设置webview标题
            ITitleUpdate titleUpdate = getH5MpassTitleViewImpl();
            if (titleUpdate != null) {
                titleUpdate.registerTitle(param);
            }
        } else if ("GetTitleBarThemeFunction".equalsIgnoreCase(action)) {
            // 获取BIZMATE配置的topbar模式和webview是否是自定义标题
            CallbackFunction callback = BrowserFunctionMgr.getInstanse().getCallbackFunctionMap().remove(action);
            ITitleUpdate titleUpdate = getH5MpassTitleViewImpl();
            if (callback != null && titleUpdate != null) {
                titleUpdate.sendTitleBarTheme(callback);
            }
        } else if ("gobackebank".equals(action)) {
            // Sends h5ToolbarBack to the top page, the same event goback uses for an ordinary back
            // step.
            H5Page h5Page = h5Service.getTopH5Page();
            h5Page.sendEvent("h5ToolbarBack", null);
        } else if (NotifyAppPageKeyFunction.CLASSNAME.equals(action)) {  // 页面名称
            ITitleUpdate titleUpdate = getH5MpassTitleViewImpl();
            if (titleUpdate != null) {
                titleUpdate.handlePageName(param);
            }
        }

    }

    /**
     * Handles browser_goback: the url field of the JSON decides between closing the top page and
     * stepping back in it.
     */
    public void goback(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        String url = "";

        // JSON that does not parse leaves url empty, which falls through to the ordinary back
        // event.
        GoBackBean goBackBean = JsonTools.json2BeanObject(json, GoBackBean.class);
        if (goBackBean != null) {
            url = goBackBean.getUrl();
        }

        // Only the exact marker closes the page: {"url":"sswbv_close_browser"} exits it, while
        // {"url":"x"} or a missing url sends the back event.
        if (!TextUtils.isEmpty(url) && url.equals("sswbv_close_browser")) {
            H5Page h5Page = h5Service.getTopH5Page();
            if (h5Page != null) {
                h5Page.exitPage();
            }
        } else {
            H5Page h5Page = h5Service.getTopH5Page();
            h5Page.sendEvent("h5ToolbarBack", null);
        }

    }

    @Override
    public void sendDataToWeb(String action, Object data) {
        // Data is pushed only while the current browser activity is an H5Activity; otherwise the
        // call does nothing.
        if (BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity() instanceof H5Activity) {
            H5Page h5Page = h5Service.getTopH5Page();
            // fastjson's toJSON gives a JSONObject for beans and maps, so data must be of that
            // kind; a list or plain string yields another type and fails the cast.
            h5Page.getBridge().sendDataWarpToWeb(action, (JSONObject) JSONObject.toJSON(data), null);
        }
    }

    /**
     * Returns null when there is no top page or no title bar; otherwise the cast requires the
     * installed title view to implement ITitleUpdate.
     */
    private ITitleUpdate getH5MpassTitleViewImpl() {
        H5Page h5Page = h5Service.getTopH5Page();
        if (h5Page != null) {
            H5TitleView titleBar = h5Page.getH5TitleBar();
            if (titleBar != null) {
                return (ITitleUpdate) titleBar;
            }
        }
        return null;
    }

    /**
     * Reaches the custom title view through the registered H5ViewProvider, which it casts to
     * H5ViewProviderImpl; a null bean, provider or title view makes it do nothing.
     */
    private void setPreviewFile(FilePreviewBean filePreviewBean) {
        if (filePreviewBean != null) {
            H5ViewProvider h5ViewProvider = (H5ViewProvider) H5Utils.getH5ProviderManager()
                    .getProvider(H5ViewProvider.class.getName());
            if (h5ViewProvider != null) {
                H5TitleView h5TitleView = ((H5ViewProviderImpl) h5ViewProvider).getCustomTitleView();
                if (h5TitleView != null) {
                    ((ITitleUpdate) h5TitleView).setPreviewFile(filePreviewBean);
                }
            }
        }
    }

    @Override
    public void handleRecvComponentMessage(String action, String sendComponentName, Intent data) {
        // Only browser_notifyjs and the notify broadcast lead to work in this method.
        if ("TDOWNLOAD_OPEN_ACTION".equals(action)) {
        } else if ("browser_notifyjs".equals(action)) {
            sendNotifyJs(data);
        } else if ("com.melmetec.notify.broadCast".equals(action)) {
            processBrowserMelmetecNotify(data);
        } else if ("com.melmetec.thcat.switch2front.broadcast".equals(action)) {
        } else if ("must_permission_granted".equals(action)) {
        }
    }

    /**
     * Registers a preset offline package for HOME_RES_APPLETID under the name <id>_<version>.amr;
     * with no App_BankHomeVersion config that is 00048009_0.0.0.2.amr, passed along with
     * offlineNebulaFile.
     */
    private void loadOfflineNebula() {
        String appletid = HOME_RES_APPLETID;
        String version = SCPSystemUtil.getProductConfig("App_BankHomeVersion");
        if (TextUtils.isEmpty(version)) {
            version = "0.0.0.2";
        }
        String amr = appletid + "_" + version + ".amr";

        MPNebulaOfflineInfo info = new MPNebulaOfflineInfo(amr, appletid, version);
        MPNebula.loadOfflineNebula(offlineNebulaFile, info);
    }

    private void sendNotifyJs(Intent data) {
        // Both extras must be non-empty, and the JSON must parse into ResponseData, or nothing is
        // sent.
        String handlerName = data.getStringExtra("browser_handlername");
        String json = data.getStringExtra("browser_json");
        if (TextUtils.isEmpty(handlerName) || TextUtils.isEmpty(json)) {
            return;
        }
        ResponseData responseData = JsonTools.json2BeanObject(json, ResponseData.class);
        if (h5Service == null || responseData == null) return;
        H5Page h5Page = h5Service.getTopH5Page();
        if (h5Page == null) return;
        // handlerName selects the JS handler, which receives the parsed ResponseData converted
        // back to a JSON object.
        h5Page.getBridge().sendDataWarpToWeb(handlerName, (JSONObject) JSONObject.toJSON(responseData), null);
    }


    /**
     * Opens an existing local file with the intent PreviewFileUtil builds, resolved against the
     * current browser activity's package manager; ActivityNotFoundException is swallowed, so a
     * missing viewer means nothing happens.
     */
    private void openExistFile(String fileFullName) {
        if (TextUtils.isEmpty(fileFullName)) {
            return;
        }

        if (FileUtil.exited(fileFullName)) {
            Intent intent = PreviewFileUtil.openFile(fileFullName);
            if (intent != null) {
                try {
                    if (intent.resolveActivity(BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity()
                            .getPackageManager()) != null) {
                        BrowserFunctionMgr.getInstanse().getCurrentBrowserActivity().startActivity(intent);
                    }
                } catch (ActivityNotFoundException e) {
                }
            }
        }
    }

    private void processBrowserMelmetecNotify(Intent data) {
        // The pushed ids default to -1 and the current cpy id to -2, so a message lacking both cpy
        // extras cannot match by coincidence.
        long dataUaid = data.getLongExtra("data_push_from_uaid", -1L);
        //UI呈现的时候判断，被推送的uaid和当前的uaid是否一致，不一致则忽略；
        long curCpyId = data.getLongExtra("data_current_cpy_id", -2L);
        long dataCpyId = data.getLongExtra("data_push_cpy_id", -1L);
        String content = data.getStringExtra("data_current_content");
        // A missing content extra becomes the empty string, which the page then receives.
        content = TextUtils.isEmpty(content) ? "" : content;

        if (h5Service == null || h5Service.getTopH5Page() == null) {
            return;
        }

        // Set by openBrowser from the launch bundle's appId.
        long curUaId = BrowserFunctionMgr.getInstanse().getCurAppUaid();


        // A refresh is pushed only when both cpy id and uaid match and the page registered for
        // common pushes; a push with cpy id 7 while the current one is 8 is dropped.
        if (dataCpyId == curCpyId && curUaId == dataUaid) {
            if (mRegisterCommonPush) {
                reloadDataCurrentFragment(content);
            }
        }
    }


    /**
     * Wraps content in RefreshPageData and calls the page's refreshPageData JS handler; without a
     * service or top page nothing is sent.
     */
    protected void reloadDataCurrentFragment(String content) {
        if (h5Service != null) {
            H5Page h5Page = h5Service.getTopH5Page();
            RefreshPageData refreshPageData = new RefreshPageData();
            refreshPageData.setRefreshData(content);
            if (h5Page != null) {
                h5Page.getBridge().sendDataWarpToWeb(refreshPageFunction, (JSONObject) JSONObject.toJSON(refreshPageData), null);
            }
        }
    }

    private void processBrowserFilePreview(String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        final FilePreviewBean finalFilePreviewBean = JsonTools.json2BeanObject(param, FilePreviewBean.class);
        if (finalFilePreviewBean != null) {
            String previewUrl = finalFilePreviewBean.getPreviewUrl();
            if (TextUtils.isEmpty(previewUrl)) {
                // Falls back to the download URL when no preview URL is given.
                previewUrl = finalFilePreviewBean.getDownloadUrl();
            }
            try {
                if (TextUtils.isEmpty(finalFilePreviewBean.getFileName())) {
                    String fileName = previewUrl.substring(previewUrl.lastIndexOf("/"));
                    finalFilePreviewBean.setFileName(fileName);
                }
            } catch (Exception e) {

            }

            // The communication layer builds the preview page URL, which opens with the same fixed
            // window options openBrowser uses.
            String url = BaseApp.getCommunication().getFilePreviewUrl(previewUrl);
            Bundle bundle = new Bundle();
            bundle.putString("backBehavior", LONG_BACK_BEHAVIOR_BACK);
            bundle.putBoolean("showTitleBar", true);
            bundle.putBoolean("showProgress", true);
            bundle.putBoolean("canPullDown", false);
            bundle.putString("landscape", LONG_LANDSCAPE_PORTRAIT);

            MPNebula.startUrl(url, bundle);
            // The title view is updated 500 ms later rather than at once, giving the page just
            // started time to create the title view that setPreviewFile looks up.
            BaseApp.getGlobalHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setPreviewFile(finalFilePreviewBean);
                }
            }, 500);
        }
    }

    @Override
    public Fragment createBrowserFragment(Context context, String url) {
        return new MpassMainFragment(context, url);
    }

    @Override
    public void openBrowser(Context context, long appUaid, Bundle data) {
        // This early return happens before any shared state is touched.
        if (DateUtil.equalsTime(200)) {
            return;
        }

        // Shared state is reset for the new launch: push refreshes off, menu cache cleared, this
        // browser made current and the previous activity reference dropped.
        mRegisterCommonPush = false;
        BrowserFunctionMgr.getInstanse().clearMenuListCache();
        BrowserFunctionMgr.getInstanse().setBrowser(this);
        BrowserFunctionMgr.getInstanse().setCurrentBrowserActivity(null);
        // This is the uaid that processBrowserMelmetecNotify compares pushed uaids against.
        BrowserFunctionMgr.getInstanse().setCurAppUaid(data.getLong("appId"));
        String defTitle = data.getString("whereMsgFrom");
        boolean showTitleBar = data.getBoolean("showTitleBar", true);
        BrowserFunctionMgr.getInstanse().setMsgSource(defTitle);
        String url = data.getString(IntentParam.KEY_URL);
        // An empty URL ends the launch after the reset, so nothing opens.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!TextUtils.isEmpty(url) && url.startsWith("localaction")) {
            // URLs starting with localaction go to SchemeManager as deep links and never reach the
            // container.
            SchemeManager.getInstance().openDeepLink(url);
            return;
        } else if (url.startsWith("/")) {
            String serverUrl = SCPSystemUtil.getPrivateServerAddr();
            String fullUrl = "";
            if (!TextUtils.isEmpty(serverUrl)) {
                fullUrl = serverUrl + url;
            }
            if (!TextUtils.isEmpty(fullUrl)) {
                // Written into data before bundle is copied from it below, so the copy carries the
                // full URL.
                data.putString(IntentParam.KEY_URL, fullUrl);
            }
        }
        // These providers and the user agent are set again on every launch.
        H5Utils.setProvider(H5ReplaceResourceProvider.class.getName(), new H5ReplaceResourceProvider() {
            @Override
            public String getReplaceResourcesBundleName() {
                return "BROWSER";
            }
        });
        MPNebula.setCustomViewProvider(new H5ViewProviderImpl());
        // Appended to whatever UA the container supplies: the app version, a fixed marker, then
        // the status-bar and title-bar heights.
        final String UA = "/mpaas "
                + DeviceUtils.getAppVersion()
                + " Bizmate "
                + DeviceUtils.getStatusBarHeight(Base.getContext())
                + " "
                + DeviceUtils.getTitleBarHeight(Base.getContext());

        MPNebula.setUa(new H5UaProvider() {
            @Override
            public String getUa(String ua) {
                return ua + UA;
            }
        });
        H5Utils.setProvider(MPH5ErrorPageView.class.getName(), new MPH5ErrorPageViewImpl());

        Bundle bundle = new Bundle(data);
        // The long appId from data is removed, so appId in the container bundle is only ever the
        // padded string added when the offline app is available.
        bundle.remove("appId");
        if (!TextUtils.isEmpty(defTitle)) {
            bundle.putString("defaultTitle", defTitle);
            bundle.putString("bizScenario", defTitle);
        }
        bundle.putString("backBehavior", LONG_BACK_BEHAVIOR_BACK);
        bundle.putBoolean("showTitleBar", showTitleBar);
        bundle.putBoolean("showProgress", true);
        bundle.putBoolean("canPullDown", false);
        bundle.putString("landscape", LONG_LANDSCAPE_PORTRAIT);

        // An appUaid of 0 means the id comes from the HOST_APPUAIUD value in data instead.
        long realId = (appUaid == 0) ? data.getLong(IntentParam.HOST_APPUAIUD) : appUaid;

        // Example: a realId of 0x10000005 masks to 5 and pads to 00000005.
        String appId = convert2AliAppId(getRealUaId(realId));

        String homeUrl = data.getString("key_url");
        // The home URL gets domain and then parameter replacement before it is stored in PassData
        // and possibly loaded.
        homeUrl = HostCheckUtil.replaceUrlDomain(homeUrl);
        homeUrl = HostCheckUtil.replaceUrlParam(homeUrl);
        PassData passData = new PassData();
        passData.setHomeAddr(homeUrl);
        bundle.putString(MPASS_PASSDATA, JsonTools.bean2Json(passData));
        PLog.e(TAG, "paramBundle = " + bundle.toString());
        H5AppProvider provider = (H5AppProvider) H5Utils.getProvider(H5AppProvider.class.getName());
        // The download is requested, but the choice below does not wait for it; the callback only
        // logs.
        MPNebula.downloadApp(appId, new MpaasNebulaDownloadCallback() {
            @Override
            public void onAppHasDownloaded(String appId, String version) {
                super.onAppHasDownloaded(appId, version);
                PLog.e(TAG, appId + " onAppHasDownloaded");
            }
        });
        if (provider != null) {
            AppInfo appInfo = provider.getAppInfo(appId);
            // An app whose recorded version is available opens by appId; otherwise the home URL
            // opens, and if that is empty nothing opens.
            if (appInfo != null && provider.isAvailable(appId, appInfo.version)) {
                PLog.e(TAG, appId + " open res");
                bundle.putString("appId", appId);
                startNebulaH5App(bundle);
                return;
            }
        }
        if (!TextUtils.isEmpty(homeUrl)) {
            bundle.putString("url", homeUrl);
            startNebulaH5App(bundle);
        }
    }

    private void startNebulaH5App(Bundle bundle) {
        // Looks the service up again into a local instead of using the field, then starts the page
        // inside the top running micro application.
        H5Service h5Service = (H5Service) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5Service.class.getName());
        H5Bundle h5Bundle = new H5Bundle(bundle);
        h5Service.startPage(LauncherApplicationAgent.getInstance().getMicroApplicationContext().findTopRunningApp(), h5Bundle);
    }

    /**
     * Non-positive ids keep their int value; positive ids keep only their low 28 bits, so the
     * result is at most 268435455.
     */
    private String getRealUaId(long appUaId) {
        String realAppId = "";
        if (appUaId <= 0) {
            realAppId += (int) appUaId;
        } else {
            realAppId += (int) ((appUaId) & 0xFFFFFFFL);
        }
        return realAppId;
    }

    /**
     * Left-pads with zeros to eight characters: "5" gives "00000005", and a string of eight or
     * more characters is returned unchanged.
     */
    private String convert2AliAppId(String appId) {
        String str = "";
        int startLen = appId.length();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < (8 - startLen); i++) {
            builder.append("0");
        }
        str = builder.append(appId).toString();
        return str;
    }

}
