/*
 * Defines the int codes that tag result messages, one constant per kind of reply, so that code
 * sending requests and code handling replies can name a reply instead of writing a raw hex
 * literal. Nearly every value has a 0x1 leading digit followed by zeros, and related names tend to
 * share the middle hex digits, such as 0x10006Exx for the _GANSU_ results. Every value is a
 * positive int. Interface fields are implicitly public, static and final, and each initializer is
 * a constant expression. The compiler therefore copies each value into every class that uses it,
 * so changing a code means recompiling those classes as well. Callers reach the names either by
 * qualifying them with the interface or by implementing it, and the values can serve directly as
 * switch case labels.
 */
package com.melmetec.tchat.pub;

/**
 * 描述：结果消息枚举定义<br>
 */
public interface WiMessageTypeResult {
	/**结果之获取校验码回应*/
	public static final int MSG_TYPE_GET_VERIFYCODE_RESULT = 0x10000402;
	/**结果－注册信息提交回应*/
	public static final int MSG_TYPE_REGIST_RESULT = 0x10000403;
	/**结果－登录结果回应 */
	public static final int MSG_TYPE_LOGIN_RESULT = 0x10000404;
	/**结果－升级回应*/
	public static final int MSG_TYPE_UPDATE_INFO_RESULT = 0x10000220;
	/** 修改个人信息结果*/
	public static final int MSG_TYPE_MODIFY_USERINFOR_RESULT = 0x10000420;
	/** 结果－获取修改密码的问题 */
	public static final int MSG_TYPE_GET_USERPWDQUESTIONLIST_RESULT = 0x10000424;
	/** 结果－发布公告 */
	public static final int MSG_TYPE_SEND_ANNOUNCEMENT_RESULT = 0x10000421;
	/** 结果－修改密码 */
	public static final int MSG_TYPE_MODIFY_USERPWD_RESULT = 0x10000423;
	/** 结果－获取通讯录 */
	public static final int MSG_TYPE_DOWNLOAD_ORGADDRESS_RESULT = 0x10000411;
	/** 结果－获取个人信息 */
	public static final int MSG_TYPE_DOWNLOAD_USERINFO_RESULT = 0x10000413;
	/** 结果－获取公告发布范围列表 */
	public static final int MSG_TYPE_DOWNLOAD_ANNRANGELIST_RESULT = 0x10000415;
	/** 密保问题 */
	public static final int MSG_GET_USER_SEC_QUESTION_RESULT =  0x10000405;

	/** 结果－安全登录上传上线终端信息 */
	public static final int MSG_TYPE_UPLOAD_OSINFOR_RESULT = 0x10000416;
	/** 结果－下载组织通讯录信息的签名 */
	public static final int MSG_TYPE_EXTEND_TOKEN_RESULT = 0x10000417;
	/** 结果-机构通讯录更新下载 */
	public static final int MSG_TYPE_UPDATE_CONTACTBOOK_RESULT = 0x10000410;
	/** 注销帐号返回 */
	public static final int MSG_TYPE_ACCOUNT_CANCEL_RESULT = 0x10000211;

	/** 结果－获取用户图片 */
	public static final int MSG_TYPE_DOWNLOAD_USERICON_RESULT = 0x10000502;
	
	/** 结果－上传用户图片*/
	public static final int MSG_TYPE_UPLOAD_USERICON_RESULT = 0x10000501;
	
	/** 删除用户头像*/
	public static final int MSG_TYPE_DEL_USERICON_RESULT = 0x10000503;
	/** 结果－绑定手机号 */
	public static final int MSG_TYPE_BOUND_PHONE_NUMBER_RESULT = 0x10000504;
	/** 结果－ 用户登录鉴权（获取cookie）回应*/
	public static final int MSG_TYPE_VERIFY_USERPWD_RESULT = 0x10000437;
	/** 结果-校验图模式验证码回应*/
	public static final int MSG_TYPE_CHECKIMG_VERIFYCODE_RESULT = 0x10000438;
	/**
	 * Its value 0x10000434 is one below the collect-file list result 0x10000435, while the delete
	 * result declared next jumps to 0x10000440. Numeric order here does not follow declaration
	 * order, so a handler must compare each code exactly rather than test a range.
	 */
	public static final int MSG_TYPE_COLLECTFILE_RESULT = 0x10000434;
	/** 结果-下载收藏文件列表回应*/
	public static final int MSG_TYPE_DOWNLOAD_COLLECTFILELIST_RESULT = 0x10000435;
	/** 结果-删除结果回应*/
	public static final int MSG_TYPE_DEL_COLLECTFILE_RESULT = 0x10000440;
	/** 结果-下载附件回应*/
	public static final int MSG_TYPE_DOWNLOAD_ANNCONTENT_RESULT = 0x10000433;
	/** 结果－重置密码 */
	public static final int MSG_TYPE_RESET_USERPWD_RESULT = 0x10000425;
	/** 结果－下载组织列表 */
	public static final int MSG_TYPE_DOWNLOAD_COMPANYLIST_RESULT = 0x10000407;
	/** 结果－下载私钥 */
	public static final int MSG_TYPE_DOWNLOAD_PRIVATEKEY_RESULT = 0x10000408;


	/** 结果－下载组织架构 */
	public static final int MSG_TYPE_DOWNLOAD_COMPANYORGANIZATION_RESULT = 0x10000409;
	/** 结果－拉取模块原子服务 */
	public static final int MSG_TYPE_DOWNLOAD_BUSINESS_TRAVELLERS_APPLIST_RESULT = 0x10000448;

	/** 结果－拉取biz原子服务列表 */
	public static final int MSG_TYPE_DOWNLOAD_APPLIST_RESULT = 0x10000447;
	/**
	 * Falls between the delete collect-file result 0x10000440 and the logout result 0x10000442.
	 * The values 0x10000440 through 0x10000445 are all taken by names spread across this
	 * interface, so any new code in that block needs a check against the whole list.
	 */
	public static final int MSG_TYPE_DOWNLOAD_ALLKIND_USERINFO_RESULT = 0x10000441;
	/**
	 * The download result is 0x10000432 and the set result declared next is 0x10000431, one lower.
	 * A swap of these two names in a case label still compiles and routes the reply to the other
	 * handler.
	 */
	public static final int MSG_TYPE_DOWNLOAD_SILENTUSERLIST_RESULT = 0x10000432;
	/** 设置群禁言*/
	public static final int MSG_TYPE_SET_SILENTUSERLIST_RESULT = 0x10000431;

	/** 退出登陆返回*/
	public static final int MSG_TYPE_LOGOUT_RESULT = 0x10000442;
	/** 设置会议聊天开关结果 */
	public static final int MSG_TYPE_MEETING_CHAT_SWITCH_RESULT = 0x10000443;
	/** 获取群会议聊天开关设置*/
	public static final int MSG_TYPE_GET_MEETING_CHAT_SWITCH_RESULT = 0x10000444;
	
	/** 结果-删除终端 */
	public static final int MSG_TYPE_DEL_TERMINAL_RESULT = 0x10000430;
	
