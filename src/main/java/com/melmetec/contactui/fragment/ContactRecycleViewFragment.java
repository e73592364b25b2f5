/*
 * Shows the selected company's contacts in a RecyclerView, with a letter side bar, a long-press
 * grouping popup and header shortcuts. Contacts come from the contact manager for selectCpyId.
 * They are split into friend, frequent and general rows and padded with placeholder rows that
 * carry negative ids. Letter titles are then added and the rows handed to the adapter. Local
 * broadcasts for company switches, cache updates, icon changes, frequent updates and red points
 * drive the refreshes; while the app is in the background or the fragment is not resumed, a
 * refresh is only flagged and runs in onResume. onCreate must run before the view is built,
 * because loading uses the contact manager and IM component it sets.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.AdMediaComponentInterface;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.view.SideBar;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.adapter.ContactRecycleViewAdapter;
import com.melmetec.contactui.constant.ContactUiConstant;
import com.melmetec.contactui.listener.ContactItemClickListener;
import com.melmetec.contactui.listener.ScrollListener;
import com.melmetec.contactui.ui.ContactMyFriendActivity;
import com.melmetec.contactui.ui.ContactSearchActivity;
import com.melmetec.contactui.ui.EditMyGroupDirActivity;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.contactui.view.ContactRecycleView;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.constants.ConfigData;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.filter.FrequentPinyinComparator;
import com.melmetec.tchat.contacts.message.LimitHashMap;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.message.bean.FrequentContact;
import com.melmetec.tchat.user.IMInterface;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.util.BaseActivityTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Contact list fragment whose protected hooks (layout id, customFindView, customContactList,
 * getContactListAdapter, setReceiveActions) let subclasses change the layout, rows, adapter and
 * extra broadcast actions.
 */
