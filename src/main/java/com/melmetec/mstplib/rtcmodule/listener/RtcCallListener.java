package com.melmetec.mstplib.rtcmodule.listener;

import com.melmetec.mstplib.DeviceType;
import com.melmetec.mstplib.rtc.CallType;
import com.melmetec.mstplib.rtc.MediaType;

/**
 * MSTP RTC呼叫状态回调接口
 */
public interface RtcCallListener {

    /**
     * 邀请回调，多呼需要
     *
     * @param callId    会话id
     * @param callType  会话类型
     * @param mediaType 媒体类型
     * @param inviter   主持人id
     * @param invitee   被邀请人id
     * @param dataPath  白板协同地址
     * @return
     */
    int onUserInvited(String callId, CallType callType, MediaType mediaType, String inviter, String invitee, String dataPath);

    /**
     * 对方接受邀请回调
     *
     * @param callId    会话id
     * @param inviter   主持人id
     * @param mstpId    被邀请人id
     * @param deviceType    设备类型
     * @param displayName   mstpId的显示名称
     * @return
     */
    int onUserAcceptInvite(String callId, String inviter, String mstpId, DeviceType deviceType, String displayName);

    /**
     * 对方拒绝邀请回调，多呼需要
     *
     * @param callId    会话id
     * @param inviter   主持人id
     * @param mstpId    拒绝成员id
     * @param reason    拒绝原因
     * @param deviceType    设备类型
     * @param displayName   mstpId的显示名称
     * @return
     */
    int onUserRejectInvite(String callId, String inviter, String mstpId, int reason, DeviceType deviceType, String displayName);

    /**
     * 有成员被踢出回调
     *
     * @param callid
     * @param mstpId    被踢出成员id
     * @param inviter   操作人id
     * @param notice   踢出后的通知信息
     * @return
     */
    int onUserKicked(String callid, String mstpId, String inviter, String notice);

    /**
     * 对方已接听(对呼)
     *
     * @param callId    会话id
     * @param caller    呼入者id
     * @param mstpId    应答者id
     * @return
     */
    int onAccepted(String callId, String caller, String mstpId);

    /**
     * 用户拒绝(呼出时)
     *
     * @param callId    会话id
     * @param caller    主叫id
     * @param reason    拒绝原因, 可用于给用户提示: 对方忙/未开启主叫限制...
     * @param notice    通知
     * @return
     */
    int onRejected(String callId, String caller, int reason, String notice);

    /**
     * 其它设备正在接听
     *
     * @param deviceType    前方客户端类型
     * @param mstpId    主叫方mstpid
     * @param device    接听方设备deviceId
     * @return
     */
    int onOtherDeviceAccept(String mstpId, DeviceType deviceType, String device, String extra);

    /**
     * 其它设备拒绝呼叫
     *
     * @param deviceType    前方客户端类型
     * @param mstpId    主叫方mstpid
     * @param device    接听方设备deviceId
     * @param reason    拒绝原因
     * @return
     */
    int onOtherDeviceReject(String mstpId, DeviceType deviceType, String device, int reason, String notice);

    /**
     * 用户挂断
     *
     * @param callId    会话id
     * @param caller    主叫id
     * @param status    状态
     * @param notice    通知
     */
    int onUserHangup(String callId, String caller, int status, String notice);

    /**
     * 来电中
     *
     * @param callId    会话id
     * @param caller    主叫id
     * @param mediaType 媒体类型
     * @param dataPath  白板协同地址
     * @return
     */
    int onIncoming(String callId, CallType callType, MediaType mediaType, String caller, String dataPath);

    /**
     * 多呼时接听方, 来电拒接
     *
     * @param callId    会话id
     * @param callType  会话类型 2-对呼 3-多呼
     * @param mediaType 媒体类型 见MediaType
     * @param caller    主叫
     * @param dataPath  白板协同内容路径
     * @return
     */
    int onIncomeRejected(String callId, CallType callType, MediaType mediaType, String caller, String dataPath);

    /**
     * 自己被踢出会议室(多呼)
     *
     * @param callId  会话ID
     * @param mstpId  踢人操作员mstpId
     * @param extra   其他信息
     * @return
     */
    int onKicked(String callId, String mstpId, String extra);

    /**
     * 对方的视频状态(语音转视频)
     *
     * @param callId    会话id
     * @param mstpId    操作人id
     * @param enable    视频开关状态
     * @param notice    通知
     * @return
     */
    int onVideoEnable(String callId, String mstpId, boolean enable, String notice);

    /**
     * 对方视频状态改变回调
     *
     * @param uId   ustp 账户id
     * @param isClose   视频状态, 0/1: 开启/关闭
     * @return
     */
    int onUserMuteVideo(String uId, boolean isClose);

    /**
     * 会话关闭(对呼)
     *
     * @param callId    会话id
     * @param mstpId    操作人
     * @param extra     保留字段
     * @return
     */
    int onCallFinished(String callId, String mstpId, String extra);

    /**
     * 获取与会人员(邀请时或进入会议时收到)
     *
     * @param callId    会话id
     * @param mstpIds    与会人员列表
     * @return
     */
    int onUsersInCall(String callId, String mstpIds);

    /**
     * 远端视频 第一帧回调
     *
     * @param mstpId
     * @param width
     * @param height
     * @return
     */
    int onFirstRemoteVideoDecoded(String mstpId, int width, int height);

    /**
     * 呼叫超时(只发送给主叫)
     *
     * @param callId    会话id
     * @return
     */
    int onCalledTimeout(String callId);

    /**
     * 被呼叫超时(只发送给被叫)
     *
     * @param callId    会话id
     * @return
     */
    int onCallingTimeout(String callId);

    /**
     * 连接丢失回调
     *
     * @param callId
     * @param mstpId    操作人id
     * @return
     */
    int onConnectionLost(String callId, String mstpId);
}
