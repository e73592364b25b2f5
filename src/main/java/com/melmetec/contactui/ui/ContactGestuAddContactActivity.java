/*
 * Lets the user type one or more phone numbers into editable rows and submit them as new contacts.
 * Rows are MutualAddItem objects kept in the activity's items list. That list may be seeded from a
 * JSON extra and is copied into PeopleAdapter after every change; the footer row appends a blank
 * entry and each row's delete control removes one. On confirm, checkAndSubmit validates every
 * number, clears the fields and asks the contact manager to query each distinct number. The query
 * reply broadcast triggers addUsers, and the add reply shows a toast and sends a local
 * contacts-updated broadcast; the submitting flag blocks a second confirm meanwhile.
 */
package com.melmetec.contactui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.baseui.view.TitleBar;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.bean.MutualAddItem;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.contactui.util.PhoneNumUtils;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSCreateStaff;
import com.melmetec.tchat.contacts.message.SearchMembersResult;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.SoftHideKeyBoardUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as the click listener for the contact layout, the footer add row and the confirm button,
 * and tells them apart by view id in onClick.
 */
public class ContactGestuAddContactActivity extends ContactBaseActivity implements View.OnClickListener{
	private LinearLayout contactLayout;
	private RelativeLayout addLayout;
	private ListView listView;//列表
	private TextView confirmButton;
	private TitleBar titleBar;
	private PeopleAdapter adapter;
	public static final String SELECTED_PEOPLE = "selected_people";
	/**
	 * Working copy of the rows; PeopleAdapter keeps its own list, so each change here is followed
	 * by clearing the adapter and re-adding every item.
	 */
	private ArrayList<MutualAddItem> items = new ArrayList<MutualAddItem>();
	private Activity activity;

	/**
	 * The blank row most recently appended; stays null when the rows were seeded from a
	 * preselected list.
	 */
	private MutualAddItem lastItem;
	/**
	 * Rebuilt from scratch on every checkAndSubmit call, one entry per row in row order.
	 */
	private ArrayList<SSCreateStaff> staffList = new ArrayList<SSCreateStaff>();
	/***界面添加显示的selectedlist*/
	private ArrayList<MutualAddItem> selectedList;
	private ITContacts contactMgr;
	/**
	 * Set only after checkAndSubmit returns 0; cleared when a query reply arrives or when an add
	 * reply reports failure.
	 */
	private boolean submitting = false;  // 是否正在提交，防止重复提交

	public final int SELECT_DIR = 100;
	public final int SELECT_POST = 200;
	public final int SELECT_ROLE = 300;  //角色
	public final int SELECT_DOCUMENT = 400;	//文档
	/** Footer View 来自布局文件 contactui_guestitemaddcontact_footer */
	private View footerView;

	/**
	 * find view
	 */
	private void findView() {
		//title设置
		titleBar = (TitleBar) findViewById(R.id.titleView);
		titleBar.setCenterViewHidden();
		titleBar.showBack();
		titleBar.hideRightAll();
		titleBar.setTitle(getResources().getString(R.string.saddcontact));
		titleBar.processWhiteTitleBarBg(this);

		//滚动视窗 Layout根部
		ScrollView scrollView = (ScrollView) findViewById(R.id.guestaddcontact_scrollview);
		contactLayout = (LinearLayout) findViewById(R.id.relative_mcontact);
		listView = (ListView) findViewById(R.id.guestaddlist);

		// Passing null makes PeopleAdapter create its own empty list, which the overridden add,
		// clear, getCount and getItem all use.
		adapter = new PeopleAdapter(this, R.layout.contactui_guestitemaddcontact, null);
		listView.setAdapter(adapter);
		footerView = LayoutInflater.from(this).inflate(R.layout.contactui_guestitemaddcontact_footer, null);
		addLayout = (RelativeLayout) footerView.findViewById(R.id.relative_add);
		listView.addFooterView(footerView);
		confirmButton = (TextView) findViewById(R.id.confirm_add);//confirm button
		confirmButton.setOnClickListener(this);

		// Must run after the adapter and footer exist, because it fills the adapter and then
		// measures the footer when sizing the list.
		initdata();
	}

