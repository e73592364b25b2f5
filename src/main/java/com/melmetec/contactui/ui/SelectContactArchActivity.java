/*
 * Shows one level of a company's organization tree and lets the user tick staff members, then
 * returns their ids to the caller. onCreate reads the parent id, title and depth from the intent,
 * wires the views and broadcasts, and ends with setSelectMode(true), which picks layout type 5 and
 * runs the first refreshData. refreshData fetches the nodes for parentId and the current search
 * keyword, can drop staff whose group is not the company, and either builds the MulBaseTreeAdapter
 * or pushes the new list into it. Taps on staff toggle entries in selectedPeopleList, which
 * selectCallback reports back to the adapter. The confirm button returns that list with RESULT_OK.
 */
package com.melmetec.contactui.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melmetec.baseui.util.SpannableStringUtils;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.adapter.BaseTreeListViewAdapter;
import com.melmetec.contactui.adapter.MulBaseTreeAdapter;
import com.melmetec.contactui.bean.Node;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.OrgnizationNode;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.log.PLog;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectContactArchActivity extends ContactBaseActivity implements MulBaseTreeAdapter.MulTreeNodeClickListener, View.OnClickListener {
    public static final String TAG = "EditContactDirActivity";
    public static final String INTENT_KEY_PARENT_ID = "intent_key_parent_id";
    public static final String INTENT_KEY_FILTER_GROUP_PEOPLE = "intent_key_filter_group_people";
    public static final String INTENT_KEY_TITLE = "intent_key_title";
    public static final String INTENT_KEY_DEEP = "intent_key_deep";
    /**
     * Extra key under which the confirm button returns the selected staff ids.
     */
    public static final String INTENT_KEY_SELECT_PEOPLE_LIST = "intent_key_select_people_list";

    /**
     * Current level's nodes; the reference is replaced on every refreshData.
     */
    private List<OrgnizationNode> nodes = new ArrayList<OrgnizationNode>();
    private MulBaseTreeAdapter<OrgnizationNode> treeAdapter;
    private String companyId;
    private String parentId;
    private boolean filterGroupPeople;
    private String title;
    /**
     * Nesting depth: each drill-down into an organization starts a new instance with deep + 1.
     */
    private int deep = 0;
    private TitleBar titleBar;
    private ListView dirList;
    private View btnInvite;
    private View btnAdd;
    private View btnMore;
    private View bottomSelect;
    private View bottomMore;
    private TextView selectNumText;
    private View btnSelectConfirm;
    /**
     * Stays null until the user types; it is passed unchanged to getOrgnizationNodeList as the
     * filter.
     */
    private String searchKeyword;
    private EditText searchEdit;
    private ITContacts contactMgr;
    /**
     * Adapter layout type: 5 in select mode, 3 otherwise, as set by setSelectMode.
     */
    private int layoutType = 5;
    /**
     * Selected staff ids in the order they were picked; toggleSelectPeople removes an id that is
     * already present, so the list holds no duplicates.
     */
    private ArrayList<String> selectedPeopleList = new ArrayList<String>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the check fails, onCreate returns before setContentView, so no view or receiver is
        // set up.
        if (!checkInstallModelStatus()) {
            return;
        }
        setContentView(R.layout.contactui_edit_contact_arch);
        parentId = getIntent().getStringExtra(INTENT_KEY_PARENT_ID);
        filterGroupPeople = getIntent().getBooleanExtra(INTENT_KEY_FILTER_GROUP_PEOPLE, false);
        title = getIntent().getStringExtra(INTENT_KEY_TITLE);
        deep = getIntent().getIntExtra(INTENT_KEY_DEEP, 0);
        contactMgr = ContactUi.getInstance().getContactMgr();
        companyId = ContactUtil.getCurrentCompanyId();
        dirList = (ListView) findViewById(R.id.dir_list);
        btnInvite = findViewById(R.id.btn_invite);
        btnAdd = findViewById(R.id.btn_add);
        btnMore = findViewById(R.id.btn_more);
        bottomMore = findViewById(R.id.bottom_more);
        bottomSelect = findViewById(R.id.bottom_select);
        selectNumText = (TextView) findViewById(R.id.tv_select_num);
        btnSelectConfirm = findViewById(R.id.btn_select_confirm);
        searchEdit = (EditText) findViewById(R.id.content_edit1);
        setupSearchListeners(searchEdit);
        
        btnInvite.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnMore.setOnClickListener(this);
        btnSelectConfirm.setOnClickListener(this);

        View headView = LayoutInflater.from(this).inflate(R.layout.contactui_head_contact_dir, null);
        // The header is added with isSelectable false, so tapping it does not act as a list item.
        dirList.addHeaderView(headView, null, false);
        titleBar = (TitleBar) findViewById(R.id.titleView);
        titleBar.setCenterViewHidden();
        titleBar.showBack();
        titleBar.hideRightAll();
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        } else {
            titleBar.setTitle(getResources().getString(R.string.organization));
        }
        // The add button is hidden from the fifth nested level down. For example, the root is 0
        // and after five drill-downs deep is 5.
        if (deep >= 5) {
            btnAdd.setVisibility(View.GONE);
        }
        titleBar.setBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        setReceiveActions();
        // This must come after all views are found, because it changes the bottom bars' visibility
        // and builds the list adapter.
        setSelectMode(true);
    }

    /**
     * 注册接收广播
     */
    private void setReceiveActions() {
        addReceiveAction("action_organization_updated");
        addReceiveAction("contactui_cache_update_contact");
        addReceiveAction("action_contact_departments_update");
        addReceiveAction("action_contact_departments_delete");
        // Numeric action; handleBroadcastReceiver matches it by its decimal string.
        addReceiveAction(268435979);
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        if (context != null && intent != null) {
            String action = intent.getAction();
            switch (action) {
            case "action_organization_updated": // 组织更新
                String flag_OrgId = intent.getStringExtra("flag_orgId");
                String flag_OrgName = intent.getStringExtra("flag_orgName");

                // The title changes only when the updated organization is the one on this screen,
                // and only to a non-empty name. The list is refreshed either way.
                if (TextUtils.equals(parentId, flag_OrgId)) {
                    if (!TextUtils.isEmpty(flag_OrgName)) {
                        titleBar.setTitle(flag_OrgName);
                    }
                }
                refreshData();
                break;
            case "contactui_cache_update_contact":
                refreshData();
                break;
            case "action_contact_departments_update":
                refreshData();
                break;
            // Same number that was registered with addReceiveAction, compared here as the action
            // string.
            case "268435979":
                ToastUtils.getInstance().show("移除成功");
                break;
            default:
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (treeAdapter != null) {
            treeAdapter.release();
        }
    }

    @Override
    public void onNodeClick(Node node, int position) {
        // The adapter passes a code as position. 12 opens an organization or a staff detail, 4
        // toggles the staff's selection, and any other value is ignored.
        switch (position) {
        case 12:
            if (node.isOrgNode()) {
                Intent intent = new Intent(this, SelectContactArchActivity.class);
                intent.putExtra(INTENT_KEY_PARENT_ID, node.getId());
                intent.putExtra(INTENT_KEY_TITLE, node.getName());
                // The child gets deep + 1, so its add button follows the depth limit set in
                // onCreate.
                intent.putExtra(INTENT_KEY_DEEP, deep + 1);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, ContactDetailEditActivity.class);
                intent.putExtra("uaId", node.getUAid());
                startActivity(intent);
            }
            break;
        case 4:
            toggleSelectPeople(node.getUAid());
            break;
        default:
            break;
        }
    }

    /**
     * Reloads the company tree under parentId (the whole tree at the top level) for the current
     * search keyword and either builds the adapter once or pushes the new list into it.
     */
    public void refreshData() {
        if (nodes != null) {
            nodes.clear();
        }
        // The filter below checks for null before it iterates.
        nodes = ContactUi.getInstance().getOrgnizationNodeList(companyId, parentId, searchKeyword, false);

        // Only staff nodes are filtered. One is removed when its contact record exists and its
        // non-null group id differs from companyId. Organization nodes and staff with no record or
        // no group are kept.
        if (filterGroupPeople && nodes != null) {
            Iterator<OrgnizationNode> iterator = nodes.iterator();
            while (iterator.hasNext()) {
                OrgnizationNode node = iterator.next();
                if (node.isOrgNode()) {
                } else {
                    SSStaffContact contact = contactMgr.getUser(companyId, node.getUaid());
                    // Example: with companyId "A", a contact in group "B" is removed, while one in
                    // group "A" or with a null group stays.
                    if (contact != null && contact.getGroupId() != null && !TextUtils.equals(contact.getGroupId(), companyId)) {
                        iterator.remove();
                    }
                }
            }
        }

        // The adapter is built only once; later refreshes reuse it.
        if (treeAdapter == null) {
            try {
                // If the constructor throws, treeAdapter stays null, the list gets no adapter, and
                // the next refreshData tries again.
                treeAdapter = new MulBaseTreeAdapter<OrgnizationNode>(dirList, this, nodes, -1, R.layout.contactui_treelist_item, layoutType);
                treeAdapter.setMulTreeNodeClickListener(this);
                // selectCallback is set when the field is declared, before onCreate runs, so it is
                // non-null here.
                treeAdapter.setIsSelectContactCallback(selectCallback);
                // A plain row tap toggles selection for staff and does nothing for organizations;
                // drilling down goes through onNodeClick instead.
                treeAdapter.setOnTreeNodeClickListener(new BaseTreeListViewAdapter.OnTreeNodeClickListener() {
					
					@Override
					public void onClick(Node node, int position) {
						if (node.isOrgNode()) {

                        } else {
                            toggleSelectPeople(node.getUAid());
                        }
					}
				});
                treeAdapter.setShowPeopleItemCheckBox(true);
            } catch (IllegalArgumentException e) {
                PLog.e(TAG, e.toString());
                return;
            } catch (IllegalAccessException e) {
                PLog.e(TAG, e.toString());
                return;
            }
            dirList.setAdapter(treeAdapter);
        } else {
            // The type is set before the list is pushed, so the new rows are laid out in the
            // current mode.
            treeAdapter.setType(layoutType);
            treeAdapter.updateTreeNodeList(nodes);
        }

    }
    
    @Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_invite) {//邀请
			Intent intent = new Intent();
			// The target activity is resolved from an action name by BaseActivityTools rather than
			// named as a class.
			BaseActivityTools.setDesIntent(SelectContactArchActivity.this, "IntentAction_InvitateNewPartnerActivity", intent);
			startActivity(intent);
		} else if (v.getId() == R.id.btn_add) {
			
		} else if (v.getId() == R.id.btn_more) {
			
		} else if (v.getId() == R.id.btn_select_confirm) { // 确定
			Intent intent = new Intent();
			// Ids are returned in the order they were selected.
			intent.putStringArrayListExtra(INTENT_KEY_SELECT_PEOPLE_LIST, selectedPeopleList);
			setResult(RESULT_OK, intent);
			finish();
		}
	}

    private void setupSearchListeners(EditText searchEdit) {
        searchEdit.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 按下输入法动作键时收起键盘
                ContactBaseActivity contactBaseActivity = SelectContactArchActivity.this;
                contactBaseActivity.closeInputMethod(contactBaseActivity);
                // Returning false lets the default editor-action handling continue after the
                // keyboard closes.
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit refetches the list; clearing the box gives "", not null.
                searchKeyword = s.toString();
                refreshData();
            }
        });
    }
    
    /**
     * Called only from adapter callbacks, so treeAdapter is already set when notifyDataSetChanged
     * runs. The refresh makes each checkbox query selectCallback again.
     */
    private void toggleSelectPeople(String userAccount){
        if(selectedPeopleList.contains(userAccount)){
            selectedPeopleList.remove(userAccount);
        }else{
            selectedPeopleList.add(userAccount);
        }
        // Builds the count label. For example, with 3 selected it reads "已选择" followed by a
        // colored "3" and then "人".
        SpannableStringUtils.Builder build = SpannableStringUtils.getBuilder("已选择");
         build
        .append(String.valueOf(selectedPeopleList.size()))
        .setForegroundColor(getResources().getColor(R.color.sscolor_a_1))
        .append("人");
        
        selectNumText.setText(build.create());
        
        treeAdapter.notifyDataSetChanged();
    }
    
    /**
     * Only isSelectedContact reports real state. Organization nodes are never shown as selected,
     * and nothing is shown as already selected.
     */
    private IsSelectContactCallback selectCallback = new IsSelectContactCallback() {
        @Override
        public boolean isSelectedOrgNode(String node) {
            return false;
        }

        @Override
        public boolean isSelectedContact(String contact) {
            return selectedPeopleList.contains(contact);
        }

        @Override
        public boolean isAlreadySelectedOrgNode(String node) {
            return false;
        }

        @Override
        public boolean isAlreadySelectedContact(String contact) {
            return false;
        }
    };


    /**
     * Shows the select bar and hides the more bar, or the reverse. It also switches the layout
     * type and reloads the list so the rows use the new type.
     */
    private void setSelectMode(boolean isSelectMode) {
    	bottomSelect.setVisibility(isSelectMode?View.VISIBLE:View.GONE);
    	bottomMore.setVisibility(isSelectMode?View.GONE:View.VISIBLE);

        layoutType = isSelectMode ? 5 : 3;
        
        refreshData();
    }


}
