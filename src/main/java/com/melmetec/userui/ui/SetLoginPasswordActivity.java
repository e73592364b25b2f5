/*
 * Collects a new password after phone verification and submits it as a login, a phone-number
 * change, or a password reset, chosen by the page type in the launching intent. onCreate reads the
 * intent extras, binds a custom keyboard adapter to the password field, wires listeners and
 * registers broadcast actions. The submit button calls loginByVcode, which sends the request and,
 * for every page type except 2, arms a 20-second timeout through MyHandler. Results return as
 * broadcasts that handleBroadcastReceiver dispatches to the login, company-list, private-key and
 * phone-change handlers. Those handlers all read pageType, phoneNum, verifyCode and the adapter's
 * content, and the timeout is cancelled when the flow finishes or fails.
 */
package com.melmetec.userui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.CheckUtils;
import com.melmetec.keyboard.KeyboardUtils;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.cache.MemoryCache;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.contacts.error.CpyBaseErrorCodeEnum;
import com.melmetec.tchat.extendInterface.keyboard.IKeyboard;
import com.melmetec.tchat.user.error.UserErrorCodeEnum;
import com.melmetec.tchat.user.message.SSSecAnswer;
import com.melmetec.tchat.user.util.UserSPUtils;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.userui.R;
import com.melmetec.userui.UserUI;
import com.melmetec.userui.util.UserUtils;
import com.melmetec.util.BaseActivityTools;

import java.lang.ref.WeakReference;
import java.util.List;

public class SetLoginPasswordActivity extends TchatBaseActivity implements View.OnFocusChangeListener {
	
    protected EditText mSetPassword;
    private IKeyboard mSetPasswordKeyboardAdapter;
    private ImageView mBack;
    private Button mLogin;
    private final String KEY_1 = "1";
    /**
     * Defaults to -1 when the extra is absent. Values 2, 3, 4, 6 and 7 select branches in
     * loginByVcode, processLoginResult and MyHandler, and any other value takes the plain login
     * branch in loginByVcode.
     */
    private int pageType; // 来自哪个页面
    
    /**从哪个页面跳转过来的数据文件*/
    private String phoneNum;
    private String verifyCode;
    /**
     * Stays null unless the "answr_list" extra is non-empty. It is passed unchanged to the login
     * calls.
     */
    private List<SSSecAnswer> answerList;
	/**
	 * The same id goes to showLoadingDialog and hideLoadingDialog, so the dialog opened on submit
	 * is the one closed when a result arrives.
	 */
	private int loadingType = -102;
	private View modifyLayout;
	private boolean forceRegister = false; 
	
    @Override
    protected boolean needSelectCompany() {
        return false;
    }
    
    @Override
    protected boolean needLogin() {
        return false;
    }
    
    /**
     * 功能描述：页面初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning here skips setContentView and findView, so the view fields stay null and no
        // listeners or broadcast actions are set up.
        if(!checkInstallModelStatus()){
            return; 
        }
        setContentView(R.layout.set_login_password_layout);
        // FLAG_SECURE blocks screenshots and blanks the recent-apps preview while a password is
        // typed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // setNavigationBarColor exists only from Lollipop onward, so older releases skip it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP && getWindow().getNavigationBarColor() != Color.WHITE) {
            getWindow().setNavigationBarColor(Color.WHITE);
        }
        pageType = getIntent().getIntExtra("pageType", -1);
        forceRegister = getIntent().getBooleanExtra("forceRegister", false);
        findView();
        setListener();
        setReceiveActions();
        reportAction2Logbeat("eventHandler", "entryPage6", "dl-szmm-01", "\u8bbe\u7f6e\u5bc6\u7801", "szmm", null);
    }
    
    /**
     * 功能描述：findview等
     */
    protected void findView(){
        modifyLayout = findViewById(R.id.modify_layout);
        mBack = (ImageView) findViewById(R.id.activate_back);
        mLogin = (Button) findViewById(R.id.activate_success);
        TextView topTitle = (TextView) findViewById(R.id.activate_titile);
        topTitle.setText(getResources().getString(R.string.forget_password));
        // These extras are read here, not in onCreate. findView must therefore run before any
        // click, because loginByVcode and the result handlers use phoneNum, verifyCode and
        // answerList.
        phoneNum = getIntent().getStringExtra("phone_num");
        verifyCode = getIntent().getStringExtra("verify_code");
        String answerListStr = getIntent().getStringExtra("answr_list");
        if(!TextUtils.isEmpty(answerListStr)){
            answerList = JsonTools.jsonToList(answerListStr, SSSecAnswer.class);
        }
        mSetPassword = (EditText) findViewById(R.id.set_password);
        mSetPassword.requestFocus();
        // initKeyboard must come before initEditText, which dereferences the adapter created here.
        initKeyboard();
        initEditText();
    }
    
