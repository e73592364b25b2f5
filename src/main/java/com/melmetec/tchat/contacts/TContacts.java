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

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TContacts extends Base implements ITContacts
    ,IRobotAssistant,LoadCallback,IconQueryCallback{
    private static final int CANCLE = 4;
    private static final String TAG = "TContacts";
    private static final int NEW_MSG_NOTIFICATION_ID = 1;
    /* 安装组件化管的版本号 **/
    private TVersion mVersion = new TVersion("3.0.9", TAG, 1);
    /** 聊天消息接受配置类 **/
    private ReceiveMsgConfig receiveMsgConfig = new ReceiveMsgConfig();
    /** 单线程的工作线程 **/
    private HandlerThread mThread;
    /** 公司管理模块 **/
    private CompanyManagerOperation mCompanyManagerOperation;
    private SSGroupPhotoCacheManager ssGroupPhotoCacheManager;
    /** 好友分组相关操作 **/
    private FriendOperation mFriendOperation;
    private DepartmentOperation mDepartmentOperation;
    private ContactsOperation mContactsOperation;
    private ContactsUpdateAdapter mContactsUpdateAdapter;
    private DiscussGroupOperation mDiscussGroupOperation;
    /** 头像管理模块 **/
    private WiContactsIconOperation mContactsIconOperation;
    /** 联系人缓存管理模块 **/
    private ContactsCache mContactsCache;
    private Handler mContactsHandler;
    private ITDownloader mITDownloaderBase;
    /** 警告音命名空间 **/
    private static String MSG_RINGTONE_FILE = "msg_ringtone_file";
    /** 聊天消息警告音URI键前缀 **/
    private static String CHATMSG_RINGTONE_URI = "chatmsg_ringtone_uri";
    /** 成员操作分隔符 **/
    private final static String SUFFIX = ",";
    /** 讨论组 **/
    private final static String DISGROUP = CPResourceUtil.getStringContent("discuss_group");
    private final static String CLEARED = "cleared";
    /** 组件间回调 **/
    private IComponentCallback componentCallback;
    private TRobotContact iRobotContact;
    private static final String MEETING_MGR = "com.melmetec.tchat.meeting.TMeeting";
    private static final String MEETING_MGR_GETMEETINGINFO = "getMeetingInfoById";
    /** 头像下载计数 **/
    private int downloadIconCount= 0;

    private boolean isJoinCpyResult = false;
    private String joinCpyIdResult = "0";
    private int joinCpyState = 0;
    /** 组件需要注册的各种action **/
    private String[] commpentActions = { "action_initdb_ok_first_broadcast",
        "update_contact_list","update_appplugin_cache","ACTION_CREATE_COMPANY",
            "ACTION_LEAVE_COMPANY","com.melmetec.thcat.switch2front.broadcast"};
    private ArrayList<String> iconPathList = null;
    /** 模块信息 **/
    private ITBusiness.ModelInfo mModelInfo = new ITBusiness.ModelInfo("contacts","1.0");
    boolean hasInit = false;

    Map<String, ArrayList<InviteInfo>> inviteCompanyListInfoMap = new ConcurrentHashMap<String, ArrayList<InviteInfo>>();
    List<InviteInfo> tempInfoList = new ArrayList<InviteInfo>();

    public TContacts() {
    }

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

    private int deleteOrganization(DelCompanyOrgRequest delEntity) {
        return mContactsOperation.doDelCompanyOrgRequest(delEntity)==1?0:1;
    }
    private int addOrganization(AddCompanyOrgRequest addEntity) {
        return mContactsOperation.doAddCompanyOrgRequest(addEntity)==1?0:1;
    }

    private int addPost(AddCompanyPostRequest addEntity) {
        return mContactsOperation.doAddCompanyPostRequest(addEntity)==1?0:1;
    }

    private int authCompany(String companyId, String authContent) {
        return mCompanyManagerOperation.authCompanyRequest(companyId, authContent)==1?0:1;
    }


    private int addContact(String companyId, ArrayList<CompanyUserInforForAdd> list) {
        return mContactsOperation.doAddCompanyUserRequest(companyId, list)==1?0:1;
    }

    private int changeCompany(final String companyId) {
        // Returns -1 without changing any state when the company is not cached locally. Otherwise
        // the current company is switched at once, and the network refresh runs later on the
        // worker thread.
        final SSCompany companyInfor = this.getCompanyBaseInfo(companyId);
        if(companyInfor == null){
            return -1;
        } else {
            // The previous company has to be saved before the current one is overwritten.
            Base.setLastUserCompanyId(Base.getCurrentUserCompanyId());
            Base.setCurrentUserCompanyId(companyId);
            Base.setCurrentUserCompanyName(companyInfor.getCpyName());	//有可能为讨论组
            //加载默认应用小程序
            initDefaultAppletList(companyInfor);
            mCompanyManagerOperation.sendBroadcast("action_switch_company", companyId);
            // Message 5 is queued before the Runnable, and the Looper is FIFO, so it is handled
            // before the refresh below.
            mContactsHandler.obtainMessage(5).sendToTarget();
            mContactsHandler.post(new Runnable() {
                @Override
                public void run() {
                    //缓存上一个企业ID
                    ContactsSPUtils.saveLastCompanyId(getCurrentUaid(), companyInfor.getCpyId());
                    ContactsSPUtils.saveLastCompanyName(getCurrentUserUaid(), companyInfor.getCpyName());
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
                    // This runs after the refresh requests have been issued. An empty path is
                    // stored explicitly so that an icon path left from the previous company is not
                    // kept.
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

    private int doInit() {
        // The worker thread has to exist before anything posts to mContactsHandler, including the
        // delayed cache check below.
        createWorkThread();
        setServerErrorCode(new ContactsErrorCodeManager());
        initDbAndOperation();
        installCommpentActions();
        getiRobotContact();
        // 延迟启动头像缓存文件校验
        mContactsHandler.sendEmptyMessageDelayed(8192, 60000L);
        deleteAllGroupPhoto();
        return 0;
    }

    private void createWorkThread() {
        mThread = new HandlerThread("TContacts");
        mThread.start();
        mContactsHandler = new ContactsHandler(mThread.getLooper());
    }

    private String getUserName(String companyId, String uaId){
        return queryUserName(uaId, companyId);
    }

    private void downloadIcon(String companyId, String uaId, String icon){
        SSStaffContact item = mContactsCache.getContactsBaseInfoByUaId(companyId, uaId);
        mContactsIconOperation.downloadPersonIcon(item);
    }

    private void downloadUserIcon(String companyId, String uaId, int reason){
        Bundle bundle = new Bundle();
        bundle.putString("companyId", companyId);
        bundle.putString("uaId", uaId);
        bundle.putInt("iconId", reason);
        // The reason is sent under the "iconId" key as message 1 to the worker thread, so the
        // download runs off the caller's thread.
        sendMsgToThread(bundle, 1, 0);
    }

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

        if(iconPathList.isEmpty())
            return;

        // Takes one file per call and then reschedules itself, so the cache check runs as a chain
        // of small steps on the worker thread instead of one long scan. The list is built only on
        // the first call and reused until it is empty.
        String temp = iconPathList.remove(0);

        if(temp!= null){
            boolean flag = false;
            File file =  new File(temp);

            flag = ImageUtil.checkPng(file);
            if(!flag){
                // The cached bitmap is cleared only when the delete succeeds, so an entry is never
                // dropped while its file is still on disk.
                if(file.delete()){
                    ImageUtil.clearBitmap(temp);
                }
            }
        }

        // Re-queues message 8192 after 10 ms to check the next file. Once the list is empty the
        // method returns above and the chain stops; iconPathList stays as an empty list, so later
        // calls do not rebuild it.
        mContactsHandler.sendEmptyMessageDelayed(8192, 10L);

    }

    /**
     * 将讨论组成员变动转换为提示消息并发送本地广播
     */
    private void convertDisGroupMemberUpdateChatMessage(ReceiveDiscussUserUpdate groupMsg){
        if(groupMsg == null){
            return;
        }
        String optUAid = groupMsg.getOptUAId();
        int opType = groupMsg.getOptType();
        // Changes made by the current user are skipped, except type 2, which builds its own text
        // using "你" for the current user.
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
            // A SysValId of 2 marks a user who was added. Every other value is counted as removed.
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
        if(!TextUtils.isEmpty(addContent) && addContent.endsWith(SUFFIX)){
            addContent = addContent.substring(0, addContent.length()-1);
        }

        if(!TextUtils.isEmpty(removedContent) && removedContent.endsWith(SUFFIX)){
            removedContent = removedContent.substring(0, removedContent.length()-1);
        }

        String optUserName = getOptName(optUAid, groupMsg.getgId());
        String text;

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
                        creatorName = optUserName + " ";
                    }
                    // For type 2, when the operator's name cannot be resolved, creatorName is just
                    // " ". The message is then dropped rather than starting with a blank name.
                    if (TextUtils.isEmpty(creatorName.trim())) {
                        return;
                    }
                    text = creatorName + CPResourceUtil.getStringContent("contact_myfriend_status_invite") + " "+ addContent +
                            CPResourceUtil.getStringContent("tcontacts_joined_group");
                }else{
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

        // Text is built for types 8, 9 and 10 but never broadcast. Only types 1, 2 and 3 reach the
        // listener. Type 2 with no added users broadcasts empty content.
        if(opType != 9 && opType != 10 && opType != 8){
            info.setContent(text);
            this.mDiscussGroupOperation.sendLocalBroadcast("group_mmebers_update_action", JsonTools.bean2Json(info));
        }
    }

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
        // The result of deleting the company row is returned. The deletes that follow run whatever
        // it is, and their results are not checked.
        int companyresult = this.mContactsCache.deleteCompanyInfo(companyId);
        this.mContactsCache.delContactsByCompanyId(companyId);
        deleteAllGroupPhoto(companyId);
        this.mContactsCache.deleteGroupInfo(companyId,"-1");
        this.mContactsCache.delVersionByCompanyId(companyId);
        // Deleting a company always resets the current company to "0", even when the deleted
        // company was not the current one.
        Base.setCurrentUserCompanyId("0");
        Intent intent = new Intent();
        intent.setAction("268437840");
        intent.putExtra("WI_MSG_RET", "0");
        intent.putExtra("companyId",companyId);
        mContactsOperation.sendBroadcast(intent);
        return companyresult;
    }

    private void checkCompanyList(ArrayList<SSCompany> memberList,ArrayList<CompanyIDInfor> companyList,ArrayList<CompanyIDInfor> companyListInfor,ArrayList<SSCompany> memberListInfor){

        if (companyList == null) {
            if (memberList != null) {
                memberListInfor.addAll(memberList);
            }
            return ;
        }

        if (memberList == null) {
            companyListInfor.addAll(companyList);
            return ;
        }

        // 两个列表中都存在的公司从结果中移除
        companyListInfor.addAll(companyList);
        memberListInfor.addAll(memberList);

        // Both loops run backwards so that removing at the current index does not shift entries
        // that are still to be visited. The break stops after the first match, so each member
        // company cancels at most one company entry.
        for (int memberCount = memberListInfor.size()-1; memberCount>=0; memberCount--) {

            for (int companyCount =  companyListInfor.size()-1; companyCount>=0; companyCount--) {

                if (memberListInfor.get(memberCount).getCpyId().equals( companyListInfor.get(companyCount).getOrgId())) {
                    memberListInfor.remove(memberCount);
                    companyListInfor.remove(companyCount);
                    break;
                }
            }
        }
    }

    private String getCompanyId(String groupId) {
        String companyId = this.mContactsCache.getGroupCompanyID(groupId);
        // Falls back to the current company when the group has no valid company recorded.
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
     * Returns "" for an unknown contact. Friend companies use the avatar field, and all other
     * companies use the photo field.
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

    private String getMsgRingtoneUri(String userName) {
        // The key is the prefix followed directly by the user name, with no separator. For
        // example, user "a" gives "chatmsg_ringtone_uria". The default is "".
        return Base.getContext().getSharedPreferences(MSG_RINGTONE_FILE, 0).getString(CHATMSG_RINGTONE_URI + userName, "");
    }

    /**
     * 获取操作者名称：优先使用讨论组昵称，否则使用所在公司的联系人姓名
     */
    private String getOptName(String uaId, String groupId) {
        DisGroupMemberInfo memberInfo = mContactsCache.getDisGroupMemberInfo(groupId, uaId);
        if (memberInfo != null && !TextUtils.isEmpty(memberInfo.getNickName())) {
            return memberInfo.getNickName();
        }
        String groupCompanyId = mContactsCache.getGroupCompanyID(groupId);
        if (SCPSystemUtil.isValidCompanyId(groupCompanyId)) {
            SSStaffContact contact = mContactsCache.getContactsBaseInfoByUaId(groupCompanyId, uaId);
            if (contact != null) {
                return contact.getName();
            }
        }
        // Returns "" when there is neither a nickname nor a contact in the group's company.
        return "";
    }

    private ArrayList<SSOrganization> getOrganizationList(String companyId, int type) {
        return mContactsCache.getOrgListByCompanyId(companyId, type);
    }

    private ITDownloader getTDownloader() {
        // The component is looked up lazily and cached. It stays null, and is looked up again on
        // the next call, until it is registered.
        if (mITDownloaderBase == null) {
            ITBusiness component = Base.getComponent("com.melmetec.tchat.download.Tdownloader");
            if (component != null) {
                mITDownloaderBase = (ITDownloader) component;
            }
        }
        return mITDownloaderBase;
    }

    private TRobotContact getiRobotContact() {
        if (iRobotContact == null) {
            ITBusiness component = Base.getComponent("com.melmetec.tchat.robotplugin.TRobotContact");
            if (component != null) {
                iRobotContact = (TRobotContact) component;
                // Registers this class as the robot assistant only once, when the component is
                // first found.
                iRobotContact.setRobotAssistant(this);
            }
        }
        return iRobotContact;
    }

    private String handleLongUserName(String userName, int maxLength) {
        // Truncates only names longer than 8 characters, and only when at least two characters
        // would be cut. For example, "abcdefghij" with maxLength 5 gives "abcde...". A name of 9
        // characters with maxLength 8 is returned unchanged.
        if (userName.length() > 8 && maxLength < userName.length() - 1) {
            return userName.substring(0, maxLength) + "...";
        }
        return userName;
    }

    private void handleQuitCompany(boolean success, final String cpyId) {
        // Nothing happens on failure or when the company id is not valid. On success, the local
        // delete and result processing run on the worker thread.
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

}
