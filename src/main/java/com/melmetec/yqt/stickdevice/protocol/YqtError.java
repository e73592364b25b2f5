/*
 * Maps numeric error codes reported by a payment password device to user-facing Chinese messages
 * through one shared instance. init() builds the code table and setErrorMessage(int) looks a code
 * up, either bare or offset by the DSS base, then stores the resulting text for getErrorMessage()
 * to return. getErrorInfo(int) is a separate lookup that matches bare codes only. The error code
 * field is set and read on its own, apart from the message. deInit() drops the table, after which
 * lookups fall back to generic text until init() runs again.
 */
package com.melmetec.yqt.stickdevice.protocol;

import com.melmetec.yqt.startup.driver.util.Utils;

import java.util.ArrayList;

/**
 * 密码器错误
 */
public class YqtError {

	/**
	 * setErrorMessage adds this to each table code, so a device error 0xBF000052 matches the 0x52
	 * table entry.
	 */
	private static int TSP_DSS_ERR_BAS = 0xBF000000;
	/**
	 * Only used to build the 0xAF009988 table entry in init().
	 */
	private static int TSP_SW_ERR_BAS = 0xAF000000;
	/**
	 * Equals TSP_DSS_ERR_BAS + 0xAAA1, so setErrorMessage resolves it to the 0xAAA1 "无证书" entry.
	 */
	public static final int NO_CERT = 0xBF00AAA1;// 无证书
	public static final int TSP_CHECK_NO_SIGN_CERT = 0x9F000010;// 没有签名证书
	public static final int TSP_CHECK_NO_EXCH_CERT = 0x9F000011;// 没有交换证书
	public static final int TSP_CHECK_NO_EXCH_KEY = 0x9F000012;// 没有交换密钥
	public static final int TSP_CONTAINER_NOT_EXISTED = 0x9F000007;// 容器不存在

	/**
	 * Null before init() and after deInit(); while null, every lookup returns its fallback text.
	 */
	private ArrayList<YqtErrorInfo> mErrorList = null;
	/**
	 * Returned until the first setErrorMessage call replaces it.
	 */
	private String mErrorMessage = "未知的错误";
	/**
	 * Stays -1 until setErrorCode is called; setErrorMessage never changes it.
	 */
	private int mErrorCode = -1;

	private static YqtError mYqtError = null;

	/**
	 * Created on first call and returned on every later call, so the table and last message are
	 * shared by all callers.
	 */
	public static YqtError getInstance() {

		if (mYqtError == null) {
			mYqtError = new YqtError();
		}

		return mYqtError;
	}

	private synchronized String getmErrorMessage() {
		return mErrorMessage;
	}

	private synchronized void setmErrorMessage(String mErrorMessage) {
		this.mErrorMessage = mErrorMessage;
	}

	/**
	 * 字节数组转大写十六进制字符串
	 */
	public String bytesToHexString(byte[] buffer) {

		// Null input yields an empty string instead of throwing.
		if (buffer == null) {
			return "";
		}
		StringBuffer strBuffer = new StringBuffer();

		for (int i = 0; i < buffer.length; ++i) {
			// Masking with 0xff avoids sign extension: byte 0xBF is -65, and the mask turns it
			// into 191, giving "bf" rather than "ffffffbf".
			String strAdd = Integer.toHexString(buffer[i] & 0xff);
			// Pads single digits so each byte takes two characters, e.g. 0x05 gives "5" and
			// becomes "05".
			if (strAdd.length() < 2) {
				strBuffer.append(0);
			}
			strBuffer.append(strAdd.toUpperCase());
		}
		return strBuffer.toString();
	}

	/**
	 * 清空错误列表
	 */
	public void deInit() {

		// Does nothing when the table is already null, so it can be called before init() or more
		// than once.
		if (mErrorList != null) {
			mErrorList.clear();
			mErrorList = null;
		}
	}

	/**
	 * 获取错误码
	 */
	public int getErrorCode() {
		return mErrorCode;
	}

