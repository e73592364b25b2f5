/*
 * Builds a single static registry of ControllerMessage entries for the contacts module. Each entry
 * is built from a kind number, a numeric code, a name string, a message class, a flag and a
 * number. The heading comments sort entries into requests (kind 1), responses (kind 3) and pushed
 * messages (kind 4). Eight private arrays are filled while the class initializes, and request
 * entries also get a URL from MessageTypeDefine.getMessageUrl for their own code. A static block
 * then appends the arrays, in a fixed order, to one shared list that getControllerMessage hands
 * out; nothing rebuilds that list afterwards.
 */
package com.melmetec.tchat.contacts.config;

import com.melmetec.tchat.base.ControllerMessage;
import com.melmetec.tchat.contacts.message.ActivateCompanyRequest;
import com.melmetec.tchat.contacts.message.AddCompanyOrgRequest;
import com.melmetec.tchat.contacts.message.AddCompanyOrgResult;
import com.melmetec.tchat.contacts.message.AddCompanyPostRequest;
import com.melmetec.tchat.contacts.message.AddCompanyPostResult;
import com.melmetec.tchat.contacts.message.AddCompanyUserRequest;
import com.melmetec.tchat.contacts.message.AddCompanyUserResult;
import com.melmetec.tchat.contacts.message.AddDepartmentRequest;
import com.melmetec.tchat.contacts.message.AddDepartmentResult;
import com.melmetec.tchat.contacts.message.AddFriendClassifyRequest;
import com.melmetec.tchat.contacts.message.AddFriendClassifyResult;
import com.melmetec.tchat.contacts.message.AddGroupMemberRequest;
import com.melmetec.tchat.contacts.message.AddGroupMemberResult;
import com.melmetec.tchat.contacts.message.AddGroupMembersRequest;
import com.melmetec.tchat.contacts.message.AddGroupMembersResult;
import com.melmetec.tchat.contacts.message.AddGroupMgrRequest;
import com.melmetec.tchat.contacts.message.AddGroupRequest;
import com.melmetec.tchat.contacts.message.AddGroupResult;
import com.melmetec.tchat.contacts.message.AddMembersRequest;
import com.melmetec.tchat.contacts.message.AddMembersResult;
import com.melmetec.tchat.contacts.message.AddOrganizationGroupMembersRequest;
import com.melmetec.tchat.contacts.message.AddOrganizationGroupMembersResult;
import com.melmetec.tchat.contacts.message.AddOrganizationGroupRequest;
import com.melmetec.tchat.contacts.message.AddOrganizationGroupResult;
import com.melmetec.tchat.contacts.message.AddOrganizationUserRequest;
import com.melmetec.tchat.contacts.message.AddOrganizationUserResult;
import com.melmetec.tchat.contacts.message.AddRoleRequest;
import com.melmetec.tchat.contacts.message.AddRoleResult;
import com.melmetec.tchat.contacts.message.ApplyJoinDisGroupRequest;
import com.melmetec.tchat.contacts.message.AuthCompanyRequest;
import com.melmetec.tchat.contacts.message.BreakDIsGroupResult;
import com.melmetec.tchat.contacts.message.BreakDisGroupRequest;
import com.melmetec.tchat.contacts.message.CancelDisGroupManagerRequest;
import com.melmetec.tchat.contacts.message.CancelDisGroupManagerResult;
import com.melmetec.tchat.contacts.message.ChangeFriendClassifyRequest;
import com.melmetec.tchat.contacts.message.ChangeFriendClassifyResult;
import com.melmetec.tchat.contacts.message.CreateCompanyRequest;
import com.melmetec.tchat.contacts.message.CreateCompanyResult;
import com.melmetec.tchat.contacts.message.CreateDisGroupRequest;
import com.melmetec.tchat.contacts.message.CreateDisGroupResult;
import com.melmetec.tchat.contacts.message.DelCompanyOrgRequest;
import com.melmetec.tchat.contacts.message.DelCompanyUserRequest;
import com.melmetec.tchat.contacts.message.DelGansuUserInfoRequest;
import com.melmetec.tchat.contacts.message.DelGansuUserInfoResult;
import com.melmetec.tchat.contacts.message.DelGroupMgrRequest;
import com.melmetec.tchat.contacts.message.DeleteContactRequest;
import com.melmetec.tchat.contacts.message.DeleteContactResult;
import com.melmetec.tchat.contacts.message.DeleteDepartmentRequest;
import com.melmetec.tchat.contacts.message.DeleteDepartmentResult;
import com.melmetec.tchat.contacts.message.DeleteDisGroupMemberRequest;
import com.melmetec.tchat.contacts.message.DeleteDisGroupMemberResult;
import com.melmetec.tchat.contacts.message.DeleteFriendClassifyRequest;
import com.melmetec.tchat.contacts.message.DeleteFriendClassifyResult;
import com.melmetec.tchat.contacts.message.DeleteFriendRequest;
import com.melmetec.tchat.contacts.message.DeleteFriendResult;
import com.melmetec.tchat.contacts.message.DeleteGroupMemberRequest;
import com.melmetec.tchat.contacts.message.DeleteGroupMemberResult;
import com.melmetec.tchat.contacts.message.DeleteGroupRequest;
import com.melmetec.tchat.contacts.message.DeleteGroupResult;
import com.melmetec.tchat.contacts.message.DeleteOrganizationGroupRequest;
import com.melmetec.tchat.contacts.message.DeleteOrganizationGroupResult;
import com.melmetec.tchat.contacts.message.DisGroupInviteFeedBackRequest;
import com.melmetec.tchat.contacts.message.DismissGroupRequest;
import com.melmetec.tchat.contacts.message.DownLoadGroupListRequest;
import com.melmetec.tchat.contacts.message.DownLoadGroupListResult;
import com.melmetec.tchat.contacts.message.DownLoadUserIconRequest;
import com.melmetec.tchat.contacts.message.DownLoadUserIconResult;
import com.melmetec.tchat.contacts.message.DownloadCompanyDetailRequest;
import com.melmetec.tchat.contacts.message.DownloadCompanyDetailResult;
import com.melmetec.tchat.contacts.message.DownloadCompanyListRequest;
import com.melmetec.tchat.contacts.message.DownloadCompanyListResult;
import com.melmetec.tchat.contacts.message.DownloadCompanyOrganizationRequest;
import com.melmetec.tchat.contacts.message.DownloadCompanyOrganizationResult;
import com.melmetec.tchat.contacts.message.DownloadCompanyPostListRequest;
import com.melmetec.tchat.contacts.message.DownloadCompanyPostListResult;
import com.melmetec.tchat.contacts.message.DownloadJoinedDisGroupListByPageRequest;
import com.melmetec.tchat.contacts.message.DownloadJoinedDisGroupListByPageResult;
import com.melmetec.tchat.contacts.message.DownloadJoinedDisGroupListRequest;
import com.melmetec.tchat.contacts.message.DownloadJoinedDisGroupListResult;
import com.melmetec.tchat.contacts.message.DownloadMgrCpyOrgListRequest;
import com.melmetec.tchat.contacts.message.DownloadMgrCpyOrgListResult;
import com.melmetec.tchat.contacts.message.DownloadOrgAddressRequest;
import com.melmetec.tchat.contacts.message.DownloadOrgAddressResult;
import com.melmetec.tchat.contacts.message.DownloadOwnedAuthRequest;
import com.melmetec.tchat.contacts.message.DownloadOwnedAuthResult;
import com.melmetec.tchat.contacts.message.DownloadRoleListRequest;
import com.melmetec.tchat.contacts.message.DownloadRoleListResult;
import com.melmetec.tchat.contacts.message.DownloadSomeoneRoleRequest;
import com.melmetec.tchat.contacts.message.DownloadSomeoneRoleResult;
import com.melmetec.tchat.contacts.message.DownloadUaidsByMstpIdsRequest;
import com.melmetec.tchat.contacts.message.DownloadUaidsByMstpIdsResult;
import com.melmetec.tchat.contacts.message.DownloadUserConnsRequest;
import com.melmetec.tchat.contacts.message.DownloadUserConnsResult;
import com.melmetec.tchat.contacts.message.DownloadUserInfoRequest;
import com.melmetec.tchat.contacts.message.DownloadUserInfoResult;
import com.melmetec.tchat.contacts.message.DownloadWBListRequest;
import com.melmetec.tchat.contacts.message.DownloadWBListResult;
import com.melmetec.tchat.contacts.message.GetDepartUserRequest;
import com.melmetec.tchat.contacts.message.GetDepartUserResult;
import com.melmetec.tchat.contacts.message.GetDepartmentMembersRequest;
import com.melmetec.tchat.contacts.message.GetDepartmentMembersResult;
import com.melmetec.tchat.contacts.message.GetDepartmentTreeRequest;
import com.melmetec.tchat.contacts.message.GetDepartmentTreeResult;
import com.melmetec.tchat.contacts.message.GetDepartmentsRequest;
import com.melmetec.tchat.contacts.message.GetDepartmentsResult;
import com.melmetec.tchat.contacts.message.GetFriendClassifyListRequest;
import com.melmetec.tchat.contacts.message.GetFriendClassifyListResult;
import com.melmetec.tchat.contacts.message.GetFriendInfoRequest;
import com.melmetec.tchat.contacts.message.GetFriendInfoResult;
import com.melmetec.tchat.contacts.message.GetFriendListRequest;
import com.melmetec.tchat.contacts.message.GetFriendListResult;
import com.melmetec.tchat.contacts.message.GetGroupTreeRequest;
import com.melmetec.tchat.contacts.message.GetGroupTreeResult;
import com.melmetec.tchat.contacts.message.GetInviteHisRequest;
import com.melmetec.tchat.contacts.message.GetInviteHisResult;
import com.melmetec.tchat.contacts.message.GetOrgFriendListRequest;
import com.melmetec.tchat.contacts.message.GetOrgFriendListResult;
import com.melmetec.tchat.contacts.message.GetOrganizationGroupMembersRequest;
import com.melmetec.tchat.contacts.message.GetOrganizationGroupMembersResult;
import com.melmetec.tchat.contacts.message.GetOrganizationGroupTreeRequest;
import com.melmetec.tchat.contacts.message.GetOrganizationGroupTreeResult;
import com.melmetec.tchat.contacts.message.GetOrganizationGroupsRequest;
import com.melmetec.tchat.contacts.message.GetOrganizationGroupsResult;
import com.melmetec.tchat.contacts.message.GetOrganizationInfoRequest;
import com.melmetec.tchat.contacts.message.GetOrganizationInfoResult;
import com.melmetec.tchat.contacts.message.GetParamListRequest;
import com.melmetec.tchat.contacts.message.GetParamListResult;
import com.melmetec.tchat.contacts.message.InviteFriendRequest;
import com.melmetec.tchat.contacts.message.InviteJoinDisGroupRequest;
import com.melmetec.tchat.contacts.message.InviteJoinDisGroupResult;
import com.melmetec.tchat.contacts.message.InviteNewUserRequest;
import com.melmetec.tchat.contacts.message.InviteResultRequest;
import com.melmetec.tchat.contacts.message.InviteResultResult;
import com.melmetec.tchat.contacts.message.ModifyCompanyOrgRequest;
import com.melmetec.tchat.contacts.message.ModifyCompanyUserRequest;
import com.melmetec.tchat.contacts.message.ModifyDisGroupInfoRequest;
import com.melmetec.tchat.contacts.message.ModifyDisGroupInfoResult;
import com.melmetec.tchat.contacts.message.ModifyDisGroupMemberCardRequest;
import com.melmetec.tchat.contacts.message.ModifyDisGroupMemberCardResult;
import com.melmetec.tchat.contacts.message.ModifyFriendClassifyRequest;
import com.melmetec.tchat.contacts.message.ModifyFriendClassifyResult;
import com.melmetec.tchat.contacts.message.ModifyFriendInfoRequest;
import com.melmetec.tchat.contacts.message.ModifyFriendInfoResult;
import com.melmetec.tchat.contacts.message.ModifyGroupRequest;
import com.melmetec.tchat.contacts.message.ModifyGroupResult;
import com.melmetec.tchat.contacts.message.ModifyGroupUNameRequest;
import com.melmetec.tchat.contacts.message.ModifyUserInforRequest;
import com.melmetec.tchat.contacts.message.QueryCompanyInivteRequest;
import com.melmetec.tchat.contacts.message.QueryCompanyInivteResult;
import com.melmetec.tchat.contacts.message.QueryDisGroupInfoRequest;
import com.melmetec.tchat.contacts.message.QueryDisGroupInfoResult;
import com.melmetec.tchat.contacts.message.QueryDisGroupMembersRequest;
import com.melmetec.tchat.contacts.message.QueryDisGroupMembersResult;
import com.melmetec.tchat.contacts.message.QueryGroupMemberByVersionRequest;
import com.melmetec.tchat.contacts.message.QueryGroupMemberByVersionResult;
import com.melmetec.tchat.contacts.message.QuitCompanyRequest;
import com.melmetec.tchat.contacts.message.QuitDisGroupRequest;
import com.melmetec.tchat.contacts.message.QuitDisGroupResult;
import com.melmetec.tchat.contacts.message.QuitGroupResult;
import com.melmetec.tchat.contacts.message.ReceiveAddrUpdate;
import com.melmetec.tchat.contacts.message.ReceiveAuthInfoUpdate;
import com.melmetec.tchat.contacts.message.ReceiveAuthUpdate;
import com.melmetec.tchat.contacts.message.ReceiveClassifyChange;
import com.melmetec.tchat.contacts.message.ReceiveCompanyDel;
import com.melmetec.tchat.contacts.message.ReceiveCompanyInvite;
import com.melmetec.tchat.contacts.message.ReceiveCpyInfoUpdate;
import com.melmetec.tchat.contacts.message.ReceiveCpyListUpdate;
import com.melmetec.tchat.contacts.message.ReceiveDiscussAncmentDel;
import com.melmetec.tchat.contacts.message.ReceiveDiscussAncmentUpdate;
import com.melmetec.tchat.contacts.message.ReceiveDiscussApplySuccess;
import com.melmetec.tchat.contacts.message.ReceiveDiscussDel;
import com.melmetec.tchat.contacts.message.ReceiveDiscussDismiss;
import com.melmetec.tchat.contacts.message.ReceiveDiscussGroupQuit;
import com.melmetec.tchat.contacts.message.ReceiveDiscussInforUpdate;
import com.melmetec.tchat.contacts.message.ReceiveDiscussInvite;
import com.melmetec.tchat.contacts.message.ReceiveDiscussInviteConfirm;
import com.melmetec.tchat.contacts.message.ReceiveDiscussInviteResult;
import com.melmetec.tchat.contacts.message.ReceiveDiscussMsgTypeUpdate;
import com.melmetec.tchat.contacts.message.ReceiveDiscussUpdateGroupList;
import com.melmetec.tchat.contacts.message.ReceiveDiscussUserUpdate;
import com.melmetec.tchat.contacts.message.ReceiveFriendInvite;
import com.melmetec.tchat.contacts.message.ReceiveFriendInviteConfirm;
import com.melmetec.tchat.contacts.message.ReceiveFriendMdy;
import com.melmetec.tchat.contacts.message.ReceiveIconUpdate;
import com.melmetec.tchat.contacts.message.ReceiveOrgUpdate;
import com.melmetec.tchat.contacts.message.ReceiveOrgUserInfoUpdate;
import com.melmetec.tchat.contacts.message.ReceiveRoleUpdate;
import com.melmetec.tchat.contacts.message.ReceiveUserInfoUpdate;
import com.melmetec.tchat.contacts.message.ReceiveUserMdy;
import com.melmetec.tchat.contacts.message.RemoveGroupMembersRequest;
import com.melmetec.tchat.contacts.message.RemoveGroupMembersResult;
import com.melmetec.tchat.contacts.message.RemoveMembersRequest;
import com.melmetec.tchat.contacts.message.RemoveMembersResult;
import com.melmetec.tchat.contacts.message.RemoveOrganizationGroupMembersRequest;
import com.melmetec.tchat.contacts.message.RemoveOrganizationGroupMembersResult;
import com.melmetec.tchat.contacts.message.RemoveOrganizationUserRequest;
import com.melmetec.tchat.contacts.message.RemoveOrganizationUserResult;
import com.melmetec.tchat.contacts.message.ResetCompanyUserPwdRequest;
import com.melmetec.tchat.contacts.message.SearchMembersRequest;
import com.melmetec.tchat.contacts.message.SearchMembersResult;
import com.melmetec.tchat.contacts.message.SearchPublicDisGroupListRequest;
import com.melmetec.tchat.contacts.message.SearchPublicDisGroupListResult;
import com.melmetec.tchat.contacts.message.SetGroupAncmentRequest;
import com.melmetec.tchat.contacts.message.SetJobSwapRequest;
import com.melmetec.tchat.contacts.message.SetMsgReceiveTypeRequest;
import com.melmetec.tchat.contacts.message.SetMsgReceiveTypeResult;
import com.melmetec.tchat.contacts.message.SettingDisGroupAnnoRequest;
import com.melmetec.tchat.contacts.message.SettingDisGroupAnnoResult;
import com.melmetec.tchat.contacts.message.SettingDisGroupManagerRequest;
import com.melmetec.tchat.contacts.message.SettingDisGroupManagerResult;
import com.melmetec.tchat.contacts.message.SettingDisGroupRecvTypeRequest;
import com.melmetec.tchat.contacts.message.SettingDisGroupRecvTypeResult;
import com.melmetec.tchat.contacts.message.UnlockCompanyUserRequest;
import com.melmetec.tchat.contacts.message.UpdateCompanyRequest;
import com.melmetec.tchat.contacts.message.UpdateCompanyResult;
import com.melmetec.tchat.contacts.message.UpdateContactBookListRequest;
import com.melmetec.tchat.contacts.message.UpdateContactBookListResult;
import com.melmetec.tchat.contacts.message.UpdateDepartmentRequest;
import com.melmetec.tchat.contacts.message.UpdateDepartmentResult;
import com.melmetec.tchat.contacts.message.UpdateGroupLevelRequest;
import com.melmetec.tchat.contacts.message.UpdateGroupRequest;
import com.melmetec.tchat.contacts.message.UpdateGroupResult;
import com.melmetec.tchat.contacts.message.UpdateInfoRequest;
import com.melmetec.tchat.contacts.message.UpdateInfoResult;
import com.melmetec.tchat.contacts.message.UpdateOrganizationGroupRequest;
import com.melmetec.tchat.contacts.message.UpdateOrganizationGroupResult;
import com.melmetec.tchat.contacts.message.UpdateOrganizationUserRequest;
import com.melmetec.tchat.contacts.message.UpdateOrganizationUserResult;
import com.melmetec.tchat.disgroup.message.QueryGroupResult;
import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;

