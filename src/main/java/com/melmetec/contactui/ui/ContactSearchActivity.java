/*
 * Shows a searchable list of the current company's contacts and opens a contact's detail screen
 * when a result is tapped. onCreate loads the company's users from the contact manager into a
 * ContactSearchListAdapter. Each edit of the search box is handed to that adapter, and its result
 * count comes back through onResultCount to toggle the no-result label. A local broadcast receiver
 * is registered in onCreate and removed in onDestroy. It reloads the list when this company's
 * whole contact cache changes, patches single avatars on icon updates, and closes the screen on a
 * finish notice.
 */
package com.melmetec.contactui.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.baseui.view.TitleBar;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.adapter.ContactSearchListAdapter;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.ArrayList;

public class ContactSearchActivity extends ContactBaseActivity implements ContactSearchListAdapter.SearchResultCallback{
	/**
	 * Intent extra key and its two values naming where the search was opened from; only
	 * FROM_CONTACTFRAGMENT is passed to the adapter here.
	 */
	public static final String FROM_KEY_SEARCH = "from_key_search";
	public static final int FROM_CONTACTFRAGMENT = 1;
	public static final int FROM_SELECTCONTACT = 2;
	private ContactSearchListAdapter adapter;
	private SearchReceiver receiver;
	private EditText searchEdit;
	private ListView resultList;
	private Activity activity;
	private TitleBar titleBar;
	private String companyId;
	private ImageView clearButton;
	