	/** 结果-拉取终端信息 */
	public static final int MSG_TYPE_DOWNLOAD_TERMINALLIST_RESULT = 0x10000429;
	/**添加群成员回应*/
	public static final int MSG_TYPE_ADD_GROUP_MEMBER_RESULT = 0x10000702;
	/**移除群管理员回应*/
	public static final int MSG_TYPE_DEL_GROUPMGR_RESULT = 0x10000712;
	/**服務元app商店：查询组应用列表回应*/
	public static final int MSG_TYPE_APPSTORE_FIND_GROUP_LIST_RESULT = 0x10000625;
	/**服務元app商店：查询用户组应用列表回应*/
	public static final int MSG_TYPE_APPSTORE_FIND_OWNED_APP_RESULT = 0x10000626;
	/**
	 * Belongs to the 0x1000071x group run, between MSG_TYPE_GROUP_INVITERESULT_RESULT (0x10000714)
	 * and MSG_TYPE_DISMISS_GROUP_RESULT (0x10000716). That run reaches from 0x10000710 to
	 * 0x10000717 across this interface.
	 */
	public static final int MSG_TYPE_SET_GROUPUSILENCE_RESULT = 0x10000715;

	/** 拉取工作流 */
	public static final int MSG_TYPE_QUERYBASEFLOWLIST_RESULT = 0x10006404;
	/** 通知类消息已读 */
	public static final int MSG_TYPE_MARKREADFLOW_RESULT = 0x10006405;
	/** 获取未读消息的id  */
	public static final int MSG_TYPE_GET_UNREADFLOWIDS_RESULT = 0x10006406;
	/** 审批步骤 */
	public static final int MSG_TYPE_FLOWAPPROVE_RESULT = 0x10006402;
	/** 查询工作流详情*/
	public static final int MSG_TYPE_QUERYFLOWDETAIL_RESULT = 0x10006403;
	/** 取回工作流（流程撤回）*/
	public static final int MSG_TYPE_RECALLFLOW_RESULT = 0x10006407;
	/** 设置工作流审批列表权限信息 */
	public static final int MSG_TYPE_SET_FLOWTEMPLETAUTH_RESULT = 0x10006409;
	/** 获取流程模板信息权限 */
	public static final int MSG_TYPE_GET_FLOWTEMPLETAUTH_RESULT = 0x1000640A;
	/** 获取全部用户流程模板信息权限 */
	public static final int MSG_TYPE_GET_ALLUSER_FLOWTEMPLETAUTH_RESULT = 0x1000640B;
	/** 申请 流程类（加班、请假等）*/
	public static final int MSG_TYPE_FLOWAPPLY_RESULT = 0x10006C05;

	/**申请加入群回应*/
	public static final int MSG_TYPE_APPLY_JOIN_DISGROUP_RESULT = 0x10001602;

	/**
	 * Completes the run 0x10006D01 to 0x10006D05. The other four members are declared much later,
	 * near MSG_TYPE_CREATETOKEN_RESULT, so look at all five before choosing the next 0x10006Dxx
	 * value.
	 */
	public static final int MSG_TYPE_FLOW_QUERY_ALL_USERPAYROLLCARD_RESULT = 0x10006D05;

	/** 结果－下载已申请业务 */
	public static final int MSG_TYPE_DOWNLOAD_OWNED_AUTH_RESULT= 0x10000308;

	/**版本检测*/
	public static final int MSG_TYPE_CHECK_VERSION_RESULT = 0x10000201;

	/**上传个人公钥 */
	public static final int MSG_TYPE_UPLOAD_PUBLICKEY_RESULT = 0x10000445;

	/**检查手机设备号结果*/
	public static final int MSG_TYPE_CHECK_USER_DEVICE_RESULT  = 0x10000159;

	/**设置密保问题结果*/
	public static final int MSG_TYPE_SET_SECRET_RESULT  = 0x10000426;
	/**企业绑定设备回复*/
	public static final int MSG_TYPE_MPAAS_USER_BIND_RESULT = 0x10001207;

	/**提交设备日志*/
	public static final int MSG_TYPE_SAVELOGFILE_INFO_RESULT = 0x10001502;

	/**上报mpaas組件设备信息*/
	public static final int MSG_TYPE_MPAAS_DEVICE_REPORT_RESULT = 0x10001206;
	
	/**
	 * Pairs with MSG_TYPE_SAVELOGFILE_INFO_RESULT, this one at 0x10001501 and that one at
	 * 0x10001502. They are the only 0x100015xx codes in the interface.
	 */
	public static final int MSG_TYPE_ADD_USERSTATISTICS_INFO_RESULT = 0x10001501;

	//电话会议 相关wilist返回码
	/** 承接请求*/
	public static final int MSG_TYPE_ANSWERCALL_RESULT = 0x10000092;
	/** 建立呼叫*/
	public static final int MSG_TYPE_CREATECALL_RESULT = 0x10000091;
	/** 获取通话类型*/
	public static final int MSG_TYPE_GETCALLTYPE_RESULT = 0x10000098;
	/** 获取通话状态*/
	public static final int MSG_TYPE_GETCALLINFO_RESULT = 0x10000097;
	/** 设置通话类型回应*/
	public static final int MSG_TYPE_SETMEDIATYPE_RESULT = 0x10000099;
	/** 挂断通话请求*/
	public static final int MSG_TYPE_HANGUPCALLREQUEST_RESULT = 0x10000094;
	/** 加入通话请求*/
	public static final int MSG_TYPE_JOINCALLREQUEST_RESULT = 0x10000095;
	/** 拒接请求*/
	public static final int MSG_TYPE_REJECTCALLREQUEST_RESULT = 0x10000093;
	/** 加入通话邀请用户请求*/
	public static final int MSG_TYPE_INVITEUSERTOCALL_RESULT = 0x10000096;
	/** 会议提醒*/
	public static final int MSG_TYPE_METTING_REMIND_RESULT = 0x10000B02;
	/** 处理提醒*/
	public static final int MSG_TYPE_METTING_REMINDRESULT_RESULT = 0x10000B03;

	/**获取话音输入输出设备请求*/
	public static final int MSG_TYPE_GETAUDIOOUTPUT_RESULT = 0x10000100;
	/** 扬声器*/
	public static final int MSG_TYPE_SETAUDIOOUTPUT_RESULT = 0x1000009E;
	/**设置了本地话筒静音*/
	public static final int MSG_TYPE_MUTEMICPHONE_RESULT = 0x1000009D;
	/** 设置本地音量*/
	public static final int MSG_TYPE_SETVOLUME_RESULT = 0x1000009B;
	/** 获取本地音量*/
	public static final int MSG_TYPE_GETVOLUME_RESULT = 0x1000009C;
	/** 获取通话摄像头*/
	public static final int MSG_TYPE_GETVIDEOINPUT_RESULT = 0x10000102;
	/** 设置通话摄像头*/
	public static final int MSG_TYPE_SETVIDEOINPUT_RESULT = 0x10000101;
	/** 刷新摄像头请求*/
	public static final int MSG_TYPE_REFRE_SHCAMERA_RESULT = 0x10000104;
	/** 切换摄像头请求*/
	public static final int MSG_TYPE_SWITCH_CAMERA_RESULT = 0x10000103;
	/** 下发正在通话人员信息请求回应*/
	public static final int MSG_TYPE_GETCONFERENCES_STATUS_RESULT = 0x10000169;
	/** 接受会议邀请回应*/
	public static final int MSG_TYPE_ACCEPT_CONFERENCE_RESULT = 0x10000168;
	/** 拒绝会议邀请回应*/
	public static final int MSG_TYPE_REJECT_CONFERENCE_RESULT = 0x10000167;
	/** 挂断会议请求回应*/
	public static final int MSG_TYPE_HANGUP_CONFERENCE_RESULT = 0x10000166;
	/** 加入会议请求回应*/
	public static final int MSG_TYPE_JON_CONFERENCE_RESULT = 0x10000165;
	/** 创建会议回应*/
	public static final int MSG_TYPE_CREATE_VOIPMEETING_RESULT = 0x10001101;
	/** 修改会议回应*/
	public static final int MSG_TYPE_MODIFY_VOIPMEETING_RESULT = 0x10001102;
	/** 取消会议回应*/
	public static final int MSG_TYPE_CANCEL_VOIPMEETING_RESULT = 0x10001103;
	/** 关闭会议回应*/
	public static final int MSG_TYPE_CLOSE_VOIPMEETING_RESULT = 0x10001104;
	/** 下载会议信息回应*/
	public static final int MSG_TYPE_DOWNLAOD_VOIPMEETING_LIST_RESULT = 0x10001105;
	/** 查询会议详细信息回应*/
	public static final int MSG_TYPE_QUERY_VOIPMEETING_DETAIL_RESULT = 0x10001106;
	/** 退出会议回应*/
	public static final int MSG_TYPE_QUIT_VOIPMEETING_RESULT = 0x10001107;


