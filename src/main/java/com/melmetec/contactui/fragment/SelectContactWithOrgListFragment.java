/*
 * Runs a contact picker that lets the user choose people and groups from a flat contact list or
 * from an organisation tree held in a child OrgListFragment, then returns the choice to the
 * caller. onCreateView reads the mode from Intent extras: single, multi or switchable selection,
 * the HTML5 return format, invite mode, a people cap and confirm dialogs. Chosen people live in
 * mMapSelectedContacts keyed by UAId, and chosen org nodes live in mMapSelectedOrgNodes keyed by
 * node id. Both list adapters read these maps through mIsSelectedCallback, and
 * updateContactSelectedList, setChlidrenNodeSelect and setParentOrgNodeSelected keep the maps in
 * step and rebuild the icon strip. Entering the tree or the member sub-page snapshots the
 * selection, so going back can undo what changed there. Results are returned as JSON, through
 * setResult or a local broadcast; payloads longer than MAX_SELECT_LENGTH are parked in the
 * ConfigData select-JSON map instead.
 */
package com.melmetec.contactui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.ComponentCallInterface;
import com.melmetec.baseui.helper.VoipComponentInterface;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.baseui.view.TitleBar;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.adapter.BaseTreeListViewAdapter;
import com.melmetec.contactui.adapter.ContactListAdapter;
import com.melmetec.contactui.adapter.CpyListGridViewAdapter;
import com.melmetec.contactui.adapter.IconAdapter;
import com.melmetec.contactui.adapter.MulBaseTreeAdapter;
import com.melmetec.contactui.bean.Node;
import com.melmetec.contactui.bean.OrgContact;
import com.melmetec.contactui.cache.ContactCacheManagerUi;
import com.melmetec.contactui.helper.ContactUiHelper;
import com.melmetec.contactui.ui.IsSelectContactCallback;
import com.melmetec.contactui.util.ContactDialogUtil;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.contactui.util.IContactDialogCallback;
import com.melmetec.contactui.view.DeleteEventEditText;
import com.melmetec.contactui.view.Dialog;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.filter.PinyinComparator;
import com.melmetec.tchat.contacts.message.OrgnizationNode;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.contacts.message.SSDiscuss;
import com.melmetec.tchat.contacts.message.SSOrganization;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchats.GroupListActivity;
import com.melmetec.util.BaseActivityTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Also acts as the org tree's node listener and as OrgListFragment's customization hook, so the
 * child fragment calls back into customAdapter, customOrgList and setNodeList while it builds its
 * tree.
 */
public class SelectContactWithOrgListFragment extends ContactListFragment implements BaseTreeListViewAdapter.TreeNodeSelectListener, OrgListFragment.CustomOrgInterface {
    protected TitleBar titleView;
    private LinearLayout mNoContent;
    /**
     * Intent extra key. When the caller sets it, setActivityResult sends the result as a local
     * broadcast with that action instead of calling setResult. The value is also forwarded
     * unchanged to the group list screen.
     */
    public static final String BROADCAST_ACTION = "BROADCAST_ACTION";
    /**
     * 返回数据超过该长度时改用缓存传递
     */
    private static final int MAX_SELECT_LENGTH = 50000;
    // 群组列表选中群组返回Key 值
    public static final String SELECT_GROUP_RESULT = "select_groups";
    // 获取选中的联系人数组
    public static final String SELECT_CONTACTS = "select_contacts";
    // 选取群组的请求码
    public static final int REQUEST_CODE_SELECT_GROUP = 1001;
    // 标识已选中的成员列表 Intent Key
    public static final String FLAG_ALREADY_SELECTED_LIST = "selected_list";
    // 标识选中人员模式
    public static final String SELECT_MODEL = "select_model";
    // 标识群聊管理界面跳过来
    public static final int FROM_GROUP_CHAT_MANAGE = 10;
    // 标识从htmlView过来的标志
    public static final int FROM_HTML5_GETCONTACT = 9;

    // 是否显示设备类型用户
    protected boolean isShowDevice;
    // 选中的人数
    private int peopleCount;
    /**
     * Extra for how many members the target already holds. Each cap check adds it to the current
     * selection size before comparing against maxContactCount. If it is 0 and alreadySelectedList
     * was supplied, onCreateView uses that list's size instead.
     */
    public static final String PEOPLE_COUNT = "peopleCount";
    /**
     * Read into mFromSelectMode. FROM_HTML5_GETCONTACT routes confirm to htmlGetContactResult, and
     * FROM_GROUP_CHAT_MANAGE lets group-management broadcasts close this page.
     */
    public static final String FROM_KEY = "from_key";
    /**
     * The default here is 0, but onCreateView overwrites it with -1 when FROM_KEY is absent.
     * jumpToGroupList passes it on as flat_officical_call_key.
     */
    private int mFromSelectMode = 0;
    /**
     * When true, the confirm button first asks the VoIP component whether a call is being answered
     * and refuses with a toast if one is.
     */
    public static final String FLAG_CALLDETAIL_KEY = "callDetail_Key";
    /**
     * Company whose contacts are loaded into selectCpyId. It is also handed to the group list
     * screen under the same key.
     */
    public static final String SELECT_FRIEND_CPYID = "select_company_id";
    /**
     * Only applies to the full member list built in customContactList: contacts with an empty
     * uPhone are skipped there.
     */
    public static final String HIDE_NULL_PHONE = "hide_null_phone";
    public static final String TITLE_NAME = "TITLE_NAME";
    public static final String SEARCH_HINT = "SEARCH_HINT";
    /**
     * When true, back clears the selection and still delivers a result with an empty list, rather
     * than only finishing the activity.
     */
    public static final String SET_ACTIVITY_RESULT_WHEN_BACK = "SET_ACTIVITY_RESULT_WHEN_BACK";
    /**
     * Checked only in single, non-switch mode. False hides the right title button, so tapping a
     * row returns the pick at once.
     */
    public static final String SHOW_BUTTON_CONFIRM = "SHOW_BUTTON_CONFIRM";
    public static final int SWITCH_CPY_DURATION = 2000;
    // 企业切换栏
    private RelativeLayout swicthCpy;
    /**
     * Company switch bar. setCpyGridViewData fills it in the background with one fixed-width
     * column per company.
     */
    private GridView cpyGridView;
    /**
     * Created on the first company load and reused through setDataList on later loads.
     */
    private CpyListGridViewAdapter cpyListAdapter;
    // 查询输入框
    private DeleteEventEditText mEditSearch;
    /**
     * Horizontal strip of selected-person icons. refreshSelectedIconList resizes its width to fit
     * up to five icons.
     */
    private RecyclerView mRvList;
    public static final String TPAN_SHARE_SPLITE_STR = "_#_";
    // 是否显示选择联系人入口,默认不显示
    public static final String SHOW_SELECT_CONTACT = "SHOW_SELECT_CONTACT";
    // 是否显示公司列表 默认不显示
    public static final String SHOW_COMPANY_LIST = "SHOW_COMPANY_LIST";
    // 非首页点击确定时是否返回首页
    public static final String FIRST_PAGE_CLICK_CONFIRM = "FIRST_PAGE_CLICK_CONFIRM";
    /**
     * Defaults to true. In multi-select on the member sub-page, confirm then returns to the entry
     * page keeping the picks, instead of finishing.
     */
    private boolean firstPageClickConfirm;
    // 单选按钮仅用该属性即可
    public static final String IS_SINGLE_SELECT = "IS_SINGLE_SELECT";
    // 单选多选切换按钮
    public static final String IS_SWITCH_MODE = "IS_SWITCH_MODE";
    // 分享成功广播,收到后关闭页面
    public static final String TPAN_SHARE_SUCCESS = "TPAN_SHARE_SUCCESS";
    // 我的群组 默认显示
    public static final String SHOW_MY_GROUP = "SHOW_MY_GROUP";
    // 是否只能选择单个群成员
    public static final String SELECT_SINGLE_GROUP_CONTACT = "SELECT_SINGLE_GROUP_CONTACT";
    // 可多选群
    public static final String SELECT_MULTI_GROUP = "SELECT_MULTI_GROUP";
    // 是否展示选择联系人确认弹出框
    public static final String SHOW_CONFIRM_DIALOG = "SHOW_CONFIRM_DIALOG";
    /**
     * When true, confirm opens a preview dialog and returns only from its confirm button. A group
     * list result is also returned immediately in this mode.
     */
    private boolean showConfirmDialog;
    // 联系人确认弹出框标题
    public static final String DIALOG_TITLE_NAME = "DIALOG_TITLE_NAME";
    /**
     * This key and the dialog fields below are read only when SHOW_CONFIRM_DIALOG is set. They are
     * passed to the preview dialog and forwarded to the group list.
     */
    public static final String DIALOG_MULTI_CONTACT_TITLE_NAME = "DIALOG_MULTI_CONTACT_TITLE_NAME";
    private String dialogTitleName;
    private String dialogMultiContactTitle;
    /**
     * Read from forward_msg_content; shown in the preview dialog and forwarded to the group list.
     */
    private String forwardContent;
    /**
     * Read from forward_msg_type, which defaults to -1 when the extra is missing.
     */
    private int forwardType;
    // 文件时间
    private String dialogFileTime;
    // 文件背景图
    private int dialogFileBackground;
    // 资源
    private int dialogResource;
    // 选择联系人最大数目
    public static final String MAX_CONTACT_COUNT = "MAX_CONTACT_COUNT";
    // 点击右上角确定按钮时超过选择人数提示语
    public static final String REACH_MAX_COUNT_HINT = "REACH_MAX_COUNT_HINT";
    /**
     * Text shown when the people cap is reached. Falls back to the max_contact_count string when
     * the extra is missing.
     */
    private String reachMaxCountHint;
    public static final String NO_SELECT_HINT = "NO_SELECT_HINT";
    /**
     * Shown when confirm is pressed with nothing selected. Falls back to the plsselperson string.
     */
    private String noSelectHint;
    // 是否显示用户设备类型 true 显示
    public static final String IS_SHOW_DEVICE = "is_show_usertype_2yqt";
    // 是否显示和切换座机和手机号标识
    public static final String SWITCH_MOBILE_AND_TELPHONE = "SWITCH_MOBILE_AND_TELPHONE";
    /**
     * Passed to both list adapters and to the group list screen.
     */
    private boolean switchMobileAndTelphone;
    // 是否显示未激活 默认不显示
    public static final String IS_SHOW_INACTIVATED = "is_show_inactivated";
    /**
     * Read from the Intent only in HTML5 mode; otherwise it stays false and inactive contacts are
     * filtered out or ignored on tap.
     */
    private boolean isShowInactivated;
    // 是否是从电话会议创建模块进入
    protected boolean isFromTelMeetingSelect = false;
    // 设置返回确认标题
    public static final String BACK_CONFIRM_TITLE_NAME = "BACK_CONFIRM_TITLE_NAME";
    /**
     * When non-empty, back on the first page asks for confirmation first. Confirming then returns
     * through setActivityResult(true), which adds the share-cancel flag.
     */
    private String backConfirmTitleName;
    // 取消分享标识
    public static final String KEY_SHARE_CANCEL = "share_cancel";
    /**
     * HTML5 extra. When true, the first contact load and the first node load preselect everything.
     * Already-selected exclusion is also skipped so those people stay visible.
     */
    private boolean isSelectAll = false;
    /**
     * Adds a "-6" select-all row at the top of both the flat list and the tree.
     */
    private boolean showAllSelect = false;
    /**
     * Set after the first customContactList run, so later refreshes do not preselect everything
     * again for isSelectAll.
     */
    private boolean contactAlreadySelectAll = false;
    /**
     * Set on the first setNodeList call. It gates both the isSelectAll preselection of org nodes
     * and the one-time use of showAlreadySelectedOrgList.
     */
    private boolean orgAlreadySelectAll = false;
    /**
     * returnDataType extra. A value of 1 makes htmlGetContactResult return OrgContact groups and
     * opens the tree page at start through mSelectByDepartment.
     */
    private int dataType = 0;
    /**
     * UAIds already in the target. They are hidden from both lists through
     * mMapAlReadySelectedContacts, stripped from the icon strip and forwarded to the group list.
     * HTML5 mode reloads it from selected_list_tpay.
     */
    private ArrayList<String> alreadySelectedList;
    /**
     * UAIds from the selecting_list JSON to preselect. The first customContactList run consumes
     * and clears it; ids not found among contacts become group entries named via getGroupName.
     */
    private ArrayList<String> showAlreadySelectedList;
    /**
     * Org ids from selecting_org_list to preselect. The first setNodeList call consumes and clears
     * it.
     */
    private ArrayList<String> showAlreadySelectedOrgList;

    /**
     * Becomes false when the "-3" row opens the member sub-page. forwardBack and a company switch
     * set it back to true. It decides both the title's right text and what back does.
     */
    private boolean firstPage = true;
    /**
     * Read from SET_ACTIVITY_RESULT_WHEN_BACK.
     */
    private boolean setActivityResultWhenBack;
    //已选中的联系人Map
    private Map<String, SSStaffContact> mMapSelectedContacts = new LinkedHashMap<>();
    /**
     * Every selectable contact from the latest customContactList run, plus recent chat contacts.
     * The select-all state is worked out by comparing its size with mMapSelectedContacts, so the
     * two maps must hold the same kind of entries.
     */
    private Map<String, SSStaffContact> allContacts = new HashMap<>();
    /**
     * Change log for the tree page: UAId mapped to the selection state to restore on cancel. It is
     * cleared each time the tree is entered.
     */
    private Map<String, Boolean> mMapSelectedOrgContacts = new HashMap<>();
    /**
     * Snapshot of the selection taken on entering the tree. Single-select cancel restores it
     * wholesale, and the change log compares against it.
     */
    private Map<String, SSStaffContact> mPrevSelectedContacts = new HashMap<>();
    /**
     * Snapshot of selected org nodes taken on entering the tree. cancelOrgSelect restores it in
     * multi-select.
     */
    private Map<String, Node> mPrevSelectedOrgNodes = new HashMap<>();
    /**
     * Snapshot taken when the "-3" row opens the member sub-page. recoverySelected puts it back
     * when the user presses back there.
     */
    private Map<String, SSStaffContact> mPrevSelectedRecentContacts = new HashMap<>();

    /**
     * An org node lands here when it is chosen directly or when all its children become selected.
     * Deselecting any member removes the member's org nodes and their selected ancestors.
     */
    private Map<String, Node> mMapSelectedOrgNodes = new HashMap<>();
    /**
     * Org nodes that were selected at the previous HTML5 return. htmlGetContactResult uses it to
     * leave out a nested org whose parent was also returned, and refills it after each return.
     */
    private Map<String, Node> mMapFeedbackOrgNodes = new HashMap<>();
    /**
     * Every org node from the last setNodeList call, keyed by id, excluding the "-6" select-all
     * node.
     */
    private Map<String, Node> allOrgNodes = new HashMap<>();
    /**
     * Title saved before entering the tree, restored when leaving it.
     */
    private String prevTitleName = "";

