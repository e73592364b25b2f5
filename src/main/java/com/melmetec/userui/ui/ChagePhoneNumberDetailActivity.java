/*
 * Shows a page telling the user that a phone number is already linked to an account, with that
 * account's user name and company partly masked. It then sends the user onward based on the
 * integer "pageType" intent extra. onCreate reads the extras, findView relabels the texts for page
 * types 3 and 5, iniData parses a JSON result from the intent into the masked fields, and
 * setListener wires the buttons to navigation or to a phone-status check. Registered broadcasts
 * reach handleBroadcastReceiver, which hands one action to checkPhoneNumberResult to toast and, on
 * success, return to login. pageType, phoneNumber and verifyCode are read once at creation and
 * shared by every navigation method.
 */
package com.melmetec.userui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.WeakReferenceHandler;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.user.message.CheckPhoneNumberResult;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.RegexUtil;
import com.melmetec.ui.view.commdialog.CommonDialog;
import com.melmetec.userui.R;
import com.melmetec.userui.UserUI;
import com.melmetec.util.BaseActivityTools;

/**
 * 手机号码修改详情页面
 */
public class ChagePhoneNumberDetailActivity extends TchatBaseActivity implements View.OnFocusChangeListener {

    /**
     * 重新修改
     */
    protected Button chageNumberBtn;

    /**
     * Primary button; its label and its click target both depend on pageType.
     */
    protected Button nextBtn;

    protected ImageView mBack;

    /**
     * Read from the "pageType" extra, or -1 when absent. Values 2, 3 and 5 each select their own
     * behaviour, and every other value takes the default path.
     */
    protected int pageType;

    /**
     * Taken from the "verify_code" extra and forwarded unchanged to later pages; null if the extra
     * is missing.
     */
    protected String verifyCode;

    protected TextView userName;

    protected TextView cpyName;

    /**
     * 手机号
     */
    protected String phoneNumber;

    /**
     * Headline text, replaced only for page types 3 and 5; otherwise the layout's own text stays.
     */
    protected TextView changeContent;
    /**
     * Clickable tip whose last four characters are recoloured by updateItemTxtColor.
     */
    protected TextView continueText;
    /**
     * 是否新端一键注册
     */
    protected boolean isNewTer;

    /**
     * Length threshold for masking the company name: names of KEY_4 characters or fewer are
     * replaced entirely by four stars.
     */
    protected static final int KEY_4 = 4;

    /**
     * 获取控件实例
     */
    protected void findView() {
        // Must run after setContentView and after pageType is read, because the branch below
        // depends on it.
        mBack = (ImageView) findViewById(R.id.activate_back);
        nextBtn = (Button) findViewById(R.id.activate_success);
        chageNumberBtn = (Button) findViewById(R.id.chageNumberBtn);
        userName = (TextView) findViewById(R.id.userName);
        cpyName = (TextView) findViewById(R.id.cpyName);
        changeContent = (TextView) findViewById(R.id.changeContent);
        continueText = (TextView) findViewById(R.id.continueText);
        if (pageType == 3) {
            nextBtn.setText(R.string.direct_login);
            chageNumberBtn.setText(R.string.netContinue);
            changeContent.setText(R.string.login_overlay_account);
            continueText.setText(updateItemTxtColor(getString(R.string.login_detail_change_phone_tip)));

        } else if (pageType == 5) {
            nextBtn.setText(R.string.change_phonenum_detail_change_phone);
            changeContent.setText(R.string.change_phonenum_overlay_account);
            // In type 5 the whole tip first gets a base colour, then its last four characters are
            // overlaid with the highlight colour.
            continueText.setTextColor(getResources().getColor(R.color.a_5_5));
            continueText.setText(updateItemTxtColor(getString(R.string.change_phonenum_detail_change_phone_tip)));

        }
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        super.handleBroadcastReceiver(context, intent);
        // Acts only while the foreground activity is an instance of this class and both arguments
        // are non-null.
        Activity currentActivity = MyActivityManager.getActivityManager().currentActivity();
        if (currentActivity == null || !(currentActivity instanceof ChagePhoneNumberDetailActivity) || context == null || intent == null) return;
        // Registered actions are numeric, so the action string is parsed as an int before
        // comparing.
        int action = Integer.parseInt(intent.getAction());
        if (268435799 == action) {
            String result = intent.getStringExtra("WI_MSG_RET");
            // Success only when "WI_MSG_RET" equals "0"; a null or any other value counts as
            // failure, and the raw value is passed on as info.
            checkPhoneNumberResult(intent, "0".equals(result), result);
        }
    }

