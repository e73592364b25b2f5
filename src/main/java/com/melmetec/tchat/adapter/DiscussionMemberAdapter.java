/*
 * Lays out discussion-group members as a single list row of six member slots, each with an avatar,
 * a name and a delete badge. getView builds or reuses the row's ViewHolder, shrinks the six icons
 * when they would not fit the screen width, and hands the row to fillView. fillView fetches six
 * consecutive members through getUserInfos and passes each one to setUserLabel. setUserLabel
 * handles three kinds of slot: a real member, a pseudo-member with id "-1", "-2" or "-3", or an
 * empty slot. It wires click, long-click and delete taps to the listener kept in the base class.
 * setDataList swaps in a new member list, calls computeCount and then refreshes the row.
 */
package com.melmetec.tchat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.contactui.R;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.message.DisGroupMemberInfo;
import com.melmetec.tchat.contacts.message.SSDiscussMember;
import com.melmetec.tchat.util.AppUtil;
import com.melmetec.tchat.util.BitmapTools;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.ImageUtil;

import java.util.ArrayList;

public class DiscussionMemberAdapter extends BaseMemberAdapter {

    /**
     * Created on the thread that constructs the adapter and bound to that thread's Looper, so
     * updateIcon's refresh runs there; that thread needs to be the UI thread for
     * notifyDataSetChanged.
     */
    private Handler mHandler = new Handler();

    /**
     * Slots per row; fillView uses it to turn a row position into the first member index (row 0
     * gives members 0 to 5). The width split in getView divides by a literal 6 that has to match
     * this value.
     */
    private final static int CLOUM_NUM = 6;

    private final ListView listView;

    public DiscussionMemberAdapter(Context context, ClickUserListener userListener, ListView listView) {
        super(context, userListener, listView);
        this.listView = listView;
    }

    /**
     * Same as the three-argument constructor, but also keeps the given callback in the public
     * field mUpdateIconsCallBack.
     */
    public DiscussionMemberAdapter(Context context, ClickUserListener userListener, ListView listView, UpdateDisGroupIcons disIconsListener) {
        super(context, userListener, listView);
        this.listView = listView;
        this.mUpdateIconsCallBack = disIconsListener;

    }

    @Override
    public int getCount() {
        // Always one row, so fillView only ever reaches members 0 to 5 of mDataList; any later
        // members are not displayed by this adapter.
        return 1;
    }

    protected void fillView(ViewHolder holder, int pos) {
        // Row 0 covers list indices 0 to 5; indices past the end of mDataList yield null and the
        // slot is shown empty.
        int firstIndex = pos * CLOUM_NUM;

        setUserLabel(holder.relativeLayout1, holder.name1, holder.icon1, holder.imgDel1, getUserInfos(firstIndex));
        setUserLabel(holder.relativeLayout2, holder.name2, holder.icon2, holder.imgDel2, getUserInfos(firstIndex + 1));
        setUserLabel(holder.relativeLayout3, holder.name3, holder.icon3, holder.imgDel3, getUserInfos(firstIndex + 2));
        setUserLabel(holder.relativeLayout4, holder.name4, holder.icon4, holder.imgDel4, getUserInfos(firstIndex + 3));
        setUserLabel(holder.relativeLayout5, holder.name5, holder.icon5, holder.imgDel5, getUserInfos(firstIndex + 4));
        setUserLabel(holder.relativeLayout6, holder.name6, holder.icon6, holder.imgDel6, getUserInfos(firstIndex + 5));
    }

    protected SSDiscussMember getUserInfos(int position) {

        // A null list, a negative or out-of-range position and a null entry all yield null, which
        // setUserLabel treats as an empty slot.
        if (mDataList != null && position >= 0 && mDataList.size() > position) {
            SSDiscussMember item = mDataList.get(position);
            if (item != null) {
                if (!TextUtils.isEmpty(item.getgUName()))
                    return item;
                // A member without a name gets the nickname from the group's member record, or a
                // fixed fallback label when no record exists. The name is written back into the
                // item, so the lookup happens only once per member.
                DisGroupMemberInfo gmi = itContacts.getDisGroupMemberInfo(mGroupId, item.getUAId());
                item.setgUName(gmi != null ? gmi.getNickName() : "陌生人");
                return item;
            }
        }

        return null;
    }

