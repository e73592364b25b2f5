package com.melmetec.tchat.contacts.db;

import com.melmetec.tchat.contacts.message.DisGroupAnnoInfo;
import com.melmetec.tchat.contacts.message.DisGroupMemberInfo;
import com.melmetec.tchat.contacts.message.GroupListInfo;
import com.melmetec.tchat.contacts.message.QueryDisGroupInfoResult;
import com.melmetec.tchat.disgroup.message.DisGroupInfo;
import com.melmetec.tchat.disgroup.message.GroupInfor;
import com.melmetec.tchat.disgroup.message.QueryGroupResult;
import com.melmetec.tchat.message.WiMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * @className: IGroupDbHelper.java
 * @description:群的一些数据操作接口。
 */
public interface IGroupDbHelper extends IVersionsDbHelper {


    /**
     * 根据群组id获取群的详细信息
     *
     * @param gId
     * @param CpyId （协作组id）
     */
    GroupInfor getGroupInfor(String gId, String  CpyId);

    /**
     * Overload without the collaboration group id, for callers that only know the group GId.
     */
    GroupInfor getGroupInfor(String gId);

    /**
     * 获取群所属协作组的Id值
     */
    String getGroupCompanyID(String gId);


    /**
     * 更新讨论组操作表
     *
     * @param wMsg 消息
     * @param gId 群聊GId
     * @param revName
     * @param revPuId
     * @param gName 群名字
     * @param flag
     */
    int updateDisGroupOperationTable(WiMessage wMsg, String gId, String revName, String revPuId, String gName, String flag);


    /**
     * 根据群的信息更新操作表
     */
    int updateDisGroupInfoForMeeting(String revPuIdvalue, GroupInfor gInfor);

    /**
     * 修改讨论组的Name
     *
     * @param gId  群聊GId
     * @param name 群聊名字
     * @param cpyGId 协作组Id
     * @param membersNum 成员数量
     */
    int modifyDisGroupInfo(String gId, String name, String cpyGId, int membersNum);


    /**
     * 插入该协作组下的所有讨论组信息
     *
     * @param cpyGId   协作组
     * @param addInfos 所有的讨论组详细信息
     */
    int updateDisGroupInfoList(String cpyGId, List<GroupListInfo> addInfos);

    /**
     * 获取协作组中某个的讨论组详细信息
     *
     * @param gId 群或讨论组GId
     * @param cpyGId 协作组GId
     * @return 讨论组的详细信息
     */
    DisGroupInfo getDisGroupBasicInfo(String gId, String cpyGId);

    /**
     * 更新操作表中的群号
     *
     * @param oldGId
     * @param info
     */

    int updateDisGroupInfo(String oldGId, GroupInfor info);

    /**
     * 获取某个协作组下的讨论组列表
     */
    ArrayList<DisGroupInfo> getGroupListByCompanyId(String cpyId);

    /**
     * 获得讨论组的详细信息
     *
     * @param gId
     */
    QueryDisGroupInfoResult getDisGroupDetail(String gId);

    /**
     * 更新讨论组的详细信息
     */
    int updateDisGroupDetailInfo(String gId, QueryDisGroupInfoResult infoResult);


    /**
     * 更新讨论组成员的信息
     *
     * @param info 讨论组成员的信息
     * @param nSyn
     * @param gId
     */
    long[] updateDisGroupMemberInfoList(DisGroupMemberInfo info, ArrayList<String> nSyn, String gId);

    /**
     * 根据组id和成员id删除讨论组中的成员
     *
     * @param gId    群的Id
     * @param uaList 那些成员
     */
    int deleteDisGroupMembers(String gId, ArrayList<String> uaList);

    /**
     * 删除群成员
     *
     * @param gId  群的Id
     * @param uaid 成员Id, "-1" 删除群下面所有成员
     */
    int deleteGroupMember(String gId, String uaid);

    /**
     * 删除群的多个成员
     *
     * @param gId   群的Id
     * @param uaids 那些成员
     */
    int deleteGroupMemberList(String gId, List<String> uaids);


