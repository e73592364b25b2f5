/*
 * Hosts the main web page of the browser in a fragment, with an action bar, a pull-to-refresh
 * header and an optional animated loading screen. Local broadcasts and manager calls drive
 * reloads, company switches, red-point updates and menu registration, and JavaScript calls into
 * the page go through send. Links to the native-page prefix open native activities, and other
 * links open in a new browser instance, so this page never navigates away. Several flags
 * (isHidden, shouldRefresh, isLoad, closeGif, needUpdateView, needClean) carry state between
 * lifecycle callbacks, broadcasts and page events. Work such as red-point queries runs on the
 * shared background handler, and UI results are posted back to the main handler.
 */
package com.melmetec.tbrowser;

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
import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.Browser_Const;
import com.melmetec.browser.IBrowserFunc;
import com.melmetec.browser.bean.MenuItem;
import com.melmetec.browser.bean.RefreshPageData;
import com.melmetec.browser.bean.SetAppViewBean;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.contacts.TContacts;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.redpoint.RedPointMgr;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.robotplugin.util.RobotSpUtils;
import com.melmetec.tchat.user.TUser;
import com.melmetec.tchat.util.Device;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.HostCheckUtil;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.SpUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.ui.ParentActivity;
import com.melmetec.ui.view.SuperSwipeRefreshLayout;
import com.melmetec.ui.view.dropdownmenu.DropDowmListBean;
import com.melmetec.ui.view.dropdownmenu.DropDownMenu;
import com.melmetec.ui.view.dropdownmenu.OnDropMenuDismissListener;
import com.melmetec.util.BaseActivityTools;
import com.melmetec.util.SystemAnimationUtil;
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

