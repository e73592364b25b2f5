/*
 * Manages one shared connection to an external device (the "密码器") that signs data, computes
 * payment passwords, manages users and accounts and stores a history of bills. Callers obtain it
 * through getInstance, open the device with init or openDevice, call operations, and release it
 * with closeDevice, pullOut or onDestroy. Most operations check their inputs, pause the background
 * CommandQueue, lock this object, forward to YqtProtocol, resume the queue in a finally block, and
 * on success patch the cached SystemInfo. The queue calls back into downloadHistory to copy device
 * history into the caller's DataBaseListener, and observers are notified after each batch is
 * saved. A broadcast receiver closes or marks the device closed when it is unplugged or Bluetooth
 * drops.
 */
package com.melmetec.yqt.stickdevice.device;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.text.TextUtils;
import android.util.Base64;

import com.veldevik.BlueTooth;
import com.veldevik.Qpsk;
import com.veldevik.ble.cBlueToothBle;
import com.melmetec.yqt.startup.driver.DeviceConnect;
import com.melmetec.yqt.startup.driver.util.AudioUtils;
import com.melmetec.yqt.startup.driver.util.LogToFile;
import com.melmetec.yqt.startup.driver.util.Utils;
import com.melmetec.yqt.stickdevice.beans.AccountInfo;
import com.melmetec.yqt.stickdevice.beans.BillInfo;
import com.melmetec.yqt.stickdevice.beans.BillType;
import com.melmetec.yqt.stickdevice.beans.CertInfo;
import com.melmetec.yqt.stickdevice.beans.DevInfo;
import com.melmetec.yqt.stickdevice.beans.DssBusinessInfo;
import com.melmetec.yqt.stickdevice.beans.PinResult;
import com.melmetec.yqt.stickdevice.beans.ShowInfo;
import com.melmetec.yqt.stickdevice.beans.SystemInfo;
import com.melmetec.yqt.stickdevice.beans.UserInfo;
import com.melmetec.yqt.stickdevice.beans.XmlInfo;
import com.melmetec.yqt.stickdevice.constants.CommTypeConstants;
import com.melmetec.yqt.stickdevice.exception.StickDeviceCodeException;
import com.melmetec.yqt.stickdevice.protocol.Command;
import com.melmetec.yqt.stickdevice.protocol.CommandQueue;
import com.melmetec.yqt.stickdevice.protocol.YqtProtocol;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Observable;

/**
 * 密码器Sdk的统一管理器。<br>
 * 此类采用单例模式，通过getInstance()获取实例。
 */
public class DssManager extends Observable implements CommandQueue.DownLoadListener
{

	/**
	 * Database hooks supplied to getInstance. In this class, getHistoryMaxIdFromDB bounds the
	 * history sync in sysnHistoryToDb, and addHistory stores each downloaded record; any nonzero
	 * return from addHistory counts as a failed insert.
	 */
	public interface DataBaseListener
	{
		/**
		 * 保存系统信息到数据库
		 * */
        public int saveSystemInfo();

        /**增加一条历史记录*/
        public int addHistory(Object billInfo);

        /**删除一条历史记录*/
        public int deleteHistory(Object billInfo);

        /**修改一条历史记录*/
        public int modifyHistory(Object billInfo);

        /**获取数据库中历史记录的最大ID*/
        public int getHistoryMaxIdFromDB();
    }

    /**
     * Passed to init and on to YqtProtocol.getManufatureCode, and through setOpenBluetoothCallBack
     * to the comm layer. init may be called with null, as openDevice(Context, String, int) does.
     */
    public interface OpenBluetoothCallBack
    {
        /**
         * 打开蓝牙回调
         *
         * @return 打开提示代码
         */
        public int openBluetooth();
    }

    /**
     * Given to the YqtProtocol constructor on first construction, and to the comm layer through
     * setOpenBluetoothCallBack.
     */
    public interface ShowDialogCallBack
    {
        /**显示对话框回调*/
        public void showDialog();
    }

    private static final String TAG = "DssManager";
    /**
     * Set to true only by openDevice once cspDeviceOpen returns 0. Cleared by closeDevice,
     * onDestroy and the receiver when Bluetooth drops. While it is true, openDevice returns at
     * once, and it decides whether closeDevice sends cspDeviceClose.
     */
    private boolean mIsOpenDevice = false;     //设备是否已打开
    /**
     * Created by init after a successful open and torn down by closeDevice, pullOut and deInit.
     * While it is null, pause and resume do nothing and syncHistroy queues no downloads.
     */
    private CommandQueue mCommandQueue;       //命令队列，用于后台同步历史记录
    /**
     * Built once in the constructor and set to null by deInit. Methods that call it without a null
     * check require that deInit has not run.
     */
    private YqtProtocol mYqtprotocol;         //协议层
    private DataBaseListener mDbListener;     //数据库接口
    private Context mContext;
    /**
     * Batch size for history reads. getHistoryDetailByIdx(int, int) and syncHistroy both split
     * index ranges into chunks of at most this many records.
     */
    private static final int NUMBER_OF_HISTORY_ONE_TIME = 6;
    
    
    /**
     * Cleared by deInit, so the next getInstance call builds a new manager with fresh arguments.
     */
    private static DssManager mInstance;
    /**
     * Null until syncSystemInfo runs. User and settings methods patch it after a device call
     * succeeds, and those that dereference it require a prior sync.
     */
    private SystemInfo mSystemInfo;              //记录密码器中的用户和账号信息
    public static final String SDK_VERSION = "4.0.9";
    /**
     * Recorded by init. The receiver compares it with TYPE_BT to decide whether removing the stick
     * should close the device.
     */
    private int mCommType;                      //用于记录当前的通讯类型
    /**
     * Created in the constructor and dropped by deInit. The audio methods return -2 or null, or do
     * nothing, once it is null.
     */
    private AudioUtils mAudioUtils =null;
    
	/**
	 * Registered in the constructor and unregistered in deInit. It reacts to the custom actions
	 * "30", "31" and "35", to Bluetooth state changes and to USB detach.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// Action "30" is only logged; it does not open anything.
			if(intent.getAction().equals("30")){
				Utils.printLog(TAG, "插入授权棒");
               
			}else if(intent.getAction().equals("31")){
				Utils.printLog(TAG, "拔出授权棒");
				// Unless the session runs over Bluetooth, removing the stick closes the device.
				// closeDevice takes this object's monitor and talks to the device, so it runs on a
				// new thread rather than blocking onReceive while another operation holds the
				// lock.
				if(mCommType != CommTypeConstants.TYPE_BT){
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							closeDevice();
						}
					}).start();
				}
				
			}else if(intent.getAction().equals("35")){
				Utils.printLog(TAG, "蓝牙断开连接");
				// Marks the device closed and resets the supplier code to -1 without calling
				// closeDevice. A later openDevice therefore calls cspDeviceOpen again instead of
				// returning early.
				mIsOpenDevice = false;
				mYqtprotocol.getComm().setmSupplierCode((byte)-1);
			}else if(intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)){
				// A missing extra yields -1, which matches no case below, so nothing changes.
				int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
				switch(blueState){
				case BluetoothAdapter.STATE_OFF:
					Utils.printLog(TAG, "STATE_OFF..");
					// Only a session whose current port is classic Bluetooth or BLE is marked
					// closed. An audio or USB session keeps its open flag when Bluetooth turns
					// off.
					if(mYqtprotocol.getComm().getCurPort() instanceof BlueTooth ||mYqtprotocol.getComm().getCurPort() instanceof cBlueToothBle){
						mIsOpenDevice = false;
					}
					break;
				case BluetoothAdapter.STATE_TURNING_OFF:
					Utils.printLog(TAG, "蓝牙关闭");
					if(mYqtprotocol.getComm().getCurPort() instanceof BlueTooth || mYqtprotocol.getComm().getCurPort() instanceof cBlueToothBle){
						mIsOpenDevice = false;
					}
					break;
				case BluetoothAdapter.STATE_TURNING_ON:
					Utils.printLog(TAG, "蓝牙打开");
					break;
				}
			}else if(intent.getAction().equals(UsbManager.ACTION_USB_DEVICE_DETACHED)){
				// USB detach always closes the device, whatever the comm type, on a separate
				// thread for the same reason as stick removal.
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						closeDevice();
					}
				}).start();
			}
		}
	};


    /**
     * 单例模式
     * @param dlb 数据库处理接口
     * @return DssManager实例
     */
	public static synchronized DssManager getInstance(Context context, ShowDialogCallBack back, DataBaseListener dlb) {
		// The method is static and synchronized, so there is one instance per process. The
		// context, callback and listener are used only on the call that creates it; later calls
		// ignore their arguments until deInit clears the instance.
		if (mInstance == null) {
			mInstance = new DssManager(context, back, dlb);
		}
		return mInstance;
	}

    /**
     * 返回耳机或TF卡设备是否已连接.
     * @return True or false
     */
	public static boolean isHeadPhoneInsert() {
		// True if any one of the three connection flags is set.
		return (DeviceConnect.mIsConnect||DeviceConnect.mIsTF1Connect||DeviceConnect.mIsTF2Connect);
	}
    
 
	public static boolean isTF1Insert(){
		return DeviceConnect.mIsTF1Connect;
	}
	public static boolean isTF2Insert(){
		return DeviceConnect.mIsTF2Connect;		
	}

    
	/**
	 * Order matters: file logging is initialised before anything logs, the receiver is registered
	 * before the protocol starts so no detach is missed, and initProtocol runs last on the newly
	 * built protocol.
	 */
	private DssManager(Context context, ShowDialogCallBack back, DataBaseListener dlb) {
		mContext = context;
		LogToFile.init(context);
		registerReceiver();
        mDbListener = dlb;
		if(mAudioUtils == null){
			mAudioUtils = new AudioUtils(context);
		}
		
    	if ( mYqtprotocol == null ) {
    		mYqtprotocol = new YqtProtocol(context, back);
        }
    	mYqtprotocol.initProtocol();
	}

