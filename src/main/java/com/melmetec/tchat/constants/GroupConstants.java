/*
 * Defines group, discussion-group and meeting codes, mostly as top-level String keys and as int
 * codes inside nested classes. Some nested classes add small static helpers that check a code or
 * turn it into display text. The helpers depend only on their int argument, except
 * getRepeatString, which fetches text by resource name through CPResourceUtil.getStringContent.
 * Int codes overlap across classes: AGREE is 1 in DisGroupInviteStatus and
 * DisGroupNotifyStatusType but 2 in ContactMessageStatus, so a code has meaning only together with
 * its class. In MeetingStatus, STATUS_DEFAULT and STATUS_UNSTART are both 2, so the two cannot
 * both be case labels in one switch.
 */
package com.melmetec.tchat.constants;

import com.melmetec.tchat.util.CPResourceUtil;

/**
 * <p>Title:GroupConstants.java.</p>
 *
 * <p>Description:定义群组模块涉及的常量.</p>
 */
public class GroupConstants {
	
	/** 服务器通告使用的ID */
	public static final long SERVER_ANNOUNCEMENT_ID = Long.MAX_VALUE;
	
	/** 公告消息的conversiondID */
	public static final long ANOUNCE_CONVERSATION_ID = -14;
	/** 公告消息的conversiondID - IOS*/
	public static final long ANOUNCE_CONVERSATION_ID_IOS = -887;
	
	/** Disgroup 消息通知类型 */
	public static final long DISGROUPNOTICE = -11;
	/** Disgroup 消息通知类型 的 IOS*/
	public static final long DISGROUPNOTICE_IOS = -987;
	
	/** Friendcircle 消息通知类型 */
	public static final long FRIENDCIRCELNOTICE = -12;
	/** Friendcircle 消息通知类型 的 IOS*/
	public static final long FRIENDCIRCELNOTICE_IOS = -988;
	
	/** 投票类型*/
	public static final long VOTE_CONVERSATION_ID = -19;
	
	public static final String FLAG_ACTION_START = "action_start";
	
	public static final String FLAG_ACTION_TYPE = "action_type";
	
	public static final String FLAG_ADD_MEETING_GROUP_USERS = "flag_add_meeting_group_users";
	
	/**
	 * Same value as ConstantsString.FLAG_COMPANY_ID and ConstantsString.COMPANYID, so any of the
	 * three reads the same "companyId" entry.
	 */
	public static final String FLAG_COMPANY_ID = "companyId";
	
	/** key: group id */
	public static final String FLAG_GROUP_ID = "groupId";
	/** key: groupExtra type */
	public static final String FLAG_GROUP_EXTRA_TYPE = "groupExtraType";
	/** key: groupName */
	public static final String FLAG_GROUP_NAME = "groupName";
	/** 判断是不是讨论群 */
	public static final String FLAG_IS_DISCUSSION_GROUP = "isDiscussion";
	/** 判断是否是群聊还是单聊 */
	public static final String FLAG_IS_GROUP = "isGroup";
	/**  isEdit */
	public static final String FLAG_IS_EDIT = "isEdit";
	/** 群公告权限*/
	public static final String FLAG_IS_DISCUSSION_GAGLIST = "discussion_gaglist";
	/** 群成员管理权限*/
	public static final String FLAG_IS_DISCUSSION_ADMINLIST = "discussion_adminlist";
	/** meetingId */
	public static final String FLAG_MEETING_ID = "meetingId";
	/** meetingRepeti */
	public static final String FLAG_MEETING_REPETI = "repeti";
	/** vedioType */
	public static final String FLAG_VEDIO_TYPE = "vedioType";
	/** 修改会议群 */
	public static final String FLAG_IS_MODIFY_GROUP = "isModifyGroup";
	