	private TextView noResultView;
	private ITContacts contactMgr;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the install check fails, the method returns before any view, adapter or receiver is
		// set up, which is why onDestroy tests adapter and receiver for null.
		if (!checkInstallModelStatus()) {
			return;
		}
		contactMgr = ContactUi.getInstance().getContactMgr();
		activity = this;
		// Read once at creation; clicks, contact updates and icon updates are all compared against
		// this value afterwards.
		companyId = ContactUtil.getCurrentCompanyId();
		setContentView(R.layout.contactui_fragment_contact_search);
		findView();
		setListener();
		loadContacts();
		registerReceivers();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			// Releases the adapter's callback to this activity, which was handed to it as the
			// SearchResultCallback in updateResultList.
			adapter.unregisterCallBack();
		}
		if (receiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
			receiver = null;
		}
		
	}
	
	private void findView(){
		titleBar = (TitleBar) findViewById(R.id.myTitleBar);
		titleBar.showSearchTitle();
		clearButton = (ImageView) findViewById(R.id.del);
		noResultView = (TextView) findViewById(R.id.tv_no_result);
		searchEdit = (EditText) findViewById(R.id.content_edit);
		resultList = (ListView) findViewById(R.id.pingyin_lv_search);
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ContactUtil.closeInputMethod(activity);
				finish();
			}
		});
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning false leaves the editor action to its default handling after the
				// keyboard is hidden.
				closeInputMethod(activity);
				return false;
			}
		});
		searchEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The adapter stays null until the first non-empty contact list is shown, so
				// typing before that only changes the clear button.
				if (adapter != null) {
					adapter.afterTextChanged(s);
				}
				// The clear button is made invisible rather than gone, so it keeps its space in
				// the layout while hidden.
				if (!searchEdit.getText().toString().isEmpty()) {
					clearButton.setVisibility(View.VISIBLE);
				} else{
					clearButton.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
	
	private void setListener() {
		clearButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clearSearchText();
			}
		});
		resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The contact's uaId is taken from the tag on the row's name view; a row whose
				// name view or tag is missing opens nothing.
				View nameView = view.findViewById(R.id.name);
				if (nameView != null && nameView.getTag() != null) {
					Intent intent = ContactUtil.getContactDetailIntent(activity);
					intent.putExtra("uaId", nameView.getTag().toString());
					intent.putExtra("type_key", 3);
					// type_key is fixed at 3 for every search click, and click_from_contact=true
					// is added only when the current company id is "-1".
					if (companyId.equals("-1") ) {
						intent.putExtra("click_from_contact", true);
					}
					startActivity(intent);
				}
				
			}
		});
		resultList.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ContactUtil.closeInputMethod(activity);
				// Returning false lets the list still scroll and receive item clicks after the
				// keyboard is closed.
				return false;
			}
		});
	}
	/**
	 * 隐藏键盘
	 * @param activity
	 */
	@Override
	public void closeInputMethod(Activity activity) {
		// Hides the soft keyboard only while the input method is active, using the window token of
		// whichever view has focus in the given activity.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		boolean isOpen = imm.isActive();
		if (isOpen) {
			imm.hideSoftInputFromWindow( activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/*
	 * =========
	 * 搜索窗口回调方法
	 * ========
	 */
	@Override
	public void onResultCount(int resultCount) {
		// A count of zero or below shows the no-result label; any positive count removes it from
		// the layout.
		if (resultCount > 0) {
			noResultView.setVisibility(View.GONE);
		} else {
			noResultView.setVisibility(View.VISIBLE);
		}
	}

	private void clearSearchText() {
		// Setting empty text fires afterTextChanged, which passes the empty text to the adapter
		// and hides the clear button.
		searchEdit.setText("");
	}

	// 加载联系人
	private void loadContacts() {
		refreshContacts();
	}

	private void registerReceivers() {
		LocalBroadcastManager lBroadcastManager = LocalBroadcastManager.getInstance(this);
		receiver = new SearchReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("notice_finish_current_activity");
		filter.addAction("contactui_cache_update_contact");
		filter.addAction("action_contact_icon_uodated");
		lBroadcastManager.registerReceiver(receiver, filter);
	}
	
	protected void refreshContacts() {
		ArrayList<SSStaffContact> contactList = fetchContacts();
		updateResultList(contactList);
	}
	protected ArrayList<SSStaffContact> fetchContacts(){
		// When the manager returns null, two contacts with isFriend set to 0 are added instead:
		// after the first add the size is 1, so the second is added too. This keeps the list
		// non-empty, so updateResultList still builds the adapter.
		ArrayList<SSStaffContact> allList = contactMgr.getUsers(companyId);
		ArrayList<SSStaffContact> dataList = new ArrayList<SSStaffContact>();
		if (allList != null) {
			dataList.addAll(allList);
		}else{
			// 无联系人时填充占位数据
			SSStaffContact staffContactUser = new SSStaffContact();
			staffContactUser.setIsFriend(0);
			dataList.add(staffContactUser);
			if(dataList.size()==1) {
				SSStaffContact staffContactUser2 = new SSStaffContact();
				staffContactUser2.setIsFriend(0);
				dataList.add(staffContactUser2);
			}
		}
		return dataList;
	}
	protected void updateResultList(ArrayList<SSStaffContact> allList) {
		// Null or empty lists are ignored, so the data already shown stays as it was.
		if( (null == allList) || (allList.isEmpty()) )
		{
			return;
		}

		if(null == adapter) {
			// The first call creates the adapter with this activity as its result callback; later
			// calls only replace its data.
			adapter = new ContactSearchListAdapter(activity, FROM_CONTACTFRAGMENT,allList,this);
			adapter.setListView(resultList);
			resultList.setAdapter(adapter);
		}else {
			adapter.updateDataList(allList);
			String search = searchEdit.getText().toString();
			if (!TextUtils.isEmpty(search)) {
				// With a query present, the search index is reset and the same text is set again,
				// so afterTextChanged hands the query to the adapter against the new data, e.g. a
				// typed "li" is applied again to the refreshed list.
				adapter.resetSearchIndex();
				searchEdit.setText(search);
			}else{
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	private void onContactsUpdated(String companyIdForCallBack , ArrayList<SSStaffContact> allList) {
		if (contactMgr == null) {
			return;
		}
		// Drops lists for any company other than the one this screen was opened for.
		if( !companyIdForCallBack.equals(companyId ) ){
			return;
		}
		
		if( null == allList ) {
			return;
		}
		
		updateResultList(allList);
	}
	

	private class SearchReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(context == null || intent == null) {
				return;
			}
			String action = intent.getAction();
			if ("notice_finish_current_activity".equals(action)) {
				finish();
				return;
			}
			if ("contactui_cache_update_contact".equals(action)) {
				// 更新联系人
				String which_updated = intent
						.getStringExtra("which_updated");
				// Only the all_updated kind of cache change is acted on; other which_updated
				// values, and broadcasts without that extra, are ignored.
				if (which_updated == null) {
					return;
				}
				String companyId = intent
						.getStringExtra("companyId");
				if (!SCPSystemUtil.isValidCompanyId(companyId)) {
					return;
				}
				// 所有联系人更新了
				if (which_updated
						.equals("all_updated")) {
					if (!companyId.equals(ContactSearchActivity.this.companyId)) {
						return;
					}
					if (contactMgr == null) {
						return;
					}
					// The list is fetched again from the manager rather than taken from the
					// broadcast.
					ArrayList<SSStaffContact> allList = contactMgr.getUsers(companyId);
					if (allList != null) {
						onContactsUpdated(companyId,allList);
					}
				}
			}
			// 联系人头像更新了
			else if ("action_contact_icon_uodated"
					.equals(action)) {
				String companyId = intent
						.getStringExtra("companyId");
				String uaId = intent.getStringExtra("uaId");
				String icon = intent.getStringExtra("iConPath");
				// The extras may be missing; onUpdateIconId checks the company id and uaId before
				// touching the adapter.
				onUpdateIconId(companyId, uaId,icon);
			}
		}
	};
	
	private void onUpdateIconId( String companyId , String uaId,String icon ) {
		if (!SCPSystemUtil.isValidCompanyId(companyId)|| !SCPSystemUtil.isValidUaid(uaId) ) {
			return;
		}
		
		// 当前的公司，要更新
		if (companyId.equals(this.companyId)) {
			// Only avatars of the current company reach the adapter, which receives the new icon
			// path for that single uaId.
			if (adapter != null) {
				adapter.updateIcon(companyId, uaId,icon);
			}
		}
	}
}
