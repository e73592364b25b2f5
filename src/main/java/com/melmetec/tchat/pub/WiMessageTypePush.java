/*
 * Lists the integer codes that identify messages pushed from the server, grouped by feature under
 * banner comments. Most codes share the 0x20 high byte, and the next bytes group features, such as
 * 0x200006xx for the organisation directory, 0x200008xx for groups and 0x200017xx for discussions.
 * The chat codes 0x00002080–0x00002086 sit far below the rest. Every value stays below
 * WiMessageType.MAX_SYSTEM_TYPE (0x4fffffff), so none can match the component codes above it.
 */
package com.melmetec.tchat.pub;

/**
 * Interface fields are implicitly public static final, so each code is a compile-time constant
 * copied into the classes that read it; changing a value means rebuilding those classes.
 */
public interface WiMessageTypePush {
	
	/********************************************SDK推送的消息类型******************************************************************************/
	/**
	 * 所有后台调用前台业务的基类服务类型 完成业务流程
	 */
	int MSG_TYPE_PUSHMESSAGE = 0x2F000000;
	
	/**
	* 聊天列表的消息通知
	*/
	int 	MSG_TYPE_RECEIVE_CHATLIST_MSG          	= 0x20000087;
	
	/** 升级包下载通知 */
	int MSG_TYPE_DOWNLOAD_FILE_PROCESS_MSG 	 		= 0x20000082;
	
	/**升级包上传通知*/
	int MSG_TYPE_UPLOAD_FILE_PROCESS_MSG 	    	= 0x20000083;
	
	int MSG_TYPE_DOWNLOAD_UPDATE_TRANSCTIONID_MSG   = 0x20000105;
	
	/**接收聊天消息*/
	int MSG_TYPE_RECEIVE_CHAT_MSG          	 		= 0x00002080;
	/**消息已读确认*/
	int MSG_TYPE_RECEIVE_FIREDCHATACK_MSG  	 		= 0x00002086;
	/**消息已读通知*/
	int MSG_TYPE_RECEIVE_MSGSTATUSCHANGE    		= 0x00002081;
	/**
	 * 0x00002082 is the code right after MSG_TYPE_RECEIVE_MSGSTATUSCHANGE (0x00002081); like the
	 * other chat codes it lacks the 0x20 high byte.
	 */
	int MSG_TYPE_RECEIVE_MSGSTATUSCHANGELIST  		= 0x00002082;
	/*** 云盘下载 */
	int MSG_TYPE_TPAN_DOWNLOAD_FILE_PROCESS_MSG 	= 0x200000B0;
	/*** 云盘上传 */
	int MSG_TYPE_TPAN_UPLOAD_FILE_PROCESS_MSG 	 	= 0x200000B1;
	/*** 云盘相关操作通知 */
	int MSG_TYPE_TPAN_OPERATION_MSG 	  			= 0x200000B2;
	/*** 普通消息 */
	int MSG_TYPE_RECEIVE_MELMETEC_PUSH      			= 0x200000B3;
	// 代办
	int MSG_TYPE_AGENDA_PUSH		                = 0X20000035;
	//超时
	int MSG_TYPE_VOIP_TIME_OUT_MSG                  = 0x20000098;
	//点击开启
	int MSG_TYPE_VOIP_REJECTORACCEPT_MSG            = 0x20000101;

	

	/*** 密码升级通知  */
	int MSG_TYPE_RECEIVE_PKUPDATE          	 		= 0x200000A0;
	/***管理后台表单消息推送  */
	int MSG_TYPE_RECEIVE_ADMEDIA_INFO          	 		= 0x200000C2;
	
	/**
	 * The call codes 0x20000090–0x20000097 are declared out of numeric order, and 0x20000098 (VoIP
	 * timeout) is declared further up, so check the whole interface before reusing a value in this
	 * run.
	 */
	int MSG_TYPE_CALL_FIRST_MSG						=0x20000091;//初次接听
	
    int MSG_TYPE_CALL_LOST_MSG						=0x20000090;//在其他地方接听
    
    int MSG_TYPE_CALL_ANSWER_MSG					=0x20000094;//接听
    
    int MSG_TYPE_CALL_REJECT_MSG					=0x20000095;//拒绝
    
    int MSG_TYPE_HUANG_UP_MSG						=0x20000092;//挂断
    
    /**
     * Uppercase 0X is the same hex prefix as 0x, so this value is 0x20000093.
     */
    int MSG_TYPE_NEW_CALL_COMING_MSG                =0X20000093;//新来电
    
