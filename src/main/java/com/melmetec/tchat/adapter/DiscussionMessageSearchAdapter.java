/*
 * Lists chat messages found by a search, showing sender, text and time for each row. The list
 * reference is held directly; setData swaps it and notifies the list, while a null list counts as
 * empty. Only text messages (content type 0) get their fields bound. The first row sits closer to
 * the top than later rows. getItem returns null and every id is 0, so callers need the list itself
 * to reach a message.
 */
package com.melmetec.tchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melmetec.mainui.R;
import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.communicationprotocol.MessageContent;
import com.melmetec.tchat.util.DateUtil;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.ArrayList;

public class DiscussionMessageSearchAdapter extends BaseAdapter {

    private Context mContext;
    ArrayList<ChatMessage> chatMsgList;

    private LayoutInflater inflater;


    public DiscussionMessageSearchAdapter(Context context, ArrayList<ChatMessage> chatMsgList) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        this.chatMsgList = chatMsgList;
    }

    @Override
    public int getCount() {
        return chatMsgList == null ? 0 : chatMsgList.size();
    }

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
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.discussion_message_search_item, null);
            findView(convertView, viewHolder);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only messages with content type 0 have their name, text and time bound.
        ChatMessage chatMessage = chatMsgList.get(position);
        // 只处理文本消息
        if(chatMessage.getMessageContentType() == 0) {
            setTextData(viewHolder, chatMessage);
        }
        // New layout params are set on each bind: an 18dp left margin on every row, and a top
        // margin of 15dp on the first row and 30dp on the rest.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if(position==0) {
            params.setMargins(SCPSystemUtil.dip2px(mContext,18), SCPSystemUtil.dip2px(mContext,15), 0, 0);
        } else {
            params.setMargins(SCPSystemUtil.dip2px(mContext,18), SCPSystemUtil.dip2px(mContext,30), 0, 0);
        }
        viewHolder.rRelative.setLayoutParams(params);
        return convertView;
    }

    private void findView(View v, ViewHolder vh) {
        vh.mName = (TextView) v.findViewById(R.id.mName);
        vh.mTime = (TextView) v.findViewById(R.id.mTime);
        vh.mContent = (TextView) v.findViewById(R.id.mContent);
        vh.rRelative = (RelativeLayout) v.findViewById(R.id.rRelative);
    }

    public void setData(ArrayList<ChatMessage> chatMsgList) {
        this.chatMsgList = chatMsgList;
        notifyDataSetChanged();
    }
    
    private void setTextData(ViewHolder viewHolder, ChatMessage chatMessage) {
        
        if (null == chatMessage) {
            return;
        }
        viewHolder.mName.setText(chatMessage.getSenderName());
        // The stored content is JSON; the text view is set only when parsing returns an object.
        MessageContent.TextMessageContent textContent = MessageContent.TextMessageContent.json2BeanObject(chatMessage.getMessageContent());
        if (textContent != null) {
            viewHolder.mContent.setText(textContent.getContent());
        }
        
        // The send time is formatted by DateUtil for the message list.
        String time = DateUtil.convertMessageListTime(chatMessage.getMsgTime());
        viewHolder.mTime.setText(time);
    }
    

    public static class ViewHolder {
        private TextView mName, mTime, mContent;
        private RelativeLayout rRelative;
    }

}
