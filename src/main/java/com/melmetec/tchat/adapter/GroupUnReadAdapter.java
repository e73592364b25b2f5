/*
 * Shows the members of a group as a grid, each cell holding an avatar and a name. getView binds
 * each recycled cell through a ViewHolder that records the member's uaId. updateIcon can be called
 * from any thread: it posts to the main thread and redraws the cells now attached to the GridView
 * given by setListView whose uaId matches. Both paths draw through setAvatar with the current
 * company id. unregisterCallBack drops any redraw still queued.
 */
package com.melmetec.tchat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.mainui.R;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.GroupStatusUserInfor;
import com.melmetec.tchat.util.ImageUtil;

import java.util.List;

/**
 * The grid of members who have, or have not, read a group message (GroupUnReadActivity): each
 * cell the member's avatar in the current company and the name the screen resolved.
 */
public class GroupUnReadAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<GroupStatusUserInfor> mUsers;
    /**
     * Bound to the main looper, so runnables posted from updateIcon touch views on the UI thread
     * whichever thread calls it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * updateIcon scans this view's children; until setListView is called, every posted update
     * returns without drawing.
     */
    private GridView mGridView;
    private String groupId;

    public GroupUnReadAdapter(Context context, List<GroupStatusUserInfor> users) {
        mContext = context;
        mUsers = users;
    }

    public void setListView(GridView gridView) {
        mGridView = gridView;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /** Drops the avatar updates still waiting to be drawn. */
    public void unregisterCallBack() {
        // A null token removes every pending runnable and message of this handler, so avatar
        // redraws already posted do not run afterwards.
        mHandler.removeCallbacksAndMessages(null);
    }

    /** Redraws the member's avatar from the new icon path, where the member's cell is on screen. */
    public void updateIcon(final String cpyId, final String uaId, final String iconPath) {
        // A null path is ignored, so the cell keeps the avatar it already shows.
        if (iconPath == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mGridView == null) {
                    return;
                }
                // Only children attached to the grid are scanned; a member scrolled out of view is
                // drawn again when rebinding calls getView, which asks the contacts for the path
                // anew.
                for (int i = 0; i < mGridView.getChildCount(); i++) {
                    Object tag = mGridView.getChildAt(i).getTag();
                    // The tag check skips children without a holder; if several visible cells
                    // carry the same uaId, every one of them is redrawn.
                    if (tag instanceof ViewHolder && uaId.equals(((ViewHolder) tag).uaId)) {
                        ViewHolder holder = (ViewHolder) tag;
                        // The name comes from the cell's TextView, which getView filled with the
                        // member's user name.
                        setAvatar(holder, cpyId, holder.name.getText().toString(), iconPath);
                    }
                }
            }
        });
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        return mUsers == null ? 0 : mUsers.size();
    }

    @Override
    public Object getItem(int position) {
        return mUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.group_unread_item, parent, false);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GroupStatusUserInfor user = mUsers.get(position);
        // Overwritten on every bind, so after recycling the holder names the member now shown and
        // updateIcon matches the right cell.
        holder.uaId = user.getUAId();
        holder.name.setText(user.getUserName());
        String cpyId = TchatApp.getTUser().getCurrentCompanyId();
        ITContacts contacts = TchatApp.getContacts();
        // With no contacts object, a null path goes to setAvatar.
        String iconPath = contacts == null ? null : contacts.getUserIcon(cpyId, user.getUAId());
        setAvatar(holder, cpyId, user.getUserName(), iconPath);
        return convertView;
    }

    private void setAvatar(ViewHolder holder, String cpyId, String name, String iconPath) {
        Bitmap icon = ImageUtil.getContactThumail(cpyId, name, holder.uaId, iconPath, true);
        // The thumbnail is set as the view's background, not its image content.
        holder.avatar.setBackground(new BitmapDrawable(mContext.getResources(), icon));
    }

    private static class ViewHolder {
        ImageView avatar;
        TextView name;
        String uaId;
    }
}
