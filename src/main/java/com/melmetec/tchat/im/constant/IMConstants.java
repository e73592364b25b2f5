/*
 * Groups the integer and string codes used for chat messages into nested holder classes, each
 * acting as a namespace of static fields. The groups cover template type, card content type, text
 * mode, do-not-disturb, send direction, forwarding, burn-after-reading, reply, playback, meeting
 * kind, red packet kind and plaintext status. There are no methods, and the only mutable state is
 * frequentFileName. Values are unique within each group but repeat across groups, so a value is
 * only meaningful together with its group.
 */
package com.melmetec.tchat.im.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IMConstants {
	/** OA系统Tag */
	public static final String TPAY_OA = "数字支票";
	/** 消息模板类型 */
	public static class SSChatMessageTemplateType {
		/** 默认类型 */
		public final static int DEFAULT_TEMPLATETYPE = 1;
		/** OA */
		public final static int OA_TEMPLATETYPE = 2;
		/** 视频 */
		public static final int VIDEO_TEMPLATETYPE = 3;
		/** 分享 */
		public static final int TPAN_SHARE_TEMPLATETYPE = 4;
		/** 地理位置 */
		public static final int LOCATION_TEMPLATETYPE = 5;
		/** 投票通知 */
		public static final int VOTE_TEMPLATETYPE = 6;
		/** 公告 */
		public static final int NOTICE_TEMPLATETYPE = 7;
		/** 群公告 */
		public static final int GROUP_NOTICE_TEMPLATETYPE = 8;
		/** 应用sdk */
		public static final int APP_CHAT_TEMPLATETYPE = 9;
		/** 多功能消息 */
		public static final int MULTI_TEMPLATETYPE = 10;
		/**
		 * Values 1 to 11 run without gaps, but the next two jump to 100 and 101, so a range check
		 * over 1..11 misses them.
		 */
		public static final int TRAVEL_TEMPLATETYPE = 11;
		/** 会议邀请消息 */
		public static final int MEET_TEMPLATETYPE = 100;
		/**网页链接消息*/
		public static final int WEB_LINK_TEMPLATETYPE = 101;

	}

	/** 消息卡片内容 */
	public static class SSContextType {
		/** OA */
		public final static int CONTEXTTYPE_OA = 1;
		/** 分享 */
		public static final int CONTEXTTYPE_TPAN_SHARE = 2;
		/** 地理位置 */
		public static final int CONTEXT_LOCATION = 3;
		/**
		 * Numbering here is separate from the template types: location is 5 as a template type but
		 * 3 as a content type, so the two groups must not be mixed.
		 */
		public static final int CONTEXT_NOTICE = 4;
		/** 网页链接 */
		public static final int CONTEXT_WEB_LINK = 5;
	}

	/** 消息内容 mode字段*/
	public static class MessageMode {

		/**
		 * 明文模式
		 */
		public static final int GENERAL = 0;

        /**
         * The values are not in declaration order (0, 5, 1, 4), and 2 and 3 are unused in this
         * group.
         */
        public static final int GENERALSHARE = 5;
		/**
		 * 加密模式
		 */
		public static final int ENCRYPTION = 1;

		/**
		 * 阅后即焚消息
		 */
		public static final int BURN = 4;


        /**
         * Because the annotation has SOURCE retention, it is absent from class files and
         * reflection and can enforce nothing at runtime.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface CHAT_TEXT_MSG_MODE {
        }
	}

	public static class MessageDndType {

		/**
		 * 关闭免打扰模式
		 */
		public static final int DNDCLOSE = 0;
		/**
		 * 打开免打扰模式
		 */
		public static final int DNDOPEN = 1;

	}

	/** 消息发送类型 */
	public static final class Msg_Send {
		/**
		 * These pair with SSIMConstant.MSG_RECV and MSG_SEND, which hold the same 0 and 1, so both
		 * pairs must be kept equal.
		 */
		public static final int MSG_RECV = 0;
		public static final int MSG_SEND = 1;
	}
	/** 消息是否转发  转发  分享 */

	public static class Msg_Forward {
		/**
		 * Three states rather than a boolean: 2 marks a share, which is separate from a plain
		 * forward (1).
		 */
		public static final int FORWARD_NO = 0;
		public static final int FORWARD_YES = 1;
		public static final int SHARE_YES = 2;
	}
	/** 消息是否阅后即焚 */
	public static class Msg_Fire {
		/**
		 * Four distinct states from 0 to 3, so a check such as value == FIRE_YES misses messages
		 * already at FIREING or FIRED.
		 */
		public static final int FIRE_NO = 0;
		public static final int FIRE_YES = 1;
		public static final int FIREING = 2;
		public static final int FIRED = 3;
	}
	/**
	 * 消息是否已焚毁的反馈
	 */
	public static class Msg_FireAck_OperationType {
		public static final int FIREDACK_HASFIRED = 0;
		public static final int FIREDACK_HASSCREEN = 1;
	}

	public static class Msg_Fire_HasFiredAck {
		public static final int NO = 0;
		public static final int YES = 1;
	}

	public static class Msg_Fire_ImgDel {
		public static final int IMGDEL_NO = 0;
		public static final int IMGDEL_YES = 1;
	}
	/**
	 * 消息是否是引用消息
	 */
	public static class Msg_Reply {
		public static final int REPLY_NO = 0;
		public static final int REPLY_YES = 1;
		public static final int REPLYING = 2;
	}

	/** 本地录音状态 语音播放状态 */
	public static class Recording_State {
		public static final int PLAG_NEVER = 0;
		public static final int PLAG_EVER = 1;
	}
	/** 会议类型 */
	public static final String COMMON_MEETING_STR = "meeting";
	/**
	 * Each meeting kind has both a string form and an int form: meeting is 2, telmeeting is 3 and
	 * voipmeeting is 4.
	 */
	public static final int COMMON_MEETING = 2;
	public static final String TEL_MEETING_STR = "telmeeting";
	public static final int TEL_MEETING = 3;
	public static final String VOIP_MEETING_STR = "voipmeeting";
	public static final int VOIP_MEETING = 4;
	public static final String MELMETEC_NOTIFY_CONTENT = "MELMETEC_NOTIFY_CONTENT";
	public static final String MPAAS_MELMETEC_PUSH_NOTIFY = "MPAAS_MELMETEC_PUSH_NOTIFY";
	public static final String CLEAR_OA_RED_POINT = "CLEAR_OA_RED_POINT";

	/**
	 * GENERAL here is 2 while MessageMode.GENERAL is 0, so always qualify it with its class.
	 */
	public static class RedType {
		//拼手气红包
		public static final int SPELL_LUCK = 1;
		//普通红包
		public static final int GENERAL = 2;
	}

	/** native跳转链接 */
	public static class NativeTypeAction {
		// 聊天
		public static final String NATIVAE_ACTION_IM = "local://com.melmetec.tchats.im";

	}

	// 明文/密文状态
	public static class PlainStatus {
		/**
		 * 0 means the status is undetermined and is separate from both 1 and 2.
		 */
		public static final int PLAINTEXT_DEFAULT = 0;//未明确
		public static final int PLAINTEXT_STATUS = 1;//明文
		public static final int CIPHERTEXT_STATUS = 2;//密文
	}

	/**
	 * Not final, so any code can reassign it, and every later reader sees the new name.
	 */
	public static String frequentFileName = "frequent.f";


}