	/**
	 * set listener
	 */
	private void setListener() {
		contactLayout.setOnClickListener(this);
		addLayout.setOnClickListener(this);
		titleBar.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ContactUtil.closeInputMethod(ContactGestuAddContactActivity.this);// 关闭界面前强制关闭软键盘
				finish();
			}
		});
	}

	/** 设置消息Action */
	private void setReceiveActions() {
		// Registers the two action codes whose replies handleBroadcastReceiver handles: the
		// add-users reply and the query-by-phone reply.
		super.addReceiveAction(268437777);
		addReceiveAction(268441345);
	}

	/**
	 * 点击了添加时，从编辑框中获取数据
	 */
	public void addEditTextData() {
		// Copies each visible row's trimmed phone text into items at the same child index, so
		// typed numbers survive the adapter rebuild that follows; it assumes visible children line
		// up with items from index 0.
		for (int i = 0; i < listView.getChildCount(); i++) {
			View view = listView.getChildAt(i);
			// 排除添加布局的view
			if (view.getId() == R.id.relative_add) {
				continue;
			}
			EditText phone = (EditText) view.findViewById(R.id.edit_phone);
			String phoneStr = phone.getText().toString().trim();
				items.get(i).setUserPhone(phoneStr);
		}
	}

	@Override
	protected void handleBroadcastReceiver(Context context, Intent intent) {
		super.handleBroadcastReceiver(context, intent);
		if (context == null || intent == null) {
			return;
		}
		String action = intent.getAction();
		// A reply without a return code is treated as success, "0".
		String retCode = intent.getStringExtra("WI_MSG_RET");
		if (null == retCode) {
			retCode = "0";
		}
		if (String.valueOf(268437777).equals(action)) {
			// add userList
			if ("0".equals(retCode)) {
				toast(activity ,activity
						.getResources().getString(
								CPResourceUtil.getStringId("tips_add_contact_successed")));
				sendContactsUpdatedBroadcast();
			} else {
				PLog.d(tag,"[ContactGestuAddContactActivity] -- [onReceive] -- add userList failed *** , recode : " + retCode);
				// Releases the submit lock and re-enables the title bar's right text so the user
				// can try again.
				submitting = false;
				titleBar.getRightTextView().setEnabled(true);
			}
		} else if (String.valueOf(268441345).equals(action)) {
			// 根据电话号码查找用户信息
			if (retCode.equals("0")) {
				// Users are added as COLLEAGUE, or as FRIEND when the current user's company id is
				// a friend company.
				String userType = "COLLEAGUE";
				if(SCPSystemUtil.isFriendCompanyId(Base.getCurrentUserCompanyId())) {
					userType = "FRIEND";						
				}
				String userListJson = intent.getStringExtra("userList");
				String phone = intent.getStringExtra("USERMOBILE");
				// When the reply carries a user that parses, its bizMate id is passed; otherwise
				// the phone number itself stands in as the id.
				if(!TextUtils.isEmpty(userListJson)) {	//用户存在
					SearchMembersResult oSearchMem = JsonTools.json2BeanObject(userListJson, SearchMembersResult.class);
					if(oSearchMem != null) {
						ContactUi.getInstance().getContactMgr().addUsers(oSearchMem.getBizMateId(), "SMS", userType, phone);
					}else{
						ContactUi.getInstance().getContactMgr().addUsers(phone, "SMS", userType, phone);
					}
				}else{										//用户不存在
					ContactUi.getInstance().getContactMgr().addUsers(phone, "SMS", userType, phone);
				}
			}
			// Cleared for every query reply, success or not, so the next confirm is accepted.
			submitting = false;
		}
	}

	/**
	 * Removes repeated numbers within a single checkAndSubmit call and is emptied at the end of
	 * it.
	 */
	private Set<String> queriedPhones = new HashSet<>();

	public void initdata() {
		// With a preselected list every passed item becomes a row; otherwise one blank row is
		// created.
		if (selectedList != null && !selectedList.isEmpty()) {
			items.addAll(selectedList);
		} else {
			lastItem = new MutualAddItem();
			items.add(lastItem);
		}

		for (int i = 0; i < items.size(); i++) {
			adapter.add(items.get(i));
		}
		adapter.notifyDataSetChanged();
		setListViewHeightBasedOnChildren();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Typed text is saved into items first, because the adapter is rebuilt from items and
		// getView rewrites each field from its item.
		if (id == R.id.relative_add) {
			hideSoftKeyboard(v);
			addEditTextData();
			lastItem = new MutualAddItem();
			items.add(lastItem);
			if(adapter != null){
				adapter.clear();
			}

			for (int i = 0; i < items.size(); i++) {
				adapter.add(items.get(i));
			}
			adapter.notifyDataSetChanged();
			setListViewHeightBasedOnChildren();
		}
		if (id == R.id.confirm_add) {
			ContactUtil.closeInputMethod(ContactGestuAddContactActivity.this);
			// 防止连续按添加好友的按钮，第一按钮尚未恢复可用状态，第二次点击按钮时不触发添加好友动作。
			if (!submitting) {
				long ret = checkAndSubmit();
				// Only a return of 0 (every row valid and queries sent) locks submitting; -1
				// leaves the confirm path open.
				if(ret == 0) {
					submitting = true;
					titleBar.getRightTextView().setEnabled(false);
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the check fails, setup stops here with no layout, listeners or receive actions set.
		if(!checkInstallModelStatus()) {
			return;
		}
		activity = this;
		contactMgr = ContactUi.getInstance().getContactMgr();
		ContactUtil.getCurrentCompanyId();
		setContentView(R.layout.contactui_guestaddcontact);

		// Optional JSON list of MutualAddItem; when it parses, initdata uses it as the starting
		// rows.
		String selectedJson = getIntent().getStringExtra(
				SELECTED_PEOPLE);
		if (!TextUtils.isEmpty(selectedJson)) {
			List<?> list = JsonTools.jsonToList(selectedJson,
					MutualAddItem.class);
			if (list != null) {
				selectedList = (ArrayList<MutualAddItem>) list;
			}
		}
		// selectedList must be set before this call, since findView runs initdata.
		findView();
		setListener();
		setReceiveActions();
		SoftHideKeyBoardUtil.assistActivity(ContactGestuAddContactActivity.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 点击X号删除按钮的监听
	 * 
	 */
	public class DeleteClickListener implements View.OnClickListener {
		private int position;

		/**
		 * Only the position is kept: the row index at the moment getView bound this listener.
		 */
		public DeleteClickListener(int position, MutualAddItem item) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (DateUtil.equalsTime()){
				return;
			}
			// Saves typed text before removing, so the remaining rows keep their numbers after the
			// rebuild.
			addEditTextData();
			// With a single row the click does nothing, so at least one row always remains.
			if (items != null && items.size() > 1) {
				items.remove(position);
				if(adapter != null){
					adapter.clear();
				}

				for(int i = 0; i < items.size();i++){
					adapter.add(items.get(i));
				}
				setListViewHeightBasedOnChildren();
				adapter.notifyDataSetChanged();
			}
		}
	}
											
	/**
	 * 人员列表 adapter
	 */
	private class PeopleAdapter extends ArrayAdapter<MutualAddItem> {
		/**
		 * The adapter's own list, separate from the activity's items field of the same name.
		 */
		private ArrayList<MutualAddItem> items;
		private int itemLayoutId;

		public PeopleAdapter(Context context, int textViewResourceId, ArrayList<MutualAddItem> arraylist) {
			super(context, textViewResourceId, arraylist);
			this.itemLayoutId = textViewResourceId;
			this.items = (arraylist == null ? new ArrayList<MutualAddItem>() : arraylist);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// A recycled row reuses the views cached in its tag instead of looking them up again.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(itemLayoutId, null);
				viewHolder = new ViewHolder();
				viewHolder.delete = (TextView) convertView.findViewById(R.id.contactdir_delete);
				viewHolder.name = (TextView) convertView.findViewById(R.id.new_people);
				viewHolder.phone = (EditText) convertView.findViewById(R.id.edit_phone);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			MutualAddItem item = getItem(position);

			// Labels are 1-based, so position 2 shows "人员3".
			viewHolder.name.setText("人员" + (position + 1));
			if(position == 0){	//第一个不用加删除
				viewHolder.delete.setVisibility(View.GONE);
			}else{
				viewHolder.delete.setVisibility(View.VISIBLE);
			}
			viewHolder.delete.setOnClickListener(new DeleteClickListener(position, item));
			viewHolder.phone.setText(item.getUserPhone());

			final ViewHolder holder = viewHolder;
			viewHolder.phone.addTextChangedListener(new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					Editable editable = holder.phone.getEditableText();
					// Edits to the Editable below fire this watcher again. Deleting one character
					// at index 3 or 8, where the inserted spaces sit, returns early so the deleted
					// space is not put back.
					if (before == 1 && (start == 3 || start == 8))
						return;
					// The code from PhoneNumUtils.parsePhoneNumber picks one edit: 1 removes the
					// separator at the index PhoneNumUtils reports, 2 inserts a space at index 3,
					// 3 inserts one at index 8, 4 drops the last character, and 0 leaves the text.
					switch (PhoneNumUtils.parsePhoneNumber(editable.toString())) {
					case 0:
						break;
					case 1:
						int separatorIndex = PhoneNumUtils.getOneInvalidSeparatorIndex(editable.toString());
						editable.delete(separatorIndex, separatorIndex + 1);
						break;
					case 2:
						editable.insert(3, String.valueOf(' '));
						break;
					case 3:
						editable.insert(8, String.valueOf(' '));
						break;
					case 4:
						editable.delete(editable.length() - 1, editable.length());
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
				}
			});
			return convertView;
		}

		@Override
		public void add(MutualAddItem item) {
			items.add(item);
		}

		@Override
		public void clear() {
			items.clear();
		}

		@Override
		public int getCount() {
			return items != null?items.size():0;
		}

		@Override
		public MutualAddItem getItem(int item) {
			return items.get(item);
		}
	}

	public static class ViewHolder {
		private TextView name;
		private EditText phone;
		private TextView delete;
	}

	/**
	 * 设置数据源更新后 ScrollView跟着数据源高度 更新
	 */
	public void setListViewHeightBasedOnChildren() {
		// 获取listview的adapter
		if (adapter == null) {
			return;
		}
		// 获取每一个itemView的高度
		int addheight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// 取出指定的ITEMVIEW之后就将它测量一下，之后就可以获取高和宽
			View listItem = adapter.getView(i, null, listView);
			// 按照自适应测量宽度高度
			listItem.measure(0, 0);
			addheight += listItem.getMeasuredHeight();// getMeasuredHeight获取数值

			addheight = addheight + listView.getDividerHeight();
		}
		footerView.measure(0, 0);
		addheight += footerView.getMeasuredHeight();
		// 获取listview的布局参数
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// 设置高度：所有数据项的高度、分隔线高度与footer高度之和
		params.height = addheight;
		// 把参数设置给listView
		listView.setLayoutParams(params);
	}

	/**
	 * 校验输入的号码并逐个查询用户，成功返回0，否则返回-1
	 */
	private long checkAndSubmit() {
		if(staffList != null) {
			staffList.clear();
		}
		// Phone text is read straight from the ListView children at positions 0 up to the adapter
		// count.
		int adduserSize = adapter.getCount();
		for (int i = 0; i < adduserSize; i++) {
			View childView = listView.getChildAt(i);
			EditText toUserEdit = (EditText) childView.findViewById(R.id.edit_phone);// 账号
			// Spaces inserted by the formatter are stripped, so "138 1234 5678" is checked as
			// 13812345678.
			String userphone = toUserEdit.getText().toString().replace(" ", "");// 账号
			if (TextUtils.isEmpty(userphone)) {
				toast(activity ,activity.getResources().getString(R.string.phonenumber_empty));
				return -1;
			}

			// The first row failing the registration check gets focus and ends the submit with -1;
			// nothing is queried then.
			if(!isPhoneRegistered(userphone)) {
				toUserEdit.requestFocus();
				return -1;
			}

			SSCreateStaff staff = new SSCreateStaff();
			staff.setPhone(userphone);
			staff.setName(userphone);
			staffList.add(staff);
		}

		/*校验是否和自己的账号或者工号重复*/
		for(SSCreateStaff staff :staffList) {
			// Any duplicate ends the submit with -1 before any field is cleared; the work number
			// is checked only when one is set.
			if (ContactUtil.isDuplicate(activity, staff.getPhone(), 14)) {
				return -1;
			}
			if (!TextUtils.isEmpty(staff.getwNO()) && staff.getwNO().length() > 0 &&
					ContactUtil.isDuplicate(activity,staff.getwNO(),12)) {
				return -1;
			}
		}
		// Fields are cleared only after every number has passed the checks above.
		for (int i = 0; i < adduserSize; i++) {
			EditText toUserEdit = (EditText) listView.getChildAt(i).findViewById(R.id.edit_phone);
			toUserEdit.setText("");
		}
		// 逐个查询号码对应的用户，同一号码只查询一次
		if(staffList.size() >= 1) {
			if(contactMgr != null) {
				for(SSCreateStaff staff :staffList) {
					if(!queriedPhones.contains(staff.getPhone())) {
						contactMgr.queryUsers(staff.getPhone());
						queriedPhones.add(staff.getPhone());
					}
				}
			}
		}
		// Emptied so the next submit queries every number again.
		queriedPhones.clear();
		return 0;
	}
	
	/**
	 * 发送联系人更新广播
	 */
	private void sendContactsUpdatedBroadcast() {
		// Receivers in this process registered for this action string get the current user's
		// company id.
		Intent intent = new Intent("action_contacts_uodated");
		intent.putExtra("companyId", Base.getCurrentUserCompanyId());
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(ContactGestuAddContactActivity.this);
		localBroadcastManager.sendBroadcast(intent);
	}
	
	/**
	 * 检测IM平台是否已经注册
	 */
	private boolean isPhoneRegistered(String phoneNum) {
		// Returns false for a number that fails ContactUtil.checkRegisterPhone, which ends
		// checkAndSubmit for that row.
		return ContactUtil.checkRegisterPhone(activity, phoneNum);
	}
}
