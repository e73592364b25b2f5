/*
 * Confirms a phone number with an SMS code, then opens the next page chosen by pageType. Tapping
 * the get-code control asks for an image code, and the reply opens a dialog. Once the image code
 * passes, the SMS code is requested, a 60-second countdown runs through PROGRESS_UPDATE messages
 * on mHandler, and the code field is enabled. Tapping next sends a device check and a code check.
 * Their broadcast replies can arrive in either order, so they share isNewTer and codeVerified to
 * agree on one navigation, after which this activity finishes.
 */
package com.melmetec.userui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.R;
import com.melmetec.baseui.helper.WeakReferenceHandler;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.CheckUtils;
import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.baseui.view.LoadingDialog;
import com.melmetec.keyboard.KeyboardUtils;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.extendInterface.keyboard.IKeyboard;
import com.melmetec.tchat.user.TUser;
import com.melmetec.tchat.user.message.CheckUserDeviceResult;
import com.melmetec.tchat.user.util.UserSPUtils;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.userui.UserUI;
import com.melmetec.userui.dialog.UserUiDialog;
import com.melmetec.util.BaseActivityTools;

/**
 * 注册输入验证码页面
 */
public class ChagePhoneNumberVerifyCodeActivity extends TchatBaseActivity  implements View.OnFocusChangeListener {
	protected EditText securityCode;
	protected Button nextBtn;
	protected RelativeLayout verifycodeBtn;
	protected TextView verifyCodeTv;
	protected boolean isPhoneFocus = true;
	/**
	 * onFocusChange re-requests focus only while this is false, and this class only ever sets it
	 * to true.
	 */
	protected boolean flag = true;
	/**
	 * Seconds left in the resend countdown. closeTimer resets it to 60 and sendMessages lowers it
	 * by one per tick.
	 */
	private int mrecLen = 60;
	public static final int PROGRESS_UPDATE = 1;
	protected TextView verifyCodeFont;
	protected String newPhoneNumber;
	protected String pwd;
	protected View modifyLayout;
	/**
	 * Read from the intent. Values 3, 7, 1 and 6 choose the page opened after a good code check.
	 * Values 2 and 5 only change vType.
	 */
	protected int pageType = 0;
	/**
	 * Stays -1 until a device-check reply is parsed, then holds that reply's isNewTer value. The
	 * routing code acts on 1 or 0.
	 */
	protected int isNewTer = -1;
	private IKeyboard securityCodeKeyboardAdapter;
	private String imgVerifyKey;
	/**
	 * Starts at 0 and keeps its last value when pageType matches no branch in the get-code click
	 * handler.
	 */
	private int vType = 0;
	/**
	 * Set when a good code check arrives for pageType 3 or 7 before isNewTer is known, so the
	 * later device reply can finish the navigation.
	 */
	private boolean codeVerified = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On a failed check this returns before the layout is set, so no views, listeners or
		// receive actions are set up.
		if (!checkInstallModelStatus()) {
			return;
		}
		setContentView(com.melmetec.userui.R.layout.chage_phone_number_verify_code_layout);
		pageType=getIntent().getIntExtra("pageType", 0);
		newPhoneNumber = getIntent().getStringExtra("phoneNumber");
		pwd = getIntent().getStringExtra("userPassword");
		findView();
		// Must exist before any countdown starts, because newTimer, sendMessages and closeTimer
		// all use mHandler.
		mHandler = new WeakReferenceHandler(ChagePhoneNumberVerifyCodeActivity.this);
		setListener();
		// Without these registrations handleBroadcastReceiver would not receive the server replies
		// this page relies on.
		setReceiveActions();
		reportAction2Logbeat("eventHandler", "entryPage5", "dl-zc-07", "\u6ce8\u518c", "zc", null);
		initTitleBar("");
	}

	/**
	 * 初始化View
	 */
	protected void findView() {
		verifyCodeFont = (TextView) findViewById(com.melmetec.userui.R.id.verifyCodeFont);
		modifyLayout = findViewById(com.melmetec.userui.R.id.modify_layout);
		securityCode = (EditText) findViewById(com.melmetec.userui.R.id.activate_code);
        verifycodeBtn = (RelativeLayout) findViewById(com.melmetec.userui.R.id.activate_getcode);
		nextBtn = (Button) findViewById(com.melmetec.userui.R.id.activate_success);
		verifyCodeTv = (TextView) findViewById(com.melmetec.userui.R.id.myText);
		// Kept disabled until the image code passes and the SMS request returns 0 in
		// checkVerifyCodeResult.
		securityCode.setEnabled(false);
		verifycodeBtn.setVisibility(View.VISIBLE);
		initKeyboard();
		initEditText();
	}

	/**
	 * 初始化键盘控件
	 */
	protected void initKeyboard() {
		securityCodeKeyboardAdapter= KeyboardUtils.generateKeyboard(securityCode);
	}
	/**
	 * 初始化下弹键盘相关设置
	 */
	protected void initEditText(){
		securityCodeKeyboardAdapter.initTextFieldSetting(securityCode,1,false);
	}

	/**
	 * 设置监听
	 */
	protected void setListener() {
		setWatcher();
		securityCode.setOnFocusChangeListener(this);
		// Returning false lets the touch still reach the EditText, so normal focus and cursor
		// handling go on.
		securityCode.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View view, MotionEvent event) {
						if (isPhoneFocus) {
							isPhoneFocus = false;
						}
						return false;
					}
				});
		verifycodeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reportAction2Logbeat("click", "entryPage5", "dl-zc-08", "\u6ce8\u518c", "zc", null);
				if(!NetStatusUtil.isOnline(ChagePhoneNumberVerifyCodeActivity.this)){
					toast(com.melmetec.userui.R.string.login_timeout_tips);
				}
                else {
					// The hint shows the number before any request is sent, even if the request
					// later fails.
					verifyCodeFont.setText(getResources().getString(com.melmetec.userui.R.string.verify_send_to)+newPhoneNumber);
					// Example: pageType 7 gives 12, and the following chain leaves it alone.
					// pageType 5 gives 106. pageType 4 leaves vType as it was.
					if(pageType==3||pageType==7){
						vType=12;
					}
                    if(pageType==1) {
                        vType = 2;
                    }else if(pageType==2){
                        vType = 2;
                    }else if(pageType == 5){
                        vType = 106;
                    }else if(pageType == 6){
                        vType = 1;
                    }
                    BaseApp.getTUser().queryImgVerifyCode(newPhoneNumber, vType, 85, 35);
				}
			}
		});

		nextBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				reportAction2Logbeat("click", "entryPage5", "dl-zc-09", "\u6ce8\u518c", "zc", null);
				checkVerifyCode();

			}
		});

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Focus loss is ignored.
		if (!hasFocus) {
			return;
		}
		if (v.getId() == com.melmetec.userui.R.id.activate_code) {
			// The Runnable is posted, so it runs after the current focus change has finished.
			Handler mHtler=new Handler();
			mHtler.post(new Runnable() {
				@Override
				public void run() {
					if (!flag) {
						securityCode.requestFocus();
						flag = true;
					}	
				}
			});
		}
	}

	/**
	 * 检测验证码
	 */
	protected void checkVerifyCode() {
		// Reads the text from the keyboard adapter, not from the EditText directly.
		if (TextUtils.isEmpty(securityCodeKeyboardAdapter.getContent())) { //参数为空
			toast(com.melmetec.userui.R.string.reset_inputvc);
            return;
		}else{
			TUser tUser = BaseApp.getTUser();
			// The device check's result sets isNewTer; the code check's result picks the next page.
			codeVerified = false;
			// Both requests are sent at once. Their replies come back as broadcasts, handled by
			// checkUserDeviceResult and handlerCheckVerifyCodeResult.
			tUser.checkNewDevice(newPhoneNumber);
			tUser.checkVerifyCode(newPhoneNumber, "SMS_000000006", securityCodeKeyboardAdapter.getContent());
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

	@Override
	protected void onLeftButtonClick() {
		onBackPressed();
	}

	protected class MyTextWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(Editable editable) {
			// Only an exact length of 6 enables the button. Example: 5 characters disables it, 6
			// enables it, and 7 leaves it as it was. The text color is set only on the enabling
			// path.
			if (editable != null && editable.length() >= 6) {
				if (editable.length() == 6) {
					nextBtn.setTextColor(ContextCompat.getColor(ChagePhoneNumberVerifyCodeActivity.this,com.melmetec.userui.R.color.a_5_6));
					nextBtn.setBackgroundResource(com.melmetec.userui.R.drawable.login_btn_submit);
					nextBtn.setEnabled(true);
				}
			} else {
				nextBtn.setBackgroundResource(com.melmetec.userui.R.drawable.login_btn_disable);
				nextBtn.setEnabled(false);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence sequence, int start, int before, int count) {
		}
	}

	/**
	 * 注册输入框事件.
	 */
	protected void setWatcher() {
		securityCode.addTextChangedListener(new MyTextWatcher());
	}

	/**
	 * Consumes Enter key-down events and returns false for Enter key-up and for every other key.
	 */
	protected View.OnKeyListener onRigisterKeyListener = new View.OnKeyListener() {

		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_ENTER) {// 如果是回车键
				if (event.getAction() == KeyEvent.ACTION_UP) {

				} else {
					return true;
				}
			}
			return false;
		}
	};

	/**
	 * 添加接收actions
	 */
	protected void setReceiveActions() {
		addReceiveAction(268436482);
		addReceiveAction(268443406);
		addReceiveAction(268435800);
		addReceiveAction(268436485);
		addReceiveAction(268435801);
		addReceiveAction(268436534);
        addReceiveAction(268436536);
	}

	@Override
	public void handleTchatMessage(Message msg, Object obj) {
		super.handleTchatMessage(msg, obj);
		if (msg.what == PROGRESS_UPDATE) {
			// obj is the count stored through setOtherItemObj by newTimer or sendMessages.
			int num = (Integer) obj;
			verifyCodeTv.setText(num + getResources().getString(com.melmetec.userui.R.string.second_send));
			verifyCodeTv.setTextColor(ContextCompat.getColor(ChagePhoneNumberVerifyCodeActivity.this,com.melmetec.userui.R.color.verify_code_onclicked));
			// The next tick is queued before the zero test. At zero, closeTimer removes that tick
			// and restores 60. Example: ticks show 60, 59, and so on down to 0. The tick queued
			// after 0 is dropped, and the control becomes clickable again.
			sendMessages();
			if (num <= 0) {
				closeTimer();
				verifyCodeTv.setText(getString(com.melmetec.userui.R.string.register_retryget));
				verifyCodeTv.setTextColor(ContextCompat.getColor(ChagePhoneNumberVerifyCodeActivity.this,com.melmetec.userui.R.color.a_1));
				verifycodeBtn.setClickable(true);
				verifycodeBtn.setEnabled(true);
			}
		}
	}

	/**
	 * 发消息、设置变量
	 */
	private void sendMessages() {
		// Lowered before storing, so each delayed message carries one second less than the message
		// being handled.
		--mrecLen;
		mHandler.setOtherItemObj(mrecLen);
		mHandler.sendEmptyMessageDelayed(PROGRESS_UPDATE, 1000);
	}

	@Override
	protected void handleBroadcastReceiver(Context context, Intent intent) {
		super.handleBroadcastReceiver(context, intent);
		// Broadcasts are acted on only while the activity manager reports an instance of this
		// class as current.
		Activity activity = MyActivityManager.getActivityManager().currentActivity();
		if (activity != null && activity instanceof ChagePhoneNumberVerifyCodeActivity) {
			if (context == null || intent == null) {
				return;
			}
			// The action string is parsed back into the integer that setReceiveActions registered.
			int type = Integer.parseInt(intent.getAction());
			String result = intent.getStringExtra("WI_MSG_RET");
			// A return code of "0" counts as success for every case in the switch.
			boolean isSuccess = "0".equals(result);
			switch (type) {
				case 268436482:
					handlerVerifyCodeResult(result);
					break;
				case 268443406:
					handlerCheckVerifyCodeResult(result);
					break;
				case 268435800:
					changePhoneNumber(isSuccess,result);
					break;
				case 268435801:
					checkUserDeviceResult(intent,isSuccess);
					break;
                case 268436534:
                    verifyCodeResult(intent);
                    break;
                case 268436536:
					checkVerifyCodeResult(intent);
                    break;
				default:
					break;
			}
		}
	}

	protected void handlerCheckVerifyCodeResult(String result){
		// On success, pageType 3 or 7 depends on the device check, 1 opens the security-answer
		// page and 6 continues registration. Any other pageType does nothing.
		if (result.equals("0")) {
			if(pageType==3||pageType==7){
				// isNewTer stays -1 until a device-check result arrives. If the verify-code result
				// comes first, the page moves on once the device-check result arrives.
				if (isNewTer == 1) {
					newDevices();
				}else if (isNewTer == 0) {
					setPassword();
				}else{
					codeVerified = true;
				}
			}else if(pageType==1){
				securityAnswer();
			}else if(pageType==6){
				continueRegister();
			}
		} else {
			verifyCodeFail();
		}
	}

	/**
	 * 更换手机号结果:是否成功
	 * @param isSuccess 是否成功
	 * @param result 失败返回码结果值
	 */
	protected void changePhoneNumber(boolean isSuccess, String result){
		if (isSuccess) {
			toast(com.melmetec.userui.R.string.change_success);
			// The stored last account is cleared before returning to login.
			UserSPUtils.clearLastAccount();
			// The user component is looked up by name. When it is null the toast still shows, but
			// there is no navigation.
			UserUI tUser = (UserUI)BaseUi.getComponentByName("com.melmetec.tchat.user.TUser");
			if (tUser != null) {
				tUser.getUserUiHelper().backToLogin();
			}
		}else{
			BaseApp.getTUser().getModelServerErrorCode().showServerErrorCode(result);
		}
	}

	/**
	 * 检查设备结果:记录是否为新设备
	 * @param intent
	 * @param isSuccess
     */
	protected void checkUserDeviceResult(Intent intent,boolean isSuccess){
			if(isSuccess){
				// Replies that failed, are empty or don't parse leave isNewTer unchanged.
				String jsonString = intent.getStringExtra("getUserDeviceResult");
				if(!TextUtils.isEmpty(jsonString)){
					CheckUserDeviceResult result = JsonTools.json2BeanObject(jsonString, CheckUserDeviceResult.class);
					if(result != null){
						isNewTer = result.getIsNewTer();
						// Reached when the code check finished first. The flag is cleared before
						// navigating, so a repeated device reply cannot navigate twice.
						if (codeVerified && (pageType==3||pageType==7)) {
							codeVerified = false;
							if (isNewTer == 1) {
								newDevices();
							}else if (isNewTer == 0) {
								setPassword();
							}
						}
                    }
                }
            }
	}

	/**
	 * 验证码接口返回值
	 * @param result
	 */
	protected void handlerVerifyCodeResult(String result) {
		// Failed replies are dropped without a message.
		if (!"0".equals(result)) {
			return;
		}
		BaseViewDialog.getInstance().toast(getString(com.melmetec.userui.R.string.get_verfiy_ok));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// finish runs after the default back handling.
		processBack();
	}

	/**
	 * 处理返回操作
	 */
	protected void processBack() {
		finish();
	}

	/**
	 * 设置登录密码页面
	 */
	protected void setPassword() {
		// Each target page gets its own extra keys: phone_num and verify_code here, phoneNumber
		// and verification_code for the answer page, and userPhone for security verification.
		final Class<?> setLoginPassword = BaseActivityTools.getActionClass(this, "IntentAction_SetLoginPasswordActivity", SetLoginPasswordActivity.class);
		Intent intent = new Intent(ChagePhoneNumberVerifyCodeActivity.this, setLoginPassword);
		intent.putExtra("phone_num", newPhoneNumber);
		intent.putExtra("verify_code", securityCodeKeyboardAdapter.getContent());
		intent.putExtra("pageType", pageType);
		startActivity(intent);
		// Finishing removes this page from the back stack once the next page opens.
		finish();
	}
	
	/**
	 * 找回密码下一步
	 */
	protected void securityAnswer() {
		final Class<?> securityAnswerClass = BaseActivityTools.getActionClass(this, "IntentAction_SecurityAnswerActivity", SecurityAnswerActivity.class);
		Intent intent = new Intent(ChagePhoneNumberVerifyCodeActivity.this, securityAnswerClass);
		intent.putExtra("phoneNumber", newPhoneNumber);
		intent.putExtra("pageType", pageType);
		intent.putExtra("userPassword", pwd);
		intent.putExtra("verification_code", securityCodeKeyboardAdapter.getContent());
		startActivity(intent);
		finish();
	}

	/**
	 * 检验验证码失败
	 */
	protected void verifyCodeFail() {
		BaseViewDialog.getInstance().toast(getString(com.melmetec.userui.R.string.verify_code_check_failed));
	}

	/**
	 * 新设备
	 */
	protected void newDevices() {
		final Class<?> securityVerificationClass = BaseActivityTools.getActionClass(this,
				"IntentAction_SecurityVerificationActivity", SecurityVerificationActivity.class);
		Intent intent = new Intent(ChagePhoneNumberVerifyCodeActivity.this, securityVerificationClass);
		intent.putExtra("userPhone", newPhoneNumber);
		// An empty password is sent on this path.
		intent.putExtra("userPassword", "");
		intent.putExtra("verification_code", securityCodeKeyboardAdapter.getContent());
		intent.putExtra("pageType", pageType);
		startActivity(intent);
		finish();
	}
	/**
	 * 设置定时
	 */
	protected void newTimer() {
		// Clearing first restores 60 and drops any pending tick, so a restart never runs two
		// countdowns. The first tick is sent at once.
		closeTimer();
		mHandler.setOtherItemObj(mrecLen);
		mHandler.sendEmptyMessage(PROGRESS_UPDATE);
	}

	@Override
	public void closeTimer() {
		mrecLen = 60;
		mHandler.removeMessages(PROGRESS_UPDATE);
	}

	protected void recordRegisterInfor() {
		// Any earlier dialog is dismissed before a new one is made, so only one is shown. The new
		// one can't be cancelled.
		if (mLoginLogingDlg != null) {
			mLoginLogingDlg.dismiss();
			mLoginLogingDlg = null;
		}
		mLoginLogingDlg = new LoadingDialog(ChagePhoneNumberVerifyCodeActivity.this, com.melmetec.userui.R.style.myDialog);
		mLoginLogingDlg.setDialogLayout(com.melmetec.userui.R.layout.view_tips_loading_three);
		mLoginLogingDlg.setTipContent(com.melmetec.userui.R.string.update_company_tip);
		mLoginLogingDlg.setDialogCanceable(false);
		mLoginLogingDlg.show();
	}
	/**
	 * 继续注册,设置注册密码
	 */
	protected void continueRegister(){
		final Class<?> setRegisterPasswordClass = BaseActivityTools.getActionClass(this,
				"IntentAction_SetRegisterPasswordActivity", SetRegisterPasswordActivity.class);
		Intent intent = new Intent(ChagePhoneNumberVerifyCodeActivity.this, setRegisterPasswordClass);
		intent.putExtra("phone_num", newPhoneNumber);
		intent.putExtra("verify_code", securityCodeKeyboardAdapter.getContent());
		intent.putExtra("pageType", pageType);
		startActivity(intent);
		finish();
	}



	private void verifyCodeResult(Intent intent) {
		String result = intent.getStringExtra("WI_MSG_RET");
		// Code "100001" has its own message, and every other failure shows the generic image-fetch
		// message.
		if (!"0".equals(result)) {
			if ("100001".equals(result)) {
				BaseViewDialog.showToast(com.melmetec.userui.R.string.restriction_times);
			} else {
				BaseViewDialog.showToast(com.melmetec.userui.R.string.img_get_fail);
			}
			return;
		} else {
			String imgCode = intent.getStringExtra("imgVerifyCode");
			// Saved so the dialog's ok callback can send it together with the entered image code.
			imgVerifyKey = intent.getStringExtra("imgVerifyKey");
			// The dialog is built only when getPwStatus reports false. setImgCode runs in both
			// cases.
			if (!UserUiDialog.getInstance().getPwStatus()) {
				UserUiDialog.getInstance().verificationCodeDialog(this, nextBtn, new UserUiDialog.OnDialogDismissListener() {
					@Override
					public void ok() {
						// The answer comes back as a broadcast and is handled in
						// checkVerifyCodeResult.
						BaseApp.getTUser().checkImgVerifyCode(UserUiDialog.getInstance().getCodeContent(), imgVerifyKey);
					}

					@Override
					public void onDismiss() {
					}

					@Override
					public void refresh() {
                        // A refresh is skipped when the number fails checkRegisterPhone. Otherwise
                        // it repeats the image-code request with the current vType.
                        if(!CheckUtils.checkRegisterPhone(newPhoneNumber))
                            return;
                        BaseApp.getTUser().queryImgVerifyCode(newPhoneNumber, vType, 85, 35);
					}
				});
			}
			UserUiDialog.getInstance().setImgCode(this, imgCode);
		}
	}

	private void checkVerifyCodeResult(Intent intent) {
		boolean isSuccess = intent.getBooleanExtra("validSuccess", false);
		if (isSuccess) {
			UserUiDialog.getInstance().closePw();
			// Only a return of 0 starts the countdown, enables the code field and disables the
			// get-code control. On any other value the dialog is still closed.
			if (BaseApp.getTUser().queryTextVerifyCode(newPhoneNumber, "SMS_000000006") == 0) {
				//发请求获取密保问题列表
				BaseApp.getTUser().getUserSecQuestionList(newPhoneNumber);
				newTimer();
				verifycodeBtn.setClickable(false);
				securityCode.setEnabled(true);
			}
		} else {
			String ret = intent.getStringExtra("WI_MSG_RET");

			// "-1" and "100002" get their own messages, and any other code gets the unknown-error
			// message.
			if ("-1".equals(ret)) {
				BaseViewDialog.showToast(R.string.img_valid_fail);
			} else if ("100002".equals(ret)) {
				BaseViewDialog.getInstance().toast(getString(com.melmetec.userui.R.string.verification_code_expired));
			} else {
				BaseViewDialog.showToast(R.string.unknown_anomaly);
			}
		}
	}
}
