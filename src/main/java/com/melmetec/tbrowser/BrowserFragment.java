/*
 * Hosts one web page inside a fragment. It builds an SSWebView, loads a URL, and reacts to
 * page-load callbacks by showing loading, error and tip overlays and by reporting page-view
 * events. The title bar's look lives in one TitleBarTheme. URL query parameters, login pages and
 * JSON sent by the page all merge into it, and refreshTitleBarTheme applies it to the fragment's
 * own action bar, or else to one handed over by the activity. JavaScript bridge handlers
 * registered before the view exists are buffered and attached in initView, and loadUrl, refresh
 * and send do nothing to the page until then. Downloads started by the page are named from
 * headers, confirmed in a dialog and handed to the download manager by local broadcast, while
 * file-preview pages renew an access token through a broadcast round trip after a 401 or 403.
 */
package com.melmetec.tbrowser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.Browser_Const;
import com.melmetec.browser.bean.H5ResponseData;
import com.melmetec.browser.bean.MenuItem;
import com.melmetec.browser.bean.NotifyAppBackRequest;
import com.melmetec.browser.bean.NotifyAppBackResult;
import com.melmetec.browser.bean.NotifyListenerBean;
import com.melmetec.browser.bean.NotifyPageKeyBean;
import com.melmetec.browser.bean.SetAppViewBean;
import com.melmetec.browser.bean.ShareData;
import com.melmetec.browser.bean.TitleBarTheme;
import com.melmetec.browser.bean.TitleBean;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.constants.LogConstant;
import com.melmetec.tchat.download.Tdownloader;
import com.melmetec.tchat.download.message.FileDownloadInfo;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.extendInterface.browser.CallbackFunction;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.log.ReportAction;
import com.melmetec.tchat.log.ReportManager;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.user.TUser;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.HostCheckUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.PreviewFileUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.ui.BaseFragment;
import com.melmetec.ui.view.SuperSwipeRefreshLayout;
import com.melmetec.ui.view.commdialog.CommonDialog;
import com.melmetec.util.DeviceUtils;
import com.melmetec.util.UiUtil;
import com.melmetec.view.actionbar.BrowserActionBar;
import com.melmetec.view.actionbar.BrowserActionbarEvent;
import com.melmetec.view.actionbar.SSActionbar;
import com.melmetec.webviewkit.jsbridge.BrowserHandler;
import com.melmetec.webviewkit.jsbridge.JSMessage;
import com.melmetec.webviewkit.jsbridge.WebViewJavascriptBridge;
import com.melmetec.webviewkit.webview.SSDownloadListener;
import com.melmetec.webviewkit.webview.SSFullscreenListener;
import com.melmetec.webviewkit.webview.SSWebView;
import com.melmetec.webviewkit.webview.SSWebViewClientCallback;
import com.melmetec.webviewkit.webview.SSWebViewClientPageLoadCallBack;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * The fragment is itself the bridge to the page, the page-load listener, the fullscreen listener
 * and the action-bar event handler, so the webview and action bar call straight back into it.
 */
public class BrowserFragment extends BaseFragment implements WebViewJavascriptBridge, SSWebViewClientPageLoadCallBack, SSFullscreenListener, BrowserActionbarEvent {
    private final static String TAG = "BrowserFragment";

    public static final String KEYCLOAK_LOGIN_PAGE_TAG = "/protocol/openid-connect/auth";

    public static final String WAKEUPPAGE = "wakeUpPage";

    private static final int SHOWHELP = 1;

    private long startTime;

    private int delayTimes = 5000;

    private final static int ACTION_DELAY = 0;

    private final static int ACTION_QIUT = 1;

    protected boolean isDarkMode = true;

    protected boolean showTitleBar = true;

    public BrowserFragment(){}

    /**
     * Stores the callback and position index; the callback only reaches the webview in initView or
     * setSSWebViewClientCallback. With the no-argument constructor the callback stays null and
     * index stays 0, so no notify function is registered until a callback is set.
     */
    public BrowserFragment(SSWebViewClientCallback mSSWebViewClientCallback, int index) {
        super();
        this.index = index;
        this.mSSWebViewClientCallback = mSSWebViewClientCallback;
        addAppViewListenerCache = Collections.synchronizedMap(new HashMap<>());
    }

    /**
     * Like the two-argument form, plus supportZoom, which initView reads once when it creates the
     * webview; nothing here changes zoom on a webview that already exists.
     */
    public BrowserFragment(SSWebViewClientCallback mSSWebViewClientCallback, int index, boolean supportZoom){
        super();
        this.index = index;
        this.supportZoom = supportZoom;
        this.mSSWebViewClientCallback = mSSWebViewClientCallback;
        addAppViewListenerCache = Collections.synchronizedMap(new HashMap<>());
    }

    private boolean showHelpControl = false;

    /** webview容器 */
    protected FrameLayout browserFragmentLayout;

    /** 无网络 */
    protected RelativeLayout mRelNetError;

    /** 重试 */
    protected TextView mTvTryAgain;

    /** loading. */
    protected RelativeLayout loadingLyt = null;

    /** loading. */
    protected ImageView imgLoading;

    /** 首页加载动画是否已经播放 */
    protected boolean showHomeLoadingGif = false;

    /** home loading. */
    protected RelativeLayout loadingLytHome = null;

    /** home背景. */
    protected ImageView imgLoadingHome = null;

    /** 进度条图标. */
    protected ImageView noDdataProgress;

    /** 无网络图标. */
    private ImageView poorNetworkImage;

    /** 最大进度条图标. */
    protected int imageMaxSize;

    /** 默认进度条图标. */
    protected int defaultImageSize;

    /** 上一个进度条图标. */
    protected int prevImageSize = 0;

    /** 表示是否支持缩放. */
    private boolean supportZoom = false;

    /**
     * Marks a document-preview page: it decides whether onHttpError acts, whether onCreateView
     * starts the loading state by hand and whether the token-update broadcast is subscribed, so
     * set it before addReceiverActions runs.
     */
    private boolean isFilePreviewFragment = false;

    /**
     * Set by registerCommonPush and not cleared in this class; push broadcasts reload the page
     * only once it is true.
     */
    private boolean mRegisterCommonPush = false;

    /**
     * Latest back-event request from the page; notifyJSAppBack reports its H5 page id, or "-1"
     * when this is null or the id is empty.
     */
    private NotifyAppBackRequest notifyAppBackRequest;

    /**
     * Listener name to function name, as registered by the page; created on first use, and a
     * repeated name replaces the earlier function.
     */
    private HashMap<String, String> notifyListenerMap;

    /**
     * Cleared by the first finished page while hosted in BrowserActivity; setNeedLog can turn it
     * back on.
     */
    private boolean needLog = true;

    /**
     * Page-key type from getAppPageKey: 0 is normal navigation, 1 makes onPageFinished skip
     * reporting the next URL change and then reset this to 0.
     */
    private int operationType = 0;

    /**
     * Page name computed by the most recent reportFragmentLife2Logbeat call; getPageName returns
     * it and onPageFinished writes it to window.screenURI. It is null until the first report.
     */
    private String fragmentName;

    /**
     * Page name supplied by page script; while non-empty it replaces URL parsing in every report,
     * and onDestroy clears it.
     */
    private String pageNameFromJs = "";

    /**
     * URL last reported as resumed; when a different URL finishes loading, this one is reported as
     * stopped and then replaced.
     */
    private String currentFragmentUrl = "";

    protected Handler mMainThreadHandler = new Handler();

    /**
     * Single mutable theme that every source merges into with update(); refreshTitle and both
     * setTitleBarTheme overloads pass this same instance on, so settings pile up rather than
     * replace each other.
     */
    private TitleBarTheme titleBarTheme = new TitleBarTheme();

    /**
     * True from the moment the webview reports a download until the dialog shows or the background
     * name lookup finishes; while it is set, onPagesError returns without showing the error panel.
     */
    private boolean isDownloadUrl = false;

    /**
     * Set when a 401 or 403 on a preview page triggered a token request; the token broadcast is
     * acted on only while this is true, and the first matching broadcast clears it.
     */
    private boolean needUpdate = false;

    protected SuperSwipeRefreshLayout refreshLayout;

    protected int index = 0;

    protected String mTitle = "";

    protected String mUrl = "";

    /**
     * Default bridge handler, kept so initView can attach it when it was set before the webview
     * existed.
     */
    protected BrowserHandler mHandler;

    /**
     * Named handlers registered while the webview did not exist yet; initView registers them and
     * clears the map.
     */
    protected Map<String, BrowserHandler> mMapHandlers = null;

    /** webview client */
    protected SSWebViewClientCallback mSSWebViewClientCallback = null;

    /**
     * Main-thread handler; onDetach drops its messages and nulls it, and after that
     * registerMenuFunctionUIProcess no longer posts anything.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case ACTION_DELAY:
                    handler.removeMessages(ACTION_DELAY);

                    break;
                case ACTION_QIUT:
                    handler.removeMessages(ACTION_DELAY);

                    break;
            }
        }
    };

    // 应用级菜单缓存
    private ArrayList<MenuItem> mMenuListCache = new ArrayList<>();

    // 应用级AppView缓存
    private Map<String, SetAppViewBean> addAppViewListenerCache = Collections.synchronizedMap(new HashMap<>());

    // h5的title绑定运行App的分享按钮触发
    private ArrayList<ShareData> shareDataList = new ArrayList<>();

    /**
     * Non-zero marks the page as an applet; isApplet reads it, and refreshTitleBarTheme then shows
     * the applet menu action instead of the normal one.
     */
    private long currentAppUaid;

