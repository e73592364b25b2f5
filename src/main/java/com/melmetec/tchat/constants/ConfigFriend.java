/*
 * Friend-relation flags. Note the opposite polarity: MY_FRIEND_YES is 0 while FRIEND_YES is 1, so
 * compare each value only with its own pair.
 */
package com.melmetec.tchat.constants;

/**
 * 好友关系常量 <BR>
 */
public class ConfigFriend {

	/**
	 * 存储到数据库 我的好友：0 非我的好友：1
	 */
	public static final int MY_FRIEND_YES = 0;
	public static final int MY_FRIEND_NO = 1;

	/**
	 * 联系人好友：1
	 */
	public static final int FRIEND_YES = 1;

	/**
	 * 非联系人好友：0
	 */
	public static final int FRIEND_NO = 0;

	/**
	 * 好友公司Id：-1，区别于公司，给将要添加好友的陌生人的临时公司Id
	 */
	public static final String FRIEND_COMPANY_ID = "-1";
	
	/**
	 * 对应CompanyRedPointItem里面的状态，增加个好友邀请消息类型
	 */
	public static final String RED_POINT_ITEM_FRIEND_INVITE = "invite_num";

}
