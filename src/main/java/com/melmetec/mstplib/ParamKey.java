/*
 * Holds the shared names this library uses when it talks to its server: field keys for request and
 * response data, relative HTTP paths for buddy, topic and vote, group and upload calls, and int
 * codes for events and group or buddy commands. There are no methods and no state; every member is
 * a public static final constant with a literal value, so javac copies each value into the classes
 * that use it, and changing a value means recompiling those callers. Several names share one
 * string or int, so a lookup through either name reads the same field or matches the same code.
 */
package com.melmetec.mstplib;

/**
 * 接口参数key
 */
public class ParamKey {
    /**
     * the key of reqeuest param.
     */
    public final static String APP_ID = "appId";
    /**
     * ADMINSTRATOR and ATTR_GROUP_ADMIN both hold "admin", so either name reads the same field;
     * changing one value leaves the other unchanged.
     */
    public final static String ADMINSTRATOR = "admin";
    public final static String COMMENT = "comment";
    public final static String ACCEPTOR = "accepter";
    public final static String ANWSER = "answer";
    public final static String ACK_CODE = "ackCode";
    public final static String FROPM = "from";
    public final static String CAPACITY = "capacity";
    public final static String EXPIRED_TIME = "expiredTime";
    public final static String SNAP_SHOT = "snapshotStrategy";
    public final static String POLICY = "policy";
    public final static String UPDATE_POLICY = "updatePolicy";
    public final static String KEYWORDS = "keywords";
    public final static String DISK_ID = "diskId";
    /**
     * FILE_ID is "fileNodeId" while FILEID below is "fileId": these are two different keys, so the
     * wrong one reads a different field.
     */
    public final static String FILE_ID = "fileNodeId";
    public final static String FILE_NODE_NAME = "fileNodeName";
    public final static String ATTR_FAILED_LIST = "failedList";
    public final static String ATTR_SUCCESS_LIST = "successList";
    public final static String DEST_FOLDER_ID = "destFolderNodeId";
    public final static String DATA = "data";


    public final static String FOLDER_ID = "folderNodeId";
    public final static String FOLDER_NAME = "folderNodeName";
    public final static String PARENT_FOLDER_ID = "parentFolderNodeId";
    /**
     * MSTP_ID and MSTPID both hold "mstpId", while SRC_MSTP_ID, DEST_MSTP_ID, BUDDY_MSTP_ID and
     * ATTR_GROUP_MSTPID are separate keys.
     */
    public final static String MSTP_ID = "mstpId";
    public final static String CONTENT_TYPE = "contentType";
    public final static String SHARE_ID = "shareId";
    public final static String SHARE_ID_LIST = "shareIdList";
    public final static String USED_CAPACITY = "currentUsedCapacity";
    public final static String PASSWORD = "password";
    /**
     * NODE_ID and HTTP_KEY_TOPIC_NODE_ID both hold "nodeId"; NODE_IDS differs by one trailing
     * letter and names a different key.
     */
    public final static String NODE_ID = "nodeId";
    public final static String NODE_IDS = "nodeIds";
    public final static String NAME = "name";
    public final static String SIZE = "size";
    public final static String SHARED_TIME = "sharedTime";
    public final static String FILEID = "fileId";
    public final static String MD5 = "md5";
    public final static String UPLOAD_TIME = "uploadTime";
    public final static String EXTRA_INFO = "extraInfo";
    public final static String MIME_TYPE = "mime";
    public final static String VERSION = "version";
    /**
     * MEMBER_ID and HTTP_KEY_TOPIC_MEMBER_ID share "memberId"; HTTP_KEY_TOPIC_MEMVER_MSTPID
     * ("memberMstpId") and TARGET_MSTP_ID ("toMemberId") are different keys.
     */
    public final static String MEMBER_ID = "memberId";
    /**
     * EVENT_LOGIN_SUCCESS, EVENT_RTC_NOTIFICATION and BUINESS_EVENT_GROUP_NOTIFICATION all equal
     * 2, so the number alone cannot tell them apart, and a Java switch cannot list two of them as
     * case labels because duplicate case constants do not compile.
     */
    public static final int EVENT_LOGIN_SUCCESS = 2;
    public static final int EVENT_RTC_NOTIFICATION = 2;
    public static final int EVENT_RTC_AGORA_NOTIFICATION = 99;
    public static final int EVENT_TOPIC_NOTIFICATION = 100;
    public static final int EVENT_BUDDY_NOTIFICATION = 102;
    /**
     * EVENT_GROUP_NOTIFICATION is 3, a different code from BUINESS_EVENT_GROUP_NOTIFICATION, which
     * is 2.
     */
    public static final int EVENT_GROUP_NOTIFICATION = 3;
    public final static String CMD_RECV_MODE = "cmdReceiveMode";
    /**
     * CMD_CODE uses an underscore ("cmd_code"), unlike the camelCase keys around it; key lookups
     * match the exact string, so the underscore must stay.
     */
    public final static String CMD_CODE = "cmd_code";
    public final static String VISIBILITY_POLICY = "visibilityPolicy";
    /**
     * TOPIC_MSG_TYPE and HTTP_KEY_PARA_MESSAGETYPE both hold "messageType", and TOPIC_VISIBLE_ID
     * and HTTP_KEY_PARA_VISIBLEID both hold "visibleId".
     */
    public final static String TOPIC_MSG_TYPE = "messageType";
    public final static String TOPIC_VISIBLE_ID = "visibleId";

