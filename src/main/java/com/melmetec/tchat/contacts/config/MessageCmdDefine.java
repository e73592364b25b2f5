/*
 * Defines the command strings that the contacts code exchanges with the server, as compile-time
 * String constants grouped by area: departments and roles, company users and organizations,
 * discussion groups, friends and their classifications, enterprise address books and groups. Most
 * operations appear as a _REQUEST and _RESULT pair holding one identical value, so the same text
 * names the command sent and the reply matched against it, and that text alone never says which
 * direction a message is going. A second kind of constant uses lowercase prefixes such as user_,
 * conns_, discuss_, bizuser_, authority_ and oaflow_, has no REQUEST partner, and names pushed
 * notifications. The class has no state and no methods, so there is no call order to keep; callers
 * only read these values.
 */
package com.melmetec.tchat.contacts.config;

/**
 * 网络请求指令对应的String
 */
public class MessageCmdDefine {

    /**
     * Because these fields are static final Strings initialized with literals, they are
     * compile-time constants, and the Java compiler copies the value into each class that reads
     * them; editing a value here without rebuilding the code that uses it leaves the old text in
     * those classes.
     */
    public static final String MSG_CMD_GET_DEPARTMENTS_REQUEST = "MSG_CMD_GET_DEPARTMENTS";
    /**
     * The RESULT value equals the REQUEST value above, so a handler keyed on this text matches
     * both, and telling a request from its reply has to rely on something other than this string.
     */
    public static final String MSG_CMD_GET_DEPARTMENTS_RESULT = "MSG_CMD_GET_DEPARTMENTS";
    /**
     * Keeping both halves of a pair identical matters: changing only one would make the command
     * that is sent differ from the text its reply is matched against, and the reply would go
     * unhandled.
     */
    public static final String MSG_CMD_DOWNLOAD_SOMEONE_ROLE_REQUEST = "MSG_CMD_DOWNLOAD_SOMEONE_ROLE";
    public static final String MSG_CMD_DOWNLOAD_SOMEONE_ROLE_RESULT = "MSG_CMD_DOWNLOAD_SOMEONE_ROLE";
    /**
     * Being constant expressions, these fields can be case labels in a switch on a String, which
     * matches with equals; two constants with the same value cannot both label cases in one
     * switch, so a REQUEST and its RESULT cannot be listed side by side there.
     */
    public static final String MSG_CMD_UPDATE_DEPARTMENT_REQUEST = "MSG_CMD_UPDATE_DEPARTMENT";
    /**
     * Command text read from a message is built at runtime, so compare it with equals rather than
     * ==, which tests object identity and can fail even when the characters match.
     */
    public static final String MSG_CMD_UPDATE_DEPARTMENT_RESULT = "MSG_CMD_UPDATE_DEPARTMENT";
    public static final String MSG_CMD_ADD_DEPARTMENT_REQUEST = "MSG_CMD_ADD_DEPARTMENT";
    public static final String MSG_CMD_ADD_DEPARTMENT_RESULT = "MSG_CMD_ADD_DEPARTMENT";
    public static final String MSG_CMD_ADD_POST_REQUEST = "MSG_CMD_ADD_POST";
    public static final String MSG_CMD_ADD_POST_RESULT = "MSG_CMD_ADD_POST";
    public static final String MSG_CMD_ADD_MEMBERS_REQUEST = "MSG_CMD_ADD_MEMBERS";
    public static final String MSG_CMD_ADD_MEMBERS_RESULT = "MSG_CMD_ADD_MEMBERS";
    public static final String MSG_CMD_DELETE_DEPARTMENT_REQUEST = "MSG_CMD_DELETE_DEPARTMENT";
    public static final String MSG_CMD_DELETE_DEPARTMENT_RESULT = "MSG_CMD_DELETE_DEPARTMENT";
    public static final String MSG_CMD_ADD_ROLE_REQUEST = "MSG_CMD_ADD_ROLE";
    public static final String MSG_CMD_ADD_ROLE_RESULT = "MSG_CMD_ADD_ROLE";
    /**
     * MSG_CMD_REMOVE_MEMBERS is a separate value from MSG_CMD_REMOVE_GROUP_MEMBERS and
     * MSG_CMD_REMOVE_ORGANIZATION_GROUP_MEMBERS further down; only exact equality keeps the three
     * apart.
     */
    public static final String MSG_CMD_REMOVE_MEMBERS_REQUEST = "MSG_CMD_REMOVE_MEMBERS";
    public static final String MSG_CMD_REMOVE_MEMBERS_RESULT = "MSG_CMD_REMOVE_MEMBERS";
    public static final String MSG_CMD_SET_JOB_SWAP_REQUEST= "MSG_CMD_SET_JOB_SWAP";
    public static final String MSG_CMD_SET_JOB_SWAP_RESULT = "MSG_CMD_SET_JOB_SWAP";
    /**
     * Values starting with user_ follow a different scheme from the MSG_CMD_ text: they are named
     * RECEIVE, have no REQUEST partner here, and must equal the pushed command exactly, including
     * the lowercase prefix and camel case.
     */
    public static final String MSG_CMD_RECEIVE_ROLEUPDATE = "user_pushRoleUpdate";
    public static final String MSG_CMD_RECEIVE_ORGUPDATE  = "user_pushOrgUpdate";
    public static final String MSG_CMD_RECEIVE_ICONUPDATE  = "user_pushIconUpdate";
    public static final String MSG_CMD_RECEIVE_COMPANYDEL  = "user_pushCpyDel";
    public static final String MSG_CMD_RECEIVE_COMPANYINVITE  = "user_pushCpyInvite";
    public static final String MSG_CMD_DOWNLOAD_WBTLIST_REQUEST  = "MSG_CMD_DOWNLOAD_WBTLIST";
    /**
     * The RESULT name lacks the T of WBTLIST while its value keeps it, so the pair still shares
     * MSG_CMD_DOWNLOAD_WBTLIST; code referring to this field must use the name as spelled here.
     */
    public static final String MSG_CMD_DOWNLOAD_WBLIST_RESULT = "MSG_CMD_DOWNLOAD_WBTLIST";
    public static final String MSG_CMD_DOWNLOAD_ALLKIND_USERINFO_REQUEST = "MSG_CMD_DOWNLOAD_ALLKIND_USERINFO";
    public static final String MSG_CMD_DOWNLOAD_ALLKIND_USERINFO_RESULT = "MSG_CMD_DOWNLOAD_ALLKIND_USERINFO";
    public static final String MSG_CMD_DOWNLOAD_OWNED_AUTH_REQUEST = "MSG_CMD_DOWNLOAD_OWNED_AUTH";
    public static final String MSG_CMD_DOWNLOAD_OWNED_AUTH_RESULT = "MSG_CMD_DOWNLOAD_OWNED_AUTH";
    public static final String MSG_CMD_DOWNLOAD_UAIDS_BY_MSTPIDS_REQUEST = "MSG_CMD_DOWNLOAD_UAIDS_BY_MSTPIDS";
    public static final String MSG_CMD_DOWNLOAD_UAIDS_BY_MSTPIDS_RESULT = "MSG_CMD_DOWNLOAD_UAIDS_BY_MSTPIDS";
    /**
     * This pair has a string value distinct from the DISMISS_GROUP pair below. An equality check
     * against one name does not match the other.
     */
    public static final String MSG_CMD_DOWNLOAD_GROUP_REQUEST = "MSG_CMD_DOWNLOAD_GROUP";
    public static final String MSG_CMD_DOWNLOAD_GROUP_RESULT = "MSG_CMD_DOWNLOAD_GROUP";
    /**
     * Both constants differ from the DOWNLOAD_GROUP pair above, so a handler keyed on this string
     * receives only dismiss traffic.
     */
    public static final String MSG_CMD_DISMISS_GROUP_REQUEST = "MSG_CMD_DISMISS_GROUP";
    public static final String MSG_CMD_DISMISS_GROUP_RESULT = "MSG_CMD_DISMISS_GROUP";
    /**
     * Another user_ push placed among the request pairs; position in the class has no effect,
     * since each field is independent.
     */
    public static final String MSG_CMD_RECEIVE_AUTHUPDATE  = "user_pushAuthUpdate";
    /**
     * QUEYR is spelled this way in both name and value, so a message must carry
     * MSG_CMD_QUEYR_GROUPMEMBERBYVERSION, not a QUERY spelling, to match.
     */
    public static final String MSG_CMD_QUEYR_GROUPMEMBERBYVERSION_REQUEST = "MSG_CMD_QUEYR_GROUPMEMBERBYVERSION";
    public static final String MSG_CMD_QUEYR_GROUPMEMBERBYVERSION_RESULT = "MSG_CMD_QUEYR_GROUPMEMBERBYVERSION";
    /**
     * The company-user pairs from here to UNLOCK use COMPANYUSER and COMPANYORG written as single
     * words inside the value; MSG_CMD_ADD_COMPANYORG, for example, would not equal a value spelled
     * MSG_CMD_ADD_COMPANY_ORG.
     */
    public static final String MSG_CMD_RESET_COMPANYUSERPWD_REQUEST = "MSG_CMD_RESET_COMPANYUSERPWD";
    public static final String MSG_CMD_RESET_COMPANYUSERPWD_RESULT = "MSG_CMD_RESET_COMPANYUSERPWD";
    public static final String MSG_CMD_DEL_COMPANYUSER_REQUEST = "MSG_CMD_DEL_COMPANYUSER";
    public static final String MSG_CMD_DEL_COMPANYUSER_RESULT = "MSG_CMD_DEL_COMPANYUSER";
    public static final String MSG_CMD_MODIFY_COMPANYUSER_REQUEST = "MSG_CMD_MODIFY_COMPANYUSER";
    public static final String MSG_CMD_MODIFY_COMPANYUSER_RESULT = "MSG_CMD_MODIFY_COMPANYUSER";
    public static final String MSG_CMD_ADD_COMPANYUSER_REQUEST = "MSG_CMD_ADD_COMPANYUSER";
    public static final String MSG_CMD_ADD_COMPANYUSER_RESULT = "MSG_CMD_ADD_COMPANYUSER";
    public static final String MSG_CMD_ADD_COMPANYORG_REQUEST = "MSG_CMD_ADD_COMPANYORG";
    public static final String MSG_CMD_ADD_COMPANYORG_RESULT = "MSG_CMD_ADD_COMPANYORG";
    public static final String MSG_CMD_DEL_COMPANYORG_REQUEST = "MSG_CMD_DEL_COMPANYORG";
    public static final String MSG_CMD_DEL_COMPANYORG_RESULT = "MSG_CMD_DEL_COMPANYORG";
    public static final String MSG_CMD_UNLOCK_COMPANYUSER_REQUEST = "MSG_CMD_UNLOCK_COMPANYUSER";
    public static final String MSG_CMD_UNLOCK_COMPANYUSER_RESULT = "MSG_CMD_UNLOCK_COMPANYUSER";
    /**
     * The name carries TYPE_ and _LIST but the value does not: it is
     * MSG_CMD_DOWNLOAD_JOINED_DISGROUP, which differs from the BYPAGE value below, so paged and
     * unpaged joined-group replies arrive under separate commands.
     */
    public static final String MSG_CMD_TYPE_DOWNLOAD_JOINED_DISGROUP_LIST_REQUEST = "MSG_CMD_DOWNLOAD_JOINED_DISGROUP";
    public static final String MSG_CMD_TYPE_DOWNLOAD_JOINED_DISGROUP_LIST_RESULT = "MSG_CMD_DOWNLOAD_JOINED_DISGROUP";
    /**
     * Here the value keeps LIST_BYPAGE, unlike the pair above, so the two downloads can be told
     * apart by exact equality but not by a startsWith check, as MSG_CMD_DOWNLOAD_JOINED_DISGROUP
     * is a prefix of this value.
     */
    public static final String MSG_CMD_TYPE_DOWNLOAD_JOINED_DISGROUP_LIST_BYPAGE_REQUEST = "MSG_CMD_DOWNLOAD_JOINED_DISGROUP_LIST_BYPAGE";
    public static final String MSG_CMD_TYPE_DOWNLOAD_JOINED_DISGROUP_LIST_BYPAGE_RESULT = "MSG_CMD_DOWNLOAD_JOINED_DISGROUP_LIST_BYPAGE";
    /**
     * Constants in this DISGROUP run carry TYPE_ in their names but not in their values; the
     * value, not the name, is what reaches the server and what is compared.
     */
    public static final String MSG_CMD_TYPE_QUERY_DISGROUP_INFO_REQUEST = "MSG_CMD_QUERY_DISGROUP_INFO";
    public static final String MSG_CMD_TYPE_QUERY_DISGROUP_INFO_RESULT = "MSG_CMD_QUERY_DISGROUP_INFO";
    public static final String MSG_CMD_TYPE_QUERY_DISGROUP_MEMBERS_REQUEST = "MSG_CMD_QUERY_DISGROUP_MEMBERS";
    public static final String MSG_CMD_TYPE_QUERY_DISGROUP_MEMBERS_RESULT = "MSG_CMD_QUERY_DISGROUP_MEMBERS";
    public static final String MSG_CMD_TYPE_CREATE_DISGROUP_REQUEST = "MSG_CMD_CREATE_DISGROUP";
    public static final String MSG_CMD_TYPE_CREATE_DISGROUP_RESULT = "MSG_CMD_CREATE_DISGROUP";
    public static final String MSG_CMD_TYPE_INVITE_JOIN_DISGROUP_REQUEST = "MSG_CMD_INVITE_JOIN_DISGROUP";
    public static final String MSG_CMD_TYPE_INVITE_JOIN_DISGROUP_RESULT = "MSG_CMD_INVITE_JOIN_DISGROUP";
    /**
     * Despite the _RESULT suffix this value is a discuss_ push with no REQUEST partner, and it
     * does not equal the MSG_CMD_DISGROUP_INVITE_FEEDBACK pair that follows, so it will not match
     * that reply.
     */
    public static final String MSG_CMD_TYPE_DISCUSS_INVITE_RESULT = "discuss_pushGroupInviteResult";
    public static final String MSG_CMD_TYPE_DISGROUP_INVITE_FEEDBACK_REQUEST = "MSG_CMD_DISGROUP_INVITE_FEEDBACK";
    public static final String MSG_CMD_TYPE_DISGROUP_INVITE_FEEDBACK_RESULT = "MSG_CMD_DISGROUP_INVITE_FEEDBACK";
    public static final String MSG_CMD_TYPE_APPLY_JOIN_DISGROUP_REQUEST = "MSG_CMD_APPLY_JOIN_DISGROUP";
    public static final String MSG_CMD_TYPE_APPLY_JOIN_DISGROUP_RESULT = "MSG_CMD_APPLY_JOIN_DISGROUP";
    public static final String MSG_CMD_TYPE_SEARCH_PUBLIC_DISGROUP_LIST_REQUEST = "MSG_CMD_SEARCH_PUBLIC_DISGROUP";
    public static final String MSG_CMD_TYPE_SEARCH_PUBLIC_DISGROUP_LIST_RESULT = "MSG_CMD_SEARCH_PUBLIC_DISGROUP";
    public static final String MSG_CMD_TYPE_MODIFY_DISGROUP_INFO_REQUEST = "MSG_CMD_MODIFY_DISGROUP_INFO";
    public static final String MSG_CMD_TYPE_MODIFY_DISGROUP_INFO_RESULT = "MSG_CMD_MODIFY_DISGROUP_INFO";
    /**
     * BREAK_DISGROUP and QUIT_DISGROUP are separate pairs, so the reply to breaking up a group and
     * the reply to leaving one never share a handler by value.
     */
    public static final String MSG_CMD_TYPE_BREAK_DISGROUP_REQUEST = "MSG_CMD_BREAK_DISGROUP";
    public static final String MSG_CMD_TYPE_BREAK_DISGROUP_RESULT = "MSG_CMD_BREAK_DISGROUP";
    public static final String MSG_CMD_TYPE_QUIT_DISGROUP_REQUEST = "MSG_CMD_QUIT_DISGROUP";
    public static final String MSG_CMD_TYPE_QUIT_DISGROUP_RESULT = "MSG_CMD_QUIT_DISGROUP";