    /**
     * 销毁键盘
     */
    protected void destroyKeyBoard(EditText editText) {
    }

    /**
     * 初始化软键盘
     */
    protected void initKeyboard() {
        // The password is read through this adapter's getContent and checkContent, not through the
        // EditText text, everywhere in this class.
        mSetPasswordKeyboardAdapter = KeyboardUtils.generateKeyboard(mSetPassword);                                    
    }

    /**
     * 初始化密码input
     */
    protected void initEditText() {
        mSetPasswordKeyboardAdapter.initTextFieldSetting(mSetPassword, 2, true, false);
    }
    
    /**
     * 功能描述：Listener
     */
    protected void setListener(){
        setWatcher();
        mSetPassword.setOnFocusChangeListener(this);
        mLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reportAction2Logbeat("click", "entryPage6", "dl-szmm-02", "\u8bbe\u7f6e\u5bc6\u7801", "szmm", null);
                // The keyboard content is sent as the password and the code from the intent as the
                // verification code.
                loginByVcode(phoneNum, mSetPasswordKeyboardAdapter.getContent(), verifyCode);
            }
        });
        
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    /**
     * 密码输入框的输入监听
     *
     */
    protected class MyTextWatcher implements TextWatcher{
        @Override
        public void afterTextChanged(Editable s) {
            // The button is enabled only while the field holds at least one character. An empty
            // field swaps in the disabled background and blocks submission.
            if (null != s && 0 != s.length()) {
                mLogin.setBackgroundResource(R.drawable.login_btn_submit);
                mLogin.setEnabled(true);
            } else {
                mLogin.setBackgroundResource(R.drawable.login_btn_disable);
                mLogin.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
    
    /**
     * 设置输入框监听
     */
    protected void setWatcher(){
        mSetPassword.addTextChangedListener(new MyTextWatcher());
    }

    /**
     * 功能描述：设置广播接收Action
     */
    protected void setReceiveActions() {
        // These are the actions the switch in handleBroadcastReceiver dispatches on. An action
        // with no matching case falls to the default branch and is ignored.
        addReceiveAction(268436483);
        addReceiveAction(268443407);
        addReceiveAction(268436487);
        addReceiveAction(268436488);
        addReceiveAction(268435800);
        addReceiveAction(268436484);
    }
    
    /**
     * 功能描述：处理广播接收
     */
    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        super.handleBroadcastReceiver(context, intent);
        // Broadcasts also arrive while this screen is in the background, so results are handled
        // only when the current activity is a SetLoginPasswordActivity.
        Activity topActivity = MyActivityManager.getActivityManager().currentActivity();
        if(topActivity == null || !(topActivity instanceof SetLoginPasswordActivity)){
            return;
        }
        if (null != context && null != intent) {
            // The action string must be a decimal integer, or Integer.parseInt throws
            // NumberFormatException.
            int actionCode = Integer.parseInt(intent.getAction());
            String retCode = intent.getStringExtra("WI_MSG_RET");
            // Success means the WI_MSG_RET extra is exactly "0". A missing extra (null) counts as
            // failure.
            boolean success = "0".equals(retCode) ? true : false;
            switch (actionCode) {
                case 268435800:
                    changePhoneNumber(success);
                    break;
                case 268436484:
                case 268443407:
                    processLoginResult(retCode);
                    break;
                case 268436487:
                    processDownloadCompanyListResult(retCode);
                    break;
                case 268436488:
                    processDownloadPrivateKeyResult(retCode);
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * 修改手机号码接口返回
     * @param success 是否修改成功
     */
    protected void changePhoneNumber(boolean success) {
        // After a successful phone change, the user is logged in with phoneNum and the password
        // currently in the keyboard, reusing answerList and the password token.
        if (success) {
            toast(R.string.change_success);
            BaseApp.getTUser().login(phoneNum,
                    mSetPasswordKeyboardAdapter.getContent(),
                    null, answerList, getPwdToken());
        } else {
            toast(R.string.updatefail);
        }
    }
    
    /**
     * <p>功能描述：密码校验并登录</p>
     */
    public void loginByVcode(String phone, String pwd, String vCode) {

        // When offline, only a toast is shown. No request is sent and the button stays as it was.
        if (!NetStatusUtil.isOnline(this)) {
            toast(R.string.login_timeout_tips);
            return;
        }
        
        if (checkPasswordValid() == false) {
            return;
        }
        
        int iRet = -1;
        // If getTUser() returns null, nothing is sent and no message is shown.
        if (null != BaseApp.getTUser()) {
            if (pageType == 2) {//修改手机号码
                // Page type 2 sends the current uaid, the current number as the old phone and
                // `phone` as the new one. The password is not sent, and no timeout is armed in
                // this branch.
                iRet = BaseApp.getTUser().modifyUserPhone(Base.getCurrentUserUaid(), BaseApp.getTUser().getCurrentPhoneNumber(), phone, vCode);
            } else if (pageType == 4) {//重置密码
                iRet = BaseApp.getTUser().loginByVerifyCode(phone, pwd, vCode, answerList, getPwdToken());
                // restorelogin posts message 1 with a 20-second delay. MyHandler treats it as a
                // login timeout unless a result handler removes it first.
                restorelogin();
            } else if (pageType == 3) {//注册
                iRet = BaseApp.getTUser().loginByVerifyCode(phone, pwd, vCode, answerList, getPwdToken());
                restorelogin();
            } else {//登录
                iRet = BaseApp.getTUser().loginByVerifyCode(phone, pwd, vCode, answerList, getPwdToken());
                restorelogin();
            }
            
            // A return of 0 means the request was accepted. The loading dialog shows, the password
            // and phone are cached in MemoryCache, and the button is disabled until a broadcast
            // result re-enables it.
            if (0 == iRet) {
                logd("loginBigin result success");
                VDialogAdapter.getDialogInstance().showLoadingDialog(R.string.processing_login, false, true, loadingType);
                MemoryCache.getInstance().setValue("userPassword", pwd);
                MemoryCache.getInstance().setValue("userPhone", phone);
                mLogin.setEnabled(false);
            } else {
                VDialogAdapter.getDialogInstance().toast(BaseApp.getContext(),
                        getString(R.string.login_request_failed));
                logd("loginBigin result error");
            }
        }
        
    }
    
    /**
     * 登录时使用的密码令牌，默认没有
     * */
    protected String getPwdToken() {
        // The base version returns null, so the login calls receive a null token unless a subclass
        // overrides this.
        return null;
    }

    /**
     * 功能描述：校验密码合法性
     *
     * @return boolean 密码是否合法
     */
    protected boolean checkPasswordValid() {
        return checkPasswordValid(mSetPasswordKeyboardAdapter.getContent());
    }

    protected boolean checkPasswordValid(String passWord) {
        // The check runs on the adapter's checkContent() value, passed to
        // CheckUtils.checkPassWord. A false result makes loginByVcode return without sending
        // anything.
        if (CheckUtils.checkPassWord(mSetPasswordKeyboardAdapter.checkContent())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 功能描述：密码登录结果的接口回调
     */
    protected void processLoginResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            logd("login result " + result);
        } 
        // On success, a set-password event is reported only for page types 4, 3 and 6, while the
        // login event is always reported. The timeout is not cancelled here. It stays pending
        // until jumpToMainActivty or a later failure removes it.
        if ("0".equals(result)) {
            String actionCode = null;
            if (pageType == 4) {//重置密码
                actionCode = "dl-szmm-07";
            }else if(pageType == 3){ //注册
                actionCode = "dl-szmm-03";
            } else if (pageType == 6) { // 忘记密码
                actionCode = "dl-szmm-05";
            }
            if(!TextUtils.isEmpty(actionCode)){
                reportAction2Logbeat("systemEvent", "entryPage6", actionCode, "\u8bbe\u7f6e\u5bc6\u7801", "szmm", null);
            }
            reportAction2Logbeat("systemEvent", "entryPage1", "dl-mmdl-05", "\u767b\u5f55", "dl", null);
            ConfigData.setHasPwdLogin(true);
            loginSuccess();
        } else {
            // Cancelling the pending timeout first keeps MyHandler from navigating away while this
            // failure is being handled.
            mHandler.removeMessages(1);
            String actionCode = null;
            if (pageType == 4) {//重置密码
                actionCode = "dl-szmm-08";
            } else if (pageType == 3) { //注册
                actionCode = "dl-szmm-04";
            } else if (pageType == 6) { // 忘记密码
                actionCode = "dl-szmm-06";
            }
            if(!TextUtils.isEmpty(actionCode)){
                reportAction2Logbeat("systemEvent", "entryPage6", actionCode, "\u8bbe\u7f6e\u5bc6\u7801", "szmm", null);
            }
            // 需要段三
            if ((UserErrorCodeEnum.ERR_NEED_SECANSWERLIST.getCode() + "").equals(result)
                    || (UserErrorCodeEnum.ERR_NEED_CODE.getCode() + "").equals(result)) { 
                mLogin.setEnabled(false);
                Class<?> cls = BaseActivityTools.getActionClass(this,
                        "IntentAction_SecurityVerificationActivity",
                        SecurityVerificationActivity.class);
                Intent intent = new Intent(this, cls);
                intent.putExtra("userPhone", phoneNum);
                intent.putExtra("userPassword", mSetPasswordKeyboardAdapter.getContent());
                intent.putExtra("pageType", 2);
                intent.putExtra("verification_code", verifyCode);
                startActivity(intent);
                finish();
            } else {
                // For the remaining errors, the server message is shown, the loading dialog is
                // closed and the button is disabled before any navigation.
                BaseApp.getTUser().getModelServerErrorCode().showServerErrorCode(result);
                VDialogAdapter.getDialogInstance().hideLoadingDialog(loadingType);
                mLogin.setEnabled(false);

                // 需要验证码,跳转到验证码页面
                if ((UserErrorCodeEnum.ERR_NEED_CODE.getCode() + "").equals(result)) {
                    jumpToVerifyPage();
                } else if ((CpyBaseErrorCodeEnum.ERR_CPY_BASEINFO_NO_EXIST.getCode() + "").equals(result)) {
                    UserUI um = (UserUI) BaseUi.getComponentByName("com.melmetec.tchat.user.TUser");
                    if(null != um){
                        um.getUserUiHelper().switchPage(4);// 跳转到登录主页面
                    }
                    finish();
                } else if (String.valueOf(UserErrorCodeEnum.ERR_SECANSWERLIST_WRONG.getCode()).equals(result)) {
                    // 段三回答错误
                    if (pageType == 4) {//重置密码
                        MyActivityManager.getActivityManager().popAllActivity();
                        Intent intent = new Intent();
                        BaseActivityTools.setDesIntent(this,
                                "IntentAction_SetLoginVerifyCodeActivity", intent);
                        startActivity(intent);
                    } else if (pageType == 3) { //注册
                        MyActivityManager.getActivityManager().popAllActivity();
                        Class<?> cls = BaseActivityTools.getActionClass(this,
                                "IntentAction_SetRegisterVerifyCodeActivity",
                                SetRegisterVerifyCodeActivity.class);
                        startActivity(new Intent(this, cls));
                    } else if (pageType == 7) {
                        MyActivityManager.getActivityManager().popAllActivity();
                        Class<?> cls = BaseActivityTools.getActionClass(Base.getContext(),
                                "IntentAction_LoginPage",
                                WiLoginActivity.class);
                        startActivity(new Intent(this, cls));
                    }
                }
            }
        }
    }

    /**
     * 功能描述：登录成功的处理
     */
    protected void loginSuccess() {
        // The phone number becomes the current number and is saved as both the last account and
        // the recently logged-in user.
        BaseApp.getTUser().setCurrentPhoneNumber(phoneNum);
        UserSPUtils.saveLastAccount(phoneNum);
        SCPSharedPreferencesUtils.setRecentlyLoginedUser(phoneNum);
    }
    
    /**
     * <p>功能描述：跳转到验证码页面</p>
     */
    protected void jumpToVerifyPage() {
        UserUI um = (UserUI) BaseUi.getComponentByName("com.melmetec.tchat.user.TUser");
        if(null != um){
            um.getUserUiHelper().switchPage(3);// 跳转到验证码页面
        }
    }
    
    /**
     * 功能描述：下载公司信息的接口回调
     */
    protected void processDownloadCompanyListResult(String result) {
        // The loading dialog is always hidden and the button re-enabled before the result is
        // examined, so every branch below starts from an idle screen.
        VDialogAdapter.getDialogInstance().hideLoadingDialog(loadingType);
        mLogin.setEnabled(true);
        // Only this "0" result completes the flow and cancels the timeout, through
        // jumpToMainActivty.
        if ("0".equals(result))
        {
            // 实名登陆
            jumpToMainActivty();
        } else if ((CpyBaseErrorCodeEnum.ERR_CPY_BASEINFO_NO_EXIST
                .getCode() + "").equals(result)) {// 用户未绑定公司,绑定公司
                UserUI um = (UserUI) BaseUi
                        .getComponentByName("com.melmetec.tchat.user.TUser");
                if(null != um){
                    um.getUserUiHelper().switchPage(4); // 跳转到登录主页面
                }
                finish();
        } else {
            mLogin.setEnabled(true);
            BaseApp.getContacts().getModelServerErrorCode().showServerErrorCode(result);
        }
    }
    
    /**
     * <p>功能描述：获取私钥的接口回调</p>
     */
    protected void processDownloadPrivateKeyResult(String result) {
        // A success result needs nothing here. Only failures show the server error and re-enable
        // the button.
        if (!"0".equals(result)) {
            BaseApp.getTUser().getModelServerErrorCode().showServerErrorCode(result);
            mLogin.setEnabled(true);
        }
    }
    
	/**
	 * Holding the activity through a WeakReference keeps the 20-second delayed message from
	 * keeping a destroyed screen in memory. Messages are dropped when the activity is gone or
	 * finishing.
	 */
	private static class MyHandler extends Handler {
		private final WeakReference<SetLoginPasswordActivity> mReferenceActivity;

		private MyHandler(SetLoginPasswordActivity pActivity) {
			mReferenceActivity = new WeakReference<SetLoginPasswordActivity>(pActivity);
		}

		@Override
		public void handleMessage(Message pMsg) {
			Activity lCurActivity = mReferenceActivity.get();
			if (lCurActivity != null && !lCurActivity.isFinishing()) {
				// 登录请求超时
				SetLoginPasswordActivity pwdActivity = (SetLoginPasswordActivity) lCurActivity;
				switch (pMsg.what) {
				// For what == 1, page type 2 returns to the verify-code screen and other types go
				// to the login page. Either way this screen finishes and a timeout toast is shown.
				case 1:
					if (pwdActivity.pageType == 2) {
						//修改手机号码
						Intent intent = new Intent();
						BaseActivityTools.setDesIntent(pwdActivity,
								"IntentAction_SetLoginVerifyCodeActivity", intent);
						pwdActivity.startActivity(intent);
						pwdActivity.finish();
					}else{
						//注册和忘记密码
						Class<?> cls = BaseActivityTools.getActionClass(Base.getContext(),
								"IntentAction_LoginPage",
								WiLoginActivity.class);
						pwdActivity.startActivity(new Intent(pwdActivity, cls));
						pwdActivity.finish();
					}
					pwdActivity.toast(pwdActivity.getResources().getString(R.string.formsendtimeout));
					break;
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread creating the activity,
	 * so timeout messages run on that thread.
	 */
	Handler mHandler = new MyHandler(this);

	private void restorelogin() {
		Message lMsg = new Message();
		lMsg.what = 1;
		// 10000 * 2 = 20000 ms. The message is removed in processLoginResult on failure, in
		// jumpToMainActivty and in onDestroy.
		mHandler.sendMessageDelayed(lMsg, 10000 * 2);
	}

	/**
	 * 功能描述：登录成功之后的主页面跳转
	 */
	protected void jumpToMainActivty() {
		// Removing the timeout first keeps MyHandler from redirecting to the login page after a
		// completed login.
		mHandler.removeMessages(1);
		UserSPUtils.saveLastAccount(phoneNum);

		String password = mSetPasswordKeyboardAdapter.getContent();
		MemoryCache.getInstance().setValue("userPassword", password);
		// Only the MD5 of the password is written to shared preferences, keyed by the current
		// uaid. The plain password stays in MemoryCache.
		String passwordMd5 = UserUtils.passwordToMd5(password);
		SCPSharedPreferencesUtils.setPasswordMd5(Base.getCurrentUserUaid(), passwordMd5);
		BaseApp.getTUser().persistentLoginResult();

		UserUI um = (UserUI) BaseUi.getComponentByName("com.melmetec.tchat.user.TUser");
		if(null != um){
			um.getUserUiHelper().switchPage(4);// 跳转到登录主页面
		}
		// Every activity except the main one is popped, which also closes this screen.
		UserUtils.popAllActivityExceptMainActivity();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The pending timeout is cleared so it cannot fire for a destroyed screen.
		mHandler.removeMessages(1);
		destroyKeyBoard(mSetPassword);
	}
    
}
