/*
 * Maps the SDK's integer result codes to Chinese message strings: 0 means success, and each
 * failure is a distinct negative number from -1 to -22. getErroString turns a code into its
 * display text through a switch with one case per error constant. Codes outside that set,
 * including RESULT_SUCCESS, give an empty string, not null and not an exception.
 */
package com.melmetec.yqt.stickdevice.protocol;

/*************************************************************************
 * @Description : 存放SDK返回的yqt error
 *************************************************************************
 */
public class ErroConstants {
	// 正常
	public static final int RESULT_SUCCESS = 0;
	/** 蓝牙连接失败 */
	public static final int ERRO_BT_CONNECTION_FAIL = -1;
	/** 用户拒绝打开蓝牙功能 */
	public static final int ERRO_BT_REFUSED_OPEN = -2;
	/** 连接超时 */
	public static final int ERRO_BT_CONNECTION_TIMEOUT = -3;
	/** 没有搜索到设备 */
	public static final int ERRO_BT_NO_SEARCH_DEVICE = -4;
	/** 拔出授权棒 */
	public static final int ERRO_PULL_OUT = -5;
	/** 没录音权限 */
	public static final int ERRO_RECORD_NO_PERMISSION = -6;
	/** 关闭设备 */
	public static final int ERRO_DEVICE_CLOSE = -7;
	/** 未知厂商设备 */
	public static final int ERRO_UNKNOWN_MANUFATURE_DEVICE = -8;
	/** 蓝牙反馈回调错误 */
	public static final int ERRO_NO_CALLBACK = -9;
	/** 未连接授权棒 */
	public static final int ERRO_NOT_CONNECTED = -10;
	/** 打开设备失败 */
	public static final int ERRO_OPEN_DEVICE_FAILED = -11;
	/** 用户取消蓝牙搜索 */
	public static final int ERRO_BT_CANCEL_SEARCH_DEVICE = -12;
	/** 不支持蓝牙4.0 */
	public static final int ERRO_UNKNOWN_BLE = -13;
	/** 获得授权棒的厂商代码失败 */
	public static final int ERRO_MANUFATURE_CODE_FAIL = -14;
	/** 音频通讯失败 */
	public static final int ERRO_AUDIO_COMM_FAIL = -15;
	/** 手机无TF卡 */
	public static final int ERRO_UNKNOWN_TF = -16;
	/** 当前授权棒不支持这种通讯方式 */
	public static final int ERRO_NOT_SUPPORT_COMMTYPE = -17;
	/** 手机未打开授权棒设备 */
	public static final int ERRO_NOT_OPEN_DEVICE = -18;
	/** 手机未清除配对信息 */
	public static final int ERRO_NOT_REMOVE_BOND = -19;
	/** 手机蓝牙配对超时 */
	public static final int ERRO_BOND_TIME_OUT = -20;
	/** 未检测到USB设备 */
	public static final int ERRO_USB_DEVICE_NOT_FOUND = -21;
	/** 拒绝授权USB权限 */
	public static final int ERRO_REFUSED_USB_PERMISSION = -22;

	
	
	/**
	 * @param erroCode
	 * @return 根据错误码获得相应的错误信息提示字串
	 */
	public static String getErroString(int erroCode) {
    	// This is the result for any code without a case: getErroString(0) and getErroString(-23)
    	// both return "" because no case matches and the switch has no default branch.
    	String erroString = "";
    	// The case labels are the constants above, so a new error code needs both a new constant
    	// and a new case here; e.g. getErroString(-3) matches ERRO_BT_CONNECTION_TIMEOUT and
    	// returns the timeout text.
    	switch(erroCode) {
		case ERRO_BT_CONNECTION_FAIL:
			erroString = "蓝牙连接失败";
			break;
		case ERRO_BT_REFUSED_OPEN:
			erroString = "用户拒绝打开蓝牙";
			break;
		case ERRO_BT_CONNECTION_TIMEOUT:
			erroString = "蓝牙连接超时";
			break;
		case ERRO_BT_NO_SEARCH_DEVICE:
			erroString = "蓝牙没搜索到设备";
			break;
		case ERRO_PULL_OUT:
			erroString = "拔出授权棒";
			break;
		case ERRO_RECORD_NO_PERMISSION:
			erroString = "没录音权限";
			break;
		case ERRO_DEVICE_CLOSE:
			erroString = "关闭设备";
			break;
		case ERRO_UNKNOWN_MANUFATURE_DEVICE:
			erroString = "未知厂商设备";
			break;
		case ERRO_NO_CALLBACK:
			erroString = "蓝牙回调出错";
			break;
		case ERRO_NOT_CONNECTED:
			erroString = "未连接授权棒";
			break;
		case ERRO_OPEN_DEVICE_FAILED:
			erroString = "打开设备失败";
			break;
		case ERRO_BT_CANCEL_SEARCH_DEVICE:
			erroString = "用户取消搜索";
			break;
		case ERRO_UNKNOWN_BLE:
			erroString = "不支持蓝牙4.0";
			break;
		case ERRO_MANUFATURE_CODE_FAIL:
			erroString = "获得厂商代码失败";
			break;
		// This message and those for -16, -18, -21 and -22 end with a space, so a caller comparing
		// the returned text with equals must include it.
		case ERRO_AUDIO_COMM_FAIL:
			erroString = "音频通讯失败 ";
			break;
		case ERRO_UNKNOWN_TF:
			erroString = "TF卡不存在 ";
			break;
		case ERRO_NOT_SUPPORT_COMMTYPE:
			erroString = "不支持通信类型";
			break;
		case ERRO_NOT_OPEN_DEVICE:
			erroString = "设备未打开 ";
			break;
		case ERRO_NOT_REMOVE_BOND:
			erroString = "设备未清除配对";
			break;
		case ERRO_BOND_TIME_OUT:
			erroString = "设备配对超时";
			break;
		case ERRO_USB_DEVICE_NOT_FOUND:
			erroString = "USB设备不存在 ";
			break;
		// Each case ends in break, so a code never falls through into the next code's message, and
		// the order of the cases does not matter.
		case ERRO_REFUSED_USB_PERMISSION:
			erroString = "拒绝打开USB权限 ";
			break;
    	}
        return erroString;
    }
}
