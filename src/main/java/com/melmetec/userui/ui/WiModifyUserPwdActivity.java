/*
 * Lets a user set a new password, typed twice into fields backed by keyboard adapters, then
 * submits either a phone-code reset or a password update depending on the "verifyType" extra.
 * onCreate registers two message ids, builds the views and keyboard adapters, then reads the
 * intent extras. onClick runs modifyPassword, which validates both entries and, when the request
 * call returns 0, shows a loading dialog keyed by the matching id. handleBroadcastReceiver later
 * gets that id and hides the dialog; on a "0" result it clears stored login data, keeps the new
 * password and its MD5, and returns to login.
 */
package com.melmetec.userui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.method.NumberKeyListener;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;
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
 * @Description:[修改用户密码Activity]
 */
public class WiModifyUserPwdActivity extends TchatBaseActivity implements View.OnClickListener {

    /**
     * 标记是否开启了安全键盘
     */
    protected String hasSafeKeyBoard;

    /**
     * 新密码输入框
     */
    protected EditText edtNewPwd;

    /**
     * 确认密码输入框
     */
    protected EditText edtConfirmPwd;

    /**
     * 按钮
     */
    private Button btnDone;

    /**
     * 新密码输入框键盘适配器
     */
    private IKeyboard edtNewPwdKeyboardAdapter;

    /**
     * 确认密码键盘适配器
     */
    private IKeyboard edtConfirmPwdKeyboardAdapter;

    /**
     * 密码验证类型
     */
    private String verifyType;

    /**
     * 密码验证码或验证密码
     */
    private String verifyValue;

    /**
     * @description 初始化数据
     */
    private void initData() {
        // Both fields stay null when there is no intent or extra; a null verifyType sends
        // modifyPassword down the non-"PHONE" branch.
        Intent localIntent = getIntent();
        if (localIntent != null) {
            verifyType = localIntent.getStringExtra("verifyType");
            verifyValue = localIntent.getStringExtra("verifyValue");
        }
    }

    /**
     * [密码是否符合规范]
     *
     * @return 固定返回true
     */
    protected boolean checkPasswordValid() {
        return true;
    }

    /**
     * [自定义安全键盘密码检测规则]
     *
     * @param keyAdapter
     * @return true 无错误, false 有错误
     */
    protected boolean customCheckPwd(IKeyboard keyAdapter) {
        // Here true means the content passes, the opposite sense of checkPasswordValid(IKeyboard),
        // where true means an error; modifyPassword uses this form only when the safe keyboard is
        // enabled.
        return CheckUtils.customCheckPassWord(keyAdapter.checkContent());
    }

    /**
     * @return true 两次输入的密码不一致
     */
    protected boolean checkConfirmPwd() {
        // Compares the adapters' comparison content rather than getContent(); true means the two
        // entries differ, and modifyPassword stops there.
        return !CheckUtils.compareFirmPassword(edtNewPwdKeyboardAdapter.getCompareContent(),
                edtConfirmPwdKeyboardAdapter.getCompareContent());
    }

