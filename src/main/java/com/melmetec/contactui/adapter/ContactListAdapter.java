/*
 * Backs a ListView of contacts that has two display paths, and mConstraint decides which one
 * getCount, getItem, getSectionForPosition and getView use. In normal mode it draws mContactList.
 * That list holds fixed function rows keyed by negative UAIds, a star-friend block, letter
 * sections and a group for people who have left. In search mode it draws mMatchers, which a
 * MatcherFilter fills from pinyin and digit indexes built over mAllContactList minus the selected
 * ids. When singleAndGroup is set, the contact result starts a second filter over mGroupList, and
 * the group matches it finds are turned into SSStaffContact rows and appended. Invite taps record
 * phones in hasInviteListTemp, and putHasInviteList merges them into hasInviteList.
 */
package com.melmetec.contactui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.helper.ContactUiHelper;
import com.melmetec.contactui.ui.IsSelectContactCallback;
import com.melmetec.contactui.util.ContactUtil;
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
import com.melmetec.tchat.contacts.message.SSDiscuss;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.ui.utils.BitmapUtils;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/*
 * 消息UI模块定义
 * 联系人列表
 */
public class ContactListAdapter extends BaseAdapter implements SectionIndexer, MatcherFilter.MatcherFilterClient, ThreadFilterable {
    /** 联系人适配器类型 */
    public static class ContactListAdapterType {
        /** 联系人 */
        public static final int CONTACT_PEOPLE = 1;
        /** 选择发起会议人 */
        public static final int CONTACT_SELECT = 2;
        /** 电话会选择成员 */
        public static final int CONTACT_NETTELMEETING_SELECT = 4;
        /** 群组 */
        public static final int CONTACT_GROUNP = 0;

    }

    /**
     * getView compares getUserType() with the literal 2, the same value as BANK_USER, to show the
     * bank icon and return early. Other literal user types are markers: 0 is reset on every
     * search, 100 marks the first contact match and 101 marks the first group match.
     */
    public static class ContactListUserType {
        /** 普通用户 */
        public static final int ORDINARY_USERS = 1;
        /** 银行用户 */
        public static final int BANK_USER = 2;
    }

    /**
     * Each row stores one of these two values under R.id.holerType, so getView can tell which
     * layout a recycled row was inflated with.
     */
    public static final String HOLDER_TAG_SEARCH_VALUE = "search";
    public static final String HOLDER_TAG_CONTACT_VALUE = "contact";
    public static int HOLDER_TAG_KEY = 100;
    /**
     * Taken from ContactUi when the adapter is built; when it is null, setDataList returns without
     * touching the list and no user icon string is fetched.
     */
    private ITContacts itContacts;
    /**
     * Compared against the ContactListAdapterType constants to decide checkbox display in both
     * modes and whether setDataList removes the current user.
     */
    private int mModeType;// 通讯录的模式，也是适配器类型
    /**
     * Total number of contact matches shown in the contacts header's expand label; it is assigned
     * only when the result has more than MIN_SHOW_LIST_COUNT entries.
     */
    private int searchUserNum;
    /**
     * Total number of group matches shown in the group header's expand label; it is assigned only
     * on the collapsed path.
     */
    private int searchGroupNum;

    // 通讯录提供的contact列表
    private List<SSStaffContact> mContactList = null;
    // 通讯录过滤后的contact列表
    private List<MatchResult> mMatchers = new ArrayList<MatchResult>();
    /**
     * Null or empty means normal mode. A non-empty value is set only by changeFilteredResult, so
     * search mode begins when the filter delivers its result, not when filter() is called.
     */
    private String mConstraint = null;
    private Context mContext;
    /**
     * Created lazily by getThreadFilter with this adapter as its client, so performFiltering and
     * changeFilteredResult below are its callbacks.
     */
    private MatcherFilter mContactsFilter = null;
    private boolean isShowInvite = false;
    /**
     * Phone numbers that already have an invite sent, supplied by setHasInviteList. getView reads
     * it whenever isShowInvite is true, so it has to be set before such rows render.
     */
    private List<String> hasInviteList;

    /**
     * Used only by updateItemAttart to find on-screen rows; while it is null, avatar updates from
     * updateIcon do nothing.
     */
    private ListView mListView;
    /**
     * When false, getView hides every checkbox, and the last-in-section and divider choices switch
     * to the divider or dividerSecond variant.
     */
    private boolean showCheckbox = true;
    private boolean mIsSingleSelect = false;
    /**
     * True by default. It turns on alphabetical headers and the last-in-section logic. False
     * switches to a recent-chat style, where a single header follows the fixed rows, groups get
     * their discuss icon and only the final row drops its divider.
     */
    private boolean mIsNoMyContact = true;
    /**
     * Scratch list reused by the telephone popup: code 1 stands for the uPhone number and code 2
     * for the wPhone number of the contact's base info.
     */
    final ArrayList<Integer> datalist = new ArrayList<Integer>();

    /**
     * Drawable ids for the checkbox in its unchecked and checked states; setIconBySelectMode fills
     * this pair from the constructor.
     */
    private int mUnSelectedIconRes = 0;
    private int mSelectedIconRes = 0;
    /**
     * Asked for each row whether a UAId is currently selected. It is called directly in selection
     * modes, in phone-switch mode and for the "-6" row, so it must be set before those rows
     * render.
     */
    private IsSelectContactCallback mIsSelectedCallback;

    private final int screenWidth;
    private final int screenHeight;
    /**
     * Turns on the phone column with its number-choice popup, checkboxes on all rows, and the
     * filterBlackList pass in setDataList.
     */
    private boolean switchMobileAndTelphone;
    /**
     * Starts as the user's current company. It picks the title of the organization row and the
     * company used to look up real base info for the phone popup.
     */
    private String currentSelectedCpyId = "0";
    /**
     * Holds the popup most recently opened from a telephone tap, so that popup's own callbacks can
     * hide it.
     */
    private MyPopUpMenu myPopUpMenu = null;
    /**
     * Cached position of the first contact with a positive departTime; -1 means not computed yet,
     * and setDataList resets it to -1.
     */
    private int firstDepartUser = -1;
    private String currentCompanyId;
    private String currentUaid;

    /**
     * This flag and the next three are set when the matching fixed row is drawn in normalMode.
     * getPositionForSection reads them to work out where the star section starts; nothing in the
     * adapter clears them.
     */
    private boolean mHasOrgItem = false;
    private boolean mHasSelectContactItem = false;
    private boolean mHasNewFriendItem = false;
    private boolean mHasGroup = false;

    // 搜索结果的展开状态
    private boolean isExpandUser = false;
    /**
     * Same role as isExpandUser, but for the group section.
     */
    private boolean isExpandGroup = false;
    /**
     * True when the contact result has more than MIN_SHOW_LIST_COUNT entries and singleAndGroup is
     * on; it decides whether the contacts header shows an expand label.
     */
    private boolean hasMoreUser = false;
    /**
     * True when more than MIN_SHOW_LIST_COUNT groups matched.
     */
    private boolean hasMoreGroup = false;
    /**
     * True after new search text, so each section collapses to three rows again. An expand-label
     * tap sets it to false, so the re-run filter keeps the toggled state.
     */
    private boolean isResetSearch = true;
    /**
     * Biz-mate ids left out of search results. It is set by afterTextChanged and read by
     * deleteSelectedUser without a null check, so it must be set before filtering.
     */
    private Set<String> selectUserIds;
    private ItemCountCallback itemCountCallback;
    /**
     * Size of a collapsed search section. For example, seven contact matches show three rows plus
     * a header label built from the count 7; three or fewer show all of them with no label.
     */
    private static final int MIN_SHOW_LIST_COUNT = 3;

    /**
     * Caches the child views of one row and is stored on the row under R.id.holer. Both layouts
     * fill the same fields by id, so a field stays null when its layout lacks that id.
     */
    public static class ViewHolder {
        TextView tvTitle;
        TextView phoneText;
        Button inviteText;
        TextView phone;
        ImageView checkBox;// 标记是否选中
        TextView avatar;
        TextView multiDepatIcon;
        TextView arrowIcon;
        TextView tvStarTitle;
        View divider;
        View dividerSecond;
        View dividerThird;
        TextView tvLetter;
        TextView telephone;
        LinearLayout headerLl;
        TextView expand;
        ImageView contactTip;
        RelativeLayout tripInfoLayout;
        TextView tripInfoTv;
    }

    /**
     * 根据配置选择勾选\单选按钮样式
     */
    private void setIconBySelectMode() {
        if (mIsSingleSelect) {// 默认为多选
            // 使用单选模式复选框
            mUnSelectedIconRes = R.drawable.btn_common_checkbox_nor;
            mSelectedIconRes = R.drawable.btn_common_checkbox_sel;
        } else {
            mUnSelectedIconRes = R.drawable.btn_common_checkbox_nor;
            mSelectedIconRes = R.drawable.btn_common_checkbox_sel;
        }
    }

    /** 联系人过滤后列表数据源 */
    private List<SSStaffContact> validContacts;

    /**
     * mContactList stays null until setDataList or updateListView runs; until then getCount
     * returns 0. The current company doubles as the first selected company.
     */
    public ContactListAdapter(Context context, int contactType) {
        setIconBySelectMode();
        this.mContext = context;
        this.itContacts = ContactUi.getInstance().getContactMgr();
        this.mModeType = contactType;
        this.orgTitle = "" + this.mContext.getResources().getText(R.string.contact_detail_zzjg);
        contactUiHelper = ContactUi.getInstance().getContactUiHelper();
        currentCompanyId = ContactUtil.getCurrentCompanyId();
        currentSelectedCpyId = currentCompanyId;
        currentUaid = ContactUtil.getCurrentUaid();
        screenWidth = (int) ContactUtil.getScreenWidth(mContext);
        screenHeight = (int) ContactUtil.getScreenHeight(mContext);
        hasInviteListTemp = new ArrayList<>();
    }