    int MSG_TYPE_CALL_VEDIO_SWITCH_MSG				=0x20000096;//视屏切换
    									
    int MSG_TYPE_JOIN_CALL_MSG						=0X20000097;//加入通话
    
    int MSG_TYPE_RECEIVE_BANKNOTICE_INFO			=0x20000099;//银行公告
   /*请求申请确认*/ 
    
	int MSG_TYPE_RECEIVE_APPROVERESULT				= 0x20000202;//请求确认结果
	int MSG_TYPE_RECEIVE_OAFORM						= 0x20000201;//OA请求
	int MSG_TYPE_RECEIVE_HURRY_OAFORM				= 0x20000204;//紧急OA
	
	/**
	 * Belongs to the 0x200002xx approval and OA run, whose codes are declared out of numeric order
	 * across the lines around it.
	 */
	int MSG_TYPE_RECEIVE_PWCODERESULT				= 0x20000203;
	
	int MSG_TYPE_RECEIVE_BJR_UPDATE					= 0x20000206;//办结人变更通知	
	int MSG_TYPE_RECEIVE_AFFAIR_PUSH				= 0x20000208;
	
	int MSG_TYPE_RECEIVE_BILL_BIDUPDATE             = 0x200000C1;//表单对应的bid推送
	int MSG_TYPE_RECEIVE_TEMPLET_UPDATE				= 0x20000207;
	int MSG_TYPE_RECEIVE_DEBITCARDAUTHORIZE_PUSH    = 0x20000209;//借记卡授权
	
	/**
	 * 0x20000106 comes right after MSG_TYPE_DOWNLOAD_UPDATE_TRANSCTIONID_MSG (0x20000105) in
	 * value, though the two are declared far apart.
	 */
	int MSG_TYPE_RECEIVE_OAFLOW_PUSH                = 0x20000106;
	
	int MSG_TYPE_RECEIVE_APPUPDATE                  = 0x20000301;
	
	int MSG_TYPE_RECEIVE_AUTH_INFO_UPDATE			= 0x20000309;	//SDK团队员工认证信息更新推送
	
