/*
 * Lays out discussion-group members four to a row on top of BaseMemberAdapter. getView inflates or
 * reuses a row holding four icon, delete-button, name and layout slots. fillView then hands each
 * slot the member at its computed index through setUserLabel. updateIcon redraws the list when a
 * member with a given id is present in mDataList.
 */
package com.melmetec.tchat.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.contactui.R;
import com.melmetec.tchat.contacts.message.SSDiscussMember;

public class GroupMemberAdapter extends BaseMemberAdapter{

	/**
	 * Created with the no-arg constructor, so posted work runs on the looper of the thread that
	 * built the adapter.
	 */
	private Handler mHandler = new Handler();

	public GroupMemberAdapter(Context mContext,ClickUserListener listener,ListView listView) {
		super(mContext,listener,listView);
		// Four members per row; fillView's index math depends on this value.
		this.cloumNum = 4;
	}

	protected void fillView(ViewHolder holder,int position) {
		// Row position maps to the first of its four members: row 2 starts at index 8 and covers 8
		// through 11.
		int index = position * cloumNum;
		setUserLabel(holder.relativeLayout1, holder.name1, holder.icon1,holder.imgDel1, getUserInfo(index));
		setUserLabel(holder.relativeLayout2, holder.name2, holder.icon2,holder.imgDel2, getUserInfo(index+1));
		setUserLabel(holder.relativeLayout3, holder.name3, holder.icon3,holder.imgDel3, getUserInfo(index+2));
		setUserLabel(holder.relativeLayout4, holder.name4, holder.icon4,holder.imgDel4, getUserInfo(index+3));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.group_item, null);
			holder.icon1 = (ImageView) convertView.findViewById(R.id.member_image1);
			holder.icon2 = (ImageView) convertView.findViewById(R.id.member_image2);
			holder.icon3 = (ImageView) convertView.findViewById(R.id.member_image3);
			holder.icon4 = (ImageView) convertView.findViewById(R.id.member_image4);

			holder.imgDel1 = (ImageView) convertView.findViewById(R.id.member_btn_del1);
			holder.imgDel2 = (ImageView) convertView.findViewById(R.id.member_btn_del2);
			holder.imgDel3 = (ImageView) convertView.findViewById(R.id.member_btn_del3);
			holder.imgDel4 = (ImageView) convertView.findViewById(R.id.member_btn_del4);

			holder.name1 = (TextView) convertView.findViewById(R.id.member_item_name1);
			holder.name2 = (TextView) convertView.findViewById(R.id.member_item_name2);
			holder.name3 = (TextView) convertView.findViewById(R.id.member_item_name3);
			holder.name4 = (TextView) convertView.findViewById(R.id.member_item_name4);

			holder.relativeLayout1 = (RelativeLayout) convertView.findViewById(R.id.layout1);
			holder.relativeLayout2 = (RelativeLayout) convertView.findViewById(R.id.layout2);
			holder.relativeLayout3 = (RelativeLayout) convertView.findViewById(R.id.layout3);
			holder.relativeLayout4 = (RelativeLayout) convertView.findViewById(R.id.layout4);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		fillView(holder,position);
		return convertView;
	}

	public void updateIcon(final String groupId, final String uaid, final String iconPath) {
		// A null path skips everything; otherwise the check runs later on the handler's thread,
		// not the caller's.
		if(iconPath != null){
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					boolean flag = false;
					// Stops at the first member whose id equals uaid; the list redraws only when
					// one is found, so icons for non-members cause no refresh.
					if(mDataList != null && !mDataList.isEmpty()){
						for(SSDiscussMember m : mDataList){
							if(m.getUAId().equals(uaid)){
								flag = true;
								break;
							}
						}
					}
					if(flag){
						notifyDataSetChanged();
					}
				}
			});
		}
	}
}
