/*
 * Shows a guide before a gesture password is created. The next button asks for phone verification
 * with request code 258. On success it opens the gesture screen in create mode and closes this
 * guide. onCreate also sets the gesture-guide preference flag.
 */
package com.melmetec.tchats;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.bean.VerifyIdentityBean;
import com.melmetec.mainui.R;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.util.BaseActivityTools;
import com.melmetec.util.VerifyIdentityUtil;

/**
 * 创建手势操作指导界面
 */
public class WiCreateGestureGuideActivity extends TchatBaseActivity implements View.OnClickListener {

	private Button nextBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Returns before the layout is set when the install check fails.
		if(!checkInstallModelStatus())
			return;
		setContentView(R.layout.wigestureguide);
		iniView();
		SCPSharedPreferencesUtils.setGestureGuideFlag(true);
	}
	

	// 初始化view
	private void iniView() {
		initTitleBar(getResources().getString(R.string.hand_pass_title1));
		nextBtn = (Button) findViewById(R.id.next_btn);
		nextBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.next_btn) {
			VerifyIdentityBean verifyBean = new VerifyIdentityBean();
			// The scene and the request code are both 258, which onActivityResult matches.
			verifyBean.setVerifyScenes(258);
			verifyBean.setVerifyType("PHONE");
			verifyBean.setStartForResult(true);
			verifyBean.setRequestCode(258);
			VerifyIdentityUtil.verifyIdentity(this, verifyBean);
		}
	}

	@Override
	protected void onActivityResult(int resultRequestCode, int resultCode, Intent resultIntent) {
		if (resultCode == RESULT_OK) {
			switch (resultRequestCode) {
			case 258: {
				Intent gestureIntent = new Intent();
				BaseActivityTools.setDesIntent(this, "IntentAction_WiCreateOrResetGesturePwdActivity", gestureIntent);
				gestureIntent.putExtra("mode_key", 0);//表示当前模式为设置（创建）手势密码功能
				gestureIntent.putExtra("mInto", 10);//表示进入页面为设置手势密码
				// Starts the gesture screen and closes this guide only when an activity resolves
				// the intent; otherwise the guide stays open.
				if (gestureIntent.resolveActivity(getPackageManager()) != null) {
					startActivity(gestureIntent);
					finish();
				}
				break;
			}
			}
		}
		// super runs after the result is handled here.
		super.onActivityResult(resultRequestCode, resultCode, resultIntent);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();		
	}
}