    //Notification
    public static final String MSG_CMD_TYPE_RECEIVE_USER_MDY = "conns_pushUserMdy"; //个人信息修改通知
    public static final String MSG_CMD_TYPE_RECEIVE_FRIEND_MDY = "conns_pushFriendMdy"; //好友信息修改通知
    public static final String MSG_CMD_TYPE_RECEIVE_FRIEND_INVITE = "conns_pushFriendInvite";  //好友邀请
    public static final String MSG_CMD_TYPE_RECEIVE_FRIEND_INVITE_CONFIRM = "conns_pushFriendInviteConfirm";   //好友邀请被批准

    /**
     * The discuss_ pushes from here to ANCMENT_DEL carry no request; each value is distinct, so
     * adding one means choosing a new exact string that the server also sends.
     */
    public static final String MSG_CMD_TYPE_RECEIVE_DISCUSS_USERUPDATE = "discuss_pushGUserUpdate"; //讨论组成员信息修改通知
    public static final String MSG_CMD_TYPE_RECEIVE_DISCUSS_UPDATE_GROUP_LIST = "discuss_pushGroupListUpdate";  //讨论组列表修改通知
    public static final String MSG_CMD_TYPE_RECEIVE_DISCUSS_MSGTYPE_UPDATE = "discuss_pushMsgReceiveTypeUpdate";  //群组消息接收类型修改通知
    public static final String MSG_CMD_TYPE_RECEIVE_DISCUSSINFOR_UPDATE = "discuss_pushGInfoUpdate";  //讨论组信息修改通知
    public static final String MSG_CMD_TYPE_RECEIVE_DISCUSS_ANCMENT_UPDATE = "discuss_pushGAncmentUpdate";  //讨论组公告更新通知
    public static final String MSG_CMD_TYPE_RECEIVE_DISCUSS_APPLY_SUCCESS = "discuss_pushGroupApply"; //讨论组申请成功通知
    public static final String MSG_CMD_TYPE_RECEIVE_DISCUSS_INVITE = "discuss_pushGroupInvite"; //讨论组邀请待确认通知
    public static final String MSG_CMD_TYPE_RECEIVE_DISCUSS_INVITE_CONFIRM = "discuss_pushGroupInviteConfirm"; //讨论组邀请已确认通知
    /**
     * discuss_pushGroupDel is distinct from discuss_pushGroupDismiss and discuss_pushGroupQuit
     * below, so member removal, dissolution and leaving each need their own match.
     */
    public static final String MSG_CMD_TYPE_RECEIVE_DISCUSS_DEL = "discuss_pushGroupDel"; //讨论组成员移出通知
    public static final String MSG_CMD_TYPE_RECEIVE_DISCUSS_DISMISS = "discuss_pushGroupDismiss"; //讨论组解散通知
    public static final String MSG_CMD_TYPE_RECEIVE_DISCUSS_GROUP_QUIT = "discuss_pushGroupQuit"; //讨论组退出通知
    public static final String MSG_CMD_TYPE_RECEIVE_DISCUSS_ANCMENT_DEL = "discuss_pushGAncmentDelete"; //讨论组删除公告通知
    /**
     * This push sits among the discussion notifications but uses the conns_ prefix, like the
     * friend notifications above; the prefix is part of the value and must be kept.
     */
    public static final String MSG_CMD_TYPE_RECEIVE_CLASSIFY_CHANGE = "conns_pushClassifyChange"; //转移分类回调
    /**
     * Unlike most pairs, TYPE_ is inside the value itself, so the text is
     * MSG_CMD_TYPE_DELUSERINFO_GANSU and would not equal MSG_CMD_DELUSERINFO_GANSU.
     */
    public static final String MSG_CMD_TYPE_DELUSERINFO_GANSU_REQUEST = "MSG_CMD_TYPE_DELUSERINFO_GANSU";
    public static final String MSG_CMD_TYPE_DELUSERINFO_GANSU_RESULT = "MSG_CMD_TYPE_DELUSERINFO_GANSU";

