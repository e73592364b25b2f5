/*
 * Shows one voice message in the chat list and plays it on tap. onInflateView picks the sent or
 * received layout, onFindViewById caches its views, and onSetUpView (which reads those views)
 * starts a download if the audio file is missing, shows the rounded length, sizes the bubble and
 * sets the play icon. The icon animates only when the static playback state in
 * EaseChatRowVoicePlayClickListener names this message. A tap either hands playback to a new
 * listener or, with no file, shows a toast while it downloads.
 */
package com.melmetec.chatui.widget.chatrow;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.baseui.util.DensityUtil;
import com.melmetec.baseui.util.ToastUtils;
import com.melmetec.chatui.R;
import com.melmetec.chatui.manager.ChatView;
import com.melmetec.chatui.widget.dialog.ChatPopupMenuProvider;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.util.StringUtil;

/**
 * 需要继承EaseChatRowFile
 */
public class EaseChatRowVoice extends EaseChatRowFile {

	/** 语音时长 */
	private TextView voiceLength;
	/** 播放语音的图标 */
	private ImageView voiceImage;
	/** 未播放过语音显示红色点 */
	private ImageView unreadImage;
	/** 语音气泡，宽度随时长变化 */
	private RelativeLayout voiceBubble;

    public EaseChatRowVoice(Context context, ChatViewModel message, int position, BaseAdapter adapter,ChatPopupMenuProvider chatMenu) {
        super(context, message, position, adapter, chatMenu);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.isSendMsg() ? R.layout.ss_ease_row_sent_voice
                : R.layout.ss_ease_row_received_voice, this);
    }

    @Override
    protected void onSetUpView() {
    	// This runs before the isFileExisted check below, which reads that field right after the
    	// call.
    	dealCommonFileProperty();
    	// 文件不存在且未在下载时开始下载
    	if( !isFileExisted && !message.isFileDownloading() ) {
			startDownloadFile(false, false);
    	}
        // The duration string is parsed to a double, rounded and turned back into an int: "4.6"
        // gives 4.6, then 5, then "5", then 5.
        int len = StringUtil.parseInt(String.valueOf(Math.round(StringUtil.parseDouble(message.getAudioDuration()))));
        // The length is shown with a trailing double quote, so 5 shows as 5".
        voiceLength.setText(String.valueOf(len) + "\"");
        setRecodingWidth(len);
        // 如果是正在播放的语音
        if (EaseChatRowVoicePlayClickListener.playMsgId != null && EaseChatRowVoicePlayClickListener.playMsgId.equals(message.getMsgId() + message.isSendMsg()) 
        		&& EaseChatRowVoicePlayClickListener.isPlaying) {
            // playMsgId holds the message id with the sent flag appended (id + "true" or id +
            // "false"), so a match needs the same id and direction. When it matches and playback
            // is on, a row rebuilt by notifyDataSetChanged starts the animation again on its own
            // image.
            if (message.isSendMsg())
                voiceImage.setImageResource(R.drawable.voice_to_icon);
            else
                voiceImage.setImageResource(R.drawable.voice_from_icon);
            // The cast holds only while voice_to_icon and voice_from_icon are frame animations;
            // the listener casts the same drawables.
            AnimationDrawable voiceAnimation = (AnimationDrawable) voiceImage.getDrawable();
            voiceAnimation.start();
        } else {
            if (message.isSendMsg())
                voiceImage.setImageResource(R.drawable.icon_vioce_right);
            else
                voiceImage.setImageResource(R.drawable.icon_vioce_left);
        }
        // 未播放的语音（对方发的），显示红点表示未听过（自己发的不存在未听过语音）
        if (!message.isSendMsg() ) {
            if( message.getIsArcPlayed() == 0){// 语音未播放
            	unreadImage.setVisibility(View.VISIBLE);
            }else{// 语音已播放
            	unreadImage.setVisibility(View.GONE);
            }
        } 
        // Sending status is applied last, after content and icons are set.
        handleSendMessage();
    }

    @Override
    protected void onUpdateView() {
        super.onUpdateView();
    }

    @Override
    protected void onBubbleClick() {
    	// The played flag is updated before playback starts, so the red dot is gone as soon as the
    	// sound begins. A fresh listener is made on each tap; its shared static state lets it stop
    	// whatever row is playing now.
    	if( isFileExist(message.getFilePath()) ){// 文件存在
    		refreshFileState();
    		new EaseChatRowVoicePlayClickListener(message, voiceImage, unreadImage, adapter, activity).onClick(bubbleLayout);
    	}else{// 语音文件不存在
    		// Without a file, a tap only shows a toast while the download is running; otherwise it
    		// does nothing.
    		handleFileClick();// 处理文件点击
    	}
    }

    @Override
    protected void onFindViewById() {
        voiceImage = (ImageView) findViewById(R.id.iv_voice);
        voiceLength = (TextView) findViewById(R.id.tv_length);
        unreadImage = (ImageView) findViewById(R.id.iv_unread_voice);
        voiceBubble = (RelativeLayout) findViewById(R.id.bubble);
    }
    
    /**
	 * 刷新文件的状态
	 */
	private void refreshFileState() {
		if (!message.isSendMsg() && message.getIsArcPlayed() == 0) {
			// This runs only for received messages not yet played, so later taps skip the ChatView
			// calls. Setting the local flag to 1 keeps the dot hidden when the row is rebuilt.
			ChatView.getInstance().setStatus(message.getMsgId(), 2, 1);
			message.setIsArcPlayed(1);
			unreadImage.setVisibility(View.GONE);
			if (!message.isSendMsg() && message.getIsReplyed() == 0) {
				// The reply call is made only while getIsReplyed is 0; setting it to 2 makes sure
				// it fires once per message.
				ChatView.getInstance().sendHandlerReplyed(message);
				message.setIsReplyed(2);
			}
		}
	}
	
	/**
	 * 处理文件点击（当文件不存在时）
	 */
	private void handleFileClick() {
		if( message.isFileDownloading() ){// 文件下载中
			String msg = mContext.getString(R.string.ease_chatrow_voice_downloading);
   	    	ToastUtils.getInstance().show(msg);
		}
	}

	/**
	 * 处理发送文件信息
	 */
	@Override
	protected void handleSendMessage() {
		// 自己发的
        if (message.isSendMsg()) {
        	// An acked message hides both indicators unless its status is 3, which still shows the
        	// failure icon. Otherwise status 4 shows the spinner, 3 the failure icon, and 1 or 2
        	// hide both; any other status leaves the views as they were.
        	if( message.isAcked() && message.getMsgStatus() != 3 ) {
    			progressBar.setVisibility(View.GONE);
    			statusView.setVisibility(View.GONE);
    			return;
    		}
        	switch (message.getMsgStatus()) {
			case 1:
				progressBar.setVisibility(View.GONE);
				statusView.setVisibility(View.GONE);
				break;
			case 4:
				progressBar.setVisibility(View.VISIBLE);
				statusView.setVisibility(View.GONE);
				break;
			case 3:
				progressBar.setVisibility(View.GONE);
				statusView.setVisibility(View.VISIBLE);
				break;
			case 2:
				progressBar.setVisibility(View.GONE);
				statusView.setVisibility(View.GONE);
				break;
			}
		}else{// 别人发来的 
			// For received voice, an existing file clears the downloading flag and hides the
			// spinner. A missing file hides it only when getFileProcess is 0; any other value
			// leaves the spinner as it is.
			if(isFileExisted){// 文件存在
				message.setFileDownloading(false);// 文件不在下载中
				progressBar.setVisibility(View.GONE);
			}else if(!isFileExisted && message.getFileProcess() == 0){ // 文件不存在且状态为正常
				progressBar.setVisibility(View.GONE);
			}
		}
      
    }
    
    

    /**
     * 设置语音的长度
     * 
     * @param recordingTime
     */
    public void setRecodingWidth(int recordingTime) {
    	// The width is 3 dp per second plus 110 dp, capped at 220 dp. A 10-second clip gives 140
    	// dp and 0 seconds gives 110 dp. From 37 seconds on (221) the cap holds. The bubble's
    	// existing LayoutParams object is changed in place.
    	int dataWidth = recordingTime * 3 + 110;
        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) voiceBubble.getLayoutParams();
        lParams.width = DensityUtil.dip2px(getContext(), dataWidth > 220 ? 220.0F : dataWidth);
    }

}
