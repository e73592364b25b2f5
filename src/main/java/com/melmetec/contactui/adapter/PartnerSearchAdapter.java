/*
 * Backs a ListView of staff search results: each row shows a masked name, a phone number, an
 * avatar and an invite or add button. getView binds each row through setData and imgPro. findView
 * attaches a click listener that opens a confirmation dialog; on confirm it calls
 * itContacts.addUsers and records the BizMate id in hasInviteList, so later binds show the row as
 * already invited. Avatar updates come in through updateIcon, which posts to a Handler. The post
 * finds the row by UA id and repaints it only if it is on screen in the ListView given to
 * setListView. The adapter holds the caller's own list: setData stores it and clearAllListItem
 * empties it.
 */
package com.melmetec.contactui.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.contactui.helper.ContactUiHelper;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.contactui.view.CommonDialog;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 合作伙伴搜索
 */
public class PartnerSearchAdapter extends BaseAdapter {

    /**
     * Rows come straight from this list, held by reference; null is allowed and counts as zero
     * rows.
     */
    private ArrayList<SSStaffContact> contactBaseInfor;
    private Activity mContext;
    private LayoutInflater inflater;

    private Handler handler;
    private String mGoInvite;
    private String mAddFriend;
    private String mSendMessage;
    private Handler mHandler = new Handler();
    private String currentCompanyId;
    /**
     * Needed only for live avatar repaints; while it is null, updateItemAttart does nothing.
     */
    private ListView listView;

    private ITContacts itContacts;
    private ContactUiHelper contactUiHelper;

    /**
     * BizMate ids confirmed in the dialog during this adapter's life, kept only in memory; setData
     * hides the button for any row whose id is here.
     */
    private List<String> hasInviteList = new ArrayList<>();

    public static class ViewHolder {
        TextView mName;
        TextView content;
        TextView friendOp;
        ImageView userImg;

        TextView inviteHasSend;
    }

    /**
     * init reads strings through Base.getContext() rather than mContext, so calling it before
     * mContext is assigned is fine.
     */
    public PartnerSearchAdapter(Activity mContext) {
        super();
        init();
        inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
    }


    public PartnerSearchAdapter(Activity mContext, ArrayList<SSStaffContact> contactBaseInfor) {
        super();
        init();
        inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.contactBaseInfor = contactBaseInfor;
    }

