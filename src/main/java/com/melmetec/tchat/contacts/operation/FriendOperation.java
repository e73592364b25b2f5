/*
 * Handles the friend side of contacts: it sends requests for the friend list, friend details,
 * invitations, friend groups and user connections, and turns server responses and pushes into
 * toasts, local broadcasts and red-point updates. Request methods go through the inherited
 * sendRequest, treat a return of 1 as sent, and some then show a waiting dialog. Response handlers
 * build a notify intent from the response message, add extras and broadcast it. Push handlers
 * compare a local version with the pushed one and re-request the list or invite history when the
 * local copy is older. The invite-confirm push sets a flag that proccessGetInviteHisResult reads
 * and clears once the history arrives, and the class also serves as loader callback for the
 * startup friend-list item.
 */
package com.melmetec.tchat.contacts.operation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.apploader.LoadCallback;
import com.melmetec.tchat.apploader.LoadItem;
import com.melmetec.tchat.base.BaseOperation;
import com.melmetec.tchat.base.VDialogAdapter;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.contacts.cache.ContactsCache;
import com.melmetec.tchat.contacts.message.AddFriendClassifyRequest;
import com.melmetec.tchat.contacts.message.ChangeFriendClassifyRequest;
import com.melmetec.tchat.contacts.message.ContactDisGroupNotifyConvers;
import com.melmetec.tchat.contacts.message.ContactMessage;
import com.melmetec.tchat.contacts.message.ContactRedPointStatus;
import com.melmetec.tchat.contacts.message.DeleteFriendClassifyRequest;
import com.melmetec.tchat.contacts.message.DeleteFriendRequest;
import com.melmetec.tchat.contacts.message.DownloadUserConnsRequest;
import com.melmetec.tchat.contacts.message.DownloadUserConnsResult;
import com.melmetec.tchat.contacts.message.GetFriendClassifyListRequest;
import com.melmetec.tchat.contacts.message.GetFriendInfoRequest;
import com.melmetec.tchat.contacts.message.GetFriendInfoResult;
import com.melmetec.tchat.contacts.message.GetFriendListRequest;
import com.melmetec.tchat.contacts.message.GetInviteHisRequest;
import com.melmetec.tchat.contacts.message.GetInviteHisResult;
import com.melmetec.tchat.contacts.message.GetOrgFriendListRequest;
import com.melmetec.tchat.contacts.message.InviteFriendRequest;
import com.melmetec.tchat.contacts.message.InviteHisInfo;
import com.melmetec.tchat.contacts.message.InviteInfo;
import com.melmetec.tchat.contacts.message.InviteNewUserRequest;
import com.melmetec.tchat.contacts.message.InviteResultRequest;
import com.melmetec.tchat.contacts.message.ModifyFriendClassifyRequest;
import com.melmetec.tchat.contacts.message.ModifyFriendInfoRequest;
import com.melmetec.tchat.contacts.message.OrgInfor;
import com.melmetec.tchat.contacts.message.QueryCompanyInivteRequest;
import com.melmetec.tchat.contacts.message.ReceiveFriendInvite;
import com.melmetec.tchat.contacts.message.ReceiveFriendInviteConfirm;
import com.melmetec.tchat.contacts.message.ReceiveFriendMdy;
import com.melmetec.tchat.contacts.message.ReceiveUserMdy;
import com.melmetec.tchat.contacts.message.SSCompany;
import com.melmetec.tchat.contacts.message.SSStaffContact;
import com.melmetec.tchat.contacts.message.SearchMembersRequest;
import com.melmetec.tchat.contacts.message.SearchMembersResult;
import com.melmetec.tchat.contacts.message.TrfUserList;
import com.melmetec.tchat.contacts.message.UserList;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.redpoint.RedPointMgr;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class  FriendOperation extends BaseOperation implements LoadCallback {
	/**
	 * Intent extra key under which proccessDeleteFriendResult stores the deleted friend's id as
	 * JSON, for the detail page.
	 */
	public static final String DELETEUSER="deleteuser";

	/**
	 * Value of getIsAgree that getContactMessage maps to status 3; any other value maps to status
	 * 2.
	 */
	public final static int REFUSE = 2;
	public final static int AGREE = 3;
	/**
	 * Resource name resolved through CPResourceUtil.getStringId to get the text of the new-invite
	 * notification.
	 */
	public static final String NEW_FRIEND_INVITE="new_friend_invite";
	private Context context;
	//是否收到好友邀请确认消息，待邀请记录返回后提示
	private  boolean inviteConfirmPending=false;
	/**
	 * Read in proccessGetInviteHisResult only when inviteConfirmPending is false, and cleared
	 * there after any successful history result.
	 */
	private boolean inviteRequestPending=false;
	/**
	 * Inviter ids already returned by processGetInviteInfoData, so an inviter seen on an earlier
	 * page is not returned again; queryCompanyInvite empties it before each new query.
	 */
	private List<String>processedInviterIds=new ArrayList<String>();
    /**
     * Keys have the form ifConnectedSelf + "_" + uaId; only the presence of a key is checked, and
     * reads lock on the map itself.
     */
    private HashMap<String,Integer> downloadedKeys=new HashMap<String,Integer>();

	public FriendOperation(Context context) {
		this.context = context;
	}

	/**
	 * The type argument is ignored; the same fixed list of message types is returned on every
	 * call.
	 */
	@Override
	public int[] getBussinessMsgTypes(int type) {
		// 本模块处理的消息类型
		return new int[] {
				268441345, 268441346, 268441347, 268441348, 268441349, 268441350, 268441351, 268441352,
				268441353, 268441354, 268441355, 268441356, 268441357, 268441358, 536877057, 536877058,
				536877059, 536877060, 536877061, 268441359, 268437526, 268435990, 536871174
		};
	}

	/**
	 * Returns true only for the message types in the case labels below; every other value falls
	 * through to false.
	 */
	public boolean isFriendOperation(int msgtype) {
		switch (msgtype) {
		case 268441345:
		case 268441346:
		case 268441347:
		case 268441348:
		case 268441349:
		case 268441350:
		case 268441351:
		case 268441352:
		case 268441353:
		case 268441354:
		case 268441355:
		case 268441356:
		case 268441357:
		case 268441358:
		case 268441359:
		case 536877057:
		case 536877058:
		case 536877059:
		case 536877060:
		case 536877061:
		case 268437526:
		case 268435990:
			return true;
		default:
			break;
		}
		return false;
	}

	/**
	 * The payload goes in the extra "COMMPENT_MSG_INTENT_DATA"; LocalBroadcastManager delivers
	 * only to receivers registered inside this app process.
	 */
	private void sendLocalBroadcast(String intent, String data) {
		Intent mIntent = new Intent();
		mIntent.setAction(intent);
		mIntent.putExtra("COMMPENT_MSG_INTENT_DATA", data);
		LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
	}
	/*******************************************************************************/
	@Override
	public List<LoadItem> getLoadItems() {
		// A single optional item (setMust(false)) at level 5; its desc must match the string
		// tested in onLoad and the one passed to removeAndNotifyOnLoadItem in
		// proccessGetFriendListResult.
		List<LoadItem> items = new ArrayList<>();
		// 联系人加载子项
		LoadItem conts = new LoadItem();
		conts.setCallback(this);
		conts.setCompanyId("0");
		conts.setDesc("update_contactbook_friends");
		conts.setFailedTimes(0);
		conts.setLevel(5);
		conts.setMust(false);
		conts.setState(0);
		items.add(conts);
		return items;
	}

	@Override
	public int onLoad(LoadItem item) {
		// Dispatches by the item's desc; any other desc returns -1 and nothing is sent.
		if ("update_contactbook_friends".equals(item.getDesc())) {
			return doGetFriendListLoad(item);
		}
		return -1;
	}

	public int doGetFriendListLoad(LoadItem item) {
		// When the current company is not the friend company, no request is made; the item is
		// reported finished with both flags true and -1 is returned.
		if (!SCPSystemUtil.isFriendCompanyId(getCurrentCompanyId())) {
			item.getCallbackResult().onLoadFinish(item.getDesc(), true, true);
			return -1;
		}
		WiMessage request = new GetFriendListRequest();
		int seq = sendRequest(request);
		// A return of 1 means sent, so the item is saved under the request's own seq for the
		// response handler to find; any other return reports the item as failed at once.
		if (1 == seq) {
			saveOnLoadItem(request.getSeq(), item);
		} else {
			item.getCallbackResult().onLoadFinish(item.getDesc(), false, true);
		}
		return seq;
	}

	public int proccessAddFriendOrgResult(boolean success, String errorCode,WiMessage wimsg) {
		Intent intent = getBaseNotifyIntent(wimsg);
		// Only success shows a toast; the broadcast goes out in both cases and the method always
		// returns 1.
		if (success) {
			toast(CPResourceUtil
					.getStringContent("tips_friend_add_org_successed"));
		}
		sendBroadcast(intent);
		return 1;
	}

	public int proccessDeleteCompanyOrgResult(boolean success, String errorCode,WiMessage wimsg) {
		Intent intent = getBaseNotifyIntent(wimsg);
		// Success shows a fixed tip through the dialog adapter; failure goes through toastRetCode,
		// which shows text only for a known server code.
		if (success) {
			VDialogAdapter.getDialogInstance().toast(
					Base.getContext(),
					CPResourceUtil
							.getStringContent("tips_del_friend_org_successed"));
		} else {
			toastRetCode(
					errorCode,
					CPResourceUtil
							.getStringContent("tips_del_friend_org_failed"));
		}
		sendBroadcast(intent);
		return 1;
	}
	
	public int proccessModifyFriendOrgResult(boolean success, String errorCode,WiMessage wimsg) {
		
		Intent intent = getBaseNotifyIntent(wimsg);
		if (success) {
			VDialogAdapter.getDialogInstance().toast(
					Base.getContext(),
					CPResourceUtil
							.getStringContent("tips_modify_friend_org_successed"));
		}
		sendBroadcast(intent);
		return 1;
	}

	public int proccessDeleteFriendResult(boolean success, String errorCode, WiMessage wimsg, DeleteFriendRequest msg) {
		Intent intent = getBaseNotifyIntent(wimsg);
		// A failure is only logged here, with no toast.
		if (success) {
			toast(CPResourceUtil.getStringContent("tips_del_friend_successed"));
		} else {
			logd("[proccessDeleteFriendResult] -- delete friend FAILED *** ");
		}
		// With no original request, the DELETEUSER extra is left off and only the base intent is
		// broadcast.
		if(null!=msg){
			//记录uaid,供detail页使用
			intent.putExtra(DELETEUSER,JsonTools.bean2Json(msg.getFriendBizMateId()));

		}
		sendBroadcast(intent);
		return 1;
	}

	public int processChangeFriendClasssifyResult(boolean success,
												  String errorCode, WiMessage wimsg) {
		Intent intent = getBaseNotifyIntent(wimsg);
		// Only failure gives feedback; success just broadcasts.
		if (!success) {
			toastRetCode(errorCode,
					CPResourceUtil
							.getStringContent("tips_modify_friend_org_failed"));
		}
		sendBroadcast(intent);
		return 1;
	}

	public int proccessModifyFriendInfoResult(boolean success, String errorCode, WiMessage wimsg) {
		Intent intent = getBaseNotifyIntent(wimsg);
		if (!success) {
			logd("[proccessModifyFriendInfoResult] -- modify friend FAILED *** ");
			toastRetCode(
					errorCode,
					CPResourceUtil
							.getStringContent("tips_modify_friend_failed"));
		}
		sendBroadcast(intent);
		return 1;
	}

	public int proccessReceiveFriendModify(boolean success,WiMessage wimsg,
			ReceiveFriendMdy msg,int localVersion) {
		Intent intent = getBaseNotifyIntent(wimsg);
		if (success) {
			//修改完后，通知列表刷新
			if(localVersion<msg.getVersion()){
				doGetFriendList(localVersion);
			}
		}
		sendBroadcast(intent);
		return 1;
	}

	public int proccessReceiveUserModify(boolean success, WiMessage wimsg,
			ReceiveUserMdy msg,int localVersion) {
		Intent intent = getBaseNotifyIntent(wimsg);
		if (success) {
			// Same version rule as proccessReceiveFriendModify: no refresh unless localVersion is
			// below msg.getVersion().
			if(localVersion<msg.getVersion()){
				doGetFriendList(localVersion);
			}
		}
		sendBroadcast(intent);
		return 1;
	}

	public int proccessReceiveFriendInvite(boolean success, WiMessage wimsg,
			ReceiveFriendInvite invite, int localVersion) {
		Intent intent = getBaseNotifyIntent(wimsg);
		// The history is fetched for invitations received by the current user (item company "-1")
		// only when the push is newer, but the red point and the notify conversation are always
		// sent on success.
		if (success && invite != null) {
			if (localVersion < invite.getVersion()) {
				doGetInviteHis(Base.getCurrentUserUaid(), "-1", "", "", localVersion, false);
			}
			sendRedPointStatus(true, invite.getCpyId());
			sendDisGroupNotify("-1", Base.getContext().getString(CPResourceUtil.getStringId(NEW_FRIEND_INVITE)),
					invite.getCreatedTime(), -12L);
		}
		sendBroadcast(intent);
		return 1;
	}

	public int proccessReceiveFriendInviteConfirm(boolean success, WiMessage wimsg,
			ReceiveFriendInviteConfirm confirm, int localVersion) {
		Intent intent = getBaseNotifyIntent(wimsg);
		if (success) {
			// Requests history of invitations sent by the current user when the push is newer.
			if (localVersion < confirm.getVersion()) {
				doGetInviteHis("", "", Base.getCurrentUserUaid(), "-1", localVersion, false);
			}
			// Set even when no history request went out, so the next successful history result,
			// whatever started it, shows the accept or refuse notice.
			inviteConfirmPending = true;
		}
		sendBroadcast(intent);
		return 1;
	}

	public int proccessSearchMembersResult(boolean success, String errorCode,WiMessage wimsg) {
		Intent intent = getBaseNotifyIntent(wimsg);
		// The original request is looked up by the response; the mobile is added only when the
		// request is still found.
		SearchMembersRequest request = (SearchMembersRequest) findWiMessageFromMap(wimsg);
		if (request != null) {
			intent.putExtra("USERMOBILE", request.getMobile());
		}
		if (success) {
			SearchMembersResult result = null;
			if (wimsg instanceof SearchMembersResult) {
				result = (SearchMembersResult) wimsg;
			}
			if (request != null && result != null) {
				// An empty name in the result falls back to the mobile number that was searched.
				if (TextUtils.isEmpty(result.getName())) {
					result.setName(request.getMobile());
				}
				intent.putExtra("userList", JsonTools.bean2Json(result));
			}
		} else {
			logd("[proccessSearchMembersResult] -- search friend FAILED *** ");
			toastRetCode(
					errorCode,
					CPResourceUtil.getStringContent("tips_query_friend_failed"));
		}
		sendBroadcast(intent);
		return 1;
	}

	public int proccessSendInviteNewUser(boolean success, String errorCode, WiMessage wimsg) {
		Intent intent = getBaseNotifyIntent(wimsg);
		findWiMessageFromMap(wimsg);
		// Success is silent; only a failure toast is possible.
		if (!success) {
			toastRetCode(errorCode, CPResourceUtil.getStringContent("tips_invite_friend_failed"));
		}
		sendBroadcast(intent);
		return 1;
	}
	
	
	public int doGetFriendList(long version) {
		GetFriendListRequest request = new GetFriendListRequest();
        int seq = sendRequest(request);
        return seq;
	}
	
	public int proccessGetFriendListResult(boolean success, WiMessage wimsg) {
		// A null response returns -1 before any load item is reported or broadcast is sent.
		if (wimsg == null) {
			return -1;
		}
		Intent intent = getBaseNotifyIntent(wimsg);
		// Read before the load item is removed and reported below.
		boolean apploaderOnload = isApploaderOnload(wimsg.getSeq());
		if (success) {
			//如果成功，则通知loader机制进行下一步操作
			removeAndNotifyOnLoadItem(wimsg.getSeq(), "update_contactbook_friends", true, true);
		}else {
			removeAndNotifyOnLoadItem(wimsg.getSeq(), "update_contactbook_friends", false, true);
		}
		// Requests started by the loader report only to the loader and send no broadcast.
		if (!apploaderOnload) {
			//是非loader的正常请求，才会触发界面通知
			sendBroadcast(intent);
		}
		
		return 1;
	}

	public int proccessGetFriendInfoResult(boolean success, WiMessage wimsg,
			GetFriendInfoResult friendresult) {
		Intent intent = getBaseNotifyIntent(wimsg);

		if (success) {

			// The uaId extra is added only on success with a result object.
			if (friendresult!=null) {
				intent.putExtra("uaId", friendresult.getBizMateId());
			}
		} else {
			logd("[proccessGetFriendInfoResult] -- query friend detail FAILED *** ");
		}
		sendBroadcast(intent);
		return 1;
	}
	
	/*******************************************************************************/

	public int proccessGetInviteHisResult(boolean success, WiMessage wimsg, GetInviteHisResult result,ArrayList<ContactMessage> msgList, int requestVersion) {
		Intent intent = getBaseNotifyIntent(wimsg);
		// Three branches: a pending confirm builds an accept or refuse notice from the first
		// message; a pending request notifies and sets the red point when history exists;
		// otherwise the notice depends on history and the red point on the version and first
		// operation.
		if(success){
			boolean hasMessage=hasInviteHistory(result,msgList);
			if (inviteConfirmPending){//有新的接受邀请，在此处消息提示
				if(msgList!=null&&msgList.size()>0) {
					ContactMessage item=msgList.get(0);
					String companyId = "-1";
					// Names longer than 8 characters are cut to 6 plus "...", for example
					// "abcdefghijk" becomes "abcdef...".
					String name =  abbreviateName(item.getuFriendName(), 6);

					//对方通过或者拒绝你
					String disagreeStr=CPResourceUtil.getStringContent("disagree");
					String agreeStr=CPResourceUtil.getStringContent("agree");
					String contentStr=CPResourceUtil.getStringContent("tcontacts_invite_join_str");
					// Status 2 picks the agree text, and every other status the disagree text.
					String  whoToWho=name+(item.getStatus()==2?agreeStr:disagreeStr)+contentStr;
					sendDisGroupNotify(companyId, whoToWho, item.getTimestamp(), -12L);

					//设置点red 为热点
					sendRedPointStatus(true, companyId);
				}
				// Cleared even when the list is empty, so one confirm push leads to at most one
				// notice.
				inviteConfirmPending=false;
			} else   if (inviteRequestPending){
				//显示有新的联系人请求
				String content = Base.getContext().getString(CPResourceUtil.getStringId(NEW_FRIEND_INVITE));
				String companyId = "-1";
				if(hasMessage) {
					sendDisGroupNotify(companyId, content, result.getCreatedTime(), -12L);
					sendRedPointStatus(true, companyId);
				}
				inviteRequestPending=false;
			}else {
				String content = Base.getContext().getString(CPResourceUtil.getStringId(NEW_FRIEND_INVITE));
				String companyId = "-1";
				if(hasMessage) {
					sendDisGroupNotify(companyId, content, result.getCreatedTime(), -12L);
				}
				//邀请记录版本有变更且首个操作类型为2时显示红点
				if(result!=null&&result.getInviteHisInfo()!=null){
					// Red point only when the returned version is newer than requested and the
					// first operation has type 2 with a non-empty invite list; requesting version
					// 3 and getting 4 with opList[0] of type 2 and two invites sets it.
					if(result.getInviteHisInfo().getVersion()>requestVersion){
						ArrayList<InviteHisInfo.OperationOption> opList	= result.getInviteHisInfo().getOpList();
						if(opList!=null&&opList.size()>0){
							InviteHisInfo.OperationOption mOption=result.getInviteHisInfo().getOpList().get(0);
							if(mOption!=null&& 2==(mOption.getOpType())) {
								ArrayList<ContactMessage> messages = mOption.getInviteList();
								if (messages != null && messages.size() > 0) {
									sendRedPointStatus(true, companyId);
								}
							}
						}
					}
				}

			}
		}

		// On success, the broadcast is skipped when the response carries no InviteHisInfo; a
		// failure is always broadcast.
		if (success) {
			GetInviteHisResult hisResult = (GetInviteHisResult) wimsg;
			if (hisResult == null || hisResult.getInviteHisInfo() == null) {
				return 1;
			}
		}
		sendBroadcast(intent);
		return 1;
	}

    /**
     * True only when msgList has at least one entry and result is non-null with InviteHisInfo.
     */
    private boolean hasInviteHistory(GetInviteHisResult result, ArrayList<ContactMessage> msgList) {
        boolean hasMessage=false;
        if(msgList!=null&&msgList.size()!=0){
			hasMessage=true;
		}
        if(result==null||null==result.getInviteHisInfo())
			hasMessage=false;
        return hasMessage;
    }


	public int proccessInviteFriendResult(boolean success, String errorCode, WiMessage wimsg) {
		Intent intent = getBaseNotifyIntent(wimsg);
		findWiMessageFromMap(wimsg);
		// Only a successful invite is broadcast; a failure just tries to toast the error.
		if (success) {
			toast(CPResourceUtil.getStringContent("tips_friend_invite_successed"));
			sendBroadcast(intent);

		} else {
			toastRetCode(errorCode,CPResourceUtil.getStringContent("tips_invite_friend_failed"));
		}

		return 1;
	}

	public int proccessInviteResultResult(boolean success, WiMessage wimsg) {
		Intent intent = getBaseNotifyIntent(wimsg);

		if (success) {
			toast(CPResourceUtil.getStringContent("tips_invite_disgroup_feedback"));
			// After answering an invitation, the full received history is fetched again from
			// version 0.
			doGetInviteHis(Base.getCurrentUserUaid(), "-1", "", "", 0,false);
		} else {
			toastRetCode(wimsg.getRet(), CPResourceUtil.getStringContent("tips_invite_result_failed"));
		}
		sendBroadcast(intent);
		return 1;
	}

	/**
	 * For example ifConnectedSelf 1 and uaId "u9" look up the key "1_u9".
	 */
	public Boolean checkIfHasDownload(String uaId,int ifConnectedSelf) {
		synchronized (downloadedKeys){
			String downloadKey=ifConnectedSelf+"_"+uaId;
			if (downloadedKeys.containsKey(downloadKey)) {
				return true;
			}
			return false;
		}
	}

	public int doInviteToBeFriend(SSCompany company, String uaId, String name, String noteName,
			String ucoId, String cpnyUserId, String dpt, String title, String memo) {
		InviteFriendRequest request = new InviteFriendRequest(company, uaId, name, noteName, ucoId, cpnyUserId, dpt,
				title,memo);
		int seq = sendRequest(request);
		// The waiting dialog appears only when sendRequest returns 1; doInviteFriendResult,
		// doModifyFriendInfo, doDeleteFriend and the group methods that call showDlg work the same
		// way.
		if (1 == seq) {
			showDlg(CPResourceUtil.getStringId("inviteToBeFriend"),
					268441349);
		}
		return seq;
	}
	
	public int doInviteFriendResult(String uaId, String fromUaId, int stat, int orgId, String companyId) {
		InviteResultRequest request = new InviteResultRequest(uaId, fromUaId, stat, orgId, companyId);
		int seq = sendRequest(request);
		if (1 == seq) {
			showDlg(CPResourceUtil.getStringId("inviteFriendResult"),
					268441350);
		}
		return seq;
	}
	
	/**
	 * The requester's UAId becomes the friend id and the request's target becomes the UAId. Sent
	 * messages always get status 2; received ones get 3 when getIsAgree equals REFUSE, otherwise
	 * 2.
	 */
	public ContactMessage getContactMessage(InviteResultRequest inviteReq,
			boolean isSent, long timestamp) {
		ContactMessage msg = new ContactMessage();
		msg.setTimestamp(timestamp);
		msg.setBusinessType(0);
		msg.setCpyId("-1");
		msg.setFriendId(inviteReq.getUAId());
		msg.setUAId(inviteReq.getToUAId());
		if (isSent) {
			msg.setStatus(2);
		} else {
			msg.setStatus(inviteReq.getIsAgree() == REFUSE ? 3
					: 2);
		}
		return msg;
	}

	/**
	 * itemUaId is stored as the UAId and receiveUaId as the friend id, with the status passed
	 * through unchanged.
	 */
	public ContactMessage getContactMessage(String itemUaId,
			String receiveUaId, int status, long currentTime) {
		ContactMessage msg = new ContactMessage();
		msg.setTimestamp(currentTime);
		msg.setBusinessType(0);
		msg.setCpyId("-1");
		msg.setUAId(itemUaId);
		msg.setFriendId(receiveUaId);
		msg.setStatus(status);
		return msg;
		
	}
	
	public int doGetInviteHis(String itemUaId,String itemCpyId, String receiveUaId,
			String cpyId,	int version, boolean isSilentRequest) {
		// The invitations received by itemUaId, or sent by receiveUaId, newer than version; the
		// result is reported in proccessGetInviteHisResult, so no dialog is shown here.
		GetInviteHisRequest request = new GetInviteHisRequest(itemUaId, itemCpyId, receiveUaId, cpyId, version);
		return sendRequest(request);
	}
	
	public int doModifyFriendInfo(SSStaffContact ssStaffContact) {
		ModifyFriendInfoRequest request = new ModifyFriendInfoRequest(ssStaffContact);
		int seq = sendRequest(request);
		if (1 == seq) {
			showDlg(CPResourceUtil.getStringId("modifyFriendInfo"),
					268441351);
		}
		return seq;
	}

	public int doDeleteFriend(String cpnyUserId) {
		DeleteFriendRequest request = new DeleteFriendRequest(cpnyUserId);

		int seq = sendRequest(request);
		if (1 == seq) {
			showDlg(CPResourceUtil.getStringId("deleteFriend"),
					268441352);
		}
		return seq;
	}

	public int doSearchTUser(String keyWord) {
		// An empty or null keyword is logged and returns -1 without sending anything.
		if (TextUtils.isEmpty(keyWord)) {
			loge("[searchTUser] -- params error : keyword is empty *** ");
			return -1;
		}
		SearchMembersRequest request = new SearchMembersRequest(keyWord);
		int seq = sendRequest(request);
		return seq;
	}

	public int doSendInviteNewUser(ArrayList<UserList> userList, String content) {
		return sendRequest(new InviteNewUserRequest(userList, content));
	}

	public int doGetFriendListRequest() {
		GetFriendListRequest request = new GetFriendListRequest();
		int seq = sendRequest(request);
		return seq;
	}
	
	public int doGetFriendInfo(String cpnyUserId) {
		GetFriendInfoRequest request = new GetFriendInfoRequest(cpnyUserId);
		int seq = sendRequest(request);
		return seq;
	}

	
	public int queryCompanyInvite(String cpnyInfoId, String cpnyInfoSName,
			String cpnyUserId,int pageSize) {
		
		// Returns 0 and leaves processedInviterIds as is when cpnyUserId is empty or the current
		// user's uaid is not valid.
		if (TextUtils.isEmpty(cpnyUserId)
				|| !SCPSystemUtil
						.isValidUaid(Base.getCurrentUserUaid())) {
			return 0;
		}
		// Cleared so that results of the new query are not filtered out by inviters seen in an
		// earlier query.
		processedInviterIds.clear();
		return requestCompanyInvite(cpnyInfoId, cpnyInfoSName, cpnyUserId, 1,pageSize);
	}

	/**
	 * 过滤出联系人单位中未处理过的邀请，并更新邀请红点数
	 */
	public List<InviteInfo> processGetInviteInfoData(ContactsCache cache, List<InviteInfo> mList) {
		// Empty input returns a new empty list and leaves the invite red point unchanged.
		if (mList==null||mList.isEmpty()){
			return new ArrayList<>();
		}
		List<InviteInfo>data=new ArrayList<>();
		List<InviteInfo>clearList=new ArrayList<>();
		InviteInfo item ;
		for (int i = 0; i < mList.size(); i++) {
			item = mList.get(i);
			// Only invitations from the friend company pass, and each inviter id is kept once
			// until queryCompanyInvite clears the list.
			if(SCPSystemUtil.isFriendCompanyId(item.getInviterOrgId())){
				if (!processedInviterIds.contains(item.getInviterBizMateId())){
					processedInviterIds.add(item.getInviterBizMateId());
					data.add(item);
					String friendCpyId = SCPSystemUtil.getFriendCpyId();
					// Inviters with no cached base info in the friend company are the ones counted
					// for the red point.
					if(cache.getContactsBaseInfoByUaId(friendCpyId, item.getInviterBizMateId())==null){
                        clearList.add(item);
					}
				}
			}
		}
		// For example, invites from A, A and B, where B is cached and A is not and has status
		// "INVITED", return A and B and give a count of 1.
		int itemCount	=	countInvitedItems(clearList);
		// The count replaces the stored "invite_num" value instead of adding to it, so an empty
		// clearList sets it to 0.
		RedPointMgr.getInstance().setRedPoint("-1",
				"-9223372036854775804", "invite_num", itemCount, false);
		return data;
	}

	private int requestCompanyInvite(String cpnyInfoId, String cpnyInfoSName,
										 String cpnyUserId, int pageIdx, int pageSize) {
		QueryCompanyInivteRequest request = new QueryCompanyInivteRequest(cpnyInfoId, cpnyInfoSName, cpnyUserId);
		// Page index counts from 1, as queryCompanyInvite always asks for page 1.
		request.setPageIndex(pageIdx);
		request.setPageSize(pageSize);
		return sendRequest(request);
	}

	private int countInvitedItems(List<InviteInfo> pWaitingItems) {
		if(pWaitingItems==null||pWaitingItems.isEmpty()){
			return 0;
		}
		int count=0;
		for (InviteInfo item:pWaitingItems){
			// Exact, case-sensitive match on the status string; null or other statuses are not
			// counted.
			if ("INVITED".equals(item.getInvitationStatus())) {

				count++;
			}
		}
		return count;
	}
	
	private void sendDisGroupNotify(String companyId,String content,long time,long groupId){
		//发送广播，信息变更
		ContactDisGroupNotifyConvers msg = new ContactDisGroupNotifyConvers();
		msg.setCompanyId(companyId);
		msg.setContent(content);
		// The groupId argument is stored as the message type; every caller here passes -12L, the
		// same type id sendRedPointStatus uses.
		msg.setType(groupId);
		msg.setTime(time);
		sendLocalBroadcast("UpdateDisGroupNotifyConvers",JsonTools.bean2Json(msg));
	}
	
	private void sendRedPointStatus(boolean isShow,String companyId){
		ContactRedPointStatus status = new ContactRedPointStatus();
		status.setCompanyId(companyId);
		status.setIsShow(isShow);
		status.setTypeId(-12L);
		// Serialised to JSON and sent as a local broadcast with action "SetRedPointStatus".
		sendLocalBroadcast("SetRedPointStatus", JsonTools.bean2Json(status));
	}
	
	public int doModifyFriendClassify(OrgInfor orgInfor) {
		ModifyFriendClassifyRequest request = new ModifyFriendClassifyRequest(orgInfor);
		int seq = sendRequest(request);
		if (1 == seq) {
			showDlg(CPResourceUtil.getStringId("modifyFriendClassify"),
					268441355);
		}
		return seq;
	}
	public int doDeleteFriendClassify(String classifyId) {
		DeleteFriendClassifyRequest request = new DeleteFriendClassifyRequest(classifyId);
		// Unlike add, modify and change, no waiting dialog is shown for a delete.
		int seq = sendRequest(request);
		return seq;
	}
	
	public int doAddFriendClassify(OrgInfor orgInfor) {
		AddFriendClassifyRequest request = new AddFriendClassifyRequest(orgInfor);
		int seq = sendRequest(request);
		if (1 == seq) {
			showDlg(CPResourceUtil.getStringId("addFriendClassify"),
					268441354);
		}
		return seq;
	}

	public int doChangeFriendClassify(ArrayList<TrfUserList> userLists) {
		ChangeFriendClassifyRequest request = new ChangeFriendClassifyRequest(userLists);
		int seq = sendRequest(request);
		if (1 == seq) {
			showDlg(CPResourceUtil.getStringId("changeFriendClassify"),
					268441353);
		}
		return seq;
	}
	
	
	public int doGetOrgFriendList(String cpyId) {
		GetOrgFriendListRequest request = new GetOrgFriendListRequest();
		// An empty or null cpyId leaves the org id unset on the request.
		if (!TextUtils.isEmpty(cpyId)) {
			request.setOrgId(cpyId);
		}
		int seq = sendRequest(request);
		return seq;
	}

	public void processDownloadUserConnsResult(boolean success,WiMessage wimsg,DownloadUserConnsResult userConnsRes) {
		// Nothing is broadcast on failure, and the user connections extra is added only when the
		// result object is present.
		if(success){
			Intent intent = getBaseNotifyIntent(wimsg);
			if (userConnsRes != null) {
				intent.putExtra("friend_user_conns", JsonTools.bean2Json(userConnsRes.getUserConns()));
			}
			sendBroadcast(intent);
		}
	}

	/**
	 * 批量获取联系人的用户连接信息
	 */
	public int downloadUserConns(ArrayList<String> userList){
		// A null or empty list returns -1 and sends nothing.
		if(userList!=null&&!userList.isEmpty()) {
            return sendRequest(new DownloadUserConnsRequest(userList));
        }
		return -1;
	}

	public int proccessGetFriendClassifyResult(boolean success,WiMessage wimsg,GetFriendClassifyListRequest request) {
		// Reports the load item saved under the response seq with desc
		// "download_companyorganization_friends"; the broadcast with companyId is sent only on
		// success, and 0 is always returned.
		if (success) {
			removeAndNotifyOnLoadItem(wimsg.getSeq(), "download_companyorganization_friends", true, true);
		}else {
			//通知错误
			removeAndNotifyOnLoadItem(wimsg.getSeq(), "download_companyorganization_friends", false, true);
		}
		if (success) {
			Intent intent = getBaseNotifyIntent(wimsg);
			if (request!=null) {
				intent.putExtra("companyId", request.getCpyId());
			}
			sendBroadcast(intent);
		}
		return 0;
	}

	public int proccessGetOrgFriendListResult(boolean success,WiMessage wimsg) {
		return 0;
	}

    @Override
    public void toastRetCode(String error, String defaultText){
        int errorCode = 0;
        // When parsing throws NumberFormatException, the trace is printed and no toast is shown.
        try {
            errorCode = StringUtil.parseInt(error);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        String desc = getServerErrorCode().getErrorCodeDescription(errorCode);
        // Text is shown only when the server code has a known, non-empty description; otherwise
        // nothing is shown at all, including defaultText.
        if(null!=desc&&!desc.isEmpty()){
            getServerErrorCode().showServerErrorCode(error, defaultText);
        }

    }
	/**
	 * 缩略Name
	 * @param name
	 * @param newLength
	 * @return
	 */
	private 	String  abbreviateName(String name,int newLength){
		// Both conditions must hold: a name of 8 characters or fewer, or a newLength within one of
		// the length, is returned unchanged.
		if(name.length()>8&&(newLength< name.length()-1)){
			return name.substring(0,newLength)+"...";
		}
		return name;

	}
}
