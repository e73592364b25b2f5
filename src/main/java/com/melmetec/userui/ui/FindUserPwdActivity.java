/*
 * Asks the user to re-enter their password and, once the server accepts it, moves on to the screen
 * for changing the password. onConfirmTextViewClick calls checkPassword, which checks the format
 * locally and then sends the password through the current ITUser. The answer arrives as the
 * broadcast registered in setReceiveActions. On code "0", handleBroadcastReceiver opens the change
 * screen; on the phone-password error it shows a locked message; it hands any other code to the
 * server error display.
 */
package com.melmetec.userui.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.CheckUtils;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.user.ITUser;
import com.melmetec.tchat.user.error.UserErrorCodeEnum;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.userui.R;
import com.melmetec.userui.UserUI;
import com.melmetec.util.BaseActivityTools;

public class FindUserPwdActivity extends TchatBaseActivity implements View.OnFocusChangeListener, View.OnClickListener {


    //加密密码输入框

    private EditText edtConfirmPwd;


    /**
     * 验证密码
     */
    private void checkPassword(){

        String confirmpwd = edtConfirmPwd.getText().toString();

        // CheckUtils.checkPassWord judges the format; a rejected password stops here without
        // sending a request.
        if(!CheckUtils.checkPassWord(confirmpwd)){
            return;
        }
        if (!TextUtils.isEmpty(confirmpwd)) {
            // No request is sent when UserUI has no current user.
            ITUser user = UserUI.getInstance().getUser();

            if(user == null){
                return;
            }

            // The token comes from getPwdToken, which returns null here and is protected, so a
            // subclass can override it.
            user.checkUserPwd(null, confirmpwd, getPwdToken());
        }
    }

    protected String getPwdToken(){
        return null;
    }

    private void init(){

    }


    @Override
	public void onFocusChange(View view, boolean hasFocus) {
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    protected void findView() {

        edtConfirmPwd = (EditText) findViewById(R.id.encrypted_pwd_et);
        this.initTitleBar(this.getResources().getString(R.string.encrypted_setting));
        this.vTitleBar.showAndSetRightText(this.getResources().getString(R.string.next));

    }

    private void setListener() {
    }


    private void setReceiveActions() {
        addReceiveAction(268436535);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If checkInstallModelStatus fails, onCreate returns before any layout, view or receiver
        // is set up.
        if(!checkInstallModelStatus()){
            return;
        }
        setContentView(R.layout.encrypted_find_setting_userpassword_layout);
        findView();
        setListener();
        setReceiveActions();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        processBack();
    }

    @Override
    protected void onLeftButtonClick() {
        // Closes the soft keyboard before taking the same path as the system back button.
        BaseActivityTools.closeInputMethod(this);
        this.onBackPressed();
    }

    private void processBack() {

        finish();
    }

    @Override
    protected void onConfirmTextViewClick() {
        checkPassword();
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {

        if (context == null || intent == null) {
            return;
        }

        String retcode = intent.getStringExtra("WI_MSG_RET");
        switch (StringUtil.parseInt(intent.getAction())) {

            case 268436535:

                // Only the exact code "0" counts as success; the next screen's class is resolved
                // by action name through getActionClass, and this screen then finishes.
                if ("0".equals(retcode)) {
                    Intent modifyPwdintent = new Intent();

                    Class<?> clsSettingActivity = BaseActivityTools.getActionClass(FindUserPwdActivity.this, "IntentAction_WiModifyUserPwdSettingActivity", WiModifyUserPwdSettingActivity.class);
                    modifyPwdintent.setClass(FindUserPwdActivity.this, clsSettingActivity);
                    startActivity(modifyPwdintent);
                    this.finish();
                } else if (("" + UserErrorCodeEnum.ERR_PHONE_PWD_ERROR.getCode()).equals(retcode)) {
                    VDialogAdapter.getDialogInstance().showErrorCode(getResources().getString(R.string.pwd_error_locked));
                } else {
                    // Every other code, including a missing WI_MSG_RET, goes to the shared server
                    // error display.
                    BaseApp.getTUser().getModelServerErrorCode().showServerErrorCode(retcode);
                }
                break;

            default:
                break;
        }
    }

}
