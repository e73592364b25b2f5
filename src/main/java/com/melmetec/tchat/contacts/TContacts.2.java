package com.melmetec.tchat.contacts;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import com.melmetec.tchat.apploader.LoadCallback;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IComponentCallback;
import com.melmetec.tchat.contacts.cache.ContactsCache;
import com.melmetec.tchat.contacts.db.ContactsUpdateAdapter;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.define.IconQueryCallback;
import com.melmetec.tchat.contacts.message.ActivateCompanyRequest;
import com.melmetec.tchat.contacts.message.ContactUpdateInfo;
import com.melmetec.tchat.contacts.message.Credentials;
import com.melmetec.tchat.contacts.message.DeleteFriendRequest;
import com.melmetec.tchat.contacts.message.InviteConfirm;
import com.melmetec.tchat.contacts.message.ModifyCompanyUserRequest;
import com.melmetec.tchat.contacts.message.ModifyUserInforRequest;
import com.melmetec.tchat.contacts.message.OrgInfor;
import com.melmetec.tchat.contacts.message.PostInfo;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.contacts.operation.CompanyManagerOperation;
import com.melmetec.tchat.contacts.operation.ContactsOperation;
import com.melmetec.tchat.contacts.operation.DepartmentOperation;
import com.melmetec.tchat.contacts.operation.DiscussGroupOperation;
import com.melmetec.tchat.contacts.operation.FriendOperation;
import com.melmetec.tchat.contacts.operation.WiContactsIconOperation;
import com.melmetec.tchat.contacts.util.SSGroupPhotoCacheManager;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.ComUseAppInfo;
import com.melmetec.tchat.robotplugin.IRobotAssistant;
import com.melmetec.tchat.robotplugin.TRobotContact;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 联系人管理+好友管理<br>
 */
