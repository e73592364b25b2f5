/*
 * Shows one company's organization tree in a ListView. refreshContactList queries the nodes for
 * selectCpyId on an AsyncTask, refreshContent switches between the empty page and the list, and
 * refreshOrgsListUI builds the tree adapter once and afterwards only updates its node list. Local
 * broadcasts registered in onAttach trigger reloads or patch org names and icons in place. A load
 * that finishes while the fragment is not resumed only sets mHasDataChanged, and onResume reloads
 * then. An optional CustomOrgInterface can rewrite the node list, adjust the new adapter and take
 * over row clicks.
 */
package com.melmetec.contactui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melmetec.baseui.view.DefaultPage;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.adapter.BaseTreeListViewAdapter;
import com.melmetec.contactui.adapter.MulBaseTreeAdapter;
import com.melmetec.contactui.bean.Node;
import com.melmetec.contactui.constant.ContactUiConstant;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.OrgnizationNode;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织结构列表页面
 */
public class OrgListFragment extends BaseFragment {
	public final static String TAG = "OrgLlistFragment";

	public final static String SHOW_FRIEND = "show_friend";

	protected ListView mOrgTreeListView;

	/**
	 * 组织结构适配器
	 */
	private MulBaseTreeAdapter<OrgnizationNode> mOrgListTreeAdapter;
	private ITContacts itContacts;
	private String currentCompanyId = "0";
	protected DefaultPage defaultPage;

	/**
	 * 标志在接受updateOrgs广播和ContactUICacheUpdate广播后是否改变了数据
	 */
	private boolean mHasDataChanged = false;