    public static final String MSG_CMD_TYPE_GET_FRIEND_CLASSIFYLIST_REQUEST = "MSG_CMD_GET_FRIEND_CLASSIFYLIST";  // 具体就是MSGCMD
    /**
     * The friend-classification pairs from here through CHANGER keep the same rule: each RESULT
     * value equals its REQUEST value.
     */
    public static final String MSG_CMD_TYPE_GET_FRIEND_CLASSIFYLIST_RESULT = "MSG_CMD_GET_FRIEND_CLASSIFYLIST";

    public static final String MSG_CMD_TYPE_ADD_FRIEND_CLASSIFY_REQUEST = "MSG_CMD_ADD_FRIEND_CLASSIFY"; // 具体就是MSGCMD
    public static final String MSG_CMD_TYPE_ADD_FRIEND_CLASSIFY_RESULT = "MSG_CMD_ADD_FRIEND_CLASSIFY";

    public static final String MSG_CMD_TYPE_MODIFY_FRIEND_CLASSIFY_REQUEST = "MSG_CMD_MODIFY_FRIEND_CLASSIFY"; // 具体就是MSGCMD
    public static final String MSG_CMD_TYPE_MODIFY_FRIEND_CLASSIFY_RESULT = "MSG_CMD_MODIFY_FRIEND_CLASSIFY";