    /**
     * Banner for resource downloads, found in initView; showDownloadResTip shows it and hideTip
     * hides it together with the poor-network banner below.
     */
    private RelativeLayout downloadTip;

    private RelativeLayout poorNetTip;

    public boolean isFilePreviewFragment() {
        return isFilePreviewFragment;
    }

    public void setFilePreviewFragment(boolean filePreviewFragment) {
        isFilePreviewFragment = filePreviewFragment;
    }

    protected RelativeLayout getRelNetError() {
        return mRelNetError;
    }

    /**
     * Records the start time and lets the base class build the view, then pushes whatever title
     * theme exists so far (for example from query parameters given to setUrl before attach) to the
     * action bar. A preview fragment gets onPagestarted called by hand so its loading state shows
     * from the start.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        startTime = System.currentTimeMillis();
        getArguments();
        View view = super.onCreateView(inflater, container, savedInstanceState);
        refreshTitle();
        if (isFilePreviewFragment){
            onPagestarted();
        }
        return view;
    }

    /**
     * Moves the content frame between overlapping the title bar (suspend: aligned to the parent
     * top) and sitting below lytTitle. The frame is the activity's content layout when hosted in
     * BrowserActivity without an action bar of its own, else the fragment's lytContent; the cast
     * requires that frame to live in a RelativeLayout.
     */
    private void processLayout(boolean suspend){
        FrameLayout contentFrameLayout;
        if (isParentBrowserActivity() && !hasActionBar()){
            contentFrameLayout = ((BrowserActivity)getActivity()).getLytContent();
        }else{
            contentFrameLayout = lytContent;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentFrameLayout.getLayoutParams();
        if(suspend){
            lp.removeRule(RelativeLayout.BELOW);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }else{
            lp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.BELOW, lytTitle.getId());
        }
        contentFrameLayout.setLayoutParams(lp);
    }

    /**
     * Uses the same action-bar choice as refreshTitleBarTheme, resets its title, then applies only
     * the icon color and title-bar visibility from the current theme.
     */
    private void setDefaultTitleTheme(){
        SSActionbar mActionBar = null;
        if (hasActionBar()){
            mActionBar = this.mActionBar;
        }else if (activityActionBar != null){
            mActionBar = activityActionBar;
        }
        if (mActionBar != null){
            mActionBar.setTitleDefault();
            mActionBar.setIconColor(titleBarTheme.getThemeMode());
            mActionBar.showTitleBar(titleBarTheme.isShowTitleBar());
        }
    }

    public int getIndex() {
        return index;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getTitle(){
        return mTitle;
    }

    public boolean isShowHelpControl() {
        return showHelpControl;
    }

    public void setShowHelpControl(boolean showHelpControl) {
        this.showHelpControl = showHelpControl;
    }

    public SSWebView getmWebview() {
        return mWebview;
    }

    /**
     * Changes size by removing the webview and adding it back below lyt_top with new params; does
     * nothing until both webview and container exist.
     */
    private void setWebviewLayout(int width, int height) {
        if (mWebview != null && browserFragmentLayout != null) {
            browserFragmentLayout.removeView(mWebview);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.BELOW, R.id.lyt_top);
            browserFragmentLayout.addView(mWebview, params);
        }
    }

    /**
     * webview.
     */
    protected SSWebView mWebview;

    /**
     * Shrinks the webview to one pixel and drops the poor-network drawable; loadImage undoes both,
     * passing -1, which is MATCH_PARENT, for width and height.
     */
    protected void releaseImage(){
        setWebviewLayout(1, 1);
        if (poorNetworkImage != null) {
            poorNetworkImage.setBackgroundResource(0);
        }
    }

    protected void loadImage(){
        setWebviewLayout(-1, -1);
        if (poorNetworkImage != null) {
            poorNetworkImage.setBackgroundResource(R.drawable.img_defpage_poornetwork);
        }
    }

    /**
     * Replaces the page-load callback and, if the webview already exists, attaches it and
     * registers the webview's notify function under its hash code, as initView does.
     */
    protected void setSSWebViewClientCallback(SSWebViewClientCallback callback) {
        mSSWebViewClientCallback = callback;
        if (mWebview != null) {
            mWebview.setWebViewClientCallback(mSSWebViewClientCallback);
            registNotifyFunction();
        }
    }

    /**
     * 设置URL
     *
     * @param url
     * @Return void
     */
    public void setUrl(String url) {
        // Normalises the URL through HostCheckUtil first, so the redirect test compares normalised
        // forms. mIsReDirected is true only when an earlier non-empty URL differs: "" then "a"
        // gives false, "a" then "a" false, "a" then "b" true. Query parameters then update the
        // title theme, but nothing is loaded here.
        String replaceUrl = HostCheckUtil.replaceUrlParam(url);
        mIsReDirected = !(TextUtils.isEmpty(mUrl) || mUrl.equals(replaceUrl));
        mUrl = replaceUrl;
        renderTitleByUrl(replaceUrl);
    }

    private boolean mIsReDirected;

    public boolean isReDirected(){
        return mIsReDirected;
    }

    public void setActionBar(SSActionbar actionBar){
        this.activityActionBar = actionBar;
    }

    /**
     * Action bar owned by the host activity; title changes fall back to it when the fragment has
     * no action bar of its own.
     */
    private SSActionbar activityActionBar;

    /**
     * 获取URL
     *
     * @return
     * @Return String
     */
    public String getUrl() {
        return mUrl;
    }

    @Override
    protected int loadLayoutId() {
        return R.layout.lyt_browser_fragment;
    }

