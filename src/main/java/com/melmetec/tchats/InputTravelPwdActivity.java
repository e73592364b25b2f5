/*
 * Collects a payment password through the custom keyboard and returns it to the caller as an
 * activity result. When the input reports completion, a delayed task reads the keyboard content
 * and finishes with RESULT_OK and the "payment_pwd" extra. The close icon finishes with
 * RESULT_CANCELED and no data. The forgot-password link opens a web page through the app browser
 * instead of returning, and the keyboard is shown each time the window gains focus.
 */
package com.melmetec.tchats;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.keyboard.KeyboardUtils;
import com.melmetec.keyboard.view.KeyboardEditText;
import com.melmetec.keyboard.view.KeyboardPasswordEditText;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.extendInterface.keyboard.IKeyboard;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.util.CPResourceUtil;

public class InputTravelPwdActivity extends TchatBaseActivity implements View.OnClickListener {

    private EditText mEdtPwd;
    private ImageView ivClose;
    private TextView tvForgetPwd;

    // 键盘
    private IKeyboard mEdtPwdAdapter;

    /**
     * The result must be set before finishing to reach the caller; a null intent sends only the
     * code. Finishing goes through MyActivityManager rather than a direct finish().
     */
    private void finishSelf(int resultCode, Intent data) {
        if (data == null) {
            setResult(resultCode);
        }
        else {
            setResult(resultCode, data);
        }
        MyActivityManager.getActivityManager().finishActivity(this);
    }

    private void gotoBossPayPwdPage() {
        // Appends fixed query parameters to the configured page URL; if no browser is registered,
        // nothing opens but the transition animation is still applied.
        String url = CPResourceUtil.getString(R.string.bosspay_pwd_url) + "?exitPage=1&forgetPage=true";
        IBrowser iBrowser = BaseApp.getBrowser();
        if (iBrowser != null) {
            Bundle b = new Bundle();
            b.putString(IntentParam.KEY_URL, url);
            b.putInt(IntentParam.INTENT_FALG, Intent.FLAG_ACTIVITY_NEW_TASK);
            iBrowser.openBrowser(this, 0, b);
        }
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);// 进入动画
    }

    private void initKeyBoard() {
        if (this.mEdtPwd == null) {
            return;
        }
        mEdtPwdAdapter = KeyboardUtils.generateKeyboard(this.mEdtPwd);

        mEdtPwdAdapter.initTextFieldSetting(this.mEdtPwd, 5, true, false, false);
    }

    private void initView() {
        mEdtPwd = (EditText)findViewById(R.id.edt_input_pwd);
        ivClose = (ImageView)findViewById(R.id.iv_close);
        tvForgetPwd = (TextView)findViewById(R.id.tv_forget_pwd);

        ivClose.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);

        ((KeyboardPasswordEditText)mEdtPwd).setForceShowKeyboard(true);

        ((KeyboardPasswordEditText)mEdtPwd).setTextChangedListener(new KeyboardPasswordEditText.TextChangedListener() {

            @Override
            public void textCompleted(CharSequence charseq) {
                // The Handler binds to the calling thread's looper; after 200 ms the content is
                // read, so the returned password is whatever the keyboard holds at that moment.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String password = mEdtPwdAdapter.getContent();

                        /* 返回密码 */
                        Intent data = new Intent();
                        data.putExtra("payment_pwd", password);

                        finishSelf(Activity.RESULT_OK, data);
                    }
                }, 200);
            }

            @Override
            public void textChanged(CharSequence charseq) {
            }
        });

        initKeyBoard();
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the two views given this listener in initView reach here; any other id is ignored.
        if (id == R.id.tv_forget_pwd) {
            gotoBossPayPwdPage();
        }
        else if (id == R.id.iv_close) {
            finishSelf(Activity.RESULT_CANCELED, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_travel_pwd);
        initView();
        initData();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, including when returning from the browser page, so the
        // keyboard reappears; mEdtPwd must be a KeyboardEditText or the cast fails.
        if (hasFocus) {
            ((KeyboardEditText)mEdtPwd).showKeyboard();
        }
    }
}
