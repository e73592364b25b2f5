/*
 * Bridges the app's managers and the native library YqtNative. Calls from the managers are packed
 * into UTF-8 JSON or byte arrays, and the library's JSON replies are parsed into beans. The
 * library calls back into the IfProtoocol methods to move raw frames. State shared across calls
 * includes the open container handle mCSPConCtx, the version protocol and comm type of the current
 * link, and the type and tag of the last reply. getRespPackageType records that reply state and
 * isNeedResponseAck consumes it. Before device work, initProtocol must run, a getManufatureCode
 * overload picks the link, and cspDeviceOpen sets the handle that signing and checkCert need.
 */
package com.melmetec.yqt.stickdevice.protocol;

import android.content.Context;
import android.util.Base64;
import android.util.Xml;

import com.veldevik.Comm;
import com.veldevik.Spi;
import com.veldevik.VersionBaseProtocol;
import com.veldevik.VersionBraceletProtocol;
import com.veldevik.VersionOneProtocol;
import com.veldevik.VersionSpiProtocol;
import com.veldevik.VersionUsbProtocol;
import com.melmetec.yqt.startup.driver.util.Utils;
import com.melmetec.yqt.stickdevice.beans.AccountInfo;
import com.melmetec.yqt.stickdevice.beans.BillInfo;
import com.melmetec.yqt.stickdevice.beans.BillType;
import com.melmetec.yqt.stickdevice.beans.DevInfo;
import com.melmetec.yqt.stickdevice.beans.DssBusinessInfo;
import com.melmetec.yqt.stickdevice.beans.SettingParams;
import com.melmetec.yqt.stickdevice.beans.ShowInfo;
import com.melmetec.yqt.stickdevice.beans.SystemInfo;
import com.melmetec.yqt.stickdevice.beans.UserInfo;
import com.melmetec.yqt.stickdevice.constants.CommTypeConstants;
import com.melmetec.yqt.stickdevice.device.DssManager;
import com.melmetec.yqt.stickdevice.device.YqtNative;
import com.melmetec.yqt.stickdevice.exception.StickDeviceCodeException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 协议层：密码器（授权棒）的 Java 侧协议。
 *
 * Two directions meet here. Downwards, the DSS algorithms run in the device library (YqtNative);
 * it is registered with initProtocol and reaches the device through this class's IfProtoocol
 * methods, which hand each frame to the version protocol of the current link (audio/Bluetooth,
 * USB, SPI or the bracelet over BLE) and that one to Comm's port. Upwards, the managers
 * (Manager, DssManager, CCBManager) call the methods below, which check and pack their arguments,
 * call the library and unpack its answers into the beans.
 *
 * The library exchanges structured data as UTF-8 JSON text: business data as
 * {"billNum","payeeAccount","payerAccount","billType","issuanceDate","amount"}; results of the
 * DSS commands as {"ret":0,...}; accounts as [{"id","account","dispLen"}]; users as
 * [{"id","type","name","errorPwCount","accIds":[..],"authMode","authAmount","defaultPw"}]; bills
 * as [{"billId","tempBillId","billstate",business fields,"signer","signerId","signerDate",...}].
 * A failing device call sets YqtError's code and message and throws StickDeviceCodeException.
 */
public class YqtProtocol implements IfProtoocol {

	private static final String TAG = "YqtProtocol";
	/**
	 * Used for all JSON exchanged with the library. Passwords use the platform default charset
	 * through getBytes() instead.
	 */
	private static final Charset UTF8 = Charset.forName("UTF-8");

	/** 容器句柄，-1 表示未打开 */
	public long mCSPConCtx = -1L;

	private Context mContext;
	private Comm mComm;
	private YqtNative mYqtNative;
	/** 当前通讯方式对应的版本协议 */
	private VersionBaseProtocol mVersionProtocol;
	/**
	 * -1 means automatic selection. cspDeviceOpen falls back to this value when its own commType
	 * argument is -1.
	 */
	private int mCommType = -1;
	/** 最近一次应答包类型，用于决定是否回 ACK */
	private int mLastRespType = ResponsePackage.PACKAGE_UNKNOWN;
	private byte mLastRespTag;
	/**
	 * Reused for every receive. receiveMessage copies out exactly the received length, so the
	 * returned array is never this buffer.
	 */
	private final byte[] mRxBuf = new byte[4096];

	/**
	 * Starts with an automatic-selection VersionOneProtocol, so mVersionProtocol is set before any
	 * getManufatureCode call. Comm is obtained through Comm.getInstance rather than constructed
	 * here.
	 */
	public YqtProtocol(Context context, DssManager.ShowDialogCallBack callBack) {
		mContext = context;
		mComm = Comm.getInstance(context, callBack);
		mYqtNative = new YqtNative();
		mVersionProtocol = new VersionOneProtocol(this, mComm, -1);
	}

	public Comm getComm() {
		return mComm;
	}

	// ------------------------------------------------------------------ life cycle and link

	/** 初始化错误表、通讯口，并向设备库注册本协议 */
	public int initProtocol() {
		// Sets up the error table first, then the port, then registers with the library. The
		// library's status is returned unchanged.
		YqtError.getInstance().init();
		mComm.init();
		return mYqtNative.initProtocol(this);
	}

	public void deInit() {
		// A failure in the library's deinit is only logged, so the port is still closed and the
		// handle reset afterwards.
		try {
			mYqtNative.deinitProtocol();
		} catch (Throwable e) {
			Utils.printLog(TAG, "deinitProtocol: " + e);
		}
		mComm.deInit(false);
		mCSPConCtx = -1L;
	}

	/**
	 * Builds a new version protocol on every call. SPI1 and SPI2 share one class. Any unlisted
	 * type, including -1, falls back to VersionOneProtocol.
	 */
	private VersionBaseProtocol versionFor(int commType) {
		switch (commType) {
		case CommTypeConstants.TYPE_USB:
			return new VersionUsbProtocol(this, mComm, commType);
		case CommTypeConstants.TYPE_SPI1:
		case CommTypeConstants.TYPE_SPI2:
			return new VersionSpiProtocol(this, mComm, commType);
		case CommTypeConstants.TYPE_BRACELET:
			return new VersionBraceletProtocol(this, mComm, commType);
		default:
			return new VersionOneProtocol(this, mComm, commType);
		}
	}