    /**
     * Builds the webview in code and wires it in a fixed order: the cache mode, layout and zoom
     * come first, then the subclass hook, notify registration and callbacks, then the user agent.
     * Only after that is the first URL loaded, and the download listener and buffered bridge
     * handlers are attached after the load call.
     */
    @Override
    public void initView(View view) {
        imageMaxSize = ((int) getResources().getDimension(R.dimen.anim_size_max));
        defaultImageSize = ((int) getResources().getDimension(R.dimen.anim_size_min));

        browserFragmentLayout = view.findViewById(R.id.browser_fragment_layout);

        mRelNetError = view.findViewById(R.id.relative_error_net);
        mRelNetError.setClickable(true);
        poorNetworkImage = view.findViewById(R.id.poorNetwork);

        mTvTryAgain = view.findViewById(R.id.tv_try_again);

        loadingLyt = view.findViewById(R.id.lyt_loading);
        imgLoading = (ImageView) view.findViewById(R.id.img_loading);

        loadingLytHome = view.findViewById(R.id.lyt_loading_home);
        imgLoadingHome = (ImageView) view.findViewById(R.id.img_home_bg);

        mTvTryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshAfterClick();
            }
        });

        mWebview = new SSWebView(getActivity());
        mWebview.setFullscreenListener(this);
        mWebview.setBackgroundResource(R.color.sscolor_a_7_1);
        // Cache mode is chosen once, from connectivity at creation: online uses normal HTTP
        // caching, offline serves cached copies even when stale and only then goes to the network.
        if (getNetConnectState(Base.getContext())) {
            mWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            mWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.lyt_top);
        browserFragmentLayout.addView(mWebview, params);
        if (mWebview != null && supportZoom){
            mWebview.setsupportZoom();
        }
        // Subclass hook that runs before callbacks are set and before the first load, so what it
        // configures applies to the first page.
        initConfigBeforeLoadUrl();
        registNotifyFunction();
        mWebview.setWebViewClientCallback(mSSWebViewClientCallback);
        mWebview.setWebViewClientLoadCallback(this);
        String ua = mWebview.getSettings().getUserAgentString();
        // Appends the app version and the status-bar and title-bar heights to the stock user
        // agent, with no space before the slash; version 3.1 and heights 72 and 144 give "<stock
        // UA>/melmetec 3.1 Bizmate 72 144".
        String newUa  = "/melmetec " + DeviceUtils.getAppVersion() + " Bizmate " + DeviceUtils.getStatusBarHeight(Base.getContext()) + " " + DeviceUtils.getTitleBarHeight(Base.getContext());

        mWebview.getSettings().setUserAgentString(ua + newUa);
        // Loads whatever mUrl was set before the view existed; an empty mUrl shows the network
        // error panel instead.
        loadUrl(mUrl);
        mWebview.setDownloadListener(new WebViewDownLoadListener());

        // A default handler or named handlers set before the webview existed are attached now, and
        // the buffered map is emptied so later code finds nothing pending.
        if (mHandler != null){
            mWebview.setDefaultHandler(mHandler);
        }
        if (mMapHandlers != null){
            registerBrowserHandler(mMapHandlers);
            mMapHandlers.clear();
        }

        downloadTip = view.findViewById(R.id.download_res_tip);
        poorNetTip = view.findViewById(R.id.poor_net_tip);
        initRefreshLayout(view);
    }

    /**
     * Pull-to-refresh starts disabled; subclasses override this to enable or configure it.
     */
    protected void initRefreshLayout(View view){
        refreshLayout = view.findViewById(R.id.layout_refresh);
        refreshLayout.setEnabled(false);

    }

    protected void setLoadingProgressStyle(){

    }

    protected void initConfigBeforeLoadUrl(){

    }
    /**
     * Clamps the size to the range from defaultImageSize to imageMaxSize and skips the work when
     * the clamped value equals the previous one. With bounds 40 and 100, 30 becomes 40 and 150
     * becomes 100. When isDim is true the clamped value is still remembered, but the icon is set
     * to the maximum. noDdataProgress must be non-null before this is called.
     */
    protected void  changeImageSize(int size,boolean isDim){

        if (size >= defaultImageSize){

            if (size > imageMaxSize){
                size = imageMaxSize;
            }

        }else {
            size = defaultImageSize;
        }

        if (prevImageSize == size){
            return;
        }

        prevImageSize = size;

        ViewGroup.LayoutParams layoutParams = noDdataProgress.getLayoutParams();

        if (isDim){
            size = imageMaxSize;
        }

        layoutParams.width = size;
        layoutParams.height = size;
        noDdataProgress.setLayoutParams(layoutParams);
    }
    /**
     * @param info
     */
    public void handleDownloadStart(final FileDownloadInfo info) {
        // Empty URL ends here. A known file name first tries to open an already downloaded copy
        // and otherwise asks for confirmation; a missing name goes to processDownloadFile, which
        // looks it up over the network.
        String mUrl = info.getUrl();
        if (TextUtils.isEmpty(mUrl)) {
            return;
        }
        info.setUrl(mUrl);
        if (!TextUtils.isEmpty(info.getFileName())) {
            if (processExistedFile(info)) {
                return;
            }
            showDownloadDialog(info);
        } else {
            processDownloadFile(info);
        }
    }

    public void setAppuaid(long appuaid) {
        this.currentAppUaid = appuaid;
    }

    public void refreshTitle(){
        if (titleBarTheme == null){
            return;
        }
        refreshTitleBarTheme(titleBarTheme);
    }

    /**
     * Answers a page query with ret 0 and the current theme serialised to JSON, passing "0" as the
     * first callback argument; a null callback sends nothing.
     */
    public void sendTitleBarTheme(CallbackFunction function){
        if (function != null){
            H5ResponseData data = new H5ResponseData();
            data.setRet(0);
            data.setResponseData(titleBarTheme);
            String callback = JsonTools.bean2Json(data);
            function.onCallBack("0", callback);
        }
    }

    /**
     * Confirmation dialog with the file name and, when it is positive, the formatted size. OK
     * queues the download; Cancel only dismisses it, plus a URL reset under BrowserActivity.
     */
    private void showDownloadDialog(final FileDownloadInfo info) {
        FragmentActivity activity = getActivity();
        if (activity == null || getActivity().isFinishing()){
            return;
        }
        final CommonDialog dlg = new CommonDialog(activity);
        dlg.setTitle(R.string.sinosunui_download_file);
        dlg.setTitleDivder(8);
        String message = getActivity().getResources().getString(R.string.sinosunui_download_fileName)
                + info.getFileName();
        if (info.getFileSize() > 0) {
            message += "\n" + getActivity().getResources().getString(R.string.sinosunui_download_fileSize) + FileUtil.formetFileSize(info.getFileSize());
        }

        dlg.setTextMessage(message, 3);
        dlg.setPositiveBtColor(getActivity().getResources().getColor(R.color.black));
        dlg.setPositiveButton(R.string.sinosunui_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dlg.dismiss();
                // When BrowserActivity's top page is the file link itself, the activity is
                // finished once the download has been queued.
                if (isParentBrowserActivity() && ((BrowserActivity)getActivity()).isTopPageFileLinks(info.getUrl())){
                    sendDownloadIntent(info, true);
                }else{
                    sendDownloadIntent(info, false);
                }

            }
        });
        dlg.setNegativeButton(R.string.sinosunui_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dlg.dismiss();
                // Cancel sets mUrl back to the URL the webview is actually showing, dropping the
                // file URL.
                if (isParentBrowserActivity()){
                    mUrl = getmWebview().getUrl();
                }
            }
        });
        dlg.show();
        // Cleared as soon as the dialog shows, so page errors are handled again from here on.
        isDownloadUrl=false;
    }

    /**
     * Used after the background name lookup; it always checks the OA download folder, and
     * downloadType is only passed on to decide where a fallback opens.
     */
    private boolean processExistedFile(String fileName, String downloadType) {
        String filePath = FileUtil.getTDownloadPath(fileName);
        if (FileUtil.exited(filePath)) {
            processExitedFile(filePath, downloadType);
            return true;
        }
        return false;
    }

    /**
     * 判断SD卡上最终下载的文件是否已经存在
     *
     * @return true 文件在SD卡中已经存在；false 文件在SD卡中不存在
     */
    private boolean processExistedFile(FileDownloadInfo info) {
        // IM downloads are looked up in the IM cache folder and OA downloads in the download
        // folder; any other type leaves the path null.
        if(info == null){
            return false;
        }
        String filePath=null;
        if(info.getDownloadType().equals("DOWNLOAD_IM")){
            filePath = WiCacheTools.getIMFilePath()+File.separator+info.getFileName();
        }else if(info.getDownloadType().equals("DOWNLOAD_OA")){
            filePath = FileUtil.getTDownloadPath(info.getFileName());
        }
        if (FileUtil.exited(filePath)) {
            processExitedFile(filePath, info.getDownloadType());
            return true;
        }
        return false;
    }

    /**
     * Raises the download flag, then builds an OA download request from the URL and the name in
     * Content-Disposition, which is empty when the header has no "filename=".
     */
    public class WebViewDownLoadListener implements SSDownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            isDownloadUrl = true;
            FileDownloadInfo info = new FileDownloadInfo("", url, getFileName(contentDisposition), "",
                    contentLength, false, false, "DOWNLOAD_OA");
            handleDownloadStart(info);
        }
    }
    /* 利用HttpURLConnection读取getFileName  */
    private String getFileName(URLConnection conn){
        // Looks through every response header value for "filename", re-reading each value's bytes
        // from ISO-8859-1 as GBK first. The text after the next "=" is kept and URL-decoded:
        // "attachment; filename=report%20a.pdf" gives "report a.pdf". Only the header that matched
        // is searched; a later matching value in it overwrites an earlier one. A decode failure
        // returns null, and no match returns "".
        if (conn==null){
            return null;
        }
        Map<String, List<String>> hf=conn.getHeaderFields();
        if (hf==null){
            return null;
        }
        Set<String> key= hf.keySet();
        if (key==null){
            return null;
        }
        boolean flag = false;
        String fileName = "";
        for (String skey : key) {
            List<String> values = hf.get(skey);
            for (String value : values) {
                try {
                    value=new String(value.getBytes("ISO-8859-1"),"GBK");
                    int location = value.indexOf("filename");
                    if (location >= 0) {
                        value=value.substring(location+8);
                        fileName=value.substring(value.indexOf("=")+1);
                        flag=true;
                    }
                }catch (UnsupportedEncodingException e){
                    PLog.e(TAG,e.toString());
                }
            }
            if (flag)break;
        }
        String decodedName = null;
        try {
            decodedName= URLDecoder.decode(fileName,"utf-8");
        }catch (Exception e){
        }
        return decodedName;
    }

    private void processDownloadFile(final FileDownloadInfo info) {
        // A known name is queued at once without finishing the activity.
        if (!TextUtils.isEmpty(info.getFileName())) {
            sendDownloadIntent(info,false);
        } else {
            // Only OA downloads get a name lookup; other types with no name stop here.
            if ("DOWNLOAD_OA".equals(info.getDownloadType())) {
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        String fileName = null;
                        URLConnection conn ;
                        try {
                            // Fetches the URL on a background thread and uses the header name when
                            // the response is 200, else the last path segment:
                            // "/files/doc/report.pdf" gives "report.pdf", and a path ending in "/"
                            // yields nothing, so null is returned.
                            conn = new URL(info.getUrl()).openConnection();
                            conn.connect();
                            if (((HttpURLConnection)conn).getResponseCode()== HttpURLConnection.HTTP_OK) {
                                String path=conn.getURL().getPath();
                                fileName=getFileName(conn);
                                if (fileName==null||"".equals(fileName)){
                                    fileName=path.substring(path.lastIndexOf('/') + 1);
                                }
                                if (!TextUtils.isEmpty(fileName)){
                                    return fileName;
                                }
                            }
                        } catch (MalformedURLException e) {
                            PLog.e(TAG,e.toString());
                        } catch (IOException e) {
                            PLog.e(TAG,e.toString());
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        super.onPostExecute(result);
                        Activity activity = getActivity();
                        if (activity == null || getActivity().isFinishing()){
                            return;
                        }
                        if (!TextUtils.isEmpty(result)) {
                            // processExistedFile opens an existing file as a side effect; the
                            // early return happens only under BrowserActivity, where mUrl is also
                            // reset to the page shown.
                            if (processExistedFile(result, info.getDownloadType()) && isParentBrowserActivity()) {
                                mUrl = getmWebview().getUrl();
                                return;
                            }
                            info.setFileName(result);
                            showDownloadDialog(info);
                        } else {
                            // With no name found, the URL is handed to any app that can view it,
                            // if one resolves.
                            Uri uri = Uri.parse(info.getUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            if (intent.resolveActivity(Base.getContext().getPackageManager()) != null) {
                                startActivity(intent);
                            }
                        }
                        isDownloadUrl=false;
                    }
                }.execute();
            }
        }
    }

    public void sendDownloadIntent(FileDownloadInfo info, boolean needFinish) {
        // Offline requests get a toast and nothing is queued.
        if (!NetStatusUtil.isOnline(getActivity())) {
            VDialogAdapter.getDialogInstance().toast(
                    getString(R.string.check_net_setting));
            return;
        }

        // The request goes by local broadcast as JSON with the red-dot flag set, and the download
        // manager screen for this type is then opened.
        Intent intent = new Intent();
        intent.setAction("TDOWNLOAD_URL_ACTION");
        intent.putExtra("TDOWNLOAD_INFO", JsonTools.bean2Json(info));
        intent.putExtra("DOWNLOAD_SHOWRED", true);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        Browser_Const.startDownloadManagerActivity(getActivity(), info.getDownloadType());

        if (needFinish) {
            getActivity().finish();
        }

    }

    private void processExitedFile(String filePath, String downloadType) {
        // Opens an existing file in a viewer when one resolves; otherwise, or if launching fails,
        // the download manager screen opens instead.
        Intent intent = PreviewFileUtil.openFile(filePath);
        if (intent != null) {
            try {
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                    return;
                }
            } catch (ActivityNotFoundException e) {
                PLog.e(TAG, e.getMessage());
            }
        }
        Browser_Const.startDownloadManagerActivity(getActivity(), downloadType);
    }

    private String getFileName(String contentDisposition) {
        // Takes the text after the last "filename=", URL-decodes it and trims quotes: 'attachment;
        // filename="a%20b.txt"' becomes '"a b.txt"' and then 'a b.txt'. If decoding throws, the
        // raw text is kept and still trimmed. A missing header or missing "filename=" gives "".
        String fileName = "";

        if (!TextUtils.isEmpty(contentDisposition)
                && contentDisposition.contains("filename=")) {
            fileName = contentDisposition.substring(contentDisposition
                    .lastIndexOf("filename=") + "filename=".length());
            try {
                fileName = (!TextUtils.isEmpty(fileName)) ? URLDecoder
                        .decode(fileName) : "";
            } catch (IllegalArgumentException e) {
                PLog.e(TAG, e.toString());
            }
            fileName = (!TextUtils.isEmpty(fileName)) ? stringTrim(fileName)
                    : "";

        }
        return fileName;
    }

    protected String stringTrim(String str) {
        // Like String.trim, but strips every char up to and including the double quote (codes 0 to
        // 34, so also space and "!") from both ends; '"x.pdf" ' gives 'x.pdf'. It returns the same
        // string when nothing is stripped, and an empty string stays empty.
        int len = str.length();
        int st = 0;
        char[] val = str.toCharArray();

        while ((st < len) && (val[st] <= '"')) {
            st++;
        }
        while ((st < len) && (val[len - 1] <= '"')) {
            len--;
        }
        return ((st > 0) || (len < str.length())) ? str.substring(st, len) : str;
    }

    @Override
    public void onDestroy() {

        // Unregistering must happen before the callback is nulled at the end, because it needs
        // both the webview and the callback.
        super.onDestroy();

        unRegistNotifyFunction();

        if (browserFragmentLayout != null) {
            browserFragmentLayout.removeAllViews();
        }

        // Detaches all callbacks and handlers before destroying the webview, so no late page event
        // reaches this fragment.
        if (mWebview != null) {
            mWebview.setWebViewClientCallback(null);
            mWebview.setFullscreenListener(null);
            mWebview.setWebViewClientLoadCallback(null);
            mWebview.setDefaultHandler(null);
            mWebview.removeAllViews();
            mWebview.destroy();
        }

        // Reports the page as stopped, preferring the script-supplied name with mUrl, else the
        // last reported URL, and clears that state.
        if (!TextUtils.isEmpty(pageNameFromJs)){
            reportFragmentLife2Logbeat(mUrl, LogConstant.ACTIVITY_STOP);
            pageNameFromJs = "";
            operationType = 0;
        }else if (!TextUtils.isEmpty(currentFragmentUrl)){
            reportFragmentLife2Logbeat(currentFragmentUrl, LogConstant.ACTIVITY_STOP);
            currentFragmentUrl = "";
        }
        // Resets the shared static flag that refreshAfterClick sets.
        SSWebViewUtil.mIsRequestNet = false;
        if (mActionBar != null){
            mActionBar.setActionbarEventHandler(null);
            mActionBar.setAppletActionbarEventHandler(null);
            if (mActionBar instanceof BrowserActionBar){
                ((BrowserActionBar)mActionBar).onDestroy();
            }
        }

        mSSWebViewClientCallback = null;
    }

    protected void registNotifyFunction() {
        // Registration is keyed by the webview's hash code and needs both the webview and the
        // callback; otherwise it is only logged.
        if (mWebview != null && mSSWebViewClientCallback != null) {
            mSSWebViewClientCallback.registNotifyFunction(mWebview.getHashCode(), mWebview.getNotifyFunction());
        } else {
            logd("registNotifyFunction mSSWebViewClientCallback = " + mSSWebViewClientCallback);
        }
    }

    public void unRegistNotifyFunction() {
        if (mWebview != null && mSSWebViewClientCallback != null) {
            mSSWebViewClientCallback.unRegistNotifyFunction(mWebview.getHashCode());
        } else {
            logd("unRegistNotifyFunction mSSWebViewClientCallback = " + mSSWebViewClientCallback);
        }
    }

    /**
     * 刷新
     *
     * @Return void
     */
    public void refresh() {
        // Posts to the global handler. When the webview shows the blank page or the empty base64
        // data page, mUrl is loaded again, since reload would only reload that placeholder;
        // otherwise the current page reloads.
        Base.getGlobalHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mWebview != null) {
                    // 在首次加载和重定向的情况下重新加载
                    if (mWebview.BLANK_ABOUT.equals(mWebview.getUrl()) || "data:text/html;charset=utf-8;base64,".equals(mWebview.getUrl())) {
                        mWebview.loadUrl(mUrl);
                    } else {
                        mWebview.reload();
                    }
                }
            }
        });
    }

    public void stopLoad(){
        if (mWebview != null){
            // stopLoading runs on the UI thread through the activity, so the fragment must be
            // attached when this is called.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mWebview.stopLoading();
                }
            });
        }

    }

    /**
     * 加载页面
     *
     * @param url
     * @Return void
     */
    public void loadUrl(String url) {
        // Hides the error panel first. A URL that URLUtil accepts loads in the webview; anything
        // else is offered as a VIEW intent restricted to this app's own package and dropped if
        // nothing resolves. An empty URL or a missing webview shows the error panel.
        if (mWebview != null && !TextUtils.isEmpty(url)) {
            getRelNetError().setVisibility(View.GONE);
            if (URLUtil.isValidUrl(url)) {
                mWebview.loadUrl(url);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                intent.setPackage(Base.getContext().getPackageName());
                if (intent.resolveActivity(Base.getContext().getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        } else {
            getRelNetError().setVisibility(View.VISIBLE);
            setBrowserUIOnLoadPage();
            logd("loadUrl() get some error");
        }
    }

    /**
     * 判断是否是本对象处理的控件
     *
     * @param view
     * @Return boolean
     */
    public boolean isMyWebview(SSWebView view) {

        // Lets shared callbacks find the fragment that owns a webview; false before initView.
        if (mWebview != null) {
            return mWebview.equals(view);
        }
        return false;
    }

    /* ========== WebViewJavascriptBridge ========== */

    public void setBrowserHandler(BrowserHandler handler) {
        // Kept in mHandler as well, so initView can attach it when the webview does not exist yet.
        mHandler = handler;
        if (mWebview != null){
            mWebview.setDefaultHandler(handler);
        }
    }

    public void registerBrowserHandler(BrowserHandler handler) {
        // A handler with a name goes straight to the webview, or into the pending map until
        // initView; a null handler or empty name is only logged.
        if (handler != null && !TextUtils.isEmpty(handler.getHandlerName())){
            if (mWebview != null){
                logd("registerBrowserHandler -- handler : " + handler.getHandlerName());
                mWebview.registerNativeHandler(handler.getHandlerName(), handler);
            }else{
                if (mMapHandlers == null){
                    mMapHandlers = new HashMap<String,BrowserHandler>();
                }
                mMapHandlers.put(handler.getHandlerName(), handler);
            }
        }else{
            loge("registerBrowserHandler -- error : invaild BrowserHandler, handler is null or handlerName is Empty ...");
        }
    }

    /**
     * With a webview, each entry with a non-empty key and a handler is registered and the rest are
     * logged; without one, entries are copied into the pending map unless it already holds equal
     * contents.
     */
    public void registerBrowserHandler(Map<String, BrowserHandler> mapHandlers) {
        if (mapHandlers != null && !mapHandlers.isEmpty()){
            if (mWebview != null){
                Iterator<String> it = mapHandlers.keySet().iterator();
                while(it.hasNext()) {
                    String key = it.next();
                    BrowserHandler handler = mapHandlers.get(key);
                    if (!TextUtils.isEmpty(key) && handler != null){
                        logd("registerBrowserHandler -- handler : " + key);
                        mWebview.registerNativeHandler(key, handler);
                    }else{
                        loge("registerBrowserHandler -- error : invaild BrowserHandler, handler is null or handlerName is Empty ... key : "+key);
                    }
                }
            }else{
                if (mMapHandlers == null){
                    mMapHandlers = new HashMap<String,BrowserHandler>();
                }
                if (!mapHandlers.equals(mMapHandlers)){
                    mMapHandlers.putAll(mapHandlers);
                }
            }
        }else{
            loge("registerBrowserHandler -- error : mapHandlers is empty ... ");
        }
    }

    /* ========== WebViewJavascriptBridge End ========== */

    /**
     * canGoBack
     *
     * @return
     * @Return boolean
     */
    public boolean canGoBack() {
        // Returns false whenever canGoBackByWebBackForwardList is true, otherwise the webview's
        // own canGoBack; false without a webview.
        boolean flag = false;
        if (mWebview != null){
            if(mWebview.canGoBackByWebBackForwardList()){
                return flag;
            }else{
                return mWebview.canGoBack();
            }
        }
        return flag;
    }

    /**
     * Navigates back one entry and returns true only when the webview has history; false
     * otherwise.
     */
    public boolean goBack() {
        boolean flag = false;
        if (mWebview == null) {
            return flag;
        }
        if (mWebview.canGoBack()) {
            mWebview.goBack();
            return true;
        }
        return flag;
    }

    @Override
    public String toString() {
        return "[BrowserFragment] -- index : " + index + ", title : "
                + getTitle() + ", url : " + mUrl;
    }

    /* ========== WebViewJavascriptBridge ========== */

    @Override
    public void send(String data) {
        // The shorter overloads pass null for the handler name and callback; every send does
        // nothing until the webview exists.
        send(data, null);
    }

    @Override
    public void send(String data, CallbackFunction callbackFunc) {
        send(null, data, callbackFunc);
    }

    @Override
    public void send(String handlerName, String data, CallbackFunction callbackFunc) {
        if (mWebview != null) {
            mWebview.send(handlerName, data, callbackFunc);
        }
    }

    @Override
    public void send(JSMessage message, CallbackFunction callbackFunc) {
        if (mWebview != null){
            mWebview.send(message, callbackFunc);
        }
    }

    /* ========== WebViewJavascriptBridge End ========== */

    /* ========== SSWebViewClientPageLoadCallBack ========== */

    /**
     * 创建没有页面数据的情况
     */
    @Override
    public void onPagestarted() {
        // For a real page whose loading layer is already visible, nothing more is done. Otherwise
        // tips are hidden, the activity and action-bar progress start, the error panel shows when
        // offline, and login pages set the title bar.
        String url = mWebview.getUrl();
        if (!mWebview.BLANK_ABOUT.equals(url)) {
            if (loadingLyt != null
                    && loadingLyt.getVisibility() == View.VISIBLE) {
                return;
            }
        }
        hideTip();
        FragmentActivity activity = getActivity();
        if (activity instanceof BrowserActivity) {
            ((BrowserActivity) activity).startWebLoadingProgress();
        }

        if (mActionBar != null){
            mActionBar.startLoadingProgress();
        }
        if (!NetStatusUtil.isOnline(getContext())) {
            getRelNetError().setVisibility(View.VISIBLE);
        }
        customTitleForLogin(url);
    }

    /**
     * 根据登录相关页面设置标题栏
     * @param url
     */
    private void customTitleForLogin(String url) {
        // The Keycloak auth page shows the title bar only when a login back action exists and
        // hides the menu; the authenticate page hides the title bar; "pages/login" shows it
        // without a menu. Other URLs leave the theme unchanged.
        PLog.d(TAG, " customTitleForLogin url =" +url);
        if(TextUtils.isEmpty(url)){
            return;
        }
        TitleBarTheme titleBarTheme = new TitleBarTheme();
        if(url.contains("protocol/openid-connect/auth")) {
            // 有登录返回动作时显示标题栏
            boolean action = !TextUtils.isEmpty(Base.getLoginBackAction());
            titleBarTheme.setShowTitleBar(action);
            titleBarTheme.setShowMenuAction(false);
            setTitleBarTheme(titleBarTheme);
        }else if(url.contains("login-actions/authenticate")) {
            titleBarTheme.setShowTitleBar(false);
            setTitleBarTheme(titleBarTheme);
        }else if(url.contains("pages/login")){
            titleBarTheme.setShowTitleBar(true);
            titleBarTheme.setShowMenuAction(false);
            setTitleBarTheme(titleBarTheme);
        }
    }

    @Override
    public void onPageFinished(SSWebView view, String url) {
        // Hides the loading layer for real pages, stops both progress indicators and restores the
        // native view state.
        if (!mWebview.BLANK_ABOUT.equals(url)) {
            if (loadingLyt != null
                    && loadingLyt.getVisibility() == View.VISIBLE) {
                loadingLyt.setVisibility(View.GONE);
            }
        }
        hideTip();
        FragmentActivity activity = getActivity();
        if (activity instanceof BrowserActivity) {
            ((BrowserActivity) activity).stopWebLoadingProgress();
        }
        if (mActionBar != null){
            mActionBar.stopLoadingProgress();
        }
        if (needLog) {
            if (activity instanceof BrowserActivity) {
                needLog = false;
            }
        }
        setBrowserUIOnLoadPage();
        // When a new URL finishes, it is reported as resumed and the previous one as stopped, then
        // remembered. If getAppPageKey set type 1, this one change is skipped and the type resets
        // to 0, so currentFragmentUrl keeps the old URL.
        if (!currentFragmentUrl.equals(url)){
            if (operationType == 0){
                reportFragmentLife2Logbeat(url, LogConstant.ACTIVITY_RESUME);
                reportFragmentLife2Logbeat(currentFragmentUrl, LogConstant.ACTIVITY_STOP);
                currentFragmentUrl = url;
            }else{ // 如果是生命周期回调操作，页面跳转时不报导航栏行为数据
                operationType = 0;
            }
        }
        BrowserFunctionMgr.getInstanse().injectJS(mWebview);
        // After the shared script is injected, window.screenURI is set to the name from the latest
        // report; with fragmentName "order_list" the page runs window.screenURI = "order_list".
        String jsCode = "javascript:(function(){ window.screenURI = \"" + fragmentName + "\"})()";
        mWebview.evaluateJavascript(jsCode, null);
    }

    private void renderTitleByUrl(String url) {
        // Reads four query parameters into the theme. Boolean values treat anything but "true", in
        // any case, as false: "?showTitleBar=false&suspend=true" hides the title bar and makes it
        // overlay the content. Missing parameters leave earlier values unchanged.
        String showTitlebar = Browser_Const.getQueryParameter(url, "showTitleBar");
        if(!TextUtils.isEmpty(showTitlebar)){
            titleBarTheme.setShowTitleBar(Boolean.parseBoolean(showTitlebar));
        }
        String showStatusBar = Browser_Const.getQueryParameter(url, "showStatusBar");
        if(!TextUtils.isEmpty(showStatusBar)){
            titleBarTheme.setShowStatusBar(Boolean.parseBoolean(showStatusBar));
        }
        String themeMode = Browser_Const.getQueryParameter(url, "themeMode");
        if(!TextUtils.isEmpty(themeMode)){
            titleBarTheme.setThemeMode(themeMode);
        }
        String suspend = Browser_Const.getQueryParameter(url, "suspend");
        if(!TextUtils.isEmpty(suspend)){
            titleBarTheme.setSuspend(Boolean.parseBoolean(suspend));
        }
        refreshTitle();
    }

    @Override
    public void onPagesError() {
        // Errors during a download navigation are ignored. Otherwise, while the activity is alive,
        // the loading layer is hidden and the error panel shown.
        if(isDownloadUrl){
            return;
        }
        logd("onPagesError *** ");
        Activity activity = getActivity();
        if (activity != null
                && !activity.isFinishing()) {
            if (loadingLyt != null
                    && loadingLyt.getVisibility() == View.VISIBLE) {
                loadingLyt.setVisibility(View.GONE);
            }
            getRelNetError().setVisibility(View.VISIBLE);
            setBrowserUIOnLoadPage();
        }
        // Replaces the failed page with empty HTML; refresh then sees the empty data page and
        // loads mUrl again instead of reloading it.
        mWebview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
    }

    @Override
    public void onHttpError(int statusCode, String url) {
        // Only preview fragments react, and only for the main URL. A 401 or 403 with a logged-in
        // user requests a fresh token for the preview client and "bos" and waits for the token
        // broadcast; any other status, or no user, shows the bundled not-supported page.
        if(isFilePreviewFragment && !TextUtils.isEmpty(url)
                && url.equals(mUrl)){
            if(statusCode == 401 || statusCode == 403){
                TUser tUser = BaseApp.getTUser();
                if(tUser != null){
                    needUpdate = true;
                    tUser.getAccessToken(Base.getPreviewClientId(), "bos", true);
                    return;
                }
            }
            loadUrl("file:///android_asset/notSupport.html");
        }
    }

    @Override
    public void onProgressChanged(SSWebView view, int newProgress) {

        // The loading layer is hidden once progress reaches 50 percent, before the page finishes.
        if (loadingLyt != null && loadingLyt.getVisibility() == View.VISIBLE) {
            if (newProgress >= 50) {
                loadingLyt.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 获取网络当前状态
     *
     * @param context
     * @return
     */
    private boolean getNetConnectState(Context context) {
        if (context != null) {
            return NetStatusUtil.isOnline(context);
        }
        return false;
    }

    private void startTimer() {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(ACTION_DELAY, delayTimes);
        }
    }

    private void stopTimer() {
        if (handler != null) {
            handler.sendEmptyMessage(ACTION_QIUT);
        }
    }

    @Override
    public void onDetach() {
        // Clears queued messages and drops the handler, so menu updates after detach are not
        // posted.
        super.onDetach();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public ArrayList<MenuItem> getMenuListCache() {
        return mMenuListCache;
    }

    public Map<String, SetAppViewBean> getAddAppViewListenerCache() {
        return addAppViewListenerCache;
    }

    public void registerMenu(String menu) {
        // Parses a JSON list of menu items and replaces the cache; bad JSON leaves the old menu.
        // The native menu is then refreshed on the UI thread when attached.
        if (TextUtils.isEmpty(menu)) {
            return;
        }

        ArrayList<MenuItem> menuItems = (ArrayList<MenuItem>) JsonTools.jsonToList(menu, MenuItem.class);
        if (menuItems == null) {
            logd("setAppViewBean is null, return the flow");
            return;
        }

        if (mMenuListCache != null) {
            mMenuListCache = menuItems;
        }

        if (getActivity() != null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    registerMenuFunctionUIProcess();
                }
            });
        }
    }

    public void setTitleBarTheme(String titleBarThemeJson){
        // An empty string merges a default theme; otherwise the JSON is parsed and merged into the
        // shared theme before it is applied.
        TitleBarTheme theme = TextUtils.isEmpty(titleBarThemeJson) ? new TitleBarTheme() :
                JsonTools.json2BeanObject(titleBarThemeJson, TitleBarTheme.class);
        titleBarTheme.update(theme);
        refreshTitleBarTheme(titleBarTheme);
    }

    public void setTitleBarTheme(TitleBarTheme titleBarThemeParam){
        if(titleBarThemeParam == null){
            logd("titleBarTheme is null");
            return;
        }
        titleBarTheme.update(titleBarThemeParam);
        refreshTitleBarTheme(titleBarTheme);
    }

    public void refreshTitleBarTheme(TitleBarTheme titleTheme){
        // Uses the fragment's action bar if it has one, else the activity's; with neither it only
        // logs. The work is posted to the global handler so callers on any thread can use it.
        SSActionbar actionBar = null;
        if(hasActionBar()){
            actionBar = mActionBar;
        }else if(activityActionBar != null){
            actionBar = activityActionBar;
        }
        if(actionBar == null){
            logd("actionBar is null");
            return;
        }
        SSActionbar finalActionBar = actionBar;
        BaseApp.getGlobalHandler().post(new Runnable() {
            @Override
            public void run() {
                boolean setDrawbale = false;
                // A base64 background image takes priority: when one is given, the color below is
                // not painted, even if decoding the bitmap fails.
                if (!TextUtils.isEmpty(titleTheme.getBackgroundBase64())){
                    setDrawbale = true;
                    Bitmap bitmap = UiUtil.StringToBitmap(titleTheme.getBackgroundBase64());
                    if(bitmap != null){
                        Drawable drawable = new BitmapDrawable(bitmap);
                        finalActionBar.setBackground(drawable);
                    }
                }
                // A color Color.parseColor can't read, such as "red1", is logged and not painted,
                // but the raw string is still passed on as the H5 background color.
                if (!TextUtils.isEmpty(titleTheme.getBackgroundColor())){
                    try{
                        int bkColor = Color.parseColor(titleTheme.getBackgroundColor());
                        if (!setDrawbale){
                            finalActionBar.setBackgroundColor(bkColor);
                        }
                    }catch(Exception e){
                        PLog.e(TAG, e.getMessage());
                    }
                    finalActionBar.setH5BgColor(titleTheme.getBackgroundColor());
                }
                if(!TextUtils.isEmpty(titleTheme.getThemeMode())){
                    finalActionBar.setIconColor(titleTheme.getThemeMode());
                }
                // Layout is adjusted for suspend before visibility flags, then the applet menu
                // action is used when an app uaid is set, else the normal one.
                processLayout(titleTheme.isSuspend());
                finalActionBar.setOpacity(titleTheme.getOpacity());
                finalActionBar.setContentOpacity(titleTheme.getContentOpacity());
                finalActionBar.showStatusBar(titleTheme.isShowStatusBar());
                finalActionBar.showTitleBar(titleTheme.isShowTitleBar());
                finalActionBar.showTitle(titleTheme.getShowTitle());
                finalActionBar.showBack(titleTheme.getShowBack());
                if(isApplet()){
                    finalActionBar.showAppletMenuAction(titleTheme.getShowMenuAction());
                }else{
                    finalActionBar.showMenuAction(titleTheme.getShowMenuAction());
                }
            }
        });
    }

    public void registerTitle(String title) {
        // Parses a JSON title, stores it and sets it on the fragment's own action bar on the
        // global handler; empty or unparsable input changes nothing.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        final TitleBean titleBean = JsonTools.json2BeanObject(title,
                TitleBean.class);
        if (titleBean != null) {
            Base.getGlobalHandler().post(new Runnable() {
                @Override
                public void run() {
                    setTitle(titleBean.getTitle());
                    getmActionBar().setTitle(titleBean.getTitle());
                }
            });
        }
    }

    public void webviewHelpControl(String isShow) {
        // "1" turns the help control on; anything else, including text StringUtil can't parse,
        // turns it off.
        if (StringUtil.parseInt(isShow) == 1) {
            showHelpControl = true;
        } else {
            showHelpControl = false;
        }
    }

    public void sendJSMenuClickCallBack(int menuType) {
        // Sends only the name and menu id of the first cached item of that type to the page's
        // "clickMenuCallBack"; an unknown type sends nothing.
        MenuItem item = getMenuItem(menuType);
        if (item != null) {
            MenuItem resultItem = new MenuItem();
            resultItem.setName(item.getName());
            resultItem.setMenuId(item.getMenuId());
            send("clickMenuCallBack", JsonTools.bean2Json(resultItem), null);
        }
    }

    public MenuItem getMenuItem(int menuType) {
        // Returns the first cached item whose type matches, or null.
        MenuItem menuItem = null;
        if (mMenuListCache != null) {
            for (MenuItem item : mMenuListCache) {
                if (item != null && menuType == item.getType()) {
                    menuItem = item;
                    break;
                }
            }
        }
        return menuItem;
    }

    /**
     * 根据uuid找到对应的MenuItem
     *
     * @param uuid
     * @return
     */
    public MenuItem getMenuItemById(String uuid) {
        MenuItem menuItem = null;
        // Same first-match search by menu id; an empty id returns null.
        if (mMenuListCache != null && !TextUtils.isEmpty(uuid)) {
            for (MenuItem item : mMenuListCache) {
                if (item != null && uuid.equals(item.getMenuId())) {
                    menuItem = item;
                    break;
                }
            }
        }
        return menuItem;
    }

    public void sendJSAppViewCallBack(String key) {
        // Sends the cached app-view bean for that key, serialised to JSON, to the page's
        // "appViewCallBack".
        send("appViewCallBack", JsonTools.bean2Json(addAppViewListenerCache.get(key)), null);
    }

    protected void notifyJSAppBack(){
        // Tells the page the back key was used, with the H5 page id from the stored request or
        // "-1".
        if (mWebview == null){
            return;
        }
        NotifyAppBackResult result = new NotifyAppBackResult();
        result.setH5PageId((getNotifyAppBackRequest() == null || TextUtils.isEmpty(getNotifyAppBackRequest().getH5PageId()))?"-1":getNotifyAppBackRequest().getH5PageId());
        mWebview.send("notifyAppBack", JsonTools.bean2Json(result), null);
    }

    public NotifyAppBackRequest getNotifyAppBackRequest() {
        return notifyAppBackRequest;
    }

    public void setNotifyAppBackRequest(NotifyAppBackRequest notifyAppBackRequest) {
        this.notifyAppBackRequest = notifyAppBackRequest;
    }

    public void notifyAppBackEvent(String content){
        // Accepted only when the pending JS message came from this fragment's webview, matched by
        // hash code; empty content stores a default request.
        if (mWebview != null && mWebview.getJsMessage() != null
                && mWebview.getHashCode().equals(mWebview.getJsMessage().getWebviewHashCode())){
            setNotifyAppBackRequest(TextUtils.isEmpty(content) ? new NotifyAppBackRequest() : JsonTools.json2BeanObject(content, NotifyAppBackRequest.class));
        }
    }

    public void addNotifyListener(String content){
        // Same hash-code check as notifyAppBackEvent, then stores name to function, replacing an
        // existing name.
        if(TextUtils.isEmpty(content)){
            return;
        }
        if (mWebview != null && mWebview.getHashCode().equals(mWebview.getJsMessage().getWebviewHashCode())){
            if(TextUtils.isEmpty(content)){
                return;
            }
            NotifyListenerBean bean = JsonTools.json2BeanObject(content, NotifyListenerBean.class);
            if(bean == null){
                return;
            }
            if(notifyListenerMap == null){
                notifyListenerMap = new HashMap<>(16);
            }
            notifyListenerMap.put(bean.getName(), bean.getFunction());
        }
    }

    public void removeNotifyListener(String content){
        // Removes by listener name after the same checks; unknown names are ignored.
        if(TextUtils.isEmpty(content)){
            return;
        }
        if (mWebview != null && mWebview.getHashCode().equals(mWebview.getJsMessage().getWebviewHashCode())){
            if(TextUtils.isEmpty(content)){
                return;
            }
            NotifyListenerBean bean = JsonTools.json2BeanObject(content, NotifyListenerBean.class);
            if(bean == null){
                return;
            }
            if(notifyListenerMap != null){
                notifyListenerMap.remove(bean.getName());
            }
        }
    }

    public void cleanWebviewCache(){
        PLog.d("WebViewClient", "cleanWebviewCache affair");
        // Clears the webview cache including files on disk; nothing before initView.
        if(mWebview != null){
            mWebview.clearCache(true);
        }
    }

    public void refreshAfterClick(){
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!TextUtils.isEmpty(getUrl())){
                    Context tContext = Base.getContext();
                    if(tContext == null){
                        return;
                    }
                    if(BaseApp.getRobotContact() != null && BaseApp.getTUser() != null && NetStatusUtil.isOnline(tContext)&&!getUrl().startsWith("file://")) {
                        // 点击重试时，如果有网且不是本地页面，强制刷新一下当前已安装的应用列表
                        BaseApp.getRobotContact().downloadAppPluginList(BaseApp.getTUser().getCurrentCompanyId());
                        SSWebViewUtil.mIsRequestNet = true;
                    }
                    // 点击重试，清掉所有缓存
                    cleanWebviewCache();
                    if(!NetStatusUtil.isOnline(tContext)){
                        Resources resources = tContext.getResources();
                        toast(resources.getString(CPResourceUtil.getStringId("no_connection_service")));
                    }else {
                        getRelNetError().setVisibility(View.GONE);
                        refresh();
                    }
                }else {
                    PLog.d("refreshAfterClick", "getUrl is null");
                }
            }
        });
    }

    public void registerCommonPush(String data){
        // The data is not read; only the flag that lets push broadcasts reload this page is set.
        mRegisterCommonPush = true;
    }

    @Override
    protected void addReceiverActions() {
        // Every fragment listens for the push broadcast; only preview fragments also listen for
        // token updates.
        addReceiverActions("com.melmetec.notify.broadCast");
        if(isFilePreviewFragment) {
            addReceiverActions("updateAccessToken");
        }
    }

    @Override
    protected void handleLocalBroadcastReceive(Intent intent) {
        super.handleLocalBroadcastReceive(intent);
        if(intent == null){
            return;
        }
        String action = intent.getAction();
        // Push broadcasts are passed on with an empty string for missing content. Token broadcasts
        // count only while a token was requested and mUrl is set.
        if ("com.melmetec.notify.broadCast".equals(action)) {
            long uaid = intent.getLongExtra("data_push_from_uaid", -1);
            String cpyId = intent.getStringExtra("data_push_cpy_id");
            String currentCpyId = intent.getStringExtra("data_current_cpy_id");
            String content = intent.getStringExtra("data_current_content");
            melmetecPushUIProcess(uaid, cpyId, currentCpyId, TextUtils.isEmpty(content) ? "" : content);
        } else if("updateAccessToken".equals(action) && needUpdate && !TextUtils.isEmpty(mUrl)){
            String clientId = intent.getStringExtra("client_id");
            String serviceName = intent.getStringExtra("service_name");
            // The broadcast must be for the preview client id and the "bos" service; others are
            // ignored and the request stays pending.
            if(!TextUtils.equals(Base.getPreviewClientId(), clientId) || !"bos".equals(serviceName)){
                return;
            }
            needUpdate = false;
            String token = intent.getStringExtra("access_token");
            if(TextUtils.isEmpty(token)){
                loadUrl("file:///android_asset/notSupport.html");
                return;
            }
            // Reloads mUrl with the new token in access_token; mUrl itself keeps the old value,
            // and an empty token shows the not-supported page instead.
            loadUrl(replaceUriParameter(Uri.parse(mUrl), "access_token", token).toString());
        }
    }

    /**
     * Rebuilds the query in its original name order, replacing only an existing key:
     * "?a=1&access_token=old" becomes "?a=1&access_token=new", and a URL without the key gets none
     * added. A repeated name keeps only its first value.
     */
    private Uri replaceUriParameter(Uri uri, String key, String newValue) {
        final Set<String> params = uri.getQueryParameterNames();
        final Uri.Builder newUri = uri.buildUpon().clearQuery();
        for (String param : params) {
            newUri.appendQueryParameter(param, param.equals(key) ? newValue : uri.getQueryParameter(param));
        }
        return newUri.build();
    }

    protected void melmetecPushUIProcess(long pushUaid, String pushCpyId, String currentCpyId, String content){

        // Reloads only when this is the current fragment of a live BrowserActivity, both company
        // ids are equal and non-empty, the pushing uaid equals the current app uaid, and the page
        // registered for push.
        if (isParentBrowserActivity() && !getActivity().isFinishing() && ((BrowserActivity) getActivity()).getmCurrentFragment() == BrowserFragment.this){
            long currentUaid = BrowserFunctionMgr.getInstanse().getCurAppUaid();
            if (!TextUtils.isEmpty(pushCpyId) && Objects.equals(pushCpyId, currentCpyId) && currentUaid == pushUaid
                    && mRegisterCommonPush){
                ((BrowserActivity) getActivity()).reloadDataCurrentFragment(content);
            }
        }

    }

    private boolean isParentBrowserActivity(){
        return getActivity() != null && getActivity() instanceof BrowserActivity;
    }

    /**
     * Posts the native view refresh through the fragment's handler and checks again that the
     * activity is alive when it runs.
     */
    protected void registerMenuFunctionUIProcess(){
        if (isParentBrowserActivity() && !getActivity().isFinishing() && handler != null){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (getActivity() != null && !getActivity().isFinishing()){
                        ((BrowserActivity)getActivity()).setBrowserNativeView(null, 1, 2);

                    }
                }
            });
        }

    }

    /**
     * Same native view refresh as registerMenuFunctionUIProcess, but run directly and only when
     * hosted in BrowserActivity.
     */
    protected void setBrowserUIOnLoadPage(){
        if (isParentBrowserActivity()){
            ((BrowserActivity)getActivity()).setBrowserNativeView(null, 1, 2);
        }
    }

    @Override
    public void logd(String message) {
        // Logs only when the product config "Env_SwitchWebViewLog" is exactly "1"; loge follows
        // the same rule.
        String switchLog = SCPSystemUtil.getProductConfig("Env_SwitchWebViewLog");
        if (!TextUtils.isEmpty(switchLog) && "1".equals(switchLog)){
            PLog.d(tag, tag + " - " +message);
        }
    }

    @Override
    public void loge(String message) {
        String switchLog = SCPSystemUtil.getProductConfig("Env_SwitchWebViewLog");
        if (!TextUtils.isEmpty(switchLog) && "1".equals(switchLog)){
            PLog.e(tag, tag + " - " +message);
        }
    }

    private IRobotContact getRobotContact(){
        // Looks the component up by class name and casts it; null when no such component is
        // registered.
        ITBusiness iTBusiness = Base
                .getComponent("com.melmetec.tchat.robotplugin.TRobotContact");
        if (iTBusiness != null) {
            return (IRobotContact) iTBusiness;
        }
        return null;
    }

    public void setNeedLog(boolean needLog){
        this.needLog = needLog;
    }

    public void getAppPageKey(String pageKey) {
        // Type 1 is only stored, so the next URL change is not reported. Otherwise a non-empty key
        // becomes the page name for later reports and the current mUrl is reported as resumed
        // under it.
        if(TextUtils.isEmpty(pageKey)) {
            return;
        }
        NotifyPageKeyBean notifyPageKeyBean = JsonTools.json2BeanObject(pageKey,
                NotifyPageKeyBean.class);
        if(notifyPageKeyBean != null){
            String fragmentName = notifyPageKeyBean.getPageKey();

            /** operation type
             *  0为跳入页面新的Fragment，1为生命周期回调执行，但不需要执行当前类逻辑
             * */
            operationType = notifyPageKeyBean.getType();
            if (operationType == 1){
                return;
            }
            if (!TextUtils.isEmpty(fragmentName)){
                pageNameFromJs = fragmentName;
                reportFragmentLife2Logbeat(mUrl, LogConstant.ACTIVITY_RESUME);
            }
        }
    }

    public void reportFragmentLife2Logbeat(String url, int state){
        // Chooses the script-supplied name over one parsed from the URL, stores it in
        // fragmentName, and sends it to both reporting channels; an empty URL or empty name
        // reports nothing.
        if (TextUtils.isEmpty(url)){
            return;
        }

        if (!TextUtils.isEmpty(pageNameFromJs)){
            fragmentName = pageNameFromJs;
        }else{
            fragmentName = parseUrl(url);
        }
        PLog.d(tag, tag + " - " + "fragmentName: "+ fragmentName + ",state: "+ state);
        if (TextUtils.isEmpty(fragmentName)){
            return;
        }
        ReportAction.notifyActivityLifeForH5(fragmentName, state);
        ReportManager.getInstance().reportAppViewScreen(fragmentName, state);
    }

    private String parseUrl(String url){
        // Paths under "/yqt" containing ".do" use the query-based naming; other paths use the
        // path-and-fragment naming. A URL that fails to parse, or has an empty path, gives "".
        if (TextUtils.isEmpty(url)){
           return "";
        }

        try{
            URL netU = new URL(url);
            String content = netU.getPath();
            if (!TextUtils.isEmpty(content)){
                if (content.startsWith("/yqt")
                        && content.contains(".do")){
                    return parseSeparateUrl(netU, content);
                }else{
                    return parseNormalUrl(netU, content);
                }
            }
        }catch (Exception e){
        }
        return "";
    }

    private String parseNormalUrl(URL url, String content){

        // Needs at least two path segments ("/list.html" gives ""). The text between the second
        // slash and the first dot is kept, the URL fragment before any "?" is appended, and
        // slashes become underscores. "/app/order/list.html#/detail?id=3" gives "order/list" plus
        // "/detail", that is "order_list_detail".
        int count = content.split("/").length;
        if (count < 3){
            return "";
        }
        int beginIndex = 0;
        int endIndex = 0;
        String fragment = "";

        String refInfo = url.getRef();
        if (refInfo != null){
            String[] refArr = refInfo.split("[?]");
            if (refArr != null && refArr.length > 0){
                fragment = refArr[0];
            }
        }

        // When the configured prefix starts the path, the leading slash is dropped before the
        // second slash is searched for.
        String prefix = ExtendInterface.getInstance().getEnvConfig("PrivateServerPathPrefix");
        if (!TextUtils.isEmpty(prefix)){
            prefix = "/" + prefix ;
            if (content.startsWith(prefix)){
                int realBegin = content.indexOf(prefix);
                content = content.substring(realBegin + 1);
            }
        }

        // The first dot anywhere in the path is used, so "/v1.2/app/x.html" puts the dot before
        // the second slash and gives "".
        beginIndex = content.indexOf("/", 1);
        endIndex = content.indexOf(".");

        if (beginIndex < 0 || beginIndex > endIndex){
            return "";
        }
        // 生成页面名称
        String appendContent = content.substring(beginIndex + 1, endIndex);
        if (!TextUtils.isEmpty(fragment)){
            appendContent += fragment;
        }

        if (appendContent.endsWith("/")){
            appendContent = appendContent.substring(0, appendContent.lastIndexOf("/"));
        }
        //替换所有斜杠为下划线，方便命名
        appendContent = appendContent.replace("/", "_");

        if (TextUtils.isEmpty(appendContent)){
            return "";
        }

        return appendContent;
    }

    private String parseSeparateUrl(URL url, String content){

        // Takes the text between the second slash and the first dot and appends the first query
        // parameter; slashes and "=" become underscores. "/yqt/order/list.do?type=1&x=2" gives
        // "order_list_type_1".
        String query = url.getQuery();
        int count = content.split("/").length;
        if (count < 3){
            return "";
        }

        // 生成页面名称
        int beginIndex = content.indexOf("/", 1);
        int endIndex = content.indexOf(".");

        if (beginIndex < 0 || beginIndex > endIndex){
            return "";
        }

        String suffix = "";
        String appendContent = content.substring(beginIndex + 1, endIndex);
        if (!TextUtils.isEmpty(query)){
            String[] params = query.split("&");
            if (params != null && params.length > 0){
                suffix = "/" + params[0];
            }
        }

        appendContent = appendContent + suffix;
        if (appendContent.endsWith("/")){
            appendContent = appendContent.substring(0, appendContent.lastIndexOf("/"));
        }
        //替换所有斜杠为下划线，方便命名
        appendContent = appendContent.replace("/", "_").replace("=", "_");

        if (TextUtils.isEmpty(appendContent)){
            return "";
        }

        return appendContent;
    }

    private void showTitleBar(boolean show){
        // Same action-bar choice as refreshTitleBarTheme, but changes visibility directly without
        // touching the stored theme.
        SSActionbar actionBar = null;
        if(hasActionBar()){
            actionBar = mActionBar;
        }else if(activityActionBar != null){
            actionBar = activityActionBar;
        }
        if(actionBar != null){
            actionBar.showTitleBar(show);
        }
    }

    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback){

        // Only one custom view at a time: a second request is dismissed at once. The video view
        // replaces the webview inside lytContent, the title bar hides and the screen is forced to
        // landscape.
        if (mCustomView != null){
            callback.onCustomViewHidden();
            return;
        }
        mCustomView = view;
        lytContent.addView(mCustomView);
        mCustomViewCallback = callback;
        mWebview.setVisibility(View.GONE);
        showTitleBar(false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设置当前activity的显示模式是横屏模式

    }

    @Override
    public void onHideCustomView(){
        // The webview and title bar come back even when no custom view is showing; the view is
        // removed and its callback told, and the screen is forced to portrait, not restored to its
        // earlier orientation.
        mWebview.setVisibility(View.VISIBLE);
        showTitleBar(true);
        if (mCustomView == null){
            return;
        }
        mCustomView.setVisibility(View.GONE);
        lytContent.removeView(mCustomView);
        mCustomViewCallback.onCustomViewHidden();
        mCustomView = null;
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    /* ========== BrowserActionbarEvent ========== */

    @Override
    public void onBackClick() {
        // Action-bar events are forwarded to BrowserActivity and ignored under any other host.
        if (getActivity() instanceof BrowserActivity){
            ((BrowserActivity)getActivity()).onBackClick();
        }
    }

    @Override
    public void onActionClick() {
        if (getActivity() instanceof BrowserActivity){
            ((BrowserActivity)getActivity()).onActionClick();
        }
    }

    @Override
    public void onTitleClick() {
        if (getActivity() instanceof BrowserActivity){
            ((BrowserActivity)getActivity()).onTitleClick();
        }
    }

    @Override
    public void onBtnMenuClick() {
        if (getActivity() instanceof BrowserActivity){
            ((BrowserActivity)getActivity()).showDefaultBrowserDropMenu();
        }
    }

    /* ========== BrowserActionbarEvent End========== */

    protected SSActionbar getmActionBar(){
        return mActionBar;
    }

    public void showDownloadResTip(Tdownloader tdownloader){
        // Does nothing without a visible action bar. The banner shows only when the title and
        // status bars are shown and not suspended, but the pause button is wired either way and
        // pauses the downloader before hiding the banner.
        if(mActionBar == null || (mActionBar != null && mActionBar.getVisibility() == View.GONE)){
            return;
        }
        if(titleBarTheme.isShowTitleBar() && titleBarTheme.isShowStatusBar() && !titleBarTheme.isSuspend()){
            downloadTip.setVisibility(View.VISIBLE);
        }
        TextView pause = downloadTip.findViewById(R.id.pause_download);
        pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tdownloader.notifyPauseResDownload(true);
                downloadTip.setVisibility(View.GONE);
            }
        });
    }

    public void showTipRefresh(){
        // Same visibility rule as the download banner; close only hides it, while refresh hides it
        // and reloads the page.
        if(mActionBar == null || (mActionBar != null && mActionBar.getVisibility() == View.GONE)){
            return;
        }
        if(titleBarTheme.isShowTitleBar() && titleBarTheme.isShowStatusBar() && !titleBarTheme.isSuspend()){
            poorNetTip.setVisibility(View.VISIBLE);
        }
        TextView close = poorNetTip.findViewById(R.id.close_tip);
        TextView refresh = poorNetTip.findViewById(R.id.refresh_tip);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poorNetTip.setVisibility(View.GONE);
            }
        });
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                poorNetTip.setVisibility(View.GONE);
                refresh();
            }
        });
    }

    public void hideTip(){
        // Null checks are needed because page callbacks can arrive before initView has found the
        // banners.
        if(downloadTip != null){
            downloadTip.setVisibility(View.GONE);
        }
        if(poorNetTip != null){
            poorNetTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAppletClose() {
        // Closing an applet finishes the whole host activity.
        Activity activity = getActivity();
        if(activity != null){
            activity.finish();
        }
    }

    @Override
    public void onAppletMenu() {
        if (getActivity() instanceof BrowserActivity){
            ((BrowserActivity)getActivity()).showAppletMenu();
        }
    }

    @Override
    public void onTitleDoubleClick() {
        // Forwards a title double tap to the page's "onTitleDoubleClick" handler with no data.
        send("onTitleDoubleClick", null, null);
    }

    protected boolean isApplet() {
        // Any non-zero uaid from setAppuaid counts as an applet; 0 means a normal page.
        return isValidAppUaid(currentAppUaid);
    }

    private boolean isValidAppUaid(long uaid){
        return uaid != 0;
    }

    public ArrayList<ShareData> getShareDataList() {
        return shareDataList;
    }

    public void registerShareData(String shareData){
        // The list is cleared first, so an empty string unregisters all share data; unparsable
        // JSON also leaves it empty.
        shareDataList.clear();
        if(TextUtils.isEmpty(shareData)){
            // 清空注册数据
            return;
        }
        ArrayList<ShareData> shareDatas = (ArrayList<ShareData>) JsonTools.jsonToList(shareData, ShareData.class);
        if(shareDatas != null){
            shareDataList.addAll(shareDatas);
        }
    }

    /**
     * 清空注册的信息
     */
    public void clearAllRegisterData(){
        // Empties the menu cache, the app-view cache, the back request and the share data; notify
        // listeners and the title theme are left unchanged.
        ArrayList<MenuItem> menuListCache = getMenuListCache();
        if (menuListCache != null && menuListCache.size() > 0){
            // clear menuItem；
            menuListCache.clear();
        }
        Map<String, SetAppViewBean> addAppViewListenerCache = getAddAppViewListenerCache();
        if (addAppViewListenerCache != null && !addAppViewListenerCache.isEmpty()){
            // clear setAppViewBean;
            addAppViewListenerCache.clear();
        }
        setNotifyAppBackRequest(null);
        // 分享数据缓存
        shareDataList.clear();

    }

    @Override
    public String getPageName() {
        // Returns the name from the latest page report, or null if nothing has been reported yet.
        return fragmentName;
    }
}
