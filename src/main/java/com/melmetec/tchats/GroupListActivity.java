/*
 * Shows the current company's groups as a sorted list with a letter side bar and a search box, and
 * also works as a picker that hands chosen group ids and names back to the caller. Intent extras
 * read in findView set the mode: open a group chat, return one group (optionally after a confirm
 * dialog), toggle several groups up to a limit, or open GroupSelectPeopleActivity for one group.
 * LoadDataTask reads and filters groups from the ITContacts manager off the main thread on each
 * onResume and on some registered broadcasts, then pushes the same list into both the full-list
 * adapter and the search adapter. grouplist, tempGrouplist and selectList are shared by the click
 * handlers, setItemState and getSelectGroups, and setActivityResult turns selectList into the
 * "select_groups" result.
 */
package com.melmetec.tchats;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.PageJumpUtils;
import com.melmetec.baseui.view.SearchListView;
import com.melmetec.baseui.view.SideBar;
import com.melmetec.baseui.widget.SSSearchBox;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.util.ContactDialogUtil;
import com.melmetec.contactui.util.IContactDialogCallback;
import com.melmetec.contactui.view.Dialog;
import com.melmetec.tchat.adapter.GroupListAdapter;
import com.melmetec.tchat.constants.GroupConstants;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.DisGroupAnnoInfo;
import com.melmetec.tchat.contacts.message.SSDiscuss;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.filter.StringComparator;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.util.BaseActivityTools;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * 群列表
 * 
 */
public class GroupListActivity extends TchatBaseActivity {
	/**
	 * Milliseconds to wait after a search-text change before the group count label is recomputed.
	 */
	private final static int HANDLER_POST_DELAY_TIME = 500;

	/**
	 * Scrolls the full list when the side bar letter changes; it uses only the first character of
	 * the touched string.
	 */
	private class MyOnTouchingLetterChangedListener implements SideBar.OnTouchingLetterChangedListener {
		@Override
		public boolean onTouchingLetterChanged(String s) {

			int position = groupListAdapter.getPositionForSection(s.charAt(0));
			// A position outside 0..count-1 means the adapter has no section for that letter, so
			// nothing scrolls and false is returned.
			if (position > -1 && position < mListView.getCount()) {
				mListView.setSelection(position);
				return true;
			} else {
				return false;
			}
		}
	}

	private boolean switchMobileAndTelphone;
	private boolean selectSingleGroupContact;// 选择单个群联系人
	private boolean selectMultiGroup;// 选择群
	private int maxContactCount;// 最大选择数量
	private String reachMaxCountHint;// 超过最大选择限制时,提示

	/**
	 * These dialog fields are filled only when SHOW_CONFIRM_DIALOG is true; otherwise they keep
	 * Java defaults and are never read, because groupItemClick passes false or skips the dialog.
	 */
	private boolean showConfirmDialog;// 显示选人确认dialog
	private String dialogTitleName;// 转发给的多人Title
	private String dialogMultiContactTitle;// 多个联系人时的Title
	private String forwardContent;// 转发内容
	private int forwardType;// 转发的type
	private String dialogFileTime;// 文件时间
	private int dialogFileBackground;// 文件背景
	private int dialogResource;// 确认dialog的布局

	private RelativeLayout mListViewLayout;
	/**
	 * 搜索框
	 */
	private SSSearchBox searchBox;
	/**
	 * 群数量
	 */
	private TextView tvGroupCnt;
	/**
	 * 群数量
	 */
	private RelativeLayout tvGroupCntLayout;
	private ArrayList<SSDiscuss> searchGrouplist;
	/**
	 * 显示字母
	 */
	private TextView mTvShowPyWord;
	/**
	 * 侧边拉序
	 */
	private SideBar mSideBarDiscussionGroup;

	/**
	 * 群列表显示
	 */
	private SearchListView mListView;
	/**
	 * 群List数据
	 */
	private ArrayList<SSDiscuss> grouplist;
	/**
	 * The list the last click was resolved against, either grouplist or the search adapter's
	 * filtered data; getTempGrouplist and setItemState read it, so a click handler must set it
	 * before they index into it.
	 */
	private ArrayList<SSDiscuss> tempGrouplist = null;

