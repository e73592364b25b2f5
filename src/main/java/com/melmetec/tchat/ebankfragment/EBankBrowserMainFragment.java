/*
 * Hosts a workbench web page in a web view and ties it to the app's native screens, red-dot counts
 * and a shared browser manager. The constructors and onAttach pick up the host ParentActivity and
 * read product config flags. Lifecycle callbacks (onShow, onResume, onActivityResult) send a
 * "resumePage" notice to the page, and onResume registers this fragment as the current browser in
 * the BrowserFunctionMgr singleton. Local broadcasts drive red-dot refreshes, company-switch
 * reloads and cache resets. Navigation is intercepted so native-page URLs open app activities and
 * other URLs open a separate browser. A loading GIF runs from page start until onPageFinished or
 * onPagesError sets closeGif, or until five loops have played.
 */
package com.melmetec.tchat.ebankfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.Browser_Const;
import com.melmetec.browser.IBrowserFunc;
import com.melmetec.browser.bean.MenuItem;
import com.melmetec.browser.bean.RefreshPageData;
import com.melmetec.browser.bean.SetAppViewBean;
import com.melmetec.tbrowser.BrowserActivity;
import com.melmetec.tbrowser.BrowserFragment;
import com.melmetec.tbrowser.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.contacts.TContacts;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.redpoint.RedPointMgr;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.robotplugin.util.RobotSpUtils;
import com.melmetec.tchat.user.ITUser;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.ui.ParentActivity;
import com.melmetec.ui.view.SuperSwipeRefreshLayout;
import com.melmetec.ui.view.dropdownmenu.DropDowmListBean;
import com.melmetec.ui.view.dropdownmenu.DropDownMenu;
import com.melmetec.ui.view.dropdownmenu.OnDropMenuDismissListener;
import com.melmetec.util.BaseActivityTools;
import com.melmetec.view.actionbar.BrowserActionBar;
import com.melmetec.view.actionbar.BrowserActionbarEvent;
import com.melmetec.webviewkit.jsbridge.JsNotifyFunction;
import com.melmetec.webviewkit.webview.SSWebResourceResponse;
import com.melmetec.webviewkit.webview.SSWebView;
import com.melmetec.webviewkit.webview.SSWebViewClientCallback;
import com.melmetec.webviewkit.webview.SSWebViewUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

/**
 * <功能描述>
 * 工作台WebviewFragment
 */
public class EBankBrowserMainFragment extends BrowserFragment implements SSWebViewClientCallback, BrowserActionbarEvent, IBrowserFunc{
    private static final String TAG                     = "BrowserMainFragment";
    /**
     * URL prefix that shouldOverrideUrlLoading treats as a request for a native screen; the last
     * path segment before any query string names the screen.
     */
    String nativePageAction="http://vendor.example/webAction/openNativePage/";//跳转app内部特定页面
    String nativePageActionParm="parm";//客户端页面参数
    String nativePageActionCommonMeeting="CommonMeeting";//会议
    String nativePageActionTelMeeting="TelMeeting";//电话会议
    String nativePageActionVOIPTel="VOIPTel";//VOIP电话
    String nativePageActionVOIPVideo="VOIPVideo";//VOIP视频
    String nativePageActionTPan="TPan";//TPan文件网盘
    String nativePageActionRedPacket="RedPacket";//红包

    /**
     * Only read by refreshRedPoint; while false, that method just hides the left red dot and never
     * queries counts.
     */
    protected boolean                showRedpoint  = false;//是否显示redpoint
    /**
     * Set when a company switch arrives while the fragment is hidden; onHiddenChanged performs the
     * deferred refreshMainPage when shown again, and refreshMainPage clears it.
     */
    protected boolean               shouldRefresh  = false;
    /**
     * Mirrors the last value passed to onHiddenChanged, so broadcasts can tell whether a reload
     * can run now or must wait.
     */
    protected boolean                   isHidden    = false;
    /**
     * Name of the page-side function that reloadDataCurrentFragment calls on show, resume and
     * returned activity results.
     */
    private String resumePageFunction = "resumePage";
    /**
     * Set only when the hosting context is a ParentActivity; used for the drawer, the package name
     * in getDefautIcon and registration with BrowserFunctionMgr.
     */
    private ParentActivity mActivity;
    /**
     * Keeps the URL given to the two-argument constructor, while mUrl changes as
     * loadUrlInCurrentFragment records new pages.
     */
    protected String originUrl;

