/*
 * Lets the user pick exactly one department, or one group when INTENT_KEY_SHOW_GROUP is set, from
 * the current user's company tree, and adds the members passed in INTENT_KEY_BIZMATEID_LIST to it.
 * The selection lives only in selectedNodeId, which the adapter reads through selectCallback.
 * Confirm sends one of three contact-manager requests. The outcome arrives later as a broadcast: a
 * WI_MSG_RET of "0" returns RESULT_OK with that intent and closes the screen, and any other code
 * is shown as a server error.
 */
package com.melmetec.contactui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.melmetec.baseui.ui.TchatBaseActivity;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.adapter.MulBaseTreeAdapter;
import com.melmetec.contactui.bean.Node;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.OrgnizationNode;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 依靠多选组件，只选择一个部门转存团队
 */

public class DepartmentSelectActivity extends TchatBaseActivity implements MulBaseTreeAdapter.MulTreeNodeClickListener {

    public static final String INTENT_KEY_BIZMATEID_LIST = "INTENT_KEY_BIZMATEID_LIST";
    public static final String INTENT_KEY_SHOW_GROUP = "INTENT_KEY_SHOW_GROUP";

    private ListView listView;

    private MulBaseTreeAdapter<OrgnizationNode> adapter;
    private List<OrgnizationNode> orgNodes = new ArrayList<OrgnizationNode>();

    private ITContacts contactMgr;

    private Button confirmButton;

    private List<String> memberIds;

    private boolean showGroup;

    private String selectedNodeId;

    /**
     * Only org nodes can appear selected, and only the one whose id equals selectedNodeId; every
     * contact query answers false.
     */
    private IsSelectContactCallback selectCallback = new IsSelectContactCallback() {
        @Override
        public boolean isSelectedOrgNode(String nodeId) {
            return TextUtils.equals(selectedNodeId, nodeId);
        }

        @Override
        public boolean isSelectedContact(String uaId) {
            return false;
        }

        @Override
        public boolean isAlreadySelectedContact(String uaId) {
            return false;
        }

        @Override
        public boolean isAlreadySelectedOrgNode(String id) {
            return false;
        }
    };

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        if (context != null && intent != null) {
            String action = intent.getAction();
            // 更新部门信息
            int typeID = -1;
            switch(action) {
                case "action_organization_updated": {
                    typeID = 0;
                    break;
                }

                case "contactui_cache_update_contact": {
                    typeID = 1;
                    break;
                }

                case "action_contact_departments_update": {
                    typeID = 2;
                    break;
                }

                // 联系人移动到部门/群组成功，更新界面
                case "268435971":{
                    typeID = 3;
                    break;
                }
                case "268435982":{
                    typeID = 4;
                    break;
                }
                case "268436009":{
                    typeID = 5;
                    break;
                }
            }

            switch(typeID)
            {
                // Organization, contact cache and department changes all rebuild the tree.
                case 0:
                case 1:
                case 2:
                    this.refreshData();
                break;

                case 3:
                case 4:
                case 5:
                    // For the three move results, "0" counts as success, and the incoming intent
                    // is returned as the result data.
                    String wi_ret = intent.getStringExtra("WI_MSG_RET");
                    if ("0".equals(wi_ret)) {
                        ToastUtils.getInstance().show("移动成功");
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        contactMgr.getModelServerErrorCode().showServerErrorCode(wi_ret);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contactui_department_select_activity);
        contactMgr = ContactUi.getInstance().getContactMgr();
        registerReceiveActions();
        // initViews must run before refreshData, because it sets listView and showGroup, which
        // refreshData uses.
        initViews();
        refreshData();
    }

    @Override
    public void onNodeClick(Node node, int position) {
        // Only clicks the adapter reports with position 2 select a node. A new id replaces any
        // earlier one, so at most one node is selected, and the redraw lets selectCallback mark
        // it.
        if (position == 2) {
            this.selectedNodeId = node.getId();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新界面
     */
    public void refreshData() {
        if (orgNodes != null) {
            orgNodes.clear();
        }
        // The old list is cleared and then replaced by a fresh list for the current user's
        // company, with showGroup passed on.
        orgNodes = ContactUi.getInstance().getDepartmentNodeList(Base.getCurrentUserCompanyId(), showGroup);
        //初始化adapter
        if (adapter == null) {
            // The adapter is built once. If its constructor throws, the error is logged and
            // adapter stays null, so the list is left without an adapter.
            try {
                adapter = new MulBaseTreeAdapter<OrgnizationNode>(listView, DepartmentSelectActivity.this, orgNodes, 6, R.layout.contactui_treelist_item, 2);
                adapter.setMulTreeNodeClickListener(this);
                adapter.setIsSelectContactCallback(selectCallback);
            } catch (IllegalArgumentException iae) {
                PLog.e("DepartmentSelectActivity", iae.toString());
                return;
            } catch (IllegalAccessException iae) {
                PLog.e("DepartmentSelectActivity", iae.toString());
                return;
            }
            listView.setAdapter(adapter);
        } else {
            // Later refreshes hand the new list to the existing adapter.
            adapter.updateTreeNodeList(orgNodes);
        }
    }

    private void registerReceiveActions(){
        addReceiveAction("action_organization_updated");
        addReceiveAction(268435971);
        addReceiveAction(268436009);
        addReceiveAction(268435982);
        addReceiveAction("contactui_cache_update_contact");
        addReceiveAction("action_contact_departments_update");
        addReceiveAction("action_contact_departments_delete");
    }

    private void initViews() {
        // memberIds is passed unchanged to whichever contact-manager call confirm makes.
        memberIds = getIntent().getStringArrayListExtra(INTENT_KEY_BIZMATEID_LIST);
        showGroup = getIntent().getBooleanExtra(INTENT_KEY_SHOW_GROUP, false);
        listView = (ListView) findViewById(R.id.dir_list);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!TextUtils.isEmpty(selectedNodeId)){
                    // A friend company with showGroup uses addGroupMembers without a company id,
                    // and other companies with showGroup use addOrganizationGroupMembers. Without
                    // showGroup, the members go to a department through addMembers.
                    if(showGroup && SCPSystemUtil.isFriendCompanyId(Base.getCurrentUserCompanyId())) {
                        contactMgr.addGroupMembers(selectedNodeId, memberIds);

                    }else if(showGroup){
                        contactMgr.addOrganizationGroupMembers(Base.getCurrentUserCompanyId(),selectedNodeId , memberIds) ;
                    }else {
                        contactMgr.addMembers(Base.getCurrentUserCompanyId(),selectedNodeId, memberIds);
                    }
                    // The selection is cleared right after sending, so a second tap shows the
                    // prompt instead of resending; the screen closes only when the success
                    // broadcast arrives.
                    selectedNodeId = "";
                    adapter.notifyDataSetChanged();
                }else {
                    ToastUtils.getInstance().show(showGroup ? "请选择分组" : "请选择部门");
                }
            }
        });
        if (showGroup) {
            initTitleBar("选择分组");
        } else {
            initTitleBar("选择部门");
        }
    }
}