public class TContacts extends Base implements ITContacts, IRobotAssistant, LoadCallback,
        IconQueryCallback {

    private CompanyManagerOperation mCompanyManagerOperation;
    private ContactsOperation mContactsOperation;
    private FriendOperation mFriendOperation;
    private ContactsUpdateAdapter mContactsUpdateAdapter;
    private WiContactsIconOperation mContactsIconOperation;
    private DiscussGroupOperation mDiscussGroupOperation;
    private DepartmentOperation mDepartmentOperation;
    // 注册组件消息
    private String[] commpentActions = new String[]{
            "action_initdb_ok_first_broadcast",
            "update_contact_list",
            "update_appplugin_cache",
            "ACTION_CREATE_COMPANY",
            "ACTION_LEAVE_COMPANY",
            "com.melmetec.thcat.switch2front.broadcast"
    };
    // 用来统计是否有进行过初始化
    boolean hasInit = false;
    private ContactsCache mContactsCache;
    // 注册组件回调
    private IComponentCallback componentCallback;
    // 助手组件
    private TRobotContact iRobotContact;
    // 群头像缓存操作类。
    private SSGroupPhotoCacheManager ssGroupPhotoCacheManager;
    private Handler mContactsHandler;

    private void handleWiMessage(Object object) {
        if (object == null) {
            loge("[handleWiMessage] -- params error : msg == null *** ");
            return;
        }
        final WiMessage msg = (WiMessage) object;
        final int type = msg.getWiType();
        final String ret = msg.getRet();
        // Only the exact string "0" counts as success; a null or any other ret is a failure.
        final boolean success = "0".equals(ret);

        // The dialog for this type is closed before the error check, so it closes even when the
        // error is swallowed just below.
        hideDlg(type);

        if (!success) {
            // For some error codes the whole message is dropped here, before any handler runs.
            if (mDiscussGroupOperation.hideErrorCodeShow(ret)) {
                return;
            }
        }

        switch (type) {
            case 268435970:
                mDepartmentOperation.processAddDepartment(success, ret, msg);
                break;
            case 268435971:
                mDepartmentOperation.processAddMembers(success, ret, msg);
                break;
            case 268435972:
                mDepartmentOperation.processDeleteDepartment(success, ret, msg);
                break;
            case 268435975:
                proccessDownloadRoleListResult(success, msg);
                break;
            case 268435979:
                mDepartmentOperation.processRemoveMembers(success, ret, msg);
                break;
            case 268435980:
                mDepartmentOperation.processUpdateDepartment(success, ret, msg);
                break;
            case 268435981:
                mDepartmentOperation.processAddOrganizationGroup(success, ret, msg);
                break;
            case 268435982:
                mDepartmentOperation.processAddOrganizationGroupMembers(success, ret, msg);
                break;
            case 268435983:
                mDepartmentOperation.processDeleteOrganizationGroup(success, ret, msg);
                break;
            case 268435986:
                mDepartmentOperation.processGetOrganizationGroupMembers(success, ret, msg);
                break;
            case 268435988:
                mDepartmentOperation.processRemoveOrganizationGroupMembers(success, ret, msg);
                break;
            case 268435989:
                mDepartmentOperation.processUpdateOrganizationGroup(success, ret, msg);
                break;
            case 268435990:// 底层初始化完成
                // Marks that the lower layer has finished initialising; set before the invite list
                // is processed so that code can already see it.
                hasInit = true;
                processCompanyInviteList(msg);
                break;
            case 268435992:
                mContactsOperation.processAddOrganizationUser(success, ret, msg);
                if (success) {
                    // 重新下载所有的公司列表
                    mCompanyManagerOperation.doDownloadCompanyListRequest(false);
                }
                break;
            case 268435993:
                processUpdateOrganizationUser(success, ret, msg);
                break;
            case 268436000:
                processUpdateInfo(success, ret, msg);
                break;
            case 268436001:
                mDepartmentOperation.processGetDepartmentTree(success, ret, msg);
                break;
            case 268436006:
                mDepartmentOperation.processGetOrganizationGroupTree(success, ret, msg);
                break;
            case 268436008:
                mDepartmentOperation.processAddGroup(success, ret, msg);
                break;
            case 268436009:
                mDepartmentOperation.processAddGroupMembers(success, ret, msg);
                break;
            case 268436016:
                mDepartmentOperation.processDeleteGroup(success, ret, msg);
                break;
            case 268436017:
                mDepartmentOperation.processRemoveGroupMembers(success, ret, msg);
                break;
            case 268436018:
                mDepartmentOperation.processUpdateGroup(success, ret, msg);
                break;
            case 268436019:
                mDepartmentOperation.processGetGroupTree(success, ret, msg);
                break;
            case 268436020:
                processRemoveOrganizationUser(success, ret, msg);
                break;
            case 268436021:
                processDeleteContact(success, ret, msg);
                break;
            case 268436023:
                processDownloadUaidsByMstpidsResult(success, msg);
                break;
            case 268436025:
                proccessDownloadSomeoneRoleResult(success, msg);
                break;
            case 268436232:
                processDownloadOwnedAuthResult(success, msg);
                break;
            case 268436487:
                proccessDownloadCompanyListResult(success, msg);
                break;
            case 268436489:
                proccessDownloadCompanyOrganizationResult(success, msg);
                break;
            case 268436496:
                proccessUpdateContactBookListResult(success, msg);
                break;
            case 268436497:
                proccessDownloadOrgAddressResult(success, msg);
                break;
            case 268436499:
                proccessDownloadUserInfoResult(success, msg);
                break;
            case 268436504:
                proccessActivateCompanyResult(success, ret, msg);
                break;
            case 268436738:
                processDownloadUserIconResult(msg);
                break;
            case 268437036:
                processSetJobSwapResult(success, msg);
                break;
            case 268437108:
                processGetDepartUserResult(success, msg);
                break;
            case 268437526:
                processDownloadUserConnsResult(success, msg);
                break;
            // These types are accepted on purpose and do nothing, so they do not reach the default
            // branch's error log.
            case 268437766:
            case 268437785:
            case 268437794:
                break;
            case 268437777:
                proccessAddCompanyUserResult(success, msg);
                break;
            case 268437779:
                proccessDelCompanyUserResult(success, msg);
                break;
            case 268437782:
                proccessAddCompanyOrgResult(success, msg);
                break;
            case 268437783:
                proccessModifyCompanyOrgResult(success, msg);
                break;
            case 268437784:
                proccessDelCompanyOrgResult(success, msg);
                break;
            case 268437812:
                mContactsOperation.proccessNormalResult(success, ret, msg);
                break;
            case 268437813:
                mContactsOperation.proccessNormalResult(success, ret, msg);
                break;
            case 268437831:
                proccessCreateCompanyResult(success, msg);
                break;
            case 268437832:
                proccessUpdateCompanyResult(success, msg);
                break;
            case 268437840:
                proccessQuitCompanyResult(success, msg);
                break;
            case 268437841:
                processAuthCompanyResult(success, msg);
                break;
            case 268437858:
                processDownloadCompanyDetailResult(success, msg);
                break;
            case 268441089:
                proccessCreateGroupResult(success, ret, msg);
                break;
            case 268441090:
                proccessApplyDisGroupResult(success, ret, msg);
                break;
            case 268441091:
                proccessInviteDisGroupResult(success, ret, msg);
                break;
            case 268441092:
                proccessInviteDisGroupFeedBackResult(success, ret, msg);
                break;
            case 268441093:
                proccessDeleteDisMemberResult(success, ret, msg);
                break;
            case 268441094:
                proccessQuitGroupResult(success, ret, msg);
                break;
            case 268441095:
                proccessModifyDisGroupResult(success, ret, msg);
                break;
            case 268441096:
                proccessModifyDisGroupMemberCardResult(success, ret, msg);
                break;
            case 268441098:
                proccessSetMsgReceiveTypeResult(success, ret, msg);
                break;
            case 268441099:
                proccessSeetingDisGroupManagerResult(success, ret, msg);
                break;
            case 268441100:
                proccessCancelDisGroupManagerResult(success, ret, msg);
                break;
            case 268441101:
                proccessDisMissDisGroupResult(success, ret, msg);
                break;
            case 268441102:
                proccessQueryGroupInfoResult(success, ret, msg);
                break;
            case 268441103:
                proccessQueryGroupUserResult(success, ret, msg);
                break;
            case 268441104:
                proccessDownloadCompanyGroupListByPageResult(success, ret, msg);
                break;
            case 268441105:
                proccessDownloadCompanyGroupListResult(success, ret,
                        msg);
                break;
            case 268441106:
                proccessSearchPublicDisGroupResult(success, ret, msg);
                break;
            case 268441345:
                mFriendOperation.proccessSearchMembersResult(success, ret, msg);
                break;
            case 268441346:
                proccessGetFriendListResult(success, msg);
                break;
            case 268441347:
                proccessGetOrgFriendListResult(success, msg);
                break;
            case 268441348:
                proccessGetFriendInfoResult(success, msg);
                break;
            case 268441349:
                mFriendOperation.proccessInviteFriendResult(success, ret, msg);
                break;
            case 268441350:// 处理用户添加删除申请的结果
                proccessInviteResultResult(success, ret, msg);
                break;
            case 268441351:// 修改好友信息回执
                proccessModifyFriendInfoResult(success, ret, msg);
                break;
            case 268441352:// 删除好友回执
                // The request is looked up once and passed to both handlers, because it is removed
                // from the map only after the switch.
                DeleteFriendRequest request = (DeleteFriendRequest)
                        mFriendOperation.findWiMessageFromMap(msg);
                proccessDelFriendResult(success, ret, msg, request);
                mFriendOperation.proccessDeleteFriendResult(success, ret, msg, request);
                break;
            case 268441353:// 修改好友分组回执
                processChangeFriendClasssifyResult(success, ret, msg);
                break;
            case 268441354:// 添加新分组回执
                proccessAddFriendOrgResult(success, ret, msg);
                break;
            case 268441355:// 修改分组信息回执
                proccessModifyFriendOrgResult(success, ret, msg);
                break;
            case 268441356:// 删除分组回执
                proccessDeleteCompanyOrgResult(success, ret, msg);
                break;
            case 268441357:// 查询好友分组回执
                proccessGetFriendClassifyResult(success, ret, msg);
                break;
            case 268441358:// 查询申请历史结果
                proccessGetInviteHisResult(success, ret, msg);
                break;
            case 268441359:
                mFriendOperation.proccessSendInviteNewUser(success, ret, msg);
                break;
            case 268441858:
                processGetParamListResult(success, ret, msg);
                break;
            case 268463618:
                proccessDelGansuUserResult(success, msg);
                break;
            case 268503812:
                processAddRoleResult(success, msg);
                break;
            case 536871174:
                processOaFlowInvite(msg);
                break;
            case 536871689:
                processReceiveAuthInfoUpdate(success, msg);
                break;
            // A department change notice carries no tree itself; the tree for the current company
            // is fetched again.
            case 536872449:
                // 收到部门更新，重新拉取部门树
                mDepartmentOperation.getDepartmentTree(getCurrentCompanyId());
                break;
            case 536872450:
                processReceiveAddUpdate(success, msg);
                break;
            case 536872456:
                proccessReceiveCompanyInvite(success, msg);
                break;
            case 536872457:
                processCompanyDeleteMsg(success, msg);
                break;
            case 536872467:
                processReceiveCompanyListUpdate(success, msg);
                break;
            // Both the local handler and the company operation process this notice; keep both
            // calls.
            case 536872469:
                processReceiveCpyInfoUpdate(success, msg);
                mCompanyManagerOperation.processReceiveCompanyInfo(msg);
                break;
            case 536872471:
                // Role changes refresh both the full role list and one user's roles for the
                // current company.
                mContactsOperation.doDownloadRoleListRequest(getCurrentCompanyId());
                // 角色列表刷新
                mContactsOperation.doDownloadSomeoneRoleRequest(getCurrentCompanyId());
                break;
            case 536872480:
                processReceiveContactUpdate(success);
                break;
            case 536872481:
                processReceiveUserInfoUpdate(success, msg);
                break;
            case 536872482:
                processReceiveOrgUserInfoUpdate(success, msg);
                break;
            case 536876801:
                proccessReceiveGroupInvite(msg);
                break;
            case 536876802:
                proccessReceiveGroupDel(msg);
                break;
            case 536876803:
                proccessReceiveGroupDismiss(msg);
                break;
            case 536876804:
                proccessReceiveGroupUserUpdate(msg);
                break;
            case 536876805:
                proccessReceiveGroupInforUpdate(msg);
                break;
            case 536876806:
                proccessReceiveGroupInforConfirm(msg);
                break;
            case 536876807:
                proccessReceiveGroupInforInvite(msg);
                break;
            case 536876816:
                proccessReceiveGroupInApplySuccess(msg);
                break;
            case 536876817:
                proccessReceiveUpdateMsgType(msg);
                break;
            case 536876818:
                proccessReceiveUpdateGroupList(msg);
                break;
            case 536876819:
                processReceiveGroupQuit(msg);
                break;
            case 536877057:
                proccessReceiveFriendInvite(success, msg);
                break;
            case 536877058:
                proccessReceiveFriendInviteConfirm(success, msg);
                break;
            case 536877059:
                proccessReceiveUserModify(success, msg);
                break;
            case 536877060:
                proccessReceiveFriendModify(success, msg);
                break;
            case 536877061:
                proccessReceiveClassifyChange(success, ret, msg);
                break;
            default:
                loge("[handleMessage] -- error : not proccess in this operation msgType " + type);
                break;
        }

        // The stored request is removed only after the switch, so every handler above can still
        // look it up. It is skipped on the early return for errors whose code display is hidden,
        // leaving that request in the map.
        mDiscussGroupOperation.removeWiMessageRequestFromMap(msg);
    }

    private void hideDlg(int type) {
        if (mContactsOperation != null) {
            mContactsOperation.hideDlg(type);
        }
    }

    /**
     * 表示组件初始化完成。
     */
    private void initCompleted() {
        // The callback fires at most once: it is cleared after the first call, so later calls do
        // nothing.
        if (componentCallback != null) {
            componentCallback.initCompleted(this);
            componentCallback = null;
        }
    }

    /**
     * 初始化Db + Operation
     */
    private void initDbAndOperation() {
        // Order matters: the adapter must exist before the cache and the contacts operation, and
        // the cache before the icon, discuss group and department operations that take it.
        mContactsUpdateAdapter = new ContactsUpdateAdapter();
        mContactsCache = new ContactsCache(mContext, mContactsUpdateAdapter,
                new WeakReference<Handler>(mContactsHandler));
        ssGroupPhotoCacheManager = new SSGroupPhotoCacheManager(this, mContext);

        // 注册operation
        mCompanyManagerOperation = new CompanyManagerOperation();
        mContactsOperation = new ContactsOperation(mContactsUpdateAdapter);
        mFriendOperation = new FriendOperation(mContext);
        // 联系人头像
        mContactsIconOperation = new WiContactsIconOperation(this, mContext, mContactsCache);
        mDiscussGroupOperation = new DiscussGroupOperation(mContext, mContactsCache);
        mDepartmentOperation = new DepartmentOperation(mContactsCache);

        addOperation(mCompanyManagerOperation);
        addOperation(mContactsOperation);
        addOperation(mFriendOperation);
        addOperation(mContactsIconOperation);
        addOperation(mDiscussGroupOperation);
        addOperation(mDepartmentOperation);
    }

    private void initDefaultAppletList(SSCompany company) {
        // A null company leaves the robot's default applet list as it was.
        if (company != null) {
            List<Long> appletUaidList = new ArrayList<>();
            ArrayList<ComUseAppInfo> bossUseAppList;
            // 当前用户是组织创建者时使用创建者的默认应用列表
            if (TextUtils.equals(getCurrentUserUaid(), company.getcUAID()))
                bossUseAppList = SCPSystemUtil.getComBossUseAppList();
            else
                bossUseAppList = SCPSystemUtil.getComUseAppList();
            for (int i = 0; i < bossUseAppList.size(); i++) {
                // Each app UAId string must parse as a long, or Long.valueOf throws and no list is
                // set.
                appletUaidList.add(Long.valueOf(bossUseAppList.get(i).getAppUAId()));
            }
            iRobotContact.setDefaultAppletList(appletUaidList);
        }
    }

    private void installCommpentActions() {
        for (String c : commpentActions) {
            addReceiveComponentMessageAction(c);
        }
        // Every action must be added before registering; an action added later is not part of this
        // registration.
        registerComponentMessage();
    }

    private int inviteFriendResult(String strOrgId, String strUserId, int strOperateType,
        int reason, String strOperateReason) {
        // The result is flipped: an operation result of 1 becomes 0 here, and any other value
        // becomes 1. The same mapping is used by the other == 1 ? 0 : 1 wrappers below.
        return mFriendOperation.doInviteFriendResult(strOrgId, strUserId, strOperateType, reason,
                strOperateReason) == 1 ? 0 : 1;
    }

    private int modifyCompanyUser(String userUAID, String companyUAID, String name, String phone,
        String photo, String email,
        ArrayList<SSStaffContact.Post> noticePosts, String departmentId, String jobTitle, ArrayList<PostInfo> posts) {
        SSStaffContact contact = getUser(companyUAID, userUAID);
        // The photo falls back to the user's stored photo, or "" when no such user exists.
        String finalPhoto = contact == null ? "" : contact.getPhoto();

        // "cleared" clears the photo. An empty or null photo keeps the current one, and any other
        // value replaces it.
        if("cleared".equals(photo)){
            finalPhoto = "";
        }else{
            finalPhoto = TextUtils.isEmpty(photo)?finalPhoto:photo;
        }
        return mContactsOperation.updateOrganizationUser(userUAID, companyUAID, name, phone,finalPhoto, email, noticePosts, departmentId, jobTitle,posts);
    }

    private int modifyContactInfo(ModifyCompanyUserRequest.CompanyUserInforForMdy contactInfo) {
        return mContactsOperation.doModifyCompanyUserRequest(contactInfo) == 1 ? 0 : 1;
    }

    private int modifyFriendClassify(OrgInfor orgInfor) {
        return mFriendOperation.doModifyFriendClassify(orgInfor) == 1 ? 0 : 1;
    }

    private int modifyFriendInfo(SSStaffContact staffContact) {
        return mFriendOperation.doModifyFriendInfo(staffContact) == 1 ? 0 : 1;
    }

    private int modifyFriendUser(String uaid, String nickName, String name, String photo,
        String email, String sex, String birthday, String phone,
        String countryCode, Credentials credentials) {
        return mContactsOperation.updateInfo(uaid, nickName, name, photo, email, sex, birthday,
                countryCode, credentials, phone);
    }

    private int modifyGroup(String groupId, String authValue) {
        // Changing a group is done through the same call as company authorisation.
        return authCompany(groupId, authValue);
    }

    private int modifyOrganization(OrgInfor orgInfor) {
        return mContactsOperation.doModifyCompanyOrgRequest(orgInfor) == 1 ? 0 : 1;
    }

    private int modifyUserInfo(ModifyUserInforRequest request) {
        return mContactsOperation.doModifyUserInforRequest(request) == 1 ? 0 : 1;
    }

    /**
     * 如果组织Id是友人圈的组织id，就更新友人圈的昵称
     */
    private void modifyUserNickName(String companyId, String uaid, String newName) {
        if (SCPSystemUtil.isFriendCompanyId(companyId)) {
            // 友人圈的昵称
            SSStaffContact contact = getUser("-1", uaid);
            if (contact == null) {
                return;
            }
            // Only the nickname changes; every other field is sent back unchanged from the stored
            // contact.
            modifyFriendUser(uaid, newName, contact.getName(), contact.getAvatar(),
                    contact.getEmail(), contact.getGender(), contact.getBirthday(),
                    contact.getPhone(), contact.getNationality(), contact.getCertificate());
        }

    }

    /**
     * 解析变化的联系人列表。(增加或修改)
     * @param contactUpdateInfo 联系人更新信息
     * @param delCpy 用于返回被删除联系人的Id集合
     * @return 增加或修改的联系人列表
     */
    private ArrayList<SSStaffContact> parseContactsList(ContactUpdateInfo contactUpdateInfo,
        ArrayList<String> delCpy) {
        // A null input or a null output list returns null and leaves delCpy untouched.
        if (contactUpdateInfo == null || delCpy == null) {
            PLog.d("TContacts", "[parseContactsList] -- params error : contacts == null *** ");
            return null;
        }

        // 清空Id集合。
        delCpy.clear();

        ArrayList<SSStaffContact> users = null;
        ArrayList<ContactUpdateInfo.OperationOption> listOpOption = contactUpdateInfo.getOpList();
        if (listOpOption != null && listOpOption.size() > 0) {
            for (ContactUpdateInfo.OperationOption operationOption : listOpOption) {
                int opType = operationOption.getOpType();
                ArrayList<SSStaffContact> abSet = operationOption.getUserList();
                // 操作方式，2：增加(修改)联系人信息，1：删除联系人信息
                if (abSet != null) {
                    if (2 == opType) { // 增加
                        // If several add entries appear, only the last list is returned, because
                        // each one replaces the one before. Null entries in that list are kept.
                        users = abSet;
                    } else if (1 == opType) { // 删除
                        for (SSStaffContact pair : abSet) {
                            if (pair != null) {
                                // Deleted ids are gathered across all entries. Null contacts are
                                // skipped, and duplicates are not removed.
                                delCpy.add(pair.getUAId());
                            }
                        }
                    }
                }
            }
        }

        // 返回增加或修改
        return users;
    }

    /**
     * 激活组织回复
     *
     * @param success -true,请求成功。
     * @param ret     -请求结果。
     * @param msg     -Iwi对象。
     */
    private void proccessActivateCompanyResult(boolean success, String ret, WiMessage msg) {
        // The stored request is looked up by the incoming message; this relies on the request
        // still being in the map when the reply arrives.
        ActivateCompanyRequest request = (ActivateCompanyRequest) mCompanyManagerOperation.findWiMessageFromMap(msg);

        // 是否同意加入公司的类型
        String invitedType = ((InviteConfirm) request.getTasks().get(0)).getVariables().getInvitationStatus();

        // 不是同意或者拒绝不发送广播
        if ((!"AGREED".equals(invitedType) && !"REJECTED".equals(invitedType)) || !success) {
            return;
        }

        // The broadcast action is the message type written as a decimal string, so receivers must
        // register for that exact number text, not a named action.
        Intent intent = new Intent(String.valueOf(msg.getWiType()));
        intent.putExtra("companyId", ((InviteConfirm) request.getTasks().get(0)).getVariables().getInviterOrgId());
        intent.putExtra("WI_MSG_RET", ret);
        intent.putExtra("INVITED_TYPE", invitedType);
        intent.putExtra("INVITED_ID", ((InviteConfirm) request.getTasks().get(0)).getTaskId());
        mContactsOperation.sendBroadcast(intent);
        // 如果是同意，则重新下载所有的公司列表
        if ("AGREED".equals(invitedType)) {
            // getInvitationType() is called before equals, so a null invitation type throws here.
            if (((InviteConfirm) request.getTasks().get(0)).getVariables().getInvitationType().equals("COLLEAGUE")) {
                mCompanyManagerOperation.toast(CPResourceUtil.getStringContent("join_company_success"));// 加入成功
            }
            // The company list is reloaded on every agreement, whatever the invitation type; only
            // the toast is limited to "COLLEAGUE" invitations.
            mCompanyManagerOperation.doDownloadCompanyListRequest(false);
        }

    }

}