    public static final String MSG_CMD_TYPE_DELETE_FRIEND_CLASSIFY_REQUEST = "MSG_CMD_DELETE_FRIEND_CLASSIFY"; // 具体就是MSGCMD
    public static final String MSG_CMD_TYPE_DELETE_FRIEND_CLASSIFY_RESULT = "MSG_CMD_DELETE_FRIEND_CLASSIFY";

    /**
     * CHANGER is spelled this way in both name and value, so the value is
     * MSG_CMD_CHANGER_FRIEND_CLASSIFY.
     */
    public static final String MSG_CMD_TYPE_CHANGER_FRIEND_CLASSIFY_REQUEST = "MSG_CMD_CHANGER_FRIEND_CLASSIFY"; // 具体就是MSGCMD
    public static final String MSG_CMD_TYPE_CHANGER_FRIEND_CLASSIFY_RESULT = "MSG_CMD_CHANGER_FRIEND_CLASSIFY";


    /**
     * GET_ORGFRIENDLIST and GET_FRIENDLIST below differ only by ORG, so an exact match is needed
     * to keep organization and personal friend lists apart.
     */
    public static final String MSG_CMD_TYPE_GET_ORGFRIENDLIST_REQUEST = "MSG_CMD_GET_ORGFRIENDLIST"; // 具体就是MSGCMD
    public static final String MSG_CMD_TYPE_GET_ORGFRIENDLIST_RESULT = "MSG_CMD_GET_ORGFRIENDLIST";

    public static final String MSG_CMD_TYPE_GET_PARAM_LIST_REQUEST = "MSG_CMD_GET_PARAM_LIST";
    public static final String MSG_CMD_TYPE_GET_PARAM_LIST_RESULT = "MSG_CMD_GET_PARAM_LIST";

    public static final String MSG_CMD_TYPE_GET_INVITEHIS_REQUEST = "MSG_CMD_GET_INVITEHIS";
    public static final String MSG_CMD_TYPE_GET_INVITEHIS_RESULT = "MSG_CMD_GET_INVITEHIS";

    public static final String MSG_CMD_TYPE_GET_FRIENDLIST_REQUEST = "MSG_CMD_GET_FRIENDLIST";
    public static final String MSG_CMD_TYPE_GET_FRIENDLIST_RESULT = "MSG_CMD_GET_FRIENDLIST";

    public static final String MSG_CMD_TYPE_GET_FRIENDINFO_REQUEST = "MSG_CMD_GET_FRIENDINFO";
    public static final String MSG_CMD_TYPE_GET_FRIENDINFO_RESULT = "MSG_CMD_GET_FRIENDINFO";

    public static final String MSG_CMD_TYPE_MODIFY_FRIENDINFO_REQUEST = "MSG_CMD_MODIFY_FRIENDINFO";
    public static final String MSG_CMD_TYPE_MODIFY_FRIENDINFO_RESULT = "MSG_CMD_MODIFY_FRIENDINFO";

    public static final String MSG_CMD_TYPE_DELETE_FRIEND_REQUEST = "MSG_CMD_DELETE_FRIEND";
    public static final String MSG_CMD_TYPE_DELETE_FRIEND_RESULT = "MSG_CMD_DELETE_FRIEND";

    public static final String MSG_CMD_TYPE_INVITE_FRIEND_REQUEST = "MSG_CMD_INVITE_FRIEND";
    public static final String MSG_CMD_TYPE_INVITE_FRIEND_RESULT = "MSG_CMD_INVITE_FRIEND";

