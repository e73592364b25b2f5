/*
 * Builds and keeps current the contact list of one selected company: it pulls the company's users
 * from the contacts manager, moves starred contacts and up to ten frequent contacts to the top,
 * splices in synthetic rows such as the group, new-friend and my-friends entries, and hands the
 * result to a ContactListAdapter on a ListView with a search header, letter side bar and count
 * footer. Reloads are driven by the local broadcasts registered in onAttach and routed in
 * handleLocalBroadcastReceive. A load that arrives while the fragment is not resumed, or while the
 * app is in the background, is deferred through a flag that onResume consumes. Taps send synthetic
 * rows to their own screens and real rows to the contact detail screen, and a long press on a
 * friend-company contact opens a grouping popup. Subclasses can swap the layout, adapter, view
 * lookup and final list through the protected hooks.
 */
package com.melmetec.contactui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.SideBar;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.adapter.ContactListAdapter;
import com.melmetec.contactui.constant.ContactUiConstant;
import com.melmetec.contactui.ui.ContactMyFriendActivity;
import com.melmetec.contactui.ui.ContactSearchActivity;
import com.melmetec.contactui.ui.EditMyGroupDirActivity;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.filter.FrequentPinyinComparator;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.message.bean.FrequentContact;
import com.melmetec.tchat.user.IMInterface;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.ui.view.SSSearchListView;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class ContactListFragment extends BaseFragment implements ContactListAdapter.ItemCountCallback, SSSearchListView.pulldownCallback {

    private static final String TAG = "ContactListFragment";

    /**
     * Cleared in onCreate when the IM_SWITCH product config holds anything but "0"; while it is
     * false, each load forces mIsNoGroupSelect so no group row is added.
     */
    private boolean imIsOn = true;

    /**
     * The UAID_* values are negative ids for synthetic rows, and getPosition compares them
     * numerically with the ids already in the list to choose where a synthetic row is spliced in.
     */
    public static final String UAID_MY_COMPANY = "-1";// 除开我方单位的其他单位联系人

    public static final String UAID_MY_ORG = "-2";    // 我的单位

    public static final String UAID_MY_CONTACT = "-3";// 我的联系人列表

    public static final String UAID_MY_GROUP = "-4";    // 我的群组列表

    public static final String UAID_NEW_FRIEND = "-5";    // 新朋友

    public static final String UAID_ALL_SELECT = "-6";    // 全选

    public static final String UAID_NO_STAR_FRIEND = "-7";    // 我的好友

    /**
     * 当前选中的企业Id
     */
    protected String currentCompanyId = "0";

    /**
     * 当前用户uaid
     */
    protected String currentUaid = "0";

    /**
     * 通讯录列表
     */
    protected ListView mContactsListView;

    /**
     * 通讯录列表适配器
     */
    protected ContactListAdapter mContactListAdapter;

    /**
     * Touching a letter on this bar scrolls the list through MyOnTouchingLetterChangedListener;
     * mTvShowPyWord is handed to the bar through setTextView in findView.
     */
    protected SideBar mSideBarContactPy;

    protected TextView mTvShowPyWord;

    protected PopupWindow mPopupWindow;

    /**
     * Set in onCreateView; onContactsLoadFinished reads frequent contacts from it only on the
     * resumed path, which comes after onCreateView.
     */
    protected IMInterface tim;

    // 是否没有群组item
    protected boolean mIsNoGroupSelect = false;

    /**
     * 当前选择的企业id
     */
    protected String selectCpyId = "0";

    /**
     * 通讯录列表头部的搜索栏
     */
    private View mSearchBtn;

    /**
     * When false, the count footer stays hidden in refreshContactsListUI and onItemCountChange
     * whatever the count.
     */
    protected boolean isShowFooter = true;

    /**
     * 联系人个数
     */
    protected int mContactCount = 0;

    protected TextView footerTextView;

    /**
     * 是否显示新朋友
     */
    private boolean showNewFriend = false;

    /**
     * Set when a load is skipped because the fragment is not resumed or the app is in the
     * background; onResume clears it and reloads once.
     */
    private boolean mHasDataChanged = false;

    public boolean singleAndGroup = false;

    /**
     * Set once the search bar is added as a list header; the letter listener then shifts adapter
     * positions by one.
     */
    private boolean mHasHeaderView = false; // ListView是否含有头部

    /**
     * 通讯录接口
     */
    private ITContacts itcontacts;

    /**
     * Set when the app moves to the background and the list is emptied; onStart clears it and puts
     * contactList back into the adapter.
     */
    private boolean needUpdateView = false;

    /**
     * 联系人集合
     */
    private ArrayList<SSStaffContact> contactList;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // These action strings must match the ones compared in handleLocalBroadcastReceive;
        // setReceiveActions then lets subclasses register more.
        addReceiverActions("action_switch_company");
        addReceiverActions("contactui_cache_update_contact");
        addReceiverActions("action_contact_icon_uodated");
        addReceiverActions("com.melmetec.thcat.switch2back.broadcast");
        addReceiverActions("FREQUENT_UPDATE_BROADCAST");
        setReceiveActions();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The flag is written into a static shared with other contact UI code, and it later
        // disables the long-press menu.
        if (null != bundle && bundle.containsKey("tchat_custom")) {
            ContactUiConstant.CUSTOM_THAT = bundle.getBoolean("tchat_custom");
        }

        if (ContactUi.getInstance().getContactUiHelper() != null) {
			String imSwitch = SCPSystemUtil.getProductConfig("IM_SWITCH");
			// An empty or "0" IM_SWITCH leaves IM on; any other value turns IM off and suppresses
			// the group row.
			if (!TextUtils.isEmpty(imSwitch) && !imSwitch.equals("0")) {
				imIsOn = false;
				mIsNoGroupSelect = true;
			}
		}
        // Both company ids start from the current company; the uaid and the contacts manager are
        // fetched here so the first load in onCreateView can use them.
        selectCpyId = currentCompanyId = ContactUtil.getCurrentCompanyId();
		currentUaid = ContactUtil.getCurrentUaid();
		itcontacts = ContactUi.getInstance().getContactMgr();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(getLayoutResId(), null);
		// Must be assigned before loadData, because the load reads frequent contacts from this
		// component.
		tim = (IMInterface) Base.getComponent("com.melmetec.tchat.im.TIM");
		findView(view);
		setListener();
		// Runs last, since the load fills mContactsListView, which findView has only just looked
		// up.
		loadData();

		return view;
    }

    private void loadData() {
        refreshContactList();
    }

    /**
     * Turns a raw user list for company cid into the display list. Results for any company other
     * than selectCpyId are dropped. While the fragment is not resumed or the app is in the
     * background, the list is not built; only mHasDataChanged is set, so onResume reloads later.
     */
    private void onContactsLoadFinished(String cid, ArrayList<SSStaffContact> list) {
        if(!Objects.equals(cid, selectCpyId)) {
            return;
        }
        if (!ConfigData.isHasBackstage() && isResumed()) {
            // A null list counts as zero contacts and still builds a list holding only synthetic
            // rows.
            mContactCount = list == null ? 0 : list.size();
            ArrayList<SSStaffContact> dataList = new ArrayList<SSStaffContact>();
            ArrayList<SSStaffContact> starContacts = new ArrayList<SSStaffContact>();
            // 从imdb中取常用联系人
            List<FrequentContact> frequentContactList = tim.getFrequentContactForSelect(cid);
            List<SSStaffContact> frequentAllList = new ArrayList<SSStaffContact>();
            if(list != null) {
                // 处理整体数据
                for (int i = 0, size = list.size(); i < size; i++) {
                    SSStaffContact staffContact = list.get(i);
                    // 过滤下星标和常用联系人
                    if (staffContact.isFriend()){ // 星标联系人
                        // A starred contact is copied twice: once into the starred block, and once
                        // with isFriend 0 for the main list, so it also appears in its
                        // alphabetical place as a plain row.
                        SSStaffContact stf = new SSStaffContact(staffContact);
                        starContacts.add(stf);
                        stf = new SSStaffContact(staffContact);
                        stf.setIsFriend(0);
                        // 过滤掉常用联系人，避免出现两个相同的常用联系人
                        dataList.add(stf);
                    } else { // 普通联系人
                        dataList.add(staffContact);
                    }
                    // Each frequent entry with the same uaid adds a copy flagged isFriend 1, so
                    // the adapter treats it like a top-block row.
                    if(frequentContactList != null) {
                        for (FrequentContact contact : frequentContactList) {
                            if (Objects.equals(staffContact.getUAId(), contact.getUaid())) {
                                SSStaffContact starContact = new SSStaffContact(staffContact);
                                starContact.setIsFriend(1);
                                frequentAllList.add(starContact);
                            }
                        }
                    }
                }
            }
            // 先过滤star
            for(Iterator<SSStaffContact> it = frequentAllList.iterator(); it.hasNext();) {
                // Drops frequent entries whose uaid is already starred, so such a contact shows
                // only once in the top block.
                SSStaffContact contact = it.next();
                for(SSStaffContact cot : starContacts) {
                    if(Objects.equals(cot.getUAId(), contact.getUAId())) {
                        it.remove();                 // 如果存在，则过滤掉
                    }
                }
            }
            // 取前十条常用联系人
            int size = frequentAllList.size();
            // Sorting uses the frequent list as input to the comparator; only the first ten are
            // kept, so 14 matches become entries 0 to 9.
            if(!frequentAllList.isEmpty()) {
                Collections.sort(frequentAllList, new FrequentPinyinComparator(frequentContactList));
                if (size > 10) {
                    frequentAllList = frequentAllList.subList(0, 10);
                }
            }
            // 先排序好
            if (!starContacts.isEmpty()) {
                Collections.sort(starContacts, new FrequentPinyinComparator(frequentContactList));
            }
            // 把过滤好的星标放到前面
            frequentAllList.addAll(0, starContacts);
            // Final order is starred, then frequent, then every user. For example, 2 starred, 3
            // frequent and 50 users give 55 rows before any synthetic row is added.
            dataList.addAll(0, frequentAllList);

            // Turning IM off also turns off the group row for every later load, because
            // mIsNoGroupSelect is never reset here.
            if (!imIsOn) {
                mIsNoGroupSelect = true;
            }

            // 处理数据源
            if (!mIsNoGroupSelect && "0".equals(SCPSystemUtil.getProductConfig("App_IM_ContactGroup"))) {
                // The group row is added only when groups are allowed and the App_IM_ContactGroup
                // config is exactly "0"; it is a placeholder with isTrueItem false, placed by
                // comparing its id in getPosition.
                SSStaffContact groupContact = new SSStaffContact();
                groupContact.setUAId(UAID_MY_GROUP);
                groupContact.setIsFriend(0);
                groupContact.setIsTrueItem(false);
                int position = getPosition(UAID_MY_GROUP, dataList);
                dataList.add(position, groupContact);
            }
            
			// The new-friend row needs both a friend company and showNewFriend, which starts false
			// in this class.
			if (SCPSystemUtil.isFriendCompanyId(cid) && showNewFriend) {
				SSStaffContact newFriendContact = new SSStaffContact();
				newFriendContact.setUAId(UAID_NEW_FRIEND);
				newFriendContact.setIsFriend(0);
				newFriendContact.setIsTrueItem(false);
				int position = getPosition(UAID_NEW_FRIEND, dataList);
				dataList.add(position, newFriendContact);
			}
            
            boolean isShowSideBar = true;
            // With no starred and no frequent rows, a my-friends placeholder is inserted instead,
            // and the side bar flag is passed as false.
            if (starContacts.isEmpty() && frequentAllList.isEmpty()) {
                showFriendItem(dataList);
                isShowSideBar = false;
            }

            refreshContactsListUI(dataList, isShowSideBar);
        } else {
            // The skipped list is not stored; onResume fetches a fresh one.
            mHasDataChanged = true;
        }
    }

    /**
     * Forwards an avatar change to the adapter only when both ids pass validation and the company
     * is the one shown; before the first load the adapter is null and the update is dropped.
     */
    private void onUpdateIconId(String cid, String uaid,  String avatarPath) {
        if (!SCPSystemUtil.isValidCompanyId(cid) || !SCPSystemUtil.isValidUaid(uaid)) {
            return;
        }
        if (cid.equals(selectCpyId) && null != mContactListAdapter) {
            mContactListAdapter.updateIcon(cid, uaid, avatarPath);
        }
    }

    /**
     * Acts only when the app reports it is in the background: it clears avatar backgrounds on the
     * visible rows, empties the adapter and marks needUpdateView so onStart restores contactList.
     */
    private void processSwitchBack() {
        if (!ConfigData.isHasBackstage()) {
            return;
        }
        needUpdateView = true;
        if (mContactsListView != null) {
            int count = mContactsListView.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = mContactsListView.getChildAt(i);
                if (view == null) {
                    continue;
                }
                View vAvatar = view.findViewById(R.id.avatar);
                if (vAvatar == null) {
                    continue;
                }
                // Resource id 0 removes any background currently set on the avatar view.
                vAvatar.setBackgroundResource(0);
            }
        }

        if (mContactListAdapter != null) {
            ArrayList<SSStaffContact> emptyList = new ArrayList<SSStaffContact>();
            // Only the adapter is emptied; contactList still holds the last rows for onStart.
            mContactListAdapter.setDataList(emptyList);
            mContactListAdapter.notifyDataSetInvalidated();
        }
    }

    /**
     * findView must run first, since these views are looked up there and would be null otherwise.
     */
    private void setListener() {
        mSideBarContactPy.setOnTouchingLetterChangedListener(new MyOnTouchingLetterChangedListener());
        mContactsListView.setOnItemClickListener(new MyOnItemClickListener());
        mContactsListView.setOnItemLongClickListener(new MyOnItemLongClickListener());

        if (null != mSearchBtn) {
            mSearchBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ContactUtil.startActivity(activity, ContactSearchActivity.class, false);
                }
            });
        }
    }

    // 长按选择框
    private void showLongclickMenu(View itemView, final SSStaffContact sstaffContact, String str) {
        // Builds a popup with a single action labelled str that opens the grouping editor for this
        // contact. Any popup already shown is closed first, so only one exists at a time.
        if (null == itemView || null == sstaffContact) {
            return;
        }
        dismissPopuWindow();

        // The popup height is fixed at 65dp converted to pixels; its width wraps the content.
        int viewHeight = ContactUtil.dip2px(activity, 65);

        View contentView = LayoutInflater.from(activity).inflate(R.layout.contactui_friend_group_pup_layout, null);
        TextView addFri = (TextView) contentView.findViewById(R.id.do_grouping);
        addFri.setText(str);
        addFri.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, BaseActivityTools.getActionClass(activity,
                        "IntentAction_EditMyGroupDirActivity", EditMyGroupDirActivity.class));
                // The grouping editor gets mode 2 and the contact uaid, plus the first org id when
                // the contact has any orgs.
                intent.putExtra("grouping_mode", 2);
                if (null != sstaffContact) {
                    intent.putExtra("grouping_mode_uaid", sstaffContact.getUAId());
                    if (null != sstaffContact.getOrgList() && sstaffContact.getOrgList().size() > 0) {
                        intent.putExtra("need_grouping_orgid", sstaffContact.getOrgList().get(0).getOrgId());
                    }
                }
                activity.startActivity(intent);
                dismissPopuWindow();
            }
        });

        // The popup is focusable and touchable with a fully transparent background, so only the
        // inflated layout is visible.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, viewHeight);
        contentView.setContentDescription("longClickMenu");
        mPopupWindow.setAnimationStyle(R.style.AnimationPreview);
        mPopupWindow.update();
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mPopupWindow.setBackgroundDrawable(dw);

        int[] location = new int[2];
        itemView.getLocationInWindow(location); // 获取item在屏幕中的位置

        // The content view has not been laid out yet, so it is measured by hand to learn its width
        // and height for placement.
        measureView(contentView); // 获取contentView的测量后的尺寸
        int width = contentView.getMeasuredWidth();
        // The popup is centred on the item, shifted 60px right and placed just above it. For an
        // item at x 0 and 1080px wide with a 300px popup, x is 0 + 540 - 150 + 60 = 450, and y is
        // the item top minus the popup height.
        int height = contentView.getMeasuredHeight();

        // 以item的中间做为基准点，然后偏移背景图
        mPopupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, location[0]
                + itemView.getWidth() / 2 - width / 2 + 60, location[1] - height);
    }

    /**
     * Measures a view that has not been attached. With no layout params it assumes match-parent
     * width and wrap-content height; the width spec comes from an unspecified parent of size 0,
     * and the height is exact only when the params give a positive height.
     */
    protected void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }


    /**
     * Clears the field only after a dismiss, so a popup that was created but not showing keeps its
     * reference until the next call.
     */
    protected void dismissPopuWindow() {
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * Hides the soft keyboard for the given activity's focused view; nothing happens when the
     * activity is null, no input method service exists, no input is active, or nothing has focus.
     */
    public void closeInputMethod(Activity activity) {

        if(activity == null){
            return;
        }

        // The service is taken from the host activity, while the focus and window token come from
        // the activity argument.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (null == imm) {
            return;
        }

        if (imm.isActive()) {
            View currentFocus = activity.getCurrentFocus();
            if (currentFocus == null) {
                return;
            }

            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }

    private void findView(View view) {
        // customFindView runs first so subclasses can supply the list and header before the side
        // bar is wired.
        customFindView(view);
        mSideBarContactPy = (SideBar) view.findViewById(R.id.sidrbar);
        mTvShowPyWord = (TextView) view.findViewById(R.id.dialog);
        mSideBarContactPy.setTextView(mTvShowPyWord);

        // The side bar is hidden when the extension settings say not to show it; its listener is
        // still set in setListener.
        boolean isShowSlideBar = ExtendInterface.getInstance().isShowSlideBar();
        if (!isShowSlideBar) {
            mSideBarContactPy.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads only for a full-update cache broadcast on the selected company; any other update
     * type, or an invalid or different company, is ignored.
     */
    public void contactUIUpdateContact(Intent intent) {
        if (null == intent) {
            return;
        }

        String actionType = intent.getStringExtra("which_updated");
        if (null == actionType) {
            return;
        }

        String cid = intent.getStringExtra("companyId");
        if (!SCPSystemUtil.isValidCompanyId(cid)) {
            return;
        }

        if (!Objects.equals(cid, selectCpyId)) {
            return;
        }

        if (actionType.equals("all_updated")) {
            refreshContactList();
        }
    }

    /**
     * Routes each registered action: a company switch updates both company ids and the adapter,
     * then reloads; a cache update goes through contactUIUpdateContact; a frequent-contact update
     * reloads; an icon update patches one row; a background switch empties the list.
     */
    @Override
    protected void handleLocalBroadcastReceive(Intent intent) {
        if (null == intent) {
            return;
        }

        String action = intent.getAction();
        if ("action_switch_company".equals(action)) {
            String cid = intent.getStringExtra("companyId");
            if (!SCPSystemUtil.isValidCompanyId(cid)) {
                return;
            }
            // The ids are changed before refreshContactList, because the reload fetches and
            // filters by selectCpyId.
            currentCompanyId = cid;
            selectCpyId = cid;

            if(null != mContactListAdapter) {
                mContactListAdapter.setCurrentSelectedCpyId(cid);
            }

            refreshContactList();
        } else if ("contactui_cache_update_contact".equals(action)) {
            contactUIUpdateContact(intent);
        } else if ("FREQUENT_UPDATE_BROADCAST".equals(action)) { // 更新联系人
            refreshContactList();
        } else if ("action_contact_icon_uodated".equals(action)) {
            String cid = intent.getStringExtra("companyId");
            String uaid = intent.getStringExtra("uaId");
            String avatarPath = intent.getStringExtra("iConPath");
            onUpdateIconId(cid, uaid, avatarPath);
        } else if ("com.melmetec.thcat.switch2back.broadcast".equals(action)) {
            processSwitchBack();
        }
    }

    // ========================================================================
    // Inner Class
    // ========================================================================
    protected class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        /**
         * Delegates to the protected onContactsItemClick, so subclasses change tap behaviour there
         * rather than here.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ContactListFragment.this.onContactsItemClick(parent, view, position, id);
        }
    }

    protected class MyOnItemLongClickListener implements AdapterView.OnItemLongClickListener {

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id){
            // Long press is handled only for friend companies and when the custom flag from the
            // arguments is off; returning false lets the normal click handling go on.
            if(!SCPSystemUtil.isFriendCompanyId(currentCompanyId) || ContactUiConstant.CUSTOM_THAT) {
                return false;
            }
            ContactListFragment.this.onContactsItemLongClick(parent, view, position, id);
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    }

    protected class MyOnTouchingLetterChangedListener implements SideBar.OnTouchingLetterChangedListener {
        @Override
        public boolean onTouchingLetterChanged(String s) {
            if (null == mContactListAdapter) {
                return false;
            }
            // The adapter gives the first row for the touched letter's first character; the header
            // offset is added because ListView positions count the search bar.
            int position = mContactListAdapter.getPositionForSection(s.charAt(0));
            if (mHasHeaderView) {
                ++position;
            }
            // A missing section returns -1 from the adapter, but with the header it becomes 0, so
            // the list jumps to the search bar.
            if (position > -1) {
                mContactsListView.setSelection(position);
                return true;
            }
            return false;
        }

	}

    /**
     * 添加我的好友入口
     * @param dataList
     */
    protected void showFriendItem(ArrayList<SSStaffContact> dataList) {
        // Builds the my-friends placeholder with isFriend 0, so unless customContactList changes
        // it, a tap on it shows the no_nomalcontact toast.
        SSStaffContact groupContact = new SSStaffContact();
        groupContact.setUAId(UAID_NO_STAR_FRIEND);
        groupContact.setIsFriend(0);
        groupContact.setIsTrueItem(false);
        int position = getPosition(UAID_NO_STAR_FRIEND, dataList);
        dataList.add(position, groupContact);
    }

    protected void customFindView(View view) {
        // Subclasses overriding this must set mContactsListView, because setListener and
        // refreshContactsListUI use it without a null check.
        mContactsListView = (ListView) view.findViewById(R.id.listview_contact_search);

        // 给加上搜索
        mSearchBtn = createSearBar();
        // The header is added before any adapter is set, and every tap position is later reduced
        // by the header count.
        mHasHeaderView = true;
        mContactsListView.addHeaderView(mSearchBtn);
        // Only a pull-down search list reports valid pulls back to pulldownValid.
        if (mContactsListView instanceof SSSearchListView) {
            ((SSSearchListView) mContactsListView).setPulldownValidCallback(this);
        }
    }

    /**
     * 获取fragment布局id
     * @return
     */
    protected int getLayoutResId() {
        return R.layout.contactui_contact_list_fragment;
    }

    private View createSearBar() {
        return LayoutInflater.from(activity).inflate(R.layout.ss_pull_model_search_bar, null);
    }

    /**
     * 获取在list中插入的位置
     */
    protected int getPosition(String uaid, ArrayList<SSStaffContact> dataList) {
        // Finds where a synthetic row with id uaid goes. An empty or null list gives 0. The scan
        // stops at the first entry that passes isValidUaid, or at the first entry whose id, read
        // as a long, is less than or equal to uaid; with no stop it returns the list size.
        int position = 0;
        if (dataList != null && dataList.size() > 0) {
            int len = dataList.size();
            for (int i = 0; i < len; i++) {
                if (SCPSystemUtil.isValidUaid(dataList.get(i).getUAId())) {
                    position = i;
                    break;
                } else {
                    try {
                        // Among entries that fail the check, inserting -5 ahead of -4 is rejected
                        // because -4 <= -5 is false, so the scan moves on, while an entry -7 gives
                        // -7 <= -5 and -5 is placed before it. Ids that fail to parse are skipped
                        // through the caught exception.
                        if (Long.parseLong(dataList.get(i).getUAId()) <= Long.parseLong(uaid)) {
                            position = i;
                            break;
                        }
                    } catch (Exception e) {
                        // Do nothing
                    }
                }

                // Runs after each entry that did not break the loop, so it only survives as the
                // result when no entry matched.
                position = len;
            }
        } else {
            position = 0;
        }
        return position;
    }

    /**
     * Sends synthetic rows to their own screens and any other row to contact details. The adapter
     * must already exist here, which holds once a load has set the list.
     */
    protected void onContactsItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        List<SSStaffContact> dataList = mContactListAdapter.getDataList();
        // The position comes from the ListView, which counts the search header before the adapter's rows.
        position -= mContactsListView.getHeaderViewsCount();
        // Taps on the footer or on a position beyond the current list fall outside the range and
        // are ignored.
        if (null == dataList || position < 0 || dataList.size() <= position) {
            return;
        }
        SSStaffContact staffContact = dataList.get(position);
        if (null == staffContact) {
            return;
        }
        if (staffContact.getUAId().equals(UAID_MY_GROUP)) { // 我的群组
            // Opens the group list through the class registered for the action when one is found,
            // otherwise through an implicit intent with that action.
            Class<?> groupListClass = Base.getClassByAction(getContext(), "IntentAction_GroupListActivity");
            Intent intent = new Intent();
            if (groupListClass != null) {
                intent.setClass(getContext(), groupListClass);
            } else {
                intent.setAction("IntentAction_GroupListActivity");
            }
            ContactUtil.startActivity(activity, intent);
        } else if (staffContact.getUAId().equals(UAID_NO_STAR_FRIEND)) { //我的好友
            if (staffContact.isFriend()) {
                doJumpToContactDetailActivity(staffContact);
            } else {
                ToastUtils.getInstance().show(getString(R.string.no_nomalcontact));
            }
        } else if (staffContact.getUAId().equals(UAID_NEW_FRIEND)) { //新朋友
            // The new-friend row always opens ContactMyFriendActivity directly, with no action
            // lookup.
            Intent intent = new Intent(activity, ContactMyFriendActivity.class);
            ContactUtil.startActivity(activity, intent);
        } else {
            doJumpToContactDetailActivity(staffContact);
        }
    }

    /**
     * Opens contact details with type_key 3; click_from_contact is added only while the current
     * company is a friend company.
     */
    protected void doJumpToContactDetailActivity(SSStaffContact staffContact) {
        Intent intent = ContactUtil.getContactDetailIntent(activity);
        intent.putExtra("uaId", staffContact.getUAId());
        intent.putExtra("type_key", 3);
        if (SCPSystemUtil.isFriendCompanyId(currentCompanyId)) {
            intent.putExtra("click_from_contact", true);
        }
        ContactUtil.startActivity(activity, intent);
    }

    /**
     * Maps the ListView position to the adapter row the same way as a tap, and offers the grouping
     * popup only for rows whose uaid passes validation, so synthetic rows get no menu.
     */
    protected void onContactsItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        List<SSStaffContact> dataList = mContactListAdapter.getDataList();
        position -= mContactsListView.getHeaderViewsCount();
        if (null == dataList || position < 0 || dataList.size() <= position) {
            return;
        }
        SSStaffContact user = dataList.get(position);
        if (null == user){
            return;
        }

        if (SCPSystemUtil.isValidUaid(user.getUAId())) {
            showLongclickMenu(view, user, getString(R.string.multi_group_tip));
        }

    }

    /**
     * Fetches the selected company's users synchronously from the contacts manager and runs them
     * through the same filtering as any other load, including the resume and background gate.
     */
    protected void refreshContactList() {
        onContactsLoadFinished(selectCpyId, itcontacts.getUsers(selectCpyId));
    }

	/**
	 * Hands the built list to the adapter, creating the adapter, footer and list binding on the
	 * first call. Later calls keep the first visible position, update the footer text from
	 * mContactCount and put the list back at that position after the data swap.
	 */
	protected void refreshContactsListUI(
			ArrayList<SSStaffContact> userlist, boolean b) {
		// The subclass hook runs before anything is stored, so contactList and the adapter both
		// get the customised list.
		userlist = customContactList(userlist);
		int pos = 0;
		if (null == mContactListAdapter) {
			mContactListAdapter = getContactListAdapter();
			mContactListAdapter.setItemCountCallback(this);
			mContactListAdapter.setListView(mContactsListView); // 特殊处理
			View footer = LayoutInflater
					.from(activity).inflate(
							R.layout.contactui_listview_footerview,
							null);
			footerTextView = (TextView) footer.findViewById(R.id.footer);
			// The footer text is the contact count followed by the contacter_counts string, shown
			// only when counting is enabled and the count is above zero.
			if (isShowFooter) {
				if (mContactCount > 0) {
					footerTextView
							.setText(mContactCount
									+ activity.getResources()
											.getString(
													R.string.contacter_counts));
					footerTextView.setVisibility(View.VISIBLE);
				} else {
					footerTextView.setVisibility(View.GONE);
				}
			} else {
				footerTextView.setVisibility(View.GONE);
			}

			// The footer is added before setAdapter and is not selectable, so taps on it reach
			// onContactsItemClick with a position beyond the data and are dropped.
			mContactsListView
					.addFooterView(footer, null, false);
			mContactsListView.setAdapter(mContactListAdapter);
		} else {
			// The first call leaves pos at 0, so a fresh list starts at the top.
			pos = mContactsListView.getFirstVisiblePosition();
			if (mContactCount > 0 && isShowFooter) {
				footerTextView.setText(mContactCount
						+ activity.getResources()
								.getString(R.string.contacter_counts));
				footerTextView.setVisibility(View.VISIBLE);
			} else {
				footerTextView.setVisibility(View.GONE);
			}
		}
		// Kept so onStart can put the same rows back after processSwitchBack has emptied the
		// adapter.
		contactList = userlist;
		mContactListAdapter.setDataList(userlist);
		mContactListAdapter.notifyDataSetInvalidated();
		mContactsListView.setSelection(pos);
	}

    /**
     * 自定定义通讯录列表
     * @param dataList
     * @return
     */
    protected ArrayList<SSStaffContact> customContactList(ArrayList<SSStaffContact> dataList) {
        return dataList;
    }

    /**
     * 获取通讯录列表适配器
     * @return ContactListAdapter
     */
    protected ContactListAdapter getContactListAdapter() {
        return new ContactListAdapter(activity, 1);
    }

	/**
	 * Called by the adapter when its shown count changes. A positive count is shown as is, zero
	 * hides the footer, and a negative count falls back to mContactCount. The footer always exists
	 * here, since the callback is only set after the footer is created.
	 */
	@Override
	public void onItemCountChange(int count) {
		if (!isShowFooter) {
			footerTextView.setVisibility(View.GONE);
			return;
		}

		if (count == 0) {
			footerTextView.setVisibility(View.GONE);
		} else if (count > 0) {
			footerTextView.setVisibility(View.VISIBLE);
			footerTextView.setText(count
					+ activity.getResources().getString(
							R.string.contacter_counts));
		} else if (mContactCount > 0) {
			// Reached only for negative counts; for example, -1 with 50 loaded contacts shows 50
			// plus the count label.
			footerTextView.setVisibility(View.VISIBLE);
			footerTextView.setText(mContactCount
					+ activity.getResources().getString(
							R.string.contacter_counts));
		} else {
			footerTextView.setVisibility(View.GONE);
		}
	}

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so a load that is skipped again sets it anew
        // rather than being lost.
        if (mHasDataChanged) {
            mHasDataChanged = false;
            refreshContactList();
        }
    }

	/**
	 * Empty hook called at the end of onAttach, after the base actions are added, so subclasses
	 * can register extra actions.
	 */
	protected void setReceiveActions() {

	}

    @Override
    public void onStart() {
        super.onStart();
        // Restores the rows that were emptied when the app went to the background, without
        // fetching from the contacts manager again.
        if (needUpdateView) {
            needUpdateView = false;
            if (null != mContactListAdapter) {
            	// A null contactList means no load has finished yet; an empty list is used so the
            	// adapter never gets null.
            	if (contactList == null) {
					contactList = new ArrayList<SSStaffContact>();
				}
                mContactListAdapter.setDataList(contactList);
                mContactListAdapter.notifyDataSetInvalidated();
            }
        }
    }

	@Override
	public void pulldownValid() {
		// A valid pull-down asks for a contact list update for the selected company through a
		// local broadcast; nothing is sent once the fragment is detached from its context.
		if(getContext() != null) {
			Intent intent = new Intent("update_contact_list");
			intent.putExtra("companyId", selectCpyId);
			LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
		}
	}

}
