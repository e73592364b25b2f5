package com.melmetec.tchat.contacts;

import android.content.Intent;
import android.text.TextUtils;
import com.melmetec.tchat.apploader.LoadCallback;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.constants.GroupConstants;
import com.melmetec.tchat.contacts.cache.ContactsCache;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.define.IconQueryCallback;
import com.melmetec.tchat.contacts.message.AddRoleRequest;
import com.melmetec.tchat.contacts.message.AddRoleResult;
import com.melmetec.tchat.contacts.message.AuthCompanyRequest;
import com.melmetec.tchat.contacts.message.ChangeFriendClassifyRequest;
import com.melmetec.tchat.contacts.message.DisGroupMemberInfo;
import com.melmetec.tchat.contacts.message.DisGroupMemberUpdateInfo;
import com.melmetec.tchat.contacts.message.GInfor;
import com.melmetec.tchat.contacts.message.GroupListInfo;
import com.melmetec.tchat.contacts.message.InviteInfo;
import com.melmetec.tchat.contacts.message.OaFlowData;
import com.melmetec.tchat.contacts.message.OaFlowVar;
import com.melmetec.tchat.contacts.message.OrganizationUser;
import com.melmetec.tchat.contacts.message.QueryCompanyInivteRequest;
import com.melmetec.tchat.contacts.message.QueryCompanyInivteResult;
import com.melmetec.tchat.contacts.message.ReceiveCompanyDel;
import com.melmetec.tchat.contacts.message.ReceiveDiscussInvite;
import com.melmetec.tchat.contacts.message.ReceiveDiscussMsgTypeUpdate;
import com.melmetec.tchat.contacts.message.ReceiveDiscussUpdateGroupList;
import com.melmetec.tchat.contacts.message.ReceiveDiscussUserUpdate;
import com.melmetec.tchat.contacts.message.ReceiveGroupUserUpdate;
import com.melmetec.tchat.contacts.message.ReceiveUserMdy;
import com.melmetec.tchat.contacts.message.RoleSets;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.contacts.message.SearchPublicDisGroupListResult;
import com.melmetec.tchat.contacts.message.SettingDisGroupManagerRequest;
import com.melmetec.tchat.contacts.message.SettingDisGroupManagerResult;
import com.melmetec.tchat.contacts.message.SettingDisGroupRecvTypeRequest;
import com.melmetec.tchat.contacts.message.SettingDisGroupRecvTypeResult;
import com.melmetec.tchat.contacts.message.UpdateContactBookListRequest;
import com.melmetec.tchat.contacts.message.UpdateContactBookListResult;
import com.melmetec.tchat.contacts.operation.CompanyManagerOperation;
import com.melmetec.tchat.contacts.operation.ContactsOperation;
import com.melmetec.tchat.contacts.operation.DepartmentOperation;
import com.melmetec.tchat.contacts.operation.DiscussGroupOperation;
import com.melmetec.tchat.contacts.operation.FriendOperation;
import com.melmetec.tchat.disgroup.message.DisGroupInfo;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.robotplugin.IRobotAssistant;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * 业务管理
 */
public class TContacts extends Base implements ITContacts, IRobotAssistant, LoadCallback, IconQueryCallback {
    private ContactsCache mContactsCache;
    private DepartmentOperation mDepartmentOperation;
    private DiscussGroupOperation mDiscussGroupOperation;
    private FriendOperation mFriendOperation;
    private ContactsOperation mContactsOperation;
    private CompanyManagerOperation mCompanyManagerOperation;

    List<InviteInfo> tempInfoList = new ArrayList<InviteInfo>();

