/*
 * Shows a bank home page as an mPaaS Nebula H5 page inside a fragment, with an action bar above it
 * and a pull-to-refresh layout around it. The constructor and onCreateView read product config
 * flags, and initView then creates the page, sets the title and wires the refresh layout. Scroll,
 * overscroll and pull events go to empty protected hooks that subclasses can override. While the
 * fragment is resumed it registers itself with BrowserFunctionMgr, so web-side actions arrive in
 * handlerFunction, and onPause hands that role back to the "Browser" component. Local broadcasts
 * and lifecycle callbacks keep the company icon and the left red point of the action bar up to
 * date.
 */
package com.melmetec.tchat.ebankfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.provider.H5AppProvider;
import com.alipay.mobile.nebula.provider.H5ReplaceResourceProvider;
import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.provider.H5ViewProvider;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.view.H5TitleView;
import com.alipay.mobile.nebula.webview.APWebView;
import com.alipay.mobile.nebula.webview.H5ScrollChangedCallback;
import com.alipay.mobile.nebulacore.web.H5WebView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.Browser_Const;
import com.melmetec.browser.IBrowserFunc;
import com.melmetec.browser.bean.FilePreviewBean;
import com.melmetec.mpaasbrowser.MyApWebViewListener;
import com.melmetec.mpaasbrowser.H5ViewProviderImpl;
import com.melmetec.mpaasbrowser.ITitleUpdate;
import com.melmetec.mpaasbrowser.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.ebank.EBankAdapter;
import com.melmetec.tchat.log.PLog;
import com.melmetec.ui.BaseFragment;
import com.melmetec.ui.ParentActivity;
import com.melmetec.ui.view.SuperSwipeRefreshLayout;
import com.melmetec.ui.view.dropdownmenu.DropDowmListBean;
import com.melmetec.ui.view.dropdownmenu.DropDownMenu;
import com.melmetec.ui.view.dropdownmenu.OnDropMenuDismissListener;
import com.melmetec.view.actionbar.BrowserActionBar;
import com.melmetec.view.actionbar.BrowserActionbarEvent;
import com.melmetec.view.actionbar.SSActionbar;
import com.melmetec.webviewkit.jsbridge.JSMessage;

import java.util.ArrayList;

/**
 * As an IBrowserFunc it receives bridge actions in handlerFunction and pushes data to the page in
 * sendDataToWeb; as a BrowserActionbarEvent it reacts to back, menu and title clicks.
 */
public class EBankMpassMainFragment extends BaseFragment implements IBrowserFunc, BrowserActionbarEvent {

    /**
     * Becomes part of the user-agent suffix built in initWebview.
     */
    private static final String VERSION = "1.0.5";

    /**
     * These two values go into the start bundle of the file-preview page, under the "landscape"
     * and "backBehavior" keys.
     */
    private static final String LONG_LANDSCAPE_PORTRAIT = "portrait";
    private static final String LONG_BACK_BEHAVIOR_BACK = "back";

    /**
     * This flag is static, so it is shared by every instance. While it is true, refreshRedPoint
     * returns at once, which keeps at most one hide request pending.
     */
    private static boolean isRefresh = false;

    /**
     * Bridge event that reloadDataCurrentFragment sends to the page on every onResume.
     */
    private final String refreshPageFunction = "resumePage";

    /**
     * Bridge event that reloadData sends after a pull-to-refresh.
     */
    private final String reRreshCallBack = "reloadData";

    private String mUrl;
    protected H5Page mH5Page;
    protected FrameLayout browserFragmentLayout;
    /**
     * Parsed from App_Hide_CompanyList in onCreateView. initActionBar hides the left layout only
     * when the value equals 1.
     */
    private int hideCompanyList = 0;

    /**
     * Set only when the context is a ParentActivity, otherwise it stays null. It is the host
     * activity for createPage and for onBackClick.
     */
    private ParentActivity mActivity;
    protected SuperSwipeRefreshLayout refreshLayout;

    /**
     * Both values are set in initView from dimension resources. They are the lower and upper
     * bounds used by changeImageSize.
     */
    protected int defaultImageSize,imageMaxSize = 0;

