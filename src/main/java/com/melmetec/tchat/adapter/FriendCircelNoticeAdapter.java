/*
 * Binds friend-circle invitation notices to list rows and sends the user's reply. getView inflates
 * or reuses a row. setData then fills the row's text and button visibility, and setListener wires
 * the refuse and agree buttons to that same notice. A button click goes through checkSubmitData,
 * which calls feedBackInvitation on the ITContacts given by setITContacts, but only while the
 * network is online. The notice list and company id are held from construction, and
 * setData(ArrayList) swaps the list in.
 */
package com.melmetec.tchat.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmetec.baseui.view.BaseViewDialog;
import com.melmetec.contactui.R;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.message.SSContactInviteInfo;
import com.melmetec.tchat.ui.utils.BitmapUtils;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.NetStatusUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

import java.util.ArrayList;

public class FriendCircelNoticeAdapter extends BaseAdapter {

	/**
	 * Reply codes passed as the second argument of feedBackInvitation when the refuse or agree
	 * button is clicked.
	 */
	public static final int REFUSE = 2;
	public static final int AGREE = 3;
	private Activity mContext;
	private LayoutInflater inflater;
	private ArrayList<SSContactInviteInfo> friendNoticeInfoList;
	/**
	 * Stays null until setITContacts is called; until then button clicks reach checkSubmitData but
	 * send nothing.
	 */
	private ITContacts iContacts;
	// 当前登录用户所属的企业编号
	private String mCurrentCpyId;



	/**
	 * The company id is read once here, so every reply sent by this adapter uses the id current at
	 * construction.
	 */
	public FriendCircelNoticeAdapter(Activity mContext,ArrayList<SSContactInviteInfo> friendNoticeInfoList) {
		this.inflater = LayoutInflater.from(mContext);
		this.mContext = mContext;
		this.friendNoticeInfoList = friendNoticeInfoList;
		this.mCurrentCpyId = Base.getCurrentUserCompanyId();
	}

	public static class ViewHolder {
		TextView mName;
		TextView mContent;
		TextView mAgree;
		Button refuse,agree;
		ImageView mImageView;
	}

	@Override
	public int getCount() {
		// A null list shows as an empty list instead of failing.
		if(friendNoticeInfoList!=null){
			return friendNoticeInfoList.size();
		}
		else{
			return 0;
		}
	}

