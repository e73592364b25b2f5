/*
 * Runs the SMS-code step of setting a password for a phone number passed in the "phone_num" extra,
 * with a sixty-second resend countdown and a custom keyboard for the code field. Requests go out
 * through BaseApp.getTUser(), and their results come back as broadcasts that
 * handleBroadcastReceiver routes to one handler per action. An optional image-code dialog sits in
 * front: its result leads to a user-status check, and that in turn sends the SMS request. A
 * submitted SMS code is checked the same way, and on success the password-modify screen opens. The
 * countdown state lives in mrecLen and is driven by messages on handler.
 */
package com.melmetec.userui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.melmetec.userui.R;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.CheckUtils;
import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.keyboard.KeyboardUtils;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.extendInterface.keyboard.IKeyboard;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.userui.dialog.UserUiDialog;
import com.melmetec.util.BaseActivityTools;

import java.lang.ref.WeakReference;

public class SetPasswordVerifyCodeActivity extends TchatBaseActivity {

    /**
     * Required length of the SMS code: the next button is enabled only when the field holds
     * exactly this many characters.
     */
    protected static final int INT6 = 6;
    /**
     * Seconds left in the resend countdown, reset to 60 by closeTimer and lowered by one per tick
     * in sendMessages.
     */
    private int mrecLen = 60;
    public static final int PROGRESS_UPDATE = 1;
    private ImageView mBack;
    protected Button nextBtn;
    protected TextView mPhoneNumET;
    protected EditText securityCode;
    protected TextView verifyCodeTv;
    protected RelativeLayout verifycodeBtn;
    private IKeyboard securityCodeKeyboardAdapter;
    /**
     * Shared id that pairs showLoadingDialog in checkVerifyCodeResult with hideLoadingDialog in
     * handlerCheckUserStatusResult.
     */
    private int loadingType = -103;


    /**
     * Created with the activity so the countdown messages can reach it, while holding it only
     * weakly.
     */
    protected final Handler handler = new WeakHandler(this);

    private String phoneNum;

    private String imgVerifyKey;

