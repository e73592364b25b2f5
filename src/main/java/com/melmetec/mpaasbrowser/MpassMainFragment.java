package com.melmetec.mpaasbrowser;

import android.annotation.SuppressLint;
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
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.redpoint.RedPointMgr;
import com.melmetec.tchat.util.AppUtil;
import com.melmetec.tchat.util.Device;
import com.melmetec.tchat.util.HostCheckUtil;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.ui.BaseFragment;
import com.melmetec.ui.ParentActivity;
import com.melmetec.ui.view.SuperSwipeRefreshLayout;
import com.melmetec.ui.view.dropdownmenu.DropDowmListBean;
import com.melmetec.ui.view.dropdownmenu.DropDownMenu;
import com.melmetec.ui.view.dropdownmenu.OnDropMenuDismissListener;
import com.melmetec.util.DeviceUtils;
import com.melmetec.util.SystemAnimationUtil;
import com.melmetec.view.actionbar.BrowserActionBar;
import com.melmetec.view.actionbar.BrowserActionbarEvent;
import com.melmetec.view.actionbar.SSActionbar;
import com.melmetec.webviewkit.jsbridge.JSMessage;

import java.util.ArrayList;

/**
 * Fragment that hosts the home H5 page inside an mPaaS Nebula page, wires pull-to-refresh, the
 * company icon with its red point, and forwards browser functions from the bridge. Subclasses
 * customize it through the empty hook methods.
 */
@SuppressLint("ValidFragment")
public class MpassMainFragment extends BaseFragment implements IBrowserFunc, BrowserActionbarEvent
{
	protected FrameLayout browserFragmentLayout;

	protected H5Page mH5Page;
	private String mUrl;
	private final String refreshPageFunction = "resumePage";//通知H5刷新页面的function

	protected ImageView noDdataProgress;
	private static final String VERSION = "1.0.5";
	protected int imageMaxSize;
	protected int defaultImageSize;
	protected SuperSwipeRefreshLayout refreshLayout;
	private static final String LONG_BACK_BEHAVIOR_BACK = "back";
	private static final String LONG_LANDSCAPE_PORTRAIT = "portrait";
	private ParentActivity mActivity;
	private static boolean isRefresh = false;
	private final String reRreshCallBack = "reloadData";
	
	/*配置项，控制是否隐藏公司列表*/
	private int hideCompanyList=0;
	
	protected boolean showHomeLoadingGif=false;
	protected RelativeLayout loadingLytHome=null;
	protected ImageView imgLoadingHome=null;
	
	protected Handler mMainThreadHandler=new Handler();

    protected int prevImageSize=0;
    //开启切换动画
    private boolean configAnimation = false;

	protected String homeResAppid = "00048009";

	public MpassMainFragment() {
		super();
	}

