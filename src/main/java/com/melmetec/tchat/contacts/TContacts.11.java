package com.melmetec.tchat.contacts;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import com.melmetec.tchat.apploader.LoadCallback;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.business.define.IComponentCallback;
import com.melmetec.tchat.contacts.cache.ContactsCache;
import com.melmetec.tchat.contacts.config.MessageTypeDefine;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.define.IconQueryCallback;
import com.melmetec.tchat.contacts.message.CompanyUserInforForAdd;
import com.melmetec.tchat.contacts.message.Credentials;
import com.melmetec.tchat.contacts.message.DelCompanyOrgRequest;
import com.melmetec.tchat.contacts.message.DisGroupAnnoInfo;
import com.melmetec.tchat.contacts.message.GCUInfor;
import com.melmetec.tchat.contacts.message.GroupItem;
import com.melmetec.tchat.contacts.message.GroupUserInfo;
import com.melmetec.tchat.contacts.message.MemberItem;
import com.melmetec.tchat.contacts.message.Paging;
import com.melmetec.tchat.contacts.message.PostInfo;
import com.melmetec.tchat.contacts.message.SSOrganization;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.contacts.message.TrfUserList;
import com.melmetec.tchat.contacts.message.UserList;
import com.melmetec.tchat.contacts.operation.CompanyManagerOperation;
import com.melmetec.tchat.contacts.operation.ContactsOperation;
import com.melmetec.tchat.contacts.operation.DepartmentOperation;
import com.melmetec.tchat.contacts.operation.DiscussGroupOperation;
import com.melmetec.tchat.contacts.operation.FriendOperation;
import com.melmetec.tchat.contacts.operation.WiContactsIconOperation;
import com.melmetec.tchat.contacts.util.ContactsSPUtils;
import com.melmetec.tchat.contacts.util.SSGroupPhotoCacheManager;
import com.melmetec.tchat.disgroup.message.DisGroupInfo;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.robotplugin.IRobotAssistant;
import com.melmetec.tchat.robotplugin.TRobotContact;
import com.melmetec.tchat.util.FileUtil;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TContacts extends Base implements ITContacts, IRobotAssistant, LoadCallback,IconQueryCallback{

	private Handler mContactsHandler;

	private ContactsCache mContactsCache;

	private SSGroupPhotoCacheManager ssGroupPhotoCacheManager;

	private ContactsOperation mContactsOperation;

	private FriendOperation mFriendOperation; 

	private CompanyManagerOperation mCompanyManagerOperation;

	private DepartmentOperation mDepartmentOperation;

	private DiscussGroupOperation mDiscussGroupOperation;
	
	private WiContactsIconOperation mContactsIconOperation;
	
	private IComponentCallback componentCallback;
	
	private class ContactsHandler extends Handler {

		ContactsHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void dispatchMessage(Message msg) {
			try {
				// Any exception thrown by a handled message is logged and swallowed here, so one
				// bad message cannot stop the looper thread that serves every later contacts
				// message.
				super.dispatchMessage(msg);
			} catch (Exception e) {
				PLog.e("TContacts", "exception: " + e);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				Bundle data = msg.getData();
				switch (msg.what) {
				case 4096:
					handleWiMessage(msg.obj);
					break;
				case 0:
				{	processSyncData();
				}
					break;
				case 1:
				{
					if (msg.obj instanceof Bundle) {
						Bundle bundle = (Bundle)msg.obj;
						String companyId = bundle.getString("companyId");
						String uaId = bundle.getString("uaId");
						// The icon lookup result has three outcomes: an empty string means nothing
						// is cached yet and no callback is made, "default_icon" is reported as an
						// empty path, and any other value is passed on as the local icon path.
						String icon = requestIcon(companyId, uaId);
						if(!TextUtils.isEmpty(icon)){
							if("default_icon".equals(icon)){
								icon = "";
							}
							// The trailing 0 is the success response code; downloaded only
							// forwards results whose code is 0.
							downloaded(companyId, uaId, icon, 0);
						}
					}
				}
					break;
				case 2:
				{
					if(msg.obj instanceof Bundle){
						Bundle bundle = (Bundle) msg.obj;
						String companyId = bundle.getString("companyId");
						String uaId = bundle.getString("uaId");
						int iconId = bundle.getInt("iconId");
						String contactIcon = bundle.getString("iConPath");
						// The final true is passed on every icon path update that arrives through
						// message 2.
						updateIconPath(companyId, uaId, iconId, contactIcon, true);
					}
				}
					break;
				case 6:
				{
					if(msg.obj instanceof Bundle){
						Bundle bundle = (Bundle) msg.obj;
						String companyId = bundle.getString("companyId");
						String uaId = bundle.getString("uaId");
						// The icon id is read but not used; the download key alone identifies the
						// pending download.
						bundle.getInt("iconId");
						String downloadKey = bundle.getString("downloadKey");
						downloadIcon(companyId, uaId, downloadKey);
					}
				}
					break;
				case 4:
				{
					updateGroupPhoto(Base.getCurrentUserCompanyId());
				}
					break;
				case 4104:
					mContactsCache.clearAll();
					break;
					
				case 7 :
				{
					// A completion broadcast with result "0" is sent only when the current company
					// id is not valid, meaning no company is selected yet.
					if(!SCPSystemUtil.isValidCompanyId(Base.getCurrentUserCompanyId()))
					{
						WiMessage wiMessage = new WiMessage(268436487);
						wiMessage.setRet("0");
						mCompanyManagerOperation.sendBroadcast(mCompanyManagerOperation.getBaseNotifyIntent(wiMessage));
					}
				}
					break;
					
				case 4109 : {
					// Message 4109 carries the group id directly in obj, while 4108 carries its
					// ids in the message data bundle rather than in obj.
					String gId = (String) msg.obj;
					ssGroupPhotoCacheManager.loadFromContact(gId);
				}
					break;
					
				case 4108 : {
					String companyID = data.getString("companyId");
					String gId = data.getString("uaId");
					ssGroupPhotoCacheManager.updateGroupIcon(companyID, gId);
				}
					break;
					
				case 5 : {
					processUpdateAppPluginPhoto(Base.getCurrentUserCompanyId());
				}
				break;
				case 8192 :
					checkHeadPhoto();
					break;
				case 8193 :
					// The obj of message 8193 is expected to be a String; any other type throws
					// ClassCastException, which the catch below logs.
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

	public TContacts(Map<Integer, String> messageUrls) {
		super(messageUrls);
		// Initialisation runs only after the superclass constructor, which has already been given
		// the message URL map.
		doInit();
	}

	@Override
	protected void setMessageUrls(Map<Integer, String> messageUrls) {
		// A null map leaves any previously set message URLs in place.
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

	private String requestIcon(String companyId,String uaId,boolean isDelay){
    	// A path already available locally is returned at once, and no download is started.
    	String path = mContactsIconOperation.queryIcon(uaId,getFileUrlByUaid(companyId, uaId));
    	if(!TextUtils.isEmpty(path)){
    		return path;
    	}
    	// The download key for this contact is also used as the key of the last download time.
    	String downloadKey = mContactsCache.getDownloadIconKey(companyId, uaId);
    	Long downloadTime = mContactsCache.getDownloadIconTime(downloadKey);
    	// skip the download if the same icon was requested within the last minute
    	if(downloadTime == null || System.currentTimeMillis() - downloadTime > 60000L){
    		// With isDelay set, the download is posted as message 6 and starts about 20 seconds
    		// later on the contacts thread, instead of running on the caller's thread.
    		if(isDelay){
    			Bundle bundle = new Bundle();
    			bundle.putString("companyId", companyId);
    			bundle.putString("uaId", uaId);
    			bundle.putString("downloadKey", downloadKey);
    			Handler handler = this.mContactsHandler;
    			handler.sendMessageDelayed(handler.obtainMessage(6, bundle), 20000L);
    		}else{
    			downloadIcon(companyId, uaId, downloadKey);
    		}
    	}
    	// An empty result means the icon is not available yet; the path arrives later through the
    	// download callback.
    	return "";
	}
		
	@Override
	public void setContactStatus(String companyId, String uaId, boolean isOnline) {
		TRobotContact mTRobotContact = getiRobotContact();
		if (mTRobotContact != null) {
			mTRobotContact.setContactStatus(companyId, StringUtil.stringToLong(uaId), isOnline);
		}
	}
	
	@Override
	public ArrayList<GroupUserInfo> queryUsers(String groupId, String companyId) {
		// A null group id is only logged; the lookup still runs with it.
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
		// Returns null rather than an empty list when the group has no members, and members whose
		// info cannot be filled are left out.
		return memList;
	}
	
	@Override
	public ArrayList<SSStaffContact> queryUsers(String companyId,
			boolean isForce) {
		return getUsers(companyId);
	}

	@Override
	public SSStaffContact getUser(String companyId, String uaId, boolean isForce) {
        // The cached contact is returned even when a forced refresh is requested, so the caller
        // gets the data from before the refresh.
        SSStaffContact contact = mContactsCache.getContactsBaseInfoByUaId(companyId,uaId);
        if(isForce){
        	updateContact(companyId,uaId);
        }
        return contact;
	}
	
	@Override
	public SSStaffContact getNoFriendUser(String companyId, String uaId, boolean isForce) {
		// A forced query only starts the network refresh and always returns null; the refreshed
		// user must be read again later.
		if(isForce){
			if(SCPSystemUtil.isValidUaid(uaId) && SCPSystemUtil.isValidCompanyId(companyId)){
				// Company id "-1" marks a friend contact, which is fetched through the friend
				// operation instead of the company user request.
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
        // The operation's 1 is translated to this interface's 0, and every other value becomes 1.
        return mContactsOperation.doAddCompanyUserRequest(companyId, uaId, (ArrayList<CompanyUserInforForAdd>)user) == 1 ? 0 : 1 ; 
    }
    
    public int createUser(String dstUaid,String dstCompanyId,boolean isAgree){
        return mContactsOperation.approveJoinCompany(dstUaid, dstCompanyId, isAgree);
    }
	

	@Override
	public long setDiscussNotifyOn(String groupId, boolean open) {
		// A type of 2 turns discussion group notifications on; a type of 1 turns them off.
		int type = (open ? 2 : 1);
		return mDiscussGroupOperation.doSetMsgReceiveTypeRequest(groupId, type) == 1 ? 0 : 1;
	}
	@Override
	public long setDiscussMemberCard(String groupId,String uaId,String nickname){
		return mDiscussGroupOperation.doModifyDisGroupMemberCardRequest(groupId,uaId,nickname,true) == 1 ? 0 : 1;
	}

	@Override
	public int updateDepartment(String companyId, String groupId,
			String groupName) {
		return mDepartmentOperation.updateDepartment(companyId, groupId, groupName);
	}
	
	@Override
	public ArrayList<DisGroupAnnoInfo> getGroupNotifications() {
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
		return changeCompany(companyId);
	}
	
	@Override
	public void selectCompanyOnLoader(String companyId) {
		int code = changeCompany(companyId);
		// A negative result resets the current company to "0" with an empty name; only a
		// non-negative result downloads the company list and reports the switch.
		if(code <0){
			Base.setCurrentUserCompanyId("0");
			Base.setCurrentUserCompanyName("");
		}else{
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
	    componentCallback = object;
	}


	@Override
	public boolean hasUnreadMsg() {
		return false;
	}

	private void deleteAllGroupPhoto(){
		// The stored flag makes this cleanup run once: after the group photo directory has been
		// cleared, later calls return immediately.
		if(ContactsSPUtils.getGroupHeadPhoto()){
			return;
		}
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

    	// Only a successful result with response code 0 is forwarded, as message 2, to update the
    	// stored icon path; failures are dropped.
    	if (responseCode == 0) {
			Bundle bundle = new Bundle();
			bundle.putString("companyId", companyId);
			bundle.putString("uaId", uaId);
			bundle.putString("iConPath", path);
			sendMsgToThread(bundle, 2, 0);
			
		}
    }

	@Override
	public int addGroup(ArrayList<GroupItem> info) {
		// An empty list, or one whose first item is null, is rejected with -1 before anything is
		// saved.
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
		int ret = saveMemberItem(member);
		return ret;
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
    	// Friend companies store organisations as friend classifications, so deletion goes through
    	// the classification path instead of a company organisation request.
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
    	return 0;
    }
    
    @Override
    public int modifyUser(String companyID,String uAId, int stata){
    	return mContactsCache.setUserWBStatus(companyID, uAId, stata);
    }
    
    @Override
    public long unlockUser(String companyID, String uAId){
    	return unLockUser(uAId, companyID);
    }

    @Override
    public long setAliasName(String companyID, String srcUAID, String newAlias) {
    	// Aliases are set only for contacts in a friend company that are already cached; every
    	// other case returns -1.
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
		return mContactsOperation.setJobSwap(companyID, uAId, posIdArray);
	}

@Override
public long queryUsers(ArrayList<String> ids) {
	return mFriendOperation.downloadUserConns(ids);
}

@Override
public void downloadProcess(String companyId, String uaId, int percent) {
	
}

      public void setNewConId(String companyID,String uaId,int conId){
    	  mContactsIconOperation.setNewConId(companyID,uaId, conId);
      }

	@Override
	public int addGroup(String name) {
		return mDepartmentOperation.addGroup(name);
	}

	@Override
	public int updateGroup(String companyId, String groupId) {
		return mDepartmentOperation.updateGroup(companyId, groupId);
	}

	@Override
	public int modifyGroup(String cid, String companyId,
			int groupId, int op, String groupName) {
		return inviteFriendResult(cid, companyId, groupId, op, groupName);
	}



	@Override
	public int updateOrganizationGroup(String comId, String orgId,
			String orgName) {
		return mDepartmentOperation.updateOrganizationGroup(comId, orgId, orgName);
	}

	@Override
	public int updateGroupList(String companyId) {
		// The supplied group version is not used; the request always sends the discussion group
		// version cached under type 7.
		return updateGroupList(companyId, 0);
	}
	
    @Override
    public int updateGroupList(String companyId,int companyGroupVersion){
    	int version = mContactsCache.getDisGroupVersion(companyId, 7);
        return mDiscussGroupOperation.doDownloadCompanyGroupListRequest(companyId,version) == 1 ? 0 : 1;
    }
    @Override
	public int updateGroupListByPage(String companyId,Paging page) {
    	return mDiscussGroupOperation.doDownloadCompanyGroupListByPageRequest(companyId,page) == 1 ? 0 : 1;
	}

  public int wrapperQueryDisGroupInfo(String id, boolean isContacts,int version) {
      return mDiscussGroupOperation.doQueryDisGroupInfo(id, isContacts,version);
  }
	
	public int wrapperQueryDisGroupInfo(String gId, boolean isContacts){
		// Queries without an explicit version use version 1.
		return wrapperQueryDisGroupInfo(gId, isContacts, 1);
	}
  
  public int wrapperQueryDisGroupUser(String disGroupId, boolean isContacts) {
      // The member query needs the group's user version, so a group that is not cached yet has its
      // info requested first, and this call returns 1.
      DisGroupInfo disGroupBasicInfo = getDisGroupBasicInfo(disGroupId, getCurrentCompanyId());
      if (disGroupBasicInfo != null) {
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
	return mCompanyManagerOperation.doUpdateCompanyRequest(cid, shortName, bsName, type, scale, address, tel, state, interId, topic, subTopic);
}


	@Override
	public long addUser(String uAId, String companyId) {
		ArrayList<UserList> userList = new ArrayList<UserList>();
		// The new user is sent with -1 as its second value.
		userList.add(new UserList(uAId, -1l));
		return sendInviteNewUser(userList, companyId);
	}

	@Override
	public long modifyUser(String src, String conId,
			ArrayList<SSStaffContact.Post> posts, ArrayList<PostInfo> postState) {
		// Post changes apply only to a valid company that is not a friend company; any other
		// company returns 0 without sending anything.
		if(SCPSystemUtil.isValidCompanyId(src) && !SCPSystemUtil.isFriendCompanyId(src)){
			return modifyCompanyUser(conId, src, null, null, null, null, posts, null, null, postState);
		}
		return 0;
	}

	@Override
	public long modifyUser(String companyId, String uaId, String address,
			String certificateType, String certificateNo, String email) {
		Credentials credentials;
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
		// Friend users are looked up under company id "-1".
		String userCompanyId = isFriend ? "-1" : companyId;
		Credentials credentials = null;
		// Credentials are sent only when a certificate number is given; otherwise null is passed.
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
		// The member query is posted to the contacts handler thread, so 0 only means the request
		// was queued.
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
		// Moving a user between groups is supported only for friend classifications; company users
		// return -1.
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
		String name = mContactsCache.getGroupName(groupId, companyId);
		if(!TextUtils.isEmpty(name))
		{
			groupName = name;
		}
		return groupName;
	}

	@Override
	public int updateGroupRedPoint(String gId, boolean isShow) {
		return mContactsCache.updateGroupRedPoint(gId, isShow);
	}

	@Override
	public int updateGroupInfoForMeetingChat(String meetingGid, int version) {
		// The query result of 1 is reported as 0, and every other result becomes 1.
		return wrapperQueryDisGroupInfo(meetingGid, false, version) == 1 ? 0 : 1; 
	}
}