    /**
     * ATTR_GROUP_LIST holds "groupIdList", the same key as GROUP_ID_LIST further down.
     */
    public final static String ATTR_MSTPID_LIST = "mstpIdList";
    /**
     * ATTR_ROLE and HTTP_KEY_TOPIC_MEMBER_ROLE share "role"; INVITEE_ROLE is the separate key
     * "inviteeRole".
     */
    public final static String ATTR_ROLE = "role";
    public final static String ATTR_ONWER = "owner";
    public final static String ATTR_GROUP_LIST = "groupIdList";
    public final static String ATTR_GROUP_MSTPID = "groupMstpId";
    public final static String ATTR_GROUP_NAME = "groupName";
    public final static String ATTR_GROUP_TARGET = "target";
    public final static String ATTR_GROUP_AUTH_MODE = "authMode";
    public final static String ATTR_GROUP_INVITE_MODE = "inviteMode";
    public final static String ATTR_GROUP_TYPE = "groupType";
    public final static String ATTR_GROUP_INITIATOR = "initiator";
    public final static String ATTR_GROUP_APPLICANT = "applicant";
    /**
     * ATTR_GROUP_INVITEE_LIST and HTTP_KEY_TOPIC_INVITEE_LIST hold the same "inviteeList" key.
     */
    public final static String ATTR_GROUP_INVITEE_LIST = "inviteeList";
    public final static String ATTR_GROUP_ADMIN = "admin";
    /**
     * RET_CODE and RETURN_CODE both hold "returnCode"; CODE ("code") is a different key.
     */
    public final static String RET_CODE = "returnCode";
    public final static String APP_ACCOUNT = "appAccount";
    public final static String ATTR_APP_ACCOUNT_LIST = "appAccountList";
    public final static String DEVICE_TYPE = "deviceType";
    public static final int MSTP_CMD_VOIP_CONF_END = 1798;
    public final static String MUTE_STATUS = "muteStatus";
    public final static String SRC_MSTP_ID = "srcMstpId";
    public final static String SRC_NODE_ID_LIST = "srcNodeIdList";
    /**
     * Unlike the BD_, URL_TP_, GROUP_ and CDS_ paths, this value has no slashes at all.
     */
    public static final String URL_MSTP_START = "mstp";
    public static final String HTTP_KEY_TOPIC_INFO = "topicInfo";
    public static final String HTTP_KEY_TOPIC_CONTENT = "content";
    public static final String HTTP_KEY_TOPIC_NODE_ID = "nodeId";
    public static final String HTTP_KEY_TOPIC_SEQ_ID = "seqId";
    public static final String HTTP_KEY_TOPIC_PARENT_ID = "parentId";
    public static final String HTTP_KEY_TOPIC_MSG_ID = "msgId";
    public static final String HTTP_KEY_TOPIC_PATH = "path";
    public static final String HTTP_KEY_TOPIC_CREATOR = "creator";
    public static final String HTTP_KEY_TOPIC_CREATE_TIME = "createTime";
    public static final String HTTP_KEY_TOPIC_REPLY_TYPE = "replyType";
    public static final String HTTP_KEY_TOPIC_REPLY_ID = "replyId";
    public static final String HTTP_KEY_PARA_MESSAGETYPE = "messageType";
    public static final String HTTP_KEY_PARA_VISIBLEID = "visibleId";
    /**
     * INCREMENTAL and POS hold the same strings as PARA_INCREMENTAL and PARA_POS, so either pair
     * names the same field.
     */
    public static final String INCREMENTAL = "incremental";
    public static final String POS = "pos";
    public static final String CODE = "code";
    /**
     * QUESTION ("question") and the QUESTIONS keys ("questions") differ by one letter and name
     * different fields.
     */
    public static final String QUESTION = "question";
    public static final String TOPIC_TYPE = "topicType";
    public static final String HTTP_KEY_TOPIC_ID = "topicId";
    public static final String HTTP_KEY_TOPIC_TITLE = "title";
    public static final String HTTP_KEY_TOPIC_IS_TOP = "isTop";
    public static final String HTTP_KEY_TOPIC_NAME = "topicName";
    public static final String HTTP_KEY_TOPIC_STATUS = "topicStatus";
    public static final String HTTP_KEY_TOPIC_DESC = "description";
    public static final String HTTP_KEY_TOPIC_START_TIME = "startTime";
    public static final String HTTP_KEY_TOPIC_END_TIME = "endTime";
    public static final String HTTP_KEY_TOPIC_TOPIC_LIST = "topicList";
    public static final String HTTP_KEY_TOPIC_TOTLE_COUNT = "totalCount";
    public static final String HTTP_KEY_TOPIC_IS_OWNER = "isOwner";
    public static final String HTTP_KEY_TOPIC_IS_CLOSED = "isClose";
    public static final String HTTP_KEY_TOPIC_TOPIC_REPLY = "topicReplys";
    public static final String HTTP_KEY_TOPIC_SUGGESTION = "suggestion";
    /**
     * HTTP_KEY_TOPIC_QUESTION_TITLE, _QUESTION_LIST, _QUESTION_ID, _QUESTIONS and
     * _VOTE_QUESTION_LIST hold the same strings as PARA_QUESTION_TITLE, PARA_QUESTION_LIST,
     * PARA_QUESTION_ID, PARA_QUESTIONS and PARA_TOPIC_QUESTION_LIST.
     */
    public static final String HTTP_KEY_TOPIC_QUESTION_TITLE = "questionTitle";
    public static final String HTTP_KEY_TOPIC_QUESTION_TYPE = "questionType";
    public static final String HTTP_KEY_TOPIC_VOTE_TYPE = "voteType";
    public static final String HTTP_KEY_TOPIC_OPTION_ID = "optionId";
    public static final String HTTP_KEY_TOPIC_VOTE_ID = "voteId";
    public static final String HTTP_KEY_TOPIC_VOTE_TITLE = "voteTitle";
    public static final String HTTP_KEY_TOPIC_OPTION_RESULT_LIST = "optionResultList";
    public static final String HTTP_KEY_TOPIC_QUESTION_LIST = "questionList";
    public static final String HTTP_KEY_TOPIC_OPTION_LIST = "optionList";
    public static final String CATEGORY_TAG = "tag";
    public static final String HTTP_KEY_TOPIC_REPLY_LEVEL = "replyLevel";
    /**
     * HTTP_KEY_TOPIC_OPTION_ANWSERS is the plural "answers", while ANWSER is the singular
     * "answer"; they are two separate keys.
     */
    public static final String HTTP_KEY_TOPIC_OPTION_ANWSERS = "answers";
    public static final String HTTP_KEY_TOPIC_VOTE_QUESTION_LIST = "topicQuestionList";
    public static final String HTTP_KEY_TOPIC_VOTE_RESULT = "voteResults";
    public static final String HTTP_KEY_TOPIC_QUESTIONS = "questions";
    public static final String HTTP_KEY_TOPIC_VOTE_OPTION_LIST = "topicOptionList";
    /**
     * "optionIds", "optionList", "options" and "topicOptionList" are four distinct option keys, so
     * each must be used where the matching field is meant.
     */
    public static final String HTTP_KEY_TOPIC_OPTION_IDS = "optionIds";
    public static final String HTTP_KEY_TOPIC_MEMVER_MSTPID = "memberMstpId";
    public static final String HTTP_KEY_TOPIC_MEMBER_ID = "memberId";
    public static final String HTTP_KEY_TOPIC_INVITEE_LIST = "inviteeList";
    public static final String HTTP_KEY_TOPIC_MEMBER_ROLE = "role";
    public static final String HTTP_KEY_TOPIC_OPTIONS = "options";
    public static final String HTTP_KEY_TOPIC_QUESTION_ID = "questionId";
    public static final String HTTP_KEY_TOPIC_TARGET_MSTPID = "targetMstpId";
    public static final String HTTP_KEY_TOPIC_PRIORITY = "priority";
    public static final String PARA_POS = "pos";
    public static final String PARA_INCREMENTAL = "incremental";
    public static final String PARA_QUESTION_TITLE = "questionTitle";
    public static final String PARA_QUESTION_LIST = "questionList";
    public static final String PARA_QUESTION_ID = "questionId";
    public static final String PARA_REPLYCONTENT = "replyContent";
    public static final String PARA_QUESTIONS = "questions";
    public static final String PARA_SUGGESTION_ANSWER_LIST = "suggestionAnswerList";
    public static final String PARA_TOPIC_VOTE = "topicVote";
    public static final String PARA_TOPIC_QUESTION_LIST = "topicQuestionList";
    public static final String HTTP_KEY_TOPIC_AGREE_COUNT = "agreeCount";
    public static final String HTTP_KEY_TOPIC_SUGGESTION_RESULT_LIST = "suggestionResultList";
    /**
     * The BD_ paths all start with "/bls/" and hold only a path, with a leading slash and no
     * scheme or host.
     */
    public static final String BD_GET_ADDEDPOLICY_URL = "/bls/strategy/get";
    public static final String BD_SET_ADDEDPOLICY_URL = "/bls/strategy/set";
    public static final String BD_ADD_BUDDY_REQUEST_URL = "/bls/buddy/add/request";
    public static final String BD_ADD_BUDDY_REPLY_URL = "/bls/buddy/add/reply";
    public static final String BD_SET_GET_BUDDYLIST_URL = "/bls/buddylist/get";
    public static final String BD_SET_GET_BUDDY_URL = "/bls/buddy/get";
    public static final String BD_SET_SET_BUDDY_URL = "/bls/buddy/set";
    public static final String BD_SET_REMOVE_BUDDY_URL = "/bls/buddy/remove";