	/**
	 * 获取错误信息
	 */
	public YqtErrorInfo getErrorInfo(int errorno) {

		// Linear scan where the first match wins; unlike setErrorMessage it does not accept codes
		// offset by TSP_DSS_ERR_BAS.
		YqtErrorInfo errorinfo = null;
		if (mErrorList != null) {
			for (int i = 0; i < mErrorList.size(); i++) {

				if (errorno == mErrorList.get(i).getErrorno()) {
					errorinfo = mErrorList.get(i);
					break;
				}
			}
		}

		// Never returns null; an unknown code gets a new object with generic text that is not
		// added to the table.
		if (errorinfo == null) {
			errorinfo = new YqtErrorInfo(errorno, "未知的错误,");
		}

		return errorinfo;
	}

	/**
	 * 获取错误信息
	 */
	public String getErrorMessage() {

		return this.getmErrorMessage();
	}

	/**
	 * 返回错误列表
	 */
	public ArrayList<YqtErrorInfo> getmErrorList() {

		// Returns the list itself, not a copy, so changes made by callers affect later lookups; it
		// is null when not initialised.
		return mErrorList;
	}

	/**
	 * 初始化
	 */
	public void init() {

		// Replaces any existing list, so calling init() twice does not duplicate entries.
		mErrorList = new ArrayList<YqtErrorInfo>();
		// Codes 0x01–0x06, and several later ones, share the "device may be damaged" text with the
		// code written into the message.
		mErrorList
				.add(new YqtErrorInfo(
						0x01,
						"密码器可能已损坏,请前往银行网点确认或更换密码器 (" + "错误号:0x01" + ")"));
		mErrorList
				.add(new YqtErrorInfo(
						0x02,
						"密码器可能已损坏,请前往银行网点确认或更换密码器 (" + "错误号:0x02" + ")"));
		mErrorList
				.add(new YqtErrorInfo(
						0x03,
						"密码器可能已损坏,请前往银行网点确认或更换密码器 (" + "错误号:0x03" + ")"));
		mErrorList
				.add(new YqtErrorInfo(
						0x04,
						"密码器可能已损坏,请前往银行网点确认或更换密码器 (" + "错误号:0x04" + ")"));
		mErrorList
				.add(new YqtErrorInfo(
						0x05,
						"密码器可能已损坏,请前往银行网点确认或更换密码器 (" + "错误号:0x05" + ")"));
		mErrorList
				.add(new YqtErrorInfo(
						0x06,
						"密码器可能已损坏,请前往银行网点确认或更换密码器 (" + "错误号:0x06" + ")"));

		mErrorList
				.add(new YqtErrorInfo(
						0x10,
						"密码器可能已损坏,请前往银行网点确认或更换密码器 (" + "错误号:0x10" + ")"));
		mErrorList
				.add(new YqtErrorInfo(
						0x11,
						"密码器可能已损坏,请前往银行网点确认或更换密码器 (" + "错误号:0x11" + ")"));
		mErrorList
				.add(new YqtErrorInfo(
						0x12,
						"密码器可能已损坏,请前往银行网点确认或更换密码器 (" + "错误号:0x12" + ")"));
		mErrorList
				.add(new YqtErrorInfo(
						0x13,
						"密码器可能已损坏,请前往银行网点确认或更换密码器 (" + "错误号:0x13" + ")"));
		mErrorList
				.add(new YqtErrorInfo(
						0x14,
						"密码器可能已损坏,请前往银行网点确认或更换密码器 (" + "错误号:0x14" + ")"));

		mErrorList
				.add(new YqtErrorInfo(
						0x20,
						"密码器可能已损坏,请前往银行网点确认或更换密码器 (" + "错误号:0x20" + ")"));
		mErrorList
				.add(new YqtErrorInfo(
						0x21,
						"密码器可能已损坏,请前往银行网点确认或更换密码器 (" + "错误号:0x21" + ")"));

		// 0x22–0x26 cover account-related failures and are shown without a code number.
		mErrorList.add(new YqtErrorInfo(0x22, "支付密码器账号已满"));
		mErrorList.add(new YqtErrorInfo(0x23, "支付密码器账号已存在"));
		mErrorList.add(new YqtErrorInfo(0x24, "支付密码器未生成密钥对"));
		mErrorList.add(new YqtErrorInfo(0x25, "账号不一致"));
		mErrorList.add(new YqtErrorInfo(0x26, "付款账号不存在,请检查账号输入是否正确"));
		mErrorList
				.add(new YqtErrorInfo(
						0x27,
						"密码器可能已损坏,请前往银行网点确认或更换密码器 (" + "错误号:0x27" + ")"));

		// 0x52–0x5c follow a repeating pattern for the issuer, reviewer and authoriser roles:
		// wrong password, locked, no permission, not found.
		mErrorList.add(new YqtErrorInfo(0x52, "签发口令错误"));
		mErrorList.add(new YqtErrorInfo(0x53, "签发口令被锁"));
		mErrorList.add(new YqtErrorInfo(0x54, "该签发人无此权限"));
		mErrorList.add(new YqtErrorInfo(0x55, "该签发人不存在"));

		mErrorList.add(new YqtErrorInfo(0x56, "审核口令错误"));
		mErrorList.add(new YqtErrorInfo(0x57, "审核口令被锁"));
		mErrorList.add(new YqtErrorInfo(0x58, "该审核人无此权限"));
		mErrorList.add(new YqtErrorInfo(0x59, "该审核人不存在"));

		mErrorList.add(new YqtErrorInfo(0x5a, "授权口令错误"));
		mErrorList.add(new YqtErrorInfo(0x5b, "授权口令被锁"));
		mErrorList.add(new YqtErrorInfo(0x5c, "该授权人无此权限"));

		mErrorList.add(new YqtErrorInfo(0x60, "该授权人不存在"));
		mErrorList.add(new YqtErrorInfo(0x61, "该授权人授权金额权限不够"));

		mErrorList
				.add(new YqtErrorInfo(
						0x62,
						"密码器可能已损坏,请前往银行网点确认或更换密码器 (" + "错误号:0x62" + ")"));

		mErrorList.add(new YqtErrorInfo(0x63, "密码器未签约,请前往银行网点办理签约"));

		mErrorList.add(new YqtErrorInfo(0x65, "输入的票据信息不合法,请检查"));
		mErrorList.add(new YqtErrorInfo(0x68, "非支票业务金额不能为零"));

		mErrorList
				.add(new YqtErrorInfo(
						0x70,
						"密码器可能已损坏,请前往银行网点确认或更换密码器 (" + "错误号:0x70" + ")"));
		mErrorList.add(new YqtErrorInfo(0x71, "该用户不存在"));
		mErrorList.add(new YqtErrorInfo(0x72, "该用户口令错误"));
		mErrorList.add(new YqtErrorInfo(0x73, "用户口令必须是数字"));
		mErrorList.add(new YqtErrorInfo(0x74, "该用户无此权限"));
		mErrorList.add(new YqtErrorInfo(0x75, "无操作该账号权限"));
		mErrorList.add(new YqtErrorInfo(0x76, "用户已存在"));
		mErrorList.add(new YqtErrorInfo(0x77, "用户数目超过限制"));
		mErrorList.add(new YqtErrorInfo(0x78, "用户已经锁定"));
		mErrorList.add(new YqtErrorInfo(0x79, "用户未登陆"));
		mErrorList
				.add(new YqtErrorInfo(
						0x7A,
						"密码器可能已损坏,请前往银行网点确认或更换密码器 (" + "错误号:0x7A" + ")"));
		mErrorList.add(new YqtErrorInfo(0x7B, "票据已满"));
		mErrorList.add(new YqtErrorInfo(0x7C, "票据格式不正确"));
		mErrorList.add(new YqtErrorInfo(0x7D, "票据不存在"));
		mErrorList.add(new YqtErrorInfo(0x7E, "票据没有审核"));
		mErrorList.add(new YqtErrorInfo(0x7F, "票据没有授权"));
		mErrorList.add(new YqtErrorInfo(0x80, "票据已经审核"));
		mErrorList.add(new YqtErrorInfo(0x81, "票据已经授权"));
		mErrorList.add(new YqtErrorInfo(0x82, "票据已经失效"));
		mErrorList.add(new YqtErrorInfo(0x83, "该业务种类票据不存在"));
		mErrorList.add(new YqtErrorInfo(0x84, "错误的凭证号"));
		mErrorList.add(new YqtErrorInfo(0x85, "金额超限"));
		mErrorList.add(new YqtErrorInfo(0x86, "错误的时间"));
		mErrorList
				.add(new YqtErrorInfo(
						0x87,
						"密码器可能已损坏,请前往银行网点确认或更换密码器 (" + "错误号:0x87" + ")"));
		mErrorList.add(new YqtErrorInfo(0x88, "密码器不支持此功能(错误号:0x88)"));
		mErrorList.add(new YqtErrorInfo(0x89, "操作员必须是主管"));
		mErrorList.add(new YqtErrorInfo(0x8a, "操作员不能是主管"));
		mErrorList.add(new YqtErrorInfo(0x8b, "操作员必须是签发人"));
		mErrorList.add(new YqtErrorInfo(0x8c, "操作员必须是审核人"));
		mErrorList.add(new YqtErrorInfo(0x8d, "操作员必须是授权人"));
		mErrorList.add(new YqtErrorInfo(0x8e, "已设置OTP区域"));
		mErrorList.add(new YqtErrorInfo(0x8f, "没有设置机具号"));

		mErrorList
				.add(new YqtErrorInfo(
						0x90,
						"密码器可能已损坏,请前往银行网点确认或更换密码器 (" + "错误号:0x90" + ")"));
		mErrorList.add(new YqtErrorInfo(0x91, "票据已经设置存储"));
		mErrorList.add(new YqtErrorInfo(0x92, "不支持授权卡功能"));
		mErrorList.add(new YqtErrorInfo(0x93, "授权卡口令已经核验过"));
		mErrorList.add(new YqtErrorInfo(0x94, "不支持暂存功能"));
		mErrorList.add(new YqtErrorInfo(0x95, "不支持审核功能"));
		mErrorList.add(new YqtErrorInfo(0x96, "不支持授权功能"));
		mErrorList.add(new YqtErrorInfo(0x97, "禁止上传(错误号:0x97)"));
		mErrorList.add(new YqtErrorInfo(0x98, "无相关记录(错误号:0x98)"));
		mErrorList.add(new YqtErrorInfo(0x99, "授权错误(错误号:0x99)"));
		mErrorList.add(new YqtErrorInfo(0x9A, "MAC错误(错误号:0x9A)"));
		mErrorList.add(new YqtErrorInfo(0x9B, "索引文件错误(错误号:0x9B)"));
		mErrorList.add(new YqtErrorInfo(0x9C, "文件系统错误(错误号:0x9C)"));

		mErrorList
				.add(new YqtErrorInfo(
						0xC0,
						"请连接密码器重试 (" + "错误号:0xC0" + ")"));
		mErrorList
				.add(new YqtErrorInfo(
						0xC1,
						"请连接密码器重试 (" + "错误号:0xC1" + ")"));
		mErrorList
				.add(new YqtErrorInfo(
						0xC2,
						"请连接密码器重试 (" + "错误号:0xC2" + ")"));
		// Stored with the SW base as 0xAF009988, so only that full value matches, not the bare
		// 0x9988.
		mErrorList.add(new YqtErrorInfo(TSP_SW_ERR_BAS + 0x9988, "网银行功能密码器授权已被取消"));
		mErrorList
				.add(new YqtErrorInfo(
						0xCC,
						"请拔出密码器重试 (" + "错误号:0xCC" + ")"));
		mErrorList
				.add(new YqtErrorInfo(
						0xE9,
						"密码器可能已损坏,请前往银行网点确认或更换密码器 (" + "错误号:0xE9" + ")"));
		mErrorList
				.add(new YqtErrorInfo(
						0xEA,
						"密码器可能已损坏,请前往银行网点确认或更换密码器 (" + "错误号:0xEA" + ")"));
		mErrorList
				.add(new YqtErrorInfo(
						0xEB,
						"密码器可能已损坏,请前往银行网点确认或更换密码器 (" + "错误号:0xEB" + ")"));
		mErrorList
				.add(new YqtErrorInfo(
						0xEC,
						"密码器可能已损坏,请前往银行网点确认或更换密码器 (" + "错误号:0xEC" + ")"));

		mErrorList
				.add(new YqtErrorInfo(
						0xF1,
						"请连接密码器重试 (0xF1)"));
		mErrorList
				.add(new YqtErrorInfo(
						0xF2,
						"请连接密码器重试 (0xF2)"));

		mErrorList.add(new YqtErrorInfo(0xF3, "密码器授权已被取消"));
		mErrorList.add(new YqtErrorInfo(0xF4, "密码器授权超时,如需再试,请重新输入PIN码"));

		// Reached through the NO_CERT constant (0xBF00AAA1), because setErrorMessage strips the
		// DSS base.
		mErrorList.add(new YqtErrorInfo(0xAAA1, "无证书"));

		mErrorList
				.add(new YqtErrorInfo(
						0xFF,
						"请连接密码器重试 (0xFF)"));
	}

