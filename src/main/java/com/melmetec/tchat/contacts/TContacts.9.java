package com.melmetec.tchat.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import com.melmetec.tchat.apploader.LoadCallback;
import com.melmetec.tchat.apploader.LoadItem;
import com.melmetec.tchat.base.ControllerMessage;
import com.melmetec.tchat.base.MessageBusModeType;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IServerErrorCode;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.contacts.cache.ContactsCache;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.define.IconQueryCallback;
import com.melmetec.tchat.contacts.message.ContactMessage;
import com.melmetec.tchat.contacts.message.DisGroupAnnoInfo;
import com.melmetec.tchat.contacts.message.GroupItem;
import com.melmetec.tchat.contacts.message.MemberItem;
import com.melmetec.tchat.contacts.message.ReceiveDiscussDel;
import com.melmetec.tchat.contacts.message.ReceiveDiscussDismiss;
import com.melmetec.tchat.contacts.message.ReceiveDiscussInviteConfirm;
import com.melmetec.tchat.contacts.message.RoleSets;
import com.melmetec.tchat.contacts.message.SSContactInviteInfo;
import com.melmetec.tchat.contacts.message.SSDicussInviteInfo;
import com.melmetec.tchat.contacts.message.SSDiscuss;
import com.melmetec.tchat.contacts.message.SSDiscussMember;
import com.melmetec.tchat.contacts.message.SSOrganization;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.contacts.operation.CompanyManagerOperation;
import com.melmetec.tchat.contacts.operation.ContactsOperation;
import com.melmetec.tchat.contacts.operation.DepartmentOperation;
import com.melmetec.tchat.contacts.operation.DiscussGroupOperation;
import com.melmetec.tchat.contacts.operation.FriendOperation;
import com.melmetec.tchat.disgroup.message.DisGroupInfo;
import com.melmetec.tchat.disgroup.message.QueryGroupResult;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.extendInterface.contact.ContactSrot;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.robotplugin.IRobotAssistant;
import com.melmetec.tchat.robotplugin.TRobotContact;
import com.melmetec.tchat.util.SCPSystemUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class TContacts extends Base implements ITContacts,IRobotAssistant,LoadCallback,IconQueryCallback{

    private DiscussGroupOperation mDiscussGroupOperation;
    
    private DepartmentOperation mDepartmentOperation;
    private FriendOperation mFriendOperation;
    private CompanyManagerOperation mCompanyManagerOperation;
    private ContactsOperation mContactsOperation;

    //联系人缓存
    private ContactsCache mContactsCache;


    private Handler mContactsHandler;

    private ITBusiness.ModelInfo mModelInfo = new ITBusiness.ModelInfo("contacts","1.0");

    /**
     * 功能描述：获取一个群里群成员【跟getDisGroupMembers区分开】
     * @param dis_id 群ID
     * @param search_key 查询关键字 为uid 则查询 是否在群里
     * @return 群成员列表
     */
    @Override
    public ArrayList<SSDiscussMember> getDiscussMembers(String dis_id,
                                                        String search_key) {
        ArrayList<QueryGroupResult.UserInfor> tmpUserInfos= getGroupMembers(dis_id);
        String cpyId  = getGroupCompanyID(dis_id);
        int type = getGroupInfo(dis_id).getDisType();

        ArrayList<SSDiscussMember> ssDiscussMemberList =new ArrayList<>();
        if(tmpUserInfos != null && !tmpUserInfos.isEmpty()){
            // Any search_key that is not a valid uaid, including null or empty, means "list every
            // member"; a valid uaid filters to that single member, so the result has at most the
            // matching entries.
            if(!SCPSystemUtil.isValidUaid(search_key)){
                //表示查询所有成员列表
                for (QueryGroupResult.UserInfor userInfor : tmpUserInfos) {
                    SSDiscussMember ssDiscussMember = new SSDiscussMember();
                    // The company id set on each member is the current user's company, not cpyId
                    // of the group; cpyId is used only for the name lookup.
                    ssDiscussMember.setCpyId(getCurrentUserCompanyId());
                    ssDiscussMember.setgId(dis_id);
                    // For disType 1 the name stored in the group member record is used; for other
                    // types the name is resolved through the contact lookup with the group's
                    // company id.
                    if(type == 1){
                        ssDiscussMember.setgUName(userInfor.getgUName());
                    }else{
                        ssDiscussMember.setgUName(getUserName(userInfor.getUAId(), cpyId));
                    }

                    ssDiscussMember.setIsGMgr(userInfor.getIsGMgr());
                    ssDiscussMember.setIsSilc(userInfor.getIsSilc());
                    ssDiscussMember.setUAId(userInfor.getUAId());
                    ssDiscussMember.setInviteResult(userInfor.getInviteResult());

                    ssDiscussMemberList.add(ssDiscussMember);
                }
            }else{
                for (QueryGroupResult.UserInfor userInfor : tmpUserInfos) {
                    if(Objects.equals(userInfor.getUAId(), search_key)){
                        SSDiscussMember ssDiscussMember = new SSDiscussMember();
                        ssDiscussMember.setCpyId(getCurrentUserCompanyId());
                        ssDiscussMember.setgId(dis_id);
                        if(type == 1){
                            ssDiscussMember.setgUName(userInfor.getgUName());
                        }else{
                            // search_key equals this member's uaid here, so looking the name up by
                            // search_key gives the same result as using userInfor.getUAId().
                            ssDiscussMember.setgUName(getUserName(search_key, cpyId));
                        }

                        ssDiscussMember.setIsGMgr(userInfor.getIsGMgr());
                        ssDiscussMember.setIsSilc(userInfor.getIsSilc());
                        ssDiscussMember.setUAId(userInfor.getUAId());
                        ssDiscussMember.setInviteResult(userInfor.getInviteResult());

                        ssDiscussMemberList.add(ssDiscussMember);
                    }

                }
            }

        }

        return ssDiscussMemberList;
    }


    /** 功能描述：按级别查询群成员
     * @param dis_id 群ID
     * @param level 成员级别
     * @return 群成员列表
     */
    @Override
    public ArrayList<SSDiscussMember> getDiscussMembersByLevel(String dis_id,
                                                               int level) {
        // Unlike getDiscussMembers, names here always come from the group member record, whatever
        // the group type.
        ArrayList<QueryGroupResult.UserInfor> tmpUserInfos  = getDisGroupMembersByLevel(dis_id,level);
        ArrayList<SSDiscussMember> ssDiscussMemberList =new ArrayList<>();
        if(tmpUserInfos != null && !tmpUserInfos.isEmpty()){
            for (QueryGroupResult.UserInfor userInfor : tmpUserInfos) {
                SSDiscussMember ssDiscussMember = new SSDiscussMember();

                ssDiscussMember.setCpyId(getCurrentUserCompanyId());
                ssDiscussMember.setgId(dis_id);
                ssDiscussMember.setgUName(userInfor.getgUName());
                ssDiscussMember.setIsGMgr(userInfor.getIsGMgr());
                ssDiscussMember.setIsSilc(userInfor.getIsSilc());
                ssDiscussMember.setUAId(userInfor.getUAId());
                ssDiscussMember.setInviteResult(userInfor.getInviteResult());

                ssDiscussMemberList.add(ssDiscussMember);
            }
        }
        return ssDiscussMemberList;
    }

    /**
     * 功能描述：查询我所加入的讨论组列表（不含会议）
     * 注意：这个接口查询出来的结果并没有填充群成员
     *
     * @param company_id
     * 企业id
     * @return
     */
    @Override
    public ArrayList<SSDiscuss> getDiscusses(String company_id, String search_key) {
        ArrayList<DisGroupInfo> groupInfos = getGroupList(company_id);

        ArrayList<SSDiscuss> ssDiscusses = new ArrayList<>();
        if (groupInfos != null && !groupInfos.isEmpty()) {
            for (DisGroupInfo groupInfo : groupInfos) {
                SSDiscuss ssDiscuss = new SSDiscuss();

                // The company id is taken from the argument rather than from each DisGroupInfo.
                ssDiscuss.setCpyId(company_id);
                ssDiscuss.setgId(groupInfo.getgId());
                ssDiscuss.setgType(groupInfo.getGroupType());
                ssDiscuss.setgName(groupInfo.getgName());
                // The same pinyin value is written into all three pinyin fields, so searches and
                // sorts that read any of them agree.
                ssDiscuss.setPinYin(groupInfo.getmNamePinyin());
                ssDiscuss.setmNamePinyin(groupInfo.getmNamePinyin());
                ssDiscuss.setNamePinyin(groupInfo.getmNamePinyin());

                ssDiscuss.setgUserNum(groupInfo.getgUserNum());
                ssDiscuss.setMstpGId(groupInfo.getMstpGId());

                ssDiscusses.add(ssDiscuss);
            }
        }
        return ssDiscusses;
    }



    /**
     * 功能描述：查询讨论组邀请列表
     *
     * @param company_id
     * 企业id
     */
    @Override
    public ArrayList<SSDicussInviteInfo> getDiscussInvites(String company_id) {
        // getGroupNotifications also deletes the notification conversation when there is nothing
        // to show, so calling this has that side effect.
        ArrayList<DisGroupAnnoInfo> disGroupAnnoInfos = getGroupNotifications(company_id);
        ArrayList<SSDicussInviteInfo> ssDicussInviteInfos = new ArrayList<>();
        // 查询 讨论组邀请 数据
        if (disGroupAnnoInfos != null && disGroupAnnoInfos.size() > 0) {
            for (DisGroupAnnoInfo ssDisAnno : disGroupAnnoInfos) {
                SSDicussInviteInfo ssDicussInviteInfo = new SSDicussInviteInfo();
                ssDicussInviteInfo.setgId(ssDisAnno.getgId());
                ssDicussInviteInfo.setgName(ssDisAnno.getgName());
                ssDicussInviteInfo.setCpyId(ssDisAnno.getCompanyId());
                ssDicussInviteInfo.setOptUAId(ssDisAnno.getOptUAID());
                ssDicussInviteInfo.setOptName(ssDisAnno.getOptName());
                ssDicussInviteInfo.setDesc(ssDisAnno.getNotifyDesc());
                ssDicussInviteInfo.setReason(ssDisAnno.getContent());
                ssDicussInviteInfo.setTime(ssDisAnno.getCreateTime());
                ssDicussInviteInfo.setActionType(SSDicussInviteInfo.PUSHACTIONTYPE.getType(ssDisAnno.getActionType()));
                ssDicussInviteInfo.setResult(SSDicussInviteInfo.DiscussActionResultType.getType(ssDisAnno.getResult()));
                ssDicussInviteInfos.add(ssDicussInviteInfo);
            }
        } else {
            return null;
        }
        return ssDicussInviteInfos;
    }

    @Override
    public SSOrganization getGroup(String company_id, String gId) {
        return mContactsCache.getGroup(company_id, gId);
    }

    @Override
    public String getGroupCompanyID(String gId) {
        return mContactsCache.getGroupCompanyID(gId);
    }

    @Override
    public String getGroupIdByMsgtpId(String msgtpId) {
        return mContactsCache.getGroupIdByMsgtpId(msgtpId);
    }

    @Override
    public DisGroupInfo getGroupInfo(String gId) {
        return mContactsCache.getGroupInfor(gId);
    }

    public ArrayList<GroupItem> getGroupItemBySearchKey(String key) {
        return mContactsCache.getGroupItemBySearchKey(key);
    }

    public ArrayList<GroupItem> getGroupItemsByCpyId(String cpyId) {
        return mContactsCache.getGroupItemsByCpyGId(cpyId);
    }

    /**
     * 功能描述：获取某个企业下除会议之外的群列表
     * @param company_id 企业id
     */
    @Override
    public ArrayList<DisGroupInfo> getGroupList(String company_id) {
        return mContactsCache.getGroupListExceptMeeting(company_id);
    }

    @Override
    public ArrayList<QueryGroupResult.UserInfor> getGroupMembers(String gId) {
        return mContactsCache.getGroupMembers(gId);
    }

    @Override
    public int getGroupMembersCount(String gId) {
        return mContactsCache.getGroupMembersCount(gId);
    }

    @Override
    public String getGroupName(String gId, String company_id) {
        return mContactsCache.getGroupName(gId, company_id);
    }

    @Override
    public DisGroupAnnoInfo getGroupNotification(String company_id, String gId) {
        return mContactsCache.getGroupNotification(company_id, gId);
    }

    /**
     * 功能描述：获取群通知列表，没有通知时删除对应的会话
     * @param company_id 企业id
     */
    @Override
    public ArrayList<DisGroupAnnoInfo> getGroupNotifications(String company_id) {
        ArrayList<DisGroupAnnoInfo> disGroupAnnoInfos = mContactsCache.getGroupNotifications(company_id);
        // With no notifications left, the conversation with id "-11" for this company is removed
        // so an empty entry does not stay in the list.
        if (disGroupAnnoInfos == null || disGroupAnnoInfos.isEmpty()) {
            mDiscussGroupOperation.deleteConversation(company_id, "-11", false);
        }
        return disGroupAnnoInfos;
    }

    @Override
    public int getGroupTreeTree() {
        return mDepartmentOperation.getGroupTree();
    }

    /**
     * 功能描述：获取通用组织架构的根目录
     * @param searchKey 根部门
     * @return
     */
    @Override
    public List<SSOrganization> getRootGroup(String searchKey) {
        return mContactsCache.getSyncRootGroup(searchKey);
    }


    /**
     * 功能描述：获取组织架构树根部门（同步接口）
     * @param company_id 企业id
     * @return 根部门
     */
    @Override
    public List<SSOrganization> getRootDepartment(String company_id) {
        return mContactsCache.getSyncRootDepartment(company_id);
    }


  

    @Override
    public int getInviteHis(final String uaid, final String cpyId, final String fromUAId, final String fromCpyId, final boolean fullUpdate, final boolean ifRefreshConver) {

        // Returns 1 without posting anything when the handler is not yet created; 0 only means the
        // request was queued, not that it succeeded.
        if(null == mContactsHandler)
        {
            PLog.d("TContacts", "getInviteHis mContactsHandler is null");
            return 1;
        }

        // The work runs on the contacts handler's thread, so the version read and the request
        // happen off the caller's thread and in post order.
        mContactsHandler.post(new Runnable() {
            @Override
            public void run() {

                // A version of 0 is sent for a full update, so the server is asked for the whole
                // invite history.
                int version = 0;

                if(!fullUpdate)
                {
                    // 增量更新时带上本地保存的邀请记录版本号
                    version = mContactsCache.getContactVersion("-1", 8);
                }

                mFriendOperation.doGetInviteHis(uaid, cpyId, fromUAId, fromCpyId, version,ifRefreshConver);
            }
        });

       return 0;
    }

    @Override
    public ContactMessage getInvitionContactMessage(String userId, String company_id, int type) {
        return mContactsCache.getInvitionContactMessage(userId, company_id, type);
    }

    @Override
    public ArrayList<ContactMessage> getInvitionList(int type) {
        return mContactsCache.getInvitionList(type);
    }

    /**
     * 功能描述：查询好友邀请列表
     * @return 邀请列表，没有邀请时返回null
     */
    @Override
    public ArrayList<SSContactInviteInfo> getInvitions() {
        // Type 0 selects the friend invites; an empty or null list gives null, not an empty list.
        ArrayList<ContactMessage> contactMessages = getInvitionList(0);
        ArrayList<SSContactInviteInfo> ssContactInviteInfos = new ArrayList<>();
        if (contactMessages != null && contactMessages.size() > 0) {
            for (ContactMessage contactMessage : contactMessages) {
                SSContactInviteInfo ssContactInviteInfo = new SSContactInviteInfo();
                ssContactInviteInfo.setInviteId(contactMessage.getFriendId());
                ssContactInviteInfo.setOptId(contactMessage.getUAId());
                ssContactInviteInfo.setuName(contactMessage.getuName());
                ssContactInviteInfo.setuFriendName(contactMessage.getuFriendName());
                ssContactInviteInfo.setResult(contactMessage.getStatus());
                ssContactInviteInfo.setTime(contactMessage.getTimestamp());
                ssContactInviteInfo.setTitle(contactMessage.getTitle());
                ssContactInviteInfo.setMark(contactMessage.getMark());
                ssContactInviteInfos.add(ssContactInviteInfo);
            }
            return ssContactInviteInfos;
        }
        return null;
    }

    /**
     * 功能描述：登录加载时联系人模块需要执行的加载项
     */
    @Override
    public List<LoadItem> getLoadItems() {
        // The base class items come first and contacts items are appended to that same list.
        List<LoadItem> loadItems = super.getLoadItems();
        if (mCompanyManagerOperation != null) {
            ArrayList<LoadItem> companyItems = new ArrayList<>();
            LoadItem companyListItem = new LoadItem();
            companyListItem.setCallback(this);
            // Every item here uses company id "0", so they are not tied to a single company.
            companyListItem.setCompanyId("0");
            companyListItem.setDesc("download_companylist");
            companyListItem.setFailedTimes(0);
            companyListItem.setRetryTimes(0);
            // The level values order the loading steps: company list at 2, company selection and
            // contact book at 3, organization and auth downloads at 5.
            companyListItem.setLevel(2);
            // Items marked as must are the company list and company selection; the others are
            // optional for loading to proceed.
            companyListItem.setMust(true);
            companyListItem.setState(0);
            companyItems.add(companyListItem);
            LoadItem selectCompanyItem = new LoadItem();
            selectCompanyItem.setCallback(this);
            selectCompanyItem.setCompanyId("0");
            selectCompanyItem.setRetryTimes(0);
            selectCompanyItem.setDesc("selectCompany");
            selectCompanyItem.setFailedTimes(0);
            selectCompanyItem.setLevel(3);
            selectCompanyItem.setMust(true);
            selectCompanyItem.setState(0);
            companyItems.add(selectCompanyItem);
            // The selection item is registered with the company manager under its desc so that
            // operation can report its state back later.
            mCompanyManagerOperation.saveOnLoadItem("selectCompany", selectCompanyItem);
            LoadItem organizationItem = new LoadItem();
            organizationItem.setCallback(this);
            organizationItem.setCompanyId("0");
            organizationItem.setDesc("download_companyorganization");
            organizationItem.setFailedTimes(0);
            organizationItem.setLevel(5);
            organizationItem.setMust(false);
            organizationItem.setState(0);
            companyItems.add(organizationItem);
            loadItems.addAll(companyItems);
            LoadItem organizationGroupItem = new LoadItem();
            organizationGroupItem.setCallback(this);
            organizationGroupItem.setCompanyId("0");
            organizationGroupItem.setDesc("download_companyorganization_group");
            organizationGroupItem.setFailedTimes(0);
            organizationGroupItem.setLevel(5);
            organizationGroupItem.setMust(false);
            organizationGroupItem.setState(0);
            companyItems.add(organizationGroupItem);
            loadItems.addAll(companyItems);
        }
        // Contact book and owned-auth items are added only when the contacts operation exists,
        // just as company items depend on the company manager.
        if (mContactsOperation != null) {
            ArrayList<LoadItem> contactItems = new ArrayList<>();
            new LoadItem();
            LoadItem contactBookItem = new LoadItem();
            contactBookItem.setCallback(this);
            contactBookItem.setCompanyId("0");
            contactBookItem.setDesc("update_contactbook");
            contactBookItem.setFailedTimes(0);
            contactBookItem.setLevel(3);
            contactBookItem.setMust(false);
            contactBookItem.setState(0);
            contactItems.add(contactBookItem);
            LoadItem ownedAuthItem = new LoadItem();
            ownedAuthItem.setCallback(this);
            ownedAuthItem.setCompanyId("0");
            ownedAuthItem.setDesc("download_owned_auth");
            ownedAuthItem.setFailedTimes(0);
            ownedAuthItem.setLevel(5);
            ownedAuthItem.setMust(false);
            ownedAuthItem.setState(0);
            contactItems.add(ownedAuthItem);
            loadItems.addAll(contactItems);
        }
        return loadItems;
    }

    @Override
    public ArrayList<GroupItem> getMeetings(String cpyId) {
        return getGroupItemsByCpyId(cpyId);
    }

    /**
     * 功能描述：根据关键字查询所有与该关键字相关的所有会议
     * @param key
     *            搜索关键字
     * @return
     * GroupItem对象
     */
    @Override
    public ArrayList<GroupItem> getMeetingsByKey(String key) {
        // Only null is rejected here; an empty key is passed on to the cache search.
        if (key == null){
            PLog.d("TContacts", "queryGroups flag or key is null, key: "
                    + key);
            return null;
        }
        return getGroupItemBySearchKey(key);
    }

    /**
     * 功能描述：根据某个会议id，查询会议信息
     * @param gId
     *            会议id
     * @return
     * GroupItem
     */
    @Override
    public GroupItem getMeeting(String gId) {
        return mContactsCache.getGroupItem(gId);
    }

    public List<MemberItem> getMemberItems(String key) {
        return mContactsCache.getMemberItems(key);
    }

    public List<MemberItem> getMemberItemsByGId(String gId) {
        return mContactsCache.getMemberItemsByGId(gId);
    }

    @Override
    public String getMsgtpIdByGroupId(String gId) {
        return mContactsCache.getMsgtpIdByGroupId(gId);
    }


    /**
     * 根据手机号获取联系人名字
     * @param keyName：手机号
     * @param company_id：企业id
     * @return String:联系人名字
     */
    @Override
    public String getUserNameByPhone(String keyName, String company_id) {

        return getContactsUserNameByPhoneNum(keyName, company_id);
    }

    /**
     * 功能描述：获取某个用户的一级角色列表
     *
     * @param userId 用户名唯一标识
     * @param companyId 企业id
     * @return List<listRole> //角色列表
     */
    @Override
    public ArrayList<RoleSets.RoleInfo> getRoles(String userId, String companyId) {
        return mContactsCache.getRoleList(userId, companyId);
    }

    /**
     * 功能描述：判断某个用户是否是老板角色
     *
     * @param uaId 用户uaid
     * @param companyId 企业id
     * @return boolean true 表示老板角色
     */
    @Override
    public boolean isBossRole(String uaId, String companyId) {
        return mContactsCache.isBossRole(uaId, companyId);
    }

    /**
     * 功能描述：获取角色id对应的角色名字
     *
     * @param userId 用户uaid
     * @param companyId 企业id
     * @param roleId 角色id
     * @return 对应的角色信息
     */
    @Override
    public RoleSets.RoleInfo getRole(String userId, String companyId, String roleId) {
        // Returns null for a null or empty role id, for a user with no roles, and when no role id
        // matches; the first matching role wins.
        if(TextUtils.isEmpty(roleId))
            return null;

        ArrayList<RoleSets.RoleInfo> roleItems = mContactsCache.getRoleList(userId, companyId);
        if(roleItems == null || roleItems.isEmpty())
        {
            return null;
        }else{
            for(RoleSets.RoleInfo roleInfo : roleItems){
                if(roleInfo.getRoleId().equals(roleId)){
                    return roleInfo;
                }
            }
        }
        return null;
    }

    /**
     * 功能描述：同步获取用户信息ContactsBaseInfo
     *
     * @param company_id 用户所属企业id
     * @param userId 用户实体编号，即用户uaid
     * @return ContactsBaseInfo 用户实体
     */
    @Override
    public SSStaffContact getUser(String company_id, String userId) {
        return mContactsCache.getContactsBaseInfoByUaId(company_id, userId);
    }

    /**
     * 功能描述：获取用户头像路径，应用插件优先返回插件图标
     *
     * @param company_id 企业id
     * @param userId 用户uaid
     * @return 头像路径
     */
    @Override
    public String getUserIcon(String company_id, String userId) {
        String iconPath;
        // An invalid uaid gives an empty string rather than null.
        if (SCPSystemUtil.isValidUaid(userId)) {
            iconPath = mContactsCache.getAppPluginIconPath(userId);
            // A plugin icon path takes precedence and skips both the download and the cached icon
            // lookup.
            if (!TextUtils.isEmpty(iconPath)) {
                return iconPath;
            }
            // The download is started before reading the cache, and the cache read below does not
            // wait for it, so a first call may return null while later calls find the stored path.
            downloadUserIcon(company_id, userId, -1);
            HashMap<String, String> iconPaths = mContactsCache.allIconPathGet(company_id);
            if (iconPaths != null && iconPaths.containsKey(userId)) {
                iconPath = iconPaths.get(userId);
            }
        } else {
            iconPath = "";
        }
        return iconPath;
    }

    @Override
    public String getUserIconUrl(String company_id, String userId) {
        SSStaffContact ssStaffContact = getUser(company_id, userId);
        // Friend-company users show the avatar field; all others show the photo field.
        if (SCPSystemUtil.isFriendCompanyId(Base.getCurrentUserCompanyId())) {
            return ssStaffContact.getAvatar();
        }
        return ssStaffContact.getPhoto();
    }

    public String getUserNameAiasByUaId(String company_id, String userId) {
        return mContactsCache.getUserNameAiasByUaId(company_id, userId);
    }

    /**
     * 获取用户昵称
     *
     * @param company_id
     *            企业id
     * @param userId
     *            用户id
     * @return 用户昵称
     */
    @Override
    public String getUserNickName(String company_id, String userId) {
        return getUserNameAiasByUaId(company_id, userId);
    }

    /**
     * 功能描述：获取某个企业的联系人列表，缓存未就绪时异步加载并返回空列表
     * @param company_id 企业id
     */
    @Override
    public ArrayList<SSStaffContact> getUsers(String company_id) {
        ContactSrot contactSort = ExtendInterface.getInstance().getContactSort();
        // A null result means the company's contacts are not cached yet: message 8193 asks the
        // handler to load them and the caller gets an empty list for now.
        ArrayList<SSStaffContact> ssStaffContacts = mContactsCache.getContactsListByCompanyIdAsync(company_id);
        if (ssStaffContacts == null) {
            mContactsHandler.obtainMessage(8193, company_id).sendToTarget();
            return new ArrayList<>();
        }
        // When an external sorter is registered its order is used, and its result is cast back to
        // ArrayList.
        return contactSort != null ? (ArrayList<SSStaffContact>) contactSort.sort(ssStaffContacts)
                : ssStaffContacts;
    }

    /**
     * 获取陌生人信息，本地没有时从服务器更新
     *
     * @param company_id 企业id
     * @param userId
     *            用户id
     * @return ssStaffContact
     */
    @Override
    public SSStaffContact getNoFriendUser(String company_id, String userId) {

        SSStaffContact ssStaffContact = null;

        // Both ids must be valid, otherwise null is returned with no lookup and no update.
        if(SCPSystemUtil.isValidUaid(userId) && SCPSystemUtil.isValidCompanyId(company_id)){
            ssStaffContact = mContactsCache.getUnknownUser(company_id, userId);

            // A missing stranger triggers an update from the server, but this call still returns
            // null; the data is only available on a later call.
            if(null == ssStaffContact){
                updateContact(company_id, userId);
            }

        }

        return ssStaffContact;
    }


    /**
     * 功能描述：拉取服务器端最新的配置参数
     *
     * @param version 版本号
     * @return 返回码
     */
    @Override
    public int getParamList(int version) {
        return doGetParamListRequest(version);
    }

    @Override
    public String getModelInfo() {
        return mModelInfo.toString();
    }

    @Override
    public int getModelType() {
        return MessageBusModeType.MODEL_TYPE_CONTACTS;
    }

    @Override
    public IServerErrorCode getModelServerErrorCode() {
        return getServerErrorCode();
    }


    /**
     * 功能描述：获取通知提示音的uri（同步接口）
     * @param type:类型
     * @param fileName:文件名字
     */
    @Override
    public String getRingtoneUri(long type, String fileName) {
        // Returns null when no robot contact is available.
        TRobotContact iRobotContact = getiRobotContact();
        if(iRobotContact!=null)
        {
            return iRobotContact.getRingtoneUri(type, fileName);
        }
        return null;
    }

    @Override
    public void handleRecvComponentMessage(String action, String from, Intent intent) {
        // Component broadcasts are mapped by action string to handler messages or operations;
        // unknown actions are ignored.
        if ("update_contact_list".equals(action)) {
            updateContactBookList(intent.getStringExtra("companyId"));
        } else if ("action_initdb_ok_first_broadcast".equals(action)) {
            // After the first database-ready broadcast, handler messages 0, 7 and 4 are queued in
            // that order, so the handler processes them in that order.
            mContactsHandler.obtainMessage(0).sendToTarget();
            mContactsHandler.sendEmptyMessage(7);
            mContactsHandler.obtainMessage(4).sendToTarget();
        } else if ("update_appplugin_cache".equals(action)) {
            mContactsHandler.obtainMessage(5).sendToTarget();
        } else if ("ACTION_CREATE_COMPANY".equals(action)) {
            Bundle extras = intent.getExtras();
            // The company list is reloaded only when the extra explicitly marks a company as
            // created; a missing flag means false.
            if (extras != null && extras.getBoolean("KEY_CREATE_COMPANY", false)) {
                mCompanyManagerOperation.doDownloadCompanyListRequest(false);
            }
        } else if ("ACTION_LEAVE_COMPANY".equals(action)) {
            String orgId = intent.getStringExtra("KEY_ORG_ID");
            // The leave flag defaults to false when the extra is absent, and the org id may be
            // null.
            handleQuitCompany(intent.getBooleanExtra("KEY_LEAVE_COMPANY", false), orgId);
        } else if ("com.melmetec.thcat.switch2front.broadcast".equals(action)) {
            // Coming to the foreground refreshes the user invite info with false as the argument.
            notifyUserInviteInfo(false);
        }
    }

    @Override
    public void handleRecvNotifyMessage(WiMessage message) {
        // The base class handles the message first, and it is called even for a null message; only
        // the contacts-specific routing below is skipped on null.
        super.handleRecvNotifyMessage(message);
        if (message == null) {
            return;
        }
        // Defaults used when the wiType matches none of the branches below.
        String companyId = getCurrentCompanyId();
        String gId = "0";
        // 为true时直接通知UI，否则只有群的disType为1时才通知UI
        boolean notifyDirectly = false;
        int wiType = message.getWiType();
        // Notification types fall into three outcomes: confirm, dismiss and this one notify the UI
        // directly, while delete and anything else only notify when the group's disType is 1.
        if (wiType != 268441092) {
            if (wiType == 536876806) {
                // The cast relies on this wiType always arriving as a ReceiveDiscussInviteConfirm;
                // the company comes from the operator's company in the group info, not from the
                // current company.
                ReceiveDiscussInviteConfirm inviteConfirm = (ReceiveDiscussInviteConfirm) message;
                companyId = inviteConfirm.getgInfo().getOptCpyId();
                gId = inviteConfirm.getgId();
                notifyDirectly = true;
            } else if (wiType == 536876802) {
                ReceiveDiscussDel discussDel = (ReceiveDiscussDel) message;
                gId = discussDel.getgId();
                companyId = discussDel.getCpyId();
                // When the delete notice has no valid company id, it is looked up from the group
                // id so the group basic info can still be found below.
                if (!SCPSystemUtil.isValidCompanyId(companyId)) {
                    companyId = getCompanyIdByGroupId(gId);
                }
            } else if (wiType == 536876803) {
                ReceiveDiscussDismiss discussDismiss = (ReceiveDiscussDismiss) message;
                gId = discussDismiss.getgId();
                companyId = discussDismiss.getCpyId();
                // Same fallback as for delete: an invalid company id is replaced by the one
                // recorded for the group.
                if (!SCPSystemUtil.isValidCompanyId(companyId)) {
                    companyId = getCompanyIdByGroupId(gId);
                }
                notifyDirectly = true;
            }
        } else {
            notifyDirectly = true;
        }
        // For a delete or an unlisted type, gId may still be "0" here, in which case the lookup
        // depends on what getDisGroupBasicInfo returns for that id; nothing is sent when it
        // returns null.
        if (!notifyDirectly) {
            DisGroupInfo disGroupInfo = getDisGroupBasicInfo(gId, companyId);
            if (disGroupInfo != null && disGroupInfo.getDisType() == 1) {
                sendCommNotifyToUi("controller_rec_discussion_msg", companyId, message);
            }
        } else {
            sendCommNotifyToUi("controller_rec_discussion_msg", companyId, message);
        }
    }

    /**
     * Initialization is passed to the base class doInit and its return code is returned unchanged.
     */
    public int init() {
        return doInit();
    }

    @Override
    protected void initDownUpLinkMsgCache(ArrayList<ControllerMessage> list) {
        super.initDownUpLinkMsgCache(list);
    }

    public boolean isAppPlugin(String uaId) {
        // A uaid counts as an app plugin exactly when the cache has a non-empty plugin icon path
        // for it, the same test getUserIcon uses.
        return !TextUtils.isEmpty(mContactsCache.getAppPluginIconPath(uaId));
    }

    @Override
    public boolean isShowNickName(String gId) {
        return mContactsCache.isGroupShowNickname(gId);
    }
}
