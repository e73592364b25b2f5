/*
 * Guides the user through cancelling the account. The next button asks for phone verification, and
 * a successful result calls unRegister on the user object. The server's answer comes back as the
 * numeric broadcast registered in onCreate. A WI_MSG_RET of "0" returns to login and sends a local
 * action_cancel_account broadcast, while other codes are shown as server errors. The cancel button
 * just closes the screen.
 */
package com.melmetec.tchats;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.bean.VerifyIdentityBean;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.userui.UserUI;
import com.melmetec.util.VerifyIdentityUtil;

/**
 * 注销账号指导界面
 */
public class WiCancelAccountGuideActivity extends TchatBaseActivity implements View.OnClickListener {

	private Button nextBtn;
	private Button cancelBtn;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Returns before the layout is set when the install check fails, so no view or receiver is
		// set up.
		if(!checkInstallModelStatus())
			return;
		setContentView(R.layout.activity_cancel_account_guide);
		iniView();
		// Sets the same gesture-guide preference flag that the gesture guide screen sets.
		SCPSharedPreferencesUtils.setGestureGuideFlag(true);
		addReceiveAction(268435985);
	}
	
	// 初始化view
	private void iniView() {
		initTitleBar(getResources().getString(R.string.cancel_account));
		nextBtn = (Button) findViewById(R.id.next_btn);
		nextBtn.setOnClickListener(this);
		cancelBtn = (Button)findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(this);
		String title = ExtendInterface.getInstance().getAppTitle();
		// Puts the app title into the description only when one is set; otherwise the layout's own
		// text stays.
		if (null != title) {
			TextView cancelDesc = (TextView)findViewById(R.id.cancel_desc);
			cancelDesc.setText(getString(R.string.cancel_account_tip_content, title));
		}
	}
	
	// 返回到登录界面
	private void logOut() {
		// Looks up the user component by class name; nothing happens if it is not found.
		UserUI tUser = (UserUI) BaseUi.getComponentByName("com.melmetec.tchat.user.TUser");
		if (tUser != null) {
			tUser.getUserUiHelper().backToLogin();
		}
	}
	
	// 注销完成之后需要注销注册信息
	private void unregister() {
		Intent intent = new Intent("action_cancel_account");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}
	
	// 广播回掉
	@Override
	protected void handleBroadcastReceiver(Context context, Intent intent)
	{
		super.handleBroadcastReceiver(context, intent);
		if (context != null && intent != null) 
		{
			int intValue = StringUtil.parseInt(intent.getAction());// 广播动作对应的消息码
			String result = intent.getStringExtra("WI_MSG_RET");// 返回字符串码
			
			switch (intValue)
			{
				case 268435985://注销操作的异步返回码
			
					// Only the exact string "0" counts as success; a missing extra goes to the
					// error branch.
					if ("0".equals(result))
					{
						// 注销完之后需要退出的登录界面，以及注销注册信息
						logOut();
						unregister();
					} else {
						// 返回码异常则弹出提示框
						BaseApp.getTUser().getModelServerErrorCode().showServerErrorCode(result);
					}
			}
		}
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		if (viewId == R.id.next_btn) {
			VerifyIdentityBean verifyBean = new VerifyIdentityBean();
			// The scene and the request code are both 260, which onActivityResult matches.
			verifyBean.setVerifyScenes(260);
			verifyBean.setRequestCode(260);
			verifyBean.setStartForResult(true);
			verifyBean.setVerifyType("PHONE");
			VerifyIdentityUtil.verifyIdentity(this, verifyBean);
		} else if (viewId == R.id.cancel_btn) {
			finish();
		}
	}
	
	/** 校验类型、校验场景、onActivityResult requestCode、错误提示语一一对应 */
	@Override
	protected void onActivityResult(int resultRequestCode, int resultCode, Intent resultIntent) {
		super.onActivityResult(resultRequestCode, resultCode, resultIntent);
		// Only a successful verification starts cancellation; the server's answer arrives later as
		// the broadcast above.
		if (resultCode == RESULT_OK) {
			switch (resultRequestCode) {
			case 260:{
				if(BaseApp.getTUser() != null) {
					BaseApp.getTUser().unRegister();
				}
				break;
			}
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}
}
