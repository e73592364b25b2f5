/*
 * Lets a discussion-group member view and edit the group's managers. onCreate runs init, which
 * resolves the contact manager and the group id from the launching intent. loadData then fetches
 * the level-1 members and refreshListView pushes them into the admin adapter. Taps on list entries
 * come back through onClickUser, which opens the add picker, opens delete mode, removes a manager
 * or shows a user's details. Broadcasts either close the screen or trigger loadData again, so the
 * list follows changes made elsewhere.
 */
package com.melmetec.tchats;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.baseui.listener.TitleBarClickListener;
import com.melmetec.baseui.ui.AbstractActivity;
import com.melmetec.baseui.util.PageJumpUtils;
import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.tchat.adapter.BaseMemberAdapter;
import com.melmetec.tchat.adapter.DiscussionMemberAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSDiscussMember;
import com.melmetec.tchat.disgroup.message.DisGroupInfo;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchat.view.ListViewNoMove;

import java.util.ArrayList;

/**
 * 讨论组管理界面
 */
public class DiscussionManageActivity extends AbstractActivity implements BaseMemberAdapter.ClickUserListener {

	/**
	 * Room count handed to the admin adapter on every refresh; the adapter's full state, checked
	 * before the add picker opens, is derived inside the adapter.
	 */
	private static final int MANAGER_COUNT = 10;

	/** 选择成员请求返回 **/
	private static final int REQUEST_CODE_SELECT_ADD_USER = 200;

	private View rlDiscussionManageSet;

	private TextView tvManagerNumber;
	private ListViewNoMove lvSetAdmin;

	private ListViewNoMove lvSetGag;
	// 管理员
	private DiscussionMemberAdapter mAdminAdapter;
	// 被禁止讨论的成员
	private DiscussionMemberAdapter mGagAdapter;

	/**
	 * Stays "-1" until init reads the intent; loadData skips the member lookup while it still
	 * holds "-1".
	 */
	private String groupId = "-1";

	private ITContacts groupMgr;
	
	/**
	 * Replaced wholesale by loadData; the settings row click handler reads it, so it must not be
	 * null once listeners are set.
	 */
	private ArrayList<SSDiscussMember> mManagerMembers;
	
	

	/**
	 * Kept equal to the size of mManagerMembers after each load and shown through
	 * updateManagerCount.
	 */
	private int mManagerMemberCount = 0;



	/**
	 * Sends a local broadcast and then closes this screen. It runs when this group's matching
	 * action arrives or when the current user's level drops to 0.
	 */
	private void disgroupResult(){
		Intent intent = new Intent("msg_conversion_msg_detail_switch");
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		DiscussionManageActivity.this.finish();
	}
	
	/**
	 * Must run before loadData, because that method needs groupMgr and groupId.
	 */
	private void init() {
		mManagerMembers = new ArrayList<SSDiscussMember>();
		groupMgr = ContactUi.getInstance().getContactMgr();
		this.groupId = getIntent().getStringExtra("conversionId");
	}

	/**
	 * 添加管理员回调
	 * 
	 * @param selectedMembers
	 */
	private void onSelectAddMembersResult(String[] selectedMembers) {
		// Entries that fail the uaid check are dropped. If none pass, an empty list is still sent
		// to addDiscussManagers.
		if (selectedMembers != null && selectedMembers.length > 0) {
			ArrayList<String> selectList = new ArrayList<String>();
			for (String str : selectedMembers) {
				if (SCPSystemUtil.isValidUaid(str)) {
					selectList.add(str);
				}
			}
			if (groupMgr != null) {
				groupMgr.addDiscussManagers(groupId, selectList);
			}
		}
	}

