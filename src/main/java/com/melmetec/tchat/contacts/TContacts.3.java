package com.melmetec.tchat.contacts;

import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.apploader.AppLoader;
import com.melmetec.tchat.apploader.LoadCallback;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.cache.ContactsCache;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.define.IconQueryCallback;
import com.melmetec.tchat.contacts.error.GroupErrorCodeEnum;
import com.melmetec.tchat.contacts.message.AddCompanyUserRequest;
import com.melmetec.tchat.contacts.message.AddCompanyUserResult;
import com.melmetec.tchat.contacts.message.ApplyJoinDisGroupRequest;
import com.melmetec.tchat.contacts.message.BreakDisGroupRequest;
import com.melmetec.tchat.contacts.message.CancelDisGroupManagerRequest;
import com.melmetec.tchat.contacts.message.CancelDisGroupManagerResult;
import com.melmetec.tchat.contacts.message.CompanyIDInfor;
import com.melmetec.tchat.contacts.message.CreateDisGroupRequest;
import com.melmetec.tchat.contacts.message.CreateDisGroupResult;
import com.melmetec.tchat.contacts.message.DelCompanyOrgRequest;
import com.melmetec.tchat.contacts.message.DelCompanyUserRequest;
import com.melmetec.tchat.contacts.message.DelGansuUserInfoRequest;
import com.melmetec.tchat.contacts.message.DeleteDisGroupMemberRequest;
import com.melmetec.tchat.contacts.message.DeleteDisGroupMemberResult;
import com.melmetec.tchat.contacts.message.DeleteFriendClassifyRequest;
import com.melmetec.tchat.contacts.message.DeleteFriendRequest;
import com.melmetec.tchat.contacts.message.DisGroupMemberInfo;
import com.melmetec.tchat.contacts.message.DisGroupMemberUpdateInfo;
import com.melmetec.tchat.contacts.message.DownloadCompanyListResult;
import com.melmetec.tchat.contacts.message.DownloadJoinedDisGroupListByPageRequest;
import com.melmetec.tchat.contacts.message.DownloadJoinedDisGroupListByPageResult;
import com.melmetec.tchat.contacts.message.DownloadRoleListRequest;
import com.melmetec.tchat.contacts.message.DownloadRoleListResult;
import com.melmetec.tchat.contacts.message.DownloadSomeoneRoleRequest;
import com.melmetec.tchat.contacts.message.DownloadSomeoneRoleResult;
import com.melmetec.tchat.contacts.message.DownloadUserInfoRequest;
import com.melmetec.tchat.contacts.message.DownloadUserInfoResult;
import com.melmetec.tchat.contacts.message.GCUInfor;
import com.melmetec.tchat.contacts.message.RoleSets;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.contacts.operation.CompanyManagerOperation;
import com.melmetec.tchat.contacts.operation.ContactsOperation;
import com.melmetec.tchat.contacts.operation.DepartmentOperation;
import com.melmetec.tchat.contacts.operation.DiscussGroupOperation;
import com.melmetec.tchat.contacts.operation.FriendOperation;
import com.melmetec.tchat.contacts.util.ContactsSPUtils;
import com.melmetec.tchat.disgroup.message.DisGroupInfo;
import com.melmetec.tchat.log.ReportManager;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.robotplugin.IRobotAssistant;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.JsonTools;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TContacts extends Base implements ITContacts, IRobotAssistant,LoadCallback,IconQueryCallback {
    private CompanyManagerOperation mCompanyManagerOperation;

    private DepartmentOperation mDepartmentOperation;
    private FriendOperation mFriendOperation;
    private ContactsOperation mContactsOperation;
    private ContactsCache mContactsCache;
    private DiscussGroupOperation mDiscussGroupOperation;

    private void proccessAddCompanyUserResult(boolean isSuccess, WiMessage aResMsg) {
        AddCompanyUserResult aRes = null;
        AddCompanyUserRequest aReq = (AddCompanyUserRequest) mContactsOperation.findWiMessageFromMap(aResMsg);
        String orgId;
        if (aReq != null) {
            int optType = aReq.getOptType();
            // Operation type 2, and type 3 with approve result 2, only notify the UI and toast on
            // failure; they return before the cache update and the generic result handling below.
            if (optType == 2
                    || (optType == 3 && aReq.getApproveResult() == 2)) {
                Intent intent = mContactsOperation.getBaseNotifyIntent(aResMsg);
                if (intent != null)
                    mContactsOperation.sendBroadcast(intent);
                if (!isSuccess)
                    mContactsOperation.toastRetCode(aResMsg.getRet(), "");
                return;
            }
        }
        // The cache is touched only when both the response succeeded and the matching request is
        // still found, because the company id and user list come from the request, not the
        // response.
        if (isSuccess && aReq != null) {
            aRes = (AddCompanyUserResult) aResMsg;
            orgId = aReq.getCpyId();
            mContactsCache.addCompanyUserInfor(orgId, aReq.getUserList(), aRes);
        }
        mContactsOperation.proccessAddCompanyUserResult(isSuccess, aResMsg, aReq, aRes);
    }

    private int proccessApplyDisGroupResult(boolean isSuccess, String errCode, WiMessage wiMessage) {
        if (isSuccess) {
            ApplyJoinDisGroupRequest request = (ApplyJoinDisGroupRequest) mDiscussGroupOperation.findWiMessageFromMap(wiMessage);
            if (request != null) {
                mDiscussGroupOperation.toast(CPResourceUtil.getStringContent("tips_apply_disgroup_successed"));
            }
        } else {
            mDiscussGroupOperation.toastRetCode(errCode, CPResourceUtil.getStringContent("tips_apply_disgroup_failed"));
        }
        Intent intent = mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);
        mDiscussGroupOperation.notifyUI(intent);
        return 1;
    }

    private int proccessCancelDisGroupManagerResult(boolean isSuccess, String errCode, WiMessage wiMessage) {
        CancelDisGroupManagerRequest request = (CancelDisGroupManagerRequest) mDiscussGroupOperation.findWiMessageFromMap(wiMessage);
        // Without the matching request the group id is unknown, so the result is dropped and -1 is
        // returned with no UI notification.
        if (request == null) return -1;
        Intent intent = mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);
        if (isSuccess) {
            String cpyId = getCompanyId(request.getgId());
            CancelDisGroupManagerResult result = (CancelDisGroupManagerResult) wiMessage;
            if (result != null) {
                // The member info built with 0 and null is applied to every id in the request's
                // list, overwriting their current entries for this group.
                DisGroupMemberInfo disGroupMemberInfo = new DisGroupMemberInfo(0, null);
                int count = mContactsCache.updateDisGroupMembersInfo(disGroupMemberInfo, request.getgId(), request.getDelMUAIdList());
                // The user list is added only on success; on failure the intent goes out without
                // it.
                intent.putStringArrayListExtra("KEY_USER_LIST", request.getDelMUAIdList());
                // The group version is saved only when at least one cached member changed, so a
                // no-op update leaves the stored version alone.
                if (count > 0) {
                    mContactsCache.saveDisGroupVersion(cpyId, 7, result.getGroupVersion());
                }
            }
        } else {
            mDiscussGroupOperation.toastRetCode(errCode, CPResourceUtil.getStringContent("tips_cancel_disgroup_manager_failed"));
        }
        mDiscussGroupOperation.notifyUI(intent);
        return 1;
    }

    private void proccessCreateCompanyResult(boolean isSuccess, WiMessage aResMsg) {
        mCompanyManagerOperation.findWiMessageFromMap(aResMsg);
        if (isSuccess) {
            mCompanyManagerOperation.doDownloadCompanyListRequest(false);
        }
        mCompanyManagerOperation.proccessCreateCompanyResult(isSuccess, aResMsg);
    }

    private int proccessCreateGroupResult(boolean isSuccess, String errCode, WiMessage wiMessage) {
        String gid;
        // A generic "-1" from the transport is replaced by the create-group error code, so the
        // failure toast maps to a create-specific message rather than a generic one.
        if (errCode.equals("-1")) {
            errCode = GroupErrorCodeEnum.ERR_CREATE_GROUP.getCode() + "";// 默认也算作创建失败
        }
        if (isSuccess) {
            CreateDisGroupResult result = (CreateDisGroupResult) wiMessage;
            gid = result.getgId();
            String mstpGId = result.getMstpGId();
            CreateDisGroupRequest request = (CreateDisGroupRequest) mDiscussGroupOperation.findWiMessageFromMap(result);
            if (request != null) {
                DisGroupInfo discussGroupInfo = request.generateGroupInfor(gid, mstpGId, 1);
                int count = mContactsCache.updateDisGroupInfo(request.getCpyId(), discussGroupInfo);
                // As with the other group handlers, the version is stored only when the cache
                // update reported a change.
                if (count > 0) {
                    mContactsCache.saveDisGroupVersion(request.getCpyId(), 7, result.getGroupVersion());
                }
                ArrayList<GCUInfor> user_list = request.getgCUList();
                StringBuilder cpyNameStr = new StringBuilder();
                //邀请的用户有不成功的，进行弹框提示
                if (user_list != null && result.getInvalidUserList()!=null && result.getInvalidUserList().size() > 0) {
                    for (String invalidUser:result.getInvalidUserList()) {
                        for (GCUInfor infor:user_list){
                            if(TextUtils.equals(invalidUser,infor.getUserId())){
                                cpyNameStr.append(infor.getUserName());
                                cpyNameStr.append(",");
                            }
                        }
                    }
                    String name = cpyNameStr.toString();
                    int lastIndex = name.lastIndexOf(",");
                    // The trailing comma is cut off, so with invitees "A" and "B" rejected, "A,B,"
                    // becomes "A,B" before the suffix is appended.
                    name = name.substring(0,lastIndex);
                    name += " 未成功加入";
                    VDialogAdapter.getDialogInstance().toast(name);
                }
                // The local broadcast carries the update info as JSON, not as a parcel, so
                // receivers must parse it back with the same bean layout.
                DisGroupMemberUpdateInfo updateInfo = new DisGroupMemberUpdateInfo();
                updateInfo.setCpyId(request.getCpyId());
                updateInfo.setgId(gid);
                updateInfo.setContent("你创建了群聊 " + request.getGroupName());
                mDiscussGroupOperation.sendLocalBroadcast("group_mmebers_update_action",
                        JsonTools.bean2Json(updateInfo));
            }
        } else {
            mDiscussGroupOperation.toastRetCode(errCode, CPResourceUtil.getStringContent("tips_disgroup_create_failed"));
            // On failure nothing is written to the cache and no member-update broadcast is sent.
            gid = "0";
        }
        Intent intent = mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);
        // On failure gid is "0", so listeners always get a "groupId" extra and can tell failure by
        // that value.
        intent.putExtra("groupId", gid);
        mDiscussGroupOperation.notifyUI(intent);
        return 1;
    }

    private void proccessDelCompanyOrgResult(boolean isSuccess, WiMessage aResMsg) {
        DelCompanyOrgRequest aReq = (DelCompanyOrgRequest) mContactsOperation.findWiMessageFromMap(aResMsg);
        if (isSuccess && aReq != null) {
            mContactsCache.deleteOrgInfo(aReq.getCpyId(), aReq.getDelOrgId());
        }
        mContactsOperation.proccessDelCompanyOrgResult(isSuccess, aResMsg);
    }

    private void proccessDelCompanyUserResult(boolean isSuccess, WiMessage aResMsg) {
        DelCompanyUserRequest aReq = (DelCompanyUserRequest) mContactsOperation.findWiMessageFromMap(aResMsg);
        String orgId;
        if (isSuccess && aReq != null) {
            orgId = aReq.getOrgId();
            // The contact is read before the cache delete, because the department update needs the
            // entry that the next calls remove.
            SSStaffContact contact = this.getContactsBaseInfoByUaId(aReq.getOrgId(), aReq.getTargetBizMateId());
            mDepartmentOperation.deleteUer(contact);
            mContactsCache.delCompanyUser(orgId, aReq.getTargetBizMateId());
            mContactsOperation.getDepartUser(orgId);
        }
        mContactsOperation.proccessDelCompanyUserResult(isSuccess, aResMsg, aReq);
    }

    private void proccessDelFriendResult(boolean isSuccess, String mstpIds, WiMessage aResMsg, DeleteFriendRequest request) {
        if (isSuccess) {
            // Friends live under the "-1" company id, so deleting a friend removes that cached
            // contact and its department entry.
            SSStaffContact contact = this.getContactsBaseInfoByUaId("-1", request.getFriendBizMateId());
            mDepartmentOperation.deleteUer(contact);
            mContactsCache.delCompanyUser("-1", request.getFriendBizMateId());
        }
    }

    private void proccessDelGansuUserResult(boolean isSuccess, WiMessage aResMsg) {
        String cpyId;
        DelGansuUserInfoRequest aReq = (DelGansuUserInfoRequest) mContactsOperation.findWiMessageFromMap(aResMsg);
        if (isSuccess && aReq != null) {
            cpyId = aReq.getCpyId();
            List<String> UaidList = aReq.getDelUAIdList();
            if (UaidList != null && UaidList.size() > 0) {
                // Only the first id in the delete list is removed from the cache; the rest of the
                // list is left as it is.
                mContactsCache.delCompanyUser(cpyId, UaidList.get(0));
            }
        }
        mContactsOperation.proccessDelGansuUserResult(isSuccess, aResMsg, aReq);
    }


    private void proccessDeleteCompanyOrgResult(boolean isSuccess, String ret, WiMessage aResMsg) {
        // This handler reads a friend classify request, not a company org request, and clears the
        // org under the request's company id.
        DeleteFriendClassifyRequest aReq = (DeleteFriendClassifyRequest) mFriendOperation.findWiMessageFromMap(aResMsg);
        if (isSuccess && aReq != null) {
            mContactsCache.deleteOrgInfo(aReq.getCpyId(), aReq.getDelOrgId());
        }
        mFriendOperation.proccessDeleteCompanyOrgResult(isSuccess, ret, aResMsg);
    }

    private int proccessDeleteDisMemberResult(boolean isSuccess, String errCode, WiMessage wiMessage) {
        if (isSuccess) {
            DeleteDisGroupMemberResult result = (DeleteDisGroupMemberResult) wiMessage;
            DeleteDisGroupMemberRequest request = (DeleteDisGroupMemberRequest) mDiscussGroupOperation.findWiMessageFromMap(wiMessage);
            if (request != null) {
                ArrayList<String> list = request.getDelUAIdList();
                if (list != null && list.size() > 0) {
                    String cpyId = getCompanyId(request.getgId());
                    int count = mContactsCache.deleteDisGroupMembers(request.getgId(), list);
                    // The version is saved even when zero members were deleted; only a negative
                    // count skips it.
                    if (count >= 0 && result != null) {
                        mContactsCache.saveDisGroupVersion(cpyId, 7, result.getGroupVersion());
                    }
                }
            }
        } else {
            mDiscussGroupOperation.toastRetCode(errCode, CPResourceUtil.getStringContent("tips_delmember_disgroup_failed"));
        }
        Intent intent = mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);
        mDiscussGroupOperation.notifyUI(intent);
        return 1;
    }

    private int proccessDisMissDisGroupResult(boolean isSuccess, String code, WiMessage wiMessage) {
        BreakDisGroupRequest request = (BreakDisGroupRequest) mDiscussGroupOperation.findWiMessageFromMap(wiMessage);
        // With no matching request the intent still goes out, carrying "0" as the group id.
        String gId = "0";
        if (request != null) {
            gId = request.getgId();
        }

        Intent intent = mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);
        // A "group does not exist" error is treated as if the dismissal succeeded: the local group
        // is removed and the intent is rewritten with a success return code so the UI drops the
        // group.
        if (!isSuccess) {
            if ((GroupErrorCodeEnum.ERR_GROUPID_NO_EXIST.getCode() + "").equals(code)) {
                // Related caches are cleared only when a group row was actually deleted, so a
                // repeated dismiss does not clear them again.
                if (mContactsCache.deleteGroupInfo(gId) > 0) {
                    removeCacheByGroupId(gId);
                }
                intent.setAction("536876803");
                intent.putExtra("WI_MSG_RET", "0");
            } else {
                VDialogAdapter.getDialogInstance().toast(Base.mContext, CPResourceUtil.getStringContent("tips_dismiss_disgroup_failed"));
            }
        }
        intent.putExtra("groupid_key", gId);
        mDiscussGroupOperation.notifyUI(intent);
        return 1;
    }

    private int proccessDownloadCompanyGroupListByPageResult(boolean isSuccess, String errCode, WiMessage wiMessage) {
        DownloadJoinedDisGroupListByPageRequest request = (DownloadJoinedDisGroupListByPageRequest) mDiscussGroupOperation.findWiMessageFromMap(wiMessage);
        // Without the matching request the company id is unknown, so nothing is cached and no UI
        // notification is sent; -1 tells the caller it was not handled.
        if (request == null) return -1;
        String cpyId = request.getCpyId();
        if (isSuccess) {
            DownloadJoinedDisGroupListByPageResult result = (DownloadJoinedDisGroupListByPageResult) wiMessage;
            int count = mContactsCache.updateJoinedDisGroupList(request.getCpyId(), result);
            if (count > 0) {
                mContactsCache.saveDisGroupVersion(cpyId, 7, result.getGroupVersion());
            }
        } else {
            mDiscussGroupOperation.toastRetCode(errCode, CPResourceUtil.getStringContent("tips_query_disgroup_list_failed"));
        }
        Intent intent = mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);
        mDiscussGroupOperation.notifyUI(intent);
        return 1;
    }

    private void proccessDownloadCompanyListResult(boolean isSuccess, WiMessage aResMsg) {
        mCompanyManagerOperation.findWiMessageFromMap(aResMsg);
        String orgId;
        if (isSuccess) {
            DownloadCompanyListResult aRes = (DownloadCompanyListResult) aResMsg;
            ArrayList<CompanyIDInfor> orgList = aRes.getOrgList();

            CompanyIDInfor friendCom = mCompanyManagerOperation.getFriendCompanyInfo();

            // The friend pseudo-company is put first, so it is cached, reported and synced like a
            // real company and always sits at index 0 of the saved list.
            orgList.add(0, friendCom);
            ArrayList<CompanyIDInfor> cpnyList = new ArrayList<>();
            List<String> cpnyIdList = new ArrayList<>();
            CompanyIDInfor tmpCompany;
            SSStaffContact thisCom;

            for (CompanyIDInfor companyIDInfor : orgList) {
                orgId = companyIDInfor.getOrgId();
                // If the current user has no contact entry in a company yet, a fetch is started so
                // later lookups for this company find it.
                thisCom = getContactsBaseInfoByUaId(orgId, getCurrentUaid());
                if (thisCom == null) {
                    updateContact(orgId, getCurrentUaid());
                }
                // An existing cached company object is reused and refilled rather than replaced,
                // so fields the response does not carry are kept.
                tmpCompany = mContactsCache.findCompanyInfo(orgId);
                if (tmpCompany == null) {
                    tmpCompany = new CompanyIDInfor();
                }
                tmpCompany.fillCompanyInfo(companyIDInfor);
                cpnyList.add(tmpCompany);
                cpnyIdList.add(orgId);
            }

            // The login report per company is sent only under load policy 0.
            if (AppLoader.getInstance().getAppLoadPolicy() == 0){
                ReportManager.getInstance().reportLoginForCompany(cpnyIdList);
            }
            mContactsCache.saveCompanyList(cpnyList);
            // The own contact is merged from the "-1" entry, the bucket used for the friend
            // company elsewhere in this class.
            thisCom = aRes.getContactInfo(mContactsCache.getContactsBaseInfoByUaId("-1", Base.getCurrentUserUaid()));
            mContactsCache.updateContactInfo(thisCom);
            // Sync runs only after the company list is saved, so it sees the new companies.
            processSyncData();
        }
        mCompanyManagerOperation.proccessDownloadCompanyListResult(isSuccess, aResMsg);
    }

    private void proccessDownloadCompanyOrganizationResult(boolean isSuccess, WiMessage aResMsg) {
        mCompanyManagerOperation.findWiMessageFromMap(aResMsg);
    }

    private void proccessDownloadOrgAddressResult(boolean isSuccess, WiMessage aResMsg) {
        mContactsOperation.findWiMessageFromMap(aResMsg);
    }

    private void proccessDownloadRoleListResult(boolean isSuccess, WiMessage aResMsg) {
        DownloadRoleListRequest aReq = (DownloadRoleListRequest) mContactsOperation.findWiMessageFromMap(aResMsg);
        String cpyId;
        if (isSuccess && aReq != null) {
            DownloadRoleListResult aRes = (DownloadRoleListResult) aResMsg;
            cpyId = aReq.getCpyId();
            ArrayList<RoleSets> RoleWithRoleGroupList = aRes.getRoleWithRoleGroupList();
            mContactsCache.updateRoleSetsList(cpyId, RoleWithRoleGroupList);
        }
        mContactsOperation.proccessDownloadRoleListResult(isSuccess, aResMsg);
    }

    private void proccessDownloadSomeoneRoleResult(boolean isSuccess, WiMessage aResMsg) {
        DownloadSomeoneRoleRequest aReq = (DownloadSomeoneRoleRequest) mContactsOperation.findWiMessageFromMap(aResMsg);
        if (isSuccess && aReq != null) {
            DownloadSomeoneRoleResult aRes = (DownloadSomeoneRoleResult) aResMsg;
            String orgId = aReq.getTargetOrgId();
            mContactsCache.upadteRoleList(orgId, aRes.getRoleWithUserList());

            // Every non-empty id now holding a role in that company gets a contact refresh; empty
            // ids are skipped.
            if (mContactsCache.getRoleCache().get(orgId) != null) {
                ArrayList<String> list = (ArrayList<String>) (ArrayList) mContactsCache.getRoleCache().get(orgId);

                String UaId;
                for (Iterator<String> iterator = list.iterator(); iterator.hasNext(); ) {
                    UaId = iterator.next();
                    if (!TextUtils.isEmpty(UaId)) {
                        updateContact(orgId, UaId);
                    }
                }
            }
        }
        // The UI is notified whether or not the download succeeded.
        Intent intent = mContactsOperation.getBaseNotifyIntent(aResMsg);
        mContactsOperation.sendBroadcast(intent);
    }

    private void proccessDownloadUserInfoResult(boolean isSuccess, WiMessage aResMsg) {
        DownloadUserInfoRequest aReq = (DownloadUserInfoRequest) mContactsOperation.findWiMessageFromMap(aResMsg);
        String name = null;
        String cpyId;
        if (isSuccess && aReq != null) {
            DownloadUserInfoResult aRes = (DownloadUserInfoResult) aResMsg;
            String uaId = aRes.getBizMateId();
            // The response is applied only when it is for the user the request asked for, so a
            // mismatched or empty id leaves the cache untouched.
            if (!TextUtils.isEmpty(uaId) && uaId.equals(aReq.getDlUAId())) {
                name = aRes.getName();
                cpyId = aReq.getCpyId();
                SSStaffContact prevContact = mContactsCache.getContactsBaseInfoByUaId(cpyId, aReq.getDlUAId());
                // A contact with no cached entry counts as a name change, so its icon and group
                // member names are refreshed on first sight.
                boolean nameChanged = prevContact == null || !TextUtils.equals(prevContact.getName(), aRes.getName());

                // The merge uses the previous entry, so fields the response omits keep their
                // cached values.
                SSStaffContact thisContact = aRes.getContactInfo(prevContact);
                //如果当时保存的联系人不是自己就是陌生人
                if (prevContact != null
                        || Base.getCurrentUserUaid().equals(thisContact.getBizMateId())) {
                    //保存该用户的用户类型并通知改变
                    if(!TextUtils.isEmpty(aRes.getUserType())) {
                        // The user type is stored and broadcast only when the server sent one; an
                        // empty type keeps the last saved value.
                        ContactsSPUtils.saveLastUserType(aRes.getBizMateId(),aRes.getOrgId(),aRes.getUserType());
                        Intent intent = new Intent("USER_TYPE_BROADCAST");
                        intent.putExtra("uaid",aRes.getBizMateId());
                        intent.putExtra("cpyId",aRes.getOrgId());
                        LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(intent);
                    }
                    mContactsCache.updateContactInfo(thisContact, nameChanged);
                    if (nameChanged) {
                        mContactsCache.sendIconUpdated(thisContact);
                        /* 如果名称改变则更新群成员中的名称*/
                        updateGroupMember(cpyId, thisContact.getUAId(), thisContact.getuName());
                    }
                    // The icon is requested on every accepted update, not only when the name
                    // changed.
                    getUserIcon(cpyId, thisContact.getUAId());
                } else {
                    // Users who are neither cached nor the current user are kept apart as unknown,
                    // so they do not enter the contact list.
                    mContactsCache.putUnknownUser(cpyId, aReq.getDlUAId(), thisContact);
                }
            }
        }
        mContactsOperation.proccessDownloadUserInfoResult(isSuccess, aResMsg, aReq, name);
    }

}
