/*
 * Copies a handful of identifying fields from either of two message classes into a new
 * ChatMessageModel, the type used by the extension interface. Both converters return null for null
 * input and otherwise build a new model each call.
 */
package com.melmetec.tchat.im.util;

import com.melmetec.tchat.extendInterface.im.ChatMessageModel;
import com.melmetec.tchat.im.imviewmodel.ChatViewModel;
import com.melmetec.tchat.im.message.ChatMessage;

public class IMExtendUtil {

    /**
     * ChatMessage 转 ChatMessageModel
     *
     * @param message
     * @return
     */
    public static ChatMessageModel ChatMessage2ChatMessageModel(ChatMessage message) {

        if (message == null) {
            return null;
        }
        // Only id, type, sender id, sender name and receiver id are copied here; any other model
        // field keeps whatever default ChatMessageModel gives it.
        ChatMessageModel tempModel = new ChatMessageModel();
        tempModel.setMsgId(message.getMsgId());

        tempModel.setMessageType(message.getMessageType());

        tempModel.setSenderID(message.getSenderID());

        tempModel.setSenderName(message.getSenderName());

        tempModel.setReceiverID(message.getReceiverID());

        return tempModel;
    }

    /**
     * ChatViewModel 转 ChatMessageModel
     *
     * @param message
     * @return
     */
    public static ChatMessageModel ChatViewModel2ChatMessageModel(ChatViewModel message) {

        if (message == null) {
            return null;
        }
        ChatMessageModel tempModel = new ChatMessageModel();
        tempModel.setMsgId(message.getMsgId());

        tempModel.setMessageType(message.getMessageType());

        tempModel.setSenderID(message.getSenderID());

        tempModel.setSenderName(message.getSenderName());

        tempModel.setReceiverID(message.getReceiverID());

        // Unlike the ChatMessage converter, this one also carries the content type across from the
        // view model.
        tempModel.setMessageContentType(message.getMessageContentType());

        return tempModel;
    }
}
