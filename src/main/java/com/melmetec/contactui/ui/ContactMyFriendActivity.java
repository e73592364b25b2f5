/*
 * Shows one list that joins friend invitations with entries from the phone's address book, in one
 * of three modes taken from the launching intent: both sections, invitations only, or phone
 * contacts only. loadData reads the saved contacts and invitations from ITContacts, reads the
 * address book on a background thread, and then asks ITContacts to look up users by phone number.
 * The reply comes back as a broadcast, and initPhoneContactStatus uses it to give each phone entry
 * a status. The fields friendContactLists, inviteOther, friendNotifyList and friendPhoneContacts
 * hold the shared state, and refreshUI rebuilds the adapter's rows from the last two of them.
 */
package com.melmetec.contactui.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.melmetec.baseui.listener.TitleBarClickListener;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.adapter.MyFriendAdapter;
import com.melmetec.contactui.bean.MyFriendContactModel;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.contactui.view.ContactTitleBar;
import com.melmetec.contactui.view.SearchBar;
import com.melmetec.tchat.base.PinyinManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.ContactMessage;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.contacts.message.UserConns;
import com.melmetec.tchat.filter.StringComparator;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.ui.view.SSSearchListView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 我的朋友
 */
public class ContactMyFriendActivity extends AbstractContactActivity implements SearchBar.SearchBarFilterListener, AbsListView.OnScrollListener{
	
	/**
	 * Display modes, read from the SHOW_MODE extra. NORMAL_MODE caps the invitation section at 3
	 * rows and the phone section at 9; each of the other two modes shows only its own section,
	 * uncapped.
	 */
	public static final int NORMAL_MODE = 0;
	public static final int FRIEND_NOTIFY_MODE = 1;
	public static final int PHONE_MODE = 2;
	public static final String SHOW_MODE = "show_mode";
	
	/**
	 * Intent extra key for a JSON array of MyFriendContactModel. When present, onCreate preloads
	 * it and loadData skips its own fetch for that list.
	 */
	public static final String CONTACT_LIST = "contact_list";
	
	// 显示模式
	private int showMode;
	
	// 好友通知
	private ArrayList<MyFriendContactModel> friendNotifyList = new ArrayList<MyFriendContactModel>();

	// 手机通讯录
	private ArrayList<MyFriendContactModel> friendPhoneContacts = new ArrayList<MyFriendContactModel>();
	
	// 自己发出的邀请
	private ArrayList<ContactMessage> inviteOther = new ArrayList<ContactMessage>();

	private ArrayList<SSStaffContact> friendContactLists; // 本地联系人列表
	
	// 暂时缓存手机联系人
	private ArrayList<MyFriendContactModel> friendPhoneTemp;
	
	/**
	 * Created on the first refreshUI call; later calls only swap its data list, so code that runs
	 * earlier must check it for null.
	 */
	private MyFriendAdapter myFriendAdapter;
	
	/**
	 * Column order matters: loadPhoneContacts reads name at index 0, number at 1 and contact id at
	 * 3.
	 */
	private final String[] PHONES_PROJECTION = new String[] {
            Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID };
	
	private SSSearchListView newFriendListView;
	
	/**
	 * Same object as this; kept so that anonymous listeners and loadPhoneContacts can reach the
	 * activity.
	 */
	private ContactMyFriendActivity activity;

	private ContactTitleBar titleBar;

	private SearchBar searchBar;
	
	private ITContacts itContacts;
	/*************************************Life cycle************************************/
	@Override
	protected int loadLayout() {
		return R.layout.contactui_my_friend;
	}

	@Override
	protected void onCreate() {
		// The parsed list goes to the invitation list only when showMode already equals
		// FRIEND_NOTIFY_MODE at this point; otherwise it fills the phone list. A null or
		// unparsable extra leaves both lists empty.
		String json = getIntent().getStringExtra(CONTACT_LIST);
		if (json != null) {
			if (showMode == FRIEND_NOTIFY_MODE) {			
				List<MyFriendContactModel> list = JsonTools.jsonToList(json, MyFriendContactModel.class);
				if (list != null) {
					friendNotifyList = (ArrayList<MyFriendContactModel>) list;
				}
			} else {
				List<MyFriendContactModel> list = JsonTools.jsonToList(json, MyFriendContactModel.class);
				if (list != null) {
					friendPhoneContacts = (ArrayList<MyFriendContactModel>) list;
				}
			}
		}
	}

