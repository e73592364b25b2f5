/*
 * Drives sign-in by SMS verification code. The phone field enables the get-code button, which
 * requests an image captcha; a correct captcha leads to a user-status check, then an SMS request
 * that starts a 60-second countdown, then a server check of the typed code. Every server reply
 * arrives as a broadcast that handleBroadcastReceiver sends to one result method, so
 * setReceiveActions must run before any request. Several fields carry state between these steps:
 * resetCellphone, imgVerifyKey, isNewTer and pageType. Depending on those results the flow moves
 * on to the set-password, phone-change or security-verification screen.
 */
package com.melmetec.userui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.CheckUtils;
import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.baseui.view.LoadingDialog;
import com.melmetec.keyboard.KeyboardUtils;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.extendInterface.keyboard.IKeyboard;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.user.error.UserErrorCodeEnum;
import com.melmetec.tchat.user.message.CheckPhoneNumberResult;
import com.melmetec.tchat.user.message.CheckUserDeviceResult;
import com.melmetec.tchat.user.message.RegistRequest;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.ui.view.commdialog.CommonDialog;
import com.melmetec.userui.R;
import com.melmetec.userui.UserUI;
import com.melmetec.userui.dialog.UserUiDialog;
import com.melmetec.util.BaseActivityTools;

import java.lang.ref.WeakReference;

public class SetLoginVerifyCodeActivity extends TchatBaseActivity implements View.OnFocusChangeListener {
    /**
     * Phone length that MyTextPhoneNumberWatcher requires before the get-code button becomes
     * clickable.
     */
    protected static final int INT11 = 11;
    /**
     * Code length that MyTextWatcher requires before the next button is enabled.
     */
    protected static final int INT6 = 6;
    /**
     * Failure code for which checkPhoneNumberResult shows the server's error description; other
     * failure codes there show nothing.
     */
    protected static final String AN_OBJECT = "-101";
    /**
     * Static, so it is shared by every instance. It is set true or false by
     * handlerVerifyCodeResult depending on whether the SMS request returned "0".
     */
    protected static boolean isVerify = false;
    /**
     * Set true by a touch on the phone field and false by a touch on the code field.
     */
    protected boolean isPhoneFocus = true;
    public static final String PHONE_NUMBER = "phone_number";
    protected int index = -1;
    /**
     * Read and reset only by the focus runnable in onFocusChange, which requests focus again only
     * while this is false.
     */
    protected boolean flag = true;
    //验证码
    private String imgVerifyKey;
    /**
     * Read from the "pageType" extra, default 4. Only 4 continues to the user-status check and the
     * set-password routing.
     */
    protected int pageType;
    /**
     * Phone number captured when the get-code button is pressed and reused for captcha refresh and
     * the user-status check, so later edits to the field do not affect them.
     */
    protected String resetCellphone;

    protected EditText mPhoneNumET;
    protected EditText securityCode;
    protected TextView verifyCodeTv;
    protected RelativeLayout verifycodeBtn;
    protected Button nextBtn;
    protected Button passworkLogin;
    protected Button createCompany;

    /**
     * Product config value; when non-empty, the create-company button is shown and wired to open
     * it in the browser.
     */
    protected String createCpyUrl;

    protected TextView activateAccount;
    protected RelativeLayout inputDivideRl;
    protected View modifyLayout;
    protected ImageView mBack;
    private ImageView imgPhoneClear;
    /**
     * Becomes 1 only when a device-check reply reports 1; nothing in this class sets it back to 0.
     * handlerCheckVerifyCodeResult uses it to choose security verification.
     */
    protected int isNewTer = 0;
    private IKeyboard securityCodeKeyboardAdapter;
    private IKeyboard mPhoneNumETKeyboardAdapter;

    /**
     * Seconds left in the countdown. Each tick lowers it, and closeTimer restores it to 60.
     */
    private int mrecLen = 60;

    //loading
    protected int loadingType = -103;
    public static final int PROGRESS_UPDATE = 1;
    /**
     * Holds the activity only weakly, so a pending delayed countdown message does not keep a
     * finished activity reachable.
     */
    protected final Handler handler = new WeakHandler(this);

