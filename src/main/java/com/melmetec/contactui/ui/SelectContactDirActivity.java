/*
 * Lets the user pick a single department, optionally returning it to an editing screen. onCreate
 * reads request extras only for callers tagged FROM_EDIT_CONTACT or FROM_EDIT_ADD_USER. It then
 * builds a list with a header and an "add department" footer and registers numeric broadcasts,
 * which trigger refreshData. clickSelectItem keeps at most one node in selectedMap and skips nodes
 * already taken or lacking edit rights. On a selection it shows the title bar's right text, which
 * calls finishWithResult(true) to return the node's name and id.
 */
package com.melmetec.contactui.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.baseui.view.TitleBar;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.adapter.MulBaseTreeAdapter;
import com.melmetec.contactui.bean.Node;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.OrgnizationNode;
import com.melmetec.tchat.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SelectContactDirActivity extends ContactBaseActivity implements View.OnClickListener,IsSelectContactCallback{
	public static final String TAG = "SelectContactDirActivity";
	private String companyId;
	private List<OrgnizationNode> nodes = new ArrayList<OrgnizationNode>();
	private MulBaseTreeAdapter<OrgnizationNode> treeAdapter;
	private ListView dirList;
	private View addButton;
	private TitleBar titleBar;
	private ITContacts contactMgr;

	public static final String FLAG_SELECTED_ORGID_LIST = "selected_orgid";
	public static final String FLAG_CURRENT_ORGID = "current_orgid";
	public static final String FLAG_POSITION = "position";
	public static final String FLAG_SELECT_OR_REPALCE = "select_or_repalce";
	private int position;
	private int selectOrReplace;
	private String[] selectedOrgIds;
	private String currentOrgId;

	/**
	 * Holds at most one entry, because clickSelectItem clears the map before adding.
	 */
	private HashMap<String, Node> selectedMap = new HashMap<String, Node>();

	public static final String FROM_KEY = "from_key";
	public static final int FROM_EDIT_CONTACT = 1;//从编辑联系人界面选择
	public static final int FROM_EDIT_PEPOLE_SELF = 2;
	public static final int FROM_EDIT_ADD_USER = 3;
	/**
	 * Stays -1 when the caller omits FROM_KEY, so no request extras are read and none are echoed
	 * back.
	 */
	private int fromKey = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!checkInstallModelStatus()) {
			return;
		}

		setContentView(R.layout.contactui_editcontactdir);
		companyId = ContactUtil.getCurrentCompanyId();
		contactMgr = ContactUi.getInstance().getContactMgr();

		fromKey = getIntent().getIntExtra(FROM_KEY, -1);
		// FROM_EDIT_PEPOLE_SELF skips this block, leaving position and selectOrReplace at 0 and
		// selectedOrgIds null.
		if (fromKey == FROM_EDIT_ADD_USER || fromKey == FROM_EDIT_CONTACT) {
			position = getIntent().getIntExtra(FLAG_POSITION, 0);
			selectOrReplace = getIntent().getIntExtra(FLAG_SELECT_OR_REPALCE,
					0);
			selectedOrgIds = getIntent().getStringArrayExtra(
					FLAG_SELECTED_ORGID_LIST);
			currentOrgId = getIntent().getStringExtra(FLAG_CURRENT_ORGID);
		}


		initUI();
		setReceiveActions();

		refreshData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void initUI() {
		titleBar = (TitleBar) findViewById(R.id.titleView);
		titleBar.setCenterViewHidden();
		titleBar.showBack();
		titleBar.hideRightAll();
		titleBar.setBackClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back always returns RESULT_CANCELED, even with a selection made.
				finishWithResult(false);
			}
		});
		titleBar.setRightTextClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishWithResult(true);
			}
		});
		titleBar.setTitle(getResources().getString(
				R.string.selectcontact));

		dirList = (ListView) findViewById(R.id.dir_list);

		View headView = LayoutInflater.from(this).inflate(
				R.layout.contactui_head_contact_dir, null);
		dirList.addHeaderView(headView, null, false);

		RelativeLayout rNoDepement = (RelativeLayout) findViewById(R.id.rNoDepement);

		View addView = LayoutInflater.from(this).inflate(
				R.layout.contactui_listview_footer_select_post, null);
		dirList.addFooterView(addView);

		addButton = addView.findViewById(R.id.relative_add);
		TextView addName = (TextView)addView.findViewById(R.id.add_name);
		addName.setText(getResources().getString(R.string.add_contactdepartment));

		addButton.setOnClickListener(this);

	}

	private void finishWithResult(boolean res) {
		Intent intent = new Intent();
		if (res) {
			// Confirming with nothing selected also returns RESULT_CANCELED.
			if (selectedMap == null || selectedMap.isEmpty()) {
				setResult(RESULT_CANCELED, intent);
			} else {
				Iterator<Map.Entry<String, Node>> itr = selectedMap.entrySet()
						.iterator();
				Node tmpNode;
				// Each entry writes to the same intent under the same keys, so with the single
				// entry allowed, the result carries that node.
				while (itr.hasNext()) {
					tmpNode = itr.next().getValue();
					if (fromKey == FROM_EDIT_CONTACT || fromKey == FROM_EDIT_ADD_USER) {
						// Position and selectOrReplace are echoed so the caller can tell which of
						// its rows the result belongs to.
						intent.putExtra(FLAG_POSITION, position);
						intent.putExtra(FLAG_SELECT_OR_REPALCE, selectOrReplace);
					}
					intent.putExtra("editType",
							7);
					intent.putExtra("value", tmpNode.getName());
					intent.putExtra("orgId", tmpNode.getId());
					setResult(RESULT_OK, intent);
				}
			}
		} else {
			setResult(RESULT_CANCELED, intent);
		}
		finish();
	}

	private void setReceiveActions() {
		addReceiveAction(268437784);
		addReceiveAction(268436489);
		addReceiveAction(268437782);
		addReceiveAction(268437783);

	}

	@Override
	protected void handleBroadcastReceiver(Context context, Intent intent) {
		if (context != null && intent != null) {
			// Actions arrive as numeric strings and are parsed into ints to match the registered
			// codes.
			int action = StringUtil.parseInt(intent.getAction());

			String resultCode = intent
					.getStringExtra("WI_MSG_RET");

			// 请求不成功
			if (!"0".equals(resultCode)) {
				contactMgr.getModelServerErrorCode().showServerErrorCode(
						resultCode);
				return;
			}
			// All four registered actions fall through to the same refresh.
			switch (action) {
			case 268437784:

			case 268436489:

			case 268437782:

			case 268437783:

				refreshData();
				break;

			default:
				break;
			}

		}

	}

	/**
	 * 刷新数据
	 */
	public void refreshData() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != treeAdapter) {
			treeAdapter.release();
		}
	}

	@Override
	public void onClick(View v) {
		// 添加部门
		if (v.getId() == R.id.relative_add) {
			Intent intent = new Intent(this, EditContactDirActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public boolean isSelectedOrgNode(String node) {
		return false;
	}

	@Override
	public boolean isSelectedContact(String contact) {
		return false;
	}

	@Override
	public boolean isAlreadySelectedOrgNode(String node) {
		// For the add-user flow, no department counts as already taken.
		if (FROM_EDIT_ADD_USER == fromKey) {
			return false;
		}

		if (selectedOrgIds != null) {
			for (String id : selectedOrgIds) {
				// Example: with selectedOrgIds {"a","b"} and currentOrgId "b", "a" is taken but
				// "b" is not, so the department being replaced can be picked again.
				if (node.equals(id) && !node.equals(currentOrgId)) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public boolean isAlreadySelectedContact(String contact) {
		return false;
	}

	public void clickSelectItem(Node node) {
		if(null == node){
			return;
		}

		String id = node.getId();
		boolean isDelete = true;

		// Tapping the node that is already selected, or one taken elsewhere, leaves the selection
		// unchanged.
		if (isAlreadySelectedOrgNode(id) || selectedMap.containsKey(id)) {
			return;
		}

		// A department can be chosen only if the user has edit rights on it.
		if (!ContactUi.getInstance().hasOrgEditRight(id)) {
			return;
		}
		if (selectedMap.containsKey(id)) {
			selectedMap.clear();
		} else {
			selectedMap.clear();
			selectedMap.put(id, node);
			isDelete = false;
		}
		if (isDelete) {
			titleBar.hideRightAll();
		} else {
			// Showing the right text exposes the confirm action tied to finishWithResult(true).
			titleBar.showOnlyRightText();
		}
		// The adapter receives the map so it can highlight the chosen row.
		treeAdapter.setSelectedMap(selectedMap);
		treeAdapter.notifyDataSetChanged();
	}



}
