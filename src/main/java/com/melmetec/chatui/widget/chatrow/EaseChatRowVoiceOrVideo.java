/*
 * Shows a voice-call or video-call record as a text row with a leading phone or camera icon,
 * reusing EaseChatRowText and overriding only how the text row is finished.
 */
package com.melmetec.chatui.widget.chatrow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import com.melmetec.chatui.R;
import com.melmetec.chatui.widget.dialog.ChatPopupMenuProvider;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;

/**
 * 需要继承EaseChatRowText
 */
public class EaseChatRowVoiceOrVideo extends EaseChatRowText {

    public EaseChatRowVoiceOrVideo(Context context, ChatViewModel message, int position, BaseAdapter adapter,ChatPopupMenuProvider chatMenu) {
        super(context, message, position, adapter, chatMenu);
    }

    @Override
    protected void handleTextMessage() {
        // Sent call records always hide the spinner and failure icon; their send status is not
        // checked.
        if (message.isSendMsg()) {
        	progressBar.setVisibility(View.GONE);
        	statusView.setVisibility(View.GONE);
        }
    	
        // Type 9 gets the phone icon and type 10 the video icon; any other type gets no icon here.
        int msgType = message.getMessageContentType();
        if (msgType == 9) {// 语音通话
            Drawable voideIcon = ContextCompat.getDrawable(mContext,
                    R.drawable.icon_msg_phonecall);
            // setCompoundDrawables draws nothing without bounds, so the icon is given its own
            // minimum size first.
            voideIcon.setBounds(0, 0, voideIcon.getMinimumWidth(), voideIcon.getMinimumHeight());
            contentView.setCompoundDrawables(voideIcon, null, null, null);
        } else if (msgType == 10) {// 视频通话
            Drawable voideIcon = ContextCompat.getDrawable(mContext,
                    R.drawable.icon_msg_videocall);
            voideIcon.setBounds(0, 0, voideIcon.getMinimumWidth(), voideIcon.getMinimumHeight());
            contentView.setCompoundDrawables(voideIcon, null, null, null);
        }
    }

}