	/**创建  */
	public static final int MSG_TYPE_METTING_CREATE_RESULT = 0x10000B04;
	/**修改   */
	public static final int MSG_TYPE_METTING_MODIFY_RESULT = 0x10000B05;
	/**取消  */
	public static final int MSG_TYPE_METTING_CANCEL_RESULT = 0x10000B07;
	/**退出   */
	public static final int MSG_TYPE_METTING_QUIT_RESULT = 0x10000B06;
	/**下载会议列表   */
	public static final int MSG_TYPE_METTING_DOWNLOAD_LIST_RESULT = 0x10000B08;
	/**查询会议信息   */
	public static final int MSG_TYPE_METTING_QUERY_INFO_RESULT = 0x10000B09;

	/**会议邀请结果  */
	public static final int MSG_TYPE_METTING_INVITERESULT_RESULT = 0x10000B01;

	/**
	 * Opens the 0x100007xx group run at 0x10000701. It is a separate code from
	 * MSG_TYPE_ADD_GROUP_RESULT (0x10000228) declared further down, so a case for one never
	 * matches a reply tagged with the other.
	 */
	public static final int MSG_TYPE_CREATE_GROUP_RESULT = 0x10000701;
	/**删除群回应*/
	public static final int MSG_TYPE_DELETE_GROUP_RESULT = 0x10000230;
	/**删除群成员回应*/
	public static final int MSG_TYPE_DELETE_GROUP_MEMBER_RESULT = 0x10000703;

	/**退出群组回应*/
	public static final int MSG_TYPE_QUIT_GROUP_RESULT = 0x10000704;
	/**查询群列表*/
	public static final int MSG_TYPE_DOWNLOAD_GROUP_LIST_RESULT = 0x10000717;

	/**创建部门*/
	public static final int MSG_TYPE_ADD_DEPARTMENT_RESULT = 0x10000202;
	/**部门结构加人*/
	public static final int MSG_TYPE_ADD_MEMBERS_RESULT = 0x10000203;

	/**从部门去人*/
	public static final int MSG_TYPE_REMOVE_MEMBERS_RESULT = 0x1000020B;

	/**删除部门*/
	public static final int MSG_TYPE_DELETE_DEPARTMENT_RESULT = 0x10000204;

	/**修改部门*/
	public static final int MSG_TYPE_UPDATE_DEPARTMENT_RESULT = 0x1000020C;

	/**获取部门树*/
	public static final int MSG_TYPE_GET_DEPARTMENT_TREE_RESULT = 0x10000221;
	/**获取部门列表*/
	public static final int MSG_TYPE_GET_DEPARTMENTS_RESULT = 0x1000020A;
	/**从分组中移出人*/
	public static final int MSG_TYPE_REMOVE_GROUP_MEMBERS_RESULT = 0x10000231;
	/**添加角色**/
	public static final int MSG_TYPE_ADD_ROLE_RESULT = 0x10010B04;
	/** 发红包 */
	public static final int MSG_TYPE_SEND_REDENVELOPE_RESULT = 0x10000A01;
	/** 抢红包 */
	public static final int MSG_TYPE_GRAB_REDENVELOPE_RESULT = 0x10000A03;
	/** 查询发出的红包列表 */
	public static final int MSG_TYPE_QUERY_SEND_REDENVELOPELIST_RESULT = 0x10000A04;
	/** 查询收到的红包列表 */
	public static final int MSG_TYPE_QUERY_RECV_REDENVELOPELIST_RESULT = 0x10000A05;
	/** 红包详情 */
	public static final int MSG_TYPE_QUERY_REDENVELOPEDETAIL_RESULT = 0x10000A06;
	/**绑定app*/
	public static final int MSG_TYPE_BIND_RESULT = 0x10003201;
	/**获取授权码**/
	public static final int MSG_TYPE_GET_AUTHORIZECODE_RESULT = 0x10003202;
	/* 删除通讯录常用联系人 */
	public static final int MSG_TYPE_DELETE_CONTACT_RESULT = 0x10000235;

	/** 获取二维码字符串 */
	public static final int MSG_TYPE_GET_QRCODE_CHECK_STR_RESULT = 0x10001801;
	/** 请求二维码的信息 */
	public static final int MSG_TYPE_GET_QRCODE_DATA_RESULT = 0x10001802;
	/** 轮询二维码扫描状态 */
	public static final int MSG_TYPE_CHECK_QRCODE_STATE_RESULT = 0x10001804;
	/** 二维码登录关联手机账号 */
	public static final int MSG_TYPE_BIND_QRCODE_ACCOUNT_RESULT = 0x10001803;

	/**登录加密使用接口*/
	public static final int MSG_TYPE_CREATETOKEN_RESULT = 0x10006D01;
	/**
	 * Lives in the contiguous 0x10006E01 to 0x10006E13 block with the other _GANSU_ names. It is
	 * not next to MSG_TYPE_CREATETOKEN_RESULT (0x10006D01) above it, so the two token results need
	 * separate cases.
	 */
	public static final int MSG_TYPE_CREATETOKEN_GANSU_RESULT = 0x10006E04;
	/**
	 * Holds 0x10006C01, the lowest value of the 0x10006C01 to 0x10006C07 run. The rest of that run
	 * is scattered: MSG_TYPE_GETBANKLIST_RESULT, MSG_TYPE_GETTEMPLETLIST_RESULT,
	 * MSG_TYPE_BJR_RESULT, MSG_TYPE_FLOWAPPLY_RESULT, MSG_TYPE_SETONEBJR_RESULT and
	 * MSG_TYPE_REMOVEBJR_RESULT, in that value order.
	 */
	public static final int MSG_TYPE_FLOWENDE_RESULT = 0x10006C01;
	/**
	 * These three are declared in descending order, 0x10006D04, 0x10006D03 and 0x10006D02, so
	 * reading down the interface is no guide to which value in the block comes next.
	 */
	public static final int MSG_TYPE_BANKNOTICE_QUERYNOTICELIST_RESULT = 0x10006D04;
	public static final int MSG_TYPE_DSS_GETPAYDATA_RESULT = 0x10006D03;
	public static final int MSG_TYPE_LOGIN4YQT_RESULT = 0x10006D02;
	/**
	 * Takes 0x10000238, between MSG_TYPE_DOWNLOAD_UAIDS_BY_MSTPIDS_RESULT (0x10000237) and
	 * MSG_TYPE_DOWNLOAD_SOMEONE_ROLE_RESULT (0x10000239).
	 */
	public static final int MSG_TYPE_QUERY_APPLET_QUESTION_RESULT = 0x10000238;
	/**获取工作流模板列表*/
	public static final int MSG_TYPE_GETTEMPLETELIST_RESULT = 0x10006601;
	/**
	 * With the next two lines and MSG_TYPE_DOWNLOAD_ROLELIST_RESULT below, this fills 0x10000206
	 * through 0x10000209 out of order. Since 0x10000205 and 0x1000020A are also taken, that
	 * stretch of the 0x100002xx block has no free value.
	 */
	public static final int MSG_TYPE_GET_UNLOGIN_TOKEN_RESULT = 0x10000209;
	public static final int MSG_TYPE_GET_TGC_RESULT = 0x10000208;
	public static final int MSG_TYPE_GET_VERSION_DETAIL_RESULT = 0x10000206;

