/*
 * Drives a stick device through a YqtProtocol object. openDevice asks the protocol for a
 * manufacturer code, opens the device and sets its clock. Most later device calls (accounts,
 * payment password, history, users, clock) check the open flag under the instance lock and then
 * delegate to the protocol. A broadcast receiver registered in the constructor watches stick
 * insertion and removal, Bluetooth disconnect and adapter state, and clears the open flag or
 * closes the device in response. getInstance hands out one shared manager until onDestroy tears
 * down the protocol, the receiver and the singleton.
 */
package com.melmetec.yqt.stickdevice.device;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.veldevik.BlueTooth;
import com.veldevik.Qpsk;
import com.veldevik.ble.cBlueToothBle;
import com.melmetec.yqt.startup.driver.DeviceConnect;
import com.melmetec.yqt.startup.driver.util.AudioUtils;
import com.melmetec.yqt.startup.driver.util.Utils;
import com.melmetec.yqt.stickdevice.beans.AccountInfo;
import com.melmetec.yqt.stickdevice.beans.BillInfo;
import com.melmetec.yqt.stickdevice.beans.DssBusinessInfo;
import com.melmetec.yqt.stickdevice.beans.SystemInfo;
import com.melmetec.yqt.stickdevice.beans.UserInfo;
import com.melmetec.yqt.stickdevice.constants.CommTypeConstants;
import com.melmetec.yqt.stickdevice.exception.StickDeviceCodeException;
import com.melmetec.yqt.stickdevice.protocol.YqtProtocol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CCBManager implements ICCBManager{
	
	private static final String TAG = "CCBManager";
	/**
	 * Largest number of history indexes sent in one getHistoryDetailById request; both
	 * getHistoryDetailByIdx overloads split their work into batches of this size.
	 */
	private static final int NUMBER_OF_HISTORY_ONE_TIME = 6;
	/**
	 * Shared instance returned by getInstance; deInit sets it back to null so the next getInstance
	 * builds a fresh manager.
	 */
	public static CCBManager mCcbManager;
	private YqtProtocol mYqtprotocol;
	private Context mContext;
	/**
	 * Communication type from the last openDevice call; the receiver reads it to skip the
	 * automatic close on stick removal when it is TYPE_BT.
	 */
	private int mCommType;
	/**
	 * Set only after cspDeviceOpen returns 0, and cleared by closeDevice, onDestroy or a Bluetooth
	 * disconnect or off event; isOpenDevice() throws while it is false.
	 */
	private boolean mIsOpenDevice = false;
	private AudioUtils mAudioUtils;
	/**
	 * Set by a successful login and cleared by a successful logOut.
	 */
	private UserInfo mCurrentUserInfo;
	/**
	 * Last SystemInfo read by syncSystemInfo, refreshed on every getUserInfoList call.
	 */
	private SystemInfo mSystemInfo;

	static {
		// Loaded once when the class is initialized, so both libraries are present before any
		// constructor runs.
		System.loadLibrary("StdCI990Comm");
		System.loadLibrary("yqtdssapp");
	}

	public CCBManager(Context c){
		mContext = c;
		// The context must already be stored here, because registerReceiver registers on it.
		registerReceiver();
		if(mAudioUtils == null){
			mAudioUtils = new AudioUtils(c);
		}
		if(mYqtprotocol == null){
			mYqtprotocol = new YqtProtocol(c, null);
		}
		mYqtprotocol.initProtocol();
	}
	/**
	 * Order matters: the comm type is reset and the protocol shut down before the reference is
	 * dropped, and the receiver is unregistered while the context is still held.
	 */
	private void deInit() {
		if(mYqtprotocol != null){
			mYqtprotocol.resetStickDeviceCommType();
			mYqtprotocol.deInit();
			mYqtprotocol = null;
		}
		
		if(mAudioUtils != null){
			mAudioUtils = null;
		}
		
		if(mContext != null){
			mContext.unregisterReceiver(receiver);
			mContext = null;
		}
		mCcbManager = null;
	}
	
	/**
	 * Lazily creates the shared manager with the first context passed; later calls return the same
	 * instance and ignore their argument.
	 */
	public static CCBManager getInstance(Context c){
		if(mCcbManager == null){
			mCcbManager = new CCBManager(c);
		}
		return mCcbManager;
	}
	
	/**
	 * Guard called inside the lock by the device operations; throws code -18 with a "device not
	 * opened" message.
	 */
	private void isOpenDevice()throws StickDeviceCodeException{
		if(!mIsOpenDevice){
			throw new StickDeviceCodeException(-18, "设备未打开");
		}
	}
	private void registerReceiver(){

		// Listens for the custom actions "30", "31" and "35" plus Bluetooth adapter state changes;
		// the receiver stays registered until deInit.
		IntentFilter intent = new IntentFilter();
		intent.addAction("30");
		intent.addAction("31");
		intent.addAction("35");
		intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		mContext.registerReceiver(receiver, intent);
		Utils.printLog(TAG, "registerReceiver--->");

	}
	
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

            // Action "30" (stick inserted) is only logged.
            if(intent.getAction().equals("30")){
            	Utils.printLog(TAG, "插入授权棒");
            	
            } else if(intent.getAction().equals("31")){
            	Utils.printLog(TAG, "拔出授权棒");
            	// On stick removal the device is closed unless it was opened over Bluetooth.
            	// closeDevice takes the instance lock and talks to the device, so it runs on a new
            	// thread rather than inside the broadcast callback; a failure there is only
            	// printed.
            	if(mCommType != CommTypeConstants.TYPE_BT){
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								closeDevice();
							} catch (StickDeviceCodeException e) {
								e.printStackTrace();
							}
						}
					}).start();
				}
            } else if(intent.getAction().equals("35")){
            	Utils.printLog(TAG, "蓝牙断开连接");
            	// A Bluetooth disconnect marks the device closed without calling closeDevice, and
            	// resets the comm supplier code to -1.
            	mIsOpenDevice = false;
				mYqtprotocol.getComm().setmSupplierCode((byte) -1);
            } else if(intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)){
            	int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
            	switch (state) {
				// Turning on is only logged; nothing reopens the device.
				case BluetoothAdapter.STATE_TURNING_ON:
					Utils.printLog(TAG, "蓝牙打开");
					break;
				case BluetoothAdapter.STATE_OFF:
					Utils.printLog(TAG, "STATE_OFF..");
					// Adapter off or turning off marks the device closed only when the current
					// port is a classic or BLE Bluetooth port, so an audio connection stays open.
					if(mYqtprotocol.getComm().getCurPort() instanceof BlueTooth || mYqtprotocol.getComm().getCurPort() instanceof cBlueToothBle){
						mIsOpenDevice = false;
					}
					break;
				case BluetoothAdapter.STATE_TURNING_OFF:
					Utils.printLog(TAG, "蓝牙关闭");
					if(mYqtprotocol.getComm().getCurPort() instanceof BlueTooth || mYqtprotocol.getComm().getCurPort() instanceof cBlueToothBle){
						mIsOpenDevice = false;
					}
					break;
				default:
					break;
				}
            }
		}
	};
	
	@Override
	public List<AccountInfo> getAccountInfoList() throws StickDeviceCodeException {
		// Starts as an empty list, so callers get an empty list rather than null if the protocol
		// has been released.
		List<AccountInfo> listAccountInfo = new ArrayList<AccountInfo>();
		synchronized (this) {
			isOpenDevice();
			if(mYqtprotocol != null){
				listAccountInfo = mYqtprotocol.getAllAccountInfo();
			}
		}
		
		return listAccountInfo;
	}

	@Override
	public String calPayPsw(Map<String, String> mapPsw) throws StickDeviceCodeException {
		synchronized (this) {
			isOpenDevice();
			DssBusinessInfo inputBusinessData = new DssBusinessInfo();
			
			//付方账号
			String fromAccount = mapPsw.get("fromAccount");
			// fromAccount is required and must pass YqtProtocol.isNumberString with a limit of 32;
			// a missing map key yields null and is rejected the same way.
			if (fromAccount == null || !YqtProtocol.isNumberString(fromAccount, 32)) {
				Utils.printLog(TAG, "fromAccount = " + fromAccount);
				throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "付方账号非法");
			}
			inputBusinessData.setPayerAccount(fromAccount);
			
			//收方账号
			String toAccount = mapPsw.get("toAccount");
			// toAccount must be present and at most 30 characters, but it may be empty: length 0
			// skips the numeric check that any other value must pass.
			if (toAccount == null || toAccount.length() > 30) {
				Utils.printLog(TAG, "toAccount = " + toAccount);
				throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "收方账号非法");
			}
			if(toAccount.length() > 0){
				if(!YqtProtocol.isNumberString(toAccount, 30)){
					Utils.printLog(TAG, "Account is not a number, toAccount = " + toAccount);
					throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "收方账号非法");
				}
			}
			inputBusinessData.setPayeeAccount(toAccount);
			
			//凭证类型
			String strBillType = mapPsw.get("billType");
			if (strBillType == null || strBillType.length() != 1) {
				Utils.printLog(TAG, "billType = " + strBillType);
				throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "凭证类型非法");
			}
			// billType must be exactly one character, and only the first byte of its
			// default-charset encoding is stored.
			inputBusinessData.setBillType((strBillType.getBytes())[0]);
			
			//日期
			String date = mapPsw.get("date");
			// The date must be exactly 8 characters that also pass the numeric check, e.g. eight
			// digits.
			if (date == null || date.length() != 8) {
				Utils.printLog(TAG, "date = " + date);
				throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "日期非法");
			}
			if(!YqtProtocol.isNumberString(date, 8)){
				Utils.printLog(TAG, "Date is not a number, Date = " + date);
				throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "日期非法");
			}
			inputBusinessData.setIssuanceDate(date);
			
			//金额
			String money = mapPsw.get("money");
			// The amount must be 1 to 17 characters long before YqtProtocol.isAmountString checks
			// its format.
			if(money == null || money.length() <= 0 || money.length() > 17){
				Utils.printLog(TAG, "money = " + money);
				throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "金额非法");
			}
			if(!YqtProtocol.isAmountString(money)){
				Utils.printLog(TAG, "Amount is not a number, Amount = " + money);
				throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "金额非法");
			}
			inputBusinessData.setAmount(money);
			
			//凭证号码
			String billNum = mapPsw.get("billSN");
			// billSN follows the same rule as date: exactly 8 characters that pass the numeric
			// check.
			if(billNum == null || billNum.length() != 8){
				Utils.printLog(TAG, "billSN = " + billNum);
				throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "凭证号码非法");
			}
			if(!YqtProtocol.isNumberString(billNum, 8)){
				Utils.printLog(TAG, "billSN is not a number, billSN = " + billNum);
				throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "凭证号码非法");
			}
			inputBusinessData.setBillNum(billNum);
			
			// Stays null, and is returned as null, if the protocol has been released.
			String payPassword = null;
			if (mYqtprotocol != null) {
				payPassword = mYqtprotocol.onLineCaculateDss(inputBusinessData, 0);
			}
			return payPassword;
		}
	}

	@Override
	public boolean isHeadPhoneInsert() {
		// Reads DeviceConnect's static connection flag directly, with no lock and no open check.
		return  DeviceConnect.mIsConnect;
	}

	@Override
	public int openDevice(String deviceNo, int commType)throws StickDeviceCodeException{
		// Stored before any validation, so the receiver sees the requested type even if opening
		// fails.
		mCommType = commType;
		// Only Bluetooth requires a device number; the audio and -1 paths accept null or empty.
		if (mCommType == CommTypeConstants.TYPE_BT) {
			if (TextUtils.isEmpty(deviceNo)) {
				throw new StickDeviceCodeException("机具号不能为空");
			}
		}

		// The audio type and -1 both switch the comm layer's DeviceConnect to audio before the
		// manufacturer code is read.
		if(mCommType == CommTypeConstants.TYPE_AUDIO
				|| mCommType == -1){
			mYqtprotocol.getComm().mDeviceConnect.setAudio();
		}
		byte sdkDataInf = 0;
		// -1 uses the overload without a comm type; any other value passes commType through.
		if (mCommType == -1) {
			sdkDataInf = mYqtprotocol.getManufatureCode(null, deviceNo);
		}else{
			sdkDataInf = mYqtprotocol.getManufatureCode(null, commType, deviceNo);
		}

		// only manufacturer codes '1' and '2' go on to open the device
		if (sdkDataInf == 49 || sdkDataInf == 50) {
			// Becomes -11 when the private open fails and stays 0 when it succeeds.
			int retLock = 0;

			if (!openDevice(0, commType)) {
			    Utils.printLog(TAG, "open device fail");
			    retLock = -11;
			}
			return retLock;
		}
		// Any other manufacturer code is returned as-is, so the caller receives that code instead
		// of 0.
		return sdkDataInf;
	}
	
	@Override
	public void closeDevice()throws StickDeviceCodeException{

		// Set outside the lock so it takes effect even while another call holds the lock; the
		// private openDevice sets it back to false.
		DeviceConnect.isReset = true;
		synchronized (this) {
			// protocol.closeDevice runs on every call, but cspDeviceClose runs only when the
			// device was marked open. Its errors are only logged, so the open flag is cleared even
			// if closing fails.
			mYqtprotocol.closeDevice();
			if(mIsOpenDevice){
				try {
					mYqtprotocol.cspDeviceClose();
				} catch (Exception e) {
					Utils.printLog(TAG, e.getMessage());
				}
			}
			
			Utils.printLog(TAG, "closeDevice");
			mIsOpenDevice = false;
		}
	}

	@Override
	public String getDevSn() throws StickDeviceCodeException {
		synchronized (this) {
			isOpenDevice();
			if(mYqtprotocol != null){
				return mYqtprotocol.ReadSN();
			}
		}
		
		// Reached only if the protocol was released after the open check passed.
		return null;
	}

	@Override
	public List<BillInfo> getHistoryDetailByIdx(int from, int to) throws StickDeviceCodeException {
		synchronized (this){
			isOpenDevice();
			if(mYqtprotocol != null){
				int times = 0;
				// The batch count is (to - from) / 6 + 1 in both branches. Example: from 0 and to
				// 13 gives 13 / 6 + 1 = 3 batches, covering 0–5, 6–11 and then 12–13, with both
				// ends inclusive.
				if((to - from) % NUMBER_OF_HISTORY_ONE_TIME == 0){
					times = (to - from) / NUMBER_OF_HISTORY_ONE_TIME + 1;
				}else{
					times = (to - from) / NUMBER_OF_HISTORY_ONE_TIME + 1;
				}
				
				List<BillInfo> listInfo = new ArrayList<BillInfo>();
				for(int i = 0; i < times; i++){
					// Sends a full batch of six consecutive indexes while at least six remain past
					// from; otherwise the rest, from through to inclusive, goes as one smaller
					// array. Each batch goes through the int[] overload, which takes the same lock
					// again (Java monitors are reentrant).
					if((to - from) >= NUMBER_OF_HISTORY_ONE_TIME){
						int[] arrayNumbers = new int[NUMBER_OF_HISTORY_ONE_TIME];
						for(int j = from; j < from + NUMBER_OF_HISTORY_ONE_TIME; j++){
							arrayNumbers[j - from] = j;
						}
						listInfo.addAll(getHistoryDetailByIdx(arrayNumbers));
						// Advancing from shrinks to - from for the next pass.
						from += NUMBER_OF_HISTORY_ONE_TIME;
					}else{
						int[] arrayNumbers = new int[(to - from) + 1];
						for(int k = from; k <= from + (to - from); k++){
							arrayNumbers[k - from] = k;
						}
						listInfo.addAll(getHistoryDetailByIdx(arrayNumbers));
					}
				}
				return listInfo;
			}else{
				return new ArrayList<BillInfo>();
			}
		}
	}
	
	@Override
	public List<BillInfo> getHistoryDetailByIdx(int[] index) throws StickDeviceCodeException {
		synchronized (this){
			isOpenDevice();
			List<BillInfo> listInfoTotal = new ArrayList<BillInfo>();
			if(mYqtprotocol != null){
				// Ceiling division: 14 indexes give 14 / 6 + 1 = 3 batches, and an empty array
				// gives 0 batches and an empty list.
				int times = index.length % NUMBER_OF_HISTORY_ONE_TIME == 0? index.length / NUMBER_OF_HISTORY_ONE_TIME : (index.length / NUMBER_OF_HISTORY_ONE_TIME + 1);
				for(int i = 0, from = 0, to = 0 ; i < times; i++){
					// The last batch ends at index.length and the others end six past from, so 14
					// indexes are sliced as [0,6), [6,12) and [12,14).
					to = (i == times - 1 ? index.length : (from + NUMBER_OF_HISTORY_ONE_TIME));
					int[] arrayIndex = Arrays.copyOfRange(index, from, to);
					listInfoTotal.addAll(mYqtprotocol.getHistoryDetailById(arrayIndex));
					from = to;
				}
				
				return listInfoTotal;
			}else{
				return listInfoTotal;
			}
		}
	}

	@Override
	public int[] getHistoryMaxAndMinIdx() throws StickDeviceCodeException {
		synchronized (this) {
			isOpenDevice();
			if(mYqtprotocol != null){
				return mYqtprotocol.getHistoryMaxAndMinIdx();
			}else{
				return null;
			}
		}
	}

	@Override
	public long getSysDateTime() throws StickDeviceCodeException {
		synchronized (this) {
			isOpenDevice();
			if(mYqtprotocol != null){
				return mYqtprotocol.getSysRtcTime();
			}

			// -1 signals that the protocol has been released.
			return -1;
		}
	}

	@Override
	public List<UserInfo> getUserInfoList() throws StickDeviceCodeException {
		// Rereads system info from the device on every call, which also applies the open check; an
		// empty list is returned when no SystemInfo comes back.
		syncSystemInfo();
		if(mSystemInfo != null){
			return mSystemInfo.getUserInfos();
		}
		return new ArrayList<UserInfo>();
	}

	@Override
	public void onDestroy() {
		try {
			// Closes first, then unregisters the comm receiver and resets the supplier code.
			// deInit must come last because it nulls the protocol these calls use. Any exception
			// is logged, and the open flag is still cleared.
			if(mYqtprotocol != null){
				closeDevice();
				mYqtprotocol.getComm().unregisterReceiver();
				mYqtprotocol.getComm().setmSupplierCode((byte) -1);
				deInit();
			}
			mIsOpenDevice = false;
		}catch(Exception e){
			Utils.printLog(TAG, e.getMessage());
		}
	}

	private void setWork() throws StickDeviceCodeException {
	}

	@Override
	public int logOut() throws StickDeviceCodeException {
		synchronized (this){
			isOpenDevice();
			int status = -1;
			if(mYqtprotocol != null){
				status = mYqtprotocol.logout();
				// Only a status of 0 clears the current user.
				if(status == 0){
					mCurrentUserInfo = null;
					setWork();
				}
			}
			return status;
		}
	}

	@Override
	public int login(UserInfo user) throws StickDeviceCodeException {
		synchronized (this){
			isOpenDevice();
			int status = -1;
			if(mYqtprotocol != null){
				// The password must be non-empty, exactly 6 characters and pass
				// Utils.isNumberString with length 6; each failure throws its own message.
				if (TextUtils.isEmpty(user.getPassword())){
					throw new StickDeviceCodeException("密码不能为空");
				}

				if (user.getPassword().length() != 6){
					throw new StickDeviceCodeException("密码长度非法");
				}

				if (!Utils.isNumberString(user.getPassword(), 6)){
					throw new StickDeviceCodeException("密码非法");
				}

				// The work mode is set with the user's type and ID before login, and its status is
				// not checked.
				setWorkMode((byte) 0x11, (byte) 0x33, (byte)0x55, (byte) 0x00, user.getType(), user.getId());
				status = mYqtprotocol.login(user);
	
				// The protocol's 1 and 0 both count as success and are reported as 0; for example,
				// a raw 1 returns 0 and stores the user.
				if(status == 1 || status == 0){
					status = 0;
					mCurrentUserInfo = user;
				}
			}
			return status;
		}
	}

	/**
	 * Passes its six bytes to the protocol unchanged and returns -1 if the protocol has been
	 * released.
	 */
	private int setWorkMode(byte cVal, byte cUpDev, byte cCheckDev, byte cBD, byte cUserType, byte cUserID) throws StickDeviceCodeException {
		int status = -1;
		if (mYqtprotocol != null) {
			status = mYqtprotocol.setWorkMode(cVal, cUpDev, cCheckDev, cBD, cUserType, cUserID);
		}
		return status;
	}

	@Override
	public int modifyPassword(UserInfo user, String newPassword) throws StickDeviceCodeException {
		synchronized (this){
			isOpenDevice();
			int status = -1;
			if(mYqtprotocol != null){
				// The old and new passwords each follow the login rules: non-empty, 6 characters
				// and numeric.
				if (TextUtils.isEmpty(user.getPassword())){
					throw new StickDeviceCodeException("旧密码不能为空");
				}

				if (TextUtils.isEmpty(newPassword)){
					throw new StickDeviceCodeException("新密码不能为空");
				}

				if (user.getPassword().length() != 6){
					throw new StickDeviceCodeException("旧密码长度非法");
				}

				if (newPassword.length() != 6){
					throw new StickDeviceCodeException("新密码长度非法");
				}

				if (!Utils.isNumberString(user.getPassword(), 6)){
					throw new StickDeviceCodeException("旧密码非法");
				}

				if (!Utils.isNumberString(newPassword, 6)){
					throw new StickDeviceCodeException("新密码非法");
				}

				// The same setup as login, but with 0x22 and 0x44 in place of login's 0x11 and
				// 0x33.
				setWorkMode((byte) 0x22, (byte) 0x44, (byte)0x55, (byte) 0x00, user.getType(), user.getId());
				status = mYqtprotocol.modifyPassword(user, newPassword);
			}
			
			// On success the caller's UserInfo is updated in place, so it holds the new password.
			if(status == 0){
				user.setPassword(newPassword);
			}
			return status;
		}
	}

	@Override
	public int deleteUser(UserInfo currentUser, UserInfo userToDelete) throws StickDeviceCodeException {
		synchronized (this){
			isOpenDevice();
			int status = -1;
			if(mYqtprotocol != null){
				// Only the target's type and ID are sent, while the acting user is passed whole.
				status = mYqtprotocol.deleteUser(currentUser, userToDelete.getType(), userToDelete.getId());
			}
			return status;
		}
	}

	@Override
	public UserInfo addUser(UserInfo currentUser, UserInfo userToAdd) throws StickDeviceCodeException {
		synchronized (this){
			isOpenDevice();
			UserInfo newUserInfo = null;
			if(mYqtprotocol != null){
				newUserInfo = mYqtprotocol.addUser(currentUser, userToAdd);
			}
			return newUserInfo;
		}
	}

	@Override
	public int modifyUser(UserInfo currentUser, UserInfo userToModify) throws StickDeviceCodeException {
		synchronized (this){
			isOpenDevice();
			int status = -1;
			if(mYqtprotocol != null){
				status = mYqtprotocol.modifyUser(currentUser, userToModify);
			}
			return status;
		}
	}

	@Override
	public int resetUserPassword(UserInfo currentUser, UserInfo userToReset) throws StickDeviceCodeException {
		synchronized (this){
			isOpenDevice();
			int status = -1;
			if(mYqtprotocol != null){
				// A reset is sent as the protocol's unlockUser with the target's type and ID.
				status = mYqtprotocol.unlockUser(currentUser, userToReset.getType(), userToReset.getId());
			}
			return status;
		}
	}

	private SystemInfo syncSystemInfo() throws StickDeviceCodeException{
		synchronized (this){
			isOpenDevice();
			SystemInfo sysInfo = null;
			if(mYqtprotocol != null){
				sysInfo = mYqtprotocol.getSystemInfo();
			}
			// Stores the fetched value even when it is null, so a failed read clears the cached
			// info.
			mSystemInfo = sysInfo;
			return sysInfo;
		}
	}

	@Override
	public int setSysDateTime() throws StickDeviceCodeException {
		synchronized (this){
			isOpenDevice();
			int status = -1;
			
			if(mYqtprotocol != null){
				status = mYqtprotocol.setSysRtcTime();
			}
			return status;
		}
	}

	@Override
	public int decodeAudio(short[] data) throws StickDeviceCodeException {
		// Needs no open device; returns -1 once the audio helper has been released.
		if (mAudioUtils == null) {
			return -1;
		}

		// Decodes with the comm layer's QPSK modem. Only the two fixed strings give 1; anything
		// else, null included, gives -1.
		String decodeString = mAudioUtils.decode((Qpsk)mYqtprotocol.getComm().mModemQpsk, data);
		if (decodeString != null && (decodeString.equals("1234") || decodeString.equals("01"))) {
			return 1;
		}
		return -1;
	}

	/**
	 * Returns true at once if the device is already open, without setting the work mode or the
	 * clock again. Otherwise it sets a work mode with user type and ID 0xFF, opens through
	 * cspDeviceOpen and treats a returned 0 as success; nNative is passed straight through.
	 */
	private boolean openDevice(int nNative, int commType)throws StickDeviceCodeException{
		synchronized (this) {
			DeviceConnect.isReset = false;
			if (!mIsOpenDevice) {

				setWorkMode((byte) 0x11, (byte) 0x33, (byte)0x55, (byte) 0x00, (byte)0xFF, (byte)0xFF);

				Utils.printLog(TAG, "openDevice()...");
				long handle = mYqtprotocol.cspDeviceOpen(nNative, commType);
				if (handle == 0) {
					Utils.printLog(TAG, "isOpenDevice == true");
					mIsOpenDevice = true;

					// A clock-setting failure is swallowed, so it cannot undo a successful open.
					try {
						int retTim = mYqtprotocol.setSysRtcTime();
						Utils.printLog(TAG, "retTim == " + retTim);
					} catch (Exception e) {
					}

					return true;
				}
				return false;
			} else {
				return true;
			}
		}
	}
}
