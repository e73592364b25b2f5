/*
 * Holds two shared static tables for the conversation list: broadcast action names and numeric
 * message-type codes.
 */
package com.melmetec.chatui.ui.conversation;

public class ConversationActions {

    /**
     * Action strings kept as literals; action_contact_icon_uodated is also listed in ChatActions.
     */
    protected static String[] actions = new String[]{
            "action_switch_company",
            "action_refresh_group_photo",
            "im_refresh_conversation",
            "im_tip_pc_login",
            "com.melmetec.tchat.update.group.name",
            "action_has_unread_meeting",
            "com.melmetec.tchat.msg.broadCast",
            "action_has_unread_msg",
            "action_contact_icon_uodated",
            "im_refresh_titlebar",
            "err_network_disconnected",
            "refuse_join_company",
            "UPDATE_REDPOINT",
            "sdk_status_chanage",
            "server_update_user_out",
            "update_appplugin_cache",
            "REFRESH_BANNER",
            "REFRESH_BANNER_AD_POLICY",
    };

    /**
     * Raw message-type numbers. Several of them, such as 268438019, also appear in ChatActions,
     * where BaseOperation.getStringByWiMsgType turns them into strings.
     */
    protected static int[] messageTypes = new int[]{
            268436737,
            268438019,
            536873989,
            536876805,
            536876806,
            536872455,
            536874497,
            536877057,
            268441358,
            536872963,
            536876802,
            536876803,
            536876807,
            268437252,
            536873988,
            536876804,
            536871091,
            268441102,
            268435798
    };
}
