/*
 * Re-checks the current user's password, or fingerprint, and hands a result back to the calling
 * screen. onCreate builds the views, the password keyboard and the listeners, then registers the
 * broadcast action that carries the verification result. The login button leads to loginBigin,
 * which checks the input and calls checkUserPwd. The answer comes back through
 * handleBroadcastReceiver into verifyUserPwdResult, which either finishes with result -1 or sends
 * the user to the login page. onResume drives fingerprint checks through fingerPrintInit and the
 * onAuthenticated and onFailed callbacks, while the first window focus builds a popup of recent
 * accounts.
 */
package com.melmetec.tchats;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.melmetec.baseui.helper.FingerprintHelperUtils;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.CheckUtils;
import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.util.DeviceUtils;
import com.melmetec.baseui.view.KeyboardListenLinearLayout;
import com.melmetec.chatui.util.ShareUtils;
import com.melmetec.contactui.view.CreateNotNet;
import com.melmetec.keyboard.KeyboardUtils;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.apploader.AppLoader;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.cache.MemoryCache;
import com.melmetec.tchat.extendInterface.keyboard.IKeyboard;
import com.melmetec.tchat.robotplugin.IRobotContact;
import com.melmetec.tchat.user.TUser;
import com.melmetec.tchat.user.error.UserErrorCodeEnum;
import com.melmetec.tchat.user.util.UserSPUtils;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchat.view.ViewDialog;
import com.melmetec.ui.view.commdialog.CommonDialog;
import com.melmetec.userui.R;
import com.melmetec.userui.adapter.LoginedUserAdapter;
import com.melmetec.userui.util.AnimatorUtil;
import com.melmetec.userui.util.UserUtils;

import java.util.ArrayList;

/**
 * The activity is passed as this when FingerprintHelperUtils is built, so fingerprint events come
 * back to this activity's overrides.
 */
public class VerificationLoginActivity extends TchatBaseActivity implements FingerprintHelperUtils.Callback{
    /**
     * Codes matched against msg.what in handleTchatMessage; mHandler is handed to
     * LoginedUserAdapter in init, so these messages can come from the account list.
     */
    private static final int SWITCH_USER = 1;

    private static final int DELETE_USER = 2;

    private static final int DEFAULT = 3;
    /**
     * Device model substrings: on these models the keyboard-shown handler only logs and does not
     * scroll the form to the bottom.
     */
    private static final String MT_7 = "MT7";

    private static final String NXT = "NXT";
    /**
     * Result code that makes verifyUserPwdResult send the user back to the login page.
     */
    public static final String USER_LOCKED = "103";
    private static final int START_DELAYTIME  = 3000;
    private static final int STOP_DETECT  = 0x1001;
    private static final int START_DETECT  = 0x1002;
    /**
     * Read from the "AppId" extra, 0 when absent, and passed to updateRobotShowVerifyStatus on
     * either success path.
     */
    private long appId = 0l;
    private ImageView closeUi;
    private RelativeLayout noNet;

    private RelativeLayout noActivate;
    private Button loginBtn;
    protected EditText ePhoneNumber;
    protected EditText mPassword;

    private  KeyboardListenLinearLayout keyBoardLinearLayout;
    private IKeyboard mPasswordKeyboardAdapter;

    private RelativeLayout ivScale;
    private String[] errorCodeBuf = { "506", "507", "508", "-100", "-199" };
    private  ImageView ivGif;
    /**
     * Handle passed to hideLoadingDialog in onTimeOut.
     */
    private int loadingType = -101;
    /**
     * Set false when the password field is touched; after the keyboard shows, focus is given back
     * to the password field while this is false.
     */
    private boolean isPhoneFocus = true;
    private ScrollView mLoginScroll;
    /**
     * Nulled by dismissPopwindow and rebuilt on demand by popupWindowShowing.
     */
    private PopupWindow selectPopupWindow = null;
    private View loginwindow;
    /**
     * Width of the phone-number row, read in initPopWindowWidget after the window first gains
     * focus so the popup matches the laid-out row.
     */
    private int pwidth;
    private LoginedUserAdapter mLoginedUserAdapter = null;
    /**
     * Recent accounts, shared by reference with the adapter; DELETE_USER removes from it by
     * position.
     */
    private ArrayList<String> mLoginedUserData = new ArrayList<String>();
    private ListView lvLoginedUser = null;
    private ImageView imgPhoneClear;
    private ImageView imgPull;
    private RelativeLayout popwindowParent;
    /**
     * Makes initPopWindowWidget run once on the first focus, and keeps the pull-down button inert
     * until then.
     */
    private boolean popWindowInitflag=false;
    private boolean isPassHidden = true;
    private boolean jumpOK = false;
    /**
     * Set by isSDKSupportFingerPrint: true only when the helper reports fingerprint auth as
     * available.
     */
    protected boolean hasfingerPrintID = false;
    /**
     * Overlay shown while a password check is pending; the empty click listener in setListener
     * makes it clickable, so it takes taps meant for the controls under it.
     */
    private RelativeLayout defaultLoad;
    private TextView fingerprintUnlock;
    protected FingerprintManager fingerprintManager;
    protected FingerprintHelperUtils mFingerprintHelperUtils;
    private  ImageView logICon;

