/*
 * Backs a contact search list: it builds pinyin indexes from names or aliases and plain indexes
 * from phone numbers, matches a query against one set or the other, and shows the sorted hits with
 * highlighted text. filter hands the query to a lazily created MatcherFilter. performFiltering
 * produces a match list, and changeFilteredResult stores a query together with its sorted results
 * in mConstraint and mMatchers, which getCount, getItem and getView then read. Avatar refreshes
 * come through updateIcon: they are posted to mHandler, located by foundIndex among the current
 * hits, and drawn only into a visible row of the ListView given to setListView.
 */
package com.melmetec.contactui.adapter;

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
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.tchat.base.PinyinManager;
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
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.ImageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * ContactSearchListAdapter
 * 搜索结果列表的adapter
 */
public class ContactSearchListAdapter extends BaseAdapter implements MatcherFilter.MatcherFilterClient, ThreadFilterable {
    public static final String TAG = "ContactSearchListAdapter";

    /***
     *  UI用于回调
     */
    public interface SearchResultCallback {
        void onResultCount(int nCount);
    }

    /**
     * Source for every index rebuild; it is replaced by updateDataList or updateListView and read
     * again on each performFiltering call.
     */
    protected List<SSStaffContact> mContactList = null; // 加载所有数据
    /**
     * Current hits, sorted with SearchPinyinComparator; they are only read while mConstraint is
     * non-empty.
     */
    protected List<MatchResult> mMatchers = new ArrayList<>(); //结果
    protected String mConstraint = null; //过滤search字符串
    protected Context mContext;
    protected ITContacts itContacts;
    protected String currentCompanyId;
    protected String currentUaid;
    protected MatcherFilter mContactsFilter = null;
    protected Handler mHandler = new Handler(); //用于更新大图标
    /**
     * The same object is passed with every filter request.
     */
    protected Object mCookie = new Object();
    protected List<PinyinIndex> mPinyinIndexs = null; //用于搜索
    protected List<SimpleIndex> mSimpleIndexs = null; //用于搜索电话号码
    protected int mModeType; //展现模式，头像复选框等
    protected ListView mListView;
    /**
     * Created lazily by getSelectMap unless a map is supplied through setSelectMap first.
     */
    HashMap<Long, SSStaffContact> selectedMap;
    protected SearchResultCallback mSearchResultCallback = null;

    /*
    * SSStaffContact  联系人
    *
    * */
    public ContactSearchListAdapter(Context context, int nType, List<SSStaffContact> lstSSStaffContact, SearchResultCallback callback) {
        mContext = context;
        itContacts = (ContactUi.getInstance().getContactMgr());
        currentCompanyId = ContactUtil.getCurrentCompanyId();
        currentUaid = ContactUtil.getCurrentUaid();
        mModeType = nType;
        mContactList = lstSSStaffContact;
        mSearchResultCallback = callback; //UI界面中展示搜索结果条数
    }

    /**
     * 监听文本改变事件
     */
    public void afterTextChanged(Editable editable) {
        filter(editable.toString());
        // This refresh shows whatever results are stored at this moment; changeFilteredResult
        // refreshes again each time it stores a result list.
        notifyDataSetChanged();
    }

    @Override
    public void filter(String constraint) {
        // Creates the MatcherFilter on first use so that mContactsFilter is non-null for the next
        // line.
        getThreadFilter();
        mContactsFilter.filter(constraint, mCookie);
    }

    public void unregisterCallBack() {

    }

    //更新数据
    public void updateDataList(List<SSStaffContact> lstSSStaffContact) {
        mContactList = lstSSStaffContact;
    }

    //更新列表
    public void updateListView(List<SSStaffContact> list) {
        mContactList = list;
        notifyDataSetChanged();
    }

