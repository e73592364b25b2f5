/*
 * Stores discussion-group data in local DAO tables reached through the inherited
 * mContactRoomDbHelper: group info rows, per-group detail rows, member rows, notification rows and
 * a per-group show-nickname flag. Public methods turn message beans such as GroupInfor,
 * DisGroupInfo, QueryGroupResult.UserInfor and DisGroupAnnoInfo into entities through the private
 * fill helpers, and turn entities back into beans through the parse helpers. Every DAO-backed
 * method fetches its DAO first and returns 0, null, "0" or "" when that DAO is null. Deleting a
 * group cascades from info to detail to members, and group deletes and renames also send a local
 * broadcast with a JSON payload about the conversation. When reading a group, its member count is
 * recomputed from the member table, and the stored count is used only when that table has no rows
 * for the group.
 */
package com.melmetec.tchat.contacts.db;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melmetec.tchat.base.PinyinManager;
import com.melmetec.tchat.business.define.Base;
import com.melmetec.tchat.constants.GroupConstants;
import com.melmetec.tchat.contacts.db.room.IContactRoomDbHelper;
import com.melmetec.tchat.contacts.db.room.dao.DisgroupAnnoInfoDao;
import com.melmetec.tchat.contacts.db.room.dao.DisgroupDetailDao;
import com.melmetec.tchat.contacts.db.room.dao.DisgroupInfoDao;
import com.melmetec.tchat.contacts.db.room.dao.DisgroupMemberDao;
import com.melmetec.tchat.contacts.db.room.dao.DisgroupNickNameDao;
import com.melmetec.tchat.contacts.db.room.entity.DisgroupAnnoInfoEntity;
import com.melmetec.tchat.contacts.db.room.entity.DisgroupDetailEntity;
import com.melmetec.tchat.contacts.db.room.entity.DisgroupInfoEntity;
import com.melmetec.tchat.contacts.db.room.entity.DisgroupMemberEntity;
import com.melmetec.tchat.contacts.db.room.entity.DisgroupNicknameEntity;
import com.melmetec.tchat.contacts.message.ApplyJoinDisGroupRequest;
import com.melmetec.tchat.contacts.message.DisGroupAnnoInfo;
import com.melmetec.tchat.contacts.message.DisGroupInviteFeedBackRequest;
import com.melmetec.tchat.contacts.message.DisGroupMemberInfo;
import com.melmetec.tchat.contacts.message.GroupConversationName;
import com.melmetec.tchat.contacts.message.GroupConversationRecord;
import com.melmetec.tchat.contacts.message.GroupListInfo;
import com.melmetec.tchat.contacts.message.QueryDisGroupInfoResult;
import com.melmetec.tchat.contacts.message.ReceiveDiscussDel;
import com.melmetec.tchat.contacts.message.ReceiveDiscussDismiss;
import com.melmetec.tchat.contacts.message.ReceiveDiscussInviteConfirm;
import com.melmetec.tchat.contacts.message.ReceiveDiscussInviteResult;
import com.melmetec.tchat.db.constants.DBLog;
import com.melmetec.tchat.disgroup.message.DisGroupInfo;
import com.melmetec.tchat.disgroup.message.GroupInfor;
import com.melmetec.tchat.disgroup.message.QueryGroupResult;
import com.melmetec.tchat.message.WiMessage;
import com.melmetec.tchat.util.JsonTools;
import com.melmetec.tchat.util.SCPSystemUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * 讨论组数据库操作
 */
public class DbHelperDisGroups extends DbHelperVersionsDisGroup implements IGroupDbHelper {

	/**
	 * Tag passed to DBLog.loge by every error log in this class.
	 */
	private static String CLASS_NAME = "DbHelperDisGroups";
	
	/**
	 * Used only to get the LocalBroadcastManager instance in sendLocalBroadcast.
	 */
	private Context context = null;
	
	/**
	 * Monitor held only by deleteDisGroupMembers and by the detail-save block of
	 * updateDisGroupDetailInfo, so those multi-step writes do not interleave with each other; all
	 * other methods run without it.
	 */
	private final Object dbLock = new Object();

	/**
	 * The Room helper goes to the superclass; every DAO lookup in this class then goes through the
	 * inherited mContactRoomDbHelper.
	 */
	public DbHelperDisGroups(Context context, IContactRoomDbHelper roomDbHelper) {
		super(roomDbHelper);
		this.context = context;
	}
	/**
	 * 发送会话删除的广播
	 * @param cpyId  公司号
	 * @param sessionId  会话id
	 * @param isGroup  是否群组
	 * */
	private void deleteConversationRecord(String cpyId, String sessionId, boolean isGroup){
		// The group id travels in the uaid field of the record, and the JSON form of the record is
		// the broadcast payload under the "DeleteConversationRecord" action.
		GroupConversationRecord record = new GroupConversationRecord();
		record.setCompanyId(cpyId);
		record.setUaid(sessionId);
		record.setIsGroup(isGroup);
		String json = JsonTools.bean2Json(record);
		sendLocalBroadcast("DeleteConversationRecord", json);
	}
	/**
	 * 删除群详情记录
	 * @param groupId 群ID
	 * @return 删除条数
	 * */
	private int deleteGroupDetailInfo(String groupId){
		// Returns the number of detail rows deleted plus the number of member rows deleted, e.g. a
		// group with one detail row and five members gives 6; returns 0 without deleting anything
		// when the detail DAO is missing.
		DisgroupDetailDao dao = mContactRoomDbHelper.getDisgroupDetailDao();
		if (dao == null)
			return 0;
		// "-1" works as a wildcard: the detail delete is skipped and counts 0, but
		// deleteGroupMember still receives uaid "-1" and so removes every member row of the group.
		return (!Objects.equals( groupId, "-1") ? dao.deleteGroupDetail(groupId) : 0)
				+ deleteGroupMember(groupId, "-1");
	}
	/**
	 * 删除群详情列表
	 * @param groupIds  群ID
	 * @return 删除条数
	 * */
	private int deleteGroupDetailInfoList(List<String> groupIds){
		// Batch form of deleteGroupDetailInfo with no "-1" handling: detail rows for all ids are
		// deleted first, then their members through deleteGroupMemberList, and the two counts are
		// summed.
		DisgroupDetailDao dao = mContactRoomDbHelper.getDisgroupDetailDao();
		if (dao == null)
			return 0;
		return dao.deleteGroupDetailList(groupIds)
				+ deleteGroupMemberList(groupIds);
	}
	/**
	 * 删除群列表
	 * @param disgroupInfoDao 群信息数据访问接口
	 * @param companyId 公司ID
	 * @param groupIds  群ID
	 * @return 删除条数
	 * */
	private int deleteGroupList(DisgroupInfoDao disgroupInfoDao,String companyId,List<String> groupIds){
       // Deletes the company-scoped info rows, then the details and members of the same ids. The
       // DAO is passed in and not null-checked here, because deleteGroupInfoList checks it before
       // calling with each batch of up to 100 ids.
       return   disgroupInfoDao.deleteGroupInfoList(companyId, groupIds)
				+ deleteGroupDetailInfoList(groupIds);
	}
	/**
	 * 填充讨论组详情信息
	 * @param groupId 群ID
	 * @param bean 群详情信息
	 * @return 群详情实体对象
	 * */
	private DisgroupDetailEntity fillDisGroupDetail(String groupId, QueryDisGroupInfoResult bean) {
		// Copies only the creator company, creator uaid, creation date and level into a new detail
		// entity; a null bean is logged and gives null.
		if (bean == null) {
			DBLog.loge(null, CLASS_NAME, "fillDisGroupDetail", "[fillDisGroupDetail] -- params error : bean == null *** ");
			return null;
		}
		DisgroupDetailEntity entity = new DisgroupDetailEntity();
		entity.setGroupId(groupId);
		entity.setGroupCrtCpyId(bean.getgCrtCpyId());
		entity.setGroupCrtUAId(bean.getgCrtUAId());
		entity.setGroupCrtDate(bean.getgCrtDate());
		entity.setGroupLevel(bean.getgLevel());
		return entity;
	}
	/**
	 * 填充群信息
	 * @param companyId 公司ID
	 * @param infor 群列表信息
	 * @return 群信息实体对象
	 * */
	private DisgroupInfoEntity fillGroupInfor(String companyId, GroupInfor infor) {
		// Maps a server group bean to an info row for companyId; a null bean is logged and gives
		// null, which updateDisGroupInfoList skips.
		if (infor == null) {
			DBLog.loge(null, CLASS_NAME, "fillGroupInfor", "[fillGroupInfor] -- params error : infor is null *** ");
			return null;
		}
		DisgroupInfoEntity groupInfo = new DisgroupInfoEntity();
		groupInfo.setCompanyId(companyId);
		// Only DisGroupInfo carries a discussion type, so for a plain GroupInfor the entity keeps
		// its default disType.
		if (infor instanceof DisGroupInfo) // 讨论组
			groupInfo.setDisType(((DisGroupInfo) infor).getGroupType());
		groupInfo.setGroupId(infor.getgId());
		groupInfo.setGroupType(infor.getgType());
		groupInfo.setMstpGId(infor.getMstpGId());
		String groupName=infor.getgName();
		groupInfo.setGroupName(groupName);
		// Pinyin is recomputed from the name on every save, so the stored pinyin column follows
		// the latest name.
		groupInfo.setNamePinyin(PinyinManager.getPinyinManager().getPinyin(groupName));
		// 消息类型只允许 1 或 2，其余按 1 处理
		if (infor.getgMsgType() != 1
				&& infor.getgMsgType() != 2)
			infor.setgMsgType(1);
		// The normalization above writes back into the caller's bean, so a message type of 0, for
		// example, becomes 1 both here and in the passed infor.
		groupInfo.setGroupMsgType(infor.getgMsgType());
		groupInfo.setGroupUserNum(infor.getgUserNum());
		groupInfo.setFromMeetingChatType(infor.getFromMeetingChatType());
		// The boolean is stored as 1 or 0; the parse methods read it back as value == 1.
		groupInfo.setIsShowRedPoint((infor.isShowRedPoint()?1:0));
		return groupInfo;
	}
	/**
	 * 填充群成员信息
	 * @param infor 群成员信息
	 * @param groupId 群ID
	 * @return 群成员实体
	 * */
	private DisgroupMemberEntity fillGroupMember(QueryGroupResult.UserInfor infor, String groupId) {
		// Builds a member row for groupId from a server member bean; a null bean is logged and
		// gives null, which the save methods skip.
		if (infor == null) {
			DBLog.loge(null, CLASS_NAME, "fillGroupMember", "[fillGroupMember] -- params error : info == null *** ");
			return null;
		}
		DisgroupMemberEntity entity = new DisgroupMemberEntity();
		entity.setGroupId(groupId);
		entity.setUaid(infor.getUAId());
		entity.setGroupUsername(infor.getgUName());
		entity.setIsGroupMgr(infor.getIsGMgr());
		entity.setIsSilc(infor.getIsSilc());
		entity.setInviteStatus(infor.getInviteResult());
		// Manager flag to level mapping: isGMgr 1 gives level 2, isGMgr 2 gives level 1, anything
		// else gives 0. parseDisGroupMembers applies the inverse.
		if (infor.getIsGMgr() == 1)
			entity.setDisgroupLevel(2);
		else if (infor.getIsGMgr() == 2)
			entity.setDisgroupLevel(1);
		else
			entity.setDisgroupLevel(0);
		return entity;
	}

