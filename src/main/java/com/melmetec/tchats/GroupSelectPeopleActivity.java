/*
 * Lets the user pick members of a group conversation and reports the picked ids by local
 * broadcast. onCreate reads the intent extras, binds the views and listeners, then init starts
 * LoadGroupMembersTask. That task builds, filters and sorts the member list on a background
 * thread. Its onPostExecute refills the shared lists, drops stale selections and, on the first
 * non-empty load, preselects members up to the remaining quota. Selections live in
 * mMapSelectedContacts keyed by UAId, with maximumNumber as the quota still open. Typing in the
 * search box swaps in the search adapter, whose callbacks fill mContactListSearch, and the confirm
 * button sends the picked ids before the activity finishes.
 */
package com.melmetec.tchats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.ComponentCallInterface;
import com.melmetec.baseui.helper.VoipComponentInterface;
import com.melmetec.baseui.ui.AbstractActivity;
import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.helper.ContactUiHelper;
import com.melmetec.tchat.adapter.GroupPeopleContactAdapter;
import com.melmetec.tchat.adapter.GroupSeachrListAdapter;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.filter.PinyinComparator;
import com.melmetec.tchat.contacts.match.MatchResult;
import com.melmetec.tchat.contacts.message.SSDiscussMember;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.util.BaseActivityTools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class GroupSelectPeopleActivity extends AbstractActivity implements View.OnClickListener,
		GroupSeachrListAdapter.SearchResultCallback, Observer {

	public static final String TAG = "GroupSelectPeopleActivity";
    /**
	 * 群成员列表
	 */
	private ArrayList<SSStaffContact> mContactList = new ArrayList<SSStaffContact>();

	/**
	 * 搜索结果列表
	 */
	private ArrayList<SSStaffContact> mContactListSearch;
	
	/**
	 * Filled alongside mContactList by the load task and handed with it to the member adapter. Its
	 * entries come from groupMgr.getUser, and the already-selected filter, the phone filter and
	 * the sort apply only to mContactList, so positions in the two lists need not match.
	 */
	private ArrayList<SSStaffContact> mContactListCache = new ArrayList<SSStaffContact>();

	/**
	 * GroupPeopleContactAdapter群成员adapter
	 */
	private GroupPeopleContactAdapter mGroupPeopleContactAdapter;

	/**
	 * 搜索结果adapter
	 */
	private GroupSeachrListAdapter adapterSearch;

	/**
	 * 当前是否是搜索页面
	 */
	private boolean isSearchMode;
	/**
	 * 群成员列表
	 */
	private ListView lvSearchContact;
	/**
	 * 搜索框
	 */
	private EditText etSearch;
	/**
	 * 没有结果提示文本框
	 */
	private TextView mTvNoResultTips;

	/**
	 * Group conversation id from the intent; it is used to load members and nicknames and to match
	 * group-delete broadcasts against this screen.
	 */
	private String mConversationId;

	private ImageView clearMsg;

	private RelativeLayout rSearchPic;
	private RelativeLayout selectOrCancel;
	private ImageView selectAll;
	private TextView groupName;

	private ContactUiHelper contactUiHelper;

	private String companyId;
	
	private ITContacts groupMgr;

	/**
	 * Selected contacts keyed by UAId; both adapters are given this same map to draw their check
	 * states.
	 */
	private HashMap<String, SSStaffContact> mMapSelectedContacts = new HashMap<String, SSStaffContact>(16);

	/**
	 * Number of members that may still be picked; set in getPar, lowered on each selection and
	 * raised when a selected member is removed.
	 */
	private int maximumNumber = 0;
	
	public static final int MAX_SELECT_DEFAULT_PEOPLE_SIZE = 9;

	/**
	 * True when the screen adds people to a running call; then losing the network finishes the
	 * screen and being kicked hangs up the call.
	 */
	private boolean isAddPeople = false;

	private ArrayList<String> addPeopleList = new ArrayList<String>();
	/**
	 * current voipid
	 */
	private String currentCallId = "";
	
	/**
	 * Lets queryGroupDetail do its work only once per activity instance.
	 */
	private boolean isFirst = true;
	
	private int resouceId = 0;
	private String gName;
	
	/**
	 * Stays true until a load returns members, so the automatic select-all happens only once.
	 */
	private boolean isLoad = true;
	private int maxContactCount;

	private boolean switchMobileAndTelphone;
	
	private String reachMaxCountHint;
	
	/**
	 * Ids from the intent that are hidden from the member list and counted against the quota.
	 */
	private ArrayList<String> alreadySelectedList = new ArrayList<String>();
	//handler延迟时间
	private static final int HANDLER_POST_DELAY_TIME = 50;
	
	@Override
	protected void loadData() {
	}

	@Override
	protected void onCreate() {
		// Extras are read first because the load task started by init needs the conversation and
		// company ids, and setListener needs the views bound by findView.
		getPar();
		findView();
		setListener();
		init();
		queryGroupDetail();
		if (!TextUtils.isEmpty(gName)) {
			groupName.setText(gName);
		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	/**
	 * The checkbox shows as checked whenever at least one contact is selected, not only when every
	 * member is.
	 */
	private void checkIsSelectStatus() {
		if (!mMapSelectedContacts.isEmpty()) {
			selectAll.setBackgroundResource(R.drawable.btn_common_checkbox_sel);
		} else {
			selectAll.setBackgroundResource(R.drawable.btn_common_checkbox_nor);
		}
	}

	/**
	 * Deselects every member, which sends one removal broadcast per member whether or not it was
	 * selected, then redraws once at the end.
	 */
	private void cancelAllPeople() {
		if (mContactList.size() > 0) {
			for (int i = 0; i < mContactList.size(); i++) {
				updateContactSelectedList(false, mContactList.get(i), false);
			}
			refreshAdapter();
		}
	}

	@Override
	protected void findView() {
		lvSearchContact = (ListView) findViewById(R.id.lv_voicechat_contact_select);
		etSearch = (EditText) findViewById(R.id.group_voip_search);
		mTvNoResultTips = (TextView) findViewById(R.id.tv_voicechat_noresult);
		clearMsg = (ImageView) findViewById(R.id.clearMsg);
		rSearchPic = (RelativeLayout) findViewById(R.id.rSearchPic);
		selectOrCancel = (RelativeLayout) findViewById(R.id.selectOrCancel);
		// The tag starts as the all_sel string; the select/cancel listener compares against it to
		// decide which way to toggle.
		selectOrCancel.setTag(getResources().getString(R.string.all_sel));
		selectAll = (ImageView) findViewById(R.id.selectAll);
		groupName = (TextView) findViewById(R.id.groupName);
		initTitleBar(getResources().getString(R.string.select_member));
		showAndSetRightText(getResources().getString(R.string.paysuccessed));
	}

	private void getPar() {

		isAddPeople = getIntent()
				.getBooleanExtra("add_people_key", false);
		mConversationId = getIntent().getStringExtra("conversionId");
		resouceId = getIntent().getIntExtra("flat_officical_call_key", 0);
		gName = getIntent().getStringExtra("conversName");
		companyId = getIntent().getStringExtra("select_company_id");
		if (TextUtils.isEmpty(companyId)) {
			companyId = getCurrentCompanyId();
		}
		// Without the extra the limit is Integer.MAX_VALUE, which turns off the quota check in
		// updateContactSelectedList.
		maxContactCount = getIntent().getIntExtra("MAX_CONTACT_COUNT", Integer.MAX_VALUE);
		switchMobileAndTelphone = getIntent().getBooleanExtra("SWITCH_MOBILE_AND_TELPHONE", false);
		reachMaxCountHint = getIntent().getStringExtra("REACH_MAX_COUNT_HINT");
		if (reachMaxCountHint == null) {
			reachMaxCountHint = getString(R.string.max_contact_count);
		}
		// The serializable extras are cast unchecked to lists of id strings.
		Object selectedList = getIntent().getSerializableExtra("selected_list");
		if (selectedList != null) {
			alreadySelectedList = (ArrayList<String>) selectedList;
		}
		Object peopleList = getIntent().getSerializableExtra("peopleListKey");
		if (peopleList != null) {
			addPeopleList = (ArrayList<String>) peopleList;
		}
		currentCallId = getIntent().getStringExtra("currnetCallKey");
		// Quota left for this screen. For example, a limit of 9 with 2 people already added and 3
		// already selected leaves 4 picks. With no limit the subtraction starts from
		// Integer.MAX_VALUE.
		maximumNumber = maxContactCount - addPeopleList.size() - alreadySelectedList.size();
	}
	
	/**
	 * 初始化界面和数据
	 */
	private void init() {
		groupMgr = ContactUi.getInstance().getContactMgr();
		contactUiHelper = ContactUi.getInstance().getContactUiHelper();
		LoadGroupMembersTask task = new LoadGroupMembersTask(this);
		task.execute();
	}

	/**
	 * Holds the activity through a weak reference so a pending task does not keep a closed
	 * activity alive. Both phases return early once the activity is gone.
	 */
	private static class LoadGroupMembersTask extends AsyncTask<Void, Void, LoadResult> {

		private final WeakReference<GroupSelectPeopleActivity> reference;

		LoadGroupMembersTask(final GroupSelectPeopleActivity instance) {
			reference = new WeakReference<GroupSelectPeopleActivity>(instance);
		}

		@Override
		protected LoadResult doInBackground(Void... params) {
			GroupSelectPeopleActivity instance = reference.get();

			if (instance == null) {
				return null;
			}

			ArrayList<SSStaffContact> contactList = new ArrayList<SSStaffContact>();
			ArrayList<SSStaffContact> contactListCache = new ArrayList<SSStaffContact>();

			if (instance.groupMgr != null) {
				ArrayList<SSDiscussMember> mlist = instance.groupMgr.getDiscussMembers(instance.mConversationId, "0");
				if (mlist != null && mlist.size() > 0) {
					for (SSDiscussMember pItem : mlist) {
						 // The signed-in user is never listed.
						 if (pItem.getUAId().equals(Base.getCurrentUserUaid())) continue;
						SSStaffContact staffInfo = ContactUi.getInstance()
								.getContactBaseInfo(
										instance.companyId,
										pItem.getUAId());
						// When no base info exists and the current company id is "-1", a minimal
						// active contact is built from the member's id and group name.
						if (staffInfo == null && instance.getCurrentCompanyId().equals("-1")) {
							staffInfo = new SSStaffContact();
							staffInfo.setUAId(pItem.getUAId());
							staffInfo.setuName(pItem.getgUName());
							staffInfo.setIsActive(1);
						}
						if (staffInfo != null) {
							// A non-empty group nickname replaces the contact's name.
							String tempGroupName = null;
							if (instance.groupMgr != null)
								tempGroupName = instance.groupMgr
										.getDisGroupMemberNickName(
												instance.mConversationId,
												staffInfo.getUAId());
							if (!TextUtils.isEmpty(tempGroupName)) {
								staffInfo.setuName(tempGroupName);
							}
							contactList.add(staffInfo);
							if (instance.groupMgr != null)
								contactListCache.add(instance.groupMgr
										.getUser(instance.companyId, pItem.getUAId()));
						} else {
							// Members without contact info still appear, with their group name (or
							// an empty one) and an empty uPhone; the same object goes into both
							// lists.
							SSStaffContact contactItem = new SSStaffContact();
							contactItem.setUAId(pItem.getUAId());
							contactItem.setuName(pItem.getgUName() == null ? "" : pItem.getgUName());
							contactItem.setuPhone("");
							contactList.add(contactItem);
							contactListCache.add(contactItem);
						}
					}
					// Ids already picked elsewhere are removed from the shown list only;
					// contactListCache keeps them.
					if (instance.alreadySelectedList != null) {
						for (String id : instance.alreadySelectedList) {
							Iterator<SSStaffContact> iterator = contactList.iterator();
							while (iterator.hasNext()) {
								SSStaffContact contact = iterator.next();
								if (id.equals(contact.getUAId())) {
									iterator.remove();
								}
							}
						}
					}
					// With the phone switch on, contacts with neither uPhone nor wPhone set are
					// dropped.
					if (instance.switchMobileAndTelphone) {
						Iterator<SSStaffContact> iterator = contactList.iterator();
						while (iterator.hasNext()) {
							SSStaffContact contact = iterator.next();
							if (TextUtils.isEmpty(contact.getuPhone()) && TextUtils.isEmpty(contact.getwPhone())) {
								iterator.remove();
							}
						}
					}
					Collections.sort(contactList, new PinyinComparator());
				}
			}
			// Empty lists come back when groupMgr is null or the group has no members, which later
			// hides the select bar.
			return new LoadResult(contactList, contactListCache);
		}

		@Override
		protected void onPostExecute(LoadResult result) {
			GroupSelectPeopleActivity instance = reference.get();
			if (instance == null || result == null) {
				return;
			}
			try {
				// The lists are cleared and refilled in place, since the search adapter is built
				// over this same mContactList object.
				if (instance.mContactList != null) {
					instance.mContactList.clear();

					if (result.getContactList() != null) {
						instance.mContactList.addAll(result.getContactList());
					}
				}

				if (instance.mContactListCache != null) {
					instance.mContactListCache.clear();

					if (result.getContactListCache() != null) {
						instance.mContactListCache.addAll(result.getContactListCache());
					}
				}

				if (instance.mContactList != null && instance.mContactList.size() > 0) {
					instance.selectOrCancel.setVisibility(View.VISIBLE);
				} else {
					instance.selectOrCancel.setVisibility(View.GONE);
				}
				// 创建群ui
				if (instance.mGroupPeopleContactAdapter == null) {
					// The member adapter is built once and reused on later reloads.
					instance.mGroupPeopleContactAdapter = new GroupPeopleContactAdapter(instance, instance.resouceId);
					instance.mGroupPeopleContactAdapter.setSwitchMobileAndTelphone(instance.switchMobileAndTelphone);
				}
				instance.mGroupPeopleContactAdapter.setDataList(instance.mContactList, instance.mContactListCache);
				instance.mGroupPeopleContactAdapter.notifyDataSetChanged();
				instance.mGroupPeopleContactAdapter.setSelectMap(instance.mMapSelectedContacts);
				instance.lvSearchContact.setAdapter(instance.mGroupPeopleContactAdapter);

				/**
				 * 移除已不在成员列表中的已选联系人
				 */
				if (instance.mContactList != null && instance.mContactList.size() != 0 && instance.mMapSelectedContacts.size() > 0) {
					// Keys are copied into a new list so removeMapData can delete from the map
					// during the loop; a selected member no longer found in mContactList is
					// dropped from the selection.
					Iterator<String> iterator = new ArrayList<String>(instance.mMapSelectedContacts.keySet()).iterator();
					while (iterator.hasNext()) {
						SSStaffContact selectItem = instance.mMapSelectedContacts.get(iterator.next());

						boolean flag = false;
						Iterator<SSStaffContact> list = instance.mContactList.iterator();
						while (list.hasNext()) {
							SSStaffContact item = list.next();
							if (item == null) {
								continue;
							}
							if (TextUtils.equals(item.getUAId(), selectItem.getUAId())) {
								flag = true;
								break;
							}
						}
						if (!flag) {
							instance.removeMapData(selectItem.getUAId());
						}
					}
				}
				// On the first load with members, members are selected up to the quota; an empty
				// load leaves isLoad true so a later reload can still do it.
				if (instance.isLoad) {
					if (instance.mContactList.size() > 0) {
						instance.selectAllPeople(instance.mContactList);
						instance.isLoad = false;
					}
				}
			} catch (Exception e) {
				PLog.e("GroupSelectPeopleActivity", e.toString());
			}
		}

	}

	/**
	 * Carries both lists from doInBackground to onPostExecute.
	 */
	static class LoadResult {
		ArrayList<SSStaffContact> contactList;
		ArrayList<SSStaffContact> contactListCache;
		public LoadResult(ArrayList<SSStaffContact> contactList,
				ArrayList<SSStaffContact> contactListCache) {
			this.contactList = contactList;
			this.contactListCache = contactListCache;
		}
		public ArrayList<SSStaffContact> getContactList() {
			return contactList;
		}
		public ArrayList<SSStaffContact> getContactListCache() {
			return contactListCache;
		}
		public void setContactList(ArrayList<SSStaffContact> contactList) {
			this.contactList = contactList;
		}
		public void setContactListCache(ArrayList<SSStaffContact> contactListCache) {
			this.contactListCache = contactListCache;
		}
		@Override
		public String toString() {
			return "LoadResult{" +
					"contactList=" + contactList +
					", contactListCache=" + contactListCache +
					'}';
		}
	}
	
	/**
	 * Redraws whichever adapters exist and resyncs the select-all checkbox.
	 */
	private void refreshAdapter() {
		if (mGroupPeopleContactAdapter != null) {
			mGroupPeopleContactAdapter.notifyDataSetChanged();
		}
		if (adapterSearch != null) {
			adapterSearch.notifyDataSetChanged();
		}
		checkIsSelectStatus();
	}

	@SuppressWarnings("unchecked")
	private void updateContactSelectedList(boolean selected, SSStaffContact item, boolean isShowToast) {
		if (item == null) {
			return;
		}
		if (mMapSelectedContacts == null) {
			return;
		}
		// Selecting first clears the search text, which through the text watcher switches back to
		// the full list. With a finite limit and no quota left, a user click shows
		// reachMaxCountHint and returns. Calls with isShowToast false skip that check and go on to
		// select.
		String uaid = item.getUAId();
		if (selected) {
			clearSearchText();
			if (maxContactCount != Integer.MAX_VALUE) {
				boolean isCanSelected = maximumNumber > 0 ? true : false;
				if (!isCanSelected && isShowToast) {
					BaseViewDialog.getInstance().toast(reachMaxCountHint);
					return;
				}
			} else {
				logd("updateContactSelectedList no type");
			}
			mMapSelectedContacts.put(uaid, item);
			// 可操作权限数量-1
			maximumNumber--;
		} else {
			// Removing a contact broadcasts its id as deselected, and quota is only given back
			// when the id was actually in the map.
			Intent intent = new Intent("com.melmetec.thcat.send_select_del_group_people.broadcast");
			ArrayList<String> ids = new ArrayList<String>();
			ids.add(uaid);
			intent.putExtra("selected_list", ids);
			this.sendLocalBroadcast(intent);
			if (mMapSelectedContacts.get(uaid) != null) {
				maximumNumber++;
			}
			mMapSelectedContacts.remove(uaid);
		}
	}

	/**
	 * Selects unselected members in list order until the quota at entry is used up; already
	 * selected ones are skipped without using quota. For example, with maximumNumber 4 and six
	 * unselected members, the first four are selected and the loop stops. With no quota left it
	 * returns before redrawing.
	 */
	private void selectAllPeople(ArrayList<SSStaffContact> items) {
		boolean selected = true;
		if (items != null && items.size() > 0) {
			// 本次还可选择的数量
			int remaining = maximumNumber;
			if (remaining <= 0) {
				return;
			}
			for (SSStaffContact item : items) {
				if (mMapSelectedContacts.containsKey(item.getUAId())) {
					continue;
				}
				updateContactSelectedList(selected, item, false);
				remaining = remaining - 1;
				if (0 == remaining) {
					break;
				}
			}
		}
		refreshAdapter();
	}

	// 群成员 单个item点击
	@SuppressWarnings("unchecked")
	protected void onContactsItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Returns without change whenever DateUtil.equalsTime() reports true.
		if (DateUtil.equalsTime()) {
			return;
		}
		// In search mode the position indexes mContactListSearch, which returnResult filled;
		// otherwise it indexes mContactList.
		SSStaffContact item = null;
		if (isSearchMode)
			item = mContactListSearch.get(position);
		else
			item = mContactList.get(position);
		if (item == null) {
			return;
		}
		String uaid = item.getUAId();
		boolean isContain = mMapSelectedContacts.containsKey(uaid);
		// A click toggles the contact: selected ones are removed, others are added subject to the
		// quota.
		updateContactSelectedList(!isContain, item, true);
		checkIsSelectStatus();
		
		if (mGroupPeopleContactAdapter != null) {
			mGroupPeopleContactAdapter.setSelectMap(mMapSelectedContacts);
			mGroupPeopleContactAdapter.notifyDataSetChanged();
		}
		if (adapterSearch != null) {
			adapterSearch.setSelectMap(mMapSelectedContacts);
			adapterSearch.notifyDataSetChanged();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapSelectedContacts.clear();
	}

	@Override
	protected void setListener() {
		// With the all_sel tag (the initial one, matching the automatic select-all after loading)
		// a click cancels everything; otherwise it selects up to the quota. The tag flips on each
		// click.
		selectOrCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(selectOrCancel.getTag().equals(getResources().getString(R.string.all_sel))){
					selectOrCancel.setTag(getResources().getString(R.string.all_no_sel));
					cancelAllPeople();
				}else{
					selectOrCancel.setTag(getResources().getString(R.string.all_sel));
					selectAllPeople(mContactList);
				}
				
			}
		}); 
		
		clearMsg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Clearing the text also fires the text watcher, which restores the full list.
				clearSearchText();
				clearMsg.setVisibility(View.GONE);
				rSearchPic.setVisibility(View.VISIBLE);
				hiddenView(false, selectOrCancel);
			}
		});
		
		
		lvSearchContact.setOnItemClickListener(new MyOnItemClickListener());

		// 添加监听
		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				String key = s.toString();
				if (!TextUtils.isEmpty(key) && key.length() > 0) {
					clearMsg.setVisibility(View.VISIBLE);
					rSearchPic.setVisibility(View.GONE);
				} else {
					clearMsg.setVisibility(View.GONE);
					rSearchPic.setVisibility(View.VISIBLE);
				}
				refreshContactsListUI(mContactList, s);
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}
		});
	}

	private void clearSearchText() {
		if (etSearch != null && !TextUtils.isEmpty(etSearch.getText().toString())) {
			etSearch.setText("");
		}
	}

	protected void refreshContactsListUI(ArrayList<SSStaffContact> contactItems, Editable text) {
		// Nothing happens while contactItems is empty. The search adapter is created once over
		// contactItems, later calls reuse it and feed it the new text, and the select bar is shown
		// only while the list has rows.
		if (contactItems != null && !contactItems.isEmpty()) {
			if (text.length() > 0) { // 搜索
				isSearchMode = true;
				if (adapterSearch == null) {
					adapterSearch = new GroupSeachrListAdapter(this, contactItems, this, isAddPeople, resouceId);
					adapterSearch.setSwitchMobileAndTelphone(switchMobileAndTelphone);
					adapterSearch.setListView(lvSearchContact);
				}
				lvSearchContact.setAdapter(adapterSearch);
				adapterSearch.afterTextChanged(text);
				adapterSearch.setSelectMap(mMapSelectedContacts);
				adapterSearch.notifyDataSetChanged();
				if (lvSearchContact.getCount() > 0) {
					hiddenView(false, selectOrCancel);
				} else {
					hiddenView(true, selectOrCancel);
				}
			} else {
				isSearchMode = false;
				mTvNoResultTips.setVisibility(View.GONE);
				if (mGroupPeopleContactAdapter == null) {
					mGroupPeopleContactAdapter = new GroupPeopleContactAdapter(this, resouceId);
					mGroupPeopleContactAdapter.setSwitchMobileAndTelphone(switchMobileAndTelphone);
					mGroupPeopleContactAdapter.setDataList(mContactList, mContactListCache);
				}
				lvSearchContact.setAdapter(mGroupPeopleContactAdapter);
				mGroupPeopleContactAdapter.setSelectMap(mMapSelectedContacts);
				mGroupPeopleContactAdapter.notifyDataSetChanged();
				if (mGroupPeopleContactAdapter.getCount() > 0) {
					hiddenView(false, selectOrCancel);
				} else {
					hiddenView(true, selectOrCancel);
				}
			}
		}
	}

	@Override
	public void returnResult(List<MatchResult> list) {
		if (mContactListSearch == null) {
			mContactListSearch = new ArrayList<SSStaffContact>();
		}
		mContactListSearch.clear();
		for (int i = 0; i < list.size(); i++) {
			MatchResult result = list.get(i);
			mContactListSearch.add((SSStaffContact) result.getTag());
		}
	}

	protected class MyOnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			onContactsItemClick(parent, view, position, id);
		}
	}

	@Override
	protected int loadLayout() {
		return R.layout.layout_group_selectpeople;
	}

	@Override
	protected void setReceiveActions() {
		// Registers the numeric actions handled in handleBroadcastReceiver plus the icon-update
		// action.
		addReceiveAction(536872964);
		addReceiveAction(536876804);
		addReceiveAction(536872962);
		addReceiveAction(536876802);
		addReceiveAction(268437255);
		addReceiveAction(268437251);
		addReceiveAction(536876803);
		addReceiveAction(268441102);
		addReceiveAction("action_contact_icon_uodated");
	}

	@Override
	protected void handleBroadcastReceiver(Context context, Intent intent) {
		super.handleBroadcastReceiver(context, intent);
		if (context == null || intent == null) {
			return;
		}

		// String actions are tested before the switch, which parses the action as an int.
		if (intent.getAction().equals("com.melmetec.thcat.voip.he.was.kicked")) {
			wasKickedProccess(intent);
			return;
		} else if ("action_contact_icon_uodated".equals(intent.getAction())) {
			onUpdateIconId(intent.getStringExtra("companyId"),
					intent.getStringExtra("uaId"),
					intent.getStringExtra("iConPath"));
			return;
		}

		switch (StringUtil.parseInt(intent.getAction())) {
			// 群被删除
			case 536872962:
			case 536876802:
			case 536876803: {
					String groupId = intent
							.getStringExtra("groupid_key");
					String grupName = intent
							.getStringExtra("groupname_key");
					String sponsor = intent
							.getStringExtra("opt_userName");

					// Shows a notice and finishes only when the deleted group is this screen's
					// conversation.
					processGroupDelete(groupId, sponsor, grupName);
				}
				break;
			// 重新加载群成员
			case 268437251:
			case 268437255:
			case 268441102:
			case 536872964:
			case 536876804: {
				// After a 50 ms delay the lists are emptied, the adapters redrawn and a new load
				// task started. If an earlier load already had members, isLoad is false and the
				// selection is not refilled.
				if (mHandler != null) {
					mHandler.postDelayed(new AbstractWeakRunnable(this) {
						@Override
						public void run(GroupSelectPeopleActivity instance) {
							instance.mContactList.clear();
							instance.mContactListCache.clear();
							instance.refreshAdapter();
							instance.init();
						}
					}, HANDLER_POST_DELAY_TIME);
				}
			}
			break;
			default:
				break;
		}
	}
	
	private void processGroupDelete(String groupId, String sponsor, String grupName) {
		if (checkIsCurrentGroup(groupId)) {
			processGroupDelete(sponsor, grupName);
			finish();
		}
	}
	
	private boolean checkIsCurrentGroup(String referId) {
		// Only a valid group id equal to mConversationId counts as the current group.
		if (SCPSystemUtil.isValidGroupId(mConversationId)) {
			if (mConversationId.equals(referId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 群组被删除处理，提示删除者和群名称
	 * 
	 * @param sponsorName
	 * @param groupName
	 */
	public void processGroupDelete(String sponsorName, String groupName) {
		// Both names are cut to 12 via subMaxString, then joined as sponsor, removal text, group
		// name.
		sponsorName = StringUtil.subMaxString(sponsorName, 12);
		groupName = StringUtil.subMaxString(groupName, 12);
		String noticeString = String.format("%s" +
				getString(R.string.disgroup_removegroup) + "%s", sponsorName, groupName);
		BaseViewDialog.getInstance().toast(noticeString);
	}

	/**
	 * Runs the body only while the activity is still referenced and not finishing, so a delayed
	 * reload never works on a closed screen.
	 */
	private static abstract class AbstractWeakRunnable implements Runnable {
		private final WeakReference<GroupSelectPeopleActivity> reference;

		AbstractWeakRunnable(final GroupSelectPeopleActivity instance) {
			reference = new WeakReference<GroupSelectPeopleActivity>(instance);
		}

		@Override
		public void run() {
			GroupSelectPeopleActivity instance = reference.get();

			if (instance == null || instance.isFinishing()) {
				return;
			}

			run(instance);
		}

		public abstract void run(GroupSelectPeopleActivity instance);
	}

	private void wasKickedProccess(Intent intent) {
		String key = intent.getStringExtra("key");
		// In add-people mode the call is hung up first; the screen finishes only for the "cancel"
		// or "ok" key, and other keys leave it open.
		if (isAddPeople) {
			cancelCall();
		}
		if (!TextUtils.isEmpty(key) && key.equals("cancel")) {
			this.finish();
		} else if (!TextUtils.isEmpty(key) && key.equals("ok")) {
			this.finish();
		}
	}

	@Override
	protected void onConfirmTextViewClick() {
		// Confirming with nothing picked only shows a toast and keeps the screen open.
		if ((mMapSelectedContacts != null) && (mMapSelectedContacts.size() <= 0))
		{
			BaseViewDialog.getInstance().toast(getString(R.string.please_select_people));
			return;
		}
		//清除GroupListActivity
		Activity activity = MyActivityManager.getActivityManager().getActivity(GroupListActivity.class);
		// Any open GroupListActivity is finished before the result is sent.
		if (null != activity) MyActivityManager.getActivityManager().finishActivity(activity);
		// Offline, the selection is not sent and a toast is shown; the screen finishes either way.
		if (NetStatusUtil.isOnline(Base.getContext())) {
			Intent intent = new Intent("com.melmetec.thcat.send_select_group_people.broadcast");
			intent.putExtra("selected_list", this.getAllSelectPeople());
			intent.putExtra("conversionId", mConversationId);
			this.sendLocalBroadcast(intent);
		} else {
			BaseViewDialog.getInstance().toast(getResources().getString(R.string.no_connection_service));
		}
		finish();
	}

	private ArrayList<String> getAllSelectPeople() {
		// Collects the selected UAIds in map order, leaving out the signed-in user; the result is
		// empty when nothing is selected.
		ArrayList<String> result = new ArrayList<String>();
		if ((mMapSelectedContacts != null) && (mMapSelectedContacts.size() > 0)) {
			for (Map.Entry<String, SSStaffContact> entry : mMapSelectedContacts
					.entrySet()) {
				String uaid = entry.getValue().getUAId();
				if (!uaid.equals(Base.getCurrentUserUaid())) {
					result.add(uaid);
				}
			}
		}
		return result;

	}

	private void hiddenView(boolean isHidden, View view) {
		if (isHidden) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onResultCount(int count) {
		if (etSearch == null)
			return;
		// The search key is cut to 5 via subMaxString and shown in blue between quotes through
		// Html.fromHtml.
		String key = StringUtil.subMaxString(etSearch.getText().toString(), 5);
		String hintContent = getResources().getString(R.string.cant_find) + "" 
				+ "“" + "<font color=#478AEE>" + key + "</font>" + "”" 
				+ getResources().getString(R.string.relevant_results);
		// The no-result text shows and the select bar hides only when count is 0 or less.
		if (count > 0) {
			mTvNoResultTips.setVisibility(View.GONE);
		} else {
			mTvNoResultTips.setVisibility(View.VISIBLE);
		}
		mTvNoResultTips.setText(Html.fromHtml(hintContent));
		hiddenView(count > 0 ? false : true, selectOrCancel);
	}

	@Override
	public void update(Observable observable, Object data) {
		// Only a Bundle whose "observable.network.status" is false counts as offline; a missing
		// key reads as true.
		if (data != null && data instanceof Bundle) {
			Bundle bundle = (Bundle) data;
			if (!bundle.getBoolean("observable.network.status", true)) {
				if (isAddPeople) {
					finish();
				}
				BaseViewDialog.getInstance().toast(getString(R.string.voip_network_outline));
			}
		}
	}

	private void queryGroupDetail() {
		// Runs at most once per instance; reloads from broadcasts call init, not this method.
		if (isFirst) {
			isFirst = false;
			String groupId = mConversationId;
			if (groupMgr != null && groupMgr != null) {
				groupMgr.queryDiscuss(groupId);
				groupMgr.updateGroupMembers(groupId);
			}
		}
	}
	//通知界面更新头像
		private void onUpdateIconId(String companyId, String uaId, String iconPath) {
			// Icon updates apply only when this screen's company id and the uaId are valid and the
			// event's company matches; both adapters then get the new path.
			if (SCPSystemUtil.isValidCompanyId(this.companyId) && SCPSystemUtil.isValidUaid(uaId)) {
				if (companyId.equals(this.companyId) ) {
					if (mGroupPeopleContactAdapter != null) {
						mGroupPeopleContactAdapter.updateIcon(companyId, uaId, iconPath);
					}
					if (adapterSearch != null) {
						adapterSearch.updateIcon(companyId, uaId, iconPath);
					}
				}
			}
		}
		private void cancelCall() {
			// Hangs up only when a call id is set and the device is online; the id is then cleared
			// so a later call does nothing, while offline it is kept.
			if (!TextUtils.isEmpty(currentCallId)) {
				if (NetStatusUtil.isOnline(Base.getContext())){
					ComponentCallInterface comp = BaseUi
							.getComponentByName("com.melmetec.tchat.voip.TVoip");
					if (comp instanceof VoipComponentInterface) {
						((VoipComponentInterface) comp).hangupCall(currentCallId, false);
					}
					currentCallId = "";
				}
			}
		}
		private void removeMapData(String uaid) {
			// Removes a selection only for a valid uaid that is present; unlike
			// updateContactSelectedList it sends no broadcast and leaves maximumNumber unchanged.
			if (SCPSystemUtil.isValidUaid(uaid)
					&& mMapSelectedContacts.get(uaid) != null) {
				mMapSelectedContacts.remove(uaid);
			}
		}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onLeftButtonClick() {
		// The soft keyboard is closed before the screen finishes.
		BaseActivityTools.closeInputMethod(this);
		finish();
	}
}
