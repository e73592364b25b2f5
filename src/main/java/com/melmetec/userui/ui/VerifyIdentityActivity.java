/*
 * Runs an identity check screen that confirms the current user either by login password or by an
 * SMS code sent to their phone, then reports the outcome to whoever launched it. onCreate wires
 * the views, the secure keyboard and the broadcast actions, and initData picks the starting mode
 * from the VerifyIdentityBean extra, saved preferences and the scene number. Requests go out
 * through TUser, and their answers come back asynchronously as broadcasts that
 * handleBroadcastReceiver routes to the password, SMS-check or SMS-send handlers. Those handlers
 * fill the shared verifyResult and call sendVerifyResult, which broadcasts it, sets the activity
 * result and closes the screen on success. A Handler-driven countdown throttles resending the SMS
 * code.
 */
package com.melmetec.userui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.CheckUtils;
import com.melmetec.bean.VerifyIdentityBean;
import com.melmetec.bean.VerifyIdentityResult;
import com.melmetec.keyboard.KeyboardUtils;
import com.melmetec.keyboard.view.KeyboardEditText;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.extendInterface.keyboard.IKeyboard;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.user.TUser;
import com.melmetec.tchat.user.error.UserErrorCodeEnum;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.userui.R;
import com.melmetec.userui.UserUI;
import com.melmetec.util.BaseActivityTools;

import java.lang.ref.WeakReference;
import java.util.Objects;

public class VerifyIdentityActivity extends TchatBaseActivity {
    /**
     * Minimum login password length; the password watcher enables confirm at eight or more
     * characters.
     */
    protected static final int INT8 = 8;
    /**
     * Exact SMS code length that enables the confirm button.
     */
    protected static final int INT6 = 6;
    /**
     * Message.what used for every countdown tick posted to handler.
     */
    public static final int PROGRESS_UPDATE = 1;
    private TextView tvVerifyTitle, tvVerifyPhone, tvGetVerifyCode, tvVerifySwitch, tvVerifyTip;
    private EditText verifyCodeInput;// 验证码框(手机验证)

    private KeyboardEditText verifyPwdInput;//密码框(登录密码)
    private Button btnConfirm;
    private ViewGroup lrVerify;// 验证码页面(手机验证)

    /**
     * SMS template sent with both the code request and the code check; initData swaps it for scene
     * 263.
     */
    private String templeteCode = "SMS_000000014";// 短信模版
    /**
     * Either "PWD" or "PHONE"; every UI branch, watcher and result path switches on this string,
     * so any other value leaves those branches untouched.
     */
    private String verifyType;//Pwd/phone 确认方式
    private SSStaffContact contact;
    private VerifyIdentityBean verifyBean;//验证信息
    /**
     * Shared by the password and SMS result handlers and read by sendVerifyResult; retCode 0 marks
     * a passed check.
     */
    private VerifyIdentityResult verifyResult = new VerifyIdentityResult();
    private IKeyboard securityCodeKeyboardAdapter;
    private String phoneNum;

    // 定時用的變量
    private int mrecLen = 60;
    private int loadingType = -103;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the check fails, setContentView is never called, so none of the view setup below
        // runs.
        if (!checkInstallModelStatus()) {
            return;
        }
        setContentView(R.layout.activity_verify_identity_layout);
        //禁止screenShoot和sharedScreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        //修改底部导航栏颜色
        if (Build.VERSION.SDK_INT >= 21) {
            int barColor = getWindow().getNavigationBarColor();
            //如果当前底部导航颜色不为白色的时候，修改成白色
            if (barColor != Color.WHITE) {
                getWindow().setNavigationBarColor(Color.WHITE);
            }
        }