    /**
     * The image in the pull header, resized as the user pulls.
     */
    protected ImageView noDdataProgress;

    protected boolean showHomeLoadingGif = false;
    protected RelativeLayout loadingLytHome = null;
    protected ImageView imgLoadingHome = null;

    /**
     * A Handler built with no Looper binds to the thread that constructs the fragment. It delays
     * the refresh work by 1000 ms.
     */
    protected Handler mMainThreadHandler = new Handler();
    /**
     * Last clamped size seen by changeImageSize, so it can skip repeated layout updates.
     */
    protected int prevImageSize = 0;
    /**
     * When true, changeImageSize always applies imageMaxSize, whatever the pull distance.
     */
    private boolean configAnimation = false;
    /**
     * If the app provider knows this id, initWebview opens the packaged app; otherwise it opens
     * mUrl. setHomeResAppid runs first, so a subclass can change the id.
     */
    protected String homeResAppid = "00048009";

    /**
     * Leaves mUrl null. mActivity is filled in later by onAttach.
     */
    public EBankMpassMainFragment(){
        super();
    }

    public EBankMpassMainFragment(Context context,String url){
        super();
        // The context must be an Activity, or this cast throws ClassCastException.
        Activity act = (Activity)context;
        if(act instanceof ParentActivity){
            mActivity = (ParentActivity)act;
        }
        mUrl = url;
        PLog.e("hqy","mUrl = " + mUrl.toString());
        // Only the exact string "1" turns either flag on; null or any other value leaves it false.
        if("1".equals(EBankAdapter.getInstance().getProductConfig("App_BankHomeLoading"))){
            showHomeLoadingGif = true;
        }
        if("1".equals(EBankAdapter.getInstance().getProductConfig("App_AnimationConfig"))){
            configAnimation = true;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Resolves mActivity again from the attaching context, which also covers the no-arg
        // constructor.
        Activity act = (Activity)context;
        if(act instanceof ParentActivity){
            mActivity = (ParentActivity)act;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String hide = EBankAdapter.getInstance().getProductConfig("App_Hide_CompanyList");
        // When the config is missing, hideCompanyList stays 0 and the company list is shown.
        if(hide != null){
            hideCompanyList = EBankAdapter.getInstance().parseInt(hide);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int loadLayoutId() {
        return R.layout.lyt_mapss_main_browser_fragment;
    }

    @Override
    public void initView(View view) {
        // getDimension returns pixels, which the cast truncates to int.
        imageMaxSize = (int)getResources().getDimension(R.dimen.anim_size_max);
        defaultImageSize = (int)getResources().getDimension(R.dimen.anim_size_min);
        browserFragmentLayout = (FrameLayout) view.findViewById(R.id.browser_fragment_layout);
        loadingLytHome = (RelativeLayout)view.findViewById(R.id.lyt_loading_home);
        imgLoadingHome = (ImageView)view.findViewById(R.id.img_home_bg);
        // Runs before initWebview, so an override decides whether the packaged app or the online
        // URL is loaded.
        setHomeResAppid();
        // Must come after browserFragmentLayout is found, because initWebview adds the page's
        // content view to it.
        initWebview();
        //标题
        String actiobarTitle = EBankAdapter.getInstance().getProductConfig("App_BankHomeTitle");
        // An empty title config falls back to the application name.
        if (TextUtils.isEmpty(actiobarTitle)) {
            actiobarTitle = EBankAdapter.getInstance().getAppName(getActivity());
        }
        //是否显示标题
        String showTitleBarKey = EBankAdapter.getInstance().getProductConfig("App_ShowTitleBar");
        // The bar is hidden only when the config is present and not "1". For example, "0" hides
        // it, while an empty value or "1" keeps it shown.
        if(!TextUtils.isEmpty(showTitleBarKey) && !"1".equals(showTitleBarKey)){
            mActionBar.setVisibility(View.GONE);
        }
        if (mActionBar != null) {
            mActionBar.setTitle(actiobarTitle);
        }
        // Comes after initWebview, so the scroll-up callback can reach mH5Page; the callback also
        // checks for null.
        initRefreshLayout(view);
    }

    /**
     * Empty hook where a subclass can set homeResAppid.
     */
    protected void setHomeResAppid(){

    }

    protected void initWebview(){
        // Registered through the static H5Utils.setProvider, so it is not scoped to this fragment;
        // it names "BROWSER" as the replacement resource bundle.
        H5Utils.setProvider(H5ReplaceResourceProvider.class.getName(),
                new H5ReplaceResourceProvider() {
                    @Override
                    public String getReplaceResourcesBundleName() {
                        return "BROWSER";
                    }
                });
        MPNebula.setCustomViewProvider(new H5ViewProviderImpl());
        // Status bar height and title bar height are appended, space separated. For example,
        // heights 72 and 144 give a suffix ending in "Bizmate 72 144".
        final String uaTyTag = "/mpaas " + VERSION
                + " Bizmate " + EBankAdapter.getInstance().getStatusBarHeight(Base.getContext())
                + " " + EBankAdapter.getInstance().getTitleBarHeight(Base.getContext());
        MPNebula.setUa(new H5UaProvider() {
            @Override
            public String getUa(String oldUa) {
                // Appended to the user agent Nebula has already built, not a replacement for it.
                return oldUa + uaTyTag;
            }
        });
        Bundle bundle = new Bundle();
        H5AppProvider h5AppProvider = (H5AppProvider) H5Utils.getProvider(H5AppProvider.class.getName());
        // With no app provider, neither appId nor url is put, and the page receives only the flags
        // below.
        if (h5AppProvider != null) {
            if (h5AppProvider.getAppInfo(homeResAppid) != null){
                bundle.putString("appId", homeResAppid);
                PLog.e("MpassMainFragment","MpassMainFragment open res");
            } else {
                bundle.putString("url", mUrl);
                PLog.e("MpassMainFragment","MpassMainFragment open online");
            }
        }
        // Pull-down inside the page is turned off; pulling is handled by the fragment's own
        // refreshLayout.
        bundle.putBoolean("showProgress",true);
        bundle.putBoolean("canPullDown",false);
        H5Bundle h5Bundle = new H5Bundle();
        h5Bundle.setParams(bundle);
        // H5Service is looked up from the mPaaS micro application context, and the page is created
        // against mActivity.
        H5Service h5Service = (H5Service)LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5Service.class.getName());
        mH5Page = h5Service.createPage(mActivity, h5Bundle);
        //设置滑动监听
        APWebView apWebView = mH5Page.getWebView();
        // The overscroll listener is installed only when the web view is Nebula's H5WebView. It
        // forwards the vertical delta to webViewScrollY.
        if(apWebView instanceof H5WebView){
            H5WebView h5WebView = (H5WebView)apWebView;
            h5WebView.getInternalContentView().setAPWebViewListener(new MyApWebViewListener(){
                @Override
                public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY) {
                    webViewScrollY(deltaY);
                    return false;
                }
            });
        }
        // Every scroll change forwards the new horizontal and vertical offsets to updateView.
        mH5Page.getWebView().setOnScrollChangedCallback(new H5ScrollChangedCallback() {
            @Override
            public void onScroll(int l, int t) {
                updateView(l,t);
            }
        });

        //webview 初始化完成后停止标题进度
        if (mActionBar != null) {
            // Once the page exists, the action bar's loading progress is stopped.
            mActionBar.stopLoadingProgress();
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The page content fills the whole container.
        browserFragmentLayout.addView(mH5Page.getContentView(),layoutParams);
    }

    /**
     * Empty hook that receives the web view's scroll offsets.
     */
    protected void updateView(int sx,int sy){

    }

    /**
     * Empty hook that receives the overscroll delta.
     */
    protected void webViewScrollY(int scrollY){

    }

    protected int getScrollY(){
        // Returns 0 before the page is created.
        int scrollY = 0;
        if(mH5Page != null){
            scrollY = mH5Page.getWebView().getScrollY();
        }
        return scrollY;
    }

    protected void initRefreshLayout(View view) {
        refreshLayout = (SuperSwipeRefreshLayout) view.findViewById(R.id.layout_refresh);

        // The URL query parameter can switch pull-to-refresh off. For example,
        // "?swipeRefreshEnable=false" disables it, and a missing parameter leaves it enabled.
        boolean swipeRefreshEnable = getBooleanUrlValue("swipeRefreshEnable", true);

        refreshLayout.setEnabled(swipeRefreshEnable);
        // The header is inflated without a parent, and its pb_view becomes the pull image.
        View headView = LayoutInflater.from(refreshLayout.getContext()).inflate(R.layout.layout_head, null);
        noDdataProgress = (ImageView) headView.findViewById(R.id.pb_view);
        refreshLayout.setHeaderView(headView);
        // While the web view is scrolled down (scrollY > 0), the child can still scroll up, so a
        // pull scrolls the page instead of starting a refresh.
        refreshLayout.setOnChildScrollUpCallback(new SuperSwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SuperSwipeRefreshLayout parent, View child) {
                if (mH5Page != null) {
                    return mH5Page.getWebView().getScrollY() > 0;
                } else {
                    return false;
                }
            }
        });

        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                if (mMainThreadHandler != null) {
                    // After 1000 ms it sends the reloadData event to the page and ends the
                    // spinner.
                    mMainThreadHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            reloadData();
                            refreshLayout.setRefreshing(false);
                        }
                    }, 1000);
                }
            }

            @Override
            public void onPullDistance(int distance) {
                // Negative distances are ignored.
                if (distance < 0) {
                    return;
                }
                if (distance == 0) {
                    if (noDdataProgress.getVisibility() == View.VISIBLE) {
                        noDdataProgress.setImageResource(0);
                        noDdataProgress.setVisibility(View.GONE);
                    }
                    changeImageSize(defaultImageSize);
                }
                // When the image is hidden, it is shown again with its first frame.
                if (noDdataProgress.getVisibility() == View.GONE) {
                    noDdataProgress.setImageResource(R.drawable.loading_000);
                    noDdataProgress.setVisibility(View.VISIBLE);
                }
                // The image grows one pixel for every three pixels of pull. For example, a default
                // of 60 and a distance of 90 give 90, and changeImageSize caps the result at
                // imageMaxSize.
                changeImageSize(defaultImageSize + distance / 3);
                changeTitleBar(distance);
            }

            @Override
            public void onPullEnable(boolean enable) {
            }
        });
    }

    /**
     * Empty hook that receives the raw pull distance.
     */
    protected void changeTitleBar(int distance){

    }

    public void reloadData(){
        if(mH5Page != null){
            // Sends only the event name, with no data and no callback.
            mH5Page.getBridge().sendDataWarpToWeb(reRreshCallBack,null,null);
        }
    }

    protected void changeImageSize(int size) {
        // The size is clamped into [defaultImageSize, imageMaxSize]. For example, with bounds 60
        // and 120, a request of 150 becomes 120.
        if (size < defaultImageSize) {
            size = defaultImageSize;
        } else if (size > imageMaxSize) {
            size = imageMaxSize;
        }
        if (prevImageSize == size) {
            return;
        }
        // The clamped size is recorded before the configAnimation override, so the deduplication
        // follows the pull even while the applied size stays at the maximum.
        prevImageSize = size;
        ViewGroup.LayoutParams layoutParams = noDdataProgress.getLayoutParams();
        if (configAnimation) {
            size = imageMaxSize;
        }
        layoutParams.width = size;
        layoutParams.height = size;
        noDdataProgress.setLayoutParams(layoutParams);
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    /**
     * When true, onResume registers this fragment as the active browser; a subclass can return
     * false to skip that.
     */
    protected boolean switcher() {
        return true;
    }


    @Override
    protected void initActionBar(View view) {
        super.initActionBar(view);
        // The left layout is hidden only when the bar is a BrowserActionBar and the config value
        // was 1.
        if(mActionBar instanceof BrowserActionBar && hideCompanyList == 1){
            ((BrowserActionBar)mActionBar).showLeftLayout(false);
        }
        // Applies the URL's noTitle parameter.
        updateActionBarState(mUrl);
        ((BrowserActionBar)mActionBar).showMenuAction(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order on resume: hide the red point, send resumePage to the page, register this fragment
        // as browser, then set the current activity and the company icon.
        refreshRedPoint();
        reloadDataCurrentFragment();
        if(switcher()){
            BrowserFunctionMgr.getInstanse().setBrowser(this);
        }
        BrowserFunctionMgr.getInstanse().setCurrentBrowserActivity(mActivity);
        setCpyIcon(mActionBar);
    }

    private void reloadDataCurrentFragment() {
        // The resumePage event is skipped while the page or its bridge is missing.
        if (mH5Page != null && mH5Page.getBridge() != null) {
            mH5Page.getBridge().sendDataWarpToWeb(refreshPageFunction, null, null);
        }
    }

    @Override
    protected void addReceiverActions() {
        // These actions are handled in handleLocalBroadcastReceive.
        addReceiverActions("action_switch_company");
        addReceiverActions("action_has_unread_msg");
        addReceiverActions("action_has_unread_meeting");
        addReceiverActions("action_meeting_unread_msg");
        addReceiverActions("com.melmetec.tchat.main.unread.broadCast");
        addReceiverActions("browser_registermenu");
    }

    @Override
    protected void handleLocalBroadcastReceive(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        // A company switch refreshes both the red point and the icon, while the unread actions
        // refresh only the red point.
        if ("action_switch_company".equals(action)) {
            //刷新红点
            refreshRedPoint();
            //刷新企业图标
            setCpyIcon(mActionBar);

        }else if("action_has_unread_msg".equals(action) ||
                "action_has_unread_meeting".equals(action) ||
                "action_meeting_unread_msg".equals(action) ||
                "com.melmetec.tchat.main.unread.broadCast".equals(action)){
            //刷新红点
            refreshRedPoint();

        }
    }

    //隐藏左边小红点
    public void refreshRedPoint() {
        // The work goes to the global background handler, which sets isRefresh and posts to the
        // global main handler; that second step clears the flag and hides the point.
        if (mActionBar == null) {
            return;
        }
        if (isRefresh) {
            return;
        }

        Runnable backRunnable = new Runnable() {
            @Override
            public void run() {

                // Set on the background thread and cleared on the main thread once the hide has
                // run. Calls made in between return early.
                isRefresh = true;
                //通过handler更新view，因为这个回调是后台线程中，不能直接更新UI
                Handler frontHander = BaseApp.getGlobalHandler();
                frontHander.post(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = false;
                        // This path only ever hides the point; it never shows it.
                        mActionBar.showLeftRedPoint(false);
                    }

                });
            }
        };
        Handler handler = BaseApp.getGlobalBackHandler();
        handler.post(backRunnable);


    }

    @Override
    public void onShow() {
        super.onShow();
        // Showing the fragment refreshes the red point as well.
        refreshRedPoint();
    }

    @Override
    public void onAppletClose() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes mActivity from BrowserFunctionMgr.
        BrowserFunctionMgr.getInstanse().clearCurrentBrowserActivity(mActivity);
    }

    @Override
    public void onAppletMenu() {

    }

    private void updateActionBarState(String url){
        // Boolean.parseBoolean treats "true" in any case as true. So "true" hides the bar, any
        // other non-empty value shows it, and an empty value leaves the bar as it is.
        String noTitleStr = Browser_Const.getQueryParameter(url,"noTitle");
        if(!TextUtils.isEmpty(noTitleStr)) {
            boolean noTitle = Boolean.parseBoolean(noTitleStr);
            if (mActionBar != null) {
                int value = noTitle ? View.GONE : View.VISIBLE;
                mActionBar.setVisibility(value);
            }
        }
    }

    /**
     * Reads a boolean URL query parameter. A missing or empty value gives def; any non-empty value
     * other than "true" gives false, so "yes" yields false, not def.
     */
    private boolean getBooleanUrlValue(String key,boolean def){
        if(!TextUtils.isEmpty(key)){
            String swipeRefreshEnableStr = Browser_Const.getQueryParameter(mUrl,key);
            if(!TextUtils.isEmpty(swipeRefreshEnableStr)) {
                boolean swipeRefreshEnable = Boolean.parseBoolean(swipeRefreshEnableStr);
                return swipeRefreshEnable;
            }
        }
        return def;
    }
    @Override
    public void onBackClick() {
        // Opens the drawer of the host activity, so mActivity must be set.
        this.mActivity.openDrawerLayout();
    }

    //更新企业头像
    public void setCpyIcon(SSActionbar actionBar){
        // Returns early when there is no action bar, no contacts, or no base info for the current
        // company id.
        if(mActionBar == null){
            return;
        }
        if (EBankAdapter.getInstance().getContacts() == null){
            return;
        }
        String cpyId = Base.getCurrentUserCompanyId();
        SSCompany cpy = EBankAdapter.getInstance().getCompanyBaseInfo(cpyId);
        if (cpy == null) {
            return;
        }
        // This generated thumbnail is shown directly when the company has no logo URL. Otherwise
        // it serves as Glide's error drawable.
        Bitmap bitamp = EBankAdapter.getInstance().getContactThumail(cpy.getCpyId(), cpy.getCpyName(),
                cpy.getCpyId(), "", true, 1);
        String url = cpy.getLogoUrl();
        if (TextUtils.isEmpty(url)) {
            BitmapDrawable drawable = new BitmapDrawable(bitamp);
            mActionBar.setBackDrawable(drawable);
        } else {
            BitmapDrawable drawable = new BitmapDrawable(bitamp);
            // The back drawable is cleared before Glide loads the logo into the back image view. A
            // circle crop is added when the adapter reports the circle icon model.
            mActionBar.setBackDrawable(null);
            if(EBankAdapter.getInstance().isIconModelCircle()) {
                Glide.with(Base.getContext())
                        .load(url)
                        .apply(new RequestOptions()
                                .error(drawable)
                                .fitCenter()
                                .transform(new CircleCrop()))
                        .into(mActionBar.getBackImageView());
            }else{
                Glide.with(Base.getContext())
                        .load(url)
                        .apply(new RequestOptions()
                                .error(drawable)
                                .fitCenter())
                        .into(mActionBar.getBackImageView());
            }

        }
        // In both branches the image is then forced to a 32dp square with FIT_XY and no padding,
        // and the red point is hidden.
        ImageView imageView = mActionBar.getBackImageView();
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = EBankAdapter.getInstance().dip2px(getContext(),32);
        layoutParams.width = EBankAdapter.getInstance().dip2px(getContext(),32);
        imageView.setPadding(0, 0, 0, 0);
        imageView.setLayoutParams(layoutParams);
        mActionBar.showLeftRedPoint(false);
    }

    @Override
    public void onBtnMenuClick() {
        showDefaultBrowserDropMenu();
    }

    /**
     * 展示下拉菜单
     */
    protected void showDefaultBrowserDropMenu() {

        // The menu has a single "refresh" item.
        final ArrayList<DropDowmListBean> listData = new ArrayList<>();
        DropDowmListBean dropDowmListBean1 = new DropDowmListBean();
        dropDowmListBean1.setName(getString(R.string.refresh));
        listData.add(dropDowmListBean1);
        // The menu is anchored to the action bar's action view.
        new DropDownMenu(getActivity(),mActionBar.getAction(),listData,160, 100, new OnDropMenuDismissListener() {
            @Override
            public void onDismiss() {
                // 下拉菜单被关闭了
            }
        }, new Handler(){  //下拉菜单条目的点击事件
            @Override
            public void handleMessage(Message msg) {
                // msg.what indexes listData, and the item is then matched by its label text.
                int selectIndex = msg.what;
                final DropDowmListBean dropDowmListBean = listData.get(selectIndex);
                if (dropDowmListBean == null) {
                    return;
                }
                String menuName = dropDowmListBean.getName();
                if(getString(R.string.refresh).equals(menuName)){
                    refreshAfterClick();
                }
            }
        }).show();
    }

    public void refreshAfterClick(){
        if(mH5Page != null){
            // A full web view reload, unlike reloadData, which only sends an event to the page.
            mH5Page.getWebView().reload();
        }
    }

    @Override
    public void onTitleDoubleClick() {

    }

    @Override
    public void handlerFunction(String action, String param) {
        // Dispatches on the action string; unknown actions are ignored.
        if("browser_reload".equals(action)){
            refreshAfterClick();
        }else if("browser_filepreview".equals(action)){//文档预览
            processBrowserFilePreview(param);
        }else if("browser_registermenu".equals(action)) {
            // The custom title view takes the menu when it exists; otherwise the registerMenu hook
            // does.
            ITitleUpdate titleView = getH5MpassTitleViewImpl();
            if(titleView != null){
                titleView.registerMenu(param);
            } else {
                registerMenu(param);
            }
        }else if("SetTitleFunction".equals(action)){
            handleSetTitleFunction(param);
        } else if("SetTitleBarThemeFunction".equals(action)) {
            // The theme is dropped when there is no custom title view.
            ITitleUpdate titleView = getH5MpassTitleViewImpl();
            if(titleView != null){
                titleView.setTitleBarTheme(param);
            }
        }
    }

    /**
     * Empty fallback hook for menu JSON when no custom title view exists.
     */
    protected void registerMenu(String json){

    }

    protected void handleSetTitleFunction(String param){
        ITitleUpdate titleView = getH5MpassTitleViewImpl();
        if(titleView != null){
            titleView.registerTitle(param);
        }
    }

    @Override
    public void sendDataToWeb(String callName, Object arg) {
        if(mH5Page != null){
            // arg is converted with fastjson and cast to JSONObject, so it must convert to a JSON
            // object. Nothing is sent while the page is missing.
            JSONObject json = (JSONObject) JSONObject.toJSON(arg);
            mH5Page.getBridge().sendDataWarpToWeb(callName,json,null);
        }
    }

    @Override
    public void refreshTitleBarRedPoint(){

    }
    //文档预览
    private void processBrowserFilePreview(String param) {
        // param is JSMessage JSON whose data field holds FilePreviewBean JSON. An empty or
        // unparsable value at either level returns silently.
        if (TextUtils.isEmpty(param)) {
            return;
        }
        JSMessage msg = (JSMessage) EBankAdapter.getInstance().json2BeanObject(param, JSMessage.class);
        if (msg == null) {
            return;
        }
        String data = msg.getData();
        if (TextUtils.isEmpty(data)) {
            return;
        }
        FilePreviewBean filePreviewBean = (FilePreviewBean) EBankAdapter.getInstance().json2BeanObject(data, FilePreviewBean.class);
        if (filePreviewBean == null) {
            return;
        }
        String url = filePreviewBean.getPreviewUrl();
        // A non-empty previewUrl wins; otherwise the URL is built from the file id.
        if (TextUtils.isEmpty(url)){
            url = BaseApp.getCommunication().getFilePreviewUrl(filePreviewBean.getFileId());
        }
        // The preview opens as a new Nebula page with title bar and progress, pull-down off, and
        // portrait orientation.
        Bundle bundle = new Bundle();
        bundle.putString("backBehavior", LONG_BACK_BEHAVIOR_BACK);
        bundle.putBoolean("showTitleBar", true);
        bundle.putBoolean("showProgress", true);
        bundle.putBoolean("canPullDown", false);
        bundle.putString("landscape", LONG_LANDSCAPE_PORTRAIT);
        MPNebula.startUrl(url, bundle);
    }

    protected ITitleUpdate getH5MpassTitleViewImpl() {
        // The provider is cast to H5ViewProviderImpl, the type installed in initWebview, and its
        // title view to ITitleUpdate. The method returns null when either the provider or the
        // title view is absent.
        H5ViewProvider h5ViewProvider = (H5ViewProvider) H5Utils.getH5ProviderManager()
                .getProvider(H5ViewProvider.class.getName());
        if (h5ViewProvider != null) {
            H5ViewProviderImpl viewProviderImpl = (H5ViewProviderImpl) h5ViewProvider;
            H5TitleView titleView = viewProviderImpl.getCustomTitleView();
            if (titleView != null) {
                return (ITitleUpdate)titleView;
            }
        }
        return null;
    }

    @Override
    public void onPause() {
        // Before pausing, the "Browser" component becomes the active browser, so web actions stop
        // reaching this fragment while it is in the background.
        IBrowserFunc imf = (IBrowserFunc) Base.getComponent("Browser");
        BrowserFunctionMgr.getInstanse().setBrowser(imf); //切换前台component
        super.onPause();
    }
}