    @Override
    public void handleTchatMessage(Message msg, Object object) {
        super.handleTchatMessage(msg, object);
    }

    /**
     * 初始化页面数据
     */
    protected void iniData() {
        // Relies on findView having already bound userName and cpyName.
        String resultStr = getIntent().getStringExtra("checkPhoneNumberResult");
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        if (!TextUtils.isEmpty(resultStr)) {
            CheckPhoneNumberResult checkPhoneNumberResult = JsonTools.json2BeanObject(resultStr, CheckPhoneNumberResult.class);
            if (checkPhoneNumberResult != null) {
                // Only the first company entry is displayed; a null or empty list blanks both
                // fields.
                if (checkPhoneNumberResult.getCpyInfoList() != null && checkPhoneNumberResult.getCpyInfoList().size() > 0) {

                    String uNameString = checkPhoneNumberResult.getCpyInfoList().get(0).getUsername();
                    if (!TextUtils.isEmpty(uNameString)) {
                        // Phone-like names keep their last four digits, e.g. "13800001234" becomes
                        // "*******1234".
                        if (RegexUtil.isPhone(uNameString)) {
                            // 手机号码只显示后四位
                            userName.setText("*******" + uNameString.substring(uNameString.length() - 4, uNameString.length()));
                        } else {
                            // Other names keep only the last character, e.g. "alice" becomes "*e".
                            userName.setText("*" + uNameString.substring(uNameString.length() - 1, uNameString.length()));
                        }
                    } else {
                        userName.setText("****");
                    }

                    String cpyStr = checkPhoneNumberResult.getCpyInfoList().get(0).getCpyName();
                    if (TextUtils.isEmpty(cpyStr)) {
                        cpyName.setText("****");
                    } else {
                        int uCpyNameLength = cpyStr.length();
                        // Example: "ABCDEF" (6 characters) becomes "AB" + "******" + "EF" =
                        // "AB******EF". The star count equals the full name length, not the hidden
                        // middle.
                        if (uCpyNameLength > KEY_4) {

                            StringBuffer buffer = new StringBuffer();
                            for (int i = 0; i < uCpyNameLength; i++) {
                                buffer.append("*");
                            }
                            String nCpyName = cpyStr.substring(0, 2) + buffer + cpyStr.substring(cpyStr.length() - 2, cpyStr.length());

                            cpyName.setText(nCpyName);
                        } else {
                            cpyName.setText("****");
                        }
                    }
                } else {
                    userName.setText("");
                    cpyName.setText("");

                }
            }
        }

    }

