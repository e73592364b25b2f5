/*
 * Builds, per instance, a table from incoming integer message ids to the Java type used for each
 * id, and answers lookups through getMsgClassType. The constructor fills the table, so every
 * lookup on a constructed instance sees all twelve entries. The public IM_MSG_TYPE array is kept
 * separately from the table: ids such as 128 appear in the array with no table entry, and
 * 268436548 has a table entry without appearing in the array.
 */
package com.melmetec.tchat.im.config;

import android.util.SparseArray;

import com.melmetec.tchat.im.message.ChatMessage;
import com.melmetec.tchat.im.message.ChatMessageFiredAckResult;
import com.melmetec.tchat.im.message.GetMeetingChatSwitchResult;
import com.melmetec.tchat.im.message.ReceiveUploadProgress;
import com.melmetec.tchat.im.message.SendChatMessageResult;
import com.melmetec.tchat.im.message.SendHasReadMsgResult;
import com.melmetec.tchat.im.message.SendRevokeMsgResult;
import com.melmetec.tchat.im.message.UpdateMsgId;
import com.melmetec.tchat.im.message.communicationprotocol.AppImMessageStatusWrapper;
import com.melmetec.tchat.im.message.communicationprotocol.AppImMessageWrapper;
import com.melmetec.tchat.im.message.deprecatedmessage.ReceiveMsgStatusChange;
import com.melmetec.tchat.im.message.deprecatedmessage.ReceiveMsgStatusChangeList;

import java.lang.reflect.Type;

/**
 * 注册业务消息和消息实体的对应关系
 * 
 *
 */
public class ReceiveMsgConfig {
	// 注册消息。新定义的消息需在此注册，否则将收不到对应消息。
	public static int[] IM_MSG_TYPE = {
			4225, 8320, 536871043, 128, 4226, 8321, 8322, 268435587, 268437255, 8326, 4232,
			536871047, 536872964, 536872465, 1879048193, 268436529, 268436530, 536872466, 1342177281,
			1342177282, 536871091
	};

	/**
	 * SparseArray keys on a primitive int, so lookups need no boxing. Putting an existing key
	 * again replaces the earlier type.
	 */
	private SparseArray<Type> imRegisterMsgTypeMap = new SparseArray<Type>();

	public ReceiveMsgConfig() {
		// The table is filled in the constructor, not statically, so each ReceiveMsgConfig
		// instance holds its own copy.
		configPushMessageCorrespondTable();
	}

	private void configPushMessageCorrespondTable() {

		/*
		 * 单向(点对点)消息发送确认
		 */
		imRegisterMsgTypeMap.put(
				4232,
				ChatMessageFiredAckResult.class);

		/*
		 * 消息送达报告通报(对于当前用户发送消息的状态的状态改变，如送达、已读)
		 */
		imRegisterMsgTypeMap.put(8321,
				ReceiveMsgStatusChange.class);

		/*
		 * 消息送达报告批量通报
		 */
		imRegisterMsgTypeMap.put(8322,
				ReceiveMsgStatusChangeList.class);
		/*
		 * 聊天消息发送返回错误消息
		 */
		imRegisterMsgTypeMap.put(4225,
				SendChatMessageResult.class);
		/*
		 * 上传文件处理消息通知
		 */
		imRegisterMsgTypeMap.put(
				536871043,
				ReceiveUploadProgress.class);
		/*
		 * 接收用户消息
		 */
		imRegisterMsgTypeMap.put(8320, ChatMessage.class);

		// 消息已读结果
		imRegisterMsgTypeMap.put(
				4226,
				SendHasReadMsgResult.class);
		// 撤回结果反馈
		imRegisterMsgTypeMap.put(268435587,
				SendRevokeMsgResult.class);
		imRegisterMsgTypeMap.put(1879048193,
				UpdateMsgId.class);

		// 应用消息
		imRegisterMsgTypeMap.put(1342177281,
				AppImMessageWrapper.class);
		// 应用消息状态改变
		imRegisterMsgTypeMap.put(
				1342177282,
				AppImMessageStatusWrapper.class);
		// 268436548 is also the GetMeetingChatSwitchResult entry in ControllerMessageDefine's
		// server-ack table, so the same id maps to the same class in both places.
		imRegisterMsgTypeMap.put(
		        268436548,
		        GetMeetingChatSwitchResult.class);
	}

	/**
	 * 
	 * @param msgId
	 * @return 返回值是null or 返回类型
	 */
	public Type getMsgClassType(int msgId) {
		// SparseArray.get returns null for an id with no entry; for example, getMsgClassType(128)
		// is null even though 128 is in IM_MSG_TYPE, so callers need a null check.
		return imRegisterMsgTypeMap.get(msgId);
	}

}
