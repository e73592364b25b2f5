/*
 * Named integer constants that replace literal numbers in the code. They include Android API
 * levels, plain numbers, size and mask values, and notification type flags. Several names stand
 * for the same value, and the notification flags 1 to 7 reuse values of NUMBER_1 to NUMBER_7, so
 * compare a flag only against flags of its own group.
 */
package com.melmetec.tchat.constants;

/**
 * 
 * 数字常量 <BR>
 *
 */
public class ConstantsNumber {

	/**
	 * These match the public Android API levels: 24 for N through 29 for Q.
	 */
	public static final int ANDROID_VERSION_Q = 29;
	public static final int ANDROID_VERSION_P = 28;
	public static final int ANDROID_VERSION_O_MR1 = 27;
	public static final int ANDROID_VERSION_O = 26;
	public static final int ANDROID_VERSION_N_MR1 = 25;
	public static final int ANDROID_VERSION_N = 24;

	// 从0到9999的数字，还包括负数
	public static final int NUMBER_NEGATIVE_TWO = -2;
	public static final int NUMBER_NEGATIVE_ONE = -1;
	public static final int NUMBER_0 = 0;
	public static final int NUMBER_1 = 1;
	public static final int NUMBER_2 = 2;
	public static final int NUMBER_3 = 3;
	public static final int NUMBER_4 = 4;
	public static final int NUMBER_5 = 5;
	public static final int NUMBER_6 = 6;
	public static final int NUMBER_7 = 7;
	public static final int NUMBER_8 = 8;
	public static final int NUMBER_9 = 9;
	public static final int NUMBER_10 = 10;
	public static final int NUMBER_11 = 11;
	public static final int NUMBER_12 = 12;
	public static final int NUMBER_13 = 13;
	public static final int NUMBER_14 = 14;
	public static final int NUMBER_15 = 15;
	public static final int NUMBER_16 = 16;
	public static final int NUMBER_17 = 17;
	public static final int NUMBER_18 = 18;
	public static final int NUMBER_19 = 19;
	public static final int NUMBER_20 = 20;
	public static final int NUMBER_21 = 21;
	public static final int NUMBER_23 = 23;
	public static final int NUMBER_107 = 107;
	public static final int NUMBER_24 = 24;
	public static final int NUMBER_27 = 27;
	public static final int NUMBER_30 = 30;
	public static final int NUMBER_40 = 40;
	public static final int NUMBER_50 = 50;
	public static final int NUMBER_60 = 60;
	public static final int NUMBER_70 = 70;
	public static final int NUMBER_80 = 80;
	public static final int NUMBER_90 = 90;
	public static final int NUMBER_100 = 100;
	public static final int NUMBER_120 = 120;
	public static final int NUMBER_152 = 152;
	public static final int NUMBER_160 = 160;
	public static final int NUMBER_256 = 256;
	public static final int NUMBER_220 = 220;
	public static final int NUMBER_221 = 221;
	public static final int NUMBER_222 = 222;
	public static final int NUMBER_200 = 200;
	public static final int NUMBER_300 = 300;
	public static final int NUMBER_360 = 360;
	public static final int NUMBER_512 = 512;
	public static final int NUMBER_1000 = 1000;
	public static final int NUMBER_1024 = 1024;
	public static final int NUMBER_2000 = 2000;
	public static final int NUMBER_3000 = 3000;
	public static final int NUMBER_3600 = 3600;  //3600 * 1000 为1小时
	public static final int NUMBER_200000 = 200000;
	public static final int NUMBER_9999 = 9999;
	public static final int NUMBER_5000 = 5000;
	/**
	 * Written as a product, which still gives the compile-time constant 1,048,576.
	 */
	public static final int NUMBER_1048576 = 1024 * 1024;
	public static final int NUMBER_800 = 800;
	/**
	 * Equal to 1024 * 1024 * 1024, which is 2 to the power of 30.
	 */
	public static final int NUMBER_1073741824=1073741824;
	
	public static final int NUMBER_0X0 = 0x0;
	/**
	 * The leading zero makes this an octal literal in Java, so its value is 128, not 200.
	 */
	public static final int NUMBER_0200 = 0200; // 八进制0200
	/**
	 * Also octal, so it equals 256, the same value as NUMBER_256.
	 */
	public static final int NUMBER_0400 = 0400; // 安卓手机
	public static final int NUMBER_0XF = 0xf;
	/**
	 * This bit pattern exceeds the largest int, so as a signed int it reads as -256.
	 */
	public static final int NUMBER_0XFFFFFF00 = 0xFFFFFF00; // 255.255.255.0 默认掩码

	public static final int NUMBER_72 = 72;
	public static final int NUMBER_1900 = 1900; // 支付密码默认年份
	public static final int NUMBER_APK_DOWNLOAD = -6666;// 敏感应用下载标志
	/**
	 * The notification flags run from 1 to 7, and each flag has its own value.
	 */
	public static final int REDENVELOPE_NOTIFY = 1;//红包提醒标志
	public static final int DISGROUP_NOTIFY = 2;//讨论组提醒标志
	public static final int MEETING_NOTIFY = 3;//会议提醒标志
	public static final int CHAT_NOTIFY = 4;//会话提醒标志
	public static final int OA_NOTIFY = 5;//OA审批提醒标志
	public static final int ANNOUNCE_NOTIFY = 6;//通知公告提醒标志
	public static final int ADMEDIA_NOTIFY = 7;//微信提醒标志

}