    private String  templeteCode="SMS_000000007";//模版编号


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the install check fails, the activity returns before any layout or view lookup, so
        // none of the later setup runs.
        if (!this.checkInstallModelStatus()) {
            return;
        }
        setContentView(R.layout.set_password_verify_code_layout);
        // FLAG_SECURE keeps the window out of screenshots and shows it blank in the recent-apps
        // list.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // setNavigationBarColor exists only from Lollipop on, hence the version guard.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            if (getWindow().getNavigationBarColor()!=Color.WHITE){
                getWindow().setNavigationBarColor(Color.WHITE);
            }
        }
        // Order matters here. findView must run before setListener, which uses the views it looks
        // up. initKeyboard must run before initEditText, which calls the adapter that initKeyboard
        // creates.
        findView();
        setListener();
        setReceiveActions();
        initKeyboard();
        initEditText();
    }

    /**
     * findviews
     */
    protected void findView() {
        mBack = (ImageView) findViewById(R.id.activate_back);
        nextBtn = (Button) findViewById(R.id.activate_success);
        Intent intent = getIntent();
        phoneNum = intent.getStringExtra("phone_num");
        mPhoneNumET = (TextView) findViewById(R.id.input_phone_num);
        // Masks the middle four of eleven digits, e.g. "12345678901" shows as "123****8901"; a
        // number that doesn't fit the pattern is shown unchanged.
        mPhoneNumET.setText(phoneNum.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        verifyCodeTv = (TextView) findViewById(R.id.myText);
        verifycodeBtn = (RelativeLayout) findViewById(R.id.activate_getcode);
        securityCode = (EditText) findViewById(R.id.activate_code);
        securityCode.requestFocus();

    }


    private void setListener() {
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // This only sends the SMS request. The countdown starts later, in getVerifyCodeResult,
        // when the result broadcast comes back.
        verifycodeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                reportAction2Logbeat("click", "entryPage2", "dl-yzmdl-02", "登录", "dl", null);
                if (!NetStatusUtil.isOnline(SetPasswordVerifyCodeActivity.this)) {
                    toast(R.string.login_timeout_tips);
                    return;
                }
                BaseApp.getTUser().queryTextVerifyCode(phoneNum, templeteCode);
            }
        });
        securityCode.addTextChangedListener(new MyTextWatcher());

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 checkVerifyCode();
            }
        });
    }

    /**
     * textwatcher
     */
    protected class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Fewer than six characters disables the button and six enables it. Longer text
            // matches neither branch and leaves the button as it was.
            if (editable == null || editable.length() < INT6) {
                nextBtn.setBackgroundResource(R.drawable.login_btn_disable);
                nextBtn.setEnabled(false);
            } else if (editable.length() == INT6) {
                nextBtn.setBackgroundResource(R.drawable.login_btn_submit);
                nextBtn.setEnabled(true);
            }
        }
    }

    protected void initEditText() {
        // Binds the custom keyboard to the code field; the code is later read from this adapter,
        // not from the EditText.
        securityCodeKeyboardAdapter.initTextFieldSetting(securityCode, 1, false);
    }

    protected void initKeyboard() {
        securityCodeKeyboardAdapter = KeyboardUtils.generateKeyboard(securityCode);
    }

    private void openTipPager(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        IBrowser browser = BaseApp.getBrowser();
        if (browser != null) {
            Bundle bundle = new Bundle();
            bundle.putString(IntentParam.KEY_URL, url);
            browser.openBrowser(this, 0L, bundle);
        }
    }

    /**
     * Counts one second down and schedules the next tick with the new value one second later; each
     * tick in WeakHandler calls this again, which keeps the loop running.
     */
    private void sendMessages() {
        mrecLen--;
        Message message = new Message();
        message.what = PROGRESS_UPDATE;
        message.arg1 = mrecLen;
        handler.sendMessageDelayed(message, 1000);
    }

    @Override
    public void closeTimer() {
        // Resets the countdown and drops any pending tick, so a later newTimer starts from 60 with
        // no stale message racing it.
        mrecLen = 60;
        handler.removeMessages(PROGRESS_UPDATE);
    }

    protected void newTimer() {
        // Clears any running countdown first, then posts the first tick with no delay. With
        // mrecLen at 60, the ticks show 60, 59, … 0, about sixty seconds in all.
        closeTimer();
        Message message = new Message();
        message.what = PROGRESS_UPDATE;
        message.arg1 = mrecLen;
        handler.sendMessage(message);
    }

    protected void setReceiveActions() {
        addReceiveAction(268443405);
        addReceiveAction(268436482);
        addReceiveAction(268443406);
        addReceiveAction(268435799);
        addReceiveAction(268435801);
        addReceiveAction(268436534);
        addReceiveAction(268436536);
        addReceiveAction("server_update_user_out");
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        super.handleBroadcastReceiver(context, intent);
        // Broadcasts are handled only while this activity type is the current one, so an instance
        // lying underneath another screen ignores them.
        Activity activity = MyActivityManager.getActivityManager().currentActivity();
        if (activity == null || (!(activity instanceof SetPasswordVerifyCodeActivity))) {
            return;
        }
        if (context == null || intent == null) {
            return;
        }
        String action = intent.getAction();

        // This is the one text action; it is checked before the numeric parse and opens the URL
        // from "update_jump_url" in the browser.
        if("server_update_user_out".equals(action)){
            openTipPager(intent.getStringExtra("update_jump_url"));
            return;
        }
        // All other registered actions are numeric codes carried as strings and are dispatched by
        // value.
        int what = Integer.parseInt(action);
        String WI_MSG_RET = intent.getStringExtra("WI_MSG_RET");
        switch (what) {
            case 268443405:
                handlerCheckUserStatusResult(WI_MSG_RET, intent.getIntExtra("user_status", -1));
                break;
            case 268436482:
            getVerifyCodeResult(intent.getStringExtra("getvCodeResult"));
            break;
            case 268443406:
                handlerCheckVerifyCodeResult(intent.getBooleanExtra("validSuccess", false));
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

    private void verifyCodeResult(Intent intent) {
        //0-成功  100001-次数受限
        String WI_MSG_RET = intent.getStringExtra("WI_MSG_RET");
        // "0" means the image code was fetched. "100001" gets the limit-reached toast, and any
        // other value gets the generic fetch-failure toast.
        if (!"0".equals(WI_MSG_RET)) {
            if ("100001".equals(WI_MSG_RET)) {
                BaseViewDialog.showToast(R.string.restriction_times);
            } else {
                BaseViewDialog.showToast(R.string.img_get_fail);
            }
            return;
        }
        String imgVerifyCode = intent.getStringExtra("imgVerifyCode");
        // Kept for the dialog's ok callback, which sends it with the typed image code for
        // checking.
        imgVerifyKey = intent.getStringExtra("imgVerifyKey");
        // The dialog is built only when getPwStatus() is false; otherwise only its image is
        // replaced below, so a refresh reuses the same dialog.
        if (!UserUiDialog.getInstance().getPwStatus()) {
            UserUiDialog.getInstance().verificationCodeDialog(this, nextBtn, new UserUiDialog.OnDialogDismissListener() {
                @Override
                public void refresh() {
                    BaseApp.getTUser().queryImgVerifyCode(phoneNum, 2, 85, 35);
                }

                @Override
                public void ok() {
                    BaseApp.getTUser().checkImgVerifyCode(UserUiDialog.getInstance().getCodeContent(), imgVerifyKey);
                }

                @Override
                public void onDismiss() {

                }
            });
        }
        UserUiDialog.getInstance().setImgCode(this, imgVerifyCode);
    }

    protected void checkVerifyCode() {
        String verifyCode = securityCodeKeyboardAdapter.getContent();
        // An invalid code stops here without a server call.
        if (!CheckUtils.checkVerifyCode(verifyCode)) {
            return;
        }
        if (BaseApp.getTUser() != null) {//服务
            BaseApp.getTUser().checkVerifyCode(phoneNum, templeteCode, verifyCode);
        }
    }

    protected void handlerCheckUserStatusResult(String WI_MSG_RET, int userStatus) {
        // Closes the loading dialog opened in checkVerifyCodeResult, matched by loadingType.
        VDialogAdapter.getDialogInstance().hideLoadingDialog(loadingType);
        if (WI_MSG_RET.equals("0")) {
            // Status 1 ends the flow with the user-not-exists toast. Any other status goes on to
            // request the SMS code.
            if (userStatus == 1) {
                BaseViewDialog.showToast(R.string.user_no_exits);
                return;
            } else {//手机验证通过后，发起获取短信验证码请求
                if (BaseApp.getTUser() == null) {
                    return;
                }
                int nResult = BaseApp.getTUser().queryTextVerifyCode(phoneNum, templeteCode);
                // Only a return of 0 starts the countdown, locks the resend button and enables the
                // code field.
                if (nResult == 0) {
                    this.newTimer();
                    verifycodeBtn.setClickable(false);
                    securityCode.setEnabled(true);
                }
            }
        } else {
            VDialogAdapter.getDialogInstance().toast(this, this.getResources().getString(R.string.check_request_failed));
        }
    }

    private void checkVerifyCodeResult(Intent intent) {
        boolean checkSuccess = intent.getBooleanExtra("validSuccess", false);
        if (checkSuccess) {
            // On image-code success the dialog is closed and a user-status check is sent. Its
            // answer comes back through handlerCheckUserStatusResult, which hides the loading
            // dialog shown here.
            UserUiDialog.getInstance().closePw();
            if (BaseApp.getTUser() != null) {
                BaseApp.getTUser().checkUserStatus(phoneNum, "0");
            }
            VDialogAdapter.getDialogInstance().showLoadingDialog(CPResourceUtil.getStringId("processing_getting"), true, true, loadingType);
        } else {
            String WI_MSG_RET = intent.getStringExtra("WI_MSG_RET");
            // "-1" means the image code was wrong and "100002" that it expired; any other failure
            // gets the generic message.
            if ("-1".equals(WI_MSG_RET)) {
                BaseViewDialog.showToast(com.melmetec.baseui.R.string.img_valid_fail);
            }else if ("100002".equals(WI_MSG_RET)) {
                BaseViewDialog.getInstance().toast(getString(R.string.verification_code_expired));
            }else {
                BaseViewDialog.getInstance().toast(getString(com.melmetec.baseui.R.string.unknown_anomaly));
            }
        }
    }

    protected void handlerCheckVerifyCodeResult(boolean validSuccess) {
        if (validSuccess) {
            // The code is read and validated again from the keyboard adapter before the next
            // screen opens; if it fails, nothing happens. This activity is not finished, so back
            // returns to it.
            String verifyCode = securityCodeKeyboardAdapter.getContent();
            if (!CheckUtils.checkVerifyCode(verifyCode)) {
                return;
            }
            Intent intent = new Intent();
            BaseActivityTools.setDesIntent(this, "IntentAction_WiModifyUserPwdActivity", intent);
            startActivity(intent);
        } else {
            verifyError();
        }
    }

    protected void verifyError() {
        VDialogAdapter.getDialogInstance().toast(this, this.getResources().getString(R.string.verify_code_check_failed));
    }

    private void getVerifyCodeResult(String result) {
        // An empty or null result is ignored: no countdown, no toast, and the resend button stays
        // clickable.
        if (!TextUtils.isEmpty(result)) {
            this.newTimer();
            verifycodeBtn.setClickable(false);
            securityCode.setEnabled(true);
            VDialogAdapter.getDialogInstance().toast(BaseApp.getContext(), getString(R.string.get_verfiy_ok));
        }
    }

    /**
     * Static class holding only a weak reference, so queued countdown messages don't keep a closed
     * activity alive; messages that arrive after it is collected are dropped.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<SetPasswordVerifyCodeActivity> reference;

        WeakHandler(SetPasswordVerifyCodeActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final SetPasswordVerifyCodeActivity activity = reference.get();
            if (activity == null) {
                return;
            }
            if (msg.what == PROGRESS_UPDATE) {
                int nFlag = msg.arg1;
                activity.verifyCodeTv.setText(nFlag + activity.getString(R.string.second_send));
                activity.verifyCodeTv.setTextColor(ContextCompat.getColor(activity, R.color.a_1_dis));
                // The next tick is scheduled before the zero check. At zero, closeTimer removes
                // that just-queued tick, so the countdown stops at 0 instead of going negative.
                activity.sendMessages();
                if (nFlag <= 0) {
                    // At zero the count goes back to 60, the retry text and normal color are
                    // restored, and the resend button is usable again.
                    activity.closeTimer();
                    activity.verifyCodeTv.setText(activity.getString(R.string.register_retryget));
                    activity.verifyCodeTv.setTextColor(ContextCompat.getColor(activity, R.color.a_1));
                    activity.verifycodeBtn.setClickable(true);
                    activity.verifycodeBtn.setEnabled(true);
                    return;
                }
                return;
            }
        }
    }
}
