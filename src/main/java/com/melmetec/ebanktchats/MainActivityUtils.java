package com.melmetec.ebanktchats;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.melmetec.emainui.R;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.ebank.EBankAdapter;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.ui.view.commdialog.CommonDialog;
import com.melmetec.util.BaseActivityTools;

/**
 * Drives the main screen's organisation switching, the name-setting prompt and the forced-logout
 * dialog for one EbankMainActivity.
 */
public class MainActivityUtils implements ActivityConstants {

	public static final String TAG = "MainActivityUtils";
	
	private Handler mHandler;
	
	private EbankMainActivity mainActivity;
	
	private boolean isKickDlgShowing = false;
	
	/**
	 * "0" means no check is pending; checkCompanyName(String) resets it to "0" after each check.
	 */
	private String checkCompanyId = "0";

	private String checkCompanyName;
	
	public MainActivityUtils(EbankMainActivity activity) {
		mainActivity = activity;
		startHandlerThread();
	}

	private void startHandlerThread() {
		// Borrows the activity's handler, so a null handler later makes showKickedDlg a no-op.
		mHandler = mainActivity.getHandler();

	}

	/**
	 * @return 验证 { 未登录 | 用户状态失效 }
	 */
	public boolean checkAppStartStatus() {
		return ActivityUtils.checkLoginStatus();
	}

	public void checkCompanyName(String companyId, String companyName) {
		checkCompanyName(companyId, companyName, false);
	}

	/**
	 * 检查 { 用户在该组织下的名称是否未设置 、 用户名为个人手机号 }
	 * 
	 * @param companyId
	 * @param companyName
	 */
	public void checkCompanyName(String companyId, String companyName, boolean isFromLoader) {
		EBankAdapter adapter = EBankAdapter.getInstance();
		// With no contacts loaded the whole check is skipped and checkCompanyId keeps its previous
		// value.
		if (adapter.getContacts() != null) {
			if(isFromLoader){
				adapter.selectCompanyOnLoader(companyId);
			}
			// The id and name are kept in fields so the single-argument overload can read them.
			checkCompanyId = companyId;
			checkCompanyName = companyName;

			SSStaffContact user = adapter.getUser(companyId, Base.getCurrentUserUaid());
			// With no user record for this organisation the switch happens without the name check.
			if(user==null){
				if(!isFromLoader){
					switchCompany(companyId);
				}
				return;
			}
			checkCompanyName(user.getuName());
		}
	}
	
	private void checkCompanyName(String uName) {
		// Switches only when a name is set and it is either not the user's phone number or has
		// already been marked as modified; otherwise the name page opens.
		if (!TextUtils.isEmpty(uName) && (!TextUtils.equals(uName, Base.getCurrentUserPhone()) || SCPSharedPreferencesUtils.getModifyNameStatus(checkCompanyId, Base.getCurrentUserUaid()))) {
			// 设置了自己在该组织的名称 切换到该组织
			switchCompany(checkCompanyId);
		}else{
			// 未设置或者为自己的电话号码，跳转到设置姓名页面
			setCompanyUserName(checkCompanyId, checkCompanyName,true);
		}
		checkCompanyId = "0";
	}
	
	/**
	 * 跳转到设置姓名页面
	 * 
	 * @param orgId
	 * @param orgName
	 */
	public void setCompanyUserName(String orgId, String orgName, boolean isSwitchCompany) {
		Intent modifyNameIntent = new Intent();
		BaseActivityTools.setDesIntent(mainActivity, "IntentAction_ModifyNameActivity", modifyNameIntent);
		modifyNameIntent.putExtra("ORG_ID", orgId);
		modifyNameIntent.putExtra("ORG_NAME", orgName);
		if(isSwitchCompany){
			// Without this extra the name page is opened in plain edit mode rather than as part of
			// a switch.
			modifyNameIntent.putExtra("MODIFY_NAME_OPT_TYPE", "MODIFY_NAME_OPT_SWITCH_COMPANY");
		}
		mainActivity.startActivity(modifyNameIntent);
	}
	
