/*
 * Collects a phone number and an SMS code through custom keyboard adapters, requests the code and
 * then asks the user service for the number's registration status, opening the next screen
 * according to the answer. Tapping the code area calls queryTextVerifyCode and checkNewDevice and
 * starts a 60-second resend countdown; the countdown ticks through mHandler and
 * handleTchatMessage, with mrecLen holding the remaining seconds. Server answers come back as
 * broadcasts, which setReceiveActions subscribes to and handleBroadcastReceiver routes to the
 * result handlers. The device check sets isNewTer, which is later passed to the detail screen. In
 * onCreate, findView must run before setListener and before the handler is used, because both work
 * on the views and keyboard adapters that findView sets up.
 */
package com.melmetec.userui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.baseui.helper.WeakReferenceHandler;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.CheckUtils;
import com.melmetec.baseui.view.LoadingDialog;
import com.melmetec.keyboard.KeyboardUtils;
import com.melmetec.keyboard.MelmetecKeyboard;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.communication.ITCommunicationLocal;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.extendInterface.keyboard.IKeyboard;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.user.message.CheckPhoneNumberResult;
import com.melmetec.tchat.user.message.CheckUserDeviceResult;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.userui.R;
import com.melmetec.util.BaseActivityTools;

import java.lang.ref.WeakReference;

