/*
 * Shows a contact list in a RecyclerView and switches to a ranked, highlighted result list while a
 * search string is active. setDataList or updateListView fills mContactList, optionally filtering
 * it first and inserting a section-title row after the friends. filter hands the string to a
 * MatcherFilter, which calls back performFiltering to build pinyin and phone indexes and match
 * them, then changeFilteredResult to store sorted matches in mMatchers and set mConstraint. Every
 * position lookup (getItem, getItemCount, getItemViewType, the section methods) reads mContactList
 * when mConstraint is empty and mMatchers otherwise. Rows are rendered by sentinel user ids
 * (header, footer, titles, fixed entries), and the select callback must be set before rows are
 * bound in selection modes.
 */
package com.melmetec.contactui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.helper.ContactUiHelper;
import com.melmetec.contactui.listener.ContactItemClickListener;
import com.melmetec.contactui.ui.IsSelectContactCallback;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.contactui.view.ContactRecycleView;
import com.melmetec.contactui.view.MyPopUpMenu;
import com.melmetec.tchat.base.PinyinManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.filter.BaseThreadFilter;
import com.melmetec.tchat.contacts.filter.MatcherFilter;
import com.melmetec.tchat.contacts.filter.SearchPinyinComparator;
import com.melmetec.tchat.contacts.filter.ThreadFilterable;
import com.melmetec.tchat.contacts.match.MatchResult;
import com.melmetec.tchat.contacts.match.MultiHightlightMatcher;
import com.melmetec.tchat.contacts.match.PinyinIndex;
import com.melmetec.tchat.contacts.match.PinyinMatcher;
import com.melmetec.tchat.contacts.match.SimpleIndex;
import com.melmetec.tchat.contacts.match.SimpleMatcher;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.redpoint.RedPointMgr;
import com.melmetec.tchat.ui.utils.BitmapUtils;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;

/**
 * Description:通讯录列表
 */
public class ContactRecycleViewAdapter extends RecyclerView.Adapter implements SectionIndexer, MatcherFilter.MatcherFilterClient, ThreadFilterable {
    public static final int COLUMN_COUNT = 4;
    /**
     * View type ids returned by getItemViewType and read by onCreateViewHolder and the ViewHolder
     * constructor to pick a layout and the views to look up. getItemViewType also returns 0 when
     * getItem yields null, and that value falls through to the contact layout.
     */
    private static final int VIEW_HEADER = 1;
    private static final int VIEW_TYPE_TITLE = 2;
    private static final int VIEW_TYPE_CONTACT = 3;
    private static final int VIEW_FOOTER = 4;
    private static final int VIEW_TYPE_SEARCH = 5;

    private ContactRecycleView mListView;
    /**
     * Null until the first updateData. getItemCount treats null as zero rows, but getItem and
     * getSectionForPosition read it directly outside search mode.
     */
    private List<SSStaffContact> mContactList = null;
    /**
     * Current search results, cleared and refilled in place by changeFilteredResult and kept
     * sorted by SearchPinyinComparator. In search mode, position i of the list is row i.
     */
    private List<MatchResult> mMatchers = new ArrayList<>();
    /**
     * A non-empty value puts the whole adapter into search mode; it is set only by
     * changeFilteredResult.
     */
    private String mConstraint = null;
    private MatcherFilter mContactsFilter = null;
    private Context mContext;
    /**
     * Holds a ContactListAdapterType value. CONTACT_SELECT and CONTACT_NETTELMEETING_SELECT show
     * checkboxes on contact rows, and CONTACT_NETTELMEETING_SELECT also drops the current user in
     * setDataList.
     */
    private int mModeType;
    private boolean mIsSingleSelect = false;
    /**
     * When true, every contact avatar is a generated thumbnail and the "-9" title keeps its star
     * label. When false, group contacts get a discussion icon and the "-9" title reads as recent
     * chats.
     */
    private boolean mIsNoMyContact = true;
    /**
     * When true, setDataList drops valid-uaid contacts that have no phone at all. Normal-mode
     * contact rows then show a checkbox and a phone number, and tapping the number offers a pop-up
     * to choose between mobile and work numbers.
     */
    private boolean switchMobileAndTelphone;
    private IsSelectContactCallback mIsSelectedCallback;
    private final ContactItemClickListener onItemClickLitener;
    /**
     * Created on demand by getSelectMap with an initial capacity of 21, or replaced wholesale by
     * setSelectMap.
     */
    HashMap<Long, SSStaffContact> selectedMap;
    /**
     * Scratch list reused by each telephone click. It holds phone type codes: 1 for the base
     * info's uPhone and 2 for its wPhone.
     */
    final ArrayList<Integer> datalist = new ArrayList<>();
    private int mUnSelectedIconRes = 0;
    private int mSelectedIconRes = 0;
    private String orgTitle;
    /**
     * Company id used to look up base info for phone-switch rows and to pick the organisation row
     * title. It starts as the current company id.
     */
    private String currentSelectedCpyId = "0";
    /**
     * The most recently built pop-up. Its own menu callbacks hide it through this field, so it
     * must be assigned before show is called.
     */
    private MyPopUpMenu myPopUpMenu = null;
    /**
     * Cache for getFirstDepartUser, where -1 means not yet found. setDataList resets it.
     */
    private int firstDepartUser = -1;
    private String currentCompanyId, currentUaid;

    /**
     * These flags are set true only while normalMode binds the matching fixed row and are never
     * cleared. getPositionForSection therefore counts a fixed row only after that row has been
     * bound at least once.
     */
    private boolean mHasOrgItem = false;
    private boolean mHasSelectContactItem = false;
    private boolean mHasNewFriendItem = false;
    private boolean mHasGroup = false;
    private ContactUiHelper contactUiHelper;
    private boolean linearMode = false;
    private boolean showSearchBox = false; //联系人头部是否显示搜索栏

    /**
     * Number of distinct valid uaids in the last updateData input, shown by the footer row.
     */
    private int realCount = 0;
    private ITContacts itContacts;
    /**
     * Rebuilt by every performFiltering call. This list and mSimpleIndexs are built from the same
     * isTrueContactItem contacts in the same order, so index i refers to the same contact in both.
     */
    private List<PinyinIndex> mPinyinIndexs = null;
    private List<SimpleIndex> mSimpleIndexs = null;

    private final int screenWidth, screenHeight; //屏幕宽高

    /**
     * Fixed token passed with every filter request and handed back in changeFilteredResult.
     */
    private Object mCookie = new Object();

    public ContactRecycleViewAdapter(Context context, int type, ContactItemClickListener onItemClickLitener) {
        // Runs before the fields below are assigned, so it sees mIsSingleSelect at its default of
        // false.
        setIconBySelectMode();
        this.mContext = context;
        this.onItemClickLitener = onItemClickLitener;
        itContacts = ContactUi.getInstance().getContactMgr();
        mModeType = type;
        // Concatenating with "" turns the resource CharSequence into a String.
        orgTitle = mContext.getResources().getText(R.string.contact_detail_zzjg) + "";
        contactUiHelper = ContactUi.getInstance().getContactUiHelper();
        // The company id and the current uaid are captured once here. Later name and filter logic
        // compares against these stored values.
        currentCompanyId = ContactUtil.getCurrentCompanyId();
        currentSelectedCpyId = currentCompanyId;
        currentUaid = ContactUtil.getCurrentUaid();
        screenWidth = (int) ContactUtil.getScreenWidth(mContext);
        screenHeight = (int) ContactUtil.getScreenHeight(mContext);
    }

    /**
     * Keeps every contact whose uaid SCPSystemUtil.isValidUaid rejects. A contact with a valid
     * uaid is kept only when at least one of wPhone or uPhone is non-empty. Example: a valid uaid
     * with both phones empty is dropped, while the same contact with only wPhone set is kept.
     */
    private ArrayList<SSStaffContact> filterBlackList(List<SSStaffContact> contactsList) {
        ArrayList<SSStaffContact> contacts = new ArrayList<SSStaffContact>();
        String wPhone, uPhone;
        for (SSStaffContact contact : contactsList) {
            uPhone = contact.getuPhone();
            wPhone = contact.getwPhone();
            boolean wType = TextUtils.isEmpty(wPhone);
            boolean uType = TextUtils.isEmpty(uPhone);

            if (SCPSystemUtil.isValidUaid(contact.getUAId())) {
                if (!wType || !uType) {
                    contacts.add(contact);
                }
            } else {
                contacts.add(contact);
            }

        }
        return contacts;
    }