    /**
     * 设置用户信息和事件
     *
     * @param layout
     * @param name
     * @param icon
     * @param imgDel
     * @param info
     */
    @Override
    protected void setUserLabel(View layout, TextView name, ImageView icon, ImageView imgDel, final SSDiscussMember info) {
        // Slots whose layout view is missing are left untouched, with no listener or visibility
        // changed.
        if (layout == null) {
            return;
        }
        // Long-press is wired only while isMeetingValid() holds; the handler receives the member
        // and the text from R.string.noticeAll.
        if (isMeetingValid()) {
            // 长按事件
            layout.setOnLongClickListener(new CustomLongClickListener(info, mContext.getResources().getString(R.string.noticeAll)));
        }

        // 点击条目
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // info may be null here, because in edit mode empty slots also get this listener;
                // onClickUser must accept null.
                if (mClickLintener != null)
                    mClickLintener.onClickUser(info);

            }
        };

        // 删除
        View.OnClickListener onDelListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (info != null && mClickLintener != null) {
                    // When DateUtil.equalsDelTime() reports true, the tap is swallowed and no
                    // delete is requested.
                    if (DateUtil.equalsDelTime()) {
                        return;
                    }
                    mClickLintener.onDeleteUser(info);
                }
            }
        };

        // 显示
        if (info != null) {
            // The badge is hidden first, so each branch below only has to make it visible where a
            // delete badge belongs.
            imgDel.setVisibility(View.GONE);
            if (mEditMode == true) {
                layout.setOnClickListener(onClickListener);
                // Ids "-1" and "-2" are the add and remove pseudo-members. In edit mode their
                // slots are blanked and stop animating, and the method returns before any name or
                // icon is set.
                boolean isBtn = info.getUAId().equals("-1") || info.getUAId().equals("-2");
                if (isBtn) {
                    stopAnimation(layout);
                    name.setVisibility(View.INVISIBLE);
                    icon.setVisibility(View.INVISIBLE);
                    return;
                }
                // Every real member except the current user gets a visible delete badge, the base
                // class's slot animation and the delete listener.
                if (!info.getUAId().equals(Base.getCurrentUserUaid())) {
                    imgDel.setVisibility(View.VISIBLE);
                    startAnimation(layout);
                    imgDel.setOnClickListener(onDelListener);
                } else {
                    imgDel.setVisibility(View.GONE);
                }

            } else {
                imgDel.setVisibility(View.GONE);
                stopAnimation(layout);
                layout.setOnClickListener(onClickListener);
            }
            name.setVisibility(View.VISIBLE);
            icon.setVisibility(View.VISIBLE);

            name.setText(getMemberName(info));

            // Icon choice by id: "-1" uses the pressed add drawable when isFull is set and the
            // normal add drawable otherwise. "-2" uses the remove drawable, and "-3" a
            // meeting-room image set as the image rather than the background. Any other id gets a
            // contact thumbnail.
            if (info.getUAId().equals("-1")) {
                if (isFull) {
                    icon.setBackgroundResource(R.drawable.btn_common_addperson_pre);
                } else {
                    icon.setBackgroundResource(R.drawable.btn_add_group_member);
                }
            } else if (info.getUAId().equals("-2")) {
                icon.setBackgroundResource(R.drawable.btn_del_group_member);
            } else if (info.getUAId().equals("-3")) {
                icon.setImageResource(R.drawable.metting_room);
            } else {
                // With no contact manager the path stays empty, and ImageUtil.getContactThumail is
                // called with that empty path.
                String iconPath = "";
                if (itContacts != null) {
                    iconPath = itContacts.getUserIcon(Base.getCurrentUserCompanyId(), info.getUAId());
                }
                // The thumbnail is looked up with the current user's company id, not a company id
                // taken from the member.
                Bitmap b = ImageUtil.getContactThumail(Base.getCurrentUserCompanyId(), getMemberName(info), info.getUAId(), iconPath, true);
                icon.setBackground(new BitmapDrawable(mContext.getResources(), b));
            }
        } else {
            // Empty slots keep their space (INVISIBLE, not GONE), so the six-column grid stays
            // aligned.
            stopAnimation(layout);
            imgDel.setVisibility(View.GONE);
            name.setVisibility(View.INVISIBLE);
            icon.setVisibility(View.INVISIBLE);
            // In edit mode an empty slot stays clickable and reports null to onClickUser;
            // otherwise any click handler from an earlier bind is cleared.
            if (mEditMode == true) {
                layout.setOnClickListener(onClickListener);
            } else {
                layout.setOnClickListener(null);
            }
        }
    }

    /**
     * Only iconPath is checked; cpyId and uaid are not read. Any non-null path triggers a full
     * refresh that rebinds all six slots and rereads their icons.
     */
    public void updateIcon(final String cpyId, final String uaid, final String iconPath) {
        if (iconPath == null) {
            return;
        }

        // Posted rather than called directly, so the refresh runs on the handler's thread even
        // when updateIcon is called from another thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    public interface UpdateDisGroupIcons {
        public abstract void updateDisGroup();
    }

    public UpdateDisGroupIcons mUpdateIconsCallBack;

    @Override
    public void setDataList(ArrayList<SSDiscussMember> list) {
        // A null list is ignored and leaves the current members on screen.
        if (null == list)
            return;

        if (null != mDataList) {
            mDataList.clear();
        }

        // For a creator, the base class's customListBottom reorders the list; other users see it
        // in the given order.
        if (isCreater) {
            this.mDataList = customListBottom(list);
        } else {
            this.mDataList = list;
        }
        // computeCount runs before notifyDataSetChanged, so whatever the base class derives from
        // mDataList is current before the row is rebound.
        computeCount();
        notifyDataSetChanged();

    }

    /**
     * Same as setDataList(list), except that the creator reordering applies only when from is 1.
     * For example, from 0 shows the list as given even for a creator.
     */
    public void setDataList(ArrayList<SSDiscussMember> list, int from) {
        if (null == list)
            return;

        if (null != mDataList) {
            mDataList.clear();
        }

        // 创建人并且点击的是退出,从列表最后一个号码开始显示
        if (from == 1 && isCreater) {
            this.mDataList = customListBottom(list);
        } else {
            this.mDataList = list;
        }
        computeCount();
        notifyDataSetChanged();

    }

    /**
     * 内部类，用于绑定视图
     *
     */
    private static class ViewHolder {
        /**
         * Six parallel groups of views, where the number suffix is the slot: icon3, imgDel3, name3
         * and relativeLayout3 all belong to the row's third member.
         */
        public ImageView icon1;

        public ImageView icon2;

        public ImageView icon3;

        public ImageView icon4;

        public ImageView icon5;

        public ImageView icon6;

        public ImageView imgDel1;

        public ImageView imgDel2;

        public ImageView imgDel3;

        public ImageView imgDel4;

        public ImageView imgDel5;

        public ImageView imgDel6;

        public TextView name1;

        public TextView name2;

        public TextView name3;

        public TextView name4;

        public TextView name5;

        public TextView name6;

        public RelativeLayout relativeLayout1;

        public RelativeLayout relativeLayout2;

        public RelativeLayout relativeLayout3;

        public RelativeLayout relativeLayout4;

        public RelativeLayout relativeLayout5;

        public RelativeLayout relativeLayout6;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when there is no view to reuse. The holder is stored as the
        // tag, so later calls skip the findViewById lookups and the resizing.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.discussion_member_item, null);
            holder.icon1 = (ImageView) convertView.findViewById(R.id.image1);
            holder.icon2 = (ImageView) convertView.findViewById(R.id.image2);
            holder.icon3 = (ImageView) convertView.findViewById(R.id.image3);
            holder.icon4 = (ImageView) convertView.findViewById(R.id.image4);
            holder.icon5 = (ImageView) convertView.findViewById(R.id.image5);
            holder.icon6 = (ImageView) convertView.findViewById(R.id.image6);
            // 图标尺寸大于每列可用宽度时，按列宽缩小图标
            int cl = AppUtil.getScreenWidth();
            float s = Base.getContext().getResources().getDimensionPixelSize(R.dimen.ssicon_g_1_5);
            int padding = Base.getContext().getResources().getDimensionPixelSize(R.dimen.ssspace_f_1_1);
            // Width per slot is the screen width minus the pixel value BitmapTools.dp2px returns
            // for 60 and two paddings, split into six. For example, a 1080 px screen with 180 for
            // the 60 and a padding of 30 gives (1080 - 240) / 6 = 140.
            int size = (cl - (BitmapTools.dp2px(Base.getContext(), 60) + padding * 2)) / 6;
            // Icons are only shrunk, never enlarged: with s = 150 and size 140, all six become 140
            // by 140, while with s = 120 the layout sizes stay. A size of zero or less, as on a
            // very narrow screen, also leaves them unchanged.
            if (s > 0 && size > 0 && s > size) {
                ViewGroup.LayoutParams layoutParams1 = holder.icon1.getLayoutParams();
                layoutParams1.height = size;
                layoutParams1.width = size;
                holder.icon1.setLayoutParams(layoutParams1);

                ViewGroup.LayoutParams layoutParams2 = holder.icon2.getLayoutParams();
                layoutParams2.height = size;
                layoutParams2.width = size;
                holder.icon2.setLayoutParams(layoutParams2);

                ViewGroup.LayoutParams layoutParams3 = holder.icon3.getLayoutParams();
                layoutParams3.height = size;
                layoutParams3.width = size;
                holder.icon3.setLayoutParams(layoutParams3);

                ViewGroup.LayoutParams layoutParams4 = holder.icon4.getLayoutParams();
                layoutParams4.height = size;
                layoutParams4.width = size;
                holder.icon4.setLayoutParams(layoutParams4);

                ViewGroup.LayoutParams layoutParams5 = holder.icon5.getLayoutParams();
                layoutParams5.height = size;
                layoutParams5.width = size;
                holder.icon5.setLayoutParams(layoutParams5);

                ViewGroup.LayoutParams layoutParams6 = holder.icon6.getLayoutParams();
                layoutParams6.height = size;
                layoutParams6.width = size;
                holder.icon6.setLayoutParams(layoutParams6);
            }
            holder.imgDel1 = (ImageView) convertView.findViewById(R.id.btn_del1);
            holder.imgDel2 = (ImageView) convertView.findViewById(R.id.btn_del2);
            holder.imgDel3 = (ImageView) convertView.findViewById(R.id.btn_del3);
            holder.imgDel4 = (ImageView) convertView.findViewById(R.id.btn_del4);
            holder.imgDel5 = (ImageView) convertView.findViewById(R.id.btn_del5);
            holder.imgDel6 = (ImageView) convertView.findViewById(R.id.btn_del6);
            holder.name1 = (TextView) convertView.findViewById(R.id.itemName1);
            holder.name2 = (TextView) convertView.findViewById(R.id.itemName2);
            holder.name3 = (TextView) convertView.findViewById(R.id.itemName3);
            holder.name4 = (TextView) convertView.findViewById(R.id.itemName4);
            holder.name5 = (TextView) convertView.findViewById(R.id.itemName5);
            holder.name6 = (TextView) convertView.findViewById(R.id.itemName6);
            holder.relativeLayout1 = (RelativeLayout) convertView.findViewById(R.id.layout1);
            holder.relativeLayout2 = (RelativeLayout) convertView.findViewById(R.id.layout2);
            holder.relativeLayout3 = (RelativeLayout) convertView.findViewById(R.id.layout3);
            holder.relativeLayout4 = (RelativeLayout) convertView.findViewById(R.id.layout4);
            holder.relativeLayout5 = (RelativeLayout) convertView.findViewById(R.id.layout5);
            holder.relativeLayout6 = (RelativeLayout) convertView.findViewById(R.id.layout6);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // fillView runs for both new and reused rows, so every bind refreshes all six slots.
        fillView(holder, position);
        return convertView;
    }

}