	/** 自动选择通讯方式（先声波后蓝牙），返回厂商代码 */
	public byte getManufatureCode(DssManager.OpenBluetoothCallBack callback, String sn) {
		// Resetting mCommType to -1 means a later cspDeviceOpen called with -1 passes -1
		// (automatic) to the library.
		mCommType = -1;
		mVersionProtocol = versionFor(-1);
		return mVersionProtocol.getManufatureCode(callback, sn);
	}

	/** 按指定通讯方式连接设备，返回厂商代码（'1'/'2' 表示成功） */
	public byte getManufatureCode(DssManager.OpenBluetoothCallBack callback, int commType, String sn) {
		// Both the comm type and the protocol object are replaced before connecting, so frames
		// after this go through the new link's protocol.
		mCommType = commType;
		mVersionProtocol = versionFor(commType);
		return mVersionProtocol.getManufatureCode(callback, commType, sn);
	}

	/** 还原插入式设备的通讯状态：回到自动选择、声波口 */
	public int resetStickDeviceCommType() {
		// Resets Comm's own comm type too, so the port and the protocol agree. Always returns 0.
		mCommType = -1;
		mComm.setmCommType(-1);
		mVersionProtocol = versionFor(-1);
		return 0;
	}

	/** 断开当前链路 */
	public void closeDevice() {
		if (mVersionProtocol != null) {
			mVersionProtocol.closeDevice();
		}
	}

	/**
	 * 打开容器：枚举第一个容器并打开。
	 * @return 0 成功，其它为设备库的状态码
	 */
	public long cspDeviceOpen(int mode, int commType) throws StickDeviceCodeException {
		// Enumerates container 0. A handle of 0 becomes -1, and a negative handle is returned as
		// it is. So a handle of 0 gives -1 and a handle of -5 gives -5, and any nonzero result is
		// a failure.
		long handle = mYqtNative.deviceEnumerateContainer(0);
		if (handle <= 0) {
			return handle == 0 ? -1 : handle;
		}
		// A commType of -1 means "use the link chosen earlier". The mode is only logged, and the
		// handle is narrowed to int for the library.
		int ret = mYqtNative.deviceOpen(commType == -1 ? mCommType : commType, (int) handle);
		Utils.printLog(TAG, "cspDeviceOpen mode = " + mode + ", handle = " + handle + ", ret = " + ret);
		// Only a successful open stores the handle. On failure mCSPConCtx keeps its previous
		// value.
		if (ret == 0) {
			mCSPConCtx = handle;
		}
		return ret;
	}

	public void cspDeviceClose() throws StickDeviceCodeException {
		// The handle is cleared before the close call, so checkCert fails even if deviceClose
		// throws.
		mCSPConCtx = -1L;
		mYqtNative.deviceClose();
	}

	public int isConnect() {
		return mComm.isConnect();
	}

	public int getStickDeviceState() throws StickDeviceCodeException {
		return mComm.getStickDeviceState();
	}

	public boolean TfIsPresent(int port) {
		return mComm.TfIsPresent(port);
	}

	// ------------------------------------------------------------------ frames

	/**
	 * 判断应答包类型：-1 错误（长度、校验或命令不符），0 ACK，1 NAK，2 需回 ACK 的数据包，3 数据包。
	 * 序号字节的高两位给出类型：0xC0 为 ACK（无数据）或带 ACK 的数据，0x80 为 NAK，0 为数据。
	 */
	public int getRespPackageType(byte receivePackageMark, byte[] resp) {
		// Clears the last type first, so a rejected frame can never leave an earlier DATA_WITH_ACK
		// waiting for isNeedResponseAck.
		mLastRespType = ResponsePackage.PACKAGE_UNKNOWN;
		if (resp == null || resp.length < 6) {
			return ResponsePackage.PACKAGE_UNKNOWN;
		}
		// Payload length is big-endian in bytes 2 and 3. For example, 0x01 0x04 gives 260, so the
		// whole frame must then be 266 bytes.
		int len = ((resp[2] & 0xff) << 8) | (resp[3] & 0xff);
		// Takes the top two bits of the sequence byte. For example, 0xC3 & 0xC0 = 0xC0 is an ACK,
		// which carries data if len > 0. 0x40 is not a known kind and is rejected.
		int kind = resp[0] & 0xc0;
		int type;
		if (kind == 0x80) {
			type = ResponsePackage.PACKAGE_NAK_ONLY;
		} else if (kind == 0xc0) {
			type = len == 0 ? ResponsePackage.PACKAGE_ACK_ONLY : ResponsePackage.PACKAGE_DATA_WITH_ACK;
		} else if (kind == 0) {
			type = ResponsePackage.PACKAGE_DATA;
		} else {
			return ResponsePackage.PACKAGE_UNKNOWN;
		}
		// This length check applies to every kind of frame, ACK and NAK included, not only data
		// frames.
		if (len != resp.length - 6) {
			return ResponsePackage.PACKAGE_UNKNOWN;
		}
		// Only frames with a payload get the LRC and tag checks. A bare ACK or NAK is accepted
		// whatever tag it carries.
		if (type == ResponsePackage.PACKAGE_DATA || type == ResponsePackage.PACKAGE_DATA_WITH_ACK) {
			ResponsePackage response = new ResponsePackage((byte) 0x02);
			response.analysisData(resp, (short) len, (short) resp.length);
			if (response.getLrc() != response.calculateResLrc()) {
				Utils.printLog(TAG, "check LRC failed");
				return ResponsePackage.PACKAGE_UNKNOWN;
			}
			if (response.getTag() != receivePackageMark) {
				Utils.printLog(TAG, "tag mismatch");
				return ResponsePackage.PACKAGE_UNKNOWN;
			}
		}
		// Recorded only for accepted frames. The tag is kept so that an ACK can still be built
		// when no request is passed in.
		mLastRespType = type;
		mLastRespTag = resp[1];
		return type;
	}