	/**
	 * 更新listview数据
	 */
	private void refreshListView() {
		if (groupMgr != null) {
			// The level is re-read on every refresh. Level 0 toasts and leaves the screen, and
			// level 2 marks the user as creator in the adapter.
			int currentUserLevel = groupMgr.getDisGroupMemberLevel(groupId,
					Base.getCurrentUserUaid());

			if(currentUserLevel==0){
				BaseViewDialog.getInstance().toast(getString(R.string.disgroup_cacelmgr));
				disgroupResult();
			}
			
			// The adapter is built once, so setCurrentUserLevel only sees the level at first load;
			// later refreshes update only the creator flag.
			if (mAdminAdapter == null) {
				mAdminAdapter = new DiscussionMemberAdapter(this, this, lvSetAdmin);
				mAdminAdapter.setCurrentUserLevel(currentUserLevel);
			}

			mAdminAdapter.setCreater(2 == currentUserLevel);
		}

		// The adapter is reattached on each refresh so the ListViewNoMove redraws with the new
		// list.
		mAdminAdapter.setAllCountRoom(MANAGER_COUNT);
		mAdminAdapter.setDataList(mManagerMembers);
		updateManagerCount(mManagerMemberCount);
		lvSetAdmin.setAdapter(mAdminAdapter);

		if (mGagAdapter == null) {
			mGagAdapter = new DiscussionMemberAdapter(this, this, lvSetGag);
		}
		// The gag list is always handed null data, so it shows no members.
		mGagAdapter.setDataList(null);
		lvSetGag.setAdapter(mGagAdapter);

	}
	
	/**
	 * 更新管理员数量
	 * @param managerCount
	 */
	private void updateManagerCount(int managerCount) {
		// Returns quietly if findView has not yet bound the label.
		if(tvManagerNumber == null){
			return;
		}
		// For example, a count of 3 shows the formatted count string, while 0 hides the label
		// entirely.
		if(managerCount == 0){
			tvManagerNumber.setVisibility(View.GONE);
		}else{
			tvManagerNumber.setVisibility(View.VISIBLE);
			tvManagerNumber.setText(getString(R.string.disgroup_member_count, managerCount));
		}
	}

	@Override
	protected void findView() {
		vTitleBar = (TitleBar) findViewById(R.id.myTitleBar);
		vTitleBar.setTitle(getResources().getString(R.string.discussion_management));
		vTitleBar.setRightButtonState(false);
		vTitleBar.setCenterViewHidden();
		rlDiscussionManageSet = findViewById(R.id.rl_discussion_manage_setadmini);
		tvManagerNumber = (TextView) findViewById(R.id.tv_discussion_managernumber);
		lvSetAdmin = (ListViewNoMove) findViewById(R.id.listview_discussion_members_setadmin);
		lvSetGag = (ListViewNoMove) findViewById(R.id.listview_discussion_members_setgag);
	}

	@Override
	protected void handleBroadcastReceiver(Context context, Intent intent) {
		if (context == null || intent == null) {
			return;
		}
		// The action string is parsed to an int for the switch. Any reply code other than "0"
		// shows the server error and skips the action handling.
		int action = StringUtil.parseInt(intent.getAction());
		String retCode = intent.getStringExtra("WI_MSG_RET");
		if(!"0".equals(retCode)){
			groupMgr.getModelServerErrorCode().showServerErrorCode(retCode);
			return;
		}
		String groupId = intent.getStringExtra("groupid_key");
		switch (action) {
			// Only closes when the broadcast refers to this screen's group; other groups are
			// ignored.
			case 268441101:
				if (groupId.equals(this.groupId)) {
					disgroupResult();
				}
				break;
			// These actions just reload the manager list from groupMgr.
			case 268441103:
			case 268441099:
			case 268441100:
			case 536876804:
				loadData();
				break;
			default:
				break;
		}
	}

	@Override
	protected void loadData() {
		if (groupMgr != null && !groupId.equals("-1")) {
			// Only members with level 1 are listed as managers. If the lookup returns null, the
			// list becomes empty and the count is reset.
			mManagerMembers = groupMgr.getDiscussMembersByLevel(groupId, 1);
			if(mManagerMembers == null){
				mManagerMembers = new ArrayList<SSDiscussMember>();
			}
			mManagerMemberCount = mManagerMembers.size();
		}
		refreshListView();
		
	}

	@Override
	protected int loadLayout() {
		return R.layout.discussion_manage_layout;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 添加成员到管理员
		if (data != null && resultCode == RESULT_CANCELED && requestCode == REQUEST_CODE_SELECT_ADD_USER) {
			onSelectAddMembersResult(data.getStringArrayExtra("addusers"));
		}
	}

