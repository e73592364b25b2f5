/*
 * Collects the user's password on a custom keyboard, has the user module check it, and then,
 * depending on the scene passed in the intent, opens the face, phone-rebind or gesture screen,
 * cancels the account, or reports back to an H5 page. onCreate makes the window secure, runs
 * iniView and registers two broadcast actions. The confirm button or right title-bar button calls
 * checkUserPwd, and the result comes back through handleBroadcastReceiver. VerifyResult gathers
 * the outcome, and sendVerifyResult broadcasts it in the H5 scene on success, on failure and when
 * the user leaves. Face flows wait for the camera permission by keeping the prepared intent in
 * aiIntent until onPermissionsGranted launches it.
 */
package com.melmetec.userui.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.AiUiComponentInterface;
import com.melmetec.baseui.helper.ComponentCallInterface;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.PermissionUtils;
import com.melmetec.keyboard.KeyboardUtils;
import com.melmetec.keyboard.view.KeyboardEditText;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.keyboard.IKeyboard;
import com.melmetec.tchat.user.error.UserErrorCodeEnum;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.userui.R;
import com.melmetec.userui.UserUI;
import com.melmetec.util.BaseActivityTools;

import java.util.List;
import java.util.Objects;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 用户密码输入
 *
 */
public class InputUserPwdActivity extends TchatBaseActivity implements EasyPermissions.PermissionCallbacks,View.OnClickListener{

