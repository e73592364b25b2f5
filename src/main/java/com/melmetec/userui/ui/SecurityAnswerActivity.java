/*
 * Drives the two-step security-question check used for login and password setup. The screen reads
 * the phone, password, verification code and page type from its starting intent. It then asks the
 * user component for the question list and builds the list view when a broadcast delivers it as
 * JSON. The user picks one answer for question 0, then one for question 1. The second press either
 * opens the set-password screen or starts a login call guarded by a 20-second handler timeout, and
 * later login and company-list broadcasts finish the flow or send the user back.
 */
package com.melmetec.userui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.listener.TitleBarClickListener;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.cache.MemoryCache;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.contacts.error.CpyBaseErrorCodeEnum;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.user.error.UserErrorCodeEnum;
import com.melmetec.tchat.user.message.Answer;
import com.melmetec.tchat.user.message.GetUserSecQuestionResult;
import com.melmetec.tchat.user.message.SSSecAnswer;
import com.melmetec.tchat.user.message.SSSecQuestion;
import com.melmetec.tchat.user.util.UserSPUtils;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.userui.R;
import com.melmetec.userui.UserUI;
import com.melmetec.userui.adapter.SecurityAnswerAdapter;
import com.melmetec.userui.util.UserUtils;
import com.melmetec.util.BaseActivityTools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 登录-验证密保回答页面
 */
public class SecurityAnswerActivity extends TchatBaseActivity {

    private TextView answerTitle;
    private Button login;
    //问题ID
    private long qId = -1;
    //选中的答案ID
    private long anserId = -1;
    /**
     * Holds at most one answer id, because each list tap clears it before adding the new one; it
     * is sent as JSON to the set-password screen.
     */
    private List<Long> answerList = new ArrayList<Long>();
    private int loadingType = -1;
    private TextView verifyCodeFont;
    //当前显示的问题下标
    private int index = 0;
    /**
     * Parsed question list; it is null until a successful question broadcast arrives, and list
     * taps are ignored while it is null.
     */
    private GetUserSecQuestionResult secQuestions;
    private String phoneNumber;
    private String password;
    //验证码
    private String verificationCode;
    private ArrayList<SSCompany> companyList;
    /**
     * An answer's text must contain both of these fragments for prepareData(String) to move that
     * answer to the end of its list.
     */
    private String userUiAbove = "以上";
    private String userUiAllNot = "均不是";
    /**
     * Confirmed answers, one per question index; login() trims it to index entries before
     * appending, so it holds at most index+1 records.
     */
    private List<SSSecAnswer> secAnswers = new ArrayList<>();
    /**
     * Read from the intent: 1 and 2 log in from here, 3, 4 and 7 go on to the set-password screen,
     * and any other value does nothing on the final press.
     */
    private int pageType = 0;
    private ListView mListView;
    //Handler定时机制
    Handler mHandler = new MyHandler(this);

    /**
     * Resets to the first question with nothing selected; the adapter is not touched here, so
     * callers refresh it themselves.
     */
    private void closeData() {
        index = 0;
        qId = -1;
        anserId = -1;
        answerList.clear();
        secAnswers.clear();
    }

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

    // 服务未响应处理
    private void restoreLogin() {
        Message msg = new Message();
        msg.what = 1;
        // If nothing removes message 1 within 20 seconds, MyHandler re-enables the button and
        // leaves for the login page or the verification-code page.
        mHandler.sendMessageDelayed(msg, 20000L);
    }

    /**
     * Shows question i with no selection and relabels the button. It is called with 1 after the
     * first answer and with 0 when the server rejects the answers. Because the selection is reset,
     * login() refuses to continue until the user taps an answer again.
     */
    protected void answerProcess(int i, String btn) {
        index=i;
        qId = -1;
        anserId = -1;
        answerTitle.setText(getResources().getString(R.string.selectcontact));
        verifyCodeFont.setText(secQuestions.getSecQuestionList().get(index).getqDesc());
        securityAnswerAdapter.setList(secQuestions.getSecQuestionList(), index);
        securityAnswerAdapter.setHasSelect(anserId);
        login.setText(btn);
        login.setEnabled(true);
    }

    /**
     * Cancels the inherited wait timer and loading dialog and clears isReceiveMessage;
     * handleBroadcastReceiver calls it for every non-null broadcast, before it checks which screen
     * is in front.
     */
    protected void closeTimeCount() {
        // 关闭等待定时器
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        if (mLoginLogingDlg != null && mLoginLogingDlg.isShowing()) {
            mLoginLogingDlg.dismiss();
            mLoginLogingDlg = null;
        }
        isReceiveMessage = false;
    }

    protected void errorTip(String errorCode) {
        BaseApp.getContacts().getModelServerErrorCode().showServerErrorCode(errorCode);
        login.setEnabled(true);
    }