    /**
     * Registers itself as the web client callback but leaves the URLs unset and reads neither the
     * loading-GIF nor the animation config.
     */
    public EBankBrowserMainFragment() {
        super();
        mSSWebViewClientCallback = this;
    }

    /**
     * The context must be an Activity or null; any other Context fails at the cast before the
     * instanceof check runs.
     */
    public EBankBrowserMainFragment(Context context, String url) {
        super();
        Activity activity = (Activity) context;
        if(activity != null && activity instanceof ParentActivity){
            mActivity = (ParentActivity)activity;
        }
        this.originUrl = url;
        this.mUrl = url;
        // Only the exact string "1" turns a flag on; null or any other value leaves it at its
        // current value.
        String isShowConfig = SCPSystemUtil.getProductConfig("App_BankHomeLoading");
        if("1".equals(isShowConfig)) {
            showHomeLoadingGif = true;
        }
        String animationConfig = SCPSystemUtil.getProductConfig("App_AnimationConfig");
        if("1".equals(animationConfig)) {
            configAnimation = true;
        }
        mSSWebViewClientCallback = this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity activity = (Activity)context;
        if(activity != null && activity instanceof ParentActivity){
            mActivity = (ParentActivity)activity;
        }
        registerBrowserFragmentHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A value of 1 makes initActionBar hide the action bar's left layout; a null config keeps
        // the default 0.
        String val = SCPSystemUtil.getProductConfig("App_Hide_CompanyList");
        if(val != null){
            hideCompanyList = StringUtil.parseInt(val);
        }
        // Marks the fixed uaid 117 as current in the shared manager; onResume and initServiceName
        // use the same value.
        BrowserFunctionMgr.getInstanse().setCurAppUaid(117L);
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    /**
     * 注册回调处理
     * @param fragment
     */
    protected void registerBrowserFragmentHandler(BrowserFragment fragment) {
        setBrowserHandler(BrowserFunctionMgr.getInstanse());
    }

    @Override
    public void onShow() {
        // Resets isLoad so the next update_appplugin_cache broadcast may trigger one more resume
        // notice, then notifies the page with no data.
        super.onShow();
        // 刷新红点
        if(mActionBar != null){
            refreshRedPoint();
        }
        isLoad = false;
        reloadDataCurrentFragment(null);
    }

    @Override
    public void onStart(){
        super.onStart();
        // needUpdateView is set by processSwitchBack after the image was released; the image is
        // reloaded once here and the flag cleared.
        if(needUpdateView) {
            needUpdateView = false;
            loadImage();
        }
    }

    @Override
    public void onResume(){
        super.onResume();
        // Notifies the page first, then registers this fragment and its activity with the manager
        // so later handlerFunction calls target it; subclasses can opt out through
        // thisBrowserFuncEnable.
        reloadDataCurrentFragment(null);
        if(thisBrowserFuncEnable()){
            BrowserFunctionMgr.getInstanse().setCurAppUaid(117L);
            BrowserFunctionMgr.getInstanse().setBrowser(this);
            BrowserFunctionMgr.getInstanse().setCurrentBrowserActivity(mActivity);
        }
        setLeftIcon();
    }

    @Override
    public void onPagestarted() {
        super.onPagestarted();
        startGifPlay();
        if(mActionBar != null){
            mActionBar.startLoadingProgress();
        }
    }

    private  void startGifPlay(){
        // Returns early while the overlay is already visible so a second page start does not
        // restart the GIF or stack another close timer.
        if(loadingLytHome.getVisibility() == View.VISIBLE){
            return;
        }
        if(showHomeLoadingGif){
            loadingLytHome.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).asGif().load(R.drawable.home_loading).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)).listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    return false;
                }
                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    // Walks Glide's internal GifDrawable state, frame loader and decoder by
                    // reflection to call getDelay for each frame, summing one loop's length in
                    // milliseconds; for 20 frames of 50 ms, delay is 1000. Any exception is
                    // printed and no close timer is scheduled.
                    try {
                        Field stateField = GifDrawable.class.getDeclaredField("state");
                        stateField.setAccessible(true);

                        Field frameLoaderField = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").getDeclaredField("frameLoader");
                        frameLoaderField.setAccessible(true);

                        Field gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                        gifDecoderField.setAccessible(true);

                        Class gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");

                        Object state = stateField.get(resource);
                        Object frameLoader = frameLoaderField.get(state);
                        Object gifDecoder = gifDecoderField.get(frameLoader);

                        Method getDelayMethod = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                        getDelayMethod.setAccessible(true);

                        // Five loops matches the loopCount == 5 check in closeGif, so the overlay
                        // is removed by the fifth tick at the latest.
                        resource.setLoopCount(5);
                        int frameCount = resource.getFrameCount();
                        int delay = 0;
                        for(int i = 0; i < frameCount; i++){
                            delay += (int)getDelayMethod.invoke(gifDecoder, i);
                        }

                        closeGif(delay);
                    } catch (Exception pE) {
                        pE.printStackTrace();
                    }
                    // Returning false lets Glide go on and put the drawable into imgLoadingHome.
                    return false;
                }
            }).into(imgLoadingHome);
        }else{
            loadingLytHome.setVisibility(View.GONE);
        }
    }

    private  void  closeGif(final int delay){
        // Reposts itself every delay ms; each tick increments loopCount and hides the overlay once
        // closeGif is set or five ticks have passed. With delay 1000 and a page finishing at 2.5
        // s, the overlay goes at the 3 s tick.
        imgLoadingHome.postDelayed(new Runnable() {
            @Override
            public void run() {
                loopCount ++;
                if(closeGif || loopCount == 5){
                    loadingLytHome.setVisibility(View.GONE);
                    // Any exception from clearing the request is logged and swallowed so the
                    // posted task does not crash.
                    try {
                        Glide.with(getActivity()).clear(imgLoadingHome);
                    }catch (Exception e){
                        PLog.e(TAG,e.getMessage());
                    }
                }else{
                    closeGif(delay);
                }
            }
        },delay);
    }

    @Override
    protected void addReceiverActions() {
        // These actions must match the branches in handleLocalBroadcastReceive; a new action needs
        // adding in both places.
        addReceiverActions("action_switch_company");
        addReceiverActions("action_has_unread_msg");
        addReceiverActions("action_has_unread_meeting");
        addReceiverActions("action_meeting_unread_msg");
        addReceiverActions("com.melmetec.tchat.main.unread.broadCast");
        addReceiverActions("browser_registermenu");
        addReceiverActions("update_appplugin_cache");
        addReceiverActions("UPDATE_ROBOT_RES");
    }

    /** 处理广播回调接收，子类通过复写注册相应广播 */
    @Override
    protected void handleLocalBroadcastReceive(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();

        if ("action_switch_company".equals(action)) {
            // The red dot refreshes at once, but the page reload waits while hidden and runs from
            // onHiddenChanged.
            refreshRedPoint();
            if(isHidden) {
                shouldRefresh = true;
            } else {
                refreshMainPage();
            }
        } else if("action_has_unread_msg".equals(action)
                || "action_has_unread_meeting".equals(action)
                || "action_meeting_unread_msg".equals(action)
                || "com.melmetec.tchat.main.unread.broadCast".equals(action)){
            refreshRedPoint();
        }else if("browser_registermenu".equals(action)){
            registerMenu(intent.getStringExtra("browser_json"));
        }else if("update_appplugin_cache".equals(action)){
            // Reloads at most once per show; onShow clears isLoad again.
            if(!isLoad){//重新刷新一次
                reloadDataCurrentFragment(null);
                isLoad = true;
            }
        }else if("UPDATE_ROBOT_RES".equals(action)){
            // Defaults to 0 when absent; updateRobotRes does not read the value and clears the
            // cache and refreshes in every case.
            long appUaid = intent.getLongExtra("appUaid",0);
            updateRobotRes(appUaid);
        }
    }

    private void refreshMainPage() {
        // The flag is cleared before the delay so another show within the 500 ms does not queue a
        // second reload.
        shouldRefresh = false;
        Base.getGlobalHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Goes through this class's loadUrl so the service fields are recomputed, then
                // also asks the page to reload itself through script.
                loadUrl(mUrl);
                mWebview.loadUrl("javascript:window.location.reload(true)");
            }
        }, 500);
    }

    @Override
    public void switchBack() {
        processSwitchBack();
    }
    private void processSwitchBack() {
        // Only with a backstage configured is the image released and needUpdateView set, so
        // onStart reloads it.
        if (ConfigData.isHasBackstage()) {
            needUpdateView = true;
            releaseImage();
        }
    }
    private void updateRobotRes(long appUaid){
        cleanWebviewCache();
        refresh();
    }

    /**
     * Static, so it is shared by every instance: while one query is in flight, refreshRedPoint on
     * any instance returns early. It is set on the background handler and cleared on the main one.
     */
    private static boolean                  isRefresh = false;
    /**
     * 刷新标题栏红点
     *
     */
    public void refreshRedPoint()   {
        // Expects mActionBar to be set; the count query runs on the background handler and only
        // the view update is posted back to the main handler.
        if(!showRedpoint){
            mActionBar.showLeftRedPoint(false);
        }else {
            if (isRefresh) {
                return;
            }
            BaseApp.getGlobalBackHandler().post(new Runnable()   {
                @Override
                public void run() {
                    isRefresh = true;
                    //  查询是否有红点
                    final boolean result = RedPointMgr.getInstance().queryRedPoint(true) > 0;
                    BaseApp.getGlobalHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            isRefresh = false;
                            mActionBar.showLeftRedPoint(result);
                        }
                    });
                }
            });
        }
    }


    @Override
    public boolean backPressed() {
        return goBack();
    }

    @Override
    protected void initRefreshLayout(View view){
        refreshLayout = (SuperSwipeRefreshLayout)view.findViewById(R.id.layout_refresh);
        // Pull-to-refresh starts disabled, so the listeners below only act once the layout is
        // enabled elsewhere.
        refreshLayout.setEnabled(false);
        View headView =  LayoutInflater.from(refreshLayout.getContext())
                .inflate(R.layout.layout_head, null);
        noDdataProgress = (ImageView) headView.findViewById(R.id.pb_view);
        refreshLayout.setHeaderView(headView);

        refreshLayout.setOnChildScrollUpCallback(new SuperSwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SuperSwipeRefreshLayout parent, View child) {
                // Reports the child as scrollable while the web view is scrolled down, so the pull
                // gesture only starts at the top of the page.
                return mWebview.getScrollY() > 0;
            }
        });
        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // After one second the page's reloadData function is called and the spinner stops;
                // with no mMainThreadHandler nothing runs, including the spinner stop.
                if (mMainThreadHandler != null) {
                    mMainThreadHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reloadData();
                            refreshLayout.setRefreshing(false);
                        }
                    },1000);
                }
            }

            @Override
            public void onPullDistance(int distance) {
                // Negative distances are ignored; at 0 the image is hidden and reset, then, being
                // GONE, is shown again with the first frame at defaultImageSize.
                if(distance < 0) {
                    return;
                }
                if(distance == 0) {
                    if(noDdataProgress.getVisibility() == View.VISIBLE) {
                        noDdataProgress.setImageResource(0);
                        noDdataProgress.setVisibility(View.GONE);
                    }
                    changeImageSize(defaultImageSize, configAnimation);
                }
                if(noDdataProgress.getVisibility() == View.GONE) {
                    noDdataProgress.setImageResource(R.drawable.loading_000);
                    noDdataProgress.setVisibility(View.VISIBLE);
                }
                // Grows the header image by a third of the pull using integer division; a 90 px
                // pull gives defaultImageSize + 30.
                changeImageSize(defaultImageSize+distance/3, configAnimation);
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
    }

    @Override
    public void loadUrl(String url) {
        // Sets the static service fields in SSWebViewUtil before every load, as they are shared by
        // all web views.
        initServiceName();
        super.loadUrl(url);
    }

    private void initServiceName(){
        SSWebViewUtil.SERVICE_ID = 117L;
        String version = RobotSpUtils.getRobotResVersion(SSWebViewUtil.SERVICE_ID+"");
        // Falls back to the locally bundled resource path when no version is saved or it is "0".
        if(TextUtils.isEmpty(version) || "0".equals(version)){
            version = RobotSpUtils.getLocalAssertRobotResPath(SSWebViewUtil.SERVICE_ID+"");
        }

        if(!TextUtils.isEmpty(version) && !"0".equals(version)){
            // Only with a usable version are SERVICE_DIR and SERVICE_NAME updated; a missing or
            // empty directory leaves SERVICE_NAME at its previous value.
            SSWebViewUtil.SERVICE_DIR = version;
            String filePath = FileUtil.getRobotUnZipPackagePath() + version;
            String serviceName = "";
            File file = new File(filePath);
            if(file.exists()){
                String[] files = file.list();
                if(files != null && files.length > 0){
                    // Only the first listed entry of the unpacked version directory is used as the
                    // service name.
                    serviceName = files[0];
                    SSWebViewUtil.SERVICE_NAME = serviceName;
                }
            }

        }
    }

    private boolean needClean = false;
    /**
     * The flag is consumed once by onPageFinished, which clears the web view history after the
     * next load.
     */
    public void clearHistory(boolean flag){
        needClean = flag;
    }
    private final String refreshPageFunction = "refreshPage";
    /**
     * Page-side function called by reloadData after a pull-to-refresh.
     */
    private final String reRreshCallBack = "reloadData";

    /**
     * Guards the update_appplugin_cache reload so it runs once per show.
     */
    private boolean isLoad = false;

    /**
     * 通知Web端页面恢复
     * @param data
     */
    public void reloadDataCurrentFragment(String data) {
        // Wraps the optional data, null included, in a RefreshPageData, turns it into JSON and
        // sends it to the page's resumePage function.
        RefreshPageData refreshPageData = new RefreshPageData();
        refreshPageData.setRefreshData(data);
        send(resumePageFunction, JsonTools.bean2Json(refreshPageData),null);
    }

    public void reloadData(){
        sendDataToWeb(reRreshCallBack, null);
    }


    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // Refreshes the red dot once the base view and action bar have been built.
        refreshRedPoint();
    }

    @Override
    protected void initActionBar(View rootView) {
        super.initActionBar(rootView);
        // Hides the left company layout when App_Hide_CompanyList is 1; the cast below has no
        // instanceof check, so the action bar must be a BrowserActionBar.
        if(mActionBar instanceof BrowserActionBar && hideCompanyList == 1){
            ((BrowserActionBar)mActionBar).showLeftLayout(false);
        }
        updateActionBarState(mUrl);
        ((BrowserActionBar)mActionBar).showMenuAction(false);
    }

    @Override
    public boolean shouldOverrideUrlLoading(SSWebView view, String url) {
        // Native-page URLs are always consumed. The name is cut between the last separator before
        // "?" and "?", so a URL ending in "openNativePage/TPan?parm=1" gives "TPan"; a trailing
        // "/" gives an empty name and nothing happens.
        if(!TextUtils.isEmpty(url)&&url.startsWith(nativePageAction)){//跳转app内部特定页
            String pagename="";
            String separator= File.separator;
            if (url.contains("?")) {
                pagename=url.substring(url.lastIndexOf(separator,url.indexOf("?"))+1,url.indexOf("?"));
            }else{
                pagename=url.substring(url.lastIndexOf(separator)+1);
            }
            if(TextUtils.isEmpty(pagename)){
                return  true;
            }
            Intent intent=new Intent();
            intent.setPackage(BaseApp.getContext().getApplicationContext().getPackageName());
            ITUser user= (ITUser) Base.getComponent("com.melmetec.tchat.user.TUser");
            if(user != null){
                // A user whose login state is not 2 is sent to the login screen instead of the
                // requested page.
                if(user.getLoginState() != 2){
                    startActivity(new Intent(getActivity(), Browser_Const.getLoginClass(true)));
                    return true;
                }
            }
            if(nativePageActionVOIPTel.equals(pagename)){//语聊电话
                BaseActivityTools.setDesIntent(getActivity(),"IntentAction_TollFreeNumberActivity",intent);
            }else if(nativePageActionVOIPVideo.equals(pagename)){//语聊视频
                BaseActivityTools.setDesIntent(getActivity(),"IntentAction_FreeVideoActivity",intent);
            }else if(nativePageActionTPan.equals(pagename)){//文件网盘
                BaseActivityTools.setDesIntent(getActivity(),"IntentAction_TDiskMainActivity",intent);
            }else if(nativePageActionRedPacket.equals(pagename)){//红包
                BaseActivityTools.setDesIntent(getActivity(),"IntentAction_RedEnvelopeSendActivity",intent);
            }
            // A name outside the four handled branches never has a destination set, so the intent
            // has no component and a parse-error toast is shown.
            if(intent.getComponent()==null){
                toast(getResources().getString(R.string.browser_native_parse_error));
            }else{
                startActivity(intent);
            }
            return  true;
        }else {
            IBrowser browser = BaseApp.getBrowser();
            // With no browser component the URL is left to the web view; otherwise every URL is
            // consumed here and the current page never navigates itself.
            if(browser == null){
                return false;
            }
            Bundle bundle = new Bundle();
            bundle.putString(IntentParam.KEY_URL, url);
            bundle.putInt("requestCode",4);
            // A URL equal to mUrl is swallowed silently; any other URL opens a new browser with
            // request code 4, which onActivityResult answers. URLs with "app/main.html" get a
            // new-task flag, and one specific host gets redirect handling.
            if(!url.equals(mUrl)) {
                if (url.contains("app/main.html")) {
                    bundle.putInt(IntentParam.INTENT_FALG, Intent.FLAG_ACTIVITY_NEW_TASK);
                } else if (url.contains("www.vendor.example")) {
                    bundle.putBoolean("key_is_deal_redirect", true);
                } else {
                    bundle.putBoolean("key_is_deal_redirect", false);
                }
                browser.openBrowser(getContext(), 0, bundle);
            }
            return true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters this fragment's activity from the manager so it is not kept as the current
        // browser activity.
        BrowserFunctionMgr.getInstanse().clearCurrentBrowserActivity(mActivity);
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    /**
     * 更新actionBar状态
     * @param url
     */
    private void updateActionBarState(final String url){
        // Reads the noTitle query parameter from mUrl, not from the url argument: "noTitle=true"
        // hides the bar, while a missing value or anything else keeps it visible.
        if(mActionBar != null){
            boolean hasTitle = getBooleanUrlValue("noTitle",false);
            int visibilityState = hasTitle?View.GONE:View.VISIBLE;
            mActionBar.setVisibility(visibilityState);
        }
    }

    /**
     * Boolean.parseBoolean is true only for "true" in any letter case, so "1" or "yes" yield
     * false, not the default.
     */
    private boolean getBooleanUrlValue(String key,boolean defaultValue){
        if(!TextUtils.isEmpty(key)){
            String keyValue = Browser_Const.getQueryParameter(mUrl,key);
            if(!TextUtils.isEmpty(keyValue)){
                return Boolean.parseBoolean(keyValue);
            }
        }
        return defaultValue;
    }

    @Override
    public void onReceivedTitle(SSWebView view, String title) {
        if(!TextUtils.isEmpty(title)){
            String[] urlBodyArray = title.split("\\?");
            if(view.getUrl().contains(urlBodyArray[0])){
                logd("onReceivedTitle -- title == url,drop it");
                return;
            }
        }
        if(!TextUtils.isEmpty(title) && mActionBar != null) {
            mActionBar.setTitle(title);
        }
    }

    @Override
    public void onBackClick() {
        // The left button shows the company logo, so a tap opens the drawer instead of navigating
        // back.
        mActivity.openDrawerLayout();
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {

    }

    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> valueCallback) {

    }

    @Override
    public void openFileChooser(ValueCallback<Uri> valueCallback) {

    }

    @Override
    public void onWebViewTouchEvent(MotionEvent ev) {

    }

    /**
     * Broadcast once per instance, on the first finished page load.
     */
    private static final String ON_PAGE_FINISHED="ON_PAGE_FINISHED";
    @Override
    public void setLeftIcon() {
        // Without an action bar, contacts component or company record, the left icon stays as it
        // is.
        if(mActionBar == null){
            return ;
        }
        //获取当前企业
        if(BaseApp.getContacts() == null){
            return ;
        }
        SSCompany company = BaseApp.getContacts().getCompanyBaseInfo(Base.getCurrentUserCompanyId());
        if(company == null){
            return ;
        }
        //公司名称
        String companyName  = company.getCpyName();
        // A generated thumbnail for the current company serves as the icon when there is no logo
        // URL and as Glide's error image when the logo fails.
        Bitmap defaultBitmap = ImageUtil.getContactThumail(company.getCpyId(),
                companyName,company.getCpyId(),"",true, 1);
        String logoUrl = company.getLogoUrl();
        if(TextUtils.isEmpty(logoUrl)) {
            mActionBar.setBackDrawable(new BitmapDrawable(defaultBitmap));
        } else {
            BitmapDrawable errorView = new BitmapDrawable(defaultBitmap);
            // Clears the old drawable before Glide fills the image view, with a circle crop when
            // the icon setting asks for round icons.
            mActionBar.setBackDrawable(null);
            if(ImageUtil.isIconModelCircle()){
                Glide.with(Base.getContext()).load(logoUrl).apply(new RequestOptions().error(errorView).fitCenter().transform(new CircleCrop())).into(mActionBar.getBackImageView());
            }else{
                Glide.with(Base.getContext()).load(logoUrl).apply(new RequestOptions().error(errorView).fitCenter()).into(mActionBar.getBackImageView());
            }
        }
        ImageView leftImageView = mActionBar.getBackImageView();
        leftImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewGroup.LayoutParams params = leftImageView.getLayoutParams();
        // Fixes the icon at 32 dp square with no padding, stretched with FIT_XY.
        params.height = DensityUtil.dip2px(getContext(), 32);
        params.width =  DensityUtil.dip2px(getContext(), 32);

        leftImageView.setPadding(0,0,0,0);
        leftImageView.setLayoutParams(params);

        //左侧栏红点
        boolean hasRedPoint = (RedPointMgr.getInstance().queryRedPoint(true) > 0);
        mActionBar.showLeftRedPoint(hasRedPoint);
    }

    @Override
    public SSWebResourceResponse getUserIcon(String url) {
        // Takes the last path segment as a user uaid; for a valid one, the current company's icon
        // file is opened and handed to the response as its stream. Any other case or failure
        // returns the bundled default icon.
        String[] array=url.split(File.separator);
        if(array.length > 0){
            String uri=array[array.length-1];
            if(SCPSystemUtil.isValidUaid(uri)){
                FileInputStream fs=null;
                String iconPath=null;
                TContacts contacts= (TContacts) BaseApp.getContacts();
                if(contacts!=null){
                    iconPath=contacts.getUserIcon(contacts.getCurrentCompanyId() ,uri);
                }
                if(!TextUtils.isEmpty(iconPath)){
                    try {
                        fs =new FileInputStream(iconPath);
                        return new SSWebResourceResponse("text"+File.separator+"javascript", "utf-8", fs);
                    } catch (Exception e) {
                        return getDefautIcon();
                    }
                }else{
                    return getDefautIcon();
                }

            }
        }
        return getDefautIcon();
    }

    @Override
    public void loadUrlInCurrentFragment(SSWebView view, String url) {
        //当前菜单缓存列表处理
        ArrayList<MenuItem> menuList = getMenuListCache();
        // Clears the previous page's menu items and view listeners before mUrl changes, so they do
        // not carry over to the new page.
        if(menuList != null && menuList.size() > 0){
            menuList.clear();
        }
        Map<String,SetAppViewBean> setAppViewBeans = getAddAppViewListenerCache();
        if(setAppViewBeans != null && !setAppViewBeans.isEmpty()){
            setAppViewBeans.clear();
        }
        // No load happens here; only the mUrl that getBooleanUrlValue and shouldOverrideUrlLoading
        // compare against is updated.
        mUrl = url;
    }

    private SSWebResourceResponse getDefautIcon(){
        // Resolves the icon_c drawable by name at runtime; an id of 0 means not found and null is
        // returned. mActivity must be set.
        int resId =getResources().getIdentifier("icon_c", "drawable", mActivity.getPackageName());
        if(resId > 0){
            InputStream inputStream = getResources().openRawResource(resId);
            return  new SSWebResourceResponse("text/javascript", "utf-8", inputStream);
        }
        return null;
    }

    @Override
    public void onBtnMenuClick() {
        showDefaultBrowserDropMenu();
    }

    protected void showDefaultBrowserDropMenu(){
        // Builds a single Refresh entry; the handler uses msg.what as an index into this list, so
        // the indexes must match the entry order.
        ArrayList<DropDowmListBean> listData = new ArrayList<>();
        DropDowmListBean dropDowmListBean  = new DropDowmListBean();
        dropDowmListBean.setName(getString(R.string.refresh));
        listData.add(dropDowmListBean);
        new DropDownMenu(getActivity(),mActionBar.getAction(), listData,160, 100, new OnDropMenuDismissListener() {
            @Override
            public void onDismiss() {

            }
        }, new Handler()  {
            @Override
            public void handleMessage(Message msg) {
                int statuCode = msg.what;
                DropDowmListBean clickMenu = listData.get(statuCode);
                if(clickMenu == null){
                    return;
                }
                if(getString(R.string.refresh).equals(clickMenu.getName())){
                    refreshAfterClick();
                }
            }
        }).show();
    }

    /**
     * Per instance, so each fragment sends ON_PAGE_FINISHED once.
     */
    private boolean first=true;//controller内部显示的fragment 生成消息通知

    @Override
    public void onPageFinished(SSWebView view, String url){
        if(mActionBar != null){
            mActionBar.stopLoadingProgress();
        }
        // Tells the GIF timer to hide the overlay at its next tick instead of waiting for five
        // loops.
        closeGif = true;
        logd("onPageFinished *** ");
        if(first){
            first=false;
            LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(new Intent(ON_PAGE_FINISHED));
        }
        if(SSWebView.BLANK_ABOUT.equals(url)){
        }
        // hasActionBar returns true here, so this branch only runs in a subclass that overrides
        // it.
        if(getActivity() != null && !hasActionBar()){
            ((BrowserActivity)getActivity()).setBrowserNativeView(null, 1, 2);
        }
        // Clears history after the load completes, so the page just loaded becomes the start of
        // the back stack.
        if(needClean && view != null){
            needClean = false;
            view.clearHistory();
        }
    }
    @Override
    public void onPagesError(){
        // A load error also ends the loading GIF at its next tick before the base error handling
        // runs.
        closeGif = true;
        super.onPagesError();
    }

    @Override
    protected void registerMenuFunctionUIProcess(){
        //检测是否加载成功
        if(getMenuListCache() != null && getMenuItem(3) != null){
            MenuItem mainMenuItem = getMenuItem(3);
            if(mainMenuItem != null && TextUtils.isEmpty(getTitle())){
                setTitle(mainMenuItem.getName());
                if(BaseApp.getGlobalHandler() != null){
                    BaseApp.getGlobalHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            mActionBar.setTitle(getTitle());
                        }
                    });
                }
            }
        }
    }

    @Override
    public void registNotifyFunction(String name, JsNotifyFunction notifyFunction) {

    }

    @Override
    public void unRegistNotifyFunction(String name) {

    }

    /**
     * 供外部接口统一代理
     * @param methodName
     * @param data
     */

    @Override
    public void handlerFunction(String methodName, String data) {

        // Routes the manager's method names to local handlers; any other name is ignored.
        if("browser_reload".equals(methodName)){
            refreshAfterClick();
        }else if("browser_registermenu".equals(methodName)) {
            registerMenu(data);
        }else if("browser_notifyappbackevent".equals(methodName)){
            notifyAppBackEvent(data);
        }else if("browser_registercommonpush".equals(methodName)){
            registerCommonPush(data);
        }
    }



    /**
     * Subclasses return false to keep onResume from registering them with the shared manager.
     */
    protected boolean thisBrowserFuncEnable(){
        return true;
    }
    /**
     * 发送数据至Web端
     * @param functionName
     * @param data
     */
    @Override
    public void sendDataToWeb(String functionName, Object data) {
        // A null payload is sent as null rather than as JSON; any other object is converted with
        // JsonTools.
        if(data == null) {
            send(functionName, null, null);
        } else {
            send(functionName, JsonTools.bean2Json(data), null);
        }
    }

    @Override
    public void refreshTitleBarRedPoint() {

    }

    /**
     * Set to 1 from the App_Hide_CompanyList config; initActionBar hides the left layout in that
     * case.
     */
    private int hideCompanyList=0;
    /**
     * Set by onPageFinished and onPagesError and read by the GIF close timer.
     */
    private boolean closeGif=false;
    /**
     * Counts close-timer ticks; the fifth tick hides the overlay.
     */
    private int loopCount = 0;
    /**
     * Passed to changeImageSize while pulling; set from App_AnimationConfig in the two-argument
     * constructor.
     */
    private boolean configAnimation = false;
    /**
     * Set when the image is released on switching back, so onStart reloads it once.
     */
    private boolean needUpdateView = false;

    // 处理Activity回傳结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 matches the one put into the bundle in shouldOverrideUrlLoading; only an
        // OK result with data forwards data_current_content to the page.
        if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                reloadDataCurrentFragment(data.getStringExtra("data_current_content"));
            }
        }
    }

    /** 表示在容器fragment中所处的状态 */
    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);
        // Recorded first, so a company-switch broadcast knows whether to defer its reload.
        isHidden = hidden;
        PLog.d("slamb",hashCode()+", hidden = "+hidden);
        if(hidden) {
            // Pauses the web view while hidden and resumes it when shown, then runs any reload
            // deferred by a company switch.
            mWebview.onPause();
        } else {
            mWebview.onResume();
        }

        if (!hidden && shouldRefresh) {
            refreshMainPage();
        }
    }
}
