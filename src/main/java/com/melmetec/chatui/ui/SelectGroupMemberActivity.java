/*
 * Lets the user pick one member of a group and returns that member to the caller. onCreate reads
 * groupId from the intent, builds a searchable list and starts LoadMembersTask. On a background
 * thread, that task turns the group's members, minus the current user, into UserInfors with a
 * display name, a phone fallback and pinyin, sorted by pinyin. onPostExecute hands the result to a
 * lazily created SelectGroupMemberAdapter. A 268441103 broadcast with return code "0" reloads the
 * list, and icon-updated broadcasts refresh a single avatar. Tapping a row returns the member's
 * name and id, plus the caller's action_start and action_type extras; back or the left button
 * returns RESULT_CANCELED.
 */
package com.melmetec.chatui.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.SystemUtil;
import com.melmetec.baseui.view.SearchListView;
import com.melmetec.baseui.widget.SSSearchBox;
import com.melmetec.chatui.R;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.adapter.ContactSearchListAdapter;
import com.melmetec.tchat.adapter.SelectGroupMemberAdapter;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.base.PinyinManager;
import com.melmetec.tchat.contacts.filter.SelectGroupMemberPinyinComparator;
import com.melmetec.tchat.contacts.message.SSDiscussMember;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.contacts.message.UserInfors;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;
import java.util.Collections;

public class SelectGroupMemberActivity extends TchatBaseActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener,ContactSearchListAdapter.SearchResultCallback {

	/**
	 * Intent extra holding a custom title; when it is empty, the default select-contact title is
	 * used.
	 */
	public static final String FLAG_TITLE = "flag_title";

	public static final String FROM_KEY = "from_key";

	public static final int FROM_SELECT_GROUP_MEMBER = 1;

	private SearchListView memberListView;
	private String groupId;
	private SelectGroupMemberAdapter memberAdapter;
    /**
     * Kept so that onResultCount can hide the no-result view while the search box is empty.
     */
    private int searchLength = 0; //查询的字符长度
    private TextView emptyView;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (!checkInstallModelStatus()){
			return;
		}
		
		setContentView(R.layout.lyt_select_group_member);
		
		int from = getIntent().getIntExtra(FROM_KEY, -1);

		groupId = getIntent().getStringExtra("groupId");
		
		initViews();
		
		// 监听群成员更新及头像更新
		addReceiveAction(268441103);
		addReceiveAction("action_contact_icon_uodated");
		
