/*
 * Builds discussion-group requests, checks their arguments and passes each request to the
 * inherited sendRequest, returning its code unchanged. A failed check logs and returns -1 without
 * sending anything. On a result of 1, most methods also call showDlg with a numeric message type,
 * and each such type also appears in getBussinessMsgTypes. Conversation deletion, notification
 * text, do-not-disturb and red-point changes are not sent as requests. They are serialized to JSON
 * and broadcast inside the process through sendLocalBroadcast, which needs the Context stored by
 * the constructor.
 */
package com.melmetec.tchat.contacts.operation;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.base.BaseOperation;
import com.melmetec.tchat.constants.GroupConstants;
import com.melmetec.tchat.contacts.cache.ContactsCache;
import com.melmetec.tchat.contacts.message.ApplyJoinDisGroupRequest;
import com.melmetec.tchat.contacts.message.BreakDisGroupRequest;
import com.melmetec.tchat.contacts.message.CancelDisGroupManagerRequest;
import com.melmetec.tchat.contacts.message.CreateDisGroupRequest;
import com.melmetec.tchat.contacts.message.DeleteDisGroupMemberRequest;
import com.melmetec.tchat.contacts.message.DeleteGroupMemberRequest;
import com.melmetec.tchat.contacts.message.DisGroupInviteFeedBackRequest;
import com.melmetec.tchat.contacts.message.DownloadJoinedDisGroupListByPageRequest;
import com.melmetec.tchat.contacts.message.DownloadJoinedDisGroupListRequest;
import com.melmetec.tchat.contacts.message.GCUInfor;
import com.melmetec.tchat.contacts.message.GroupConversation;
import com.melmetec.tchat.contacts.message.GroupConvertMessageDnd;
import com.melmetec.tchat.contacts.message.GroupNotifyConvers;
import com.melmetec.tchat.contacts.message.GroupRedPointStatus;
import com.melmetec.tchat.contacts.message.InviteJoinDisGroupRequest;
import com.melmetec.tchat.contacts.message.ModifyDisGroupInfoRequest;
import com.melmetec.tchat.contacts.message.ModifyDisGroupMemberCardRequest;
import com.melmetec.tchat.contacts.message.Paging;
import com.melmetec.tchat.contacts.message.QueryDisGroupInfoRequest;
import com.melmetec.tchat.contacts.message.QueryDisGroupMembersRequest;
import com.melmetec.tchat.contacts.message.QuitDisGroupRequest;
import com.melmetec.tchat.contacts.message.SearchPublicDisGroupListRequest;
import com.melmetec.tchat.contacts.message.SettingDisGroupManagerRequest;
import com.melmetec.tchat.contacts.message.SettingDisGroupRecvTypeRequest;
import com.melmetec.tchat.log.PLog;
import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;
import com.melmetec.tchat.util.StringUtil;

import java.util.ArrayList;

public class DiscussGroupOperation extends BaseOperation{
	
	/**
	 * Only sendLocalBroadcast reads this, to reach LocalBroadcastManager, so it must be non-null
	 * before any of the broadcasting methods run.
	 */
	private Context context;
	
	public DiscussGroupOperation(Context context,ContactsCache cache){
		this.context=context;
	}
	
	/**
	 * No argument is checked; fromMeetingType is copied onto the request before sending. The
	 * dialog appears only when sendRequest returns 1 and isToast is true, and the raw result is
	 * returned in every case.
	 */
	public int doQueryDisGroupInfo(String groupId,boolean isToast, int fromMeetingType)
	{
		QueryDisGroupInfoRequest request = new QueryDisGroupInfoRequest(groupId);
		request.setFromMeetingType(fromMeetingType);
		int result = sendRequest(request);
		if(result==1&&isToast)
		{
			showDlg(CPResourceUtil.getStringId("tips_query_disgroup_info"), false, 268441102);
		}
		
		return result;
	}
	
	/**
	 * Sends the unpaged list request without checking companyId or bussTagID, and shows no dialog.
	 */
	public int doDownloadCompanyGroupListRequest(String companyId,int bussTagID){
		return sendRequest(new DownloadJoinedDisGroupListRequest(companyId, bussTagID));
	}

	
	public int doDownloadCompanyGroupListByPageRequest(String companyId,Paging paging){
		// Only a null paging is rejected. companyId passes through unchecked.
		if(paging==null)
			return -1;
		return sendRequest(new DownloadJoinedDisGroupListByPageRequest(companyId, paging));
	}
	
