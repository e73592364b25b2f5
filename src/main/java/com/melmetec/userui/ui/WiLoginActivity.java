/*
 * Runs a phone-number and password login screen. onCreate finds the views, builds the custom
 * keyboard adapters, attaches listeners and registers broadcast actions, then fills the phone
 * field from the last successful account, the launching intent or demo mode. Pressing login or
 * Enter runs loginBigin, which validates the input, calls the user component's login, shows a
 * loading overlay with an animation, and arms a 30-second restore task. Results arrive as
 * broadcasts that handleBroadcastReceiver routes to the process* methods, which either move on or
 * restore the form and show an error. A dropdown of recently used numbers reports row actions as
 * SWITCH_USER and DELETE_USER messages, handled in handleTchatMessage.
 */
package com.melmetec.userui.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.CheckUtils;
import com.melmetec.baseui.util.DeviceUtils;
import com.melmetec.baseui.view.KeyboardListenLinearLayout;
import com.melmetec.baseui.view.KeyboardListenLinearLayout.IOnKeyboardStateChangedListener;
import com.melmetec.contactui.view.CreateNotNet;
import com.melmetec.keyboard.KeyboardUtils;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.apploader.AppLoader;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.cache.MemoryCache;
import com.melmetec.tchat.communication.ITCommunicationLocal;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.contacts.error.CpyBaseErrorCodeEnum;
import com.melmetec.tchat.extendInterface.keyboard.IKeyboard;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.user.error.UserErrorCodeEnum;
import com.melmetec.tchat.user.util.UserSPUtils;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.userui.R;
import com.melmetec.userui.UserUI;
import com.melmetec.userui.adapter.LoginedUserAdapter;
import com.melmetec.userui.dialog.UserUiDialog;
import com.melmetec.userui.util.AnimatorUtil;
import com.melmetec.userui.util.UserUtils;
import com.melmetec.util.BaseActivityTools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 登录界面
 */
public class WiLoginActivity extends TchatBaseActivity {

    private static final String SECANSWER_KEY = "342";

    /**
     * Model-name substrings checked when the keyboard appears: on a device whose model contains
     * either one, the handler only logs, and elsewhere it scrolls the form to the bottom.
     */
    private static final String NXT = "NXT";

    private static final String MT_7 = "MT7";

    /**
     * handleTchatMessage treats message what 1 as picking a saved number and 2 as deleting one,
     * and reads the row position from the "index" extra in both cases.
     */
    private static final int SWITCH_USER = 1;

    private static final int DELETE_USER = 2;

    private static final int DEFAULT = 3;

    /**
     * Compared with the App_Demo product config; only an exact "1" makes the demo toggle visible.
     */
    private static final String ONE_STR = "1";

    private boolean inputPhone = true;

    /**
     * 记录上一次成功登录的手机号码
     */
    private String lastSuccessPhone;

    protected EditText mPassword;//密码框

    protected EditText ePhoneNumber;//手机号码框

    private Button loginBtn, forgetPasswd;

    private ScrollView mLoginScroll;

    /**
     * Filled from the launch intent's "phoneNumber" extra in transmitPhoneNumberShow; stays null
     * when there are no extras.
     */
    private String phoneNumber;

    /**
     * Failure codes that processLoginResult passes straight to the server error display, checked
     * through hideErrorCodeShow.
     */
    private String[] errorCodeBuf = {"506", "507", "508", "-100", "-199"};

    //弱引用Activity的Runnable，Activity已结束时不执行
    private static abstract class AbstractWeakRunnable implements Runnable {

        /**
         * A weak reference means a task that is still queued does not keep a closed activity
         * reachable.
         */
        private final WeakReference<WiLoginActivity> reference;

        AbstractWeakRunnable(WiLoginActivity wiLoginActivity) {
            reference = new WeakReference<>(wiLoginActivity);
        }

        @Override
        public void run() {
            // By the time the handler runs the task, the activity may already be collected or
            // finishing; in either case the UI work is dropped.
            final WiLoginActivity wiLoginActivity = reference.get();
            if (wiLoginActivity == null || wiLoginActivity.isFinishing()) {
                return;
            }
            run(wiLoginActivity);
        }

        /**
         * Subclasses put their UI work here and get an activity that is still alive and not
         * finishing.
         */
        public abstract void run(WiLoginActivity wiLoginActivity);
    }

    /**
     * Id passed to hideLoadingDialog when a company-list result or a timeout arrives.
     */
    private int loadingType = -101;

    /**
     * Keeps the login button and the clear icon in step with the phone field; setListener
     * registers it on ePhoneNumber.
     */
    protected class MyTextWatcher implements TextWatcher {
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // Stores the latest text for afterTextChanged, which uses it to decide the clear icon.
            // TextWatcher calls onTextChanged first, so temp is set before it is read.
            temp = s;

        }

