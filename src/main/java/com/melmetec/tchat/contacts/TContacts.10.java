package com.melmetec.tchat.contacts;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import com.melmetec.tchat.apploader.LoadCallback;
import com.melmetec.tchat.apploader.LoadItem;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.cache.ContactsCache;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.define.IconQueryCallback;
import com.melmetec.tchat.contacts.message.CompanyIDInfor;
import com.melmetec.tchat.contacts.message.ContactUserStatus;
import com.melmetec.tchat.contacts.message.Credentials;
import com.melmetec.tchat.contacts.message.DeleteContactRequest;
import com.melmetec.tchat.contacts.message.DownloadJoinedDisGroupListRequest;
import com.melmetec.tchat.contacts.message.DownloadJoinedDisGroupListResult;
import com.melmetec.tchat.contacts.message.GetFriendClassifyListRequest;
import com.melmetec.tchat.contacts.message.GetFriendClassifyListResult;
import com.melmetec.tchat.contacts.message.GetParamListRequest;
import com.melmetec.tchat.contacts.message.GetParamListResult;
import com.melmetec.tchat.contacts.message.GroupUserInfo;
import com.melmetec.tchat.contacts.message.InviteInfo;
import com.melmetec.tchat.contacts.message.MemberItem;
import com.melmetec.tchat.contacts.message.OrgListInfo;
import com.melmetec.tchat.contacts.message.RemoveOrganizationUserRequest;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.contacts.operation.CompanyManagerOperation;
import com.melmetec.tchat.contacts.operation.ContactsOperation;
import com.melmetec.tchat.contacts.operation.DepartmentOperation;
import com.melmetec.tchat.contacts.operation.DiscussGroupOperation;
import com.melmetec.tchat.contacts.operation.FriendOperation;
import com.melmetec.tchat.contacts.util.SSGroupPhotoCacheManager;
import com.melmetec.tchat.disgroup.message.GroupInfor;
import com.melmetec.tchat.disgroup.message.QueryGroupResult;
import com.melmetec.tchat.extendInterface.ExtendInterface;
import com.melmetec.tchat.extendInterface.contact.ContactSrot;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.robotplugin.IRobotAssistant;
import com.melmetec.tchat.robotplugin.model.BaseApplet;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("unchecked")
public class TContacts extends Base implements ITContacts,IRobotAssistant, LoadCallback,IconQueryCallback{

	private DepartmentOperation mDepartmentOperation;
	private FriendOperation mFriendOperation;
	private CompanyManagerOperation mCompanyManagerOperation;
	private ContactsCache mContactsCache;
	private DiscussGroupOperation mDiscussGroupOperation;
	private ContactsOperation mContactsOperation; 
	private SSGroupPhotoCacheManager ssGroupPhotoCacheManager;
	private Handler mContactsHandler;
	

	
	//判断是否进行过初始化了
	boolean hasInit = false;
	
	//保存邀请码通知信息map（管家类用户存储，key为邀请码对应的所属企业ID，value为邀请信息列表） 
	Map<String, ArrayList<InviteInfo>> inviteCompanyListInfoMap = new ConcurrentHashMap<String, ArrayList<InviteInfo>>();
	List<InviteInfo> tempInfoList = new ArrayList<InviteInfo>();//暂存邀请码信息
	
	
	@Override
	public long joinCompany(String code, String uaid, String phone, String targetUaid) {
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
		SSStaffContact contact = mContactsCache.getContactsBaseInfoByUaId(Base.getCurrentUserCompanyId(), Base.getCurrentUserUaid());
		String userName= "";
		if(contact!=null){
			userName = contact.getName();
		}
		// The operation layer returns 1 on success. This interface reports 0 for success and 1
		// otherwise; the other discuss-group wrappers below follow the same mapping.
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
		Message msg = mContactsHandler.obtainMessage(4096, message);
		msg.sendToTarget();
	}