	/** 选择人 */
	public static final String FLAG_SELECT_USERS = "selectusers";
	/** add users */
	public static final String FLAG_SELECT_ADD_USERS = "addusers";
	/** delete users */
	public static final String FLAG_SELECT_DELETE_USERS = "deleteusers";
	/** select groups */
	public static final String FLAG_SELECT_GROUP_FLAG = "selectGroup";
	
	public static final String FLAG_SELECT_GROUP_COMMUNICATE_FLAG = "communicate";
	
	public static final String FLAG_SELECT_MEETING_LIMIT_FLAG = "member_limit";
	
	/** 选择人、群、会议 */
	public static final String FLAT_SELECT_DATA = "selectData";
	/** 选择创建人 */
	public static final String FLAG_SELECT_METTING_CREATER = "metting_create";
	/** 选择创建会议名称 */
	public static final String FLAG_SELECT_METTING_CREATER_NAME = "metting_create_name";
	
	/** 新建会议室名 */
	public static final String FLAG_SELECT_MEETRING_ROOM = "meetingRoom";
	
	
	/** 输入验证码 */
	public static final String VERIFYCODE = "verifyCode";
	
	/** 群组详情 */
	public static final String FLAG_DISGROUP_DETAIL = "flag_disgroup_detail";
	
	/** public disc list */
	public static final String FLAG_PUBLIC_DISGROUP_LIST = "flag_public_disgroup_list";
	
	
	/** 群组内部名*/
	public static final String FLAG_DISGROUP_USERNAME = "flag_disgroup_username";
	/** 群组 is MyDisGroup dismiss the group */
	public static final String FLAG_DISGROUP_RET = "flag_disgroup_ret";
	
	/** 成员uaid */
	public static final String FLAG_MEMBER_UAID = "member_uaid";
	
	/** 成员名称 */
	public static final String FLAG_MEMBER_NAME = "member_name";
	
	/** 群组创建人*/
	public static final String FLAG_CREATE_UAID = "createUaId";
	
	
	/** 数据库消息的编号 */
	public static final String FLAG_MESSAGE_ROWID = "rowId";
	
	
	/** 公告消息的ID */
	public static final String FLAT_MSG_ID = "msgId";
	
	/** 会议ID */
	public static final String FLAT_MID_KEY = "mid";
	/** 会议主题 */	
	public static final String FLAT_MNAME_KEY = "meetingName";
	/** 会议主持人 */
	public static final String FLAT_CHAIRMAN_KEY = "chairMan_key";
	/** 由于呼叫的通告类型 */
	public static final String FLAT_OFFICIAL_CALL_KEY = "flat_officical_call_key";
	
	/** 聊天界面会议通告 是否在网络会议界面再次呼叫 */
	public static final String FLAG_NET_MEETING_JOIN_AGAIN = "flag_net_meeting_join_again";
	/** 聊天界面会议通告 会议项目数据传递 */
	public static final String FLAG_NET_MEETING_ITEM = "meeting_net_item";
	
	public static final String NET_MEETING_KEY_ISANSWER = "net_meeting_key_isanswer";
	
	/** 会议邀请的时间 */
	public static final String NET_MEETING_KEY_TIME = "net_meeting_key_time";
	
	/**
	 * Holds "conversName", while ConstantsString.EXTRA_CONV_NAME holds "EXTRA_CONVER_NAME", so
	 * these are two separate keys for a conversation name.
	 */
	public static final String FLAG_CONVERS_NAME = "conversName";
	/** 会议室详细信息 */
	public static final String FLAG_ROOM_INFO = "roomInfo_key";
	/** 修改 */
	public static final String FLAG_ROOM_INFO_MODIFY = "roomInfo_key_modify";
	/** 全选与已选择 */
	public static final String FLAG_ROOM_INFO_ALLSELECTED = "roomInfo_key_allselected";
	
	public static final String FLAG_VOIP_CALLVIDEO = "isCallVideo";
	
	public static final String FLAG_VOIP_CALLTYPE = "callType";
	
