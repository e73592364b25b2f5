/*
 * Collects a new phone number and, if it is valid and differs from the current one, opens the
 * screen resolved for the change-phone action with the number attached. An invalid or unchanged
 * number only shows a toast and leaves the user on this screen.
 */
package com.melmetec.userui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.CheckUtils;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.userui.R;
import com.melmetec.util.BaseActivityTools;

public class InputPhoneActivity extends TchatBaseActivity{
	protected ImageView mBack;
	protected Button nextBtn;
	protected EditText mPhoneNumET;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Returns before the layout is set when checkInstallModelStatus fails, so findView and
		// setListener never run.
		if(!checkInstallModelStatus()){
	    	return;
	    }
		setContentView(R.layout.input_phone_layout);
		findView();
		setListener();
	}

	public void findView() {
		mBack = (ImageView) findViewById(R.id.activate_back);
		mPhoneNumET = (EditText)findViewById(R.id.input_phone_num);
		nextBtn = (Button)findViewById(R.id.activate_success);
		// The next button is styled as active from the start; the number is checked only when the
		// button is tapped.
		nextBtn.setTextColor(ContextCompat.getColor(this, R.color.a_5_6));
		nextBtn.setBackgroundResource(R.drawable.login_btn_submit);

	}

	public void setListener() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeInputMethod(InputPhoneActivity.this);
				InputPhoneActivity.this.finish();
			}
		});
		nextBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phoneNum = mPhoneNumET.getText().toString();
				// An empty result from checkIsValidPhoneNumber is treated as an invalid number.
				if(TextUtils.isEmpty(CheckUtils.checkIsValidPhoneNumber(phoneNum))) {
					toast(R.string.phoneformat);
				}else if(phoneNum.equals(Base.getCurrentUserPhone())){
					toast(R.string.number_consistency);
				} else {
					Intent intent = new Intent();
					// The target activity is chosen by action name; the number travels in the
					// PHONENUM extra, and this screen finishes.
					BaseActivityTools.setDesIntent(InputPhoneActivity.this, "IntentAction_ChagePhoneNumberActivity", intent);
					intent.putExtra("PHONENUM", phoneNum);
					startActivity(intent);
					InputPhoneActivity.this.finish();
				}

			}
		});

	}


}