	/**
	 * Holds 0x10000207, the value between MSG_TYPE_GET_VERSION_DETAIL_RESULT (0x10000206) and
	 * MSG_TYPE_GET_TGC_RESULT (0x10000208).
	 */
	public static final int MSG_TYPE_DOWNLOAD_ROLELIST_RESULT = 0x10000207;

	/** 设置入职交接*/
	public static final int MSG_TYPE_SET_JOB_SWAP_RESULT = 0x1000062C;
	/**工作流列表*/
	public static final int MSG_TYPE_GETTEMPLETLIST_RESULT = 0x10006C03;
	/**佣金发放流水号*/
	public static final int MSG_TYPE_GETSEQUENCECODE_RESULT = 0x10006901;
	/**佣金发放签名*/
	public static final int MSG_TYPE_GETSGIN_RESULT = 0x10006B01;
	/**
	 * Directly follows MSG_TYPE_GETSGIN_RESULT (0x10006B01) in value. These two are the only
	 * 0x10006Bxx codes here.
	 */
	public static final int MSG_TYPE_TOUSER_RESULT = 0x10006B02;
	/**系统管理者锁定*/
	public static final int MSG_TYPE_USERLOCK_RESULT = 0x10006701;
	/**系统管理者重置密码*/
	public static final int MSG_TYPE_USERRESETPWD_RESULT = 0x10006703;
	/**
	 * The administrator results fill 0x10006701 to 0x10006704 but are declared out of order: lock
	 * 0x10006701, reset password 0x10006703, then this one 0x10006702 and unlock 0x10006704.
	 */
	public static final int MSG_TYPE_USERRESETTERMINAL_RESULT = 0x10006702;
	public static final int MSG_TYPE_USERUNLOCK_RESULT = 0x10006704;
	/**
	 * 0x10000674 is the only 0x1000067x value in the interface. It shares no block with the
	 * department results in the 0x100002xx range.
	 */
	public static final int MSG_TYPE_GET_DEPART_USER_RESULT = 0x10000674;
	/**
	 * Pairs with MSG_TYPE_SETBJR_RESULT at 0x10006502. The remaining names containing BJR sit at
	 * 0x10006C04, 0x10006C06 and 0x10006C07, with the flow apply result taking 0x10006C05 between
	 * them.
	 */
	public static final int MSG_TYPE_QUERYALLBJR_RESULT = 0x10006501;
	//电话会议相关
	/**创建电话会议*/
	public static final int MSG_TYPE_TELMEETING_CREATE_RESULT = 0x10000D01;
	/**修改电话会议*/
	public static final int MSG_TYPE_TELMEETING_MODIFY_RESULT = 0x10000D02;
	/**取消电话会议*/
	public static final int MSG_TYPE_TELMEETING_CANCEL_RESULT = 0x10000D03;
	/**获取电话会议列表*/
	public static final int MSG_TYPE_GET_TELMEETING_INFOS_RESULT = 0x10000D04;
	/**获取电话会议详情*/
	public static final int MSG_TYPE_GET_TELMEETING_DETAIL_RESULT = 0x10000D05;
	/** 得到单个成员状态（实时的） */
	public static final int MSG_TYPE_GET_TELMEETING_USERSTATUS_RESULT  = 0x10000D06;
	/**重新邀请电话会议入会*/
	public static final int MSG_TYPE_TELMEETING_REJOIN_RESULT = 0x10000D07;
	/** 拉取电话验证码 */
	public static final int MSG_TYPE_GET_TELMEETING_VERIFYCODE_RESULT = 0x10000D08;
	/**校验电话验证码*/
	public static final int MSG_TYPE_CHECK_TELMEETING_VERIFYCODE_RESULT = 0x10000D09;
	/**挂断电话会议*/
	public static final int MSG_TYPE_TELMEETING_HUNGUP_RESULT = 0x10000D0B;
	/**修改电话会议成员*/
	public static final int MSG_TYPE_TELMEETING_MODIFY_MEMBERS_RESULT = 0x10000D0A;
	/**
	 * Ends the telephone meeting block at 0x10000D0C, which runs without gaps from 0x10000D01. The
	 * two lines above it are declared in reverse value order, 0x10000D0B before 0x10000D0A.
	 */
	public static final int MSG_TYPE_TELMETTING_CREATE_DISGROUP_RESULT = 0x10000D0C;
	/**
	 * Declared among the telephone meeting results, but its value 0x10006C06 belongs to the
	 * 0x10006Cxx run, next to MSG_TYPE_FLOWAPPLY_RESULT (0x10006C05).
	 */
	public static final int MSG_TYPE_SETONEBJR_RESULT = 0x10006C06;
	/**企业注册*/
	/** 注册第一步 */
	public static final int MSG_TYPE_COMPANY_REGISTER_ARG_CHECK_RESULT = 0x10000901;
	/** 注册第2步 */
	public static final int MSG_TYPE_COMPANY_REGISTER_RESULT = 0x10000902;
	/**
	 * Although declared amid the company registration results, 0x1000009A sits in the call control
	 * run between MSG_TYPE_SETMEDIATYPE_RESULT (0x10000099) and MSG_TYPE_SETVOLUME_RESULT
	 * (0x1000009B).
	 */
	public static final int MSG_TYPE_GETMEDIATYPE_RESULT = 0x1000009A;
	/** 创建企业 */
	public static final int MSG_TYPE_CREATE_COMPANY_RESULT = 0x10000947;
	/**获取企业充值情况*/
	public static final int MSG_TYPE_QUERY_PAY_INFO_RESULT = 0x10000026;
	/**加企业成员*/
	public static final int MSG_TYPE_ADD_COMPANYUSER_RESULT = 0x10000911;
	/**修改企业成员*/
	public static final int MSG_TYPE_MODIFY_COMPANYUSER_RESULT = 0x10000912;
	/**业务认证*/
	public static final int MSG_TYPE_ACTIVE_AUTHORIZATION_RESULT = 0x10000025;
	/**企业提交激活*/
	public static final int MSG_TYPE_ACTIVATE_COMPANY_RESULT =0x10000418;
	/**删除企业用户*/
	public static final int MSG_TYPE_DEL_COMPANYUSER_RESULT = 0x10000913;
	/**添加企业部门*/
	public static final int MSG_TYPE_ADD_COMPANYORG_RESULT = 0x10000916;
	/**修改部门*/
	public static final int MSG_TYPE_MODIFY_COMPANYORG_RESULT = 0x10000917;
	/**删除部门*/
	public static final int MSG_TYPE_DEL_COMPANYORG_RESULT = 0x10000918;
	/**获取部门用户*/
	public static final int MSG_TYPE_DOWNLOAD_COMPANYPOSTLIST_RESULT = 0x10000922;
	/**加企业用户到部门*/
	public static final int MSG_TYPE_ADD_POST_RESULT = 0x10000919;
	/** 获取已认证业务列表*/
	public static final int MSG_TYPE_GET_AUTHORIZED_INFO_RESULT = 0x10000022;
	/** 查询认证状态生成待缴费订单 */
	public static final int MSG_TYPE_PAY_ORDER_RESULT = 0x10000160;
	/** 委托支付 */
	public static final int MSG_TYPE_QUICK_PAY_ORDER__RESULT = 0x10000023;
	/** 查询认证列表 子业务列表获取 */
	public static final int MSG_TYPE_QUERY_AUTHORIZATION_LIST_RESULT = 0x10000024;
	/** 查询订单 */
	public static final int MSG_TYPE_ORDER_INQUIRY_RESULT = 0x10000162;
	/** 查询企业扣费账号信息*/
	public static final int MSG_TYPE_GET_CPY_DEDUCT_ACCOUNT_INFO_RESULT = 0x10000028;
	/**查询企业Boss支付模式状态*/
	public static final int MSG_TYPE_GET_BOSS_PAY_OPEN_STATUS_RESULT = 0x10000029;
	/**修改企业扣费账号*/
	public static final int MSG_TYPE_UPDATE_COMPANY_RESULT = 0x10000948;
	/**开通Boss支付*/
	public static final int MSG_TYPE_BOSS_VERIFY_RESULT = 0x10000227;
	/**
	 * Takes 0x10000173, directly after the three conference results at 0x10000170 to 0x10000172
	 * declared near the end, rather than beside any payment code around it.
	 */
	public static final int MSG_TYPE_GET_BANKCARDNUM_RESULT = 0x10000173;

