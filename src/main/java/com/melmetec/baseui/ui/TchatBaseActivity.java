/*
 * Base activity for the app's screens, covering lifecycle reporting, title bar wiring, audio
 * routing for calls, a login progress dialog with a countdown timeout, and soft keyboard and local
 * broadcast helpers. onCreate sets the window bar colours before the parent setup, reports the
 * page, pushes the activity onto the shared activity stack and asks the UI helper to check login
 * and company selection. Each later lifecycle step sends its own report code, and onDestroy undoes
 * the stack entry, timer, dialog, handler messages and navigation listener. Subclasses must call
 * initTitleBar after their content view exists before using most title bar helpers, and must call
 * getAudioModel before earphoneModel so that restoreModel has a state to return to.
 */
package com.melmetec.baseui.ui;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gyf.immersionbar.ImmersionBar;
import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.R;
import com.melmetec.baseui.bean.FloatViewBean;
import com.melmetec.baseui.helper.ComponentCallInterface;
import com.melmetec.baseui.helper.MeetingComponentInterface;
import com.melmetec.baseui.helper.TchatModeFlagEnum;
import com.melmetec.baseui.helper.WeakReferenceHandler;
import com.melmetec.baseui.helper.WeakReferenceHandlerInterface;
import com.melmetec.baseui.imp.BaseUiHelper;
import com.melmetec.baseui.listener.OnNavigationStateListener;
import com.melmetec.baseui.listener.TitleBarClickListener;
import com.melmetec.baseui.util.DeviceUtils;
import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.baseui.view.LoadingDialog;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.AbstractBase;
import com.melmetec.tchat.constants.LogConstant;
import com.melmetec.tchat.log.ReportAction;
import com.melmetec.tchat.log.ReportManager;
import com.melmetec.tchat.util.AppUtil;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.ui.ParentActivity;
import com.melmetec.util.BaseActivityTools;

/**
 * Subclasses override the empty hooks to react to title bar clicks, back presses, timeouts and
 * teardown; by default every screen requires login and company selection.
 */