/**
 * Has no instance state, so everything here is static and filled during class initialization. That
 * initialization is triggered by the first call to getControllerMessage or the first direct read
 * of sControlAllMsgList. Java runs static initializers top to bottom, so the eight arrays exist
 * before the static block merges them. If a ControllerMessage constructor or a getMessageUrl call
 * throws during that phase, initialization fails with ExceptionInInitializerError, and every later
 * use of the class throws NoClassDefFoundError. One bad entry therefore disables the whole
 * registry, not just its own line.
 */
public class ControllerMessageDefine {

    /**
     * Must stay declared above the static block. Static initializers run in source order, so
     * moving this field below the block would leave it null when the block's add calls run, and
     * initialization would fail with a NullPointerException. Being protected and non-final, it can
     * also be read or replaced directly by subclasses and by classes in this package, bypassing
     * the getter. ArrayList.add makes no check for repeated codes or names, so every element of
     * every array becomes its own list element.
     */
    protected static ArrayList<ControllerMessage> sControlAllMsgList = new ArrayList<ControllerMessage>();

    /**
     * Holds contact-side entries: company users, company departments, posts, account password and
     * unlock, company create/update/quit, the contact book, user info, roles and authorities.
     * Under the heading comments it lists 29 requests, then 29 responses, then 7 pushes, 65
     * elements in all. Each request passes getMessageUrl with its own code as the last argument,
     * while responses and pushes use the constructor without a URL. A shared name string links
     * request and response, so code 2310 and code 268437766 both carry
     * MSG_CMD_DOWNLOAD_MGRCPYORGLIST. Operations with no dedicated result class, such as
     * MSG_CMD_MODIFY_COMPANYUSER, register WiMessage.class.
     */
    private static ControllerMessage[] scontactControlCmdMsg = {
            //控制命令请求消息列表
            new ControllerMessage(1, 2310,
                    "MSG_CMD_DOWNLOAD_MGRCPYORGLIST", DownloadMgrCpyOrgListRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(2310)),//管理公司列表
            new ControllerMessage(1, 2321,
                    "MSG_CMD_ADD_COMPANYUSER", AddCompanyUserRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(2321)),//添加公司成员
            new ControllerMessage(1, 2322,
                    "MSG_CMD_MODIFY_COMPANYUSER", ModifyCompanyUserRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(2322)),//修改公司成员
            new ControllerMessage(1, 2323,
                    "MSG_CMD_DEL_COMPANYUSER", DelCompanyUserRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(2323)),//删除公司成员
            new ControllerMessage(1, 2326,
                    "MSG_CMD_ADD_COMPANYORG", AddCompanyOrgRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(2326)),//添加公司部门
            new ControllerMessage(1, 2327,
                    "MSG_CMD_MODIFY_COMPANYORG", ModifyCompanyOrgRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(2327)),//修改公司部门
            new ControllerMessage(1, 2328,
                    "MSG_CMD_DEL_COMPANYORG", DelCompanyOrgRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(2328)),//删除公司部门
            new ControllerMessage(1, 2329,
                    "MSG_CMD_ADD_POST", AddCompanyPostRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(2329)),//添加岗位
            new ControllerMessage(1, 2338,
                    "MSG_CMD_DOWNLOAD_COMPANYPOSTLIST", DownloadCompanyPostListRequest.class,
                    true, 30, MessageTypeDefine.getMessageUrl(2338)),//岗位列表
            new ControllerMessage(1, 2355,
                    "MSG_CMD_DOWNLOAD_WBTLIST", DownloadWBListRequest.class,
                    true, 30, MessageTypeDefine.getMessageUrl(2355)),//作战图
            new ControllerMessage(1, 2356,
                    "MSG_CMD_RESET_COMPANYUSERPWD", ResetCompanyUserPwdRequest.class,
                    true, 30, MessageTypeDefine.getMessageUrl(2356)),//重置公司账号密码
            new ControllerMessage(1, 2357,
                    "MSG_CMD_UNLOCK_COMPANYUSER", UnlockCompanyUserRequest.class,
                    true, 30, MessageTypeDefine.getMessageUrl(2357)),//解锁公司账号

            new ControllerMessage(1, 2375,
                    "MSG_CMD_CREATE_COMPANY", CreateCompanyRequest.class,
                    true, 30, MessageTypeDefine.getMessageUrl(2375)),//创建公司
            new ControllerMessage(1, 2403,
                    "MSG_CMD_UPDATE_COMPANY", UpdateCompanyRequest.class,
                    true, 30, MessageTypeDefine.getMessageUrl(2403)),//更新公司信息
            new ControllerMessage(1, 2384,
                    "MSG_CMD_QUIT_COMPANY", QuitCompanyRequest.class,
                    true, 30, MessageTypeDefine.getMessageUrl(2384)),//退出公司

            new ControllerMessage(1, 1040,
                    "MSG_CMD_UPDATE_CONTACTBOOK", UpdateContactBookListRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(1040)),//通讯录同步
            new ControllerMessage(1, 1652,
                    "MSG_CMD_GET_DEPART_USER", GetDepartUserRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(1652)),//获取部门人员
            new ControllerMessage(1, 1041,
                    "MSG_CMD_DOWNLOAD_ORGADDRESS", DownloadOrgAddressRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(1041)),//下载组织地址

            new ControllerMessage(1, 1043,
                    "MSG_CMD_DOWNLOAD_USERINFO", DownloadUserInfoRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(1043)),//下载用户信息
            new ControllerMessage(1, 1056,
                    "MSG_CMD_MODIFY_USERINFOR", ModifyUserInforRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(1056)),//修改我的信息
            new ControllerMessage(1, 5903,
                    "MSG_CMD_INVITE_NEW_USER", InviteNewUserRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(5903)),//邀请新用户

            new ControllerMessage(1, 28162,
                    "MSG_CMD_TYPE_DELUSERINFO_GANSU", DelGansuUserInfoRequest.class,
                    true, 30, MessageTypeDefine.getMessageUrl(28162)),//删除甘肃用户信息

            new ControllerMessage(1, 568,
                    "MSG_CMD_DOWNLOAD_UAIDS_BY_MSTPIDS",
                    DownloadUaidsByMstpIdsRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(568)),//根据mstpids下载uaid列表
            new ControllerMessage(1, 519,
                    "MSG_CMD_DOWNLOAD_ROLELIST", DownloadRoleListRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(519)),// 下载岗位/角色列表
            new ControllerMessage(1, 569,
                    "MSG_CMD_DOWNLOAD_SOMEONE_ROLE", DownloadSomeoneRoleRequest.class,
                    true, 30, MessageTypeDefine.getMessageUrl(569)),// 下载公司用户的岗位或角色
            new ControllerMessage(1, 776,
                    "MSG_CMD_DOWNLOAD_OWNED_AUTH", DownloadOwnedAuthRequest.class,
                    true, 30, MessageTypeDefine.getMessageUrl(776)),//下载公司用户权限集合
            new ControllerMessage(1, 1580,
                    "MSG_CMD_SET_JOB_SWAP", SetJobSwapRequest.class,
                    true, 30, MessageTypeDefine.getMessageUrl(1580)),//设置调动信息
            new ControllerMessage(1, 68356,
                    "MSG_CMD_ADD_ROLE", AddRoleRequest.class,
                    true, 30, MessageTypeDefine.getMessageUrl(68356)),// 添加角色

            new ControllerMessage(1, 2070,
                    "MSG_CMD_DOWNLOAD_USER_CONNS", DownloadUserConnsRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(2070)),//下载用户联系人(自己加入公司)
            //控制命令响应消息列表
            new ControllerMessage(3, 268437766,
                    "MSG_CMD_DOWNLOAD_MGRCPYORGLIST", DownloadMgrCpyOrgListResult.class, true,
                    30),//管理公司列表响应
            new ControllerMessage(3, 268437777,
                    "MSG_CMD_ADD_COMPANYUSER", AddCompanyUserResult.class, true,
                    30), //添加成员响应消息
            new ControllerMessage(3, 268437778,
                    "MSG_CMD_MODIFY_COMPANYUSER", WiMessage.class, true,
                    30), //修改成员消息响应
            new ControllerMessage(3, 268437779,
                    "MSG_CMD_DEL_COMPANYUSER", WiMessage.class, true,
                    30), //删除成员消息响应
            new ControllerMessage(3, 268437782,
                    "MSG_CMD_ADD_COMPANYORG", AddCompanyOrgResult.class, true,
                    30), //添加公司部门响应
            new ControllerMessage(3, 268437783,
                    "MSG_CMD_MODIFY_COMPANYORG", WiMessage.class, true,
                    30), //修改公司部门信息响应消息
            new ControllerMessage(3, 268437784,
                    "MSG_CMD_DEL_COMPANYORG", WiMessage.class, true,
                    30), //删除公司部门响应消息
            new ControllerMessage(3, 268437785,
                    "MSG_CMD_ADD_POST", AddCompanyPostResult.class, true,
                    30), //添加岗位响应
            new ControllerMessage(3, 268437794,
                    "MSG_CMD_DOWNLOAD_COMPANYPOSTLIST", DownloadCompanyPostListResult.class,
                    true, 30), //岗位列表响应消息
            new ControllerMessage(3, 268437811,
                    "MSG_CMD_DOWNLOAD_WBTLIST", DownloadWBListResult.class,
                    true, 30), //作战图响应消息
            new ControllerMessage(3, 268437812,
                    "MSG_CMD_RESET_COMPANYUSERPWD", WiMessage.class,
                    true, 30), //重置公司账号密码响应消息
            new ControllerMessage(3, 268437813,
                    "MSG_CMD_UNLOCK_COMPANYUSER", WiMessage.class,
                    true, 30),//解锁公司账号响应消息
            new ControllerMessage(3, 268437813,
                    "MSG_CMD_UNLOCK_COMPANYUSER", WiMessage.class,
                    true, 30),
            new ControllerMessage(3, 268437831,
                    "MSG_CMD_CREATE_COMPANY", CreateCompanyResult.class,
                    true, 30),//创建公司响应消息
            new ControllerMessage(3, 268437832,
                    "MSG_CMD_UPDATE_COMPANY", UpdateCompanyResult.class,
                    true, 30),//更新公司信息响应消息
            new ControllerMessage(3, 268437840,
                    "MSG_CMD_QUIT_COMPANY", WiMessage.class,
                    true, 30),//退出公司响应消息
            new ControllerMessage(3, 268436496,
                    "MSG_CMD_UPDATE_CONTACTBOOK", UpdateContactBookListResult.class, true,
                    30), //通讯录同步响应消息
            new ControllerMessage(3, 268437108,
                    "MSG_CMD_GET_DEPART_USER", GetDepartUserResult.class, true,
                    30),//获取部门人员响应消息
            new ControllerMessage(3, 268436497,
                    "MSG_CMD_DOWNLOAD_ORGADDRESS", DownloadOrgAddressResult.class, true,
                    30),//下载组织结构地址响应消息
            new ControllerMessage(3, 268436499,
                    "MSG_CMD_DOWNLOAD_USERINFO", DownloadUserInfoResult.class, true,
                    30),//下载用户信息响应消息
            new ControllerMessage(3, 268436512,
                    "MSG_CMD_MODIFY_USERINFOR", WiMessage.class, true,
                    30),//修改我的信息
            new ControllerMessage(3, 268463618,
                    "MSG_CMD_TYPE_DELUSERINFO_GANSU", DelGansuUserInfoResult.class, true,
                    30),//删除甘肃用户信息

            new ControllerMessage(3, 268436023,
                    "MSG_CMD_DOWNLOAD_UAIDS_BY_MSTPIDS",
                    DownloadUaidsByMstpIdsResult.class, true,
                    30),//根据mstpids下载uaid列表
            new ControllerMessage(3, 268435975,
                    "MSG_CMD_DOWNLOAD_ROLELIST", DownloadRoleListResult.class, true,
                    30), // 下载岗位/角色列表响应
            new ControllerMessage(3, 268436025,
                    "MSG_CMD_DOWNLOAD_SOMEONE_ROLE", DownloadSomeoneRoleResult.class,
                    true, 30), // 下载公司用户的岗位或角色响应
            new ControllerMessage(3, 268436232,
                    "MSG_CMD_DOWNLOAD_OWNED_AUTH", DownloadOwnedAuthResult.class,
                    true, 30), // 下载用户权限集合响应
            new ControllerMessage(3, 268437036,
                    "MSG_CMD_SET_JOB_SWAP", WiMessage.class, true,
                    30),//设置调动信息
            new ControllerMessage(3, 268503812,
                    "MSG_CMD_ADD_ROLE", AddRoleResult.class, true,
                    30),// 添加角色

            new ControllerMessage(3, 268437526,
                    "MSG_CMD_DOWNLOAD_USER_CONNS", DownloadUserConnsResult.class, true,
                    30),//下载用户联系人(自己加入公司)
            //主动响应消息列表
            new ControllerMessage(4, 536871689,
                    "authority_authorityChanged", ReceiveAuthInfoUpdate.class, true,
                    30),//权限及相关信息更新
            new ControllerMessage(4, 536872450,
                    "bizuser_changeOrgmember", ReceiveAddrUpdate.class, true,
                    30),//地址列表更新
            new ControllerMessage(4, 536872451,
                    "user_pushAuthUpdate", ReceiveAuthUpdate.class, true,
                    30),//权限信息改变
            new ControllerMessage(4, 536872452,
                    "user_pushIconUpdate", ReceiveIconUpdate.class, true,
                    30),//公司账号头像更新
            new ControllerMessage(4, 536872480,
                    "bizuser_changeContact", WiMessage.class, true,
                    30),// 通讯录改变消息
            new ControllerMessage(4, 536872481,
                    "bizuser_updateUserInfo", ReceiveUserInfoUpdate.class, true,
                    30),// 用户信息更新
            new ControllerMessage(4, 536872482,
                    "bizuser_updateOrgUserInfo", ReceiveOrgUserInfoUpdate.class, true,
                    30) ,// 公司成员信息同步
    }; //生成的控制命令集合合并到一个集合

