/*
 * Screen where the user re-enters their password before changing it. Tapping the title bar's
 * right-hand button checks the input locally and, if it passes and a user object exists, asks that
 * user object to verify it remotely. The result comes back as a broadcast whose action is the
 * number WIM_USER_CHECK_PWD. Success opens the modify-password screen and closes this one. The
 * phone-password-error code shows a locked-account dialog instead.
 */
package com.melmetec.tchats;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.CheckUtils;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.user.error.UserErrorCodeEnum;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.userui.ui.WiModifyUserPwdSettingActivity;
import com.melmetec.util.BaseActivityTools;

public class FindUserPwdActivity extends TchatBaseActivity implements View.OnFocusChangeListener, View.OnClickListener {
    // Broadcast action id for the password check result
    private static final int WIM_USER_CHECK_PWD = 268436535;

    private EditText edtConfirmPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the install check fails, onCreate returns before the layout, views and receiver
        // action are set up, so edtConfirmPwd stays null.
        if (!checkInstallModelStatus())
            return;
        setContentView(R.layout.encrypted_find_setting_userpassword_layout);
        findView();
        setListener();
        // Registering this action is what routes the verification result to
        // handleBroadcastReceiver.
        setReceiveActions();
    }

    private void init() {
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        processBack();
    }
    private void processBack(){
        finish();
    }
    /**
     * Input that fails CheckUtils.checkPassWord is dropped without any message here. A request is
     * sent only for a non-empty password while a user object exists, so a null user means nothing
     * happens.
     */
    private void checkPassword() {
        String pwd = edtConfirmPwd.getText().toString();
        if (!CheckUtils.checkPassWord(pwd)) {
            return;
        }
        if (!TextUtils.isEmpty(pwd)) {

            if(TchatApp.getTUser()!=null){
                TchatApp.getTUser().checkUserPwd(null,pwd, getPwdToken());
            }
        }
    }

    /**
     * The base version returns null, so checkUserPwd receives a null token unless a subclass
     * overrides this.
     */
    protected String getPwdToken(){
        return null;
    }
    private void setListener() {
    }

    private void setReceiveActions() {
        addReceiveAction(WIM_USER_CHECK_PWD);
    }


    protected void findView() {
        edtConfirmPwd = (EditText) findViewById(R.id.encrypted_pwd_et);
        initTitleBar(getResources().getString(R.string.encrypted_setting));
        // The right-hand title text acts as the confirm button and is handled by
        // onConfirmTextViewClick.
        vTitleBar.showAndSetRightText(getString(R.string.next));
    }

    @Override
    protected void onConfirmTextViewClick() {
        checkPassword();
    }
    @Override
    protected void onLeftButtonClick() {
        BaseActivityTools.closeInputMethod(this);
        onBackPressed();
    }
    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        if (context == null || intent == null)
            return;
        String wiRet = intent.getStringExtra("WI_MSG_RET");
        // The intent action is the numeric id as a string, so it is parsed to an int and compared
        // with WIM_USER_CHECK_PWD.
        int action = StringUtil.parseInt(intent.getAction());
        if (WIM_USER_CHECK_PWD == action) {
            // A result of "0" means the password was accepted. The next screen's class comes from
            // the "IntentAction_WiModifyUserPwdSettingActivity" lookup, with
            // WiModifyUserPwdSettingActivity as the fallback.
            if ("0".equals(wiRet)) {
                Class<?> cls = BaseActivityTools.getActionClass(this, "IntentAction_WiModifyUserPwdSettingActivity", WiModifyUserPwdSettingActivity.class);
                Intent newIntent = new Intent(this, cls);
                startActivity(newIntent);
                finish();
            } else if((UserErrorCodeEnum.ERR_PHONE_PWD_ERROR.getCode()+"").equals(wiRet)){
                String errerMsg = getString(R.string.pwd_error_locked);
                VDialogAdapter.getDialogInstance().showErrorCode(errerMsg);
            }
        }
    }
}
