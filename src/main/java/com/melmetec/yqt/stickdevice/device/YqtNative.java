package com.melmetec.yqt.stickdevice.device;

import com.melmetec.yqt.stickdevice.exception.StickDeviceCodeException;
import com.melmetec.yqt.stickdevice.protocol.YqtProtocol;

/**
 *  Yqt<->Smk交互Native方法类
 */

@SuppressWarnings("ALL")
public class YqtNative {
    /**
     * Smk<->Yqt注册YqtProtocol句柄
     * @param YqtProtocol
     * YqtProtocolYqt协议类实例
     * @return
     * status        返回执行代码（0成功，其它状态失败）
     */
    public native int initProtocol(YqtProtocol YqtProtocol);

    /**
     * Smk<->Yqt注销YqtProtocol句柄
     * @return
     * status        返回执行代码（0成功，其它状态失败）
     */
    public native int deinitProtocol();

    /**
     * Smk<->Yqt列出所有存在的容器
     * @param index
     * int        容器列表下标，从0开始，直到STICKDEVICE_ENUMRATE_FINISHED返回结束。
     * @return
     * long
     *      大于0表示容器句柄，STICKDEVICE_INVALID_HANDLE表示容器查找完毕，
     *      STICKDEVICE_FIND_DEVICE_ERR表示发生错误。
     */
    public native long deviceEnumerateContainer(int index) throws
            StickDeviceCodeException;


    /**
     * Smk<->Yqt打开容器设备
     * @param type
     * int        当前容量类型
     * @param handle
     * int        待打开容器句柄
     * @return
     * status      返回执行代码（0成功，其它状态失败）
     */
    public native int deviceOpen(int type,int handle) throws
            StickDeviceCodeException;

    /**
     * Smk<->Yqt关闭容器设备
     */
    public native void deviceClose() throws
            StickDeviceCodeException;

    /**
     * Smk<->Yqt获取设备基本信息
     * @return
     * byte[]   设备信息,返回json字符串，格式请参考协议文档
     *      {"authFlag":"0x00","ICCID":"","manufacturerInfo":""},
     */
    public native byte[] getDevInfo();

    /**
     * Yqt<->SMK读取SMK当前的RTC时间
     */
    public native byte[] getSysRtcTime();

    /**
     * 设置SMK当前的RTC时间
     * @return
     * status      返回执行代码（0成功，其它状态失败）
     */
    public native int setSysRtcTime(byte[] jsonContent);

    /**
     * Smk<->Yqt获取设备信息
     * @return
     * byte[]   设备信息,返回json字符串，格式请参考协议文档
     *      {"ID":"","Name":"","BatteryPower":"","File":""},
     */
    public native byte[] getSystemInfo() throws StickDeviceCodeException;

    /**
     * YQT->SMK设置系统当前的超时关机时间
     * @return 0 : 设置成功
     */
    public native int setSysPowerOff(int time_t) throws StickDeviceCodeException;

    /**
     * YQT->SMK设置 KEY反显功能
     * @param
     * reverse
     *   TRUE:反显
     *   FALSE 正常
     * @return 0 : 设置成功
     *
     */
    public native int setSysLcdReverse(boolean reverse) throws StickDeviceCodeException;

