/*
 * Base activity for the contacts screens that ties each lifecycle step to screen reporting and to
 * the optional LOGS component, passing 1 on create, 2 on resume, 3 on pause, 4 on stop and 5 on
 * destroy to ReportManager. Subclasses add local broadcast actions, which are registered together
 * in onStart and unregistered in onDestroy; each received intent goes to handleBroadcastReceiver.
 * onCreate also pushes the activity onto MyActivityManager's stack, which onDestroy undoes, and
 * asks the host helper to check login and company selection.
 */
package com.melmetec.contactui.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gyf.immersionbar.ImmersionBar;
import com.melmetec.baseui.listener.OnNavigationStateListener;
import com.melmetec.baseui.util.DeviceUtils;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.helper.ContactUiHelper;
import com.melmetec.contactui.view.Dialog;
import com.melmetec.tchat.base.BaseOperation;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.business.define.ITLogsBase;
import com.melmetec.tchat.constants.LogConstant;
import com.melmetec.tchat.log.ReportManager;
import com.melmetec.tchat.util.AppUtil;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.ui.ParentActivity;

import java.util.ArrayList;

/**
 * 通讯录公用activity
 *
 */
@SuppressLint("InlinedApi")
public class ContactBaseActivity extends ParentActivity {

    /**
     * Set in setNavigationBarStateListener and dropped in onDestroy, when DeviceUtils is also
     * handed null.
     */
    private NavigationStateListener mNavigationListener;

    /*实际手机屏幕的尺寸密度，dpi*/
    private static float sNoncompatDensity;
    /*实际手机屏幕和系统字体大小相关的尺寸密度，跟随系统走*/
    private static float sNoncompatScaledDensity;
    /*以设计稿的尺寸宽度为基准*/
    private final static float UI_STANDARD_DP = 375;
    /**
     * Baseline dpi per unit of density: densityDpi becomes 160 times the computed density.
     */
    private final static int DENSITY_STANDARD = 160;

    /*需要子类添加的广播*/
    private ArrayList<String> mReceiveActions = new ArrayList<String>();
    /**
     * Created lazily by registBroadcast only when actions exist, so it stays null for screens that
     * add none, and unRegistBroadcast then does nothing.
     */
    private LocalReceiver mLocalReceiver = null;

    /**
     * Null until onCreate passes the install check, and still null if ContactUi holds no helper;
     * check before use.
     */
    public ContactUiHelper contactUiHelper;

    /**
     * Cached LOGS component; see getLog.
     */
    private ITLogsBase itLog;

    /**
     * Only one callback is kept; setting another replaces it.
     */
    private AttachActivtyDestroyCallback mDestroyCallback;

    /**
     * 设置系统标题栏是否可见(此方法必须在 {@link #onCreate}之前调用)
     */
    @Override
    protected boolean isSetStatusBarTint() {
        return false;
    }

    /**
     * 添加接受事件
     *
     * @param wiMsgType
     */
    protected void addReceiveAction(int wiMsgType) {
        // Actions only take effect at the next registBroadcast in onStart, so add them before the
        // activity starts, as AbstractContactActivity does from setReceiveActions in onCreate.
        mReceiveActions.add(BaseOperation.getStringByWiMsgType(wiMsgType));
    }

    protected void addReceiveAction(String action) {
        mReceiveActions.add(action);
    }

    protected void toast(Context context, String text) {
        Dialog.getDialogInstance(context).toast(context, text);
    }

    protected void toast(Context context, int resourcesId) {
        Dialog.getDialogInstance(context).toast(context, context.getResources().getString(resourcesId));
    }

    /**
     * 检查网络状态  true:正常   false：不正常
     */
    protected boolean checkNetStatus(Context mContext) {
        // With no connection a toast is shown and false is returned, so callers can stop before
        // starting a request.
        if (NetStatusUtil.isOnline(mContext)) {
            return true;
        } else {
            Dialog.getDialogInstance(mContext).toast(this,
                    getResources().getString(R.string.no_connection_service));
            return false;
        }
    }

