/*
 * Drives a screen that confirms a phone-number change with an SMS verification code. The number
 * arrives as an intent extra and is shown masked. Tapping the code area asks the user service to
 * send a code, and a broadcast reporting success starts a sixty-second countdown run through a
 * weak-reference handler. Typing exactly six characters enables the submit button, which runs
 * local checks before asking the service to check the number and code. A second broadcast carries
 * that outcome and either logs the user out, forwards to a detail screen or shows a server error.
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
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.WeakReferenceHandler;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.CheckUtils;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.userui.R;
import com.melmetec.userui.UserUI;
import com.melmetec.util.BaseActivityTools;

import java.lang.ref.WeakReference;

public class ChagePhoneNumberActivity extends TchatBaseActivity implements View.OnFocusChangeListener {
    protected ImageView mBack;
    protected TextView mPhoneNumET;

    protected Button nextBtn;

    protected boolean isPhoneFocus = true;

    //验证码
    protected TextView verifyCodeTv;
    protected RelativeLayout verifycodeBtn;
    protected EditText verifyCodeEt;
    protected View modifyLayout;
    /**
     * Number taken from the "PHONENUM" extra. It is sent unmasked for both the code request and
     * the final check, while the field shows only the masked form.
     */
    String phoneNum;
    String templateCode = "SMS_000000005";

    protected final static String AN_OBJECT = "-101";
    protected final static int INT6 = 6;
    protected final static int INT11 = 11;
    /**
     * Seconds left in the countdown. closeTimer puts it back to 60 and sendMessages lowers it by
     * one per tick.
     */
    private int mrecLen = 60;

    /**
     * Result code that checkPhoneNumberResult handles on its own, sending the user to the detail
     * screen instead of showing a server error.
     */
    String hasRegisted = "80116403";

    protected final Handler handler = new WeakHandler(this);

    public static final int PROGRESS_UPDATE = 1;

    /**
     * Holds the activity only weakly, so a pending delayed tick does not keep a finished activity
     * alive. Ticks that arrive after it is collected are dropped by the null check.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<ChagePhoneNumberActivity> reference;

        WeakHandler(ChagePhoneNumberActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ChagePhoneNumberActivity activity = reference.get();
            if (activity != null) {
                if (msg.what == PROGRESS_UPDATE) { // 如果是进度更新的消息
                    int lastSecond = msg.arg1;
                    activity.verifyCodeTv.setText(lastSecond + activity.getString(com.melmetec.userui.R.string.second_send));
                    activity.verifyCodeTv.setTextColor(ContextCompat.getColor(activity, R.color.a_1_dis));
                    // The next tick is queued before the zero check, so on the last tick (arg1 0)
                    // a tick for -1 is queued and then removed again by closeTimer. Starting from
                    // 60, the screen counts 60, 59 … 0, about sixty seconds.
                    activity.sendMessages();
                    if (lastSecond <= 0) {
                        activity.closeTimer();
                        activity.verifyCodeTv.setText(activity.getString(com.melmetec.userui.R.string.register_retryget));
                        activity.verifyCodeTv.setTextColor(ContextCompat.getColor(activity, R.color.a_1));
                        activity.verifycodeBtn.setClickable(true);
                        activity.verifycodeBtn.setEnabled(true);
                    }
                }
            }
        }
    }

    protected class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Below six characters, including an emptied field, the button is disabled. Exactly
            // six enables it, and longer text leaves it as it was.
            if (s == null || s.length() < INT6) {
                nextBtn.setBackgroundResource(R.drawable.login_btn_disable);
                nextBtn.setEnabled(false);
            } else if (s.length() == INT6) {//验证码
                nextBtn.setTextColor(ContextCompat.getColor(ChagePhoneNumberActivity.this,R.color.a_5_6));
                nextBtn.setBackgroundResource(R.drawable.login_btn_submit);
                nextBtn.setEnabled(true);
            }

        }
    }

    protected void findView() {
        modifyLayout = findViewById(R.id.modify_layout);
        mBack = findViewById(R.id.activate_back);
        mPhoneNumET = findViewById(R.id.input_phone_num);
        nextBtn = findViewById(R.id.activate_success);
        verifyCodeTv = findViewById(R.id.myText);
        verifycodeBtn = findViewById(R.id.activate_getcode);
        verifyCodeEt = findViewById(R.id.activate_code);

        // For an eleven-digit number the characters at indices 3 to 6 are replaced, so
        // "12345678901" shows as "123****8901".
        phoneNum = getIntent().getStringExtra("PHONENUM");
        if (!TextUtils.isEmpty(phoneNum)) {
            StringBuilder sb = new StringBuilder(phoneNum);
            sb.replace(3, 7, "****");
            mPhoneNumET.setText(sb.toString());
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this check fails, no layout is set and no views or listeners are wired.
        if (!checkInstallModelStatus()) {
            return;
        }
        // The layout must be set before findView looks up views, and findView must run before
        // setListener attaches listeners to them.
        setContentView(com.melmetec.userui.R.layout.change_phone_number_layout);
        findView();
        // mHandler is a separate handler from the countdown's handler field; only the latter
        // carries PROGRESS_UPDATE ticks.
        mHandler = new WeakReferenceHandler(this);
        setListener();
        setReceiveActions();
    }

    protected void setListener() {
        setWatcher();
        nextBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkVerifyCode();
            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        verifycodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!NetStatusUtil.isOnline(ChagePhoneNumberActivity.this)) {
                    toast(R.string.login_timeout_tips);
                    return;
                }
                // Only the request is sent here. The countdown starts when the 268436482 broadcast
                // reports a non-empty result.
                BaseApp.getTUser().queryTextVerifyCode(phoneNum, templateCode);
            }
        });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }


    protected void newTimer() {
        // Clearing first resets the count to 60 and drops any queued tick, so a second code
        // request restarts the countdown instead of running two at once.
        closeTimer();
        Message msg = new Message();
        msg.what = PROGRESS_UPDATE;
        msg.arg1 = mrecLen;
        handler.sendMessage(msg);
    }

    private void sendMessages() {
        mrecLen--;
        Message msg = new Message();
        msg.what = PROGRESS_UPDATE;
        msg.arg1 = mrecLen;
        // Each tick posts the next one a second later; the handler stops the chain once arg1
        // reaches zero.
        handler.sendMessageDelayed(msg, 1000);

    }

    protected void setWatcher() {
        verifyCodeEt.addTextChangedListener(new MyTextWatcher());
    }

    private void setReceiveActions() {
        // These two action IDs are the only ones handleBroadcastReceiver switches on.
        addReceiveAction(268435799);
        addReceiveAction(268436482);
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        super.handleBroadcastReceiver(context, intent);
        Activity currentActivity = MyActivityManager.getActivityManager().currentActivity();
        // Broadcasts are ignored unless this screen is the current activity, so an instance in the
        // background does not react to results.
        if(currentActivity == null || !(currentActivity instanceof ChagePhoneNumberActivity)){
            return;
        }
        if (context == null || intent == null) {
            return;
        }

        String action = intent.getAction();
        // Actions are registered as numeric IDs, so the action string is parsed back into the int
        // used by the switch.
        int actionID = Integer.parseInt(action);
        String result = intent.getStringExtra("WI_MSG_RET");
        // A result of "0" counts as success; any other value is treated as a failure and passed on
        // with its code.
        boolean isRet = "0".equals(result);
        switch (actionID) {//是否是我们期望收到的广播Action
            case 268435799:
                checkPhoneNumberResult(intent, isRet, result);
                break;
            case 268436482:
                String getvCodeResult = intent.getStringExtra("getvCodeResult");
                getVerifyCodeResult(getvCodeResult);
                break;
        }
    }

    @Override
    public void handleTchatMessage(Message msg, Object obj) {
        super.handleTchatMessage(msg, obj);
    }

    @Override
    public void closeTimer() {//关闭计时器
        // Resetting here lets the next newTimer start again from sixty.
        mrecLen = 60;
        handler.removeMessages(PROGRESS_UPDATE);
    }

    protected void checkPhoneNumberResult(Intent intent, boolean isSuccess, String result) {
        if (isSuccess) {
            ToastUtils.getInstance().showSuccessToast("手机号码修改成功");
            logout();
        } else if (result.equals(hasRegisted)) {
            // The target class is looked up through the named action, with
            // ChagePhoneNumberDetailActivity as the fallback argument. pageType 5 is passed along
            // with the number.
            Class<?> targetCls = BaseActivityTools.getActionClass(this, "IntentAction_ChagePhoneNumberDetailActivity", ChagePhoneNumberDetailActivity.class);

            Intent i = new Intent(this, targetCls);
            i.putExtra("phoneNumber", phoneNum);
            i.putExtra("pageType", 5);
            startActivity(i);
            // Finishing removes this screen so that going back does not return to it.
            finish();
        } else {
            BaseApp.getTUser().getModelServerErrorCode().showServerErrorCode(result);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    private void getVerifyCodeResult(String getvCodeResult) {
        // An empty or missing result leaves the button clickable and starts no countdown.
        if (!TextUtils.isEmpty(getvCodeResult)) {
            newTimer();
            // Only clickability is turned off here; the handler restores it, together with
            // enabled, when the count reaches zero.
            verifycodeBtn.setClickable(false);
            verifyCodeEt.setEnabled(true);
            VDialogAdapter.getDialogInstance().toast(BaseApp.getContext(), getString(R.string.get_verfiy_ok));
        }
    }

    protected void checkVerifyCode() {
        if (!NetStatusUtil.isOnline(ChagePhoneNumberActivity.this)) {
            toast(R.string.login_timeout_tips);
            return;
        }
        String phone = phoneNum;
        // checkRegisterPhone decides whether the format is acceptable. On failure this method
        // returns without showing a message of its own.
        if (!CheckUtils.checkRegisterPhone(phone)) {
            return;
        }
        // The number being confirmed must differ from the one the account already uses.
        if (BaseApp.getTUser().getCurrentPhoneNumber().equals(phone)) {//新手机号不能与当前手机号相同
            toast(getResources().getString(R.string.number_consistency));
            return;
        }
        if (BaseApp.getTUser() != null) {
            // The typed code goes with the number, and the outcome returns later as the 268435799
            // broadcast.
            BaseApp.getTUser().checkPhoneStatus(phone, verifyCodeEt.getText().toString(), false);
        }
    }

    protected void logout() {
        VDialogAdapter.getDialogInstance().toast(this, getResources().getString(R.string.update_success));
        // The user UI component is fetched by name. If none is registered, only the toast is
        // shown.
        UserUI userUi = (UserUI) BaseUi.getComponentByName("com.melmetec.tchat.user.TUser");
        if (userUi != null) {
            userUi.getUserUiHelper().backToLogin();
        }
    }
}
