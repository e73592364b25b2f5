/*
 * Drives the searchable member list of one discussion group. performFiltering first replaces each
 * contact's name with its group nickname and regenerates its pinyin, then rebuilds the pinyin and
 * digit indexes. It then scans one of them, the digit index for a digits-only query and the pinyin
 * index otherwise, and returns one matcher per hit. getView reads the matcher at the same row
 * position to draw highlighted name and phone text. It also sets the role badge and the checkbox
 * from the select mode and from the member's level compared with the current user's level. Icon
 * updates are posted to mHandler, located again by uaid when they run, and repaint only a row that
 * is on screen. Both callbacks must be set before rows are drawn or edit mode is changed, because
 * they are called without null checks.
 */
package com.melmetec.tchat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.contactui.R;
import com.melmetec.contactui.adapter.ContactSearchListAdapter;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.base.PinyinManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.filter.BaseThreadFilter;
import com.melmetec.tchat.contacts.match.MultiHightlightMatcher;
import com.melmetec.tchat.contacts.match.PinyinIndex;
import com.melmetec.tchat.contacts.match.PinyinMatcher;
import com.melmetec.tchat.contacts.match.SimpleIndex;
import com.melmetec.tchat.contacts.match.SimpleMatcher;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchats.DiscussionMemberListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DiscussionMemberSearchAdapter extends ContactSearchListAdapter {
    
    public static final String TAG = "DiscussionMemberSearchAdapter";
    private String groupId;
    private boolean edit ;
    private int mFromSelectMode;
    /**
     * The current user's member level in this group. It is read once in the constructor and stays
     * 0 when itContacts is null. A row whose ISEXTEND is at least this value never shows a
     * checkbox.
     */
    private int curLevel = 0;
    private DiscussionMemberListActivity.IsEditStateCallback mIsEditStateCallback;
    private DiscussionMemberListActivity.IsSelectContactCallback mIsSelectedCallback;
    
    public DiscussionMemberSearchAdapter(Context context, int textViewResourceId, List<SSStaffContact> contactList,
            SearchResultCallback changeSearchMatchCount) {
        super(context, textViewResourceId, contactList, changeSearchMatchCount);
    }

    /**
     * groupId keys the nickname and level lookups, mFromSelectMode 1 switches the badge rules to
     * creator-only, and edit gives the initial checkbox visibility.
     */
    public DiscussionMemberSearchAdapter(Context context, int textViewResourceId, List<SSStaffContact> contactList,
            SearchResultCallback changeSearchMatchCount, String groupId, int mFromSelectMode, boolean edit) {
        super(context, textViewResourceId, contactList, changeSearchMatchCount);
        this.groupId = groupId;
        this.mFromSelectMode = mFromSelectMode;
        this.edit = edit;
        if (itContacts != null) {
            curLevel = itContacts.getDisGroupMemberLevel(groupId, Base.getCurrentUserUaid());
        }
    }
    /**
     * @param groupPosition 组列表的位置
     * @param iconPath icon路径
     */
    private void updateItemAttart(int groupPosition, String iconPath) {
        // Repaints just the avatar of one visible row from iconPath rather than redrawing the
        // whole list; groupPosition is an index into mContactList.
        try {
            if (mListView == null) {
                return;
            }
            int firstVisiblePos = mListView.getFirstVisiblePosition();
            int lastVisiblePos = mListView.getLastVisiblePosition();
            String uname = mContactList.get(groupPosition).getuName();
            String uaid = mContactList.get(groupPosition).getUAId();
            // List positions include header views while mContactList does not. For example, item 3
            // with one header is list position 4, and if the first visible position is 2 the row
            // is child 2.
            groupPosition = groupPosition+mListView.getHeaderViewsCount();
            
            if (groupPosition >= firstVisiblePos && groupPosition <= lastVisiblePos) {
                View v = mListView.getChildAt(groupPosition-firstVisiblePos);
                if(v == null) {
                    return;
                }
                // Only rows bound through this adapter's ViewHolder are repainted; views without
                // that tag are left alone.
                if (v.getTag() == null) {
                    return;
                }
                if (v.getTag() instanceof ViewHolder) {
                    ViewHolder mHolder = (ViewHolder) v.getTag();
                    
                  //设置图片
                    Bitmap btm = ImageUtil.getContactThumail(currentCompanyId, uname, uaid, iconPath, true);
                    mHolder.avatar.setBackground(new BitmapDrawable(mContext.getResources(), btm));
                }
            }
        } catch (Exception e) {
            // Any failure, such as an index that no longer exists after the list changed, is only
            // logged so the posted update cannot crash the UI thread.
            PLog.e(TAG, e.toString());
        }

    }
    public boolean getEdit() {
		return edit;
	}
    
    /**
     * Returns the adapter's own list, so changes made through it, including the name rewrites done
     * while filtering, are shared with the adapter.
     */
    public List<SSStaffContact> getDataList() {
		return mContactList;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	ViewHolder holder;
        if(convertView == null){
        	holder = new ViewHolder();
        	convertView = LayoutInflater.from(mContext).inflate(R.layout.discussion_member_search_selected_item,null);
        	holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.contactitem_select_cb);
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.tvCreatorFlag = (TextView) convertView.findViewById(R.id.creator_flag);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        }else {
        	holder = (ViewHolder) convertView.getTag();
        }
        
        // The divider is hidden only above the first row.
        if(position == 0) {
        	holder.divider.setVisibility(View.GONE);
        } else {
        	holder.divider.setVisibility(View.VISIBLE);
        }
        
        SSStaffContact mContact = (SSStaffContact) getItem(position);
        
        //是否显示群主的标识
        
        holder.tvCreatorFlag.setVisibility(View.VISIBLE);
        
	    //设置checkbox的选中状态
	    int checkBoxSelState = 0;
	    // Edit mode sets the first visibility; the mode rules below may hide the checkbox again,
	    // so they must run after this line.
	    holder.checkBox.setVisibility(edit ? View.VISIBLE :View.GONE);
	    // mIsSelectedCallback is called for every row, so setIsSelectContactCallback must come
	    // before the list is drawn.
	    checkBoxSelState = mIsSelectedCallback.isSelectedContact(mContact.getUAId()) ? R.drawable.btn_common_checkbox_sel : R.drawable.btn_common_checkbox_nor;
	    holder.checkBox.setBackgroundResource(checkBoxSelState);
	    // In select mode 1, only the current user's row shows the creator badge and it never has a
	    // checkbox; every other row shows no badge.
	    if (mFromSelectMode == 1) {
            if (Objects.equals(mContact.getUAId(), Base.getCurrentUserUaid())) {
                holder.checkBox.setVisibility(View.GONE);
                holder.tvCreatorFlag.setBackgroundResource(R.drawable.contact_edit_info_creator);
                holder.tvCreatorFlag.setText(BaseApp.getContext().getString(R.string.discussion_memberlist_creator));
            } else {
                holder.tvCreatorFlag.setVisibility(View.GONE);
            }
        } else {
            // ISEXTEND 1 shows the manager badge, 2 shows the creator badge, and any other value
            // shows none.
            int ISEXTEND = mContact.getExtendVar();
            if(ISEXTEND == 1) {
                holder.tvCreatorFlag.setBackgroundResource(R.drawable.contact_edit_info_manager);
                holder.tvCreatorFlag.setText(BaseApp.getContext().getString(R.string.discussion_memberlist_manager));
            }else if(ISEXTEND == 2) {
                holder.tvCreatorFlag.setBackgroundResource(R.drawable.contact_edit_info_creator);
                holder.tvCreatorFlag.setText(BaseApp.getContext().getString(R.string.discussion_memberlist_creator));
            }else {
                holder.tvCreatorFlag.setVisibility(View.GONE);
            }         
            // For example, a manager (curLevel 1) gets no checkbox on other managers or the
            // creator but keeps it on ordinary members at 0. With curLevel 0, every row at level 0
            // or above loses its checkbox.
            if (ISEXTEND >= curLevel) {
                holder.checkBox.setVisibility(View.GONE);
            }
        }
	    //结束显示群主标识
        
        if(!TextUtils.isEmpty(mConstraint)) {
            
            // mMatchers holds the result list from performFiltering in match order, so row
            // position indexes straight into it.
            Object obj = mMatchers.get(position);
            
            if(obj instanceof MultiHightlightMatcher) {                
                MultiHightlightMatcher matcher = (MultiHightlightMatcher) obj;
                
                // When no pinyin highlight comes back, the name falls back in turn to the group
                // nickname, the contact's name and then the phone number.
                SpannableString spanNickName = matcher.getHightlightPatternForPinyin(ContextCompat.getColor(mContext, R.color.c_contact_match_hight_light_color));//实现单个文本高亮显示
                
                String name = "";
                if (spanNickName == null) {
                    String groupName = null;
                    if (itContacts != null) {
                        groupName = itContacts.getDisGroupMemberNickName(groupId, mContact.getUAId());
                    }
                    if (TextUtils.isEmpty(groupName)) {
                        groupName = mContact.getuName();
                    }
                    if (TextUtils.isEmpty(groupName)) {
                        groupName = mContact.getuPhone();
                    }
                    name = groupName;
                    holder.name.setText(groupName);// 群内昵称: 全局昵称
                } else {
                    name = spanNickName.toString();
                    holder.name.setText(spanNickName);                    
                }
                
                //设置图片
                if(itContacts != null) {
                    String userIcon = itContacts.getUserIcon(mContact.getCpyId(), mContact.getUAId());
                    holder.avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The thumbnail is built from the name shown on the row, so a placeholder made
                    // from the name follows the same fallback.
                    Bitmap btm = ImageUtil.getContactThumail(Base.getCurrentUserCompanyId(), name, mContact.getUAId(), userIcon, true);
                    holder.avatar.setBackground(new BitmapDrawable(mContext.getResources(), btm));
                }
                               
                // The phone is highlighted from the simple matcher; with no highlight the plain
                // phone number is shown.
                SpannableString spanPhone = matcher.getHightlightPatternForSimple(ContextCompat.getColor(mContext, R.color.c_contact_match_hight_light_color));//实现单个文本高亮显示
                if(spanPhone == null) {
                    holder.phone.setText(mContact.getuPhone());
                } else {
                    holder.phone.setText(spanPhone);
                }
            }
            
            holder.name.setTag(mContact.getUAId());

        }
        
        
        return convertView;
    }
    
    /** 
     * 该类是静态内部类。好的内存管理习惯。
     * 自定义一个ViewHolder，用来保存convertView中的View。
     */
    public static class ViewHolder{
        ImageView avatar;
        ImageView checkBox;
        TextView phone;
        TextView name;
        TextView tvCreatorFlag;
        View divider;
    }

    /**
     * Runs the search through BaseThreadFilter. Only values[0] is filled, with the list of
     * matchers, and count is its size.
     */
    @Override
    public BaseThreadFilter.FilterResults performFiltering(String prefix) {
        //先处理输入框输入的内容
        boolean isPhoneNumber = TextUtils.isDigitsOnly(prefix);//判断是否输入的都是数字
        BaseThreadFilter.FilterResults filterResults = new BaseThreadFilter.FilterResults();
        
        //一次性会创建2个大小的空数组，用于分别存放传递过来的data和mMatchers
        filterResults.values = new Object[2];
        
        // A null contact list returns a count of 0 with both result slots null.
        if(mContactList == null) {
            return filterResults;
        }
        
        // 1. 获取数字和拼音索引列表
        //将原始的数据取出来
        PinyinManager mPinyinManager = PinyinManager.getPinyinManager();
        for (SSStaffContact contacts : mContactList) {
            if (contacts == null) {
                continue;
            }
            String groupName = null;
            if (itContacts != null) {
                groupName = itContacts.getDisGroupMemberNickName(groupId, contacts.getUAId());
            }
            // The nickname replaces the name only when it is non-empty and differs. The pinyin
            // fields are regenerated at the same time, so the indexes built next match on the
            // nickname. These are the same contact objects the rows display.
            if (!TextUtils.isEmpty(groupName) && !groupName.equals(contacts.getuName())) {
                contacts.setuName(groupName);
                contacts.setNamePinyin(mPinyinManager.getPinyin(groupName));
                contacts.setNamePinyinArr(mPinyinManager.getPinyinArray(groupName));
            }
        }
        // Both indexes are rebuilt on every call so they reflect the renamed contacts.
        initPinYinIndexs(mContactList);
        initmPhoneNumberIndexs(mContactList);
        
        List<PinyinIndex> pinYinIndexList = mPinyinIndexs;
        List<SimpleIndex> digitsIndexList = mSimpleIndexs;
        
        // If a build left an index null or empty, it is built once more before being used.
        if(pinYinIndexList == null || pinYinIndexList.size() == 0) {
            initPinYinIndexs(mContactList);
            pinYinIndexList = mPinyinIndexs;
        }
        if(digitsIndexList == null || digitsIndexList.size() == 0) {
            initmPhoneNumberIndexs(mContactList);
            digitsIndexList = mSimpleIndexs;
        }
        
        int pinSize = 0;
        if(mContactList != null) {
            //过滤条件以数字的形式进行查询
            if(isPhoneNumber) {
                pinSize = digitsIndexList.size();
            } else {
                //过滤条件以拼音的形式进行查询，也可以查询到包含的其他字符
                pinSize = pinYinIndexList.size();
            }
        }
        
        // The starting capacity guesses that about a third of the entries match; for example, 30
        // entries reserve 10 slots, and the list grows if more match.
        ArrayList<MultiHightlightMatcher> matcherList = new ArrayList<MultiHightlightMatcher>(pinSize/3);
        
        if(pinYinIndexList == null || digitsIndexList == null) {
            filterResults.values[0] = matcherList;
            filterResults.count = matcherList.size();
            return filterResults;
        }
        
        // An empty query returns an empty matcher list rather than every member.
        if(TextUtils.isEmpty(prefix)) {
            filterResults.values[0] = matcherList;
            filterResults.count = matcherList.size();
            return filterResults;
        }
        
        //将输入的内容展开，获取每一个数据都处理了
        for(int index=0; index< pinSize; index++) {
            boolean isMatch = false;
            MultiHightlightMatcher mMatcher = new MultiHightlightMatcher();
            //过滤条件以数字的形式进行查询
            if(isPhoneNumber) {
                SimpleIndex simpleIndex = digitsIndexList.get(index);
                SimpleMatcher matcher = simpleIndex.match(prefix);
                if(matcher.find()) {
                    isMatch = true;
                    matcher.bindTag(simpleIndex.getTag());
                    mMatcher.setSimpleMatcher(matcher);
                    mMatcher.bindTag(simpleIndex.getTag());
                }
            } else {
                PinyinIndex pinyinIndex = pinYinIndexList.get(index);
                PinyinMatcher matcher = pinyinIndex.match(prefix);
                if(matcher.find()) {
                    isMatch = true;
                    matcher.bindTag(pinyinIndex.getTag());
                    mMatcher.setPinyinMatcher(matcher);
                    mMatcher.bindTag(pinyinIndex.getTag());
                }
            }
            if(isMatch) {
                matcherList.add(mMatcher);
            }
        }
        
        filterResults.values[0] = matcherList;
        filterResults.count = matcherList.size();
        return filterResults;
    }
    
    /**
     * Carries one icon update to mHandler. The row position is looked up by uaid only when it
     * runs, so list changes between the post and the run are taken into account.
     */
    private class UpdateItemAttartRunnable implements Runnable {

        protected UpdateItemAttartRunnable(String companyid, String uaid, String iconPath) {
            this.uaid = uaid;
            this.iconPath = iconPath;
        }

        String uaid;
        String iconPath;

        @Override
        public void run() {
            int position = foundIndex(uaid);
            // A negative index means the member is no longer in the list, so nothing is repainted.
            if (position < 0) {
                return;
            }
            updateItemAttart(position, iconPath);
        }
    } 
    @Override
    public void updateIcon(String companyId, String uaId, String iconPath) {
        // Updates with a null iconPath are dropped.
        if (iconPath != null) {
            mHandler.post(new UpdateItemAttartRunnable(companyId, uaId, iconPath));
        }
    }
    /**
     * setIsEditStateCallback must be called first; the callback is told the new state on every
     * call.
     */
    public void setEdit(boolean edit) {
    	this.edit = edit;
    	mIsEditStateCallback.isEditState(edit);
	}
    
    public void setIsEditStateCallback(DiscussionMemberListActivity.IsEditStateCallback mIsEditStateCallback) {
    	this.mIsEditStateCallback = mIsEditStateCallback;
    }
    
    public void setIsSelectContactCallback(DiscussionMemberListActivity.IsSelectContactCallback mIsSelectedCallback) {
        this.mIsSelectedCallback = mIsSelectedCallback;
    }
}