	/**
	 * 根据群ID查询公司ID
	 * @param groupId 群ID 
	 * @return String  公司ID
	 * */
	private String getCpyIdByGroupId(String groupId) {
		// Falls back to "0" when the DAO is missing; deleteGroupInfo(String) passes the result to
		// SCPSystemUtil.isValidCompanyId before deleting.
		DisgroupInfoDao disgroupInfoDao = mContactRoomDbHelper.getDisgroupInfoDao();
		if (disgroupInfoDao == null)
			return "0";
		return disgroupInfoDao.getCompanyId(groupId);
	}

	/**
	 * 解析讨论组列表
	 * @param disGroupInfoList  群实体列表
	 * @return ArrayList<DisGroupInfo>  讨论组对象列表
	 * */
	private ArrayList<DisGroupInfo> parseDisGroupInfoList(List<DisgroupInfoEntity> disGroupInfoList) {
		// Always returns a list, empty for null or empty input. Each entity triggers its own
		// getGroupMembersCount call, which loads that group's full member list.
		ArrayList<DisGroupInfo> groupInfoList = new ArrayList<DisGroupInfo>();
		if (disGroupInfoList != null && disGroupInfoList.size() > 0) {
			for (DisgroupInfoEntity disgroupInfoEntity : disGroupInfoList) {
				DisGroupInfo disGroupInfo = new DisGroupInfo();
				disGroupInfo.setgId(disgroupInfoEntity.getGroupId());
				disGroupInfo.setgType(disgroupInfoEntity.getGroupType());
				disGroupInfo.setMstpGId(disgroupInfoEntity.getMstpGId());
				disGroupInfo.setgName(disgroupInfoEntity.getGroupName());
				String namePinyin = disgroupInfoEntity.getNamePinyin();
				if (namePinyin != null) {
					disGroupInfo.setNamePinyin(namePinyin);
				}
				int type = disgroupInfoEntity.getFromMeetingChatType();
				disGroupInfo.setFromMeetingChatType(type);
				// fromMeetingChatType 2 sets ext0 to "meeting" and 3 sets "telmeeting"; other
				// values leave ext0 unset. parseGroupInforEntity and praseDisGroupInfo use the
				// same mapping.
				if (type == 2) {
					disGroupInfo.setExt0("meeting");
				}else if(type == 3){
					 disGroupInfo.setExt0("telmeeting");
				}

				disGroupInfo.setgMsgType(disgroupInfoEntity.getGroupMsgType());
				disGroupInfo.setDisType(disgroupInfoEntity.getDisType());
				disGroupInfo.setGroupUserVersion(disgroupInfoEntity.getGroupUserVersion());
				// The live member count wins when positive. With 3 member rows the bean shows 3
				// whatever the stored number is; with no rows and a stored groupUserNum of 12 it
				// shows 12.
				int userNum = getGroupMembersCount(disGroupInfo.getgId());
				if (userNum > 0) {
					disGroupInfo.setgUserNum(userNum);
				} else {
					disGroupInfo.setgUserNum(disgroupInfoEntity.getGroupUserNum());
				}
				disGroupInfo.setShowRedPoint(disgroupInfoEntity.getIsShowRedPoint()==1);
				groupInfoList.add(disGroupInfo);
			}
		}
		return groupInfoList;
	}
	/**
	 * 解析群成员列表
	 * @param groupMembers  群成员实体列表
	 * @return ArrayList<QueryGroupResult.UserInfor>  群成员列表
	 * */
	private ArrayList<QueryGroupResult.UserInfor> parseDisGroupMembers(List<DisgroupMemberEntity> groupMembers) {
		// Converts rows back with the inverse of the fillGroupMember mapping (level 1 gives isGMgr
		// 2, level 2 gives isGMgr 1, otherwise 0). Unlike parseGroupMembers it does not copy the
		// invite status.
		ArrayList<QueryGroupResult.UserInfor> baseBeans = new ArrayList<QueryGroupResult.UserInfor>();
		if (groupMembers != null && groupMembers.size() > 0) {
			for (DisgroupMemberEntity disgroupMemberEntity : groupMembers) {
				QueryGroupResult.UserInfor userInfo = new QueryGroupResult.UserInfor();
				userInfo.setgUName(disgroupMemberEntity.getGroupUsername());
				int level = disgroupMemberEntity.getDisgroupLevel();
				if (level == 1)
					userInfo.setIsGMgr(2);
				else if (level == 2)
					userInfo.setIsGMgr(1);
				else
					userInfo.setIsGMgr(0);
				userInfo.setIsSilc(disgroupMemberEntity.getIsSilc());
				userInfo.setUAId(disgroupMemberEntity.getUaid());
				baseBeans.add(userInfo);
			}
		}
		return baseBeans;
	}
	/**
	 * 解析讨论组通知信息
	 * @param groupAnnoInfo  讨论组通知实体对象
	 * @return DisGroupAnnoInfo 讨论组通知信息对象
	 * */
	private DisGroupAnnoInfo parseDisGroupOperationInfor(DisgroupAnnoInfoEntity groupAnnoInfo) {
		// Null in gives null out; otherwise a field-by-field copy of the notification row.
		if (groupAnnoInfo == null)
			return null;
		DisGroupAnnoInfo bean = new DisGroupAnnoInfo();
		bean.setgId(groupAnnoInfo.getGroupId());
		bean.setActionType(groupAnnoInfo.getActionType());
		bean.setContent(groupAnnoInfo.getContent());
		bean.setCreateTime(groupAnnoInfo.getCreateTime());
		bean.setMsgFromType(groupAnnoInfo.getMsgFromType());
		bean.setResult(groupAnnoInfo.getResult());
		bean.setgName(groupAnnoInfo.getGroupName());
		bean.setCompanyId(groupAnnoInfo.getCompanyId());
		bean.setOptUAID(groupAnnoInfo.getOptUAID());
		bean.setNotifyDesc(groupAnnoInfo.getNotifyDesc());
		bean.setOptName(groupAnnoInfo.getOptName());
		return bean;
	}
	/**
	 * 解析讨论组通知信息列表
	 * @param groupAnnoInfoList  讨论组通知实体集
	 * @return ArrayList<DisGroupAnnoInfo> 讨论组通知信息集
	 * */
	private ArrayList<DisGroupAnnoInfo> parseDisGroupOperationInforList(
			List<DisgroupAnnoInfoEntity> groupAnnoInfoList) {
		// Returns null, not an empty list, for null or empty input, so callers of
		// getGroupNotifications must handle null.
		if (groupAnnoInfoList == null || groupAnnoInfoList.size() == 0)
			return null;
		ArrayList<DisGroupAnnoInfo> baseBeans = new ArrayList<DisGroupAnnoInfo>();
		for (DisgroupAnnoInfoEntity disgroupAnnoInfoEntity : groupAnnoInfoList) {
			DisGroupAnnoInfo bean = parseDisGroupOperationInfor(disgroupAnnoInfoEntity);
			baseBeans.add(bean);
		}
		return baseBeans;
	}
	/**
	 * 解析群信息
	 * @param entity  群实体
	 * @return GroupInfor 群信息
	 * */
	private GroupInfor parseGroupInforEntity(DisgroupInfoEntity entity) {
		// Builds a plain GroupInfor; unlike praseDisGroupInfo it does not copy disType or
		// groupUserVersion. Null input gives null, which getGroupInfor passes on.
		if (entity == null)
			return null;
		GroupInfor bean = new GroupInfor();
		bean.setgId(entity.getGroupId());
		bean.setgType(entity.getGroupType());
		bean.setMstpGId(entity.getMstpGId());
		bean.setgName(entity.getGroupName());
		bean.setgMsgType(entity.getGroupMsgType());
		String namePinyin = entity.getNamePinyin();
		if (namePinyin != null) {
			bean.setNamePinyin(namePinyin);
		}
		bean.setShowRedPoint(entity.getIsShowRedPoint()==1);

		// Same rule as in the list parser: the live member count when positive, otherwise the
		// stored groupUserNum.
		int userNum = getGroupMembersCount(bean.getgId());
		if (userNum > 0) {
			bean.setgUserNum(userNum);
		} else {
			bean.setgUserNum(entity.getGroupUserNum());
		}
		int type = entity.getFromMeetingChatType();
		bean.setFromMeetingChatType(type);
		if (type == 2) {
			bean.setExt0("meeting");
		} else if (type == 3) {
			bean.setExt0("telmeeting");
		}
		return bean;
	}
	/**
	 * 解析群成员信息
	 * @param groupMembers  群成员实体集
	 * @return ArrayList<QueryGroupResult.UserInfor> 群成员列表
	 * */
	private ArrayList<QueryGroupResult.UserInfor> parseGroupMembers(List<DisgroupMemberEntity> groupMembers) {
		// Copies the stored isGroupMgr column as it is, without the level mapping, and also copies
		// the invite status.
		ArrayList<QueryGroupResult.UserInfor> baseBeans = new ArrayList<QueryGroupResult.UserInfor>();
		if (groupMembers != null && groupMembers.size() > 0) {
			for (DisgroupMemberEntity disgroupMemberEntity : groupMembers) {
				QueryGroupResult.UserInfor userBasicInfor = new QueryGroupResult.UserInfor();
				userBasicInfor.setgUName(disgroupMemberEntity.getGroupUsername());
				userBasicInfor.setIsGMgr(disgroupMemberEntity.getIsGroupMgr());
				userBasicInfor.setIsSilc(disgroupMemberEntity.getIsSilc());
				userBasicInfor.setUAId(disgroupMemberEntity.getUaid());
				userBasicInfor.setInviteResult(disgroupMemberEntity.getInviteStatus());
				baseBeans.add(userBasicInfor);
			}
		}
		return baseBeans;
	}
	/**
	 * 解析讨论组
	 * @param entity  讨论组实体
	 * @return DisGroupInfo 讨论组
	 * */
	private DisGroupInfo praseDisGroupInfo(DisgroupInfoEntity entity) {
		// Has no null check; getDisGroupBasicInfo returns early on a missing row before calling
		// it.
		DisGroupInfo disGroupInfo = new DisGroupInfo();
		disGroupInfo.setgId(entity.getGroupId());
		disGroupInfo.setgType(entity.getGroupType());
		disGroupInfo.setMstpGId(entity.getMstpGId());
		disGroupInfo.setgName(entity.getGroupName());
		disGroupInfo.setgMsgType(entity.getGroupMsgType());
		disGroupInfo.setDisType(entity.getDisType());
		disGroupInfo.setGroupUserVersion(entity.getGroupUserVersion());
		String namePinyin = entity.getNamePinyin();
		if (namePinyin != null) {
			disGroupInfo.setNamePinyin(namePinyin);
		}
		disGroupInfo.setShowRedPoint(entity.getIsShowRedPoint()==1);

		int userNum = getGroupMembersCount(disGroupInfo.getgId());
		if (userNum > 0) {
			disGroupInfo.setgUserNum(userNum);
		} else {
			disGroupInfo.setgUserNum(entity.getGroupUserNum());
		}
		int type = entity.getFromMeetingChatType();
		disGroupInfo.setFromMeetingChatType(type);
		if (type == 2) {
			disGroupInfo.setExt0("meeting");
		} else if (type == 3) {
			disGroupInfo.setExt0("telmeeting");
		}
		return disGroupInfo;
	}

