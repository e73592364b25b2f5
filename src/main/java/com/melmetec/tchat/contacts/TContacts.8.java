package com.melmetec.tchat.contacts;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import com.melmetec.tchat.apploader.LoadCallback;
import com.melmetec.tchat.base.ControllerMessage;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.cache.ContactsCache;
import com.melmetec.tchat.contacts.config.ControllerMessageDefine;
import com.melmetec.tchat.contacts.constants.ReceiveMsgConfig;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.define.IconQueryCallback;
import com.melmetec.tchat.contacts.message.AddCompanyOrgRequest;
import com.melmetec.tchat.contacts.message.CompanyIDInfor;
import com.melmetec.tchat.contacts.message.CompanyUserInforForAdd;
import com.melmetec.tchat.contacts.message.ContactBaseInforInOrg;
import com.melmetec.tchat.contacts.message.ContactMessage;
import com.melmetec.tchat.contacts.message.DisGroupMemberInfo;
import com.melmetec.tchat.contacts.message.GCUInfor;
import com.melmetec.tchat.contacts.message.GroupItem;
import com.melmetec.tchat.contacts.message.InviteInfo;
import com.melmetec.tchat.contacts.message.OrgInfor;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.contacts.message.SSDiscuss;
import com.melmetec.tchat.contacts.message.SSOrganization;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.contacts.operation.CompanyManagerOperation;
import com.melmetec.tchat.contacts.operation.ContactsOperation;
import com.melmetec.tchat.contacts.operation.DepartmentOperation;
import com.melmetec.tchat.contacts.operation.DiscussGroupOperation;
import com.melmetec.tchat.contacts.operation.FriendOperation;
import com.melmetec.tchat.contacts.operation.WiContactsIconOperation;
import com.melmetec.tchat.contacts.util.SSGroupPhotoCacheManager;
import com.melmetec.tchat.disgroup.message.DisGroupInfo;
import com.melmetec.tchat.disgroup.message.QueryGroupResult;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.message.bean.CommonNotifyInfo;
import com.melmetec.tchat.robotplugin.IRobotAssistant;
import com.melmetec.tchat.robotplugin.TRobotContact;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.ImageUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Contacts facade: most public calls delegate to a cache or an operation object. Work that must
 * run off the caller thread is posted to mContactsHandler, so those steps run one at a time in
 * posting order.
 */
public class TContacts extends Base implements ITContacts,IRobotAssistant,LoadCallback,IconQueryCallback {
	private ContactsCache mContactsCache;
	private Handler mContactsHandler; // 统一的处理线程
	private CompanyManagerOperation mCompanyManagerOperation;
	private DepartmentOperation mDepartmentOperation;
	private ContactsOperation mContactsOperation;
	private FriendOperation mFriendOperation;
	private DiscussGroupOperation mDiscussGroupOperation;
	private WiContactsIconOperation mContactsIconOperation;
	private ReceiveMsgConfig receiveMsgConfig = new ReceiveMsgConfig(); // 收到消息的类定义
	/**
	 * Keyed by company id. A list is dropped from the map as soon as it becomes empty, so a
	 * present key always has at least one pending invite, and a missing key returns null from
	 * getCompanyInviteList.
	 */
	Map<String, ArrayList<InviteInfo>> inviteCompanyListInfoMap = new ConcurrentHashMap<String, ArrayList<InviteInfo>>(); //邀请列表信息
	private SSGroupPhotoCacheManager ssGroupPhotoCacheManager;

	// 发送消息到线程.
	private void sendMsgToThread(final Object obj, final int what, final int delayMillis) {
		// Reuses a pooled Message. what selects the handler branch and obj carries the payload,
		// for example a Bundle for what 2 from downloaded.
		Message msg = mContactsHandler.obtainMessage();
		msg.obj = obj;
		msg.what = what;
		mContactsHandler.sendMessageDelayed(msg, delayMillis);
	}

	private int setStar(String companyId, String uaId, boolean isStar) {
		return mContactsCache.setFriend(companyId, uaId, isStar);
	}