	/**
	 * 设置错误码
	 */
	public void setErrorCode(int mErrorCode) {
		// Kept separate from the message; callers set both when they need both.
		this.mErrorCode = mErrorCode;
	}

	/**
	 * 设置错误信息，错误号可带 TSP_DSS_ERR_BAS 基数
	 */
	public void setErrorMessage(int errno) {

		YqtErrorInfo yqtErrorInfo = null;
		if (mErrorList != null) {
			for (int i = 0; i < mErrorList.size(); i++) {

				// Matches either form, e.g. errno 0x53 and errno 0xBF000053 both resolve to
				// "签发口令被锁".
				if (errno == (TSP_DSS_ERR_BAS + mErrorList.get(i).getErrorno())
						|| (errno == mErrorList.get(i).getErrorno())) {
					yqtErrorInfo = mErrorList.get(i);
					break;
				}
			}
		}
		// Logs the raw code before the result of the lookup is known.
		Utils.printLog("YQTError", "errno = " + errno);
		String errormessage;
		if (yqtErrorInfo == null) {
			// Unknown codes get generic "unplug and retry" text followed by the code in hex.
			yqtErrorInfo = new YqtErrorInfo(errno, "请拔出密码器重试");
			// If any bits above the low byte are set, all four bytes are printed, e.g. 0xBF001234
			// gives "BF001234" and -1 gives "FFFFFFFF".
			if ((errno & 0xffffff00) != 0) {
				errormessage = yqtErrorInfo.getErrormsg() + " (错误号:0x"
						+ bytesToHexString(intToByteArray(errno)) + ")";
			} else {
				// The code fits in one byte, so the cast keeps only those 8 bits, e.g. 0x3A gives
				// "3A" and 0 gives "00".
				byte[] errornobyte = new byte[1];
				errornobyte[0] = (byte) errno;
				errormessage = yqtErrorInfo.getErrormsg() + " (错误号:0x"
						+ bytesToHexString(errornobyte) + ")";
			}
		} else {
			// Known codes show only the table text; some of these entries already contain their
			// own code number.
			errormessage = yqtErrorInfo.getErrormsg();
		}

		// Overwrites the previous message; the stored error code is left unchanged.
		setmErrorMessage(errormessage);
	}

	/**
	 * int 转大端字节数组
	 */
	public byte[] intToByteArray(int i) {
		// Big-endian order, with the most significant byte first: 0xBF00AAA1 becomes BF 00 AA A1,
		// which bytesToHexString prints in that order.
		byte[] result = new byte[4];
		result[0] = (byte) ((i >>> 24) & 0xFF);
		result[1] = (byte) ((i >>> 16) & 0xFF);
		result[2] = (byte) ((i >>> 8) & 0xFF);
		result[3] = (byte) ((i >>> 0) & 0xFF);
		return result;
	}

}