    protected void findView() {
        login = (Button) findViewById(R.id.activate_success);
        mListView = (ListView) findViewById(R.id.mListView);
        verifyCodeFont = (TextView) findViewById(R.id.verifyCodeFont);
        answerTitle = (TextView) findViewById(R.id.content_edit);
        answerTitle.setText(getResources().getString(R.string.company_select_qiye));
        initTitleBar();
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        closeTimeCount();
        Activity activity = MyActivityManager.getActivityManager().currentActivity();
        // Broadcasts are ignored unless this screen is in front, although the timer and dialog
        // have already been closed above.
        if (activity == null || !(activity instanceof SecurityAnswerActivity)) {
            return;
        }
        // The action string carries a numeric code, and the WI_MSG_RET extra carries the result,
        // where "0" means success. The code treats 268436484 and 268443407 as login results,
        // 268436485 as the question list and 268436487 as the company-list result.
        int personAction = StringUtil.parseInt(intent.getAction());
        String errorCode = intent.getStringExtra("WI_MSG_RET");
        boolean success = "0".equals(errorCode);
        switch (personAction) {
            case 268436484:
            case 268443407:
                // 收登陆结果的消息
                processLoginResult(errorCode);
                return;
            case 268436485:
                if (success) {
                    String questionList = intent.getStringExtra("getUserSecQuestionResult");
                    prepareData(questionList);
                } else {
                    toast(R.string.get_answer_failure);
                }
                return;
            case 268436487:
                processDownloadCompanyListResult(errorCode);
                return;
            default:
                return;
        }
    }

    /**
     * Stores the account, keeps the plain password in memory and its MD5 under the current user
     * id, and persists the login result. It then hands over to noCpy() to switch pages.
     */
    protected void jumpToMainActivity() {
        // 去掉Handler中延时检测
        mHandler.removeMessages(1);
        UserSPUtils.saveLastAccount(this.phoneNumber);
        MemoryCache.getInstance().setValue("userPassword", password);
        String md5Pwd = UserUtils.passwordToMd5(password);
        SCPSharedPreferencesUtils.setPasswordMd5(Base.getCurrentUserUaid(), md5Pwd);
        BaseApp.getTUser().persistentLoginResult();

        noCpy();

    }