    /**
     * 关闭系统输入
     */
    public void closeInputMethod(Activity context) {
        // Returns quietly if there is no activity, no input manager or no focused view, because
        // the hide call needs the focused view's window token.
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        boolean isOpen = imm.isActive();
        // 就是判断输入键盘是否打开，有则关闭之
        if (isOpen) {
            if (context.getCurrentFocus() == null) {
                return;
            }
            imm.hideSoftInputFromWindow(context.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Runs on every resume, so AppUtil's stored width and height follow the current display
     * metrics, for example after rotation.
     */
    private void getDeviceScreenSize(Context activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // 屏幕宽度
        AppUtil.setScreenWidth(metrics.widthPixels);
        // 屏幕高度
        AppUtil.setScreenHeight(metrics.heightPixels);
    }

    /**
     * Looks up the LOGS component once and caches it; if the lookup gives something other than an
     * ITLogsBase, the field stays null and the lookup is retried on the next call.
     */
    private ITLogsBase getLog() {
        if (itLog == null) {
            ITBusiness busiComponent = Base.getComponent("LOGS");
            if (busiComponent instanceof ITLogsBase) {
                itLog = (ITLogsBase) busiComponent;
            }
        }
        return itLog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        initImmersionBar();

        super.onCreate(savedInstanceState);
        ReportManager.getInstance().reportAppViewScreen(getPageName(), 1);

        ITLogsBase logs = getLog();
        if (logs != null) {
            logs.notifyActivityLife(this, LogConstant.ACTIVITY_CREATE);
        }

        // If the install check fails, onCreate stops here: contactUiHelper stays null, the
        // activity is not pushed on the stack, and no login check or navigation listener is set,
        // though onDestroy still runs its full cleanup.
        if (!checkInstallModelStatus()) {
            return;
        }
        contactUiHelper = ContactUi.getInstance().getContactUiHelper();

        MyActivityManager.getActivityManager().pushActivity(this);

        if (contactUiHelper != null) {
            // Both flags come from overridable hooks that return true unless a subclass says
            // otherwise.
            contactUiHelper.checkLoginAndSelectCompany(needLogin(),needSelectCompany());
        }
        setNavigationBarStateListener();
    }

    /**
     * The default listener ignores its callbacks; override this to react to the navigation bar's
     * presence and height.
     */
    protected void setNavigationBarStateListener() {
        mNavigationListener = new NavigationStateListener();
        DeviceUtils.isNavigationBarExist(this, mNavigationListener);
    }

    class NavigationStateListener implements OnNavigationStateListener {
        @Override
        public void onNavigationState(boolean isNavigationExist, int realheight) {

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ReportManager.getInstance().reportAppViewScreen(getPageName(), 5);

        ITLogsBase logs = getLog();
        if (logs != null) {
            logs.notifyActivityLife(this, LogConstant.ACTIVITY_DESTROY);
        }

        // Receivers stay registered from onStart through onStop and are released only here.
        unRegistBroadcast();

        if(mDestroyCallback!=null)
            mDestroyCallback.onDestroy();

        MyActivityManager.getActivityManager().removeActivityFromStack(this);

        mNavigationListener = null;
        DeviceUtils.isNavigationBarExist(this, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                result = onBack();
                break;
            default:
                break;
        }
        return result ? result : super.onKeyDown(keyCode, event);
    }

    protected boolean onBack() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        ReportManager.getInstance().reportAppViewScreen(getPageName(), 3);

        ITLogsBase logs = getLog();
        if (logs != null) {
            logs.notifyActivityLife(this, LogConstant.ACTIVITY_PAUSE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getDeviceScreenSize(this);
        ReportManager.getInstance().reportAppViewScreen(getPageName(), 2);
        ITLogsBase logs = getLog();
        if (logs != null) {
            logs.notifyActivityLife(this, LogConstant.ACTIVITY_RESUME);
        }
    }

    /**
     * Builds one filter from every collected action and unregisters the receiver before
     * registering it again, so repeated onStart calls leave a single registration; an empty list
     * registers nothing.
     */
    private void registBroadcast() {
        if (null != mReceiveActions && !mReceiveActions.isEmpty()) {
            if (null == mLocalReceiver) {
                mLocalReceiver = new LocalReceiver();
            }
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
            IntentFilter intent = new IntentFilter();
            for (String action : mReceiveActions) {

                intent.addAction(action);
            }
            lbm.unregisterReceiver(mLocalReceiver);
            lbm.registerReceiver(mLocalReceiver, intent);
        }
    }

    public void unRegistBroadcast() {
        if (null != mLocalReceiver) {
            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
            lbm.unregisterReceiver(mLocalReceiver);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        registBroadcast();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ReportManager.getInstance().reportAppViewScreen(getPageName(), 4);
        ITLogsBase logs = getLog();
        if (logs != null) {
            logs.notifyActivityLife(this, LogConstant.ACTIVITY_STOP);
        }
    }

    private class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleBroadcastReceiver(context, intent);
        }
    }

    /**
     * Empty by default; subclasses override it to handle the actions they added.
     */
    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
    }

    protected boolean needSelectCompany(){
        return true;
    }

    protected boolean needLogin(){
        return true;
    }

    /**
     * Rescales density so that 375 dp spans the screen width, overwriting both the application and
     * the activity metrics. On a 1080 px wide screen density becomes 1080 / 375 = 2.88 and
     * densityDpi becomes (int)(160 × 2.88) = 460. scaledDensity keeps the user's font ratio, so
     * original values of 3.0 and 3.3 give 2.88 × 1.1 = 3.168.
     */
    private void setCustomDensity(Activity activity, final Application application) {
        final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();

        // The real densities are captured once, in statics shared by all instances, and a callback
        // keeps the scaled density current when the font scale changes.
        if (sNoncompatDensity == 0) {
            sNoncompatDensity = appDisplayMetrics.density;
            sNoncompatScaledDensity = appDisplayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        sNoncompatScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }

        // Stops if the application reported zero density, which would otherwise put a zero divisor
        // in the font ratio below.
        if (sNoncompatDensity == 0) {
            return;
        }
        final float targetDensity = appDisplayMetrics.widthPixels / UI_STANDARD_DP;
        final int targetDensityDpi = (int) (DENSITY_STANDARD * targetDensity);
        final float targetScaledDensity = targetDensity * (sNoncompatScaledDensity / sNoncompatDensity);
        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;

        final DisplayMetrics actDisplayMetrics = activity.getResources().getDisplayMetrics();
        actDisplayMetrics.density = targetDensity;
        actDisplayMetrics.scaledDensity = targetScaledDensity;
        actDisplayMetrics.densityDpi = targetDensityDpi;

    }

    protected void initImmersionBar(){
        ImmersionBar.with(this)
                .navigationBarEnable(false)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .init();
        // getNavigationBarColor and setNavigationBarColor exist only from Lollipop on, so older
        // versions keep their own navigation bar colour.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.LOLLIPOP) {
            if (getWindow().getNavigationBarColor() != Color.WHITE)
                getWindow().setNavigationBarColor(Color.WHITE);
        }
    }

    /**
     * The callback runs in onDestroy after broadcasts are unregistered and before the activity
     * leaves the stack.
     */
    public void setDestroyCallback(AttachActivtyDestroyCallback mDestroyCallback) {
        this.mDestroyCallback = mDestroyCallback;
    }

    public interface AttachActivtyDestroyCallback {
        void onDestroy();
    }
}