public class ContactRecycleViewFragment extends BaseFragment implements
        ContactRecycleViewAdapter.ItemCountCallback, ContactItemClickListener {
    private final static String TAG = "ContactRecycleViewFragment";

    //列表类别UAID
    public final static String UAID_MY_COMPANY = "-1";// 我的单位
    /**
     * Placeholder rows use negative numeric strings in the uaId field, so getPosition can order
     * them numerically against each other.
     */
    public final static String UAID_HEADER = "-2";// Header
    public final static String UAID_MY_ORG = "-3";
    public final static String UAID_MY_FRIEND = "-4";// 我的好友
    public final static String UAID_MY_CONTACT = "-5";
    public final static String UAID_MY_GROUP = "-6";// 我的群组
    public final static String UAID_NEW_FRIEND = "-7";// 新的好友
    public final static String UAID_ALL_SELECT = "-8";// 全选
    public final static String UAID_LATEST_CONTACT = "-9";// 最近联系人
    public final static String UAID_NO_STAR_FRIEND = "-10";// 未标星好友
    public final static String UAID_LETTER_TITLE = "-11";// 标题字母
    public final static String UAID_FOOTER = "-12";

    /**
     * Contact manager and IM component, both set in onCreate; refreshContactList and
     * onContactsLoadFinished call into them, so no load may run before onCreate.
     */
    private ITContacts itcontacts;
    private IMInterface tim;
    /**
     * Set to false in onCreate when IM_SWITCH holds anything other than "0";
     * onContactsLoadFinished then forces mIsNoGroupSelect so the My Group row is left out.
     */
    private boolean imIsOn = true;
    protected String currentCompanyId = "0";//当前公司
    protected String currentUaid = "0";//当前用户
    protected boolean mIsNoGroupSelect = false;
    /**
     * Company whose contacts are shown; load results and cache or icon broadcasts for any other
     * company are dropped.
     */
    protected String selectCpyId = "0"; //当前选择的公司

    // List
    protected ContactRecycleView mContactsListView;
    protected TextView footerTextView;
    protected boolean isShowFooter = true;
    /**
     * Raw size of the last loaded list, before any placeholder or title rows; the footer falls
     * back to it when the adapter reports a negative count.
     */
    protected int mContactCount = 0;

    protected ContactRecycleViewAdapter mContactListAdapter;
    protected SideBar mSideBarContactPy;
    protected TextView mTvShowPyWord;
    private ScrollListener scrollListener;

    protected PopupWindow mPopupWindow;

    //保存所有联系人的列表
    private ArrayList<SSStaffContact> contactList;

    private boolean showNewFriend = false;

    /**
     * 初始化列表控件
     * @param rootView
     */
    protected void customFindView(View rootView) {
        // Overrides must assign mContactsListView, since setListener and the layout manager use it
        // right after findView.
        mContactsListView = (ContactRecycleView) rootView.findViewById(R.id.listview_contact_search);
    }

    protected void setReceiveActions() {}

    protected int getLayoutResId() {
        return R.layout.contact_ui_contact_recycleview_fragment;
    }

    private void findView(View rootView){
        customFindView(rootView);

        searchHeight = activity.getResources().getDimensionPixelSize(R.dimen.searchBar_Height);

        // 右边的字母索引bar
        mSideBarContactPy = (SideBar) rootView.findViewById(R.id.sidrbar);
        // The side bar is only hidden here; it is still bound to the letter popup below and still
        // receives letter lists.
        if(!ExtendInterface.getInstance().isShowSlideBar()){
            mSideBarContactPy.setVisibility(View.GONE);
        }
        mTvShowPyWord = (TextView) rootView.findViewById(R.id.dialog);
        mSideBarContactPy.setTextView(mTvShowPyWord);
    }

    protected class MyOnTouchingLetterChangedListener implements SideBar.OnTouchingLetterChangedListener {
        @Override
        public boolean onTouchingLetterChanged(String s) {
            if (mContactListAdapter == null) {
                return false;
            }
            // Maps the touched letter to the adapter position of its section; an out-of-range
            // position returns false so the touch counts as unhandled.
            int pos = mContactListAdapter.getPositionForSection(s.charAt(0));
            if (pos >= 0 && pos < mContactListAdapter.getItemCount()) {
                mContactsListView.scrollToPosition(pos);
                // scrollToPositionWithOffset with 0 pins the section row to the top, which
                // scrollToPosition alone does not; the cast holds because GridLayoutManager
                // extends LinearLayoutManager.
                LinearLayoutManager llm = (LinearLayoutManager) mContactsListView.getLayoutManager();
                llm.scrollToPositionWithOffset(pos, 0);
                return true;
            }
            return false;
        }
    }


    /**
     * 加载数据
     */
    private void loadData(){
        refreshContactList();
        // linearMode only mirrors the saved mode for onSwitchClick to toggle; the adapter reads
        // the preference itself when refreshContactsListUI first creates it.
        linearMode = SCPSharedPreferencesUtils.getContactAdapterLineMode();
    }

    protected void refreshContactList() {
        // Loads synchronously from the contact manager for the selected company and passes the
        // result straight on.
        onContactsLoadFinished(selectCpyId, itcontacts.getUsers(selectCpyId));
    }

    private void onContactsLoadFinished(String cpyId, ArrayList<SSStaffContact> list) {
        // A result for a company that is no longer selected is discarded.
        if (!TextUtils.equals(cpyId, selectCpyId)) {
            return;
        }
        // 在后台或界面不可见时,等onResume再刷新
        if (ConfigData.isHasBackstage() || !isResumed()) {
            mHasDataChanged = true;
            return;
        }
        boolean hasFrequent = true;
        mContactCount = list == null ? 0 : list.size();
        ArrayList<SSStaffContact> allList = new ArrayList<>();
        ArrayList<SSStaffContact> friendList = new ArrayList<>();
        List<FrequentContact> frequentContacts = tim.getFrequentContact();
        List<SSStaffContact> frequentList = new ArrayList<>();
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                SSStaffContact contact = list.get(i);
                // A friend is added twice: one copy keeps the friend flag for the top section, and
                // one copy with the flag cleared goes into the general section, so addViewTitle
                // still gives it a letter title.
                if (contact.isFriend()) {
                    friendList.add(new SSStaffContact(contact));
                    SSStaffContact copy = new SSStaffContact(contact);
                    copy.setIsFriend(0);
                    allList.add(copy);
                } else {
                    allList.add(contact);
                }
                // Each contact whose uaid matches a frequent entry is copied with the friend flag
                // set, so it sits in the top section and addViewTitle skips it.
                for (FrequentContact frequent : frequentContacts) {
                    if (contact.getUAId().equals(frequent.getUaid())) {
                        SSStaffContact frequentItem = new SSStaffContact(contact);
                        frequentItem.setIsFriend(1);
                        frequentList.add(frequentItem);
                    }
                }
            }
        }
        // 去掉已在好友列表中的常用联系人
        Iterator<SSStaffContact> iterator = frequentList.iterator();
        // Drops frequent copies whose uaid is already among the friends, so a person appears only
        // once in the top section.
        while (iterator.hasNext()) {
            SSStaffContact contact = iterator.next();
            for (SSStaffContact friend : friendList) {
                if (friend.getUAId().equals(contact.getUAId())) {
                    iterator.remove();
                }
            }
        }
        if (!frequentList.isEmpty()) {
            // Frequent rows are ordered by the frequent-contact data and then cut to the first 10;
            // for example, 14 frequent rows keep the first 10 after sorting.
            Collections.sort(frequentList, new FrequentPinyinComparator(frequentContacts));
            if (frequentList.size() > 10) {
                frequentList = frequentList.subList(0, 10);
            }
        }
        if (!friendList.isEmpty()) {
            Collections.sort(friendList, new FrequentPinyinComparator(frequentContacts));
        }
        // Final order is sorted friends, then up to 10 frequent non-friends, then every loaded
        // contact in load order.
        frequentList.addAll(0, friendList);
        allList.addAll(0, frequentList);
        if (!imIsOn) {
            mIsNoGroupSelect = true;
        }
        // The My Group row is added only when App_IM_ContactGroup is "0" and IM is on; getPosition
        // places it among the placeholders by numeric id.
        if (!mIsNoGroupSelect && "0".equals(SCPSystemUtil.getProductConfig("App_IM_ContactGroup"))) {
            SSStaffContact contact = new SSStaffContact();
            contact.setUAId(UAID_MY_GROUP);
            contact.setIsFriend(0);
            contact.setIsTrueItem(false);
            allList.add(getPosition(UAID_MY_GROUP, allList), contact);
        }
        // The New Friend row needs both the friend company and showNewFriend, which starts false.
        if (SCPSystemUtil.isFriendCompanyId(cpyId) && showNewFriend) {
            SSStaffContact contact = new SSStaffContact();
            contact.setUAId(UAID_NEW_FRIEND);
            contact.setIsFriend(0);
            contact.setIsTrueItem(false);
            allList.add(getPosition(UAID_NEW_FRIEND, allList), contact);
        }
        // With no friends and no frequent rows, the no-star-friend placeholder stands in for the
        // top section and hasFrequent becomes false.
        if (friendList.isEmpty() && frequentList.isEmpty()) {
            showFriendItem(allList);
            hasFrequent = false;
        }
        refreshContactsListUI(allList, hasFrequent);
    }

    private void onUpdateIconId(String companyId, String uaId, String iconPath) {
        // Icon updates reach the adapter only for a valid company id equal to the selected one,
        // and only once the adapter exists.
        if (SCPSystemUtil.isValidCompanyId(companyId) && companyId.equals(selectCpyId)) {
            if (mContactListAdapter != null) {
                mContactListAdapter.updateIcon(companyId, uaId, iconPath);
            }
        }
    }

    //设置监听
    private void setListener(){
        mSideBarContactPy.setOnTouchingLetterChangedListener(new MyOnTouchingLetterChangedListener());
        mContactsListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Reports whether position 0 is fully visible, i.e. whether the list is at its
                // top.
                if (layoutManager instanceof GridLayoutManager) {
                    int position = ((GridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                    scrollToTop(position == 0);
                }
                // The ad component is looked up by name on every scroll event; when present it
                // gets the direction (dy > 0 for scrolling toward the end) and the view three
                // parents above this fragment's root.
                AdMediaComponentInterface admediaInterface = (AdMediaComponentInterface) BaseUi.getComponentByName("com.melmetec.tchat.admedia.AdMedia");
                if(admediaInterface != null){
                    admediaInterface.pageScroll(dy > 0,(ViewGroup) getView().getParent().getParent().getParent());
                }
            }
        });
    }

    private boolean prevTop = true;
    /**
     * prevTop starts true, matching a list that opens at its top; the listener hears only changes,
     * so true, true, false gives a single call with false.
     */
    private void scrollToTop(boolean isTop) {
        if (isTop == prevTop) {
            return;
        }
        prevTop = isTop;
        if (scrollListener != null) {
            scrollListener.scrollToTop(isTop);
        }
    }

    /**
     * Returns where a placeholder with id uaId goes: the first row isValidUaid accepts, or the
     * first row whose numeric id is less than or equal to uaId. For example, inserting "-6" stops
     * at a row "-9", because -9 <= -6, so lower ids stay after higher ones.
     */
    protected int getPosition(String uaId,ArrayList<SSStaffContact> list) {
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {

                SSStaffContact contact = list.get(i);
                if (SCPSystemUtil.isValidUaid(contact.getUAId())){
                    return i;
                }
                try {
                    // Ids that fail to parse are skipped and do not stop the scan.
                    if (StringUtil.stringToLong(contact.getUAId()) <= StringUtil.stringToLong(uaId)) {
                        return i;
                    }
                } catch (Exception e) {
                }
            }
            // Without a stopping row the placeholder is appended; a null or empty list gives 0.
            return list.size();
        }
        return 0;
    }


    /**
     * Last step of each load: lets subclasses reshape the rows, creates the adapter and grid on
     * the first call, inserts title rows, then keeps the list for onSwitchClick and onStart.
     */
    protected void refreshContactsListUI(ArrayList<SSStaffContact> list, boolean needFooter) {
        list = customContactList(list);
        boolean isInit = false;
        // On the first call the adapter takes the saved line mode and is attached before the grid
        // is installed; attaching it lays out the new data, so no notify is made on this path.
        if (mContactListAdapter == null) {
            mContactListAdapter = getContactListAdapter();

            boolean mode = SCPSharedPreferencesUtils.getContactAdapterLineMode();
            mContactListAdapter.setLinearMode(mode);
            mContactListAdapter.setListView(mContactsListView);
            mContactsListView.setAdapter(mContactListAdapter);
            setRecyclerViewLayoutManager();
            isInit = true;
        }
        addViewTitle(list);
        if (null != mContactsListView) {
            // Any fling is stopped before the data set is replaced under it.
            mContactsListView.stopScroll();
        }
        contactList = list;
        mContactListAdapter.setDataList(list);
        // Later refreshes notify only when the list is idle and not computing a layout, since
        // RecyclerView rejects change notifications during layout; otherwise only setDataList has
        // run.
        if (!isInit && mContactsListView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && !mContactsListView.isComputingLayout()) {
            mContactListAdapter.notifyDataSetChanged();
        }
    }

    //初始化contactDatalist展示
    protected ArrayList<SSStaffContact> customContactList(ArrayList<SSStaffContact> list){
        // The default keeps the same list, which addViewTitle then changes in place.
        return  list;
    }

    protected void showFriendItem(ArrayList<SSStaffContact> list) {
        // The no-star-friend placeholder is built with the friend flag at 0, so clicking it shows
        // a toast in onContactsItemClick rather than opening details.
        SSStaffContact contact = new SSStaffContact();
        contact.setUAId(ContactRecycleViewFragment.UAID_NO_STAR_FRIEND);
        contact.setIsFriend(0);
        contact.setIsTrueItem(false);
        list.add(getPosition(ContactRecycleViewFragment.UAID_NO_STAR_FRIEND, list), contact);
    }

    //添加标题
    private void addViewTitle(ArrayList<SSStaffContact> list) {
        // An empty list gets neither the latest-contact row nor titles, and the side bar keeps its
        // previous letters.
        if (null == list || list.isEmpty()) {
            return;
        }
        SSStaffContact contact;


        //最近联系人
        contact = new SSStaffContact();
        contact.setUAId(ContactRecycleViewFragment.UAID_LATEST_CONTACT);
        contact.setIsFriend(0);
        contact.setIsTrueItem(false);
        // This row is inserted on every refresh, so each call needs a freshly built list, which
        // onContactsLoadFinished supplies.
        list.add(getPosition(ContactRecycleViewFragment.UAID_LATEST_CONTACT, list), contact);


        //添加字母标题, 根据位置插入
        LimitHashMap<Integer, String> letterTitle = new LimitHashMap<>(26);
        // Only rows isValidUaid accepts and without the friend flag are titled. A title is
        // recorded at the index where the first letter differs from the previous titled row, so
        // this works only if those rows are grouped by letter.
        char lastFistLetter = 0;
        for (int i = 0; i < list.size(); i++) {
            SSStaffContact table = list.get(i);
            if (!SCPSystemUtil.isValidUaid(table.getUAId()) || table.isFriend()) {
                continue;
            }

            //过滤字母
            char fistLetter = table.getFistLetter();
            if (fistLetter == lastFistLetter) {
                continue;
            } else {
                lastFistLetter = table.getFistLetter();
            }

            String title = table.getFistLetter() + "";
            // Rows with a positive departure time get the title "离" in place of their letter.
            if (table.getDepartTime() > 0) {
                title = "离";
            }
            // The index is the row's position before any title row is inserted.
            letterTitle.put(i, title);
        }

        if (!letterTitle.isEmpty()) {
            mSideBarContactPy.setLetterList(letterTitle.values());
            int letterTitlePos = 0;
            for (Map.Entry<Integer, String> title : letterTitle.entrySet()) {
                SSStaffContact letterTitleSS = new SSStaffContact();
                letterTitleSS.setUAId(UAID_LETTER_TITLE);
                letterTitleSS.setIsFriend(0);
                letterTitleSS.setIsTrueItem(false);
                letterTitleSS.setuName(title.getValue());
                // Each insertion shifts later rows down by one, so the count of titles already
                // inserted is added to the recorded index; with entries at 3 and then 7, the
                // titles land at 3 and 8.
                list.add(title.getKey() + letterTitlePos++, letterTitleSS);

            }
        }
    }

    //设置布局管理器
    private void setRecyclerViewLayoutManager() {

        // The grid has 12 spans. Rows isValidUaid rejects (placeholders and titles) take all 12,
        // and so does every row in line mode. Other contacts take 3, giving four per row.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 12);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                Object o = mContactListAdapter.getItem(position);
                if(o instanceof SSStaffContact){
                    SSStaffContact contact = (SSStaffContact)o;
                    //将以负号为开头的uaid单独一列显示
                    if(!SCPSystemUtil.isValidUaid(contact.getUAId())) {
                        return 12;
                    }
                }
                //列表模式
                if (mContactListAdapter.isLinearMode()){
                    return 12;
                }

                return 3;
            }
        });
        mContactsListView.setLayoutManager(gridLayoutManager);
    }

    private boolean linearMode = false;
    @Override
    public void onSwitchClick() {
        // The mode is saved and a new adapter is built and attached, and the grid is reinstalled
        // so span sizes follow the new mode. contactList already holds its title rows, so
        // addViewTitle is not run again; it is null before any load.
        linearMode = !linearMode;
        SCPSharedPreferencesUtils.setContactAdapterLineMode(linearMode);
        mContactListAdapter = getContactListAdapter();
        mContactListAdapter.setLinearMode(linearMode);
        mContactListAdapter.setListView(mContactsListView);
        mContactsListView.setAdapter(mContactListAdapter);
        setRecyclerViewLayoutManager();
        mContactListAdapter.setDataList(contactList);
        mContactListAdapter.notifyDataSetChanged();
    }

    protected ContactRecycleViewAdapter getContactListAdapter() {

        return new ContactRecycleViewAdapter(activity, 1,this);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // All six actions are handled in handleLocalBroadcastReceive; setReceiveActions is an
        // empty hook that runs after them for extra actions.
        addReceiverActions("action_switch_company");
        addReceiverActions("contactui_cache_update_contact");
        addReceiverActions("action_contact_icon_uodated");
        addReceiverActions("com.melmetec.thcat.switch2back.broadcast");
        addReceiverActions("UPDATE_REDPOINT");
        addReceiverActions("FREQUENT_UPDATE_BROADCAST");
        setReceiveActions();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // tchat_custom sets a static flag in ContactUiConstant, so its value outlives this
        // fragment and is shared with every reader.
        if (arguments != null && arguments.containsKey("tchat_custom")) {
            ContactUiConstant.CUSTOM_THAT = arguments.getBoolean("tchat_custom");
        }
        if (ContactUi.getInstance().getContactUiHelper() != null) {
            String imSwitch = SCPSystemUtil.getProductConfig("IM_SWITCH");
            // A missing or empty IM_SWITCH, or "0", keeps IM on; any other value turns IM and the
            // group row off.
            if (!TextUtils.isEmpty(imSwitch) && !imSwitch.equals("0")) {
                imIsOn = false;
                mIsNoGroupSelect = true;
            }
        }
        // Selected and current company start equal; a company switch broadcast updates both.
        selectCpyId = currentCompanyId = ContactUtil.getCurrentCompanyId();
        currentUaid = ContactUtil.getCurrentUaid();
        itcontacts = ContactUi.getInstance().getContactMgr();
        tim = (IMInterface) Base.getComponent("com.melmetec.tchat.im.TIM");
    }

    /**
     * Runs on the switch-to-background broadcast but acts only while ConfigData reports the
     * background state. It clears avatar backgrounds on attached rows and empties the adapter,
     * while contactList is kept. It then sets needUpdateView so onStart can restore the list.
     */
    private void processSwitchBack() {
        if(!ConfigData.isHasBackstage()) {
            return;
        }

        needUpdateView = true;

        if (mContactsListView != null) {
            for (int i = 0;i < mContactsListView.getChildCount();i ++) {
                View view = mContactsListView.getChildAt(i);
                if (view != null) {
                    view = view.findViewById(R.id.avatar);
                    if (view != null) {
                        view.setBackgroundResource(0);
                    }
                }
            }
        }

        if (mContactListAdapter != null) {
            ArrayList<SSStaffContact> list = new ArrayList<SSStaffContact>();
            mContactListAdapter.setDataList(list);
            mContactListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void handleLocalBroadcastReceive(Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if ("action_switch_company".equals(action)) {
            String cpyId = intent.getStringExtra("companyId");// 公司id
            // Invalid company ids are ignored; the adapter learns the new id before the reload
            // reads selectCpyId.
            if (SCPSystemUtil.isValidCompanyId(cpyId)) {
                selectCpyId = cpyId;
                currentCompanyId = cpyId;
                if (mContactListAdapter != null){
                    mContactListAdapter.setCurrentSelectedCpyId(currentCompanyId);
                }
                refreshContactList();
            }
        } else if ("contactui_cache_update_contact".equals(action)) {
            contactUIUpdateContact(intent);
        }else if ("FREQUENT_UPDATE_BROADCAST".equals(action)) {
            refreshContactList();
        } else if ("action_contact_icon_uodated".equals(action)) {
            final String companyid = intent.getStringExtra("companyId");// 公司id
            String uaId = intent.getStringExtra("uaId");
            String iconIdStr = intent.getStringExtra("iConPath");
            onUpdateIconId(companyid, uaId, iconIdStr);
        } else if ("com.melmetec.thcat.switch2back.broadcast".equals(action)) {
            processSwitchBack();
        } else if ("UPDATE_REDPOINT".equals(action)) {
            refreshFriendInviteRedPoint();
        }
    }

    /**
     * The input service comes from getActivity() while the focus comes from ac, so the fragment
     * must be attached. The keyboard is hidden only when the manager is active and ac has a
     * focused view.
     */
    public void closeInputMethod(Activity ac) {
        if (ac == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }

        if (imm.isActive()) {
            if (ac.getCurrentFocus() == null) {
                return;
            }
            imm.hideSoftInputFromWindow(ac.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent, so the layout's root layout params are not applied here.
        View root = inflater.inflate(getLayoutResId(), null);
        // Views are found before listeners and data, because setListener and loadData use the list
        // view and side bar.
        findView(root);
        setListener();
        loadData();
        return root;
    }

    /**
     * 通讯录列表的点击事件与长按事件
     */
    @Override
    public void  onLongClick(RecyclerView.ViewHolder holder){
    }
    /**
     * The position indexes the adapter list, which includes placeholder and title rows; an index
     * past its end or a null row is ignored.
     */
    protected void onContactsItemClick(int position) {
        List<SSStaffContact> contactList = mContactListAdapter.getDataList();
        if (contactList == null || contactList.size() <= position) {
            return;
        }
        SSStaffContact contact = contactList.get(position);
        if (contact == null) {
            return;
        }

        // The no-star-friend row opens details only if it has the friend flag, and otherwise shows
        // a toast.
        if (contact.getUAId().equals(UAID_NO_STAR_FRIEND)) {
            if (contact.isFriend()) {
                doJumpToContactDetailActivity(contact);
            } else {
                ToastUtils.getInstance().show(getString(R.string.no_nomalcontact));
            }

            return;
        }

        if (contact.getUAId().equals(UAID_NEW_FRIEND)) {
            Intent intent = new Intent(activity, ContactMyFriendActivity.class);
            ContactUtil.startActivity(activity, intent);
            return;
        }

        // Every other row, including other placeholders, goes to the detail screen with its uaid.
        doJumpToContactDetailActivity(contact);
    }

    protected void doJumpToContactDetailActivity(SSStaffContact contact) {
        Intent intent = ContactUtil.getContactDetailIntent(activity);
        intent.putExtra("uaId", contact.getUAId());
        intent.putExtra("type_key", 3);
        // click_from_contact is added only when the current company is the friend company.
        if (SCPSystemUtil.isFriendCompanyId(currentCompanyId)) {
            intent.putExtra("click_from_contact", true);
        }
        ContactUtil.startActivity(activity, intent);
    }

    protected void onContactsItemLongClick(View v, int position) {
        List<SSStaffContact> contactList = mContactListAdapter.getDataList();
        if (contactList == null || contactList.size() <= position) {
            return;
        }
        SSStaffContact contact = contactList.get(position);
        if (contact == null) {
            return;
        }

        // Only rows isValidUaid accepts get the grouping popup; placeholders and titles do
        // nothing.
        if (SCPSystemUtil.isValidUaid(contact.getUAId())) {
            showLongclickMenu(v, contact, getString(R.string.multi_group_tip));
        }
    }

    @Override
    public void onItemClick(int position) {
        onContactsItemClick(position);
    }

    @Override
    public void onItemCountChange(int count) {
        // A count of 0 hides the footer, and a positive count shows it with the suffix, e.g. 25
        // gives "25" plus contacter_counts. A negative count falls back to mContactCount when that
        // is positive.
        if (!isShowFooter) {
            footerTextView.setVisibility(View.GONE);
            return;
        }
        if (count == 0) {
            footerTextView.setVisibility(View.GONE);
        } else if (count > 0) {
            footerTextView.setVisibility(View.VISIBLE);
            footerTextView.setText(count + activity.getResources().getString(R.string.contacter_counts));
        } else if (mContactCount > 0) {
            footerTextView.setVisibility(View.VISIBLE);
            footerTextView.setText(mContactCount + activity.getResources().getString(R.string.contacter_counts));
        } else {
            footerTextView.setVisibility(View.GONE);
        }
    }

    public void contactUIUpdateContact(Intent intent) {
        if (intent == null) {
            return;
        }
        // Needs a which_updated extra and a valid company id equal to selectCpyId; only
        // "all_updated" reloads, and other values are ignored.
        String which = intent.getStringExtra("which_updated");
        if (which == null) {
            return;
        }

        String companyId = intent.getStringExtra("companyId");
        if (!SCPSystemUtil.isValidCompanyId(companyId)
                || !Objects.equals(companyId, selectCpyId))
        {
            return;
        }
        if (which.equals("all_updated")) {
            refreshContactList();
        }
    }

    /**
     * Set when a load arrives while hidden or in the background, and cleared before the reload so
     * that reload is not repeated.
     */
    private boolean mHasDataChanged = false;
    @Override
    public void onResume() {
        super.onResume();
        if (mHasDataChanged) {
            mHasDataChanged = false;
            refreshContactList();
        }
    }

    /**
     * Set by processSwitchBack; onStart then puts contactList back into the adapter, using an
     * empty list if no load has happened.
     */
    private boolean needUpdateView = false;
    @Override
    public void onStart() {
        super.onStart();
        if (needUpdateView) {
            needUpdateView = false;
            if (mContactListAdapter != null) {
                if (contactList == null) {
                    contactList = new ArrayList<>();
                }
                mContactListAdapter.setDataList(contactList);
                mContactListAdapter.notifyDataSetChanged();
            }
        }



        // The red point is refreshed on every start once the adapter exists.
        if (mContactListAdapter != null) {
            refreshFriendInviteRedPoint();
        }
    }

    /**
     * 刷新好友邀请消息红点
     */
    private void refreshFriendInviteRedPoint() {
        if (null == mContactListAdapter) {
            return;
        }
        final ContactRecycleViewAdapter adapter = mContactListAdapter;
        adapter.setInviteNum(mContactsListView);

    }

    //长按事件
    protected void dismissPopuWindow() {
        // The popup reference is cleared on dismiss, so each long press builds a new one.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    private void showLongclickMenu(View ancher, final SSStaffContact contact,
                                   String tips) {
        if (ancher == null || contact == null) {
            return;
        }
        // 先隐藏之前的popupWinow
        dismissPopuWindow();

        View contentView = LayoutInflater.from(activity).inflate(R.layout.contactui_friend_group_pup_layout, null);

        TextView groupingText = (TextView) contentView.findViewById(R.id.do_grouping);
        groupingText.setText(tips);
        groupingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target screen is resolved through BaseActivityTools, with
                // EditMyGroupDirActivity as the fallback class. The intent carries the grouping
                // mode, the contact's uaid and, when the contact has orgs, the first org's id.
                Intent intent = new Intent();
                intent.setClass(activity, BaseActivityTools.getActionClass(activity,
                        "IntentAction_EditMyGroupDirActivity", EditMyGroupDirActivity.class));
                int selectIndex;
                selectIndex = 2;
                intent.putExtra("grouping_mode", selectIndex);
                if (contact != null) {
                    intent.putExtra("grouping_mode_uaid", contact.getUAId());
                    if (contact.getOrgList() != null && contact.getOrgList().size() > 0) {
                        intent.putExtra("need_grouping_orgid",
                                contact.getOrgList().get(0).getOrgId());
                    }
                }

                activity.startActivity(intent);
                dismissPopuWindow();
            }
        });

        // 设置窗口弹窗大小
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ContactUtil.dip2px(activity, 65.0F));
        contentView.setContentDescription("longClickMenu");
        mPopupWindow.setAnimationStyle(R.style.AnimationPreview);

        mPopupWindow.update();
        mPopupWindow.setTouchable(true);
        // Focusable, with a fully transparent background drawable, so touches outside the popup
        // and the back key close it.
        mPopupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mPopupWindow.setBackgroundDrawable(dw);

        int[] location = new int[2];
        ancher.getLocationInWindow(location);

        // The content is measured by hand because it is not laid out yet. x centres the popup over
        // the anchor and moves it 60 pixels right, and y puts its bottom edge at the anchor's top.
        // For example, an anchor at 100 with width 200 and a popup 120 wide gives 100 + 100 - 60 +
        // 60 = 200.
        measureView(contentView);
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();
        int x = location[0] + ancher.getWidth() / 2 - popupWidth / 2 + 60;
        int y = location[1] - popupHeight;

        mPopupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * Without layout params the view is measured as MATCH_PARENT width and WRAP_CONTENT height.
     * The width spec derives from an unspecified parent of size 0, and a positive fixed height is
     * measured exactly while any other height is left unspecified.
     */
    protected void measureView(View v) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int heightSpec;
        int tempHeight = params.height;
        if (tempHeight > 0) {
            heightSpec = View.MeasureSpec
                    .makeMeasureSpec(tempHeight, View.MeasureSpec.EXACTLY);
        } else {
            heightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
        }
        v.measure(widthSpec, heightSpec);
    }


    private int searchHeight;
    /**
     * Header ids for onHeaderClick: colleague and org structure both open the org list, and
     * HEADER_GROUP_CHAT and HEADER_DIS_GROUP both open the group list.
     */
    public static final int HEADER_SEARCHBAR = 1;
    public static final int HEADER_COLLEAGUE = 2;
    public static final int HEADER_FRIEND    = 3;
    public static final int HEADER_GROUP_CHAT = 4;
    public static final int HEADER_ORG_STRUCTURE = 5;
    public static final int HEADER_DIS_GROUP  = 6;
    @Override
    public void onHeaderClick(int id) {
        switch (id){
            case HEADER_SEARCHBAR:
                ContactUtil.startActivity(activity, ContactSearchActivity.class, false);
                break;
            case HEADER_COLLEAGUE:
                startOrgListActivity(id);
                break;
            case HEADER_FRIEND:
                startInviteFriendListActivity();
                break;
            case HEADER_GROUP_CHAT:
                startDisgroupActivity();
                break;
            case HEADER_ORG_STRUCTURE:
                startOrgListActivity(id);
                break;
            case HEADER_DIS_GROUP:
                startDisgroupActivity();
                break;
            default:
                break;
        }

    }
    /**
     * 群组列表
     */
    private void startDisgroupActivity(){
        Intent intent = new Intent();
        BaseActivityTools.setDesIntent(activity, "IntentAction_GroupListActivity", intent);
        activity.startActivity(intent);
    }

    /**
     * 组织列表
     */
    private void startOrgListActivity(int id){
        Intent intent = new Intent();
        BaseActivityTools.setDesIntent(activity, "IntentAction_OrgListActivity", intent);
        // show_friend follows the company from Base.getCurrentUserCompanyId(), not selectCpyId.
        intent.putExtra("show_friend", SCPSystemUtil.isFriendCompanyId(Base.getCurrentUserCompanyId()));
        startActivity(intent);
    }

    /**
     * 邀请好友
     */
    private void startInviteFriendListActivity(){
        Intent intent = new Intent();
        BaseActivityTools.setDesIntent(activity, "IntentAction_InviteFriendListActivity", intent);
        startActivity(intent);
    }

    /**
     * May be null; scrollToTop checks for that before calling it.
     */
    public void setScrollListener(ScrollListener scll) {
        scrollListener = scll;
    }


}