    /**
     * Values for mCurrentPageIndex: the contact list page or the org tree page.
     */
    protected static final int PAGE_SWITCH_CONTACTS = 0;
    protected static final int PAGE_SWITCH_ORGLIST = 1;
    /**
     * Assigned in customAdapter when the child fragment builds its adapter. It stays null until
     * then, which is why most uses check for null.
     */
    private MulBaseTreeAdapter<OrgnizationNode> mOrgListTreeAdapter;
    /**
     * Created in customFindView and shown or hidden by switchPage. It must exist before the first
     * switchPage call.
     */
    private OrgListFragment orgListFragment;
    /**
     * is_show_departed extra. When set, departed users of the selected company are loaded,
     * appended to the list and shown under their own tree node.
     */
    private boolean showDepartUser;

    /**
     * departedTime extra, defaulting to 0, passed to queryDepartUser.
     */
    private long departedTime;
    private ITContacts itContacts;
    /**
     * Departed users, or null. customContactList appends them to the source list, and
     * customOrgList puts them under the "-199999" node.
     */
    private ArrayList<SSStaffContact> departUsers = null;
    /**
     * Created lazily on the first strip refresh and then reused with setmList.
     */
    private IconAdapter mIconAdapter;
    /**
     * Container of the contact page. It is hidden while the tree fragment is shown.
     */
    private RelativeLayout mLayoutContactsPage;

    FragmentManager fragmentManager;
    /**
     * Either PAGE_SWITCH_CONTACTS or PAGE_SWITCH_ORGLIST. onOk, back handling and the dialog
     * cancel path all branch on it.
     */
    protected int mCurrentPageIndex = 0;

    /**
     * In switch mode, the right title button toggles between single and multi select while nothing
     * is selected, and the checkboxes follow the mode.
     */
    protected boolean mIsSwitchMode = false;
    /**
     * HTML5 mode overrides it from SELECT_MODEL, where "0" means single.
     */
    protected boolean mIsSingleSelect = false;
    /**
     * FLAG_CALLDETAIL_KEY flag checked by the confirm button.
     */
    protected boolean callDetailCome = false;

    private View mViewSearchBoxParent;

    //已选过的联系人Map
    private Map<String, SSStaffContact> mMapAlReadySelectedContacts = new HashMap<>();

    private boolean hideNullPhone = false;
    /**
     * Taken from ContactUi in customFindView. It supplies recent chat contacts, and the
     * FRIEND_SWITCH config is read only when it is non-null.
     */
    private ContactUiHelper contactUiHelper;
    private boolean selectSingleGroupContact;
    /**
     * When true, only group entries are sent to the group list as the filter, and that list
     * receives an adjusted cap.
     */
    private boolean selectMultiGroup;
    /**
     * Defaults to Integer.MAX_VALUE. Adding is blocked once peopleCount + selection size >= this
     * value; for example, with a cap of 10, peopleCount 3 and 7 picks, 10 >= 10 blocks the next
     * add.
     */
    private int maxContactCount;
    /**
     * showCompanyNode extra, applied to the tree fragment only in HTML5 mode with dataType 1.
     */
    private boolean showCompanyNode;
    private int screenWidth; // 屏幕宽度
    /**
     * BROADCAST_ACTION value. When it is empty, results go through setResult instead of a
     * broadcast.
     */
    private String broadcastAction = null;
    // 是否邀请模式 true 时所有选择按钮都隐藏
    private boolean isShowInvite = false;

    /**
     * One list shared with both adapters. An invite-response broadcast asks each adapter to update
     * it through putHasInviteList.
     */
    private List<String> hasInviteList = new ArrayList<>();

    /**
     * Invite mode: row taps select nothing, and the right title button is hidden unless switch
     * mode is on.
     */
    public static final String SHOW_BUTTON_INVITE = "SHOW_BUTTON_INVITE";

    /**
     * Only the empty-state view registers this listener, so tapping that view closes the keyboard.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id != R.id.tv_title && id == R.id.noContent) {
                ContactUtil.closeInputMethod(activity);
            }
        }
    };

    private static final String COMPANY_LIST_ACTIVITY = "CompanyListActivity";
    private final String ORG_LIST_FRAGMENT_TAG = "ORG_LIST_FRAGMENT";
    private long mDelTime = 0L;
    /**
     * Icon slot count (0 to 5) used for the last strip size, so layout params are reset only when
     * it changes.
     */
    int lastNum = 0;

    /**
     * Tapping an icon deselects that contact. The same call also clears any org nodes that
     * contained the contact.
     */
    IconAdapter.OnItemClickLitener itemClickLitener = new IconAdapter.OnItemClickLitener() {
        @Override
        public void onItemClick(View view, int position) {
            List<SSStaffContact> list = mIconAdapter.getmList();
            if (list.size() <= 0) {
                return;
            }
            SSStaffContact selectedContact = list.get(position);
            updateContactSelectedList(false, selectedContact, true);
        }
    };
    /**
     * When false, customContactList inserts the "-2" row that opens the org tree. Entry-page
     * setups set it to true.
     */
    private boolean mIsNoOrgSelect = false;
    /**
     * False shows the company switch bar and forces the entry page by setting mIsNoMyContact to
     * false.
     */
    private boolean mIsNoCompanySelect = true;
    /**
     * False means the entry page: "-4" group rows, the "-3" row and recent chats. True means the
     * full member list, with select-all, device and phone filtering.
     */
    private boolean mIsNoMyContact = true;
    /**
     * Set only in HTML5 mode with dataType 1. It opens the tree at start, and makes confirm and
     * back on the tree act as on any other page.
     */
    private boolean mSelectByDepartment = false;

    /**
     * Both adapters ask this callback for each row's checkbox state. The "-6" row counts as
     * checked when every known contact is selected, and in the tree every org node as well. The
     * already-selected queries answer false for every id.
     */
    private IsSelectContactCallback mIsSelectedCallback = new IsSelectContactCallback() {
        @Override
        public boolean isSelectedContact(String uaid) {
            if (uaid.equals("-6")) {
                return allContacts.size() == mMapSelectedContacts.size();
            }
            return mMapSelectedContacts.containsKey(uaid);
        }

        @Override
        public boolean isSelectedOrgNode(String orgUniqueId) {
            if (Objects.equals(orgUniqueId, "-6")) {
                return allContacts.size() == mMapSelectedContacts.size() && allOrgNodes.size() == mMapSelectedOrgNodes.size();
            }
            return mMapSelectedOrgNodes.containsKey(orgUniqueId);
        }

        @Override
        public boolean isAlreadySelectedContact(String uaid) {
            return false;
        }

        @Override
        public boolean isAlreadySelectedOrgNode(String orgUniqueId) {
            return false;
        }
    };
    /**
     * Full group list for searching. LoadGroupDataTask fills it, and it is pushed to the adapter
     * before each search text change.
     */
    private List<SSDiscuss> mGroupList = new ArrayList<>();
    /**
     * Full user list for searching. It is loaded in onViewCreated and reloaded on a company
     * switch.
     */
    private List<SSStaffContact> mContactList = new ArrayList<>();

    /**
     * Replaces the selection with every known contact and org node. Each contact is stamped with
     * selectCpyId, and the people cap is not checked here.
     */
    private void addAllContactAndOrg() {
        mMapSelectedContacts.clear();
        mMapSelectedOrgNodes.clear();
        Set<String> contactKeys = allContacts.keySet();
        if (!contactKeys.isEmpty()) {
            for (String key : contactKeys) {
                allContacts.get(key).setCpyId(selectCpyId);
                mMapSelectedContacts.put(key, allContacts.get(key));
            }
        }
        Set<String> orgNodeKeys = allOrgNodes.keySet();
        if (!orgNodeKeys.isEmpty()) {
            for (String key : orgNodeKeys) {
                mMapSelectedOrgNodes.put(key, allOrgNodes.get(key));
            }
        }
    }

    /**
     * Removes the node, then walks up through pId and removes each ancestor until one is not in
     * the map. Example: with A > B > C all selected, cancelling C removes C, B and A; if B was not
     * selected, only C goes and A stays. An id that is not selected leaves the map unchanged.
     */
    private void cancelOrgNodeSelected(String nodeId) {
        if (!mMapSelectedOrgNodes.containsKey(nodeId)) {
            return;
        }
        Node selectedNode = mMapSelectedOrgNodes.remove(nodeId);
        String parentId = selectedNode.getpId();
        while (true) {
            Node parentNode = mMapSelectedOrgNodes.remove(parentId);
            if (parentNode == null) {
                break;
            }
            parentId = parentNode.getpId();
        }
    }