    /**
     * YQT->SMK 设置SMK 的透传数据模式
     * @param TransConfig:详见如下结构：
     *     unsigned char bUpTypeA         :1;//模式A上行 非精简模式
	 *     unsigned char bUpTypeBFormat  :1;//模式B上行 多参数输入格式   支付密钥+二维码
	 *     unsigned char bUpTypeBDealSn  :1;//模式B上行 多参数输入，摄取交易流水号，非交易打印
	 *     unsigned char bUpTypeBNoVoucher:1;//模式B上行 多参数输入，免输密 交易    输入金额，提示靠近手机  -->
	 *     unsigned char bUpTypeBNoVoucherCust :1;//模式B上行 非免输密交易 输入金额，提示输入密码
	 *     unsigned char Reverse1		  :3;//保留
	 *     unsigned char bDownTypeC		   :1;//模式C 同模式A，透传数据结尾是否添加文本标识后缀 “\0”
	 *     unsigned char bDownTypeD		   :1;//模式D 同模式A，透传数据结尾是否添加文本标识后缀 “\0”
	 *     unsigned char bDownTypeBDefault	   :1;//模式B下行 透传数据  默认 Smk自定义格式
	 *     unsigned char bDownTypeBQRCode  :1;//模式B下行 透传二维码格式 透传二维码，需要单独自己显示
	 *     unsigned char Reverse2          :4;//保留
     * @return 0 : 设置成功
     *
     */
    public native int setSysTransConfig(byte[] TransConfig)  throws StickDeviceCodeException;
    /**
     * YQT->SMK 设置SMK 的透传数据模式的版本号
     * @param major :主版本号
     * @param minor: 次版本号
     * @return 0 : 设置成功
     *
     */
    public native int setSysTransConfigVersion(short major, short minor) throws StickDeviceCodeException;

    /**
     * YQT->SMK设置 返回付款码功能
     * @param
     * enable
     *   TRUE:返回Paycode
     *   FALSE 不返回
     * @return 0 : 设置成功
     *
     */
    public native int setSysReturnPaycode(boolean enable) throws StickDeviceCodeException;

    /**
     * YQT->SMK 设置 免输密交易 免输密额度
     * @param ucMonetaryUnit
     * 	货币单位
     * @param jsonContent
     * 	免输密额度配置
     *
     * @return 0 : 设置成功
     */
    public native int setSysAuthBalance(byte ucMonetaryUnit,byte[] jsonContent) throws StickDeviceCodeException;

    /**
     *  YQT->SMK 设置 非免输密交易 免提示额度
     * @param
     * 	jsonContent
     *
     * @return 0 : 设置成功
     */
    public native int setSysUnAuthBalance(byte[] jsonContent,byte[] StickDeviceCallBack) throws StickDeviceCodeException;

    /**
     *  YQT->SMK 设置 是否支持免输密功能
     * @param
     * 	jsonContent
     * 	enable表示是否支持免输密 true 支持 false不支持
     * @return 0 : 设置成功
     */
    public native int setSysSupportAuth(byte[] jsonContent,boolean enable) throws StickDeviceCodeException;

    /**
     *  YQT->SMK 设置 是否支持检卡，检卡时APP需要将卡片信息传给SMK
     * @param
     * 	jsonContent
     * 	enable表示是否支持检卡 true 支持 false不支持
     * @return 0 : 设置成功
     */
    public native int setSysSupportChk(byte[] jsonContent,boolean enable) throws StickDeviceCodeException;

    /**
     *  YQT->SMK 设置 收款方是否支持是否可以选择对公转账
     * @param
     * 	jsonContent
     * 	enable表示ture，支持收款方举手；false，不支持收款方举手
     * @return 0 : 设置成功
     */
    public native int setSysSupportPayeeAcc(byte[] jsonContent,boolean enable) throws StickDeviceCodeException;

    /**
     *  YQT->SMK Authorize读取SE中的的证书
     * @param handle
     * 	容器句柄
     * @param
     * 	certType
     * 		0表示用户证书
     * 		1表示app证书
     * 		2表示银行公钥证书
     * @return
     * 		byte[] 证书数据
     *
     */
    public native byte[] readCert(long handle,int certType) throws StickDeviceCodeException;

    /**
     *  YQT->SMK 调用SE内置的密钥进行加密或解密
     * @param handle
     * 	容器句柄
     * @param jsonContent
     * 	请求参数
     *
     * @return
     * 		byte[]
     */
    public native byte[] cryptSignData(long handle,byte[] jsonContent) throws StickDeviceCodeException;

