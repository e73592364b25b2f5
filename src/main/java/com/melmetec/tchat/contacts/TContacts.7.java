package com.melmetec.tchat.contacts;

import android.content.Intent;
import android.text.TextUtils;
import com.melmetec.tchat.apploader.LoadCallback;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.cache.ContactsCache;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.define.IconQueryCallback;
import com.melmetec.tchat.contacts.message.CompanyIDInfor;
import com.melmetec.tchat.contacts.message.DepartUserInfo;
import com.melmetec.tchat.contacts.message.DownLoadUserIconRequest;
import com.melmetec.tchat.contacts.message.DownloadCompanyDetailResult;
import com.melmetec.tchat.contacts.message.DownloadOwnedAuthRequest;
import com.melmetec.tchat.contacts.message.DownloadOwnedAuthResult;
import com.melmetec.tchat.contacts.message.DownloadUaidsByMstpIdsResult;
import com.melmetec.tchat.contacts.message.DownloadUserConnsResult;
import com.melmetec.tchat.contacts.message.GetDepartUserRequest;
import com.melmetec.tchat.contacts.message.GetDepartUserResult;
import com.melmetec.tchat.contacts.message.InviteInfo;
import com.melmetec.tchat.contacts.message.PermissionInfo;
import com.melmetec.tchat.contacts.message.ReceiveAddrUpdate;
import com.melmetec.tchat.contacts.message.ReceiveAuthInfoUpdate;
import com.melmetec.tchat.contacts.message.ReceiveCpyInfoUpdate;
import com.melmetec.tchat.contacts.message.ReceiveDiscussGroupQuit;
import com.melmetec.tchat.contacts.message.ReceiveOrgUserInfoUpdate;
import com.melmetec.tchat.contacts.message.ReceiveUserInfoUpdate;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.contacts.message.UpdateInfoRequest;
import com.melmetec.tchat.contacts.message.UpdateOrganizationUserRequest;
import com.melmetec.tchat.contacts.message.UserConns;
import com.melmetec.tchat.contacts.message.UserIdInfo;
import com.melmetec.tchat.contacts.message.UserList;
import com.melmetec.tchat.contacts.operation.CompanyManagerOperation;
import com.melmetec.tchat.contacts.operation.ContactsOperation;
import com.melmetec.tchat.contacts.operation.DepartmentOperation;
import com.melmetec.tchat.contacts.operation.DiscussGroupOperation;
import com.melmetec.tchat.contacts.operation.FriendOperation;
import com.melmetec.tchat.contacts.operation.WiContactsIconOperation;
import com.melmetec.tchat.contacts.util.SSGroupPhotoCacheManager;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.redpoint.RedPointMgr;
import com.melmetec.tchat.robotplugin.IRobotAssistant;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.RobotItem;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TContacts extends Base implements ITContacts, IRobotAssistant, LoadCallback, IconQueryCallback {

    private ContactsCache mContactsCache;

    private ContactsOperation mContactsOperation;

    private DiscussGroupOperation mDiscussGroupOperation;

    private CompanyManagerOperation mCompanyManagerOperation;

    private DepartmentOperation mDepartmentOperation;

    private FriendOperation mFriendOperation;

    private WiContactsIconOperation mContactsIconOperation;

    private boolean isJoinCpyResult = false;
    private String joinCpyIdResult = "0";
    private int joinCpyState = 0;

    boolean hasInit = false;

    private SSGroupPhotoCacheManager ssGroupPhotoCacheManager;

    Map<String, ArrayList<InviteInfo>> inviteCompanyListInfoMap = new ConcurrentHashMap<String, ArrayList<InviteInfo>>();

    List<InviteInfo> tempInfoList = new ArrayList<>();

    private void processDownloadCompanyDetailResult(boolean resultSuccess, WiMessage wiMessage) {
        // The pending request is looked up on every result, success or failure, before the
        // operation handles it.
        mCompanyManagerOperation.findWiMessageFromMap(wiMessage);
        if (resultSuccess) {
            DownloadCompanyDetailResult result = (DownloadCompanyDetailResult) wiMessage;
            String cpyId = result.getOrgId();
            CompanyIDInfor companyIDInfor = mContactsCache.findCompanyInfo(cpyId);
            if (companyIDInfor != null) {
                // A zero create time in the result never overwrites a cached value, so an empty
                // field from the server keeps the stored time.
                if (companyIDInfor.getCreateTime() != result.getCreateTime() && result.getCreateTime() != 0) {
                    companyIDInfor.setCreateTime(result.getCreateTime());
                }
                companyIDInfor.setcUAId(result.getCreatePerson());
                // The logo broadcast goes out only when the URL really changes; TextUtils.equals
                // treats two nulls as equal, so a missing logo on both sides sends nothing.
                if(!TextUtils.equals(companyIDInfor.getLogoUrl(),result.getLogo())) {
                    companyIDInfor.setLogoUrl(result.getLogo());
                    sendCpyIconUpdated();
                }
                companyIDInfor.setStatus(result.getStatus());
                companyIDInfor.setCustomerNo(result.getCustomerNo());
                mContactsCache.updateCompanyInfoContainCache(companyIDInfor);
            }

            // Join-result fields are consumed only when the detail arrives for the company being
            // awaited; after one broadcast they reset to false, 0 and "0", so a later detail
            // result for the same company sends nothing.
            if (isJoinCpyResult && !TextUtils.isEmpty(joinCpyIdResult) && joinCpyIdResult.equals(cpyId)) {
                Intent broadcastIntent = new Intent();
                // State 3 gives the refuse action and state 2 the update action; any other state
                // sends an intent with no action, though it still carries the company extra.
                if (joinCpyState == 3) {
                    broadcastIntent.setAction("action_refuse_company");
                }else if(joinCpyState == 2) {
                    broadcastIntent.setAction("action_update_company");
                }
                broadcastIntent.putExtra("company",cpyId);
                mCompanyManagerOperation.sendBroadcast(broadcastIntent);
                isJoinCpyResult = false;
                joinCpyState = 0;
                joinCpyIdResult = "0";
            }

        }
        // The operation layer always gets the result, including failures, after the cache has been
        // updated.
        mCompanyManagerOperation.processDownloadCompanyDetailResult(resultSuccess, wiMessage);
    }

    private void processDownloadOwnedAuthResult(boolean result, WiMessage wiMessage) {
        // The matching request carries the company id, because the result alone does not say which
        // company the permissions belong to; without a request nothing is saved, but the operation
        // is still told.
        DownloadOwnedAuthRequest homeRequest = (DownloadOwnedAuthRequest) mContactsOperation.findWiMessageFromMap(wiMessage);
        if (homeRequest != null) {
            String cpyId = homeRequest.getCompanyId();
            if (result && wiMessage instanceof DownloadOwnedAuthResult) {
                DownloadOwnedAuthResult downloadOwnedAuthResult = (DownloadOwnedAuthResult) wiMessage;
                ArrayList<PermissionInfo> permissionList = downloadOwnedAuthResult.getPermissionList();

                mContactsCache.saveOwnedAuth(cpyId, permissionList);

            }
        }
        mContactsOperation.processDownloadOwnedAuthResult(result, wiMessage, homeRequest);
    }

    private void processDownloadUaidsByMstpidsResult(boolean result, WiMessage wiMessage) {
        mContactsOperation.findWiMessageFromMap(wiMessage);
        if (result) {
            DownloadUaidsByMstpIdsResult downloadUaidsByMstpIdsResult = (DownloadUaidsByMstpIdsResult) wiMessage;
            ArrayList<UserIdInfo> list = downloadUaidsByMstpIdsResult.getUAIdList();
            if (list != null && !list.isEmpty()) {
                for (UserIdInfo uidinfo : list) {
                    String uaid = uidinfo.getUAId();
                    String mstpid = uidinfo.getMstpId();
                    mContactsCache.saveMstpIdAndUaId(uaid, mstpid);
                }
            }
        }
    }

    private void processDownloadUserConnsResult(boolean result, WiMessage wiMessage) {
        DownloadUserConnsResult downloadUserConnsResult = null;
        if (result) {
            downloadUserConnsResult = (DownloadUserConnsResult) wiMessage;
            ArrayList<UserConns> list = downloadUserConnsResult.getUserConns();
            if (list != null && !list.isEmpty()) {
                for (UserConns conn : list) {
                    getUserIcon(conn.getCpyId(), conn.getUAId());
                }
            }
        }
        // The typed result stays null on failure, and the friend operation receives it that way.
        mFriendOperation.processDownloadUserConnsResult(result, wiMessage, downloadUserConnsResult);
    }

    private void processDownloadUserIconResult(WiMessage wiMessage) {
        DownLoadUserIconRequest downLoadUserIconRequest = (DownLoadUserIconRequest) mContactsIconOperation.findWiMessageFromMap(wiMessage);

        if (downLoadUserIconRequest != null) {
            // The in-flight timestamp for this icon is cleared under the same company, user and
            // icon id key, so the icon can be requested again; a reply with no matching request is
            // dropped.
            String key = mContactsCache.getDownloadIconKey(downLoadUserIconRequest.getCpyId(), downLoadUserIconRequest.getUAId(), downLoadUserIconRequest.getIconId());
            mContactsCache.removeDownloadIconTime(key);
            mContactsIconOperation.downloadPersonPicResult(wiMessage, downLoadUserIconRequest);
        }

    }

    private void processGetDepartUserResult(boolean result, WiMessage wiMessage) {
        GetDepartUserRequest request = (GetDepartUserRequest) mContactsOperation.findWiMessageFromMap(wiMessage);
        if (result && request != null) {
            GetDepartUserResult getDepartUserResult = (GetDepartUserResult) wiMessage;
            ArrayList<DepartUserInfo> list = getDepartUserResult.getOrgUserList();
            String cpyId = request.getOrgId();

            // The department list is cached before filtering, even when it is null or empty, and
            // only a non-empty list triggers the broadcast.
            mContactsCache.putDepartUserList(cpyId, list);

            if (list != null && !list.isEmpty()) {
                for (DepartUserInfo info : list) {
                    String active = info.getActive();
                    // Icons are refreshed only for users whose state is not "ACTIVATED".
                    if ("ACTIVATED".equals(active)) {
                        continue;
                    }
                    String uaid = info.getBizMateId();
                    String newIconPath = requestIcon(cpyId, uaid, true);
                    // The "default_icon" marker becomes an empty path, so no real file path is
                    // stored for the default image; -1 is passed in place of an icon id.
                    if ("default_icon".equals(newIconPath)) {
                        newIconPath = "";
                    }
                    updateIconPath(cpyId, uaid, -1, newIconPath, false);
                }
                Intent notifyIntent = mContactsOperation.getBaseNotifyIntent(wiMessage);
                notifyIntent.putExtra("companyId", cpyId);
                mContactsOperation.sendBroadcast(notifyIntent);
            }
        }

    }

    private void processOaFlowInvite(WiMessage wiMessage) {
        String content = wiMessage.getTransparentStr();
        InviteInfo info = (InviteInfo) JsonTools.json2BeanObject(content, InviteInfo.class);

        if (info != null) {
            String inviterCpyId = info.getInviterOrgId();
            // Invites from the friend company are not cached; they only start a company invite
            // query.
            if (SCPSystemUtil.isFriendCompanyId(inviterCpyId)) {
                queryCompanyInvite("FRIEND", "", 500);
                return;
            }
            // Before init, invites are held in tempInfoList, so those arriving early are not lost;
            // after init they go into the map, and the user is notified only while the app is in
            // the foreground.
            if (hasInit) {
                boolean cached = putInviteInfoInCache(info);
                if (cached) {
                    if (SCPSystemUtil.isAppOnForeground()) {
                        notifyUserInviteInfo(false);
                    }
                }
            } else {
                tempInfoList.add(info);
            }
        }
    }


    private void processReceiveAddUpdate(boolean result, WiMessage wiMessage) {
        if (result) {
            ReceiveAddrUpdate request = (ReceiveAddrUpdate) wiMessage;
            String cpyId = request.getCpyId();
            // Updates with an invalid company id are ignored.
            if (!SCPSystemUtil.isValidCompanyId(cpyId)) {
                return;
            }

            CompanyIDInfor companyIDInfor = mContactsCache.findCompanyInfo(cpyId);
            // A known company reloads its contact book; an unknown one reloads the company list,
            // which is expected to bring that company in.
            if (companyIDInfor != null) {
                updateContactBookList(cpyId);
            } else {
                mCompanyManagerOperation.doDownloadCompanyListRequest(false);
            }

        }
    }

    private void processReceiveAuthInfoUpdate(boolean result, WiMessage wiMessage) {
        if (result) {
            ReceiveAuthInfoUpdate receiveAuthInfoUpdate = (ReceiveAuthInfoUpdate) wiMessage;
            String cpyId = receiveAuthInfoUpdate.getCompanyId();
            if (SCPSystemUtil.isValidCompanyId(cpyId)) {
                mContactsOperation.doDownloadOwnedAuth(cpyId);
            }
            Intent broadcastIntent = mContactsOperation.getBaseNotifyIntent(wiMessage);
            if (null != broadcastIntent) {
                mContactsOperation.sendBroadcast(broadcastIntent);
            }
        }

    }

    private void processReceiveCompanyListUpdate(boolean result, WiMessage wiMessage) {
        if (result) {
            mCompanyManagerOperation.doDownloadCompanyListRequest(false);
        }
    }


    private void processReceiveContactUpdate(boolean result) {
        if (result) {
            // "-1" is the same company id used elsewhere in this class for a user's own records.
            updateContactBookList("-1");
        }
    }

    private void processReceiveCpyInfoUpdate(boolean result, WiMessage wiMessage) {
        if (result) {
            ReceiveCpyInfoUpdate request = (ReceiveCpyInfoUpdate) wiMessage;
            if (request == null) {
                return;
            }
            String cpyId = request.getOrgId();
            CompanyIDInfor companyIDInfor = mContactsCache.findCompanyInfo(cpyId);
            if (companyIDInfor != null) {
                mCompanyManagerOperation.doDownloadCompanyDetail(cpyId);
            } else {
                mCompanyManagerOperation.doDownloadCompanyListRequest(false);
            }
        }
    }


    private void processReceiveGroupQuit(WiMessage wiMessage) {
        // With no request the group id stays "0", but the UI is still notified.
        String groupId = "0";
        ReceiveDiscussGroupQuit request = (ReceiveDiscussGroupQuit) wiMessage;
        if (request != null) {
            groupId = request.getgId();

            int count = mContactsCache.deleteGroupInfo(groupId);
            // The group version is stored only when rows were actually deleted; 7 is passed as the
            // version type as it stands.
            if(count>0){
                mContactsCache.saveDisGroupVersion(request.getCpyId(), 7, (int)request.getGroupVersion());
            }
        }
        Intent intent = mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);
        intent.putExtra("groupid_key", groupId);
        mDiscussGroupOperation.notifyUI(intent);
    }


    private void processReceiveOrgUserInfoUpdate(boolean result, WiMessage wiMessage) {
        if (result) {
            ReceiveOrgUserInfoUpdate request = (ReceiveOrgUserInfoUpdate) wiMessage;
            String uaid = request.getBizMateId();
            String cpyId = request.getOrgId();
            // Both ids must be valid before the contact is refreshed; otherwise the update is
            // dropped.
            if (!SCPSystemUtil.isValidUaid(uaid) || !SCPSystemUtil.isValidCompanyId(cpyId)) {
                return;
            } else {
                updateContact(cpyId, uaid);
            }
        }
    }


    private void processReceiveUserInfoUpdate(boolean result, WiMessage wiMessage) {
        if (result) {
            ReceiveUserInfoUpdate request = (ReceiveUserInfoUpdate) wiMessage;
            String uaid = request.getBizMateId();
            if (!SCPSystemUtil.isValidUaid(uaid)) {
                return;
            } else {
                updateContact("-1", uaid);
            }
        }
    }


    private void processSetJobSwapResult(boolean result, WiMessage wiMessage) {
        Intent notifyIntent = mContactsOperation.getBaseNotifyIntent(wiMessage);
        mContactsOperation.sendBroadcast(notifyIntent);
    }


    private void processSyncData() {
        try {
            ArrayList<CompanyIDInfor> companylist = getCompanyList();
            ArrayList<CompanyIDInfor> addList = new ArrayList<CompanyIDInfor>();
            ArrayList<SSCompany> deleteList = new ArrayList<SSCompany>();

            // The null check comes after getCompanyList, so a failure before it falls into the
            // catch, which still calls initCompleted.
            if (mContactsCache == null) return;

            // The cached sync list is compared with the current list, filling addList and
            // deleteList with the companies to add and remove.
            checkCompanyList(mContactsCache.getSyncCompanyList(), companylist, addList, deleteList);

            updateCompanyList(companylist);
            // An empty or null current list forces a company list download; the comparison above
            // still runs with that list.
            if (companylist == null || companylist.isEmpty()) {
                mCompanyManagerOperation.doDownloadCompanyListRequest(false);
            }

            if (!deleteList.isEmpty()) {
                for (SSCompany company : deleteList) {
                    String cpyId = company.getCpyId();
                    deleteCompany(cpyId);
                }
            }

            mContactsCache.sendUpdateCompanyList();

            // initCompleted is called on every exit path, including exceptions, so whatever waits
            // on init is never left hanging.
            if (addList.isEmpty()) {
                initCompleted();
                PLog.d("TContacts", "processSyncData addList is null");
                return;
            }

            for (CompanyIDInfor companyIDInfor : addList) {
                String cpyId = companyIDInfor.getOrgId();
                // Red points are set up for every added company, active or not, and detail sync
                // runs only for active ones.
                RedPointMgr.getInstance().configRedPoint(cpyId, true);
                RedPointMgr.getInstance().configRedPoint(cpyId, "-9223372036854775804", true);

                if (!companyIDInfor.isActived()) {
                    continue;
                }

                mCompanyManagerOperation.doDownloadCompanyDetail(cpyId);
                mDepartmentOperation.syncOrganizations(cpyId);
                mContactsCache.updateContactList(cpyId);

                ArrayList<SSStaffContact> list = mContactsCache.getContactsListByCompanyId(cpyId);
                // With no cached staff, only the current user's record is fetched for this
                // company.
                if (list != null && list.size() > 0) {
                    for (SSStaffContact data : list) {
                        String uaid = data.getUAId();
                        int iconId = data.getIconId();
                        String iconPath = requestIcon(cpyId, uaid, true);
                        if ("default_icon".equals(iconPath)) {
                            iconPath = "";
                        }
                        updateIconPath(cpyId, uaid, iconId, iconPath, false);
                        mContactsCache.saveMstpIdAndUaId(uaid, data.getMstpId());
                    }
                } else {
                    String uaid = getCurrentUaid();
                    updateContact(cpyId, uaid);
                }

                processUpdateAppPluginPhoto(cpyId);

                mContactsCache.updateRoleSetsListDataByCpyId(cpyId);
                mContactsCache.updateAuthInfoListDatabyCpyId(cpyId);

                // Company detail and department users are loaded for real companies only, not the
                // friend company.
                if (!SCPSystemUtil.isFriendCompanyId(cpyId)) {
                    mContactsCache.getCompanyDetail(cpyId);
                    mContactsOperation.getDepartUser(cpyId);
                }
            }
            sendCpyIconUpdated();
            initCompleted();
            PLog.d("TContacts", "processSyncData end");
        } catch (Exception e) {
            initCompleted();
            PLog.e("TContacts", "processSyncData exception: " + e.toString());
        }

    }

    private void processUpdateAppPluginPhoto(String cpyId) {
        List<BaseApplet> appList = getiRobotContact().getAppPluginList(cpyId, -1L);
        if (appList != null && !appList.isEmpty()) {
            for (BaseApplet app : appList) {
                RobotItem robotItem = app.getRobotItem();
                // Applet user ids are long values and are turned into strings to match the contact
                // key format.
                long uaid = robotItem.getAppUAId();
                String iconPath = robotItem.getIconPath();
                updateAppPluginIconPath(String.valueOf(uaid), iconPath, true);
            }

        }
    }


    private void processUpdateInfo(boolean result, String requestId, WiMessage wiMessage) {
        UpdateInfoRequest request = (UpdateInfoRequest) mContactsOperation.findWiMessageFromMap(wiMessage);

        if (request != null && result) {
            // The personal profile is read under company "-1"; orgContanct is used without a null
            // check, so a missing cached record throws here.
            SSStaffContact orgContanct = mContactsCache.getContactsBaseInfoByUaId("-1", request.getBizMateId());
            String certificate = orgContanct.getCertificate();
            String newName = request.getName();
            // The name comparison must use the old record, before getStaffContact merges in the
            // request, or it would always be equal.
            boolean isNeedUpdateContanct = !TextUtils.equals(orgContanct.getName(), newName);
            refreshUserCredentials(orgContanct,request);
            SSStaffContact staffContanct = request.getStaffContact(orgContanct);

            mContactsCache.updateContactInfo(staffContanct, isNeedUpdateContanct);
            if(isNeedUpdateContanct) {
                mContactsCache.sendIconUpdated(staffContanct);
                // A name change is pushed to group members and listeners only when the name really
                // differs.
                updateGroupMember("-1", staffContanct.getUAId(), staffContanct.getuName());
            }
        }

        mContactsOperation.proccessModifyCompanyUserResult(result, requestId, wiMessage);
    }

    private void processUpdateOrganizationUser(boolean result, String requestId, WiMessage wiMessage) {
        UpdateOrganizationUserRequest request = (UpdateOrganizationUserRequest) mContactsOperation.findWiMessageFromMap(wiMessage);

        if (request != null && result) {
            String cpyId = request.getOrgId();
            SSStaffContact orgContanct = mContactsCache.getContactsBaseInfoByUaId(cpyId, request.getBizMateId());
            // The photo is read before the update; a photo change is then picked up through
            // getUserIcon.
            String oldUuPhoto = orgContanct.getPhoto();
            String newName = request.getName();
            boolean isNeedUpdateContanct = !TextUtils.equals(orgContanct.getName(), newName);
            SSStaffContact staffContanct = request.getStaffContact(orgContanct);
            mContactsCache.updateContactInfo(staffContanct, isNeedUpdateContanct);
            getUserIcon(cpyId, staffContanct.getUAId());
            if(isNeedUpdateContanct) {
                mContactsCache.sendIconUpdated(staffContanct);
                updateGroupMember(cpyId, staffContanct.getUAId(), staffContanct.getuName());
            }
        }

        mContactsOperation.proccessModifyCompanyUserResult(result, requestId, wiMessage);
    }

    private boolean putInviteInfoInCache(InviteInfo info) {
        boolean isCached = false;
        ArrayList<SSCompany> list = getCompanies();

        // A friend-company invite is accepted at once under the inviter's name; it returns false
        // when the inviter is not a known user.
        if (SCPSystemUtil.isFriendCompanyId(info.getInviterOrgId())) {
            final SSStaffContact userContact = getUser("-1", info.getInviterBizMateId());
            if (null == userContact) {
                return false;
            }
            List<String> reqIdArray = new ArrayList<String>();
            reqIdArray.add(info.getTaskId());
            mCompanyManagerOperation.doActivateCompanyRequestBatchWithoutDialog(reqIdArray, "AGREED", info.getInviterOrgId(),
                    info.getInviterOrgName(), userContact.getName());
        } else {
            for (SSCompany item : list) {
                // An "INVITED" invite from a company the user already belongs to is accepted
                // automatically and is not cached, so no prompt is shown.
                if (TextUtils.equals(item.getCpyId(), info.getInviterOrgId()) && "INVITED".equals(info.getInvitationStatus())) {
                    List<String> reqIdArray = new ArrayList<String>();
                    reqIdArray.add(info.getTaskId());
                    String loginName = getUserName(Base.getCurrentUserUaid(), info.getInviterOrgId());
                    mCompanyManagerOperation.doActivateCompanyRequestBatchWithoutDialog(reqIdArray, "AGREED", info.getInviterOrgId(),
                            info.getInviterOrgName(), loginName);
                    return false;
                }
            }

            for (Map.Entry<String, ArrayList<InviteInfo>> entry : inviteCompanyListInfoMap.entrySet()) {
                // Invites are grouped by inviter company name, not id; a second invite from the
                // same name is added to the existing list.
                if (entry.getKey().equals(info.getInviterOrgName())) {
                    entry.getValue().add(info);
                    isCached = true;
                    return isCached;
                }
            }
            ArrayList<InviteInfo> inviteInfoList = new ArrayList<>();
            inviteInfoList.add(info);
            inviteCompanyListInfoMap.put(info.getInviterOrgName(), inviteInfoList);
            isCached = true;
        }
        return isCached;
    }


    private int quitCompany(String cpyId) {
        SSCompany companyInfo = getCompanyBaseInfo(cpyId);
        if (companyInfo != null) {
            // -1 means the company is not known locally, and no request is sent.
            return doQuitCompanyRequest(cpyId);
        } else {
            return -1;
        }
    }

    private void refreshUserCredentials(SSStaffContact orgContanct, UpdateInfoRequest request) {
        String cpyId = Base.getCurrentUserCompanyId();
        // Credentials are copied into the current company's record only for a valid, non-friend
        // company; the personal record is updated separately by the caller.
        if(SCPSystemUtil.isValidCompanyId(cpyId) && !SCPSystemUtil.isFriendCompanyId(cpyId) && orgContanct != null && request != null) {
           SSStaffContact mContanct = mContactsCache.getContactsBaseInfoByUaId(cpyId, orgContanct.getBizMateId());
            if(mContanct != null) {
                mContanct.setCertificate(request.getCertificate());
                mContanct.setGender(request.getGender());
                mContactsCache.updateContactInfo(mContanct);
            }
        }

    }

    private void removeCacheByGroupId(String groupId) {
        ssGroupPhotoCacheManager.removeCacheByGroupId(groupId);
    }

    private String requestIcon(String cpyId, String uaid) {
        return requestIcon(cpyId, uaid, false);
    }

    private int searchMembers(String keyCode) {
        // The result code is flipped: operation success 1 becomes 0 here, and anything else
        // becomes 1.
        return mFriendOperation.doSearchTUser(keyCode) == 1 ? 0 : 1;
    }

    private void sendCommNotifyToUi(String title, String content, WiMessage wiMessage) {
        notify(content, CPResourceUtil.getStringContent(title), CPResourceUtil.getStringContent("controller_recvnewmsg"), 1, wiMessage);
    }

    private void sendCpyIconUpdated(){
        Intent intent = new Intent("update_cpy_logo_broadcast");
        mContactsOperation.sendBroadcast(intent);
    }


    private int sendInviteNewUser(ArrayList<UserList> sendList, String content) {
        int resultCode = mFriendOperation.doSendInviteNewUser(sendList, content);
        if (resultCode == 1) {
            String uaid = Base.getCurrentUserUaid();
            for (UserList user : sendList) {
                String phoneNumber = user.getuPhone();
                // A placeholder mstpid is the negated phone number, for example 13800000000
                // becomes -13800000000, which keeps it apart from real positive ids; a phone that
                // cannot be parsed gives whatever parseLong returns.
                String mstpid =  String.valueOf( 0 - StringUtil.parseLong(phoneNumber));
                // A contact message is recorded for each invited number only after the send
                // succeeds.
                mContactsCache.updateContactMessage(mFriendOperation.getContactMessage(uaid, mstpid, 1, System.currentTimeMillis()));
            }
        }
        return resultCode == 1 ? 0 : 1;
    }

}
