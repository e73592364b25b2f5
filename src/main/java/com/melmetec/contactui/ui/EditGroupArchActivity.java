/*
 * Shows one level of a contact group tree, the child nodes of parentId in the current company
 * filtered by a search keyword, and lets the user add, rename or delete groups or pick contacts in
 * bulk to move them or remove them from the group. onCreate reads the intent extras, wires the
 * views and ends with setSelectMode(false), whose refreshData call builds the tree adapter; later
 * text edits and registered broadcasts call refreshData again. selectedIds is the one selection
 * list shared by the tree checkboxes (through selectCallback), the horizontal chip strip and the
 * count label, and toggleSelect keeps all three in step. Tapping a group node opens another
 * instance of this screen one level deeper, and that depth decides which buttons and menu entries
 * exist.
 */
package com.melmetec.contactui.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.melmetec.tchat.log.PLog;
import com.melmetec.ui.adapter.base.BaseQuickAdapter;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;
import java.util.List;

public class EditGroupArchActivity extends ContactBaseActivity implements MulBaseTreeAdapter.MulTreeNodeClickListener, View.OnClickListener {

    /**
     * Tag used when refreshData logs a failed adapter construction.
     */
    public static final String TAG = "EditContactDirActivity";

    /**
     * Read in onCreate; onNodeClick fills it with the tapped group node's id when it opens a
     * nested instance.
     */
    public static final String INTENT_KEY_PARENT_ID = "intent_key_parent_id";
    // 标题
    public static final String INTENT_KEY_TITLE = "intent_key_title";
    // 当前目录级数
    public static final String INTENT_KEY_DEEP = "intent_key_deep";

    /**
     * Title from the intent; when it is empty, onCreate falls back to a fixed group management
     * title.
     */
    private String titleText;
    private ITContacts contactMgr;
    private TitleBar titleBar;
    /**
     * The group whose children are listed; it is also the target of rename, delete and member
     * removal, and it is compared with ids carried by broadcasts.
     */
    private String parentId;
    private ListView dirListView;
    private String companyId;
    /**
     * Replaced by a freshly fetched list on every refreshData call.
     */
    private List<OrgnizationNode> orgNodes = new ArrayList<>();
    private MulBaseTreeAdapter<OrgnizationNode> treeAdapter;
    /**
     * 0 at the root, and each nested open passes its own value plus one; 0 shows the chip search
     * box and hides the rename, remove and delete menu entries, while 1 or more hides the add
     * button.
     */
    private int deepLevel = 0;
    private MyPopUpMenu popUpMenu = null;
    /**
     * Written by both search fields through setupSearch, so the field edited last decides the
     * filter.
     */
    private String searchKeyword;
    private DeleteEventEditText searchEdit;


    /**
     * Display type handed to the tree adapter: 3 outside select mode and 4 inside it, as set by
     * setSelectMode.
     */
    private int displayType = 3;

    private View addButton;
    private View moreButton;
    private View inviteButton;
    private View bottomMoreView;
    private View bottomSelectView;
    private View confirmButton;
    private TextView selectedCountView;
    private EditText contentEdit;
    private DefaultPage defaultPage;
    private RecyclerView selectedRecyclerView;
    private boolean selectMode;
    private View searchBoxLayout;
    private View normalSearchView;
    private View dividerSearch;

    /**
     * Ordered uaIds of the picked contacts; this same list object is handed to
     * updateSelectedAdapter and put into the move intent.
     */
    private ArrayList<String> selectedIds = new ArrayList<>();

