/*
 * Runs the launch screen: onCreate drops duplicate launches, then a privacy-consent dialog gates
 * enterMain, which builds the views, requests the mandatory permission group, shows a root warning
 * if needed and then either goes to the user guide or shows a stored ad image. A WelcomeHandle
 * holding a weak reference delivers WECLOME (enter the app) and SHOW_ADVERTISE (one countdown
 * tick) messages. If app initialization is not finished while the screen is up, the
 * "app_init_completed" broadcast resumes the flow later. Every path ends in initIntent, which
 * picks login, main page or a configured page from the AppLoader policy. rootStatus and
 * ignoreAdver are static, so they are shared by all instances of this screen.
 */
package com.melmetec.tchats;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.util.PermissionUtils;
import com.melmetec.baseui.util.SystemUtil;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.apploader.AppLoader;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.util.ContactsSPUtils;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.robotplugin.TRobotContact;
import com.melmetec.tchat.ui.utils.BitmapUtils;
import com.melmetec.tchat.user.util.UserSPUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.SpUtil;
import com.melmetec.ui.view.commdialog.CommonDialog;
import com.melmetec.userui.util.UserUtils;
import com.melmetec.util.BaseActivityTools;
import com.melmetec.webviewkit.webview.SSWebView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WiWelcomeActivity extends TchatBaseActivity {

    private static final String TAG = "WiWelcomeActivity";

    /**
     * Preferences file and key for the privacy consent; privatePolicy reads the flag and the agree
     * button sets it to true.
     */
    private static final String SP_PRIVACY_POLICE = "sp_privacy_police";
    private static final String IS_AGREE = "isAgree";

    /**
     * Compared with BitmapFactory's outMimeType so that GIF ads are loaded through Glide instead
     * of being set as a still bitmap.
     */
    private static final String GIF = "image/gif";

    /**
     * Used as the delay for WECLOME both in enterMain and after the permissions are granted.
     */
    private static final long WELCOME_DELAY = 1000;// 欢迎界面的显示停留时间长度

    /**
     * Message codes handled by WelcomeHandle: 998 runs entryIntoApp and 999 runs one countdown
     * tick.
     */
    private static final int WECLOME = 998;
    private static final int SHOW_ADVERTISE = 999;

    private RelativeLayout adLayout;
    private ImageView advertisementPic;
    private TextView mTimeCountView;

    private static boolean showWelcome = true;

    private ImageView imgWelcome; // 欢迎界面的iv的显示
    /**
     * Created in iniView, so no message can be posted before init has run; onDestroy clears its
     * queue.
     */
    private WelcomeHandle welcomeHandle;
    /**
     * 标识：是否异常启动
     */
    private boolean isAbnormal = false;
    /**
     * Holds the result of the permission check in init; enterMain and the init-completed broadcast
     * only go on when it is true.
     */
    boolean hasMustPermission = false;
    /**
     * Set once showWelcomeGif finds a stored ad image path; the broadcast handler then starts the
     * countdown instead of leaving at once.
     */
    boolean hasAd = false;
    /**
     * Compared with the main-page "checkLogin" config value in checkNeedLogin.
     */
    String FALSE = "false";
    /**
     * True while the root warning dialog is open; it keeps the init-completed broadcast from
     * moving past the dialog.
     */
    boolean isShowRootDialog = false;

    /**
     * API level of Android 9, used by setTheme.
     */
    private static final int ANDROID_9 = 28;

    /**
     * The handler keeps only a weak reference, so delayed messages waiting in the queue do not
     * keep a finished activity alive.
     */
    private static class WelcomeHandle extends Handler {
        private WeakReference<WiWelcomeActivity> mWeakReference;

        public WelcomeHandle(WiWelcomeActivity activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // The activity may already be collected when a delayed message arrives; the message is
            // then dropped.
            WiWelcomeActivity activity = mWeakReference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case WECLOME:
                    activity.entryIntoApp();
                    break;
                case SHOW_ADVERTISE:
                    // ignoreAdver is static, so once the ad or the countdown is tapped, later
                    // SHOW_ADVERTISE messages stop the countdown until a new welcome screen is
                    // created.
                    if (!ignoreAdver) {
                        activity.showAdvertise();
                    }
                    break;
            }
        }
    }

    /**
     * Shows the user guide and finishes this screen when the guide is due; otherwise routes
     * through initIntent.
     */
    private void entryIntoApp() {
        if (ActivityUtils.getInstance().checkShowUserGuide()) {
            Intent intent = new Intent(this, UserGuideActivity.class);
            startActivity(intent);
            finish();
        } else {
            initIntent();
        }
    }

    private void iniView() {
        adLayout = (RelativeLayout) findViewById(R.id.rr_ad_layout);
        advertisementPic = (ImageView) findViewById(R.id.advertisement_pic);
        advertisementPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing unless a target URL was stored for the ad.
                if (null != imageUrl) {
                    if (!TextUtils.isEmpty(imageUrl)) {

                        // The double-click guard keeps a fast second tap from opening the ad page
                        // twice.
                        if (ContactUtil.NoDoubleClickUtils.isDoubleClick()) {
                            return;
                        }
                        // Stops the countdown, so it does not call initIntent a second time once
                        // this click has.
                        ignoreAdver = true;
                        // 日志分析广告点击量
                        reportAction2Logbeat("click", imageUrl, "ad-qdygg-01", "启动页广告", "qdygg", null);

                        Intent intent = new Intent();
                        intent.setClass(WiWelcomeActivity.this, WebViewBrowserActivityForAd.class);
                        intent.putExtra("key_url", imageUrl);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("autoIntoMainActivity_key", true);
                        // initIntent runs first, so the usual destination is started before the ad
                        // page is launched on top of it with the autoIntoMainActivity_key extra.
                        initIntent();
                        startActivity(intent);
                        overridePendingTransition(com.melmetec.sinosunuilib.R.anim.push_right_in,
                                com.melmetec.sinosunuilib.R.anim.push_left_out);
                    }
                }
            }
        });
        mTimeCountView = (TextView) findViewById(R.id.tv_time_count);
        // The countdown stays hidden until showAdvertise runs for the first time.
        mTimeCountView.setVisibility(View.GONE);

        imgWelcome = (ImageView) findViewById(R.id.iv_welcome);

        mTimeCountView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The skip tap stops the pending countdown ticks and enters the app at once.
                ignoreAdver = true;
                initIntent();
            }
        });

        // Registers for the broadcast handled in handleBroadcastReceiver; it lets the flow go on
        // when app init finishes after this screen appeared.
        this.addReceiveAction("app_init_completed");
        welcomeHandle = new WelcomeHandle(this);
    }

    /**
     * Builds the views and handler, then checks the mandatory permissions. The bank permission
     * group is used when the App_NeedGps product config is non-empty. Request code 100 matches
     * onRequestPermissionsResult.
     */
    private void init() {
        iniView();
        if (TextUtils.isEmpty(SCPSystemUtil.getProductConfig("App_NeedGps"))) {
            hasMustPermission = PermissionUtils.checkPermissionGroup(PermissionUtils.MUST_PERMISSION_GROUP, 100, this);
        } else {
            hasMustPermission =
                    PermissionUtils.checkPermissionGroup(PermissionUtils.MUST_PERMISSION_BANK_GROUP, 100, this);
        }
    }

    /**
     * 检查Root权限
     */
    private static Boolean rootStatus = null;

    /**
     * Returns true while the root warning blocks the flow. The first call checks the device and
     * shows the dialog; later calls return the cached value. Choosing to continue resets the cache
     * to false and resumes the flow from the dialog.
     */
    private boolean checkRootStatus() {
        if (null != rootStatus) {
            return rootStatus;
        } else {
            CommonDialog rootDialog;

            // Set to false before the check, so a device that is not rooted caches false and is
            // never checked again.
            rootStatus = false;
            if (SCPSystemUtil.checkRoot()) {
                isShowRootDialog = true;
                rootStatus = true;
                rootDialog = new CommonDialog(this);
                rootDialog.setOnKeyListener(rootDialog.keylistener);
                rootDialog.setMessage(R.string.root_prompt);
                rootDialog.setPositiveBtColor(ContextCompat.getColor(this, R.color.a_1));
                // 退出系统
                rootDialog.setPositiveButton(R.string.root_exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MyActivityManager.getActivityManager().popAllActivity();
                        // Closes every tracked activity, then ends the process.
                        System.exit(0);
                    }
                });
                // 继续使用
                rootDialog.setNegativeButton(R.string.root_use, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing both flags lets later checks and the init-completed broadcast
                        // go on normally.
                        isShowRootDialog = false;
                        rootStatus = false;
                        dialog.dismiss();
                        if (ActivityUtils.getInstance().checkShowUserGuide()) {
                            // Unlike enterMain, the guide message is sent here without the welcome
                            // delay.
                            welcomeHandle.sendEmptyMessage(WECLOME);
                        } else {
                            showWelcomeGif();
                        }
                    }
                });
                rootDialog.show();
            }
            return rootStatus;
        }
    }

    /**
     * 进入主页
     */
    private void enterMain() {
        // init must come first, because the views and welcomeHandle used below are created there.
        init();
        // Without the permissions the flow stops here and resumes from onRequestPermissionsResult
        // once the user answers.
        if (hasMustPermission) {
            if (checkRootStatus()) {
                // The root dialog's buttons take over the flow from here.
                return;
            }
            if (ActivityUtils.getInstance().checkShowUserGuide()) {
                welcomeHandle.sendEmptyMessageDelayed(WECLOME, WELCOME_DELAY);
            } else {
                showWelcomeGif();
            }
        }
    }

    private String imagePath;
    private String imageUrl;
    private static boolean ignoreAdver = false;

    /**
     * Returns the stored ad image path; an empty string means no ad, and the plain welcome image
     * is shown.
     */
    private String getLocalImagePath() {
        SharedPreferences settings =
                Base.getContext().getSharedPreferences("sharepreference_admedia_welcome", Context.MODE_PRIVATE);
        return settings.getString("sharepreference_admedia_welcome:welcome", "");
    }

    private String getLocalImageUrl() {
        SharedPreferences settings =
                Base.getContext().getSharedPreferences("sharepreference_admedia_welcome", Context.MODE_PRIVATE);
        return settings.getString("sharepreference_admedia_welcome:welcomeUrl", "");
    }

    /**
     * Without storage permission or a stored image, shows the plain welcome image and enters the
     * app only if init has already finished; otherwise the init-completed broadcast calls
     * initIntent. With an image, it shows the ad and starts the countdown on the same condition.
     */
    private void showWelcomeGif() {
        if (!PermissionUtils.checkStoragePermission(this)) {
            updateAdUI(false);
            if (Base.isAppInitSuccess()) {
                initIntent();
            }
            return;
        }
        imagePath = getLocalImagePath();
        if (TextUtils.isEmpty(imagePath)) {
            updateAdUI(false);
            if (Base.isAppInitSuccess()) {
                initIntent();
            }
            return;
        } else {
            updateAdUI(true);
            hasAd = true;
        }
        imageUrl = getLocalImageUrl();
        // decodeFile fills options.outMimeType; a decoded image that is not a GIF is set directly.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap != null && !GIF.equals(options.outMimeType)) {
            advertisementPic.setImageBitmap(bitmap);
        } else {
            // 图片压缩
            Bitmap gifPhoto = BitmapUtils.getBitmap(imagePath,  DensityUtil.dip2px(this, 750), DensityUtil.dip2px(this, 1140));
            if (null != gifPhoto) {
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(this.getResources(), gifPhoto);
                Glide.with(this).load(imagePath).apply(new RequestOptions()
                        .placeholder(drawable))
                        .into(advertisementPic);
            } else {
                // Without a placeholder, Glide loads the file bypassing both memory and disk
                // cache.
                Glide.with(this).load(imagePath).apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true))
                        .into(advertisementPic);
            }
        }

        // Starts the countdown only if init is done; otherwise handleBroadcastReceiver starts it.
        if (Base.isAppInitSuccess()) {
            welcomeHandle.sendEmptyMessage(SHOW_ADVERTISE);

        }
    }

    /**
     * Number of countdown ticks already shown; TIMER_COUNT is the number of seconds counted down.
     */
    private int count = 0;
    private final int TIMER_COUNT = 3;

    /**
     * Each tick shows TIMER_COUNT minus count and schedules the next tick one second later. With
     * count starting at 0 it shows 3, 2, 1, then 0, and on the 0 tick it calls initIntent, about
     * three seconds after the first tick.
     */
    private void showAdvertise() {
        mTimeCountView.setVisibility(View.VISIBLE);
        int showCount = TIMER_COUNT - count;

        // A negative count would show empty text instead of a number.
        mTimeCountView.setText(showCount >= 0 ? getString(R.string.timer_count, showCount) : "");

        if (showCount == 0) {
            initIntent();
        } else {
            welcomeHandle.sendEmptyMessageDelayed(SHOW_ADVERTISE, 1000);
            count++;
        }
    }

    /**
     * The guest protect screen applies when gestures are enabled for the current UAID and a guest
     * password is stored.
     */
    private boolean isShowGuestProtectScreen() {
        boolean isProtect = false;
        String customUaid = SystemUtil.getUAID();
        boolean isGesturePwdEnable = TchatApp.getTUser().isGestureEnable(customUaid);
        String guestPassword = TchatApp.getTUser().getGuestPassword();
        if (isGesturePwdEnable && !TextUtils.isEmpty(guestPassword)) {
            isProtect = true;
        }
        return isProtect;
    }

    /**
     * True when fingerprint protection is enabled for the current UAID.
     */
    private boolean isShowFingerprintProtectScreen() {
        boolean isProtect = false;
        String customUaid = SystemUtil.getUAID();
        boolean isFingerprintEnable = BaseApp.getTUser().isFingerprintEnable(customUaid);
        if (isFingerprintEnable) {
            isProtect = true;
        }
        return isProtect;
    }

    /**
     * Clears localKeyCloak first. A configured Env_FirstInActivity wins and finishes this screen.
     * Otherwise a checkLogin value of "false" goes straight to the main page. Any other value runs
     * a version check and authentication without finishing here.
     */
    private void checkNeedLogin() {
        SpUtil.putString("localKeyCloak", "");
        String env_FirstInActivity = SCPSystemUtil.getProductConfig("Env_FirstInActivity");//启动页配置
        if(!TextUtils.isEmpty(env_FirstInActivity)){//如果配置了启动页，直接跳至配置的页面
            Intent intent = new Intent();
            BaseActivityTools.setDesIntent(this, env_FirstInActivity, intent);
            startActivity(intent);
            finish();
            return;
        }
        String checkLogin = SCPSystemUtil.getMainPageConfig(0, "checkLogin");
        if (!TextUtils.isEmpty(checkLogin) && FALSE.equals(checkLogin)) {
            Intent intent = new Intent();
            BaseActivityTools.setDesIntent(this, "IntentAction_MainActivity", intent);
            startActivity(intent);
            finish();
        } else {
            TchatApp.getTUser().checkVersion("0", true);
            TchatApp.getTUser().doAuth();
        }
    }

    /**
     * 进入主页面
     */
    private void initIntent() {
        if (null != AppLoader.getInstance()) {
            int policy = AppLoader.getInstance().getAppLoadPolicy();

            switch (policy) {
                case 0:
                    PLog.d(TAG, "initIntent --> 无自动登录条件，走密码登录流程...  ");
                    checkNeedLogin();
                    break;
                case 1:
                    PLog.d(TAG, "initIntent --> 走自动登录...  ");

                    // The robot component may not be registered, hence the null check.
                    TRobotContact mRobotContact = (TRobotContact) Base.getComponent(TRobotContact.class.getName());
                    if (null != mRobotContact) {
                        mRobotContact.resetRobotShowVerifyStatus();
                    }

                    String lastUaid = UserSPUtils.getLastUaid();
                    String userType =
                            ContactsSPUtils.getLastUserType(lastUaid, ContactsSPUtils.getLastCompanyId(lastUaid));
                    TchatApp.getTUser().checkVersion(TchatApp.getTUser().getCurrentUaid(), true);

                    // The configured first page is used only when the last user type is "1"; every
                    // other type goes to the main page.
                    String desClass = TextUtils.isEmpty(
                            SCPSystemUtil.getProductConfig("Env_FirstInActivity")) ? "IntentAction_MainActivity"
                            : SCPSystemUtil.getProductConfig("Env_FirstInActivity");
                    if (!"1".equals(userType)) {
                        desClass = "IntentAction_MainActivity";
                    }
                    Intent intent = new Intent();
                    SpUtil.putString("localKeyCloak", "");
                    // Cookies are removed and flushed before leaving, so web pages opened next
                    // start without earlier cookies.
                    CookieManager.getInstance().removeAllCookies(null);
                    CookieManager.getInstance().flush();
                    BaseActivityTools.setDesIntent(this, desClass, intent);
                    // With gesture or fingerprint protection on, the destination gets
                    // autoIntoMainActivity_key and the gesture flag is set.
                    if (isShowGuestProtectScreen() || isShowFingerprintProtectScreen()) {
                        intent.putExtra("autoIntoMainActivity_key", true);
                        UserUtils.setIsIntoGesture(true);
                    }
                    startActivity(intent);
                    finish();

                    break;
                // When the user guide is still due, case 2 falls through to default, which only
                // logs and starts no activity.
                case 2:
                    if (!ActivityUtils.getInstance().checkShowUserGuide()) {
                        PLog.d(TAG, "initIntent --> 全新安装流程，走密码登录  ");
                        checkNeedLogin();
                        break;
                    }
                default:
                    PLog.d(TAG, "initIntent --> unkown load policy : " + policy);
                    break;
            }
        } else {
            PLog.d(TAG, "initIntent -- error : AppLoader is null ... ");
        }
    }

    @Override
    protected boolean needSelectCompany() {
        return false;
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyActivityManager activityManager = MyActivityManager.getActivityManager();
        // An existing MainActivity finishes this screen, but the rest of onCreate still runs.
        if (activityManager.getActivityByName("MainActivity") != null) {
            finish();
        }

        // A relaunch that only brought the task to the front closes this screen and does nothing
        // else.
        if ((this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        // Marked abnormal when a welcome screen was created before or app init has already
        // succeeded.
        if (TchatBaseActivity.isbCreatedWelcomeFlag()) {
            isAbnormal = true;
        }
        BaseApp app = TchatApp.getApplication();
        if (null != app) {
            if (app.isAppInitSuccess()) {
                isAbnormal = true;
            }
        }

        // ignoreAdver is static, so it must be reset here or a skip from an earlier instance would
        // silence this countdown.
        ignoreAdver = false;
        setContentView(R.layout.start_page);
        privatePolicy();

    }

    /**
     * Shows the policy dialog until the user agrees once. Agreeing continues to enterMain, and
     * declining ends the process.
     */
    private void privatePolicy() {
        final SharedPreferences sp = getSharedPreferences(SP_PRIVACY_POLICE, MODE_PRIVATE);
        if (sp.getBoolean(IS_AGREE, false)) {
            enterMain();
        } else {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            // The dialog cannot be cancelled or dismissed by tapping outside, so one of its two
            // buttons must be used.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
            View view = LayoutInflater.from(this).inflate(R.layout.activity_private_policy, null, false);
            SSWebView webView = view.findViewById(R.id.webView);
            Button bt_negative = view.findViewById(R.id.bt_negative);
            Button bt_positive = view.findViewById(R.id.bt_positive);
            webView.loadUrl("file:///android_asset/privacypolicy.html");
            bt_negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                    System.exit(0);
                }
            });
            bt_positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // apply writes the flag asynchronously; later launches skip the dialog.
                    sp.edit().putBoolean(IS_AGREE, true).apply();
                    enterMain();
                }
            });
            dialog.getWindow().setContentView(view);

        }
    }

    @Override
    protected void onDestroy() {
        // Removes pending WECLOME and countdown messages, so they cannot navigate after this
        // screen is destroyed.
        if (welcomeHandle != null) {
            welcomeHandle.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 100 is the mandatory permission request made in init.
            case 100:
                List<String> deiniedPermissions = new ArrayList<>();
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        deiniedPermissions.add(permissions[i]);
                    }
                }
                if (deiniedPermissions.isEmpty()) {
                    // When all were granted, announces it and enters the app after the welcome
                    // delay, unless the root warning is now showing.
                    sendLocalBroadcast(new Intent("must_permission_granted"));
                    if (!checkRootStatus()) {
                        welcomeHandle.sendEmptyMessageDelayed(WECLOME, WELCOME_DELAY);
                    }
                } else {
                    // The denied permissions are handed to a dialog and the flow stops.
                    PermissionUtils.showDialog(deiniedPermissions.toArray(new String[deiniedPermissions.size()]), this);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void handleBroadcastReceiver(final Context context, final Intent data) {
        super.handleBroadcastReceiver(context, data);
        if (null == data) {
            return;
        }
        String action = data.getAction();
        if ("app_init_completed".equals(action)) {
            // Proceeds only once permissions are held and no root warning is open; the ad path
            // then starts the countdown.
            if (hasMustPermission && !isShowRootDialog) {
                if (hasAd) {
                    welcomeHandle.sendEmptyMessage(SHOW_ADVERTISE);
                } else {
                    initIntent();
                }
            }
        }
    }

    @Override
    protected int[] getStartActivityAnim() {
        return new int[]{0, 0};
    }

    @Override
    protected int[] getFinishActivityAnim() {
        return new int[]{0, 0};
    }

    @Override
    public boolean canReach2WelcomeActivity() {
        return true;
    }

    @Override
    public boolean isOpenAnim() {
        return true;
    }

    @Override
    public void setTheme(int resid) {
        // The translucent theme applies below API 28 except API 26; other levels use the
        // transparent theme.
        boolean openSmallWindow = android.os.Build.VERSION.SDK_INT < ANDROID_9
                && android.os.Build.VERSION.SDK_INT != Build.VERSION_CODES.O;
        if (openSmallWindow) {
            super.setTheme(R.style.translucent);
        } else {
            super.setTheme(R.style.transparent);
        }
    }

    /**
     * 欢迎页面不显示浮窗广告
     */
    @Override
    public boolean needShowPopupAd() {
        return false;
    }

    /**
     * Shows either the ad layout or the plain welcome image, never both.
     */
    private void updateAdUI(boolean hasAd) {
        if (hasAd) {
            adLayout.setVisibility(View.VISIBLE);
            imgWelcome.setVisibility(View.GONE);
        } else {
            imgWelcome.setVisibility(View.VISIBLE);
            adLayout.setVisibility(View.GONE);
        }
    }
}
