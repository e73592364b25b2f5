/*
 * Hosts the e-bank main screen. It holds two browser fragments: one inside a sliding left drawer
 * and one in the central area. It also keeps the drawer's company list and shows prompts when the
 * session is lost. onCreate builds views, the drawer and the fragments before loading companies,
 * because the company refresh and the drawer callbacks use leftDrawerInfo and mLeftFragment.
 * Company lists flow from ActivityUtils through getCompanyListFromContact into
 * mLeftDrawerCpyListData and LeftDrawerInfo. They are refreshed on creation, on new intents, when
 * the drawer opens and on contact-update broadcasts. Two receivers react to session loss: a system
 * connectivity receiver prompts re-login when the device IP changes, and a local receiver turns
 * SDK status changes into a kick-off dialog.
 */
package com.melmetec.ebanktchats;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gyf.immersionbar.ImmersionBar;
import com.melmetec.baseui.helper.WeakReferenceHandler;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.browser.IBrowserFunc;
import com.melmetec.tchat.view.DragLayout;
import com.melmetec.ebanktchats.view.LeftDrawerInfo;
import com.melmetec.emainui.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.apploader.AppLoader;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.base.WiNotifactionManagerAdapter;
import com.melmetec.tchat.base.dialog.DialogManager;
import com.melmetec.tchat.bean.LoginBean;
import com.melmetec.tchat.bean.LoginMelmetecBean;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.ebank.EBankAdapter;
import com.melmetec.tchat.ebankfragment.AbstractFragmentFactory;
import com.melmetec.tchat.ebankfragment.TchatFragmentFactory;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchat.view.ViewDialog;
import com.melmetec.tchats.App;
import com.melmetec.tchats.MainActivity;
import com.melmetec.ui.AbstractParentFragment;
import com.melmetec.ui.view.commdialog.CommonDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 网银登录主界面
 * 
 * 功能描述：登录进来后的主界面，展示用户的网银商户列表
 */
public class EbankMainActivity extends TchatBaseActivity implements ActivityConstants{

	public static final String TAG = "MainActivity";
	
		   /**
		    * android 9
		    */
		    public final static int ANDROID_9 = 28;
	/**
	 * Created early in onCreate because ChatReceiver and sdkStatusBroadcast call into it for the
	 * kick-off dialog and the foreground check.
	 */
	protected MainActivityUtils mainActivityUtils;

	/**
	 * Its enabled state is written by disableDrawer and again on every touch-down by
	 * dispatchTouchEvent; closeDrawerLayout, openDrawerLayout and disableDrawer check it for null.
	 */
	protected DragLayout mDrawerLayout; // 主界面左侧滑动层

	protected LeftDrawerInfo leftDrawerInfo;

	/**
	 * While the drawer is open this fragment is the browser registered with BrowserFunctionMgr;
	 * mCurrentFragment takes over again on close.
	 */
	protected AbstractParentFragment mLeftFragment; // 侧滑部分Fragment
	
	protected AbstractParentFragment mCurrentFragment; // 主频道Fragment

	private AbstractFragmentFactory abstractFragmentFactory; //创建各种Fragment
	
	protected FragmentManager fragmentManager;

	/** 中间内容布局 */
	private View mainLayout;
	/**
	 * 
	 * 是否隐藏商户列表
	 */
	private int hideCompanyList = 0;
	
	/**
	 * refreshLeftDrawerCpyListData clears and refills it on the calling thread, before the drawer
	 * UI update is posted.
	 */
	protected ArrayList<SSCompany> mLeftDrawerCpyListData = new ArrayList<SSCompany>();// 左侧商户列表
	
