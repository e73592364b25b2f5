/*
 * Receives an external share intent and routes it into the chat app. ShareUtils handles the share
 * first. If it is not done, the top activity from MyActivityManager and the login state decide
 * whether to launch a main screen, refuse the share with a toast, or hand off to screen
 * protection, and this activity then finishes. While alive it sits on the MyActivityManager stack,
 * and a contact-picker result with request code 111 forwards the shared message to the chosen
 * contacts.
 */
package com.melmetec.tchats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.ComponentCallInterface;
import com.melmetec.baseui.helper.UserComponentInterface;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.chatui.ui.chat.ChatFragment;
import com.melmetec.chatui.util.ShareUtils;
import com.melmetec.contactui.fragment.SelectContactWithOrgListFragment;
import com.melmetec.mainui.R;
import com.melmetec.tbrowser.BrowserActivity;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.ui.utils.ActivityJumpUtils;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 将第三方分享的消息转发到单聊或者群聊界面
 */

public class ShareTchatActivity extends Activity{
	private Context mContext;
	/**
	 * A single ShareUtils shared by every instance of this activity.
	 */
	private static ShareUtils shareUtils = new ShareUtils();
	private int mLoginState = 0;
	
	
	private final static String GROUP_VOICE_CHAT_INVITATE_ACTIVITY = "GroupVoiceChatInvitateActivity";
	private final static String SCREEN_PROTECT_ACTIVITY = "ScreenProtectActivity";
	private final static String WEB_VIEW_BROWSER_ACTIVITY1 = "WebViewBrowserActivity";
	private final static String SINGLE_VIDEO_CHAT_ACTIVITY = "SingleVideoChatActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		Intent intent=getIntent();
		//分享服务
		boolean isFinished = shareUtils.processShareAction(intent, this);
		// When processShareAction reports that the share is finished, nothing else runs.
		if(isFinished){
			finish();
			return;
		}
		
	    Activity navigationToActivit = MyActivityManager.getActivityManager().currentActivity();
		// With no activity on the stack, a main screen is started with the SHARE extra in a new
		// task, and then this one finishes.
		if(navigationToActivit == null){
			Class delegateActivityClass = BaseActivityTools.getActionClass(this, "android.melmetec.action.MAIN");
			if(delegateActivityClass != null){
				Intent startActivity = new Intent(mContext,delegateActivityClass);
				startActivity.putExtra("SHARE", true);
				startActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(startActivity);
			}
			finish();
			return;	
		}		
		
		// A browser on top while in share mode sends the user to MainActivity with finishNow set,
		// instead of continuing the routing below.
		if(navigationToActivit instanceof BrowserActivity && ShareUtils.isShareMode){
			Intent startActivity = new Intent(this,MainActivity.class);
			startActivity.putExtra("finishNow", true);
			startActivity(startActivity);
			finish();
			return;	
		}else {
			// Pushed onto the stack here and removed again in onDestroy.
			MyActivityManager.getActivityManager().pushActivity(this);
		}
		mLoginState = TchatApp.getTUser().getLoginState();
		String className=navigationToActivit.getClass().getSimpleName();
		// Sharing is refused with a toast while one of the call screens is on top.
		if(SINGLE_VIDEO_CHAT_ACTIVITY.equals(className)||GROUP_VOICE_CHAT_INVITATE_ACTIVITY.equals(className)||"GroupVedioChatDetail".equals(className)){
			ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.share_no_support_in_calling));
				shareUtils.finishAndCleanData(this);
				return;
		
		}else if(SCREEN_PROTECT_ACTIVITY.equals(className)){
			// On the screen-protect screen, a share is refused only when the five-error gesture
			// prompt is showing and not yet confirmed; otherwise routing continues.
			if(ScreenProtectActivity.isFiveErrorGuestureShow()
			  &&!ScreenProtectActivity.isFiveErrorGuestureSure()){
				ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.share_error_guesture));
				shareUtils.finishAndCleanData(this);
				return;
			}
		}else if(WEB_VIEW_BROWSER_ACTIVITY1.equals(className)){
			// When a web-view browser is on top, it gets a share_coming broadcast and routing
			// continues.
			sendBroadcast(new Intent("share_coming"));
		}
		// Login state 2 with an invalid current company is refused before any screen is started.
		if(mLoginState==2 && !SCPSystemUtil.isValidCompanyId(Base.getCurrentUserCompanyId())){
			ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.share_no_select_cpy));
			shareUtils.finishAndCleanData(this);
			return;
		}
		// Any state other than 2 starts the main launcher in a new task. State 2 goes to the main
		// activity unless startScreenProtect returns true.
		if(mLoginState != 2){
			Class delegateActivityClass = BaseActivityTools.getActionClass(this, "IntentAction_MainLauncher");
			if(delegateActivityClass != null){
				Intent startActivity = new Intent(this,delegateActivityClass);
				startActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(startActivity);
			}
		}else{
			ComponentCallInterface cart = BaseUi.getComponentByName("com.melmetec.tchat.user.TUser");
			if(cart != null){
				UserComponentInterface showBusneesProcessComponent = (UserComponentInterface) cart;
				if(!showBusneesProcessComponent.startScreenProtect(this, true)){
					Intent startActivity = new Intent();
					BaseActivityTools.setDesIntent(this, "IntentAction_MainActivity", startActivity);
					startActivity(startActivity);
				}
			}
		}
		// Every path that reaches this point ends this activity after the next screen has been
		// requested.
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyActivityManager.getActivityManager().removeActivityFromStack(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data != null && resultCode==Activity.RESULT_OK){
			if(requestCode == 111){//选择联系人之后
				processForwardMessage(data);
			}
		}
	}
	
	/**
	 * 处理转发请求
	 * @param data 新联系人的信息
	 */
	private void processForwardMessage(Intent data){
		ArrayList<SSStaffContact> mList = SelectContactWithOrgListFragment.getSelectContactList(data);
		// A null or empty selection clears all share and forward data and then finishes.
		if(null == mList || mList.isEmpty()){
			ShareUtils.clearAllShareData();
			ChatFragment.setSwitchByForward(false);
			SCPSharedPreferencesUtils.clearForwardMessage();
			SCPSharedPreferencesUtils.clearCpyId();
			finish();
			return;
		}
		// A single contact opens its group chat or single chat directly.
		if(mList.size() == 1){
			SSStaffContact mContact = mList.get(0);
			if(mContact.isGroup()){
				ActivityJumpUtils.enterToGroupChatPage(this, mContact.getCpyId(), mContact.getUAId(), false);
			} else {
				ActivityJumpUtils.enterToSingleChatPage(this, mContact.getCpyId(), mContact, false);
			}
		} else {
			// Without an IM component, nothing is forwarded and the activity is not finished here.
			if(App.getIM() == null) return;
			// Contacts are keyed by UAId, so selections sharing a UAId collapse to the later one.
			// With three picks, two of which share a UAId, the map holds two entries.
			HashMap<String, SSStaffContact> mFwdContacts = new HashMap<String, SSStaffContact>(4);
			for (SSStaffContact mContact : mList) {
				mFwdContacts.put(mContact.getUAId(), mContact);
			}
			App.getIM().forwardMultiChatMessage(mFwdContacts);
			ChatFragment.setSwitchByForward(false);
			SCPSharedPreferencesUtils.clearForwardMessage();
			SCPSharedPreferencesUtils.clearCpyId();
			finish();
		}
	}

}
