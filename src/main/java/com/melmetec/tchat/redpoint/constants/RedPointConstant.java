package com.melmetec.tchat.redpoint.constants;

/**
 *
 * [红点数据传递类]
 *
 */
public class RedPointConstant {

	//公共消息对应xappId
	public static final String XAPPID_IM = "-9223372036854775808";
	//常用会议对应xappId
	public static final String XAPPID_COMMON_MEETING = "-9223372036854775807";
	//电话会议对应xappId
	public static final String XAPPID_TEL_MEETING = "-9223372036854775806";
	//视频会议对应xappId
	public static final String XAPPID_VOIP_MEETING = "-9223372036854775805";
	//通讯录对应xappId
	public static final String XAPPID_CONTACT = "-9223372036854775804";
	//所有
	public static final String ALL = "-9223372036854771148";
	
	//更新红点对应key
	public static final String UPDATE_REDPOINT = "UPDATE_REDPOINT";
	//红点对应企业id
	public static final String COMPANY_ID = "COMPANY_ID";
	//红点对应xappId
	public static final String XAPP_ID = "XAPP_ID";
	//红点对应itemId
	public static final String ITEM_ID = "ITEM_ID";
	//是否需要发送广播
	public static final String NEED_SEND_BROADCAST = "NEED_SEND_BROADCAST";
	//强制设置红点对应key
	public static final String IS_FLAG = "IS_FLAG";
	//对应的红点个数key
	public static final String COUNT = "COUNT";
	
	
	//红点操作类型
	//增加
	public static final int ADD_REDPOINT = 1;
	//增加多个
	public static final int ADD_MULTI_REDPOINT = 2;
	//递减
	public static final int SUB_REDPOINT = 3;
	//递减多个
	public static final int SUB_MULTI_REDPOINT = 4;
	//删除
	public static final int DELETE_REDPOINT = 5;
	//删除多个
	public static final int DELETE_MULTI_REDPOINT = 6;
	//设置红点数
	public static final int SET_REDPOINT = 7;
	//设置多个
	public static final int SET_MULTI_REDPOINT = 8;
	//加载多个
	public static final int LOAD_MULTI_REDPOINT = 9;
	//C2c配置红点
	public static final int CONFIG_REDPOINT = 10;
	//清空所有红点
	public static final int CLEAR_ALL_REDPOINT = 11;
	//客户端重新转入前台
	public static final int SWITCH_BACK = 12;

	/**
	 * 设置badge数
	 */
	public static final int SET_BADGE_REDPOINT = 13;

	//开放态
	public static final String OPEN = "OPEN";

}
