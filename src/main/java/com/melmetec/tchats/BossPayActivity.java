/*
 * Runs the boss-pay checkout screen as a small state machine driven by broadcast replies. onResume
 * sends the request that matches curStatus. Each reply reaches handleBroadcastReceiver, is
 * dispatched by its action code, and its handler either chains the next request or calls
 * setPayStatus and updateBossPayUI to redraw. The usual chain is payment info, then open status,
 * then available authorization letters, then a password-set check after the pay button, and
 * finally a signed pay request once the password field reports completion. requestIdList holds a
 * token for each awaited reply so that unrequested replies are dropped, and payResult holds the
 * outcome that onDestroy broadcasts locally as action_boss_pay_result.
 */
package com.melmetec.tchats;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.DrawableUtil;
import com.melmetec.baseui.util.FontManager;
import com.melmetec.keyboard.KeyboardUtils;
import com.melmetec.keyboard.view.KeyboardPasswordEditText;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.HttpServerCode;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.contacts.TContacts;
import com.melmetec.tchat.extendInterface.keyboard.IKeyboard;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.travel.ITRavel;
import com.melmetec.tchat.travel.message.GetBossPayOpenStatusResult;
import com.melmetec.tchat.travel.message.ListMyAvailableAuthLettersResult;
import com.melmetec.tchat.travel.message.PayOrderRequest;
import com.melmetec.tchat.travel.message.QueryPayInfoResult;
import com.melmetec.tchat.travel.message.QueryWhetherSetPaymentPwdResult;
import com.melmetec.tchat.travel.message.ValidAuthorized;
import com.melmetec.tchat.user.ITUser;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.StringUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 老板付付款页面 支持存在授权、没有授权
 */
public class BossPayActivity extends TchatBaseActivity implements View.OnClickListener {