	@Override
	public long modifyDiscussName(String groupId, String groupName) {
		// getGroupInfo must return a group for this ID, because its type is read without a null
		// check.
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
		
		// Credentials are sent only when an ID number is given. An empty idNum leaves them null.
		if(TextUtils.isEmpty(idNum)){
			c= null;
		}else{
			c = new Credentials();
			c.setCertificateType(cardType);
			c.setCertificateNo(idNum);
		}
		
		// For the friend company, the contact is read from the "-1" cache entry, and its unchanged
		// fields are sent back together with the new values. When no local contact exists, -1 is
		// returned and nothing is sent.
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
			// Company users get only name, phone, address type and birth. The other arguments are
			// passed as null.
			result = modifyCompanyUser(userId, cpyId, userName, phone, null, addrType, null, birth, null, null);
		}
		return result;
	}

	@Override
	public void modifyUserAuth(String cpyId, String userId, String authInfo) {
		modifyCompanyUser(Base.getCurrentUserUaid(), cpyId, null, null, null, null, null, null, authInfo, null);
	}

	@Override
	public int modifyUserAvatar(String userId, String avatarInfo) {
		// An empty or null avatar is sent to company users as the literal "cleared". The friend
		// branch below passes avatarInfo as given.
		String auaInfoValue = "cleared";
		if(avatarInfo != null && !TextUtils.isEmpty(avatarInfo)){
			auaInfoValue = avatarInfo;
		}
		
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
		
		return modifyCompanyUser(userId, Base.getCurrentUserCompanyId(), null, null, auaInfoValue, null, null, null, null, null);
	}

	@Override
	public int modifyUserIcon(String userId, String path, int fromLocal) {
		return updateIconByUaId(userId, path, fromLocal);
	}

	@Override
	public void modifyUserName(String cpyId, String userId, String userName) {
		
		
		// As in modifyUser, a friend contact missing from the local cache makes this a silent
		// no-op.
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
		int mapLength = inviteCompanyListInfoMap.size();
		
		// A system-triggered call with exactly one inviting company shows that company's invite
		// dialog directly. A user request, or more than one company, shows the list of company IDs
		// instead. A system call with an empty map shows nothing.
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
			VDialogAdapter.getDialogInstance().showInviteCompanyDialogList(isUserRequest, JsonTools.bean2Json(cpyIdList));
		}
	}

	@Override
	public void onCreate() {
		init();
	}

	@Override
	public int onLoad(LoadItem item) {
		// Dispatch is on the load item's description. Branches that complete synchronously call
		// onLoadFinish themselves and return 1. An unknown description returns -1.
		if ("download_companylist".equals(item.getDesc())) {
			return mCompanyManagerOperation.downloadCompanyList(item);
		} else if ("download_companyorganization".equals(item
				.getDesc())) {
			return mDepartmentOperation.downloadCompanyDepartments(item);
		} else if ("download_companyorganization_group".equals(item.getDesc())) {
			// The friend company downloads groups through a different request than ordinary
			// companies.
			if (SCPSystemUtil.isFriendCompanyId(Base.getCurrentUserCompanyId())) {
				return mDepartmentOperation.downloadGroups(item);
			} else {
				return mDepartmentOperation.downloadCompanyGroups(item);
			}
		} else if ("selectCompany".equals(item.getDesc())) {
			mCompanyManagerOperation.saveOnLoadItem(
					"selectCompany", item);
			return 1;
		} else if ("update_contactbook".equals(item.getDesc())) {
			String currentCpyId = getCurrentCompanyId();
			
			ArrayList<SSCompany> companies = getCompanies();
			if(companies != null && companies.size() > 0){
				for (SSCompany company : companies) {
					String cpyId = company.getCpyId();
					// Invalid IDs and the current company are skipped. Only the other companies
					// are refreshed here.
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
			// The item is reported finished right after the downloads are issued, without waiting
			// for their replies.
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

		return -1;
	}
	
	protected int proccessDownloadCompanyGroupListResult(boolean success, String failDesc, WiMessage message) {
		// The originating request is looked up from the reply. Without it the company ID and
		// requested version are unknown, so the reply is dropped with -1.
		DownloadJoinedDisGroupListRequest req = (DownloadJoinedDisGroupListRequest) this.mDiscussGroupOperation.findWiMessageFromMap(message);
		
		if(req == null || message == null){
			return -1;
		}
		boolean isApploaderOnload = this.mDiscussGroupOperation.isApploaderOnload(message.getSeq());
		Intent completeIntent = null;
		
		boolean needNotify = false;
		String cpyId = req.getCpyId();
		if (success) {
			DownloadJoinedDisGroupListResult res = (DownloadJoinedDisGroupListResult) message;
			int localVersion = this.mContactsCache.getDisGroupVersion(cpyId, 7);
			
			// A full request (version 0) while a local version already exists updates the list
			// through the three-argument updateJoinedDisGroupList and returns at once. No UI
			// notification is sent, the apploader item is not removed, and no download result is
			// recorded on this path.
			if(req.getlVersion() == 0 && localVersion > 0){
				needNotify = false;
				
				// The stored version is advanced only when the update reports more than zero
				// changed rows. A failed or empty write therefore leaves the old version, and the
				// next request asks again from it.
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
				// needNotify forces the UI notification below even for apploader requests, because
				// the cached list has changed.
				needNotify = true;
				completeIntent = this.mDiscussGroupOperation.getBaseNotifyIntent(message);
			} else{
				//版本号不对 进行全量更新
				this.mContactsCache.saveDisGroupVersion(cpyId, 7, 0);
				
				this.mDiscussGroupOperation.doDownloadCompanyGroupListRequest(cpyId, 0);
			}
			
			
			//需要调用apploader上传的回调方法
			this.mDiscussGroupOperation.removeAndNotifyOnLoadItem(message.getSeq(), "download_joined_disgroup_list", true, true);
			//记录单次更新结束
			this.mContactsCache.setDoenloadResult(cpyId, req.getWiType());
		} else { 
			// On failure the load item is closed with a false result. The UI is then notified
			// below unless the request came from the apploader.
			this.mDiscussGroupOperation.removeAndNotifyOnLoadItem(message.getSeq(), "download_joined_disgroup_list", false, true);
		}
		
		// The UI is notified when the request was not an apploader load, or when data changed.
		// completeIntent is reused if a branch above already built it.
		if(!isApploaderOnload || needNotify){
			if(completeIntent == null){
				completeIntent = this.mDiscussGroupOperation.getBaseNotifyIntent(message);
			}
			
			this.mDiscussGroupOperation.notifyUI(completeIntent);
		}
		return 1;
	}
	
	protected void proccessGetFriendClassifyResult(boolean success, String failDesc, WiMessage message) {
		GetFriendClassifyListRequest req = (GetFriendClassifyListRequest)this.mFriendOperation.findWiMessageFromMap(message);
		
		// A missing request still reaches the friend operation with an empty company ID and a null
		// request, so it can finish its own bookkeeping.
		String cpyId = req == null ? "" : req.getCpyId();
		if (success && req != null) {
			GetFriendClassifyListResult res = (GetFriendClassifyListResult) message;
			
			OrgListInfo orgInfo = res.getOrgInfo();
			// Org info is stored only when its version is newer than the one requested. The
			// ungrouped check runs in both cases.
			if (orgInfo != null && orgInfo.getOrgVersion() > req.getlAddrVersion()) {
				this.mContactsCache.updateOrgInfos(cpyId, orgInfo);
				this.mContactsCache.checkUnGroupOrgInfo(cpyId);
			}else{
				this.mContactsCache.checkUnGroupOrgInfo(cpyId);
			}
		}
		
		this.mFriendOperation.proccessGetFriendClassifyResult(success, message,req);
	}
	
	public void processDeleteContact(boolean success, String failDes, WiMessage message){
		DeleteContactRequest req = (DeleteContactRequest)this.mContactsOperation.findWiMessageFromMap(message);
		
		if(req == null){
			return;
		}
		
		if(success){
			// Deleted friends are looked up under the "-1" company ID before the department cache
			// drops them.
			SSStaffContact user = getContactsBaseInfoByUaId("-1" , req.getFriendBizMateId());
			this.mDepartmentOperation.deleteUer(user);
		}
		
		this.mContactsOperation.processDeleteContact(success, failDes, message);
	}
	
	protected void processGetParamListResult(boolean success,
			String failDesc, WiMessage message) {
		ArrayList<String> typeList = new ArrayList<String>();
		int execType = 0;
		
		GetParamListRequest req = (GetParamListRequest)this.mCompanyManagerOperation.findWiMessageFromMap(message);
		
		if(success && req != null){
			GetParamListResult res = (GetParamListResult)message;
			execType = req.getParamType();
			List<GetParamListResult.CpyTypeInfo> list = res.getParamList();
			// On failure or a missing request, execType stays 0 and an empty type list is passed
			// on.
			for (GetParamListResult.CpyTypeInfo cpyTypeInfo : list) {
				typeList.add(cpyTypeInfo.getParamName());
			}
		}
		
		this.mCompanyManagerOperation.processGetParamListResult(execType, typeList,message);
	}
	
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
		return this.mFriendOperation.queryCompanyInvite(inviteCode, inviteCodeName, Base.getCurrentUserPhone(), limit);
	}

	@Override
	public ArrayList<SSStaffContact> queryDepartUser(String cpyId, long time) {
		ArrayList<SSStaffContact> userList = mContactsCache.getDepartUserList(cpyId);
		
		// With no cached departed users, a download is started and null is returned. Callers get
		// data on a later call.
		if(userList == null || userList.isEmpty()){
			this.mContactsOperation.getDepartUser(cpyId);
			return null;
		}else{
			ArrayList<SSStaffContact> users = new ArrayList<SSStaffContact>();
			for (SSStaffContact ssStaffContact : userList) {
				// Only users who departed at or after the given time are kept. The list is then
				// ordered by the extension sorter if one is registered.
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
		ArrayList<ContactUserStatus> statusList = new ArrayList<ContactUserStatus>();
		
		if(userIds != null && userIds.length > 0){
			for (int i = 0; i < userIds.length; i++) {
				String userId = userIds[i];
				ContactUserStatus statu = new ContactUserStatus();
				SSStaffContact contact = mContactsCache.getContactsBaseInfoByUaId(cpyId, userId);
				
				statu.setUaid(userId);
				// A user missing from the cache, or one with a departure time, is reported as kind
				// 2 and inactive. The name is taken from the departed-user records, or left empty.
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
		int result = searchMembers(nameStr);
		return result;
	}

	@Override
	public ArrayList<GroupUserInfo> queryUsersByGid(String gid, String cpyId) {
		List<MemberItem> list = getMemberItemsByGId(gid);
		
		ArrayList<GroupUserInfo> groupUserList = null;
		
		// Null, not an empty list, is returned when the group has no members.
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
		ArrayList<SSCompany> list = this.getCompanies();
		
		List<String> cpyList = null;
		
		// Null is returned when there are no companies. Null company entries are skipped.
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
		int result = mDiscussGroupOperation.doQuitGroupRequest(groupId);
		return result==1?0:1;	
		}

	@Override
	public int release() {
		//清除邀请码列表信息
		tempInfoList.clear();
		// Invite state is cleared and the company ID is reset before the release message is
		// queued. The handler therefore runs after these fields are already empty.
		inviteCompanyListInfoMap.clear();
		
		//重置当前用户的企业ID
		Base.setCurrentUserCompanyId("0");
		
		//发送释放消息到消息队列中
		mContactsHandler.obtainMessage(4104).sendToTarget();
		//释放群组头像相关占用
		this.groupIconRelease();
		
		hasInit = false;
		return 0;
	}

	@Override
	public long removeDiscussManagers(String groupId,
			ArrayList<String> managerIds) {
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
		mContactsCache.saveCompanyList(cpys);
		// The handler is signalled only after the company list has been written to the cache.
		mContactsHandler.obtainMessage(0).sendToTarget();
	}

	public int saveMemberItem(MemberItem memberItem) {
		return mContactsCache.saveMemberItem(memberItem);
	}

}