	/**
	 * The context must be an Activity or the cast throws. mActivity is only set when it is a
	 * ParentActivity, and onAttach sets it again, because the framework recreates fragments
	 * through the no-argument constructor, which leaves mUrl and the config flags at their
	 * defaults.
	 */
	public MpassMainFragment(Context context, String url)
	{
		Activity activity = (Activity) context;
		if (activity instanceof ParentActivity) 
		{
			mActivity = (ParentActivity) activity;
		}

		this.mUrl = HostCheckUtil.replaceUrlParam(url);
		// mUrl is dereferenced here, so a null result from replaceUrlParam throws in the
		// constructor.
		PLog.e("dbg","mUrl = "+mUrl.toString());
		String showHomeLoadingCfg=SCPSystemUtil.getProductConfig("App_BankHomeLoading");

		if("1".equals(showHomeLoadingCfg)) {
			this.showHomeLoadingGif = true;
		}
		//开启切换动画
		if ("1".equals(SCPSystemUtil.getProductConfig("App_AnimationConfig"))) {
			this.configAnimation = true;
        }

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		Activity activity = (Activity) context;
		if (activity instanceof ParentActivity) {
			mActivity = (ParentActivity) activity;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String val = SCPSystemUtil.getProductConfig("App_Hide_CompanyList");
		if(val != null) {
			hideCompanyList = StringUtil.parseInt(val);
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected boolean hasActionBar()
	{
		return true;
	}

	/**
	 * 子类重写该方法返回自己的布局id
	 *
	 * @return
	 */
	@Override
	protected int loadLayoutId() {
		return R.layout.lyt_mapss_main_browser_fragment;
	}

	@Override
	public void initView(View v)
	{
		imageMaxSize = (int) getResources().getDimension(R.dimen.anim_size_max);
		defaultImageSize= (int) getResources().getDimension(R.dimen.anim_size_min);
		
		browserFragmentLayout = (FrameLayout) v.findViewById(R.id.browser_fragment_layout);
		loadingLytHome=(RelativeLayout)v.findViewById(R.id.lyt_loading_home);
		imgLoadingHome=(ImageView)v.findViewById(R.id.img_home_bg);

		// setHomeResAppid runs before initWebview so a subclass can change homeResAppid before it
		// is used to choose between the local package and the URL.
		setHomeResAppid();
		initWebview();
		
		String title = SCPSystemUtil.getProductConfig("App_BankHomeTitle");
		if (TextUtils.isEmpty(title)) {
			title = AppUtil.getAppName(getActivity());
		}
		
		String showTitleBarCfg=SCPSystemUtil.getProductConfig("App_ShowTitleBar");
		if(!TextUtils.isEmpty(showTitleBarCfg)) {
			if (!"1".equals(showTitleBarCfg)) {
				// If mActionBar is null this throws when the config is set to anything but "1". An
				// empty config keeps the bar visible.
				mActionBar.setVisibility(View.GONE);
			}
		}
		
		if (mActionBar != null) {
			mActionBar.setTitle(title);
		}
		
		initRefreshLayout(v);
	}

	protected void initWebview() {
		H5Utils.setProvider(H5ReplaceResourceProvider.class.getName(),
				new H5ReplaceResourceProvider() {
					@Override
					public String getReplaceResourcesBundleName() {
						return "BROWSER";
					}
				});

		// 设置自定义View
		H5ViewProvider viewProvider = new H5ViewProviderImpl();
		MPNebula.setCustomViewProvider(viewProvider);

		// The UA suffix carries the status bar and title bar heights so the page can lay itself
		// out around native chrome. For example, heights 72 and 144 give "/mpaas 1.0.5 Bizmate 72
		// 144".
		final String ua = "/mpaas " + VERSION + " Bizmate "
				+ DeviceUtils.getStatusBarHeight(Base.getContext()) + " "
				+ DeviceUtils.getTitleBarHeight(Base.getContext());
		MPNebula.setUa(new H5UaProvider() {
			@Override
			public String getUa(String originalUserAgent) {
				return originalUserAgent + ua;
			}
		});
		Bundle params = new Bundle();
		H5AppProvider h5AppProvider = (H5AppProvider) H5Utils.getProvider(H5AppProvider.class.getName());
		// The local app package for homeResAppid wins over the online URL. If no H5AppProvider is
		// registered, neither "appId" nor "url" is put into the bundle.
		if (h5AppProvider != null){
			if (h5AppProvider.getAppInfo(homeResAppid) != null) {
				params.putString("appId", homeResAppid);
				PLog.e("MpassMainFragment", "MpassMainFragment open res");
			}
			else {
				params.putString("url", mUrl);
				PLog.e("MpassMainFragment", "MpassMainFragment open online");
			}
		}
		
		params.putBoolean("showProgress", true);
		params.putBoolean("canPullDown", false);
		H5Bundle bundle = new H5Bundle();
		bundle.setParams(params);
		H5Service h5Service = ((H5Service) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(H5Service.class.getName()));
		// mActivity must already be set here, from the constructor or onAttach, because the page
		// is created against it.
		mH5Page = h5Service.createPage(mActivity, bundle);
		APWebView webView = mH5Page.getWebView();
		if (webView instanceof H5WebView) {
			((H5WebView) webView).getInternalContentView().setAPWebViewListener(new MyApWebViewListener() {
				@Override
				public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY) {
					webViewScrollY(deltaY);
					// Returning false lets the web view apply its own over-scroll. The hook only
					// observes deltaY.
					return false;
				}
			});
		}
		
		mH5Page.getWebView().setOnScrollChangedCallback(new H5ScrollChangedCallback() {
			@Override
			public void onScroll(int l, int t) {
				updateView(l, t);
			}
		});
		if (mActionBar != null) {
			mActionBar.stopLoadingProgress();
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// The action bar loading progress is stopped because the page draws its own progress
		// ("showProgress").
		browserFragmentLayout.addView(mH5Page.getContentView(), lp);
	}

	protected void setHomeResAppid() {
	}
	
	protected void webViewScrollY(int deltaY) {	
	}

	protected void updateView(int l,int t) {
	}
	
	protected int getScrollY() {
		int scrollY = 0;
		if (mH5Page != null) {
			scrollY = mH5Page.getWebView().getScrollY();
		}
		return scrollY;
	}

	protected void initRefreshLayout(View v) {
		refreshLayout = (SuperSwipeRefreshLayout) v.findViewById(R.id.layout_refresh);
		// The URL can turn pull-to-refresh off with swipeRefreshEnable=false. A missing value
		// keeps it on.
		boolean swipeRefreshEnable = getBooleanUrlValue("swipeRefreshEnable", true);
		refreshLayout.setEnabled(swipeRefreshEnable);

		View header = LayoutInflater.from(refreshLayout.getContext()).inflate(R.layout.layout_head, null);
		noDdataProgress = (ImageView) header.findViewById(R.id.pb_view);
		refreshLayout.setHeaderView(header);
		refreshLayout.setOnChildScrollUpCallback(new SuperSwipeRefreshLayout.OnChildScrollUpCallback() {
			@Override
			public boolean canChildScrollUp(SuperSwipeRefreshLayout parent, View child) {
				// The refresh gesture only starts when the web page is scrolled to the top.
				return mH5Page != null && mH5Page.getWebView().getScrollY() > 0;
			}
		});

		refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
			@Override
			public void onRefresh() {
				SystemAnimationUtil.animaitionStart(getActivity(),noDdataProgress,configAnimation);
				if (mMainThreadHandler != null) {
					// The reload and the end of the spinner are delayed by 1000 ms so the loading
					// animation is seen at least that long.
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
				// When the distance is 0 the icon is hidden and reset, but the check below makes
				// it visible again in the same call, so at rest it shows at the default size.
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

				if (noDdataProgress.getVisibility() == View.GONE) {
					noDdataProgress.setImageResource(R.drawable.loading_000);
					noDdataProgress.setVisibility(View.VISIBLE);
				}



				// Growth is one third of the pull distance and is clamped in changeImageSize. For
				// example, default 40 and distance 90 give 70.
				changeImageSize(defaultImageSize + distance / 3);
				changeTitleBar(distance);
			}

			@Override
			public void onPullEnable(boolean enable) {
			}
		});
	}

	public void reloadData() {
		if (mH5Page != null) {
			mH5Page.getBridge().sendDataWarpToWeb(reRreshCallBack, null, null);
		}
	}

	/**
	 * 更改图片大小
	 *
	 * @param imagesize [目标尺寸]
	 */
	protected void changeImageSize(int imagesize) {
		// Clamps to [defaultImageSize, imageMaxSize]. The same clamped size is skipped to avoid
		// needless relayouts.
		if (imagesize < defaultImageSize) {
			imagesize = defaultImageSize;
		} else if (imagesize > imageMaxSize) {
			imagesize = imageMaxSize;
		}

		if (prevImageSize == imagesize) {
			return;
		}

		prevImageSize = imagesize;
		ViewGroup.LayoutParams lp = noDdataProgress.getLayoutParams();
		//开启切换动画则图标大小就是图片的大小
		if (configAnimation) {
			imagesize = imageMaxSize;
		}
		lp.width = imagesize;
		lp.height = imagesize;
		noDdataProgress.setLayoutParams(lp);
	}

	protected void changeTitleBar(int scrollY){	
	}
	
	@Override
	protected void initActionBar(View v) {
		super.initActionBar(v);

		if (mActionBar instanceof BrowserActionBar){	
			if(hideCompanyList==1)
			{
				((BrowserActionBar) mActionBar).showLeftLayout(false);
			}
		}
		
		updateActionBarState(mUrl);

		((BrowserActionBar) mActionBar).showMenuAction(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshRedPoint();
		reloadDataCurrentFragment();
		// Registers this fragment as the active browser while it is resumed. onPause hands the
		// role back to the "Browser" component.
		if (switcher()) {
			BrowserFunctionMgr.getInstanse().setBrowser(this);
		}
		BrowserFunctionMgr.getInstanse().setCurrentBrowserActivity(mActivity);
		setCpyIcon(mActionBar);
	}

	protected boolean switcher() {
		return true;
	}
	
	private void reloadDataCurrentFragment() {
		if (mH5Page != null && mH5Page.getBridge() != null) {
			mH5Page.getBridge().sendDataWarpToWeb(refreshPageFunction, null, null);
		}
	}
	@Override
	protected void addReceiverActions() {
		addReceiverActions("action_switch_company");
		addReceiverActions("action_has_unread_msg");
		addReceiverActions("action_has_unread_meeting");
		addReceiverActions("action_meeting_unread_msg");
		addReceiverActions("com.melmetec.tchat.main.unread.broadCast");
		addReceiverActions("browser_registermenu");//注册menu的广播
	}
	@Override
	protected void handleLocalBroadcastReceive(Intent intent) {
		if (intent == null)
			return;
		String action = intent.getAction();
		if ("action_switch_company".equals(action))
		{
			refreshRedPoint();
			setCpyIcon(mActionBar);
		} 
		else if ("action_has_unread_msg".equals(action)
				|| "action_has_unread_meeting".equals(action)
				|| "action_meeting_unread_msg".equals(action)
				|| "com.melmetec.tchat.main.unread.broadCast".equals(action)) 
		{
			refreshRedPoint();
		}
		else if("browser_registermenu".equals(action))
		{

		}
	}
	
	
	protected void registerMenu(String params){

    }

	public  void refreshRedPoint()//刷新所有红点
	{
		if (mActionBar == null)
			return;
		// isRefresh is static, so all instances share one pending query. A refresh requested while
		// another is running is dropped, not queued.
		if (isRefresh) {
			return;
		} 
		BaseApp.getGlobalBackHandler().post(new Runnable() {
			@Override
			public void run() 
			{
				// The query runs on the global background handler. The result is applied back on
				// the global main handler, which also clears the flag.
				isRefresh = true;
				long stat = RedPointMgr.getInstance().queryRedPoint(true);
				final boolean result = stat > 0;
				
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
	
	@Override
	public void onShow() 
	{
		super.onShow();
		refreshRedPoint();
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		BrowserFunctionMgr.getInstanse().clearCurrentBrowserActivity(mActivity);
	}
	private void updateActionBarState(String url){
		boolean noTitle = false;
		String strTitle = Browser_Const.getQueryParameter(url, "noTitle");
		if (!TextUtils.isEmpty(strTitle))
		{
			noTitle = Boolean.parseBoolean(strTitle);
			if(mActionBar!=null)
			{
	            int visibility = noTitle ? View.GONE : View.VISIBLE;
	            mActionBar.setVisibility(visibility);
			}
		}
	}
	
	private boolean getBooleanUrlValue(String param,boolean defValue) 
	{
		boolean value = defValue;
		if(!TextUtils.isEmpty(param))
		{
			String strSwipe = Browser_Const.getQueryParameter(mUrl,param);
			if (!TextUtils.isEmpty(strSwipe)) {
				value = Boolean.parseBoolean(strSwipe);
			}
		}
		return value;
	}
	
	@Override
	public void onBtnMenuClick()
	{
		showDefaultBrowserDropMenu();
	}

	protected void showDefaultBrowserDropMenu()
	{
		ArrayList<DropDowmListBean> listData = new ArrayList<DropDowmListBean>();
		DropDowmListBean ddlb = new DropDowmListBean();
		ddlb.setName(getString(R.string.refresh));
		listData.add(ddlb);
		
		DropDownMenu dropDownMenu = new DropDownMenu(getActivity(),mActionBar.getAction(), listData, 160, 100, new OnDropMenuDismissListener()
		{
			@Override
			public void onDismiss(){
				
			}
		}, new Handler() {
			@Override
			public void handleMessage(Message msg) 
			{
				int jumpTo = msg.what;
				// msg.what is used as an index into listData. The list only holds the refresh
				// entry, so the only valid index is 0.
				DropDowmListBean bean = listData.get(jumpTo);
				if (bean == null)
					return;

				if (getString(R.string.refresh).equals(bean.getName())) {
					refreshAfterClick();	
				}
			}
		});
		dropDownMenu.show();
	}

	public void refreshAfterClick() {
		if(mH5Page != null){
			mH5Page.getWebView().reload();
		}
	}

	@Override
	public void onBackClick()
	{
		mActivity.openDrawerLayout();
	}

	@Override
	public void onTitleDoubleClick() {
		
	}

	@Override
	public void onAppletClose() {
		
	}

	@Override
	public void onAppletMenu() {
	}
	
	public void setCpyIcon(SSActionbar bar)
	{
		if(mActionBar==null)
			return;

		ITContacts contacts = (ITContacts)Base.getComponent("com.melmetec.tchat.contacts.TContacts");
		if (contacts == null)
			return;

		// A friend company shows the current user's own contact thumbnail. Other companies show
		// their logo, or a generated thumbnail when no logo URL is set.
		if(SCPSystemUtil.isFriendCompanyId(Base.getCurrentUserCompanyId()))
		{
			SSStaffContact userContact = contacts.getUser(Base.getCurrentUserCompanyId(), Base.getCurrentUserUaid());
			if (userContact == null)
				return;

			Bitmap b = ImageUtil.getContactThumail(userContact.getCpyId(),
					userContact.getuName(),
					userContact.getUAId(),
					contacts.getUserIcon(userContact.getCpyId(), 
					userContact.getUAId()),
					true);

			BitmapDrawable bd = new BitmapDrawable(b);

			mActionBar.setBackDrawable(bd);
		} 
		else 
		{
			SSCompany cpy = contacts.getCompanyBaseInfo(Base.getCurrentUserCompanyId());
			if(cpy==null){
				return;
			}
			Bitmap b = ImageUtil.getContactThumail(cpy.getCpyId(),
					cpy.getCpyName(),
					cpy.getCpyId(),
					"",
					true,1);
			
			String url = cpy.getLogoUrl();
			if (TextUtils.isEmpty(url))
			{
				BitmapDrawable bd = new BitmapDrawable(b);
				mActionBar.setBackDrawable(bd);
			}else {
				// The generated thumbnail is the Glide error image, so a failed logo load still
				// shows an icon. The back drawable is cleared first so the Glide image is not
				// covered.
				BitmapDrawable bd = new BitmapDrawable(b);
				mActionBar.setBackDrawable(null);
				if(ImageUtil.isIconModelCircle()) {
					Glide.with(Base.getContext()).load(url).apply(
							new RequestOptions()
									.error(bd)
									.fitCenter()
									.transform(new CircleCrop())).into(mActionBar.getBackImageView());
				}else {
					Glide.with(Base.getContext()).load(url).apply(
							new RequestOptions()
									.error(bd)
									.fitCenter()).into(mActionBar.getBackImageView());
				}
			}

		}

		// This forces the back icon to a fixed 32dp square with no padding. It runs even after an
		// async Glide load has started.
		ImageView backImageView=mActionBar.getBackImageView();	
		backImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		ViewGroup.LayoutParams params = backImageView.getLayoutParams();
		params.height = Device.dip2px(getContext(), 32);
		params.width = Device.dip2px(getContext(), 32);
		backImageView.setPadding(0, 0, 0, 0);
		backImageView.setLayoutParams(params);
		
		
		// Unlike refreshRedPoint, this queries red points synchronously on the calling thread.
		long stat = RedPointMgr.getInstance().queryRedPoint(true);
		boolean resutl=stat>0;	
		mActionBar.showLeftRedPoint(resutl);
	}

	@Override
	public void handlerFunction(String function, String param)
	{
		if ("browser_reload".equals(function))
		{
			refreshAfterClick();
		} 
		else if("browser_filepreview".equals(function))
		{
			processBrowserFilePreview(param);
		}
		else if("browser_registermenu".equals(function))
		{
			// A custom title view, when one is present, takes menu registration. The fragment's
			// own registerMenu is used only when there is none.
			ITitleUpdate provider=getH5MpassTitleViewImpl();
			if(provider!=null)
			{
				provider.registerMenu(param);
			}
			else
			{
				registerMenu(param);
			}
		}
		else if("SetTitleFunction".equals(function))
		{
			handleSetTitleFunction(param);
		}
		else if("SetTitleBarThemeFunction".equals(function))
		{
			ITitleUpdate provider=getH5MpassTitleViewImpl();
			if(provider!=null)
			{
				provider.setTitleBarTheme(param);
			}
		}
	}
	
	protected void handleSetTitleFunction(String callback)
	{
		ITitleUpdate provider=getH5MpassTitleViewImpl();
		if(provider!=null)
		{
			provider.registerTitle(callback);
		}
	}
	
	@Override
	public void sendDataToWeb(String function, Object data)
	{
		if (mH5Page != null)
		{
			// data goes through fastjson, and the cast to JSONObject fails if data serializes to
			// something other than an object.
			JSONObject json = (JSONObject)JSONObject.toJSON(data);
			mH5Page.getBridge().sendDataWarpToWeb(function, json, null);
		}
	}
	
	/** 浏览器文件预览  */
	private void processBrowserFilePreview(String previewParam)
	{
		if(TextUtils.isEmpty(previewParam))
		{
			return;
		}
		
		// The param is a JSMessage whose data field holds a FilePreviewBean JSON. Empty or
		// unparsable input at any level is ignored.
		JSMessage jsMsg=JsonTools.json2BeanObject(previewParam, JSMessage.class);
		if(jsMsg==null)
			return;
		String jsonData=jsMsg.getData();
		if(TextUtils.isEmpty(jsonData))
			return;
		
		FilePreviewBean bean=JsonTools.json2BeanObject(jsonData, FilePreviewBean.class);
		if(bean==null)
			return;
		
		String url=bean.getPreviewUrl();
		if(TextUtils.isEmpty(url))
		{
			// When no preview URL is given, one is built from the file id.
			url=BaseApp.getCommunication().getFilePreviewUrl(bean.getFileId());
		}
		
		Bundle params=new Bundle();
		params.putString("backBehavior", LONG_BACK_BEHAVIOR_BACK);	
		params.putBoolean("showTitleBar", true);
		params.putBoolean("showProgress", true);	
		params.putBoolean("canPullDown", false);
		params.putString("landscape", LONG_LANDSCAPE_PORTRAIT);		
		MPNebula.startUrl(url, params);
	}
	
	protected ITitleUpdate getH5MpassTitleViewImpl()
	{
		H5ViewProvider provider=(H5ViewProvider)H5Utils.getH5ProviderManager().getProvider(H5ViewProvider.class.getName());
		if(provider==null)
			return null;
		// The cast assumes the registered H5ViewProvider is the one set in initWebview. Another
		// implementation throws ClassCastException.
		H5ViewProviderImpl impl=(H5ViewProviderImpl)provider;
		H5TitleView titleView=impl.getCustomTitleView();
		if(titleView!=null)
		{
			ITitleUpdate cTitleView=(ITitleUpdate)titleView;
			return cTitleView;
		}
		return null;
	}
	@Override
	public void onPause()
	{
		// The global browser is restored before super.onPause, so the bridge stops routing
		// functions to this fragment while it is hidden.
		IBrowserFunc braFunc = (IBrowserFunc)Base.getComponent("Browser");
		BrowserFunctionMgr.getInstanse().setBrowser(braFunc);
		super.onPause();
	}
	
	@Override
	public void refreshTitleBarRedPoint(){
	}
}