    /**
     * Holds company-list entries: 5 requests, 5 responses and 6 pushes, 16 elements. The responses
     * are not in request order. The MSG_CMD_ACTIVATE_COMPANY response comes before the
     * MSG_CMD_DOWNLOAD_COMPANYORGANIZATION response, while the requests run the other way, so
     * pairing by position would mismatch them and only the name strings line them up. Activate and
     * authenticate register WiMessage.class as their response class. The push entries use
     * lowercase names such as user_pushOrgUpdate and bizuser_changeOrgList, and none of them
     * shares a name with a request.
     */
    private static ControllerMessage[] scompanyMgrControlCmdMsg = {
            //控制命令请求消息列表
            new ControllerMessage(1, 1031,
                    "MSG_CMD_DOWNLOAD_COMPANYLIST", DownloadCompanyListRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(1031)),//下载公司列表列表
            new ControllerMessage(1, 1033,
                    "MSG_CMD_DOWNLOAD_COMPANYORGANIZATION", DownloadCompanyOrganizationRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(1033)),//下载公司组织列表
            new ControllerMessage(1, 1048,
                    "MSG_CMD_ACTIVATE_COMPANY", ActivateCompanyRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(1048)),//激活公司列表
            new ControllerMessage(1, 2385,
                    "MSG_CMD_AUTH_COMPANY", AuthCompanyRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(2385)),//认证公司
            new ControllerMessage(1, 2402,
                    "MSG_CMD_DOWNLOAD_COMPANY_DETAIL", DownloadCompanyDetailRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(2402)),//下载公司详情
            //控制命令响应消息列表
            new ControllerMessage(3, 268436487,
                    "MSG_CMD_DOWNLOAD_COMPANYLIST", DownloadCompanyListResult.class, true,
                    30), //下载公司列表任务结果响应
            new ControllerMessage(3, 268436504,
                    "MSG_CMD_ACTIVATE_COMPANY", WiMessage.class, true,
                    30), //激活公司列表任务结果响应
            new ControllerMessage(3, 268436489,
                    "MSG_CMD_DOWNLOAD_COMPANYORGANIZATION", DownloadCompanyOrganizationResult.class, true,
                    30), //下载公司组织列表任务结果响应
            new ControllerMessage(3, 268437841,
                    "MSG_CMD_AUTH_COMPANY", WiMessage.class, true,
                    30), //认证公司任务结果响应
            new ControllerMessage(3, 268437858,
                    "MSG_CMD_DOWNLOAD_COMPANY_DETAIL", DownloadCompanyDetailResult.class, true,
                    30), //下载公司详情任务结果响应
            //主动推送的消息列表
            new ControllerMessage(4, 536872449,
                    "user_pushOrgUpdate", ReceiveOrgUpdate.class, true,
                    30),//权限信息或部门信息更新
            new ControllerMessage(4, 536872471,
                    "user_pushRoleUpdate", ReceiveRoleUpdate.class, true,
                    30),//权限信息或部门信息更新
            new ControllerMessage(4, 536872456,
                    "user_pushCpyInvite", ReceiveCompanyInvite.class, true,
                    30),//公司邀请
            new ControllerMessage(4, 536872457,
                    "user_pushCpyDel", ReceiveCompanyDel.class, true,
                    30),//公司删除查看
            new ControllerMessage(4, 536872467,
                    "bizuser_changeOrgList", ReceiveCpyListUpdate.class, true,
                    30),//我所在的公司列表改变
            new ControllerMessage(4, 536872469,
                    "bizuser_changeOrgInfo", ReceiveCpyInfoUpdate.class, true,
                    30),//我所在公司信息改变
    }; //生成的控制命令集合合并到一个集合

