/*
 * Draws a red-packet message row and lets the user view or claim the packet. onSetUpView caches
 * the message's status (1 received, 2 unclaimed) in redStatus, and both the bubble background and
 * the click handling use it. Tapping an unclaimed packet calls ChatView.snatchLuckyMoney; a result
 * of 0 updates the message, the text and the background in place. Tapping a received packet opens
 * a query screen if the red-packet component is present. Both tap branches stop early when
 * DateUtil.equalsRedenvelopeTime returns true.
 */
package com.melmetec.chatui.widget.chatrow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.baseui.widget.LeftRoundBgRelativeLayout;
import com.melmetec.baseui.widget.RightRoundBgRelativeLayout;
import com.melmetec.chatui.R;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.widget.dialog.ChatPopupMenuProvider;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.message.communicationprotocol.MessageContent;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.DateUtil;

/**
 * 红包
 *
 */
public class EaseChatRowRed extends BaseEaseChatRow{

	protected TextView mContextTitle;
	protected TextView mContextStatus;
	/**
	 * Cached from the message in onSetUpView and read by onBubbleClick.
	 */
	private int redStatus;
	private RightRoundBgRelativeLayout rightBubble;
	private LeftRoundBgRelativeLayout leftBubble;
	
	/**
	 * 红包消息item
	 * @param context
	 * @param message
	 * @param position
	 * @param adapter
	 * @param chatPopupMenuProvider
	 */
	public EaseChatRowRed(Context context, ChatViewModel message, int position, BaseAdapter adapter,
                   ChatPopupMenuProvider chatPopupMenuProvider) {
		super(context, message, position, adapter,chatPopupMenuProvider);
	}

	@Override
	protected void onInflateView() {
		inflater.inflate(message.isSendMsg() ?R.layout.ss_ease_row_sent_red : R.layout.ss_ease_row_received_red, this);
	}
	
	@Override
	protected void onFindViewById() {
		mContextTitle = (TextView)findViewById(R.id.mContextTitle);
		mContextStatus = (TextView)findViewById(R.id.mContextStatus);
		// leftBubble, found by the id rlyt_content_send, is styled for sent messages and
		// rightBubble for received ones; setBubbleBackground only touches the one that matches the
		// inflated layout.
		leftBubble = (LeftRoundBgRelativeLayout)findViewById(R.id.rlyt_content_send);
		rightBubble = (RightRoundBgRelativeLayout)findViewById(R.id.rlyt_content_receive);
		// When an app title is provided, the packet label is formatted with it; otherwise the
		// layout's own text stays.
		String appTitle = ExtendInterface.getInstance().getAppTitle();
		if (appTitle != null){
			TextView textView = (TextView) findViewById(R.id.msgRedPacket);
			textView.setText(mContext.getString(R.string.txt_red_packet, appTitle));
		}
	}

	@Override
	protected void onSetUpView() {
		String bag = message.getRedMark();
		redStatus = message.getRedStatus();
		mContextTitle.setText(bag);
		// A status other than 1 or 2 leaves the status text and the background as the layout set
		// them.
		if (1 == redStatus){
			mContextStatus.setText(R.string.already_receive_envelope);
		}else if(2 == redStatus){
			mContextStatus.setText(R.string.click_receive_envelope);
		}
		setBubbleBackground(redStatus);
		handleSendMessage();
	}
	/**
	 * 设置消息背景样式
	 *1: 红包已领取 2：红包未领取
	 */
	private void setBubbleBackground(int redStatus) {
		if (message.isSendMsg()){
			if (redStatus == 1){
				leftBubble.setBGResource(R.drawable.icon_tpan_rename);
			}else if (2 == redStatus){
				leftBubble.setBGResource(R.drawable.bg_msg_red_packet);
			}
		}else{
			if (redStatus == 1){
				rightBubble.setBGResource(R.drawable.icon_tpan_rename);
			}else if (2 == redStatus){
				rightBubble.setBGResource(R.drawable.bg_msg_red_packet);
			}
		}
		
	}

	@Override
	protected void onUpdateView() {
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * 更新消息状态
	 */
	protected void handleSendMessage() {
		// 更改发送状态
		if (message.isSendMsg()){
			// For sent packets the progress and failure indicators are always hidden, whatever the
			// message status.
			progressBar.setVisibility(View.GONE);
			statusView.setVisibility(View.GONE);
		}
	}

	/**
	 * 点击
	 */
	@Override
	protected void onBubbleClick() {
		if(1 == redStatus){
			if(DateUtil.equalsRedenvelopeTime())
				return;
			// The query screen opens only when Base.getComponent resolves the red-packet component
			// class.
			if(Base.getComponent("com.melmetec.tchat.redpacket.TRedPacket") != null){
				Intent intent = createActionIntent("com.melmetec.RedEnvelopeQuery.intent");
				intent.putExtra("redBagID", message.getRpId());
				mContext.startActivity(intent);
				}
		}else if(2 == redStatus){
			if(DateUtil.equalsRedenvelopeTime())
				return;
			String fromUserName = message.getSenderName();
			// With no sender name, the numeric sender id is used as text.
			if (TextUtils.isEmpty(fromUserName)){
				fromUserName = message.getSenderID()+"";
			}
			int status = sendRedRequest(message.getGlobleRedContent(),message.getMsgId(),fromUserName);
			// A result of 0 counts as success; setting the message status to 1 makes a later
			// re-bind show the received state.
			if (status == 0){
				mContextStatus.setText(R.string.already_receive_envelope);
				message.setRedStatus(1);
				setBubbleBackground(1);
			}else{
				ToastUtils.getInstance().show(CPResourceUtil.getString(R.string.red_bag_fail));
			}
		}

	}
	
    public int sendRedRequest(MessageContent.RedEnvelopeMessageContent globleRedContent,String msgId,String fromUserName){
    	// Only the packet id from the content and the message id go to snatchLuckyMoney, and its
    	// result is returned unchanged.
    	return ChatView.getInstance().snatchLuckyMoney(globleRedContent.getRpId(),msgId);
    }
	
	private Intent createActionIntent(String action){
		// An explicit class resolved for the action is preferred; otherwise the intent is
		// implicit, carrying only the action string.
		Class<?> demoClass = Base.getClassByAction(activity, action);		
		Intent intent=new Intent();
		if(demoClass != null)
			intent.setClass(activity,demoClass);
		else
			intent.setAction(action);
		return intent;
	}
}