    /**
     *  YQT->SMK 验证签名
     * @param handle
     * 	容器句柄
     * @param data
     * 	源数据
     * @param sign
     * 	签名数据
     * @return
     * 		验签是否通过
     */
    public native boolean cryptVerifySign(long handle,byte[] data,byte[] sign) throws StickDeviceCodeException;

    /**
     *  YQT->SMK 对字符串进行SHA256计算
     * @param
     * 	xmlContent
     * 		原始字符串
     * @return
     * 		运算结果
     */
    public native byte[] xmlPackHash(byte[] xmlContent);

    /**
     *  YQT->SMK 调用SMK侧的证书和密钥进行签名
     * @param handle
     * 	容器句柄
     * @param jsonContent
     * 	请求参数
     * @param
     * 	xmlContent
     * 		原始字符串
     * @param signature
     * 	签名参数
     * @return
     * 		byte[]
     */
    public native byte[] cryptXMLSignData(long handle,byte[] jsonContent, byte[] xmlContent, int signature) throws StickDeviceCodeException;

    /**
     *  YQT->SMK
     *  1. 对文件进行验签
     *  2. 解析xml 对节点进行签名
     * @param
     * 	fileContent	文件内容
	 *  fileAlg		文件签名算法
	 *  fileSign	签名数据
 	 *	backCert	银行证书
	 *	digestAlg	摘要算法类型
	 *  pubKey		客户公钥
	 *	xmlContent	xml源文件
	 *  signAlg		签名算法
	 * @return
	 * 		byte[]
	 */
    public native byte[] verifySignAndXmlSign(byte[] fileContent, byte fileAlg, byte[] fileSign,byte[] backCert,int digestAlg, long pubKey ,byte[] xmlContent ,byte[] signAlg );

    /**
     *  YQT->SMK 对文件进行验签并对xml签名
     * @param
     * 	fileContent	文件内容
     *	fileAlg		文件签名算法
     *	fileSign	签名数据
     *	backCert	银行证书
     *	digestAlg	摘要算法类型
     *	pubKey		客户公钥
     *	xmlContent	xml源文件
     * @return
     *		byte[]
     */
    public native byte[] verifySignAndXmlSignTest(byte[] fileContent, byte fileAlg, byte[] fileSign,byte[] backCert,int digestAlg, long pubKey ,byte[] xmlContent );

    /**
     *  YQT->SMK 获取SMK是否仍没有工作密钥，命令反馈的SMK消息，是铁电中的保留
     * @return
     * 		byte[]
     */
    public native byte[] getCheckPulicKey();

    /**
     *  YQT->SMK 对PDF文件签名
     * @param
     * 	signatureType	签名类型
     *	pdf				源pdf文件
     *	in_cert			签名证书
     * @return
     * 		byte[]
     */    
    public native byte[] getPCKS7Sign(int signatureType, byte[] pdf, byte[] in_cert);

    /**
     *  YQT->SMK 导入公钥
     * @return
     * 		int
     */
    public native int importPulicKey(byte[] signatureType, byte[] pdf);

    /**
     *  YQT->SMK 获取SM2公钥
     * @param
     * 	withHead	是否需要数字信封头
     *	Handle		容器句柄
     * @return
     * 		byte[]
     */
    public native byte[] getPublicKey(boolean withHead,long Handle);

    /**
     *  YQT->SMK 获取加密机是否外接
     * @param
     * 	handle
     * @return
     * 		int
     */
    public native int getCryptType(long Handle);

    /**
     *  YQT->SMK 更新ECC公钥
     * @param
     * 	Handle		容器句柄
     *	signCert	签名证书
     * @return
     * 		boolean
     */
    public native boolean UpdateECCPub(long Handle, byte[] signCert) throws StickDeviceCodeException;

    /**
     *  YQT->SMK 获取ECC公钥
     * @return
     * 		byte[]
     */
    public native byte[] GetECCPub() throws StickDeviceCodeException;

