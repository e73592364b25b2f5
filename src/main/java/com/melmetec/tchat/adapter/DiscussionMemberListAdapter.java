/*
 * Binds a discussion group's full member list, one contact per row, with avatar, shortened name,
 * an edit-mode selection checkbox, a letter section header and a role badge. Members with a
 * non-zero level are drawn as creator or manager rows under one role header. Ordinary members get
 * letter headers, searched from index count onward. Selection state and edit-mode changes go
 * through callbacks from DiscussionMemberListActivity, which must be set before getView or setEdit
 * runs. updateIcon redraws the avatar of one visible row in place instead of rebinding the whole
 * list.
 */
package com.melmetec.tchat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.util.DrawableUtil;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchats.DiscussionMemberListActivity;

import java.util.ArrayList;

public class DiscussionMemberListAdapter extends BaseAdapter {

    private boolean edit;
    private DiscussionMemberListActivity.IsSelectContactCallback mIsSelectedCallback;
    private DiscussionMemberListActivity.IsEditStateCallback mIsEditStateCallback;
    private ArrayList<SSStaffContact> mContactList = new ArrayList<SSStaffContact>();
    private Context mContext;
    /**
     * Number of leading entries in the role group. It is used in the role header text and as the
     * start index for the letter-section lookup, and is set through setCount.
     */
    private int count = 0;
    private ListView mListView;
    public static final String TAG = "DiscussionMemberlistAdapter";
    private String groupId;
    private final ITContacts itContacts;
    private Handler mHandler = new Handler();
    /**
     * The current user's level in this group, read once in the constructor; it stays 0 when no
     * contact manager is available. Members at or above this level get no checkbox.
     */
    private int curLevel = 0;// 0表示普通成员
    /**
     * Selects the header variant. In mode 1 the current user's own row gets the creator badge; 3
     * shows the administrator count header; 2 and 4 show the creator header; any other value shows
     * the creator-and-admin count header.
     */
    private int mFromSelectMode;

    public DiscussionMemberListAdapter(ArrayList<SSStaffContact> list, String groupId, Context context, int fromSelectMode) {
        this.groupId = groupId;
        mContext = context;
        // The caller's list is kept by reference, so later changes to it appear after the next
        // refresh.
        mContactList = list;
        mFromSelectMode = fromSelectMode;
        itContacts = ContactUi.getInstance().getContactMgr();
        if (null != itContacts)
            curLevel = itContacts.getDisGroupMemberLevel(groupId, Base.getCurrentUserUaid());
    }

    public static class ViewHolder {
        ImageView avatar;
        TextView uName;
        LinearLayout headerLl;
        ImageView checkBox;
        View divider;
        TextView tvLetter;
        TextView tvCreatorFlag;
    }

    public int getCount() {
        return mContactList == null ? 0 : mContactList.size();
    }

