/*
 * Declares the contacts service contract for companies, departments, organization groups,
 * discussion groups and disgroups, along with constant action strings and keys. Write and update
 * methods return int or long codes, while the request methods and doQueryDisGroupInfoByNetwork
 * return nothing. Several methods come in pairs, where a query or update call sits beside a get
 * call for the same data, and the contract sets no order between them. The push-delete-company key
 * is built by String.valueOf on a hex int, so its value is the decimal text "536872457".
 */
package com.melmetec.tchat.contacts.define;

import android.graphics.Bitmap;

import com.melmetec.tchat.contacts.ITContactsBase;
import com.melmetec.tchat.contacts.message.ContactMessage;
import com.melmetec.tchat.contacts.message.DisGroupAnnoInfo;
import com.melmetec.tchat.contacts.message.DisGroupMemberInfo;
import com.melmetec.tchat.contacts.message.GCUInfor;
import com.melmetec.tchat.contacts.message.Paging;
import com.melmetec.tchat.contacts.message.SSContactInviteInfo;
import com.melmetec.tchat.contacts.message.SSDicussInviteInfo;
import com.melmetec.tchat.contacts.message.SSDiscuss;
import com.melmetec.tchat.contacts.message.SSDiscussMember;
import com.melmetec.tchat.contacts.message.SSOrganization;
import com.melmetec.tchat.disgroup.message.DisGroupInfo;
import com.melmetec.tchat.disgroup.message.QueryGroupResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field here is implicitly public static final and every method is public abstract, so the
 * repeated modifiers change nothing. An implementation must supply all the methods below as well
 * as those of ITContactsBase.
 */
public interface ITContacts extends ITContactsBase {
    /**
     * This is a String constant, so compare company ids against it with equals rather than ==,
     * because an equal "0" built at runtime need not be the same object.
     */
    public final static String UNVALID_COMPANYID = "0";

    /*
    contants对外广播action以及相关key
     */
    public final static String ACTION_JOIN_COMPANY = "action_join_company";//加入新企业

    public final static String ACTION_SWITCH_COMPANY = "action_switch_company";//切换企业

    public final static String ACTION_REFUSE_COMPANY = "action_refuse_company";//移除企业

    public final static String ACTION_UPDATE_COMPANY = "action_update_company";//更新企业

    public final static String ACTION_ORGANIZATION_UPDATE = "action_organization_updated";//组织结构更新

    /**
     * Key values do not always match their constant names in case or wording: USERNAME is
     * "userName", while USERMOBILE is "USERMOBILE". Both sides of an exchange must therefore use
     * these constants rather than retyped strings.
     */
    public final static String CPYID = "cpyId";

    public final static String ORGID = "orgId";//组织UUID

    public final static String UAID = "uaId";

    public final static String PHONENUMBER = "phoneNumber";

    public final static String SEX = "sex";

    public final static String USERNAME = "userName";

    public final static String PHONE_TYPE = "phoneType";

    public final static String STATUS = "status";

    public final static String TELMETTING = "telMetting";//电话会议

    public final static String ISEDIT = "isEdit";//是否支持编辑

    public final static String USERMOBILE = "USERMOBILE";

    public final static String CONTACTS = "contacts";

    public final static String FLAG_OPT_NAME = "optName";//操作人的姓名

    public final static String FLAG_OPT_UAID = "optUaid";
    
    public final static String FLAG_OPT_TIME = "optTime";

    /**
     * Values in this block carry a flag_ prefix, so data stored under ORGID ("orgId") is not found
     * under FLAG_ORG_ID ("flag_orgId"). They are distinct keys.
     */
    public final static String FLAG_ORG_LIST = "flag_orgList";

    public final static String FLAG_ORG_ID = "flag_orgId";

    public final static String FLAG_ORG_NAME = "flag_orgName";
    
    public final static String FLAG_SUCCESSED_LIST = "flag_success_list";

    public final static String FLAG_FAILED_LIST = "flag_faided_list";

    public final static String FLAG_STAR = "flag_star";

    public final static String FLAG_JUMPFROM_NOTICE = "noticejumpin";

    public final static String FLAG_DISCUSSION_GROUP = "isDiscussionGroup";
    public final static String FLAG_DISCUSSION_GROUPCOUNT = "peopleCount";
    public final static String FLAG_DISCUSSION_GROUPID = "discussionGroupId";
    public final static String FLAG_DISCUSSION_GROUPNAME = "groupName";
    public final static String FLAG_CHATMSG_COME = "chatMsgComein";

    public final static String FLAG_ADD_USERS = "add_users";
    public final static String FLAG_DEL_USERS = "del_users";