    public static final String MSG_CMD_TYPE_INVITE_NEW_USER_REQUEST = "MSG_CMD_INVITE_NEW_USER";
    public static final String MSG_CMD_TYPE_INVITE_NEW_USER_RESULT = "MSG_CMD_INVITE_NEW_USER";

    /**
     * INVITE_RESULT_RESULT is the reply half of a command whose own name ends in RESULT; its value
     * is MSG_CMD_INVITE_RESULT and equals none of the INVITE_FRIEND or INVITE_NEW_USER values
     * above.
     */
    public static final String MSG_CMD_TYPE_INVITE_RESULT_REQUEST = "MSG_CMD_INVITE_RESULT";
    public static final String MSG_CMD_TYPE_INVITE_RESULT_RESULT = "MSG_CMD_INVITE_RESULT";

    /**
     * Setting and cancelling a discussion-group manager use different values, so the two replies
     * arrive under different commands; the missing spaces around = have no effect on the value.
     */
    public static final String MSG_CMD_TYPE_SETTING_DISGROUP_MANAGER_REQUEST="MSG_CMD_SETTING_DISGROUP_MANAGER";
    public static final String MSG_CMD_TYPE_SETTING_DISGROUP_MANAGER_RESULT="MSG_CMD_SETTING_DISGROUP_MANAGER";
    public static final String MSG_CMD_TYPE_CANCEL_DISGROUP_MANAGER_REQUEST="MSG_CMD_CANCEL_DISGROUP_MANAGER";
    public static final String MSG_CMD_TYPE_CANCEL_DISGROUP_MANAGER_RESULT="MSG_CMD_CANCEL_DISGROUP_MANAGER";
    public static final String MSG_CMD_TYPE_SETTING_DISGROUP_RECVTYPE_REQUEST="MSG_CMD_SETTING_DISGROUP_RECVTYPE";
    public static final String MSG_CMD_TYPE_SETTING_DISGROUP_RECVTYPE_RESULT="MSG_CMD_SETTING_DISGROUP_RECVTYPE";
    public static final String MSG_CMD_TYPE_DELETE_DISGROUP_MEMBER_REQUEST="MSG_CMD_DELETE_DISGROUP_MEMBER";
    public static final String MSG_CMD_TYPE_DELETE_DISGROUP_MEMBER_RESULT="MSG_CMD_DELETE_DISGROUP_MEMBER";
    public static final String MSG_CMD_TYPE_MODIFY_DISGROUP_MEMBERCARD_REQUEST="MSG_CMD_MODIFY_DISGROUP_MEMBERCARD";
    public static final String MSG_CMD_TYPE_MODIFY_DISGROUP_MEMBERCARD_RESULT="MSG_CMD_MODIFY_DISGROUP_MEMBERCARD";
    public static final String MSG_CMD_TYPE_MODIFY_DISGROUP_ANNO_REQUEST="MSG_CMD_MODIFY_DISGROUP_ANNO";
    public static final String MSG_CMD_TYPE_MODIFY_DISGROUP_ANNO_RESULT="MSG_CMD_MODIFY_DISGROUP_ANNO";
    /**
     * MSG_CMD_SEARCH_MEMBERS is a separate value from MSG_CMD_SEARCH_PUBLIC_DISGROUP, so member
     * search and group search replies do not collide.
     */
    public static final String MSG_CMD_TYPE_SEARCH_MEMBERS_REQUEST="MSG_CMD_SEARCH_MEMBERS";
    public static final String MSG_CMD_TYPE_SEARCH_MEMBERS_RESULT="MSG_CMD_SEARCH_MEMBERS";

    /**
     * An oaflow_ push with no REQUEST partner, the only constant here with that prefix.
     */
    public static final String MSG_CMD_OAFLOW_PUSH_MSG = "oaflow_invitationFriend";

    /*企业简化接口 start*/

    public static final String MSG_CMD_RECEIVE_ADDRUPDATE = "bizuser_changeOrgmember";
    /**
     * The bizuser_changeOrgmember push just above opens the simplified enterprise block, and this
     * is its first request pair; the block ends at the marker after the department-members pair.
     */
    public static final String MSG_CMD_UPDATE_CONTACTBOOK_REQUEST = "MSG_CMD_UPDATE_CONTACTBOOK";
    public static final String MSG_CMD_UPDATE_CONTACTBOOK_RESULT = "MSG_CMD_UPDATE_CONTACTBOOK";

    public static final String MSG_CMD_DOWNLOAD_COMPANYPOSTLIST_REQUEST = "MSG_CMD_DOWNLOAD_COMPANYPOSTLIST";
    public static final String MSG_CMD_DOWNLOAD_COMPANYPOSTLIST_RESULT = "MSG_CMD_DOWNLOAD_COMPANYPOSTLIST";

    public static final String MSG_CMD_DOWNLOAD_COMPANYORGANIZATION_REQUEST = "MSG_CMD_DOWNLOAD_COMPANYORGANIZATION";
    public static final String MSG_CMD_DOWNLOAD_COMPANYORGANIZATION_RESULT = "MSG_CMD_DOWNLOAD_COMPANYORGANIZATION";

    /**
     * MGRCPYORGLIST is written as one token in name and value alike.
     */
    public static final String MSG_CMD_DOWNLOAD_MGRCPYORGLIST_REQUEST  = "MSG_CMD_DOWNLOAD_MGRCPYORGLIST";
    public static final String MSG_CMD_DOWNLOAD_MGRCPYORGLIST_RESULT  = "MSG_CMD_DOWNLOAD_MGRCPYORGLIST";

    public static final String MSG_CMD_DOWNLOAD_COMPANYLIST_REQUEST = "MSG_CMD_DOWNLOAD_COMPANYLIST";
    public static final String MSG_CMD_DOWNLOAD_COMPANYLIST_RESULT = "MSG_CMD_DOWNLOAD_COMPANYLIST";

    /**
     * REQEUST is how the request constant is named, so references must use that spelling; its
     * value and its RESULT partner are both MSG_CMD_DOWNLOAD_COMPANY_DETAIL.
     */
    public static final String MSG_CMD_DOWNLOAD_COMPANY_DETAIL_REQEUST = "MSG_CMD_DOWNLOAD_COMPANY_DETAIL";
    public static final String MSG_CMD_DOWNLOAD_COMPANY_DETAIL_RESULT = "MSG_CMD_DOWNLOAD_COMPANY_DETAIL";

