/*
 * Declares the contacts contract that implementers of ITBusiness provide: reading and changing
 * companies, organizations, staff contacts, roles, invitations, groups and meetings, mostly keyed
 * by company id and user id strings. Read methods return model types such as SSCompany,
 * SSOrganization, SSStaffContact, GroupItem and RoleSets.RoleInfo, either singly or in ArrayLists.
 * Most methods whose names add, modify, delete or join return an int or long rather than the
 * changed object. The contract fixes no call order and no shared state. None of the methods has a
 * default body, so adding or changing a signature forces every implementing class to change with
 * it.
 */
package com.melmetec.tchat.contacts;

import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.contacts.message.CompanyIDInfor;
import com.melmetec.tchat.contacts.message.CompanyUserInforForAdd;
import com.melmetec.tchat.contacts.message.ContactUserStatus;
import com.melmetec.tchat.contacts.message.GroupItem;
import com.melmetec.tchat.contacts.message.GroupUserInfo;
import com.melmetec.tchat.contacts.message.InviteInfo;
import com.melmetec.tchat.contacts.message.PostInfo;
import com.melmetec.tchat.contacts.message.RoleSets;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.contacts.message.SSOrganization;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.disgroup.message.GroupInfor;
import com.melmetec.tchat.robotplugin.model.BaseApplet;

import java.util.ArrayList;
import java.util.List;

/**
 * IM通讯录模块接口
 */
public interface ITContactsBase extends ITBusiness
{
    /**
     * 组织机构发起webview插件请求
     * @param uaid
     * @param webViewId
     */
    public BaseApplet getAppPluginByUaid(long uaid,String webViewId);

    /**
     * 获取企业列表，企业列表包括企业基本信息
     */
    public ArrayList<SSCompany> getCompanies();

    /**
     * 获取企业详细信息
     * @param companyId 公司ID
     * @param withContact 是否带联系人
     */
    public SSCompany getCompanyDetailInfo(String companyId,boolean withContact);

    /**
     * Both parameters are plain Strings, so swapping userId and userName compiles without any
     * warning. The same holds for userA and userB in getUserIcon below.
     */
    public String getUserIconUrl(String userId,String userName);

    public String getUserIcon(String userA,String userB);

    /**
     * 获取企业邀请列表
     */
    public ArrayList<InviteInfo> getCompanyInviteList(String cpyId);

    /**
     * 修改企业基本信息
     */
    public int updateCpyInfo(String companyId, String companyName,
            String abbreviation, int companyScale, int companyNature, String fullName,
            String fax,int auth,String website,String linkMan,String remark);

    /**
     * 反馈邀请
     */
    public long feedBackInvitation(String companyId,int authCode,String remark,int acceptFlag,String errMsg);

    /**
     * 设置联系人状态
     */
    public void setContactStatus(String cpyId,String userId,boolean status);

    /**
     * 是否为老板角色
     */
    abstract public boolean isBossRole(String companyId,String role);

    /**
     * Returns a list for a whole company. getOrganization below takes the same companyId plus an
     * organizationId and returns a single SSOrganization.
     */
    public ArrayList<SSOrganization> getOrganizations(String companyId);

    public void selectCompanyOnLoader(String cpyId);

    public SSOrganization getOrganization(String companyId,String organizationId);

    public String getUserNameByPhone(String companyId,String phone);

    public String getUserNickName(String companyId,String userId);

    /**
     * 联系人增加
     */
    public long addUser(String userId,String userName,String nickName,String phone);

    /**
     * userId comes before cpyId here and in markUser. getUser, queryUsers and several modifyUser
     * forms put the company first, so argument order has to be checked for each method.
     */
    public long setAliasName(String userId, String cpyId, String userName);

    public String getBossRoleId(String companyId);

    /**
     * Keyed by the long uaid, the same id type that getAppPluginByUaid takes, rather than by a
     * String user id.
     */
    public String getRingtoneUri(long uaid,String ringtoneName);

    public long markUser(String userId,String cpyId,int mtime);

    /**
     * 判断用户权限
     *
     * @param userId   要更新用户id
     * @param authCode 的权限
     * @return
     */
    public Boolean checkAuth(String userId, String authCode);

    /**
     * 通知用户邀请信息
     */
    public void notifyUserInviteInfo(boolean dSetting);

    /**
     * 查询联系人信息
     */
    public SSStaffContact queryUserInfo(String userId,String userName);

    /**
     * 查询联系人名
     */
    public String queryUserName(String userId,String userName);

    /**
     * 查询通讯录中多个IM状态信息
     *
     * @param members
     * @return
     */
    public ArrayList<ContactUserStatus> queryUserStatus(String cpyId,
            String[] members);

    public int getParamList(int category);

    /**
     * 保存企业列表
     */
    public void saveCompanyList(ArrayList<CompanyIDInfor> infors);

    /**
     * First of four queryUsers overloads, told apart only by parameter types. The (String,String)
     * and (String,boolean) forms return lists, while the (String) and (ArrayList<String>) forms
     * return long.
     */
    public ArrayList<GroupUserInfo> queryUsers(String userId,String groupId);

    /**
     * 查询群成员
     */
    public ArrayList<GroupUserInfo> queryUsersByGid(String cpyId,String gid);

    public ArrayList<SSStaffContact> queryUsers(String cpyId, boolean isActive);

