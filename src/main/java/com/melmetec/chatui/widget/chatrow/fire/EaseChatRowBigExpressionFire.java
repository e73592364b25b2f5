/*
 * Renders a burn-after-reading message whose text content is an expression code, and shows it as a
 * large image instead of text. onSetUpView loads the picture first, then applies the burn-state
 * styling, then calls the inherited handleTextMessage. The picture comes from a file path given by
 * EmojiConstant when there is one. Otherwise it is looked up by identity code through the example
 * group, then the exempting group, then ChatView's common expression groups. A burned message
 * (isFiredAck 1 or isFired 3) has its outer layout hidden. An unburned one gets a sent or received
 * fire bubble, and received rows are also registered in ChatView's fire cache.
 */
package com.melmetec.chatui.widget.chatrow.fire;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melmetec.chatui.R;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.menu.emoji.EaseCommonExpression;
import com.melmetec.chatui.menu.emoji.EaseEmojicon;
import com.melmetec.chatui.menu.emoji.EmojiConstant;
import com.melmetec.chatui.menu.emoji.EmojiconExampleGroupData;
import com.melmetec.chatui.menu.emoji.EmojiconExemptingData;
import com.melmetec.chatui.widget.dialog.ChatPopupMenuProvider;
import com.melmetec.tchat.app.BaseApp;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.Iterator;

/**
 * 表情阅后即焚消息
 * 
 */
public class EaseChatRowBigExpressionFire extends EaseChatRowTextFire {
	/**
	 * Target of the Glide loads in showTextContent; the two text views below carry the fire label
	 * and the read-time countdown.
	 */
	protected ImageView imageView;
	protected TextView mFireTextInBigExpressionFire;
	protected TextView tvFireTimeTextInBigExpressionFire;
	public EaseChatRowBigExpressionFire(Context context, ChatViewModel message, int position, 
			BaseAdapter adapter,ChatPopupMenuProvider pmProvider) {
		super(context, message, position, adapter, pmProvider);
	}

	
	
	/**
	 * 设置为阅后即焚信息的UI处理
	 */
	private void setTextContent(){
		// isFiredAck 为 1 或 isFired 为 3 表示已焚毁
		if(message.getIsFiredAck() == 1 || message.getIsFired() == 3){
			// outerLayout may be null, so each visibility change on it is guarded.
			if(outerLayout!=null)
				outerLayout.setVisibility(View.GONE);
		}else{
			if(outerLayout!=null)
				outerLayout.setVisibility(View.VISIBLE);
			
			if(message.getIsFiredAck() == 1 || message.getIsFired() == 3){
				if(message.isSendMsg()) {
					mFireTextInBigExpressionFire.setVisibility(View.VISIBLE);
					bubbleLayout.setBackgroundResource(R.drawable.msg_to_fire_bg);
					imgSendFireEncypt.setVisibility(View.VISIBLE);
					imgSendFireEncypt.setImageResource(R.drawable.icon_msg_fire);
					processToLeftOf(ackedView);
					processToLeftOf(statusView);
					processToLeftOf(progressBar);
				} else {
					if(outerLayout!=null)
						outerLayout.setVisibility(View.GONE);
					if(message.getIsFired() == 3 && message.getIsFiredAck() == 0){
						ChatView.getInstance().sendFireAckRequest(message);
					}
				}
			}else{
				// Not burned: the expression image stays visible and the styling then depends on
				// the direction.
				imageView.setVisibility(View.VISIBLE);
				if(message.isSendMsg()){
					mFireTextInBigExpressionFire.setVisibility(View.GONE);
					bubbleLayout.setBackgroundResource(R.drawable.msg_to_fire_bg);
					imgSendFireEncypt.setVisibility(View.VISIBLE);
					imgSendFireEncypt.setImageResource(R.drawable.icon_msg_fire);
					processToLeftOf(ackedView);
					processToLeftOf(statusView);
					processToLeftOf(progressBar);
				}else{
					if(outerLayout!=null)
						outerLayout.setVisibility(View.VISIBLE);
					bubbleLayout.setBackgroundResource(R.drawable.msg_from_fire_bg);
					imgFromFireEncypt.setVisibility(View.VISIBLE);
					imgFromFireEncypt.setImageResource(R.drawable.icon_msg_fire);
		            // The read time is shown with an "S'" suffix, so a fire read time of 10
		            // becomes "10S'".
		            tvFireTimeTextInBigExpressionFire.setText(String.valueOf(message.getFireReadTime())+"S'");
		            tvFireTimeTextInBigExpressionFire.setVisibility(View.VISIBLE);
		            // Runs on every set-up of an unburned received row, and no isFired flag is
		            // changed here.
		            ChatView.getInstance().addFireMessageToCache(message);
				}
			}
		}
	}
	
