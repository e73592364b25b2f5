/*
 * Filters a list of staff contacts against typed text and shows the matches as checkbox rows. Text
 * from afterTextChanged goes through filter to a lazily created MatcherFilter, which calls
 * performFiltering to build the matches and changeFilteredResult to install them.
 * changeFilteredResult sorts the matches, hands them to the callback and refreshes the list.
 * getView and updateIcon both read the shared mMatchers, so a row's position is its index in that
 * sorted list.
 */
package com.melmetec.tchat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import com.melmetec.tchat.util.ImageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Search results of the group member picker (GroupSelectPeopleActivity): the members whose name
 * pinyin, or phone for a digits-only key, matches the typed text, drawn like the picker's own rows
 * with their checkboxes. The matches go back to the screen, which indexes clicks by them.
 */
public class GroupSeachrListAdapter extends BaseAdapter implements MatcherFilter.MatcherFilterClient, ThreadFilterable {

    /** The screen's side: the matches in row order, then their count. */
    public interface SearchResultCallback {
        void returnResult(List<MatchResult> list);

        void onResultCount(int count);
    }

    private final Context mContext;
    private final List<SSStaffContact> mContactList;
    private final SearchResultCallback mCallback;
    private final ITContacts itContacts;
    /**
     * Current matches in display order; each entry's tag is its SSStaffContact. The list is
     * cleared and refilled on each result, and the same instance is passed to the callback.
     */
    private final List<MatchResult> mMatchers = new ArrayList<>();
    /**
     * Passed with every filter request so the filter can tell this adapter's requests apart.
     */
    private final Object mCookie = new Object();
    private MatcherFilter mFilter;
    private String mConstraint;
    /**
     * Keys are UAIds; a contact whose UAId is present is drawn as checked.
     */
    private HashMap<String, SSStaffContact> selectedMap;
    /**
     * When true, rows show the phone line; otherwise it is hidden.
     */
    private boolean switchMobileAndTelphone;
    private ListView mListView;

    public GroupSeachrListAdapter(Context context, List<SSStaffContact> contactList, SearchResultCallback callback,
                                  boolean isAddPeople, int resouceId) {
        mContext = context;
        mContactList = contactList;
        mCallback = callback;
        itContacts = ContactUi.getInstance().getContactMgr();
    }

    public void setSwitchMobileAndTelphone(boolean switchMobileAndTelphone) {
        this.switchMobileAndTelphone = switchMobileAndTelphone;
    }

    public void setListView(ListView listView) {
        mListView = listView;
    }

    public void setSelectMap(HashMap<String, SSStaffContact> selectedMap) {
        this.selectedMap = selectedMap;
    }

    /** Redraws the member's avatar from the new icon path, where the member's row is on screen. */
    public void updateIcon(String cpyId, String uaId, String iconPath) {
        if (iconPath == null || mListView == null) {
            return;
        }
        // Scans every match, not just the first, so each row carrying this UAId gets the new
        // avatar.
        for (int i = 0; i < mMatchers.size(); i++) {
            SSStaffContact contact = (SSStaffContact) mMatchers.get(i).getTag();
            if (!uaId.equals(contact.getUAId())) {
                continue;
            }
            // Converts a data index to a child index among visible rows. For example, match 5 with
            // one header and first visible position 3 gives child 3. Off-screen rows give an index
            // out of range, and getChildAt then yields null, so they are skipped.
            View row = mListView.getChildAt(i + mListView.getHeaderViewsCount() - mListView.getFirstVisiblePosition());
            if (row != null && row.getTag() instanceof GroupPeopleContactAdapter.ViewHolder) {
                Bitmap icon = ImageUtil.getContactThumail(cpyId, contact.getuName(), uaId, iconPath, true);
                ((GroupPeopleContactAdapter.ViewHolder) row.getTag()).imgHead
                        .setBackground(new BitmapDrawable(mContext.getResources(), icon));
            }
        }
    }

    public void afterTextChanged(Editable editable) {
        filter(editable.toString());
        // Redraws from the current mMatchers right away; the new matches arrive later through
        // changeFilteredResult, which notifies again.
        notifyDataSetChanged();
    }

    @Override
    public void filter(String constraint) {
        // Called for its side effect of creating mFilter on first use, since the next line
        // dereferences it.
        getThreadFilter();
        mFilter.filter(constraint, mCookie);
    }

    @Override
    public BaseThreadFilter getThreadFilter() {
        if (mFilter == null) {
            mFilter = new MatcherFilter(this);
        }
        return mFilter;
    }