	/** 退订／解约／销户*/
	public static final int MSG_TYPE_REFUND_PAYMENT_RESULT = 0x10000161;
	/**
	 * Its removal counterpart below is 0x10000234, not an adjacent value, so adding and removing
	 * organization users cannot be paired by arithmetic on the code.
	 */
	public static final int MSG_TYPE_ADD_ORGANIZATION_USER_RESULT = 0x10000218;
	/* 删除企业联系人 */
	public static final int MSG_TYPE_REMOVE_ORGANIZATION_USER_RESULT = 0x10000234;
	/** 企业 拉取企业架构根据MSTPID*/
	public static final int MSG_TYPE_DOWNLOAD_UAIDS_BY_MSTPIDS_RESULT = 0x10000237;
	/** 获取部门成员 */
	public static final int MSG_TYPE_GET_DEPARTMENT_MEMBERS_RESULT= 0x10000205;

	/** 创建组织群 */
	public static final int MSG_TYPE_ADD_ORGANIZATION_GROUP_RESULT = 0x1000020D;
	/** 更新组织群 */
	public static final int MSG_TYPE_UPDATE_ORGANIZATION_GROUP_RESULT = 0x10000215;
	/** 删除组织群 */
	public static final int MSG_TYPE_DELETE_ORGANIZATION_GROUP_RESULT = 0x1000020F;
	/** 获取组织群列表*/
	public static final int MSG_TYPE_GET_ORGANIZATION_GROUPS_RESULT = 0x10000213;
	/* 添加组织群成员 */
	public static final int MSG_TYPE_ADD_ORGANIZATION_GROUP_MEMBERS_RESULT = 0x1000020E;
	/** 删除组织群成员 */
	public static final int MSG_TYPE_REMOVE_ORGANIZATION_GROUP_MEMBERS_RESULT = 0x10000214;
	/** 获取组织群成员列表*/
	public static final int MSG_TYPE_GET_ORGANIZATION_GROUP_MEMBERS_RESULT = 0x10000212;
	/** 查询组织邀请*/
	public static final int MSG_TYPE_QUERY_COMPANY_INVITE_RESULT = 0x10000216;
	/** 查询组织群用户所属权限*/
	public static final int MSG_TYPE_GET_ORGANIZATION_INFO_RESULT = 0x10000217;
	/** 更新组织用户信息 */
	public static final int MSG_TYPE_UPDATE_ORGANIZATION_USER_RESULT = 0x10000219;
	/**
	 * Declared among the organization results but valued in the 0x10006Cxx run, between
	 * MSG_TYPE_GETTEMPLETLIST_RESULT (0x10006C03) and MSG_TYPE_FLOWAPPLY_RESULT (0x10006C05).
	 */
	public static final int MSG_TYPE_BJR_RESULT = 0x10006C04;
	/** 企业注册状态检测  结果返回*/
	public static final int MSG_TYPE_CHECK_CPY_STATUS_RESULT = 0x10000936;
	/** 企业重置密码  */
	public static final int MSG_TYPE_RESET_COMPANYUSERPWD_RESULT = 0x10000934;
	/**激活结果返回  */
	public static final int MSG_TYPE_UNLOCK_COMPANYUSER_RESULT = 0x10000935;
	/**鉴权返回  */
	public static final int MSG_TYPE_AUTH_COMPANY_RESULT = 0x10000951;
	/**获取企业列表 */
	public static final int MSG_TYPE_DOWNLOAD_MGRCPYORGLIST_RESULT = 0x10000906;
	/**
	 * 0x10006E0B falls in the middle of the contiguous _GANSU_ block, between
	 * MSG_TYPE_GETAUDITAUTHINFO_GANSU_RESULT (0x10006E0A) and MSG_TYPE_ADDPUBPRIKEYS_GANSU_RESULT
	 * (0x10006E0C).
	 */
	public static final int MSG_TYPE_GETNEXTUSERLIST_GANSU_RESULT = 0x10006E0B;
	/**企业详情  */
	public static final int MSG_TYPE_DOWNLOAD_COMPANY_DETAIL_RESULT = 0x10000962;
	/**
	 * The plain and _GANSU forms of this result have unrelated values, 0x10006803 and 0x10006E01,
	 * so each needs its own case. The values 0x10006801 and 0x10006802 belong to
	 * MSG_TYPE_ADDCOMPANY_RESULT and MSG_TYPE_UPPUBACCOUNT_RESULT near the end.
	 */
	public static final int MSG_TYPE_DOWNPUBACCOUNT_RESULT = 0x10006803;
	public static final int MSG_TYPE_DOWNPUBACCOUNT_GANSU_RESULT = 0x10006E01;
	public static final int MSG_TYPE_DOWNPUBACCDCARDMAP_GANSU_RESULT = 0x10006E06;
	public static final int MSG_TYPE_DOWNLOADPRIKEY_GANSU_RESULT = 0x10006E0E;
	public static final int MSG_TYPE_DELUSERINFO_GANSU_RESULT = 0x10006E02;
	/** 预览链接*/
	public static final int MSG_TYPE_TPAN_GET_PREVIEW_URL_RESULT =  0x10000139;
	/** 获取手机号和基地址*/
	public static final int MSG_TYPE_DOWNLOAD_USER_CONNS_RESULT = 0x10000816;


	/**
	 * These two take consecutive values, 0x10000157 and 0x10000158. The next value, 0x10000159, is
	 * MSG_TYPE_CHECK_USER_DEVICE_RESULT, declared much earlier.
	 */
	public static final int MSG_TYPE_CHECK_PHONE_NUMBER_RESULT = 0x10000157;
	public static final int MSG_TYPE_CHANGE_PHONE_NUMBER_RESULT = 0x10000158;
	/**更改二次密码 */
	public static final int MSG_TYPE_SET_PAYMENT_PWD_RESULT = 0x10002021;
	/**
	 * Pairs with MSG_TYPE_SET_PAYMENT_PWD_RESULT (0x10002021). These are the only 0x100020xx codes
	 * in the interface.
	 */
	public static final int MSG_TYPE_WHETHER_SET_PAYMENT_PWD_RESULT = 0x10002022;