	/**
	 * 收到需回 ACK 的数据包后向设备回一个 ACK；每个应答只回一次。
	 * @return 是否发送了 ACK
	 */
	public boolean isNeedResponseAck(RequestPackage request) {
		// The pending flag is consumed before sending. A second call for the same reply therefore
		// returns false, even if the first transmit failed.
		if (mLastRespType != ResponsePackage.PACKAGE_DATA_WITH_ACK) {
			return false;
		}
		mLastRespType = ResponsePackage.PACKAGE_UNKNOWN;
		RequestPackage ack = new RequestPackage(RequestPackage.PACKAGE_ACK_ONLY);
		// Uses the request's tag when a request is given, otherwise the tag of the reply being
		// acknowledged. The ACK carries no data.
		ack.createData((short) 0, request != null ? request.getTag() : mLastRespTag, null);
		byte[] bytes = ack.getByteDatas();
		// Returns false when no port is current or the transmit fails.
		return mComm.getCurPort() != null && mComm.getCurPort().txMessage(bytes, bytes.length);
	}

	@Override
	public byte[] sendAndReceiveMessageWithHandshake(RequestPackage req, byte handshakeCode, long time_out)
			throws StickDeviceCodeException {
		// Delegates to the current link's version protocol, which is replaced whenever
		// getManufatureCode or resetStickDeviceCommType runs.
		return mVersionProtocol.sendAndReceiveMessageWithHandshake(req, handshakeCode, time_out);
	}

	@Override
	public int sendMessage(byte[] msgData) {
		// Returns -1 for null data, for no current port, or for a failed transmit. Returns 0 on
		// success.
		if (msgData == null || mComm.getCurPort() == null) {
			return -1;
		}
		return mComm.getCurPort().txMessage(msgData, msgData.length) ? 0 : -1;
	}

	@Override
	public byte[] receiveMessage(long timeoutMls) {
		// The timeout is narrowed to int milliseconds. A length of 0 or less becomes null.
		int len = mVersionProtocol.receiveMessage(mRxBuf, (int) timeoutMls);
		if (len <= 0) {
			return null;
		}
		byte[] data = new byte[len];
		System.arraycopy(mRxBuf, 0, data, 0, len);
		return data;
	}

	// ------------------------------------------------------------------ helpers

	public static boolean isNumberString(String str, int maxLen) {
		return Utils.isNumberString(str, maxLen);
	}

	public static boolean isAmountString(String str) {
		return Utils.isAmountString(str);
	}

	/** 对 XML 原文做 SHA-256 */
	public static byte[] packHash(String xml) {
		// Returns null for null input, or when SHA-256 cannot be obtained. The XML is encoded with
		// getBytes(), so the digest follows the platform default charset.
		if (xml == null) {
			return null;
		}
		try {
			return MessageDigest.getInstance("SHA-256").digest(xml.getBytes());
		} catch (Exception e) {
			Utils.printLog(TAG, "packHash: " + e);
			return null;
		}
	}