    /**
     * Holds friend and invitation entries: 17 requests, 17 responses and 5 pushes, followed by one
     * more kind-3 entry, 40 elements in total. The requests with codes 5890 and 5891 carry the
     * same name, MSG_CMD_GET_FRIENDLIST, and their responses are named differently. In this array
     * the name alone does not identify an entry; the codes, which are all distinct here, do. The
     * last element is named MSG_CMD_INVITE_NEW_USER, matching the request with code 5903 in the
     * contact array. Entries for one operation can sit in different arrays, and only the merged
     * list brings them together.
     */
    private static ControllerMessage[] sfriendControlCmdMsg = {
            //控制命令请求消息列表
            new ControllerMessage(1, 5889,
                    "MSG_CMD_SEARCH_MEMBERS", SearchMembersRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(5889)),//查找联系人(登录参数)
            new ControllerMessage(1, 5890,
                    "MSG_CMD_GET_FRIENDLIST", GetFriendListRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(5890)),//获取好友列表
            new ControllerMessage(1, 5891,
                    "MSG_CMD_GET_FRIENDLIST", GetOrgFriendListRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(5891)),//获取本机组织好友列表
            new ControllerMessage(1, 5892,
                    "MSG_CMD_GET_FRIENDINFO", GetFriendInfoRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(5892)),//获取好友信息
            new ControllerMessage(1, 5893,
                    "MSG_CMD_INVITE_FRIEND", InviteFriendRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(5893)),//邀请联系人
            new ControllerMessage(1, 534,
                    "MSG_CMD_QUERY_COMPANY_INVITE", QueryCompanyInivteRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(534)),//查询公司上级组织邀请情况
            new ControllerMessage(1, 535,
                    "MSG_CMD_GET_ORGANIZATION_INFO", GetOrganizationInfoRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(535)),//获取上级组织信息
            new ControllerMessage(1, 5894,
                    "MSG_CMD_INVITE_RESULT", InviteResultRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(5894)),//处理邀请情况
            new ControllerMessage(1, 5895,
                    "MSG_CMD_MODIFY_FRIENDINFO", ModifyFriendInfoRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(5895)),//修改好友信息
            new ControllerMessage(1, 5896,
                    "MSG_CMD_DELETE_FRIEND", DeleteFriendRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(5896)),//删除好友
            new ControllerMessage(1, 5897,
                    "MSG_CMD_CHANGER_FRIEND_CLASSIFY", ChangeFriendClassifyRequest.class,
                    true, 30, MessageTypeDefine.getMessageUrl(5897)), //转移好友分类
            new ControllerMessage(1, 5898,
                    "MSG_CMD_ADD_FRIEND_CLASSIFY", AddFriendClassifyRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(5898)), //添加好友分类
            new ControllerMessage(1, 5899,
                    "MSG_CMD_MODIFY_FRIEND_CLASSIFY", ModifyFriendClassifyRequest.class,
                    true, 30, MessageTypeDefine.getMessageUrl(5899)), //修改好友分类
            new ControllerMessage(1, 5900,
                    "MSG_CMD_DELETE_FRIEND_CLASSIFY", DeleteFriendClassifyRequest.class,
                    true, 30, MessageTypeDefine.getMessageUrl(5900)),//删除好友分类
            new ControllerMessage(1, 5901,
                    "MSG_CMD_GET_FRIEND_CLASSIFYLIST", GetFriendClassifyListRequest.class,
                    true, 30, MessageTypeDefine.getMessageUrl(5901)),//获取好友分类列表
            new ControllerMessage(1, 5902,
                    "MSG_CMD_GET_INVITEHIS", GetInviteHisRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(5902)),//下载邀请记录列表
            new ControllerMessage(1, 6402,
                    "MSG_CMD_GET_PARAM_LIST", GetParamListRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(6402)),//获取参数列表

            //控制命令响应消息列表
            new ControllerMessage(3, 268441345,
                    "MSG_CMD_SEARCH_MEMBERS", SearchMembersResult.class, true,
                    30), //查找联系人任务响应
            new ControllerMessage(3, 268441346,
                    "MSG_CMD_GET_FRIENDLIST", GetFriendListResult.class, true,
                    30),//获取好友列表
            new ControllerMessage(3, 268441347,
                    "MSG_CMD_GET_ORGFRIENDLIST", GetOrgFriendListResult.class, true,
                    30),//本机组织通讯录列表
            new ControllerMessage(3, 268441348,
                    "MSG_CMD_GET_FRIENDINFO", GetFriendInfoResult.class, true,
                    30), // 获取好友信息任务结果响应
            new ControllerMessage(3, 268441349,
                    "MSG_CMD_INVITE_FRIEND", WiMessage.class, true,
                    30), //邀请联系人响应
            new ControllerMessage(3, 268435990,
                    "MSG_CMD_QUERY_COMPANY_INVITE", QueryCompanyInivteResult.class, true,
                    30), //查询公司上级组织邀请情况响应
            new ControllerMessage(3, 268435991,
                    "MSG_CMD_GET_ORGANIZATION_INFO", GetOrganizationInfoResult.class, true,
                    30), //获取上级组织信息响应
            new ControllerMessage(3, 268441350,
                    "MSG_CMD_INVITE_RESULT", InviteResultResult.class, true,
                    30),//处理邀请情况响应
            new ControllerMessage(3, 268441351,
                    "MSG_CMD_MODIFY_FRIENDINFO", ModifyFriendInfoResult.class, true,
                    30),//修改好友信息任务结果响应
            new ControllerMessage(3, 268441352,
                    "MSG_CMD_DELETE_FRIEND", DeleteFriendResult.class, true,
                    30),// 删除好友任务结果响应
            new ControllerMessage(3, 268441353,
                    "MSG_CMD_CHANGER_FRIEND_CLASSIFY", ChangeFriendClassifyResult.class,
                    true, 30),//转移好友分类任务响应结果
            new ControllerMessage(3, 268441354,
                    "MSG_CMD_ADD_FRIEND_CLASSIFY", AddFriendClassifyResult.class, true,
                    30),//添加好友分类响应结果
            new ControllerMessage(3, 268441355,
                    "MSG_CMD_MODIFY_FRIEND_CLASSIFY", ModifyFriendClassifyResult.class,
                    true, 30), //修改好友分类任务结果响应
            new ControllerMessage(3, 268441356,
                    "MSG_CMD_DELETE_FRIEND_CLASSIFY", DeleteFriendClassifyResult.class,
                    true, 30), // 删除好友分类任务结果响应消息
            new ControllerMessage(3, 268441357,
                    "MSG_CMD_GET_FRIEND_CLASSIFYLIST", GetFriendClassifyListResult.class,
                    true, 30),// 获取好友分类列表任务响应结果
            new ControllerMessage(3, 268441358,
                    "MSG_CMD_GET_INVITEHIS", GetInviteHisResult.class, true,
                    30),// 下载邀请记录列表结果响应消息
            new ControllerMessage(3, 268441858,
                    "MSG_CMD_GET_PARAM_LIST", GetParamListResult.class, true,
                    30),//获取参数列表响应消息
            //主动推送消息列表
            new ControllerMessage(4, 536877057,
                    "conns_pushFriendInvite", ReceiveFriendInvite.class, true,
                    30),//邀请消息
            new ControllerMessage(4, 536877058,
                    "conns_pushFriendInviteConfirm", ReceiveFriendInviteConfirm.class, true,
                    30), // 邀请确认消息
            new ControllerMessage(4, 536877059,
                    "conns_pushUserMdy", ReceiveUserMdy.class, true,
                    30), //公司账号基本信息修改消息
            new ControllerMessage(4, 536877060,
                    "conns_pushFriendMdy", ReceiveFriendMdy.class, true,
                    30),//好友信息修改消息
            new ControllerMessage(4, 536877061,
                    "conns_pushClassifyChange", ReceiveClassifyChange.class, true,
                    30),//好友分类改变
            new ControllerMessage(3, 268441359,
                    "MSG_CMD_INVITE_NEW_USER", InviteNewUserRequest.class, true,
                    30),//邀请新用户响应
    };