    /**
     * Returns a new list without any contact whose uaid equals currentUaid. Every contact must
     * have a non-null uaid, because equals is called on it.
     */
    private ArrayList<SSStaffContact> filterListMoveMe(List<SSStaffContact> contactsList) {
        ArrayList<SSStaffContact> contacts = new ArrayList<SSStaffContact>();
        for (SSStaffContact contact : contactsList) {
            if (!contact.getUAId().equals(currentUaid)) {
                contacts.add(contact);
            }
        }
        return contacts;
    }

    /**
     * Creates the map on first use, so callers always get a non-null map they can fill.
     */
    public HashMap<Long, SSStaffContact> getSelectMap() {
        if (selectedMap == null) {
            selectedMap = new HashMap<Long, SSStaffContact>(21);
        }
        return selectedMap;
    }

    public void setSelectMap(HashMap<Long, SSStaffContact> selectMap) {
        this.selectedMap = selectMap;
    }

    /**
     * Builds one PinyinIndex per real contact item from its name and pinyin array. Each index is
     * tagged with the contact so a match can be mapped back to its row. A null list leaves the
     * previous index in place.
     */
    private void initPinYinIndexs(List<SSStaffContact> contacts) {
        if (null == contacts) {
            return;
        }
        mPinyinIndexs = new ArrayList<PinyinIndex>(contacts.size());
        for (SSStaffContact contact : contacts) {
            if (contact.isTrueContactItem()) {
                PinyinIndex pinyinIndex = new PinyinIndex(contact.getuName(), contact.getNamePinyinArr());
                pinyinIndex.setTag(contact);
                mPinyinIndexs.add(pinyinIndex);
            }
        }
    }

    /**
     * Builds one phone index per real contact item from uPhone, tagged with the contact. Unlike
     * the pinyin list, the new list is assigned to mSimpleIndexs only after it is fully built.
     */
    private void initmPhoneNumberIndexs(List<SSStaffContact> contacts) {
        if (null == contacts) {
            return;
        }
        ArrayList<SimpleIndex> phoneIndexeTemps = new ArrayList<SimpleIndex>(contacts.size());
        for (SSStaffContact contact : contacts) {
            if (contact.isTrueContactItem()) {
                SimpleIndex phoneIndex = new SimpleIndex(contact.getuPhone());
                phoneIndex.setTag(contact);
                phoneIndexeTemps.add(phoneIndex);
            }
        }
        mSimpleIndexs = phoneIndexeTemps;
    }

    /**
     * 过滤搜索条件，通过姓名和电话号码
     */
    @Override
    public BaseThreadFilter.FilterResults performFiltering(String constraint) {
        // TextUtils.isDigitsOnly decides whether phone matching is attempted as well. A constraint
        // such as "138" is matched against numbers and pinyin, while "zs" is matched against
        // pinyin only.
        boolean isInteger = TextUtils.isDigitsOnly(constraint);
        // 过滤结果
        BaseThreadFilter.FilterResults filterResults = new BaseThreadFilter.FilterResults();
        // Only slot 0 is filled, with the match list. The MatcherFilter receives it through
        // filterResults.values, and slot 1 stays null.
        Object[] ret = new Object[2];
        filterResults.values = ret;

        List<MatchResult> results;
        if (mContactList != null) {
            PinyinManager pinyinManager = PinyinManager.getPinyinManager();

            // Before indexing, each contact whose alias differs from uName has uName and both
            // pinyin forms overwritten with the alias. Search then matches and displays the alias,
            // and the change stays on the contacts in mContactList.
            for (SSStaffContact contact : mContactList) {
                if (contact != null) {
                    String remarkName = contact.getAlias();
                    String uName = contact.getuName();
                    if (!TextUtils.isEmpty(remarkName) && !remarkName.equals(uName)) {
                        contact.setuName(remarkName);
                        contact.setNamePinyin(pinyinManager.getPinyin(remarkName));
                        contact.setNamePinyinArr(pinyinManager.getPinyinArray(remarkName));
                    }
                }
            }

            // 本地搜索
            initPinYinIndexs(mContactList);
            // Both indexes are rebuilt on every call, so they always reflect the current
            // mContactList.
            initmPhoneNumberIndexs(mContactList);

            List<PinyinIndex> pinyinIndex = mPinyinIndexs;
            List<SimpleIndex> simpleIndex = mSimpleIndexs;
            // After the rebuild above, these branches run only when there were no real items. In
            // that case they rebuild again and still get an empty list.
            if (pinyinIndex == null || pinyinIndex.size() == 0) {
                initPinYinIndexs(mContactList);
                pinyinIndex = mPinyinIndexs;
            }
            if (simpleIndex == null || simpleIndex.size() == 0) {
                initmPhoneNumberIndexs(mContactList);
                simpleIndex = mSimpleIndexs;
            }

            // Matching walks the two parallel indexes by the same i, so it proceeds only when they
            // have equal length; otherwise size is 0 and nothing matches. Example: 30 real
            // contacts give size 30 and an initial list capacity of 10.
            int size = (pinyinIndex != null && simpleIndex != null && simpleIndex.size() == pinyinIndex.size()) ? pinyinIndex.size() : 0;

            results = new ArrayList<MatchResult>(size / 3);
            if (pinyinIndex != null && simpleIndex != null) {
                // An empty constraint returns an empty result list with count 0.
                if (TextUtils.isEmpty(constraint)) {
                    ret[0] = results;
                    filterResults.count = results.size();
                    return filterResults;
                }
                boolean match;
                // A fresh MultiHightlightMatcher per contact collects a phone match and a pinyin
                // match, both tagged with that contact. It is added once when either one hits, so
                // a contact appears at most once in the results.
                for (int i = 0; i < size; i++) {
                    match = false;
                    MultiHightlightMatcher multiMatcher = new MultiHightlightMatcher();
                    //电话匹配
                    if (isInteger) {
                        SimpleIndex index = simpleIndex.get(i);
                        SimpleMatcher phoneMatcher = index.match(constraint);
                        if (phoneMatcher.find()) {
                            match = true;
                            phoneMatcher.bindTag(index.getTag());
                            multiMatcher.setSimpleMatcher(phoneMatcher);
                            multiMatcher.bindTag(index.getTag());
                        }
                    }
                    //拼音匹配
                    PinyinIndex index = pinyinIndex.get(i);
                    PinyinMatcher pinyinMatcher = index.match(constraint);
                    if (pinyinMatcher.find()) {
                        match = true;
                        pinyinMatcher.bindTag(index.getTag());
                        multiMatcher.setPinyinMatcher(pinyinMatcher);
                        multiMatcher.bindTag(index.getTag());
                    }
                    if (match) {
                        results.add(multiMatcher);
                    }
                }

                ret[0] = results;
                filterResults.count = results.size();
            } else {
                ret[0] = results;
                filterResults.count = results.size();
                return filterResults;
            }
        }
        // When mContactList is null, this returns with ret[0] still null and count left at its
        // default.
        return filterResults;
    }

    /**
     * 根据Uaid查找在联系人列表的位置 有可能个人联系人与公司联系人一致
     */
    private ArrayList<Integer> foundIndexArray(String uaid) {

        // Scans the rows currently shown, which are search results in search mode, and collects
        // every position whose contact has this uaid; one person can occupy several rows. It
        // returns null rather than an empty list when nothing is found, and uaid must be non-null.
        int count = getItemCount();
        if (count <= 0) {
            return null;
        }
        ArrayList<Integer> indexes = null;
        for (int index = 0; index < count; index++) {

            SSStaffContact contact = (SSStaffContact) getItem(index);
            if (contact != null && uaid.equals(contact.getUAId())) {
                if (indexes == null) {
                    indexes = new ArrayList<Integer>();
                }
                indexes.add(index);
            }

        }

        return indexes;
    }

    // 查找第一个离职联系人的位置
    private int getFirstDepartUser() {
        // The first position whose contact has a departTime above 0 is cached. A miss returns -1
        // without caching, so the scan repeats on the next call.
        if (firstDepartUser != -1) {
            return firstDepartUser;
        }
        for (int i = 0; i < getItemCount(); i++) {
            if (((SSStaffContact) getItem(i)).getDepartTime() > 0) {
                firstDepartUser = i;
                return i;
            }
        }
        return -1;
    }

    public void afterTextChanged(Editable editable) {
        // filter starts the search, and this refresh redraws right away. changeFilteredResult
        // refreshes again once it stores the results.
        filter(editable.toString());
        notifyDataSetChanged();
    }