	/**修改资料 */
	public static final int MSG_TYPE_MODIFY_GROUP_RESULT = 0x10000705;
	/**解散群*/
	public static final int MSG_TYPE_DISMISS_GROUP_RESULT = 0x10000716;
	/**修改群成员名片*/
	public static final int MSG_TYPE_MODIFY_GROUPUNAME_RESULT = 0x10000708;
	/**设置为无提醒*/
	public static final int MSG_TYPE_SET_MSGRECEIVETYPE_RESULT = 0x10000709;
	/**设置群公告*/
	public static final int MSG_TYPE_SET_GROUPANCEMENT_RESULT = 0x10000706;
	/**群成员上报*/
	public static final int MSG_TYPE_QUEYR_GROUPMEMBERBYVERSION_RESULT = 0x10000089;
	/**群组查询*/
	public static final int MSG_TYPE_QUERY_GROUP_RESULT = 0x10000707;
	/** 群邀请确认 */
	public static final int MSG_TYPE_GROUP_INVITERESULT_RESULT = 0x10000714;
	/** 转交群*/
	public static final int MSG_TYPE_TRANSFER_GROUP_RESULT = 0x10000713;
	/** 撤回*/
	public static final int MSG_TYPE_SEND_REVOKE_MSG_RESULT = 0x10000083;
	/**
	 * These three sit among the group results but fall in three different blocks. 0x10000210 is
	 * next to MSG_TYPE_GET_UNLOGIN_TOKEN_RESULT (0x10000209), 0x10000710 starts the 0x1000071x
	 * group run, and 0x10006C02 is in the 0x10006Cxx run.
	 */
	public static final int MSG_TYPE_GET_ID_TOKEN_RESULT = 0x10000210;
	public static final int MSG_TYPE_UPDATE_GROUPLEVEL_RESULT = 0x10000710;
	public static final int MSG_TYPE_GETBANKLIST_RESULT = 0x10006C02;

	/**
	 * The 0x100016xx codes run without gaps from 0x10001601 to 0x10001615. Most are in this
	 * section, but MSG_TYPE_APPLY_JOIN_DISGROUP_RESULT (0x10001602) is declared far above, so
	 * search the whole interface before taking a value here.
	 */
	public static final int MSG_TYPE_INVITE_JOIN_DISGROUP_RESULT = 0x10001603;
	public static final int MSG_TYPE_DISGROUP_INVITE_FEEDBACK_RESULT = 0x10001604;
	public static final int MSG_TYPE_BREAK_DISGROUP_RESULT = 0x1000160D;

	/**
	 * Valued 0x10001156, in the same 0x100011xx block as the VOIPMEETING results 0x10001101 to
	 * 0x10001107, though declared among the group results.
	 */
	public static final int MSG_TYPE_FIND_OWNED_ANN_RESULT = 0x10001156;
	public static final int MSG_TYPE_SEARCH_PUBLIC_DISGROUP_LIST_RESULT = 0x10001612;
	/**
	 * Starts the 0x100017xx run, which is contiguous from 0x10001701 to 0x1000170F. Its members
	 * are interleaved here with the 0x100016xx codes.
	 */
	public static final int MSG_TYPE_SEARCH_MEMBERS_RESULT = 0x10001701;
	public static final int MSG_TYPE_CREATE_DISGROUP_RESULT = 0x10001601;
	public static final int MSG_TYPE_SETTING_DISGROUP_ANNO_RESULT = 0x10001609;
	public static final int MSG_TYPE_SETTING_DISGROUP_RECVTYPE_RESULT = 0x1000160A;
	public static final int MSG_TYPE_SETTING_DISGROUP_MANAGER_RESULT = 0x1000160B;
	public static final int MSG_TYPE_CANCEL_DISGROUP_MANAGER_RESULT = 0x1000160C;
	public static final int MSG_TYPE_DELETE_DISGROUP_MEMBER_RESULT = 0x10001605;
	public static final int MSG_TYPE_DOWNLOAD_RECOMMEND_DISGROUP_LIST_RESULT = 0x10001613;
	/**
	 * These two are consecutive, 0x10001705 and 0x10001706. The doubled suffix in
	 * MSG_TYPE_INVITE_RESULT_RESULT is part of the identifier and must be spelled that way.
	 */
	public static final int MSG_TYPE_INVITE_FRIEND_RESULT = 0x10001705;
	public static final int MSG_TYPE_INVITE_RESULT_RESULT = 0x10001706;
	public static final int MSG_TYPE_DELETE_FRIEND_RESULT = 0x10001708;
	public static final int MSG_TYPE_DOWNLOAD_JOINED_DISGROUP_LIST_RESULT = 0x10001611;
	/**
	 * The BYPAGE variant takes the lower value, 0x10001610, one below the joined-list result
	 * 0x10001611 declared just above it.
	 */
	public static final int MSG_TYPE_DOWNLOAD_JOINED_DISGROUP_LIST_BYPAGE_RESULT = 0x10001610;
	/**
	 * 0x1000160E and 0x1000160F, on the lines below, fill the slots after
	 * MSG_TYPE_BREAK_DISGROUP_RESULT (0x1000160D).
	 */
	public static final int MSG_TYPE_QUERY_DISGROUP_INFO_RESULT = 0x1000160E;
	public static final int MSG_TYPE_DOWNLOAD_ANNO_DISGROUP_LIST_RESULT = 0x10001614;
	public static final int MSG_TYPE_DELETE_ANNO_RESULT = 0x10001615;
	public static final int MSG_TYPE_QUERY_DISGROUP_MEMBERS_RESULT = 0x1000160F;
	/**
	 * 0x1000170F is the highest 0x100017xx value in the interface.
	 */
	public static final int MSG_TYPE_INVITE_NEW_USER_RESULT = 0x1000170F;
	public static final int MSG_TYPE_GET_FRIENDLIST_RESULT = 0x10001702;
	public static final int MSG_TYPE_GET_INVITEHIS_RESULT = 0x1000170E;
	public static final int MSG_TYPE_GET_ORGFRIENDLIST_RESULT = 0x10001703;
	public static final int MSG_TYPE_GET_FRIENDINFO_RESULT = 0x10001704;
	public static final int MSG_TYPE_MODIFY_FRIENDINFO_RESULT = 0x10001707;
	/**
	 * The last two 0x100016xx values in this section, 0x10001607 and 0x10001608, come right after
	 * MSG_TYPE_QUIT_DISGROUP_RESULT (0x10001606), which is declared near the end.
	 */
	public static final int MSG_TYPE_MODIFY_DISGROUP_INFO_RESULT = 0x10001607;
	public static final int MSG_TYPE_MODIFY_DISGROUP_MEMBERCARD_RESULT = 0x10001608;
	public static final int MSG_TYPE_GET_FRIEND_CLASSIFYLIST_RESULT = 0x1000170D;


	/**
	 * The CHANGER, ADD and DELETE classify results take 0x10001709, 0x1000170A and 0x1000170C. The
	 * MODIFY result, declared after a blank line, fills 0x1000170B, and the list result above is
	 * 0x1000170D.
	 */
	public static final int MSG_TYPE_CHANGER_FRIEND_CLASSIFY_RESULT = 0x10001709;
	public static final int MSG_TYPE_ADD_FRIEND_CLASSIFY_RESULT = 0x1000170A;
	public static final int MSG_TYPE_DELETE_FRIEND_CLASSIFY_RESULT = 0x1000170C;