    /**
     * Holds the smallest group: one request, with a URL from getMessageUrl(1282), and one
     * response, both named MSG_CMD_DOWNLOAD_USERICON. It follows the same shape as the larger
     * arrays, request first under its heading and response after. Because the literal ends with a
     * trailing comma, which Java allows in array initializers, a new entry can be appended without
     * touching the existing last line.
     */
    private static ControllerMessage[] scontactIconCmdMsg = {
            //控制命令请求消息列表
            new ControllerMessage(1, 1282,
                    "MSG_CMD_DOWNLOAD_USERICON", DownLoadUserIconRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(1282)),//下载头像
            //控制命令响应消息列表
            new ControllerMessage(3, 268436738,
                    "MSG_CMD_DOWNLOAD_USERICON", DownLoadUserIconResult.class, true,
                    30), //下载头像响应命令
    }; //生成的控制命令集合合并到一个集合

    /**
     * Holds group and discussion-group entries: 30 requests, 33 responses and 14 pushes, 77
     * elements, the largest array. The first request/response pair,
     * MSG_CMD_QUEYR_GROUPMEMBERBYVERSION, is the only pair in the file that passes false and 15
     * instead of true and 30. That request is also the only kind-1 entry built without a URL.
     * QueryGroupResult comes from the disgroup.message package; every other message class comes
     * from contacts.message, apart from WiMessage. The responses for the four group-member entries
     * come last, after the discussion-group responses. The final element has no trailing comma, so
     * appending an entry needs one added first.
     */
    private static ControllerMessage[] sarrayControlCmdMsg = {
            //控制命令请求消息列表
            new ControllerMessage(1, 137,
                    "MSG_CMD_QUEYR_GROUPMEMBERBYVERSION", QueryGroupMemberByVersionRequest.class, false,
                    15),//查询组成员
            new ControllerMessage(1, 1794,
                    "MSG_CMD_ADD_GROUP_MEMBER", AddGroupMemberRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(1794)),//添加组成员
            new ControllerMessage(1, 1795,
                    "MSG_CMD_DELETE_GROUP_MEMBER", DeleteGroupMemberRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(1795)),//删除组成员
            new ControllerMessage(1, 1797,
                    "MSG_CMD_MODIFY_GROUP", ModifyGroupRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(1797)),//修改组(班级信息)
            new ControllerMessage(1, 1798,
                    "MSG_CMD_SET_GROUPANCEMENT", SetGroupAncmentRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(1798)),//设置组公告
            new ControllerMessage(1, 1800,
                    "MSG_CMD_MODIFY_GROUPUNAME", ModifyGroupUNameRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(1800)),//设置组中修改名称
            new ControllerMessage(1, 1801,
                    "MSG_CMD_SET_MSGRECEIVE", SetMsgReceiveTypeRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(1801)),//设置组消息接收方式
            new ControllerMessage(1, 1808,
                    "MSG_CMD_UPDATE_GROUPLEVEL", UpdateGroupLevelRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(1808)),//设置组成员最大级别
            new ControllerMessage(1, 1809,
                    "MSG_CMD_ADD_GROUPMGR", AddGroupMgrRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(1809)),// 设置组成员管理员
            new ControllerMessage(1, 1810,
                    "MSG_CMD_DEL_GROUPMGR", DelGroupMgrRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(1810)),//取消组成员管理员
            new ControllerMessage(1, 1814,
                    "MSG_CMD_DISMISS_GROUP", DismissGroupRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(1814)),//在组中解散组
            new ControllerMessage(1, 1815,
                    "MSG_CMD_DISMISS_GROUP", DownLoadGroupListRequest.class ,true,
                    30, MessageTypeDefine.getMessageUrl(1815)),//下载组列表
            new ControllerMessage(1, 5633,
                    "MSG_CMD_CREATE_DISGROUP", CreateDisGroupRequest.class ,true,
                    30, MessageTypeDefine.getMessageUrl(5633)),//创建讨论组
            new ControllerMessage(1, 5634,
                    "MSG_CMD_APPLY_JOIN_DISGROUP", ApplyJoinDisGroupRequest.class ,true,
                    30, MessageTypeDefine.getMessageUrl(5634)),//申请加入讨论组
            new ControllerMessage(1, 5635,
                    "MSG_CMD_INVITE_JOIN_DISGROUP", InviteJoinDisGroupRequest.class ,true,
                    30, MessageTypeDefine.getMessageUrl(5635)),//邀请加入讨论组
            new ControllerMessage(1, 5636,
                    "MSG_CMD_DISGROUP_INVITE_FEEDBACK", DisGroupInviteFeedBackRequest.class,
                    true, 30, MessageTypeDefine.getMessageUrl(5636)),//邀请回复确认
            new ControllerMessage(1, 5637,
                    "MSG_CMD_DELETE_DISGROUP_MEMBER", DeleteDisGroupMemberRequest.class ,true,
                    30, MessageTypeDefine.getMessageUrl(5637)),//删除讨论组成员
            new ControllerMessage(1, 5638,
                    "MSG_CMD_QUIT_DISGROUP", QuitDisGroupRequest.class ,true,
                    30, MessageTypeDefine.getMessageUrl(5638)),//退出讨论组
            new ControllerMessage(1, 5639,
                    "MSG_CMD_MODIFY_DISGROUP_INFO", ModifyDisGroupInfoRequest.class ,true,
                    30, MessageTypeDefine.getMessageUrl(5639)),//修改讨论组名称
            new ControllerMessage(1, 5640,
                    "MSG_CMD_MODIFY_DISGROUP_MEMBERCARD", ModifyDisGroupMemberCardRequest.class ,true,
                    30, MessageTypeDefine.getMessageUrl(5640)),//修改讨论组名片
            new ControllerMessage(1, 5641,
                    "MSG_CMD_MODIFY_DISGROUP_ANNO", SettingDisGroupAnnoRequest.class ,true,
                    30, MessageTypeDefine.getMessageUrl(5641)),//修改讨论组公告
            new ControllerMessage(1, 5642,
                    "MSG_CMD_SETTING_DISGROUP_RECVTYPE", SettingDisGroupRecvTypeRequest.class ,true,
                    30, MessageTypeDefine.getMessageUrl(5642)),//设置讨论组消息接收方式
            new ControllerMessage(1, 5643,
                    "MSG_CMD_SETTING_DISGROUP_MANAGER", SettingDisGroupManagerRequest.class ,true,
                    30, MessageTypeDefine.getMessageUrl(5643)),//设置讨论组管理员
            new ControllerMessage(1, 5644,
                    "MSG_CMD_CANCEL_DISGROUP_MANAGER", CancelDisGroupManagerRequest.class ,true,
                    30, MessageTypeDefine.getMessageUrl(5644)),//取消讨论组管理员
            new ControllerMessage(1, 5645,
                    "MSG_CMD_BREAK_DISGROUP", BreakDisGroupRequest.class ,true,
                    30, MessageTypeDefine.getMessageUrl(5645)),//解散讨论组
            new ControllerMessage(1, 5646,
                    "MSG_CMD_QUERY_DISGROUP_INFO", QueryDisGroupInfoRequest.class ,true,
                    30, MessageTypeDefine.getMessageUrl(5646)),//查询讨论组信息
            new ControllerMessage(1, 5647,
                    "MSG_CMD_QUERY_DISGROUP_MEMBERS", QueryDisGroupMembersRequest.class ,true,
                    30, MessageTypeDefine.getMessageUrl(5647)),//查询讨论组成员
            new ControllerMessage(1, 5648,
                    "MSG_CMD_DOWNLOAD_JOINED_DISGROUP_LIST_BYPAGE", DownloadJoinedDisGroupListByPageRequest.class ,true,
                    30, MessageTypeDefine.getMessageUrl(5648)),//分页查询已加入讨论组列表
            new ControllerMessage(1, 5649,
                    "MSG_CMD_DOWNLOAD_JOINED_DISGROUP", DownloadJoinedDisGroupListRequest.class ,true,
                    30, MessageTypeDefine.getMessageUrl(5649)),//查询已加入讨论组列表
            new ControllerMessage(1, 5650,
                    "MSG_CMD_SEARCH_PUBLIC_DISGROUP", SearchPublicDisGroupListRequest.class ,true,
                    30, MessageTypeDefine.getMessageUrl(5650)),//搜索公开讨论组
            //控制命令响应消息列表
            new ControllerMessage(3, 268435593,
                    "MSG_CMD_QUEYR_GROUPMEMBERBYVERSION", QueryGroupMemberByVersionResult.class, false,
                    15), //查询组成员响应
            new ControllerMessage(3, 268437254,
                    "MSG_CMD_SET_GROUPANCEMENT", WiMessage.class, true,
                    30),//设置组公告
            new ControllerMessage(3, 268437255,
                    "MSG_CMD_QUERY_GROUP", QueryGroupResult.class, true,
                    30), //查询组响应
            new ControllerMessage(3, 268437256,
                    "MSG_CMD_MODIFY_GROUPUNAME", WiMessage.class, true,
                    30),//设置组中修改名称
            new ControllerMessage(3, 268437257,
                    "MSG_CMD_SET_MSGRECEIVE", SetMsgReceiveTypeResult.class, true,
                    30),//设置组消息接收方式
            new ControllerMessage(3, 268437264,
                    "MSG_CMD_UPDATE_GROUPLEVEL", WiMessage.class, true,
                    30),//设置组成员最大级别
            new ControllerMessage(3, 268437265,
                    "MSG_CMD_ADD_GROUPMGR", WiMessage.class, true,
                    30),//设置组成员管理员
            new ControllerMessage(3, 268437266,
                    "MSG_CMD_DEL_GROUPMGR", WiMessage.class, true,
                    30),//取消组成员管理员
            new ControllerMessage(3, 268437267,
                    "MSG_CMD_TRANSFER_GROUP", WiMessage.class, true,
                    30),//转让组
            new ControllerMessage(3, 268437270,
                    "MSG_CMD_DISMISS_GROUP", WiMessage.class, true,
                    30),//在组中解散组
            new ControllerMessage(3, 268437271,
                    "MSG_CMD_DISMISS_GROUP", DownLoadGroupListResult.class ,true,
                    30),//下载组列表
            new ControllerMessage(3, 268441089,
                    "MSG_CMD_CREATE_DISGROUP", CreateDisGroupResult.class ,true,
                    30),//创建讨论组
            new ControllerMessage(3, 268441090,
                    "MSG_CMD_APPLY_JOIN_DISGROUP", WiMessage.class ,true,
                    30),//申请加入讨论组
            new ControllerMessage(3, 268441091,
                    "MSG_CMD_INVITE_JOIN_DISGROUP", InviteJoinDisGroupResult.class ,true,
                    30),//邀请加入讨论组
            new ControllerMessage(3, 268441092,
                    "MSG_CMD_DISGROUP_INVITE_FEEDBACK", WiMessage.class,
                    true, 30),//邀请回复确认
            new ControllerMessage(3, 268441093,
                    "MSG_CMD_DELETE_DISGROUP_MEMBER", DeleteDisGroupMemberResult.class ,true,
                    30),//删除讨论组成员
            new ControllerMessage(3, 268441094,
                    "MSG_CMD_QUIT_DISGROUP", QuitDisGroupResult.class ,true,
                    30),//退出讨论组
            new ControllerMessage(3, 268441095,
                    "MSG_CMD_MODIFY_DISGROUP_INFO", ModifyDisGroupInfoResult.class ,true,
                    30),//修改讨论组名称
            new ControllerMessage(3, 268441096,
                    "MSG_CMD_MODIFY_DISGROUP_MEMBERCARD", ModifyDisGroupMemberCardResult.class ,true,
                    30),//修改讨论组名片
            new ControllerMessage(3, 268441097,
                    "MSG_CMD_MODIFY_DISGROUP_ANNO", SettingDisGroupAnnoResult.class ,true,
                    30),//修改讨论组公告
            new ControllerMessage(3, 268441098,
                    "MSG_CMD_SETTING_DISGROUP_RECVTYPE", SettingDisGroupRecvTypeResult.class ,true,
                    30),//设置讨论组消息接收方式
            new ControllerMessage(3, 268441099,
                    "MSG_CMD_SETTING_DISGROUP_MANAGER", SettingDisGroupManagerResult.class ,true,
                    30),//设置讨论组管理员
            new ControllerMessage(3, 268441100,
                    "MSG_CMD_CANCEL_DISGROUP_MANAGER", CancelDisGroupManagerResult.class ,true,
                    30),//取消讨论组管理员
            new ControllerMessage(3, 268441101,
                    "MSG_CMD_BREAK_DISGROUP", BreakDIsGroupResult.class ,true,
                    30),//解散讨论组
            new ControllerMessage(3, 268441102,
                    "MSG_CMD_QUERY_DISGROUP_INFO", QueryDisGroupInfoResult.class ,true,
                    30),//查询讨论组信息
            new ControllerMessage(3, 268441103,
                    "MSG_CMD_QUERY_DISGROUP_MEMBERS", QueryDisGroupMembersResult.class ,true,
                    30),//查询讨论组成员
            new ControllerMessage(3, 268441104,
                    "MSG_CMD_DOWNLOAD_JOINED_DISGROUP_LIST_BYPAGE", DownloadJoinedDisGroupListByPageResult.class ,true,
                    30),//分页查询已加入讨论组列表
            new ControllerMessage(3, 268441105,
                    "MSG_CMD_DOWNLOAD_JOINED_DISGROUP", DownloadJoinedDisGroupListResult.class ,true,
                    30),//查询已加入讨论组列表
            new ControllerMessage(3, 268441106,
                    "MSG_CMD_SEARCH_PUBLIC_DISGROUP", SearchPublicDisGroupListResult.class ,true,
                    30),//搜索公开讨论组
            new ControllerMessage(3, 268437250,
                    "MSG_CMD_ADD_GROUP_MEMBER", AddGroupMemberResult.class, true,
                    30),//添加组成员响应消息
            new ControllerMessage(3, 268437251,
                    "MSG_CMD_DELETE_GROUP_MEMBER", DeleteGroupMemberResult.class, true,
                    30),//删除组成员响应消息
            new ControllerMessage(3, 268437252,
                    "MSG_CMD_QUIT_GROUP", QuitGroupResult.class, true,
                    30),//退出组响应消息
            new ControllerMessage(3, 268437253,
                    "MSG_CMD_MODIFY_GROUP", ModifyGroupResult.class, true,
                    30),//修改组(班级信息)
            //主动推送的消息列表
            new ControllerMessage(4, 536876801,
                    "discuss_pushGroupInvite", ReceiveDiscussInvite.class, true,
                    30),// 通知被邀请
            new ControllerMessage(4, 536876802,
                    "discuss_pushGroupDel", ReceiveDiscussDel.class, true,
                    30), // 通知被踢出
            new ControllerMessage(4, 536876803,
                    "discuss_pushGroupDismiss", ReceiveDiscussDismiss.class, true,
                    30),// 解散组
            new ControllerMessage(4, 536876804,
                    "discuss_pushGUserUpdate", ReceiveDiscussUserUpdate.class, true,
                    30),// 组成员信息改变
            new ControllerMessage(4, 536876805,
                    "discuss_pushGInfoUpdate", ReceiveDiscussInforUpdate.class, true,
                    30),//讨论组信息改变
            new ControllerMessage(4, 536871174,
                    "oaflow_invitationFriend", WiMessage.class, true,
                    30), // 邀请加入讨论组
            new ControllerMessage(4, 536876806,
                    "discuss_pushGroupInviteConfirm", ReceiveDiscussInviteConfirm.class, true,
                    30), // 邀请阅读确认
            new ControllerMessage(4, 536876807,
                    "discuss_pushGroupInviteResult", ReceiveDiscussInviteResult.class, true,
                    30), // 邀请处理结果
            new ControllerMessage(4, 536876808,
                    "discuss_pushGAncmentUpdate", ReceiveDiscussAncmentUpdate.class, true,
                    30),// 讨论组公告更新
            new ControllerMessage(4, 536876809,
                    "discuss_pushGAncmentDelete", ReceiveDiscussAncmentDel.class, true,
                    30),// 讨论组公告删除
            new ControllerMessage(4, 536876816,
                    "discuss_pushGroupApply", ReceiveDiscussApplySuccess.class, true,
                    30),// 申请成功
            new ControllerMessage(4, 536876817,
                    "discuss_pushMsgReceiveTypeUpdate", ReceiveDiscussMsgTypeUpdate.class, true,
                    30),// 讨论组消息接收方式变化
            new ControllerMessage(4, 536876818,
                    "discuss_pushGroupListUpdate", ReceiveDiscussUpdateGroupList.class, true,
                    30),// 讨论组列表更新
            new ControllerMessage(4, 536876819,
                    "discuss_pushGroupQuit", ReceiveDiscussGroupQuit.class, true,
                    30)// 有人退出讨论组
    }; //生成的控制命令集合合并到一个集合

