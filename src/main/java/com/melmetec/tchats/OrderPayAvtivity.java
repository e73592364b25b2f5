/*
 * Confirms payment of an order whose payee, order number, amount and ids come in as Intent extras,
 * using a chain of steps linked by broadcasts. A confirm click first checks the company's signing
 * and verification state. It then asks the travel component whether a payment password exists. The
 * reply either offers to set one in the browser or opens InputTravelPwdActivity, whose password is
 * sent with a signed payload, and a second broadcast carries the result. Loading dialogs 222 and
 * 17 span the two requests and are hidden when their broadcasts arrive or the activity is
 * destroyed.
 */
package com.melmetec.tchats;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.FontManager;
import com.melmetec.browser.BrowserFunctionMgr;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.HttpServerCode;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.base.dialog.BaseDialog;
import com.melmetec.tchat.base.dialog.DialogManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IBrowser;
import com.melmetec.tchat.communication.ITCryption;
import com.melmetec.tchat.contacts.TContacts;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.robotplugin.model.IntentParam;
import com.melmetec.tchat.travel.ITRavel;
import com.melmetec.tchat.travel.TRavel;
import com.melmetec.tchat.travel.message.PayOrderRequest;
import com.melmetec.tchat.travel.message.QueryWhetherSetPaymentPwdResult;
import com.melmetec.tchat.user.ITUser;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.ui.view.commdialog.CommonDialog;
import com.melmetec.ui.view.commdialog.CommonDialogNew;
import com.melmetec.util.BaseActivityTools;

import java.text.DecimalFormat;

