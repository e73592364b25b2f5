/*
 * Renders chat messages found by a keyword search as rows showing sender name, message text with
 * each keyword occurrence colored, day and avatar. The rows come from mConversationList, which the
 * constructor or either refresh overload replaces as a whole before the list redraws. Sender names
 * come from mUserIdToNameMaps, which only the three-argument refresh sets. Each message body is
 * parsed from JSON into a text content bean before highlighting. Date formatting and the avatar
 * lookup run inside a try block, so a failure there is logged and the row is still returned.
 */
package com.melmetec.tchat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melmetec.mainui.R;
import com.melmetec.tchat.app.TchatApp;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.communicationprotocol.MessageContent;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 消息列表适配器
 */
public class MessageSearchListAdapter extends BaseAdapter {

	public static final String TAG = "MessageSearchListAdapter";
	/** Item布局填充器 */
	private LayoutInflater inflater;
	/** 显示的会话列表数据 */
	private List<ChatMessage> mConversationList;
	private Context mContext;
	/** 联系人列表姓名 */
	private Map<String, String> mUserIdToNameMaps;
	/**
	 * The keyword is matched literally against each message's text, not as a regular expression.
	 */
	private String mKeyWord;

	/**
	 * When true, the content's left margin is shifted for every row, group messages included. The
	 * refresh overloads overwrite it with their deleteBtnIsShow argument.
	 */
	private boolean isSearch = false;
	
	/**
	 * 
	 * 构造方法
	 *
	 * @param context 上下文
	 * @param lastTime 历史消息列表标题时间
	 * @param list 会话列表数据
	 */
	public MessageSearchListAdapter(Context context, List<ChatMessage> list,
                                    String keyWord, long lastTime, boolean deleteBtnIsShow, boolean isSearch) {
		inflater = LayoutInflater.from(context);
		mConversationList = list;
		mContext = context;
		mKeyWord = keyWord;
		this.isSearch = isSearch;
	}

	@Override
	public int getCount() {
		// A null list is shown as an empty list.
		if (mConversationList != null) {
			return mConversationList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		View view;
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder(); 
			view = inflater.inflate(R.layout.message_item, null);
			// Rows are inflated without a parent, so their fixed 70dp height is applied here.
			view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SCPSystemUtil.dip2px(mContext, 70)));
			holder.userImg =  (ImageView) view.findViewById(R.id.user_img);
			holder.tvTitle = (TextView) view.findViewById(R.id.title_txt);
			holder.mContent = (TextView) view.findViewById(R.id.content_txt);
			holder.reUnread =  (RelativeLayout) view.findViewById(R.id.reUnread);
			holder.showTime = (TextView) view.findViewById(R.id.showTime);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}

		String userID = mConversationList.get(position).getSenderID();
		String userName = "";
		// Until a name map arrives through refresh, titles stay empty. Once a map is set, a sender
		// missing from it is shown with the R.string.no text.
		if (mUserIdToNameMaps!=null) {

			if (mUserIdToNameMaps.get(userID) == null) {
				userName = mContext.getString(R.string.no);
			} else {
				userName = mUserIdToNameMaps.get(userID);
			}
		}
		boolean groupMsg = mConversationList.get(position).isGroupMsg();
		holder.tvTitle.setText(userName);
		// The margin is changed in place on the content view's existing layout params. For group
		// messages outside search mode the params are left as they are.
		if (!groupMsg || isSearch) {//详情里面没有群聊条件
			RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) holder.mContent.getLayoutParams();
			parms.leftMargin = SCPSystemUtil.dip2px(mContext, 70);
		}

		holder.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.black));
		// The unread badge from the shared row layout is always hidden in search results.
		holder.reUnread.setVisibility(View.GONE);

		// A null body is replaced by an empty string before it reaches JsonTools.
		String messageContentStr = mConversationList.get(position).getMessageContent() != null ?
				mConversationList.get(position).getMessageContent() : "";
		MessageContent.TextMessageContent messageContent = JsonTools.json2BeanObject(messageContentStr,
                MessageContent.TextMessageContent.class);
		holder.mContent.setTextColor(ContextCompat.getColor(mContext, R.color.a_5_3));
		SpannableString ssStatus = new SpannableString(messageContent.getContent());
		// 关键字按普通文本匹配
		Pattern pattern= Pattern.compile(Pattern.quote(mKeyWord));
		Matcher matcher = pattern.matcher(ssStatus);
		// Each non-overlapping match gets its own color span. For the keyword "ab" in "abcab",
		// characters 0–2 and 3–5 are colored.
		while (matcher.find()) {
			int start = matcher.start();
			int end = matcher.end();
			ssStatus.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext,
					R.color.buttonline)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		holder.mContent.setText(ssStatus);
		
		try {
			holder.showTime.setTextColor(ContextCompat.getColor(mContext, R.color.msg_search_time));			
			String currMsgtime = mConversationList.get(position).getMsgTime();
			// publicDate receives the stored pattern "yyyyMMdd HH:mm:ss" and the day-only pattern
			// "yyyy-MM-dd", so only the day is shown.
			String showDate = DateUtil.publicDate("yyyyMMdd HH:mm:ss", "yyyy-MM-dd", currMsgtime);
			
			holder.showTime.setText(showDate);
			
			String companyID = mConversationList.get(position).getCompanyID();
				
			//查询缩略图
			String thumbnilUrl = TchatApp.getContacts().getUserIcon(companyID, userID);//从内存中获取多头像

			// The thumbnail is built from the current user's company id, the resolved sender name,
			// the id and the URL. It is applied as the avatar view's background.
			Bitmap headPic = ImageUtil.getContactThumail(Base.getCurrentUserCompanyId(), userName, userID, thumbnilUrl, true);
			BitmapDrawable bd = new BitmapDrawable(mContext.getResources(), headPic);
			holder.userImg.setBackground(bd);
			
		}catch (Exception e) {
			PLog.e(TAG, e.toString());
		}
		
		return view;
	}

	/**
	 * 刷新列表数据
	 */
	public void refresh(List<ChatMessage> conversationList, boolean deleteBtnIsShow, Map<String, String> maps) {
		// Replaces the list, the mode flag and the name map together, then redraws.
		this.mConversationList = conversationList;
		isSearch = deleteBtnIsShow;
		mUserIdToNameMaps = maps;
		notifyDataSetChanged();
	}

	/**
	 * Keeps whatever name map was set before, so titles still resolve after this refresh.
	 */
	public void refresh(List<ChatMessage> conversationList, boolean deleteBtnIsShow) {
		this.mConversationList = conversationList;
		isSearch = deleteBtnIsShow;
		notifyDataSetChanged();
	}

	public static class ViewHolder {
		ImageView userImg;
		TextView tvTitle;
		TextView mContent;
		RelativeLayout reUnread;
		TextView showTime;
	}
}