	public int doCreateGroupRequest(String companyId,int groupType, String groupName,ArrayList<GCUInfor> list,String remark){
		// The checks run in a fixed order and the first failure wins. With an invalid groupType
		// and an empty name, only the type error is logged before -1 is returned. companyId and
		// remark are never checked.
		if(!GroupConstants.DisGroupType.isVaildType(groupType))
		{
			loge("[doCreateGroupRequest] -- params error : groupType is invaild gruop type: "+ groupType+"");
			return -1;
		}
		if(TextUtils.isEmpty(groupName)){
			loge("[doCreateGroupRequest] -- params error : gruopName is empty *** ");
			return -1;
		}
		if(list==null||list.isEmpty()){
			loge("[doCreateGroupRequest] -- params error : group members list is empty *** ");
			return -1;
		}
		
		CreateDisGroupRequest request = new CreateDisGroupRequest(
				companyId,groupType,groupName, list,remark);
		
		int ret = sendRequest(request);
		// Unlike most methods here, there is no isToast flag, so every successful send shows the
		// creation dialog.
		if(ret == 1)
		{
			showDlg(CPResourceUtil.getStringId("tips_disgroup_create"), false, 268441089);
		}
		return ret;
	}
	
	public int doInviteJoinGroup(String groupId,ArrayList<GCUInfor> list, boolean isToast){
		// A null or empty member list returns -1 before any request is built; groupId is not
		// checked.
		if(list==null||list.isEmpty()){
			loge("[doInviteJoinGroup] -- params error : group members list is empty *** ");
			return -1;
		}
		int ret = sendRequest(new InviteJoinDisGroupRequest(groupId, list));
		if(ret == 1 && isToast)
		{
			showDlg(CPResourceUtil.getStringId("tips_invite_disgroup"), false, 268441091);
		}
		return ret;
	}
	
	
	public int doApplyJoinGroup(String companyId, String groupId, String remark,boolean isToast){
		// companyId, groupId and remark go straight into the request without validation.
		int ret = sendRequest(new ApplyJoinDisGroupRequest(companyId, groupId,remark));
		if(ret==1&& isToast){
			showDlg(CPResourceUtil.getStringId("tips_apply_disgroup"), false, 268441090);
		}
		return ret;
	}
	
	public int doQuitGroupRequest(String groupId){
		int ret = sendRequest(new QuitDisGroupRequest(groupId));
		// As with creation, every successful send shows the quitting dialog.
		if(ret==1){
			showDlg(CPResourceUtil.getStringId("tips_quiting_group"), false, 268441094);
		}
		return ret;
	}
	
	public int doDeleteGroupMemberRequest(String groupId,String uaId){
		// Only uaId is validated, through isValidUaid; groupId is only logged. This path logs at
		// debug level, while the list-based checks above log at error level.
		if(!SCPSystemUtil.isValidUaid(uaId))
		{
			logd("[doDeleteGroupMemberRequest] -- params error : groupId : "+groupId+", delUaid : "+uaId);
			return -1;
		}
		
		// Sends the single-member DeleteGroupMemberRequest, which is a different message from the
		// DeleteDisGroupMemberRequest used by doDeleteGroupMembers.
		int ret = sendRequest(new DeleteGroupMemberRequest(groupId,uaId));
		if(ret==1){
			showDlg(CPResourceUtil.getStringId("tips_group_delete_user"), false, 268437251);
		}
		return ret;
	}

	public int doModifyGroupRequest(String groupId, String groupName,int groupType,boolean isToast){
		// Only the name is required to be non-empty; groupType goes into ModifyDisGroupInfoRequest
		// without the isVaildType check used at creation.
		if(TextUtils.isEmpty(groupName)){
			logd("[doModifyGroupRequest] -- params error : groupId : "+groupId+", groupName : "+groupName);
			return -1;
		}
		
		int ret = sendRequest(new ModifyDisGroupInfoRequest(groupId,groupName,groupType));
		if(ret == 1 && isToast){
			showDlg(CPResourceUtil.getStringId("tips_disgroup_modify"), false, 268441095);
		}
		return ret;
	}
	
	
	public int doQueryDisGroupUser(String groupId, String lastUaId, long lastTimeVal, boolean istoast){
		// lastUaId and lastTimeVal are passed into the members request unchanged, with no checks.
		int ret = sendRequest(new QueryDisGroupMembersRequest(groupId, lastUaId, lastTimeVal));
		if(ret==1&&istoast){
			showDlg(CPResourceUtil.getStringId("tips_query_disgroup_member"), false, 268441103);
		}
		return ret;
	}
	