	@Override
	protected void findView() {
		itContacts = ContactUi.getInstance().getContactMgr();
		activity = this;
		titleBar = (ContactTitleBar) findViewById(R.id.titleView);
		titleBar.setCenterViewHidden();
		titleBar.setRightHidden();
		// A missing extra falls back to NORMAL_MODE, and any unknown value takes the default title
		// branch below.
		showMode = getIntent().getIntExtra(SHOW_MODE, NORMAL_MODE);
		switch (showMode) {
		case FRIEND_NOTIFY_MODE:	
			titleBar.setTitle(getResources().getString(R.string.friend_notify));
			break;	
		case PHONE_MODE:
			titleBar.setTitle(getResources().getString(R.string.phone_contact));
			break;	
		default:
			titleBar.setTitle(getResources().getString(R.string.new_friend));
			break;	
		}
		newFriendListView = (SSSearchListView) findViewById(R.id.listview_contact_new_friend);
		searchBar = new SearchBar(this);
		searchBar.setSearchBarFilterListener(this);
		// The search bar is added as a list header, so it scrolls with the rows. Its text changes
		// come back through afterTextChanged.
		newFriendListView.addHeaderView(searchBar);
		newFriendListView.setOnScrollListener(this);
		newFriendListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ContactUtil.closeInputMethod(ContactMyFriendActivity.this);
				// Returning false lets the list still handle the touch for scrolling and clicks;
				// the listener only hides the keyboard.
				return false;
			}
		});
	}
	
	@Override
	protected void setListener() {
		titleBar.setOnTitleListener(new TitleBarClickListener() {
			
			@Override
			public boolean onClick(int btnIndex) {
				// Only button index 0 closes the screen; returning false passes the click on
				// unhandled.
				if (btnIndex == 0) {
					ContactUtil.closeInputMethod(activity);
					finish();
				}
				return false;
			}
		});
	}

	@Override
	protected void loadData() {
		ContactUi.getInstance().getContactUiHelper().checkContactPermission(this);
		// The contact list has to be loaded before filterFriendNotify and before any status
		// update, because both compare against friendContactLists.
		getContactList();
		// An invitation list passed in through the intent is shown as is; invitations are fetched
		// only when nothing was passed in.
		if (this.friendNotifyList.isEmpty()) {
			loadFriendNotify();
			filterFriendNotify();
		}
		if (this.friendPhoneContacts.isEmpty()) {
			loadPhoneContactsAsync();
		}
		// Shows what is ready now. Phone contacts load asynchronously and appear in a later
		// refreshUI, after the user-lookup broadcast arrives.
		refreshUI();
	}

	@Override
	protected void setReceiveActions() {
		// Numeric action codes; handleBroadcastReceiver parses the action string back to an int
		// and matches these same values.
		addReceiveAction(268441358);
		addReceiveAction(268441350);
		addReceiveAction(268441359);
		addReceiveAction(268441349);
		addReceiveAction(268437526); 			// 根据手机号查询用户UAID
		addReceiveAction("action_contact_icon_uodated"); 			// 头像更新
		addReceiveAction("contactui_cache_update_contact");
	}
	
	@Override
	protected void handleBroadcastReceiver(Context context, Intent intent) {
		super.handleBroadcastReceiver(context, intent);
		if (context == null || intent == null) {
			return;
		}
		String action = intent.getAction();
		if ("action_contact_icon_uodated".equals(action)) {	// 头像更新
			onUpdateIconId(intent.getStringExtra("companyId"),
					intent.getStringExtra("uaId"), intent.getStringExtra("iConPath"));
			return;
		}
		// After a contact cache update, friendship may have changed, so each phone entry's status
		// is recomputed against the new contact list and invitations.
		if ("contactui_cache_update_contact".equals(action)) {
			getContactList();
			loadFriendNotify();
			filterFriendNotify();
			for (MyFriendContactModel model : friendPhoneContacts) {
				ContactMessage message = getInviteMessage(model);
				updatePhoneContactStatus(model, message);
			}
			refreshUI();
			return;
		}
		int actionVal = StringUtil.parseInt(action);
		switch (actionVal) {		
		// These actions only refresh the invitations. Phone entries are then re-evaluated, because
		// a sent invite may have moved, for example from pending (status 1) to rejected (status
		// 3).
		case 268441358:
		case 268441349:
		case 268441350:
		case 268441359:
			loadFriendNotify();
			for (MyFriendContactModel model : friendPhoneContacts) {
				ContactMessage message = getInviteMessage(model);
				updatePhoneContactStatus(model, message);
			}
			refreshUI();
			break;
		case 268437526: 							// 根据手机号查询用户UAID
			// Reply to itContacts.queryUsers from loadPhoneContacts: the users registered under
			// the queried numbers. A null list marks every phone entry as a non-user.
			String json = intent.getStringExtra("friend_user_conns");
			List<UserConns> list = JsonTools.jsonToList(json, UserConns.class);
			initPhoneContactStatus(list);						
			refreshUI();
			break;
		}		
	}
	
	/*************************************Logic************************************/
	private ArrayList<MyFriendContactModel> loadPhoneContacts() {
		// 得到ContentResolver对象  
		ContentResolver resolver = activity.getContentResolver();
		// 取得电话号码
		Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, PHONES_PROJECTION, null,  
				null, null);
		// A null cursor skips everything, so friendPhoneTemp keeps its earlier value and no lookup
		// is sent.
		if (phoneCursor != null) {
			PinyinManager pinyinManager = PinyinManager.getPinyinManager();
			// A new list on each load, so an earlier load's entries never mix in.
			// initPhoneContactStatus later reads this field.
			friendPhoneTemp = new ArrayList<MyFriendContactModel>();
			ArrayList<String> phones = new ArrayList<String>();
			while (phoneCursor.moveToNext()) {  
				//得到手机号码  
				String phoneNumber = phoneCursor.getString(1); 
				// 过滤号码
				phoneNumber = ContactUtil.checkIsValidPhoneNumber(phoneNumber);
				// Numbers rejected by ContactUtil.checkIsValidPhoneNumber come back empty and are
				// left out of both the list and the lookup.
				if(TextUtils.isEmpty(phoneNumber)){  
					continue;  
				}
				//得到联系人名称  
				String contactName = phoneCursor.getString(0);
				//得到联系人ID  
				phoneCursor.getLong(3);
				
				MyFriendContactModel model = new MyFriendContactModel();
				// A placeholder id of "-" plus the number until a lookup reply replaces it.
				// getInviteMessage matches invites by this same "-" prefix.
				model.setFriendUaid("-" + phoneNumber);
				model.setPhoneNumber(phoneNumber);
				model.setPhoneName(contactName);
				model.setShowInviteButton(false);
				model.setPhoneContact(true);
				model.setFriendStatus(activity.getResources().getString(R.string.new_friend_add));
				model.setNamePinyin(pinyinManager.getPinyin(contactName));
				model.setNamePinyinArr(pinyinManager.getPinyinArray(contactName));
				
				friendPhoneTemp.add(model);
				// The list is re-sorted after each insert, so it is always in pinyin order,
				// including when a lookup reply reads it.
				Collections.sort(friendPhoneTemp, new PinyinNameComparator());
				
				phones.add(phoneNumber);
			}  	
			phoneCursor.close();
			// Queries the server with all valid numbers; the result arrives as the 268437526
			// broadcast, not as a return value.
			if (itContacts != null) {
				itContacts.queryUsers(phones);
			}
		}
		return friendPhoneTemp;
	}
	
	private void loadPhoneContactsAsync() {
		if (showMode == FRIEND_NOTIFY_MODE) {
			return;
		}
		new LoadPhoneContactsTask(this).execute();
	}

	/**
	 * Holds the activity weakly, so a pending task does not keep a closed screen alive. If the
	 * activity is gone, doInBackground returns null.
	 */
	private static class LoadPhoneContactsTask extends AsyncTask<Void, Void, ArrayList<MyFriendContactModel>> {

		private final WeakReference<ContactMyFriendActivity> activityRef;

		LoadPhoneContactsTask(ContactMyFriendActivity activity) {
			activityRef = new WeakReference<>(activity);
		}

		@Override
		protected ArrayList<MyFriendContactModel> doInBackground(Void... voids) {
			ContactMyFriendActivity activity = activityRef.get();
			if (activity != null) {
				return activity.loadPhoneContacts();
			}
			return null;
		}

		/**
		 * The returned list is not used here; phone rows reach the screen only through the lookup
		 * broadcast, which copies friendPhoneTemp into friendPhoneContacts.
		 */
		@Override
		protected void onPostExecute(ArrayList<MyFriendContactModel> result) {
		}
	}


	/**
	 * Drops the invitations this user sent to a number that now belongs to a saved contact, and
	 * deletes those notifications through ITContacts. It does nothing while the contact list is
	 * null or empty.
	 */
	private void filterFriendNotify() {
		if (friendContactLists == null || friendContactLists.isEmpty()) {
			return;
		}
		ArrayList<ContactMessage> deleteMessages = new ArrayList<ContactMessage>();
		// Walks backwards so that remove(i) shifts only entries already visited.
		for (int i = inviteOther.size() - 1; i >= 0; i--) {
			ContactMessage message = inviteOther.get(i);
			if (!SCPSystemUtil.isValidUaid(message.getFriendId())) {
				// An invite whose friend id is not a valid uaid is taken to be phone-based, and it
				// is compared with the contact's phone after a "-" is put in front.
				String phone = "-" + message.getFriendId();
				for (SSStaffContact staffContact : friendContactLists) {
					if (phone.equals(staffContact.getuPhone())) {
						deleteMessages.add(message);
						inviteOther.remove(i);
						break;
					}
				}
			}
		}
		if (itContacts != null && !deleteMessages.isEmpty()) {
			itContacts.deleteFriendCircelNotifications(deleteMessages);
		}
	}

	/**
	 * Returns the first sent invite that matches the entry's uaid, or "-" plus its phone number,
	 * or null when none matches.
	 */
	private ContactMessage getInviteMessage(MyFriendContactModel model) {
		ContactMessage tempMessage = null;
		for (ContactMessage message : inviteOther) {
			if (TextUtils.equals(message.getFriendId(), model.getFriendUaid()) || 
					message.getFriendId().equals("-" + model.getPhoneNumber())) {
				tempMessage = message;
				break;
			}
		}
		return tempMessage;
	}


	private void loadFriendNotify() {	
		if (itContacts == null) {
			return;
		}
		// A null or empty reply returns at once and keeps the previous inviteOther and
		// friendNotifyList, so stale rows are not cleared.
		ArrayList<ContactMessage> notifyList = itContacts.getInvitionList(0);
		if (notifyList == null || notifyList.isEmpty()) {
			return;
		}
		int size = notifyList.size();
		ArrayList<ContactMessage> tempList = new ArrayList<ContactMessage>();
		inviteOther.clear();
		for (int i=0;i<size;i++) {
			ContactMessage message = notifyList.get(i);
			// Invitations whose sender uaid is the current user are ones this user sent; all
			// others were received and become the visible notification rows.
			if (TextUtils.equals(message.getUAId(), Base.getCurrentUserUaid())) {
				inviteOther.add(message);
			} else {
				tempList.add(message);
			}
		}

		// Phone mode needs only inviteOther, for the status of each phone entry, so it builds no
		// notification rows.
		if (showMode == PHONE_MODE) {
			return;
		}

		if (tempList.isEmpty()) {
			return;
		}
		PinyinManager pinyinManager = PinyinManager.getPinyinManager();
		friendNotifyList.clear();
		for (ContactMessage message : tempList) {
			MyFriendContactModel model = new MyFriendContactModel();
			model.setTxinUser(true);
			String name = message.getuName();
			model.setPhoneContact(false);
			model.setFriendUaid(message.getUAId());
			model.setFriendName(name);
			model.setInviteMessage(message.getMark());
			model.setShowInviteButton(false);
			model.setNamePinyin(pinyinManager.getPinyin(name));
			model.setNamePinyinArr(pinyinManager.getPinyinArray(name));
			int status = message.getStatus();
			// Status 1 is shown with an action button; statuses 2 and 3 are shown without one. Any
			// other status leaves the status text unset.
			switch (status) {
			case 1:
				model.setShowInviteButton(true);
				model.setFriendStatus(getString(R.string.contact_myfriend_status_agree));
				break;
			case 2:
				model.setFriendStatus(getString(R.string.contact_myfriend_status_agreed));
				break;
			case 3:
				model.setFriendStatus(getString(R.string.contact_myfriend_status_refused));
				break;
			}
			friendNotifyList.add(model);
		}
	}
	
	/**
	 * 获取联系人列表
	 */
	private void getContactList() {
		if (itContacts != null) {
			// The "-1" argument is the same company id that onUpdateIconId accepts for icon
			// updates.
			friendContactLists = itContacts.getUsers("-1");
		}
	}

	/**
	 * 更新头像
	 */
	private void onUpdateIconId(String companyId, String uaId, String iconPath) {
		if (!SCPSystemUtil.isValidCompanyId(companyId) ||
				!SCPSystemUtil.isValidUaid(uaId)) {
			return;
		}
		// Only icon updates for company id "-1" reach the adapter; other valid companies are
		// ignored.
		if (companyId.equals("-1")) {
			if (myFriendAdapter != null) {
				myFriendAdapter.updateIcon(companyId, uaId, iconPath);
			}
		}
	}
	
	/**
	 * Orders entries by pinyin name through StringComparator, with null entries placed last.
	 */
	private class PinyinNameComparator implements Comparator<MyFriendContactModel> {

		private StringComparator stringComparator = null;

		public PinyinNameComparator() {
			stringComparator = new StringComparator();
		}

		@Override
		public int compare(MyFriendContactModel first, MyFriendContactModel second) {
			if (first == null) {
				return (second == null ? 0 : 1);
			} else if (second == null) {
				return -1;
			}
			return stringComparator.compare(first.getNamePinyin(), second.getNamePinyin());
		}
	}
	
	/**
	 * 刷新UI界面
	 */
	private void refreshUI() {
		// A new list on each call, so each section's head and footer flags are set again from the
		// current lists.
		ArrayList<MyFriendContactModel> dataList = new ArrayList<MyFriendContactModel>();
		addFriendList(dataList);
		addPhoneList(dataList);
		if (myFriendAdapter == null) {
			myFriendAdapter = new MyFriendAdapter(activity, itContacts, dataList);
			myFriendAdapter.setListView(newFriendListView);
			newFriendListView.setAdapter(myFriendAdapter);
		} else {
			myFriendAdapter.setDataList(dataList);
			myFriendAdapter.notifyDataSetChanged();
		}
	}
	
	private void addFriendList(ArrayList<MyFriendContactModel> dataList) {
		if (showMode == PHONE_MODE) {
			return;
		}
		// In NORMAL_MODE at most 3 rows are shown. With 5 invitations, rows 0 to 2 are added and
		// row 2 gets the footer. With exactly 3, no footer is set, because 3 < 3 fails. With 2, no
		// footer is set either, because maxSize differs from actaulMaxSize.
		int maxSize = 3;
		int actaulMaxSize = maxSize;
		if (showMode == FRIEND_NOTIFY_MODE || friendNotifyList.size() <= maxSize) {
			actaulMaxSize = friendNotifyList.size();
		}
		for (int i=0;i<actaulMaxSize;i++) {
			MyFriendContactModel model = friendNotifyList.get(i);
			model.setShowHead(false);
			model.setShowFooter(false);
			if (i == 0) {
				model.setShowHead(true);
			}
			if (maxSize == actaulMaxSize && i == maxSize - 1 && 
					actaulMaxSize < friendNotifyList.size() &&
					showMode != FRIEND_NOTIFY_MODE) {
				model.setShowFooter(true);
			}
			dataList.add(model);
		}
	}
	
	private void addPhoneList(ArrayList<MyFriendContactModel> dataList) {
		if (showMode == FRIEND_NOTIFY_MODE) {
			return;
		}
		// Same logic as addFriendList with a cap of 9. With 12 contacts in NORMAL_MODE, row 8 gets
		// the footer; in PHONE_MODE all 12 are shown with no footer.
		int maxSize = 9;
		int actaulMaxSize = maxSize;
		if (showMode == PHONE_MODE || friendPhoneContacts.size() <= maxSize) {
			actaulMaxSize = friendPhoneContacts.size();
		}
		for (int i=0;i<actaulMaxSize;i++) {
			MyFriendContactModel model = friendPhoneContacts.get(i);
			model.setShowHead(false);
			model.setShowFooter(false);
			if (i == 0) {
				model.setShowHead(true);
			}
			if (maxSize == actaulMaxSize && i == maxSize - 1 && 
					actaulMaxSize < friendPhoneContacts.size() &&
					showMode != PHONE_MODE) {
				model.setShowFooter(true);
			}
			dataList.add(model);
		}
	}
	
	/*************************************Query Status************************************/
	/**
	 * 初始化手机联系人的状态
	 */
	private void initPhoneContactStatus(List<UserConns> userContacts) {
		// Nothing happens until a load has created friendPhoneTemp. Afterwards,
		// friendPhoneContacts holds the same model objects, with statuses set.
		if (friendPhoneTemp != null) {
			for (MyFriendContactModel model : friendPhoneTemp) {
				boolean flag = false;
				if (userContacts != null) {
					for (UserConns user : userContacts) {
						// Numbers are matched exactly against the server's uPhone. A match
						// replaces the "-" placeholder id with the real uaid and name.
						if (user.getuPhone().equals(model.getPhoneNumber())) {
							model.setFriendUaid(user.getUAId());
							model.setFriendName(user.getuName());
							flag = true;
							break;
						}
					}
				}
				model.setTxinUser(flag);
				ContactMessage message = getInviteMessage(model);
				updatePhoneContactStatus(model, message);				
			}	
			// The list is replaced in place instead of reassigned, because getFriendPhoneContacts
			// hands out this same list.
			friendPhoneContacts.clear();
			friendPhoneContacts.addAll(friendPhoneTemp);
		}
	}
	
	/**
	 * 更新手机联系人的状态
	 */
	private void updatePhoneContactStatus(MyFriendContactModel model, ContactMessage message) {
		// Order of checks: an existing contact wins over any invitation. Without a sent invite, a
		// registered user gets "add" and a non-user gets "invite", both with a button. Invite
		// status 1 (pending) and status 3 (rejected) hide the button; any other status is treated
		// like having no invite.
		if (isFriend(model)) {
			model.setFriendStatus(getString(R.string.contact_myfriend_status_added));
			model.setShowInviteButton(false);
		} else if (message == null) {
			model.setFriendStatus(getString(
					model.isTxinUser() ? R.string.contact_myfriend_status_add : R.string.contact_myfriend_status_invite));
			model.setShowInviteButton(true);
		} else {
			int status = message.getStatus();
			switch (status) {
			case 1:
				model.setFriendStatus(getString(R.string.contact_myfriend_status_adding));
				model.setShowInviteButton(false);
				break;
			case 3:
				model.setFriendStatus(getString(R.string.contact_myfriend_status_rejected));
				model.setShowInviteButton(false);
				break;
			default:
				model.setFriendStatus(getString(
						model.isTxinUser() ? R.string.contact_myfriend_status_add : R.string.contact_myfriend_status_invite));
				model.setShowInviteButton(true);
				break;
			}
		}
	}
	
	/**
	 * 是否是我的朋友，包括好友跟企业联系人
	 */
	private boolean isFriend(MyFriendContactModel model) {
		if (null != friendContactLists) {
			for (SSStaffContact contact : friendContactLists) {
				// Matches by uaid, or by phone when the contact has one. On a match, the entry's
				// uaid and name are overwritten with the contact's and it is marked as a user,
				// which is a side effect on the model.
				if (TextUtils.equals(contact.getUAId(), model.getFriendUaid()) || 
						(contact.getuPhone() != null &&
								contact.getuPhone().equals(model.getPhoneNumber()))) {
					model.setTxinUser(true);
					model.setFriendUaid(contact.getUAId());
					model.setFriendName(contact.getuName());
					return true;
				}
			}
		}
		return false;
	}

	/*************************************Interface************************************/
	@Override
	public void afterTextChanged(Editable s) {
		if (myFriendAdapter != null) {
			myFriendAdapter.afterTextChanged(s);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Clears focus as soon as a finger-drag scroll starts, so the search field loses focus
		// while the list moves.
		if (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState ) {
            View currentFocus = getCurrentFocus();
            if (currentFocus != null) {
                currentFocus.clearFocus();
            }
        }
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	
	/**
	 * Returns the live list, not a copy; loadFriendNotify later clears and refills it.
	 */
	public ArrayList<MyFriendContactModel> getFriendNotifyList() {
		return friendNotifyList;
	}

	public ArrayList<MyFriendContactModel> getFriendPhoneContacts() {
		return friendPhoneContacts;
	}
}