	@Override
	public void onClickUser(SSDiscussMember data) {
		// Edit mode is read once so every branch below acts on the state at tap time.
		boolean isEditMode = mAdminAdapter.isEditMode();
		int currentUserLevel = 0;
		if (data != null) {
			// A UAId of "-1" marks the add tile. In edit mode, tapping it leaves edit mode instead
			// of adding.
			if (data.getUAId().equals("-1")) {
				// 添加成员
				if (isEditMode) {
					mAdminAdapter.setEditMode(false);
				} else {
					logd("[onClickUser] -- click add *** ");

					// No picker is opened once the adapter reports the room is full.
					if(mAdminAdapter.getIsFull()){
						return;
					}
					
					Intent intent = new Intent(this, DiscussionMemberListActivity.class);
					intent.putExtra("from_key", 2);
					intent.putExtra("conversionId", groupId);
					startActivityForResult(intent, REQUEST_CODE_SELECT_ADD_USER);
				}
			} else if (data.getUAId().equals("-2")) {
				// 删除成员

				Intent intent = new Intent(this, DiscussionMemberListActivity.class);
				// Opens the member list with the delete flag and does not wait for a result.
				intent.putExtra("from_key", 3);
				intent.putExtra("extra_delete_mode", true);
				intent.putExtra("conversionId", groupId);
				startActivity(intent);
			} else {
				// In edit mode, tapping a manager sends a removal for that one uaid only.
				if (isEditMode) {
					ArrayList<String> userList = new ArrayList<String>();
					userList.add(data.getUAId());
					if (groupMgr != null) {
						groupMgr.removeDiscussManagers(groupId, userList);
					}
				} else {
					logd("[onClickUser] -- click user ： " + data.toString());
					// 调转用户详情
					Intent intent = PageJumpUtils.getContactDetailIntent(this);
					String uaId = data.getUAId();
					intent.putExtra("uaId", uaId);
					intent.putExtra("type_key", 3);
					intent.putExtra("chatMsgComein", true); // 讨论组进入个人详情，公有字段标记来源聊天fragment
					intent.putExtra("isDiscussionGroup", true); // 讨论组进入个人详情，公有字段标记来源讨论组fragment
					intent.putExtra("discussionGroupId", groupId);

					if (groupMgr != null) {
						// The group-specific extras are added only when groupMgr exists. Without
						// it, the details screen gets just the uaid and source flags.
						currentUserLevel = groupMgr.getDisGroupMemberLevel(groupId, Base.getCurrentUserUaid());
						String nickname = groupMgr.getDisGroupMemberNickName(groupId, uaId);
						DisGroupInfo grop = groupMgr.getGroupInfo(groupId);
						// Defaults to 0 when no group info is found.
						int groupType = 0;
						if(grop != null){
							groupType =  grop.getGroupType();
						}
						intent.putExtra("group_level", currentUserLevel);
						intent.putExtra("group_type", groupType);
						intent.putExtra("group_nickname", nickname);
					}

					startActivity(intent);
				}
			}
		} else {
			logd("[onClickUser] -- click null user *** ");
			// A null item only ends edit mode, if it is on.
			if (isEditMode) {
				mAdminAdapter.setEditMode(false);
			}
		}
	}

	@Override
	protected void onCreate() {
		init();
	}

	@Override
	public void onDeleteUser(SSDiscussMember data) {
		PLog.d("onDeleteUser");
	}

	@Override
	protected void setListener() {
		vTitleBar.setOnTitleListener(new TitleBarClickListener() {
			@Override
			public boolean onClick(int position) {
				// Only position 0 closes the screen, and false is always returned.
				if (position == 0) {
					DiscussionManageActivity.this.finish();
				}
				return false;
			}
		});

		rlDiscussionManageSet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Ignores the tap while no managers are loaded.
				if(mManagerMembers.isEmpty()){
					return;
				}
				Intent intent = new Intent(DiscussionManageActivity.this, DiscussionMemberListActivity.class);
				intent.putExtra("from_key", 3);
				intent.putExtra("conversionId", groupId);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void setReceiveActions() {
		// Registers exactly the five actions that handleBroadcastReceiver switches on.
		addReceiveAction(268441103);
		addReceiveAction(268441101);
		addReceiveAction(268441099);
		addReceiveAction(268441100);
		addReceiveAction(536876804);
	}

}
