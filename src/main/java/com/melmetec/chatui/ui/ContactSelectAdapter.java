/*
 * Shows staff contacts and groups as selectable rows with an avatar, a name, a size figure and a
 * check box, ordered by size. The caller passes the list to the constructor and must call
 * sortByCount and setCheckedIds before the list is drawn, because getView reads both the size map
 * and the checked-id set without null checks. sortByCount reorders the caller's list in place and
 * keeps the map for display. The adapter only reads checkedIds, so the caller changes that set and
 * refreshes the list.
 */
package com.melmetec.chatui.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.chatui.R;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;

class ContactSelectAdapter extends BaseAdapter {
    protected LayoutInflater inflater;
    Context context;
    /**
     * Held by reference, so sorting here reorders the list that was passed in.
     */
    private ArrayList<SSStaffContact> contacts;
    private Map<String, Long> contactCounts;
    private Set<String> checkedIds;

    public ContactSelectAdapter(Context context, ArrayList<SSStaffContact> groups) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.contacts = groups;
    }

    /**
     * 保存各联系人对应的大小，并按大小从大到小排序
     * @param sizes 
     */
    public void sortByCount(final Map<String, Long> sizes) {
        this.contactCounts = sizes;
        // Sorts largest first, and ids missing from the map count as 0. Example: A with 500 and B
        // with 200 give compare(A, B) = 200 - 500 = -300, so A comes first.
        Collections.sort(contacts, new Comparator<SSStaffContact>() {

            @Override
            public int compare(SSStaffContact lhs, SSStaffContact rhs) {
                Long leftSize = 0l;
                Long rightSize = 0l;

                if (sizes.containsKey(lhs.getUAId()))
                    leftSize = sizes.get(lhs.getUAId());
                if (sizes.containsKey(rhs.getUAId()))
                    rightSize = sizes.get(rhs.getUAId());
                return (int)(rightSize - leftSize);
            }
        });
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder = null;
        if (convertView == null) {
            holder = new ContactViewHolder();
            convertView = inflater.inflate(R.layout.conversation_select_item, null);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.contactitem_select_cb);
            holder.avatarView = (TextView) convertView.findViewById(R.id.avatar);
            holder.nameView = (TextView) convertView.findViewById(R.id.conv_name);
            holder.spaceView = (TextView) convertView.findViewById(R.id.space);
            holder.dividerView = convertView.findViewById(R.id.divider);
            
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        // The last row hides its divider and every other row shows it, which also resets recycled
        // rows.
        if (position == (contacts.size() - 1)) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        SSStaffContact model = contacts.get(position);
        holder.nameView.setText(model.getuName());
        // Each shown size is the stored value plus 1024, and a missing or negative value shows as
        // 1024. Example: a stored 2048 is formatted from 3072, while -5 or no entry is formatted
        // from 1024.
        if (contactCounts.get(model.getUAId()) != null) {
            if (contactCounts.get(model.getUAId()) < 0L) {
                holder.spaceView.setText(StringUtil.formatFileSize(1024L));
            } else {
                holder.spaceView.setText(StringUtil.formatFileSize(contactCounts.get(model.getUAId()) + 1024L));
            }
        } else {
            holder.spaceView.setText(StringUtil.formatFileSize(1024L));
        }
        // Membership is checked by UAId, and one of the two drawables is always set, so a recycled
        // row never keeps a stale check state.
        if (checkedIds.contains(model.getUAId())) {
            holder.checkBox.setBackgroundResource(R.drawable.btn_common_checkbox_sel);
        } else {
            holder.checkBox.setBackgroundResource(R.drawable.btn_common_checkbox_nor);
        }
        // Group rows take their icon from the contact manager by id and clear it when there is
        // none. Person rows build a thumbnail from the company id, name, id and stored icon path.
        if(model.isGroup()){
            Bitmap bitmap =  ChatView.getInstance().getContactMgr().getDiscussIcon(model.getUAId());
            // Group rows clear the background when no icon exists, so a recycled view does not
            // show another row's avatar.
            if(bitmap!=null){
                holder.avatarView.setBackground(new BitmapDrawable(context.getResources(),bitmap));
            } else {
                holder.avatarView.setBackground(null);
            }
        }else{
            String companyId = model.getCpyId();
            String uid = model.getUAId();
            String iconPath = ChatView.getInstance().getContactMgr().getUserIcon(companyId, uid);
            Bitmap roundNewHeaderThumail = ImageUtil.getContactThumail(companyId, model.getuName(), uid, iconPath, true);
            holder.avatarView.setBackground(new BitmapDrawable(context.getResources(), roundNewHeaderThumail));
        }
        return convertView;
    }

    static class ContactViewHolder {
        ImageView checkBox;
        TextView avatarView;
        TextView nameView;
        TextView spaceView;
        View dividerView;
    }

    public void setCheckedIds(Set<String> checkedIds) {
        this.checkedIds = checkedIds;
    }
}