    /**
     * The vote paths sit under "/topic/vote/", while the three group-relation paths sit directly
     * under "/topic/".
     */
    public static final String URL_TP_QUERY_VOTE_CREATE_LIST = "/topic/vote/queryCreateVoteList";
    public static final String URL_TP_QUERY_VOTE_PARTICIPATED_LIST = "/topic/vote/queryCastVoteList";
    public static final String URL_TP_QUERY_VOTE_ALL_LIST = "/topic/vote/queryVoteList";
    public static final String URL_TP_QUERY_VOTE_DETAIL = "/topic/vote/queryVoteDetails";
    public static final String URL_TP_CREATE_VOTE = "/topic/vote/create";
    public static final String URL_TP_SUBMIT_VOTE = "/topic/vote/cast";
    public static final String URL_TP_QUERY_VOTERESULT = "/topic/vote/queryVoteResult";
    public static final String URL_TP_VOTE_TRANSFER = "/topic/vote/transfer";
    public static final String URL_TP_VOTE_CLOSE = "/topic/vote/close";
    public static final String URL_TP_DELETE_VOTE = "/topic/vote/remove";
    public static final String URL_TP_ADD_GROUPRELATION = "/topic/addGroupRelation";
    public static final String URL_TP_DELETE_GROUPRELATION = "/topic/deleteGroupRelation";
    public static final String URL_TP_QUERY_GROUPRELATION = "/topic/queryGroupRelation";

