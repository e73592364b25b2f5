/*
 * Holds the shared identifiers for the QR-code scanning feature: broadcast action names, other
 * string identifiers, and the integer message codes that the decode thread and the UI exchange
 * through Handler messages.
 */
package com.melmetec.tchat.qrcode.constants;

public class QRCodeConstants
{
    public static final String QRCODE_SCAN_SUCCESS_BROADCAST = "com.melmetec.thcat.qrcode_scan_success.broadcast";//广播
    
    public static final String QRCODE_FINISH_PC_LOGIN_BROADCAST = "com.melmetec.thcat.qrcode_finish_pc_login.broadcast";//广播
    
    public static final String QRCODE_ADD_FRIEND_CPY = "qrcode_add_friend_cpy";
    
    
	/** Tag值扫码 */
    public final static String TAG = "QrCode_TAG";
    
    public final static String QRCODE_SHOW_CONTACT_DETAIL = "qrcode_show_contact_detail";//扫描二维码显示名片
    
    public final static int QRCODE_ADD_FRIEND_RESULT_CODE = 7;//扫描二维码显示名片
    
    public final static String QRCODE_LOGIN_STR = "qrcode_login_str";

    public final static String QUICKRESPONSECODEAUTHORIZEPCLOGIN = "com.melmetec.qrcodeui.ui.QuickResponseCodeAuthorize2PcLogin";

	/** 二維碼掃描成功 */
	public static final int DECODE_SUCCEEDED = 3;
	
	/** 二維碼掃描失敗 */
	public static final int DECODE_FAILED = 4;
	
	/** 相機自动对焦 */
	public static final int CAMERA_AUTO_FOCUS = 1;
	
	/** 掃描 */
	public static final int RESTART_PREVIEW = 2;
	
	/** 二維碼掃來的數據，注册 */
	public static final int DECODE_REQUEST = 5;
	
	/** 退出二維碼掃描線程 */
	public static final int DECODE_QUIT = 6;

	/** 广播，企业切换 */
	public final static String QRCODE_SWITHC_COMPANY_BROADCAST = "com.melmetec.thcat.qrcode_switch_company.broadcast";
    
	/** 广播，不能加入企业 */
	public final static String QRCODE_CANNOT_JOIN_COMPANY_BROADCAST = "com.melmetec.thcat.qrcode_cannot_join_company.broadcast";
	
	/** 下载T呼地址 */
	public final static String QRCODE_DONWLOAD_TCHAT = "http://www.qrvendor.example/tchat";
	
	public final static String QRCODE_DONWLOAD_TCHATS = "https://www.qrvendor.example/tchat";
	
}