		// 加载群成员列表
		new LoadMembersTask().execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The adapter exists only after a load has finished, hence the null check.
		if (memberAdapter != null) {
			memberAdapter.unregisterCallBack();
		}
	}

	@Override
	protected void handleBroadcastReceiver(Context context, Intent intent) {
		if (context == null || intent == null) {
			return;
		}

		// Icon updates are handled before the return-code check, so they need no WI_MSG_RET extra.
		if ("action_contact_icon_uodated".equals(intent.getAction())) {
			String companyId = intent.getStringExtra("companyId");
			String uaid = intent.getStringExtra("uaId");
			String filePath = intent.getStringExtra("iConPath");

			updateMemberIcon(companyId, uaid, filePath);
			return;
		}

		// Other actions carry numeric message ids, so the action string is parsed to compare it
		// with 268441103.
		int msgid = StringUtil
				.parseInt(intent
						.getAction());

		String retcode = intent.getStringExtra("WI_MSG_RET");
		// Any code other than "0", including a missing extra, shows the server error and skips the
		// reload.
		if (!"0".equals(retcode)){
			BaseApp.getContacts().getModelServerErrorCode().showServerErrorCode(retcode);
			return;
		}

		if (msgid == 268441103) {
			new LoadMembersTask().execute();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A null item makes finishWithMember return without closing the screen.
		UserInfors userInfo = (UserInfors) memberAdapter.getItem(position);
		finishWithMember(userInfo);
	}
	
	/**
	 * 查询回调
	 */
	@Override
	public void onResultCount(int count) {
		if(null!=emptyView){
			// For example, count 0 with text typed shows the empty view, while an empty search box
			// keeps it hidden whatever the count.
			emptyView.setVisibility(count>0?View.GONE:View.VISIBLE);
			if(searchLength<=0){
				emptyView.setVisibility(View.GONE);
			}
		}
	}

	private void initViews() {

		emptyView = (TextView)findViewById(R.id.tv_no_result);
		memberListView = (SearchListView) findViewById(R.id.listview_members);
		memberListView.setHeadHidden();

		SSSearchBox searchBox = new SSSearchBox(this);
		searchBox.getSearchView().addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				searchLength = s.length();
				// memberAdapter is created only after the first load completes, so typing before
				// then finds it null and is skipped.
				if (memberAdapter != null) {
					memberAdapter.afterTextChanged(s);
				}
			}
		});
		
		memberListView.addHeaderView(searchBox);
		
		String titleStr = getIntent().getStringExtra(FLAG_TITLE);
		
		if (TextUtils.isEmpty(titleStr)) {
			initTitleBar(getResources().getString(
					R.string.selectNotifyContacter));
		}else {
			initTitleBar(titleStr);
		}
		
		memberListView.setOnItemClickListener(this);
		// Touching the list hides the keyboard, and returning false lets the list still handle the
		// touch.
		memberListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				BaseActivityTools.closeInputMethod(SelectGroupMemberActivity.this);

				return false;
			}
		});
	}

	private void finishWithMember(UserInfors userInfo) {
		if (userInfo == null) {
			return;
		}

		Intent resultData = new Intent();

		// Name preference is the member's nickname in this group, then the phone, then the uaid as
		// text.
		String groupMemberName = ChatView.getInstance().getContactMgr()
				.getDisGroupMemberNickName(groupId, userInfo.getUAId());
		
		if (TextUtils.isEmpty(groupMemberName)) {
			if (userInfo.getPhone() == null) {
				groupMemberName = userInfo.getUAId() + "";
			} else {
				groupMemberName = userInfo.getPhone();
			}
		}

		resultData.putExtra("member_name", groupMemberName);
		resultData.putExtra("member_uaid", userInfo.getUAId());
		// The caller's extras are echoed back, or -1 when the caller did not set them.
		resultData.putExtra("action_start",
				getIntent().getIntExtra("action_start", -1));
		resultData.putExtra("action_type",
				getIntent().getIntExtra("action_type", -1));

		setResult(RESULT_OK, resultData);
		MyActivityManager.getActivityManager().popCurretentActivity();
	}

	protected class LoadMembersTask extends
			AsyncTask<Void, Void, ArrayList<UserInfors>> {

		@Override
		protected ArrayList<UserInfors> doInBackground(Void... arg0) {
			String companyId = ChatView.getInstance()
					.getCurrentCompanyId();
			SSStaffContact searchContact = null;

			// Returning null rather than an empty list makes onPostExecute skip the update
			// entirely.
			if (ChatView.getInstance().getContactMgr() == null) {
				return null;
			}

			ArrayList<SSDiscussMember> membersList = ChatView.getInstance().getContactMgr()
					.getDiscussMembers(groupId, "0");
			ArrayList<UserInfors> userInfoList = new ArrayList<UserInfors>();

			// When there are no local members, a refresh is requested through updateGroupMembers,
			// and an empty list is shown for now.
			if (membersList == null || membersList.size() == 0) {
				ChatView.getInstance().getContactMgr().updateGroupMembers(groupId);
				return userInfoList;
			}

			for (SSDiscussMember ssDiscussMember : membersList) {
				searchContact = null;
				String mId = ssDiscussMember.getUAId();
				//去除本身
				if (mId.equals(SystemUtil.getUAID())) {
					continue;
				}

				searchContact = ContactUi
						.getInstance().getContactBaseInfo(companyId, mId);

				// A member with no contact entry gets a minimal contact built from its uaid and
				// group name, using an empty string when that name is null.
				if (searchContact == null) {
					searchContact = new SSStaffContact();
					searchContact.setUAId(ssDiscussMember.getUAId());
					searchContact.setuName(ssDiscussMember.getgUName() == null ? ""
							: ssDiscussMember.getgUName());
				}

				String uName = searchContact != null ? searchContact.getuName()
						: "";
			
				String mobPhone = (searchContact != null ? searchContact
						.getuPhone() : "");
		
				String pinyin = PinyinManager.getPinyinManager().getPinyin(uName);

				// An empty phone is replaced by the uaid text.
				if (TextUtils.isEmpty(mobPhone)) {
					mobPhone = "" + mId;
				}
	
				// The group name becomes the contact's name when there is one, otherwise the uaid.
				// For example, a member without a contact whose gUName is null gets uName "" and
				// so ends up with its uaid.
				if (searchContact != null && !TextUtils.isEmpty(uName)) {
					ssDiscussMember.setgUName(searchContact.getuName());
				}else {
					ssDiscussMember.setgUName("" + searchContact.getUAId());
				}

				UserInfors userInfo = new UserInfors();
				userInfo.setUAId(mId);
				userInfo.setPhone(mobPhone);
				String gUName = ssDiscussMember.getgUName();
				// When the group name is still empty, the phone value stands in as the shown name.
				if (TextUtils.isEmpty(gUName)) {
					gUName = "" + mobPhone;
				}

				userInfo.setgUName(gUName);

				userInfo.setIsGMgr(ssDiscussMember.getIsGMgr());
				userInfo.setIsSilc(ssDiscussMember.getIsSilc());
				userInfo.setPinyin(pinyin != null ? pinyin : "");
				userInfoList.add(userInfo);
			}

			// The list is sorted on the background thread, before it reaches the UI.
			Collections.sort(userInfoList,
					new SelectGroupMemberPinyinComparator());

			return userInfoList;
		}

		@Override
		protected void onPostExecute(ArrayList<UserInfors> result) {

			if (result == null) {
				return;
			}

			updateMemberList(result);
		}
	}

	/***
	 * update member list
	 * 
	 * @param list
	 */
	private void updateMemberList(ArrayList<UserInfors> list) {

		// The adapter is created on the first load and reused afterwards; later loads only replace
		// its data.
		if (memberAdapter == null) {
			memberAdapter = new SelectGroupMemberAdapter(this,this);
			memberListView.setAdapter(memberAdapter);
		}
		memberAdapter.setGroupId(groupId);
		memberAdapter.updateListView(list);
	}

	private void updateMemberIcon(String companyId, String uaid, String filePath) {

		// Ignored unless both ids pass validation and the company is the current one, the same
		// company the list was loaded for.
		if (!SCPSystemUtil.isValidCompanyId(companyId)
				|| !SCPSystemUtil.isValidUaid(uaid)) {
			return;
		}

		if (!companyId.equals(ChatView.getInstance()
				.getCurrentCompanyId())) {
			return;
		}

		if (memberAdapter != null) {
			memberAdapter.updateIcon(companyId, uaid, filePath);
		}

	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	protected boolean onBack() {
		// The cancelled result is set before the activity is popped, then the base back handling
		// runs.
		setResult(RESULT_CANCELED, null);
		MyActivityManager.getActivityManager().popCurretentActivity();
		return super.onBack();
	}

	@Override
	protected void onLeftButtonClick() {
		setResult(RESULT_CANCELED, null);
		MyActivityManager.getActivityManager().popCurretentActivity();
	}

	

}