    /**
     *  YQT->SMK 打包SM2签名
     * 
     * @return
     * 		byte[]
     */
    public native byte[] packSm2SignX509(byte[] in_signData);

    /**
     *  YQT->SMK 给SMK 配置SKey
     * @param
     * 	jsonContent	请求参数
     * @return
     *		boolean
     */
    public native boolean DistMach(byte[] jsonContent) throws StickDeviceCodeException;


    /**
     * Returns raw bytes from the device and may throw StickDeviceCodeException on failure.
     */
    public native byte[] ReadSN() throws StickDeviceCodeException;

    public native boolean SetMachSn(byte[] DeviceSN) throws StickDeviceCodeException;

    public native boolean SysSetAppSm2PubKey(byte[] Display) throws StickDeviceCodeException;

    public native boolean GenKeyPair(byte[] Display) throws StickDeviceCodeException;

    public native boolean LoadAK(byte[] Display, byte index,byte[] UpdateKey) throws StickDeviceCodeException;

    public native boolean DelAccu(byte[] Info) throws StickDeviceCodeException;


    /**
     * Returns nothing and declares no exception, so callers cannot learn from it whether the reset
     * worked.
     */
    public native void reset();



    /**
     *  YQT->SMK 获取GuoMi错误码
     * 
     * @return
     * 		int
     */
	public native int getGmError();
	
	/**
	 * Paired with getGmError; both return int codes straight from native code with no exception.
	 */
	public native int getGmLastError();

    //读取文件(将文件内容转换为二进制数据并返回)
    /**
     * Smk<->Yqt将文件内容转换为二进制数据并返回
     * @param fileName
     * byte[] fileName  文件名称
     * @return
     * byte[] 文件转换后的二进制数据【进行base64制】
     */
    public native byte[] getFileInfo(byte[] fileName);

    //发送通信数据并接收返回数据
    /**
     * Smk<->Yqt:发送通信数据(json数据)并接收返回数据（json数据）
     * @param data
     * byte[] data
     * @return
     * byte[] 返回数据
     */
    public native byte[] sendAndReceiveMessageCos(byte[] data) throws StickDeviceCodeException;

    /**
     * Returns a native int status and may also throw StickDeviceCodeException.
     */
    public native int testCos() throws StickDeviceCodeException;


    /**
     * Dss响应码鉴别initProtocol,deinitProtocol,openDevice,closeDevice等锁接口
     */
    public native int[] deviceVerifyPin(byte[] pin) throws StickDeviceCodeException;
    /**
     * Unlike deviceVerifyPin, this declares no checked exception, so failures show up only in the
     * returned int array.
     */
    public native int[] deviceChangePin(byte[] oldPin,byte[] newPin);

    public native int setWorkMode(byte bIsFreeTransaction, byte keepLengthCmb, byte canRecordVoucherNo, byte needKeyRespKeyDataCmd, byte HashDispInputamount, byte memo0x12) throws StickDeviceCodeException;

    //Dss响应码引导程序用户认证鉴权
    public native int userLogout() throws StickDeviceCodeException;
    /**
     * Returns an int status, while userVerifyPin below returns a byte array.
     */
    public native int userModifyPin(byte[] oldPin,byte[] newPin) throws StickDeviceCodeException;
    //需要UI给一个输去密码界面返回的次数
    public native byte[] userVerifyPin(byte[] pin) throws StickDeviceCodeException;

    //Dss响应码计算PP信息
    public native byte[] calculateDss(int ckeckData) throws StickDeviceCodeException;
    /**
     * Declares no exception; the returned int array is filled by native code.
     */
    public native int[] getHistoryMaxAndMinIdx();

