/*
 * Keeps a weak static link to the live main screen and performs company switching, name-setting
 * redirects and the forced-logout flow for it. checkCompanyName chooses between switchCompany and
 * the name page; switchCompany changes the contacts' company and refreshes the drawer on the UI
 * thread. showKickedDlg delays, kickedDialog logs out locally and shows the dialog, and its button
 * runs handleKickDlgFail to clear data and return to login, with isKickDlgShowing keeping one
 * dialog at a time.
 */
package com.melmetec.tchats;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.melmetec.chatui.util.ShareUtils;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.im.ITIM;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.view.ViewDialog;
import com.melmetec.ui.view.commdialog.CommonDialog;
import com.melmetec.util.BaseActivityTools;

import java.lang.ref.WeakReference;

/**
 * 主界面的组织切换、设置姓名提示和被踢下线提示；并记录主界面是否存在（解锁页据此决定是否重新打开主界面）。
 */
public class MainActivityUtils implements ActivityConstants {

	public static final String TAG = "MainActivityUtils";

	/**
	 * Weak, so this static field does not keep a destroyed activity alive.
	 */
	private static WeakReference<MainActivity> sMainActivity;

	private final MainActivity mainActivity;

	private boolean isKickDlgShowing = false;

	public MainActivityUtils(MainActivity activity) {
		mainActivity = activity;
	}

	static void setMainActivity(MainActivity activity) {
		sMainActivity = new WeakReference<MainActivity>(activity);
	}

	static void clearMainActivity(MainActivity activity) {
		// Only the instance that registered can clear itself, so an older screen destroyed after a
		// newer one registered leaves the newer record in place.
		if (sMainActivity != null && sMainActivity.get() == activity) {
			sMainActivity = null;
		}
	}

	/**
	 * @return 主界面未创建或已销毁
	 */
	public static boolean isMainActivityDestroyed() {
		MainActivity activity = sMainActivity == null ? null : sMainActivity.get();
		// True when never registered, already collected, finishing or destroyed.
		return activity == null || activity.isFinishing() || activity.isDestroyed();
	}

	/**
	 * @return 验证 { 未登录 | 用户状态失效 }
	 */
	public boolean checkAppStartStatus() {
		return ActivityUtils.checkLoginStatus();
	}

	/**
	 * 检查 { 用户在该组织下的名称是否未设置 、 用户名为个人手机号 }，已设置则切换到该组织，否则进入设置姓名页面
	 */
	public void checkCompanyName(String companyId, String companyName) {
		if (TchatApp.getContacts() == null) {
			return;
		}
		SSStaffContact user = TchatApp.getContacts().getUser(companyId, Base.getCurrentUserUaid());
		if (user == null) {
			// 自己在该组织的资料尚未下载（公司列表先到）：照样切换，如 ebanktchats.MainActivityUtils 先切换再检查姓名
			switchCompany(companyId);
			return;
		}
		String uName = user.getuName();
		// Switches when the name is set and either differs from the user's phone number or the
		// modified-name flag is set; an empty name, or one equal to the phone with the flag unset,
		// goes to the name page.
		if (!TextUtils.isEmpty(uName) && (!TextUtils.equals(uName, Base.getCurrentUserPhone())
				|| SCPSharedPreferencesUtils.getModifyNameStatus(companyId, Base.getCurrentUserUaid()))) {
			switchCompany(companyId);
		} else {
			setCompanyUserName(companyId, companyName, true);
		}
	}

	/**
	 * 跳转到设置姓名页面
	 */
	public void setCompanyUserName(String orgId, String orgName, boolean isSwitchCompany) {
		Intent modifyNameIntent = new Intent();
		BaseActivityTools.setDesIntent(mainActivity, "IntentAction_ModifyNameActivity", modifyNameIntent);
		modifyNameIntent.putExtra("ORG_ID", orgId);
		modifyNameIntent.putExtra("ORG_NAME", orgName);
		if (isSwitchCompany) {
			// Marks the name edit as part of a company switch.
			modifyNameIntent.putExtra("MODIFY_NAME_OPT_TYPE", "MODIFY_NAME_OPT_SWITCH_COMPANY");
		}
		mainActivity.startActivity(modifyNameIntent);
	}