	/**
	 * 在其他地方登录时，强制下线提醒
	 * 
	 * @param sourceId
	 *            提醒语的文本资源ID
	 * @param time
	 *            时间
	 */
	public void showKickedDlg(int sourceId, int titleID, int time) {
		// Only a guard; two calls made before the first dialog shows can both post a runnable,
		// which kickedDialog checks again.
		if (isKickDlgShowing) {
			return;
		}
		if (mHandler != null) {
			mHandler.postDelayed(new KickedDialogRunnable(sourceId, titleID), time);
		}
	}

	/**
	 * 被踢提醒
	 * 
	 * @param sourceId
	 */
	private void kickedDialog(int sourceId, int titileID) {
		// Rechecked at run time because the flag or the login state may change during the delay.
		if (isKickDlgShowing || mainActivity == null || !checkAppStartStatus()) {
			return;
		}
		BaseActivityTools.sendMessageBroadCast(MyActivityManager.getActivityManager().currentActivity(), "com.melmetec.thcat.voip.he.was.kicked", "");

		Activity curActivity = MyActivityManager.getActivityManager().currentActivity();
		// A finishing activity cannot host a dialog, so the main activity is used instead.
		if (curActivity.isFinishing()) {
			curActivity = mainActivity;
		}

		final CommonDialog dlg = new CommonDialog(
				curActivity);
		dlg.setMessage(mainActivity.getString(sourceId));

		dlg.setTitle(mainActivity.getString(titileID));
		dlg.setOnKeyListener(dlg.keylistener);
		dlg.setPositiveBtColor(ContextCompat.getColor(mainActivity, R.color.a_1));
		dlg.setTitleDivder(8);
		dlg.setPositiveButton(mainActivity.getString(R.string.relogin_tips), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dlg.dismiss();
				handleKickDlgFail();
				// Cleared only after the relogin button, so later kick notices stay suppressed
				// until then.
				isKickDlgShowing = false;
			}
		});
		dlg.show();
		isKickDlgShowing = true;

		// The local logout runs right after the dialog is shown, whether or not the user has
		// pressed anything.
		EBankAdapter.getInstance().logOut();
	}

	class KickedDialogRunnable implements Runnable {
		private int sourceId = 0;
		private int titleID = 0;
		public KickedDialogRunnable(int sourceId, int titleID) {
			super();
			this.sourceId = sourceId;
			this.titleID = titleID;
		}
		@Override
		public void run() {
			kickedDialog(sourceId, titleID);
		}
	}

	/**
	 * Run from the relogin button: cancels the kicked broadcast, clears conversations, cache and
	 * shared data, then returns to the login screen.
	 */
	private void handleKickDlgFail() {
		EBankAdapter.getInstance().sendMessageBroadCast("com.melmetec.thcat.voip.he.was.kicked", "cancel");
		EBankAdapter.getInstance().clearAllCompanyConversations();
		EBankAdapter.getInstance().logoutClearCacheMsg(true);
		EBankAdapter.getInstance().clearAllShareData();
		
		EBankAdapter.getInstance().closeAllPw();
		EBankAdapter.getInstance().backToLogin();
	}

	/**
	 * 切换组织
	 */
	public void switchCompany(final String cpyId) {
		switchCompanyTask(cpyId);
	}

	/**
	 * 切换组织
	 * 
	 * @param cpyId
	 */
	private void switchCompanyTask(final String cpyId) {
		// Switching to an invalid id, or to the organisation already current, does nothing and
		// triggers no drawer refresh.
		if (EBankAdapter.getInstance().isValidCompanyId(cpyId) && !Base.getCurrentUserCompanyId().equals(cpyId)) {
			EBankAdapter.getInstance().switchCompany(cpyId);
			if (mainActivity != null) {
				// The drawer refresh is posted to the UI thread because this may be called off it.
				mainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mainActivity.leftDrawerInfo.notifyCpyDataSetChanged();
						mainActivity.leftDrawerInfo.refreshInfoData();
					}
				});
			}
		}
	}

}