	public static final String FLAG_VOIP_CALL_PEOPLE_LIST = "callPeople";
	
	public static final String FLAG_VOIP_UAID = "uaId";
	
	public static final String FLAG_VOIP_CALLID = "callId";
	
	public static final String FLAG_VOIP_INCOMING = "onIncoming";
	
	/**
	 * Differs from ConstantsString.CONVERSID, which holds "conversId", so the two are separate
	 * keys.
	 */
	public static final String FLAG_CONVERSION_ID = "conversionId";
	
	/** forward msg to group*/
	public static final String FLAG_FORWARD_TO_GROUP = "forward_msg_to_group";
	
	/** forward msg content */
	public static final String FLAG_FORWARD_CONTENT = "forward_msg_content";
	
	/** forward msg content type*/
	public static final String FLAG_FORWARD_CONTENT_TYPE = "forward_msg_type";
	
	
	/**会议群*/
	public static final String FLAG_GROUP_ISJOINED = "isJoined";
	
	public static final String FLAG_GROUP_TYPE = "group_type";
	
	
	/** disgroup invite status*/
	public static final class DisGroupInviteStatus {

		/** 0:拒绝 */
		public static final int REJECT= 0;

		/** 1:同意*/
		public static final int AGREE = 1;
	}
	
	
	 /** 联系人消息状态*/
	public static final class ContactMessageStatus {
				/** 1:待处理状态 */
				public static final int WIAT_REPLY = 1;
				/** 2:同意*/
				public static final int AGREE = 2;
				
				/** 3:拒绝 */
				public static final int REJECT= 3;
				
				/** 4:忽略 */
				public static final int IGNORE= 4;
			}
	 /** disgroup 自己网讯通知类型*/
	public static final class DisGroupNotifyStatusType {
		
			/** 0:待处理状态 */
				public static final int WIAT_REPLY = 0;
				/** 1:同意*/
				public static final int AGREE = 1;
				/** 2:拒绝 */
				public static final int REJECT= 2;
				/** 3:删除 */
				public static final int REMOVE= 3;
				/** 4:解散 */
				public static final int DISMISS= 4;
				
				/** 5:同意后 */
				public static final int AGREEED= 5;
				
				/** 6:拒绝后 */
				public static final int REJECTED= 6;
			}

	/** disgroup 公开类型*/
	public static final class DisGroupStatus {
		
				/** 0:内部讨论组 */
				public static final int INNER = 0;
				/** 1:公开讨论组*/
				public static final int PUBLIC = 1;
			}
	
	
	/**
	 * Discussion-group visibility codes run from 1 to 3. DisGroupStatus uses 0 and 1, but 0 is not
	 * a code here.
	 */
	public static final class DisGroupType {
		
		/** 1:公司内部公开 */
		public static final int CPY_INNER_PUBLIC = 1;
		/** 2:公司内部隐藏 */
		public static final int CPY_INNER = 2;
		/** 3:公司对外公开 */
		public static final int CPY_PUBLIC = 3;

		/**
		 * Returns true only for the three codes above (1, 2 or 3), whose case labels fall through
		 * to one assignment. Any other int, such as 0 or 4, matches no case and keeps the starting
		 * false. A new type needs its own case label here, or it will be reported as invalid.
		 */
		public static boolean isVaildType(int type){
			boolean isVaildType = false;
			switch (type) {
			case CPY_INNER:
			case CPY_INNER_PUBLIC:
			case CPY_PUBLIC:
				isVaildType = true;
				break;
			}
			return isVaildType;
		}
	}
	
	/** 讨论组动作类型 */
	public static final class DisGroupActionType {
		
