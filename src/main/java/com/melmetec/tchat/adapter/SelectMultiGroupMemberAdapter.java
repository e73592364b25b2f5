/*
 * Backs a list for picking several group members: it shows the whole member list, or, once a
 * search term has been applied, the sorted matches from a background filter with highlighted
 * names, plus an avatar and a checked or unchecked box per member id. filter() hands the term and
 * mCookie to a MatcherFilter, which calls performFiltering to build pinyin and phone indexes in
 * the same order as mDataList and then delivers the results to changeFilteredResult. mConstraint
 * then decides whether a position indexes mDataList or mMatchers, so getCount, getItem and getView
 * must all agree on it. Avatar updates are posted to a Handler and repaint only rows currently
 * visible in the ListView given to setListView.
 */
package com.melmetec.tchat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.adapter.ContactSearchListAdapter;
import com.melmetec.tchat.base.PinyinManager;
import com.melmetec.tchat.business.define.Base;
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
import com.melmetec.tchat.contacts.message.UserInfors;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectMultiGroupMemberAdapter extends BaseAdapter implements MatcherFilter.MatcherFilterClient, ThreadFilterable {

    public static final String TAG = "SelectMultiGroupMemberAdapter";

    /**
     * Full member list, shared by reference with the caller of updateListView; filtering writes
     * group remarks into its entries.
     */
    private ArrayList<UserInfors> mDataList = null;
    /**
     * Match results for mConstraint, kept sorted by SearchPinyinComparator; read only while
     * mConstraint is non-empty.
     */
    private List<MatchResult> mMatchers = new ArrayList<MatchResult>();
    /**
     * Term of the last applied filter result; null or empty means rows come straight from
     * mDataList.
     */
    private String mConstraint = null;
    private MatcherFilter mContactsFilter = null;
    private Context mContext;
    private Handler mHandler;
    /**
     * Selected member ids, each stored as String.valueOf(UAId); getView compares against this to
     * pick the checkbox drawable.
     */
    private List<String> checkId;
    /**
     * Group passed to getDisGroupMemberNickName when filtering looks up each member's remark.
     */
    private String groupId;
    private ListView listView;
    private ContactSearchListAdapter.SearchResultCallback mSearchResultCallback;

    private final ITContacts itContacts;
    public SelectMultiGroupMemberAdapter(Context context, ContactSearchListAdapter.SearchResultCallback callback) {
        checkId = new ArrayList<>();
        mHandler = new Handler();
        mContext = context;
        mSearchResultCallback = callback;
        // May return null; every later use of itContacts checks for that first.
        itContacts = ContactUi.getInstance().getContactMgr();
    }

    static final class ViewHolder {
        TextView tvTitle;
        ImageView imgIcon;
        ImageView check;
    }

    /**
     * Identity token sent with each filter request; changeFilteredResult compares the returned
     * cookie by reference and scrolls to the top when it differs.
     */
    private Object mCookie = new Object();
    private List<PinyinIndex> mPinyinIndexs = null;

    public void unregisterCallBack(){
    }

    private List<SimpleIndex> mSimpleIndexs = null;

    /**
     * With a term such as "zh" matching 3 of 20 members this returns 3; with no term it returns
     * 20.
     */
    @Override
    public int getCount() {
        if (!TextUtils.isEmpty(mConstraint)) {
            return mMatchers != null ? mMatchers.size() : 0;
        } else {
            return mDataList != null ? mDataList.size() : 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (TextUtils.isEmpty(mConstraint)) {
            return mDataList.get(position);
        } else {
            // The match's tag is the UserInfors bound in performFiltering, so search rows resolve
            // to the same objects as mDataList.
            MatchResult result = mMatchers.get(position);
            return result == null ? null : (UserInfors) result.getTag();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // Inflates and caches the three views only for a fresh row; recycled rows reuse the
        // ViewHolder stored in the tag.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lyt_item_select_multi_group_member, null);

            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.imgIcon = (ImageView) convertView.findViewById(R.id.img_hd);
            holder.check = convertView.findViewById(R.id.group_multi_selected);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserInfors infors = (UserInfors) getItem(position);

        // pyTitle starts as the member name and may be replaced below by the highlighted text or a
        // fallback.
        String pyTitle = infors.getgUName();
        infors.setgUName(pyTitle);

        if (!TextUtils.isEmpty(mConstraint)) {
            MatchResult result 		= mMatchers.get(position);
            if (result instanceof MultiHightlightMatcher) {
                MultiHightlightMatcher mr = (MultiHightlightMatcher)result;
                UserInfors ui = (UserInfors)mr.getTag();
                if (null != ui){
                    // Colours the matched pinyin characters; when no highlight is produced the
                    // title falls back to the name, or the phone if the name is empty, cut by
                    // subMaxString to 12.
                    SpannableString matchTitle = mr.getHightlightPatternForPinyin(ContextCompat.getColor(mContext, R.color.c_contact_match_hight_light_color));
                    if (null == matchTitle){
                        pyTitle = ui.getgUName();
                        if (TextUtils.isEmpty(pyTitle))
                            pyTitle = ui.getPhone();
                        pyTitle = StringUtil.subMaxString(pyTitle, 12);
                        holder.tvTitle.setText(pyTitle);
                    }else{
                        pyTitle = matchTitle.toString();
                        holder.tvTitle.setText(matchTitle);
                    }
                }else{
                    holder.tvTitle.setText(pyTitle);
                }
            }else{
                holder.tvTitle.setText(pyTitle);
            }
        } else {
            holder.tvTitle.setText(pyTitle);
        }

        /**设置联系人头像*/
        findContactPhoto(infors, pyTitle, holder);

        // Set both drawables explicitly so a recycled row never keeps the previous member's check
        // state.
        if (checkId.contains(String.valueOf(infors.getUAId()))) {
            holder.check.setBackgroundResource(R.drawable.btn_common_checkbox_sel);
        }else {
            holder.check.setBackgroundResource(R.drawable.btn_common_checkbox_nor);
        }
        return convertView;
    }

    /**
     * Looks up the icon URL for the current company and member, lets ImageUtil build a thumbnail
     * from name, id and URL, and sets it as the icon background.
     */
    private void findContactPhoto(UserInfors u,String name, ViewHolder holder) {
        if (null == u || null == holder)
            return;
        String CPYId = Base.getCurrentUserCompanyId();
        String url = null;
        if (null != itContacts)
            url = itContacts.getUserIcon(CPYId, u.getUAId());
        Bitmap bm = ImageUtil.getContactThumail(CPYId,u.getgUName(), u.getUAId(), url, true);
        holder.imgIcon.setBackground(new BitmapDrawable(mContext.getResources(), bm));
    }

    /**
     * Runs on the Handler created in the constructor; rebuilds one member's thumbnail with the new
     * icon path and repaints its row if on screen.
     */
    private class UpdateItemAttartRunnable implements Runnable {

        String cpyId;
        String uaid;
        String iconPath;

        private UpdateItemAttartRunnable(String c,String u, String i) {
            cpyId = c;
            uaid = u;
            iconPath = i;
        }

        @Override
        public void run() {
            String pyTitle = "";
            int count = getCount();
            if (count <= 0) return;
            // Scans every row without stopping, so pyTitle ends as the name of the last row whose
            // id equals uaid, or stays "" when none does.
            for(int i=0;i<count;i++) {
                UserInfors infors = (UserInfors) getItem(i);
                if (TextUtils.equals(uaid, infors.getUAId())) {
                    pyTitle = infors.getgUName();
                }
            }
            Bitmap bm = ImageUtil.getContactThumail(cpyId,pyTitle, uaid, iconPath, true);
            int index = foundIndex(uaid);
            // A member not in the currently shown rows (for example filtered out) gets no repaint.
            if (index < 0) return;
            updateItemAttart(index, bm);
        }
    }

    /**
     * Returns the first position of uaid among the rows now shown, filtered or full, or -1 when it
     * is absent or the list is empty.
     */
    private int foundIndex(String uaid) {
        int count = getCount();
        if (count <= 0) return -1;
        for (int i=0;i<count;i++) {
            UserInfors infors = (UserInfors) getItem(i);
            if (uaid.equals(infors.getUAId())) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 更新头像
     * @param cpyId
     * @param uaid
     * @param iconPath
     */
    public void updateIcon(String cpyId, String uaid, String iconPath) {
        // Null paths are not posted, so those rows keep the thumbnail getView built.
        if (null != iconPath) {
            /** 只有当iconPath有的时候才需要更新，没有的情况下显示头像的首字 */
            mHandler.post(new UpdateItemAttartRunnable(cpyId, uaid, iconPath));
        }
    }

    /**
     * Converts an adapter position to a ListView position by adding header rows: with 1 header,
     * position 4 becomes 5, and with rows 3 to 8 visible the child index is 2.
     */
    private void updateItemAttart(int positon, Bitmap bm) {
        try {
            if (null == listView) return ;

            int first = listView.getFirstVisiblePosition();
            int last = listView.getLastVisiblePosition();

            int pos = positon + listView.getHeaderViewsCount();

            if ((pos >= first) && (pos <= last)) {
                // getChildAt is relative to the first visible child, so the row is at pos - first.
                View view = listView.getChildAt(pos - first);
                if ((null != view) && (null != view.getTag()) && (view.getTag() instanceof ViewHolder)) {
                    ViewHolder holder = (ViewHolder)view.getTag();
                    // A null bitmap leaves the row's current icon in place.
                    if (bm != null) {
                        holder.imgIcon.setBackground(new BitmapDrawable(mContext.getResources(), bm));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while touching the ListView is only logged, so the update is dropped.
            PLog.e(TAG, e.toString());
        }
    }

    /**
     * Stores the caller's list itself; mMatchers is left as is until the next filter result
     * arrives.
     */
    public void updateListView(ArrayList<UserInfors> list) {
        mDataList = list;
        notifyDataSetChanged();
    }

    @Override
    public BaseThreadFilter getThreadFilter() {
        // Created once and reused, so every filter call goes through the same MatcherFilter.
        if (mContactsFilter == null) {
            mContactsFilter = new MatcherFilter(this);
        }

        return mContactsFilter;
    }

    public ArrayList<UserInfors> getDataList() {
        return mDataList;
    }

    @Override
    public BaseThreadFilter.FilterResults performFiltering(String constraint) {
        BaseThreadFilter.FilterResults results = new BaseThreadFilter.FilterResults();
        results.values = new Object[2];
        List<UserInfors> datas = mDataList;
        if (datas != null) {
            PinyinManager pymgr = PinyinManager.getPinyinManager();

            /*在过滤时需要设置群成员的备注为显示名称*/
            for (UserInfors user:datas) {
                if (null == user) continue;
                String remark = null;
                if (null != itContacts) {
                    remark = itContacts.getDisGroupMemberNickName(groupId, user.getUAId());
                }

                if (TextUtils.isEmpty(remark) || remark.equals(user.getgUName())) {
                    //如果不存在备注名则仅跳过即可
                    continue;
                }else{
                    //如果存在备注名则需要同时更新过滤用字段
                    user.setgUName(remark);
                    user.setPinyin(pymgr.getPinyin(remark));
                }
            }

            // Indexes are rebuilt on every call from datas so they follow remark changes; the
            // checks below build again only when an index came out empty.
            initPinYinIndexs(datas);
            initmPhoneNumberIndexs(datas);

            List<PinyinIndex> pinyinIndexes = mPinyinIndexs;
            List<SimpleIndex> phoneIndexes = mSimpleIndexs;

            if (pinyinIndexes == null || pinyinIndexes.size() == 0) {
                initPinYinIndexs(datas);
                pinyinIndexes = mPinyinIndexs;
            }

            if (phoneIndexes == null || phoneIndexes.size() == 0) {
                initmPhoneNumberIndexs(datas);
                phoneIndexes = mSimpleIndexs;
            }

            final int orgCount = datas.size();
            // Only a starting capacity for the result list: 30 members reserve 10 slots, and the
            // list grows if more match.
            final int newCount = orgCount/3;

            List<MatchResult> newMatchResult = new ArrayList<MatchResult>(newCount);

            if (pinyinIndexes == null) {
                results.values[0] = newMatchResult;
                results.count = newMatchResult.size();
                return results;
            }

            // An empty term yields no matches; changeFilteredResult then stores the empty term, so
            // getCount falls back to mDataList.
            if (TextUtils.isEmpty(constraint)) {
                results.values[0] = newMatchResult;
                results.count = newMatchResult.size();
            } else {
                //过滤条件是纯数字时同时匹配手机号
                boolean isDigitsOnly = TextUtils.isDigitsOnly(constraint);
                for (int i=0;i<orgCount;i++) {
                    // A member is kept if its phone or its pinyin matches; both matchers can end
                    // up attached to the same MultiHightlightMatcher.
                    boolean commitResult = false;
                    MultiHightlightMatcher mMatchResult = new MultiHightlightMatcher();
                    SimpleMatcher simpleMatcher = null;
                    if (isDigitsOnly) {
                        // phoneIndexes.get(i) relies on the phone index having the same size and
                        // order as datas.
                        SimpleIndex simpleIndex 	= phoneIndexes.get(i);
                        simpleMatcher 				= simpleIndex.match(constraint);
                        if (simpleMatcher.find()) {
                            //将tag传递给底层匹配结果
                            simpleMatcher.bindTag(simpleIndex.getTag());
                            mMatchResult.setSimpleMatcher(simpleMatcher);
                            mMatchResult.bindTag(simpleIndex.getTag());
                            commitResult = true;
                        } else {
                            commitResult = false;
                        }
                    }

                    // The pinyin index is tried for every term, digits included, so digit terms
                    // can match either field.
                    PinyinIndex pinyinIndex 	= pinyinIndexes.get(i);
                    PinyinMatcher matcher 		= pinyinIndex.match(constraint);
                    if (matcher.find()) {
                        //将tag传递给底层匹配结果
                        matcher.bindTag(pinyinIndex.getTag());
                        mMatchResult.setPinyinMatcher(matcher);
                        mMatchResult.bindTag(pinyinIndex.getTag());
                        commitResult = true;
                    }

                    if (!commitResult) {
                        continue;
                    }

                    newMatchResult.add(mMatchResult);
                }

                results.values[0] = newMatchResult;
                results.count = newMatchResult.size();
            }
        }

        return results;
    }

    /**
     * Builds one PinyinIndex per user, in list order, from the display name and its pinyin array,
     * tagged with the user so matches lead back to it.
     */
    private void initPinYinIndexs(List<UserInfors> mUsers) {
        if (mUsers == null) {
            return;
        }

        mPinyinIndexs = new ArrayList<PinyinIndex>(mUsers.size());
        PinyinManager pymgr = PinyinManager.getPinyinManager();

        for (UserInfors user:mUsers) {
            String[] pystr = pymgr.getPinyinArray(user.getgUName());
            PinyinIndex pyindex = new PinyinIndex(user.getgUName(), pystr);
            pyindex.setTag(user);
            mPinyinIndexs.add(pyindex);
        }
    }

    /**
     * Builds one SimpleIndex per user from the phone number, in list order, and publishes the
     * finished list to mSimpleIndexs in one assignment.
     */
    private void initmPhoneNumberIndexs(List<UserInfors> mUsers) {
        if (mUsers == null) {
            return;
        }

        List<SimpleIndex> mAllContactNumberIndex = new ArrayList<SimpleIndex>(mUsers.size());

        for (UserInfors user:mUsers) {
            SimpleIndex sindex = new SimpleIndex(user.getPhone());
            sindex.setTag(user);
            mAllContactNumberIndex.add(sindex);
        }

        mSimpleIndexs = mAllContactNumberIndex;
    }

    @Override
    public synchronized void changeFilteredResult(String constraint, Object cookie, List<MatchResult> results) {
        mConstraint = constraint;
        if (mMatchers == null) {
            mMatchers = new ArrayList<MatchResult>();
        } else {
            mMatchers.clear();
        }

        if (results != null) {
            mMatchers.addAll(results);
        }

        Collections.sort(mMatchers,new SearchPinyinComparator());
        if (null != mSearchResultCallback) mSearchResultCallback.onResultCount(results != null ? results.size() : 0);
        // An empty result invalidates the data set, while a non-empty one only notifies a change.
        if (results == null || results.size() == 0) {
            notifyDataSetInvalidated();
        } else {
            notifyDataSetChanged();
        }

        // A result carrying a cookie other than mCookie resets the list to its first row.
        if(mCookie != cookie){
            listView.setSelection(0);
        }
    }

    @Override
    public void filter(String searchTerm) {
        // Ensures mContactsFilter exists before it is used on the next line.
        getThreadFilter();
        // Returns before matching is done; rows change only when changeFilteredResult runs.
        mContactsFilter.filter(searchTerm, mCookie);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void addCheckId(UserInfors user) {
        // Adding the same member twice stores two entries; delCheckId removes one per call, so the
        // box stays checked until both are gone.
        checkId.add(String.valueOf(user.getUAId()));
        notifyDataSetChanged();
    }

    public void delCheckId(UserInfors user) {
        checkId.remove(String.valueOf(user.getUAId()));
        notifyDataSetChanged();
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void afterTextChanged(Editable s) {
        // Starts the search and refreshes rows at once; filtered rows appear later through
        // changeFilteredResult.
        filter(s.toString());
        notifyDataSetChanged();
    }
}
