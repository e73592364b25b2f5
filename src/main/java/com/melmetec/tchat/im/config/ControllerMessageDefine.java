/*
 * Builds the client's table of control messages as ControllerMessage entries. Each entry holds two
 * leading ints, a MessageCmdDefine command string, a message class, a boolean, another int and,
 * for some entries, a path. Five private arrays group the entries by their leading int, and a
 * static block copies them into one shared list that getControllerMessage returns. Path-backed
 * entries get their path from MessageTypeDefine.getMessageUrl while the arrays are being built.
 * Java's class initialization guarantees that MessageTypeDefine's map is already filled at that
 * point. The list is built once, when the class loads, and nothing here clears or reorders it.
 */
package com.melmetec.tchat.im.config;

import com.melmetec.tchat.base.ControllerMessage;
import com.melmetec.tchat.im.message.ChatMessageFiredAckRequest;
import com.melmetec.tchat.im.message.ChatMessageForNetwork;
import com.melmetec.tchat.im.message.DownloadSilentUserListRequest;
import com.melmetec.tchat.im.message.DownloadSilentUserListResult;
import com.melmetec.tchat.im.message.GetMeetingChatSwitchRequest;
import com.melmetec.tchat.im.message.GetMeetingChatSwitchResult;
import com.melmetec.tchat.im.message.MeetingChatSwitchRequest;
import com.melmetec.tchat.im.message.ReceiveMelmetecNotify;
import com.melmetec.tchat.im.message.ReceiveUploadProgress;
import com.melmetec.tchat.im.message.ReceiveUserLoginRemind;
import com.melmetec.tchat.im.message.SendHasReadMsgRequest;
import com.melmetec.tchat.im.message.SendHasReadMsgResult;
import com.melmetec.tchat.im.message.SendRevokeMsgRequest;
import com.melmetec.tchat.im.message.SendRevokeMsgResult;
import com.melmetec.tchat.im.message.deprecatedmessage.ReceiveUserSilentSettingRemind;
import com.melmetec.tchat.im.message.deprecatedmessage.SendAppQuestionRequest;
import com.melmetec.tchat.im.message.deprecatedmessage.SetSilentUserListRequest;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.robotplugin.model.AppTerminalEvent;

import java.util.ArrayList;

/**
 * sControlAllMsgList is protected, so subclasses reach the same merged list directly rather than
 * through getControllerMessage.
 */
public class ControllerMessageDefine extends MessageCmdDefine {
    /**
     * 控制消息列表
     */
    protected static ArrayList<ControllerMessage> sControlAllMsgList = new ArrayList<ControllerMessage>();

    /**
     * Every entry in this array starts with 4, ends its fixed arguments with true and 30, and
     * carries no path.
     */
    private static ControllerMessage[] sArrayControlCmdMsg_Recv = new ControllerMessage[] {
            new ControllerMessage(4,
                    536871043,
                    MessageCmdDefine.MSG_CMD_UPLOAD_ATTACHMENT_PROCESS_MSG,
                    ReceiveUploadProgress.class, true, 30),
            new ControllerMessage(4,
                    8321, MessageCmdDefine.MSG_CMD_RECEIVE_MSGSTATUSCHANGE,
                    WiMessage.class, true, 30),
            new ControllerMessage(4,
                    536872465,
                    MessageCmdDefine.MSG_CMD_STANDBANK_RECEIVE_USER_LOGINREMIND, ReceiveUserLoginRemind.class, true,
                    30),
            new ControllerMessage(4,
                    536872466, MessageCmdDefine.MSG_CMD_RECEIVE_USER_SILENT_SETTINGREMIND,
                    ReceiveUserSilentSettingRemind.class, true, 30),
            new ControllerMessage(4, 536871091,
                    MessageCmdDefine.MSG_CMD_MELMETEC_PUSH_MSG, ReceiveMelmetecNotify.class, true, 30) };

    /**
     * These entries start with 2. The RecvFromUser array repeats the same second numbers (128,
     * 129, 136, 139) with the same strings and classes, so the second number alone does not single
     * out an entry in the merged list.
     */
    private static ControllerMessage[] sArrayControlCmdMsg_SendToUser = new ControllerMessage[] {
            new ControllerMessage(2, 128,
                    MessageCmdDefine.MSG_CMD_SEND_P2P_CHAT_MSG_REQUEST, ChatMessageForNetwork.class, true, 2),
            new ControllerMessage(2, 129,
                    MessageCmdDefine.MSG_CMD_SEND_G2G_CHAT_MSG_REQUEST, ChatMessageForNetwork.class, true, 2),
            new ControllerMessage(2, 136,
                    MessageCmdDefine.MSG_CMD_SEND_CHAT_MSG_FIREDACK_REQUEST, ChatMessageFiredAckRequest.class, true, 14),
            new ControllerMessage(2,139,
            		MessageCmdDefine.MSG_CMD_RECEIVE_SYNCROBOTREAD,AppTerminalEvent.class,true,16)};