	/**
	 * Items are not exposed through the adapter: getItem always returns null and getItemId always
	 * returns 0, so callers must read the list they passed in.
	 */
	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows are given a fixed height of 76 dp, converted to pixels for the device; reused
		// rows keep the params set when they were inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.friend_notice_item, null);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT,
					SCPSystemUtil.dip2px(mContext, 76)));
			findView(convertView,holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The same info object feeds both the bind and the listeners, so a row's buttons always
		// act on the notice it displays.
		final SSContactInviteInfo info = friendNoticeInfoList.get(position);
		setData(holder,info);
		// Listeners are replaced on every bind because a recycled row would otherwise reply for
		// the notice it showed before.
		setListener(holder,info);
		return convertView;
	}

	private void findView(View convertView,ViewHolder holder) {
		holder.mName = (TextView) convertView.findViewById(R.id.mName);
		holder.mContent = (TextView) convertView.findViewById(R.id.mContent);
		holder.mAgree= (TextView) convertView.findViewById(R.id.mAgree);
		holder.refuse= (Button) convertView.findViewById(R.id.refuse);
		holder.agree = (Button) convertView.findViewById(R.id.agree);
		holder.mImageView = (ImageView) convertView.findViewById(R.id.user_img);
	}

	/**
	 * The row's layout depends on whether the current user matches the notice's invite id, its opt
	 * id, or neither; in the last case nothing is set here.
	 */
	private void setData(ViewHolder holder, SSContactInviteInfo info) {
		if(info==null){
			return ;
		}

		// Every notice shows the same friend-apply icon, rounded or not as
		// ImageUtil.isIconModelCircle decides.
		BitmapUtils.setRoundBitmapInToView(R.drawable.icon_msg_friendapply, holder.mImageView,
				ImageUtil.isIconModelCircle());

		// Only a pending result (1) leaves the reply buttons visible; 2 and 3 swap them for a
		// status label, and any other value hides all three.
		if(TextUtils.equals(info.getInviteId(), Base.getCurrentUserUaid())){
			switch(info.getResult()){
			case 1:		//1：待处理
				holder.refuse.setVisibility(View.VISIBLE);
				holder.agree.setVisibility(View.VISIBLE);
				holder.mAgree.setVisibility(View.GONE);
				break;
			case 2:		//2：同意
				holder.mAgree.setText(mContext.getResources().getString(R.string.agreed));
				holder.mAgree.setVisibility(View.VISIBLE);
				holder.refuse.setVisibility(View.GONE);
				holder.agree.setVisibility(View.GONE);
				break;
			case 3:		//3：拒绝
				holder.mAgree.setText(mContext.getResources().getString(R.string.refused));
				holder.mAgree.setVisibility(View.VISIBLE);
				holder.refuse.setVisibility(View.GONE);
				holder.agree.setVisibility(View.GONE);
				break;
			default:
				holder.mAgree.setVisibility(View.GONE);
				holder.refuse.setVisibility(View.GONE);
				holder.agree.setVisibility(View.GONE);
			}
			// Without a user name the row falls back to a generic title and invitation text.
			// Otherwise the name is the title, and it is passed to StringUtil.handleLongUserName
			// with argument 2 before the invitation text is appended.
			if(TextUtils.isEmpty(info.getuName())){
				holder.mName.setText(mContext.getResources().getString(R.string.multi_friend_check_notice));

				holder.mContent.setText(mContext.getResources().getString(R.string.friendcircle_notice_newinvitation));
			}else{
				holder.mName.setText(info.getuName());

				holder.mContent.setText(StringUtil.handleLongUserName(info.getuName(),2)+mContext.getResources().getString(R.string.friendcircle_notice_invitation));
			}
		}else if(TextUtils.equals(info.getOptId(), Base.getCurrentUserUaid())){
			// When the current user matches the opt id, the buttons and status label are always
			// hidden and the row only reports the answer.
			holder.mAgree.setVisibility(View.GONE);
			holder.refuse.setVisibility(View.GONE);
			holder.agree.setVisibility(View.GONE);
			// answer stays empty for any result other than 2 or 3, and then both text fields are
			// cleared and the method returns; for example, a pending result of 1 gives a blank
			// row.
			String answer="";
			if (info.getResult()==2) {
				answer=mContext.getResources().getString(R.string.agree);
			} else if(info.getResult()==3){
				answer=mContext.getResources().getString(R.string.disagree);
			}
			if(TextUtils.isEmpty(answer)){
				holder.mName.setText("");
				holder.mContent.setText("");
				return ;
			}
			// Same fallback as above, but this branch uses the friend name with argument 6, and
			// the content reads name, answer, then the invite suffix.
			if(TextUtils.isEmpty(info.getuFriendName())){
				holder.mName.setText(mContext.getResources().getString(R.string.multi_friend_check_notice));

				holder.mContent.setText(mContext.getResources().getString(R.string.friendcircle_notice_newfriend)+answer+mContext.getResources().getString(R.string.friendcircle_notice_invite));
			}else{
				holder.mName.setText(info.getuFriendName());

				holder.mContent.setText(StringUtil.handleLongUserName(info.getuFriendName(),6)+answer+mContext.getResources().getString(R.string.friendcircle_notice_invite));
			}
		}
	}

	private void setListener(ViewHolder holder, final SSContactInviteInfo info) {
		if(info == null){
			return ;
		}

		// Both listeners capture the final info, so a click replies for the notice bound at that
		// moment.
		holder.refuse.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				checkSubmitData(info,REFUSE,"");
			}
		});
		
		holder.agree.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				checkSubmitData(info,AGREE,"");
			}
		});
		
	}

	//网络请求回复验证信息
	private void checkSubmitData(SSContactInviteInfo info,int mAgree,String msg) {
		if(info==null){
			return ;
		}

		// Offline clicks only show a no-connection toast; online clicks with no ITContacts set do
		// nothing visible.
		if(NetStatusUtil.isOnline(mContext)){
			if(iContacts != null){
				// Sends the company id, the reply code, the notice's opt id, a fixed 1 and an
				// empty string.
				this.iContacts.feedBackInvitation(mCurrentCpyId,mAgree,info.getOptId(),1,"");
			}
		}else{
			BaseViewDialog.getInstance().toast(mContext.getResources().getString(R.string.no_connection_service));
		}
	}

	public void setITContacts(ITContacts iContacts) {
		this.iContacts = iContacts;
	}

	/**
	 * Only replaces the reference; the caller must call notifyDataSetChanged for rows to redraw.
	 */
	public void setData(ArrayList<SSContactInviteInfo> friendNoticeInfoList) {
		this.friendNoticeInfoList = friendNoticeInfoList;
	}
}
