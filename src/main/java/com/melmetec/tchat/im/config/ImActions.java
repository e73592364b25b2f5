/*
 * Holds string action names for events such as inserting announcement or vote messages, red-packet
 * and VoIP chat messages, deleting or renaming conversations, and processing push or business
 * messages. All values shown are distinct, so matching on a value picks exactly one constant.
 */
package com.melmetec.tchat.im.config;

public class ImActions
{
  public static final String ACTIONS_ANNOUNCE_INSERT_MESSAGE = "AnnounceInsertMessage";

  public static final String ACTIONS_VOTE_INSERT_MESSAGE = "VoteInsertMessage";

  /**
   * Unlike most entries here, the value repeats the constant's own upper-case name instead of
   * using a camel-case action word.
   */
  public static final String COMMPENT_MSG_INTENT_DATA = "COMMPENT_MSG_INTENT_DATA";

  public static final String ACTIONS_UPDATE_CHAT_MESSAGE_RED_PACKET_STATE = "UpdateChatMessageRedPacketState";

  public static final String ACTIONS_GENERATE_RED_PACKET_CHAT_MESSAGE = "GenerateRedPacketChatMessage";

  public static final String ACTIONS_RECEIVE_RED_PACKET_CHAT_MESSAGE = "ReceiveRedPacketChatMessage";

  public static final String ACTIONS_GENERATE_VOIP_CHAT_MESSAGE = "GenerateVoipChatMessage";

  public static final String ACTIONS_DELETE_CONVERSATION_RECORD = "DeleteConversationRecord";
  
  /**
   * The value is the literal group_mmebers_update_action and is not derived from the constant
   * name, so any code comparing strings must use this exact text.
   */
  public static final String ACTIONS_RECEIVE_DISGROUP_MEMBERS_UPDATE = "group_mmebers_update_action";
  
  public static final String ACTIONS_PROCESS_OA_MSG = "ProcessOAMsg";

  public static final String ACTIONS_PROCESS_BILL_MSG = "ProcessBillMsg";

  public static final String ACTIONS_PROCESS_BANK_RECONCILIATION_MSG = "ProcessBankReconciliationMsg";

  public static final String ACTIONS_PROCESS_BANK_NOTICE_MSG = "ProcessBankNoticeMsg";
  
  public static final String ACTIONS_PROCESS_AFFAIR_MSG = "ProcessAffairMsg";

  public static final String ACTION_MELMETEC_PUSH = "melmetecPush";

  /**
   * Like the value above, this one is the constant's own name in upper case, so it differs from
   * the camel-case string "melmetecPush" of the previous constant.
   */
  public static final String ACTION_MPAAS_MELMETEC_PUSH_NOTIFY = "ACTION_MPAAS_MELMETEC_PUSH_NOTIFY";
  
  /**
   * This value and contactui_cache_update_contact use lowercase underscore form. SetRedPointStatus
   * below is a separate action with a different string.
   */
  public static final String IM_CLEAR_REDPOINT_STATUS = "im_clear_redpoint_status";
  
  public static final String ACTIONS_SET_RED_POINT_STATUS = "SetRedPointStatus";
  
  public static final String ACTIONS_UPDATE_DISGROUP_NOTIFY_CONVERS = "UpdateDisGroupNotifyConvers";
  
  public static final String ACTIONS_UPDATE_MSG_ID = "UpdateMsgId";
  

  /*
   * 消息提醒相关
   */
  /**
   *  修改会议名称
   */
   public static final String ACTIONS_MEETING_UPDATE_MEETING_CONVERS = "MeetingUpdateMeetingConvers";

	/**
	 *  修改单聊、多人、群聊、会议等会话名称
	 */
	public static final String ACTIONS_GROUP_UPDATE_CONVERSATION_NAME = "GroupUpdateConversationName";

	/**
	 *  删除单聊、多人、群聊、会议等会话
	 */
	public static final String ACTIONS_GROUP_DELETE_CONVERSATION = "GroupDeleteConversation";
	
	
	/**
	 * 设置、消息免打扰改变
	 */
	public static final String ACTIONS_GROUP_UPDATE_CONVERT_MESSAGE_DND = "GroupUpdateConvertMessageDnd";
	
	public static final String ACTIONS_CONTACTUI_CACHE_UPDATE_CONTACT = "contactui_cache_update_contact";
}
