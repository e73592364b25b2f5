/*
 * Declares storage operations for the read state of group messages: recording readers from
 * ReceiveMsgStatusChange records, setting or restoring the unread state of a ChatMessage, and
 * loading a message's GroupMsgStatus.
 */
package com.melmetec.tchat.im.db;

import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.GroupMsgStatus;
import com.melmetec.tchat.im.message.deprecatedmessage.ReceiveMsgStatusChange;

import java.util.List;

/**
 * 群消息状态数据库操作接口
 */
public interface IGroupMsgStatusDbHelper {
	/**
	 * 更新消息查阅状态
	 */
	int  setGroupMsghasReadStatus(String cid, String groupid, String tenantId, ReceiveMsgStatusChange msg);
	/**
	 * 设置群消息未读状态
	 */
	int setGroupMsgUnreadStatus(ChatMessage chatmessage, String cid, final String tenantId, final String user, final int convertMsgStatus, String senderId);
	
	/**
	 * 恢复阅读标识
	 */
	int recoveryGroupMsghasReadStatus(ChatMessage chatmessage);
	
	/**
	 * 群发消息状态
	 */
	GroupMsgStatus queryGroupMsgStatusByMsgId(String msgId);

	/**
	 * Batch form that takes a list of changes for one cid and groupid instead of a single change;
	 * unlike the single form it has no tenantId parameter.
	 */
	int setGroupMsghasReadStatusBatch(String cid, String groupid, List<ReceiveMsgStatusChange> msgList);
}