    public static final String MSG_CMD_DOWNLOAD_ROLELIST_REQUEST="MSG_CMD_DOWNLOAD_ROLELIST";
    public static final String MSG_CMD_DOWNLOAD_ROLELIST_RESULT="MSG_CMD_DOWNLOAD_ROLELIST";

    /**
     * The name splits COMPANY_ORG but the value is MSG_CMD_MODIFY_COMPANYORG, the same style as
     * the ADD_COMPANYORG and DEL_COMPANYORG values earlier.
     */
    public static final String MSG_CMD_MODIFY_COMPANY_ORG_REQUEST = "MSG_CMD_MODIFY_COMPANYORG";
    public static final String MSG_CMD_MODIFY_COMPANY_ORG_RESULT = "MSG_CMD_MODIFY_COMPANYORG";

    public static final String MSG_CMD_DOWNLOAD_USERINFO_REQUEST = "MSG_CMD_DOWNLOAD_USERINFO";
    public static final String MSG_CMD_DOWNLOAD_USERINFO_RESULT = "MSG_CMD_DOWNLOAD_USERINFO";

    public static final String MSG_CMD_DOWNLOAD_ORGADDRESS_REQUEST = "MSG_CMD_DOWNLOAD_ORGADDRESS";
    public static final String MSG_CMD_DOWNLOAD_ORGADDRESS_RESULT = "MSG_CMD_DOWNLOAD_ORGADDRESS";

    public static final String MSG_CMD_UPDATE_ORGANIZATION_USER_REQUEST = "MSG_CMD_UPDATE_ORGANIZATION_USER";
    public static final String MSG_CMD_UPDATE_ORGANIZATION_USER_RESULT = "MSG_CMD_UPDATE_ORGANIZATION_USER";

    public static final String MSG_CMD_ADD_ORGANIZATION_USER_REQUEST = "MSG_CMD_ADD_ORGANIZATION_USER";
    public static final String MSG_CMD_ADD_ORGANIZATION_USER_RESULT = "MSG_CMD_ADD_ORGANIZATION_USER";

    public static final String MSG_CMD_REMOVE_ORGANIZATION_USER_REQUEST = "MSG_CMD_REMOVE_ORGANIZATION_USER";
    public static final String MSG_CMD_REMOVE_ORGANIZATION_USER_RESULT = "MSG_CMD_REMOVE_ORGANIZATION_USER";

    /**
     * MSG_CMD_UPDATE_ORGANIZATION_GROUP differs from MSG_CMD_UPDATE_GROUP near the end of the
     * class, so updates to organization groups and to discussion groups are told apart by value.
     */
    public static final String MSG_CMD_UPDATE_ORGANIZATION_GROUP_REQUEST = "MSG_CMD_UPDATE_ORGANIZATION_GROUP";
    public static final String MSG_CMD_UPDATE_ORGANIZATION_GROUP_RESULT = "MSG_CMD_UPDATE_ORGANIZATION_GROUP";

    public static final String MSG_CMD_ADD_ORGANIZATION_GROUP_REQUEST = "MSG_CMD_ADD_ORGANIZATION_GROUP";
    public static final String MSG_CMD_ADD_ORGANIZATION_GROUP_RESULT = "MSG_CMD_ADD_ORGANIZATION_GROUP";

    public static final String MSG_CMD_DELETE_ORGANIZATION_GROUP_REQUEST = "MSG_CMD_DELETE_ORGANIZATION_GROUP";
    public static final String MSG_CMD_DELETE_ORGANIZATION_GROUP_RESULT = "MSG_CMD_DELETE_ORGANIZATION_GROUP";

    public static final String MSG_CMD_GET_ORGANIZATION_INFO_REQUEST = "MSG_CMD_GET_ORGANIZATION_INFO";
    public static final String MSG_CMD_GET_ORGANIZATION_INFO_RESULT = "MSG_CMD_GET_ORGANIZATION_INFO";

    //查询组织通讯录中的部门列表
    public static final String MSG_CMD_GET_ORGANIZATION_GROUPS_REQUEST = "MSG_CMD_GET_ORGANIZATION_GROUPS";
    /**
     * MSG_CMD_GET_ORGANIZATION_GROUP is a common prefix of this value and of the TREE and MEMBERS
     * values below, so a prefix match would confuse them; only equals tells them apart.
     */
    public static final String MSG_CMD_GET_ORGANIZATION_GROUPS_RESULT = "MSG_CMD_GET_ORGANIZATION_GROUPS";

    public static final String MSG_CMD_GET_ORGANIZATION_GROUP_TREE_REQUEST = "MSG_CMD_GET_ORGANIZATION_GROUP_TREE";
    public static final String MSG_CMD_GET_ORGANIZATION_GROUP_TREE_RESULT = "MSG_CMD_GET_ORGANIZATION_GROUP_TREE";

    public static final String MSG_CMD_GET_ORGANIZATION_GROUP_MEMBERS_REQUEST = "MSG_CMD_GET_ORGANIZATION_GROUP_MEMBERS";
    public static final String MSG_CMD_GET_ORGANIZATION_GROUP_MEMBERS_RESULT = "MSG_CMD_GET_ORGANIZATION_GROUP_MEMBERS";

    /**
     * ADD and REMOVE organization group members are separate pairs whose values also differ from
     * the plain ADD_GROUP_MEMBERS and REMOVE_GROUP_MEMBERS pairs at the end.
     */
    public static final String MSG_CMD_ADD_ORGANIZATION_GROUP_MEMBERS_REQUEST = "MSG_CMD_ADD_ORGANIZATION_GROUP_MEMBERS";
    public static final String MSG_CMD_ADD_ORGANIZATION_GROUP_MEMBERS_RESULT = "MSG_CMD_ADD_ORGANIZATION_GROUP_MEMBERS";

    public static final String MSG_CMD_REMOVE_ORGANIZATION_GROUP_MEMBERS_REQUEST = "MSG_CMD_REMOVE_ORGANIZATION_GROUP_MEMBERS";
    public static final String MSG_CMD_REMOVE_ORGANIZATION_GROUP_MEMBERS_RESULT = "MSG_CMD_REMOVE_ORGANIZATION_GROUP_MEMBERS";

