/*
 * Searches a list of discussion groups by name and shows only the matches. Text changes call
 * filter, which hands the query to a lazily created MatcherFilter. Through the filter callbacks,
 * performFiltering builds pinyin and plain-name indexes over mDatas and matches each group.
 * changeFilteredResult then stores the query and the sorted results. getCount, getItem and getView
 * read only mMatchers and show nothing while the stored query is empty. In selection mode each row
 * shows a checkbox, marked when the group id is in the list given to setSelect.
 */
package com.melmetec.tchats;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.tchat.base.PinyinManager;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.filter.BaseThreadFilter;
import com.melmetec.tchat.contacts.filter.MatcherFilter;
import com.melmetec.tchat.contacts.filter.SearchPinyinComparator;
import com.melmetec.tchat.contacts.filter.ThreadFilterable;
import com.melmetec.tchat.contacts.match.BaseIndex;
import com.melmetec.tchat.contacts.match.MatchResult;
import com.melmetec.tchat.contacts.match.MultiHightlightMatcher;
import com.melmetec.tchat.contacts.match.PinyinIndex;
import com.melmetec.tchat.contacts.match.PinyinMatcher;
import com.melmetec.tchat.contacts.match.SimpleIndex;
import com.melmetec.tchat.contacts.match.SimpleMatcher;
import com.melmetec.tchat.contacts.message.SSDiscuss;
import com.melmetec.tchat.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupListSeachAdapter extends BaseAdapter implements MatcherFilter.MatcherFilterClient, ThreadFilterable {
    private LayoutInflater inflater;
    private ArrayList<SSDiscuss> mDatas;
    private Context mContext;

    /**
     * Rebuilt in performFiltering, with positions aligned to mDatas, so index i refers to group i.
     */
    protected List<PinyinIndex> mPinyinIndexs = null;
    protected List<SimpleIndex> mSimpleIndexs = null;

    /**
     * Current matches, in display order after sorting; row positions index into this list.
     */
    protected List<MatchResult> mMatchers = new ArrayList<MatchResult>();
    /**
     * Last query reported by the filter. While it is empty the list shows zero rows.
     */
    protected String mConstraint = null;
    protected MatcherFilter mContactsFilter = null;
    private final ITContacts itContacts;
    private boolean canSelect = false;
    /**
     * Ids of the selected groups, replaced wholesale by setSelect.
     */
    ArrayList<String> list = new ArrayList<String>();

    public GroupListSeachAdapter(Context mContext, ArrayList<SSDiscuss> mDatas) {
        super();
        this.inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.itContacts = ContactUi.getInstance().getContactMgr();
    }


    /**
     * Re-runs the search with the current text and then refreshes the rows.
     */
    public void afterTextChanged(Editable s) {
        filter(s.toString());
        notifyDataSetChanged();
    }

    @Override
    public void changeFilteredResult(String constraint, Object cookie, List<MatchResult> results) {
        // The constraint is stored before notifying because getCount and getItem check it.
        mConstraint = constraint;
        if (mMatchers == null) {
            mMatchers = new ArrayList<MatchResult>();
        } else {
            mMatchers.clear();
        }
        if (results != null) {
            mMatchers.addAll(results);
        }

        // Results are sorted with SearchPinyinComparator before the list is redrawn.
        Collections.sort(mMatchers, new SearchPinyinComparator());

        // No results invalidates the data set; otherwise the rows are refreshed.
        if (results == null || results.size() == 0) {
            notifyDataSetInvalidated();
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public void filter(String constraint) {
        // Called first so that mContactsFilter exists before it is used.
        getThreadFilter();
        mContactsFilter.filter(constraint, mCookie);
    }

    @Override
    public int getCount() {
        // For example, an empty constraint yields 0 rows even when mMatchers still holds entries.
        return TextUtils.isEmpty(mConstraint) ? 0 : (mMatchers == null ? 0 : mMatchers.size());
    }

    /**
     * Returns only the match tags that are SSDiscuss, in the current sorted order.
     */
    public ArrayList<SSDiscuss> getFilterDatas() {
        ArrayList<SSDiscuss> datas = new ArrayList<SSDiscuss>();
        for (int i = 0; i < mMatchers.size(); i++) {
            Object contect = mMatchers.get(i).getTag();
            if (contect instanceof SSDiscuss) {
                datas.add((SSDiscuss) contect);
            }
        }
        return datas;
    }

    @Override
    public Object getItem(int position) {
        // Returns null while the query is empty. Otherwise it returns the group bound as the
        // match's tag.
        SSDiscuss contactInfo = null;
        if (!TextUtils.isEmpty(mConstraint)) {
            MatchResult matchResult = mMatchers.get(position);
            if (matchResult != null) {
                contactInfo = (SSDiscuss) matchResult.getTag();
            }
        }
        return contactInfo;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public BaseThreadFilter getThreadFilter() {
        if (mContactsFilter == null) {
            mContactsFilter = new MatcherFilter(this);
        }
        return mContactsFilter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder uh = null;
        if (convertView == null) {
            uh = new ViewHolder();
            // The ViewHolder is cached in the view's tag, so recycled rows skip the findViewById
            // lookups.
            convertView = inflater.inflate(R.layout.group_list_item, null);
            uh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            uh.tvMemberCnt = (TextView) convertView.findViewById(R.id.tv_member_cnt);
            uh.groupPhotoImage = (ImageView) convertView.findViewById(R.id.img_head);
            uh.pubIcon = (ImageView) convertView.findViewById(R.id.pubIcon);
            uh.groupCheckbox = (ImageView) convertView.findViewById(R.id.groupitem_select_cb);
            uh.dividerOne = convertView.findViewById(R.id.divider_one);
            uh.dividerSecond = convertView.findViewById(R.id.divider_second);
            convertView.setTag(uh);
        } else {
            uh = (ViewHolder) convertView.getTag();
        }
        // The dividers are reset to their defaults, and the selection branch below may flip them.
        uh.dividerOne.setVisibility(View.GONE);
        uh.dividerSecond.setVisibility(View.VISIBLE);
        SSDiscuss item = (SSDiscuss) getItem(position);

        String name = item.getgName();
        name = StringUtil.subMaxString(name, 10);
        // The name text is set only for MultiHightlightMatcher results. With no highlight span it
        // uses the group name; otherwise it uses the span's plain string under the same
        // subMaxString limit of 10.
        if (!TextUtils.isEmpty(mConstraint)) {
            MatchResult matchResult = mMatchers.get(position);
            if (matchResult instanceof MultiHightlightMatcher) {
                MultiHightlightMatcher multiHightlightMatcher = (MultiHightlightMatcher) matchResult;
                SpannableString hightlightNameForPinyin = multiHightlightMatcher
                        .getHightlightPatternForPinyin(ContextCompat.getColor(mContext, R.color.c_contact_match_hight_light_color));

                if (hightlightNameForPinyin == null) {
                    uh.tvName.setText(name);
                } else {
                    String highlightStr = hightlightNameForPinyin.toString();
                    highlightStr = StringUtil.subMaxString(highlightStr, 10);
                    uh.tvName.setText(highlightStr);
                }
            }
            // The name view is tagged with the group id.
            uh.tvName.setTag(item.getgId());
        }

        // A group of type 1 shows the pubIcon.
        if (item.getgType() == 1) {
            uh.pubIcon.setVisibility(View.VISIBLE);
        } else {
            uh.pubIcon.setVisibility(View.GONE);
        }
        // Fills the member-count string resource with gUserNum.
        String memberCnt = String.format(mContext.getResources().getString(R.string.group_member_cnt),
                item.getgUserNum());
        uh.tvMemberCnt.setText(memberCnt);

        Bitmap photo = null;
        // The icon is set only when the contact manager returns a bitmap for this group id.
        if (itContacts != null) {
            photo = itContacts.getDiscussIcon(item.getgId());
        }
        if (photo != null) {
            uh.groupPhotoImage.setImageBitmap(photo);
        }
        // In selection mode the checkbox and the first divider show, and the checkbox drawable
        // reflects membership of the group id in the list.
        if (canSelect) {
            uh.groupCheckbox.setVisibility(View.VISIBLE);
            uh.dividerOne.setVisibility(View.VISIBLE);
            uh.dividerSecond.setVisibility(View.GONE);
            if (list.contains(item.getgId())) {
                uh.groupCheckbox.setBackgroundResource(R.drawable.btn_common_checkbox_sel);
            } else {
                uh.groupCheckbox.setBackgroundResource(R.drawable.btn_common_checkbox_nor);
            }
        } else {
            uh.dividerOne.setVisibility(View.GONE);
            uh.dividerSecond.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public ArrayList<SSDiscuss> getmDatas() {
        return mDatas;
    }

    /**
     * The same object is passed on every filter request.
     */
    protected Object mCookie = new Object();

    /**
     * Builds one PinyinIndex per group from its name and the pinyin array set in performFiltering.
     * The group is the tag, so a match maps back to its group. A null input leaves the previous
     * indexes in place.
     */
    protected void initPinYinIndexs(List<SSDiscuss> contactInfos) {
        if (contactInfos == null) {
            return;
        }
        // 群组拼音索引，仅包含群组名称，匹配之用
        mPinyinIndexs = new ArrayList<PinyinIndex>(contactInfos.size());
        for (SSDiscuss info : contactInfos) {
            BaseIndex baseIndex = new PinyinIndex(info.getgName(), info.getNamePinyinArr());
            baseIndex.setTag(info);
            mPinyinIndexs.add((PinyinIndex) baseIndex);
        }
    }

    /**
     * Same as above, but with plain-name SimpleIndex entries. The list is built locally and then
     * assigned, so the field is replaced in one step.
     */
    protected void initmNumberIndexs(List<SSDiscuss> contactInfos) {
        if (contactInfos == null) {
            return;
        }
        List<SimpleIndex> numberIndexs = new ArrayList<SimpleIndex>(contactInfos.size());
        for (SSDiscuss info : contactInfos) {
            BaseIndex baseIndex = new SimpleIndex(info.getgName());
            baseIndex.setTag(info);
            numberIndexs.add((SimpleIndex) baseIndex);
        }
        mSimpleIndexs = numberIndexs;
    }

    @Override
    public BaseThreadFilter.FilterResults performFiltering(String constraint) {
        BaseThreadFilter.FilterResults filterResults = new BaseThreadFilter.FilterResults();
        // A digits-only query is matched against the plain-name index; anything else is matched
        // against the pinyin index.
        boolean isSearchNumber = TextUtils.isDigitsOnly(constraint);
        // Two slots are allocated, and only slot 0 receives the result list.
        filterResults.values = new Object[2];
        List<SSDiscuss> mContactList = mDatas;
        if (mContactList != null) {
            // Prepare PinyinUtil hanzi to Pinyin
            PinyinManager pinyinManager = PinyinManager.getPinyinManager();
            // Pinyin for each non-empty name is computed first so that the indexes built next can
            // use it.
            for (SSDiscuss contactInfo : mContactList) {
                if (contactInfo == null)
                    continue;

                String nickName = contactInfo.getgName();
                if (!TextUtils.isEmpty(nickName)) {
                    contactInfo.setNamePinyin(pinyinManager.getPinyin(nickName));
                    contactInfo.setNamePinyinArr(pinyinManager.getPinyinArray(nickName));
                }
            }
            // =======初始化 拼音 和数字 索引
            initPinYinIndexs(mContactList);
            initmNumberIndexs(mContactList);
            List<PinyinIndex> pinyinIndexs = mPinyinIndexs;
            List<SimpleIndex> numberIndexs = mSimpleIndexs;
            if (pinyinIndexs == null || pinyinIndexs.size() == 0) {
                initPinYinIndexs(mContactList);
                pinyinIndexs = mPinyinIndexs;
            }
            if (numberIndexs == null || numberIndexs.size() == 0) {
                initmNumberIndexs(mContactList);
                numberIndexs = mSimpleIndexs;
            }

            int size = mContactList.size();
            for (int i = 0; i < size; i++) {

            }

            // ======= 开始匹配结果
            List<MatchResult> results = new ArrayList<MatchResult>(size / 3);
            // No pinyin index yields an empty result set.
            if (pinyinIndexs == null) {
                // =======返回的是一个空结果集 不包含任何匹配结果
                filterResults.values[0] = results;
                filterResults.count = results.size();
                return filterResults;
            }
            if (TextUtils.isEmpty(constraint)) {
                // =======返回的是一个空结果集 不包含任何匹配结果
                filterResults.values[0] = results;
                filterResults.count = results.size();
                return filterResults;
            }

            // i indexes mContactList and both index lists in parallel. For example, query "12" is
            // tried against each group's plain name, and "zhang" against its pinyin. Each hit is
            // wrapped in a MultiHightlightMatcher tagged with its group.
            for (int i = 0; i < size; i++) {
                MatchResult rt = null;
                boolean isMatched = false;
                MultiHightlightMatcher multiMatcher = new MultiHightlightMatcher();
                if (isSearchNumber) {
                    SimpleIndex index = numberIndexs.get(i);
                    SimpleMatcher matcher = index.match(constraint);
                    isMatched = matcher.find();
                    if (isMatched) {
                        rt = matcher;
                        rt.bindTag(index.getTag());
                        multiMatcher.setSimpleMatcher(matcher);
                        multiMatcher.bindTag(index.getTag());
                    }
                } else {
                    PinyinIndex index = pinyinIndexs.get(i);
                    PinyinMatcher matcher = index.match(constraint);

                    isMatched = matcher.find();
                    if (isMatched) {
                        rt = matcher;
                        rt.bindTag(index.getTag());
                        multiMatcher.setPinyinMatcher(matcher);
                        multiMatcher.bindTag(index.getTag());
                    }
                }
                if (isMatched) {
                    results.add(multiMatcher);
                }
            }

            filterResults.values[0] = results;
            filterResults.count = results.size();
        }
        // When mDatas is null, slot 0 stays null and count keeps its default.
        return filterResults;
    }

    static public class ViewHolder {
        ImageView groupPhotoImage;
        TextView tvName;
        TextView tvMemberCnt;
        ImageView pubIcon;
        ImageView groupCheckbox;
        View dividerOne;
        View dividerSecond;
    }

    /**
     * Read by getView, so it takes effect on the next redraw.
     */
    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public void setCheckState(String id, boolean isSelect) {

        notifyDataSetChanged();

    }

    /**
     * The list is stored by reference, so later changes to the caller's list show on the next
     * redraw.
     */
    public void setSelect(ArrayList<String> list) {
        this.list = list;
    }

    /**
     * Replaces the source groups. The next filter rebuilds the indexes from this list.
     */
    public void setmDatas(ArrayList<SSDiscuss> mDatas) {
        this.mDatas = mDatas;
    }
}
