/*
 * Gathers the IM module's shared keys and codes: string keys for refresh events and extras, int
 * action codes, tags for conversation-list item kinds, a page size of 15, and a delay of 1000 * 60
 * * 5 = 300000 ms. The int action codes between 2 and 59 are all distinct, leaving 13, 46 and 54
 * to 56 free, so a new code must take one of these or a value above 59. String keys and int codes
 * are separate value spaces and never collide.
 */
package com.melmetec.tchat.im.constant;

import java.io.File;

/**
 * IM常量数据
 */
public class SSIMConstant {

	/** 搜索聊天界面变量 */
	public static final String SEARCH_MSG_NUM = "SEARCH_MSG_NUM";
	// 本地转发标记
	public static final String CLEAR_FORWARD_CACHE = "clear_forward_cache";
	/** 刷新会话界面 */
	public static final String REFRESH_CONVERSATION = "im_refresh_conversation";
	/** 刷新标题栏，如接入io、网络恢复、华数受限 */
	public static final String REFRESH_TITLEBAR = "im_refresh_titlebar";
	/** 会议信息 刷新会话页面 */
	public static final String IM_REFRESH_MEETTING = "im_refresh_meetting";
	
	/** 刷新会话页面中的新消息未读数 */
	public static final String IM_REFRESH_UNREAD_MSG_TIP = "im_refresh_unread_msg_tip";
	
	/** 刷新会话列表的转发消息 */
	public static final int IM_SEND_FORWARDMSG = 30;
	
	/** 刷新聊天列表的单条消息内容 */
	public static final String REFRESH_CHATMSG_STATUS = "im_refresh_chatmsg_status";
	
	public static final String REFRESH_CHATMSG_FILEPROCESS = "im_refresh_chatmsg_fileprocess";
	/**刷新下载文件文件*/
	public static final String REFRESH_CHATMSG_FILE_DOWNLOAD_RESULT = "im_refresh_chatmsg_file_download_result";
	/** 刷新阅后即焚消息倒计时 */
	public static final String REFRESH_FIRE_MESSAGE_TIME = "refresh_fire_message_time";
	/** 刷新撤回消息 */
	public static final String REFRESH_REVOKE = "refresh_revoke_msg";
	/** 聊天消息滚动到底部 */
	public static final String SEEK_CHATMSG_TO_BOTTOM = "seek_chatmsg_to_bottom";
	/**
	 * The two keys differ only by "search_", so the search view and the normal chat view can
	 * listen for completion separately.
	 */
	public static final String UPDATECACHE_CHAT_DETAIL_MESSAGE_DONE = "updatecache_chat_detail_message_done";
	public static final String UPDATECACHE_SEARCH_CHAT_DETAIL_MESSAGE_DONE = "updatecache_search_chat_detail_message_done";
	// 聊天详情刷新类型
	public static final int CHATDETAIL_REFRESH_MSGSTATUE = 0;
	public static final int CHATDETAIL_REFRESH_MSGCONTENT = 1;
	/**主UI刷新红点*/
	public static final int IM_CLEAR_RED_POINT = 43;
	public static final String REFRESH_MAIN_REDPOINT = "im_refresh_main_redpoint";
	/**
	 * 7 fills the gap between the cache codes 6 and 8.
	 */
	public static final int IM_COMPENTMSG = 7;
	/**下载通知获取当前会话里最新图片，保持和通知一致性*/
	public static final int IM_GET_ALL_IMAGE__LIST = 47;
	/**存储本地文件路径 到大文件夹中*/
	public static final int IM_SAVE_BIG_RECENT = 48;
	
	/**阅后即焚处理线程终止 */
	public static final int IM_SHUTDOWN_FIRE_THREAD = 50;
	
	/**本地临时数据处理*/
	public static final int IM_TEMPORARY_DATA_PROCESS = 51;
	
	/**实时监听手机文件空间大小*/
	public static final int IM_CHAT_FILE_SPACE = 37;

	/**
	 * The code 53 is separate from IM_INI_UNZIP_RESOUCE (33).
	 */
	public static final int IM_UNZIP_ACTION = 53;
	/**
	 * A String, not an int, so it matches only through string equality with "1" and never through
	 * a comparison with the number 1.
	 */
	public static final String UNZIP_SUCCESS_KEY = "1";


	/** 获取更多聊天记录 */
	public static final String GET_MORE_CHAT = "get_more_chat";
	/**
	 * The int partner of the GET_MORE_CHAT string key.
	 */
	public static final int IM_GET_MORE_CHAT = 39;
	/** 置顶消息 */
	public static final int IM_TOP_CONVERSATION = 52;
	/** C S额外传送指定的1字节 */
	public static final int IMSERVER_MESSAGE = 0x01;
	/** 清除通知红点 */
	public static final int IM_CLEAR_NOTICE_RED_POINT = 49;
	public static final int IM_UPDATE_DISCUSS_TITLE = 44;
	/**
	 * 44 and 45 are followed by a free 46 before 47.
	 */
	public static final int IM_UPDATE_ICON_DELAY = 45;
	public static final String SET_DND_FAIL = "set_dnd_fail";

