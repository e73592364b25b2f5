package com.melmetec.mstplib.rtc;

import com.melmetec.mstplib.DeviceType;

/**
 * 呼叫相关的回调接口
 * @package com.melmetec.mstplib.rtc
 */
public interface RtcListener {

    
    /**
     * 收到呼叫请求
     * @param callId            呼叫ID
     * @param callType          呼叫类型
     * @param mediaType         呼叫媒体类型
     * @param chairmanMstpId    会议主席 
     * @param callName          呼叫名称
     */
    public int onIncoming(String callId, CallType callType,
            MediaType mediaType, String chairmanMstpId, String callName);

    /**
     * 主叫方收到被主叫方接受后的通知
     * @param callId     呼叫ID
     * @param mstpId    接通呼叫的ID
     * @param deviceId  接通呼叫的ID的设备ID
     */
    public int onAccepted(String callId, String mstpId, String deviceId);


    /**
     * 拒绝呼叫
     * @param callId    呼叫ID
     * @param mstpId    拒绝者MSTPID
     * @param code      拒绝原因
     * @param callName  呼叫名称
     */
    public int onRejected(String callId, String mstpId, int code, String callName);

    /**
     * 邀请用户参与呼叫
     * @param callId            呼叫ID
     * @param conferenceType    呼叫类型
     * @param mediaType         媒体类型
     * @param chairmanMstpId    主持人
     * @param callName          呼叫名称
     * @param invitor           邀请者
     */
    public int onUserInvited(String callId, CallType conferenceType,
            MediaType mediaType, String chairmanMstpId, String callName,
            String invitor);
    
    /**
     * 用户拒绝邀请
     * @param callId    呼叫ID
     * @param mstpId    拒绝邀请的用户
     * @param reason    拒绝原因
     */
    public int onUserRejectInvite(String callId, String mstpId, String inviter, int reason, String deviceId);

    /**
     * 用户接受邀请
     * @param callId    呼叫ID
     * @param mstpId    接受邀请的MSTPID
     */
    public int onUserAcceptInvite(String callId, String mstpId, String inviter, String deviceId);
    
    
    /**
     * 被主叫请求超时
     * @param callId 呼叫ID
     */
    public int onCalledTimeout(String callId);
    
    /**
     * 主叫请求超时
     * @param callId 呼叫ID
     */
    public int onCallingTimeout(String callId);

    /**
     * 其它设备接听了呼叫
     * @param deviceType 设备类型 
     */
    public int onOtherDeviceAccept(String callId, DeviceType deviceType,
            String mstpId, String deviceId);

    /**
     * 其它设备拒绝了呼叫
     * @param deviceType 设备类型 
     */
    public int onOtherDeviceReject(String callId, DeviceType deviceType,
            String mstpId, int errcode, String deviceId);

    /**
     * 对端挂断了您的视频呼叫
     * @param callId  呼叫ID
     * @param mstpId  对端MSTPID
     * @param code    挂断原因代号
     * @param reason  挂断原因
     */
    public int onUserHangup(String callId, String mstpId, int code, String reason);

    /**
     * 用户状态更改
     * @param mstpId      用户ID
     * @param status      用户状态
     * @param operateType 操作类型
     */
    public int onUserStatusChanged(String callId, String mstpId,
            UserStatusType status, ActionType operateType);

    /**
     * 呼叫成功加入
     * @param callId        呼叫ID
     * @param inviterMstpId 邀请者
     */
    public int onJoinSuccess(String callId, String inviterMstpId);


    /**
     * 用户加入呼叫
     * @param mstpId    用户ID
     * @param callId    呼叫ID
     * @param callName  呼叫名称
     */
    public int onUserJoin(String callId, String mstpId, String callName);

    /**
     * 当前通话成功加入指定用户
     * @param callId    呼叫ID
     * @param mstpId    用户ID
     * @param callName  呼叫名称
     */
    public int onUserJoinSuccess(String callId, String mstpId, String callName);

    /**
     * 用户被踢出呼叫
     * @param callId  呼叫ID
     * @param mstpId  被踢出用户ID
     */
    public int onUserKicked(String callId, String mstpId, String operator, String callName);

    /**
     * 被踢出呼叫
     */
    public int onKicked(String callId, String operator, String callName);

    /**
     * 设置用户静音结果
     * @param mute  true : 静音, false : 不静音
     */
    public int onUserMuteVideo(String mstpId, boolean mute);

    /**
     * 用户发言权限变更
     */
    public int onUserSpeakEnable(String callId, String mstpId,
            String operator, boolean enable, String callName);

    /**
     * Own speak permission changed by operator; compare onUserSpeakEnable, which concerns another
     * member.
     */
    public int onSpeakEnable(String callId, String operator,
            boolean enable, String callName);

    /**
     * 接收到第一个远程视频帧
     */
    public int onFirstRemoteVideoDecoded(String callId, int width, int height);

    /**
     * 收到即将完成通话的事件
     */
    public int onCallFinished(String callId, String callName, String reason);

    /**
     * 呼叫双方的连接丢失
     */
    public int onConnectionLost(String callId, String callName);

    /**
     * 新的呼叫详单
     */
    public int onNewCallDetailRecord();

    /**
     * 来电在接听前被主叫取消或被拒绝
     */
    public int onIncomeRejected(String callId, CallType callType, MediaType mediaType, String mstpId, String callName);
}
