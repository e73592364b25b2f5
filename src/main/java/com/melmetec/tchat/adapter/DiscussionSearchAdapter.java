/*
 * Renders group-chat search results as fixed-height list rows: getView inflates or reuses a row,
 * caching its views in a ViewHolder through the view tag, and the private setData fills that row
 * from one GroupListInfo. The list is held by reference and can be swapped with the public
 * setData.
 */
package com.melmetec.tchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.contactui.R;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.message.GroupListInfo;
import com.melmetec.tchat.ui.utils.BitmapUtils;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.ArrayList;

/**
 * 搜索群聊的适配器类
 */

public class DiscussionSearchAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	
	private ArrayList<GroupListInfo> groupList;
	
	private Context mContext;
	
	public DiscussionSearchAdapter(Context context,ArrayList<GroupListInfo> groupList){
		inflater = LayoutInflater.from(context);
		this.mContext = context;
		this.groupList = groupList;
	}
	
	
	private void findView(View convertView,ViewHolder holder){
		holder.mName = (TextView)convertView.findViewById(R.id.mName);
		holder.content = (TextView)convertView.findViewById(R.id.mContent);
		holder.peopleCount = (TextView)convertView.findViewById(R.id.peopleCount);
		holder.userImg = (ImageView)convertView.findViewById(R.id.user_img);
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before any results arrive.
		return groupList==null?0:groupList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.discussion_search_item, null);
			// Rows are forced to 76 dp, converted to pixels for the current screen density,
			// because the item is inflated without a parent and gets no layout params of its own.
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, SCPSystemUtil.dip2px(mContext, 76));
			convertView.setLayoutParams(param);
			findView(convertView,holder);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		setData(holder, groupList.get(position));
		return convertView;
	}
	
	/**
	 * Swaps the list without calling notifyDataSetChanged, so the caller must do that for the list
	 * view to refresh.
	 */
	public void setData(ArrayList<GroupListInfo> gList){
		groupList = gList;
	}
	
	private void setData(ViewHolder holder,GroupListInfo info){
		if(info != null){
			holder.mName.setText(info.getgName());
			// The second line shows the current user's company name rather than anything read from
			// the group.
			holder.content.setText(Base.getCurrentUserCompanyName());
			holder.peopleCount.setText(mContext.getString(R.string.disgroup_member_count,info.getgUserNum()));
			BitmapUtils.setRoundBitmapInToView(R.drawable.icon_contacts_qunliao, holder.userImg, ImageUtil.isIconModelCircle());
		}
	}
	
	
	public static class ViewHolder{
		TextView mName;
		TextView content;
		TextView peopleCount;
		ImageView userImg;
	}

}