public class OrderPayAvtivity extends TchatBaseActivity implements View.OnClickListener {
	private final String TAG = OrderPayAvtivity.class.getSimpleName();
	/**
	 * These five fields hold Intent extra keys, not values; initView reads each extra with them.
	 */
	private String payeeName = "payeeName";
	private String orderNo = "orderNo";
	private String amount = "amount";
	private String paymentNum = "paymentNo";
	private String authId = "authid";
	/**
	 * Read from the Intent in initView and used later by sendPayOrderRequest, both as the payment
	 * number argument and inside the signed JSON payload.
	 */
	String paymentNo;
	String authorizedNo;
	/**
	 * Stays null until InputTravelPwdActivity returns RESULT_OK with "payment_pwd";
	 * sendPayOrderRequest is reached only after it is set.
	 */
	private String paymentPwd = null;
	Button confirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_pay_layout);
		initView();
		// Both broadcast actions are registered here so that replies to the password query and to
		// the pay request reach handleBroadcastReceiver while this screen exists.
		setReceiveActions();
	}

	private void initView() {
		initTitleBar(R.string.confirm_pay);
		Intent intent = this.getIntent();
		
		String payeeNameValue = intent.getStringExtra(payeeName);
		paymentNo = intent.getStringExtra(paymentNum);
		String orderNoValue = intent.getStringExtra(orderNo);
		authorizedNo = intent.getStringExtra(authId);
		// Defaults to 0 when the extra is absent, so the amount then shows as 0.00.
		double amountValue = intent.getDoubleExtra(amount, 0);
		TextView amount = (TextView) findViewById(R.id.order_amount);
		// The font loaded for this TextView is released again by remove in onDestroy.
		FontManager.getInstance().setTextFont(this, amount, "font/sinosunnumber_bold.ttf");
		amount.setText("￥" + transformAmount(amountValue));
		TextView orderNo = (TextView) findViewById(R.id.order_no);
		orderNo.setText("订单号: " + orderNoValue);
		TextView payeeNameTxt = (TextView) findViewById(R.id.order_name);
		payeeNameTxt.setText("收款方: " + payeeNameValue);
		confirm = (Button) findViewById(R.id.confirm_pay);
		confirm.setOnClickListener(this);
	}

	protected void setReceiveActions() {
		addReceiveAction(268443682);
		addReceiveAction(268435491);
	}

	@Override
	protected void handleBroadcastReceiver(Context context, Intent intent) {
		if (context != null && intent != null) {
			// A "WI_MSG_RET" of "0" counts as success; the raw code is still passed on so the
			// result handlers can look it up.
			String code = intent.getStringExtra("WI_MSG_RET");
			boolean success = "0".equals(code);
			String Msg = intent.getStringExtra("key_wi_message");
			// The action string is parsed back to the int given to addReceiveAction, which is what
			// the switch matches.
			int action = StringUtil.parseInt(intent.getAction());
			switch (action) {
			case 268435491:
				handlePayOrderResult(code);
				break;
			case 268443682:
				handleWhetherSetPaymentPwd(success, code, Msg);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {
		case R.id.confirm_pay:
			// The password query starts only when checkAuth passes; otherwise checkAuth has
			// already shown a toast or dialog, or returned false without one when contacts are
			// missing or the status is neither value.
			boolean bool = checkAuth();
			if (bool) {
				checkWhetherSetPaymentPwd();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true only for a SIGNED company where the relevant verification is VERIFIED: the
	 * current user's own when they hold the boss role, otherwise the boss's, found through
	 * getBossRoleId. UNSIGNED shows a toast; a null contacts component or any other status returns
	 * false.
	 */
	private boolean checkAuth() {
		TContacts tContacts = (TContacts) BaseApp.getContacts();
		if (tContacts == null) {
			return false;
		}
		SSCompany ssCompany = tContacts.getCompanyBaseInfo(Base.getCurrentUserCompanyId());
		SSStaffContact ownInfo = tContacts.getUser(Base.getCurrentUserCompanyId(), Base.getCurrentUserUaid());
		if ("UNSIGNED".equals(ssCompany.getStatus())) {
			this.toast("该企业未签约");
			return false;
		}
		else if ("SIGNED".equals(ssCompany.getStatus())) {
			if (tContacts.isBossRole(Base.getCurrentUserCompanyId(), Base.getCurrentUserUaid())) {
				// For a boss who is not VERIFIED, the dialog is offered only in the UNVERIFIED
				// state; any other state fails without a prompt, but false is returned in both
				// cases.
				if (!SSStaffContact.VERIFIED.equals(ownInfo.getAuthentication())) {

					if (SSStaffContact.UNVERIFIED.equals(ownInfo.getAuthentication())) {

						// Built on the current browser activity from BrowserFunctionMgr rather
						// than on this activity; its positive button opens the boss verification
						// screen prefilled with the user's name, mobile and certificate number.
						final CommonDialog dlg = new CommonDialog(BrowserFunctionMgr.getInstanse()
								.getCurrentBrowserActivity());
						dlg.setMessage("该企业未认证");
						dlg.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dlg.dismiss();
								Intent intent = new Intent();
								BaseActivityTools.setDesIntent(BrowserFunctionMgr.getInstanse()
										.getCurrentBrowserActivity(), "IntentAction_BossVerifyActivity", intent);
								intent.putExtra("name", ownInfo.getuName());
								intent.putExtra("phone", ownInfo.getMobile());
								intent.putExtra("credential", ownInfo.getCertificate().getCertificateNo());
								BrowserFunctionMgr.getInstanse().startActivity(intent);
							}
						});
						dlg.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dlg.dismiss();
							}
						});
						dlg.show();
					}
					return false;
				}
			}
			else {

				// A user without the boss role can pay only when the boss's account is verified,
				// so the boss's contact is loaded and checked instead of the user's.
				String adminUaid = tContacts.getBossRoleId(Base.getCurrentUserCompanyId());
				SSStaffContact adminContact = tContacts.getUser(Base.getCurrentUserCompanyId(), adminUaid);
				if (!SSStaffContact.VERIFIED.equals(adminContact.getAuthentication())) {
					this.toast("该企业未认证");
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * 判断是否设置过支付密码 1.未设置：则提示用户是否现在进行设置，提示：前往设置出差/报销支付密码，若选择是，则跳转到设置页面，
	 * 若选择否，则对话框关闭 2.已设置：则弹出输入密码的模态对话框 3.验证密码：验证后，发送支付请求
	 */
	private void checkWhetherSetPaymentPwd() {
		// queryWhetherSetPaymentPwd only starts the query; the answer comes back as broadcast
		// 268443682 and is handled by handleWhetherSetPaymentPwd.
		TRavel tRavel = (TRavel) Base.getComponent("com.melmetec.tchat.travel.TRavel");
		if (tRavel != null) {
			int ret = tRavel.queryWhetherSetPaymentPwd();
			PLog.d(TAG, "checkWhetherSetPaymentPwd: " + ret);
			// A return of 1 is taken as the request having been sent, so loading dialog 222 stays
			// up until the reply hides it.
			if (ret == 1) {
				VDialogAdapter.getDialogInstance().showLoadingDialog(null, false, true, 222);
			}
		}
	}

	private void handleWhetherSetPaymentPwd(boolean success, String Code, String Msg) {
		// Hides the dialog opened by checkWhetherSetPaymentPwd under the same id 222.
		VDialogAdapter.getDialogInstance().hideLoadingDialog(222);
		QueryWhetherSetPaymentPwdResult whetherSetPaymentPwdResult = JsonTools.json2BeanObject(Msg, QueryWhetherSetPaymentPwdResult.class);
		// Only the success flag picks the branch: a non-"0" code leads to the offer to set a
		// password, "0" leads to the password entry screen.
		if (!success) {
			showSetPaymentPwdDialog();
		}
		else {
			startInputPwdActivity();
		}
	}

	/**
	 * 启动支付输入密码的对话框页面
	 */
	private void startInputPwdActivity() {
		Intent intent = new Intent(OrderPayAvtivity.this, InputTravelPwdActivity.class);
		// Request code 16 is what onActivityResult checks to pick up the entered password.
		startActivityForResult(intent, 16);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or other results are ignored, so no payment request is sent and the screen
		// stays open.
		if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
			paymentPwd = data.getStringExtra("payment_pwd");
			sendPayOrderRequest();
		}
	}

	private void sendPayOrderRequest() {
		ITRavel tRavel = (TRavel) Base.getComponent("com.melmetec.tchat.travel.TRavel");
		ITCryption tCryption = (ITCryption) Base.getComponent("com.melmetec.tchat.cryption.TCryption");
		ITUser tUser = (ITUser) Base.getComponent("com.melmetec.tchat.user.TUser");
		// Without the crypto or user component nothing can be signed, so the activity closes; a
		// missing travel component instead leaves the screen open with nothing sent.
		if (tCryption == null || tUser == null) {
			finish();
			return;
		}
		String companyId = Base.getCurrentUserCompanyId();
		if (tRavel != null) {
			// Example: paymentNo "P1" and authorizedNo "A2" give
			// {"paymentNo":"P1","authorizedNo":"A2"}; this same string is both signed and set as
			// the data, so the two must stay identical.
			String data1 = "{\"paymentNo\":\"" + paymentNo + "\",\"authorizedNo\":\"" + authorizedNo + "\"}";

			String signValue = tCryption.signData(companyId, data1, true);
			// The public key id for the current company is sent as cert data alongside the
			// signature.
			String certId = tUser.getPublicKeyId(Base.getCurrentUserCompanyId());

			PayOrderRequest.SignData signData = new PayOrderRequest.SignData();
			signData.setSign(signValue);
			signData.setCertData(certId);
			signData.setData(data1);

			// A return of 1 shows loading dialog 17; the outcome arrives as broadcast 268435491
			// and goes to handlePayOrderResult.
			int result = tRavel.sendConfirmPayInfo(paymentNo, null, signData, 36, paymentPwd);
			if (result == 1) {
				VDialogAdapter.getDialogInstance().showLoadingDialog(getResources().getString(R.string.being_paid), false, true, 17);
			}
		}
	}
	/**
	 * 获取交易结果
	 * 
	 * @param code
	 */
	private void handlePayOrderResult(String code) {

		// Hides the dialog shown by sendPayOrderRequest, whatever the result.
		VDialogAdapter.getDialogInstance().hideLoadingDialog(17);
		// On "0" the travel component is told of the success before the activity finishes; every
		// failure keeps the screen open and shows a message.
		if ("0".equals(code)) {
			ITRavel tRavel = (TRavel) Base.getComponent("com.melmetec.tchat.travel.TRavel");
			if (tRavel != null) {
				tRavel.sendPayInfoResult(code, "");
			}
			finish();
		}
		else if ("80109121".equals(code)) {
			String error = HttpServerCode.getServerCodeMap().get(code);
			if (!TextUtils.isEmpty(error)) {
				toast(error);
			}
			else {
				showErrorMsg(code);
			}
		}
		else {
			showErrorMsg(code);
		}
	}

	private void showErrorMsg(String code) {
		TRavel tRavel = (TRavel) Base.getComponent("com.melmetec.tchat.travel.TRavel");
		if (tRavel != null) {
			tRavel.getModelServerErrorCode().showServerErrorCode(code);
		}
	}

	private void showSetPaymentPwdDialog() {
		// setCancelable(false) is passed, and only the positive button leads on to
		// startSetPaymentPwd; the negative listener does nothing else.
		CommonDialogNew commDialog = new CommonDialogNew.Builder(this).setCancelable(false).addViewOnClick(R.id.positive_bt, new BaseDialog.OnViewClickListener() {
			@Override
			public boolean onViewClick(View view) {
				startSetPaymentPwd();
				return true;
			}
		}).addViewOnClick(R.id.negative_bt, new BaseDialog.OnViewClickListener() {
			@Override
			public boolean onViewClick(View view) {
				return true;
			}
		}).build();

		commDialog.setMessage(getResources().getString(R.string.set_payment_pwd_tips));
		commDialog.setOnKeyListener(commDialog.keylistener);
		Button positiveButton = (Button) commDialog.findView(R.id.positive_bt);
		positiveButton.setTextColor(getResources().getColor(R.color.a_1));
		positiveButton.setText(getResources().getString(R.string.set_payment_set));
		positiveButton.setVisibility(View.VISIBLE);
		Button negativeButton = (Button) commDialog.findView(R.id.negative_bt);
		negativeButton.setText(getResources().getString(R.string.set_payment_cancel));
		negativeButton.setVisibility(View.VISIBLE);
		DialogManager.getInstance().showDialog(commDialog, 1);
	}

	private void startSetPaymentPwd() {
		// exitPage=1 is appended as a query parameter to the password page URL before the browser
		// opens it with the new-task flag.
		String url = CPResourceUtil.getString(R.string.bosspay_pwd_url) + "?exitPage=1";
		IBrowser bs = BaseApp.getBrowser();
		if (bs != null) {
			Bundle bunde = new Bundle();
			bunde.putString(IntentParam.KEY_URL, url);
			bunde.putInt(IntentParam.INTENT_FALG, Intent.FLAG_ACTIVITY_NEW_TASK);
			bs.openBrowser(this, 0L, bunde);
		}
		// The transition is applied even when no browser component is present.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	/**
	 * Treats the input as hundredths: 123456 becomes 1234.56 and, being at least 1000, takes the
	 * grouped pattern to give "1,234.56", while 99999 becomes 999.99 under "#0.00". The division
	 * is done in float, so the value carries float precision.
	 */
	private String transformAmount(double _amount) {
		
		float amount = (float) _amount / 100;
		DecimalFormat format;
		if (amount < 1000) {
			format = new DecimalFormat("#0.00");
		}
		else {
			format = new DecimalFormat("#0,000.00");
		}
		return format.format(amount);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both loading dialogs are hidden here in case a reply never arrived before the activity
		// was destroyed.
		VDialogAdapter.getDialogInstance().hideLoadingDialog(222);
		VDialogAdapter.getDialogInstance().hideLoadingDialog(17);
		FontManager.getInstance().remove("font/sinosunnumber_bold.ttf");
	}
	

}
