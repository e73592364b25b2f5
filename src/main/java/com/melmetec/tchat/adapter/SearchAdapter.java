/*
 * Feeds one RecyclerView with a mixed list of search results: chat messages (SearchResultBean),
 * contacts and groups (MatchResult, told apart by its tag), and section titles
 * (SearchConversationTitle), all kept in one Object list in display order. getItemViewType picks a
 * type from each entry's class, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder casts the entry to it. The key set by setInputKey becomes a shared Pattern that
 * chat and group rows use to colour matching text. Title rows can splice a stored sub-list into
 * the shared list and remove it again. Each row's divider depends on the entry that follows it.
 */
package com.melmetec.tchat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.util.ContactUtil;
import com.melmetec.mainui.R;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.match.MatchResult;
import com.melmetec.tchat.contacts.match.MultiHightlightMatcher;
import com.melmetec.tchat.contacts.message.SSDiscuss;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchats.extension.message.bean.SearchConversationTitle;
import com.melmetec.tchats.extension.message.bean.SearchResultBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * recycler view 适配器, 支持群组、联系人、消息
 */
public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType; onCreateViewHolder and onBindViewHolder switch
     * on the same values.
     */
    private static final int TYPE_CHAT = 1;
    private static final int TYPE_CONTACT = 2;
    private static final int TYPE_GROUP = 3;
    private static final int TYPE_TITLE = 4;

    private final Context mContext;
    private final ITContacts itContacts;
    private final int mHintColor;
    /**
     * Holds entries of several classes in display order; the add methods append, and title rows
     * insert or remove sub-lists in place.
     */
    private final List<Object> mList;

    private final String currentCompanyId;
    /**
     * Null when no key is set, in which case getSpannableString adds no highlight.
     */
    private Pattern mPattern;
    private OnClickListener mOnClickListener;

    public SearchAdapter(@NonNull Context context) {
        this.mContext = context;
        mList = new ArrayList<>();
        // The company id and contact manager are fetched once here and not re-read later; contact
        // rows use them for avatar lookups.
        currentCompanyId = ContactUtil.getCurrentCompanyId();
        itContacts = ContactUi.getInstance().getContactMgr();
        mHintColor = ContextCompat.getColor(context, R.color.c_contact_match_hight_light_color);
    }

    /**
     * 获取高亮文本
     *
     * @param sequence 字符串
     * @return SpannableString
     */
    private SpannableString getSpannableString(String sequence) {
        // Wraps the text so colour spans can be attached without changing the characters shown.
        SpannableString spannable = new SpannableString(sequence);
        if (mPattern != null) {
            Matcher matcher = mPattern.matcher(sequence);
            // Each non-overlapping match gets its own span: with key "ab" and text "xABab" the
            // spans cover [1,3) and [3,5).
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannable.setSpan(new ForegroundColorSpan(mHintColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * 更新列表底部的分割线
     *
     * @param position 位置
     * @param divider  分割线
     */
    private void hideDivider(int position, View divider) {
        // 下一个 Item 为 SearchResultBean 或 MatchResult 时显示分割线
        if (position + 1 < mList.size()) {
            // A divider shows only when the next entry is a chat or contact/group result, so a row
            // just above a title and the final row get none; INVISIBLE keeps the divider's space
            // in the layout.
            Object obj = mList.get(position + 1);
            boolean b = obj != null && (obj instanceof SearchResultBean || obj instanceof MatchResult);
            if (b) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.INVISIBLE);
            }
        } else {
            divider.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 添加聊天
     *
     * @param list 聊天列表
     */
    public void addChatList(List<SearchResultBean> list) {
        // None of the add or clear methods notifies the RecyclerView; a notify call is needed
        // afterwards for the change to appear.
        mList.addAll(list);
    }

    /**
     * 添加联系人
     *
     * @param list 联系人列表
     */
    public void addContactList(List<MatchResult> list) {
        mList.addAll(list);
    }

    /**
     * 添加更多对话标题
     *
     * @param title 标题
     */
    public void addMoreConversation(SearchConversationTitle title) {
        mList.add(title);
    }

    /**
     * 清空所有 Item
     */
    public void clearAllItem() {
        mList.clear();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Chat beans and titles map straight from their class, while a MatchResult is split into
        // contact or group by the class of its tag.
        Object obj = mList.get(position);
        if (obj instanceof SearchResultBean) {
            return TYPE_CHAT;
        } else if (obj instanceof MatchResult) {
            Object tag = ((MatchResult) obj).getTag();
            if (tag instanceof SSStaffContact) {
                return TYPE_CONTACT;
            } else if (tag instanceof SSDiscuss) {
                return TYPE_GROUP;
            }
        } else if (obj instanceof SearchConversationTitle) {
            return TYPE_TITLE;
        }
        // A MatchResult with any other tag, or an entry of another class, falls through to the
        // base type.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Switching on the holder's own type keeps each cast in step with the holder
        // onCreateViewHolder built for that type.
        int type = holder.getItemViewType();
        switch (type) {
            case TYPE_CHAT:
                ((ChatViewHolder) holder).bind((SearchResultBean) mList.get(position));
                break;
            case TYPE_CONTACT:
                ((ContactViewHolder) holder).bind((MatchResult) mList.get(position));
                break;
            case TYPE_GROUP:
                ((GroupViewHolder) holder).bind((MatchResult) mList.get(position));
                break;
            case TYPE_TITLE:
                ((TitleViewHolder) holder).bind((SearchConversationTitle) mList.get(position));
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_CHAT:
                holder = new ChatViewHolder(parent, R.layout.lyt_item_message_search);
                break;
            case TYPE_CONTACT:
                holder = new ContactViewHolder(parent, R.layout.contactui_frag_contact_search_selected_item);
                break;
            case TYPE_GROUP:
                holder = new GroupViewHolder(parent, R.layout.conactui_search_item_group);
                break;
            case TYPE_TITLE:
                holder = new TitleViewHolder(parent, R.layout.lyt_item_recycler_search_title);
                break;
        }
        return holder;
    }

    /**
     * 设置搜索 key
     *
     * @param key 搜索 key
     */
    public void setInputKey(String key) {
        // An empty or null key clears the pattern; rows bound afterwards show plain text, while
        // rows already bound keep their spans until rebound.
        if (!TextUtils.isEmpty(key)) {
            // Pattern.quote makes every character of the key literal and (?i) ignores case, so the
            // key "a.b" matches "A.B" but not "axb".
            mPattern = Pattern.compile("(?i)" + Pattern.quote(key));
        } else {
            mPattern = null;
        }
    }

    /**
     * 设置 item 点击事件监听
     *
     * @param l 监听
     */
    public void setOnClickListener(OnClickListener l) {
        mOnClickListener = l;
    }

    /**
     * item 点击事件
     */
    public interface OnClickListener {
        /**
         * 点击群组 item
         */
        void onGroupClick(SSDiscuss gp, int pos);

        /**
         * 点击联系人 item
         */
        void onContactClick(SSStaffContact sp, int pos);

        /**
         * 点击聊天 item
         */
        void onChatClick(SearchResultBean bean, int pos);
    }

    /**
     * 群组 ViewHolder
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private ImageView pubIcon;
        private TextView name;
        private TextView peopleNum;
        private View divider;

        GroupViewHolder(@NonNull ViewGroup parent, @LayoutRes int resId) {
            super(LayoutInflater.from(mContext).inflate(resId, parent, false));

            // 初始化控件
            icon = itemView.findViewById(R.id.img_head);
            pubIcon = itemView.findViewById(R.id.pub_icon);
            name = itemView.findViewById(R.id.tv_name);
            peopleNum = itemView.findViewById(R.id.tv_member_cnt);
            divider = itemView.findViewById(R.id.divider);
        }

        void bind(final MatchResult rs) {
            final SSDiscuss discuss = (SSDiscuss) rs.getTag();
            // When no group icon is returned the ImageView is left unchanged.
            Bitmap bmp = itContacts.getDiscussIcon(discuss.getgId());
            if (bmp != null) {
                icon.setImageBitmap(bmp);
            }

            String nickName = discuss.getgName();
            // Highlighting runs on the result of subMaxString with limit 10, not on the full group
            // name.
            nickName = StringUtil.subMaxString(nickName, 10);
            name.setText(getSpannableString(nickName));

            peopleNum.setText(String.format(mContext.getString(R.string.group_member_cnt), discuss.getgUserNum()));
            peopleNum.setTextColor(peopleNum.getResources().getColor(R.color.sscolor_a_5_3_nor));
            //添加群组类型
            if(discuss.getgType() == 1){
                pubIcon.setVisibility(View.VISIBLE);
            }else{
                pubIcon.setVisibility(View.GONE);
            }
            // Recomputed on every bind because the entry after this row can change when title
            // sections expand or collapse.
            hideDivider(getAdapterPosition(), divider);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        // getAdapterPosition is read at click time, so the reported position
                        // matches the list after any later inserts or removals.
                        mOnClickListener.onGroupClick(discuss, getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * 联系人 ViewHolder
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView name;
        private TextView phone;

        private View divider;

        ContactViewHolder(@NonNull ViewGroup parent, @LayoutRes int resId) {
            super(LayoutInflater.from(mContext).inflate(resId, parent, false));

            icon = itemView.findViewById(R.id.avatar);
            name = itemView.findViewById(R.id.name);
            phone = itemView.findViewById(R.id.phone);
            divider = itemView.findViewById(R.id.divider);
        }

        void bind(final MatchResult rs) {
            final SSStaffContact contact = (SSStaffContact) rs.getTag();

            // Name, avatar and phone are filled only when the result is a MultiHightlightMatcher;
            // otherwise just the divider and click listener are set.
            if (rs instanceof MultiHightlightMatcher) {
                MultiHightlightMatcher matcher = (MultiHightlightMatcher) rs;
                SpannableString spanName = matcher.getHightlightPatternForPinyin(mHintColor);
                String userName = "";
                // Name fallback order: the pinyin highlight text, then uName, then uPhone when
                // uName is empty.
                if (spanName == null) {
                    userName = contact.getuName();
                    if (TextUtils.isEmpty(userName)) {
                        userName = contact.getuPhone();
                    }
                    name.setText(userName);
                } else {
                    userName = spanName.toString();
                    name.setText(spanName);
                }
                String uaid = contact.getUAId();
                String imageKey = itContacts.getUserIcon(currentCompanyId, uaid);
                // userName, whichever source it came from, goes to the thumbnail builder together
                // with the icon key looked up for this uaid.
                Bitmap lBitmap = ImageUtil.getContactThumail(currentCompanyId, userName, uaid, imageKey, true);
                /* 设置头像设置 */
                icon.setBackground(new BitmapDrawable(mContext.getResources(), lBitmap));
                SpannableString spanPhone = matcher.getHightlightPatternForSimple(mHintColor);
                // The simple-match highlight is preferred for the phone field; without one the raw
                // phone number is shown.
                if (spanPhone == null) {
                    phone.setText(contact.getuPhone());
                } else {
                    phone.setText(spanPhone);
                }
            }
            hideDivider(getAdapterPosition(), divider);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onContactClick(contact, getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * 聊天 ViewHolder
     */
    public class ChatViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView content;
        private TextView time;
        private View divider;

        ChatViewHolder(@NonNull ViewGroup parent, @LayoutRes int resId) {
            super(LayoutInflater.from(mContext).inflate(resId, parent, false));

            icon = itemView.findViewById(R.id.img_hd);
            title = itemView.findViewById(R.id.tv_title);
            content = itemView.findViewById(R.id.tv_content);
            time = itemView.findViewById(R.id.tv_time);
            divider = itemView.findViewById(R.id.divider);
        }

        void bind(final SearchResultBean bean) {
            // Type 1 looks up a group icon by conversation id; any other type builds a contact
            // thumbnail from the company id, title and uaid.
            if (bean.type == 1) { // 群组
                Bitmap bmp = TchatApp.getContacts().getDiscussIcon(bean.conversId);
                if (bmp != null) {
                    icon.setBackground(new BitmapDrawable(mContext.getResources(), bmp));
                }
            } else { // 单聊
                // The company id comes from TchatApp on every bind, unlike contact rows, which use
                // the value cached in the constructor.
                String companyId = TchatApp.getTUser().getCurrentCompanyId();
                String uaid = bean.uaid;
                String key = TchatApp.getContacts().getUserIcon(companyId, uaid);
                Bitmap bmp = ImageUtil.getContactThumail(companyId, bean.title, uaid, key, true);
                icon.setBackground(new BitmapDrawable(mContext.getResources(), bmp));
            }

            // Title and content are cut with limits 12 and 16 before highlighting, so only matches
            // in the kept text are coloured.
            String title = StringUtil.subMaxString(bean.title, 12);
            this.title.setText(getSpannableString(title));

            // 设置聊天内容
            String content = StringUtil.subMaxString(bean.content, 16);
            this.content.setText(getSpannableString(content));

            // 设置时间
            String date = DateUtil.convertMessageListTime(bean.time);
            // The raw message time is formatted by DateUtil for the list view.
            time.setText(date);
            hideDivider(getAdapterPosition(), divider);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnClickListener != null) {
                        // The bean captured at bind time is passed, with the position read at
                        // click time.
                        mOnClickListener.onChatClick(bean, getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * 会话搜索分组的标题布局，可展开/收起
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        private View line;
        private TextView title;
        private TextView expand;

        TitleViewHolder(@NonNull ViewGroup parent, @LayoutRes int resId) {
            super(LayoutInflater.from(mContext).inflate(resId, parent, false));

            line = itemView.findViewById(R.id.view_line);
            title = itemView.findViewById(R.id.search_title);
            expand = itemView.findViewById(R.id.search_expand);
        }

        void bind(final SearchConversationTitle moreTitle) {
            // The top line appears only from adapter position 2 on; positions 0 and 1 hide it with
            // GONE.
            line.setVisibility(getAdapterPosition() > 1 ? View.VISIBLE : View.GONE);
            title.setText(moreTitle.getTitle());

            // A null sub-list means the title has nothing to toggle; INVISIBLE hides the toggle
            // but keeps its space.
            if (moreTitle.getList() != null) { // 为展开折叠状态
                expand.setVisibility(View.VISIBLE);
                if (moreTitle.isExpand()) {
                    expand.setText(String.format(Locale.getDefault(), "收起(%d)", moreTitle.getCount()));
                } else {
                    expand.setText(String.format(Locale.getDefault(), "展开(%d)", moreTitle.getCount()));
                }
            } else {
                expand.setVisibility(View.INVISIBLE);
            }

            // The expanded state is read at click time, not at bind time, so repeated taps
            // alternate between removing and inserting.
            expand.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if (moreTitle.isExpand()) {
                        // The sub-list sits four slots after the title: with the title at position
                        // 2, pos is 6, so the hidden entries follow the title and the three
                        // entries after it.
                        pos += 4;
                        // removeAll drops every entry equal to any member of the sub-list,
                        // wherever it sits in mList.
                        mList.removeAll(moreTitle.getList());
                        notifyItemRangeRemoved(pos, moreTitle.getList().size());
                        moreTitle.setExpand(false);
                        expand.setText(String.format(Locale.getDefault(), "展开(%d)", moreTitle.getCount()));
                    } else {
                        pos += 4;
                        // Inserts the whole stored sub-list at pos, shifting later entries down.
                        mList.addAll(pos, moreTitle.getList());
                        notifyItemRangeInserted(pos, moreTitle.getList().size());
                        moreTitle.setExpand(true);
                        expand.setText(String.format(Locale.getDefault(), "收起(%d)", moreTitle.getCount()));
                    }

                    // The full refresh after the range notify rebinds every row, so dividers and
                    // title lines are recomputed for the new neighbours.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