    /**
     * A bare null argument matches both queryUsers(String) and queryUsers(ArrayList<String>), so
     * such a call only compiles with a cast.
     */
    public long queryUsers(String cpyId);

    /**
     * 加入企业
     */
    public long joinCompany(String cpyId, String userId, String userName,
                            String role);

    /**
     * A call to addGroup(null) is likewise ambiguous between this list overload and the single
     * GroupItem overload, and needs a cast.
     */
    public int addGroup(ArrayList<GroupItem> groupItems);

    /**
     * 添加群
     */
    public int addGroup(GroupItem groupItem);

    /**
     * 提交
     *
     * @param userId       用户id
     * @param companyId    企业id
     * @param organization 组织架构
     * @param staff        人员
     */
    public void addOrganizationUser(String userId, String companyId, String organization, String staff);

    /**
     * 修改联系人
     */
    public int modifyUser(String userId,String cpyId,int auth);

    /**
     * Five positional parameters, three of them Strings. Only their order tells gid, bbOx and
     * setChecked apart.
     */
    public int modifyGroup(String gid,String bbOx,int index,int type,String setChecked);

    /**
     * One of three addUser overloads. The (String,String,String,String) and (String,String) forms
     * return long, while this one returns int.
     */
    public int addUser(GroupUserInfo userInfo);

    public ArrayList<GroupItem> getMeetings(String theKey);

    public ArrayList<GroupItem> getMeetingsByKey(String theKey);

    public GroupItem getMeeting(String theKey);

    public long addUser(String userId,String cpyId);

    public SSCompany getCompanyBaseInfo(String companyId);

    public long addUsers(String userId,String cpyId,String email,String remark);

    /**
     * 修改联系人
     */
    public int modifyUser(String cpyId,String account,String userId,String taxer);

    public long createOrganization(String userId,String cpyId,String name);

    public RoleSets.RoleInfo getRole(String companyId, String userId, String roleId);

    public ArrayList<RoleSets.RoleInfo> getRoles(String companyId, String userId);

    public long modifyOrganization(String userId, String cpyId, String name);

    /**
     * One of eight modifyUser overloads, which return int or long depending on the form. This one
     * takes the roles as an ArrayList<String>.
     */
    public long modifyUser(String userId, String cpyId, ArrayList<String> roles);

    public long deleteUser(String userId, String companyId);

    public long unlockUser(String userId, String companyId);

    /**
     * Declared without public, yet interface methods are implicitly public, so it is as visible as
     * its neighbours.
     */
    long deleteOrganization(String userId, String companyId);

    public long queryUsers(ArrayList<String> list);

    public long addRole(String cpyId, String roleName, String roleType);

    public void modifyUserAuth(String userId, String cpyId, String taxerName);

    /**
     * In an interface, abstract is already implied for every method without a body, so this
     * declaration behaves like all the others.
     */
    abstract public ArrayList<SSStaffContact> getUsers(String userId);

    public void cleanInviteMap(List<String> userIds, String companyId, String staffId, boolean isAdd);

    public long modifyUser(String cpyId, String account, String userId,
                           String postId, String taxerName, String description);

    public long modifyUser(String cpyId, String account, String userId, String postId, String taxerName,
                           String description, String fullName, String phone, String email);

    public long modifyUser(String cpyId, String account, String userId, String postId, String taxerName,
                           boolean isAdminPlus);

    public SSStaffContact getUser(String cpyId, String userId);

    public int modifyUser(String _id, String account, String fullName, String phone, String email);

    public int modifyUserAvatar(String id, String picLocalPath);

    public int modifyUserIcon(String id, String iconPath, int IconIde);

    public void modifyUserName(String userId, String cpyId, String userName);

    public int queryCompanyInvite(String cpyId, String userId, int type);

    public ArrayList<SSStaffContact> queryDepartUser(String cpyId, long departId);

    abstract public long joinCompanyBatch(List<String> list,String s,String joinId,String joinName,String taxerName,boolean isAdminPlus);
    /**
     * A call such as modifyUser(cpyId, key, null, null) is ambiguous with the four-String
     * overload, so null lists need a cast.
     */
    public long modifyUser(String cpyId,String key,ArrayList<SSStaffContact.Post> posts,ArrayList<PostInfo> postList);

    /**
     * 设置岗位交换
     *
     * @param cpyId
     * @param userId
     * @param staffIds
     */
    public long setJobSwap(String cpyId, String userId, List<String> staffIds);

    public long modifyUserPhone(String userId, String cpyId, String phone, String _id);

    /**
     * getNoFriendUser and getUser each come in a two-argument form and in a form that adds the
     * boolean withPost.
     */
    public SSStaffContact getNoFriendUser(String cpyId, String userId);

    /**
     * @param cpyId
     * @param userId
     * @param withPost 是否需要岗位字典数据
     * @return
     */
    public SSStaffContact getNoFriendUser(String cpyId, String userId,
                                          boolean withPost);

    public SSStaffContact getUser(String cpyId, String userId, boolean withPost);

    public GroupInfor queryGroupInfor(String groupId);

    public int removeGroup(String groupId);

    /**
     * Takes the target companyId and organizationId plus a list of CompanyUserInforForAdd entries,
     * so several entries go in a single call.
     */
    public int createUser(String companyId, String organizationId, List<CompanyUserInforForAdd> companyUserInforForAdds);
}