    /**
     * The GROUP_ paths all start with "/group/"; GROUP_ACCOUNT and ATTR_GROUP_DESC, declared among
     * them, are field keys, not paths.
     */
    public final static String GROUP_ID_QUERY_URL = "/group/id/get";
    public final static String GROUP_ACCOUNT = "groupAccount";
    public final static String GROUP_CREATE_URL = "/group/create";
    public final static String ATTR_GROUP_DESC = "groupDesc";
    public final static String GROUP_ADMIN_SET_URL = "/group/admin/set";
    public final static String GROUP_ADMIN_DELETE_URL = "/group/admin/delete";
    public final static String GROUP_INFO_QUERY_URL = "/group/info/query";
    public final static String GROUP_INFO_SET_URL = "/group/info/set";
    public final static String GROUP_CREATE_GROUP_QUERY_URL = "/group/createGroups/query";
    public final static String GROUP_DISMISS_URL = "/group/dismiss";
    public final static String GROUP_OWN_GROUP_QUERY_URL = "/group/ownGroups/query";
    public final static String GROUP_JOINED_GROUPS_QUERY_URL = "/group/joinedGroups/query";
    public final static String GROUP_TRANSFER_URL = "/group/transfer";
    public final static String GROUP_MUTE_URL = "/group/muteStatus/set";
    public final static String GROUP_MUTE_MEMBER_URL = "/group/memberMuteStatus/set";
    public final static String GROUP_MEMBERID_QUERY_URL = "/group/memberId/query";
    public final static String GROUP_MEMBER_INFO_SET_URL = "/group/memberInfo/set";
    public final static String GROUP_MEMBERINFO_QUERY_URL = "/group/memberInfo/query";
    public final static String GROUP_MEMBER_REMOVE_URL = "/group/member/remove";
    public final static String GROUP_MEMBER_LEAVE_URL = "/group/member/leave";
    public final static String GROUP_MEMBER_INVITE_URL = "/group/member/invite";
    public final static String GROUP_MEMBER_JOIN_URL = "/group/member/join";
    public final static String GROUP_INVITE_ACK_URL = "/group/invite/ack";
    public final static String GROUP_JOIN_ACK_URL = "/group/join/ack";

