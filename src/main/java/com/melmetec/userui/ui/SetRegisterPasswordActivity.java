/*
 * Runs the screen where a user sets a password for a phone number, sends the registration request
 * and reacts to the result broadcasts. findView reads the phone number, verification code and page
 * type from the launching intent and builds the keyboard adapter. setListener then wires the
 * button-enabling watcher and the register click, which validates the password, shows a loading
 * dialog and calls registerUser. handleBroadcastReceiver passes the register result to
 * registResult and the company-list result to processDownloadCompanyListResult. On a successful
 * company list, it saves the account and password MD5, persists the login and switches to page 4.
 */
package com.melmetec.userui.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.CheckUtils;
import com.melmetec.keyboard.KeyboardUtils;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.cache.MemoryCache;
import com.melmetec.tchat.contacts.error.CpyBaseErrorCodeEnum;
import com.melmetec.tchat.extendInterface.keyboard.IKeyboard;
import com.melmetec.tchat.user.error.UserErrorCodeEnum;
import com.melmetec.tchat.user.util.UserSPUtils;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.userui.R;
import com.melmetec.userui.UserUI;
import com.melmetec.userui.util.UserUtils;

public class SetRegisterPasswordActivity extends TchatBaseActivity implements
		View.OnFocusChangeListener {

	private View modifyLayout;
	private ImageView mBack;
	protected EditText mSetPassword;
	private Button mRegister;
	private String phoneNum;
	private String verifyCode;// 验证码
	// 安全控件适配器
	private IKeyboard mSetPasswordKeyboardAdapter;
	private final String KEY_1 = "1";

	/**
	 * Read from the intent extra "pageType"; only 3, 4 and 6 choose an extra log action in
	 * registResult, and any other value logs nothing extra.
	 */
	protected int pageType = 0;// 界面类型

	private String hasSafeKeyBoard;// 标记是否使用安全键盘

	/**
	 * The same id is passed when showing and hiding, so each hide call targets the loading dialog
	 * opened in registerBegin.
	 */
	private int loadingType = -104;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// 安装模式检测
		if (!checkInstallModelStatus()) {
			return;
		}

		setContentView(R.layout.set_register_password_layout);
		// FLAG_SECURE keeps the password screen out of screenshots and the recent-apps preview.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);

		// findView must run before setListener, because the listeners attach to the views and
		// adapter it sets up.
		findView();

		setListener();

		setReceiveActions();

		reportAction2Logbeat("eventHandler", "entryPage6",
				"dl-szmm-01", "设置密码", "szmm", null);
	}

	protected void setListener() {

		setWatcher();

		mSetPassword.setOnFocusChangeListener(this);

		mRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The password comes from the keyboard adapter rather than from the EditText's own
				// text.
				registerBegin(phoneNum,
						mSetPasswordKeyboardAdapter.getContent(), verifyCode);
			}
		});

		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				onBackPressed();
				SetRegisterPasswordActivity.this.finish();

			}
		});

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
	 * Registers the broadcast actions this screen listens for; handleBroadcastReceiver acts on the
	 * first two.
	 */
	protected void setReceiveActions() {
		addReceiveAction(268436483);
		addReceiveAction(268436487);
		addReceiveAction(268435969);
	}
	
	protected class MyTextWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The register button is enabled only while the field holds at least one character, so
			// an empty field cannot start a request from the button.
			if (s == null || s.length() == 0) {
				mRegister
						.setBackgroundResource(R.drawable.login_btn_disable);
				mRegister.setEnabled(false);
			} else {// 密码不为空 按钮可用        
				mRegister.setBackgroundResource(R.drawable.login_btn_submit);
				mRegister.setEnabled(true);
			}
		}
	}
	
	protected void setWatcher() {
		mSetPassword.addTextChangedListener(new MyTextWatcher());
	}
	
	@Override
	protected void onDestroy() {

		super.onDestroy();
		destroyKeyBoard(mSetPassword);

	}
	
	protected void registerBegin(String userName, String password,
			String verificationCode) {
		// The input method is closed first so any toast raised by validation is not hidden behind
		// it.
		closeInputMethod(this);

		if (TextUtils.isEmpty(password)) {
			// 处理密码为空的情况
			VDialogAdapter.getDialogInstance().toast(this,
					getResources().getString(R.string.login_ps_nonull));
			return;
		}
		// 对密码进行有效性检查
		if (!checkPasswordValid()) {
			return;
		}

		// 上报日志
		reportAction2Logbeat("click", "entryPage6",
				"dl-szmm-02", "设置密码", "szmm", null);
		// The loading dialog stays up on register success and is only hidden when the company-list
		// result arrives, or on a register failure.
		VDialogAdapter.getDialogInstance().showLoadingDialog(
				R.string.register_proccess, false, true, loadingType);
		// 发送注册请求协议
		BaseApp.getTUser().registerUser(userName, password, verificationCode,
				getPwdToken());
	}

	/**
	 * @Description 获取token，需要强制使用token的产品 重写
	 */
	protected String getPwdToken() {
		// Returning null sends the request without a token.
		return null;
	}

	/**
	 * @Description 初始化编辑框
	 */
	protected void initEditText() {
		// Uses mSetPasswordKeyboardAdapter, so this must run after initKeyboard, as findView does.
		mSetPasswordKeyboardAdapter.initTextFieldSetting(mSetPassword, 2, true,
				false);

	}

	/**
	 * @Description 初始化安全控件软键盘（如果是安全控件ui重载改方法）
	 */
	protected void initKeyboard() {

		mSetPasswordKeyboardAdapter = KeyboardUtils.generateKeyboard(mSetPassword);

	}

	@Override
	protected void handleBroadcastReceiver(Context context, Intent intent) {
		if (null == context || null == intent) {
			return;
		}
		// Both handlers treat the result text "0" as success.
		String result = intent.getStringExtra("WI_MSG_RET");
		int action = StringUtil.parseInt(intent.getAction());
		switch (action) {
		case 268436483: {
			// registResult returns true only when the number is already registered; both outcomes
			// end the method here.
			if (registResult(context, result)) {
				return;
			}
			break;
		}
		case 268436487: {
			processDownloadCompanyListResult(result);
		}
			break;
		default:
			break;
		}

	}

	/**
	 * @Description 选择下载公司列表结果
	 */
	protected void processDownloadCompanyListResult(String result) {
		// Any result other than "0", including null, goes to noCompany.
		boolean success = "0".equals(result);
		VDialogAdapter.getDialogInstance().hideLoadingDialog(loadingType);
		if (success) {
			loginSuccessOperation();
			jumpToMainActivty();
		} else {
			noCompany(result);
		}
	}

	protected void failDlg() {
		VDialogAdapter.getDialogInstance().toast(
				this,
				getResources().getString(R.string.useactive_fail_tip));
	}

	/**
	 * @Description 提示激活成功
	 */
	protected void loginSuccessOperation() {
		VDialogAdapter.getDialogInstance().toast(
				this,
				getResources().getString(R.string.activate_account_success));

	}

	/**
	 * @Description 获取公司列表成功后 无公司
	 */
	protected void noCompany(String result) {
		// The error code is turned into decimal text so it can be compared with the result string;
		// only that code switches to page 4 and closes this screen, and every other failure shows
		// the generic toast.
		if (("" + CpyBaseErrorCodeEnum.ERR_CPY_BASEINFO_NO_EXIST.getCode())
				.equals(result)) {
			// 无公司，切换页面
			UserUI uiUser = (UserUI) BaseUi
					.getComponentByName("com.melmetec.tchat.user.TUser");
			if (null != uiUser) {
				uiUser.getUserUiHelper().switchPage(4);
			}
			finish();
		} else {
			// 下载失败，提示
			failDlg();
		}
	}

	/**
	 * @Description 跳到主页
	 */
	protected void jumpToMainActivty() {
		VDialogAdapter.getDialogInstance().closePw();
		// 保存用户名
		UserSPUtils.saveLastAccount(phoneNum);
		// The password is read from the adapter again, so the field must still hold it when the
		// company-list result arrives.
		String userPassword = mSetPasswordKeyboardAdapter.getContent();
		MemoryCache.getInstance().setValue("userPassword", userPassword);
		// 保存密码MD5
		String passwordMd5 = UserUtils.passwordToMd5(userPassword);
		SCPSharedPreferencesUtils.setPasswordMd5(Base.getCurrentUserUaid(),
				passwordMd5);
		// 持久化登录结果
		BaseApp.getTUser().persistentLoginResult();
		// 通知UI切换页面
		UserUI uiUser = (UserUI) BaseUi
				.getComponentByName("com.melmetec.tchat.user.TUser");
		if (null != uiUser) {
			uiUser.getUserUiHelper().switchPage(4);
		}
		UserUtils.popAllActivityExceptMainActivity();
	}

	protected boolean registResult(Context context, String result) {
		// A null result is treated as failure.
		boolean success = "0".equals(result);
		if (success) {
			// 注册成功
			processRegisterResult();
			// 激活或者注册成功
			String laction ="";
			// The mapping is 4 → dl-szmm-07, 3 → dl-szmm-03 and 6 → dl-szmm-05; for other page
			// types laction stays empty and the check below skips that report.
			if (pageType == 4) {
				laction="dl-szmm-07";
			}else if(pageType == 3){
				laction="dl-szmm-03";
			}else if(pageType == 6) {
				laction="dl-szmm-05";
			}
			if (!(TextUtils.isEmpty(laction))) {
				reportAction2Logbeat("systemEvent", "entryPage6", 
						laction, "设置密码", 
						"szmm", null);
			}
			
			
			 // This login event is reported on every successful registration, whatever the page
			 // type.
			 reportAction2Logbeat("systemEvent", "entryPage1",
					 "dl-mmdl-05", "登录", "dl", null);
					
			
		} else {
			// An already-registered number gets the "use login" toast and returns true; any other
			// failure is handed to processRegisterFailResult.
			if (result.equals(""+ UserErrorCodeEnum.ERR_USER_REGISTERED.getCode())) {
				//点击下一步提示该手机号已激活，请直接登录
				String laction ="";
				if (pageType == 4) {
					laction="dl-szmm-08";
				}else if(pageType == 3){
					laction="dl-szmm-04";
				}else if(pageType == 6) {
					laction="dl-szmm-06";
				}
				if (!(TextUtils.isEmpty(laction))) {
					reportAction2Logbeat("systemEvent", "entryPage6", 
							laction, "设置密码", 
							"szmm", null);
					}
				VDialogAdapter.getDialogInstance().toast(this,
						context.getString(R.string.activiatephone));
				VDialogAdapter.getDialogInstance().hideLoadingDialog(loadingType);
				return true;
			}
			VDialogAdapter.getDialogInstance().hideLoadingDialog(loadingType);
			processRegisterFailResult(result);
		}
		return false;
	}

	/**
	 * @Description 注册成功
	 */
	protected void processRegisterResult() {
		registerOrActiveSuccess();
	}

	/**
	 * @Description 注册失败
	 */
	protected void processRegisterFailResult(String result) {
		// 处理注册失败的情况，显示相应的错误码提示
		String errorMsg = BaseApp.getTUser().getModelServerErrorCode()
				.getErrorCodeDescription(Integer.parseInt(result));
		if (TextUtils.isEmpty(errorMsg)) {
			errorMsg = getResources().getString(R.string.useactive_fail_tip);
		}
		VDialogAdapter.getDialogInstance().toast(this, errorMsg);
	}

	/**
	 * @Description 激活或者注册成功
	 */
	protected void registerOrActiveSuccess() {
		// 保存用户名
		UserSPUtils.saveLastAccount(phoneNum);
		// The phone number is stored as both the last account and the recently logged-in user
		// before being set on the user module.
		SCPSharedPreferencesUtils.setRecentlyLoginedUser(phoneNum);
		BaseApp.getTUser().setCurrentPhoneNumber(phoneNum);
		// The invite history is only requested when both the contacts and user modules exist.
		if (null != BaseApp.getContacts() && null != BaseApp.getTUser()) {
			// 开始获取邀请记录
			BaseApp.getContacts().getInviteHis(Base.getCurrentUserUaid(), "-1", "0", "0",
					true, true);
		}
	}

	/**
	 * No-op here; called from onDestroy with the password field.
	 */
	protected void destroyKeyBoard(EditText txtPassWord) {

	}

	protected boolean checkPasswordValid(String content) {
		// The adapter returns an int check result that CheckUtils.checkPassWord judges; the
		// content argument is not read.
		int setNewPwd = mSetPasswordKeyboardAdapter.checkContent();
		if (!CheckUtils.checkPassWord(setNewPwd)) {
			return false;
		}
		return true;
	}

	/**
	 * Supplies the characters the key listener in findView accepts.
	 */
	protected char[] getChar() {
		return CheckUtils.getCustomChar();
	}

	/**
	 * @Description 安全控件密码校验特殊规则，使用自定义的控件密码规则进行校验
	 */
	protected boolean customCheckPwd(String content) {
		
		// Same as checkPasswordValid(String), but the adapter's check result is judged by the
		// custom rule set.
		int setNewPwd = mSetPasswordKeyboardAdapter.checkContent();
		if (!CheckUtils.customCheckPassWord(setNewPwd)) {
			return false;
		}
		return true;
	}
	
	
	protected void findView() {
		modifyLayout = findViewById(R.id.modify_layout);
		mBack = (ImageView) findViewById(R.id.activate_back);
		mSetPassword = (EditText) findViewById(R.id.set_password);
		mRegister = (Button) findViewById(R.id.activate_success);
		TextView reTitile = (TextView) findViewById(R.id.activate_titile);
		reTitile.setText(getResources().getString(R.string.forget_password));

		phoneNum = getIntent().getStringExtra("phone_num");
		verifyCode = getIntent().getStringExtra("verify_code");
		pageType = getIntent().getIntExtra("pageType", 0);

		// When the product config value equals "1", the field keeps the system input method but is
		// limited to the characters from getChar.
		hasSafeKeyBoard = SCPSystemUtil.getProductConfig("App_SafeKeyBoard");
		//登录密码使用系统输入法，限制可输入字符
		if (KEY_1.equals(hasSafeKeyBoard)) {
			mSetPassword.setKeyListener(new NumberKeyListener() {

				@Override
				public int getInputType() {
					return android.text.InputType.TYPE_CLASS_TEXT;
				}

				@Override
				protected char[] getAcceptedChars() {

					return getChar();
				}
			});
		}
		// initKeyboard must come before initEditText, since initEditText uses the adapter it
		// creates.
		initKeyboard();
		initEditText();

	}


	/**
	 * Picks the custom rules when the product config value is "1" and the standard rules
	 * otherwise; false stops registerBegin before any request or loading dialog.
	 */
	protected boolean checkPasswordValid() {
		// 对密码进行有效性检查
		String content = mSetPasswordKeyboardAdapter.getContent();
		if (KEY_1.equals(hasSafeKeyBoard)) {
			if (!customCheckPwd(content)) {
				return false;
			}
		} else {
			if (!checkPasswordValid(content)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Registered on the password field in setListener; focus changes have no effect here.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		
	}
}