	/***语音会议*********/
		int MSG_TYPE_RECEIVE_VOIP_MEETING_INVITE		 = 0x20001201;
		int MSG_TYPE_RECEIVE_VOIP_MEETING_UPDATE		 = 0x20001202;
		int MSG_TYPE_RECEIVE_VOIP_MEETING_CANCEL		 = 0x20001203;
		int MSG_TYPE_RECEIVE_VOIP_MEETING_CLOSE          = 0x20001204;
		int MSG_TYPE_RECEIVE_VOIP_MEETING_CALLINFO       = 0x20001205;
		

	
		/**
		 * The conference pushes use 0x200000C3 to 0x200000CE. 0x200000C1 and 0x200000C2 are
		 * already taken by the bill-bid and admin-form pushes, and CE is declared before CD.
		 */
		int MSG_TYPE_RECEIVE_CONFERENCECALLIN_COMING_PUSH = 0x200000C3;
		int MSG_TYPE_RECEIVE_USERSINCONFERENCE_PUSH = 0x200000C4;
		int MSG_TYPE_RECEIVE_COMMCONFERENCEINTERRUPTED_PUSH = 0x200000C5;
		int MSG_TYPE_RECEIVE_COMMCONFERENCEMEMBERSTATUSCHANGED_PUSH = 0x200000C6;
		int MSG_TYPE_RECEIVE_COMMUSERINVITED_PUSH = 0x200000C7;
		int MSG_TYPE_RECEIVE_COMMUSERREJECTCONFERENCE_PUSH = 0x200000C8;
		int MSG_TYPE_RECEIVE_COMMUSERACCEPTCONFERENCE_PUSH = 0x200000C9;
		int MSG_TYPE_RECEIVE_COMMUSERJOINCONFERENCE_PUSH = 0x200000CA;
		int MSG_TYPE_RECEIVE_COMMUSERLEAVECONFERENCE_PUSH = 0x200000CB;
		int MSG_TYPE_RECEIVE_KICKOUT_PUSH = 0x200000CC;
		int MSG_TYPE_USERINVITED_PUSH = 0x200000CE;
		int MSG_TYPE_CALLIN_COMING_TIMEOUT_PUSH = 0x200000CD;
		
	
	/*******组织通讯录****/
	int MSG_TYPE_RECEIVE_ORGUPDATE                  		= 0x20000601;
	int MSG_TYPE_RECEIVE_ADDRUPDATE                  		= 0x20000602;
	int MSG_TYPE_RECEIVE_AUTHUPDATE                  		= 0x20000603;
	int MSG_TYPE_RECEIVE_ICONUPDATE                  		= 0x20000604;
	int MSG_TYPE_RECEIVE_ANNRANGEUPDATE                  	= 0x20000605;
	int MSG_TYPE_RECEIVE_ANNAPPLY                  			= 0x20000606;
	int MSG_TYPE_RECEIVE_ANNINFO                  			= 0x20000607;
	int MSG_TYPE_RECEIVE_COMPANYINVITE                  	= 0x20000608;
	int MSG_TYPE_RECEIVE_COMPANYDEL                  		= 0x20000609;
	/**
	 * Codes are hexadecimal, so 0x20000609 is followed here by 0x20000610, and
	 * 0x2000060A–0x2000060F are left unused in this interface.
	 */
	int MSG_TYPE_RECEIVE_COMPANYMGRPWDRESET                 = 0x20000610;
	int MSG_TYPE_RECEIVE_USER_LOGINREMIND                = 0x20000611;
	int MSG_TYPE_RECEIVE_USER_SILENT_SETTING_REMIND      = 0x20000612;
	int MSG_TYPE_RECEIVE_CPYLIST_UPDATE                  = 0x20000613;
	int MSG_TYPE_PUSH_APPLIST_UPDATE                     = 0x20000614;
	int MSG_TYPE_RECEIVE_CPYINFO_UPDATE                  = 0x20000615;
	int MSG_TYPE_RECEIVE_ROLEUPDATE                      = 0x20000617;
	int MSG_TYPE_RECEIVE_PUSHCRITERIAUPDATE              = 0x20000618;//推送规则发生变化
	int MSG_TYPE_RECEIVE_PUSHSPECIALPERMISSION           = 0x20000619;//用户推送特例权限发生变化
	/**
	 * Declared after 0x20000619, yet its value 0x20000616 fills the gap between 0x20000615 and
	 * 0x20000617.
	 */
	int MSG_TYPE_RECEIVE_VOTEINFO                        = 0x20000616;
	/**
	 * 0x20000A02 sits in its own 0x20000Axx range, apart from the 0x200006xx directory codes
	 * around it.
	 */
	int MSG_TYPE_RECEIVE_REDENVELOPE                     = 0x20000A02;
	
	/*******策略**************/
	int MSG_TYPE_POLICY_START                            = 0x20000701;
	int MSG_TYPE_POLICY_STOP                             = 0x20000702;
	int MSG_TYPE_POLICY_UPDATE_FILE                      = 0x20000703;
	
	/********会议管理************/
	int MSG_TYPE_RECEIVE_METTING_INVITE  = 0x20000C04;//被邀请众成员或被转让权主持人
	int MSG_TYPE_RECEIVE_METTING_INFOUPDATE  = 0x20000C06;//会议信息变更
	int MSG_TYPE_RECEIVE_METTING_DELETE  = 0x20000C05;//会议信息删除
	int MSG_TYPE_RECEIVE_METTING_REMIND  = 0x20000C02;//会议即将召开提醒
	int MSG_TYPE_RECEIVE_METTING_OVER  = 0x20000C08;//会议结束
	int MSG_TYPE_RECEIVE_METTING_CANCEL  = 0x20000C07;//会议取消
	int MSG_TYPE_RECEIVE_METTING_REMINDRESULT  = 0x20000C03;//会议提醒结果通知
	int MSG_TYPE_RECEIVE_METTING_INVITERESULT  = 0x20000C01;//会议邀请结果通知
	
	
	/********定时会议管理***********/
	//定时会议推送信息
	int MSG_TYPE_RECEIVE_REPETI_MEETING_UPDATE = 0x20001001;//定时会议信息更新
	
	/*******电话会议***********/
	int MSG_TYPE_RECEIVE_TELMEETING_INVITE 		=0x20000E01;//电话会议邀请
	int MSG_TYPE_RECEIVE_TELMEETING_DEL		  	=0x20000E02;//删除
	int MSG_TYPE_RECEIVE_TELMEETING_UPDATE  	=0x20000E03;//电话会议更新

