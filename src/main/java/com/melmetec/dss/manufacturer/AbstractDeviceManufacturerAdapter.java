package com.melmetec.dss.manufacturer;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.melmetec.dss.device.DeviceConstants;
import com.melmetec.dss.message.AuthUsersCache;
import com.melmetec.dss.message.DssGetAllUserInfoResult;
import com.melmetec.dss.operation.DssOperation;
import com.melmetec.tchat.extendInterface.dss.DssCallBack;
import com.melmetec.tchat.extendInterface.dss.DssResponseData;
import com.melmetec.tchat.extendInterface.dss.YqtVerifyParamInfor;
import com.melmetec.yqt.stickdevice.beans.AccountInfo;
import com.melmetec.yqt.stickdevice.beans.BillInfo;
import com.melmetec.yqt.stickdevice.beans.BillType;
import com.melmetec.yqt.stickdevice.beans.SettingParams;
import com.melmetec.yqt.stickdevice.beans.SystemInfo;
import com.melmetec.yqt.stickdevice.beans.UserInfo;
import com.melmetec.yqt.stickdevice.device.DssManager;
import com.melmetec.yqt.stickdevice.exception.StickDeviceCodeException;

import java.util.List;
import java.util.Map;
import java.util.Observer;

/**
 * Base for per-manufacturer device adapters: most operations are no-op defaults that return null,
 * 0, false or an empty string, so callers must handle those values unless a subclass overrides
 * them.
 */
public abstract class AbstractDeviceManufacturerAdapter {

	/**
	 * Set once by the constructor and never reassigned in this class.
	 */
	protected Context mContext;
	protected DssOperation mDssOperation;

	/**
	 * Created empty by the constructor; setmAuthUsersCache ignores its argument, so this instance
	 * is never replaced here.
	 */
	protected AuthUsersCache mAuthUsersCache;

	/**
	 * 蓝牙初始化结果
	 */
	protected int dss_status = -1;

	/**
	 * 默认密码
	 */
	private String defaultPsw = "111111";

	/**
	 * BB硬件类型
	 */
	public final class ManufacturerTypeDefine {
		/**
		 * 硬件
		 */
		public final static int MELMETEC_BB = 1;
		
		/**
		 * 手环
		 */
		public final static int MELMETEC_BRACELET = 5;

	}

	/**
	 * 获取手环状态
	 * 
	 * @return
	 */
	public int getDss_status() {
		// Starts at -1, the same value as DeviceConstants.DEVICE_UNCONNECT, until setDss_status
		// runs.
		return dss_status;
	}

	/**
	 * 成功连接蓝牙时的类型
	 */
	protected int connectSuccessType = DeviceConstants.DEVICE_UNCONNECT;
	/**
	 * 最后连接的蓝牙
	 */
	protected String lastConnectBBsn;
	/**
	 * Empty after any setDss_status call and null before the first one; a subclass sets the value
	 * after calling setDss_status.
	 */
	public String getLastConnectBBsn() {
		return lastConnectBBsn;
	}

	/**
	 * 
	 * @param dss_status
	 */
	public void setDss_status(int dss_status) {
		// setDssCert is called only when the status actually changes, so repeating the same status
		// does not refresh the certificate.
		if (this.dss_status != dss_status) {
			setDssCert(dss_status);
		}
		// The status is stored after setDssCert, so setDssCert can still compare its argument with
		// the old status.
		this.dss_status = dss_status;
		// Every status change clears the connection record. A successful connect must therefore
		// set connectSuccessType and lastConnectBBsn after this call, or they are wiped.
		connectSuccessType = -1;
		lastConnectBBsn="";
	}

	/**
	 * 硬件厂商的类型，区别于蓝牙类型
	 */
	protected int mManufacturerType;

	/**
	 * Manufacturer type as given to the constructor, one of the ManufacturerTypeDefine values (1
	 * or 5).
	 */
	public int getManufacturerType() {
		return mManufacturerType;
	}

	/**
	 * Only stores its arguments and creates an empty AuthUsersCache; it opens no connection.
	 */
	public AbstractDeviceManufacturerAdapter(int manufacturerType, Context context,
			DssOperation dssOperation) {
		this.mManufacturerType = manufacturerType;
		this.mContext = context;
		this.mDssOperation = dssOperation;
		this.mAuthUsersCache = new AuthUsersCache();
	}

	public AuthUsersCache getmAuthUsersCache() {
		return mAuthUsersCache;
	}