    /**
     * In the unregister scene iniView points this at edt_pwd_new instead, so the keyboard and the
     * password text come from whichever field is visible.
     */
    protected KeyboardEditText edtPwd;
    private IKeyboard edtPwdKeyboardAdapter;//编辑手机密码的键盘适配器
    /**
     * Read from intent extras in iniView and false when absent; isReset makes the face path clear
     * stored AI and face-unlock data before going on.
     */
    private boolean isFromAiPlugin, isReset;
    private boolean isShowDialog;
    /**
     * The face intent waiting for the camera permission; it is only set when checkPermissions
     * returns false, and onPermissionsGranted sets its target and starts it.
     */
    private Intent aiIntent;
    private String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};
    /**
     * Request code passed to checkPermissions and matched in onPermissionsGranted, so other
     * permission results are ignored there.
     */
    private int cameraCode = 1001;
    private ViewGroup modifyLayout;
    private View layoutCancelTip;
    private Button confirm;

    /**
     * 0：默认 <br/>
     * {@link #INPUT_PWD_SCENES_CHANGE_PHONE}：登录后修改绑定手机号 <br/>
     * {@link #INPUT_PWD_SCENES_GESTURE}：设置手势密码 <br/>
     * {@link #INPUT_PWD_SCENES_FACE}：设置人脸<br/>
     * {@link #INPUT_PWD_SCENES_FACE_H5}：设置人脸H5<br/>
     * {@link #INPUT_PWD_SCENES_UNREGISTER}：注销账号<br/>
     * {@link #INPUT_PWD_SCENES_FOR_H5}：H5输入密码<br/>
     */
    private int scenes = 0;

    /**
     * 登录后修改绑定手机号
     */
    public static final int INPUT_PWD_SCENES_CHANGE_PHONE = 1;

    /**
     * 设置手势密码
     */
    public static final int INPUT_PWD_SCENES_GESTURE = 2;

    /**
     * 设置人脸
     */
    public static final int INPUT_PWD_SCENES_FACE = 3;

    /**
     * 设置人脸H5
     */
    public static final int INPUT_PWD_SCENES_FACE_H5 = 4;

    /**
     * 注销账号
     */
    public static final int INPUT_PWD_SCENES_UNREGISTER = 5;

    /**
     * H5的输入密码
     */
    public static final int INPUT_PWD_SCENES_FOR_H5 = 6;

    /**
     * 标识进入输入密码的场景
     */
    public static final String INTENT_KEY_INPUT_PWD_SCENES = "INPUT_PWD_SCENES";

    /**
     * Starts with retCode -2 and is set to -1 on failure or 0 on success before sendVerifyResult
     * reports it.
     */
    private VerifyResult verifyResult = new VerifyResult();

    /**
     * Must run after setContentView because it looks up the layout's views; the extras are read
     * first because the title, button and field choices depend on them.
     */
    private void iniView() {
        modifyLayout = findViewById(R.id.modify_layout);
        layoutCancelTip = findViewById(R.id.layout_cancel_tip);
        confirm = findViewById(R.id.btn_confirm);
        edtPwd = (KeyboardEditText) findViewById(R.id.edt_pwd);
        isFromAiPlugin = getIntent().getBooleanExtra("isFromAiPlugin", false);
        isReset = getIntent().getBooleanExtra("isReset", false);
        isShowDialog = getIntent().getBooleanExtra("isShowDialog", false);
        scenes = getIntent().getIntExtra(INTENT_KEY_INPUT_PWD_SCENES,0);
        // Scenes 1, 3 and 6 or an AI-plugin start get one title; scenes 0, 2, 4 and 5 get the
        // other, though scene 5 resets it below.
        if (isFromAiPlugin || INPUT_PWD_SCENES_CHANGE_PHONE==scenes || INPUT_PWD_SCENES_FACE==scenes || INPUT_PWD_SCENES_FOR_H5 == scenes) {
            initTitleBar(getResources().getString(R.string.hand_pass_title));
        } else {
            initTitleBar(getResources().getString(R.string.hand_pass_title1));
        }
        confirm.setOnClickListener(this);
        // Account cancellation uses an in-page confirm button on a white background instead of the
        // title bar's "next" text.
        if(INPUT_PWD_SCENES_UNREGISTER == scenes){
            layoutCancelTip.setVisibility(View.VISIBLE);
            confirm.setVisibility(View.VISIBLE);
            modifyLayout.setBackgroundColor(getResources().getColor(R.color.white));
            edtPwd.setVisibility(View.GONE);
            // The reference is swapped before initKeyboard and initEditText run, so the keyboard
            // is bound to the new field and not the hidden one.
            edtPwd = (KeyboardEditText) findViewById(R.id.edt_pwd_new);
            edtPwd.setVisibility(View.VISIBLE);
            initTitleBar(getResources().getString(R.string.hand_pass_title));
        } else {
            showAndSetRightText(getResources().getText(R.string.next).toString());
        }
        // initKeyboard has to come first, because initEditText uses the adapter it creates.
        initKeyboard();
        initEditText();
    }

    /**
     * 注销用户
     */
    private void unregister() {
        Intent intent = new Intent("action_cancel_account");
        // A local broadcast, so only receivers in this app process see the cancel-account request.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 退出APP界面
     */
    private void logOut() {
        // Looks up the user UI component by name; if none is registered, nothing happens.
        UserUI userUI = (UserUI) BaseUi.getComponentByName("com.melmetec.tchat.user.TUser");
        if(userUI != null){
            userUI.getUserUiHelper().backToLogin();
		}
    }

    private void sendVerifyResult() {
        // Only the H5 scene reports; it is called from success, failure, the left button and back,
        // so the H5 side gets whatever state VerifyResult holds at that moment.
        if(INPUT_PWD_SCENES_FOR_H5 == scenes && verifyResult != null){
            Intent intent = new Intent("action_verify_user_pwd_for_h5");
            intent.putExtra("key_verify_user_pwd_code",verifyResult.getRetCode());
            intent.putExtra("key_verify_user_pwd_signature",verifyResult.getSignature());
            intent.putExtra("key_verify_user_pwd_error_msg",verifyResult.getErrorMsg());
            sendLocalBroadcast(intent);
        }
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        super.handleBroadcastReceiver(context, intent);
        if (context == null || intent == null) {
            return;
        }

        // The action string is parsed as a number and compared with the two actions registered in
        // onCreate.
        int action = StringUtil.parseInt(intent.getAction());
        String res = intent.getStringExtra("WI_MSG_RET");

        if (268436535 == action) {
            if ("0".equals(res)) {
                // A "0" result without CHECK_PWD set still counts as a wrong password: a toast is
                // shown and retCode becomes -1.
                boolean isChangeBind = intent.getBooleanExtra("CHECK_PWD", false);
                if (!isChangeBind) {
                    toast(getString(R.string.error_code_phone_pwd_error106));
                    verifyResult.setRetCode(-1);
                    // requireNonNull throws if the user module is absent, instead of skipping the
                    // message.
                    verifyResult.setErrorMsg(Objects.requireNonNull(BaseApp.getTUser()).getServerErrorCode().getErrorCodeDescription(StringUtil.parseInt(res)));
                    return;
                }
                Intent rightIntent = new Intent();
                // Face setup or an AI-plugin start goes to the face liveness screen after the
                // optional reset.
                if (INPUT_PWD_SCENES_FACE == scenes || isFromAiPlugin) {
                    if (isReset) {
                        ComponentCallInterface ai = BaseUi.getComponentByName("com.melmetec.tchat.ai.TAI");
                        if (ai != null) {
                            AiUiComponentInterface aiInterface = (AiUiComponentInterface) ai;
                            aiInterface.clearUserData(Base.getCurrentUserUaid());
                        }
                        //清理人脸解锁信息
                        BaseApp.getTUser().clearUserUnlockFaceInfo(Base.getCurrentUserUaid());
                    }
                    // Without the camera permission the intent is parked and the method returns;
                    // the launch goes on in onPermissionsGranted.
                    if (!PermissionUtils.checkPermissions(cameraPermissions, this, cameraCode)) {
                        aiIntent = rightIntent;
                        return;
                    }
                    BaseActivityTools.setDesIntent(this, "IntentAction_FaceLivenessExpActivity", rightIntent);
                    rightIntent.putExtra("isFromAiPlugin", isFromAiPlugin);
                    rightIntent.putExtra("isShowDialog", isShowDialog);
                } else if(INPUT_PWD_SCENES_CHANGE_PHONE == scenes){
                    BaseActivityTools.setDesIntent(this, "IntentAction_InputPhoneActivity", rightIntent);
                } else if(INPUT_PWD_SCENES_FOR_H5 == scenes) {
                    // H5 success sets code 0 and signature "-1", reports it, then closes without
                    // starting another screen.
                    verifyResult.setRetCode(0);
                    verifyResult.setSignature("-1");
                    sendVerifyResult();
                    finish();
                    return;
                } else if(INPUT_PWD_SCENES_UNREGISTER == scenes) {
                    if(BaseApp.getTUser() != null){
                        // Account cancellation starts here; its result arrives later as the second
                        // registered action.
                        BaseApp.getTUser().unRegister();
                    }
                    return;
                } else {
                    BaseActivityTools.setDesIntent(this, "IntentAction_WiCreateOrResetGesturePwdActivity", rightIntent);
                    rightIntent.putExtra("mode_key", 0);
                    rightIntent.putExtra("mInto", 10);
                }
                // The screen only starts and this activity only finishes if some activity resolves
                // the intent; otherwise the user stays here.
                if (rightIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(rightIntent);
                    finish();
                }
            } else {
                verifyResult.setRetCode(-1);
                // res is a string, so the lock error code is turned into text by concatenation
                // before comparing.
                if(("" + UserErrorCodeEnum.ERR_PHONE_PWD_ERROR.getCode()).equals(res)){
                    VDialogAdapter.getDialogInstance().showErrorCode(getResources().getString(R.string.pwd_error_locked));
                    verifyResult.setErrorMsg(getResources().getString(R.string.pwd_error_locked));
                } else {
                    BaseApp.getTUser().getModelServerErrorCode().showServerErrorCode(res);
                    verifyResult.setErrorMsg(BaseApp.getTUser().getServerErrorCode().getErrorCodeDescription(StringUtil.parseInt(res)));
                }
                sendVerifyResult();
            }
        } else if (268435985 == action) {
            if ("0".equals(res)) {
                // On success the app returns to login first, then broadcasts the cancel-account
                // action.
                logOut();
                unregister();
            } else {
                BaseApp.getTUser().getModelServerErrorCode().showServerErrorCode(res);
            }
        }
    }

    @Override
    protected void onLeftButtonClick() {
        // Hides the soft input, reports the current result for H5, then closes.
        BaseActivityTools.closeInputMethod(this);
        sendVerifyResult();
        finish();
    }

    protected void initEditText() {
        // Configures the adapter on whichever field edtPwd currently points to.
        edtPwdKeyboardAdapter.initTextFieldSetting(edtPwd, 2, true, false);
    }

    protected void initKeyboard() {
        edtPwdKeyboardAdapter = KeyboardUtils.generateKeyboard(edtPwd);
    }

    @Override
    protected boolean onBack() {
        sendVerifyResult();
        return super.onBack();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            onConfirmTextViewClick();
        }
    }

    @Override
    protected void onConfirmTextViewClick() {
        // Both the in-page button and the right title-bar button end up here; the overridable
        // validity check and token hook run before the password is read.
        super.onRightButtonClick();
        if (!checkPasswordValid()) {
            return;
        }
        String pwd = edtPwdKeyboardAdapter.getContent();
        // An empty entry shows a prompt instead of calling checkUserPwd.
        if (!TextUtils.isEmpty(pwd)) {
            if (BaseApp.getTUser() != null) {
                BaseApp.getTUser().checkUserPwd(null, pwd, getPwdToken());
            }
        } else {
            toast(R.string.input_password);
        }
    }

    /**
     * Hook for subclasses; this class accepts every entry.
     */
    protected boolean checkPasswordValid() {
        return true;
    }

    /**
     * Hook for subclasses; here checkUserPwd gets a null token.
     */
    protected String getPwdToken() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the install check fails, no layout, views or receivers are set up.
        if (!checkInstallModelStatus()) {
            return;
        }
        setContentView(R.layout.input_pwd);
        // FLAG_SECURE blocks screenshots and display on non-secure screens while the password is
        // shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        iniView();
        addReceiveAction(268436535);
        addReceiveAction(268435985);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls the hook with the field currently in use, which may be the swapped unregister
        // field.
        destroyKeyBoard(edtPwd);
    }

    protected void destroyKeyBoard(EditText edt) {

    }

    @Override
    public void onPermissionsDenied(int i, List<String> list) {
        // Shows one explanation dialog for each denied permission.
        for (String per : list) {
            PermissionUtils.showPermissionDialog(this, PermissionUtils.getPermissionTip(this, per));
        }
    }

    @Override
    public void onPermissionsGranted(int i, List<String> list) {
        // Only the camera request from the face path resumes here, using the intent parked in
        // aiIntent.
        if (i == cameraCode) {
            BaseActivityTools.setDesIntent(this, "IntentAction_FaceLivenessExpActivity", aiIntent);
            aiIntent.putExtra("isFromAiPlugin", isFromAiPlugin);
            aiIntent.putExtra("isShowDialog", isShowDialog);
            if (aiIntent.resolveActivity(getPackageManager()) != null) {
                startActivity(aiIntent);
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Mutable holder for the outcome sent to H5: retCode, the signature and the error text.
     */
    private static class VerifyResult {
        int retCode = -2;
        String signature;
        String errorMsg;

        public String getErrorMsg() {
            return errorMsg;
        }

        public int getRetCode() {
            return retCode;
        }

        public String getSignature() {
            return signature;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public void setRetCode(int retCode) {
            this.retCode = retCode;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        VerifyResult() {
        }
    }
}