    /**
     * 群成员变更通知
     */
    private int proccessReceiveGroupUserUpdate(WiMessage wiMessage){
        // Handles a member-change notice for a discuss group. It fills in missing names, applies
        // the change to the cache, bumps the group version, refreshes icon and info, notifies the
        // UI and writes a chat-style system message. Returns 0 only when the message is null,
        // otherwise 1.
        ReceiveDiscussUserUpdate receiveDiscussUserUpdate = (ReceiveDiscussUserUpdate)wiMessage;
        if(receiveDiscussUserUpdate == null){
            return 0;
        }

        //无论如何,将该消息进行保存
        String cpyId = receiveDiscussUserUpdate.getCpyId();
        // When the notice carries no valid company id, fall back to the company that owns the
        // group. The id may still be invalid after this, so each use below re-checks it.
        if(!SCPSystemUtil.isValidCompanyId(cpyId)){
            cpyId = getGroupCompanyID(receiveDiscussUserUpdate.getgId());
        }

        ArrayList<ReceiveGroupUserUpdate.UserInfo> userList = receiveDiscussUserUpdate.getUserList();
        if(userList!=null && userList.size()>0){
            for(ReceiveGroupUserUpdate.UserInfo userInfo: userList ){
                // Entries with sysValId 2 and no group nickname get their name from the company
                // contacts. This has to happen before the cache update so the stored record and
                // the generated chat message both carry a name.
                if(userInfo.getSysValId() == 2 && TextUtils.isEmpty(userInfo.getgUName()) ){
                    if(SCPSystemUtil.isValidCompanyId(cpyId)) {
                        userInfo.setgUName(queryUserName(cpyId, userInfo.getUAId()));
                    }
                }
            }

            int result = mContactsCache.updateDisGroupUserInfor(receiveDiscussUserUpdate);
            // The version is saved only after the cache accepted the update (result >= 0). A
            // failed apply then leaves the old version in place and a later sync can redo it.
            if(result>=0) {
                if(SCPSystemUtil.isValidCompanyId(cpyId)) {
                    mContactsCache.saveDisGroupVersion(cpyId, 7, receiveDiscussUserUpdate.getGroupVersion());
                }
                updateGroupIcon(receiveDiscussUserUpdate.getgId());
            }
        }
        // Runs even when the user list is empty, so group info and the UI refresh on every notice.
        updateGroupInfor(cpyId, receiveDiscussUserUpdate.getgId());
        Intent intent = this.mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);
        intent.putExtra("groupid_key", receiveDiscussUserUpdate.getgId());
        mDiscussGroupOperation.notifyUI(intent);

