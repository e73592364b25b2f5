/*
 * Sets up the application: configuration is loaded in attachBaseContext, and in onCreate the
 * modules, plugins, the keyboard feature and a receiver for system-key and background broadcasts
 * are registered. Both stages stop early when isbRemoteApp() is true, so a remote process gets
 * only the base class setup. Configuration is built in stages, defaults first, then the product
 * config, then the extension hook, then a SystemConfig that is handed to ComponentAssistant.
 * backToLogin logs the user out and frees shared caches while the process keeps running, whereas
 * exitApp ends the session and kills the process.
 */
package com.melmetec.tchats;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.adapter.KeyboardCryptionAdapter;
import com.melmetec.baseui.helper.ComponentCallInterface;
import com.melmetec.baseui.helper.VoipComponentInterface;
import com.melmetec.chatui.menu.emoji.EaseEmojiconPagerView;
import com.melmetec.chatui.util.ShareUtils;
import com.melmetec.contactui.ContactUi;
import com.melmetec.keyboard.cryption.IKeyboardCryption;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.TchatActivityLifecycleCallbacks;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.base.ComponentAssistant;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.base.SystemConfig;
import com.melmetec.tchat.base.WiNotifactionManagerAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.cache.MemoryCache;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.config.ServerHostParam;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.im.ITIM;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.notify.WiNotifactionManager;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.util.BaseActivityTools;

public class App extends TchatApp {

	/**
	 *  记录应用启动时间
	 */
	private long startTime;

	public long getStartTime() {
		return startTime;
	}

	private SystemConfig sysConfig;
	/**
	 * Returns null when no component is registered under the TIM name; any registered component is
	 * cast to ITIM.
	 */
	public static ITIM getIM(){
		ITBusiness itim = getApplication().getComponent("com.melmetec.tchat.im.TIM");
		return (itim != null) ? (ITIM)itim : null;
	}

	private void initConfig(Context context) {

		// A remote process skips all configuration, so SCPSystemUtil and ComponentAssistant are
		// never given config there.
		if (isbRemoteApp()) {
			return;
		}

		//系统默认参数
		SCPSystemUtil.setDefaultConfig();
		//解析产品参数配置
		SCPSystemUtil.parseProductConfig(context);
		//解析扩展参数配置
		setExtendInterface();

		//初始化系统参数
		initSysConfig();
	}

	/**
	 * 可重写并实现具体的接口
	 */
	public void setExtendInterface() {
	}

	private void initSysConfig() {
		// Built once only: later calls keep the first instance, so config parsed after the first
		// call never reaches ComponentAssistant.
		if (sysConfig == null) {
			sysConfig = new SystemConfig();
			sysConfig.appType = "TChat";
			sysConfig.webType = "web_for_oa";
			sysConfig.seFilePath = ExtendInterface.getInstance().getEnvConfig("HttpSecretFile");
			// Reads the product config, so it relies on parseProductConfig having run first in
			// initConfig.
			sysConfig.tsServerNameEnable = SCPSystemUtil.getProductConfig("Env_TS_ServerNameEnable");


			sysConfig.setHostInfo(ServerHostParam.loadServerConfig());

			//设置系统参数
			ComponentAssistant.getInstance().setSystemConfig(sysConfig);
		}
	}

	@Override
	protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
		// MultiDex is installed before initConfig so that classes in secondary dex files can load
		// during configuration.
		MultiDex.install(TchatApp.getContext());
        initConfig(base);

