/*
 * Defines command-name strings, which ControllerMessageDefine inherits by extending this class and
 * attaches to its control-message entries. Values take several forms: hex-like strings for the
 * chat send and fire-ack commands, MSG_CMD_ names, and dotted or underscored names. Several
 * request/result pairs hold the same string; for example, MSG_CMD_SEND_HASREAD_MSG_REQUEST and
 * _RESULT are both "MSG_CMD_SEND_HASREAD_MSG". A string alone therefore does not tell a request
 * from its result, and ControllerMessageDefine's entries for such pairs differ by their numbers.
 */
package com.melmetec.tchat.im.config;

public class MessageCmdDefine {
	/*
	 * 发送聊天消息相关命令消息定义
	 */

	/**
	 * 点对点消息发送命令消息
	 */
	public final static String MSG_CMD_SEND_P2P_CHAT_MSG_REQUEST = "0x04025001";

	/**
	 * 群对群消息发送命令消息
	 */
	public final static String MSG_CMD_SEND_G2G_CHAT_MSG_REQUEST = "0x04025002";

	/**
	 * 消息焚毁确认命令消息
	 */
	public final static String MSG_CMD_SEND_CHAT_MSG_FIREDACK_REQUEST = "0x04026001";

	/**
	 * 消息状态变更消息
	 */
	public final static String MSG_CMD_RECEIVE_MSGSTATUSCHANGE = "MSG_CMD_RECEIVE_MSGSTATUSCHANGE";

	/**
	 * 获取应用问题列表
	 */
	public final static String MSG_CMD_GET_APP_QUESTION_LIST_REQUEST = "MSG_CMD_GET_APP_QUESTION";
	/**
	 * Unlike the question-list request above, this constant has its own value,
	 * "MSG_CMD_GET_APP_ANSWER". ControllerMessageDefine lists it with 548, whose path comes from
	 * MessageTypeDefine.
	 */
	public final static String MSG_CMD_GET_APP_ANSWER_RESULT = "MSG_CMD_GET_APP_ANSWER";

	/**
	 * 上传附件处理消息提醒
	 */
    public final static String MSG_CMD_UPLOAD_ATTACHMENT_PROCESS_MSG = "MSG_CMD_UPLOAD_ATTACHMENT_PROCESS_MSG";

	/**
	 * 接受标准银行，用户登录提醒消息
	 */
	public final static String MSG_CMD_STANDBANK_RECEIVE_USER_LOGINREMIND = "user_pushUserLoginNotice";
	
	/**
     * 推送通知消息
     */
    public final static String MSG_CMD_MELMETEC_PUSH_MSG = "commonClass_commonMethod";
    
    /*
	 * 发送聊天消息相关命令消息定义
	 */
    /**
     * 点对点消息已读命令消息
     */
    public final static String MSG_CMD_SEND_HASREAD_MSG_REQUEST = "MSG_CMD_SEND_HASREAD_MSG";
    /**
     * 点对点消息已读命令反馈消息
     */
	public final static String MSG_CMD_SEND_HASREAD_MSG_RESULT ="MSG_CMD_SEND_HASREAD_MSG" ;
	
	/**
     * 点对点 消息撤销
     */
    public final static String MSG_CMD_SEND_REVOKE_MSG_REQUEST = "MSG_CMD_SEND_REVOKE_MSG";
    /**
     * 点对点消息撤销反馈消息
     */
	public final static String MSG_CMD_SEND_REVOKE_MSG_RESULT ="MSG_CMD_SEND_REVOKE_MSG" ;
	
	/**
     * 邀请好友
     */
	public final static String MSG_CMD_INVITE_FRIEND_MSG = "bizuser_invitationFriend";
	
    /**
     * 设置群禁言
     */
    public final static String MSG_CMD_SET_SILENTUSERLIST_REQUEST = "MSG_CMD_SET_SILENTUSERLIST";
    /**
     * 设置群禁言结果返回消息
     */
	public final static String MSG_CMD_SET_SILENTUSERLIST_RESULT ="MSG_CMD_SET_SILENTUSERLIST" ;
	
    /**
     * 下载群禁言列表
     */
    public final static String MSG_CMD_DOWNLOAD_SILENTUSERLIST_REQUEST = "MSG_CMD_DOWNLOAD_SILENTUSERLIST";
    /**
     * 下载群禁言列表返回消息
     */
	public final static String MSG_CMD_DOWNLOAD_SILENTUSERLIST_RESULT ="MSG_CMD_DOWNLOAD_SILENTUSERLIST" ;
	
	/**
     * 用户禁言状态变更提醒
     */
	public final static String MSG_CMD_RECEIVE_USER_SILENT_SETTINGREMIND ="user_pushSilentUserUpdate";

	/**
	 * 以下为im调用后台插件消息
	 */
	public final static String MSG_CMD_RECEIVE_BACKUPCMD = "appTerminal.doBackup";
	/**
	 * ControllerMessageDefine's tables do not list these two commands. The syncRobotRead command
	 * below is listed in both user tables, paired with AppTerminalEvent.
	 */
	public final static String MSG_CMD_RECEIVE_RECOVERYCMD = "appTerminal.recovery";
	
	/**
	 * 同步机器人会话已读
	 */
	public final static String MSG_CMD_RECEIVE_SYNCROBOTREAD = "appTerminal.syncRobotRead";
	
	/**
	 * 设置会议聊天开关
	 */
	public final static String MSG_CMD_MEETING_CHAT_SWITCH_REQUEST = "MSG_CMD_MEETING_CHAT_SWITCH";
	/**
	 * 设置会议聊天开关请求后回调
	 */
	public final static String MSG_CMD_MEETING_CHAT_SWITCH_RESULT = "MSG_CMD_MEETING_CHAT_SWITCH";
	/**
	 * 获取会议聊天开关
	 */
	public final static String MSG_CMD_GET_MEETING_CHAT_SWITCH_REQUEST = "MSG_CMD_GET_MEETING_CHAT_SWITCH";
	/**
	 * 获取会议聊天开关请求后回调
	 */
	public final static String MSG_CMD_GET_MEETING_CHAT_SWITCH_RESULT = "MSG_CMD_GET_MEETING_CHAT_SWITCH";
}