	/**
	 * 是否显示当前企业节点
	 */
	private boolean showCompanyNode = false;
	/**
	 * 需要查询哪个企业的组织结构
	 */
	private String selectCpyId = "0";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		itContacts = ContactUi.getInstance().getContactMgr();
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Writes a static flag shared across the contact UI, and only when arguments exist;
			// with no bundle, the earlier value stays.
			ContactUiConstant.CUSTOM_THAT = bundle.getBoolean("tchat_custom");
		}
		currentCompanyId = ContactUtil.getCurrentCompanyId();
		// selectCpyId starts as "0", so an id set through setSelectCpyId before onCreate is kept;
		// only the default falls back to the current company.
		if (selectCpyId.equals("0")) {
			selectCpyId = currentCompanyId;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View contentView = inflater.inflate(getLayoutResId(), null);
		// Views must be found before loadData, because the load result later uses defaultPage and
		// mOrgTreeListView.
		findView(contentView);
		setListener();
		loadData();
		return contentView;
	}

	private void findView(View contentView) {
		customFindView(contentView);
	}

	/**
	 * 自定义findView 方法
	 *
	 * @param contentView
	 */
	protected void customFindView(View contentView) {
		// Subclasses that override this must still assign mOrgTreeListView and defaultPage, since
		// refreshContent uses both.
		mOrgTreeListView = (ListView) contentView.findViewById(R.id.dir_list);
		View head = LayoutInflater.from(activity).inflate(R.layout.contactui_head_contact_dir, null);
		// The header is added as non-selectable, so it is not a tappable row.
		mOrgTreeListView.addHeaderView(head, null, false);
		defaultPage = (DefaultPage) contentView.findViewById(R.id.default_page);
		defaultPage.setDefaultImg(R.drawable.img_defpage_nocontacts);
		defaultPage.setDefaultText(R.string.empty_friend_group);
	}

	/**
	 * A replacement layout must contain R.id.dir_list and R.id.default_page if the base
	 * customFindView is used.
	 */
	protected int getLayoutResId() {
		return R.layout.contactui_org_list_fragment;
	}

	private void setListener() {
	}

	/**
	 * Hook for subclasses, called at the end of onAttach after the base actions are registered, to
	 * add more broadcast actions.
	 */
	protected void setReceiveActions() {

	}

	private void loadData() {
		refreshContactList();
	}

	@Override
	protected  void handleLocalBroadcastReceive(Intent intent) {
		if (intent == null) {
			return;
		}
		String action = intent.getAction();
		// An invalid company id is ignored; otherwise both the current and the selected company
		// move to the new id and the tree is reloaded.
		if ("action_switch_company".equals(action)) {
			String companyId = intent.getStringExtra("companyId");
			if (!SCPSystemUtil.isValidCompanyId(companyId))
				return;
			currentCompanyId = companyId;
			setSelectCpyId(currentCompanyId);
			refreshContactList();
		} else if ("action_organization_updated".equals(action)) {
			// 组织架构数据更新
			String companyId = intent.getStringExtra("companyId");
			String flag_orgId = intent.getStringExtra("flag_orgId");
			String flag_orgName = intent.getStringExtra("flag_orgName");
			// Renames in place, without a reload, only when the update is for the shown company
			// and flag_orgId isn't "-1".
			if (TextUtils.equals(companyId, this.selectCpyId) && !"-1".equals(flag_orgId)) {
				updateOrgName(companyId, flag_orgId, flag_orgName);
			}
		} else if ("contactui_cache_update_contact".equals(action)) {
			contactUIUpdateContact(intent);
		} else if ("action_contact_icon_uodated".equals(action)) {
			String companyId = intent.getStringExtra("companyId");
			String uaId = intent.getStringExtra("uaId");
			String iconPath = intent.getStringExtra("iConPath");
			// Icon changes are patched into the existing adapter, while a department update
			// reloads the whole tree.
			onUpdateIconId(companyId, uaId, iconPath);
		} else if ("action_contact_departments_update".equals(action)) {
			refreshContactList();
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// These strings must match the ones handleLocalBroadcastReceive compares against.
		addReceiverActions("action_switch_company");
		addReceiverActions("action_organization_updated");
		addReceiverActions("contactui_cache_update_contact");
		addReceiverActions("action_contact_icon_uodated");
		addReceiverActions("action_contact_departments_update");
		setReceiveActions();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs a reload deferred by onContactsLoadFinished; the flag is cleared first, so one
		// change causes one reload.
		if (mHasDataChanged) {
			mHasDataChanged = false;
			// 刷新数据
			refreshContactList();
		}
	}

	/**
	 * contactui 通讯录缓存更新,通讯录更新通知
	 *
	 * @param intent
	 */
	private void contactUIUpdateContact(Intent intent) {
		if (intent == null) {
			return;
		}
		// A missing which_updated extra, an invalid or other company id, or any value other than
		// all_updated or org_updated is ignored.
		String whichUpdated = intent.getStringExtra("which_updated");
		if (whichUpdated != null) {
			String companyId = intent.getStringExtra("companyId");
			if (!SCPSystemUtil.isValidCompanyId(companyId)) {
				return;
			}
			if (!companyId.equals(this.selectCpyId)) {
				return;
			}
			if (whichUpdated.equals("all_updated")) {
				refreshContactList();
				return;
			}
			if (whichUpdated.equals("org_updated")) {
				refreshContactList();
				return;
			}
		}
	}

	public void refreshContactList() {
		// Each call starts its own task: the query runs off the main thread, and onPostExecute
		// hands the result to refreshContent on the main thread.
		new AsyncTask<Void, Void, ArrayList<OrgnizationNode>>() {

			@Override
			protected ArrayList<OrgnizationNode> doInBackground(Void... params) {
				// The two flags are always opposite: a friend-type company is queried with
				// isFriend false and isFriendType true, and any other company the reverse.
				boolean isFriend = !(SCPSystemUtil.isFriendCompanyId(selectCpyId));
				boolean isFriendType = SCPSystemUtil.isFriendCompanyId(selectCpyId);
				ArrayList<OrgnizationNode> nodeList = ContactUi.getInstance().getOrgList(selectCpyId, isFriend,
						isFriendType);

				return nodeList;
			}

			@Override
			protected void onPostExecute(ArrayList<OrgnizationNode> nodeList) {
				refreshContent(nodeList);
			}

		}.execute();
	}

	protected void refreshContent(ArrayList<OrgnizationNode> orgNodeList) {
		// A null or empty result shows the empty page and hides the list, and the adapter keeps
		// its previous nodes.
		if (orgNodeList == null || orgNodeList.isEmpty()) {
			defaultPage.setPageVisibility(true);
			mOrgTreeListView.setVisibility(View.GONE);
		} else {
			defaultPage.setPageVisibility(false);
			mOrgTreeListView.setVisibility(View.VISIBLE);
			onContactsLoadFinished(selectCpyId, orgNodeList);
		}
	}

	/**
	 * 数据库 查询 返回接口
	 *
	 * @param orgNodeList
	 */
	private void onContactsLoadFinished(String companyId, ArrayList<OrgnizationNode> orgNodeList) {
		if (!companyId.equals(selectCpyId)) {
			return;
		}
		// When the fragment isn't resumed, the node list is dropped rather than kept, and onResume
		// queries again.
		if (this.isResumed()) {// 页面可见，立即刷新
			refreshOrgsListUI(orgNodeList);
		} else {
			// 标记数据已改变
			mHasDataChanged = true;
		}
	}

	/**
	 * 刷新组织架构
	 *
	 * @param orgNodeList
	 */
	protected void refreshOrgsListUI(ArrayList<OrgnizationNode> orgNodeList) {
		if (customOrgInterface != null) {
			// The hook may replace the list or return null; null becomes an empty list, so the
			// adapter always receives one.
			orgNodeList = customOrgInterface.customOrgList(orgNodeList);
		}
		if (orgNodeList == null) {
			orgNodeList = new ArrayList<>();
			loge("[refreshOrgsListUI] -- 组织架构 节点列表是空的 orgNodeList is empty **** ");
		}
		// The adapter is built and attached once, so customAdapter and the click listener run only
		// here; later loads only call updateTreeNodeList.
		if (mOrgListTreeAdapter == null) {
			try {
				mOrgListTreeAdapter = getmOrgListTreeAdapter(orgNodeList);
			} catch (IllegalArgumentException e) {
				PLog.e(TAG, e.toString());
				return;
			} catch (IllegalAccessException e) {
				PLog.e(TAG, e.toString());
				return;
			}
			mOrgListTreeAdapter.setSelectCpyId(selectCpyId);
			if (customOrgInterface != null) customOrgInterface.customAdapter(mOrgListTreeAdapter);
			mOrgTreeListView.setAdapter(mOrgListTreeAdapter);
			mOrgListTreeAdapter.setOnTreeNodeClickListener(mOrgNodeClickListener);
		} else {
			mOrgListTreeAdapter.updateTreeNodeList(orgNodeList);
		}
	}

	/**
	 * Override point for building a different tree adapter over the same list view.
	 */
	protected MulBaseTreeAdapter<OrgnizationNode> getmOrgListTreeAdapter(ArrayList<OrgnizationNode> contactsNodeList)
			throws IllegalAccessException {
		return new MulBaseTreeAdapter<>(mOrgTreeListView, activity, contactsNodeList, -1,
				R.layout.contactui_treelist_item, 1, false, true);
	}

	private BaseTreeListViewAdapter.OnTreeNodeClickListener mOrgNodeClickListener =
			new BaseTreeListViewAdapter.OnTreeNodeClickListener() {

		@Override
		public void onClick(Node node, int position) {
			OrgListFragment.this.onOrgListItemClick(node, position);
		}
	};

	/**
	 * 在组织结构重查找 指定部门中的联系人
	 *
	 * @param nodeList
	 * @param orgId
	 * @return
	 */
	private ArrayList<OrgnizationNode> findGroupFriend(List<OrgnizationNode> nodeList, String orgId) {
		ArrayList<OrgnizationNode> groupFriendList = new ArrayList<OrgnizationNode>();
		for (int i = 0; i < nodeList.size(); i++) {
			OrgnizationNode currentNode = nodeList.get(i);
			if (currentNode.isOrgNode() && currentNode.getOrgId().equals(orgId)) {
				groupFriendList.add(currentNode);
			} else if (currentNode.getOrgtype() == 2 && currentNode.getParentOrgId().equals(orgId)) {
				groupFriendList.add(currentNode);
			}
		}
		return groupFriendList;
	}

	private void onUpdateIconId(String companyId, String uaId, String iConId) {

		// Icon changes apply only with valid ids, for the shown company and once the adapter
		// exists; earlier changes are not queued.
		if (SCPSystemUtil.isValidCompanyId(companyId) && SCPSystemUtil.isValidUaid(uaId)) {
			if (companyId.equals(this.selectCpyId)) {
				if (mOrgListTreeAdapter != null) {
					mOrgListTreeAdapter.updateIcon(companyId, uaId, iConId);
				}
			}
		}
	}

	/**
	 * Null unless setCustomOrgInterface was called; when set, it replaces the default row-click
	 * handling entirely.
	 */
	private CustomOrgInterface customOrgInterface;

	private void onOrgListItemClick(Node node, int position) {
		if (customOrgInterface != null) {
			customOrgInterface.onOrgListItemClick(node, position);
			return;
		}
		// Only leaf rows act here. Contacts (org type 2) open the detail page with type_key 3,
		// adding click_from_contact when the current company is "-1". Other leaves that aren't
		// data nodes open the group-edit screen with the user's company as parent id.
		if (node.isLeaf()) {
			if (node.getOrgtype() == 2) {// 打开联系人详情
				Intent userinfoIntent = ContactUtil.getContactDetailIntent(activity);
				userinfoIntent.putExtra("uaId", node.getUAid());
				userinfoIntent.putExtra("type_key", 3);
				if (currentCompanyId.equals("-1")) {
					userinfoIntent.putExtra("click_from_contact", true);
				}
				ContactUtil.startActivity(activity, userinfoIntent);
			} else {
				if (!node.isDataNode()) {
					Intent i = new Intent();
					i.putExtra("intent_key_parent_id", Base.getCurrentUserCompanyId());
					BaseActivityTools.setDesIntent(getContext(), "IntentAction_EditContactGroupArchActivity",
							i);
					startActivity(i);
				}
			}
		}
	}

	/**
	 * customOrgList runs each time refreshOrgsListUI runs, customAdapter only once when the
	 * adapter is created, and onOrgListItemClick takes the place of the built-in click handling.
	 */
	public interface CustomOrgInterface {
		void onOrgListItemClick(Node node, int position);

		ArrayList<OrgnizationNode> customOrgList(ArrayList<OrgnizationNode> orgNodeList);

		void customAdapter(MulBaseTreeAdapter<OrgnizationNode> orgadapter);
	}

	public void setCustomOrgInterface(CustomOrgInterface customOrgInterface) {
		this.customOrgInterface = customOrgInterface;
	}

	/**
	 * Renames the node in the existing adapter without a reload; before the adapter exists, the
	 * call does nothing.
	 */
	private void updateOrgName(String cpyId, String orgId, String orgName) {
		if (!cpyId.equals(this.selectCpyId)) {
			return;
		}
		if (mOrgListTreeAdapter != null) {
			mOrgListTreeAdapter.updateOrgName(cpyId, orgId, orgName);
		}
	}

	/**
	 * Only keeps the adapter in sync and does not reload; the caller must run refreshContactList
	 * afterwards, as the company-switch broadcast does.
	 */
	public void setSelectCpyId(String selectCpyId) {
		this.selectCpyId = selectCpyId;
		if (mOrgListTreeAdapter != null) {
			mOrgListTreeAdapter.setSelectCpyId(selectCpyId);
		}
	}

	public void setShowCompanyNode(boolean showCompanyNode) {
		this.showCompanyNode = showCompanyNode;
	}

	/**
	 * Replaces only the reference: the list view keeps the adapter already set on it, while later
	 * refreshes update this one.
	 */
	public void setmOrgListTreeAdapter(MulBaseTreeAdapter<OrgnizationNode> mOrgListTreeAdapter) {
		this.mOrgListTreeAdapter = mOrgListTreeAdapter;
	}

	public MulBaseTreeAdapter<OrgnizationNode> getmOrgListTreeAdapter() {
		return mOrgListTreeAdapter;
	}
}