	/**
	 * 模糊搜索显示
	 */
	private SearchListView mSearchListView;
	/**
	 * 选择模式
	 */
	private boolean isSelectMode = false;
	/**
	 * 列表适配器
	 */
	private GroupListAdapter groupListAdapter;
	/**
	 * 模糊搜索适配器
	 */
	protected GroupListSeachAdapter adapterSearch;

	/**
	 * Values for the op argument of groupItemClick: SOURCES_DATA selects grouplist, any other
	 * value selects the filtered search data.
	 */
	private final int SOURCES_DATA = 1;
	private final int FILTER_DATA = 2;
	/**
	 * 当前企业id
	 */
	private String currentCpyId = "0";

	private ITContacts groupMgr;

	/**
	 * 来源ID
	 */
	private int sourceId = 0;

	/**
	 * 页面控件
	 */
	private LinearLayout noContent;// 无内容

	/**
	 * 新建群按钮
	 */
	private Button addGroupBtn;

	private long selectGroupID;

	private Context mContext;
	/**
	 * Ids passed in as "peopleListKey"; forwarded unchanged to GroupSelectPeopleActivity and, when
	 * present, used as selectList.
	 */
	private ArrayList<String> addPeopleList = null;
	private ArrayList<String> alreadySelectedList;

	/**
	 * Ids of the chosen groups; given to both adapters through setSelect and turned into the
	 * activity result by getSelectGroups.
	 */
	private ArrayList<String> selectList = new ArrayList<String>();
	/**
	 * Checkbox mode is on exactly when SELECT_MULTI_GROUP was passed as true.
	 */
	private boolean showCheckBox() {
		return selectMultiGroup;
	}
	
	private View mLytBottom;
	/**
	 * 默认加载数据到UI
	 * 
	 */
	private void iniDb() {
		// Shows whatever the manager already holds first, then asks it to refresh for the current
		// company.
		loadGroupList();
		groupMgr.updateGroupList(currentCpyId, 0);
	}

	@Override
	protected void onLeftButtonClick() {
		// Hides the soft keyboard before closing so it does not stay open over the previous
		// screen.
		BaseActivityTools.closeInputMethod(GroupListActivity.this);
		finish();
	}
	