    /**
     * @param activity
     * @param view     选中文本框的view
     * @description [隐藏系统键盘]
     */
    public void closeInputMethod(final Activity activity, final View view) {

        // Returns quietly if the service is unavailable or no view is given; hiding is posted
        // through runOnUiThread, so the method may be called from a non-UI thread.
        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }
        if (null != view) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    inputMethodManager.hideSoftInputFromWindow(
                            view.getWindowToken(), 0);
                }
            });
        }
    }

    /**
     * 过滤密码输入字符
     */
    NumberKeyListener numberKeyListener = new NumberKeyListener() {
        @Override
        protected char[] getAcceptedChars() {
            // The accepted characters come from getChar(), so a subclass can change the allowed
            // set by overriding that method; iniView attaches this listener only when the safe
            // keyboard is enabled.
            return getChar();
        }

        @Override
        public int getInputType() {
            // Reports a plain text input class, so the listener does not force a numeric soft
            // keyboard even though it extends NumberKeyListener.
            return android.text.InputType.TYPE_CLASS_TEXT;
        }
    };
    /**
     * Product-config value that means the safe keyboard is on; both iniView and modifyPassword
     * compare hasSafeKeyBoard against it.
     */
    protected final String KEY_1 = "1";

    /**
     * @return 允许输入的字符
     * @description 设置允许输入的特殊字符
     */
    protected char[] getChar() {
        return CheckUtils.getCustomChar();
    }

    @Override
	protected void handleBroadcastReceiver(Context context, Intent intent) {
		if (context == null || intent == null) {
			return;
		}
		// The loading dialog for this id is hidden before the result is checked, so it closes on
		// failure as well as on success.
		String ret = intent.getStringExtra("WI_MSG_RET");
		int msgId = StringUtil.parseInt(intent.getAction());
		VDialogAdapter.getDialogInstance().hideLoadingDialog(msgId);
		// A missing result (null) also fails this test and is handed to the server error display.
		if (!"0".equals(ret)) {
			BaseApp.getTUser().getModelServerErrorCode().showServerErrorCode(ret);
			return;
		}
		switch (msgId) {
		case 268436515:
			// Hides the soft keyboard, drops the cached login result and stored password, keeps
			// the new plain password in the memory cache under "userPassword", and stores its MD5
			// for the current user before the success handling.
			closeInputMethod(this, btnDone);
			// 清除登录结果
			UserSPUtils.clearLoginResult();
			// 清除uaid-pwd
			SCPSharedPreferencesUtils.clearPassword(BaseApp.getTUser().getCurrentUaid());
			// 密码修改成功后同步修改UaId配置文件中的加密的密码的md5值
			String newPassword = edtNewPwdKeyboardAdapter.getContent();

			// 保存用户输入的新密码
			MemoryCache.getInstance().setValue("userPassword", newPassword);

			String pwdMd5Str = UserUtils.passwordToMd5(newPassword);
			SCPSharedPreferencesUtils.setPasswordMd5(Base.getCurrentUserUaid(), pwdMd5Str);
			handleModifyPwResult();
			break;	
		// The phone-code reset id gets the same success handling as the password-update id.
		case 268436517:
			closeInputMethod(this, btnDone);
			// 清除登录结果
			UserSPUtils.clearLoginResult();
			// 清除uaid-pwd
			SCPSharedPreferencesUtils.clearPassword(BaseApp.getTUser().getCurrentUaid());
			// 密码修改成功后同步修改UaId配置文件中的加密的密码的md5值
			String newPasswordNative = edtNewPwdKeyboardAdapter.getContent();
			// 保存用户输入的新密码
			MemoryCache.getInstance().setValue("userPassword", newPasswordNative);

			String pwdMd5Str2 = UserUtils.passwordToMd5(newPasswordNative);
			SCPSharedPreferencesUtils.setPasswordMd5(Base.getCurrentUserUaid(), pwdMd5Str2);
			handleModifyPwResult();
			break;
		}
	}

    /**
     * @description 处理修改密码结果
     */
    protected void handleModifyPwResult() {
        // Shows the success toast, then asks the user UI component, looked up by name, to go back
        // to login; when that component is not found, only the toast appears.
        VDialogAdapter.getDialogInstance().toast(this, getResources().getString(R.string.update_success));
        UserUI userUi = (UserUI) BaseUi.getComponentByName("com.melmetec.tchat.user.TUser");
        if (userUi != null) {
            userUi.getUserUiHelper().backToLogin();
        }
    }

    /**
     * @return
     * @description [获取当前tokenId]
     */
    @SuppressWarnings("unused")
	protected String getPwdToken() {
        return null;
    }

    /**
     * @description 初始化控件
     */
    protected void iniView() {
        // Read before the key listeners below are chosen; only the value "1" turns on the
        // character filter.
        hasSafeKeyBoard = SCPSystemUtil.getProductConfig("App_SafeKeyBoard");
        edtNewPwd = (EditText) findViewById(R.id.new_pwd_et);
        edtConfirmPwd = (EditText) findViewById(R.id.makesure_pwd_et);
        btnDone = (Button) findViewById(R.id.next_btn);
        btnDone.setOnClickListener(this);
		SpannableString ssNewPwd = new SpannableString(
				getResources().getString(R.string.modify_new_pwd));
		// The new-password hint shows its first four characters at 15 dip and the rest at 0.6 of
		// the normal size; the hint string must be at least four characters long, or setSpan
		// throws.
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(15, true);
		ssNewPwd.setSpan(ass, 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		RelativeSizeSpan rss = new RelativeSizeSpan((float) 0.6);
		ssNewPwd.setSpan(rss, 4, ssNewPwd.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		SpannedString sSNS = new SpannedString(ssNewPwd);
		edtNewPwd.setHint(sSNS);
		SpannableString ssNewPwdtwo = new SpannableString(getResources()
				.getString(R.string.modify_newtwo_pwd));
		// The confirm hint is 15 dip across its whole length.
		AbsoluteSizeSpan scoreSpan2 = new AbsoluteSizeSpan(15, true);
		ssNewPwdtwo.setSpan(scoreSpan2, 0, ssNewPwdtwo.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		SpannedString sSNSTwo = new SpannedString(ssNewPwdtwo);
		edtConfirmPwd.setHint(sSNSTwo);

        if (KEY_1.equals(hasSafeKeyBoard)) {
            edtNewPwd.setKeyListener(numberKeyListener);
            edtConfirmPwd.setKeyListener(numberKeyListener);
        }
        // initKeyboard must run first, because initEditText calls methods on the adapters it
        // creates.
        initKeyboard();
        initEditText();
    }

    /**
     * @param editText
     * @description [清除缓存，释放内存]
     */
    protected void destroyKeyBoard(EditText editText) {
    }


    /**
     * @description 初始化输入框的键盘设置
     */
    protected void initEditText() {
        edtNewPwdKeyboardAdapter.initTextFieldSetting(edtNewPwd, 2, true, false);
        edtConfirmPwdKeyboardAdapter.initTextFieldSetting(edtConfirmPwd, 2, true, false);
    }

    /**
     * @description [键盘初始化]
     */
    protected void initKeyboard() {
        edtNewPwdKeyboardAdapter = KeyboardUtils.generateKeyboard(edtNewPwd);
        edtConfirmPwdKeyboardAdapter = KeyboardUtils.generateKeyboard(edtConfirmPwd);
    }

    /**
     * @description 校验输入并提交修改密码请求
     */
    protected void modifyPassword() {

        // Both values are read up front and go to the request unchanged, while the checks below
        // read the fields through their adapters.
        String pwd = edtNewPwdKeyboardAdapter.getContent();
        String aimPwd = edtConfirmPwdKeyboardAdapter.getContent();

        // Each field is checked on its own, and the first failed check ends the method with no
        // request sent.
        if (KEY_1.equals(hasSafeKeyBoard)) {
            // 设置安全键盘密码检测规则
            if (!customCheckPwd(edtNewPwdKeyboardAdapter)) {
                return;
            }
            if (!customCheckPwd(edtConfirmPwdKeyboardAdapter)) {
                return;
            }
        } else {
            // In this branch true means an error, the reverse of customCheckPwd.
            if (checkPasswordValid(edtNewPwdKeyboardAdapter)) {
                return;
            }
            if (checkPasswordValid(edtConfirmPwdKeyboardAdapter)) {
                return;
            }
        }

        if (checkConfirmPwd()) {
            return;
        }

        if (BaseApp.getTUser() != null) {
            int result = 0;
            // "PHONE" resets the password using the verification code and the current phone
            // number; any other type, including null, updates it with verifyValue as the check
            // value.
            if ("PHONE".equals(verifyType)) {
                result = BaseApp.getTUser().resetUserPwd(pwd, aimPwd, verifyValue,
                        Base.getCurrentUserPhone());
                // The loading dialog appears only when the call returns 0, and it uses the id
                // registered in setReceiveActions, so the matching broadcast hides it; a non-zero
                // result shows no dialog.
                if (result == 0) {
                    VDialogAdapter.getDialogInstance().showLoadingDialog(
                            null, false, true, 268436517);
                }
            } else {
                result = BaseApp.getTUser().updatePassword(verifyValue, pwd, aimPwd);
                if (result == 0) {
                    VDialogAdapter.getDialogInstance().showLoadingDialog(
                            null, false, true, 268436515);
                }
            }
        }
    }

    /**
     * @param keyAdapter
     * @return true 有错误, false 无错误
     * @description [检查密码格式]
     */
    protected boolean checkPasswordValid(IKeyboard keyAdapter) {
        return !CheckUtils.checkPassWord(keyAdapter.checkContent());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_btn) {
            ITCommunicationLocal communicationLocal = (ITCommunicationLocal) Base
                    .getComponent("com.melmetec.tchat.communicationlocal.CommunicationLocalManager");
            // In demo mode nothing is sent: a success toast shows and the screen closes.
            if (communicationLocal != null && communicationLocal.isDemoModeOpen()){
                String values = getResources().getString(R.string.modify_demo_success);
                toast(values);
                finish();
                return;
            }
            modifyPassword();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If this check fails, the method returns before setContentView, so views, adapters and
        // extras are never set up.
        if (!checkInstallModelStatus()) {
            return;
        }
        setContentView(R.layout.wimodify_pwd_edit);
        // FLAG_SECURE keeps this password screen out of screenshots and off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        // Receive actions are registered before the views are built, and iniView runs before
        // initData.
        setReceiveActions();
        initTitleBar(R.string.setting_new_password);
        iniView();
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each field goes to the destroyKeyBoard hook, which a subclass can override to release
        // keyboard state.
        destroyKeyBoard(edtNewPwd);
        destroyKeyBoard(edtConfirmPwd);
    }

    @Override
    protected void onLeftButtonClick() {
        super.onLeftButtonClick();
        // Hides the soft keyboard after the base back handling.
        closeInputMethod(this, btnDone);
    }


    /**
     * @description 注册需要接收的广播消息
     */
    protected void setReceiveActions() {
        // These are the two ids that modifyPassword uses for the loading dialog and that
        // handleBroadcastReceiver switches on.
        addReceiveAction(268436515);
        addReceiveAction(268436517);
    }

}
