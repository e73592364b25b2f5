/*
 * Binds a list of staff contacts to rows showing a name, one phone number, a selection checkbox
 * and an avatar. getView fills each row from the contact list and the selection map passed in
 * through the setters. When switching is enabled, tapping the number opens a popup of the
 * contact's two numbers; the choice is written back as the contact's phone type and the list is
 * redrawn. updateIcon posts work to a handler that rebuilds one contact's avatar and patches it
 * into the visible row, so setDataList must have been called before such work runs and setListView
 * before any row can be patched.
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.view.MyPopUpMenu;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupPeopleContactAdapter extends BaseAdapter {
    private ListView listView;
    private Context mContext;
    /**
     * Keyed by contact UAId; a row's checkbox shows as selected only when its contact's UAId is a
     * key here, and the adapter only reads this map.
     */
    private HashMap<String, com.melmetec.tchat.contacts.message.SSStaffContact> selectedMap;
    private ArrayList<SSStaffContact> mContactlist;
    /**
     * Created without a Looper argument, so posted runnables run on the looper of the thread that
     * constructed the adapter.
     */
    private Handler mHandler = new Handler();
    private final ITContacts itContacts;
    /**
     * Scratch list reused by every phone tap: cleared, then filled with 1 when uPhone is set and 2
     * when wPhone is set, in that order.
     */
    final ArrayList<Integer> datalist = new ArrayList<>();
    // 是否显示切换按钮
    private boolean switchMobileAndTelphone;
    public static class ViewHolder {
        TextView tvName;
        ImageView imgSelect;
        ImageView imgHead;
        TextView userPhone;
        ImageView contactTip;
    }
    /**
     * Holds the most recently created popup; its callbacks hide whatever menu this field refers to
     * when they fire.
     */
    private MyPopUpMenu myPopUpMenu = null ;
    public GroupPeopleContactAdapter(Context context,int selectnUM) {
        this.mContext = context;
        // The contact manager may be null, in which case setHead skips the icon-path lookup and
        // passes a null path to ImageUtil.
        itContacts= ContactUi.getInstance().getContactMgr();
    }

    public void setDataList(ArrayList<SSStaffContact> contactlist,ArrayList<com.melmetec.tchat.contacts.message.SSStaffContact> selectLin) {
        this.mContactlist = contactlist;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * Stored by reference, so changes made to the map elsewhere appear after the next
     * notifyDataSetChanged.
     */
    public void setSelectMap( HashMap<String, SSStaffContact> selectedMap) {
        this.selectedMap = selectedMap;
    }
    public void setSwitchMobileAndTelphone(boolean switchMobileAndTelphone) {
        this.switchMobileAndTelphone = switchMobileAndTelphone;
    }
    public int getCount() {
        return mContactlist == null ? 0 : mContactlist.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder holder = null;
        View layoutView = null;
        // A new row is inflated and its child views cached in the tag once; recycled rows reuse
        // the cached holder, so every view below must be reset on each bind.
        if (view == null) {
            holder = new ViewHolder();
            layoutView = LayoutInflater.from(mContext).inflate(R.layout.item_group_selectpeople, null);
            holder.tvName = (TextView) layoutView.findViewById(R.id.group_voip_contactname);
            holder.imgSelect = (ImageView) layoutView.findViewById(R.id.group_voip_selected);
            holder.imgHead = (ImageView) layoutView.findViewById(R.id.group_voip_contactheadimg);
            holder.userPhone = layoutView.findViewById(R.id.userPhone);
            holder.contactTip = layoutView.findViewById(R.id.contact_tip);
            layoutView.setTag(holder);
        } else {
            layoutView = view;
            holder = (ViewHolder) layoutView.getTag();
        }

        if (mContactlist != null && mContactlist.size() > 0) {

            SSStaffContact contactBean = mContactlist.get(position);
            if(contactBean != null){
                final String uName = contactBean.getuName();
                holder.tvName.setText(uName);
                holder.imgSelect.setBackgroundResource(R.drawable.btn_common_checkbox_nor);
                // Phone type 1 picks uPhone, provided it is non-empty; any other type, or an empty
                // uPhone, falls back to wPhone. For example, phone type 2 with both numbers set
                // displays wPhone.
                if(!TextUtils.isEmpty(contactBean.getuPhone()) && contactBean.getPhoneType() == 1){
                    holder.userPhone.setText(contactBean.getuPhone());
                }else{
                    holder.userPhone.setText(contactBean.getwPhone());
                }

                if(selectedMap != null && selectedMap.containsKey(contactBean.getUAId())){
                    holder.imgSelect.setBackgroundResource(R.drawable.btn_common_checkbox_sel);
                }else{
                    holder.imgSelect.setBackgroundResource(R.drawable.btn_common_checkbox_nor);
                }
                showHiddenPhoneView(holder.userPhone);
                //是否显示提示
                holder.contactTip.setVisibility(View.GONE);
                // The tip appears only when switching is on and both numbers are present, which is
                // when a tap on the number can offer two choices.
                if(switchMobileAndTelphone){
                    if(TextUtils.isEmpty(contactBean.getwPhone()) || TextUtils.isEmpty(contactBean.getuPhone())){
                        holder.contactTip.setVisibility(View.GONE);
                    }else{
                        holder.contactTip.setVisibility(View.VISIBLE);
                    }
                }else{
                    holder.contactTip.setVisibility(View.GONE);
                }

                setHead(holder,contactBean);
                // The listener captures this bind's position and contact; it is replaced on every
                // bind, so a recycled row always acts on its current contact.
                final ViewHolder finalHolder = holder;
                holder.userPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap is dropped whenever DateUtil.equalsTime() returns true.
                        if(DateUtil.equalsTime()){
                            return;
                        }
                        if(!switchMobileAndTelphone){
                           return;
                        }
                        datalist.clear();
                        if(!TextUtils.isEmpty(contactBean.getuPhone())){
                            datalist.add(1);
                        }
                        if(!TextUtils.isEmpty(contactBean.getwPhone())){
                            datalist.add(2);
                        }
                        // With a single number there is nothing to switch to, so no menu is shown.
                        if(datalist.size() == 1){
                            return;
                        }
                        ArrayList<MyPopUpMenu.MenuItem> itemList = new ArrayList<>();
                        // The first entry is a header with id 0 showing the contact's name; the
                        // click handler ignores id 0, so tapping it leaves the menu open.
                        itemList.add( new MyPopUpMenu.MenuItem(0,uName, ContextCompat.getColor(mContext,R.color.grey),12));
                        int i = 1;
                        for (Integer phoneType: datalist) {
                            String phone = contactBean.getuPhone();
                            if(phoneType == 2){
                                phone = contactBean.getwPhone();
                            }
                            // Pre-increment makes phone entries start at id 2: with both numbers,
                            // uPhone gets id 2 and wPhone id 3. The phone type stored on each
                            // item, not its id, is what a selection applies.
                            MyPopUpMenu.MenuItem menuItem = new MyPopUpMenu.MenuItem(++i,phone);
                            menuItem.setPhoneType(phoneType);
                            itemList.add(menuItem);
                        }

                        myPopUpMenu = new MyPopUpMenu(mContext, itemList, new MyPopUpMenu.MenuClick() {
                            @Override
                            public void onClick(int pos, MyPopUpMenu.MenuItem item) {
                                // A selection writes that entry's phone type onto the contact at
                                // this row's position and redraws, so getView then shows the
                                // chosen number; for example, picking wPhone sets type 2. The
                                // change lives on the contact object inside the shared list.
                                if(item.getMenuId() != 0) {
                                    myPopUpMenu.hide() ;
                                    // 更新信息
                                    mContactlist.get(position).setPhoneType(item.getPhoneType());
                                    notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onCancel() {
                                myPopUpMenu.hide();
                            }

                            @Override
                            public void onClickBlank() {
                                myPopUpMenu.hide();
                            }

                        },1);
                        myPopUpMenu.show(finalHolder.userPhone) ;
                    }
                });


            }
        }
        return layoutView;
    }

    /**
     * Looks up the stored icon path through the contact manager, builds a thumbnail from company
     * id, name, user id and path, and sets it as the row background. The image drawable is cleared
     * first so a bitmap left on a recycled row by updateItemAttart does not cover the new avatar.
     */
    private void setHead(ViewHolder holder,final SSStaffContact contactRspBean){

        String userId = contactRspBean.getUAId();
        String iconPath = null;
        if(itContacts != null) {
            iconPath = itContacts.getUserIcon(contactRspBean.getCpyId(), userId);
        }
        Bitmap iconBitmap = ImageUtil.getContactThumail(contactRspBean.getCpyId(),
                contactRspBean.getuName(), userId, iconPath, true);
        holder.imgHead.setImageDrawable(null);
        holder.imgHead.setBackground(new BitmapDrawable(this.mContext.getResources(), iconBitmap));
    }
    /**
     * Hides the number entirely when switching is off, so in that mode rows show only name, avatar
     * and checkbox.
     */
    private void showHiddenPhoneView(View contactView){
        if(contactView == null){
            return;
        }
        if(switchMobileAndTelphone){
            contactView.setVisibility(View.VISIBLE);
        }else{
            contactView.setVisibility(View.GONE);
        }

    }

    /**
     * 头像更新后刷新对应条目
     */
    public void updateIcon(String cpyId,String userId,String iconPath) {
        // Null paths are ignored; otherwise the rebuild is queued on mHandler rather than done
        // inline, so it runs later and reads the contact list as it is then.
        if (iconPath == null)
            return;
        mHandler.post(new UpdateItemAttartRunnable(cpyId, userId, iconPath));
    }

    private class UpdateItemAttartRunnable implements Runnable {
        String cpyId;
        String userId;
        String iconPath;

        /**
         * The name is looked up before the index; if the user is no longer listed, the thumbnail
         * is still built with an empty name and then discarded.
         */
        public void run() {
            String userName = foundName(userId);
            Bitmap bitmap = ImageUtil.getContactThumail(cpyId,
                    userName, userId, iconPath, true);
            int index = foundIndex(userId);
            if (index < 0)
                return;

            updateItemAttart(index, bitmap);
        }

        private UpdateItemAttartRunnable(String cpyId, String userId, String iconPath) {
            this.cpyId = cpyId;
            this.userId = userId;
            this.iconPath = iconPath;
        }
    }

    private void updateItemAttart(int index, Bitmap bitmap) {
        if (this.listView != null) {
            // first is the first visible position, so the child index start - first is start's
            // offset from the first visible row.
            int first = this.listView.getFirstVisiblePosition();
            int last = this.listView.getLastVisiblePosition();
            // Header views take the first list positions, so the data index is shifted by the
            // header count. Example: index 3 with one header gives position 4; with positions 2 to
            // 6 visible, the child is at 4 − 2 = 2. Rows off screen are skipped and get their
            // avatar from setHead when next bound.
            int start = index + this.listView.getHeaderViewsCount();
            if ((start < first) || (start > last)) {
                return;
            }
            View convertView = this.listView.getChildAt(start - first);
            // Only children tagged with a ViewHolder are updated, and a null bitmap leaves the
            // current avatar in place.
            if ((convertView != null) && (convertView.getTag() != null) && ((convertView.getTag() instanceof ViewHolder))) {
                ViewHolder holder = (ViewHolder) convertView.getTag();

                if (null != bitmap) {
                    holder.imgHead.setImageBitmap(bitmap);
                }
            }
        }
    }

    /**
     * Returns the first row whose UAId equals userId, or -1 if none; mContactlist and userId must
     * both be non-null.
     */
    private int foundIndex(String userId) {
        int len = this.mContactlist.size();
        for (int i = 0; i < len; i++) {
            SSStaffContact contact = this.mContactlist.get(i);
            if (userId.equals(contact.getUAId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Scans the whole list without stopping, so if several rows share a UAId the last match's name
     * is returned; with no match the result is the empty string.
     */
    private String foundName(String userId) {
        int len = this.mContactlist.size();
        String ret = "";
        for (int i = 0; i < len; i++) {
            SSStaffContact contact = this.mContactlist.get(i);
            if (userId.equals(contact.getUAId())) {
                ret = contact.getuName();
            }
        }
        return ret;
    }

}
