/*
 * Backs the my-friends list screen: it shows either the whole contact list or, while a search key
 * is set, only the matches from the last search, and fills each recycled row with group header or
 * footer, a status button or text, the name, the highlighted match and an avatar. Search runs
 * through a MatcherFilter. filter passes the key on, performFiltering matches it against pinyin
 * and phone-number indexes built lazily over mContactList, and changeFilteredResult stores the
 * matches and the key, which switches getCount, getItem and getView into search mode. Clicks on a
 * row open dialogs or screens, or send an invitation reply. updateIcon queues avatar refreshes
 * that repaint only visible rows whose uaid matches.
 */
package com.melmetec.contactui.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.contactui.R;
import com.melmetec.contactui.bean.MyFriendContactModel;
import com.melmetec.contactui.ui.ContactMyFriendActivity;
import com.melmetec.contactui.ui.InvitateNewPartnerSendActivity;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.contactui.view.CommonDialog;
import com.melmetec.contactui.view.Dialog;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.filter.BaseThreadFilter;
import com.melmetec.tchat.contacts.filter.MatcherFilter;
import com.melmetec.tchat.contacts.filter.ThreadFilterable;
import com.melmetec.tchat.contacts.match.MatchResult;
import com.melmetec.tchat.contacts.match.MultiHightlightMatcher;
import com.melmetec.tchat.contacts.match.PinyinIndex;
import com.melmetec.tchat.contacts.match.PinyinMatcher;
import com.melmetec.tchat.contacts.match.SimpleIndex;
import com.melmetec.tchat.contacts.match.SimpleMatcher;
import com.melmetec.tchat.contacts.message.AbstractContactsSelectAbleData;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.ui.view.SSSearchListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Works as the list adapter, as the SectionIndexer for fast scroll, and as the client that
 * performs filtering and receives the results.
 */
public class MyFriendAdapter extends BaseAdapter implements SectionIndexer,MatcherFilter.MatcherFilterClient,ThreadFilterable {

    public final static String TAG = "MyFriendAdapter";

    /** 最大手机联系人条数 */
    public static final int MAX_PHONE_CONTACT = 9;
    /** 最大消息通知条数 */
    public static final int MAX_FRIEND_NOTIFY = 3;
    /**
     * Used as the Context for inflating, strings, colors and dialogs, and as the source of the
     * full group lists that the footer opens.
     */
    private final ContactMyFriendActivity activity;
    private final ITContacts itContacts;
    /**
     * Needed for in-place avatar refresh and for resetting the scroll position.
     * changeFilteredResult calls setSelection on it when cookies differ, so setListView must come
     * before such a result arrives.
     */
    private SSSearchListView listView;

    /**
     * Source of rows when no search is active, and the list that both search indexes are built
     * from.
     */
    private ArrayList<MyFriendContactModel> mContactList = null;

    /**
     * Results of the last filter pass. They are read by getCount, getItem and setData only while
     * mConstraint is non-empty.
     */
    private List<MatchResult> mMatchers = new ArrayList<MatchResult>();

    /**
     * Token passed with each filter request. changeFilteredResult compares the cookie it receives
     * against this one to decide whether to scroll back to the top.
     */
    private Object mCookie = new Object();

    /**
     * Parallel to mContactList: entry i describes mContactList.get(i), and performFiltering relies
     * on that pairing by index.
     */
    private List<PinyinIndex> mPinyinIndexs = null;

    /**
     * Phone-number indexes, kept in the same order as mContactList so index i matches contact i.
     */
    private List<SimpleIndex> mSimpleIndexs = null;

    /**
     * Key of the last delivered filter result. Null or empty means normal mode, and any other
     * value means search mode.
     */
    private String mConstraint = null;

    private MatcherFilter mContactsFilter = null;

    /**
     * Created with no arguments, so it posts to the looper of the thread that constructed the
     * adapter.
     */
    private Handler mHandler = new Handler();

    /**
     * Keeps the given list by reference. Both indexes stay null until the first filter pass builds
     * them.
     */
    public MyFriendAdapter(ContactMyFriendActivity activity, ITContacts itContacts, ArrayList<MyFriendContactModel> dataList) {
        this.activity = activity;
        this.itContacts = itContacts;
        mContactList = dataList;
    }

