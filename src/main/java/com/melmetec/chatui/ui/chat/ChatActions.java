/*
 * Keeps one shared table of broadcast action names for the chat screen. It mixes literal action
 * strings with strings that BaseOperation.getStringByWiMsgType produces from numeric message
 * types. The table is filled once, when the class is first initialized, so every
 * getStringByWiMsgType call here runs at that moment.
 */
package com.melmetec.chatui.ui.chat;

import com.melmetec.tchat.base.BaseOperation;

public class ChatActions {
    /**
     * Protected and static, so classes in this package and subclasses read, and may alter, the
     * same array. The trailing comma adds no empty entry, and several message-type numbers here
     * also appear in ConversationActions.messageTypes.
     */
    protected static String[] broadcastActions = new String[]{
            "im_refresh_chatmsg_status",
            "com.melmetec.tchat.send.file.broadCast",
            "com.melmetec.tchat.send.video.broadCast",
            "im_refresh_chatmsg_fileprocess",
            "im_refresh_chatmsg_file_download_result",
            "refresh_unread_newmsg_number",
            "im_refresh_unread_msg_tip",
            "com.melmetec.tchat.send.image.broadCast",
            "com.melmetec.thcat.update.fire.img.broadcast",
            "clear_forward_cache",
            BaseOperation.getStringByWiMsgType(536876803),
            BaseOperation.getStringByWiMsgType(536876802),
            BaseOperation.getStringByWiMsgType(536876805),
            BaseOperation.getStringByWiMsgType(268441103),
            BaseOperation.getStringByWiMsgType(536876804),
            BaseOperation.getStringByWiMsgType(268441102),
            BaseOperation.getStringByWiMsgType(536873991),
            BaseOperation.getStringByWiMsgType(268436532),
            BaseOperation.getStringByWiMsgType(268436551),
            "refresh_revoke_msg",
            "updatecache_chat_detail_message_done",
            "refresh_fire_message_time",
            "chat_titleBar_refresh",
            "AUTO_CHANGE_INPUT_MODE",
            "LAST_CHANGE_INPUT_MODE",
            "com.melmetec.notify.group.broadCast",
            "com.melmetec.thcat.update.group.nick.broadcast",
            "action_contact_icon_uodated",
            "com.melmetec.tchat.deleteconversion.broadCast",
            "Gif_Manage",
            "action_broadtcast_delete_user",
            BaseOperation.getStringByWiMsgType(536872457),
            "emoji_menu_open",
            "updatecache_search_chat_detail_message_done",
            "seek_chatmsg_to_bottom",
            "update_discuss_title",
            BaseOperation.getStringByWiMsgType(268438019),
            "get_more_chat",
            "init_emoj",
    };


}