	public int doDeleteGroupMembers(String groupId,ArrayList<String> members, boolean isToast){
		// Rejects a null or empty member list with -1 before sending.
		if(members==null||members.isEmpty()){
			loge("[doDeleteGroupMembers] -- params error : group members list is empty *** ");
			return -1;
		}
		int ret = sendRequest(new DeleteDisGroupMemberRequest(groupId, members));
		if(ret==1 && isToast)
		{
			showDlg(CPResourceUtil.getStringId("tips_delmember_disgroup"), false, 268441093);
		}
		return ret;
	}
	
	public int doDismissDisGroupRequest(String groupId, boolean isToast)
	{
		int ret = sendRequest(new BreakDisGroupRequest(groupId));
		if(ret==1 && isToast)
		{
			showDlg(CPResourceUtil.getStringId("tips_dismiss_disgroup"), false, 268441101);
		}
		return ret;
	}
	
	public int doSetMsgReceiveTypeRequest(String groupId, int groupMsgType)
	{
		// An invalid receive type returns -1. A valid one is sent, and on success the dialog is
		// always shown.
		if(!GroupConstants.GroupMsgNotifyType.isVaildRecvType(groupMsgType))
		{
			logd("[doSetMsgReceiveTypeRequest] -- params error : groupId : "+groupId+", groupMsgType : "+groupMsgType);
			return -1;
		}
		
		int ret = sendRequest(new SettingDisGroupRecvTypeRequest(groupId, groupMsgType));
		if(ret==1)
		{
			showDlg(CPResourceUtil.getStringId("we_are_set"), false, 268441098);
		}
		return ret;
	}
	
	/**
	 * @param isToast 是否弹出提示框
	 */
	public int doModifyDisGroupMemberCardRequest(String groupId,String uaId, String card, boolean isToast)
	{
		int ret = sendRequest(new ModifyDisGroupMemberCardRequest(groupId,uaId, card));
		if(ret==1&&isToast)
		{
			showDlg(CPResourceUtil.getStringId("tips_modify_disgroup_membercard"), false, 268441096);
		}
		return ret;
	}

	/**
	 * 邀请反馈
	 */
	public int inviteFeedBack(String groupId,int result, String uuIdList,boolean isToast)
	{
		// result and uuIdList are sent as given. On success, the dialog call passes an empty
		// string as its text argument, where the other methods pass a string resource id.
		int rst = sendRequest(new DisGroupInviteFeedBackRequest(
				groupId,result, uuIdList));
		if(rst==1 && isToast)
		{
			showDlg("", false, 268441092);
		}
		return rst;
	}
	
	/**
	 * 搜索公开群组
	 */
	public int searchPublicGroupList(String companyId, String keyword, boolean isToast)
	{
		// An empty or null keyword returns -1 at once; companyId is not checked.
		if(TextUtils.isEmpty(keyword)) return -1;

		int ret = sendRequest(new SearchPublicDisGroupListRequest(companyId, keyword));
		if(ret==1&&isToast)
		{
			showDlg(CPResourceUtil.getStringId("tips_query_disgroup_public"), false, 268441106);
		}
		return ret;
	}
	
	/**
	 * 设置群管理员
	 */
	public int doSetDisGroupManagerRequest(String groupId, final ArrayList<String> uaIds,
			boolean isToast)
	{
		// The size()<=0 test is just an emptiness check, so null and empty lists both return -1.
		if(uaIds==null||uaIds.size()<=0)
			return -1;
		
		int ret = sendRequest(new SettingDisGroupManagerRequest(groupId, uaIds));
		if(ret==1&&isToast)
		{
			showDlg(CPResourceUtil.getStringId("tips_setting_disgroup_manager"), false, 268441099);
		}
		return ret;
	}
	
	/**
	 * 取消群管理员
	 */
	public int doCancelDisGroupManagerRequest(String groupId, final ArrayList<String> uaIds,
			boolean isToast)
	{
		// Same guard as doSetDisGroupManagerRequest: a null or empty uaIds returns -1 before
		// sending.
		if(uaIds==null||uaIds.size()<=0)
			return -1;
		
		int ret = sendRequest(new CancelDisGroupManagerRequest(groupId, uaIds));
		if(ret==1&&isToast)
		{
			showDlg(CPResourceUtil.getStringId("tips_cancel_disgroup_manager"), false, 268441100);
		}
		return ret;
	}

