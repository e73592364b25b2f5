package com.melmetec.mstplib.rtcmodule.listener;

import com.melmetec.mstplib.DeviceType;
import com.melmetec.mstplib.rtcmodule.bean.ConferenceInfo;
import com.melmetec.mstplib.rtcmodule.constant.ConferenceRecordOp;

/**
 * MSTP 会议状态回调接口
 */
public interface RtcConferenceListener {

    /**
     * 有成员接受会话回调
     * @param conferenceId 会话id
     * @param compereMstpid     主持人
     * @param mstpid     接听人
     * @param displayName     接听人dispayName
     * @return
     */
    int onUserAccept(String conferenceId, String compereMstpid, String mstpid, String displayName);

    /**
     * 有成员拒绝加入会话回调
     * @param conferenceId
     * @param compereMstpid 主持人
     * @param mstpid 拒听人
     * @param displayName 拒听人dispayName
     * @return
     */
    int onUserReject(String conferenceId, String compereMstpid, String mstpid, int reason, String displayName);

    /**
     * 有成员离开会话回调
     * @param conferenceId
     * @param mstpid 离开人
     * @return
     */
    int onUserLeave(String conferenceId, String mstpid);

    /**
     * 有成员加入会话回调
     * @param conferenceId
     * @param mstpid 加入人
     * @return
     */
    int onUserJoin(String conferenceId, String mstpid);

    /**
     * 有会话静音操作回调
     *
     * 如果mstpid为主持人,表示全场静音或全场取消静音
     * 如果mstpid是普通成员,表示个人静音或个人取消静音
     *
     * @param conferenceId
     * @param compereMstpid    主持人
     * @param silence  true静音， false 取消静音
     * @param displayName 操作人DispayName
     * @return
     */
    int onSilenced(String conferenceId, String compereMstpid, boolean silence, String displayName);

    /**
     * 有成员静音操作回调
     * 如果mstpid为主持人,表示全场静音或全场取消静音
     * 如果mstpid是普通成员,表示个人静音或个人取消静音
     *
     * @param conferenceId
     * @param compereMstpid   主持人
     * @param mstpid 静音操作人
     * @param silence  true静音， false 取消静音
     * @param displayName 静音人DisPlayName
     * @return
     */
    int onUserSilenced(String conferenceId, String compereMstpid, String mstpid, boolean silence, String displayName);

    /**
     * 有耳朵捂住回调
     * 如果mstpid为主持人,表示全场捂住或全场取消捂住
     * 如果mstpid是普通成员,表示个人捂住或个人取消捂住
     *
     * @param conferenceId
     * @param mstpid    操作人
     * @param deaf  true捂住， false 取消捂住
     * @return
     */
    int onDeafed(String conferenceId, String mstpid, boolean deaf, String googleRsp);

    /**
     * 有成员耳朵捂住回调
     * 如果mstpid为主持人,表示全场捂住或全场取消捂住
     * 如果mstpid是普通成员,表示个人捂住或个人取消捂住
     * @param conferenceId
     * @param mstpid   主持人
     * @param memberId 捂住人
     * @param deaf  true捂住， false 取消捂住
     * @param displayName 捂住人DispayName
     * @return
     */
    int onUserDeafed(String conferenceId, String mstpid, String memberId, boolean deaf, String displayName);
    /**
     * 有成员被踢出会话回调
     * @param conferenceId
     * @param compereMstpid    主持人
     * @param mstpid 被踢人
     * @param displayName 被踢人displayName

     * @return
     */
    int onUserKicked(String conferenceId, String compereMstpid, String mstpid, String displayName);

    /**
     * 会话禁入回调
     * @param conferenceId
     * @param mstpid   主持人
     * @param lock  true禁入， false 取消禁入
     * @param displayName 操作人DispayName
     * @return
     */
    int onConferenceLocked(String conferenceId, String mstpid, boolean lock, String displayName);

    /**
     * 被踢出会话回调
     * @param conferenceId
     * @param mstpid 主持人
     * @param displayName 主持人displayName
     * @return
     */
    int onKicked(String conferenceId, String mstpid, String displayName);

    /**
     * 自己离开会话通知
     * @param conferenceId
     * @param mstpid 主持人
     * @param displayName 主持人displayName
     * @return
     */
    int onRemoved(String conferenceId, String mstpid, String displayName);


    /**
     * 有成员被移出会话通知
     * @param conferenceId
     * @param mstpid 主持人
     * @param memberId 被移出成员
     * @param displayName 主持人displayName
     * @return
     */
    int onUserRemoved(String conferenceId, String mstpid, String memberId, String displayName);

    /**
     * 其他设备响应加入会话
     * @param mstpid
     * @param deviceType deviceType
     * @param device 操作人device id
     * @param googleRsp   通知消息 0 接受， 1 拒绝
     * @return
     */
    int onOtherDeviceAccept(String mstpid,DeviceType deviceType, String device, String googleRsp);

    /**
     * 其他设备响应加入会话
     * @param mstpid  接受加入mstpid
     * @param deviceType deviceType
     * @param device 操作人device id
     * @param reason   拒绝原因，只有拒绝的时候才会有值，同呼叫
     * @param notice   通知消息
     * @return
     */
    int onOtherDeviceReject(String mstpid, DeviceType deviceType,String device, int reason, String notice);

    /**
     * 会话邀请回调
     * @param conferenceInfo
     * @param mstpid
     * @param netType
     * @return
     */
    int onInvite(ConferenceInfo conferenceInfo, String mstpid, String netType);

    /**
     * 确认会话参会人员是否有效回调
     * @param conferenceId
     * @param mstpids 参会人员mstpid列表
     * @return
     */
    int onUsersInConference(String conferenceId, String mstpids);

    /**
     * 会话中断
     * @param conferenceId
     * @return
     */
    int onConferenceInterrupted(String conferenceId);

    /**
     * 会话关闭
     * @param conferenceId
     * @param compereId 主持人
     * @param duration
     * @return
     */
    int onConferenceFinished(String conferenceId, String compereId, String duration);

    /**
     * 有人开始说话
     * @param conferenceId
     * @param uid 开始说话人
     * @return
     */
    int onUserStartTalking(String conferenceId, String uid);

    /**
     * 有人结束了发言
     * @param conferenceId
     * @param uid 结束说话人
     * @return
     */
    int onUserStopTalking(String conferenceId, String uid);

    /**
     * 用户拒绝加入会议回调
     * @param conferenceId
     * @param mstpid
     * @param displayName
     * @return
     */
    int onInviteRejected(String conferenceId, String mstpid, String displayName);

    /**
     * 有录音操作回调
     * @param conferenceId
     * @param mstpid 主持人
     * @param type 回调类型
     * @param recording 录音地址，可能为空
     * @return
     */
    int onConferenceRecordStatus(String conferenceId, String mstpid, ConferenceRecordOp type, String recording);

    /**
     * 全体成员被静音或解除静音
     *
     * @param conferenceId 会议ID
     * @param compereMstpid 操作人id
     * @param silence true 静音，false 解除
     * @param displayName 通知消息
     */
    int onAllSilenced(String conferenceId, String compereMstpid, boolean silence, String displayName);

    /**
     * 有成员被邀请加入会议
     *
     * @param conferenceId 会议ID
     * @param mstpid 被邀请成员id
     * @param operatorId 邀请人id
     * @param displayName 通知消息
     */
    int onUserInvited(String conferenceId, String mstpid, String operatorId, String displayName);
}
