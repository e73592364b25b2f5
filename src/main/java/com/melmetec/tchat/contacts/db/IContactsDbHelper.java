package com.melmetec.tchat.contacts.db;

import com.melmetec.tchat.contacts.message.AddCompanyUserResult;
import com.melmetec.tchat.contacts.message.CompanyIDInfor;
import com.melmetec.tchat.contacts.message.CompanyUserInforForAdd;
import com.melmetec.tchat.contacts.message.ContactBaseInforInOrg;
import com.melmetec.tchat.contacts.message.OrgListInfo;
import com.melmetec.tchat.contacts.message.PermissionInfo;
import com.melmetec.tchat.contacts.message.RoleSets;
import com.melmetec.tchat.contacts.message.SSCompanyDetailInfo;
import com.melmetec.tchat.contacts.message.SSOrganization;
import com.melmetec.tchat.contacts.message.SSStaffContact;

import java.util.ArrayList;

/**
 * @className: IContactsDbHelper.java
 * @description: 联系人数据库接口类
 */
public interface IContactsDbHelper extends IVersionsDbHelper {

    /**
     * 查询所有企业相关信息
     */
    ArrayList<CompanyIDInfor> findCompanyInfoList();


    /**
     * 查询当前企业信息
     *
     * @param cpyGId( 协作组id）
     */
    CompanyIDInfor findCompanyInfo(String cpyGId);


    /**
     * 保存获取的企业列表id
     *
     * @param companylist
     */
    int saveCompanyList(ArrayList<CompanyIDInfor> companylist);

    /**
     * 激活账户
     *
     * @param CpyId 协作组id
     */
    int activeCompany(String CpyId);

    /**
     * 激活批量账户
     *
     * @param CpyIdList
     */
    int activeCompanyList(ArrayList<String> CpyIdList);


    /**
     * 保存获取的协作组详情列表
     *
     * @param companylist
     */
    int saveCompanyDetailList(ArrayList<SSCompanyDetailInfo> companylist);


    /**
     * 保存获取的企业信息
     *
     * @param companyinfo
     */
    int updateCompanyInfo(CompanyIDInfor companyinfo);


    /**
     * 通过企业Id获取具体的部门或者群组信息
     *
     * @param cpyId            cpyId 协作组id
     * @param type             组织类型（部门或群组）
     * @return org的列表信息
     */
    ArrayList<SSOrganization> getOrgListByCompanyId(String cpyId, int type);

    /**
     * 删除协作组某一类型的全部组织
     *
     * @param cpyId 协作组id
     * @param type  组织类型（部门或群组）
     * @return 删除条数
     */
    int deleteOrganizations(String cpyId, int type);


    /**
     * 根据组织的Id获取组织的详细信息
     *
     * @param cpyId  cpyId 协作组id
     * @param orgId 具体部门的id
     */
    SSOrganization getOrgInfoById(String cpyId, String orgId);


    /**
     * 根据企业的ID获取具体的用户列表
     *
     * @param cpyId cpyId 协作组id
     */
    ArrayList<SSStaffContact> getContactsListByCompanyId(String cpyId);

    /**
     * 根据组织的ID获取具体的用户列表
     *
     * @param cpyId cpyId 协作组id
     * @param orgId
     */
    ArrayList<ContactBaseInforInOrg> getContactsListByCompanyIdAndOrgId(String cpyId, String orgId);

    /**
     * 根据企业的ID和组织列表获取具体的用户列表
     *
     * @param cpyId cpyId 协作组id
     * @param isSyncSub
     */
    ArrayList<SSStaffContact> getContactsListByCompanyIdAndOrgList(String cpyId, ArrayList<String> isSyncSub);


    /**
     * 获得企业人员的基本信息
     *
     * @param cpyId cpyId 协作组id
     * @param uaId
     */
    SSStaffContact getContactsBaseInfo(String cpyId, String uaId);

    /**
     * Same parameters as getContactsBaseInfo; the two are kept as separate methods, so an
     * implementation may look the contact up differently in each.
     */
    SSStaffContact getContactsBaseInfoByUaId(String cpyId, String uaId);

    /**
     * 删除组织信息
     *
     * @param cpyId cpyId 协作组id
     */
    int deleteOrgInfo(String cpyId, String orgId);

    /**
     * 根据协作Id获取单个企业的详细信息
     *
     * @param cpyId cpyId 协作组id
     */
    SSCompanyDetailInfo getCompanyDetail(String cpyId);