	/***********群组管理********/
	int MSG_TYPE_RECEIVE_GROUPINVITE = 0x20000801;//被邀请加入群通知
	int MSG_TYPE_RECEIVE_GROUPDEL = 0x20000802;//被踢群通知
	int MSG_TYPE_RECEIVE_GROUPDISMISS = 0x20000803;//群解散通知
	int MSG_TYPE_RECEIVE_GROUPUSERUPDATE = 0x20000804;//群成员变更通知
	int MSG_TYPE_RECEIVE_GROUPINFORUPDATE = 0x20000805;//群信息变更
	
	/**
	 * These meeting reminders use the 0x200008xx group range, separate from the 0x20000Cxx
	 * meeting-management codes declared above.
	 */
	int MSG_TYPE_RECEIVE_MEETREMIND = 0x20000806;//会议剩余5分钟提醒
	int MSG_TYPE_RECEIVE_MEETCANCEL = 0x20000807;//会议被取消通知
	int MSG_TYPE_RECEIVE_MEETFINISH = 0x20000808;//会议被结束通知
	
	
	/*********财务管理************/
	int MSG_TYPE_RECEIVE_FRIEND_INVITE=0X20001801;//财务通讯加好友邀请
	int MSG_TYPE_RECEIVE_FRIEND_INVITE_CONFIRM=0X20001802;//财务通讯加好友邀请通过或拒绝
	int MSG_TYPE_RECEIVE_USER_MDY=0X20001803;//用户信息修改
	/**
	 * MSG_TYPE_RECEIVE_CLASSIFY_CHANGE (0x20001805) at the end of the interface continues this
	 * 0x200018xx run.
	 */
	int MSG_TYPE_RECEIVE_FRIEND_MDY=0X20001804;//好友信息修改
	
	/***********财务讨论***********/
	
	int MSG_TYPE_RECEIVE_DISCUSSINFOR_UPDATE = 0x20001705;//讨论信息变更
	
	/**
	 * 0x20001701 starts the discussion run. 0x20001705 is declared above it, and 0x20001710
	 * follows 0x20001709, so 0x2000170A–0x2000170F are unused.
	 */
	int MSG_TYPE_RECEIVE_DISCUSS_INVITE = 0x20001701;//被邀请加入讨论组通知
	int MSG_TYPE_RECEIVE_DISCUSS_DEL = 0x20001702;//被踢通知
	int MSG_TYPE_RECEIVE_DISCUSS_DISMISS = 0x20001703;//讨论解散通知
	int MSG_TYPE_RECEIVE_DISCUSS_USERUPDATE = 0x20001704;//讨论邀请人处理通知
	int MSG_TYPE_RECEIVE_DISCUSS_INVITE_CONFIRM = 0x20001706;//群成员变更通知
	int MSG_TYPE_DISCUSS_INVITE_RESULT = 0x20001707;
	/**自定义通知*/
	int MSG_TYPE_RECEIVE_DISCUSS_ANCMENT_UPDATE = 0x20001708;//讨论公告变更
	/**自定义通知*/
	int MSG_TYPE_RECEIVE_DISCUSS_ANCMENT_DEL = 0x20001709;//讨论公告变更
	/**自定义通知*/
	int MSG_TYPE_RECEIVE_DISCUSS_APPLY_SUCCESS = 0X20001710;//确认是否申请财务讨论成功通知，用来处理通知申请结果
	//通知类型
	static final int MSG_TYPE_RECEIVE_DISCUSS_MSGTYPE_UPDATE = 0x20001711;//讨论修改消息聊天类型
	/**
	 * The explicit static final adds nothing, because interface fields already are public static
	 * final; these codes behave like their neighbours.
	 */
	static final int MSG_TYPE_RECEIVE_DISCUSS_UPDATE_GROUP_LIST = 0x20001712;//讨论修改聊天列表类型
	static final int MSG_TYPE_RECEIVE_DISCUSS_GROUP_QUIT = 0x20001713;//讨论自我退出群
	/************客户推送**********/
	int MSG_TYPE_RECEIVE_ORG_USER_INFO_UPDATE = 0x20000622;//客户信息变更
	/**
	 * 0x20000620–0x20000622 continue the 0x200006xx directory block, which otherwise ends at
	 * 0x20000619 further up.
	 */
	int MSG_TYPE_RECEIVE_USER_INFO_UPDATE = 0x20000621;//OA用户信息变更
	int MSG_TYPE_RECEIVE_CONTACTUPDATE = 0x20000620;

	
	/************通讯录变更搜索推迟，租户变更推送**************/
	int MSG_TYPE_RECEIVE_CLASSIFY_CHANGE = 0x20001805; //增加通讯录变更推送
}
