/*
 * Maps numeric SDK error codes to localized messages resolved through CPResourceUtil. A single
 * lazily created instance holds a list of code/message pairs. init() fills the list and deInit()
 * drops it, so lookups made before init() or after deInit() fall back to generic text.
 * setErrorMessage matches a code either bare or offset by TSP_DSS_ERR_BAS and stores the resulting
 * text for getErrorMessage; if nothing matches, it builds the dss_yqt_error_retry text with the
 * code appended in hex. getMessageByCode chains these two steps for a hex string, while
 * getErrorInfo matches bare codes only and leaves the stored message unchanged.
 */
package com.melmetec.dss.sdkcode;

import com.melmetec.tchat.util.CPResourceUtil;
import com.melmetec.yqt.startup.driver.util.Utils;

import java.util.ArrayList;

public class YqtSDKError {

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static YqtSDKError mYqtError = null;

	/**
	 * Resolved once when the class loads, then prefixed, suffixed or formatted into many of the
	 * messages built in init().
	 */
	public static final String DSS_NAME = CPResourceUtil.getStringContent("dss_name");

	// 错误信息，国际化
	private String mErrorMessage = CPResourceUtil.getStringContent("dss_unkown_error");
	/**
	 * Starts at -1 and changes only through setErrorCode; message lookups never update it.
	 */
	private int mErrorCode = -1;
	/**
	 * Null until init() runs; deInit() sets it back to null, and both lookups treat null as an
	 * empty table.
	 */
	private ArrayList<YqtSDKErrorInfo> mErrorList = null;
	
	/**
	 * Added to a table code so that a full code matches its short entry, e.g. 0xBF000072 matches
	 * entry 0x72; as an int this base is negative, but the addition wraps the same way on both
	 * sides of the comparison.
	 */
	private static int  TSP_DSS_ERR_BAS = 0xbf000000;
	/**
	 * Used only for the 0x9988 entry, whose stored code is therefore 0xAF009988.
	 */
	private static int  TSP_SW_ERR_BAS = 0xaf000000;

	/**
	 * Returns the shared instance but does not call init(); callers must call init() before
	 * lookups can find table entries.
	 */
	public static YqtSDKError getInstance() {
		if (mYqtError == null) {
			mYqtError = new YqtSDKError();
		}
		return mYqtError;
	}

	/**
	 * The getter and setter synchronize on the instance so reads and writes of the stored message
	 * do not interleave.
	 */
	private synchronized String getmErrorMessage() {
		return mErrorMessage;
	}

	private synchronized void setmErrorMessage(String mErrorMessage) {
		this.mErrorMessage = mErrorMessage;
	}

	/**
	 * Integer.toHexString treats the int as unsigned and drops leading zeros, so TSP_DSS_ERR_BAS +
	 * 0x72 gives "BF000072" and 0x5 gives "5".
	 */
	public static String yqtSDKCodeToString(int code) {
		return Integer.toHexString(code).toUpperCase();
	}
	