public class BrowserMainFragment extends BrowserFragment implements
		SSWebViewClientCallback, BrowserActionbarEvent,IBrowserFunc {

	/**
	 * Used twice: as the loop count given to the GIF drawable, and as the number of close-timer
	 * checks after which the loading layer is hidden anyway.
	 */
	private static final int MAX_GIF_PALY_COUNT = 5;
	/**
	 * Broadcast action sent at most once per instance, when the first page finishes loading.
	 */
	private static final String ON_PAGE_FINISHED = "ON_PAGE_FINISHED";
	private static final String TAG = "BrowserMainFragment";
	
	/**
	 * Only sets the web client callback; no URL or product config is read here.
	 */
	public BrowserMainFragment() {
		mSSWebViewClientCallback = this;
	}

	/**
	 * The context is cast to Activity before the null and type checks, so only a ParentActivity is
	 * kept in mActivity.
	 */
	public BrowserMainFragment(Context context,String inputUrl) {
		Activity activity = (Activity) context;
		if (null != activity && activity instanceof ParentActivity) {
			this.mActivity = (ParentActivity) activity;
		}
		this.originUrl = inputUrl;
		// originUrl keeps the raw input so refreshMainPage can rebuild mUrl with freshly replaced
		// parameters after a company switch.
		this.mUrl = HostCheckUtil.replaceUrlParam(inputUrl);
		String config = SCPSystemUtil.getProductConfig("App_BankHomeLoading");
		if("1".equals(config)) {// 打开首页加载动画
			this.showHomeLoadingGif = true;
		}
		String bacConfig = SCPSystemUtil.getProductConfig("App_AnimationConfig");
		if("1".equals(bacConfig)) {
			configAnimation = true;
		}
		mSSWebViewClientCallback = this;
	}	

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		Activity activity = (Activity) context;
		if (null != activity && activity instanceof ParentActivity) {
			this.mActivity = (ParentActivity) activity;
		}
		// Hooks this fragment to the shared BrowserFunctionMgr singleton as its browser handler
		// each time it is attached.
		registerBrowserFragmentHandler(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		/*
		 * 是否隐藏企业侧滑列表 0 展示
		 * 1 隐藏
		 */
		String hideCompanys = SCPSystemUtil.getProductConfig("App_Hide_CompanyList");
		// A value of 1 later hides the company list button in initActionBar; a null config leaves
		// the default of 0, which shows it.
		if(hideCompanys != null){
			hideCompanyList = StringUtil.parseInt(hideCompanys);
		}
		// Read before the superclass builds the view, so the manager already holds this app id
		// during view creation.
		BrowserFunctionMgr.getInstanse().setCurAppUaid(117L);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	protected void registerBrowserFragmentHandler(BrowserFragment fragment) {
		setBrowserHandler(BrowserFunctionMgr.getInstanse());
	}

	/**
	 * Clearing isLoad lets the next update_appplugin_cache broadcast trigger one more page
	 * refresh.
	 */
	@Override
	public void onShow() {
		super.onShow();
		if(mActionBar != null) {
			refreshRedPoint();
		}
		isLoad = false;
		this.reloadDataCurrentFragment(null);
	}
	
	@Override 
    public void onStart() {  
		super.onStart();  
		// needUpdateView is set by processSwitchBack after images were released, so images are
		// reloaded only on the first start after that.
		if (needUpdateView) {
			needUpdateView = false;
			loadImage();
		}
	}
	
	@Override
    public void onResume() {  
         super.onResume(); 
         this.reloadDataCurrentFragment(null);;

       // Registers this fragment and its activity as the current browser in the manager;
       // subclasses can return false from thisBrowserFuncEnable to skip this.
       if (thisBrowserFuncEnable()) {
          BrowserFunctionMgr.getInstanse().setCurAppUaid(117L);
          BrowserFunctionMgr.getInstanse().setBrowser(this);
          BrowserFunctionMgr.getInstanse().setCurrentBrowserActivity(mActivity);
       }
         
       this.setLeftIcon();
         
    }
	
	@Override
	public void onPagestarted() {
		super.onPagestarted();
		startGifPlay();
		if (mActionBar != null) {
			mActionBar.startLoadingProgress();
		}
	}
	
	private void startGifPlay() {
		// Returns early when the layer is already visible, so a reload does not restart the GIF or
		// schedule a second close timer.
		if(loadingLytHome.getVisibility() == View.VISIBLE) {//点击重新刷新时loading页面已经显示时，不必再显示loading
			return;
		}
		if(showHomeLoadingGif) {//数据加载过程中使用该loading
			loadingLytHome.setVisibility(View.VISIBLE);
			// RESOURCE disk caching keeps the decoded GIF, so later page starts do not decode the
			// drawable again.
			Glide.with(getActivity()).asGif().load(R.drawable.home_loading).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
				.listener(new RequestListener<GifDrawable>() {
				
					@Override
					public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource,
							boolean isFirstResource) {
						try {
							// Reaches the private GifDecoder through the drawable's state and
							// frame loader by reflection, because the per-frame delay is only
							// exposed there.
							Field mState = GifDrawable.class.getDeclaredField("state");
							mState.setAccessible(true);
							Field mFrameLoader = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState").
									getDeclaredField("frameLoader");
							mFrameLoader.setAccessible(true);
							Field mGifDecoder = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").
									getDeclaredField("gifDecoder");
							mGifDecoder.setAccessible(true);
							Class<?> mGifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
							Object mGifDecoderObject = mGifDecoder.get(mFrameLoader.get(mState.get(resource)));
							Method getDelay = mGifDecoderClass.getDeclaredMethod("getDelay", int.class);
							getDelay.setAccessible(true);

							// If reflection fails before this line, the exception is printed, the
							// loop count is not set and no close timer is scheduled.
							resource.setLoopCount(MAX_GIF_PALY_COUNT);
							int count = resource.getFrameCount();
							int duration = 0;

							// The summed frame delays give the length of one loop in milliseconds;
							// for example, 10 frames of 100 ms give 1000.
							for (int i = 0; i < count; i++) {
							    duration += (Integer) getDelay.invoke(mGifDecoderObject, i);
							}

							closeGif(duration);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Returning false lets Glide put the drawable into imgLoadingHome as
						// usual.
						return false;
					}

					@Override
					public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
						return false;
					}
				}).into(imgLoadingHome);
		}else{
			loadingLytHome.setVisibility(View.GONE);
		}
	}

	private void closeGif(final int duration) {
		// Re-posts itself every duration ms, and each run counts one loop; with a 1000 ms loop the
		// layer hides at the first check after the page finishes, or after 5 checks (about 5 s) at
		// most.
		imgLoadingHome.postDelayed(new Runnable() {
			@Override
			public void run() {
				loopCount++;
				// closeGif is set by onPageFinished or onPagesError; clearing the Glide request
				// stops the animation and frees the drawable.
				if (closeGif || loopCount == MAX_GIF_PALY_COUNT) {
					loadingLytHome.setVisibility(View.GONE);
					try {
						Glide.with(getActivity()).clear(imgLoadingHome);
					}catch (Exception e){
						PLog.e(TAG, e.getMessage());
					}
				}else {
					closeGif(duration);
				}
			}
		}, duration);
	}

	/**
	 * Each action registered here must have a matching branch in handleLocalBroadcastReceive, or
	 * it is received and ignored.
	 */
	@Override
	protected void addReceiverActions() {
		addReceiverActions("TDOWNLOAD_URL_ACTION");
		addReceiverActions("action_switch_company");
		addReceiverActions("action_has_unread_msg");
		addReceiverActions("action_has_unread_meeting");
		addReceiverActions("action_meeting_unread_msg");
		addReceiverActions("com.melmetec.tchat.main.unread.broadCast");
		addReceiverActions("browser_registermenu");
		addReceiverActions("update_appplugin_cache");
		addReceiverActions("UPDATE_ROBOT_RES");
	}

	@Override
	protected void handleLocalBroadcastReceive(Intent intent) {
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		if ("TDOWNLOAD_URL_ACTION".equals(action)) {
			Boolean isOtherUrl = intent.getBooleanExtra(
					"TDOWNLOAD_OTHERURL", false);
			// Only when the extra is true does the page switch to the bundled download page; the
			// red-point flag below is stored in either case.
			if (isOtherUrl) {
				loadUrl("file:///android_asset/download.html");
			}
			
			// The preference write runs on the global background handler, off the broadcast
			// thread.
			BaseApp.getGlobalBackHandler().post(new Runnable() {
				
				@Override
				public void run() {
					SpUtil.putBoolean(SpUtil.DOWNLOAD, SpUtil.DOWNLOAD_REDPOINT, true);
				}
			});
		} else if ("action_switch_company".equals(action)) {
			refreshRedPoint();
			// While the fragment is hidden the reload is deferred; onHiddenChanged performs it
			// once the fragment becomes visible again.
			if (isHidden) {
				shouldRefresh = true;	
			} else {
				refreshMainPage();
			}
		} else if ("action_has_unread_msg".equals(action)
				|| "action_has_unread_meeting".equals(action)
				|| "action_meeting_unread_msg".equals(action)
				|| "com.melmetec.tchat.main.unread.broadCast".equals(action)) {
			refreshRedPoint();
		} else if ("browser_registermenu".equals(action)) {
			String browser_json = intent
					.getStringExtra("browser_json");
			registerMenu(browser_json);
		}else if ("update_appplugin_cache".equals(action) && !isLoad) {
			this.reloadDataCurrentFragment(null);;
			isLoad = true;
		}else if ("UPDATE_ROBOT_RES".equals(action)) {
			long appUaid = intent.getLongExtra("appUaid", 0L);
			updateRobotRes(appUaid);
		}
	}

	private void refreshMainPage() {
		this.shouldRefresh = false;
		// After a 500 ms delay, reloads the page from originUrl with current parameters and then
		// forces a JavaScript hard reload of the document.
		Base.getGlobalHandler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mUrl = HostCheckUtil.replaceUrlParam(originUrl);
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
		// Only when the app keeps a backstage are images released; needUpdateView then makes
		// onStart reload them.
		if (ConfigData.isHasBackstage()) {
			needUpdateView = true;
			releaseImage();
		}
	}

	private void updateRobotRes(long appUaid) {
		cleanWebviewCache();
		refresh();
	}

	/**
	 * When red points are off, the left point is hidden at once; otherwise the count is queried in
	 * the background and any positive count shows it.
	 */
	public void refreshRedPoint() {
		if(!showRedpoint) {
			mActionBar.showLeftRedPoint(false);
		} else {
			// isRefresh skips a new query while one is in flight; it is set in the background task
			// and cleared on the main handler after the UI update.
			if(isRefresh) {
				return ;
			}
			BaseApp.getGlobalBackHandler().post(new Runnable() { 
				@Override
				public void run() {
					isRefresh = true;
					final boolean result = RedPointMgr.getInstance().queryRedPoint(true) > 0 ? true : false;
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

	/**
	 * Static, so the in-flight guard is shared by every instance of this fragment.
	 */
	private static boolean isRefresh = false;
	
	/**
	 * Prefix of links that open native pages; the last path segment of such a link names the page.
	 */
	String nativePageAction = "http://native.example/webAction/openNativePage/";
	String nativePageActionParm = "parm";
	String nativePageActionCommonMeeting = "CommonMeeting";
	String nativePageActionTelMeeting = "TelMeeting";
	String nativePageActionVOIPTel = "VOIPTel";
	String nativePageActionVOIPVideo = "VOIPVideo";
	String nativePageActionTPan = "TPan";
	String nativePageActionRedPacket = "RedPacket";

	/**
	 * Set through clearHistory; the next onPageFinished clears the WebView history once and resets
	 * it.
	 */
	private boolean needClean = false;

	private int hideCompanyList = 0;
	
	private final String refreshPageFunction = "refreshPage";

	private final String reRreshCallBack = "reloadData";

	/**
	 * Guards update_appplugin_cache refreshes; reset in onShow, set after one refresh.
	 */
	private boolean isLoad = false;

	/**
	 * True until the first onPageFinished, so ON_PAGE_FINISHED is broadcast once.
	 */
	private boolean first = true;
	
	private boolean closeGif = false;

	private int loopCount = 0;

	private boolean configAnimation = false;//控制动画是否添加效果开关

	/**
	 * Set when images are released on switch-back, consumed in onStart.
	 */
	private boolean needUpdateView = false;

	protected boolean showRedpoint = false;

	private ParentActivity mActivity;

	/**
	 * Raw URL passed to the constructor, kept so mUrl can be rebuilt from it.
	 */
	protected String originUrl;
	
	@Override
	protected void initRefreshLayout(View rootView) {
		refreshLayout = (SuperSwipeRefreshLayout) rootView
				.findViewById(R.id.layout_refresh);
		// Disabled here, so swipe refresh stays off unless enabled elsewhere.
		refreshLayout.setEnabled(false);
		View headerView = LayoutInflater.from(refreshLayout.getContext())
				.inflate(R.layout.layout_head, null);
		noDdataProgress = (ImageView) headerView.findViewById(R.id.pb_view);
		refreshLayout.setHeaderView(headerView);
		refreshLayout
				.setOnChildScrollUpCallback(new SuperSwipeRefreshLayout.OnChildScrollUpCallback() {
					@Override
					public boolean canChildScrollUp(
							SuperSwipeRefreshLayout parent, View child) {
						// The refresh header can be pulled only when the WebView is scrolled to
						// its top.
						return mWebview.getScrollY() > 0;
					}
				});

		refreshLayout
				.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

					@Override
					public void onRefresh() {
						SystemAnimationUtil.animaitionStart(getActivity(),noDdataProgress, configAnimation);
						
						// After the 1 s delay the page data is reloaded and the spinner closed;
						// with no main-thread handler, the layout keeps refreshing.
						if (mMainThreadHandler != null) {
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
					public void onPullEnable(boolean enable) {
					}

					@Override
					public void onPullDistance(int distance) {
						// Distance 0 means the header is back at rest: the image is cleared and
						// reset to its default size.
						if (distance < 0) {
							return;
						}
						if (distance == 0) {
							if (noDdataProgress.getVisibility() == View.VISIBLE) {
								noDdataProgress.setImageResource(0);
								noDdataProgress.setVisibility(View.GONE);
							}
							changeImageSize(defaultImageSize, configAnimation);
						}
						if (noDdataProgress.getVisibility() == View.GONE) {
							noDdataProgress.setImageResource(R.drawable.loading_000);
							noDdataProgress.setVisibility(View.VISIBLE);
						}
						// The image grows by a third of the pull distance; for example, a 90 px
						// pull adds 30 px to defaultImageSize.
						changeImageSize(defaultImageSize + distance / 3, configAnimation);
					}

				});
	}

	@Override
	protected boolean hasActionBar() {
		return true;
	}
	
	@Override
	public void loadUrl(String url) {
		initServiceName();
		super.loadUrl(url);
	}

	/**
	 * Sets the static service id, directory and name in SSWebViewUtil before each load, using the
	 * same fixed app id 117 as elsewhere.
	 */
	private void initServiceName() {
		SSWebViewUtil.SERVICE_ID = 117L;
		
		String version = RobotSpUtils.getRobotResVersion("117");
		
		// An empty or "0" stored version falls back to the local asset path; if that is also empty
		// or "0", the service fields keep their old values.
		if (TextUtils.isEmpty(version) || "0".equals(version)) {
			version = RobotSpUtils.getLocalAssertRobotResPath("117");
		}
		 
		if (TextUtils.isEmpty(version) || "0".equals(version)) {
			return;
		}
		SSWebViewUtil.SERVICE_DIR = version;
		
		String packagePath = FileUtil.getRobotUnZipPackagePath()+version;
		File file = new File(packagePath);
		// The service name is the first entry of the unzipped package folder; File.list gives no
		// fixed order, so with several entries which one is used is not fixed.
		if (file.exists() ) {
			String[] list = file.list();
			if (list != null && list.length > 0) {
				SSWebViewUtil.SERVICE_NAME = list[0];
			}
		}
	}

	public void clearHistory(boolean needClean) {
		this.needClean = needClean;
	}

	/**
	 * Wraps data (null allowed) in a RefreshPageData JSON and calls the page's refreshPage
	 * function; onShow, onResume and onActivityResult all use it.
	 */
	public void reloadDataCurrentFragment(String data) {
		RefreshPageData refreshPageData = new RefreshPageData();
		refreshPageData.setRefreshData(data);
		send(refreshPageFunction, JsonTools.bean2Json(refreshPageData), null);
	}

	/**
	 * Clears the WebView cache and refreshes before calling the page's reloadData callback.
	 */
	public void reloadData() {
		updateRobotRes(117L);
		send(reRreshCallBack, null, null);
	}

	@Override
	public void initView(View view) {
		super.initView(view);
		refreshRedPoint();
	}

	@Override
	protected void initActionBar(View rootView) {
		super.initActionBar(rootView);
		// The left layout is hidden only when the product config App_Hide_CompanyList is 1 and the
		// bar is a BrowserActionBar.
		if(mActionBar instanceof BrowserActionBar && this.hideCompanyList == 1){
			((BrowserActionBar)mActionBar).showLeftLayout(false);
		}
		updateActionBarState(mUrl);
		((BrowserActionBar) mActionBar).showMenuAction(false);
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(SSWebView view, String url) {
		boolean ret = false;
		// Every link with the native-page prefix is consumed here (returns true), whether or not a
		// page opens.
		if (!TextUtils.isEmpty(url) && url.startsWith(nativePageAction)) {
			// 取地址最后一段作为原生页面名称
			String page;
			// With a query, the page is the segment between the last separator before "?" and the
			// "?"; for example, ".../openNativePage/TPan?parm=1" gives "TPan".
			if (url.contains("?")) {
				page = url.substring(url.lastIndexOf(File.separator, url.indexOf("?")) + 1,
						url.indexOf("?"));
			} else {
				page = url.substring(url.lastIndexOf(File.separator) + 1);
			}
			// A link ending in a separator gives an empty page name and is dropped silently.
			if (TextUtils.isEmpty(page)) {
				return true;
			}
			Intent intent = new Intent();
			intent.setPackage(BaseApp.getContext().getApplicationContext().getPackageName());
			TUser tUser = BaseApp.getTUser();
			// A known user whose login state is not 2 is sent to the login screen; with no user
			// object the native page is still opened.
			if (tUser != null && tUser.getLoginState() != 2) {
				Intent loginIntent = new Intent(getActivity(),
						Browser_Const.getLoginClass(true));
				this.startActivity(loginIntent);
				return true;
			}
			ITBusiness meetingMgr = BaseApp.getApplication().getComponent("com.melmetec.tchat.meeting.TMeeting");
			if (nativePageActionCommonMeeting.equals(page)) {
				if (meetingMgr != null) {
					BaseActivityTools.setDesIntent(getActivity(),"IntentAction_MeetingListActivity", intent);
				} else {
					this.toast(getString(R.string.not_install_meeting));
				}
			} else if (nativePageActionTelMeeting.equals(page)) {// 电话会议
				if (meetingMgr != null) {
					BaseActivityTools.setDesIntent(getActivity(),"IntentAction_TelMeetingListActivity", intent);
				} else {
					this.toast(getString(R.string.not_install_meeting));
				}
			} else if (nativePageActionVOIPTel.equals(page)) {
				// 打开语音主界面
				BaseActivityTools.setDesIntent(getActivity(),"IntentAction_TollFreeNumberActivity", intent);
			} else if (nativePageActionVOIPVideo.equals(page)) {
				// 打开视频主界面
				BaseActivityTools.setDesIntent(getActivity(),"IntentAction_FreeVideoActivity", intent);
			} else if (nativePageActionTPan.equals(page)) {
				// 打开网盘
				BaseActivityTools.setDesIntent(getActivity(),"IntentAction_TDiskMainActivity", intent);
			} else if (nativePageActionRedPacket.equals(page)) {
				// 发红包
				BaseActivityTools.setDesIntent(getActivity(),"IntentAction_RedEnvelopeSendActivity", intent);
			}
			// Only a branch that set a component leads to startActivity; unknown page names leave
			// the intent empty and show the parse-error toast.
			if (intent.getComponent() != null) {
				startActivity(intent);
			} else {
				this.toast(getResources()
						.getString(R.string.browser_native_parse_error));
			}
			return true;
		}else{
			IBrowser browser = BaseApp.getBrowser();
			// Without a browser component the WebView loads the link itself; otherwise the link is
			// always consumed.
			if (browser == null) {
				return false;
			}
			Bundle bundle = new Bundle();
			bundle.putString(IntentParam.KEY_URL, url);
			bundle.putInt("requestCode", 4);
			// A link equal to mUrl is consumed without opening anything; requestCode 4 matches the
			// check in onActivityResult.
			if(!url.equals(mUrl)) {// 跳转到当前地址时不重复打开
				// The app main page opens as a new task; other links only set whether redirects
				// are handled, depending on the host they contain.
				if (url.contains("app/main.html")) {
					bundle.putInt(IntentParam.INTENT_FALG, Intent.FLAG_ACTIVITY_NEW_TASK);
				} else {
					if (url.contains("www.company.example")) {
						bundle.putBoolean("key_is_deal_redirect", true);
					} else {
						bundle.putBoolean("key_is_deal_redirect", false);
					}
				}
				browser.openBrowser(getContext(), 0L, bundle);	
			}	
			ret = true;
		}
		return ret;
	}
	
    @Override
    public void onDestroy() {
        super.onDestroy();
        BrowserFunctionMgr.getInstanse().clearCurrentBrowserActivity(mActivity);
    }
	
	private void updateActionBarState(String url) {
		if(this.mActionBar != null){
			// A noTitle query value of "true" (any case) in mUrl hides the action bar; a missing
			// or other value keeps it visible.
			boolean canTitle = !getBooleanUrlValue("noTitle", false);
			
			int state = View.VISIBLE;
			if(!canTitle){
				state = View.GONE;
			}
			mActionBar.setVisibility(state);
		}
	}

	/**
	 * Reads the query parameter from mUrl, not the WebView's current URL; an empty key or empty
	 * value returns defaultValue.
	 */
	private boolean getBooleanUrlValue(String key, boolean defaultValue){
		boolean value = defaultValue;
		if(!TextUtils.isEmpty(key)){
			String v = Browser_Const.getQueryParameter(mUrl, key);
			if(!TextUtils.isEmpty(v)){
				value = Boolean.parseBoolean(v);
			}
		}
		return value;
	}
	
	@Override
	public void onReceivedTitle(SSWebView view, String title) {
		if(!TextUtils.isEmpty(title)) {
			// A title whose part before "?" appears in the page URL is only the address shown as
			// title, so it is dropped; for example, "host/page?a=1" on ".../host/page?a=1".
			String titleParts[] = title.split("\\?");
			String url = view.getUrl();
			if(url.contains(titleParts[0])) {
				this.logd("onReceivedTitle -- title == url,drop it");
				return;
			}
		}
		 if (!TextUtils.isEmpty(title)&&mActionBar != null) {
			 mActionBar.setTitle(title);
		 }
	}

	@Override
	public void onBackClick() {
		mActivity.openDrawerLayout();
	}

	@Override
	public void setLeftIcon() {
		if (mActionBar == null) {
			return;
		}

		ITBusiness tcontacts = Base
				.getComponent("com.melmetec.tchat.contacts.TContacts");
		if (tcontacts == null) {
			return;
		}

		ITContacts contacts = (ITContacts) tcontacts;
		Bitmap icon = null;
		// Friend companies show the current user's avatar; own companies show the company logo,
		// with a generated thumbnail as fallback.
		if (SCPSystemUtil.isFriendCompanyId(Base.getCurrentUserCompanyId())) {
			// 外部企业
			SSStaffContact user = contacts.getUser(
					Base.getCurrentUserCompanyId(),
					Base.getCurrentUserUaid());
			if (user == null) {
				return;
			}
			icon = ImageUtil.getContactThumail(user.getCpyId(),
					user.getuName(), user.getUAId(),
					contacts.getUserIcon(user.getCpyId(),
							user.getUAId()), true);
			mActionBar.setBackDrawable(new BitmapDrawable(icon));
		} else {
			// 内部企业
			SSCompany company = contacts.getCompanyBaseInfo(Base
					.getCurrentUserCompanyId());
			if (company == null) {
				return;
			}
			icon = ImageUtil.getContactThumail(company.getCpyId(),
					company.getCpyName(), company.getCpyId(), "", true,
					1);
			String url = company.getLogoUrl();
			if (TextUtils.isEmpty(url)) {
				// 如果企业没有LOGO 则显示缺省LOGO
				mActionBar.setBackDrawable(new BitmapDrawable(icon));
			} else {
				BitmapDrawable bd = new BitmapDrawable(icon);

				// 企业有LOGO，加载完成前先清空
				mActionBar.setBackDrawable(null);
				Glide.with(Base.getContext()).load(url).apply(ImageUtil.isIconModelCircle() ? new RequestOptions().error(bd).fitCenter()
						.transform(new CircleCrop()) : new RequestOptions().error(bd).fitCenter()).into(mActionBar.getBackImageView());
			}
		}
		// Sizing runs after either branch, fixing the icon at 32 dp square without padding.
		ImageView backImageView = mActionBar.getBackImageView();
		backImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		ViewGroup.LayoutParams viewParams = backImageView.getLayoutParams();
		viewParams.height = Device.dip2px(getContext(), 32f);
		viewParams.width = Device.dip2px(getContext(), 32f);
		backImageView.setPadding(0, 0, 0, 0);
		backImageView.setLayoutParams(viewParams);
		// This red-point query runs synchronously on the calling thread, unlike the background
		// query in refreshRedPoint.
		boolean showRedPoint = RedPointMgr.getInstance().queryRedPoint(true) > 0 ? true : false;
		mActionBar.showLeftRedPoint(showRedPoint);
	}

	@Override
	public SSWebResourceResponse getUserIcon(String url) {
		// The last path segment is taken as the user uaid; any invalid uaid, missing contacts,
		// empty path or failed file open falls through to the default icon.
		String[] strings = url.split(File.separator);
		if (strings.length > 0) {
			String uaid = strings[strings.length - 1];
			if (SCPSystemUtil.isValidUaid(uaid)) {
				String filePath = null;
				TContacts contacts = (TContacts) BaseApp.getContacts();
				if (contacts != null) {
					String companyId = contacts.getCurrentCompanyId();
					filePath = contacts.getUserIcon(companyId, uaid);
				}
				
				if (!TextUtils.isEmpty(filePath)) {
					try {
						FileInputStream inputStream = new FileInputStream(
								filePath);
						SSWebResourceResponse resResponse = new SSWebResourceResponse(
								"text" + File.separator + "javascript", "utf-8",
								inputStream);
						return resResponse;
					} catch (Exception e) {
					}
				}
			}
		}
		// Returns null when the default drawable is not found.
		return getDefautIcon();
	}
	
	@Override
	 public void loadUrlInCurrentFragment(SSWebView view, String url) {
		  // Menu items and app-view listeners registered by the old page are cleared before mUrl
		  // moves to the new URL.
		  ArrayList<MenuItem> list = getMenuListCache();
		  if ( ( list != null) && (list.size() > 0)) {
		       list.clear();
		  }
		  Map<String, SetAppViewBean> map = this.getAddAppViewListenerCache();
		  if ( ( map != null) && (!map.isEmpty())) {
		     map.clear();
		  }
		  this.mUrl = url;
	}
	
	private SSWebResourceResponse getDefautIcon() {
		SSWebResourceResponse resResponse = null;
		// The drawable is looked up by name at runtime; a result of 0 means it is not found.
		int resId = getResources().getIdentifier("icon_c", "drawable",
				mActivity.getPackageName());
		if (resId > 0) {
			InputStream fileInput = getResources().openRawResource(resId);
			resResponse = new SSWebResourceResponse("text/javascript", "utf-8",
					fileInput);
		}
		return resResponse;
	}
	
	@Override
	public void onBtnMenuClick() {
		showDefaultBrowserDropMenu();
	}
	
	protected void showDefaultBrowserDropMenu() {
		final ArrayList<DropDowmListBean> listData = new ArrayList<DropDowmListBean>();
		DropDowmListBean refreshBean = new DropDowmListBean();
		refreshBean.setName(getString(R.string.refresh));
		listData.add(refreshBean);
		new DropDownMenu(getActivity(), mActionBar.getAction(), listData, 160,
				100, new OnDropMenuDismissListener() {

					@Override
					public void onDismiss() {

					}
				}, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						final int index = msg.what;
						// msg.what is the clicked row index; the list holds only the refresh item.
						DropDowmListBean dropDowmListBean = listData.get(index);
						if (dropDowmListBean == null) {
							return;
						}
						final String name = dropDowmListBean.getName();
						if (getString(R.string.refresh).equals(name)) {
							// 刷新
							refreshAfterClick();
						} 
					};
				}).show();
	}
	
      @Override
      public void onPageFinished(SSWebView view, String url) {
    	  if (mActionBar != null) {
			mActionBar.stopLoadingProgress();
		  }
		  // Lets the close timer hide the loading GIF at its next check.
		  closeGif = true;
	      this.logd("onPageFinished *** ");
	      if(first){
	    	  first = false;
	    	  LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(new Intent(ON_PAGE_FINISHED));
		  }
	      SSWebView.BLANK_ABOUT.equals(url);
	      // hasActionBar returns true here, so this runs only in a subclass that overrides it to
	      // return false.
	      if(getActivity() != null && !hasActionBar()){
		    	((BrowserActivity)getActivity()).setBrowserNativeView(null, 1, 2);
		  }
		  // History is cleared after the load finishes, so the page just loaded becomes the first
		  // entry.
		  if (needClean && view != null) {
				needClean = false;
				view.clearHistory();				
		  }
      }
      
      @Override
	  public void onPagesError() {
    	  closeGif = true;
    	  super.onPagesError();
      }

	@Override
	protected void registerMenuFunctionUIProcess() {
		// The menu item at index 3 gives the title only when no title is set yet; the action bar
		// update is posted to the main handler.
		if (this.getMenuListCache() != null && this.getMenuItem(3) != null) {
			MenuItem item = this.getMenuItem(3);
			if (item != null && TextUtils.isEmpty(this.getTitle())) {
				this.setTitle(item.getName());
				if (BaseApp.getGlobalHandler() != null) {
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
    public void refreshTitleBarRedPoint() {
    	
    }
    
    /**
     * Subclasses can override this to keep onResume from registering them with the function
     * manager.
     */
    protected boolean thisBrowserFuncEnable() {
    	return true;
    }

	@Override
	public void handlerFunction(String action, String dataStr) {
		// Actions from the function manager; any other action is ignored.
		if ("browser_reload".equals(action)) {
			this.refreshAfterClick();
		} else if ( "browser_registermenu".equals(action)) {
			this.registerMenu(dataStr);
		} else if ("browser_notifyappbackevent".equals(action)) {
			this.notifyAppBackEvent(dataStr);
		} else if ("browser_registercommonpush".equals(action)) {
			this.registerCommonPush(dataStr);
		}
	}
	
	@Override
	public void sendDataToWeb(String actionFunction, Object obj) {
		send(actionFunction, JsonTools.bean2Json(obj), null);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result of a browser opened from shouldOverrideUrlLoading with request code 4; its
		// returned content is passed to the page's refresh function.
		if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
		  if (data != null) {
		    String message = data.getStringExtra("data_current_content");
		    this.reloadDataCurrentFragment(message);
		  }
		}
	}

	@Override
	public void openFileChooser(ValueCallback<Uri> uploadMsgs) {
		
	}
	
	@Override
	public void onWebViewTouchEvent(MotionEvent event) {
		
	}
	
	@Override
	public void onOverScrolled(int scrollX, int scrollY, boolean clampedX,
			boolean clampedY) {
		
	}

	@Override
	public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback) {
    }
	
	/**
	 * Tracks onHiddenChanged so broadcasts can defer a reload while the fragment is hidden.
	 */
	protected boolean isHidden = false;
	/**
	 * Set when a company switch arrives while hidden; cleared in refreshMainPage.
	 */
	protected boolean shouldRefresh = false;
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		isHidden = hidden;
		PLog.d("slamb", hashCode() + ", hidden = " + hidden);
		// Pausing the WebView while hidden stops its work until the fragment is shown again.
		if (hidden) {
			mWebview.onPause();
		} else {
			mWebview.onResume();
		}
		// Performs a reload deferred by the company-switch broadcast.
		if (!isHidden && shouldRefresh) {
			refreshMainPage();
		}
	}
	@Override
	public void registNotifyFunction(String fun, JsNotifyFunction jsNotifyFunction) {
		
	}
	
	@Override
	public void unRegistNotifyFunction(String fun) {
	}

 }