	public static final int MSG_TYPE_MODIFY_FRIEND_CLASSIFY_RESULT = 0x1000170B;
	/**
	 * There are only two 0x100019xx codes, and MSG_TYPE_GET_SERVER_IP_RESULT holds the lower one,
	 * 0x10001901, even though it is declared second.
	 */
	public static final int MSG_TYPE_GET_PARAM_LIST_RESULT = 0x10001902;
	public static final int MSG_TYPE_GET_SERVER_IP_RESULT = 0x10001901;


	/**
	 * These sit between MSG_TYPE_ORDER_INQUIRY_RESULT (0x10000162) and
	 * MSG_TYPE_JON_CONFERENCE_RESULT (0x10000165). That closes the run 0x10000156 to 0x10000173
	 * with no gaps.
	 */
	public static final int MSG_TYPE_GET_MYCRITERI_RESULT= 0x10000163;
	public static final int MSG_TYPE_GET_MYSPECIALPERMISSION_RESULT= 0x10000164;


	/**拉取重复会议列表**/
	public static final int MSG_TYPE_DOWNLOAD_REPETI_MEETINGLIST_RESULT = 0x10000F01;
	/**重新进入重复性会议**/
	public static final int MSG_TYPE_RE_JOIN_RESULT = 0x10000F03;
	/**拉取重复性会议详情**/
	public static final int MSG_TYPE_GET_REPETI_MEETININFO_RESULT = 0x10000F02;

	/**查询日程列表*/
	public static final int  MSG_TYPE_GET_AGENDA_LIST_RESULT = 0x10000034;
	/**获取日程范围*/
	public static final int  MSG_TYPE_GET_RESERVATION_DATERANGE_RESULT = 0x10000042;
	/**申请信的授权码列表*/
	public static final int MSG_TYPE_LIST_MY_AVAILABLE_AUTH_LETTERS_RESULT = 0x10000030;

	/**
	 * Together with the next line, completes the 0x100068xx trio whose third member,
	 * MSG_TYPE_DOWNPUBACCOUNT_RESULT (0x10006803), is declared earlier.
	 */
	public static final int MSG_TYPE_ADDCOMPANY_RESULT = 0x10006801;
	public static final int MSG_TYPE_UPPUBACCOUNT_RESULT = 0x10006802;
	/**
	 * 0x10000711 pairs with MSG_TYPE_DEL_GROUPMGR_RESULT (0x10000712), which is declared near the
	 * top.
	 */
	public static final int MSG_TYPE_ADD_GROUPMGR_RESULT = 0x10000711;
	/**
	 * These 0x1000022x codes differ from the near-identical MSG_TYPE_ADD_GROUP_MEMBER_RESULT
	 * (0x10000702) and MSG_TYPE_CREATE_GROUP_RESULT (0x10000701). A singular or plural slip in a
	 * case label selects the other block without any compile error.
	 */
	public static final int MSG_TYPE_ADD_GROUP_MEMBERS_RESULT = 0x10000229;
	public static final int MSG_TYPE_ADD_GROUP_RESULT = 0x10000228;
	/**
	 * The update and tree results continue the 0x1000022x to 0x1000023x run.
	 * MSG_TYPE_GET_ORGANIZATION_GROUP_TREE_RESULT takes the lower value 0x10000226, next to
	 * MSG_TYPE_BOSS_VERIFY_RESULT (0x10000227).
	 */
	public static final int MSG_TYPE_UPDATE_GROUP_RESULT = 0x10000232;
	public static final int MSG_TYPE_GET_GROUP_TREE_RESULT = 0x10000233;
	public static final int MSG_TYPE_GET_ORGANIZATION_GROUP_TREE_RESULT = 0x10000226;
	public static final int MSG_TYPE_DOWNLOAD_SOMEONE_ROLE_RESULT = 0x10000239;
	/**
	 * Fills 0x10006408, which closes the workflow run from 0x10006402 to 0x1000640B declared
	 * above.
	 */
	public static final int MSG_TYPE_APPLYANDAPPROVE_RESULT = 0x10006408;
	/**
	 * Two similar names with unrelated values. The longer form is 0x10000422, beside
	 * MSG_TYPE_SEND_ANNOUNCEMENT_RESULT (0x10000421), and the shorter form is 0x10000156.
	 */
	public static final int MSG_TYPE_APPROVAL_ANNOUNCEMENT_RESULT = 0x10000422;
	public static final int MSG_TYPE_APPROVAL_ANNOUNCE_RESULT = 0x10000156;
	/**
	 * A separate code from MSG_TYPE_CHECK_VERSION_RESULT (0x10000201). It extends the 0x10000501
	 * to 0x10000504 run of icon and phone binding results to 0x10000505.
	 */
	public static final int MSG_TYPE_CHECK_GENERAL_VERSION_RESULT = 0x10000505;
	/**
	 * These three are the only 0x10001Fxx values and are consecutive from 0x10001F0D to
	 * 0x10001F0F.
	 */
	public static final int MSG_TYPE_CHECK_USER_STATUS_RESULT = 0x10001F0D;
	public static final int MSG_TYPE_CHECK_VCODE_RESULT = 0x10001F0E;
	public static final int MSG_TYPE_LOGIN_BY_VCODE_RESULT = 0x10001F0F;
	/**
	 * Extends the QR code run at 0x10001801 to 0x10001804 with 0x10001805.
	 */
	public static final int MSG_TYPE_SCAN_QRCODE_TO_LOGIN_RESULT = 0x10001805;
	/**
	 * Differs from MSG_TYPE_GET_VERIFYCODE_RESULT (0x10000402) only by one underscore in the name,
	 * but the values are unrelated, so the two are easy to confuse in a case label.
	 */
	public static final int MSG_TYPE_GETVERIFYCODE_RESULT = 0x10000436;
	/**
	 * Together with the verification results at 0x10000436 to 0x10000438, this completes that run
	 * at 0x10000439.
	 */
	public static final int MSG_TYPE_UPLOAD_QUESTION_RESULT = 0x10000439;
	/**
	 * Both belong to the 0x100009xx company block, at 0x10000959 and 0x10000933, apart from the
	 * registration and user results declared there.
	 */
	public static final int MSG_TYPE_DOWNLOAD_MGR_FUNCTIONLIST_RESULT = 0x10000959;
	public static final int MSG_TYPE_DOWNLOAD_WBLIST_RESULT = 0x10000933;
	/**
	 * The three quit results are unrelated values: this one is 0x10000950, the next line is
	 * 0x10001606, and MSG_TYPE_QUIT_GROUP_RESULT is 0x10000704.
	 */
	public static final int MSG_TYPE_QUIT_COMPANY_RESULT = 0x10000950;
	public static final int MSG_TYPE_QUIT_DISGROUP_RESULT = 0x10001606;
	public static final int MSG_TYPE_LAN_RESPOND_RESULT = 0x10000150;
	/**
	 * These extend the conference results at 0x10000165 to 0x10000169 through 0x10000172.
	 */
	public static final int MSG_TYPE_KICKOUTUSERFROMCONFERENCE_RESULT = 0x10000170;
	public static final int MSG_TYPE_MUTEUSERINCONFERENCE_RESULT = 0x10000171;
	public static final int MSG_TYPE_MUTEALLINCONFERENCE_RESULT = 0x10000172;
	/**
	 * MSG_TYPE_SETBJR_RESULT pairs with MSG_TYPE_QUERYALLBJR_RESULT at 0x10006501, while
	 * MSG_TYPE_REMOVEBJR_RESULT ends the 0x10006Cxx run at 0x10006C07.
	 */
	public static final int MSG_TYPE_SETBJR_RESULT = 0x10006502;
	public static final int MSG_TYPE_REMOVEBJR_RESULT = 0x10006C07;