	/**
	 * 解析待签名 XML：T 下 D 段的 M（k/v）为需在设备上显示的要素，E 段的为只签名不显示的要素。
	 * @throws Exception XML 格式错误
	 */
	public List<ShowInfo> getShowInfoFromXml(String xml) throws Exception {
		List<ShowInfo> result = new ArrayList<ShowInfo>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(new StringReader(xml));
		// Tracks the section flag and the text of the most recent element while walking the XML
		// events once.
		boolean show = false;
		String key = null;
		String value = null;
		String text = null;
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			if (event == XmlPullParser.START_TAG) {
				String name = parser.getName();
				// A D or E tag sets the flag for every M that follows until the next D or E. An M
				// that comes before either one is treated as not shown.
				if ("D".equals(name)) {
					show = true;
				} else if ("E".equals(name)) {
					show = false;
				} else if ("M".equals(name)) {
					// Key and value are cleared for each M. An M without k or v therefore yields
					// null there, not the previous element's value.
					key = null;
					value = null;
				}
				// Text is reset at every start tag, so an empty <k/> gives "" rather than text
				// left over from an earlier element.
				text = "";
			} else if (event == XmlPullParser.TEXT) {
				text = parser.getText();
			} else if (event == XmlPullParser.END_TAG) {
				String name = parser.getName();
				if ("k".equals(name)) {
					key = text;
				} else if ("v".equals(name)) {
					value = text;
				} else if ("M".equals(name)) {
					// Added at </M> with the flag current at that point. For example,
					// <D><M><k>a</k><v>1</v></M></D> yields ShowInfo("a","1",true).
					result.add(new ShowInfo(key, value, show));
				}
			}
			event = parser.next();
		}
		return result;
	}

	private static byte[] bytes(String s) {
		return s == null ? null : s.getBytes(UTF8);
	}

	private static String text(byte[] b) {
		// trim() strips leading and trailing characters up to U+0020, NUL included, so padding
		// bytes from the library do not reach callers.
		return b == null ? null : new String(b, UTF8).trim();
	}

	private static byte[] password(UserInfo user) {
		// A null user or a null password gives null, and that null is passed on to the library
		// unchanged.
		return user == null || user.getPassword() == null ? null : user.getPassword().getBytes();
	}

	/** 记录错误码并抛出异常 */
	private static StickDeviceCodeException error(int code) {
		// Returns the exception instead of throwing it, so callers write throw error(code). It
		// also leaves the code and message in the shared YqtError instance.
		YqtError yqtError = YqtError.getInstance();
		yqtError.setErrorCode(code);
		yqtError.setErrorMessage(code);
		return new StickDeviceCodeException(code, yqtError.getErrorMessage());
	}

	private static JSONObject parseObject(byte[] data, int errorCode) throws StickDeviceCodeException {
		if (data == null) {
			throw error(errorCode);
		}
		try {
			return new JSONObject(text(data));
		} catch (JSONException e) {
			// Malformed JSON is always reported as JSON_FORMAT_FAIL, whatever errorCode was given
			// for a null reply.
			throw error(StickDeviceCodeException.JSON_FORMAT_FAIL);
		}
	}

	private static JSONArray parseArray(byte[] data, int errorCode) throws StickDeviceCodeException {
		if (data == null) {
			throw error(errorCode);
		}
		try {
			return new JSONArray(text(data));
		} catch (JSONException e) {
			throw error(StickDeviceCodeException.JSON_FORMAT_FAIL);
		}
	}

	/** DSS 命令结果 {"ret":0,...}：ret 非 0 时记录错误并抛出 */
	private static JSONObject dssResult(byte[] data, int errorCode) throws StickDeviceCodeException {
		JSONObject obj = parseObject(data, errorCode);
		// A missing or non-numeric ret reads as -1 and is reported with the caller's errorCode.
		// Any other nonzero ret is reported as itself. So {"ret":5} throws code 5, and {} throws
		// errorCode.
		int ret = obj.optInt("ret", -1);
		if (ret != 0) {
			throw error(ret == -1 ? errorCode : ret);
		}
		return obj;
	}

	private static byte[] packBusiness(DssBusinessInfo dbi) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("billNum", dbi.getBillNum());
			obj.put("payeeAccount", dbi.getPayeeAccount());
			obj.put("payerAccount", dbi.getPayerAccount());
			// The type byte becomes a one-character string, for example 0x41 gives "A".
			// updateSysTransConfig does the same for billCode.
			obj.put("billType", String.valueOf((char) dbi.getBillType()));
			obj.put("issuanceDate", dbi.getIssuanceDate());
			obj.put("amount", dbi.getAmount());
		} catch (JSONException e) {
			Utils.printLog(TAG, e.getMessage());
		}
		// JSONObject.put with a null value removes the key, so a null field is left out of the
		// JSON the device receives.
		return bytes(obj.toString());
	}

	private static DssBusinessInfo unpackBusiness(JSONObject obj) {
		// Only the first byte of billType is kept, and an empty or missing type becomes 0. String
		// fields missing from the JSON become null.
		String billType = obj.optString("billType", "");
		return new DssBusinessInfo(obj.optString("billNum", null), obj.optString("payeeAccount", null),
				obj.optString("payerAccount", null), billType.length() > 0 ? billType.getBytes()[0] : 0,
				obj.optString("issuanceDate", null), obj.optString("amount", null));
	}

	private static AccountInfo unpackAccount(JSONObject obj) {
		// id and dispLen are narrowed to bytes. Missing keys give 0.
		return new AccountInfo((byte) obj.optInt("id"), obj.optString("account", null), (byte) obj.optInt("dispLen"));
	}

	/**
	 * Entries that are not objects are skipped, so the list can be shorter than the array.
	 */
	private static ArrayList<AccountInfo> unpackAccounts(JSONArray array) {
		ArrayList<AccountInfo> list = new ArrayList<AccountInfo>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			if (obj != null) {
				list.add(unpackAccount(obj));
			}
		}
		return list;
	}

	/**
	 * Account ids are narrowed to bytes. The password argument is always null because the device
	 * JSON carries none. Missing counts and flags default to 0 or false.
	 */
	private static UserInfo unpackUser(JSONObject obj) {
		JSONArray ids = obj.optJSONArray("accIds");
		byte[] accIds = new byte[ids == null ? 0 : ids.length()];
		for (int i = 0; i < accIds.length; i++) {
			accIds[i] = (byte) ids.optInt(i);
		}
		UserInfo user = new UserInfo((byte) obj.optInt("id"), (byte) obj.optInt("type"), obj.optString("name", null),
				null, obj.optInt("errorPwCount"), accIds, (byte) obj.optInt("authMode"));
		user.setAuthAmount(obj.optString("authAmount", null));
		user.setDefaultPw(obj.optBoolean("defaultPw"));
		return user;
	}

	private static ArrayList<BillInfo> unpackBills(JSONArray array) {
		ArrayList<BillInfo> list = new ArrayList<BillInfo>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			if (obj == null) {
				continue;
			}
			// Business fields are read from the same flat object as the bill fields, not from a
			// nested object.
			BillInfo bill = new BillInfo(obj.optInt("billId"), obj.optInt("tempBillId"), unpackBusiness(obj));
			bill.setBillstate(obj.optInt("billstate"));
			bill.setSigner(obj.optString("signer", null));
			bill.setSignerId(obj.optInt("signerId"));
			bill.setSignerDate(obj.optString("signerDate", null));
			bill.setChecker(obj.optString("checker", null));
			bill.setCheckerId(obj.optInt("checkerId"));
			bill.setCheckerDate(obj.optString("checkerDate", null));
			bill.setAuthorizer(obj.optString("authorizer", null));
			bill.setAuthorizerId(obj.optInt("authorizerId"));
			bill.setAuthorizerDate(obj.optString("authorizerDate", null));
			bill.setBatched(obj.optBoolean("batched"));
			bill.setPaycode(obj.optString("paycode", null));
			bill.setMachineNum(obj.optString("machineNum", null));
			list.add(bill);
		}
		return list;
	}

	// ------------------------------------------------------------------ system

	public SystemInfo getSystemInfo() throws StickDeviceCodeException {
		JSONObject obj = parseObject(mYqtNative.getSystemInfo(), StickDeviceCodeException.DSS_GET_SYS_INFO_ERROR);
		SystemInfo info = new SystemInfo();
		// Some keys differ from the setter names: the product name comes from "Name" and the
		// serial number from "ID".
		info.setProductName(obj.optString("Name", null));
		info.setFirmwareVersion(obj.optString("firmwareVersion", null));
		info.setHardwareVersion(obj.optString("hardwareVersion", null));
		info.setBillIdMin(obj.optInt("billIdMin"));
		info.setBillIdMax(obj.optInt("billIdMax"));
		info.setDefaultPassword(obj.optString("defaultPassword", null));
		SettingParams sp = new SettingParams();
		sp.setMachineSn(obj.optString("ID", null));
		sp.setRotateFlag(obj.optBoolean("rotateFlag"));
		sp.setAutoPowerOff(obj.optInt("autoPowerOff"));
		sp.setUnauthorizedAmount(obj.optString("unauthorizedAmount", null));
		sp.setSptCheck(obj.optBoolean("sptCheck"));
		sp.setSptAuthorize(obj.optBoolean("sptAuthorize"));
		sp.setTransConfigVersion(obj.optString("transConfigVersion", "0"));
		info.setSp(sp);
		// A missing accounts array is treated as empty, so every user still gets an account list,
		// possibly empty.
		ArrayList<AccountInfo> accounts = unpackAccounts(obj.optJSONArray("accounts") == null
				? new JSONArray() : obj.optJSONArray("accounts"));
		ArrayList<UserInfo> users = new ArrayList<UserInfo>();
		JSONArray array = obj.optJSONArray("users");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject u = array.optJSONObject(i);
			if (u == null) {
				continue;
			}
			UserInfo user = unpackUser(u);
			ArrayList<AccountInfo> own = new ArrayList<AccountInfo>();
			// Resolves each user's account ids against the device's account list. An id with no
			// match is dropped. Duplicate ids, or duplicate accounts with the same id, add the
			// account more than once.
			for (byte id : user.getAccidlist()) {
				for (AccountInfo account : accounts) {
					if (account.getId() == id) {
						own.add(account);
					}
				}
			}
			user.setAccInfoList(own);
			users.add(user);
		}
		info.setUserInfos(users);
		return info;
	}

	public DevInfo getDevInfo() throws StickDeviceCodeException {
		JSONObject obj = parseObject(mYqtNative.getDevInfo(), StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_GET_DEVICEINFO_FAIL);
		DevInfo info = new DevInfo();
		info.setAuthFlag(obj.optString("authFlag", null));
		info.setIccid(obj.optString("ICCID", null));
		info.setManufacturerInfo(obj.optString("manufacturerInfo", null));
		return info;
	}

	/** 设备时间（毫秒） */
	public long getSysRtcTime() throws StickDeviceCodeException {
		JSONObject obj = parseObject(mYqtNative.getSysRtcTime(), StickDeviceCodeException.DSS_GET_SYS_INFO_ERROR);
		try {
			// Parsed in the phone's default time zone. A missing or malformed "time" is reported
			// as JSON_FORMAT_FAIL.
			return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(obj.getString("time")).getTime();
		} catch (Exception e) {
			throw error(StickDeviceCodeException.JSON_FORMAT_FAIL);
		}
	}

	/** 用手机当前时间校准设备时间 */
	public int setSysRtcTime() throws StickDeviceCodeException {
		JSONObject obj = new JSONObject();
		try {
			// Formatted in the phone's default time zone, the same zone getSysRtcTime parses with.
			// Locale.US keeps the digits ASCII.
			obj.put("time", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()));
		} catch (JSONException e) {
			return -1;
		}
		return mYqtNative.setSysRtcTime(bytes(obj.toString()));
	}

	public String ReadSN() throws StickDeviceCodeException {
		// Returns null when the library returns nothing; otherwise returns the trimmed text.
		return text(mYqtNative.ReadSN());
	}

	public String getStickDeviceNumber() throws StickDeviceCodeException {
		return ReadSN();
	}

	public boolean SetMachSn(byte[] sn) throws StickDeviceCodeException {
		return mYqtNative.SetMachSn(sn);
	}

	public boolean DistMach(byte[] data) throws StickDeviceCodeException {
		return mYqtNative.DistMach(data);
	}

	public boolean SysSetAppSm2PubKey(byte[] pubKey) throws StickDeviceCodeException {
		return mYqtNative.SysSetAppSm2PubKey(pubKey);
	}

	public boolean UpdateECCPub(long version, byte[] pubKey) throws StickDeviceCodeException {
		return mYqtNative.UpdateECCPub(version, pubKey);
	}

	public byte[] GetECCPub() throws StickDeviceCodeException {
		return mYqtNative.GetECCPub();
	}

	public boolean GenKeyPair(byte[] key) throws StickDeviceCodeException {
		return mYqtNative.GenKeyPair(key);
	}

	public boolean LoadAK(byte[] key, byte index, byte[] ak) throws StickDeviceCodeException {
		return mYqtNative.LoadAK(key, index, ak);
	}

	public boolean DelAccu(byte[] key) throws StickDeviceCodeException {
		return mYqtNative.DelAccu(key);
	}

	public int setWorkMode(byte b1, byte b2, byte b3, byte b4, byte b5, byte b6) throws StickDeviceCodeException {
		return mYqtNative.setWorkMode(b1, b2, b3, b4, b5, b6);
	}

	public int setSysLcdReverse(boolean reverse) throws StickDeviceCodeException {
		return mYqtNative.setSysLcdReverse(reverse);
	}

	public int setSysPowerOff(int seconds) throws StickDeviceCodeException {
		return mYqtNative.setSysPowerOff(seconds);
	}

	/**
	 * Builds a one-key JSON object. A null value leaves the key out, giving {}.
	 */
	private static byte[] configJson(String key, String value) {
		JSONObject obj = new JSONObject();
		try {
			obj.put(key, value);
		} catch (JSONException e) {
			Utils.printLog(TAG, e.getMessage());
		}
		return bytes(obj.toString());
	}

	public int setSysAuthBalance(byte monetaryUnit, String authBalance) throws StickDeviceCodeException {
		return mYqtNative.setSysAuthBalance(monetaryUnit, configJson("authBalance", authBalance));
	}

	public int setSysUnAuthBalance(String config, String amount) throws StickDeviceCodeException {
		return mYqtNative.setSysUnAuthBalance(bytes(config), configJson("unauthorizedAmount", amount));
	}

	public int setSysSupportChk(String config, boolean enable) throws StickDeviceCodeException {
		return mYqtNative.setSysSupportChk(bytes(config), enable);
	}

	public int setSysSupportPayeeAcc(String config, boolean enable) throws StickDeviceCodeException {
		return mYqtNative.setSysSupportPayeeAcc(bytes(config), enable);
	}

	public int setSysSupportAuth(String config, boolean enable) throws StickDeviceCodeException {
		return mYqtNative.setSysSupportAuth(bytes(config), enable);
	}

	/**
	 * 写入票据类型配置表及其版本号（高字节为主版本，低字节为次版本）。
	 * @return 0 成功
	 */
	public int updateSysTransConfig(List<BillType> billTypes, int version) throws StickDeviceCodeException {
		// Each entry becomes {"billType","dispName","dispServiceId","billCode"}, using the table's
		// name for billType, not a code byte.
		JSONArray array = new JSONArray();
		try {
			for (BillType type : billTypes) {
				JSONObject obj = new JSONObject();
				obj.put("billType", type.getBillTypeName());
				obj.put("dispName", type.getDispName());
				obj.put("dispServiceId", type.getDispServiceId());
				obj.put("billCode", String.valueOf((char) type.getBillCode()));
				array.put(obj);
			}
		} catch (JSONException e) {
			throw error(StickDeviceCodeException.JSON_FORMAT_FAIL);
		}
		// The table is written first. The version is written only if that write returns 0;
		// otherwise its status is returned.
		int ret = mYqtNative.setSysTransConfig(bytes(array.toString()));
		if (ret != 0) {
			return ret;
		}
		// Splits the version into major and minor bytes. For example, 0x0203 (515) gives major 2
		// and minor 3; bits above 16 are dropped.
		return mYqtNative.setSysTransConfigVersion((short) ((version >> 8) & 0xff), (short) (version & 0xff));
	}

	public byte[] getFileInfo(String fileName) throws StickDeviceCodeException {
		return mYqtNative.getFileInfo(bytes(fileName));
	}

	public String getMsePub(int certDisId) {
		// Only a port of class Spi can supply the key. Any other port, or a null from getMsePub,
		// gives null. The key is Base64 without line breaks.
		byte[] pub = mComm.mPortSpi instanceof Spi ? ((Spi) mComm.mPortSpi).getMsePub(certDisId) : null;
		return pub == null ? null : Base64.encodeToString(pub, Base64.NO_WRAP);
	}

	// ------------------------------------------------------------------ certificates and signing

	public byte[] readCert(long handle, int certType) throws StickDeviceCodeException {
		return mYqtNative.readCert(handle, certType);
	}

	/** 确认容器已打开且设备中有证书，否则抛出 */
	public void checkCert() throws StickDeviceCodeException {
		// Requires a successful cspDeviceOpen. The certificate read is type 2, the same type
		// verifySignAndXmlSign reads as the bank certificate.
		if (mCSPConCtx == -1L) {
			throw error(YqtError.TSP_CONTAINER_NOT_EXISTED);
		}
		byte[] cert = mYqtNative.readCert(mCSPConCtx, 2);
		if (cert == null || cert.length == 0) {
			throw error(YqtError.NO_CERT);
		}
	}

	public byte[] getPublicKey(boolean withHead, long handle) {
		return mYqtNative.getPublicKey(withHead, handle);
	}

	public byte[] getCheckPublicKey() {
		return mYqtNative.getCheckPulicKey();
	}

	public int importPulicKey(byte[] publicKey, byte[] sign) {
		return mYqtNative.importPulicKey(publicKey, sign);
	}

	public int getCryptType() {
		// Uses the stored handle, which is -1 while no container is open. cryptSignData and
		// cryptVerifySign below do the same.
		return mYqtNative.getCryptType(mCSPConCtx);
	}

	public byte[] getPCKS7Sign(int type, byte[] sign, byte[] cert) {
		return mYqtNative.getPCKS7Sign(type, sign, cert);
	}

	public byte[] cryptSignData(byte[] data) throws StickDeviceCodeException {
		return mYqtNative.cryptSignData(mCSPConCtx, data);
	}

	public boolean cryptVerifySign(byte[] data, byte[] sign) throws StickDeviceCodeException {
		return mYqtNative.cryptVerifySign(mCSPConCtx, data, sign);
	}

	public byte[] cryptXmlSignData(long handle, byte[] xml) throws StickDeviceCodeException {
		return mYqtNative.cryptXMLSignData(handle, null, xml, 0);
	}

	/**
	 * 校验服务器对 XML 的签名（用设备中的银行证书），通过后由设备对 XML 签名。
	 * extData/extData2（日期、签名人）随签名参数一起交给设备。
	 */
	public byte[] verifySignAndXmlSign(long handle, byte[] xml, byte[] serverSign, byte signType,
			byte[] extData, byte[] extData2) throws StickDeviceCodeException {
		// Reads the bank certificate through the same handle that signs. A null certificate is
		// passed on unchanged.
		byte[] bankCert = mYqtNative.readCert(handle, 2);
		JSONObject params = new JSONObject();
		try {
			// A missing date or signer becomes JSON null rather than being left out, so both keys
			// are always present.
			params.put("date", extData == null ? JSONObject.NULL : text(extData));
			params.put("signer", extData2 == null ? JSONObject.NULL : text(extData2));
		} catch (JSONException e) {
			Utils.printLog(TAG, e.getMessage());
		}
		// xml is passed twice: once as the data whose server signature is checked, and once as the
		// data the device signs.
		return mYqtNative.verifySignAndXmlSign(xml, signType, serverSign, bankCert, 0, handle, xml,
				bytes(params.toString()));
	}

	public byte[] packSm2SignX509(byte[] sign) {
		return mYqtNative.packSm2SignX509(sign);
	}

	// ------------------------------------------------------------------ PIN and users

	public int[] deviceVerifyPin(byte[] pin) throws StickDeviceCodeException {
		return mYqtNative.deviceVerifyPin(pin);
	}

	public int[] deviceChangePin(byte[] oldPin, byte[] newPin) {
		return mYqtNative.deviceChangePin(oldPin, newPin);
	}

	/**
	 * 用户登录：由设备校验用户密码。
	 * @return 设备返回的状态（0 成功，1 成功但仍为初始密码），无应答为 -1
	 */
	public int login(UserInfo user) throws StickDeviceCodeException {
		byte[] ret = mYqtNative.userVerifyPin(password(user));
		// The first byte of the reply is the status. A null or empty reply gives -1.
		return ret == null || ret.length == 0 ? -1 : ret[0];
	}

	public int verifyPin(UserInfo user) throws StickDeviceCodeException {
		return login(user);
	}

	public int logout() throws StickDeviceCodeException {
		return mYqtNative.userLogout();
	}

	public int modifyPassword(UserInfo user, String newPassword) throws StickDeviceCodeException {
		// newPassword must be non-null. It is encoded with the platform default charset, like the
		// other passwords.
		return mYqtNative.userModifyPin(password(user), newPassword.getBytes());
	}

	/** 由当前用户（管理员）添加用户，成功返回添加的用户 */
	public UserInfo addUser(UserInfo current, UserInfo newUser) throws StickDeviceCodeException {
		// The user's type and auth mode travel as a two-byte array, followed by the user's account
		// ids.
		int ret = mYqtNative.addUser(newUser.getId(), password(newUser), bytes(newUser.getName()),
				new byte[]{newUser.getType(), newUser.getAuthMode()}, newUser.getAccidlist());
		// Any nonzero status gives null rather than an exception, so callers must test for null.
		if (ret != 0) {
			return null;
		}
		// The caller's own object is returned, with its error count reset to 0.
		newUser.setErrorPwCount(0);
		return newUser;
	}

	public int modifyUser(UserInfo current, UserInfo newUser) throws StickDeviceCodeException {
		// The current user's password authorizes the change. The new user's password, name and
		// account ids are sent as the new values.
		return mYqtNative.modifyUser(newUser.getId(), newUser.getType(), password(current), password(newUser),
				bytes(newUser.getName()), newUser.getAccidlist());
	}

	public int deleteUser(UserInfo current, byte type, byte id) throws StickDeviceCodeException {
		// The library takes id before type, the reverse of this method's parameter order.
		// unlockUser below follows the same order.
		return mYqtNative.deleteUser(id, type, password(current));
	}

	public int unlockUser(UserInfo current, byte type, byte id) throws StickDeviceCodeException {
		return mYqtNative.unlockUser(id, type, password(current));
	}

	public ArrayList<UserInfo> getUserInfoById(UserInfo current, byte[] types, byte[] ids) throws StickDeviceCodeException {
		// ids come before types in the library call, the reverse of this method's parameters. A
		// null reply throws DSS_GET_USER_INFO_ERROR.
		JSONArray array = parseArray(mYqtNative.getUserInfoById(ids, types, password(current)),
				StickDeviceCodeException.DSS_GET_USER_INFO_ERROR);
		ArrayList<UserInfo> users = new ArrayList<UserInfo>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.optJSONObject(i);
			if (obj != null) {
				users.add(unpackUser(obj));
			}
		}
		return users;
	}

	// ------------------------------------------------------------------ accounts

	public List<AccountInfo> getAllAccountInfo() throws StickDeviceCodeException {
		return unpackAccounts(parseArray(mYqtNative.getAllAccountInfo(), StickDeviceCodeException.DSS_GET_ACC_INFO_ERROR));
	}

	public ArrayList<AccountInfo> getAccountInfoById(UserInfo user, byte[] accountIds) throws StickDeviceCodeException {
		return unpackAccounts(parseArray(mYqtNative.getAccountInfoById(accountIds, password(user)),
				StickDeviceCodeException.DSS_GET_ACC_INFO_ERROR));
	}

	public int setAccountProp(UserInfo user, byte accountId, byte property, byte[] lowerData) throws StickDeviceCodeException {
		// lowerData is folded big-endian into one int. {0x01,0x86,0xA0} gives 100000. With more
		// than four bytes only the last four remain, and null gives 0.
		int unauth = 0;
		if (lowerData != null) {
			for (byte b : lowerData) {
				unauth = (unauth << 8) | (b & 0xff);
			}
		}
		return mYqtNative.setAccountProperty(new byte[]{accountId}, property, unauth, password(user));
	}

	// ------------------------------------------------------------------ bills and history

	public ArrayList<BillInfo> getBillInfoById(UserInfo user, int[] billIds) throws StickDeviceCodeException {
		return unpackBills(parseArray(mYqtNative.getBillInfoById(password(user), billIds),
				StickDeviceCodeException.DSS_GET_BILL_INFO_ERROR));
	}

	public ArrayList<BillInfo> getHistoryDetailById(int[] idx) throws StickDeviceCodeException {
		return unpackBills(parseArray(mYqtNative.getHistoryDetailsById(idx),
				StickDeviceCodeException.DSS_GET_HISTORY_DETAIL_ERROR));
	}

	public int[] getHistoryMaxAndMinIdx() {
		return mYqtNative.getHistoryMaxAndMinIdx();
	}

	public int deleteAllBills(UserInfo user) throws StickDeviceCodeException {
		// Sends only the user's account ids; no password is sent. deleteBillById below does the
		// same.
		return mYqtNative.deleteAllBills(user.getAccidlist());
	}

	public int deleteBillById(UserInfo user, int[] billIds) throws StickDeviceCodeException {
		return mYqtNative.deleteBillById(user.getAccidlist(), billIds);
	}

	public int deleteAllHistory(UserInfo user) throws StickDeviceCodeException {
		return mYqtNative.deleteAllHistory(password(user));
	}

	private static byte[] billIdBytes(BillInfo bill) {
		int id = bill.getBillID();
		// Four big-endian bytes. For example, 258 gives {0,0,1,2}.
		return new byte[]{(byte) (id >>> 24), (byte) (id >>> 16), (byte) (id >>> 8), (byte) id};
	}

	/**
	 * 签发：设备对业务数据签名并记录交易，应答给出交易流水号及付款码。
	 * @return 0 成功
	 */
	public int signDssCode(UserInfo user, BillInfo bill) throws StickDeviceCodeException {
		// Picks the one account matching the payer account, or all of the user's accounts when
		// none matches. bill.getDbi() must be non-null here.
		byte[] accId = accountIdOf(user, bill.getDbi().getPayerAccount());
		JSONObject obj = dssResult(mYqtNative.signDssCode(packBusiness(bill.getDbi()), false, accId,
				bill.isBatched(), (byte) 0, billIdBytes(bill), (byte) 0), StickDeviceCodeException.DSS_CODE_SIGN_ERROR);
		// After success, the device's billId and paycode replace the bill's values, and keys
		// missing from the reply keep the old ones. Failures throw, so 0 is the only return value.
		bill.setBillID(obj.optInt("billId", bill.getBillID()));
		bill.setPaycode(obj.optString("paycode", bill.getPaycode()));
		return 0;
	}

	/** 授权：masterVerifyFlag 为 true 时由主管凭证确认 */
	public int authorizeDssCode(UserInfo user, BillInfo bill, boolean masterVerifyFlag) throws StickDeviceCodeException {
		byte[] accId = accountIdOf(user, bill.getDbi() == null ? null : bill.getDbi().getPayerAccount());
		// The bill id is sent both as an int and as four bytes. Only the paycode is taken from the
		// reply.
		JSONObject obj = dssResult(mYqtNative.authorizeDssCode(accId, masterVerifyFlag, bill.getBillID(), true,
				billIdBytes(bill)), StickDeviceCodeException.DSS_CODE_AUTH_ERROR);
		bill.setPaycode(obj.optString("paycode", bill.getPaycode()));
		return 0;
	}

	/** 审核：masterVerifyFlag 为 true 时由主管凭证确认 */
	public int checkDssCode(UserInfo user, BillInfo bill, boolean masterVerifyFlag) throws StickDeviceCodeException {
		byte[] accId = accountIdOf(user, bill.getDbi() == null ? null : bill.getDbi().getPayerAccount());
		// Only ret is inspected. The reply's other fields are not read.
		dssResult(mYqtNative.checkDssCode(accId, masterVerifyFlag, bill.getBillID(), true, billIdBytes(bill)),
				StickDeviceCodeException.DSS_CODE_CHECK_ERROR);
		return 0;
	}

	/** 用户名下与付方账号相符的账户 id；没有相符的就用用户的全部账户 id */
	private static byte[] accountIdOf(UserInfo user, String account) {
		if (user != null && user.getAccInfoList() != null && account != null) {
			for (AccountInfo info : user.getAccInfoList()) {
				if (account.equals(info.getAccount())) {
					return new byte[]{info.getId()};
				}
			}
		}
		return user == null ? null : user.getAccidlist();
	}

	/** 按序号计算动态口令 */
	public String calculateDss(UserInfo user, int index) throws StickDeviceCodeException {
		// Returns the trimmed text of the library's answer, or null when it returns nothing.
		return text(mYqtNative.calculateDss(index));
	}

	/** 在线计算支付密码 */
	public String onLineCaculateDss(DssBusinessInfo dbi, int type) throws StickDeviceCodeException {
		byte[] message = packBusiness(dbi);
		// Prefixes the type byte to the packed JSON. Type 3 with {"billNum":...} becomes 0x03
		// followed by the JSON bytes.
		byte[] withType = new byte[message.length + 1];
		withType[0] = (byte) type;
		System.arraycopy(message, 0, withType, 1, message.length);
		// Returns null when the reply has no "paycode". A nonzero ret throws
		// DSS_CODE_CALCULATE_ERROR or the device's own code.
		return dssResult(mYqtNative.dssCmdOnlineCalu(withType, withType.length),
				StickDeviceCodeException.DSS_CODE_CALCULATE_ERROR).optString("paycode", null);
	}

	/** 校验业务数据的银行签名，通过后计算支付密码；recCardType 为显示的证书（卡）编号 */
	public String verifyAndCalcDss(DssBusinessInfo dbi, byte signType, byte[] sign, int recCardType)
			throws StickDeviceCodeException {
		byte[] message = packBusiness(dbi);
		// The card number is narrowed to a byte. The bank signature is checked against the same
		// JSON that packBusiness builds, so its key set must match.
		return dssResult(mYqtNative.dssCmdVerifySignAndCalu(message, signType, sign, (byte) recCardType),
				StickDeviceCodeException.DSS_CODE_CALCULATE_ERROR).optString("paycode", null);
	}

	/** 同 verifyAndCalcDss，另带版本信息 */
	public String verifyAndCalcDssEx(DssBusinessInfo dbi, byte signType, byte[] sign, int certDisId, byte[] version)
			throws StickDeviceCodeException {
		byte[] message = packBusiness(dbi);
		// certDisId is narrowed to a byte. The argument order to the library differs from
		// verifyAndCalcDss: the card id and version come before the signature.
		return dssResult(mYqtNative.dssCmdVerifySignAndCaluEx(message, (byte) certDisId, version, signType, sign),
				StickDeviceCodeException.DSS_CODE_CALCULATE_ERROR).optString("paycode", null);
	}

	/** 同 verifyAndCalcDss，结果加密；isNeedRand 要求设备加入随机数 */
	public String verifyAndCalcDssEnc(DssBusinessInfo dbi, byte signType, byte[] sign, int certDisId, boolean isNeedRand)
			throws StickDeviceCodeException {
		byte[] message = packBusiness(dbi);
		return dssResult(mYqtNative.dssCmdVerifySignAndCaluEnc(message, signType, sign, (byte) certDisId, isNeedRand),
				StickDeviceCodeException.DSS_CODE_CALCULATE_ERROR).optString("paycode", null);
	}

	public int displayPaycode(boolean show, String codePrefix, String codeName) throws StickDeviceCodeException {
		// A null prefix or name is passed to the library as null.
		return mYqtNative.displayPaycode(show, bytes(codePrefix), bytes(codeName));
	}
}
