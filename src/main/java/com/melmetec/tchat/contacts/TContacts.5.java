package com.melmetec.tchat.contacts;

import android.content.Intent;
import android.text.TextUtils;
import com.melmetec.tchat.apploader.LoadCallback;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.cache.ContactsCache;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.define.IconQueryCallback;
import com.melmetec.tchat.contacts.error.GroupErrorCodeEnum;
import com.melmetec.tchat.contacts.message.DisGInfo;
import com.melmetec.tchat.contacts.message.DisGroupAnnoInfo;
import com.melmetec.tchat.contacts.message.DisGroupMemberUpdateInfo;
import com.melmetec.tchat.contacts.message.DisOpList;
import com.melmetec.tchat.contacts.message.DisUserList;
import com.melmetec.tchat.contacts.message.QueryDisGroupInfoRequest;
import com.melmetec.tchat.contacts.message.QueryDisGroupInfoResult;
import com.melmetec.tchat.contacts.message.QueryDisGroupMembersRequest;
import com.melmetec.tchat.contacts.message.QueryDisGroupMembersResult;
import com.melmetec.tchat.contacts.message.QuitCompanyRequest;
import com.melmetec.tchat.contacts.message.QuitDisGroupRequest;
import com.melmetec.tchat.contacts.message.QuitDisGroupResult;
import com.melmetec.tchat.contacts.message.ReceiveDiscussApplySuccess;
import com.melmetec.tchat.contacts.message.ReceiveDiscussDel;
import com.melmetec.tchat.contacts.message.ReceiveDiscussDismiss;
import com.melmetec.tchat.contacts.message.ReceiveDiscussInforUpdate;
import com.melmetec.tchat.contacts.message.ReceiveDiscussInviteConfirm;
import com.melmetec.tchat.contacts.message.ReceiveDiscussInviteResult;
import com.melmetec.tchat.contacts.message.ReceiveFriendInvite;
import com.melmetec.tchat.contacts.message.ReceiveFriendInviteConfirm;
import com.melmetec.tchat.contacts.message.ReceiveFriendMdy;
import com.melmetec.tchat.contacts.operation.CompanyManagerOperation;
import com.melmetec.tchat.contacts.operation.DiscussGroupOperation;
import com.melmetec.tchat.contacts.operation.FriendOperation;
import com.melmetec.tchat.disgroup.message.DisGroupInfo;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.robotplugin.IRobotAssistant;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import java.util.ArrayList;
import java.util.Objects;

/**
 * 对所有的通信录相关的消息进行预处理的类,记录所有的客户端版本号信息.
 * 此模块负责缓存通信录的数据.
 */
public class TContacts extends Base implements ITContacts,IRobotAssistant,LoadCallback,IconQueryCallback{

    private static final String DISGROUP = CPResourceUtil.getStringContent("discuss_group");/*讨论组*/

    private CompanyManagerOperation mCompanyManagerOperation;/*公司管理*/
    private FriendOperation         mFriendOperation;/*好友管理*/
    private DiscussGroupOperation   mDiscussGroupOperation;/*讨论组管理*/
    private ContactsCache           mContactsCache;


