/*
 * Lets a caller add its own row kinds: it says how many custom types exist, maps a message to one
 * and builds its row.
 */
package com.melmetec.chatui.widget.chatrow;

import android.widget.BaseAdapter;

import com.melmetec.tchat.im.message.ChatMessage;

public interface EaseCustomChatRowProvider {
    int getCustomChatRowTypeCount();
    
    int getCustomChatRowType(ChatMessage message);
    
    BaseEaseChatRow getCustomChatRow(ChatMessage message, int position, BaseAdapter adapter);
}
