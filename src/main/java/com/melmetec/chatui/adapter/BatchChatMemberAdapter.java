/*
 * Shows the members of a batch chat, plus two placeholder entries appended to the end whose UAIds
 * are "-1" and "-2" and which are drawn as add and delete buttons. Entering edit mode removes the
 * two placeholders and shows a delete icon on every real member. Tapping that icon records the
 * member's UAId in deleteUaid, removes the member from the list and updates the count in the tip
 * view. Leaving edit mode appends the placeholders again. The list passed in is modified in place,
 * so callers see both the placeholders and the removals.
 */
package com.melmetec.chatui.adapter;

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
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.view.Dialog;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.ArrayList;
import java.util.List;

public class BatchChatMemberAdapter extends BaseAdapter {
    /**
     * The caller's list is used by reference; the placeholders and the deletions are applied to it
     * directly.
     */
    private List<SSStaffContact> batchList;
    private LayoutInflater inflater;
    public Context context;
    //联系人获取
    private ITContacts itContacts;
    /***
     * 编辑删除操作
     */
    private String ADD = "-1";//添加
    /**
     * Rows whose UAId fails isValidUaid are drawn as buttons, and getView picks the icon by
     * reference comparison with these exact String objects.
     */
    private String DEL = "-2";//删除
    //是否处于删除编辑模式
    private boolean isEdit = false;
    /***
     * 要被删除的UAid
     */
    private ArrayList<String> deleteUaid = new ArrayList<String>();
    /**
     * Both updates to this text happen while the placeholders are absent: setBatchList writes it
     * before appending them, and deletion is only reachable in edit mode. So the number counts
     * members only.
     */
    TextView tip;
    /**
     * Keeps addEditButton from appending the placeholders twice; setEdit(true) and setBatchList
     * clear it.
     */
    private boolean hasEditButton = false;// 是否已经加上编辑的按钮


    /**
     * Appends the placeholders right away but does not set the tip text.
     */
    public BatchChatMemberAdapter(Context context, List<SSStaffContact> batchList, TextView tip) {
        this.context = context;
        this.batchList = batchList;
        this.tip = tip;
        this.inflater = LayoutInflater.from(context);
        this.itContacts = ContactUi.getInstance().getContactMgr();
        addEditButton();
    }

    /***
     * 添加加减按钮
     */
    private void addEditButton() {
        if (!hasEditButton) {
            SSStaffContact add = new SSStaffContact();
            SSStaffContact del = new SSStaffContact();
            add.setUAId(ADD);
            add.setuName("");
            del.setUAId(DEL);
            del.setuName("");
            batchList.add(add);
            batchList.add(del);
            hasEditButton = true;
        }
    }

    /**
     * Resets the guard so the new list gets its own placeholders; it does not call
     * notifyDataSetChanged itself.
     */
    public void setBatchList(List<SSStaffContact> batchList) {
        hasEditButton = false;
        this.batchList = batchList;
        tip.setText(String.format(context.getString(R.string.batch_chat_tip), batchList.size()));
        addEditButton();
    }

    @Override
    public int getCount() {
        return batchList.size();
    }

    @Override
    public SSStaffContact getItem(int position) {
        return batchList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<String> getDeleteUaid() {
        return deleteUaid;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.ss_batch_chat_member, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.batch_chat_member_icon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.batch_chat_member_name);
            viewHolder.del = (ImageView) convertView.findViewById(R.id.member_del);
            viewHolder.del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refuses to remove the last remaining entry and shows the min_batch_num toast
                    // instead; in edit mode the placeholders are gone, so this means the last
                    // member.
                    if (batchList.size() == 1) {
                        Dialog.getDialogInstance(context).toast(context, context.getResources().getString(com.melmetec.contactui.R.string.min_batch_num));
                    } else {
                        // 视图会被复用，取当前绑定的位置
                        int index = (Integer) v.getTag();
                        // The UAId is recorded before removal. getDeleteUaid returns this same
                        // list object, which grows with each deletion and is never cleared here.
                        deleteUaid.add(batchList.get(index).getUAId());
                        batchList.remove(index);
                        tip.setText(String.format(context.getString(R.string.batch_chat_tip), batchList.size()));
                        notifyDataSetChanged();
                    }
                }
            });
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Refreshed on every bind so the listener, which is created only once per inflated row,
        // reads the current position.
        viewHolder.del.setTag(position);
        /***
         * 显示删除按钮
         */
        if (isEdit) {
            viewHolder.del.setVisibility(View.VISIBLE);
        } else {
            viewHolder.del.setVisibility(View.GONE);
        }
        viewHolder.name.setText(batchList.get(position).getuName());
        if (SCPSystemUtil.isValidUaid(batchList.get(position).getUAId())) {
            generateHeadIcon(batchList.get(position), viewHolder.icon);
        } else {
            // Placeholder rows never show the delete icon, even in edit mode.
            viewHolder.del.setVisibility(View.GONE);
            if (batchList.get(position).getUAId() == ADD) {
                viewHolder.icon.setBackgroundResource(R.drawable.btn_add_group_member);
            }
            if (batchList.get(position).getUAId() == DEL) {
                viewHolder.icon.setBackgroundResource(R.drawable.btn_del_group_member);
            }
        }
        return convertView;
    }

    class ViewHolder {
        ImageView icon;
        TextView name;
        ImageView del;
    }

    /***
     * 添加头像
     */
    private Bitmap generateHeadIcon(SSStaffContact staff, ImageView icon) {
        // Groups use the discussion icon when the contacts manager and the bitmap are both
        // present; otherwise the background is left as it was. Individuals get a thumbnail built
        // by ImageUtil from the company id, name, UAId and the icon id returned by the contacts
        // manager.
        if (staff.isGroup()) {
            Bitmap bitmap = null;
            if (itContacts != null) {
                bitmap = itContacts.getDiscussIcon(staff.getUAId());
            }
            if (bitmap != null) {
                icon.setBackground(new BitmapDrawable(context.getResources(), bitmap));
            }
        } else {
            String cpyId = staff.getCpyId();
            String uaId = staff.getUAId();
            String iconId = itContacts.getUserIcon(cpyId, uaId);
            Bitmap b = ImageUtil.getContactThumail(cpyId, staff.getuName(), uaId, iconId, true);
            icon.setBackground(new BitmapDrawable(context.getResources(), b));
        }
        return null;
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Entering edit mode removes the last two entries, which are the placeholders when they were
     * the last ones appended; leaving it calls addEditButton. Example: 3 members plus 2
     * placeholders give 5 entries. Entering edit mode leaves 3, deleting one leaves 2, and leaving
     * edit mode gives 4.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        if (isEdit) {
            batchList.remove(batchList.size() - 1);
            batchList.remove(batchList.size() - 1);
            hasEditButton = false;
        } else {
            addEditButton();
        }
        notifyDataSetChanged();
    }
}