	/**发送本地广播
	 * @param strAction  类型
	 * @param strData 数据
	 * */
	private void sendLocalBroadcast(String strAction, String strData) {
        // The payload goes under the extra key "COMMPENT_MSG_INTENT_DATA"; LocalBroadcastManager
        // delivers it only to receivers in this app process.
        Intent intent = new Intent();
        intent.setAction(strAction);
        intent.putExtra("COMMPENT_MSG_INTENT_DATA", strData);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
	/**设置群通知
	 * @param groupId  讨论组ID
	 * @param notifyState 群通知
	 * @return 设置成功条数
	 * */
	private int setDisGroupNotifySetting(String groupId, int notifyState) {
		// Performs the same DAO update as updateGroupNotifySettings and returns its row count.
		DisgroupInfoDao disgroupInfoDao = mContactRoomDbHelper.getDisgroupInfoDao();
		if (disgroupInfoDao == null)
			return 0;
		return disgroupInfoDao.updateGroupNotify(groupId, notifyState);
	}
	/**更新会话名称
	 * @param cpyId 公司id
	 * @param sessionId 会话id
	 * @param sessionName 会话名称
	 * @param isGroup 是否群组
	 * */
	private void updateConversationName(String cpyId, String sessionId, String sessionName, boolean isGroup) {
		// The JSON form of the name record is broadcast under the "GroupUpdateConversationName"
		// action.
		GroupConversationName conversationName = new GroupConversationName();
        conversationName.setCompanyId(cpyId);
        conversationName.setConversId(sessionId);
        conversationName.setConversName(sessionName);
        conversationName.setIsGroup(isGroup);
        String json = JsonTools.bean2Json(conversationName);
		sendLocalBroadcast("GroupUpdateConversationName", json);
	}
	@Override
	public int deleteDisGroupMembers(String groupId, ArrayList<String> list) {
		// Deletes each uaid through deleteGroupMember while holding dbLock, so a "-1" entry
		// removes every member. On any exception, including a null list, the error is logged and
		// the count gathered so far is returned.
		int result = 0;
		synchronized (dbLock) {
			try {
				for (String uaid : list) {
					int temp = deleteGroupMember(groupId, uaid);
					result = result + temp;
				}
			} catch (Exception e) {
				DBLog.loge(null, CLASS_NAME, "deleteDisGroupMembers", "[deleteDisGroupMembers] -- " + e.getMessage());
			}
		}
		return result;
	}

	@Override
	public int deleteDisGroupNotice(String companyId, String groupId, boolean isClearAll) {
		// With isClearAll set, all notifications of the current user's company are removed first;
		// the per-group delete still runs afterwards, and only its count is returned.
		if (isClearAll)
			deleteGroupNotifications(null);
		DisgroupAnnoInfoDao disgroupAnnoInfoDao = mContactRoomDbHelper.getDisgroupAnnoInfoDao();
		if (disgroupAnnoInfoDao == null)
			return 0;
		return disgroupAnnoInfoDao.deleteGroupAnnoList( groupId, companyId);
	}

	@Override
	public int deleteDisGroupNotification(String groupId, int actionType) {
		DisgroupAnnoInfoDao disgroupAnnoInfoDao = mContactRoomDbHelper.getDisgroupAnnoInfoDao();
		if (disgroupAnnoInfoDao == null)
			return 0;
		return disgroupAnnoInfoDao.deleteGroupAnnoInfo(groupId, actionType);
	}

	@Override
	public int deleteGroupInfo(String companyId,String groupId) {
		DisgroupInfoDao disgroupInfoDao = mContactRoomDbHelper.getDisgroupInfoDao();
		if (disgroupInfoDao == null)
			return 0;
		int result = 0;
		// A groupId of "-1" deletes every info row of the company, with no detail or member
		// cleanup and no broadcast. Any other id deletes the info row, the detail and members,
		// then broadcasts the conversation removal.
		if ("-1".equals(groupId)) {
			result = disgroupInfoDao.deleteGroupList(companyId);
		} else {
			result = disgroupInfoDao.deleteGroupInfo(companyId, groupId) + deleteGroupDetailInfo(groupId);
			 deleteConversationRecord(companyId,groupId,true);
		}
		return result;
	}

	@Override
	public int deleteGroupInfoList(String companyId, List<String> groupIds) {
		DisgroupInfoDao disgroupInfoDao = mContactRoomDbHelper.getDisgroupInfoDao();
		if (disgroupInfoDao == null)
			return 0;
		int result = 0;
		// Ids are deleted in batches of 100: for 250 ids there are two full batches inside the
		// loop and a batch of 50 after it. groupIdTmp is cleared and reused after each full batch.
		int avgCount = 100;
		int temCount = 0;
		List<String> groupIdTmp = new ArrayList<String>();
		for (String groupId : groupIds) {
			groupIdTmp.add(groupId);
			temCount++;
			if (temCount >= avgCount) {
				temCount = 0;
				int temp = deleteGroupList(disgroupInfoDao, companyId, groupIdTmp);
				result = result + temp;
				groupIdTmp.clear();
			}
		}
		if (!groupIdTmp.isEmpty()) {
			int temp = deleteGroupList(disgroupInfoDao, companyId, groupIdTmp);
			result = result + temp;
		}
		// After all batches, one conversation-removal broadcast goes out for each requested id,
		// even if that id had no row.
		for (String groupId : groupIds) {
			deleteConversationRecord(companyId,groupId,true);
		}
		return result;
	}

	/**
	 * 删除群成员
	 * @param groupId 群ID
	 * @param uaid 账号ID
	 * @return 删除条数
	 * */
	@Override
	public int deleteGroupMember(String groupId, String uaid) {
		// Used by deleteGroupDetailInfo with uaid "-1" and by deleteDisGroupMembers once for each
		// uaid; returns 0 when the DAO is missing.
		DisgroupMemberDao disgroupMemberDao = mContactRoomDbHelper.getDisgroupMemberDao();
		if (disgroupMemberDao == null)
			return 0;
		if (Objects.equals( uaid , "-1"))
			return disgroupMemberDao.deleteGroupMember(groupId); // 删除群下面所有成员
		else
			return disgroupMemberDao.deleteGroupMember(groupId, uaid); // 删除某一个群下面的指定成员
	}
	/**
	 * 删除群成员列表
	 * @param groupIds 群ID列表
	 * @return 删除条数
	 * */
	public int deleteGroupMemberList(List<String> groupIds) {
		// Deletes the member rows of several groups at once; the overload taking a groupId and
		// uaids removes chosen members of one group.
		DisgroupMemberDao disgroupMemberDao = mContactRoomDbHelper.getDisgroupMemberDao();
		if (disgroupMemberDao == null)
			return 0;
		return disgroupMemberDao.deleteGroupMemberList(groupIds);
	}


	@Override
	public int deleteGroupNotifications(ArrayList<DisGroupAnnoInfo> groupAnnoInfoList) {
		DisgroupAnnoInfoDao disgroupAnnoInfoDao = mContactRoomDbHelper.getDisgroupAnnoInfoDao();
		if (disgroupAnnoInfoDao == null)
			return 0;
		// A null list means all notifications of the current user's company. Otherwise each item
		// deletes the notifications of its company and group.
		if (groupAnnoInfoList == null)
			return disgroupAnnoInfoDao.deleteGroupAnnoList(Base.getCurrentUserCompanyId());
		else {
			// Each throwaway entity carries only the action type, group id and company id taken
			// from the bean, and the DAO deletes the whole batch in one call; an empty input list
			// gives an empty batch.
			List<DisgroupAnnoInfoEntity> list = new ArrayList<DisgroupAnnoInfoEntity>();
			DisGroupAnnoInfo operationInfo = null;
			for (Iterator<DisGroupAnnoInfo> iterator = groupAnnoInfoList.iterator(); iterator.hasNext();) {
				operationInfo = iterator.next();
				DisgroupAnnoInfoEntity disgroupAnnoInfoEntity = new DisgroupAnnoInfoEntity();
				disgroupAnnoInfoEntity.setActionType(operationInfo.getActionType());
				disgroupAnnoInfoEntity.setGroupId(operationInfo.getgId());
				disgroupAnnoInfoEntity.setCompanyId(operationInfo.getCompanyId());
				list.add(disgroupAnnoInfoEntity);
			}
			return disgroupAnnoInfoDao.deleteGroupAnnoList(list);
		}
	}

	@Override
	public ArrayList<String> getAllNoticedGroup(String companyId) {
		// Returns null only when the DAO is missing; otherwise it returns a list, possibly empty,
		// with the ids of rows that getDisgroupList matches for this company with 1 as its second
		// argument.
		DisgroupInfoDao disgroupInfoDao = mContactRoomDbHelper.getDisgroupInfoDao();
		if (disgroupInfoDao == null)
			return null;
		ArrayList<String> groupList = new ArrayList<String>();
		List<DisgroupInfoEntity> groupInfoList = disgroupInfoDao.getDisgroupList(companyId, 1);
		if (groupInfoList != null && groupInfoList.size() > 0) {
			for (Iterator<DisgroupInfoEntity> iterator = groupInfoList.iterator(); iterator.hasNext();) {
				groupList.add(iterator.next().getGroupId());
			}
		}
		return groupList;
	}

	@Override
	public DisGroupInfo getDisGroupBasicInfo(String groupId, String companyId) {
		// Returns null when the DAO is missing or no row exists for this company and group.
		DisgroupInfoDao disgroupInfoDao = mContactRoomDbHelper.getDisgroupInfoDao();
		if (disgroupInfoDao == null)
			return null;
		DisgroupInfoEntity disgroupInfoEntity = disgroupInfoDao.getDisgroupInfo(companyId, groupId);
		if (disgroupInfoEntity == null)
			return null;
		return praseDisGroupInfo(disgroupInfoEntity);
	}

	@Override
	public QueryDisGroupInfoResult getDisGroupDetail(String groupId) {
		// Rebuilds the four fields that fillDisGroupDetail stores; returns null when the DAO or
		// the row is missing.
		DisgroupDetailDao disgroupDetailDao = mContactRoomDbHelper.getDisgroupDetailDao();
		if (disgroupDetailDao == null)
			return null;
		DisgroupDetailEntity detailEntity = disgroupDetailDao.getGroupDetail(groupId);
		if (detailEntity == null)
			return null;
		QueryDisGroupInfoResult bean = new QueryDisGroupInfoResult();
		bean.setgCrtCpyId(detailEntity.getGroupCrtCpyId());
		bean.setgCrtUAId(detailEntity.getGroupCrtUAId());
		bean.setgCrtDate(detailEntity.getGroupCrtDate());
		bean.setgLevel(detailEntity.getGroupLevel());
		return bean;
	}

	@Override
	public DisGroupMemberInfo getDisGroupMemberInfo(String groupId, String uaid) {
		DisgroupMemberDao disgroupMemberDao = mContactRoomDbHelper.getDisgroupMemberDao();
		if (disgroupMemberDao == null)
			return null;
		DisgroupMemberEntity disgroupMemberEntity = disgroupMemberDao.getGroupMember(groupId, uaid);
		if (disgroupMemberEntity == null)
			return null;
		// A member at level 0 with an empty nickname gives null; otherwise the level and nickname
		// are returned together, e.g. level 2 with an empty nickname still gives a result.
		int disLevel = disgroupMemberEntity.getDisgroupLevel();
		String nickName = disgroupMemberEntity.getGroupUsername();
		if (disLevel == 0 && TextUtils.isEmpty(nickName))
			return null;
		return new DisGroupMemberInfo(disLevel, nickName);
	}

	@Override
	public ArrayList<QueryGroupResult.UserInfor> getDisGroupMembersByLevel(String groupId, int level) {
		// The DAO filters members by level, and parseDisGroupMembers then maps each level back to
		// a manager flag.
		DisgroupMemberDao disgroupMemberDao = mContactRoomDbHelper.getDisgroupMemberDao();
		if (disgroupMemberDao == null)
			return null;
		return parseDisGroupMembers(disgroupMemberDao.getGroupMemberList(groupId, level));
	}

	@Override
	public String getGroupCompanyID(String groupId) {
		// Same lookup and "0" fallback as getCpyIdByGroupId.
		DisgroupInfoDao disgroupInfoDao = mContactRoomDbHelper.getDisgroupInfoDao();
		if (disgroupInfoDao == null)
			return "0";
		return disgroupInfoDao.getCompanyId(groupId);
	}

	@Override
	public QueryGroupResult getGroupDetail(String groupId) {
		// Unlike getDisGroupDetail, this also returns the announcement stored on the detail row.
		DisgroupDetailDao disgroupDetailDao = mContactRoomDbHelper.getDisgroupDetailDao();
		if (disgroupDetailDao == null)
			return null;
		DisgroupDetailEntity detailEntity = disgroupDetailDao.getGroupDetail(groupId);
		if (detailEntity == null)
			return null;
		QueryGroupResult bean = new QueryGroupResult();
		bean.setgCrtCpyId(detailEntity.getGroupCrtCpyId());
		bean.setgCrtUAId(detailEntity.getGroupCrtUAId());
		bean.setgAncment(detailEntity.getGroupAncment());
		bean.setgCrtDate(detailEntity.getGroupCrtDate());
		bean.setgLevel(detailEntity.getGroupLevel());
		return bean;
	}

	@Override
	public String getGroupIdByMsgtpId(String mstpId) {
		// Returns "" when the DAO is missing; otherwise the group id the DAO finds for the given
		// mstp id.
		DisgroupInfoDao disgroupInfoDao = mContactRoomDbHelper.getDisgroupInfoDao();
		if (disgroupInfoDao == null)
			return "";
		return disgroupInfoDao.getGroupId(mstpId);
	}
	/**
	 * 获取群信息
	 * @param companyId 公司ID
	 * @param groupId 群ID
	 * @return 群信息
	 * */
	@Override
	public GroupInfor getGroupInfor(String companyId,String groupId) {
		// Returns null when the DAO is missing or there is no row for this company and group.
		DisgroupInfoDao disgroupInfoDao = mContactRoomDbHelper.getDisgroupInfoDao();
		if (disgroupInfoDao == null)
			return null;
		DisgroupInfoEntity disgroupInfoEntity = disgroupInfoDao.getDisgroupInfo(companyId, groupId);
		return parseGroupInforEntity(disgroupInfoEntity);
	}
	/**
	 * 获取群列表
	 * @param companyId 公司ID
	 * @return 群信息列表
	 * */
	@Override
	public ArrayList<DisGroupInfo> getGroupListByCompanyId(String companyId) {
		// Returns null only when the DAO is missing; a company with no groups gives an empty list.
		DisgroupInfoDao disgroupInfoDao = mContactRoomDbHelper.getDisgroupInfoDao();
		if (disgroupInfoDao == null)
			return null;
		return parseDisGroupInfoList(disgroupInfoDao.getDisgroupList(companyId));
	}
	/**获取群成员
	 * @param groupId 群ID
	 * @return 群成员列表
	 * */
	@Override
	public ArrayList<QueryGroupResult.UserInfor> getGroupMembers(String groupId) {
		// Rows are mapped by parseGroupMembers, so the manager flag is returned as stored, without
		// the level mapping.
		DisgroupMemberDao disgroupMemberDao = mContactRoomDbHelper.getDisgroupMemberDao();
		if (disgroupMemberDao == null)
			return null;
		return parseGroupMembers(disgroupMemberDao.getGroupMemberList(groupId));
	}
	/**获取群成员数
	 * @param groupId 群ID
	 * @return 群成员数
	 * */
	@Override
	public int getGroupMembersCount(String groupId) {
		// Loads the full member list just to count it; 0 means either no DAO or no rows, and the
		// parse methods then use the stored count.
		DisgroupMemberDao disgroupMemberDao = mContactRoomDbHelper.getDisgroupMemberDao();
		if (disgroupMemberDao == null)
			return 0;
		List<DisgroupMemberEntity> list = disgroupMemberDao.getGroupMemberList(groupId);
		if (list != null && list.size() > 0)
			return list.size();
		return 0;
	}
	/**获取群名称
	 * @param companyId 公司ID
	 * @param groupId 群ID
	 * @return 群名称
	 * */
	@Override
	public String getGroupName(String companyId, String groupId) {
		DisgroupInfoDao disgroupInfoDao = mContactRoomDbHelper.getDisgroupInfoDao();
		if (disgroupInfoDao == null)
			return null;
		return disgroupInfoDao.getDisgroupName(groupId);
	}
	/**获取群通知
	 * @param companyId 公司ID
	 * @param groupId 群ID
	 * @return 群通知
	 * */
	@Override
	public DisGroupAnnoInfo getGroupNotification(String companyId, String groupId) {
		DisgroupAnnoInfoDao disgroupAnnoInfoDao = mContactRoomDbHelper.getDisgroupAnnoInfoDao();
		if (disgroupAnnoInfoDao == null)
			return null;
		// Returns null when the DAO is missing or there is no notification row for this company
		// and group.
		DisgroupAnnoInfoEntity groupAnnoInfo = disgroupAnnoInfoDao.getGroupAnnoInfo(companyId, groupId);
		return parseDisGroupOperationInfor(groupAnnoInfo);
	}
	/**获取群通知列表
	 * @param companyId 公司ID
	 * @return 群通知列表
	 * */
	@Override
	public ArrayList<DisGroupAnnoInfo> getGroupNotifications(String companyId) {
		DisgroupAnnoInfoDao disgroupAnnoInfoDao = mContactRoomDbHelper.getDisgroupAnnoInfoDao();
		if (disgroupAnnoInfoDao == null)
			return null;
		// Returns null both when the DAO is missing and when the company has no notifications.
		List<DisgroupAnnoInfoEntity> groupAnnoInfoList = disgroupAnnoInfoDao.getGroupAnnoList( companyId);
		return parseDisGroupOperationInforList(groupAnnoInfoList);
	}
	/**获取msgtpId 根据群ID
	 * @param groupId 群ID
	 * @return msTPId 信息对象ID
	 * */
	@Override
	public String getMsgtpIdByGroupId(String groupId) {
		DisgroupInfoDao disgroupInfoDao = mContactRoomDbHelper.getDisgroupInfoDao();
		if (disgroupInfoDao == null)
			return null;
		return disgroupInfoDao.getMstpId(groupId);
	}
	/**获取公司id
	 * @param groupId  群ID
	 * @param actionType 事件类型
	 * @return String 公司ID
	 * */
	@Override
	public String getNotificationCpyId(String groupId, int actionType) {
		DisgroupAnnoInfoDao disgroupAnnoInfoDao = mContactRoomDbHelper.getDisgroupAnnoInfoDao();
		if (disgroupAnnoInfoDao == null)
			return "0";

		// Returns "0" when the DAO is missing or there is no notification of that action type for
		// the group.
		DisgroupAnnoInfoEntity details = disgroupAnnoInfoDao.getGroupAnnoInfoByActionType(groupId, actionType);
		return details == null ? "0":details.getCompanyId();
	}
	/**获取群昵称是否显示
	 * @param groupId  群ID
	 * @return boolean 是否显示
	 * */
	@Override
	public boolean isGroupShowNickname(String groupId) {
		// Without the DAO or a stored row, the flag defaults to 1;
		// GroupConstants.IsShowNickname.isShowNickname turns the flag into the boolean.
		DisgroupNickNameDao disgroupNickNameDao = mContactRoomDbHelper.getDisgroupNickNameDao();
		if (disgroupNickNameDao == null)
			return GroupConstants.IsShowNickname.isShowNickname(1);
		DisgroupNicknameEntity entity = disgroupNickNameDao.getShowNickName(groupId);
		int isShow = 1;
		if (entity != null)
			isShow = entity.getIsShow();
		return GroupConstants.IsShowNickname.isShowNickname(isShow);
	}

	@Override
	public int modifyDisGroupInfo(String companyId, String groupId, String groupName, int groupType) {
		// An empty name or a type rejected by isVaildType gives -1. A missing DAO or a group with
		// no row gives 0, because only an existing row is updated here, never inserted.
		if (TextUtils.isEmpty(groupName)) {
			DBLog.loge(null, CLASS_NAME, "modifyDisGroupInfo", "[modifyDisGroupInfo] -- params error : groupName is empty, groupId : " + groupId);
			return -1;
		}
		if (!GroupConstants.DisGroupType.isVaildType(groupType)) {
			DBLog.loge(null, CLASS_NAME, "modifyDisGroupInfo", "[modifyDisGroupInfo] -- params error : groupType is invaild gruop type: " + groupType);
			return -1;
		}

		DisgroupInfoDao disgroupInfoDao = mContactRoomDbHelper.getDisgroupInfoDao();
		if (disgroupInfoDao == null)
			return 0;
		int result = 0;
		String namePinyin = PinyinManager.getPinyinManager().getPinyin(groupName);
		DisgroupInfoEntity disgroupInfoEntity = disgroupInfoDao.getDisgroupInfo(companyId, groupId);
		if (disgroupInfoEntity != null) {
			disgroupInfoEntity.setGroupName(groupName);
			disgroupInfoEntity.setNamePinyin(namePinyin);
			disgroupInfoEntity.setDisType(groupType);
			// The DAO's long result is narrowed to int, and a value above 0 counts as success and
			// triggers the conversation-name broadcast.
			result = (int) disgroupInfoDao.saveDisgroupInfo(disgroupInfoEntity);
		}
		if (result > 0) {//发送广播
			updateConversationName(companyId, groupId, groupName, true);
		}
		return result;
	}
	/**
	 * 批量设置群成员
	 * @param groupId 群ID
	 * @param list 群成员列表
	 * @return 群成员操作条数
	 * */
	public int saveGroupMemberListByCompanyId(String groupId, List<QueryGroupResult.UserInfor> list) {
		// A null list gives -1. Null entries are skipped, and a list with no usable entries gives
		// 0 without a DAO write. The result is the sum of the values the batch save returns, each
		// narrowed to int, e.g. {4, 5} gives 9.
		if (list == null) {
			DBLog.loge(null, CLASS_NAME, "saveGroupMembersByCompanyId", "[saveGroupMembersByCompanyId] -- params error : user == null *** groupId : " + groupId);
			return -1;
		}
		DisgroupMemberDao disgroupMemberDao = mContactRoomDbHelper.getDisgroupMemberDao();
		if (disgroupMemberDao == null) {
			return 0;
		}
		List<DisgroupMemberEntity> memberEntities = new ArrayList<DisgroupMemberEntity>();
		for (QueryGroupResult.UserInfor infor : list) {
			DisgroupMemberEntity disgroupMemberEntity = fillGroupMember(infor, groupId);
			if (disgroupMemberEntity != null) {
				memberEntities.add(disgroupMemberEntity);
			}
		}
		if (memberEntities.size()==0) {
			return 0;
		}
		long[] ids = disgroupMemberDao.saveDisgroupMemvers(memberEntities);
		int result =0;
		for (long temp:ids){
			result+= (int)temp ;
		}
		return  result;
    }

	/**
	 * 设置群成员
	 * @param groupId 群ID
	 * @param user 群成员
	 * @return 群成员操作条数
	 * */
	public int saveGroupMembersByCompanyId(String groupId, QueryGroupResult.UserInfor user) {
		// A null user gives -1; a missing DAO gives 0. Otherwise the DAO's long result for the
		// single save is narrowed to int.
		if (user == null) {
			DBLog.loge(null, CLASS_NAME, "saveGroupMembersByCompanyId", "[saveGroupMembersByCompanyId] -- params error : user == null *** groupId : " + groupId);
			return -1;
		}
		DisgroupMemberDao disgroupMemberDao = mContactRoomDbHelper.getDisgroupMemberDao();
		if (disgroupMemberDao == null)
			return 0;
		DisgroupMemberEntity disgroupMemberEntity = fillGroupMember(user, groupId);
		if (disgroupMemberEntity == null)
			return 0;
		return (int)disgroupMemberDao.saveDisgroupMemver(disgroupMemberEntity);
	}

	@Override
	public int setGroupNotifications(String companyId, String groupId, String groupName) {
		// Updates the group name stored on this company's notification rows for the group and
		// returns the DAO's count.
		DisgroupAnnoInfoDao disgroupAnnoInfoDao = mContactRoomDbHelper.getDisgroupAnnoInfoDao();
		if (disgroupAnnoInfoDao == null)
			return 0;
		return disgroupAnnoInfoDao.updateGroupName( companyId, groupId, groupName);
	}
	/**
	 * 设置是否显示群昵称
	 * @param groupId 群ID
	 * @param isShow 是否显示
	 * @return 群昵称操作条数
	 * */
	@Override
	public int setGroupShowNickname(String groupId, boolean isShow) {
		// Saves a fresh entity holding only the group id and the flag as 1 or 0;
		// isGroupShowNickname reads it back.
		DisgroupNickNameDao disgroupNickNameDao = mContactRoomDbHelper.getDisgroupNickNameDao();
		if (disgroupNickNameDao == null)
			return 0;
		DisgroupNicknameEntity nicknameEntity = new DisgroupNicknameEntity();
		nicknameEntity.setGroupId(groupId);
		nicknameEntity.setIsShow(isShow ? 1 : 0);
		return (int)disgroupNickNameDao.saveShowNickName(nicknameEntity);
	}
	/**
	 * 更新讨论组详情
	 * @param groupId 群ID
	 * @param bean 群详情
	 * @return 群详情操作条数
	 * */
	@Override
	public int updateDisGroupDetailInfo(String groupId, QueryDisGroupInfoResult bean) {
		// A null bean, or a group with no info row found by id alone, gives -1; a missing detail
		// or info DAO gives 0. Otherwise the detail is saved under dbLock, and the method then
		// returns the count from writing the bean's message type as the notify setting.
		if (bean == null) {
			DBLog.loge(null, CLASS_NAME, "updateDisGroupDetailInfo", "[updateDisGroupDetailInfo] -- params error : bean == null *** groupId : " + groupId);
			return -1;
		}
		GroupInfor disGrouInfoEntity = getGroupInfor(groupId);
		if (disGrouInfoEntity == null)
			return -1;
		DisgroupDetailDao disgroupDetailDao = mContactRoomDbHelper.getDisgroupDetailDao();
		DisgroupInfoDao disgroupInfoDao = mContactRoomDbHelper.getDisgroupInfoDao();
		if (disgroupDetailDao != null && disgroupInfoDao != null) {
			synchronized (dbLock) {
				try {
					// The company correction runs only when a detail row already exists: the
					// bean's creator company id is passed to deleteGroupErrorCompany and then to
					// updateGroupCompany for this group before the detail is saved again.
					if (disgroupDetailDao.getGroupDetail(groupId) != null) {
						String groupCreateCpyId = bean.getgCrtCpyId();
						disgroupInfoDao.deleteGroupErrorCompany( groupCreateCpyId, groupId);
						disgroupInfoDao.updateGroupCompany(groupCreateCpyId, groupId);
					}
					DisgroupDetailEntity entity = fillDisGroupDetail(groupId, bean);
					disgroupDetailDao.saveGroupDetail(entity);
				} catch (Exception e) {
					DBLog.loge(null, CLASS_NAME, "updateDisGroupDetailInfo", "[updateDisGroupDetailInfo] -- " + e.getMessage());
				}
			}
			return setDisGroupNotifySetting(groupId, bean.getgMsgType());
		}
		return 0;
	}

	@Override
	public int updateDisGroupInfo(String companyId, GroupInfor infor) {
		// The conversation-name broadcast is sent after the save whatever the save returned.
		if (infor == null) {
			DBLog.loge(null, CLASS_NAME, "updateDisGroupInfo", "[updateDisGroupInfo] -- params error: infor == null *** ");
			return 0;
		}
		DisgroupInfoDao disgroupInfoDao = mContactRoomDbHelper.getDisgroupInfoDao();
		if (disgroupInfoDao == null)
			return 0;
		DisgroupInfoEntity disgroupInfoEntity = fillGroupInfor(companyId, infor);
		int result = (int) disgroupInfoDao.saveDisgroupInfo(disgroupInfoEntity);
		updateConversationName(companyId, infor.getgId(), infor.getgName(), true);// 更新 会话名称
		return result;
	}
	/**保存會議群信息
	 * @param companyId  公司ID
	 * @param infor 群信息
	 * @return int  會議群信息操作条数
	 * */
	@Override
	public int updateDisGroupInfoForMeeting(String companyId, GroupInfor infor) {
		// Same save as updateDisGroupInfo, but without the conversation-name broadcast.
		if (infor == null) {
			DBLog.loge(null, CLASS_NAME, "updateDisGroupInfo", "[updateDisGroupInfo] -- params error: infor == null *** ");
			return 0;
		}
		DisgroupInfoDao disgroupInfoDao = mContactRoomDbHelper.getDisgroupInfoDao();
		if (disgroupInfoDao == null)
			return 0;
		DisgroupInfoEntity disgroupInfoEntity = fillGroupInfor(companyId, infor);
		return (int) disgroupInfoDao.saveDisgroupInfo(disgroupInfoEntity);
	}
	/**保存群信息
	 *  @param companyId  公司ID
	 *  @param list 群信息列表
	 *  @return int 群信息操作条数
	 * */
	@Override
	public int updateDisGroupInfoList(String companyId, List<GroupListInfo> list) {
		int result = 0;
		// Null or empty input gives 0. Each GroupListInfo is handled as a GroupInfor, null beans
		// are skipped, and the values the batch save returns are summed as ints.
		if (list == null || list.size() == 0) {
			DBLog.loge(null, CLASS_NAME, "updateDisGroupInfo", "[updateDisGroupInfo] -- params error: infor == null *** ");
			return 0;
		}
		DisgroupInfoDao disgroupInfoDao = mContactRoomDbHelper.getDisgroupInfoDao();
		if (disgroupInfoDao == null)
			return 0;
		List<DisgroupInfoEntity> entities = new ArrayList<DisgroupInfoEntity>();
		for (GroupInfor infor : list) {
			DisgroupInfoEntity disgroupInfoEntity = fillGroupInfor(companyId, infor);
			if (disgroupInfoEntity != null) {
				entities.add(disgroupInfoEntity);
			}
		}
		if (entities.size() > 0) {
			long[] ids = disgroupInfoDao.saveDisgroupInfoList(entities);
			if (ids.length > 0) {
				for (long temp:ids){
					result+= (int)temp ;
				}
			}
		}

		return result;
	}
	/**保存群成员信息
	 *  @param disGroup  讨论组成员信息
	 * 	@param uaid 账号ID
	 * 	@param groupId 群ID
	 *  @return int 操作条数
	 * */
	@Override
	public int updateDisGroupMemberInfo(DisGroupMemberInfo disGroup, String uaid, String groupId) {
		// A null bean gives -1. The entity is partly filled: the nickname is set only when it is
		// non-empty and the level only when isVaildLevel accepts it, and every other field keeps
		// its entity default when saved.
		if (disGroup == null) {
			DBLog.loge(null, CLASS_NAME, "updateDisGroupMemberInfo", "[updateDisGroupMemberInfo] -- updateDisGroupMemberInfo is null *** ");
			return -1;
		}
		String nickName = disGroup.getNickName();
		int disLevel = disGroup.getDisLevel();
		DisgroupMemberEntity disMemberEntity = new DisgroupMemberEntity();
		disMemberEntity.setGroupId(groupId);
		disMemberEntity.setUaid(uaid);
		if (!TextUtils.isEmpty(disGroup.getNickName()))
			disMemberEntity.setGroupUsername(nickName);
		if (GroupConstants.DisGroupMemberLevelType.isVaildLevel(disLevel))
			disMemberEntity.setDisgroupLevel(disLevel);
		DisgroupMemberDao disgroupMemberDao = mContactRoomDbHelper.getDisgroupMemberDao();
		if (disgroupMemberDao == null)
			return 0;
		return (int)disgroupMemberDao.saveDisgroupMemver(disMemberEntity);
	}
	/**保存群成员列表
	 *  @param disGroup  讨论组成员信息
	 *  @param uaids 账号列表
	 * 	@param  groupId 群ID
	 *  @return long[] 增加群成员操作条数列表
	 * */
	@Override
	public long[] updateDisGroupMemberInfoList(DisGroupMemberInfo disGroup, ArrayList<String> uaids, String groupId) {
		// Builds one partly filled member row per uaid, with the same nickname and level rules as
		// updateDisGroupMemberInfo. Returns null for missing input or a missing DAO; otherwise the
		// DAO's array of results.
		long [] ids  = null ;
		if (disGroup == null || uaids == null || uaids.size() == 0) {
			DBLog.loge(null, CLASS_NAME, "updateDisGroupMemberInfo", "[updateDisGroupMemberInfo] -- updateDisGroupMemberInfo is null *** ");
			return null;
		}
		String nickName = disGroup.getNickName();
		int disLevel = disGroup.getDisLevel();
		List<DisgroupMemberEntity> list = new ArrayList<DisgroupMemberEntity>();
		for (String uaid : uaids) {
			DisgroupMemberEntity disMemberEntity = new DisgroupMemberEntity();
			disMemberEntity.setGroupId(groupId);
			disMemberEntity.setUaid(uaid);
			if (!TextUtils.isEmpty(disGroup.getNickName()))
				disMemberEntity.setGroupUsername(nickName);
			if (GroupConstants.DisGroupMemberLevelType.isVaildLevel(disLevel))
				disMemberEntity.setDisgroupLevel(disLevel);
			list.add(disMemberEntity);
		}
		DisgroupMemberDao disgroupMemberDao = mContactRoomDbHelper.getDisgroupMemberDao();
		if (disgroupMemberDao == null)
			return ids;
		if (list.size() == 0)
			return ids;
		ids = disgroupMemberDao.saveDisgroupMemvers(list);
		return ids;
	}
	/**更新群名拼音
	 *  @param groupId  群ID
	 *  @param namePinyin 拼音
	 * 	@return int  操作条数
	 * */
	@Override
	public int updateDisGroupNamePinYin(String groupId, String namePinyin) {
		// An empty pinyin returns 0 without touching the database.
		if (TextUtils.isEmpty(namePinyin))
			return 0;
		DisgroupInfoDao disgroupInfoDao = mContactRoomDbHelper.getDisgroupInfoDao();
		if (disgroupInfoDao == null)
			return 0; 
		return disgroupInfoDao.updateGroupPinyin(groupId, namePinyin);
	}
	/**保存讨论组记录
	 *  @param info  WiMessage 消息信息
	 *  @param  companyId 公司ID
	 *  @param uaid 账号ID
	 * 	@param groupName 群名
	 * 	@param notifyDesc 消息副本内容
	 *  @param  optName 群操作人
	 * 	@return int  操作条数
	 * */
	@Override
	public int updateDisGroupOperationTable(com.melmetec.tchat.message.WiMessage info, String companyId, String uaid,
			String groupName, String notifyDesc, String optName) {
		// The whole message is serialized up front; the JSON is stored as content only when
		// notifyDesc is non-empty.
		String content = JsonTools.bean2Json(info);
		String groupId = "0";
		// These defaults apply only where a branch leaves them: the invite-result branch can keep
		// actionType 6, and an unknown message type returns -1 before any database access.
		int actionType = 6;
		int result = 1;
		if (info instanceof ApplyJoinDisGroupRequest) { // 申请加入
			ApplyJoinDisGroupRequest applyJoinDisGroupRequest = (ApplyJoinDisGroupRequest) info;
			groupId = applyJoinDisGroupRequest.getgId();
			actionType = 1;
			result = 0;
		} else if (info instanceof DisGroupInviteFeedBackRequest) { // 同意 / 拒绝加入
			DisGroupInviteFeedBackRequest disGroupInviteFeedBackRequest = (DisGroupInviteFeedBackRequest) info;
			groupId = disGroupInviteFeedBackRequest.getgId();
			if (disGroupInviteFeedBackRequest.getIsJoin() == 0) // 拒绝
				result = 2;
			else if (disGroupInviteFeedBackRequest.getIsJoin() == 1) // 同意
				result = 1;
			else
				result = 0;
			actionType = 2;
		} else if (info instanceof ReceiveDiscussInviteConfirm) { // 已经加入其他群（申请其他群同意）
			ReceiveDiscussInviteConfirm receiveDiscussInviteComfirm = (ReceiveDiscussInviteConfirm) info;
			groupId = receiveDiscussInviteComfirm.getgId();
			actionType = 3;
			result = 0;
		} else if (info instanceof ReceiveDiscussDel) { // 被踢出
			ReceiveDiscussDel receiveDiscussDel = (ReceiveDiscussDel) info;
			groupId = receiveDiscussDel.getgId();
			actionType = 4;
			result = 3;
		} else if (info instanceof ReceiveDiscussDismiss) { // 被解散
			ReceiveDiscussDismiss receiveDiscussDismiss = (ReceiveDiscussDismiss) info;
			groupId = receiveDiscussDismiss.getgId();
			actionType = 5;
			result = 4;
		} else if (info instanceof ReceiveDiscussInviteResult) {
			ReceiveDiscussInviteResult receiveDiscussInviteResult = (ReceiveDiscussInviteResult) info;
			groupId = receiveDiscussInviteResult.getgId();
			// 邀请结果：区分操作人是否为当前用户
			if (receiveDiscussInviteResult.getResult() == 0) {// 拒绝加入
				if (uaid.equals(Base.getCurrentUserUaid())) { // 当前用户
					result = 2;
					actionType = 2;
				} else { // 其他人
					result = 6;
				}
			} else if (receiveDiscussInviteResult.getResult() == 1) { // 同意加入
				if (uaid.equals(Base.getCurrentUserUaid())) { // 当前用户
					actionType = 2;
				} else { // 其他人
					result = 5;
				}
			} else {
				result = 0;
			}
		} else {
			return -1;
		}
		DisgroupAnnoInfoDao disgroupAnnoInfoDao = mContactRoomDbHelper.getDisgroupAnnoInfoDao();
		if (disgroupAnnoInfoDao == null)
			return 0;
		DisgroupAnnoInfoEntity groupAnnoInfoEntity = new DisgroupAnnoInfoEntity();
		groupAnnoInfoEntity.setCompanyId(companyId);
		groupAnnoInfoEntity.setGroupId(groupId);
		if (!TextUtils.isEmpty(groupName))
			groupAnnoInfoEntity.setGroupName(groupName);
		if (!TextUtils.isEmpty(optName))
			groupAnnoInfoEntity.setOptName(optName);
		// When a row is found, it replaces the new entity, so the groupName and optName set above
		// are dropped and the stored values stay.
		if (actionType == 2 || actionType == 3
				|| actionType == 4) { // 不区分操作人，根据 groupId 唯一标示
			DisgroupAnnoInfoEntity temp = disgroupAnnoInfoDao.getGroupAnnoInfo(companyId, groupId);
			if (temp != null) { // 如果查询到，则采用查询的记录，否则，采用默认的对象
				groupAnnoInfoEntity = temp;
			}
			groupAnnoInfoEntity.setActionType(actionType);
		} else {
			// Types 1, 5 and 6 are looked up per operator and action type. If uaid fails
			// isValidUaid, the new entity is saved with neither optUAID nor actionType set.
			if (SCPSystemUtil.isValidUaid(uaid)) {
				DisgroupAnnoInfoEntity temp = disgroupAnnoInfoDao.getGroupAnnoInfo(companyId, groupId, uaid, actionType);
				if (temp != null) { // 如果查询到，则采用查询的记录，否则，采用默认的对象
					groupAnnoInfoEntity = temp;
				} else {
					groupAnnoInfoEntity.setOptUAID(uaid);
					groupAnnoInfoEntity.setActionType(actionType);
				}
			}
		}
		if (!TextUtils.isEmpty(notifyDesc)) {// 消息序列化
			groupAnnoInfoEntity.setContent(content);
			// 邀请加入群消息，content存储特殊处理，不直接存储文本信息，而是存储消息的json字符串
			if (actionType != 2) {
				groupAnnoInfoEntity.setNotifyDesc(notifyDesc);
			}
		}
		// The time and result are written on every call, even when an existing row is reused, so
		// an update also moves the notification's timestamp.
		groupAnnoInfoEntity.setCreateTime(System.currentTimeMillis());
		groupAnnoInfoEntity.setResult(result);
		return (int)disgroupAnnoInfoDao.saveGroupAnnoInfo(groupAnnoInfoEntity);
	}
	/**更新群用户版本号
	 *  @param groupId  群ID
	 * 	@param  groupUserVersion 群用户版本号
	 *  @return int 更新条数
	 * */
	@Override
	public int updateDisGroupUserVersion(String groupId, int groupUserVersion) {
		// Writes the member-list version that praseDisGroupInfo and parseDisGroupInfoList copy
		// into beans.
		DisgroupInfoDao disgroupInfoDao = mContactRoomDbHelper.getDisgroupInfoDao();
		if (disgroupInfoDao == null)
			return 0;
		return disgroupInfoDao.updateGroupUserVersion(groupId, groupUserVersion);
	}
	/**更新群成员信息
	 *  @param groupId  群ID
	 *  @param uaid  成员ID
	 * 	@param  username 成员姓名
	 *  @return int 更新条数
	 * */
	@Override
	public int updateGroupMember(String groupId, String uaid, String username) {
		// Changes only the member name of one uaid in one group and returns the DAO's count.
		DisgroupMemberDao disgroupMemberDao = mContactRoomDbHelper.getDisgroupMemberDao();
		if (disgroupMemberDao == null)
			return 0;
		return disgroupMemberDao.updateGroupMember(groupId, uaid, username);
	}
	/**更新群成员数
	 *  @param groupId  群ID
	 *  @param groupUserNum 群成员数
	 * 	@return int 更新条数
	 * */
	@Override
	public int updateGroupMembersNum(String groupId, int groupUserNum) {
		// Sets the stored count that the parse methods fall back to when the group has no member
		// rows.
		DisgroupInfoDao disgroupInfoDao = mContactRoomDbHelper.getDisgroupInfoDao();
		if (disgroupInfoDao == null)
			return 0;
		return disgroupInfoDao.updateGroupUserNum(groupId, groupUserNum);
	}
	/**更新群名称
	 *  @param companyId  公司ID
	 *  @param groupId  群ID
	 *  @param groupName 群名称
	 * 	@return int 更新条数
	 * */
	@Override
	public int updateGroupName(String companyId, String groupId, String groupName) {
		DisgroupInfoDao disgroupInfoDao = mContactRoomDbHelper.getDisgroupInfoDao();
		if (disgroupInfoDao == null)
			return 0;
		// The rename broadcast goes out before the database update and does not depend on its
		// result.
		updateConversationName(companyId, groupId, groupName, true);
		return disgroupInfoDao.updateGroupName( groupId, groupName);
	}
	/**更新群通知结果
	 *  @param groupId  群ID
	 * 	@param actionType 类型
	 * 	@param result 结果
	 * 	@return int 更新条数
	 * */
	@Override
	public int updateGroupNotificationResultAndActionType(String companyId, String groupId, int actionType, int result) {
		// Only an existing notification row is changed; with none found for this company and
		// group, it returns 0 and writes nothing.
		DisgroupAnnoInfoDao disgroupAnnoInfoDao = mContactRoomDbHelper.getDisgroupAnnoInfoDao();
		if (disgroupAnnoInfoDao == null)
			return 0;
		DisgroupAnnoInfoEntity groupAnnoInfo = disgroupAnnoInfoDao.getGroupAnnoInfo(companyId, groupId);
		if (groupAnnoInfo == null)
			return 0;
		groupAnnoInfo.setActionType(actionType);
		groupAnnoInfo.setResult(result);
		return (int)disgroupAnnoInfoDao.saveGroupAnnoInfo(groupAnnoInfo);
	}
	/**更新群消息状态
	 *  @param groupId  群ID
	 * 	@param msgState 信息状态
	 * 	@return int 更新条数
	 * */
	@Override
	public int updateGroupNotifySettings(String groupId, int msgState) {
		// Same DAO update as the private setDisGroupNotifySetting used by
		// updateDisGroupDetailInfo.
		DisgroupInfoDao disgroupInfoDao = mContactRoomDbHelper.getDisgroupInfoDao();
		if (disgroupInfoDao == null)
			return 0;
		return disgroupInfoDao.updateGroupNotify(groupId, msgState);
	}
	/**更新群红点
	 *  @param groupId  群ID
	 * 	@param showRedPoint 是否显示
	 * 	@return int 更新条数
	 * */
	@Override
	public int updateGroupRedPoint(String groupId, boolean showRedPoint) {
		DisgroupInfoDao disgroupInfoDao = mContactRoomDbHelper.getDisgroupInfoDao();
		if (disgroupInfoDao == null)
			return 0;
		// Stored as 1 or 0, read back as value == 1 by the parse methods.
		return disgroupInfoDao.updateGroupRedPoint(groupId, (showRedPoint?1:0));
	}
	/**删除群成员
	 *  @param groupId  群ID
	 * 	@param uaids 账号列表
	 * 	@return int 删除条数
	 * */
	@Override
	public int deleteGroupMemberList(String groupId,List<String> uaids) {
		// Removes the listed members of a single group; the one-argument overload removes all
		// members of several groups.
		DisgroupMemberDao disgroupMemberDao = mContactRoomDbHelper.getDisgroupMemberDao();
		if (disgroupMemberDao == null)
			return 0;
		return disgroupMemberDao.deleteGroupMemberList(groupId,uaids);
	}
	/**根据群ID获取所属群信息
	 *  @param groupId  群ID
	 * 	@return GroupInfor 群信息
	 * */
	@Override
	public GroupInfor getGroupInfor(String groupId) {
		// Looks the row up by group id alone, without a company id; updateDisGroupDetailInfo uses
		// it as an existence check.
		DisgroupInfoDao disgroupInfoDao = mContactRoomDbHelper.getDisgroupInfoDao();
		if (disgroupInfoDao == null)
			return null;
		DisgroupInfoEntity entity = disgroupInfoDao.getDisgroupInfo(groupId);
		return parseGroupInforEntity(entity);
	}
	/**删除群信息
	 *  @param groupId  群ID
	 * 	@return int 删除条数
	 * */
	@Override
	public int deleteGroupInfo(String groupId) {
		// The company id is resolved from the stored group row first. If isValidCompanyId rejects
		// it, the method returns 1 and deletes nothing; a missing DAO then gives -1.
		String companyId = getCpyIdByGroupId(groupId);
		if (!SCPSystemUtil.isValidCompanyId(companyId))
			return 1;
		DisgroupInfoDao disgroupInfoDao = mContactRoomDbHelper.getDisgroupInfoDao();
		if (disgroupInfoDao == null)
			return -1;
		// Sums the info, detail and member deletes, then broadcasts the conversation removal with
		// the resolved company id.
		int result = disgroupInfoDao.deleteGroupInfo( groupId) + deleteGroupDetailInfo(groupId);
		 deleteConversationRecord(companyId,groupId,true);
		return result;
	}
}