	/**
	 * Last SDK status code accepted by sdkStatusBroadcast, so a kick-off is handled only on a
	 * change to status 5, not on repeats.
	 */
	private int sdkStatus = 0 ;
	/**
	 * Stays null when registerChatReceiver skips registration; onDestroy checks for that before
	 * unregistering.
	 */
	private ChatReceiver chatReceiver;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ebank_main_welcome_layout);
		
		mainActivityUtils=new MainActivityUtils(this);
		// Light status bar text, no navigation bar handling, content not fitted to system windows;
		// initImmersionBar is overridden to do nothing, so this call is the bar setup used here.
		ImmersionBar.with(this)
		.navigationBarEnable(false)
		.statusBarDarkFont(false)
		.fitsSystemWindows(false)
		.init();
		// iniView must run before dispatchTouchEvent reads mainLayout. initDragLayout and
		// iniBrowser must finish before loadCpyList, because the list refresh posts work that uses
		// leftDrawerInfo and the drawer callbacks use mLeftFragment.
		iniView();
		setReceiveActions();
		initDragLayout();
		iniBrowser();
		// 加载网银列表
		loadCpyList();
		//注册消息接收
		registerChatReceiver();
		//注册广播接收器
		registerNetworkReceiver();

	}


	/**
	 * 定义网络变化广播接收器
	 */
	private static class NetworkStatusReceiver extends BroadcastReceiver {

		/**
		 * IP captured at registration, and each later connected-state IP is compared with it.
		 * Example: registered on IP A, the device moves to IP B, so the dialog shows and B becomes
		 * the new reference; switching back to A shows it again.
		 */
		private String mIpAddress;
		private CommonDialog mCommonDialog ;

		public NetworkStatusReceiver(Context context) {
			super();
			mIpAddress = NetStatusUtil.getIPAddress(context);
			PLog.d("NetworkStatus", "mIpAddress = " + mIpAddress);

			// Built once per receiver and reused by every onReceive; the positive button closes
			// all popup windows and returns to login through App.backToLogin.
			mCommonDialog = new CommonDialog(context);
			mCommonDialog.setTextMessage("检测到网络环境变化或登录超时，请重新登录");
			mCommonDialog.setPositiveBtColor(ContextCompat.getColor(context, R.color.a_1));
			mCommonDialog.setPositiveButton("去登录", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					ViewDialog.getDialogInstance().closeAllPw();
					((App) App.getApplication()).backToLogin();
				}
			});
			mCommonDialog.setNegativeBtColor(ContextCompat.getColor(context, R.color.sscolor_a_5_3_nor));
			mCommonDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Disconnection broadcasts are ignored and leave mIpAddress unchanged, so losing and
			// regaining the same address shows no dialog.
			if (NetStatusUtil.isNetworkConnected(context)) {
				//说明有网络了
				String ipAddress = NetStatusUtil.getIPAddress(context);
				PLog.d("NetworkStatus", "ipAddress = " + ipAddress);
				if (!TextUtils.equals(mIpAddress, ipAddress)) {
					PLog.d("NetworkStatus", "网络切换了");
					//说明网络发生了变化
					mIpAddress = ipAddress;
					// The stored IP is updated either way; only the prompt is skipped while the
					// current user's uaid equals "0".
					if (!TextUtils.equals("0", Base.getCurrentUserUaid())) {
						mCommonDialog.show();
					}
				}
			}
		}
	}

	private NetworkStatusReceiver mNetworkStatusReceiver;

	private void registerNetworkReceiver() {
		// Registered for the system connectivity action with this activity as context; onDestroy
		// unregisters it.
		mNetworkStatusReceiver = new NetworkStatusReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(mNetworkStatusReceiver, intentFilter);
	}

	public void registerChatReceiver() {
		// When the activity just before this one is MainActivity, no receiver is registered and an
		// earlier one is dropped, so KICK_OFF and SDK status broadcasts are then not handled here.
		Activity topActivity = MyActivityManager.getActivityManager().lastBeforeActivity();
		if(topActivity !=null && topActivity instanceof MainActivity){
			if( chatReceiver !=null){
				LocalBroadcastManager.getInstance(this).unregisterReceiver(chatReceiver);
			}
			return ;
		}
		LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(EbankMainActivity.this);
		chatReceiver = new ChatReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("sdk_status_chanage");
		intentFilter.addAction("KICK_OFF");
		mLocalBroadcastManager.registerReceiver(chatReceiver, intentFilter);
	}

	class ChatReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both actions come through LocalBroadcastManager; handleSdkKickoff posts KICK_OFF
			// back into this same receiver.
			switch (intent.getAction()){
				case "sdk_status_chanage":
					sdkStatusBroadcast(intent);
					break;
				case "KICK_OFF":
					int sourceId = intent.getIntExtra("sourceId",0);
					int titleID = intent.getIntExtra("titleID",0);
					// Missing extras fall back to 0 for sourceId and titleID and 300 for time.
					int time = intent.getIntExtra("time",300);
					mainActivityUtils.showKickedDlg(sourceId, titleID, time);
					//发送realease广播
					sendBroadcast(new Intent("realease"));
					break;
			}
		}
	}

	private void sdkStatusBroadcast(Intent intent) {
		final int sdkErrCode = intent.getIntExtra("sdk_status_code", 0);
		// Reacts only to a change to status 5. Example with no filters active: statuses 0,5,5,3,5
		// trigger handling on the second and fifth values only. The early returns below skip the
		// update at the end, so the next status 5 is checked again.
		if (5 == sdkErrCode && sdkStatus!= sdkErrCode) {
			// A product config App_FilterT of "1" suppresses the kick-off.
			if ("1".equals(SCPSystemUtil.getProductConfig("App_FilterT"))) {
				return;
			}
			//后台运行不提示
			if (!mainActivityUtils.checkAppStartStatus()) {
				return;
			}
			handleSdkKickoff(intent);
		}
		sdkStatus = sdkErrCode;
	}

	private void handleSdkKickoff(Intent intent) {
		// 被踢下线处理
		WiNotifactionManagerAdapter.getInstance().closeNotification();
		// Reads sdk_error_code, a different extra from the sdk_status_code tested in
		// sdkStatusBroadcast.
		final int sdkStatusCode = intent.getIntExtra("sdk_error_code", 0);
		int sourceId = 0;
		int titleId = 0;
		// The token is cleared before the code is examined, so it is cleared even when no dialog
		// follows.
		Base.setCurrentUserToken(null);
		int time = 300;
		PLog.d(TAG,"recv SDK_STATUS change,sdk APP_BIND_STATUS_DUPLICATE! +reason = "+sdkStatusCode);
		// Codes -206 and 122 pick the kick-off message, 145 the unsafe-account message; any other
		// code leaves titleId 0 and nothing is broadcast.
		switch (sdkStatusCode) {
			case -206:
			case 122:
				sourceId = R.string.content_kick_off;
				titleId = R.string.tip_kick_off;
				break;
			case 145:
				sourceId = R.string.sdkdisconnect_content_accountnotsafe;
				titleId = R.string.tip_kick_off;
				break;
		}
		if (titleId == R.string.tip_kick_off) {
			Intent kickOffIntent = new Intent("KICK_OFF");
			kickOffIntent.putExtra("sourceId", sourceId);
			kickOffIntent.putExtra("titleID", titleId);
			kickOffIntent.putExtra("time", time);
			// Sent locally so ChatReceiver receives it and shows the dialog via MainActivityUtils.
			LocalBroadcastManager.getInstance(this).sendBroadcast(kickOffIntent);
		}
	}

	private void iniView() {
		mainLayout = findViewById(R.id.main_welcome_main);
		// mainLayout and mainWelcomeMain are looked up by the same view id.
		mybrowserContent = findViewById(R.id.mybrowserContent);
		mainWelcomeMain = findViewById(R.id.main_welcome_main);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Reloads companies each time the activity receives a new intent.
		loadCpyList();
	}

	private void iniBrowser() {
		fragmentManager = getSupportFragmentManager();
		abstractFragmentFactory = makeAbstractFragmentFactory();
		// The drawer fragment loads the EbankLeftMainUrl environment config and is told to hide
		// its action bar; the main fragment below loads EbankMainUrl with no arguments.
		mLeftFragment = abstractFragmentFactory.getBrowserMainFragment(this,ExtendInterface.getInstance().getEnvConfig("EbankLeftMainUrl"));
		Bundle argument = new Bundle();
		argument.putBoolean("not_show_action_bar",true);
		mLeftFragment.setArguments(argument);
		fragmentManager.beginTransaction().add(R.id.mybrowserContent, mLeftFragment).commit();

		mCurrentFragment = abstractFragmentFactory.getBrowserMainFragment(this, ExtendInterface.getInstance().getEnvConfig("EbankMainUrl"));

		// Committed allowing state loss, unlike the drawer fragment's plain commit.
		fragmentManager.beginTransaction().add(R.id.main_welcome_main, mCurrentFragment).commitAllowingStateLoss();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only under app load policy 1 does each resume push a valid company into the current user
		// and EBankAdapter; with no valid company nothing changes.
		if(1 == AppLoader.getInstance().getAppLoadPolicy()){
			//loader必须有有效的商户
			SSCompany company = ActivityUtils.getValidCompany(getCompanyList());
			if (company != null) {
				Base.setCurrentUserCompanyId(company.getCpyId());
				Base.setCurrentUserCompanyName(company.getCpyName());
				EBankAdapter.getInstance().selectCompanyOnLoader(company.getCpyId());
			}
		}
	}

	/**
	 * 初始化侧滑菜单布局
	 */
	protected void initDragLayout() {
		// Order here: listener, then scale and enabled state, then LeftDrawerInfo, which receives
		// the configured layout.
		mDrawerLayout = (DragLayout) findViewById(R.id.dl);

		mDrawerLayout.setDragListener(new DragLayout.DragListener() {
			@Override
			public void onOpen() {
				// Login state 2 is reported to the web page as LoginMelmetecBean(1). Every other
				// state is sent as a LoginBean with value 0.
				if (App.getTUser().getLoginState() == 2){
					LoginMelmetecBean param = new LoginMelmetecBean(1);
					if (mLeftFragment !=null && mLeftFragment instanceof IBrowserFunc){
						((IBrowserFunc)mLeftFragment).sendDataToWeb("loginStatue", param);
					}
				}else {
					//未登录当做非登陆操作
					LoginBean param = new LoginBean();
					param.setValue(0);
					if (mLeftFragment !=null && mLeftFragment instanceof IBrowserFunc){
						((IBrowserFunc)mLeftFragment).sendDataToWeb("loginStatue", param);
					}
				}

				// Opening also reloads companies, so the drawer reflects the current contacts each
				// time it opens.
				if (mLeftFragment != null) {
					mLeftFragment.updateStatusBarWithLeftDrawer(true);
					loadCpyList();
				}
				leftDrawerInfo.refreshUserInfoData();
				// While open, browser functions and activity results go to the drawer fragment;
				// onClose hands them back to mCurrentFragment.
				BrowserFunctionMgr.getInstanse().setBrowser((IBrowserFunc)mLeftFragment);
			}

			@Override
			public void onClose() {
				if (mLeftFragment != null) {
					mLeftFragment.updateStatusBarWithLeftDrawer(false);
				}
				BrowserFunctionMgr.getInstanse().setBrowser((IBrowserFunc) mCurrentFragment);
			}

			@Override
			public void onDrag(float percent) {

			}
		});
		mDrawerLayout.setScaleWidth(1.0f);

		// Enables dragging unless hideCompanyList is 1.
		disableDrawer(false);

		leftDrawerInfo = new LeftDrawerInfo(EbankMainActivity.this, mDrawerLayout);
	}

	/**
	 * With hideCompanyList 1 the drawer is forced disabled whatever is passed; otherwise the
	 * status is written only when it differs from the current one.
	 */
	public void disableDrawer(boolean disable) {
		if (mDrawerLayout == null) {
			return;
		}

		if (hideCompanyList == 1) {
			mDrawerLayout.setDisableStatus(true);
		} else {
			if (mDrawerLayout.isDisableStatus() == disable) {
				return;
			}
			mDrawerLayout.setDisableStatus(disable);
		}
	}
	/**
	 * Subclasses can override this to supply another factory; iniBrowser calls it once.
	 */
	protected AbstractFragmentFactory makeAbstractFragmentFactory(){
		return new TchatFragmentFactory(false);
	}

	FrameLayout mybrowserContent;
	FrameLayout mainWelcomeMain;
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Dropping the saved fragment state keeps a recreated activity from restoring old
		// fragments, so iniBrowser adds fresh ones rather than stacking them on restored copies.
		outState.remove("android:support:fragments");
	}
	@Override
	protected void setAppNavigationAndStatuBarColor() {
	}
	@Override
	protected void initImmersionBar() {
		//重写父类方法，不做处理
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Resets a static flag on LeftDrawerInfo, shared across instances, each time this activity
		// pauses.
		LeftDrawerInfo.CLICK = false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		DialogManager.getInstance().dismissDialog(100);
	}
	/**
	 * 后台运行
	 */
	private void moveAppToBack() {
		// true lets the task move back even when this activity is not the task's root.
		moveTaskToBack(true);

	}

	private long lastOnBackTime = 0;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back is always consumed: the main fragment gets the first chance, and otherwise the task
		// goes to the background instead of the activity finishing. Key-up and repeat events are
		// swallowed.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				if (mCurrentFragment != null && mCurrentFragment.backPressed()) {
					return true;
				}
				if (Math.abs(System.currentTimeMillis() - lastOnBackTime) >= 1000L) {
					moveAppToBack();
				}
				lastOnBackTime = 0;
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean needShowPopupAd(){
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Touches starting in the bottom 70dp of the main layout disable drawer dragging.
			// Example: a 1920px layout where 70dp converts to 210px disables it for y above 1710.
			if (event.getY() > mainLayout.getHeight() - DensityUtil.dip2px(this, 70.0f)) {
				// Runs on every ACTION_DOWN, so the status written here replaces any earlier
				// disableDrawer setting.
				mDrawerLayout.setDisableStatus(true);
			} else {
				mDrawerLayout.setDisableStatus(false);

			}
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		// Permission results go only to the main fragment, not the drawer fragment.
		if(null != mCurrentFragment) {
			mCurrentFragment
					.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// BrowserFunctionMgr's browser is switched between the two fragments by the drawer
		// callbacks.
		BrowserFunctionMgr.getInstanse().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected boolean needLogin() {
		return false;
	}

	@Override
	protected boolean needSelectCompany() {
		return false;
	}

	@Override
	public boolean needShowScreenProtect() {
		return true;
	}

	@Override
	public boolean canReach2WelcomeActivity() {
		return true;
	}

	@Override
	public int[] getStartActivityAnim() {
		int[] anim = { R.anim.push_left_in,R.anim.push_right_out};
		return anim;
	}

	@Override
	public int[] getFinishActivityAnim() {
		int[] anim = { R.anim.push_right_in, R.anim.push_left_out };
		return anim;
	}

	@Override
	public void setTheme(int resid) {
		// ANDROID_9 is API level 28: below it the translucent theme is used, otherwise the
		// transparent one; the resid argument is not used.
		if (Build.VERSION.SDK_INT < ANDROID_9) {
			//小于android 9 使用translucent主题
			super.setTheme(R.style.translucent_appcompat);
		}else {
			super.setTheme(R.style.transparent_appcompat);
		}
	}
	@Override
	protected boolean isSetStatusBarTint(){
		return false;
	}
	@Override
	public WeakReferenceHandler getHandler(){
		return mHandler;
	}

	@Override
	public boolean isOpenAnim(){
		return true;
	}

	/**
	 * Holds the activity weakly so a posted task does not keep it alive; run(activity) is skipped
	 * once it is collected or finishing.
	 */
	private static abstract class AbstractWeakRunnable implements Runnable {
		private final WeakReference<EbankMainActivity> reference;

		AbstractWeakRunnable(EbankMainActivity activity) {
			this.reference = new WeakReference<>(activity);
		}

		@Override
		public void run() {
			EbankMainActivity instance = reference.get();
			if(null == instance || instance.isFinishing()){
				return;
			}
			run(instance);
		}
		public abstract void run(EbankMainActivity activity);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape goes fullscreen with hidden navigation in sticky immersive mode, and portrait
		// clears these flags; any other orientation leaves the window as it is.
		switch (newConfig.orientation) {
			case Configuration.ORIENTATION_LANDSCAPE:
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				// 设置沉浸式
				getWindow().getDecorView()
						.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
								| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
								| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
				break;
			case Configuration.ORIENTATION_PORTRAIT:
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
				break;
		}
	}

	/** 
	 * 关闭竖向菜单 
	 */
	public void closeDrawerLayout() {
		if (mDrawerLayout == null) {
			return;
		}
		mDrawerLayout.close();
	}

	public void loadCpyList() {
		// 从通信录中获取到商户列表
		ArrayList<SSCompany> contactsCpyList = getCompanyListFromContact();
		refreshLeftDrawerCpyListData(contactsCpyList, false);
	}

	@Override
	protected void handleBroadcastReceiver(Context context, Intent intent) {
		super.handleBroadcastReceiver(context, intent);
		if (null == intent) {
			return;
		}
		//左侧拉动层内部自己处理的广播，由左侧拉动层自己处理。
		leftDrawerInfo.handleBroadcastReceiver(intent);

		String action = intent.getAction();

		// The action is also parsed as an integer so numeric action codes can be matched alongside
		// named actions.
		int actionint = StringUtil.parseInt(action);
		if (268437831 == actionint
				|| 268436487 == actionint
				|| "contact_update_company_list".equals(action)) {
			//对联系人更新的处理。
			refreshLeftDrawerCpyListData(getCompanyListFromContact(), false);
		} else if ("com.melmetec.thcat.set.open_drawerlayout.broadcast".equals(action)) {
			//处理打开拉动层的广播
			openDrawerLayout();
		}
	}




	@Override
	protected void onDestroy() {
		// Unregisters both receivers; the local one only if registerChatReceiver actually created
		// it.
		super.onDestroy();
		if(chatReceiver !=null){
			LocalBroadcastManager.getInstance(this).unregisterReceiver(chatReceiver);
		}
		if (mNetworkStatusReceiver != null){
			unregisterReceiver(mNetworkStatusReceiver);
		}
	}

	@Override
	public void openDrawerLayout(){
		// hideCompanyList 1 also blocks opening through the open_drawerlayout broadcast.
		if(hideCompanyList == 1){
			return ;
		}
		if (mDrawerLayout == null) {
			return;
		}
		mDrawerLayout.open();
	}

	/**
	 * 刷新左侧菜单的商户列表
	 * @param companylist
	 * @param whetherCloseDrawer 刷新左侧菜单时是否收起左侧菜单
	 */
	protected void refreshLeftDrawerCpyListData(final ArrayList<SSCompany> companylist,
			final boolean whetherCloseDrawer) {
		// A null list still clears the member list, leaving it empty.
		mLeftDrawerCpyListData.clear();
		if (companylist != null) {
			mLeftDrawerCpyListData.addAll(companylist);
		}
		runOnUiThread(new AbstractWeakRunnable(this) {
			@Override
			public void run(EbankMainActivity activity) {
				// Passes the argument, not the member copy, so LeftDrawerInfo receives null when
				// the caller passed null.
				leftDrawerInfo.refreshLeftDrawerCpyListData(companylist);
				if (whetherCloseDrawer)
					closeDrawerLayout();
			}
		});
	}

	private ArrayList<SSCompany> getCompanyListFromContact() {
		// Drops only the first company with id "-1" on every call, whereas getCompanyList does so
		// only when App_FriendSwitch is set.
		ArrayList<SSCompany> companyList = ActivityUtils.getCompanyList();
		if (companyList != null && companyList.size() > 0) {
			for (Iterator<SSCompany> it = companyList.iterator(); it.hasNext();) {
				SSCompany company = it.next();
				if (company.getCpyId().equals("-1")) {
					it.remove();
					break;
				}
			}
		}
		return companyList;
	}


	public static boolean checkLoginStatus() {
		// Returns true, so getCompanyList never takes its null branch.
		return true;
	}


	public static ArrayList<SSCompany> getCompanyList() {
		if(!checkLoginStatus()){
			return null;
		}
		ArrayList<SSCompany> companyList = BaseApp.getContacts().getCompanies();
		if (companyList != null && !companyList.isEmpty()) {
			// An empty or "0" App_FriendSwitch keeps the "-1" company; any other value removes the
			// first one found.
			String isHideCompany = SCPSystemUtil.getProductConfig("App_FriendSwitch");
			if(!TextUtils.isEmpty(isHideCompany) && !"0".equals(isHideCompany)) {
				for(Iterator<SSCompany> it= companyList.iterator(); it.hasNext();){
					SSCompany company = it.next();
					if (company.getCpyId().equals("-1")) {
						it.remove();
						break;
					}
				}
			}
		}
		return companyList;
	}




	protected void setReceiveActions(){
		// Adds each action in ACTIONSMAINACTIVITY plus the drawer-open action that
		// handleBroadcastReceiver matches.
		for(String action: ACTIONSMAINACTIVITY){
			addReceiveAction(action);
		}
		addReceiveAction("com.melmetec.thcat.set.open_drawerlayout.broadcast");
	}

	public void checkCompanyName(String cpyId, String cpyName) {
		mainActivityUtils.checkCompanyName(cpyId, cpyName);
	}
}