    /**
     * Filled from the last authorization-letters reply; the same list is serialized into the
     * signed payload and passed to sendConfirmPayInfo.
     */
    private List<ValidAuthorized> adviseAuthorizedInfoEntityList;
    private AppCompatTextView tvFund; //开通老板付后，展示老板付账户资金
    /**
     * Set by a successful payment-info reply. getMyAvailableAuthLetters skips its request while
     * this is null, and checkAmount and getSignOriginal read its amount and payment number.
     */
    private QueryPayInfoResult payInfoResult;
    private String paymentNo, shopId;
    private Context mContext;
    private Button btnOpen, btnSetPwd, btnPay, btnApply;
    private ImageView ivClose, ivBack,ivLoading;
    private KeyboardPasswordEditText editInputPwd;
    private ViewGroup rrContent, rlInputPwd;
    private ViewGroup rlSetPwd, rrAuthorization;//老板付授权
    private ViewGroup rrAuthInfo, rrFund, rlBtn;
    //老板付未开通，开通老板付按钮在
    private ViewGroup rrLNotOpen;
    private TextView tvTitle, tvFundTip, tvFundUnit, tvAmount, tvForget;
    private TextView tvNotSufficientTip, tvApplyTip, tvPwdTip;
    //数字键盘适配器
    private IKeyboard mEdtPwdAdapter;
    // 支付结果
    private PayResult payResult = null;
    /**
     * True from the moment a full password is entered until a pay reply arrives, or until
     * sendPayOrderRequest returns without sending.
     */
    private boolean isPaying = false;
    private ObjectAnimator loadingAnim;
    //status
    public static final int STATUS_IDLE = -1;//初始化状态，为了获取接口数据并重置UI
    public static final int STATUS_NOT_OPEN = 0;//老板付未开通
    public static final int STATUS_AUTH_NOT_SUFF = 1;//老板付已开通，可用授权函小于订单金额
    public static final int STATUS_AUTH_SUFF = 2;//老板付已开通，可用授权函大于等于订单金额
    public static final int STATUS_INPUT = 3;//老板付已设置支付密码，输入密码
    public static final int STATUS_SET = 4;//老板付未设置支付密码
    /**
     * Decides both which views updateBossPayUI shows and which request onResume sends. It changes
     * only through setPayStatus, so lastStatus always trails it by one step.
     */
    private int curStatus = STATUS_IDLE;
    private int lastStatus = -1;//上一个状态
    private BigDecimal orderAmount;//订单金额
    private BigDecimal authAmount;//授权金额
    /**
     * Action codes, as strings, of requests whose replies are still awaited, with one entry added
     * per request sent. The three handlers that check it ignore a reply whose code is absent and
     * remove the code when they act, so a duplicate or late reply is not processed twice.
     */
    private final List<String> requestIdList = new ArrayList<>(6);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boss_pay);
        mContext = this;
        setReceiveActions();
        initView();
        initData();
    }

    protected void setReceiveActions() {
        // Each code registered here has a matching case in handleBroadcastReceiver; a new request
        // type must be added in both places.
        addReceiveAction(268435497);
        addReceiveAction(268435494);
        addReceiveAction(268435504);
        addReceiveAction(268443682);
        addReceiveAction(268435491);
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        if (context == null || intent == null)
            return;
        // WI_MSG_RET carries the server return code, where "0" means success; the raw code is
        // passed on so handlers can map it to a message. key_wi_message holds the JSON reply body.
        String msgWebRet = intent.getStringExtra("WI_MSG_RET");
        boolean isSuccess = "0".equals(msgWebRet);
        int functionFlag = StringUtil.parseInt(intent.getAction());
        String message = intent.getStringExtra("key_wi_message");
        // The action string is the numeric code registered in setReceiveActions; an action outside
        // these five cases falls through with no effect.
        switch (functionFlag) {
            case 268435494:
                processQueryPayResult(isSuccess, message, msgWebRet);
                break;
            case 268443682:
                processWhetherSetPaymentPwd(isSuccess, message, msgWebRet);
                break;
            case 268435491:
                processPayResult(isSuccess, message, msgWebRet);
                break;
            case 268435497:
                processCheckOpenBossPayResult(isSuccess, message, msgWebRet);
                break;
            case 268435504:
                processMyAvailableAuthLettersResult(isSuccess, message, msgWebRet);
                break;

        }

    }

    /**
     * Reads the shop id and payment number passed by the caller; the first request, sent from
     * onResume after onCreate, uses both.
     */
    private void initData() {
        Intent intent = getIntent();
        shopId = intent.getStringExtra("shopId");
        paymentNo = intent.getStringExtra("paymentNo");
    }

    private void initView() {
        ivLoading = findViewById(R.id.iv_loading);
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ivClose = findViewById(R.id.iv_close);
        rrContent = findViewById(R.id.rr_content);
        rrAuthorization = findViewById(R.id.rr_authorization);
        tvAmount = findViewById(R.id.tv_amount);
        rrLNotOpen = findViewById(R.id.rrl_not_open);
        rrAuthInfo = findViewById(R.id.rr_auth_info);
        rrFund = findViewById(R.id.rr_fund);
        tvFundTip = findViewById(R.id.tv_fund_tip);
        tvFund = findViewById(R.id.tv_fund);
        tvFundUnit = findViewById(R.id.tv_fund_unit);
        tvNotSufficientTip = findViewById(R.id.tv_not_sufficient_tip);
        tvApplyTip = findViewById(R.id.tv_apply_tip);
        rlInputPwd = findViewById(R.id.rl_input_pwd);
        tvPwdTip = findViewById(R.id.tv_pwd_tip);
        editInputPwd = findViewById(R.id.edt_input_pwd);
        tvForget = findViewById(R.id.tv_forget_pwd);
        rlSetPwd = findViewById(R.id.rl_set_pwd);
        rlBtn = findViewById(R.id.rl_btn);

        btnOpen = findViewById(R.id.btn_open);
        btnSetPwd = findViewById(R.id.btn_set_pwd);
        btnPay = findViewById(R.id.btn_pay);
        btnApply = findViewById(R.id.btn_apply);

        ivBack.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        btnOpen.setOnClickListener(this);
        btnSetPwd.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        btnApply.setOnClickListener(this);
        tvApplyTip.setOnClickListener(this);


        // Rounded-rectangle background for the fund box, built in code from a color and a
        // corner-radius dimension.
        rrFund.setBackground(DrawableUtil.getRectDrawable(mContext.getResources().getColor(R.color.sscolor_a_7_1),
                mContext.getResources().getDimension(R.dimen.sscorner_c_1_3)));

        initKeyBoard();
        FontManager.getInstance().setTextFont(this, tvAmount, "font/sinosunnumber_bold.ttf");
        FontManager.getInstance().setTextFont(this, tvFund, "font/sinosunnumber_bold.ttf");
        // Lets the fund figure shrink uniformly between 6 sp and 24 sp in 1 sp steps so large
        // balances fit its bounds.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(tvFund, 1);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvFund, 6, 24, 1, TypedValue.COMPLEX_UNIT_SP);
    }

    /**
     * Wires the password field to the numeric keyboard adapter; the change listener is registered
     * before the adapter is generated, and a completed entry triggers the pay request.
     */
    private void initKeyBoard() {
        if (editInputPwd == null) {
            return;
        }
        editInputPwd.setTextChangedListener(new KeyboardPasswordEditText.TextChangedListener() {

            @Override
            public void textChanged(CharSequence str) {
                // Hides the wrong-password tip that processPayResult shows, as soon as the user
                // types again.
                if (!TextUtils.isEmpty(str)) {
                    if (tvPwdTip.getVisibility() == View.VISIBLE) {
                        tvPwdTip.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void textCompleted(CharSequence str) {
                // Guards against a second submission while a payment is in flight. isPaying is
                // reset in processPayResult, or in sendPayOrderRequest when the request is not sent.
                if (isPaying) {
                    return;
                }
                isPaying = true;
                // The delayed task reads the digits from the keyboard adapter at run time rather
                // than using str, then passes them to sendPayOrderRequest 260 ms after completion.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        String password = mEdtPwdAdapter.getContent();
                        sendPayOrderRequest(password);
                    }
                }, 260);
            }
        });
        mEdtPwdAdapter = KeyboardUtils.generateKeyboard(editInputPwd);
        mEdtPwdAdapter.initTextFieldSetting(editInputPwd, 5, true, false, false);
    }

    @Override
    public void onClick(View v) {
        // Back returns from the password views to the authorization view. Close finishes the
        // activity, so onDestroy broadcasts the result. The other ids open web pages or start the
        // pay check.
        int id = v.getId();
        if (id == R.id.iv_back) {
            processBackEvent();
        } else if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.tv_forget_pwd) {
            gotoBossPayPwdForgetPage();
        } else if (id == R.id.btn_open) {
            gotoBossPayOpenPage();
        } else if (id == R.id.btn_set_pwd) {
            gotoBossPayPwdSetPage();
        } else if (id == R.id.btn_pay) {
            // Pay first requires that the company is not marked UNSIGNED; only then is the
            // password-set query sent, and its reply picks STATUS_INPUT or STATUS_SET.
            boolean isAuth = checkCompanyAuth();
            if (isAuth) {
                checkWhetherSetPaymentPwd();
            }
        } else if (id == R.id.btn_apply) {
            gotoBossPayApplyAuthPage();
        } else if (id == R.id.tv_apply_tip) {
            gotoBossPayApplyAuthPage();
        }

    }


    @Override
    protected void onResume() {
        // Redraws for the current status first, then re-queries whatever that status depends on,
        // so coming back from a browser page refreshes the screen. STATUS_INPUT sends nothing, but
        // the redraw still clears any typed digits through updateKeyBoard.
        super.onResume();
        updateBossPayUI();
        if (curStatus == STATUS_IDLE) {
            getPayOrderInfo();
        } else if (curStatus == STATUS_NOT_OPEN) {
            checkBossPayOpenStatus();
        } else if (curStatus == STATUS_AUTH_NOT_SUFF || curStatus == STATUS_AUTH_SUFF) {
            getMyAvailableAuthLetters();
        } else if (curStatus == STATUS_SET) {
            checkWhetherSetPaymentPwd();
        }

    }

    @Override
    protected void onDestroy() {
        // Broadcasts the pay result before the superclass tears down, so the caller hears an
        // outcome on each destroy, including close and finish after a successful payment.
        processFinish();
        super.onDestroy();
    }


    /*查询支付信息*/
    private void getPayOrderInfo() {
        // Registers the expected reply code before sending, since processQueryPayResult drops
        // replies without it. When ITRavel is missing, checkTravel records a failure result
        // instead.
        if (checkTravel()) {
            requestIdList.add(String.valueOf(268435494));
            getTravel().queryPayInfo(shopId, paymentNo);
        }
    }

    /*检查老板付开通状态*/
    public void checkBossPayOpenStatus() {
        // Clears all pending tokens first, so any earlier in-flight reply is dropped from here on.
        // The open-status token is added only when the send returns 1; a rejected send leaves no
        // reply expected and the status unchanged.
        requestIdList.clear();
        if (checkTravel()) {
            int jobResult = getTravel().getBossPayOpenStatus(Base.getCurrentUserCompanyId());
            if (jobResult == 1) {
                requestIdList.add(String.valueOf(268435497));
            }
        }
    }

    /*获取开通老板付的有效授权*/
    private void getMyAvailableAuthLetters() {
        // Skipped while payInfoResult is null, because the order amount is sent with the request
        // and compared later in checkAmount.
        if (checkTravel() && payInfoResult != null) {
            requestIdList.add(String.valueOf(268435504));
            getTravel().listMyAvailableAuthLetters(Base.getCurrentUserCompanyId(),
                    Base.getCurrentUserUaid(), payInfoResult.getAmount());
        }
    }

    /*查询用户有无支付密码*/
    private void checkWhetherSetPaymentPwd() {
        // The loading dialog with id 222 opens only when the send returns 1, and
        // processWhetherSetPaymentPwd hides it by the same id.
        if (checkTravel()) {
            int result = getTravel().queryWhetherSetPaymentPwd();
            if (result == 1) {
                VDialogAdapter.getDialogInstance().showLoadingDialog(null, false, true, 222);
            }
        }
    }

    /*检查公司签约*/
    private boolean checkCompanyAuth() {
        // Defaults to allowing payment. It blocks only when the contacts component exists and
        // reports the current company status as UNSIGNED, and in that case a toast gives the
        // reason.
        boolean result = true;
        TContacts tContacts = (TContacts) BaseApp.getContacts();
        if (null != tContacts) {
            if ("UNSIGNED".equals(tContacts.getCompanyBaseInfo(Base.getCurrentUserCompanyId()).getStatus())) {
                result = false;
                toast("该企业未签约");
            }
        }
        return result;
    }

    /*发送支付请求*/
    private void sendPayOrderRequest(String password) {
        // Builds the payload from the payment number and the suggested authorization letters,
        // signs it with the company key and sends it with the password. A send that returns 1
        // shows the paying dialog, which processPayResult later hides by the same id.
        isPaying = false;
        if (TextUtils.isEmpty(password)) {
            return;
        }
        if (!checkTravel()) {
            return;
        }
        // Both the crypto and the user components are needed for the signature. If either is
        // missing, payResult records a -1 failure and the screen stays on the password view.
        ITCryption tCryption = (ITCryption) Base.getComponent("com.melmetec.tchat.cryption.TCryption");
        ITUser tUser = (ITUser) Base.getComponent("com.melmetec.tchat.user.TUser");
        if (tCryption != null && tUser != null) {
            String companyId = Base.getCurrentUserCompanyId();
            // The exact JSON string that is signed is also set as the data field, so the signature
            // and the data refer to the same text.
            String input = getSignOriginal();
            String signatureData = tCryption.signData(companyId, input, true);
            String certData = tUser.getPublicKeyId(Base.getCurrentUserCompanyId());
            PayOrderRequest.SignData signData = new PayOrderRequest.SignData();
            signData.setSign(signatureData);
            signData.setCertData(certData);
            signData.setData(input);
            int result = getTravel().sendConfirmPayInfo(paymentNo, adviseAuthorizedInfoEntityList, signData, 36, password);
            if (result == 1) {//如果发送请求成功，弹出loading，等待支付结果的返回
                isPaying = true;
                VDialogAdapter.getDialogInstance().showLoadingDialog(this.mContext.getResources().getString(R.string.being_paid), false, true, 268435491);
            }
        } else {
            processFailedCallBack(getResources().getString(R.string.server_failed));
        }
    }

    /**
     * Serializes through AuthDataTypeAdapter rather than Gson reflection, which fixes the field
     * names and the order, paymentNo then authorizedInfoList. It needs payInfoResult, which is set
     * whenever the password view is reachable, because the authorization states follow only a
     * payment-info reply.
     */
    private String getSignOriginal() {
        AuthData data = new AuthData();
        data.setPaymentNo(payInfoResult.getPaymentNo());
        data.setAuthorizedInfoList(adviseAuthorizedInfoEntityList);
        Gson gson = new GsonBuilder().registerTypeAdapter(AuthData.class, new AuthDataTypeAdapter()).create();
        return gson.toJson(data);
    }

    /**
     * The back icon is visible only in STATUS_INPUT and STATUS_SET. This always returns to
     * STATUS_AUTH_SUFF, the state with the pay button, and after setPayStatus lastStatus holds the
     * password state just left.
     */
    private void processBackEvent() {
        if (lastStatus != STATUS_AUTH_SUFF) {
            lastStatus = STATUS_AUTH_SUFF;
        }
        setPayStatus(lastStatus);
        updateBossPayUI();
    }

    /**
     * A result already recorded by a success, failure or cancel handler is kept; only when none
     * exists is a cancel with ret -2 sent. Receivers get ret 0 for success, -1 for failure or -2
     * for cancel, plus the message.
     */
    private void processFinish() {
        if (payResult == null) {
            payResult = new PayResult();
            payResult.setRet(-2);
            payResult.setErrorMsg("取消支付");
        }
        Intent intent = new Intent("action_boss_pay_result");
        intent.putExtra("ret", payResult.getRet());
        intent.putExtra("errorMsg", payResult.getErrorMsg());
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Hides the paying dialog by the id used in sendPayOrderRequest and releases the isPaying
     * guard before branching. On success it records ret 0 and finishes, which leads to the
     * broadcast in onDestroy.
     */
    private void processPayResult(boolean isSuccess, String message, String msgWebRet) {
        VDialogAdapter.getDialogInstance().hideLoadingDialog(268435491);
        isPaying = false;
        if (isSuccess) {
            processSuccessCallBack();
            finish();
        } else {
            // On failure the typed digits are cleared and a cancel result is recorded with the
            // message mapped from the server code, so a later close reports that error while the
            // user can retry on the same view.
            editInputPwd.clearContent();
            processCancelCallBack(HttpServerCode.getServerCodeMap().get(msgWebRet));
            //需提示的错误码单独处理
            if (("80109121").equals(msgWebRet)) {
                String msg = HttpServerCode.getServerCodeMap().get(msgWebRet);
                if (!TextUtils.isEmpty(msg)) {
                    toast(msg);
                } else {
                    showErrorMsg(msgWebRet);
                }

            } else if (("80109111").equals(msgWebRet)) {//密码错误
                // The wrong-password code shows the inline tip, which textChanged hides when
                // typing resumes; other codes go to a toast or to the shared server-error display.
                tvPwdTip.setVisibility(View.VISIBLE);
            } else {
                showErrorMsg(msgWebRet);
            }
        }
    }

    private void processCheckOpenBossPayResult(boolean isSuccess, String message, String msgWebRet) {
        // Acts only on replies to a request sent by checkBossPayOpenStatus. An open account moves
        // on to the authorization-letter query without redrawing, so the status stays unchanged
        // until that reply arrives.
        if (!requestIdList.contains(String.valueOf(268435497))) {
            return;
        }
        requestIdList.remove(String.valueOf(268435497));
        if (isSuccess) {
            GetBossPayOpenStatusResult statusResult = JsonTools.json2BeanObject(message, GetBossPayOpenStatusResult.class);
            if (statusResult.getOpenResult() == 1) {//老板付开通状态-已开通
                getMyAvailableAuthLetters();
            } else {//老板付未开通
                setPayStatus(STATUS_NOT_OPEN);
                updateBossPayUI();
            }
        } else {
            // The status is not changed on failure, so from STATUS_IDLE the spinner keeps running
            // and the error shown by showErrorMsg is the only feedback.
            processCancelCallBack(getResources().getString(R.string.server_failed));
            showErrorMsg(msgWebRet);
        }
    }

    private void processQueryPayResult(boolean isSuccess, String message, String msgWebRet) {
        // A null body is ignored before the token check, so the token stays in the list.
        if (message == null) {
            return;
        }
        if (!requestIdList.contains(String.valueOf(268435494))) {
            return;
        }
        requestIdList.remove(String.valueOf(268435494));
        if (isSuccess) {
            payInfoResult = JsonTools.json2BeanObject(message, QueryPayInfoResult.class);
            // A payment status of 4 records a -1 failure result and ends the chain here, leaving
            // the screen in its loading state.
            if (payInfoResult.getStatus() == 4) {
                processFailedCallBack(getResources().getString(R.string.pay_order_fail));
                return;
            }
            // Shows the order amount, then asks for the open status, which also clears the token
            // list.
            setOrderAmount(payInfoResult.getAmount());
            checkBossPayOpenStatus();
        } else {
            processCancelCallBack(getResources().getString(R.string.server_failed));
            showErrorMsg(msgWebRet);
        }
    }

    private void processWhetherSetPaymentPwd(boolean isSuccess, String message, String msgWebRet) {
        //查询用户有无支付密码
        VDialogAdapter.getDialogInstance().hideLoadingDialog(222);
        String messageParse = JsonTools.bean2Json(message);
        QueryWhetherSetPaymentPwdResult result = JsonTools.json2BeanObject(messageParse, QueryWhetherSetPaymentPwdResult.class);
        // There is no token check here, and only isSuccess decides the outcome: a return code of
        // "0" leads to the password entry, and any other code leads to the set-password view.
        if (!isSuccess) {//无密码
            setPayStatus(STATUS_SET);
        } else {//已设置密码
            setPayStatus(STATUS_INPUT);
        }
        updateBossPayUI();
    }


    /*授权请求是否成功*/
    private void processMyAvailableAuthLettersResult(boolean isSuccess, String message, String msgWebRet) {
        // Acts only on replies to getMyAvailableAuthLetters. The suggested letters replace
        // adviseAuthorizedInfoEntityList and are what a later pay request signs and sends; their
        // total is shown as the fund and compared with the order amount.
        if (!requestIdList.contains(String.valueOf(268435504))) {
            return;
        }
        requestIdList.remove(String.valueOf(268435504));
        if (isSuccess) {
            ListMyAvailableAuthLettersResult myAvailableAuthLettersResult = JsonTools.json2BeanObject(message, ListMyAvailableAuthLettersResult.class);
            adviseAuthorizedInfoEntityList = myAvailableAuthLettersResult.getAdviseAuthorizedInfoEntityList();
            setAuthAmount(myAvailableAuthLettersResult.getTotalAmount());
            checkAmount(myAvailableAuthLettersResult.getTotalAmount());
        } else {
            processCancelCallBack(getResources().getString(R.string.server_failed));
            showErrorMsg(msgWebRet);
        }
    }

    /**
     * Each of the three result builders replaces payResult, and the last one called before
     * onDestroy is the one processFinish broadcasts.
     */
    private void processCancelCallBack(String msg) {
        payResult = new PayResult();
        payResult.setRet(-2);
        payResult.setErrorMsg(msg);
    }

    /**
     * ret -1 marks a failure such as a missing component or a payment status of 4; -2 is used for
     * server errors and cancels.
     */
    private void processFailedCallBack(String msg) {
        payResult = new PayResult();
        payResult.setRet(-1);
        payResult.setErrorMsg(msg);
    }

    private void processSuccessCallBack() {
        payResult = new PayResult();
        payResult.setRet(0);
        payResult.setErrorMsg("");
    }

    /**
     * A null total counts as insufficient. Example: a total of 50000 against an order amount of
     * 60000 gives compareTo < 0 and STATUS_AUTH_NOT_SUFF, while a total of 60000 or more gives
     * STATUS_AUTH_SUFF with the pay button.
     */
    private void checkAmount(BigDecimal authAmount) {
        if (authAmount == null || authAmount.compareTo(payInfoResult.getAmount()) < 0) {
            setPayStatus(STATUS_AUTH_NOT_SUFF);
        } else {
            setPayStatus(STATUS_AUTH_SUFF);
        }
        updateBossPayUI();
    }

    /**
     * The parameter shadows the field, so the old value is read through this before it is
     * overwritten.
     */
    private void setPayStatus(int curStatus) {
        lastStatus = this.curStatus;
        this.curStatus = curStatus;
    }

    /**
     * A missing ITRavel records a -1 failure result as a side effect, so even callers that only
     * test availability change what onDestroy will broadcast.
     */
    private boolean checkTravel() {
        ITRavel tTravel = getTravel();
        if (tTravel == null) {
            processFailedCallBack(getResources().getString(R.string.pay_order_fail));
        }
        return tTravel != null;
    }

    /**
     * Looked up by name on each call; callers go through checkTravel because the lookup may return
     * null.
     */
    private ITRavel getTravel() {
        return (ITRavel) Base.getComponent("com.melmetec.tchat.travel.TRavel");
    }

    /**
     * Hands the server error code to ITRavel for display. If that component is missing nothing is
     * shown, but checkTravel still records a failure.
     */
    private void showErrorMsg(String msg) {
        if (!checkTravel()) {
            return;
        }
        getTravel().getModelServerErrorCode().showServerErrorCode(msg);
    }

    /**
     * The animator is built once and reused: one full turn every 2000 ms at constant speed,
     * repeating without end. Cancelling a running animation before start makes it restart from 0
     * degrees.
     */
    private void startLoading() {
        if (ivLoading == null) {
            return;
        }
        ivLoading.setVisibility(View.VISIBLE);
        if (loadingAnim == null) {
            loadingAnim = ObjectAnimator.ofFloat(ivLoading, "rotation", 0, 360);
            loadingAnim.setDuration(2000);
            loadingAnim.setInterpolator(new LinearInterpolator());
            loadingAnim.setRepeatCount(ObjectAnimator.INFINITE);
            loadingAnim.setRepeatMode(ValueAnimator.RESTART);
        }
        if (loadingAnim.isRunning()) {
            loadingAnim.cancel();
        }
        loadingAnim.start();
    }

    /**
     * Hides the spinner and stops the animator if it exists and is running.
     */
    private void closeLoading() {
        if (ivLoading == null) {
            return;
        }
        ivLoading.setVisibility(View.GONE);
        if (loadingAnim == null) {
            return;
        }
        if (loadingAnim.isRunning()) {
            loadingAnim.cancel();
        }
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
        // Shows the raw amount formatted by transformAmount with a ￥ prefix; for example, 123456
        // is shown as ￥1,234.56.
        String amountStr = transformAmount(orderAmount);
        String orderAmountTxt = "￥" + amountStr;
        tvAmount.setText(orderAmountTxt);
    }

    /**
     * Shows the total of the suggested authorization letters, formatted the same way but with no
     * prefix; null shows 0.00.
     */
    public void setAuthAmount(BigDecimal authAmount) {
        this.authAmount = authAmount;
        String amountStr = transformAmount(authAmount);
        tvFund.setText(amountStr);
    }

    private String transformAmount(BigDecimal amount) {
        String amountStr = "0.00";
        if (amount == null) {
            return amountStr;
        }
        BigDecimal thousandNum = new BigDecimal(1000);
        BigDecimal hundredNum = new BigDecimal(100);
        DecimalFormat formatter;
        // The stored amount is divided by 100 before formatting. Division by 100 always
        // terminates, so BigDecimal.divide without a scale does not throw here.
        amount = amount.divide(hundredNum);
        // Example: 123456 becomes 1234.56, which is at least 1000, so the grouping pattern gives
        // 1,234.56. 99950 becomes 999.50 and uses the plain pattern, and 5 becomes 0.05.
        if (amount.compareTo(thousandNum) >= 0) {//金额不低于1千的格式化
            formatter = new DecimalFormat("#0,000.00");
            amountStr = formatter.format(amount);
        } else {
            formatter = new DecimalFormat("#0.00");
            amountStr = formatter.format(amount);

        }
        return amountStr;
    }

    private void updateBossPayUI() {
        // Only STATUS_IDLE is negative, so this branch hides the content and the buttons and spins
        // until a status is set. Every other status redraws the title, content, buttons and fund
        // colors in that order.
        if (curStatus < 0) {//初始化状态
            rrContent.setVisibility(View.INVISIBLE);
            rlBtn.setVisibility(View.INVISIBLE);
            startLoading();
            return;
        }
        rrContent.setVisibility(View.VISIBLE);
        rlBtn.setVisibility(View.VISIBLE);
        closeLoading();
        updateTitle(curStatus);
        updateContentUI(curStatus);
        updateBottomBtn(curStatus);
        updateFund(curStatus);
    }

    /**
     * The three authorization states share the authorization title and hide back; the two password
     * states share the payment title and show back, which leads to processBackEvent.
     */
    private void updateTitle(int curStatus) {
        if (curStatus == STATUS_NOT_OPEN) {
            tvTitle.setText(getResources().getString(R.string.boss_pay_auth_title));
            ivBack.setVisibility(View.INVISIBLE);
        } else if (curStatus == STATUS_AUTH_NOT_SUFF) {
            tvTitle.setText(getResources().getString(R.string.boss_pay_auth_title));
            ivBack.setVisibility(View.INVISIBLE);
        } else if (curStatus == STATUS_AUTH_SUFF) {
            tvTitle.setText(getResources().getString(R.string.boss_pay_auth_title));
            ivBack.setVisibility(View.INVISIBLE);
        } else if (curStatus == STATUS_INPUT) {
            tvTitle.setText(getResources().getString(R.string.input_payment_title));
            ivBack.setVisibility(View.VISIBLE);
        } else if (curStatus == STATUS_SET) {
            tvTitle.setText(getResources().getString(R.string.input_payment_title));
            ivBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The password states hide the whole authorization block, so its inner views keep whatever the
     * last authorization state set. Every branch calls updateKeyBoard, which clears typed digits.
     */
    private void updateContentUI(int curStatus) {
        if (curStatus == STATUS_NOT_OPEN) {//老板付未开通
            rrAuthorization.setVisibility(View.VISIBLE);
            rlInputPwd.setVisibility(View.GONE);
            updateKeyBoard(false);
            rlSetPwd.setVisibility(View.GONE);

            rrLNotOpen.setVisibility(View.VISIBLE);
            rrAuthInfo.setVisibility(View.GONE);
        } else if (curStatus == STATUS_AUTH_NOT_SUFF) {//可用授权函小于订单金额
            rrAuthorization.setVisibility(View.VISIBLE);
            rlInputPwd.setVisibility(View.GONE);
            updateKeyBoard(false);
            rlSetPwd.setVisibility(View.GONE);

            rrLNotOpen.setVisibility(View.GONE);
            rrAuthInfo.setVisibility(View.VISIBLE);
            tvNotSufficientTip.setVisibility(View.VISIBLE);
            tvApplyTip.setVisibility(View.GONE);
        } else if (curStatus == STATUS_AUTH_SUFF) {//可用授权函大于等于订单金额
            rrAuthorization.setVisibility(View.VISIBLE);
            rlInputPwd.setVisibility(View.GONE);
            updateKeyBoard(false);
            rlSetPwd.setVisibility(View.GONE);

            rrLNotOpen.setVisibility(View.GONE);
            rrAuthInfo.setVisibility(View.VISIBLE);
            tvNotSufficientTip.setVisibility(View.GONE);
            tvApplyTip.setVisibility(View.VISIBLE);
        } else if (curStatus == STATUS_INPUT) {//输入密码状态
            rrAuthorization.setVisibility(View.GONE);
            rlInputPwd.setVisibility(View.VISIBLE);
            updateKeyBoard(true);
            rlSetPwd.setVisibility(View.GONE);
        } else if (curStatus == STATUS_SET) {//未设置密码状态
            rrAuthorization.setVisibility(View.GONE);
            rlInputPwd.setVisibility(View.GONE);
            updateKeyBoard(false);
            rlSetPwd.setVisibility(View.VISIBLE);
        }
    }

    private void updateKeyBoard(boolean show) {
        if (editInputPwd == null) {
            return;
        }
        // Clearing on every call means any redraw, including the one in onResume, discards a
        // partly typed password.
        editInputPwd.clearContent();
        if (show) {
            editInputPwd.setForceShowKeyboard(true);
            editInputPwd.showKeyboard();
        } else {
            editInputPwd.setForceShowKeyboard(false);
            editInputPwd.hideKeyboard();
        }
    }

    /**
     * STATUS_INPUT hides the whole button bar, and payment is then sent from keyboard completion;
     * each other state shows exactly one of the four buttons.
     */
    private void updateBottomBtn(int curStatus) {
        if (curStatus == STATUS_NOT_OPEN) {
            rlBtn.setVisibility(View.VISIBLE);
            btnOpen.setVisibility(View.VISIBLE);
            btnSetPwd.setVisibility(View.GONE);
            btnPay.setVisibility(View.GONE);
            btnApply.setVisibility(View.GONE);

        } else if (curStatus == STATUS_AUTH_NOT_SUFF) {
            rlBtn.setVisibility(View.VISIBLE);
            btnOpen.setVisibility(View.GONE);
            btnSetPwd.setVisibility(View.GONE);
            btnPay.setVisibility(View.GONE);
            btnApply.setVisibility(View.VISIBLE);
        } else if (curStatus == STATUS_AUTH_SUFF) {
            rlBtn.setVisibility(View.VISIBLE);
            btnOpen.setVisibility(View.GONE);
            btnSetPwd.setVisibility(View.GONE);
            btnPay.setVisibility(View.VISIBLE);
            btnApply.setVisibility(View.GONE);
        } else if (curStatus == STATUS_INPUT) {
            rlBtn.setVisibility(View.GONE);
        } else if (curStatus == STATUS_SET) {
            rlBtn.setVisibility(View.VISIBLE);
            btnOpen.setVisibility(View.GONE);
            btnSetPwd.setVisibility(View.VISIBLE);
            btnPay.setVisibility(View.GONE);
            btnApply.setVisibility(View.GONE);
        }
    }

    /**
     * Only the two authorization states set the fund colors; other states leave the last colors in
     * place.
     */
    private void updateFund(int curStatus) {
        if (curStatus == STATUS_AUTH_NOT_SUFF) {//按授权是否充足切换资金颜色
            tvFund.setTextColor(getResources().getColor(R.color.sscolor_a_5_5));
            tvFundUnit.setTextColor(getResources().getColor(R.color.sscolor_a_5_5));
        } else if (curStatus == STATUS_AUTH_SUFF) {
            tvFund.setTextColor(getResources().getColor(R.color.sscolor_a_5_1));
            tvFundUnit.setTextColor(getResources().getColor(R.color.sscolor_a_5_1));
        }
    }

    /**
     * Each goto method opens a URL from string resources in the app browser and does nothing when
     * no browser is available. When the user comes back, onResume re-queries the state, here the
     * open status.
     */
    private void gotoBossPayOpenPage() {
        String url = CPResourceUtil.getString(R.string.bosspay_open_url);
        IBrowser iBrowser = BaseApp.getBrowser();
        if (iBrowser != null) {
            Bundle resultBundle = new Bundle();
            resultBundle.putString(IntentParam.KEY_URL, url);
            iBrowser.openBrowser(mContext, 0L, resultBundle);
        }
    }

    /**
     * Reached from both the apply button and the apply tip; on return, the authorization-letter
     * query in onResume picks up any new letters.
     */
    private void gotoBossPayApplyAuthPage() {
        String url = CPResourceUtil.getString(R.string.bosspay_apply_auth_url);
        IBrowser iBrowser = BaseApp.getBrowser();
        if (iBrowser != null) {
            Bundle resultBundle = new Bundle();
            resultBundle.putString(IntentParam.KEY_URL, url);
            iBrowser.openBrowser(mContext, 0L, resultBundle);
        }
    }

    /**
     * Uses the same base URL as the forget-password page and differs only in its query string; on
     * return, onResume checks again whether a password exists.
     */
    private void gotoBossPayPwdSetPage() {
        String url = CPResourceUtil.getString(R.string.bosspay_pwd_url) + "?exitPage=1&setPage=true";
        IBrowser iBrowser = BaseApp.getBrowser();
        if (iBrowser != null) {
            Bundle resultBundle = new Bundle();
            resultBundle.putString(IntentParam.KEY_URL, url);
            iBrowser.openBrowser(mContext, 0L, resultBundle);
        }
    }

    /**
     * Same base URL as the set-password page, with forgetPage=true in place of setPage=true.
     */
    private void gotoBossPayPwdForgetPage() {
        String url = CPResourceUtil.getString(R.string.bosspay_pwd_url) + "?exitPage=1&forgetPage=true";
        IBrowser iBrowser = BaseApp.getBrowser();
        if (iBrowser != null) {
            Bundle resultBundle = new Bundle();
            resultBundle.putString(IntentParam.KEY_URL, url);
            iBrowser.openBrowser(mContext, 0L, resultBundle);
        }
    }

    /**
     * Holds the two values that make up the signed payload; it is serialized only through
     * AuthDataTypeAdapter.
     */
    private static class AuthData {
        private String paymentNo;
        private List<ValidAuthorized> authorizedInfoList;


        public List<ValidAuthorized> getAuthorizedInfoList() {
            return authorizedInfoList;
        }

        public String getPaymentNo() {
            return paymentNo;
        }

        public void setAuthorizedInfoList(List<ValidAuthorized> authorizedInfoList) {
            this.authorizedInfoList = authorizedInfoList;
        }

        public void setPaymentNo(String paymentNo) {
            this.paymentNo = paymentNo;
        }
    }

    /**
     * Outcome reported to the caller. A default instance would report ret -1, but each instance
     * here is built by a method that sets ret explicitly.
     */
    private static class PayResult {
        private int ret = -1;
        private String errorMsg = "";

        public String getErrorMsg() {
            return errorMsg;
        }

        public int getRet() {
            return ret;
        }

        public void setErrorMsg(String error) {
            this.errorMsg = error;
        }

        public void setRet(int ret) {
            this.ret = ret;
        }
    }


    private static class AuthDataTypeAdapter extends TypeAdapter<AuthData> {//authorizedNo和amount的json

        @Override
        public void write(JsonWriter out, AuthData value) throws IOException {
            // Writes the payload by hand so the field names and their order are fixed:
            // {"paymentNo":…,"authorizedInfoList":[{"authorizedNo":…,"amount":…},…]}.
            out.beginObject();
            out.name("paymentNo").value(value.getPaymentNo());
            out.name("authorizedInfoList");
            out.beginArray();
            List<ValidAuthorized> authorizedInfoList = value.getAuthorizedInfoList();
            // A null or empty list is still written as an array, holding a single JSON null
            // instead of objects.
            if (authorizedInfoList == null || authorizedInfoList.isEmpty()) {
                out.nullValue();
            } else {
                for (ValidAuthorized validAuthorized : authorizedInfoList) {
                    out.beginObject();
                    out.name("authorizedNo").value(validAuthorized.getAuthorizedNo());
                    // The amount is written as a JSON string from the value's toString, or "0"
                    // when it is null.
                    out.name("amount").value(validAuthorized.getAmount() == null ? "0" : validAuthorized.getAmount().toString());
                    out.endObject();
                }
            }
            out.endArray();
            out.endObject();
        }

        @Override
        public AuthData read(JsonReader in) throws IOException {
            return null;
        }
    }
}
