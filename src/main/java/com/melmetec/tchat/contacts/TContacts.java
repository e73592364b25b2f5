/*
 * Keeps the user's companies, contacts, departments, friend circle and discuss groups in a local
 * cache and keeps that cache in line with the server. Outgoing requests go through the six
 * operation objects built in initDbAndOperation. Server replies and pushes enter through
 * mgrHandleMessage and are queued to the ContactsHandler worker thread, where handleWiMessage
 * routes them by numeric type, mostly to a proccess/process method. Such a method fetches the
 * matching request from the operation's pending map, writes the change into ContactsCache, saves a
 * group or contact version, then hands the message back to the operation to broadcast or toast.
 * The current company lives in Base's static fields, and pending company invites live in
 * inviteCompanyListInfoMap and tempInfoList, switched by hasInit. doInit, reached through onCreate
 * or the map constructor, must run before any other call, because it creates the handler, the
 * cache and the operations.
 */
package com.melmetec.tchat.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import com.melmetec.tchat.apploader.LoadCallback;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IComponentCallback;
import com.melmetec.tchat.business.define.ITBusiness;
import com.melmetec.tchat.cache.WiCacheTools;
import com.melmetec.tchat.contacts.cache.ContactsCache;
import com.melmetec.tchat.contacts.constants.ReceiveMsgConfig;
import com.melmetec.tchat.contacts.db.ContactsUpdateAdapter;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.define.IconQueryCallback;
import com.melmetec.tchat.contacts.error.ContactsErrorCodeManager;
import com.melmetec.tchat.contacts.message.AddCompanyOrgRequest;
import com.melmetec.tchat.contacts.message.AddCompanyPostRequest;
import com.melmetec.tchat.contacts.message.CompanyIDInfor;
import com.melmetec.tchat.contacts.message.CompanyUserInforForAdd;
import com.melmetec.tchat.contacts.message.DelCompanyOrgRequest;
import com.melmetec.tchat.contacts.message.DisGroupMemberInfo;
import com.melmetec.tchat.contacts.message.DisGroupMemberUpdateInfo;
import com.melmetec.tchat.contacts.message.InviteInfo;
import com.melmetec.tchat.contacts.message.OrgInfor;
import com.melmetec.tchat.contacts.message.ReceiveDiscussUserUpdate;
import com.melmetec.tchat.contacts.message.ReceiveGroupUserUpdate;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.contacts.message.SSOrganization;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.contacts.message.TrfUserList;
import com.melmetec.tchat.contacts.operation.CompanyManagerOperation;
import com.melmetec.tchat.contacts.operation.ContactsOperation;
import com.melmetec.tchat.contacts.operation.DepartmentOperation;
import com.melmetec.tchat.contacts.operation.DiscussGroupOperation;
import com.melmetec.tchat.contacts.operation.FriendOperation;
import com.melmetec.tchat.contacts.operation.WiContactsIconOperation;
import com.melmetec.tchat.contacts.util.ContactsSPUtils;
import com.melmetec.tchat.contacts.util.SSGroupPhotoCacheManager;
import com.melmetec.tchat.disgroup.message.DisGroupInfo;
import com.melmetec.tchat.download.ITDownloader;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.robotplugin.IRobotAssistant;
import com.melmetec.tchat.robotplugin.TRobotContact;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSharedPreferencesUtils;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.versionmgr.TVersion;
import com.melmetec.tchat.contacts.message.ActivateCompanyRequest;
import com.melmetec.tchat.contacts.message.ContactUpdateInfo;
import com.melmetec.tchat.contacts.message.ContactConstant;
import com.melmetec.tchat.contacts.message.Credentials;
import com.melmetec.tchat.contacts.message.DeleteFriendRequest;
import com.melmetec.tchat.contacts.message.ModifyCompanyUserRequest;
import com.melmetec.tchat.contacts.message.ModifyUserInforRequest;
import com.melmetec.tchat.contacts.message.PostInfo;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.bean.ComUseAppInfo;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.melmetec.tchat.apploader.AppLoader;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.contacts.error.GroupErrorCodeEnum;
import com.melmetec.tchat.contacts.message.AddCompanyUserRequest;
import com.melmetec.tchat.contacts.message.AddCompanyUserResult;
import com.melmetec.tchat.contacts.message.ApplyJoinDisGroupRequest;
import com.melmetec.tchat.contacts.message.BreakDisGroupRequest;
import com.melmetec.tchat.contacts.message.CancelDisGroupManagerRequest;
import com.melmetec.tchat.contacts.message.CancelDisGroupManagerResult;
import com.melmetec.tchat.contacts.message.CreateDisGroupRequest;
import com.melmetec.tchat.contacts.message.CreateDisGroupResult;
import com.melmetec.tchat.contacts.message.DelCompanyUserRequest;
import com.melmetec.tchat.contacts.message.DelGansuUserInfoRequest;
import com.melmetec.tchat.contacts.message.DeleteDisGroupMemberRequest;
import com.melmetec.tchat.contacts.message.DeleteDisGroupMemberResult;
import com.melmetec.tchat.contacts.message.DeleteFriendClassifyRequest;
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
import com.melmetec.tchat.log.ReportManager;
import com.melmetec.tchat.contacts.error.FriendErrorCodeEnum;
import com.melmetec.tchat.contacts.message.ContactMessage;
import com.melmetec.tchat.contacts.message.DisGroupInviteFeedBackRequest;
import com.melmetec.tchat.contacts.message.FriendUser;
import com.melmetec.tchat.contacts.message.GetFriendInfoRequest;
import com.melmetec.tchat.contacts.message.GetFriendInfoResult;
import com.melmetec.tchat.contacts.message.GetFriendListRequest;
import com.melmetec.tchat.contacts.message.GetFriendListResult;
import com.melmetec.tchat.contacts.message.GetInviteHisRequest;
import com.melmetec.tchat.contacts.message.GetInviteHisResult;
import com.melmetec.tchat.contacts.message.InviteHisInfo;
import com.melmetec.tchat.contacts.message.InviteJoinDisGroupRequest;
import com.melmetec.tchat.contacts.message.InviteJoinDisGroupResult;
import com.melmetec.tchat.contacts.message.InviteResultRequest;
import com.melmetec.tchat.contacts.message.ModifyCompanyOrgRequest;
import com.melmetec.tchat.contacts.message.ModifyDisGroupInfoRequest;
import com.melmetec.tchat.contacts.message.ModifyDisGroupInfoResult;
import com.melmetec.tchat.contacts.message.ModifyDisGroupMemberCardRequest;
import com.melmetec.tchat.contacts.message.ModifyDisGroupMemberCardResult;
import com.melmetec.tchat.contacts.message.ModifyFriendClassifyRequest;
import com.melmetec.tchat.contacts.message.ModifyFriendInfoRequest;
import com.melmetec.tchat.util.StringUtil;
import com.melmetec.tchat.contacts.message.DisGInfo;
import com.melmetec.tchat.contacts.message.DisGroupAnnoInfo;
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
import com.melmetec.tchat.constants.GroupConstants;
import com.melmetec.tchat.contacts.message.AddRoleRequest;
import com.melmetec.tchat.contacts.message.AddRoleResult;
import com.melmetec.tchat.contacts.message.AuthCompanyRequest;
import com.melmetec.tchat.contacts.message.ChangeFriendClassifyRequest;
import com.melmetec.tchat.contacts.message.GInfor;
import com.melmetec.tchat.contacts.message.GroupListInfo;
import com.melmetec.tchat.contacts.message.OaFlowData;
import com.melmetec.tchat.contacts.message.OaFlowVar;
import com.melmetec.tchat.contacts.message.OrganizationUser;
import com.melmetec.tchat.contacts.message.QueryCompanyInivteRequest;
import com.melmetec.tchat.contacts.message.QueryCompanyInivteResult;
import com.melmetec.tchat.contacts.message.ReceiveCompanyDel;
import com.melmetec.tchat.contacts.message.ReceiveDiscussInvite;
import com.melmetec.tchat.contacts.message.ReceiveDiscussMsgTypeUpdate;
import com.melmetec.tchat.contacts.message.ReceiveDiscussUpdateGroupList;
import com.melmetec.tchat.contacts.message.ReceiveUserMdy;
import com.melmetec.tchat.contacts.message.SearchPublicDisGroupListResult;
import com.melmetec.tchat.contacts.message.SettingDisGroupManagerRequest;
import com.melmetec.tchat.contacts.message.SettingDisGroupManagerResult;
import com.melmetec.tchat.contacts.message.SettingDisGroupRecvTypeRequest;
import com.melmetec.tchat.contacts.message.SettingDisGroupRecvTypeResult;
import com.melmetec.tchat.contacts.message.UpdateContactBookListRequest;
import com.melmetec.tchat.contacts.message.UpdateContactBookListResult;
import com.melmetec.tchat.contacts.message.DepartUserInfo;
import com.melmetec.tchat.contacts.message.DownLoadUserIconRequest;
import com.melmetec.tchat.contacts.message.DownloadCompanyDetailResult;
import com.melmetec.tchat.contacts.message.DownloadOwnedAuthRequest;
import com.melmetec.tchat.contacts.message.DownloadOwnedAuthResult;
import com.melmetec.tchat.contacts.message.DownloadUaidsByMstpIdsResult;
import com.melmetec.tchat.contacts.message.DownloadUserConnsResult;
import com.melmetec.tchat.contacts.message.GetDepartUserRequest;
import com.melmetec.tchat.contacts.message.GetDepartUserResult;
import com.melmetec.tchat.contacts.message.PermissionInfo;
import com.melmetec.tchat.contacts.message.ReceiveAddrUpdate;
import com.melmetec.tchat.contacts.message.ReceiveAuthInfoUpdate;
import com.melmetec.tchat.contacts.message.ReceiveCpyInfoUpdate;
import com.melmetec.tchat.contacts.message.ReceiveDiscussGroupQuit;
import com.melmetec.tchat.contacts.message.ReceiveOrgUserInfoUpdate;
import com.melmetec.tchat.contacts.message.ReceiveUserInfoUpdate;
import com.melmetec.tchat.contacts.message.UpdateInfoRequest;
import com.melmetec.tchat.contacts.message.UpdateOrganizationUserRequest;
import com.melmetec.tchat.contacts.message.UserConns;
import com.melmetec.tchat.contacts.message.UserIdInfo;
import com.melmetec.tchat.contacts.message.UserList;
import com.melmetec.tchat.redpoint.RedPointMgr;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.robotplugin.model.RobotItem;
import android.graphics.Bitmap;
import android.os.Message;
import com.melmetec.tchat.base.ControllerMessage;
import com.melmetec.tchat.contacts.config.ControllerMessageDefine;
import com.melmetec.tchat.contacts.message.ContactBaseInforInOrg;
import com.melmetec.tchat.contacts.message.GroupItem;
import com.melmetec.tchat.contacts.message.SSDiscuss;
import com.melmetec.tchat.disgroup.message.QueryGroupResult;
import com.melmetec.tchat.message.bean.CommonNotifyInfo;
import com.melmetec.tchat.apploader.LoadItem;
import com.melmetec.tchat.base.MessageBusModeType;
import com.melmetec.tchat.business.define.IServerErrorCode;
import com.melmetec.tchat.contacts.message.MemberItem;
import com.melmetec.tchat.contacts.message.SSContactInviteInfo;
import com.melmetec.tchat.contacts.message.SSDicussInviteInfo;
import com.melmetec.tchat.contacts.message.SSDiscussMember;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.extendInterface.contact.ContactSrot;
import com.melmetec.tchat.contacts.message.ContactUserStatus;
import com.melmetec.tchat.contacts.message.DeleteContactRequest;
import com.melmetec.tchat.contacts.message.DownloadJoinedDisGroupListRequest;
import com.melmetec.tchat.contacts.message.DownloadJoinedDisGroupListResult;
import com.melmetec.tchat.contacts.message.GetFriendClassifyListRequest;
import com.melmetec.tchat.contacts.message.GetFriendClassifyListResult;
import com.melmetec.tchat.contacts.message.GetParamListRequest;
import com.melmetec.tchat.contacts.message.GetParamListResult;
import com.melmetec.tchat.contacts.message.GroupUserInfo;
import com.melmetec.tchat.contacts.message.OrgListInfo;
import com.melmetec.tchat.contacts.message.RemoveOrganizationUserRequest;
import com.melmetec.tchat.disgroup.message.GroupInfor;
import android.os.Looper;
import com.melmetec.tchat.contacts.config.MessageTypeDefine;
import com.melmetec.tchat.contacts.message.Paging;
import com.melmetec.tchat.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.HashMap;
import java.util.Set;

/**
 * Description: 联系人管理+好友管理<br>
 * 对所有的通信录相关的消息进行预处理的类,记录所有的客户端版本号信息.
 * 此模块负责缓存通信录的数据.
 * 业务管理
 * Contacts facade: most public calls delegate to a cache or an operation object. Work that must
 * run off the caller thread is posted to mContactsHandler, so those steps run one at a time in
 * posting order.
 */