	/**
	 * The argument is ignored and the cache stays the one created in the constructor.
	 */
	public void setmAuthUsersCache(AuthUsersCache tempAuthUsersCache) {
	}

	/**
	 * 判断是否为默认密码，结果通过回调返回
	 * 
	 * @param psw
	 * @param back
	 */
	public void isDefaultPin(String psw, DssCallBack back) {
		// The callback is always invoked exactly once with a boolean result. A null or empty psw
		// gives false, and a null back throws.
		DssResponseData dssResponseData = new DssResponseData();
		// The empty check is done first, so a null psw never reaches equals.
		if (!TextUtils.isEmpty(psw) && defaultPsw.equals(psw)) {
			dssResponseData.setResponseData(true);
			back.callBack(dssResponseData);
		} else {
			dssResponseData.setResponseData(false);
			back.callBack(dssResponseData);
		}
	}

	/**
	 * 
	 * @param showReopenDialogCallBack
	 * @param showConFirmDialogCallBack
	 */
	public void setCallBack(
			DssManager.OpenBluetoothCallBack showReopenDialogCallBack,
			DssManager.ShowDialogCallBack showConFirmDialogCallBack) {

	};
	
	/**
	 * Default does nothing; powerOffTime has no effect unless a subclass overrides this method.
	 */
	public void setPowerOff(int powerOffTime){
		
	}

	/**
	 * 
	 * @param showReopenDialogCallBack
	 * @param currentTimeoutTime
	 * @param previousConnectserviceType
	 * @param curSystemTransType
	 * @param bluetoothAddress
	 * @param activity
	 * @param dssCallBack
	 */
	public abstract void initComm(
			DssManager.OpenBluetoothCallBack showReopenDialogCallBack,
			int currentTimeoutTime, int previousConnectserviceType,
			int curSystemTransType, String bluetoothAddress, Activity activity,
			DssCallBack dssCallBack);

	/**
	 * 
	 * @return
	 */
	public SystemInfo getSystemInfo() {
		// Default null; callers must handle a null result.
		return null;
	}

	/**
	 * 
	 */
	public void showDialog() {

	}

	/**
	 * 
	 * @return
	 */
	public SettingParams getSettingParams() {
		// Default null. MelmetecBraceletManufacturer.initComm relies on this null check before
		// reading the transaction config version.
		return null;
	}

	/**
	 * 
	 * @return
	 */
	public boolean isHeadPhoneInsert() {
		// Default reports no headset inserted.
		return false;
	}

	/**
	 * 
	 */
	public void onDestroy() {
	}

	/**
	 * 关闭设备
	 */
	public abstract void closeDevice();

	/**
	 * 释放资源
	 */
	public abstract void release();

	/**
	 * 获取SN码
	 * 
	 * @return
	 */
	public String getDssSn() {
		// Default empty SN; it becomes lastConnectBBsn after a bracelet connects unless
		// overridden.
		return "";
	}

	/**
	 * 检查公钥
	 * 
	 * @param data
	 *            签名数据
	 * @param flag
	 *            标志 0：当getPublickey返回不带软件版本号时，flag置为0，DSS仅验证签名，不作其他处理；
	 *            1：当getPublickey返回带软件版本号时，flag置为1，
	 *            执行原来的处理（提示下载或不下载字库、证书更新）。
	 * @return
	 */
	public DssResponseData importCheckPublicKey(String data, String flag) {
		// Default null; the flag values are listed in the Javadoc above.
		return null;
	}

	/**
	 * checkPublicKey
	 * 
	 * @return
	 */
	public DssResponseData getCheckPublicKey() {

		return null;
	}

	/**
	 * YQT 设置工作模式
	 * 
	 * @param authCount
	 *            兑换次数
	 * @param authType
	 *            鉴证密码类型
	 * @param authmode
	 *            鉴证密码加密类型
	 * @param bankcardEncrType
	 *            银行卡加密类型
	 * @param authKeyindex
	 *            鉴证密码的密钥索引号
	 * @param bankcardKeyIndex
	 *            银行卡加密密钥索引号
	 * @return
	 */
	public int setWorkMode(byte authCount, byte authType, byte authmode,
			byte bankcardEncrType, byte authKeyindex, byte bankcardKeyIndex) {
		// Default 0 without sending anything to a device.
		return 0;
	}

	/**
	 * Hook called by setDss_status only when the status changes; the default does nothing.
	 */
	public void setDssCert(int dssStatus) {
	}