    /**
     * Holds department entries laid out as eight request/response pairs. Each request is followed
     * directly by its response under repeated headings, instead of all requests coming first as in
     * the arrays above. Every pair shares its name string, and each request passes getMessageUrl
     * with its own code, for example 514 for MSG_CMD_ADD_DEPARTMENT and 268435970 for its
     * response. The static block copies this order unchanged, so requests and responses alternate
     * in the merged list.
     */
    private static ControllerMessage[] sdepartmentControlCmdMsg = {
            //控制命令请求消息列表
            new ControllerMessage(1, 514,
                    "MSG_CMD_ADD_DEPARTMENT", AddDepartmentRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(514)),//添加部门
            //控制命令响应消息列表
            new ControllerMessage(3, 268435970,
                    "MSG_CMD_ADD_DEPARTMENT", AddDepartmentResult.class, true,
                    30),//添加部门响应消息
            //控制命令请求消息列表
            new ControllerMessage(1, 515,
                    "MSG_CMD_ADD_MEMBERS", AddMembersRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(515)),//添加部门成员
            //控制命令响应消息列表
            new ControllerMessage(3, 268435971,
                    "MSG_CMD_ADD_MEMBERS", AddMembersResult.class, true,
                    30), //添加部门成员响应消息
            //控制命令请求消息列表
            new ControllerMessage(1, 516,
                    "MSG_CMD_DELETE_DEPARTMENT", DeleteDepartmentRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(516)),//删除部门
            //控制命令响应消息列表
            new ControllerMessage(3, 268435972,
                    "MSG_CMD_DELETE_DEPARTMENT", DeleteDepartmentResult.class, true,
                    30),//删除部门响应消息
            //控制命令请求消息列表
            new ControllerMessage(1, 517,
                    "MSG_CMD_GET_DEPARTMENT_MEMBERS", GetDepartmentMembersRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(517)),//获取部门成员
            //控制命令响应消息列表
            new ControllerMessage(3, 268435973,
                    "MSG_CMD_GET_DEPARTMENT_MEMBERS", GetDepartmentMembersResult.class, true,
                    30),//获取部门成员响应消息
            //控制命令请求消息列表
            new ControllerMessage(1, 522,
                    "MSG_CMD_GET_DEPARTMENTS", GetDepartmentsRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(522)),//获取部门列表
            //控制命令响应消息列表
            new ControllerMessage(3, 268435978,
                    "MSG_CMD_GET_DEPARTMENTS", GetDepartmentsResult.class, true,
                    30),//获取部门列表响应消息
            //控制命令请求消息列表
            new ControllerMessage(1, 523,
                    "MSG_CMD_REMOVE_MEMBERS", RemoveMembersRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(523)),//移除成员
            //控制命令响应消息列表
            new ControllerMessage(3, 268435979,
                    "MSG_CMD_REMOVE_MEMBERS", RemoveMembersResult.class, true,
                    30),//移除成员响应消息
            //控制命令请求消息列表
            new ControllerMessage(1, 524,
                    "MSG_CMD_UPDATE_DEPARTMENT", UpdateDepartmentRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(524)),//更新部门
            //控制命令响应消息列表
            new ControllerMessage(3, 268435980,
                    "MSG_CMD_UPDATE_DEPARTMENT", UpdateDepartmentResult.class, true,
                    30),//更新部门响应消息
            //控制命令请求消息列表
            new ControllerMessage(1, 545,
                    "MSG_CMD_GET_DEPARTMENT_TREE", GetDepartmentTreeRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(545)),//获取部门树
            //控制命令响应消息列表
            new ControllerMessage(3, 268436001,
                    "MSG_CMD_GET_DEPARTMENT_TREE", GetDepartmentTreeResult.class, true,
                    30),//获取部门树响应消息
    }; //生成的控制命令集合合并到一个集合