    /**
     * Only isSelectedContact consults selectedIds; the other three methods return false for every
     * id, so the tree never marks an org node or an already selected contact.
     */
    private IsSelectContactCallback selectCallback = new IsSelectContactCallback() {
        @Override
        public boolean isSelectedContact(String uaId) {
            return selectedIds.contains(uaId);
        }

        @Override
        public boolean isAlreadySelectedContact(String uaId) {
            return false;
        }

        @Override
        public boolean isSelectedOrgNode(String orgId) {
            return false;
        }

        @Override
        public boolean isAlreadySelectedOrgNode(String orgId) {
            return false;
        }
    };
    /**
     * Created lazily on the first updateSelectedAdapter call and null until then, which
     * removeLastSelected checks.
     */
    private EditContactArchActivity.SelectedContactAdapter selectedAdapter;
    /**
     * Set by the menu entry that opened select mode; it decides whether the confirm button removes
     * members or moves them.
     */
    private boolean removeMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this check fails, onCreate returns before any view is set up, so none of the fields
        // below are initialised.
        if (!checkInstallModelStatus())
            return;
        setContentView(R.layout.contactui_edit_group_arch);
        final Intent intent = getIntent();
        parentId = intent.getStringExtra(INTENT_KEY_PARENT_ID);
        titleText = intent.getStringExtra(INTENT_KEY_TITLE);
        deepLevel = intent.getIntExtra(INTENT_KEY_DEEP, 0);
        contactMgr = ContactUi.getInstance().getContactMgr();
        companyId = ContactUtil.getCurrentCompanyId();
        dirListView = (ListView) findViewById(R.id.dir_list);
        inviteButton = findViewById(R.id.btn_invite);
        addButton = findViewById(R.id.btn_add);
        moreButton = findViewById(R.id.btn_more);
        bottomMoreView = findViewById(R.id.bottom_more);
        bottomSelectView = findViewById(R.id.bottom_select);
        selectedCountView = (TextView) findViewById(R.id.tv_select_num);
        confirmButton = findViewById(R.id.btn_select_confirm);
        searchBoxLayout = findViewById(R.id.lyt_search_box);
        normalSearchView = findViewById(R.id.normal_search);
        searchEdit = findViewById(R.id.contact_search);
        dividerSearch = findViewById(R.id.divider_search);
        setupSearch(searchEdit);
        // Pressing delete in the chip search field steps through removing the last chip; see
        // removeLastSelected.
        searchEdit.setDeleteEventListener(new DeleteEventEditText.DeleteEventListener() {
            @Override
            public void onDelete() {
                removeLastSelected();
            }
        });

        selectedRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal so the picked contacts appear as a single scrolling row of chips.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        selectedRecyclerView.setLayoutManager(linearLayoutManager);
        contentEdit = findViewById(R.id.content_edit1);
        // The second search field shares the same listener setup, so it writes the same keyword.
        setupSearch(contentEdit);

        inviteButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        defaultPage = findViewById(R.id.default_page);
        defaultPage.setDefaultImg(R.drawable.img_defpage_nocontacts);
        defaultPage.setDefaultText(getString(R.string.empty_contacts));
        titleBar = (TitleBar) findViewById(R.id.titleView);
        titleBar.setCenterViewHidden();
        titleBar.showBack();
        titleBar.hideRightAll();
        titleBar.setArcVisibility(false);
        titleBar.setImgBitmap(getResources().getColor(R.color.sscolor_a_5_6));
        if (!TextUtils.isEmpty(titleText)) {
            titleBar.setTitle(titleText);
        } else {
            titleBar.setTitle("分组管理");
        }

        // New groups can only be added from the root level.
        if (deepLevel >= 1) {
            addButton.setVisibility(View.GONE);
        }
        // The root shows the chip search box with its divider, and nested levels show the plain
        // search view instead.
        if (deepLevel == 0) {
            searchBoxLayout.setVisibility(View.VISIBLE);
            normalSearchView.setVisibility(View.GONE);
            dividerSearch.setVisibility(View.VISIBLE);
        } else {
            searchBoxLayout.setVisibility(View.GONE);
            normalSearchView.setVisibility(View.VISIBLE);
            dividerSearch.setVisibility(View.GONE);
        }

