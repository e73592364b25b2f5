/*
 * Shows the members of one discussion group as a pinyin-sorted list grouped by level, with a
 * letter side bar and a separate search page, and lets the user select rows to delete members,
 * remove managers or pick members to add, depending on the intent's from_key mode. onCreate reads
 * the intent extras and the user's group level, and loadData starts LoadDataAsyncTask, whose
 * background dataSourceInit turns group members into contacts and posts sortContactList to the
 * main handler before onPostExecute calls refreshListView to bind both adapters. Both adapters
 * share the selection in mMapSelectedContacts through IsSelectContactCallback, and setEditState
 * switches both into or out of edit mode together. Result broadcasts from the contact manager
 * trigger reloads, and members chosen in a picker come back through onActivityResult and a
 * MainRunnable run 300 ms later.
 */
package com.melmetec.tchats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gyf.immersionbar.ImmersionBar;
import com.melmetec.baseui.ui.AbstractActivity;
import com.melmetec.baseui.util.DeviceUtils;
import com.melmetec.baseui.util.PageJumpUtils;
import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.baseui.view.SearchListView;
import com.melmetec.baseui.view.SideBar;
import com.melmetec.baseui.widget.SSSearchBox;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.adapter.ContactSearchListAdapter;
import com.melmetec.contactui.constant.ContactUiConstant;
import com.melmetec.contactui.fragment.SelectContactWithOrgListFragment;
import com.melmetec.contactui.util.ContactActivityUtil;
import com.melmetec.contactui.view.ListMenuDialog;
import com.melmetec.tchat.adapter.DiscussionMemberListAdapter;
import com.melmetec.tchat.adapter.DiscussionMemberSearchAdapter;
import com.melmetec.tchat.base.MyActivityManager;
import com.melmetec.tchat.base.PinyinManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.filter.PinyinComparator;
import com.melmetec.tchat.contacts.message.DisGroupMemberInfo;
import com.melmetec.tchat.contacts.message.SSDiscussMember;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.disgroup.message.DisGroupInfo;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.ui.view.commdialog.CommonToast;
import com.melmetec.util.BaseActivityTools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implementing SearchResultCallback lets the search adapter report its match count back through
 * onResultCount, which drives the no-result tip and the member count label.
 */
