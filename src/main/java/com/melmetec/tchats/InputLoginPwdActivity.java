/*
 * Asks for the login password and, once the server confirms it, opens SetTravelPwdActivity with
 * that password and closes. The Next button validates the keyboard content locally and sends
 * checkUserPwd; the answer arrives later as a broadcast whose action, registered in
 * setReceiveActions, is routed to verifyLoginPwdResult. A result of "0" continues, "103" treats
 * the account as locked and signs the user out, and any other code shows an error message.
 */
package com.melmetec.tchats;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.CheckUtils;
import com.melmetec.chatui.util.ShareUtils;
import com.melmetec.keyboard.KeyboardUtils;
import com.melmetec.keyboard.view.KeyboardEditText;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.keyboard.IKeyboard;
import com.melmetec.tchat.user.TUser;
import com.melmetec.tchat.user.error.UserErrorCodeEnum;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchat.view.ViewDialog;

/**
 * 输入登录密码，校验通过后进入设置支付密码页面
 */
public class InputLoginPwdActivity extends TchatBaseActivity {

    private final String TAG = InputLoginPwdActivity.class.getSimpleName();

    private EditText edtPwd;
    private TextView tvTip;
    private Button btnNext;

    /* 登录密码适配器 */
    private IKeyboard edtPwdKeyboardAdapter;

    private String loginPwd;

    /**
     * Result code that verifyLoginPwdResult treats as a locked account.
     */
    private static final String USER_LOCKED = "103";

    /**
     * A locked account loses fingerprint login and is sent back through the app's login flow with
     * shared data cleared, then this screen closes.
     */
    private void gotoLoginPage() {
        // 禁用该账号的指纹登录功能
        TUser.setFingerprintEnable(Base.getCurrentUserUaid(), false);
        
        /* 用户帐号被锁定重新登陆该用户 */
        reLoginUserPassword();
        /* 跳到登陆页面 */
        finish();
    }

    private void gotoSetPaymentPwdActivity() {
        Intent intent = new Intent(this, SetTravelPwdActivity.class);
        // The verified password is passed on under key_password for the next screen.
        intent.putExtra("key_password", loginPwd);
        startActivity(intent);
    }

    private void initKeyBoard() {
        if (this.edtPwd == null) {
            return;
        }
        edtPwdKeyboardAdapter = KeyboardUtils.generateKeyboard(this.edtPwd);

        edtPwdKeyboardAdapter.initTextFieldSetting(this.edtPwd, 2, true, false);
    }

    private void initView() {
        edtPwd = (EditText)findViewById(R.id.edt_pwd);
        tvTip = (TextView)findViewById(R.id.tv_tip);
        btnNext = (Button)findViewById(R.id.btn_next);
        btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updateView();
            }
        });

        initKeyBoard();
    }

    protected void destroyKeyBoard(EditText edt) {
    }

    private void reLoginUserPassword() {
        ((App)TchatApp.getApplication()).backToLogin();// 登出
        ShareUtils.clearAllShareData();

        ViewDialog.getDialogInstance().release();
    }

    private void updateView() {
        // Stored before validation so that the success path in verifyLoginPwdResult can forward
        // it.
        loginPwd = edtPwdKeyboardAdapter.getContent();
        if (!checkPasswordValid(edtPwdKeyboardAdapter)) {
            return;
        }

        verifyLoginPwd(loginPwd);
    }

    private void verifyLoginPwd(String loginPwd) {
        if (BaseApp.getTUser() != null) {
            // A zero return means the request went out; the loading dialog with id 20 then waits
            // until verifyLoginPwdResult hides the same id. Any other return shows a failure toast
            // and leaves nothing pending.
            if (BaseApp.getTUser().checkUserPwd(null, loginPwd, null) == 0) {
                VDialogAdapter.getDialogInstance().showLoadingDialog(getString(R.string.login_verifying), false, true,
                        20);
            }
            else {
                VDialogAdapter.getDialogInstance()
                        .toast(InputLoginPwdActivity.this, getString(R.string.verify_request_failed));
            }
        }
    }

    private void verifyLoginPwdResult(String wiMsgRetString) {
        VDialogAdapter.getDialogInstance().hideDlg(20);
        // The code is compared as a string: "0" passes, "103" means locked, the phone-password
        // error enum code shows a lock warning, and anything else goes to the server error mapper.
        if ("0".equals(wiMsgRetString)) {// 登录密码校验通过
            gotoSetPaymentPwdActivity();
            finish();
        }
        else {
            if (USER_LOCKED.equals(wiMsgRetString)) {
                gotoLoginPage();
            }
            else {
                if ((UserErrorCodeEnum.ERR_PHONE_PWD_ERROR.getCode() + "").equals(wiMsgRetString)) {// 密码错误
                    VDialogAdapter.getDialogInstance()
                            .showErrorCode(getResources().getString(com.melmetec.userui.R.string.pwd_error_locked));
                }
                else {
                    BaseApp.getTUser().getModelServerErrorCode().showServerErrorCode(wiMsgRetString);
                }
            }
        }

    }

    protected boolean checkPasswordValid(IKeyboard edtContent) {
        // Validates checkContent rather than getContent; a false result leaves the screen
        // unchanged with no request sent.
        if (!CheckUtils.checkPassWord(edtContent.checkContent()))
            return false;
        return true;
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }

        // Results are used only while this screen is the current activity, so a broadcast arriving
        // when another activity is on top is dropped.
        String wiMsgRetString = intent.getStringExtra("WI_MSG_RET");

        if (!(MyActivityManager.getActivityManager().currentActivity() instanceof InputLoginPwdActivity)) {
            return;
        }

        // The action string is parsed as an int and matched against the one registered in
        // setReceiveActions.
        int eventType = StringUtil.parseInt(intent.getAction());
        switch (eventType) {
        case 268436535:// 登录密码校验结果
            verifyLoginPwdResult(wiMsgRetString);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_login_pwd);
        initTitleBar(R.string.title_set_payment);
        initView();
        setReceiveActions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyKeyBoard(edtPwd);
    }

    @Override
    protected void onResume() {
        // Clearing on every resume means the field starts empty after returning from another
        // screen; edtPwd must be a KeyboardEditText or the cast fails.
        super.onResume();
        ((KeyboardEditText)edtPwd).clearContent();
    }

    protected void setReceiveActions() {
        // 登录密码校验结果
        addReceiveAction(268436535);
    }
}