	/**
	 * 查找界面控件
	 */
	private void findView() {
		this.mListViewLayout = (RelativeLayout) this.findViewById(R.id.reMessageAll);
		this.searchBox = (SSSearchBox) this.findViewById(R.id.searchBox);
		this.tvGroupCnt = (TextView) this.findViewById(R.id.tv_group_cnt);
		this.tvGroupCntLayout = (RelativeLayout) this.findViewById(R.id.tv_group_cnt_layout);
		mSideBarDiscussionGroup = (SideBar) this.findViewById(R.id.sidrbar);
		mTvShowPyWord = (TextView) this.findViewById(R.id.dialog);
		mSideBarDiscussionGroup.setTextView(mTvShowPyWord);
		mSideBarDiscussionGroup.setHasStar(false);
		// Anchors the group count row under the search box, which is forced visible here.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tvGroupCntLayout.getLayoutParams();
		searchBox.setVisibility(View.VISIBLE);
		lp.addRule(RelativeLayout.BELOW, R.id.searchBox);
		mListView = (SearchListView) this.findViewById(R.id.mListView);
		mSearchListView = (SearchListView) this.findViewById(R.id.mSearchList);
		noContent = (LinearLayout) this.findViewById(R.id.noContent);
		addGroupBtn = (Button) this.findViewById(R.id.btn_add_group);

		mSearchListView.setHeadHidden();
		
		mLytBottom = findViewById(R.id.lyt_bottom);
		mLytBottom.setVisibility(View.GONE);
		addGroupBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 跳转新建群页面
				Intent intent = new Intent(GroupListActivity.this, SelectContactWithOrgListActivity.class);
				startActivity(intent);
			}
		});
		// A missing or empty "select_company_id" falls back to the base activity's current
		// company.
		currentCpyId = getIntent().getStringExtra("select_company_id");
		if (TextUtils.isEmpty(currentCpyId)) {
			currentCpyId = this.getCurrentCompanyId();
		}
		isSelectMode = getIntent().getBooleanExtra("selectGroup", false);
		sourceId = getIntent().getIntExtra("flat_officical_call_key", 0);
		selectSingleGroupContact = getIntent().getBooleanExtra("SELECT_SINGLE_GROUP_CONTACT", false);//选择单个群联系人
		selectMultiGroup = getIntent().getBooleanExtra("SELECT_MULTI_GROUP", false);
		// With the default Integer.MAX_VALUE the selection limit in setItemState is effectively
		// never reached.
		maxContactCount = getIntent().getIntExtra("MAX_CONTACT_COUNT", Integer.MAX_VALUE);
		switchMobileAndTelphone = getIntent().getBooleanExtra("SWITCH_MOBILE_AND_TELPHONE", false);
		reachMaxCountHint = getIntent().getStringExtra("REACH_MAX_COUNT_HINT");
		if (null == reachMaxCountHint) {
			reachMaxCountHint = getString(R.string.max_contact_count);
		}

		// init confirm dialog info
		showConfirmDialog = getIntent().getBooleanExtra("SHOW_CONFIRM_DIALOG", false);
		if (showConfirmDialog) {
			dialogTitleName = getIntent().getStringExtra("DIALOG_TITLE_NAME");
			dialogMultiContactTitle = getIntent().getStringExtra("DIALOG_MULTI_CONTACT_TITLE_NAME");
			forwardContent = getIntent().getStringExtra("forward_msg_content");
			forwardType = getIntent().getIntExtra("forward_msg_type", -1);
			dialogFileTime = getIntent().getStringExtra("FILE_TIME");
			dialogFileBackground = getIntent().getIntExtra("FILE_BACKGROUND", R.drawable.icon_tpan_file);
			dialogResource = getIntent().getIntExtra("DIALOG_RESOURCE", R.layout.lyt_forward_msg_dialog);
		}

		// Kept only to forward to GroupSelectPeopleActivity; this screen does not read it
		// otherwise.
		Serializable selectedList = getIntent().getSerializableExtra("selected_list");
		if (null != selectedList) {
			alreadySelectedList = (ArrayList<String>) selectedList;
		}

		Serializable serialList = getIntent().getSerializableExtra("peopleListKey");
		if (null != serialList) {
			addPeopleList = (ArrayList<String>) serialList;
		}

		// selectList then refers to the same list object as addPeopleList, so later clear and add
		// calls change that list too.
		if (null != addPeopleList) {
			selectList = addPeopleList;
		}

		if (isSelectMode) {
			// 选择模式下不显示添加群按钮
			addGroupBtn.setClickable(false);
			addGroupBtn.setVisibility(View.GONE);
		}

		grouplist = new ArrayList<SSDiscuss>();

		mSearchListView.setVisibility(View.GONE);
		mListView.setVisibility(View.VISIBLE);

		// initTitleBar must run before vTitleBar is used just below and in setListener.
		initTitleBar(this.getResources().getString(R.string.grouplist));
		// In multi-select mode the title bar's right text becomes the confirm button that
		// setListener wires to setActivityResult.
		if (showCheckBox()) {
			vTitleBar.setRightButtonState(true);
			vTitleBar.showAndSetRightText(this.getString(R.string.confirm));
		}
	}

	/**
	 * Resolves a tapped position against the full or filtered list (chosen by op), stores that
	 * list in tempGrouplist, and silently ignores null lists, out-of-range positions and ids that
	 * SCPSystemUtil rejects.
	 */
	private void groupItemClick(int position, int op) {
		if (SOURCES_DATA == op) {
			tempGrouplist = grouplist;
		} else {
			tempGrouplist = adapterSearch.getFilterDatas();
		}

		if (tempGrouplist == null) {
			return;
		}
		if (tempGrouplist.size() <= position) {
			return;
		}
		String groupNum = tempGrouplist.get(position).getgId();
		if (!SCPSystemUtil.isValidGroupId(groupNum)) {
			return;
		}

		// With a confirm dialog the result is returned only after confirmation; for
		// "action_send_web_content" the group is returned at once; otherwise the chat screen for
		// the group is opened.
		if (showConfirmDialog) {
			SSDiscuss group = getTempGrouplist().get(position);
			showConfirmDialog(group, showConfirmDialog);
		} else {

			String action = getIntent().getStringExtra("BROADCAST_ACTION");
			if ("action_send_web_content".equals(action)) {
				SSDiscuss group = getTempGrouplist().get(position);
				showConfirmDialog(group, false);
			} else {
				PageJumpUtils.jumpToChatActivityWithGroupNum(this, getTempGrouplist().get(position).getgName(), groupNum, "", true, getTempGrouplist().get(position).getgUserNum());
			}
		}
	}
	/**
	 * Wraps the group in a one-element contact list for ContactDialogUtil and makes the group the
	 * only entry of selectList, so setActivityResult returns just this group.
	 */
	private void showConfirmDialog(SSDiscuss group, boolean enableShareDialog) {

		ArrayList<SSStaffContact> contacts = new ArrayList<SSStaffContact>();
		SSStaffContact groupContact = new SSStaffContact();
		groupContact.setuName(group.getgName());
		groupContact.setUAId(group.getgId());
		groupContact.setGroup(true);
		contacts.add(groupContact);

		// selectList is replaced before the dialog shows, so a cancel still leaves it holding only
		// this group.
		selectList.clear();
		selectList.add(group.getgId());

		// onCancel does nothing, leaving the activity open for another choice.
		if (enableShareDialog) {// 需要先弹出确认dialog
			ContactDialogUtil.showSelectContactDialog(contacts, dialogTitleName, dialogMultiContactTitle, dialogFileTime, dialogFileBackground, dialogResource, forwardType, forwardContent, this.getvTitleBar(), new IContactDialogCallback() {

				@Override
				public void onConfirm() {
					setActivityResult();
				}

				@Override
				public void onCancel() {
					// not implement
				}
			});
		} else {
			setActivityResult();
		}
	}

	public ArrayList<SSDiscuss> getTempGrouplist() {
		return tempGrouplist;
	}

	/**
	 * 页面监听设置
	 */
	private void setListener() {

		// Click handler for the full list; positions index grouplist directly.
		AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {// 原始名单
				BaseActivityTools.closeInputMethod(GroupListActivity.this);
				// Member-picking mode takes priority over both checkbox and normal click handling.
				if( selectSingleGroupContact){// 如果是选择群联系人,跳转到群成员选择界面
					jumpSelectPeopleActivity(grouplist.get(position).getgId(),grouplist.get(position).getgName());
					return;
				}
				if (showCheckBox()) {
					setItemState(position, false);
				} else {
					groupItemClick(position, SOURCES_DATA);
				}
			}

		};

		this.searchBox.setOnWidgetClickListener(new SSSearchBox.OnWidgetClickListener() {

			@Override
			public void onCancel() {

			}

			@Override
			public void onSearchClick() {
			}

			// Clearing the search box brings back the letter side bar that a non-empty search
			// hides.
			@Override
			public void onClear() {
				mSideBarDiscussionGroup.setVisibility(View.VISIBLE);
			}
		});

		// 原始的item点击机制
		this.mListView.setOnItemClickListener(itemClickListener);

		// 模糊搜索中的item点击机制
		this.mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BaseActivityTools.closeInputMethod(GroupListActivity.this);
				if( selectSingleGroupContact){// 如果是选择群联系人,跳转到群成员选择界面
					// The filtered list is read fresh here because the search list's positions
					// refer to adapterSearch's current filter result.
					tempGrouplist = adapterSearch.getFilterDatas();
					if (tempGrouplist == null) {
						return;
					}
					if (tempGrouplist.size() <= position) {
						return;
					}
					String gId = tempGrouplist.get(position).getgId();
					String gName = tempGrouplist.get(position).getgName();
					jumpSelectPeopleActivity(gId,gName);
					return;
				}
				if (showCheckBox()) {
					// setItemState in search state reads tempGrouplist, so it must be set to the
					// filtered data first.
					tempGrouplist = adapterSearch.getFilterDatas();
					setItemState(position, true);
				} else {
					groupItemClick(position, FILTER_DATA);
				}
			}

		});

		// Right title text acts as confirm in multi-select mode and returns the current
		// selectList.
		vTitleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setActivityResult();
			}
		});

		TextWatcher textWatcher = new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				String filterStr = s.toString();
				// Any non-empty text swaps the full list and side bar for the search list; empty
				// text swaps them back.
				if (!TextUtils.isEmpty(filterStr) && filterStr.length() > 0) {
					mSideBarDiscussionGroup.setVisibility(View.GONE);
					mListView.setVisibility(View.GONE);
					mSearchListView.setVisibility(View.VISIBLE);
					tvGroupCnt.setVisibility(View.VISIBLE);
				} else {
					mSideBarDiscussionGroup.setVisibility(View.VISIBLE);
					tvGroupCnt.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.VISIBLE);
					mSearchListView.setVisibility(View.GONE);
				}
				// Before LoadDataTask has finished once, adapterSearch is null and neither
				// filtering nor the delayed count update happens.
				if (null != adapterSearch) {
					adapterSearch.afterTextChanged(s);
					if (mHandler != null) {
						// After HANDLER_POST_DELAY_TIME ms the count shows grouplist's size when
						// the box is empty, else the filtered size; e.g. 12 groups with 3 matches
						// shows 3.
						mHandler.postDelayed(new Runnable() {

							@Override
							public void run() {
								if (TextUtils.isEmpty(searchBox.getSearchView().getText())) {
									refreshGroupCount(grouplist.size());
								} else {
									refreshGroupCount(adapterSearch.getFilterDatas().size());
								}
							}
						}, HANDLER_POST_DELAY_TIME);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
		};

		searchBox.getSearchView().setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
				// Returning false leaves default handling of the editor action in place after the
				// keyboard is closed.
				GroupListActivity.this.closeInputMethod(GroupListActivity.this);
				return false;
			}
		});
		searchBox.getSearchView().addTextChangedListener(textWatcher);
		mSideBarDiscussionGroup.setOnTouchingLetterChangedListener(new MyOnTouchingLetterChangedListener());

	}

	/**
	 * Forwards the group id and name plus the selection limits, hint and company id to
	 * GroupSelectPeopleActivity; "selected_list" is added only when it has entries.
	 */
	private void jumpSelectPeopleActivity(String  conversationId, String conversationName){
		Intent intent = new Intent(mContext, GroupSelectPeopleActivity.class);
		intent.putExtra("conversionId", conversationId);
		intent.putExtra("conversName", conversationName);
		intent.putExtra("flat_officical_call_key", sourceId);
		intent.putExtra("add_people_key", true);
		intent.putExtra("peopleListKey", addPeopleList);
		if(null!=alreadySelectedList&&!alreadySelectedList.isEmpty()){
			intent.putExtra("selected_list", alreadySelectedList);
		}
		intent.putExtra("select_company_id", currentCpyId);
		intent.putExtra("MAX_CONTACT_COUNT", maxContactCount);
		intent.putExtra("SWITCH_MOBILE_AND_TELPHONE", switchMobileAndTelphone);
		intent.putExtra("REACH_MAX_COUNT_HINT", reachMaxCountHint);
		startActivity(intent);
	}
	/**
	 * 注册广播消息
	 */
	private void setReceiveActions() {
		// Numeric and named actions registered here are handled in handleBroadcastReceiver;
		// numeric ones arrive as the action string and are parsed back to int there.
		addReceiveAction(536872965);
		addReceiveAction(536876805);
		addReceiveAction(536872964);
		addReceiveAction(536876804);
		addReceiveAction(536872963);
		addReceiveAction(536872962);
		addReceiveAction(536876802);
		addReceiveAction(536876803);
		addReceiveAction(268441105);
		addReceiveAction(536876801);
		addReceiveAction("TPAN_SHARE_SUCCESS");
		addReceiveAction("finish_this_page");
		addReceiveAction("action_refresh_group_photo");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the check fails, onCreate returns before any layout or view is set up.
		if (!checkInstallModelStatus()) {
			return;
		}
		setContentView(R.layout.group_list);
		this.mContext = this;

		// The manager must be set before findView and setListener, and before onResume triggers
		// iniDb.
		groupMgr = ContactUi.getInstance().getContactMgr();

		findView();

		setListener();

		setReceiveActions();

	}

	// 刷新下群的数量
	private void refreshGroupCount(int count) {
		// Fills the count into the R.string.group_cnt format.
		String groupCnt = String.format(this.getResources().getString(R.string.group_cnt), count);
		tvGroupCnt.setText(groupCnt);
	}

	/**
	 * 显示群列表
	 */
	private void loadGroupList() {
		// Each call starts a new LoadDataTask; several can run at once, and the last onPostExecute
		// to finish sets grouplist.
		new LoadDataTask(this).execute();
	}

	/**
	 * Loads, filters and sorts groups in doInBackground, then installs them in the activity and
	 * its adapters in onPostExecute.
	 */
	private static class LoadDataTask extends AsyncTask<Void, ArrayList<SSDiscuss>, ArrayList<SSDiscuss>> {

		/**
		 * Held weakly so a pending task does not keep a finished activity in memory; both phases
		 * stop if it has been collected.
		 */
		private WeakReference<GroupListActivity> mWeakReference;

		LoadDataTask(GroupListActivity activity) {
			mWeakReference = new WeakReference<GroupListActivity>(activity);
		}

		@Override
		protected ArrayList<SSDiscuss> doInBackground(Void... arg0) {

			GroupListActivity activity = mWeakReference.get();
			if (null == activity) {
				return null;
			}
			if (activity.groupMgr == null) {
				return null;
			}

			// 加载全部群列表,要先排除那些无效的群
			ArrayList<SSDiscuss> originalList = activity.groupMgr.getDiscusses(activity.currentCpyId, "0");
			// 最终在界面显示的列表
			ArrayList<SSDiscuss> finalList = new ArrayList<SSDiscuss>();
			if (originalList != null && !originalList.isEmpty()) {
				for (SSDiscuss group : originalList) {
					// Groups with getgType() equal to 1 are kept only when they have no
					// notification info or its result is 1, 5 or 6; every other type is always
					// kept.
					if (group.getgType() == 1) {// 临时讨论组按状态过滤
						DisGroupAnnoInfo discription = activity.groupMgr.getGroupNotification(activity.currentCpyId, group.getgId());
						if (discription == null) {
							finalList.add(group);
						} else {
							int val = discription.getResult();
							if (val == 1 || val == 5 || val == 6) {
								finalList.add(group);
							}
						}
					} else {
						finalList.add(group);
					}
				}
				// 对集合进行排序
				Collections.sort(finalList, new PinyinComparator());
			} else {
				// An empty or null list triggers a manager refresh, and an empty list is returned
				// so the UI shows the no-content state.
				activity.groupMgr.updateGroupList(activity.currentCpyId, 0);
			}

			return finalList;
		}

		@Override
		protected void onPostExecute(ArrayList<SSDiscuss> result) {
			GroupListActivity activity = mWeakReference.get();
			if (null == activity) {
				return;
			}
			// Null only when the activity or its manager was gone, in which case the UI is left
			// unchanged.
			if (null == result) {
				return;
			}

			activity.grouplist = result;
			// With no groups the search box is hidden along with showing the empty view.
			if (activity.grouplist.size() > 0) {
				activity.noContent.setVisibility(View.GONE);
			} else {
				activity.noContent.setVisibility(View.VISIBLE);
				activity.searchBox.setVisibility(View.GONE);
			}

			// Adapters are created on the first load and only refreshed with the new list
			// afterwards.
			if (activity.groupListAdapter == null) {
				activity.groupListAdapter = new GroupListAdapter(activity.mContext, activity.grouplist);
				activity.groupListAdapter.setCanSelect(activity.showCheckBox());
				activity.groupListAdapter.setSelect(activity.selectList);
				activity.mListView.setAdapter(activity.groupListAdapter);
			} else {
				activity.groupListAdapter.setGroupList(activity.grouplist);
				activity.groupListAdapter.setSelect(activity.selectList);
				activity.groupListAdapter.notifyDataSetChanged();
			}
			if (activity.adapterSearch == null) {
				activity.adapterSearch = new GroupListSeachAdapter(activity.mContext, activity.grouplist);
				activity.adapterSearch.setCanSelect(activity.showCheckBox());
				activity.adapterSearch.setSelect(activity.selectList);
				activity.mSearchListView.setAdapter(activity.adapterSearch);
			} else {
				activity.adapterSearch.setmDatas(activity.grouplist);
				activity.adapterSearch.notifyDataSetChanged();
			}
			// Resets the count label to the full list size even if search text is present.
			activity.refreshGroupCount(activity.grouplist != null ? activity.grouplist.size() : 0);
		}

	}

	/**
	 * 刷新群列表数据
	 * 
	 * @param groupId
	 */
	private void updateGroupList(String groupId) {
		// Reloads the whole list whenever any non-empty group id arrives; the id itself is not
		// used to pick what to reload.
		if (checkIsValidGroup(groupId)) {
			loadGroupList();
		}
	}

	/**
	 * 检验群id是否有效(不为空)
	 * 
	 * @param groupId
	 * @return
	 */
	private boolean checkIsValidGroup(String groupId) {
		// Only null or empty ids are rejected.
		if (TextUtils.isEmpty(groupId)) {
			return false;
		}
		return true;
	}

	/**
	 * 广播消息处理
	 */
	@Override
	protected void handleBroadcastReceiver(Context context, Intent intent) {
		if (null == context || null == intent) {
			return;
		}
		// Either action closes the screen without any result.
		if ("finish_this_page".equals(intent.getAction()) || "TPAN_SHARE_SUCCESS".equals(intent.getAction())) {
			finish();
			return;
		}

		if ("action_refresh_group_photo".equals(intent.getAction()) ) {
			
			String companyId = intent.getStringExtra("companyId");
			Serializable groupIdsSer = intent.getSerializableExtra("groupIdList");
			
			// Photo refreshes for another company, or with no company id, are ignored.
			if(TextUtils.isEmpty(companyId) || ! companyId.equals(currentCpyId)){
				return;
			}
			if(null != adapterSearch){
				adapterSearch.notifyDataSetChanged();
			}
			
			// Only the first id of the list is passed to notifyGroupImage.
			if(!(groupIdsSer instanceof ArrayList)){
				return;
			}
			
			ArrayList<String> groupIds = (ArrayList<String>) groupIdsSer;
			if (null != groupListAdapter && null != groupIds && groupIds.size() > 0) {

				String groupId = groupIds.get(0);
				groupListAdapter.notifyGroupImage(groupId);
			}
			return;
		}

		String action = intent.getAction();
		int type = StringUtil.parseInt(action);
		String errCode = intent.getStringExtra("WI_MSG_RET");
		// A missing "WI_MSG_RET" also fails this check, so the manager's error display runs and no
		// reload happens.
		if (!"0".equals(errCode)) {
			groupMgr.getModelServerErrorCode().showServerErrorCode(errCode);
			return;
		}
		String groupId = intent.getStringExtra("groupid_key");
		// Most codes reload when a group id is present; 536872963 skips meeting groups, two codes
		// also refresh group icons, and 268441105 reloads regardless of groupid_key.
		switch (type) {
		case 536872962:
		case 536872965:
		case 536876801:
		case 536876802:
		case 536876803:
		case 536876805:
			updateGroupList(groupId);
			break;
		case 536872963:
			if (GroupConstants.GroupType.isMeeting(intent.getIntExtra("group_type", -1))) {
				// 会议群不刷新
				return;
			}
			updateGroupList(groupId);
			break;
		case 536872964:
		case 536876804:
			updateGroupList(groupId);
			GroupListAdapter.addRefreshGroupIcons();
			break;
		case 268441105:
			loadGroupList();
			break;
		default:
			break;
		}
	}

	/**
	 * 手机返回事件
	 */
	@Override
	public void onBackPressed() {
		// While the search field has focus, back hides both lists, lets the search box handle
		// back, closes the keyboard and redraws adapters instead of leaving.
		if (searchBox.getSearchView().hasFocus()) {
			mSearchListView.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			searchBox.onBackPressed();
			BaseActivityTools.closeInputMethod(GroupListActivity.this);
			notifyRefresh();
		} else {
			finish();
		}
	}

	private void notifyRefresh() {
		if (null != groupListAdapter) {
			this.groupListAdapter.notifyDataSetChanged();
		}
		if (null != adapterSearch) {
			this.adapterSearch.notifyDataSetChanged();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads every time the screen returns to the foreground, so returning from chat or group
		// creation shows current data.
		iniDb();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Orders groups by getPinYin values through StringComparator; null groups sort after all
	 * non-null ones and two nulls compare equal.
	 */
	public static class PinyinComparator implements Comparator<SSDiscuss> {

		private StringComparator mNamePingyinComparator = new StringComparator();

		@Override
		public int compare(SSDiscuss group1, SSDiscuss group2) {
			if (group1 == null) {
				return group2 != null ? 1 : 0;

			}
			if (group2 == null) {
				return -1;
			}
			return mNamePingyinComparator.compare(group1.getPinYin(), group2.getPinYin());
		}

	}

	/**
	 * Toggles one group's selection; in search state the position indexes tempGrouplist, otherwise
	 * grouplist.
	 */
	private void setItemState(int position, boolean isSearchState) {
		SSDiscuss group = (isSearchState) ? tempGrouplist.get(position) : grouplist.get(position);
		// A group already in selectList is being deselected; otherwise it is being selected.
		boolean selected = selectList.contains(group.getgId()) ? false : true;
		if (selected) {
			if (!selectMultiGroup) {
				selectList.clear();
			}
			// The limit is checked after any single-select clear; e.g. with maxContactCount 3 and
			// 3 ids chosen, a fourth tap shows reachMaxCountHint and changes nothing.
			if (maxContactCount == selectList.size()) {
				Dialog.getDialogInstance(this).toast(this, reachMaxCountHint);
				return;
			}
			selectList.add(group.getgId());
		} else {
			// remove(Object) drops the first matching id string.
			selectList.remove(group.getgId());
		}
		// Both adapters are updated so the check state matches whichever list is visible.
		if (null != groupListAdapter) {
			groupListAdapter.setCheckState(group.getgId(), selected);
		}
		if (null != adapterSearch) {
			adapterSearch.setCheckState(group.getgId(), selected);
		}
	}

	/**
	 * Finishes with RESULT_OK and the id-to-name map built from selectList.
	 */
	private void setActivityResult() {
		Intent i = new Intent();
		i.putExtra("select_groups", getSelectGroups());
		setResult(RESULT_OK, i);
		finish();
	}

	private HashMap<String, String> getSelectGroups() {
		HashMap<String, String> groups = new HashMap<String, String>(16);
		// Works on a copy so matched ids can be removed while selectList itself stays unchanged.
		ArrayList<String> group = new ArrayList<String>(selectList);
		for (SSDiscuss contact : grouplist) {
			if (group.contains(contact.getgId())) {
				groups.put(contact.getgId(), contact.getgName());
				group.remove(contact.getgId());
			}
		}
		// Selected ids not found in grouplist are still returned, with an empty name; e.g.
		// selectList [a, b] with only a named X in grouplist gives {a=X, b=}.
		for (String id : group) {
			groups.put(id, "");
		}
		return groups;
	}
}
