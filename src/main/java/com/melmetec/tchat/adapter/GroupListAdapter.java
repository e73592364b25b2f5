/*
 * Shows discussion groups as list rows with a name, member count, icon and an optional public
 * marker, and in select mode a checkbox per row. getView binds each row and tags its image view
 * with the group id. notifyGroupImage later uses that tag to find the visible image in the
 * ListView captured on the first getView, and sets a bitmap from MemoryCache without rebinding.
 * getPositionForSection and getSectionForPosition map between rows and first letters. Selection
 * state lives in the id list supplied through setSelect and is only read here.
 */
package com.melmetec.tchat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melmetec.contactui.ContactUi;
import com.melmetec.contactui.R;
import com.melmetec.tchat.cache.MemoryCache;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSDiscuss;
import com.melmetec.tchat.util.StringUtil;

import java.util.ArrayList;

/**
 * 群列表适配器
 */
public class GroupListAdapter extends BaseAdapter {
		
	private LayoutInflater inflater;
	private Context mContext;
	private ArrayList<SSDiscuss> grouplist;
	/**
	 * A static counter shared by every instance of this adapter; the three static methods below
	 * are its only readers and writers here.
	 */
	protected static int refreshGroupIcons;
	/**
	 * Taken from the parent on the first getView call and kept for later icon lookups; null before
	 * any row is built.
	 */
	private ListView mListView;
	
    /**是否需要显示选择控件*/
	private boolean canSelect = false;
    /**存储需要选择的对象的集合*/
	ArrayList<String> list = new ArrayList<String>();
	/**
	 * Fetched once in the constructor; if it is null, every row shows the default image.
	 */
	private final ITContacts itContacts;
	
	public GroupListAdapter(Context context, ArrayList<SSDiscuss> grouplist) {
		this.inflater = LayoutInflater.from(context);
		mContext = context;
		this.grouplist = grouplist;
		itContacts = ContactUi.getInstance().getContactMgr();
	}
	
	public static void addRefreshGroupIcons(){
		refreshGroupIcons += 1;
	}
	public static int getRefreshGroupIcons(){
		return refreshGroupIcons;
	}
	public static void setRefreshGroupIcons(int refreshGroupIcons){
		GroupListAdapter.refreshGroupIcons = refreshGroupIcons;
	}

	public static class ViewHolder {
		View dividerOne;
		/**点击群组选择是否需要选择的标识*/
		ImageView groupCheckbox;
		ImageView groupPhotoImage;
		Drawable defaultPhoto;
		/**公网群标识*/
		ImageView pubIcon;
		TextView tvName;
		TextView tvMemberCnt;
		View dividerSecond;
	}