	/**
	 * The same action list is used for every registration. deInit unregisters this receiver
	 * through the stored context.
	 */
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("30");
		filter.addAction("31");
		filter.addAction("35");
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
		mContext.registerReceiver(receiver, filter);
	}
    
	/**
	 * Closes the device, unregisters the comm layer's receiver, resets the supplier code and calls
	 * deInit, which also clears the singleton. Any exception is logged and swallowed, and the open
	 * flag is cleared either way. If deInit already ran, only the flag is cleared.
	 */
	public void onDestroy(){
		Utils.printLog(TAG, "onDestroy()...");
		try{
			if ( mYqtprotocol != null ){
				closeDevice();
				mYqtprotocol.getComm().unregisterReceiver();
				mYqtprotocol.getComm().setmSupplierCode((byte)-1);
				deInit();
			}
	        mIsOpenDevice = false;
		}catch(Exception ex){
			Utils.printLog(TAG, ex.getMessage());
		}
	}


    /**
     * 设置蓝牙相关的回调
     */
    public void setOpenBluetoothCallBack(OpenBluetoothCallBack open,ShowDialogCallBack back){
        // Requires the protocol to exist, so this must not be called after deInit.
        mYqtprotocol.getComm().setCallback(open,back);
    }

    /**
	 * 以默认模式打开设备。
	 *
	 * @return true表示设备打开成功;false表示设备打开失败;
	 * @throws StickDeviceCodeException
	 */
    public boolean openDevice() throws StickDeviceCodeException {
        // Opens with mode 0 and comm value 1 through the synchronized openDevice and returns its
        // boolean.
        return openDevice(0, 1);
    }

	/**
	 * 获取密码器制造商代码并打开设备
	 */
	public int init(OpenBluetoothCallBack open,String name) throws StickDeviceCodeException {
		// Passing commType -1 sets up the audio interface and uses the getManufatureCode variant
		// that takes no comm type.
		return init(open,0, -1,name);
	}
	/**
	 * Returns the manufacturer code unchanged when it is neither 49 nor 50, -11 when opening
	 * fails, and 0 on success. For example, a code of 3 is returned as 3 and the device is never
	 * opened. Mode 0 or 2 also reads SystemInfo into the cache.
	 */
	public int init(OpenBluetoothCallBack open,int mode, int commType,String name ) throws StickDeviceCodeException {
		Utils.printLog(TAG,"dev = "+name);
		mCommType = commType;
        // Audio is initialised for an explicit audio type and for -1, before the manufacturer code
        // is read over that channel.
        if(commType == CommTypeConstants.TYPE_AUDIO|| commType == -1){
        	mYqtprotocol.getComm().mDeviceConnect.setAudio();  //初始化音频接口
        }
		byte code ;
		if(commType == -1){
			 code =  mYqtprotocol.getManufatureCode(open,name);
		}else{
			 code =  mYqtprotocol.getManufatureCode(open,commType,name);
		}
		Utils.printLog(TAG, "code = " + code);
		// Only codes 49 and 50 go on to open the device. Every other value, negative ones
		// included, goes straight back to the caller.
		if(code != 49 && code != 50){
			return code;
		}else{
			if(!openDevice(mode, commType)){
				Utils.printLog(TAG, "open device fail");
				return -11;
			}else{
				// Modes 0 and 2 fill mSystemInfo here. With any other mode the cache stays as it
				// was, so methods that patch it need a later syncSystemInfo.
				if ( 0 == mode || 2 == mode ) {
					syncSystemInfo();
	            }
				//初始化命令队列
				if (mCommandQueue == null) {
					mCommandQueue = new CommandQueue(this);
					mCommandQueue.init();
				}
			}
			// Every successful path blocks the caller for 1.5 seconds before returning 0. An
			// interrupt during the wait becomes a StickDeviceCodeException with code 255.
			try {
				Thread.sleep(1500);
			} catch (InterruptedException e) {
				e.printStackTrace();
				throw new StickDeviceCodeException(255, "请连接密码器重试 (0xFF)");
			}
		}
		return 0;
	}
	
	/**
	 * The context argument is not read. The call is init with mode 0 and no Bluetooth callback, so
	 * it returns init's codes, such as -11 or a manufacturer code.
	 */
	public int openDevice(Context context, String name, int commType ) throws StickDeviceCodeException {
		return init(null,0, commType,name);
	}

    /**
     * 打开设备。
     * @param mode     密码器打开模式
     * @param comm     密码器通讯方式
     * @return true or false
     * @throws StickDeviceCodeException
     */
    public boolean openDevice(int mode, int comm) throws StickDeviceCodeException {
        // Holding the monitor makes opening exclusive with other operations. It returns true
        // without touching the device when the session is already open. After a successful open it
        // sets the device clock, and any failure there is ignored, so the open still reports true.
        synchronized (this) {
        	// isReset is cleared before the open attempt; closeDevice and pullOut set it back to
        	// true.
        	DeviceConnect.isReset = false;
            if (!mIsOpenDevice ) {
                Utils.printLog(TAG, "openDevice()...");
                if ( mYqtprotocol.cspDeviceOpen(mode, comm) == 0 ) {
                    Utils.printLog(TAG, "isOpenDevice == true");
                    mIsOpenDevice = true;
                    try{
                    	long retTim =  mYqtprotocol.setSysRtcTime();
                    	Utils.printLog(TAG, "retTim == " + retTim );
                    }catch(Exception ex){
                    	
                    }
                    return true;
                }
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * 拔出设备时调用，释放命令队列、复原通讯类型并关闭设备
     */
	public void pullOut() {
		// isReset is raised before waiting for the monitor. Inside the lock, the queue is stopped
		// first, then the comm type is reset, then closeDevice runs; re-entering the monitor there
		// is allowed because Java locks are reentrant.
		DeviceConnect.isReset = true;
		synchronized (this) {
    		if (mCommandQueue != null) {
    			mCommandQueue.deInit();
    			mCommandQueue = null;
    		}
			resetStickDeviceCommType();
			closeDevice();
		}
	}

	/**
	 * Returns -1 once deInit has released the protocol.
	 */
	public int resetStickDeviceCommType() {
		if (mYqtprotocol != null) {
			return mYqtprotocol.resetStickDeviceCommType();
		}
		return -1;
	}
    
    
	/**
     * 关闭密码器。
     */
    public void closeDevice() {
        // The protocol's closeDevice always runs. cspDeviceClose is sent only when this manager
        // opened the session, and its exceptions are logged so the open flag is still cleared. The
        // queue is torn down so no download runs against a closed device.
        DeviceConnect.isReset = true;
    	synchronized (this) {
    		
            mYqtprotocol.closeDevice();
            if (mCommandQueue != null) {
                mCommandQueue.deInit();
                mCommandQueue = null;
            }
            if ( mIsOpenDevice){
            	try{
                    mYqtprotocol.cspDeviceClose();
            	}catch(Exception ex){
            		Utils.printLog(TAG, ex.getMessage());
            	}
            }
            Utils.printLog(TAG, "closeDevice");
            mIsOpenDevice = false;
    	}
    }


    /**
     * 释放SDK占用的资源.
     */
    public void deInit() {
        // Releases everything in dependency order: queue, protocol (comm type reset first), audio,
        // receiver, then the singleton reference. After this, calls that use the protocol without
        // a check fail until getInstance builds a new manager.
        if (mCommandQueue != null) {
            mCommandQueue.deInit();
            mCommandQueue = null;
        }
        if (mYqtprotocol != null) {
        	mYqtprotocol.resetStickDeviceCommType();//关闭时复原通道
        	mYqtprotocol.deInit();
            mYqtprotocol = null;
            
        }
        if(mAudioUtils!=null){
        	mAudioUtils = null;
        }
        // Setting mContext to null makes a second deInit skip unregisterReceiver, which on Android
        // throws IllegalArgumentException for a receiver that is no longer registered.
        if ( mContext != null ) {
        	mContext.unregisterReceiver(receiver);
        	mContext = null;
        }
        if ( mInstance != null ) {
        	mInstance = null;
        }
    }


    /**
     * 返回内存中保存的系统信息.
     *
     * @return 当前系统信息
     */
    public synchronized SystemInfo getSystemInfo() {
        // Synchronized so it waits for any operation that is replacing the cache in
        // syncSystemInfo.
        return mSystemInfo;
    }

    /**
     * Shows the pattern most operations follow: pause the queue, take the monitor, call the
     * device, and resume in finally so a thrown exception still restarts background sync. The int
     * argument is not forwarded. Returns -1 when the protocol is gone.
     */
    public int setSysAuthBalance(byte authBalanceIsNull, String authBalance, int i)
            throws StickDeviceCodeException {
        this.pauseSyncHistory();
        synchronized (this) {
            try {
                if (mYqtprotocol != null) {
                    return mYqtprotocol.setSysAuthBalance(authBalanceIsNull, authBalance);
                } else {
                    return -1;
                }
            } finally {
                this.resumeSyncHistory();
            }
        }
    }



    /**
     * 系统传输配置表更新
     * @param biList    配置表列表
     * @param transConfigVersion 版本号(不大于65535)
     * @throws StickDeviceCodeException
     */
    public int updateSysTransConfig(List<BillType> biList, int transConfigVersion) throws StickDeviceCodeException {
        int errorCode = -1;
        this.pauseSyncHistory();
        synchronized (this) {
            try {
                // The version must fit in 16 bits: 65535 is accepted and 65536 throws. The throw
                // happens inside try, so the finally still resumes the queue, and errorCode stays
                // -1 when the protocol is missing.
                if (transConfigVersion > 65535) {
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "配置表版本号应小于65535");
                }
                if (mYqtprotocol != null) {
                    errorCode = mYqtprotocol.updateSysTransConfig(biList, transConfigVersion);
                }
            } finally {
                this.resumeSyncHistory();
            }

            return errorCode;
        }
    }


    /**
     * Returns false without a protocol; otherwise returns the device's result for the given key
     * bytes.
     */
    public boolean SysSetAppSm2PubKey(byte[] tempPubKey) throws StickDeviceCodeException {

        if ( mYqtprotocol != null )
          return mYqtprotocol.SysSetAppSm2PubKey(tempPubKey);

        return false;
    }


    /**
     * Forwards the version and key bytes unchanged; returns false when the protocol is gone.
     */
    public boolean UpdateECCPub(long version,byte[] pubKey) throws StickDeviceCodeException {

        if ( mYqtprotocol != null )
          return mYqtprotocol.UpdateECCPub(version,pubKey);

        return false;
    }



    /**
     * Returns null when the protocol is gone.
     */
    public byte[] GetEccPub() throws StickDeviceCodeException {
        if ( mYqtprotocol != null )
            return mYqtprotocol.GetECCPub();

        return null;
    }


    /**
     * 设置机器序列号并分配机构，成功后返回读取的SN
     */
    public String DssInit(byte[] machSn,byte[]bondData) throws StickDeviceCodeException {
        // && stops at the first failure: DistMach runs only if SetMachSn succeeds, and the SN is
        // read only when both succeed; otherwise the result is null. There is no pause, lock or
        // null check here.
        boolean ret = mYqtprotocol.SetMachSn(machSn) && mYqtprotocol.DistMach(bondData);
        if ( ret){
            return mYqtprotocol.ReadSN();
        }
        return null;
    }



    /**
     * 生成密钥对并加载账号
     * @return if success return true, else return false;
     * @throws StickDeviceCodeException
     */
    public boolean AddAccu(byte[] key, byte[] ak) throws StickDeviceCodeException {

        if (mYqtprotocol == null) {
            return false;
        }

        // LoadAK runs only after key generation succeeds, with the same key and a 0x00 flag. A
        // failure at either step returns false with no rollback.
        boolean ret = mYqtprotocol.GenKeyPair(key);
        if (ret) {
            ret = mYqtprotocol.LoadAK(key,(byte)0x00,ak);
        }
        return ret;
    }


    /**
     * 删除密码器账号
     * @return if success return true, else return false.
     * @throws StickDeviceCodeException
     */
    public boolean DelAccu(byte[] key) throws StickDeviceCodeException {

        if (mYqtprotocol == null) {
            return false;
        }

        // Returns false without a protocol; otherwise returns the device's result for the given
        // key.
        return mYqtprotocol.DelAccu(key);
    }




    /**
     * 导入审批授权公钥
     *
     * @param pulicKeyRoot 公钥信息(base64)
     * @param rsaSign      签名值信息(base64，可为空)
     * @throws StickDeviceCodeException
     */
    public int importCheckPulicKey(String pulicKeyRoot, String rsaSign) throws StickDeviceCodeException {
        // Here the monitor is taken before the queue is paused. An empty key returns -1 before any
        // decoding, and the finally still resumes. The key is decoded as URL-safe Base64 and the
        // signature with the standard alphabet; an empty signature sends null. Base64.decode
        // throws IllegalArgumentException on malformed input.
        synchronized (this) {
            this.pauseSyncHistory();
            try {
                if ( TextUtils.isEmpty(pulicKeyRoot))
                    return -1;
                byte[] bDsdata=android.util.Base64.decode(pulicKeyRoot, Base64.URL_SAFE);
                byte [] bRData;
                Utils.printLog(TAG, "审批授权公钥信息--->data:");
                Utils.printLogHex(bDsdata, 0);
                if (!TextUtils.isEmpty(rsaSign)){
                    bRData=Base64.decode(rsaSign, Base64.NO_WRAP);
                    Utils.printLog(TAG, "签名值信息--->data:");
                    Utils.printLogHex(bRData, 0);
                }else{
                    bRData = null;
                    Utils.printLog(TAG, "无签名值信息。。。");
                }
                return mYqtprotocol.importPulicKey(bDsdata, bRData);
            } finally {
                this.resumeSyncHistory();
            }
        }
    }


    /**
     * 业务信息参数检查，非法时抛出异常
     *
     * @throws StickDeviceCodeException
     */
    public void isIllegalParam(DssBusinessInfo dbi) throws StickDeviceCodeException {
        // Checks run in order and the first failure throws: the bill must exist and have a number;
        // the payee account must be at most 30 characters and pass isNumberString with limit 30;
        // the payer account likewise with limit 32; the amount must be 1 to 17 characters.
        // signDssCode calls this before signing.
        if (null == dbi) {
            throw new StickDeviceCodeException("票据为空");
        }
        if (TextUtils.isEmpty(dbi.getBillNum())) {
            throw new StickDeviceCodeException("交易序列号不能为空");
        }
        if (dbi.getPayeeAccount().length() > 30) {
            Utils.printLog(TAG, "toAccount = " + dbi.getPayeeAccount());
            throw new StickDeviceCodeException("收方账号非法");
        }
        if (!Utils.isNumberString(dbi.getPayeeAccount(), 30)) {
            Utils.printLog(TAG, "Account is not a number, toAccount = " + dbi.getPayeeAccount());
            throw new StickDeviceCodeException("收方账号非法");
        }
        if (dbi.getPayerAccount().length() > 32) {
            Utils.printLog(TAG, "toAccount = " + dbi.getPayerAccount());
            throw new StickDeviceCodeException("付方账号非法");
        }
        if (!Utils.isNumberString(dbi.getPayerAccount(), 32)) {
            Utils.printLog(TAG, "Account is not a number, toAccount = " + dbi.getPayeeAccount());
            throw new StickDeviceCodeException("付方账号非法");
        }
        // The length test applies even to the "无金额" placeholder, which passes because it has three
        // characters.
        if (dbi.getAmount().length() <= 0 || dbi.getAmount().length() > 17) {
            Utils.printLog(TAG, "money = " + dbi.getAmount());
            throw new StickDeviceCodeException("金额非法");
        }

        // The placeholder "无金额" skips the numeric check; any other amount, such as "12a.00", must
        // pass isAmountString or the call throws.
        if (!dbi.getAmount().equals("无金额")) {
            if (!Utils.isAmountString(dbi.getAmount())) {
                Utils.printLog(TAG, "Amount is not a number, Amount = " + dbi.getAmount());
                throw new StickDeviceCodeException("金额非法");
            }
        }
    }

    /**
     * 返回授权棒终端设备相关信息
     *
     * @throws StickDeviceCodeException
     */
    public DevInfo getDevInfo() throws StickDeviceCodeException {
        // Returns null when the protocol is gone. It is not paused, so background downloads may
        // still be queued.
        synchronized (this) {
            if (mYqtprotocol != null) {
                return mYqtprotocol.getDevInfo();
            }
            return null;
        }
    }


    /**
     * 读取证书
     *
     * @return base64的证书信息
     * @throws StickDeviceCodeException
     */
    public String readCert() throws StickDeviceCodeException {
        // Reads through the protocol's current container context with selector 2 and returns the
        // bytes as unwrapped standard Base64. A null read falls through the finally and returns
        // null.
        synchronized (this) {
            this.pauseSyncHistory();
            try {
                byte[] mBuf = mYqtprotocol.readCert(mYqtprotocol.mCSPConCtx, 2);
                if (mBuf != null) {
                    Utils.printLog(TAG, "证书--->data:");
                    Utils.printLogHex(mBuf, 0);
                    String str = Base64.encodeToString(mBuf, Base64.NO_WRAP);
                    Utils.printLog(TAG, "证书--->base64:" + str);
                    return str;
                }
            } finally {
                this.resumeSyncHistory();
            }
        }
        return null;
    }


    /**
     * An empty path is rejected before locking. A null result from the device is returned as null.
     */
    public byte[] getFileInfo(String tempPath) throws StickDeviceCodeException {
        if (TextUtils.isEmpty(tempPath)) {
            throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "参数非法");
        }

        synchronized (this) {
            if (mYqtprotocol != null) {
                byte[] mData = mYqtprotocol.getFileInfo(tempPath);
                if (mData != null) {
                    Utils.printLog(TAG, "getFileInfo str--->");
                }
                return mData;
            }
            return null;
        }
    }

    /**
     * 从密码器中读取SN
     */
    public String readSn() throws StickDeviceCodeException {
        // No pause, lock or null check; the SN comes straight from the device.
        return mYqtprotocol.ReadSN();
    }



    /**
     * 读取公钥
     *
     * @return 返回base64的公钥信息
     * @throws StickDeviceCodeException
     */
    public String getPublicKey(boolean withHead) throws StickDeviceCodeException {

        // checkCert runs before the key is read. withHead is passed through to getPublicKey, and
        // the bytes are returned as unwrapped standard Base64, or null when the device returns
        // nothing.
        synchronized (this) {
            this.pauseSyncHistory();
            try {
            	mYqtprotocol.checkCert();
                byte[] mBuf = mYqtprotocol.getPublicKey(withHead, mYqtprotocol.mCSPConCtx);
                if ((mBuf != null)) {
                    Utils.printLog(TAG, "公钥信息--->data:");
                    Utils.printLogHex(mBuf, 0);
                    String str = Base64.encodeToString(mBuf, Base64.NO_WRAP);
                    Utils.printLog(TAG, "公钥--->base64:" + str);
                    return str;
                }
            } finally {
                this.resumeSyncHistory();
            }
            return null;
        }
    }


    /**
     * 获取审核授权公钥
     *
     * @throws StickDeviceCodeException
     */
    public String getCheckPublicKey() throws StickDeviceCodeException {
        synchronized (this) {
            this.pauseSyncHistory();
            try {
                byte[] mBuf = mYqtprotocol.getCheckPublicKey();
                if (mBuf != null) {
                    Utils.printLog(TAG, "审核授权公钥信息--->data:");
                    Utils.printLogHex(mBuf, 0);
                    // Encoded URL-safe, unwrapped and unpadded, unlike the other keys here. The
                    // URL-safe alphabet matches the flag importCheckPulicKey uses to decode a key.
                    String str = Base64.encodeToString(mBuf, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
                    Utils.printLog(TAG, "审核授权公钥--->base64:" + str);
                    return str;
                }
            } finally {
                this.resumeSyncHistory();
            }
        }
        return null;
    }



    /**
     * 获取P7格式签名信息
     *
     * @param signDs   签名信息(base64)
     * @param certData 证书信息(base64)
     * @throws StickDeviceCodeException
     */
    public String getPCKS7Sign(String signDs, String certData) throws StickDeviceCodeException {

        // Both inputs must be non-empty Base64. The crypt type is read from the protocol and
        // passed with the decoded signature and certificate. No pause or lock is taken, and an
        // empty device result returns null.
        if (TextUtils.isEmpty(signDs)) {
            throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "签名信息非法");
        }

        if (TextUtils.isEmpty(certData)) {
            throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "证书信息非法");
        }

        // The protocol chooses the crypt type at call time, so the P7 packing follows whatever
        // algorithm the connected device reports.
        int type = mYqtprotocol.getCryptType();
        byte[] bpBuf = null;
        byte[] bccBuf = null;
        String str = null;

        // 证书接收为base格式的，需先转为二进制格式
        bccBuf = Base64.decode(certData, Base64.NO_WRAP);
        if ((bccBuf != null)) {
            Utils.printLog(TAG, "证书信息");
            Utils.printLogHex(bccBuf, 0);
        }

        // 签名值接收为base格式，需先转为二进制格式
        bpBuf = Base64.decode(signDs, Base64.NO_WRAP);
        if ((bpBuf != null)) {
            Utils.printLog(TAG, "签名信息");
            Utils.printLogHex(bpBuf, 0);
        }
        byte[] resBuf = mYqtprotocol.getPCKS7Sign(type, bpBuf, bccBuf);
        if (resBuf != null) {
            Utils.printLog(TAG, "P7格式签名信息");
            Utils.printLogHex(resBuf, 0);
            str = Base64.encodeToString(resBuf, Base64.NO_WRAP);
            Utils.printLog(TAG, "P7格式签名信息(Base64)--->" + str);
            return str;
        }
        return null;
    }


    /**
     * 获取系统时间
     *
     * @throws StickDeviceCodeException
     */
    public long getSysDateTime() throws StickDeviceCodeException {
        // Returns the device clock value, or -1 when the protocol is gone; the finally resumes the
        // queue on both paths.
        this.pauseSyncHistory();
        synchronized (this) {
            try {
                if (mYqtprotocol != null) {
                    return mYqtprotocol.getSysRtcTime();
                }
            } finally {
                this.resumeSyncHistory();
            }
            return -1;
        }
    }

    /**
     * 设置系统时间
     * @throws StickDeviceCodeException
     */
    public int setSysDateTime() throws StickDeviceCodeException {
        // Sets the device clock as openDevice does after opening, and returns -1 without a
        // protocol.
        this.pauseSyncHistory();
        synchronized (this) {
            try {
                if (mYqtprotocol != null) {
                    return mYqtprotocol.setSysRtcTime();
                }
                return -1;
            } finally {
                this.resumeSyncHistory();
            }
        }

    }


    /**
     * 用户登录
     *
     * @param userInfo 用户信息
     * @throws StickDeviceCodeException
     */
    public int login(UserInfo userInfo) throws StickDeviceCodeException {
        // The password is validated only when a protocol exists, and must be exactly six
        // characters passing isNumberString. For example, "12345a" throws "密码非法". Each throw
        // happens inside try, so the queue resumes and the cache is not touched.
        this.pauseSyncHistory();
        synchronized (this) {
            int mResultCode = -1;
            try {
                if (mYqtprotocol != null) {
                    if (TextUtils.isEmpty(userInfo.getPassword())) {//校验输入密码是否合法
                        throw new StickDeviceCodeException("密码不能为空");
                    }
                    if (userInfo.getPassword().length() != 6) {
                        throw new StickDeviceCodeException("密码长度非法");
                    }
                    if (!Utils.isNumberString(userInfo.getPassword(), 6)) {
                        throw new StickDeviceCodeException("密码非法");
                    }
                    mResultCode = mYqtprotocol.login(userInfo);
                }
            } finally {
                this.resumeSyncHistory();
            }
            // Results 0 and 1 both count as a successful login and update the cached user in
            // memory when system info has been synced.
            if ((mResultCode == 0 || mResultCode == 1) && getSystemInfo() != null) {
                getSystemInfo().loginUser(userInfo);
            }
            return mResultCode;
        }
    }

    /**
     * 退出用户登录
     * @throws StickDeviceCodeException
     */
    public int logout() throws StickDeviceCodeException {
        this.pauseSyncHistory();
        synchronized (this) {
            try {
                if (mYqtprotocol != null) {
                    return mYqtprotocol.logout();
                } else {
                    return -1;
                }
            } finally {
                this.resumeSyncHistory();
            }
        }
    }


    /**
     * 显示二维码对应字符串
     * @throws StickDeviceCodeException
     */
    public int displayPaycode(boolean isDebug, String codePrefix, String codeName)
            throws StickDeviceCodeException {
        this.pauseSyncHistory();
        synchronized (this) {
            try {
                if (mYqtprotocol != null) {
                    return mYqtprotocol.displayPaycode(isDebug, codePrefix, codeName);
                }
                return -1;
            } finally {
                this.resumeSyncHistory();
            }
        }
    }

    /**
     * 修改密码
     * @throws StickDeviceCodeException
     */
    public int modifyPassword(UserInfo userInfo, String newPassWord) throws StickDeviceCodeException {
        // Both passwords must be six characters and pass isNumberString, with the old one checked
        // first at each step. On result 0, the caller's UserInfo takes the new password, so later
        // login or verifyPin calls with that object send the new value.
        this.pauseSyncHistory();
        synchronized (this) {
            int mResultCode = -1;
            try {
                if (mYqtprotocol != null) {
                    if (TextUtils.isEmpty(userInfo.getPassword())) {
                        throw new StickDeviceCodeException("旧密码不能为空");
                    }
                    if (TextUtils.isEmpty(newPassWord)) {
                        throw new StickDeviceCodeException("新密码不能为空");
                    }
                    if (userInfo.getPassword().length() != 6) {
                        throw new StickDeviceCodeException("旧密码长度非法");
                    }
                    if (newPassWord.length() != 6) {
                        throw new StickDeviceCodeException("新密码长度非法");
                    }
                    if (!Utils.isNumberString(userInfo.getPassword(), 6)) {
                        throw new StickDeviceCodeException("旧密码非法");
                    }
                    if (!Utils.isNumberString(newPassWord, 6)) {
                        throw new StickDeviceCodeException("新密码非法");
                    }
                    mResultCode = mYqtprotocol.modifyPassword(userInfo, newPassWord);
                }
            } finally {
                this.resumeSyncHistory();
            }
            if (mResultCode == 0) {
                userInfo.setPassword(newPassWord);
            }
            return mResultCode;
        }
    }

    /**
     * 修改用户信息
     * @throws StickDeviceCodeException
     */
    public int modifyUser(UserInfo currentUserInfo, UserInfo newUserInfo) throws StickDeviceCodeException {
        // On result 0 the cached SystemInfo takes newUserInfo, which requires the cache to have
        // been synced.
        this.pauseSyncHistory();
        synchronized (this) {
            int res = -1;
            try {
                if (mYqtprotocol != null) {
                    res = mYqtprotocol.modifyUser(currentUserInfo, newUserInfo);
                }
            } finally {
                this.resumeSyncHistory();
            }
            if (res == 0) {
                getSystemInfo().modifyUser(newUserInfo);
            }
            return res;
        }
    }


    /**
     * 删除用户
     * @param role  删除的用户角色
     * @param id     删除的用户Id
     * @throws StickDeviceCodeException
     */
    public int deleteUser(UserInfo userInfo, byte role, byte id) throws StickDeviceCodeException {
        // On success the user identified by role and id is removed from the cache, which must have
        // been synced.
        this.pauseSyncHistory();
        synchronized (this) {
            int result = -1;
            try {
                if (mYqtprotocol != null) {
                    result = mYqtprotocol.deleteUser(userInfo, role, id);
                }
            } finally {
                this.resumeSyncHistory();
            }
            if (result == 0) {
                getSystemInfo().deleteUser(role, id);
            }
            return result;
        }
    }

    /**
     * 删除用户
     * @param userInfo        需删除的用户信息
     * @throws StickDeviceCodeException
     */
    public int deleteUser(UserInfo currentUserInfo, UserInfo userInfo) throws StickDeviceCodeException {
        // The user's type is passed as the role, so deleting by object and by role and id behave
        // the same.
        return deleteUser(currentUserInfo, userInfo.getType(), userInfo.getId());
    }


    /**
     * 添加用户
     * @param newUerInfo        新用户信息
     * @throws StickDeviceCodeException
     */
    public UserInfo addUser(UserInfo newUerInfo, UserInfo masterInfo) throws StickDeviceCodeException {
        // The user returned by the device, not the argument, is added to the cache; a null return
        // leaves the cache unchanged.
        this.pauseSyncHistory();
        synchronized (this) {
            UserInfo user = null;
            try {
                if (mYqtprotocol != null) {
                    user = mYqtprotocol.addUser(newUerInfo, masterInfo);
                }
            } finally {
                this.resumeSyncHistory();
            }
            if (user != null) {
                getSystemInfo().addUser(user);
            }
            return user;
        }
    }

    /**
     * 获取交易账号列表
     * @throws StickDeviceCodeException
     */
    public List<AccountInfo> getAllAccountInfo() throws StickDeviceCodeException {
        // Starts from an empty list so a missing protocol yields an empty list rather than null;
        // the protocol's own result replaces it.
        this.pauseSyncHistory();
        synchronized (this) {
            List<AccountInfo> aiList = new ArrayList<AccountInfo>();
            try {
                if (mYqtprotocol != null) {
                    aiList = mYqtprotocol.getAllAccountInfo();
                }
            } finally {
                this.resumeSyncHistory();
            }
            return aiList;
        }
    }


    /**
     * 根据账号ID获取账号信息
     * @throws StickDeviceCodeException
     */
    public ArrayList<AccountInfo> getAccountInfoById(UserInfo userInfo, byte[] buf) throws StickDeviceCodeException {

        // buf is passed to the device as given; returns null when the protocol is gone.
        this.pauseSyncHistory();
        synchronized (this) {
            ArrayList<AccountInfo> ail = null;
            try {
                if (mYqtprotocol != null) {
                    ail = mYqtprotocol.getAccountInfoById(userInfo, buf);
                }
            } finally {
                this.resumeSyncHistory();
            }
            return ail;
        }
    }

    /**
     * The types and ids arrays go to the device unchanged; returns null when the protocol is gone.
     */
    public ArrayList<UserInfo> getUserInfoById(UserInfo userInfo, byte[] types, byte[] ids) throws StickDeviceCodeException {
        this.pauseSyncHistory();
        synchronized (this) {
            try {
                return mYqtprotocol != null ? mYqtprotocol.getUserInfoById(userInfo, types, ids) : null;
            } finally {
                this.resumeSyncHistory();
            }
        }
    }

    /**
     * Reads SystemInfo from the device again before answering, so the list reflects the device,
     * not local patches. Returns null when the sync yields no info.
     */
    public List<UserInfo> getUserInfoList() throws StickDeviceCodeException {
        syncSystemInfo();
        SystemInfo systemInfo = this.mSystemInfo;
        if (systemInfo != null) {
            return systemInfo.getUserInfos();
        }
        return null;
    }

    /**
     * The bill id array goes to the device unchanged; returns null when the protocol is gone.
     */
    public ArrayList<BillInfo> getBillInfoById(UserInfo userInfo, int[] billIds) throws StickDeviceCodeException {
        this.pauseSyncHistory();
        synchronized (this) {
            try {
                return mYqtprotocol != null ? mYqtprotocol.getBillInfoById(userInfo, billIds) : null;
            } finally {
                this.resumeSyncHistory();
            }
        }
    }

    /**
     * Returns -1 when the protocol is gone, otherwise the device's result code.
     */
    public int deleteAllBills(UserInfo userInfo) throws StickDeviceCodeException {
        this.pauseSyncHistory();
        synchronized (this) {
            try {
                return mYqtprotocol != null ? mYqtprotocol.deleteAllBills(userInfo) : -1;
            } finally {
                this.resumeSyncHistory();
            }
        }
    }

    /**
     * Returns -1 when the protocol is gone, otherwise the device's result code.
     */
    public int deleteAllHistory(UserInfo userInfo) throws StickDeviceCodeException {
        this.pauseSyncHistory();
        synchronized (this) {
            try {
                return mYqtprotocol != null ? mYqtprotocol.deleteAllHistory(userInfo) : -1;
            } finally {
                this.resumeSyncHistory();
            }
        }
    }

    /**
     * Returns -1 when the protocol is gone, otherwise the device's result code.
     */
    public int deleteBillById(UserInfo userInfo, int[] billIds) throws StickDeviceCodeException {
        this.pauseSyncHistory();
        synchronized (this) {
            try {
                return mYqtprotocol != null ? mYqtprotocol.deleteBillById(userInfo, billIds) : -1;
            } finally {
                this.resumeSyncHistory();
            }
        }
    }

    /**
     * PINs are converted with the platform default charset. The device returns a result in element
     * 0 and an error count in element 1: {0, x} gives success, and {1, 3} gives failure with
     * errorNum 3. Returns null when there is no protocol or the device returns null. No pause is
     * taken.
     */
    public PinResult deviceChangePin(String currentPin, String newPin) throws StickDeviceCodeException {
        synchronized (this) {
            if (mYqtprotocol != null) {
                int[] pinRes = mYqtprotocol.deviceChangePin(currentPin.getBytes(), newPin.getBytes());
                if (pinRes != null) {
                    PinResult result = new PinResult();
                    if (pinRes[0] == 0) {
                        result.setSuccess(true);
                        return result;
                    }
                    result.setSuccess(false);
                    result.setErrorNum(pinRes[1]);
                    return result;
                }
            }
            return null;
        }
    }

    /**
     * Same result mapping as deviceChangePin: element 0 equal to 0 means success, otherwise
     * element 1 becomes the error number; null when there is no protocol or no answer.
     */
    public PinResult deviceVerifyPin(String pin) throws StickDeviceCodeException {
        synchronized (this) {
            if (mYqtprotocol != null) {
                byte[] pinBytes = pin.getBytes();
                int[] pinRes = mYqtprotocol.deviceVerifyPin(pinBytes);
                if (pinRes != null) {
                    PinResult result = new PinResult();
                    if (pinRes[0] == 0) {
                        result.setSuccess(true);
                        return result;
                    }
                    result.setSuccess(false);
                    result.setErrorNum(pinRes[1]);
                    return result;
                }
            }
            return null;
        }
    }


    public int setSysParams(UserInfo userInfo, byte produceId, byte[] subID) throws StickDeviceCodeException {

        this.pauseSyncHistory();
        synchronized (this) {
            int library = mYqtprotocol != null ? 0 : -1;
            this.resumeSyncHistory();
            return library;
        }
    }

    public int setBillState(UserInfo userInfo, byte pinErrNo, byte role, boolean master) throws StickDeviceCodeException {

        this.pauseSyncHistory();
        synchronized (this) {
            int res = -1;
            try {
                if (mYqtprotocol != null) {
                    res = 0;
                }
            } finally {
                this.resumeSyncHistory();
            }
            return res;
        }
    }


    /**
     * 重置用户密码，通过解锁用户实现
     *
     * @throws StickDeviceCodeException
     */
    public int resetUserPassword(UserInfo currentUser, UserInfo userToReset) throws StickDeviceCodeException {

        // Resetting is done by unlocking: the target's type and id are passed as role and id, so
        // the result codes and the cache update are unlockUser's.
        return unlockUser(currentUser, userToReset.getType(), userToReset.getId());

    }

    /**
     * 解除锁定
     *
     * @throws StickDeviceCodeException
     */
    public int unlockUser(UserInfo userInfo, byte role, byte id) throws StickDeviceCodeException {

        // On result 0 the cached user identified by role and id is marked unlocked; the cache must
        // have been synced.
        this.pauseSyncHistory();
        synchronized (this) {
            int res = -1;
            try {
                if (mYqtprotocol != null) {
                    res = mYqtprotocol.unlockUser(userInfo, role, id);
                }
            } finally {
                this.resumeSyncHistory();
            }
            if (res == 0) {
                getSystemInfo().unlockUser(role, id);
            }
            return res;
        }
    }

    /**
     * 获取密码器编号
     *
     * @throws StickDeviceCodeException
     */
    public String getStickDeviceSn() throws StickDeviceCodeException {
        // Returns the device number, or null when the protocol is gone.
        this.pauseSyncHistory();
        synchronized (this) {
            String sn = mYqtprotocol != null ? mYqtprotocol.getStickDeviceNumber() : null;
            this.resumeSyncHistory();
            return sn;
        }
    }

    /**
     * index is passed through with the user; returns null when the protocol is gone.
     */
    public String calculateDss(UserInfo userInfo, int index) throws StickDeviceCodeException {
        this.pauseSyncHistory();
        synchronized (this) {
            String dss = mYqtprotocol != null ? mYqtprotocol.calculateDss(userInfo, index) : null;
            this.resumeSyncHistory();
            return dss;
        }
    }


    /**
     * 在线计算支付密码
     */
    public String calPayPsw(Map<String, String> billHs) throws StickDeviceCodeException {
        // Builds a bill from the map and checks it in order: fromAccount present and passing
        // isNumberString with 32; toAccount at most 30 characters; billType exactly one character;
        // date exactly eight and numeric; money 1 to 17 characters and a valid amount; billSN
        // exactly eight and numeric. A missing key throws like a bad value. The calculation then
        // uses type 0.
        String result = null;
        this.pauseSyncHistory();
        synchronized (this) {
            try {
                DssBusinessInfo tempDBI = new DssBusinessInfo();
                String st = null;

                st = billHs.get("fromAccount");
                if (st == null || !YqtProtocol.isNumberString(st, 32)) {
                    Utils.printLog(TAG, "fromAccount = " + st);
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "付方账号非法");
                }
                tempDBI.setPayerAccount(st);

                st = billHs.get("toAccount");
                if (st == null || st.length() > 30) {
                    Utils.printLog(TAG, "toAccount = " + st);
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "收方账号非法");
                }
                // An empty payee account is allowed and skips the digit check; only non-empty
                // values must be numeric.
                if (st.length() > 0) {
                    if (!YqtProtocol.isNumberString(st, 30)) {
                        Utils.printLog(TAG, "Account is not a number, toAccount = " + st);
                        throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "收方账号非法");
                    }
                }
                tempDBI.setPayeeAccount(st);

                st = billHs.get("billType");
                if (st == null || st.length() != 1) {
                    Utils.printLog(TAG, "billType = " + st);
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "凭证类型非法");
                }
                // The single character's first byte is stored, so "3" becomes 0x33.
                tempDBI.setBillType(st.getBytes()[0]);


                st = billHs.get("date");
                if (st == null || st.length() != 8) {
                    Utils.printLog(TAG, "date = " + st);
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "日期非法");
                }
                if (!YqtProtocol.isNumberString(st, 8)) {
                    Utils.printLog(TAG, "Date is not a number, Date = " + st);
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "日期非法");
                }
                tempDBI.setIssuanceDate(st);

                st = billHs.get("money");
                if (st == null || (st.length() <= 0) || (st.length() > 17)) {
                    Utils.printLog(TAG, "money = " + st);
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "金额非法");
                }

                if (!YqtProtocol.isAmountString(st)) {
                    Utils.printLog(TAG, "Amount is not a number, Amount = " + st);
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "金额非法");
                }
                tempDBI.setAmount(st);


                st = billHs.get("billSN");
                if (st == null || st.length() != 8) {
                    Utils.printLog(TAG, "billSN = " + st);
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "凭证号码非法");
                }
                if (!YqtProtocol.isNumberString(st, 8)) {
                    Utils.printLog(TAG, "billSN is not a number, billSN = " + st);
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "凭证号码非法");
                }
                tempDBI.setBillNum(st);

                // The validated bill goes to the device with type 0. The result is null when the
                // protocol is gone; validation failures throw before this point.
                result = mYqtprotocol != null ? mYqtprotocol.onLineCaculateDss(tempDBI, 0) : null;
            } finally {
                this.resumeSyncHistory();
            }
        }
        return result;
    }


    /**
     * 在线计算支付密码，按凭证类型选择计算类型
     */
    public String calPayPsw(Map<String, String> billHs, byte type) throws StickDeviceCodeException {
        // Validates the map exactly as the one-argument version. The byte parameter is not
        // forwarded; the calculation type comes from the map's billType instead.
        String result = null;
        this.pauseSyncHistory();
        synchronized (this) {
            try {
                DssBusinessInfo tempDBI = new DssBusinessInfo();
                String st = null;

                st = billHs.get("fromAccount");
                if (st == null || !YqtProtocol.isNumberString(st, 32)) {
                    Utils.printLog(TAG, "fromAccount = " + st);
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "付方账号非法");
                }
                tempDBI.setPayerAccount(st);

                st = billHs.get("toAccount");
                if (st == null || st.length() > 30) {
                    Utils.printLog(TAG, "toAccount = " + st);
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "收方账号非法");
                }
                if (st.length() > 0) {
                    if (!YqtProtocol.isNumberString(st, 30)) {
                        Utils.printLog(TAG, "Account is not a number, toAccount = " + st);
                        throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "收方账号非法");
                    }
                }
                tempDBI.setPayeeAccount(st);

                st = billHs.get("billType");
                if (st == null || st.length() != 1) {
                    Utils.printLog(TAG, "billType = " + st);
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "凭证类型非法");
                }
                tempDBI.setBillType(st.getBytes()[0]);


                st = billHs.get("date");
                if (st == null || st.length() != 8) {
                    Utils.printLog(TAG, "date = " + st);
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "日期非法");
                }
                if (!YqtProtocol.isNumberString(st, 8)) {
                    Utils.printLog(TAG, "Date is not a number, Date = " + st);
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "日期非法");
                }
                tempDBI.setIssuanceDate(st);

                st = billHs.get("money");
                if (st == null || (st.length() <= 0) || (st.length() > 17)) {
                    Utils.printLog(TAG, "money = " + st);
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "金额非法");
                }

                if (!YqtProtocol.isAmountString(st)) {
                    Utils.printLog(TAG, "Amount is not a number, Amount = " + st);
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "金额非法");
                }
                tempDBI.setAmount(st);


                st = billHs.get("billSN");
                if (st == null || st.length() != 8) {
                    Utils.printLog(TAG, "billSN = " + st);
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "凭证号码非法");
                }
                if (!YqtProtocol.isNumberString(st, 8)) {
                    Utils.printLog(TAG, "billSN is not a number, billSN = " + st);
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "凭证号码非法");
                }
                tempDBI.setBillNum(st);


                // The type sent is the billType character's byte, except that "5" sends 0x37. Any
                // numeric billType above 5 also rewrites the stored type to 0x35: "7" sends 0x37
                // with stored type 0x35, and "3" sends 0x33 and keeps 0x33. A one-character
                // non-digit such as "A" passes validation but makes Integer.valueOf throw
                // NumberFormatException.
                if (mYqtprotocol != null) {
                    String billType = billHs.get("billType");
                    byte b = (billType.getBytes())[0];
                    if (billType.equals("5")) {
                        b = 0x37;
                    }
                    if ((Integer.valueOf(billType).intValue()) > 5) {
                        tempDBI.setBillType((byte) 0x35);
                    }
                    result = mYqtprotocol.onLineCaculateDss(tempDBI, b);
                }
            } finally {
                this.resumeSyncHistory();
            }
        }
        return result;
    }



    /**
     * 获取密码器序列号
     *
     * @throws StickDeviceCodeException
     */
    public String CCBGetDevSn() throws StickDeviceCodeException {
        // Reads the machine SN from the cached SystemInfo without a device call; returns null if
        // the cache was never synced.
        if (getSystemInfo() != null) {
            return getSystemInfo().getSp().getMachineSn();
        }
        return null;
    }


    /**
     * 获取账户列表
     *
     * @throws StickDeviceCodeException
     */
    public List<AccountInfo> CCBGetAccounts() throws StickDeviceCodeException {
        // Same behaviour as getAllAccountInfo: an empty list without a protocol, otherwise the
        // device's list.
        this.pauseSyncHistory();
        synchronized (this) {
            List<AccountInfo> aiList = new ArrayList<AccountInfo>();
            try {
                if (mYqtprotocol != null) {
                    aiList = mYqtprotocol.getAllAccountInfo();
                }
            } finally {
                this.resumeSyncHistory();
            }
            return aiList;
        }
    }


    /**
     * 校验业务信息与签名，并计算支付密码
     *
     * @throws StickDeviceCodeException
     */
    public String CCBCertVerifyAndCalPayPsw(Map<String, String> billHs, int certDisId, byte billType) throws StickDeviceCodeException {
        // A null or empty map returns null without touching the device. All validation and Base64
        // decoding happen before the queue is paused or the lock is taken, so bad input fails
        // without disturbing background sync. Unlike calPayPsw, money is optional and a "sign"
        // entry is required.
        String result = null;
        if ( billHs != null && billHs.size() > 0 ) {
            Utils.printLog(TAG, "billType = " + billHs.get("billType") + "---dispId = " + certDisId);
            DssBusinessInfo tempDBI = new DssBusinessInfo();
            String st = null;

            st = billHs.get("fromAccount");
            if (st ==null || !YqtProtocol.isNumberString(st, 32)) {
                Utils.printLog(TAG, "fromAccount = " + st);
                throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "付方账号非法");
            }
            tempDBI.setPayerAccount(st);
            st = billHs.get("toAccount");
            if (st == null || st.length() > 30) {
                Utils.printLog(TAG, "toAccount = " + st);
                throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "收方账号非法");
            }
            if (st.length() > 0) {
                if (!YqtProtocol.isNumberString(st, 30)) {
                    Utils.printLog(TAG, "Account is not a number, toAccount = " + st);
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "收方账号非法");
                }
            }
            tempDBI.setPayeeAccount(st);
            st = billHs.get("billType");
            if (st == null || st.length() != 1) {
                Utils.printLog(TAG, "billType = " + st);
                throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "凭证类型非法");
            }
            tempDBI.setBillType(st.getBytes()[0]);
            st = billHs.get("date");
            if (st == null || st.length() != 8) {
                Utils.printLog(TAG, "date = " + st);
                throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "日期非法");
            }
            if (!YqtProtocol.isNumberString(st, 8)) {
                Utils.printLog(TAG, "Date is not a number, Date = " + st);
                throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "日期非法");
            }
            tempDBI.setIssuanceDate(st);
            //金额最长17位
            st = billHs.get("money");
            // Only a non-empty amount is length-checked, so a missing or empty money entry passes.
            if (!TextUtils.isEmpty(st)) {
                if ((st.length() <= 0) || (st.length() > 17)) {
                    Utils.printLog(TAG, "money = " + st);
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "金额非法");
                }
            }
            if (!YqtProtocol.isAmountString(st) && !TextUtils.isEmpty(st)) {
                Utils.printLog(TAG, "Amount is not a number, Amount = " + st);
                throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "金额非法");
            }
            // An absent or empty amount is stored as the placeholder, so money "" becomes "无金额",
            // the same placeholder isIllegalParam accepts.
            tempDBI.setAmount(TextUtils.isEmpty(st) ? "无金额" : st);
            st = billHs.get("billSN");
            if (st == null || st.length() != 8) {
                Utils.printLog(TAG, "billSN = " + st);
                throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "凭证号码非法");
            }
            if (!YqtProtocol.isNumberString(st, 8)) {
                throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "凭证号码非法");
            }
            tempDBI.setBillNum(st);
            Utils.printLog(TAG, tempDBI.toString());
            st = billHs.get("sign");
            byte[] bRData;
            if (st == null) {
                Utils.printLog(TAG, "sign = " + st);
                throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "凭证号码非法");
            } else {
                // The signature is decoded with the standard Base64 alphabet. Malformed text
                // throws IllegalArgumentException before any device call.
                bRData = android.util.Base64.decode(st, Base64.NO_WRAP);
                Utils.printLogHex(bRData, 0);
            }
            // Only the device call is paused and locked. It uses the billType argument, not the
            // map's value, together with certDisId.
            this.pauseSyncHistory();
            synchronized (this) {
                try {
                    result = mYqtprotocol.verifyAndCalcDss(tempDBI, billType, bRData, certDisId);
                } finally {
                    this.resumeSyncHistory();
                }
            }
        }
        return result;
    }

    /**
     * 校验业务信息与签名，并计算支付密码(带版本信息)
     *
     * @throws StickDeviceCodeException
     */
    public String CCBCertVerifyAndCalPayPswEx(Map<String, String> billHs, int certDisId, byte billType, String version) throws StickDeviceCodeException {
        // Same validation and decoding as CCBCertVerifyAndCalPayPsw; it also forwards a version
        // string.
        String result = null;
        if ( billHs != null && billHs.size() > 0 ) {
        	Utils.printLog(TAG, "billType = " + billHs.get("billType") + "---dispId = " + certDisId);
            DssBusinessInfo tempDBI = new DssBusinessInfo();
            String st = null;
            st = billHs.get("fromAccount");
            if (st ==null || !YqtProtocol.isNumberString(st, 32)) {
                Utils.printLog(TAG, "fromAccount = " + st);
                throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "付方账号非法");
            }
            tempDBI.setPayerAccount(st);
            st = billHs.get("toAccount");
            if (st == null || st.length() > 30) {
                Utils.printLog(TAG, "toAccount = " + st);
                throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "收方账号非法");
            }
            if (st.length() > 0) {
                if (!YqtProtocol.isNumberString(st, 30)) {
                    Utils.printLog(TAG, "Account is not a number, toAccount = " + st);
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "收方账号非法");
                }
            }
            tempDBI.setPayeeAccount(st);
            st = billHs.get("billType");
            if (st == null || st.length() != 1) {
                Utils.printLog(TAG, "billType = " + st);
                throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "凭证类型非法");
            }
            tempDBI.setBillType(st.getBytes()[0]);
            st = billHs.get("date");
            if (st == null || st.length() != 8) {
                Utils.printLog(TAG, "date = " + st);
                throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "日期非法");
            }
            if (!YqtProtocol.isNumberString(st, 8)) {
                Utils.printLog(TAG, "Date is not a number, Date = " + st);
                throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "日期非法");
            }
            tempDBI.setIssuanceDate(st);
            //金额最长17位
            st = billHs.get("money");
            if (!TextUtils.isEmpty(st)) {
                if ((st.length() <= 0) || (st.length() > 17)) {
                    Utils.printLog(TAG, "money = " + st);
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "金额非法");
                }
            }
            if (!YqtProtocol.isAmountString(st) && !TextUtils.isEmpty(st)) {
                Utils.printLog(TAG, "Amount is not a number, Amount = " + st);
                throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "金额非法");
            }
            tempDBI.setAmount(TextUtils.isEmpty(st) ? "无金额" : st);
            st = billHs.get("billSN");
            if (st == null || st.length() != 8) {
                Utils.printLog(TAG, "billSN = " + st);
                throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "凭证号码非法");
            }
            if (!YqtProtocol.isNumberString(st, 8)) {
                throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "凭证号码非法");
            }
            tempDBI.setBillNum(st);
            Utils.printLog(TAG, tempDBI.toString());
            st = billHs.get("sign");
            byte[] bRData;
            if (st == null) {
                Utils.printLog(TAG, "sign = " + st);
                throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "凭证号码非法");
            } else {
                bRData = android.util.Base64.decode(st, Base64.NO_WRAP);
                Utils.printLogHex(bRData, 0);
            }
            this.pauseSyncHistory();
            synchronized (this) {
                try {
                    // An empty version is sent as null; otherwise its bytes in the platform
                    // default charset are sent.
                    result = mYqtprotocol.verifyAndCalcDssEx(tempDBI, billType, bRData, certDisId, TextUtils.isEmpty(version)?null:version.getBytes());
                } finally {
                    this.resumeSyncHistory();
                }
            }
        }
        return result;
    }

    /**
     * 校验业务信息与签名，并计算支付密码（加密）
     *
     * @throws StickDeviceCodeException
     */
    public String CCBCertVerifyAndCalPayPswEnc(Map<String, String> billHs, int certDisId, byte billType,boolean isNeedRand) throws StickDeviceCodeException {
        // Same field checks as the other verify methods, with the isNeedRand flag passed on to the
        // device call.
        String result = null;
        if ( billHs != null && billHs.size() > 0 ) {
            Utils.printLog(TAG, "billType = " + billHs.get("billType") + "---dispId = " + certDisId);
            DssBusinessInfo tempDBI = new DssBusinessInfo();
            String st = null;

            st = billHs.get("fromAccount");
            if (st ==null || !YqtProtocol.isNumberString(st, 32)) {
                Utils.printLog(TAG, "fromAccount = " + st);
                throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "付方账号非法");
            }
            tempDBI.setPayerAccount(st);
            st = billHs.get("toAccount");
            if (st == null || st.length() > 30) {
                Utils.printLog(TAG, "toAccount = " + st);
                throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "收方账号非法");
            }
            if (st.length() > 0) {
                if (!YqtProtocol.isNumberString(st, 30)) {
                    Utils.printLog(TAG, "Account is not a number, toAccount = " + st);
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "收方账号非法");
                }
            }
            tempDBI.setPayeeAccount(st);
            st = billHs.get("billType");
            if (st == null || st.length() != 1) {
                Utils.printLog(TAG, "billType = " + st);
                throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "凭证类型非法");
            }
            tempDBI.setBillType(st.getBytes()[0]);
            st = billHs.get("date");
            if (st == null || st.length() != 8) {
                Utils.printLog(TAG, "date = " + st);
                throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "日期非法");
            }
            if (!YqtProtocol.isNumberString(st, 8)) {
                Utils.printLog(TAG, "Date is not a number, Date = " + st);
                throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "日期非法");
            }
            tempDBI.setIssuanceDate(st);
            //金额最长17位
            st = billHs.get("money");
            if (!TextUtils.isEmpty(st)) {
                if ((st.length() <= 0) || (st.length() > 17)) {
                    Utils.printLog(TAG, "money = " + st);
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "金额非法");
                }
            }
            if (!YqtProtocol.isAmountString(st)) {
                Utils.printLog(TAG, "Amount is not a number, Amount = " + st);
                throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "金额非法");
            }
            tempDBI.setAmount(TextUtils.isEmpty(st) ? "无金额" : st);
            st = billHs.get("billSN");
            if (st == null || st.length() != 8) {
                Utils.printLog(TAG, "billSN = " + st);
                throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "凭证号码非法");
            }
            if (!YqtProtocol.isNumberString(st, 8)) {
                throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "凭证号码非法");
            }
            tempDBI.setBillNum(st);
            Utils.printLog(TAG, tempDBI.toString());
            st = billHs.get("sign");
            byte[] bRData;
            if (st == null) {
                Utils.printLog(TAG, "sign = " + st);
                throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "凭证号码非法");
            } else {
                bRData = android.util.Base64.decode(st, Base64.NO_WRAP);
                Utils.printLogHex(bRData, 0);
            }
            this.pauseSyncHistory();
            synchronized (this) {
                try {
                    result = mYqtprotocol.verifyAndCalcDssEnc(tempDBI, billType, bRData, certDisId,isNeedRand);
                } finally {
                    this.resumeSyncHistory();
                }
            }
        }
        return result;
    }


    /**
     * 根据证书ID获取公钥。
     */
    public String getMsePub( int certDisId) {
    	// Calls getManufatureCode with no callback and a fixed name, and ignores its result,
    	// before asking for the key of certDisId. There is no lock or pause, and it returns null
    	// when the protocol is gone.
    	if(mYqtprotocol != null){
            mYqtprotocol.getManufatureCode(null,"1234567890");
        	return mYqtprotocol.getMsePub(certDisId);
    	}else{
    		return null;
    	}
    }


    /**
     * 对XML进行签名
     *
     * @return base64格式的签名值
     * @throws StickDeviceCodeException
     */
    public String certSign(String xml) throws StickDeviceCodeException {
        // The XML must be non-empty and at most 1010 bytes in the default charset. It must parse
        // into at least one ShowInfo; parse errors and empty results both throw an
        // invalid-parameter exception. checkCert runs before signing, and the signature is
        // returned as unwrapped Base64, or null when the device returns nothing.
        Utils.printLog(TAG, "xml length---->" + xml.getBytes().length);
        if (xml == null || xml.length() == 0 || xml.getBytes().length > 1010) {
            throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "输入参数非法");
        }

        // Ampersands are escaped only so the XML can be parsed for display; the original text,
        // with the escaping reversed, is what gets signed. An input already containing "&amp;" is
        // signed as "&".
        xml = xml.replaceAll("&", "&amp;");
        List<ShowInfo> sis = null;
        try {
            Utils.printLog(TAG, "SDK XML---->" + xml);
            sis = mYqtprotocol.getShowInfoFromXml(xml);
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "解析XML格式错误");
        }
        // A document that parses but yields no display items is rejected the same way as an empty
        // input.
        if (sis == null || sis.size() == 0) {
            throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "输入参数非法");
        }
        // The certificate is checked only after parsing succeeds, so malformed XML never reaches
        // the device.
        mYqtprotocol.checkCert();
        xml = xml.replaceAll("&amp;", "&");
        // The bytes signed are the un-escaped text in the platform default charset, taken through
        // the protocol's current container context.
        byte[] mData = mYqtprotocol.cryptXmlSignData(mYqtprotocol.mCSPConCtx,xml.getBytes());


        String st = null;
        if (mData != null) {
            Utils.printLog("YQTKey", "RSA sign = " + android.util.Base64.encodeToString(mData, Base64.NO_WRAP));
            st = android.util.Base64.encodeToString(mData, Base64.NO_WRAP);
        }
        return st;
    }


    /**
     * 解析密码器证书的有效期
     *
     * @return 证书信息，解析失败返回null
     */
    public CertInfo getCertInfo() throws StickDeviceCodeException {
        // Reads the device certificate as Base64 and parses it as X.509. It returns null if either
        // step yields nothing; readCert's exceptions propagate. The before and after dates are
        // formatted as yyyyMMddHHmmss, and loseEfficacy comes from Utils.isDateOneBigger with the
        // current date and the after date; it stays false when the certificate has no after date.
        Date before = null, after = null;
        String beforeS = null, afterS = null;
        boolean loseEfficacy = false;

        // readCert returns null when the device gives no certificate; no certificate info is
        // returned then.
        String certStr = readCert();
        if ( certStr == null )
          return null;
        X509Certificate x509Cer = getCertificate(certStr);

        if ( x509Cer == null )
          return null;

        before = x509Cer.getNotBefore();
        after = x509Cer.getNotAfter();

        // SimpleDateFormat uses the device's default time zone, so the strings show local time.
        SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyyMMddHHmmss");
        if (before != null) {
            beforeS = simpledateformat.format(before);
            Utils.printLog(TAG, "生效日期" + beforeS);
        }

        if (after != null) {
            afterS = simpledateformat.format(after);
            loseEfficacy = Utils.isDateOneBigger(Utils.getCurrDate(),afterS);
        }
        Utils.printLog(TAG, "失效日期" + afterS);
        Utils.printLog(TAG, "当前日期" + Utils.getCurrDate());
        Utils.printLog(TAG, "是否失效" + loseEfficacy);

        CertInfo certInfo = new CertInfo();
        certInfo.setAfter(afterS);
        certInfo.setBefore(beforeS);
        certInfo.setLoseEfficacy(loseEfficacy);
        return certInfo;
    }

    /**
     * Decodes unwrapped standard Base64 and parses one X.509 certificate. A CertificateException
     * is printed and returns null; malformed Base64 throws IllegalArgumentException, which is not
     * caught here.
     */
    public X509Certificate getCertificate(String certStr) {
        X509Certificate osC;
        try {

            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(certStr, Base64.NO_WRAP));
            osC = (X509Certificate) cf.generateCertificate(bais);
        } catch (CertificateException e) {
            e.printStackTrace();
            return null;
        }
        return osC;
    }

    /**
     * Forwards the raw bytes unchanged; returns null when the protocol is gone.
     */
    public byte[] cryptSignData(byte[] inData) throws StickDeviceCodeException {
        if (mYqtprotocol != null) {
            return mYqtprotocol.cryptSignData(inData);
        }
        return null;
    }

    /**
     * srcData:原文数据
     * signData:对应该原文的签名二进制数据
     */
    public boolean cryptVerifySign(byte[] srcData,byte[] signData) throws StickDeviceCodeException {
        // Returns the device's verdict for the source and signature bytes, or false when the
        // protocol is gone.
        if (mYqtprotocol != null) {
            return mYqtprotocol.cryptVerifySign(srcData,signData);
        }
        return false;
    }

	private ArrayList<BillInfo> makeFakeHistorys(int[] idx) throws StickDeviceCodeException{
		
		ArrayList<BillInfo> billInfos = new ArrayList<BillInfo>();
		
		for ( int i = 0; i < idx.length ; i++ ){
			BillInfo billInfo = new BillInfo();
			billInfo.setBillID(idx[i]+1000);
			billInfo.setDbi(new DssBusinessInfo("00000000", "456", "123", (byte)0x31, "20160701", "999.99"));
			billInfo.setSigner("签发测试1");
			billInfo.setSignerId(1);
			billInfo.setChecker("审核测试2");
			billInfo.setCheckerId(2);
			billInfo.setAuthorizer("授权测试3");
			billInfo.setAuthorizerId(3);
			billInfo.setBatched(true);
			billInfo.setPaycode("8888999900001111");
			billInfo.setMachineNum("1234567890");
			billInfos.add(billInfo);
		}
		 
		return billInfos;
	}
	
	
    /**
     * 按索引范围分批获取交易记录
     *
     * @param startIndex 起始索引
     * @param endIndex   结束索引
     */
    public List<BillInfo> getHistoryDetailByIdx(int startIndex, int endIndex) throws StickDeviceCodeException {
        // The range is inclusive and read in chunks of six, one device call per chunk. For 0 to
        // 13, times is 13/6+1 = 3 and the chunks are 0 to 5, 6 to 11, then 12 to 13. For 0 to 6
        // the chunks are 0 to 5 and 6. startIndex must not exceed endIndex: for 5 to 3 the last
        // array size is -1 and NegativeArraySizeException is thrown.
        int times = (endIndex - startIndex)/ NUMBER_OF_HISTORY_ONE_TIME + 1;
        List<BillInfo> biLists = new ArrayList<BillInfo>();
        for (int i = 0; i < times; i ++) {
        	if ((endIndex - startIndex) >= NUMBER_OF_HISTORY_ONE_TIME){
        		int[] arr = new int[NUMBER_OF_HISTORY_ONE_TIME];
		        for (int j = startIndex; j < NUMBER_OF_HISTORY_ONE_TIME + startIndex; j++) {
		            arr[j - startIndex] = j;
		        }
		        // Each chunk pauses and locks on its own, so background downloads can run between
		        // chunks. A null chunk result would make addAll throw.
		        biLists.addAll(getHistoryDetailByIdx(arr));
		        startIndex += NUMBER_OF_HISTORY_ONE_TIME;
        	}else{
        		int[] arr = new int[(endIndex - startIndex) + 1];
		        for (int j = startIndex; j <= startIndex + (endIndex - startIndex); j++) {
		            arr[j - startIndex] = j;
		        }
		        biLists.addAll(getHistoryDetailByIdx(arr));
        	}
        }

        return biLists;
    }


    /**
     * 获取交易记录
     *
     * @param idx 交易记录索引编号
     */
    public ArrayList<BillInfo> getHistoryDetailByIdx(int[] idx) throws StickDeviceCodeException {
    	// Pauses background sync and locks for a single device read of the given indexes; returns
    	// null when the protocol is gone.
    	this.pauseSyncHistory();
    	synchronized (this) { 		
    		try {
    			return mYqtprotocol == null ? null : mYqtprotocol.getHistoryDetailById(idx);	
    		} finally {
    			this.resumeSyncHistory();
    		}
		}	
    }

    /**
     * 签发交易
     */
    public int signDssCode(UserInfo userInfo, BillInfo billInfo) throws StickDeviceCodeException {
        // The bill is validated before anything is sent, and the signer date is stamped as
        // yyyyMMddHHmm before signing, so the device receives it. On result 0 the signer id and
        // name are copied from userInfo into billInfo. A validation throw still resumes the queue.
        this.pauseSyncHistory();
        synchronized (this) {
            int result = -1;
            try {
                if (mYqtprotocol != null) {
                    isIllegalParam(billInfo.getDbi());
                    Date date = Calendar.getInstance().getTime();
                    DateFormat df = new SimpleDateFormat("yyyyMMddHHmm");
                    billInfo.setSignerDate(df.format(date));
                    result = mYqtprotocol.signDssCode(userInfo, billInfo);
                }
            } finally {
                this.resumeSyncHistory();
            }
            if (result == 0) {
                billInfo.setSignerId(userInfo.getId());
                billInfo.setSigner(userInfo.getName());
            }
            return result;
        }
    }

    /**
     * 授权交易
     */
    public int authorizeDssCode(UserInfo userInfo, BillInfo billInfo,boolean masterVerifyFlag)
            throws StickDeviceCodeException {
        // Stamps the authorizer date as yyyyMMddHHmm before the device call, and records the
        // authorizer's id and name only on result 0.
        this.pauseSyncHistory();
        synchronized (this) {
            int result = -1;
            try {
                if (mYqtprotocol != null) {
                    Date date = Calendar.getInstance().getTime();
                    DateFormat df = new SimpleDateFormat("yyyyMMddHHmm");
                    billInfo.setAuthorizerDate(df.format(date));
                    result = mYqtprotocol.authorizeDssCode(userInfo, billInfo,masterVerifyFlag);
                }
            } finally {
                this.resumeSyncHistory();
            }

            if (result == 0) {
                billInfo.setAuthorizerId(userInfo.getId());
                billInfo.setAuthorizer(userInfo.getName());
            }
            return result;
        }
    }


    /**
     * 审核交易
     */
    public int checkDssCode(UserInfo userInfo, BillInfo billInfo,boolean masterVerifyFlag) throws StickDeviceCodeException {
        // The checker date is stamped before the call. On result 0 the checker id and name are
        // recorded and the bill state becomes 65534.
        this.pauseSyncHistory();
        synchronized (this) {
            int result = -1;
            try {
                if (mYqtprotocol != null) {
                    Date date = Calendar.getInstance().getTime();
                    DateFormat df = new SimpleDateFormat("yyyyMMddHHmm");
                    billInfo.setCheckerDate(df.format(date));
                    result = mYqtprotocol.checkDssCode(userInfo, billInfo,masterVerifyFlag);
                }
            } finally {
                this.resumeSyncHistory();
            }
            if (result == 0) {
                billInfo.setCheckerId(userInfo.getId());
                billInfo.setChecker(userInfo.getName());
                billInfo.setBillstate(65534);
            }
            return result;
        }
    }


    /**
     * 获取交易记录最大、最小索引
     */
    public int[] getHistoryMaxAndMinIdx() throws StickDeviceCodeException {
        // Returns the device's index pair, or null when the protocol is gone.
        this.pauseSyncHistory();
        synchronized (this) {
            int[] result = null;
            try {
                if (mYqtprotocol != null) {
                    result = mYqtprotocol.getHistoryMaxAndMinIdx();
                }
            } finally {
                this.resumeSyncHistory();
            }
            return result;
        }
    }

    public int getBillMaxIndex(byte billType, byte nMaxFlag) throws StickDeviceCodeException {
        this.pauseSyncHistory();
        synchronized (this) {
            int historyIndex = mYqtprotocol != null ? 0 : -1;
            this.resumeSyncHistory();
            return historyIndex;
        }
    }

    public List<BillInfo> getBillIndexs(byte billType,byte billCount,byte nMaxFlag) throws StickDeviceCodeException {
    	
    	List<BillInfo> biList = new ArrayList<BillInfo>();
    	
    	this.pauseSyncHistory();
    	synchronized (this) {
    		try {
    			
    			if ( mYqtprotocol != null ){
    				biList.add(new BillInfo(1,0,null));
					biList.add(new BillInfo(2,1,null));
					biList.add(new BillInfo(3,2,null));
    			}
    		} finally {
    			this.resumeSyncHistory();
    		}
    		return biList;    		
		}
    }

    public List<UserInfo> getAllUserInfos() throws StickDeviceCodeException {
        return null;
    }

    /**
     * 设置账号属性
     *
     * @throws StickDeviceCodeException
     */
    public int setAccountProp(UserInfo userInfo, AccountInfo ai, byte isDefault, byte[] lowerData) throws StickDeviceCodeException {
        // Only the account's id goes to the device. On result 0 the cached SystemInfo takes the
        // same default flag and lower-data bytes for that account.
        int res = -1;
        this.pauseSyncHistory();
        synchronized (this) {
            try {
                if (mYqtprotocol != null) {
                    res = mYqtprotocol.setAccountProp(userInfo, ai.getId(), isDefault, lowerData);
                }
            } finally {
                this.resumeSyncHistory();
            }
            if (res == 0) {
                getSystemInfo().setAccDisplayLen(ai, isDefault, lowerData);
            }
            return res;
        }
    }


    /**
     * Returns the device's result for this user's PIN, or -1 when the protocol is gone; the return
     * inside try still runs the finally.
     */
    public int verifyPin(UserInfo userInfo) throws StickDeviceCodeException {
        this.pauseSyncHistory();
        synchronized (this) {
            try {
                if ( mYqtprotocol != null)
                    return mYqtprotocol.verifyPin(userInfo);
            } finally {
                this.resumeSyncHistory();
            }

            return -1;
        }
    }

    /**
     * 校验服务器签名并对XML签名
     *
     * @return base64格式的密码器签名
     * @throws StickDeviceCodeException
     */
    public String verifySignAndXmlSign(String xml, String serverSign, byte signType, String extData, String extData2)
            throws StickDeviceCodeException {
        // Both inputs must be non-empty. xmlPackHash's return value is not used; the call logs the
        // XML and its hash. The server signature is decoded as unwrapped Base64, checkCert runs,
        // and the device verifies and signs the default-charset XML bytes. Its raw output is
        // wrapped by packSm2SignX509; a null at either stage returns null.
        synchronized (this) {
            String result = null;
            if (mYqtprotocol != null) {
                if (TextUtils.isEmpty(xml)) {
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "XML不能为空");
                }
                if (TextUtils.isEmpty(serverSign)) {
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "签名值不能为空");
                }
                xmlPackHash(xml);
                byte[] signData = Base64.decode(serverSign, Base64.NO_WRAP);
                Utils.printLog(TAG, "服务器签名--->base64:" + serverSign);
                Utils.printLog(TAG, "服务器签名--->data:");
                Utils.printLogHex(signData, 0);
                mYqtprotocol.checkCert();
                byte[] mData = mYqtprotocol.verifySignAndXmlSign(mYqtprotocol.mCSPConCtx, xml.getBytes(), signData, signType,
                        TextUtils.isEmpty(extData) ? null : extData.getBytes(), TextUtils.isEmpty(extData2) ? null : extData2.getBytes());
                if (mData != null) {
                    byte[] x509Sign = mYqtprotocol.packSm2SignX509(mData);
                    if (x509Sign == null) {
                        return null;
                    }
                    Utils.printLog(TAG, "密码器签名--->data:");
                    Utils.printLogHex(x509Sign, 0);
                    result = Base64.encodeToString(x509Sign, Base64.NO_WRAP);
                    Utils.printLog(TAG, "密码器签名--->base64: " + result);
                }
                return result;
            }
            return null;
        }
    }

    /**
     * 校验服务器签名并对XML签名，可指定Base64解码与编码标志
     *
     * @throws StickDeviceCodeException
     */
    public String verifySignAndXmlSign(String xml, String serverSign, byte signType, String extData, String extData2,
            int decodeFlags, int encodeFlags) throws StickDeviceCodeException {
        // Same flow as the fixed-flag version, but the caller picks the Base64 flags used to
        // decode the server signature and encode the result, for example URL_SAFE | NO_WRAP on
        // both. Instead of calling checkCert, it throws when the container context equals -1.
        synchronized (this) {
            String result = null;
            if (mYqtprotocol != null) {
                if (TextUtils.isEmpty(xml)) {
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "XML不能为空");
                }
                if (TextUtils.isEmpty(serverSign)) {
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "签名值不能为空");
                }
                xmlPackHash(xml);
                byte[] signData = Base64.decode(serverSign, decodeFlags);
                Utils.printLog(TAG, "verifySignAndXmlSignEx--->");
                Utils.printLog(TAG, "服务器签名--->base64:" + serverSign);
                Utils.printLog(TAG, "服务器签名--->data:");
                Utils.printLogHex(signData, 0);
                if (mYqtprotocol.mCSPConCtx == -1L) {
                    throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "容器句柄为空");
                }
                byte[] mData = mYqtprotocol.verifySignAndXmlSign(mYqtprotocol.mCSPConCtx, xml.getBytes(), signData, signType,
                        TextUtils.isEmpty(extData) ? null : extData.getBytes(), TextUtils.isEmpty(extData2) ? null : extData2.getBytes());
                if (mData != null) {
                    byte[] x509Sign = mYqtprotocol.packSm2SignX509(mData);
                    if (x509Sign == null) {
                        return null;
                    }
                    Utils.printLog(TAG, "密码器签名--->data:");
                    Utils.printLogHex(x509Sign, 0);
                    result = Base64.encodeToString(x509Sign, encodeFlags);
                    Utils.printLog(TAG, "密码器签名--->base64: " + result);
                }
                return result;
            }
            return null;
        }
    }

    /**
     * 根据原文信息组装XML
     *
     * @throws StickDeviceCodeException
     */
    public String xmlPack(XmlInfo xmlInfo) throws StickDeviceCodeException {
        // All ten fields must be non-empty, and the first empty one in check order throws. The
        // output has a fixed layout: three items under <D> (payee name, payee account, amount) and
        // six under <E>. The result can go straight to certSign, which escapes "&" itself.
        if (xmlInfo == null) {
            throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "原文信息不能为空");
        }
        if (TextUtils.isEmpty(xmlInfo.getAmount())) {
            throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "金额不能为空");
        }
        if (TextUtils.isEmpty(xmlInfo.getPayeeAccount())) {
            throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "收方账号不能为空");
        }
        if (TextUtils.isEmpty(xmlInfo.getPayeeName())) {
            throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "收方名称不能为空");
        }
        if (TextUtils.isEmpty(xmlInfo.getPayeeSubName())) {
            throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "收方运行名称不能为空");
        }
        if (TextUtils.isEmpty(xmlInfo.getPayeeSubNum())) {
            throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "收方支行编号不能为空");
        }
        if (TextUtils.isEmpty(xmlInfo.getPayeeType())) {
            throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "收方类型不能为空");
        }
        if (TextUtils.isEmpty(xmlInfo.getPayerAccount())) {
            throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "付方账号不能为空");
        }
        if (TextUtils.isEmpty(xmlInfo.getPayerName())) {
            throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "付方名称不能为空");
        }
        if (TextUtils.isEmpty(xmlInfo.getSerialNum())) {
            throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "移动管家流水号不能为空");
        }
        if (TextUtils.isEmpty(xmlInfo.getTransferType())) {
            throw new StickDeviceCodeException(StickDeviceCodeException.STICKDEVICE_BUSINESS_ERR_INVALID_PARAM, "转账类型不能为空");
        }
        // Field values have "<" escaped before insertion, so they cannot open markup; "&" is
        // left as it is, as certSign expects.
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><T><D><M><k>收方名称:</k><v>"
                + escapeXml(xmlInfo.getPayeeName()) + "</v></M><M><k>收方账号:</k><v>" + escapeXml(xmlInfo.getPayeeAccount())
                + "</v></M><M><k>交易金额:</k><v>" + escapeXml(xmlInfo.getAmount())
                + "</v></M></D><E><M><k>移动管家流水号:</k><v>" + escapeXml(xmlInfo.getSerialNum())
                + "</v></M><M><k>付方账号:</k><v>" + escapeXml(xmlInfo.getPayerAccount())
                + "</v></M><M><k>收方类型:</k><v>" + escapeXml(xmlInfo.getPayeeType())
                + "</v></M><M><k>收方支行编号:</k><v>" + escapeXml(xmlInfo.getPayeeSubNum())
                + "</v></M><M><k>收方支行名称:</k><v>" + escapeXml(xmlInfo.getPayeeSubName())
                + "</v></M><M><k>转账类型:</k><v>" + escapeXml(xmlInfo.getTransferType()) + "</v></M></E></T>";
    }

    /**
     * Replaces only "<"; for example "a<b" becomes "a&lt;b", while "&", ">" and quotes are left as
     * they are.
     */
    private static String escapeXml(String s) {
        return s.replace("<", "&lt;");
    }

    /**
     * 计算XML原文的Hash
     *
     * @return base64格式的Hash值
     */
    public String xmlPackHash(String xml) {
        // The hash comes from the static YqtProtocol.packHash, so no device is needed, though the
        // call still waits for the monitor. It returns unwrapped Base64, or null when the hash is
        // null.
        synchronized (this) {
            Utils.printLog(TAG, "原文XML--->" + xml);
            byte[] hash = YqtProtocol.packHash(xml);
            String result = null;
            if (hash != null) {
                Utils.printLog(TAG, "原文Hash--->data:");
                Utils.printLogHex(hash, 0);
                Utils.printLog(TAG, "原文Hash--->base64:" + Base64.encodeToString(hash, Base64.NO_WRAP));
                result = Base64.encodeToString(hash, Base64.NO_WRAP);
            }
            return result;
        }
    }

    /**
     * The mode and five flags go to the device unchanged; returns -1 when the protocol is gone.
     */
    public int setWorkMode(byte workMode, byte flag1, byte flag2, byte flag3, byte flag4, byte flag5) throws StickDeviceCodeException {
        if (mYqtprotocol != null) {
            return mYqtprotocol.setWorkMode(workMode, flag1, flag2, flag3, flag4, flag5);
        }
        return -1;
    }

    /**
     * Does nothing when the protocol is gone; otherwise the comm layer's Bluetooth driver shows
     * its device picker in the given activity.
     */
    public void showBtDevicesDialog(Activity activity) {
        if (mYqtprotocol != null) {
            Utils.printLog(TAG, "showBtDevicesDialog...");
            mYqtprotocol.getComm().getBtDriver().showDevicesDialog(activity);
        }
    }


    /**
     * Returns null when audio was released. Otherwise it casts the comm layer's modem to Qpsk for
     * decoding, which requires the protocol to exist too.
     */
    public String decode(short[] buf) {
    	if ( mAudioUtils == null )
            return null;
        return mAudioUtils.decode((Qpsk) mYqtprotocol.getComm().mModemQpsk, buf);
    }

    /**
     * 启动录音
     *
     * @return -2意味着录音工具不存在
     */
	public int startRecord(){
		// -2 is reserved for a missing AudioUtils; other values come from AudioUtils.startRecord.
		if(mAudioUtils == null){
			return -2;
		}
		return mAudioUtils.startRecord();
	}
	
    /**
     * 停止录音
     */
	public void stopRecord(){
		// Does nothing once the audio utility has been released.
		if(mAudioUtils == null){
			return;
		}
		mAudioUtils.stopRecord();
	}
	
    /**
     * 从音频中读取数据
     */
    public short[] audioRead(){
    	if(mAudioUtils == null){
			return null;
		}else{
			// Reads samples with the argument 1000; returns null once audio has been released.
			return mAudioUtils.read(1000L);
		}
    }

    /**
     * 从密码器中获取系统信息
     *
     * @return 系统信息
     */
    public SystemInfo syncSystemInfo() throws StickDeviceCodeException {
        // Replaces the cache with whatever the device returns, and with null when the protocol is
        // gone, so a failed sync clears older info. It does not pause the queue, which lets init
        // call it before the queue exists.
        synchronized (this) {
            SystemInfo info = null;
            if (mYqtprotocol != null) {
                info = mYqtprotocol.getSystemInfo();
            }
            mSystemInfo = info;
            return mSystemInfo;
        }
    }

    /**
     * 将密码器中数据库尚未保存的历史记录加入下载队列
     */
    public int sysnHistoryToDb(){

    	// Picks the device's bill ids that are missing from the database and queues them. With min
    	// 1, max 20 and a database max of 10, the start moves to 11 and ids 11 to 20 are queued.
    	// With a database max of 20 nothing is queued. When the database max is at or below min,
    	// the range starts at min. Every path returns 0, because queueing is not awaited.
    	if ( getSystemInfo() != null && mDbListener != null ) {
    		
    		int minId  = getSystemInfo().getBillIdMin();
    		int maxId = getSystemInfo().getBillIdMax();
    		int dbMaxId =  mDbListener.getHistoryMaxIdFromDB();
    		
    		Utils.printLog(TAG, "minId = "+minId+",maxId = "+maxId+",dbMaxId = "+dbMaxId);
    		
    		// The start moves only when the database max lies strictly inside the device range;
    		// otherwise min and max stay as the device reported them.
    		if ( dbMaxId > minId && dbMaxId < maxId ) {
    			minId = dbMaxId +1 ;
    		}
    		
    		// maxId + 1 is passed because syncHistroy treats its end as exclusive.
    		if ( maxId > 0 && maxId > dbMaxId && maxId >= minId ) {
    			return syncHistroy(minId ,maxId+1 );
    		}else {
    			return 0;
    		}
    	}else {
    		return 0;
    	}   	
    }
    
    /**
     * endId is exclusive. Ids are queued newest first in descending batches of six, then the
     * remainder. For 11 to 21: ten ids, one full batch {20,19,18,17,16,15}, then {14,13,12,11}.
     * Nothing is queued without a queue, and it always returns 0.
     */
    private int syncHistroy(int startId ,int endId){
    	
    	int nHistorys = endId - startId;
    	
    	Utils.printLog(TAG, "nHistorys = "+nHistorys);
    	
		if ( nHistorys > 0 ){
			int nLoopTimes = nHistorys / NUMBER_OF_HISTORY_ONE_TIME;
			int nLeft = nHistorys % NUMBER_OF_HISTORY_ONE_TIME;

			int nLastHistory = endId - 1 ;
			
			Utils.printLog(TAG, "nLoopTimes = "+nLoopTimes+", nLeft = "+nLeft);
			
			for( int i = 0; i < nLoopTimes; i++ ){
				int[] historys = new int[NUMBER_OF_HISTORY_ONE_TIME];
				// historys[nLastHistory - j] fills index 0 with the highest id, so each batch is
				// in descending order.
				for ( int j = nLastHistory ; j > nLastHistory - NUMBER_OF_HISTORY_ONE_TIME ; j--){
					historys[nLastHistory-j] = j;
				}
				if ( mCommandQueue != null ) {
            		Command cmd = new Command();
                    // Type 1 with name "downloadHistory" and the id array as data. This class is
                    // the queue's DownLoadListener, and downloadHistory below handles these
                    // batches.
                    cmd.setType(1);
                    cmd.setName("downloadHistory");
                    cmd.setData(historys);
                    mCommandQueue.addCommand(cmd);
            	}
				nLastHistory -= NUMBER_OF_HISTORY_ONE_TIME;
			}
			if ( nLeft > 0) {
				int[] historys = new int[nLeft];
				for ( int k = nLastHistory ; k > nLastHistory - nLeft ; k--){
					historys[nLastHistory-k] = k;
				}
				if ( mCommandQueue != null ) {
            		Command cmd = new Command();
                    cmd.setType(1);
                    cmd.setName("downloadHistory");
                    cmd.setData(historys);
                    mCommandQueue.addCommand(cmd);
            	}
			}
		}
		
		return 0;
    }

    /**
     * Asks the protocol whether the card selected by i is present; false when the protocol is
     * gone.
     */
    public boolean tfIsPresent(int i){
    	 synchronized (this) {
             boolean bTFpresent = false;
             if ( mYqtprotocol != null ) {
                 bTFpresent = mYqtprotocol.TfIsPresent(i);
             }
             return bTFpresent;
         }   	
    }
    /**
     * 设置是否为镜像显示
     */
    public int setSysLcdReverse(boolean params) throws StickDeviceCodeException {
        // On result 0 the cached rotate flag takes the same value; the cache must have been
        // synced.
        this.pauseSyncHistory();
        synchronized (this) {
            int res = -1;
            try {
                if (mYqtprotocol != null) {
                    res = mYqtprotocol.setSysLcdReverse(params);
                }
            } finally {
                this.resumeSyncHistory();
            }
            if (res == 0) {
                getSystemInfo().getSp().setRotateFlag(params);
            }
            return res;
        }
    }

    /**
     * 设置自动关机时间
     */
    public int setSysPowerOff(int value) throws StickDeviceCodeException {
        // On result 0 the cached auto power-off value takes value.
        this.pauseSyncHistory();
        synchronized (this) {
            int res = -1;
            try {
                if (mYqtprotocol != null) {
                    res = mYqtprotocol.setSysPowerOff(value);
                }
            } finally {
                this.resumeSyncHistory();
            }
            if (res == 0) {
                getSystemInfo().getSp().setAutoPowerOff(value);
            }
            return res;
        }
    }

    /**
     * 设置无授权金额显示内容，为空时使用"无金额"
     *
     * @throws StickDeviceCodeException
     */
    public int setSysUnAuthBalance(String supportCheck, String noAuthorizeAmount) throws StickDeviceCodeException {
        // An empty amount text becomes "无金额" before sending, and the same string is cached on
        // success.
        this.pauseSyncHistory();
        synchronized (this) {
            int res = -1;
            try {
                if (mYqtprotocol != null) {
                    if (TextUtils.isEmpty(noAuthorizeAmount)) {
                        noAuthorizeAmount = "无金额";
                    }
                    res = mYqtprotocol.setSysUnAuthBalance(supportCheck, noAuthorizeAmount);
                }
            } finally {
                this.resumeSyncHistory();
            }
            if (res == 0) {
                getSystemInfo().getSp().setUnauthorizedAmount(noAuthorizeAmount);
            }
            return res;
        }
    }

    /**
     * 设置系统是否支持审核
     *
     * @throws StickDeviceCodeException
     */
    public int setSysSupportChk(String supportCheck, boolean bBillCheckConfig) throws StickDeviceCodeException {
        // On result 0 only the boolean is cached; the supportCheck string is sent to the device
        // but not stored.
        this.pauseSyncHistory();
        synchronized (this) {
            int res = -1;
            try {
                if (mYqtprotocol != null) {
                    res = mYqtprotocol.setSysSupportChk(supportCheck, bBillCheckConfig);
                }
            } finally {
                this.resumeSyncHistory();
            }
            if (res == 0) {
                getSystemInfo().getSp().setSptCheck(bBillCheckConfig);
            }
            return res;
        }
    }

    /**
     * 设置系统是否支持收方账号
     */
    public int setSysSupportPayeeAcc(String supportCheck, boolean bBillCheckConfig) throws StickDeviceCodeException {
        // Unlike the other setters, this one does not update the cached SystemInfo on success.
        this.pauseSyncHistory();
        synchronized (this) {
            try {
                if (mYqtprotocol != null) {
                    return mYqtprotocol.setSysSupportPayeeAcc(supportCheck, bBillCheckConfig);
                } else {
                    return -1;
                }
            } finally {
                this.resumeSyncHistory();
            }
        }
    }

    /**
     * 设置系统是否支持授权
     *
     * @throws StickDeviceCodeException
     */
    public int setSysSupportAuth(String supportCheck, boolean bStatusConfig) throws StickDeviceCodeException {
        // On result 0 the cached authorize flag takes bStatusConfig.
        this.pauseSyncHistory();
        synchronized (this) {
            int res = -1;
            try {
                if (mYqtprotocol != null) {
                    res = mYqtprotocol.setSysSupportAuth(supportCheck, bStatusConfig);
                }
            } finally {
                this.resumeSyncHistory();
            }
            if (res == 0) {
                getSystemInfo().getSp().setSptAuthorize(bStatusConfig);
            }
            return res;
        }
    }


    /**
     * 暂停后台同步历史记录
     */
    private void pauseSyncHistory() {
        // Foreground operations call this before taking the monitor so background history
        // downloads stop issuing device commands while the foreground call runs. It does nothing
        // when no queue exists.
        if (mCommandQueue != null) {
            mCommandQueue.pauseCommandThread();
        }
    }

    /**
     * 恢复后台同步历史记录
     */
    private void resumeSyncHistory() {
        // Always called from a finally block, or right after the call in methods without try, so
        // the queue restarts after each foreground operation.
        if (mCommandQueue != null) {
            mCommandQueue.resumeCommandThread();
        }
    }

    /**
     * Runs for queued download batches, reading the given ids straight from the protocol without
     * pausing or locking. Each record goes to addHistory; the first nonzero result returns null
     * and skips notification, and records already inserted from that batch stay. A fully saved
     * non-empty batch notifies observers with no argument. A device exception is logged and
     * returns null. Returns null when the protocol or listener is missing.
     */
    @Override
    public ArrayList<BillInfo> downloadHistory(int[] historys) {
        ArrayList<BillInfo> billInfos = null;
        if ( mYqtprotocol != null && mDbListener != null ) {
            try {
                billInfos = mYqtprotocol.getHistoryDetailById(historys);
                if (billInfos != null && billInfos.size() > 0) {
                    for (BillInfo billInfo : billInfos) {
                        Utils.printLog(TAG,"billInfo--->BillNum = " + billInfo.getDbi().getBillNum());
                        if ( mDbListener.addHistory(billInfo) != 0 ) {
                            Utils.printLog(TAG,"insert database failed");
                            return null;
                        }
                    }
                    // setChanged must come first: Observable.notifyObservers does nothing unless
                    // the changed flag is set.
                    setChanged();
                    notifyObservers();
                }
            } catch (StickDeviceCodeException e) {
                Utils.printLog(TAG ,e.getMessage());
            }
        }
        return billInfos;
    }

}