    /**
     * 过滤掉既没有手机号也没有电话的有效联系人
     *
     * @param lists
     * @return
     */
    private ArrayList<SSStaffContact> filterBlackList(List<SSStaffContact> lists) {
        // Drops a contact only when its UAId passes SCPSystemUtil.isValidUaid and both uPhone and
        // wPhone are empty. Entries with an invalid UAId are always kept. Example: a valid UAId
        // with both numbers empty is dropped; the same contact with only wPhone set is kept.
        ArrayList<SSStaffContact> filterList = new ArrayList<SSStaffContact>();
        for (SSStaffContact contact : lists) {
            boolean isEmailNull = TextUtils.isEmpty(contact.getuPhone());
            boolean isCellnumNull = TextUtils.isEmpty(contact.getwPhone());
            String UAId = contact.getUAId();
            if (SCPSystemUtil.isValidUaid(UAId) && isEmailNull && isCellnumNull) {
                continue;
            } else {
                filterList.add(contact);
            }
        }
        return filterList;
    }

    /**
     * 过滤掉自己
     *
     * @param lists
     * @return
     */
    private ArrayList<SSStaffContact> filterListMoveMe(List<SSStaffContact> lists) {
        // Keeps every entry whose UAId differs from the logged-in user's. UAId is dereferenced, so
        // every contact in the input needs one.
        ArrayList<SSStaffContact> filterList = new ArrayList<SSStaffContact>();
        for (SSStaffContact contact : lists) {
            String UAId = contact.getUAId();
            if (!UAId.equals(currentUaid)) {
                filterList.add(contact);
            }
        }
        return filterList;
    }

    /**
     * Called only from normalMode, where getSectionForPosition reads mContactList. Example: first
     * letters A, A, B at positions 0 to 2; position 1 sees B next, which differs from A, so it is
     * the last of its section.
     */
    private boolean checkLastPositionInSection(int section, int position) {
        int cSection = section;
        int cPosition = position;
        // 如果当前位置在最后一个元素了，则不必检查下面的了，该元素必然是该组的最后一个元素
        if (cPosition >= this.mContactList.size() - 1) {
            return true;
        }
        // 检查下一个元素的“组”是否和传入的section相同， 如果相同就不是最后一个元素， 否则就是最后一个元素
        final int nextItemSection = getSectionForPosition(cPosition + 1);
        return cSection == nextItemSection ? false : true;
    }

    /**
     * Star-friend rows come as a block. A row ends the block when it is the final row or the next
     * contact is not a friend, e.g. friends at 3 and 4 followed by a non-friend at 5 makes 4 the
     * last.
     */
    private boolean checkLastPositionInFriend(int position) {
        if (position >= mContactList.size() - 1) {
            return true;
        }
        if (!mContactList.get(position + 1).isFriend()) {
            return true;
        }
        return false;
    }