    // 回答完问题点击提交,jump
    protected void login() {
        // Press handler for both steps: at index 0 it records the answer and advances to question
        // 1, and at index 1 it records the second answer and acts by pageType.
        if (!NetStatusUtil.isOnline(this)) {
            toast(R.string.login_timeout_tips);
            return;
        }
        if (anserId == -1) {
            toast(R.string.select_qusition_answer);
            return;
        }

        // 添加答案保存至列表
        if (null != BaseApp.getTUser()) {
            // Trimming keeps one record per question. For example, at index 1 with two stored
            // records, one is removed and appending the new answer brings the count back to two.
            while (secAnswers.size() > index) {
                secAnswers.remove(secAnswers.size() - 1);
            }
            // anserId != -1 above guarantees that answerList holds the selected id that
            // putQuestionAnser reads; qId is narrowed to int for the record.
            putQuestionAnser((int) qId, answerList);
        }

        if (index == 0) {
            answerProcess(1, getResources().getString(R.string.ok));
        } else {
            if (null != BaseApp.getTUser()) {
                if (pageType == 3 || pageType == 7) {
                    // 跳转至设置密码界面
                    Class<?> activityClass = BaseActivityTools.getActionClass(this, "IntentAction_SetLoginPasswordActivity",
                        SetLoginPasswordActivity.class);
                    Intent intent = new Intent(this, activityClass);
                    intent.putExtra("phone_num", phoneNumber);
                    intent.putExtra("verify_code", verificationCode);
                    // answerList holds only the answer picked for the current question, not the
                    // answers to both questions.
                    intent.putExtra("answr_list", JsonTools.bean2Json(answerList));
                    intent.putExtra("pageType", pageType);
                    startActivity(intent);
                    finish();
                } else if (pageType == 1) {
                    // Only a 0 return shows the loading dialog, disables the button and arms the
                    // timeout; any other return leaves the screen unchanged.
                    int loginResult = BaseApp.getTUser().login(phoneNumber, password, verificationCode, secAnswers,getPwdToken());
                    if (0 == loginResult) {
                        VDialogAdapter.getDialogInstance()
                            .showLoadingDialog(R.string.processing_login, false, true, loadingType);
                        // 如果按钮未停止转，则禁止点击
                        login.setEnabled(false);
                        restoreLogin();
                    }
                }else if (pageType == 2){
                    int loginResult = BaseApp.getTUser().loginByVerifyCode(phoneNumber, password, verificationCode, secAnswers, getPwdToken());
                    if (0 == loginResult) {
                        VDialogAdapter.getDialogInstance().showLoadingDialog(R.string.processing_login, false, true, loadingType);
                        login.setEnabled(false);
                        restoreLogin();
                    }
                } else if (pageType == 4) {
                    // 跳转至设置密码界面
                    Class<?> activityClass = BaseActivityTools.getActionClass(this, "IntentAction_SetLoginPasswordActivity",
                            SetLoginPasswordActivity.class);
                    Intent intent = new Intent(this, activityClass);
                    intent.putExtra("phone_num", phoneNumber);
                    intent.putExtra("verify_code", verificationCode);
                    intent.putExtra("answr_list", JsonTools.bean2Json(answerList));
                    intent.putExtra("pageType", pageType);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    protected void loginSuccess() {
        ConfigData.setHasPwdLogin(true);
        BaseApp.getTUser().setCurrentPhoneNumber(phoneNumber);
        UserSPUtils.saveLastAccount(phoneNumber);
        SCPSharedPreferencesUtils.setRecentlyLoginedUser(phoneNumber);
    }

    protected void noCpy() {
        // Switches the user UI component to page 4 when it is registered under this name, then
        // pops every activity except the main one.
        UserUI userUi = (UserUI) BaseUi.getComponentByName("com.melmetec.tchat.user.TUser");
        if (null != userUi) {
            userUi.getUserUiHelper().switchPage(4);
        }

        UserUtils.popAllActivityExceptMainActivity();
    }

    @Override
    public void onBackPressed() {
        // Pressing back on the second question returns to the first and clears both stored answers
        // instead of leaving the screen.
        if (index != 0) {
            closeData();
            login.setText(R.string.register_pw_next);
            answerTitle.setText(getResources().getString(R.string.company_select_qiye));
            if (securityAnswerAdapter != null) {
                securityAnswerAdapter.setHasSelect(-1);
                securityAnswerAdapter.setList(secQuestions.getSecQuestionList(), index);
                verifyCodeFont.setText(secQuestions.getSecQuestionList().get(index).getqDesc());
            }
        } else {
            processBack();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!checkInstallModelStatus()) {
            return;
        }

        setContentView(R.layout.security_answer_layout);
        // The extras are read before the question request, so phoneNumber is already set when the
        // request is sent.
        prepareData();
        if (BaseApp.getTUser() != null) {
            BaseApp.getTUser().getUserSecQuestionList(this.phoneNumber);
        }
        findView();
        setListener();
        setReceiveActions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeMessages(1);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected String prepareData() {
        Intent intent = getIntent();

        String questionList = intent.getStringExtra("getUserSecQuestionResult");
        this.phoneNumber = intent.getStringExtra("phoneNumber");
        this.password = intent.getStringExtra("userPassword");
        this.verificationCode = intent.getStringExtra("verification_code");
        this.pageType = intent.getIntExtra("pageType", 0);

        if (BaseApp.getTUser() != null) {
            closeData();
        }

        return questionList;
    }

    protected void processBack() {
        finish();
    }

    protected void processDownloadCompanyListResult(String errorCode) {
        VDialogAdapter.getDialogInstance().hideLoadingDialog(loadingType);
        // 取企业列表
        if ("0".equals(errorCode)) {
            if (BaseApp.getContacts() != null) {
                companyList = BaseApp.getContacts().getCompanies();
            }
            if (this.companyList == null || companyList.size() < 1) {// 个人用户没有企业则直接跳转
                jumpToMainActivity();

            } else {
                jumpToMainActivity();
            }
        } else {
            // A company-not-found code still completes through noCpy(), without the credential
            // saving done in jumpToMainActivity(); any other code shows the server error.
            if ((CpyBaseErrorCodeEnum.ERR_CPY_BASEINFO_NO_EXIST.getCode() + "")
                    .equals(errorCode)) {
                noCpy();
            } else {
                // 提示登录失败
                errorTip(errorCode);
            }
        }
    }

    protected void processLoginResult(String errorCode) {
        if ("0".equals(errorCode)) {
            loginSuccess();
        } else {
            // Only the wrong-answers code resets the screen to question 0 and, for page types 1
            // and 2, leaves for the login page or the verification-code page. Every failure then
            // cancels the timeout and re-enables the button.
            if (String.valueOf(UserErrorCodeEnum.ERR_SECANSWERLIST_WRONG.getCode()).equals(
                errorCode)) {
                // 密保问题错误
                secAnswers.clear();
                answerProcess(0, getResources().getString(R.string.next));
                if (pageType == 1) {
                    Class<?> activityClass = BaseActivityTools.getActionClass(Base.getContext(), "IntentAction_LoginPage",
                            WiLoginActivity.class);
                    startActivity(new Intent(this, activityClass));
                    finish();
                }else if (pageType == 2){
                    Intent intent = new Intent();
                    BaseActivityTools.setDesIntent(SecurityAnswerActivity.this, "IntentAction_SetLoginVerifyCodeActivity",
                            intent);
                    startActivity(intent);
                    finish();
                }
            }
            mHandler.removeMessages(1);
            BaseApp.getTUser().getModelServerErrorCode().showServerErrorCode(errorCode);
            login.setEnabled(true);
            VDialogAdapter.getDialogInstance().hideLoadingDialog(loadingType);
        }
    }

    /**
     * Returns null; both login calls pass this value as their last argument.
     */
    protected String getPwdToken(){
        return null;
    }

    /**
     * 设置回答的问题答案
     *
     * @param qid  问题id
     * @param list 答案id
     */
    public void putQuestionAnser(int qid, List<Long> list) {
        // Builds one answer record holding only the first id of list; list must not be empty, or
        // get(0) throws.
        SSSecAnswer ssSecAnswer = new SSSecAnswer();
        ssSecAnswer.setqId(qid);

        List<Long> newList = new ArrayList<Long>();
        newList.add(list.get(0));
        ssSecAnswer.setAnswerList(newList);

        secAnswers.add(ssSecAnswer);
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
        login.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();

            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!NetStatusUtil.isOnline(SecurityAnswerActivity.this)) {
                    toast(R.string.login_timeout_tips);
                    return;
                }
                if (secQuestions != null) {
                    answerList.clear();
                    // position indexes the current question's answers, and the adapter was built
                    // from the same reordered list, so the tapped row and this answer match.
                    Answer answer = secQuestions.getSecQuestionList().get(index).getAnswerList().get(position);
                    if (answer != null) {
                        qId = secQuestions.getSecQuestionList().get(index).getqId();
                        anserId = answer.getId();
                        answerList.add(anserId);
                        securityAnswerAdapter.setHasSelect(anserId);
                    }
                }

            }
        });
    }

    protected void setReceiveActions() {
        // 268436482 is registered, but handleBroadcastReceiver sends it to the default case.
        addReceiveAction(268436482);
        addReceiveAction(268436484);
        addReceiveAction(268436487);
        addReceiveAction(268443407);
        addReceiveAction(268436485);
    }

    protected void prepareData(String secJsonList) {
        if (!TextUtils.isEmpty(secJsonList)) {
            secQuestions = JsonTools.json2BeanObject(secJsonList, GetUserSecQuestionResult.class);
            if (secQuestions != null) {
                // 把“以上均不是”类的选项移到最后
                for (SSSecQuestion ssSecQuestion : secQuestions.getSecQuestionList()) {
                    List<Answer> ssAnswerList = ssSecQuestion.getAnswerList();
                    for (Answer answer : ssAnswerList) {
                        // Collections.swap only sets elements, so the for-each loop keeps running.
                        // For example, answers [A, "以上均不是", C] become [A, C, "以上均不是"].
                        if (answer.getValue().contains(userUiAbove) && answer.getValue().contains(userUiAllNot)) {
                            if (ssAnswerList.indexOf(answer) == ssAnswerList.size() - 1) {
                                continue;
                            } else {
                                Collections.swap(ssAnswerList, ssAnswerList.indexOf(answer), ssAnswerList.size() - 1);
                            }
                        }
                    }
                }
                // mListView and verifyCodeFont are already set, because onCreate runs findView()
                // before setReceiveActions() registers this broadcast.
                securityAnswerAdapter = new SecurityAnswerAdapter(this, secQuestions.getSecQuestionList(), index);
                mListView.setAdapter(securityAnswerAdapter);
                verifyCodeFont.setText(secQuestions.getSecQuestionList().get(index).getqDesc());
            }
        }
    }

    SecurityAnswerAdapter securityAnswerAdapter;

    /**
     * Holds the activity weakly so that a pending timeout does not keep a finished screen alive;
     * messages for a collected or finishing activity are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<SecurityAnswerActivity> mReferenceActivity;

        private MyHandler(SecurityAnswerActivity activity) {
            mReferenceActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SecurityAnswerActivity activity = mReferenceActivity.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    activity.login.setEnabled(true);
                    // Page type 2 returns to the verification-code page and every other type
                    // returns to the login page; the timeout toast is shown after navigating.
                    if (activity.pageType == 2) {
                        Intent intent = new Intent();
                        BaseActivityTools.setDesIntent(activity, "IntentAction_SetLoginVerifyCodeActivity", intent);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        Class<?> activityClass = BaseActivityTools.getActionClass(Base.getContext(), "IntentAction_LoginPage",
                                WiLoginActivity.class);
                        activity.startActivity(new Intent(activity, activityClass));
                        activity.finish();
                    }
                    activity.toast(activity.getResources().getString(R.string.formsendtimeout));
                    break;
                default:
                    break;
            }
        }
    }
}
