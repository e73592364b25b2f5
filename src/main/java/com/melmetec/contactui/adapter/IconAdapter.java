/*
 * Binds a list of SSStaffContact entries to RecyclerView rows that each show only an avatar, drawn
 * as the ImageView background. For every row, onBindViewHolder takes the contact at that position
 * and builds its bitmap through generateHeadIcon. Groups get their icon from ITContacts, and users
 * get one from ImageUtil using the icon path ITContacts returns. Selected entries are then dimmed,
 * and taps are forwarded to the registered OnItemClickLitener. setmList only swaps the list
 * reference and sends no notify call, so callers refresh the RecyclerView themselves.
 */
package com.melmetec.contactui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melmetec.contactui.R;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.util.ImageUtil;

import java.util.List;

public class IconAdapter extends RecyclerView.Adapter<IconAdapter.ViewHolder> {

    /**
     * Used for both group and user icons; only the group branch tolerates it being null.
     */
    private ITContacts mItContacts;

    private List<SSStaffContact> mList;
    private Context mContext;
    private OnItemClickLitener mOnItemClickLitener;

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconImage = (ImageView) itemView.findViewById(R.id.iv_item);
        }
    }

    public IconAdapter(Context context, ITContacts itContacts, List<SSStaffContact> list) {
        this.mContext = context;
        this.mItContacts = itContacts;
        this.mList = list;
    }

    public List<SSStaffContact> getmList() {
        return mList;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }

    public void setmList(List<SSStaffContact> mList) {
        this.mList = mList;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SSStaffContact staffContact = mList.get(position);
        generateHeadIcon(staffContact,holder.iconImage);

        // Alpha 60 of 255 dims a selected contact's avatar. mutate() keeps the change from leaking
        // into drawables that share state. Unselected rows need no reset, because generateHeadIcon
        // installs a fresh drawable on each bind.
        if(staffContact.isSelect() && holder.iconImage.getBackground() != null){
            holder.iconImage.getBackground().mutate().setAlpha(60);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than captured at bind time, so
                // it reflects any moves since then. The listener is called without a null check,
                // so setOnItemClickLitener must be called before rows can be tapped.
                int layoutPosition = holder.getLayoutPosition();
                mOnItemClickLitener.onItemClick(holder.itemView, layoutPosition);
            }
        });
    }

    /**
     * 生成头像界面缩略图（考虑到群和用户分别获取不同）
     *
     * @param staffContact
     * @param iv_item
     */
    private void generateHeadIcon(SSStaffContact staffContact, ImageView iv_item) {
        Bitmap thumailIcon = null;
        // Groups are keyed by UA id. With no ITContacts or no icon, the background is cleared so a
        // recycled row does not keep the previous contact's image.
        if (staffContact.isGroup()) {
            thumailIcon = null;
            if (mItContacts != null) {
                thumailIcon = mItContacts.getDiscussIcon(staffContact.getUAId());
            }
            if (thumailIcon != null) {
                iv_item.setBackground(new BitmapDrawable(mContext.getResources(), thumailIcon));
            } else {
                iv_item.setBackground(null);
            }
        } else {
            // User contacts dereference mItContacts without a check, so it must be non-null here.
            // The thumbnail is built from company id, name, UA id and the path ITContacts returns.
            String companyId = staffContact.getCpyId();
            String uaId = staffContact.getUAId();
            String iconPath = mItContacts.getUserIcon(companyId, uaId);
            thumailIcon = ImageUtil.getContactThumail(companyId, staffContact.getuName(), uaId, iconPath, true);
            iv_item.setBackground(new BitmapDrawable(mContext.getResources(), thumailIcon));
        }

    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public IconAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches row views itself; the parent is
        // passed only for layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contactui_contact_selct_item, parent, false);

        return new ViewHolder(view);
    }
}