        // While in select mode the title bar back button only leaves select mode; unlike
        // onBackPressed it leaves selectedIds as it is, so the picks are still there the next time
        // select mode opens.
        titleBar.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMode) {
                    setSelectMode(false);
                } else {
                    finish();
                }
            }
        });
        setReceiveActions();
        // Called last so every view is found first; its refreshData call creates the tree adapter
        // for the first time.
        setSelectMode(false);
    }

    private void setReceiveActions() {
        // Registers both named actions and numeric codes; handleBroadcastReceiver switches on the
        // action string.
        addReceiveAction("action_organization_updated");
        addReceiveAction("contactui_cache_update_contact");
        addReceiveAction("action_contact_departments_update");
        addReceiveAction("action_contact_departments_delete");
        addReceiveAction(268436017);
        addReceiveAction(268436008);
        addReceiveAction(268436016);
        addReceiveAction(268436018);
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        // A null context or intent is ignored.
        if (context == null || intent == null) {
            return;
        }
        final String action = intent.getAction();
        switch (action) {
            case "action_organization_updated":
                final String oid = intent.getStringExtra("flag_orgId");
                final String orgName = intent.getStringExtra("flag_orgName");
                // The title changes only when the updated org is this screen's group and the new
                // name is non-empty, while the list is refreshed for any org update.
                if (TextUtils.equals(parentId, oid)) {
                    if (!TextUtils.isEmpty(orgName)) {
                        titleBar.setTitle(orgName);
                    }
                }
                refreshData();
                break;
            case "contactui_cache_update_contact":
            case "action_contact_departments_update":
                refreshData();
                break;
            // The numeric codes are matched as their decimal strings; a WI_MSG_RET of "0" shows a
            // success toast and any other value is passed to the server error code display.
            case "268436008":
            case "268436018":
            case "268436017":
                String ret = intent.getStringExtra("WI_MSG_RET");
                if ("0".equals(ret)) {
                    ToastUtils.getInstance().show("操作成功");
                } else {
                    contactMgr.getModelServerErrorCode().showServerErrorCode(ret);
                }
                break;
            // On success this screen finishes only when DEPARTMENT_ID equals parentId, and screens
            // for other groups stay open.
            case "268436016":
                ret = intent.getStringExtra("WI_MSG_RET");
                if ("0".equals(ret)) {
                    ToastUtils.getInstance().show("操作成功");
                    intent.getStringExtra("companyId");
                    String depId = intent.getStringExtra("DEPARTMENT_ID");
                    if(TextUtils.equals(parentId, depId)) {
                        finish();
                    }
                } else {
                    contactMgr.getModelServerErrorCode().showServerErrorCode(ret);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // System back in select mode leaves select mode and also empties the selection and the
        // chip strip.
        if (selectMode) {
            setSelectMode(false);
            selectedIds.clear();
            updateSelectedAdapter(selectedIds);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_invite) {
            Intent intent = new Intent();
            BaseActivityTools.setDesIntent(EditGroupArchActivity.this, "IntentAction_InvitateNewPartnerActivity", intent);
            startActivity(intent);
        } else if (view.getId() == R.id.btn_add) {
            showAddGroupDialog();
        } else if (view.getId() == R.id.btn_more) {
            showMoreMenu(view);
        } else if (view.getId() == R.id.btn_select_confirm) {
            // Confirming with nothing picked shows a toast and does nothing else.
            if (selectedIds.isEmpty()) {
                ToastUtils.getInstance().show("请选择人员");
                return;
            }
            // In remove mode the removal waits for the dialog; otherwise the ids are put into the
            // intent and the move screen is started before selectedIds is cleared and select mode
            // ends.
            if (removeMode) {
                showRemoveMembersDialog();
            } else {
                Intent intent = new Intent(this, DepartmentSelectActivity.class);
                intent.putStringArrayListExtra("INTENT_KEY_BIZMATEID_LIST", selectedIds);
                intent.putExtra("INTENT_KEY_SHOW_GROUP", true);

                startActivity(intent);
                setSelectMode(false);
                selectedIds.clear();
                updateSelectedAdapter(selectedIds);
            }
        }
    }

    private void showDeleteGroupDialog() {
        // Main looper handler for the dialog result; only a message whose what is 101 deletes,
        // passing a one item list holding parentId.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 101) {
                    List<String> groupIds = new ArrayList<>();
                    groupIds.add(parentId);
                    contactMgr.deleteGroup(groupIds);
                }
            }
        };
        VDialogAdapter.getDialogInstance().showSystemDialog(this, null, "删除当前分组", handler);
    }

    private void showRenameGroupDialog() {
        // The result arrives through the two argument overload: the rename goes ahead only with
        // the network available and no sibling of the same name, and msg.obj is read as the new
        // name.
        ContactViewDialog.getInstance().showAddFoloderDialog(this, "修改当前分组名称", "", new WeakReferenceHandler(new WeakReferenceHandlerInterface() {
            @Override
            public void handleTchatMessage(TchatModeFlagEnum tmfe, Message msg, Object flag) {

            }

            @Override
            public void handleTchatMessage(Message msg, Object flag) {
                if (msg.what == 101) {
                    if (!checkNetStatus(EditGroupArchActivity.this)) {
                        return;
                    }
                    String newName = (String) msg.obj;
                    // Checks names among groups whose parent is parentId; a match shows a toast
                    // and stops the update.
                    if (hasSameNameGroup(newName)) {
                        ToastUtils.getInstance().show("已存在相同名称");
                        return;
                    }
                    contactMgr.updateGroup(parentId, newName);
                }
            }
        }));
    }

    private void showRemoveMembersDialog() {
        // On what 101 the selected ids are passed for removal, then select mode ends and the
        // selection and chips are emptied.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 101) {
                    contactMgr.removeGroupMembers(parentId, selectedIds);
                    setSelectMode(false);
                    selectedIds.clear();
                    updateSelectedAdapter(selectedIds);
                }
            }
        };
        VDialogAdapter.getDialogInstance().showSystemDialog(this, null, "确定从该分组移除", handler);
    }

    private void showAddGroupDialog() {
        // Same checks as renaming: network first, then a name clash under parentId, before
        // addGroup is called with the entered name.
        ContactViewDialog.getInstance().showAddFoloderDialog(this, "添加分组", "", new WeakReferenceHandler(new WeakReferenceHandlerInterface() {
            @Override
            public void handleTchatMessage(TchatModeFlagEnum tmfe, Message msg, Object flag) {

            }

            @Override
            public void handleTchatMessage(Message msg, Object flag) {
                if (msg.what == 101) {
                    if (!checkNetStatus(EditGroupArchActivity.this)) {
                        return;
                    }
                    String newName = (String) msg.obj;
                    if (hasSameNameGroup(newName)) {
                        ToastUtils.getInstance().show("已存在相同名称");
                        return;
                    }
                    contactMgr.addGroup(newName);
                }
            }
        }));

    }

    private void updateSelectedCount() {
        // Builds the selected count label with the number coloured; for example, three picks give
        // the prefix, a coloured 3 and the unit character.
        SpannableStringUtils.Builder builder = SpannableStringUtils.getBuilder("已选择");
        builder.append(String.valueOf(selectedIds.size())).setForegroundColor(getResources().getColor(R.color.sscolor_a_1));
        builder.append("人");
        selectedCountView.setText(builder.create());
    }

    private void setupSearch(EditText editText) {
        // The editor action only closes the keyboard; returning false leaves the default action
        // handling in place.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                closeInputMethod(EditGroupArchActivity.this);
                return false;
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit stores the keyword and reloads the list at once, so an empty text
                // clears the filter.
                searchKeyword = s.toString();
                refreshData();
            }
        });
    }

    /**
     * Chip count used for the last width change, so the strip is only laid out again when that
     * count differs.
     */
    private int lastItemCount;

    private void updateSelectedAdapter(ArrayList<String> bizmateIds) {
        // The adapter and its click listener are created once, and later calls just swap in the
        // new id list.
        if (selectedAdapter == null) {
            selectedAdapter = new EditContactArchActivity.SelectedContactAdapter(contactMgr, bizmateIds);
            selectedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int index) {
                    String bizmateId = (String) adapter.getItem(index);
                    // Tapping the last chip first turns off the adapter's select mode, and
                    // toggleSelect then removes that id because it is in selectedIds.
                    if (index == adapter.getItemCount() - 1) {
                        selectedAdapter.setSelectMode(false);
                    }
                    toggleSelect(bizmateId);
                }
            });
            selectedRecyclerView.setAdapter(selectedAdapter);
        } else {
            selectedAdapter.replaceData(bizmateIds);
            selectedAdapter.notifyDataSetChanged();
        }

        if (bizmateIds.size() != 0) {
            // Keeps the newest chip in view.
            selectedRecyclerView.scrollToPosition(bizmateIds.size() - 1);
        }
        // The width fits at most five chips and the row scrolls for the rest; for example, 7 picks
        // give a width of 5 times p45, and 0 picks give 0. Since lastItemCount starts at 0, an
        // empty first call changes nothing.
        final int pickCount = Math.min(bizmateIds.size(), 5);
        if (pickCount != lastItemCount) {
            final ViewGroup.LayoutParams layoutParams = selectedRecyclerView.getLayoutParams();
            layoutParams.width = (int) (getResources().getDimension(R.dimen.p45) * pickCount);
            // Height is 55 dp converted to pixels.
            layoutParams.height = ContactUtil.dip2px(this, 55);
            selectedRecyclerView.setLayoutParams(layoutParams);
            lastItemCount = pickCount;
        }
        searchBoxLayout.postInvalidate();
    }

    private void removeLastSelected() {
        if (selectedAdapter == null) {
            return;
        }
        // Only acts when the search text is empty, so delete key presses in typed text only edit
        // the text.
        String content = searchEdit.getText().toString();
        if (!content.isEmpty()) {
            return;
        }
        List<String> dataList = selectedAdapter.getData();
        if (dataList.size() <= 0) {
            return;
        }
        // A two press removal: for chips a and b, the first press turns on the adapter's select
        // mode, and the second turns it off and unselects b.
        if (!selectedAdapter.isSelectMode()) {
            selectedAdapter.setSelectMode(true);
            selectedAdapter.notifyDataSetChanged();
        } else {
            selectedAdapter.setSelectMode(false);
            toggleSelect(dataList.get(dataList.size() - 1));
        }
    }

    /**
     * Flips membership of one id, then updates the count, the tree (whose checkboxes read
     * selectedIds through selectCallback) and the chips; it relies on treeAdapter having been
     * created by refreshData.
     */
    private void toggleSelect(String bizmateId) {
        if (selectedIds.contains(bizmateId)) {
            selectedIds.remove(bizmateId);
        } else {
            selectedIds.add(bizmateId);
        }

        updateSelectedCount();
        treeAdapter.notifyDataSetChanged();
        updateSelectedAdapter(selectedIds);
    }


    private void showMoreMenu(View parent) {
        // Built anew on each tap: the root offers only the bulk move entry, while nested levels
        // also offer rename, bulk remove and delete.
        ArrayList<MyPopUpMenu.MenuItem> menus = new ArrayList<>();
        if (deepLevel != 0){
            menus.add(new MyPopUpMenu.MenuItem("修改当前分组名称", new MyPopUpMenu.OnMenuClickListener() {
                @Override
                public void onMenuClick(MyPopUpMenu.MenuItem menuItem) {
                    showRenameGroupDialog();
                }
            }));
        }
        menus.add(new MyPopUpMenu.MenuItem("批量移动好友", new MyPopUpMenu.OnMenuClickListener() {
            @Override
            public void onMenuClick(MyPopUpMenu.MenuItem menuItem) {
                // removeMode is set before setSelectMode so that the confirm button knows which
                // action to take.
                removeMode = false;
                setSelectMode(true);
            }
        }));
        if (deepLevel != 0) {
            menus.add(new MyPopUpMenu.MenuItem("批量移除好友", new MyPopUpMenu.OnMenuClickListener() {
                @Override
                public void onMenuClick(MyPopUpMenu.MenuItem menuItem) {
                    removeMode = true;
                    setSelectMode(true);
                }
            }));
            menus.add(new MyPopUpMenu.MenuItem("删除当前分组", new MyPopUpMenu.OnMenuClickListener() {
                @Override
                public void onMenuClick(MyPopUpMenu.MenuItem menuItem) {
                    showDeleteGroupDialog();
                }
            }));
        }
        popUpMenu = new MyPopUpMenu(EditGroupArchActivity.this, menus, new MyPopUpMenu.MenuClick() {
            @Override
            public void onCancel() {
                popUpMenu.hide();
            }

            @Override
            public void onClick(int position, MyPopUpMenu.MenuItem item) {
                // The menu is hidden before the chosen item's listener runs; a tap outside the
                // menu or a cancel only hides it.
                popUpMenu.hide();
                if (item.getOnMenuClickListener() != null) {
                    item.getOnMenuClickListener().onMenuClick(item);
                }
            }

            @Override
            public void onClickBlank() {
                popUpMenu.hide();
            }
        }, 1);
        popUpMenu.show(parent);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is null if refreshData never built it, so it is released only when it
        // exists.
        if (treeAdapter != null) {
            treeAdapter.release();
        }
    }

    @Override
    public void onNodeClick(Node node, int type) {
        switch (type) {
            // Group nodes open a nested instance with the node's id, name and a depth one deeper,
            // and contact nodes open the contact edit screen by uaId.
            case MulBaseTreeAdapter.MulTreeAdapterType.CLICKTYPE_UPDATE:
                // 打开分组或联系人详情
                if (node.isOrgNode()) {
                    Intent intent = new Intent(EditGroupArchActivity.this, EditGroupArchActivity.class);
                    intent.putExtra(INTENT_KEY_PARENT_ID, node.getId());
                    intent.putExtra(INTENT_KEY_TITLE, node.getName());
                    intent.putExtra(INTENT_KEY_DEEP, deepLevel + 1);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(EditGroupArchActivity.this, ContactDetailEditActivity.class);
                    intent.putExtra("uaId", node.getUAid());
                    startActivity(intent);
                }
                break;
            case MulBaseTreeAdapter.MulTreeAdapterType.ORGNIZAITON_SELECT_CONTACTS:
                // 好友
                if (node.isOrgNode()) {
                    return;
                }
                toggleSelect(node.getUAid());
                break;

            default:
                break;
        }
    }

    public void refreshData() {
        if (orgNodes != null) {
            orgNodes.clear();
        }
        // Fetches the child nodes of parentId for the current company, filtered by searchKeyword.
        orgNodes = ContactUi.getInstance().getOrgnizationNodeList(companyId, parentId, searchKeyword, true);
        // First call builds the adapter; if construction throws, the error is logged and
        // treeAdapter stays null, so the next call tries again.
        if (treeAdapter == null) {
            try {
                treeAdapter = new MulBaseTreeAdapter<>(dirListView, this, orgNodes,
                        -1, R.layout.contactui_treelist_item, displayType);
                treeAdapter.setMulTreeNodeClickListener(this);
                treeAdapter.setIsSelectContactCallback(selectCallback);
                treeAdapter.setShowPeopleItemCheckBox(true);
            } catch (IllegalArgumentException e) {
                PLog.e(TAG, e.toString());
                return;
            } catch (IllegalAccessException e) {
                PLog.e(TAG, e.toString());
                return;
            }
            dirListView.setAdapter(treeAdapter);
        } else {
            // Later calls pass the current display type before the new node list, so a select mode
            // change and a reload go out together.
            treeAdapter.setType(displayType);
            treeAdapter.updateTreeNodeList(orgNodes);
        }
        // An empty result hides the list and shows the empty contacts page.
        if (orgNodes.size() <= 0) {
            defaultPage.setVisibility(View.VISIBLE);
            defaultPage.setPageVisibility(true);
            dirListView.setVisibility(View.GONE);

        } else {
            dirListView.setVisibility(View.VISIBLE);
            defaultPage.setVisibility(View.GONE);
        }
    }

    /**
     * Scans the current user company's root groups and skips self-parented entries and groups not
     * under parentId. For example, with parentId "p", a group under "p" named "A" makes input "A"
     * return true; the match is exact, and a null list gives false.
     */
    private boolean hasSameNameGroup(String groupName) {
        List<SSOrganization> rootCompanyList = contactMgr.getRootGroup(Base.getCurrentUserCompanyId());
        if (rootCompanyList != null) {
            for (SSOrganization group : rootCompanyList) {
                if (TextUtils.equals(group.getParentId(), group.getOrgId())) {
                    continue;
                }
                if (!TextUtils.equals(group.getParentId(), parentId)) {
                    continue;
                }
                if (TextUtils.equals(group.getOrgName(), groupName)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // The count label is refreshed only on entry; leaving keeps the old text behind the hidden
        // bar.
        if (selectMode) {
            updateSelectedCount();
        }
        bottomSelectView.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        bottomMoreView.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        // Swaps the bottom bars and the adapter type, and the refreshData call redraws the tree
        // with that type.
        displayType = selectMode ? 4 : 3;
        refreshData();
    }
}
