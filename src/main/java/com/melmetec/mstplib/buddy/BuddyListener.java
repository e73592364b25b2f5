package com.melmetec.mstplib.buddy;

/**
 * 好友监听器接口
 * 
 *
 */
public interface BuddyListener {

	/**
	 * 收到添加好友请求
	 * @param inviter 邀请人
	 * @param invitee 被邀请人
	 * @param comment 验证信息
	 * @param answer 答案
	 */
    void onAddBuddy(String inviter, String invitee, String comment, String answer);

    /**
     * 有人同意添加好友请求
     * @param inviter 邀请人
     * @param invitee 被邀请人
     * @param comment 验证信息
     */
    void onAgreeAddBuddy(String inviter, String invitee, String comment);

    /**
     * 有人拒绝添加好友请求
     * @param inviter 邀请人
     * @param invitee 被邀请人
     * @param comment 验证信息
     */
    void onRefuseAddBuddy(String inviter, String invitee, String comment);

    /**
     * 对方删除好友或者自己删除好友
     * @param friendMsgid
     */
    void onRemoveBuddy(String friendMsgid);

    /**
     * 好友信息变化
     * @param msgID 好友cid
     * @param nickName 别名
     * @param extra 好友变化的信息
     */
    void onBuddyInfoChanged(String msgID, String nickName, String extra);

    /**
     * 添加好友策略
     * @param addPolicy 添加策略
     * @param questaion 问题
     * @param answer 答案
     */
    void onAddedPolicyChanged(AddPolicy addPolicy, String questaion, String answer);


}