    /**
     * 根据组Id删除企业
     *
     * @param cpyId cpyId 协作组id
     */
    int deleteCompanyInfo(String cpyId);


    /**
     * 清除联系人列表
     *
     * @param  cpyGId
     */
    int delContactsByCompanyId(String cpyGId);

    /**
     * 更新部门信息(同时包括全量和增量比对）
     *
     * @param cpyId    cpyId 协作组id
     * @param addOrg
     */
    int updateOrgInfos(String cpyId, OrgListInfo addOrg);

    /**
     * 更新部门详情页面信息
     *
     * @param cpyId
     * @param orgInfo
     */
    int updateDepartments(String cpyId, SSOrganization orgInfo);

    /**
     * 删除具体群组下某个人员
     */
    int delCompanyUser(String orgId, String uaId);

    /**
     * 更新具体群组详情页某个人员
     */
    int modifyUser(String orgId, String uaId);

    /**
     * 更新群组的基本信息
     *
     * @param cpyId
     * @param groupInfo
     */
    int updateGroups(String cpyId, SSOrganization groupInfo);

    /**
     * 更新组织名字
     *
     * @param cpyId
     * @param id
     * @param name
     */
    int updateOrgName(String cpyId, String id, String name);

    /**
     * 更新部门信息
     * @param cpyId
     * @param orgInfo
     */
    int updateOrgInfo(String cpyId, SSOrganization orgInfo);

    /**
     * 更新未分组的数据
     *
     * @param cpyId
     * @param orglist
     */
    int updateOrgGroupInfo(String cpyId, SSOrganization orglist);

    /**
     * 判断是否未分组
     *
     * @param cpyId
     */
    boolean checkUnGroupOrgInfo(String cpyId);


    /**
     * 更新联系人信息
     *
     * @param cpyId
     * @param addInforUsers
     * @param delInforUsers
     * @param orgId
     */
    int updateContactsList(String cpyId, ArrayList<String> addInforUsers,
                           ArrayList<SSStaffContact> delInforUsers, int orgId);


    /**
     * 设置是否为好友
     *
     * @param cpyId
     * @param uaId
     * @param alter
     */
    int setFriend(String cpyId, String uaId, boolean alter);

    /**
     * 根据userId更新消息会话表
     *
     * @param cpyId
     * @param uaId
     * @param text
     * @param isRead
     */
    int updateConversationContent(String cpyId, String uaId, String text, boolean isRead);

    /**
     * 根据userId更新消息会话表显示的icon
     *
     * @param cpyId
     * @param uaId
     * @param iconId
     */
    int updateIconByUaId(String cpyId, String uaId, int iconId);

    /**
     * 根据userid设置unicontact表订阅图标
     */
    int setUserWBStatus(String uaId, String cpyId, int wbNum);


    /**
     * 根据手机号查找用户名
     *
     * @param cpyId
     * @param phone
     */
    String getContactsUserNameByPhoneNum(String cpyId, String phone);

    /**
     * 根据uaId查询显示名字
     */
    String getUserNameByUaId(String cpyId, String uaId);

    /**
     * 判断联系人是否存在
     *
     * @param cpyId
     * @param uaId
     */
    boolean isContactIsExist(String cpyId, String uaId);


    /**
     * 添加用户
     */
    int addCompanyUserInfor(String corporateId, ArrayList<CompanyUserInforForAdd> list, AddCompanyUserResult userInfor);

    /**
     * 插入权限列表
     *
     * @param cpyId
     * @param rs
     */
    int saveRoleList(String cpyId, ArrayList<RoleSets> rs);

    /**
     * 获取权限角色列表
     *
     * @param cpyId
     */
    ArrayList<RoleSets> getRoleList(String cpyId);

    /**
     * 插入拥有的权限列表
     *
     * @param cpyId
     * @param rs
     */
    int saveOwnedAuth(String cpyId, ArrayList<PermissionInfo> rs);

    /**
     * 获取拥有的权限角色列表
     *
     * @param cpyId
     */
    ArrayList<PermissionInfo> getOwnedAuth(String cpyId);

    /**
     * 判断当前用户是否为管理员
     */
    boolean isCompanyManager(String cpyId);

    /**
     * 判断当前用户是否是企业创建者
     */
    boolean isCompanyCreater(String cpyId, String uaId);


    /**
     * 根据uaid查询头像iconId
     */
    int queryIconIdByUaId(String cpyId, String uaid);

    /**
     * 根据UaId查询显示名字(昵称优先)
     */
    String getUserNameAiasByUaId(String cpyId, String uaId);


}