public class TchatBaseActivity extends ParentActivity implements
        TitleBarClickListener, WeakReferenceHandlerInterface {

    /**
     * Null until initTitleBar runs; several title helpers below dereference it without a check.
     */
    protected TitleBar vTitleBar;
    protected static final long LOGIN_TIMEOUT_INTEVAL = 1000l;
    /**
     * A TimeCount built with this and LOGIN_TIMEOUT_INTEVAL would tick about once a second for 60
     * seconds before onFinish.
     */
    protected static final long LOGIN_TIMEOUT_TIME = 60000;
    /**
     * 数字100
     */
    protected static final int ONE_HUNDRED = 100;
    /**
     * 数字1000
     */
    protected static final int ONE_THOUSEND = 1000;
    /**
     * Holds a single space, not an empty string.
     */
    protected static final String EMPTY_STRING = " ";

    private static final float UI_STANDARD_DP = 375.0f;// ui效果图标准密度
    private static final int DENSITY_STANDARD = 160;// 通用密度
    private static float sNoncompatDensity;// 最初密度
    private static float sNoncompatScaledDensity;// 最初scaledDensity
    /**
     * 登录的时候弹出登录的进度条
     */
    protected LoadingDialog mLoginLogingDlg = null;
    /**
     * 这一个进度条超时的定时器
     */
    protected TimeCount timeCount;
    /**
     * Set true on every TimeCount tick and cleared when the timer finishes or netClose runs.
     */
    protected boolean isReceiveMessage = false;
    private AudioManager audioManager;
    private AttachActivtyDestroyCallback mDestroyCallback;
    private NavigationStateListener mNavigationListener;
    /**
     * Starts at -1 and stays there until getAudioModel saves the real mode.
     */
    private int audioModel = -1;// 音频管理模式
    private boolean isSpeakPhoneOn = false;// 扬声器状态
    /**
     * setHandler can replace this, and onDestroy clears pending messages on whichever handler is
     * set at that moment.
     */
    protected WeakReferenceHandler mHandler = new WeakReferenceHandler(this, null);

    /**
     * Hook called as the last step of TimeCount.onFinish, after the flag is cleared and the dialog
     * dismissed.
     */
    public void onTimeOut() {

    }

    /**
     * Integer variant of the action registration, forwarded unchanged to ParentActivity.
     */
    protected void addReceiveAction(int action) {
        super.addReceiverActions(action);
    }

    /**
     * 增加需要处理的广播
     *
     * @param action
     */
    protected void addReceiveAction(String action) {
        super.addReceiverActions(action);
    }

    /**
     * 判断当前网络
     *
     * @return
     */
    protected boolean checkNetStatus() {
        // Checks connectivity with the application context; when offline it shows the
        // no-connection toast so callers can simply return on false.
        if (NetStatusUtil.isOnline(AbstractBase.getContext())) {// 判断网络状态
            return true;
        } else {
            String toastMsg = getResources().getString(R.string.no_connection_service);
            toast(toastMsg);
            return false;
        }
    }

    protected void checkUiStatus() {
        // This check applies only in the com.melmetec.tchats package. If the main screen has not
        // been created, it launches the main entry and closes this screen.
        if (!"com.melmetec.tchats".equals(getPackageName()) ||
                BaseUi.getBaseUiHelper().isMainIsCreate()) {
            return;
        } else {
            Intent intent = new Intent();
            BaseActivityTools.setDesIntentInComponent(this, "IntentAction_MainLauncher", intent);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 关闭系统软键盘
     *
     * @param activity
     */
    public void closeInputMethod(Activity activity) {
        // The input method service comes from this activity, but focus is read from the given
        // activity; a null activity, an inactive input method or no focused view all end quietly.
        if (activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (imm.isActive()) {
            if (activity.getCurrentFocus() == null) {
                return;
            }
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Hook called from onDestroy; empty here.
     */
    public void closeTimer() {

    }

    /**
     * Puts audio back to normal mode with the speaker on.
     */
    protected void dischargeModel() {
        AudioManager audioManager = getAudioManager();
        if (null != audioManager) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.setSpeakerphoneOn(true);
        }

    }

    /**
     * Routes audio to the earpiece: communication mode on Honeycomb and later, in-call mode before
     * that, speaker off, and volume keys bound to the voice call stream.
     */
    protected void earphoneModel() {
        AudioManager audioManager = getAudioManager();
        if (null != audioManager) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            } else {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
            }
            audioManager.setSpeakerphoneOn(false);
            setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        }
    }

    /**
     * 拿到设备当前的音频模式(手机模式or免提模式)
     */
    protected void getAudioModel() {
        // Saves mode and speaker state into fields so restoreModel can reapply them; call this
        // before earphoneModel, otherwise restoreModel applies -1 and false.
        AudioManager audioManager = getAudioManager();
        if (null != audioManager) {
            audioModel = audioManager.getMode();
            isSpeakPhoneOn = audioManager.isSpeakerphoneOn();
        }
    }

    /**
     * Fetches the audio service once and caches it for the audio methods.
     */
    private AudioManager getAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    public String getCurrentCompanyId() {
        return AbstractBase.getCurrentUserCompanyId();
    }

    /**
     * Runs on every resume, so the screen size stored in AppUtil follows the current display, for
     * example after rotation.
     */
    private void getDeviceScreenSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        AppUtil.setScreenWidth(dm.widthPixels);
        AppUtil.setScreenHeight(dm.heightPixels);
    }

    public WeakReferenceHandler getHandler() {
        return mHandler;
    }

    /**
     * Assumes initTitleBar has run; unlike getRightTextContent it has no null guard.
     */
    protected String getLeftTextContent() {
        return vTitleBar.getLeftTextContent();
    }

    /**
     * Returns an empty string instead of failing when no title bar has been set up.
     */
    protected String getRightTextContent() {
        if (vTitleBar != null) {
            return vTitleBar.getRightTextContent();
        } else {
            return "";
        }
    }

    public TitleBar getvTitleBar() {
        return vTitleBar;
    }

    protected void hideAddAndSearch() {
    }

    protected void hideRightAll() {
        if (vTitleBar != null) {
            vTitleBar.hideRightAll();
        }
    }

    protected void hideSoftKeyboard() {
        // Does nothing when the window's soft input mode is already the hidden state or no view
        // holds focus; uses the input method manager kept by ParentActivity.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // 隐藏软键盘
            if (getCurrentFocus() != null) {
                mInputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Reads the static flag shared by all activities through ParentActivity.
     */
    public static boolean isbCreatedWelcomeFlag() {
        return bCreatedWelcomeFlag;
    }

    /**
     * Dark status bar icons, no navigation bar handling and no system window fitting.
     */
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true)
                .navigationBarEnable(false).fitsSystemWindows(false).init();
        // Color.WHITE equals -1, so on Lollipop and later the navigation bar is forced to white
        // only when it is not white already.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                getWindow().getNavigationBarColor() != -1) {
            getWindow().setNavigationBarColor(Color.WHITE);
        }
    }

    /**
     * Same as initTitleBar with the right button hidden.
     */
    protected void initTitleBar(Object titleRes) {
        initTitleBar(titleRes, false);
    }

    protected void initTitleBar(Object titleRes, boolean rightShow) {
        // Needs a content view that contains R.id.myTitleBar; if the lookup returns null,
        // setTitleBar skips it but the next call fails.
        vTitleBar = (TitleBar) this.findViewById(R.id.myTitleBar);
        setTitleBar(titleRes);
        vTitleBar.setRightButtonState(rightShow);
        vTitleBar.setCenterViewHidden();
        vTitleBar.setOnTitleListener(this);
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
    }

    @Override
    public void handleTchatMessage(Message msg, Object data) {

    }

    @Override
    public void handleTchatMessage(TchatModeFlagEnum mode, Message msg, Object data) {

    }

    @Override
    protected boolean isSetStatusBarTint() {
        return false;
    }

    /**
     * Both defaults are passed to checkLoginAndSelectCompany in onCreate; override to return false
     * on screens that must open without login or company.
     */
    protected boolean needLogin() {
        return true;
    }

    protected boolean needSelectCompany() {
        return true;
    }

    /**
     * 点击返回
     */
    protected boolean onBack() {
        // Returning true here consumes Back (and Home) in onKeyDown; false lets the parent handle
        // it.
        return false;
    }

    public void netClose() {
        // Only acts while the login dialog is showing: it dismisses it, cancels the timeout and
        // shows the no-connection toast; the flag is cleared in every case.
        if (mLoginLogingDlg != null && mLoginLogingDlg.isShowing()) {
            mLoginLogingDlg.dismiss();
            mLoginLogingDlg = null;
            if (timeCount != null) {
                timeCount.cancel();
                timeCount = null;
            }
            toast(AbstractBase.getContext().getResources().getString(R.string.no_connection_service));
        }
        isReceiveMessage = false;
    }

    @Override
    public boolean onClick(int which) {
        // Maps title bar codes to hooks: 0 left button, 8 confirm text, 4 left text, 3 second
        // right button, 1 first right button, and any other value the right button; the click is
        // always reported as handled.
        if (which == 0) {
            onLeftButtonClick();
        } else if (which == 8) {
            onConfirmTextViewClick();
        } else if (which == 4) {
            onLeftTextClick();
        } else if (which == 3) {
            onRightSecondButtonClick();
        } else if (which == 1) {
            onRightFirstButtonClick();
        } else {
            onRightButtonClick();
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both bar steps run before super.onCreate, so the navigation bar colour is read and
        // adjusted before the parent setup.
        initImmersionBar();
        setAppNavigationAndStatuBarColor();
        super.onCreate(savedInstanceState);
        ReportAction.notifyActivityLife(this, LogConstant.ACTIVITY_CREATE);
        // Report codes per lifecycle step: 1 create, 2 resume, 3 pause, 4 stop, 5 destroy.
        ReportManager.getInstance().reportAppViewScreen(getPageName(), 1);
        // If the install check fails, the activity is never pushed onto the stack and no login
        // check or navigation listener is set up.
        if (!checkInstallModelStatus()) {
            return;
        }
        MyActivityManager.getActivityManager().pushActivity(this);
        BaseUiHelper baseUiHelper = BaseUi.getBaseUiHelper();
        if (baseUiHelper != null) {
            // Skipped when no UI helper is registered with BaseUi.
            baseUiHelper.checkLoginAndSelectCompany(needLogin(), needSelectCompany());
        }
        setNavigationBarStateListener();
    }

    @Override
    protected void onDestroy() {
        // Teardown runs after the parent's onDestroy; the destroy callback fires first, then the
        // timer, dialog and handler messages are cleared.
        super.onDestroy();
        ReportAction.notifyActivityLife(this, LogConstant.ACTIVITY_DESTROY);
        ReportManager.getInstance().reportAppViewScreen(getPageName(), 5);
        BaseViewDialog.getInstance().closePw();
        if (mDestroyCallback != null) {
            mDestroyCallback.onDestroy();
        }
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        if (mLoginLogingDlg != null && mLoginLogingDlg.isShowing()) {
            mLoginLogingDlg.dismiss();
            mLoginLogingDlg = null;
        }
        // Removes every pending callback and message so none reaches this finished activity.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        MyActivityManager.getActivityManager().removeActivityFromStack(this);
        closeTimer();
        mNavigationListener = null;
        // Passes null in place of the listener registered by setNavigationBarStateListener.
        DeviceUtils.isNavigationBarExist(this, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        // Home is treated the same as Back.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            result = onBack();// 把keycode_home也转为keycode_back
        }
        // When onBack returns false the key goes to the parent; when it returns true the event
        // counts as consumed.
        if (!result) {
            return super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Default left button closes the screen.
     */
    protected void onLeftButtonClick() {
        finish();
    }

    protected void onLeftTextClick() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        ReportAction.notifyActivityLife(this, LogConstant.ACTIVITY_PAUSE);
        ReportManager.getInstance().reportAppViewScreen(getPageName(), 3);
    }

    protected void onConfirmTextViewClick() {

    }

    protected void onRightButtonClick() {

    }

    protected void onRightFirstButtonClick() {

    }

    protected void onRightSecondButtonClick() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the screen size before reporting the resume.
        getDeviceScreenSize(this);
        ReportAction.notifyActivityLife(this, LogConstant.ACTIVITY_RESUME);
        ReportManager.getInstance().reportAppViewScreen(getPageName(), 2);
        //当前页面打开时，判断是mHideLocalFloatViews否为空，不为空时，将隐藏的会议窗口显示出来
        if (BaseUi.mHideLocalFloatViews != null && !BaseUi.mHideLocalFloatViews.isEmpty()) {
            // Hidden meeting float views are shown again through the meeting component, looked up
            // by name.
            ComponentCallInterface callInterface = BaseUi.getComponentByName("com.melmetec.tchat.meeting.TMeeting");
            if (callInterface != null) {
                for (FloatViewBean bean : BaseUi.mHideLocalFloatViews) {
                    ((MeetingComponentInterface) callInterface).showMeetingFloat(bean);
                }
                // The list is cleared only when the meeting component was found; otherwise it
                // stays for a later resume.
                BaseUi.mHideLocalFloatViews.clear();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ReportAction.notifyActivityLife(this, LogConstant.ACTIVITY_STOP);
        ReportManager.getInstance().reportAppViewScreen(getPageName(), 4);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    public void reportAction2Logbeat(String sAction1, String sAction2, String sAction3,
                                     String viewId, String sProperty, String sExtra) {
        // Passes sAction1, this class's simple name, sAction3 and sExtra to the client action
        // report.
        ReportAction.notifyClientAction(sAction1, getClass().getSimpleName(), sAction3, sExtra);
    }

    public void reportAction2Logbeat(String sAction1, String sAction2, String sAction3,
                                     String sAction4, String viewId, String sProperty, String sExtra) {
        // Passes sAction1, sAction3, sAction4 and sExtra to the client action report.
        ReportAction.notifyClientAction(sAction1, sAction3, sAction4, sExtra);
    }

    /**
     * 恢复通话前的音频状态
     */
    protected void restoreModel() {
        // Applies the state saved by getAudioModel after a 1000 ms delay on the global handler
        // rather than at once.
        AudioManager audioManager = getAudioManager();
        if (null != audioManager) {
            Handler globalBackHandler = AbstractBase.getGlobalBackHandler();
            globalBackHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    audioManager.setMode(audioModel);
                    audioManager.setSpeakerphoneOn(isSpeakPhoneOn);
                }
            }, 1000);
        }
    }

    /**
     * 广播
     *
     * @param intent
     */
    public void sendLocalBroadcast(Intent intent) {
        // A null intent is dropped; the broadcast goes through the application context's local
        // manager, so only in-process receivers get it.
        if (intent != null) {
            LocalBroadcastManager.getInstance(AbstractBase.getContext()).sendBroadcast(intent);
        }
    }

    protected void setAppNavigationAndStatuBarColor() {
        Window window = getWindow();
        DeviceUtils.setAppNavigationBarColor(window.getNavigationBarColor());
        DeviceUtils.setAppStatusBarColor(window.getNavigationBarColor());
    }

    /**
     * Only one callback is kept, and a later call replaces it; it runs in onDestroy.
     */
    public void setDestroyCallback(AttachActivtyDestroyCallback callback) {
        this.mDestroyCallback = callback;
    }

    //设置Handler，子类调用的handler
    public void setHandler(WeakReferenceHandler handler) {
        // Replaces the default handler; the old one is not cleared here.
        this.mHandler = handler;
    }

    protected void setLeftTextContent(String text) {
        vTitleBar.setLeftTextContent(text);
    }

    protected void setLeftTextContentShow(boolean flag) {
        vTitleBar.setLeftTextContentShow(flag);
    }

    //按键状态监听
    protected void setNavigationBarStateListener() {
        // The listener is an inner class holding this activity, so onDestroy drops the field and
        // passes null to DeviceUtils.
        mNavigationListener = new NavigationStateListener();
        DeviceUtils.isNavigationBarExist(this, mNavigationListener);
    }

    protected void setRightFirstImge(int resid) {
        if (null != vTitleBar) {
            vTitleBar.setImageFirstVisible();
            vTitleBar.setRightImageFirstBg(resid);
        }
    }

    protected void setRightSecondImge(int resid) {
        if (null != vTitleBar) {
            vTitleBar.setImageSecondVisible();
            vTitleBar.setRightImageSecondBg(resid);
        }
    }

    protected void setRightShow(boolean key) {
        if (vTitleBar != null) {
            vTitleBar.setRightButtonState(key);
        }
    }

    protected void setRightTextColor(int color) {
        if (vTitleBar != null) {
            vTitleBar.setRightTextColor(color);
        }
    }

    /**
     * 设置标题的公共接口
     *
     * @param titleRes
     */
    protected void setTitleBar(Object titleRes) {
        if (vTitleBar != null) {
            // An Integer is treated as a string resource id and a String is used as is; other
            // types and a missing title bar leave the title unchanged.
            if (titleRes instanceof Integer) {
                vTitleBar.setTitle(getResources().getString((Integer) titleRes));
            } else if (titleRes instanceof String) {
                vTitleBar.setTitle((String) titleRes);

            }
        }
    }

    protected void setTitleColorRes(int colorId) {
        vTitleBar.setTitleColor(colorId);
    }

    protected void setTitleLeft(int resid) {
        vTitleBar.setTitleLeft(resid);
    }

    protected void showAndSetRightText(String text) {
        if (null != vTitleBar) {
            vTitleBar.showAndSetRightText(text);
        }
    }

    protected void showAndSetRightText(String text, float textSize) {
        if (null != vTitleBar) {
            vTitleBar.showAndSetRightText(text, textSize);
        }
    }

    private void setCustomDensity(final Activity activity, final Application application) {
        final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();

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
        float targetDensity;
        if (sNoncompatDensity == 0) {
            return;
        } else {
            targetDensity = appDisplayMetrics.widthPixels / UI_STANDARD_DP;
        }

        final float targetScaledDensity = targetDensity * (sNoncompatScaledDensity / sNoncompatDensity);
        final int targetDensityDpi = (int) (DENSITY_STANDARD * targetDensity);

        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;

        final DisplayMetrics activityDisplayMetrics = activity.getResources()
                .getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }

    /**
     * Writes the static flag on ParentActivity, so it affects every activity.
     */
    public static void setbCreatedWelcomeFlag(boolean bCreatedWelcomeFlag) {
        ParentActivity.bCreatedWelcomeFlag = bCreatedWelcomeFlag;
    }

    /**
     * Empty by default; its instance is created in setNavigationBarStateListener.
     */
    class NavigationStateListener implements OnNavigationStateListener {
        @Override
        public void onNavigationState(boolean isShowing, int height) {

        }
    }

    /**
     * Set through setDestroyCallback; run once when the activity is destroyed.
     */
    public interface AttachActivtyDestroyCallback {
        void onDestroy();
    }

    /**
     * Countdown for the login dialog; it works on the outer activity's fields, and netClose and
     * onDestroy cancel it.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // On expiry, clears the waiting flag and shows the server-no-response toast before
            // dismissing a still-showing dialog.
            isReceiveMessage = false;
            toast(AbstractBase.getContext().getResources().getString(R.string.server_no_response));
            if (mLoginLogingDlg != null && mLoginLogingDlg.isShowing()) {
                mLoginLogingDlg.dismiss();
                mLoginLogingDlg = null;
            }
            // Drops the navigation listener reference, then calls the onTimeOut hook last so
            // subclasses see the dialog already closed.
            mNavigationListener = null;
            onTimeOut();
        }

        @Override
        public void onTick(long lTick) {
            // Each tick marks the screen as still waiting for a reply.
            isReceiveMessage = true;
        }
    }
}
