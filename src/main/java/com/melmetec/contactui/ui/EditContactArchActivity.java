/*
 * Shows one level of the organization tree for editing: the departments and members under
 * parentId, with screens for sub-departments opened as new instances one level deeper. refreshData
 * pulls nodes from ContactUi, filtered by the current search text, and feeds them to a
 * MulBaseTreeAdapter that reports clicks back through onNodeClick. Add, rename, delete, move and
 * remove requests go to contactMgr, and their results come back as broadcasts that
 * handleBroadcastReceiver turns into toasts, a title change, a reload or closing the screen. In
 * multi-select mode, selectedIds is the shared state read by the tree's checkbox callback, the
 * bottom count text and the horizontal avatar strip, so each change must refresh all three.
 */
package com.melmetec.contactui.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmetec.baseui.helper.TchatModeFlagEnum;
import com.melmetec.baseui.helper.WeakReferenceHandler;
import com.melmetec.baseui.helper.WeakReferenceHandlerInterface;
import com.melmetec.baseui.util.SpannableStringUtils;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.DefaultPage;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.adapter.MulBaseTreeAdapter;
import com.melmetec.contactui.bean.Node;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.contactui.util.ContactViewDialog;
import com.melmetec.contactui.view.DeleteEventEditText;
import com.melmetec.contactui.view.MyPopUpMenu;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.OrgnizationNode;
import com.melmetec.tchat.contacts.message.SSOrganization;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.ui.adapter.base.BaseQuickAdapter;
import com.melmetec.ui.adapter.base.BaseViewHolder;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录编辑架构页面
 */
