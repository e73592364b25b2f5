package com.melmetec.mstplib.jni.httprequest;

/**
 * @Description 该类主要用于存储各个Http请求的url字段
 * 
 */
public class UrlTable {

	/* ****************话题模块********************* */
	/** 创建话题 */
	public static final String URL_TP_CREAT = "/topic/create";

	/** 话题列表查询 */
	public static final String URL_TP_QUERY_TOPICLIST = "/topic/queryTopicList";

	/** 话题列表查询_分片 */
	public static final String URL_TP_QUERY_TOPICLIST_SPLIT = "/topic/queryTopicListSplit";

	/** 个人话题列表查询 */
	public static final String URL_TP_QUERY_SELFTOPICLIST = "/topic/querySelfTopicList";

	/** 个人话题列表查询_分片 */
	public static final String URL_TP_QUERY_SELFTOPICLIST_SPLIT = "/topic/querySelfTopicListSplit";

	/** 话题回复 */
	public static final String URL_TP_PUBLISH_REPLY = "/topic/reply/publish";

	/** 话题回复及@ */
	public static final String URL_TP_PUBLIS_ADN_AT = "/topic/reply/publishAndAt";

	/** 话题详情查询 */
	public static final String URL_TP_QUERY_TOPIC = "/topic/queryTopic";

	/** 话题回复列表查询 */
	public static final String URL_TP_QUERY_TOPICNODEINFO = "/topic/reply/query";

	/** 关闭该话题 */
	public static final String URL_TP_CLOSE = "/topic/close";

	/** 开启该话题 */
	public static final String URL_TP_OPEN = "/topic/open";

	/** 删除该话题 */
	public static final String URL_TP_REMOVE = "/topic/remove";
	/** 移除话题回复 */
	public static final String URL_TP_REMOVE_REPLY = "/topic/reply/remove";

	/** 关联话题到群组 */
	public static final String URL_TP_ADD_GROUPRELATION = "/topic/addGroupRelation";

	/** 话题邀请回复 */
	public static final String URL_TP_INVITE_REPLY = "/topic/invite";

	/** 取消话题与群组的关联关系 */
	public static final String URL_TP_DELETE_GROUPRELATION = "/topic/deleteGroupRelation";

	/** 查看话题与群组的关联关系 */
	public static final String URL_TP_QUERY_GROUPRELATION = "/topic/queryGroupRelation";

	/** 创建投票 */
	public static final String URL_TP_CREATE_VOTE = "/topic/vote/create";
	/** 提交投票 */
	public static final String URL_TP_SUBMIT_VOTE = "/topic/vote/cast";
	/** 查看投票结果 */
	public static final String URL_TP_QUERY_VOTERESULT = "/topic/vote/queryVoteResult";
	/** 删除投票 */
	public static final String URL_TP_DELETE_VOTE = "/topic/vote/remove";

    /** 取消话题置顶 */
    public static final String URL_TP_UNSETTOP = "/topic/unsetTop";

    /** 设置话题置顶 */
    public static final String URL_TP_SETTOP = "/topic/setTop";

	/** 转移话题 */
	public static final String URL_TP_TRANSFER_TOPIC = "/topic/transfer";

    /** 查询用户mstpId */
    public static final String HTTP_TYPE_USER_MSTPID_QUERY = "/user/mstpid/query";

    /** app 使用的用户信息 */
    public static final String HTTP_TYPE_USER_APP_ACCOUNT_QUERY = "/user/app-account/query";

    /** 新用户账号 获取用户在线状态 */
    public static final String HTTP_TYPE_USER_STATUS_QUERY = "/user/status/query";

    /** 新用户账号 设置用户在线状态 */
    public static final String HTTP_TYPE_SET_PRESENT_STATUS = "/user/presentStatus/set";

    /** 获取该用户标签列表  */
    public static final String URL_GET_USER_TAGS = "/user/v2/getTags";

    /** 删除该用户标签   */
    public static final String URL_DELETE_USER_TAGS = "/user/v2/deleteTags";

    /** 添加该用户标签   */
    public static final String URL_ADD_USER_TAGS = "/user/v2/addTags";

	/* *************云盘模块********************** */
	/** 云盘获取子目录 */
	public static final String CDS_QUERY_CHILDFOLDER_URL = "/cds/v1/view/subcatalog";

	/** 云盘获取分享子目录 */
	public static final String CDS_QUERY_SHARED_CHILDFOLDER_URL = "/cds/v1/share/subcatalog";

	/** 云盘创建目录 */
	public static final String CDS_CREATE_FOLDER_URL = "/cds/v1/createFolder";

	/** 云盘重命名 */
	public static final String CDS_RENAME_URL = "/cds/v1/rename";

	/** 云盘删除文件或者文件夹 */
	public static final String CDS_DELETE_URL = "/cds/v1/delete";

	/** 云盘复制文件或文件夹 */
	public static final String CDS_COPY_URL = "/cds/v1/copy";

	/** 云盘移动文件或文件夹 */
	public static final String CDS_MOVE_URL = "/cds/v1/move";

	/** 云盘获取类别节点 */
	public static final String CDS_CATEGORY_URL = "/cds/v1/view/category";

	/** 云盘分享文件，文件夹 */
	public static final String CDS_SHARE_URL = "/cds/v1/share/create";

	/** 云盘查看分享详细内容 */
	public static final String CDS_QUERY_SHARED_URL = "/cds/v1/share/items";

	/** 云盘查看分享列表 */
	public static final String CDS_QUERY_SHARED_LIST_URL = "/cds/v1/share/list";

	/** 云盘取消分享批量接口 */
	public static final String CDS_CANCEL_BATCH_SHARE_URL = "/cds/v1/share/batchremove";

	/** 云盘取消分享 */
	public static final String CDS_CANCEL_SHARE_URL = "/cds/v1/share/delete";

	/** 云盘获取云盘容量 */
	public static final String CDS_QUERY_CAPACITY_URL = "/cds/v1/capacity";

	/** 云盘文件下载URL */
	public static final String CDS_FILE_DOWNLOAD_URL = "/cds/v1/download/${fileNodeId}";

	/** 云盘文件上傳URL */
	public static final String CDS_FILE_UPLOAD_URL = "/cds/v1/upload";

	/** 云盘模糊查询 */
	public static final String CDS_FUZZY_QUERY_SHARED_URL = "/cds/v1/search";

	/** 云盘初始化用户目录 */
	public static final String CDS_CREATE_ACCOUNT_URL = "/cds/v1/initialize";

	/** 云盘文件dump URL（使用分享文件接口单独下载文件）*/
	public static final String CDS_FILE_DUMP_URL = "/cds/v1/share/node";

	/** 云盘修改分享文件密码*/
	public static final String CDS_UPDATE_SHARE_FILE_PASSWORD_URL = "/cds/v1/share/updatePwd";

}