	/**
	 * 新增用户
	 * 
	 * @param tempUserInfo
	 */
	public void addUser(UserInfo tempUserInfo) {
	}

	/**
	 * 删除用户
	 * 
	 * @param tempUserInfo
	 */
	public void deleteUser(UserInfo tempUserInfo) {
	}

	/**
	 * 解锁
	 * 
	 * @param tempUserInfo
	 */
	public void unlockUser(UserInfo tempUserInfo) {
	}

	/**
	 * 重置
	 * 
	 * @param tempUserInfo
	 */
	public void resetUser(UserInfo tempUserInfo) {
	}

	/**
	 * 修改用户信息
	 * 
	 * @param tempUserInfo
	 */
	public void modifyUser(UserInfo tempUserInfo) {
	}

	/**
	 * 修改pin
	 */
	public void modifyPassWord(UserInfo tempUserInfo, String psw) {
	}

	/**
	 * 获取审核用户列表
	 */
	public void getApplyAccountList(UserInfo dssUserInfo) {
	}

	/**
	 * 申请授权
	 * 
	 * @param dssUserInfo
	 * @param isWriteCardCert
	 */
	public void settingAuthoriz(UserInfo dssUserInfo, boolean isWriteCardCert) {
	}

	/**
	 * 提交审核
	 * 
	 * @param dssUserInfo
	 * @param isWriteCardCert
	 */
	public void settingAudit(UserInfo dssUserInfo, boolean isWriteCardCert) {
	}

	/**
	 * 获取审核列表
	 */
	public void getApprovalList(UserInfo dssUserInfo, byte billType) {

	}

	/**
	 * 获取详情
	 * 
	 * @param approvalID
	 */
	public void getApprovalDetail(int approvalID) {
	}

	/**
	 * 批量开单(未在借口文档中)
	 * 
	 * @param dssUserInfo
	 */
	public void batchIsueForm(UserInfo dssUserInfo, List<BillInfo> billInfos) {

	}

	/**
	 * 开单
	 * 
	 * @param dssUserInfo
	 */
	public void isueForm(UserInfo dssUserInfo, BillInfo billInfo) {

	}

	/**
	 * 授权签字
	 * 
	 * @param dssUserInfo
	 * @param calculateCryptogramPSWpc
	 */
	public void authBlan(UserInfo dssUserInfo, String calculateCryptogramPSWpc) {
	}

	/**
	 * 审核签字
	 * 
	 * @param curUserInfo
	 * @param billinfo
	 * @param isWriteCardCert
	 *            写卡审核写卡证书
	 */
	public void approval(UserInfo curUserInfo, BillInfo billinfo,
			boolean isWriteCardCert) {

	}

	/**
	 * 查询单据类型
	 * 
	 * @param clazz
	 * @param userInfo
	 * @param billType
	 * @param pageSize
	 * @param currentPage
	 * @return
	 */
	public <T> List<T> findBillType(Class<T> clazz, UserInfo userInfo,
			byte billType, int pageSize, int currentPage) {
		// The query defaults below all return null rather than an empty list, so iterate only
		// after a null check.
		return null;
	}

	/**
	 * 样式2查询：按页码
	 * 
	 * @param clazz
	 * @param userInfo
	 * @param pageSize
	 * @param currentPage
	 * @param billType
	 * @param isIn
	 * @return
	 */
	public <T> List<T> findPage(Class<T> clazz, UserInfo userInfo,
			int pageSize, int currentPage, String billType, boolean isIn) {
		return null;
	}

	/**
	 * 样式3查询：按单据号
	 * 
	 * @param clazz
	 * @param userInfo
	 * @param billType
	 * @param startBillId
	 * @param startBillIdLen
	 * @param endBillIdLen
	 * @return
	 */
	public <T> List<T> findNumber(Class<T> clazz, UserInfo userInfo,
			String billType, String startBillId, int startBillIdLen,
			int endBillIdLen) {
		return null;
	}

	/**
	 * 样式4查询：按日期
	 * 
	 * @param clazz
	 * @param userInfo
	 * @param startDate
	 * @param endDate
	 * @param isIn
	 * @return
	 */
	public <T> List<T> findDate(Class<T> clazz, UserInfo userInfo,
			int startDate, int endDate, boolean isIn) {
		return null;
	}