    /**
     * Reset by each showFingerPrint; onFailed sends the user to the login page once it reaches 5.
     */
    private int fingerPrintFailedTimes;

    /**
     * A new dialog is built by each showFingerPrint; setTextMessage fills its container.
     */
    private CommonDialog verificationDialog = null;



    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    protected boolean needSelectCompany() {
        return false;
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        // Does nothing without a context and intent, before the timer is touched.
        if(null == context || null == intent){
            return;
        }
        String errMsg = intent.getStringExtra("WI_MSG_RET");
        // Runs before the top-activity check, so the timer and any loading dialog stop even when
        // another screen is in front.
        closeTimeCount();
        Activity topActivity = MyActivityManager.getActivityManager().currentActivity();
        if (null == topActivity || !(topActivity instanceof VerificationLoginActivity)) {
            return;
        }
        // Local value that hides the appId field; it is the action string parsed as a number and
        // only selects the handler below.
        int appId = StringUtil.parseInt(intent.getAction());
        // Error codes arrive as text, so the enum's numeric code is turned into a string. The
        // check comes before the switch, so an unregistered-user answer is handled for any action
        // and clears the overlay.
        if((new StringBuilder().append(UserErrorCodeEnum.ERR_USER_UNREGISTER.getCode()).toString()).equals(errMsg)){
            noActivate.setVisibility(View.VISIBLE);
            defaultLoad.setVisibility(View.GONE);
            setLoginBtnState(true);
            return;
        }
        switch (appId) {
            case 268436535:
                verifyUserPwdResult(errMsg);
                break;
            default:
                break;
        }
    }

    @Override
    public void handleTchatMessage(Message msg, Object response) {

        // The base class handles the message first; only the two account-list codes are handled
        // here.
        super.handleTchatMessage(msg, response);
        Bundle data = msg.getData();
        switch (msg.what) {

            case SWITCH_USER:

                int startLoginPagePos = data.getInt("index");
                dismissPopwindow();
                return;
            case DELETE_USER:
                // The index must lie inside mLoginedUserData, or get throws. The stored record is
                // deleted before the in-memory entry, because the lookup needs the entry still
                // there.
                int index = data.getInt("index");

                SCPSharedPreferencesUtils.delLoginedUserRecord(mLoginedUserData.get(index));
                mLoginedUserData.remove(index);

                mLoginedUserAdapter.setDataList(mLoginedUserData);
                mLoginedUserAdapter.notifyDataSetChanged();
                // Example: with [a, b] and index 1, b is removed and the popup stays open with
                // [a]; removing the last entry closes it.
                if (mLoginedUserData.size() == 0) {
                    //如果没有用户了，popowindow消失。
                    mLoginedUserAdapter.notifyDataSetInvalidated();
                    dismissPopwindow();
                } else {
                    mLoginedUserAdapter.notifyDataSetChanged();
                }
                return;

            default:
                break;
        }
    }

    @Override
    public void netClose() {
        super.netClose();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before iniView looks up its views.
        setContentView(R.layout.verification_login);
        appId =  getIntent().getLongExtra("AppId",0);

        // FLAG_SECURE blocks screenshots and screen recording of this window while the password is
        // shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // Order matters: viewIni creates the timer, iniView binds views and the keyboard adapter,
        // and setListener then attaches handlers to those views.
        viewIni();
        iniView();
        setListener();
        setReceiveActions();

    }
    protected void viewIni() {
        // closeTimeCount cancels and nulls this timer when a result arrives.
        timeCount = new TimeCount(60000, 1000);
    }