	@Override
	public int getCount() {
		if (grouplist != null) {
			return grouplist.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		return grouplist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 该函数提供给Adapter实现的类 拼音检索使用，要求对这个函数根据指定的首字母查找列表中相应首字母最先出现的列表项
	 */
	public int getPositionForSection(int section) {
		// Linear scan from the top, so the first row with that letter wins; -1 when no group
		// matches, e.g. section 'B' with only A and C groups gives -1.
		for (int i = 0; i < getCount(); i++) {
			if (((SSDiscuss) this.getItem(i)).getFistLetter() == section) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 该函数提供给Adapter实现的类 拼音检索使用，要求对这个函数根据列表下标获取与这个列表项相关的首字母
	 */
	public int getSectionForPosition(int position) {
		// Positions at or past the end give -1 instead of throwing.
		if (position < grouplist.size()) {
			return grouplist.get(position).getFistLetter();
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (mListView == null) {
			mListView = (ListView) parent;
		}
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.group_list_item,
					null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvMemberCnt = (TextView) convertView.findViewById(R.id.tv_member_cnt);
			holder.groupPhotoImage = (ImageView) convertView .findViewById(R.id.img_head);
			// The layout's own drawable is saved per row so a recycled row can restore it when a
			// later group has no icon.
			holder.defaultPhoto = holder.groupPhotoImage.getDrawable();
			holder.pubIcon = (ImageView) convertView.findViewById(R.id.pubIcon);
			holder.groupCheckbox = (ImageView) convertView.findViewById(R.id.groupitem_select_cb);
			holder.dividerOne = convertView.findViewById(R.id.divider_one);
			holder.dividerSecond = convertView.findViewById(R.id.divider_second);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SSDiscuss info = grouplist.get(position);

		// Tagging by group id is what lets notifyGroupImage find this image view with
		// findViewWithTag.
		holder.groupPhotoImage.setTag(info.getgId());
		
		// 设置群名称
		String name = StringUtil.subMaxString(info.getgName(), 10);
		holder.tvName.setText(name);
		// The group_member_cnt string is a format pattern filled with the member count.
		String memberCnt = String.format(mContext.getResources()
						.getString(R.string.group_member_cnt), info.getgUserNum());
		holder.tvMemberCnt.setText(memberCnt);
		// 设置群头像
		Bitmap icon = null;
		if (itContacts != null) {
			icon = itContacts.getDiscussIcon(info.getgId());
			
		}
		// When no icon is found, the row shows the layout's original image.
		if (icon != null) {
			holder.groupPhotoImage.setImageBitmap(icon);
		} else {
			holder.groupPhotoImage.setImageDrawable(holder.defaultPhoto);
		}
		// Only type 1 shows the public marker; any other type hides it, which also clears a marker
		// left by a recycled row.
		if(info.getgType() == 1){
			holder.pubIcon.setVisibility(View.VISIBLE);
		}else{
			holder.pubIcon.setVisibility(View.GONE);
		}
		//设置群组选择控件样式
		if (canSelect) {
			// In select mode the checkbox background shows whether the group id is in the selected
			// list, and the first divider replaces the second; outside select mode the reverse
			// holds.
			holder.groupCheckbox.setVisibility(View.VISIBLE);
			if (list.contains(info.getgId())) {
				holder.groupCheckbox.setBackgroundResource(R.drawable.btn_common_checkbox_sel);
			} else {
				holder.groupCheckbox.setBackgroundResource(R.drawable.btn_common_checkbox_nor);
			}
			holder.dividerSecond.setVisibility(View.GONE);
			holder.dividerOne.setVisibility(View.VISIBLE);
		} else {
			holder.groupCheckbox.setVisibility(View.GONE);
			holder.dividerSecond.setVisibility(View.VISIBLE);
			holder.dividerOne.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Replaces the reference only; rows redraw after notifyDataSetChanged.
	 */
	public void setGroupList(ArrayList<SSDiscuss> grouplist) {
		this.grouplist = grouplist;
	}
	
	/**
	 * 刷新群列表图等
	 * @param gId
	 */
	public void notifyGroupImage(String gId) {
		// Before any getView there is no ListView to search, so the call is a no-op; it also does
		// nothing when the row is off-screen or the cache has no bitmap for gId.
		if (mListView == null) {
			return;
		}
		ImageView mImgGrouphead = (ImageView) mListView.findViewWithTag(
				gId);
		Bitmap bitmap = MemoryCache.getInstance().get(gId);

		if (mImgGrouphead != null && bitmap != null) {
			mImgGrouphead.setImageBitmap(bitmap);
		}
	}

	/**
	 * 刷新群列表的勾选图标
	 *
	 */
	public void setCheckState(String id,boolean isChecked) {
		// Both arguments are ignored: the redraw reads selection from the list set by setSelect,
		// so that list must already be updated.
		notifyDataSetChanged();
	}

	/**
	 * 多选时所需要显示的控件(通过其是否显示来判断)
	 */
	public void setCanSelect(boolean canSelect) {
		// Takes effect on the next bind; call notifyDataSetChanged to redraw visible rows.
		this.canSelect = canSelect;
	}

	/**
	 * 设置点击时需要选中的列表
	 */
	public void setSelect(ArrayList<String> list) {
		// Keeps the caller's list itself, so later changes the caller makes to it show up on the
		// next redraw.
		this.list = list;
	}

}