				/** 1:申请加入讨论群 */
				public static final int APPLY_ACTION = 1;
				/** 2:邀请反馈 */
				public static final int INVITEFEEDBACK_ACTION = 2;
				/** 3:邀请提醒 */
				public static final int DIS_INVITE_NOTIFY_ACTION = 3;
				/** 4:讨论组文件删除 */
				public static final int DIS_DELETE_ACTION = 4;
				/** 5:讨论组解散*/
				public static final int DIS_DISMISS_ACTION = 5;
				/** 6:邀请机构反馈*/
				public static final int RECEIVE_INVITE_FEEDBACK_ACTION = 6;
			}
	
	
	/** disgroup 0:普通 1:管理员 2:群主*/
	public static final class DisGroupMemberLevelType {
		
				/** 0:普通 */
				public static final int COMMON_MEMBER = 0;
				/** 1:管理员*/
				public static final int MANAGER = 1;
				/** 2:群主 */
				public static final int GROUPOWNER= 2;
				
				/**
				 * Accepts only levels 0, 1 and 2 through the shared case labels; a value such as 3
				 * or -1 matches none and returns false. A new member level needs a new case here
				 * too.
				 */
				public static boolean isVaildLevel(int level){
				boolean isVaildType = false;
					switch(level){
						case COMMON_MEMBER:
						case MANAGER:
						case GROUPOWNER:
							isVaildType = true;
							break;
					}
					return isVaildType;
				}
			}
	
	
	
	//声网音视频类型
	public static final class VoipType{
		
				//1 : 一人对一人,点对点
				public static final int VOIP_P2P = 1;
				
				//2 : 群聊（本地混音）
				public static final int VOIP_G2G = 2;
				
				//3: 网讯通多方呼叫（声网服务器混音）
				public static final int VOIP_G2G_NET = 3;
				
	}
	
	//语音类型：1 语音，2视频
	public static final class VedioType{
				//语音
				public static final int VOICE_TYPE = 1;
				//视频
				public static final int VIDEO_TYPE= 2;
				
	}
	
	/**
	 * Meeting repeat codes run from 0 to 4, and getRepeatString maps each one to its display text.
	 */
	public static final class MeetingRepeat {
		
		/** 不重复 */
		public static final int REPEAT_NO = 0;
		
		/** 每天重复 */
		public static final int REPEAT_DAY = 1;

		/** 每周重复 */
		public static final int REPEAT_WEEK = 2;

		/** 每月重复 */
		public static final int REPEAT_MONTH = 3;
		
		/** 每年重复 */
		public static final int REPEAT_YEAR = 4;

		/**
		 * 重复的类型
		 * 
		 * @param repetition
		 * @return
		 */
		public static String getRepeatString(int repetition) {
			// Starts as null, but every branch below assigns it, default included. What comes back
			// for each resource name is decided by CPResourceUtil.getStringContent.
			String repeatString = null;
			switch (repetition) {
			case REPEAT_NO:
				repeatString = CPResourceUtil.getStringContent("meeting_repeat_never");
				break;
			case REPEAT_DAY:
				repeatString = CPResourceUtil.getStringContent("meeting_repeat_per_day");
				break;
			case REPEAT_WEEK:
				repeatString = CPResourceUtil.getStringContent("meeting_repeat_per_week");
				break;
			case REPEAT_MONTH:
				repeatString = CPResourceUtil.getStringContent("meeting_repeat_per_month");
				break;
			case REPEAT_YEAR:
				repeatString = CPResourceUtil.getStringContent("meeting_repeat_per_year");
				break;
			// Any code outside 0 to 4, such as 7 or -1, gets the same "meeting_repeat_never" text
			// as REPEAT_NO, so an unknown value shows as no repetition instead of failing.
			default:
				repeatString = CPResourceUtil.getStringContent("meeting_repeat_never");
				break;
			}
			return repeatString;
		}
	}
	
	/**
	 * Sets how far a change to a repeating meeting reaches: 0 when it does not repeat, 1 for this
	 * occurrence only, 2 for all occurrences.
	 */
	public static final class MeetingModifyRepeti {
		