	/**
	 * 表情图片显示
	 */
	private void showTextContent(){
		String textContent = message.getTextContent();

		// A non-empty path from EmojiConstant takes priority over every group lookup below.
		String filePath = EmojiConstant.getExpressionPath(textContent);

		if (!TextUtils.isEmpty(filePath)) {
			Glide.with(BaseApp.getContext()).load(filePath).into(imageView);
		} else {
			// When no group has a match, the default expression image is shown.
			EaseEmojicon emojicon = createAtPrefixText(textContent);
			if (emojicon != null) {
				// A non-zero bundled resource id wins over a file path; an emojicon with neither
				// shows the default expression.
				if (emojicon.getBigIcon() != 0) {
					Glide.with(BaseApp.getContext()).load(emojicon.getBigIcon()).into(imageView);
				} else if (emojicon.getBigIconPath() != null) {
					Glide.with(BaseApp.getContext()).load(emojicon.getBigIconPath()).into(imageView);
				} else {
					imageView.setImageResource(R.drawable.ease_default_expression);
				}
			} else {
				// Clearing cancels any Glide request still bound to this view, so that an earlier
				// load cannot replace the default image set next.
				Glide.with(BaseApp.getContext()).clear(imageView);
				imageView.setImageResource(R.drawable.ease_default_expression);
			}
		}
	}
	
	@Override
    protected void onFindViewById() {
		 imageView = ((ImageView) findViewById(R.id.image));
		 mFireTextInBigExpressionFire = (TextView) findViewById(R.id.mFireText);
		 tvFireTimeTextInBigExpressionFire = ((TextView) findViewById(R.id.fireMsgTime));
		
	}

	@Override
	protected void onInflateView() {
		// The layout is chosen by direction, and onFindViewById looks up ids from whichever one
		// was inflated.
		inflater.inflate(message.isSendMsg()?R.layout.ss_ease_row_sent_bigexpression:R.layout.ss_ease_row_received_bigexpression, this);
		
	}

	@Override
	public void onSetUpView() {
		// The image is loaded before the burn styling, which may then hide the outer layout around
		// it.
		showTextContent();
		setTextContent();
		handleTextMessage();
	}
	
	/**
	 * Linear search by exact identity-code match; the first hit in group order wins, and null
	 * means no group matched.
	 */
	private EaseEmojicon createAtPrefixText(String trim) {
		for (EaseEmojicon emojicon : EmojiconExampleGroupData.getData().getEmojiconList()) {

			if (emojicon.getIdentityCode().equals(trim)) {

				return emojicon;
			}
		}
		
		// The exempting group is searched unless this product config is exactly "1", so a missing
		// (null) flag still searches it.
		String flag = SCPSystemUtil.getProductConfig("App_IM_RabbitGif");
		if(!"1".equals(flag)){
			for (EaseEmojicon emojicon : EmojiconExemptingData.getData().getEmojiconList()) {

				if (emojicon.getIdentityCode().equals(trim)) {

					return emojicon;
				}
			}
		}


		// Common groups are scanned in the iteration order of the map returned by ChatView.
		Iterator<EaseCommonExpression> iterator = ChatView.getInstance().getCommonExpressionGroup().values().iterator();

		while (iterator.hasNext()) {

			EaseCommonExpression next = iterator.next();

			for (EaseEmojicon emojicon : next.getData().getEmojiconList()) {

				if (emojicon.getIdentityCode().equals(trim)) {

					return emojicon;
				}
			}

		}

		return null;
	}

}