    /**
     * Undoes tree-page edits when the tree is left with back.
     */
    private void cancelOrgSelect() {
        // Single-select restores the contact snapshot wholesale. Multi-select replays each logged
        // change with its stored original state and then restores the org-node snapshot.
        if (mIsSingleSelect) {
            mMapSelectedContacts.clear();
            for (Map.Entry<String, SSStaffContact> entry : mPrevSelectedContacts.entrySet()) {
                mMapSelectedContacts.put(entry.getKey(), entry.getValue());
            }
        } else {
            // The replay goes through updateContactSelectedList, so the activity rule and the cap
            // still apply. A UAId with no base info is skipped.
            if (mMapSelectedOrgContacts.size() > 0) {
                Set<Map.Entry<String, Boolean>> entrySet = mMapSelectedOrgContacts.entrySet();
                for (Map.Entry<String, Boolean> entry : entrySet) {
                    String UAid = entry.getKey();
                    SSStaffContact contact = ContactUi.getInstance().getContactBaseInfo(selectCpyId, UAid);
                    updateContactSelectedList(entry.getValue(), contact, true);
                }
            }
            mMapSelectedOrgNodes.clear();
            for (Map.Entry<String, Node> entry : mPrevSelectedOrgNodes.entrySet()) {
                mMapSelectedOrgNodes.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Same cap test as checkPeople, but shows a ToastUtils toast; used before opening the group
     * list.
     */
    private boolean checkJump() {
        boolean result = false;
        if ((peopleCount + mMapSelectedContacts.size()) >= maxContactCount) {
            ToastUtils.getInstance().show(reachMaxCountHint);
            result = true;
        }
        return result;
    }

    /**
     * Cap test with a dialog toast; it returns true when no more people may be added.
     */
    private boolean checkPeople() {
        boolean result = false;
        if ((peopleCount + mMapSelectedContacts.size()) >= maxContactCount) {
            Dialog.getDialogInstance(activity).toast(activity, reachMaxCountHint);
            result = true;
        }
        return result;
    }

    /**
     * 需要检查时,选中人数达到上限则提示并返回 true
     */
    private boolean checkTollFreeNumberSelectPeople(boolean isShowToast) {
        boolean result = false;
        // A caller passing false skips the cap entirely; proAddOrDelPeople does this for people
        // coming back from the group screens.
        if (!isShowToast) {
            return result;
        }
        if ((peopleCount + mMapSelectedContacts.size()) >= maxContactCount) {
            Dialog.getDialogInstance(activity).toast(activity, reachMaxCountHint);
            result = true;
        }
        return result;
    }

    /**
     * 从列表中移除已选过的人员
     */
    private void filterSelectedPersonnel(ArrayList<SSStaffContact> peopleList) {
        // For each already-selected UAId, removes at most the first matching entry from the list
        // in place. Callers pass a freshly built list, so the selection map itself is left
        // untouched.
        if (alreadySelectedList != null && alreadySelectedList.size() > 0) {
            for (int i = 0; i < alreadySelectedList.size(); i++) {
                Iterator<SSStaffContact> it = peopleList.iterator();
                while (it.hasNext()) {
                    SSStaffContact contact = it.next();
                    String uaid = alreadySelectedList.get(i);
                    if (contact != null && uaid != null && uaid.equals(contact.getUAId())) {
                        it.remove();
                        break;
                    }
                }
            }
        }

    }

    /**
     * 结束界面
     */
    private void finishActivity() {
        // getActivity() is null once the fragment is detached, for example when a late async
        // callback arrives.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }


    /**
     * Returns from the member sub-page to the entry page. It returns true when it switched, and
     * false when there was nothing to go back to, so the caller can finish instead.
     */
    private boolean forwardBack(boolean isOnBackPressed) {
        boolean result = true;
        firstPage = true;
        // The sub-page is the only state with mIsNoMyContact true and firstPage false. Switching
        // back hides the "-2" row and shows groups again.
        if (mIsNoMyContact) {
            mIsNoOrgSelect = true;
            mIsNoGroupSelect = false;
            mIsNoMyContact = false;
            if (mContactListAdapter != null) {
                mContactListAdapter.setmIsNoMyContact(false);
            }
            // 更新自身状态
            if (isOnBackPressed) {
                // Back restores the selection from when the sub-page was opened. Confirm calls
                // this with false, so new picks are kept.
                recoverySelected();
            }
            switchPage(PAGE_SWITCH_CONTACTS, true);
            updateSelectedIconList();
            updateTitleBar(getString(R.string.contact_select_user_or_group));
            singleAndGroup = true;
            return result;
        }

        // Nothing to go back from, so the caller decides whether to finish.
        result = false;
        return result;
    }

    /**
     * 获得选择的联系人UAId数组
     */
    public static String[] getSelectContactArray(Intent result) {
        // Returns null instead of an empty array when there is no result. Like the other readers,
        // it may consume the cached payload, so read one result only once.
        ArrayList<SSStaffContact> userList = getSelectContactList(result);
        if (userList != null && !userList.isEmpty()) {
            String[] userIds = new String[userList.size()];
            for (int i = 0, len = userIds.length; i < len; i++) {
                SSStaffContact userContact = userList.get(i);
                userIds[i] = userContact.getUAId();
            }
            return userIds;
        }
        return null;
    }

    /**
     * 获得选择的联系人列表信息
     */
    public static ArrayList<SSStaffContact> getSelectContactList(Intent result) {
        // 如果intent 为null 直接返回null
        if (result == null) {
            return null;
        }
        String selectJson;
        // When the sender exceeded MAX_SELECT_LENGTH, the JSON is in ConfigData's map. remove()
        // consumes it, so a second read of the same Intent returns null.
        boolean selectUseCache = result.getBooleanExtra("SELECT_USER_USE_CACHE", false);
        if (selectUseCache) {
            selectJson = ConfigData.getInstance().getSelectJsonMap().remove("select_contacts");
        } else {
            selectJson = result.getStringExtra("select_contacts");
        }
        // An empty or missing JSON string yields null rather than an empty list.
        if (!TextUtils.isEmpty(selectJson)) {
            List<SSStaffContact> selects = JsonTools.jsonToList(selectJson, SSStaffContact.class);
            if (selects != null) {
                return (ArrayList<SSStaffContact>) selects;
            }
        }
        return null;
    }

    /**
     * 获取选中的联系人UAId集合
     */
    public static ArrayList<String> getSelectContactListLong(Intent data) {
        // Never returns null; with no result it returns an empty list.
        ArrayList<String> onlyUaids = new ArrayList<>();
        ArrayList<SSStaffContact> contactList = getSelectContactList(data);
        if (contactList != null && !contactList.isEmpty()) {
            for (SSStaffContact contact : contactList) {
                onlyUaids.add(contact.getUAId());
            }
        }
        return onlyUaids;
    }

    /**
     * 获取选择的联系人信息
     */
    private ArrayList<SSStaffContact> getSelectContacts() {
        // Copies the map values in the order the contacts were selected, since the backing map is
        // a LinkedHashMap.
        return new ArrayList<>(mMapSelectedContacts.values());
    }

    /**
     * 已经群组选中成员集合
     */
    private ArrayList<String> getUaIdListForFilter() {
        // Becomes peopleListKey for the group screen. With selectMultiGroup only group entries are
        // included; otherwise every selected UAId is.
        ArrayList<String> uaIds = new ArrayList<>();
        if (mMapSelectedContacts != null && !mMapSelectedContacts.isEmpty()) {
            Iterator<Map.Entry<String, SSStaffContact>> it = mMapSelectedContacts.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, SSStaffContact> entry = it.next();
                SSStaffContact contact = entry.getValue();
                if (contact != null) {
                    // A null value is skipped in both modes.
                    if (selectMultiGroup) {
                        if (contact.isGroup()) {
                            uaIds.add(contact.getUAId());
                        }
                    } else {
                        uaIds.add(contact.getUAId());
                    }
                }
            }
        }
        return uaIds;
    }

    private void gotoOrglistPage() {
        // Clears the old change log and takes fresh snapshots, so cancelling the tree only undoes
        // edits made during this visit.
        mMapSelectedOrgContacts.clear();
        mPrevSelectedContacts.clear();
        mPrevSelectedOrgNodes.clear();
        //对锁定选中列表操作
        if (mMapSelectedContacts.size() > 0) {
            Set<Map.Entry<String, SSStaffContact>> entrySet = mMapSelectedContacts.entrySet();
            for (Map.Entry<String, SSStaffContact> entry : entrySet) {
                mPrevSelectedContacts.put(entry.getKey(), entry.getValue());
            }
        }
        if (!mMapSelectedOrgNodes.isEmpty()) {
            Set<Map.Entry<String, Node>> orgNodeEntrySet = mMapSelectedOrgNodes.entrySet();
            for (Map.Entry<String, Node> entry : orgNodeEntrySet) {
                mPrevSelectedOrgNodes.put(entry.getKey(), entry.getValue());
            }
        }

        // Saved before switchPage and the title change, so leaving the tree can restore it.
        prevTitleName = titleView.getTitleTextContent();
        switchPage(PAGE_SWITCH_ORGLIST, true);
        if (SCPSystemUtil.isFriendCompanyId(selectCpyId)) {
            updateTitleBar(getString(R.string.multi_identify_mygroups));
        } else {
            updateTitleBar(getString(R.string.contact_detail_zzjg));
        }
        // In multi-select, marks org nodes whose members are already all selected, so the tree
        // shows them checked.
        if (!mIsSingleSelect) {
            initOrgNodeSelected();
        }
    }

    private void htmlGetContactResult() {
        // The cache map is cleared first so an earlier overflow payload cannot be read with this
        // result.
        ConfigData.getInstance().getSelectJsonMap().clear();
        if (!mMapSelectedContacts.isEmpty()) {
            Intent result = new Intent();
            ArrayList<SSStaffContact> selectList = getSelectContacts();
            // Output order is the PinyinComparator order, not the order of selection.
            Collections.sort(selectList, new PinyinComparator());

            // dataType 1 returns OrgContact groups with their member lists; any other value
            // returns the plain contact list.
            if (dataType == 1) {
                Map<String, OrgContact> orgs = new HashMap<>();
                for (SSStaffContact contact : selectList) {
                    // When a contact's deptId differs from its orgId, its org list is replaced by
                    // its single department looked up in the current user's company. The contact
                    // object itself is changed.
                    if (!TextUtils.equals(contact.getDeptId(), contact.getOrgId())) {
                        SSStaffContact.ContactOrgInfo contactOrgInfo = new SSStaffContact.ContactOrgInfo();
                        SSOrganization department = null;
                        if (!TextUtils.equals(contact.getOrgId(), contact.getDeptId())) {
                            department = itContacts.getDepartment(Base.getCurrentUserCompanyId(), contact.getDeptId());
                        }
                        if (department != null) {
                            contactOrgInfo.setOrgId(department.getOrgId());
                            contactOrgInfo.setOrgName(department.getOrgName());
                            contact.getOrgList().clear();
                            contact.getOrgList().add(contactOrgInfo);
                        }
                    }
                    ArrayList<SSStaffContact.ContactOrgInfo> contactOrgs = contact.getOrgList();
                    List<String> orgIds = new ArrayList<>();
                    if (contactOrgs != null && !contactOrgs.isEmpty()) {
                        for (SSStaffContact.ContactOrgInfo orgInfo : contactOrgs) {
                            orgIds.add(orgInfo.getOrgId());
                        }
                    } else {
                        // A contact with no org info is grouped under "-3".
                        orgIds.add("-3");
                    }
                    // Each org id gets one OrgContact that collects its users, so a contact in two
                    // orgs appears in both.
                    for (String orgId : orgIds) {
                        if (orgs.containsKey(orgId)) {
                            orgs.get(orgId).getUserList().add(contact);
                            continue;
                        }
                        ArrayList<SSStaffContact> orgUserList = new ArrayList<>();
                        OrgContact org = new OrgContact();
                        orgUserList.add(contact);
                        org.setUserList(orgUserList);
                        org.setOrgId(orgId);
                        // The name and flag come from the selected nodes, or else from
                        // allOrgNodes. The flag is reset later from the feedback map anyway.
                        if (mMapSelectedOrgNodes != null) {
                            if (mMapSelectedOrgNodes.get(orgId) != null) {
                                if (!orgId.equals("-3")) {
                                    org.setOrgName(mMapSelectedOrgNodes.get(orgId).getName());
                                    org.setOrgSelected(1);
                                } else {
                                    org.setOrgName(mMapSelectedOrgNodes.get(orgId).getName());
                                    org.setOrgSelected(0);
                                }
                            } else {
                                if (allOrgNodes.containsKey(orgId)) {
                                    org.setOrgName(allOrgNodes.get(orgId).getName());
                                    org.setOrgSelected(0);
                                }
                            }
                        }
                        // Both counts are set from the same getOrgCount value for the org.
                        if (mOrgListTreeAdapter != null) {
                            org.setOrgTotalCount(mOrgListTreeAdapter.getOrgCount(orgId));
                            org.setOrgUserCount(mOrgListTreeAdapter.getOrgCount(orgId));
                        }
                        // An org that was in the previous feedback set together with its parent is
                        // not added, so only the top of a previously returned subtree appears.
                        if (mMapFeedbackOrgNodes.get(orgId) != null) {
                            if (!mMapFeedbackOrgNodes.containsKey(mMapFeedbackOrgNodes.get(orgId).getpId())) {
                                orgs.put(orgId, org);
                            }
                        } else {
                            orgs.put(orgId, org);
                        }
                    }
                }
                // Adds selected orgs that have no selected contacts as empty entries, but only the
                // topmost ones, those whose parent is not also selected.
                for (Map.Entry<String, Node> entry : mMapSelectedOrgNodes.entrySet()) {
                    if (!orgs.containsKey(entry.getKey())) {
                        if (!mMapSelectedOrgNodes.containsKey(mMapSelectedOrgNodes.get(entry.getKey()).getpId())) {
                            OrgContact org = new OrgContact();
                            org.setUserList(new ArrayList<>());
                            org.setOrgId(entry.getKey());
                            org.setOrgName(entry.getValue().getName());
                            org.setOrgSelected(1);
                            if (mOrgListTreeAdapter != null) {
                                org.setOrgTotalCount(mOrgListTreeAdapter.getOrgCount(entry.getKey() + ""));
                                org.setOrgUserCount(mOrgListTreeAdapter.getOrgCount(entry.getKey() + ""));
                            }
                            orgs.put(entry.getKey(), org);
                        }
                    }
                }
                // The current org selection becomes the feedback set for the next return, and
                // orgSelected is 1 exactly for orgs in it.
                ArrayList<OrgContact> orgList = new ArrayList<>(orgs.values());
                mMapFeedbackOrgNodes.clear();
                mMapFeedbackOrgNodes.putAll(mMapSelectedOrgNodes);
                for (OrgContact org : orgList) {
                    org.setOrgSelected(mMapFeedbackOrgNodes.containsKey(org.getOrgId()) ? 1 : 0);
                }
                // Above MAX_SELECT_LENGTH characters the JSON goes to the cache under
                // addusers_tpay and the Intent only carries the cache flag; the other branches use
                // the same rule.
                String json = JsonTools.bean2Json(orgList);
                if (json != null && json.length() > MAX_SELECT_LENGTH) {
                    result.putExtra("SELECT_USER_USE_CACHE", true);
                    ConfigData.getInstance().getSelectJsonMap().put("addusers_tpay", json);
                } else {
                    result.putExtra("addusers_tpay", json);
                }
                // Reported as select-all when the selected count equals the known contact count.
                result.putExtra("isSelectAll", allContacts.size() == mMapSelectedContacts.size());
            } else {
                // The same department rewrite as above, then the sorted contact list is serialized
                // as is.
                for (SSStaffContact contact : selectList) {
                    if (!TextUtils.equals(contact.getDeptId(), contact.getOrgId())) {
                        SSStaffContact.ContactOrgInfo contactOrgInfo = new SSStaffContact.ContactOrgInfo();
                        SSOrganization department = null;
                        if (!TextUtils.equals(contact.getOrgId(), contact.getDeptId())) {
                            department = itContacts.getDepartment(Base.getCurrentUserCompanyId(), contact.getDeptId());
                        }
                        if (department != null) {
                            contactOrgInfo.setOrgId(department.getOrgId());
                            contactOrgInfo.setOrgName(department.getOrgName());
                            contact.getOrgList().clear();
                            contact.getOrgList().add(contactOrgInfo);
                        }
                    }
                }
                String json = JsonTools.bean2Json(selectList);
                if (json != null && json.length() > MAX_SELECT_LENGTH) {
                    result.putExtra("SELECT_USER_USE_CACHE", true);
                    ConfigData.getInstance().getSelectJsonMap().put("addusers_tpay", json);
                } else {
                    result.putExtra("addusers_tpay", json);
                }
            }
            activity.setResult(Activity.RESULT_OK, result);
            finishActivity();
        } else {
            // With no people chosen, dataType 1 still returns the topmost selected orgs with empty
            // user lists; an empty org selection gives an empty array. Other modes show a toast
            // and stay.
            if (dataType == 1) {
                Intent result = new Intent();
                ArrayList<OrgContact> orgs = new ArrayList<>();
                for (Map.Entry<String, Node> entry : mMapSelectedOrgNodes.entrySet()) {
                    if (!mMapSelectedOrgNodes.containsKey(mMapSelectedOrgNodes.get(entry.getKey()).getpId())) {
                        OrgContact org = new OrgContact();
                        org.setUserList(new ArrayList<>());
                        org.setOrgId(entry.getKey() + "");
                        org.setOrgName(entry.getValue().getName());
                        org.setOrgSelected(1);
                        if (mOrgListTreeAdapter != null) {
                            org.setOrgTotalCount(mOrgListTreeAdapter.getOrgCount(entry.getKey() + ""));
                            org.setOrgUserCount(mOrgListTreeAdapter.getOrgCount(entry.getKey() + ""));
                        }
                        orgs.add(org);
                    }
                }

                String json = JsonTools.bean2Json(orgs);
                if (json != null && json.length() > MAX_SELECT_LENGTH) {
                    result.putExtra("SELECT_USER_USE_CACHE", true);
                    ConfigData.getInstance().getSelectJsonMap().put("addusers_tpay", json);
                } else {
                    result.putExtra("addusers_tpay", json);
                }
                result.putExtra("isSelectAll", false);
                activity.setResult(Activity.RESULT_OK, result);
                finishActivity();
            } else {
                Dialog.getDialogInstance(activity).toast(activity, activity.getResources().getString(R.string.plsselperson));
            }
        }
    }


    /**
     * Collects org nodes that have no org children, the lowest departments, and climbs from each
     * with setParentOrgNodeSelected. Example: department D whose members x and y are both selected
     * gets marked, then D's parent is checked the same way.
     */
    private void initOrgNodeSelected() {
        List<Node> leftNodes = new ArrayList<>();
        for (Node node : allOrgNodes.values()) {
            boolean flag = true;
            List<Node> childNodes = node.getChildren();
            for (Node childNode : childNodes) {
                if (childNode.isOrgNode()) {
                    flag = false;
                    break;
                }
            }
            // A node with no children also counts as lowest here, but setParentOrgNodeSelected
            // never marks a childless node.
            if (flag) {
                leftNodes.add(node);
            }
        }

        // Each climb stops at the first level that is not fully selected, so it touches only
        // complete branches.
        for (Node node : leftNodes) {
            setParentOrgNodeSelected(node);
        }
    }

    /**
     * Opens the group picker for a result with REQUEST_CODE_SELECT_GROUP and passes the current
     * mode, the cap and the current picks.
     */
    private void jumpToGroupList() {
        // The activity class is resolved from an action name rather than referenced directly.
        Class c = Base.getClassByAction(getContext(), "IntentAction_GroupListActivity");
        Intent intent = new Intent(activity, c);
        intent.putExtra(SELECT_FRIEND_CPYID, selectCpyId);
        intent.putExtra("selectGroup", true);
        intent.putExtra("SHOW_CONFIRM_DIALOG", showConfirmDialog);
        if (showConfirmDialog) {
            intent.putExtra("DIALOG_TITLE_NAME", dialogTitleName);
            intent.putExtra("forward_msg_content", forwardContent);
            intent.putExtra("forward_msg_type", forwardType);
            intent.putExtra("FILE_TIME", dialogFileTime);
            intent.putExtra("FILE_BACKGROUND", dialogFileBackground);
            intent.putExtra("DIALOG_RESOURCE", dialogResource);
        }
        ArrayList<String> peopleList = getUaIdListForFilter();
        intent.putExtra("flat_officical_call_key", mFromSelectMode);
        intent.putExtra("peopleListKey", peopleList);
        if (alreadySelectedList != null && !alreadySelectedList.isEmpty()) {
            intent.putExtra(FLAG_ALREADY_SELECTED_LIST, alreadySelectedList);
        }
        intent.putExtra(SELECT_SINGLE_GROUP_CONTACT, selectSingleGroupContact);
        intent.putExtra(SELECT_MULTI_GROUP, selectMultiGroup);
        // With multi-group, the cap sent is maxContactCount minus the non-group picks. Example:
        // cap 20 with 5 picks, 2 of them groups, gives 20 + 2 - 5 = 17.
        if (selectMultiGroup) {
            intent.putExtra(MAX_CONTACT_COUNT, maxContactCount + peopleList.size() - mMapSelectedContacts.size());
        } else {
            intent.putExtra(MAX_CONTACT_COUNT, maxContactCount);
        }
        intent.putExtra(SWITCH_MOBILE_AND_TELPHONE, switchMobileAndTelphone);
        intent.putExtra(REACH_MAX_COUNT_HINT, reachMaxCountHint);
        intent.putExtra(BROADCAST_ACTION, activity.getIntent().getStringExtra(BROADCAST_ACTION));
        // The cap is checked after the Intent is built; when it is reached, a toast shows and the
        // picker does not open.
        if (checkJump()) {
            return;
        }
        ContactUtil.startActivityForResult(getActivity(), this, intent, REQUEST_CODE_SELECT_GROUP);
    }

    private ArrayList<SSStaffContact> loadData() {
        // Users of the selected company, used for search. When the manager returns null, the list
        // holds two blank contacts with isFriend 0.
        ArrayList<SSStaffContact> userList = ContactUi.getInstance().getContactMgr().getUsers(selectCpyId);
        ArrayList<SSStaffContact> returnList = new ArrayList<>();
        if (userList != null) {
            returnList.addAll(userList);
        } else {
            SSStaffContact contact = new SSStaffContact();
            contact.setIsFriend(0);
            returnList.add(contact);
            if (returnList.size() == 1) {
                SSStaffContact contact1 = new SSStaffContact();
                contact1.setIsFriend(0);
                returnList.add(contact1);
            }
        }
        return returnList;
    }

    /**
     * Confirm button logic. On the tree page in multi-select, unless selecting by department,
     * confirm only returns to the contact page and keeps the tree picks.
     */
    private void onOk() {
        // Single select, the contact page and department mode all go on to produce a result.
        if (mIsSingleSelect || mCurrentPageIndex != PAGE_SWITCH_ORGLIST || mSelectByDepartment) {
            if (mFromSelectMode == FROM_HTML5_GETCONTACT) {
                htmlGetContactResult();
            } else {
                // On the member sub-page in multi-select, confirm by default goes back to the
                // entry page keeping the picks, instead of returning.
                if (!firstPage && firstPageClickConfirm && !mIsSingleSelect) {
                    forwardBack(false);
                } else {
                    // 切换模式下多选未选中任何人时,点击右上角切换单选/多选
                    if (mIsSwitchMode && mCurrentPageIndex == PAGE_SWITCH_CONTACTS && mMapSelectedContacts.isEmpty()) {
                        mIsSingleSelect = !mIsSingleSelect;
                        setContactListCheckBox(mContactListAdapter, true);
                        setTitleRightText();
                        return;
                    }
                    selectContactResult();
                }
            }
        } else {
            // Tree picks are kept; only cancelling through back undoes them.
            switchPage(PAGE_SWITCH_CONTACTS, false);
            updateTitleBar(prevTitleName);
        }
    }

    /**
     * Applies people added or removed on the group screens. The cap check is off, and UAIds with
     * no base info are skipped.
     */
    private void proAddOrDelPeople(ArrayList<String> selectPeoplelist, boolean addPeople) {
        if (selectPeoplelist != null) {
            for (String uaid : selectPeoplelist) {
                SSStaffContact contact = ContactUi.getInstance().getContactBaseInfo(selectCpyId, uaid);
                updateContactSelectedList(addPeople, contact, false);
            }
        }
    }

    /**
     * Reacts only to departure updates for the selected company. It reloads departed users, shows
     * the side bar's departed entry and refreshes the list.
     */
    private void processGetDepartUser(Intent args) {
        if (showDepartUser && args.getStringExtra("companyId").equals(selectCpyId)) {
            departUsers = itContacts.queryDepartUser(selectCpyId, departedTime);
            if (departUsers != null && !departUsers.isEmpty()) {
                mSideBarContactPy.showDepart(true);
                mSideBarContactPy.requestLayout();
            }
            refreshContactList();
        }
    }

    // 处理返回按钮的操作
    // 如果不设置setActivityResultWhenBack 直接关闭本界面
    // 否则 清空选中并通过setActivityResult()返回数据
    private void processPrecessBack() {
        // Back is handled in order: the tree page first, whose edits are undone; then the member
        // sub-page; then the first page, which finishes or returns.
        if (mCurrentPageIndex == PAGE_SWITCH_ORGLIST && !mSelectByDepartment) {
            switchPage(PAGE_SWITCH_CONTACTS, false);
            cancelOrgSelect();
            updateTitleBar(prevTitleName);
        } else {
            // On the sub-page, forwardBack normally switches back; it returns false only when no
            // sub-page state is active.
            if (!firstPage) {
                if (!forwardBack(true)) {
                    // Clearing first makes the caller receive an empty contact list rather than
                    // the picks.
                    if (setActivityResultWhenBack) {
                        mMapSelectedContacts.clear();
                        setActivityResult();
                    } else {
                        // 清除待转发消息
                        tim.clearSelectForwardCache();
                        finishActivity();
                    }
                }
            } else {
                // Asks before leaving, and does nothing if the user cancels.
                if (!TextUtils.isEmpty(backConfirmTitleName)) {
                    ContactDialogUtil.showCancelConfirmDialog(activity, backConfirmTitleName, new IContactDialogCallback() {
                        @Override
                        public void onConfirm() {
                            if (setActivityResultWhenBack) {
                                mMapSelectedContacts.clear();
                                setActivityResult(true);
                            } else {
                                finishActivity();
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    //获取焦点之后点击返回这时候要关闭输入法
                    if (setActivityResultWhenBack) {
                        mMapSelectedContacts.clear();
                        setActivityResult();
                    } else {
                        BaseActivityTools.closeInputMethod(getActivity());
                        // 清除待转发消息
                        tim.clearSelectForwardCache();
                        finishActivity();
                    }
                }
            }
        }
    }

    /**
     * Replaces the selection with the snapshot taken when the sub-page opened, stamping each
     * contact with selectCpyId.
     */
    private void recoverySelected() {
        mMapSelectedContacts.clear();
        if (mPrevSelectedRecentContacts.size() > 0) {
            Set<Map.Entry<String, SSStaffContact>> entrySet = mPrevSelectedRecentContacts.entrySet();
            for (Map.Entry<String, SSStaffContact> entry : entrySet) {
                SSStaffContact contact = entry.getValue();
                contact.setCpyId(selectCpyId);
                mMapSelectedContacts.put(entry.getKey(), entry.getValue());
            }
        }
    }


    /**
     * Rebuilds the icon strip from the given list. The title text is updated first because its
     * wording depends on whether anything is selected.
     */
    private void refreshSelectedIconList(ArrayList<SSStaffContact> selectedList) {
        setTitleRightText();
        // Already-selected people are removed from this copy only, so they never show as icons.
        filterSelectedPersonnel(selectedList);
        if (mIconAdapter == null) {
            mIconAdapter = new IconAdapter(getActivity(), itContacts, selectedList);
            mIconAdapter.setOnItemClickLitener(itemClickLitener);
            mRvList.setAdapter(mIconAdapter);
        } else {
            mIconAdapter.setmList(selectedList);
            mIconAdapter.notifyDataSetChanged();
        }
        // Scrolls to the newest icon, which is at the end because the map keeps insertion order.
        if (selectedList.size() != 0) {
            mRvList.scrollToPosition(selectedList.size() - 1);
        }
        // The width fits up to five icons. Example: 7 picks give 5 × p45 with the strip scrolling,
        // 2 picks give 2 × p45, and 0 gives width 0; the height is fixed at 55dp.
        int num = (selectedList.size() > 5) ? 5 : selectedList.size();
        if (num != lastNum) {
            ViewGroup.LayoutParams layoutParams = mRvList.getLayoutParams();
            layoutParams.width = (int) (activity.getResources().getDimension(R.dimen.p45) * num);
            layoutParams.height = ContactUtil.dip2px(activity, 55);
            mRvList.setLayoutParams(layoutParams);
            lastNum = num;
        }
        mViewSearchBoxParent.postInvalidate();
    }

    /**
     * 跟随用户选择点击确定时的处理结果
     */
    private void selectContactResult() {
        // With nothing selected, confirm shows noSelectHint and stays on the page.
        if (!mMapSelectedContacts.isEmpty()) {
            if (showConfirmDialog) {
                showConfirmDialog();
            } else {
                setActivityResult();
            }
        } else {
            Dialog.getDialogInstance(activity).toast(activity, noSelectHint);
        }
    }


    /**
     * 显示企业切换列表
     */
    private void selectCpyPar() {
        // Shows the company bar with a contact-only search hint and starts loading companies.
        mEditSearch.setHint(R.string.contact_search_contact_ethint);
        swicthCpy.setVisibility(View.VISIBLE);
        setCpyGridViewData(cpyGridView);
    }

    /**
     * 返回选中的联系人并关闭页面
     */
    private void setActivityResult() {
        // Clears the cache map first so an overflow payload left from an earlier result is not
        // read with this one.
        ConfigData.getInstance().getSelectJsonMap().clear();
        Intent intent = new Intent();
        ArrayList<SSStaffContact> contactList = getSelectContacts();
        String json = JsonTools.bean2Json(contactList);
        // Above MAX_SELECT_LENGTH characters the JSON is parked in ConfigData under
        // select_contacts, and the reader finds it through the SELECT_USER_USE_CACHE flag.
        if (json != null && json.length() > MAX_SELECT_LENGTH) {
            intent.putExtra("SELECT_USER_USE_CACHE", true);
            ConfigData.getInstance().getSelectJsonMap().put("select_contacts", json);
        } else {
            intent.putExtra("select_contacts", json);
        }
        // With a broadcast action the result is broadcast locally and no activity result is set;
        // the activity finishes either way.
        if (TextUtils.isEmpty(broadcastAction)) {
            activity.setResult(Activity.RESULT_OK, intent);
        } else {
            intent.setAction(broadcastAction);
            LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(intent);
        }

        if (contactList.size() == 0) {
            // 清除待转发消息
            tim.clearSelectForwardCache();
        }

        activity.finish();
    }

    /**
     * Applies a tree tap to a node and, for an org, to its whole subtree recursively. People are
     * routed through updateContactSelectedList, so the activity rule applies to them too.
     */
    private void setChlidrenNodeSelect(boolean selected, Node node) {
        // The cap is checked before the node and again before each child. When it is hit, the rest
        // of the subtree is left as it was and a dialog toast shows.
        if (selected && checkPeople()) {
            return;
        }

        if (node.isOrgNode()) {
            if (selected) {
                mMapSelectedOrgNodes.put(node.getId(), node);
            } else {
                mMapSelectedOrgNodes.remove(node.getId());
            }

            // The org node itself is recorded before its children are visited.
            List<Node> childrens = node.getChildren();
            if (childrens != null && childrens.size() > 0) {
                for (Node orgNode : childrens) {
                    if (selected && checkPeople()) {
                        return;
                    }
                    setChlidrenNodeSelect(selected, orgNode);
                }
            }
        } else {
            // The node's phone type is copied onto the contact so the returned result carries the
            // number the tree chose.
            String UAid = node.getUAid();
            int pType = node.getPhoneType();
            SSStaffContact contact = ContactUi.getInstance().getContactBaseInfo(selectCpyId, UAid);
            if (contact != null) {
                contact.setPhoneType(pType);
            }

            // flag is true when this change differs from the state captured on entering the org
            // page. mMapSelectedOrgContacts then records the value to restore (!selected), so
            // cancelOrgSelect can undo only what changed. Entries that return to the snapshot
            // state are dropped.
            boolean flag = (selected && !mPrevSelectedContacts.containsKey(UAid)) || (!selected && mPrevSelectedContacts.containsKey(UAid));
            if (flag) {
                mMapSelectedOrgContacts.put(UAid, !selected);
            } else {
                if (mMapSelectedOrgContacts.containsKey(UAid)) {
                    mMapSelectedOrgContacts.remove(UAid);
                }
            }

            updateContactSelectedList(selected, contact, true);
        }
    }

    /**
     * Only switch mode touches the checkboxes: hidden in single select, shown in multi.
     */
    private void setContactListCheckBox(ContactListAdapter adapter, boolean needNotify) {
        if (mIsSwitchMode && adapter != null) {
            if (mIsSingleSelect) {
                adapter.setShowCheckbox(false);
            } else {
                adapter.setShowCheckbox(true);
            }

            if (needNotify) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取公司列表
     */
    private void setCpyGridViewData(GridView cpyGridView) {
        // Loads companies off the UI thread: it drops the "-1" company when FRIEND_SWITCH is set
        // and not "0", drops inactive companies, and sorts the rest by creation time, oldest
        // first.
        new AsyncTask<Void, Void, ArrayList<SSCompany>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected ArrayList<SSCompany> doInBackground(Void... unuse) {
                ArrayList<SSCompany> cpys = null;
                if (itContacts != null) {
                    cpys = itContacts.getCompanies();
                }

                // A null or empty company list skips filtering, and onPostExecute then leaves the
                // grid unchanged.
                if (cpys != null && cpys.size() > 0) {
                    String friendSwitch = "";
                    if (contactUiHelper != null) {
                        friendSwitch = SCPSystemUtil.getProductConfig("FRIEND_SWITCH");
                    }

                    Iterator<SSCompany> iterator = cpys.iterator();
                    while (iterator.hasNext()) {
                        com.melmetec.tchat.contacts.message.SSCompany c = iterator.next();
                        if (c.getCpyId().equals("-1") && !TextUtils.isEmpty(friendSwitch) && !"0".equals(friendSwitch)) {
                            // 好友开关打开时不显示该企业
                            iterator.remove();
                            continue;
                        }
                        // 如果该公司被禁用了不添加进入
                        if (!c.getIsActive()) {
                            iterator.remove();
                        }
                    }

                    // Long.compare gives ascending creation time without overflow from
                    // subtracting.
                    Collections.sort(cpys, new Comparator<SSCompany>() {
                        @Override
                        public int compare(SSCompany lhs, SSCompany rhs) {
                            return Long.compare(lhs.getCreateTime(), rhs.getCreateTime());
                        }
                    });
                }
                return cpys;
            }

            @Override
            protected void onPostExecute(ArrayList<SSCompany> result) {
                // The UI is built only if there is data and the fragment is still attached.
                if (result != null && result.size() > 0 && cpyGridView != null && getActivity() != null) {
                    int size = result.size();
                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    float density = dm.density;
                    // The grid is sized to exactly count × 89dp so it can be centred. Example: 3
                    // companies at density 2.0 give 534 px.
                    int allWidth = (int) ((size) * (89) * density);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(allWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                    //params设置居中
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    cpyGridView.setLayoutParams(params);
                    // 设置列表项宽
                    cpyGridView.setColumnWidth(ContactUtil.dip2px(getActivity(), 85));
                    cpyGridView.setHorizontalSpacing(3);
                    cpyGridView.setStretchMode(GridView.NO_STRETCH);
                    // 设置列数量=列表集合数
                    cpyGridView.setNumColumns(size);
                    if (cpyListAdapter == null) {
                        cpyListAdapter = new CpyListGridViewAdapter(getActivity(), result, selectCpyId);
                        cpyGridView.setAdapter(cpyListAdapter);
                    } else {
                        cpyListAdapter.setDataList(result, selectCpyId);
                    }
                    // Switching company resets the page, then reloads the user and group lists
                    // used for search.
                    cpyGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            setCpyGridViewItemClick(result, position);
                            mContactList.clear();
                            mContactList.addAll(loadData());
                            new LoadGroupDataTask().execute();
                        }
                    });
                }
            }
        }.execute();
    }

    /**
     * Switches to another company: back to the entry page, search text cleared, selection emptied,
     * and the tree fragment pointed at the new company.
     */
    private void setCpyGridViewItemClick(ArrayList<SSCompany> result, int position) {
        if (result != null && result.size() > 0) {
            firstPage = true;
            updateTitleBar(getString(R.string.contact_select_user_or_group));
            singleAndGroup = true;
            selectCpyId = result.get(position).getCpyId();

            // The loader is told only when the current user's company id is invalid and the chosen
            // id is valid.
            if (null != itContacts && !SCPSystemUtil.isValidCompanyId(Base.getCurrentUserCompanyId())
                    && SCPSystemUtil.isValidCompanyId(selectCpyId)) {
                itContacts.selectCompanyOnLoader(selectCpyId);
            }
            if (null != orgListFragment) {
                orgListFragment.setSelectCpyId(selectCpyId);
            }
            mIsNoOrgSelect = true;
            mIsNoGroupSelect = false;
            mEditSearch.setText("");
            // The selection never carries across companies.
            mMapSelectedContacts.clear();
            refreshSelectedIconList(new ArrayList<SSStaffContact>());
            if (cpyListAdapter != null && cpyGridView != null) {
                cpyListAdapter.selectPosition(cpyGridView, position);
            }
            if (null != mContactListAdapter) {
                mContactListAdapter.setCurrentSelectedCpyId(selectCpyId);
            }
            mIsNoMyContact = false;
            if (mContactListAdapter != null) {
                mContactListAdapter.setmIsNoMyContact(false);
            }
            switchPage(PAGE_SWITCH_CONTACTS, true);
        }
    }

    /**
     * Climbs from a node toward the root and marks each org whose children are all selected: org
     * children are looked up by id in the org map, people by UAid in the contact map. It stops at
     * the first incomplete level, and a node with no children is never marked.
     */
    private void setParentOrgNodeSelected(Node node) {
        while (node != null && node.isOrgNode()) {
            List<Node> nodes = node.getChildren();
            boolean allSelected = true;
            // Example: department D with members x and y. If only x is selected, D is not marked;
            // once y is also selected, D is marked and the loop moves on to D's parent.
            if (!nodes.isEmpty()) {
                for (Node child : nodes) {
                    if (child.isOrgNode()) {
                        if (!mMapSelectedOrgNodes.containsKey(child.getId())) {
                            allSelected = false;
                            break;
                        }
                    } else {
                        if (!mMapSelectedContacts.containsKey(child.getUAid())) {
                            allSelected = false;
                            break;
                        }
                    }
                }
            } else {
                allSelected = false;
            }
            if (!allSelected) {
                break;
            }
            // The climb still continues past an org that is already marked, since its parent may
            // now be complete.
            if (!mMapSelectedOrgNodes.containsKey(node.getId())) {
                mMapSelectedOrgNodes.put(node.getId(), node);
            }
            node = node.getParent();
        }
    }

    /**
     * Sets the right button text. Off the first page it is the confirm text, or blank in switch
     * mode with single select.
     */
    private void setTitleRightText() {
        if (!firstPage) {
            if (mIsSwitchMode && mIsSingleSelect) {
                titleView.setRightTextContent("");
            } else {
                titleView.setRightTextContent(getString(R.string.contact_contain));
            }
        } else {
            if (mIsSwitchMode) {
                //单选模式,显示多选切换
                if (mIsSingleSelect) {
                    titleView.setRightTextContent(getString(R.string.multi_select_contact));
                } else {
                    //多选模式下无内容,显示单选切换
                    if (mMapSelectedContacts.isEmpty()) {
                        titleView.setRightTextContent(getString(R.string.single_select_contact));
                    } else {
                        titleView.setRightTextContent(getString(R.string.contact_contain));
                    }
                }
            } else {
                titleView.setRightTextContent(getString(R.string.contact_contain));
            }
        }
    }

    /**
     * Previews the picks with the dialog fields read at start; only its confirm returns the
     * result.
     */
    private void showConfirmDialog() {
        ContactDialogUtil.showSelectContactDialog(
                new ArrayList<>(mMapSelectedContacts.values()), dialogTitleName, dialogMultiContactTitle, dialogFileTime, dialogFileBackground, dialogResource,
                forwardType, forwardContent, titleView.getTitleTextView(), new IContactDialogCallback() {
                    @Override
                    public void onCancel() {
                        //点击取消，单选模式恢复原状态
                        if (mIsSingleSelect) {
                            // Single select starts over after cancel; multi-select keeps its
                            // picks.
                            mMapSelectedContacts.clear();
                            updateSelectedIconList();
                            if (mCurrentPageIndex == PAGE_SWITCH_CONTACTS) {
                                if (mContactListAdapter != null) {
                                    mContactListAdapter.notifyDataSetChanged();
                                }
                            } else if (PAGE_SWITCH_ORGLIST == mCurrentPageIndex) {
                                if (mOrgListTreeAdapter != null) {
                                    mOrgListTreeAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onConfirm() {
                        setActivityResult();
                    }
                });
    }

    /**
     * 切换 pageIndex :
     * PAGE_SWITCH_CONTACTS 联系人选择页面
     * PAGE_SWITCH_ORGLIST 部门树选择页面
     */
    private void switchPage(int pageIndex, boolean isNeedRefresh) {
        // Set first, because onOk, back handling and the dialog cancel path branch on this field.
        mCurrentPageIndex = pageIndex;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The tree checkboxes are hidden only in switch mode with single select.
        if (pageIndex == PAGE_SWITCH_ORGLIST) {
            if (null != mOrgListTreeAdapter) {
                if (mIsSwitchMode && mIsSingleSelect) {
                    mOrgListTreeAdapter.setShowOrgCheckBox(false);
                } else {
                    mOrgListTreeAdapter.setShowOrgCheckBox(true);
                }
            }
            if (isNeedRefresh) {
                orgListFragment.refreshContactList();
            }
            if (null != mOrgListTreeAdapter) {
                mOrgListTreeAdapter.notifyDataSetChanged();
            }
            ContactUtil.closeInputMethod(activity);
            mLayoutContactsPage.setVisibility(View.GONE);
            ft.show(orgListFragment);
            ft.commitAllowingStateLoss();
        } else {
            if (isNeedRefresh) {
                refreshContactList();
            }
            ft.hide(orgListFragment);
            ft.commitAllowingStateLoss();
            //只有一个选中联系人时重新刷新选中列表
            if (mMapSelectedContacts.size() == 1) {
                // With exactly one pick, it is re-applied through updateContactSelectedList so the
                // icon strip is rebuilt.
                SSStaffContact contact = null;
                for (Map.Entry<String, SSStaffContact> entry : mMapSelectedContacts.entrySet()) {
                    contact = entry.getValue();
                }
                if (contact != null) {
                    updateContactSelectedList(true, contact, true);
                }
            }
            if (null != mContactListAdapter) {
                mContactListAdapter.notifyDataSetChanged();
            }
            mLayoutContactsPage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新 联系人列表 已选中成员列表
     *
     * @param isChecked
     * @param contact
     * @param needCheckPeopleLimit
     */
    private void updateContactSelectedList(boolean isChecked, SSStaffContact contact, boolean needCheckPeopleLimit) {
        // Central add or remove for one person. A null contact is ignored.
        if (contact == null) {
            return;
        }
        String uaid = contact.getUAId();
        Map<String, SSStaffContact> mapSelectedContacts = mMapSelectedContacts;

        // Inactive contacts cannot change state unless isShowInactivated is set or the current
        // company id is "-1".
        if (!contact.isActived() && !isShowInactivated && !currentCompanyId.equals("-1")) {
            return;
        }
        // Only adding is capped, and only when the caller asks for the check.
        if (isChecked && checkTollFreeNumberSelectPeople(needCheckPeopleLimit)) {
            return;
        }
        if (isChecked) {
            mapSelectedContacts.put(uaid, contact);
        } else {
            mapSelectedContacts.remove(uaid);
        }
        // Removing a person also unmarks each org the person belongs to, and every selected
        // ancestor of it.
        if (!isChecked) {
            ArrayList<SSStaffContact.ContactOrgInfo> orgList = contact.getOrgList();
            if (orgList != null) {
                for (SSStaffContact.ContactOrgInfo orgNode : orgList) {
                    cancelOrgNodeSelected(orgNode.getOrgId());
                }
            }
        }
        // The list is notified before the strip rebuild so checkboxes reflect the map at once.
        if (null != mContactListAdapter) {
            mContactListAdapter.notifyDataSetChanged();
        }
        ArrayList<SSStaffContact> selectedList = new ArrayList<>();
        Iterator<Map.Entry<String, SSStaffContact>> it = mapSelectedContacts.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, SSStaffContact> entry = it.next();
            SSStaffContact selectedContact = entry.getValue();
            selectedList.add(selectedContact);
        }
        // Resets the first backspace press in onKeyDelete, which only marks the last icon.
        contact.setSelect(false);
        refreshSelectedIconList(selectedList);
    }

    /**
     * 更新上侧选中人员列表
     */
    private void updateSelectedIconList() {

        // Rebuilds the strip from the whole selection, in the order contacts were selected.
        ArrayList<SSStaffContact> selectedList = new ArrayList<>();
        Iterator<Map.Entry<String, SSStaffContact>> it = mMapSelectedContacts.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, SSStaffContact> entry = it.next();
            SSStaffContact selectedContact = entry.getValue();
            selectedList.add(selectedContact);
        }
        refreshSelectedIconList(selectedList);
    }

    /**
     * singleAndGroup is true only while the entry title is showing; the search filter receives
     * this value.
     */
    private void updateTitleBar(String title) {
        titleView.setTitle(title);
        if (title.equals(getString(R.string.contact_select_user_or_group))) {
            singleAndGroup = true;
        } else {
            singleAndGroup = false;
        }
        setTitleRightText();
    }


    /**
     * The child fragment hands over its tree adapter here. The adapter gets this fragment as node
     * listener and shares the selection callback and the invite list.
     */
    @Override
    public void customAdapter(MulBaseTreeAdapter<OrgnizationNode> mAdapter) {
        mOrgListTreeAdapter = mAdapter;
        mOrgListTreeAdapter.setType(5);
        mOrgListTreeAdapter.setSwitchMobileAndTelphone(switchMobileAndTelphone);
        mOrgListTreeAdapter.setTreeNodeSelectListener(this);
        mOrgListTreeAdapter.setIsSelectContactCallback(mIsSelectedCallback);
        mOrgListTreeAdapter.setShowInvite(isShowInvite);
        mOrgListTreeAdapter.setHasInviteList(hasInviteList);
        // 组织架构树页面一直显示选择框
        mOrgListTreeAdapter.setShowOrgCheckBox(true);
    }

    /**
     * Builds the rows of the contact page and rebuilds allContacts on every call. Extra rows with
     * negative ids ("-2", "-3", "-6", "-7") are inserted at positions chosen by getPosition.
     */
    @Override
    protected ArrayList<SSStaffContact> customContactList(ArrayList<SSStaffContact> contactList) {
        // Cleared first so select-all compares against the current data only.
        allContacts.clear();
        if (contactList != null) {
            // Departed users are appended to the caller's list itself.
            if (departUsers != null && !departUsers.isEmpty()) {
                contactList.addAll(departUsers);
            }
        }
        ArrayList<SSStaffContact> resultList = new ArrayList<>();

        // The "-2" row opens the org tree.
        if (!mIsNoOrgSelect) {
            SSStaffContact grp = new SSStaffContact();
            grp.setUAId("-2");
            grp.setIsFriend(0);
            grp.setIsTrueItem(false);
            int orgPos = getPosition("-2", resultList);
            resultList.add(orgPos, grp);
        }

        int totalNum = 0;
        // Entry page: only "-4" rows from the source plus the "-3" row and recent chats are shown,
        // yet allContacts is still filled with valid, shown, not-already-selected contacts.
        if (!mIsNoMyContact) {
            if (contactList != null) {
                for (SSStaffContact contact : contactList) {
                    if (contact.getUAId().equals("-4")) {
                        resultList.add(contact);
                    }
                    //过滤掉无效UAId的用户
                    if (!SCPSystemUtil.isValidUaid(contact.getUAId())) continue;
                    if (!isShowActived(contact)) {
                        continue;
                    }
                    if (isContactInAllreadyListMap(contact.getUAId())) {
                        continue;
                    }
                    allContacts.put(contact.getUAId(), contact);
                }
            }
            SSStaffContact grp = new SSStaffContact();
            grp.setUAId("-3");
            grp.setIsFriend(0);
            grp.setIsTrueItem(false);
            int recentPos = getPosition("-3", resultList);
            resultList.add(recentPos, grp);

            if (contactUiHelper != null) {
                ArrayList<SSStaffContact> recentContacts = contactUiHelper.loadRecentChatMessage(selectCpyId);
                if (recentContacts != null && recentContacts.size() > 0) {
                    resultList.addAll(recentContacts);
                    for (SSStaffContact itmItc : recentContacts) {
                        allContacts.put(itmItc.getUAId(), itmItc);
                    }
                }
            }
        } else {
            // Full member list: device users, "-5" and phoneless contacts (with hideNullPhone) are
            // dropped; rows with ids "-4", "-7", "-1" and "-2" pass through; the rest are added
            // when shown and not already selected.
            if (contactList != null) {
                boolean existFriend = false;
                boolean isOrgUserExists = false;
                // The select-all row is added before the loop so it sits at the top.
                if (showAllSelect) {
                    // 全选项
                    SSStaffContact grp = new SSStaffContact();
                    grp.setUAId("-6");
                    grp.setIsFriend(0);
                    grp.setIsTrueItem(false);
                    int recentPos = getPosition("-6", resultList);
                    resultList.add(recentPos, grp);
                }
                // totalNum counts only real contacts that were added.
                for (SSStaffContact contact : contactList) {
                    //设备类型用户,如果设置不显示,直接跳过
                    if (contact.getUserType() == 2 && !isShowDevice) {
                        if (contact.isFriend()) {
                            existFriend = true;
                        }
                        continue;
                    }
                    // These ids pass through as list rows and are never added to allContacts.
                    if (contact.getUAId().equals("-4")
                            || contact.getUAId().equals("-7")
                            || contact.getUAId().equals("-1")
                            || contact.getUAId().equals("-2")) {
                        resultList.add(contact);
                        continue;
                    }
                    // Rows with id "-5" are never shown.
                    if (contact.getUAId().equals("-5")) continue;
                    //当前用户没有电话号码的用户,如果设置不显示,直接跳过
                    if (hideNullPhone && TextUtils.isEmpty(contact.getuPhone())) continue;
                    if (isShowActived(contact)) {
                        if (!isContactInAllreadyListMap(contact.getUAId())) {
                            resultList.add(contact);
                            allContacts.put(contact.getUAId(), contact);
                            // The isSelectAll preselection happens only on the first run, which
                            // contactAlreadySelectAll guards.
                            if (isSelectAll && !contactAlreadySelectAll) {
                                contact.setCpyId(selectCpyId);
                                mMapSelectedContacts.put(contact.getUAId(), contact);
                            }
                            totalNum++;
                            if (contact.isFriend()) {
                                isOrgUserExists = true;
                            }
                        }
                    }
                    if (contact.isFriend()) {
                        existFriend = true;
                    }
                }

                // The "-7" row is added when friends exist in the source but none of them made it
                // into the list.
                if (existFriend && !isOrgUserExists) {
                    SSStaffContact grp = new SSStaffContact();
                    grp.setUAId("-7");
                    grp.setIsFriend(0);
                    grp.setIsTrueItem(false);
                    int recentPos = getPosition("-7", resultList);
                    resultList.add(recentPos, grp);
                }
            }
        }
        // Preselects selecting_list ids once. Ids not found among contacts become group entries,
        // and the list is then cleared so refreshes do not repeat it.
        if (showAlreadySelectedList != null && !showAlreadySelectedList.isEmpty()) {
            for (String uaId : showAlreadySelectedList) {
                if (allContacts.containsKey(uaId)) {
                    mMapSelectedContacts.put(uaId, allContacts.get(uaId));
                } else {
                    SSStaffContact contact = new SSStaffContact();
                    contact.setuName("");
                    if (null != this.itContacts) {
                        contact.setuName(this.itContacts.getGroupName(selectCpyId, uaId));
                    }
                    contact.setUAId(uaId);
                    contact.setCpyId(selectCpyId);
                    contact.setGroup(true);
                    contact.setIsActive(1);
                    mMapSelectedContacts.put(uaId, contact);
                }
            }
            showAlreadySelectedList.clear();
            updateSelectedIconList();
        }
        // 0 on the entry page, since that branch never increments totalNum.
        mContactCount = totalNum;
        // The strip is refreshed once after the first isSelectAll preselection.
        if (!contactAlreadySelectAll) {
            contactAlreadySelectAll = true;
            if (isSelectAll) {
                updateSelectedIconList();
            }
        }
        return resultList;
    }

    /**
     * Wires up the views, adds the tree fragment and shows the contact page; the right title
     * button acts as confirm.
     */
    @Override
    protected void customFindView(View rootView) {
        // Must be set before customContactList runs, since recent chat rows come from it.
        contactUiHelper = ContactUi.getInstance().getContactUiHelper();
        titleView = rootView.findViewById(R.id.titleView);
        titleView.setCenterViewHidden();
        titleView.showAndSetRightText(getString(R.string.chg_pass_finish));
        titleView.showBack();
        titleView.processWhiteTitleBarBg(getActivity());

        mNoContent = (LinearLayout) rootView.findViewById(R.id.noContent);
        mNoContent.setOnClickListener(mClickListener);

        mLayoutContactsPage = (RelativeLayout) rootView.findViewById(R.id.layout_contacts_page);
        titleView.setTitle(getString(R.string.contact_select_user_or_group));
        singleAndGroup = true;
        cpyGridView = (GridView) rootView.findViewById(R.id.lyt_myContact);
        swicthCpy = (RelativeLayout) rootView.findViewById(R.id.swicthCpy);

        mViewSearchBoxParent = rootView.findViewById(R.id.lyt_search_box);

        mContactsListView = rootView.findViewById(R.id.listview_contact_select);
        mEditSearch = rootView.findViewById(R.id.contact_search);
        // The edit box reports backspace on empty text through onKeyDelete, which removes icons in
        // two steps.
        mEditSearch.setDeleteEventListener(new DeleteEventEditText.DeleteEventListener() {
            @Override
            public void onDelete() {
                onKeyDelete();
            }
        });
        mRvList = rootView.findViewById(R.id.rv_list);
        // Scroll Horizontal
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvList.setLayoutManager(manager);

        mEditSearch.setHint(getString(R.string.searchhint));

        // 点击键盘搜索按钮关闭键盘
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                closeInputMethod(getActivity());
                return false;
            }
        });

        // Before each change, the full user and group lists are pushed to the adapter, so the
        // search always filters the complete data.
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Without this, a search would only filter what the adapter currently shows.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (null != mContactListAdapter) {
                    mContactListAdapter.setmAllContactList(mContactList);
                    mContactListAdapter.setmGroupList(mGroupList);
                }
            }

            // Already-selected UAIds are passed so search results can leave them out; the letter
            // side bar is visible only on the full list with empty search.
            @Override
            public void afterTextChanged(Editable s) {
                if (null != mContactListAdapter) {
                    mContactListAdapter.afterTextChanged(s, singleAndGroup, mMapAlReadySelectedContacts.keySet());
                }
                if (mContactListAdapter != null && mSideBarContactPy != null) {
                    if (TextUtils.isEmpty(mEditSearch.getText()) && mIsNoMyContact) {
                        mSideBarContactPy.setVisibility(View.VISIBLE);
                    } else {
                        mSideBarContactPy.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Uses the child manager so the tree fragment lives inside this fragment.
        fragmentManager = getChildFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        orgListFragment = new OrgListFragment();
        orgListFragment.setCustomOrgInterface(this);
        orgListFragment.setSelectCpyId(selectCpyId);
        ft.add(R.id.orglist_framelayout, orgListFragment, ORG_LIST_FRAGMENT_TAG);
        ft.commitAllowingStateLoss();
        // Hides the just-added tree and shows the contact page without a refresh.
        switchPage(PAGE_SWITCH_CONTACTS, false);

        // Title back and onKeyDown share processPrecessBack.
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processPrecessBack();
            }
        });

        //确定按钮事件
        titleView.setRightTextClickListener(new View.OnClickListener() {
            // The input method is closed even when onOk finishes the activity.
            @Override
            public void onClick(View v) {
                // 从通话详情进入时,正在通话中不能发起新的通话
                if (callDetailCome) {
                    ComponentCallInterface intface = BaseUi.getComponentByName("com.melmetec.tchat.voip.TVoip");
                    if (intface != null && ((VoipComponentInterface) intface).isAnsCall()) {
                        SelectContactWithOrgListFragment.this.toast(getResources().getString(com.melmetec.baseui.R.string.cannot_start_call));
                        return;
                    }
                }
                onOk();
                //关闭输入法
                ContactUtil.closeInputMethod(activity);
            }
        });
    }


    /**
     * Filters the tree items the child fragment supplies before it builds the tree.
     */
    @Override
    public ArrayList<OrgnizationNode> customOrgList(ArrayList<OrgnizationNode> organdcontact) {
        ArrayList<OrgnizationNode> filterList = new ArrayList<>();

        // The select-all node is org type 1 at index 0, and setNodeList skips its "-6" id.
        if (showAllSelect) {
            // 全选项
            OrgnizationNode orgnizationNode = new OrgnizationNode();
            orgnizationNode.setOrgId("-6");
            orgnizationNode.setOrgName(activity.getResources().getString(R.string.all_select_box));
            orgnizationNode.setOrgtype(1);
            filterList.add(0, orgnizationNode);
        }

        // Items are dropped when they are org type 11, device users without isShowDevice, unknown
        // or inactive people without isShowInactivated, already selected, or, in tel-meeting mode,
        // people without a phone.
        if (organdcontact != null) {
            for (OrgnizationNode orgnode : organdcontact) {
                // Org type 11 items are always left out.
                if (orgnode.getOrgtype() == 11) {
                    continue;
                }

                //过滤设备用户和未激活用户
                if (!orgnode.isOrgNode()) {
                    SSStaffContact contactBaseInfo = ContactUi.getInstance().getContactBaseInfo(selectCpyId, orgnode.getUaid());
                    if ((contactBaseInfo != null && contactBaseInfo.getUserType() == 2) && !isShowDevice) {
                        continue;
                    }
                    boolean isInactived = false;// 是否是未激活用户
                    if (contactBaseInfo == null || !contactBaseInfo.isActived()) {
                        isInactived = true;
                    }
                    if (!isShowInactivated && isInactived) {
                        continue;
                    }
                }

                //过滤没有电话号码的用户
                if (isFromTelMeetingSelect) {

                    SSStaffContact contactBaseInfo = ContactUi.getInstance().getContactBaseInfo(selectCpyId, orgnode.getUaid());
                    boolean nullPhone = SCPSystemUtil.isValidUaid(orgnode.getUaid()) && (TextUtils.isEmpty(orgnode.getPhoneName())
                            || "".equals(orgnode.getPhoneName())) && (TextUtils.isEmpty(contactBaseInfo.getwPhone())
                            || "".equals(contactBaseInfo.getwPhone()));
                    if (nullPhone) {
                        continue;
                    }
                }

                // Already-selected people are hidden from the tree too.
                if (isContactInAllreadyListMap(orgnode.getUaid())) {
                    continue;
                }
                filterList.add(orgnode);
            }
        }
        // Departed users go under a separate "-199999" node built by the fragment itself, with
        // node ids derived from each UAId.
        if (departUsers != null && !departUsers.isEmpty()) {
            OrgnizationNode nd = new OrgnizationNode("-199999", selectCpyId, "离职人员", 1, 0, "", null);
            filterList.add(nd);
            // Counts down from Integer.MAX_VALUE, giving each departed-user node a distinct
            // descending value in that constructor slot.
            int i = Integer.MAX_VALUE;
            for (SSStaffContact c : departUsers) {
                if (isContactInAllreadyListMap(c.getUAId())) {
                    continue;
                }
                OrgnizationNode ch = new OrgnizationNode(
                        ContactCacheManagerUi.uaid2NodeId(c.getUAId(), "-199999"),
                        "-199999",
                        c.getuName(),
                        2, c.getUAId(), c.getuPhone(), i--, null, null);
                filterList.add(ch);
            }
        }
        return filterList;
    }

    /**
     * A new adapter configured from the current mode; the switch-mode checkbox state is applied
     * without notifying.
     */
    @Override
    protected ContactListAdapter getContactListAdapter() {
        ContactListAdapter contactListAdapter = new ContactListAdapter(activity, 1);
        contactListAdapter.setmIsNoMyContact(mIsNoMyContact);
        contactListAdapter.setmIsSingleSelect(mIsSingleSelect);
        contactListAdapter.setCurrentSelectedCpyId(selectCpyId);
        contactListAdapter.setShowInvite(isShowInvite);
        contactListAdapter.setHasInviteList(hasInviteList);
        setContactListCheckBox(contactListAdapter, false);
        // The selection callback is attached only when the contact page is current.
        if (mCurrentPageIndex == PAGE_SWITCH_CONTACTS) {
            contactListAdapter.setSwitchMobileAndTelphone(switchMobileAndTelphone);
            contactListAdapter.setType(2);
            contactListAdapter.setIsSelectContactCallback(mIsSelectedCallback);
        }
        return contactListAdapter;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.contactui_select_contacts_with_orglist;
    }

    /**
     * The order matters: share success and the group add and remove lists return early; a non-zero
     * WI_MSG_RET is shown and stops processing; numeric actions are handled last.
     */
    @Override
    protected void handleLocalBroadcastReceive(Intent intent) {
        if (intent == null) {
            return;
        }

        // The page closes as soon as a share succeeds.
        if (TPAN_SHARE_SUCCESS.equals(intent.getAction())) {
            getActivity().finish();
            return;
        }

        // 加群界面返回
        if ("com.melmetec.thcat.send_select_group_people.broadcast".equals(intent.getAction())) {
            // Group screens broadcast the UAIds to add or remove, applied without the cap check.
            ArrayList<String> selectPeople = (ArrayList<String>) intent.getSerializableExtra(FLAG_ALREADY_SELECTED_LIST);
            if (selectPeople != null) {
                proAddOrDelPeople(selectPeople, true);
            }
            return;
        }

        if ("com.melmetec.thcat.send_select_del_group_people.broadcast".equals(intent.getAction())) {
            ArrayList<String> selectPeople = (ArrayList<String>) intent.getSerializableExtra(FLAG_ALREADY_SELECTED_LIST);
            if (selectPeople != null) {
                proAddOrDelPeople(selectPeople, false);
            }
            return;
        }

        if ("contactui_cache_update_contact".equals(intent.getAction())) {
            //通讯录刷新数据
            contactUIUpdateContact(intent);
        }

        // An error code stops processing, so the numeric action cases below are not reached.
        String wiMsgRet = intent.getStringExtra("WI_MSG_RET");
        if (!TextUtils.isEmpty(wiMsgRet) && !"0".equals(wiMsgRet)) {
            itContacts.getModelServerErrorCode().showServerErrorCode(wiMsgRet);
            return;
        }

        // Numeric actions are parsed from the action string; they match the codes registered in
        // setReceiveActions.
        switch (StringUtil.parseInt(intent.getAction())) {
            case 268437108:
                processGetDepartUser(intent);
                break;

            case 268441349:
                // 邀请 返回数据
                if (mOrgListTreeAdapter != null) {
                    mOrgListTreeAdapter.putHasInviteList();
                    mOrgListTreeAdapter.notifyDataSetChanged();
                }
                if (mContactListAdapter != null) {
                    mContactListAdapter.putHasInviteList();
                    mContactListAdapter.notifyDataSetChanged();
                }
                break;

            // In group-management mode, the page closes if the current user is in KEY_USER_LIST.
            case 268441100:
                if (FROM_GROUP_CHAT_MANAGE == mFromSelectMode) {
                    List<String> idList = intent.getStringArrayListExtra("KEY_USER_LIST");
                    if (idList == null || !idList.contains(Base.getCurrentUserUaid())) {
                        break;
                    }
                    BaseViewDialog.getInstance().toast(getString(R.string.disgroup_cacelmgr));
                    finishActivity();
                }
                break;

            // In group-management mode, the page closes when the current user's member level in
            // the group is 0.
            case 536876804:
                if (FROM_GROUP_CHAT_MANAGE == mFromSelectMode) {
                    String groupId = intent.getStringExtra("groupid_key");
                    int lvel = itContacts.getDisGroupMemberLevel(groupId, Base.getCurrentUserUaid());
                    if (lvel == 0) {
                        BaseViewDialog.getInstance().toast(getString(R.string.disgroup_cacelmgr));
                        finishActivity();
                    }
                }
                break;
        }
    }

    /**
     * The map stores keys only, with null values, filled from alreadySelectedList unless
     * isSelectAll.
     */
    protected boolean isContactInAllreadyListMap(String uaid) {
        return mMapAlReadySelectedContacts != null && mMapAlReadySelectedContacts.containsKey(uaid);
    }


    /**
     * Inactive contacts count as shown only when isShowInactivated is set.
     */
    protected boolean isShowActived(SSStaffContact contact) {
        if (isShowInactivated) {
            return true;
        } else {
            return contact.isActived();
        }
    }

    public boolean mSearchTextIsEmpty() {
        return TextUtils.isEmpty(mEditSearch.getText());
    }

    /**
     * Handles the group picker result, a HashMap from group UAId to name.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the selection untouched.
        if (data != null && resultCode == Activity.RESULT_OK) {
            // 群组列表返回
            if (REQUEST_CODE_SELECT_GROUP == requestCode) {
                @SuppressWarnings("unchecked")
                HashMap<String, String> selectGroups = (HashMap<String, String>) data.getSerializableExtra(SELECT_GROUP_RESULT);
                // Multi-select without a dialog merges: existing group picks no longer returned
                // are removed, and kept ones are taken out of the incoming map so they are not
                // added twice. People picks stay. Example: {p1, g1, g2} with {g2, g3} returned
                // gives {p1, g2, g3}.
                if (!mIsSingleSelect && !showConfirmDialog) {
                    Iterator<Map.Entry<String, SSStaffContact>> it = mMapSelectedContacts.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, SSStaffContact> entry = it.next();
                        SSStaffContact temp = entry.getValue();
                        if (temp.isGroup()) {
                            // 被选中的群组已经在原来的列表中存在,移除集合
                            if (selectGroups.containsKey(temp.getUAId())) {
                                selectGroups.remove(temp.getUAId());
                            } else {
                                // 不存在 移除map集合
                                it.remove();
                            }
                        }
                    }
                } else {
                    // Single select or dialog mode replaces the whole selection with the returned
                    // groups.
                    mMapSelectedContacts.clear();
                }

                // Each group becomes a contact marked as a group, active, in the selected company.
                Set<String> keySet = selectGroups.keySet();
                for (String key : keySet) {
                    SSStaffContact groupContact = new SSStaffContact();
                    groupContact.setuName(selectGroups.get(key));
                    groupContact.setUAId(key);
                    groupContact.setCpyId(selectCpyId);
                    groupContact.setGroup(true);
                    groupContact.setIsActive(1);
                    mMapSelectedContacts.put(key, groupContact);
                }

                // Dialog mode, or the action_send_web_content broadcast action, returns at once;
                // otherwise the screen just refreshes.
                if (!showConfirmDialog && !"action_send_web_content".equals(activity.getIntent().getStringExtra(BROADCAST_ACTION))) {
                    updateSelectedIconList();
                    if (mContactListAdapter != null) {
                        mContactListAdapter.notifyDataSetChanged();
                    }
                } else {
                    setActivityResult();
                }
            }
        }
    }

    /**
     * Handles contact-page taps. Extra rows are checked only outside search mode, and a tap is
     * ignored while the confirm dialog is open.
     */
    @Override
    protected void onContactsItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (mContactListAdapter == null) {
            return;
        }
        // A second tap while the dialog is up would change a selection that is being confirmed.
        if (ContactDialogUtil.isDialogIsShowing()) {
            // 如果Dialog 已经存在了,说明正在选择,不做处理
            return;
        }
        // Both branches read the same adapter position; only non-search taps check for the extra
        // row ids.
        SSStaffContact contact;
        if (mContactListAdapter.isSearchMode()) {
            contact = (SSStaffContact) mContactListAdapter.getItem(position);
        } else {
            contact = (SSStaffContact) mContactListAdapter.getItem(position);
            if (contact != null) {
                String uaid = contact.getUAId();
                // 点击群组操作
                if (!mIsNoGroupSelect && uaid.equals("-4")) {
                    jumpToGroupList();
                    return;
                }
                // Toggles all: if every known contact is selected, both maps are emptied;
                // otherwise everything is added, without the cap check.
                if (uaid.equals("-6")) {
                    if (allContacts.size() == mMapSelectedContacts.size()) {
                        mMapSelectedContacts.clear();
                        mMapSelectedOrgNodes.clear();
                    } else {
                        addAllContactAndOrg();
                    }
                    updateSelectedIconList();
                    mContactListAdapter.notifyDataSetChanged();
                    return;
                }
                // Opens the org tree and snapshots the selection for cancel.
                if (uaid.equals("-2")) {
                    gotoOrglistPage();
                    return;
                }
                // Opens the full member list; the snapshot lets back undo picks made there.
                if (uaid.equals("-3")) {
                    firstPage = false;
                    mPrevSelectedRecentContacts.clear();
                    if (mMapSelectedContacts.size() > 0) {
                        Set<Map.Entry<String, SSStaffContact>> entrySet = mMapSelectedContacts.entrySet();
                        for (Map.Entry<String, SSStaffContact> entry : entrySet) {
                            mPrevSelectedRecentContacts.put(entry.getKey(), entry.getValue());
                        }
                    }
                    mIsNoMyContact = true;
                    mContactListAdapter.setmIsNoMyContact(true);
                    mIsNoOrgSelect = false;
                    mIsNoGroupSelect = true;
                    switchPage(PAGE_SWITCH_CONTACTS, true);
                    updateTitleBar(getString(R.string.choose_contact_member));
                    return;
                }
                // A "-7" row that is not a friend does nothing; a friend row falls through as a
                // normal pick.
                if (uaid.equals("-7")) {
                    if (!contact.isFriend()) {
                        return;
                    }
                }
            }
        }
        logd("[onContactsItemClick ] position : " + position + ", contact : " + contact);
        if (contact != null) {
            String uaid = contact.getUAId();
            // Inactive rows cannot be picked unless isShowInactivated is set.
            if (!contact.isActived() && !isShowInactivated) {
                return;
            }
            if (isShowInvite) {
                //邀请模式直接返回
                return;
            }
            // Single select replaces the selection. The icon uses base info when it exists, or the
            // contact itself for a group.
            if (mIsSingleSelect) {
                mMapSelectedContacts.clear();
                mMapSelectedContacts.put(uaid, contact);
                ArrayList<SSStaffContact> selectedList = new ArrayList<SSStaffContact>();
                SSStaffContact selectedContact = ContactUi.getInstance().getContactBaseInfo(selectCpyId, uaid);
                if (selectedContact != null) {
                    selectedList.add(selectedContact);
                    refreshSelectedIconList(selectedList);
                } else {
                    if (contact.isGroup()) {
                        selectedList.add(contact);
                        refreshSelectedIconList(selectedList);
                    }
                }
                //显示确定按钮且非切换模式时,单击item不返回数据
                if (!titleView.isRightTextShown() || mIsSwitchMode) {
                    // With no confirm button shown, or in switch mode, a single tap returns the
                    // result at once.
                    onOk();
                }
            } else {
                // Multi-select toggles, with the cap checked only when adding.
                boolean isChecked = !mMapSelectedContacts.containsKey(uaid);
                if (isChecked && checkPeople()) {
                    return;
                }
                updateContactSelectedList(isChecked, contact, true);
                // Then marks each of the contact's orgs, and their ancestors, that became fully
                // selected.
                ArrayList<SSStaffContact.ContactOrgInfo> orglist = contact.getOrgList();
                if (orglist != null) {
                    for (SSStaffContact.ContactOrgInfo orgNode : orglist) {
                        String orgUnqueId = orgNode.getOrgId();
                        if (allOrgNodes.containsKey(orgUnqueId)) {
                            setParentOrgNodeSelected(allOrgNodes.get(orgUnqueId));
                        }
                    }
                }
            }
        }
        // Clears search after a pick so the full list returns.
        if (mContactListAdapter.isSearchMode() && !TextUtils.isEmpty(mEditSearch.getText())) {
            mEditSearch.setText("");
        }
        mContactListAdapter.notifyDataSetChanged();
    }

    /**
     * Reads all Intent options. selectCpyId and callDetailCome are read before super.onCreateView,
     * everything else after it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        screenWidth = (int) ContactUtil.getScreenWidth(activity);
        // Without the extra, the inherited selectCpyId is kept.
        if (activity.getIntent().getStringExtra(SELECT_FRIEND_CPYID) != null) {
            selectCpyId = activity.getIntent().getStringExtra(SELECT_FRIEND_CPYID);
        }
        callDetailCome = activity.getIntent().getBooleanExtra(FLAG_CALLDETAIL_KEY, false);
        // titleView is used below, so it must already be set once super returns.
        View result = super.onCreateView(inflater, container, savedInstanceState);
        broadcastAction = activity.getIntent().getStringExtra(BROADCAST_ACTION);
        itContacts = ContactUi.getInstance().getContactMgr();
        isShowFooter = false;
        hideNullPhone = activity.getIntent().getBooleanExtra(HIDE_NULL_PHONE, false);
        mIsSingleSelect = activity.getIntent().getBooleanExtra(IS_SINGLE_SELECT, false);
        mIsSwitchMode = activity.getIntent().getBooleanExtra(IS_SWITCH_MODE, false);
        // SHOW_MY_GROUP defaults to true, so groups are shown unless turned off.
        mIsNoGroupSelect = !activity.getIntent().getBooleanExtra(SHOW_MY_GROUP, true);
        // SHOW_SELECT_CONTACT defaults to false, so the full member list is the default first
        // page.
        mIsNoMyContact = !activity.getIntent().getBooleanExtra(SHOW_SELECT_CONTACT, false);
        firstPageClickConfirm = activity.getIntent().getBooleanExtra(FIRST_PAGE_CLICK_CONFIRM, true);
        mIsNoCompanySelect = !activity.getIntent().getBooleanExtra(SHOW_COMPANY_LIST, false);
        selectSingleGroupContact = activity.getIntent().getBooleanExtra(SELECT_SINGLE_GROUP_CONTACT, false);
        selectMultiGroup = activity.getIntent().getBooleanExtra(SELECT_MULTI_GROUP, false);
        setActivityResultWhenBack = activity.getIntent().getBooleanExtra(SET_ACTIVITY_RESULT_WHEN_BACK, false);
        // With the default Integer.MAX_VALUE, the cap test fires only if peopleCount plus picks
        // reaches that value.
        maxContactCount = activity.getIntent().getIntExtra(MAX_CONTACT_COUNT, Integer.MAX_VALUE);
        showConfirmDialog = activity.getIntent().getBooleanExtra(SHOW_CONFIRM_DIALOG, false);
        if (showConfirmDialog) {
            dialogTitleName = activity.getIntent().getStringExtra(DIALOG_TITLE_NAME);
            dialogMultiContactTitle = activity.getIntent().getStringExtra(DIALOG_MULTI_CONTACT_TITLE_NAME);
            forwardContent = activity.getIntent().getStringExtra("forward_msg_content");
            forwardType = activity.getIntent().getIntExtra("forward_msg_type", -1);
            dialogFileTime = activity.getIntent().getStringExtra("FILE_TIME");
            dialogFileBackground = activity.getIntent().getIntExtra("FILE_BACKGROUND", R.drawable.icon_tpan_file);
            dialogResource = activity.getIntent().getIntExtra("DIALOG_RESOURCE", R.layout.lyt_forward_msg_dialog);
        }
        backConfirmTitleName = activity.getIntent().getStringExtra(BACK_CONFIRM_TITLE_NAME);
        boolean showConfrim = activity.getIntent().getBooleanExtra(SHOW_BUTTON_CONFIRM, true);
        switchMobileAndTelphone = activity.getIntent().getBooleanExtra(SWITCH_MOBILE_AND_TELPHONE, false);
        isShowInvite = activity.getIntent().getBooleanExtra(SHOW_BUTTON_INVITE, false);
        reachMaxCountHint = activity.getIntent().getStringExtra(REACH_MAX_COUNT_HINT);
        peopleCount = activity.getIntent().getIntExtra(PEOPLE_COUNT, 0);
        if (reachMaxCountHint == null) {
            reachMaxCountHint = getString(R.string.max_contact_count);
        }

        String title_name = activity.getIntent().getStringExtra(TITLE_NAME);
        String search_hint = activity.getIntent().getStringExtra(SEARCH_HINT);
        noSelectHint = activity.getIntent().getStringExtra(NO_SELECT_HINT);
        if (noSelectHint == null) {
            noSelectHint = getString(R.string.plsselperson);
        }
        mFromSelectMode = activity.getIntent().getIntExtra(FROM_KEY, -1);
        // A wrong extra type is logged and ignored; HTML5 mode overwrites the list later.
        Serializable temp = activity.getIntent().getSerializableExtra(FLAG_ALREADY_SELECTED_LIST);
        if (null != temp) {
            try {
                alreadySelectedList = (ArrayList<String>) temp;
            } catch (Exception e) {
                logd("alreadySelectedList get error");
            }
        }

        // JSON list of UAIds to preselect on the first contact load.
        String selectingJson = activity.getIntent().getStringExtra("selecting_list");
        if (selectingJson != null) {
            try {
                showAlreadySelectedList = (ArrayList<String>) JsonTools.jsonToList(selectingJson, String.class);
            } catch (Exception e) {
                logd("showAlreadySelectedList get error");
            }
        }

        // Departed users are loaded here so the first list build includes them.
        showDepartUser = activity.getIntent().getBooleanExtra("is_show_departed", false);
        departedTime = activity.getIntent().getLongExtra("departedTime", 0);
        if (showDepartUser && itContacts != null) {
            departUsers = itContacts.queryDepartUser(selectCpyId, departedTime);
            if (departUsers != null && !departUsers.isEmpty()) {
                mSideBarContactPy.showDepart(true);
            }
        }

        // Used only in HTML5 mode with dataType 1.
        showCompanyNode = activity.getIntent().getBooleanExtra("showCompanyNode", false);
        String selectingOrgJson = activity.getIntent().getStringExtra("selecting_org_list");
        if (selectingOrgJson != null) {
            try {
                showAlreadySelectedOrgList = (ArrayList<String>) JsonTools.jsonToList(selectingOrgJson, String.class);
            } catch (Exception e) {
                logd("showAlreadySelectedOrgList get error");
            }
        }
        // A custom title decides singleAndGroup by comparing it with the entry title string.
        if (title_name != null) {
            titleView.setTitle(title_name);
            if (title_name.equals(getString(R.string.contact_select_user_or_group))) {
                singleAndGroup = true;
            } else {
                singleAndGroup = false;
            }
        } else if (mIsNoGroupSelect) {
            titleView.setTitle(getString(R.string.discussion_create));
            singleAndGroup = false;
        }
        if (search_hint != null) {
            mEditSearch.setHint(search_hint);
        }
        // Each title change updates the side bar: hidden on the entry page, shown on the member
        // list.
        titleView.getTitleTextView().addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!mIsNoMyContact) {
                    mSideBarContactPy.setVisibility(View.GONE);
                } else {
                    mSideBarContactPy.setVisibility(View.VISIBLE);
                }
            }
        });
        // HTML5 mode: device and inactive display, already-selected ids from selected_list_tpay,
        // select-all options, return type and single or multi select come from its own extras, and
        // groups are hidden.
        if (mFromSelectMode == FROM_HTML5_GETCONTACT) {
            String title = activity.getIntent().getStringExtra(SELECT_MODEL);

            isShowDevice = activity.getIntent().getBooleanExtra(IS_SHOW_DEVICE, true);
            isShowInactivated = activity.getIntent().getBooleanExtra(IS_SHOW_INACTIVATED, false);

            String selUaidJson = activity.getIntent().getStringExtra("selected_list_tpay");
            try {
                alreadySelectedList = (ArrayList<String>) JsonTools.jsonToList(selUaidJson, String.class);
            } catch (Exception e) {
                logd("selUaid get error");
            }
            showAllSelect = activity.getIntent().getBooleanExtra("showAllSelect", false);
            isSelectAll = activity.getIntent().getBooleanExtra("isSelectAll", false);
            dataType = activity.getIntent().getIntExtra("returnDataType", 0);

            // SELECT_MODEL "0" means single select; any other value, or none, means multi.
            if (title != null && title.equals("0")) {
                mIsSingleSelect = true;
            } else {
                mIsSingleSelect = false;
            }
            // dataType 1 returns org groups and makes the tree the working page.
            if (dataType == 1) {
                mSelectByDepartment = true;
                orgListFragment.setShowCompanyNode(showCompanyNode);
            }
            mIsNoGroupSelect = true;//隐藏  我的群组
            titleView.setTitle(getString(R.string.contact_select_contact));
            singleAndGroup = false;
        }
        // The company bar forces the entry page.
        if (!mIsNoCompanySelect) {
            selectCpyPar();
            mIsNoMyContact = false;
        }

        // The entry page hides the "-2" tree row.
        if (!mIsNoMyContact) {
            mIsNoOrgSelect = true;
        }
        if (mContactListAdapter != null) {
            mContactListAdapter.setmIsNoMyContact(mIsNoMyContact);
        }
        setSelectModel();
        setTitle();
        // Example: 4 already-selected ids and no PEOPLE_COUNT give peopleCount 4, so with a cap of
        // 10 at most 6 more can be added.
        if (peopleCount == 0 && alreadySelectedList != null) {
            peopleCount = alreadySelectedList.size();
        }
        //单选非切换模式下,按设置隐藏确定按钮
        if (mIsSingleSelect && !mIsSwitchMode) {
            // The button is hidden when the caller turned it off or when the confirm dialog is
            // used.
            if (!showConfrim|| showConfirmDialog) {
                //弹出对话框时,不显示右上角按钮
                titleView.hideRightAll();
            }
        }

        // Invite mode hides the button except in switch mode.
        if (isShowInvite && !mIsSwitchMode) {
            // 邀请模式隐藏右上角按钮
            titleView.hideRightAll();
        }

        setTitleRightText();
        // With isSelectAll, already-selected people are not excluded, so they can be preselected.
        if (!isSelectAll) {
            if (alreadySelectedList != null) {
                for (String str : alreadySelectedList) {
                    mMapAlReadySelectedContacts.put(str, null);
                }
            }
        }

        // Touching the list closes the keyboard and still lets the list handle the touch.
        mContactsListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //点击隐藏软键盘
                ContactUtil.closeInputMethod(activity);
                return false;
            }
        });

        // The entry page has no letter index.
        if (!mIsNoMyContact) {
            mSideBarContactPy.setVisibility(View.GONE);
        }
        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the empty-state view when the adapter has no rows.
     */
    @Override
    public void onItemCountChange(int count) {
        super.onItemCountChange(count);
        if (mContactListAdapter != null && mNoContent != null) {
            if (mContactListAdapter.getCount() == 0) {
                mNoContent.setVisibility(View.VISIBLE);
            } else {
                mNoContent.setVisibility(View.GONE);
            }
        }
    }

    //监听文本框删除事件（自定义编辑框）
    public void onKeyDelete() {
        // Runs only on an empty search box. The first backspace marks the last icon, and the
        // second removes that person.
        if (mIconAdapter != null && mEditSearch.getText().toString().isEmpty()) {
            List<SSStaffContact> list = mIconAdapter.getmList();
            if (list.size() <= 0) {
                return;
            }

            // The last icon is the most recent pick, since the strip keeps selection order.
            SSStaffContact selectedContact = list.get(list.size() - 1);

            // The removal path clears the mark again in updateContactSelectedList.
            if (selectedContact.isSelect()) {
                updateContactSelectedList(false, selectedContact, true);
            } else {
                selectedContact.setSelect(true);
                mIconAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Handles the device back key the same way as the title back button.
     */
    public void onKeyDown() {
        processPrecessBack();
    }

    /**
     * Handles tree taps. Taps are ignored in invite mode and while the confirm dialog is open.
     */
    @Override
    public void onNodeSelect(Node node) {
        logd("[onOrgListItemClick] -- select node : " + node);
        if (node == null) {
            return;
        }
        if (isShowInvite) return;
        // 如果Dialog 已经存在了,说明正在选择,不做处理
        if (ContactDialogUtil.isDialogIsShowing()) {
            return;
        }

        // Single select ignores org nodes and picks one person.
        if (mIsSingleSelect) {
            if (node.isOrgNode()) {
                return;
            }

            String UAid = node.getUAid();

            SSStaffContact contact = ContactUi.getInstance().getContactBaseInfo(selectCpyId, UAid);

            if (contact != null && !contact.isActived() && !isShowInactivated) {
                return;
            }
            // The icon shows before the map changes; the toggle branch rebuilds it again.
            ArrayList<SSStaffContact> selectList = new ArrayList<SSStaffContact>();
            if (contact != null) {
                selectList.add(contact);
                refreshSelectedIconList(selectList);
            }
            if (contact != null) {
                contact.setCpyId(selectCpyId);
            }
            // With a visible confirm button outside switch mode, a tap toggles; clearing first
            // keeps at most one pick.
            if (titleView.isRightTextShown() && !mIsSwitchMode) {
                boolean isChecked = !mMapSelectedContacts.containsKey(UAid);
                mMapSelectedContacts.clear();
                updateContactSelectedList(isChecked, contact, true);
            } else {
                // Otherwise the pick is returned at once.
                mMapSelectedContacts.clear();
                mMapSelectedContacts.put(UAid, contact);
                onOk();
            }
        } else {
            //全选节点
            if (node.isOrgNode() && Objects.equals(node.getId(), "-6")) {
                // Select-all toggles all contacts and org nodes, logging each change against the
                // tree snapshot so cancel can undo it.
                boolean isChecked;
                if (allContacts.size() == mMapSelectedContacts.size()) {
                    isChecked = false;
                    mMapSelectedOrgNodes.clear();
                } else {
                    for (Map.Entry<String, Node> entry : allOrgNodes.entrySet()) {
                        mMapSelectedOrgNodes.put(entry.getKey(), entry.getValue());
                    }
                    isChecked = true;
                }
                // Each contact also passes the cap check, so a cap can stop select-all part way.
                for (String uaid : allContacts.keySet()) {
                    boolean flag = (isChecked && !mPrevSelectedContacts.containsKey(uaid)) || (!isChecked && mPrevSelectedContacts.containsKey(uaid));
                    if (flag) {
                        mMapSelectedOrgContacts.put(uaid, !isChecked);
                    } else {
                        if (mMapSelectedOrgContacts.containsKey(uaid)) {
                            mMapSelectedOrgContacts.remove(uaid);
                        }
                    }
                    updateContactSelectedList(isChecked, allContacts.get(uaid), true);
                }
                mOrgListTreeAdapter.notifyDataSetChanged();
                return;
            }
            // The parent id is kept for clearing ancestors when deselecting.
            String orgUnique_id = node.getpId();
            boolean isChecked;
            if (node.isOrgNode()) {
                isChecked = !mMapSelectedOrgNodes.containsKey(node.getId());
            } else {
                String UAid = node.getUAid();
                isChecked = !mMapSelectedContacts.containsKey(UAid);
            }
            // The new state is the opposite of the node's current state, applied to its whole
            // subtree.
            setChlidrenNodeSelect(isChecked, node);
            // Deselecting unmarks the parent chain starting at the node's parent.
            if (!isChecked) {
                cancelOrgNodeSelected(orgUnique_id);
            } else {
                // Selecting climbs from the person's org: the group id in a friend company, the
                // dept id otherwise.
                if (!node.isOrgNode()) {
                    SSStaffContact contact = allContacts.get(node.getUAid());
                    if (contact != null) {
                        // The current user's company type decides which field links a person to a
                        // tree node.
                        String orgId = SCPSystemUtil.isFriendCompanyId(Base.getCurrentUserCompanyId()) ? contact.getGroupId() : contact.getDeptId();
                        if (allOrgNodes.containsKey(orgId)) {
                            setParentOrgNodeSelected(allOrgNodes.get(orgId));
                        }
                    }
                } else {
                    // An org climbs from its parent, since the org itself was already recorded.
                    setParentOrgNodeSelected(node.getParent());
                }
            }
        }
        mOrgListTreeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNotice(String uaid, int phoneType) {
        setPhoneNumber(uaid, phoneType);
    }

    /**
     * Only person rows select here; org rows return.
     */
    @Override
    public void onOrgListItemClick(Node node, int position) {
        if (node.isOrgNode()) {
            return;
        }
        onNodeSelect(node);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Department mode opens the tree at once; the full user and group lists are then loaded for
     * search.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs orgListFragment, which customFindView created.
        if (mSelectByDepartment) {
            gotoOrglistPage();
        }
        // Appended, not replaced, on this first load.
        mContactList.addAll(loadData());
        new LoadGroupDataTask().execute();
    }

    /**
     * Sends through the activity's LocalBroadcastManager; a null Intent is ignored.
     */
    public void sendLocalBroadcast(Intent intent) {
        if (intent != null) {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
    }

    /**
     * The tree fragment passes its nodes here; allOrgNodes is rebuilt each time, excluding the
     * "-6" node.
     */
    @Override
    public void setNodeList(List<Node> nodeList) {
        allOrgNodes.clear();
        if (nodeList != null && !nodeList.isEmpty()) {
            for (Node node : nodeList) {
                // isSelectAll preselects orgs only on the first call.
                if (node.isOrgNode() && !Objects.equals(node.getId(), "-6")) {
                    allOrgNodes.put(node.getId(), node);
                    if (isSelectAll && !orgAlreadySelectAll) {
                        mMapSelectedOrgNodes.put(node.getId(), node);
                    }
                }
            }
        }

        // The first call also applies selecting_org_list, then clears it so refreshes do not
        // repeat it.
        if (!orgAlreadySelectAll) {
            orgAlreadySelectAll = true;
            if (showAlreadySelectedOrgList != null && !showAlreadySelectedOrgList.isEmpty()) {
                for (String orgId : showAlreadySelectedOrgList) {
                    if (allOrgNodes.containsKey(orgId)) {
                        mMapSelectedOrgNodes.put(orgId, allOrgNodes.get(orgId));
                        // Each preset org selects its whole subtree, so the cap and activity rules
                        // apply to its members.
                        setChlidrenNodeSelect(true, allOrgNodes.get(orgId));
                    }
                }
                showAlreadySelectedOrgList.clear();
                updateSelectedIconList();
            }
        }
    }

    /**
     * Updates the phone type of a selected person; a UAId that is not selected is ignored.
     */
    public void setPhoneNumber(String uaid, int phoneType) {
        if (mMapSelectedContacts != null) {
            SSStaffContact contact = mMapSelectedContacts.get(uaid);
            if (contact != null) {
                contact.setPhoneType(phoneType);
                contact.setUAId(contact.getUAId());
                contact.setuName(contact.getuName());
                contact.setCpyId(selectCpyId);
                mMapSelectedContacts.put(uaid, contact);
            }
        }
    }

    @Override
    protected void onContactsItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {

    }

    /**
     * Called near the end of onCreateView; a subclass can adjust the selection mode here.
     */
    public void setSelectModel() {
    }

    /**
     * Called right after setSelectModel; a subclass can set the title here.
     */
    public void setTitle() {
    }

    /**
     * Registers the string and numeric actions that handleLocalBroadcastReceive checks.
     */
    @Override
    protected void setReceiveActions() {
        logd("[setReceiveActions] *** ");
        addReceiverActions("com.melmetec.thcat.send_select_group_people.broadcast");
        addReceiverActions("com.melmetec.thcat.send_select_del_group_people.broadcast");

        addReceiverActions(TPAN_SHARE_SUCCESS);

        addReceiverActions("contactui_cache_update_contact");

        addReceiverActions(268437108);
        addReceiverActions(268441349);
        addReceiverActions(268441100);
        addReceiverActions(536876804);
    }

    /**
     * 点击确定按钮时选择联系人的数据返回到页面
     */
    private void setActivityResult(boolean isCancelShare) {
        // Same as setActivityResult(), except that the broadcast path also carries
        // KEY_SHARE_CANCEL.
        ConfigData.getInstance().getSelectJsonMap().clear();
        Intent intent = new Intent();
        ArrayList<SSStaffContact> contactList = getSelectContacts();
        String json = JsonTools.bean2Json(contactList);
        if (json != null && json.length() > MAX_SELECT_LENGTH) {
            intent.putExtra("SELECT_USER_USE_CACHE", true);
            ConfigData.getInstance().getSelectJsonMap().put("select_contacts", json);
        } else {
            intent.putExtra("select_contacts", json);
        }
        // The cancel flag goes only into the broadcast, never into the activity result.
        if (TextUtils.isEmpty(broadcastAction)) {
            activity.setResult(Activity.RESULT_OK, intent);
        } else {
            intent.putExtra(KEY_SHARE_CANCEL, isCancelShare);
            intent.setAction(broadcastAction);
            LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(intent);
        }

        if (contactList.size() == 0) {
            // 清除待转发消息
            tim.clearSelectForwardCache();
        }
        activity.finish();
    }

    /**
     * 获取所有群信息
     */
    private class LoadGroupDataTask extends AsyncTask<Void, ArrayList<SSDiscuss>, ArrayList<SSDiscuss>> {
        /**
         * Loads the selected company's groups in the background and sorts them with
         * GroupListActivity's PinyinComparator.
         */
        @Override
        protected ArrayList<SSDiscuss> doInBackground(Void... voids) {
            // The manager is fetched once into mMgr, and a null manager returns null.
            ITContacts mMgr = ContactUi.getInstance().getContactMgr();
            if (ContactUi.getInstance().getContactMgr() == null) {
                return null;
            }
            // mGroupList is refilled only when this task runs again, on view creation or a company
            // switch.
            ArrayList<SSDiscuss> groupList = mMgr.getDiscusses(selectCpyId, "0");
            if (groupList != null && !groupList.isEmpty()) {
                Collections.sort(groupList, new GroupListActivity.PinyinComparator());
            } else {
                //没有本地数据去服务器上面取数据
                mMgr.updateGroupList(selectCpyId, 0);
            }
            return groupList;
        }

        @Override
        protected void onPostExecute(ArrayList<SSDiscuss> result) {
            mGroupList.clear();
            // result is null when the contact manager is missing;
            // mGroupList is left cleared in that case.
            if (result != null) {
                mGroupList.addAll(result);
            }
        }

    }
}