    @Override
    public BaseThreadFilter.FilterResults performFiltering(String constraint) {
        BaseThreadFilter.FilterResults filterResults = new BaseThreadFilter.FilterResults();
        // Only slot 0 is filled, with the list of matches; slot 1 stays null.
        filterResults.values = new Object[2];
        List<MatchResult> results = new ArrayList<>();
        // A null contact list or empty text yields an empty result with count 0.
        if (mContactList != null && !TextUtils.isEmpty(constraint)) {
            // Chooses the match mode once for the whole key. "138" is digits-only, so it is
            // matched against each phone. "zhang" is matched against the pinyin of each name.
            boolean byPhone = TextUtils.isDigitsOnly(constraint);
            PinyinManager pinyin = PinyinManager.getPinyinManager();
            for (SSStaffContact contact : mContactList) {
                MultiHightlightMatcher multiMatcher = new MultiHightlightMatcher();
                if (byPhone) {
                    SimpleMatcher matcher = new SimpleIndex(contact.getuPhone()).match(constraint);
                    if (!matcher.find()) {
                        continue;
                    }
                    // The contact is bound to both the inner matcher and the wrapper, so getTag on
                    // either returns the contact.
                    matcher.bindTag(contact);
                    multiMatcher.setSimpleMatcher(matcher);
                } else {
                    String name = contact.getuName();
                    PinyinMatcher matcher = new PinyinIndex(name, pinyin.getPinyinArray(name)).match(constraint);
                    if (!matcher.find()) {
                        continue;
                    }
                    matcher.bindTag(contact);
                    multiMatcher.setPinyinMatcher(matcher);
                }
                multiMatcher.bindTag(contact);
                results.add(multiMatcher);
            }
        }
        filterResults.values[0] = results;
        filterResults.count = results.size();
        return filterResults;
    }

    @Override
    public void changeFilteredResult(String constraint, Object cookie, List<MatchResult> results) {
        mConstraint = constraint;
        mMatchers.clear();
        if (results != null) {
            mMatchers.addAll(results);
        }
        // Sorts before the callback so the callback's list order and the row order agree.
        Collections.sort(mMatchers, new SearchPinyinComparator());
        // The callback receives mMatchers itself, which the next result will clear and refill.
        mCallback.returnResult(mMatchers);
        mCallback.onResultCount(mMatchers.size());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Stays at 0 until a non-empty constraint has come back, even if mMatchers still holds
        // older entries.
        return TextUtils.isEmpty(mConstraint) ? 0 : mMatchers.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the contact bound in performFiltering, not the MatchResult.
        return mMatchers.get(position).getTag();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupPeopleContactAdapter.ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent. Its views are cached in the picker's ViewHolder type, so
            // updateIcon can recognise these rows by their tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_selectpeople, null);
            holder = new GroupPeopleContactAdapter.ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.group_voip_contactname);
            holder.imgSelect = (ImageView) convertView.findViewById(R.id.group_voip_selected);
            holder.imgHead = (ImageView) convertView.findViewById(R.id.group_voip_contactheadimg);
            holder.userPhone = (TextView) convertView.findViewById(R.id.userPhone);
            holder.contactTip = (ImageView) convertView.findViewById(R.id.contact_tip);
            convertView.setTag(holder);
        } else {
            holder = (GroupPeopleContactAdapter.ViewHolder) convertView.getTag();
        }
        MatchResult match = mMatchers.get(position);
        SSStaffContact contact = (SSStaffContact) match.getTag();
        int color = ContextCompat.getColor(mContext, R.color.c_contact_match_hight_light_color);
        // Safe only because performFiltering adds nothing but MultiHightlightMatcher objects.
        MultiHightlightMatcher matcher = (MultiHightlightMatcher) match;
        SpannableString name = matcher.getHightlightPatternForPinyin(color);
        // When no highlighted name comes back, the plain name is shown instead. Likewise the plain
        // phone below.
        holder.tvName.setText(name == null ? contact.getuName() : name);
        SpannableString phone = matcher.getHightlightPatternForSimple(color);
        holder.userPhone.setText(phone == null ? contact.getuPhone() : phone);
        holder.userPhone.setVisibility(switchMobileAndTelphone ? View.VISIBLE : View.GONE);
        // The tip icon is always hidden in search rows.
        holder.contactTip.setVisibility(View.GONE);
        holder.imgSelect.setBackgroundResource(selectedMap != null && selectedMap.containsKey(contact.getUAId())
                ? R.drawable.btn_common_checkbox_sel : R.drawable.btn_common_checkbox_nor);
        // Without a contact manager, a null path is passed and ImageUtil builds the thumbnail from
        // the other arguments.
        String iconPath = itContacts == null ? null : itContacts.getUserIcon(contact.getCpyId(), contact.getUAId());
        Bitmap icon = ImageUtil.getContactThumail(contact.getCpyId(), contact.getuName(), contact.getUAId(), iconPath, true);
        holder.imgHead.setBackground(new BitmapDrawable(mContext.getResources(), icon));
        return convertView;
    }
}