	// 会话item类型
	public static final String MEET_INVITE_TAG = "meet_invite_tag";// meet标志
	public static final String V_TAG = "v_tag";// voice标志
	public static final String RECORD_TAG = "record_tag";// 新录音标志
	public static final String VOTE_TAG = "vote_tag";// 投票通知类别
	/**
	 * Unlike the other tags, the value "emoji" has no "_tag" suffix, so a suffix check would not
	 * catch it.
	 */
	public static final String EMOJI_TAG = "emoji";// gif用于会话列表显示
	public static final String IMAGE_TAG = "image_tag";// 图片用于会话列表显示
	public static final String RED_TAG = "red_tag";// 红包
	public static final String VIDEO_TAG = "video_tag";// 视频用于会话列表显示
	public static final String FILE_TAG = "file_tag";// 文件用于会话列表显示
	public static final String SHARE_FILE_TAG = "share_file_tag";// 分享文件用于会话列表显示
	public static final String LOCATION_TAG = "location_tag";// 位置用于会话列表显示
	/**
	 * Every tag value in this block is distinct, so one string comparison picks exactly one kind.
	 */
	public static final String NUM_TAG = "num_tag";// 数字用于会话列表显示
	/** 网页链接分享 */
	public static final String SHARE_WEB_LINK = "share_web_link_tag";
	/**
	 * These camelCase keys are case-sensitive and must match exactly where they are read.
	 */
	public static final String FILEURL = "fileUrl";
	public static final String VIDEOTIME = "videoTime";
	// 会话聊天 数量
	public static final int MESSAGE_PAGE_COUNT = 15;

	/**"-2" 代表搜索组聊中的群聊*/
	public static final String SEARCH_CHAT_ID = "-2";
	public static final String CONVID = "convid";
	/**
	 * "convid" and "conversationId" are different keys, so a reader must use the same one the
	 * writer used.
	 */
	public static final String CONVERSATIONID = "conversationId";
	// 消息收发方向
	public static final int MSG_RECV = 0;
	/**
	 * Same values as IMConstants.Msg_Send, so the two must stay in step.
	 */
	public static final int MSG_SEND = 1;


	/** 延迟5分钟删除解密失败消息 */
	public static final int DELETE_DECRYPT_FAIL_MSG_DELAY = 1000 * 60 * 5;

	/** IM更新发送请求至消息管理 */
	// 发送消息状态
	public static final int IM_UPDATECACHE = 2;
	// 刷新当前会话界面
	public static final int IM_UPDATECACHE_CURRENTCONVERSIONMSG = 3;
	// 删除聊天界面单条msg
	public static final int IM_REMOVEMSGFROMCACHE = 4;
	// 删除聊天界面多条msg
	public static final int IM_REMOVEMSGLISTFROMCACHE = 5;
	// 个聊更新界面
	public static final int IM_PREPARECHATCACHE = 6;
	// 删除所有会话数据（清除所用缓存）
	public static final int IM_REMOVEALLCACHE = 8;
	// 会话列表刷新
	public static final int IM_REFRESH_CONVERSATION = 9;
	// 判断设置TIP是否显示 根据pc是否在线
	public static final int IM_TIP_PC_LOGIN = 10;
	/**
	 * The string partner of the int code IM_TIP_PC_LOGIN (10).
	 */
	public static final String TIP_PC_LOGIN = "im_tip_pc_login";
	public static final String NEW_MSG = "new_msg";
	//自动切换输入模式
	public static final String AUTO_CHANGE_INPUT_MODE = "AUTO_CHANGE_INPUT_MODE";
	//上次切换的输入模式
	public static final String LAST_CHANGE_INPUT_MODE = "LAST_CHANGE_INPUT_MODE";