    /**
     * Matching is on the exact value string, which is spelled differently from the constant name,
     * so build filters from this constant.
     */
    public final static String ACTION_CONTACTS_UPDATED = "action_contacts_uodated";//联系人更新

    public final static String ACTION_CONTACT_ICON_UPDATED = "action_contact_icon_uodated";//联系人头像更新

    public final static String ACTION_CONTACT_DEPARTMENTS_UPDATE = "action_contact_departments_update";//部门新增或更新
    public final static String ACTION_CONTACT_DEPARTMENTS_DELETE = "action_contact_departments_delete";//部门刪除

    public final static String ACTION_CONTACT_SETSTAR = "action_contact_setstar";//星标联系人更新

    public final static String ACTION_BROADTCAST_ADD_USER = "action_broadtcast_add_user";//本征企业下新增联系人

    public final static String ACTION_BROADTCAST_DELETEED_USER = "action_broadtcast_delete_user";//本征企业下删除联系人

    public final static String ACTION_INIT_COMPANY_FINISHED = "action_init_company_finished";//企业信息初始化完成

    public final static String ACTION_HAS_UNREAD_MSG = "action_has_unread_msg";//更新是否拥有未读新接口的flag

    public final static String ACTION_FORWARDING_SWITCH_CPYID = "action_forwarding_switch_cpyid";//框架通知TAB切换的广播

    public final static String ACTION_SHARED_SWITCH_CPYID = "action_shared_switch_cpyid";//SHARED层接口变化


    public final static String ACTION_NEWWORKRESTORE = "network_restore";//网络恢复



    // 获得对外广播 - 删除公司的类型
    public final static String ACTION_PUSH_DELETE_COMPANY = String
            .valueOf(0x20000609);

    /**
     * Maps a group id to a company id. getGroupCompanyID declares the same parameter and return
     * types, and the contract does not say whether the two agree.
     */
    public String getCompanyIdByGroupId(String groupId);

    /**
     * 根据部门ID 获取对应部门信息;
     *
     * @param cpyId
     * @param orgId
     * @return
     */
    public SSOrganization getDepartment(String cpyId, String orgId);


    /**
     * 获取部门根列表
     *
     * @param cpyId
     * @return
     */
    public List<SSOrganization> getRootDepartment(String cpyId);

    /**
     * 获取群组根节点
     * @param cpyId
     * @return
     */
    public List<SSOrganization> getRootGroup(String cpyId);

    /**
     * Organization-group calls take the company id explicitly, while addGroup, addGroupMembers,
     * removeGroupMembers, deleteGroup and updateGroup take none.
     */
    public int addOrganizationGroupMembers(String companyId,String orgId,List<String> uaIds);

    /**
     * Takes a list of orgIds under one companyId and returns a single int for the whole list, so
     * the return value does not report per-id outcomes.
     */
    public int deleteOrganizationGroup(String companyId,List<String> orgIds);


    public int removeOrganizationGroupMembers(String companyId,String orgId,List<String> uaIds);



    /**
     * 根据群组ID 获取对应群组信息;
     *
     * @param cpyId
     * @param orgId
     * @return
     */
    public SSOrganization getGroup(String cpyId, String orgId);


    /**
     * 根据企业ID 请求部门组织信息
     *
     * @param cpyId
     */
    public void requestOrganizations(String cpyId);


    /**
     * 删除部门
     *
     * @param cpyId
     * @param departmentIds
     * @return
     */
    public int deleteDepartment(String cpyId,String departmentIds);


    /**
     * 添加部门
     *
     * @param cpyId
     * @param pOrgId       父部门
     * @param departmentId 新加部门id
     * @return
     */
    public int addDepartment(String cpyId, String pOrgId, String departmentId);

    public int updateDepartment(String cpyId, String orgId, String dptName);

    public int addMembers(String cpyId, String orgId, List<String> members);

    public int removeMembers(String cpyId, String orgId, List<String> members);



    /**
     * 添加群组
     *
     * @param groupName
     * @return
     */
    public int addGroup(String groupName);

    /**
     * 添加群组成员
     * @param groupName
     * @param members 需要添加的用户id列表UCP-UUID
     * @return
     */
    public int addGroupMembers(String groupName, List<String> members);

    /**
     * 将成员移除某个群组
     * @param groupId
     * @param members
     * @return
     */
    public int removeGroupMembers(String groupId,List<String> members);

    /**
     * Takes a single uaId, where removeGroupMembers takes a list. The contract does not tie the
     * two together.
     */
    public int deleteGroupMember(String groupId, String uaId);


