/*
 * Gathers compile-time constants shared across the app: a runtime-print switch, a build number,
 * screen and mode codes, preference key names, and length and depth limits for titles, names and
 * the organisation tree.
 */
package com.melmetec.tchat.config;

/**
 * T信常量定义
 * @ClassName: Config
 *
 */
public class Config {

	/**
	 * 打印运行数据
	 */
	public static final boolean PRINT_RUNTIME = false;
	/**
	 * T信版本
	 */
	public static final int TCHAT_VERSION_BUILD_NUMBER = 0;
	// tchat相关常量
	// 注册界面
	/** 自定义界面的常量 */
	public static final int CUSTOM_ACTIVITY = 1;
	/** 会议邀请界面的常量 */
	public static final int MEETING_ACTIVITY = 2;
	/**
	 * 用户类型
	 */
	public static final int UIMODELTYPE_REGISTERMODE = 1;
	/**
	 * The mode codes are 1, 2 and 4, each a distinct power of two.
	 */
	public static final int UIMODELTYPE_LOGINMODEL = 2;
	public static final int UIMODELTYPE_MAINPAGEMODE = 4;

	/**
	 * The strings from here down are key names, except GUSTER_PSSSWORD, whose value is used as a
	 * literal string.
	 */
	public static final String USERPHONE = "userPhone";
	public static final String USERPASSWORD = "userPassword";
	public static final String COMPANYID = "COMPANYID";
	public static final String UAID = "UAID";
	public static final String GUSTER_PSSSWORD = "guest";
	
	/**上传照片路径KEY**/
	public static final String UPLOAD_ACCESSORY_PATH = "upload_accessory_path";
	
	/**
	 * 对话标题长度最大值
	 */
	public static final int MAX_TITLE_LENGTH = 12;
	
	/**
	 * 对话单个联系人名称最大值
	 */
	public static final int MAX_LENGTH_SHOW_CONTENT = 16;
	
	/**
	 * Has no description, unlike its neighbours; 8 is half of MAX_LENGTH_SHOW_CONTENT.
	 */
	public static final int MAX_LENGTH_CONVERS_USERNAME = 8;
	
	/**
	 *  群组名称最大值
	 */
	public static final int MAX_GROUP_NAME_LENGTH = 30;

	/**
	 * 极限组织树深度
	 */
	public static final int MAX_ORG_DEPTH = 6;
	
	/**
	 * Equals MAX_GROUP_NAME_LENGTH at 30.
	 */
	public static final int MAX_USERNAME_LENGTH = 30;
}
