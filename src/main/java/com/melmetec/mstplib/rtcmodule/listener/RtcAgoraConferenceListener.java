package com.melmetec.mstplib.rtcmodule.listener;

import com.melmetec.mstplib.DeviceType;

/**
 * MSTP RTC 会话状态回调接口（声网方案）
 *
 */
public interface RtcAgoraConferenceListener {

    /**
     * 邀请回调
     *
     * @param conferenceId 会话id
     * @param inviter   主持人id
     * @param invitee   被邀请人id
     * @param reason    原因, 邀请加入/增员/
     * @return
     */
    int onUserInvited(String conferenceId, String inviter, String invitee, String reason);

    /**
     * 来电回调
     *
     * @param conferenceId
     * @param chairman  主持人mstpid
     * @param confName 会议名称
     * @return
     */
    int onConferenceCallIncoming(String conferenceId, String chairman, String confName);

    /**
     * 来电超时
     *
     * @param conferenceId
     * @return
     */
    int onConferenceCallIncomingTimeout(String conferenceId);

    /**
     * 新会话通知
     *
     * @return
     */
    int onNewConferenceDetailRecord();

    /**
     * 会话状态回调
     *
     * @param status
     * @return
     */
    int onConferenceMemberStatusChanged(String status);

    /**
     * 有成员接受会话回调
     *
     * @param conferenceId 会话id
     * @param status
     * @param mstpId    接受成员id
     * @param reason    原因, 接受加入/增员/
     * @return
     */
    int onUserAcceptConference(String conferenceId, String status, String mstpId, String reason);

    /**
     * 有成员拒绝加入会话回调
     *
     * @param conferenceId
     * @param status
     * @param mstpId    拒绝成员id
     * @param reason  拒绝原因
     * @return
     */
    int onUserRejectConference(String conferenceId, String status, String mstpId, int reason, String extra);

    /**
     * 有成员加入会话回调
     *
     * @param conferenceId
     * @param mstpId    加入成员id
     * @return
     */
    int onUserJoinConference(String conferenceId, String mstpId);

    /**
     * 有会话静音操作回调
     * mute 为true 且extra 为MASTER，被关闭麦克
     * mute 为false 且extra 为MASTER，被打开麦克
     *
     * @param conferenceId
     * @param mstpId   操作人id
     * @param mute  true关闭麦克，false 打开麦克
     * @param notice 静音通知 通知消息：
     *               EXT_EXTERNAL_CALL_MUTE_OPENED,
     *               EXT_EXTERNAL_CALL_MUTE_CLOSED,
     * @return
     */
    int onMuteInConference(String conferenceId, String mstpId, boolean mute, String notice);

    /**
     * 有成员静音操作回调
     * mute 为true 且extra 为MASTER，被关闭麦克
     * mute 为false 且extra 为MASTER，被打开麦克
     *
     * @param conferenceId
     * @param memberId  静音成员id
     * @param mstpId   操作人id
     * @param mute  true关闭麦克，false 打开麦克
     * @param notice 静音通知 通知消息：
     *               EXT_MEMBER_MUTE_OPENED,//you are opened
     *               EXT_MEMBER_MUTE_CLOSED,//you are closed
     * @return
     */
    int onUserMuteInConference(String conferenceId, String mstpId, String memberId, boolean mute, String notice);

    /**
     * 所有人静音操作回调
     *
     * @param conferenceId
     * @param mstpId   操作人id
     * @param mute  true关闭麦克，false 打开麦克
     * @param extra 通知消息
     * @return
     */
    int onAllMuteInConference(String conferenceId,String mstpId, boolean mute, String extra);

    /**
     * 有成员被踢出会话回调
     *
     * @param conferenceid
     * @param mstpId    被踢出成员id
     * @param mstpId1   操作人id
     * @param extra 通知消息
     * @return
     */
    int onUserKickoutFromConference(String conferenceid, String mstpId, String mstpId1, String extra);

    /**
     * 其他设备响应加入会话
     *
     * @param mstpId  操作人mstpid
     * @param deviceType deviceType
     * @param deviceId 操作人device id
     * @param notice   通知消息 0 接受， 1 拒绝
     * @return
     */
    int onOtherDeviceAccept(String mstpId, DeviceType deviceType, String deviceId, String notice);

    /**
     * 其他设备响应加入会话
     *
     * @param mstpId  接受加入mstpid
     * @param deviceType deviceType
     * @param deviceId 操作人device id
     * @param reason   拒绝原因，只有拒绝的时候才会有值，同呼叫
     * @param notice   通知消息
     * @return
     */
    int onOtherDeviceReject(String mstpId, DeviceType deviceType, String deviceId, int reason, String notice);

    /**
     * 自己被踢出会话回调
     *
     * @param conferenceid
     * @param memberInfo  操作人id
     * @param extra 通知消息
     * @return
     */
    int onKickoutFromConference(String conferenceid, String memberInfo, String extra);

    /**
     * 自己正在会话通知回调
     *
     * @param mstpId
     * @return
     */
    int onUsersInConference(String conferenceId, String mstpId);

    /**
     * 远端视频 第一帧回调
     *
     * @param mstpId
     * @return
     */
    int onFirstRemoteVideoDecoded(String mstpId, int width, int height);

    /**
     * 自己离开会话通知
     *
     * @param conferenceid
     * @param mstpId
     * @param memberInfo
     * @return
     */
    int onRemovedFromConference(String conferenceid, String mstpId, String memberInfo);

    /**
     * 会话中断通知
     *
     * @param conferenceid
     * @return
     */
    int onConferenceInterrupted(String conferenceid, int reason);

    /**
     * 有人开始共享屏幕通知
     *
     * @param conferenceId
     * @param mstpId        开始共享者mstp
     * @param displayName   开始共享者dispayName
     * @return
     */
    int onStartScreenShare(String conferenceId, String mstpId, String displayName);

    /**
     * 有人结束共屏屏幕通知
     *
     * @param conferenceId
     * @param mstpId        结束共享者mstp
     * @param displayName   结束共享者dispayName
     * @return
     */
    int onStopScreenShare(String conferenceId, String mstpId, String displayName);

    /**
     * 有人离开会话回调
     *
     * @param conferenceId
     * @param mstpId    离开成员mstpid
     * @return
     */
    int onUserLeaveConference(String conferenceId, String mstpId);


    /**
     * 有成员被移出会话回调
     *
     * @param conferenceId
     * @param mstpId 被移出成员id
     * @param operator 操作人id
     * @param extra 通知消息
     * @return
     */
    int onUserRemovedFromConference(String conferenceId, String mstpId, String operator, String extra);
}