    /**
     * 创建群组
     *
     * @param cpyId
     * @param groupName, 名称
     * @param members, 成员
     * @return
     */
    public int createGroup(String cpyId, String groupName,List<GCUInfor> members);



    /**
     * 删除群组或者通讯录
     *
     * @param groupIds
     * @return
     */
    public int deleteGroup(List<String> groupIds);
    
    
    /**
     * 添加组织群组
     * @param companyId
     * @param groupName
     * @return
     */
    public int addOrganizationGroup(String companyId,String groupName);

    /**
     * 更新群组
     *
     * @param groupId
     * @param newName
     * @return
     */
    public int updateGroup(String groupId, String newName);
    
    public int updateOrganizationGroup(String companyId,String orgId,String name);


    /**
     * Returns void, so the caller gets no result code or data from the call itself.
     * requestOwnedAuth below has the same shape.
     */
    public void requestRoleList(String cpyId);

    public void requestOwnedAuth(String cpyId);



    /**
     * 获取离职邀请信息
     *
     * @return
     */
    public ArrayList<SSContactInviteInfo> getInvitions();

    /**
     * 获取离职邀请信息
     * @param status 0 为 "待处理"  ,1为 "已处理"
     * @return 如果只是查询待处理则,status传0, 如果需要包含已处理，则直接传1
     */
    public ArrayList<ContactMessage> getInvitionList(int status);

    /**
     * 获取离职邀请信息
     *
     * @param compId
     * @param uaId
     * @param type
     * @return
     */
    public ContactMessage getInvitionContactMessage(String compId, String uaId,
                                                    int type);


    /**
     * 获取当前用户的离职申请信息
     *
     * @return
     */
    public int getInviteHis(String compid, String movecourseuid, String createTime, String opuid, boolean iscurrentMovecourse, boolean isDone);


    /**
     * Takes ArrayList<ContactMessage>, the type that getInvitionList returns, so a list from there
     * can be passed straight in.
     */
    public int deleteFriendCircelNotifications(ArrayList<ContactMessage> message);

    /**
     * Takes no company id, so the caller cannot scope the answer to one company.
     */
    public boolean hasUnreadMsg();


    public final static String USERLIST = "userList";
    public final static String FLAG_HANDLE_RESULT = "handleResult";


    /**
     * Discuss write calls return long rather than int, so store their results in a long to avoid
     * narrowing.
     */
    public long addDiscussMembers(String discussId, ArrayList<String> users);

    /**
     * Requires an ArrayList rather than any List, so a caller holding another List type must copy
     * it first. removeDiscussManagers has the same shape.
     */
    public long addDiscussManagers(String discussId, ArrayList<String> users);

    public long removeDiscussManagers(String discussId,ArrayList<String> users);

    /**
     * 获取讨论组头像图片;
     * @param discussId
     * @return
     */
    public Bitmap getDiscussIcon(String discussId);


    /**
     * 删除讨论组成员
     * @param discussId
     * @param users
     * @return
     */
    public long deleteDiscussMembers(String discussId,ArrayList<String> users);


    /**
     * 修改讨论组昵称
     * @param discussId
     * @param name
     * @return
     */
    public long modifyDiscussName(String discussId,String name);


    /**
     * 获取讨论组
     * @param discussId
     * @return
     */
    public SSDiscuss getDiscuss(String discussId);



    public long setDiscussNotifyOn(String discussId,boolean bNofity);

    public long setDiscussMemberCard(String discussId, String uaId, String card);


    /**
     * Only the discuss id is passed; no user id is a parameter here or in quitDiscuss.
     */
    public long joinDiscuss(String discussId);

    public long quitDiscuss(String discussId);

    /**
     * 解散群组
     * @param discussId
     * @return
     */
    public long dismissDiscuss(String discussId);

    /**
     * The users argument is a single String while selectInfors is a list. The contract does not
     * define how that String encodes several users.
     */
    public long createDiscuss(String nickName,String users,int type,ArrayList<String> selectInfors);



    /**
     * 最新讨论组列表通过后台
     * @param getway
     * @return
     */
    public long queryDiscuss(String getway);



    /**
     * Takes a cpyId alongside the discuss id, whereas getDiscussMembersByLevel takes only the
     * discuss id and an int level.
     */
    public ArrayList<SSDiscussMember> getDiscussMembers(String discussId,String cpyId);


    /**
     * 根据cpyid 查询讨论组信息
     * @param cpyId
     * @param name
     * @return
     */
    public long queryDiscusses(String cpyId,String name);

