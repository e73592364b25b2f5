package com.melmetec.mstplib.group;

/**
 * 群事件广播。
 * 当具体的方法被调用，代表着某一事件的发生。
 * 当此broadcast的方法被调用时，代表着某个事件发生了. 开发者如果需要接收此事件，那么他必须实现GroupListener, 并在GroupManager中注册.
 * 
 *
 */
public interface GroupListener {

    /**
     * 通知linkId所指定的群信息发生了更新
     * 
     * @param linkId
     *            linkId
     * @param extraInfo
     *            扩展字段
     */
    public void onGroupInfoUpdate(String linkId, String extraInfo);

    /**
     * 某一个群，系统通知进行了禁言操作
     * 
     * @param linkId
     * @param sponsor
     *            发起者
     * @param extraInfo
     *            扩展字段
     */
    public void onGroupMute(String linkId, String sponsor, String extraInfo);

    /**
     * 某一个群，群主权限转让成功
     * 
     * @param linkId
     * @param sponsor
     *            发起者
     * @param newOnwerId
     *            新群主ID
     * @param extraInfo
     *            扩展字段
     */
    public void onGroupTransfer(String linkId, String sponsor, String newOnwerId, String extraInfo);

    /**
     * 某一个群，系统通知进行了解除禁言的操作
     * 
     * @param linkId
     * @param sponsor
     *            发起者
     * @param extraInfo
     *            扩展字段
     */
    public void onGroupUnmute(String linkId, String sponsor, String extraInfo);

    /**
     * 当收到邀请群被动加入群的通知
     * 
     * @param linkId
     *            linkId
     * @param inviter
     *            邀请者
     * @param inviteeRole
     *            被邀请者的新角色(加入群之后的角色)
     * @param extraInfo
     *            扩展字段
     */
    public void onInvitionReceive(String linkId, String inviter, GroupMemberRole inviteeRole, String extraInfo);

    /**
     * 邀请加群回应(提供给邀请人)<br/>
     * 告知用户，自己邀请他人加入某群的操作的结果
     * 
     * @param linkId
     *            linkId
     * @param invitee
     *            被邀请者
     * @param isSuccess
     *            操作结果返回码
     * @param extraInfo
     *            扩展字段
     */
    public void onInvitionResult(String linkId, String invitee, int isSuccess, String extraInfo);

    /**
     * 某一个群，有新人申请加入，将会收到此广播。
     * 
     * @param linkId
     * @param applicant
     *            申请者
     * @param extraInfo
     *            扩展字段
     */
    public void onJoinApplicationReceive(String linkId, String applicant, String extraInfo);

    /**
     * 我被某人加入到某一个群，将会收到此广播(注意：被拉群，表示已经加入了，请及时刷新或者主动获取群信息)
     * 
     * @param linkId
     *            linkId
     * @param inviter
     *            邀请者
     * @param extraInfo
     *            扩展字段
     */
    public void onJoinNotify(String linkId, String inviter, String extraInfo);

    /**
     * 加入群回应（提供给申请者）<br/>
     * ——记录管理员通过或者拒绝了成员的申请。result为0表示同意申请（通过加群），其他值表示拒绝了申请
     * 
     * @param linkId
     *            linkId
     * @param admin
     *            管理员账号
     * @param isSuccess
     *            操作结果: 0,成功；-1,失败
     * @param extraInfo
     *            扩展字段
     */
    public void onJoinResult(String linkId, String admin, int isSuccess, String extraInfo);

    /**
     * 某一个群，有新的成员加入
     * 
     * @param linkId
     * @param joinMemberId
     *            新成员id
     * @param extraInfo
     *            扩展字段
     */
    public void onMemberJoin(String linkId, String joinMemberId, String extraInfo);

    /**
     * 某一个群，有成员离开
     * 
     * @param linkId
     * @param leaveMemberId
     *            离开者
     * @param extraInfo
     *            扩展字段
     */
    public void onMemberLeave(String linkId, String leaveMemberId, String extraInfo);

    /**
     * 指定群成员被禁言操作完成回调
     * 
     * @param linkId
     * @param sponsor
     *            发起者
     * @param mutedMemberId
     *            被禁言成员
     * @param extraInfo
     *            扩展字段
     */
    public void onMembersMute(String linkId, String sponsor, String mutedMemberId, String extraInfo);

    /**
     * 指定群成员被解除禁言回调
     * 
     * @param linkId
     * @param sponsor
     *            发起者
     * @param unmutedMemberId
     *            解除禁言成员
     * @param extraInfo
     *            扩展字段
     */
    public void onMembersUnmute(String linkId, String sponsor, String unmutedMemberId, String extraInfo);

    /**
     * 我离开了某一个群，将会收到此广播 <br/>
     * 
     * @param linkId
     *            linkId
     * @param onwerId
     *            发起者id
     * @param extraInfo
     *            扩展字段
     */
    public void onQuitNotify(String linkId, String onwerId, String extraInfo);

}