    public static final String MSG_CMD_DELETE_CONTACT_REQUEST = "MSG_CMD_DELETE_CONTACT";
    public static final String MSG_CMD_DELETE_CONTACT_RESULT = "MSG_CMD_DELETE_CONTACT";

    /**
     * The bizuser_ pushes here, with the authority_ one among them, have no REQUEST partner;
     * RECEIVE_AUTH_INFO_UPDATE is a separate value from user_pushAuthUpdate near the top.
     */
    public static final String MSG_CMD_RECEIVE_CONTACTUPDATE = "bizuser_changeContact";
    public static final String MSG_CMD_RECEIVE_ORG_USER_INFO_UPDATE = "bizuser_updateOrgUserInfo";
    public static final String MSG_CMD_RECEIVE_AUTH_INFO_UPDATE = "authority_authorityChanged";
    public static final String MSG_CMD_RECEIVE_USER_INFO_UPDATE = "bizuser_updateUserInfo";
    public static final String MSG_CMD_RECEIVE_CPYLIST_UPDATE = "bizuser_changeOrgList";
    public static final String MSG_CMD_RECEIVE_CPYINFO_UPDATE = "bizuser_changeOrgInfo";

    /**
     * MSG_CMD_DOWNLOAD_USER_CONNS is separate from MSG_CMD_DOWNLOAD_USERINFO and
     * MSG_CMD_DOWNLOAD_USERICON, even though all three begin with MSG_CMD_DOWNLOAD_USER.
     */
    public static final String MSG_CMD_DOWNLOAD_USER_CONNS_REQUEST="MSG_CMD_DOWNLOAD_USER_CONNS";
    public static final String MSG_CMD_DOWNLOAD_USER_CONNS_RESULT="MSG_CMD_DOWNLOAD_USER_CONNS";

    public static final String MSG_CMD_UPDATE_INFO_REQUEST = "MSG_CMD_UPDATE_INFO";
    public static final String MSG_CMD_UPDATE_INFO_RESULT = "MSG_CMD_UPDATE_INFO";

    /**
     * MSG_CMD_QUIT_COMPANY is distinct from MSG_CMD_QUIT_DISGROUP and MSG_CMD_QUIT_GROUP, so
     * leaving a company and leaving a group are matched separately.
     */
    public static final String MSG_CMD_QUIT_COMPANY_REQUEST = "MSG_CMD_QUIT_COMPANY";
    public static final String MSG_CMD_QUIT_COMPANY_RESULT  = "MSG_CMD_QUIT_COMPANY";

    public static final String MSG_CMD_MODIFY_USERINFOR_REQUEST = "MSG_CMD_MODIFY_USERINFOR";
    public static final String MSG_CMD_MODIFY_USERINFOR_RESULT = "MSG_CMD_MODIFY_USERINFOR";

    public static final String MSG_CMD_QUERY_COMPANY_INVITE_REQUEST = "MSG_CMD_QUERY_COMPANY_INVITE";
    public static final String MSG_CMD_QUERY_COMPANY_INVITE_RESULT = "MSG_CMD_QUERY_COMPANY_INVITE";

    /**
     * RESULT is declared before REQUEST here; declaration order has no effect, since both are
     * independent constants with the same value.
     */
    public static final String MSG_CMD_CREATE_COMPANY_RESULT       = "MSG_CMD_CREATE_COMPANY";
    public static final String MSG_CMD_CREATE_COMPANY_REQUEST      = "MSG_CMD_CREATE_COMPANY";

    public static final String MSG_CMD_ACTIVATE_COMPANY_REQUEST    = "MSG_CMD_ACTIVATE_COMPANY";
    public static final String MSG_CMD_ACTIVATE_COMPANY_RESULT     = "MSG_CMD_ACTIVATE_COMPANY";

    public static final String MSG_CMD_UPDATE_COMPANY_REQUEST      = "MSG_CMD_UPDATE_COMPANY";
    public static final String MSG_CMD_UPDATE_COMPANY_RESULT       = "MSG_CMD_UPDATE_COMPANY";

    public static final String MSG_CMD_AUTH_COMPANY_REQUEST        = "MSG_CMD_AUTH_COMPANY";
    public static final String MSG_CMD_AUTH_COMPANY_RESULT         = "MSG_CMD_AUTH_COMPANY";

    public static final String MSG_CMD_SET_GROUPANCEMENT_REQUEST   = "MSG_CMD_SET_GROUPANCEMENT";
    public static final String MSG_CMD_SET_GROUPANCEMENT_RESULT    = "MSG_CMD_SET_GROUPANCEMENT";

    public static final String MSG_CMD_SET_MSGRECEIVE_REQUEST      = "MSG_CMD_SET_MSGRECEIVE";
    public static final String MSG_CMD_SET_MSGRECEIVE_RESULT       = "MSG_CMD_SET_MSGRECEIVE";

    public static final String MSG_CMD_MODIFY_GROUPUNAME_REQUEST   = "MSG_CMD_MODIFY_GROUPUNAME";
    public static final String MSG_CMD_MODIFY_GROUPUNAME_RESULT    = "MSG_CMD_MODIFY_GROUPUNAME";

    public static final String MSG_CMD_MODIFY_GROUP_REQUEST = "MSG_CMD_MODIFY_GROUP";
    public static final String MSG_CMD_MODIFY_GROUP_RESULT = "MSG_CMD_MODIFY_GROUP";