public class EditContactArchActivity extends ContactBaseActivity
        implements MulBaseTreeAdapter.MulTreeNodeClickListener, View.OnClickListener {
    /**
     * Log tag used when the tree adapter cannot be built.
     */
    public static final String TAG = "EditContactDirActivity";
    public static final String INTENT_KEY_PARENT_ID = "intent_key_parent_id";
    public static final String INTENT_KEY_TITLE = "intent_key_title";
    /**
     * Extra for this screen's depth: the root screen opens with 0 and each drill-down passes depth
     * + 1. Depth 0 shows the search box with the avatar strip and fewer menu items, and depth 5 or
     * more hides the add button.
     */
    public static final String INTENT_KEY_DEEP = "intent_key_deep";

    private TitleBar titleBar;
    private ListView listView;

    private View btnInvite;

    //增加、更多
    private View btnAdd, btnMore;

    /**
     * Replaced on every refreshData with the list freshly returned by ContactUi.
     */
    private List<OrgnizationNode> nodes = new ArrayList<>();
    private MulBaseTreeAdapter<OrgnizationNode> treeAdapter;

    private DefaultPage defaultPage;
    private String companyId;
    private String parentId;
    private String title;
    private int depth = 0;

    private ITContacts contactMgr;

    private MyPopUpMenu popupMenu = null;
    /**
     * Tree mode passed to the adapter, switched by setSelectMode between 3 and 4.
     */
    private int treeType = 3;

    //多选
    private boolean inSelectMode;
    /**
     * Decides what the confirm button does in select mode: true asks to remove the chosen members
     * from this department, false sends them to DepartmentSelectActivity to be moved.
     */
    private boolean removeMode; //当前多选用于移出部门
    private View bottomSelect, bottomMore;
    private TextView selectNumText;
    private View btnSelectConfirm;
    /**
     * Contact uaids in the order they were picked. This same list object is handed to
     * SelectedContactAdapter and to replaceData, so the strip shows exactly this list.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();
    private RecyclerView selectedList;
    private SelectedContactAdapter selectedAdapter;
    /**
     * Capped count (0 to 5) last used to size the avatar strip, so its layout params are only
     * reset when that count changes.
     */
    private int lastSelectedCount;
    private View normalSearch,searchBox;
    private EditText contentEdit;
    private DeleteEventEditText searchEdit;
    /**
     * Null until the first text change; passed as the filter to getOrgnizationNodeList.
     */
    private String searchKeyword;
    private View searchDivider;

    /**
     * Tells the tree adapter which checkboxes to tick. Only contacts are checked against
     * selectedIds; the other three queries always return false, so no department and no contact is
     * ever shown as pre-selected.
     */
    private IsSelectContactCallback selectCallback = new IsSelectContactCallback() {
        @Override
        public boolean isSelectedContact(String uaid) {
            return selectedIds.contains(uaid);
        }

        @Override
        public boolean isAlreadySelectedContact(String uaid) {
            return false;
        }

        @Override
        public boolean isAlreadySelectedOrgNode(String orgId) {
            return false;
        }

        @Override
        public boolean isSelectedOrgNode(String orgId) {
            return false;
        }
    };



    /**
     * Subscribes to the four string actions and four numeric message ids that
     * handleBroadcastReceiver handles. Called near the end of onCreate.
     */
    private void setReceiveActions() {
        addReceiveAction("action_organization_updated");

        addReceiveAction("contactui_cache_update_contact");
        addReceiveAction("action_contact_departments_update");
        addReceiveAction("action_contact_departments_delete");

        addReceiveAction(268435979);
        addReceiveAction(268435970);
        addReceiveAction(268435980);
        addReceiveAction(268435972);
    }

    /**
     * Runs for each registered broadcast. The numeric ids are matched below by their decimal text,
     * and actions not listed in the switch fall through with no effect.
     */
    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        if (context == null || intent == null) {
            return;
        }
        String msgId = intent.getAction();
        switch (msgId) {
            case "action_organization_updated":
                String msgOrgId = intent.getStringExtra("flag_orgId");
                String orgName = intent.getStringExtra("flag_orgName");

                //修改标题内容
                if (TextUtils.equals(parentId,msgOrgId) && !TextUtils.isEmpty(orgName)) {
                    // The title changes only when the update is for the department this screen
                    // shows and carries a non-empty name.
                    titleBar.setTitle(orgName);
                }
                // The list is reloaded for any organization update, since child departments may
                // have been renamed too.
                refreshData();
                break;
            case "contactui_cache_update_contact":
            case "action_contact_departments_update":
                refreshData();
                break;
            case "268435972":
                // A WI_MSG_RET of "0" means success; any other code is handed to
                // showServerErrorCode for display.
                String ret = intent.getStringExtra("WI_MSG_RET");

                if ("0".equals(ret)) {
                    ToastUtils.getInstance().show("操作成功");

                    String directoryId = intent.getStringExtra("DEPARTMENT_ID");
                    // If the department named in the result is the one this screen shows, the
                    // screen closes, because it has nothing left to list.
                    if(TextUtils.equals(parentId,directoryId)){
                        //自己部门，退出界面
                        finish();
                    }
                } else {
                    contactMgr.getModelServerErrorCode().showServerErrorCode(ret);
                }
                break;
            // These three results only show a toast or error; the list itself is refreshed by the
            // string actions above.
            case "268435979":
            case "268435970":
            case "268435980":
                String m = intent.getStringExtra("WI_MSG_RET");
                if ("0".equals(m)) {
                    ToastUtils.getInstance().show("操作成功");
                } else {
                    contactMgr.getModelServerErrorCode().showServerErrorCode(m);
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBackPressed() {
        // Back in select mode leaves the mode and drops the whole selection, emptying the avatar
        // strip, instead of closing the screen.
        if(inSelectMode){
            setSelectMode(false);
            selectedIds.clear();
            refreshSelectedList(selectedIds);
        }else{
            super.onBackPressed();
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_invite) {
            Intent intent = new Intent();
            BaseActivityTools.setDesIntent(this, "IntentAction_InvitateNewPartnerActivity", intent);
            startActivity(intent);
        } else if (view.getId() == R.id.btn_add) {
            showAddDepartmentDialog();
        } else if (view.getId() == R.id.btn_more) {
            showMoreMenu(view);
        }else if (view.getId() == R.id.btn_select_confirm) {
            // Confirming with nothing chosen only shows a prompt and keeps select mode on.
            if(selectedIds.isEmpty()){
                ToastUtils.getInstance().show("请选择人员");
                return;
            }
            if(removeMode){
                showRemoveMembersDialog();
            }else{
                //到部门选择
                Intent intent = new Intent(this,DepartmentSelectActivity.class);
                intent.putStringArrayListExtra("INTENT_KEY_BIZMATEID_LIST",selectedIds);
                intent.putExtra("INTENT_KEY_SHOW_GROUP",false);
                startActivity(intent);

                setSelectMode(false);
                selectedIds.clear();
                refreshSelectedList(selectedIds);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the contacts module is not ready, onCreate stops before the layout is set, and no
        // views or adapters are created.
        if (!checkInstallModelStatus()) {
            return;
        }
        setContentView(R.layout.contactui_edit_contact_arch);
        parentId = getIntent().getStringExtra(INTENT_KEY_PARENT_ID);
        title = getIntent().getStringExtra(INTENT_KEY_TITLE);
        // A missing depth extra counts as 0, the root level.
        depth = getIntent().getIntExtra(INTENT_KEY_DEEP, 0);

        contactMgr = ContactUi.getInstance().getContactMgr();
        companyId = ContactUtil.getCurrentCompanyId();
        listView = (ListView) findViewById(R.id.dir_list);
        btnInvite = findViewById(R.id.btn_invite);

        btnAdd = findViewById(R.id.btn_add);
        btnMore = findViewById(R.id.btn_more);
        bottomMore = findViewById(R.id.bottom_more);
        bottomSelect = findViewById(R.id.bottom_select);
        selectNumText = (TextView) findViewById(R.id.tv_select_num);
        btnSelectConfirm = findViewById(R.id.btn_select_confirm);

        //搜索
        searchBox = findViewById(R.id.lyt_search_box);
        normalSearch = findViewById(R.id.normal_search);
        searchEdit = (DeleteEventEditText) findViewById(R.id.contact_search);
        searchDivider = findViewById(R.id.divider_search);
        // Both search fields share the same listeners, so typing in either one reloads the tree
        // with the new keyword.
        setupSearchListeners(searchEdit);
        // Pressing delete in this field works on the avatar strip through removeLastSelected,
        // which acts only while the field's text is empty.
        searchEdit.setDeleteEventListener(new DeleteEventEditText.DeleteEventListener(){

            @Override
            public void onDelete() {
                removeLastSelected();
            }
        });

        selectedList = (RecyclerView)findViewById(R.id.rv_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // The selected-contact strip scrolls sideways, one avatar per chosen contact.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        selectedList.setLayoutManager(layoutManager);

        contentEdit = (EditText)findViewById(R.id.content_edit1);
        setupSearchListeners(contentEdit);

        defaultPage = (DefaultPage) findViewById(R.id.default_page);
        defaultPage.setDefaultImg(R.drawable.img_defpage_nocontacts);
        defaultPage.setDefaultText(getString(R.string.empty_contacts));
        defaultPage.setVisibility(View.GONE);

        btnInvite.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        btnMore.setOnClickListener(this);
        btnSelectConfirm.setOnClickListener(this);

        View head = LayoutInflater.from(this).inflate(R.layout.contactui_head_contact_dir, null);
        // The header is added before any adapter is set in refreshData, and it is passed as not
        // selectable.
        listView.addHeaderView(head, null, false);


        titleBar = (TitleBar) findViewById(R.id.titleView);
        titleBar.setCenterViewHidden();
        titleBar.showBack();
        titleBar.hideRightAll();


        titleBar.setArcVisibility(false);

        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        } else{
            titleBar.setTitle(getResources().getString(R.string.organization_manage));
        }

        // At depth 5 or deeper the add-department button is hidden, so no new level can be created
        // below that point from here.
        if(depth >= 5){
            btnAdd.setVisibility(View.GONE);
        }

        // The root screen uses the search box that also holds the avatar strip; sub-department
        // screens use the plain search field without a divider.
        if(depth == 0){
            searchBox.setVisibility(View.VISIBLE);
            normalSearch.setVisibility(View.GONE);
            searchDivider.setVisibility(View.VISIBLE);
        }else{
            searchBox.setVisibility(View.GONE);
            normalSearch.setVisibility(View.VISIBLE);
            searchDivider.setVisibility(View.GONE);
        }

        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title-bar back leaves select mode but keeps selectedIds and the strip as they
                // are, unlike the system back button.
                if(inSelectMode){
                    setSelectMode(false);
                }else{
                    finish();
                }
            }
        });

        setReceiveActions();

        // Besides setting normal mode, this makes the first refreshData call, which builds the
        // tree adapter and loads the list.
        setSelectMode(false);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is null if onCreate returned early or its construction failed, so release is
        // guarded.
        if (treeAdapter != null) {
            treeAdapter.release();
        }
    }


    @Override
    public void onNodeClick(Node node, int type) {
        // In multi-select mode only member rows toggle selection; department rows are ignored.
        if(type == MulBaseTreeAdapter.MulTreeAdapterType.ORGNIZAITON_SELECT_CONTACTS){
            if(!node.isOrgNode()){
                toggleSelectedContact(node.getUAid());
            }
        }else if(type == MulBaseTreeAdapter.MulTreeAdapterType.CLICKTYPE_UPDATE){
            if (node.isOrgNode()) {
                // A department opens this same screen one level deeper, titled with the
                // department's name.
                Intent intent = new Intent(this, EditContactArchActivity.class);
                intent.putExtra(INTENT_KEY_PARENT_ID, node.getId());
                intent.putExtra(INTENT_KEY_TITLE, node.getName());
                intent.putExtra(EditContactArchActivity.INTENT_KEY_DEEP, depth + 1);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, ContactDetailEditActivity.class);
                intent.putExtra("uaId", node.getUAid());
                startActivity(intent);
            }
        }


    }

    /**
     * Reloads the nodes under parentId filtered by searchKeyword. The first call builds the
     * adapter; later calls push the new type and list into it.
     */
    public void refreshData() {
        // Clears the previous list, which the adapter was given, before fetching its replacement.
        if (nodes != null) {
            nodes.clear();
        }
        nodes = ContactUi.getInstance().getOrgnizationNodeList(companyId, parentId,searchKeyword,false);
        if (treeAdapter == null) {
            try {
                treeAdapter = new MulBaseTreeAdapter<OrgnizationNode>(listView, this, nodes, -1, R.layout.contactui_treelist_item,treeType);
                treeAdapter.setMulTreeNodeClickListener(this);
                treeAdapter.setShowPeopleItemCheckBox(true);
                treeAdapter.setIsSelectContactCallback(selectCallback);
            } catch (IllegalArgumentException e) {
                PLog.e(TAG, e.toString());
                return;
            } catch (IllegalAccessException e) {
                PLog.e(TAG, e.toString());
                return;
            }
            listView.setAdapter(treeAdapter);
        } else {
            // The type is set before the new list so the nodes render in the current mode.
            treeAdapter.setType(treeType);
            treeAdapter.updateTreeNodeList(nodes);
        }

        // An empty result swaps the list for the empty-contacts page.
        if (nodes.size() <= 0) {
            defaultPage.setVisibility(View.VISIBLE);
            defaultPage.setPageVisibility(true);
            listView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            defaultPage.setVisibility(View.GONE);
        }
    }

    //添加部门弹窗
    private void showAddDepartmentDialog() {
        // The dialog reports a confirm as what 101 with the entered name in obj. The name is
        // checked for network, then for duplicates, and only then sent to addDepartment, whose
        // result arrives as a broadcast.
        ContactViewDialog.getInstance().showAddFoloderDialog(EditContactArchActivity.this, "添加部门", "", new WeakReferenceHandler(new WeakReferenceHandlerInterface() {
            @Override
            public void handleTchatMessage(Message msg, Object obj) {
                if (msg.what == 101) {
                    if(!checkNetStatus(EditContactArchActivity.this)){
                        return;
                    }
                    String departname = (String) msg.obj;
                    if(isDuplicateDepartmentName(departname,false)){
                        ToastUtils.getInstance().show("已存在相同名称");
                        return;
                    }
                    contactMgr.addDepartment(Base.getCurrentUserCompanyId(),parentId, departname);
                }
            }

            @Override
            public void handleTchatMessage(TchatModeFlagEnum tchatModeFlagEnum, Message message, Object o) {

            }
        }));
    }

    //删除部门
    private void showDeleteDepartmentDialog() {
        // The main-looper handler runs deleteDepartment on confirm. If the result broadcast names
        // this department, handleBroadcastReceiver closes the screen.
        VDialogAdapter.getDialogInstance().showSystemDialog(EditContactArchActivity.this, null, "删除当前部门", new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 101) {
                    contactMgr.deleteDepartment(Base.getCurrentUserCompanyId(),parentId);
                }
            }
        });
    }

    //编辑部门
    private void showEditDepartmentDialog() {
        // Same flow as adding, but the field starts empty and the duplicate check runs with isEdit
        // true, so siblings of the current department also count as clashes.
        ContactViewDialog.getInstance().showAddFoloderDialog(EditContactArchActivity.this, "编辑部门", "", new WeakReferenceHandler(new WeakReferenceHandlerInterface() {
            @Override
            public void handleTchatMessage(Message msg, Object obj) {
                if (msg.what == 101) {
                    if(!checkNetStatus(EditContactArchActivity.this)){
                        return;
                    }
                    String departname = (String) msg.obj;
                    if(isDuplicateDepartmentName(departname,true)){
                        ToastUtils.getInstance().show("已存在相同名称");
                        return;
                    }
                    contactMgr.updateDepartment(Base.getCurrentUserCompanyId(),parentId, departname);
                }
            }

            @Override
            public void handleTchatMessage(TchatModeFlagEnum tchatModeFlagEnum, Message message, Object o) {

            }
        }));
    }

    //批量移除成员
    private void showRemoveMembersDialog() {
        // On confirm the remove request is sent with selectedIds, and the selection is reset
        // straight after the call.
        VDialogAdapter.getDialogInstance().showSystemDialog(this, null, "确定从该部门移除", new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 101) {
                    contactMgr.removeMembers(Base.getCurrentUserCompanyId(),parentId, selectedIds);

                    setSelectMode(false);
                    selectedIds.clear();
                    refreshSelectedList(selectedIds);
                }
            }
        });
    }

    private void updateSelectedCountText() {
        // Builds the count line with only the number colored, so 3 selected ids yield the two
        // fixed words around a colored 3.
        SpannableStringUtils.Builder builder = SpannableStringUtils.getBuilder("已选择")
                .append(String.valueOf(selectedIds.size())).setForegroundColor(getResources().getColor(R.color.sscolor_a_1))
                .append("人");
        selectNumText.setText(builder.create());
    }

    private void setupSearchListeners(EditText m) {
        // The editor action only hides the keyboard; returning false lets the field's default
        // handling run as well.
        m.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                closeInputMethod(EditContactArchActivity.this);
                return false;
            }
        });
        m.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit stores the text and re-queries the tree, so results follow each
                // keystroke.
                searchKeyword = editable.toString();

                refreshData();
            }
        });
    }

    private void showMoreMenu(View v) {
        ArrayList<MyPopUpMenu.MenuItem> mMenuStrList = new ArrayList<>();

        // The menu depends on depth: the root screen gets only the move item, and depth 2, for
        // example, gets rename, move, remove and delete in that order.
        if (depth != 0) {
            MyPopUpMenu.MenuItem item = new MyPopUpMenu.MenuItem("修改当前部门名称", new MyPopUpMenu.OnMenuClickListener() {
                @Override
                public void onMenuClick(MyPopUpMenu.MenuItem item) {
                    showEditDepartmentDialog();
                }
            });
            mMenuStrList.add(item);
        }

        MyPopUpMenu.MenuItem item = new MyPopUpMenu.MenuItem("批量移动成员", new MyPopUpMenu.OnMenuClickListener() {
            @Override
            public void onMenuClick(MyPopUpMenu.MenuItem item) {
                // Move reuses select mode with removeMode off, so confirm goes to the department
                // picker.
                removeMode = false;
                setSelectMode(true);
            }
        });
        mMenuStrList.add(item);




        if (depth != 0) {
            MyPopUpMenu.MenuItem itemR = new MyPopUpMenu.MenuItem("批量移除成员", new MyPopUpMenu.OnMenuClickListener() {
                @Override
                public void onMenuClick(MyPopUpMenu.MenuItem item) {
                    // Remove uses the same select mode, with confirm leading to the removal
                    // dialog.
                    removeMode = true;
                    setSelectMode(true);
                }
            });
            mMenuStrList.add(itemR);

            MyPopUpMenu.MenuItem item1 = new MyPopUpMenu.MenuItem("删除当前部门", new MyPopUpMenu.OnMenuClickListener() {
                @Override
                public void onMenuClick(MyPopUpMenu.MenuItem item) {
                    showDeleteDepartmentDialog();
                }
            });
            mMenuStrList.add(item1);
        }


        // A new menu is built on each click and kept in the field so the callbacks below can hide
        // it.
        popupMenu = new MyPopUpMenu(this, mMenuStrList, new MyPopUpMenu.MenuClick() {

            @Override
            public void onClick(int position, MyPopUpMenu.MenuItem object) {
                // The menu is hidden first, then the chosen item's own listener runs.
                popupMenu.hide();

                if(object.getOnMenuClickListener() != null){
                    object.getOnMenuClickListener().onMenuClick(object);
                }
            }

            @Override
            public void onCancel() {
                popupMenu.hide();
            }

            @Override
            public void onClickBlank() {
                popupMenu.hide();
            }
        }, 1);
        popupMenu.show(v);
    }

    //判断重名
    private boolean isDuplicateDepartmentName(String name, boolean isEdit){
        // Checks a proposed name against the department list from getRootDepartment. A clash with
        // any child of parentId is a duplicate. When editing, a clash with a sibling of the
        // current department is one too; for example, renaming D under P to a name another
        // department under P already has returns true.
        List<SSOrganization> organizationList = contactMgr.getRootDepartment(
                Base.getCurrentUserCompanyId());

        if(organizationList != null){
            for(SSOrganization s : organizationList){
                // Entries that list themselves as their own parent are skipped.
                if(TextUtils.equals(s.getParentId(),s.getOrgId())){
                    continue;
                }
                if(TextUtils.equals(s.getParentId(),parentId)){
                    if(TextUtils.equals(s.getOrgName(),name)){
                        return true;
                    }
                }

                // The department this screen shows, whose parent gives the siblings to compare
                // against when renaming.
                SSOrganization currentOrg = contactMgr.getDepartment(companyId, parentId);
                if(isEdit && currentOrg!=null) {
                    if (TextUtils.equals(s.getParentId(), currentOrg.getParentId())
                            && TextUtils.equals(s.getOrgName(), name)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    //多选
    private void setSelectMode(boolean on){
        inSelectMode = on;
        // The count text is refreshed only when select mode is switched on.
        if(on){
            updateSelectedCountText();
        }


        bottomSelect.setVisibility(on?View.VISIBLE:View.GONE);
        bottomMore.setVisibility(on?View.GONE:View.VISIBLE);

        // 4: multi-select tree, 3: single-select tree
        treeType = on?4:3;
        // The reload is needed so the adapter picks up the new tree type and shows or hides
        // checkboxes.
        refreshData();
    }

    private void toggleSelectedContact(String uaid){
        // An id is added only when absent, so selectedIds holds no duplicates.
        if(selectedIds.contains(uaid)){
            selectedIds.remove(uaid);
        }else{
            selectedIds.add(uaid);
        }
        updateSelectedCountText();
        // Redrawing the tree makes the checkboxes re-read selectCallback.
        treeAdapter.notifyDataSetChanged();
        refreshSelectedList(selectedIds);
    }

    /**
     * Syncs the avatar strip with the given ids. The first call creates the adapter, and later
     * calls replace its data.
     */
    private void refreshSelectedList(ArrayList<String> uaids){
        if(selectedAdapter ==null){
            selectedAdapter = new SelectedContactAdapter(contactMgr,uaids);
            selectedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Tapping an avatar deselects that contact. If it is the last, highlighted
                    // item, the highlight is cleared first, because that item is going away.
                    String uaid = (String) adapter.getItem(position);
                    if(position == adapter.getItemCount()-1){
                        selectedAdapter.setSelectMode(false);
                    }
                    toggleSelectedContact(uaid);
                }
            });
            selectedList.setAdapter(selectedAdapter);

        }else{
            selectedAdapter.replaceData(uaids);
            selectedAdapter.notifyDataSetChanged();
        }
        // Scrolls so the newest pick is visible; an empty list is skipped because there is no last
        // position.
        if(uaids.size()!=0){
            selectedList.scrollToPosition(uaids.size()-1);
        }

        // Strip width grows with the count up to five avatars of width p45 each. For example, 7
        // picks give 5 × p45, and the rest are reached by scrolling.
        int curCount = Math.min(uaids.size(),5);
        if(curCount!= lastSelectedCount){
            ViewGroup.LayoutParams params = selectedList.getLayoutParams();

            int lytWidth = (int)(getResources().getDimension(R.dimen.p45)*curCount) ;

            params.width = lytWidth;
            params.height = ContactUtil.dip2px(this,55.0F);
            selectedList.setLayoutParams(params);
            lastSelectedCount = curCount;

        }

        // The search box holding the strip is redrawn after its width may have changed.
        searchBox.postInvalidate();

    }

    /**
     * Two presses of delete in the empty search field remove the last pick. For example, with [a,
     * b, c] the first press dims c and the second removes it, leaving [a, b] with no highlight.
     */
    private void removeLastSelected(){
        if(selectedAdapter ==null){
            return;
        }
        // Only an empty field deletes avatars; otherwise delete edits the search text as usual.
        if(!searchEdit.getText().toString().isEmpty()){
            return;
        }

        List<String> uaids = selectedAdapter.getData();
        int size = uaids.size();
        if(size<=0){
            return;
        }

        if(!selectedAdapter.isSelectMode()){
            selectedAdapter.setSelectMode(true);
            selectedAdapter.notifyDataSetChanged();

        }else{
            selectedAdapter.setSelectMode(false);
            toggleSelectedContact(uaids.get(size-1));

        }
    }

    /**
     * Shows each selected uaid as an avatar. Its selectMode means the last item is highlighted for
     * deletion, not the activity's multi-select mode.
     */
    static class SelectedContactAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
        private ITContacts contactService;
        private boolean selectMode = false;

        public SelectedContactAdapter(ITContacts contactService,ArrayList<String> uaids) {
            super(R.layout.contactui_contact_selct_item, uaids);
            this.contactService = contactService;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String uaid) {
            // The contact is looked up again each time a row is bound.
            SSStaffContact contact = contactService.getUser(Base.getCurrentUserCompanyId(),uaid);

            ImageView iv = (ImageView) baseViewHolder.getView(R.id.iv_item);
            loadAvatar(contact,iv);
            // Only the last item is dimmed (alpha 60) while the highlight is on; every other item
            // is reset to full opacity.
            if(baseViewHolder.getAdapterPosition()==getItemCount()-1
                    && selectMode){
                // mutate keeps the alpha change on this item's background.
                iv.getBackground().mutate().setAlpha(60);
            }else{
                iv.getBackground().mutate().setAlpha(255);
            }
        }

        /**
         * Builds the avatar from the contact's company id, uaId, name and stored icon path, and
         * sets it as the view's background so the alpha change in convert applies to it.
         */
        private void loadAvatar(SSStaffContact contact,ImageView iv){
            String cpyId = contact.getCpyId();
            String uaId = contact.getUAId();
            String iconPath = contactService.getUserIcon(cpyId,uaId);

            Bitmap bitmap = ImageUtil.getContactThumail(cpyId,contact.getuName(),
                    uaId,iconPath,true);
            iv.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));


        }

        public boolean isSelectMode() {
            return selectMode;
        }

        /**
         * Callers must redraw the list afterwards to show the change, as removeLastSelected does
         * with notifyDataSetChanged.
         */
        public void setSelectMode(boolean selectMode) {
            this.selectMode = selectMode;
        }
    }
}