        convertDisGroupMemberUpdateChatMessage(receiveDiscussUserUpdate);
        return 1;
    }


    /**
     * Reconciles the cached discuss-group list version (slot 7) with the version carried by the
     * notice. Returns 0 for a null message, otherwise the download result when the local version
     * is behind, and 0 in every other case.
     */
    private int proccessReceiveUpdateGroupList(WiMessage wiMessage){
        ReceiveDiscussUpdateGroupList receiveDiscussUpdateGroupList = (ReceiveDiscussUpdateGroupList)wiMessage;
        if(receiveDiscussUpdateGroupList == null){
            return 0;
        }


        String cpyId = receiveDiscussUpdateGroupList.getCpyId();

        int localGroupVersion = mContactsCache.getDisGroupVersion(cpyId, 7);
        int ret = 0;
        // Local version behind the server: download the delta starting from the local version.
        // Only this branch feeds ret, so only this branch can trigger the UI notify below.
        if( localGroupVersion < receiveDiscussUpdateGroupList.getGroupVersion()){
            ret = mDiscussGroupOperation.doDownloadCompanyGroupListRequest(cpyId,  localGroupVersion);
        }else if(localGroupVersion > receiveDiscussUpdateGroupList.getGroupVersion()) {
            // Local version ahead of the server means the cache can't be trusted. Reset it to 0
            // and persist that first, so the download below fetches the full list. This download's
            // result is discarded, so the method still returns 0 here.
            localGroupVersion = 0;
            mContactsCache.saveDisGroupVersion(cpyId, 7, localGroupVersion);
            mDiscussGroupOperation.doDownloadCompanyGroupListRequest(cpyId, localGroupVersion);
        }

        if(ret == 1) {
            Intent groupIntent = this.mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);
            mDiscussGroupOperation.notifyUI(groupIntent);
        }

        return ret;
    }




    /**
     * 收到群消息接收类型变更的通知
     * @param wiMessage
     * @return
     */
    private int proccessReceiveUpdateMsgType(WiMessage wiMessage) {
        // The group version is compared against the cache, and the group info is re-queried only
        // when the local copy is older. A stale or equal notice changes nothing and returns 0.
        ReceiveDiscussMsgTypeUpdate receiveGroupUserUpdate = (ReceiveDiscussMsgTypeUpdate)wiMessage;
        if(receiveGroupUserUpdate == null){
            return 0;
        }
        String companyId = receiveGroupUserUpdate.getCpyId();
        if(!SCPSystemUtil.isValidCompanyId(companyId)){
            companyId = getCompanyId(receiveGroupUserUpdate.getgId());
        }
        int localDisGroupVersion = mContactsCache.getDisGroupVersion(companyId, 7);
        int result = 0;
        if(localDisGroupVersion < receiveGroupUserUpdate.getGroupVersion()){

            result = wrapperQueryDisGroupInfo(receiveGroupUserUpdate.getgId(), false);
        }

        if(result == 1) {
            Intent intent = mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);
            intent.putExtra("groupid_key", receiveGroupUserUpdate.getgId());
            mDiscussGroupOperation.notifyUI(intent);
        }
        return result;
    }

    //群邀请好友的通知
    private int proccessReceiveGroupInvite(WiMessage wiMessage){
        // receiveDiscussInvite is used without a null check, unlike the other handlers. The UI
        // notify and return 1 happen whether or not gInfo was present.
        ReceiveDiscussInvite receiveDiscussInvite = (ReceiveDiscussInvite)wiMessage;
        DisGroupInfo disGroupInfo = null;
        if(receiveDiscussInvite.getgInfo()!=null){
            GInfor gInfo = receiveDiscussInvite.getgInfo();
            disGroupInfo = DisGroupInfo.generateGroupInforByGroupInvite(receiveDiscussInvite.getgId(),  gInfo.getgType(), gInfo.getMstpGId(), gInfo.getgName(), gInfo.getgUserNum());
        }
        if(disGroupInfo!=null) {

            // The company's group list is synced with the company id of the operator who sent the
            // invite, starting from the local version.
            String cpyId = receiveDiscussInvite.getgInfo().getOptCpyId();
            if (SCPSystemUtil.isValidCompanyId(cpyId)) {
                int groupVersion = mContactsCache.getDisGroupVersion(cpyId, 7);
                mDiscussGroupOperation.doDownloadCompanyGroupListRequest(cpyId, groupVersion);
            }

            if (SCPSystemUtil.isValidGroupId(disGroupInfo.getgId())) {
                wrapperQueryDisGroupInfo(disGroupInfo.getgId(), false);
                wrapperQueryDisGroupUser(disGroupInfo.getgId(), false);
            }


            // The invitation banner is sent only when someone other than the current user did the
            // inviting, so inviting yourself shows nothing. getOptUAId() must be non-null here.
            if(!receiveDiscussInvite.getgInfo().getOptUAId().equals(getCurrentUserUaid())){
                DisGroupMemberUpdateInfo disGroupMemberUpdateInfo = new DisGroupMemberUpdateInfo();
                disGroupMemberUpdateInfo.setCpyId(receiveDiscussInvite.getgInfo().getOptCpyId());
                disGroupMemberUpdateInfo.setgId(receiveDiscussInvite.getgId());
                disGroupMemberUpdateInfo.setContent(receiveDiscussInvite.getgInfo().getOptUName() + " 邀请你加入了群聊");
                mDiscussGroupOperation.sendLocalBroadcast("group_mmebers_update_action", JsonTools.bean2Json(disGroupMemberUpdateInfo));
            }

        }

        Intent intent = mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);
        intent.putExtra("groupid_key", receiveDiscussInvite.getgId());
        mDiscussGroupOperation.notifyUI(intent);

        return 1;
    }

    /**
     * 解析公共群列表的结果
     * @return
     */
    private int proccessSearchPublicDisGroupResult(boolean result, String actionName, WiMessage wiMessage){
        // Starts as an empty list, so a failed search or a null result still sends a valid empty
        // JSON array to the UI.
        ArrayList<GroupListInfo> groupList = new ArrayList<GroupListInfo>();
        if(result){
            SearchPublicDisGroupListResult searchPublicGroupListResult = (SearchPublicDisGroupListResult)wiMessage;
            if(searchPublicGroupListResult!=null){
                groupList = searchPublicGroupListResult.getGroupList();
            }
        }

        Intent baseIntent = mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);
        baseIntent.putExtra("flag_public_disgroup_list", JsonTools.bean2Json(groupList));
        mDiscussGroupOperation.notifyUI(baseIntent);
        return 1;
    }
    /**
     * 处理设置群组管理员的结果
     * @param result
     * @param actionName
     * @param wiMessage
     * @return
     */
    private int proccessSeetingDisGroupManagerResult(boolean result, String actionName, WiMessage wiMessage){
        // Looks up the original request that matches this response, since the group id and the
        // added manager list come from the request. Returns -1 if no request matches.
        SettingDisGroupManagerRequest settingDisGroupManagerRequest = (SettingDisGroupManagerRequest)mDiscussGroupOperation.findWiMessageFromMap(wiMessage);
        if(settingDisGroupManagerRequest == null){
            return -1;
        }
        if(result){
            String companyId = getCompanyId(settingDisGroupManagerRequest.getgId());
            SettingDisGroupManagerResult settingDisGroupManagerResult = (SettingDisGroupManagerResult)wiMessage;
            if(settingDisGroupManagerResult!=null){
                // Role code 1 is applied to every uaid in the request's add list. The version is
                // saved only when at least one row changed.
                DisGroupMemberInfo groupMemberInfo = new DisGroupMemberInfo(1, null);

                if(mContactsCache.updateDisGroupMembersInfo(groupMemberInfo, settingDisGroupManagerRequest.getgId(), settingDisGroupManagerRequest.getAddMUAIdList()) > 0) {
                    mContactsCache.saveDisGroupVersion(companyId, 7, settingDisGroupManagerResult.getGroupVersion());
                }
            }
        }else{
            mDiscussGroupOperation.toastRetCode(actionName, CPResourceUtil.getStringContent("tips_setting_disgroup_manager_failed"));//设置群组管理员失败
        }

        Intent intent = mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);
        mDiscussGroupOperation.notifyUI(intent);
        return 1;
    }

    /**
     * 处理设置接收重要通知的结果
     * @param result
     * @param actionName
     * @return
     */
    private int proccessSetMsgReceiveTypeResult(boolean result, String actionName, WiMessage wiMessage){
        if(result){
            // The request's group id and type are used, not the response's. The version is saved
            // only when the notify setting actually changed a row and a result object exists.
            SettingDisGroupRecvTypeRequest setDisGroupRecvTypeRequest = (SettingDisGroupRecvTypeRequest)this.mDiscussGroupOperation.findWiMessageFromMap(wiMessage);
            SettingDisGroupRecvTypeResult settingDisGroupRecvTypeResult = (SettingDisGroupRecvTypeResult)wiMessage;
            if(setDisGroupRecvTypeRequest != null){
                String groupId = setDisGroupRecvTypeRequest.getgId();
                int recvType = setDisGroupRecvTypeRequest.getgMsgType();
                if(SCPSystemUtil.isValidGroupId(groupId) && GroupConstants.GroupMsgNotifyType.isVaildRecvType(recvType)){
                    if(mContactsCache.updateGroupNotifySettings(groupId, recvType) > 0 && settingDisGroupRecvTypeResult != null){
                        String companyId = getCompanyId(setDisGroupRecvTypeRequest.getgId());
                        mContactsCache.saveDisGroupVersion(companyId, 7, settingDisGroupRecvTypeResult.getGroupVersion());
                    }

                    //同步更新聊天记录
                    String cpyId = getCurrentCompanyId();
                    // Chat do-not-disturb is the inverse of the receive type: recvType 1 gives 0,
                    // and anything else gives 1.
                    mDiscussGroupOperation.updateConvertMessageDnd(cpyId, groupId, recvType == 1 ? 0 : 1, true);
                }

            }else {
                mDiscussGroupOperation.toastRetCode(actionName, CPResourceUtil.getStringContent("tips_group_set_recv_type_failed"));
            }

            Intent intent = mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);
            mDiscussGroupOperation.notifyUI(intent);
        }
        return 1;
    }


    /**
     * 修改企业信息
     * @param wiMessage
     */
    private void proccessUpdateCompanyResult(boolean result, WiMessage wiMessage){
        // The return value is ignored. The call only consumes the pending request entry so it
        // doesn't linger in the map.
        mCompanyManagerOperation.findWiMessageFromMap(wiMessage);
        mCompanyManagerOperation.doDownloadCompanyDetail(getCurrentCompanyId());
        mCompanyManagerOperation.proccessUpdateCompanyResult(result, wiMessage);
    }

    //收到对企业通讯录有效的返回结果
    private void proccessUpdateContactBookListResult(boolean result, WiMessage wiMessage){
        // Diffs the server's organization user list against the cached contacts for the company.
        // Local contacts missing from the server are deleted, matched ones are merged, and new
        // server users are added. Skips everything when the company is unknown or inactive, and
        // then even the final delegate call is skipped.
        UpdateContactBookListRequest updateContactBookListRequest = (UpdateContactBookListRequest)mContactsOperation.findWiMessageFromMap(wiMessage);
        UpdateContactBookListResult updateContactBookListResult = null;
        if(result) {
            if(updateContactBookListRequest!=null) {
                String cpyId = updateContactBookListRequest.getOrgId();
                SSCompany company = getCompanyBaseInfo(cpyId);
                if(company == null)   return;
                if(!company.getIsActive())  return;

                updateContactBookListResult = (UpdateContactBookListResult)wiMessage;
                ArrayList<String> toDeleteUaidList = new ArrayList<String>();
                ArrayList<SSStaffContact> toAddOrUpdateList = new ArrayList<SSStaffContact>();
                ArrayList<OrganizationUser> resultUserList = updateContactBookListResult.getOrganizationUserList();

                boolean updateDepartment = false;
                // When the local list is null, no diff runs. Both lists stay empty and
                // updateDepartment stays false, so the cache gets an empty update.
                ArrayList<SSStaffContact> localUserList = mContactsCache.getContactsListByCompanyId(cpyId);
                if (localUserList != null) {
                    for (SSStaffContact localStaffContact : localUserList) {
                        boolean isFound = false;
                        // Matching compares local UAId with server BizMateId. This is O(n*m), and
                        // each server user that matches is added only once per local entry.
                        for (OrganizationUser organizationUser : resultUserList) {
                            if (localStaffContact.getUAId().equals(organizationUser.getBizMateId())) {
                                isFound = true;
                                SSStaffContact staffContact = organizationUser.getStaffContact(localStaffContact);
                                toAddOrUpdateList.add(staffContact);
                                break;
                            }
                        }

                        if (!isFound) {
                            updateDepartment = true;
                            toDeleteUaidList.add(localStaffContact.getUAId());
                        }
                    }

                    for (OrganizationUser organizationUser : resultUserList) {
                        boolean isFound = false;
                        for (SSStaffContact localStaffContact : localUserList) {
                            if (localStaffContact.getUAId().equals(organizationUser.getBizMateId())) {
                                isFound = true;
                                break;
                            }
                        }
                        if (!isFound) {
                            updateDepartment = true;
                            SSStaffContact staffContact = organizationUser.getStaffContact(null);
                            toAddOrUpdateList.add(staffContact);
                        }
                    }
                }

                for (SSStaffContact staffContact : toAddOrUpdateList) {
                    SSStaffContact localStaffContact = mContactsCache.getContactsBaseInfoByUaId(cpyId, staffContact.getUAId());
                    // A name change refreshes the avatar and the group member names. This must run
                    // before updateContactsList overwrites the cached name, or the comparison
                    // would always be equal.
                    if (localStaffContact != null && !TextUtils.equals(localStaffContact.getuName(), staffContact.getuName())) {
                        mContactsCache.sendIconUpdated(localStaffContact);//通知其他界面头像修改
                        updateGroupMember(cpyId, staffContact.getUAId(), staffContact.getuName());
                    }
                }

                if(!toDeleteUaidList.isEmpty()){
                    // Any deletion triggers a refresh of the department membership.
                    mContactsOperation.getDepartUser(cpyId);
                }

                mContactsCache.updateContactsList(cpyId, toDeleteUaidList, toAddOrUpdateList, 0);

                mContactsOperation.doDownloadUserInfoRequest(cpyId, getCurrentUaid());//收到数据后重新下载信息
                for (SSStaffContact staffContact : toAddOrUpdateList) {
                    // Contacts that arrive without a mobile number are fetched one by one for full
                    // detail.
                    if(TextUtils.isEmpty(staffContact.getMobile())) {
                        getUser(cpyId, staffContact.getUAId(),true);
                    }
                }

                Intent intent = new Intent(String.valueOf(wiMessage.getWiType()));
                intent.putExtra("companyId", cpyId);
                this.mContactsOperation.sendBroadcast(intent);

                // Organizations are re-requested only when a user was added or removed, not when
                // users were only edited.
                if (updateDepartment) {
                    //有变更
                    mDepartmentOperation.requestOrganizations(cpyId);
                }
            }
        }
        mContactsOperation.proccessUpdateContactBookListResult(result, wiMessage, updateContactBookListResult);

    }

    private void processAuthCompanyResult(boolean result, WiMessage wiMessage){
        AuthCompanyRequest authCompanyRequest = (AuthCompanyRequest)mCompanyManagerOperation.findWiMessageFromMap(wiMessage);
        // "0" is passed on when authorization failed or no matching request was found.
        String cpyId = "0";
        if(result && authCompanyRequest!=null) {
            cpyId = authCompanyRequest.getCpyId();
            mContactsCache.updateCompanyInfoForAuth(cpyId);
        }
        mCompanyManagerOperation.proccessAuthCompanyResult(result, wiMessage, cpyId);
    }


    private void processAddRoleResult(boolean result, WiMessage wiMessage){
        AddRoleRequest addRoleRequest = (AddRoleRequest)mContactsOperation.findWiMessageFromMap(wiMessage);
        if(result && addRoleRequest!=null){
            AddRoleResult addRoleResult = (AddRoleResult)wiMessage;
            String cpyId = addRoleRequest.getCpyId();
            RoleSets.RoleInfo roleInfo = new RoleSets.RoleInfo(addRoleResult.getRoleId(), addRoleRequest.getRoleName());
            mContactsCache.addRoleInfo(cpyId, addRoleRequest.getRoleGroupId(), roleInfo);
        }
        mContactsOperation.processAddRoleResult(result, wiMessage);

    }

    private void processCompanyDeleteMsg(boolean result, WiMessage wiMessage){
        if(result){
            ReceiveCompanyDel receiveCompanyDel = (ReceiveCompanyDel)wiMessage;
            String cpyId = receiveCompanyDel.getCpyId();
            int ret = deleteCompany(cpyId);
            mCompanyManagerOperation.processCompanyDeleteMsg(result, wiMessage, cpyId, ret);
        }
    }



    private void processChangeFriendClasssifyResult(boolean result, String actionName, WiMessage wiMessage){
        ChangeFriendClassifyRequest changeFriendClassifyRequest = (ChangeFriendClassifyRequest)mFriendOperation.findWiMessageFromMap(wiMessage);
        if(result && changeFriendClassifyRequest!=null){
            String cpyId = changeFriendClassifyRequest.getCpyId();
            // The friend list is re-fetched from version slot 0 of the request's company so the
            // classify change shows up.
            int localFriendListVersion = mContactsCache.getContactVersion(cpyId, 0);
            mFriendOperation.doGetFriendList(localFriendListVersion);
        }
        mFriendOperation.processChangeFriendClasssifyResult(result, actionName, wiMessage);

    }

    private void proccessReceiveUserModify(boolean result, WiMessage wiMessage){
        if(result){
            ReceiveUserMdy receiveUserMdy = (ReceiveUserMdy)wiMessage;
            int localFriendListVersion = mContactsCache.getContactVersion(receiveUserMdy.getCpyId(), 0);
            mFriendOperation.proccessReceiveUserModify(result, wiMessage, receiveUserMdy, localFriendListVersion);
        }

    }




    /**
     * 收到邀请端返回的列表数据
     * @param wiMessage
     */
    private void processCompanyInviteList(WiMessage wiMessage){
        // Converts each OA flow entry into an InviteInfo by variable name. Unknown names are
        // ignored, and an empty invitationStatus defaults to "INVITED". queryCompanyInivteRequest
        // and getData() are dereferenced with no null check.
        if(wiMessage instanceof QueryCompanyInivteResult){
            QueryCompanyInivteResult queryCompanyInivteResult = (QueryCompanyInivteResult)wiMessage;
            QueryCompanyInivteRequest queryCompanyInivteRequest = (QueryCompanyInivteRequest)mFriendOperation.findWiMessageFromMap(wiMessage);
            List<OaFlowData>  oaDataList= queryCompanyInivteResult.getData();

            List<InviteInfo>  inviteInfoList = new ArrayList<InviteInfo>();

            for(OaFlowData oaData : oaDataList) {
                List<OaFlowVar> vars = oaData.getVariables();
                String id =  oaData.getId();
                InviteInfo inviteInfo = new InviteInfo();
                inviteInfo.setTaskId(id);
                for(OaFlowVar var : vars){
                    if ("inviterBizMateId".equals(var.getName())) {
                        inviteInfo.setInviterBizMateId(var.getValue()
                        );
                    }

                    if ("inviterOrgName".equals(var.getName())) {
                        inviteInfo.setInviterOrgName(var.getValue());
                    }

                    if ("inviterName".equals(var.getName())) {
                        inviteInfo.setInviterName(var.getValue());
                    }

                    if ("inviterOrgId".equals(var.getName())) {
                        inviteInfo.setInviterOrgId(var.getValue());
                    }

                    if ("inviterMobile".equals(var.getName())) {
                        inviteInfo.setInviterMobile(var.getValue());
                    }

                    if ("invitationStatus".equals(var.getName())) {
                        inviteInfo.setInvitationStatus(TextUtils.isEmpty(var.getValue()) ?"INVITED":var.getValue());
                    }

                    if ("cpyLogo".equals(var.getName())) {
                        inviteInfo.setCpyLogo(var.getValue());
                    }
                    if ("cpyState".equals(var.getName())) {
                        inviteInfo.setCpyState(var.getValue());
                    }

                }

                inviteInfoList.add(inviteInfo);
            }

            for (InviteInfo inviteInfo : inviteInfoList)
            {
                putInviteInfoInCache(inviteInfo);
            }

       // Entries held in tempInfoList are cached only when their org name is present. The list is
       // then cleared, so entries without a name are dropped rather than retried.
       if(tempInfoList.size()!=0){
            for (InviteInfo inviteInfo : tempInfoList)
            {
                if(!TextUtils.isEmpty(inviteInfo.getInviterOrgName())) {
                    putInviteInfoInCache(inviteInfo);
                }
            }
            tempInfoList.clear();
        }


            // Invite notifications fire for every invitation type except "FRIEND".
            if(!queryCompanyInivteRequest.getProcessVariableEquals().getInvitationType().equals("FRIEND")) {
                //有新信息
                notifyUserInviteInfo(false);
            }


            String dataDelete =  JsonTools.bean2Json(mFriendOperation.processGetInviteInfoData(mContactsCache,inviteInfoList));
            Intent intent = mContactsOperation.getBaseNotifyIntent(wiMessage);
            intent.putExtra("INVITE_LIST", dataDelete);
            intent.putExtra("INVITE_TOTAL", queryCompanyInivteResult.getTotal());
            intent.putExtra("INVITE_TOTAL_PAGE", queryCompanyInivteResult.getTotalPage());
            mContactsOperation.sendBroadcast(intent);
        }
    }


}