    /**
     * 查找
     *
     * @param v
     * @param holder
     */
    private void findView(View v, final ViewHolder holder, final SSStaffContact groupListInfo) {
        holder.mName = (TextView) v.findViewById(R.id.mName);
        holder.content = (TextView) v.findViewById(R.id.mContent);

        holder.friendOp = (TextView) v.findViewById(R.id.friend_op_btn);
        holder.inviteHasSend = (TextView) v.findViewById(R.id.invite_has_send);
        holder.userImg = (ImageView) v.findViewById(R.id.user_img);

        // The listener is replaced on every bind, so it always captures the contact of the row
        // being shown now, even for a recycled view.
        holder.friendOp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String opString = holder.friendOp.getText().toString();
                // The content view holds the phone number (setData fills it from getuPhone), so
                // this value is the phone number, not the name.
                final String name = holder.content.getText().toString();

                String txtStr = "朋友";
                // The company type picks the relationship word for the prompt; the confirm handler
                // repeats the test to pick the type code sent to addUsers.
                if (SCPSystemUtil.isFriendCompanyId(Base.getCurrentUserCompanyId())) {
                    txtStr = "朋友";
                } else {
                    txtStr = "同事";
                }

                String msgtip = String.format(mContext.getString(R.string.new_colleague_invite_tip), name, txtStr);

                final CommonDialog dlg = new CommonDialog(mContext);
                dlg.setMessage(msgtip);
                dlg.setOnKeyListener(dlg.keylistener);
                dlg.setPositiveBtColor(ContextCompat.getColor(mContext, R.color.a_1));
                dlg.setPositiveButton(R.string.confirm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The dialog is dismissed before the request is made, so a second
                                // tap cannot confirm twice through this dialog.
                                dlg.dismiss();

                                String txtStr = "";
                                if (SCPSystemUtil.isFriendCompanyId(Base.getCurrentUserCompanyId())) {
                                    txtStr = "FRIEND";
                                } else {
                                    txtStr = "COLLEAGUE";
                                }

                                // With no contact manager, nothing is sent and the id is not
                                // recorded, so the button stays visible.
                                if (itContacts != null) {
                                    itContacts.addUsers(groupListInfo.getBizMateId(), "BIZMATE", txtStr, groupListInfo.getMobile());

                                    // No refresh is requested here; the row switches to the sent
                                    // state the next time setData binds it.
                                    hasInviteList.add(groupListInfo.getBizMateId());
                                }
                            }
                        });
                dlg.setNegativeButton(R.string.tchat_cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dlg.dismiss();
                            }
                        });
                dlg.show();
            }
        });
    }

    /**
     * 根据 uaid  获取所在的 下标
     */
    private int foundIndex(String uaId) {
        // Returns the first position whose UA id equals uaId, or -1 when the list is null or
        // nothing matches; Objects.equals lets a null uaId match a contact with a null UA id.
        int index = -1;
        int size;
        if (contactBaseInfor == null) {
            return -1;
        } else {
            size = contactBaseInfor.size();
        }

        for (int i = 0; i < size; i++) {
            if (Objects.equals(uaId, contactBaseInfor.get(i).getUAId())) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Unlike foundIndex it does not stop at a match, so the last contact with this UA id supplies
     * the name; it returns "" when the list is null or nothing matches.
     */
    private String foundName(String uaId) {

        String name = "";
        int size;
        if (contactBaseInfor == null) {
            return "";
        } else {
            size = contactBaseInfor.size();
        }

        for (int i = 0; i < size; i++) {
            if (Objects.equals(uaId, contactBaseInfor.get(i).getUAId())) {
                name = contactBaseInfor.get(i).getuName();
            }
        }
        return name;
    }

    /***
     * 隐藏用户名
     */
    private String hideName(String name) {
        // If the name contains any character in the CJK range, only its first character is kept,
        // followed by two asterisks; for example, a three-character Chinese name becomes its first
        // character plus "**". A name with only Latin letters, such as "Tom", is returned
        // unchanged, and "" stays "".
        String regex = "[\u4e00-\u9fa5]";
        Matcher matcher = Pattern.compile(regex).matcher(name);
        boolean isResult = matcher.find();
        if (isResult) {
            name = name.substring(0, 1) + "**";
        }
        return name;
    }

    /**
     * 头像处理
     *
     * @param holder
     * @param oldstaffInfo
     */
    private void imgPro(final ViewHolder holder, final SSStaffContact oldstaffInfo) {
        // The icon file path comes from the contact manager for the current company; the thumbnail
        // is then built from company id, name, UA id and that path and set as the row background.
        String filePath = itContacts.getUserIcon(currentCompanyId, oldstaffInfo.getUAId());
        Bitmap bitmap = ImageUtil.getContactThumail(currentCompanyId, oldstaffInfo.getuName(), oldstaffInfo.getUAId(), filePath, true);
        holder.userImg.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));
    }

    /**
     * Pulls shared managers, the company id and the row button's labels once, when the adapter is
     * built.
     */
    private void init() {
        handler = new Handler();
        mGoInvite = Base.getContext().getString(R.string.contact_myfriend_status_invite);
        mAddFriend = Base.getContext().getString(R.string.contact_myfriend_status_add);
        itContacts = ContactUi.getInstance().getContactMgr();
        currentCompanyId = ContactUtil.getCurrentCompanyId();
        contactUiHelper = ContactUi.getInstance().getContactUiHelper();
    }

    /**
     * Sends an implicit broadcast with only an action and no extras.
     */
    private void sendMainChangeBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.melmetec.thcat.main.fragment.change.broadcast");
        mContext.sendBroadcast(intent);
    }


    /**
     * 设置列表数据
     *
     * @param friendInfors
     */
    public void setData(ArrayList<SSStaffContact> friendInfors) {
        // Stores the reference without copying and does not call notifyDataSetChanged; the caller
        // must do that.
        this.contactBaseInfor = friendInfors;
    }

    @Override
    public int getCount() {
        if (contactBaseInfor == null) {
            return 0;
        } else {
            return contactBaseInfor.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return contactBaseInfor.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SSStaffContact groupListInfo = contactBaseInfor.get(position);
        ViewHolder holder;

        if (convertView == null) {
            // Inflating with a null parent drops the layout params of the XML root, so the row
            // height is set explicitly just below.
            convertView = inflater.inflate(R.layout.contactui_parent_search_item, null);
            // Converts 76 dp to pixels for this screen's density; only newly inflated rows get it,
            // and recycled rows keep theirs.
            final int paddingSize = ContactUtil.dip2px(mContext, 76.0F);
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, paddingSize));
            holder = new ViewHolder();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Views are looked up again on every bind, not only on inflate, because findView also
        // rebinds the click listener to this row's contact.
        findView(convertView, holder, groupListInfo);
        setData(holder, groupListInfo);
        imgPro(holder, groupListInfo);
        return convertView;
    }

    /***
     * 更新头像 res
     */
    public void updateIcon(String cpyId, String userId, String absolutePath) {
        if (absolutePath != null) {
            // A null path is ignored. The no-arg Handler runs this work on the looper of the
            // thread that built the adapter, which for a ListView is the UI thread.
            mHandler.post(new UpdateItemAttartRunnable(cpyId, userId, absolutePath));
        }
    }


    private class UpdateItemAttartRunnable implements Runnable {
        String cpyId;
        String userId;
        String iconPath;


        private UpdateItemAttartRunnable(String cpyId, String userId, String iconPath) {
            this.cpyId = cpyId;
            this.userId = userId;
            this.iconPath = iconPath;
        }

        @Override
        public void run() {
            // Name and position are looked up when the post runs, not when it is queued, so the
            // lookup uses whatever list is current then.
            String name = foundName(userId);
            Bitmap bitmap = ImageUtil.getContactThumail(cpyId, name, userId, iconPath, true);
            int postion = foundIndex(userId);
            // Drops the update if the user is no longer in the list, for example after
            // clearAllListItem.
            if (postion < 0) return;
            updateItemAttart(postion, bitmap);
        }
    }

    /**
     * 更新固定项的显示状态
     *
     * @param itemIdentification 在list中的位置
     * @param bitmap             更新图片
     */
    private void updateItemAttart(int itemIdentification, Bitmap bitmap) {
        if (listView != null) {

            // Example: if the first visible position is 5, firstPosition is 5, and an index of 6
            // maps to child 1.
            int firstPosition = listView.getFirstVisiblePosition();
            int lastPosition = listView.getLastVisiblePosition();
            // Header rows come before the data rows in the ListView, so the header count is added
            // to get the ListView position; with one header, item 4 is at position 5.
            int index = itemIdentification + listView.getHeaderViewsCount();

            if ((index < firstPosition) || (index > lastPosition))//不在可显示区
            {
                return;
            } else {
                View view = listView.getChildAt(index - firstPosition);
                if (view != null) {
                    // Child views that don't carry a ViewHolder tag, such as headers, are skipped.
                    if (view.getTag() != null && view.getTag() instanceof ViewHolder) {
                        ViewHolder holder = (ViewHolder) view.getTag();
                        // A null thumbnail leaves the current avatar in place.
                        if (bitmap != null) {
                            holder.userImg.setBackground(new BitmapDrawable(mContext.getResources(), bitmap));
                        }
                    }
                }
            }
        }
    }


    private void setData(ViewHolder holder, SSStaffContact oldstaffInfo) {
        if (oldstaffInfo != null) {
            String name = oldstaffInfo.getuName();
            // hideName masks names that contain CJK characters; other names show as they are.
            holder.mName.setText(hideName(name));
            holder.content.setText(oldstaffInfo.getuPhone());
            // 判断是否是手机联系人
            if (!SCPSystemUtil.isValidUaid(oldstaffInfo.getUAId())) {
                // Rows whose UA id fails isValidUaid get the invite label and invite color; all
                // others get the add-friend label.
                holder.friendOp.setText(mGoInvite);
                holder.friendOp.setTextColor(ContextCompat.getColor(mContext,R.color.go_invite_new_friend));
                holder.mName.setTextColor(ContextCompat.getColor(mContext,R.color.friend_name_unknow));
            } else {
                holder.friendOp.setText(mAddFriend);
                holder.mName.setTextColor(ContextCompat.getColor(mContext,R.color.important_characters));
            }

            // Both views are set on every bind because rows are recycled; an invited row shows the
            // sent marker in place of the button, whichever label was set above.
            if (hasInviteList.contains(oldstaffInfo.getBizMateId())) {
                holder.inviteHasSend.setVisibility(View.VISIBLE);
                holder.friendOp.setVisibility(View.GONE);
            } else {
                holder.inviteHasSend.setVisibility(View.GONE);
                holder.friendOp.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 清除所有列表项
     */
    public void clearAllListItem() {
        // This clears the caller's own list, since setData keeps the reference; with a null list
        // nothing happens and no refresh is sent.
        if (contactBaseInfor != null) {
            contactBaseInfor.clear();
            notifyDataSetChanged();
        }

    }

    /**
     * 设置ListView
     *
     * @param listView
     */
    public void setListView(ListView listView) {
        this.listView = listView;
    }
}