	/**
	 * Matches the SendToUser array entry for entry, except that each one starts with 5.
	 */
	private static ControllerMessage[] sArrayControlCmdMsg_RecvFromUser = new ControllerMessage[] {
	            new ControllerMessage(5, 128,
	                    MessageCmdDefine.MSG_CMD_SEND_P2P_CHAT_MSG_REQUEST, ChatMessageForNetwork.class, true, 2),
	            new ControllerMessage(5, 129,
	                    MessageCmdDefine.MSG_CMD_SEND_G2G_CHAT_MSG_REQUEST, ChatMessageForNetwork.class, true, 2),
	            new ControllerMessage(5, 136,
	                    MessageCmdDefine.MSG_CMD_SEND_CHAT_MSG_FIREDACK_REQUEST, ChatMessageFiredAckRequest.class, true, 14),
	            new ControllerMessage(5,139,
	            		MessageCmdDefine.MSG_CMD_RECEIVE_SYNCROBOTREAD,AppTerminalEvent.class,true,16)};

    /**
     * The entries for 1073, 1074, 1091 and 1092 pass that same number to getMessageUrl. All four
     * are registered in MessageTypeDefine, so each path is non-null. The 130 and 131 entries use
     * false and pass no path.
     */
    private static ControllerMessage[] sArrayControlCmdMsg_SendToServer = new ControllerMessage[] {
            new ControllerMessage(1, 130,
                    MessageCmdDefine.MSG_CMD_SEND_HASREAD_MSG_REQUEST, SendHasReadMsgRequest.class, false,
                    11),
            new ControllerMessage(1, 131,
                    MessageCmdDefine.MSG_CMD_SEND_REVOKE_MSG_REQUEST, SendRevokeMsgRequest.class, false,
                    12),
            new ControllerMessage(1, 1073,
                    MessageCmdDefine.MSG_CMD_SET_SILENTUSERLIST_REQUEST, SetSilentUserListRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(1073)),
            new ControllerMessage(1,
                    1074,
                    MessageCmdDefine.MSG_CMD_DOWNLOAD_SILENTUSERLIST_REQUEST, DownloadSilentUserListRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(1074)),
            new ControllerMessage(1,
                    1091,
                    MessageCmdDefine.MSG_CMD_MEETING_CHAT_SWITCH_REQUEST, MeetingChatSwitchRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(1091)),
            new ControllerMessage(1,
                    1092,
                    MessageCmdDefine.MSG_CMD_GET_MEETING_CHAT_SWITCH_REQUEST, GetMeetingChatSwitchRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(1092)) };

    /**
     * Command strings here equal those of the matching requests. For example, both hasRead
     * constants are "MSG_CMD_SEND_HASREAD_MSG", so the 130 and 4226 entries share a string and
     * differ only by their numbers. The 548 entry is built like a SendToServer one: it starts with
     * 1 and takes a path from getMessageUrl(548).
     */
    private static ControllerMessage[] sArrayControlCmdMsg_ServerAck = new ControllerMessage[] {
            new ControllerMessage(3, 4226,
                    MessageCmdDefine.MSG_CMD_SEND_HASREAD_MSG_RESULT, SendHasReadMsgResult.class, false,
                    11),
            new ControllerMessage(3, 268435587,
                    MessageCmdDefine.MSG_CMD_SEND_REVOKE_MSG_RESULT, SendRevokeMsgResult.class, false,
                    12),
            new ControllerMessage(1, 548,
                    MessageCmdDefine.MSG_CMD_GET_APP_ANSWER_RESULT, SendAppQuestionRequest.class, true, 30,
                    MessageTypeDefine.getMessageUrl(548)),
            new ControllerMessage(3, 268436529,
                    MessageCmdDefine.MSG_CMD_SET_SILENTUSERLIST_RESULT, WiMessage.class, true, 30),
            new ControllerMessage(3,
                    268436530,
                    MessageCmdDefine.MSG_CMD_DOWNLOAD_SILENTUSERLIST_RESULT, DownloadSilentUserListResult.class, true,
                    30),
            new ControllerMessage(3,
                    268436547,
                    MessageCmdDefine.MSG_CMD_MEETING_CHAT_SWITCH_RESULT, WiMessage.class, true, 30),
            new ControllerMessage(3,
                    268436548,
                    MessageCmdDefine.MSG_CMD_GET_MEETING_CHAT_SWITCH_RESULT, GetMeetingChatSwitchResult.class, true,
                    30) };
    

    /*
     * 静态初始化
     */
    static {
        // Java runs static initializers in textual order, so the arrays and the list above already
        // exist here; moved above them, these loops would hit null and throw NullPointerException.
        // The merged order is SendToServer, ServerAck, Recv, SendToUser, RecvFromUser, giving 26
        // entries in all.
        for (ControllerMessage controlMessage : sArrayControlCmdMsg_SendToServer) {
            // ArrayList.add keeps duplicates, so the merged list holds both the 2 and the 5
            // variants of 128, 129, 136 and 139.
            sControlAllMsgList.add(controlMessage);
        }
        for (ControllerMessage controlMessage : sArrayControlCmdMsg_ServerAck) {
            sControlAllMsgList.add(controlMessage);
        }
        for (ControllerMessage controlMessage : sArrayControlCmdMsg_Recv) {
            sControlAllMsgList.add(controlMessage);
        }
        for (ControllerMessage controlMessage : sArrayControlCmdMsg_SendToUser) {
            sControlAllMsgList.add(controlMessage);
        }
        for (ControllerMessage controlMessage : sArrayControlCmdMsg_RecvFromUser) {
            sControlAllMsgList.add(controlMessage);
        }

    }

    public static ArrayList<ControllerMessage> getControllerMessage() {
        // Returns the shared list itself, not a copy, so a caller that adds or removes entries
        // changes what every later caller sees.
        return sControlAllMsgList;
    }

}