    @Override
    public synchronized void changeFilteredResult(final String constraint, final Object cookie, final List<MatchResult> results) {
        // 设置过滤关键字
        this.mConstraint = constraint;

        // 过滤出成过存入mMatchers
        if (mMatchers == null) {
            // The same list object is refilled in place; null results leave it empty. It is then
            // sorted by match priority.
            mMatchers = new ArrayList<MatchResult>();
        } else {
            mMatchers.clear();
        }
        if (results != null) {
            mMatchers.addAll(results);
        }
        // 按搜索结果的优先级排序
        Collections.sort(mMatchers, new SearchPinyinComparator());

        // Both branches refresh the list the same way.
        if (results == null || results.size() == 0) {
            notifyDataSetChanged();
        } else {
            // 刷新界面
            notifyDataSetChanged();
        }

        if (!TextUtils.isEmpty(constraint)) {
            int count = mMatchers.size();
        }
    }

    /**
     * 搜索接口，获取搜索的结果
     */
    @Override
    public void filter(String constraint) {
        // Makes sure the filter exists before forwarding the constraint together with the fixed
        // cookie.
        getThreadFilter();
        mContactsFilter.filter(constraint, mCookie);
    }

    public List<SSStaffContact> getDataList() {
        return mContactList;
    }

    /**
     * 设置数据
     */
    public void setDataList(List<SSStaffContact> dataList) {
        // This is a no-op when no contact manager was available at construction.
        if (itContacts == null) {
            return;
        }
        // The departed-contact cache is reset because row positions are about to change.
        firstDepartUser = -1;

        // Only one filter is applied. Phone-switch mode takes precedence over the video-meeting
        // mode, which removes the current user.
        if (switchMobileAndTelphone) {
            updateData(filterBlackList(dataList));
        } else if (mModeType == ContactListAdapterType.CONTACT_NETTELMEETING_SELECT) {
            updateData(filterListMoveMe(dataList));
        } else {
            updateData(dataList);
        }
    }

    /**
     * 更新联系人数据
     */
    private void updateData(List<SSStaffContact> dataList) {
        // The same list object is cleared and refilled, so a list obtained earlier from
        // getDataList shows the new contents. An empty or null input leaves it empty with
        // realCount 0.
        if (mContactList == null) {
            mContactList = new ArrayList<>();
        } else {
            mContactList.clear();
        }

        //计算排重后联系人个数
        realCount = 0;
        // Counts each valid uaid once, because the same person can appear more than once. Example:
        // rows A, B, A give realCount 2.
        if (dataList != null && dataList.size() > 0) {
            Map<String, SSStaffContact> tmpMAp = new HashMap<>();
            for (SSStaffContact contact : dataList) {
                if (SCPSystemUtil.isValidUaid(contact.getUAId())) {
                    if (!tmpMAp.containsKey(contact.getUAId())) {
                        tmpMAp.put(contact.getUAId(), contact);
                        realCount++;
                    }
                }
            }
            //先将只有好友联系人的数据，添加“通讯录”头部分隔
            if (!ExtendInterface.getInstance().isShowSlideBar()) {
                List<SSStaffContact> tmplist = new ArrayList<>();
                for (ListIterator<SSStaffContact> iterator = dataList.listIterator(); iterator.hasNext(); ) {
                    SSStaffContact contact = iterator.next();
                    if (contact.isFriend()) {
                        tmplist.add(contact);
                    }

                    if (TextUtils.equals("-11", contact.getUAId())) {
                        iterator.remove();
                    }
                }
                if (tmplist.size() > 0) {
                    int position = dataList.indexOf(tmplist.get(tmplist.size() - 1));
                    SSStaffContact contact = new SSStaffContact();
                    contact.setUAId("-11");
                    // The title text is contacts_person, which setLetterTitle recognises to give
                    // this title its distinct background.
                    contact.setuName(mContext.getResources().getString(R.string.contacts_person));
                    dataList.add(position + 1, contact);
                }
            }

            // Copies references from the caller's list, which now includes the inserted title row.
            mContactList.addAll(dataList);
            tmpMAp.clear();
        }
    }

    public void setSwitchMobileAndTelphone(boolean switchMobileAndTelphone) {
        this.switchMobileAndTelphone = switchMobileAndTelphone;
    }

    public boolean isSearchMode() {
        return !TextUtils.isEmpty(mConstraint);
    }