@SuppressWarnings("unchecked")
public class TContacts extends Base implements ITContacts
    ,IRobotAssistant,LoadCallback,IconQueryCallback{
    private static final int CANCLE = 4;
    private static final String TAG = "TContacts";
    private static final int NEW_MSG_NOTIFICATION_ID = 1;
    /* 安装组件化管的版本号 **/
    private TVersion mVersion = new TVersion("3.0.9", TAG, 1);
    /** 聊天消息接受配置类 **/
    private ReceiveMsgConfig receiveMsgConfig = new ReceiveMsgConfig(); // 收到消息的类定义
    /** 单线程的工作线程 **/
    private HandlerThread mThread;
    /** 公司管理模块 **/
    private CompanyManagerOperation mCompanyManagerOperation;/*公司管理*/
    // 群头像缓存操作类。
    private SSGroupPhotoCacheManager ssGroupPhotoCacheManager;
    /** 好友分组相关操作 **/
    private FriendOperation         mFriendOperation;/*好友管理*/
    private DepartmentOperation mDepartmentOperation;
    private ContactsOperation mContactsOperation;
    private ContactsUpdateAdapter mContactsUpdateAdapter;
    private DiscussGroupOperation   mDiscussGroupOperation;/*讨论组管理*/
    /** 头像管理模块 **/
    private WiContactsIconOperation mContactsIconOperation;
    /** 联系人缓存管理模块 **/
    //联系人缓存
    private ContactsCache mContactsCache;
    /**
     * A ContactsHandler bound to mThread's looper, created in createWorkThread. It stays null
     * until doInit runs. ContactsCache gets a weak reference to it, so it must exist before the
     * cache is built. Work posted here from different callers is serialised, which is why
     * changeCompany, handleQuitCompany and the public query wrappers post Runnables instead of
     * calling the operations directly.
     */
    private Handler mContactsHandler; // 统一的处理线程
    /**
     * Filled lazily by getTDownloader from the component registry. It stays null, and the lookup
     * is retried on the next call, while no downloader component is registered.
     */
    private ITDownloader mITDownloaderBase;
    /** 警告音命名空间 **/
    private static String MSG_RINGTONE_FILE = "msg_ringtone_file";
    /** 聊天消息警告音URI键前缀 **/
    private static String CHATMSG_RINGTONE_URI = "chatmsg_ringtone_uri";
    /** 成员操作分隔符 **/
    private final static String SUFFIX = ",";
    /** 讨论组 **/
    private static final String DISGROUP = CPResourceUtil.getStringContent("discuss_group");/*讨论组*/
    /**
     * The same text as the marker modifyUserAvatar sends and modifyCompanyUser compares against
     * the literal "cleared", meaning the stored photo is to be blanked rather than kept.
     */
    private final static String CLEARED = "cleared";
    /** 组件间回调 **/
    // 注册组件回调
    private IComponentCallback componentCallback;
    // 助手组件
    private TRobotContact iRobotContact;
    private static final String MEETING_MGR = "com.melmetec.tchat.meeting.TMeeting";
    private static final String MEETING_MGR_GETMEETINGINFO = "getMeetingInfoById";
    /** 头像下载计数 **/
    private int downloadIconCount= 0;
    /**
     * Read and reset only in processDownloadCompanyDetailResult. When true and joinCpyIdResult
     * matches the downloaded company, a refuse or update broadcast goes out and the three join
     * fields return to false, "0" and 0.
     */
    private boolean isJoinCpyResult = false;
    /**
     * The company id the pending join result refers to. "0" is the reset value written after the
     * broadcast has been sent.
     */
    private String joinCpyIdResult = "0";
    /**
     * The join state checked in processDownloadCompanyDetailResult: 3 selects the refuse action
     * and 2 the update action. Any other value sends an intent with no action. 0 is the reset
     * value.
     */
    private int joinCpyState = 0;
    /** 组件需要注册的各种action **/
    // 注册组件消息
    private String[] commpentActions = new String[]{
            "action_initdb_ok_first_broadcast",
            "update_contact_list",
            "update_appplugin_cache",
            "ACTION_CREATE_COMPANY",
            "ACTION_LEAVE_COMPANY",
            "com.melmetec.thcat.switch2front.broadcast"
    };
    /**
     * Null until the first checkHeadPhoto call, which fills it once with every file found in the
     * three icon directories. Later calls remove one path at a time. Once it is empty it stays
     * non-null, so later CHECK_HEADPHOTO messages return without scanning the disks again.
     */
    private ArrayList<String> iconPathList = null;
    /** 模块信息 **/
    private ITBusiness.ModelInfo mModelInfo = new ITBusiness.ModelInfo("contacts","1.0");
    // 用来统计是否有进行过初始化
    //判断是否进行过初始化了
    boolean hasInit = false;
    /**
     * Keyed by company id. A list is dropped from the map as soon as it becomes empty, so a
     * present key always has at least one pending invite, and a missing key returns null from
     * getCompanyInviteList.
     */
    //保存邀请码通知信息map（管家类用户存储，key为邀请码对应的所属企业ID，value为邀请信息列表）
    Map<String, ArrayList<InviteInfo>> inviteCompanyListInfoMap = new ConcurrentHashMap<String, ArrayList<InviteInfo>>(); //邀请列表信息
    /**
     * Holds company invites that arrive through processOaFlowInvite before hasInit is set.
     * processCompanyInviteList drains it into the invite map (skipping entries without an inviter
     * org name) and then clears it. release clears it too.
     */
    List<InviteInfo> tempInfoList = new ArrayList<InviteInfo>();//暂存邀请码信息

    /**
     * Creates nothing. The worker thread, cache and operation fields stay null until onCreate runs
     * init and doInit, so no other method may be called before that.
     */
    public TContacts() {
    }

    /**
     * Flips the operation's result code: doChangeFriendClassify returning 1 (request sent) gives
     * 0, and any other value gives 1. The private wrappers below follow the same 1 → 0, else → 1
     * mapping, which is the code the ITContacts callers expect.
     */
    private int changeFriendClassify(ArrayList<TrfUserList> trfUserList) {
        //返回操作标志
        // 0-成功
        // 1-失败
        return mFriendOperation.doChangeFriendClassify(trfUserList)==1?0:1;
    }
    private int deleteFriend(String uaid) {
        //返回操作标志
        // 0-成功
        // 1-失败
        return mFriendOperation.doDeleteFriend(uaid)==1?0:1;
    }
    private int deleteFriendClassify(String catalogID) {
        //返回操作标志
        // 0-成功
        // 1-失败
        return mFriendOperation.doDeleteFriendClassify(catalogID)==1?0:1;
    }


    private int addFriendClassify(OrgInfor orgInfor) {
        //返回操作标志
        // 0-成功
        // 1-失败
        return mFriendOperation.doAddFriendClassify(orgInfor)==1?0:1;
    }

    /**
     * Same flip as the friend wrappers: a 1 from the contacts operation becomes 0, anything else
     * becomes 1.
     */
    private int deleteOrganization(DelCompanyOrgRequest delEntity) {
        return mContactsOperation.doDelCompanyOrgRequest(delEntity)==1?0:1;
    }
    private int addOrganization(AddCompanyOrgRequest addEntity) {
        return mContactsOperation.doAddCompanyOrgRequest(addEntity)==1?0:1;
    }

    private int addPost(AddCompanyPostRequest addEntity) {
        return mContactsOperation.doAddCompanyPostRequest(addEntity)==1?0:1;
    }

    /**
     * Used by modifyGroup as well, so a group auth change travels as a company auth request with
     * the group id in the company slot.
     */
    private int authCompany(String companyId, String authContent) {
        return mCompanyManagerOperation.authCompanyRequest(companyId, authContent)==1?0:1;
    }


    private int addContact(String companyId, ArrayList<CompanyUserInforForAdd> list) {
        return mContactsOperation.doAddCompanyUserRequest(companyId, list)==1?0:1;
    }

    /**
     * Switches the current company. It returns -1 without side effects when the id is not in the
     * company cache. Otherwise it updates Base's static fields and the applet defaults,
     * broadcasts, and returns 0 at once. The downloads for the new company run later in a Runnable
     * on the worker thread, so callers must not expect fresh data when this returns.
     */
    private int changeCompany(final String companyId) {
        final SSCompany companyInfor = this.getCompanyBaseInfo(companyId);
        if(companyInfor == null){
            return -1;
        } else {
            // The outgoing current id is copied into the last-company slot before being
            // overwritten. Reversing these two calls would lose the previous company.
            Base.setLastUserCompanyId(Base.getCurrentUserCompanyId());
            Base.setCurrentUserCompanyId(companyId);
            Base.setCurrentUserCompanyName(companyInfor.getCpyName());	//有可能为讨论组
            //加载默认应用小程序
            initDefaultAppletList(companyInfor);
            // The switch broadcast and the applet-photo refresh are queued before the Runnable, so
            // receivers learn of the switch before any of the new company's data has been
            // downloaded.
            mCompanyManagerOperation.sendBroadcast("action_switch_company", companyId);
            mContactsHandler.obtainMessage(ContactConstant.UPDATE_APPPLUGIN_PHOTO).sendToTarget();
            // Everything in this Runnable touches disk or the network. Posting it keeps that work
            // off the caller's thread and orders it after messages already queued on the worker
            // thread.
            mContactsHandler.post(new Runnable() {
                @Override
                public void run() {
                    //缓存上一个企业ID
                    ContactsSPUtils.saveLastCompanyId(getCurrentUaid(), companyInfor.getCpyId());
                    ContactsSPUtils.saveLastCompanyName(getCurrentUserUaid(), companyInfor.getCpyName());
                    // Order of the refresh: departments, owned permissions, then contacts (friend
                    // list from version 0 for the friend company, the contact book from version 0
                    // otherwise), role list, the user's own roles, group photos, and the
                    // discuss-group list starting from the locally saved version.
                    requestOrganizations(companyId);
                    mContactsOperation.doDownloadOwnedAuth(companyId);
                    if(SCPSystemUtil.isFriendCompanyId(companyId)) {
                        mFriendOperation.doGetFriendList(0L);
                    }else {
                        mContactsOperation.doUpdateContactBookListRequest(companyId,0);
                    }
                    mContactsOperation.doDownloadRoleListRequest(companyId);
                    //更新用户管理员身份
                    mContactsOperation.doDownloadSomeoneRoleRequest(companyId);
                    updateGroupPhoto(companyId);
                    updateGroupList(companyId, 0);
                    // An empty or null path is saved as "" so the login icon from the previous
                    // company does not remain. getUserIcon also queues an icon download as a side
                    // effect.
                    String path = getUserIcon(getCurrentCompanyId(), getCurrentUaid());
                    if(!TextUtils.isEmpty(path)){
                        SCPSharedPreferencesUtils.saveLoginUserIconPath(getCurrentUaid(), path);
                    }else{
                        SCPSharedPreferencesUtils.saveLoginUserIconPath(getCurrentUaid(), "");
                    }
                }
            });
        }
        return 0;
    }

    /**
     * Unlike the wrappers above, these three return the company operation's code unchanged, with
     * no 1 → 0 flip.
     */
    private int doCreateCompanyRequest(String name, String department,
                                       int type, String tag, String address, int scale) {
        return mCompanyManagerOperation.doCreateCompanyRequest(name, department, type, tag, address, scale);
    }
    private int doGetParamListRequest(int type) {
        return mCompanyManagerOperation.doGetParamListRequest(type);
    }

    private int doQuitCompanyRequest(String companyId) {
        return mCompanyManagerOperation.doQuitCompanyRequest(companyId);
    }

    /**
     * Startup order matters. The worker thread is created first because initDbAndOperation hands
     * ContactsCache a reference to the handler. Component actions are registered after the
     * operations exist. The robot component is resolved early so initDefaultAppletList can use it.
     * The icon-cache check is scheduled after ContactsConstant.CHECK_HEADPHOTO_DELAY rather than
     * run now. Always returns 0.
     */
    private int doInit() {
        createWorkThread();
        setServerErrorCode(new ContactsErrorCodeManager());
        initDbAndOperation();
        installCommpentActions();
        getiRobotContact();
        // 延迟启动头像缓存文件校验
        mContactsHandler.sendEmptyMessageDelayed(ContactConstant.CHECK_HEADPHOTO, ContactConstant.CHECK_HEADPHOTO_DELAY);
        // Removes the old group-photo directory once per install. The SharedPreferences flag
        // checked inside makes later calls return immediately.
        deleteAllGroupPhoto();
        return 0;
    }

    private void createWorkThread() {
        mThread = new HandlerThread("TContacts");
        // The thread must be started before getLooper is called. getLooper waits until the looper
        // is prepared, so the handler is never built on a missing looper.
        mThread.start();
        mContactsHandler = new ContactsHandler(mThread.getLooper());
    }

    /**
     * Despite the parameter names, callers pass the user id first and the company id second. The
     * values are handed to queryUserName, whose order is (company, user), so the lookup receives
     * them the right way round.
     */
    private String getUserName(String companyId, String uaId){
        return queryUserName(uaId, companyId);
    }

    /**
     * Looks the contact up in the cache and gives the record to the icon operation. If the contact
     * is not cached, null is what gets passed on.
     */
    private void downloadIcon(String companyId, String uaId, String icon){
        SSStaffContact item = mContactsCache.getContactsBaseInfoByUaId(companyId, uaId);
        mContactsIconOperation.downloadPersonIcon(item);
    }

    /**
     * Queues a DOWNLOAD_ICONPATH message with no delay. The worker thread then resolves the icon
     * through requestIcon and, for a known path, posts UPDATE_ICONPATH. The "iconId" entry travels
     * in the bundle but that handler case reads only companyId and uaId.
     */
    private void downloadUserIcon(String companyId, String uaId, int reason){
        Bundle bundle = new Bundle();
        bundle.putString("companyId", companyId);
        bundle.putString("uaId", uaId);
        bundle.putInt("iconId", reason);
        sendMsgToThread(bundle, ContactConstant.DOWNLOAD_ICONPATH, 0);
    }

    /**
     * Passes its six arguments by position to doCreateCompanyRequest as name, department, type,
     * tag, address and scale, so the parameter names here do not describe what the request
     * receives.
     */
    private int createGroup(String companyName,String shrot_name,int parent_id,String photo,String icon,int VisualModel) {
        return this.doCreateCompanyRequest(companyName, shrot_name, parent_id, photo, icon, VisualModel);
    }

    private void groupIconRelease() {
        ssGroupPhotoCacheManager.release();
    }

    /**
     * 逐个校验头像缓存文件，删除无效图片
     */
    private void checkHeadPhoto(){
        // The file list is built on the first call only. It covers the old icon cache, the current
        // icon cache and the group photo base path, and skips a path that is empty, not a
        // directory, or unreadable (listFiles returned null).
        if(iconPathList == null){
            iconPathList = new ArrayList<String>();
            final String iconCacheOldPath = WiCacheTools.getIconCacheOldPath();
            final String iconCachePath =WiCacheTools.getIconCachePath();
            final String groupPhotoBasePath = SSGroupPhotoCacheManager.GROUP_PHOTO_BASE_PATH;
            ArrayList<String> pathList = new ArrayList<String>();
            pathList.add(iconCacheOldPath);
            pathList.add(iconCachePath);
            pathList.add(groupPhotoBasePath);
            for(String iconPath:pathList){
                if(TextUtils.isEmpty(iconPath))continue;
                File file = new File(iconPath);
                if(!file.isDirectory())continue;
                File[] files = file.listFiles();
                if(files == null || files.length <=0)continue;
                for(File temp:files){
                    iconPathList.add(temp.getAbsolutePath());
                }
            }
        }

        // An empty list ends the chain, because no further CHECK_HEADPHOTO message is scheduled
        // from here.
        if(iconPathList.isEmpty())
            return;

        // One file per worker-thread message, so a large cache does not block other contact
        // messages. For example, 300 files take about 300 steps, each at least 10 ms after the
        // last.
        String temp = iconPathList.remove(0);

        if(temp!= null){
            boolean flag = false;
            File file =  new File(temp);

            // A file that fails ImageUtil.checkPng is deleted. Its in-memory bitmap is dropped
            // only when the delete succeeded, so a file that could not be removed keeps its cached
            // bitmap.
            flag = ImageUtil.checkPng(file);
            if(!flag){
                if(file.delete()){
                    ImageUtil.clearBitmap(temp);
                }
            }
        }

        // Schedules the next step 10 ms later instead of looping. Other messages already in the
        // queue get to run between files.
        mContactsHandler.sendEmptyMessageDelayed(ContactConstant.CHECK_HEADPHOTO, 10L);

    }

    /**
     * 将讨论组成员变动转换为提示消息并发送本地广播
     */
    private void convertDisGroupMemberUpdateChatMessage(ReceiveDiscussUserUpdate groupMsg){
        // Turns a member-change push into a one-line group note and sends it on the
        // "group_mmebers_update_action" local broadcast. A null message, or one with no user list,
        // produces nothing.
        if(groupMsg == null){
            return;
        }
        String optUAid = groupMsg.getOptUAId();
        int opType = groupMsg.getOptType();
        // Changes made by the current user are dropped, except for type 2, which still builds the
        // "you invited …" text.
        if (opType != 2 && optUAid.equals(getCurrentUaid())){
            return;
        }

        ArrayList<ReceiveGroupUserUpdate.UserInfo> infoList = groupMsg.getUserList();
        if(infoList == null || infoList.size() == 0){
            return;
        }

        DisGroupMemberUpdateInfo info = new DisGroupMemberUpdateInfo();
        info.setgId(groupMsg.getgId());
        info.setOptUaid(optUAid);
        info.setCpyId(getGroupCompanyID(groupMsg.getgId()));
        Iterator<ReceiveGroupUserUpdate.UserInfo> it = infoList.iterator();
        StringBuilder sb = new StringBuilder();
        StringBuilder sbPassive = new StringBuilder();
        while(it.hasNext()){
            ReceiveGroupUserUpdate.UserInfo tempInfo = it.next();
            String userName = tempInfo.getgUName();
            // Users with sysValId 2 are collected as added members and all others as removed
            // members, each name followed by a comma.
            if(tempInfo.getSysValId() == 2){
                sb.append(userName);
                sb.append(SUFFIX);
            }else{
                sbPassive.append(userName);
                sbPassive.append(SUFFIX);
            }
        }
        String addContent = sb.toString();
        String removedContent = sbPassive.toString();
        // Strips the single trailing comma. For example, names A and B give "A,B," and then "A,B".
        if(!TextUtils.isEmpty(addContent) && addContent.endsWith(SUFFIX)){
            addContent = addContent.substring(0, addContent.length()-1);
        }

        if(!TextUtils.isEmpty(removedContent) && removedContent.endsWith(SUFFIX)){
            removedContent = removedContent.substring(0, removedContent.length()-1);
        }

        // Uses the member's group nickname, else the contact name in the group's company, else "".
        // The case-2 check below depends on the empty result.
        String optUserName = getOptName(optUAid, groupMsg.getgId());
        String text;

        // Types 1 and 3 give "<added> joined"; 2 gives "<operator> invited <added> to join"; 8
        // gives "<operator> removed <removed>"; 9 and 10 give "<removed> left". Any other type
        // returns without a broadcast.
        switch (opType) {
            case 1:
            case 3:
                text = addContent + CPResourceUtil.getStringContent("tcontacts_joined_group");
                break;
            case 2:
                if(!TextUtils.isEmpty(addContent)){
                    String creatorName;
                    if (optUAid.equals(getCurrentUaid())){
                        creatorName = "你";
                    }else{
                        // The trailing space separates the operator name from the invite text.
                        // With an empty operator name it trims to nothing, and the check below
                        // then sends no note at all.
                        creatorName = optUserName + " ";
                    }
                    if (TextUtils.isEmpty(creatorName.trim())) {
                        return;
                    }
                    text = creatorName + CPResourceUtil.getStringContent("contact_myfriend_status_invite") + " "+ addContent +
                            CPResourceUtil.getStringContent("tcontacts_joined_group");
                }else{
                    // Type 2 with no added names still broadcasts, with empty content.
                    text = "";
                }
                break;
            case 8:
                if(!TextUtils.isEmpty(removedContent)){
                    text = optUserName + CPResourceUtil.getStringContent("tcontacts_group_willdo") + " "+ removedContent +
                            CPResourceUtil.getStringContent("tcontacts_shift_out_group");
                }else{
                    text = "";
                }
                break;
            case 9:
            case 10:
                text = removedContent + CPResourceUtil.getStringContent("tcontacts_leaved_group");
                break;
            default:
                return;
        }

        // Only the types 1, 2 and 3 texts are broadcast. The texts built for 8, 9 and 10 go no
        // further.
        if(opType != 9 && opType != 10 && opType != 8){
            info.setContent(text);
            this.mDiscussGroupOperation.sendLocalBroadcast("group_mmebers_update_action", JsonTools.bean2Json(info));
        }
    }

    /**
     * Removes the cached photo of every group the cache lists for the company. It must run while
     * the group rows still exist, which is why deleteCompany calls it before deleteGroupInfo.
     */
    private void deleteAllGroupPhoto(String companyId) {
        ArrayList<DisGroupInfo> allGroupList = mContactsCache.getAllGroupList(companyId);
        if (allGroupList != null && !allGroupList.isEmpty()) {
            for (DisGroupInfo groupInfo : allGroupList) {
                ssGroupPhotoCacheManager.removeCacheByGroupId(groupInfo.getgId());
            }
        }
    }

    /**
     * 删除指定公司及其本地数据
     */
    private int deleteCompany(String companyId) {
        // The company row is deleted first and its result is what gets returned. Contacts, group
        // photos, all groups (the "-1" group id) and stored versions follow. The later steps run
        // even if the company row was not found.
        int companyresult = this.mContactsCache.deleteCompanyInfo(companyId);
        this.mContactsCache.delContactsByCompanyId(companyId);
        deleteAllGroupPhoto(companyId);
        this.mContactsCache.deleteGroupInfo(companyId,"-1");
        this.mContactsCache.delVersionByCompanyId(companyId);
        // Deleting the current company resets the current company to "0"; deleting any other
        // company leaves the selection as it is.
        if (TextUtils.equals(companyId, Base.getCurrentUserCompanyId())) {
            Base.setCurrentUserCompanyId("0");
        }
        // The action is the decimal form of the type that handleWiMessage sends to
        // proccessQuitCompanyResult, with WI_MSG_RET "0" and the company id. Listeners of that
        // action therefore see a local delete in the same shape as a successful quit.
        Intent intent = new Intent();
        intent.setAction("268437840");
        intent.putExtra("WI_MSG_RET", "0");
        intent.putExtra("companyId",companyId);
        mContactsOperation.sendBroadcast(intent);
        return companyresult;
    }

    /**
     * Compares the companies the cache last synced (memberList) with a freshly loaded list
     * (companyList). Fresh entries with no synced match go to companyListInfor (to add). Synced
     * entries with no fresh match go to memberListInfor (to delete). Matching is by cpyId against
     * orgId. For example, synced {A,B} and fresh {B,C} give add {C} and delete {A}.
     */
    private void checkCompanyList(ArrayList<SSCompany> memberList,ArrayList<CompanyIDInfor> companyList,ArrayList<CompanyIDInfor> companyListInfor,ArrayList<SSCompany> memberListInfor){

        // With no fresh list, every synced company is reported for deletion and nothing is added.
        if (companyList == null) {
            if (memberList != null) {
                memberListInfor.addAll(memberList);
            }
            return ;
        }

        // With nothing synced yet, every fresh company is reported as new.
        if (memberList == null) {
            companyListInfor.addAll(companyList);
            return ;
        }

        // 两个列表中都存在的公司从结果中移除
        companyListInfor.addAll(companyList);
        // Both output lists start as full copies, and matched pairs are then taken out of each.
        memberListInfor.addAll(memberList);

        // Walks both lists from the end so that removing an index does not shift entries not yet
        // visited.
        for (int memberCount = memberListInfor.size()-1; memberCount>=0; memberCount--) {

            for (int companyCount =  companyListInfor.size()-1; companyCount>=0; companyCount--) {

                // A match removes one entry from each side and moves on to the next synced
                // company. Duplicate ids therefore pair off one to one.
                if (memberListInfor.get(memberCount).getCpyId().equals( companyListInfor.get(companyCount).getOrgId())) {
                    memberListInfor.remove(memberCount);
                    companyListInfor.remove(companyCount);
                    break;
                }
            }
        }
    }

    /**
     * Falls back to the current company when the cache has no valid company for the group. Callers
     * get a usable id even for groups not stored locally.
     */
    private String getCompanyId(String groupId) {
        String companyId = this.mContactsCache.getGroupCompanyID(groupId);
        if (SCPSystemUtil.isValidCompanyId(companyId)) {
            return companyId;
        } else {
            return getCurrentCompanyId();
        }
    }

    private ArrayList<CompanyIDInfor> getCompanyList() {
        return mContactsCache.findCompanyInfoList();
    }

    private SSStaffContact getContactsBaseInfo(String companyId, String uaId) {
        return mContactsCache.getContactsBaseInfo(companyId, uaId);
    }

    private String getContactsUserNameByPhoneNum(String companyId, String phoneNum) {
        return mContactsCache.getContactsUserNameByPhoneNum(companyId, phoneNum);
    }

    /**
     * Gives the URL used as the icon key. The friend company uses the contact's avatar field,
     * other companies its photo field, and an uncached contact gives "".
     */
    private String getFileUrlByUaid(String companyId, String uaId) {
        SSStaffContact contact = mContactsCache.getContactsBaseInfoByUaId(companyId, uaId);
        if (contact == null) {
            return "";
        }
        if (SCPSystemUtil.isFriendCompanyId(companyId)) {
            return contact.getAvatar();
        }
        return contact.getPhoto();
    }

    /**
     * Reads the private "msg_ringtone_file" preferences (mode 0) under the key prefix plus the
     * given user name. It returns "" when nothing is stored.
     */
    private String getMsgRingtoneUri(String userName) {
        return Base.getContext().getSharedPreferences(MSG_RINGTONE_FILE, 0).getString(CHATMSG_RINGTONE_URI + userName, "");
    }

    /**
     * 获取操作者名称：优先使用讨论组昵称，否则使用所在公司的联系人姓名
     */
    private String getOptName(String uaId, String groupId) {
        // Returns "" when neither the group nickname nor a contact name is found.
        // convertDisGroupMemberUpdateChatMessage relies on this to drop invite notes with no
        // operator name.
        DisGroupMemberInfo memberInfo = mContactsCache.getDisGroupMemberInfo(groupId, uaId);
        if (memberInfo != null && !TextUtils.isEmpty(memberInfo.getNickName())) {
            return memberInfo.getNickName();
        }
        // The contact is looked up in the company that owns the group, not in the current company.
        String groupCompanyId = mContactsCache.getGroupCompanyID(groupId);
        if (SCPSystemUtil.isValidCompanyId(groupCompanyId)) {
            SSStaffContact contact = mContactsCache.getContactsBaseInfoByUaId(groupCompanyId, uaId);
            if (contact != null) {
                return contact.getName();
            }
        }
        return "";
    }

    private ArrayList<SSOrganization> getOrganizationList(String companyId, int type) {
        return mContactsCache.getOrgListByCompanyId(companyId, type);
    }

    /**
     * Resolves the downloader component by class name on first use. A missing component leaves the
     * field null and returns null, and the lookup runs again on the next call.
     */
    private ITDownloader getTDownloader() {
        if (mITDownloaderBase == null) {
            ITBusiness component = Base.getComponent("com.melmetec.tchat.download.Tdownloader");
            if (component != null) {
                mITDownloaderBase = (ITDownloader) component;
            }
        }
        return mITDownloaderBase;
    }

    /**
     * Resolved like the downloader. On first resolution this class registers itself as the robot
     * assistant, so that callback is set once per resolved instance.
     */
    private TRobotContact getiRobotContact() {
        if (iRobotContact == null) {
            ITBusiness component = Base.getComponent("com.melmetec.tchat.robotplugin.TRobotContact");
            if (component != null) {
                iRobotContact = (TRobotContact) component;
                iRobotContact.setRobotAssistant(this);
            }
        }
        return iRobotContact;
    }

    /**
     * Truncates only names longer than 8 characters, and only when maxLength is below length − 1.
     * A 10-character name with maxLength 4 gives its first 4 characters plus "..."; an 8-character
     * name is returned unchanged whatever maxLength is.
     */
    private String handleLongUserName(String userName, int maxLength) {
        if (userName.length() > 8 && maxLength < userName.length() - 1) {
            return userName.substring(0, maxLength) + "...";
        }
        return userName;
    }

    /**
     * Acts only on a successful leave with a valid company id. The delete is posted to the worker
     * thread so it is ordered with the server messages being handled there. The WiMessage built
     * inside carries the quit-result type with ret "0", so the company operation treats it like a
     * server-confirmed quit.
     */
    private void handleQuitCompany(boolean success, final String cpyId) {
        if (success && SCPSystemUtil.isValidCompanyId(cpyId)) {
            mContactsHandler.post(new Runnable() {
                @Override
                public void run() {
                    WiMessage message = new WiMessage(268437840);
                    message.setRet("0");
                    int result = deleteCompany(cpyId);
                    mCompanyManagerOperation.proccessQuitCompanyResult(true, message, cpyId, result);
                }
            });
        }
    }

    /**
     * Runs on the worker thread for each message queued by mgrHandleMessage. Success is exactly
     * ret "0"; any other value, including null, counts as failure.
     */
    private void handleWiMessage(Object object) {
        if (object == null) {
            loge("[handleWiMessage] -- params error : msg == null *** ");
            return;
        }
        final WiMessage msg = (WiMessage) object;
        final int type = msg.getWiType();
        final String ret = msg.getRet();
        final boolean success = "0".equals(ret);

        // Runs before the success check, so the waiting dialog for this type is closed on failure
        // as well.
        hideDlg(type);

        // On failure, if the discuss-group operation reports the code as one to hide, the method
        // returns at once. No handler runs, and the removeWiMessageRequestFromMap call at the end
        // is skipped too.
        if (!success) {
            if (mDiscussGroupOperation.hideErrorCodeShow(ret)) {
                return;
            }
        }

        // Dispatch by message type. Most cases use the local proccess/process methods, which
        // update ContactsCache before handing over to an operation. Cases that go straight to
        // mDepartmentOperation or to proccessNormalResult leave the cache to that operation.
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
            // Setting hasInit here, before the invite list is processed, means that later OA
            // invite pushes go straight into the invite map instead of tempInfoList.
            case 268435990:// 底层初始化完成
                hasInit = true;
                processCompanyInviteList(msg);
                break;
            // After a member is added, the whole company list is downloaded again (the false
            // argument is passed through to the operation).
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
            // These three types are known and deliberately take no action beyond the shared
            // clean-up after the switch.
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
                // The pending delete request is looked up once and given to both the cache-side
                // handler and the friend operation's handler.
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
            // A department push does not carry the change itself. The department tree of the
            // current company is fetched again.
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
            case 536872469:
                processReceiveCpyInfoUpdate(success, msg);
                mCompanyManagerOperation.processReceiveCompanyInfo(msg);
                break;
            case 536872471:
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

        // Runs after every case of the switch, including the default, to drop the request entry
        // held by the discuss-group operation.
        mDiscussGroupOperation.removeWiMessageRequestFromMap(msg);
    }

    /**
     * Guarded because a message may be processed before initDbAndOperation has created the
     * contacts operation.
     */
    private void hideDlg(int type) {
        if (mContactsOperation != null) {
            mContactsOperation.hideDlg(type);
        }
    }

    /**
     * 表示组件初始化完成。
     */
    private void initCompleted() {
        // Fires the registered callback at most once: the field is cleared after the call, so
        // later syncs do not report completion again until setCallback registers a new one.
        if (componentCallback != null) {
            componentCallback.initCompleted(this);
            componentCallback = null;
        }
    }

    /**
     * 初始化Db + Operation
     */
    private void initDbAndOperation() {
        // The update adapter is shared by ContactsCache and ContactsOperation. The cache holds the
        // handler only weakly, and mContactsHandler must already exist here.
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

        // Registers each operation with the base class in this order. The same instances are kept
        // in fields for direct calls.
        addOperation(mCompanyManagerOperation);
        addOperation(mContactsOperation);
        addOperation(mFriendOperation);
        addOperation(mContactsIconOperation);
        addOperation(mDiscussGroupOperation);
        addOperation(mDepartmentOperation);
    }

    /**
     * Chooses the creator's app list when the current user created the company and the normal list
     * otherwise, then hands the robot component the app ids as Long values. A null company leaves
     * the applet list unchanged.
     */
    private void initDefaultAppletList(SSCompany company) {
        if (company != null) {
            List<Long> appletUaidList = new ArrayList<>();
            ArrayList<ComUseAppInfo> bossUseAppList;
            // 当前用户是组织创建者时使用创建者的默认应用列表
            if (TextUtils.equals(getCurrentUserUaid(), company.getcUAID()))
                bossUseAppList = SCPSystemUtil.getComBossUseAppList();
            else
                bossUseAppList = SCPSystemUtil.getComUseAppList();
            for (int i = 0; i < bossUseAppList.size(); i++) {
                appletUaidList.add(Long.valueOf(bossUseAppList.get(i).getAppUAId()));
            }
            iRobotContact.setDefaultAppletList(appletUaidList);
        }
    }

    /**
     * Adds each entry of commpentActions and then registers once, so handleRecvComponentMessage
     * receives these actions.
     */
    private void installCommpentActions() {
        for (String c : commpentActions) {
            addReceiveComponentMessageAction(c);
        }
        registerComponentMessage();
    }

    private int inviteFriendResult(String strOrgId, String strUserId, int strOperateType,
        int reason, String strOperateReason) {
        return mFriendOperation.doInviteFriendResult(strOrgId, strUserId, strOperateType, reason,
                strOperateReason) == 1 ? 0 : 1;
    }

    /**
     * Works out the photo to send. "cleared" sends "". A null or empty photo keeps the cached
     * contact's current photo, or "" when the contact is not cached. Any other value is sent as
     * given. For example, cached "a.png" with photo null sends "a.png".
     */
    private int modifyCompanyUser(String userUAID, String companyUAID, String name, String phone,
        String photo, String email,
        ArrayList<SSStaffContact.Post> noticePosts, String departmentId, String jobTitle, ArrayList<PostInfo> posts) {
        SSStaffContact contact = getUser(companyUAID, userUAID);
        String finalPhoto = contact == null ? "" : contact.getPhoto();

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

    /**
     * Forwards to updateInfo with the phone number moved after the credentials. This is the
     * argument order that updateInfo takes.
     */
    private int modifyFriendUser(String uaid, String nickName, String name, String photo,
        String email, String sex, String birthday, String phone,
        String countryCode, Credentials credentials) {
        return mContactsOperation.updateInfo(uaid, nickName, name, photo, email, sex, birthday,
                countryCode, credentials, phone);
    }

    /**
     * A group auth value is sent as a company auth request, with the group id as the company id.
     */
    private int modifyGroup(String groupId, String authValue) {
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
        // Only the friend company is handled. The cached "-1" record supplies name, avatar, email,
        // gender, birthday, phone, nationality and certificate, so only the nick name changes. An
        // uncached contact means nothing is sent.
        if (SCPSystemUtil.isFriendCompanyId(companyId)) {
            // 友人圈的昵称
            SSStaffContact contact = getUser("-1", uaid);
            if (contact == null) {
                return;
            }
            // Uses the contact's avatar, not its photo, because friend-circle records keep their
            // picture in the avatar field, as getFileUrlByUaid also assumes.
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
        // Either argument being null returns null and leaves delCpy untouched.
        if (contactUpdateInfo == null || delCpy == null) {
            PLog.d("TContacts", "[parseContactsList] -- params error : contacts == null *** ");
            return null;
        }

        // 清空Id集合。
        delCpy.clear();

        // Stays null when no type-2 option has a user list. With several type-2 options, the last
        // one's list is what is returned.
        ArrayList<SSStaffContact> users = null;
        ArrayList<ContactUpdateInfo.OperationOption> listOpOption = contactUpdateInfo.getOpList();
        if (listOpOption != null && listOpOption.size() > 0) {
            for (ContactUpdateInfo.OperationOption operationOption : listOpOption) {
                int opType = operationOption.getOpType();
                ArrayList<SSStaffContact> abSet = operationOption.getUserList();
                // 操作方式，2：增加(修改)联系人信息，1：删除联系人信息
                if (abSet != null) {
                    // Type 2 hands back the option's own list object rather than a copy; type 1
                    // collects the ids of non-null entries into delCpy.
                    if (2 == opType) { // 增加
                        users = abSet;
                    } else if (1 == opType) { // 删除
                        for (SSStaffContact pair : abSet) {
                            if (pair != null) {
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
        // The reply is matched to its request through the company operation's map. Only the first
        // task of the request is read for the status, company id and task id.
        ActivateCompanyRequest request = (ActivateCompanyRequest) mCompanyManagerOperation.findWiMessageFromMap(msg);

        // 是否同意加入公司的类型
        String invitedType = request.getTasks().get(0).getVariables().getInvitationStatus();

        // 不是同意或者拒绝不发送广播
        if ((!"AGREED".equals(invitedType) && !"REJECTED".equals(invitedType)) || !success) {
            return;
        }

        // The broadcast action is the decimal message type. It carries the inviter's company id,
        // the raw ret value, the chosen status and the task id.
        Intent intent = new Intent(String.valueOf(msg.getWiType()));
        intent.putExtra("companyId", request.getTasks().get(0).getVariables().getInviterOrgId());
        intent.putExtra("WI_MSG_RET", ret);
        intent.putExtra("INVITED_TYPE", invitedType);
        intent.putExtra("INVITED_ID", request.getTasks().get(0).getTaskId());
        mContactsOperation.sendBroadcast(intent);
        // 如果是同意，则重新下载所有的公司列表
        if ("AGREED".equals(invitedType)) {
            // The confirm request carries no invitation type (ActivateCompanyRequest sets none).
            if ("COLLEAGUE".equals(request.getTasks().get(0).getVariables().getInvitationType())) {
                mCompanyManagerOperation.toast(CPResourceUtil.getStringContent("join_company_success"));// 加入成功
            }
            // After an accepted invite, the company list is downloaded again so the joined company
            // shows up locally.
            mCompanyManagerOperation.doDownloadCompanyListRequest(false);
        }

    }

    /**
     * Handles the add-user reply. Approval-style requests, optType 2 or optType 3 with
     * approveResult 2, only broadcast and toast on failure, and leave the cache alone. Other
     * successful replies add the request's users to the company cache before the operation is
     * told.
     */
    private void proccessAddCompanyUserResult(boolean isSuccess, WiMessage aResMsg) {
        AddCompanyUserResult aRes = null;
        AddCompanyUserRequest aReq = (AddCompanyUserRequest) mContactsOperation.findWiMessageFromMap(aResMsg);
        String orgId;
        if (aReq != null) {
            int optType = aReq.getOptType();
            // This path returns before the operation's proccessAddCompanyUserResult runs, so the
            // broadcast here is the only notification for these two request kinds.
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
        // aRes stays null on failure or without a matching request, and that null is what the
        // operation receives.
        if (isSuccess && aReq != null) {
            aRes = (AddCompanyUserResult) aResMsg;
            orgId = aReq.getCpyId();
            mContactsCache.addCompanyUserInfor(orgId, aReq.getUserList(), aRes);
        }
        mContactsOperation.proccessAddCompanyUserResult(isSuccess, aResMsg, aReq, aRes);
    }

    /**
     * The success toast needs the pending request; the UI intent is sent in every case and the
     * method returns 1.
     */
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

    /**
     * Without the pending request the method returns -1 and sends no UI intent. On success the
     * listed managers are updated to a member record built with 0, where
     * proccessSeetingDisGroupManagerResult uses 1. The removed ids go into the intent.
     */
    private int proccessCancelDisGroupManagerResult(boolean isSuccess, String errCode, WiMessage wiMessage) {
        CancelDisGroupManagerRequest request = (CancelDisGroupManagerRequest) mDiscussGroupOperation.findWiMessageFromMap(wiMessage);
        if (request == null) return -1;
        Intent intent = mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);
        if (isSuccess) {
            String cpyId = getCompanyId(request.getgId());
            CancelDisGroupManagerResult result = (CancelDisGroupManagerResult) wiMessage;
            if (result != null) {
                DisGroupMemberInfo disGroupMemberInfo = new DisGroupMemberInfo(0, null);
                int count = mContactsCache.updateDisGroupMembersInfo(disGroupMemberInfo, request.getgId(), request.getDelMUAIdList());
                intent.putStringArrayListExtra("KEY_USER_LIST", request.getDelMUAIdList());
                // The group version is saved under key 7 (the key every discuss-group version read
                // and write here uses) only when at least one member row changed.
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

    /**
     * Looks up the pending request before refreshing. On success the whole company list is
     * downloaded again so the new company appears.
     */
    private void proccessCreateCompanyResult(boolean isSuccess, WiMessage aResMsg) {
        mCompanyManagerOperation.findWiMessageFromMap(aResMsg);
        if (isSuccess) {
            mCompanyManagerOperation.doDownloadCompanyListRequest(false);
        }
        mCompanyManagerOperation.proccessCreateCompanyResult(isSuccess, aResMsg);
    }

    private int proccessCreateGroupResult(boolean isSuccess, String errCode, WiMessage wiMessage) {
        String gid;
        // A bare "-1" is replaced by the create-group error code, so the failure toast shows that
        // specific message.
        if (errCode.equals("-1")) {
            errCode = GroupErrorCodeEnum.ERR_CREATE_GROUP.getCode() + "";// 默认也算作创建失败
        }
        if (isSuccess) {
            CreateDisGroupResult result = (CreateDisGroupResult) wiMessage;
            gid = result.getgId();
            String mstpGId = result.getMstpGId();
            CreateDisGroupRequest request = (CreateDisGroupRequest) mDiscussGroupOperation.findWiMessageFromMap(result);
            if (request != null) {
                // The local group record is built from the request plus the server's group ids,
                // and the group version is saved when the insert changed rows.
                DisGroupInfo discussGroupInfo = request.generateGroupInfor(gid, mstpGId, 1);
                int count = mContactsCache.updateDisGroupInfo(request.getCpyId(), discussGroupInfo);
                if (count > 0) {
                    mContactsCache.saveDisGroupVersion(request.getCpyId(), 7, result.getGroupVersion());
                }
                ArrayList<GCUInfor> user_list = request.getgCUList();
                // Builds the list of invited names the server rejected. For example, invitees
                // A(1), B(2), C(3) with invalid ids [2,3] give "B,C,", then "B,C" plus the "未成功加入"
                // suffix.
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
                    // The text up to the last comma is kept, which removes the trailing separator.
                    String name = cpyNameStr.toString();
                    int lastIndex = name.lastIndexOf(",");
                    name = name.substring(0,lastIndex);
                    name += " 未成功加入";
                    VDialogAdapter.getDialogInstance().toast(name);
                }
                // Posts the "you created group …" note on the member-update local broadcast for
                // the new group.
                DisGroupMemberUpdateInfo updateInfo = new DisGroupMemberUpdateInfo();
                updateInfo.setCpyId(request.getCpyId());
                updateInfo.setgId(gid);
                updateInfo.setContent("你创建了群聊 " + request.getGroupName());
                mDiscussGroupOperation.sendLocalBroadcast("group_mmebers_update_action",
                        JsonTools.bean2Json(updateInfo));
            }
        } else {
            mDiscussGroupOperation.toastRetCode(errCode, CPResourceUtil.getStringContent("tips_disgroup_create_failed"));
            // On failure the UI intent carries group id "0".
            gid = "0";
        }
        Intent intent = mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);
        intent.putExtra("groupId", gid);
        mDiscussGroupOperation.notifyUI(intent);
        return 1;
    }

    /**
     * On success the department or org is removed from the cache before the operation reports, so
     * listeners reading the cache see the deletion.
     */
    private void proccessDelCompanyOrgResult(boolean isSuccess, WiMessage aResMsg) {
        DelCompanyOrgRequest aReq = (DelCompanyOrgRequest) mContactsOperation.findWiMessageFromMap(aResMsg);
        if (isSuccess && aReq != null) {
            mContactsCache.deleteOrgInfo(aReq.getCpyId(), aReq.getDelOrgId());
        }
        mContactsOperation.proccessDelCompanyOrgResult(isSuccess, aResMsg);
    }

    /**
     * The contact is read before it is deleted from the cache, because the department operation
     * needs the record. After that, the departed-user list of the company is fetched again.
     */
    private void proccessDelCompanyUserResult(boolean isSuccess, WiMessage aResMsg) {
        DelCompanyUserRequest aReq = (DelCompanyUserRequest) mContactsOperation.findWiMessageFromMap(aResMsg);
        String orgId;
        if (isSuccess && aReq != null) {
            orgId = aReq.getOrgId();
            // Called with the request's org id as the company id and the target id as the user id.
            SSStaffContact contact = this.getContactsBaseInfoByUaId(aReq.getOrgId(), aReq.getTargetBizMateId());
            mDepartmentOperation.deleteUer(contact);
            mContactsCache.delCompanyUser(orgId, aReq.getTargetBizMateId());
            mContactsOperation.getDepartUser(orgId);
        }
        mContactsOperation.proccessDelCompanyUserResult(isSuccess, aResMsg, aReq);
    }

    /**
     * Friend deletions use company "-1". The second parameter receives the raw ret string from
     * handleWiMessage. The contact is fetched before the cache delete for the same reason as
     * above.
     */
    private void proccessDelFriendResult(boolean isSuccess, String mstpIds, WiMessage aResMsg, DeleteFriendRequest request) {
        if (isSuccess) {
            SSStaffContact contact = this.getContactsBaseInfoByUaId("-1", request.getFriendBizMateId());
            mDepartmentOperation.deleteUer(contact);
            mContactsCache.delCompanyUser("-1", request.getFriendBizMateId());
        }
    }

    /**
     * On success, only the first user id of the request is removed from the company's cache; the
     * operation still gets the whole request.
     */
    private void proccessDelGansuUserResult(boolean isSuccess, WiMessage aResMsg) {
        String cpyId;
        DelGansuUserInfoRequest aReq = (DelGansuUserInfoRequest) mContactsOperation.findWiMessageFromMap(aResMsg);
        if (isSuccess && aReq != null) {
            cpyId = aReq.getCpyId();
            List<String> UaidList = aReq.getDelUAIdList();
            if (UaidList != null && UaidList.size() > 0) {
                mContactsCache.delCompanyUser(cpyId, UaidList.get(0));
            }
        }
        mContactsOperation.proccessDelGansuUserResult(isSuccess, aResMsg, aReq);
    }


    /**
     * A friend-classification delete removes the org from the cache under the request's company id
     * before the friend operation reports.
     */
    private void proccessDeleteCompanyOrgResult(boolean isSuccess, String ret, WiMessage aResMsg) {
        DeleteFriendClassifyRequest aReq = (DeleteFriendClassifyRequest) mFriendOperation.findWiMessageFromMap(aResMsg);
        if (isSuccess && aReq != null) {
            mContactsCache.deleteOrgInfo(aReq.getCpyId(), aReq.getDelOrgId());
        }
        mFriendOperation.proccessDeleteCompanyOrgResult(isSuccess, ret, aResMsg);
    }

    /**
     * Unlike the other member changes, the version here is saved whenever the delete count is not
     * negative, zero included.
     */
    private int proccessDeleteDisMemberResult(boolean isSuccess, String errCode, WiMessage wiMessage) {
        if (isSuccess) {
            DeleteDisGroupMemberResult result = (DeleteDisGroupMemberResult) wiMessage;
            DeleteDisGroupMemberRequest request = (DeleteDisGroupMemberRequest) mDiscussGroupOperation.findWiMessageFromMap(wiMessage);
            if (request != null) {
                ArrayList<String> list = request.getDelUAIdList();
                if (list != null && list.size() > 0) {
                    String cpyId = getCompanyId(request.getgId());
                    int count = mContactsCache.deleteDisGroupMembers(request.getgId(), list);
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

    /**
     * A failed dismissal whose code says the group no longer exists is treated as dismissed. The
     * local group and its photo go, and the intent is relabelled with the received-dismiss type
     * and ret "0". A success removes nothing locally at this point.
     */
    private int proccessDisMissDisGroupResult(boolean isSuccess, String code, WiMessage wiMessage) {
        BreakDisGroupRequest request = (BreakDisGroupRequest) mDiscussGroupOperation.findWiMessageFromMap(wiMessage);
        String gId = "0";
        if (request != null) {
            gId = request.getgId();
        }

        Intent intent = mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);
        if (!isSuccess) {
            // Any other failure only toasts. The intent still goes out with the original type and
            // ret.
            if ((GroupErrorCodeEnum.ERR_GROUPID_NO_EXIST.getCode() + "").equals(code)) {
                if (mContactsCache.deleteGroupInfo(gId) > 0) {
                    removeCacheByGroupId(gId);
                }
                intent.setAction("536876803");
                intent.putExtra("WI_MSG_RET", "0");
            } else {
                VDialogAdapter.getDialogInstance().toast(Base.mContext, CPResourceUtil.getStringContent("tips_dismiss_disgroup_failed"));
            }
        }
        // gId stays "0" when no pending request was found.
        intent.putExtra("groupid_key", gId);
        mDiscussGroupOperation.notifyUI(intent);
        return 1;
    }

    /**
     * Returns -1 without notifying the UI when no request matches. On success the paged list is
     * merged and the version saved if rows changed.
     */
    private int proccessDownloadCompanyGroupListByPageResult(boolean isSuccess, String errCode, WiMessage wiMessage) {
        DownloadJoinedDisGroupListByPageRequest request = (DownloadJoinedDisGroupListByPageRequest) mDiscussGroupOperation.findWiMessageFromMap(wiMessage);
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

    /**
     * Handles the downloaded company list. It adds the friend company, merges each entry into the
     * cached company record, saves the list, refreshes the user's own profile, and then calls
     * processSyncData to diff against the companies synced before.
     */
    private void proccessDownloadCompanyListResult(boolean isSuccess, WiMessage aResMsg) {
        mCompanyManagerOperation.findWiMessageFromMap(aResMsg);
        String orgId;
        if (isSuccess) {
            DownloadCompanyListResult aRes = (DownloadCompanyListResult) aResMsg;
            ArrayList<CompanyIDInfor> orgList = aRes.getOrgList();

            // The friend-circle company is inserted at the front of the server's list, so it is
            // synced and saved like any other company.
            CompanyIDInfor friendCom = mCompanyManagerOperation.getFriendCompanyInfo();

            orgList.add(0, friendCom);
            ArrayList<CompanyIDInfor> cpnyList = new ArrayList<>();
            List<String> cpnyIdList = new ArrayList<>();
            CompanyIDInfor tmpCompany;
            SSStaffContact thisCom;

            // For each company in which the current user has no cached contact record, that record
            // is requested.
            for (CompanyIDInfor companyIDInfor : orgList) {
                orgId = companyIDInfor.getOrgId();
                thisCom = getContactsBaseInfoByUaId(orgId, getCurrentUaid());
                if (thisCom == null) {
                    updateContact(orgId, getCurrentUaid());
                }
                // An existing cached record is reused and filled from the server entry, so fields
                // the server does not send survive.
                tmpCompany = mContactsCache.findCompanyInfo(orgId);
                if (tmpCompany == null) {
                    tmpCompany = new CompanyIDInfor();
                }
                tmpCompany.fillCompanyInfo(companyIDInfor);
                cpnyList.add(tmpCompany);
                cpnyIdList.add(orgId);
            }

            // Login per company is reported only under app load policy 0.
            if (AppLoader.getInstance().getAppLoadPolicy() == 0){
                ReportManager.getInstance().reportLoginForCompany(cpnyIdList);
            }
            mContactsCache.saveCompanyList(cpnyList);
            // The user's own profile comes from the result, merged with the cached friend-circle
            // ("-1") record.
            thisCom = aRes.getContactInfo(mContactsCache.getContactsBaseInfoByUaId("-1", Base.getCurrentUserUaid()));
            mContactsCache.updateContactInfo(thisCom);
            processSyncData();
        }
        mCompanyManagerOperation.proccessDownloadCompanyListResult(isSuccess, aResMsg);
    }

    /**
     * Only the pending request entry is looked up. The result body does not reach the cache here.
     */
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

    /**
     * Saves the user's roles for the target org, then requests a fresh profile for every non-empty
     * user id in that org's role cache. The notify intent is broadcast whether or not the reply
     * succeeded.
     */
    private void proccessDownloadSomeoneRoleResult(boolean isSuccess, WiMessage aResMsg) {
        DownloadSomeoneRoleRequest aReq = (DownloadSomeoneRoleRequest) mContactsOperation.findWiMessageFromMap(aResMsg);
        if (isSuccess && aReq != null) {
            DownloadSomeoneRoleResult aRes = (DownloadSomeoneRoleResult) aResMsg;
            String orgId = aReq.getTargetOrgId();
            mContactsCache.upadteRoleList(orgId, aRes.getRoleWithUserList());

            // The role cache entry is read back after the update and cast through a raw ArrayList
            // to a list of id strings.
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
        Intent intent = mContactsOperation.getBaseNotifyIntent(aResMsg);
        mContactsOperation.sendBroadcast(intent);
    }

    /**
     * A reply is used only on success and only when its user id equals the requested one; any
     * mismatch falls through to the operation with a null name.
     */
    private void proccessDownloadUserInfoResult(boolean isSuccess, WiMessage aResMsg) {
        DownloadUserInfoRequest aReq = (DownloadUserInfoRequest) mContactsOperation.findWiMessageFromMap(aResMsg);
        String name = null;
        String cpyId;
        if (isSuccess && aReq != null) {
            DownloadUserInfoResult aRes = (DownloadUserInfoResult) aResMsg;
            String uaId = aRes.getBizMateId();
            if (!TextUtils.isEmpty(uaId) && uaId.equals(aReq.getDlUAId())) {
                name = aRes.getName();
                cpyId = aReq.getCpyId();
                SSStaffContact prevContact = mContactsCache.getContactsBaseInfoByUaId(cpyId, aReq.getDlUAId());
                // Counts as a name change when there was no cached record at all, so a first
                // download also triggers the rename side effects.
                boolean nameChanged = prevContact == null || !TextUtils.equals(prevContact.getName(), aRes.getName());

                // The result is merged onto the cached record when one exists.
                SSStaffContact thisContact = aRes.getContactInfo(prevContact);
                //如果当时保存的联系人不是自己就是陌生人
                if (prevContact != null
                        || Base.getCurrentUserUaid().equals(thisContact.getBizMateId())) {
                    //保存该用户的用户类型并通知改变
                    if(!TextUtils.isEmpty(aRes.getUserType())) {
                        // A non-empty user type is stored under (user, org) and announced by the
                        // "USER_TYPE_BROADCAST" local broadcast.
                        ContactsSPUtils.saveLastUserType(aRes.getBizMateId(),aRes.getOrgId(),aRes.getUserType());
                        Intent intent = new Intent("USER_TYPE_BROADCAST");
                        intent.putExtra("uaid",aRes.getBizMateId());
                        intent.putExtra("cpyId",aRes.getOrgId());
                        LocalBroadcastManager.getInstance(Base.getContext()).sendBroadcast(intent);
                    }
                    // A changed name is pushed to the icon-update listeners and into the
                    // discuss-group member names of the requested company.
                    mContactsCache.updateContactInfo(thisContact, nameChanged);
                    if (nameChanged) {
                        mContactsCache.sendIconUpdated(thisContact);
                        /* 如果名称改变则更新群成员中的名称*/
                        updateGroupMember(cpyId, thisContact.getUAId(), thisContact.getuName());
                    }
                    // Queues a download of the user's icon if it is missing. The returned path is
                    // not kept here.
                    getUserIcon(cpyId, thisContact.getUAId());
                } else {
                    // Unknown people are kept in a separate unknown-user cache, not in the
                    // company's contact list.
                    mContactsCache.putUnknownUser(cpyId, aReq.getDlUAId(), thisContact);
                }
            }
        }
        mContactsOperation.proccessDownloadUserInfoResult(isSuccess, aResMsg, aReq, name);
    }



	/**
	 * Rebuilds the friend list from the server. For example, cached {self, A, B} and server {B, C}
	 * remove A, update B, add C and set isChanged. Unless the reply succeeded, matched a request
	 * and is a GetFriendListResult, only the operation's handler runs.
	 */
	private void proccessGetFriendListResult(boolean isSucc, WiMessage reponse) {
		GetFriendListRequest lparam = (GetFriendListRequest) mFriendOperation.findWiMessageFromMap(reponse);
		if(isSucc&&lparam!=null && reponse instanceof GetFriendListResult ){
			ArrayList<String> reomoveContactIds = new ArrayList<String>();
			ArrayList<SSStaffContact> addContactList = new ArrayList<SSStaffContact>();
			//首先找到所有好友
			ArrayList<FriendUser> friendUserList = ((GetFriendListResult) reponse).getUserProfileList();

			// First pass: a friend with no name borrows the cached mobile number, and a changed
			// name is pushed to icon listeners and group member names.
			for(FriendUser friendUser:friendUserList) {
				SSStaffContact contactInfo = mContactsCache.getContactsBaseInfoByUaId("-1",friendUser.getBizMateId());
				if(friendUser.getName()==null && contactInfo!=null){
					friendUser.setName(contactInfo.getMobile());
				}
				if(contactInfo!=null&&!TextUtils.equals(contactInfo.getuName(), friendUser.getName())){
					mContactsCache.sendIconUpdated(contactInfo);
				 	//更新群组或者讨论组里的名字
					updateGroupMember("-1", friendUser.getBizMateId(), friendUser.getName());
				}
			}
			///找到所有已经删除的好友
			ArrayList<SSStaffContact> contactlist = mContactsCache.getContactsListByCompanyId("-1");
			// isChanged records added or removed friends only, not field updates, and decides
			// whether the org structure is fetched again.
			boolean isChanged = false;
			if(contactlist!=null){
				for(SSStaffContact staffContact:contactlist){
					// The user's own record is skipped, so it is neither removed nor merged.
					if(staffContact.getUAId().equals(getCurrentUserUaid())){
						continue;
					}
					boolean isfind = false;
					for(FriendUser friendUser:friendUserList){
						if(staffContact.getUAId().equals(friendUser.getBizMateId())){
							// Friends still present are merged onto their cached records and
							// re-saved.
							addContactList.add(friendUser.getStaffContact(staffContact));
							isfind =true;
							break;
						}
					}
					// Cached people missing from the server list are removed from the friend
					// company.
					if(!isfind){
						reomoveContactIds.add(staffContact.getUAId());
						isChanged = true;
					}

				}
				//找到新加的好友
				for(FriendUser friendUser:friendUserList){
					boolean isfind = false;
					for(SSStaffContact staffContact:contactlist){
						if(staffContact.getUAId().equals(friendUser.getBizMateId())){
							// Marks the cached object itself. The new records below are built from
							// the server entry with company "-1" and the friend flag set.
							staffContact.setMyFriend(true);
							isfind =true;
							break;
						}
					}
					if(!isfind){
						SSStaffContact contactInfo = friendUser.getStaffContact(null);
						contactInfo.setCpyId("-1");
						contactInfo.setMyFriend(true);
						addContactList.add(contactInfo);
						isChanged = true;
					}
				}
			}
			//把删除的好友以及新添加好友存入数据库
			mContactsCache.updateContactsList("-1",
					reomoveContactIds,addContactList,0);
			//获取好友信息
			mFriendOperation.doGetFriendInfo(getCurrentUaid());


			// A saved friend without a mobile number gets a forced profile refresh through
			// getUser(..., true). The user's own friend profile was requested just above.
			for(SSStaffContact staffContact:addContactList){
				if(TextUtils.isEmpty(staffContact.getMobile())){
					getUser("-1",staffContact.getUAId(),true);
				}
			}

			// The broadcast uses the decimal message type with companyId "-1", followed by an org
			// refresh when membership changed.
			Intent retIntent = new Intent(String.valueOf(reponse.getWiType())) ;
			retIntent.putExtra("companyId","-1");
			mContactsOperation.sendBroadcast(retIntent);
			if(isChanged){
				//重新获取组织架构
				mDepartmentOperation.requestOrganizations("-1");
			}
		}
		mFriendOperation.proccessGetFriendListResult(isSucc, reponse);
	}

	/**
	 * Processes one friend profile. A profile is applied only when its id matches the request. The
	 * cached "-1" record decides between the unknown-user cache and an update, and a missing
	 * record counts as a name change.
	 */
	private void proccessGetFriendInfoResult(boolean isSucc, WiMessage reponse) {
		SSStaffContact contactInfo = null;
		GetFriendInfoRequest lparam = (GetFriendInfoRequest) mFriendOperation.findWiMessageFromMap(reponse);
		GetFriendInfoResult result = null;
		if(isSucc&&lparam!=null){
			result = (GetFriendInfoResult) reponse;
			String bizMateId = result.getBizMateId();
			if(!TextUtils.isEmpty(bizMateId) && bizMateId.equals(lparam.getBizMateId())){
				SSStaffContact oldContact = mContactsCache.getContactsBaseInfoByUaId("-1", lparam.getBizMateId());
				boolean isnameChanged = true;
				if(oldContact!=null){
					isnameChanged = !TextUtils.equals(oldContact.getName(),result.getName());
				}
				contactInfo = result.getContactInfo(oldContact);
				//如果本地數据库沒有该員工信息又不是自己的信息则保存到本地不認識用戶列表里面
				if(oldContact==null && !getCurrentUserUaid().equals(contactInfo.getBizMateId())){
					mContactsCache.putUnknownUser("-1", lparam.getBizMateId(), contactInfo);
				}else{
					//更新本地昵称和签名,头像地址。
					mContactsCache.updateContactInfo(contactInfo);
					if(isnameChanged){
						mContactsCache.sendIconUpdated(contactInfo);
						//更新群组或者讨论组里的名字
						updateGroupMember("-1", contactInfo.getUAId(), contactInfo.getuName());
					}
					//去获取头像
					getUserIcon("-1", contactInfo.getUAId());
				}
			}
		}
		mFriendOperation.proccessGetFriendInfoResult(isSucc, reponse, result);

	}

	/**
	 * Handles the reply to accepting or refusing a group invite. The "user not invited" error is
	 * handled like success. Without a valid company id for the group, the method returns 1 without
	 * notifying the UI.
	 */
	private int proccessInviteDisGroupFeedBackResult(boolean fonsucc,String retcode,WiMessage reponse) {
		DisGroupInviteFeedBackRequest mLReq = (DisGroupInviteFeedBackRequest) mDiscussGroupOperation.findWiMessageFromMap(reponse);
		int isjoin = 0;
		// StringUtil.parseInt turns the code into a number for the comparison with the enum's
		// code.
		if(fonsucc||( !fonsucc && StringUtil.parseInt(retcode) ==  GroupErrorCodeEnum.ERR_GROUP_USER_NO_INVITED.getCode())){
			if(mLReq!=null){
				String companyId = getCompanyIdByGroupId(mLReq.getgId());
				if(!SCPSystemUtil.isValidCompanyId(companyId)){
					logd("can not get normal companid "+companyId);
					return 1;
				}
				String groupName = getGroupName(companyId,mLReq.getgId(),DISGROUP);
				String desc = "";
				isjoin = mLReq.getIsJoin();
				String name = getUserName(mLReq.getUAId(),companyId);
				name = handleLongUserName(name, 4);
				String disagreeText = CPResourceUtil.getStringContent("disagree");
				String agreeText = CPResourceUtil.getStringContent("agree");
				String joinGroupText =  CPResourceUtil.getStringContent("tcontacts_join_group");

				// The note reads "<name, cut to 4 characters> agreed/disagreed to join", choosing
				// the verb from getIsJoin being non-zero.
				desc = name+(mLReq.getIsJoin() != 0 ? agreeText : disagreeText)+joinGroupText;
				int resultRet = mContactsCache.updateDisGroupOperationTable(mLReq,companyId,mLReq.getUAId(),groupName,desc,"");
				if(resultRet>0){
					if(groupName.equals(DISGROUP)){
						groupName = "";
					}
					if(groupName.length()>6){
						groupName = groupName.substring(0, 3);
					}
					// When the operation record was updated, the group list is downloaded again
					// from the locally saved version.
					int version = mContactsCache.getDisGroupVersion(companyId, 7);
					mDiscussGroupOperation.doDownloadCompanyGroupListRequest(companyId,version);
				}
			}

		}else{
			// code stays -1 if parsing throws, and then neither specific error branch applies.
			int code = -1;
			try {
				code = StringUtil.parseInt(retcode);
				// A "feedback already given" error deletes the group notice, but only when the
				// user is already a cached member of that group.
				if(code == GroupErrorCodeEnum.ERR_GROUP_USER_INVITE_RESULT_FEEDBACK.getCode()){
					if(mLReq != null){
						DisGroupMemberInfo info = mContactsCache.getDisGroupMemberInfo(mLReq.getgId(), mLReq.getUAId());
						if(info!= null )
							mContactsCache.deleteDisGroupNotice(mLReq.getgId(),getCompanyId(mLReq.getgId()),false);
					}
				}
				mDiscussGroupOperation.toastRetCode(retcode, CPResourceUtil.getStringContent("tips_invite_disgroup__feedback_failed"));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// A missing group also deletes the notice. The toast above has already been shown.
			if( code == GroupErrorCodeEnum.ERR_GROUPID_NO_EXIST.getCode()){
				if(mLReq != null)
					mContactsCache.deleteDisGroupNotice(mLReq.getgId(),getCompanyId(mLReq.getgId()),false);
			}

		}
		// The UI intent always carries isJoined, which is 0 unless a request was processed, and
		// the group id when the request was found.
		Intent intent = mDiscussGroupOperation.getBaseNotifyIntent(reponse);
		intent.putExtra("isJoined", isjoin);
		if(mLReq!=null){
			intent.putExtra("groupId", mLReq.getgId());
		}
		mDiscussGroupOperation.notifyUI(intent);
		return 1;
	}

	/**
	 * On success the group's members are queried again. Rejected invitees are listed in a toast
	 * built as in proccessCreateGroupResult.
	 */
	private int proccessInviteDisGroupResult(boolean fonsucc,String retcode,WiMessage reponse) {
		InviteJoinDisGroupRequest para = null;
		if(fonsucc){
			para = (InviteJoinDisGroupRequest) mDiscussGroupOperation.findWiMessageFromMap(reponse);
			if(para != null){
				wrapperQueryDisGroupUser(para.getgId(), false);
				ArrayList<GCUInfor> gCUInforList = para.getgCUList();
				InviteJoinDisGroupResult result = (InviteJoinDisGroupResult) reponse;
				StringBuilder builder = new StringBuilder();
				if(gCUInforList!= null && result.getInvalidUserList()!=null && result.getInvalidUserList().size()>0){
					for(String  userId : result.getInvalidUserList()){
						for(GCUInfor gcuInfor:gCUInforList){
							if( TextUtils.equals(userId, gcuInfor.getUserId())){
								builder.append(gcuInfor.getUserName());
								builder.append(",");
							}
						}
					}
					String nameString = builder.toString();
					String str = nameString.substring(0,nameString.lastIndexOf(","));
					str = str+" 未成功加入";
					VDialogAdapter.getDialogInstance().toast(str);
				}
			}
		}else{
			mDiscussGroupOperation.toastRetCode(retcode, CPResourceUtil.getStringContent("tips_invite_disgroup_failed"));
		}
		Intent intent = mDiscussGroupOperation.getBaseNotifyIntent(reponse);
		mDiscussGroupOperation.notifyUI(intent);
		return 1;
	}



	/**
	 * Returns -1 without a UI intent when the request is missing. On success the edited member
	 * gets a record built with -1 and the new card name.
	 */
	private int proccessModifyDisGroupMemberCardResult(boolean fonsucc,String retcode, WiMessage reponse) {
		ModifyDisGroupMemberCardResult result = null;
		String groupId = "0";
		ModifyDisGroupMemberCardRequest req = (ModifyDisGroupMemberCardRequest) mDiscussGroupOperation.findWiMessageFromMap(reponse);
		if(req==null){
			return -1;
		}
		groupId = req.getgId();
		if(fonsucc){
			String companyId = getCompanyId(groupId);
			result = (ModifyDisGroupMemberCardResult) reponse;
			if(result!=null  ){
				DisGroupMemberInfo gInfo = new DisGroupMemberInfo(-1,req.getgUName());
				ArrayList<String> userids = new ArrayList<String>();
				userids.add(req.getMdyUAId());
				int updateCount = mContactsCache.updateDisGroupMembersInfo(gInfo,req.getgId(),userids);
				if(updateCount>0){
					mContactsCache.saveDisGroupVersion(companyId, 7, result.getGroupVersion());
				}
				mDiscussGroupOperation.toast(CPResourceUtil.getStringContent("tips_disgroup_modify_successed"));
			}
		}else{
			mDiscussGroupOperation.toastRetCode(retcode, CPResourceUtil.getStringContent("tips_modify_disgroup_membercard_failed"));
		}
		Intent intent = mDiscussGroupOperation.getBaseNotifyIntent(reponse);
		mDiscussGroupOperation.notifyUI(intent);
		return 1;
	}
     
	/**
	 * Handles a group edit. When the requested name differs from the cached one, a "renamed to …"
	 * note is broadcast first, worded for the current user or for the editor's group nickname. The
	 * cached group is then updated and the version saved if rows changed.
	 */
	private int proccessModifyDisGroupResult(boolean fonsucc,String retcode,WiMessage reponse) {
		ModifyDisGroupInfoResult result = null;
		String groupId = "0";
		if(fonsucc){
			ModifyDisGroupInfoRequest lparam = (ModifyDisGroupInfoRequest) mDiscussGroupOperation.findWiMessageFromMap(reponse);
			result = (ModifyDisGroupInfoResult) reponse;
			if(lparam!=null && result!=null){
				groupId = lparam.getgId();
				String companyId = getCompanyId(lparam.getgId());
				String name = getGroupName(companyId, groupId);
				if(!lparam.getGroupName().equals(name)){
					DisGroupMemberUpdateInfo updateInfo = new DisGroupMemberUpdateInfo();
					updateInfo.setCpyId(companyId);
					updateInfo.setgId(groupId);
					if(lparam.getUserId().equals(Base.getCurrentUserUaid())){
						updateInfo.setContent("你修改了群聊名称为"+lparam.getGroupName());
					}else{
						updateInfo.setContent(getDisGroupMemberNickName(groupId,lparam.getUserId())+"修改了群聊名称为"+lparam.getGroupName());
					}
					mDiscussGroupOperation.sendLocalBroadcast("group_mmebers_update_action", JsonTools.bean2Json(updateInfo));
				}

				int updateCount = mContactsCache.modifyDisGroupInfo(companyId,lparam.getgId(),lparam.getgName(),lparam.getgType());
				if(updateCount>0){
					mContactsCache.saveDisGroupVersion(companyId, 7, result.getGroupVersion());
				}
				mDiscussGroupOperation.toast(CPResourceUtil.getStringContent("tips_disgroup_modify_successed"));
			}
		}else{
			mDiscussGroupOperation.toastRetCode(retcode, CPResourceUtil.getStringContent("tips_disgroup_modify_failed"));
		}
		Intent intent = mDiscussGroupOperation.getBaseNotifyIntent(reponse);
		intent.putExtra("groupid_key", groupId);
		mDiscussGroupOperation.notifyUI(intent);
		return 1;
	}
     
	/**
	 * After a friend's details change, the friend list is requested again from the version stored
	 * under key 0 for the request's company.
	 */
	private void proccessModifyFriendInfoResult(boolean fonsucc,String retcode,WiMessage reponse) {
		ModifyFriendInfoRequest req = (ModifyFriendInfoRequest) mFriendOperation.findWiMessageFromMap(reponse);
		if(fonsucc && req!=null ){
			int verison = mContactsCache.getContactVersion(req.getCpyId(), 0);
			mFriendOperation.doGetFriendList(verison);
		}
		mFriendOperation.proccessModifyFriendInfoResult(fonsucc, retcode, reponse);
	}

	/**
	 * A renamed friend classification is written into the cache before the friend operation
	 * reports.
	 */
	private void proccessModifyFriendOrgResult(boolean fonsucc,String retcode,WiMessage reponse) {
		ModifyFriendClassifyRequest lparam = (ModifyFriendClassifyRequest) mFriendOperation.findWiMessageFromMap(reponse);

		if(fonsucc&& lparam!=null ){
			String newName = lparam.getOrgInfo().getOrgName();
			mContactsCache.updateOrgName(lparam.getCpyId(), lparam.getOrgInfo().getOrgId(), newName);	
		}
		mFriendOperation.proccessModifyFriendOrgResult(fonsucc, retcode, reponse);
	}


	/**
	 * Saves the invite history only when its version is newer than the one the request was sent
	 * with.
	 */
	private void proccessGetInviteHisResult(boolean isSucc, String retcode,	WiMessage reponse) {
		GetInviteHisResult inviteHisResult = null;
		GetInviteHisRequest lparam = (GetInviteHisRequest) mFriendOperation.findWiMessageFromMap(reponse);
		int lVersion = 0;
		if(isSucc && lparam!=null  ){
			inviteHisResult = (GetInviteHisResult) reponse;
			lVersion = lparam.getlVersion();
			if(inviteHisResult.getInviteHisInfo()!=null && inviteHisResult.getInviteHisInfo().getVersion()>lVersion){
				ArrayList<InviteHisInfo.OperationOption> arrayList = inviteHisResult.getInviteHisInfo().getOpList();
				if(arrayList!=null && !arrayList.isEmpty()){
					for (InviteHisInfo.OperationOption operationOption : arrayList) {
						if(operationOption.getOpType() == 2 ){
							ArrayList<ContactMessage> messages = operationOption.getInviteList();

							if(messages!=null){
								for (ContactMessage contactMessage : messages) {
									// Type-2 entries arrive with timestamps in seconds and are
									// stored in milliseconds. For example, 1700000000 becomes
									// 1700000000000.
									contactMessage.setTimestamp(contactMessage.getTimestamp()*1000L);
								}
							}
						}
					}
				}
				mContactsCache.saveContactMessageList("-1",inviteHisResult.getInviteHisInfo());
			}
		}
		// The type-0 invite list is read from the cache even on failure, so the operation gets
		// whatever is stored.
		ArrayList<ContactMessage> invitionList = mContactsCache.getInvitionList(0);
		mFriendOperation.proccessGetInviteHisResult(isSucc, reponse, inviteHisResult, invitionList, lVersion);
	}

	private void proccessGetOrgFriendListResult(boolean isSucc, WiMessage reponse) {
		mFriendOperation.findWiMessageFromMap(reponse);
	}
     
	/**
	 * On success the cached org or department name is updated before the operation reports.
	 */
	private void proccessModifyCompanyOrgResult(boolean isSucc,WiMessage reponse) {
		ModifyCompanyOrgRequest lparam = (ModifyCompanyOrgRequest) mContactsOperation.findWiMessageFromMap(reponse);
		if(isSucc && lparam!=null){
			String cpyId = lparam.getCpyId();
			String orgId = lparam.getOrgInfo().getOrgId();
			String orgName = lparam.getOrgInfo().getOrgName();
			mContactsCache.updateOrgName(cpyId, orgId, orgName);
		}
		mContactsOperation.proccessModifyCompanyOrgResult(isSucc, reponse);
	}

	/**
	 * Records the outcome of answering a friend invite, using the reply's creation time as the
	 * timestamp.
	 */
	private void proccessInviteResultResult(boolean isSucc, String errorCode,
			WiMessage reponse) {
		InviteResultRequest irrequestRequest= (InviteResultRequest) mFriendOperation.findWiMessageFromMap(reponse);
		long tmestamp = reponse.getCreatedTime();
		if(!isSucc){
			int retcode = StringUtil.parseInt(errorCode);
			if(irrequestRequest!=null){
				// "Already handled" stores the message with the flag false; "already a friend"
				// stores it with true. Other failure codes leave the cache alone.
				if(retcode == FriendErrorCodeEnum.ERR_CONNS_USER_INVITE_RESULT_FEEDBACK.getCode()){
					ContactMessage message = mFriendOperation.getContactMessage(irrequestRequest,false,tmestamp);
					mContactsCache.updateContactMessage(message);
				}else if(retcode == FriendErrorCodeEnum.ERR_CONNS_USER_IS_FRIEND.getCode()){
					ContactMessage message = mFriendOperation.getContactMessage(irrequestRequest,true,tmestamp);
					mContactsCache.updateContactMessage(message);
				}
			}
		}else{
			// On success the message is stored with the flag false.
			ContactMessage message = mFriendOperation.getContactMessage(irrequestRequest,false,tmestamp);
			mContactsCache.updateContactMessage(message);
		}
		mFriendOperation.proccessInviteResultResult(isSucc, reponse);
	}


    /**处理查询群资料信息*/
    private int proccessQueryGroupInfoResult(boolean iSuccessed,String code, WiMessage wiMessage) {
        // Failures are shown to the user except "group does not exist", which is handled quietly
        // further down.
        if (!iSuccessed && !code.equals(GroupErrorCodeEnum.ERR_GROUPID_NO_EXIST.getCode() + "")) {
            /** 去掉群不存在错误码 */
            getServerErrorCode().showServerErrorCode(wiMessage.getRet());
        }
        QueryDisGroupInfoRequest queryDisGroupInfoRequestMsg = (QueryDisGroupInfoRequest) mDiscussGroupOperation.findWiMessageFromMap(wiMessage);
        if (queryDisGroupInfoRequestMsg == null) {
            return 0;
        }
        String gId = queryDisGroupInfoRequestMsg.getgId();
        QueryDisGroupInfoResult queryDisGroupInfoResultMsg = null;
        // On success the do-not-disturb flag is 0 for message type 1 and 1 otherwise, and it is
        // written to the conversation first.
        if (iSuccessed) {   /**处理查询结果*/
            queryDisGroupInfoResultMsg = (QueryDisGroupInfoResult) wiMessage;
            String companyId = queryDisGroupInfoResultMsg.getgCrtCpyId();
            /*转发群消息免打扰设置*/
            int doNotDisturb = (queryDisGroupInfoResultMsg.getgMsgType() == 1) ? 0 : 1 ;
            mDiscussGroupOperation.updateConvertMessageDnd(companyId,queryDisGroupInfoResultMsg.getgId(),doNotDisturb,true);
            /*详细数据存入缓存*/
            mContactsCache.updateDisGroupDetailInfo(gId,queryDisGroupInfoResultMsg);
            // The cached group is looked up in the company that created it, as reported by the
            // server.
            DisGroupInfo disGroupInfo = getDisGroupBasicInfo(gId, companyId);
            // Requests whose meeting type is not 1 take the meeting path: the record is filled and
            // stored through updateDisGroupInfoForMeeting, then members are queried.
            if (queryDisGroupInfoRequestMsg.getFromMeetingType() != 1) {  /**如果是会议Activity请求返回的*/
                DisGroupInfo groupInfo = mContactsCache.fillDisGroupInfo(queryDisGroupInfoResultMsg, queryDisGroupInfoRequestMsg.getFromMeetingType());
                mContactsCache.updateDisGroupInfoForMeeting(queryDisGroupInfoResultMsg.getgCrtCpyId(),groupInfo);

                wrapperQueryDisGroupUser(gId, false);
            } else if (disGroupInfo == null) {
                // Meeting type 1 with no cached group inserts the group and queries its members.
                DisGroupInfo groupInfo = mContactsCache.fillDisGroupInfo(queryDisGroupInfoResultMsg, queryDisGroupInfoRequestMsg.getFromMeetingType());
                mContactsCache.updateDisGroupInfo(companyId,groupInfo);

                wrapperQueryDisGroupUser(gId, false);
            } else { /**更新缓存信息，主要是群成员的个数，群聊的名字*/
                // For an existing group, only a changed member count or notify setting is written;
                // the name is written either way.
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
            // A missing group loses its conversation and its notifications. The notification
            // record is marked with action type 3 so the cache can find what to delete.
            String companyId = getCompanyId(gId);
            mDiscussGroupOperation.deleteConversation(companyId,gId,true);
            DisGroupAnnoInfo disGroupAnnoInfo = new DisGroupAnnoInfo();
            disGroupAnnoInfo.setgId(gId);
            disGroupAnnoInfo.setCompanyId(companyId);
            disGroupAnnoInfo.setActionType(3);
            ArrayList<DisGroupAnnoInfo> disGroupAnnoInfoArrayList = new ArrayList<>();
            disGroupAnnoInfoArrayList.add(disGroupAnnoInfo);
            mContactsCache.deleteGroupNotifications(disGroupAnnoInfoArrayList);
        }
        // The intent carries the raw code and group id, and the full detail JSON plus message
        // type, member count and name when the query succeeded.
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
        // Handles a member list reply. Members in type-2 options that arrive without a name get
        // one from queryUserName in the current user's company.
        QueryDisGroupMembersRequest queryDisGroupMembersRequestMsg = (QueryDisGroupMembersRequest) mDiscussGroupOperation.findWiMessageFromMap(wiMessage);
        if (iSuccessed) {  /**处理查询结果*/
            QueryDisGroupMembersResult queryDisGroupMembersResultMsg = (QueryDisGroupMembersResult) wiMessage;
            if (queryDisGroupMembersRequestMsg != null && queryDisGroupMembersResultMsg != null && queryDisGroupMembersResultMsg.getOpList() != null && queryDisGroupMembersResultMsg.getOpList().size() > 0) {
                /**服务器返回的成员名字为空时,根据成员UAId查询名字*/
                String currentUserCompanyId = Base.getCurrentUserCompanyId();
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
                // When rows changed, the group's user version is stored. The combined group icon
                // is then rebuilt and the group photo loaded.
                int updateCount = mContactsCache.updateDisGroupMembers(gId,queryDisGroupMembersResultMsg);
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
        String companyId = "0";
        int deleteResult = 0;
        // Only a successful reply with a matching request deletes local data. Otherwise "0" and 0
        // go to the operation.
        if (iSuccessed && quitCompanyRequest != null) { /**退出成功,删除本地公司所有关联的数据*/
            companyId = quitCompanyRequest.getcpyId();
            deleteResult = deleteCompany(companyId);
        }
        mCompanyManagerOperation.proccessQuitCompanyResult(iSuccessed,wiMessage,companyId,deleteResult);
    }

    /**处理退出群资料*/
    private int proccessQuitGroupResult(boolean iSuccessed, String code, WiMessage wiMessage) {
        String gId = "0";
        Intent iQuitGroupResult = mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);
        // The success toast is shown before the local group is removed. gId is filled only when
        // the request is found.
        if (iSuccessed) {
            mDiscussGroupOperation.toast(CPResourceUtil.getStringContent("tips_quit_disgroup_successed"));
            QuitDisGroupRequest quitDisGroupRequest = (QuitDisGroupRequest) mDiscussGroupOperation.findWiMessageFromMap(wiMessage);
            QuitDisGroupResult resultMsg = (QuitDisGroupResult) wiMessage;
            if (quitDisGroupRequest != null && resultMsg != null) {
                String companyId = getCompanyId(quitDisGroupRequest.getgId());
                int retDel = mContactsCache.deleteGroupInfo(companyId,quitDisGroupRequest.getgId());
                if(retDel > 0){
                    mContactsCache.saveDisGroupVersion(companyId, 7,resultMsg.getGroupVersion());//保存讨论组版本号
                }
                gId = quitDisGroupRequest.getgId();
                removeCacheByGroupId(quitDisGroupRequest.getgId());
            }
        } else {
            QuitDisGroupRequest quitDisGroupRequest = (QuitDisGroupRequest) mDiscussGroupOperation.findWiMessageFromMap(wiMessage);
            if (quitDisGroupRequest == null) {
                return 1;
            }
            // "Not a member any more" is treated as a successful quit: the local group is removed,
            // the toast reads as success, and the intent is relabelled to the received-quit type
            // with ret "0". gId is set only when the delete removed rows.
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
        // Gives the friend operation the version stored under key 8, the same key getInviteHis
        // reads for incremental invite history.
        if (iSuccessed) {
            ReceiveFriendInvite receiveFriendInviteMsg = (ReceiveFriendInvite) wiMessage;
            String cpyId = receiveFriendInviteMsg.getCpyId();
            int friendVersion = mContactsCache.getContactVersion(cpyId,8);
            mFriendOperation.proccessReceiveFriendInvite(iSuccessed,wiMessage,receiveFriendInviteMsg,friendVersion);
        }
    }

    /**处理 收到加好友请求的回复 == 已经被被加好友确认添加*/
    private void proccessReceiveFriendInviteConfirm(boolean iSuccessed, WiMessage wiMessage) {
        if (iSuccessed) {
            ReceiveFriendInviteConfirm receiveFriendInviteConfirm = (ReceiveFriendInviteConfirm) wiMessage;
            // The confirmation also uses the key-8 invite version for the company in the message.
            int friendVersion = mContactsCache.getContactVersion(receiveFriendInviteConfirm.getCpyId(),8);
            mFriendOperation.proccessReceiveFriendInviteConfirm(iSuccessed,wiMessage,receiveFriendInviteConfirm,friendVersion);
        }
    }

    /**处理收到好友修改*/
    private void proccessReceiveFriendModify(boolean iSuccessed, WiMessage wiMessage) {
        if (iSuccessed) {
            ReceiveFriendMdy receiveFriendMdy = (ReceiveFriendMdy) wiMessage;
            // A friend modification uses the version stored under key 0, the friend-list version,
            // not the invite version.
            int friendVersion = mContactsCache.getContactVersion(receiveFriendMdy.getCpyId(),0);
            mFriendOperation.proccessReceiveFriendModify( iSuccessed,wiMessage, receiveFriendMdy,friendVersion);
        }
    }

    /**处理被群主或管理员踢出讨论组*/
    private int proccessReceiveGroupDel(WiMessage wiMessage) {
        // Handles being removed from a group. The company comes from the message, or from the
        // cached group when the message's id is not valid.
        ReceiveDiscussDel del = (ReceiveDiscussDel) wiMessage;
        if (del == null) {
            return 0;
        }
        Intent iReceiveDiscussDel = mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);
        String cpyId = del.getCpyId();
        String companyId = cpyId;
        if(!SCPSystemUtil.isValidCompanyId(cpyId)){
            companyId = mContactsCache.getGroupCompanyID(del.getgId());/*根据群ID获取公司ID*/
        }
        if(SCPSystemUtil.isValidCompanyId(companyId)){
            String gName = mContactsCache.getGroupName(companyId,del.getgId());/*讨论组名字*/
            // The operation record holds "<operator, cut to 4 characters> removed you".
            String showTipContent = handleLongUserName(del.getOptUName(),4) + CPResourceUtil.getStringContent("tcontacts_removed_from_group");
            mContactsCache.updateDisGroupOperationTable(del,companyId,del.getOptUAId(),gName,showTipContent,"");

            // The conversation note, red point and version are written only when a local group row
            // was actually deleted. The conversation id -11 is the one getGroupNotifications
            // clears when no notifications remain.
            int deleteCount = mContactsCache.deleteGroupInfo(del.getgId());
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
        // Falls back to looking up the operator's name when the message carries none.
        iReceiveDiscussDel.putExtra("opt_userName",TextUtils.isEmpty(optUName) ? queryUserName(companyId,del.getOptUAId()) : optUName);
        mDiscussGroupOperation.notifyUI(iReceiveDiscussDel);
        // The group photo cache entry is dropped last, after the UI has been notified.
        removeCacheByGroupId(del.getgId());
        return 1;
    }

    /**处理讨论组被释放*/
    private int proccessReceiveGroupDismiss(WiMessage wiMessage) {
        // Handles a group being dismissed. The note, deletion and version save need the group to
        // still be cached, because its name comes from the cache.
        ReceiveDiscussDismiss dismiss = (ReceiveDiscussDismiss) wiMessage;
        Intent iReceiveDiscussDismiss = mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);
        if (dismiss != null) {
            String cpyId = dismiss.getCpyId();
            String companyId = cpyId;
            if(!SCPSystemUtil.isValidCompanyId(cpyId)){
                companyId = getCompanyId(dismiss.getgId());
            }
            DisGroupInfo disGroupBasicInfo = getDisGroupBasicInfo(dismiss.getgId(),companyId);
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
            // The photo entry is dropped whenever the message is present, even when the group was
            // not cached.
            removeCacheByGroupId(dismiss.getgId());
        }
        mDiscussGroupOperation.notifyUI(iReceiveDiscussDismiss);
        return 1;
    }

    /**处理同意申请进群，通知申请人*/
    private int proccessReceiveGroupInApplySuccess(WiMessage wiMessage) {
        // Handles approval of a join request. The company comes from the message's group info, or
        // from the group lookup when that info is absent.
        ReceiveDiscussApplySuccess receiveDiscussApplySuccess = (ReceiveDiscussApplySuccess) wiMessage;
        if (receiveDiscussApplySuccess != null) {
            String companyId;/*公司ID*/
            if (receiveDiscussApplySuccess.getgInfo() != null) {
                companyId = receiveDiscussApplySuccess.getgInfo().getOptCpyId();
            } else{
                companyId = getCompanyId(receiveDiscussApplySuccess.getgId());
            }
            DisGroupInfo disGroupInfo = null;
            if (receiveDiscussApplySuccess.getgInfo() != null) {
                DisGInfo disGInfo = receiveDiscussApplySuccess.getgInfo();
                disGroupInfo = DisGroupInfo.generateGroupInforByApplySuccess(receiveDiscussApplySuccess.getgId(),disGInfo.getgType(),disGInfo.getMstpGId(),disGInfo.getgName(),disGInfo.getgUserNum());
                // A group already cached keeps its own group type instead of the one derived from
                // the push.
                DisGroupInfo disGroupInfoByGId = getGroupInfo(receiveDiscussApplySuccess.getgId());
                if (disGroupInfoByGId != null) {
                    disGroupInfo.setGroupType(disGroupInfoByGId.getGroupType());/*群类型*/
                }
            }
            // The record is saved and the version stored when rows changed. Group info and members
            // are then queried from the server for a valid group id.
            int result = mContactsCache.updateDisGroupInfo(companyId,disGroupInfo);
            if (result > 0) {
                mContactsCache.saveDisGroupVersion(companyId, 7,(int) receiveDiscussApplySuccess.getGroupVersion()); // 保存讨论组版本
            }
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
        // Handles a push asking the user to confirm an invitation. The operator name is cut to 3
        // characters for the stored record and to 4 for the conversation note. The UI is notified
        // only when the push carries group info.
        ReceiveDiscussInviteConfirm receiveDiscussInviteConfirm = (ReceiveDiscussInviteConfirm) wiMessage;
        if (receiveDiscussInviteConfirm != null) {
            ReceiveDiscussInviteConfirm.DiscussInfo discussInfo = receiveDiscussInviteConfirm.getgInfo();
            String accessAction = CPResourceUtil.getStringContent("tcontacts_invite_join_group");    //邀请加入了群。

            if (discussInfo != null) {
                String optCpyId = discussInfo.getOptCpyId();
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
        // Handles an invitee's answer to a group invitation. Without a valid company id, taken
        // from the message or else the group, it returns 1 and the UI is not notified.
        ReceiveDiscussInviteResult receiveDiscussInviteResult = (ReceiveDiscussInviteResult) wiMessage;
        if (receiveDiscussInviteResult != null) {
            String groupId = receiveDiscussInviteResult.getgId();
            String cpyIdTmp = receiveDiscussInviteResult.getCpyId();
            String companyId = cpyIdTmp;
            if(!SCPSystemUtil.isValidCompanyId(cpyIdTmp)){
                companyId = getCompanyIdByGroupId(groupId);/*获取公司ID*/
            }
            if (!SCPSystemUtil.isValidCompanyId(companyId)) {
                logd("can not get normal companid " + companyId);
                return 1;
            }
            String refuse = CPResourceUtil.getStringContent("disagree");    /*拒绝*/
            String agree = CPResourceUtil.getStringContent("agree");       /*同意*/
            String action = CPResourceUtil.getStringContent("tcontacts_join_group");
            String gName = getGroupName(companyId,groupId,DISGROUP);
            String userName = handleLongUserName(getUserName(receiveDiscussInviteResult.getUAId(),companyId),4);
            // A result of 0 reads as refused; any other value reads as agreed.
            String content = userName + (receiveDiscussInviteResult.getResult() == 0 ? refuse : agree) + action ;
            boolean isCurrentUser = Objects.equals(receiveDiscussInviteResult.getUAId(), getCurrentUaid());
            int updateCount = mContactsCache.updateDisGroupOperationTable(receiveDiscussInviteResult,companyId,receiveDiscussInviteResult.getUAId(),gName,content,"");
            if (updateCount > 0) {
                String shownGroupName = "";
                // The default group name is not shown, and a name longer than 6 characters shows
                // its first 3 plus "...". For example, "ProjectTeam" becomes "Pro...".
                if (!gName.equals(DISGROUP)) {
                    shownGroupName = gName;
                }
                shownGroupName = shownGroupName.length() > 6 ? shownGroupName.substring(0, 3) + "..." : shownGroupName;
                String optUName = userName;
                String discussInfo = optUName + (receiveDiscussInviteResult.getResult() == 0 ? refuse : agree) + action + shownGroupName;
                mDiscussGroupOperation.updateDisGroupNotifyConvers(companyId,discussInfo,System.currentTimeMillis(),-11L);
                mDiscussGroupOperation.setRedPointStatus(true,companyId);/*有新消息红点提醒*/
            }
            // If the answer is the current user's own, the red point set just above is switched
            // off again.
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
        // Handles a group info push. A changed name triggers the "renamed to …" note, worded for
        // the current user or for the editor's group nickname.
        ReceiveDiscussInforUpdate instance = (ReceiveDiscussInforUpdate) wiMessage;
        int result = -1;
        Intent iReceiveDiscussInforUpdate = mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);
        if (instance != null) {
            String gCrtCpyId = instance.getgInfo().getgCrtCpyId();
            String oldGroupName = getGroupName(gCrtCpyId,instance.getgId());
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
                // The cached group is updated in the company that created it, and the version is
                // saved when rows changed.
                result = mContactsCache.modifyDisGroupInfo(instance.getgInfo().getgCrtCpyId(),instance.getgId(),instance.getgInfo().getgName(),instance.getgInfo().getgType());
            }
            if (result > 0) { /** 保存讨论组版本*/
                String companyId =instance.getgInfo().getgCrtCpyId();
                // The version goes to the creating company, or to the group's cached company when
                // the creator id is not valid.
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

    /**
     * 群成员变更通知
     */
    private int proccessReceiveGroupUserUpdate(WiMessage wiMessage){
        // Handles a member-change push. Added members (sysValId 2) without a name get one from the
        // contact cache when the company id is valid.
        ReceiveDiscussUserUpdate receiveDiscussUserUpdate = (ReceiveDiscussUserUpdate)wiMessage;
        if(receiveDiscussUserUpdate == null){
            return 0;
        }

        //无论如何,将该消息进行保存
        String cpyId = receiveDiscussUserUpdate.getCpyId();
        if(!SCPSystemUtil.isValidCompanyId(cpyId)){
            cpyId = getGroupCompanyID(receiveDiscussUserUpdate.getgId());
        }

        ArrayList<ReceiveGroupUserUpdate.UserInfo> userList = receiveDiscussUserUpdate.getUserList();
        if(userList!=null && userList.size()>0){
            for(ReceiveGroupUserUpdate.UserInfo userInfo: userList ){
                if(userInfo.getSysValId() == 2 && TextUtils.isEmpty(userInfo.getgUName()) ){
                    if(SCPSystemUtil.isValidCompanyId(cpyId)) {
                        userInfo.setgUName(queryUserName(cpyId, userInfo.getUAId()));
                    }
                }
            }

            int result = mContactsCache.updateDisGroupUserInfor(receiveDiscussUserUpdate);
            // Any non-negative update result saves the version and queues a rebuild of the group
            // icon.
            if(result>=0) {
                if(SCPSystemUtil.isValidCompanyId(cpyId)) {
                    mContactsCache.saveDisGroupVersion(cpyId, 7, receiveDiscussUserUpdate.getGroupVersion());
                }
                updateGroupIcon(receiveDiscussUserUpdate.getgId());
            }
        }
        // The stored member count is refreshed from the cache, even when the push listed no users.
        // The note is built last.
        updateGroupInfor(cpyId, receiveDiscussUserUpdate.getgId());
        Intent intent = this.mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);
        intent.putExtra("groupid_key", receiveDiscussUserUpdate.getgId());
        mDiscussGroupOperation.notifyUI(intent);

        convertDisGroupMemberUpdateChatMessage(receiveDiscussUserUpdate);
        return 1;
    }


    /**
     * Handles a group-list change push by comparing versions. For example, local 5 and server 8
     * download from 5. Local 9 and server 8 reset the stored version to 0 and download everything.
     * Equal versions do nothing.
     */
    private int proccessReceiveUpdateGroupList(WiMessage wiMessage){
        ReceiveDiscussUpdateGroupList receiveDiscussUpdateGroupList = (ReceiveDiscussUpdateGroupList)wiMessage;
        if(receiveDiscussUpdateGroupList == null){
            return 0;
        }


        String cpyId = receiveDiscussUpdateGroupList.getCpyId();

        // A group-list push carries its company id directly; no lookup by group is made.
        int localGroupVersion = mContactsCache.getDisGroupVersion(cpyId, 7);
        int ret = 0;
        // Only this branch sets ret from the request. The UI is notified only when that request
        // returned 1, so a reset download does not notify here.
        if( localGroupVersion < receiveDiscussUpdateGroupList.getGroupVersion()){
            ret = mDiscussGroupOperation.doDownloadCompanyGroupListRequest(cpyId,  localGroupVersion);
        }else if(localGroupVersion > receiveDiscussUpdateGroupList.getGroupVersion()) {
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
        // Handles a message-type change push. The group info is queried again only when the local
        // group version is older than the pushed one. The UI is notified only when that query
        // returned 1.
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
        // Handles an invitation into a group. With group info present, the inviting company's
        // group list is downloaded from its stored version, and group info and members are queried
        // for a valid id.
        ReceiveDiscussInvite receiveDiscussInvite = (ReceiveDiscussInvite)wiMessage;
        DisGroupInfo disGroupInfo = null;
        if(receiveDiscussInvite.getgInfo()!=null){
            GInfor gInfo = receiveDiscussInvite.getgInfo();
            disGroupInfo = DisGroupInfo.generateGroupInforByGroupInvite(receiveDiscussInvite.getgId(),  gInfo.getgType(), gInfo.getMstpGId(), gInfo.getgName(), gInfo.getgUserNum());
        }
        if(disGroupInfo!=null) {

            String cpyId = receiveDiscussInvite.getgInfo().getOptCpyId();
            if (SCPSystemUtil.isValidCompanyId(cpyId)) {
                int groupVersion = mContactsCache.getDisGroupVersion(cpyId, 7);
                mDiscussGroupOperation.doDownloadCompanyGroupListRequest(cpyId, groupVersion);
            }

            if (SCPSystemUtil.isValidGroupId(disGroupInfo.getgId())) {
                wrapperQueryDisGroupInfo(disGroupInfo.getgId(), false);
                wrapperQueryDisGroupUser(disGroupInfo.getgId(), false);
            }


            // A note saying the operator invited you is broadcast unless the operator is the
            // current user.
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
        // On failure, or when the cast gives null, an empty list is serialized, so the UI always
        // finds the extra.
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
        // Returns -1 without a UI intent when the request is missing. On success the added
        // managers are updated to a member record built with 1.
        SettingDisGroupManagerRequest settingDisGroupManagerRequest = (SettingDisGroupManagerRequest)mDiscussGroupOperation.findWiMessageFromMap(wiMessage);
        if(settingDisGroupManagerRequest == null){
            return -1;
        }
        if(result){
            String companyId = getCompanyId(settingDisGroupManagerRequest.getgId());
            SettingDisGroupManagerResult settingDisGroupManagerResult = (SettingDisGroupManagerResult)wiMessage;
            if(settingDisGroupManagerResult!=null){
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
        // Handles a receive-type change. The cached setting is written only for a valid group id
        // and a receive type accepted by GroupMsgNotifyType.
        if(result){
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
                    // Type 1 clears do-not-disturb and any other valid type sets it. The
                    // conversation is updated in the current company, not the group's company.
                    // setDiscussNotifyOn sends 2 for true, which turns into do-not-disturb here.
                    mDiscussGroupOperation.updateConvertMessageDnd(cpyId, groupId, recvType == 1 ? 0 : 1, true);
                }

            }
        }else {
            mDiscussGroupOperation.toastRetCode(actionName, CPResourceUtil.getStringContent("tips_group_set_recv_type_failed"));
        }

        Intent intent = mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);
        mDiscussGroupOperation.notifyUI(intent);
        return 1;
    }


    /**
     * 修改企业信息
     * @param wiMessage
     */
    private void proccessUpdateCompanyResult(boolean result, WiMessage wiMessage){
        // The current company's details are downloaded again whatever the result, before the
        // operation reports.
        mCompanyManagerOperation.findWiMessageFromMap(wiMessage);
        mCompanyManagerOperation.doDownloadCompanyDetail(getCurrentCompanyId());
        mCompanyManagerOperation.proccessUpdateCompanyResult(result, wiMessage);
    }

    //收到对企业通讯录有效的返回结果
    private void proccessUpdateContactBookListResult(boolean result, WiMessage wiMessage){
        // Diffs the server's contact book for a company against the cache, the same way as the
        // friend list. For example, cached {A, B} and server {B, C} delete A, update B, add C and
        // mark the departments for refresh.
        UpdateContactBookListRequest updateContactBookListRequest = (UpdateContactBookListRequest)mContactsOperation.findWiMessageFromMap(wiMessage);
        UpdateContactBookListResult updateContactBookListResult = null;
        if(result) {
            if(updateContactBookListRequest!=null) {
                String cpyId = updateContactBookListRequest.getOrgId();
                SSCompany company = getCompanyBaseInfo(cpyId);
                // An unknown or inactive company returns here, so the operation's own result
                // handler is not called for it.
                if(company == null)   return;
                if(!company.getIsActive())  return;

                updateContactBookListResult = (UpdateContactBookListResult)wiMessage;
                ArrayList<String> toDeleteUaidList = new ArrayList<String>();
                ArrayList<SSStaffContact> toAddOrUpdateList = new ArrayList<SSStaffContact>();
                ArrayList<OrganizationUser> resultUserList = updateContactBookListResult.getOrganizationUserList();

                boolean updateDepartment = false;
                ArrayList<SSStaffContact> localUserList = mContactsCache.getContactsListByCompanyId(cpyId);
                // When the cache holds no list for the company, both change lists stay empty.
                if (localUserList != null) {
                    for (SSStaffContact localStaffContact : localUserList) {
                        boolean isFound = false;
                        for (OrganizationUser organizationUser : resultUserList) {
                            if (localStaffContact.getUAId().equals(organizationUser.getBizMateId())) {
                                isFound = true;
                                SSStaffContact staffContact = organizationUser.getStaffContact(localStaffContact);
                                toAddOrUpdateList.add(staffContact);
                                break;
                            }
                        }

                        // A missing local user is queued for deletion and marks the departments
                        // for refresh; a matched one is merged onto the cached record.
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

                // Renamed contacts are announced to icon listeners and their group member names
                // updated before the list is saved.
                for (SSStaffContact staffContact : toAddOrUpdateList) {
                    SSStaffContact localStaffContact = mContactsCache.getContactsBaseInfoByUaId(cpyId, staffContact.getUAId());
                    if (localStaffContact != null && !TextUtils.equals(localStaffContact.getuName(), staffContact.getuName())) {
                        mContactsCache.sendIconUpdated(localStaffContact);//通知其他界面头像修改
                        updateGroupMember(cpyId, staffContact.getUAId(), staffContact.getuName());
                    }
                }

                // Deletions trigger a fresh download of the company's departed-user list.
                if(!toDeleteUaidList.isEmpty()){
                    mContactsOperation.getDepartUser(cpyId);
                }

                mContactsCache.updateContactsList(cpyId, toDeleteUaidList, toAddOrUpdateList, 0);

                // The current user's own profile in this company is always requested again.
                // Contacts without a mobile number get a forced refresh.
                mContactsOperation.doDownloadUserInfoRequest(cpyId, getCurrentUaid());//收到数据后重新下载信息
                for (SSStaffContact staffContact : toAddOrUpdateList) {
                    if(TextUtils.isEmpty(staffContact.getMobile())) {
                        getUser(cpyId, staffContact.getUAId(),true);
                    }
                }

                Intent intent = new Intent(String.valueOf(wiMessage.getWiType()));
                intent.putExtra("companyId", cpyId);
                this.mContactsOperation.sendBroadcast(intent);

                // Departments are fetched again only when membership changed, not for field
                // updates.
                if (updateDepartment) {
                    //有变更
                    mDepartmentOperation.requestOrganizations(cpyId);
                }
            }
        }
        mContactsOperation.proccessUpdateContactBookListResult(result, wiMessage, updateContactBookListResult);

    }

    /**
     * cpyId stays "0" unless a successful reply matched a request; then the company's auth flag is
     * updated first.
     */
    private void processAuthCompanyResult(boolean result, WiMessage wiMessage){
        AuthCompanyRequest authCompanyRequest = (AuthCompanyRequest)mCompanyManagerOperation.findWiMessageFromMap(wiMessage);
        String cpyId = "0";
        if(result && authCompanyRequest!=null) {
            cpyId = authCompanyRequest.getCpyId();
            mContactsCache.updateCompanyInfoForAuth(cpyId);
        }
        mCompanyManagerOperation.proccessAuthCompanyResult(result, wiMessage, cpyId);
    }


    /**
     * The new role combines the server's role id with the name and role group from the request.
     */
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

    /**
     * A company-delete push removes everything local through deleteCompany, and the result code
     * goes to the company operation.
     */
    private void processCompanyDeleteMsg(boolean result, WiMessage wiMessage){
        if(result){
            ReceiveCompanyDel receiveCompanyDel = (ReceiveCompanyDel)wiMessage;
            String cpyId = receiveCompanyDel.getCpyId();
            int ret = deleteCompany(cpyId);
            mCompanyManagerOperation.processCompanyDeleteMsg(result, wiMessage, cpyId, ret);
        }
    }



    /**
     * After moving friends between classifications, the friend list is requested from the key-0
     * version of the request's company.
     */
    private void processChangeFriendClasssifyResult(boolean result, String actionName, WiMessage wiMessage){
        ChangeFriendClassifyRequest changeFriendClassifyRequest = (ChangeFriendClassifyRequest)mFriendOperation.findWiMessageFromMap(wiMessage);
        if(result && changeFriendClassifyRequest!=null){
            String cpyId = changeFriendClassifyRequest.getCpyId();
            int localFriendListVersion = mContactsCache.getContactVersion(cpyId, 0);
            mFriendOperation.doGetFriendList(localFriendListVersion);
        }
        mFriendOperation.processChangeFriendClasssifyResult(result, actionName, wiMessage);

    }

    /**
     * A user-change push gives the friend operation the key-0 version of the message's company.
     */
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
        // Only a QueryCompanyInivteResult is handled. Each OA flow entry becomes an InviteInfo
        // whose task id is the entry id.
        if(wiMessage instanceof QueryCompanyInivteResult){
            QueryCompanyInivteResult queryCompanyInivteResult = (QueryCompanyInivteResult)wiMessage;
            // Looked up from the friend operation's pending map. Its invitation type decides below
            // whether the user is shown the invites.
            QueryCompanyInivteRequest queryCompanyInivteRequest = (QueryCompanyInivteRequest)mFriendOperation.findWiMessageFromMap(wiMessage);
            List<OaFlowData>  oaDataList= queryCompanyInivteResult.getData();

            List<InviteInfo>  inviteInfoList = new ArrayList<InviteInfo>();

            for(OaFlowData oaData : oaDataList) {
                List<OaFlowVar> vars = oaData.getVariables();
                String id =  oaData.getId();
                InviteInfo inviteInfo = new InviteInfo();
                inviteInfo.setTaskId(id);
                // Copies variables by name. An empty invitationStatus is stored as "INVITED",
                // which putInviteInfoInCache requires before it will auto-accept.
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

            // Every parsed invite goes through putInviteInfoInCache, which may accept it at once
            // instead of storing it.
            for (InviteInfo inviteInfo : inviteInfoList)
            {
                putInviteInfoInCache(inviteInfo);
            }

       // Invites held back before init are cached now, except those without an inviter org name,
       // and the holding list is then cleared.
       if(tempInfoList.size()!=0){
            for (InviteInfo inviteInfo : tempInfoList)
            {
                if(!TextUtils.isEmpty(inviteInfo.getInviterOrgName())) {
                    putInviteInfoInCache(inviteInfo);
                }
            }
            tempInfoList.clear();
        }


            // Any invitation type other than "FRIEND" shows the pending invites.
            if(!queryCompanyInivteRequest.getProcessVariableEquals().getInvitationType().equals("FRIEND")) {
                //有新信息
                notifyUserInviteInfo(false);
            }


            // The broadcast carries the operation's processed invite data as JSON along with the
            // total count and total pages.
            String dataDelete =  JsonTools.bean2Json(mFriendOperation.processGetInviteInfoData(mContactsCache,inviteInfoList));
            Intent intent = mContactsOperation.getBaseNotifyIntent(wiMessage);
            intent.putExtra("INVITE_LIST", dataDelete);
            intent.putExtra("INVITE_TOTAL", queryCompanyInivteResult.getTotal());
            intent.putExtra("INVITE_TOTAL_PAGE", queryCompanyInivteResult.getTotalPage());
            mContactsOperation.sendBroadcast(intent);
        }
    }

    /**
     * Handles company details. A cached company gets its creator, status and customer number, and
     * a creation time only when it differs and is not 0.
     */
    private void processDownloadCompanyDetailResult(boolean resultSuccess, WiMessage wiMessage) {
        mCompanyManagerOperation.findWiMessageFromMap(wiMessage);
        if (resultSuccess) {
            DownloadCompanyDetailResult result = (DownloadCompanyDetailResult) wiMessage;
            String cpyId = result.getOrgId();
            CompanyIDInfor companyIDInfor = mContactsCache.findCompanyInfo(cpyId);
            if (companyIDInfor != null) {
                if (companyIDInfor.getCreateTime() != result.getCreateTime() && result.getCreateTime() != 0) {
                    companyIDInfor.setCreateTime(result.getCreateTime());
                }
                companyIDInfor.setcUAId(result.getCreatePerson());
                // A changed logo URL is stored and announced by the company-logo broadcast.
                if(!TextUtils.equals(companyIDInfor.getLogoUrl(),result.getLogo())) {
                    companyIDInfor.setLogoUrl(result.getLogo());
                    sendCpyIconUpdated();
                }
                companyIDInfor.setStatus(result.getStatus());
                companyIDInfor.setCustomerNo(result.getCustomerNo());
                mContactsCache.updateCompanyInfoContainCache(companyIDInfor);
            }

            // Sends the pending join outcome for this company, then resets the three join fields
            // so it is sent once.
            if (isJoinCpyResult && !TextUtils.isEmpty(joinCpyIdResult) && joinCpyIdResult.equals(cpyId)) {
                Intent broadcastIntent = new Intent();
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
        mCompanyManagerOperation.processDownloadCompanyDetailResult(resultSuccess, wiMessage);
    }

    /**
     * Saves the downloaded permissions only for a matched request and a successful
     * DownloadOwnedAuthResult. The operation still gets the request, possibly null.
     */
    private void processDownloadOwnedAuthResult(boolean result, WiMessage wiMessage) {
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

    /**
     * Stores the id mapping for every entry returned.
     */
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

    /**
     * For each returned connection, an icon download is queued through getUserIcon before the
     * friend operation reports.
     */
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
        mFriendOperation.processDownloadUserConnsResult(result, wiMessage, downloadUserConnsResult);
    }

    /**
     * Removes the download time for this icon key, so requestIcon may start a new download
     * straight away instead of waiting out its one-minute window.
     */
    private void processDownloadUserIconResult(WiMessage wiMessage) {
        DownLoadUserIconRequest downLoadUserIconRequest = (DownLoadUserIconRequest) mContactsIconOperation.findWiMessageFromMap(wiMessage);

        if (downLoadUserIconRequest != null) {
            String key = mContactsCache.getDownloadIconKey(downLoadUserIconRequest.getCpyId(), downLoadUserIconRequest.getUAId(), downLoadUserIconRequest.getIconId());
            mContactsCache.removeDownloadIconTime(key);
            mContactsIconOperation.downloadPersonPicResult(wiMessage, downLoadUserIconRequest);
        }

    }

    /**
     * Caches the departed-user list. For every entry not "ACTIVATED", the icon is resolved with a
     * delayed download, "default_icon" is stored as "", and nothing is broadcast per user.
     */
    private void processGetDepartUserResult(boolean result, WiMessage wiMessage) {
        GetDepartUserRequest request = (GetDepartUserRequest) mContactsOperation.findWiMessageFromMap(wiMessage);
        if (result && request != null) {
            GetDepartUserResult getDepartUserResult = (GetDepartUserResult) wiMessage;
            ArrayList<DepartUserInfo> list = getDepartUserResult.getOrgUserList();
            String cpyId = request.getOrgId();

            mContactsCache.putDepartUserList(cpyId, list);

            if (list != null && !list.isEmpty()) {
                for (DepartUserInfo info : list) {
                    String active = info.getActive();
                    if ("ACTIVATED".equals(active)) {
                        continue;
                    }
                    String uaid = info.getBizMateId();
                    String newIconPath = requestIcon(cpyId, uaid, true);
                    if ("default_icon".equals(newIconPath)) {
                        newIconPath = "";
                    }
                    updateIconPath(cpyId, uaid, -1, newIconPath, false);
                }
                // A single broadcast goes out after the loop, only when the list was not empty.
                Intent notifyIntent = mContactsOperation.getBaseNotifyIntent(wiMessage);
                notifyIntent.putExtra("companyId", cpyId);
                mContactsOperation.sendBroadcast(notifyIntent);
            }
        }

    }

    /**
     * The push body is JSON for an InviteInfo. An invite from the friend company starts a query of
     * up to 500 "FRIEND" invites instead of being cached.
     */
    private void processOaFlowInvite(WiMessage wiMessage) {
        String content = wiMessage.getTransparentStr();
        InviteInfo info = JsonTools.json2BeanObject(content, InviteInfo.class);

        if (info != null) {
            String inviterCpyId = info.getInviterOrgId();
            if (SCPSystemUtil.isFriendCompanyId(inviterCpyId)) {
                queryCompanyInvite("FRIEND", "", 500);
                return;
            }
            // Before init (the first invitation list), invites are held in tempInfoList and the
            // list is asked for, which takes them in and notifies the user; after init they go into
            // the map, and the user is notified only while the app is in the foreground.
            if (hasInit) {
                boolean cached = putInviteInfoInCache(info);
                if (cached) {
                    if (SCPSystemUtil.isAppOnForeground()) {
                        notifyUserInviteInfo(false);
                    }
                }
            } else {
                tempInfoList.add(info);
                queryCompanyInvite(InviteInfo.TYPE_COLLEAGUE, "", 500);
            }
        }
    }


    /**
     * An address-book push for a known company reloads its contact book; an unknown company
     * reloads the company list.
     */
    private void processReceiveAddUpdate(boolean result, WiMessage wiMessage) {
        if (result) {
            ReceiveAddrUpdate request = (ReceiveAddrUpdate) wiMessage;
            String cpyId = request.getCpyId();
            if (!SCPSystemUtil.isValidCompanyId(cpyId)) {
                return;
            }

            CompanyIDInfor companyIDInfor = mContactsCache.findCompanyInfo(cpyId);
            if (companyIDInfor != null) {
                updateContactBookList(cpyId);
            } else {
                mCompanyManagerOperation.doDownloadCompanyListRequest(false);
            }

        }
    }

    /**
     * A permission push downloads the company's permissions again for a valid id and broadcasts
     * the notify intent when one is built.
     */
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

    /**
     * Any successful company-list push downloads the whole list again.
     */
    private void processReceiveCompanyListUpdate(boolean result, WiMessage wiMessage) {
        if (result) {
            mCompanyManagerOperation.doDownloadCompanyListRequest(false);
        }
    }


    /**
     * Uses "-1", so updateContactBookList fetches the friend list from version 0.
     */
    private void processReceiveContactUpdate(boolean result) {
        if (result) {
            updateContactBookList("-1");
        }
    }

    /**
     * A company info push downloads details for a known company and the company list for an
     * unknown one.
     */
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


    /**
     * Removes the group and saves the pushed version when a row was deleted. The intent carries
     * group id "0" when the push is null.
     */
    private void processReceiveGroupQuit(WiMessage wiMessage) {
        String groupId = "0";
        ReceiveDiscussGroupQuit request = (ReceiveDiscussGroupQuit) wiMessage;
        if (request != null) {
            groupId = request.getgId();

            int count = mContactsCache.deleteGroupInfo(groupId);
            if(count>0){
                mContactsCache.saveDisGroupVersion(request.getCpyId(), 7, (int)request.getGroupVersion());
            }
        }
        Intent intent = mDiscussGroupOperation.getBaseNotifyIntent(wiMessage);
        intent.putExtra("groupid_key", groupId);
        mDiscussGroupOperation.notifyUI(intent);
    }


    /**
     * An org user change for a valid user and company requests that user's profile again.
     */
    private void processReceiveOrgUserInfoUpdate(boolean result, WiMessage wiMessage) {
        if (result) {
            ReceiveOrgUserInfoUpdate request = (ReceiveOrgUserInfoUpdate) wiMessage;
            String uaid = request.getBizMateId();
            String cpyId = request.getOrgId();
            if (!SCPSystemUtil.isValidUaid(uaid) || !SCPSystemUtil.isValidCompanyId(cpyId)) {
                return;
            } else {
                updateContact(cpyId, uaid);
            }
        }
    }


    /**
     * A user change refreshes the friend-circle ("-1") profile of a valid user.
     */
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


    /**
     * The result body is ignored. Only the notify intent is broadcast.
     */
    private void processSetJobSwapResult(boolean result, WiMessage wiMessage) {
        Intent notifyIntent = mContactsOperation.getBaseNotifyIntent(wiMessage);
        mContactsOperation.sendBroadcast(notifyIntent);
    }


    /**
     * Brings local state in line with the company list. For example, synced {A} and fresh {A,B}
     * set up B fully, leave A alone, and delete any synced company no longer listed. initCompleted
     * is called on every exit path, including exceptions.
     */
    private void processSyncData() {
        try {
            ArrayList<CompanyIDInfor> companylist = getCompanyList();
            ArrayList<CompanyIDInfor> addList = new ArrayList<CompanyIDInfor>();
            ArrayList<SSCompany> deleteList = new ArrayList<SSCompany>();

            if (mContactsCache == null) return;

            // Companies synced before are compared with the list just loaded; see checkCompanyList
            // for the add/delete rule.
            checkCompanyList(mContactsCache.getSyncCompanyList(), companylist, addList, deleteList);

            // The fresh list becomes the synced list before any deletes run.
            updateCompanyList(companylist);
            // An empty company list asks the server for one again.
            if (companylist == null || companylist.isEmpty()) {
                mCompanyManagerOperation.doDownloadCompanyListRequest(false);
            }

            if (!deleteList.isEmpty()) {
                for (SSCompany company : deleteList) {
                    String cpyId = company.getCpyId();
                    deleteCompany(cpyId);
                }
            }

            // The company-list update is announced after deletions and before new companies are
            // set up.
            mContactsCache.sendUpdateCompanyList();

            // With nothing new, completion is reported here and the per-company setup below is
            // skipped.
            if (addList.isEmpty()) {
                initCompleted();
                PLog.d("TContacts", "processSyncData addList is null");
                return;
            }

            for (CompanyIDInfor companyIDInfor : addList) {
                String cpyId = companyIDInfor.getOrgId();
                // Red points are set for every new company, including inactive ones, which skip
                // the rest of the setup.
                RedPointMgr.getInstance().configRedPoint(cpyId, true);
                // A second red point is set under a fixed id string for the same company.
                RedPointMgr.getInstance().configRedPoint(cpyId, "-9223372036854775804", true);

                if (!companyIDInfor.isActived()) {
                    continue;
                }

                // A new active company gets details, departments and contacts loaded, icons
                // requested, roles and auth loaded, and, unless it is the friend company, cached
                // details and departed users.
                mCompanyManagerOperation.doDownloadCompanyDetail(cpyId);
                mDepartmentOperation.syncOrganizations(cpyId);
                mContactsCache.updateContactList(cpyId);

                ArrayList<SSStaffContact> list = mContactsCache.getContactsListByCompanyId(cpyId);
                // Icons are requested with a delayed download, and each contact's id mapping is
                // stored.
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
                    // An empty contact list asks for the current user's own record in that
                    // company.
                    String uaid = getCurrentUaid();
                    updateContact(cpyId, uaid);
                }

                processUpdateAppPluginPhoto(cpyId);

                mContactsCache.updateRoleSetsListDataByCpyId(cpyId);
                mContactsCache.updateAuthInfoListDatabyCpyId(cpyId);

                if (!SCPSystemUtil.isFriendCompanyId(cpyId)) {
                    mContactsCache.getCompanyDetail(cpyId);
                    mContactsOperation.getDepartUser(cpyId);
                }
            }
            // The logo broadcast and the completion callback follow the setup of every new
            // company.
            sendCpyIconUpdated();
            initCompleted();
            PLog.d("TContacts", "processSyncData end");
        } catch (Exception e) {
            initCompleted();
            PLog.e("TContacts", "processSyncData exception: " + e.toString());
        }

    }

    /**
     * Pushes every applet icon of the company into the icon cache, announcing those that changed.
     */
    private void processUpdateAppPluginPhoto(String cpyId) {
        List<BaseApplet> appList = getiRobotContact().getAppPluginList(cpyId, -1L);
        if (appList != null && !appList.isEmpty()) {
            for (BaseApplet app : appList) {
                RobotItem robotItem = app.getRobotItem();
                long uaid = robotItem.getAppUAId();
                String iconPath = robotItem.getIconPath();
                updateAppPluginIconPath(String.valueOf(uaid), iconPath, true);
            }

        }
    }


    /**
     * Applies a confirmed edit of the user's own friend-circle profile. The old cached "-1" record
     * is merged with the request, and a changed name also updates icons and group member names.
     */
    private void processUpdateInfo(boolean result, String requestId, WiMessage wiMessage) {
        UpdateInfoRequest request = (UpdateInfoRequest) mContactsOperation.findWiMessageFromMap(wiMessage);

        if (request != null && result) {
            SSStaffContact orgContanct = mContactsCache.getContactsBaseInfoByUaId("-1", request.getBizMateId());
            Credentials certificate = orgContanct.getCertificate();
            String newName = request.getName();
            boolean isNeedUpdateContanct = !TextUtils.equals(orgContanct.getName(), newName);
            // Copies the new certificate and gender into the current company's record too, when
            // the current company is a valid non-friend company.
            refreshUserCredentials(orgContanct,request);
            SSStaffContact staffContanct = request.getStaffContact(orgContanct);

            mContactsCache.updateContactInfo(staffContanct, isNeedUpdateContanct);
            if(isNeedUpdateContanct) {
                mContactsCache.sendIconUpdated(staffContanct);
                updateGroupMember("-1", staffContanct.getUAId(), staffContanct.getuName());
            }
        }

        mContactsOperation.proccessModifyCompanyUserResult(result, requestId, wiMessage);
    }

    /**
     * Applies a confirmed company-profile edit to the cache and queues an icon download for the
     * user. A changed name is announced and written into group member names.
     */
    private void processUpdateOrganizationUser(boolean result, String requestId, WiMessage wiMessage) {
        UpdateOrganizationUserRequest request = (UpdateOrganizationUserRequest) mContactsOperation.findWiMessageFromMap(wiMessage);

        if (request != null && result) {
            String cpyId = request.getOrgId();
            SSStaffContact orgContanct = mContactsCache.getContactsBaseInfoByUaId(cpyId, request.getBizMateId());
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

    /**
     * Returns true only when the invite was stored for display; auto-accepted or dropped invites
     * return false.
     */
    private boolean putInviteInfoInCache(InviteInfo info) {
        boolean isCached = false;
        ArrayList<SSCompany> list = getCompanies();

        // A friend-company invite from a cached friend is accepted at once without a dialog. An
        // invite from an uncached person is dropped.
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
            // An "INVITED" invite from a company the user already belongs to is accepted at once,
            // using the user's name in that company.
            for (SSCompany item : list) {
                if (TextUtils.equals(item.getCpyId(), info.getInviterOrgId()) && "INVITED".equals(info.getInvitationStatus())) {
                    List<String> reqIdArray = new ArrayList<String>();
                    reqIdArray.add(info.getTaskId());
                    String loginName = getUserName(Base.getCurrentUserUaid(), info.getInviterOrgId());
                    mCompanyManagerOperation.doActivateCompanyRequestBatchWithoutDialog(reqIdArray, "AGREED", info.getInviterOrgId(),
                            info.getInviterOrgName(), loginName);
                    return false;
                }
            }

            // Other invites are appended to the list kept under the inviter's org name, or a new
            // list is started.
            for (Map.Entry<String, ArrayList<InviteInfo>> entry : inviteCompanyListInfoMap.entrySet()) {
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


    /**
     * Returns -1 without a request when the company is not cached; otherwise it returns the
     * operation's code unchanged.
     */
    private int quitCompany(String cpyId) {
        SSCompany companyInfo = getCompanyBaseInfo(cpyId);
        if (companyInfo != null) {
            return doQuitCompanyRequest(cpyId);
        } else {
            return -1;
        }
    }

    /**
     * Only the record in the current company is updated, and only when that company is valid and
     * is not the friend company.
     */
    private void refreshUserCredentials(SSStaffContact orgContanct, UpdateInfoRequest request) {
        String cpyId = Base.getCurrentUserCompanyId();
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

    /**
     * The two-argument form downloads at once instead of through the delayed message.
     */
    private String requestIcon(String cpyId, String uaid) {
        return requestIcon(cpyId, uaid, false);
    }

    /**
     * The search result code is flipped like the other wrappers: 1 becomes 0.
     */
    private int searchMembers(String keyCode) {
        return mFriendOperation.doSearchTUser(keyCode) == 1 ? 0 : 1;
    }

    /**
     * The title and the ticker are resource keys resolved here; the content is passed through. The
     * notification id is 1.
     */
    private void sendCommNotifyToUi(String title, String content, WiMessage wiMessage) {
        notify(content, CPResourceUtil.getStringContent(title), CPResourceUtil.getStringContent("controller_recvnewmsg"), 1, wiMessage);
    }

    private void sendCpyIconUpdated(){
        Intent intent = new Intent("update_cpy_logo_broadcast");
        mContactsOperation.sendBroadcast(intent);
    }


    /**
     * After a successful send, each invited phone is recorded as a pending contact message under
     * an id made from the phone number. For example, "12345" is recorded as "-12345".
     */
    private int sendInviteNewUser(ArrayList<UserList> sendList, String content) {
        int resultCode = mFriendOperation.doSendInviteNewUser(sendList, content);
        if (resultCode == 1) {
            String uaid = Base.getCurrentUserUaid();
            for (UserList user : sendList) {
                String phoneNumber = user.getuPhone();
                String mstpid =  String.valueOf( 0 - StringUtil.parseLong(phoneNumber));
                mContactsCache.updateContactMessage(mFriendOperation.getContactMessage(uaid, mstpid, 1, System.currentTimeMillis()));
            }
        }
        return resultCode == 1 ? 0 : 1;
    }

	// 发送消息到线程.
	private void sendMsgToThread(final Object obj, final int what, final int delayMillis) {
		// A delay of 0 still queues the message behind those already waiting on the worker thread.
		Message msg = mContactsHandler.obtainMessage();
		msg.obj = obj;
		msg.what = what;
		mContactsHandler.sendMessageDelayed(msg, delayMillis);
	}

	private int setStar(String companyId, String uaId, boolean isStar) {
		return mContactsCache.setFriend(companyId, uaId, isStar);
	}

	private int unLockUser(String companyId, String uaId) {
		return mContactsOperation.doUnlockUser(companyId, uaId) == 1 ? 0 : 1;
	}

	/**
	 * The ids travel in the message's data Bundle, which is why the handler reads msg.getData()
	 * for this case while other bundle messages use msg.obj.
	 */
	private void updateAllGroupIcon(String companyId, String uaId) {
		Message message = mContactsHandler.obtainMessage(ContactConstant.UPDATE_ALL_GROUP_ICON);
		Bundle bundleData = new Bundle();
		bundleData.putString("companyId", companyId);
		bundleData.putString("uaId", uaId);
		message.setData(bundleData);
		mContactsHandler.sendMessage(message);
	}


	// 更新机器人的图标
	private void updateAppPluginIconPath(String appId, String iconPath, boolean isNotify) {
		// A null or different stored path counts as a change. The broadcast uses the current
		// company and type 0.
		String preIconPath = mContactsCache.getAppPluginIconPath(appId);
		if(preIconPath == null || !preIconPath.equals(iconPath)) {
			mContactsCache.setAppPluginIconPath(appId, iconPath);

			if (isNotify) { // 需要发送更新的广播
				mContactsIconOperation.sendIconUpdatedBroadcast(Base.getCurrentUserCompanyId(), appId,
						0, iconPath);
			}
		}
	}

	private void updateCompanyList(ArrayList<CompanyIDInfor> companyIdList) {
		mContactsCache.setSyncCompanyList(companyIdList);
	}

	// 若取不到联系人对应的账号信息,则尝试获取
	private void updateContact(String companyId, String uaId) {
		// Friend-circle ids are fetched through the friend operation and other companies through
		// the user-info request.
		if ("-1".equals(companyId)) {
			mFriendOperation.doGetFriendInfo(uaId);
		} else {
			mContactsOperation.doDownloadUserInfoRequest(companyId, uaId);
		}
	}

	/**
	 * Invalid company ids are ignored. "-1" fetches the friend list from version 0; others use the
	 * contact book request from version 0.
	 */
	private void updateContactBookList(final String companyId) {
		if (SCPSystemUtil.isValidCompanyId(companyId)) {
			if ("-1".equals(companyId)) {
				mFriendOperation.doGetFriendList(0L);
			} else {
				doUpdateContactBookListRequest(companyId);
			}
		}
	}

	/**
	 * Queued to the worker thread, where ssGroupPhotoCacheManager rebuilds the photo from member
	 * contacts.
	 */
	private void updateGroupIcon(String disGroupId) {
		mContactsHandler.obtainMessage(ContactConstant.UPDATE_GROUP_ICON, disGroupId).sendToTarget();
	}

	/**
	 * A count of 0 leaves the stored member number unchanged, so a group whose members are not
	 * loaded does not show zero members.
	 */
	private void updateGroupInfor(String companyId, String disGroupId) {
		int num = mContactsCache.getGroupMembersCount(disGroupId);
		if (num >= 1) {
			mContactsCache.updateGroupMembersNum(companyId, disGroupId, num);
		}
	}

	/**
	 * Writes the new name into every type-1 group of the company that has this member, then
	 * rebuilds the group photos that include the member.
	 */
	private void updateGroupMember(String companyId, String memberId, String nickName) {
		ArrayList<DisGroupInfo> groupList = getGroupList(companyId);
		if (!groupList.isEmpty()) {
			for (DisGroupInfo groupInfo : groupList) {
				if (groupInfo.getDisType() == 1){
					//修改群昵称
					mContactsCache.updateGroupMember(groupInfo.getgId(), memberId, nickName);

					mContactsCache.updateDisGroupMemberInfo(groupInfo.getgId(), memberId);
				}
			}
			ssGroupPhotoCacheManager.updateGroupIcon(companyId, memberId);
		}
	}

	/**
	 * Groups with cached members reload their photo. Groups without members query them from the
	 * server first.
	 */
	private void updateGroupPhoto(String companyId) {
		ArrayList<DisGroupInfo> groupList = getGroupList(companyId);
		if (groupList == null || groupList.isEmpty()) {
			return;
		}
		for (DisGroupInfo groupInfo : groupList) {
			String groupId = groupInfo.getgId();
			ArrayList<QueryGroupResult.UserInfor> userInforArrayList = getGroupMembers(groupId);
			if (userInforArrayList != null && !userInforArrayList.isEmpty()) {
				getDiscussIcon(groupId);
			} else {
				this.wrapperQueryDisGroupUser(groupId, false);
			}
		}
	}

	/**
	 * Records the new icon id, updates the cache, then queues the download. The cache's task id is
	 * returned.
	 */
	private int updateIconByUaId(String companyId,String uaId, int type){
		setNewConId(companyId, uaId, type);
		int nTaskId = mContactsCache.updateIconByUaId(companyId, uaId, type);
		downloadUserIcon(companyId, uaId, type);
		return nTaskId;
	}

	/**
	 * Broadcasts only when asked to and when the cache reports a changed path. Group photos
	 * holding this user are then queued for refresh.
	 */
	private void updateIconPath(String companyId, String uaId,int type, String iconPath, boolean isNotify){
		boolean bIsNeedNotify = mContactsCache.allIconPathCacheUpdate(companyId,uaId, iconPath);
		if (isNotify && bIsNeedNotify) { //是否需要发送更新的广播
			//更新所有群的头像
			updateAllGroupIcon(companyId,uaId);
			mContactsIconOperation.sendIconUpdatedBroadcast(companyId,uaId,type,iconPath);
		}
	}

	/**
	 * Flips the operation's 1 into 0; isNotify is not forwarded.
	 */
	public int activeCompanyBatch(List<String> companyId, String type, String uaid, String uaName, String comment, boolean isNotify) {
        return mCompanyManagerOperation.doActivateCompanyRequestBatch(companyId,type,uaid,uaName,comment)==1?0:1;
	}
	/***
	 *
	 * @param companyId
	 *            公司id
	 * @param parentId
	 *            父id
	 * @param departmentName
	 *            部门名称
	 * @return 0 成功，1 失败
	 */
	@Override
	public int addDepartment(String companyId, String parentId, String departmentName) {
		// Returns the department operation's code unchanged; no flip is applied for department
		// calls.
		return mDepartmentOperation.addDepartment(companyId, parentId, departmentName);
	}

	/***
	 *
	 * @param groupId
	 *            群id
	 * @param uaids
	 *            需要添加的人
	 * @return 0 成功，1 失败
	 */
	@Override
	public long addDiscussManagers(String groupId, ArrayList<String> uaids) {
		// Returned as long: 1 from the operation becomes 0L and anything else 1L.
		return mDiscussGroupOperation.doSetDisGroupManagerRequest(groupId, uaids, true) == 1 ? 0L : 1L;
	}
	/***
	 *
	 * @param groupId
	 *            群id
	 * @param uaids
	 *            人员列表
	 * @return 0 成功，1 失败
	 */
	@Override
	public long addDiscussMembers(String groupId, ArrayList<String> uaids) {
		// A null or empty list returns 0 without sending a request. Names come from the current
		// company, with the mobile number used when the name is empty.
		long fResult = 0L;
		if (uaids != null && !uaids.isEmpty()) {
			ArrayList<GCUInfor> userInfoList = new ArrayList<GCUInfor>();
			for (String userId : uaids) {
				GCUInfor userInfor = new GCUInfor();
				userInfor.setCpyId(Base.getCurrentUserCompanyId());
				userInfor.setUserId(userId);
				SSStaffContact users = getUser(Base.getCurrentUserCompanyId(), userId);
				userInfor.setUserName(users != null ? users.getName() : "");
				if (TextUtils.isEmpty(userInfor.getUserName()) && users != null) {
					userInfor.setUserName(users.getMobile());
				}
				userInfoList.add(userInfor);
			}
			if (mDiscussGroupOperation.doInviteJoinGroup(groupId, userInfoList, true) != 1) {
				fResult = 1L;
			}
		}
		return fResult;
	}

	@Override
	public int addGroup(GroupItem info) {
        // A null item returns -1; otherwise the cache's save result is returned.
        if (info==null){
            PLog.d("TContacts", "addGroup info is null, info : " + info);
            return -1;
        }
        return mContactsCache.saveGroupItem(info);
	}

	/****
	 * 批量添加部门群成员
	 *
	 * @param groupId
	 *             目标部门群ID，必选
	 * @param uaids
	 *            所要添加的人员列表， 必选
	 * @return 0 成功，1 失败
	 */
	@Override
	public int addGroupMembers(String groupId, List<String> uaids) {
		return mDepartmentOperation.addGroupMembers(groupId, uaids);
	}


	/***
	 * 添加部门成员
	 *
	 * @param companyId
	 *            公司id
	 * @param departmentId
	 *            部门id
	 * @param uaids
	 *            需要添加的人
	 * @return 0 成功，1 失败
	 */
	@Override
	public int addMembers(String companyId, String departmentId, List<String> uaids) {
		return mDepartmentOperation.addMembers(companyId, departmentId, uaids);
	}

	@Override
	public int addOrganizationGroup(String companyId, String departmentId) {
		return mDepartmentOperation.addOrganizationGroup(companyId, departmentId);
	}

	@Override
	public int addOrganizationGroupMembers(String companyId, String groupId, List<String> uaids) {
		return mDepartmentOperation.addOrganizationGroupMembers(companyId, groupId, uaids);
	}

	@Override
	public void addOrganizationUser(String companyId, String orgId, String uaId, String inviteReason) {
		mContactsOperation.addOrganizationUser(companyId, orgId, uaId, inviteReason);
	}

	/***
	 *
	 * @param companyId
	 *            公司id
	 * @param roleName
	 *            角色名
	 * @param roleGroupName
	 *            角色组名
	 */
	@Override
	public long addRole(String companyId, String roleName, String roleGroupName) {
		// An empty role name returns -1 without a request. Without a role group name the role
		// group id is null. The company id is used only for that lookup.
		int fResult = -1;
		String roleGroupId;
		if (TextUtils.isEmpty(roleName)) {
			return fResult;
		}
		if (!TextUtils.isEmpty(roleGroupName)) {
			roleGroupId = mContactsCache.getRoleGroupId(companyId, roleGroupName);
		} else {
			roleGroupId = null;
		}
		return mContactsOperation.addRole(roleGroupId, roleName);
	}

	@Override
	public long addUser(String companyId, String uaId, String userName, String mobile) {
		List<ContactBaseInforInOrg> userList = new ArrayList<>();
		userList.add(new ContactBaseInforInOrg(uaId, companyId, userName));
		return -1;
	}

	/***
	 * 添加联系人
	 *
	 * @param addType
	 *            添加类型，"FRIEND" 表示添加好友
	 */
	@Override
	public long addUsers(String friendCompanyId, String inviteName, String addType, String text) {
		// "FRIEND" invites are sent from the friend company "-1" with a fixed name; other types
		// use the current company. The operation's result is returned unchanged.
		String fromCompanyId;
		String fromCompanyName;
		String fromUaId;
		String fromUserName;
		fromUaId = Base.getCurrentUserUaid();
		if (addType.equals("FRIEND")) {
			fromCompanyId = "-1";
			fromCompanyName = "\u670b\u53cb";
		} else {
			fromCompanyId = Base.getCurrentUserCompanyId();
			fromCompanyName = Base.getCurrentUserCompanyName();
		}
		this.getCompanyBaseInfo(fromCompanyId);
		fromUserName = getUserName(fromUaId, fromCompanyId);
		return mFriendOperation.doInviteToBeFriend(
				getCompanyBaseInfo(fromCompanyId),
				fromUaId,
				fromUserName,
				fromCompanyId,
				fromCompanyName,
				friendCompanyId,
				inviteName,
				addType,
				text);
	}

	/**
	 * 检测当前userid对于companyId是否有权限
	 *
	 * @return true 事有此权限
	 */
	@Override
	public Boolean checkAuth(String userid, String companyId) {
		// An empty company id answers false without consulting the cache.
		if (TextUtils.isEmpty(companyId))
			return false;
		return mContactsCache.checkAuth(userid, companyId);
	}

	/***
	 *
	 * @param taskIds
	 *            需要清除的邀请任务id
	 * @param inviteType
	 *            邀请处理类型
	 * @param cpyId
	 *            删除公司id
	 */
	@Override
	public void cleanInviteMap(List<String> taskIds, String inviteType, String cpyId, boolean result){
		// An acceptance removes the whole entry for the company. A refusal removes only the listed
		// task ids, and drops the entry once its list is empty. For example, [t1,t2] minus t1
		// leaves [t2], and minus t2 removes the key.
		if (inviteType.equals("AGREED")) {
			inviteCompanyListInfoMap.remove(cpyId);
		} else {
			ArrayList<InviteInfo> tInviteList = inviteCompanyListInfoMap.get(cpyId);
			if (tInviteList != null) {
				Iterator<InviteInfo> iterator = tInviteList.iterator();
				while (iterator.hasNext()) {
					InviteInfo str = iterator.next();
					if (taskIds.contains(str.getTaskId())) {
						iterator.remove();
					}
				}
				if (tInviteList.size() == 0) {
					inviteCompanyListInfoMap.remove(cpyId);
				}
			}
		}

		// The invite dialog is shown again afterwards with the new map contents.
		notifyUserInviteInfo(result);
	}

	/***
	 *
	 * @param companyId
	 *            公司id
	 * @param groupName
	 *            群名
	 * @param disType
	 *            群类型
	 * @param uaids
	 *            uaid
	 * @return 0 成功，1 失败
	 */
	@Override
	public long createDiscuss(String companyId, String groupName, int disType, ArrayList<String> uaids) {
		// A null or empty member list returns 0 without sending a request, the same value as
		// success.
		long fResult = 0L;
		if (uaids == null || uaids.isEmpty()) {
			return fResult;
		}
		ArrayList<GCUInfor> userInfoList = new ArrayList<GCUInfor>();
		for (String userId : uaids) {
			GCUInfor userInfor = new GCUInfor();
			userInfor.setCpyId(companyId);
			userInfor.setUserId(userId);

			SSStaffContact users = getContactsBaseInfoByUaId(companyId, userId);
			userInfor.setUserName(users != null ? users.getName() : "");
			userInfoList.add(userInfor);
		}
		// The creator name is the current user's name in the given company, or "" when not cached.
		SSStaffContact users = getContactsBaseInfoByUaId(companyId, Base.getCurrentUserUaid());
		return mDiscussGroupOperation.doCreateGroupRequest(companyId, disType, groupName, userInfoList, users != null ? users.getName() : "") == 1 ? 0 : 1;
	}

	@Override
	public CommonNotifyInfo createNotifyData(String titleKey, int notifyId, String content, String tickerText, WiMessage message) {
		// The notification opens the main launcher. The ticker falls back to the "new message"
		// text, and the ringtone is the current user's.
		Intent intent = new Intent();
		String ticker = TextUtils.isEmpty(tickerText) ? CPResourceUtil.getStringContent("controller_recvnewmsg") : tickerText;
		mDiscussGroupOperation.setDesIntent(Base.mContext, "IntentAction_MainLauncher", intent);
		CommonNotifyInfo commonNotifyInfo = new CommonNotifyInfo(ticker, intent, content, getMsgRingtoneUri(getCurrentUaid()), notifyId, 2, message);
		return commonNotifyInfo;
	}

	/***
	 *
	 * @param companyId
	 *            公司id
	 * @param parentId
	 *            父id
	 * @param orgName
	 *            分组名
	 * @return 0 成功，1 失败
	 */

	@Override
	public long createOrganization(String companyId, String parentId, String orgName) {
		// The friend company adds a friend classification and other companies a department
		// request; both return the flipped code.
		int result = -1;
		if (SCPSystemUtil.isFriendCompanyId(companyId)) {
			OrgInfor info = new OrgInfor();
			info.setOrgName(orgName);
			info.setpOrgId(parentId);
			result = addFriendClassify(info);
		} else {
			AddCompanyOrgRequest info = new AddCompanyOrgRequest();
			info.setCpyId(companyId);
			info.setOrgInfo(new AddCompanyOrgRequest.OrgInfor(parentId, orgName));

			result = addOrganization(info);
		}
		return result;
	}

	public int createUser(String companyId, String postId, CompanyUserInforForAdd userInforForAdd) {
		return mContactsOperation.applyJoinCompany(companyId, postId, userInforForAdd);
	}

	/***
	 *
	 * @param companyId
	 *            公司id
	 * @param departmentId
	 *            部门id
	 * @return 0 成功，1 失败
	 */
	@Override
	public int deleteDepartment(String companyId, String departmentId) {
		return mDepartmentOperation.deleteDepartment(companyId, departmentId);
	}

	/***
	 * 删除群信息
	 *
	 * @param disGroupId
	 *            群id
	 * @param noticeId
	 *            通知id
	 */
	@Override
	public long deleteDiscussInvites(String disGroupId, String noticeId) {
		// Notice id "0" sets the default flag for the cache delete.
		boolean isDefault = Objects.equals(noticeId, "0");
		return mContactsCache.deleteDisGroupNotice(noticeId,disGroupId,isDefault);
	}

	/***
	 *
	 * @param groupId
	 *            群id
	 * @param uaids
	 *            用户主账号元素
	 */
	@Override
	public long deleteDiscussMembers(String groupId, ArrayList<String> uaids) {
		return  mDiscussGroupOperation.doDeleteGroupMembers(groupId, uaids, true) == 1 ? 0L : 1L;
	}

	@Override
	public int deleteFriendCircelNotifications(ArrayList<ContactMessage> noticeList) {
		return mContactsCache.deleteFriendCircelNotifications(noticeList);
	}

	public int deleteGansuUserInfo(String companyId, String departmentId, List<String> uaids) {
		return mContactsOperation.deleteGansuUserInfo(companyId, departmentId, uaids) == 1 ? 0 : 1;
	}

	/***
	 *
	 * @param groupNames
	 *            删除群元素
	 * @return 0 成功，1 失败
	 */
	@Override
	public int deleteGroup(List<String> groupNames) {
		return mDepartmentOperation.deleteGroup(groupNames);
	}

	public int deleteGroupItem(String uaId){
		return mContactsCache.deleteGroupItem(uaId);
	}

	/***
	 *
	 * @param groupId
	 *            群id
	 * @param uaid
	 *            用户主账号元素
	 * @return 0 成功，1 失败
	 */
	@Override
	public int deleteGroupMember(String groupId, String uaid) {
	   return mDiscussGroupOperation.doDeleteGroupMemberRequest(groupId, uaid) == 1 ? 0 : 1;
	}

	/****
	 * 批量删除部门群
	 *
	 * @param companyId
	 *            公司ID
	 * @param groupIds
	 *            需要删除的群ID
	 * @return 0 成功，1 失败
	 */
	@Override
	public int deleteOrganizationGroup(String companyId, List<String> groupIds) {
		return mDepartmentOperation.deleteOrganizationGroup(companyId, groupIds);
	}

	/***
	 * 删除联系人
	 *
	 * @param companyId
	 *            公司id
	 * @param uaId
	 *            用户主账号元素
	 * @return 0 成功，1 失败
	 */
	@Override
	public long deleteUser(String companyId, String uaId) {
		// An invalid user id returns 0 without a request. The operation codes are returned as
		// given, not flipped.
		if (!SCPSystemUtil.isValidUaid(uaId)) {
			return 0L;
		}
		if (SCPSystemUtil.isFriendCompanyId(companyId)) {
			return mFriendOperation.doDeleteFriend(uaId);
		} else {
			return mContactsOperation.removeOrganizationUser(companyId, uaId);
		}
	}

	/***
	 *
	 * @param groupId
	 *            群id
	 * @return 0 成功，1 失败 试用于创建者群主 导致群解散
	 */
	@Override
	public long dismissDiscuss(String groupId) {
		return mDiscussGroupOperation.doDismissDisGroupRequest(groupId, true) == 1 ? 0L : 1L;
	}

	@Override
	public void doQueryDisGroupInfoByNetwork(String gId){
		// Both queries are posted as one Runnable, so the info request is issued before the member
		// request.
		mContactsHandler.post(new Runnable() {
			@Override
			public void run() {
				wrapperQueryDisGroupInfo(gId, false);
				wrapperQueryDisGroupUser(gId, false);
			}
		});
	}

	public int doUpdateContactBookListRequest(String companyId) {
		// Requests the contact book from version 0, a full download.
		return mContactsOperation.doUpdateContactBookListRequest(companyId, 0);
	}

	public void downloaded(String companyId,String uaId,String iConPath,int result) {
		// Only result 0 posts the path update. The bundle carries no "iconId", so the handler
		// reads Bundle's default of 0.
		if (result==0){
			Bundle bundle = new Bundle();
			bundle.putString("companyId", companyId);
			bundle.putString("uaId", uaId);
			bundle.putString("iConPath", iConPath);
			sendMsgToThread(bundle, ContactConstant.UPDATE_ICONPATH, 0);
		}
	}

	/**
	 * @param companyId
	 *            公司id
	 * @param flag
	 *            是否好友
	 * @param uaId
	 *            用户主账号元素
	 * @param isFriend
	 *            朋友类型
	 * @param comment
	 *            留言
	 */
	@Override
	public long feedBackInvitation(String companyId, int flag, String uaId, int isFriend, String comment) {
		return inviteFriendResult(uaId, companyId, flag, isFriend, comment);
	}

	@Override
	public long feedBackInvite(String groupId, int flag, String uaid) {
		return mDiscussGroupOperation.inviteFeedBack(groupId, flag, uaid, true) == 1 ? 0L : 1L;
	}

	@Override
	public BaseApplet getAppPluginByUaid(long uaid, String robotMsg) {
		TRobotContact robotContact = getiRobotContact();
		if (robotContact != null) {
			return robotContact.getAppPluginByUaid(uaid, robotMsg);
		}
		return null;
	}

	@Override
	public String getBossRoleId(String companyId) {
		return mContactsCache.getBossRoleId(companyId);
	}

	@Override
	public ArrayList<SSCompany> getCompanies() {
		// Before init, an empty list is returned instead of touching the missing cache.
		if(null==mContactsCache) {
			return new ArrayList<SSCompany>();
		}
		return mContactsCache.getSyncCompanyList();
	}

	@Override
	public SSCompany getCompanyBaseInfo(String companyId){
		return mContactsCache.getCompany(companyId);
	}

	/**
	 * 得到公司详情
	 */
	@Override
	public SSCompany getCompanyDetailInfo(String companyId, boolean isDownload) {
		// Returns the cached company at once; any download updates the cache later.
		if(isDownload) {//下载公司资料
			mCompanyManagerOperation.doDownloadCompanyDetail(companyId);
		}
		return getCompanyBaseInfo(companyId);
	}
	@Override
	public String getCompanyIdByGroupId(String groupId) {
		return getCompanyId(groupId);
	}

	@Override
	public ArrayList<InviteInfo> getCompanyInviteList(String cpyId) {
		// Gives null when no invites are stored under the key.
		return inviteCompanyListInfoMap.get(cpyId);
	}

	public SSStaffContact getContactsBaseInfoByUaId(String companyId, String uaId) {
		return mContactsCache.getContactsBaseInfoByUaId(companyId, uaId);
	}

	@Override
	public ArrayList<ControllerMessage> getControllerMessage() {
		ArrayList<ControllerMessage> msgs = new ArrayList<ControllerMessage>();
		// 添加Controller的消息定义列表
		msgs.addAll(ControllerMessageDefine.getControllerMessage());
		return msgs;
	}
	@Override
	public WiMessage getCustomMessage(int msgType, String pbmsg) {
		// The message type selects the class the protobuf text is converted into.
		return converCustomMsg(pbmsg, receiveMsgConfig.getMsgClassType(msgType));
	}
	@Override
	public SSOrganization getDepartment(String companyId, String departmentId) {
		return mContactsCache.getSyncDepartment(companyId, departmentId);
	}

	@Override
	public DisGroupInfo getDisGroupBasicInfo(String groupId, String companyId) {
		return mContactsCache.getDisGroupBasicInfo(groupId, companyId);
	}

	@Override
	public DisGroupMemberInfo getDisGroupMemberInfo(String groupId, String uaid) {
		return mContactsCache.getDisGroupMemberInfo(groupId, uaid);
	}
	@Override
	public int getDisGroupMemberLevel(String groupId, String uaid) {
		// Gives 0 when the user is not a cached member.
		DisGroupMemberInfo disMemInfo = mContactsCache.getDisGroupMemberInfo(groupId, uaid);
		return disMemInfo !=null?disMemInfo.getDisLevel():0;
	}

	@Override
	public String getDisGroupMemberNickName(String groupId, String uaId) {
		mContactsCache.getDisGroupMemberNickName(groupId, uaId);
		String companyId = getGroupCompanyID(groupId);

		DisGroupMemberInfo memberInfo = getDisGroupMemberInfo(groupId,uaId);
		if (memberInfo == null) {
			return "";
		}

		String nickName = "";
		// Type-1 groups use the member's group nickname; others use the contact name in the
		// group's company.
		if(getGroupInfo(groupId)!=null && getGroupInfo(groupId).getDisType()==1)  {
			nickName = memberInfo.getNickName();
		} else {
			nickName = queryUserName(companyId,uaId);
		}

		// An empty result falls back to the contact name in the group's company, or in the current
		// company when the group has none.
		if (TextUtils.isEmpty(nickName)) {
			return queryUserName(getCompanyId(groupId),uaId);
		}
		return nickName;
	}
	@Override
	public ArrayList<QueryGroupResult.UserInfor> getDisGroupMembersByLevel(String groupId, int disLevel){
		return  mContactsCache.getDisGroupMembersByLevel(groupId, disLevel);
	}
	/**
	 * 获取群对象
	 *
	 */
	@Override
	public SSDiscuss getDiscuss(String groupId) {
		// Looks only in the current company, so a group of another company gives null.
		DisGroupInfo ssDiscuss = getDisGroupBasicInfo(groupId, Base.getCurrentUserCompanyId());
		if (ssDiscuss != null) {
			SSDiscuss sSDiscuss  = new SSDiscuss();
			sSDiscuss.setCpyId(Base.getCurrentUserCompanyId());
			sSDiscuss.setgId(ssDiscuss.getgId());
			sSDiscuss.setgType(ssDiscuss.getGroupType());
			sSDiscuss.setgName(ssDiscuss.getgName());
			sSDiscuss.setPinYin(ssDiscuss.getmNamePinyin());
			sSDiscuss.setmNamePinyin(ssDiscuss.getmNamePinyin());
			sSDiscuss.setNamePinyin(ssDiscuss.getmNamePinyin());
			sSDiscuss.setgUserNum(ssDiscuss.getgUserNum());
			sSDiscuss.setMstpGId(ssDiscuss.getMstpGId());
			return sSDiscuss;
		}
		return null;
	}

	/**
	 *  获取群头像
	 */
	@Override
	public Bitmap getDiscussIcon(String groupId){
		// When no photo is cached, a default round icon is returned at once and a rebuild is
		// queued, so a later call can return the real photo.
		Bitmap groupPhoto = ssGroupPhotoCacheManager.loadGroupPhoto(groupId);
		if (groupPhoto == null){
			groupPhoto = ImageUtil.getDefaultContactRoundIcon(CPResourceUtil.getDrawableId("icon_contacts_qunliao"), "default_group_R.drawable.my_grounp");
			//替换默认头像或下载群头像
			updateGroupIcon(groupId);
		}
		return groupPhoto;
	}

    /**
     * 功能描述：获取一个群里群成员【跟getDisGroupMembers区分开】
     * @param dis_id 群ID
     * @param search_key 查询关键字 为uid 则查询 是否在群里
     * @return 群成员列表
     */
    @Override
    public ArrayList<SSDiscussMember> getDiscussMembers(String dis_id,
                                                        String search_key) {
        // Names come from the group card for type-1 groups and from the contact list otherwise.
        ArrayList<QueryGroupResult.UserInfor> tmpUserInfos= getGroupMembers(dis_id);
        String cpyId  = getGroupCompanyID(dis_id);
        // The group can be gone by now (left or dismissed while the members were being read).
        DisGroupInfo groupInfo = getGroupInfo(dis_id);
        int type = groupInfo != null ? groupInfo.getDisType() : 0;

        ArrayList<SSDiscussMember> ssDiscussMemberList =new ArrayList<>();
        if(tmpUserInfos != null && !tmpUserInfos.isEmpty()){
            // A valid user id as search_key returns only that member (empty if absent); anything
            // else lists all members.
            if(!SCPSystemUtil.isValidUaid(search_key)){
                //表示查询所有成员列表
                for (QueryGroupResult.UserInfor userInfor : tmpUserInfos) {
                    SSDiscussMember ssDiscussMember = new SSDiscussMember();
                    ssDiscussMember.setCpyId(getCurrentUserCompanyId());
                    ssDiscussMember.setgId(dis_id);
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
        // Maps the cached members of the given level, using group card names and the current
        // company id.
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
        // Copies cached groups of the company, meetings excluded, into SSDiscuss objects without
        // members.
        ArrayList<DisGroupInfo> groupInfos = getGroupList(company_id);

        ArrayList<SSDiscuss> ssDiscusses = new ArrayList<>();
        if (groupInfos != null && !groupInfos.isEmpty()) {
            for (DisGroupInfo groupInfo : groupInfos) {
                SSDiscuss ssDiscuss = new SSDiscuss();

                ssDiscuss.setCpyId(company_id);
                ssDiscuss.setgId(groupInfo.getgId());
                ssDiscuss.setgType(groupInfo.getGroupType());
                ssDiscuss.setgName(groupInfo.getgName());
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
        // Returns null, not an empty list, when there are no notifications. The lookup also
        // deletes the empty notification conversation.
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
            // Callers must handle null here.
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
        // When the company has no group notifications, conversation "-11" is deleted, so an empty
        // notification thread disappears.
        ArrayList<DisGroupAnnoInfo> disGroupAnnoInfos = mContactsCache.getGroupNotifications(company_id);
        if (disGroupAnnoInfos == null || disGroupAnnoInfos.isEmpty()) {
            mDiscussGroupOperation.deleteConversation(company_id, "-11", false);
        }
        return disGroupAnnoInfos;
    }

    @Override
    public int getGroupTreeTree() {
        // Returns the department operation's code unchanged.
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

        // Returns 1 before init. Otherwise it returns 0 once the request is posted, before it is
        // actually sent.
        if(null == mContactsHandler)
        {
            PLog.d("TContacts", "getInviteHis mContactsHandler is null");
            return 1;
        }

        // Key 8 holds the invite-history version; a full update sends version 0.
        mContactsHandler.post(new Runnable() {
            @Override
            public void run() {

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
        // Returns null when there are no type-0 invites.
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
        // Adds the contacts module's load steps to the base list, at levels 2, 3 and 5. onLoad
        // carries each out by its description.
        List<LoadItem> loadItems = super.getLoadItems();
        if (mCompanyManagerOperation != null) {
            ArrayList<LoadItem> companyItems = new ArrayList<>();
            LoadItem companyListItem = new LoadItem();
            companyListItem.setCallback(this);
            companyListItem.setCompanyId("0");
            companyListItem.setDesc("download_companylist");
            companyListItem.setFailedTimes(0);
            companyListItem.setRetryTimes(0);
            companyListItem.setLevel(2);
            // Company list and company selection are required steps; the department, group,
            // contact-book and permission steps are optional.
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
            // The selection item is also given to the company operation, which keeps it by that
            // name.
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
            // The department-group item is added to loadItems on its own, because companyItems had
            // already been copied in.
            loadItems.add(organizationGroupItem);
        }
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
        // A null key returns null.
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
        // An empty role id returns null; otherwise it is a linear search by id through the user's
        // roles.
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
        // Reads the cache only; use the three-argument form to also request a refresh.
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
        // An invalid user id gives "". An applet id returns its icon without any download.
        if (SCPSystemUtil.isValidUaid(userId)) {
            iconPath = mContactsCache.getAppPluginIconPath(userId);
            if (!TextUtils.isEmpty(iconPath)) {
                return iconPath;
            }
            // A download is queued for every valid non-applet user, and the cached path is
            // returned at once. Without a cached entry, the empty value from the applet lookup is
            // returned.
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
        // Chooses avatar or photo by the current company, not by the company passed in.
        SSStaffContact ssStaffContact = getUser(company_id, userId);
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
        // A null list means the cache is not loaded. A load is queued and an empty list is
        // returned. The result is sorted when a sort extension is registered.
        ContactSrot contactSort = ExtendInterface.getInstance().getContactSort();
        ArrayList<SSStaffContact> ssStaffContacts = mContactsCache.getContactsListByCompanyIdAsync(company_id);
        if (ssStaffContacts == null) {
            mContactsHandler.obtainMessage(ContactConstant.SYNC_CONTACT_LIST, company_id).sendToTarget();
            return new ArrayList<>();
        }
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

        // Reads the unknown-user cache for valid ids. A miss requests the profile and returns
        // null, so callers must ask again later.
        if(SCPSystemUtil.isValidUaid(userId) && SCPSystemUtil.isValidCompanyId(company_id)){
            ssStaffContact = mContactsCache.getUnknownUser(company_id, userId);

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
        // Returns the company operation's code unchanged.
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
        TRobotContact iRobotContact = getiRobotContact();
        if(iRobotContact!=null)
        {
            return iRobotContact.getRingtoneUri(type, fileName);
        }
        return null;
    }

    @Override
    public void handleRecvComponentMessage(String action, String from, Intent intent) {
        // Component broadcasts are routed here. The DB-ready case queues sync, company selection
        // and group photos in that order, so the company data exists before the next two run.
        if ("update_contact_list".equals(action)) {
            updateContactBookList(intent.getStringExtra("companyId"));
        } else if ("action_initdb_ok_first_broadcast".equals(action)) {
            mContactsHandler.obtainMessage(ContactConstant.SYNC_CACHE_DATA).sendToTarget();
            mContactsHandler.sendEmptyMessage(ContactConstant.AUTO_SELECT_COMPANY);
            mContactsHandler.obtainMessage(ContactConstant.UPDATE_DISGROUP_PHOTO).sendToTarget();
        } else if ("update_appplugin_cache".equals(action)) {
            mContactsHandler.obtainMessage(ContactConstant.UPDATE_APPPLUGIN_PHOTO).sendToTarget();
        } else if ("ACTION_CREATE_COMPANY".equals(action)) {
            // Downloads the company list only when the creating screen set KEY_CREATE_COMPANY.
            Bundle extras = intent.getExtras();
            if (extras != null && extras.getBoolean("KEY_CREATE_COMPANY", false)) {
                mCompanyManagerOperation.doDownloadCompanyListRequest(false);
            }
        } else if ("ACTION_LEAVE_COMPANY".equals(action)) {
            String orgId = intent.getStringExtra("KEY_ORG_ID");
            // Leaving succeeds only when KEY_LEAVE_COMPANY is true; see handleQuitCompany.
            handleQuitCompany(intent.getBooleanExtra("KEY_LEAVE_COMPANY", false), orgId);
        } else if ("com.melmetec.thcat.switch2front.broadcast".equals(action)) {
            // Returning to the foreground shows pending company invites.
            notifyUserInviteInfo(false);
        }
    }

    @Override
    public void handleRecvNotifyMessage(WiMessage message) {
        // Chooses the company and group for the notification. The invite-feedback type and the
        // confirm and dismiss types notify directly; other types notify only when the cached group
        // has disType 1.
        super.handleRecvNotifyMessage(message);
        if (message == null) {
            return;
        }
        // Types with no case below keep the current company and group "0".
        String companyId = getCurrentCompanyId();
        String gId = "0";
        // 为true时直接通知UI，否则只有群的disType为1时才通知UI
        boolean notifyDirectly = false;
        int wiType = message.getWiType();
        if (wiType != 268441092) {
            if (wiType == 536876806) {
                ReceiveDiscussInviteConfirm inviteConfirm = (ReceiveDiscussInviteConfirm) message;
                companyId = inviteConfirm.getgInfo().getOptCpyId();
                gId = inviteConfirm.getgId();
                notifyDirectly = true;
            } else if (wiType == 536876802) {
                ReceiveDiscussDel discussDel = (ReceiveDiscussDel) message;
                gId = discussDel.getgId();
                companyId = discussDel.getCpyId();
                if (!SCPSystemUtil.isValidCompanyId(companyId)) {
                    companyId = getCompanyIdByGroupId(gId);
                }
            } else if (wiType == 536876803) {
                ReceiveDiscussDismiss discussDismiss = (ReceiveDiscussDismiss) message;
                gId = discussDismiss.getgId();
                companyId = discussDismiss.getCpyId();
                if (!SCPSystemUtil.isValidCompanyId(companyId)) {
                    companyId = getCompanyIdByGroupId(gId);
                }
                notifyDirectly = true;
            }
        } else {
            notifyDirectly = true;
        }
        // The group lookup uses the company and group found above.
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
     * Returns doInit's result, which is 0.
     */
    public int init() {
        return doInit();
    }

    @Override
    protected void initDownUpLinkMsgCache(ArrayList<ControllerMessage> list) {
        super.initDownUpLinkMsgCache(list);
    }

    public boolean isAppPlugin(String uaId) {
        // A user counts as an applet when an applet icon is stored for the id.
        return !TextUtils.isEmpty(mContactsCache.getAppPluginIconPath(uaId));
    }

    @Override
    public boolean isShowNickName(String gId) {
        return mContactsCache.isGroupShowNickname(gId);
    }
	
	
	@Override
	public long joinCompany(String code, String uaid, String phone, String targetUaid) {
		// The arguments are passed by position into activeCompanyBatch, with an empty comment and
		// false.
		List<String> codeList = new ArrayList<String>();
		codeList.add(code);
		return activeCompanyBatch(codeList, uaid, phone, targetUaid, "", false);
	}

	@Override
	public long joinCompanyBatch(List<String> codeList, String uaid,
			String phone, String targetUaid, String remark, boolean needApply) {
		return activeCompanyBatch(codeList, uaid, phone, targetUaid, remark, needApply);
	}

	@Override
	public long joinDiscuss(String groupId) {
		// The current user's name in the current company is sent with the join request; the code
		// is flipped.
		SSStaffContact contact = mContactsCache.getContactsBaseInfoByUaId(Base.getCurrentUserCompanyId(), Base.getCurrentUserUaid());
		String userName= "";
		if(contact!=null){
			userName = contact.getName();
		}
		int inviteRes = mDiscussGroupOperation.doApplyJoinGroup(Base.getCurrentUserCompanyId(), groupId,userName, true);
		return inviteRes == 1?0:1;
	}

	@Override
	public Bitmap loadDefaultGroupIcon(ArrayList<QueryGroupResult.UserInfor> userList, int width,
			int height, String groupId) {
		return ssGroupPhotoCacheManager.loadDefaultGroupIcon(userList, width, height, groupId);
	}

	
	@Override
	public long markUser(String cpyId, String userId, int star) {
		return setStar(cpyId, userId, star == 1);
	}

	@Override
	public void mgrHandleMessage(WiMessage message) {
		// Entry for server messages. They are queued and handled on the worker thread in arrival
		// order.
		Message msg = mContactsHandler.obtainMessage(ContactConstant.WIMESSAGE_SERVER, message);
		msg.sendToTarget();
	}

	@Override
	public long modifyDiscussName(String groupId, String groupName) {
		// Keeps the group's current type when renaming.
		int groupType = getGroupInfo(groupId).getGroupType();
		int res = mDiscussGroupOperation.doModifyGroupRequest(groupId, groupName, groupType, true);
		return res == 1?0:1;
	}

	@Override
	public long modifyUser(String cpyId, String userId, String phone, String addrType,
			String addrVal, String userName, String birth, String cardType,
			String idNum) {
		long result = 0;
		
		Credentials c = null;
		
		// Credentials are sent only when an id number is given.
		if(TextUtils.isEmpty(idNum)){
			c= null;
		}else{
			c = new Credentials();
			c.setCertificateType(cardType);
			c.setCertificateNo(idNum);
		}
		
		// Friend-company edits keep the cached nick name, avatar, nationality and birthday, and
		// return -1 when the contact is not cached.
		if(SCPSystemUtil.isFriendCompanyId(cpyId)){
			SSStaffContact localContact = getUser("-1", userId);
			if(localContact == null){
				return -1;
			}else{
				String nickName = localContact.getNickName();
				String avatar = localContact.getAvatar();
				String nationality = localContact.getNationality();
				String defBirth = localContact.getBirthday();
				
				result = modifyFriendUser(userId, nickName, userName, avatar, addrType, addrVal, defBirth, phone, nationality, c);
			}
		}else{
			// Company edits go through modifyCompanyUser with only the name, phone and two other
			// fields set.
			result = modifyCompanyUser(userId, cpyId, userName, phone, null, addrType, null, birth, null, null);
		}
		return result;
	}

	@Override
	public void modifyUserAuth(String cpyId, String userId, String authInfo) {
		// Sends authInfo for the current user; the userId argument is not what gets used.
		modifyCompanyUser(Base.getCurrentUserUaid(), cpyId, null, null, null, null, null, null, authInfo, null);
	}

	@Override
	public int modifyUserAvatar(String userId, String avatarInfo) {
		// Empty or null means clear: the company path sends the "cleared" marker. The friend path
		// passes avatarInfo as given.
		String auaInfoValue = "cleared";
		if(avatarInfo != null && !TextUtils.isEmpty(avatarInfo)){
			auaInfoValue = avatarInfo;
		}
		
		// The branch follows the current company. The friend path returns -1 when the contact is
		// not cached.
		if(SCPSystemUtil.isFriendCompanyId(Base.getCurrentUserCompanyId())){
			SSStaffContact localContact = getUser("-1", userId);
			if(localContact == null){
				return -1;
			}else{
				String nickName = localContact.getNickName();
				String userName = localContact.getName();
				String nationality = localContact.getNationality();
				String defBirth = localContact.getBirthday();
				String defGender = localContact.getGender();
				
				return modifyFriendUser(userId, nickName, userName, avatarInfo, localContact.getEmail(), defGender, defBirth, localContact.getPhone(), nationality, localContact.getCertificate());
			}
		}
		
		// Sends only the photo; the other fields are null, and the cached photo rules in
		// modifyCompanyUser apply.
		return modifyCompanyUser(userId, Base.getCurrentUserCompanyId(), null, null, auaInfoValue, null, null, null, null, null);
	}

	@Override
	public int modifyUserIcon(String userId, String path, int fromLocal) {
		return updateIconByUaId(userId, path, fromLocal);
	}

	@Override
	public void modifyUserName(String cpyId, String userId, String userName) {
		
		
		if(SCPSystemUtil.isFriendCompanyId(cpyId)){
			SSStaffContact localContact = getUser("-1", userId);
			if(localContact == null){
				return ;
			}else{
				String nickName = localContact.getNickName();
				String avatar = localContact.getAvatar();
				String nationality = localContact.getNationality();
				String defBirth = localContact.getBirthday();
				String defGender = localContact.getGender();
				
				
				modifyFriendUser(userId, nickName, userName, avatar, localContact.getEmail(), defGender, defBirth, localContact.getPhone(), nationality, localContact.getCertificate());
			}
		}else{
			modifyCompanyUser(userId, cpyId, userName, null, null, null, null, null, null, null);
		}
	}

	@Override
	public long modifyUserPhone(String cpyId, String userId, String addrType,
			String addrVal) {
		return mContactsCache.modifyUserPhone(cpyId,userId);
	}

	@Override
	public void notifyUserInviteInfo(boolean isUserRequest) {
		// One stored company shows its invite list directly unless the user asked. More companies,
		// or a user request, show the list of keys. An empty map with no request shows nothing.
		int mapLength = inviteCompanyListInfoMap.size();
		
		// Only non-empty lists open the single-company dialog.
		if(!isUserRequest && mapLength == 1){
			//只有用户为这一条通知时 显示这条通知的closeUp
			for (ArrayList<InviteInfo> value : inviteCompanyListInfoMap.values()) {
				if(value==null||value.size()==0){
					continue;
				}
				VDialogAdapter.getDialogInstance().showInviteCompanyDialog(mContext, JsonTools.bean2Json(value));
			}
		}else if(mapLength > 1 || isUserRequest){
			//有多条邀请信息时，将企业ID列表传给前端
			Set<String> cpyIdSet = inviteCompanyListInfoMap.keySet();
			ArrayList<String> cpyIdList = new ArrayList<String>(cpyIdSet);
			// The list dialog gets the map keys as JSON and whether the user asked.
			VDialogAdapter.getDialogInstance().showInviteCompanyDialogList(isUserRequest, JsonTools.bean2Json(cpyIdList));
		}
	}

	@Override
	public void onCreate() {
		// Starts the module through init and doInit.
		init();
	}

	@Override
	public int onLoad(LoadItem item) {
		// Carries out one load step by its description. Unknown descriptions return -1.
		if ("download_companylist".equals(item.getDesc())) {
			return mCompanyManagerOperation.downloadCompanyList(item);
		} else if ("download_companyorganization".equals(item
				.getDesc())) {
			return mDepartmentOperation.downloadCompanyDepartments(item);
		} else if ("download_companyorganization_group".equals(item.getDesc())) {
			// The group step downloads friend groups for the friend company and company groups
			// otherwise.
			if (SCPSystemUtil.isFriendCompanyId(Base.getCurrentUserCompanyId())) {
				return mDepartmentOperation.downloadGroups(item);
			} else {
				return mDepartmentOperation.downloadCompanyGroups(item);
			}
		} else if ("selectCompany".equals(item.getDesc())) {
			// Selection is only stored here; the company operation completes it later.
			mCompanyManagerOperation.saveOnLoadItem(
					"selectCompany", item);
			return 1;
		} else if ("update_contactbook".equals(item.getDesc())) {
			// Contact books are loaded for all other valid companies; the current company is
			// skipped.
			String currentCpyId = getCurrentCompanyId();
			
			ArrayList<SSCompany> companies = getCompanies();
			if(companies != null && companies.size() > 0){
				for (SSCompany company : companies) {
					String cpyId = company.getCpyId();
					if(!SCPSystemUtil.isValidCompanyId(cpyId) || TextUtils.equals(cpyId, currentCpyId)){
						continue;
					}
					
					if (SCPSystemUtil.isFriendCompanyId(cpyId)) {
						mFriendOperation.doGetFriendList(0);
					} else {
						mContactsOperation.downloadContactBook(item,0, cpyId);
					}
				}
			}			
			// The step is reported finished right away and returns 1, before the downloads it
			// started complete.
			item.getCallbackResult()
					.onLoadFinish(item.getDesc(), true, true);
			return 1;
		} else if ("download_owned_auth".equals(item.getDesc())) {
			String currentCpyId = getCurrentCompanyId();
			
			ArrayList<SSCompany> companies = getCompanies();
			if(companies != null && companies.size() > 0){
				for (SSCompany company : companies) {
					String cpyId = company.getCpyId();
					if(!SCPSystemUtil.isValidCompanyId(cpyId) || TextUtils.equals(cpyId, currentCpyId)){
						continue;
					}
					
					mContactsOperation.doDownloadOwnedAuth(cpyId);
				}
			}			
			item.getCallbackResult()
					.onLoadFinish(item.getDesc(), true, true);
			return 1;
		}

		// -1 tells the loader the description was not handled.
		return -1;
	}
	
	protected int proccessDownloadCompanyGroupListResult(boolean success, String failDesc, WiMessage message) {
		// Merges a joined-group list. Without a request or message, it returns -1 with no
		// notification.
		DownloadJoinedDisGroupListRequest req = (DownloadJoinedDisGroupListRequest) this.mDiscussGroupOperation.findWiMessageFromMap(message);
		
		if(req == null || message == null){
			return -1;
		}
		// Loader-started downloads do not notify the UI unless the data changed.
		boolean isApploaderOnload = this.mDiscussGroupOperation.isApploaderOnload(message.getSeq());
		Intent completeIntent = null;
		
		boolean needNotify = false;
		String cpyId = req.getCpyId();
		if (success) {
			DownloadJoinedDisGroupListResult res = (DownloadJoinedDisGroupListResult) message;
			int localVersion = this.mContactsCache.getDisGroupVersion(cpyId, 7);
			
			// A full download requested while local data exists replaces the list quietly and
			// returns. The loader item is not marked and no UI intent goes out.
			if(req.getlVersion() == 0 && localVersion > 0){
				needNotify = false;
				
				if(this.mContactsCache.updateJoinedDisGroupList(req.getCpyId(), res, true)>0){
					this.mContactsCache.saveDisGroupVersion(cpyId, 7, res.getGroupVersion());
				}
				return 1;
			}else if (res.getGroupVersion() == localVersion) {// 本地的组信息是最新的，不需要更新
				needNotify = false;
				if(!isApploaderOnload){
					completeIntent = this.mDiscussGroupOperation.getBaseNotifyIntent(message);
					this.mDiscussGroupOperation.notifyUI(completeIntent);
				}
				this.mDiscussGroupOperation.removeAndNotifyOnLoadItem(message.getSeq(), "download_joined_disgroup_list", true, true);
				this.mContactsCache.setDoenloadResult(cpyId, req.getWiType());
				return 1;
			} else if(res.getGroupVersion() > localVersion || req.getlVersion() == 0){
				if(localVersion == 0){
					this.mContactsCache.deleteGroupInfo(req.getCpyId(),"-1");
				}
				
				if(this.mContactsCache.updateJoinedDisGroupList(req.getCpyId(), res)>0){
					this.mContactsCache.saveDisGroupVersion(cpyId, 7, res.getGroupVersion());
				}
				needNotify = true;
				completeIntent = this.mDiscussGroupOperation.getBaseNotifyIntent(message);
			} else{
				//版本号不对 进行全量更新
				this.mContactsCache.saveDisGroupVersion(cpyId, 7, 0);
				
				// An older server version resets the local version to 0 and starts a full
				// download.
				this.mDiscussGroupOperation.doDownloadCompanyGroupListRequest(cpyId, 0);
			}
			
			
			//需要调用apploader上传的回调方法
			this.mDiscussGroupOperation.removeAndNotifyOnLoadItem(message.getSeq(), "download_joined_disgroup_list", true, true);
			//记录单次更新结束
			this.mContactsCache.setDoenloadResult(cpyId, req.getWiType());
		} else { 
			// Failure marks the loader item failed.
			this.mDiscussGroupOperation.removeAndNotifyOnLoadItem(message.getSeq(), "download_joined_disgroup_list", false, true);
		}
		
		// The UI is told when the loader did not start this download, or when data changed.
		if(!isApploaderOnload || needNotify){
			if(completeIntent == null){
				completeIntent = this.mDiscussGroupOperation.getBaseNotifyIntent(message);
			}
			
			this.mDiscussGroupOperation.notifyUI(completeIntent);
		}
		return 1;
	}
	
	/**
	 * Updates org infos only when the server version is newer, and checks ungrouped friends either
	 * way.
	 */
	protected void proccessGetFriendClassifyResult(boolean success, String failDesc, WiMessage message) {
		GetFriendClassifyListRequest req = (GetFriendClassifyListRequest)this.mFriendOperation.findWiMessageFromMap(message);
		
		String cpyId = req == null ? "" : req.getCpyId();
		if (success && req != null) {
			GetFriendClassifyListResult res = (GetFriendClassifyListResult) message;
			
			OrgListInfo orgInfo = res.getOrgInfo();
			if (orgInfo != null && orgInfo.getOrgVersion() > req.getlAddrVersion()) {
				this.mContactsCache.updateOrgInfos(cpyId, orgInfo);
				this.mContactsCache.checkUnGroupOrgInfo(cpyId);
			}else{
				this.mContactsCache.checkUnGroupOrgInfo(cpyId);
			}
		}
		
		this.mFriendOperation.proccessGetFriendClassifyResult(success, message,req);
	}
	
	/**
	 * A successful delete removes the friend-circle contact from the department view before the
	 * operation reports.
	 */
	public void processDeleteContact(boolean success, String failDes, WiMessage message){
		DeleteContactRequest req = (DeleteContactRequest)this.mContactsOperation.findWiMessageFromMap(message);
		
		if(req == null){
			return;
		}
		
		if(success){
			SSStaffContact user = getContactsBaseInfoByUaId("-1" , req.getFriendBizMateId());
			this.mDepartmentOperation.deleteUer(user);
		}
		
		this.mContactsOperation.processDeleteContact(success, failDes, message);
	}
	
	/**
	 * Collects the parameter names for the requested type; failure sends type 0 with an empty
	 * list.
	 */
	protected void processGetParamListResult(boolean success,
			String failDesc, WiMessage message) {
		ArrayList<String> typeList = new ArrayList<String>();
		int execType = 0;
		
		GetParamListRequest req = (GetParamListRequest)this.mCompanyManagerOperation.findWiMessageFromMap(message);
		
		if(success && req != null){
			GetParamListResult res = (GetParamListResult)message;
			execType = req.getParamType();
			List<GetParamListResult.CpyTypeInfo> list = res.getParamList();
			for (GetParamListResult.CpyTypeInfo cpyTypeInfo : list) {
				typeList.add(cpyTypeInfo.getParamName());
			}
		}
		
		this.mCompanyManagerOperation.processGetParamListResult(execType, typeList,message);
	}
	
	/**
	 * A successful removal removes the org user from the department view before the operation
	 * reports.
	 */
	public void processRemoveOrganizationUser(boolean success, String failDes, WiMessage message){
		RemoveOrganizationUserRequest req = (RemoveOrganizationUserRequest)this.mContactsOperation.findWiMessageFromMap(message);
		
		if(req == null){
			return;
		}
		
		if(success){
			SSStaffContact user = getContactsBaseInfoByUaId(req.getOrgId() , req.getTargetBizMateId());
			this.mDepartmentOperation.deleteUer(user);
		}
		
		this.mContactsOperation.processRemoveOrganizationUser(success, failDes, message);
	}

	@Override
	public int queryCompanyInvite(String inviteCode, String inviteCodeName,
			int limit) {
		// Queries invites for the current user's phone.
		return this.mFriendOperation.queryCompanyInvite(inviteCode, inviteCodeName, Base.getCurrentUserPhone(), limit);
	}

	@Override
	public ArrayList<SSStaffContact> queryDepartUser(String cpyId, long time) {
		// An empty cache requests the list and returns null. Otherwise it returns users whose
		// departTime is at or after time, sorted when a sort extension exists.
		ArrayList<SSStaffContact> userList = mContactsCache.getDepartUserList(cpyId);
		
		if(userList == null || userList.isEmpty()){
			this.mContactsOperation.getDepartUser(cpyId);
			return null;
		}else{
			ArrayList<SSStaffContact> users = new ArrayList<SSStaffContact>();
			for (SSStaffContact ssStaffContact : userList) {
				if(ssStaffContact.getDepartTime() >= time){
					users.add(ssStaffContact);
				}
			}
			ContactSrot sort = ExtendInterface.getInstance().getContactSort();
			users = sort!=null?(ArrayList<SSStaffContact>)sort.sort(users):users;
			return users;
			}
	}

	@Override
	public long queryDiscuss(String groupId) {
		// Queries with version 1; flipped code.
		int wiMessage = wrapperQueryDisGroupInfo(groupId, false, 1);
		
		return wiMessage == 1?0:1;
	}

	@Override
	public long queryDiscusses(String nameStr, String orgId) {
		int result = mDiscussGroupOperation.searchPublicGroupList(nameStr, orgId, false);
		return result==1?0:1;
	}

	@Override
	public GroupInfor queryGroupInfor(String groudId) {
		return mContactsCache.getGroupInfor(groudId);
	}

	@Override
	public SSStaffContact queryUserInfo(String defCpyId, String userId) {
		return getContactsBaseInfo(defCpyId, userId);
	}
	
	/**
	 * Resolves a display name: invalid ids return userId itself, then the contact name, then an
	 * applet's name, else null.
	 */
	@Override
	public String queryUserName(String cpyId, String userId) {
		//判断源ID是否为 有效的UAID与Cpy信息 
		//若不是则直接返回
		if(!SCPSystemUtil.isValidUaid(userId) || !SCPSystemUtil.isValidCompanyId(cpyId)){
			return userId;
		}
		
		SSStaffContact localContact = mContactsCache.getContactsBaseInfoByUaId(cpyId, userId);
		if(localContact != null && !TextUtils.isEmpty(localContact.getName())){
			//查询到联系人信息并且name不为空直接返回名字
			return localContact.getName();
		}
		
		//若本地未查询到联系人，继续查询当前用户下是否有对应的机器人名称
		BaseApplet robotPlugin = getAppPluginByUaid(StringUtil.stringToLong(userId), cpyId);
		if(robotPlugin != null){
			return robotPlugin.getRobotItem().getAppName();
		}
		
		return null;
	}
	

	@Override
	public ArrayList<ContactUserStatus> queryUserStatus(String cpyId,
			String[] userIds) {
		// Builds one status per id. A missing or departed contact is kind 2, inactive, with the
		// departed list's name or "". Others are kind 1 with the contact's state.
		ArrayList<ContactUserStatus> statusList = new ArrayList<ContactUserStatus>();
		
		if(userIds != null && userIds.length > 0){
			for (int i = 0; i < userIds.length; i++) {
				String userId = userIds[i];
				ContactUserStatus statu = new ContactUserStatus();
				SSStaffContact contact = mContactsCache.getContactsBaseInfoByUaId(cpyId, userId);
				
				statu.setUaid(userId);
				if (contact == null || contact.getDepartTime() > 0) {
					statu.setUserKind(2);
					statu.setIsActive(0);
					//离职人员的名字从离职人员信息中获取
					SSStaffContact departUserBaseInfo = mContactsCache.getDepartUser(cpyId, userId);
					
					if(departUserBaseInfo != null){
						statu.setUserName(departUserBaseInfo.getuName());
					}else{
						statu.setUserName("");
					}
				}else{
					statu.setUserName(contact.getuName());
					statu.setUserKind(1);
					statu.setIsActive(contact.getIsActive());
				}
				
				statusList.add(statu);
			}
		}
		return statusList;
	}

	@Override
	public long queryUsers(String nameStr) {
		return searchMembers(nameStr);
	}

	@Override
	public ArrayList<GroupUserInfo> queryUsersByGid(String gid, String cpyId) {
		// Returns null when the group has no member items.
		List<MemberItem> list = getMemberItemsByGId(gid);
		
		ArrayList<GroupUserInfo> groupUserList = null;
		
		if(list != null && list.size() > 0){
			groupUserList = new ArrayList<GroupUserInfo>();
			for (MemberItem memberItem : list) {
				GroupUserInfo info = mContactsCache.fillGroupUserFromMemberItem(memberItem, cpyId);
				if(info != null){
					groupUserList.add(info);
				}
			}
		}
		
		return groupUserList;
	}

	@Override
	public List<String> queryValidCompanyIds() {
		// Returns null when no companies are stored.
		ArrayList<SSCompany> list = this.getCompanies();
		
		List<String> cpyList = null;
		
		if(list != null && !list.isEmpty()){
			cpyList = new ArrayList<String>();
			
			for (SSCompany company:list) {
				if(company != null){
					cpyList.add(company.getCpyId());
				}
			}
		}
		
		return cpyList;
	}

	@Override
	public long quitDiscuss(String groupId) {
		// Flipped code.
		int result = mDiscussGroupOperation.doQuitGroupRequest(groupId);
		return result==1?0:1;	
		}

	@Override
	public int release() {
		//清除邀请码列表信息
		tempInfoList.clear();
		// Invite state is cleared and the company reset. The cache clear is queued behind pending
		// worker messages, and group photos are released.
		inviteCompanyListInfoMap.clear();
		
		//重置当前用户的企业ID
		Base.setCurrentUserCompanyId("0");
		
		//发送释放消息到消息队列中
		mContactsHandler.obtainMessage(ContactConstant.CONTACT_CLEAR_GROUP_CACHE).sendToTarget();
		//释放群组头像相关占用
		this.groupIconRelease();
		
		// Later OA invites go to tempInfoList until init completes again.
		hasInit = false;
		return 0;
	}

	@Override
	public long removeDiscussManagers(String groupId,
			ArrayList<String> managerIds) {
		// Flipped code.
		int result = mDiscussGroupOperation.doCancelDisGroupManagerRequest(groupId, managerIds, true);
		return result==1?0:1;
	}

	@Override
	public int removeGroup(String gid) {
		return deleteGroupItem(gid);
	}

	@Override
	public int removeGroupMembers(String gid, List<String> list) {
		return this.mDepartmentOperation.removeGroupMembers(gid, list);
	}

	@Override
	public int removeMembers(String orgId, String cpyId, List<String> list) {
		return this.mDepartmentOperation.removeMembers(orgId, cpyId, list);
	}

	@Override
	public int removeOrganizationGroupMembers(String gid, String cpyId,
			List<String> list) {
		return this.mDepartmentOperation.removeOrganizationGroupMembers(gid, cpyId, list);
	}

	@Override
	public void requestOrganizations(String cpyId) {
		// Delegates to the department operation.
		mDepartmentOperation.requestOrganizations(cpyId);
	}
	
	@Override
	public void requestOwnedAuth(String cpyId) {
		mContactsOperation.doDownloadOwnedAuth(cpyId);
	}


	@Override
	public void requestRoleList(String cpyId) {
		mContactsOperation.doDownloadRoleListRequest(cpyId);
	}

	@Override
	public void saveCompanyList(ArrayList<CompanyIDInfor> cpys) {
		// Saves and then queues a sync so the new list is diffed against the old one.
		mContactsCache.saveCompanyList(cpys);
		mContactsHandler.obtainMessage(ContactConstant.SYNC_CACHE_DATA).sendToTarget();
	}

	public int saveMemberItem(MemberItem memberItem) {
		return mContactsCache.saveMemberItem(memberItem);
	}
	
	/**
	 * Runs on mThread. Every message and posted Runnable for this class is handled here, one at a
	 * time.
	 */
	private class ContactsHandler extends Handler {

		ContactsHandler(Looper looper) {
			super(looper);
		}

		/**
		 * Also covers Runnables given to post, since dispatchMessage runs them. An exception is
		 * logged instead of ending the looper thread.
		 */
		@Override
		public void dispatchMessage(Message msg) {
			try {
				super.dispatchMessage(msg);
			} catch (Exception e) {
				PLog.e("TContacts", "exception: " + e);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				Bundle data = msg.getData();
				// Routes by what; unknown values are ignored.
				switch (msg.what) {
				case ContactConstant.WIMESSAGE_SERVER:
					handleWiMessage(msg.obj);
					break;
				case ContactConstant.SYNC_CACHE_DATA:
				{	processSyncData();
				}
					break;
				case ContactConstant.DOWNLOAD_ICONPATH:
				{
					// A cached path or "default_icon" is passed on as an update ("" for the
					// default). An empty result means a download is pending and nothing is posted.
					if (msg.obj instanceof Bundle) {
						Bundle bundle = (Bundle)msg.obj;
						String companyId = bundle.getString("companyId");
						String uaId = bundle.getString("uaId");
						String icon = requestIcon(companyId, uaId);
						if(!TextUtils.isEmpty(icon)){
							if("default_icon".equals(icon)){
								icon = "";
							}
							downloaded(companyId, uaId, icon, 0);
						}
					}
				}
					break;
				case ContactConstant.UPDATE_ICONPATH:
				{
					if(msg.obj instanceof Bundle){
						Bundle bundle = (Bundle) msg.obj;
						String companyId = bundle.getString("companyId");
						String uaId = bundle.getString("uaId");
						int iconId = bundle.getInt("iconId");
						String contactIcon = bundle.getString("iConPath");
						updateIconPath(companyId, uaId, iconId, contactIcon, true);
					}
				}
					break;
				case ContactConstant.REAL_DOWNLOAD_ICON:
				{
					if(msg.obj instanceof Bundle){
						Bundle bundle = (Bundle) msg.obj;
						String companyId = bundle.getString("companyId");
						String uaId = bundle.getString("uaId");
						bundle.getInt("iconId");
						String downloadKey = bundle.getString("downloadKey");
						downloadIcon(companyId, uaId, downloadKey);
					}
				}
					break;
				case ContactConstant.UPDATE_DISGROUP_PHOTO:
				{
					updateGroupPhoto(Base.getCurrentUserCompanyId());
				}
					break;
				case ContactConstant.CONTACT_CLEAR_GROUP_CACHE:
					mContactsCache.clearAll();
					break;
					
				// When no valid company is selected, a successful company-list intent is broadcast
				// so selection proceeds.
				case ContactConstant.AUTO_SELECT_COMPANY :
				{
					if(!SCPSystemUtil.isValidCompanyId(Base.getCurrentUserCompanyId()))
					{
						WiMessage wiMessage = new WiMessage(268436487);
						wiMessage.setRet("0");
						mCompanyManagerOperation.sendBroadcast(mCompanyManagerOperation.getBaseNotifyIntent(wiMessage));
					}
				}
					break;
					
				// msg.obj is the group id.
				case ContactConstant.UPDATE_GROUP_ICON : {
					String gId = (String) msg.obj;
					ssGroupPhotoCacheManager.loadFromContact(gId);
				}
					break;
					
				// The user id travels under "uaId"; see updateAllGroupIcon.
				case ContactConstant.UPDATE_ALL_GROUP_ICON : {
					String companyID = data.getString("companyId");
					String gId = data.getString("uaId");
					ssGroupPhotoCacheManager.updateGroupIcon(companyID, gId);
				}
					break;
					
				case ContactConstant.UPDATE_APPPLUGIN_PHOTO : {
					processUpdateAppPluginPhoto(Base.getCurrentUserCompanyId());
				}
				break;
				// One step of the icon check; see checkHeadPhoto.
				case ContactConstant.CHECK_HEADPHOTO :
					checkHeadPhoto();
					break;
				// msg.obj is the company id.
				case ContactConstant.SYNC_CONTACT_LIST :
					mContactsCache.updateContactList((String) msg.obj);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
				PLog.e("TContacts", "handleMessage messageError,msgWhat = " + msg.what
						+ " ,exception = " + e.getMessage());
			}

		}
	}

	/**
	 * Calls super with the URLs, then doInit, so this constructor needs no onCreate.
	 */
	public TContacts(Map<Integer, String> messageUrls) {
		super(messageUrls);
		doInit();
	}

	@Override
	protected void setMessageUrls(Map<Integer, String> messageUrls) {
		// Null maps are ignored.
		if(messageUrls != null){
			MessageTypeDefine.setMessageUrls(messageUrls);
		}
	}

	@Override
	public String getModelFlag() {
		return "contacts";
	}

	@Override
	public void onStart() {
	}

	/**
	 * Returns the cached icon path when present; otherwise it returns "" and may start a download.
	 */
	private String requestIcon(String companyId,String uaId,boolean isDelay){
    	String path = mContactsIconOperation.queryIcon(uaId,getFileUrlByUaid(companyId, uaId));
    	if(!TextUtils.isEmpty(path)){
    		return path;
    	}
    	// The throttle is per icon key. For example, a request at 0 s downloads, at 30 s it is
    	// skipped, and at 61 s it downloads again.
    	String downloadKey = mContactsCache.getDownloadIconKey(companyId, uaId);
    	Long downloadTime = mContactsCache.getDownloadIconTime(downloadKey);
    	// skip the download if the same icon was requested within the last minute
    	if(downloadTime == null || System.currentTimeMillis() - downloadTime > 60000L){
    		// Delayed downloads go through REAL_DOWNLOAD_ICON after
    		// ContactConstant.DOWNLOAD_ICON_DELAY.
    		if(isDelay){
    			Bundle bundle = new Bundle();
    			bundle.putString("companyId", companyId);
    			bundle.putString("uaId", uaId);
    			bundle.putString("downloadKey", downloadKey);
    			Handler handler = this.mContactsHandler;
    			handler.sendMessageDelayed(handler.obtainMessage(ContactConstant.REAL_DOWNLOAD_ICON, bundle), ContactConstant.DOWNLOAD_ICON_DELAY);
    		}else{
    			downloadIcon(companyId, uaId, downloadKey);
    		}
    	}
    	return "";
	}
		
	@Override
	public void setContactStatus(String companyId, String uaId, boolean isOnline) {
		// The user id is converted to long for the robot component.
		TRobotContact mTRobotContact = getiRobotContact();
		if (mTRobotContact != null) {
			mTRobotContact.setContactStatus(companyId, StringUtil.stringToLong(uaId), isOnline);
		}
	}
	
	@Override
	public ArrayList<GroupUserInfo> queryUsers(String groupId, String companyId) {
		// A null group id is logged but the lookup still runs.
		if (groupId == null) {
			PLog.d("TContacts", "queryUsers flag or key is null, key: " + groupId);
		}
		List<MemberItem> itemList = getMemberItems(groupId);
		ArrayList<GroupUserInfo> memList = null;
		if (null != itemList && itemList.size() > 0) {
			memList = new ArrayList<GroupUserInfo>();
			for (MemberItem item : itemList) {
				GroupUserInfo groupUserInfo = mContactsCache.fillGroupUserFromMemberItem(item, companyId);
				if (groupUserInfo != null) {
					memList.add(groupUserInfo);
				}
			}
		}
		return memList;
	}
	
	@Override
	public ArrayList<SSStaffContact> queryUsers(String companyId,
			boolean isForce) {
		// Same as getUsers; isForce is not used.
		return getUsers(companyId);
	}

	@Override
	public SSStaffContact getUser(String companyId, String uaId, boolean isForce) {
        // The cached record is returned; with isForce a refresh is requested, so the returned
        // object is the old one.
        SSStaffContact contact = mContactsCache.getContactsBaseInfoByUaId(companyId,uaId);
        if(isForce){
        	updateContact(companyId,uaId);
        }
        return contact;
	}
	
	@Override
	public SSStaffContact getNoFriendUser(String companyId, String uaId, boolean isForce) {
		// With isForce a fetch is requested for valid ids and null is returned.
		if(isForce){
			if(SCPSystemUtil.isValidUaid(uaId) && SCPSystemUtil.isValidCompanyId(companyId)){
				if("-1".equals(companyId)){
					mFriendOperation.doGetFriendInfo(uaId);
				}else{
					mContactsOperation.doDownloadUserInfoRequest(companyId, uaId);
				}
			}
			return null;
		}
		return getNoFriendUser(companyId, uaId);
	}

	@Override
	public int createUser(String companyId, String uaId,
			List<CompanyUserInforForAdd> user) {
		return addContact(companyId, uaId, user);
	}
	
    private int addContact(String companyId, String uaId,List<CompanyUserInforForAdd> user){
        // Flipped code.
        return mContactsOperation.doAddCompanyUserRequest(companyId, uaId, (ArrayList<CompanyUserInforForAdd>)user) == 1 ? 0 : 1 ; 
    }
    
    public int createUser(String dstUaid,String dstCompanyId,boolean isAgree){
        // Returns the operation's code unchanged.
        return mContactsOperation.approveJoinCompany(dstUaid, dstCompanyId, isAgree);
    }
	

	@Override
	public long setDiscussNotifyOn(String groupId, boolean open) {
		// The caller passes the do-not-disturb switch's state: true sends 2 (silent), false sends 1
		// (notify).
		int type = (open ? 2 : 1);
		return mDiscussGroupOperation.doSetMsgReceiveTypeRequest(groupId, type) == 1 ? 0 : 1;
	}
	@Override
	public long setDiscussMemberCard(String groupId,String uaId,String nickname){
		// Flipped code.
		return mDiscussGroupOperation.doModifyDisGroupMemberCardRequest(groupId,uaId,nickname,true) == 1 ? 0 : 1;
	}

	@Override
	public int updateDepartment(String companyId, String groupId,
			String groupName) {
		return mDepartmentOperation.updateDepartment(companyId, groupId, groupName);
	}
	
	@Override
	public ArrayList<DisGroupAnnoInfo> getGroupNotifications() {
		// Uses the current company.
		return getGroupNotifications(getCurrentCompanyId());
	}

	@Override
	public int updateGroupNotificationResultAndActionType(String groupId, String notificationId, int result, int actionType) {
		return mContactsCache.updateGroupNotificationResultAndActionType(groupId, notificationId, result, actionType);
	}
	
	@Override
	public int setRedPointStatus(boolean isShow, String groupID, long count) {
		mDiscussGroupOperation.setRedPointStatus(isShow, groupID, count);
		return 0;
	}

	@Override
	public int switchCompany(String companyId) {
		// Same as changeCompany: -1 for unknown, 0 otherwise.
		return changeCompany(companyId);
	}
	
	@Override
	public void selectCompanyOnLoader(String companyId) {
		// A failed switch clears the current company.
		int code = changeCompany(companyId);
		if(code <0){
			Base.setCurrentUserCompanyId("0");
			Base.setCurrentUserCompanyName("");
		}else{
			// On success the company list is downloaded again and the selection result is
			// reported.
			mCompanyManagerOperation.doDownloadCompanyListRequest(false);
			mCompanyManagerOperation.selectCompanyOnLoaderResult(companyId, code);
		}
	}
		

	private int deleteUser(String cId, String src, List<String> ids) {
		return deleteGansuUserInfo(cId, src, ids);
	}
	
	@Override
	public void setCurrentUaid(String uaId) {
		super.setCurrentUaid(uaId);
	}


	@Override
	public void setCurrentLoginParam(String param) {
		super.setCurrentLoginParam(param);
	}
	
	@Override
	public void setCurrentCompanyId(String companyId) {
		super.setCurrentCompanyId(companyId);
	}
	
	@Override
	public void setCallback(IComponentCallback object) {
	    // Called later through initCompleted, once.
	    componentCallback = object;
	}


	@Override
	public boolean hasUnreadMsg() {
		return false;
	}

	private void deleteAllGroupPhoto(){
		// A stored flag means the delete already ran.
		if(ContactsSPUtils.getGroupHeadPhoto()){
			return;
		}
		// Deletes the group photo directory and sets the flag so it runs once.
		FileUtil.deleteDirFile(SSGroupPhotoCacheManager.GROUP_PHOTO_BASE_PATH);
		ContactsSPUtils.setGroupHeadPhoto(true);
	}
    
    private void proccessReceiveClassifyChange(boolean isOk,String errCode,WiMessage wiMessage){}

    private void proccessAddFriendOrgResult(boolean isOk,String errCode,WiMessage wiMessage){}

    private void proccessReceiveCompanyInvite(boolean isOk,WiMessage wiMessage){}

    public void proccessAddCompanyOrgResult(boolean isOk,WiMessage wiMessage){}

    @Override
    public SSOrganization getOrganization(String companyId, String groupId){
		return null;
    	
    }
    
    @Override
    public ArrayList<SSOrganization> getOrganizations(String companyId){
		return null;
    	
    }
    
    @Override
    public void downloaded(String companyId,String uaId, int type,String path, int responseCode){

    	// Same as the other downloaded overload: only 0 posts the update.
    	if (responseCode == 0) {
			Bundle bundle = new Bundle();
			bundle.putString("companyId", companyId);
			bundle.putString("uaId", uaId);
			bundle.putString("iConPath", path);
			sendMsgToThread(bundle, ContactConstant.UPDATE_ICONPATH, 0);
			
		}
    }

	@Override
	public int addGroup(ArrayList<GroupItem> info) {
		// A null or empty list, or a null first item, returns -1.
		if (info == null || info.size() == 0 || info.get(0) == null) {
			PLog.d("TContacts", "addGroup info is null, infoArray : " + info);
			return -1;
		}
		return mContactsCache.saveGroupItemList(info);
	}


	@Override
	public int addUser(GroupUserInfo info) {
		if (info == null) {
			PLog.d("TContacts", "addUser userInfo is null, userInfo : " + info);
			return -1;
		}
		MemberItem member = mContactsCache.converToMemberItem(info);
		return saveMemberItem(member);
	}

	@Override
	public int createGroup(String cid, String groupName, List<GCUInfor> gcuList) {
		return 0;
	}
    
    @Override
    public long modifyUser(String companyID, String uAID,ArrayList<String> items){
    	return 0;
    }
    
    @Override
    public long deleteOrganization(String companyID, String orgId){
    	// The friend company deletes a classification; others delete a department. Both codes are
    	// flipped.
    	if(SCPSystemUtil.isFriendCompanyId(companyID)){
    		return deleteFriendClassify(orgId);
    	}else{
	    	DelCompanyOrgRequest delCompanyOrgRequest = new DelCompanyOrgRequest();

	    	delCompanyOrgRequest.setCpyId(companyID);
	    	delCompanyOrgRequest.setDelOrgId(orgId);
	        return deleteOrganization(delCompanyOrgRequest);
    	}
    }
    
    @Override
    public long modifyOrganization(String companyID, String orgId,String name){
    	// As in createOrganization, friend-company groupings and company departments use different
    	// requests.
    	OrgInfor info = new OrgInfor();
    	info.setOrgId(orgId);
    	info.setOrgName(name);
    	return SCPSystemUtil.isFriendCompanyId(companyID) ? modifyFriendClassify(info) : modifyOrganization(info);
    }
    
    @Override
    public int modifyUser(String companyID,String uAId, int stata){
    	// Returns the cache's result.
    	return mContactsCache.setUserWBStatus(companyID, uAId, stata);
    }
    
    @Override
    public long unlockUser(String companyID, String uAId){
    	return unLockUser(companyID, uAId);
    }

    @Override
    public long setAliasName(String companyID, String srcUAID, String newAlias) {
    	// Friend company only: sets the alias on the cached record and sends a nick name change.
    	// Otherwise -1.
    	if(SCPSystemUtil.isFriendCompanyId(companyID)){
		    SSStaffContact contact = mContactsCache.getContactsBaseInfoByUaId(companyID,srcUAID);
			if(contact != null){
				contact.setAlias(newAlias);
				modifyUserNickName(companyID,srcUAID,newAlias);
				return 0;
			}
    	}
		return -1;
    }
    
    @Override
    public long setJobSwap(String companyID, String uAId,List<String> posIdArray) {
		// Returns the contacts operation's code.
		return mContactsOperation.setJobSwap(companyID, uAId, posIdArray);
	}

@Override
public long queryUsers(ArrayList<String> ids) {
	// Returns the friend operation's code.
	return mFriendOperation.downloadUserConns(ids);
}

@Override
public void downloadProcess(String companyId, String uaId, int percent) {
	
}

      public void setNewConId(String companyID,String uaId,int conId){
    	  // Passes the new icon id to the icon operation.
    	  mContactsIconOperation.setNewConId(companyID,uaId, conId);
      }

	@Override
	public int addGroup(String name) {
		// Returns the department operation's code.
		return mDepartmentOperation.addGroup(name);
	}

	@Override
	public int updateGroup(String companyId, String groupId) {
		return mDepartmentOperation.updateGroup(companyId, groupId);
	}

	@Override
	public int modifyGroup(String cid, String companyId,
			int groupId, int op, String groupName) {
		// Passed by position to inviteFriendResult; the code is flipped.
		return inviteFriendResult(cid, companyId, groupId, op, groupName);
	}



	@Override
	public int updateOrganizationGroup(String comId, String orgId,
			String orgName) {
		// Returns the department operation's code.
		return mDepartmentOperation.updateOrganizationGroup(comId, orgId, orgName);
	}

	@Override
	public int updateGroupList(String companyId) {
		// Version argument 0; the request still uses the stored version.
		return updateGroupList(companyId, 0);
	}
	
    @Override
    public int updateGroupList(String companyId,int companyGroupVersion){
    	// Uses the local version under key 7; companyGroupVersion is not sent.
    	int version = mContactsCache.getDisGroupVersion(companyId, 7);
        return mDiscussGroupOperation.doDownloadCompanyGroupListRequest(companyId,version) == 1 ? 0 : 1;
    }
    @Override
	public int updateGroupListByPage(String companyId,Paging page) {
    	// Flipped code.
    	return mDiscussGroupOperation.doDownloadCompanyGroupListByPageRequest(companyId,page) == 1 ? 0 : 1;
	}

  public int wrapperQueryDisGroupInfo(String id, boolean isContacts,int version) {
      // Returns the operation's code.
      return mDiscussGroupOperation.doQueryDisGroupInfo(id, isContacts,version);
  }
	
	public int wrapperQueryDisGroupInfo(String gId, boolean isContacts){
		// Version 1 is the default.
		return wrapperQueryDisGroupInfo(gId, isContacts, 1);
	}
  
  public int wrapperQueryDisGroupUser(String disGroupId, boolean isContacts) {
      // Needs the group in the current company. Otherwise the group info is queried instead and 1
      // is returned.
      DisGroupInfo disGroupBasicInfo = getDisGroupBasicInfo(disGroupId, getCurrentCompanyId());
      if (disGroupBasicInfo != null) {
    	  // Sends the stored member version and the group's own company id.
    	  long version = disGroupBasicInfo.getGroupUserVersion();
    	  String groupCompanyID = mContactsCache.getGroupCompanyID(disGroupId);
    	  return mDiscussGroupOperation.doQueryDisGroupUser(groupCompanyID, disGroupId, version,isContacts);
      } else {
          wrapperQueryDisGroupInfo(disGroupId, false);
      }
      return 1;
  }

  @Override
public int updateCpyInfo(String cid, String shortName, String bsName,
		int type, int scale, String address, String tel, int state,
		String interId, String topic, String subTopic) {
	// Returns the operation's code.
	return mCompanyManagerOperation.doUpdateCompanyRequest(cid, shortName, bsName, type, scale, address, tel, state, interId, topic, subTopic);
}


	@Override
	public long addUser(String uAId, String companyId) {
		// The id is wrapped with -1, and the second argument becomes the invite content.
		ArrayList<UserList> userList = new ArrayList<UserList>();
		userList.add(new UserList(uAId, -1l));
		return sendInviteNewUser(userList, companyId);
	}

	@Override
	public long modifyUser(String src, String conId,
			ArrayList<SSStaffContact.Post> posts, ArrayList<PostInfo> postState) {
		// Only valid non-friend companies; otherwise 0 without a request.
		if(SCPSystemUtil.isValidCompanyId(src) && !SCPSystemUtil.isFriendCompanyId(src)){
			return modifyCompanyUser(conId, src, null, null, null, null, posts, null, null, postState);
		}
		return 0;
	}

	@Override
	public long modifyUser(String companyId, String uaId, String address,
			String certificateType, String certificateNo, String email) {
		Credentials credentials;
		// Credentials are sent only with a number. An uncached user returns -1.
		if(!TextUtils.isEmpty(certificateNo)){
			credentials = new Credentials();
			credentials.setCertificateType(certificateType);
			credentials.setCertificateNo(certificateNo);
		}else{
			credentials = null;
		}
		SSStaffContact user = getUser(companyId, uaId);
		if(user == null)
		{
			return -1;
		}
		return modifyFriendUser(uaId, user.getNickName(), user.getuName(), user.getAvatar(), email, address, user.getBirthday(), user.getwPhone(), user.getNationality(), credentials);
	}

	@Override
	public long modifyUser(String companyId, String uaId, String address,
			String certificateType, String certificateNo, boolean isFriend) {
		// isFriend picks the friend company.
		String userCompanyId = isFriend ? "-1" : companyId;
		Credentials credentials = null;
		if(!TextUtils.isEmpty(certificateNo)){
			credentials = new Credentials();
			credentials.setCertificateType(certificateType);
			credentials.setCertificateNo(certificateNo);
		}
		SSStaffContact user = getUser(userCompanyId, uaId);
		if(user == null)
		{
			return -1;
		}
		return modifyFriendUser(uaId, user.getNickName(), user.getuName(), user.getAvatar(), user.getEmail(), address, user.getBirthday(), user.getwPhone(), user.getNationality(), credentials);
	}

	@Override
	public long setIsShowNickName(String gid,boolean isShow) {
		return mContactsCache.setGroupShowNickname(gid, isShow);
	}

	
	@Override
	public int updateGroupMembers(final String gId) {
		// Posts the query and returns 0 at once.
		mContactsHandler.post(new Runnable() {
			
			@Override
			public void run() {
				wrapperQueryDisGroupUser(gId, false);
			}
		});;
		return 0;
	}

	@Override
	public int modifyUser(String src, String phone, String email, String address, String name) {
		// Follows the current company: the friend path needs the cached user.
		if(SCPSystemUtil.isFriendCompanyId(Base.getCurrentUserCompanyId()))
		{
			SSStaffContact user = getUser("-1", src);
			if(user == null)
			{
				return -1;
			}
			return modifyFriendUser(src, user.getNickName(), name, user.getAvatar(), email, address, user.getBirthday(), phone, user.getNationality(), user.getCertificate());
		}else{
			return modifyCompanyUser(src, Base.getCurrentUserCompanyId(), name, phone, null, email, null, null, null, null);
		}
	}

	@Override
	public int modifyUser(String companyId, String uaId, String orgId, String trfOrgId) {
		int ret;
		// Friend company only: a single transfer entry. Others return -1.
		if(SCPSystemUtil.isFriendCompanyId(companyId)){
			ArrayList<TrfUserList> trfList = new ArrayList<TrfUserList>();
			TrfUserList trfUser = new TrfUserList();
			trfUser.setCpyId(companyId);
			trfUser.setUAId(uaId);
			trfUser.setOrgId(orgId);
			trfUser.setTrfOrgId(trfOrgId);
			trfList.add(trfUser);
			ret = changeFriendClassify(trfList);
		}else{
			ret = -1;
		}
		return ret;
	}
	
	private String getGroupName(String groupId,String companyId,String groupName){
		// Returns the fallback name when the cache has none.
		String name = mContactsCache.getGroupName(groupId, companyId);
		if(!TextUtils.isEmpty(name))
		{
			groupName = name;
		}
		return groupName;
	}

	@Override
	public int updateGroupRedPoint(String gId, boolean isShow) {
		// Returns the cache's result.
		return mContactsCache.updateGroupRedPoint(gId, isShow);
	}

	@Override
	public int updateGroupInfoForMeetingChat(String meetingGid, int version) {
		// Queries with the given version; flipped code.
		return wrapperQueryDisGroupInfo(meetingGid, false, version) == 1 ? 0 : 1; 
	}

}