    public final static String BUDDY_MSTP_ID = "buddyMstpId";

    /**
     * CDS_UPLOAD_URL is a path, while CDS_UPLOADER beside it is a field key.
     */
    public static final String CDS_UPLOAD_URL = "/cds/v1/upload";
    public final static String CDS_UPLOADER = "uploader";

    /**
     * the key of reqeuest json key name list.
     */
    public static final String ATTR_GROUP_ADD_ADMIN_LIST = "addAdminList";
    public static final String ATTR_GROUP_DEL_ADMIN_LIST = "delAdminList";
    public static final String MEMBER_ID_LIST = "memberIdList";
    public static final String JOIN_LIST = "joinList";
    public static final String QUIT_LIST = "quitList";
    public static final String JOIN_SUCC_LIST = "joinSuccessSet";
    public static final String MSTPID = "mstpId";
    /**
     * CREATOR, ATTR_GROUP_CREATOR and HTTP_KEY_TOPIC_CREATOR all hold "creator".
     */
    public static final String CREATOR = "creator";
    public static final String ATTR_GROUP_CREATOR = "creator";
    public static final String SPONSOR = "sponsor";
    public static final String INVITER = "inviter";
    public static final String INVITEE = "invitee";
    public static final String MEMBER = "member";
    public static final String INVITEE_ROLE = "inviteeRole";
    public static final String RETURN_CODE = "returnCode";
    public static final String GROUP_ID = "groupId";
    public static final String GROUP_ID_LIST = "groupIdList";
    public static final String NICK_NAME = "nickName";
    public static final String EXT_INFO = "extInfo";
    public static final String NODE_INFO_LIST = "nodeInfoList";
    public static final String SHARED_LIST = "sharedNodeList";
    public final static String MEMBER_LIST = "memberList";
    /**
     * CMD_RCV_MSG_TYPE and RECEIVED_MESSAGE_TYPE share "receivedMessageType".
     */
    public static final String CMD_RCV_MSG_TYPE = "receivedMessageType";
    public final static String RECEIVED_MESSAGE_TYPE = "receivedMessageType";
    public final static String DEST_MSTP_ID = "destMstpId";
    public final static String DEST_USER_TYPE = "destMstpIdType";
    public final static String TARGET_MSTP_ID = "toMemberId";



