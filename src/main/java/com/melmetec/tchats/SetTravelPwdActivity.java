/*
 * Collects a new password twice through a custom keyboard field, checks that both entries match,
 * then asks a component looked up by class name to store it together with the login password
 * passed in the intent. A finished entry, posted after DELAY, or a tap on the hidden next button
 * calls updateView, which moves `state` from the first entry to the confirmation. When the entries
 * match it sends the request and shows a loading dialog. The outcome arrives later as a broadcast:
 * handleBroadcastReceiver reads it and handlerPaymentSetResult either swaps in the success panel
 * or shows a toast.
 */
package com.melmetec.tchats;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.CheckUtils;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.keyboard.KeyboardUtils;
import com.melmetec.keyboard.view.KeyboardEditText;
import com.melmetec.keyboard.view.KeyboardPasswordEditText;
import com.melmetec.mainui.R;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.keyboard.IKeyboard;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.travel.ITRavel;
import com.melmetec.tchat.travel.TRavel;

/**
 * @ClassName: SetTravelPwdActivity 
 * @Description: 设置旅行应用登录密码的页面
 *
 *功能描述：
 */
public class SetTravelPwdActivity extends TchatBaseActivity {
	private final String TAG = SetTravelPwdActivity.class.getSimpleName();
	// 第一次输入面版
	private LinearLayout llSetPwd;
	// 成功提示
	private LinearLayout llSetResult;

	/**
	 * Steps of updateView: 1 is the first entry and 2 the confirmation; 3 is set only by a
	 * successful broadcast result.
	 */
	private final static int STATE_SET_PAYMENT_PWD = 1;
	private final static int STATE_SET_PAYMENT_PWD_AGAIN = 2;
	private final static int STATE_SET_PAYMENT_PWD_SUCCESS = 3;

	private String paymentPwd;
	/**
	 * Each entry keeps both the adapter's content and its compare content; only the compare
	 * contents are checked against each other.
	 */
	private String paymentPwdCompareContent;

	private String paymentPwdConfirm;
	private String paymentPwdConfirmCompareContent;

	/**
	 * Read from the "key_password" extra; it stays null when the extra is absent and is sent as is
	 * with the request.
	 */
	private String loginPwd;

	private EditText edtPwd;
	private IKeyboard edtPwdAdapter;
	private TextView tvTip;
	private Button btnNext;

	private int state = STATE_SET_PAYMENT_PWD;
	/**
	 * Set in onResume and cleared by the next focus change, so the keyboard pops up once per
	 * resume rather than on every focus change.
	 */
	private boolean isInited;

	// 输入完成后更新视图的延迟时间
	private static final long DELAY = 200;

	/**
	 * Receives the two compare contents, not the raw entries, and leaves the matching rule to
	 * CheckUtils.
	 */
	private boolean checkConfirmPwd(String originPwd, String currentPwd) {
		return CheckUtils.compareFirmPassword(originPwd, currentPwd);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_travel_pwd);
		initTitleBar(R.string.title_set_payment);
		// initView must run first: it builds the keyboard adapter that updateView reads from.
		initView();
		initData();