		// The title is set even in a remote process, because initAppTitle runs after initConfig
		// whether or not initConfig returned early.
		initAppTitle();
	}

	@Override
	public void attachBaseContext(Context base, Application app) {
		// This overload only loads configuration; it neither installs MultiDex nor sets the title.
		super.attachBaseContext(base, app);
		initConfig(base);
	}

	/**
	 * 注册模块
	 */
	private void installAppModels() {

		installModels("com.melmetec.dss.TDss");
		installModels("com.melmetec.dss.GroupDss");
		installUiModels("com.melmetec.keyboard.TKeyboard");
		//插件注册
		installPlugins("com.melmetec.tpayuniversalx.TPayUniversalX");
		installPlugins("com.melmetec.plugin.contacts.ContactsPlugin");
		installPlugins("com.melmetec.tchats.alipayx.ALiPayPlugin");
		installPlugins("com.melmetec.tchats.meeting.MeetingPlugin");
	}

	/**
	 * 初始化标题
	 */
	protected void initAppTitle() {
		String title = getString(R.string.app_name);
		ExtendInterface.getInstance().setAppTitle(title);
	}

	@Override
	protected ActivityLifecycleCallbacks getActivityLifeCallback(int _hashcode) {
		return new TchatActivityLifecycleCallbacks(_hashcode);
    }

	protected void uninstallUnnecessaryModels() {
		// Removes each named component; TDss is in this list and also in installAppModels, so the
		// call order decides whether it stays registered.
		uninstallModels("com.melmetec.tchat.meeting.TMeeting");
		uninstallModels("com.melmetec.smartwear.TNewSmartWear");
		uninstallModels("com.melmetec.appstore.AppStore");
		uninstallModels("com.melmetec.tchat.admedia.AdMedia");
		uninstallModels("com.melmetec.tchat.ai.TAI");
		uninstallModels("com.melmetec.dss.TDss");

		uninstallModels("com.melmetec.tchat.im.TIM");
		uninstallModels("com.melmetec.tchat.news.TNews");
		uninstallModels("com.melmetec.tchat.travel.TRavel");
		uninstallModels("com.melmetec.tchat.tpan.TPan");
		uninstallModels("com.melmetec.tchat.voip.TVoip");
		uninstallModels("com.melmetec.tchat.voipmeeting.TVoipMeeting");
		uninstallModels("com.melmetec.tchat.redpacket.TRedPacket");
		uninstallModels("com.melmetec.tchat.qrcode.TQrCode");
	}

	/**
	 * 注册服务
	 */
	private void installFeatures() {
		// Binds the KeyboardCryptionAdapter singleton as the IKeyboardCryption service of the
		// TKeyboard module, which installAppModels registers just before this runs.
		installFeature("com.melmetec.keyboard.TKeyboard", IKeyboardCryption.class.getName(), KeyboardCryptionAdapter.getInstance());
	}

	@Override
	public void onCreate() {

		startTime = System.currentTimeMillis();

		super.onCreate();

		if (isbRemoteApp()) {
			return;
		}
		
		installAppModels();
		installFeatures();
		registerSystemKeyReceiver();
	}

	/** The screen going off, the home key and the app going to the background ask for the lock screen. */
	private void registerSystemKeyReceiver() {
		SystemKeyBroadcastReceiver receiver = new SystemKeyBroadcastReceiver();
		// These two system broadcasts go through a context receiver, while the custom
		// switch-to-background action goes through LocalBroadcastManager, so only senders in this
		// process reach it.
		IntentFilter systemKeys = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		systemKeys.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(receiver, systemKeys);
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
				new IntentFilter("com.melmetec.thcat.switch2back.broadcast"));
	}

	public void backToLogin() {
		//注销登录
		Class desActivity = BaseActivityTools.getActionClass(Base.getContext(),"IntentAction_MainActivity",MainActivity.class);
		Activity curActivity = MyActivityManager.getActivityManager().currentActivity();
		// With no tracked activity, the main activity class is used instead, so
		// finishActivityToMain always gets a name.
		Class nowActivity = curActivity != null ? curActivity.getClass() : desActivity;
		MyActivityManager.getActivityManager().finishActivityToMain(nowActivity.getSimpleName());
		if(TchatApp.getTUser() != null){
			TchatApp.getTUser().logOut();

			String checkLogin = SCPSystemUtil.getMainPageConfig(0, "checkLogin");
			boolean doAuth = true;
			// Only the exact string "false" turns off re-authentication; an empty value, a missing
			// one or "FALSE" keeps doAuth true.
			if (!TextUtils.isEmpty(checkLogin) && "false".equals(checkLogin)) {
				doAuth = false;
			}

			if (doAuth) {
				// 执行登录相关操作
				getTUser().doAuth();
			} else {
				Intent intent = new Intent();
				BaseActivityTools.setDesIntent(this,"IntentAction_MainActivity",intent);
				Activity topActivity = MyActivityManager.getActivityManager().currentActivity();
				// Starting from the top activity keeps the current task; starting from the
				// application context needs FLAG_ACTIVITY_NEW_TASK.
				if (topActivity != null) {
					topActivity.startActivity(intent);
				} else {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
			}
		}

		//释放占用资源
		release();
		// The cleanup from here down runs even when there is no logged-in user.
		WiNotifactionManager.getInstance(TchatApp.getContext()).release();
		//通知通讯录释放数据
		ContactUi.getInstance().release();
		//释放缓存在内存中数据
		MemoryCache.getInstance().clear();
		ComponentCallInterface mIM = BaseUi.getComponentByName("com.melmetec.tchat.voip.TVoip");
		if (mIM != null) {
			VoipComponentInterface voip = (VoipComponentInterface)mIM;
			// Only during an answered VoIP call: a kicked broadcast is sent and the floating video
			// window is closed.
			if (voip.isAnsCall()) { //VOIP在接听过程中做退出操作
				Context context = TchatApp.getContext();

				BaseActivityTools.sendMessageBroadCast(context, "com.melmetec.thcat.voip.he.was.kicked", "ok");
				voip.videoChatFloatClose();
			}
		}
		//清空分享数据
		ShareUtils.clearAllShareData();
		EaseEmojiconPagerView.clearAllData();
		PLog.d("APP","logout exit *** ");
	}

	public void exitApp() {
		PLog.d("App", "[exitApp] -- 退出app");
		if (TchatApp.getTUser() != null) {
			TchatApp.getTUser().exitApp();
		}
		// 注销SD卡状态状态广播
		WiCacheTools.unregistSDCardStatusChangeReceiver();

        WiNotifactionManagerAdapter.getInstance().closeNotification();
        MyActivityManager.getActivityManager().popAllActivity();
		// Activities are popped and the notification closed first, because killing the process
		// ends everything after this call.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