	/**
	 * If StringUtil.parseInt throws NumberFormatException, the method logs under TAG and shows
	 * nothing. Otherwise the server error is shown only when getErrorCodeDescription has a
	 * non-empty text for that code, and showServerErrorCode receives the original string, not the
	 * parsed int.
	 */
	@Override
	public void toastRetCode(String ret, String msg) {
		int errorCode;
		try {
			errorCode = StringUtil.parseInt(ret);
		} catch (NumberFormatException e) {
			PLog.e(TAG, e.toString());
			return;
		}
		String errorcodeDesc = getServerErrorCode().getErrorCodeDescription(errorCode);
		if(errorcodeDesc!=null&&!errorcodeDesc.isEmpty())
			getServerErrorCode().showServerErrorCode(ret);
	}
	/**
	 * Returns the same freshly built array whatever msgType is. It covers every showDlg type used
	 * in this class plus further codes.
	 */
	@Override
	public int[] getBussinessMsgTypes(int msgType)
	{
		return new int[] { 
				268441098, 268441089, 268441090, 268441091, 268441092, 268441093, 268441095, 268441101,
				268441102, 268441103, 268441106, 268441094, 268441105, 268441104, 268441099, 268441100, 268441096,
				536876801, 536876802, 536876803, 536876804, 536876805, 536876806, 536876807, 536876816, 536876818,
				536876817, 536876819, 268435593, 268437251};
	}
	/**
	 * Forwards the intent unchanged to the inherited sendBroadcast, not to the local broadcast
	 * manager.
	 */
	@Override
	public void notifyUI(Intent intent) {
		sendBroadcast(intent);
	}
	
	/**
	 * 删除会话
	 */
	public void deleteConversation(final String companyId,final String conversId,final boolean isGroup){
		// The three values are packed into a GroupConversation bean and sent as JSON under action
		// GroupDeleteConversation.
		GroupConversation groupConversation = new GroupConversation();
		groupConversation.setCompanyId(companyId);
		groupConversation.setConversId(conversId);
		groupConversation.setIsGroup(isGroup);
		sendLocalBroadcast("GroupDeleteConversation", JsonTools.bean2Json(groupConversation));
	}
	
	/**
	 * 讨论组通知
	 */
	public void updateDisGroupNotifyConvers(final String conversId,final String content,final long time,final long type){
		// All four arguments are copied into a GroupNotifyConvers bean, which is broadcast as JSON
		// under UpdateDisGroupNotifyConvers.
		GroupNotifyConvers convers = new GroupNotifyConvers();
		convers.setCompanyId(conversId);
		convers.setContent(content);
		convers.setTime(time);
		convers.setType(type);
		sendLocalBroadcast("UpdateDisGroupNotifyConvers", JsonTools.bean2Json(convers));
	}
	
	/**
	 * 设置讨论组 会话免打扰
	 */
	public void updateConvertMessageDnd(final String companyId,final String conversId,final int dnd,final boolean isGroup){
		// dnd is stored as the bean's status, and the JSON is broadcast under
		// GroupUpdateConvertMessageDnd.
		GroupConvertMessageDnd groupConvertMessageDnd = new GroupConvertMessageDnd();
		groupConvertMessageDnd.setCompanyId(companyId);
		groupConvertMessageDnd.setConversId(conversId);
		groupConvertMessageDnd.setStatus(dnd);
		groupConvertMessageDnd.setIsGroup(isGroup);
		sendLocalBroadcast("GroupUpdateConvertMessageDnd", JsonTools.bean2Json(groupConvertMessageDnd));
	}
	

	/**
	 * 设置小红点状态
	 */
	public void setRedPointStatus(boolean isShow,final String companyId){
		// Same as the three-argument overload but with typeId fixed at -11L.
		GroupRedPointStatus groupRedPointStatus = new GroupRedPointStatus();
		groupRedPointStatus.setCompanyId(companyId);
		groupRedPointStatus.setIsShow(isShow);
		groupRedPointStatus.setTypeId(-11L);
		sendLocalBroadcast("SetRedPointStatus", JsonTools.bean2Json(groupRedPointStatus));
	}
	
	public void setRedPointStatus(boolean isShow,final String companyId,final long typeId){
		GroupRedPointStatus groupRedPointStatus = new GroupRedPointStatus();
		groupRedPointStatus.setCompanyId(companyId);
		groupRedPointStatus.setIsShow(isShow);
		groupRedPointStatus.setTypeId(typeId);
		sendLocalBroadcast("SetRedPointStatus", JsonTools.bean2Json(groupRedPointStatus));
	}
	
	
	/**
	 * Receivers must read the JSON from the COMMPENT_MSG_INTENT_DATA extra. LocalBroadcastManager
	 * delivers only to receivers registered in this process.
	 */
	public void sendLocalBroadcast(String aciton,String json){
		Intent intent = new Intent();
		intent.setAction(aciton);
		intent.putExtra("COMMPENT_MSG_INTENT_DATA", json);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
	/**
	 * Used as the log tag when toastRetCode fails to parse a code.
	 */
	public static final String TAG = "DiscussGroupOperation";
}