    /**
     * Holds address-book entries as fourteen request/response pairs, 28 elements, in the same
     * interleaved layout as the department array. The first seven pairs cover organization groups
     * and their tree; the rest cover groups, members and the group tree. Names like
     * MSG_CMD_ADD_GROUP_MEMBERS and MSG_CMD_REMOVE_GROUP_MEMBERS differ from
     * MSG_CMD_ADD_GROUP_MEMBER and MSG_CMD_DELETE_GROUP_MEMBER in the group array. Their codes
     * also differ, 553 against 1794, so both sets exist side by side as separate entries in the
     * merged list.
     */
    private static ControllerMessage[] saddressbookControlCmdMsg = {
            //控制命令请求消息列表
            new ControllerMessage(1, 525,
                    "MSG_CMD_ADD_ORGANIZATION_GROUP", AddOrganizationGroupRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(525)),//添加通讯小组
            //控制命令响应消息列表
            new ControllerMessage(3, 268435981,
                    "MSG_CMD_ADD_ORGANIZATION_GROUP", AddOrganizationGroupResult.class, true,
                    30),//添加通讯小组响应消息
            //控制命令请求消息列表
            new ControllerMessage(1, 526,
                    "MSG_CMD_ADD_ORGANIZATION_GROUP_MEMBERS", AddOrganizationGroupMembersRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(526)),//批量添加通讯小组成员
            //控制命令响应消息列表
            new ControllerMessage(3, 268435982,
                    "MSG_CMD_ADD_ORGANIZATION_GROUP_MEMBERS", AddOrganizationGroupMembersResult.class, true,
                    30),//批量添加通讯小组成员响应消息
            //控制命令请求消息列表
            new ControllerMessage(1, 527,
                    "MSG_CMD_DELETE_ORGANIZATION_GROUP", DeleteOrganizationGroupRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(527)),//删除通讯小组
            //控制命令响应消息列表
            new ControllerMessage(3, 268435983,
                    "MSG_CMD_DELETE_ORGANIZATION_GROUP", DeleteOrganizationGroupResult.class, true,
                    30),//删除通讯小组响应消息
            //控制命令请求消息列表
            new ControllerMessage(1, 530,
                    "MSG_CMD_GET_ORGANIZATION_GROUP_MEMBERS", GetOrganizationGroupMembersRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(530)),//获取通讯小组成员
            //控制命令响应消息列表
            new ControllerMessage(3, 268435986,
                    "MSG_CMD_GET_ORGANIZATION_GROUP_MEMBERS", GetOrganizationGroupMembersResult.class, true,
                    30),//获取通讯小组成员响应消息
            //控制命令请求消息列表
            new ControllerMessage(1, 531,
                    "MSG_CMD_GET_ORGANIZATION_GROUPS", GetOrganizationGroupsRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(531)),//获取通讯小组列表
            //控制命令响应消息列表
            new ControllerMessage(3, 268435987,
                    "MSG_CMD_GET_ORGANIZATION_GROUPS", GetOrganizationGroupsResult.class, true,
                    30),//获取通讯小组列表响应消息
            //控制命令请求消息列表
            new ControllerMessage(1, 532,
                    "MSG_CMD_REMOVE_ORGANIZATION_GROUP_MEMBERS", RemoveOrganizationGroupMembersRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(532)),//批量删除通讯小组成员
            //控制命令响应消息列表
            new ControllerMessage(3, 268435988,
                    "MSG_CMD_REMOVE_ORGANIZATION_GROUP_MEMBERS", RemoveOrganizationGroupMembersResult.class, true,
                    30),//批量删除通讯小组成员响应消息
            //控制命令请求消息列表
            new ControllerMessage(1, 533,
                    "MSG_CMD_UPDATE_ORGANIZATION_GROUP", UpdateOrganizationGroupRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(533)),//更新通讯小组
            //控制命令响应消息列表
            new ControllerMessage(3, 268435989,
                    "MSG_CMD_UPDATE_ORGANIZATION_GROUP", UpdateOrganizationGroupResult.class, true,
                    30),//更新通讯小组响应消息
            //控制命令请求消息列表
            new ControllerMessage(1, 550,
                    "MSG_CMD_GET_ORGANIZATION_GROUP_TREE", GetOrganizationGroupTreeRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(550)),//获取通讯小组树
            //控制命令响应消息列表
            new ControllerMessage(3, 268436006,
                    "MSG_CMD_GET_ORGANIZATION_GROUP_TREE", GetOrganizationGroupTreeResult.class, true,
                    30),//获取通讯小组树响应消息
            //控制命令请求消息列表
            new ControllerMessage(1, 552,
                    "MSG_CMD_ADD_GROUP", AddGroupRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(552)),//添加组
            //控制命令响应消息列表
            new ControllerMessage(3, 268436008,
                    "MSG_CMD_ADD_GROUP", AddGroupResult.class, true,
                    30),//添加组响应消息
            //控制命令请求消息列表
            new ControllerMessage(1, 553,
                    "MSG_CMD_ADD_GROUP_MEMBERS", AddGroupMembersRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(553)),//添加组成员
            //控制命令响应消息列表
            new ControllerMessage(3, 268436009,
                    "MSG_CMD_ADD_GROUP_MEMBERS", AddGroupMembersResult.class, true,
                    30),//添加组成员响应消息
            //控制命令请求消息列表
            new ControllerMessage(1, 560,
                    "MSG_CMD_DELETE_GROUP", DeleteGroupRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(560)),//删除组
            //控制命令响应消息列表
            new ControllerMessage(3, 268436016,
                    "MSG_CMD_DELETE_GROUP", DeleteGroupResult.class, true,
                    30),//删除组响应消息
            //控制命令请求消息列表
            new ControllerMessage(1, 561,
                    "MSG_CMD_REMOVE_GROUP_MEMBERS", RemoveGroupMembersRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(561)),//删除组成员
            //控制命令响应消息列表
            new ControllerMessage(3, 268436017,
                    "MSG_CMD_REMOVE_GROUP_MEMBERS", RemoveGroupMembersResult.class, true,
                    30),//删除组成员响应消息
            //控制命令请求消息列表
            new ControllerMessage(1, 562,
                    "MSG_CMD_UPDATE_GROUP", UpdateGroupRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(562)),//更新组
            //控制命令响应消息列表
            new ControllerMessage(3, 268436018,
                    "MSG_CMD_UPDATE_GROUP", UpdateGroupResult.class, true,
                    30),//更新组响应消息
            //控制命令请求消息列表
            new ControllerMessage(1, 563,
                    "MSG_CMD_GET_GROUP_TREE", GetGroupTreeRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(563)),//获取组树
            //控制命令响应消息列表
            new ControllerMessage(3, 268436019,
                    "MSG_CMD_GET_GROUP_TREE", GetGroupTreeResult.class, true,
                    30),//获取组树响应消息
    }; //生成的控制命令集合合并到一个集合

