/*
 * Lists the groups under company id "-1" and sends every create, rename, delete or friend move to
 * ITContacts instead of changing the list itself. The screen reloads, or after a move closes, only
 * when one of the four registered broadcasts reports success. Edit mode and grouping mode share
 * one ListView and one adapter over groupNames, with groups kept index-aligned beside it so a row
 * position maps to the same MyGroupingInfo. Names typed in ModifyInfoActivity come back through
 * onActivityResult.
 */
package com.melmetec.contactui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melmetec.baseui.view.TitleBar;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.bean.MyGroupingInfo;
import com.melmetec.contactui.view.CommonDialog;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.OrgnizationNode;
import com.melmetec.tchat.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的分组 (the friend circle's groups). Without extras it edits the groups: tap renames, long press
 * deletes, the title bar adds one. With grouping_mode 2 it moves the friend grouping_mode_uaid
 * from its group need_grouping_orgid to the group picked in the list.
 */
public class EditMyGroupDirActivity extends ContactBaseActivity {

    /** 好友圈的公司ID **/
    private static final String FRIEND_COMPANY_ID = "-1";
    /** 为好友选择分组 **/
    private static final int MODE_GROUPING = 2;
    /**
     * Request codes that tell onActivityResult whether the returned name creates a group or
     * renames selectedOrgId.
     */
    private static final int REQUEST_ADD = 201;
    private static final int REQUEST_RENAME = 200;

    private ITContacts contacts;
    private ListView listView;
    private final List<MyGroupingInfo> groups = new ArrayList<MyGroupingInfo>();
    private final List<String> groupNames = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    /**
     * Read from the intent extras. onCreate forces groupingMode to 0 unless grouping is usable,
     * and the later code tests only this field.
     */
    private int groupingMode;
    private String groupingUaid;
    private String groupingOrgId;
    /** 正在改名的分组 **/
    private String selectedOrgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contacts = ContactUi.getInstance().getContactMgr();
        Intent intent = getIntent();
        groupingMode = intent.getIntExtra("grouping_mode", 0);
        groupingUaid = intent.getStringExtra("grouping_mode_uaid");
        groupingOrgId = intent.getStringExtra("need_grouping_orgid");
        // Grouping needs both mode 2 and a friend id, so mode 2 without a uaid falls back to the
        // editing screen.
        boolean grouping = groupingMode == MODE_GROUPING && !TextUtils.isEmpty(groupingUaid);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TitleBar titleBar = new TitleBar(this);
        titleBar.showBack();
        titleBar.setTitle(getString(R.string.multi_identify_mygroups));
        titleBar.showAndSetRightText(grouping ? getString(R.string.ok) : getString(R.string.multi_add_mygroup));
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because groupingMode was reset when grouping is false, a mode-2 intent with no
                // uaid reaches the add path here, not moveFriend.
                if (groupingMode == MODE_GROUPING) {
                    moveFriend();
                } else {
                    Intent add = new Intent(EditMyGroupDirActivity.this, ModifyInfoActivity.class);
                    add.putExtra("editType", ModifyInfoActivity.ADD_MY_GROUP_MULTIE);
                    startActivityForResult(add, REQUEST_ADD);
                }
            }
        });
        root.addView(titleBar);

        listView = new ListView(this);
        if (grouping) {
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, groupNames);
        } else {
            groupingMode = 0;
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, groupNames);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onGroupClick(position);
            }
        });
        if (!grouping) {
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Long press is set only in edit mode. Returning true keeps the same press
                    // from also firing the item click that would open rename.
                    showDeleteDialog(groups.get(position).getNode().getOrgId());
                    return true;
                }
            });
        }
        // Zero height with weight 1 lets the list take the space left under the title bar.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // 转移好友分组, 添加, 修改, 删除分组
        addReceiveAction(268441353);
        addReceiveAction(268441354);
        addReceiveAction(268441355);
        addReceiveAction(268441356);
        // Initial load. Later loads come only from handleBroadcastReceiver after a successful
        // reply to any registered action except 268441353, which closes the screen.
        refreshData();
    }

    /**
     * 重新读取分组
     */
    private void refreshData() {
        // Both lists are cleared and refilled in the same loop so their indexes stay aligned. The
        // adapter wraps groupNames, hence notifyDataSetChanged.
        groups.clear();
        groupNames.clear();
        List<OrgnizationNode> nodes = ContactUi.getInstance().getDepartmentNodeList(FRIEND_COMPANY_ID, true);
        if (nodes != null) {
            for (OrgnizationNode node : nodes) {
                // A group starts checked when its id equals the friend's current group, so in
                // grouping mode the current group is preselected.
                groups.add(new MyGroupingInfo(TextUtils.equals(node.getOrgId(), groupingOrgId), node));
                groupNames.add(node.getOrgName());
            }
        }
        adapter.notifyDataSetChanged();
        // The ListView keeps its own checked positions, so after a reload they are copied from the
        // flags. For example, if the current group is at index 1 of 3, only row 1 is checked.
        if (groupingMode == MODE_GROUPING) {
            for (int i = 0; i < groups.size(); i++) {
                listView.setItemChecked(i, groups.get(i).isChecked());
            }
        }
    }

    private void onGroupClick(int position) {
        if (groupingMode == MODE_GROUPING) {
            // Mirrors the single choice into groups: clicking row 2 of 4 leaves only groups[2]
            // checked, which moveFriend then reads.
            for (int i = 0; i < groups.size(); i++) {
                groups.get(i).setChecked(i == position);
            }
            return;
        }
        OrgnizationNode node = groups.get(position).getNode();
        // Kept because the rename result carries only the new name, not which group it belongs to.
        selectedOrgId = node.getOrgId();
        Intent rename = new Intent(this, ModifyInfoActivity.class);
        rename.putExtra("editType", ModifyInfoActivity.MODIFY_MY_GROUP_MULTIE);
        rename.putExtra("src_data", node.getOrgName());
        startActivityForResult(rename, REQUEST_RENAME);
    }

    /**
     * 把好友移到选中的分组; nothing is sent when the group did not change
     */
    private void moveFriend() {
        String targetOrgId = null;
        for (MyGroupingInfo info : groups) {
            // The last checked entry wins, and onGroupClick leaves at most one.
            if (info.isChecked()) {
                targetOrgId = info.getNode().getOrgId();
            }
        }
        // With no manager, no choice, or the same group as now, there is nothing to send, so the
        // screen closes at once.
        if (contacts == null || TextUtils.isEmpty(targetOrgId) || TextUtils.equals(targetOrgId, groupingOrgId)) {
            finish();
            return;
        }
        // The screen stays open until a successful 268441353 broadcast arrives and
        // handleBroadcastReceiver finishes it.
        contacts.modifyUser(FRIEND_COMPANY_ID, groupingUaid, groupingOrgId, targetOrgId);
    }

    private void showDeleteDialog(final String orgId) {
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage(getString(R.string.tips_sure_del_org));
        dialog.setOnKeyListener(dialog.keylistener);
        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialog.dismiss();
                if (contacts != null) {
                    // Only the request is sent here. The row disappears when the success broadcast
                    // triggers refreshData.
                    contacts.deleteOrganization(FRIEND_COMPANY_ID, orgId);
                }
            }
        });
        dialog.setNegativeButton(R.string.tchat_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null || resultCode != Activity.RESULT_OK || contacts == null) {
            return;
        }
        String name = data.getStringExtra("value");
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (requestCode == REQUEST_ADD) {
            // Company id "-1" is passed as both of the first two arguments.
            contacts.createOrganization(FRIEND_COMPANY_ID, FRIEND_COMPANY_ID, name);
        } else if (requestCode == REQUEST_RENAME && !TextUtils.isEmpty(selectedOrgId)) {
            contacts.modifyOrganization(FRIEND_COMPANY_ID, selectedOrgId, name);
            // Cleared so a later result cannot rename the same group again.
            selectedOrgId = null;
        }
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        // A missing return code also fails this test, since "0".equals(null) is false, and it then
        // goes to the error display as null.
        if (!"0".equals(intent.getStringExtra("WI_MSG_RET"))) {
            if (contacts != null) {
                contacts.getModelServerErrorCode().showServerErrorCode(intent.getStringExtra("WI_MSG_RET"));
            }
            return;
        }
        // The action text is parsed as a number. The move action closes the screen, and every
        // other success reloads the groups.
        if (StringUtil.parseInt(intent.getAction()) == 268441353) {
            finish();
        } else {
            refreshData();
        }
    }
}