public class SetRegisterVerifyCodeActivity extends TchatBaseActivity
        implements View.OnFocusChangeListener {
    protected static final String KEY_1 = "1";
    /**
     * Remaining countdown seconds: sendMessages lowers it by one per tick and closeTimer puts it
     * back to 60.
     */
    private int mrecLen = 60;// 秒
    /**
     * Used as the message `what` for countdown ticks; newTimer, closeTimer and sendMessages all
     * send or remove this same value.
     */
    public static final int PROGRESS_UPDATE = 1;// 计时器Message常量
    protected TextView verifyCodeTv; // 获取验证码
    protected RelativeLayout verifycodeBtn;// 获取验证码区域
    protected EditText securityCode;// 安全码
    protected ImageView mBack;
    protected TextView agreement;
    protected Button nextBtn;
    protected EditText mPhoneNumET;
    protected CheckBox agree;
    /**
     * Switched by the two touch listeners: touching the code field clears it and touching the
     * phone field sets it.
     */
    protected boolean isPhoneFocus = true;
    protected View modifyLayout;
    protected int index = -1;
    /**
     * Starts true; the runnable posted in onFocusChange re-requests focus for the code field only
     * when this is false, and then sets it back to true.
     */
    protected boolean flag = true;
    protected String resetCellphone;
    // 两个keyboardAdapter
    private IKeyboard mPhoneNumETKeyboardAdapter; // 输入手机号行
    private IKeyboard securityCodeKeyboardAdapter;
    /**
     * Becomes true only when the device-check broadcast reports isNewTer == 1, and is then
     * forwarded by okRegisterDeal.
     */
    protected boolean isNewTer = false;// 是否新的终端

    /**
     * Error code compared with WI_MSG_RET in checkPhoneNumberResult; only this code gets a toast
     * with the server's error description.
     */
    protected static final String AN_OBJECT = "-101";

    protected void findView() {
        modifyLayout = findViewById(R.id.modify_layout);
        mBack = (ImageView) findViewById(R.id.activate_back);
        mPhoneNumET = (EditText) findViewById(R.id.input_phone_num);
        securityCode = (EditText) findViewById(R.id.activate_code);
        verifycodeBtn = (RelativeLayout) findViewById(R.id.activate_getcode);
        nextBtn = (Button) findViewById(R.id.activate_success);
        verifyCodeTv = (TextView) findViewById(R.id.myText);
        // The code field stays disabled until a code request is accepted in the verifycodeBtn
        // listener.
        securityCode.setEnabled(false);
        verifycodeBtn.setVisibility(View.VISIBLE);
        agree = (CheckBox) findViewById(R.id.agree);
        agreement = (TextView) findViewById(R.id.activate_agree);

        TextView setPassword = (TextView) findViewById(R.id.activate_titile);
        setPassword.setText(getResources().getString(R.string.forget_password));
        agreementPolicy();

        // initKeyboard must run before initEditText, because initEditText calls methods on the
        // adapters that initKeyboard creates; in the other order those fields would still be null.
        initKeyboard();
        initEditText();
    }

    protected void initKeyboard() {
        // The rest of the activity reads input through these adapters' getContent rather than
        // through the EditTexts directly.
        securityCodeKeyboardAdapter = KeyboardUtils.generateKeyboard(securityCode);
        mPhoneNumETKeyboardAdapter = KeyboardUtils.generateKeyboard(mPhoneNumET);
    }

    protected void agreementPolicy() {
        // Whether this setting is present decides two things: which agreement text is shown, and
        // whether a second link is added.
        final String privacypolicyUrl = ExtendInterface.getInstance().getEnvConfig("PrivacyPolicyAddr");
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(privacypolicyUrl)) {
            spanBuilder.append(getResources().getString(R.string.privacy_tip));
        } else {
            spanBuilder.append(getResources().getString(R.string.agree_pact));
        }
        // Offsets 7 to 13 are fixed character positions in the resource string, so that string
        // must be at least 13 characters long or setSpan throws IndexOutOfBoundsException; if the
        // text is translated or edited, the offsets have to move with it.
        spanBuilder.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                IBrowser browser = BaseApp.getBrowser();
                if (browser != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(IntentParam.KEY_URL, ExtendInterface.getInstance().getEnvConfig("UserAgreementAddr"));
                    bundle.putInt(IntentParam.INTENT_FALG, Intent.FLAG_ACTIVITY_NEW_TASK);
                    bundle.putBoolean("key_is_deal_redirect", true);
                    bundle.putBoolean("SHOW_DOWNLOAD_MANAGER", false);
                    browser.openBrowser(SetRegisterVerifyCodeActivity.this.getBaseContext(), 0L, bundle);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // The link is shown only in colour a_1, with no underline.
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(SetRegisterVerifyCodeActivity.this, R.color.a_1));
            }

        }, 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreement.setText(spanBuilder);
        // agreement 后面拼接隐私政策链接
        if (!TextUtils.isEmpty(privacypolicyUrl)) {
            // The privacy link covers offsets 14 to 20, so privacy_tip must be at least 20
            // characters long.
            spanBuilder.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    IBrowser browser = BaseApp.getBrowser();
                    if (browser != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString(IntentParam.KEY_URL, privacypolicyUrl);
                        bundle.putBoolean("key_is_deal_redirect", true);
                        bundle.putInt(IntentParam.INTENT_FALG, Intent.FLAG_ACTIVITY_NEW_TASK);
                        bundle.putBoolean("SHOW_DOWNLOAD_MANAGER", false);
                        browser.openBrowser(SetRegisterVerifyCodeActivity.this.getBaseContext(), 0L, bundle);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                    ds.setColor(ContextCompat.getColor(SetRegisterVerifyCodeActivity.this, R.color.a_1));
                }

            }, 14, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            agreement.setText(spanBuilder);
        }

        // Without LinkMovementMethod, taps on the ClickableSpans would not reach their onClick.
        agreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    protected void setListener() {
        setWatcher();

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                reportAction2Logbeat("click", "entryPage3", "dl-zc-02", "\u6ce8\u518c", "zc", null);
            }
        });

        securityCode.setOnFocusChangeListener(this);
        securityCode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                if (isPhoneFocus) {
                    isPhoneFocus = false;
                }
                return false;
            }

        });

        // 点击获取验证码区域
        verifycodeBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The number is kept in resetCellphone; if CheckUtils rejects it, nothing is sent
                // and the countdown does not start.
                resetCellphone = mPhoneNumETKeyboardAdapter.getContent();
                if (!CheckUtils.checkRegisterPhone(resetCellphone)) return;

                // A return value of 0 means the request was accepted locally; the actual SMS
                // outcome arrives later in the 268436482 broadcast. Only after acceptance does the
                // code start the device check and the countdown, block a second request and unlock
                // the code field.
                int result = BaseApp.getTUser().queryTextVerifyCode(resetCellphone, "SMS_000000006");
                if (result == 0) {
                    BaseApp.getTUser().checkNewDevice(resetCellphone);
                    newTimer();
                    verifycodeBtn.setClickable(false);
                    securityCode.setEnabled(true);
                }
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reportAction2Logbeat("click", "entryPage3", "dl-zc-03", "\u6ce8\u518c", "zc", null);
                checkVerifyCode();
            }

        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });

        mPhoneNumET.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (!isPhoneFocus) {
                    isPhoneFocus = true;
                }
                return false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        processBack();
    }

    protected void processBack() {
        finish();
    }

    protected void newTimer() {
        // closeTimer resets the count to 60 and drops pending ticks first, so two overlapping
        // countdowns can never run at once.
        closeTimer();
        // The seconds value travels with the tick; handleTchatMessage reads it as otherItem.
        mHandler.setOtherItemObj(mrecLen);
        mHandler.sendEmptyMessage(PROGRESS_UPDATE);
    }

    @Override
    public void closeTimer() {
        mrecLen = 60;
        mHandler.removeMessages(PROGRESS_UPDATE);
    }

    /**
     * Pre-decrements, so the tick scheduled after showing 60 carries 59, and it is queued one
     * second later.
     */
    private void sendMessages() {
        int time = --mrecLen;
        mHandler.setOtherItemObj(time);
        mHandler.sendEmptyMessageDelayed(PROGRESS_UPDATE, 1000);
    }

    protected void checkVerifyCode() {
        // The phone is checked again here because the user may have edited it after requesting the
        // code.
        if (!CheckUtils.checkRegisterPhone(mPhoneNumETKeyboardAdapter.getContent())) return;
        if (!agree.isChecked()) {
            VDialogAdapter.getDialogInstance().toast(this, BaseApp.getApplication().getTchatString(R.string.termsofagreement));
            return;
        }

        // The component is looked up by class name; if it is not available, the demo-mode check is
        // skipped.
        ITCommunicationLocal communicationLocalManager = (ITCommunicationLocal)Base.getComponent("com.melmetec.tchat.communicationlocal.CommunicationLocalManager");
        if (communicationLocalManager != null && communicationLocalManager.isDemoModeOpen()) {
            toast(getResources().getString(R.string.demo_toast));
            return;
        }
        // The false flag is passed through to the user service; the answer arrives as broadcast
        // 268435799 and is handled in checkPhoneNumberResult.
        BaseApp.getTUser().checkPhoneStatus(mPhoneNumETKeyboardAdapter.getContent(), securityCodeKeyboardAdapter.getContent(), false);
    }

    protected void recordRegisterInfor() {
        // Any existing dialog is dismissed first so that only one loading dialog is ever shown;
        // the new one cannot be cancelled by the user.
        if (mLoginLogingDlg != null) {
            mLoginLogingDlg.dismiss();
            mLoginLogingDlg = null;
        }
        mLoginLogingDlg = new LoadingDialog(this, R.style.myDialog);
        mLoginLogingDlg.setDialogLayout(R.layout.view_tips_loading_three);
        mLoginLogingDlg.setTipContent(R.string.register_proccess);
        mLoginLogingDlg.setDialogCanceable(false);
        mLoginLogingDlg.show();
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the install check fails, onCreate stops after super, with no layout, handler or
        // listeners set up.
        if (!checkInstallModelStatus()) {
            return;
        }
        setContentView(R.layout.set_register_verify_code_layout);
        findView();
        // The handler must exist before any click or focus event, because newTimer and
        // onFocusChange post to it.
        mHandler = new WeakReferenceHandler(this);
        setListener();
        setReceiveActions();
        reportAction2Logbeat("eventHandler", "entryPage3", "dl-zc-01", "\u6ce8\u518c", "zc", null);
    }

    protected void setReceiveActions() {
        addReceiveAction(268436482);// 获取验证码结果
        addReceiveAction(268443406);// 校验验证码结果
        addReceiveAction(268435799);// 手机号注册信息检测结果
        addReceiveAction(268435801);// 新终端检测结果
    }

    @Override
    public void handleTchatMessage(Message msg, Object otherItem) {
        super.handleTchatMessage(msg, otherItem);
        switch (msg.what) {
            case PROGRESS_UPDATE: {
                int time = (Integer)otherItem;
                // Ticks carry 60 down to 0, so 61 updates are shown. On the 0 tick, sendMessages
                // has already queued a tick carrying -1, but closeTimer below removes it and
                // resets the count to 60 before the retry text is shown.
                verifyCodeTv.setText(time + getResources().getString(R.string.second_send));
                verifyCodeTv.setTextColor(ContextCompat.getColor(SetRegisterVerifyCodeActivity.this, R.color.verify_code_onclicked));

                sendMessages();

                if (time <= 0) {
                    closeTimer();
                    verifyCodeTv.setText(getString(R.string.register_retryget));
                    verifyCodeTv.setTextColor(ContextCompat.getColor(SetRegisterVerifyCodeActivity.this, R.color.a_1));
                    verifycodeBtn.setClickable(true);
                    verifycodeBtn.setEnabled(true);
                }
                break;
            }
        }
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        super.handleBroadcastReceiver(context, intent);

        // Broadcasts are ignored unless an instance of this class is the current foreground
        // activity, so a copy sitting in the back stack does not react.
        Activity activity = MyActivityManager.getActivityManager().currentActivity();
        if (activity == null || !(activity instanceof SetRegisterVerifyCodeActivity)) return;
        if (context == null || intent == null) return;

        String code = intent.getStringExtra("WI_MSG_RET");
        // The server result code "0" means success; every other value, including null, counts as
        // failure.
        boolean isSuccess = "0".equals(code);
        // The intent action must be a decimal string such as the registered numbers; a null or
        // non-numeric action throws NumberFormatException.
        int action = Integer.parseInt(intent.getAction());

        switch (action) {
            case 268436482:
                handlerVerifyCodeResult(code, intent);

                break;

            case 268443406:
                handlerCheckVerifyCodeResult(code);

                break;

            case 268435799:
                // 验证手机号是否注册成功
                checkPhoneNumberResult(intent, isSuccess, code);
                break;

            case 268435801:
                // 检测新终端
                checkUserDeviceResult(intent, isSuccess);

                break;
        }
    }

    protected void checkPhoneNumberResult(Intent intent, boolean rs, String code) {
        if (rs) {
            String data = intent.getStringExtra("checkPhoneNumberResult");
            if (TextUtils.isEmpty(data)) return;
            CheckPhoneNumberResult ret = JsonTools.json2BeanObject(data, CheckPhoneNumberResult.class);
            if (ret == null) return;

            // Result values: 1 leads to the verify screen, 2 to the detail screen, and 3 to the
            // locked-account toast; any other value does nothing.
            if (1 == ret.getResult()) {
                noRegisterDeal();
            }
            else if (2 == ret.getResult()) {
                okRegisterDeal(data);
            }
            else if (3 == ret.getResult()) {
                registerLockDeal();
            }
        }
        else {// 接口报错后的处理
            // On failure, the verify screen is still opened after the optional toast.
            if (AN_OBJECT.equals(code)) {
                toast(BaseApp.getTUser().getModelServerErrorCode().getErrorCodeDescription(StringUtil.parseInt(code)));
            }
            noRegisterDeal();
        }
    }

    protected void noRegisterDeal() {//未注册
        // BaseActivityTools picks the target class from the action key and the given class.
        Class target = BaseActivityTools.getActionClass(
                this,
                "IntentAction_ChagePhoneNumberVerifyCodeActivity",
                ChagePhoneNumberVerifyCodeActivity.class);
        Intent intent = new Intent(SetRegisterVerifyCodeActivity.this, target);
        intent.putExtra("phoneNumber", mPhoneNumETKeyboardAdapter.getContent());
        intent.putExtra("verify_code", securityCodeKeyboardAdapter.getContent());
        // pageType 6 marks the unregistered path, while okRegisterDeal sends 3. This path finishes
        // the current screen; okRegisterDeal leaves it on the back stack.
        intent.putExtra("pageType", 6);
        startActivity(intent);
        finish();

    }

    protected void okRegisterDeal(String data) {
        Class target = BaseActivityTools.getActionClass(
                this,
                "IntentAction_ChagePhoneNumberDetailActivity",
                ChagePhoneNumberDetailActivity.class);
        Intent intent = new Intent(SetRegisterVerifyCodeActivity.this, target);
        intent.putExtra("checkPhoneNumberResult", data);
        intent.putExtra("phoneNumber", mPhoneNumETKeyboardAdapter.getContent());
        intent.putExtra("verify_code", securityCodeKeyboardAdapter.getContent());
        intent.putExtra("pageType", 3);
        // This is true only if the device-check broadcast arrived before the phone-status answer.
        intent.putExtra("isNewTer", isNewTer);
        startActivity(intent);
    }

    protected void registerLockDeal() {// 账号锁定
        toast(R.string.account_lock);
    }

    protected void setWatcher() {
        securityCode.addTextChangedListener(new MyTextWatcher());
        mPhoneNumET.addTextChangedListener(new MyTextPhoneNumberWatcher());
    }

    protected class MyTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Both watchers write to the same button, so the field edited last decides its state.
            // For example, an 11-digit phone enables it, but typing a third code digit disables it
            // again. A code longer than 6 characters leaves the button as it was.
            if (s == null || s.length() < 6) {
                nextBtn.setBackgroundResource(R.drawable.login_btn_disable);
                nextBtn.setEnabled(false);
            }
            else if (s.length() == 6) {
                // The text colour is changed only on the enable path; disabling switches the
                // background alone.
                nextBtn.setTextColor(ContextCompat.getColor(SetRegisterVerifyCodeActivity.this, R.color.a_5_6));
                nextBtn.setBackgroundResource(R.drawable.login_btn_submit);
                nextBtn.setEnabled(true);
            }
        }

    }

    protected class MyTextPhoneNumberWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // A phone longer than 11 characters leaves the button in its previous state.
            if (s == null || s.length() < 11) {
                nextBtn.setBackgroundResource(R.drawable.login_btn_disable);
                nextBtn.setEnabled(false);
            }
            else if (s.length() == 11) {
                nextBtn.setTextColor(ContextCompat.getColor(SetRegisterVerifyCodeActivity.this, R.color.a_5_6));
                nextBtn.setBackgroundResource(R.drawable.login_btn_submit);
                nextBtn.setEnabled(true);
            }
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus matters; losing focus is ignored.
        if (!hasFocus) {
            return;
        }
        if (v.getId() == R.id.activate_code) {
            index = 4;
            // Posting runs the focus check after the current focus change finishes; the weak
            // runnable skips it if the activity has gone or is finishing.
            mHandler.post(new AbstractWeakRunnable(this) {

                @Override
                public void run(SetRegisterVerifyCodeActivity activity) {
                    if (flag == false) {
                        securityCode.requestFocus();
                        flag = true;
                    }
                }

            });
        }
    }

    protected void checkUserDeviceResult(Intent intent, boolean rs) {
        if (rs) {
            String data = intent.getStringExtra("getUserDeviceResult");
            if (!TextUtils.isEmpty(data)) {
                CheckUserDeviceResult checkUserDeviceResult = JsonTools
                        .json2BeanObject(data, CheckUserDeviceResult.class);
                // isNewTer is only ever set to true here, never reset, so a later check cannot
                // turn it off.
                if (checkUserDeviceResult != null && checkUserDeviceResult.getIsNewTer() == 1) isNewTer = true;
            }

        }
    }

    protected void handlerVerifyCodeResult(String result, Intent intent) {
        if (!"0".equals(result)) {
            // Non-zero codes, including a missing one, are passed to the server error helper to
            // display.
            BaseApp.getTUser().getModelServerErrorCode().showServerErrorCode(result);
        } else {
            VDialogAdapter.getDialogInstance().toast(BaseApp.getContext(), getString(R.string.get_verfiy_ok));
        }
    }

    protected void handlerCheckVerifyCodeResult(String result) {
        // Calling equals on result requires WI_MSG_RET to be present for this action; if it is
        // null, this throws NullPointerException.
        if (result.equals("0")) {
            jumpSetPasswordPage();
        } else {

            VDialogAdapter.getDialogInstance().toast(this, getResources().getString(R.string.verify_code_check_failed));
        }
    }

    protected void jumpSetPasswordPage() {
        // The input method is closed only when the code passes CheckUtils.checkVerifyCode.
        if (!CheckUtils.checkVerifyCode(securityCodeKeyboardAdapter.getContent())) return;
        closeInputMethod(this);
    }

    protected void initEditText() {
        // Both fields get the same settings, 1 and false.
        securityCodeKeyboardAdapter.initTextFieldSetting(securityCode, 1, false);
        mPhoneNumETKeyboardAdapter.initTextFieldSetting(mPhoneNumET, 1, false);
    }

    // 软键盘接口，方便自定义键盘的使用
    protected IKeyboard getPhoneNoKeyboardAdapter() {
        // Each call returns a new MelmetecKeyboard, and subclasses can override it to supply
        // another IKeyboard.
        return new MelmetecKeyboard();
    }

    protected IKeyboard getSecurityCodeKeyboardAdapter() {
        return new MelmetecKeyboard();
    }

    /**
     * Every Enter event except ACTION_UP is consumed, so a field using this listener does not act
     * on Enter key-down; the up event and all other keys pass through.
     */
    protected View.OnKeyListener onRigisterKeyListener = new View.OnKeyListener() {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_UP) {
                return true;
            }
            return false;
        }
    };

    /**
     * The activity is held weakly so that a queued runnable does not keep a destroyed activity
     * alive; the body runs only while the activity still exists and is not finishing.
     */
    private static abstract class AbstractWeakRunnable implements Runnable {
        private final WeakReference<SetRegisterVerifyCodeActivity> reference;

        AbstractWeakRunnable(SetRegisterVerifyCodeActivity activity){
            this.reference = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            SetRegisterVerifyCodeActivity activity = reference.get();
            if (activity != null && !activity.isFinishing()) {
                run(activity);
            }
        }

        public abstract void run(SetRegisterVerifyCodeActivity activity);
    }

}