public class DiscussionMemberListActivity extends AbstractActivity
        implements ContactSearchListAdapter.SearchResultCallback {
    /**
     * 讨论组最多管理员人数
     */
    private static final int DISCUSS_MAX_MEMBER_SIZE = 10;

    /**
     * Intent extra holding one of the FROM_ constants; onCreate reads it with a default of -1,
     * which matches no constant, so a missing extra takes the general branches that load all
     * members.
     */
    public static final String FROM_KEY = "from_key";

    /**
     * When true, refreshListView opens the list straight in edit mode, initView shows the
     * choose-delete title, and a successful member-removal broadcast closes the page through
     * onBackPressed.
     */
    public static final String EXTRA_DELETE_MODE = "extra_delete_mode";

    // 创建讨论组
    public static final int FROM_CREATEGROUP = 1;
    // 讨论组管理模式增加常规人员
    public static final int FROM_MANAGER_ADD = 2;
    // 讨论组管理模式展示管理员
    public static final int FROM_MANAGER_SHOW = 3;
    // 已加入讨论组中添加人员
    public static final int FROM_SELF = 4;
    // 从搜索聊天中进来的
    public static final int FROM_SEARCH_CHAT = 5;

    /**
     * Used when manager-show mode reopens this activity in FROM_SELF mode; onActivityResult does
     * not test this code and takes that result through its resultCode == RESULT_CODE branch.
     */
    public static final int REQUEST_CODE_SELECT_ADD_MANAGER = 1;

    /**
     * Delay in milliseconds before MainRunnable applies members returned from a picker.
     */
    private static final int HANDLER_POST_DELAY_TIME = 300;

    /**
     * Request code for the contact picker; onActivityResult accepts its result only together with
     * Activity.RESULT_OK.
     */
    public static final int REQUEST_CODE_SELECT_ADD_USER = 0;

    /**
     * Result code this activity sets both for the "addusers" array from the confirm button and for
     * the "deleteusers" array in create mode, and the one onActivityResult matches for "addusers".
     */
    private static final int RESULT_CODE = 0;

    /**
     * Contact manager from ContactUi that supplies levels, names and member lists and sends the
     * add, delete and manager requests; most calls are guarded by a null check.
     */
    private ITContacts groupMgr;

    // 讨论组列表
    private ArrayList<SSStaffContact> mContactList = new ArrayList<>();
    /**
     * Number of rows at level 2 or 1, plus one for the current user's row in create mode;
     * sortContactList recomputes it and refreshListView hands it to the list adapter through
     * setCount.
     */
    private int count = 0;
    /**
     * Overwritten in onCreate with the current user's company id; used for contact lookups and to
     * ignore icon updates from another company.
     */
    private String mCompanyId = "0";
    /**
     * Created with the activity, so posted work such as sortContactList and MainRunnable runs on
     * the main thread where the adapters read mContactList.
     */
    private Handler mMainHandler = new Handler();
    /**
     * Holds the from_key mode; most methods branch on it, so it must be set in onCreate before
     * loadData runs.
     */
    private int mFromSelectMode = 0;

    private SearchListView mGroupMemberListView;// 讨论组通讯录
    private DiscussionMemberListAdapter mListAdapter;
    private SideBar mSideBarDiscussionGroup;
    private RelativeLayout mTitleRlRl;
    private RelativeLayout mTitleRl;
    private TextView mTvShowPyWord;
    private ImageView mButton;
    private TextView mTitle;
    private Button btnMore;
    /**
     * Page with the member list and side bar; shown while the search text is empty.
     */
    private View mContactsPagr;
    /**
     * Page with the search result list; shown only while the search box holds text.
     */
    private View mContactsSearchPagr;

    // 存储被选中好友
    private Map<String, SSStaffContact> mMapSelectedContacts = new HashMap<>();

    /**
     * Lets the adapters ask whether a uaId is selected without holding the selection map
     * themselves.
     */
    public interface IsSelectContactCallback {
        public boolean isSelectedContact(String uaid);
    }

    /**
     * Answers from the keys of mMapSelectedContacts, so the main list and the search list tick the
     * same rows.
     */
    private IsSelectContactCallback mIsSelectedCallback = new IsSelectContactCallback() {
        @Override
        public boolean isSelectedContact(String uaid) {
            return mMapSelectedContacts.containsKey(uaid);
        }
    };

    /**
     * Lets the adapters report when they enter or leave edit mode so the title bar buttons can
     * follow.
     */
    public interface IsEditStateCallback {
        void isEditState(Boolean isEdit);
    }

    /**
     * In add and self modes edit mode is the normal state and the confirm button is used, so
     * changes are ignored; otherwise entering edit mode clears the selection, shows the delete bar
     * with a count of 0 and hides the more button, and leaving it restores the button.
     */
    private IsEditStateCallback mIsEditStateCallback = new IsEditStateCallback() {
        @Override
        public void isEditState(Boolean isEdit) {
            if (mFromSelectMode == FROM_MANAGER_ADD || mFromSelectMode == FROM_SELF) {
                return;
            }
            if (isEdit) {// 进入编辑模式
                mMapSelectedContacts.clear();
                tvDeleteConfromCount.setText(getString(R.string.disgroup_member_delete_count, 0));
                layoutDeleteConfirm.setVisibility(View.VISIBLE);
                btnMore.setVisibility(View.GONE);
            } else {
                layoutDeleteConfirm.setVisibility(View.GONE);
                btnMore.setVisibility(View.VISIBLE);
            }
        }
    };
    private Button btnConfirm;
    private View layoutDeleteConfirm;
    private TextView tvDeleteConfromCount;
    // 讨论组成员列表
    private ArrayList<SSDiscussMember> groupPeople;
    // tchats组id
    private String groupId;
    /**
     * Delete-only mode read from EXTRA_DELETE_MODE; it forces edit mode, changes the title and
     * makes a completed removal close the page.
     */
    private boolean extraDeleteMode;

    /**
     * Views such as btnMore are used here, so they must already be bound when this runs; initView
     * and setReceiveActions are called last, after the mode, level, nickname and group type have
     * been read.
     */
    @Override
    protected void onCreate() {
        groupMgr = ContactUi.getInstance().getContactMgr();
        // 获取通过intent传过来的值
        String spList = getIntent().getStringExtra("selectusers");
        mCompanyId = Base.getCurrentUserCompanyId();
        // 区分通过哪个button跳到讨论组界面
        mFromSelectMode = getIntent().getIntExtra(FROM_KEY, -1);
        extraDeleteMode = getIntent().getBooleanExtra(EXTRA_DELETE_MODE, false);
        // A missing "selectusers" extra, or JSON that jsonToList turns into null, leaves
        // groupPeople null.
        if (spList != null) {
            List<SSDiscussMember> list = JsonTools.jsonToList(spList, SSDiscussMember.class);
            if (list != null) {
                // The cast requires jsonToList to return an ArrayList; any other List type would
                // throw ClassCastException here.
                groupPeople = (ArrayList) list;
            }
        }
        groupId = getIntent().getStringExtra("conversionId");
        // The meeting flag defaults to 1; any other value hides the more button here, although
        // updateBtnMore in initView may show it again.
        meetingType = getIntent().getIntExtra("EXTRA_IS_MEETING", 1);
        if (meetingType != 1) {
            btnMore.setVisibility(View.GONE);
        }
        if (null != groupMgr) {
            String myUaid = Base.getCurrentUserUaid();
            // The current user's level in this group; later code treats a higher number as more
            // rights, since rows are ordered 2, 1, 0 and a user may only select members whose
            // level is lower than this one.
            currentLevel = groupMgr.getDisGroupMemberLevel(groupId, myUaid);
            groupNickName = groupMgr.getDisGroupMemberNickName(groupId, myUaid);
            DisGroupInfo groupInfo = groupMgr.getGroupInfo(groupId);
            if (groupInfo != null) {
                groupType = groupInfo.getGroupType();
            }
        }
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        initView();
        setReceiveActions();
    }

    /**
     * Sets the title and title bar buttons for the mode; the delete-only title is applied last, so
     * it overrides the mode titles.
     */
    private void initView() {
        mSideBarDiscussionGroup.setHasStar(false);
        mSideBarDiscussionGroup.setTextView(mTvShowPyWord);
        if (mFromSelectMode == FROM_CREATEGROUP) {
            mTitle.setText(getString(R.string.discussion_member));
        } else if (mFromSelectMode == FROM_MANAGER_ADD || mFromSelectMode == FROM_SELF) {
            // 显示确认按钮
            mTitle.setText(getString(R.string.disgroup_manager_add));
            btnConfirm.setVisibility(View.VISIBLE);
            btnMore.setVisibility(View.GONE);
            layoutDeleteConfirm.setVisibility(View.GONE);
        } else if (mFromSelectMode == FROM_MANAGER_SHOW) {
            mTitle.setText(getString(R.string.disgroup_manager));
            // In manager-show mode only level 2 keeps the more button at this point; updateBtnMore
            // below then applies its own rules.
            if (currentLevel != 2) {
                btnMore.setVisibility(View.GONE);
            }
        }
        // Search-chat mode never shows the more button; every other mode runs updateBtnMore, which
        // also reads the group name into discussionName.
        if (mFromSelectMode == FROM_SEARCH_CHAT) {
            mTitle.setText(getString(R.string.disgroup_select_member));
            btnMore.setVisibility(View.GONE);
        } else {
            updateBtnMore();
        }
        if (extraDeleteMode) {
            mTitle.setText(getString(R.string.discussion_member_choose_delete));
        }
    }

    private SSSearchBox searchBox;
    private EditText etSearchBarSearch;
    private View imgSearch;
    private ImageView clearMsg;
    private View tvHintSearch;
    private ListView dataList;
    protected TextView mTvNoResultTips;
    protected DiscussionMemberSearchAdapter adapterSearch;
    private String discussionName;
    private TextView tvMemberCount;
    private int meetingType;

    @Override
    protected void findView() {
        mButton = (ImageView) findViewById(R.id.new_titlebar_back_btn);
        mTitle = (TextView) findViewById(R.id.new_titlebar_add_btn);
        btnMore = (Button) findViewById(R.id.new_titlebar_more_btn);
        btnConfirm = (Button) findViewById(R.id.new_titlebar_confirm_btn);
        layoutDeleteConfirm = findViewById(R.id.new_titlebar_delete_confirm);
        tvDeleteConfromCount = (TextView) findViewById(R.id.delete_confrom_count);
        mContactsPagr = findViewById(R.id.layout_contacts_page);
        mGroupMemberListView = (SearchListView) findViewById(R.id.listview_discussion_group);
        mSideBarDiscussionGroup = (SideBar) findViewById(R.id.sidrbar_discussion_group);
        mTvShowPyWord = (TextView) findViewById(R.id.dialog_discussion_group);

        mContactsSearchPagr = findViewById(R.id.layout_contacts_search_page);
        dataList = (ListView) findViewById(R.id.dataList);
        tvMemberCount = (TextView) findViewById(R.id.memberCount);
        etSearchBarSearch = (EditText) findViewById(R.id.etSearchBarSearch);
        clearMsg = (ImageView) findViewById(R.id.clearMsg);
        tvHintSearch = findViewById(R.id.hint_search);
        imgSearch = findViewById(R.id.searchPic);
        mTvNoResultTips = (TextView) findViewById(R.id.tv_no_result);

        mTitleRlRl = (RelativeLayout) findViewById(R.id.titlebar_rl_rl);
        mTitleRl = (RelativeLayout) findViewById(R.id.titlebar_rl);
        // 设置头部的高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTitleRlRl.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTitleRl.getLayoutParams();
        // The header grows by the status bar height so the title sits below the status bar: a 144
        // px title bar with a 72 px status bar gives a 216 px header.
        params.height = layoutParams.height + DeviceUtils.getStatusBarHeight(Base.getContext());
        mTitleRlRl.setLayoutParams(params);
        searchBox = (SSSearchBox) findViewById(R.id.searchBox);
    }

    /**
     * Runs on start and again after each handled result broadcast; the member list itself is
     * rebuilt asynchronously by the task started at the end.
     */
    @Override
    protected void loadData() {
        if (null != groupMgr) {
            // Refreshes the level synchronously, so callers such as the rename branch can read the
            // new level right after this returns.
            currentLevel = groupMgr.getDisGroupMemberLevel(groupId, Base.getCurrentUserUaid());
        }
        if (mFromSelectMode == FROM_MANAGER_ADD || mFromSelectMode == FROM_SELF
                || mFromSelectMode == FROM_MANAGER_SHOW
                || (extraDeleteMode && mFromSelectMode != FROM_CREATEGROUP)
                || mListAdapter != null && mListAdapter.getEdit()) {
            // A level of 0 in these modes shows a toast and finishes the page through
            // disgroupResult; the manager count and the load below still run.
            if (currentLevel == 0) {
                BaseViewDialog.getInstance().toast(getString(R.string.disgroup_cacelmgr));
                disgroupResult();
            }
            if (null != groupMgr) {
                ArrayList<SSDiscussMember> groupManagerList = groupMgr.getDiscussMembersByLevel(
                        groupId, 1);
                if (groupManagerList != null) {
                    // managerNUM feeds the cap check in the two selection methods; it stays at its
                    // previous value when groupMgr is null or returns null.
                    managerNUM = groupManagerList.size();
                }
            }
        }
        // Each call starts a new task, which later calls refreshListView on the main thread.
        new LoadDataAsyncTask(this).execute();
    }

    /**
     * Count of level-1 members, set only when loadData's mode condition holds; otherwise it stays
     * 0.
     */
    private int managerNUM = 0;

    @Override
    protected int loadLayout() {
        return R.layout.discussion_member_layout;
    }

    @Override
    protected void setReceiveActions() {
        // Numeric actions are registered here and matched again in handleBroadcastReceiver after
        // parsing the action string back to a number.
        addReceiveAction(536876803);
        addReceiveAction(536876804);
        addReceiveAction(536876802);
        addReceiveAction(268441093);
        addReceiveAction(268441091);
        addReceiveAction(268441103);
        addReceiveAction(268441099);
        addReceiveAction(268441100);
        addReceiveAction(268441096);
        // String action for contact icon changes, handled without the return-code check.
        addReceiveAction("action_contact_icon_uodated");
    }

    @Override
    protected void handleBroadcastReceiver(Context context, Intent intent) {
        // Icon changes go to onUpdateIconId; every other action needs a return code of "0" before
        // its case runs.
        if (context != null && intent != null) {
            if ("action_contact_icon_uodated".equals(intent.getAction())) {
                String uCompanyId = intent.getStringExtra("companyId");
                String uaId = intent.getStringExtra("uaId");
                String iconPath = intent.getStringExtra("iConPath");
                onUpdateIconId(uCompanyId, uaId, iconPath);
            } else {
                // The action string is parsed as a number so it can select one of the switch cases
                // below.
                int msgType = StringUtil.parseInt(intent.getAction());
                String retCode = intent.getStringExtra("WI_MSG_RET");
                // Any other code, including a missing one since "0".equals(null) is false, shows
                // the server error and skips the case handling.
                if (!("0".equals(retCode))) {
                    groupMgr.getModelServerErrorCode().showServerErrorCode(retCode);
                    return;
                }
                String groupid = intent.getStringExtra("groupid_key");
                switch (msgType) {
                    // Clears the selection and its count, leaves edit mode and reloads;
                    // delete-only mode then closes the page.
                    case 268441093:
                        mMapSelectedContacts.clear();
                        tvDeleteConfromCount.setText(getString(R.string.disgroup_member_delete_count, 0));
                        setEditState(false);
                        loadData();
                        if (extraDeleteMode) {
                            onBackPressed();
                        }
                        break;
                    case 268441096:
                        loadData();
                        break;
                    case 268441099:
                    // Same handling as the case above, plus a local broadcast of the group name
                    // last read into discussionName.
                    case 268441100:
                        // 清除待删除的用户列表
                        mMapSelectedContacts.clear();
                        tvDeleteConfromCount.setText(getString(R.string.disgroup_member_delete_count, 0));
                        handleModifyGroupNameResult(discussionName);
                        setEditState(false);
                        loadData();
                        if (extraDeleteMode) {
                            onBackPressed();
                        }
                        break;
                    case 268441103:
                        handleModifyGroupNameResult(discussionName);
                        loadData();
                        break;
                    case 536876802:
                        // Only a broadcast for this page's group closes it; TextUtils.equals also
                        // counts two null ids as equal.
                        if (TextUtils.equals(groupid, groupId)) {
                            disgroupResult();
                        }
                        break;
                    case 536876803:
                        if (TextUtils.equals(groupid, groupId)) {
                            disgroupResult();
                        }
                        break;
                    // loadData updates currentLevel before updateBtnMore reads it, although the
                    // list rows themselves are rebuilt later by the task.
                    case 536876804:
                        handleModifyGroupNameResult(discussionName);
                        loadData();
                        updateBtnMore();
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Repaints both adapters so selection ticks and edit state show; adapters still null before
     * the first load are skipped.
     */
    private void notifyRefresh() {
        if (mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
        }
        if (adapterSearch != null) {
            adapterSearch.notifyDataSetChanged();
        }
    }

    @Override
    protected void setListener() {
        dataList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Taps on rows for which the search adapter returns no item are ignored.
                if (adapterSearch.getItem(position) == null) {
                    return;
                }
                SSStaffContact item = (SSStaffContact) adapterSearch.getItem(position);
                // In edit mode a tap toggles selection through updateContactSelectedList, which
                // also refuses inactive contacts; outside edit mode it opens a chat or the detail
                // page.
                if (adapterSearch.getEdit()) {
                    if (DateUtil.equalsTime())
                        return;
                    SSStaffContact contact = (SSStaffContact) adapterSearch.getItem(position);
                    updateContactSelectedList(contact);
                    // Scrolls so the row above the tapped one is at the top: a tap on row 3
                    // selects row 2, while a tap on row 0 gives -1 and leaves the list where it
                    // is.
                    int selection = position - 1;
                    if (selection >= 0 && selection < dataList.getAdapter().getCount()) {
                        dataList.setSelection(selection);
                    }
                } else {
                    if (item != null) {
                        // Search-chat mode opens a chat with the tapped member instead of the
                        // detail page.
                        if (mFromSelectMode == FROM_SEARCH_CHAT) {
                            // 从消息搜索跳转至单聊
                            ContactActivityUtil.jumpToChatActivityForSearch(DiscussionMemberListActivity.this,
                                    ContactUiConstant.SEARCH_CHAT_NAME, -2L, groupId, item.getUAId(), true);
                        } else {
                            // 跳转至详情
                            Intent intent = PageJumpUtils.getContactDetailIntent(DiscussionMemberListActivity.this);
                            String uaId = item.getUAId();
                            intent.putExtra("uaId", uaId);
                            intent.putExtra("type_key", 3);
                            intent.putExtra("chatMsgComein", true);
                            intent.putExtra("isDiscussionGroup", true);
                            intent.putExtra("discussionGroupId", groupId);
                            if (null != groupMgr) {
                                String nick = groupMgr.getDisGroupMemberNickName(groupId, uaId);
                                DisGroupInfo groupInfo = groupMgr.getGroupInfo(groupId);
                                // This local shadows the groupType field and stays 0 when no group
                                // info is found.
                                int groupType = 0;
                                if (groupInfo != null) {
                                    groupType = groupInfo.getGroupType();
                                }
                                intent.putExtra("group_level", Base.getCurrentUserUaid());
                                intent.putExtra("group_type", groupType);
                                intent.putExtra("group_nickname", nick);
                            }
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        searchBox.getSearchView().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text swaps to the search page and hands the text to the search
                // adapter; before the first load adapterSearch is null and the text is only
                // filtered once refreshListView sets it again.
                if (!TextUtils.isEmpty(editable)) {
                    mContactsPagr.setVisibility(View.GONE);
                    mContactsSearchPagr.setVisibility(View.VISIBLE);
                    if (adapterSearch != null) {
                        adapterSearch.afterTextChanged(editable);
                    }
                } else {
                    mContactsPagr.setVisibility(View.VISIBLE);
                    mContactsSearchPagr.setVisibility(View.GONE);
                }
            }
        });
        searchBox.setOnWidgetClickListener(new SSSearchBox.OnWidgetClickListener() {
            @Override
            public void onSearchClick() {

            }

            @Override
            public void onCancel() {
                // Cancelling the search hides the no-result tip.
                mTvNoResultTips.setVisibility(View.GONE);
            }

            @Override
            public void onClear() {
                // Clearing the text shows the search hint in place of the no-result tip.
                mTvNoResultTips.setVisibility(View.VISIBLE);
                String tipNoResult = getResources().getString(R.string.tip_search_nick_or_phone);
                mTvNoResultTips.setText(tipNoResult);
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // With nothing selected the confirm button only shows a toast and the page stays
                // open.
                if (mMapSelectedContacts == null || mMapSelectedContacts.size() <= 0) {
                    BaseViewDialog.getInstance().toast(getString(R.string.disgroup_selper));
                } else {
                    Set<String> set = mMapSelectedContacts.keySet();
                    // Keys are copied in HashMap iteration order, so the returned array is not in
                    // the order the rows were tapped.
                    String[] selectusers = new String[set.size()];// 分派人
                    Iterator<String> it = set.iterator();
                    int i = 0;
                    while (it.hasNext()) {
                        selectusers[i] = it.next();
                        i++;
                    }

                    Intent intent = new Intent();
                    intent.putExtra("addusers", selectusers);
                    // The caller's onActivityResult reads "addusers" through its resultCode ==
                    // RESULT_CODE branch.
                    setResult(RESULT_CODE, intent);
                    MyActivityManager.getActivityManager().popCurretentActivity();
                }
            }
        });

        layoutDeleteConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // The delete bar acts on the selection in one of three ways by mode; an empty
                // selection only shows a toast.
                if (mMapSelectedContacts.size() == 0) {
                    BaseViewDialog.getInstance().toast(getString(R.string.disgroup_selper));
                    return;
                }
                // Create mode removes the selected ids locally from both mContactList, which
                // drives the list, and groupPeople, which becomes the "deleteusers" result on
                // back, so the two must stay in step.
                if (mFromSelectMode == FROM_CREATEGROUP) {
                    if (mContactList.size() == 0) {
                        return;
                    }
                    // 从mContactList中剔除
                    Iterator<SSStaffContact> iterator1 = mContactList.iterator();
                    while (iterator1.hasNext()) {
                        SSStaffContact staff = iterator1.next();

                        if (mMapSelectedContacts.keySet().contains(staff.getUAId())) {
                            iterator1.remove();
                        }
                    }
                    // 从groupPeople中剔除
                    Iterator<SSDiscussMember> iterator2 = groupPeople.iterator();
                    while (iterator2.hasNext()) {
                        SSDiscussMember member = iterator2.next();

                        if (mMapSelectedContacts.keySet().contains(member.getUAId())) {
                            iterator2.remove();
                        }
                    }
                    mMapSelectedContacts.clear();
                    tvDeleteConfromCount.setText(getString(R.string.disgroup_member_delete_count, 0));
                    // Leaves edit mode and rebinds the list directly, since no broadcast follows a
                    // local removal; delete-only mode then closes the page.
                    setEditState(false);
                    refreshListView();
                    if (extraDeleteMode) {
                        onBackPressed();
                    }
                } else if (mFromSelectMode == FROM_MANAGER_SHOW) {
                    ArrayList<String> selectUaidList = new ArrayList<>();
                    Set<String> set = mMapSelectedContacts.keySet();
                    Iterator<String> it = set.iterator();
                    while (it.hasNext()) {
                        String uaid = it.next();
                        selectUaidList.add(uaid);
                    }
                    if (null != groupMgr) {
                        groupMgr.removeDiscussManagers(groupId, selectUaidList);
                    }
                } else {
                    ArrayList<String> rejectUaidList = new ArrayList<>();
                    Set<String> set = mMapSelectedContacts.keySet();
                    Iterator<String> it = set.iterator();
                    while (it.hasNext()) {
                        String uaid = it.next();
                        rejectUaidList.add(uaid);
                    }
                    if (null != groupMgr) {
                        groupMgr.deleteDiscussMembers(groupId, rejectUaidList);
                    }
                }
            }

        });

        mGroupMemberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Edit-mode taps on the main list use the variant that skips the inactive check
                // used by the search list.
                if (mListAdapter != null && mListAdapter.getEdit()) {
                    if (DateUtil.equalsTime())
                        return;
                    SSStaffContact contact = (SSStaffContact) mListAdapter.getItem(position);
                    updateContactSelectedListWithoutActive(contact);
                    int selection = position - 1;
                    // Same scroll rule as the search list: the row above the tapped one is moved
                    // to the top when it exists.
                    if (selection >= 0 && selection < mGroupMemberListView.getAdapter().getCount()) {
                        mGroupMemberListView.setSelection(selection);
                    }
                } else {
                    // A position beyond mContactList is ignored; outside edit mode the contact is
                    // read from mContactList rather than from the adapter.
                    if (mContactList == null || mContactList.size() <= position) {
                        return;
                    }
                    SSStaffContact contact = mContactList.get(position);
                    if (contact != null) {

                        // Search-chat mode opens a chat with the tapped member; other modes open
                        // the detail page with the group id and the member's group nickname.
                        if (mFromSelectMode == FROM_SEARCH_CHAT) {
                            // 从消息搜索跳转至单聊
                            ContactActivityUtil.jumpToChatActivityForSearch(DiscussionMemberListActivity.this,
                                    ContactUiConstant.SEARCH_CHAT_NAME, -2L, groupId, contact.getUAId(), true);
                        } else {
                            Intent intent = PageJumpUtils.getContactDetailIntent(DiscussionMemberListActivity.this);
                            String uaId = contact.getUAId();
                            intent.putExtra("uaId", uaId);
                            intent.putExtra("type_key", 3);
                            intent.putExtra("chatMsgComein", true);
                            intent.putExtra("isDiscussionGroup", true);
                            intent.putExtra("discussionGroupId", groupId);
                            if (null != groupMgr) {
                                String nick = groupMgr.getDisGroupMemberNickName(groupId, uaId);
                                DisGroupInfo groupInfo = groupMgr.getGroupInfo(groupId);
                                int groupType = 0;
                                if (groupInfo != null) {
                                    groupType = groupInfo.getGroupType();
                                }

                                intent.putExtra("group_level", Base.getCurrentUserUaid());
                                intent.putExtra("group_type", groupType);
                                intent.putExtra("group_nickname", nick);
                            }
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        mButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });
        // The keyboard is closed before the action menu appears.
        btnMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BaseActivityTools.closeInputMethod(DiscussionMemberListActivity.this);
                showSelectActionDlg();
            }
        });
        // Side bar letters jump to the first row whose section matches the touched letter.
        mSideBarDiscussionGroup.setOnTouchingLetterChangedListener(new MyOnTouchingLetterChangedListener());
    }

    /**
     * 字母排序首字母索引显示
     */
    private class MyOnTouchingLetterChangedListener implements SideBar.OnTouchingLetterChangedListener {

        @Override
        public boolean onTouchingLetterChanged(String s) {
            // 该字母首次出现的位置
            int position = mListAdapter.getPositionForSection(s.charAt(0));
            // When the list shows a search header row the target shifts down by one, so a section
            // starting at 4 selects row 5; an unknown letter returns false and the list does not
            // move.
            if (position > -1 && position < mGroupMemberListView.getCount()) {
                mGroupMemberListView.setSelection(mGroupMemberListView.isHasSearch() ? position + 1 : position);
            } else {
                return false;
            }
            return true;
        }
    }

    /**
     * 获取列表中已有成员的uaId
     */
    private ArrayList<String> getAlreadySelectedMembers() {
        // Create mode reports the ids in groupPeople, other modes the ids of the rows shown; the
        // add flow passes them to the picker as "selected_list".
        ArrayList<String> uaList = new ArrayList<>();
        if (mFromSelectMode == FROM_CREATEGROUP) {
            if (groupPeople != null) {
                for (SSDiscussMember member : groupPeople) {
                    if (null != member) {
                        uaList.add(member.getUAId());
                    }
                }
            }

        } else {
            if (mContactList == null) {
                return uaList;
            }
            for (SSStaffContact staff : mContactList) {
                if (null != staff) {
                    uaList.add(staff.getUAId());
                }

            }
        }
        return uaList;
    }

    // 当前用户在群里的级别
    private int currentLevel = 0;
    // 群类型
    private int groupType = 0;
    // 当前用户在群里的昵称
    private String groupNickName = "";

    private void showSelectActionDlg() {
        // The weak handler receives the menu choice as message 101 with arg1 1 or 2.
        WeakHandler mHandler = new WeakHandler(this);
        if (mFromSelectMode == FROM_CREATEGROUP) {
            ListMenuDialog.selectActionDlg(DiscussionMemberListActivity.this, mGroupMemberListView, mHandler,
                    false, mFromSelectMode);
        } else {
            boolean canAdd = false;
            // canAdd is true only for level 0, and create mode always passes false.
            if (currentLevel == 0) {
                canAdd = true;
            }

            ListMenuDialog.selectActionDlg(DiscussionMemberListActivity.this, mGroupMemberListView, mHandler, canAdd,
                    mFromSelectMode);
        }
    }

    /**
     * Holds the activity weakly, so a message still pending after the activity is gone is dropped
     * instead of keeping the activity in memory.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<DiscussionMemberListActivity> reference;

        WeakHandler(DiscussionMemberListActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DiscussionMemberListActivity activity = reference.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 101:
                    switch (msg.arg1) {
                        case 1: // 选择删除
                            // Choice 1 enters edit mode only if the list is not already editing,
                            // then repaints both lists.
                            if (null != activity.mListAdapter && !activity.mListAdapter.getEdit()) {
                                activity.setEditState(true);
                                activity.notifyRefresh();
                            }
                            break;
                        case 2: // 选择添加
                            // In manager-show mode the add choice reopens this activity in
                            // FROM_SELF mode to pick among group members; other modes open the
                            // contact picker with the existing members in "selected_list".
                            if (activity.mFromSelectMode == FROM_MANAGER_SHOW) {
                                // 进入讨论组编辑列表
                                Intent intent = new Intent(activity, DiscussionMemberListActivity.class);
                                intent.putExtra(FROM_KEY, DiscussionMemberListActivity.FROM_SELF);
                                intent.putExtra("conversionId", activity.groupId);
                                activity.startActivityForResult(intent, REQUEST_CODE_SELECT_ADD_MANAGER);
                            } else {
                                Intent intent = new Intent(activity, SelectContactWithOrgListActivity.class);
                                boolean showPublicGroupInfo = false;
                                intent.putExtra("SHOW_MY_GROUP", showPublicGroupInfo);
                                // 添加需要在已选列表中去掉已有的成员
                                ArrayList<String> selectUaidList = activity.getAlreadySelectedMembers();
                                intent.putExtra("selected_list", selectUaidList);
                                intent.putExtra(FROM_KEY, 10);
                                activity.startActivityForResult(intent, REQUEST_CODE_SELECT_ADD_USER);
                            }
                            break;
                    }
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored whatever its codes.
        if (null == data) {
            return;
        }
        // Picker results need RESULT_OK; any other request that comes back with RESULT_CODE is
        // read as an "addusers" array, and both paths end in onSelectAddMembersResult.
        if (requestCode == REQUEST_CODE_SELECT_ADD_USER && resultCode == Activity.RESULT_OK) {
            String[] selectContactArray = SelectContactWithOrgListFragment.getSelectContactArray(data);
            onSelectAddMembersResult(selectContactArray);
        } else if (resultCode == RESULT_CODE) {
            String[] addusers = data.getStringArrayExtra("addusers");
            onSelectAddMembersResult(addusers);
        }

    }

    @Override
    public void onBackPressed() {
        // With search text present, back clears the search, closes the keyboard, sets the
        // create-mode result and leaves the page in one press.
        if (!TextUtils.isEmpty(searchBox.getContentText())) {
            mContactsPagr.setVisibility(View.GONE);
            mContactsSearchPagr.setVisibility(View.GONE);
            mTvNoResultTips.setVisibility(View.GONE);
            searchBox.onBackPressed();
            BaseActivityTools.closeInputMethod(this);
            if (mFromSelectMode == FROM_CREATEGROUP) {
                setDeleteUsersResult();
            }
            MyActivityManager.getActivityManager().popCurretentActivity();
        } else {
            // Editing, outside delete-only mode, pops the page in add and self modes and otherwise
            // only leaves edit mode.
            if (null != mListAdapter && mListAdapter.getEdit() && !extraDeleteMode) {
                if (mFromSelectMode == FROM_MANAGER_ADD || mFromSelectMode == FROM_SELF) {
                    MyActivityManager.getActivityManager().popCurretentActivity();
                } else {
                    setEditState(false);
                    notifyRefresh();
                }
            } else if (mContactsPagr.getVisibility() == View.VISIBLE) {
                // Create mode returns the remaining member uaIds as "deleteusers".
                if (mFromSelectMode == FROM_CREATEGROUP) {
                    if (groupPeople == null || groupPeople.size() == 0) {
                        PLog.d("groupPeople");
                    }
                    setDeleteUsersResult();
                    finish();
                }
                MyActivityManager.getActivityManager().popCurretentActivity();
            }
        }
    }

    /**
     * Sets the remaining member uaIds as the "deleteusers" result. The value is null when no
     * members remain.
     */
    private void setDeleteUsersResult() {
        String[] strArr = null;
        // Three remaining members give a three-element array in groupPeople order; an empty or
        // null list leaves the extra null.
        if (groupPeople != null && groupPeople.size() != 0) {
            strArr = new String[groupPeople.size()];
            for (int i = 0; i < strArr.length; i++) {
                strArr[i] = groupPeople.get(i).getUAId();
            }
        }
        Intent intent = new Intent();
        intent.putExtra("deleteusers", strArr);
        setResult(RESULT_CODE, intent);
    }

    /**
     * 讨论组中填加成员响应
     */
    private void onSelectAddMembersResult(String[] addUserArray) {
        // The ids are applied after HANDLER_POST_DELAY_TIME on the main handler instead of
        // immediately.
        MainRunnable runnable = new MainRunnable(this, addUserArray);
        mMainHandler.postDelayed(runnable, HANDLER_POST_DELAY_TIME);
    }

    /**
     * Holds the activity weakly and the picked ids; run does nothing if the activity is gone or
     * the array is empty.
     */
    private static class MainRunnable implements Runnable {
        private final WeakReference<DiscussionMemberListActivity> reference;
        private final String[] selectedUsers;

        MainRunnable(DiscussionMemberListActivity activity, String[] selectedUsers) {
            this.reference = new WeakReference<>(activity);
            this.selectedUsers = selectedUsers;
        }

        @Override
        public void run() {
            DiscussionMemberListActivity activity = reference.get();
            if (activity == null) {
                return;
            }
            if (null != selectedUsers && selectedUsers.length > 0) {
                if (activity.mFromSelectMode == FROM_CREATEGROUP) {
                    // Create mode adds a list row for every id except the current user's, but adds
                    // every id, the current user's included, to groupPeople.
                    for (String selectedUserUaId : selectedUsers) {
                        if (!selectedUserUaId.equals(Base.getCurrentUserUaid())) {
                            // A failed lookup still adds null here; sortContactList skips null
                            // rows when it rebuilds.
                            activity.mContactList.add(ContactUi.getInstance().getContactBaseInfo(activity.mCompanyId,
                                    selectedUserUaId));
                        }
                        SSDiscussMember member = new SSDiscussMember();
                        member.setUAId(selectedUserUaId);
                        activity.groupPeople.add(member);
                    }
                    // 为刷新数据
                    activity.sortContactList((ArrayList<SSStaffContact>) activity.mContactList.clone());
                    activity.notifyRefresh();
                } else if (activity.mFromSelectMode == FROM_MANAGER_SHOW) {
                    ArrayList<String> selectUaidList = new ArrayList<>();
                    for (String name : selectedUsers) {
                        if (SCPSystemUtil.isValidUaid(name)) {
                            selectUaidList.add(name);
                        }
                    }
                    if (null != activity.groupMgr) {
                        activity.groupMgr.addDiscussManagers(activity.groupId, selectUaidList);
                    }
                } else {
                    // Other modes pass every id unfiltered to addDiscussMembers.
                    ArrayList<String> rejectUaidList = new ArrayList<>(Arrays.asList(selectedUsers));
                    if (null != activity.groupMgr) {
                        activity.groupMgr.addDiscussMembers(activity.groupId, rejectUaidList);
                    }
                }
            }
        }
    }

    /**
     * Builds the member data on a background thread, then refreshes the views on the main thread.
     * The result value is unused: dataSourceInit posts the rebuild of mContactList to the main thread. A collected
     * activity skips both steps.
     */
    private static class LoadDataAsyncTask extends AsyncTask<Void, Void, ArrayList<SSStaffContact>> {
        private final WeakReference<DiscussionMemberListActivity> reference;

        LoadDataAsyncTask(DiscussionMemberListActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        protected ArrayList<SSStaffContact> doInBackground(Void... voids) {
            DiscussionMemberListActivity activity = reference.get();
            if (activity != null) {
                activity.dataSourceInit();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<SSStaffContact> ssStaffContacts) {
            DiscussionMemberListActivity activity = reference.get();
            if (activity != null) {
                activity.refreshListView();
            }
        }
    }

    /**
     * Runs on the task's background thread; it picks the member source by mode, resolves names,
     * builds one contact row per member and posts the sort to the main thread.
     */
    private void dataSourceInit() {
        final ArrayList<SSStaffContact> dataList = new ArrayList<>();
        // 群成员UaId
        ArrayList<SSDiscussMember> memberList = null;
        if (mFromSelectMode == FROM_CREATEGROUP) {
            // groupPeople is used as is, so the name changes below are made on the same member
            // objects; when it is null nothing is built or posted and mContactList keeps its old
            // rows.
            memberList = groupPeople;
        } else if (mFromSelectMode == FROM_MANAGER_ADD || mFromSelectMode == FROM_SELF) {
            if (null != groupMgr) {
                memberList = groupMgr.getDiscussMembersByLevel(groupId, 0);
                if (memberList == null) {
                    memberList = new ArrayList<>();
                }
                // The current user is appended with their group nickname; the selection methods
                // refuse that row.
                SSDiscussMember member = new SSDiscussMember();
                String uaid = Base.getCurrentUserUaid();
                String nickname = groupMgr.getDisGroupMemberNickName(groupId, uaid);
                member.setUAId(uaid);
                member.setgUName(nickname);
                memberList.add(member);
            }

        } else {
            if (mFromSelectMode == FROM_MANAGER_SHOW) {
                if (null != groupMgr) {
                    memberList = groupMgr.getDiscussMembersByLevel(groupId, 1);
                }
            } else {
                if (null != groupMgr) {
                    memberList = groupMgr.getDiscussMembers(groupId, "0");
                }
            }
        }

        DisGroupInfo groupInfo = null != groupMgr ? groupMgr.getGroupInfo(groupId) : null;
        // Groups of type 1 keep the names from groupMgr; other types take the directory name first
        // and fall back to the group member nickname, leaving the name unchanged when both are
        // empty.
        if (groupInfo != null && groupInfo.getGroupType() != 1 && memberList != null) {
            for (SSDiscussMember member : memberList) {
                // 从联系人中获取姓名
                String name = groupMgr.queryUserName(Base.getCurrentUserCompanyId(),
                        member.getUAId());
                if (!TextUtils.isEmpty(name)) {
                    member.setgUName(name);
                } else {
                    DisGroupMemberInfo dmember = groupMgr.getDisGroupMemberInfo(groupId,
                            member.getUAId());
                    if (dmember != null) {
                        member.setgUName(dmember.getNickName());
                    }
                }

            }
        }
        if (memberList != null) {
            for (SSDiscussMember member : memberList) {
                if (null == member) {
                    continue;
                }
                SSStaffContact selectStaff = ContactUi.getInstance().getContactBaseInfo(mCompanyId, member.getUAId());
                // 公司id为-1且查不到联系人时，用群成员信息构造联系人
                if (selectStaff == null) {
                    if (Base.getCurrentUserCompanyId().equals("-1")) {
                        selectStaff = new SSStaffContact();
                        selectStaff.setUAId(member.getUAId());
                        selectStaff.setuName(member.getgUName());
                        selectStaff.setIsActive(1);
                    }
                }
                if (selectStaff != null) {
                    if (null != groupMgr) {
                        // A new contact built from the lookup result carries the group name, its
                        // pinyin forms and the level, rather than setting them on the lookup
                        // result.
                        SSStaffContact staff = new SSStaffContact(selectStaff);
                        staff.setuName(member.getgUName());
                        PinyinManager pinyinManager = PinyinManager.getPinyinManager();
                        staff.setNamePinyin(pinyinManager.getPinyin(member.getgUName()));
                        staff.setNamePinyinArr(pinyinManager.getPinyinArray(member.getgUName()));
                        // The level rides in extendVar, which sortContactList groups by and the
                        // selection methods compare with currentLevel.
                        staff.setExtendVar(groupMgr.getDisGroupMemberLevel(groupId, selectStaff.getUAId()));
                        dataList.add(staff);
                    }
                }
            }
            // Posting keeps every change to mContactList on the main thread, where the adapters
            // read it.
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    sortContactList(dataList);
                }
            });
        }

    }

    /**
     * 按拼音排序后，再按成员级别分组（级别2、1、0依次排列）
     */
    private void sortContactList(ArrayList<SSStaffContact> dataList) {
        // This runs on the main thread; the background load task posts it before refreshListView
        // runs.
        mContactList.clear();
        // Sorting by pinyin first keeps that order inside each level: rows A(0), B(2), C(1), D(1)
        // come out as B, C, D, A with count 3.
        count = 0;
        Collections.sort(dataList, new PinyinComparator());
        ArrayList<SSStaffContact> operList = new ArrayList<>();
        ArrayList<SSStaffContact> hisList = new ArrayList<>();

        for (SSStaffContact contact : dataList) {
            if (null == contact) {
                continue;
            }
            int level = contact.getExtendVar();
            switch (level) {
                case 0:
                    hisList.add(contact);
                    break;
                case 1:
                    operList.add(contact);
                    count++;
                    break;
                case 2:
                    mContactList.add(contact);
                    count++;
                    break;
                // Levels other than 0, 1 and 2 get no row.
                default:
                    break;
            }
        }
        mContactList.addAll(operList);
        mContactList.addAll(hisList);
        // In create mode the current user, when found in the directory, is the first row. Any existing row with the same
        // uaId is removed first, so the user appears only once, and that row is counted.
        if (mFromSelectMode == FROM_CREATEGROUP) {
            // The inserted row is the directory contact itself, without the group name, pinyin or
            // level set in dataSourceInit.
            SSStaffContact mycontact = ContactUi.getInstance().getContactBaseInfo(mCompanyId,
                    Base.getCurrentUserUaid());
            if (mycontact != null) {
                Iterator<SSStaffContact> iterator = mContactList.iterator();
                while (iterator.hasNext()) {
                    SSStaffContact staff = iterator.next();

                    if (staff.getUAId().equals(mycontact.getUAId())) {
                        iterator.remove();
                        break;
                    }
                }
                mContactList.add(0, mycontact);
                count++;
            }
        }
    }

    private void refreshListView() {
        // The list adapter is built once around mContactList, so later rebuilds only need setCount
        // and a notify; the search adapter is rebuilt every time with the current edit flag.
        if (null == mListAdapter) {
            mListAdapter = new DiscussionMemberListAdapter(mContactList, groupId, this, mFromSelectMode);
            mListAdapter.setIsSelectContactCallback(mIsSelectedCallback);
            mListAdapter.setIsEditStateCallback(mIsEditStateCallback);
            // Delete-only mode starts in edit mode only when the adapter is first built.
            if (extraDeleteMode) {
                mListAdapter.setEdit(true);
            }
        }
        mListAdapter.setListView(mGroupMemberListView);
        mListAdapter.setCount(count);
        mGroupMemberListView.setAdapter(mListAdapter);
        mGroupMemberListView.setHeadHidden();
        mListAdapter.notifyDataSetChanged();
        adapterSearch = new DiscussionMemberSearchAdapter(this, 1, mContactList, this, groupId, mFromSelectMode,
                mListAdapter.getEdit());
        adapterSearch.setIsSelectContactCallback(mIsSelectedCallback);
        adapterSearch.setIsEditStateCallback(mIsEditStateCallback);
        adapterSearch.setListView(dataList);
        dataList.setAdapter(adapterSearch);
        adapterSearch.notifyDataSetChanged();
        String content = searchBox.getContentText().toString();
        if (!TextUtils.isEmpty(content)) {
            // The current query is set again after the index reset so the newly built search
            // adapter is given it.
            adapterSearch.resetSearchIndex();
            searchBox.setContentText(content);
        }
        // Add and self modes always select rows, so edit mode is switched back on after each
        // rebind.
        if (mFromSelectMode == FROM_MANAGER_ADD || mFromSelectMode == FROM_SELF) {
            setEditState(true);
        }
        // Drops selected contacts that are no longer listed and refreshes the selected count.
        refreshContactSelectedList();
    }

    /**
     * Keeps the two adapters in the same edit state; either may still be null before the first
     * load.
     */
    private void setEditState(boolean isEdit) {
        if (null != mListAdapter) {
            mListAdapter.setEdit(isEdit);
        }
        if (null != adapterSearch) {
            adapterSearch.setEdit(isEdit);
        }
    }

    @Override
    public void onResultCount(int count) {
        // Counts are ignored unless the search field has focus.
        if (!searchBox.getSearchView().hasFocus()) {
            return;
        }
        // 无结果提示语判断
        mTvNoResultTips.setVisibility(count > 0 ? View.GONE : View.VISIBLE);
        tvMemberCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        String tips = String.format(getString(R.string.tip_no_search_result), searchBox.getContentText());
        mTvNoResultTips.setText(tips);
        tvMemberCount.setText(getString(R.string.disgroup_member2_count, count));
    }

    /**
     * 通知会话详情切换，并结束讨论组界面
     */
    private void disgroupResult() {
        // The local broadcast asks the conversation detail screen to switch, then the keyboard is
        // closed and the page finishes.
        Intent intent = new Intent("msg_conversion_msg_detail_switch");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        hideSoftKeyBoard();
        finish();
    }

    public void hideSoftKeyBoard() {
        BaseActivityTools.closeInputMethod(this);
    }

    private void handleModifyGroupNameResult(String groupName) {
        // Sends discussionName, which updateBtnMore last read from the group info and which is
        // null until then.
        Intent intent = new Intent("com.melmetec.tchat.update.group.name");
        intent.putExtra("groupName", groupName);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 更新列表联系人头像
     *
     * @param uCompanyId
     * @param uaId
     * @param iconPath
     */
    private void onUpdateIconId(String uCompanyId, String uaId, String iconPath) {
        // Updates are ignored unless both ids pass validation and the company matches this page's
        // company; both adapters then update the icon.
        if (!(SCPSystemUtil.isValidCompanyId(uCompanyId) && SCPSystemUtil.isValidUaid(uaId))) {
            return;
        }
        if (!uCompanyId.equals(mCompanyId)) {
            return;
        }
        if (null != adapterSearch) {
            adapterSearch.updateIcon(uCompanyId, uaId, iconPath);
        }
        if (null != mListAdapter) {
            mListAdapter.updateIcon(uCompanyId, uaId, iconPath);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (searchBox != null) {
            // Moves the cursor to the end of any query still in the search box.
            String content = searchBox.getSearchView().getText().toString();
            if (!TextUtils.isEmpty(content)) {
                searchBox.getSearchView().setSelection(content.length());
            }
        }
    }

    /**
     * Search-list toggle: the current user and inactive contacts are never selected, and a second
     * tap removes a row; the count label and repaint run even when nothing changed.
     */
    private void updateContactSelectedList(SSStaffContact contact) {
        String uaId = contact.getUAId();
        if (!contact.isActived()) {
            return;
        }
        if (contact.getUAId().equals(Base.getCurrentUserUaid())) {
            return;
        }
        if (!mMapSelectedContacts.containsKey(uaId)) {
            // 判断可以添加管理员的最大数量
            if (mFromSelectMode == FROM_MANAGER_ADD || mFromSelectMode == FROM_SELF) {
                // With 4 managers, 6 picks are allowed, since the seventh check gives 4 + 6 = 10.
                if (managerNUM + mMapSelectedContacts.size() >= DISCUSS_MAX_MEMBER_SIZE) {
                    CommonToast.showWarning(this, getString(R.string.discussion_manager_count));
                    return;
                }
                // A pick needs a higher level than the member's: level 1 can select level-0 rows,
                // level 2 can select levels 0 and 1, and level 0 can select none.
                if (currentLevel > contact.getExtendVar()) {
                    mMapSelectedContacts.put(uaId, contact);
                }
            } else if (mFromSelectMode == FROM_CREATEGROUP) {
                // Create mode selects any other row regardless of level.
                mMapSelectedContacts.put(uaId, contact);
            } else {
                if (currentLevel > contact.getExtendVar()) {
                    mMapSelectedContacts.put(uaId, contact);
                }
            }
        } else {
            mMapSelectedContacts.remove(uaId);
        }
        tvDeleteConfromCount.setText(getString(R.string.disgroup_member_delete_count, mMapSelectedContacts.size()));
        notifyRefresh();
    }

    /**
     * Main-list toggle with the same rules as updateContactSelectedList except the active check.
     */
    private void updateContactSelectedListWithoutActive(SSStaffContact contact) {
        String uaId = contact.getUAId();
        if (TextUtils.equals(contact.getUAId(), Base.getCurrentUserUaid())) {
            return;
        }
        if (!mMapSelectedContacts.containsKey(uaId)) {
            if (mFromSelectMode == FROM_MANAGER_ADD || mFromSelectMode == FROM_SELF) {
                if (managerNUM + mMapSelectedContacts.size() >= DISCUSS_MAX_MEMBER_SIZE) {
                    CommonToast.showWarning(this, getString(R.string.discussion_manager_count));
                    return;
                }
                if (currentLevel > contact.getExtendVar()) {
                    mMapSelectedContacts.put(uaId, contact);
                }
            } else if (mFromSelectMode == FROM_CREATEGROUP) {
                mMapSelectedContacts.put(uaId, contact);
            } else {
                if (currentLevel > contact.getExtendVar()) {
                    mMapSelectedContacts.put(uaId, contact);
                }
            }
        } else {
            mMapSelectedContacts.remove(uaId);
        }
        tvDeleteConfromCount.setText(getString(R.string.disgroup_member_delete_count, mMapSelectedContacts.size()));
        notifyRefresh();
    }

    /**
     * Reads the group name into discussionName and decides the more button only for groups of type
     * 1; other types leave the button as it was.
     */
    private void updateBtnMore() {
        if (null != groupMgr) {
            DisGroupInfo groupInfo = groupMgr.getGroupInfo(groupId);
            if (groupInfo != null) {
                discussionName = groupInfo.getgName();
                if (groupInfo.getGroupType() == 1) {
                    if (currentLevel == 0) {
                        btnMore.setVisibility(View.GONE);
                    } else {
                        // Either adapter being in edit mode hides the button.
                        boolean isEditMode =
                                (mListAdapter != null && mListAdapter.getEdit()) ||
                                        (adapterSearch != null && adapterSearch.getEdit());
                        if (isEditMode) {
                            btnMore.setVisibility(View.GONE);
                        } else {
                            // Level 2 shows the button in any mode; level 1 shows it except in
                            // manager-show mode, where it stays as it was.
                            if (currentLevel == 2
                                    || (currentLevel == 1 && mFromSelectMode != FROM_MANAGER_SHOW)) {
                                btnMore.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    PLog.d("INNER DISGROUP!");
                }
            }
        }
        // A visible confirm button always wins over the more button.
        if (btnConfirm.getVisibility() == View.VISIBLE) {
            btnMore.setVisibility(View.GONE);
        }
    }

    /**
     * 剔除已不在列表中的已选成员，并刷新已选数量
     */
    private void refreshContactSelectedList() {
        // An empty list only resets the label to 0; the selection map itself is kept.
        if (mMapSelectedContacts.size() == 0 || mContactList.size() == 0) {
            tvDeleteConfromCount.setText(getString(R.string.disgroup_member_delete_count, 0));
            return;
        }
        Iterator<String> it = mMapSelectedContacts.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next();
            SSStaffContact contact = mMapSelectedContacts.get(key);
            // Membership uses List.contains and so SSStaffContact's equals, while each reload
            // builds new contact objects in dataSourceInit.
            if (!mContactList.contains(contact)) {
                it.remove();
            }
        }
        tvDeleteConfromCount.setText(getString(R.string.disgroup_member_delete_count, mMapSelectedContacts.size()));
    }
}