    /**
     * Outside search mode this indexes mContactList directly, so an out-of-range position throws.
     * In search mode a position past the results, or a match without a tag, yields null.
     */
    public Object getItem(int position) {
        if (TextUtils.isEmpty(mConstraint)) {
            return mContactList.get(position);
        } else {
            SSStaffContact contact = null;
            int size = mMatchers.size();
            if (size > position) {
                MatchResult matchResult = (mMatchers.get(position));
                contact = matchResult == null ? null : (SSStaffContact) matchResult.getTag();
            }
            return contact;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay attached to a contact when the data
        // changes.
        return position;
    }

    @Override
    public int getItemCount() {
        if (TextUtils.isEmpty(mConstraint)) {
            return mContactList == null ? 0 : mContactList.size();
        } else {
            return mMatchers == null ? 0 : mMatchers.size();
        }
    }

    @Override
    public int getItemViewType(int childPosition) {
        // In search mode every row gets the search type, whatever sentinel uaid it carries.
        if (isSearchMode()) {
            return VIEW_TYPE_SEARCH;
        }
        Object object = getItem(childPosition);
        if (object == null) {
            return 0;
        }
        SSStaffContact contact = (SSStaffContact) object;
        final String userId = contact.getUAId();
        // Sentinel uaids pick the type: "-2" is the header, "-12" the footer, "-11" and "-9" are
        // titles, and anything else is a contact row.
        if ("-2".equals(userId)) {
            return VIEW_HEADER;
        }
        if ("-12".equals(userId)) {
            return VIEW_FOOTER;
        }
        if ("-11".equals(userId) || "-9".equals(userId)) {
            return VIEW_TYPE_TITLE;
        } else {
            return VIEW_TYPE_CONTACT;
        }
    }

    @Override
    public int getSectionForPosition(int position) {
        if (TextUtils.isEmpty(mConstraint)) {
            // Returns the row's first-letter char as its section. The '#' fallback applies only in
            // search mode, when the match or its tag is null.
            return mContactList.get(position).getFistLetter();
        } else {

            MatchResult matchResult = mMatchers.get(position);
            SSStaffContact userContacts = matchResult == null ? null : (SSStaffContact) matchResult.getTag();
            if (userContacts != null) {
                return userContacts.getFistLetter();
            }
        }
        return '#';
    }

    @Override
    public int getPositionForSection(int section) {
        // The special section 0x2605 is resolved from the fixed-row flags. The position starts at
        // 0 if the organisation row was seen, else -1, and adds one for each seen group,
        // new-friend and select-contact row, plus one more. Example: organisation and new-friend
        // rows seen gives 0 + 1 + 1 = 2; none seen gives 0.
        if (0x2605 == section) {
            int positon = mHasOrgItem ? 0 : -1;
            positon += mHasGroup ? 1 : 0; // 组织架构项下面为群组项
            positon += mHasNewFriendItem ? 1 : 0; // 组织架构项下面为新的朋友项
            positon += mHasSelectContactItem ? 1 : 0; // 新的朋友项下面为从通讯录选择项
            positon++; // 从通讯录选择项下面为好友项
            return positon;
        }

        int count = getItemCount();
        SSStaffContact contact;
        char firstLetter;
        // Rows that are not real contact items are skipped. Departed contacts answer only to the
        // section equal to the first char of "离", and they return their own index.
        for (int i = 0; i < count; i++) {
            contact = (SSStaffContact) getItem(i);
            if (!contact.isTrueContactItem()) {
                continue;
            }

            if (contact.getDepartTime() > 0) {
                if (section == "离".charAt(0)) {
                    return i;
                }
                continue;
            }
            firstLetter = contact.getFistLetter();
            // Other contacts match by first letter and return the index just before the match, or
            // 0 when the match is row 0. Example: the first 'B' contact at row 5 returns 4, and no
            // match anywhere returns -1.
            if (firstLetter == section) {
                return i != 0 ? i - 1 : 0;
            }
        }

        return -1;
    }

    @Override
    public Object[] getSections() {
        // Sections are exposed as a null array; callers look up positions with
        // getPositionForSection.
        return null;
    }

    @Override
    public BaseThreadFilter getThreadFilter() {
        // Created once on first use, with this adapter as its client so that filtering results
        // come back to performFiltering and changeFilteredResult.
        if (mContactsFilter == null) {
            mContactsFilter = new MatcherFilter(this);
        }
        return mContactsFilter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view;
        // In search mode every row has the search view type and uses the search layout.
        if (VIEW_TYPE_SEARCH == viewType) {
            // Layouts are inflated without a parent, so the attributes of the layout root are not
            // applied at inflation.
            view = LayoutInflater.from(mContext).inflate(R.layout.contactui_frag_contact_search, null);
        } else if (VIEW_HEADER == viewType) {
            view = LayoutInflater.from(mContext).inflate(R.layout.contactui_recycleview_header, null);
        } else if (VIEW_FOOTER == viewType) {
            view = LayoutInflater.from(mContext).inflate(R.layout.contactui_listview_footerview, null);
        } else {
            // Title rows, contact rows and view type 0 share one item layout. linearMode picks the
            // selected-item layout or the grid item layout when the holder is created.
            if (linearMode) {
                view = LayoutInflater.from(mContext).inflate(R.layout.contactui_frag_contact_selected_item, null);
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.contactui_frag_contact_recycle_item, null);
            }
        }
        // The view type and showSearchBox are fixed when the holder is created, and they decide
        // which views it looks up.
        ViewHolder holder = new ViewHolder(view, viewType, showSearchBox);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final ViewHolder viewHolder = (ViewHolder) holder;
        // Title holders get no row click, and header and footer holders have no contactLayout,
        // hence the null check. The listener reports the position captured at bind time.
        if (!viewHolder.isTitle) {//设置点击事件
            if (viewHolder.contactLayout != null) {
                viewHolder.contactLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickLitener.onItemClick(position);
                    }
                });
            }
        }
        final SSStaffContact contact = (SSStaffContact) getItem(position);
        // The "-9" title row forwards its switch taps to the item click listener.
        if (contact.getUAId().equals("-9")) {
            viewHolder.recycleSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickLitener.onSwitchClick();
                }
            });
        }
        // Header and footer holders lack the contact-row views, so binding must return before
        // those views are touched.
        if (contact.getUAId().equals("-2")) {
            // 更新Header
            showHeader(viewHolder);
            return;
        }
        if (contact.getUAId().equals("-12")) {
            showFooter(viewHolder);
            return;
        }
        if (linearMode) {
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension is applied as raw pixels.
            viewHolder.tvTitle.setTextSize(0, mContext.getResources().getDimensionPixelSize(R.dimen.ssfont_b1_b_2_1));
        } else {
            viewHolder.tvTitle.setTextSize(0, mContext.getResources().getDimensionPixelSize(R.dimen.ssfont_b3_b_2_3));
        }

        // Inactive contacts are drawn in the weakened color. The fixed rows later overwrite this
        // color in their setItem methods.
        viewHolder.tvTitle.setTextColor(mContext.getResources().getColor(contact.isActived() ? R.color.sscolor_a_5_1 : R.color.weakening_word_color));
        // The header background is reset on every bind, because title rows change it and holders
        // are reused between rows.
        viewHolder.headerLl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.sscolor_a_7_1));
        // 是否有关键字
        if (!TextUtils.isEmpty(mConstraint)) {
            searchMode(viewHolder, contact, position);
        } else {
            normalMode(viewHolder, contact, position);
        }

        // Bank users get a fixed icon. The fixed rows -6, -1, -3, -5, -7 and -8 keep whatever
        // avatar their setItem method set, and every other row gets an avatar here.
        if (contact.getUserType() == ContactListUserType.BANK_USER) {
            viewHolder.avatar.setBackgroundResource(R.drawable.bank_icon);
        } else {
            if (contact.getUAId().equals("-6") || contact.getUAId().equals("-1") || contact.getUAId().equals("-3")
                    || contact.getUAId().equals("-5") || contact.getUAId().equals("-7") || contact.getUAId().equals("-8")) {

            } else {
                String cpyID = contact.getCpyId();
                String uaid = contact.getUAId();
                String userName;
                // Rows whose company id is "-1" and who are not the current user show the alias
                // when there is one. An empty name falls back to the mobile number for the
                // thumbnail.
                if (TextUtils.equals(contact.getCpyId(), "-1") && !TextUtils.equals(contact.getUAId(), currentUaid)) {
                    userName = TextUtils.isEmpty(contact.getAlias()) ? contact.getuName() : contact.getAlias();
                } else {
                    userName = contact.getuName();
                }
                if (TextUtils.isEmpty(userName)) {
                    userName = contact.getMobile();
                }
                String headPortrait = null;
                if (itContacts != null) {
                    headPortrait = itContacts.getUserIcon(cpyID, uaid);
                }

                // In no-my-contact mode every row gets a generated thumbnail. Otherwise groups use
                // the discussion icon from the contact manager, or the default group drawable when
                // none is returned.
                if (mIsNoMyContact) {
                    Bitmap bitmap = ImageUtil.getContactThumail(cpyID, userName, uaid, headPortrait, true);
                    viewHolder.avatar.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));
                } else {
                    if (contact.isGroup()) {
                        Bitmap bitmap = null;
                        if (itContacts != null) {
                            bitmap = itContacts.getDiscussIcon(uaid);
                        }

                        if (null == bitmap) {
                            viewHolder.avatar.setBackgroundResource(R.drawable.icon_contacts_qunliao);

                        } else {
                            viewHolder.avatar.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));
                        }
                    } else {
                        Bitmap bitmap = ImageUtil.getContactThumail(cpyID, userName, uaid, headPortrait, true);
                        viewHolder.avatar.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));
                    }
                }
            }
        }
    }

    /**
     * 设置头部
     */

    private void showHeader(final ViewHolder viewHolder) {
        View.OnClickListener headerClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Maps the clicked view to a header action from 1 to 6. Any other view leaves type
                // 0 and is not reported.
                int type = 0;
                if (view.getId() == R.id.searchbar_btn) {
                    type = 1;
                } else if (view.getId() == R.id.myColleague) {
                    type = 2;
                } else if (view.getId() == R.id.myFriend) {
                    type = 3;
                } else if (view.getId() == R.id.myGroupChat) {
                    type = 4;
                }
                if (view.getId() == R.id.lr_org_structure) {
                    type = 5;
                } else if (view.getId() == R.id.lr_dis_group) {
                    type = 6;
                }
                if (type > 0) {
                    onItemClickLitener.onHeaderClick(type);
                }
            }
        };

        // The search bar may be missing from the header layout, and it gets a listener only when
        // the search box is enabled.
        if (showSearchBox && viewHolder.searchBar != null) {
            viewHolder.searchBar.setOnClickListener(headerClickListener);
        }
        viewHolder.colleagueLayout.setOnClickListener(headerClickListener);
        viewHolder.friendLayout.setOnClickListener(headerClickListener);
        viewHolder.groupChatLayout.setOnClickListener(headerClickListener);
        viewHolder.disGroupLayout.setOnClickListener(headerClickListener);
        viewHolder.orgStructureLayout.setOnClickListener(headerClickListener);
        // For a friend-type company, the header shows colleague, friend and group-chat entries
        // plus the invite badge. Otherwise it shows only discussion-group and organisation
        // entries.
        if (SCPSystemUtil.isFriendCompanyId(Base.getCurrentUserCompanyId())) {
            viewHolder.friendLayout.setVisibility(View.VISIBLE);
            viewHolder.colleagueLayout.setVisibility(View.VISIBLE);
            viewHolder.groupChatLayout.setVisibility(View.VISIBLE);
            viewHolder.disGroupLayout.setVisibility(View.GONE);
            viewHolder.orgStructureLayout.setVisibility(View.GONE);
            setFriendInviteRedPoint(viewHolder);

        } else {
            viewHolder.friendLayout.setVisibility(View.GONE);
            viewHolder.colleagueLayout.setVisibility(View.GONE);
            viewHolder.groupChatLayout.setVisibility(View.GONE);
            viewHolder.disGroupLayout.setVisibility(View.VISIBLE);
            viewHolder.orgStructureLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showFooter(ViewHolder viewHolder) {
        if (viewHolder.footerTextView == null) {
            return;
        }
        // The text is the count followed by the contacter_counts string, for example 25 followed
        // by that suffix. The footer is hidden when no valid contact was counted.
        if (realCount > 0) {
            viewHolder.footerTextView.setText(realCount + mContext.getResources().getString(R.string.contacter_counts));
            viewHolder.footerTextView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.footerTextView.setVisibility(View.GONE);
        }

    }

    private void setIconBySelectMode() {
        // Picks the unselected and selected drawables used by every checkbox in the list.
        if (mIsSingleSelect) {
            mUnSelectedIconRes = R.drawable.btn_common_checkbox_nor;
            mSelectedIconRes = R.drawable.btn_common_checkbox_sel;
        } else {
            mUnSelectedIconRes = R.drawable.btn_common_checkbox_nor;
            mSelectedIconRes = R.drawable.btn_common_checkbox_sel;
        }
    }

    /**
     * 非搜索模式下设置列表项
     */
    private void normalMode(final ViewHolder viewHolder, final SSStaffContact contact, final int position) {
        // 重置布局
        viewHolder.checkBox.setVisibility(View.GONE);
        // A recycled holder may have shown these views for a different row kind, so they are
        // hidden before the row is configured.
        viewHolder.phone.setVisibility(View.GONE);
        viewHolder.tripInfoLayout.setVisibility(View.GONE);
        viewHolder.tvStarTitle.setVisibility(View.GONE);
        viewHolder.recycleSwitch.setVisibility(View.GONE);
        viewHolder.multiDepatIcon.setVisibility(View.GONE);
        viewHolder.contactItem.setVisibility(View.VISIBLE);
        // These spacers are touched only outside linear mode, and setLetterTitle turns them back
        // on for title rows.
        if (!linearMode) {
            viewHolder.paddingBottom.setVisibility(View.GONE);
            viewHolder.paddingTop.setVisibility(View.GONE);
        }
        if (contact.getUAId().equals("-3")) {
            // 组织架构
            mHasOrgItem = true;
            setItemMyOrg(viewHolder, position);
        } else if (contact.getUAId().equals("-5")) {
            // 从通讯录选择
            mHasSelectContactItem = true;
            setItemMyContact(viewHolder, position);
        } else if (contact.getUAId().equals("-6")) {
            // 群组
            mHasGroup = true;
            setItemMyGroup(viewHolder, position);
        } else if (contact.getUAId().equals("-7")) {
            // 新的朋友
            mHasNewFriendItem = true;
            setItemNewFriend(viewHolder, position);
        } else if (contact.getUAId().equals("-8")) {
            // 全选
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            // The select-all row asks the callback about its own sentinel uaid, so the callback
            // must be set in any mode that shows this row.
            int selectedIconRes = mIsSelectedCallback.isSelectedContact(contact.getUAId()) ? mSelectedIconRes : mUnSelectedIconRes;
            viewHolder.checkBox.setImageResource(selectedIconRes);
            setItemAllSelect(viewHolder, position);
        } else {
            // 联系人
            viewHolder.arrowIcon.setVisibility(View.GONE);
            // "-10" is treated as the no-star placeholder only when it is not a friend.
            if (!contact.isFriend() && contact.getUAId().equals("-10")) { // 无星标联系人提示
                setItemNoStarFriend(viewHolder);
            } else if (contact.getUAId().equals("-9")) { // 最近联系人标题
                setItemLatestContact(viewHolder);
            } else if (contact.getUAId().equals("-11")) { // 分组标题
                setLetterTitle(viewHolder, contact);
            } else {
                // 设置选择框和显示复选框
                if (mModeType == ContactListAdapterType.CONTACT_SELECT || mModeType == ContactListAdapterType.CONTACT_NETTELMEETING_SELECT) {
                    // Selection modes show a checkbox whose state comes from the select callback.
                    viewHolder.checkBox.setVisibility(View.VISIBLE);
                    int selectedIconRes = mIsSelectedCallback.isSelectedContact(contact.getUAId()) ? mSelectedIconRes : mUnSelectedIconRes;
                    viewHolder.checkBox.setImageResource(selectedIconRes);
                }
                if (switchMobileAndTelphone) {
                    viewHolder.checkBox.setVisibility(View.VISIBLE);
                    int selectedIconRes = mIsSelectedCallback.isSelectedContact(contact.getUAId()) ? mSelectedIconRes : mUnSelectedIconRes;
                    viewHolder.checkBox.setImageResource(selectedIconRes);
                    viewHolder.telephone.setVisibility(View.VISIBLE);
                    viewHolder.contactTip.setVisibility(View.VISIBLE);
                    final String userName;
                    if (contact.getCpyId().equals("-1")
                            && !contact.getUAId().equals(currentUaid)) {
                        userName = TextUtils.isEmpty(contact.getAlias()) ? contact.getuName() : contact.getAlias();
                    } else {
                        userName = contact.getuName();
                    }

                    // StringUtil.subMaxString limits the name to 12, and an empty name falls back
                    // to uPhone.
                    final String display_name = StringUtil.subMaxString((TextUtils.isEmpty(userName)) ? contact.getuPhone() : userName, 12);
                    viewHolder.tvTitle.setText(display_name);

                    // The tip icon stays visible only when the base info has both numbers, or when
                    // no base info is found.
                    final SSStaffContact contactbaseinfo = ContactUi.getInstance().getContactRealBaseInfo(currentSelectedCpyId, contact.getUAId());
                    if (contactbaseinfo != null && (TextUtils.isEmpty(contactbaseinfo.getwPhone()) || TextUtils.isEmpty(contactbaseinfo.getuPhone()))) {
                        viewHolder.contactTip.setVisibility(View.GONE);
                    }
                    // Shows the mobile number when it exists and type 1 was chosen. Otherwise it
                    // shows the work number and records type 2 on the row. The write indexes
                    // mContactList by position, which matches rows only in normal mode.
                    if (!TextUtils.isEmpty(contact.getuPhone()) && contact.getPhoneType() == 1) {
                        viewHolder.telephone.setText(contact.getuPhone());
                    } else {
                        viewHolder.telephone.setText(contact.getwPhone());
                        mContactList.get(position).setPhoneType(2);
                    }

                    viewHolder.telephone.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (ContactUtil.equalsTime()) {
                                return;
                            }
                            // Builds the phone choices from the base info: 1 if it has uPhone, 2
                            // if it has wPhone. A missing work number or a single choice ends
                            // here, so the pop-up appears only when both numbers exist. Example:
                            // wPhone only gives [2], which has size 1, so nothing is shown.
                            datalist.clear();
                            if (contactbaseinfo != null && !TextUtils.isEmpty(contactbaseinfo.getuPhone())) {
                                datalist.add(1);
                            }
                            if (contactbaseinfo != null) {
                                if (TextUtils.isEmpty(contactbaseinfo.getwPhone())) {
                                    return;
                                }
                                datalist.add(2);
                            }
                            if (datalist.size() == 1) {
                                return;
                            }
                            ArrayList<MyPopUpMenu.MenuItem> menuArray = new ArrayList<>();
                            // Item id 0 is the grey name header, and tapping it does nothing.
                            // Phone items take ids 2, 3 and so on, because i is pre-incremented
                            // from 1.
                            menuArray.add(new MyPopUpMenu.MenuItem(0, display_name, ContextCompat.getColor(mContext, R.color.grey), 12));
                            int i = 1;
                            for (int phoneTypeValue : datalist) {

                                String phone = "";

                                if (contactbaseinfo != null) {
                                    phone = contactbaseinfo.getuPhone();
                                    if (phoneTypeValue == 2) {
                                        phone = contactbaseinfo.getwPhone();
                                    }
                                }
                                MyPopUpMenu.MenuItem menuItem = new MyPopUpMenu.MenuItem(++i, phone);
                                menuItem.setPhoneType(phoneTypeValue);
                                menuArray.add(menuItem);
                            }
                            myPopUpMenu = new MyPopUpMenu(mContext, menuArray, new MyPopUpMenu.MenuClick() {
                                @Override
                                public void onClick(int menuIndex, MyPopUpMenu.MenuItem menuItem) {
                                    if (menuItem.getMenuId() != 0) {
                                        myPopUpMenu.hide();
                                        // The chosen number's type is stored on the row, and the
                                        // list is redrawn so the binding above shows that number.
                                        mContactList.get(position).setPhoneType(menuItem.getPhoneType());
                                        notifyDataSetChanged();
                                    }

                                }

                                @Override
                                public void onClickBlank() {
                                    myPopUpMenu.hide();
                                }

                                @Override
                                public void onCancel() {
                                    myPopUpMenu.hide();

                                }
                            }, 1);
                            myPopUpMenu.show(viewHolder.telephone);
                        }
                    });
                }

                // Must run after the checkbox visibility is settled, because setDivider reads it.
                setDivider(viewHolder, position);

                if (contact.isFriend()) {
                    setItemStarFriend(viewHolder, contact, position);
                } else {
                    viewHolder.headerLl.setVisibility(View.GONE);
                    viewHolder.tvLetter.setVisibility(View.GONE);
                    viewHolder.avatar.setVisibility(View.VISIBLE);
                    final String userName;
                    // Same naming rule as above: an alias for other users in company "-1",
                    // otherwise uName, and uPhone when the name is empty.
                    if ("-1".equals(contact.getCpyId()) && !currentUaid.equals(contact.getUAId())) {
                        userName = TextUtils.isEmpty(contact.getAlias()) ? contact.getuName() : contact.getAlias();
                    } else {
                        userName = contact.getuName();
                    }
                    if (TextUtils.isEmpty(userName)) {
                        final String phone = contact.getuPhone();
                        viewHolder.tvTitle.setText(phone);
                    } else {
                        String name = StringUtil.subMaxString(userName, 12);
                        String tripInfo = contact.getTripInfo();
                        // Trip info is shown only for named non-friend rows. It was hidden
                        // earlier, so rows without trip info stay clean.
                        if (!TextUtils.isEmpty(tripInfo)) {
                            viewHolder.tripInfoLayout.setVisibility(View.VISIBLE);
                            viewHolder.tripInfoTv.setText(tripInfo);
                        }
                        viewHolder.tvTitle.setText(name);
                    }
                    viewHolder.tvTitle.setPadding(0, 0, 0, 0);
                }
            }
        }
    }

    /**
     * 搜索模式下设置列表项，高亮匹配的姓名和电话
     */
    private void searchMode(ViewHolder viewHolder, SSStaffContact contact, int position) {
        // mMatchers is indexed by the same position that getItem used, so the match belongs to
        // this contact.
        MatchResult matchResult = mMatchers.get(position);
        viewHolder.arrowIcon.setVisibility(View.GONE);
        viewHolder.avatar.setVisibility(View.VISIBLE);
        viewHolder.phone.setVisibility(View.VISIBLE);
        viewHolder.tripInfoLayout.setVisibility(View.GONE);
        // The first result row has no divider above it.
        if (position == 0) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        if (matchResult instanceof MultiHightlightMatcher) {
            MultiHightlightMatcher multiMatcher = (MultiHightlightMatcher) matchResult;
            SSStaffContact tagContact = (SSStaffContact) multiMatcher.getTag();
            if (tagContact != null) {
                // Returns the name with matched pinyin highlighted. When it yields null, the plain
                // name cut to 12 is shown, or the phone number when the name is empty.
                SpannableString pinyinSpan = multiMatcher.getHightlightPatternForPinyin(
                        ContextCompat.getColor(mContext, R.color.c_contact_match_hight_light_color));
                String tripInfo = contact.getTripInfo();
                if (!TextUtils.isEmpty(tripInfo)) {
                    viewHolder.tripInfoLayout.setVisibility(View.VISIBLE);
                    viewHolder.tripInfoTv.setText(tripInfo);
                }
                if (pinyinSpan == null) {
                    String userName = tagContact.getuName();
                    String name = StringUtil.subMaxString(TextUtils.isEmpty(userName) ? tagContact.getuPhone() : userName, 12);
                    viewHolder.tvTitle.setText(name);
                } else {
                    viewHolder.tvTitle.setText(pinyinSpan);
                }
                // Same approach for the phone number. The phone label and value are hidden
                // entirely when the contact has no uPhone.
                SpannableString phoneSpan = multiMatcher.getHightlightPatternForSimple(
                        ContextCompat.getColor(mContext, R.color.c_contact_match_hight_light_color));
                if (phoneSpan == null) {
                    viewHolder.phone.setText(tagContact.getuPhone());
                } else {
                    viewHolder.phone.setText(phoneSpan);
                }
                if (TextUtils.isEmpty(tagContact.getuPhone())) {
                    viewHolder.phoneText.setVisibility(View.GONE);
                    viewHolder.phone.setVisibility(View.GONE);
                } else {
                    viewHolder.phoneText.setVisibility(View.VISIBLE);
                    viewHolder.phone.setVisibility(View.VISIBLE);
                }
            }
        }
        // In selection modes each result row shows its checkbox state and hides the letter header.
        if (mModeType == ContactListAdapterType.CONTACT_SELECT || switchMobileAndTelphone
                || mModeType == ContactListAdapterType.CONTACT_NETTELMEETING_SELECT) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            int selectedIconRes = mIsSelectedCallback.isSelectedContact(contact.getUAId()) ? mSelectedIconRes : mUnSelectedIconRes;
            viewHolder.checkBox.setBackgroundResource(selectedIconRes);
            viewHolder.headerLl.setVisibility(View.GONE);
            viewHolder.tvLetter.setVisibility(View.GONE);
        }
    }

    private void setDivider(ViewHolder viewHolder, int position) {
        // In linear mode, a checkbox row uses the second divider. Other rows use the first divider
        // unless they are the last row, or the next row is a "-11" title, the "-12" footer or
        // null. Example: when row 4 is a title, row 3 hides its divider. Outside linear mode both
        // dividers are hidden.
        if (linearMode) {
            if (viewHolder.checkBox.getVisibility() == View.VISIBLE) {
                viewHolder.divider.setVisibility(View.GONE);
                viewHolder.dividerSecond.setVisibility(View.VISIBLE);
            } else {
                viewHolder.divider.setVisibility(View.VISIBLE);
                viewHolder.dividerSecond.setVisibility(View.GONE);

                SSStaffContact contact = null;
                boolean isLastItem = true;
                if (position < getItemCount() - 1) {
                    contact = (SSStaffContact) getItem(position + 1);
                    if (null != contact) {
                        if (contact.getUAId().equals("-11") || contact.getUAId().equals("-12")) {
                            isLastItem = true;
                        } else {
                            isLastItem = false;
                        }
                    }
                }
                if (isLastItem) {
                    viewHolder.divider.setVisibility(View.GONE);
                }
            }
        } else {
            viewHolder.divider.setVisibility(View.GONE);
            viewHolder.dividerSecond.setVisibility(View.GONE);
        }
    }

    /**
     * 设置邀请好友红点
     */

    private void setFriendInviteRedPoint(ViewHolder viewHolder) {
        // Reads the invite count from the red-point manager with fixed arguments.
        long inviteNum = RedPointMgr.getInstance().queryRedPoint("-1", "-9223372036854775804", "invite_num",
                false);
        // Counts above 99 show as "99+": 150 shows "99+", 7 shows "7", and 0 hides and clears the
        // badge.
        String num = inviteNum > 99 ? "99+" : String.valueOf(inviteNum);
        if (inviteNum > 0) {
            viewHolder.tvInviteNum.setVisibility(View.VISIBLE);
            viewHolder.tvInviteNum.setText(num);
        } else {
            viewHolder.tvInviteNum.setVisibility(View.GONE);
            viewHolder.tvInviteNum.setText("");
        }
    }

    // 设置全选项
    private void setItemAllSelect(final ViewHolder viewHolder, int position) {
        viewHolder.multiDepatIcon.setVisibility(View.GONE);
        if (position != 0) {
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.GONE);
        }
        viewHolder.dividerSecond.setVisibility(View.GONE);
        viewHolder.headerLl.setVisibility(View.VISIBLE);
        // The letter header is shown with empty text, keeping the same spacing as titled rows.
        viewHolder.tvLetter.setVisibility(View.VISIBLE);
        viewHolder.tvLetter.setText("");
        viewHolder.tvTitle.setText(mContext.getResources().getText(R.string.all_select_box));
        viewHolder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.sscolor_a_5_1));
        viewHolder.telephone.setVisibility(View.GONE);
        viewHolder.contactTip.setVisibility(View.GONE);
        viewHolder.avatar.setVisibility(View.GONE);
        viewHolder.arrowIcon.setVisibility(View.GONE);
        viewHolder.tvTitle.setPadding(0, 0, 0, 0);
    }

    // 设置新的好友项
    private void setItemNewFriend(final ViewHolder viewHolder, int position) {
        viewHolder.multiDepatIcon.setVisibility(View.GONE);
        if (position != 0) {
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.GONE);
        }
        viewHolder.dividerSecond.setVisibility(View.GONE);
        viewHolder.headerLl.setVisibility(View.GONE);
        // The round or square icon shape follows ImageUtil.isIconModelCircle.
        BitmapUtils.setRoundBitmapInToView(R.drawable.icon_msg_friendapply, viewHolder.avatar, ImageUtil.isIconModelCircle());
        viewHolder.tvTitle.setText(mContext.getResources().getText(R.string.new_friend));
        viewHolder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.sscolor_a_5_1));
        viewHolder.telephone.setVisibility(View.GONE);
        viewHolder.contactTip.setVisibility(View.GONE);
        viewHolder.avatar.setVisibility(View.VISIBLE);
        viewHolder.arrowIcon.setVisibility(View.GONE);
        viewHolder.tvTitle.setPadding(0, 0, 0, 0);
    }

    // 设置组织机构项
    private void setItemMyOrg(final ViewHolder viewHolder, int position) {
        viewHolder.multiDepatIcon.setVisibility(View.GONE);
        if (position != 0) {
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.GONE);
        }
        viewHolder.dividerSecond.setVisibility(View.GONE);
        viewHolder.headerLl.setVisibility(View.GONE);
        viewHolder.avatar.setBackgroundResource(R.drawable.icon_contacts_organization);
        // Friend-type companies title this row as groups, others as organisation structure. In
        // both cases text from index 4 onward is recolored.
        if (SCPSystemUtil.isFriendCompanyId(currentSelectedCpyId)) {
            viewHolder.tvTitle.setText(updateItemTxtColor(mContext.getResources().getText(R.string.multi_identify_mygroups) + "", 4));
        } else {
            viewHolder.tvTitle.setText(updateItemTxtColor(mContext.getResources().getText(R.string.contact_detail_zzjg) + "", 4));
        }
        viewHolder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.sscolor_a_5_1));
        viewHolder.telephone.setVisibility(View.GONE);
        viewHolder.contactTip.setVisibility(View.GONE);
        // Only CONTACT_SELECT mode sets the arrow and avatar visibility here; other modes leave
        // them as they were.
        if (mModeType == ContactListAdapterType.CONTACT_SELECT) {
            viewHolder.arrowIcon.setVisibility(View.GONE);
            viewHolder.avatar.setVisibility(View.VISIBLE);
        }
    }

    private void setItemMyContact(final ViewHolder viewHolder, int position) {
        viewHolder.multiDepatIcon.setVisibility(View.GONE);
        if (position != 0) {
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.GONE);
            viewHolder.dividerSecond.setVisibility(View.GONE);
        }
        viewHolder.headerLl.setVisibility(View.GONE);
        BitmapUtils.setRoundBitmapInToView(R.drawable.icon_contacts_choosefriend, viewHolder.avatar, ImageUtil.isIconModelCircle());
        // Text from index 5 onward is recolored.
        viewHolder.tvTitle.setText(updateItemTxtColor(mContext.getResources().getText(R.string.contact_select_contact) + "", 5));
        viewHolder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.sscolor_a_5_1));
        viewHolder.telephone.setVisibility(View.GONE);
        viewHolder.contactTip.setVisibility(View.GONE);
        if (mModeType == ContactListAdapterType.CONTACT_SELECT) {
            viewHolder.arrowIcon.setVisibility(View.GONE);
            viewHolder.avatar.setVisibility(View.VISIBLE);
        }
    }

    private void setItemMyGroup(final ViewHolder viewHolder, int position) {
        viewHolder.multiDepatIcon.setVisibility(View.GONE);
        if (position != 0) {
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.GONE);
        }
        viewHolder.dividerSecond.setVisibility(View.GONE);
        viewHolder.headerLl.setVisibility(View.GONE);
        BitmapUtils.setRoundBitmapInToView(R.drawable.icon_contacts_qunliao, viewHolder.avatar, ImageUtil.isIconModelCircle());
        viewHolder.tvTitle.setText(mContext.getResources().getText(R.string.addgrounp));
        viewHolder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.sscolor_a_5_1));
        viewHolder.telephone.setVisibility(View.GONE);
        viewHolder.contactTip.setVisibility(View.GONE);
        viewHolder.avatar.setVisibility(View.VISIBLE);
        if (mModeType == ContactListAdapterType.CONTACT_SELECT) {
            viewHolder.arrowIcon.setVisibility(View.GONE);
        }
        viewHolder.tvTitle.setPadding(0, 0, 0, 0);
    }

    // 设置星标好友项
    private void setItemStarFriend(ViewHolder viewHolder, SSStaffContact contact, int position) {
        viewHolder.headerLl.setVisibility(View.GONE);
        viewHolder.tvLetter.setVisibility(View.GONE);
        viewHolder.avatar.setVisibility(View.VISIBLE);
        final String userName;
        // Uses the same name rule as the other contact rows, without trip info.
        if ("-1".equals(contact.getCpyId()) && !contact.getUAId().equals(currentUaid)) {
            userName = TextUtils.isEmpty(contact.getAlias()) ? contact.getuName() : contact.getAlias();
        } else {
            userName = contact.getuName();
        }
        if (TextUtils.isEmpty(userName)) {
            final String phone = contact.getuPhone();
            viewHolder.tvTitle.setText(phone);
        } else {
            String name = StringUtil.subMaxString(userName, 12);
            viewHolder.tvTitle.setText(name);
        }
        viewHolder.tvTitle.setPadding(0, 0, 0, 0);
    }

    private void setLetterTitle(ViewHolder viewHolder, SSStaffContact contact) {
        // Title rows turn the grid spacers on, hide the contact body and show only the letter
        // header, with the row's uName as its text.
        if (!linearMode) {
            viewHolder.paddingBottom.setVisibility(View.VISIBLE);
            viewHolder.paddingTop.setVisibility(View.VISIBLE);
        }
        viewHolder.contactItem.setVisibility(View.GONE);
        viewHolder.headerLl.setVisibility(View.VISIBLE);
        viewHolder.tvLetter.setVisibility(View.VISIBLE);
        viewHolder.divider.setVisibility(View.GONE);
        viewHolder.dividerSecond.setVisibility(View.GONE);
        String title = contact.getuName();
        viewHolder.tvLetter.setText(title);
        // Only the "contacts" title that updateData inserts gets the darker background.
        // onBindViewHolder resets it for every other row.
        if (TextUtils.equals(mContext.getResources().getString(R.string.contacts_person), title)) {
            viewHolder.headerLl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.sscolor_a_5_6));
        }
    }

    private void updateItemAttart(int index, Bitmap bitmap) {
        // Updates only a holder currently bound at this adapter position; rows off screen pick up
        // the icon on their next bind. Without setListView this does nothing, and any exception is
        // printed and ignored.
        try {
            if (mListView != null) {
                RecyclerView.ViewHolder holder = mListView.findViewHolderForAdapterPosition(index);
                if (null != holder && holder instanceof ViewHolder) {
                    ViewHolder item = (ViewHolder) holder;
                    if (bitmap != null) {
                        item.avatar.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateIcon(String cpyId, String uaidMD5, String headPortrait) {

        // A null portrait is ignored. The display name comes from the last contact in mContactList
        // with this uaid, using the alias rule, and stays "" when none matches.
        if (headPortrait != null) {
            String userName = "";
            for (SSStaffContact contact : mContactList) {
                if (contact.getUAId().equals(uaidMD5)) {
                    if (contact.getCpyId().equals("-1") && !Objects.equals(contact.getUAId(), currentUaid)) {
                        userName = TextUtils.isEmpty(contact.getAlias()) ? contact.getuName() : contact.getAlias();
                    } else {
                        userName = contact.getuName();
                    }
                }
            }
            // One thumbnail is built and then applied to every visible position showing this uaid.
            Bitmap bitmap = ImageUtil.getContactThumail(cpyId, userName, uaidMD5, headPortrait, true);
            ArrayList<Integer> indexArr = foundIndexArray(uaidMD5);
            if (indexArr != null && indexArr.isEmpty() == false) {
                for (Integer index : indexArr) {
                    updateItemAttart(index, bitmap);
                }
            }
        }
    }

    public SpannableStringBuilder updateItemTxtColor(String string, int length) {

        // Colors the characters from length to the end. length must not exceed the string length,
        // or setSpan throws. Example: "ABCDEFG" with 4 colors "EFG".
        SpannableStringBuilder spanColor = new SpannableStringBuilder(string);
        spanColor.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.a_1)), length, string.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanColor;
    }

    private void setItemLatestContact(ViewHolder viewHolder) {
        // The "-9" title shows the switch and the star label. When mIsNoMyContact is false, the
        // star label is hidden and the title becomes recent chats.
        viewHolder.recycleSwitch.setVisibility(View.VISIBLE);
        viewHolder.contactItem.setVisibility(View.GONE);
        viewHolder.tvStarTitle.setVisibility(View.VISIBLE);
        viewHolder.tvLetter.setText(mContext.getResources().getText(R.string.char_star));
        viewHolder.avatar.setVisibility(View.VISIBLE);
        viewHolder.headerLl.setVisibility(View.VISIBLE);
        viewHolder.headerLl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.sscolor_a_5_6));
        viewHolder.tvLetter.setVisibility(View.VISIBLE);
        viewHolder.divider.setVisibility(View.GONE);
        viewHolder.dividerSecond.setVisibility(View.GONE);
        if (!mIsNoMyContact) {
            viewHolder.tvStarTitle.setVisibility(View.GONE);
            viewHolder.tvLetter.setText(mContext.getResources().getString(R.string.title_recent_chat_contact));
        }
    }

    private void setItemNoStarFriend(ViewHolder viewHolder) {
        viewHolder.divider.setVisibility(View.GONE);
        viewHolder.contactItem.setVisibility(View.GONE);
        viewHolder.headerLl.setVisibility(View.VISIBLE);
        viewHolder.headerLl.setBackgroundColor(ContextCompat.getColor(mContext, R.color.sscolor_a_5_6));

        // The header height is set to the common item height for this placeholder row, and the
        // letter text size and color are changed on this holder.
        ViewGroup.LayoutParams params = viewHolder.headerLl.getLayoutParams();
        params.height = mContext.getResources().getDimensionPixelSize(R.dimen.common_item_height);
        viewHolder.headerLl.setLayoutParams(params);

        viewHolder.tvLetter.setVisibility(View.VISIBLE);
        viewHolder.tvLetter.setText(mContext.getResources().getText(R.string.no_star_contact));
        viewHolder.tvLetter.setTextSize(0, mContext.getResources().getDimensionPixelSize(R.dimen.ssfont_b2_b_2_2));
        viewHolder.tvLetter.setTextColor(ContextCompat.getColor(mContext, R.color.sscolor_a_5_5));
        viewHolder.arrowIcon.setVisibility(View.GONE);
        viewHolder.multiDepatIcon.setVisibility(View.GONE);
        viewHolder.avatar.setVisibility(View.GONE);
        viewHolder.telephone.setVisibility(View.GONE);
        viewHolder.contactTip.setVisibility(View.GONE);
    }

    public void setType(int type) {
        // Takes effect on the next bind and the next setDataList; current data is not filtered
        // again.
        mModeType = type;
    }

    public int getType() {
        return mModeType;
    }

    public void setmIsNoMyContact(boolean isNoMyContact) {
        mIsNoMyContact = isNoMyContact;
    }

    public void setmIsSingleSelect(boolean isSingleSelect) {
        // The checkbox icons were chosen in the constructor, and this setter does not pick them
        // again.
        mIsSingleSelect = isSingleSelect;
    }

    /**
     * 设置联系人列表item的选择回调
     */
    public void setIsSelectContactCallback(IsSelectContactCallback isSelectedCallback) {
        // Required before binding in selection modes and for select-all rows, since those rows
        // call it without a null check.
        mIsSelectedCallback = isSelectedCallback;
    }

    public void updateListView(List<SSStaffContact> contactList) {
        // Skips setDataList's contact-manager check, its filters and its cache reset, then
        // redraws.
        updateData(contactList);
        notifyDataSetChanged();
    }

    public void setListView(ContactRecycleView listView) {
        // Needed by updateIcon to reach bound holders.
        this.mListView = listView;
    }

    /**
     * 设置搜索,添加的title
     */
    public void setOrgTitle(String title) {
        this.orgTitle = title;
    }

    public void setCurrentSelectedCpyId(String currentSelectedCpyId) {
        this.currentSelectedCpyId = currentSelectedCpyId;
    }

    /**
     * BANK_USER rows get the bank icon in onBindViewHolder.
     */
    public static class ContactListUserType {
        //普通用户
        public static final int ORDINARY_USERS = 1;
        //银行用户
        public static final int BANK_USER = 2;
    }

    //通讯录adapter类型
    public static class ContactListAdapterType {
        //进群
        public static final int CONTACT_GROUNP = 0;
        //选择联系人
        public static final int CONTACT_PEOPLE = 1;
        //多身份选择
        public static final int CONTACT_SELECT = 2;
        //视频会议选择
        public static final int CONTACT_NETTELMEETING_SELECT = 4;
    }

    /**
     * Looks up only the views of its own layout. Footer holders get only footerTextView, header
     * holders only the header entries, and every other type gets the contact-row views; the rest
     * stay null.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        boolean isTitle = false;
        private View contactItem, contactLayout;
        private View searchBar;
        private View colleagueLayout, friendLayout, groupChatLayout, disGroupLayout, orgStructureLayout;
        private View recycleSwitch;
        private TextView tvColleague, tvGroup, tvTitle, arrowIcon, avatar, multiDepatIcon, tvLetter, telephone, footerTextView;
        private TextView phoneText, tvStarTitle;
        private TextView phone;
        private TextView tvInviteNum;
        private RelativeLayout tripInfoLayout;
        private TextView tripInfoTv;
        private ImageView checkBox, contactTip;
        private LinearLayout headerLl;
        private View divider, dividerSecond, paddingTop, paddingBottom;

        public ViewHolder(View view, int viewType, boolean showSearchBox) {
            super(view);
            if (VIEW_FOOTER == viewType) {
                footerTextView = (TextView) view.findViewById(R.id.footer);
                return;
            }

            if (VIEW_HEADER == viewType) {
                searchBar = view.findViewById(R.id.searchbar_btn);
                // The search bar is hidden at creation when the search box is off.
                if (searchBar != null && !showSearchBox) {
                    searchBar.setVisibility(View.GONE);
                }
                colleagueLayout = view.findViewById(R.id.myColleague);
                friendLayout = view.findViewById(R.id.myFriend);
                groupChatLayout = view.findViewById(R.id.myGroupChat);
                tvColleague = (TextView) view.findViewById(R.id.tv_colleague);
                orgStructureLayout = view.findViewById(R.id.lr_org_structure);
                disGroupLayout = view.findViewById(R.id.lr_dis_group);
                tvGroup = (TextView) view.findViewById(R.id.tv_group);
                tvInviteNum = (TextView) view.findViewById(R.id.tv_invite_num);
                return;
            }

            if (VIEW_TYPE_TITLE == viewType) {
                // Marks title rows so that onBindViewHolder attaches no row click.
                isTitle = true;
            }

            contactLayout = view.findViewById(R.id.contactItem);
            contactItem = view.findViewById(R.id.contactitem_layout);
            recycleSwitch = view.findViewById(R.id.recycleSwitch);
            phoneText = (TextView) view.findViewById(R.id.phoneText);
            phone = (TextView) view.findViewById(R.id.phone);
            tvTitle = (TextView) view.findViewById(R.id.name);
            telephone = (TextView) view.findViewById(R.id.userphone);
            contactTip = (ImageView) view.findViewById(R.id.meeting_contact_tip);
            tvLetter = (TextView) view.findViewById(R.id.header);
            headerLl = (LinearLayout) view.findViewById(R.id.header_ll);
            divider = view.findViewById(R.id.divider);
            dividerSecond = view.findViewById(R.id.divider_second);
            checkBox = (ImageView) view.findViewById(R.id.contactitem_select_cb);
            avatar = (TextView) view.findViewById(R.id.avatar);
            multiDepatIcon = (TextView) view.findViewById(R.id.departmentimage);
            arrowIcon = (TextView) view.findViewById(R.id.imagetip);
            tvStarTitle = (TextView) view.findViewById(R.id.gfriendtip);
            tripInfoLayout = (RelativeLayout) view.findViewById(R.id.tripinfo_layout);
            tripInfoTv = (TextView) view.findViewById(R.id.tripinfo_tv);
            paddingBottom = view.findViewById(R.id.padding_bottom);
            paddingTop = view.findViewById(R.id.padding_top);
        }
    }

    public boolean isLinearMode() {
        return linearMode;
    }

    public void setLinearMode(boolean linearMode) {
        // Changes the layout of newly created holders and the text size on the next bind; holders
        // that already exist keep their layout.
        this.linearMode = linearMode;
    }

    public void setInviteNum(RecyclerView recyclerView) {
        // 刷新邀请好友小红点数量
        if (recyclerView == null || mContactList == null || mContactList.isEmpty()) {
            return;
        }
        int position = -1;
        for (int i = 0; i < mContactList.size(); i++) {
            if ("-2".equals(mContactList.get(i).getUAId())) {
                position = i;
                break;
            }
        }
        if (position < 0) {
            return;
        }
        ViewHolder holder = (ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            return;
        }
        setFriendInviteRedPoint(holder);
    }

    public boolean isShowSearchBox() {
        return showSearchBox;
    }

    public void setShowSearchBox(boolean showSearchBox) {
        // Read when header holders are created and when showHeader wires the search bar click.
        this.showSearchBox = showSearchBox;
    }

    public interface ItemCountCallback {
        void onItemCountChange(int count);
    }
}
