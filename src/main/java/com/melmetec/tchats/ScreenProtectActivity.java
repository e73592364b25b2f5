/*
 * Shows a lock screen that the user must pass before getting back into the app, unlocking either
 * by drawing a gesture pattern or by fingerprint. The "ScreenProtectType" intent extra picks the
 * mode: bit 0x01 means fingerprint, 2 means gesture, and 3 offers both, with
 * "DetailScreenProtectType" choosing which one shows first. onCreate checks that the fingerprint
 * sensor is usable when required, initView lays out the chosen mode, and initData loads the avatar
 * and shows any pending lockout dialog. Gesture failures are counted in shared preferences;
 * fingerprint failures are counted in a field seeded from preferences. Five failures of either
 * kind end the session and go back to login, which for gestures happens once the warning dialog is
 * confirmed. A successful unlock resets the counters, and jumpOtherPage then either opens the main
 * screen or just finishes.
 */
package com.melmetec.tchats;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.ComponentCallInterface;
import com.melmetec.baseui.helper.FingerprintHelperUtils;
import com.melmetec.baseui.helper.VoipComponentInterface;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.PermissionUtils;
import com.melmetec.baseui.util.SystemUtil;
import com.melmetec.chatui.util.ShareUtils;
import com.melmetec.contactui.ContactUi;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.helper.LockPatternMgr;
import com.melmetec.tchat.notify.WiNotifactionManager;
import com.melmetec.tchat.user.TUser;
import com.melmetec.tchat.user.util.UserSPUtils;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchat.view.LockPatternView;
import com.melmetec.tchat.view.ViewDialog;
import com.melmetec.ui.view.commdialog.CommonDialog;
import com.melmetec.userui.util.UserUtils;
import com.melmetec.util.BaseActivityTools;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Receives fingerprint results through onAuthenticated, onFailed and onError, camera permission
 * results for face unlock through the EasyPermissions callbacks, and taps on the bottom tips and
 * the forget-password text through onClick.
 */