    /**
     * 删除这个群
     *
     * @param GId  协作组id
     * @param gId 群聊GId
     */
    int deleteGroupInfo(String GId, String gId);

    /**
     * 删除这个群
     *
     * @param gId 群聊GId
     */
    int deleteGroupInfo(String gId);

    /**
     * 批量删除这些群
     *
     * @param GId 协作组id
     * @param gId 群聊GId列表
     */
    int deleteGroupInfoList(String GId, List<String> gId);


    /**
     * 更新群的成员数量
     *
     * @param gId 群聊GId
     * @param membersNum 成员数量
     * @return update影响的行数
     */
    int updateGroupMembersNum(String gId, int membersNum);

    /**
     * 更新群的名字
     */
    int updateGroupName(String gId, String msgTo, String name);

    /**
     * 更新讨论组拼音信息
     */
    int updateDisGroupNamePinYin(String gId, String pyinName);

    /**
     * 更新讨论组的用户版本号
     */
    int updateDisGroupUserVersion(String cpyGId, int version);


    /**
     * 获取群的详细信息
     */
    QueryGroupResult getGroupDetail(String gId);

    /**
     * 获取群的成员数量
     */
    int getGroupMembersCount(String gId);

    /**
     * 获取群的成员
     */
    ArrayList<QueryGroupResult.UserInfor> getGroupMembers(String gId);

    /**
     * 更新群内的某个人员信息
     * @param cpyGId 协作组id
     * @param uaId uaId
     * @param newName 昵称
     * @return update影响的行数
     */
    int updateGroupMember(String cpyGId, String uaId, String newName);

    /**
     * 获取对应消息id的群聊groupId
     */
    String getGroupIdByMsgtpId(String msgTpId);

    /**
     * 获取群的名字
     */
    String getGroupName(String msgTpId, String gId);

    /**
     * 获取群是否显示昵称
     */
    boolean isGroupShowNickname(String gId);

    /**
     * 设置是否显示昵称
     */
    int setGroupShowNickname(String gId, boolean isShowNickname);

    /**
     * 插入群相关通知
     */
    int setGroupNotifications(String gId, String content, String noticeId);

    /**
     * 删除通知
     */
    int deleteDisGroupNotification(String gId, int notificationType);

    /**
     * 删除一批群通知
     */
    int deleteGroupNotifications(ArrayList<DisGroupAnnoInfo> notifications);


    /**
     * 获取所有有通知的群
     */
    ArrayList<String> getAllNoticedGroup(String cpyId);

    /**
     * 更新群通知的处理结果和操作类型
     */
    int updateGroupNotificationResultAndActionType(String gId, String noticeId, int result, int acttype);

    /**
     * 根据groupid和appId得到通知
     */
    DisGroupAnnoInfo getGroupNotification(String gId, String appId);

    /**
     * 根据群的ID，得到群的通知列表
     *
     */
    ArrayList<DisGroupAnnoInfo> getGroupNotifications(String id);


    /**
     * 根据群的Id得到对应的消息id
     */
    String getMsgtpIdByGroupId(String oldGId);

    /**
     * 删除群的某个通知
     */
    int deleteDisGroupNotice(String gId, String noticeId, boolean isAll);


    /**
     * 更新群的小红点信息
     */
    int updateGroupRedPoint(String gId, boolean isShow);


    /**
     * 设置群的消息免打扰的通知
     */
    int updateGroupNotifySettings(String gId, int isAll);


    /**
     * 得到讨论组成员信息
     *
     */
    DisGroupMemberInfo getDisGroupMemberInfo(String gId, String cpyId);


    /**
     * 得到通知所属的协作组id
     *
     * @param gId(讨论组Id)
     */
    String getNotificationCpyId(String gId, int id);


    /**
     * 按级别获取讨论组的成员
     *
     * @param gId(讨论组Id)
     * @param level
     */
    ArrayList<QueryGroupResult.UserInfor> getDisGroupMembersByLevel(String gId, int level);

    /**
     * 更新讨论组成员信息
     */
    int updateDisGroupMemberInfo(DisGroupMemberInfo dInfo, String cpyId, String gId);
}