	/**
	 * Renders each byte as exactly two uppercase hex digits, e.g. {0x0A, 0xFF} becomes "0AFF"; a
	 * null array gives an empty string.
	 */
	public String bytesToHexString(byte[] src) {
		if (src == null)
			return "";
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < src.length; i++) {
			// Masking stops sign extension: byte -1 becomes 255 and renders as "FF" rather than
			// "FFFFFFFF".
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				// Pads single-digit values, so 0x0A gives "0A" and not "A".
				stringBuffer.append(0);
			}
			hv = hv.toUpperCase();
			stringBuffer.append(hv);
		}
		return stringBuffer.toString();
	}

	/**
	 * After this call, both lookups fall back until init() runs again.
	 */
	public void deInit() {
		if (mErrorList != null) {
			mErrorList.clear();
			mErrorList = null;
		}
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	/**
	 * Linear search on bare codes only, so an offset code such as 0xBF000072 finds nothing here; a
	 * miss returns a new entry with the unknown-error text.
	 */
	public YqtSDKErrorInfo getErrorInfo(int iErrorCode) {
		YqtSDKErrorInfo info = null;

		if (mErrorList != null) {
			for (int i = 0; i < mErrorList.size(); i++) {
				if (iErrorCode == mErrorList.get(i).getErrorno()) {
					info = mErrorList.get(i);
					break;
				}
			}
		}

		if (null == info) {
			info = new YqtSDKErrorInfo(iErrorCode,CPResourceUtil.getStringContent("dss_unkown_error"));
		}

		return info;
	}

	public String getErrorMessage() {
		return getmErrorMessage();
	}

	/**
	 * The value is parsed as a long so that codes above 0x7FFFFFFF, such as "BF000072", do not
	 * overflow; the int cast keeps the low 32 bits, which then match entry 0x72 through the base
	 * offset. Non-hex input throws NumberFormatException.
	 */
	public String getMessageByCode(String errorCode) {
		long errno = Long.parseLong(errorCode, 16);
		setErrorMessage((int)errno);
		return getErrorMessage();
	}

	/**
	 * Builds a new list on each call, replacing any earlier one; all texts are resolved when this
	 * runs.
	 */
	public void init() {
		mErrorList = new ArrayList<YqtSDKErrorInfo>();

		mErrorList.add(new YqtSDKErrorInfo(0x01, DSS_NAME + CPResourceUtil.getStringContent("dss_yqt_error_change") + DSS_NAME));

		mErrorList.add(new YqtSDKErrorInfo(0x02, DSS_NAME + CPResourceUtil.getStringContent("dss_yqt_error_change") + DSS_NAME));

		mErrorList.add(new YqtSDKErrorInfo(0x03, DSS_NAME + CPResourceUtil.getStringContent("dss_yqt_error_change") + DSS_NAME));

		mErrorList.add(new YqtSDKErrorInfo(0x04, DSS_NAME + CPResourceUtil.getStringContent("dss_yqt_error_change") + DSS_NAME));

		mErrorList.add(new YqtSDKErrorInfo(0x05, DSS_NAME + CPResourceUtil.getStringContent("dss_yqt_error_change") + DSS_NAME));

		mErrorList.add(new YqtSDKErrorInfo(0x06, DSS_NAME + CPResourceUtil.getStringContent("dss_yqt_error_change") + DSS_NAME));

		mErrorList.add(new YqtSDKErrorInfo(0x10, DSS_NAME + CPResourceUtil.getStringContent("dss_yqt_error_change") + DSS_NAME));

		mErrorList.add(new YqtSDKErrorInfo(0x11, DSS_NAME + CPResourceUtil.getStringContent("dss_yqt_error_change") + DSS_NAME));

		mErrorList.add(new YqtSDKErrorInfo(0x12, DSS_NAME + CPResourceUtil.getStringContent("dss_yqt_error_change") + DSS_NAME));

		mErrorList.add(new YqtSDKErrorInfo(0x13, DSS_NAME + CPResourceUtil.getStringContent("dss_yqt_error_change") + DSS_NAME));

		mErrorList.add(new YqtSDKErrorInfo(0x14, DSS_NAME + CPResourceUtil.getStringContent("dss_yqt_error_change") + DSS_NAME));

		mErrorList.add(new YqtSDKErrorInfo(0x20, DSS_NAME + CPResourceUtil.getStringContent("dss_yqt_error_change") + DSS_NAME));

		mErrorList.add(new YqtSDKErrorInfo(0x21, DSS_NAME + CPResourceUtil.getStringContent("dss_yqt_error_change") + DSS_NAME));

		mErrorList.add(new YqtSDKErrorInfo(0x22, DSS_NAME + CPResourceUtil.getStringContent("dss_yqt_error_22")));
		mErrorList.add(new YqtSDKErrorInfo(0x23, DSS_NAME + CPResourceUtil.getStringContent("dss_yqt_error_23")));
		mErrorList.add(new YqtSDKErrorInfo(0x24, DSS_NAME + CPResourceUtil.getStringContent("dss_yqt_error_24")));
		mErrorList.add(new YqtSDKErrorInfo(0x25, CPResourceUtil.getStringContent("dss_yqt_error_25")));
		mErrorList.add(new YqtSDKErrorInfo(0x26, CPResourceUtil.getStringContent("dss_yqt_error_26") + DSS_NAME));
		mErrorList.add(new YqtSDKErrorInfo(0x27, DSS_NAME + CPResourceUtil.getStringContent("dss_yqt_error_change") + DSS_NAME));
		mErrorList.add(new YqtSDKErrorInfo(0x52, CPResourceUtil.getStringContent("dss_yqt_error_52")));
		mErrorList.add(new YqtSDKErrorInfo(0x53, CPResourceUtil.getStringContent("dss_yqt_error_53")));
		mErrorList.add(new YqtSDKErrorInfo(0x54, CPResourceUtil.getStringContent("dss_yqt_error_54")));
		mErrorList.add(new YqtSDKErrorInfo(0x55, CPResourceUtil.getStringContent("dss_yqt_error_55")));
		mErrorList.add(new YqtSDKErrorInfo(0x56, CPResourceUtil.getStringContent("dss_yqt_error_56")));
		mErrorList.add(new YqtSDKErrorInfo(0x57, CPResourceUtil.getStringContent("dss_yqt_error_57")));
		mErrorList.add(new YqtSDKErrorInfo(0x58, CPResourceUtil.getStringContent("dss_yqt_error_58")));
		mErrorList.add(new YqtSDKErrorInfo(0x59, CPResourceUtil.getStringContent("dss_yqt_error_59")));
		mErrorList.add(new YqtSDKErrorInfo(0x5a, CPResourceUtil.getStringContent("dss_yqt_error_5a")));
		mErrorList.add(new YqtSDKErrorInfo(0x5b, CPResourceUtil.getStringContent("dss_yqt_error_5b")));
		mErrorList.add(new YqtSDKErrorInfo(0x5c, CPResourceUtil.getStringContent("dss_yqt_error_5c")));
		mErrorList.add(new YqtSDKErrorInfo(0x60, CPResourceUtil.getStringContent("dss_yqt_error_60")));
		mErrorList.add(new YqtSDKErrorInfo(0x61, CPResourceUtil.getStringContent("dss_yqt_error_61")));
		mErrorList.add(new YqtSDKErrorInfo(0x62, DSS_NAME + CPResourceUtil.getStringContent("dss_yqt_error_change") + DSS_NAME));
		mErrorList.add(new YqtSDKErrorInfo(0x63, DSS_NAME + CPResourceUtil.getStringContent("dss_yqt_error_63")));
		mErrorList.add(new YqtSDKErrorInfo(0x65, CPResourceUtil.getStringContent("dss_yqt_error_65")));
		mErrorList.add(new YqtSDKErrorInfo(0x68, CPResourceUtil.getStringContent("dss_yqt_error_68")));
		mErrorList.add(new YqtSDKErrorInfo(0x70, DSS_NAME + CPResourceUtil.getStringContent("dss_yqt_error_change") + DSS_NAME));
		mErrorList.add(new YqtSDKErrorInfo(0x71, CPResourceUtil.getStringContent("dss_yqt_error_71")));
		// This entry uses its own full code in hex, "BF000072", as its text instead of a resource
		// string.
		mErrorList.add(new YqtSDKErrorInfo(0x72, yqtSDKCodeToString(TSP_DSS_ERR_BAS + 0x72)));
		mErrorList.add(new YqtSDKErrorInfo(0x73, CPResourceUtil.getStringContent("dss_yqt_error_73")));
		mErrorList.add(new YqtSDKErrorInfo(0x74, CPResourceUtil.getStringContent("dss_yqt_error_74")));
		mErrorList.add(new YqtSDKErrorInfo(0x75, CPResourceUtil.getStringContent("dss_yqt_error_75")));
		mErrorList.add(new YqtSDKErrorInfo(0x76, CPResourceUtil.getStringContent("dss_yqt_error_76")));
		mErrorList.add(new YqtSDKErrorInfo(0x77, yqtSDKCodeToString(TSP_DSS_ERR_BAS + 0x77)));
		mErrorList.add(new YqtSDKErrorInfo(0x78, CPResourceUtil.getStringContent("dss_yqt_error_78")));
		mErrorList.add(new YqtSDKErrorInfo(0x79, CPResourceUtil.getStringContent("dss_yqt_error_79")));
		mErrorList.add(new YqtSDKErrorInfo(0x7a, DSS_NAME + CPResourceUtil.getStringContent("dss_yqt_error_change") + DSS_NAME));
		mErrorList.add(new YqtSDKErrorInfo(0x7b, CPResourceUtil.getStringContent("dss_yqt_error_7b")));
		mErrorList.add(new YqtSDKErrorInfo(0x7c, CPResourceUtil.getStringContent("dss_yqt_error_7c")));
		mErrorList.add(new YqtSDKErrorInfo(0x7d, CPResourceUtil.getStringContent("dss_yqt_error_7d")));
		mErrorList.add(new YqtSDKErrorInfo(0x7e, CPResourceUtil.getStringContent("dss_yqt_error_7e")));
		mErrorList.add(new YqtSDKErrorInfo(0x7f, CPResourceUtil.getStringContent("dss_yqt_error_7f")));
		mErrorList.add(new YqtSDKErrorInfo(0x80, CPResourceUtil.getStringContent("dss_yqt_error_80")));
		mErrorList.add(new YqtSDKErrorInfo(0x81, CPResourceUtil.getStringContent("dss_yqt_error_81")));
		mErrorList.add(new YqtSDKErrorInfo(0x82, CPResourceUtil.getStringContent("dss_yqt_error_82")));
		mErrorList.add(new YqtSDKErrorInfo(0x83, CPResourceUtil.getStringContent("dss_yqt_error_83")));
		mErrorList.add(new YqtSDKErrorInfo(0x84, CPResourceUtil.getStringContent("dss_yqt_error_84")));
		mErrorList.add(new YqtSDKErrorInfo(0x85, CPResourceUtil.getStringContent("dss_yqt_error_85")));
		mErrorList.add(new YqtSDKErrorInfo(0x86, CPResourceUtil.getStringContent("dss_yqt_error_86")));

		mErrorList.add(new YqtSDKErrorInfo(0x87, DSS_NAME + CPResourceUtil.getStringContent("dss_yqt_error_change") + DSS_NAME));
		mErrorList.add(new YqtSDKErrorInfo(0x88, DSS_NAME + CPResourceUtil.getStringContent("dss_yqt_error_change") + DSS_NAME));

		mErrorList.add(new YqtSDKErrorInfo(0x89, CPResourceUtil.getStringContent("dss_yqt_error_89")));
		mErrorList.add(new YqtSDKErrorInfo(0x8a, CPResourceUtil.getStringContent("dss_yqt_error_8a")));
		mErrorList.add(new YqtSDKErrorInfo(0x8b, CPResourceUtil.getStringContent("dss_yqt_error_8b")));
		mErrorList.add(new YqtSDKErrorInfo(0x8c, CPResourceUtil.getStringContent("dss_yqt_error_8c")));
		mErrorList.add(new YqtSDKErrorInfo(0x8d, CPResourceUtil.getStringContent("dss_yqt_error_8d")));
		mErrorList.add(new YqtSDKErrorInfo(0x8e, CPResourceUtil.getStringContent("dss_yqt_error_8e")));
		mErrorList.add(new YqtSDKErrorInfo(0x8f, CPResourceUtil.getStringContent("dss_yqt_error_8f")));
		mErrorList.add(new YqtSDKErrorInfo(0x90, DSS_NAME + CPResourceUtil.getStringContent("dss_yqt_error_change") + DSS_NAME));
		mErrorList.add(new YqtSDKErrorInfo(0x91, CPResourceUtil.getStringContent("dss_yqt_error_91")));
		mErrorList.add(new YqtSDKErrorInfo(0x92, CPResourceUtil.getStringContent("dss_yqt_error_92")));
		mErrorList.add(new YqtSDKErrorInfo(0x93, CPResourceUtil.getStringContent("dss_yqt_error_93")));
		mErrorList.add(new YqtSDKErrorInfo(0x94, CPResourceUtil.getStringContent("dss_yqt_error_94")));
		mErrorList.add(new YqtSDKErrorInfo(0x95, CPResourceUtil.getStringContent("dss_yqt_error_95")));
		mErrorList.add(new YqtSDKErrorInfo(0x96, CPResourceUtil.getStringContent("dss_yqt_error_96")));
		mErrorList.add(new YqtSDKErrorInfo(0x97, CPResourceUtil.getStringContent("dss_yqt_error_97")));
		mErrorList.add(new YqtSDKErrorInfo(0x98, CPResourceUtil.getStringContent("dss_yqt_error_98")));
		mErrorList.add(new YqtSDKErrorInfo(0x99, CPResourceUtil.getStringContent("dss_yqt_error_99")));
		mErrorList.add(new YqtSDKErrorInfo(0x9a, CPResourceUtil.getStringContent("dss_yqt_error_9a")));
		mErrorList.add(new YqtSDKErrorInfo(0x9b, CPResourceUtil.getStringContent("dss_yqt_error_9b")));
		mErrorList.add(new YqtSDKErrorInfo(0x9c, CPResourceUtil.getStringContent("dss_yqt_error_9c")));

		// The DSS name is formatted into the retry resource text.
		mErrorList.add(new YqtSDKErrorInfo(0xc0, String.format(CPResourceUtil.getStringContent("dss_yqt_error_retry"),DSS_NAME)));

		mErrorList.add(new YqtSDKErrorInfo(0xc1, String.format(CPResourceUtil.getStringContent("dss_yqt_error_retry"),DSS_NAME)));

		mErrorList.add(new YqtSDKErrorInfo(0xc2, String.format(CPResourceUtil.getStringContent("dss_yqt_error_retry"),DSS_NAME)));

		// Stored as the full value 0xAF009988, so only an exact match of that value finds it.
		mErrorList.add(new YqtSDKErrorInfo(TSP_SW_ERR_BAS + 0x9988, String.format(CPResourceUtil.getStringContent("dss_yqt_error_func_cancle"),DSS_NAME)));
		
		mErrorList.add(new YqtSDKErrorInfo(0xcc, String.format(CPResourceUtil.getStringContent("dss_yqt_error_retry"), DSS_NAME)));
		// Codes 0xe9 to 0xec reuse the same text as most low codes: the name, the change text,
		// then the name again.
		mErrorList.add(new YqtSDKErrorInfo(0xe9, DSS_NAME + CPResourceUtil.getStringContent("dss_yqt_error_change") + DSS_NAME));

		mErrorList.add(new YqtSDKErrorInfo(0xea, DSS_NAME + CPResourceUtil.getStringContent("dss_yqt_error_change") + DSS_NAME));

		mErrorList.add(new YqtSDKErrorInfo(0xeb, DSS_NAME + CPResourceUtil.getStringContent("dss_yqt_error_change") + DSS_NAME));

		mErrorList.add(new YqtSDKErrorInfo(0xec, DSS_NAME + CPResourceUtil.getStringContent("dss_yqt_error_change") + DSS_NAME));

		mErrorList.add(new YqtSDKErrorInfo(0xf1, String.format(CPResourceUtil.getStringContent("dss_yqt_error_retry"),DSS_NAME) ));
		mErrorList.add(new YqtSDKErrorInfo(0xf2, String.format(CPResourceUtil.getStringContent("dss_yqt_error_retry"), DSS_NAME)));

		mErrorList.add(new YqtSDKErrorInfo(0xf3, DSS_NAME + CPResourceUtil.getStringContent("dss_yqt_error_auth_cancle")));

		mErrorList.add(new YqtSDKErrorInfo(0xf4, DSS_NAME + CPResourceUtil.getStringContent("dss_yqt_error_auth_timeout")));
		// Last entry; setErrorMessage stops at the first match in list order.
		mErrorList.add(new YqtSDKErrorInfo(0xff, DSS_NAME + CPResourceUtil.getStringContent("dss_yqt_error_reconnect")));
	}

	/**
	 * Independent of setErrorMessage; the caller keeps the stored code and message in step.
	 */
	public void setErrorCode(int iErrorCode) {
		mErrorCode = iErrorCode;
	}

	/**
	 * Resolves errno to a text and stores it as the current message; every call replaces the
	 * previous message, fallback included.
	 */
	public void setErrorMessage(int errno) {
		YqtSDKErrorInfo info = null;
		
		// matches either the bare code or the code offset by TSP_DSS_ERR_BAS
		if (mErrorList != null) {
			// For example, errno 0xBF000025 equals TSP_DSS_ERR_BAS + 0x25 and selects entry 0x25.
			for (int i = 0; i < mErrorList.size(); i++) {
				if ((errno == (TSP_DSS_ERR_BAS + mErrorList.get(i).getErrorno())) ||
					 (errno == mErrorList.get(i).getErrorno())) {
					info = mErrorList.get(i);
					break;
				}
			}
		}
		
		// Logs errno in decimal, so offset codes appear as negative numbers.
		Utils.printLog("YQTError", "errno = " + errno);
		
				
		if (info == null) {
			// Base fallback text, which is replaced below by the same text with the code appended.
			info = new YqtSDKErrorInfo(errno, String.format(CPResourceUtil.getStringContent("dss_yqt_error_retry"), DSS_NAME));
			
			// When any bit above the low byte is set, all four bytes are shown, e.g. 0xBF0000AA
			// gives "BF0000AA"; negative codes always take this branch. Otherwise one byte is
			// shown, e.g. 0x3B gives "3B". A ")" follows the hex in both cases.
			if ((errno & 0xffffff00) != 0) {
				info = new YqtSDKErrorInfo(errno, info.getErrormsg() + CPResourceUtil.getStringContent("dss_yqt_error_num")
						+ bytesToHexString(intToByteArray(errno)) + ")");
			} else {
				byte[] temp = new byte[1];
				temp[0] = (byte)errno;
				info = new YqtSDKErrorInfo(errno, info.getErrormsg() + CPResourceUtil.getStringContent("dss_yqt_error_num")
										+ bytesToHexString(temp) + ")");
			}
		}
		
		

		// Stores the matched or built text for getErrorMessage.
		setmErrorMessage(info.getErrormsg());

	}
	
	/**
	 * Big-endian split: 0x12345678 becomes {0x12, 0x34, 0x56, 0x78}.
	 */
	public byte[] intToByteArray(int ival) {
		byte[] b = new byte[4];
		for (int i = 0; i < 4; i++) {
			// The shift is 24, 16, 8, then 0, and >>> avoids copying the sign bit into the
			// extracted byte.
			int off = (b.length - 1 - i) * 8;
			b[i] = (byte) ((ival >>> off) & 0xFF);
		}
		return b;
	}
}