	/**
	 * This icon download pair is distinct from the user_pushIconUpdate push near the top, so a
	 * pushed icon change will not match it.
	 */
	public static final String MSG_CMD_DOWNLOAD_USERICON_REQUEST = "MSG_CMD_DOWNLOAD_USERICON";
	public static final String MSG_CMD_DOWNLOAD_USERICON_RESULT = "MSG_CMD_DOWNLOAD_USERICON";
    //请求组织拓扑关系（多叉树）
    public static final String MSG_CMD_GET_DEPARTMENT_TREE_REQUEST = "MSG_CMD_GET_DEPARTMENT_TREE";
    /**
     * The TREE and MEMBERS values both start with MSG_CMD_GET_DEPARTMENT and neither equals
     * MSG_CMD_GET_DEPARTMENTS at the top, so the three department commands are kept apart only by
     * exact equality.
     */
    public static final String MSG_CMD_GET_DEPARTMENT_TREE_RESULT = "MSG_CMD_GET_DEPARTMENT_TREE";
    //请求组织下部门成员（不包括子部门）
    public static final String MSG_CMD_GET_DEPARTMENT_MEMBERS_REQUEST = "MSG_CMD_GET_DEPARTMENT_MEMBERS";
    public static final String MSG_CMD_GET_DEPARTMENT_MEMBERS_RESULT = "MSG_CMD_GET_DEPARTMENT_MEMBERS";
    //企业简化接口 end
    //删除群成员
    public static final String MSG_CMD_DELETE_GROUP_MEMBER_REQUEST = "MSG_CMD_DELETE_GROUP_MEMBER";
    public static final String MSG_CMD_DELETE_GROUP_MEMBER_RESULT = "MSG_CMD_DELETE_GROUP_MEMBER";
    //删除群
    public static final String MSG_CMD_DELETE_GROUP_REQUEST = "MSG_CMD_DELETE_GROUP";
    /**
     * MSG_CMD_DELETE_GROUP is a prefix of MSG_CMD_DELETE_GROUP_MEMBER above, so a prefix match
     * would send member deletions to the group-deletion handler.
     */
    public static final String MSG_CMD_DELETE_GROUP_RESULT = "MSG_CMD_DELETE_GROUP";
    //请求部门下分页人员列表
    public static final String MSG_CMD_GET_DEPART_USER_REQUEST = "MSG_CMD_GET_DEPART_USER";
    /**
     * MSG_CMD_GET_DEPART_USER is separate from MSG_CMD_GET_DEPARTMENT_MEMBERS above; neither
     * string contains the other.
     */
    public static final String MSG_CMD_GET_DEPART_USER_RESULT = "MSG_CMD_GET_DEPART_USER";
    //讨论组 ----------start-----------
    public static final String MSG_CMD_TRANSFER_GROUP_REQUEST = "MSG_CMD_TRANSFER_GROUP";
    public static final String MSG_CMD_TRANSFER_GROUP_RESULT = "MSG_CMD_TRANSFER_GROUP";
    /**
     * RESULT is declared before REQUEST here as well; both hold MSG_CMD_DEL_GROUPMGR.
     */
    public static final String MSG_CMD_DEL_GROUPMGR_RESULT = "MSG_CMD_DEL_GROUPMGR";
    public static final String MSG_CMD_DEL_GROUPMGR_REQUEST = "MSG_CMD_DEL_GROUPMGR";
    public static final String MSG_CMD_ADD_GROUPMGR_REQUEST = "MSG_CMD_ADD_GROUPMGR";
    public static final String MSG_CMD_ADD_GROUPMGR_RESULT = "MSG_CMD_ADD_GROUPMGR";
    public static final String MSG_CMD_REMOVE_GROUP_MEMBERS_REQUEST = "MSG_CMD_REMOVE_GROUP_MEMBERS";
    public static final String MSG_CMD_REMOVE_GROUP_MEMBERS_RESULT = "MSG_CMD_REMOVE_GROUP_MEMBERS";
    /**
     * ADD_GROUP_MEMBERS and ADD_GROUP_MEMBER below differ only by the trailing S; both pairs
     * exist, so the plural has to match exactly when sending or matching.
     */
    public static final String MSG_CMD_ADD_GROUP_MEMBERS_REQUEST = "MSG_CMD_ADD_GROUP_MEMBERS";
    public static final String MSG_CMD_ADD_GROUP_MEMBERS_RESULT = "MSG_CMD_ADD_GROUP_MEMBERS";
    public static final String MSG_CMD_ADD_GROUP_MEMBER_REQUEST = "MSG_CMD_ADD_GROUP_MEMBER";
    public static final String MSG_CMD_ADD_GROUP_MEMBER_RESULT = "MSG_CMD_ADD_GROUP_MEMBER";
    /**
     * MSG_CMD_ADD_GROUP is a prefix of both member values above, which again makes exact equality
     * necessary.
     */
    public static final String MSG_CMD_ADD_GROUP_REQUEST = "MSG_CMD_ADD_GROUP";
    public static final String MSG_CMD_ADD_GROUP_RESULT = "MSG_CMD_ADD_GROUP";
    public static final String MSG_CMD_UPDATE_GROUP_REQUEST = "MSG_CMD_UPDATE_GROUP";
    public static final String MSG_CMD_UPDATE_GROUP_RESULT = "MSG_CMD_UPDATE_GROUP";
    /**
     * MSG_CMD_GET_GROUP_TREE differs from the ORGANIZATION_GROUP_TREE and DEPARTMENT_TREE values,
     * so each tree request has its own reply command.
     */
    public static final String MSG_CMD_GET_GROUP_TREE_REQUEST = "MSG_CMD_GET_GROUP_TREE";
    public static final String MSG_CMD_GET_GROUP_TREE_RESULT = "MSG_CMD_GET_GROUP_TREE";
    public static final String MSG_CMD_QUERY_GROUP_REQUEST = "MSG_CMD_QUERY_GROUP";
    public static final String MSG_CMD_QUERY_GROUP_RESULT = "MSG_CMD_QUERY_GROUP";
    /**
     * MSG_CMD_UPDATE_GROUPLEVEL begins with MSG_CMD_UPDATE_GROUP, the pair just above, so only
     * exact equality separates a level change from a general update.
     */
    public static final String MSG_CMD_UPDATE_GROUPLEVEL_REQUEST = "MSG_CMD_UPDATE_GROUPLEVEL";
    public static final String MSG_CMD_UPDATE_GROUPLEVEL_RESULT = "MSG_CMD_UPDATE_GROUPLEVEL";
    /**
     * MSG_CMD_QUIT_GROUP is distinct from MSG_CMD_QUIT_DISGROUP and MSG_CMD_QUIT_COMPANY; it is
     * the last pair before the end marker of the discussion-group block.
     */
    public static final String MSG_CMD_QUIT_GROUP_REQUEST = "MSG_CMD_QUIT_GROUP";
    public static final String MSG_CMD_QUIT_GROUP_RESULT = "MSG_CMD_QUIT_GROUP";

    //讨论组 ----------end-------------
}
