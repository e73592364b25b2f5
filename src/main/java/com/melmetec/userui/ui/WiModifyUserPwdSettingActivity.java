/*
 * Lets the user pick three security questions and type an answer to each, then passes the three
 * question-and-answer pairs to the user module. Tapping a question row clears its answer and,
 * after 100 ms, asks the user UI helper to show a question dialog, passing this activity's
 * handler, the slot number and the other two chosen questions. handleTchatMessage writes question
 * text arriving on message ids 1 to 3 into the matching slot. The done button requires every
 * question and answer to be filled and each answer to be at most 30 characters before calling
 * setSecurityQuestion. The registered message id then shows a success toast and closes the screen.
 */
package com.melmetec.userui.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.WeakReferenceHandler;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.view.KeyboardListenLinearLayout;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.user.message.SetSecretQuestionRequest.SOAInfo;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.userui.R;
import com.melmetec.userui.UserUI;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class WiModifyUserPwdSettingActivity extends TchatBaseActivity implements View.OnClickListener {

    /**
     * MyTextWatcher enables or disables this button as the answers change.
     */
    private Button btnSub;
    private EditText answer1;
    private EditText answer2;
    private EditText answer3;
    /**
     * 第一个密保问题的容器
     */
    private RelativeLayout encryptedQuestion1;
    /**
     * 第二个密保问题的容器
     */
    private RelativeLayout encryptedQuestion2;
    /**
     * 第三个密保问题的容器
     */
    private RelativeLayout encryptedQuestion3;
    /**
     * 整体页面的容器，用于点击隐藏软键盘
     */
    private KeyboardListenLinearLayout parentview;
    /**
     * 显示第一个问题的textview
     */
    private TextView tvQuestion1;
    /**
     * 显示第二个问题的textview
     */
    private TextView tvQuestion2;
    /**
     * 显示第三个问题的textview
     */
    private TextView tvQuestion3;
    /**
     * textView第一个问题的标记,方便显示弹窗时，排除自身，其他两个问题标题的显示
     */
    private static final int QUESTIONONE = 0x1;
    /**
     * textView第二个问题的标记
     */
    private static final int QUESTIONTWO = 0x2;
    /**
     * textView第三个问题的标记
     */
    private static final int QUESTIONTHREE = 0x3;
    /**
     * 第一个问题标题
     */
    private String question1 = null;
    /**
     * 第二个问题标题
     */
    private String question2 = null;
    /**
     * 第三个问题标题
     */
    private String question3 = null;

    /**
     * Maps question text to its 1-based position in R.array.encrypted_question, or 0 when nothing
     * matches; for example, the second entry gives 2. The question must not be null, and the done
     * handler calls this only after checking that all three questions are non-empty.
     */
    private int getQuestionId(String question) {
        String[] question_strings = getResources().getStringArray(R.array.encrypted_question);

        for (int i = 0; i < question_strings.length; i++) {
            if (question.equals(question_strings[i])) {
                return i + 1;
            }
        }

        return 0;
    }

    /**
     * 私用方法，初始化控件
     *
     * @return void
     */
    private void iniView() {
        /**设置标题栏文字*/
        initTitleBar(this.getResources().getString(R.string.setting_encrypted));
        /**完成按钮*/
        btnSub = (Button) findViewById(R.id.btn_next);
        /**密保答案一*/
        answer1 = (EditText) findViewById(R.id.et_encryptede_one);
        /**密保答案二*/
        answer2 = (EditText) findViewById(R.id.et_encryptede_two);
        /**密保答案三*/
        answer3 = (EditText) findViewById(R.id.et_encryptede_three);
        /**问题一的容器*/
        encryptedQuestion1 = (RelativeLayout) findViewById(R.id.pwd_setting_encrypted_question1);
        /**问题二的容器*/
        encryptedQuestion2 = (RelativeLayout) findViewById(R.id.pwd_setting_encrypted_question2);
        /**问题三的容器*/
        encryptedQuestion3 = (RelativeLayout) findViewById(R.id.pwd_setting_encrypted_question3);
        /**整体页面容器，用于点击隐藏软键盘*/
        parentview = (KeyboardListenLinearLayout) findViewById(R.id.modify_pwd_setting_encrypted_layout);
        /**问题一标题*/
        tvQuestion1 = (TextView) findViewById(R.id.tv_pwd_setting_question1);
        /**问题二标题*/
        tvQuestion2 = (TextView) findViewById(R.id.tv_pwd_setting_question2);
        /**问题三标题*/
        tvQuestion3 = (TextView) findViewById(R.id.tv_pwd_setting_question3);

    }

    /**
     * 私用方法，进行后退操作
     */
    private void processBack() {
        finish();
    }

    /**
     * 私有方法设置监听
     */
    private void setListener() {
        // The three question rows, the done button and the page background all go to onClick, and
        // each answer field gets its own watcher instance.
        encryptedQuestion1.setOnClickListener(this);
        encryptedQuestion2.setOnClickListener(this);
        encryptedQuestion3.setOnClickListener(this);
        btnSub.setOnClickListener(this);
        parentview.setOnClickListener(this);
        answer1.addTextChangedListener(new MyTextWatcher());
        answer2.addTextChangedListener(new MyTextWatcher());
        answer3.addTextChangedListener(new MyTextWatcher());
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // On failure the method returns before the layout is set, and every view field stays null.
        if (!checkInstallModelStatus()) {
            return;
        }

        setContentView(R.layout.wimodify_pwd_setting);
        iniView();
        setListener();
        setReceiveActions();
    }

    /**
     * @description 注册需要接收的广播消息
     */
    private void setReceiveActions() {
        // This is the only id that handleBroadcastReceiver acts on.
        addReceiveAction(268436518);
    }

    @Override
	protected void handleBroadcastReceiver(Context context, Intent intent) {
		if (context == null || intent == null) {
			return;
		}
		// Unlike the password screen, this handler checks the result before parsing the id and
		// hides no loading dialog; a null result also counts as failure.
		String ret = intent.getStringExtra("WI_MSG_RET");
		if (!"0".equals(ret)) {
			BaseApp.getTUser().getModelServerErrorCode().showServerErrorCode(ret);
			return;
		}
		int msgId = StringUtil.parseInt(intent.getAction());
		switch (msgId) {
		case 268436518:
			// The toast uses the application context, so it stays valid after finish() closes this
			// activity.
			VDialogAdapter.getDialogInstance().toast(BaseApp.getContext(), getResources().getString(R.string.security_setup_success));
			finish();
			break;
		}
	}


    @Override
    public void handleTchatMessage(Message msg, Object obj) {
        super.handleTchatMessage(msg, obj);
        // The payload is cast to String before the switch; what values 1 to 3 replace the title
        // and stored question of that slot, and any other value changes nothing.
        String data = (String) msg.obj;
        switch (msg.what) {
            case QUESTIONONE:
                tvQuestion1.setText(data);
                question1 = data;
                break;
            case QUESTIONTWO:
                tvQuestion2.setText(data);
                question2 = data;
                break;
            case QUESTIONTHREE:
                tvQuestion3.setText(data);
                question3 = data;
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        processBack();
    }


    @Override
    public void onClick(View v) {
        // 点击其他区域，隐藏软键盘
        closeInputMethod(this);
        /**初始化handler*/
        mHandler = new WeakReferenceHandler(this, null);
        int id = v.getId();//获取控件的id
        if (id == R.id.pwd_setting_encrypted_question1) {//点击问题一的控件
            answer1.setText("");//清空编辑框中的内容
            // The handler is created fresh on every click, and that new handler is the one passed
            // to the question dialog.
            if (mHandler != null) {
                // After 100 ms the helper shows the dialog for slot 1, with questions 2 and 3
                // passed as the other choices; the weak runnable skips this if the activity is
                // gone or finishing.
                mHandler.postDelayed(new AbstractWeakRunnable(this) {
                    @Override
                    public void run(WiModifyUserPwdSettingActivity activity) {
                        UserUI userUI = (UserUI) BaseUi.getComponentByName("com.melmetec.tchat.user.TUser");
                        if (userUI != null) {
                            userUI.getUserUiHelper().encryptedSettingShowDialog(WiModifyUserPwdSettingActivity.this, parentview, mHandler, 1, question2, question3);
                        }
                    }
                }, 100);
            }

        } else if (id == R.id.pwd_setting_encrypted_question2) {//点击问题二的按钮
            answer2.setText("");//清空编辑框的内容
            if (mHandler != null) {
                // Same as for slot 1, but for slot 2, passing questions 1 and 3.
                mHandler.postDelayed(new AbstractWeakRunnable(this) {
                    @Override
                    public void run(WiModifyUserPwdSettingActivity activity) {
                        UserUI userUI = (UserUI) BaseUi.getComponentByName("com.melmetec.tchat.user.TUser");
                        if (userUI != null) {
                            userUI.getUserUiHelper().encryptedSettingShowDialog(WiModifyUserPwdSettingActivity.this, parentview, mHandler, 2, question1, question3);
                        }
                    }
                }, 100);

            }

        } else if (id == R.id.pwd_setting_encrypted_question3) {//点击问题三的按钮
            answer3.setText("");//清空编辑框里的内容
            if (mHandler != null) {
                // Same again for slot 3, passing questions 1 and 2.
                mHandler.postDelayed(new AbstractWeakRunnable(this) {
                    @Override
                    public void run(WiModifyUserPwdSettingActivity activity) {
                        UserUI userUI = (UserUI) BaseUi.getComponentByName("com.melmetec.tchat.user.TUser");
                        if (userUI != null) {
                            userUI.getUserUiHelper().encryptedSettingShowDialog(WiModifyUserPwdSettingActivity.this, parentview, mHandler, 3, question1, question2);
                        }
                    }
                }, 100);

            }

        } else if (id == R.id.modify_pwd_setting_encrypted_layout) {//点击阴影大背景
            // Tapping the background only hides the keyboard and sends nothing.
            closeInputMethod(this);
            return;
        } else if (id == R.id.btn_next) {//点击完成按钮

            ArrayList<SOAInfo> soaInfoArray = new ArrayList<SOAInfo>();
            String sAnwser1 = answer1.getText().toString();
            String sAnwser2 = answer2.getText().toString();
            String sAnwser3 = answer3.getText().toString();
            // All three answers and all three chosen questions must be non-empty; otherwise the
            // "not input" toast shows.
            if ((!TextUtils.isEmpty(sAnwser1) && !TextUtils.isEmpty(sAnwser2) && !TextUtils
                    .isEmpty(sAnwser3))
                    && (!TextUtils.isEmpty(question1)
                    && !TextUtils.isEmpty(question2) && !TextUtils
                    .isEmpty(question3))) {//回答的问题和答案都不为空时

                // Pairs are built in slot order, each with its question's 1-based array id;
                // question text not found in the array gives id 0.
                SOAInfo soainfo1 = new SOAInfo();
                soainfo1.setsAnswer(sAnwser1);
                soainfo1.setsRustId(getQuestionId(question1));
                SOAInfo soainfo2 = new SOAInfo();
                soainfo2.setsAnswer(sAnwser2);
                soainfo2.setsRustId(getQuestionId(question2));
                SOAInfo soainfo3 = new SOAInfo();
                soainfo3.setsAnswer(sAnwser3);
                soainfo3.setsRustId(getQuestionId(question3));

                soaInfoArray.add(soainfo1);
                soaInfoArray.add(soainfo2);
                soaInfoArray.add(soainfo3);
                // The limit applies to each answer: answers of 30, 5 and 12 characters pass, but a
                // single 31-character answer blocks the whole submit and shows the length toast.
                if (sAnwser1.length() <= 30
                        && sAnwser2.length() <= 30
                        && sAnwser3.length() <= 30) {//答案的长度满足要求

                    // When the user component is missing, nothing is sent and no message is shown.
                    if (BaseApp.getTUser() != null) {

                        BaseApp.getTUser().setSecurityQuestion(soaInfoArray);

                    }

                } else {
                    //答案长度不满足要求给出提示
                    VDialogAdapter.getDialogInstance().toast(this, getString(R.string.checkencrypted_answer));
                }

            } else {
                VDialogAdapter.getDialogInstance().toast(this, getString(R.string.question_answer_notinput));
            }
        }

    }

    //持有Activity弱引用的Runnable，避免内存泄漏
    private static abstract class AbstractWeakRunnable implements Runnable {
        /**
         * A weak reference, so a delayed post does not keep a closed activity reachable.
         */
        private final WeakReference<WiModifyUserPwdSettingActivity> reference;

        AbstractWeakRunnable(WiModifyUserPwdSettingActivity activity) {
            reference = new WeakReference<WiModifyUserPwdSettingActivity>(activity);
        }

        @Override
        public void run() {
            // Skips the work when the activity has been collected or is finishing, so
            // run(activity) only ever receives a live activity.
            WiModifyUserPwdSettingActivity activity = reference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            run(activity);
        }

        public abstract void run(WiModifyUserPwdSettingActivity activity);
    }

    /**
     * 监听事件
     */
    class MyTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            // Each watcher looks only at its own field, so the button follows the answer edited
            // last: with text in answer1, clearing answer2 still disables the button; the full
            // check runs on click.
            if (s.length() > 0) {//编辑框里有内容
                //完成按钮可用
                btnSub.setBackgroundResource(R.drawable.loginbtn_confirm_select);
                btnSub.setEnabled(true);
            } else {
                //完成按钮不可用
                btnSub.setBackgroundResource(R.drawable.loginbtn_confirm_default);
                btnSub.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

    }
}