    protected View.OnKeyListener onRigisterKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acts on the key-down (any action other than up), so one press of Enter starts
            // registration once and consumes the event.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_UP) {
                registerBegin();
                return true;
            }
            return false;
        }
    };

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    protected boolean needSelectCompany() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the install-model check fails, setup stops before any layout, listener or receiver
        // exists.
        if(!checkInstallModelStatus())
            return;
        pageType = this.getIntent().getIntExtra("pageType", 4);
        setContentView(R.layout.set_login_verify_code_layout);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // The navigation bar colour API only exists from Lollipop, so older devices keep their
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if(getWindow().getNavigationBarColor()!=Color.WHITE) {
                getWindow().setNavigationBarColor(Color.WHITE);
            }
        }
        createCpyUrl = SCPSystemUtil.getProductConfig("CREATE_CPY_URL");
        // findView must run before setListener and setWatcher, which attach listeners to the views
        // and keyboard adapters it creates.
        findView();
        setListener();
        setReceiveActions();
        // Runs after setReceiveActions because it may add one more action to the same receiver
        // set.
        securityCheck();
        reportAction2Logbeat("eventHandler","entryPage2","dl-yzmdl-01","登录","dl",null);
    }

    protected void findView(){
        Intent intent = getIntent();
        activateAccount = (TextView) findViewById(R.id.loginview_activeuser_button);
        String activateText = getResources().getString(R.string.activate_account);
        SpannableString sptr = new SpannableString(activateText);
        sptr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this,R.color.a_5_3)), 0, activateText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        activateAccount.setText(sptr, TextView.BufferType.SPANNABLE);
        imgPhoneClear = findViewById(R.id.img_phone_clear);
        imgPhoneClear.setVisibility(View.GONE);
        modifyLayout = findViewById(R.id.modify_layout);
        mBack = findViewById(R.id.activate_back);
        mPhoneNumET = findViewById(R.id.input_phone_num);
        // Pre-fills the phone from the extra and shows the clear icon, since the number is already
        // present.
        if(intent.hasExtra("phone_number")&&!TextUtils.isEmpty(intent.getStringExtra("phone_number"))){
            mPhoneNumET.setText(intent.getStringExtra("phone_number"));
            imgPhoneClear.setVisibility(View.VISIBLE);
        }

        securityCode = (EditText) findViewById(R.id.activate_code);
        verifycodeBtn = (RelativeLayout) findViewById(R.id.activate_getcode);
        nextBtn = (Button) findViewById(R.id.activate_success);
        verifyCodeTv = (TextView) findViewById(R.id.myText);
        // The code field stays disabled until handlerCheckUserStatusResult has a successful SMS
        // request.
        securityCode.setEnabled(false);
        verifycodeBtn.setVisibility(View.VISIBLE);

        passworkLogin = (Button) findViewById(R.id.passwork_login);
        createCompany = (Button) findViewById(R.id.create_cpy_button);
        // The create-company button is shown only when a URL is configured; its click listener is
        // added under the same condition.
        if (!TextUtils.isEmpty(createCpyUrl))
        {
            createCompany.setVisibility(View.VISIBLE);
        }
        TextView titleTv = findViewById(R.id.activate_titile);
        String titleText = getResources().getString(R.string.forget_password);
        titleTv.setText(titleText);
        findViewById(R.id.agreeLayouy).setVisibility(View.GONE);
        // initKeyboard creates the adapters that initEditText then configures, so this order is
        // required.
        initKeyboard();
        initEditText();
    }

    protected void setListener() {
        securityCode.setOnFocusChangeListener(this);

        verifycodeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reportAction2Logbeat("click","entryPage2","dl-yzmdl-02","登录","dl",null);
                // Offline presses show a timeout tip and send nothing.
                if (!NetStatusUtil.isOnline(SetLoginVerifyCodeActivity.this)) {
                    toast(R.string.login_timeout_tips);
                    return;
                }

                // Reads text through the keyboard adapter, as every other phone read in this flow
                // does, and keeps it in resetCellphone for later steps.
                resetCellphone = mPhoneNumETKeyboardAdapter.getContent();
                if (!CheckUtils.checkRegisterPhone(resetCellphone))
                    return;

                // Requests an image captcha for this phone; the reply is handled by
                // verifyCodeResult.
                BaseApp.getTUser().queryImgVerifyCode(resetCellphone, 2, 85, 35);
            }
        });

        activateAccount.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reportAction2Logbeat("click","entryPage2","dl-yzmdl-09","登录","dl",null);
                // Switches the user UI to page 1 only if the user component is registered;
                // otherwise the click does nothing.
                UserUI userPlugin = (UserUI) BaseUi.getComponentByName("com.melmetec.tchat.user.TUser");
                if (userPlugin != null) {
                    userPlugin.getUserUiHelper().switchPage(1);
                }
            }
        });

        setWatcher();

        nextBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reportAction2Logbeat("click","entryPage2","dl-yzmdl-07","登录","dl",null);
                checkVerifyCode();
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        passworkLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reportAction2Logbeat("click","entryPage2","dl-yzmdl-08","登录","dl",null);
                // Resolves the login screen through the configured intent action, with
                // WiLoginActivity as the fallback class. It passes the typed phone on and finishes
                // this screen.
                Class<?> clss = BaseActivityTools.getActionClass(Base.getContext(), "IntentAction_LoginPage", WiLoginActivity.class);
                Intent intent = new Intent(SetLoginVerifyCodeActivity.this, clss);
                intent.putExtra("phonenumber",mPhoneNumET.getText().toString());
                startActivity(intent);
                finish();
            }
        });

        if (!TextUtils.isEmpty(createCpyUrl))
        {
            createCompany.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    IBrowser iBrowser = BaseApp.getBrowser();
                    if (null != iBrowser) {
                        Bundle bundle = new Bundle();
                        bundle.putString(IntentParam.KEY_URL, createCpyUrl);
                        bundle.putBoolean("key_is_deal_redirect", true);
                        // The browser is opened with the new-task flag, as the bundle states,
                        // since getBaseContext() is passed rather than this activity.
                        bundle.putInt(IntentParam.INTENT_FALG, Intent.FLAG_ACTIVITY_NEW_TASK);
                        bundle.putBoolean("SHOW_DOWNLOAD_MANAGER", false);
                        iBrowser.openBrowser(getBaseContext(), 0, bundle);
                    }
                }
            });
        }

        mPhoneNumET.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The touch is not consumed (false is returned), so the field still gets focus and
                // the cursor normally.
                if (!isPhoneFocus) {
                    isPhoneFocus = true;
                }
                return false;
            }
        });

        securityCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isPhoneFocus) {
                    isPhoneFocus = false;
                }
                return false;
            }
        });

        imgPhoneClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears through the adapter so the adapter's content and the field stay in step;
                // the phone watcher then hides this icon.
                mPhoneNumETKeyboardAdapter.clearContent();
            }
        });
    }

    protected void processBack() {
        finish();
    }

    protected void initKeyboard(){
        securityCodeKeyboardAdapter = KeyboardUtils.generateKeyboard(securityCode);
        mPhoneNumETKeyboardAdapter = KeyboardUtils.generateKeyboard(mPhoneNumET);
    }

    protected void initEditText() {
        securityCodeKeyboardAdapter.initTextFieldSetting(securityCode,1,false);
        mPhoneNumETKeyboardAdapter.initTextFieldSetting(mPhoneNumET,1,false);
    }
    /**
     * BaseActivity broadcast handler
     */
    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        super.handleBroadcastReceiver(context, intent);
        Activity currentActivity = MyActivityManager.getActivityManager().currentActivity();
        // Ignores broadcasts unless the top activity is this class or a subclass, so a copy left
        // in the back stack does not react to replies.
        if (currentActivity == null || !(currentActivity instanceof SetLoginVerifyCodeActivity)) {
            return;
        }
        if (context == null || intent == null) {
            return;
        }
        // Only this action is a name; every other registered action is numeric and is parsed as an
        // int just below.
        if ("server_update_user_out".equals(intent.getAction())) {
            String jumpUrl = intent.getStringExtra("update_jump_url");
            openTipPager(jumpUrl);
            return;
        }
        int action = Integer.parseInt(intent.getAction());
        String ret = intent.getStringExtra("WI_MSG_RET");
        // Every reply in this flow treats the string "0" as success; a null or different value
        // counts as failure.
        boolean isSuccess = "0".equals(ret);
        switch (action) {
            case 268436534:
                verifyCodeResult(intent);
                break;
            case 268436536:
                checkVerifyCodeResult(intent);
                break;
            case 268436482:
                handlerVerifyCodeResult(ret, intent);
                break;
            case 268435801:
                checkUserDeviceResult(intent, isSuccess);
                break;
            case 268435799:
                checkPhoneNumberResult(intent, isSuccess,ret);
                break;
            case 268443405:
                handlerCheckUserStatusResult(ret, intent.getIntExtra("user_status", -1));
                break;
            case 268443406:
                handlerCheckVerifyCodeResult(ret);
                break;
            case 268435974:
                // The extra defaults to true, so the security dialog appears only when the reply
                // explicitly reports false.
                boolean checkedSuccess = intent.getBooleanExtra("GETVERSIONDETAIL_SECURITY", true);
                if (!checkedSuccess) {
                    UserUiDialog.getInstance().showSecurityCheckDialog(this);
                }
                break;
            default:
                break;
        }
    }

    private void verifyCodeResult(Intent intent) {
        String ret = intent.getStringExtra("WI_MSG_RET");
        if ("0".equals(ret)) {
            reportAction2Logbeat("eventHandler","entryPage2","dl-yzmdl-03","登录","dl",null);
            String imgVerifyCode = intent.getStringExtra("imgVerifyCode");
            imgVerifyKey = intent.getStringExtra("imgVerifyKey");
            // Opens the captcha dialog only when getPwStatus returns false; the new image is set
            // in both cases, so a refresh replaces the picture in the open dialog.
            if (!UserUiDialog.getInstance().getPwStatus()) {
                UserUiDialog.getInstance().verificationCodeDialog(this, nextBtn, new UserUiDialog.OnDialogDismissListener() {
                    @Override
                    public void ok() {
                        reportAction2Logbeat("click","entryPage2","dl-yzmdl-05","登录","dl",null);
                        // Sends the typed captcha with the stored key; the reply is handled by
                        // checkVerifyCodeResult.
                        BaseApp.getTUser().checkImgVerifyCode(UserUiDialog.getInstance().getCodeContent(), imgVerifyKey);
                    }

                    @Override
                    public void onDismiss() {
                        reportAction2Logbeat("click","entryPage2","dl-yzmdl-04","登录","dl",null);
                    }

                    @Override
                    public void refresh() {
                        reportAction2Logbeat("click","entryPage2","dl-yzmdl-06","登录","dl",null);
                        // Refresh reuses the phone captured at the first request and re-checks it
                        // before asking for a new image.
                        if (!CheckUtils.checkRegisterPhone(resetCellphone))
                            return;
                        BaseApp.getTUser().queryImgVerifyCode(resetCellphone, 2, 85, 35);
                    }
                });
            }
            UserUiDialog.getInstance().setImgCode(this, imgVerifyCode);
        } else if ("100001".equals(ret)) {
            BaseViewDialog.showToast(R.string.restriction_times);
        } else {
            BaseViewDialog.showToast(R.string.img_get_fail);
        }
    }

    private void checkVerifyCodeResult(Intent intent) {
        boolean isValidSuccess = intent.getBooleanExtra("validSuccess", false);
        if (isValidSuccess) {
            // Closes the captcha dialog before moving on, because only a valid captcha gets past
            // this step.
            UserUiDialog.getInstance().closePw();
            if (pageType == 4) {
                // 验证成功，获取验证码
                if (BaseApp.getTUser() != null) {
                    // Asks for the user's status; the loading dialog shown next stays up until
                    // handlerCheckUserStatusResult hides it with the same loadingType.
                    BaseApp.getTUser().checkUserStatus(resetCellphone.toString(), "0");
                    VDialogAdapter.getDialogInstance().showLoadingDialog(CPResourceUtil.getStringId("processing_getting"), true, true, loadingType);
                }
            } else if (pageType == 1) {
                BaseApp.getTUser();
            }
        } else {
            String code = intent.getStringExtra("WI_MSG_RET");
            // On failure, "-1" and "100002" each map to their own message; every other code shows
            // the unknown-anomaly text.
            if("-1".equals(code)){
                BaseViewDialog.showToast(com.melmetec.baseui.R.string.img_valid_fail);
            }else if("100002".equals(code)){
                BaseViewDialog.getInstance().toast(getString(R.string.verification_code_expired));
            }else{
                BaseViewDialog.getInstance().toast(getString(com.melmetec.baseui.R.string.unknown_anomaly));
            }
        }
    }

    /**
     * 获取计数更新
     */
    protected void newTimer() {
        // Resets the count to 60 and drops any queued tick first, so pressing the button again
        // never runs two countdowns.
        closeTimer();
        Message msg = new Message();
        msg.what = PROGRESS_UPDATE;
        msg.arg1 = mrecLen;
        handler.sendMessage(msg);
    }

    private void sendMessages(){
        // 1s后发送下一次倒计时消息
        mrecLen--;
        Message message = new Message();
        message.what = PROGRESS_UPDATE;
        message.arg1 = mrecLen;
        handler.sendMessageDelayed(message, 1000);
    }

    /**
     * Turns each PROGRESS_UPDATE message into one visible second of the countdown, and itself
     * queues the next tick through sendMessages.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<SetLoginVerifyCodeActivity> reference;

        WeakHandler(SetLoginVerifyCodeActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SetLoginVerifyCodeActivity activity = reference.get();

            // Does nothing if the activity has already been collected.
            if (activity != null) {
                if (msg.what == PROGRESS_UPDATE) {
                    int times = msg.arg1;
                    activity.verifyCodeTv.setText(times+ activity.getString( R.string.second_send));
                    activity.verifyCodeTv.setTextColor(ContextCompat.getColor(activity, R.color.a_1_dis));
                    // The next tick is queued before the end check. At 0 the queued message (count
                    // -1) is removed at once by closeTimer, so the text ends on the retry label.
                    activity.sendMessages();
                    if(times<=0){
                        activity.closeTimer();
                        activity.verifyCodeTv.setText(activity.getString(R.string.register_retryget));
                        activity.verifyCodeTv.setTextColor(ContextCompat.getColor(activity, R.color.a_1));
                        activity.verifycodeBtn.setClickable(true);
                        activity.verifycodeBtn.setEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * 关闭倒计时
     */
    @Override
    public void closeTimer(){

        // Restores the full 60 seconds and removes any queued tick, stopping the countdown
        // wherever it was.
        mrecLen = 60;
        handler.removeMessages(PROGRESS_UPDATE);
    }

    protected void recordRegisterInfor() {
        // Dismisses any earlier dialog first so only one registration dialog is shown; the new one
        // cannot be cancelled by the user.
        if (mLoginLogingDlg != null) {
            mLoginLogingDlg.dismiss();
            mLoginLogingDlg = null;
        }
        mLoginLogingDlg = new LoadingDialog(this, R.style.myDialog);
        mLoginLogingDlg.setDialogLayout(R.layout.view_tips_loading_three);
        mLoginLogingDlg.setTipContent(R.string.register_proccess);
        mLoginLogingDlg.setDialogCanceable(false);
        mLoginLogingDlg.show();
    }

    /**
     * 开始注册
     */
    protected void registerBegin() {
        closeInputMethod(this);

        String phoneNum = mPhoneNumETKeyboardAdapter.getContent();
        String verifyCode = securityCodeKeyboardAdapter.getContent();

        // An invalid phone stops here before the code is checked.
        if (!CheckUtils.checkRegisterPhone(phoneNum))
            return;

        CheckUtils.checkVerifyCode(verifyCode);
    }

    // 单按钮提示框
    protected void singBtnDialog(Activity activity, String msg) {
        final CommonDialog dlg = new CommonDialog(activity);
        dlg.setMessage(msg);
        dlg.setPositiveBtColor(ContextCompat.getColor(this, R.color.a_1));
        // The only button just dismisses the dialog; no further action is taken.
        dlg.setPositiveButton(getString(R.string.btn_dialog_close),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dlg.dismiss();
                    }
                });
        dlg.show();
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then processBack finishes the screen.
        super.onBackPressed();
        processBack();
    }

    protected class MyTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            // At 6 characters the next button is enabled; below 6 it is disabled. Longer text
            // leaves it as it was, so 6 then 7 stays enabled.
            if (s != null && s.length() >= INT6) {
                if (s.length() == INT6) {
                    nextBtn.setBackgroundResource(R.drawable.login_btn_submit);
                    nextBtn.setEnabled( true );
                }
            } else {
                nextBtn.setBackgroundResource(R.drawable.login_btn_disable);
                nextBtn.setEnabled( false );
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

    }

    protected class MyTextPhoneNumberWatcher implements TextWatcher {
        /**
         * The latest text from onTextChanged, used to show or hide the clear icon.
         */
        private CharSequence temp;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // At 11 digits the get-code button becomes clickable; below 11 it is greyed and
            // unclickable. Over 11 leaves its state unchanged.
            if (editable != null && editable.length() >= INT11) {
                if (editable.length() == INT11) {
                    verifyCodeTv.setTextColor(ContextCompat.getColor(SetLoginVerifyCodeActivity.this, R.color.a_1));
                    verifycodeBtn.setClickable(true);

                }
            } else {
                verifyCodeTv.setTextColor(ContextCompat.getColor(SetLoginVerifyCodeActivity.this, R.color.verify_code_onclicked));
                verifycodeBtn.setClickable(false);
            }
            // Any text shows the clear icon and an empty field hides it; 1 character is enough to
            // show it.
            if (temp.length() >= 1) {
                imgPhoneClear.setVisibility(View.VISIBLE);
            } else {
                imgPhoneClear.setVisibility(View.GONE);
            }
        }

    }

    protected void noRegister(String verifyCode,int type) {
        Intent intent ;
        // Resolves the set-password screen through the configured intent action. The phone,
        // verified code and the caller's type are passed in extras, then this screen finishes.
        Class<?> cls = BaseActivityTools.getActionClass(SetLoginVerifyCodeActivity.this, "IntentAction_SetLoginPasswordActivity", SetLoginPasswordActivity.class);
        intent = new Intent(this, cls);
        intent.putExtra("phone_num", mPhoneNumETKeyboardAdapter.getContent());
        intent.putExtra("verify_code", verifyCode);
        intent.putExtra("pageType",type);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the phone-change detail screen with the raw reply JSON, phone and code, always with
     * page type 3, and finishes this screen.
     */
    protected void okRegister(String phoneNumberResult){
        Intent intent ;
        Class<?> cls = BaseActivityTools.getActionClass(SetLoginVerifyCodeActivity.this, "IntentAction_ChagePhoneNumberDetailActivity", ChagePhoneNumberDetailActivity.class);
        intent = new Intent(this, cls);
        intent.putExtra("checkPhoneNumberResult", phoneNumberResult);
        intent.putExtra("phoneNumber", mPhoneNumETKeyboardAdapter.getContent());
        intent.putExtra("verify_code", securityCodeKeyboardAdapter.getContent());
        intent.putExtra("pageType",3);
        startActivity(intent);
        finish();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus is ignored; only gaining focus on the code field does anything.
        if(!hasFocus){
            return;
        }
        if (v.getId() == R.id.activate_code) {
            index = 4;
            // 解决键盘自动弹出
            new Handler().post(new AbstractWeakRunnable(this) {
                                   @Override
                                   public void run(SetLoginVerifyCodeActivity activity) {
                                       if (!flag) {
                                           securityCode.requestFocus();
                                           flag = true;
                                       }
                                   }
                               }
            );
        }
    }

    protected void verifyError() {
        VDialogAdapter.getDialogInstance().toast(this, getResources().getString(R.string.verify_code_check_failed));
    }

    protected void errorTip(String errorCode) {
        String error_description =null;
        // Parses the code string into an int and shows the server's description for that code as a
        // toast.
        error_description = BaseApp.getTUser().getModelServerErrorCode().getErrorCodeDescription(StringUtil.parseInt(errorCode));

        toast(error_description);
    }

    // 记录是否为新设备
    protected void checkUserDeviceResult(Intent intent, boolean isSuccess) {
        if (isSuccess) {
            String getUserDeviceResult = intent.getStringExtra("getUserDeviceResult");
            if (!TextUtils.isEmpty(getUserDeviceResult)) {
                CheckUserDeviceResult checkUserDeviceResult = JsonTools.json2BeanObject(getUserDeviceResult, CheckUserDeviceResult.class);
                if (null != checkUserDeviceResult) {
                    // Only a reported value of 1 is stored, so a later reply cannot lower isNewTer
                    // back to 0.
                    if (checkUserDeviceResult.getIsNewTer() == 1) {
                        isNewTer = checkUserDeviceResult.getIsNewTer();
                    }
                }
            }
        }
    }

    protected void checkPhoneNumberResult(Intent intent, boolean isSuccess,String ret) {
        if (isSuccess) {
            String phoneNumberResult = intent.getStringExtra("checkPhoneNumberResult");
            if (!TextUtils.isEmpty(phoneNumberResult)) {
                CheckPhoneNumberResult checkPhoneNumberResult = JsonTools.json2BeanObject(phoneNumberResult, CheckPhoneNumberResult.class);
                if (null != checkPhoneNumberResult) {
                    // Reply result 1 goes to set password with type 2, result 2 to the
                    // phone-change screen, and result 3 to the lock message. Any other value does
                    // nothing.
                    if(checkPhoneNumberResult.getResult()==1){
                        noRegister(securityCodeKeyboardAdapter.getContent(),2);
                    }else if(checkPhoneNumberResult.getResult()==2){
                        okRegister(phoneNumberResult);
                    }else if(checkPhoneNumberResult.getResult()==3){
                        registerLock();
                    }
                }
            }
        }else if(AN_OBJECT.equals(ret)){
            errorTip(ret);
        }
    }

    protected boolean checkRegistResult(WiMessage message, RegistRequest request) {
        // True only when both are present and their sequence numbers are equal, matching a reply
        // to its own request.
        return message != null && request != null && request.getSeq().equals(message.getSeq());
    }

    protected void registerLock(){
        toast(R.string.account_lock);
    }
    /**
     * BaseActivity broadcast handler
     */
    protected void handlerVerifyCodeResult(String ret, Intent intent) {

        // On success only a toast is shown; the countdown started in handlerCheckUserStatusResult
        // keeps running.
        if ("0".equals(ret)) {
            isVerify = true;
            VDialogAdapter.getDialogInstance().toast(BaseApp.getContext(), getString(R.string.get_verfiy_ok));
        } else {
            isVerify = false;
            // On failure the countdown stops and the button is re-armed so the user can ask again
            // at once.
            closeTimer();
            verifyCodeTv.setText(getString(R.string.register_retryget));
            verifycodeBtn.setClickable(true);
            verifycodeBtn.setEnabled(true);
            // This code shows its own reset-error message; every other code shows the failure text
            // followed by the server's description.
            if (Integer.parseInt(ret) == UserErrorCodeEnum.ERR_CAN_NOT_RESETPWD.getCode()) {
                singBtnDialog(SetLoginVerifyCodeActivity.this, getString(R.string.user_reset_error));
            } else {
                singBtnDialog(SetLoginVerifyCodeActivity.this,
                        getResources().getString(R.string.get_verify_code_failed)
                                +BaseApp.getTUser().getModelServerErrorCode().getErrorCodeDescription(Integer.parseInt(ret))
                );
            }
        }
    }

    /**
     * BaseActivity broadcast handler
     */
    protected void handlerCheckUserStatusResult(String ret, int userStatus) {
        // Closes the loading dialog opened in checkVerifyCodeResult whatever the outcome.
        VDialogAdapter.getDialogInstance().hideLoadingDialog(loadingType);
        if (ret.equals("0")) {
            // Status 1 shows that the user does not exist; any other status, including the default
            // -1 when the extra is missing, continues to the SMS request.
            if (userStatus == 1) {
                BaseViewDialog.showToast(R.string.user_no_exits);
            } else {
                String phoneNum = mPhoneNumETKeyboardAdapter.getContent();
                if (BaseApp.getTUser() != null) {
                    int result = BaseApp.getTUser().queryTextVerifyCode(phoneNum, "SMS_000000006");
                    // Only an accepted request (return value 0) starts the device check and the
                    // countdown, locks the button and opens the code field.
                    if (0 == result) {
                        BaseApp.getTUser().checkNewDevice(phoneNum);
                        newTimer();
                        verifycodeBtn.setClickable(false);
                        securityCode.setEnabled(true);
                    }
                }
            }
        } else {
            VDialogAdapter.getDialogInstance().toast(this, getResources().getString(R.string.check_request_failed));
        }
    }
    protected void handlerCheckVerifyCodeResult(String ret) {
        if (ret.equals("0")) {
            //验证成功，设置密码
            String verifyCode = securityCodeKeyboardAdapter.getContent();
            // Checks the code format again before routing, and stops quietly if the check fails.
            if (!CheckUtils.checkVerifyCode(verifyCode)){
                return;
            }
            closeInputMethod(this);
            if (pageType == 4) {
                // A device marked new goes to security verification without finishing this screen;
                // otherwise noRegister opens set password with type 4 and finishes.
                if (isNewTer == 1) {
                    securityVerification();
                }else {
                    noRegister(verifyCode,4);
                }
            }
        } else {
            verifyError();
        }
    }

    protected void securityVerification() {
        Intent intent;
        Class<?> cls = BaseActivityTools.getActionClass(this, "IntentAction_SecurityVerificationActivity", SecurityVerificationActivity.class);

        intent = new Intent(this, cls);
        intent.putExtra("userPhone", mPhoneNumETKeyboardAdapter.getContent());
        // Passes an empty password; the phone and SMS code come from the keyboard adapters,
        // together with the current pageType.
        intent.putExtra("userPassword", "");
        intent.putExtra("verification_code", securityCodeKeyboardAdapter.getContent());
        intent.putExtra("pageType", pageType);
        startActivity(intent);
    }

    protected void checkVerifyCode(){
        // The server check is sent only when the local format check accepts the typed code.
        if (CheckUtils.checkVerifyCode(securityCodeKeyboardAdapter.getContent())) {
            BaseApp.getTUser().checkVerifyCode(mPhoneNumETKeyboardAdapter.getContent(), "SMS_000000006",
                    securityCodeKeyboardAdapter.getContent());
        }
    }

    private void securityCheck() {
        // Runs only when the "App_CheckCompleteness" config is "1". Then either the action for a
        // later security reply is registered, or the dialog is shown at once.
        if ("1".equals(SCPSystemUtil.getProductConfig("App_CheckCompleteness"))) {
            boolean checked = BaseApp.getTUser().getSecurityStatus();
            if (checked) {
                addReceiveAction(268435974);
            } else {
                UserUiDialog.getInstance().showSecurityCheckDialog(this);
            }
        }
    }

    private void openTipPager(String url) {
        // An empty or missing URL is ignored and no browser opens.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        IBrowser iBrowser = BaseApp.getBrowser();
        if (iBrowser != null) {
            Bundle bundle = new Bundle();
            bundle.putString(IntentParam.KEY_URL, url);
            iBrowser.openBrowser(this, 0, bundle);
        }
    }

    protected void setReceiveActions() {
        // Registers every numeric action that the broadcast switch handles, except the security
        // reply, which securityCheck adds only when needed.
        addReceiveAction(268443405);
        addReceiveAction(268436482);
        addReceiveAction(268443406);
        addReceiveAction(268435799);
        addReceiveAction(268435801);
        addReceiveAction(268436534);
        addReceiveAction(268436536);
        addReceiveAction("server_update_user_out");
    }


    protected void setWatcher() {
        securityCode.addTextChangedListener(new MyTextWatcher());
        mPhoneNumET.addTextChangedListener(new MyTextPhoneNumberWatcher());
    }

    /**
     * Runs the task only while the activity is still reachable and not finishing. Subclasses
     * implement run(activity) and get a live instance.
     */
    private static abstract class AbstractWeakRunnable implements Runnable {
        private final WeakReference<SetLoginVerifyCodeActivity> reference;

        AbstractWeakRunnable(SetLoginVerifyCodeActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            SetLoginVerifyCodeActivity activity = reference.get();
            if (activity != null && !activity.isFinishing()) {
                run(activity);
            }
        }

        public abstract void run(SetLoginVerifyCodeActivity activity);
    }
}