    public Object getItem(int i) {
        return mContactList.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public ArrayList<SSStaffContact> getDataList() {
        return mContactList;
    }

    public boolean getEdit() {
        return edit;
    }

    public int getPositionForSection(int sectionIndex) {
        int i = 0;
        // Linear scan from index count that returns the first row whose first letter equals
        // sectionIndex, or -1; rows before count are never returned.
        for (i = count; i < getCount(); i++) {
            if (((SSStaffContact) getItem(i)).getFistLetter() == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    public int getSectionForPosition(int position) {
        // Positions past the end give -1; negative positions are not guarded.
        if (position < mContactList.size()) {
            return mContactList.get(position).getFistLetter();
        } else {
            return -1;
        }
    }

    public View getView(int position, View view, ViewGroup viewgroup) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.discussion_member_list_item, null);
            holder = new ViewHolder();
            holder.avatar = (ImageView) view.findViewById(R.id.avatar);
            holder.uName = (TextView) view.findViewById(R.id.name);
            holder.headerLl = (LinearLayout) view.findViewById(R.id.header_ll);
            holder.checkBox = (ImageView) view.findViewById(R.id.contactitem_select_cb);
            holder.divider = view.findViewById(R.id.divider);
            holder.tvLetter = (TextView) view.findViewById(R.id.header);
            holder.tvCreatorFlag = (TextView) view.findViewById(R.id.creator_flag);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        SSStaffContact item = mContactList.get(position);
        String name = item.getuName();
        // Empty names fall back to the phone number. Other names are cut with
        // StringUtil.subMaxString at a limit of 12, and that shortened form is also what the
        // avatar thumbnail receives.
        if (TextUtils.isEmpty(name)) {
            name = item.getuPhone();
            holder.uName.setText(name);
        } else {
            String tmpname = StringUtil.subMaxString(name, 12);
            holder.uName.setText(tmpname);
            name = tmpname;
        }
        holder.checkBox.setVisibility(edit ? View.VISIBLE : View.GONE);
        // mIsSelectedCallback is used without a null check, so setIsSelectContactCallback must be
        // called before the list is first drawn.
        int img = (mIsSelectedCallback.isSelectedContact(item.getUAId())) ? R.drawable.btn_common_checkbox_sel : R.drawable.btn_common_checkbox_nor;
        holder.checkBox.setBackgroundResource(img);

        String iconPath = null;
        if (itContacts != null) {
            iconPath = itContacts.getUserIcon(item.getCpyId(), item.getUAId());
        }
        Bitmap b = ImageUtil.getContactThumail(item.getCpyId(), name, item.getUAId(), iconPath, true);

        holder.avatar.setBackground(new BitmapDrawable(mContext.getResources(), b));
        // extendVar holds the member's level: 0 is an ordinary member, and the badges below treat
        // 1 as manager and 2 as creator.
        int level = item.getExtendVar();

        // In mode 1, the current user's own row gets the admin header text, the creator badge and
        // no checkbox; this takes precedence over the level check.
        if (mFromSelectMode == 1 && item.getUAId().equals(Base.getCurrentUserUaid())) {// 查看的成员是自己
            holder.tvLetter.setText(mContext.getResources().getString(R.string.discussion_memberlist_admin));
            holder.checkBox.setVisibility(View.GONE);// 去掉checkbox
            holder.tvCreatorFlag.setVisibility(View.VISIBLE);
            holder.tvCreatorFlag.setBackgroundResource(R.drawable.contact_edit_info_creator);// 其他文字显示标志
            holder.tvCreatorFlag.setText(mContext.getString(R.string.discussion_memberlist_creator));

        } else if (level != 0) {
            setItemStarFriend(holder, item, position, level);
        } else {
            holder.tvCreatorFlag.setVisibility(View.GONE);

            // A letter header shows only on the first row of its letter at or after index count.
            // For example, with count 2 and letters x, y, A, A, B, positions 2 and 4 get headers
            // and position 3 gets a divider.
            if (position == getPositionForSection(getSectionForPosition(position))) {
                holder.headerLl.setVisibility(View.VISIBLE);
                holder.tvLetter.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.GONE);
                holder.tvLetter.setText("" + item.getFistLetter());
            } else {
                holder.headerLl.setVisibility(View.GONE);
                holder.tvLetter.setVisibility(View.GONE);
                holder.divider.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }

    /**
     * 设置创建者、管理员条目的分组标题和身份标志
     */
    private void setItemStarFriend(final ViewHolder mHolder, SSStaffContact ssStaffContact, int position, final int level) {
        // The header is first made visible and its text set, then hidden again for any row other
        // than position 0, so only the very first row carries the role header.
        mHolder.divider.setVisibility(View.GONE);
        mHolder.headerLl.setVisibility(View.VISIBLE);
        mHolder.tvLetter.setVisibility(View.VISIBLE);
        mHolder.avatar.setVisibility(View.VISIBLE);
        if (mFromSelectMode == 3) {// 显示管理员个数
            mHolder.tvLetter.setText(mContext.getResources().getString(R.string.discussion_memberlist_administrator) + count
                    + mContext.getResources().getString(R.string.discussion_memberlist_person));
        } else if (mFromSelectMode == 2 || mFromSelectMode == 4) {
            mHolder.tvLetter.setText(mContext.getResources().getString(R.string.discussion_memberlist_creator));
        } else {
            mHolder.tvLetter.setText(mContext.getResources().getString(R.string.discussion_memberlist_creatorandadmin) + count
                    + mContext.getResources().getString(R.string.discussion_memberlist_person));
        }

        if (position != 0) {
            mHolder.headerLl.setVisibility(View.GONE);
            mHolder.tvLetter.setVisibility(View.GONE);
            mHolder.divider.setVisibility(View.VISIBLE);
        }
        // Members at or above the viewer's level cannot be selected. For example, with curLevel 1
        // a manager (1) and a creator (2) both lose the checkbox.
        if (level >= curLevel) {
            mHolder.checkBox.setVisibility(View.GONE);// 级别不低于当前用户的成员不显示checkbox
        }

        mHolder.tvCreatorFlag.setVisibility(View.VISIBLE);

        if (level == 1) {
            mHolder.tvCreatorFlag.setBackgroundResource(R.drawable.contact_edit_info_manager);// 其他文字显示标志,管理员
            mHolder.tvCreatorFlag.setText(mContext.getString(R.string.discussion_memberlist_manager));
        } else if (level == 2) {
            mHolder.tvCreatorFlag.setBackgroundResource(R.drawable.contact_edit_info_creator);// 其他文字显示标志,创始人
            mHolder.tvCreatorFlag.setText(mContext.getString(R.string.discussion_memberlist_creator));
        }

    }

    private void updateCreatorFlag(Context mContext, View v, int cl) {
        if (v == null) {
            return;
        }
        v.setVisibility(View.VISIBLE);
        v.setBackground(DrawableUtil.getDrawable(v.getWidth(), v.getHeight(), cl, DensityUtil.dip2px(mContext, 4.0F)));
    }

    /**
     * Set this before the list is drawn, because both the header lookup and the role header text
     * read it.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setEdit(boolean flag) {
        edit = flag;
        // Notifies the activity on every call, so setIsEditStateCallback must have been called
        // first; the list itself is not refreshed here.
        mIsEditStateCallback.isEditState(flag);
    }

    public void setIsEditStateCallback(DiscussionMemberListActivity.IsEditStateCallback isEditStateCallback) {
        mIsEditStateCallback = isEditStateCallback;
    }

    public void setIsSelectContactCallback(DiscussionMemberListActivity.IsSelectContactCallback isSelectcontactCB) {
        mIsSelectedCallback = isSelectcontactCB;
    }

    /**
     * updateItemAttart needs this view; without it, icon updates are dropped.
     */
    public void setListView(ListView listView) {
        mListView = listView;
    }

    /**
     * 更新头像
     */
    public void updateIcon(final String cpyId, final String uaid, final String iconPath) {
        // A null path is ignored; otherwise the work is posted to the handler, which runs it on
        // the thread that created the adapter.
        if (iconPath == null) {
            return;
        }
        mHandler.post(new UpdateItemAttartRunnable(cpyId, uaid, iconPath));
    }

    private class UpdateItemAttartRunnable implements Runnable {
        String cpyId;
        String uaid;
        String iconPath;

        private UpdateItemAttartRunnable(final String cpyId, final String uaid, final String iconPath) {
            this.cpyId = cpyId;
            this.uaid = uaid;
            this.iconPath = iconPath;
        }

        @Override
        public void run() {

            // The name only feeds the thumbnail; an unknown uaid or an empty name gives an empty
            // string.
            SSStaffContact item = foundItem(uaid);
            String name = "";
            if (item != null && !TextUtils.isEmpty(item.getuName())) {
                name = item.getuName();
            }
            Bitmap b = ImageUtil.getContactThumail(cpyId, name, uaid, iconPath, true);
            int index = foundIndex(uaid);
            // Members no longer in the list are skipped after the bitmap is built.
            if (index < 0) {
                return;
            }
            updateItemAttart(index, b);
        }

    }

    private int foundIndex(String uaid) {
        int count = getCount();
        if (count <= 0) {
            return -1;
        }
        // Returns the first matching position; uaid must be non-null whenever the list is
        // non-empty.
        for (int i = 0; i < count; i++) {

            SSStaffContact cItem = (SSStaffContact) getItem(i);

            if (cItem != null && uaid.equals(cItem.getUAId())) {
                return i;
            }
        }
        return -1;
    }

    private SSStaffContact foundItem(String uaid) {
        int count = getCount();
        if (count <= 0) {
            return null;
        }
        for (int i = 0; i < count; i++) {

            SSStaffContact cItem = (SSStaffContact) getItem(i);

            if (cItem != null && uaid.equals(cItem.getUAId())) {
                return cItem;
            }
        }
        return null;
    }

    private void updateItemAttart(int index, Bitmap b) {
        try {
            if (mListView != null) {
                // Only a row currently on screen is touched; rows scrolled off show the new icon
                // when getView binds them again.
                int vFirstIndex = mListView.getFirstVisiblePosition();
                int vLastIndex = mListView.getLastVisiblePosition();
                int hCount = mListView.getHeaderViewsCount();
                // Adapter positions are shifted by the header count to get ListView positions, and
                // the child index is counted from the first visible row. For example, with one
                // header, index 5 becomes position 6, which with first visible 4 is child 2.
                int rIndex = (index + hCount);
                if (rIndex >= vFirstIndex && rIndex <= vLastIndex) {

                    View view = mListView.getChildAt(rIndex - vFirstIndex);
                    if (view != null) {
                        ImageView attart = (ImageView) view.findViewById(R.id.avatar);
                        if (attart != null && b != null) {
                            attart.setBackground(new BitmapDrawable(mContext.getResources(), b));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while touching the row views is only logged, and the avatar stays as it
            // was.
            PLog.e(TAG, e.toString());
        }
    }

}