    public static final int BUINESS_EVENT_GROUP_NOTIFICATION = 2;

    /**
     * Every group command code in this class lies between 0x0201 and 0x0230, just above this
     * reserved 0x0200, but they are declared out of numeric order, so check the whole list before
     * choosing a new value.
     */
    public static final int CMD_GROUP_RESERVED = 0x0200;
    public static final int CMD_GROUP_INFOUPDATE_MSG  = 0x0207;    // 群信息更新通知
    public static final int CMD_GROUP_MEMBER_MUTE_CMD_MSG = 0x022F;

    public static final int CMD_GROUP_MEMUPDATE_MSG   = 0x0209;    // 群成员更新通知


    /**
     * Hex literals ignore leading zeros, so 0x21D is the same value as 0x021D.
     */
    public static final int CMD_GROUP_JOIN_RESULT_MSG = 0x21D;
    public static final int CMD_GROUP_QUIT_CMD_MSG	  = 0x022B;

    public static final int CMD_GROUP_MUTE_CMD_MSG    = 0x022E;
    public static final int CMD_GROUP_TRANSFER_CMD_MSG    = 0x0230;


    public static final int CMD_GROUP_INVITE_ASK_MSG =0x0223;
    public static final int CMD_GROUP_JOIN_ASK_MSG   =0x0219;
    public static final int CMD_GROUP_INVITE_RESULT_MSG = 0x0227;
    public static final int CMD_GROUP_JOIN_CMD_MSG =0x022D;

    public static final int EVENT_GROUP_NOTIFICATION_CONCERNED = 64;

    /**
     * The buddy subtypes here are 0x0501 to 0x0504 and 0x0509; no constant in this class uses
     * 0x0505 to 0x0508.
     */
    public static final int SIGNALLING_SUBTYPE_BUDDY_ADD_ASK_MSG = 0x0501;   //加好友申请
    public static final int SIGNALLING_SUBTYPE_BUDDY_ADD_RESULT_MSG = 0x0502;//加好友结果
    public static final int SIGNALLING_SUBTYPE_BUDDY_REMOVE_RESULT_MSG = 0x0503;//删除好友
    public static final int SIGNALLING_SUBTYPE_BUDDY_INFO_UPDATE_MSG = 0x0504;//修改好友信息
    public static final int SIGNALLING_SUBTYPE_BUDDY_ADDED_POLICY_UPDATE_MSG = 0x0509;


    /**
     * These four codes run in sequence from 0x0201 to 0x0204, and each ack code is one above the
     * code it answers, so 0x0201 pairs with 0x0202 and 0x0203 pairs with 0x0204.
     */
    public static final int CMD_GROUP_MESSAGE= 0x0201; // 群消息
    public static final int CMD_GROUP_MESSAGE_ACK= 0x0202; // 群消息Ack
    public static final int CMD_GROUP_MESSAGE_STATUS= 0x0203; // 群组消息报告状态
    public static final int CMD_GROUP_MESSAGE_STATUS_ACK= 0x0204;

    public static final int SUBTYPE_CONF_FINISH= 0x69;
}