    /**
     * Returns the list for the same cpyId and name that queryDiscusses takes. The contract sets no
     * required order between the two calls.
     */
    public ArrayList<SSDiscuss> getDiscusses(String cpyId,String name);

    public ArrayList<SSDiscussMember> getDiscussMembersByLevel(String discussId,int level);


    public ArrayList<SSDicussInviteInfo> getDiscussInvites(String mark);


    /**
     * responseResult is an int whose values this contract does not list, unlike handleResult in
     * updateGroupInfoForMeetingChat.
     */
    public long feedBackInvite(String inviteId,int responseResult,String responseComment);


    public long deleteDiscussInvites(String cpyId,String discusId);

    public String getGroupCompanyID(String groupId);
    
    public void doQueryDisGroupInfoByNetwork(String cpyId);

    public ArrayList<DisGroupInfo> getGroupList (String cpyId);

    public int getGroupTreeTree();

    /**
     * Looks up by groupId alone. getDisGroupBasicInfo below returns the same DisGroupInfo type
     * keyed by companyId and groupId.
     */
    public DisGroupInfo getGroupInfo(String groupId);

    /**
     * Overloaded: this form takes only cpyId, the next adds an int type, and updateGroupListByPage
     * takes a Paging instead.
     */
    public int updateGroupList(String cpyId);

    /**
     * 分类查询群组;
     * @param cpyId
     * @param type
     * @return
     */
    public int updateGroupList(String cpyId,int type);



    /**
     * 分页查询群组
     * @param cpyId
     * @param paging
     * @return
     */
    public int updateGroupListByPage(String cpyId,Paging paging);


    /**
     * 获取最新群成员;
     * @param groupId
     * @return
     */
    public int updateGroupMembers(String groupId);



    /**
     * 获取群成员;
     * @param groupId
     * @return
     */
    public ArrayList<QueryGroupResult.UserInfor> getGroupMembers(String groupId);

    /**
     * 获取群组中的管理员列表
     * @param groupId 群组ID
     * @param level 管理员类型
     * @return
     */
    ArrayList<QueryGroupResult.UserInfor> getDisGroupMembersByLevel(String groupId, int level);

    /**
     * 获取群成员信息
     * @param companyId 企业ID
     * @param uaId 
     * @return
     */
    DisGroupMemberInfo getDisGroupMemberInfo(String companyId,String uaId);

    /**
     * 处理邀请
     * @param groupId
     * @param handleResult 0，忽略不做；1，接受邀请；2，拒绝邀请
     * @return
     */
    public int updateGroupInfoForMeetingChat(String groupId,int handleResult);


    public int getGroupMembersCount(String groupId);

    public DisGroupInfo getDisGroupBasicInfo(String companyId,String groupId);


    public String getDisGroupMemberNickName(String companyId,String uaId);



    /**
     * Takes the member list, an int size and an int type along with the group id, and returns a
     * Bitmap.
     */
    public Bitmap loadDefaultGroupIcon(ArrayList<QueryGroupResult.UserInfor> members, int size, int type, String groupId);


    /**
     * Takes one boolean per group, while setRedPointStatus below also takes a lastSeenId. The
     * contract does not tie the two calls together.
     */
    public int updateGroupRedPoint(String groupId, boolean hasNewRedPoint);

    /**
     * Paired by name with setIsShowNickName, which returns a long code. This declaration omits
     * public but is public like every interface method.
     */
    boolean isShowNickName(String groupId);

    public long setIsShowNickName(String groupId, boolean isShowNickName );


    public DisGroupAnnoInfo getGroupNotification(String groupId, String noticeId);


    /**
     * The returned int has the same type as the level argument of getDisGroupMembersByLevel. The
     * contract does not state that the two scales match.
     */
    public int getDisGroupMemberLevel(String companyId,String uaId);


    public ArrayList<DisGroupAnnoInfo> getGroupNotifications(String groupId);

    public ArrayList<DisGroupAnnoInfo> getGroupNotifications();


    public int updateGroupNotificationResultAndActionType(String groupId, String noticeId, int result, int type);

    /**
     * 设置群组红点状态
     * @param isOn  true:开启
     * @param groupId 群组Id
     * @param lastSeenId  最后浏览的消息id
     */
    int setRedPointStatus(boolean isOn, String groupId, long lastSeenId);

    /**
     * 根据消息id查群组id
     * @param msgTpId
     * @return 群组id
     */
    String getGroupIdByMsgtpId(String msgTpId);


    String getGroupName(String companyId, String groupId);

    /**
     * Works in the opposite direction to getGroupIdByMsgtpId: it takes a group id and returns a
     * msgtp id.
     */
    String getMsgtpIdByGroupId(String groupId);


}
