package com.melmetec.tchat.contacts;

import android.content.Intent;
import android.text.TextUtils;
import com.melmetec.tchat.apploader.LoadCallback;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.cache.ContactsCache;
import com.melmetec.tchat.contacts.define.ITContacts;
import com.melmetec.tchat.contacts.define.IconQueryCallback;
import com.melmetec.tchat.contacts.error.FriendErrorCodeEnum;
import com.melmetec.tchat.contacts.error.GroupErrorCodeEnum;
import com.melmetec.tchat.contacts.message.ContactMessage;
import com.melmetec.tchat.contacts.message.DisGroupInviteFeedBackRequest;
import com.melmetec.tchat.contacts.message.DisGroupMemberInfo;
import com.melmetec.tchat.contacts.message.DisGroupMemberUpdateInfo;
import com.melmetec.tchat.contacts.message.FriendUser;
import com.melmetec.tchat.contacts.message.GCUInfor;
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
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.contacts.operation.ContactsOperation;
import com.melmetec.tchat.contacts.operation.DepartmentOperation;
import com.melmetec.tchat.contacts.operation.DiscussGroupOperation;
import com.melmetec.tchat.contacts.operation.FriendOperation;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.robotplugin.IRobotAssistant;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;
import java.util.ArrayList;

public class TContacts extends Base implements ITContacts, IRobotAssistant,LoadCallback,IconQueryCallback{
	private static final String DISGROUP = CPResourceUtil.getStringContent("discuss_group");
	private DiscussGroupOperation mDiscussGroupOperation;
	private ContactsCache mContactsCache;

	private ContactsOperation mContactsOperation;
	private FriendOperation mFriendOperation;
	private DepartmentOperation mDepartmentOperation;



