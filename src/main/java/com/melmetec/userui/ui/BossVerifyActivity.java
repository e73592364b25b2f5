/*
 * Collects a boss's name, phone, credential number and bank card plus a six-character text code,
 * and drives an asynchronous verification flow through the user module. Requests go out through
 * BaseApp.getTUser(), and results come back as broadcasts whose actions, registered in
 * setReceiveActions, are routed by handleBroadcastReceiver to the result handlers. A passed
 * image-code check leads to a user status check, which then requests the text code and starts the
 * countdown. The countdown is a self-rescheduling message loop on a weakly referencing handler
 * that shares the mrecLen counter with newTimer and closeTimer.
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
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.baseui.R;
import com.melmetec.baseui.ui.AbstractActivity;
import com.melmetec.baseui.util.CheckUtils;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.userui.dialog.UserUiDialog;
import com.melmetec.util.BaseActivityTools;

import java.lang.ref.WeakReference;

public class BossVerifyActivity  extends AbstractActivity {

    String templateCode = "SMS_000000014";
    /**
     * Seconds left in the resend countdown; sendMessages decrements it once per tick and
     * closeTimer puts it back to 60, so each new countdown starts from 60.
     */
    private int mrecLen = 60;//倒计时
    /**
     * Message code for countdown ticks; closeTimer removes queued ticks by this value.
     */
    public static final int PROGRESS_UPDATE = 0x1;

    /**
     * Exact code length that enables the next button in MyTextWatcher.
     */
    protected static final int INT6 = 6;

    protected EditText credentialNum;
    protected EditText bankCard;
    protected EditText bossName;
    protected EditText mPhoneNumET;
    protected EditText securityCode;
    protected Button nextBtn;
    protected TextView verifyCodeTv;
    protected RelativeLayout verifycodeBtn;

    /**
     * Key of the most recent image code, sent back with the user's answer when the image dialog is
     * confirmed.
     */
    private String imgVerifyKey;

    /**
     * Tag pairing the loading dialog shown after an image-code success with the hide call in
     * handlerCheckUserStatusResult.
     */
    private int loadingType = -103;

    /**
     * WeakHandler holds the activity only through a WeakReference, so ticks that arrive after it
     * has been collected are dropped.
     */
    protected final Handler handler = new WeakHandler(this);

    @Override
    protected int loadLayout() {
        return com.melmetec.userui.R.layout.boss_verify_layout;
    }

    @Override
    protected void onCreate() {
        setReceiveActions();
        initTitleBar("身份验证",false);
    }

    @Override
    protected void findView() {
        nextBtn = (Button) findViewById(com.melmetec.userui.R.id.activate_success);
        mPhoneNumET = (EditText) findViewById(com.melmetec.userui.R.id.input_phone_num);
        bankCard =(EditText) findViewById(com.melmetec.userui.R.id.bank_card);
        bossName=(EditText) findViewById(com.melmetec.userui.R.id.boss_name);
        credentialNum = (EditText) findViewById(com.melmetec.userui.R.id.credential_num);
        verifyCodeTv = (TextView) findViewById(com.melmetec.userui.R.id.myText);
        verifycodeBtn = (RelativeLayout) findViewById(com.melmetec.userui.R.id.activate_getcode);

        securityCode=(EditText) findViewById(com.melmetec.userui.R.id.activate_code);
        // Focus starts in the code field because the other identity fields are prefilled below.
        securityCode.requestFocus();

        // Name, phone and credential come from the launching intent extras, and a missing extra
        // shows as empty text; the bank card is left for the user to type.
        Intent intent = getIntent();
        bossName.setText(intent.getStringExtra("name"));
        mPhoneNumET.setText(intent.getStringExtra("phone"));
        credentialNum.setText(intent.getStringExtra("credential"));
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void setListener() {
        //获取验证码
        verifycodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A request is sent once per click while online; clicks are not delivered while
                // the countdown keeps the control unclickable.
                boolean isOnline = NetStatusUtil.isOnline(BossVerifyActivity.this);
                // An offline click only shows the timeout tip; when online, the countdown starts
                // later in getVerifyCodeResult, once the result broadcast arrives.
                if(!isOnline){
                    toast(com.melmetec.userui.R.string.login_timeout_tips);
                    return;
                }else{
                    //请求验证码
                    BaseApp.getTUser().queryTextVerifyCode(mPhoneNumET.getText().toString(), templateCode);
                }

                return;
            }

        });

        // The watcher keeps the next button disabled until exactly six characters are entered.
        securityCode.addTextChangedListener(new MyTextWatcher());
        //下一步
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBossVerify();
            }
        });
        //返回
        vTitleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        super.handleBroadcastReceiver(context, intent);

        // A broadcast is ignored unless the activity manager reports this screen as the current
        // activity, so a copy lower in the stack does not react.
        Activity ctivity = MyActivityManager.getActivityManager().currentActivity();

        if(ctivity == null) return;
        if(!(ctivity instanceof BossVerifyActivity)) return;
        if(context == null || intent == null) return;

        //用户退出
        if("server_update_user_out".equals(intent.getAction())){
            // The jump address may be absent, in which case openTipPager does nothing.
            String upUrl = intent.getStringExtra("update_jump_url");
            openTipPager(upUrl);
            return;
        }

        // Every other action is registered as a number, so it is parsed back to an int for the
        // switch.
        int msgcode = Integer.parseInt(intent.getAction());
        String errorCode = intent.getStringExtra("WI_MSG_RET");
        switch (msgcode) {
            case 268436482:
                getVerifyCodeResult(intent.getStringExtra("getvCodeResult"));
                break;
            case 268436007:
                // Only a "0" result shows success and closes the screen; other codes leave it open
                // with no message.
                if(errorCode.equals("0")){
                    ToastUtils.getInstance().showSuccessToast("身份验证成功");
                    finish();
                }
                break;
            case 268436534:
                verifyCodeResult(intent);
                break;
            case 268436536:
                checkVerifyCodeResult(intent);
                break;
            case 268443405:// 用户名存在状态
                int userStatus = intent.getIntExtra("user_status", -1);//int型
                handlerCheckUserStatusResult(errorCode, userStatus);
                break;
            case 268443406:// 校验文本验证码结果
                handlerCheckVerifyCodeResult(errorCode);
                break;

            default:
                break;
        }
    }

    /**
     * On success, closes the image dialog, asks the user module for the phone's status and shows a
     * loading dialog that handlerCheckUserStatusResult hides. On failure, it maps WI_MSG_RET "-1",
     * "100002" and any other value to three different toasts.
     */
    private void checkVerifyCodeResult(Intent intent) {
        boolean validSuccess = intent.getBooleanExtra("validSuccess", false);
        if(validSuccess){
            UserUiDialog.getInstance().closePw();
            if(BaseApp.getTUser() != null){
                BaseApp.getTUser().checkUserStatus(this.mPhoneNumET.getText().toString(), "0");
            }
            VDialogAdapter.getDialogInstance().showLoadingDialog(CPResourceUtil.getStringId("processing_getting"),
                    true, true, loadingType);
        }else {
            String message = intent.getStringExtra("WI_MSG_RET");
            if("-1".equals(message)){
                BaseViewDialog.showToast(R.string.img_valid_fail);
            }else if("100002".equals(message)){
                BaseViewDialog.getInstance().toast(getString(com.melmetec.userui.R.string.verification_code_expired));
            }else {
                BaseViewDialog.getInstance().toast(getString(R.string.unknown_anomaly));
            }
        }

    }

    /**
     * Starts the countdown and locks the get-code control only when the result extra is non-empty;
     * an empty or missing result changes nothing and shows no message.
     */
    private void getVerifyCodeResult(String getVCodeResult) {
        if(!TextUtils.isEmpty(getVCodeResult)){
            newTimer();
            verifycodeBtn.setClickable(false);
            securityCode.setEnabled(true);
            VDialogAdapter.getDialogInstance().toast(BaseApp.getContext(),getString(com.melmetec.userui.R.string.get_verfiy_ok));
        }
    }

    /**
     * 打开错误提示页面
     * @param url 内部跳转地址
     */
    private void openTipPager(String url){
        if(TextUtils.isEmpty(url)){
            return;
        }

        // Without a browser the address is dropped and nothing opens.
        IBrowser tchatBrowser = BaseApp.getBrowser();
        if(tchatBrowser != null){
            Bundle bnd = new Bundle();
            bnd.putString(IntentParam.KEY_URL, url);

            tchatBrowser.openBrowser(this, 0L, bnd);
        }
    }

    /**
     * Each PROGRESS_UPDATE tick shows arg1 seconds, queues the next tick, then checks for zero.
     * Starting from 60, ticks show 60, 59, down to 0. At 0, sendMessages has already queued a tick
     * for -1, so closeTimer resets mrecLen to 60 and removes that tick. The label then switches to
     * the retry text and the control becomes clickable again.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<BossVerifyActivity> reference;

        WeakHandler(BossVerifyActivity activity) {
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BossVerifyActivity context = reference.get();
            if (context != null) {
                switch (msg.what) {
                    case PROGRESS_UPDATE:
                        int mrecLen_1 = msg.arg1;
                        context.verifyCodeTv.setText(mrecLen_1 + context.getString(com.melmetec.userui.R.string.second_send));
                        context.verifyCodeTv.setTextColor(ContextCompat.getColor(context, com.melmetec.userui.R.color.a_1_dis));
                        // This must run before the zero check so that closeTimer removes the tick
                        // it queues; calling it after closeTimer would restart the countdown from
                        // 59.
                        context.sendMessages();
                        if (mrecLen_1 <= 0) {
                            context.closeTimer();
                            context.verifyCodeTv.setText(context.getString(com.melmetec.userui.R.string.register_retryget));
                            context.verifyCodeTv.setTextColor(ContextCompat.getColor(context, com.melmetec.userui.R.color.a_1));
                            context.verifycodeBtn.setClickable(true);
                            context.verifycodeBtn.setEnabled(true);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Decrements the shared counter and queues the next tick one second later with the new value,
     * which the handler shows from arg1.
     */
    private void sendMessages() {
        mrecLen--;
        Message msg = new Message();
        msg.what = PROGRESS_UPDATE;
        msg.arg1 = mrecLen;
        handler.sendMessageDelayed(msg, 1000);
    }

    /**
     * 校验输入合法性
     */
    protected void checkBossVerify() {
        String strVerifyCode = securityCode.getText().toString();


        // A code rejected by CheckUtils ends the check here with no request sent.
        if(!CheckUtils.checkVerifyCode(strVerifyCode))
            return;

        // Only the credential number must be non-empty; name, phone and bank card are sent as
        // entered, even when empty.
        if (TextUtils.isEmpty(credentialNum.getText().toString())) {
            toast(getResources().getString(com.melmetec.contactui.R.string.credential_error));
            return;
        }

        // A WI_MSG_RET of "0" on action 268436007 later shows the success toast and finishes this
        // screen.
        if(BaseApp.getTUser()!= null ){
            BaseApp.getTUser().checkBossVerify(bossName.getText().toString(), mPhoneNumET.getText().toString(),
                    bankCard.getText().toString(), strVerifyCode, credentialNum.getText().toString());
        }
    }

    /**
     * Resets the counter and drops any queued tick before posting the first one at once, so a
     * repeated call restarts the countdown rather than running a second one.
     */
    protected void newTimer() {
        closeTimer();
        Message msg = new Message();
        msg.what = PROGRESS_UPDATE;
        msg.arg1 = mrecLen;
        handler.sendMessage(msg);
    }

    /**
     * A result other than "0" shows the limit toast for "100001" and the generic failure toast
     * otherwise. On success, the key is stored for the later check and the dialog is opened only
     * if it is not already showing. The new image is always pushed in, so a refresh reuses the
     * open dialog.
     */
    private void verifyCodeResult(Intent intent) {
        String status = intent.getStringExtra("WI_MSG_RET");
        if (!"0".equals(status)) {
            if ("100001".equals(status)) {
                BaseViewDialog.showToast(com.melmetec.userui.R.string.restriction_times);
            }else {
                BaseViewDialog.showToast(com.melmetec.userui.R.string.img_get_fail);
            }
            return;
        }
        String contentCode = intent.getStringExtra("imgVerifyCode");
        imgVerifyKey = intent.getStringExtra("imgVerifyKey");

        if (!UserUiDialog.getInstance().getPwStatus()) {
            UserUiDialog.getInstance().verificationCodeDialog(this,nextBtn, new UserUiDialog.OnDialogDismissListener() {
                @Override
                public void onDismiss() {
                }

                @Override
                public void ok() {
                    //校验图片验证码
                    BaseApp.getTUser().checkImgVerifyCode(UserUiDialog.getInstance().getCodeContent(),imgVerifyKey);

                }

                @Override
                public void refresh() {
                    // Asks for a new image for the same phone; the next image result handled above
                    // replaces both the image and the stored key.
                    BaseApp.getTUser().queryImgVerifyCode(mPhoneNumET.getText().toString(), 2, 85,35);
                }
            });
        }
        UserUiDialog.getInstance().setImgCode(this, contentCode);
    }


    @Override
    public void closeTimer() {
        mrecLen = 60;
        handler.removeMessages(PROGRESS_UPDATE);
    }

    protected void handlerCheckUserStatusResult(String retCode, int userStatus) {
        // The loading dialog is hidden first, so it closes whatever the result.
        VDialogAdapter.getDialogInstance().hideLoadingDialog(loadingType);
        if (retCode.equals("0")) {
            // 不存在用户
            if (userStatus == 1) {
                BaseViewDialog.showToast(com.melmetec.userui.R.string.user_no_exits);
            } else {
                // Any status other than 1 requests the text code directly, and here the countdown
                // starts on a 0 return value instead of waiting for the result broadcast.
                if(BaseApp.getTUser()!= null ){
                    int ret= BaseApp.getTUser().queryTextVerifyCode(mPhoneNumET.getText().toString(), templateCode);
                    if(ret==0){
                        newTimer();
                        verifycodeBtn.setClickable(false);
                        securityCode.setEnabled(true);
                    }
                }
            }
        } else {
            VDialogAdapter.getDialogInstance().toast(BossVerifyActivity.this,getResources().getString(com.melmetec.userui.R.string.check_request_failed));
        }
    }

    protected void handlerCheckVerifyCodeResult(String retCode) {

        // The local format check runs again before moving on, so a "0" from the server with a
        // malformed code in the field keeps the user on this screen.
        if (retCode.equals("0")) {
            // 验证码校验
            if(!CheckUtils.checkVerifyCode(securityCode.getText().toString()))
                return;

            // Opens the password change page without finishing this one, so going back returns
            // here.
            Intent intent = new Intent();
            BaseActivityTools.setDesIntent(this, "IntentAction_WiModifyUserPwdActivity", intent);
            startActivity(intent);
        } else {// 验证失败
            verifyError();
        }
    }

    /**
     * Failure toast shown when the text-code check does not return "0".
     */
    protected void verifyError() {
        VDialogAdapter.getDialogInstance().toast(BossVerifyActivity.this,getResources().getString(com.melmetec.userui.R.string.verify_code_check_failed));
    }



    /**
     * 收发通知Action
     */
    @Override
    protected void setReceiveActions() {
        addReceiveAction(268443405);// 用户名存在状态
        addReceiveAction(268436482);// 获取文本验证码结果
        addReceiveAction(268443406);// 校验文本验证码结果
        // Actions registered here but missing from the switch in handleBroadcastReceiver reach its
        // default branch and are ignored.
        addReceiveAction(268435799);
        addReceiveAction(268435801);
        addReceiveAction(268436534);
        addReceiveAction(268436536);
        addReceiveAction(268436007);
        //用户退出
        addReceiveAction("server_update_user_out");
    }

    /*
     * 验证码长度校验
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
            // Fewer than six characters disables the button and exactly six enables it. More than
            // six matches neither branch and keeps the previous state, so pasting seven characters
            // into an empty field leaves it disabled.
            if (s == null || s.length() < INT6) {
                nextBtn.setBackgroundResource(com.melmetec.userui.R.drawable.login_btn_disable);
                nextBtn.setEnabled(false);
            } else {
                if (s.length() == INT6) {
                    nextBtn.setBackgroundResource(com.melmetec.userui.R.drawable.login_btn_submit);
                    nextBtn.setEnabled(true);
                }
            }
        }
    }

}
