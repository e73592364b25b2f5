/*
 * Base activity for the app's screens: onCreate first checks whether the app has finished
 * initializing and, if not, may open the home page and finish; otherwise it sets up the input
 * manager, entry animation, status bar tint and an edge swipe that sends a back key. onStart adds
 * or removes a demo watermark over the content view, then registers one local broadcast receiver
 * for the actions a subclass collects in addReceiverActions(); onDestroy unregisters it. A font
 * scale read from shared preferences is applied through a configuration context above Android N,
 * or by the getResources override on N and below. Protected boolean hooks let subclasses turn
 * features off.
 */
package com.melmetec.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.melmetec.sinosunuilib.R;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.SpUtil;
import com.melmetec.ui.slidebacklib.SlideBack;
import com.melmetec.ui.slidebacklib.callback.SlideBackCallBack;
import com.melmetec.util.BaseActivityTools;
import com.melmetec.util.BroadcastHelper;
import com.melmetec.util.DeviceUtils;

import java.util.HashSet;
import java.util.Set;

public class ParentActivity extends FragmentActivity {

	/**
	 * Holds the concrete subclass's simple name, so log lines name the actual screen rather than
	 * this base class.
	 */
	public final String tag = getClass().getSimpleName();

	protected InputMethodManager mInputMethodManager;

	private static final int KITKAT = 19;

	private static final int FLAG_TRANSLUCENT_STATUS = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

	public static boolean bCreatedWelcomeFlag = false;

	/**
	 * Static, so it is shared by all instances; checkInstallModel fills it on first use from the
	 * Base context.
	 */
	private static String packageName = null;

	/**
	 * Action name that BaseActivityTools uses to set the target component of the redirect intent.
	 */
	private static final String MAINACTIVITY = "IntentAction_MainActivity";

	/**
	 * Result of the last checkInstallModel call; false means this screen started the home page
	 * instead of showing itself.
	 */
	private boolean installModelStatus = true;

	/**
	 * 打印日志
	 *
	 * @param msg
	 */
	public void logd(String msg) {
		// The tag is used both as the log tag and as a prefix inside the message.
		PLog.d(tag,tag + " - " + msg);
	}

	/**
	 * 打印日志(error)
	 *
	 * @param msg
	 */
	public void loge(String msg) {
		PLog.e(tag,tag + " - " + msg);
	}

