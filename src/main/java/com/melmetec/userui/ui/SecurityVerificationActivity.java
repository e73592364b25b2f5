/*
 * Shows a new-device security prompt, and the next button either requests the user's security
 * questions or opens the phone verification-code screen, depending on the page type from the
 * starting intent. Requested questions arrive as a 268436485 broadcast. On success, the JSON is
 * forwarded to SecurityAnswerActivity together with the phone, password, page type and
 * verification code, and this screen finishes; on failure, a toast is shown.
 */
package com.melmetec.userui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melmetec.baseui.listener.TitleBarClickListener;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.userui.R;
import com.melmetec.util.BaseActivityTools;

/**
 * 短信校验画面
 *
 */

public class SecurityVerificationActivity extends TchatBaseActivity {

    protected Button nextBtn;
    /**
     * The phone number arrives under the userPhone extra but is forwarded to both next screens as
     * phoneNumber.
     */
    protected String userPhone,pwd;
    protected int pageType = 0;
    /**
     * Forwarded only to the answer screen; the verification-code screen receives only the page
     * type, phone and password.
     */
    protected String verifyCode;

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.v_title_bar);

        titleBar.setCenterViewHidden();
        titleBar.hideRightAll();
        titleBar.setArcVisibility(false);
        titleBar.processWhiteTitleBarBg(this);
        titleBar.setOnTitleListener(new TitleBarClickListener() {
            public boolean onClick(int buttonId) {
                //点击左侧按钮
                if (buttonId == 0) {
                    onBackPressed();
                }
                return false;
            }
        });
    }

    private void openVerifyCodeActivity() {
        // 跳转验证码页面
        Class<?> activityClass = BaseActivityTools.getActionClass(this, "IntentAction_ChagePhoneNumberVerifyCodeActivity",
                ChagePhoneNumberVerifyCodeActivity.class);
        Intent intent = new Intent(this, activityClass);
        intent.putExtra("pageType",pageType);
        intent.putExtra("phoneNumber",userPhone);
        intent.putExtra("userPassword",pwd);
        startActivity(intent);
        finish();
    }

    protected void findView() {
        nextBtn = (Button) findViewById(R.id.activate_success);
        TextView tv =  (TextView) findViewById(R.id.verifyCodeFont);
        tv.setText(getString(R.string.security_new_device_prompt, getString(R.string.app_name)));
        initTitleBar();
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        super.handleBroadcastReceiver(context, intent);
        // Broadcasts are ignored unless this screen is in front; the action string is then parsed
        // as an int code.
        Activity activity = MyActivityManager.getActivityManager().currentActivity();
        if (activity == null || !(activity instanceof SecurityVerificationActivity)) {
            return;
        }
        if (context == null || intent == null) {
            return;
        }
        int personAction = Integer.parseInt(intent.getAction());
        String errorCode = intent.getStringExtra("WI_MSG_RET");
        boolean success = "0".equals(errorCode);
        switch (personAction) {
            //密保问题
            case 268436485:
                if (success) {
                    questionResult(intent);
                } else {
                    questionFail();
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        processBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!checkInstallModelStatus()) {
            return;
        }

        setContentView(R.layout.security_verification_layout);
        userPhone = getIntent().getStringExtra("userPhone");
        pwd = getIntent().getStringExtra("userPassword");
        pageType = getIntent().getIntExtra("pageType",0);
        verifyCode = getIntent().getStringExtra("verification_code");
        findView();
        setListener();
        setReceiveActions();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void processBack() {
        finish();
    }

    protected void questionFail() {
        toast(R.string.get_answer_failure);
    }

    protected void questionResult(Intent Threadintent) {
        // The question JSON is passed on unparsed, and SecurityAnswerActivity reads it under the
        // same key.
        String questionList = Threadintent.getStringExtra("getUserSecQuestionResult");
        Class<?> activityClass = BaseActivityTools.getActionClass(this, "IntentAction_SecurityAnswerActivity",
                SecurityAnswerActivity.class);
        Intent intent = new Intent(this, activityClass);
        intent.putExtra("getUserSecQuestionResult", questionList);
        intent.putExtra("phoneNumber", this.userPhone);
        intent.putExtra("pageType", this.pageType);
        intent.putExtra("userPassword",this.pwd);
        intent.putExtra("verification_code", verifyCode);
        startActivity(intent);
        finish();
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    protected boolean needSelectCompany() {
        return false;
    }

    protected void setListener() {
        nextBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Page types 2, 3, 4 and 7 stay on this screen until the question broadcast
                // arrives; any other type, including the default 0, goes straight to the
                // verification-code screen.
                if (pageType == 2 || pageType == 4
                        || pageType == 3 || pageType == 7) {
                    if (BaseApp.getTUser() != null) {
                        // 获取安全问题
                        BaseApp.getTUser().getUserSecQuestionList(userPhone);
                    }
                } else {
                    openVerifyCodeActivity();
                }

            }
        });
    }

    protected void setReceiveActions() {
        // Only the question-list result is registered, matching the single case handled in
        // handleBroadcastReceiver.
        addReceiveAction(268436485);
    }

}