    /**
     * Uses the C-style declarator form, with brackets after the variable name; Java treats it
     * exactly like the ControllerMessage[] form used by the other arrays. It holds five
     * interleaved request/response pairs for organization users, basic user info and contacts, 10
     * elements. The last pair, code 564, follows the pair with code 565, so entries are not kept
     * in code order. Nothing in the static block sorts them, and the list preserves this order.
     */
    private static ControllerMessage suserControlCmdMsg[] = {
            //控制命令请求消息列表
            new ControllerMessage(1, 536,
                    "MSG_CMD_ADD_ORGANIZATION_USER", AddOrganizationUserRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(536)),//添加用户
            //控制命令响应消息列表
            new ControllerMessage(3, 268435992,
                    "MSG_CMD_ADD_ORGANIZATION_USER", AddOrganizationUserResult.class, true,
                    30),//添加用户响应消息
            //控制命令请求消息列表
            new ControllerMessage(1, 537,
                    "MSG_CMD_UPDATE_ORGANIZATION_USER", UpdateOrganizationUserRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(537)),//更新用户
            //控制命令响应消息列表
            new ControllerMessage(3, 268435993,
                    "MSG_CMD_UPDATE_ORGANIZATION_USER", UpdateOrganizationUserResult.class, true,
                    30),//更新用户响应消息
            //控制命令请求消息列表
            new ControllerMessage(1, 544,
                    "MSG_CMD_UPDATE_INFO", UpdateInfoRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(544)),//更新用户基本信息
            //控制命令响应消息列表
            new ControllerMessage(3, 268436000,
                    "MSG_CMD_UPDATE_INFO", UpdateInfoResult.class, true,
                    30),//更新用户基本信息响应消息
            //控制命令请求消息列表
            new ControllerMessage(1, 565,
                    "MSG_CMD_DELETE_CONTACT", DeleteContactRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(565)),//删除用户联系人
            //控制命令响应消息列表
            new ControllerMessage(3, 268436021,
                    "MSG_CMD_DELETE_CONTACT", DeleteContactResult.class, true,
                    30),//删除用户联系人响应消息
            new ControllerMessage(1, 564,
                    "MSG_CMD_REMOVE_ORGANIZATION_USER", RemoveOrganizationUserRequest.class, true,
                    30, MessageTypeDefine.getMessageUrl(564)),//删除组织用户
            //控制命令响应消息列表
            new ControllerMessage(3, 268436020,
                    "MSG_CMD_REMOVE_ORGANIZATION_USER", RemoveOrganizationUserResult.class, true,
                    30),//删除组织用户响应消息
    }; //生成的控制命令集合合并到一个集合


    static {
        // Copies the contact array first, so its 65 entries fill list indices 0 to 64 in literal
        // order. Each loop walks its array front to back and appends with ArrayList.add. The
        // arrays are private and are not read anywhere after this block. Reordering the loops
        // would shift the index range of every later group without changing the list's content.
        for (ControllerMessage controllerMessage : scontactControlCmdMsg) {
            // add appends at the end and grows the backing array as needed. It also accepts null,
            // so a null slot in an array would become a null list element rather than failing
            // here.
            sControlAllMsgList.add(controllerMessage);
        }
        // Company entries follow at indices 65 to 80 (65 plus 16 elements).
        for (ControllerMessage controllerMessage : scompanyMgrControlCmdMsg) {
            sControlAllMsgList.add(controllerMessage);
        }
        // Friend entries occupy indices 81 to 120. The trailing kind-3 MSG_CMD_INVITE_NEW_USER
        // entry lands at index 120.
        for (ControllerMessage controllerMessage : sfriendControlCmdMsg) {
            sControlAllMsgList.add(controllerMessage);
        }
        // The two icon entries land at indices 121 and 122.
        for (ControllerMessage controllerMessage : scontactIconCmdMsg) {
            sControlAllMsgList.add(controllerMessage);
        }
        // Group and discussion-group entries fill indices 123 to 199. The query-by-version
        // request, the first element of that array, lands at index 123.
        for (ControllerMessage controllerMessage : sarrayControlCmdMsg) {
            sControlAllMsgList.add(controllerMessage);
        }
        // Department entries take indices 200 to 215, alternating request and response starting
        // with code 514.
        for (ControllerMessage controllerMessage : sdepartmentControlCmdMsg) {
            sControlAllMsgList.add(controllerMessage);
        }
        // Address-book entries take indices 216 to 243, again alternating request and response.
        for (ControllerMessage controllerMessage : saddressbookControlCmdMsg) {
            sControlAllMsgList.add(controllerMessage);
        }
        // User entries take indices 244 to 253, so the list holds 254 elements once this loop
        // ends. Index 253 is the MSG_CMD_REMOVE_ORGANIZATION_USER response.
        for (ControllerMessage controllerMessage : suserControlCmdMsg) {
            sControlAllMsgList.add(controllerMessage);
        }
    }

    /**
     * Returns the shared list itself, not a copy. A caller that adds, removes or reorders elements
     * changes what every later caller receives, because nothing rebuilds the list after class
     * initialization. The first call triggers that initialization if nothing else has. This file
     * assigns the field only once, so the result is the 254-element list unless code outside this
     * class has changed or replaced it.
     */
    public static ArrayList<ControllerMessage> getControllerMessage() {
        return sControlAllMsgList;
    }
}