	/**
	 * 样式5查询：按金额
	 * 
	 * @param clazz
	 * @param userInfo
	 * @param startAmount
	 * @param round
	 * @param isNegative
	 * @return
	 */
	public <T> List<T> findAmount(Class<T> clazz, UserInfo userInfo,
			int startAmount, int round, boolean isNegative) {
		return null;
	}

	/**
	 * 作废单据列表
	 * 
	 * @param clazz
	 * @return
	 */
	public <T> List<T> findAll(Class<T> clazz) {
		return null;
	}

	/**
	 * 根据ID查询
	 * 
	 * @param clazz
	 * @param id
	 * @return
	 */
	public <T> T findById(Class<T> clazz, int id) {
		return null;
	}

	/**
	 * 卡账户信息
	 * 
	 * @param clazz
	 * @param userInfo
	 * @param account
	 * @param pageSize
	 * @param currentPage
	 * @return
	 */
	public <T> List<T> findAccount(Class<T> clazz, UserInfo userInfo,
			String account, int pageSize, int currentPage) {
		return null;
	}

	/**
	 * 学习单据
	 * 
	 * @param clazz
	 * @param billType
	 * @return
	 */
	public <T> List<T> findBillInfo(Class<T> clazz, BillInfo billType) {
		return null;
	}

	/**
	 * 最大单据号
	 * 
	 * @return
	 */
	public int getMaxBillId() {
		// Default 0, meaning no bill IDs.
		return 0;
	}

	/**
	 * 获取授权证书信息
	 * 
	 * @param callBack
	 */
	public void getCertInfo(DssCallBack callBack) {

	}

	/**
	 * 设置/读取屏幕halo辉度值
	 * 
	 * @param isSetting
	 */
	public void lcdSetting(boolean isSetting) {

	}

	/**
	 * 读取证书
	 */
	public void readCert(DssCallBack callBack) {

	}

	/**
	 * RSA 签名
	 * 
	 * @param msgType
	 * @param msg
	 * @return
	 */
	public DssResponseData getPCKS7Sign(String msgType, String msg) {
		// Default null; no signature is produced.
		return null;
	}

	/**
	 * 计算单据hash
	 * 
	 * @param xml
	 * @return
	 */
	public String xmlPackHash(String xml) {
		return null;
	}

	/**
	 * 返回最大单据号 adapter
	 * 
	 * @return
	 */
	public int getMaxBillNum() {
		return 0;
	}

	/**
	 * 获取文件信息
	 * 
	 * @return
	 */
	public DssResponseData getFileInfo(String filePath) {
		return null;
	}

	/**
	 * 获取历史记录最大ID
	 * 
	 * @return
	 */
	public int getHistoryMaxIdFromDB() {
		return 0;
	}

	/**
	 * 数据校验码
	 * 
	 * @return
	 */
	public String yqtVerify(YqtVerifyParamInfor tempParamInfor) {

		return null;
	}

	/**
	 * 设置帐号长度
	 * 
	 * @param accountInfo
	 * @param pinType
	 */
	public void setAccountLength(AccountInfo accountInfo, int pinType) {

	}

	/**
	 * 根据用户ID 修改密码 上层应用
	 * 
	 * @param userId
	 *            工号
	 * @param newPin
	 */
	public void deviceChangePin(String userId, String newPin, DssCallBack back) {
	}

	/**
	 * 获取所有设备用户信息
	 * 
	 * @return
	 */
	public List<UserInfo> getAllUserInfo() {
		// Default null rather than an empty list.
		return null;
	}

	/**
	 * 获取有效账户
	 */
	public List<AccountInfo> getBankAccountInfos(){
		return null;
	}

	/**
	 * 录音
	 * 
	 * @return
	 */
	public int startRecord() {
		return 0;
	}

	/**
	 * 停止录音
	 */
	public void stopRecord() {

	}

	/**
	 * 对语音数据进行编码
	 * 
	 * @return
	 */
	public short[] audioRead() {
		return null;
	}

	/**
	 * 对录制的音频进行解析返回数字
	 * 
	 * @return
	 */
	public String decode(short[] pcm) {
		return null;
	}

	/**
	 * 返回pin加密结果
	 * 
	 * @param userId
	 * @param uintType
	 */
	public void calculatePassword(UserInfo userId, int uintType) {
	}

	/**
	 * 用RSA公钥Modulus模拟一张卡密码加密
	 * 
	 * @param userInfo
	 */
	public abstract void commandCheck(UserInfo userInfo);

	/**
	 * 本地验证
	 * 
	 * @param pin
	 *            手环密码
	 * @param back
	 */
	public void deviceVerifyPin(String pin, DssCallBack back) {
	}

