/*
 * Shows discussion or meeting members as a grid of rows, each row holding several member cells, on
 * top of a flat list of entries. setDataList passes incoming members through customListBottom,
 * which may trim the list and then appends add or delete action entries marked by negative UAIDs.
 * addDataList, removeData and updateDataList change the list afterwards. getCount turns the flat
 * list into a row count, and getView is left to subclasses; setUserLabel binds one cell's name,
 * avatar, delete badge and click handlers according to edit mode. A long press opens a reminder
 * popup only while isMeetingValid holds, and the popup asks the meeting component to remind one
 * member or all of them. When mMemberLimit is on, each data change recomputes isFull against
 * allCountRoom.
 */
package com.melmetec.tchat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.baseui.BaseUi;
import com.melmetec.baseui.helper.ComponentCallInterface;
import com.melmetec.baseui.helper.MeetingComponentInterface;
import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSDiscussMember;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.meeting.message.MeetingInfo;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public abstract class BaseMemberAdapter extends BaseAdapter {

    /**
     * Entries carry these ids as strings, so String.valueOf(UAID_ACTION_ADD) gives "-1".
     * getPeopleCount leaves all three out of the member count.
     */
    public static final int UAID_ACTION_ADD = -1; // uaid -1 为添加成员功能
    public static final int UAID_ACTION_DEL = -2; // uaid -2 为删除成员功能
    public static final int UAID_ACTION_ROOM = -3; // uaid -3 为会议预约室功能

    // 隐藏编辑模式按钮
    protected static final boolean SWITCH_SHOW_EDIT_BTN_ON_EDIT_MODE = false;
    // 进入编辑模式时的动画
    protected static final boolean SWITCH_ANIMATION_EDIT_MODE = false;

    protected final String tag = this.getClass().getSimpleName();

    /**
     * getCount divides the entry count by this value to get the number of rows.
     */
    protected int cloumNum = 4; // 线性布局，一行有几列.
    protected ArrayList<SSDiscussMember> mDataList;

    protected Context mContext;

    protected LayoutInflater inflater;

    protected ClickUserListener mClickLintener = null;

    protected String mCompanyId = "0";

    protected boolean isCreater = true;

    protected PopupWindow mPopupWindow;

    protected final ITContacts itContacts;

    /**
     * getUserInfo treats a name equal to this literal text as missing and looks the name up in
     * contacts.
     */
    private static final String NULL = "null";

    /**
     * Number of action entries that customListBottom appended at the tail, from 0 to 2.
     * addDataList inserts new members in front of them.
     */
    protected int mCustomButtonNum = 0;

    /**
     * When nonzero, customListBottom keeps at most 4 members and appends a delete entry. When
     * zero, it keeps at most 5 members and appends only the add entry.
     */
    protected int currentUserLevel;

    /**
     * isMeetingValid returns false while this is 2 or 3.
     */
    protected int inviteResult;

    /**
     * When true, every change made through setDataList, addDataList or removeData calls
     * computeCount.
     */
    protected boolean mMemberLimit = false;

    protected boolean isFull = false;

    /**
     * Capacity compared against the real member count; isFull turns true once the count reaches
     * it.
     */
    protected int allCountRoom = 100;

    protected boolean mIsCalendar = false;

    /**
     * When false, getCount reports a single row, so only the first row is drawn.
     */
    protected boolean mExpendsStatus = true; // 显示是否展开.true表示展开,false表示收缩.

    /**
     * Changed through setEditMode, which refreshes the list. In this mode setUserLabel shows
     * delete badges on other members' cells.
     */
    protected boolean mEditMode = false;

    protected MeetingInfo mMeetingItem;

    protected String mGroupId;

    public interface ClickUserListener {
        void onClickUser(SSDiscussMember info);

        void onDeleteUser(SSDiscussMember info);
    }

    /**
     * Only the contact manager is set here; the context, inflater and click listener stay null.
     */
    public BaseMemberAdapter() {
        itContacts = ContactUi.getInstance().getContactMgr();
    }

    /**
     * The company id is captured once at construction. getMemberName uses this cached value, while
     * the other contact lookups read the current company id on each call.
     */
    public BaseMemberAdapter(Context context, ClickUserListener clickLintener, ListView gridView) {
        mContext = context;
        inflater = LayoutInflater.from(context);

        mClickLintener = clickLintener;

        mCompanyId = Base.getCurrentUserCompanyId();

        itContacts = ContactUi.getInstance().getContactMgr();
    }

    /**
     * A null argument is ignored, and an empty or null current list goes through setDataList,
     * which adds action entries. Otherwise new members go in before the trailing action entries,
     * and a list longer than 6 is cut back to 6 after its last two entries are moved to slots 4
     * and 5. Example: [A,B,C,D,+,-] with 2 custom buttons plus [E] gives [A,B,C,D,E,+,-]. Swapping
     * 4 with 5 gives [A,B,C,D,+,E,-], swapping 5 with 6 gives [A,B,C,D,+,-,E], and the cut leaves
     * [A,B,C,D,+,-].
     */
    public void addDataList(ArrayList<SSDiscussMember> arrayList) {
        if (arrayList == null) {
            return;
        }

        if (mDataList != null && !mDataList.isEmpty()) {
            int dataSize = mDataList.size();
            if (dataSize >= mCustomButtonNum) {
                mDataList.addAll(dataSize - mCustomButtonNum, arrayList);
            } else {
                mDataList.addAll(arrayList);
            }
            if (mDataList.size() > 6) {
                Collections.swap(mDataList, 4, mDataList.size() - 2);
                Collections.swap(mDataList, 5, mDataList.size() - 1);
                mDataList = new ArrayList<SSDiscussMember>(mDataList.subList(0, 6));
            }

        } else {
            setDataList(arrayList);
        }

        if (mMemberLimit) {
            computeCount();
        }
    }

    /**
     * getPeopleCount skips action entries. With allCountRoom 100, exactly 100 real members set
     * isFull to true, and 99 set it to false.
     */
    protected void computeCount() {
        int count = getPeopleCount();
        if (count >= allCountRoom) {
            isFull = true;
        } else {
            isFull = false;
        }
    }


    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    public ArrayList<SSDiscussMember> getDataList() {
        return mDataList;
    }

    public int getInviteResult() {
        return inviteResult;
    }

    public int getCustomButtonNum() {
        return mCustomButtonNum;
    }

    public boolean getExpendsStatus() {
        return mExpendsStatus;
    }

    public int getAllCountRoom() {
        return allCountRoom;
    }

    public boolean getIsFull() {
        return isFull;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // The row count is the ceiling of entries divided by cloumNum, with at least one row
        // whenever the list exists, even when it is empty. Example: 9 entries in 4 columns give
        // 9/4 = 2 plus 1 for the remainder, so 3 rows. A collapsed list gives 1 row and a null
        // list gives 0.
        if (mDataList != null) {
            if (!mExpendsStatus) {
                return 1;
            }
            int datasize = mDataList.size();
            if (datasize < cloumNum) {
                return 1;
            }

            if (datasize%cloumNum > 0) {
                return datasize/cloumNum + 1;
            } else {
                return datasize/cloumNum;
            }
        } else {
            return 0;
        }
    }

    /**
     * For a non-creator the list comes back unchanged and mCustomButtonNum keeps its earlier
     * value. For a creator with 7 members and a nonzero level, the result is 4 members plus add
     * plus delete, 6 entries in total. At level 0 it is 5 members plus add, also 6, the same cap
     * that addDataList keeps.
     */
    protected ArrayList<SSDiscussMember> customListBottom(ArrayList<SSDiscussMember> list) {
        ArrayList<SSDiscussMember> customList = list;

        if (isCreater) {
            mCustomButtonNum = 0;

            if (customList == null) {
                customList = new ArrayList<SSDiscussMember>();
            }
            if (customList.size() > 4) {
                if (currentUserLevel != 0) {
                    customList = new ArrayList<SSDiscussMember>(customList.subList(0, 4));
                } else {
                    customList = new ArrayList<SSDiscussMember>(customList.subList(0, 5));
                }
            }

            SSDiscussMember addItem = new SSDiscussMember();
            // A single-space name is not empty to TextUtils.isEmpty, so getMemberName never runs a
            // contact lookup for action entries.
            addItem.setgUName(" ");
            addItem.setUAId(String.valueOf(UAID_ACTION_ADD));
            customList.add(addItem);
            mCustomButtonNum++;
        }

        if (isCreater && currentUserLevel != 0) {
            SSDiscussMember del = new SSDiscussMember();
            del.setgUName(" ");
            del.setUAId(String.valueOf(UAID_ACTION_DEL));
            customList.add(del);
            mCustomButtonNum++;
        }

        return customList;
    }

    public boolean isCreater() {
        return isCreater;
    }

    /*
     * (非 Javadoc) <p>Title: getItem</p> <p>Description: </p>
     *
     * @param position
     *
     * @return
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        // Position is used directly as an index into mDataList, and positions past the end yield
        // null.
        if (mDataList != null && mDataList.size() > position) {
            return mDataList.get(position);
        } else {
            return null;
        }
    }

    /**
     * Holds the views of one row of four cells. Each cell has a container, an avatar, a delete
     * badge and a name, which matches the default cloumNum of 4.
     */
    protected static class ViewHolder {

        public TextView name1;

        public RelativeLayout relativeLayout1;

        public ImageView icon1;

        public ImageView imgDel1;

        public RelativeLayout relativeLayout2;

        public ImageView icon2;

        public ImageView imgDel2;

        public TextView name2;

        public RelativeLayout relativeLayout3;

        public ImageView icon3;

        public ImageView imgDel3;

        public TextView name3;

        public RelativeLayout relativeLayout4;

        public ImageView icon4;

        public ImageView imgDel4;

        public TextView name4;
    }

    public void setCreater(boolean isCreate) {
        isCreater = isCreate;
    }

    public void setCurrentUserLevel(int level) {
        currentUserLevel = level;
    }

    /**
     * 记录日志
     *
     * @param log
     */
    protected void logd(String log) {
        // The tag is the simple name of the runtime class, so subclass logs carry their own name.
        PLog.d(tag, "[" + tag + "] -- " + log);
    }

    /**
     * Action ids "-1" and "-2" are ignored, so the add and delete entries are never removed here.
     * Only the first entry with a matching UAID is removed, and mCustomButtonNum is left as it
     * was.
     */
    public void removeData(String Uaid) {
        if (Uaid.equals("-1") || Uaid.equals("-2")) {
            return;
        }
        if (mDataList != null) {
            Iterator<SSDiscussMember> it = mDataList.iterator();
            while (it.hasNext()) {
                SSDiscussMember x = it.next();
                if (Uaid.equals(x.getUAId())) {
                    it.remove();
                    break;
                }
            }
        }

        if (mMemberLimit) {
            computeCount();
        }
    }

    /**
     * Returns null for an index out of range or a null entry. A name equal to the literal "null"
     * is replaced by the contact name for the current company and written back into the stored
     * entry.
     */
    protected SSDiscussMember getUserInfo(int index) {
        if (mDataList != null && mDataList.size() > index && index >= 0) {
            SSDiscussMember user = mDataList.get(index);
            if (user != null) {
                if (!NULL.equals(user.getgUName())) {
                    return user;
                } else {
                    String uaid = user.getUAId();
                    if (itContacts != null) {// 数据库查询
                        user.setgUName(itContacts.queryUserName(Base.getCurrentUserCompanyId(), uaid));
                    }
                    return user;
                }
            }
        }

        return null;
    }

    /**
     * 切换列表的展开状态
     */
    public void setListExpends() {
        // Unlike setEditMode, neither overload calls notifyDataSetChanged.
        mExpendsStatus = !mExpendsStatus;
    }

    public void setListExpends(boolean expend) {
        mExpendsStatus = expend;
    }

    /**
     * Empty hooks. setUserLabel calls startAnimation when a member cell shows its delete badge and
     * stopAnimation when a cell leaves that state.
     */
    protected void startAnimation(View v) {

    }

    protected void stopAnimation(View v) {

    }

    /**
     * The rotation swings between 3 and -3 degrees around the view centre, reversing every 300 ms
     * and repeating Integer.MAX_VALUE times.
     */
    protected Animation getEditAnimation() {
        Animation scale = new ScaleAnimation(0.98f, 1.02f, 0.98f, 1.02f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(300);
        scale.setInterpolator(new AccelerateInterpolator());
        scale.setRepeatMode(Animation.REVERSE);
        scale.setRepeatCount(Integer.MAX_VALUE);

        Animation rotate = new RotateAnimation(3f, -3f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(300);
        rotate.setRepeatMode(Animation.REVERSE);
        rotate.setRepeatCount(Integer.MAX_VALUE);

        // 只加入了旋转动画
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(rotate);
        return set;
    }

    /**
     * The refresh runs only when the mode actually changes, so repeated calls with the same value
     * cost nothing.
     */
    public void setEditMode(boolean mode) {
        if (this.mEditMode != mode) {
            this.mEditMode = mode;

            logd("[setEditMode] -- set edit : " + mode);

            this.notifyDataSetChanged();
        }
    }


    protected void setUserLabel(final View rootView, final TextView name,
                                final ImageView icon, final ImageView imgDel, SSDiscussMember user) {
        // This overload passes null for nameLong.
        setUserLabel(rootView, name, null, icon, imgDel, user);
    }


    protected void setUserLabel(final View rootView, final TextView name,
                                TextView nameLong, final ImageView icon, final ImageView imgDel,
                                final SSDiscussMember user) {

        if (rootView == null) {
            return;
        }

        // The long-press reminder is attached only while the meeting is valid. Its menu label is
        // the noticeAll string.
        if (this.isMeetingValid()) {
            rootView.setOnLongClickListener(new CustomLongClickListener(user,
                    mContext.getResources().getString(R.string.noticeAll)));

        }

        View.OnClickListener clickUser = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mClickLintener != null) {
                    mClickLintener.onClickUser(user);
                }
            }
        };

        // Deletion is skipped whenever DateUtil.equalsDelTime() returns true.
        View.OnClickListener deleteUser = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (user != null && mClickLintener != null) {
                    if (DateUtil.equalsDelTime()) {
                        return;
                    }
                    mClickLintener.onDeleteUser(user);
                }
            }
        };

        if (user != null) {
            imgDel.setVisibility(View.GONE);
            // In edit mode, add and delete entries hide their name and icon and return before any
            // icon is set. Other members get a delete badge, except the current user's own cell.
            if (mEditMode) {
                rootView.setOnClickListener(clickUser);

                boolean isAction = user.getUAId().equals(String.valueOf(UAID_ACTION_ADD))
                        || user.getUAId().equals(String.valueOf(UAID_ACTION_DEL));
                if (isAction) {
                    stopAnimation(rootView);

                    name.setVisibility(View.INVISIBLE);
                    icon.setVisibility(View.INVISIBLE);

                    return;
                } else {
                    if (!user.getUAId().equals(Base.getCurrentUserUaid())) {
                        imgDel.setVisibility(View.VISIBLE);

                        startAnimation(rootView);

                        imgDel.setOnClickListener(deleteUser);
                    } else {
                        imgDel.setVisibility(View.GONE);
                    }
                }
            } else {
                imgDel.setVisibility(View.GONE);

                stopAnimation(rootView);

                rootView.setOnClickListener(clickUser);
            }

            name.setVisibility(View.VISIBLE);
            icon.setVisibility(View.VISIBLE);
            name.setText(getMemberName(user));

            // The icon is chosen by UAID: fixed drawables for add, delete and room entries, and
            // for real members a thumbnail from ImageUtil built from the name and the contact icon
            // string.
            if (user.getUAId().equals(String.valueOf(UAID_ACTION_ADD))) {

                icon.setBackgroundResource(R.drawable.btn_add_group_member);

            } else if (user.getUAId().equals(String.valueOf(UAID_ACTION_DEL))) {

                icon.setBackgroundResource(R.drawable.btn_del_group_member);

            } else if (user.getUAId().equals(String.valueOf(UAID_ACTION_ROOM))) {

                icon.setBackgroundResource(R.drawable.metting_room);
            } else {
                String companyId = Base.getCurrentUserCompanyId();
                String uaId = user.getUAId();
                String icString = null;
                if (itContacts != null) {
                    icString = itContacts.getUserIcon(companyId, uaId);
                }

                Bitmap btmp = ImageUtil.getContactThumail(companyId, getMemberName(user), uaId,
                        icString, true);
                Drawable drawable = new BitmapDrawable(mContext.getResources(), btmp);

                icon.setBackground(drawable);
            }

        } else {

            // A null user is an empty slot in a partly filled row. It stays clickable only in edit
            // mode, and the click reports null to onClickUser.
            stopAnimation(rootView);

            imgDel.setVisibility(View.GONE);
            name.setVisibility(View.INVISIBLE);
            icon.setVisibility(View.INVISIBLE);
            if (mEditMode) {
                rootView.setOnClickListener(clickUser);
            } else {
                rootView.setOnClickListener(null);
            }
        }
    }

    /**
     * Any open popup is dismissed first, so at most one menu is shown. One option reminds only
     * this member; the other reminds everyone and shows userName as its text.
     */
    private void showLongclickMenu(View parent, SSDiscussMember user, String userName) {
        if (parent == null || user == null) {
            return;
        }

        dismissPopuWindow();

        View popupView = LayoutInflater.from(mContext).inflate(R.layout.discussion_notice_pop_layout,
                null);
        popupView.setContentDescription("popupViewMenu");
        final SSDiscussMember info = user;
        View oneNotice = popupView.findViewById(R.id.notice_one);
        TextView allNotice = (TextView) popupView.findViewById(R.id.notice_all);
        allNotice.setText(userName);
        oneNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopuWindow();
                // 提醒个人
                noticeMember(info, false);
            }
        });

        allNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopuWindow();
                // 提醒所有人
                noticeMember(info, true);
            }
        });

        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
                SCPSystemUtil.dip2px(mContext, 65.0F));
        mPopupWindow.setAnimationStyle(R.style.AnimationPreview);
        mPopupWindow.update();
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0);
        mPopupWindow.setBackgroundDrawable(dw);

        int[] location = new int[2];
        parent.getLocationInWindow(location);
        // The popup is not laid out yet, so it is measured by hand to get a usable width and
        // height.
        measureView(popupView);
        int x = popupView.getMeasuredWidth();
        int y = popupView.getMeasuredHeight();

        // The popup is centred over the pressed view, shifted 60 px right, and raised by its own
        // height. Example: view at x=100 with width 200 and popup width 120 gives 100 + 100 - 60 +
        // 60 = 200.
        mPopupWindow.showAtLocation(popupView, Gravity.NO_GRAVITY, location[0]
                + parent.getWidth()/ 2 - x / 2 + 60, location[1] - y);

    }

    protected void dismissPopuWindow() {
        // The reference is cleared only when the popup was showing.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * 这里有一个要求，就是在显示popupWindow的时候，要保证他的宽度不能超过手机屏幕的宽度，否则计算出来的坐标会有问题
     */
    protected void measureView(View child) {
        // Missing layout params default to match-parent width and wrap-content height. The height
        // is exact only for a positive fixed value and unspecified otherwise.
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight, View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        }

        child.measure(childWidthSpec, childHeightSpec);
    }

    /*
     * 提醒单个成员或所有成员
     */
    protected void noticeMember(SSDiscussMember user, boolean allMember) {
        // With allMember set, the UAIDs of every entry in mDataList are collected. Otherwise only
        // the pressed user's UAID is collected. Nothing is sent when no UAID was gathered or the
        // meeting component is not registered; mGroupId is converted with StringUtil.stringToLong.
        if (mDataList != null && mDataList.size() > 0) {
            ArrayList<String> uaids = new ArrayList<String>();
            if (allMember) {
                for (int i = 0; i < mDataList.size(); i++) {
                    uaids.add(mDataList.get(i).getUAId());
                }
            } else {
                if (user != null) {
                    uaids.add(user.getUAId());
                }
            }

            if (uaids.size() > 0) {
                String inviteCmp = "com.melmetec.tchat.meeting.TMeeting";
                ComponentCallInterface component = BaseUi.getComponentByName(inviteCmp);
                if (component != null) {
                    MeetingComponentInterface mcc = (MeetingComponentInterface) component;
                    mcc.remindMeetingMembers(StringUtil.stringToLong(mGroupId), uaids, 0);
                }
            }
        }
    }

    class CustomLongClickListener implements View.OnLongClickListener {

        private SSDiscussMember info;

        private String showText;

        public CustomLongClickListener(SSDiscussMember info, String showText) {
            this.info = info;
            this.showText = showText;
        }

        @Override
        public boolean onLongClick(View v) {
            // The menu is suppressed for the current user's own cell, in calendar mode, and for
            // members missing from contacts. It is also suppressed for the meeting creator unless
            // the current user's entry has invite result 1.
            boolean show = !(isSelf(this.info) || mIsCalendar
                    || (isCreater(this.info) && !isAcceptMemberInMeeting(this.info
                    .getUAId())) || isOffOfficer(this.info));

            if (show) {
                showLongclickMenu(v, this.info, this.showText);
            }

            // Returning true consumes the long press even when no menu is shown, so no click
            // follows it.
            return true;
        }

    }

    private boolean isAcceptMemberInMeeting(String Uaid) {
        SSDiscussMember user = getCurrentUserInfo(Uaid);
        // Looks up the current user's own entry through getCurrentUserInfo and checks for invite
        // result 1.
        return user != null && (user.getInviteResult() == 1);
    }

    /**
     * 判断是否是自己
     *
     * @param user
     *
     * @return
     */
    protected boolean isSelf(SSDiscussMember user) {
        boolean isAction = user != null && SCPSystemUtil.isValidUaid(user.getUAId())
                && user.getUAId().equals(Base.getCurrentUserUaid());
        return isAction;
    }

    /**
     * 判断是否是组管理员
     *
     * @param user
     *
     * @return
     */
    protected boolean isCreater(SSDiscussMember user) {
        // True only when the member's valid UAID equals the creator UAID of the meeting set
        // through setMeetingItem.
        return user != null && SCPSystemUtil.isValidUaid(user.getUAId()) && mMeetingItem != null
                && user.getUAId().equals(mMeetingItem.getcUAId());
    }

    /**
     * 判断是否离职
     *
     * @param user
     *
     * @return
     */
    protected boolean isOffOfficer(SSDiscussMember user) {
        // 离职
        boolean isAction = user != null && SCPSystemUtil.isValidUaid(user.getUAId()) && itContacts != null
                && itContacts.getUser(Base.getCurrentUserCompanyId(), user.getUAId()) == null;
        // True when the contact manager finds no user with this UAID in the current company. A
        // null user, an invalid UAID or a missing contact manager gives false.
        return isAction;
    }

    /**
     * A null member gives an empty string. An empty stored name falls back to a contact lookup
     * with the company id cached at construction.
     */
    protected String getMemberName(SSDiscussMember member) {
        String name = "";
        if (member != null) {
            name = member.getgUName();
            if (TextUtils.isEmpty(name) && itContacts != null) {
                name = itContacts.queryUserName(mCompanyId, member.getUAId());
            }
        }
        return name;
    }

    public boolean isEditMode() {
        return mEditMode;
    }

    public void setMeetingItem(MeetingInfo item) {
        mMeetingItem = item;
    }

    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    /**
     * Scans for the entry whose UAID equals the current user's UAID. Returns null for an empty
     * list or when there is no such entry.
     */
    private SSDiscussMember getCurrentUserInfo(String Uaid) {
        if (mDataList != null && mDataList.size() > 0) {
            for (SSDiscussMember item : mDataList) {
                if (item.getUAId().equals(Base.getCurrentUserUaid())) {
                    return item;
                }
            }
        }
        return null;
    }

    public boolean isMeetingValid() {
        // False when there is no meeting, when the meeting status is 4 or 5, or when inviteResult
        // is 2 or 3.
        return mMeetingItem != null && mMeetingItem.getStatus() != 4
                && mMeetingItem.getStatus() != 5
                && inviteResult != 2
                && inviteResult != 3;
    }

    public void setmMemberLimit(boolean memberLimit) {
        this.mMemberLimit = memberLimit;
    }

    public boolean ismMemberLimit() {
        return mMemberLimit;
    }

    public void setAllCountRoom(int allCountRoom) {
        this.allCountRoom = allCountRoom;
    }

    public void setInviteResult(int result) {
        this.inviteResult = result;

    }

    /**
     * A null argument is ignored. Otherwise the list goes through customListBottom, so action
     * entries are appended and the list may be trimmed.
     */
    public void setDataList(ArrayList<SSDiscussMember> datas) {
        if (datas != null) {
            mDataList = customListBottom(datas);

            if (mMemberLimit) {
                computeCount();
            }
        }
    }

    /**
     * Replaces the list as given. No action entries are appended, isFull is not recomputed, and
     * mCustomButtonNum keeps its earlier value.
     */
    public void updateDataList(ArrayList<SSDiscussMember> datas) {
        if (datas != null) {
            mDataList = datas;
        }
    }

    public void setmIsCalendar(boolean isCalendar) {
        this.mIsCalendar = isCalendar;
    }

    public boolean ismIsCalendar() {
        return mIsCalendar;
    }

    /**
     * Counts only real members. Example: 4 members plus add and delete entries gives 4.
     */
    public int getPeopleCount() {
        int count = 0;

        if (mDataList != null) {
            for (int i = 0; i < mDataList.size(); i++) {
                if (!(mDataList.get(i).getUAId().equals(String.valueOf(UAID_ACTION_ADD))
                        || mDataList.get(i).getUAId().equals(String.valueOf(UAID_ACTION_DEL)) || mDataList.get(i).getUAId().equals(String.valueOf(UAID_ACTION_ROOM)))) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 列表中全部条目的数量,包括功能按钮
     *
     * @return 条目数
     */
    public int getAllPeopleCount() {
        // Equals the size of mDataList including action entries, or 0 when the list is null.
        int count = 0;

        if (mDataList != null) {
            for (int i = 0; i < mDataList.size(); i++) {
                count++;
            }
        }
        return count;
    }

}