		// Registers the action number that handleBroadcastReceiver switches on; the two values
		// must stay equal.
		setReceiveActions();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyKeyBoard(edtPwd);
	}

	@Override
	protected void onResume() {
		super.onResume();
		isInited = true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (isInited) {
			isInited = false;
			if (edtPwd != null) {
				((KeyboardEditText) edtPwd).showKeyboard();
			}
		}
	}

	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			loginPwd = intent.getStringExtra("key_password");
		}
	}

	private void initKeyBoard() {
		if (edtPwd == null) {
			return;
		}
		// Kept in a field because updateView takes both the content and the compare content from
		// this adapter.
		edtPwdAdapter = KeyboardUtils.generateKeyboard(edtPwd);
		edtPwdAdapter.initTextFieldSetting(edtPwd, 5, true,
				false);

	}

	protected void setReceiveActions() {
		addReceiveAction(268443681);
	}

	private void initView() {
		llSetPwd = (LinearLayout) findViewById(R.id.ll_set_pwd);
		llSetResult = (LinearLayout) findViewById(R.id.ll_set_result);

		llSetPwd.setVisibility(View.VISIBLE);
		llSetResult.setVisibility(View.GONE);

		edtPwd = (EditText) findViewById(R.id.edt_pwd);
		tvTip = (TextView) findViewById(R.id.tv_tip);
		btnNext = (Button) findViewById(R.id.btn_next);

		((KeyboardPasswordEditText) edtPwd).setTextChangedListener(new KeyboardPasswordEditText.TextChangedListener() {

			@Override
			public void textChanged(CharSequence inputContent) {
				//do nothing 
			}

			@Override
			public void textCompleted(CharSequence inputContent) {
				// Waits DELAY ms on the current thread's looper before advancing, so the last
				// typed character is drawn before the field is cleared.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						updateView();
					}
				}, DELAY);
			}
		});

		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateView();
			}
		});

		// With the button hidden, the flow advances only when an entry is completed.
		btnNext.setVisibility(View.GONE);
		initKeyBoard();
	}

	private void updateView() {
		if (state == STATE_SET_PAYMENT_PWD) {
			paymentPwd = edtPwdAdapter.getContent();
			// An empty first entry is ignored and the page stays at step 1.
			if (TextUtils.isEmpty(paymentPwd)) {
				// 密码为空
				return;
			}
			paymentPwdCompareContent = edtPwdAdapter.getCompareContent();
			tvTip.setText(R.string.set_payment_pwd_again);
			state = STATE_SET_PAYMENT_PWD_AGAIN;
			((KeyboardEditText) edtPwd).clearContent();
		} else if (state == STATE_SET_PAYMENT_PWD_AGAIN) {
			paymentPwdConfirm = edtPwdAdapter.getContent();
			if (TextUtils.isEmpty(paymentPwdConfirm)) {
				// 密码为空
				return;
			}
			paymentPwdConfirmCompareContent = edtPwdAdapter.getCompareContent();
			// On a mismatch the method returns with no message and stays at step 2.
			if (!checkConfirmPwd(paymentPwdCompareContent, paymentPwdConfirmCompareContent)) {
				// 密码与原密码不相同
				return;
			}
			state = STATE_SET_PAYMENT_PWD_AGAIN;
			PLog.d(TAG, "updateView");
			// If no component is found, no request is sent and nothing is shown.
			ITRavel mTRavel = (TRavel) Base.getComponent("com.melmetec.tchat.travel.TRavel");
			if (mTRavel != null) {
				// The loading dialog appears only when the call returns 1; its id 221 is the one
				// handlerPaymentSetResult later hides.
				if (mTRavel.setPaymentPwd(36, loginPwd, paymentPwd) == 1) {
					VDialogAdapter.getDialogInstance().showLoadingDialog(null, false, true, 221);
				}
			} 
		}
	}

	private void initKeyBoard(TextView target,IKeyboard ittf) {
		if (target == null) {
			return;
		}
		IKeyboard mKeyboard = KeyboardUtils.generateKeyboard(target);
		mKeyboard.initTextFieldSetting(target, 5, true, false);//初始化键盘->设置键盘规则与作用范围
	}

	/**
	 * A failure only shows a toast, leaving `state` and the entries as they are.
	 */
	private void handlerPaymentSetResult(boolean isSuccess) {
		VDialogAdapter.getDialogInstance().hideLoadingDialog(221);
		if (isSuccess) {
			llSetResult.setVisibility(View.VISIBLE);
			llSetPwd.setVisibility(View.GONE);
			state = STATE_SET_PAYMENT_PWD_SUCCESS;
			((KeyboardEditText) edtPwd).hideKeyboard();
		} else {
			ToastUtils.getInstance().show(getResources().getString(R.string.set_payment_pwd_failed));
		}
	}

	protected void destroyKeyBoard(EditText edt) {
		//do nothing 
	}

	@Override
	protected void handleBroadcastReceiver(Context context, Intent intent) {
		super.handleBroadcastReceiver(context, intent);
		// Broadcasts are ignored unless this activity is the current one in MyActivityManager.
		if (!(MyActivityManager.getActivityManager().currentActivity() instanceof SetTravelPwdActivity)) {
			return;
		}
		if (context == null || intent == null) {
			return;
		}
		// The action must be a numeric string; Integer.parseInt throws NumberFormatException
		// otherwise.
		int action = Integer.parseInt(intent.getAction());
		final String ret_s = intent.getStringExtra("WI_MSG_RET");
		// Only the exact string "0" counts as success; null or any other value is a failure.
		final boolean ret = "0".equals(ret_s) ? true : false;

		switch (action) {
		case 268443681:
			handlerPaymentSetResult(ret);
			break;
		}
	}
}