    //Dss响应码获取用户信息
    public native byte[] getAllAccountInfo() throws StickDeviceCodeException;
    /**
     * Arguments go to native code exactly as given, and the bytes that come back are returned
     * unchanged.
     */
    public native byte[] getAccountInfoById(byte[] AccountId,byte[] SystemInfo) throws StickDeviceCodeException;
    public native byte[] getUserInfoById(byte[] UserId,byte[] UpdateKey,byte[] ExtendKey)throws StickDeviceCodeException;
    public native byte[] getBillInfoById(byte[] BillId,int[] VoucherId)throws StickDeviceCodeException;
    public native byte[] getAllAccountId() throws StickDeviceCodeException;
    public native byte[] getHistoryDetailsById(int[] HistoryDetail) throws StickDeviceCodeException;

    //Dss响应码设置用户信息
    public native int setAccountProperty(byte[] OpenAF,byte Property,int UnauthAF,byte[] DefalutKey) throws StickDeviceCodeException;

    //Dss响应码显示二维码
    public native int displayPaycode(boolean showPaycode,byte[] TransAmnt,byte[] DateTime)throws StickDeviceCodeException;

    //Dss响应码解锁用户
    public native int unlockUser(byte UserId,byte UserAuth,byte[] currentKey) throws StickDeviceCodeException;

    //Dss响应码添加新用户
    public native int addUser(byte UserId,byte[] newUserKey,byte[] UserName,byte[] UserInfo,byte[] ExtendInfo) throws StickDeviceCodeException;

    //Dss响应码修改用户信息
    public native int modifyUser(byte UserId,byte UserAuth,byte[] currentKey,byte[] newUserKey,byte[] UserName,byte[] UserInfo) throws StickDeviceCodeException;

    //Dss响应码删除用户
    public native int deleteUser(byte UserId,byte UserType,byte[] DeviceHandle)throws StickDeviceCodeException;

    //Dss响应码删除账单及历史记录
    public native int deleteAllBills(byte[] AcctId)throws StickDeviceCodeException;
    public native int deleteBillById(byte[] AcctId,int[] AcctBillId)throws StickDeviceCodeException;
    public native int deleteAllHistory(byte[] UserKey)throws StickDeviceCodeException;

    //Dss响应码DSS-code认证
    public native byte[] authorizeDssCode(byte[] AcctId,boolean CertificateVoucher,int VoucherNo,boolean AcctBill,byte[] AcctBillId) throws StickDeviceCodeException;

    //Dss响应码DSS-code检测
    public native byte[] checkDssCode(byte[] AcctId,boolean CertificateVoucher,int VoucherNo,boolean AcctBill,byte[] AcctBillId) throws StickDeviceCodeException;

    //Dss响应码DSS-code签名
    public native byte[] signDssCode(byte[] VoucherData,boolean CertificateVoucher,byte[] AcctId,boolean AcctBill,byte AcctBillData,byte[] AcctBillId,byte VoucherNo) throws StickDeviceCodeException;

    /**
     * The length is passed as an int here, but the variants below take a byte, which limits them
     * to -128..127 in Java.
     */
    public native byte[] dssCmdOnlineCalu(byte[] message,int len) throws StickDeviceCodeException;
    /**
     * A byte length value above 127 becomes negative in Java before it reaches native code.
     */
    public native byte[] dssCmdOnlineCaluEx(byte[] message,byte len) throws StickDeviceCodeException;
    /**
     * The length travels separately from message.length; the shown code does nothing to make the
     * two agree.
     */
    public native byte[] dssCmdVerifySignAndCalu(byte[] message,byte cartCmd,byte[] pin,byte len) throws StickDeviceCodeException;
    /**
     * Same as dssCmdVerifySignAndCalu, with an added flag for encrypted signing.
     */
    public native byte[] dssCmdVerifySignAndCaluEnc(byte[] message,byte cartCmd,byte[] pin,byte len,boolean EncrySign) throws StickDeviceCodeException;
    /**
     * This variant passes the amount as a byte array and takes no length argument.
     */
    public native byte[] dssCmdVerifySignAndCaluEx(byte[] message,byte settle_amound,byte[] amound,byte cartCmd,byte[] pin) throws StickDeviceCodeException;

}