public class ScreenProtectActivity extends TchatBaseActivity implements FingerprintHelperUtils.Callback ,
        EasyPermissions.PermissionCallbacks,View.OnClickListener{
    /**
     * When this intent extra is true, the avatar comes from the last logged-in user's preferences,
     * and a successful unlock goes straight to the main screen.
     */
    public static final String IS_GUEST_LOGIN_KEY = "guest_login_key";

    /**
     * When this intent extra is true, initData shows the five-error lockout dialog at once,
     * whatever the stored failure count is.
     */
    public static final String SHOW_FIVE_ERROR = "showFireErrorDialog";
    private static final String SELECT_CONTACT_WITH_ORG_LIST_ACTIVITY_KEY = "SELECTCONTACT_WITHORGLIST_ACTIVITY";
    /**
     * Camera permission that must be held before the face unlock screen is opened; onClick
     * requests it with request code 101.
     */
    String[] takePicPermissions = {Manifest.permission.CAMERA};
    private LockPatternView mLockPatternView;
    private boolean isGestureLogin = false;             //判断是手势密码登录还是开机锁屏
    private boolean isShowFireErrorDialog = false;
    private ImageView gesturepwdUnlockFace;
    private TextView firstLineTips;
    private TextView secondLineTips;
    /**
     * Set once gesture failures reach five, so that further wrong patterns are no longer counted
     * or shown. It is cleared when the lockout dialog is confirmed.
     */
    private boolean isFiveError = false;
    private String iconPath = "";
    private SSStaffContact mUserInfo;
    /**
     * Protect type read from the intent by hasfingerprintLoading. Bit 0x01 enables fingerprint,
     * and per screenProtectUiInit the value 1 is fingerprint only, 2 is gesture only and 3 is
     * both.
     */
    private int mProtectType = 0;
    private LinearLayout gestureLayout;
    private LinearLayout fingerprintLayout;
    private TextView fingerprintCheckText;
    private TextView forgetPasswd;
    private FingerprintManager fingerprintManager;
    private FingerprintHelperUtils mFingerprintHelperUtils;
    /**
     * Read from the "autoIntoMainActivity_key" extra. When true, an unlock opens the main screen,
     * and the flag is passed on to the face-detect screen.
     */
    private boolean autoIntoMainActivity = false;
    private int detailType = 0;             //详细解锁类型：1指纹，2手势
    /**
     * Fingerprint failure count, seeded from preferences at the end of screenProtectUiInit so that
     * a recreated screen continues the same count toward five.
     */
    private int fingerPrintFailedTimes;
    private boolean shareMode = false;
    private TextView tvBottomFirstTips;
    private TextView tvBottomSecondTips;
    private View tipsDivider;

    /** 验证5次失败手势密码的弹出框 */
    private static boolean fiveErrorGuestureShow = false;

    /** 验证失败手势密码的弹出框确定按钮 */
    private static boolean fiveErrorGuestureSure = false;

    public static final int ONE_SECOND = 1000;
    public static final int HALG_SECOND = 500;
    public static final int TWO_SECOND = 2000;


    /**
     * Posted two seconds after a wrong pattern so that the pattern stays drawn in the Wrong
     * display mode for that long before it is cleared.
     */
    private Runnable mClearPatternRunnable = new Runnable() {
        public void run() {
            mLockPatternView.clearPattern();
        }
    };

    protected LockPatternView.OnPatternListener mChooseNewLockPatternListener = new LockPatternView.OnPatternListener() {

        public void onPatternStart() {
            // Cancels any pending clear, so the delayed runnable from a previous wrong attempt
            // cannot erase the pattern the user is drawing now.
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
            patternInProgress();
        }

        public void onPatternCleared() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }

        // A matching pattern resets the stored gesture failure count and leaves the screen. A
        // wrong one is counted only while the five-error lockout is not active.
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            if (pattern == null) {
                return;
            }
            if (LockPatternMgr.compareLockPattern(pattern)) {
                SCPSharedPreferencesUtils.setGestureLoginFailTimes(0);
                jumpOtherPage();
            } else {
                if (!isFiveError) {
                    setWrongGesture();
                }
            }
        }

        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
        }

        private void patternInProgress() {
        }
    };

    /**
     * Raises the stored gesture failure count by one and reports the attempts left. For example, a
     * stored count of 2 becomes 3 and the tip reads the "not right" text, then 5 - 3 = 2, then the
     * count suffix. When the count reaches 5, the lockout dialog is shown and the all-messages
     * notification switch is turned off instead.
     */
    private void setWrongGesture() {
        secondLineTips.setVisibility(View.VISIBLE);
        secondLineTips.setText(R.string.lockscreen_tips_common);
        mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        int times = SCPSharedPreferencesUtils.getGestureLoginFailTimes();
        times++;
        SCPSharedPreferencesUtils.setGestureLoginFailTimes(times);
        if (times >= 5) {
            //清除相关数据并弹出警告框
            showWarningDialog();
            isFiveError = true;
            WiNotifactionManager.setMsgNotifyAllMsgSetSwitch(false);
        } else {
            firstLineTips.setText(getString(R.string.lockscreen_pwnoright) + (5 - times) + getString(R.string.lockscreen_ci));
            firstLineTips.setTextColor(ContextCompat.getColor(this,R.color.sscolor_a_2_2));
            // The two-second delay gives the user time to see the wrong pattern before
            // mClearPatternRunnable clears it.
            mLockPatternView.postDelayed(mClearPatternRunnable, 2000);
        }
    }

    @Override
    protected boolean needSelectCompany() {
        return false;
    }

    /**
     * Turns fingerprint listening on or off from messages handled on the thread that created the
     * activity. onError posts START_DETECT with a delay, and fingerLogout sends STOP_DETECT.
     */
    private Handler fingerPrintHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STOP_DETECT:
                    setFingerprintListening(false);
                    break;
                case START_DETECT:
                    setFingerprintListening(true);
                    break;
            }
        }
    };

    /**
     * 停止指纹监听
     */
    private static final int STOP_DETECT = 0x1001;

    /**
     * 开始指纹监听
     */
    private static final int START_DETECT = 0x1002;
    /**
     * Delay in milliseconds before fingerprint listening restarts after onError.
     */
    private static final int START_DELAYTIME = 3000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // jumpOtherPage sets this flag to false on unlock, so a launch of this screen after the
        // user has already unlocked closes at once.
        if (!UserUtils.isIntoGesture()) {
            finish();
            return;
        }

        // hasfingerprintLoading returns false only when the fingerprint bit is set but the sensor
        // is unavailable. In that case fingerprint lock is turned off for this user and the
        // gesture failure count is reset before closing.
        if (!hasfingerprintLoading()) {
            //不支持指纹解锁则关闭指纹解锁 和 切换到密码解锁
            TUser.setFingerprintEnable(SystemUtil.getUAID(),false);
            SCPSharedPreferencesUtils.setGestureLoginFailTimes(0);
            finish();
            return;
        }

        setContentView(R.layout.activity_screen_protect);

        //设置不能截屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // Order matters here. onCreate has already filled mProtectType through
        // hasfingerprintLoading, initView uses it to choose the layout, and initData needs the
        // views that initView found.
        initView();
        initData();
    }


    private void initData() {
        // Both actions are handled in handleBroadcastReceiver and only redraw the avatar.
        addReceiverActions(268436737);
        addReceiverActions("action_contact_icon_uodated");
        shareMode = getIntent().getBooleanExtra("shareMode",false);
        isGestureLogin = getIntent().getBooleanExtra(IS_GUEST_LOGIN_KEY,false);
        isShowFireErrorDialog = getIntent().getBooleanExtra(SHOW_FIVE_ERROR,false);
        // In gesture login the avatar path comes from the last uaid's preferences. Otherwise the
        // current user's contact record for the current company is loaded; if that record is null,
        // diplayHeadPhoto falls back to the default background.
        if (isGestureLogin) {
            iconPath =  SCPSharedPreferencesUtils.getLoginUserIconPath(UserSPUtils.getLastUaid());
        }else{
            mUserInfo = ContactUi.getInstance().getContactBaseInfo(TchatApp.getTUser().getCurrentCompanyId(),SystemUtil.getUAID());
        }
        diplayHeadPhoto();
        ViewDialog.getDialogInstance().closePw();
        // Without the extra, the dialog appears only if the stored count is already 5 or more, for
        // example when the screen opens again after five failures.
        if (isShowFireErrorDialog) {
            showWarningDialog();
        }else{
            showWraningDialog(SCPSharedPreferencesUtils.getGestureLoginFailTimes());
        }
    }

    private void initView() {
        autoIntoMainActivity = getIntent().getBooleanExtra("autoIntoMainActivity_key",false);
        mLockPatternView = (LockPatternView)findViewById(R.id.gesturepwd_unlock_lockview);
        mLockPatternView.setOnPatternListener(mChooseNewLockPatternListener);
        mLockPatternView.setTactileFeedbackEnabled(true);
        gesturepwdUnlockFace = (ImageView)findViewById(R.id.gesturepwd_unlock_face);
        firstLineTips = (TextView)findViewById(R.id.first_line_tips);
        secondLineTips = (TextView)findViewById(R.id.second_line_tips);
        gestureLayout = (LinearLayout)findViewById(R.id.gesture_layout);
        fingerprintLayout = (LinearLayout) findViewById(R.id.fingerprint_layout);
        fingerprintCheckText = (TextView)findViewById(R.id.fingerprint_check);
        forgetPasswd = (TextView)findViewById(R.id.forget_passwd);
        tvBottomFirstTips = (TextView) findViewById(R.id.tv_bottom_first_tips);
        tvBottomSecondTips = (TextView) findViewById(R.id.tv_bottom_second_tips);
        tipsDivider = (View)findViewById(R.id.tips_divider);

        tvBottomFirstTips.setOnClickListener(this);
        tvBottomSecondTips.setOnClickListener(this);
        forgetPasswd.setOnClickListener(this);
        // screenProtectUiInit sets detailType and which layout is visible, then refreshes the
        // bottom tips and loads the fingerprint failure count.
        screenProtectUiInit();
        // Reads the protect type again and, when the fingerprint bit is set, builds a fresh
        // fingerprint helper for this activity.
        hasfingerprintLoading();
    }

    /**
     * Opens the main screen in gesture login, share mode, auto-into-main mode, when the main
     * activity is destroyed, or when MainActivity.isjumpToMain is set. In every other case it only
     * finishes, which reveals whatever lies beneath this screen.
     */
    private void jumpOtherPage() {
        UserUtils.setIsIntoGesture(false);
        if(isGestureLogin||MainActivityUtils.isMainActivityDestroyed()||autoIntoMainActivity||shareMode){
            jumpToMainActivity();
        }else{
            if(MainActivity.isjumpToMain){
                jumpToMainActivity();
            }else{
                finish();
            }
        }
    }

    /**
     * The target is chosen by the "IntentAction_MainActivity" name through BaseActivityTools. The
     * overridden finish also pops another lock screen instance.
     */
    private void jumpToMainActivity() {
        Intent intent = new Intent();
        BaseActivityTools.setDesIntent(this, "IntentAction_MainActivity", intent);
        this.startActivity(intent);
        this.finish();
    }

    /**
     * Has four outcomes. An empty icon path gives a generated thumbnail from the user name. A file
     * path is decoded at 116 by 116 and rounded when circle icon mode is on. A failed decode, or
     * missing contact info outside gesture login, leaves isSucess false.
     */
    private void diplayHeadPhoto() {
        boolean isSucess = false;
        if (isGestureLogin) {
            if (TextUtils.isEmpty(iconPath)) {
                String aliasName = UserSPUtils.getLastNickname(UserSPUtils.getLastUaid());
                String aId = UserSPUtils.getLastUaid();
                Bitmap bitMap = ImageUtil.getContactThumail(TchatApp.getTUser().getCurrentCompanyId(),aliasName,aId,null,true);
                gesturepwdUnlockFace.setImageBitmap(bitMap);
                isSucess = true;
            } else {
                Bitmap bitMap = ImageUtil.getContactFull(iconPath, 116, 116);
                if (bitMap != null) {
                    bitMap = ImageUtil.isIconModelCircle() ? ImageUtil.toRoundBitmap(bitMap) : bitMap;
                    gesturepwdUnlockFace.setImageBitmap(bitMap);
                    isSucess = true;
                }
            }
        } else {
            if (mUserInfo != null) {
                String aId = mUserInfo.getUAId();
                String iConPath = TchatApp.getContacts().getUserIcon(TchatApp.getTUser().getCurrentCompanyId(), aId);
                if (TextUtils.isEmpty(iConPath)) {
                    String aliasName = TchatApp.getContacts().queryUserName(TchatApp.getTUser().getCurrentCompanyId(),aId);
                    Bitmap bitMap = ImageUtil.getContactThumail(TchatApp.getTUser().getCurrentCompanyId(),aliasName, aId,null,true);
                    gesturepwdUnlockFace.setImageBitmap(bitMap);
                    isSucess = true;
                } else {
                    Bitmap bitMap = ImageUtil.getContactFull(iConPath, 116, 116);
                    if (bitMap != null) {
                        bitMap = ImageUtil.isIconModelCircle() ? ImageUtil.toRoundBitmap(bitMap) : bitMap;
                        gesturepwdUnlockFace.setImageBitmap(bitMap);
                        isSucess = true;
                    }
                }

            }else{
                isSucess = false;
            }
        }

        //如果显示失败设置背景图
        if (!isSucess) {
            // The default head background is applied only when no bitmap was set above.
            gesturepwdUnlockFace.setBackgroundResource(R.drawable.icon_common_headviewbackgroud);
        }
    }


    /**
     * These flags are static, so they keep their values after this activity closes and can be read
     * by other screens through these accessors.
     */
    public static boolean isFiveErrorGuestureShow() {
        return fiveErrorGuestureShow;
    }

    public static void setFiveErrorGuestureShow(boolean fiveErrorGuestureShow) {
        ScreenProtectActivity.fiveErrorGuestureShow = fiveErrorGuestureShow;
    }

    public static boolean isFiveErrorGuestureSure() {
        return fiveErrorGuestureSure;
    }

    public static void setFiveErrorGuestureSure(boolean fiveErrorGuestureSure) {
        ScreenProtectActivity.fiveErrorGuestureSure = fiveErrorGuestureSure;
    }

    /**
     * The icon-update action passes the company, uaid and path to onUpdateIconId. The numeric
     * action registered in initData, parsed from the action string, rebuilds the avatar through
     * diplayHeadPhoto.
     */
    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        super.handleBroadcastReceiver(context, intent);
        if ("action_contact_icon_uodated".equals(intent.getAction())) {
            String companyId = intent.getStringExtra("companyId");
            String uaId = intent.getStringExtra("uaId");
            String iConPath = intent.getStringExtra("iConPath");
            onUpdateIconId(companyId, uaId, iConPath);
        } else if (268436737 == StringUtil.parseInt(intent.getAction())) {
            diplayHeadPhoto();
        }
    }


    /**
     * 点击返回键
     * 将模式置为后台模式
     */
    @Override
    public void onBackPressed() {
        // Back does not finish the activity. The whole task moves to the background, so the lock
        // screen is still there when the app returns.
        moveAppToBack();
    }


    /**
     * 重新登录
     */
    private void reLoginUserPassword() {
        // Returns to login through the application, drops all shared data held by ShareUtils, and
        // releases the ViewDialog popup instance.
        App app = (App) TchatApp.getApplication();
        app.backToLogin();
        ShareUtils.clearAllShareData();
        ViewDialog.getDialogInstance().release();
    }

    /**
     * 显示警告框5次错误时
     */
    private void showWarningDialog() {
        // 关闭讯通通讯
        TchatApp.getCommunication().release();
        // Clears the stored gesture password, disables gesture lock and resets the failure count
        // to 0, so after this point the count alone no longer triggers the dialog.
        clearAutoLoginArguments();
        // Marks the dialog as shown but not yet confirmed; the positive button flips the confirmed
        // flag.
        fiveErrorGuestureShow = true;
        fiveErrorGuestureSure = false;

        // Tells the voip side that this session was kicked before the dialog appears.
        BaseActivityTools.sendMessageBroadCast(Base.getContext(), "com.melmetec.thcat.voip.he.was.kicked", "ok");

        // The dialog has only a positive button, and it leads back to password login.
        final CommonDialog dlg = new CommonDialog(this);
        dlg.setMessage(getResources().getString(R.string.input_five_error));
        dlg.setOnKeyListener(dlg.keylistener);
        dlg.setPositiveBtColor(ContextCompat.getColor(this,R.color.sscolor_a_1));
        dlg.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dlg.dismiss();
                // Set before reLoginUserPassword so that code reading the flag during the return
                // to login sees the dialog as confirmed.
                fiveErrorGuestureSure = true;
                reLoginUserPassword();
                isFiveError = false;
            }
        });

        dlg.setPositiveBtColor(ContextCompat.getColor(this,R.color.sscolor_a_1));
        dlg.show();

    }

    /**
     * Uses the same five-attempt limit as setWrongGesture. Counts below 5 show nothing.
     */
    private void showWraningDialog(int times) {
        if(times>=5){
            showWarningDialog();
        }
    }

    private void clearAutoLoginArguments() {
        clearAutoLoginArguments(true);
    }
    /**
     * When isRevertGesture is true, the stored gesture password is removed and gesture lock is
     * turned off. In every case the login result is cleared, the reset-gesture flag is set for
     * this uaid, the gesture failure count returns to 0 and all ViewDialog popups close.
     */
    private void clearAutoLoginArguments(boolean isRevertGesture) {
        if (isRevertGesture) {
            TchatApp.getTUser().clearGesturePwd(TchatApp.getTUser().getCurrentUaid());
        }
        if (isRevertGesture) {
            TUser.setGestureEnable(SystemUtil.getUAID(),false);
        }
        UserSPUtils.clearLoginResult();
        SCPSharedPreferencesUtils.setshouldReSetGuestFlag(SystemUtil.getUAID(),true);
        SCPSharedPreferencesUtils.setGestureLoginFailTimes(0);
        ViewDialog.getDialogInstance().closeAllPw();
    }



    /**
     * windows 显示和隐藏事件都会触发
     *
     * @param hasFocus
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Runs each time the window regains focus, for example after the lockout dialog closes.
        // Listening is on only when the fingerprint bit is set and the screen is not showing
        // gesture mode (detailType 2).
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            if ((mProtectType & 0x01)>0) {
                if (detailType == 2) {
                    setFingerprintListening(false);  // 手势模式
                } else {
                    // Hides an old success or error text before listening starts again.
                    fingerprintCheckText.setVisibility(View.GONE);
                    setFingerprintListening(true);
                }
            } else {
                setFingerprintListening(false);
            }
        }
    }

    /**
     * 将模式置为后台模式
     */
    private void moveAppToBack() {
        this.moveTaskToBack(true);
    }


    /**
     * 移出栈并关闭其他锁屏页面
     */
    @Override
    public void finish() {
        // Removes this instance from MyActivityManager's stack, then pops one other
        // ScreenProtectActivity that the manager finds by simple class name, so stacked lock
        // screens close together.
        MyActivityManager myActivityManager = MyActivityManager.getActivityManager();
        myActivityManager.removeActivityFromStack(this);
        Activity activity = myActivityManager.getActivityByName(ScreenProtectActivity.class.getSimpleName());
        if(activity!=null){
            myActivityManager.popActivity(activity);
        }
        super.finish();
    }

    @Override
    public boolean needShowScreenProtect() {
        return false;
    }



    /**
     * 检测是否存在指纹
     * 1、设备是否有指纹传感器
     * 2、用户是否设置指纹
     */
    public boolean hasfingerprintLoading(){
        // Has side effects: it sets mProtectType, fingerprintManager and mFingerprintHelperUtils.
        // For example, type 2 has bit 0x01 clear and returns true without touching the sensor,
        // while type 3 returns true only if the system manager exists and the helper reports
        // fingerprint authentication as available.
        mProtectType = getIntent().getIntExtra("ScreenProtectType",0);
        if ((mProtectType & 0x01)>0) {
            // 检测设备是否有指纹模块
            fingerprintManager = getSystemService(FingerprintManager.class);
            if (fingerprintManager != null) {
                // 指纹解锁或密码解锁
                mFingerprintHelperUtils = new FingerprintHelperUtils(fingerprintManager,this,this);
                if (mFingerprintHelperUtils.isFingerprintAuthAvailable()) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }
    /**
     * Builds the helper on first use when hasfingerprintLoading did not, such as in gesture-only
     * mode, and then starts or stops listening.
     */
    private void setFingerprintListening(boolean listening) {
        if (mFingerprintHelperUtils == null){
            fingerprintManager = getSystemService(FingerprintManager.class);
            mFingerprintHelperUtils = new FingerprintHelperUtils(fingerprintManager,this,this);
        }
        if (listening) {
            mFingerprintHelperUtils.startListening(null);
        } else{
            mFingerprintHelperUtils.stopListening();
        }
    }
    /**
     * 联系人头像更新
     */
    private void onUpdateIconId(String companyId, String uaId, String iConPath) {
        // Updates only when both ids are valid, contact info was loaded (the non-gesture-login
        // case), the company is the current one and the uaid is this user's.
        if (!SCPSystemUtil.isValidCompanyId(companyId) || !SCPSystemUtil.isValidUaid(uaId))
            return;

        if (mUserInfo != null) {
            String uaid = mUserInfo.getUAId();
            if (!TchatApp.getTUser().getCurrentCompanyId().equals(companyId))
                return;
            if (!uaid.equals(uaId))
                return;
            // Posts to a Handler tied to the calling thread's looper, so the image view is updated
            // there.
            new Handler().post(new UpdateItemAttartRunnable(iConPath));
        }
    }


    @Override
    protected boolean isSetStatusBarTint() {
        return false;
    }

    /**
     * 头像更新线程
     */
    private class UpdateItemAttartRunnable implements Runnable {
        /**
         * Icon path captured when the update broadcast arrived. run decodes it at 116 by 116 and
         * keeps the old image if decoding returns null.
         */
        String iconPath;
        private UpdateItemAttartRunnable(String iconPath) {
            this.iconPath = iconPath;
        }

        public void run() {
            Bitmap bitMap = ImageUtil.getContactFull(iconPath, 116, 116);
            if (bitMap != null) {
                bitMap = ImageUtil.isIconModelCircle() ? ImageUtil.toRoundBitmap(bitMap) : bitMap;
                gesturepwdUnlockFace.setImageBitmap(bitMap);
            }
        }
    }

    /**
     * 指纹认证成功
     * @param result
     */
    @Override
    public void onAuthenticated(FingerprintManager.AuthenticationResult result) {
        // Shows the success text, then clears the fingerprint failure count both in the field and
        // in preferences.
        fingerprintCheckText.setVisibility(View.VISIBLE);
        fingerprintCheckText.setText(getResources().getString(R.string.fingerprint_check_sucess));
        fingerprintCheckText.setTextColor(ContextCompat.getColor(this,R.color.sscolor_a_5_1));
        fingerPrintFailedTimes = 0;

        SCPSharedPreferencesUtils.setFingerprintLoginFailTimes(0);
        // In mode 3 both methods guard the same screen, so a fingerprint success also clears the
        // gesture failure count.
        if (mProtectType == 3) {
            SCPSharedPreferencesUtils.setGestureLoginFailTimes(0);
        }
        jumpOtherPage();

    }

    /**
     * 指纹认证失败
     */
    @Override
    public void onFailed() {
        // Each failure is saved right away, so the count survives the screen being recreated. For
        // example, a seeded count of 3 becomes 4 and the text shows 5 - 4 = 1 try left; the next
        // failure makes the remainder 0 and logs out.
        fingerPrintFailedTimes++;
        SCPSharedPreferencesUtils.setFingerprintLoginFailTimes(fingerPrintFailedTimes);
        fingerprintCheckText.setVisibility(View.VISIBLE);
        int times = 5 - fingerPrintFailedTimes;
        if (times > 0) {
            fingerprintCheckText.setText(getResources().getString(R.string.fingerprint_check_failed) +times +getResources().getString(R.string.lockscreen_ci));
            fingerprintCheckText.setTextColor(ContextCompat.getColor(this,R.color.sscolor_a_2_2));
        } else {
            fingerLogout();
        }
    }

    /**
     * 用户连续5次指纹识别失败,强制退出重新登录
     */
    private void fingerLogout() {
        // Resets the stored count before logout, so the next lock screen starts from zero.
        // Listening is stopped through a handler message rather than by a direct call.
        fingerPrintFailedTimes = 0;
        SCPSharedPreferencesUtils.setFingerprintLoginFailTimes(fingerPrintFailedTimes);
        fingerPrintHandler.sendEmptyMessage(STOP_DETECT);
        //返回登录页面，重新操作登录信息
        reLoginUserPassword();
    }

    /**
     * 指纹识别出错，延时后重新开始监听
     */
    @Override
    public void onError() {
        // If failures already reached five, an error also logs out. Otherwise the error text is
        // shown and listening restarts after START_DELAYTIME.
        if ( fingerPrintFailedTimes >= 5) {
            fingerLogout();
        } else {
            fingerprintCheckText.setVisibility(View.VISIBLE);
            fingerprintCheckText.setText(getResources().getString(R.string.fingerprint_check_error));
            fingerprintCheckText.setTextColor(ContextCompat.getColor(this,R.color.sscolor_a_2_2));
            Message message = Message.obtain();
            message.what = START_DETECT;
            // Removing the pending START_DETECT first means repeated errors leave only one
            // scheduled restart.
            fingerPrintHandler.removeMessages(START_DETECT);
            fingerPrintHandler.sendMessageDelayed(message,START_DELAYTIME);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static main-activity flag that jumpOtherPage reads, so it does not carry over
        // to the next lock screen.
        MainActivity.isjumpToMain = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Request code 101 is the one onClick uses for the camera permission. Face unlock is
        // checked again before the face-detect screen is opened with the auto-into-main flag.
        if (requestCode == 101) {
            TUser tUser = BaseApp.getTUser();
            if (tUser!=null && tUser.isFaceUnlockEnable(Base.getCurrentUserUaid())) {
                Intent intent = new Intent();
                BaseActivityTools.setDesIntent(this,
                        "IntentAction_FaceDetectActivity", intent);
                intent.putExtra("autoIntoMainActivity_key", autoIntoMainActivity);
                // The screen finishes only when an activity resolves for the intent; otherwise it
                // stays open.
                if(intent.resolveActivity(getPackageManager())!=null) {
                    this.startActivity(intent);
                    this.finish();
                }
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Shows one permission dialog for each denied permission.
        for (String permission:perms) {
            PermissionUtils.showPermissionDialog(this,PermissionUtils.getPermissionTip(this,permission));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            // Forget password ends the session and returns to login; so does the first bottom tip
            // unless face unlock is enabled, in which case it swaps the unlock method below.
            case R.id.tv_bottom_first_tips: {
                if (!isFaceUnlockEnabled()) {
                    switchPassword();
                    break;
                }
            }
            // This case is also reached by falling through from the first tip when face unlock is
            // on, which is why viewId is checked again here.
            case R.id.tv_bottom_second_tips: {
                // With face unlock enabled the second bottom tip opens face unlock.
                if (viewId == R.id.tv_bottom_second_tips && isFaceUnlockEnabled()) {
                    // If the camera permission is already held, the granted callback runs directly
                    // with request code 101 instead of asking again.
                    if (EasyPermissions.hasPermissions(this, takePicPermissions)) {
                        onPermissionsGranted(101, Arrays.asList(takePicPermissions));
                    } else {
                        EasyPermissions.requestPermissions(this, PermissionUtils.getPermissionTip(this, Manifest.permission.CAMERA), 101, takePicPermissions);
                    }
                    break;
                }
                // detailType 1 is fingerprint and 2 is gesture; the switch tip swaps
                // between them and starts or stops fingerprint listening to match.
                if (detailType == 1) {      //切换到手势解锁
                    forgetPasswd.setVisibility(View.INVISIBLE);
                    gestureLayout.setVisibility(View.VISIBLE);
                    fingerprintLayout.setVisibility(View.GONE);
                    firstLineTips.setText(getResources().getString(R.string.input_guest_password));

                    //停止指纹检测
                    setFingerprintListening(false);
                    detailType = 2;
                    updateBottomTips();
                } else if (detailType == 2) {       //切换到指纹解锁
                    forgetPasswd.setVisibility(View.INVISIBLE);
                    gestureLayout.setVisibility(View.GONE);
                    fingerprintLayout.setVisibility(View.VISIBLE);
                    firstLineTips.setText(getResources().getString(R.string.check_fingerprint_unlock));
                    firstLineTips.setTextColor(ContextCompat.getColor(this,R.color.sscolor_a_5_1));
                    fingerprintCheckText.setVisibility(View.GONE);
                    secondLineTips.setVisibility(View.INVISIBLE);

                    //开始指纹检测
                    setFingerprintListening(true);
                    detailType = 1;
                    updateBottomTips();
                }

                break;
            }
            case R.id.forget_passwd: {
                switchPassword();
                break;
            }
        }
    }


    private boolean isFaceUnlockEnabled() {
        TUser tUser = BaseApp.getTUser();
        return tUser != null && tUser.isFaceUnlockEnable(Base.getCurrentUserUaid());
    }

    /**
     * 切换登录密码
     */
    private void switchPassword() {
        // 取消指纹监听
        setFingerprintListening(false);

        // Closes the voip video chat float window when that component is registered.
        ComponentCallInterface app = BaseUi.getComponentByName("com.melmetec.tchat.voip.TVoip");
        if (app != null) {
            VoipComponentInterface voip = (VoipComponentInterface) app;
            voip.videoChatFloatClose();
        }

        boolean isRevertGesture = false;
        //手势模式下忘记密码时清除手势密码
        if (detailType == 2) {
            isRevertGesture = true;
        }
        // In fingerprint mode the gesture password and gesture lock are kept; only the login data,
        // the reset flag and the failure count are cleared.
        clearAutoLoginArguments(isRevertGesture);
        // The forget-password broadcast below is sent after the return to login has started.
        reLoginUserPassword();
        //发送忘记密码广播
        BaseActivityTools.sendMessageBroadCast(this, "com.melmetec.thcat.voip.forget.passwd", "");
    }

    /**
     * 动态更新底部提示文字
     */
    private void updateBottomTips() {
        // Sets the two bottom tips from which unlock methods are enabled, and the tip texts depend
        // on detailType. With face unlock on and both other methods on, the first tip switches
        // between fingerprint and gesture and the second opens face unlock. With face unlock on
        // and only one other method, only the centered face tip shows.
        TUser tUser = BaseApp.getTUser();
        if (tUser != null) {
            boolean isFaceEnable = tUser.isFaceUnlockEnable(Base.getCurrentUserUaid());
            boolean isFingerPrintEnable = tUser.isFingerprintEnable(Base.getCurrentUserUaid());
            boolean isGestureEnable = tUser.isGestureEnable(Base.getCurrentUserUaid());
            if (isFaceEnable) {
                if (isFingerPrintEnable && isGestureEnable) {
                    tvBottomFirstTips.setVisibility(View.VISIBLE);
                    tvBottomSecondTips.setVisibility(View.VISIBLE);
                    tipsDivider.setVisibility(View.VISIBLE);
                    if (detailType == 1) {
                        tvBottomFirstTips.setText(getResources().getString(R.string.switch_gesture_unlock));
                    } else if (detailType == 2) {
                        tvBottomFirstTips.setText(getResources().getString(R.string.switch_fingerprint_unlock));
                    }
                    tvBottomSecondTips.setText(getResources().getString(R.string.switch_face_unlock));

                    tvBottomFirstTips.setGravity(Gravity.END);
                    tvBottomSecondTips.setGravity(Gravity.START);
                } else if (isFingerPrintEnable || isGestureEnable){
                    tvBottomFirstTips.setVisibility(View.GONE);
                    tvBottomSecondTips.setVisibility(View.VISIBLE);
                    tipsDivider.setVisibility(View.GONE);
                    tvBottomSecondTips.setText(getResources().getString(R.string.switch_face_unlock));
                    tvBottomSecondTips.setGravity(Gravity.CENTER_HORIZONTAL);
                }
            } else {     //未开启人脸解锁
                // With face unlock off, the first tip switches to password login, which matches
                // onClick calling switchPassword for it. The second tip appears only when both
                // fingerprint and gesture are enabled.
                tvBottomFirstTips.setVisibility(View.VISIBLE);
                tvBottomFirstTips.setText(getResources().getString(R.string.switch_password));
                if (isFingerPrintEnable && isGestureEnable) {
                    tvBottomSecondTips.setVisibility(View.VISIBLE);
                    tipsDivider.setVisibility(View.VISIBLE);
                    if (detailType == 1) {
                        tvBottomSecondTips.setText(getResources().getString(R.string.switch_gesture_unlock));
                    } else if (detailType == 2) {
                        tvBottomSecondTips.setText(getResources().getString(R.string.switch_fingerprint_unlock));
                    }
                    tvBottomFirstTips.setGravity(Gravity.END);
                    tvBottomSecondTips.setGravity(Gravity.START);
                } else {
                    tvBottomFirstTips.setGravity(Gravity.CENTER);
                    tvBottomSecondTips.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 设置页面显示相关数据
     */
    private void screenProtectUiInit() {
        //详细子类型
        if (mProtectType == 3) {
            // In mode 3 the first method shown comes from the extra, and a missing value of 0
            // falls back to fingerprint (1).
            detailType = getIntent().getIntExtra("DetailScreenProtectType",0);
            if (detailType == 0) {
                detailType = 1;
            }
        } else {
            // In modes 1 and 2, detailType simply equals the protect type, so onClick and
            // onWindowFocusChanged see fingerprint as 1 and gesture as 2.
            detailType = mProtectType;
        }

        if (mProtectType == 1) {        //指纹模式
            firstLineTips.setText(getResources().getString(R.string.check_fingerprint_unlock));
            secondLineTips.setVisibility(View.INVISIBLE);
            forgetPasswd.setVisibility(View.INVISIBLE);
            gestureLayout.setVisibility(View.GONE);
            fingerprintLayout.setVisibility(View.VISIBLE);
        } else if (mProtectType == 2) {         //手势模式
            firstLineTips.setText(getResources().getString(R.string.input_guest_password));
            secondLineTips.setVisibility(View.INVISIBLE);
            forgetPasswd.setVisibility(View.INVISIBLE);
            gestureLayout.setVisibility(View.VISIBLE);
            fingerprintLayout.setVisibility(View.GONE);
        } else if(mProtectType == 3) {      //指纹，手势两者都有
            if (detailType == 1) {      //指纹模式
                firstLineTips.setText(getResources().getString(R.string.check_fingerprint_unlock));
                secondLineTips.setVisibility(View.INVISIBLE);
                forgetPasswd.setVisibility(View.INVISIBLE);
                gestureLayout.setVisibility(View.GONE);
                fingerprintLayout.setVisibility(View.VISIBLE);
            } else if (detailType == 2) {   //手势模式
                firstLineTips.setText(getResources().getString(R.string.input_guest_password));
                secondLineTips.setVisibility(View.INVISIBLE);
                forgetPasswd.setVisibility(View.INVISIBLE);
                gestureLayout.setVisibility(View.VISIBLE);
                fingerprintLayout.setVisibility(View.GONE);
            } else {
                firstLineTips.setText(getResources().getString(R.string.check_fingerprint_unlock));
                secondLineTips.setVisibility(View.INVISIBLE);
                forgetPasswd.setVisibility(View.INVISIBLE);
                gestureLayout.setVisibility(View.GONE);
                fingerprintLayout.setVisibility(View.VISIBLE);
            }
        }
        // 设置底部提示信息
        updateBottomTips();
        // Loaded last so that the fingerprint failure count continues from earlier attempts rather
        // than restarting at zero.
        fingerPrintFailedTimes = SCPSharedPreferencesUtils.getFingerprintLoginFailTimes();

    }
}