    /**
     * 设置点击事件
     */
    protected void setListener() {
        // Each of the three action handlers below logs the click, then stops with a timeout toast
        // if the device is offline.
        nextBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The click is reported before the network check, so taps made offline are still
                // logged.
                reportAction2Logbeat("click", "entryPage4", "dl-zc-05", "注册", "zc", null);
                if (!NetStatusUtil.isOnline(ChagePhoneNumberDetailActivity.this)) {
                    toast(R.string.login_timeout_tips);
                    return;
                }

                // Routing: 2 goes to code verification, 5 opens the new-phone input page, 3 opens
                // the login page, and anything else uses defaultUpdatePhoneNumber.
                if (pageType == 2) {
                    verifyCode();
                } else if (pageType == 5) {
                    chagePhoneNumber();
                } else if (pageType == 3) {
                    // 直接登录按钮
                    Class actionClass = BaseActivityTools.getActionClass(Base.getContext(), "IntentAction_LoginPage", WiLoginActivity.class);
                    Intent intent = new Intent(ChagePhoneNumberDetailActivity.this, actionClass);
                    startActivity(intent);
                    // Finishing here removes this page, so pressing back on the login page does
                    // not return to it.
                    finish();
                } else {
                    defaultUpdatePhoneNumber();
                }

            }
        });

        // Secondary button; only types 5 and 3 do anything after the network check.
        chageNumberBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reportAction2Logbeat("click", "entryPage4", "dl-zc-06", "注册", "zc", null);
                if (!NetStatusUtil.isOnline(ChagePhoneNumberDetailActivity.this)) {
                    toast(R.string.login_timeout_tips);
                    return;
                }

                // In type 5 this button and nextBtn lead to the same phone input page.
                if (pageType == 5) {

                    chagePhoneNumber();

                } else if (pageType == 3) {

                    chagePhoneNumberVerifyCode();

                }

            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The tip is clickable too: type 5 asks for confirmation first, while type 3 goes straight
        // to verification like chageNumberBtn.
        continueText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                reportAction2Logbeat("click", "entryPage4", "dl-zc-06", "注册", "zc", null);
                if (!NetStatusUtil.isOnline(ChagePhoneNumberDetailActivity.this)) {
                    toast(R.string.login_timeout_tips);
                    return;
                }

                if (pageType == 5) {
                    // The dialog's cancel button only dismisses it; confirm starts the
                    // phone-status check.
                    final CommonDialog dialog = new CommonDialog(ChagePhoneNumberDetailActivity.this);
                    dialog.setTitle("继续替换");
                    dialog.setTitleDivder(8);
                    dialog.setTextMessage(getString(R.string.change_phonenum_detail_change_phone_warn_tip));
                    dialog.setNegativeBtColor(ContextCompat.getColor(ChagePhoneNumberDetailActivity.this, R.color.black));
                    dialog.setNegativeButton(getString(R.string.widget_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setPositiveBtColor(ContextCompat.getColor(ChagePhoneNumberDetailActivity.this, R.color.a_1));
                    dialog.setPositiveButton(getString(R.string.widget_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Passes the stored number, an empty string and true to
                            // checkPhoneStatus; this page only sees follow-up results through the
                            // broadcasts registered in setReceiveActions.
                            BaseApp.getTUser().checkPhoneStatus(phoneNumber, "", true);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                } else if (pageType == 3) {

                    chagePhoneNumberVerifyCode();

                }
            }
        });

    }

    /**
     * 带着手机号跳转验证页面验证验证码
     */
    protected void defaultUpdatePhoneNumber() {
        // Sends only the phone number and no pageType extra, unlike the other verification
        // launchers.
        Class actionClass = BaseActivityTools.getActionClass(ChagePhoneNumberDetailActivity.this, "IntentAction_ChagePhoneNumberVerifyCodeActivity",
                ChagePhoneNumberVerifyCodeActivity.class);
        Intent intent = new Intent(ChagePhoneNumberDetailActivity.this, actionClass);
        intent.putExtra("phoneNumber", phoneNumber);
        startActivity(intent);

    }

    /**
     * 带着手机号跳转验证页面验证验证码
     */
    protected void verifyCode() {
        // Same target as defaultUpdatePhoneNumber, but tagged with pageType 2.
        Class actionClass = BaseActivityTools.getActionClass(ChagePhoneNumberDetailActivity.this, "IntentAction_ChagePhoneNumberVerifyCodeActivity",
                ChagePhoneNumberVerifyCodeActivity.class);
        Intent intent = new Intent(ChagePhoneNumberDetailActivity.this, actionClass);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("pageType", 2);
        startActivity(intent);

    }

    /**
     * 跳转输入手机号页面
     */
    protected void chagePhoneNumber() {
        // Opens the phone input page with no extras, so the user enters a new number from scratch.
        Class actionClass = BaseActivityTools.getActionClass(ChagePhoneNumberDetailActivity.this, "IntentAction_InputPhoneActivity", InputPhoneActivity.class);
        Intent intent = new Intent(ChagePhoneNumberDetailActivity.this, actionClass);
        startActivity(intent);

    }

    /**
     * 带着手机号和验证码跳转验证页面
     */
    protected void chagePhoneNumberVerifyCode() {
        // Forwards both the number and the stored code, tagged with pageType 6.
        Class actionClass = BaseActivityTools.getActionClass(ChagePhoneNumberDetailActivity.this,
                "IntentAction_ChagePhoneNumberVerifyCodeActivity", ChagePhoneNumberVerifyCodeActivity.class);
        Intent intent = new Intent(ChagePhoneNumberDetailActivity.this, actionClass);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("verify_code", verifyCode);
        intent.putExtra("pageType", 6);
        startActivity(intent);
    }

    /**
     * 带着手机号跳转验证页面
     */
    protected void updatePhoneVerifyCode() {
        // Forwards the number tagged with pageType 5, without the verification code.
        Class actionClass = BaseActivityTools.getActionClass(ChagePhoneNumberDetailActivity.this,
                "IntentAction_ChagePhoneNumberVerifyCodeActivity", ChagePhoneNumberVerifyCodeActivity.class);
        Intent intent = new Intent(ChagePhoneNumberDetailActivity.this, actionClass);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("pageType", 5);
        startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        // finish() after the superclass call makes sure this page is closed even if the base class
        // handles back differently.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the module is not ready, return before the layout is set, so no views, listeners or
        // receivers are created.
        if (!checkInstallModelStatus()) {// 是否加载完model
            return;
        }
        setContentView(R.layout.change_phone_number_detail_layout);
        // Extras must be read before findView and iniData, because both depend on them.
        pageType = getIntent().getIntExtra("pageType", -1);
        verifyCode = getIntent().getStringExtra("verify_code");
        isNewTer = getIntent().getBooleanExtra("isNewTer", false);
        findView();
        iniData();
        // The handler holds this activity through a weak reference.
        mHandler = new WeakReferenceHandler(ChagePhoneNumberDetailActivity.this);
        setListener();
        // Registered last, after the views and listeners the broadcast handling relies on.
        setReceiveActions();
        reportAction2Logbeat("eventHandler", "entryPage4", "dl-zc-04", "注册", "zc", null);
    }

    /**
     * 设置信息接收
     */
    protected void setReceiveActions() {
        // Three broadcast actions are registered, but handleBroadcastReceiver here reacts only to
        // 268435799; the others go to the superclass.
        addReceiveAction(268436482);
        addReceiveAction(268443406);
        addReceiveAction(268435799);
    }

    @Override
    protected boolean needSelectCompany() {
        return false;
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onFocusChange(View view, boolean isGetFocus) {
    }

    /**
     * 手机号码修改请求返回
     *
     * @param intent  广播内容
     * @param success 是否修改成功
     * @param info    返回码
     */
    protected void checkPhoneNumberResult(Intent intent, boolean success, String info) {
        // Success shows a toast and then calls logout; failure only shows a toast and leaves the
        // page open.
        if (success) {
            ToastUtils.getInstance().showSuccessToast("手机号码修改成功");
            logout();
        } else {
            ToastUtils.getInstance().show("手机号码修改失败");
        }
    }

    protected void logout() {
        // Shows a second, update-success toast, then looks up the user component by name; if none
        // is registered, nothing further happens.
        VDialogAdapter.getDialogInstance().toast(this, getResources().getString(R.string.update_success));
        UserUI userui = (UserUI) BaseUi.getComponentByName("com.melmetec.tchat.user.TUser");
        if (userui == null) {
            return;
        } else {
            // Sends the user back to the login flow via the component's helper.
            userui.getUserUiHelper().backToLogin();
        }
    }

    /**
     * 设置内容 变色
     *
     * @param strring 原文本
     * @return 末尾四个字符变色后的文本
     */
    protected SpannableStringBuilder updateItemTxtColor(String strring) {
        // Requires a string of at least four characters, since the span starts at length - 4.
        SpannableStringBuilder builder = new SpannableStringBuilder(strring);
        ForegroundColorSpan red = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.a_1));
        int length = strring.length();
        // Example: "abcdefgh" has length 8, so the span covers indices 4 to 8, i.e. "efgh";
        // exclusive bounds stop the colour spreading to text inserted at either edge.
        builder.setSpan(red, length - 4, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 带着手机号和验证码跳转安全验证页面
     */
    protected void newTerVerifyCode() {
        // Uses different extra keys from the other launchers: "userPhone", an empty "userPassword"
        // and "verification_code", with pageType 7.
        Class actionClass = BaseActivityTools.getActionClass(ChagePhoneNumberDetailActivity.this, "IntentAction_SecurityVerificationActivity", SecurityVerificationActivity.class);
        Intent intent = new Intent(ChagePhoneNumberDetailActivity.this, actionClass);
        intent.putExtra("userPhone", phoneNumber);
        intent.putExtra("userPassword", "");
        intent.putExtra("verification_code", verifyCode);
        intent.putExtra("pageType", 7);
        startActivity(intent);

    }

    /**
     * 带着手机号和验证码跳转验证页面
     */
    protected void lTerVerifyCode() {
        // Also tagged with pageType 7, but sent to the verification-code page with the
        // "phoneNumber" and "verify_code" keys.
        Class actionClass = BaseActivityTools.getActionClass(ChagePhoneNumberDetailActivity.this, "IntentAction_ChagePhoneNumberVerifyCodeActivity",
                ChagePhoneNumberVerifyCodeActivity.class);
        Intent intent = new Intent(ChagePhoneNumberDetailActivity.this, actionClass);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("verify_code", verifyCode);
        intent.putExtra("pageType", 7);
        startActivity(intent);
    }
}
