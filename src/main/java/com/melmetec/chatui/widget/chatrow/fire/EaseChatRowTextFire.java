/*
 * Renders a burn-after-reading text message with the views of the plain text row. onSetUpView
 * sizes the bubble, hides the reply views, shows the text, applies burn-state styling and then
 * calls handleTextMessage. A message counts as burned when isFiredAck is 1 or isFired is 3. A
 * received burned message with isFiredAck 0 sends a fire acknowledgement request through ChatView.
 * An unburned received message is added to ChatView's fire cache, and isFired is set to 2 to mark
 * it.
 */
package com.melmetec.chatui.widget.chatrow.fire;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.chatui.R;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.util.EaseTextUtils;
import com.melmetec.chatui.widget.chatrow.EaseChatRowText;
import com.melmetec.chatui.widget.dialog.ChatPopupMenuProvider;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;

/**
 * 阅后即焚文字消息
 * 
 */
public class EaseChatRowTextFire extends EaseChatRowText {
	
	
	
	public EaseChatRowTextFire(Context context, ChatViewModel message, int position, 
			BaseAdapter adapter,ChatPopupMenuProvider pmProvider) {
		super(context, message, position, adapter, pmProvider);
	}

	@Override
	public void onSetUpView() {
		resizeBubbleOnScreen();
		replyContent.setVisibility(View.GONE);
		replyDivide.setVisibility(View.GONE);
		showTextContent();
        setTextContent();
        handleTextMessage();
	}
	
	/**
	 * 设置为阅后即焚信息的UI处理
	 */
	private void setTextContent(){
		// isFiredAck 为 1 或 isFired 为 3 表示已焚毁
		if(message.getIsFiredAck() == 1 || message.getIsFired() == 3){
			// When outerLayout exists, hiding it ends the method; the sender styling and
			// acknowledgement below run only for layouts without it.
			if(outerLayout!=null){
				outerLayout.setVisibility(View.GONE);
				return;
			}
			if(message.isSendMsg()){
				mFireText.setVisibility(View.VISIBLE);
				bubbleLayout.setBackgroundResource(R.drawable.msg_to_fire_bg);
				showTextContent();
			}else if(message.getIsFired() == 3 && message.getIsFiredAck() == 0){
				ChatView.getInstance().sendFireAckRequest(message);
			}
		}else{
			if(outerLayout!=null)
				outerLayout.setVisibility(View.VISIBLE);
			if(message.isSendMsg()){
			    bubbleLayout.setBackgroundResource(R.drawable.msg_to_fire_bg);
			    mFireText.setVisibility(View.GONE);
			    imgSendFireEncypt.setVisibility(View.VISIBLE);
			    imgSendFireEncypt.setImageResource(R.drawable.icon_msg_fire);
			    processToLeftOf(ackedView);
				processToLeftOf(statusView);
				processToLeftOf(progressBar);
			}else{
			    bubbleLayout.setBackgroundResource(R.drawable.msg_from_fire_bg);
			    // Fire read time is shown with an "S'" suffix, for example 10 becomes "10S'".
			    tvFireTimeText.setText(String.valueOf(message.getFireReadTime())+"S'");
                tvFireTimeText.setVisibility(View.VISIBLE);
                // The flag is set on the view model itself, so later set-ups of the same object
                // skip the cache insertion.
                if(message.getIsFired()!=2){
                	// 加入到阅后即焚消息缓存列表中
                	ChatView.getInstance().addFireMessageToCache(message);
                	message.setIsFired(2);// 避免重复调用
                }
                imgFromFireEncypt.setVisibility(View.VISIBLE);
                imgFromFireEncypt.setImageResource(R.drawable.icon_msg_fire);
			}
			// Text is shown after the styling for both sent and received unburned rows.
			showTextContent();
		}
	}
	
	/**
	 * 文字内容显示
	 */
	private void showTextContent(){
		final String textContent = message.getTextContent();
        contentView.setVisibility(View.VISIBLE);
        // The row position is stored as the content view's tag.
        contentView.setTag(position);

        // Empty or null content leaves the view's existing text untouched.
        if (!TextUtils.isEmpty(textContent)) {
            Spannable span = EaseTextUtils.getChatItemText(mContext, textContent, contentView);
            contentView.setText(span, TextView.BufferType.SPANNABLE);
            contentView.setTextColor(getResources().getColor(R.color.a_5_1));
        }
	}
	
	/**
	 * Same LEFT_OF placement as the image row: it anchors a view to the left of the sent fire icon
	 * within a RelativeLayout.
	 */
	protected void processToLeftOf(View view) {
		RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) view.getLayoutParams();
		layoutParam.addRule(RelativeLayout.LEFT_OF, R.id.img_send_fire_encypt);
	}
	
}