    @Override
    public void changeFilteredResult(String constraint, Object coolKey, List<MatchResult> results) {
        // Holds the adapter lock while mConstraint and mMatchers are replaced, so the query and
        // its result list change together.
        synchronized (this) {
            mConstraint = constraint; //值与过滤的constraint一致.
            if (mMatchers == null) {
                mMatchers = new ArrayList<MatchResult>();
            } else {
                mMatchers.clear();
            }
            if (results != null) {
                mMatchers.addAll(results);
            }
            // The list is sorted in place, so getItem and getView positions follow the
            // comparator's order, not the order of the indexes.
            Collections.sort(mMatchers, new SearchPinyinComparator());

            // The callback receives the hit count, which is zero for null results. It is called
            // without a null check, so a callback must be supplied to the constructor.
            int nResultCount = (results != null ? results.size() : 0);
            mSearchResultCallback.onResultCount(nResultCount);

            // An empty or null result invalidates the data set instead of reporting a change.
            if ((results == null) || (results.size() == 0)) {
                notifyDataSetInvalidated();
            } else {
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        //如果在搜索界面没有输入时，直接显示空
        int nCount = 0;
        // Returns zero rows while the query is null or empty, even if mMatchers still holds hits
        // from an earlier query.
        if (!TextUtils.isEmpty(mConstraint)) {
            nCount = (mMatchers != null ? mMatchers.size() : 0);
        }
        return nCount;
    }

    @Override
    public Object getItem(int position) {
        MatchResult matcherResult = null;
        SSStaffContact user = null;
        // position must be within mMatchers. The contact is the tag that performFiltering bound to
        // the match result.
        if (!TextUtils.isEmpty(mConstraint)) {
            matcherResult = mMatchers.get(position);
            user = (matcherResult != null ? (SSStaffContact) matcherResult.getTag() : null);
        }
        return user;
    }

    @Override
    public BaseThreadFilter getThreadFilter() {
        if (mContactsFilter == null) {
            mContactsFilter = new MatcherFilter(this);
        }
        return mContactsFilter;
    }

    //根据接口的constraint参数值构造"PinyinMatcher"或者"SimpleMatcher"结果匹配对象
    @Override
    public BaseThreadFilter.FilterResults performFiltering(String constraint) {
        // An all-digit query such as "138" is matched against the phone indexes, and anything
        // else, such as "zs", against the name pinyin. An empty string also counts as digits but
        // returns early below.
        boolean isDigitPinyin = TextUtils.isDigitsOnly(constraint);
        BaseThreadFilter.FilterResults filterResults = new BaseThreadFilter.FilterResults();
        filterResults.values = new Object[2];
        // Both index lists are rebuilt from mContactList on every call, so a list set by
        // updateDataList is used by the next query. With a null list, the previous indexes are
        // kept.
        initPinYinIndexs(mContactList);
        initmPhoneNumberIndexs(mContactList);
        List<PinyinIndex> pinyinIndexs = mPinyinIndexs;
        List<SimpleIndex> phoneNumberIndexs = mSimpleIndexs;
        if (pinyinIndexs == null || pinyinIndexs.size() == 0) {
            initPinYinIndexs(mContactList);
            pinyinIndexs = mPinyinIndexs;
        }
        if (phoneNumberIndexs == null || phoneNumberIndexs.size() == 0) {
            initmPhoneNumberIndexs(mContactList);
            phoneNumberIndexs = mSimpleIndexs;
        }
        // The loop runs over the index list, not the contact list. The phone list can be longer,
        // because a contact may add a second entry for a work number. With no contact list the
        // size is zero.
        int nSize = (mContactList != null ? (isDigitPinyin ? phoneNumberIndexs.size() : pinyinIndexs.size()) : 0);
        // Initial capacity is one third of the index count; for example, 30 indexes give room for
        // 10 hits before the list grows.
        List<MatchResult> matchers = new ArrayList<MatchResult>(nSize / 3);
        // A null contact list or null indexes yield an empty result with count zero.
        if ((mContactList == null) || (pinyinIndexs == null) || (phoneNumberIndexs == null)) {
            filterResults.values[0] = matchers;
            filterResults.count = matchers.size();
            return filterResults;
        }
        //初始化查询为空的情况
        if (TextUtils.isEmpty(constraint)) {
            filterResults.values[0] = matchers;
            filterResults.count = matchers.size();
            return filterResults;
        }
        //匹配开始
        for (int i = 0; i < nSize; i++) {
            boolean hadMatched = false;
            // Each matching index gets its own MultiHightlightMatcher holding either the phone
            // matcher or the pinyin matcher. It is tagged with the contact so that getItem can
            // recover it.
            MultiHightlightMatcher multiMatcher = new MultiHightlightMatcher();
            if (isDigitPinyin) {
                SimpleIndex simpleIndex = phoneNumberIndexs.get(i);
                SimpleMatcher matcher = simpleIndex.match(constraint);
                if (matcher.find()) { //匹配上了
                    matcher.bindTag(simpleIndex.getTag());
                    multiMatcher.setSimpleMatcher(matcher);
                    multiMatcher.bindTag(simpleIndex.getTag());
                    hadMatched = true;
                }
            } else {
                PinyinIndex pinyinIndex = pinyinIndexs.get(i);
                PinyinMatcher matcher = pinyinIndex.match(constraint);
                if (matcher.find()) { //匹配上了
                    matcher.bindTag(pinyinIndex.getTag());
                    multiMatcher.setPinyinMatcher(matcher);
                    multiMatcher.bindTag(pinyinIndex.getTag());
                    hadMatched = true;
                }
            }
            // Index entries are matched one by one, so a contact whose mobile number and cleaned
            // work number both contain the query appears twice.
            if (hadMatched) //匹配上了添加结果
                matchers.add(multiMatcher);
        }
        filterResults.values[0] = matchers;
        filterResults.count = matchers.size();
        return filterResults;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.contactui_frag_contact_search_selected_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem returns null when mConstraint is empty; in that case the recycled row is
        // returned below without being rebound.
        SSStaffContact user = (SSStaffContact) getItem(position);
        if (!TextUtils.isEmpty(mConstraint)) {
            MatchResult matcherResult = mMatchers.get(position); //匹配高亮在这里
            // Only MultiHightlightMatcher results are drawn; any other result type leaves the
            // row's earlier text in place.
            if (matcherResult instanceof MultiHightlightMatcher) {
                MultiHightlightMatcher matcher = (MultiHightlightMatcher) matcherResult;
                // When no pinyin highlight is produced, the row falls back to the contact name, or
                // to the phone number when the name is empty.
                SpannableString ss = matcher.getHightlightPatternForPinyin(ContextCompat.getColor(mContext, R.color.c_contact_match_hight_light_color));
                String name;
                if (ss == null) {
                    name = user.getuName();
                    if (TextUtils.isEmpty(name)) {
                        name = user.getuPhone();
                    }
                    holder.name.setText(name);
                } else {
                    // Only the pattern's text is kept, and the same string is passed to the
                    // thumbnail builder below.
                    name = ss.toString();
                    holder.name.setText(name);
                }
                String uaId = user.getUAId();
                Bitmap bm = ImageUtil.getContactThumail(currentCompanyId, name, uaId, itContacts.getUserIcon(currentCompanyId, uaId), true);
                holder.avatar.setBackground(new BitmapDrawable(mContext.getResources(), bm));

                // The phone line shows the highlighted span when a phone highlight exists, and the
                // plain uPhone otherwise.
                ss = matcher.getHightlightPatternForSimple(ContextCompat.getColor(mContext, R.color.c_contact_match_hight_light_color));
                if (ss == null) {
                    holder.phone.setText(user.getuPhone());
                } else {
                    holder.phone.setText(ss);
                }
            }
            // The uaid is stored on the name view, while the row view itself keeps the ViewHolder
            // as its tag.
            holder.name.setTag(user.getUAId());
        }
        return convertView;
    }

    public static class ViewHolder {
        ImageView avatar;
        TextView phone;
        TextView name;
    }

    /** 工具接口 */
    //加载pinyin
    protected void initPinYinIndexs(List<SSStaffContact> list) {
        if (list == null) {
            return;
        }
        mPinyinIndexs = new ArrayList<PinyinIndex>(list.size());
        PinyinManager pMgr = PinyinManager.getPinyinManager();
        PinyinIndex pinyinIndex = null;
        for (SSStaffContact user : list) {
            // Contacts whose company id is "-1" and whose alias is non-empty are indexed by alias;
            // every other contact is indexed by uName.
            if ("-1".equals(user.getCpyId()) && !TextUtils.isEmpty(user.getAlias())) {
                pinyinIndex = new PinyinIndex(user.getAlias(), pMgr.getPinyinArray(user.getAlias()));
            } else {
                pinyinIndex = new PinyinIndex(user.getuName(), pMgr.getPinyinArray(user.getuName()));
            }
            // The contact is attached as the tag; performFiltering copies it onto each match, and
            // getItem reads it back.
            pinyinIndex.setTag(user); //标签。
            mPinyinIndexs.add(pinyinIndex);
        }
    }

    //加载电话
    protected void initmPhoneNumberIndexs(List<SSStaffContact> list) {
        if (list == null) {
            return;
        }
        List<SimpleIndex> phoneIndexs = new ArrayList<SimpleIndex>(list.size());
        for (SSStaffContact user : list) {
            // Every contact gets an index for uPhone. A work phone adds a second index only when
            // it still differs from uPhone after spaces and dashes are removed; for example,
            // "010-1234 5678" becomes "01012345678".
            SimpleIndex simpleIndex = new SimpleIndex(user.getuPhone());
            simpleIndex.setTag(user);
            phoneIndexs.add(simpleIndex);
            String strWPhone = user.getwPhone();
            if (!TextUtils.isEmpty(strWPhone)) {
                strWPhone = strWPhone.replaceAll(" ", "");
                strWPhone = strWPhone.replaceAll("-", "");
                if (!strWPhone.equals(user.getuPhone())) {
                    simpleIndex = new SimpleIndex(strWPhone);
                    simpleIndex.setTag(user);
                    phoneIndexs.add(simpleIndex);
                }
            }
        }
        // The field is assigned only after the whole list is built.
        mSimpleIndexs = phoneIndexs;
    }

    //重置
    public void resetSearchIndex() {
        // The dropped indexes are rebuilt from mContactList at the next performFiltering call.
        mPinyinIndexs = null;
        mSimpleIndexs = null;
    }

    public void updateIcon(String cpyId, String uaId, String iconPath) {
        // A null path is ignored. Otherwise the refresh is posted to mHandler, which runs it on
        // the looper of the thread that constructed the adapter.
        if (iconPath == null) {
            return;
        }
        mHandler.post(new UpdateItemAttartRunnable(cpyId, uaId, iconPath));
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

    protected class UpdateItemAttartRunnable implements Runnable {
        String cpyId;
        String uaid;
        String iconPath;;

        protected UpdateItemAttartRunnable(String cpyId, String uaid, String iconPath) {
            this.cpyId = cpyId;
            this.uaid = uaid;
            this.iconPath = iconPath;
        }

        @Override
        public void run() {
            // Returns early when the contact is not among the current hits, for example after the
            // query changed.
            int position = foundIndex(uaid);
            if (position < 0) {
                return;
            }
            SSStaffContact user = null;
            String name = "";
            // The name comes from the contact manager; it stays empty when the manager or the
            // contact is missing.
            if (itContacts != null) {
                user = itContacts.getUser(currentCompanyId, uaid);
                if (user != null) {
                    name = user.getuName();
                }
            }
            Bitmap bm = ImageUtil.getContactThumail(currentCompanyId, name, uaid, iconPath, true);
            ContactSearchListAdapter.this.updateItemAttart(position, bm);
        }

    }

    protected int foundIndex(String uaid) {
        // Linear search in display order through getItem; it returns -1 when there is no query or
        // no hit.
        int nCount = getCount();
        if (nCount <= 0) {
            return -1;
        }
        SSStaffContact user;
        int ii = 0;
        for (; ii < nCount; ++ii) {
            user = (SSStaffContact) getItem(ii);
            if (user != null && TextUtils.equals(uaid, user.getUAId())) {
                return ii;
            }
        }
        return -1;
    }

    protected void updateItemAttart(int position, Bitmap bm) {
        try {
            if (mListView == null) {
                return;
            }
            int first = mListView.getFirstVisiblePosition();
            int last = mListView.getLastVisiblePosition();
            //注意，header占一个项
            int headerCount = mListView.getHeaderViewsCount();
            // For example, position 5 with one header and first visible position 3 gives list
            // index 6 and child index 3.
            int userIndex = position + headerCount;
            if (userIndex >= first && userIndex <= last) { //只有在view可见时才更新
                //注意：userIndex是Listview中的实际位置，而view则是first..last之间的项，因此需要去除first的偏移量
                View view = mListView.getChildAt(userIndex - first);
                // Rows whose tag is not this adapter's ViewHolder are left alone.
                if (view == null || view.getTag() == null || !(view.getTag() instanceof ViewHolder)) {
                    return;
                }
                ViewHolder holder = (ViewHolder) view.getTag();
                if (bm != null) {
                    holder.avatar.setBackground(new BitmapDrawable(mContext.getResources(), bm));
                }
            }
        } catch (Exception ex) {
            // Any failure while touching the views is logged and otherwise ignored.
            PLog.e(TAG, ex.toString());
        }
    }

    public void setType(int nType) {
        mModeType = nType;
    }

    public int getType() {
        return mModeType;
    }

    public void setSelectMap(HashMap<Long, SSStaffContact> map) {
        selectedMap = map;
    }

    public HashMap<Long, SSStaffContact> getSelectMap() {
        // Created on first access with an initial capacity of 21, so callers never receive null.
        if (selectedMap == null) {
            selectedMap = new HashMap<Long, SSStaffContact>(21);
        }
        return selectedMap;
    }

}
