/*
 * Lets a signed-in user change their password using three fields: the current password, the new
 * one and a repeat of the new one. Each field is bound to a keyboard adapter, and the submit
 * button is enabled only while all three fields are non-empty. On click, unless demo mode is open,
 * modifyPassword validates each field through its adapter and CheckUtils, checks that the two new
 * entries match, and then asks the user component to update the password. The result comes back as
 * a broadcast registered in setReceiveActions. On success the stored login data is cleared, the
 * new password and its MD5 are saved, and the user is sent back to login.
 */
package com.melmetec.userui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.CheckUtils;
import com.melmetec.keyboard.KeyboardUtils;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.cache.MemoryCache;
import com.melmetec.tchat.communication.ITCommunicationLocal;
import com.melmetec.tchat.extendInterface.keyboard.IKeyboard;
import com.melmetec.tchat.user.util.UserSPUtils;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.userui.R;
import com.melmetec.userui.UserUI;
import com.melmetec.userui.util.UserUtils;

/**
 * @todo 用户设置安全密码的用户界面
 */
public class WiResetUserPwdActivity extends TchatBaseActivity implements
		View.OnClickListener {
	
	//用户原有安全密码
	protected EditText edtOldPwd;
	//用户新设置的安全密码
	protected EditText edtNewPwd;
	//用户再次输入的新设置的安全密码
	protected EditText edtConfirmPwd;
	
	/**提交用户需要修改的方法**/
	private Button btnDone;

	/**
	 * Created in initKeyboard from the matching EditText. The validation and the password values
	 * sent to the server are all read through these adapters.
	 */
	private IKeyboard edtOldPwdKeyboardAdapter;
	private IKeyboard edtNewPwdKeyboardAdapter;
	private IKeyboard edtConfirmPwdKeyboardAdapter;
	
	/**
	 * Holds the App_SafeKeyBoard product config. When it equals KEY_1, the new and confirm fields
	 * get numberKeyListener and validation goes through customCheckPwd instead of
	 * checkPasswordValid.
	 */
	protected String hasSafeKeyBoard;
    protected final String KEY_1 = "1";
	/**
	 * 密码输入框监听接口，限制可输入的字符
	 */
	NumberKeyListener numberKeyListener = new NumberKeyListener() {

		// The accepted set comes from getChar, so a subclass that overrides getChar changes what
		// the new and confirm fields accept.
		@Override
		protected char[] getAcceptedChars() {
			return getChar();
		}

		@Override
		public int getInputType() {
			return InputType.TYPE_CLASS_TEXT;
		}
	};
	/**激活提交文本内容变更的监听  **/
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		// One watcher is shared by all three fields, so any edit re-checks all three; for example,
		// clearing only the confirm field disables the button even when the other two are filled.
		@Override
		public void afterTextChanged(Editable s) {
			//密码框不能为空
			if (!TextUtils.isEmpty(edtOldPwd.getText())
					&& !TextUtils.isEmpty(edtNewPwd.getText())
					&& !TextUtils.isEmpty(edtConfirmPwd.getText())) {//判断内容不为空

					btnDone.setBackgroundResource(R.drawable.login_btn_submit);
					btnDone.setEnabled(true);
			} else {//内容添加不完整，禁用提交操作
				btnDone.setBackgroundResource(R.drawable.login_btn_disable);
				btnDone.setEnabled(false);
			}
		}
	};
	
	/**
	 * 
	 * @todo 关闭输入法
	 * @param activity
	 * @param view
	 * @return void
	 */
	public void closeInputMethod(final Activity activity,final View view) {
		// The activity parameter is not used. Hiding goes through the view's window token, and
		// runOnUiThread lets the call come from any thread.
		final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// hidenKeyboard
		if (imm != null && view!=null) {
			runOnUiThread(new Runnable(){
				@Override
				public void run() {
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				}
			});
			
		}
	}

	@Override
	protected void handleBroadcastReceiver(Context context, Intent intent) {
		// Only a reply whose WI_MSG_RET extra is exactly "0" reaches the business step. Any other
		// value, including a missing extra, is passed to the server error display.
		if (context == null || intent == null) {
			return;
		}

		String msgRet = intent
				.getStringExtra("WI_MSG_RET");

		if (!"0".equals(msgRet)) {
			BaseApp.getTUser().getModelServerErrorCode().showServerErrorCode(msgRet);
			return;
		}
    //2. 处理业务流程
		int action = StringUtil.parseInt(intent.getAction());	
		
		//根据接受到的通知，处理相应的消息	
		if (action == 268436515) {
			// Runs only for the action registered in setReceiveActions; the keyboard is hidden
			// before leaving the screen.
			closeInputMethod(WiResetUserPwdActivity.this, btnDone);
			UserSPUtils.clearLoginResult();
			//删除本地密码
			 SCPSharedPreferencesUtils.clearPassword(BaseApp.getTUser().getCurrentUaid());
			// Reads the new password from its adapter when the broadcast arrives, so it depends on
			// the field still holding the submitted value.
			String newPassword=this.edtNewPwdKeyboardAdapter.getContent();
			//保存密码到缓存
			MemoryCache.getInstance().setValue("userPassword", newPassword);
			//保存密码值
			String passwordMd5=UserUtils.passwordToMd5(newPassword);
			// passwordToMd5 gives null when no cryption component exists or the password is empty,
			// so passwordMd5 can be null here.
			SCPSharedPreferencesUtils.setPasswordMd5(Base.getCurrentUserUaid(), passwordMd5);

			handleModifyPwResult();
		}
	}
	
	/**
	 * @todo 密码修改成功后需要处理的业务
	 * @return void
	 */
	protected void handleModifyPwResult(){
		// After the success toast, the screen changes only if the user UI component is registered;
		// otherwise the activity stays open.
		VDialogAdapter.getDialogInstance().toast(this,
				getResources().getString(R.string.update_success));
		//切换到登录界面
		UserUI tuser=(UserUI) BaseUi
				.getComponentByName("com.melmetec.tchat.user.TUser");
		if (tuser != null) {
			tuser.getUserUiHelper().backToLogin();
		}
	}

	/**
	 * 
	 * @todo 初始化视图
	 * @discription 初始化用户修改的视图
	 * @return void
	 */
	protected void iniView() {
		// Read once here; modifyPassword later branches on the stored value.
		hasSafeKeyBoard = SCPSystemUtil.getProductConfig("App_SafeKeyBoard");
		// 当前密码（老密码）
		edtOldPwd = (EditText) findViewById(R.id.old_pwd_et);

		// 密码框
		edtNewPwd = (EditText) findViewById(R.id.new_pwd_et);

		// 确认密码框
		edtConfirmPwd = (EditText) findViewById(R.id.makesure_pwd_et);

		/** 监听输入内容 */
		edtOldPwd.addTextChangedListener(this.textWatcher);
		edtNewPwd.addTextChangedListener(this.textWatcher);
		edtConfirmPwd.addTextChangedListener(this.textWatcher);
		// 提交按钮
		btnDone = (Button) findViewById(R.id.next_btn);
		btnDone.setOnClickListener(this);

		//启用安全键盘时限制新密码输入框可输入的字符
		if (KEY_1.equals(hasSafeKeyBoard)) {			
			// Only the new and confirm fields are restricted; the old-password field keeps its
			// default key listener.
			edtNewPwd.setKeyListener(numberKeyListener);
			edtConfirmPwd.setKeyListener(numberKeyListener);
		}
		
		//键盘生成
		initKeyboard();
		//初始输入框
		initEditText();
	}

	/**
	 * 
	 * @todo 初始化输入框
	 * @discription 初始化输入框
	 * @return void
	 */
	protected void initEditText() {
		// Uses the adapters built in initKeyboard, which is why iniView calls initKeyboard first.
		this.edtOldPwdKeyboardAdapter.initTextFieldSetting(edtOldPwd, 2,
				true, false);
		
		this.edtNewPwdKeyboardAdapter.initTextFieldSetting(
				edtNewPwd, 2, true, false);
				
		this.edtConfirmPwdKeyboardAdapter.initTextFieldSetting(
				edtConfirmPwd, 2, true, false);

	}

	/**
	 * 
	 * @todo 初始化键盘
	 * @discription 初始化键盘
	 * @return void
	 */
	protected void initKeyboard() {
		// Must run before initEditText and before any click or broadcast reads the adapters.
		this.edtOldPwdKeyboardAdapter = KeyboardUtils
				.generateKeyboard(this.edtOldPwd);
		this.edtNewPwdKeyboardAdapter = KeyboardUtils
				.generateKeyboard(this.edtNewPwd);
		this.edtConfirmPwdKeyboardAdapter = KeyboardUtils
				.generateKeyboard(this.edtConfirmPwd);

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.next_btn) {
			
			ITCommunicationLocal iTCommunicationLocal=(ITCommunicationLocal) Base.getComponent("com.melmetec.tchat.communicationlocal.CommunicationLocalManager");
			
			// In demo mode no request is sent; a success message is shown and the screen closes.
			if(iTCommunicationLocal != null && iTCommunicationLocal.isDemoModeOpen()){
				toast(getResources().getString(R.string.modify_demo_success));
				
				finish();
			}else{
				// 检测密码的有效性并提交修改
				modifyPassword();
			}
		}
	}

	/**
	 * 
	 * @todo 修改密码
	 * @discription 修改密码
	 * @return void
	 */
	protected void modifyPassword() {

		String oldPw = this.edtOldPwdKeyboardAdapter.getContent();
		String newPw = this.edtNewPwdKeyboardAdapter.getContent();
		String confirmNewPw = this.edtConfirmPwdKeyboardAdapter.getContent();
		
		// The two branches test in opposite senses. customCheckPwd returns true for a valid field,
		// so the flow stops on false; checkPasswordValid returns true for an invalid field, so it
		// stops on true. Fields are checked old, new, confirm, and the flow stops at the first
		// failure.
		if (KEY_1.equals(hasSafeKeyBoard)) {
			if (!customCheckPwd(this.edtOldPwdKeyboardAdapter)) {
				return;
			}
			if (!customCheckPwd(this.edtNewPwdKeyboardAdapter)) {
				return;
			}
			if (!customCheckPwd(this.edtConfirmPwdKeyboardAdapter)) {
				return;
			}
		} else {
			if (checkPasswordValid(this.edtOldPwdKeyboardAdapter)) {
				return;
			}
			if (checkPasswordValid(this.edtNewPwdKeyboardAdapter)) {
				return;
			}
			if (checkPasswordValid(this.edtConfirmPwdKeyboardAdapter)) {
				return;
			}
		}

		// 如果密码和确认密码不同时给出提示并重新输入
		if (checkConfirmPwd()) {
			return;
		}
		
		// Reached only when all three fields pass and checkConfirmPwd reports a match; the outcome
		// arrives later through handleBroadcastReceiver.
		if (BaseApp.getTUser() != null) {
			BaseApp.getTUser().updatePassword(oldPw, newPw, confirmNewPw);
		}

	}

	/**
	 * 
	 * @todo 检查密码的有效性，返回值为CheckUtils.checkPassWord结果的取反
	 * @param iKeyBoard
	 * @return boolean
	 */
	protected boolean checkPasswordValid(IKeyboard iKeyBoard) {
		// checkContent yields an int status code that CheckUtils.checkPassWord turns into pass or
		// fail.
		int pwd = iKeyBoard.checkContent();
		return !CheckUtils.checkPassWord(pwd);
	}

	/**
	 * 
	 * @todo 验证输入密码是否通过
	 * @discription 验证新设置的密码
	 * @param iKeyboard
	 * @return boolean
	 */
	protected boolean customCheckPwd(IKeyboard iKeyboard) {
		return CheckUtils.customCheckPassWord(iKeyboard
				.checkContent());
	}

	/**
	 * 
	 * @todo 检验两次输入的密码是否一致
	 * @return boolean
	 */
	protected boolean checkConfirmPwd() {
		// Compares getCompareContent rather than getContent; the result is true when the two
		// entries differ.
		String newPwd = this.edtNewPwdKeyboardAdapter.getCompareContent();
		String confirmPwd = this.edtConfirmPwdKeyboardAdapter
				.getCompareContent();
		return !CheckUtils.compareFirmPassword(newPwd, confirmPwd);
	}

	protected boolean checkPasswordValid() {
		return true;
	}

	/**
	 * 
	 * @todo 适合密码输入框的字符
	 * @discription 适合密码输入框的字符
	 * @return char[]
	 */
	protected char[] getChar() {
		// Subclasses can override this to change the accepted characters.
		return CheckUtils.getCustomChar();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If this check fails, the method returns before setContentView, so no views or adapters
		// are created, and onDestroy passes null fields to destroyKeyBoard.
		if (!checkInstallModelStatus()) {
			return;
		}
		setContentView(R.layout.reset_user_pwd_layout);

		// FLAG_SECURE blocks screenshots and display on non-secure screens while passwords are
		// typed.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);

		setReceiveActions();
		initTitleBar(R.string.setting_new_password);
		iniView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Empty hook here; a subclass can release the keyboard bound to each field.
        destroyKeyBoard(this.edtOldPwd);
        destroyKeyBoard(this.edtNewPwd);
        destroyKeyBoard(this.edtConfirmPwd);
	}
	
	protected void destroyKeyBoard(EditText mEditText) {
	}

	@Override
	protected void onLeftButtonClick() {
		super.onLeftButtonClick();
		closeInputMethod(this, btnDone);
		
	}

	protected void setReceiveActions() {
		// Must stay equal to the action tested in handleBroadcastReceiver.
		addReceiveAction(268436515);

	}
}