    @Override
    public int getCount() {
        // Mode is decided by mConstraint alone, so a search that matched nothing gives a count of
        // 0, not the full list.
        if (!TextUtils.isEmpty(mConstraint)){
            return mMatchers != null ? mMatchers.size() : 0;
        }else {
            return mContactList != null ? mContactList.size() : 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // In search mode the row is the model bound as the tag of the match in performFiltering,
        // so positions index mMatchers, not mContactList.
        if (TextUtils.isEmpty(mConstraint)) {//非搜索模式
            return mContactList.get(position);
        }
        MatchResult mr = mMatchers.get(position);
        return mr == null ? null : (MyFriendContactModel) mr.getTag();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Binds the model for this position into a recycled row, inflating a new row and holder
        // only when there is nothing to reuse.
        MyFriendContactModel contact = (MyFriendContactModel) getItem(position);
        NewFriendViewHolder holder = null;
        if (convertView == null) {
            holder = new NewFriendViewHolder();
            // Inflated without a parent, so the row uses no layout parameters from the list.
            convertView = LayoutInflater.from(activity).inflate(R.layout.new_friend_item, null);
            findView(convertView, holder);
            // The holder is stored twice: the plain tag is used for reuse here, and the R.id.holer
            // tag is what updateItemAttart looks up.
            convertView.setTag(holder);
            convertView.setTag(R.id.holer, holder);
        } else {
            holder = (NewFriendViewHolder) convertView.getTag();
        }
        // Listeners are attached again on every bind because the row is recycled and each closure
        // must capture this row's current model.
        setListener(holder, contact);
        setData(position, holder, contact);
        return convertView;
    }

    /**
     * Caches the child views of one row so rebinding skips repeated findViewById calls.
     */
    private class NewFriendViewHolder {
        ImageView photo;
        Button agreeButton;// 邀请好友
        TextView agreeText;// 等待验证或已对接
        TextView mName, mContent;
        TextView phoneTitle, headerText;
        RelativeLayout header, footer;
        RelativeLayout messageList;
        View divider;
    }

    private void findView(View convertView, NewFriendViewHolder holder) {
        holder.messageList = (RelativeLayout) convertView.findViewById(R.id.messageListItem);
        holder.header = (RelativeLayout) convertView.findViewById(R.id.list_header);
        holder.headerText = (TextView) convertView.findViewById(R.id.header_text);
        holder.photo = (ImageView) convertView.findViewById(R.id.user_img);
        holder.mName = (TextView) convertView.findViewById(R.id.mName);
        holder.mContent = (TextView) convertView.findViewById(R.id.mContent);
        holder.phoneTitle = (TextView) convertView.findViewById(R.id.phone_title);
        holder.agreeText = (TextView) convertView.findViewById(R.id.mAgree);
        holder.agreeButton = (Button) convertView.findViewById(R.id.agree);
        holder.divider = (View) convertView.findViewById(R.id.divider_line);
        holder.footer = (RelativeLayout) convertView.findViewById(R.id.list_footer);
    }

    /**
     * Wires the row's three click targets: the status button, the "show more" footer, and the row
     * body.
     */
    private void setListener(final NewFriendViewHolder holder, final MyFriendContactModel model) {
        holder.agreeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The offline check comes first, so no action or dialog starts without a
                // connection.
                if (!NetStatusUtil.isOnline(activity)) {
                    Dialog.getDialogInstance(activity).toast(activity, activity.getResources().getString(R.string.no_connection_service));
                    return;
                }
                if (itContacts == null) {
                    return;
                }
                // Phone contacts are handled by comparing the displayed status text against
                // localized strings. A status equal to neither string does nothing.
                if (model.isPhoneContact()) {//手机联系人添加方式
                    String status = model.getFriendStatus();
                    if (status.equals(activity.getString(R.string.contact_myfriend_status_invite))) {//未添加
                        String phoneNumber = model.getPhoneNumber();
                        // The invite text is formatted with the phone number and app name. Both
                        // dialog buttons only dismiss it.
                        String message = String.format(activity.getString(R.string.new_user_invite_tip), phoneNumber, ContactUtil.getAppName());
                        final CommonDialog dlg = new CommonDialog(activity);
                        dlg.setMessage(message);
                        dlg.setOnKeyListener(dlg.keylistener);
                        dlg.setPositiveBtColor(ContextCompat.getColor(activity, R.color.a_1));
                        dlg.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dlg.dismiss();
                            }
                        });
                        dlg.setNegativeButton(R.string.tchat_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dlg.dismiss();
                            }
                        });
                        dlg.show();
                    } else if (status.equals(activity.getString(R.string.contact_myfriend_status_add))) {
                        //添加朋友界面
                        Intent it = new Intent(activity, InvitateNewPartnerSendActivity.class);
                        // Opens the add-friend screen with the contact's uaid and name, and "-1"
                        // as the company id.
                        it.putExtra("member_uaid", model.getFriendUaid());
                        it.putExtra("member_name", model.getFriendName());
                        it.putExtra("companyId", "-1");
                        activity.startActivity(it);
                    }
                } else {
                    // Contacts that are not from the phone send an invitation reply through the
                    // contacts service, using the arguments exactly as written.
                    itContacts.feedBackInvitation("-1", 3, model.getFriendUaid(), 1, "");//邀请好友操作
                }
            }
        });

        holder.footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 2: 手机联系人, 1: 好友通知
                int showMode;
                if (model.isPhoneContact()){
                    showMode = 2;
                }else {
                    showMode = 1;
                }
                // The full group list is fetched from the activity, sent as JSON, and opened in a
                // new instance of the same activity together with the mode number.
                ArrayList<MyFriendContactModel> dataList = showMode == 1 ? activity.getFriendNotifyList() : activity.getFriendPhoneContacts();
                Intent intent = new Intent(activity, ContactMyFriendActivity.class);
                intent.putExtra("show_mode", showMode);
                intent.putExtra("contact_list", JsonTools.bean2Json(dataList));
                activity.startActivity(intent);
            }
        });

        holder.messageList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the contact detail screen with the uaid and the whole model as JSON, and
                // flags that the click came from the contact list.
                Intent intent = ContactUtil.getContactDetailIntent(activity);
                intent.putExtra("uaId", model.getFriendUaid());
                intent.putExtra("click_from_contact", true);
                intent.putExtra("my_friend_model", JsonTools.bean2Json(model));
                activity.startActivity(intent);
            }
        });
    }

    private boolean isSearchMode(){
        return !TextUtils.isEmpty(mConstraint);
    }

    @SuppressWarnings("deprecation")
    private void setData(int position, NewFriendViewHolder holder, MyFriendContactModel model) {
        String uaid = model.getFriendUaid();
        boolean phoneContact = model.isPhoneContact();
        String icon = null;
        // An icon is requested only when the service exists and the uaid is valid. Otherwise icon
        // stays null and the thumbnail is built from the name alone.
        if (itContacts != null && SCPSystemUtil.isValidUaid(uaid)) {
            icon = this.itContacts.getUserIcon("-1",uaid);
        }
        // In search mode the row uses the flags set by setSearchMatchHead. Otherwise it uses the
        // flags already held by the model.
        setViewHeader(holder, phoneContact,isSearchMode() ? model.isShowSearchHead(): model.isShowHead(),isSearchMode()?model.isShowSearchFooter():model.isShowFooter());
        // Both status views are hidden first, so a recycled row never shows the one its previous
        // model used.
        holder.agreeButton.setVisibility(View.GONE);
        holder.agreeText.setVisibility(View.GONE);
        if (model.isShowInviteButton()) {// 显示邀请好友按钮
            if(model.isPhoneContact()){
                // Phone contacts and friend invitations give the button different backgrounds and
                // text colors.
                holder.agreeButton.setBackground(activity.getResources().getDrawable(R.drawable.bt_white));
                holder.agreeButton.setTextColor(ContextCompat.getColor(activity,R.color.a_1));
            }else {
                holder.agreeButton.setBackground(activity.getResources().getDrawable(R.drawable.ssbtn_b_1_1_small));
                holder.agreeButton.setTextColor(ContextCompat.getColor(activity,R.color.a_5_6));
            }
            holder.agreeButton.setText(model.getFriendStatus());
            holder.agreeButton.setVisibility(View.VISIBLE);
        } else {
            String status = model.getFriendStatus();
            if (activity.getString(R.string.contact_myfriend_status_rejected).equals(status)){//已添加，但是对方并未确定
                holder.agreeText.setText(activity.getString(R.string.contact_myfriend_status_adding));
            }else {
                holder.agreeText.setText(status);
            }
            holder.agreeText.setVisibility(View.VISIBLE);
        }

        SpannableString hightLightPattern = null;
        if(isSearchMode()){
            // mMatchers is indexed by the same position as getItem. Only MultiHightlightMatcher
            // results get a highlighted pattern.
            MatchResult mr = mMatchers.get(position);
            if (mr instanceof MultiHightlightMatcher) {//在过滤的过程中 ,高亮显示关键字
                MultiHightlightMatcher hightLight = (MultiHightlightMatcher) mr;
                hightLightPattern = hightLight.getHightlightPatternForPinyin(ContextCompat.getColor(activity, R.color.c_contact_match_hight_light_color));
            }
        }
        String name = model.getFriendName();
        if (phoneContact) {//联系人信息
            holder.phoneTitle.setVisibility(View.VISIBLE);
            // A phone contact with no friend name shows a formatted placeholder with the app name
            // instead.
            if (TextUtils.isEmpty(name)) {
                name = String.format(activity.getResources().getString(R.string.no_regiest_member), ContactUtil.getAppName());
                holder.mName.setText(name);
            } else {
                holder.mName.setText(name);
            }
            // For phone contacts the highlight goes on the content line, because initPinYinIndexs
            // indexed these contacts by phone name, not by friend name.
            if (hightLightPattern != null){
                holder.mContent.setText(hightLightPattern);
            }else {
                holder.mContent.setText(model.getPhoneName());
            }
        } else {//朋友邀请消息
            holder.phoneTitle.setVisibility(View.GONE);
            // 内容区
            if (hightLightPattern != null){
                // For invitations the name is replaced by the highlighted text, so the invite tip
                // and the avatar thumbnail below use that string.
                name = hightLightPattern.toString();
                holder.mName.setText(hightLightPattern);// 用户名
            }else {
                holder.mName.setText(name);// 用户名
            }
            String content = activity.getString(R.string.be_invited_tip, StringUtil.handleLongUserName(name,2));
            holder.mContent.setText(content);// 邀请我的消息
        }

        // The thumbnail is built from the name, the uaid and the icon, which may be null.
        Bitmap bmp = ImageUtil.getContactThumail("-1", name, uaid, icon, true);

        BitmapDrawable draw = new BitmapDrawable(activity.getResources(), bmp);
        holder.photo.setBackground(draw);
    }

    /**
     * Hides the header and footer and shows the divider, then turns on what the flags ask for. A
     * visible footer replaces the divider.
     */
    private void setViewHeader(NewFriendViewHolder holder, boolean phoneContact,boolean showHead,boolean showFooter){
        holder.header.setVisibility(View.GONE);
        holder.footer.setVisibility(View.GONE);
        holder.divider.setVisibility(View.VISIBLE);
        if (showHead) { // 显示分组头
            if (phoneContact){
                holder.headerText.setText(activity.getResources().getString(R.string.phone_contact));
            }else{
                holder.headerText.setText(activity.getResources().getString(R.string.friend_notify));
            }
            holder.header.setVisibility(View.VISIBLE);
        }
        if (showFooter ) { // 显示底部显示更多按钮
            holder.divider.setVisibility(View.GONE);
            holder.footer.setVisibility(View.VISIBLE);
        }
    }

    /**
    * 改变单个条目的头像
    */
    private void updateItemAttart(int position,
            final Bitmap bitmap) {
        try {
            if (listView != null) {// 控制联系人图像刷新
                // Maps an adapter position to a child view. For example, with first visible 5,
                // last visible 12 and one header view, position 6 becomes list position 7, which
                // lies in 5..12, so the view is child 7 - 5 = 2.
                int visiblePos = listView.getFirstVisiblePosition();
                int offset = listView.getLastVisiblePosition() - visiblePos;
                int realposition = position + listView.getHeaderViewsCount();
                if ((realposition >= visiblePos) && (realposition <= (offset + visiblePos))) {
                    // 得到要更新的item的view
                    View view = listView.getChildAt(realposition - visiblePos);
                    if (view != null) {
                        // Reads the holder saved under R.id.holer in getView. A child without one,
                        // such as a header view, is skipped.
                        Object holder = view.getTag(R.id.holer);
                        if (holder != null && holder instanceof NewFriendViewHolder) {
                            NewFriendViewHolder newFriendViewHolder = (NewFriendViewHolder) holder;
                            // 调用adapter更新界面
                            if (bitmap != null) {
                                BitmapDrawable draw = new BitmapDrawable(activity.getResources(), bitmap);
                                newFriendViewHolder.photo.setBackground(draw);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failures while repainting are logged and ignored, so one bad row does not stop the
            // refresh.
            PLog.e(TAG, e.toString());
        }
    }

    /** 下载头像更新界面 */
    private class UpdateItemAttartRunnable implements Runnable {
        /**
         * The company id, uaid and icon path of one downloaded avatar, used to find and repaint
         * matching rows.
         */
        String cpyId;
        String uaid;
        String iconPath;

        @Override
        public void run() {
            // Runs on the handler's thread and walks the rows of the current mode. Every row whose
            // uaid equals this one is repainted, not only the first.
            int count = getCount();
            if (count <= 0) {
                return;
            }
            MyFriendContactModel model = null;
            // 获取item 的uaid 与刷新的uaid 一致的，执行更新
            for (int position = 0; position < count; position++) {
                model = (MyFriendContactModel)getItem(position);
                if (model != null) {
                    if (TextUtils.equals(uaid, model.getFriendUaid())) {
                        // The thumbnail is rebuilt with the company id given to updateIcon, not
                        // the "-1" that setData uses.
                        Bitmap bitmap = ImageUtil.getContactThumail(cpyId, model.getFriendName(), uaid, iconPath,true);
                        updateItemAttart(position, bitmap);
                    }
                }
            }
        }

        /**
         * Only updateIcon creates these, one per icon that is not null.
         */
        private UpdateItemAttartRunnable(String cpyId, String uaid, String iconPath) {
            this.cpyId = cpyId;
            this.uaid = uaid;
            this.iconPath = iconPath;
        }
    }

    /**
     * Clearing both indexes makes the next filter pass rebuild them from the new list. It neither
     * notifies the list nor filters again.
     */
    public void setDataList(ArrayList<MyFriendContactModel> dataList){
        mContactList = dataList;
        mPinyinIndexs = null;
        mSimpleIndexs = null;
    }

    public void setListView(SSSearchListView listView) {
        this.listView = listView;
    }

    public void setmContactList(ArrayList<MyFriendContactModel> mContactList) {
        this.mContactList = mContactList;
    }

    /** 放回空的section列表, 拼音检索没有section列表 */
    public Object[] getSections() {
        // Returning null means the list has no section labels.
        return null;
    }

    /**
     * Scans the current rows in order and returns the first whose first letter equals section, or
     * -1 if none does. For example, with letters [65, 66, 66], section 66 gives 1.
     */
    public int getPositionForSection(int section) {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            MyFriendContactModel c = (MyFriendContactModel) getItem(i);
            if (c.getFistLetter() == section) {
                return i;
            }
        }

        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        // In search mode the letter comes from the matched model. A missing match or model gives
        // the fixed value 35.
        if (TextUtils.isEmpty(mConstraint)) {
            return ((MyFriendContactModel) getItem(position)).getFistLetter();
        } else {
            MatchResult mr = mMatchers.get(position);
            AbstractContactsSelectAbleData message = mr == null ? null : (MyFriendContactModel) mr.getTag();
            if (message != null) {
                return message.getFistLetter();
            } else {
                return 35;
            }
        }
    }

    @Override
    public void changeFilteredResult(String constraint, Object cookie,
            List<MatchResult> matchers) {


        // The constraint is stored before the matches, and mMatchers is filled in place, so
        // getCount and getItem agree once notify runs.
        mConstraint = constraint;
        if (mMatchers == null) {
            mMatchers = new ArrayList<>();
        } else {
            mMatchers.clear();
        }
        if (matchers != null) {
            mMatchers.addAll(matchers);
        }
        // An empty result invalidates the list. A non-empty one first sets the search header and
        // footer flags, which setData needs, then notifies.
        if (matchers == null || matchers.size() == 0) {
            notifyDataSetInvalidated();
        } else {
            setSearchMatchHead();
            notifyDataSetChanged();
        }
        // A cookie different from mCookie jumps the list back to the first row.
        if (mCookie != cookie) {
            listView.setSelection(0);
        }
    }

    /** 设置搜索数据的表头和表尾 */
    private void setSearchMatchHead() {
        // Marks group boundaries over the matches in order. For example, with [friend A, friend B,
        // phone C, phone D], A gets a header, C gets the phone header, B gets a footer as the row
        // before C, and D gets a footer as the last row.
        int first = 0;
        boolean addPhoneHead = false;
        for (int i = 0; i < mMatchers.size(); i++) {
            MyFriendContactModel model = (MyFriendContactModel) mMatchers.get(i).getTag();
            // Both flags are cleared first because models are shared across searches and keep the
            // flags set by the previous one.
            model.setShowSearchHead(false);
            model.setShowSearchFooter(false);
            if (i == first) { // 第一行显示组头
                model.setShowSearchHead(true);
            }
            if (i == mMatchers.size() - 1) { // 最后一行显示组底
                model.setShowSearchFooter(true);// 设置底部显示更多按钮
            }

            if (!addPhoneHead && model.isPhoneContact()) {
                model.setShowSearchHead(true);
                if (i>first){
                    MyFriendContactModel footer = (MyFriendContactModel) mMatchers.get(i-1).getTag();
                    footer.setShowSearchFooter(true);
                }
                addPhoneHead = true;
            }

        }
    }

    @Override
    public void filter(String prefix) {
        // Makes sure the filter exists before it is used.
        getThreadFilter();
        // The cookie sent here comes back to changeFilteredResult together with the matches.
        mContactsFilter.filter(prefix, mCookie);
    }

    @Override
    public BaseThreadFilter getThreadFilter() {
        if (mContactsFilter == null) {
            mContactsFilter = new MatcherFilter(this);
        }
        return mContactsFilter;
    }

    /**
     * Runs off the UI thread inside the filter; reads mContactList and the index lists once into
     * locals so one pass works on one consistent snapshot. The indexes are built only when absent
     * or empty; setDataList clears them, but after setmContactList they keep describing the old
     * list until cleared.
     */
    @Override
    public BaseThreadFilter.FilterResults performFiltering(String key) {
        // Only keys made of digits are tried against phone numbers. Pinyin is tried for every key.
        boolean keyIsDigitsOnly = TextUtils.isDigitsOnly(key);
        BaseThreadFilter.FilterResults results = new BaseThreadFilter.FilterResults();
        // Two result slots are created, and this method fills only slot 0.
        results.values = new Object[2];
        List<MyFriendContactModel> rawList = mContactList;
        List<PinyinIndex> rawPinyinIndexs = mPinyinIndexs;
        List<SimpleIndex> simpleIndexs = mSimpleIndexs;

        // Building an index writes the field. The local is then reloaded, so this pass uses the
        // fresh index.
        if (rawPinyinIndexs == null || rawPinyinIndexs.size() == 0) {
            initPinYinIndexs(rawList);
            rawPinyinIndexs = mPinyinIndexs;
        }

        if (simpleIndexs == null || simpleIndexs.size() == 0) {
            initmPhoneNumberIndexs(rawList);
            simpleIndexs = mSimpleIndexs;
        }

        int count = rawList != null ? rawList.size() : 0;

        // The initial capacity is a third of the contact count. It affects only allocation.
        ArrayList<MatchResult> matchResults = new ArrayList<MatchResult>(
                count / 3);

        // A null list, or indexes that could not be built from it, yields an empty result instead
        // of an error.
        if (rawList == null || rawPinyinIndexs == null || simpleIndexs == null) {
            results.values[0] = matchResults;
            results.count = matchResults.size();
            return results;
        }

        // An empty key yields no matches. changeFilteredResult then sees an empty list and
        // invalidates the list.
        if (TextUtils.isEmpty(key)) {
            results.values[0] = matchResults;
            results.count = matchResults.size();
            return results;
        }

        // Index i is read from both index lists, which assumes they were built from the same list
        // as rawList and are at least as long.
        for (int i = 0; i < count; i++) {
            boolean isMatched = false;
            // One highlight matcher is made per contact, so a phone match and a pinyin match can
            // both attach to the same result.
            MultiHightlightMatcher hightLight = new MultiHightlightMatcher();
            if (keyIsDigitsOnly) {
                SimpleIndex s = simpleIndexs.get(i);
                SimpleMatcher sm = s.match(key);
                if (sm.find()) { // 首先检查是否符合,电话
                    sm.bindTag(s.getTag());
                    hightLight.setSimpleMatcher(sm);
                    hightLight.bindTag(s.getTag());
                    isMatched = true;
                } else {
                    isMatched = false;
                }
            } else {
                isMatched = false;
            }

            // Pinyin matching runs even after a phone match. Either match alone is enough to
            // include the contact.
            PinyinIndex m = rawPinyinIndexs.get(i);
            PinyinMatcher pm = m.match(key);

            if (pm.find()) {
                pm.bindTag(m.getTag());
                hightLight.setPinyinMatcher(pm);
                hightLight.bindTag(m.getTag());
                isMatched = true;
            }

            if (isMatched) {
                matchResults.add(hightLight);

            }

        }

        results.values[0] = matchResults;
        results.count = matchResults.size();
        return results;
    }

    /**
     * Phone contacts are indexed by phone name and all others by friend name, each with the
     * model's pinyin array and the model as tag.
     */
    private void initPinYinIndexs(List<MyFriendContactModel> contactList) {
        if (contactList == null) {
            return;
        }
        mPinyinIndexs = new ArrayList<PinyinIndex>(contactList.size());
        for (MyFriendContactModel model : contactList) {
            String name = model.getFriendName();
            if (model.isPhoneContact()){
                name = model.getPhoneName();
            }
            PinyinIndex pinyinIndex = new PinyinIndex(name,
                    model.getNamePinyinArr());
            pinyinIndex.setTag(model);
            mPinyinIndexs.add(pinyinIndex);
        }
    }

    /**
     * The list is built in a local and assigned only when complete, so a reader never sees a
     * half-filled index.
     */
    private void initmPhoneNumberIndexs(List<MyFriendContactModel> contactList) {
        if (contactList == null) {
            return;
        }
        List<SimpleIndex> simpleIndexs = new ArrayList<SimpleIndex>(
                contactList.size());

        for (MyFriendContactModel model : contactList) {
            SimpleIndex simpleIndex = new SimpleIndex(model.getPhoneNumber());
            simpleIndex.setTag(model);
            simpleIndexs.add(simpleIndex);
        }
        mSimpleIndexs = simpleIndexs;

    }

    /**
     * filter produces its result later through changeFilteredResult. The notify here only redraws
     * the current state right away.
     */
    public void afterTextChanged(Editable s) {
        filter(s.toString());
        notifyDataSetChanged();
    }

    /** 外部调用参加头像更新队列 */
    public void updateIcon(String cpyId, String uaid, String iconPath) {

        // A null icon path is dropped. Otherwise the refresh is queued on mHandler rather than run
        // inline.
        if (iconPath != null) {
            mHandler.post(new UpdateItemAttartRunnable(cpyId, uaid, iconPath));
        }
    }
}