    /**
     * In recent mode only the last row of the whole list counts as a section end.
     */
    private boolean checkLastPositionInRecent(int position) {
        if (position >= mContactList.size() - 1) {
            return true;
        }
        return false;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Reuses or builds the row, applies invite state, delegates to searchMode or normalMode,
        // and then handles the avatar, checkbox and invite click for real contacts.
        View rowView = null;
        ViewHolder holder = null;
        if (convertView == null) {
            // 该ViewHolder尚未初始化
            holder = new ViewHolder();
            // 初始化布局和TAG
            rowView = createLayout(holder);
        } else {
            // 得到当前ViewHolder的布局形式
            String layoutType = (String) convertView.getTag(R.id.holerType);
            // 有两种情况需要重新初始化布局:
            // 1.当前为搜索模式，但ViewHolder的类型不是搜索模式
            // 2.当前为普通模式，但ViewHolder的类型不是普通模式
            boolean search = isSearchMode() && HOLDER_TAG_SEARCH_VALUE.equals(layoutType);
            // A recycled row is reused only when the layout it was inflated with matches the
            // current mode; otherwise a new row is inflated, because the search and normal layouts
            // differ.
            boolean normal = !isSearchMode() && HOLDER_TAG_CONTACT_VALUE.equals(layoutType);

            if (search || normal) {
                // 说明已经初始化过了，且布局形式没变，则直接取显示过的TAG即可
                holder = (ViewHolder) convertView.getTag(R.id.holer);
                // holerType是需要传递
                convertView.setTag(R.id.holerType, layoutType);
                rowView = convertView;
            } else {
                // 说明没有初始化过，需要初始化布局和TAG
                holder = new ViewHolder();
                rowView = createLayout(holder);
            }
        }
        SSStaffContact contact = (SSStaffContact) this.getItem(position);
        holder.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.ssfont_b1_b_2_1));
        // Contacts that are not activated get the weakened text color; searchMode and normalMode
        // may later override text, size or color.
        holder.tvTitle.setTextColor(mContext.getResources().getColor(contact.isActived() ? R.color.sscolor_a_5_1 : R.color.weakening_word_color));
        if (isShowInvite) {
            // 已邀请显示邀请已发送,其他显示邀请
            holder.inviteText.setVisibility(View.VISIBLE);

            // The check reads hasInviteList, not hasInviteListTemp, so a row switches to the sent
            // label only after putHasInviteList merges the taps and the list is redrawn.
            if (hasInviteList.contains(contact.getuPhone())) {
                holder.inviteText.setText("邀请已发送");
                holder.inviteText.setTextColor(mContext.getResources().getColor(R.color.sscolor_a_5_4));
                holder.inviteText.setBackground(null);
            } else {
                holder.inviteText.setText("邀请");
                holder.inviteText.setBackground(mContext.getResources().getDrawable(R.drawable.ssbtn_b_1_1_small));
                holder.inviteText.setTextColor(mContext.getResources().getColor(R.color.sscolor_a_5_6));
            }
            holder.dividerThird.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.GONE);
        } else {
            //正常联系人
            holder.inviteText.setVisibility(View.GONE);
            holder.dividerThird.setVisibility(View.GONE);
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Same test as isSearchMode, so the layout chosen above and the mode drawn here agree.
        if (!TextUtils.isEmpty(mConstraint)) {
            searchMode(holder, contact, position);
        } else {
            normalMode(holder, contact, position);
        }

        // Bank users return right after getting their icon. They skip the checkbox visibility
        // rules, the avatar lookup and the invite listener.
        if (contact.getUserType() == 2) {
            holder.avatar.setBackgroundResource(R.drawable.bank_icon);
            return rowView;
        }
        String bitmapStr = null;
        String PUBUID;
        String name;
        // UAIds "-1" to "-6" are fixed function rows whose icons and checkboxes normalMode has
        // already set, so they skip this block. Every other UAId, including "-7", falls to the
        // default.
        switch (contact.getUAId()) {
            case "-4":
            case "-1":
            case "-2":
            case "-3":
            case "-5":
            case "-6":
                break;
            default:
                // 邀请模式或不显示复选框时隐藏复选框
                if (this.isShowInvite || !showCheckbox) {
                    holder.checkBox.setVisibility(View.GONE);
                } else {
                    // The "-7" placeholder keeps the hidden checkbox that normalMode gave it.
                    if (!contact.getUAId().equals("-7")) {
                        holder.checkBox.setVisibility(View.VISIBLE);
                    }
                }

                PUBUID = contact.getCpyId();
                String uaId = contact.getUAId();
                Bitmap bitmap = null;
                // Outside contacts, meaning cpyId "-1" and not the user themselves, prefer their
                // alias. An empty result falls back to getMobile here, while the normal-mode title
                // falls back to getuPhone.
                if ("-1".equals(contact.getCpyId()) && !contact.getUAId().equals(currentUaid)) {
                    if (!TextUtils.isEmpty(contact.getAlias())) {
                        name = contact.getAlias();
                    } else {
                        name = contact.getuName();
                    }
                } else {
                    name = contact.getuName();
                }
                if (TextUtils.isEmpty(name)) {
                    name = contact.getMobile();
                }
                // The icon string from the contact manager and the display name both go into
                // ImageUtil.getContactThumail, so a contact with no icon still gets a generated
                // thumbnail.
                if (itContacts != null) {
                    bitmapStr = itContacts.getUserIcon(PUBUID, uaId);
                }
                // In the default mode every row gets a person thumbnail. Otherwise group rows use
                // the discuss icon, or the default group drawable when the manager returns none.
                if (mIsNoMyContact) {
                    bitmap = ImageUtil.getContactThumail(PUBUID, name, uaId, bitmapStr, true);
                    holder.avatar.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));
                } else {
                    if (contact.isGroup()) {
                        Bitmap itmap = null;
                        if (itContacts != null) {
                            itmap = itContacts.getDiscussIcon(uaId);
                        }
                        if (itmap == null) {
                            holder.avatar.setBackgroundResource(R.drawable.icon_contacts_qunliao);
                        } else {
                            holder.avatar.setBackground(new BitmapDrawable(mContext.getResources(), itmap));
                        }
                    } else {
                        bitmap = ImageUtil.getContactThumail(PUBUID, name, uaId, bitmapStr, true);
                        holder.avatar.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));
                    }
                }

                // A new listener is bound on each getView and captures this row's contact. The
                // role is FRIEND when the user's company id is "-1", COLLEAGUE otherwise. A
                // looked-up user with departTime -1 triggers the already-linked toast. Otherwise,
                // if the phone is not in hasInviteList yet, addUsers is called and the phone is
                // recorded in hasInviteListTemp.
                holder.inviteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String userRole = "COLLEAGUE";
                        SSStaffContact temp = ContactUi.getInstance().getContactMgr().getUser(currentCompanyId, contact.getBizMateId());
                        int tip = R.string.scp_contact_slready_a_colleague;
                        if (Base.getCurrentUserCompanyId().equals("-1")) {
                            tip = R.string.scp_contact_slready_a_good_friend;
                            userRole = "FRIEND";
                        }

                        //已经是同事的再也不允许发了
                        if (temp != null && temp.getDepartTime() == -1) {
                            ToastUtils.getInstance().show(mContext.getString(tip));
                        } else {
                            //查看有没有
                            if (!hasInviteList.contains(contact.getuPhone())) {
                                ContactUi.getInstance().getContactMgr().addUsers(contact.getBizMateId(), "BIZMATE", userRole, contact.getuPhone());
                                hasInviteListTemp.add(contact.getuPhone());
                            }
                        }
                    }
                });

                // Type 101 marks the first group match, which draws the group header, so the row's
                // own dividers are hidden.
                if (contact.getUserType() == 101) {
                    holder.divider.setVisibility(View.GONE);
                    holder.dividerThird.setVisibility(View.GONE);
                }
                break;
        }
        return rowView;
    }

    /**
     * Second filter, used only when singleAndGroup is true; it searches mGroupList and appends to
     * mMatchers.
     */
    private MatcherFilter mGroupFilter;
    /**
     * Sorted group matches of the latest query; convertGroup2StaffContact swaps their tags to
     * SSStaffContact.
     */
    private List<MatchResult> mGroupMatchers = new ArrayList<MatchResult>();

    /**
     * Its client runs after changeFilteredResult has put the contact matches in mMatchers, so
     * group rows always come after contact rows. It calls notifyDataSetChanged even when no group
     * matched, and that call is what shows a contact-only result in combined mode.
     */
    private BaseThreadFilter getGroupThreadFilter() {
        if (mGroupFilter == null) {
            mGroupFilter = new MatcherFilter(new MatcherFilter.MatcherFilterClient() {
                @Override
                public void changeFilteredResult(String constraint, Object cookie, List<MatchResult> matchers) {
                    // An empty group result leaves mGroupMatchers and the expand flags from the
                    // previous query as they were; only mMatchers, already rebuilt, changes.
                    if (matchers.size() > 0) {
                        mGroupMatchers.clear();
                        mGroupMatchers.addAll(matchers);
                        Collections.sort(mGroupMatchers, new SearchPinyinComparator());
                        convertGroup2StaffContact();
                        // Example: five matching groups set hasMoreGroup, so the header offers
                        // expanding; three or fewer never do.
                        if (matchers.size() > MIN_SHOW_LIST_COUNT) {
                            hasMoreGroup = true;
                        } else {
                            hasMoreGroup = false;
                        }

                        // A fresh query collapses to three when there are more than three.
                        // Example: 5 groups puts 3 rows in mMatchers and sets searchGroupNum to 5.
                        if (isResetSearch) {
                            if (matchers.size() > MIN_SHOW_LIST_COUNT) {
                                searchGroupNum = matchers.size();
                                isExpandGroup = false;
                                mMatchers.addAll(mGroupMatchers.subList(0, MIN_SHOW_LIST_COUNT));
                            } else {
                                isExpandGroup = true;
                                mMatchers.addAll(mGroupMatchers);
                            }
                        } else {
                            // After an expand tap, isExpandGroup already holds the toggled value;
                            // expanded or short results add every group, and the rest collapse
                            // again.
                            if (isExpandGroup || matchers.size() <= MIN_SHOW_LIST_COUNT) {
                                isExpandGroup = true;
                                mMatchers.addAll(mGroupMatchers);
                            } else {
                                searchGroupNum = matchers.size();
                                isExpandGroup = false;
                                mMatchers.addAll(mGroupMatchers.subList(0, MIN_SHOW_LIST_COUNT));
                            }
                        }
                    }
                    notifyDataSetChanged();
                }

                @Override
                public BaseThreadFilter.FilterResults performFiltering(String constraint) {
                    BaseThreadFilter.FilterResults results = new BaseThreadFilter.FilterResults();
                    boolean isDigit = TextUtils.isDigitsOnly(constraint);
                    results.values = new Object[2];
                    // Works on the shared mGroupList objects and stores the pinyin on them, so
                    // later readers of those SSDiscuss objects see these values.
                    List<SSDiscuss> newValues = mGroupList;

                    if (newValues != null) {
                        PinyinManager pinyinManager = PinyinManager.getPinyinManager();
                        for (SSDiscuss ssDiscuss : newValues) {
                            if(ssDiscuss != null){
                                String name = ssDiscuss.getgName();
                                if(!TextUtils.isEmpty(name)){
                                    String pinyin = pinyinManager.getPinyin(name);
                                    String[] array = pinyinManager.getPinyinArray(name);
                                    ssDiscuss.setNamePinyin(pinyin);
                                    ssDiscuss.setNamePinyinArr(array);
                                }
                            }
                        }
                        // Both indexes are rebuilt on every query so they follow the current
                        // mGroupList; the retry below only repeats the build when it came out
                        // empty.
                        initGroupPinYinIndexs(newValues);
                        initGroupNumberIndexs(newValues);
                        List<PinyinIndex> pinyinIndexs = mGroupPinyinIndexs;
                        List<SimpleIndex> phoneNumberIndexs = mGroupSimpleIndexs;

                        if (pinyinIndexs == null || pinyinIndexs.size() == 0) {
                            initGroupPinYinIndexs(newValues);
                            pinyinIndexs = mGroupPinyinIndexs;
                        }
                        if (phoneNumberIndexs == null || phoneNumberIndexs.size() == 0) {
                            initGroupNumberIndexs(newValues);
                            phoneNumberIndexs = mGroupSimpleIndexs;
                        }

                        // Both group index lists get exactly one entry per group, in the same
                        // order as mGroupList, so the loop index addresses the same group in each.
                        int count = 0;
                        count = newValues.size();

                        // count / 3 is only an initial capacity for the result list and does not
                        // limit it.
                        ArrayList<MatchResult> matcherResults = new ArrayList<MatchResult>(count / 3);

                        if(pinyinIndexs == null){
                            results.values[0] = matcherResults;
                            results.count = matcherResults.size();
                            return results;
                        }

                        // An empty query yields an empty result rather than every group.
                        if (TextUtils.isEmpty(constraint)) {
                            results.values[0] = matcherResults;
                            results.count = matcherResults.size();
                            return results;
                        }
                        for (int index = 0; index < count; index++) {
                            boolean hasResult = false;
                            MultiHightlightMatcher multiMatcher = new MultiHightlightMatcher();
                            // 纯数字只匹配群名称原文，否则按拼音匹配
                            if (isDigit) {
                                SimpleIndex phoneIndex = phoneNumberIndexs.get(index);
                                SimpleMatcher phoneMatcher = phoneIndex.match(constraint);
                                if (phoneMatcher.find()) {
                                    phoneMatcher.bindTag(phoneIndex.getTag());
                                    multiMatcher.setSimpleMatcher(phoneMatcher);
                                    multiMatcher.bindTag(phoneIndex.getTag());
                                    hasResult = true;
                                }
                            } else if (index < pinyinIndexs.size()) {
                                PinyinIndex pinyinIndex = pinyinIndexs.get(index);
                                PinyinMatcher pinyinMatcher = pinyinIndex.match(constraint);
                                if (pinyinMatcher.find()) {
                                    pinyinMatcher.bindTag(pinyinIndex.getTag());
                                    multiMatcher.setPinyinMatcher(pinyinMatcher);
                                    multiMatcher.bindTag(pinyinIndex.getTag());
                                    hasResult = true;
                                }
                            }
                            // A group is added only when its one chosen matcher found something;
                            // the MultiHightlightMatcher carries the group as its tag.
                            if (hasResult)
                                matcherResults.add(multiMatcher);
                        }
                        results.values[0] = matcherResults;
                        results.count = matcherResults.size();

                    }
                    return results;
                }
            });
        }
        return mGroupFilter;
    }

    /**
     * Replaces each group match's tag with a synthetic SSStaffContact: UAId is the group id, uName
     * is the group name, and it is flagged as a group, active and a true item. getItem and getView
     * can then treat it as a contact. The cast to SSDiscuss means this must run once on each fresh
     * set of group matches.
     */
    private void convertGroup2StaffContact() {
        if (mGroupMatchers == null || mGroupMatchers.size() <= 0) {
            return;
        }
        for (MatchResult matchResult : mGroupMatchers) {
            SSDiscuss discuss = (SSDiscuss) matchResult.getTag();
            SSStaffContact staffContact = new SSStaffContact();
            staffContact.setNamePinyin(discuss.getNamePinyin());
            staffContact.setNamePinyinArr(discuss.getNamePinyinArr());
            staffContact.setIsTrueItem(true);
            staffContact.setMyFriend(true);
            staffContact.setCpyId(discuss.getCpyId());
            staffContact.setUAId(discuss.getgId());
            staffContact.setuName(discuss.getgName());
            staffContact.setIsFriend(0);
            staffContact.setIsActive(1);
            staffContact.setGroup(true);
            // 第一个群组标记为群聊标题项
            if (mGroupMatchers.indexOf(matchResult) == 0) {
                staffContact.setUserType(101);
            }
            matchResult.bindTag(staffContact);
        }
    }

    @SuppressLint("DefaultLocale")
    private void searchMode(final ViewHolder holder, final SSStaffContact contact, int position) {
        // The MatchResult at this position supplies the highlight spans, while contact is the same
        // tag as returned by getItem.
        MatchResult matchResult = mMatchers.get(position);
        holder.arrowIcon.setVisibility(View.GONE);
        holder.avatar.setVisibility(View.VISIBLE);
        holder.phone.setVisibility(View.VISIBLE);
        holder.tripInfoLayout.setVisibility(View.GONE);
        // The first search row never draws a top divider; the others pick divider or dividerThird
        // depending on whether checkboxes are in use.
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
            holder.dividerThird.setVisibility(View.GONE);
        } else {
            if (!isShowInvite && showCheckbox) {
                holder.divider.setVisibility(View.VISIBLE);
                holder.dividerThird.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.GONE);
                holder.dividerThird.setVisibility(View.VISIBLE);
            }

        }
        if (matchResult instanceof MultiHightlightMatcher) {
            MultiHightlightMatcher multiMatcher = (MultiHightlightMatcher) matchResult;
            SSStaffContact selectedContact = (SSStaffContact) multiMatcher.getTag();
            if (selectedContact != null) {
                // The pinyin span is null when only the number matched, so the title falls back to
                // the name cut by StringUtil.subMaxString to 12, or to uPhone when there is no
                // name.
                SpannableString pinyin = multiMatcher.getHightlightPatternForPinyin(ContextCompat.getColor(mContext, R.color.c_contact_match_hight_light_color));

                String tripInfo = contact.getTripInfo();
                if (!TextUtils.isEmpty(tripInfo)) {
                    holder.tripInfoLayout.setVisibility(View.VISIBLE);
                    holder.tripInfoTv.setText(tripInfo);
                }

                if (pinyin == null) {
                    String name = selectedContact.getuName();
                    if (TextUtils.isEmpty(name)) {
                        name = selectedContact.getuPhone();
                    }
                    holder.tvTitle.setText(StringUtil.subMaxString(name, 12));
                } else {
                    holder.tvTitle.setText(pinyin);
                }
                // A number-match span highlights the phone; without one the plain uPhone is shown.
                // Both the label and the phone view are hidden when uPhone is empty.
                SpannableString number = multiMatcher.getHightlightPatternForSimple(ContextCompat.getColor(mContext, R.color.c_contact_match_hight_light_color));
                if (number == null) {
                    holder.phone.setText(selectedContact.getuPhone());
                } else {
                    holder.phone.setText(number);
                }
                if (TextUtils.isEmpty(selectedContact.getuPhone())) {
                    holder.phoneText.setVisibility(View.GONE);
                    holder.phone.setVisibility(View.GONE);
                } else {
                    holder.phoneText.setVisibility(View.VISIBLE);
                    holder.phone.setVisibility(View.VISIBLE);
                }
            }

        }

        // In selection modes the checkbox state comes from the callback and is set with
        // setBackgroundResource here, while normalMode uses setImageResource. Letter headers are
        // hidden, but the type checks below can show a section header again.
        if (mModeType == ContactListAdapterType.CONTACT_SELECT || switchMobileAndTelphone || mModeType == ContactListAdapterType.CONTACT_NETTELMEETING_SELECT) {
            holder.checkBox.setVisibility(View.VISIBLE);
            int model = mUnSelectedIconRes;
            boolean isSelected = mIsSelectedCallback.isSelectedContact(contact.getUAId());
            if (isSelected) {
                model = mSelectedIconRes;
            }
            holder.checkBox.setBackgroundResource(model);

            // 选择模式下不显示分组标题
            holder.headerLl.setVisibility(View.GONE);
            holder.tvLetter.setVisibility(View.GONE);
        }

        // The first group match draws the group section header. Its expand label shows
        // searchGroupNum with the expand or collapse string. A tap flips isExpandGroup, turns off
        // the reset and re-runs the same query, so both sections rebuild with their current flags.
        if (contact.getUserType() == 101) {
            holder.headerLl.setVisibility(View.VISIBLE);
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.GONE);
            holder.tvLetter.setText("群聊");
            holder.expand.setVisibility(View.GONE);
            if (holder.expand != null) {
                if (hasMoreGroup) {
                    holder.expand.setVisibility(View.VISIBLE);
                    if (isExpandGroup) {
                        holder.expand.setText(String.format(mContext.getString(R.string.unexpand_search_user), searchGroupNum));
                    } else {
                        holder.expand.setText(String.format(mContext.getString(R.string.expand_search_user), searchGroupNum));
                    }
                } else {
                    holder.expand.setVisibility(View.GONE);
                }
                holder.expand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isExpandGroup = !isExpandGroup;
                        isResetSearch = false;
                        filter(mConstraint);
                    }
                });
            }
        } else if (contact.getUserType() == 100 && singleAndGroup) {
            holder.headerLl.setVisibility(View.VISIBLE);
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.expand.setVisibility(View.VISIBLE);
            holder.tvLetter.setText("联系人");
            if (holder.expand != null) {
                if (hasMoreUser) {
                    holder.expand.setVisibility(View.VISIBLE);
                    if (isExpandUser) {
                        holder.expand.setText(String.format(mContext.getString(R.string.unexpand_search_user), searchUserNum));
                    } else {
                        holder.expand.setText(String.format(mContext.getString(R.string.expand_search_user), searchUserNum));
                    }
                } else {
                    holder.expand.setVisibility(View.GONE);
                }
                holder.expand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isExpandUser = !isExpandUser;
                        isResetSearch = false;
                        filter(mConstraint);
                    }
                });
            }
        } else {
            holder.headerLl.setVisibility(View.GONE);
            holder.tvLetter.setVisibility(View.GONE);
            holder.expand.setVisibility(View.GONE);
        }

        // A clickable header consumes the touch, so tapping the section header does not act as a
        // tap on the row underneath.
        if (holder.headerLl != null) {
            // 拦截标题栏的点击
            holder.headerLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    /**
     * Linear scan through getItem, so in search mode it searches the displayed matches; it returns
     * the first position whose UAId equals baseId, or -1.
     */
    private int foundIndex(String baseId) {
        int count = getCount();
        if (count <= 0)
            return -1;
        for (int i = 0; i < count; i++) {
            SSStaffContact contact = (SSStaffContact) getItem(i);
            if (contact != null && baseId.equals(contact.getUAId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Collects every position showing baseId, since one person can appear more than once. It
     * returns null, not an empty list, when there are no rows or no match.
     */
    private ArrayList<Integer> foundIndexArray(String baseId) {
        ArrayList<Integer> indexArray = null;
        int count = getCount();
        if (count <= 0)
            return indexArray;

        for (int i = 0; i < count; i++) {
            SSStaffContact contact = (SSStaffContact) getItem(i);
            if (contact != null && baseId.equals(contact.getUAId())) {
                if (indexArray == null) {
                    indexArray = new ArrayList<Integer>();
                }
                indexArray.add(i);
            }
        }
        return indexArray;
    }

    /**
     * Fixed rows keyed by negative UAIds are drawn by their own setter and return early. Star
     * friends go to setItemStarFriend. Everything else gets checkbox, phone column, section
     * header, dividers and title here.
     */
    @SuppressLint("DefaultLocale")
    private void normalMode(ViewHolder holder, SSStaffContact contact, int position) {
        // 普通模式
        holder.checkBox.setVisibility(View.GONE);

        holder.phone.setVisibility(View.GONE);
        holder.tripInfoLayout.setVisibility(View.GONE);

        // Each fixed row records its presence in its mHas flag, which getPositionForSection uses
        // to place the star section.
        if (contact.getUAId().equals("-2")) {
            mHasOrgItem = true;
            setItemMyOrg(holder, position);
            return;
        } else if (contact.getUAId().equals("-3")) {
            mHasSelectContactItem = true;
            setItemMyContact(holder, position);
            return;
        } else if (contact.getUAId().equals("-4")) {
            mHasGroup = true;
            setItemMyGroup(holder, position);
            return;
        } else if (contact.getUAId().equals("-5")) {
            mHasNewFriendItem = true;
            setItemNewFriend(holder, position);
            return;
        } else if (contact.getUAId().equals("-6")) {
            // The "-6" row is the select-all entry; its checkbox asks the callback with the
            // literal "-6" as the id.
            holder.checkBox.setVisibility(View.VISIBLE);
            int model = mUnSelectedIconRes;
            boolean isSelected = mIsSelectedCallback.isSelectedContact(contact.getUAId());
            if (isSelected) {
                model = mSelectedIconRes;
            }
            holder.checkBox.setImageResource(model);
            setItemAllSelect(holder, position);
            return;
        } else {
            holder.arrowIcon.setVisibility(View.GONE);
            // A non-friend with UAId "-7" is the placeholder shown when the star-friend group is
            // empty.
            if (!contact.isFriend() && contact.getUAId().equals("-7")) {
                setItemNoStarFriend(holder);
                return;
            }
            // In both selection modes each contact row shows the checkbox state from the callback.
            if (mModeType == ContactListAdapterType.CONTACT_SELECT || mModeType == ContactListAdapterType.CONTACT_NETTELMEETING_SELECT) {
                holder.checkBox.setVisibility(View.VISIBLE);
                int model = mUnSelectedIconRes;
                boolean isSelected = mIsSelectedCallback.isSelectedContact(contact.getUAId());
                if (isSelected) {
                    model = mSelectedIconRes;
                }
                holder.checkBox.setImageResource(model);
            }
            // Phone-switch mode shows the checkbox, the name (alias first for outside contacts,
            // with uPhone as fallback) and the currently chosen number beside it.
            if (switchMobileAndTelphone) {
                holder.checkBox.setVisibility(View.VISIBLE);
                int model = mUnSelectedIconRes;
                boolean isSelected = mIsSelectedCallback.isSelectedContact(contact.getUAId());
                if (isSelected) {
                    model = mSelectedIconRes;
                }
                holder.checkBox.setImageResource(model);
                holder.telephone.setVisibility(View.VISIBLE);
                holder.contactTip.setVisibility(View.VISIBLE);

                String name;
                // 外部联系人优先显示备注名
                if ("-1".equals(contact.getCpyId()) && !contact.getUAId().equals(currentUaid)) {
                    if (!TextUtils.isEmpty(contact.getAlias())) {
                        name = contact.getAlias();
                    } else {
                        name = contact.getuName();
                    }
                } else {
                    name = contact.getuName();
                }
                if (TextUtils.isEmpty(name)) {
                    name = contact.getuPhone();
                }
                final String showName = StringUtil.subMaxString(name, 12);
                holder.tvTitle.setText(showName);
                // Real base info for the selected company decides the number choices. The tip icon
                // stays visible only when both uPhone and wPhone exist, since only then does the
                // popup offer a choice.
                final SSStaffContact contactbaseinfo = ContactUi.getInstance().getContactRealBaseInfo(currentSelectedCpyId, contact.getUAId());
                if (contactbaseinfo != null && (TextUtils.isEmpty(contactbaseinfo.getwPhone()) || TextUtils.isEmpty(contactbaseinfo.getuPhone()))) {
                    holder.contactTip.setVisibility(View.GONE);
                }
                // phoneType 1 with a uPhone shows uPhone. Any other case shows wPhone and writes
                // type 2 back into mContactList. Example: type 1 with an empty uPhone shows
                // wPhone, and the stored type becomes 2.
                if (!TextUtils.isEmpty(contact.getuPhone()) && contact.getPhoneType() == 1) {
                    holder.telephone.setText(contact.getuPhone());
                } else {
                    holder.telephone.setText(contact.getwPhone());
                    mContactList.get(position).setPhoneType(2);
                }

                holder.telephone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ContactUtil.equalsTime()) {
                            return;
                        }
                        // Codes are added in the order 1, then 2. An empty wPhone returns, and a
                        // list with exactly one code returns, so with base info the menu opens
                        // only when both numbers exist.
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
                        // Item 0 is the grey title holding the name. Numbers get menu ids starting
                        // at 2 because i is pre-incremented from 1, and each item carries its
                        // phone code so the click knows which number was chosen.
                        ArrayList<MyPopUpMenu.MenuItem> actionItems = new ArrayList<MyPopUpMenu.MenuItem>();
                        actionItems.add(new MyPopUpMenu.MenuItem(0, showName, ContextCompat.getColor(mContext, R.color.grey), 12));
                        int i = 1;
                        for (int code : datalist) {
                            String number = "";
                            if (contactbaseinfo != null) {
                                number = contactbaseinfo.getuPhone();
                                if (code == 2) {
                                    number = contactbaseinfo.getwPhone();
                                }
                            }
                            MyPopUpMenu.MenuItem item = new MyPopUpMenu.MenuItem(++i, number);
                            item.setPhoneType(code);
                            actionItems.add(item);
                        }
                        myPopUpMenu = new MyPopUpMenu(mContext, actionItems, new MyPopUpMenu.MenuClick() {
                            @Override
                            public void onClickBlank() {
                                myPopUpMenu.hide();
                            }

                            @Override
                            public void onClick(int pos, MyPopUpMenu.MenuItem action) {
                                // Taps on the title item (id 0) are ignored. A number choice is
                                // stored on the contact at this row's captured position, and the
                                // redraw shows it through the phoneType branch above.
                                if (action.getMenuId() != 0) {
                                    myPopUpMenu.hide();
                                    mContactList.get(position).setPhoneType(action.getPhoneType());
                                    notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onCancel() {
                                myPopUpMenu.hide();
                            }
                        }, 1);
                        myPopUpMenu.show(holder.telephone);

                    }
                });
            }

        }

        // 联系人存在星标朋友分组
        if (contact.isFriend()) {
            // Star friends take their header and dividers from setItemStarFriend instead of the
            // letter logic below.
            setItemStarFriend(holder, contact, position);
            return;
        }
        holder.tvStarTitle.setVisibility(View.GONE);
        // The section is the contact's first-letter character as an int, the same value
        // getPositionForSection looks for.
        final int letter = getSectionForPosition(position);
        // 设置分割线
        setDivider(holder);
        // 是否显示侧边字母栏
        boolean isShow = ExtendInterface.getInstance().isShowSlideBar();
        // 离职人员单独分组，第一个离职人员显示“离”标题
        if (contact.getDepartTime() > 0 && position == getFirstDepartUser()) {
            holder.headerLl.setVisibility(View.VISIBLE);
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.GONE);
            holder.dividerSecond.setVisibility(View.GONE);
            holder.tvLetter.setText("离");
        } else {
            //字母列表逻辑
            if (mIsNoMyContact && position == getPositionForSection(letter)) {
                holder.headerLl.setVisibility(isShow ? View.VISIBLE : View.GONE);
                holder.tvLetter.setVisibility(View.VISIBLE);
                holder.tvLetter.setText(String.valueOf(contact.getFistLetter()));
            } else {
                //判断当前条目与上一个条目的类型差异
                boolean lastUaId = position == 0;
                if (!lastUaId) {
                    lastUaId = !SCPSystemUtil.isValidUaid(mContactList.get(position - 1).getUAId());
                }
                if (mIsNoMyContact || !lastUaId) {
                    holder.headerLl.setVisibility(View.GONE);
                    holder.tvLetter.setVisibility(View.GONE);
                } else {
                    String header = mContext.getResources().getString(R.string.title_recent_chat_contact);
                    holder.headerLl.setVisibility(View.VISIBLE);
                    holder.tvLetter.setVisibility(View.VISIBLE);
                    holder.tvLetter.setText(header);
                }

            }
        }
        // 每组最后一项调整分割线
        if (mIsNoMyContact) {
            if (checkLastPositionInSection(letter, position)) {
                if (!showCheckbox) {
                    holder.divider.setVisibility(isShow ? View.GONE : View.VISIBLE);
                    holder.dividerSecond.setVisibility(View.GONE);
                } else {
                    holder.divider.setVisibility(View.GONE);
                    holder.dividerSecond.setVisibility(isShow ? View.GONE : View.VISIBLE);
                }
                holder.dividerThird.setVisibility(View.GONE);
            }

        } else {
            if (checkLastPositionInRecent(position)) {
                holder.divider.setVisibility(View.GONE);
                holder.dividerSecond.setVisibility(View.GONE);
                holder.dividerThird.setVisibility(View.GONE);
            }
        }
        holder.avatar.setVisibility(View.VISIBLE);
        // getOrgList must be non-null; a contact in more than one organization gets the
        // multi-department icon.
        int size = contact.getOrgList().size();
        if (size > 1) {
            holder.multiDepatIcon.setVisibility(View.VISIBLE);
        } else {
            holder.multiDepatIcon.setVisibility(View.GONE);
        }
        // 外部联系人优先显示备注名
        String name;
        if ("-1".equals(contact.getCpyId()) && !contact.getUAId().equals(currentUaid)) {
            if (!TextUtils.isEmpty(contact.getAlias())) {
                name = contact.getAlias();
            } else {
                name = contact.getuName();
            }
        } else {
            name = contact.getuName();
        }
        // With no name the uPhone is shown in full and no trip info is drawn; named contacts are
        // cut to 12 by subMaxString and show trip info when present.
        if (TextUtils.isEmpty(name)) {
            name = contact.getuPhone();
            holder.tvTitle.setText(name);
        } else {
            name = StringUtil.subMaxString(name, 12);
            String tripInfo = contact.getTripInfo();
            if (!TextUtils.isEmpty(tripInfo)) {
                holder.tripInfoLayout.setVisibility(View.VISIBLE);
                holder.tripInfoTv.setText(tripInfo);
            }
            holder.tvTitle.setText(name);
        }
        // Resets the 52 px left padding that setItemNoStarFriend may have left on a recycled row.
        holder.tvTitle.setPadding(0, 0, 0, 0);
    }

    /**
     * Rows whose checkbox is visible while checkboxes are enabled use dividerSecond, other rows
     * use divider, and invite mode replaces both with dividerThird.
     */
    private void setDivider(ViewHolder holder) {
        if (holder.checkBox.getVisibility() == View.VISIBLE && showCheckbox) {
            holder.divider.setVisibility(View.GONE);
            holder.dividerSecond.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.dividerSecond.setVisibility(View.GONE);
        }
        if (isShowInvite) {
            holder.divider.setVisibility(View.GONE);
            holder.dividerSecond.setVisibility(View.GONE);
            holder.dividerThird.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Select-all row: a header bar with empty text acts as a spacer above it, and no avatar, arrow
     * or phone is shown.
     */
    private void setItemAllSelect(ViewHolder holder, int position) {
        holder.multiDepatIcon.setVisibility(View.GONE);
        if (position != 0) {
            holder.divider.setVisibility(View.VISIBLE);
            holder.dividerSecond.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.GONE);
            holder.dividerSecond.setVisibility(View.GONE);
        }
        holder.headerLl.setVisibility(View.VISIBLE);
        holder.tvLetter.setVisibility(View.VISIBLE);
        // The letter header is shown with empty text, so the bar keeps its height but shows no
        // label.
        holder.tvLetter.setText("");
        holder.tvTitle.setText(mContext.getResources().getText(R.string.all_select_box));
        holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.sscolor_a_5_1));
        holder.telephone.setVisibility(View.GONE);
        holder.contactTip.setVisibility(View.GONE);
        holder.avatar.setVisibility(View.GONE);
        holder.arrowIcon.setVisibility(View.GONE);
        holder.tvTitle.setPadding(0, 0, 0, 0);
    }

    /**
     * Placeholder for an empty star group: it shows the star character as the header and the
     * no-star message as a smaller, weaker title with left padding. Every other part of the row is
     * hidden.
     */
    private void setItemNoStarFriend(ViewHolder holder) {
        holder.divider.setVisibility(View.GONE);
        holder.dividerSecond.setVisibility(View.GONE);
        holder.headerLl.setVisibility(View.VISIBLE);
        holder.tvLetter.setVisibility(View.GONE);
        holder.tvStarTitle.setVisibility(View.VISIBLE);
        holder.tvLetter.setVisibility(View.VISIBLE);
        holder.tvLetter.setText(mContext.getResources().getText(R.string.char_star));
        holder.tvTitle.setText(mContext.getResources().getText(R.string.no_star_contact));
        holder.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimensionPixelSize(R.dimen.ssfont_b2_b_2_2));
        holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.sscolor_a_5_5));
        // This padding is raw pixels; the other row setters reset padding to 0 because rows are
        // recycled.
        holder.tvTitle.setPadding(52, 0, 0, 0);
        holder.arrowIcon.setVisibility(View.GONE);
        holder.multiDepatIcon.setVisibility(View.GONE);
        holder.avatar.setVisibility(View.GONE);
        holder.telephone.setVisibility(View.GONE);
        holder.contactTip.setVisibility(View.GONE);
        holder.inviteText.setVisibility(View.GONE);
        holder.dividerThird.setVisibility(View.GONE);
    }

    /**
     * Star-friend row: the star title is visible. The header bar opens only on the first star row,
     * which is position 0 or follows a row whose UAId is not valid. In recent mode that header
     * shows the recent-chat title instead of the star title.
     */
    private void setItemStarFriend(ViewHolder holder, SSStaffContact contact, int position) {
        holder.headerLl.setVisibility(View.GONE);
        holder.tvLetter.setVisibility(View.GONE);
        holder.tvStarTitle.setVisibility(View.VISIBLE);
        holder.tvLetter.setText(mContext.getResources().getText(R.string.char_star));
        holder.avatar.setVisibility(View.VISIBLE);
        //判断当前条目与上一个条目的类型差异
        boolean firstItem = position == 0;
        if (!firstItem) {
            firstItem = !SCPSystemUtil.isValidUaid(mContactList.get(position - 1).getUAId());
        }
        if (firstItem) {
            holder.headerLl.setVisibility(View.VISIBLE);
            holder.tvLetter.setVisibility(View.VISIBLE);
            if (!mIsNoMyContact) {
                holder.tvStarTitle.setVisibility(View.GONE);
                holder.tvLetter.setText(mContext.getResources().getString(R.string.title_recent_chat_contact));
            }
        }
        if (holder.checkBox.getVisibility() == View.VISIBLE && showCheckbox) {
            holder.divider.setVisibility(View.GONE);
            holder.dividerSecond.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.dividerSecond.setVisibility(View.GONE);
        }
        if (isShowInvite) {
            holder.divider.setVisibility(View.GONE);
            holder.dividerSecond.setVisibility(View.GONE);
            holder.dividerThird.setVisibility(View.VISIBLE);
        }

        // 星标朋友分组的最后一项不显示分割线
        if (checkLastPositionInFriend(position)) {
            holder.divider.setVisibility(View.GONE);
            holder.dividerSecond.setVisibility(View.GONE);
            holder.dividerThird.setVisibility(View.GONE);
        }

        // 外部联系人优先显示备注名
        String name;
        if ("-1".equals(contact.getCpyId()) && !contact.getUAId().equals(currentUaid)) {
            if (!TextUtils.isEmpty(contact.getAlias())) {
                name = contact.getAlias();
            } else {
                name = contact.getuName();
            }
        } else {
            name = contact.getuName();
        }
        if (TextUtils.isEmpty(name)) {
            name = contact.getuPhone();
            holder.tvTitle.setText(name);
        } else {
            name = StringUtil.subMaxString(name, 12);
            holder.tvTitle.setText(name);
        }
        holder.tvTitle.setPadding(0, 0, 0, 0);
        int size = contact.getOrgList().size();
        if (size > 1) {
            holder.multiDepatIcon.setVisibility(View.VISIBLE);
        } else {
            holder.multiDepatIcon.setVisibility(View.GONE);
        }
    }

    /**
     * New-friend entry with a fixed round icon; it hides its header and draws a top divider only
     * when it is not the first row.
     */
    private void setItemNewFriend(ViewHolder holder, int position) {
        holder.multiDepatIcon.setVisibility(View.GONE);
        if (position != 0) {
            holder.divider.setVisibility(View.VISIBLE);
            holder.dividerSecond.setVisibility(View.GONE);

        } else {
            holder.divider.setVisibility(View.GONE);
            holder.dividerSecond.setVisibility(View.GONE);
        }
        holder.headerLl.setVisibility(View.GONE);
        BitmapUtils.setRoundBitmapInToView(R.drawable.icon_msg_friendapply, holder.avatar, ImageUtil.isIconModelCircle());
        holder.tvTitle.setText(mContext.getResources().getText(R.string.new_friend));
        holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.sscolor_a_5_1));
        holder.telephone.setVisibility(View.GONE);
        holder.contactTip.setVisibility(View.GONE);
        holder.avatar.setVisibility(View.VISIBLE);
        holder.arrowIcon.setVisibility(View.GONE);
        holder.tvTitle.setPadding(0, 0, 0, 0);
    }

    /**
     * Group entry with a fixed round icon. Both dividers end up hidden whatever the position,
     * because they are set to hidden again after the title.
     */
    private void setItemMyGroup(ViewHolder holder, int position) {
        holder.multiDepatIcon.setVisibility(View.GONE);
        if (position != 0) {
            holder.divider.setVisibility(View.VISIBLE);
            holder.dividerSecond.setVisibility(View.GONE);

        } else {
            holder.divider.setVisibility(View.GONE);
            holder.dividerSecond.setVisibility(View.GONE);
        }
        holder.headerLl.setVisibility(View.GONE);

        BitmapUtils.setRoundBitmapInToView(R.drawable.icon_contacts_qunliao, holder.avatar, ImageUtil.isIconModelCircle());
        holder.tvTitle.setText(mContext.getResources().getText(R.string.addgrounp));
        holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.sscolor_a_5_1));
        holder.telephone.setVisibility(View.GONE);
        holder.contactTip.setVisibility(View.GONE);
        holder.divider.setVisibility(View.GONE);
        holder.dividerSecond.setVisibility(View.GONE);
        holder.avatar.setVisibility(View.VISIBLE);

        if (mModeType == ContactListAdapterType.CONTACT_SELECT) {
            holder.arrowIcon.setVisibility(View.GONE);
        }
        //防止星标朋友显示特殊的间距
        holder.tvTitle.setPadding(0, 0, 0, 0);
    }

    /**
     * Select-contact entry: its title is colored from index 5 onward. Its divider becomes visible
     * whatever the position, because it is set visible again after the title.
     */
    private void setItemMyContact(ViewHolder holder, int position) {
        holder.multiDepatIcon.setVisibility(View.GONE);
        if (position != 0) {
            holder.divider.setVisibility(View.VISIBLE);
            holder.dividerThird.setVisibility(View.GONE);
        } else {
            if (isShowInvite) {
                holder.divider.setVisibility(View.GONE);
                holder.dividerSecond.setVisibility(View.GONE);
                holder.dividerThird.setVisibility(View.VISIBLE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
                holder.dividerSecond.setVisibility(View.GONE);
                holder.dividerThird.setVisibility(View.GONE);
            }
        }
        holder.headerLl.setVisibility(View.GONE);

        BitmapUtils.setRoundBitmapInToView(R.drawable.icon_contacts_choosefriend, holder.avatar, ImageUtil.isIconModelCircle());

        String contact_select_contact = "" + mContext.getResources().getText(R.string.contact_select_contact);
        // Example: for an 8-character title, characters 5 to 7 take the a_1 color. A title shorter
        // than 5 would make setSpan throw.
        SpannableStringBuilder ssBuilder = updateItemTxtColor(contact_select_contact, 5);
        holder.tvTitle.setText(ssBuilder);
        holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.sscolor_a_5_1));
        holder.telephone.setVisibility(View.GONE);
        holder.contactTip.setVisibility(View.GONE);
        holder.divider.setVisibility(View.VISIBLE);

        if (mModeType == ContactListAdapterType.CONTACT_SELECT) {
            holder.arrowIcon.setVisibility(View.GONE);
            holder.avatar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 组织机构
     */
    private void setItemMyOrg(ViewHolder holder, int position) {
        holder.multiDepatIcon.setVisibility(View.GONE);
        if (position != 0) {
            holder.divider.setVisibility(View.VISIBLE);
            holder.dividerSecond.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.GONE);
            holder.dividerSecond.setVisibility(View.GONE);
        }
        holder.headerLl.setVisibility(View.GONE);
        holder.avatar.setBackgroundResource(R.drawable.icon_contacts_organization);
        if (SCPSystemUtil.isFriendCompanyId(currentSelectedCpyId)) {
            String contact_detail_zzjg = "" + mContext.getResources().getText(R.string.multi_identify_mygroups);
            SpannableStringBuilder ssBuilder = updateItemTxtColor(contact_detail_zzjg, 4);
            holder.tvTitle.setText(ssBuilder);
        } else {
            String contact_detail_zzjg = "" + mContext.getResources().getText(R.string.contact_detail_zzjg);
            SpannableStringBuilder ssBuilder = updateItemTxtColor(contact_detail_zzjg, mContext.getResources().getText(R.string.contact_detail_zzjg).length());
            holder.tvTitle.setText(ssBuilder);
        }
        holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.sscolor_a_5_1));
        holder.telephone.setVisibility(View.GONE);
        holder.contactTip.setVisibility(View.GONE);
        if (mModeType == ContactListAdapterType.CONTACT_SELECT) {
            holder.arrowIcon.setVisibility(View.GONE);
            holder.avatar.setVisibility(View.VISIBLE);
        }
        holder.inviteText.setVisibility(View.GONE);
        holder.dividerThird.setVisibility(View.GONE);
    }

    /**
     * 从指定位置到文本末尾着色
     *
     * @param txt     内容文本
     * @param endIndx 着色起始位置
     * @return 着色后的文本
     */

    public SpannableStringBuilder updateItemTxtColor(String txt, int endIndx) {
        // Colors the range from endIndx up to the end of txt in a_1, despite the parameter name.
        // endIndx must lie between 0 and txt.length(), or setSpan throws
        // IndexOutOfBoundsException.
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(txt);
        ForegroundColorSpan specialTxtUI_b_2_1Color;
        int fontColor = R.color.a_1;
        specialTxtUI_b_2_1Color = new ForegroundColorSpan(ContextCompat.getColor(mContext, fontColor));
        ssBuilder.setSpan(specialTxtUI_b_2_1Color, endIndx, txt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssBuilder;
    }

    /**
     * 创建布局，并初始化holder
     *
     * @param holder
     * @return
     */
    private View createLayout(ViewHolder holder) {
        View row;
        String layoutTag;
        if (this.isSearchMode()) { // 搜索模式
            row = LayoutInflater.from(mContext).inflate(R.layout.contactui_frag_contact_search, null);
            layoutTag = HOLDER_TAG_SEARCH_VALUE;
        } else { // 普通模式
            row = LayoutInflater.from(mContext).inflate(R.layout.contactui_frag_contact_selected_item, null);
            layoutTag = HOLDER_TAG_CONTACT_VALUE;
        }

        holder.phoneText = (TextView) row.findViewById(R.id.phoneText);
        holder.inviteText = (Button) row.findViewById(R.id.invite_user);
        holder.phone = (TextView) row.findViewById(R.id.phone);
        holder.tvTitle = (TextView) row.findViewById(R.id.name);
        holder.telephone = (TextView) row.findViewById(R.id.userphone);
        holder.contactTip = (ImageView) row.findViewById(R.id.meeting_contact_tip);
        holder.tvLetter = (TextView) row.findViewById(R.id.header);

        holder.expand = (TextView) row.findViewById(R.id.expand_all);
        holder.headerLl = (LinearLayout) row.findViewById(R.id.header_ll);
        holder.divider = row.findViewById(R.id.divider);
        holder.dividerSecond = row.findViewById(R.id.divider_second);
        holder.checkBox = (ImageView) row.findViewById(R.id.contactitem_select_cb);

        holder.avatar = (TextView) row.findViewById(R.id.avatar);
        holder.multiDepatIcon = (TextView) row.findViewById(R.id.departmentimage);
        holder.arrowIcon = (TextView) row.findViewById(R.id.imagetip);
        holder.tvStarTitle = (TextView) row.findViewById(R.id.gfriendtip);
        holder.tripInfoLayout = (RelativeLayout) row.findViewById(R.id.tripinfo_layout);
        holder.tripInfoTv = (TextView) row.findViewById(R.id.tripinfo_tv);
        holder.dividerThird = row.findViewById(R.id.divider_third);
        row.setTag(R.id.holerType, layoutTag);
        row.setTag(R.id.holer, holder);
        return row;
    }

    public void setIsSelectContactCallback(IsSelectContactCallback callback) {
        this.mIsSelectedCallback = callback;
    }

    public void setType(int type) {
        this.mModeType = type;
    }

    public int getType() {
        return this.mModeType;
    }

    /**
     * Resets the first-leaver cache, then fills mContactList. Phone-switch mode drops contacts
     * with no numbers, the phone-meeting select mode drops the user, and the other modes keep
     * everything. It does not notify the list.
     */
    public void setDataList(List<SSStaffContact> lists) {
        if (itContacts == null) {
            return;
        }
        firstDepartUser = -1;

        // 切换手机和电话时过滤掉没有号码的联系人，电话会选择成员时过滤掉自己
        if (switchMobileAndTelphone) {
            ArrayList<SSStaffContact> filterList = filterBlackList(lists);
            updateData(filterList);
        } else if (mModeType == ContactListAdapterType.CONTACT_NETTELMEETING_SELECT) {
            ArrayList<SSStaffContact> filterList = filterListMoveMe(lists);
            updateData(filterList);
        } else {
            updateData(lists);
        }
    }

    /**
     * mContactList keeps the same list object across updates. The input's items are copied in, and
     * null or empty input leaves it empty, so getDataList callers see the change.
     */
    private void updateData(List<SSStaffContact> dataTable) {
        if (mContactList == null) {
            mContactList = new ArrayList<SSStaffContact>();
        } else {
            mContactList.clear();
        }
        if (dataTable != null && dataTable.size() > 0) {
            mContactList.addAll(dataTable);
        }
    }

    /**
     * Same fill as setDataList, but with no filtering and no cache reset, followed by an immediate
     * redraw.
     */
    public void updateListView(List<SSStaffContact> userList) {
        updateData(userList);
        notifyDataSetChanged();
    }

    /**
     * A null photo is ignored. The name comes from the last contact in mContactList with this UAId
     * and feeds the thumbnail. That one bitmap is then pushed into every visible row showing
     * baseId, without a full redraw.
     */
    public void updateIcon(String pubuid, String baseId, String photo) {
        if (photo != null) {
            String name = "";
            for (SSStaffContact contact : mContactList) {
                if (contact.getUAId().equals(baseId)) {
                    // 外部联系人优先显示备注名
                    if ("-1".equals(contact.getCpyId()) && !contact.getUAId().equals(currentUaid)) {
                        if (!TextUtils.isEmpty(contact.getAlias())) {
                            name = contact.getAlias();
                        } else {
                            name = contact.getuName();
                        }
                    } else {
                        name = contact.getuName();
                    }
                }
            }
            Bitmap bitmap = ImageUtil.getContactThumail(pubuid, name, baseId, photo, true);
            ArrayList<Integer> posIndexArray = foundIndexArray(baseId);
            if (posIndexArray != null && !posIndexArray.isEmpty()) {
                for (Integer pos : posIndexArray) {
                    updateItemAttart(pos, bitmap);
                }
            }
        }
    }

    /**
     * 更新头像，先判断view是不是在界面显示
     *
     * @param attartBitmap
     */
    private void updateItemAttart(int position, Bitmap attartBitmap) {
        // Adapter positions are shifted by the ListView header count before the visibility check.
        // Example: one header and position 3 becomes 4; with first visible 2 it is child 2. Rows
        // off screen are skipped, and exceptions are printed and swallowed.
        try {

            if (mListView != null) {
                int first = mListView.getFirstVisiblePosition();
                int last = mListView.getLastVisiblePosition();
                position += mListView.getHeaderViewsCount();

                if (position >= first && position <= last) {
                    View view = mListView.getChildAt(position - first);

                    if (null == view) {
                        return;
                    }
                    Object tag = view.getTag(R.id.holer);
                    if (tag != null && tag instanceof ViewHolder) {
                        ViewHolder holder = (ViewHolder) tag;
                        if (null != attartBitmap) {
                            holder.avatar.setBackground(new BitmapDrawable(mContext.getResources(), attartBitmap));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // In search mode the count is the number of matches currently in mMatchers, which may be a
        // collapsed subset, and it includes the appended group rows.
        if (!TextUtils.isEmpty(mConstraint)) {
            return mMatchers != null ? mMatchers.size() : 0;
        }
        return mContactList != null ? mContactList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // In search mode positions beyond mMatchers or entries with no tag give null instead of
        // throwing.
        if (TextUtils.isEmpty(mConstraint)) {
            return mContactList.get(position);
        }
        SSStaffContact resultObj = null;
        if (mMatchers.size() > position) {
            MatchResult matchResult = mMatchers.get(position);
            if (matchResult != null) {
                resultObj = (SSStaffContact) matchResult.getTag();
            }
        }
        return resultObj;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        // No section objects are provided; the fast-scroll index uses letter characters directly
        // through the two methods below.
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        if (TextUtils.isEmpty(mConstraint)) {
            // Returns the first-letter character of the contact at this position. A search row
            // with no tag maps to '#'.
            return mContactList.get(position).getFistLetter();
        }
        MatchResult result = mMatchers.get(position);
        SSStaffContact contact = null;
        if (result != null) {
            contact = (SSStaffContact) result.getTag();
        }
        if (contact != null) {
            return contact.getFistLetter();
        }
        return '#';
    }

    @Override
    public int getPositionForSection(int section) {
        // The star section sits right after the fixed rows. Example: organization, group and
        // select-contact rows present, new-friend absent gives 0 + 1 + 1 = 2, returned as 3. With
        // none of them present it is -1 + 1 = 0.
        if ('\u2605' == section) {
            // 星标分组位于顶部固定功能项之后
            int count = 0;
            if (!mHasOrgItem)
                count = -1;
            if (mHasGroup)
                count += 1;
            if (mHasNewFriendItem)
                count += 1;
            if (mHasSelectContactItem)
                count += 1;
            return count + 1;
        }
        // Other sections take the first true contact row whose first letter matches, or which has
        // left when the section is the leaver character; -1 when none does.
        for (int i = 0; i < getCount(); i++) {
            SSStaffContact contact = (SSStaffContact) getItem(i);
            if (contact.isTrueContactItem()) {
                if (contact.getDepartTime() > 0) {
                    if (section == '离') {
                        return i;
                    }
                } else {
                    if (contact.getFistLetter() == section) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public BaseThreadFilter getThreadFilter() {
        // Created on first use; filter() also calls this before using mContactsFilter, so it is
        // never null there.
        if (mContactsFilter == null) {
            mContactsFilter = new MatcherFilter(this);
        }
        return mContactsFilter;
    }

    @Override
    public void filter(String filterString) {
        // Clearing the text returns to normal mode at once without going through the filter.
        // Non-empty text keeps the old mConstraint until changeFilteredResult runs.
        if (TextUtils.isEmpty(filterString)) {
            mConstraint = filterString;
            notifyDataSetChanged();
            return;
        }
        getThreadFilter();
        mContactsFilter.filter(filterString, mCookie);
    }

    /**
     * 去掉已选中的联系人
     */
    private List<SSStaffContact> deleteSelectedUser(List<SSStaffContact> contacts) {
        if (validContacts != null) {
            validContacts.clear();
        } else {
            validContacts = new ArrayList<SSStaffContact>();
        }
        for (SSStaffContact contact : contacts) {
            if (!selectUserIds.contains(contact.getBizMateId())) {
                validContacts.add(contact);
            }
        }
        return validContacts;
    }

    @Override
    public BaseThreadFilter.FilterResults performFiltering(String constraint) {
        boolean isDigit = TextUtils.isDigitsOnly(constraint);
        BaseThreadFilter.FilterResults results = new BaseThreadFilter.FilterResults();
        results.values = new Object[2];
        List<SSStaffContact> newValues = deleteSelectedUser(mAllContactList);

        if (newValues != null) {
            PinyinManager pinyinManager = PinyinManager.getPinyinManager();
            for (SSStaffContact contact : newValues) {
                contact.setUserType(0);
                // 有备注名时按备注名搜索
                String alias = contact.getAlias();
                if (!TextUtils.isEmpty(alias) && !alias.equals(contact.getuName())) {
                    contact.setuName(alias);
                    contact.setNamePinyin(pinyinManager.getPinyin(alias));
                    contact.setNamePinyinArr(pinyinManager.getPinyinArray(alias));
                }
            }
            // Both indexes skip the same entries that are not true items, so equal positions refer
            // to the same contact. When the two sizes differ, count stays 0 and nothing matches.
            initPinYinIndexs(newValues);
            initmPhoneNumberIndexs(newValues);
            List<PinyinIndex> pinyinIndexs = mPinyinIndexs;
            List<SimpleIndex> phoneNumberIndexs = mSimpleIndexs;

            if (pinyinIndexs == null || pinyinIndexs.size() == 0) {
                initPinYinIndexs(newValues);
                pinyinIndexs = mPinyinIndexs;
            }
            if (phoneNumberIndexs == null || phoneNumberIndexs.size() == 0) {
                initmPhoneNumberIndexs(newValues);
                phoneNumberIndexs = mSimpleIndexs;
            }

            int count = 0;
            if (pinyinIndexs != null && phoneNumberIndexs != null && phoneNumberIndexs.size() == pinyinIndexs.size()) {
                count = pinyinIndexs.size();
            }

            ArrayList<MatchResult> matcherResults = new ArrayList<MatchResult>(count / 3);

            if (pinyinIndexs != null && phoneNumberIndexs != null) {
                if (TextUtils.isEmpty(constraint)) {
                    results.values[0] = matcherResults;
                    results.count = matcherResults.size();
                    return results;
                }
                for (int index = 0; index < count; index++) {
                    boolean hasNumber = false;
                    MultiHightlightMatcher multiMatcher = new MultiHightlightMatcher();
                    // 纯数字时同时匹配手机号
                    if (isDigit) {
                        SimpleIndex phoneIndex = phoneNumberIndexs.get(index);
                        SimpleMatcher phoneMatcher = phoneIndex.match(constraint);
                        if (phoneMatcher.find()) {
                            phoneMatcher.bindTag(phoneIndex.getTag());
                            multiMatcher.setSimpleMatcher(phoneMatcher);
                            multiMatcher.bindTag(phoneIndex.getTag());
                            hasNumber = true;
                        }
                    }
                    boolean hasResult = hasNumber;
                    PinyinIndex pinyinIndex = pinyinIndexs.get(index);
                    PinyinMatcher pinyinMatcher = pinyinIndex.match(constraint);
                    if (pinyinMatcher.find()) {
                        pinyinMatcher.bindTag(pinyinIndex.getTag());
                        multiMatcher.setPinyinMatcher(pinyinMatcher);
                        multiMatcher.bindTag(pinyinIndex.getTag());
                        hasResult = true;
                    }
                    if (hasResult)
                        matcherResults.add(multiMatcher);
                }
            }
            results.values[0] = matcherResults;
            results.count = matcherResults.size();
        }
        return results;
    }

    /**
     * Rebuilds mMatchers from the contact result. Truncation keeps the first three in the order
     * the filter returned them, and the sort then runs only on the kept rows. The first sorted
     * match is marked as the contacts header. A null result changes only mConstraint and the
     * cleared list, with no redraw.
     */
    @Override
    public synchronized void changeFilteredResult(String constraint, Object cookie, List<MatchResult> results) {
        mConstraint = constraint;
        if (mMatchers == null) {
            mMatchers = new ArrayList<>();
        } else {
            mMatchers.clear();
        }

        if (results != null) {
            if (results.size() > MIN_SHOW_LIST_COUNT) {
                hasMoreUser = true;
            } else {
                hasMoreUser = false;
            }

            // Contact-only search shows every match and never offers expanding.
            if (!singleAndGroup) {
                hasMoreUser = false;
                mMatchers.addAll(results);
            } else {
                // A new query with more than three matches collapses to three and records the
                // total; otherwise every match is shown and marked expanded.
                if (isResetSearch) {
                    if (results.size() > MIN_SHOW_LIST_COUNT) {
                        searchUserNum = results.size();
                        isExpandUser = false;
                        mMatchers.addAll(results.subList(0, MIN_SHOW_LIST_COUNT));
                    } else {
                        if (results.size() > 0) {
                            isExpandUser = true;
                            mMatchers.addAll(results);
                        }
                    }
                } else {
                    // After an expand tap, expanded or short results show everything; the rest
                    // collapse again to three.
                    if (isExpandUser || results.size() <= MIN_SHOW_LIST_COUNT) {
                        if (results.size() > 0) {
                            isExpandUser = true;
                            mMatchers.addAll(results);
                        } else {
                            mMatchers.addAll(results);
                        }
                    } else {
                        isExpandUser = false;
                        mMatchers.addAll(results.subList(0, MIN_SHOW_LIST_COUNT));
                    }
                }
            }

            if (results.size() > 0) {
                Collections.sort(mMatchers, new SearchPinyinComparator());
                // The type 100 mark is put on the contact object itself; getView acts on it as a
                // header only in combined search.
                SSStaffContact contact = (SSStaffContact) mMatchers.get(0).getTag();
                contact.setUserType(100);
            }

            // In combined mode the redraw is left to the group filter's callback, so contacts and
            // groups appear together.
            if (singleAndGroup) {
                getGroupThreadFilter().filter(constraint, mGroupCookie);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    public boolean isSearchMode() {
        boolean isEmpty = TextUtils.isEmpty(mConstraint);
        return !isEmpty;
    }

    /**
     * Cookie passed with each contact query; the group filter uses its own cookie.
     */
    private Object mCookie = new Object();

    private String orgTitle;

    /**
     * 是否同时搜索联系人和群组
     */
    private boolean singleAndGroup = false;
    private Object mGroupCookie = new Object();

    private List<PinyinIndex> mGroupPinyinIndexs = null;
    private List<SimpleIndex> mGroupSimpleIndexs = null;

    /**
     * Indexes each group by its name together with the pinyin array stored during group filtering.
     */
    private void initGroupPinYinIndexs(List<SSDiscuss> contactList) {
        if (contactList == null) {
            return;
        }
        mGroupPinyinIndexs = new ArrayList<PinyinIndex>(contactList.size());
        for (SSDiscuss temp : contactList) {
            PinyinIndex pinyinIndex = new PinyinIndex(temp.getgName(), temp.getNamePinyinArr());
            pinyinIndex.setTag(temp);
            mGroupPinyinIndexs.add(pinyinIndex);
        }
    }

    /**
     * The simple index of a group is its name, so a digits-only query finds groups whose names
     * contain those digits.
     */
    private void initGroupNumberIndexs(List<SSDiscuss> contactList) {
        if (contactList == null) {
            return;
        }
        List<SimpleIndex> simpleIndexs = new ArrayList<SimpleIndex>(contactList.size());
        for (SSDiscuss temp : contactList) {
            SimpleIndex phoneIndex = new SimpleIndex(temp.getgName());
            phoneIndex.setTag(temp);
            simpleIndexs.add(phoneIndex);
        }
        mGroupSimpleIndexs = simpleIndexs;
    }

    /**
     * Full source lists searched by the two filters. Their setters replace the reference instead
     * of copying, so the caller's lists are what get searched and modified.
     */
    private List<SSStaffContact> mAllContactList = new ArrayList<SSStaffContact>();
    private List<SSDiscuss> mGroupList = new ArrayList<SSDiscuss>();

    public List<SSDiscuss> getmGroupList() {
        return mGroupList;
    }

    public void setmGroupList(List<SSDiscuss> mGroupList) {
        this.mGroupList = mGroupList;
    }

    public List<SSStaffContact> getmAllContactList() {
        return mAllContactList;
    }

    public void setmAllContactList(List<SSStaffContact> mAllContactList) {
        this.mAllContactList = mAllContactList;
    }

    public void setmIsSingleSelect(boolean mIsSingleSelect) {
        this.mIsSingleSelect = mIsSingleSelect;
    }

    public void setmIsNoMyContact(boolean mIsNoMyContact) {
        this.mIsNoMyContact = mIsNoMyContact;
    }

    private List<PinyinIndex> mPinyinIndexs = null;
    private List<SimpleIndex> mSimpleIndexs = null;

    /**
     * Only true items are indexed, tagged with the contact, so fixed rows never show up in search
     * results.
     */
    private void initPinYinIndexs(List<SSStaffContact> contactList) {
        if (contactList == null) {
            return;
        }
        mPinyinIndexs = new ArrayList<PinyinIndex>(contactList.size());
        for (SSStaffContact temp : contactList) {
            if (temp.isTrueItem()) {
                // 只在pinyinIndex中缓存联系人数据即可
                PinyinIndex pinyinIndex = new PinyinIndex(temp.getuName(), temp.getNamePinyinArr());
                pinyinIndex.setTag(temp);
                mPinyinIndexs.add(pinyinIndex);
            }
        }
    }

    private void initmPhoneNumberIndexs(List<SSStaffContact> contactList) {
        if (contactList == null) {
            return;
        }
        List<SimpleIndex> simpleIndexs = new ArrayList<SimpleIndex>(contactList.size());
        for (SSStaffContact temp : contactList) {
            if (temp.isTrueItem()) {
                SimpleIndex phoneIndex = new SimpleIndex(temp.getuPhone());
                phoneIndex.setTag(temp);
                simpleIndexs.add(phoneIndex);
            }
        }
        mSimpleIndexs = simpleIndexs;
    }

    /**
     * 第一个离职人员的位置
     */
    private int getFirstDepartUser() {
        if (firstDepartUser != -1) {
            return firstDepartUser;
        }
        for (int i = 0; i < getCount(); i++) {
            SSStaffContact item = (SSStaffContact) getItem(i);
            if (item.getDepartTime() > 0) {
                firstDepartUser = i;
                return firstDepartUser;
            }
        }
        return -1;
    }

    public void setShowCheckbox(boolean showBox) {
        showCheckbox = showBox;
    }

    public void setShowInvite(boolean showInvite) {
        isShowInvite = showInvite;
    }

    public void setItemCountCallback(ItemCountCallback callback) {
        itemCountCallback = callback;
    }

    public void setListView(ListView mListView) {
        this.mListView = mListView;
    }

    public List<SSStaffContact> getDataList() {
        return mContactList;
    }

    public interface ItemCountCallback {
        void onItemCountChange(int count);
    }

    /**
     * Entry point for search text changes: it starts a fresh collapsed search, records the ids to
     * leave out and whether groups are searched too, then filters.
     */
    public void afterTextChanged(Editable editable, boolean isSingleAndGroup, Set<String> selectSet) {
        isResetSearch = true;
        selectUserIds = selectSet;
        singleAndGroup = isSingleAndGroup;
        filter(editable.toString());
    }


    public void setCurrentSelectedCpyId(String currentSelectedCpyId) {
        this.currentSelectedCpyId = currentSelectedCpyId;
    }

    public void setOrgTitle(String orgTitle) {
        this.orgTitle = orgTitle;
    }

    public void setSwitchMobileAndTelphone(boolean switchMobileAndTelphone) {
        this.switchMobileAndTelphone = switchMobileAndTelphone;
    }

    private List<String> hasInviteListTemp;
    private ContactUiHelper contactUiHelper;

    /**
     * Replaces the list of phones already invited; getView and the invite listener read it
     * directly.
     */
    public void setHasInviteList(List<String> list) {
        hasInviteList = list;
    }
    /**
     * Copies the phones recorded by invite taps into hasInviteList, so those rows show the sent
     * label on the next redraw; hasInviteListTemp keeps its entries.
     */
    public void putHasInviteList(){
        hasInviteList.addAll(hasInviteListTemp);
    }
}