		public static final int STATUS_REPETI_NO = 0;
		/** 仅本次 */
		public static final int STATUS_ONE = 1;

		/** 所有 */
		public static final int STATUS_ALL = 2;
	}
	
	/** 群组类型 */
	public static final class GroupType {
		
		/** 2 会话 */
		public static final int TYPE_SESSION = 2;
		
		/** 3 会议 */
		public static final int TYPE_METTING = 3;
		
		
		/**
		 * True only when rtype equals TYPE_METTING (3). TYPE_SESSION (2) and any unknown value
		 * give false, so this is no validity check; use isVaildType below for that.
		 */
		public static boolean isMeeting(int rtype){
			boolean isVaild = false;
			if(rtype == TYPE_METTING){
				isVaild = true;
			}
			return isVaild;
		}
		
		/**
		 * Accepts exactly 2 and 3 through the shared case labels; 0, 1 or any other value returns
		 * false.
		 */
		public static boolean isVaildType(int type){
			boolean isVaild = false;
			switch (type) {
			case TYPE_SESSION:
			case TYPE_METTING:
				isVaild = true;
				break;
			}
			return isVaild;
		}
	}

	
	/** 群组 1 删除用户 2 添加用户 */
	public static final class GroupOpt {
		
		/** 1 删除用户 */
		public static final int TYPE_DEL_USER = 1;
		
		/** 2 添加用户 */
		public static final int TYPE_ADD_USER = 2;
		
	}
	
	
	/** 会议状态 */
	public static final class MeetingStatus {
	
		/** 1 倒计时 */
		public static final int STATUS_COUNT_DOWN = 1;
		
		/** 2 默认未开始 */
		public static final int STATUS_DEFAULT = 2;
		
		/** 2 未开始 */
		public static final int STATUS_UNSTART = 2;
		
		/** 3 进行中 */
		public static final int STATUS_MEETING = 3;
		
		/** 4 已取消 */
		public static final int STATUS_CANCELED = 4;
		
		/** 5 已结束 */
		public static final int STATUS_ENDED = 5;
		
	}
	
	
	/** 1:普通会议 */
	public static final int COMMON_MEETING = 1;
	
	/** 2:电话会议 */
	public static final int TEL_MEETING = 2;
	
	public static final int MEETING_TIME_SMALL = 30;
	
	/** 会议群 */
	public static final String CHAT_MEETING = "meeting";
	
	/** 电话会议群 */
	public static final String CHAT_TELMEETING = "telmeeting";
	
	
	/** 1:是  0：否*/
	public static final class IsShowNickname {
		
				/** 是  */
				public static final int SHOW = 1;
				/** 否 */
				public static final int HIDE = 0;
				/** 默认为是 */
				public static final int DEFAULT = SHOW;

				/** 方法说明:是否显示昵称 */
				public static boolean isShowNickname(int count){
					// Only SHOW (1) gives true, while HIDE (0) and any other number, such as 2 or
					// -1, give false. A caller that wants the default must pass DEFAULT, which
					// equals 1, not 0.
					boolean isShow = false;
					if(count == SHOW){
						isShow = true;
					}
					return isShow;
				}
			}
	
	
	/** 1:通知并声音提醒 2:收到群组消息 免打扰*/
	public static final class GroupMsgNotifyType {
		
				// 1:通知并声音提醒
				public static final int NOTIFY = 1;
				/** 2:收到群组消息 */
				public static final int SILENT = 2;
				/** 默认为通知并声音提醒 */
				public static final int DEFAULT = NOTIFY;

				/**
				 * True only for NOTIFY (1) and SILENT (2); values such as 0 or 3 return false.
				 * DEFAULT is NOTIFY, so it passes.
				 */
				public static boolean isVaildRecvType(int level){
					boolean isVaildType = false;
						switch(level){
							case NOTIFY:
							case SILENT:
								isVaildType = true;
								break;
						}
						return isVaildType;
				}
			}
}