	/**
	 * 登录
	 * 
	 * @param userInfo
	 */
	public void login(UserInfo userInfo) {
	}

	/**
	 * 退出登录
	 */
	public void logOut() {
	}

	/**
	 * 验证pin
	 * 
	 * @param userInfo
	 * @return
	 */
	public int verifyPin(UserInfo userInfo) {
		return 0;
	}

	/**
	 * 获取外设设备版本号 adapter
	 * 
	 * @return
	 */
	public DssResponseData getPublicKey(boolean withHead) {
		return null;
	}

	/**
	 * 初始化手环用户密码
	 */
	public int logigAndModifyInitalPassword(UserInfo userInfo) {
		// -1 by default, unlike most other int defaults here, which return 0.
		return -1;
	}

	public boolean tfIsPresent(int type) {
		return false;
	}

	public void batchAuthor(UserInfo user, BillInfo billInfo, boolean agree) {
	}

	/**
	 * 检查蓝牙状态
	 * 
	 * @return
	 */
	public boolean isShouldLogin() {
		// Default false, so no login is requested.
		return false;
	}

	public void batchApproval(UserInfo user, BillInfo billInfo, boolean agree) {

	}

	public void author(UserInfo user, BillInfo billInfo, boolean agree) {

	}

	// 是否登录成功
	public boolean checkBbState() {
		// Default false; MelmetecBraceletManufacturer also returns false.
		return false;
	}

	/**
	 * 插入业务离线单据
	 */
	public void insert(Object object) {
		
	}
	
    /**
     * 删除业务离线单据
     * 
     * @param entity
     */
    public int deleteHistory(Object entity) {
		// The history methods below return 0 and do nothing by default.
		return 0;

    }
	
    /**
     * 修改业务离线单据
     * 
     * @param entity
     */
    public int modifyHistory(Object entity) {
		return 0;
    }
	
    /**
     * 增加系统记录信息
     */
    public int saveSystemInfo() {
		return 0;
    }

    public void update(Object object, int id) {
	}

    /**
     * 根据业务离线单据号删除对象
     * 
     * @param tC
     * @param id 业务离线单据号
     */
    public <T> void delete(Class<T> tC, int id) {
    }
    
    /**
     * 根据业务离线类别删除所有同意类别的数据
     * 
     * @param tC
     */
    public <T> void deleteAll(Class<T> tC) {
			
	}
    
	/**
     * 删除某个人的离线单据
     * 
     * @param dSSUserInfo 用户信息
     * @param billId
     */
	public void deleteBill(UserInfo dSSUserInfo,int billId) {

	}
	/**
	 * 删除所有人的离线单据
	 *
	 * @param dSSUserInfo 用户信息
	 */
	public void deleteAllBill(UserInfo dSSUserInfo) {

	}

    /**
     * 增加观察者
     * 
     * @param observer
     */
    public  void addObserver(Observer observer) {

    }

	/**
	 * 更新系统交易配置
	 */
	public void updateSysTransConfig(List<BillType> listBillType,
			boolean isAppointBillType, int currentSystemTransVersion) throws StickDeviceCodeException {
	}
	
	/**
	 * Default null.
	 */
	public DssGetAllUserInfoResult getUserListInfoDss() {
		return null;
	}

	/**
	 * 签名验证并进行操作 
	 * 
	 * @param message
	 * @param cert
	 * @param signMode
	 *            0-验签；1-XML验签
	 * @param dssCallBack
	 */
	public void verifySignAndXmlSign(String message, String cert, byte signMode, DssCallBack dssCallBack) {
	}

	/**
	 * 证书加密和pin计算
	 * 
	 * @param param
	 * @param rsaLength
	 * @param encryptMode
	 *            加密模式
	 * @param pinNumber
	 *            pin码
	 * @param changePin
	 *            是否修改
	 * @return
	 */
	public abstract Object[] certVerifyAndCalPayPsw(Map<String, String> param, int rsaLength, byte encryptMode, String pinNumber, boolean changePin);

	/**
	 * CA证书转换
	 * 
	 * @param message
	 *            :RSA证书
	 * @return
	 */
	public Object[] CertSign(String message) {
		// Default null; callers must check before indexing the array.
		return null;
	}

	/**
	 * 增加业务离线单据
	 * 
	 * @param entity
	 * @return
	 */
	public int addHistory(Object entity) {
		return 0;

    }

}