	/**
	 * 在UI线程显示toast
	 *
	 * @param str
	 */
	public void toast(final String str) {

		// Posting through runOnUiThread lets callers toast from a background thread; on the UI
		// thread it runs at once.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				VDialogAdapter.getDialogInstance().toast(str);
			}
		});
	}

	/**
	 * 在UI线程显示toast
	 *
	 */
	public void toast(final int strResId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				VDialogAdapter.getDialogInstance().toast(getString(strResId));
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This check must come before any other setup; on false the activity finishes with
		// mInputMethodManager still null, and finish() still plays the exit animation.
		if(!checkInstallModel()){
			finish();
			return;
		}
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if(isOpenAnim()){
			overridePendingTransition(getStartActivityAnim());
		}

		if (isSetStatusBarTint()) {
			changeTopColor();
		}
		// Runs after the base setup, so a subclass that calls setContentView after super.onCreate
		// can prepare the window first.
		onBeforeSetContentView();

		if (canSileBack()) {
			SlideBack.with(this).edgeMode(2).haveScroll(true).callBack(
					new SlideBackCallBack() {
						@Override
						public void onSlideBack() {
							// The swipe sends a synthetic BACK key, so it takes the same path as
							// the hardware button, including finish() and its animation.
							DeviceUtils.sendKeyCode(KeyEvent.KEYCODE_BACK);
						}
					}).register();
		}
	}

	protected boolean isSetStatusBarTint() {
		return true;
	}

	protected void onBeforeSetContentView() {

	}

	public static boolean isWifiContected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// A null NetworkInfo, meaning the device has no Wi-Fi, gives false.
		if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected()) {
			return true;
		}
		return false;
	}

	public static boolean isNetContected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the mobile network type is checked, so a device on Wi-Fi alone returns false.
		NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (networkInfo != null && networkInfo.isConnected()) {
			return true;
		}
		return false;
	}

	protected int setTopColor() {
		// Returns a color resource ID, not a color value; changeTopColor passes it to the tint
		// manager.
		return R.color.app_color_bkg;
	}

	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		int bits = FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// Setting ORs the bit in and clearing ANDs with its complement, so other window flags
			// are kept.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	protected void changeTopColor() {
		// 19 is the KitKat API level, where the translucent status flag first exists.
		if (Build.VERSION.SDK_INT >= KITKAT) {
			setTranslucentStatus(true);
		}
		// The tint manager colors the area behind the translucent status bar with the resource
		// from setTopColor().
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(setTopColor());
	}


	protected int[] getStartActivityAnim() {
		int[] anims = new int[2];
		anims[0] = R.anim.push_right_in;
		anims[1] = R.anim.push_left_out;
		return anims;
	}

	protected int[] getFinishActivityAnim() {
		int[] anims = new int[2];
		anims[0] = R.anim.push_left_in;
		anims[1] = R.anim.push_right_out;
		return anims;
	}

	protected boolean isStartActivityAnim(){
		return true;
	}

	protected boolean isOpenAnim(){
		return true;
	}

	/**
	 * Used for both start and finish animations, so returning false from isStartActivityAnim
	 * suppresses both. Element 0 is the entering animation and element 1 the exiting one.
	 */
	protected void overridePendingTransition(int[] anims) {
		if(!isStartActivityAnim()) {
			return;
		}
		if (anims != null && anims.length > 0) {
			overridePendingTransition(anims[0], anims[1]);
		}
	}

	@Override
	public void finish() {
		// The override has to come after super.finish() to replace the closing transition.
		super.finish();
		if(isOpenAnim()){
			overridePendingTransition(getFinishActivityAnim());
		}

	}

	/**
	 * 隐藏软键盘
	 * 
	 * @param view
	 */
	protected void hideSoftKeyboard(View view) {
		// A null view, or a manager never set because onCreate finished early, makes this a no-op.
		if(view == null) {
			return;
		}
		if (mInputMethodManager != null) {
			mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/**
	 * 显示软键盘
	 * 
	 * @param view
	 */
	protected void showSoftKeyboard(View view) {
		if(view == null) {
			return;
		}
		if(mInputMethodManager != null){
			mInputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		}
	}

	protected boolean isSoftShowing() {
		// 获取当前屏幕的大小
		int screenHeight = getWindow().getDecorView().getHeight();

		// 创建一个Rect以存放当前的程序的应用区域大小
		Rect rect = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// 获取屏幕的高度
		// 减去底部虚拟按键的高度
		// 减去应用区域的高度
		// 差值即为输入法占用的屏幕高度
		int keyboardHeight = screenHeight - rect.bottom - getSoftButtonsBarHeight();

		// 判断高度是否相等，相等软键盘未弹出
		return keyboardHeight != 0;
	}

	private int getSoftButtonsBarHeight() {
		DisplayMetrics metrics = new DisplayMetrics();
		// 这个方法获取可能不是真实屏幕的高度
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int usableHeight = metrics.heightPixels;
		// 获取当前屏幕的真实高度
		getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		int realHeight = metrics.heightPixels;
		// Example: real height 2340 and usable height 2214 give 126; it is 0 when there is no bar.
		if (realHeight > usableHeight) {
			return realHeight - usableHeight;
		} else {
			return 0;
		}
	}

	/**
	 * 本地广播接收的intent的action集合
	 */
	protected Set<String> mLocalBroadcastActions = new HashSet<String>();

	/**
	 * 添加本地广播接收action
	 * 
	 * @param inAction
	 */
	protected void addReceiverActions(String inAction) {
		// The Set drops duplicates, so adding the same actions on every onStart does not repeat
		// filter entries.
		mLocalBroadcastActions.add(inAction);
	}

	/**
	 * 添加本地广播接收action
	 * 
	 * @param msgType
	 *            wi消息类型
	 */
	protected void addReceiverActions(int msgType) {
		// The int type is stored as its decimal string, e.g. 1024 becomes "1024", so senders must
		// use the same conversion.
		mLocalBroadcastActions.add(getStringByWiMsgType(msgType));
	}

	public static String getStringByWiMsgType(int msgType) {
		return String.valueOf(msgType);
	}

	/**
	 * 在Activity的onStart中、注册广播接收器之前调用，子类在此添加要接收的action
	 */
	protected void addReceiverActions() {

	}


	/**
	 * 广播接收器
	 */
	private BroadcastReceiver mLocalReceiver = null;

	private class LocalReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both hooks get every received intent, the local one first.
			handleLocalBroadcastReceive(intent);
			handleBroadcastReceiver(context, intent);
		}
	}

	/**
	 * 需要子Activity实现
	 */
	protected void handleLocalBroadcastReceive(Intent intent) {
		// 需要子Activity实现
	}

	// 提供方法给子类实现
	protected void handleBroadcastReceiver(Context context, Intent intent) {
		// 需要子Activity实现
	}

	/**
	 * 注册本地广播接收器
	 */
	protected void registLocalBroadcastReceiver() {
		// With no actions nothing is built, mLocalReceiver stays null, and unregistering is a
		// no-op.
		if (mLocalBroadcastActions == null || mLocalBroadcastActions.isEmpty()) {
			return;
		}

		// Only the first call builds and registers the receiver; actions added later are not
		// included until it is unregistered and set back to null.
		if (mLocalReceiver == null) {
			mLocalReceiver = new LocalReceiver();
			IntentFilter filter = new IntentFilter();
			boolean canRegist = false;
			for (String inAction : mLocalBroadcastActions) {
				if (!TextUtils.isEmpty(inAction)) {
					filter.addAction(inAction);
					canRegist = true;
				}
			}

			// If every action is empty, the receiver object is kept but not registered.
			if (canRegist) {
				BroadcastHelper.registLocalBroadcastReceiver(mLocalReceiver, filter);
			}
		}

	}

	/**
	 * 注销本地广播接收器
	 */
	protected void unregistLocalBroadcastReceiver() {
		if (mLocalReceiver != null) {
			BroadcastHelper.unregisterLocalBroadcastReceiver(mLocalReceiver);
			// Reset so the next registLocalBroadcastReceiver call builds a fresh receiver.
			mLocalReceiver = null;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		final ViewGroup w = (ViewGroup)getWindow().getDecorView().findViewById(android.R.id.content);
		ImageView watermarkView = (ImageView) w.findViewById(R.id.watermark);
		// Read on every onStart, so a change to the demo flag shows the next time the screen
		// starts; looking up R.id.watermark first stops a second overlay being added.
		if(SpUtil.getBoolean("app_demo")){
			if(watermarkView == null) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				ImageView imageView = new ImageView(this);
				imageView.setId(R.id.watermark);
				imageView.setBackgroundResource(R.drawable.img_demo_watermark);
				// Added as the last child of the content frame, so it draws over the screen's
				// layout.
				w.addView(imageView, params);
			}
		}else{
			if(watermarkView != null){
				ViewGroup w2 = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
				w2.removeView(watermarkView);
			}
		}

		// Actions must be collected before registration, since the filter is built from them.
		addReceiverActions();
		registLocalBroadcastReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistered in onDestroy rather than onStop, so broadcasts still arrive while the
		// screen is in the background.
		unregistLocalBroadcastReceiver();
		// Mirrors the canSileBack check in onCreate, so the hook must return the same value both
		// times.
		if (canSileBack()) {
			SlideBack.unregister(this);
		}
	}

	protected boolean canSileBack() {
		return true;
	}
	/**
	 * 应用未初始化时，按配置跳转到首页进入初始化流程
	 *
	 * @return 是否可继续显示当前页面
	 */
	protected boolean checkInstallModel(){
			 // Reset on each call, so a previous redirect does not stick.
			 installModelStatus = true;
			 // A subclass that is itself the entry page returns true here to skip the check.
			 if(canReach2WelcomeActivity()){//如果自己是首页
				 return installModelStatus;
			 }
			 if (!Base.isAppInitSuccess()) {
				 if (packageName==null) {
					 packageName = Base.getContext().getPackageName();
				 }
				 // Redirects only when the app is not initialized, the package name is known and
				 // the product config App_CheckApplicationStatus is "1"; otherwise the page shows
				 // even before initialization.
				 if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(SCPSystemUtil.getProductConfig("App_CheckApplicationStatus")) && SCPSystemUtil.getProductConfig("App_CheckApplicationStatus").equals("1")){
					 installModelStatus = false;
					 //启动首页
					 Intent it = new Intent();
					 BaseActivityTools.setDesIntentInComponent(this,MAINACTIVITY,it);
					 // The caller in onCreate finishes this screen once false is returned.
					 this.startActivity(it);
				 }
			 }
		return installModelStatus;
	 }

	public boolean checkInstallModelStatus(){
		return installModelStatus;
	}

	public boolean canReach2WelcomeActivity(){
		return false;
	}

	public String getPageName() {
		return getClass().getName();
	}

	// fragment 传入地址
	public Fragment getCurrentFragment() {
		return null;
	}


	public boolean needShowScreenProtect() {
		return true;
	}

	public boolean needShowPopupAd() {
		return true;
	}

	public void openDrawerLayout() {
	}

	/**
	 * 设置界面显示的字体大小
	 * @param fontScale 字体大小
	 */
	public void setFontSize(float fontScale) {
		// Stored so that getResources on Android N and below keeps reapplying it; the resources
		// are also updated at once. Nothing is saved to preferences here.
		this.fontScale = fontScale;
		Resources res = super.getResources();
		Configuration configuration = res.getConfiguration();
		configuration.fontScale = fontScale;
		res.updateConfiguration(configuration, res.getDisplayMetrics());
	}

	/**
	 * 1 is the normal scale; attachBaseContext overwrites it before onCreate.
	 */
	private float fontScale = 1;

	@Override
	public Resources getResources() {
		Resources resources = super.getResources();
		if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
			//让应用resources始终根据用户字体设置显示字体大小
			Configuration configuration = resources.getConfiguration();
			// Reapplies the stored scale whenever the configuration has been reset to another
			// value, and only then, so unchanged calls skip the update.
			if (configuration.fontScale != fontScale) {
				configuration.fontScale = fontScale;
				resources.updateConfiguration(configuration, resources.getDisplayMetrics());
			}
		}
		return resources;
	}

	@Override
	protected void attachBaseContext(Context newBase) {
		// Read before the base context is attached, with 1 as the default when nothing is saved.
		fontScale = SCPSharedPreferencesUtils.getFloat("sharepreference_float", 1);
		if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
			Configuration newOverride = newBase.getResources().getConfiguration();
			newOverride.fontScale = fontScale;
			// Above Android N, a configuration context carries the scale, so every resource lookup
			// is scaled without the getResources fix.
			Context context = newBase.createConfigurationContext(newOverride);
			super.attachBaseContext(context);
		} else {
			super.attachBaseContext(newBase);
		}
	}

	// 透明主题替换为无标题主题
	@Override
	public void setTheme(int resid) {
		// Any request for the transparent theme gets the no-title theme; every other theme passes
		// through unchanged.
		if (resid == R.style.AppThemeTransparent) {
			super.setTheme(R.style.notitle);
		} else {
			super.setTheme(resid);
		}
	}
}