	/**
	 * Reconciles the server friend list with the cached contacts under pseudo-company "-1": cached
	 * entries absent from the response are removed, matched ones are rebuilt from the response,
	 * and unknown friends are added. The delegate call at the end always runs, even when the
	 * response is a failure or its request is no longer in the map.
	 */
	private void proccessGetFriendListResult(boolean isSucc, WiMessage reponse) {
		GetFriendListRequest lparam = (GetFriendListRequest) mFriendOperation.findWiMessageFromMap(reponse);
		if(isSucc&&lparam!=null && reponse instanceof GetFriendListResult ){
			ArrayList<String> reomoveContactIds = new ArrayList<String>();
			ArrayList<SSStaffContact> addContactList = new ArrayList<SSStaffContact>();
			//首先找到所有好友
			ArrayList<FriendUser> friendUserList = ((GetFriendListResult) reponse).getUserProfileList();

			for(FriendUser friendUser:friendUserList) {
				// A friend whose name is null falls back to the cached mobile number, so the
				// rename check below compares against that instead of null.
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
			boolean isChanged = false;
			if(contactlist!=null){
				for(SSStaffContact staffContact:contactlist){
					// The current user is kept in the cache even though the server never lists
					// them as a friend.
					if(staffContact.getUAId().equals(getCurrentUserUaid())){
						continue;
					}
					boolean isfind = false;
					// Nested scan, so cost grows as cached contacts times friends; each cached
					// contact matches at most one friend because of the break.
					for(FriendUser friendUser:friendUserList){
						if(staffContact.getUAId().equals(friendUser.getBizMateId())){
							addContactList.add(friendUser.getStaffContact(staffContact));
							isfind =true;
							break;
						}
					}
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
							staffContact.setMyFriend(true);
							isfind =true;
							break;
						}
					}
					if(!isfind){
						SSStaffContact contactInfo = friendUser.getStaffContact(null);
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


			// Contacts without a mobile number are fetched individually; this covers both new
			// friends and rebuilt existing ones.
			for(SSStaffContact staffContact:addContactList){
				if(TextUtils.isEmpty(staffContact.getMobile())){
					getUser("-1",staffContact.getUAId(),true);
				}
			}

			// The action string is the numeric response type, so receivers register for that
			// type's value; companyId "-1" tells them the friend list changed.
			Intent retIntent = new Intent(String.valueOf(reponse.getWiType())) ;
			retIntent.putExtra("companyId","-1");
			mContactsOperation.sendBroadcast(retIntent);
			// The organization tree is only requested again when a friend was added or removed,
			// not when only names changed.
			if(isChanged){
				//重新获取组织架构
				mDepartmentOperation.requestOrganizations("-1");
			}
		}
		mFriendOperation.proccessGetFriendListResult(isSucc, reponse);
	}

	/**
	 * Applies fetched friend details only when the returned id matches the id of the pending
	 * request, so a stale or mismatched reply is ignored.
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
				// A contact missing from the cache counts as renamed, so a first sighting that is
				// the current user still triggers the icon and group name refresh.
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
		// Result stays null when the request failed or was not found; the delegate receives it
		// either way.
		mFriendOperation.proccessGetFriendInfoResult(isSucc, reponse, result);

	}

	/**
	 * Handles the reply to accepting or declining a group invite. A "user not invited" error code
	 * is treated like success, so the notice is still updated and the group list reloaded. Always
	 * returns 1.
	 */
	private int proccessInviteDisGroupFeedBackResult(boolean fonsucc,String retcode,WiMessage reponse) {
		DisGroupInviteFeedBackRequest mLReq = (DisGroupInviteFeedBackRequest) mDiscussGroupOperation.findWiMessageFromMap(reponse);
		int isjoin = 0;
		if(fonsucc||( !fonsucc && StringUtil.parseInt(retcode) ==  GroupErrorCodeEnum.ERR_GROUP_USER_NO_INVITED.getCode())){
			if(mLReq!=null){
				String companyId = getCompanyIdByGroupId(mLReq.getgId());
				if(!SCPSystemUtil.isValidCompanyId(companyId)){
					logd("can not get normal companid "+companyId);
					// Without a valid company id no notice is written, and the early return also
					// skips the UI notification at the end.
					return 1;
				}
				String groupName = getGroupName(companyId,mLReq.getgId(),DISGROUP);
				String desc = "";
				isjoin = mLReq.getIsJoin();
				String name = getUserName(mLReq.getUAId(),companyId);
				// Keeps the inviter name short for the notice text; 4 is the limit passed to
				// handleLongUserName.
				name = handleLongUserName(name, 4);
				String str5 = CPResourceUtil.getStringContent("disagree");
				String str6 = CPResourceUtil.getStringContent("agree");
				String str7 =  CPResourceUtil.getStringContent("tcontacts_join_group");

				// IsJoin 0 means declined; any other value means agreed.
				desc = name+(mLReq.getIsJoin() != 0 ? str6 : str5)+str7;
				int resultRet = mContactsCache.updateDisGroupOperationTable(mLReq,companyId,mLReq.getUAId(),groupName,desc,"");
				// The group list is downloaded again only when the operation table actually
				// changed a row.
				if(resultRet>0){
					if(groupName.equals(DISGROUP)){
						groupName = "";
					}
					if(groupName.length()>6){
						groupName = groupName.substring(0, 3);
					}
					// 7 is the version slot used for discussion groups; the same slot is written
					// in the modify handlers below.
					int version = mContactsCache.getDisGroupVersion(companyId, 7);
					mDiscussGroupOperation.doDownloadCompanyGroupListRequest(companyId,version);
				}
			}

		}else{
			int code = -1;
			// Only parseInt sits in the try; if it throws, code stays -1 and the toast is skipped,
			// but the no-exist check below still runs.
			try {
				code = StringUtil.parseInt(retcode);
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
			// A group that no longer exists has its pending notice deleted so it is not shown
			// again.
			if( code == GroupErrorCodeEnum.ERR_GROUPID_NO_EXIST.getCode()){
				if(mLReq != null)
					mContactsCache.deleteDisGroupNotice(mLReq.getgId(),getCompanyId(mLReq.getgId()),false);
			}

		}
		Intent intent = mDiscussGroupOperation.getBaseNotifyIntent(reponse);
		intent.putExtra("isJoined", isjoin);
		if(mLReq!=null){
			intent.putExtra("groupId", mLReq.getgId());
		}
		mDiscussGroupOperation.notifyUI(intent);
		return 1;
	}

	/**
	 * After a successful invite, refreshes the member list and toasts the names the server
	 * rejected.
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
				// The toast is built only when at least one rejected id matched a name in the
				// request.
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
					// Drops the trailing comma; "a,b," becomes "a,b". lastIndexOf returns -1 when
					// no id matched, which makes substring throw.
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



	private int proccessModifyDisGroupMemberCardResult(boolean fonsucc,String retcode, WiMessage reponse) {
		ModifyDisGroupMemberCardResult result = null;
		// The default group id "0" is replaced as soon as the request is found; a missing request
		// returns -1 before any UI notification.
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
				// The stored group version is advanced only when a member row actually changed, so
				// a no-op update keeps the old version.
				int result2 = mContactsCache.updateDisGroupMembersInfo(gInfo,req.getgId(),userids);
				if(result2>0){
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
	 * groupId stays "0" in the notify intent when the call failed or its request is missing.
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
				// A rename broadcast is sent only when the requested name differs from the cached
				// one; the text reads "you" for the current user, otherwise the member's nickname.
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

				// The cache write uses getgName while the change check above uses getGroupName.
				int result2 = mContactsCache.modifyDisGroupInfo(companyId,lparam.getgId(),lparam.getgName(),lparam.getgType());
				if(result2>0){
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
     
	private void proccessModifyFriendInfoResult(boolean fonsucc,String retcode,WiMessage reponse) {
		ModifyFriendInfoRequest req = (ModifyFriendInfoRequest) mFriendOperation.findWiMessageFromMap(reponse);
		if(fonsucc && req!=null ){
			// A successful friend edit triggers a full list refetch from the stored contact
			// version instead of patching the cache locally.
			int verison = mContactsCache.getContactVersion(req.getCpyId(), 0);
			mFriendOperation.doGetFriendList(verison);
		}
		mFriendOperation.proccessModifyFriendInfoResult(fonsucc, retcode, reponse);
	}

	private void proccessModifyFriendOrgResult(boolean fonsucc,String retcode,WiMessage reponse) {
		ModifyFriendClassifyRequest lparam = (ModifyFriendClassifyRequest) mFriendOperation.findWiMessageFromMap(reponse);

		if(fonsucc&& lparam!=null ){
			String newName = lparam.getOrgInfo().getOrgName();
			mContactsCache.updateOrgName(lparam.getCpyId(), lparam.getOrgInfo().getOrgId(), newName);	
		}
		mFriendOperation.proccessModifyFriendOrgResult(fonsucc, retcode, reponse);
	}


	private void proccessGetInviteHisResult(boolean isSucc, String retcode,	WiMessage reponse) {
		GetInviteHisResult inviteHisResult = null;
		GetInviteHisRequest lparam = (GetInviteHisRequest) mFriendOperation.findWiMessageFromMap(reponse);
		int lVersion = 0;
		if(isSucc && lparam!=null  ){
			inviteHisResult = (GetInviteHisResult) reponse;
			lVersion = lparam.getlVersion();
			// History is saved only when the server version is newer than the version in the
			// request.
			if(inviteHisResult.getInviteHisInfo()!=null && inviteHisResult.getInviteHisInfo().getVersion()>lVersion){
				ArrayList<InviteHisInfo.OperationOption> arrayList = inviteHisResult.getInviteHisInfo().getOpList();
				if(arrayList!=null && !arrayList.isEmpty()){
					for (InviteHisInfo.OperationOption operationOption : arrayList) {
						// Op type 2 entries carry invite timestamps in seconds; they are turned
						// into milliseconds here, e.g. 1700000000 becomes 1700000000000.
						if(operationOption.getOpType() == 2 ){
							ArrayList<ContactMessage> messages = operationOption.getInviteList();

							if(messages!=null){
								for (ContactMessage contactMessage : messages) {
									contactMessage.setTimestamp(contactMessage.getTimestamp()*1000L);
								}
							}
						}
					}
				}
				mContactsCache.saveContactMessageList("-1",inviteHisResult.getInviteHisInfo());
			}
		}
		// The cached invitation list is read and passed on even on failure, so the UI gets local
		// data either way.
		ArrayList<ContactMessage> invitionList = mContactsCache.getInvitionList(0);
		mFriendOperation.proccessGetInviteHisResult(isSucc, reponse, inviteHisResult, invitionList, lVersion);
	}

	private void proccessGetOrgFriendListResult(boolean isSucc, WiMessage reponse) {
		mFriendOperation.findWiMessageFromMap(reponse);
	}
     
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
	 * Records the outcome of answering a friend invite. Only two error codes update the stored
	 * message: already-handled marks it not friend, already-friend marks it friend. Other errors
	 * leave it unchanged.
	 */
	private void proccessInviteResultResult(boolean isSucc, String errorCode,
			WiMessage reponse) {
		InviteResultRequest irrequestRequest= (InviteResultRequest) mFriendOperation.findWiMessageFromMap(reponse);
		long tmestamp = reponse.getCreatedTime();
		if(!isSucc){
			int retcode = StringUtil.parseInt(errorCode);
			if(irrequestRequest!=null){
				if(retcode == FriendErrorCodeEnum.ERR_CONNS_USER_INVITE_RESULT_FEEDBACK.getCode()){
					ContactMessage message = mFriendOperation.getContactMessage(irrequestRequest,false,tmestamp);
					mContactsCache.updateContactMessage(message);
				}else if(retcode == FriendErrorCodeEnum.ERR_CONNS_USER_IS_FRIEND.getCode()){
					ContactMessage message = mFriendOperation.getContactMessage(irrequestRequest,true,tmestamp);
					mContactsCache.updateContactMessage(message);
				}
			}
		}else{
			// On success the request is used without a null check, unlike the failure branch.
			ContactMessage message = mFriendOperation.getContactMessage(irrequestRequest,false,tmestamp);
			mContactsCache.updateContactMessage(message);
		}
		mFriendOperation.proccessInviteResultResult(isSucc, reponse);
	}


}