	/**
	 * 切换组织：无效的或当前的组织不切换
	 */
	public void switchCompany(final String cpyId) {
		if (TchatApp.getContacts() == null || !SCPSystemUtil.isValidCompanyId(cpyId)
				|| cpyId.equals(Base.getCurrentUserCompanyId())) {
			return;
		}
		// The switch runs on the calling thread; only the drawer refresh is posted to the UI
		// thread.
		TchatApp.getContacts().switchCompany(cpyId);
		mainActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mainActivity.leftDrawerInfo != null) {
					mainActivity.leftDrawerInfo.notifyCpyDataSetChanged();
					mainActivity.leftDrawerInfo.refreshInfoData();
				}
			}
		});
	}

	/**
	 * 在其他地方登录时，强制下线提醒
	 *
	 * @param sourceId 提醒语的文本资源ID
	 * @param time     延迟时间（毫秒）
	 */
	public void showKickedDlg(final int sourceId, final int titleID, int time) {
		// Zero ids are ignored; the flag is set only once a dialog shows, so several calls within
		// the delay can each post a task.
		if (isKickDlgShowing || sourceId == 0 || titleID == 0) {
			return;
		}
		mainActivity.getWindow().getDecorView().postDelayed(new Runnable() {
			@Override
			public void run() {
				kickedDialog(sourceId, titleID);
			}
		}, time);
	}

	private void kickedDialog(int sourceId, int titleID) {
		// Checked again when the task runs, so of several queued tasks only the first shows a
		// dialog; nothing happens if the user is no longer logged in.
		if (isKickDlgShowing || mainActivity.isFinishing() || !checkAppStartStatus()) {
			return;
		}
		Activity curActivity = MyActivityManager.getActivityManager().currentActivity();
		BaseActivityTools.sendMessageBroadCast(curActivity != null ? curActivity : mainActivity,
				"com.melmetec.thcat.voip.he.was.kicked", "");
		// The dialog goes on the foreground activity when it is alive, otherwise on the main
		// screen.
		if (curActivity == null || curActivity.isFinishing()) {
			curActivity = mainActivity;
		}
		final CommonDialog dlg = new CommonDialog(curActivity);
		dlg.setMessage(mainActivity.getString(sourceId));
		dlg.setTitle(mainActivity.getString(titleID));
		dlg.setOnKeyListener(dlg.keylistener);
		dlg.setPositiveBtColor(ContextCompat.getColor(mainActivity, R.color.a_1));
		dlg.setPositiveButton(mainActivity.getString(R.string.relogin_tips), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dlg.dismiss();
				handleKickDlgFail();
				isKickDlgShowing = false;
			}
		});
		dlg.show();
		// Set after show and cleared only by the button, so further kick requests are ignored
		// while the dialog is up.
		isKickDlgShowing = true;
		// 本地注销
		if (TchatApp.getTUser() != null) {
			// Local logout happens as soon as the dialog appears, not when the button is pressed.
			TchatApp.getTUser().logOut();
		}
	}

	/**
	 * 重新登录：清除会话、缓存和分享数据后回到登录页
	 */
	private void handleKickDlgFail() {
		// The "cancel" broadcast follows the empty one sent when the dialog appeared.
		BaseActivityTools.sendMessageBroadCast(mainActivity, "com.melmetec.thcat.voip.he.was.kicked", "cancel");
		ITIM im = App.getIM();
		if (im != null) {
			im.clearAllCompanyConversations();
			im.logoutClearCacheMsg(true);
		}
		ShareUtils.clearAllShareData();
		ViewDialog.getDialogInstance().closeAllPw();
		((App) TchatApp.getApplication()).backToLogin();
	}
}