	// 更新@消息
	public static final int IM_UPDATE_AT_MSG = 11;
	/**
	 * Three separate flag keys; their values are the lowercase forms of their names.
	 */
	public static final String HAS_AT_MSG = "has_at_msg";
	public static final String HAS_SIXIN_MSG = "has_sixin_msg";
	public static final String HAS_TIXING_MSG = "has_tixing_msg";
	// 准备会话界面数据
	public static final int IM_PREPARE_CONVERSATION_CACHE = 12;
	/**
	 * 14 comes right after 12, so 13 is unused.
	 */
	public static final int IM_SENDREPLYED = 14;
	// 刷新msg详情
	public static final int IM_REFRESH_MSG_DETAIL = 15;
	// 刷新msg filename上传下载进度
	public static final int IM_REFRESH_MSG_FILEPROCESS = 16;
	// 清除当前conversation未读标记
	public static final int IM_MARK_CONVERSATION_READ = 17;
	// 更新消息状态（消息详情）
	public static final int IM_UPDATE_MSG_STATUS = 18;
	// 准备所有未读数据(含所有OA，应用)
	public static final int IM_PREPARE_ALL_UNREAD_MSG = 19;
	// 刷新阅后即焚消息倒计时
	public static final int IM_REFRESH_FIRE_MESSAGE_TIME = 20;
	// 处理文件下载 更新进度
	public static final int IM_DEAL_FILE_DOWNLOAD_PROGRESS = 21;
	// 处理文件下载
	public static final int IM_DEAL_FILE_DOWNLOAD_RESULT = 22;
	// 首次进入处理阅后即焚消息 更新消息状态
	public static final int IM_FIRSTENTRY_UPDATEMSG_STATUS = 23;
	// 消息图像改变
	public static final int IM_REFRESH_USER_ICON = 24;
	// 会话名称更新
	public static final int IM_CONVERSATION_NAME = 25;
	// 根据会话ID、企业ID删除会话
	public static final int IM_DELCONVERSION = 26;
	/**
	 * These three keys are the extras paired with IM_DELCONVERSION (26), and their values repeat
	 * their names in lowercase.
	 */
	public static final String IM_DELCONVERSION_CONVERSATIONID = "im_delconversion_conversationid";
	public static final String IM_DELCONVERSION_MESSAGETYPE = "im_delconversion_messagetype";
	public static final String IM_DELCONVERSION_CPYID = "im_delconversion_cpyid";
	// 根据当前准备所有会话信息(含企业会话) 暂供OA CC使用
	public static final int IM_PREPARE_COMPANY_CONVERSATION_LIST_CACHE = 27;
	/**
	 * Unlike the other keys here, the value drops the IM_ prefix of the field name.
	 */
	public static final String IM_RECEIVE_APPTERMINAL_MSG = "RECEIVE_APPTERMINAL_MSG";
	/** 保存会话草稿数据 */
	public static final int IM_SAVE_DRAFT_CONVERSATION = 28;
	/** 删除会话草稿数据 */
	public static final int IM_DELETE_DRAFT_CONVERSATION = 29;
	// 删除接收 的文件Id对数据
	public static final int IM_DELETE_RECEIVE_FILE = 32;
	// 更新当前会话 删除中间件缓存
	public static final int IM_UPDATE_CURRENT_CONVERSATION_LIST = 38;
	// 群聊搜索结果
	public static final int IM_SEARCH_GROUP_CHAT = 36;
	// 常用表情收藏结果
	public static final int IM_SAVE_RECENT_EMOJI = 35;
	/** 保存会话名称 */
	public static final int IM_UPDATE_CONV_NAME = 34;
	/** 单聊缓存状态全部更新完 */
	public static final int IM_REFRESH_SINGLE_CHAT_CACHE = 31;
	/**
	 * Numbered inside the 31 to 38 run, unlike IM_UNZIP_ACTION at 53.
	 */
	public static final int IM_INI_UNZIP_RESOUCE = 33;
	
	/**
	 * 40, 41 and 42 continue straight on from 39.
	 */
	public static final int IM_SEND_SINGLE_FORWARDMSG = 40;
	
	public static final int IM_SET_RED_POINT = 41; 
	
	public static final int IM_SEND_TERMINAL_EVENT = 42;

	/** 缓存的rabbit的表情文件夹 */
	public static final String SHIELDRABBITRESOUCE = "App_IM_RabbitGif";
	// 收藏表情下载目录
	public static String GIF_DOWNLOAD_PATH = ".cache" + File.separator
			+ "collectGif" + File.separator;
	/**
	 * Neither this field nor GIF_DOWNLOAD_PATH is final, so any code can reassign them for every
	 * reader.
	 */
	public static String FILE_PROGRESS_RESULT = "file_progress";
	/** 更新群组信息 */
	public static final String UPDATE_DISCUSS_TITLE = "update_discuss_title";
	/** 获取常用联系人发送请求至消息管理 */
	public static final int GET_FREQUENTCONTACT_ACTION = 57;
	/** 更新常用联系人发送请求至消息管理 */
	public static final int UPDATE_FREQUENTCONTACT_ACTION = 58;
	/** 定时停止进度条更新汇报任务 */
	public static final int RESAVE_NOTIFY = 59;
	/**
	 * The group action differs from the next one only by ".group".
	 */
	public static final String MELMETEC_NOTIFY_GROUP_BROADCAST = "com.melmetec.notify.group.broadCast";
	public static final String MELMETEC_NOTIFY_BROADCAST = "com.melmetec.notify.broadCast";

	/**
	 * Extra keys that travel with a notification; the key values mirror the field names in
	 * lowercase.
	 */
	public static final String DATA_CURRENT_CONTENT = "data_current_content";
	public static final String DATA_CURRENT_TO_GROUP_ID = "data_current_to_group_id"; //到达组ID
	public static final String DATA_CURRENT_CPY_ID = "data_current_cpy_id"; // 到达企业ID
	public static final String DATA_PUSH_CPY_ID = "data_push_cpy_id"; // 来自企业ID
	public static final String DATA_PUSH_FROM_UAID = "data_push_from_uaid"; // 来自用户ID

}