        // Order matters: views must be found before the keyboard binds to verifyPwdInput, and
        // initKeyboard must create securityCodeKeyboardAdapter before initEditText uses it.
        findView();
        setListener();
        setReceiveActions();
        initKeyboard();
        initEditText();
        initData();
    }

    /**
     * 初始化密码控件输入框
     */
    protected void initEditText() {
        // Requires initKeyboard to have run first, otherwise securityCodeKeyboardAdapter is still
        // null.
        securityCodeKeyboardAdapter.initTextFieldSetting(verifyPwdInput, 2, true, false);
    }

    /**
     * 初始化密码键盘
     */
    protected void initKeyboard() {
        securityCodeKeyboardAdapter = KeyboardUtils.generateKeyboard(verifyPwdInput);
    }

    /**
     * Without the "VERIFY_BEAN" extra the method logs and returns, leaving verifyBean null so
     * sendVerifyResult later does nothing.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            PLog.e("验证参数为null ");
            return;
        }
        verifyBean = (VerifyIdentityBean) bundle.get("VERIFY_BEAN");
        if (verifyBean == null) {
            PLog.e("验证参数为null ");
            return;
        }
        //PWD/PHONE 不同验证方式
        verifyType = verifyBean.getVerifyType();
        if (TextUtils.isEmpty(verifyType)) {
            // A blank type from the bean falls back to the type saved after the last successful
            // check, or "PHONE" if none was saved.
            verifyType = SCPSharedPreferencesUtils.getVerifyIdentifyType("PHONE");
        }
        //  验证方式固定
        if (261 == verifyBean.getVerifyScenes()) {
            verifyType = "PHONE";
        }
        //指定短信模版
        if (263 == verifyBean.getVerifyScenes()) {
            templeteCode = "SMS_000000007";
        }
        ITContacts components = (ITContacts) Base.getComponent("com.melmetec.tchat.contacts.TContacts");
        //获取用户信息
        if (components != null) {
            contact = components.getUser(Base.getCurrentUserCompanyId(), Base.getCurrentUserUaid());
        }
        // Without a contact there is no phone number to send to, so title and mode layout are left
        // at their layout defaults.
        if (contact == null) {
            return;
        }
        initTitleBar(getResources().getString(R.string.verifycode_title));
        phoneNum = contact.getMobile();
        updateUI();
        // The code field stays disabled until getVerifyCodeResult reports that a code was sent.
        verifyCodeInput.setEnabled(false);
    }

    /**
     * 控制UI显示
     */
    private void updateUI() {
        // Shows the SMS code panel or the password field for the current verifyType and sets
        // titles, switch label and tip text to match.
        if ("PHONE".equals(verifyType)) {
            if (!TextUtils.isEmpty(phoneNum)) {
                //手机显示部分加密
                tvVerifyPhone.setText(phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
            }
            lrVerify.setVisibility(View.VISIBLE);
            verifyPwdInput.setVisibility(View.GONE);
            tvVerifyTitle.setText(getResources().getString(R.string.verifycode_your_phone));
            tvVerifyPhone.setVisibility(View.VISIBLE);
            tvVerifySwitch.setText(getResources().getString(R.string.verify_identify_login_pwd));
            tvVerifyTip.setText(getResources().getString(R.string.verify_unregister_phone_tip));
        } else if ("PWD".equals(verifyType)) {
            lrVerify.setVisibility(View.GONE);
            verifyPwdInput.setVisibility(View.VISIBLE);
            tvVerifyPhone.setVisibility(View.GONE);
            tvVerifyTitle.setText(getResources().getString(R.string.verifycode_login_pwd));
            verifyPwdInput.setHint(getResources().getString(R.string.input_password));
            tvVerifySwitch.setText((getResources().getString(R.string.verify_identify_phone)));
            tvVerifyTip.setText(getResources().getString(R.string.verify_unregister_pwd_tip));
        }
        // The tip line is shown only for scene 260, whichever mode is active.
        if (260 == verifyBean.getVerifyScenes()) {
            tvVerifyTip.setVisibility(View.VISIBLE);
        } else {
            tvVerifyTip.setVisibility(View.GONE);
        }
        if (261 == verifyBean.getVerifyScenes()) {
            // INVISIBLE rather than GONE keeps the link's space in the layout while blocking mode
            // switching.
            tvVerifySwitch.setVisibility(View.INVISIBLE);
        } else {
            tvVerifySwitch.setVisibility(View.VISIBLE);
        }
    }

    protected void findView() {
        tvVerifyTitle = (TextView) findViewById(R.id.tv_verify_title);
        tvVerifyTip = (TextView) findViewById(R.id.tv_verify_tip);
        tvVerifyPhone = (TextView) findViewById(R.id.tv_verify_phone);
        lrVerify = (ViewGroup) findViewById(R.id.lr_verify);
        verifyPwdInput = (KeyboardEditText) findViewById(R.id.verify_pwd_input);
        verifyCodeInput = (EditText) findViewById(R.id.verify_code_input);
        tvGetVerifyCode = (TextView) findViewById(R.id.tv_get_verify_code);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        tvVerifySwitch = (TextView) findViewById(R.id.tv_verify_switch);
        // Gives the password field initial focus even though phone mode may hide it later in
        // updateUI.
        verifyPwdInput.requestFocus();
    }

    /**
     * 设置监听
     */
    private void setListener() {
        //获取验证码按钮监听
        tvGetVerifyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportAction2Logbeat("click", "entryPage2", "dl-yzmdl-02", "\u767b\u5f55", "dl", null);
                // Offline taps only show a toast; no request is sent and the countdown does not
                // start.
                if (!NetStatusUtil.isOnline(VerifyIdentityActivity.this)) {
                    toast(R.string.login_timeout_tips);
                    return;
                }
                //获取验证码
                TUser tUser = BaseApp.getTUser();
                // The answer arrives as broadcast 268436482 and is handled by getVerifyCodeResult.
                tUser.queryTextVerifyCode(phoneNum, templeteCode);
            }
        });

        //手机验证/登录密码验证 按钮监听
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processVerifyConfirm();
            }
        });
        //手机验证/登录密码验证 切换监听
        tvVerifySwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchVerifyType();
            }
        });

        verifyPwdInput.addTextChangedListener(new MyTextWatcher());
        verifyCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is enabled only when the code is exactly six characters and disabled
                // below six; a longer code leaves the button state as it was.
                if (s != null && s.length() >= INT6) {
                    if (s.length() == INT6) {
                        btnConfirm.setBackgroundResource(R.drawable.login_btn_submit);
                        btnConfirm.setEnabled(true);
                    }
                } else {
                    btnConfirm.setBackgroundResource(R.drawable.login_btn_disable);
                    btnConfirm.setEnabled(false);
                }
            }
        });

    }

    /**
     * 密码键盘设置监听用
     */
    protected class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if ("PWD".equals(verifyType)) {
                if (s != null && s.length() >= INT8) {
                    if (s.length() >= INT8) {
                        btnConfirm.setBackgroundResource(R.drawable.login_btn_submit);
                        btnConfirm.setEnabled(true);
                    }
                } else {
                    btnConfirm.setBackgroundResource(R.drawable.login_btn_disable);
                    btnConfirm.setEnabled(false);
                }
            }
        }
    }

    /**
     * Dispatches the confirm tap to the password or SMS check; both only send a request, and the
     * outcome arrives later through handleBroadcastReceiver.
     */
    private void processVerifyConfirm() {

        if ("PWD".equals(verifyType)) {
            //登录密码校验结果
            checkLoginPwd();
        } else if ("PHONE".equals(verifyType)) {
            //手机验证码校验结果
            checkVerifyCode();
        }
    }

    /**
     * Always passes here; a subclass can override it to block the password request.
     */
    protected boolean checkPasswordValid() {
        return true;
    }

    private void checkLoginPwd() {
        if (!checkPasswordValid()) {
            return;
        }
        // The password is read from the keyboard adapter, not from the EditText, and an empty
        // value only triggers a prompt toast.
        if (!TextUtils.isEmpty(securityCodeKeyboardAdapter.getContent())) {
            // the server's answer (268436535) gives the result: processVerifyUserPwdResult
            BaseApp.getTUser().checkUserPwd(null, securityCodeKeyboardAdapter.getContent(), getPwdToken());
        } else {
            toast(R.string.input_password);
        }
    }

    /**
     * Passed as the token argument of checkUserPwd; null here, subclasses may supply one.
     */
    protected String getPwdToken() {
        return null;
    }

    /**
     * 验证结果
     *
     * @param success   Boolean
     * @param jsonCb    Intent
     * @param errorCode String
     */
    private void processVerifyUserPwdResult(boolean success, Intent jsonCb, String errorCode) {
        // Every failure branch sets retCode to -1, so the sendVerifyResult(false) at the end
        // returns early and the screen stays open for another try.
        if (!success) {
            verifyResult.setRetCode(-1);
            if (("" + UserErrorCodeEnum.ERR_PHONE_PWD_ERROR.getCode()).equals(errorCode)) {
                VDialogAdapter.getDialogInstance().showErrorCode(getResources().getString(R.string.pwd_error_locked));
                verifyResult.setErrMsg(getResources().getString(R.string.pwd_error_locked));
            } else if (("" + UserErrorCodeEnum.ERR_NO_SET_PWD.getCode()).equals(errorCode)) {
                VDialogAdapter.getDialogInstance().showErrorCode(getResources().getString(R.string.pwd_error_not_set));
                verifyResult.setErrMsg(getResources().getString(R.string.pwd_error_not_set));
            } else if (("" + UserErrorCodeEnum.ERR_USER_LOCKED.getCode()).equals(errorCode)) {
                // For the locked-user and 80116802 codes, the server message is shown and the user
                // is sent back to login.
                verifyResult.setErrMsg(UserErrorCodeEnum.ERR_USER_LOCKED.getMsg());
                //弹框显示code
                showErrorMsg(errorCode);
                //前往登录界面
                logOut();
            } else if (("" + UserErrorCodeEnum.ERR_USER_80116802.getCode()).equals(errorCode)) {
                verifyResult.setErrMsg(UserErrorCodeEnum.ERR_USER_80116802.getMsg());
                //弹框显示code
                showErrorMsg(errorCode);
                //前往登录界面
                logOut();
            } else {
                showErrorMsg(errorCode);
                verifyResult.setErrMsg(BaseApp.getTUser().getServerErrorCode().getErrorCodeDescription(StringUtil.parseInt(errorCode)));
            }
        } else {
            // A "0" return code is not enough: the CHECK_PWD extra must also be true before the
            // check counts as passed.
            if (jsonCb.getBooleanExtra("CHECK_PWD", false)) {
                verifyResult.setRetCode(0);
                verifyResult.setSignature("");
                //验证通过后保存本地
                SCPSharedPreferencesUtils.setVerifyIdentifyType(verifyType);
            } else {
                toast(getString(R.string.error_code_phone_pwd_error106));
                verifyResult.setRetCode(-1);
                verifyResult.setErrMsg(Objects.requireNonNull(BaseApp.getTUser()).getServerErrorCode().getErrorCodeDescription(StringUtil.parseInt(errorCode)));
                // Returns before sendVerifyResult; with retCode -1 that call would have returned
                // early anyway.
                return;
            }
        }
        sendVerifyResult(false);
    }

    private void logOut() {
        // Looks up the user UI component by name and, if registered, asks its helper to return to
        // the login screen.
        UserUI userUI = (UserUI) BaseUi.getComponentByName("com.melmetec.tchat.user.TUser");
        if (userUI != null) {
            userUI.getUserUiHelper().backToLogin();
        }
    }

    private void openTipPager(String updateUrl) {
        // An empty URL is ignored; otherwise the URL is handed to the app browser component in a
        // Bundle.
        if (TextUtils.isEmpty(updateUrl)) {
            return;
        }
        IBrowser browser = BaseApp.getBrowser();
        //打开浏览器
        if (browser != null) {
            Bundle bundle = new Bundle();
            bundle.putString(IntentParam.KEY_URL, updateUrl);
            browser.openBrowser(this, 0L, bundle);
        }
    }

    private void showErrorMsg(String errorCode) {
        TUser tUSer = BaseApp.getTUser();
        if (tUSer != null) {
            tUSer.getModelServerErrorCode().showServerErrorCode(errorCode);
        }
    }

    /**
     * 显示验证错误
     */
    protected void verifyError(String errorCode) {
        // Same display as showErrorMsg, but TUser is looked up through the component registry
        // instead of BaseApp.
        TUser tUser = (TUser) Base.getComponent("com.melmetec.tchat.user.TUser");
        if (tUser != null) {
            tUser.getModelServerErrorCode().showServerErrorCode(errorCode);
        }
    }

    /**
     * switch different verifying way
     */
    private void switchVerifyType() {
        // Toggles between the two modes; any other value is left as is, though inputs are still
        // cleared and the UI refreshed.
        if ("PWD".equals(verifyType)) {
            verifyType = "PHONE";
        } else if ("PHONE".equals(verifyType)) {
            verifyType = "PWD";
        }
        verifyPwdInput.clearContent();
        // Setting empty text fires the code field's watcher, which disables the confirm button.
        verifyCodeInput.setText("");
        hideSoftKeyboard();
        updateUI();
    }

    /**
     * 定时逻辑
     */
    protected void newTimer() {
        closeTimer();
        Message message = new Message();
        message.what = PROGRESS_UPDATE;
        message.arg1 = mrecLen;
        handler.sendMessage(message);
    }

    /**
     * Holds the activity weakly so pending delayed ticks do not keep a finished activity alive;
     * ticks arriving after collection are dropped.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<VerifyIdentityActivity> reference;

        WeakHandler(VerifyIdentityActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            VerifyIdentityActivity activity = reference.get();
            if (activity == null) return;

            switch (message.what) {
                case PROGRESS_UPDATE:
                    int mrecLen = message.arg1;
                    // 设置文字
                    activity.tvGetVerifyCode.setText(mrecLen + activity.getString(R.string.second_send));
                    activity.tvGetVerifyCode.setTextColor(ContextCompat.getColor(activity, R.color.a_1_dis));
                    // Schedules the next tick before the end check, e.g. at arg1 0 a -1 tick is
                    // posted and then removed by closeTimer, so the last shown value is 0 about
                    // sixty seconds after the start.
                    activity.sendMessages();
                    if (mrecLen <= 0) {
                        activity.closeTimer();
                        activity.tvGetVerifyCode.setText(activity.getString(R.string.register_retryget));
                        activity.tvGetVerifyCode.setTextColor(ContextCompat.getColor(activity, R.color.a_1));
                        activity.tvGetVerifyCode.setClickable(true);
                        activity.tvGetVerifyCode.setEnabled(true);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * 手机验证码 检验结果
     */
    protected void checkVerifyCode() {
        // Nothing is sent if CheckUtils rejects the entered code.
        if (!CheckUtils.checkVerifyCode(verifyCodeInput.getText().toString())) {
            return;
        }
        // the server's answer (268443406) gives the result: handlerCheckVerifyCodeResult
        BaseApp.getTUser().checkVerifyCode(phoneNum, templeteCode, verifyCodeInput.getText().toString());
    }

    /**
     * 手机验证码 检验结果
     *
     * @param success   Boolean 验证是否成功
     * @param errorCode String 失败的错误码
     */
    protected void handlerCheckVerifyCodeResult(boolean success, String errorCode) {
        // Called with the validSuccess extra, not the return code, as its success flag.
        if (success) {
            verifyResult.setRetCode(0);
            verifyResult.setSignature("");
            //验证通过后保存本地
            SCPSharedPreferencesUtils.setVerifyIdentifyType(verifyType);
        } else {
            // On failure the screen stays open because sendVerifyResult(false) returns early for a
            // nonzero retCode.
            verifyResult.setRetCode(-1);
            verifyResult.setErrMsg(getResources().getString(R.string.verify_code_check_failed));
            verifyError(errorCode);
        }
        sendVerifyResult(false);
    }

    /**
     * 手机验证码获取结果
     *
     * @param phoneBackResult String 验证码获取结果
     */
    private void getVerifyCodeResult(String phoneBackResult) {
        String mess = phoneBackResult;
        // An empty result means no code was sent, so the countdown is not started and the code
        // field stays disabled.
        if (!TextUtils.isEmpty(mess)) {
            newTimer();
            // Blocks resend taps until the countdown handler makes the view clickable again at
            // zero.
            tvGetVerifyCode.setClickable(false);
            verifyCodeInput.setEnabled(true);
            VDialogAdapter.getDialogInstance().toast(BaseApp.getContext(), getString(R.string.get_verfiy_ok));
        }
    }

    /**
     * Each tick lowers the shared count and posts the next tick one second later.
     */
    private void sendMessages() {
        mrecLen = mrecLen - 1;
        Message message = new Message();
        message.what = PROGRESS_UPDATE;
        message.arg1 = mrecLen;
        handler.sendMessageDelayed(message, 1000);
    }

    @Override
    public void closeTimer() {
        mrecLen = 60;
        // Removes every pending countdown tick, so a call made mid-countdown stops it at once.
        handler.removeMessages(PROGRESS_UPDATE);
    }

    /**
     * Created during instance construction, before onCreate, so it is bound to the thread that
     * creates the activity.
     */
    protected final Handler handler = new WeakHandler(this);

    /**
     * 退出前调用的方法：发送验证结果
     *
     * @param success Boolean 为 true 时不论验证结果都发送，且不关闭页面
     */
    private void sendVerifyResult(boolean success) {
        // The parameter is a force flag: true (back or left button) always sends, and false sends
        // only after a passed check.
        if (verifyBean == null) {
            return;
        }
        if (!success && verifyResult.getRetCode() != 0) {
            return;
        }
        // Broadcasts the result locally only when the bean names an action.
        String process = verifyBean.getBrdCastAction();
        if (!TextUtils.isEmpty(process)) {
            Intent intent = new Intent();
            intent.setAction(process);
            Bundle bundle = new Bundle();
            bundle.putParcelable("VERIFY_RESULT", verifyResult);
            intent.putExtras(bundle);
            sendLocalBroadcast(intent);
        }
        if (verifyBean.isStartForResult()) {
            Intent intent = new Intent();
            String verifyValue = "";
            // The entered password or SMS code is returned to the caller together with the mode.
            if ("PWD".equals(verifyType)) {
                verifyValue = securityCodeKeyboardAdapter.getContent();
            } else if ("PHONE".equals(verifyType)) {
                verifyValue = verifyCodeInput.getText().toString();
            }
            intent.putExtra("verifyType", verifyType);
            intent.putExtra("verifyValue", verifyValue);
            if (verifyResult.getRetCode() == 0) {
                setResult(Activity.RESULT_OK, intent);
            } else {
                setResult(Activity.RESULT_CANCELED, intent);
            }
        }
        // Closes the screen only after a passed check; on forced sends the caller does its own
        // closing.
        if (!success && verifyResult.getRetCode() == 0) {
            MyActivityManager.getActivityManager().finishActivity(this);
        }
    }

    /**
     * 添加监听
     */
    protected void setReceiveActions() {
        // Registers the three numeric reply codes handled in handleBroadcastReceiver and the
        // string action that opens the tip page.
        addReceiveAction(268436482);
        addReceiveAction(268443406);
        addReceiveAction("server_update_user_out");
        addReceiveAction(268436535);
    }

    @Override
    protected boolean onBack() {
        // Reports the current result to the caller, pass or not, before the base back handling
        // runs.
        sendVerifyResult(true);
        return super.onBack();
    }

    @Override
    protected void onLeftButtonClick() {
        // Hides the input method before reporting and closing so the keyboard does not linger over
        // the previous screen.
        BaseActivityTools.closeInputMethod(this);
        sendVerifyResult(true);
        finish();
    }

    @Override
    protected void onStop() {
        closeInputMethod(this);
        super.onStop();
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        super.handleBroadcastReceiver(context, intent);
        Activity currentActivity = MyActivityManager.getActivityManager().currentActivity();
        // Replies are ignored unless this activity is on top, so an instance lower in the stack
        // does not act on them.
        if (!(currentActivity instanceof VerifyIdentityActivity)) {
            return;
        }
        if (context == null || intent == null) {
            return;
        }
        //打开提示页面
        if ("server_update_user_out".equals(intent.getAction())) {
            String updateUrl = intent.getStringExtra("update_jump_url");
            openTipPager(updateUrl);
            return;
        }
        int code = Integer.parseInt(intent.getAction());
        String errorCode = intent.getStringExtra("WI_MSG_RET");
        // 判断是否成功
        boolean success = "0".equals(errorCode);

        switch (code) {
            case 268436535:
                //校验密码结果
                processVerifyUserPwdResult(success, intent, errorCode);
                break;
            case 268443406:
                //校验短信结果
                boolean validSuccess = intent.getBooleanExtra("validSuccess", false);
                handlerCheckVerifyCodeResult(validSuccess, errorCode);
                break;
            case 268436482:
                //获取短信结果
                String getvCodeResult = intent.getStringExtra("getvCodeResult");
                getVerifyCodeResult(getvCodeResult);
                break;
            default:
                break;
        }
    }

}