	private int unLockUser(String companyId, String uaId) {
		// The operation layer reports success as 1, while this interface reports success as 0. The
		// same 1-to-0 / other-to-1 inversion appears in every "== 1 ? 0 : 1" below.
		return mContactsOperation.doUnlockUser(companyId, uaId) == 1 ? 0 : 1;
	}

	private void updateAllGroupIcon(String companyId, String uaId) {
		// Message 4108 carries its two ids in a Bundle set with setData, not in obj. The handler
		// must read them with getData().
		Message message = mContactsHandler.obtainMessage(4108);
		Bundle bundleData = new Bundle();
		bundleData.putString("companyId", companyId);
		bundleData.putString("uaId", uaId);
		message.setData(bundleData);
		mContactsHandler.sendMessage(message);
	}


	// 更新机器人的图标
	private void updateAppPluginIconPath(String appId, String iconPath, boolean isNotify) {
		String preIconPath = mContactsCache.getAppPluginIconPath(appId);
		// Updates only when the path actually changes, so repeated identical paths never write to
		// the cache or broadcast.
		if(preIconPath == null || !preIconPath.equals(iconPath)) {
			mContactsCache.setAppPluginIconPath(appId, iconPath);

			if (isNotify) { // 需要发送更新的广播
				// Robot icons are always broadcast under the current user's company with type 0,
				// whatever company the caller is in.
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
		// "-1" is the friends pseudo-company. Friends are fetched by uaId alone, while company
		// members need both ids.
		if ("-1".equals(companyId)) {
			mFriendOperation.doGetFriendInfo(uaId);
		} else {
			mContactsOperation.doDownloadUserInfoRequest(companyId, uaId);
		}
	}

	private void updateContactBookList(final String companyId) {
		if (SCPSystemUtil.isValidCompanyId(companyId)) {
			// Checks validity before the "-1" test, so "-1" must pass isValidCompanyId to reach
			// the friend list branch.
			if ("-1".equals(companyId)) {
				mFriendOperation.doGetFriendList(0L);
			} else {
				doUpdateContactBookListRequest(companyId);
			}
		}
	}

	private void updateGroupIcon(String disGroupId) {
		// Runs the icon refresh on the handler thread. getDiscussIcon can call this repeatedly
		// while a photo is missing, and each call queues another 4109.
		mContactsHandler.obtainMessage(4109, disGroupId).sendToTarget();
	}

	private void updateGroupInfor(String companyId, String disGroupId) {
		int num = mContactsCache.getGroupMembersCount(disGroupId);
		// A count below 1 is treated as "members not loaded" and leaves the stored member number
		// untouched.
		if (num >= 1) {
			mContactsCache.updateGroupMembersNum(companyId, disGroupId, num);
		}
	}

	private void updateGroupMember(String companyId, String memberId, String nickName) {
		ArrayList<DisGroupInfo> groupList = getGroupList(companyId);
		if (!groupList.isEmpty()) {
			for (DisGroupInfo groupInfo : groupList) {
				// Only discuss groups of type 1 keep per-group nicknames, so other types are
				// skipped.
				if (groupInfo.getDisType() == 1){
					//修改群昵称
					mContactsCache.updateGroupMember(groupInfo.getgId(), memberId, nickName);

					mContactsCache.updateDisGroupMemberInfo(groupInfo.getgId(), memberId);
				}
			}
			// Called once per member after the loop, not once per group. It is skipped entirely
			// when the company has no groups.
			ssGroupPhotoCacheManager.updateGroupIcon(companyId, memberId);
		}
	}

	private void updateGroupPhoto(String companyId) {
		ArrayList<DisGroupInfo> groupList = getGroupList(companyId);
		if (groupList == null || groupList.isEmpty()) {
			return;
		}
		for (DisGroupInfo groupInfo : groupList) {
			String groupId = groupInfo.getgId();
			ArrayList<QueryGroupResult.UserInfor> userInforArrayList = getGroupMembers(groupId);
			// If members are cached, loading the icon may queue a redraw. Otherwise the members
			// are fetched first, because the group icon is built from them.
			if (userInforArrayList != null && !userInforArrayList.isEmpty()) {
				getDiscussIcon(groupId);
			} else {
				this.wrapperQueryDisGroupUser(groupId, false);
			}
		}
	}

	private int updateIconByUaId(String companyId,String uaId, int type){
		// Order matters: the id is registered before the cache task, and the download starts last.
		// The returned task id comes from the cache, not from the download.
		setNewConId(companyId, uaId, type);
		int nTaskId = mContactsCache.updateIconByUaId(companyId, uaId, type);
		downloadUserIcon(companyId, uaId, type);
		return nTaskId;
	}

	private void updateIconPath(String companyId, String uaId,int type, String iconPath, boolean isNotify){
		// The cache reports whether the path really changed. Broadcasting and group icon redraws
		// happen only when the path changed and the caller asked for notify.
		boolean bIsNeedNotify = mContactsCache.allIconPathCacheUpdate(companyId,uaId, iconPath);
		if (isNotify && bIsNeedNotify) { //是否需要发送更新的广播
			//更新所有群的头像
			updateAllGroupIcon(companyId,uaId);
			mContactsIconOperation.sendIconUpdatedBroadcast(companyId,uaId,type,iconPath);
		}
	}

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
		long fResult = 0L;
		// A null or empty list returns 0 (success) without sending any request.
		if (uaids != null && !uaids.isEmpty()) {
			ArrayList<GCUInfor> userInfoList = new ArrayList<GCUInfor>();
			for (String userId : uaids) {
				GCUInfor userInfor = new GCUInfor();
				userInfor.setCpyId(Base.getCurrentUserCompanyId());
				userInfor.setUserId(userId);
				SSStaffContact users = getUser(Base.getCurrentUserCompanyId(), userId);
				// Falls back to the mobile number when the contact exists but has no name. An
				// unknown contact is sent with an empty name.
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
        // Returns -1 for null input, unlike the 0/1 convention used elsewhere.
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
		int fResult = -1;
		String roleGroupId;
		// An empty role name returns -1 with no request sent. A missing group name sends a null
		// group id.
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
		String fromCompanyId;
		String fromCompanyName;
		String fromUaId;
		String fromUserName;
		fromUaId = Base.getCurrentUserUaid();
		// Throws if addType is null. For "FRIEND" the sender uses the "-1" pseudo-company with a
		// fixed display name, otherwise the current company.
		if (addType.equals("FRIEND")) {
			fromCompanyId = "-1";
			fromCompanyName = "\u670b\u53cb";
		} else {
			fromCompanyId = Base.getCurrentUserCompanyId();
			fromCompanyName = Base.getCurrentUserCompanyName();
		}
		this.getCompanyBaseInfo(fromCompanyId);
		fromUserName = getUserName(fromUaId, fromCompanyId);
		// The company info is looked up again here. The lookup just above does not feed this call.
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
		// An empty company id is denied without consulting the cache.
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
		// Throws if inviteType is null. "AGREED" clears every pending invite for the company; any
		// other type removes only the listed task ids.
		if (inviteType.equals("AGREED")) {
			inviteCompanyListInfoMap.remove(cpyId);
		} else {
			ArrayList<InviteInfo> tInviteList = inviteCompanyListInfoMap.get(cpyId);
			if (tInviteList != null) {
				Iterator<InviteInfo> iterator = tInviteList.iterator();
				// Removes through the iterator, which avoids ConcurrentModificationException. The
				// map being concurrent does not protect the list inside it.
				while (iterator.hasNext()) {
					InviteInfo str = iterator.next();
					if (taskIds.contains(str.getTaskId())) {
						iterator.remove();
					}
				}
				// Removes the key once the list is empty, which keeps the invariant on
				// inviteCompanyListInfoMap.
				if (tInviteList.size() == 0) {
					inviteCompanyListInfoMap.remove(cpyId);
				}
			}
		}

		// Listeners are notified on every path, including when nothing matched.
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
		long fResult = 0L;
		// No members means no group is created, yet 0 (success) is returned.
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
		// The creator's display name is sent separately from the member list, with an empty string
		// when the creator is not cached.
		SSStaffContact users = getContactsBaseInfoByUaId(companyId, Base.getCurrentUserUaid());
		return mDiscussGroupOperation.doCreateGroupRequest(companyId, disType, groupName, userInfoList, users != null ? users.getName() : "") == 1 ? 0 : 1;
	}

	@Override
	public CommonNotifyInfo createNotifyData(String titleKey, int notifyId, String content, String tickerText, WiMessage message) {
		Intent intent = new Intent();
		// Falls back to the generic new-message ticker when none is given.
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
		int result = -1;
		// Friend-company groupings and company departments use different request types. result
		// keeps each path's own return code.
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
		// A notice id of "0" marks the default notice; a null notice id is not default.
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
		// An invalid uaId returns 0 (success) without sending a request.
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
		// Both queries are posted as one task, so group info is requested before group users and
		// neither blocks the caller.
		mContactsHandler.post(new Runnable() {
			@Override
			public void run() {
				wrapperQueryDisGroupInfo(gId, false);
				wrapperQueryDisGroupUser(gId, false);
			}
		});
	}

	public int doUpdateContactBookListRequest(String companyId) {
		return mContactsOperation.doUpdateContactBookListRequest(companyId, 0);
	}

	public void downloaded(String companyId,String uaId,String iConPath,int result) {
		// Only successful downloads (result 0) are forwarded. Message 2 carries the Bundle in obj,
		// unlike 4108, which uses setData.
		if (result==0){
			Bundle bundle = new Bundle();
			bundle.putString("companyId", companyId);
			bundle.putString("uaId", uaId);
			bundle.putString("iConPath", iConPath);
			sendMsgToThread(bundle, 2, 0);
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
		// Returns null when no robot contact is available.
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
		// Guards calls made before the cache exists by returning an empty list instead of
		// throwing.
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
		// The download is asynchronous, so the returned value is the cached one, which may still
		// be stale or null.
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
		// Null when the company has no pending invites.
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
		DisGroupMemberInfo disMemInfo = mContactsCache.getDisGroupMemberInfo(groupId, uaid);
		// Unknown members report level 0.
		return disMemInfo !=null?disMemInfo.getDisLevel():0;
	}

	@Override
	public String getDisGroupMemberNickName(String groupId, String uaId) {
		// This call's result is discarded.
		mContactsCache.getDisGroupMemberNickName(groupId, uaId);
		String companyId = getGroupCompanyID(groupId);

		DisGroupMemberInfo memberInfo = getDisGroupMemberInfo(groupId,uaId);
		// A member that is not cached yields "" before any name lookup.
		if (memberInfo == null) {
			return "";
		}

		String nickName = "";
		// Type 1 groups use the group nickname, other groups the contact name. An empty result
		// falls back to the name looked up through the group's company.
		if(getGroupInfo(groupId)!=null && getGroupInfo(groupId).getDisType()==1)  {
			nickName = memberInfo.getNickName();
		} else {
			nickName = queryUserName(companyId,uaId);
		}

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
		// Looks up the group only under the current user's company and returns null when it is not
		// cached there.
		DisGroupInfo ssDiscuss = getDisGroupBasicInfo(groupId, Base.getCurrentUserCompanyId());
		if (ssDiscuss != null) {
			SSDiscuss sSDiscuss  = new SSDiscuss();
			sSDiscuss.setCpyId(Base.getCurrentUserCompanyId());
			sSDiscuss.setgId(ssDiscuss.getgId());
			sSDiscuss.setgType(ssDiscuss.getGroupType());
			sSDiscuss.setgName(ssDiscuss.getgName());
			// The same pinyin value feeds all three pinyin fields.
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
		Bitmap groupPhoto = ssGroupPhotoCacheManager.loadGroupPhoto(groupId);
		// Returns a default icon right away and queues an update, so the caller redraws when the
		// real icon arrives.
		if (groupPhoto == null){
			groupPhoto = ImageUtil.getDefaultContactRoundIcon(CPResourceUtil.getDrawableId("icon_contacts_qunliao"), "default_group_R.drawable.my_grounp");
			//替换默认头像或下载群头像
			updateGroupIcon(groupId);
		}
		return groupPhoto;
	}
}