        @Override
        public void afterTextChanged(Editable edt) {
            // Any non-empty phone text enables login, whatever the password holds. For example,
            // typing "1" enables the button and deleting back to empty disables it.
            if (edt != null && edt.length() != 0) {
                setLoginBtnState(true);
            } else {
                setLoginBtnState(false);
            }

            // The clear icon appears from the first character on and goes away when the field is
            // empty.
            if (temp.length() >= 1) {
                imgPhoneClear.setVisibility(View.VISIBLE);
            } else {
                imgPhoneClear.setVisibility(View.GONE);
            }

        }
    }

    private View textLayout;
    // 手机号清除按钮
    private ImageView imgPhoneClear;
    private ImageView imgPull;// 弹出历史账号列表的按钮
    private boolean isPhoneFocus = true;// 当前焦点是否在手机输入框
    /**
     * popupWindowShowing creates this again on demand after dismissPopwindow has set it to null.
     */
    private PopupWindow selectPopupWindow = null;
    private View loginwindow;
    private RelativeLayout popwindowParent;
    private RelativeLayout noActivate;//激活失败，--请注册
    private LoginedUserAdapter mLoginedUserAdapter = null;
    /**
     * The same list object goes to LoginedUserAdapter in init, so every change made here must be
     * followed by setDataList or notify calls.
     */
    private ArrayList<String> mLoginedUserData = new ArrayList<String>();
    private ListView lvLoginedUser = null;
    private TextView activateAccount;
    /**
     * Width of the phone row, used as the popup width. It is measured in initPopWindowWidget after
     * the window gains focus, because a view reads zero width before layout.
     */
    private int pwidth;
    private KeyboardListenLinearLayout keyBoardLinearLayout;
    private boolean popWindowInitflag = false;//查询历史登录用户popwindow初始化标识
    private ArrayAdapter<String> autoCompleteadapter = null;

    private RelativeLayout noNet;

    private ImageView logICon;                   //登录展示图标
    private ImageView ivGif;
    private RelativeLayout defaultLoad;          //登录中遮罩

    private RelativeLayout ivScale;

    private ImageView imgShowHidePass;           //显示隐藏密码图标
    private boolean isPassHidden = true;    //判断imageView的状态是隐藏还是显示

    private int permissionRequest = 123;
    private boolean isUpgradeDlgShow = false; //为true时不响应登录相关广播

    private IKeyboard ePhoneNumberKeyboardAdapter;
    private IKeyboard mPasswordKeyboardAdapter;

    private boolean jumpOK = false; //true:已跳转主界面，超时后不再调用AppLoader.getInstance().resetLoader();

    private Runnable restoreRunnable; //当前登录的超时恢复任务

    /**
     * Order matters here: iniView finds the views and builds the keyboard adapters, and
     * setListener and every later step depend on them. UAID and COMPANYID in the memory cache are
     * reset to 0, and the login state is set to 0, before any new attempt.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the install-model check fails, the activity stops here with no layout, listeners or
        // receivers set up.
        if (!checkInstallModelStatus()) {
            return;
        }
        // 防止截屏，放到setContentView之前，设置安全策略
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.login);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // Navigation bar colour can only be set from API 21; it is changed only when it is not
        // already white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (getWindow().getNavigationBarColor() != Color.WHITE)
                getWindow().setNavigationBarColor(Color.WHITE);
        }
        viewIni();
        iniView();
        setListener();
        setReceiveActions();
        securityCheck();
        MemoryCache.getInstance().setValue("UAID", 0L);
        MemoryCache.getInstance().setValue("COMPANYID", 0);
        BaseApp.getTUser().setLoginState(0);
        // Runs after iniView, so a "phoneNumber" intent extra replaces whatever number iniView put
        // in the field.
        transmitPhoneNumberShow();
        reportAction2Logbeat("eventHandler", "entryPage1", "dl-mmdl-01", "登录", "dl", null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The body runs at most once, because the flag becomes true in the first pass. Later focus
        // changes skip it. Waiting for window focus means the phone row already has a width for
        // the popup.
        while (!popWindowInitflag) {
            initPopWindowWidget();
            popWindowInitflag = true;
        }
    }

    public void initPopWindowWidget() {
        popwindowParent = (RelativeLayout) findViewById(R.id.rloginPhoneNumber);
        pwidth = popwindowParent.getWidth();
        // initmLoginedUserData clears the list before refilling it, so the second call inside init
        // does not duplicate entries.
        initmLoginedUserData();
        List<String> autoCompleteData = new ArrayList<String>();
        for (int i = 0; i < mLoginedUserData.size(); i++) {
            autoCompleteData.add(mLoginedUserData.get(i));
        }

        autoCompleteadapter = new ArrayAdapter<String>(this, R.layout.logined_edt_list_item, autoCompleteData);
        init();
    }

    /**
     * 判断错误码是否在errorCodeBuf中
     */
    public boolean hideErrorCodeShow(String errCode) {
        // Linear scan over the five codes in errorCodeBuf. errCode must not be null, or equals
        // throws.
        for (int i = 0; i < errorCodeBuf.length; i++) {
            if (errCode.equals(errorCodeBuf[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Inflates the dropdown and binds LoginedUserAdapter to mHandler, so row actions come back
     * through handleTchatMessage.
     */
    protected void init() {
        initmLoginedUserData();
        loginwindow = getLayoutInflater().inflate(R.layout.logined_users, null);
        loginwindow.setContentDescription("popupViewMenu");
        lvLoginedUser = (ListView) loginwindow.findViewById(R.id.list_logined_users);
        mLoginedUserAdapter = new LoginedUserAdapter(this, mHandler, mLoginedUserData);
        lvLoginedUser.setAdapter(mLoginedUserAdapter);
        initPopupWindow();
    }

    @Override
    public void handleTchatMessage(Message msg, Object param) {
        super.handleTchatMessage(msg, param);
        Bundle bundle = msg.getData();
        switch (msg.what) {
            case SWITCH_USER:
                // switchIndex is a position in mLoginedUserData. If the chosen number differs from
                // the one shown, the password is cleared so it is not kept for another account.
                int switchIndex = bundle.getInt("index");
                String switchData = mLoginedUserData.get(switchIndex);
                String strPhoneNumber = ePhoneNumberKeyboardAdapter.getContent();
                if (!strPhoneNumber.equals(switchData)) {
                    mPasswordKeyboardAdapter.clearContent();
                }
                // setText fires the phone watchers, which enable login, show the clear icon and
                // hide the not-activated notice.
                ePhoneNumber.setText(switchData);
                setCursorToLast(ePhoneNumber);

                dismissPopwindow();
                reportAction2Logbeat("click", "entryPage1", "dl-mmdl-02", "登录", "dl", null);
                break;

            case DELETE_USER:
                int deleteIndex = bundle.getInt("index");
                String delNumber = mLoginedUserData.get(deleteIndex);
                // The saved record is removed first. If the same number is also the last
                // successful account, that is cleared too, so iniView will not fill it in on the
                // next launch.
                SCPSharedPreferencesUtils.delLoginedUserRecord(delNumber);
                if (!TextUtils.isEmpty(lastSuccessPhone) && lastSuccessPhone.equals(delNumber)) {
                    lastSuccessPhone = "";
                    UserSPUtils.clearLastAccount();
                }
                // If the deleted number is the one on screen, both fields are emptied.
                if (ePhoneNumber != null) {
                    String etPhoneNumber = ePhoneNumberKeyboardAdapter.getContent();
                    if (etPhoneNumber.equals(delNumber)) {
                        ePhoneNumberKeyboardAdapter.clearContent();
                        mPasswordKeyboardAdapter.clearContent();
                    }
                }
                // The removal comes after every read by deleteIndex; removing earlier would shift
                // the index onto a different entry.
                mLoginedUserData.remove(deleteIndex);
                mLoginedUserAdapter.setDataList(mLoginedUserData);
                mLoginedUserAdapter.notifyDataSetChanged();

                //删除登陆数据后更新list
                if (mLoginedUserData.size() == 0) {
                    mLoginedUserAdapter.notifyDataSetInvalidated();
                    dismissPopwindow();
                } else {
                    mLoginedUserAdapter.notifyDataSetChanged();
                    String position0Data = mLoginedUserData.get(0);
                    ePhoneNumber.setText(position0Data);
                    setCursorToLast(ePhoneNumber);
                }

                reportAction2Logbeat("systemEvent", "entryPage1", "dl-mmdl-03", "登录", "dl", null);
                break;
            default:
                break;
        }
    }

    protected void initmLoginedUserData() {
        // Only a non-null, non-empty saved list replaces the in-memory entries; otherwise the
        // current entries are kept as they are.
        ArrayList<String> listArrayList = SCPSharedPreferencesUtils.getRecentlyLoginedUser();
        if (listArrayList != null && listArrayList.size() > 0) {
            mLoginedUserData.clear();
            for (int i = 0; i < listArrayList.size(); i++) {
                String userData = listArrayList.get(i);
                mLoginedUserData.add(userData);
            }
        }
    }

    /**
     * 销毁输入框的键盘
     */
    protected void destroyKeyBoard(EditText ePwd) {
    }

    /**
     * 登录流程中插入可变token
     */
    protected String getPwdToken() {
        // Returns null by default. loginBigin passes this value as the last argument of login, so
        // an override supplies the token there.
        return null;
    }

    /**
     * 初始化计时器
     */
    protected void viewIni() {
        // A 60-second countdown that ticks each second; closeTimeCount cancels it and sets it to
        // null as soon as any broadcast arrives.
        timeCount = new TimeCount(60 * 1000, 1000);
    }

    protected void iniView() {
        noNet = (RelativeLayout) findViewById(R.id.noNet);
        mPassword = (EditText) findViewById(R.id.loginview_inputpassword_textfield);
        mPassword.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only records that the password field is active, so the keyboard-shown handler
                // refocuses it. Returning false lets the field handle the touch as usual.
                touchPassWordKeyBorad();
                return false;
            }
        });

        ePhoneNumber = (EditText) findViewById(R.id.loginview_inputphone_textfield);

        ePhoneNumber.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Marks the phone field as active for the keyboard-shown handler; the touch itself
                // still goes on to the field.
                touchPhoneNumberKeyBorad();
                return false;
            }
        });

        // Last successful account. A "phonenumber" intent extra read below takes its place when
        // present.
        lastSuccessPhone = UserSPUtils.getLastAccount();

        loginBtn = (Button) findViewById(R.id.loginview_loginuser_button);
        // Starts disabled; the text watchers or the prefill below enable it.
        setLoginBtnState(false);

        forgetPasswd = (Button) findViewById(R.id.loginview_forgotpassword_button);
        mLoginScroll = (ScrollView) findViewById(R.id.login_scrollview);

        activateAccount = (TextView) findViewById(R.id.loginview_activeuser_button);
        String strSecurityCheck = getResources().getString(R.string.activate_account);
        SpannableString ss = new SpannableString(strSecurityCheck);
        // Colours the whole activation label with one span from 0 to its length.
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.a_5_3)), 0, strSecurityCheck.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        activateAccount.setText(ss, TextView.BufferType.SPANNABLE);
        ePhoneNumber.addTextChangedListener(phoneNumberWatcher);

        imgPhoneClear = (ImageView) findViewById(R.id.img_phone_clear);
        imgPull = (ImageView) findViewById(R.id.loginview_morephone_button);

        imgShowHidePass = (ImageView) findViewById(R.id.loginview_showpassword_button);
        // The show/hide password icon starts hidden, and nothing in this class makes it visible
        // again.
        imgShowHidePass.setVisibility(View.GONE);

        noActivate = (RelativeLayout) findViewById(R.id.noActivate);

        textLayout = findViewById(R.id.text_layout);

        keyBoardLinearLayout = (KeyboardListenLinearLayout) findViewById(R.id.keyboarRootLayout);

        logICon = (ImageView) findViewById(R.id.img_login_icon);
        ivGif = (ImageView) findViewById(R.id.ivGif);
        defaultLoad = (RelativeLayout) findViewById(R.id.defaultLoad);
        ivScale = (RelativeLayout) findViewById(R.id.ivScale);

        // This extra key differs from "phoneNumber", which transmitPhoneNumberShow reads later.
        String tempPhone = getIntent().getStringExtra("phonenumber");
        if (!TextUtils.isEmpty(tempPhone)) {
            lastSuccessPhone = tempPhone;
        }

        // With a prefilled number, the cursor is hidden, focus moves to the password field, and
        // login is enabled straight away.
        if (!TextUtils.isEmpty(lastSuccessPhone)) {
            ePhoneNumber.setText(lastSuccessPhone);
            imgPhoneClear.setVisibility(View.VISIBLE);
            ePhoneNumber.setCursorVisible(false);
            mPassword.requestFocus();
            setLoginBtnState(true);
        }

        keyBoardLinearLayout.setOnKeyboardStateChangedListener(new IOnKeyboardStateChangedListener() {

            @Override
            public void onKeyboardStateChanged(int state) {
                switch (state) {
                    case -3: // 键盘弹出
                        // The work is posted to run on a later pass of the handler queue rather
                        // than inline. The weak runnable skips it if the activity is finishing by
                        // then.
                        mHandler.post(new AbstractWeakRunnable(WiLoginActivity.this) {
                            @Override
                            public void run(WiLoginActivity wiLoginActivity) {
                                String deviceName = DeviceUtils.getPhoneModel();
                                if (deviceName.contains(MT_7) || deviceName.contains(NXT)) {
                                    logd("keyboard KEYBOARD_STATE_SHOW deviceName = " + deviceName);
                                } else {
                                    mLoginScroll.fullScroll(ScrollView.FOCUS_DOWN);
                                }
                                // Puts focus back on whichever field was touched last, as
                                // isPhoneFocus records it.
                                if (isPhoneFocus) {
                                    ePhoneNumber.requestFocus();
                                } else {
                                    mPassword.requestFocus();
                                }
                                // textLayout stays invisible while the keyboard is up; state -2
                                // makes it visible again.
                                textLayout.setVisibility(View.INVISIBLE);
                            }
                        });
                        break;
                    case -2: // 键盘收起
                        textLayout.setVisibility(View.VISIBLE);
                        break;

                }
            }
        });
        // The adapters must exist before initEditText configures them and before any listener
        // calls getContent.
        initKeyboard();
        initEditText();

        // Loads the loading animation into ivGif without disk caching; reductionAnimator hides
        // ivGif again after a failed or timed-out login.
        Glide.with(this).load(R.drawable.log_loading)
                .apply(new RequestOptions().centerCrop().priority(Priority.HIGH).diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(ivGif);

        LinearLayout llAppDemo = (LinearLayout) findViewById(R.id.llAppDemo);
        final ITCommunicationLocal communicationLocal = (ITCommunicationLocal) Base.getComponent("com.melmetec.tchat.communicationlocal.CommunicationLocalManager");
        // The demo toggle appears only when the communication component exists and App_Demo is
        // exactly "1"; with demo mode already on, the demo account is filled in.
        if (null != communicationLocal && TextUtils.equals(ONE_STR, SCPSystemUtil.getProductConfig("App_Demo"))) {
            llAppDemo.setVisibility(View.VISIBLE);
            final TextView tvDemo = (TextView) findViewById(R.id.tv_demo);
            tvDemo.setText(getString(communicationLocal.isDemoModeOpen() ? R.string.out_demo : R.string.in_demo));
            if (communicationLocal.isDemoModeOpen()) {
                initEtPhoneNumber(getString(R.string.username_demo));
            }
            llAppDemo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips demo mode, then fills in or clears the phone field. Login
                    // stays enabled even if the field ends up empty, and the watermark is added or
                    // removed to match.
                    communicationLocal.setDemoModeOpen(!communicationLocal.isDemoModeOpen());
                    ePhoneNumber.setText(communicationLocal.isDemoModeOpen() ? getString(R.string.username_demo) : "");
                    loginBtn.setBackgroundResource(R.drawable.login_btn_submit);
                    loginBtn.setEnabled(true);
                    tvDemo.setText(communicationLocal.isDemoModeOpen() ? getString(R.string.out_demo) : getString(R.string.in_demo));
                    updateWaterMark(communicationLocal.isDemoModeOpen());
                }
            });
        }
    }

    /**
     * 初始化登录区域账号
     */
    private void initEtPhoneNumber(String strPhoneNumber) {
        // The component can be absent, which counts the same as demo mode being off.
        ITCommunicationLocal communicationLocal = (ITCommunicationLocal) Base.getComponent("com.melmetec.tchat.communicationlocal.CommunicationLocalManager");
        // demo模式未开启时不显示demo账号
        boolean isDemoModePhone = !(communicationLocal != null
                && communicationLocal.isDemoModeOpen())
                && TextUtils.equals(getString(R.string.username_demo), strPhoneNumber);
        // The demo account name is blanked unless demo mode is on. For example, with demo off and
        // the demo name passed in, the string becomes empty and nothing is filled.
        if (isDemoModePhone) {
            strPhoneNumber = "";
        }

        // An empty number leaves the field, focus and button as they are.
        if (!TextUtils.isEmpty(strPhoneNumber)) {
            ePhoneNumber.setText(strPhoneNumber);
            imgPhoneClear.setVisibility(View.VISIBLE);
            ePhoneNumber.setCursorVisible(false);
            mPassword.requestFocus();
            setLoginBtnState(true);
        }
    }

    /**
     * 是否水印
     *
     * @param isDemoOpen demo模式是否开启
     */
    private void updateWaterMark(boolean isDemoOpen) {
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);

        // The watermark is found by id, so repeated calls add at most one and removal finds the
        // one added earlier.
        ImageView watermark = (ImageView) viewGroup.findViewById(R.id.watermark);
        if (isDemoOpen) {
            if (null == watermark) {
                // The watermark is sized to fill the content root and drawn over the existing
                // views.
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                watermark = new ImageView(this);
                watermark.setId(R.id.watermark);
                watermark.setBackgroundResource(R.drawable.img_demo_watermark);
                viewGroup.addView(watermark, params);
            }
        } else {
            if (null != watermark) {
                ViewGroup parent = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
                parent.removeView(watermark);
            }
        }
    }

    protected void setListener() {

        // An empty click listener makes the loading overlay take clicks, so the views under it
        // cannot be tapped during login.
        defaultLoad.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        //激活账号
        activateAccount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reportAction2Logbeat("click", "entryPage1", "dl-mmdl-08", "登录", "dl", null);
                UserUI userUI = (UserUI) BaseUi.getComponentByName("com.melmetec.tchat.user.TUser");
                if (userUI != null) {
                    // Switches the user UI helper to page 1 and clears the password.
                    userUI.getUserUiHelper().switchPage(1);
                }

                mPasswordKeyboardAdapter.clearContent();
            }
        });

        mPassword.setOnKeyListener(onKeyListener);

        loginBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reportAction2Logbeat("click", "entryPage1", "dl-mmdl-04", "登录", "dl", null);
                // When offline, a no-network bar is added to noNet. Its close callback removes
                // every child and hides the container.
                if (NetStatusUtil.isOnline(WiLoginActivity.this)) {
                    loginBigin();
                } else {
                    noNet.addView(CreateNotNet.createSearBar(WiLoginActivity.this, new CreateNotNet.RemoveViewClick() {
                        @Override
                        public void removeClick() {
                            noNet.removeAllViews();
                            noNet.setVisibility(View.GONE);
                        }
                    }));
                    noNet.setVisibility(View.VISIBLE);
                }
            }
        });

        //忘记密码
        forgetPasswd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                reportAction2Logbeat("click", "entryPage1", "dl-mmdl-07", "登录", "dl", null);

                Intent doIntent = new Intent();
                // The target is resolved by action name. It receives the phone content as
                // "phone_number" and pageType 4; this activity then clears the password and
                // finishes.
                BaseActivityTools.setDesIntent(WiLoginActivity.this, "IntentAction_SetLoginVerifyCodeActivity", doIntent);
                doIntent.putExtra("phone_number", ePhoneNumberKeyboardAdapter.getContent());
                doIntent.putExtra("pageType", 4);
                startActivity(doIntent);

                mPasswordKeyboardAdapter.clearContent();
                WiLoginActivity.this.finish();
            }
        });

        imgPhoneClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the phone also clears the password, so a password is never left behind
                // for a blank account.
                ePhoneNumberKeyboardAdapter.clearContent();
                mPasswordKeyboardAdapter.clearContent();
            }
        });

        imgPull.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no saved numbers, the arrow does nothing. It also does nothing before the
                // first window focus has built the popup.
                if (mLoginedUserData.size() == 0) {
                    return;
                }

                if (popWindowInitflag) {
                    popupWindowShowing();
                    // The arrow points up while the list is open; the popup's dismiss listener
                    // sets it back down.
                    imgPull.setImageDrawable(ContextCompat.getDrawable(WiLoginActivity.this, R.drawable.btn_login_uparrow));
                }

            }
        });

        // A second watcher on the same field; phoneNumberWatcher was added in iniView.
        ePhoneNumber.addTextChangedListener(new MyTextWatcher());

        ePhoneNumber.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ePhoneNumber.setCursorVisible(true);
                } else {
                    ePhoneNumber.setCursorVisible(false);
                }
            }
        });

        imgShowHidePass.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPassHidden true means the text is masked now. A tap reveals it and shows the
                // display icon, and the flag flips afterwards.
                if (isPassHidden) {
                    mPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    imgShowHidePass.setImageDrawable(ContextCompat.getDrawable(WiLoginActivity.this, R.drawable.pwd_display_icon));
                } else {
                    mPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    imgShowHidePass.setImageDrawable(ContextCompat.getDrawable(WiLoginActivity.this, R.drawable.pwd_mask_icon));
                }
                isPassHidden = !isPassHidden;
                mPassword.postInvalidate();

                // Puts focus and the cursor back at the end of the password after the change.
                setCursorToLast(mPassword);
            }
        });
    }

    /**
     * 注册需要接收的广播事件
     */
    protected void setReceiveActions() {
        // Numeric event ids plus one string action. handleBroadcastReceiver turns the numeric
        // actions back into ints with StringUtil.parseInt.
        addReceiveAction(268436482);
        addReceiveAction(268436484);
        addReceiveAction(268436487);
        addReceiveAction(268436488);
        addReceiveAction(268435969);
        addReceiveAction(268435974);
        addReceiveAction("server_update_user_out");
    }

    /**
     * 接收广播
     *
     * @param context
     * @param intent
     */
    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        // Every broadcast first cancels the countdown and the logging-in dialog. This happens even
        // when the rest is skipped because another activity is in front or the upgrade dialog is
        // showing.
        if (context != null && intent != null) {
            String resultOk = intent.getStringExtra("WI_MSG_RET");
            closeTimeCount();

            Activity activity = MyActivityManager.getActivityManager().currentActivity();
            if (activity == null || !(activity instanceof WiLoginActivity)) {
                return;
            }

            if (isUpgradeDlgShow) {
                return;
            }

            // A server-upgrade sign-out opens update_jump_url in the browser and skips the result
            // handling below.
            if ("server_update_user_out".equals(intent.getAction())) { // 服务端升级时被下线
                String strMarketUrl = intent.getStringExtra("update_jump_url");
                openTipPager(strMarketUrl);
                return;
            }

            int eventID = StringUtil.parseInt(intent.getAction());
            // The unregistered-user code is checked before the switch, for any action. It shows
            // the not-activated notice, reverses the animation, hides the overlay and enables
            // login.
            if (("" + UserErrorCodeEnum.ERR_USER_UNREGISTER.getCode()).equals(resultOk)) {
                noActivate.setVisibility(View.VISIBLE);

                reductionAnimator();
                defaultLoad.setVisibility(View.GONE);
                setLoginBtnState(true);
                return;
            }
            // Numeric actions with no case here, such as 268435969, get only the shared steps
            // above.
            switch (eventID) {
                case 268436484:
                    processLoginResult(resultOk);
                    break;
                case 268436482:
                    processGetVericodeResult(resultOk);
                    break;
                case 268436487:
                    processDownloadCompanyListResult(resultOk);
                    break;
                case 268436488:
                    processDownloadPrivateKeyResult(resultOk);
                    break;
                case 268435974:
                    // A missing extra counts as true, so only an explicit false opens the security
                    // dialog.
                    boolean checkResult = intent.getBooleanExtra("GETVERSIONDETAIL_SECURITY", true);
                    if (!checkResult) {
                        UserUiDialog.getInstance().showSecurityCheckDialog(this);
                    }
                    break;
            }
        }
    }

    /**
     * 显示手机号码
     */
    protected void transmitPhoneNumberShow() {
        Bundle bundle = getIntent().getExtras();
        // The extras bundle may be absent; in that case phoneNumber keeps its current value.
        if (null != bundle) {
            phoneNumber = bundle.getString("phoneNumber");
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            ePhoneNumber.setText(phoneNumber);
        }
    }

    private void securityCheck() {
        // Applies only when App_CheckCompleteness is "1". A good security status waits for the
        // check broadcast; a bad one shows the dialog right away.
        String securityCheck = SCPSystemUtil.getProductConfig("App_CheckCompleteness");
        if (securityCheck != null && "1".equals(securityCheck)) {
            if (BaseApp.getTUser().getSecurityStatus()) {
                //检查是否完整
                addReceiveAction(268435974);
            } else {
                UserUiDialog.getInstance().showSecurityCheckDialog(this);
            }
        }
    }

    /**
     * 登录
     */
    public void loginBigin() {
        String strPassword = mPasswordKeyboardAdapter.getContent();
        String strPhoneNumber = ePhoneNumberKeyboardAdapter.getContent();

        // A null or empty input becomes "" before trim, so the checks below never receive null.
        String strOriginPhoneNumber =
                !TextUtils.isEmpty(strPhoneNumber) ? strPhoneNumber.trim() : "";

        ITCommunicationLocal communicationLocal = (ITCommunicationLocal) Base.getComponent("com.melmetec.tchat.communicationlocal.CommunicationLocalManager");
        boolean isDemoMode = null != communicationLocal && communicationLocal.isDemoModeOpen();
        // Demo mode replaces the input with fixed demo credentials and skips both the phone check
        // and the password check.
        if (isDemoMode) {
            strOriginPhoneNumber = "13000000000";
            strPassword = "DEMO_PASSWORD";
        } else {
            // A failed check returns without sending any request or changing the form.
            if (!CheckUtils.checkRegisterPhone(strOriginPhoneNumber)) {
                return;
            }

            if (!checkPasswordValid()) {
                return;
            }
        }

        if (BaseApp.getTUser() != null) {
            // A return of 0 starts the waiting state below; the actual outcome is handled when the
            // login broadcast reaches processLoginResult.
            int errorCode = BaseApp.getTUser().login(strOriginPhoneNumber, strPassword, null, null,
                    getPwdToken());
            if (0 == errorCode) {
                //登录过渡动画
                AnimatorUtil.loginAnimationList(this, logICon, loginBtn, ivGif);

                // Arms the 30-second restore, so the form comes back if no result arrives.
                restoreAimation();

                // Keeps the password and phone used for this attempt in the memory cache.
                MemoryCache.getInstance().setValue("userPassword", strPassword);
                MemoryCache.getInstance().setValue("userPhone", strOriginPhoneNumber);
                setLoginBtnState(false);
                defaultLoad.setVisibility(View.VISIBLE);

            } else {
                VDialogAdapter.getDialogInstance().toast(BaseApp.getContext(), getString(R.string.login_request_failed));
            }
        }
    }


    /**
     * 跳转到VerifyCode页面
     */
    protected void jumpToVerifyPage() {

        UserUI userUI = (UserUI) BaseUi.getComponentByName("com.melmetec.tchat.user.TUser");
        if (userUI != null) {
            userUI.getUserUiHelper().switchPage(3);
        }

    }

    /**
     * 跳转到主界面
     */
    protected void jumpToMainActivty() {
        // Reads both fields again, so they must still hold the values used to log in when the
        // company-list result arrives.
        UserSPUtils.saveLastAccount(ePhoneNumberKeyboardAdapter.getContent());

        String md5Psd = UserUtils.passwordToMd5(mPasswordKeyboardAdapter.getContent());
        MemoryCache.getInstance().setValue("userPassword", mPasswordKeyboardAdapter.getContent());
        // Stores the password's MD5 for the user under Base.getCurrentUserUaid(); the plain
        // password also goes to the memory cache above.
        SCPSharedPreferencesUtils.setPasswordMd5(Base.getCurrentUserUaid(), md5Psd);

        BaseApp.getTUser().persistentLoginResult();
        // The zoom animation needs API 21; on older devices the credentials are still saved but no
        // animation runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //推开进入app的动画
            AnimatorUtil.advanceZoomAnimator(this, keyBoardLinearLayout, ivScale);
        }
    }

    protected void setLoginBtnState(boolean isEnabled) {
        if (isEnabled) {
            loginBtn.setBackgroundResource(R.drawable.login_btn_submit);
        } else {
            loginBtn.setBackgroundResource(R.drawable.login_btn_disable);
        }
        loginBtn.setEnabled(isEnabled);
    }

    //下载公司列表结果
    protected void processDownloadCompanyListResult(String resultOk) {
        // The loading dialog and overlay are cleared and login is enabled before the branch,
        // whatever the result.
        VDialogAdapter.getDialogInstance().hideLoadingDialog(loadingType);
        setLoginBtnState(true);
        defaultLoad.setVisibility(View.GONE);
        // On "0", jumpOK is set first, so the pending 30-second restore will not reset the loader.
        if ("0".equals(resultOk)) {
            jumpOK = true;
            jumpToMainActivty();
        } else if (("" + CpyBaseErrorCodeEnum.ERR_CPY_BASEINFO_NO_EXIST.getCode()).equals(resultOk)) {
            //导向填写公司信息界面
            UserUI userUI = (UserUI) BaseUi.getComponentByName("com.melmetec.tchat.user.TUser");
            // A missing company record switches to page 4 and closes this screen.
            if (userUI != null) {
                userUI.getUserUiHelper().switchPage(4);
            }
            finish();
        } else {
            setLoginBtnState(true);
            BaseApp.getTUser().getModelServerErrorCode().showServerErrorCode(resultOk);
        }
    }

    //下载个人密钥
    protected void processDownloadPrivateKeyResult(String resultOk) {
        // 下载个人密钥失败，弹出出错信息
        if (!"0".equals(resultOk)) {
            BaseApp.getTUser().getModelServerErrorCode().showServerErrorCode(resultOk);
            setLoginBtnState(true);
        }
    }

    //获取短信验证码
    protected void processGetVericodeResult(String resultOk) {
        // On "0", a success toast is shown. ERR_CAN_NOT_RESETPWD shows nothing, and every other
        // code goes to the server error display.
        if ("0".equals(resultOk)) {
            VDialogAdapter.getDialogInstance().toast(BaseApp.getContext(), getString(R.string.get_verfiy_ok));

        } else {
            if (!resultOk.equals("" + UserErrorCodeEnum.ERR_CAN_NOT_RESETPWD.getCode())) {// 如果出现这个错误码，不弹框。
                BaseApp.getTUser().getModelServerErrorCode().showServerErrorCode(resultOk);
            }
        }
    }

    //登录
    protected void processLoginResult(String resultOk) {
        if (!TextUtils.isEmpty(resultOk)) {
            logd("processLoginResult :" + resultOk);
        }

        // Success sets the password-login flag, logs the event and runs loginSuccess;
        // processDownloadCompanyListResult handles the jump that follows.
        if ("0".equals(resultOk)) {
            ConfigData.setHasPwdLogin(true);

            reportAction2Logbeat("systemEvent", "entryPage1", "dl-mmdl-05", "登录", "dl", null);
            loginSuccess();
        } else {
            reportAction2Logbeat("systemEvent", "entryPage1", "dl-mmdl-06", "登录", "dl", null);
            // A failure hides the overlay, enables login and reverses the animation before picking
            // how to report the code.
            defaultLoad.setVisibility(View.GONE);
            setLoginBtnState(true);
            reductionAnimator();
            // Needing a security answer list or a code opens the security verification page. It
            // passes the trimmed phone (or ""), the password and pageType 1.
            if (("" + UserErrorCodeEnum.ERR_NEED_SECANSWERLIST.getCode()).equals(resultOk)
                    || ("" + UserErrorCodeEnum.ERR_NEED_CODE.getCode()).equals(resultOk)) {
                //需要密保问题或验证码时跳转到安全验证界面
                Class secActivity = BaseActivityTools.getActionClass(WiLoginActivity.this, "IntentAction_SecurityVerificationActivity", SecurityVerificationActivity.class);
                Intent intent = new Intent(WiLoginActivity.this, secActivity);
                String userPhone = ePhoneNumberKeyboardAdapter.getContent();
                if (!TextUtils.isEmpty(userPhone)) {
                    intent.putExtra("userPhone", userPhone.trim());
                } else {
                    intent.putExtra("userPhone", "");
                }
                intent.putExtra("userPassword", mPasswordKeyboardAdapter.getContent());
                intent.putExtra("pageType", 1);
                startActivity(intent);
            } else if (hideErrorCodeShow(resultOk)) {
                //登录失败报错
                BaseApp.getTUser().getModelServerErrorCode().showServerErrorCode(resultOk);
            } else if (("" + UserErrorCodeEnum.ERR_NEED_CODE.getCode()).equals(resultOk)) {
                //跳转到验证码填写界面
                jumpToVerifyPage();
            } else if (("" + CpyBaseErrorCodeEnum.ERR_CPY_BASEINFO_NO_EXIST.getCode()).equals(resultOk)) {
                //导向填写公司信息界面
                UserUI userUI = (UserUI) BaseUi.getComponentByName("com.melmetec.tchat.user.TUser");
                // A missing company record switches to page 4 and closes this screen, the same as
                // in processDownloadCompanyListResult.
                if (userUI != null) {
                    userUI.getUserUiHelper().switchPage(4);
                }
                finish();
            } else {
                BaseApp.getTUser().getModelServerErrorCode().showServerErrorCode(resultOk);
            }
        }
    }

    protected void loginSuccess() {

        // Stores the number as the current one, the last account and a recent entry, then sends
        // login_state 2 as a local broadcast.
        String number = ePhoneNumberKeyboardAdapter.getContent();
        BaseApp.getTUser().setCurrentPhoneNumber(number);
        UserSPUtils.saveLastAccount(number);

        SCPSharedPreferencesUtils.setRecentlyLoginedUser(number);
        Intent intent = new Intent();
        intent.setAction("action_login_state");
        intent.putExtra("login_state", 2);
        LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(intent);
    }

    protected void setCursorToLast(TextView view) {
        // Only Spannable text can hold a selection; text that is not Spannable only gets focus.
        view.requestFocus();
        CharSequence charSequence = view.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable) charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

    protected boolean checkPasswordValid() {
        return checkPasswordValid(mPasswordKeyboardAdapter.getContent());
    }

    protected boolean checkPasswordValid(String password) {
        // Validity comes from the adapter's own check code, which CheckUtils.checkLoginPassWord
        // maps to pass or fail.
        int resultOk = mPasswordKeyboardAdapter.checkContent();
        boolean result = CheckUtils.checkLoginPassWord(resultOk);
        if (!result) {
            return false;
        }
        return true;
    }

    protected void closeTimeCount() {
        // Null checks let this run more than once; each call also resets isReceiveMessage to
        // false.
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        if (mLoginLogingDlg != null && mLoginLogingDlg.isShowing()) {
            mLoginLogingDlg.dismiss();
            mLoginLogingDlg = null;
        }
        isReceiveMessage = false;
    }

    protected void dismissPopwindow() {
        // Setting the field to null makes popupWindowShowing build a new popup next time.
        if (selectPopupWindow != null) {
            selectPopupWindow.dismiss();
            selectPopupWindow = null;
        }
    }

    /**
     * 用浏览器打开提示页面
     *
     * @param strMarketUrl
     */
    private void openTipPager(String strMarketUrl) {
        // An empty or null URL does nothing, as does the lack of a browser component.
        if (TextUtils.isEmpty(strMarketUrl)) {
            return;
        }
        IBrowser browser = BaseApp.getBrowser();
        if (browser != null) {
            Bundle bundle = new Bundle();
            bundle.putString(IntentParam.KEY_URL, strMarketUrl);
            browser.openBrowser(this, 0, bundle);
        }
    }

    /**
     * Static with a weak reference, so a pending timeout does not hold the activity. Unlike
     * AbstractWeakRunnable, it does not check isFinishing.
     */
    private static class TimeoutRunnable implements Runnable {

        private final WeakReference<WiLoginActivity> reference;

        TimeoutRunnable(WiLoginActivity wiLoginActivity) {
            this.reference = new WeakReference<>(wiLoginActivity);
        }

        @Override
        public void run() {
            WiLoginActivity wiLoginActivity = reference.get();
            if (wiLoginActivity == null) {
                return;
            }
            wiLoginActivity.setLoginBtnState(true);
            VDialogAdapter.getDialogInstance().hideLoadingDialog(wiLoginActivity.loadingType);
        }

    }

    @Override
    public void onTimeOut() {
        // Moves to the UI thread, where the button and dialog updates must run.
        runOnUiThread(new TimeoutRunnable(this));
    }

    protected void failDlg(final String errorCode) {
        VDialogAdapter.getDialogInstance().showErrorCode(errorCode);
    }

    private void initPopupWindow() {
        // Focusable and touchable outside, with a non-null background set, so taps outside dismiss
        // the popup; its width is the measured phone-row width.
        selectPopupWindow = new PopupWindow(loginwindow, pwidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        selectPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        selectPopupWindow.setOutsideTouchable(true);
        selectPopupWindow.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                imgPull.setImageDrawable(ContextCompat.getDrawable(WiLoginActivity.this, R.drawable.btn_login_downarrow));
            }
        });
    }

    public void popupWindowShowing() {
        if (selectPopupWindow == null) {
            initPopupWindow();
        }
        // Drops below the phone row, offset down by the p5 dimension.
        selectPopupWindow.showAsDropDown(popwindowParent, 0, getResources().getDimensionPixelSize(R.dimen.p5));
    }

    protected void initEditText() {
        // Sets up the password field with mode 2 and the phone field with mode 1 on their
        // adapters; initKeyboard must have run first.
        mPasswordKeyboardAdapter.initTextFieldSetting(mPassword, 2, true, false);
        ePhoneNumberKeyboardAdapter.initTextFieldSetting(ePhoneNumber, 1, false);
    }

    protected void initKeyboard() {
        mPasswordKeyboardAdapter = KeyboardUtils.generateKeyboard(mPassword);
        ePhoneNumberKeyboardAdapter = KeyboardUtils.generateKeyboard(ePhoneNumber);
    }

    /***
     * 当点击手机输入框的时候调用
     *
     */
    protected void touchPhoneNumberKeyBorad() {
        if (!isPhoneFocus) {
            isPhoneFocus = true;
        }
    }

    /***
     * 当点击密码输入框的时候调用
     */
    protected void touchPassWordKeyBorad() {
        if (isPhoneFocus) {
            isPhoneFocus = false;
        }
    }

    @Override
    protected boolean needLogin() {

        return false;
    }

    @Override
    protected boolean needSelectCompany() {

        return false;
    }

    /**
     * 监听键盘确认按键
     */
    protected OnKeyListener onKeyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acts on every Enter event except key-up, so a single press triggers login on the
            // down event rather than again on release.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_UP) { // 回车键
                loginBigin();
                return true;
            }
            return false;
        }
    };

    /**
     * 手机号码变化时隐藏未激活提示
     */
    public TextWatcher phoneNumberWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Any edit to the phone field hides the not-activated notice set by
            // handleBroadcastReceiver.
            if (noActivate != null) {
                noActivate.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    /**
     * 检测当前是不是root状态
     */

    private void checkIsRoot() {
        if (BaseApp.getTUser() != null) {
            boolean isRoot = BaseApp.getTUser().getRootStatus();
            if (isRoot) {
                UserUiDialog.getInstance().showRootPromptDialog(this);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is swallowed while the loading animation is on screen, so the screen cannot be left
        // mid-login.
        if (keyCode == KeyEvent.KEYCODE_BACK && ivGif.isShown()) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 延时恢复登录图标和按钮
     */
    protected void reductionAnimator() {
        // Waits 800 ms, then reverses the login animation: the icon and button come back visible
        // and the loading animation is hidden.
        if (mHandler != null) {
            mHandler.postDelayed(new AbstractWeakRunnable(this) {
                @Override
                public void run(WiLoginActivity wiLoginActivity) {
                    AnimatorUtil.loginReductionAnimator(logICon);
                    logICon.clearAnimation();
                    logICon.setVisibility(View.VISIBLE);

                    loginBtn.clearAnimation();
                    loginBtn.setVisibility(View.VISIBLE);

                    ivGif.setVisibility(View.GONE);
                }
            }, 800);
        }
    }

    protected void restoreAimation() {
        if (mHandler != null) {
            // Cancels the previous restore, so only the latest attempt's 30-second timer stays
            // pending.
            if (restoreRunnable != null) {
                mHandler.removeCallbacks(restoreRunnable);
            }
            restoreRunnable = new AbstractWeakRunnable(this) {
                @Override
                public void run(WiLoginActivity wiLoginActivity) {
                    defaultLoad.setVisibility(View.GONE);
                    setLoginBtnState(true);

                    // If the company-list result has not set jumpOK, the loader is reset before
                    // the form is restored.
                    if (!jumpOK) {
                        AppLoader.getInstance().resetLoader();
                    }

                    reductionAnimator();
                }
            };
            mHandler.postDelayed(restoreRunnable, 30 * 1000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The not-activated notice does not outlive the screen going to the background.
        if (null != noActivate) {
            noActivate.setVisibility(View.GONE);
        }
        logd("WiLoginActivity-->onStop...");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logd("WiLoginActivity-->onDestroy...");
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the notification posted under id -6666 and then hands the password field to
        // destroyKeyBoard.
        notificationManager.cancel(-6666);
        destroyKeyBoard(mPassword);
    }

    @Override
    public void netClose() {

        super.netClose();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each time the screen comes back, the button state is worked out again from the phone
        // field; for example, an emptied field on return disables login.
        if (TextUtils.isEmpty(ePhoneNumberKeyboardAdapter.getContent())) {
            setLoginBtnState(false);
        } else {
            setLoginBtnState(true);
        }
    }

}