    /**
     * 校验登录密码的结果（268436535）
     */
    protected void setReceiveActions() {
        // Without this registration, handleBroadcastReceiver never receives the verification
        // answer.
        addReceiveAction(268436535);
    }
    protected void iniView() {
        fingerprintUnlock = (TextView)findViewById(R.id.fingerprintUnlock);
        closeUi = (ImageView) findViewById(R.id.closeUi);
        noNet = (RelativeLayout) findViewById(R.id.noNet);
        mPassword = (EditText)findViewById(R.id.loginview_inputpassword_textfield);
        // Records that the password field was touched, and returns false so the normal focus and
        // keyboard handling still runs.
        mPassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchPassWordKeyBorad();
                return false;
            }
        });
        ePhoneNumber = (EditText) findViewById(R.id.loginview_inputphone_textfield);
        // Prefills the account saved by jumpToMainActivty.
        ePhoneNumber.setText(UserSPUtils.getLastAccount());
        loginBtn = (Button)findViewById(R.id.loginview_loginuser_button);
        // Stays disabled until MyTextWatcher sees password text.
        this.setLoginBtnState(false);
        mLoginScroll = (ScrollView) findViewById(R.id.login_scrollview);
        imgPhoneClear=(ImageView)findViewById(R.id.img_phone_clear);
        imgPull =(ImageView)findViewById(R.id.loginview_morephone_button);
        noActivate = (RelativeLayout)findViewById(R.id.noActivate);
        keyBoardLinearLayout = (KeyboardListenLinearLayout)findViewById(R.id.keyboarRootLayout);

        logICon = (ImageView)findViewById(R.id.img_login_icon);
        ivGif = (ImageView)findViewById(R.id.ivGif);
        defaultLoad=(RelativeLayout)findViewById(R.id.defaultLoad);
        ivScale=(RelativeLayout)findViewById(R.id.ivScale);

        getIntent().getStringExtra("phonenumber");

        keyBoardLinearLayout.setOnKeyboardStateChangedListener(new KeyboardListenLinearLayout.IOnKeyboardStateChangedListener() {
            @Override
            public void onKeyboardStateChanged(int state) {
                switch (state) {
                    case -3: // 键盘弹出
                        // Posting moves the scroll and refocus to a later turn of the message
                        // loop, after this callback returns.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                String deviceName = DeviceUtils.getPhoneModel();

                                if(deviceName.contains(MT_7) || deviceName.contains(NXT)){
                                    logd("keyboard KEYBOARD_STATE_SHOW deviceName = " + deviceName);
                                } else {
                                    mLoginScroll.fullScroll(View.FOCUS_DOWN);
                                }

                                // Focus goes back to the password field only when it was the last
                                // field touched.
                                if (!isPhoneFocus) {
                                    mPassword.requestFocus();
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        });


        // Must run before initEditText, which uses the adapter created here; in the other order
        // that call would hit a null adapter.
        initKeyboard();
        initEditText();//密码输入键盘
        // The loading animation is loaded with no disk cache and high priority.
        Glide.with(this).load(R.drawable.log_loading).apply(new RequestOptions().centerCrop().priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE)).into(ivGif);

    }
    protected void initEditText() {
        mPasswordKeyboardAdapter.initTextFieldSetting(mPassword,
                2, true, false);

    }
    protected void init() {
        // Reloads the account list before building the adapter, so the popup starts with the
        // stored records.
        initmLoginedUserData();
        loginwindow = getLayoutInflater().inflate(R.layout.logined_users, null);
        loginwindow.setContentDescription("popupViewMenu");
        lvLoginedUser = (ListView) loginwindow.findViewById(R.id.list_logined_users);
        // The adapter gets mHandler, so its row actions come back as SWITCH_USER and DELETE_USER
        // messages.
        mLoginedUserAdapter = new LoginedUserAdapter(this,mHandler, mLoginedUserData);
        lvLoginedUser.setAdapter(mLoginedUserAdapter);
        // Called last because the popup wraps loginwindow, which is inflated above.
        initPopupWindow();
    }
    private void initPopupWindow() {
        // A focusable popup sized to pwidth; because the width is read in initPopWindowWidget, it
        // is 0 if built before that runs.
        selectPopupWindow = new PopupWindow(loginwindow, pwidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is set, together with setOutsideTouchable, so a tap outside the popup
        // dismisses it.
        selectPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap)null));
        selectPopupWindow.setOutsideTouchable(true);
        selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                // Dismissal always puts the arrow back to its down state, whatever closed the
                // popup.
                imgPull.setImageDrawable(ContextCompat.getDrawable(VerificationLoginActivity.this,com.melmetec.userui.R.drawable.btn_login_downarrow));
            }
        });
    }

    protected void setListener() {
        fingerprintUnlock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFingerPrint();
            }
        });
        closeUi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Result 0 is RESULT_CANCELED; the success paths use -1, RESULT_OK.
                setResult(0, intent);
                finish();
            }
        });
        defaultLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mPassword.setOnKeyListener(onKeyListener);
        mPassword.addTextChangedListener(new MyTextWatcher());
        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when online; otherwise a banner is added whose close
                // callback empties and hides noNet.
                if (NetStatusUtil.isOnline(VerificationLoginActivity.this)) {
                    loginBigin();
                } else {
                    noNet.addView(CreateNotNet.createSearBar(VerificationLoginActivity.this, new CreateNotNet.RemoveViewClick() {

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
        imgPhoneClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the secure keyboard's password content, not the phone field.
                mPasswordKeyboardAdapter.clearContent();
            }
        });
        imgPull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps when there are no recent accounts, and before the first focus has
                // built the popup.
                if (0 == mLoginedUserData.size()){
                    return;
                }
                if(popWindowInitflag ){
                    popupWindowShowing();
                    imgPull.setImageDrawable(ContextCompat.getDrawable(VerificationLoginActivity.this,com.melmetec.userui.R.drawable.btn_login_uparrow));
                }
            }
        });

    }

    public void initPopWindowWidget() {
        popwindowParent = (RelativeLayout) findViewById(R.id.rloginPhoneNumber);
        // Read once the window has focus, so the row has been measured.
        pwidth = popwindowParent.getWidth();
        initmLoginedUserData();
        ArrayList<String> showPhoneNum = new ArrayList<String>();
        for (int i = 0; i < mLoginedUserData.size(); i++) {
            String showPhone = mLoginedUserData.get(i);
            showPhoneNum.add(showPhone);
        }
        // init then builds the list and the popup, using the width read above.
        init();
    }

    protected void initmLoginedUserData(){
        // The list is replaced only when storage returns at least one account; null or empty
        // results keep the current contents.
        ArrayList<String> dbUser =SCPSharedPreferencesUtils.getRecentlyLoginedUser();
        if (dbUser != null && dbUser.size() > 0){
            mLoginedUserData.clear();
            for (int i = 0; i < dbUser.size(); i++) {
                mLoginedUserData.add(dbUser.get(i));
            }
        }
    }
    /**
     * Enables the login button whenever the password field has text. temp is set in onTextChanged,
     * which TextWatcher calls before afterTextChanged.
     */
    protected class  MyTextWatcher implements TextWatcher {
        private CharSequence temp;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            temp=s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null || s.length() == 0) {
                setLoginBtnState(false);
            } else {
                setLoginBtnState(true);
            }
            if(temp.length()>=1){
                imgPhoneClear.setVisibility(View.INVISIBLE);
            }else{
                imgPhoneClear.setVisibility(View.INVISIBLE);
            }

        }
    }



    protected void initKeyboard() {
        // Password text is read through this adapter's getContent and checkContent, not from the
        // EditText, which is why loginBigin uses it.
        mPasswordKeyboardAdapter = KeyboardUtils.generateKeyboard(mPassword);

    }

    /**
     * Hook with an empty body, called from onDestroy.
     */
    protected void destroyKeyBoard(EditText keyborad) {

    }
    /**
     * Hook; the null returned here is passed as the token to checkUserPwd.
     */
    protected String getPwdToken() {
        return null;
    }

    public void loginBigin(){
        String password = mPasswordKeyboardAdapter.getContent();
        String strPhoneNumber = ePhoneNumber.getText().toString();
        //检测用户名
        if (!CheckUtils.checkRegisterPhone((TextUtils.isEmpty(strPhoneNumber)?"":strPhoneNumber.trim()))) {
            return;
        }

        //校验用户输入的密码格式
        if (!checkPasswordValid()) {
            return;
        }
        // With no current user, the request is silently skipped.
        if (null == BaseApp.getTUser()) {
            return;
        }
        int retCode = BaseApp.getTUser().checkUserPwd(null, password, getPwdToken());
        //发起重登陆请求
        if (0 == retCode) {
            VDialogAdapter.getDialogInstance().showLoadingDialog(getResources().getString(R.string.login_verifying), false, true,0);
            setLoginBtnState(false);
            defaultLoad.setVisibility(View.VISIBLE);
        } else {
            VDialogAdapter.getDialogInstance().toast(BaseApp.getContext(),getString(R.string.login_request_failed));
        }
    }
    protected boolean checkPasswordValid() {
        // checkContent returns an int code from the keyboard, not the text, and CheckUtils judges
        // that code.
        int password = mPasswordKeyboardAdapter.checkContent();
        if (!CheckUtils.checkLoginPassWord(password)) {
            return false;
        }

        return true;
    }



    /**
     * The popup is nulled so popupWindowShowing rebuilds it; a second call does nothing.
     */
    protected void dismissPopwindow() {
        if (selectPopupWindow != null) {
            selectPopupWindow.dismiss();
            selectPopupWindow = null;
        }

    }
    /**
     * 设置登录按钮是否可用
     * @param b
     */
    protected void setLoginBtnState(boolean b) {
        // The background and the enabled state always change together, so a greyed button is never
        // clickable.
        if (b) {
            loginBtn.setBackgroundResource(R.drawable.login_btn_submit);
        } else {
            loginBtn.setBackgroundResource(R.drawable.login_btn_disable);
        }
        loginBtn.setEnabled(b);
    }
    protected void reductionAnimator(){
        // After 800 ms, shows the icon and the login button again and hides the loading gif;
        // nothing happens when mHandler is null.
        if(null != mHandler){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AnimatorUtil.loginReductionAnimator(logICon);
                    logICon.clearAnimation();
                    logICon.setVisibility(View.VISIBLE);
                    loginBtn.clearAnimation();
                    loginBtn.setVisibility(View.VISIBLE);
                    ivGif.setVisibility(View.GONE);
                }
            },800);
        }

    }
    protected void restoreAimation(){
        if(null != mHandler){
            // After 30 s, hides the overlay and re-enables login; the loader is reset only while
            // jumpOK is false.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    defaultLoad.setVisibility(View.GONE);
                    setLoginBtnState(true);
                    if(!jumpOK){
                        AppLoader.getInstance().resetLoader();
                    }
                    reductionAnimator();
                }
            }, 30000);
        }

    }
    @Override
    public void onError() {

    }

    @Override
    public void onTimeOut() {
        // Moved to the UI thread because it changes views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setLoginBtnState(true);
                VDialogAdapter.getDialogInstance().hideLoadingDialog(loadingType);
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the first focus change builds the popup; later ones do nothing.
        if (!popWindowInitflag) {
            initPopWindowWidget();
            popWindowInitflag = true;
        }
    }


    public void popupWindowShowing() {
        // Rebuilt here after dismissPopwindow has nulled it. popwindowParent is already set
        // because the pull button waits for popWindowInitflag.
        if (null == selectPopupWindow) {
            initPopupWindow();
        }
        int margin = getResources().getDimensionPixelSize(R.dimen.p5);
        selectPopupWindow.showAsDropDown(popwindowParent, 0, margin);
    }

    /**
     * 点击设置密码框时的动作
     *
     */
    protected void touchPassWordKeyBorad() {
        // Marks the password field as the one last touched; touchPhoneNumberKeyBorad marks the
        // phone field.
        if(isPhoneFocus){
            isPhoneFocus = false;
        }
    }
    protected void touchPhoneNumberKeyBorad(){
        if(!isPhoneFocus){
            isPhoneFocus = true;
        }
    }

    protected void setCursorToLast(TextView textView) {
        textView.requestFocus();
        CharSequence text = textView.getText();
        // The caret is moved only for Spannable text; otherwise the view is only focused.
        if (text instanceof Spannable) {
            Spannable spanText = (Spannable) text;
            Selection.setSelection(spanText, text.length());
        }
    }
    /**
     * 关闭计时器
     */
    protected void closeTimeCount(){
        // The timer is nulled after cancel, so it is not cancelled twice; mLoginLogingDlg and
        // isReceiveMessage are inherited state reset on every result.
        if(null != timeCount){
            timeCount.cancel();
            timeCount = null;
        }
        if(null != mLoginLogingDlg && mLoginLogingDlg.isShowing()){
            mLoginLogingDlg.dismiss();
            mLoginLogingDlg = null;
        }
        isReceiveMessage = false;
    }
    private void verifyUserPwdResult(String errMsg) {
        // The loading UI is cleared and login re-enabled before branching, so every result leaves
        // the form usable.
        VDialogAdapter.getDialogInstance().hideDlg(0);
        defaultLoad.setVisibility(View.GONE);

        setLoginBtnState(true);
        // "0" is success: the robot contact for appId is marked verified with status 1 and result
        // -1 is returned, the same as onAuthenticated.
        if ("0".equals(errMsg)) {
            IRobotContact robotContact = TchatApp.getRobotContact();
            if (robotContact != null) {
                robotContact.updateRobotShowVerifyStatus(appId, 1);
            }
            Intent data = new Intent();
            setResult(-1, data);
            finish();

        } else if (USER_LOCKED.equals(errMsg)) {

            gotoLoginPage();
        } else if ((UserErrorCodeEnum.ERR_PHONE_PWD_ERROR.getCode() + "")
                .equals(errMsg)) {
            // A wrong password shows a lock warning and keeps the screen open for another try.
            VDialogAdapter.getDialogInstance().showErrorCode(getResources().getString(R.string.pwd_error_locked));

        } else {
            // Any other code is passed to the server error display.
            BaseApp.getTUser().getModelServerErrorCode().showServerErrorCode(errMsg);
        }
    }

    private void showFingerPrint() {
        // The failure count restarts with each dialog, and listening starts before the dialog
        // appears.
        fingerPrintFailedTimes = 0;
        setFingerprintListening(true);
        verificationDialog = new CommonDialog(this);
        verificationDialog.setTitleIcon(R.drawable.icon_fingerprint_red);
        verificationDialog.setConentPadding((int)getResources().getDimension(R.dimen.p10));
        // Called after the dialog exists, because setTextMessage only fills the container when
        // verificationDialog is set.
        setTextMessage(getResources().getString(R.string.please_verify_fingerprints),(int)getResources().getDimension(R.dimen.p10));
        verificationDialog.setPositiveBtColor(ContextCompat.getColor(VerificationLoginActivity.this,R.color.a_1));
        verificationDialog.setPositiveButton(R.string.tchat_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                verificationDialog.dismiss();
                // Cancelling stops the sensor as well as closing the dialog.
                setFingerprintListening(false);
            }
        });
        verificationDialog.show();
    }
    public void setTextMessage(String msg, int padding) {
        // Each call replaces the container's views with a fresh item holding msg, padded equally
        // on all sides, with a minimum height of 55 dp.
        View contentView = View.inflate(getApplicationContext(), R.layout.verification_dialog_item, null);
        TextView tvContentOne = contentView.findViewById(R.id.contentOne);
        tvContentOne.setText(msg);
        TextView tvContentTwo = contentView.findViewById(R.id.contenTwo);
        if (verificationDialog != null) {
            verificationDialog.container.removeAllViews();
            verificationDialog.container.setPadding(padding, padding, padding, padding);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            verificationDialog.container.setMinimumHeight(DensityUtil.dip2px(this,55));
            verificationDialog.container.addView(contentView, params);
        }
    }
    private void setFingerprintListening(boolean flag) {
        // The helper is created lazily, since onResume may not have built it; the null passed to
        // startListening means no crypto object.
        if (null == mFingerprintHelperUtils) {
            fingerprintManager = getSystemService(FingerprintManager.class);
            mFingerprintHelperUtils = new  FingerprintHelperUtils(fingerprintManager,
                    this,VerificationLoginActivity.this);
        }
        if (flag) {
            mFingerprintHelperUtils.startListening(null);
        } else {
            mFingerprintHelperUtils.stopListening();
        }
    }
    protected boolean isSDKSupportFingerPrint() {
        // FingerprintManager exists only from API 23, so older systems report no support.
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        fingerprintManager = getSystemService(FingerprintManager.class);
        if (fingerprintManager == null) {
            return false;
        }
        // A new helper is built on every call, replacing the one used for listening.
        mFingerprintHelperUtils = new FingerprintHelperUtils(fingerprintManager,
                this,VerificationLoginActivity.this);
        // Returns true whenever the hardware exists, even with no usable fingerprint;
        // hasfingerPrintID records the difference.
        if (!mFingerprintHelperUtils.isHardwareSupportFingerprint()) {
            return false;
        } else if (!mFingerprintHelperUtils.isFingerprintAuthAvailable()) {
            hasfingerPrintID = false;
        } else {
            hasfingerPrintID = true;
        }
        return true;
    }
    protected void fingerPrintInit() {
        // The dialog appears only when the device supports fingerprints and the user enabled them;
        // otherwise the unlock link is hidden.
        boolean isFingerEnable = BaseApp.getTUser().isFingerprintEnable(Base.getCurrentUserUaid());
        if(isSDKSupportFingerPrint() && isFingerEnable){
            fingerprintUnlock.setVisibility(View.VISIBLE);
            showFingerPrint();
        }else {
            fingerprintUnlock.setVisibility(View.GONE);
        }
    }
    protected void jumpToMainActivty() {
        // Saves the account that iniView prefills next time. It keeps the plain password in the
        // memory cache and stores only its MD5, keyed by the user's uaid.
        UserSPUtils.saveLastAccount(ePhoneNumber.getText().toString());
        /**
         * 保存密码到内存中
         */
        MemoryCache.getInstance().setValue("userPassword", mPasswordKeyboardAdapter.getContent());
        String passWord = UserUtils.passwordToMd5(mPasswordKeyboardAdapter.getContent());
        SCPSharedPreferencesUtils.setPasswordMd5(Base.getCurrentUserUaid(), passWord);
        //保存用户登录结果
        BaseApp.getTUser().persistentLoginResult();
        AnimatorUtil.advanceZoomAnimator(VerificationLoginActivity.this, keyBoardLinearLayout, ivScale);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes without setResult, so the caller gets RESULT_CANCELED; other keys are not
        // consumed.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyKeyBoard(mPassword);
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the fingerprint dialog is offered again after returning to this
        // screen.
        fingerPrintInit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the sensor in the background; onResume starts it again through fingerPrintInit.
        if (null != mFingerprintHelperUtils) {
            mFingerprintHelperUtils.stopListening();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the not-activated notice so it is not shown again on return.
        if(noActivate != null){
            noActivate.setVisibility(View.GONE);
        }
    }
    public TextWatcher phoneNumberWatcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Any edit to the phone number hides the not-activated notice.
            if(noActivate != null){
                noActivate.setVisibility(View.GONE);
            }

        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        public void afterTextChanged(Editable s) {
        }
    };
    protected View.OnKeyListener onKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Enter starts the login on the key-down event, not the up, and consumes it; other
            // keys pass through.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_UP) {

                loginBigin();
                return true;
            } else {
                return false;
            }
        }
    };

    @Override
    public void onAuthenticated(FingerprintManager.AuthenticationResult result) {
        // A matched fingerprint takes the same success path as a "0" password result.
        IRobotContact robotContact = TchatApp.getRobotContact();
        if (robotContact != null) {
            robotContact.updateRobotShowVerifyStatus(appId, 1);
        }
        Intent data = new Intent();
        setResult(-1, data);
        finish();
    }

    @Override
    public void onFailed() {
        fingerPrintFailedTimes = fingerPrintFailedTimes + 1;
        // Each failure is stored before the count is checked.
        SCPSharedPreferencesUtils.setFingerprintLoginFailTimes(fingerPrintFailedTimes);
        // Example: after the 3rd failure remaining is 2 and a toast reports it; the 5th gives 0,
        // closes the dialog and leaves for the login page.
        final int remaining = 5 - fingerPrintFailedTimes;
        if (remaining > 0) {
            toast(getResources().getString(R.string.fingerprint_check_failed) + remaining + getResources().getString(R.string.lockscreen_ci));
        } else {
            toast(getResources().getString(R.string.pass_verification));
            if (verificationDialog != null) {
                verificationDialog.dismiss();
            }

            gotoLoginPage();
        }
    }
    private void gotoLoginPage() {
        // Fingerprint unlock is turned off for the current user before leaving, so it is not
        // offered after the next login.
        TUser.setFingerprintEnable(Base.getCurrentUserUaid(), false);

        reLoginUserPassword();
        finish();
    }
    /**
     * 清除用户信息,回到登录界面
     */
    private void reLoginUserPassword(){
        // The application object is cast to App to return to login, then shared data is cleared
        // and the dialog singleton released.
        App app = (App)TchatApp.getApplication();
        app.backToLogin();
        ShareUtils.clearAllShareData();
        ViewDialog.getDialogInstance().release();
    }
}