	/**
	 * From here to the end of the group, values run without gaps from 0x10006E03 to 0x10006E13.
	 * The remaining _GANSU_ codes, 0x10006E01, 0x10006E02, 0x10006E04, 0x10006E06, 0x10006E0B and
	 * 0x10006E0E, are declared earlier.
	 */
	public static final int MSG_TYPE_AUTHORIZE_GANSU_RESULT = 0x10006E03;
	public static final int MSG_TYPE_QUERYVERIFYHISTORY_GANSU_RESULT = 0x10006E05;
	public static final int MSG_TYPE_GETBANKCONFIGLIST_GANSU_RESULT = 0x10006E07;
	public static final int MSG_TYPE_MDYBANKCONFIG_GANSU_RESULT = 0x10006E08;
	public static final int MSG_TYPE_GETAUDITMODELIST_GANSU_RESULT = 0x10006E09;
	public static final int MSG_TYPE_GETAUDITAUTHINFO_GANSU_RESULT = 0x10006E0A;
	public static final int MSG_TYPE_ADDPUBPRIKEYS_GANSU_RESULT = 0x10006E0C;
	public static final int MSG_TYPE_MDYPUBPRIKEYS_GANSU_RESULT = 0x10006E0D;
	public static final int MSG_TYPE_CHECKPRIPUBKEYS_GANSU_RESULT = 0x10006E0F;
	public static final int MSG_TYPE_SETAUDITAUTHINFO_GANSU_RESULT = 0x10006E10;
	/**
	 * Holds 0x10006E11 inside the _GANSU_ block even though its name lacks that suffix, so a
	 * search by suffix misses it.
	 */
	public static final int MSG_TYPE_GET_BINDED_BB_LIST_RESULT = 0x10006E11;
	public static final int MSG_TYPE_CHECK_BBACOUNTLIST_GANSU_RESULT = 0x10006E12;
	public static final int MSG_TYPE_UPDATE_BINDEDBB_GANSU_RESULT = 0x10006E13;

	// 聊天消息结果（不带 0x10000000 前缀）
	public static final int MSG_TYPE_SEND_CHAT_MSG_RESULT = 0x1081;
	/**
	 * 0x1082 and 0x1088 follow 0x1081, and no constant here uses the values between them.
	 */
	public static final int MSG_TYPE_SEND_HASREAD_MSG_RESULT = 0x1082;
	public static final int MSG_TYPE_SEND_CHAT_MSG_FIREDACK_RESULT = 0x1088;

	/**
	 * Download, upload and cancel use 0x10000084, 0x10000085 and 0x10000087. Pause, resume and
	 * MSG_TYPE_FILE_DOWNLOAD_M_CANCEL_RESULT sit far off at 0x10000222, 0x10000223 and 0x10000225,
	 * so they cannot be derived as offsets from the download code.
	 */
	public static final int MSG_TYPE_FILE_DOWNLOAD_RESULT = 0x10000084;
	public static final int MSG_TYPE_FILE_UPLOAD_RESULT = 0x10000085;
	public static final int MSG_TYPE_FILE_DOWNLOAD_CANCEL_RESULT = 0x10000087;
	public static final int MSG_TYPE_FILE_DOWNLOAD_PAUSE_RESULT = 0x10000222;
	public static final int MSG_TYPE_FILE_DOWNLOAD_RESUME_RESULT = 0x10000223;
	public static final int MSG_TYPE_FILE_DOWNLOAD_M_CANCEL_RESULT = 0x10000225;

	/**
	 * The FILESDK results take 0x10000129 through 0x10000133. They sit inside the TPAN numbering,
	 * which stops at 0x10000128 and resumes at 0x10000134.
	 */
	public static final int MSG_TYPE_FILESDK_DOWNFILE_RESULT = 0x10000129;
	public static final int MSG_TYPE_FILESDK_CANCELFILE_RESULT = 0x10000130;
	public static final int MSG_TYPE_FILESDK_UPFILE_RESULT = 0x10000131;
	public static final int MSG_TYPE_FILESDK_PAUSE_RESULT = 0x10000132;
	public static final int MSG_TYPE_FILESDK_RESUME_RESULT = 0x10000133;

	/**
	 * The TPAN run starts at 0x10000110 and is contiguous up to 0x10000115.
	 */
	public static final int MSG_TYPE_TPAN_FILE_DOWNLOAD_RESULT = 0x10000110;
	public static final int MSG_TYPE_TPAN_FILE_UPLOAD_RESULT = 0x10000111;
	public static final int MSG_TYPE_TPAN_QUERY_FILE_IN_DIR_RESULT = 0x10000112;
	public static final int MSG_TYPE_TPAN_CANCEL_UPLOAD_FILE_RESULT = 0x10000113;
	public static final int MSG_TYPE_TPAN_CREATE_FOLDER_RESULT = 0x10000114;
	public static final int MSG_TYPE_TPAN_CANCEL_DOWNLOAD_FILE_RESULT = 0x10000115;
	/**
	 * The TPAN values skip 0x10000116, which no constant in the interface uses, and continue from
	 * 0x10000117 to 0x10000128.
	 */
	public static final int MSG_TYPE_TPAN_DELETE_FILE_RESULT = 0x10000117;
	public static final int MSG_TYPE_TPAN_RENAME_FILE_RESULT = 0x10000118;
	public static final int MSG_TYPE_TPAN_MOVE_FILE_RESULT = 0x10000119;
	public static final int MSG_TYPE_TPAN_SEARCH_RESULT = 0x10000120;
	public static final int MSG_TYPE_TPAN_DOWNLOAD_PAUSE_RESULT = 0x10000121;
	public static final int MSG_TYPE_TPAN_UPLOAD_PAUSE_RESULT = 0x10000122;
	public static final int MSG_TYPE_TPAN_RESUME_DOWNLOAD_RESULT = 0x10000123;
	public static final int MSG_TYPE_TPAN_RESUME_UPLOAD_RESULT = 0x10000124;
	public static final int MSG_TYPE_TPAN_QUERY_SHARE_LIST_INFO_RESULT = 0x10000125;
	public static final int MSG_TYPE_TPAN_QUERY_SHARE_LIST_RESULT = 0x10000126;
	public static final int MSG_TYPE_TPAN_QUERY_CANCEL_SHARE_RESULT = 0x10000127;
	public static final int MSG_TYPE_TPAN_SHARE_NODES_RESULT = 0x10000128;
	/**
	 * After the FILESDK values, TPAN resumes at 0x10000134. The run ends at 0x10000139 with
	 * MSG_TYPE_TPAN_GET_PREVIEW_URL_RESULT, which is declared earlier.
	 */
	public static final int MSG_TYPE_TPAN_FILE_MANAGEMENT_RESULT = 0x10000134;
	public static final int MSG_TYPE_TPAN_FILE_DUMP_RESULT = 0x10000135;
	public static final int MSG_TYPE_TPAN_SHARE_FILE_DUMP_RESULT = 0x10000136;
	public static final int MSG_TYPE_TPAN_DELETE_SHAREID_PASSWORD_RESULT = 0x10000137;
	public static final int MSG_TYPE_TPAN_MODIFY_SHARE_FILE_PASSWORD_RESULT = 0x10000138;

}
