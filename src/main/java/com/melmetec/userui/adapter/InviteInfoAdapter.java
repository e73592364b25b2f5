/*
 * Binds a list of InviteInfo records to rows that show the inviter's avatar, name and mobile
 * number, followed by either agree/reject buttons or a status label, and passes button taps to an
 * onOperationListener. getView reuses recycled rows through a ViewHolder kept in each view's tag.
 * setDataList swaps the list and redraws every row, while updateItem rebinds a single on-screen
 * row in place by calling getView on its existing child view. The listener may be set at any time,
 * because it is read only when a button is pressed.
 */
package com.melmetec.userui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melmetec.tchat.contacts.message.InviteInfo;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.userui.R;

import java.util.List;

public class InviteInfoAdapter extends BaseAdapter {
    /**
     * May be null; getCount then reports 0, so no rows are shown.
     */
    private List<InviteInfo> dataList;
    private Context context;
    private onOperationListener listener;

    public InviteInfoAdapter(Context context, List<InviteInfo> data) {
        this.dataList = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup viewGroup) {
        View view = null;
        final InviteInfo info;
        final ViewHolder holder;
        // A null contentView means there is no row to recycle, so one is inflated and its child
        // views are cached in a ViewHolder tag; later rebinds then skip findViewById.
        if (contentView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_invite_friend_list, null);
            holder.ivAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
            holder.tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
            holder.tvUserPhone = (TextView) view.findViewById(R.id.tv_user_phone);
            holder.rrButton = (ViewGroup) view.findViewById(R.id.rr_button);
            holder.btnAgree = (Button) view.findViewById(R.id.btn_agreed);
            holder.btnReject = (Button) view.findViewById(R.id.btn_reject);
            holder.tvStatus = (TextView) view.findViewById(R.id.tv_invite_status);
            holder.divider = view.findViewById(R.id.divider);
            view.setTag(holder);
        } else {
            view = contentView;
            holder = (ViewHolder) view.getTag();
        }
        info = (InviteInfo) getItem(position);
        setAvatar(info, holder);
        holder.tvUserName.setText(info.getInviterName());
        holder.tvUserPhone.setText(info.getInviterMobile());

        // The status string picks the row layout. AGREED, REJECTED and EXPIRED hide the buttons
        // and show a label; INVITED shows the buttons and hides the label; any other value, null
        // included, hides both. Every branch sets both visibilities because a recycled row keeps
        // whatever state the previous item left.
        if ("AGREED".equals(info.getInvitationStatus())) {
            holder.rrButton.setVisibility(View.GONE);
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvStatus.setText(context.getResources().getString(R.string.agreed));
        } else if ("REJECTED".equals(info.getInvitationStatus())) {
            holder.rrButton.setVisibility(View.GONE);
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvStatus.setText(context.getResources().getString(R.string.refused));
        } else if ("EXPIRED".equals(info.getInvitationStatus())) {
            holder.rrButton.setVisibility(View.GONE);
            holder.tvStatus.setVisibility(View.VISIBLE);
            holder.tvStatus.setText(context.getResources().getString(R.string.expired));
        } else if ("INVITED".equals(info.getInvitationStatus())) {
            holder.rrButton.setVisibility(View.VISIBLE);
            holder.tvStatus.setVisibility(View.GONE);
            // Click listeners are reattached on every bind so that they capture this row's info;
            // otherwise a recycled row would report the item it showed before. The listener field
            // is checked when the click happens.
            holder.btnAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAgreed(info);
                    }
                }
            });
            holder.btnReject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onReject(info);
                    }
                }
            });
        } else {
            holder.rrButton.setVisibility(View.GONE);
            holder.tvStatus.setVisibility(View.GONE);
        }
        // The divider is hidden only under the final row: with 5 items, position 4 has none and
        // positions 0 to 3 show one.
        if (position == dataList.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Uses the inviter name for the avatar, falling back to the mobile number when the name is
     * empty. The bitmap returned by ImageUtil becomes the image view's background.
     */
    private void setAvatar(InviteInfo info, ViewHolder holder) {
        if (info==null){
            return;
        }
        String name = info.getInviterName();
        if (TextUtils.isEmpty(name)) {
            name = info.getInviterMobile();
        }
        Bitmap bitmap = ImageUtil.getContactThumail(info.getInviterOrgId(), name, info.getInviterBizMateId(), "", true);
        holder.ivAvatar.setBackground(new BitmapDrawable(context.getResources(), bitmap));
    }

    /**
     * Replaces the whole list, which may be null, and redraws every row.
     */
    public void setDataList(List<InviteInfo> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setListener(onOperationListener listener) {
        this.listener = listener;
    }

    private static class ViewHolder {
        ImageView ivAvatar;
        TextView tvUserName;
        TextView tvUserPhone;
        ViewGroup rrButton;
        Button btnAgree;
        Button btnReject;
        View divider;
        TextView tvStatus;
    }

    /**
     * Receives the InviteInfo of the row whose agree or reject button was pressed.
     */
    public interface onOperationListener {
        void onAgreed(InviteInfo info);

        void onReject(InviteInfo info);
    }

    /**
     * Rebinds one row without a full notifyDataSetChanged. The child index is offset by the first
     * visible position: with rows 10 to 15 on screen, position 12 is child 2, and getView rebinds
     * that existing view through its ViewHolder.
     */
    public void updateItem(ListView listView, int position) {
        if (listView == null) {
            return;
        }
        int visibleFirstPosi = listView.getFirstVisiblePosition();
        int visibleLastPosi = listView.getLastVisiblePosition();
        // 只有在可见区域才更新
        if (position >= visibleFirstPosi && position <= visibleLastPosi) {
            View view = listView.getChildAt(position - visibleFirstPosi);
            getView(position, view, null);// 调用adapter的getView方法刷新
        }
    }
}
