/*
 * Lets the user edit a company's department tree. Clicking a node's add or rename control opens
 * ModifyInfoActivity to get a name, and clicking delete asks for confirmation; the contacts model
 * is then asked to create, rename or delete the department. The clicked node's id is kept in
 * selectedOrgId from launching the editor until its result reaches onActivityResult. Model
 * outcomes arrive as broadcasts registered in setReceiveActions: a return code other than "0"
 * shows a server error, otherwise refreshData runs. Clicks on nodes without edit rights are
 * ignored.
 */
package com.melmetec.contactui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.melmetec.baseui.view.TitleBar;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.adapter.MulBaseTreeAdapter;
import com.melmetec.contactui.bean.Node;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.contactui.view.CommonDialog;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.OrgnizationNode;
import com.melmetec.tchat.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class EditContactDirActivity
    extends ContactBaseActivity
    implements MulBaseTreeAdapter.MulTreeNodeClickListener {
    public static final String TAG = "EditContactDirActivity";

    /**
     * Company whose departments are edited, read once in onCreate and passed to every model call
     * here.
     */
    private String companyId;

    /** 部门列表视图控件 **/
    private ListView listView;

    /** 部门数据列表 **/
    private List<OrgnizationNode> orgNodes = new ArrayList<OrgnizationNode>();

    /** 模型接口实现类 **/
    private ITContacts contacts;

    /** 当前所选部门ID **/
    private String selectedOrgId = "-1";

    // 部门树Adapter
    private MulBaseTreeAdapter<OrgnizationNode> treeAdapter;

    private TitleBar titleBar = null;

    /**
     * 显示删除部门的Dialog
     *
     * @param orgId
     */
    private void showDeleteOrgDialog(final String orgId) {

        // The button listeners capture this final dialog so each one can dismiss it before acting.
        final CommonDialog dialog = new CommonDialog(
            this);
        dialog.setMessage(getString(R.string.tips_sure_del_org));
        dialog.setOnKeyListener(dialog.keylistener);

        // 确认按钮字体颜色
        dialog.setPositiveBtColor(ContextCompat.getColor(this,
            R.color.a_1));
        dialog.setPositiveButton(R.string.ok,
            new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface,
                    int which) {

                    dialog.dismiss();
                    // Only the delete request is sent here; the list is left alone until
                    // handleBroadcastReceiver gets the matching action with code "0".
                    if (contacts != null) {
                        contacts.deleteOrganization(
                            companyId, orgId);
                    }
                }
            });

        dialog.setNegativeButton(R.string.tchat_cancel,
            new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface,
                    int which) {

                    dialog.dismiss();
                }
            });

        dialog.show();
    }

    /**
     * 接收消息设置
     */
    private void setReceiveActions() {
        // Each code registered here is parsed back from the intent action in
        // handleBroadcastReceiver and matched against its cases.
        addReceiveAction(268437784);

        // 删除部门
        addReceiveAction(268436489);
        // 修改部门
        addReceiveAction(268437782);
        // 添加部门
        addReceiveAction(268437783);

    }

    /**
     * 处理广播消息
     *
     * @param context
     *            Context
     * @param intent
     *            Intent
     */
    @Override
    protected void handleBroadcastReceiver(Context context,
        Intent intent) {

        if (null == context || null == intent) {
            return;
        }

        int actionCode = StringUtil
            .parseInt(intent.getAction());
        String retCode = intent
            .getStringExtra("WI_MSG_RET");
        // A missing extra gives null, which also fails this test, so the server error handler is
        // called and no refresh happens.
        if (!"0".equals(retCode)) {
            contacts.getModelServerErrorCode()
                .showServerErrorCode(retCode);
            return;
        }
        // All handled codes end in refreshData; any other code is ignored.
        switch (actionCode) {
            case 268437784:
                // 刷新部门列表
                refreshData();
                break;
            case 268436489:
                refreshData();
                break;
            case 268437782:
            case 268437783:
                refreshData();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode,
        int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode,
            data);
        // A cancelled or empty result returns before either handler runs, so selectedOrgId keeps
        // the earlier node id for the next result.
        if (null == data
            || resultCode != Activity.RESULT_OK) {
            return;
        }
        String value = data
            .getStringExtra("value");
        // These codes match the startActivityForResult calls in onNodeClick: 200 for a rename, 201
        // for a new child department.
        switch (requestCode) {
            case 200:
                updateOrganization(value);
                break;
            case 201:
                addOrganization(value);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // When the model check fails the activity stops here with no layout, model reference or
        // receivers set up.
        if (!checkInstallModelStatus()) {
            return;
        }

        // 设置视图
        setContentView(
            R.layout.contactui_editcontactdir);

        // 获取模型部分实例
        this.contacts = ContactUi.getInstance()
            .getContactMgr();

        // 当前公司id
        this.companyId = ContactUtil
            .getCurrentCompanyId();

        this.listView = (ListView) findViewById(
            R.id.dir_list);

        // 添加头布局
        final View headView = LayoutInflater
            .from(this).inflate(
                R.layout.contactui_head_contact_dir,
                null);
        // Passing false for isSelectable keeps the header from taking list clicks.
        listView.addHeaderView(headView, null,
            false);
        titleBar = (TitleBar) findViewById(
            R.id.titleView);
        titleBar.setCenterViewHidden();
        titleBar.showBack();
        titleBar.hideRightAll();
        titleBar.setTitle(getResources()
            .getString(R.string.editdir));
        titleBar.setBackClickListener(
            new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    finish();

                }
            });
        // 设置广播过滤
        setReceiveActions();

        // 刷新数据
        refreshData();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (treeAdapter != null) {
            treeAdapter.release();
        }
    }

    @Override
    public void onNodeClick(Node node, int type) {

        // The right is checked against the clicked node's id, so add, rename and delete are all
        // blocked for nodes the user may not edit.
        if (!ContactUi.getInstance()
            .hasOrgEditRight(node.getId())) {
            return;
        }
        switch (type) {
            // 添加部门
            case MulBaseTreeAdapter.MulTreeAdapterType.CLICKTYPE_ADD: {
                Intent intent = new Intent(this,
                    ModifyInfoActivity.class);
                intent.putExtra(
                    "editType",
                    ModifyInfoActivity.ADD_ORG_INFO);
                // Stored as the parent id that addOrganization reads when the result for request
                // 201 comes back.
                selectedOrgId = node.getId();
                startActivityForResult(intent,
                    201);
                break;
            }
            // 编辑部门名称
            case MulBaseTreeAdapter.MulTreeAdapterType.CLICKTYPE_UPDATE: {
                Intent intent = new Intent(this,
                    ModifyInfoActivity.class);
                intent.putExtra(
                    "editType",
                    ModifyInfoActivity.MODIFY_ORG_NAME);
                selectedOrgId = node.getId();
                // There is no break, so if several entries share the id the last name found is
                // sent as the text to edit; with no match no src_data extra is put.
                for (int j = 0; j < orgNodes
                    .size(); j++) {
                    if (selectedOrgId.equals(orgNodes
                        .get(j).getOrgId())) {
                        intent.putExtra(
                            "src_data",
                            orgNodes.get(j)
                                .getOrgName());
                    }
                }
                startActivityForResult(intent,
                    200);
                break;
            }
            // 删除部门
            case MulBaseTreeAdapter.MulTreeAdapterType.CLICKTYPE_DELETE: {
                // Delete needs no editor, so the id goes straight to the confirmation dialog and
                // selectedOrgId is not changed.
                showDeleteOrgDialog(node.getId());
                break;
            }

        }
    }

    /**
     * 刷新数据
     */
    public void refreshData() {

        // Only empties the cached department list that onNodeClick searches for the current name.
        if (null != orgNodes) {
            orgNodes.clear();
        }
    }

    /**
     * 添加部门
     *
     * @param orgName
     *            部门名称
     */
    private void addOrganization(String orgName) {

        // "-1" marks no selected node; with it or an empty name nothing is sent, and the selection
        // is reset before returning, e.g. result 201 with "" just resets.
        if (this.selectedOrgId.equals("-1")
            || TextUtils.isEmpty(orgName)) {
            // 参数错误
            selectedOrgId = "-1";
            return;
        }
        // The new department is created under selectedOrgId, the node whose add control was
        // clicked.
        contacts.createOrganization(this.companyId,
            this.selectedOrgId, orgName);
        selectedOrgId = "-1";

    }

    /**
     * 修改部门名称
     *
     * @param orgName
     *            部门名称
     */
    private void updateOrganization(String orgName) {

        if (this.selectedOrgId.equals("-1")
            || TextUtils.isEmpty(orgName)) {
            // 参数错误
            selectedOrgId = "-1";
            return;
        }
        // If the model was not obtained, nothing is sent but the selection is still reset below.
        if (contacts != null) {
            // 名称未改变时不提交
            if (orgName.equals(contacts
                .getOrganization(companyId,
                    selectedOrgId)
                .getOrgName())) {
                // Returning here skips the reset, so selectedOrgId still holds the id; e.g.
                // renaming "Sales" to "Sales" sends nothing and keeps the id.
                return;
            }
            contacts.modifyOrganization(
                this.companyId, selectedOrgId,
                orgName);
        }
        // Clearing back to "-1" makes a later result without a fresh node click fail the check at
        // the top.
        selectedOrgId = "-1";
    }
}
