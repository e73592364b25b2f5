/*
 * Screen with one switch that turns fingerprint unlock on or off for the current UAID. Its
 * starting position comes from the stored per-UAID flag. Turning it on first checks for a
 * FingerprintManager and for usable fingerprint auth through FingerprintHelperUtils. If that
 * fails, the switch is reset and the stored flag is left as it was. Otherwise the flag is stored,
 * "update_fingerprint_settings" is broadcast, and the helper starts or stops listening. A helper
 * error turns everything back off, and back or close stops listening first.
 */
package com.melmetec.tchats;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.baseui.helper.FingerprintHelperUtils;
import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.SystemUtil;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.MySlipSwitch;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.user.TUser;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.ui.view.commdialog.CommonDialog;
import com.melmetec.util.BaseActivityTools;

public class FingerprintSettingsActivity extends TchatBaseActivity implements View.OnClickListener ,
	MySlipSwitch.OnSwitchListener, FingerprintHelperUtils.Callback{
	private ImageView messageBack = null;
	private TextView detailtag = null;
	private MySlipSwitch fingerprintSettings = null;
	private FingerprintManager fingerprintManager;
	private CommonDialog dlg;
	private FingerprintHelperUtils mFingerprintHelperUtils;
	private Context mContext;
	/**
	 * True only after fingerprintInit succeeded in this screen's lifetime. It guards every
	 * stopListening call, because mFingerprintHelperUtils is created only inside fingerprintInit.
	 */
	private boolean hasFingerPrintModule = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!checkInstallModelStatus())
			return;
		setContentView(R.layout.fingerprint_settings_layout);

		iniView();
		setListener();
	}
	/**
	 * The dialog has only a cancel button, which just dismisses it. The switch has already been
	 * reset by the caller.
	 */
	private void fingerPrintDialogShow(String fingerPrintStr) {
		this.dlg = new CommonDialog(mContext);
		this.dlg.setTitleIcon(R.drawable.icon_fingerprint_red);
		this.dlg.setTextMessage(fingerPrintStr);
		this.dlg.setPositiveBtColor(ContextCompat.getColor(mContext, R.color.black));
		this.dlg.setPositiveButton(R.string.tchat_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dlg.dismiss();

			}
		});

		this.dlg.show();
	}

	private void iniView() {
		mContext=this;
		messageBack = (ImageView)findViewById(R.id.topbar_back);
		detailtag = (TextView)findViewById(R.id.topbar_title);
		detailtag.setText(getResources().getString(R.string.set_fingerprint_unlock));
		fingerprintSettings = (MySlipSwitch)findViewById(R.id.fingerprint_settings_dragengeptclik);
		fingerprintSettings.setOnSwitchListener(this);
		// Shows the flag saved for this device's UAID.
		fingerprintSettings.setSwitchState(BaseApp.getTUser().isFingerprintEnable(SystemUtil.getUAID()));
	}

	private void setListener() {
		messageBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.topbar_back) {
			if (hasFingerPrintModule){
				mFingerprintHelperUtils.stopListening();
			}
			finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		if (hasFingerPrintModule){
			mFingerprintHelperUtils.stopListening();
		}
		finish();
	}

	@Override
	@SuppressLint("NewApi")
	public void onSwitched(boolean isSwitchOn) {
			if (isSwitchOn){
				// A failed init returns before anything is stored or broadcast, so the saved
				// setting keeps its previous value.
				hasFingerPrintModule = fingerprintInit();
				if(!hasFingerPrintModule)
					return;
			}


			// The setting is saved to match the switch; turning on also starts listening.
			TUser.setFingerprintEnable(SystemUtil.getUAID(),isSwitchOn);
			BaseActivityTools.sendMessageBroadCast(this,"update_fingerprint_settings");

			if (isSwitchOn){
				if (hasFingerPrintModule)
					mFingerprintHelperUtils.startListening(null);
			}else{
				// Turning off without a successful init in this session skips stopListening,
				// because no helper exists.
				if (hasFingerPrintModule)
					mFingerprintHelperUtils.stopListening();
			}

	}

	/**
	 * Returns false in two cases. With no FingerprintManager it returns quietly. With a manager
	 * but no usable fingerprint auth it shows a dialog and moves the switch back to off. A new
	 * helper is built on each successful call.
	 */
	@SuppressLint("NewApi")
	public boolean fingerprintInit(){

		// getSystemService(Class) needs API level 23, hence the NewApi suppression.
		fingerprintManager= getSystemService(FingerprintManager.class);
		if (fingerprintManager!=null){
			mFingerprintHelperUtils=new FingerprintHelperUtils(fingerprintManager,mContext,this);
			if (!mFingerprintHelperUtils.isFingerprintAuthAvailable()){
				fingerPrintDialogShow(getResources().getString(R.string.fingerprint_not_load));
				fingerprintSettings.setSwitchState(false);
				return false;
			}
		}else{
			return false;
		}
        return true;
	}

	@Override
	public void onAuthenticated(FingerprintManager.AuthenticationResult result) {

	}

	/**
	 * Undoes an enable: stops listening, resets the switch, stores false for this UAID and
	 * broadcasts so other screens update.
	 */
	@Override
	public void onError() {
		ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.fingerprint_switch_error));
		mFingerprintHelperUtils.stopListening();
		fingerprintSettings.setSwitchState(false);
		TUser.setFingerprintEnable(SystemUtil.getUAID(),false);
		BaseActivityTools.sendMessageBroadCast(this,"update_fingerprint_settings");
	}

	@Override
	public void onFailed() {
	}
}