    /**处理查询群资料信息*/
    private int proccessQueryGroupInfoResult(boolean iSuccessed,String code, WiMessage wiMessage) {
        // A missing group is not reported as a server error, because the branch further down
        // handles it by deleting the local conversation and notifications.
        if (!iSuccessed && !code.equals(GroupErrorCodeEnum.ERR_GROUPID_NO_EXIST.getCode() + "")) {
            /** 去掉群不存在错误码 */
            getServerErrorCode().showServerErrorCode(wiMessage.getRet());
        }
        QueryDisGroupInfoRequest queryDisGroupInfoRequestMsg = (QueryDisGroupInfoRequest) mDiscussGroupOperation.findWiMessageFromMap(wiMessage);
        // A reply that cannot be matched to a pending request is dropped without notifying the UI,
        // and the method returns 0.
        if (queryDisGroupInfoRequestMsg == null) {
            return 0;
        }
        String gId = queryDisGroupInfoRequestMsg.getgId();
        QueryDisGroupInfoResult queryDisGroupInfoResultMsg = null;
        if (iSuccessed) {   /**处理查询结果*/
            queryDisGroupInfoResultMsg = (QueryDisGroupInfoResult) wiMessage;
            String companyId = queryDisGroupInfoResultMsg.getgCrtCpyId();
            /*转发群消息免打扰设置*/
            int doNotDisturb = (queryDisGroupInfoResultMsg.getgMsgType() == 1) ? 0 : 1 ;
            mDiscussGroupOperation.updateConvertMessageDnd(companyId,queryDisGroupInfoResultMsg.getgId(),doNotDisturb,true);
            /*详细数据存入缓存*/
            mContactsCache.updateDisGroupDetailInfo(gId,queryDisGroupInfoResultMsg);
            DisGroupInfo disGroupInfo = getDisGroupBasicInfo(gId, companyId);
            // Any request type other than 1 always rebuilds the group info from the result and
            // stores it through the meeting update, even when a cached entry exists. Only type 1
            // falls through to the plain insert or the field-by-field refresh below.
            if (queryDisGroupInfoRequestMsg.getFromMeetingType() != 1) {  /**如果是会议Activity请求返回的*/
                DisGroupInfo groupInfo = mContactsCache.fillDisGroupInfo(queryDisGroupInfoResultMsg, queryDisGroupInfoRequestMsg.getFromMeetingType());
                mContactsCache.updateDisGroupInfoForMeeting(queryDisGroupInfoResultMsg.getgCrtCpyId(),groupInfo);

                // Member data is refreshed after the group info has been cached, so the member
                // query finds the group entry in place.
                wrapperQueryDisGroupUser(gId, false);
            } else if (disGroupInfo == null) {
                DisGroupInfo groupInfo = mContactsCache.fillDisGroupInfo(queryDisGroupInfoResultMsg, queryDisGroupInfoRequestMsg.getFromMeetingType());
                mContactsCache.updateDisGroupInfo(companyId,groupInfo);

                wrapperQueryDisGroupUser(gId, false);
            } else { /**更新缓存信息，主要是群成员的个数，群聊的名字*/
                // Only the member count and notify setting are written when they differ. The group
                // name is written every time.
                if (disGroupInfo.getgUserNum() != queryDisGroupInfoResultMsg.getgUserNum()) {
                    // 数据变化，需要更新
                    mContactsCache.updateGroupMembersNum(companyId,gId,queryDisGroupInfoResultMsg.getgUserNum());
                }
                if (disGroupInfo.getgMsgType() != queryDisGroupInfoResultMsg.getgMsgType()) {
                    mContactsCache.updateGroupNotifySettings(gId,queryDisGroupInfoResultMsg.getgMsgType());
                }
                mContactsCache.updateGroupName(companyId,gId,queryDisGroupInfoResultMsg.getGroupName());
            }
        } else if (code.equals(GroupErrorCodeEnum.ERR_GROUPID_NO_EXIST.getCode() + "")) {
            String companyId = getCompanyId(gId);
            mDiscussGroupOperation.deleteConversation(companyId,gId,true);
            DisGroupAnnoInfo disGroupAnnoInfo = new DisGroupAnnoInfo();
            disGroupAnnoInfo.setgId(gId);
            disGroupAnnoInfo.setActionType(3);
            ArrayList<DisGroupAnnoInfo> disGroupAnnoInfoArrayList = new ArrayList<>();
            disGroupAnnoInfoArrayList.add(disGroupAnnoInfo);
            mContactsCache.deleteGroupNotifications(disGroupAnnoInfoArrayList);
        }
        // The UI is notified whether the query succeeded or failed. The detail extras are added
        // only when the result was cast on success.
        Intent baseNotifyIntent = mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);
        baseNotifyIntent.putExtra("flag_disgroup_ret", code);
        baseNotifyIntent.putExtra("groupid_key", queryDisGroupInfoRequestMsg.getgId());
        if(queryDisGroupInfoResultMsg != null){
            baseNotifyIntent.putExtra("flag_disgroup_detail",JsonTools.bean2Json(queryDisGroupInfoResultMsg));
            baseNotifyIntent.putExtra("groupid_msgtype",queryDisGroupInfoResultMsg.getgMsgType());
            baseNotifyIntent.putExtra("opt_userNum",queryDisGroupInfoResultMsg.getgUserNum());
            baseNotifyIntent.putExtra("groupname_key",queryDisGroupInfoResultMsg.getgName());
        }
        mDiscussGroupOperation.notifyUI(baseNotifyIntent);
        return 1;
    }

    /**处理查询群成员信息*/
    private int proccessQueryGroupUserResult(boolean iSuccessed, String requestSeq, WiMessage wiMessage) {
        // The request may be null here. In that case the cache is not touched, but the UI is still
        // notified.
        QueryDisGroupMembersRequest queryDisGroupMembersRequestMsg = (QueryDisGroupMembersRequest) mDiscussGroupOperation.findWiMessageFromMap(wiMessage);
        if (iSuccessed) {  /**处理查询结果*/
            QueryDisGroupMembersResult queryDisGroupMembersResultMsg = (QueryDisGroupMembersResult) wiMessage;
            if (queryDisGroupMembersRequestMsg != null && queryDisGroupMembersResultMsg != null && queryDisGroupMembersResultMsg.getOpList() != null && queryDisGroupMembersResultMsg.getOpList().size() > 0) {
                /**服务器返回的成员名字为空时,根据成员UAId查询名字*/
                String currentUserCompanyId = Base.getCurrentUserCompanyId();
                // Only entries with op type 2 are checked. Any member whose name is empty is
                // filled from the local user lookup, so the cache never stores a blank name for a
                // member the lookup can resolve.
                for (DisOpList disOpList : queryDisGroupMembersResultMsg.getOpList()) {
                    if (disOpList.getOpType() == 2) {
                        for (DisUserList disUserList : disOpList.getUserList()) {
                            if(TextUtils.isEmpty(disUserList.getgUName())){
                                disUserList.setgUName(queryUserName(currentUserCompanyId,disUserList.getUAId()));
                            }
                        }
                    }
                }
                String gId = queryDisGroupMembersRequestMsg.getgId();
                int updateCount = mContactsCache.updateDisGroupMembers(gId,queryDisGroupMembersResultMsg);
                // The member version, the group icon and the discussion icon are updated only when
                // the cache reports changed rows, so a reply that changes nothing leaves the
                // stored version as it was.
                if (updateCount > 0) {
                    mContactsCache.updateDisGroupUserVersion(queryDisGroupMembersRequestMsg.getCompanyId(),gId,(int) queryDisGroupMembersResultMsg.getgUserVersion());
                    updateGroupIcon(gId);
                    getDiscussIcon(gId);
                }
            }
        }
        Intent baseNotifyIntent = mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);
        mDiscussGroupOperation.notifyUI(baseNotifyIntent);
        return 1;
    }

    /**处理退出公司*/
    private void proccessQuitCompanyResult(boolean iSuccessed, WiMessage wiMessage) {
        QuitCompanyRequest quitCompanyRequest = (QuitCompanyRequest) mCompanyManagerOperation.findWiMessageFromMap(wiMessage);
        // The value "0" is passed on when the quit failed or the request could not be matched, and
        // no local data is deleted in that case.
        String companyId = "0";
        int deleteResult = 0;
        if (iSuccessed && quitCompanyRequest != null) { /**退出成功,删除本地公司所有关联的数据*/
            companyId = quitCompanyRequest.getcpyId();
            deleteResult = deleteCompany(companyId);
        }
        mCompanyManagerOperation.proccessQuitCompanyResult(iSuccessed,wiMessage,companyId,deleteResult);
    }

    /**处理退出群资料*/
    private int proccessQuitGroupResult(boolean iSuccessed, String code, WiMessage wiMessage) {
        // The value "0" stays as the group id sent to the UI unless a local group was actually
        // removed.
        String gId = "0";
        Intent iQuitGroupResult = mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);
        if (iSuccessed) {
            mDiscussGroupOperation.toast(CPResourceUtil.getStringContent("tips_quit_disgroup_successed"));
            QuitDisGroupRequest quitDisGroupRequest = (QuitDisGroupRequest) mDiscussGroupOperation.findWiMessageFromMap(wiMessage);
            QuitDisGroupResult resultMsg = (QuitDisGroupResult) wiMessage;
            if (quitDisGroupRequest != null && resultMsg != null) {
                String companyId = getCompanyId(quitDisGroupRequest.getgId());
                int retDel = mContactsCache.deleteGroupInfo(companyId,quitDisGroupRequest.getgId());
                if(retDel > 0){
                    // The version is saved only when a row was deleted, so the local version never
                    // moves ahead of the cached data.
                    mContactsCache.saveDisGroupVersion(companyId, 7,resultMsg.getGroupVersion());//保存讨论组版本号
                }
                gId = quitDisGroupRequest.getgId();
                removeCacheByGroupId(quitDisGroupRequest.getgId());
            }
        } else {
            QuitDisGroupRequest quitDisGroupRequest = (QuitDisGroupRequest) mDiscussGroupOperation.findWiMessageFromMap(wiMessage);
            // A failed reply with no matching request returns without notifying the UI.
            if (quitDisGroupRequest == null) {
                return 1;
            }
            // The server says the user is no longer a member. This is treated as a successful
            // quit: local data is deleted, and the intent's action and return code are rewritten
            // to the success values so the UI follows the success path.
            if ((GroupErrorCodeEnum.ERR_GROUPUSER_NO_EXIST.getCode() + "").equals(code)) {  //你已经不是群成员，直接删除本地群
                mDiscussGroupOperation.toast(CPResourceUtil.getStringContent("tips_quit_disgroup_successed"));/*同样提示退出成功  因为实际目的也是退出该群*/
                String companyId = getCompanyId(quitDisGroupRequest.getgId());
                int retDel = mContactsCache.deleteGroupInfo(companyId,quitDisGroupRequest.getgId());
                if(retDel > 0 ){
                    removeCacheByGroupId(quitDisGroupRequest.getgId());
                    gId = quitDisGroupRequest.getgId();/*当前群资料*/
                }
                iQuitGroupResult.setAction("536876819");  //处理为成功，跳到退出群后的 页面处理
                iQuitGroupResult.putExtra("WI_MSG_RET", "0");
            } else {
                // 退群失败
                VDialogAdapter.getDialogInstance().toast(mContext,CPResourceUtil.getStringContent("tips_quit_disgroup_failed"));
            }
        }
        iQuitGroupResult.putExtra("groupid_key", gId);
        mDiscussGroupOperation.notifyUI(iQuitGroupResult);
        return 1;
    }

    /**处理收到增加好友邀请*/
    private void proccessReceiveFriendInvite(boolean iSuccessed, WiMessage wiMessage) {
        if (iSuccessed) {
            ReceiveFriendInvite receiveFriendInviteMsg = (ReceiveFriendInvite) wiMessage;
            String cpyId = receiveFriendInviteMsg.getCpyId();
            // The friend version is read with type 8.
            int friendVersion = mContactsCache.getContactVersion(cpyId,8);
            mFriendOperation.proccessReceiveFriendInvite(iSuccessed,wiMessage,receiveFriendInviteMsg,friendVersion);
        }
    }

    /**处理 收到加好友请求的回复 == 已经被被加好友确认添加*/
    private void proccessReceiveFriendInviteConfirm(boolean iSuccessed, WiMessage wiMessage) {
        if (iSuccessed) {
            ReceiveFriendInviteConfirm receiveFriendInviteConfirm = (ReceiveFriendInviteConfirm) wiMessage;
            int friendVersion = mContactsCache.getContactVersion(receiveFriendInviteConfirm.getCpyId(),8);
            mFriendOperation.proccessReceiveFriendInviteConfirm(iSuccessed,wiMessage,receiveFriendInviteConfirm,friendVersion);
        }
    }

    /**处理收到好友修改*/
    private void proccessReceiveFriendModify(boolean iSuccessed, WiMessage wiMessage) {
        if (iSuccessed) {
            ReceiveFriendMdy receiveFriendMdy = (ReceiveFriendMdy) wiMessage;
            // Friend modify reads the contact version with type 0, unlike invite and confirm,
            // which use type 8.
            int friendVersion = mContactsCache.getContactVersion(receiveFriendMdy.getCpyId(),0);
            mFriendOperation.proccessReceiveFriendModify( iSuccessed,wiMessage, receiveFriendMdy,friendVersion);
        }
    }

    /**处理被群主或管理员踢出讨论组*/
    private int proccessReceiveGroupDel(WiMessage wiMessage) {
        ReceiveDiscussDel del = (ReceiveDiscussDel) wiMessage;
        if (del == null) {
            return 0;
        }
        Intent iReceiveDiscussDel = mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);
        String cpyId = del.getCpyId();
        String companyId = cpyId;
        // If the message carries no usable company id, the company is looked up from the cached
        // group. When neither source yields a valid id, no local data is changed, but the UI is
        // still notified.
        if(!SCPSystemUtil.isValidCompanyId(cpyId)){
            companyId = mContactsCache.getGroupCompanyID(del.getgId());/*根据群ID获取公司ID*/
        }
        if(SCPSystemUtil.isValidCompanyId(companyId)){
            String gName = mContactsCache.getGroupName(companyId,del.getgId());/*讨论组名字*/
            // The operator name is shortened with a limit of 4 before the removal text is
            // appended.
            String showTipContent = handleLongUserName(del.getOptUName(),4) + CPResourceUtil.getStringContent("tcontacts_removed_from_group");
            mContactsCache.updateDisGroupOperationTable(del,companyId,del.getOptUAId(),gName,showTipContent,"");

            int deleteCount = mContactsCache.deleteGroupInfo(del.getgId());
            // The notification-bar entry, the red point and the group version are updated only if
            // a group row was actually deleted, so a duplicate kick message adds no second notice.
            if (deleteCount > 0) {
                //发送通知栏消息提醒
                mDiscussGroupOperation.updateDisGroupNotifyConvers(companyId,showTipContent,System.currentTimeMillis(),-11L);
                mDiscussGroupOperation.setRedPointStatus(true,companyId);/*有新消息红点提醒*/
                mContactsCache.saveDisGroupVersion(companyId, 7,del.getGroupVersion()); // 保存讨论组版本
            }
            iReceiveDiscussDel.putExtra("groupname_key",gName);
        }
        iReceiveDiscussDel.putExtra("groupid_key",del.getgId());
        String optUName = del.getOptUName();/*操作者*/
        // If the server omits the operator's name, it is looked up from the operator id under the
        // resolved company id, which may be invalid at this point.
        iReceiveDiscussDel.putExtra("opt_userName",TextUtils.isEmpty(optUName) ? queryUserName(companyId,del.getOptUAId()) : optUName);
        mDiscussGroupOperation.notifyUI(iReceiveDiscussDel);
        // The group caches are cleared after the UI has been notified, whether or not a row was
        // deleted.
        removeCacheByGroupId(del.getgId());
        return 1;
    }

    /**处理讨论组被释放*/
    private int proccessReceiveGroupDismiss(WiMessage wiMessage) {
        ReceiveDiscussDismiss dismiss = (ReceiveDiscussDismiss) wiMessage;
        Intent iReceiveDiscussDismiss = mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);
        if (dismiss != null) {
            String cpyId = dismiss.getCpyId();
            String companyId = cpyId;
            if(!SCPSystemUtil.isValidCompanyId(cpyId)){
                companyId = getCompanyId(dismiss.getgId());
            }
            DisGroupInfo disGroupBasicInfo = getDisGroupBasicInfo(dismiss.getgId(),companyId);
            // A dismissal for a group that is not cached leaves no operation record or notice.
            // Only the caches are cleared and the UI is notified without group extras.
            if (disGroupBasicInfo != null ) {
                String tipAction =  CPResourceUtil.getStringContent("tcontacts_group_dissolution");    /*讨论组解散*/

                mContactsCache.updateDisGroupOperationTable(dismiss,companyId,getCurrentUaid(),disGroupBasicInfo.getgName(),tipAction,"");
                /*删除群信息*/
                int deleteCount = mContactsCache.deleteGroupInfo(dismiss.getgId());
                if (deleteCount > 0) {
                    mDiscussGroupOperation.updateDisGroupNotifyConvers(companyId,tipAction,System.currentTimeMillis(),-11L);
                    mDiscussGroupOperation.setRedPointStatus(true,companyId);/*有新消息红点提醒*/
                    mContactsCache.saveDisGroupVersion(companyId, 7,dismiss.getGroupVersion()); // 保存讨论组版本
                }
            }
            if(disGroupBasicInfo != null){
                iReceiveDiscussDismiss.putExtra("group_type",disGroupBasicInfo.getgType());
                iReceiveDiscussDismiss.putExtra("groupid_key",dismiss.getgId());
                iReceiveDiscussDismiss.putExtra("groupname_key",disGroupBasicInfo.getgName());
            }
            removeCacheByGroupId(dismiss.getgId());
        }
        mDiscussGroupOperation.notifyUI(iReceiveDiscussDismiss);
        return 1;
    }

    /**处理同意申请进群，通知申请人*/
    private int proccessReceiveGroupInApplySuccess(WiMessage wiMessage) {
        ReceiveDiscussApplySuccess receiveDiscussApplySuccess = (ReceiveDiscussApplySuccess) wiMessage;
        if (receiveDiscussApplySuccess != null) {
            String companyId;/*公司ID*/
            // When the group info is present, its operator company id is used. Otherwise the
            // company is looked up from the group id.
            if (receiveDiscussApplySuccess.getgInfo() != null) {
                companyId = receiveDiscussApplySuccess.getgInfo().getOptCpyId();
            } else{
                companyId = getCompanyId(receiveDiscussApplySuccess.getgId());
            }
            DisGroupInfo disGroupInfo = null;
            if (receiveDiscussApplySuccess.getgInfo() != null) {
                DisGInfo disGInfo = receiveDiscussApplySuccess.getgInfo();
                disGroupInfo = DisGroupInfo.generateGroupInforByApplySuccess(receiveDiscussApplySuccess.getgId(),disGInfo.getgType(),disGInfo.getMstpGId(),disGInfo.getgName(),disGInfo.getgUserNum());
                // The group type is kept from any existing local entry, because the info built
                // from the apply message does not carry it.
                DisGroupInfo disGroupInfoByGId = getGroupInfo(receiveDiscussApplySuccess.getgId());
                if (disGroupInfoByGId != null) {
                    disGroupInfo.setGroupType(disGroupInfoByGId.getGroupType());/*群类型*/
                }
            }
            // disGroupInfo is null when the message has no group info, and it is still passed to
            // the cache here.
            int result = mContactsCache.updateDisGroupInfo(companyId,disGroupInfo);
            if (result > 0) {
                mContactsCache.saveDisGroupVersion(companyId, 7,(int) receiveDiscussApplySuccess.getGroupVersion()); // 保存讨论组版本
            }
            // Full info and member queries are sent only for a valid group id, so the cache gets
            // the details the apply message lacks.
            if (SCPSystemUtil.isValidGroupId(receiveDiscussApplySuccess.getgId())) {
                wrapperQueryDisGroupInfo(receiveDiscussApplySuccess.getgId(), false);
                wrapperQueryDisGroupUser(receiveDiscussApplySuccess.getgId(), false);
            }
        }
        Intent iOnReceiveInApplySuccess = mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);
        if (receiveDiscussApplySuccess != null) {
            iOnReceiveInApplySuccess.putExtra("groupid_key", receiveDiscussApplySuccess.getgId());
            if (receiveDiscussApplySuccess.getgInfo() != null) {
                iOnReceiveInApplySuccess.putExtra("groupname_key", receiveDiscussApplySuccess.getgInfo().getgName());
            }
        }
        mDiscussGroupOperation.notifyUI(iOnReceiveInApplySuccess);
        return 1;
    }

    /**处理讨论组IM侧邀请的用户在APP侧确认逻辑*/
    private int proccessReceiveGroupInforConfirm(WiMessage wiMessage) {
        ReceiveDiscussInviteConfirm receiveDiscussInviteConfirm = (ReceiveDiscussInviteConfirm) wiMessage;
        if (receiveDiscussInviteConfirm != null) {
            ReceiveDiscussInviteConfirm.DiscussInfo discussInfo = receiveDiscussInviteConfirm.getgInfo();
            String accessAction = CPResourceUtil.getStringContent("tcontacts_invite_join_group");    //邀请加入了群。

            // Without group info nothing is recorded and the UI is not notified.
            if (discussInfo != null) {
                String optCpyId = discussInfo.getOptCpyId();
                // The operation record uses a name limit of 3, while the notification text below
                // uses a limit of 4.
                String tipAction = handleLongUserName(discussInfo.getOptUName(),3) + accessAction;
                int updateCount = mContactsCache.updateDisGroupOperationTable(receiveDiscussInviteConfirm,optCpyId,discussInfo.getOptUAId(),discussInfo.getgName(),tipAction,discussInfo.getOptUName());
                if (updateCount > 0) {
                    String discussionInfo = handleLongUserName(discussInfo.getOptUName(),4) + accessAction;
                    mDiscussGroupOperation.updateDisGroupNotifyConvers(optCpyId,discussionInfo,System.currentTimeMillis(),-11L);
                    mDiscussGroupOperation.setRedPointStatus(true,optCpyId);/*有新消息红点提醒*/
                }
                Intent mIntent = mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);
                mIntent.putExtra("discussionGroupId",receiveDiscussInviteConfirm.getgId());/*群组id*/
                mDiscussGroupOperation.notifyUI(mIntent);
            }
        }
        return 1;
    }

    /**处理 邀请加入群回应*/
    private int proccessReceiveGroupInforInvite(WiMessage wiMessage) {
        ReceiveDiscussInviteResult receiveDiscussInviteResult = (ReceiveDiscussInviteResult) wiMessage;
        if (receiveDiscussInviteResult != null) {
            String groupId = receiveDiscussInviteResult.getgId();
            String cpyIdTmp = receiveDiscussInviteResult.getCpyId();
            String companyId = cpyIdTmp;
            if(!SCPSystemUtil.isValidCompanyId(cpyIdTmp)){
                companyId = getCompanyIdByGroupId(groupId);/*获取公司ID*/
            }
            // Without a valid company id the reply is only logged. The method returns before the
            // UI is notified.
            if (!SCPSystemUtil.isValidCompanyId(companyId)) {
                logd("can not get normal companid " + companyId);
                return 1;
            }
            String refuse = CPResourceUtil.getStringContent("disagree");    /*拒绝*/
            String agree = CPResourceUtil.getStringContent("agree");       /*同意*/
            String action = CPResourceUtil.getStringContent("tcontacts_join_group");
            String gName = getGroupName(companyId,groupId,DISGROUP);
            String userName = handleLongUserName(getUserName(receiveDiscussInviteResult.getUAId(),companyId),4);
            // Result 0 means the invite was refused, and any other value means it was agreed.
            String content = userName + (receiveDiscussInviteResult.getResult() == 0 ? refuse : agree) + action ;
            boolean isCurrentUser = Objects.equals(receiveDiscussInviteResult.getUAId(), getCurrentUaid());
            int updateCount = mContactsCache.updateDisGroupOperationTable(receiveDiscussInviteResult,companyId,receiveDiscussInviteResult.getUAId(),gName,content,"");
            if (updateCount > 0) {
                String gName1 = "";
                // The default DISGROUP label is not appended to the notice; only a real group name
                // is, so a group with no name gets a notice that ends at the action text.
                if (!gName.equals(DISGROUP)) {
                    gName1 = gName;
                }
                // Anything longer than 6 characters is cut to its first 3 plus "...", so a
                // 7-character name becomes 3 characters and an ellipsis, while a name of exactly 6
                // characters stays whole.
                gName1 = gName1.length() > 6 ? gName1.substring(0, 3) + "..." : gName1;
                String optUName = userName;
                String discussInfo = optUName + (receiveDiscussInviteResult.getResult() == 0 ? refuse : agree) + action + gName1;
                mDiscussGroupOperation.updateDisGroupNotifyConvers(companyId,discussInfo,System.currentTimeMillis(),-11L);
                mDiscussGroupOperation.setRedPointStatus(true,companyId);/*有新消息红点提醒*/
            }
            // This runs after the red point may have been turned on above, so when the current
            // user sent the reply the red point always ends up cleared for that company.
            if (isCurrentUser) {
                /*自己操作取消红点提示*/
                mDiscussGroupOperation.setRedPointStatus(false,companyId);
            }
        }
        Intent iOnReceiveInviteResult = mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);

        if (receiveDiscussInviteResult != null) {
            iOnReceiveInviteResult.putExtra("groupid_key", receiveDiscussInviteResult.getgId());
        }

        mDiscussGroupOperation.notifyUI(iOnReceiveInviteResult);
        return 1;
    }

    /**重名更新群资料*/
    private int proccessReceiveGroupInforUpdate(WiMessage wiMessage) {
        ReceiveDiscussInforUpdate instance = (ReceiveDiscussInforUpdate) wiMessage;
        int result = -1;
        Intent iReceiveDiscussInforUpdate = mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);
        if (instance != null) {
            // getgInfo() is dereferenced here before the null check further down.
            String gCrtCpyId = instance.getgInfo().getgCrtCpyId();
            String oldGroupName = getGroupName(gCrtCpyId,instance.getgId());
            // A rename broadcast is sent only when the name differs from the cached one. The text
            // differs depending on whether the current user made the change.
            if (!oldGroupName.equals(instance.getgInfo().getgName())) {     /*如果群名不一样,则发出通知更换名字*/
                DisGroupMemberUpdateInfo disGroupMemberUpdateInfo = new DisGroupMemberUpdateInfo();
                disGroupMemberUpdateInfo.setCpyId(instance.getgInfo().getgCrtCpyId());
                disGroupMemberUpdateInfo.setgId(instance.getgId());
                if (instance.getgInfo().getOperUserId().equals(Base.getCurrentUserUaid())) {
                    disGroupMemberUpdateInfo.setContent("你修改了群聊名称为 " + instance.getgInfo().getgName());
                } else {
                    String disGroupMemberNickName = getDisGroupMemberNickName(instance.getgId(), instance.getgInfo().getOperUserId());
                    disGroupMemberUpdateInfo.setContent(disGroupMemberNickName + " 修改了群聊名称为 " + instance.getgInfo().getgName());
                }
                String param = JsonTools.bean2Json(disGroupMemberUpdateInfo);
                mDiscussGroupOperation.sendLocalBroadcast("group_mmebers_update_action", param);
            }
            /**更新群资料表*/
            if (instance.getgInfo() != null) {
                result = mContactsCache.modifyDisGroupInfo(instance.getgInfo().getgCrtCpyId(),instance.getgId(),instance.getgInfo().getgName(),instance.getgInfo().getgType());
            }
            // The group version is saved only when the modify changed rows and a valid company id
            // is found. The creator's company id is tried first, then the id cached for the group.
            if (result > 0) { /** 保存讨论组版本*/
                String companyId =instance.getgInfo().getgCrtCpyId();
                if(!SCPSystemUtil.isValidCompanyId(companyId)){
                    companyId = getGroupCompanyID(instance.getgId());
                }
                if(SCPSystemUtil.isValidCompanyId(companyId)){
                    mContactsCache.saveDisGroupVersion(companyId, 7,instance.getGroupVersion());
                }
            }
            iReceiveDiscussInforUpdate.putExtra("groupid_key", instance.getgId());     /**群ID*/
            iReceiveDiscussInforUpdate.putExtra("groupname_key",instance.getgInfo().getgName());/**群名*/
        }
        mDiscussGroupOperation.notifyUI(iReceiveDiscussInforUpdate);
        return 1;
    }
}
